package com.ibm.clio.joinPaths.search;

import java.util.Iterator;

/**
 * a search node contains a state that (may) cause the search engine to make
 * moves around the search graph.
 *
 */
public abstract class SearchNode {
	
	/** the current state in this search node. */
	protected State state;
	/** the parent search node--i.e. where did we come from. */
	protected SearchNode parent;
	/** the depth on the path from the root to this node. */
	protected int depth;
	/** the G value in the search--the total cost of the path to the root of the graph. */
	protected float pathCost;
	/** the operation object that was used to generate this state from the parent state. */
	protected Object operation;

	/**
	 * must have a starting state.
	 * 
	 * @param startState
	 */
	public SearchNode(State startState) {
		// A root node: no parent or operator, depth 0.
		this( startState, null, null );
	}
	
	/**
	 * Construct a new search node that has the same state as the 
	 * 'currentState' object.
	 */
	public SearchNode( State currentState, SearchNode parent, Object op ) {
		state = currentState;
		this.parent = parent;
		this.operation = op;
		// Path cost includes the root's own state cost. E.g. root cost 1 and child cost 2 give the
		// child depth 1 and pathCost 3.
		if( this.parent != null ) {
			this.depth = this.parent.depth + 1;
			this.pathCost = this.parent.pathCost + state.getCost();
		} else {
			this.depth = 0;
			this.pathCost = state.getCost();
		}
	}
	
	/**
	 * Return the current state for this node.
	 */
	public State getState() {
		return state;
	}
	
	/**
	 * return the parent of this search node in this search graph.
	 */
	public SearchNode getParent() {
		return parent;
	}
	
	/**
	 * return the depth of this node from the root of the search tree,
	 */
	public int getDepth() {
		return depth;
	}
	
	/**
	 * Return the cost of the path to this node. 
	 */
	public float getPathCost() {
		return pathCost;
	}
	
	/**
	 * Generate the successor search-nodes from this node's state.
	 * The successor nodes are added to the specified queue.
	 */
	public void expand( GeneralQueue queue ) {
		// getState().successors() returns the sucessor states from this node's state.
		Iterator s = getState().successors().iterator();
		// Every successor becomes a node and is queued in the collection's iteration order.
		// acceptNode applies only when a node is later removed.
		while( s.hasNext() ) {
			State state = (State)s.next();
			// The subclass chooses the node type, so costs and heuristics follow the parent chain.
			SearchNode node = generateNode( state );
			queue.add( node );
		}
	}
	
	/** generate a new sub-class of a search node from the given state. */
	protected abstract SearchNode generateNode(State state);
	
	/** Return a string version of the state held in this node. */
	public String toString() {
		return state.toString();
	}
}
