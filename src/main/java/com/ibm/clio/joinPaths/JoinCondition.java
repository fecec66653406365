package com.ibm.clio.joinPaths;

/**
 * A binary comparison of two JoinColumns. JoinConditionImpl treats operands given in either order
 * as equal.
 */
public interface JoinCondition {
  /** Get the String representing the join operator. */
  public String getOperator();

  /** Get the value representing the left operand of the join. */
  public JoinColumn getLeftColumn();

  /** Get the value representing the right operand of the join. */
  public JoinColumn getRightColumn();

  /** Set the String representing the join operator. */
  public void setOperator(String op);

  /** Set the value representing the left operand of the join. */
  public void setLeftColumn(JoinColumn col);

  /** Set the value representing the right operand of the join. */
  public void setRightColumn(JoinColumn col);

  /** Checks to see if a JoinCondition is valid. */
  public boolean isValid();
}
