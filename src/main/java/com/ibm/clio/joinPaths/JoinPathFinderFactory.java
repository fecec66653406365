/*
 * Creates JoinPathFinder instances from a JDBC connection or its metadata, and hands out a
 * finder's join graph.
 */
package com.ibm.clio.joinPaths;

import com.ibm.clio.util.ClioGraph;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class JoinPathFinderFactory {
  public static JoinPathFinder createFinder(Connection conn) throws SQLException {
    JoinPathFinderImpl jpm = new JoinPathFinderImpl(conn);
    // Only the connection form sets up the helper's delimiter.
    JoinPathHelper.initDelim(conn);
    return jpm;
  }

  public static JoinPathFinder createFinder(DatabaseMetaData metaData) {
    return new JoinPathFinderImpl(metaData);
  }

  public static ClioGraph getJoinGraph(JoinPathFinder jpf) {
    // The cast requires a JoinPathFinderImpl.
    JoinPathFinderImpl jpfi = (JoinPathFinderImpl) jpf;
    return jpfi.getJoinGraph();
  }

}
