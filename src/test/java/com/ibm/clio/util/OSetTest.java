/*
 * Checks that OSet drops repeats while keeping first-added order, compares and hashes regardless
 * of order, and tests subsets.
 */
package com.ibm.clio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class OSetTest {

	@Test
	void holdsEachMemberOnceInOrderAndComparesAsASet() {
		OSet set = new OSet(List.of("b", "a", "b"));
		// The second "b" is dropped, and List.equals compares in order, so the set must be exactly
		// [b, a].
		assertEquals(List.of("b", "a"), set);
		assertTrue(set.add("c"));
		// A distinct String object equal to "a" is still refused, since add tests equality, not
		// identity.
		assertFalse(set.add(new String("a")));
		assertEquals(3, set.size());

		OSet reordered = new OSet(List.of("c", "b", "a"));
		assertEquals(set, reordered);
		// Summing the members' hash codes gives the reordered set the same hash.
		assertEquals(set.hashCode(), reordered.hashCode());
		assertNotEquals(set, new OSet(List.of("a", "b", "d")));
		assertTrue(new OSet(List.of("a", "c")).isSubsetOf(set));
		assertFalse(new OSet(List.of("a", "d")).isSubsetOf(set));
	}
}
