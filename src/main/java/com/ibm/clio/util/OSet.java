package com.ibm.clio.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * An ordered set: a Vector that keeps its members in the order they were
 * added and holds no two members that are equal.  Two OSets are equal when
 * they hold the same members, whatever their order.
 */
public class OSet extends Vector {

	/**
	 * Create an empty set.
	 */
	public OSet() {
		super();
	}

	/**
	 * Create an empty set with room for the given number of members.
	 */
	public OSet( int initialCapacity ) {
		super( initialCapacity );
	}

	/**
	 * Create a set holding the members of the given collection, in its
	 * order; a member equal to an earlier one is left out.
	 */
	public OSet( Collection c ) {
		super( c.size() );
		for( Iterator i = c.iterator(); i.hasNext(); ) {
			add( i.next() );
		}
	}

	/**
	 * Append the object unless the set already holds an equal member.
	 * @return true if the object was added, false if it was already held.
	 */
	public synchronized boolean add( Object o ) {
		if( contains( o ) ) {
			return false;
		}
		return super.add( o );
	}

	/**
	 * Return true if the set holds a member equal to the given object.
	 */
	public boolean containsMember( Object o ) {
		return contains( o );
	}

	/**
	 * Return true if every member of this set is a member of the other set.
	 */
	public boolean isSubsetOf( OSet other ) {
		for( int i = 0; i < size(); i++ ) {
			if( ! other.containsMember( elementAt( i ) ) ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Return true if 'o' is an OSet holding the same members as this set,
	 * in any order.
	 */
	public synchronized boolean equals( Object o ) {
		if( o == this ) {
			return true;
		}
		if( !( o instanceof OSet ) ) {
			return false;
		}
		OSet other = (OSet)o;
		return size() == other.size() && isSubsetOf( other ) && other.isSubsetOf( this );
	}

	/**
	 * The sum of the members' hash codes, which does not depend on their order.
	 */
	public synchronized int hashCode() {
		int h = 0;
		for( int i = 0; i < size(); i++ ) {
			Object member = elementAt( i );
			if( member != null ) {
				h += member.hashCode();
			}
		}
		return h;
	}
}
