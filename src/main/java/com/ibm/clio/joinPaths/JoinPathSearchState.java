package com.ibm.clio.joinPaths;

import com.ibm.clio.joinPaths.search.Heuristic;
import com.ibm.clio.joinPaths.search.HeuristicSearch;
import com.ibm.clio.joinPaths.search.State;
import com.ibm.clio.util.ClioEdge;
import com.ibm.clio.util.ClioGraph;
import com.ibm.clio.util.ClioVertex;
import com.ibm.clio.util.OSet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

class JoinPathSearchState implements State, Heuristic {
	private final transient boolean debug=false; 
	private transient ClioGraph joinGraph;

	private HeuristicSearch search; // -- to access Sets for this search.
	private JoinPathFinderImpl finder; 

	private JoinPathImpl thePath;
	private JoinTableImpl lastTable;  // -- starting table when the path is empty.
	private OSet tablesToJoin;
	private float cost;
	private JoinPathElement lastJPE;

	private boolean useListTablesOnlyFlag = false; // true: only tables from the table list may be added
	private boolean useSelectedJoinPathFlag = false;
     
	/**
	 * Static counters shared by every search, for statistics only.
	 */
	static public int totalNumSuccessors = 0;  // -- statistics gathering.
	static public int successorsCalls = 0;

	/**
	  create a new JoinPathSearchState using given parameters.

	  @param currentPath, the current join path that contains the valid path.
      */
	public JoinPathSearchState(HeuristicSearch search, JoinPathFinderImpl finder, JoinPathImpl currentPath) {
		this.search = search;
		this.finder = finder;
		// This is the finder's own list. changeToCover later replaces the reference without
		// copying.
		tablesToJoin = (OSet) finder.getTableList();
		joinGraph = finder.getJoinGraph();
		thePath = currentPath; 
		useListTablesOnlyFlag = finder.getUseListTablesOnlyFlag();
		
		// For an empty path, the start table is the target with the most neighbours, and ties keep
		// the earlier table. Degrees 2, 5, 5 pick the second table. The target list must not be
		// empty.
		if (thePath.getJoinPathElements().size() == 0) {
			// if the initial join path is empty, then select the most likely starting table:
			// the Table that has the highest number of edges leading from it.
			lastTable = (JoinTableImpl) tablesToJoin.firstElement();
			int maxDegree = lastTable.getVertex().allNeighbors(joinGraph).size();

			for(int i = 1; i < tablesToJoin.size(); i++) {
				JoinTableImpl nextTable = (JoinTableImpl) tablesToJoin.elementAt(i);
				int tabDegree = nextTable.getVertex().allNeighbors(joinGraph).size();

				if (tabDegree > maxDegree) {
					maxDegree = tabDegree;
					lastTable = nextTable;
				}
			}
			lastJPE = null; 
		}
		else
			// pick the last element from the list of join path elements
			lastJPE = (JoinPathElement) ((OSet) currentPath.getJoinPathElements()).lastElement();

		// Cost is computed only once an element exists; an empty path keeps a cost of 0.
		if (lastJPE != null) {
			computeCost();
		}
	}

	protected OSet getTablesToJoin() {
		return tablesToJoin;
	}
	
	public JoinPathImpl getJoinPath() {
	 	return thePath;
	}

	/**
	 * Called by the search engine to determine when to terminate the search.
	 */
	public boolean isGoal() {
		if (thePath == null) return false;
		// The goal is reached once every target table is in the path. Extra tables in the path are
		// allowed.
		return tablesToJoin.isSubsetOf((OSet) thePath.getTables());
	}

	/**
	  get successors for this state (node)
	*/
	public Collection successors() {

		successorsCalls++;
        
		Vector succList = new Vector();
 		OSet tbls = (OSet) thePath.getTables();

		if (tbls.size() != 0) {
            // -- start with the last element first
            for (int i = tbls.size()-1; i >= 0; i--) {
            		this.successorHelper(succList, (JoinTableImpl) tbls.elementAt(i));
 			}
		} else {
			// With no tables yet, expansion starts from the start table chosen in the constructor.
			this.successorHelper(succList, this.lastTable);
		}
		
		totalNumSuccessors += succList.size();
		return succList;

	}


	private void successorHelper(Vector succList, JoinTableImpl table) {
		ClioVertex vertex = table.getVertex();
		
		// returns a set of ClioEdge objects.
		Set edges = vertex.allEdges(this.joinGraph);
		
		// Compute all of the next states.
		Iterator e = edges.iterator();
		
		while (e.hasNext()) {
			ClioEdge edge = (ClioEdge) e.next();
			ClioVertex endPoint = edge.otherSide(vertex);
			
			// Don't allow revisits to anything already traversed on this path.
			JoinTable nextTbl = (JoinTable) endPoint.getUserObject();
			// An edge is skipped when its far table is outside the target list (list-only mode),
			// already in the path, or the current table itself.
			if ( (this.useListTablesOnlyFlag && !tablesToJoin.contains(nextTbl)) ||
				 ((thePath != null) && 
				 ((thePath.getTables().contains(nextTbl)) || 
				   vertex.getUserObject().equals(nextTbl))) 
			   ) {
				continue;
			}
                      
			JoinPathImpl nextPath;
			
			if (thePath != null) {
				// Each successor gets its own copy of the element list, so thePath is not changed
				// by expansion.
				nextPath = new JoinPathImpl (thePath);
			} else {
				nextPath = new JoinPathImpl();
			}
			// Pick the Join expression for this link
			JoinPathElement jpe = (JoinPathElement) edge.getUserObject();
			
			nextPath.addElement(jpe);
			
			// Skip paths already found as goals.
            if (finder.isInGoals(nextPath)) {
				continue;
            }

			JoinPathSearchState nextState = new JoinPathSearchState(search, finder, nextPath); 
			succList.add(nextState);
		}
	}
     
    
	/**
	 * Returns the cost of this state, taken from the last join path element added.
	 */
	public float getCost()
	{
		return cost;
	}


	/**
	 * Returns the last join path element added to this state's path.
	 */
	public Object getOperator() {
		return this.lastJPE;
	}


	// no history of previous solutions is kept; every element gets the neutral credit.
	float getHistoryCredit(JoinPathElement dep) {
	 return 1.0f;     
	}

	
	/**
	  change the current join table list from the current one to the given ones
	  ie revise tables to join (list of user tables and implicit tables.)
	  @param toCover
	*/
	public void changeToCover(OSet toCover) {		
		tablesToJoin = toCover;
	}

	
	public String toString() {
		return thePath.toString();
	}

	
	public boolean equals(Object otherState) {
		// States are equal when their join paths are equal. Comparing with any other type throws
		// ClassCastException.
		JoinPathSearchState otherJP = (JoinPathSearchState) otherState;
		if (otherJP.getJoinPath().equals(this.getJoinPath()))
			return true;
		else 
			return false;
	}

	/**
	 * private method to set the "cost" variable for this state.
	 */
	private void computeCost()
	{
		float credit = getHistoryCredit(lastJPE);

		// getHistoryCredit always returns 1.0, so the cost comes from the last element.
		if (credit > 1.0) {
			cost = 0;
		} else {
			cost = lastJPE.getCost();
		}
	}


	/**
	 * this heuristic returns 0.0 when all tables are found in the join path.
	 * It also returns number close to 0 when most tables are found in the join path.
	 * Otherwise, it returns number close to 1, indicating more tables are missing.
	 */
	public float h() {
		float h = 0.0f;

		int count = 0;
		OSet tbls = (OSet) thePath.getTables();
		
		for(int i = 0; i < tbls.size(); i++) {
			JoinTable curTbl = (JoinTable) tbls.elementAt(i);
			if (tablesToJoin.containsMember(curTbl)) count++;
		}

		// This is the fraction of target tables still missing: 3 of 4 present gives 1 - 0.75 =
		// 0.25. An empty target list gives 0/0, i.e. NaN.
		h = 1.0f - ((float)(count)/ tablesToJoin.size());
		
		return h;
	}
}
