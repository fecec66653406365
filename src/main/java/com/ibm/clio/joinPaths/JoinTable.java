package com.ibm.clio.joinPaths;

import java.util.Collection;

/**
 * Purpose: This interface provides the necessary info to a JoinTable in catalog.
 * 
 */
public interface JoinTable {

    /** get the SQLTable or DbTable or LogicalTable depending upon catalog and schema. */
    public Object getSQLTable();

	/** return the name of the tables */
	public String getName();
	
	/** return the schema name of the table */
	public String getSchemaName();

	/** return the alias of the table */
	public String getAlias();

	/** return list of SQLColumn or DbTableColumn or LogicalTableColumn? */
	public Collection getAttributes();
	
}
