package com.ibm.clio.util;

import java.util.Set;

/**
 * This class describes the vertex of a graph that is within the ClioGraph system.
 */
public class ClioVertex extends Vertex {

	private Object object;
	private double cost;
	private int id;
	private transient int visited;

	public ClioVertex( String name, Object userObject ) {
		super( name );
		object = userObject;
		// -1 means not yet visited; wasVisited returns it until setVisited is called.
		visited = -1;
		cost = 0.0;
	}

	public ClioVertex( String name, Object userObject, double cost ) {
		this( name, userObject );
		this.cost = cost;
	}

	public ClioVertex( ClioVertex v ) {
		// Copies the name, the shared user object and the cost; ID and visited state start fresh.
		this( v.getName(), v.getUserObject(), v.getCost() );
	}

	public double getCost() {
		return cost;
	}

	public Object getUserObject() {
		return object;
	}

	public void setCost( double cost ) {
		this.cost = cost;
	}

	/**
	 * 'this' is equivalent to 'o' if the name of 'o' is the same as the
	 * name of 'this'.
	 */
	public boolean equals(Object o) {
		ClioVertex v = (ClioVertex)o;
		// Equality is by name only, so two vertices with the same name match in existsPath and in
		// edge comparisons.
		return getName().equals( v.getName() );
	}
	
	public Set allEdges() {
		return super.allEdges();
	}
	
	/**
	 * Set the unique id associated with this vertex.
	 */
	protected void setID( int id ) {
		this.id = id;
	}
	
	/**
	 * Get the unique ID associated with this vertex.
	 */
	protected int getID() {
		return id;
	}

	protected void setVisited( int id ) {
	  visited = id;
	}

	protected int wasVisited() {
	  return visited;
	}

	/**
	 * If the user object for this ClioVertex has been set, 
	 * then return its value via toString; otherwise return the
	 * super-class's version of toString
	 */
	public String toString() {
		if( object == null ) {
			return super.toString();
		}
		return object.toString();
	}
}
