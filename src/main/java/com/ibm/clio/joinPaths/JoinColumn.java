package com.ibm.clio.joinPaths;

/**
 * Operand of a JoinCondition. It is either a table column or a literal.
 */
public interface JoinColumn {
  /**
   * @return the JoinTable object in which this column resides.
   */
  public JoinTable getTable();

  /**
   * @return an Object representing a specific column in the getTable() in which the column resides.
   */
  public Object getColumn();

  /**
   * @return true if the column is from a table; false if it is a literal.
   */
  public boolean isTableColumn();

  // convenience method
  public String toString();
}
