package com.ibm.clio.joinPaths;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/** Interface for the JoinPathFinder Module. */
public interface JoinPathFinder {
  /**
   * Adds a relation to the JoinPathFinder module and reads its foreign keys.
   * @param schemaName the schema of the table
   * @param tableName the name of the table
   * @param alias the alias of the table, or null
   * @param table the caller's own object for the table
   * @return false if an equal table (schema, name and alias) is already registered
   */
  public boolean addTable(String schemaName, String tableName, String alias, Object table) throws SQLException;

  /** Get the JoinTable object corresponding to the specified relation. */
  public JoinTable findJoinTable(Object table);

  /**
   * Get the JoinPathFinder.JoinTable object corresponding to the specified table.
   * @param schemaName the schema of the table; null matches any schema
   * @param tableName the name of the table
   * @param alias the alias of the table, or null for a table registered without one
   */
  public JoinTable findJoinTable(String schemaName, String tableName, String alias);

  /** Adds a relation (as a JoinTable) to the JoinPathFinder module. */
  public boolean addTable(JoinTable table) throws SQLException;

  /** Removes a relation from the JoinPathFinder module. */
  public boolean removeTable(JoinTable table);

  /**
   * Used to add a custom JoinPathElement which can be acquired from the JoinPathFinder.getJoinPaths* method.
   * @param jpe The JoinPathElement to be added
   * @return true if the JoinPathElement was added successfully, false otherwise
   */
  public boolean addJoinPathElement(JoinPathElement jpe, boolean useAsDefaultJoinPathElement);

  /**
   * Used to remove a join element from the joinPath module.
   */
  public boolean removeJoinConstraint(JoinConstraint jc);

  /** A list of the registered relations. */
  public Collection getTableList();

  /** A list of the registered tables. */
  public Collection getRegisteredTableList();

  /**
   * Sets the JoinPath to be considered "selected".
   * @param aJoinPath The JoinPath object to be selected.
   */
  public void setSelected(JoinPath aJoinPath);

  /**
   * Sets the JoinPath to be considered "selected".
   * @param aJoinPath The JoinPath object to be selected.
   * @param useJoinPathOnly - if true, the search of getJoinPaths starts from this JoinPath.
   */
  public void setSelected(JoinPath aJoinPath, boolean useJoinPathOnly);

  /**
   * Provides the selected JoinPath or null.
   * @return the JoinPath representing the selected JoinPath or null if none selected.
   */
  public JoinPath getSelectedPath();

  /**
   * Resets the JoinPathFinder.
   */
  public void clear();

  /**
   * Gets the JoinPath's from the JoinPathFinder.
   * @return An iterator containing JoinPaths
   */
  public Iterator getJoinPaths();

  /**
   * provides an Iterator of JoinPaths over the provided tables. For all JoinPaths that are requested, only the tables
   * indicated in the tables parameter are used.
   * @param tables - The tables to use when finding JoinPaths.
   * @return an Iterator of JoinPaths which can be used to provide the requested tables.
   */
  public Iterator getJoinPathsOnlyFor(Collection tables);

  /**
   * gets the joinPaths from the JoinPathFinder.
   * @param useListTablesOnly only use the listed tables in the JoinPaths, no bridging tables.
   * @return An Iterator containing JoinPaths.
   */
  public Iterator getJoinPaths(boolean useListTablesOnly);

  /**
   * Method used to get the JoinPaths based on the various flags in the JoinPathFinder.
   * @param useListTablesOnly - only use previously specified Tables when searching with getJoinPaths.
   * @param wantPartialPaths - if true, partial JoinPaths are returned when no JoinPath joins all the tables.
   * Starting the search from the selected JoinPath is asked by setSelected(aJoinPath, true).
   * @return an Iterator on JoinPaths.
   */
  public Iterator getJoinPaths(boolean useListTablesOnly, boolean wantPartialPaths);

  /** Use only the listed tables when searching for JoinPaths with getJoinPaths(). */
  public boolean getUseListTablesOnlyFlag();

  /** Whether partial JoinPaths may be returned by getJoinPaths(). */
  public boolean getWantPartialPathsFlag();

  /** Use last specified selected JoinPath when generating the next JoinPath with getJoinPaths(). */
  public boolean getUseSelectedJoinPathFlag();

  /**
   * To determine if the JoinPathFinder can really return any JoinPath.
   * @return true if the JoinPathFinder has a chance to actually be able to return JoinPaths else false
   */
  public boolean canSuggestJoinPaths();

}
