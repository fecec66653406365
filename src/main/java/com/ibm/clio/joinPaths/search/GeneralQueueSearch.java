package com.ibm.clio.joinPaths.search;

/**
 * A general search engine that uses a queue to manage pending tree-nodes for search.
 * To use this search a user should
 * <ul>
 * <li> extend SearchNode to create sub-classes which contain extra information
 * as needed for a specific search.
 * <li> extend State to create sub-classes which contain extra information
 * as needed for a specific search.
 * <li> extend GeneralQueueSearch to create a sub-class that overrides acceptNode
 * </ul>
 */
public abstract class GeneralQueueSearch {
	//
	// Variables

	private static final transient boolean debug = false;
	
	/** The queue of states to expand. */
	protected GeneralQueue Q;

	/**
	 * The constructor takes a queue object and creates a GeneralQueueSearch
	 * that uses that 'type of queue', e.g., FIFO or LIFO.
	 */
	public GeneralQueueSearch( GeneralQueue Q ) {
		// The queue's ordering alone decides which node is expanded next.
		this.Q = Q;
	}

	/**
	 * Add the given search node to the search queue.
	 */
	protected void addNode( SearchNode node ) {
		Q.add( node );
	}

	/**
	 * Run a queue-based search.
	 * @return a search node corresponding to a goal state.
	 */
	public SearchNode search() {
		// Remove elements from the front of the queue, checking to see 
		// whether they are good states.  Stop when the queue is empty.
		while( ! Q.isEmpty() ) {
			// The goal test happens when a node is removed, not when it is generated. With an
			// ordered queue, the goal returned is the first one to reach the front.
			SearchNode expandNode = (SearchNode)Q.removeFront();
			if( expandNode.getState().isGoal() ) {
				// return this goal node to the caller.
				return expandNode;
			} else {
				// check whether we should expand this node or not.
				if( acceptNode(expandNode) ) {
					// Nothing here records visited states, so acceptNode is the only place to stop
					// a state being expanded again.
					expandNode.expand( Q );
				}
			}
		}
		// the queue is empty, there are no more nodes to search, and the goal has not been met.
		return null;
	}

	/**
	 * Abstract method to decide whether a particular search tree node should 
	 * be accepted or rejected.
	 */
	public abstract boolean acceptNode( SearchNode node ) ;
}
