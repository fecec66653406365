package com.ibm.clio.util;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A graph: a set of vertices and a set of edges between them, both kept in
 * the order they were added.
 */
public class Graph {

	/** the vertices of this graph, in the order they were added. */
	private Set vertices = new LinkedHashSet();
	/** the edges of this graph, in the order they were added. */
	private Set edges = new LinkedHashSet();

	/**
	 * Add a vertex to this graph.
	 * @return true if it was added, false if the graph already held it.
	 */
	public boolean add( Vertex v ) {
		return vertices.add( v );
	}

	/**
	 * Add an edge to this graph; the edge and its end vertices are told.
	 * @return true if it was added, false if the graph already held it.
	 */
	public boolean add( Edge e ) {
		if( ! edges.add( e ) ) {
			return false;
		}
		e.addGraph( this );
		return true;
	}

	/**
	 * Take an edge out of this graph.
	 * @return true if the graph held the edge.
	 */
	public boolean delete( Edge e ) {
		if( ! edges.remove( e ) ) {
			return false;
		}
		e.removeGraph( this );
		return true;
	}

	/**
	 * Take a vertex, and every edge of this graph that touches it, out of this graph.
	 * @return true if the graph held the vertex.
	 */
	public boolean remove( Vertex v ) {
		for( Iterator i = v.allEdges( this ).iterator(); i.hasNext(); ) {
			delete( (Edge)i.next() );
		}
		return vertices.remove( v );
	}

	/**
	 * Return all of the vertices in the graph.
	 */
	public Set allVertices() {
		return vertices;
	}

	/**
	 * Return all of the edges in the graph.
	 */
	public Set allEdges() {
		return edges;
	}

	/**
	 * Return the edges of this graph that join the two vertices, in either direction.
	 */
	public Set getEdges( Vertex v1, Vertex v2 ) {
		Set result = new LinkedHashSet();
		for( Iterator i = edges.iterator(); i.hasNext(); ) {
			Edge e = (Edge)i.next();
			Vertex from = e.getFromVertex();
			Vertex to = e.getToVertex();
			if( ( from.equals( v1 ) && to.equals( v2 ) ) || ( from.equals( v2 ) && to.equals( v1 ) ) ) {
				result.add( e );
			}
		}
		return result;
	}

	/**
	 * List the vertices and the edges of this graph.
	 */
	public String toString() {
		return "vertices: " + vertices + "\nedges: " + edges;
	}
}
