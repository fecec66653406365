package com.ibm.clio.joinPaths;

/**
 * This class is intended to wrap a specific column of a JoinTable so that the column can easily be determined without
 * any guessing.
 */
public class DefaultJoinColumn implements JoinColumn {
  protected JoinTable theTable;

  protected Object columnExpr;

  public DefaultJoinColumn(Object column, JoinTable table) {
    theTable = table;
    columnExpr = column;
  }

  public JoinTable getTable() {
    return theTable;
  }

  public Object getColumn() {
    return columnExpr;
  }

  public boolean isTableColumn() {
    // since this is a JoinTable column by definition, return true.
    return true;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();

    if (getTable() != null) {
      String alias = getTable().getAlias();
      if (alias != null && alias.length() > 0) sb.append(alias);
      else {
        sb.append(getTable().getName());
      }
      sb.append(".");
    }
    // The column text is always quoted. The table prefix and the dot appear only when a table is
    // set.
    sb.append(JoinPathHelper.quote(columnExpr.toString()));
    return sb.toString();
  }

  /**
   * Tables are compared by identity and columns by equals. An argument that is not a JoinColumn
   * raises ClassCastException.
   */
  public boolean equals(Object o) {
    JoinColumn otherCol = (JoinColumn) o;
    if (this.getTable() == otherCol.getTable() && this.getColumn().equals(otherCol.getColumn())) return true;
    else
      return false;
  }

}
