package com.ibm.clio.joinPaths;

import com.ibm.clio.joinPaths.search.SearchNode;
import com.ibm.clio.util.ClioEdge;
import com.ibm.clio.util.ClioGraph;
import com.ibm.clio.util.ClioVertex;
import com.ibm.clio.util.OSet;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Suggests paths (both weak and strong) between tables.
 *
 */

class JoinPathFinderImpl implements JoinPathFinder {
	/**
	 * Debug flags are transient, so they are never serialized with the finder.
	 */
	private transient boolean debug = false;
	private transient boolean debugJoinPath = false;
	private transient boolean debugStats = false;

	private Vector allTables; // of JoinTable
	private Connection jdbcConnection;
	private DatabaseMetaData jdbcMetaData;
	private boolean isIncremental;
	private Hashtable allDependencies; // of AbstractJoinConstraint
	private boolean foreignKeysRegistered;

	private ClioGraph schemaGraph; // the full schema graph
	private ClioGraph joinGraph; // our graph
	private OSet sourceTables;
	private OSet allJCs;
	private OSet partialTableList;
	private JoinPathImpl selectedPath; // of JoinPathElement
	private JoinPathSearch jpSearch;
	private boolean allSourcesAreConnected;
	private boolean useListTablesOnlyFlag;
	private boolean useSelectedJoinPathFlag;
	private boolean wantPartialPathsFlag;
	private boolean workingOnPartialResults;

	private JDIterator jdi = null;
	private JoinPathImpl nextAvailPath = null;
	private Vector goals;
	private Vector partialResultsList;

	/**
	 * These values double as the two passes of the loop in readForeignKeysFor, which runs from
	 * EXPORTED_KEYS to IMPORTED_KEYS, so they must stay consecutive and in this order.
	 */
	private static final int EXPORTED_KEYS = 1;
	private static final int IMPORTED_KEYS = 2;

	JoinPathFinderImpl() {
		if (debug) {
			announce();
		}
		allTables = null;
		jdbcConnection = null;
		jdbcMetaData = null;
		isIncremental = false;
		foreignKeysRegistered = false;
		selectedPath = null;
		jpSearch = null;
		allSourcesAreConnected = false;
		useListTablesOnlyFlag = false;
		useSelectedJoinPathFlag = false;
		wantPartialPathsFlag = false;
		workingOnPartialResults = false;
		nextAvailPath = null;
		schemaGraph = new ClioGraph();
		joinGraph = new ClioGraph();
		sourceTables = new OSet();
		allJCs = new OSet();
		partialTableList = null;
	}

	/**
	 * @param conn
	 *            read-only connection for finding foreign keys
	 * @throws SQLException
	 */
	JoinPathFinderImpl(Connection conn) throws SQLException {
		// Tables added later read their keys through this connection. The no-argument constructor
		// leaves it null, so adding a table then has no connection to read from.
		this();
		jdbcConnection = conn;
	}

	/**
	 * obsolete
	 */
	JoinPathFinderImpl(DatabaseMetaData dbmd) {
		this();
		jdbcMetaData = dbmd;
		isIncremental = true;
		// Always throws, so no finder is ever built from bare metadata.
		throw new UnsupportedOperationException();
	}

	/**
	 * @return false if the table already exists, true otherwise
	 */
	public boolean addTable(String schema, String table, String alias,
			Object actualTable) throws SQLException {

		JoinTableImpl joinTable = new JoinTableImpl(schema, table, alias,
				actualTable);
		// Duplicate detection relies on JoinTableImpl equality, so an equal table is rejected
		// before any key lookup.
		if (sourceTables.contains(joinTable))
			return false;

		return add(joinTable);
	}

	/**
	 * @return false if table already exists, true otherwise
	 */
	public boolean addTable(JoinTable table) throws SQLException {
		JoinTableImpl joinTableReplica = new JoinTableImpl(table);
		if (sourceTables.contains(joinTableReplica))
			return false;

		return add(joinTableReplica);
	}

	public JoinTable findJoinTable(Object sqlTable) {
		for (int i = 0; i < sourceTables.size(); i++) {
			JoinTable joinTable = (JoinTable) sourceTables.elementAt(i);
			if (joinTable.getSQLTable().equals(sqlTable)) {
				return joinTable;
			}
		}
		return null;
	}

	public JoinTable findJoinTable(String schema, String name, String alias) {
		for (int i = 0; i < sourceTables.size(); i++) {
			JoinTableImpl joinTable = (JoinTableImpl) sourceTables.elementAt(i);
			if (joinTable.matches(schema, name, alias)) {
				return joinTable;
			}
		}
		return null;
	}

	/**
	 * Order matters: the vertex must be in joinGraph before readForeignKeysFor adds edges touching
	 * it. Returns false without side effects when sourceTables already holds an equal table.
	 */
	private boolean add(JoinTableImpl newTable) throws SQLException {
		boolean retValue = sourceTables.add(newTable);
		if (!retValue) {
			return false;
		}
		if (schemaGraph == null) {
			schemaGraph = new ClioGraph();
		}
		if (joinGraph == null) {
			joinGraph = new ClioGraph();
		}
		schemaGraph.add(newTable.getVertex());
		joinGraph.add(newTable.getVertex());
		// construct weak join paths by reading FKs
		readForeignKeysFor(newTable);
		return true;
	}

	public boolean canSuggestJoinPaths() {
		return foreignKeysRegistered;
	}

	/**
	 * Not supported.
	 */
	public JoinTable addTable(String catalog, String schema, String tableName,
			String alias) throws SQLException, IllegalOperation {
		throw new UnsupportedOperationException();
	}

	public JoinTable addTable(String catalog, String schema, String tableName)
			throws SQLException, IllegalOperation {
		// Delegates to the four-argument form, which always throws UnsupportedOperationException.
		return addTable(catalog, schema, tableName, null);
	}

	public boolean removeTable(JoinTable doomedTable) {
		// when a table is removed, you still see it in the joinpath
		boolean deleted = false;
		for (int i = 0; i < sourceTables.size(); i++) {
			JoinTableImpl joinTable = (JoinTableImpl) sourceTables.elementAt(i);
			// Matches by identity, not equality. The vertex leaves joinGraph but stays in
			// schemaGraph.
			if (joinTable == doomedTable) {
				joinGraph.remove(joinTable.getVertex());
				sourceTables.remove(i);
				deleted = true;
				i--;
				break;
			}
		}
		return deleted;
	}

	/**
	 * Add the given JoinPathElement to the list of available JoinPathElements
	 * Once added we can use the JoinPathElement for suggesting appropriate join
	 * paths
	 */
	public boolean addJoinPathElement(JoinPathElement jpe, boolean mustUse) {
		JoinPathElmImpl jpei = (JoinPathElmImpl) jpe;
		JoinTableImpl leftTable = (JoinTableImpl) jpe.getLeftTable();
		JoinTableImpl rightTable = (JoinTableImpl) jpe.getRightTable();

		ClioVertex leftV = leftTable.getVertex();
		ClioVertex rightV = rightTable.getVertex();

		// if the JPE already exists overwrite-by delete & re-add
		Set edges = joinGraph.getEdges(leftV, rightV);
		Iterator i = edges.iterator();
		while (i.hasNext()) {
			ClioEdge edge = (ClioEdge) i.next();
			JoinPathElement existingJPE = (JoinPathElement) edge.getUserObject();
			if (existingJPE.equals(jpe)) {
				joinGraph.delete(edge);
				break;
			}
		}
		ClioEdge edge = new ClioEdge(leftV, rightV, jpe.toString(), jpe);
		joinGraph.add(edge);
		jpei.setEdge(edge);
		// A required edge is one the search is expected to keep in its paths.
		edge.setRequired(mustUse);
		return true;
	}

	AbstractJoinConstraint findConstraint(AbstractJoinConstraint jc) {
		// Requires allDependencies to have been created by an earlier readForeignKeysFor call.
		// Otherwise this throws a NullPointerException.
		Iterator fkii = allDependencies.values().iterator();
		while (fkii.hasNext()) {
			AbstractJoinConstraint ajc = (AbstractJoinConstraint) fkii.next();
			if (ajc.matches(jc)) {
				return ajc;
			}
		}
		return null;
	}

	/**
	 * Removes the constraint's join element, a foreign key read by this finder or a user-defined
	 * one whose element was added, from the join graph and from both tables' constraint sets.
	 * @return false if this finder holds no such constraint
	 */
	public boolean removeJoinConstraint(JoinConstraint jc) {
		AbstractJoinConstraint held = findConstraint((AbstractJoinConstraint) jc);
		if (held == null) {
			held = (AbstractJoinConstraint) jc;
		}
		ClioEdge edge = held.getJPE().getEdge();
		if (edge == null || !joinGraph.delete(edge)) {
			return false;
		}
		allDependencies.remove(held.getName());
		((JoinTableImpl) held.getLeftTable()).removeConstraint(held);
		((JoinTableImpl) held.getRightTable()).removeConstraint(held);
		return true;
	}

	/**
	 * Remove the JoinPathElement from the selected JoinPath
	 */
	public void removeJoinPathElement(JoinPathElement elm) {
		selectedPath.removeElement(elm);
	}

	/**
	 * Get list of tables, not necessarily in the order specified by user. If a
	 * partial table list has been set, return that list instead
	 */
	public Collection getTableList() {
		// A table list set by getJoinPathsOnlyFor takes priority until getJoinPaths or clear
		// resets it to null.
		return (getPartialTableList() == null ? sourceTables
				: getPartialTableList());
	}

	/**
	 * return the tables registered
	 */
	public Collection getRegisteredTableList() {
		return sourceTables;
	}

	/**
	 * @return true/false
	 */
	public boolean getUseListTablesOnlyFlag() {
		return useListTablesOnlyFlag;
	}

	/**
	 * @return true/false
	 */
	public boolean getUseSelectedJoinPathFlag() {
		return useSelectedJoinPathFlag;
	}

	/**
	 * @return true/false
	 */
	public boolean getWantPartialPathsFlag() {
		return wantPartialPathsFlag;
	}

	/**
	 * Wipe out the table list and join paths, but leave the schema intact.
	 * Basically, start over.
	 */
	public void clear() {
		// schemaGraph survives. allDependencies is emptied, so tables added again get their keys
		// back.
		joinGraph = new ClioGraph();
		allDependencies = new Hashtable(20);
		selectedPath = null;
		sourceTables = new OSet();
		nextAvailPath = null;
		jpSearch = null;
		useListTablesOnlyFlag = false;
		useSelectedJoinPathFlag = false;
		wantPartialPathsFlag = false;
		workingOnPartialResults = false;
		partialTableList = null;
	}

	/**
	 * Set the given JoinPath as the one chosen by the user.
	 */
	public void setSelected(JoinPath jp) {
		setSelected(jp, false);
	}

	/**
	 * Set the given JoinPath as the one chosen by the user; if useJoinPathOnly
	 * is true, the search starts from this path.
	 */
	public void setSelected(JoinPath jp, boolean useJoinPathOnly) {
		selectedPath = (JoinPathImpl) jp;
		useSelectedJoinPathFlag = useJoinPathOnly;
	}

	/**
	 * Get the current selected JoinPath
	 */
	public JoinPath getSelectedPath() {
		return selectedPath;
	}

	/**
	 * Get an Iterator for all the potential JoinPaths between the table list.
	 */
	public Iterator getJoinPaths() {
		return getJoinPaths(false);
	}

	/**
	 * Get an Iterator for all the potential JoinPaths between the list of
	 * tables IF useListTablesOnly is true, otherwise any bridging tables are
	 * also considered potential join paths.
	 */
	public Iterator getJoinPaths(boolean useListTablesOnly) {
		return getJoinPaths(useListTablesOnly, false);
	}

	/**
	 * Get an Iterator for all the potential JoinPaths between the list of
	 * tables IF useListTablesOnly is true, otherwise any bridging tables are
	 * also considered potential join paths.
	 * 
	 * @param wantPartialPaths
	 *            , if true, parial join paths will be returned if no complete
	 *            join path can be found for some subset of the originally
	 *            specified join tables. Note these are not necessarily the
	 *            largest partial join paths.
	 */
	public Iterator getJoinPaths(boolean useListTablesOnly,
			boolean wantPartialPaths) {
		goals = new Vector();
		useListTablesOnlyFlag = useListTablesOnly;
		wantPartialPathsFlag = wantPartialPaths;
		partialTableList = null;
		nextAvailPath = null;
		workingOnPartialResults = false;
		partialResultsList = null;
		jdi = new JDIterator(this);
		if (getTableList().size() == 0) {
			return jdi;
		}
		// A null jpSearch makes the next hasNext start over through findFirstJoinPath.
		jpSearch = null; // Reset search
		return jdi;
	}

	public Iterator getJoinPathsOnlyFor(Collection tables) {
		// Restricts the search to these tables only, with bridging tables and partial paths both
		// turned off.
		partialTableList = new OSet(tables);
		goals = new Vector();
		useListTablesOnlyFlag = true;
		wantPartialPathsFlag = false;
		nextAvailPath = null;
		workingOnPartialResults = false;
		partialResultsList = null;
		jdi = new JDIterator(this);
		if (partialTableList.size() == 0)
			return jdi;
		jpSearch = null; // Reset search
		return jdi;
	}

	/**
	 * Resets the schema graph.
	 */
	private void createSchemaGraph(Connection conn) throws SQLException {
		schemaGraph = new ClioGraph();
	}

	/**
	 * Look for other tables that this table refers to by foreign keys
	 */
	private void readForeignKeysFor(JoinTableImpl table) throws SQLException {
		DatabaseMetaData dbmd = jdbcConnection.getMetaData();

		String tableName = table.getName();
		String schemaName = table.getSchemaName();

		if (allDependencies == null) {
			allDependencies = new Hashtable(20);
		}

		// Both passes reuse the same row-grouping logic. Only the metadata call and which side is
		// the "other" table differ.
		for (int loop = EXPORTED_KEYS; loop <= IMPORTED_KEYS; loop++) {
			ResultSet fkRS;
			if (loop == EXPORTED_KEYS) {
				fkRS = dbmd.getExportedKeys(null, schemaName, tableName);
			} else {
				fkRS = dbmd.getImportedKeys(null, schemaName, tableName);
			}
			Vector pkFields = null; // of String
			Vector fkFields = null; // of String
			String currentFK = null;

			String fkName = null;

			String pkCatalog = null;
			String pkSchema = null;
			String pkTableName = null;

			String fkCatalog = null;
			String fkSchema = null;
			String fkTableName = null;

			Vector otherTables = null;

			// Rows of one key arrive consecutively and are grouped by FK_NAME. When the name
			// changes, the columns collected so far are registered under the previous name.
			while (fkRS.next()) {

				// new foreign key?
				fkName = fkRS.getString("FK_NAME");
				// A key the driver leaves unnamed is named after its two tables.
				if (fkName == null) {
					fkName = new StringBuffer(fkRS.getString("FKTABLE_NAME")).append("_")
							.append(fkRS.getString("PKTABLE_NAME")).toString();
				}

				if (currentFK != null && !fkName.equals(currentFK)) {
					// want non-empty PK (and if non-empty PK, FK is also OK)
					// register with the previous state
					if (otherTables != null) {
						registerFK(loop, currentFK, table, otherTables,
								pkFields, fkFields);
						// Nulling both lists marks the start of a new key, which makes the next
						// block reread the table names from the current row.
						pkFields = null;
						fkFields = null;
					}
				}

				// need to update the "other" table from the FK table
				if (pkFields == null && fkFields == null) {
					// these are used to register with currentFK
					pkCatalog = fkRS.getString("PKTABLE_CAT");
					pkSchema = fkRS.getString("PKTABLE_SCHEM");
					pkTableName = fkRS.getString("PKTABLE_NAME");
					//
					fkCatalog = fkRS.getString("FKTABLE_CAT");
					fkSchema = fkRS.getString("FKTABLE_SCHEM");
					fkTableName = fkRS.getString("FKTABLE_NAME");
					//
					if (loop == EXPORTED_KEYS) {
						otherTables = findTables(fkTableName);
					} else {
						otherTables = findTables(pkTableName);
					}
				}

				// findTables() returns null if the other table is not a
				// source table
				if (otherTables == null)
					continue;

				String pkColumn = fkRS.getString("PKCOLUMN_NAME");
				String fkColumn = fkRS.getString("FKCOLUMN_NAME");
				short fkOrder = fkRS.getShort("KEY_SEQ");

				currentFK = fkName;

				if (pkFields == null) {
					pkFields = new Vector();
				}
				if (fkFields == null) {
					fkFields = new Vector();
				}

				pkFields.add(pkColumn);
				fkFields.add(fkColumn);
			}
			// Register the last one
			if (pkFields != null && pkFields.size() > 0 && otherTables != null) {
				registerFK(loop, currentFK, table, otherTables, pkFields,
						fkFields);
			}
			fkRS.close();
		}
	}

	private void registerFK(int fkType, String fkName,
			JoinTableImpl sourceTable, Vector targetTables, Vector pkFields,
			Vector fkFields) {
		// One registration is made per source table sharing the other table's name, for example
		// several aliases of one table.
		int s = targetTables.size();
		for (int t = 0; t < s; t++) {
			JoinTableImpl targetTable = (JoinTableImpl) targetTables.elementAt(t);
			// A table never gets a constraint to itself. Another alias with the same name does.
			if (!targetTable.equals(sourceTable)) {
				if (!targetTable.getName().equals(sourceTable.getName())) {
					// The suffix names both tables, aliases included, so each pair of registered
					// tables gets its own constraint, and it accumulates. With fkName "FK1", source
					// DEPT and targets EMP E1 and EMP E2, they get "FK1_DEPT_EMP E1" and
					// "FK1_DEPT_EMP E1_DEPT_EMP E2". When the names match, no suffix is added, and
					// the later same-named constraint is dropped as a duplicate.
					fkName = new StringBuffer(fkName)
							.append("_").append(sourceTable).append("_").append(targetTable).toString();
				}

				ForeignKey fki;
				Vector pkCols = new Vector(pkFields.size());
				Vector fkCols = new Vector(fkFields.size());

				// Column pairs keep KEY_SEQ order as returned, so pkCols(f) pairs with fkCols(f).
				if (fkType == EXPORTED_KEYS) {
					for (int f = 0; f < pkFields.size(); f++) {
						pkCols.add(new DefaultJoinColumn(pkFields.elementAt(f),
								sourceTable));
						fkCols.add(new DefaultJoinColumn(fkFields.elementAt(f),
								targetTable));
					}
					fki = new ForeignKey(fkName, sourceTable, targetTable,
							pkCols, fkCols);
				} else {
					for (int f = 0; f < pkFields.size(); f++) {
						pkCols.add(new DefaultJoinColumn(pkFields.elementAt(f),
								targetTable));
						fkCols.add(new DefaultJoinColumn(fkFields.elementAt(f),
								sourceTable));
					}
					fki = new ForeignKey(fkName, targetTable, sourceTable,
							pkCols, fkCols);
				}
				registerFK(fki, sourceTable, targetTable, fkType);

			}
		}
	}

	private JoinTableImpl findTable(String name) {
		for (int i = 0; i < sourceTables.size(); i++) {
			JoinTableImpl table = (JoinTableImpl) sourceTables.elementAt(i);
			if (table.getName().equals(name)) {
				return table;
			}
		}
		return null;
	}

	/**
	 * Returns null rather than an empty vector. readForeignKeysFor relies on null to skip rows.
	 */
	private Vector findTables(String name) {
		Vector result = new Vector(3);
		int s = sourceTables.size();
		for (int i = 0; i < s; i++) {
			JoinTableImpl table = (JoinTableImpl) sourceTables.elementAt(i);
			if (table.getName().equals(name)) {
				result.add(table);
			}
		}
		if (result.size() == 0) {
			return null;
		}
		return result;

	}

	private void registerFK(AbstractJoinConstraint fki,
			JoinTableImpl currentTable, JoinTableImpl otherTable, int fkType) {

		// Don't register dups
		if (allDependencies.containsKey(fki.getName())) {
			return;
		}

		allDependencies.put(fki.getName(), fki);
		switch (fkType) {
		case IMPORTED_KEYS:
			currentTable.addFKRefersTo(fki);
			otherTable.addPKRefersTo(fki);
			// In both cases the edge runs from the primary-key table to the foreign-key table.
			ClioEdge edge = new ClioEdge(otherTable.getVertex(),
					currentTable.getVertex(), fki.toString(), fki.getJPE());
			fki.getJPE().setEdge(edge);
			joinGraph.add(edge);
			break;
		case EXPORTED_KEYS:
			currentTable.addPKRefersTo(fki);
			otherTable.addFKRefersTo(fki);
			edge = new ClioEdge(currentTable.getVertex(),
					otherTable.getVertex(), fki.toString(), fki.getJPE());
			fki.getJPE().setEdge(edge);
			joinGraph.add(edge);
			break;
		default:
			break;
		}

		// Only real foreign keys enable canSuggestJoinPaths, not other constraint kinds.
		if (fki instanceof ForeignKey)
			foreignKeysRegistered = true;

	}

	/**
	 * Checks whether every table in the given set can be reached from the
	 * first one in the join graph.
	 */
	private boolean checkConnectedness(OSet tables) {

		if (debug)
			System.out.println("Entering checkGraph()......");

		allSourcesAreConnected = true;
		// Requires a non-empty set. Reachability is tested from the first table only.
		JoinTableImpl t1 = (JoinTableImpl) tables.firstElement();
		ClioVertex v1 = t1.getVertex();

		for (int i = 1; i < tables.size(); i++) {
			JoinTableImpl t2 = (JoinTableImpl) tables.elementAt(i);
			ClioVertex v2 = t2.getVertex();

			// A negative result means no path exists in joinGraph.
			if (joinGraph.existsPath(v1, v2) < 0) {

				if (debugJoinPath) {
					System.out.println(new StringBuffer("t1 : ").append(t1).append(
							" t2 :").append(t2).append("disconnected")
							.toString());

					System.out.println("Exiting checkGraph()......");
					System.out.println();
				}

				return false;
			}

		}
		return true;
	}

	/**
	 * Finds the first join path that it can find
	 * 
	 * @return true if a join path was found
	 */
	protected synchronized boolean findFirstJoinPath() {

		if (debugJoinPath)
			System.out.println("Entering findFirstJoinPath()......");

		// A single table needs no join, so no search is started.
		if (getTableList().size() <= 1) {
			return false;
		}

		JoinPathSearchState startState;

		jpSearch = new JoinPathSearch(this); // jpSearch is member of jpfi
		// if we want selected join paths then we need to adjust them to the
		// source tables
		if (getUseSelectedJoinPathFlag() == true) {
			// The selected path is pruned to the source tables. The pruning works on a new
			// JoinPathImpl built from selectedPath, not on selectedPath itself.
			JoinPathImpl selectedJP = adjustSelectedJoinPath();
			startState = new JoinPathSearchState(jpSearch, this, selectedJP);
		} else {
			startState = new JoinPathSearchState(jpSearch, this,
					new JoinPathImpl());
		}
		if (debugJoinPath)
			System.out
					.println(new StringBuffer("startState=").append(startState)
							.toString());

		jpSearch.addState(startState);

		if (debugJoinPath) {
			System.out.println("Exiting findFirstJoinPath()......");
			System.out.println();
		}

		if (findMoreJoinPaths(1) == 1)
			return true;
		else
			return false;
	}

	private JoinPathImpl adjustSelectedJoinPath() {

		if (selectedPath == null)
			return new JoinPathImpl();

		JoinPathImpl adjustedJP = new JoinPathImpl(selectedPath);
		adjustedJP.pruneElementsNotContaining(sourceTables);
		return adjustedJP;

	}

	/**
	 * Checks whether joinPath contains all the elements of a goal found so
	 * far.
	 */
	protected boolean isInGoals(JoinPathImpl joinPath) {

		// True if every element of some goal appears in joinPath. A goal with no elements
		// therefore matches any path.
		for (int g = 0; g < goals.size(); g++) {
			JoinPathImpl goalJP = (JoinPathImpl) goals.elementAt(g);
			boolean containsAll = true;

			Iterator c = goalJP.getJoinPathElements().iterator();
			JoinPathElmImpl goalJPE;
			while (c.hasNext()) {
				// if goalJP contains any member that is *not* in joinPath, then
				// we continue;
				// if we exit the loops naturally, then goalJP is in joinPath
				goalJPE = (JoinPathElmImpl) c.next();
				if (!joinPath.containsMember(goalJPE)) {
					containsAll = false;
					break;
				}
			}
			if (containsAll)
				return true;
		}
		return false;
	}

	protected ClioGraph getSchemaGraph() {

		return schemaGraph;
	}

	protected Vector getGoals() {

		return goals;
	}

	protected Collection getPartialTableList() {
		return partialTableList;
	}

	/**
	 * Find howManyMore number of join paths
	 * 
	 * @param howManyMore
	 * @return int, number more paths found
	 */
	protected synchronized int findMoreJoinPaths(int howManyMore) {

		if (debugJoinPath)
			System.out.println("Entering findMoreJoinPaths()......");

		// Once partial results are being served, no further searching is done. hasNext then reads
		// only from partialResultsList.
		if (workingOnPartialResults)
			return 0;

		if (getTableList().size() <= 1) {
			return 0;
		}

		if (jpSearch == null) {
			return 0;
		}

		SearchNode goal;
		JoinPathSearchState goalState;
		int numOfPaths = 0;

		JoinPathImpl discoveredPath;
		while (numOfPaths < howManyMore) {
			goal = jpSearch.search();
			if (goal != null) {
				goalState = (JoinPathSearchState) goal.getState();
				discoveredPath = goalState.getJoinPath();
				// A goal queued before an equal one was found is skipped.
				if (isInGoals(discoveredPath))
					continue;
				goals.add(discoveredPath);

				if (debugJoinPath)
					System.out.println(new StringBuffer(
							"Discovered Path is: ").append(discoveredPath)
							.toString());

				discoveredPath.setCost(goal.getPathCost());
				// Only the last path found is kept here. With howManyMore above 1, earlier ones
				// are reachable only through goals.
				nextAvailPath = discoveredPath;
				numOfPaths++;
			} else {
				if (debug) {
					System.out.println("GOAL = NULL!! No more join paths found!!");
				}
				break;

			}
		}

		if (debugJoinPath)
			System.out.println("Exiting findMoreJoinPaths()......");
		return numOfPaths;
	}

	public int getNumSourceTables() {
		return sourceTables.size();
	}

	public ClioGraph getJoinGraph() {
		return joinGraph;
	}

	/**
	 * Return the current size of the open list hack for performance statistics
	 */
	public int getOPENsize() {
		return jpSearch.getOPENsize();
	}

	/**
	 * Return the current size of the closed list hack for performance statistics
	 */
	public int getCLOSEDsize() {
		return jpSearch.getCLOSEDsize();
	}

	/**
	 * @return true/false
	 */
	protected boolean hasNext() {

		boolean foundOne = false;

		if (jdi == null) {
			System.err
					.println("Please call the getJoinPaths() before calling hasNext()");
		}

		if (nextAvailPath != null) {
			return true;
		}

		if (jpSearch == null) {
			foundOne = findFirstJoinPath();
		} else {
			// A finished search returns null from search(), so this yields false and may switch to
			// partial results.
			foundOne = (findMoreJoinPaths(1) == 1);
		}

		if (foundOne == false) {
			if (getWantPartialPathsFlag() == true) {
				if (partialResultsList == null) {
					// no search was started, so there are no partial results
					if (jpSearch == null)
						return false;
					workingOnPartialResults = true;
					// Partial results are the states already expanded by the search, consumed from
					// the front.
					partialResultsList = jpSearch.getCLOSEList();
				}
			} else
				return foundOne;
		} else
			return foundOne;

		// At this point, we are *certain* that we want partial results
		if (partialResultsList.size() == 0) {
			nextAvailPath = null;
			return false;
		}
		if (debug)
			System.out.println(new StringBuffer("partialResultsList size = ")
					.append(partialResultsList.size()).toString());

		JoinPathSearchState state = (JoinPathSearchState) partialResultsList
				.remove(0);
		nextAvailPath = state.getJoinPath();

		// we don't want partial results that are only of size == 1
		if (nextAvailPath.getTables().size() <= 1) {
			if (debug)
				System.out.println(new StringBuffer("\tgetTables().size() == ").append(nextAvailPath.getTables().size()).toString());
			// A refused candidate is cleared before the recursion moves on to the next entry.
			// Its depth is bounded by the remaining list size.
			nextAvailPath = null;
			return hasNext();
		}

		// we don't want dups, either
		if (goals.contains(nextAvailPath)) {
			if (debug)
				System.out.println("\tgoals contains nextAvailPath...");
			nextAvailPath = null;
			return hasNext();
		}

		// make sure tables in THE partial join path are all SUBSET of the required tablelist
		OSet tablesToBeJoin = (OSet) getTableList();
		OSet partialJoinPathTables = (OSet) nextAvailPath.getTables();
		if (!partialJoinPathTables.isSubsetOf(tablesToBeJoin)) {
			if (debug)
				System.out.println(new StringBuffer("\tpartailJoinPathTables = ").append(partialJoinPathTables).toString());
			nextAvailPath = null;
			return hasNext();
		}

		return true;
	}

	/**
	 * Returns a copy of the next available join path and clears it.
	 */
	protected Object consumeNext() {

		if (jpSearch == null || nextAvailPath == null) {
			hasNext();
		}

		// nextAvailPath is cleared so the next hasNext searches for another path instead of
		// returning this one again.
		JoinPathImpl jp = new JoinPathImpl(nextAvailPath);
		nextAvailPath = null;
		if (debugStats) {
			System.out.println("\n -----------------------------------------------");
			System.out.println(new StringBuffer(
					"Number of nodes in OPEN now :").append(getOPENsize())
					.toString());
		}
		return jp;
	}

	/**
	 * Diagnostic message, to assure oneself that one is, indeed, running
	 * development code
	 */
	private void announce() {
		System.out.println("JoinPathFinderImpl Development mode says hi.");
	}

}
