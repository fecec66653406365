package com.ibm.clio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

		assertEquals(0, graph.existsPath(a, a));
		assertEquals(2, graph.existsPath(a, c));
		assertEquals(-1, graph.existsPath(a, d));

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
		assertFalse(graph.add(new ClioEdge(b, a, "a-b", null)));
		// an edge of the same name from another vertex is another edge
		ClioVertex c = new ClioVertex("C", null);
		graph.add(c);
		assertTrue(graph.add(new ClioEdge(c, b, "a-b", null)));
		graph.delete((ClioEdge) graph.getEdges(c, b).iterator().next());

		// an equal edge put in place of a deleted one is the one the vertices see
		graph.delete(old);
		assertTrue(graph.allEdges().isEmpty());
		ClioEdge replacement = new ClioEdge(a, b, "a-b", null);
		assertTrue(graph.add(replacement));
		assertSame(replacement, a.allEdges(graph).iterator().next());
		assertEquals(1, graph.existsPath(b, a));
	}
}
