package com.ibm.clio.joinPaths.search;

import java.util.Collection;

/**
 * A state in a search space.
 */
public interface State {
/**
 * Return true if this state is a goal state.
 */
public boolean isGoal();

/**
 * Return the 'cost' of this state. Sometimes the cost is associated
 * with the 'move' from the parent state. This parameter defines the 
 * goal's cost, and thus has to respect the same mechanics used by 
 * successors--typically node costs are added to compute a total
 * path cost to a goal.
 */
public float getCost();

/**
 * Return an operator that describes how this state was generated from its predecessor.
 */
public Object getOperator();

/**
 * Return a collection of successor states from the state within a 
 * search node.
 */
public Collection successors();

}
