package com.ibm.clio.joinPaths;

import java.util.Collection;

/**
 * This interface represents the JoinPath object which may be generated from the JoinPaths API. A JoinPath is a
 * collection of JoinTables and correlations (JoinConditions) between those JoinTables.
 */
public interface JoinPath {
  /**
   * Reflects all the JoinTables in the JoinPath.
   * 
   * @return a Collection of JoinTable objects present in this JoinPath.
   */
  public Collection getTables();

  /**
   * Representation of the connections within the JoinPath. JoinConditions provide the notion of a how two JoinTables
   * relate and which columns of those JoinTables shall be used in the comparison.
   * 
   * @return a Collection containing the JoinConditions objects used in this JoinPath.
   */
  public Collection getConditions();

  /**
   * @return the JoinPathElements within this JoinPath.
   */
  public Collection getJoinPathElements();

  /**
   * To determine if the JoinPath (or more precisely if any of its JoinTables) uses the Table.
   * 
   * @param catalog -
   *          name of the catalog, may be null or an empty string
   * @param schema -
   *          name of the schema, may be null or an empty string
   * @param tableName -
   *          name of Table
   * @return true if the Table is used in this JoinPath's JoinTables else false
   */
  public boolean usesTable(String catalog, String schema, String tableName);

  /**
   * To determine if any of the JoinTables within this JoinPath reference the Table and column passed in.
   * @param catalog -
   *          name of the catalog, may be null or an empty string
   * @param schema -
   *          name of the schema, may be null or an empty string
   * @param tableName -
   *          name of the table or alias
   * @param columnName -
   *          name of the column
   * @return true if the table/alias and column are used in any JoinTable within the JoinPath else false
   */
  public boolean usesAttribute(String catalog, String schema, String tableName, String columnName);

  /**
   * To determine which part of the JoinPath uses the given JoinConstraint.
   * @param constraint - A JoinConstraint object to be compared to the JoinPathElements in this JoinPath
   * @return a single JoinPathElement representing the found element if match found, else null
   */
  public JoinPathElement usesJoinConstraint(JoinConstraint constraint);

  /**
   * To retrieve the absolute cost of this JoinPath.
   * @return the cost of this JoinPath.
   */
  public float getCost();

  /**
   * To determine if this JoinPath is valid. If the JoinPath is not valid, its execution may result in exceptions or
   * unexpected result.
   * @return true if the JoinPath is valid else false
   */
  public boolean isValid();
}
