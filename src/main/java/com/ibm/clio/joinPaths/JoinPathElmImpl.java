package com.ibm.clio.joinPaths;

import com.ibm.clio.util.ClioEdge;
import com.ibm.clio.util.OSet;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Represents a single, possibly complex JoinPath element. The structure contains the JoinConstraint (represents two
 * joinTables), the JoinTables for the involved joins,plus any number of JoinConditions (propositional logic of columns
 * and constraints), a cost value and so forth.
 */
class JoinPathElmImpl implements JoinPathElement, Serializable {
  protected JoinConstraint joinConstraint = null;

  protected int joinType = JoinPathHelper.INNER_JOIN;

  protected JoinTable leftTable;

  protected JoinTable rightTable;

  protected float cost;

  protected OSet conditions;

  protected OSet leftAttributes;

  protected OSet rightAttributes;

  /**
   * Without a constraint the element starts empty: no conditions, cost 0, and isEmpty is true.
   */
  public JoinPathElmImpl(JoinTable left, JoinTable right) {
    leftTable = left;
    rightTable = right;
    cost = 0.0f;
    conditions = new OSet(3);
    leftAttributes = new OSet(2);
    rightAttributes = new OSet(2);
  }

  /**
   * No constructor sets this, so the zero-cost rule in setConditions applies only after setEdge
   * followed by refreshConditions or setJoinConstraint.
   */
  protected ClioEdge edge;

  public JoinPathElmImpl(JoinConstraint jc) {
    this(jc, JoinPathHelper.INNER_JOIN);
  }

  public JoinPathElmImpl(JoinConstraint jc, int operation) {
    this(jc.getLeftTable(), jc.getRightTable());
    joinConstraint = jc;
    joinType = operation;
    setConditions();
  }

  /**
   * sets conditions from the attributes of the join constraint.
   */
  protected void setConditions() {
    // Attributes pair by position. The right collection needs at least as many elements as the
    // left, or fka.next() throws.
    Iterator ka = getJoinConstraint().getLeftAttributes().iterator();
    Iterator fka = getJoinConstraint().getRightAttributes().iterator();
    // The attribute sets are rebuilt from scratch, but conditions are only added to.
    leftAttributes = new OSet(2);
    rightAttributes = new OSet(2);
    while (ka.hasNext()) {
      JoinColumn keyColumn = (JoinColumn) ka.next();
      JoinColumn fkColumn = (JoinColumn) fka.next();
      JoinConditionImpl cond = new JoinConditionImpl(keyColumn, " = ", fkColumn);
      conditions.add(cond);
      leftAttributes.add(keyColumn);
      rightAttributes.add(fkColumn);
    }
    // makes a difference when costs are added.
    cost = 1.0f + (float) getLeftAttributes().size() / 10f;
    // if the edge is required, its cost is 0.
    if (getEdge() != null && getEdge().isRequired()) {
      cost = 0.0f;
    }
  }

  protected void refreshConditions() {
    // Cleared first, because setConditions only appends and the old conditions would otherwise
    // stay.
    conditions = new OSet(3);
    setConditions();
  }

  /**
   * @return true if the JoinPathElement represents an "inner join", false otherwise.
   */
  public boolean isInnerJoin() {
    if (joinType == JoinPathHelper.INNER_JOIN) return true;
    return false;
  }

  public JoinConstraint getJoinConstraint() {
    return joinConstraint;
  }

  protected void setJoinConstraint(JoinConstraint jc) {
    joinConstraint = jc;
    // The tables come from the new constraint before conditions are rebuilt from its attributes.
    leftTable = jc.getLeftTable();
    rightTable = jc.getRightTable();
    refreshConditions();
  }

  public boolean add(JoinCondition joinCondition) {
    Object leftCol = joinCondition.getLeftColumn();
    Object rightCol = joinCondition.getRightColumn();
    // Columns are recorded before the condition is added, even if the add returns false.
    leftAttributes.add(leftCol);
    rightAttributes.add(rightCol);

    return conditions.add(joinCondition);
  }

  public boolean remove(JoinCondition joinCondition) {
    return conditions.remove(joinCondition);
  }

  public Collection getLeftAttributes() {
    return leftAttributes;
  }

  public Collection getRightAttributes() {
    return rightAttributes;
  }

  /**
   * @return a human-readable string representation of the JoinPathElement.
   */
  public String toString() {
    return JoinPathHelper.convertToString(this);
  }

  /**
   * The argument is cast without a check. Only tables, join type, emptiness and attribute sets
   * count, not cost, constraint or the conditions themselves.
   */
  public boolean equals(Object o) {
    JoinPathElement jpe = (JoinPathElement) o;
    if (getLeftTable().equals(jpe.getLeftTable()) && getRightTable().equals(jpe.getRightTable())) {
      if (joinType != jpe.getJoinType()) {
        return false;
      }
      else if (isEmpty() && jpe.isEmpty()) {
        return true;
      }
      else if (isEmpty() || jpe.isEmpty()) {
        return false;
      }
      else {
        // if we don't have equal attributes we "don't match".
        if (!getLeftAttributes().equals(jpe.getLeftAttributes()) || !getRightAttributes().equals(jpe.getRightAttributes())) return false;
        return true;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Hashes on the table names and the join type, which equal elements share.
   */
  public int hashCode() {
    return getLeftTable().getName().hashCode() * 31 + getRightTable().getName().hashCode() + joinType;
  }

  /**
   * @return all of the conditions enforced by this JoinPathElement.
   */
  public Collection getConditions() {
    return conditions;
  }

  /**
   * @return the left JoinTable where the JoinCondition's first value resides.
   */
  public JoinTable getLeftTable() {
    return leftTable;
  }

  /**
   * @return the right JoinTable where the JoinCondition's second value resides.
   */
  public JoinTable getRightTable() {
    return rightTable;
  }

  /**
   * @return the cost associated with this JoinPathElement. The cost is arbitrary.
   */
  public float getCost() {
    return cost;
  }

  /**
   * @return the JoinConstraint from which this JoinPathElement was derived.
   */
  public JoinConstraint getConstraint() {
    return joinConstraint;
  }

  /**
   * @return the join type (full, inner, etc.) of the JoinPathElement
   */
  public int getJoinType() {
    return joinType;
  }

  /**
   * Sets the type of value for the JoinPathElement
   * @param typeID a value indicating the type of JoinPathElement
   */
  public void setJoinType(int typeID) {
    joinType = typeID;
  }

  // Check if the JoinPathElement is empty (no conditions or getConditions == null).
  public boolean isEmpty() {
    // conditions is null only if a subclass or caller cleared it.
    if (getConditions() == null) return true;
    if (getConditions().size() == 0) return true;
    return false;
  }

  // Check if the JoinPathElement is valid. A valid JoinPathElement is a
  // non-empty JoinPathElement whose JoinConditions are valid.
  public boolean isValid() {
    if (isEmpty()) return false;
    // Stops at the first invalid condition.
    for (int i = 0; i < conditions.size(); i++) {
      JoinCondition cond = (JoinCondition) conditions.elementAt(i);
      if (!cond.isValid()) return false;
    }
    return true;
  }

  protected ClioEdge getEdge() {
    return edge;
  }

  protected void setEdge(ClioEdge edge) {
    this.edge = edge;
  }
}
