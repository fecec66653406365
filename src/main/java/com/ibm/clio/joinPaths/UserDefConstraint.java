package com.ibm.clio.joinPaths;

import com.ibm.clio.util.OSet;

/**
 * A UserDefConstraint is a join constraint that a user defined.
 */
public class UserDefConstraint extends AbstractJoinConstraint {

	/** Counter used to make the names of user defined constraints unique. */
	private static int udcCount = 0;

	/**
	 * Build the constraint from the tables and attributes of the given join path element.
	 */
	protected UserDefConstraint(JoinPathElement jpe) {

		leftTable = jpe.getLeftTable();
		rightTable = jpe.getRightTable();
		// The attributes must be OSet instances, or these casts throw ClassCastException.
		leftAttributes = (OSet) jpe.getLeftAttributes();
		rightAttributes = (OSet) jpe.getRightAttributes();

		isFromCatalog = false;
		// The static counter suffix keeps names distinct when the same element is converted twice.
		// The first constraint gets ':0'.
		name = JoinPathHelper.convertToString(jpe) + ":" + udcCount;
		udcCount++;
		// jpe must be a JoinPathElmImpl, or this cast throws.
		jpeImpl = (JoinPathElmImpl) jpe;
	}

	/**
	 * Fixed cost, whatever tables are joined.
	 */
	public float getCost() {
		return 2.0f;
	}

	public String toString() {
		return name;
	}
}
