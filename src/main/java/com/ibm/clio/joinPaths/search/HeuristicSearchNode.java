package com.ibm.clio.joinPaths.search;

/**
 * A search node that carries a heuristic estimate of the cost to the goal.
 */
public class HeuristicSearchNode extends SearchNode {
	
	/** The heuristic estimate of the rest of the path to the goal. */
	protected float h;

	/**
	 * must have a starting state
	 * 
	 * @param startState
	 */
	public HeuristicSearchNode(State startState) {
		this( startState, null, null );
	}

	public HeuristicSearchNode(State state, SearchNode parent, Object op) {
		super(state, parent, op);
		// The state must implement Heuristic or this cast throws. h stays fixed unless computeH is
		// called.
		h = ((Heuristic)state).h();
	}

	/**
	 * Compute the heuristic estimate from the state within this node.
	 * (we need a heuristic estimate so this node probably has a heurstic state!)
	 */
	protected void computeH() {
		// Refreshes h; getF uses whatever value was last stored.
		h = ((Heuristic)state).h();
	}

	/**
	 * Return the heuristic cost estimate for this node.
	 */ 
	public float getH() {
		return h;
	}
	/**
	 * Return the evaluation function F for this node. 
	 * This is the summation of the 'path cost' G and the heuristic estimate H.
	 */
	public float getF() {
		// E.g. path cost 5 and h 3 give F 8, the key the priority queue sorts on.
		return pathCost + h;
	}
	
	public String toString() {
		return super.toString() + ":F="+getF();
	}
	
	/** 
	 * Generate a search node that has this node as its parent.
	 */
	protected SearchNode generateNode( State state ) {
		return new HeuristicSearchNode( state, this, state.getOperator() );
	}
}
