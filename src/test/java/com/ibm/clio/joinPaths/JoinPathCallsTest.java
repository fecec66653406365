/*
 * Checks single finder and helper calls: removing a key constraint and a user-defined one, asking
 * a path which tables and columns it uses, setting the operators of a constraint, and the join
 * type of an element added to a hand-built path.
 */
package com.ibm.clio.joinPaths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class JoinPathCallsTest extends FinderFixture {

	/**
	 * Takes the first element of the first path offered, so the test must first register two
	 * tables with a key between them.
	 */
	JoinPathElement firstElement() {
		JoinPath path = (JoinPath) finder.getJoinPaths().next();
		return (JoinPathElement) path.getJoinPathElements().iterator().next();
	}

	@Test
	void aRemovedConstraintNoLongerJoins() throws Exception {
		register("EMP", "DEPT");
		JoinConstraint key = firstElement().getConstraint();
		// With only EMP and DEPT registered their one key is the only join, so removing it leaves
		// no path, and removing it a second time reports false.
		assertTrue(finder.removeJoinConstraint(key));
		assertFalse(finder.getJoinPaths().hasNext());
		assertFalse(finder.removeJoinConstraint(key));

		// A user-defined element on the same columns brings a path back, and the constraint made
		// from that element can be removed the same way.
		JoinPathElement jpe = userElement("EMP", "WORKDEPT", "=", "DEPT", "DEPTNO");
		JoinConstraint userJoin = JoinPathHelper.createJoinConstraint(jpe);
		finder.addJoinPathElement(jpe, false);
		assertTrue(finder.getJoinPaths().hasNext());
		assertTrue(finder.removeJoinConstraint(userJoin));
		assertFalse(finder.getJoinPaths().hasNext());
	}

	@Test
	void usesTableAndUsesAttributeNameWhatThePathJoins() throws Exception {
		register("DEPT");
		// EMP is registered under alias E, which the attribute check below names instead of EMP.
		finder.addTable("PUBLIC", "EMP", "E", "EMP");
		JoinPath path = (JoinPath) finder.getJoinPaths().next();
		assertTrue(path.usesTable(null, "PUBLIC", "EMP"));
		// The test expects the first argument and an empty schema not to rule out a match on the
		// table name.
		assertTrue(path.usesTable("ANY", "", "DEPT"));
		assertFalse(path.usesTable(null, "OTHER", "EMP"));
		assertFalse(path.usesTable(null, null, "STAFF"));

		assertTrue(path.usesAttribute(null, null, "E", "WORKDEPT"));
		assertTrue(path.usesAttribute(null, "PUBLIC", "DEPT", "DEPTNO"));
		assertFalse(path.usesAttribute(null, null, "EMP", "DEPTNO"));
		// A schema other than PUBLIC rules out a match even when table and column fit.
		assertFalse(path.usesAttribute(null, "OTHER", "DEPT", "DEPTNO"));
	}

	@Test
	void addOperatorsSetsTheOperatorsOfTheConstraintsConditions() throws Exception {
		register("EMP", "PROJ");
		JoinPathElement jpe = userElement("EMP", "EMPNO", "<", "PROJ", "RESPEMP");
		JoinConstraint jc = JoinPathHelper.createJoinConstraint(jpe);
		Vector operators = new Vector();
		operators.add("<");
		// One operator per condition; the element has one condition, so one "<" is given, and the
		// expected text prefixes each quoted column with its table name.
		JoinPathHelper.addOperators(jc, operators);
		assertEquals("EMP.\"EMPNO\" < PROJ.\"RESPEMP\"", JoinPathHelper.convertToString(jpe));
	}

	@Test
	void anElementAddedForAnOuterJoinKeepsItsJoinType() throws Exception {
		register("EMP", "DEPT");
		JoinPathImpl path = new JoinPathImpl();
		// The outer join type is passed with the constraint, and the element the path builds must
		// report that same type.
		path.addElement(firstElement().getConstraint(), JoinPathHelper.LEFT_OUTER_JOIN);
		JoinPathElement outer = (JoinPathElement) path.getJoinPathElements().iterator().next();
		assertEquals(JoinPathHelper.LEFT_OUTER_JOIN, outer.getJoinType());
	}
}
