package com.ibm.clio.joinPaths;

import com.ibm.clio.util.OSet;

import java.util.Collection;

/**
 * This class represents elements who have the same basic behavior, such as Foreign Key or Joinable and has the basic
 * foundation of methods that these classes share.
 */
public abstract class AbstractJoinConstraint implements JoinConstraint {
  /**
   * When set, the attribute getters delegate to this element and ignore the leftAttributes and
   * rightAttributes fields.
   */
  protected JoinPathElmImpl jpeImpl;

  protected String name;

  protected JoinTable leftTable;

  protected JoinTable rightTable;

  protected OSet leftAttributes;

  protected OSet rightAttributes;

  protected boolean isFromCatalog;

  protected JoinPathElmImpl getJPE() {
    return jpeImpl;
  }

  public String getName() {
    return name;
  }

  /**
   * Needs jpeImpl to be non-null. Unlike the attribute getters, there is no fallback to the
   * leftTable field.
   */
  public JoinTable getLeftTable() {
    return jpeImpl.getLeftTable();
  }

  public JoinTable getRightTable() {
    return jpeImpl.getRightTable();
  }

  public Collection getLeftAttributes() {
    if (jpeImpl != null) {
      return jpeImpl.getLeftAttributes();
    }
    else {
      return leftAttributes;
    }
  }

  public Collection getRightAttributes() {
    if (jpeImpl != null) {
      return jpeImpl.getRightAttributes();
    }
    else {
      return rightAttributes;
    }
  }

  public boolean isFromCatalog() {
    return isFromCatalog;
  }

  /**
   * Hashes on name alone, so name must be non-null here, even though matches ignores names.
   */
  public int hashCode() {
    return name.hashCode();
  }

  /**
   * Check if two Joinable objects match ignoring names.
   */
  public boolean matches(AbstractJoinConstraint otherAJC) {
    // Tables are first paired in the same order, then crosswise. For example, A-B against B-A sets
    // swapped, and schemas and attributes are then compared crosswise too.
    boolean swapped = false;
    JoinTable myLeftTable = getLeftTable();
    JoinTable myRightTable = getRightTable();
    JoinTable otLeftTable = otherAJC.getLeftTable();
    JoinTable otRightTable = otherAJC.getRightTable();

    // The joinables can only match if the schemas of the
    // corresponding tables match; a missing schema never matches.
    String myLeftSchema = myLeftTable.getSchemaName();
    String myRightSchema = myRightTable.getSchemaName();
    String otLeftSchema = otLeftTable.getSchemaName();
    String otRightSchema = otRightTable.getSchemaName();

    // NAMED TABLES CASE
    String myLeftName = myLeftTable.getName();
    String myRightName = myRightTable.getName();
    String otLeftName = otLeftTable.getName();
    String otRightName = otRightTable.getName();

    // the table names need to match up.
    // if the names match up, no need to consider swapping.
    // if names don't match up, consider matching up after
    // swapping.
    if (myLeftName.equals(otLeftName) && myRightName.equals(otRightName)) ;
    else if (!(myLeftName.equals(otRightName) && myRightName.equals(otLeftName))) {
      // Neither pairing of table names fits.
      return false;
    }
    else {
      swapped = true;
    }

    if (!swapped) {
      if (myLeftSchema != null && otLeftSchema != null) {
        if (!myLeftSchema.equals(otLeftSchema)) return false;
      }
      else if (myLeftSchema == null || otLeftSchema == null) {
        return false;
      }
      if (myRightSchema != null && otRightSchema != null) {
        if (!myRightSchema.equals(otRightSchema)) return false;
      }
      else if (myRightSchema == null || otRightSchema == null) {
        return false;
      }
    }
    else {
      if (myLeftSchema != null && otRightSchema != null) {
        if (!myLeftSchema.equals(otRightSchema)) return false;
      }
      else if (myLeftSchema == null || otRightSchema == null) {
        return false;
      }
      if (myRightSchema != null && otLeftSchema != null) {
        if (!myRightSchema.equals(otLeftSchema)) return false;
      }
      else if (myRightSchema == null || otLeftSchema == null) {
        return false;
      }
    }

    // The joinables can only match if they have the same attributes.
    // Furthermore, for behaving the same, one must be in the
    // same position in both constraints.

    if (!swapped && getLeftAttributes().equals(otherAJC.getLeftAttributes()) && getRightAttributes().equals(otherAJC.getRightAttributes()))
      return true;
    else if (swapped && getLeftAttributes().equals(otherAJC.getRightAttributes()) && getRightAttributes().equals(otherAJC.getLeftAttributes())) return true;
    // Attribute collections are compared as whole collections, in the orientation chosen above.
    return false;
  }
}
