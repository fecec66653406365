/*
 * Stand-in for an outside class that no package registry serves to this
 * project: a small working replacement with only the three members that
 * JoinPathHelper calls, written from those calls.  It quotes and unquotes SQL
 * identifiers with the delimiter that a JDBC connection reports.
 */
package com.ibm.db2.tools.common.support;

import java.sql.Connection;
import java.sql.SQLException;

public class SQLIdentifier {

	/**
	 * Return the identifier quote character of the connection's database, or
	 * the SQL standard double quote when the database names none.
	 */
	public static char getDelimiter(Connection conn) {
		try {
			String quote = conn.getMetaData().getIdentifierQuoteString();
			if (quote != null && quote.trim().length() > 0) {
				return quote.trim().charAt(0);
			}
		} catch (SQLException e) {
			// the database can't tell; fall back on the standard delimiter.
		}
		return '"';
	}

	/**
	 * Return the identifier wrapped in the delimiter, with each delimiter
	 * inside it doubled.
	 */
	public static String convertDBID(String id, char delimiter, int kind) {
		String d = String.valueOf(delimiter);
		return d + id.replace(d, d + d) + d;
	}

	/**
	 * Return a delimited identifier without its delimiters, with each doubled
	 * delimiter inside it made single; other input comes back trimmed.
	 */
	public static String convertUserInput(String input, char delimiter, int kind) {
		String s = input.trim();
		if (s.length() < 2 || s.charAt(0) != delimiter || s.charAt(s.length() - 1) != delimiter) {
			return s;
		}
		String d = String.valueOf(delimiter);
		return s.substring(1, s.length() - 1).replace(d + d, d);
	}
}
