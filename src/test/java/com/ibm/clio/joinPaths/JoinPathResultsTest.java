/*
 * Checks what the paths carry once handed out: their printed text, costs, tables and conditions.
 * It also checks how a new query, a partial search and pruning affect the paths.
 */
package com.ibm.clio.joinPaths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.clio.util.OSet;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class JoinPathResultsTest extends FinderFixture {

	@Test
	void columnsOfTablesWithoutAliasPrintTheTableName() throws Exception {
		register("EMP", "DEPT");
		JoinPath path = (JoinPath) finder.getJoinPaths().next();
		String text = JoinPathHelper.convertToString(path);
		// Tables registered with no alias print under their own name, with each column in double
		// quotes.
		assertTrue(text.contains("DEPT.\"DEPTNO\"") && text.contains("EMP.\"WORKDEPT\""), text);
	}

	@Test
	void pathsCarryTheCostTheSearchFound() throws Exception {
		register("EMP", "DEPT", "PROJ");
		float last = 0;
		for (Iterator paths = finder.getJoinPaths(); paths.hasNext();) {
			float cost = ((JoinPath) paths.next()).getCost();
			// Costs must be positive and must never fall from one path to the next, so paths come
			// cheapest first.
			assertTrue(cost > 0 && cost >= last, cost + " after " + last);
			last = cost;
		}
	}

	@Test
	void aNewQueryDoesNotHandOutAPathLeftFromTheLastOne() throws Exception {
		register("EMP", "DEPT", "PROJ");
		assertTrue(finder.getJoinPaths().hasNext());
		Iterator paths = finder.getJoinPathsOnlyFor(List.of(finder.findJoinTable("PUBLIC", "EMP", null),
				finder.findJoinTable("PUBLIC", "DEPT", null)));
		// A query for EMP and DEPT alone must return a path of just those two tables, not a
		// three-table path left over from the earlier query.
		assertEquals(Set.of("DEPT", "EMP"), tableNames((JoinPath) paths.next()));
	}

	@Test
	void aQueryAfterPartialPathsSearchesAgain() throws Exception {
		register("EMP", "DEPT", "PROJ", "STAFF");
		// Partial paths over four tables are drained first, and once STAFF is removed a full query
		// must search again and find a path.
		for (Iterator paths = finder.getJoinPaths(false, true); paths.hasNext();) {
			paths.next();
		}
		finder.removeTable(finder.findJoinTable("PUBLIC", "STAFF", null));
		assertTrue(finder.getJoinPaths().hasNext());
	}

	@Test
	void partialPathsJoinTwoOrMoreListedTables() throws Exception {
		register("EMP", "DEPT", "PROJ", "STAFF");
		Set listed = Set.of("EMP", "DEPT", "PROJ", "STAFF");
		int found = 0;
		for (Iterator paths = finder.getJoinPaths(false, true); paths.hasNext(); found++) {
			Set tables = tableNames((JoinPath) paths.next());
			// Each partial path joins at least two of the registered tables and no other table.
			assertTrue(tables.size() > 1 && listed.containsAll(tables), tables.toString());
		}
		assertTrue(found > 0);
	}

	@Test
	void usesJoinConstraintFindsAUserDefinedJoin() throws Exception {
		register("EMP", "DEPT");
		JoinPathElement jpe = userElement("EMP", "WORKDEPT", "=", "DEPT", "DEPTNO");
		JoinConstraint jc = JoinPathHelper.createJoinConstraint(jpe);
		JoinPath path = JoinPathHelper.createJoinPath();
		JoinPathHelper.addJoinPathElement(path, jpe);
		// usesJoinConstraint must return the very element the constraint was made from.
		assertSame(jpe, path.usesJoinConstraint(jc));
	}

	@Test
	void pathsCostingLessThanOneApartDoNotCompareEqual() {
		JoinPathImpl cheap = new JoinPathImpl();
		JoinPathImpl dear = new JoinPathImpl();
		cheap.setCost(2.2f);
		dear.setCost(2.7f);
		// Costs of 2.2 and 2.7 differ by less than one yet must still compare unequal, with the
		// cheaper path comparing greater.
		assertTrue(cheap.compareTo(dear) > 0 && dear.compareTo(cheap) < 0);
	}

	@Test
	void pruningATableDropsTheJoinsThatUseIt() throws Exception {
		register("EMP", "DEPT", "PROJ");
		JoinPathImpl path = new JoinPathImpl((JoinPath) finder.getJoinPaths().next());
		// Pruning the elements that contain PROJ from a path built from a three-table path leaves
		// only the DEPT–EMP join.
		path.pruneElementsContaining(new OSet(List.of(finder.findJoinTable("PUBLIC", "PROJ", null))));
		assertEquals(Set.of("DEPT.DEPTNO=EMP.WORKDEPT"), conditions(path));
	}
}
