package com.ibm.clio.joinPaths;

import com.ibm.clio.util.ClioVertex;
import com.ibm.clio.util.OSet;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class JoinTableImpl implements JoinTable {

    String schemaName;
    String name;
    String alias;
    Object sqlTable;
    
	// -- can a table have both primary and foreign key? yes (dept table with dnu and dmgr)
	
	// 
	// maps Primary Key constraints to tables that refer to it.
	// The OSet is a list of foreign keys that reference this table.
	OSet foreignReferences;
		
	// maps Foreign Key constraints from this JoinTableImpl to other tables. 
	OSet refersTo;


	// not used & null.
	Vector pkColumns;
	
	Hashtable fkColumns; // maps foreign key names to collections of columns.

	// -- needed for JoinPaths and Search.
	ClioVertex vertex;

	public JoinTableImpl(JoinTable joinTable) {
		// The schema, name, alias and SQL table are copied from joinTable, but a new vertex and
		// empty reference sets are created.
		this (joinTable.getSchemaName(),
                  joinTable.getName(),
                  joinTable.getAlias(),
                  joinTable.getSQLTable());
	}

 	public JoinTableImpl(String schemaName, String name, String alias, Object sqlTable) {
        this.sqlTable = sqlTable;
        this.schemaName = schemaName;
		this.name = name;
		this.alias = alias;
		// -- this is not internal to the JoinTable. It is needed for the Join Path search.
		this.vertex = new ClioVertex(toString(), this);
		this.foreignReferences = new OSet();
		this.refersTo = new OSet();

		pkColumns = null;
		fkColumns = new Hashtable();
	}

	ClioVertex getVertex() {
		return vertex;
	}
	
	void setVertex(ClioVertex vertex) {
		this.vertex = vertex;
	}
	
	public OSet getNeighbors() {
		Set neighbors = vertex.allNeighbors();
		OSet tables = new OSet(neighbors.size());
		
		for(Iterator i = neighbors.iterator(); i.hasNext(); ) {
			ClioVertex vertex = (ClioVertex) i.next();
			// The neighbours' user objects are tables, so the result is a set of tables.
			tables.add(vertex.getUserObject());
		}
		
		return tables;
	}	

    public Object getSQLTable() {
    	return this.sqlTable;
    }
    
	/**
	 * Returns a set of constraints which reference columns as a FK in this table
	 **/
	public OSet getReferences() {
		return refersTo;
	}
	

	OSet getForeignReferences() {
		return foreignReferences;
	}
		

	/**
	 * Primary-key side: constraints go into foreignReferences, not refersTo.
	 */
	void addPKRefersTo(JoinConstraint constraint) {
		this.foreignReferences.add(constraint);
	}


	/**
	 * Foreign-key side: constraints go into refersTo.
	 */
	void addFKRefersTo(JoinConstraint constraint) {
		this.refersTo.add(constraint);
	}
	
	
	/**
	 * The constraint is removed from both sets, whichever side it was added to.
	 */
	void removeConstraint(JoinConstraint constraint) {
		this.foreignReferences.remove(constraint);
		this.refersTo.remove(constraint);
	}
	

	/**
	 * @param fkName is the name of the Foreign key
	 * @return Collection of columns stored for the given foreign key.
	 **/
	public Collection getForeignKeyColumnsFor(String fkName) {
		// Returns null when no columns are stored under fkName.
		return (Collection) fkColumns.get(fkName); 
	}


	Collection getPrimaryKeyColumns() {
		return pkColumns;
	}

	protected boolean matches(String schema, String name, String alias) {
		// The schema is ignored when either side's is null. The names must match exactly. Aliases
		// match only when both are null or both are equal, so a null and a non-null alias never
		// match.
		if (schema == null || getSchemaName() == null || getSchemaName().equals(schema)) {
			if (getName().equals(name)) {
				if (alias == null && getAlias() == null) {
					return true;
				} else if (alias != null &&
						   getAlias() != null) {
					return alias.equals(getAlias());
				} else {
					return false;
				}
			}
		}
		return false;
	}		
	
	public boolean equals(Object o) {
		// Any JoinTable implementation is compared through this table's matches().
		if (!(o instanceof JoinTable)) return false;
		JoinTable otherTable = (JoinTable) o;
		return matches(otherTable.getSchemaName(), otherTable.getName(), otherTable.getAlias());
	}
	
	
	public String toString() {
		// Renders as "EMP" without an alias or "EMP E" with one. This string is also the vertex
		// label.
		return getName() + ((getAlias() == null) ? "" : (" " + getAlias()));
	}

	/**
	 * get the name of this table in the database
	 * @return the name of this table
	 */
	public String getName() {
		return this.name;
	}


	/**
	 * get the schemaName of this table in the database.
	 * @return schema name of this table
	 */
	public String getSchemaName() {
		return this.schemaName;
	}


	/**
	 * returns the alias name for this Table.  Aliases are unique to a query.
	 * Useful for queries containing self-joins.
	 * @return the alias for this table.
	 */
	public String getAlias() {
		return this.alias;
	}


	/**
	 * get the attributes (columns) of this table.
	 * @return always null; columns are not looked up
	 */
	public Collection getAttributes() {
		return null;
	}


	/**
	 * get join columns that form the primary key of this table.
	 * @return always null; the primary key is not looked up
	 */
	public Collection getPrimaryKey() {
		return null;
	}

	
	/**
	 * get the set of unique columns for this table. unique attributes
	 * may contain primary key and vice versa. unique attributes are not
	 * necessarily prim keys.
	 * @return always null; unique keys are not looked up
	 */
	public Collection getUniqueAttributeSets() {
		return null;
	}
}
