/*
 * Holds one join predicate: a left column, an operator string and a right column, each replaceable
 * through its setter. Validity, equality and the printed form are worked out from these three
 * parts on every call.
 */
package com.ibm.clio.joinPaths;

class JoinConditionImpl implements JoinCondition {
  private JoinColumn leftAttr;

  private JoinColumn rightAttr;

  private String myOperator;

  public JoinConditionImpl(JoinColumn left, String op, JoinColumn right) {
    leftAttr = left;
    rightAttr = right;
    setOperator(op);
  }

  public String getOperator() {
    return myOperator;
  }

  public void setOperator(String op) {
    myOperator = op;
  }

  public void setLeftColumn(JoinColumn col) {
    leftAttr = col;
  }

  public void setRightColumn(JoinColumn col) {
    rightAttr = col;
  }

  public JoinColumn getLeftColumn() {
    return leftAttr;
  }

  public JoinColumn getRightColumn() {
    return rightAttr;
  }

  /**
   * A JoinCondition is valid if both columns come from tables, or if both columns have a non-empty string form.
   */
  public boolean isValid() {
    JoinColumn leftCol = getLeftColumn();
    JoinColumn rightCol = getRightColumn();
    // When both sides are table columns, the condition is accepted without looking at their text.
    if (leftCol.isTableColumn() && rightCol.isTableColumn()) return true;

    // at least one of the cols are literals, must check the toString()s
    String leftStr = leftCol.toString();
    String rightStr = rightCol.toString();
    // Otherwise each side must print as a non-empty string; for example, an empty literal on
    // either side makes the condition invalid.
    if (leftStr == null || leftStr.length() == 0) return false;
    if (rightStr == null || rightStr.length() == 0) return false;
    return true;
  }

  public boolean equals(Object arg) {
    if (!(arg instanceof JoinConditionImpl)) return false;
    JoinConditionImpl cond2 = (JoinConditionImpl) arg;
    // Operators must match exactly as strings, so " = " and "=" are treated as different.
    if (!this.getOperator().equals(cond2.getOperator())) return false;
    Object left1 = getLeftColumn();
    Object right1 = getRightColumn();
    Object left2 = cond2.getLeftColumn();
    Object right2 = cond2.getRightColumn();
    if (left1.equals(left2) && right1.equals(right2)) return true;
    // Operand order does not matter, so a = b equals b = a when the operators match.
    if (left1.equals(right2) && right1.equals(left2)) return true;
    return false;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // A null column is skipped, and no spaces are added between parts, so spacing comes from the
    // operator string, e.g. " = ".
    if ((getLeftColumn() != null)) sb.append(getLeftColumn().toString());
    sb.append(getOperator());
    if ((getRightColumn() != null)) sb.append(getRightColumn().toString());
    return sb.toString();
  }

}
