package com.ibm.clio.joinPaths.search;

import java.util.Iterator;

/**
 * Interface to the queue used for a general queue search method.
 */
public interface GeneralQueue {

/**
 * Add an object to the queue.
 * (Specific sub-search methods might create objects of their own class 
 * that they add to the queue. This typically happens during a 'move-gen'.)
 */
public void add( Object o );

/**
 * Remove the first element from the front of the queue.
 */
public Object removeFront();

/**
 * Check to see whether the queue is empty.
 * Return true if the queue is empty, false otherwise.
 */
public boolean isEmpty();

/**
 * Return the number of elements in the queue.
 */
public int size();

/**
 * Return an iterator over the elements that are in the queue.
 */
public Iterator iterator();

}
