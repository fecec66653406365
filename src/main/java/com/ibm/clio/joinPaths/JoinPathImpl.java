package com.ibm.clio.joinPaths;

import com.ibm.clio.util.OSet;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Purpose: A Join Path is a list of ForeignKeys that, given a list of target
 * tables, forms a Join Path that is contiguous. A Join Expression is the
 * SQL resulting from a Join Path. A Join Expression contains conditions
 * that join two tables at a time.
 *
 */
class JoinPathImpl extends OSet implements JoinPath, java.lang.Comparable, java.io.Serializable {
      
	/**
	 * theTables must always equal the end tables of the current elements; every add and remove
	 * path below updates it.
	 */
	private OSet theTables; // all tables in this join path.
	private float cost; // cost of visiting this join path

    public JoinPathImpl() {
        theTables = new OSet();
        cost = 0.0f;
    }


	public JoinPathImpl(JoinPath jPath) {
		// The elements are shared with jPath, not cloned; the cost is copied.
		super(((JoinPathImpl)jPath).size());

		JoinPathImpl jp = (JoinPathImpl) jPath;
		cost = jp.cost;

		// copy all the elements
		theTables = new OSet();

		for(int k=0 ; k<jp.size(); k++){
			JoinPathElmImpl jpe = (JoinPathElmImpl) jp.elementAt(k);
			addElement(jpe); // jpe contains join reference.
		}
	}



	// not supported; use addElement() instead.
	public void add(JoinConstraint jc) {
		throw new UnsupportedOperationException();
	}


	protected void addElement(JoinConstraint jc) {
		// Constraints added without an operation are treated as inner joins.
		addElement (jc, JoinPathHelper.INNER_JOIN);
	}

	protected void addElement (JoinConstraint jc, int operation) {	
		// The end tables are recorded before the constraint is wrapped in a new element carrying
		// the operation.
		theTables.add(jc.getLeftTable());
		theTables.add(jc.getRightTable());
		JoinPathElmImpl jpe = new JoinPathElmImpl(jc, operation);

		super.addElement(jpe);
	}

	protected void addElement(JoinPathElement jpe) {
		// tables at the beginning and end of the join path element need to be updated.
		theTables.add(jpe.getLeftTable());
		theTables.add(jpe.getRightTable());
		super.addElement(jpe);
	}


	protected boolean removeElement(JoinPathElement jpe) {
		// must do what Vector does
		if (!(super.removeElement(jpe))) {
			return false;
		}

		recomputeTableList();
		return true;

	}
	
	/**
	 * Rebuilds theTables from scratch from the remaining elements, so tables used only by removed
	 * elements drop out.
	 */
	private void recomputeTableList() {
      // since theTables was changed, we now add back all the tables that are involved 
      // in each JoinPathElement.
		theTables = new OSet(theTables.size()+1);
	
		for(int i=0; i<size(); i++){
			JoinPathElmImpl jpe = (JoinPathElmImpl) elementAt(i);
			theTables.add(jpe.getLeftTable());
			theTables.add(jpe.getRightTable());
		}
	}
	
	protected void pruneElementsNotContaining(OSet usedTables) {
		// if JoinPathElement does not contain the tables in the given list
		// then it should be removed.
		for (int i = 0; i<size(); i++){
			// An element is kept only when both of its end tables are in usedTables.
			JoinPathElmImpl jpe = (JoinPathElmImpl) elementAt(i);
			JoinConstraint jc = jpe.getJoinConstraint();
            // for a constraint to be valid, both of its end points must be in the list.
			if (!usedTables.containsMember(jc.getLeftTable()) ||  
			    !usedTables.containsMember(jc.getRightTable())) {
			    removeElementAt(i);
			    // Removal shifts later elements down by one, so the index is stepped back; without
			    // this, the element after a removed one would be skipped.
			    i--;
			}
		}

        // since the list of vertices may have changed, we need to recompute.
		recomputeTableList();
	}

    
	public void pruneElementsContaining(OSet removedTbls) {
		// This is the opposite of pruneElementsNotContaining().
		// In this case, if JoinPathElement does contain the tables in the given list
	 	// then it should be removed.
        for(int i = 0; i < size(); i++) {
           // An element is removed when either end table is in removedTbls. The index is stepped
           // back after each removal for the same reason as above.
           JoinConstraint jc = ((JoinPathElmImpl) elementAt(i)).getJoinConstraint();
           if (removedTbls.containsMember(jc.getLeftTable()) || 
            	removedTbls.containsMember(jc.getRightTable())) {
                removeElementAt(i);
                i--;
            }
        }

        // since the list of vertices may have changed, we need to recompute.
    	recomputeTableList();
	}

	/*
		Compare the given join constraint with existing join constraints in 
		the join path and return true if the join constraint is already in 
		the join path.
	*/
	boolean containsConstraint(JoinConstraint jc) {
		for (int i = 0; i<size(); i++){
			// compare JoinConstraint contained in JoinPathElement.
			JoinPathElmImpl jpe = (JoinPathElmImpl) elementAt(i);
			ForeignKey existingConstraint = (ForeignKey) jpe.getJoinConstraint();
			// Stops at the first stored constraint equal to jc.
			if (existingConstraint.equals(jc)) return true;
		}
	
		return false; 
	}

    
    public void setCost(float cost) {
        this.cost = cost;
    }
    
    
	// always returns 0.0 since JoinPathImpl does not hold any reference to JoinPathFinder.
	public float evaluate() {
		return 0.0f;
	}


	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		return sb.toString();
	}

	boolean includesAllOf(Collection tableList) {
		// all of the given tables must exist in the join path's tables
		return (theTables.containsAll(tableList));
	}

	/**
	 * compare to JoinPathImpl (this vs o) by cost.
	 */
	public int compareTo(Object o) {
		JoinPathImpl otherJP = (JoinPathImpl) o;
		// Orders by descending cost.
		return Float.compare(otherJP.cost, this.cost);
	}



	// begin implementation of JoinPath interface
	// these methods are called by users of JoinPathFinder.



	/**
	 * This method returns all tables and implicit tables involved in this join path.
	 *
	 * foo.f1 = bar.f1 AND bar.a2 = foo.a2
	 * foo ---> bar
	 * bar ---> foo
	 * bar ---> bar.a2
	 * foo ---> foo.a2
	 *
	 * all tables: foo, bar, bar.a2, foo.a2
	 *
	 * @return Collection a list of table name involved in this join
	 */
	public Collection getTables() {
		// Returns the live table set rather than a copy, so changing it breaks the sync with the
		// elements.
		return theTables;
	}


	/**
	 * This returns the cost of computing this JoinPath against a catalog. High numbers indicate 
	 * high cost, costly join paths should be used as a last resort for inference.
	 */
	public float getCost() {
		return cost;
	}

	/**
	 * Each JoinPathElement in the collection represents a JoinCondition. The JoinPathElement
	 * is created from a FK.
	 *
	 * @return a list of JoinPathElement
	 */
	public Collection getJoinPathElements() {
		// The path itself is the ordered element collection.
		return this;
	}


	/**
	 * This method collects all join conditions from join path elements in the given JoinPath
	 * and returns them in set of join conditions as a JoinExpression.
	 * @return JoinExpression
	 */
	public Collection getConditions()
	{
		// join conditions should not be redundant. An OSet accomplishes this.
		OSet conditions = new OSet();
	
		for (int f = 0; f < size(); f++) {
			JoinPathElmImpl jpe = (JoinPathElmImpl) elementAt(f);
			JoinConstraint constraint = jpe.getJoinConstraint();
			
			// Attributes are paired by position, e.g. left (a, b) and right (x, y) give a = x and
			// b = y. The right list must be at least as long as the left, or next() throws.
			Iterator keyAttrs = constraint.getLeftAttributes().iterator();
			Iterator fkAttrs = constraint.getRightAttributes().iterator();
			while (keyAttrs.hasNext()) {
				JoinColumn keyColumn = (JoinColumn) keyAttrs.next();
				JoinColumn fkColumn = (JoinColumn) fkAttrs.next();
				// Every generated condition uses "=". Duplicates collapse in the OSet.
				JoinConditionImpl cond = new JoinConditionImpl(keyColumn, "=", fkColumn);
				conditions.add(cond);
			}
		}
		return conditions;
	}


	/**
	 * determines if the join path contains the given join constraint/reference
	 * @param jc join constraint
	 * @return the first JoinPathElement in the join path that matches the given join
	 * constraint, null otherwise.
	 */
	public JoinPathElement usesJoinConstraint(JoinConstraint jc) {
		// if ref (jc) exists in this join path, then jc should exist as JoinPathElement.
		for (int f = 0; f < size(); f++) {
			// Foreign keys and user-defined constraints both extend AbstractJoinConstraint. The
			// first matching element is returned.
			JoinPathElmImpl jpe = (JoinPathElmImpl) elementAt(f);

			// compare join path constraint & the given constraint/reference.
			if ( ((AbstractJoinConstraint)jc).matches((AbstractJoinConstraint) jpe.getJoinConstraint()))
				return jpe;
		}

		return null;
	}




	/**
	 * determines if the join path contains the given parms.
	 * A JoinTable has no catalog, so the catalog is not compared.
	 * @param catalogName, catalog name of the table
	 * @param schemaName, schema name of the table; null or empty matches any schema
	 * @param tableName, name of the table
	 * @return true, if the join path uses the given table, false otherwise.
	 */
	public boolean usesTable(String catalogName, String schemaName, String tableName) {
		for (Iterator i = getTables().iterator(); i.hasNext();) {
			JoinTable table = (JoinTable) i.next();
			if (isTable(table, schemaName, tableName, false)) return true;
		}
		return false;
	}

	/**
	 * true if the table has the given name (or alias, when aliasCounts) and, where a schema is
	 * given (not null, not empty), the given schema.
	 */
	private static boolean isTable(JoinTable table, String schemaName, String tableName, boolean aliasCounts) {
		if (schemaName != null && schemaName.length() > 0 && !schemaName.equals(table.getSchemaName()))
			return false;
		return tableName.equals(table.getName()) || (aliasCounts && tableName.equals(table.getAlias()));
	}



	/**
	 * determines if the join path contains the given parms: a condition of the path has a column
	 * of that table (by name or alias) with that name. The catalog is not compared.
	 * @param catalogName, catalog name of the table
	 * @param schemaName, schema name of the table; null or empty matches any schema
	 * @param tableName, name or alias of the table
	 * @param attrName, name of table's attribute
	 * @return true, if the join path uses the given attribute/column, false otherwise.
	 */
	public boolean usesAttribute(String catalogName, String schemaName, String tableName, String attrName)
	{
		for (int f = 0; f < size(); f++) {
			JoinPathElmImpl jpe = (JoinPathElmImpl) elementAt(f);
			for (Iterator c = jpe.getConditions().iterator(); c.hasNext();) {
				JoinCondition cond = (JoinCondition) c.next();
				if (isColumn(cond.getLeftColumn(), schemaName, tableName, attrName) ||
				    isColumn(cond.getRightColumn(), schemaName, tableName, attrName)) return true;
			}
		}
		return false;
	}

	/**
	 * true if the column has the given name and belongs to the given table (by name or alias).
	 */
	private static boolean isColumn(JoinColumn col, String schemaName, String tableName, String attrName) {
		return col.getTable() != null && isTable(col.getTable(), schemaName, tableName, true)
				&& attrName.equals(col.getColumn().toString());
	}

	/**
	 * This method validates constraints that contains in a join path element are valid or not
	 * @return true, if all constraints are valid in the join path element
	 * false, otherwise.
	 */
	public boolean isValid() {
		// A path with no elements counts as valid.
		for (Iterator i=getJoinPathElements().iterator(); i.hasNext();) {
			JoinPathElement jpe = (JoinPathElement) i.next();
			if (jpe.isValid() == false) return false;
		}
		return true;
	}

	// end implemented interface methods

}
