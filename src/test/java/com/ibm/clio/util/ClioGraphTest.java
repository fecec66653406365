/*
 * Checks path lengths, edge lookup in either direction, edge identity after a delete and add, and
 * reachability on small graphs built by hand.
 */
package com.ibm.clio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ClioGraphTest {

	@Test
	void existsPathMeasuresPathsWithinAPartAndRemoveCutsThem() {
		ClioGraph graph = new ClioGraph();
		ClioVertex a = new ClioVertex("A", null);
		ClioVertex b = new ClioVertex("B", null);
		ClioVertex c = new ClioVertex("C", null);
		ClioVertex d = new ClioVertex("D", null);
		graph.add(a);
		graph.add(b);
		graph.add(c);
		graph.add(d);
		graph.add(new ClioEdge(a, b, "a-b", null));
		graph.add(new ClioEdge(b, c, "b-c", null));

		// existsPath gives the number of edges on the path: 0 from a vertex to itself, 2 for
		// A–B–C, and -1 for D, which has no edge.
		assertEquals(0, graph.existsPath(a, a));
		assertEquals(2, graph.existsPath(a, c));
		assertEquals(-1, graph.existsPath(a, d));

		// Removing B takes both of its edges with it, so A no longer reaches C, and A, C and D
		// remain.
		assertTrue(graph.remove(b));
		assertEquals(-1, graph.existsPath(a, c));
		assertEquals(0, graph.allEdges().size());
		assertEquals(3, graph.allVertices().size());
	}

	@Test
	void getEdgesFindsEitherDirectionAndAReAddedEdgeIsSeen() {
		ClioGraph graph = new ClioGraph();
		ClioVertex a = new ClioVertex("A", null);
		ClioVertex b = new ClioVertex("B", null);
		graph.add(a);
		graph.add(b);
		ClioEdge old = new ClioEdge(a, b, "a-b", null);
		graph.add(old);
		assertEquals(1, graph.getEdges(b, a).size());
		// An edge from B to A with the same name counts as the edge already held, so it is not
		// added.
		assertFalse(graph.add(new ClioEdge(b, a, "a-b", null)));
		// an edge of the same name from another vertex is another edge
		ClioVertex c = new ClioVertex("C", null);
		graph.add(c);
		ClioEdge fromC = new ClioEdge(c, b, "a-b", null);
		// The same name from another end vertex makes a different edge.
		assertTrue(graph.add(fromC));
		graph.delete(fromC);

		// an equal edge put in place of a deleted one is the one the vertices see
		graph.delete(old);
		assertTrue(graph.allEdges().isEmpty());
		ClioEdge replacement = new ClioEdge(a, b, "a-b", null);
		assertTrue(graph.add(replacement));
		// After the old edge is deleted, the equal new edge must be what A reports for this graph,
		// not the deleted object.
		assertSame(replacement, a.allEdges(graph).iterator().next());
		assertEquals(1, graph.existsPath(b, a));
	}

	@Test
	void reachabilityFindsPathsThroughVerticesAddedLater() {
		ClioGraph graph = new ClioGraph();
		ClioVertex[] v = new ClioVertex[4];
		for (int i = 0; i < v.length; i++) {
			v[i] = new ClioVertex("V" + i, null);
			graph.add(v[i]);
		}
		// the chain V0 - V2 - V3 - V1
		graph.add(new ClioEdge(v[0], v[2], "0-2", null));
		graph.add(new ClioEdge(v[2], v[3], "2-3", null));
		graph.add(new ClioEdge(v[3], v[1], "3-1", null));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// computeReachability prints its result, so output is captured, and System.out is restored
		// in finally even if the call throws.
		System.setOut(new PrintStream(printed));
		try {
			graph.computeReachability();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("[0][3][1][2]"), printed.toString());
	}
}
