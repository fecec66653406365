/*
 * Gives each test a fresh in-memory H2 database loaded from the sample schema script, plus a
 * finder built on that connection. It also supplies helpers that register tables, build a
 * one-condition user join, and turn a path into sorted string sets, so tests can compare results
 * without depending on order. The open and close pair runs around every test, so no table or key
 * registered in one test is seen by the next.
 */
package com.ibm.clio.joinPaths;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Opens a private H2 database holding the sample schema for each test. */
abstract class FinderFixture {

	Connection conn;
	JoinPathFinder finder;

	@BeforeEach
	void open() throws SQLException {
		// An unnamed mem: database belongs to this one connection and is gone when it closes, and
		// INIT runs the schema script on connect, so every test starts from the same tables and
		// keys.
		conn = DriverManager.getConnection("jdbc:h2:mem:;INIT=RUNSCRIPT FROM 'classpath:sample-schema.sql'");
		finder = JoinPathFinderFactory.createFinder(conn);
	}

	@AfterEach
	void close() throws SQLException {
		conn.close();
	}

	void register(String... names) throws SQLException {
		for (String name : names) {
			// Each name is registered under PUBLIC with no alias, and the name is passed again as
			// the last argument.
			finder.addTable("PUBLIC", name, null, name);
		}
	}

	/** A user-defined element joining two registered tables by one condition. */
	JoinPathElement userElement(String left, String leftColumn, String op, String right, String rightColumn) {
		// Both tables are looked up under PUBLIC with no alias, so they must have been registered
		// that way first.
		JoinTable l = finder.findJoinTable("PUBLIC", left, null);
		JoinTable r = finder.findJoinTable("PUBLIC", right, null);
		JoinPathElement jpe = JoinPathHelper.createJoinPathElement(l, r);
		JoinPathHelper.addJoinConditionTo(jpe, JoinPathHelper.createJoinCondition(l, leftColumn, op, r, rightColumn));
		return jpe;
	}

	/** The path's conditions as "TABLE.COLUMN=TABLE.COLUMN", sorted. */
	static Set conditions(JoinPath path) {
		// A TreeSet sorts the strings, so two paths holding the same conditions in another order
		// give equal sets; each string keeps the condition's own left and right, e.g. left
		// DEPT.DEPTNO and right EMP.WORKDEPT give "DEPT.DEPTNO=EMP.WORKDEPT".
		Set result = new TreeSet();
		for (Iterator i = path.getConditions().iterator(); i.hasNext();) {
			JoinCondition cond = (JoinCondition) i.next();
			result.add(column(cond.getLeftColumn()) + "=" + column(cond.getRightColumn()));
		}
		return result;
	}

	static String column(JoinColumn col) {
		// Table name and column joined by a dot with no quoting, unlike the quoted columns in
		// convertToString's text.
		return col.getTable().getName() + "." + col.getColumn();
	}

	/** The names of the path's tables, sorted. */
	static Set tableNames(JoinPath path) {
		Set result = new TreeSet();
		for (Iterator i = path.getTables().iterator(); i.hasNext();) {
			result.add(((JoinTable) i.next()).getName());
		}
		return result;
	}
}
