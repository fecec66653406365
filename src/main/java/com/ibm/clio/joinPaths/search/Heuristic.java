package com.ibm.clio.joinPaths.search;

/**
 * Defines an interface of a heuristic calculator that can be used 
 * with search algorithms.
 * 
 */
public interface Heuristic {

/**
 * Compute the heuristic value in terms of the costs to the goal.
 */
public float h();

}
