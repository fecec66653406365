package com.ibm.clio.util;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

/**
 * A named vertex of a graph.  A vertex records every edge that was added to
 * a graph with it as an end, in the order the edges were added; the forms
 * that take a graph see only the edges that are still in that graph.
 */
public class Vertex {

	String name;
	/** the edges that touch this vertex, in the order they were added. */
	Vector edges;

	/**
	 * Create a vertex with the given name and no edges.
	 */
	public Vertex( String name ) {
		this.name = name;
		this.edges = new Vector();
	}

	/**
	 * Return the name of this vertex.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Record an edge that was added to graph 'g' with this vertex as an end.
	 * An edge already recorded (the same object) is recorded once.
	 */
	void addEdge( Edge e, Graph g ) {
		for( int i = 0; i < edges.size(); i++ ) {
			if( edges.elementAt( i ) == e ) {
				return;
			}
		}
		edges.add( e );
	}

	/**
	 * Return every edge recorded for this vertex, in any graph.
	 */
	public Set allEdges() {
		return new LinkedHashSet( edges );
	}

	/**
	 * Return the edges of this vertex that are in the graph 'g'.
	 */
	public Set allEdges( Graph g ) {
		Set result = new LinkedHashSet();
		for( int i = 0; i < edges.size(); i++ ) {
			Edge e = (Edge)edges.elementAt( i );
			if( e.isInGraph( g ) ) {
				result.add( e );
			}
		}
		return result;
	}

	/**
	 * Return the vertices at the other end of every edge of this vertex.
	 */
	public Set allNeighbors() {
		return neighbors( allEdges() );
	}

	/**
	 * Return the vertices at the other end of this vertex's edges in graph 'g'.
	 */
	public Set allNeighbors( Graph g ) {
		return neighbors( allEdges( g ) );
	}

	private Set neighbors( Set edgeSet ) {
		Set result = new LinkedHashSet();
		for( Iterator i = edgeSet.iterator(); i.hasNext(); ) {
			Vertex other = ((Edge)i.next()).getOtherVertex( this );
			if( other != null ) {
				result.add( other );
			}
		}
		return result;
	}

	/**
	 * Vertices that are equal by name share a hash code.
	 */
	public int hashCode() {
		return name.hashCode();
	}

	/** The name identifies the vertex. */
	public String toString() {
		return getName();
	}
}
