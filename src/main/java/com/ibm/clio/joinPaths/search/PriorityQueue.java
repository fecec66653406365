package com.ibm.clio.joinPaths.search;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * PriorityQueue is a queue that inserts objects into the queue
 * based upon a priority value in the objects. This queue works just like a FIFO-queue
 * but it adds elements into any position in the queue based upon their priority
 * value.
 */
public class PriorityQueue implements GeneralQueue {

	public PriorityQueue( Comparator comparator ) {
		this.comparator = comparator;
	}
	
	/** the linked list of elements in the queue. */
	protected LinkedList queue = new LinkedList();
	/** the user-provided comparator class used to compare priority elements. */
	protected Comparator comparator;

	/**
	 * Add an object to the queue based upon its priority value in the queue.
	 */
	public void add( Object object ) {
		// An empty list needs no scan; the loop below would also just append.
		if( queue.isEmpty() ) {
			queue.add( object );
			return;
		}
		// search the queue to find the correct position for this object.
		ListIterator li = queue.listIterator(0);
		while( li.hasNext() ) {
			// Insertion goes before the first element that is strictly greater. Equal-priority
			// objects therefore stay in arrival (FIFO) order.
			Object lElm = li.next();
			// compare the object to be added to the queue with the object in the 'lElm'.
			// if the new object is less than lElm, then insert it before 'lElm';
			// otherwise keep moving towards the end of the queue.
			if( comparator.compare( lElm, object ) > 0 ) {
				// new object is less than the current element. Step back so
				// that the new object is inserted before this element.
				li.previous();
				// The cursor now sits before the larger element, which is where li.add inserts.
				break;
			}
		}
		// now that we have found the correct insertion location (either at
		// the end or inside the queue) insert the object.
		li.add( object );
		return;
	}

	/**
	 * Remove an object from the front of this queue.
	 */
	public Object removeFront() {
		// Throws NoSuchElementException on an empty queue; callers check isEmpty first.
		Object object = queue.getFirst();
		queue.removeFirst();
		return object;
	}

	/**
	 * Return true if the queue is empty; false otherwise.
	 */
	public boolean isEmpty() {
		if( queue.size() == 0 ) {
			return true;
		}
		return false;
	}

	/**
	 * Return the number of elements in the queue.
	 */
	public int size() {
		return queue.size();
	}
	
	/**
	 * Return an Iterator object over all of the objects in the queue.
	 */
	public Iterator iterator() {
		return queue.iterator();
	}
	
	/**
	 * Return the actual queue used by this GeneralQueue implementation
	 */
	public LinkedList getQueue() {
		// Returns the live list, so changes made through it bypass the ordering in add.
		return queue;
	}

	public String toString() {
		return queue.toString();
	}

}
