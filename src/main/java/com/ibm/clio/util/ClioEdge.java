package com.ibm.clio.util;

public class ClioEdge extends Edge {

	protected double cost = 0;
	protected boolean closure = false;
	private boolean required;
	
	public ClioEdge( ClioVertex from, ClioVertex to, String name, Object userObject ) {
		super( from, to, name, userObject );
		required = false;
	}
	
	public ClioEdge( ClioVertex from, ClioVertex to, String name, Object userObject,
					double cost ) {
		this( from, to, name, userObject );
		this.cost = cost;
	}
	
	public ClioEdge( ClioVertex from, ClioVertex to, String name, Object userObject,
					double cost, boolean closure ) {
		this( from, to, name, userObject, cost );
		this.closure = closure;
	}
	
	/**
	 * The copy shares the user object and copies the cost; closure and required start false.
	 */
	public ClioEdge( ClioEdge e ) { 
		this( (ClioVertex)e.getFromVertex(), (ClioVertex)e.getToVertex(),
				e.getName(),
				e.getUserObject(), // this is a shallow copy.
				e.getCost() );
	}

	public double getCost() {
		return cost;
	}
	
	public void setCost( double cost ) {
		this.cost = cost;
	}

	public Object getUserObject() {
		return super.getObject();
	}
	
	public boolean isRealEdge() {
		// Edges created with closure set to true are not real edges.
		return( ! closure );
	}
	
	/**
	 * Return true if this is a required edge in a graph traversal.
	 */
	public boolean isRequired() {
		return required;
	}
	
	/**
	 * Set this edge to be necessicary in a graph traversal.
	 */
	public void setRequired( boolean isRequired ) {
		this.required = isRequired;
	}

	/**
	 * Two edges are equal when they have the same vertices and the same
	 * name.  If this edge is generated from a JoinPathElement, then 
	 * this means that the edge's un-named table, that is, we have two 
	 * aliases (named ranges) pointing at the same table, we can use their
	 * connecting join path element to generate the same Edge.
	 */
	public boolean equals(Object o) {
		// e's ends must be our ends, in either direction.
		ClioEdge e = (ClioEdge)o;
		// e's end-points are 'to' and 'from'
		ClioVertex to = (ClioVertex)e.getToVertex();
		ClioVertex from = (ClioVertex)e.getFromVertex();
		
		// the only way the edges could be the same if e's
		// end points are the same as 'e's end-points.
		//
		if( ! ( to.equals( getToVertex() ) && from.equals( getFromVertex() ) ) ) {
			// the ends of 'e' are not our ends in the same direction, so
			// they must be our ends reversed.
			if( to.equals( getFromVertex() ) ) {
				//
				if( from.equals( getToVertex() ) ) {
					// OK: the names may be Join paths.
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		// otherwise the edges are the same if they have the same name?
		if( e.getName() != null && getName() != null ) {
			return e.getName().equals( getName() );
		} 
	
		// return true if the edges don't both have names.
		return true;
	}

	//
	// get the vertex on the other side of this edge from the specified vertex.
	// 
	public ClioVertex otherSide( ClioVertex v ) {
		// return the other vertex in this graph.
		ClioVertex to = (ClioVertex)getToVertex();
		ClioVertex from = (ClioVertex)getFromVertex();
		// Any vertex other than 'to', even one not on this edge, yields 'to'; Edge.getOtherVertex
		// returns null instead.
		if( v.equals( to ) ) {
			return from;
		} else {
			return to;
		}
	}

	/**
	 * Return a string that describes this ClioEdge.  If a user-provided
	 * object is associated with this edge, return the string of that object;
	 * otherwise return the graph structure's toSring that describes,
	 * the edge.
	 */
	public String toString() {
		// Required edges get a trailing '*' only when a user object is present.
		if( getUserObject() == null ) {
			return super.toString() +"(cost "+getCost()+")";
		}
		return getUserObject().toString()+(isRequired() ? "*" : "");
	}
	
}
