/*
 * Models a foreign key as a join constraint whose left side is the referenced key table and
 * columns, and whose right side is the referencing table and columns. The constructor stores both
 * column lists as ordered sets, then builds a JoinPathElmImpl that pairs the columns by position
 * into equality conditions.
 */
package com.ibm.clio.joinPaths;

import com.ibm.clio.util.OSet;

import java.util.Collection;
import java.util.Vector;

class ForeignKey extends AbstractJoinConstraint {
  boolean fromCatalog;

  protected boolean isDirty;

  protected ForeignKey(String name, JoinTable pkTable, JoinTable fkTable, Vector pkColumns, Vector fkColumns) {
    this.name = name;
    this.leftTable = pkTable;
    this.rightTable = fkTable;
    this.leftAttributes = new OSet(pkColumns);
    this.rightAttributes = new OSet(fkColumns);
    this.isFromCatalog = true;
    this.isDirty = true;
    // Built last, because JoinPathElmImpl reads the tables and attribute sets assigned above.
    jpeImpl = new JoinPathElmImpl(this);
  }

  protected void setFromCatalogFlag(boolean fromCatalog) {
    this.isFromCatalog = fromCatalog;
  }

  /**
   * Two keys are equal by name alone, which agrees with the inherited hashCode on the name.
   */
  public boolean equals(Object o) {
    ForeignKey otherFK = (ForeignKey) o;
    return this.name.equals(otherFK.name);
  }

  public String toString() {
    return new StringBuffer(getKeyTable().toString()).append(getLeftAttributes().toString()).append("<-").append(getForeignKeyTable().toString()).append(getRightAttributes().toString()).toString();
  }

  public JoinTable getKeyTable() {
    return getLeftTable();
  }

  /**
   * Returns the stored field rather than asking the element, because the element's constructor
   * calls this before jpeImpl is assigned.
   */
  public JoinTable getLeftTable() {
    return leftTable;
  }

  public JoinTable getForeignKeyTable() {
    return getRightTable();
  }

  public JoinTable getRightTable() {
    return rightTable;
  }

  public Collection getKeyAttrSet() {
    return getLeftAttributes();
  }

  public Collection getForeignKeyAttrSet() {
    return getRightAttributes();
  }

  protected boolean isDirty() {
    return isDirty;
  }

  protected void setDirtyFlag(boolean isDirty) {
    this.isDirty = isDirty;
  }

  protected boolean add(JoinCondition cond) {
    return false;
  }

}
