package com.ibm.clio.joinPaths;

import com.ibm.db2.tools.common.support.SQLIdentifier;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Purpose: To provide access to all necessary operations for application
 * programmers and Join Path Finder developers.
 *  
 */
public final class JoinPathHelper {

	// join types
	public static final int    INNER_JOIN = 0;
	/**
	 * LEFT_OUTER_JOIN, RIGHT_OUTER_JOIN and FULL_OUTER_JOIN share the int space with INNER_JOIN
	 * (0), which JoinPathImpl.addElement(JoinConstraint) passes as its default operation.
	 */
	public static final int LEFT_OUTER_JOIN = 1;
	public static final int RIGHT_OUTER_JOIN= 2;
	public static final int FULL_OUTER_JOIN = 3;


	// delimiter used in building SQL statement
	public static char ID_DELIM = '"';

	/**
	 * initialize the delimiter used in SQL statement
	 * @param conn
	 */
	public static void initDelim(Connection conn) {
		// ID_DELIM is static and shared by every caller, so this changes quoting and unquoting
		// everywhere; until it is called, the double quote is used.
		ID_DELIM = SQLIdentifier.getDelimiter(conn);
	}

	/**
	 * remove delimiters from the given sql label
	 * @return the string without delimiters
	 */
	public static String unquote(String sqlLabel)
	{
		// if the first character is a delimiter, then remove delimiters 
		//   otherwise leave the input string alone
		return (sqlLabel.trim().charAt(0) == ID_DELIM) ? 
				SQLIdentifier.convertUserInput(sqlLabel,ID_DELIM,7) : 
				sqlLabel;
	}

	/**
	 * Uses whatever ID_DELIM holds at call time, so the same label can quote differently before
	 * and after initDelim.
	 */
	public static String quote(String sqlLabel)
	{
		return SQLIdentifier.convertDBID(sqlLabel, ID_DELIM, 2);
	}

	/**
	 * convert the given JoinPath to string representation.
	 */
	public static String convertToString(JoinPath jp) {
		// Elements are joined with " AND ", so two elements rendering as "A JOIN B" and "x = y"
		// give "A JOIN B AND x = y"; a path with no elements gives "".
		StringBuffer sb = new StringBuffer();

		int e = 0;
		for (Iterator jpi = jp.getJoinPathElements().iterator(); jpi.hasNext();) {
			JoinPathElement jpe = (JoinPathElement)jpi.next();
			if (e>0) sb.append(" AND ");
			sb.append(convertToString(jpe));
			e++;
		}
		return sb.toString();
	}

	/**
	 * convert the given JoinPathElement to string representation
	 */
	public static String convertToString(JoinPathElement jpe) {
		StringBuffer sb = new StringBuffer();

		JoinTable lt = jpe.getLeftTable();
		JoinTable rt = jpe.getRightTable();

		// The alias is used only when it is non-null and non-empty; otherwise the table name is
		// used. These names appear only when the element has no conditions.
		String lName = ((lt.getAlias()!= null)&&(lt.getAlias().length()!=0)) ? lt.getAlias() : lt.getName();
		String rName = ((rt.getAlias() != null)&&(rt.getAlias().length()!=0)) ? rt.getAlias() : rt.getName();

		// An element without conditions renders as just the two names, e.g. "E JOIN D".
		if (jpe.isEmpty()) {
			sb.append(lName);
			sb.append(" JOIN ");
			sb.append(rName);
			return sb.toString();
		}

		int i=0;
		Iterator jci = jpe.getConditions().iterator();
		while(jci.hasNext()){
			JoinCondition jc = (JoinCondition)jci.next();

			if(i>0) sb.append(" AND ");

			String leftCol = jc.getLeftColumn().toString();
			String rightCol = jc.getRightColumn().toString();
			// Each condition is "left op right" and conditions are separated by " AND ", e.g. "c1
			// = c2 AND c3 < c4".
			sb.append(leftCol + " " + jc.getOperator() + " " + rightCol); 
			i++;
		}
		return sb.toString();
	}

	/**
	 * creates an empty JoinPath object
	 * @return empty JoinPath object
	 */
	public static JoinPath createJoinPath() {
		// The new path has no elements, no tables and a cost of 0.
		return new JoinPathImpl();
	}

	/**
	 * creates an empty JoinPathElement object
	 * @param leftTable, the table on the left side of join
	 * @param rightTable, the table on the right side of join
	 * @return JoinPathElement object that represents the join path between the given tables.
	 */
	public static JoinPathElement createEmptyJoinPathElement(JoinTable leftTable, JoinTable rightTable) {
		return new JoinPathElmImpl(leftTable, rightTable);
	}

	/**
	 * creates a JoinPathElement joining the given tables
	 * @param leftTable, the table on the left side of join
	 * @param rightTable, the table on the right side of join
	 * @return a JoinPathElement created for the given tables.
	 */
	public static JoinPathElement createJoinPathElement(JoinTable leftTable, JoinTable rightTable) {
		// Builds the same element as createEmptyJoinPathElement; no conditions are added here.
		return new JoinPathElmImpl(leftTable, rightTable);
	}

	/**
	 * get a JoinConstraint (foreign key) from a JoinPathElement
	 * @param jpe, a JoinPathElement
	 * @return a JoinConstraint/foreign key created from the given JoinPathElement.
	 */
	public static JoinConstraint createJoinConstraint(JoinPathElement jpe) {
		// A new constraint is always created and returned, but it is attached only when jpe has
		// none yet. If jpe already has a constraint, the returned one is not jpe's. Passing
		// anything other than a JoinPathElmImpl throws ClassCastException.
		JoinConstraint udc = new UserDefConstraint(jpe);
		JoinPathElmImpl jpei = (JoinPathElmImpl) jpe;
		if (jpei.getJoinConstraint() == null) jpei.setJoinConstraint (udc);
		return udc;
	}

	/**
	 * create a join condition using the parameters (left and right columns to be
	 * joined in an "on" clause.)
	 * @param leftColumn, the left column to be joined in an "on" clause.
	  * @param op, operator
	 * @param rightColumn, the right column to be joined in an "on" clause.
	 * @return a JoinCondition object containing the given columns.
	 */
	public static JoinCondition createJoinCondition (JoinColumn leftColumn, String op, JoinColumn rightColumn) {
		return new JoinConditionImpl (leftColumn, op, rightColumn);
	}


	/**
	 * create a join condition using the parameters (left and right columns to be
	 * joined in an "on" clause.)
	 * @param op, operator
	 * @param leftTable, leftTable object contains left column to be joined in an "on" clause.
	 * 		  leftColumn - column's name-value of left column to be joined in an "on" clause.
	 * 		  for example, resume.dept. "resum.dept" is a column-name & resume's documentID is
	 *        a column-value..
	 * @param rightTable, rightTable object contains right column to be joined in an "on" clause.
	 *        rightColumn - column's name-value of right column to be joined in an "on" clause.
	 *        for example, col_reserv.ra_id. "col_reserv.ra_id" is a column-name & col_reserv's 
	 *        documentID is a column-value..
	 * @return a JoinCondition object containing the given columns.
	 */
	public static JoinCondition createJoinCondition (JoinTable leftTable, Object leftColumn, String op,  
			JoinTable rightTable, Object rightColumn) {
		
		// Database may be case-sensitive
		if (leftColumn instanceof String)
			leftColumn = unquote((String)leftColumn);
		
		// Only String column names are unquoted; other column objects are passed through
		// unchanged.
		if (rightColumn instanceof String)
			rightColumn = unquote((String)rightColumn);
			
		// Wraps both sides as DefaultJoinColumn and delegates to the column-based overload.
		return createJoinCondition (
				new DefaultJoinColumn(leftColumn, leftTable), op, 
				new DefaultJoinColumn(rightColumn, rightTable));

	}


	/**
	 * create a join condition using the parameters (left and right columns to be
	 * joined in an "on" clause.)
	 * @param leftExpr, leftExpr object contains left expression to be joined in an "on" clause.
	 * @param op, operator
	 * @param rightTable, rightTable object contains right column to be joined in an "on" clause.
	 *        rightColumn - column's name-value of right column to be joined in an "on" clause.
	 *        for example, col_reserv.ra_id. "col_reserv.ra_id" is a column-name & col_reserv's 
	 *        documentID is a column-value..
	 * @return a JoinCondition object containing the given columns.
	 */
	public static JoinCondition createJoinCondition (JoinColumn leftExpr, String op,
			JoinTable rightTable, Object rightColumn) {
			
		// Database may be case-sensitive
		if (rightColumn instanceof String)
			rightColumn = unquote((String)rightColumn);
			
		return createJoinCondition (leftExpr, op,
				new DefaultJoinColumn(rightColumn, rightTable));
	}

	/**
	 * create a join condition using the parameters (left and right columns to be
	 * joined in an "on" clause.)
	 * @param leftTable, leftTable object contains left column to be joined in an "on" clause.
	 * 		  leftColumn - column's name-value of left column to be joined in an "on" clause.
	 * 		  for example, resume.dept. "resum.dept" is a column-name & resume's documentID is
	 *        a column-value..
	 * @param op, operator
	 * @param rightExpr, rightExpr object contains right column to be joined in an "on" clause.
	 * @return a JoinCondition object containing the given columns.
	 */
	public static JoinCondition createJoinCondition (JoinTable leftTable, Object leftColumn, String op,  
			JoinColumn rightExpr) {
		
		// Database may be case-sensitive
		if (leftColumn instanceof String)
			leftColumn = unquote((String)leftColumn);
			
		return createJoinCondition(
				new DefaultJoinColumn(leftColumn, leftTable), op,
				rightExpr);
	}

	/**
	 * add a JoinPathElement to a join path
	 * @param joinPath, the join path to which the given jpe to be added
	 * @param jpe, JoinPathElement to be added to the given join path
	 */
	public static void addJoinPathElement(JoinPath joinPath, JoinPathElement jpe) {
		// Only a JoinPathImpl is accepted, because addElement also records both end tables in the
		// path's table set.
		JoinPathImpl jp = (JoinPathImpl) joinPath;
		jp.addElement(jpe);
	}

	/**
	 * add a JoinCondition to a JoinPathElement
	 * @param jpe, the join path element to which the given join condition to be added
	 * @param jCond, join condition to be added to the given JoinPathElement
	 * @return true, if the given join condition is added to the given JoinPathElement
	 *     false, otherwise
	 */
	public static boolean addJoinConditionTo(JoinPathElement jpe, JoinCondition jCond) {
		return jpe.add(jCond);
	}

	/**
	 * add operators such as =, <,... to the given JoinConstraint: they are set, in order, on the
	 * conditions of the constraint's join path element.
	 * @param jc, JoinConstraint to which operators are to be added
	 * @param operators, a list of operators
	 */
	public static void addOperators(JoinConstraint jc, Vector operators) {
		Iterator ci = ((AbstractJoinConstraint) jc).getJPE().getConditions().iterator();
		for (int i = 0; i < operators.size() && ci.hasNext(); i++) {
			((JoinCondition) ci.next()).setOperator((String) operators.elementAt(i));
		}
	}

	/**
	 * create a sub join path for the given table and join path
	 * @param table
	 * @param fullPath
	 * @return sub join path from the given join path & table
	 */
	public static JoinPath getSubPathFor(JoinTable table, JoinPath fullPath) {
		// The result holds only the elements that touch the given table on either side.
		JoinPathImpl subPath = new JoinPathImpl();

		for (Iterator jpi = fullPath.getJoinPathElements().iterator(); jpi.hasNext();){
			JoinPathElmImpl jpe = (JoinPathElmImpl) jpi.next();

			JoinTable leftTable = jpe.getLeftTable();
			JoinTable rightTable = jpe.getRightTable();
			// Table equality goes through JoinTable.equals; JoinTableImpl compares schema, name
			// and alias.
			if (!leftTable.equals(table) && !rightTable.equals(table)) continue;

			// The element's join constraint is added, not jpe itself.
			subPath.addElement(jpe.getJoinConstraint());
		}
		return subPath;
	}

	/**
	 * determine if the given join path is sub-join path
	 * @param joinPath, JoinPath
	 * @return true, if the given join path is sub-join path
	 *     false, otherwise
	 */
	public static boolean isSubPath(JoinPath joinPath) {
		// removes every table touched by a join path element from the join path's table list;
		// if some tables remain, the path is a sub-join path
		Vector tableList = new Vector(joinPath.getTables());
		// Example: tables {A,B,C} with a single element A-B leave C, giving true. A path with
		// tables but no elements also gives true.
		for (Iterator jpi = joinPath.getJoinPathElements().iterator(); jpi.hasNext();){
			JoinPathElement jpe= (JoinPathElement) jpi.next();
			JoinTable leftTable = jpe.getLeftTable();
			JoinTable rightTable = jpe.getRightTable();

			tableList.remove(leftTable);
			tableList.remove(rightTable);
			// Returns as soon as every table is touched by some element, without scanning the
			// remaining elements.
			if (tableList.size()==0) return false;
		}

		if (tableList.size() > 0) return true;

		return false;
	}

	/**
	 * determines if the given join path element was created from a table that has primary
	 * key - foreign key from the join path created.
	 * @param jpe, a join path element to be checked
	 * @return true, if jpe was created from primary key - foreign key in the catalog.
	 *         false, otherwise
	 */
	public static boolean wasCreatedFromForeignKey (JoinPathElement jpe) {
		// check if jpe was created from the primary key foreign key
		JoinPathElmImpl jpei = (JoinPathElmImpl) jpe;
		JoinConstraint jc = jpei.getConstraint();
		if (jc == null) return false;
		// Only ForeignKey constraints count; a UserDefConstraint attached by createJoinConstraint
		// yields false.
		return (jc instanceof ForeignKey);
	}

	/**
	 * create binary tree (JoinTree) for a single table.
	 * @param table, the table that contains the root node of JoinTree
	 * @return JoinTree for the given table
	 */
	public static JoinTree createJoinTree(JoinTable table) {
		return new JoinTree(table);
	}


	/**
	 * create binary tree (JoinTree) for the given JoinPathElement. JoinPathElement has
	 * only one join constraint. Thus, this method builds join tree with one JoinTreeNode.
	 * @param jpe, join path element that will be turned into JoinTree
	 * @return join tree for the given join path element
	 */
	public static JoinTree createJoinTree(JoinPathElement jpe) {
		// Both tables become leaves, and the root carries jpe as its user object.
		JoinTree leftTree = new JoinTree(jpe.getLeftTable());
		JoinTree rightTree = new JoinTree(jpe.getRightTable());
		return new JoinTree(leftTree, rightTree, jpe);
	}

	/**
	 * create binary tree (JoinTree) for the given the parms.
	 * @param leftTree, root node in the left JoinTree that will be connected
	 *        to a new JoinTree as the left child of its root node.
	 * @param rightTable, right table to be connected to a new JoinTree as the right
	 *        child of its root node.
	 * @param joinExpr, join path element that will construct new JoinTree with leftTree
	 *        and rightTable.
	 * @return join tree for valid parameters.
	 */
	public static JoinTree createJoinTree(JoinTree leftTree, JoinTable rightTable, JoinPathElement joinExpr) {
		// The right table is wrapped as a single-leaf tree before joining.
		return new JoinTree(leftTree, new JoinTree(rightTable), joinExpr);
	}

	/**
	 * create binary tree (JoinTree) for the given the parms.
	 * @param leftTree, root node in the left JoinTree that will be connected
	 *        to a new JoinTree as the left child of its root node.
	 * @param rightTree, root node in the right JoinTree that will be connected
	 *        to a new JoinTree as the right child of its root node.
	 * @param joinExpr, join path element that will construct new JoinTree with leftTree
	 *        and rightTree.
	 * @return join tree for valid parameters.
	 */
	public static JoinTree createJoinTree(JoinTree leftTree, JoinTree rightTree, JoinPathElement joinExpr) {
		return new JoinTree(leftTree, rightTree, joinExpr);
	}

	/**
	 * get a join path from a JoinTree. JoinPathElements are in the same order as in JoinTree.
	 * @param joinTree, a JoinTree that was built with some order of Join Path Elements
	 * @return JoinPath that has all JoinPathElements in the same order as in tree.
	 */
	public static JoinPath getJoinPathFrom (JoinTree joinTree) {
		JoinPath joinPath = createJoinPath();
		// Post-order: left subtree elements, then right subtree elements, then the node's own.
		// Example: ((A e1 B) e2 C) gives [e1, e2].
		getJoinPathFromAux (joinTree, joinPath);
		return joinPath;
	}


	/**
	 * get joinPath from the given JoinTree recursively.
	 * @param tree, JoinTree that may contain a leaf node, one subtree
	 * or two subtrees.
	 * @param joinPath, JoinPath to which JoinPathElmements from tree
	 * are to be added only in its left & right subtrees exist.
	 */
	private static void getJoinPathFromAux(JoinTree tree, JoinPath joinPath) {
		// Leaves hold tables and contribute nothing. Every inner node's user object must be a
		// JoinPathElement, or the cast below fails.
		JoinTreeNode treeNode = tree.getNode();

		// stop recursion if there is no left or right subtrees at the given node
		if (treeNode.isLeaf()) return;

		// traverse leftTree to the leftmost node if exist & add a join path to the joinPath.
		getJoinPathFromAux(treeNode.getLeftTree(), joinPath);

		// traverse rightTree to the rightmost node if exist & add a join path to the joinPath.
		getJoinPathFromAux(treeNode.getRightTree(), joinPath);

		// add left & right nodes' join path element
		JoinPathElement jpe = (JoinPathElement) treeNode.getUserObject();
		addJoinPathElement(joinPath, jpe);
	}


}
