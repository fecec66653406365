/*
 * Registers the named tables of one schema on a finder over the given JDBC URL, then prints each
 * join path it offers with a running number, its cost and its text, or a notice when none is
 * found.
 */
package example;

import com.ibm.clio.joinPaths.JoinPath;
import com.ibm.clio.joinPaths.JoinPathFinder;
import com.ibm.clio.joinPaths.JoinPathFinderFactory;
import com.ibm.clio.joinPaths.JoinPathHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Iterator;

/**
 * Prints the join paths between tables of a database.
 * Arguments: a JDBC URL, a schema name, then two or more table names.
 */
public class JoinPathsExample {

	public static void main(String[] args) throws Exception {
		// Fewer than four arguments cannot name two tables after the URL and the schema, and exit
		// code 2 marks wrong usage.
		if (args.length < 4) {
			System.err.println("usage: JoinPathsExample <jdbc-url> <schema> <table> <table> [<table> ...]");
			System.exit(2);
		}
		// try-with-resources closes the connection even when registering or searching throws.
		try (Connection conn = DriverManager.getConnection(args[0])) {
			JoinPathFinder finder = JoinPathFinderFactory.createFinder(conn);
			for (int i = 2; i < args.length; i++) {
				// Each table is registered with no alias, with its name passed again as the last
				// argument.
				finder.addTable(args[1], args[i], null, args[i]);
			}
			int found = 0;
			for (Iterator paths = finder.getJoinPaths(); paths.hasNext();) {
				JoinPath path = (JoinPath) paths.next();
				found++;
				System.out.println(found + ". cost " + path.getCost() + ": " + JoinPathHelper.convertToString(path));
			}
			if (found == 0) {
				System.out.println("No join path joins these tables.");
			}
		}
	}
}
