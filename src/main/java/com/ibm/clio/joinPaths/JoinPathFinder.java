package com.ibm.clio.joinPaths;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/** Interface for the JoinPathFinder Module. */
public interface JoinPathFinder {
  /** Adds a relation to the JoinPathFinder module. */
  public boolean addTable(String catalogName, String schemaName, String tableName, Object table) throws SQLException;

  /** Get the JoinTable object corresponding to the specified relation. */
  public JoinTable findJoinTable(Object table);

  /** Get the JoinPathFinder.JoinTable object corresponding to the specified table. */
  public JoinTable findJoinTable(String catalogName, String schemaName, String tableName);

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
   * @param applyToFirstTableInList - if true, makes the JoinPath the default JoinPath for the element with the same
   *          columns that is first in the table list.
   */
  public void setSelected(JoinPath aJoinPath, boolean applyToFirstTableInList);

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
   * @param wantPartialPaths A flag which allows partial JoinPaths to be returned by the method.
   * @return An Iterator containing JoinPaths.
   */
  public Iterator getJoinPaths(boolean wantPartialPaths);

  /**
   * Method used to get the JoinPaths based on the various flags in the JoinPathFinder.
   * @param onlyUseListedForTables - only use previously specified Tables when searching with getJoinPaths.
   * @param startWithSelectedJoinPath - If this is used, then start the search for JoinPaths by starting with the
   * currently selected JoinPath.
   * @return an Iterator on JoinPaths.
   */
  public Iterator getJoinPaths(boolean onlyUseListedForTables, boolean startWithSelectedJoinPath);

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
