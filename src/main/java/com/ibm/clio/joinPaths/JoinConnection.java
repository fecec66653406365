package com.ibm.clio.joinPaths;

import com.ibm.clio.util.ClioEdge;

/**
 * Joins two table vertices in the join graph with an edge running from the foreign key table to the key table.
 */
public class JoinConnection {
  ClioRDBTable pkTable;

  ClioRDBTable fkTable;

  Object path;

  ClioEdge edge;

  protected JoinConnection(ClioRDBTable pkTable, ClioRDBTable fkTable, Object fkPath) {
    this.pkTable = pkTable;
    this.fkTable = fkTable;
    this.path = fkPath;
    // Runs after both tables are set because toString reads them. The edge points from the
    // foreign-key vertex to the key vertex and is labelled "fk->pk".
    this.edge = new ClioEdge(fkTable.getVertex(), pkTable.getVertex(), this.toString(), this);
  }

  protected void setEdge(ClioEdge edge) {
    this.edge = edge;
  }

  protected ClioEdge getEdge() {
    return edge;
  }

  protected ClioRDBTable getKeyTable() {
    return pkTable;
  }

  protected ClioRDBTable getForeignKeyTable() {
    return fkTable;
  }

  public String toString() {
    // For example, "ORDERS->CUSTOMER".
    return new StringBuffer(String.valueOf(fkTable.getRDBTable().toString())).append("->").append(pkTable.getRDBTable().toString()).toString();
  }

}
