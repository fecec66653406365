package com.ibm.clio.util;

import java.util.Vector;

/**
 * Describe the interface of an edge used in a graph: an edge connects two
 * vertices. The method <code>getLeftVertex</code> has the same return value
 * as <code>getFromVertex</code>. Similarly, both <code>getRightVertex</code>
 * and <code>getToVertex</code> return the same object value.
 */
public class Edge {
	
	String name;
	Object userObject;
	Vertex vS;
	Vertex vE;
	/** a vector of graphs that this edge is a member of. */
	Vector inGraphs;
	/**
	 * An edge may belong to several graphs; adding the same graph twice lists it twice.
	 */
	public Edge( Vertex vStart, Vertex vEnd, String name, Object userObject ) {
		vS = vStart; vE = vEnd;
		this.userObject = userObject;
		this.inGraphs = new Vector();
		// new String throws on a null name, so every Edge has a non-null name.
		this.name = new String(name);
	}

	/**
	 * Return the Vertex object found at the 'tail' of the edge--the side with 
	 * the left-hand angle bracket.
	 */
	public Vertex getFromVertex() {
		return vS;
	}

	/**
	 * Return the Vertex object found at the 'head' of the edge--the side with 
	 * the right-hand angle bracket.
	 */
	public Vertex getToVertex() {
		return vE;
	}

	/**
	 * Return the Vertex object found on the left-side of the edge's syntactic
	 * representation: going from left to right.
	 */
	public Vertex getLeftVertex() {
		return getFromVertex();
	}

	/**
	 * Return the Vertex object found on the right-side of the edge's syntactic
	 * representation.
	 */
	public Vertex getRightVertex() {
		return getToVertex();
	}

	/** 
	 * Return the other end of the edge: if one end is the specified vertex, 
	 * then return the other end of the vertex; otherwise return null indicating 
	 * that the vertex is not connected to this edge. 
	 */
	public Vertex getOtherVertex( Vertex oneVertex ) {
		// vS is checked first, so a self-loop returns vE, which is the same vertex.
		if( vS.equals( oneVertex ) ) {
			return vE;
		} else if( vE.equals( oneVertex ) ) {
			return vS;
		} else {
			return null;
		}
	}

	public String getName() {
		return name;
	}

	public Object getObject() {
		return userObject;
	}

	/**
	 * The hash uses only the name, matching equals here and in ClioEdge, where equal edges share a
	 * name.
	 */
	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Return true if the name of 'e' is the same as the 
	 * name of 'this' edge.
	 */
	public boolean equals( Object o ) {
		Edge e = (Edge)o;
		boolean retVal = e.getName().equals( getName() );
		System.out.println( "Edge.equals("+getName()+", "+e.getName()+") = "+retVal );
		return retVal;
	}

	/** The name uniquely identifies the edge. */
	public String toString() {
		return getName();
	}

	/**
	 * Add the specified graph to this edge's list of graphs.
	 */
	void addGraph( Graph g ) {
		inGraphs.add( g );
		// Registers this edge with both end vertices for graph g.
		vS.addEdge( this, g );
		vE.addEdge( this, g );
	}

	/**
	 * Remove the specified graph from this edge's list of graphs.
	 */
	void removeGraph( Graph g ) {
		// Only the graph list changes; the vertices keep what addGraph registered. One call
		// removes one occurrence of g.
		inGraphs.remove( g );
	}

	/**
	 * Return true if this edge is found in the specified graph.
	 */
	boolean isInGraph( Graph g ) {
		return inGraphs.contains( g );
	}


}
