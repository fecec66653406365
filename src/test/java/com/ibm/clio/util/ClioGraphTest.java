package com.ibm.clio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
}
