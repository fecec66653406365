package com.ibm.clio.joinPaths.search;

/**
 * A general search algorithm that uses a priority queue, which operates like a
 * best-first search, to perform the search.
 */
public class HeuristicSearch extends GeneralQueueSearch {

	public HeuristicSearch() {
		// The queue is kept in ascending F, so the lowest-F node is expanded next.
		super(new PriorityQueue(new HeuristicComparator()));
	}

	/**
	 * Add the start state to the search: i.e. create a search node for it. Since
	 * our queue is ordered by the evaluation function F, we just have to add the
	 * state into the queue.
	 */
	public void addState( State state ) {
		super.addNode( new HeuristicSearchNode( state ) );
	}

	/**
	 * Decide whether to accept a node's state or not.
	 * This base-class implementation always accepts any state.
	 */
	public boolean acceptNode( SearchNode node ) {
		// Subclasses override this to prune. Rejected nodes are dropped without expansion.
		return true;
	}
}
