/*
 * Specializes the generic heuristic search with duplicate detection: each node offered through
 * acceptNode is kept only if its state is not yet in the CLOSED list, and accepting it records
 * that state there.
 */
package com.ibm.clio.joinPaths;

import com.ibm.clio.joinPaths.search.HeuristicSearch;
import com.ibm.clio.joinPaths.search.SearchNode;
import com.ibm.clio.joinPaths.search.State;
import com.ibm.clio.util.OSet;

import java.util.Vector;

/**
 * Contains the specific State representation and specialized behaviours
 * to support a generic Heuristic Search Algorithm.
 * 
 */
class JoinPathSearch extends HeuristicSearch {
    static final boolean debug=false; 
    OSet joinPaths;
    Vector CLOSED = new Vector();
	JoinPathFinderImpl finder;
	public static int CLOSED_size = 0; // for timing.
	
	public JoinPathSearch(JoinPathFinderImpl finder) {
		this.finder = finder;
	}


    public boolean acceptNode(SearchNode node) {
        // duplicate states are discarded.
        if (addToClose(node)) {
        	return true;
        } else {
            return false;    
        }
    }


	protected boolean addToClose(SearchNode expandNode) {
		State state = expandNode.getState();
		
		// Vector.contains compares with the state's equals, so two states whose join paths are
		// equal count as duplicates; the scan grows linearly with the size of CLOSED.
		if (CLOSED.contains(state)) {	
			return false;
		}
		
		CLOSED.add(state);
		// Static, so this counts accepted states across every JoinPathSearch instance, unlike
		// getCLOSEDsize, which counts only this search.
		CLOSED_size++;
		return true; 	
	}
	

	protected Vector getCLOSEList() {
		return CLOSED;
	}
	
	public int getCLOSEDsize() {
		return CLOSED.size();
	}
	
	public int getOPENsize() {
		return Q.size();
	}
	
}
