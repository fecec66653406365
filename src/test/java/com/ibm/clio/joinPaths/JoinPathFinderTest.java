/*
 * Checks how registering tables reads their foreign keys from the database metadata into the join
 * graph, and which paths the finder then offers. The expected counts and conditions rest on the
 * keys of the sample schema, among them the three in KEYS, a two-column key between EMPACT and
 * PROJACT, and no key between EMP and STAFF. One test swaps the connection for a proxy so that
 * keys arrive without names.
 */
package com.ibm.clio.joinPaths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class JoinPathFinderTest extends FinderFixture {

	/**
	 * The three key joins among EMP, DEPT and PROJ, written the way conditions() writes them.
	 */
	static final Set KEYS = Set.of("DEPT.DEPTNO=EMP.WORKDEPT", "EMP.EMPNO=PROJ.RESPEMP", "DEPT.DEPTNO=PROJ.DEPTNO");

	@Test
	void registeringTablesReadsTheirKeysWhicheverIsAddedFirst() throws Exception {
		assertTrue(finder.addTable("PUBLIC", "EMP", null, "EMP"));
		// One table alone has nothing to join to.
		assertFalse(finder.canSuggestJoinPaths());
		// EMP_DEPT is read from DEPT's exported keys, PROJ's two keys from its imported keys
		register("DEPT", "PROJ");
		assertTrue(finder.canSuggestJoinPaths());
		// Registering PROJ again returns false, and three edges show that each key was read once
		// even though both of its tables are registered.
		assertFalse(finder.addTable("PUBLIC", "PROJ", null, "PROJ"));
		assertEquals(3, JoinPathFinderFactory.getJoinGraph(finder).allEdges().size());
	}

	@Test
	void joinPathsJoinTheTablesThroughTheirKeys() throws Exception {
		register("EMP", "DEPT", "PROJ");
		Iterator paths = finder.getJoinPaths();
		assertTrue(paths.hasNext());
		JoinPath first = (JoinPath) paths.next();
		assertEquals(Set.of("DEPT", "EMP", "PROJ"), tableNames(first));
		// Joining three tables takes two of the three keys, and any two of them will do.
		assertEquals(2, conditions(first).size());
		assertTrue(KEYS.containsAll(conditions(first)), conditions(first).toString());

		assertTrue(paths.hasNext());
		JoinPath second = (JoinPath) paths.next();
		assertTrue(KEYS.containsAll(conditions(second)));
		// The second path must differ in its set of conditions, not just in their order.
		assertNotEquals(conditions(first), conditions(second));
		// each set of joins is handed out once, whatever the order of its joins
		Set seen = new HashSet(List.of(conditions(first), conditions(second)));
		while (paths.hasNext()) {
			Set next = conditions((JoinPath) paths.next());
			// HashSet.add returns false on a repeat, so a set of conditions handed out before
			// fails the test with that set as the message.
			assertTrue(seen.add(next), next.toString());
		}
	}

	@Test
	void eachAliasOfATableGetsItsKey() throws Exception {
		register("DEPT");
		finder.addTable("PUBLIC", "EMP", "E1", "EMP");
		finder.addTable("PUBLIC", "EMP", "E2", "EMP");
		// Each alias counts as its own table, so DEPT's key to EMP is read once per alias, giving
		// two edges.
		assertEquals(2, JoinPathFinderFactory.getJoinGraph(finder).allEdges().size());
	}

	@Test
	void aKeyOfTwoColumnsPairsThemInKeyOrder() throws Exception {
		register("EMPACT", "PROJACT");
		JoinPath path = (JoinPath) finder.getJoinPaths().next();
		// The key's columns are paired by key position, ACTNO with ACTNO and PROJNO with PROJNO,
		// never crossed.
		assertEquals(Set.of("PROJACT.ACTNO=EMPACT.ACTNO", "PROJACT.PROJNO=EMPACT.PROJNO"), conditions(path));
	}

	@Test
	void theSearchStartsFromTheSelectedPath() throws Exception {
		register("EMP", "DEPT", "PROJ");
		Iterator only = finder.getJoinPathsOnlyFor(List.of(finder.findJoinTable("PUBLIC", "DEPT", null),
				finder.findJoinTable("PUBLIC", "PROJ", null)));
		// Once the DEPT–PROJ path is selected, searches start from it, so every later path must
		// keep its DEPT.DEPTNO=PROJ.DEPTNO join.
		finder.setSelected((JoinPath) only.next(), true);
		int found = 0;
		for (Iterator paths = finder.getJoinPaths(); paths.hasNext(); found++) {
			assertTrue(conditions((JoinPath) paths.next()).contains("DEPT.DEPTNO=PROJ.DEPTNO"));
		}
		// Without this, a search returning no path at all would pass the loop above.
		assertTrue(found > 0);
	}

	@Test
	void tablesWithNoKeyBetweenThemHaveNoJoinPath() throws Exception {
		register("EMP", "STAFF");
		assertFalse(finder.getJoinPaths().hasNext());
	}

	@Test
	void tablesAddedAgainAfterClearAreJoinedAgain() throws Exception {
		register("EMP", "DEPT");
		// After clear, the same names must register again and their key must be read again.
		finder.clear();
		register("EMP", "DEPT");
		assertTrue(finder.getJoinPaths().hasNext());
	}

	@Test
	void keysThatTheDriverLeavesUnnamedAreRead() throws Exception {
		// Replaces the fixture's finder with one whose connection reports every FK_NAME as null.
		finder = JoinPathFinderFactory.createFinder((Connection) withoutKeyNames(conn, Connection.class));
		register("EMP", "DEPT", "PROJ", "PROJACT", "EMPACT");
		// All six keys among these five tables must appear as separate edges even though none of
		// them has a name.
		assertEquals(6, JoinPathFinderFactory.getJoinGraph(finder).allEdges().size());
	}

	/** The target as a driver that reports a null FK_NAME, which the metadata contract permits. */
	static Object withoutKeyNames(Object target, Class type) {
		// Wraps Connection, DatabaseMetaData and ResultSet alike: getString with the label FK_NAME
		// gives null, a lookup by column index passes through, every other call goes to the real
		// object, and any metadata or result set it returns is wrapped again, so the null reaches
		// the key reading however deep the calls go.
		return Proxy.newProxyInstance(FinderFixture.class.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			if (method.getName().equals("getString") && "FK_NAME".equals(args[0])) {
				return null;
			}
			Object result = method.invoke(target, args);
			if (result instanceof DatabaseMetaData) {
				return withoutKeyNames(result, DatabaseMetaData.class);
			}
			return result instanceof ResultSet ? withoutKeyNames(result, ResultSet.class) : result;
		});
	}
}
