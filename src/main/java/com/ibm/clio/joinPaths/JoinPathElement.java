package com.ibm.clio.joinPaths;

import java.util.Collection;

/**
 * Represents a single, possibly complex JoinPath element. The structure contains the JoinConstraint (represents two
 * joinTables), the JoinTables for the involved joins,plus any number of JoinConditions (propositional logic of columns
 * and constraints), a cost value and so forth.
 */
public interface JoinPathElement {
  // returns the Collection of JoinCondition objects connecting the
  // Joinables.
  public Collection getConditions();

  /**
   * In JoinPathElmImpl, the condition's columns are recorded as left and right attributes whatever
   * the add returns.
   */
  public boolean add(JoinCondition cond);

  /**
   * In JoinPathElmImpl, removal leaves the attribute sets unchanged, so they can list columns that
   * no remaining condition uses.
   */
  public boolean remove(JoinCondition cond);

  // get the left table.
  public JoinTable getLeftTable();

  // get the right table.
  public JoinTable getRightTable();

  // full left joined attribute set.
  public Collection getLeftAttributes();

  // full right joined attribute set.
  public Collection getRightAttributes();

  // cost of using
  public float getCost();

  // constraint used.
  public JoinConstraint getConstraint();

  // get the type of the join (innerjoin, fulljoin, etc.)
  public int getJoinType();

  // set the type of the join (innerjoin, fulljoin, etc.)
  public void setJoinType(int operation);

  // Check if the JoinPathElement is empty.
  public boolean isEmpty();

  // Checks to see if it is a valid JoinPathElement.
  // Invalid implies that there are JoinConditions which do not have enough information to be valid
  // (see JoinCondition.isValid())
  public boolean isValid();
}
