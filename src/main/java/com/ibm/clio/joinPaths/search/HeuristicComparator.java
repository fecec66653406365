package com.ibm.clio.joinPaths.search;

import java.util.Comparator;

/**
 * Orders heuristic search nodes by their evaluation function F.
 */
class HeuristicComparator implements Comparator {

	/**
	 * Smaller F sorts first.
	 */
	public int compare(Object o1, Object o2) {
		HeuristicSearchNode n1 = (HeuristicSearchNode) o1;
		HeuristicSearchNode n2 = (HeuristicSearchNode) o2;
		float f1 = n1.getF();
		float f2 = n2.getF();
		
		// F values closer than 0.000001 count as equal, e.g. 1.0 and 1.0000005 compare as 0.
		if( Math.abs( (double) f1 - f2 ) < 0.000001 ) {
			return 0;
		} else if( f1 < f2 ) {
			return -1;
		}
		return 1;
	}

	/** 
	 * Return true if both nodes compare as equal.
	 * @param o1
	 * @param o2
	 * @return
	 */
	public boolean equals( Object o1, Object o2 ) {
		if (compare(o1, o2)==0)
			return true;
		else 
			return false;
	}

}
