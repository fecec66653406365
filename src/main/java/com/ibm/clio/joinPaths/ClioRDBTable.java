package com.ibm.clio.joinPaths;

import com.ibm.clio.util.ClioVertex;

/**
 * Used to wrap relations inside vertices that the ClioGraph implementation can understand.
 */
public class ClioRDBTable {
  ClioVertex theVertex;

  Object theTable;

  /**
   * The table must be non-null. Its toString becomes the vertex label.
   */
  ClioRDBTable(Object table) {
    theTable = table;
    theVertex = new ClioVertex(table.toString(), table);
  }

  ClioVertex getVertex() {
    return theVertex;
  }

  Object getRDBTable() {
    return theTable;
  }
}
