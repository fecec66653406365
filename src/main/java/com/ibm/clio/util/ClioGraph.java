package com.ibm.clio.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

/**
 * 
 * ClioGraph holds a graph of relations between vertices.
 * This is designed to support interactive creation and
 * manipulation of the graph.
 * 
 */
public class ClioGraph extends Graph implements Serializable {

	/** a variable that controls diagnostics for this class. */	
   private transient boolean debug = false;

	//
	// graph variables
	protected boolean computeClosure;

	/** The next ID assigned to a vertex added to this graph. */
	private int genID=0;
   /**
    * Indexed by vertex ID: 0 means no path recorded, otherwise the path length in edges.
    */
   private short[][] reachability;

	//
	// graph methods
	//

	public boolean add( ClioEdge e ) {
		return super.add( e );
	}

	public boolean add( ClioVertex v ) {
		boolean retValue = super.add( v );
		// IDs go only to vertices actually added, so a fresh graph numbers them 0, 1, 2, ... in
		// insertion order. computeReachability indexes its matrix with them.
		if( retValue ) {
			v.setID( genID++ );
		}
		return retValue;
	}

	/**
	 * Return all of the vertices in the graph.
	 */
	public Set allVertices() {
		return super.allVertices();
	}

	/**
	 * Return all of the edges in the graph.
	 */
	public Set allEdges() {
		return super.allEdges();
	}


	/**
	 * Determine if there is a path in this graph to one vertex
	 * from another vertex.  This method returns the number of
	 * edges on the path from vStart to vEnd; the path length from
	 * a vertex to itself is 0. If there is no path from vStart to vEnd, then -1 is returned.
	 * (The path is assumed undirected: i.e. vStart and vEnd
	 * are symmetric.)
	 * 
	 * <p> This method implements a depth-first search on the graph 
	 * beginning at vStart looking for a way to get to vEnd. 
	 * This method 'remembers' which vertices have been visited 
	 * so that cycles within the graph  are not challenging.
	 * 
	 */
   
	public int existsPath( ClioVertex vStart, ClioVertex vEnd ) {
	  // Vertices compare by name, so equal names give 0 without a search.
	  if( vStart.equals(vEnd) ) return 0;
	  OSet visited = new OSet();
	  return existsPath( vStart, vEnd, visited );
	}

	protected int existsPath( ClioVertex vStart, ClioVertex vEnd, OSet visited ) {
	  if( debug ) {
		 System.out.println( "existsPath("+vStart+", "+vEnd+", "+visited );
	  }

	  if( vStart.equals(vEnd) ) return 0;

	  // remember that we have been to this vertex.
	  visited.add( vStart );

	  // get the neighbors of the 'vStart' vertex.
	  Set neighbors = vStart.allNeighbors( this );
	  if( debug ) {
		 System.out.println( vStart+" neighbors are: "+neighbors.toString() );
		 System.out.println( vStart+" edges are: "+vStart.allEdges().toString() );
	  }

	  // Iterate among the neighbors and search recursively. The first
	  // one we find that leads to the solution, means there is a path.
	  for( Iterator n = neighbors.iterator(); n.hasNext(); ) {
		 ClioVertex neighbor = (ClioVertex)n.next();
		 // visited is shared across branches, so each vertex is explored at most once. The result
		 // is the length of the first path found, not necessarily the shortest.
		 if( visited.contains( neighbor ) ) {
			// we've been to this vertex before.
		 } else {
			// E.g. if a neighbour reaches vEnd in 2 edges, this vertex returns 3.
			int length = existsPath( neighbor, vEnd, visited );
			// we have found a path to the goal, the length of the path
			// to the 'vStart' neighbor plus the path to the vEnd node.
			if( length >= 0 ) return( 1 + length );
		 }
	  }
	  // neither we, nor any of our neighbors lead to a path for vStart.
	  return( -1 );
	}
	
	/**
	 * This method builds a data structure that provides information about the reachability of 
	 * vertices in this graph.  
	 */
   public void computeReachability() {
	   // The matrix size comes from the vertex count, so every ID must be below it.
	   Set vertices = allVertices();
       System.out.println( vertices );
       System.out.println( vertices.size() );
       // Build a 2-D matrix (s x s) where s is the number of vertices.
	   reachability = new short[vertices.size()][vertices.size()];
	   // mark direct neighbors as reachable in one step.
	   for( Iterator i = vertices.iterator(); i.hasNext(); ) {
		   ClioVertex vs = (ClioVertex)i.next();
	   
		   int vsi = vs.getID();
		   Set neighbors = vs.allNeighbors(this);
		   for( Iterator n = neighbors.iterator(); n.hasNext(); ) {
			   ClioVertex vn = (ClioVertex)n.next();
			   int vsn = vn.getID();
			   // Both directions are set, so the matrix stays symmetric.
			   reachability[vsi][vsn] = 1;
			   reachability[vsn][vsi] = 1;
		   }
	   }
	   
	   // now close the reachability, repeating the pass until no entry changes.
	   boolean changed = true;
	   while( changed ) {
	   changed = false;
	   for( int j = 0; j < vertices.size(); j++ ) {
		   for( int i = j+1; i < vertices.size(); i++ ) {
			   // Only the lower triangle is scanned and each result is mirrored. A shorter path
			   // replaces a longer one; direct neighbours already have the shortest.
			   if( reachability[i][j] != 1 ) {
				   // 1000 means no connecting vertex has been found yet.
				   short smallestPathLength = 1000;
				   for( int k = 0; k < vertices.size(); k++ ) {
					   if( k != i ) {
						   // A k with a known distance to both i and j gives a path through k,
						   // e.g. lengths 1 and 2 give 3.
						   if( reachability[k][j] == 0 ) continue;
						   if( reachability[k][i] > 0 ) {
							   int pathLength = reachability[k][j] + reachability[k][i];
							   if( pathLength < smallestPathLength ) {
								   smallestPathLength = (short)pathLength;
							   }
						   }
					   }
				   }
				   if( smallestPathLength < 1000 && ( reachability[i][j] == 0 || smallestPathLength < reachability[i][j] ) ) {
					   reachability[i][j] = smallestPathLength;
					   reachability[j][i] = smallestPathLength;
					   changed = true;
				   }
			   }
		   }
	   }
	   }
	   for( int i = 0; i < vertices.size(); i++ ) {
		 for( int j = 0; j < vertices.size(); j++ ) {
	 		System.out.print("["+reachability[i][j]+"]");
		 }
		 System.out.println();
	   }
   }
   
   /**
    * 1073741823 is Integer.MAX_VALUE / 2, so INF + INF = 2147483646 still fits in an int.
    */
   private static int INF = 1073741823;  // actually INTmax followed by divide by 2..
   
   protected void computeShortestPaths() {
	   Set vertices = allVertices();
	   int n = vertices.size();
	   // only two layers are kept in the 3rd dimension; step k writes
	   // layer k % 2 from the values in layer (k+1) % 2.
	   double[][][] D = new double[n][n][2];
	   // initialize D^0
	   int i=0;
	   // Indices follow the iteration order of allVertices, not vertex IDs.
	   for( Iterator ii = vertices.iterator(); ii.hasNext(); ) {
		   ClioVertex vi = (ClioVertex)ii.next();
		   int j=0;
		   for( Iterator ji = vertices.iterator(); ji.hasNext(); ) {
			   ClioVertex vj = (ClioVertex)ji.next();
			   D[i][j][0] = INF;
			   if( i != j ) {
				   // find the min cost edge among the set connecting vertex 'i' with vertex 'j'
				   Set edges = getEdges(vi,vj);
				   // Setup matrix 0 in the 3rd dimension.
				   for( Iterator ki = edges.iterator();ki.hasNext();) {
					   ClioEdge edge = (ClioEdge)ki.next();
					   // Parallel edges collapse to the cheapest, e.g. costs 20 and 10 give 10.
					   D[i][j][0] = Math.min( D[i][j][0], edge.getCost() );
				   }
			   } else {
				   // identity for distances.
				   D[i][j][0] = 0;
			   }
			   j++;
		   }
		   i++;
	   }
	   // now compute D^1 .. D^n
	   for( int k=1; k<=n; k++ ) {
		   for( int ii = 0; ii < n; ii++ ) {
			   for( int ji = 0; ji < n; ji++ ) {
				   int k0 = k % 2;
				   int k1 = ( k+1 ) % 2;
				   // Step k allows vertex k-1 as an intermediate and reads only the previous
				   // layer, so writes within this step do not feed each other.
				   D[ii][ji][k0] = Math.min(D[ii][ji][k1], D[ii][k-1][k1]+D[k-1][ji][k1]);
			   }
		   }
	   }
	   // now print what we have
	   for( int ii = 0; ii < n; ii++ ) {
		   for( int ji = 0; ji < n; ji++ ) {
			   // After n steps the result is in layer n % 2, e.g. n = 3 ends in layer 1.
			   if( D[ii][ji][n%2] == INF )
				   System.out.print("INF, "); // print as an array
			   else
				   System.out.print( ""+D[ii][ji][n%2]+", ");
		   }
		   System.out.println();
	   }
   }
	

	//
	// main is a quick test class for the ClioGraph class.
	//

	public static void main( String[] args ) {
		ClioGraph graph = new ClioGraph();
		ClioVertex v1 = new ClioVertex( "V1", null );
		ClioVertex v2 = new ClioVertex( "V2", null );
		ClioVertex v3 = new ClioVertex( "V3", null );
		ClioVertex v4 = new ClioVertex( "V4", null );
		ClioVertex v5 = new ClioVertex( "V5", null );
		ClioVertex v6 = new ClioVertex( "V6", null );
		ClioVertex v7 = new ClioVertex( "V7", null );
		ClioVertex v8 = new ClioVertex( "V8", null );
		ClioVertex v9 = new ClioVertex( "V9", null );
		ClioEdge e12 = new ClioEdge( v1, v2, "1-2a", null, 20 );
		ClioEdge e12b = new ClioEdge( v1, v2, "1-2b", null, 10 );
		ClioEdge e16 = new ClioEdge( v1, v6, "1-6", null, 23 );
		ClioEdge e17 = new ClioEdge( v1, v7, "1-7", null, 1 );
		ClioEdge e23 = new ClioEdge( v2, v3, "2-3", null, 15 );
		ClioEdge e27 = new ClioEdge( v2, v7, "2-7", null, 4 );
		ClioEdge e34 = new ClioEdge( v3, v4, "3-4", null, 3 );
		ClioEdge e37 = new ClioEdge( v3, v7, "3-7", null, 9 );
		ClioEdge e45 = new ClioEdge( v4, v5, "4-5", null, 17 );
		ClioEdge e47 = new ClioEdge( v4, v7, "4-7", null, 16 );
		ClioEdge e56 = new ClioEdge( v5, v6, "5-6", null, 28 );
		ClioEdge e57 = new ClioEdge( v5, v7, "5-7", null, 25 );
		ClioEdge e67 = new ClioEdge( v6, v7, "6-7", null, 36 );
		// v8 and v9 form a component of their own, so existsPath(v3,v8) and existsPath(v8,v3)
		// print -1.
		ClioEdge e89 = new ClioEdge( v8, v9, "8-9", null, 1 );

		graph.add( v1 );
		graph.add( v2 );
		graph.add( v3 );
		graph.add( v4 );
		graph.add( v5 );
		graph.add( v6 );
		graph.add( v7 );
		graph.add( e12 );
		graph.add( e12b );
		graph.add( e16 );
		graph.add( e17 );
		graph.add( e23 );
		graph.add( e27 );
		graph.add( e34 );
		graph.add( e37 );
		graph.add( e45 );
		graph.add( e47 );
		graph.add( e56 );
		graph.add( e57 );
		graph.add( e67 );
		graph.add( v8 );
		graph.add( v9 );
		graph.add( e89 );
      
		System.out.println(graph);
      
		// Check out the path prediction algorithm
		System.out.println( "Are v33 and v77 reachable? "+graph.existsPath(v3,v7) );
		System.out.println( "Are v11 and v22 reachable? "+graph.existsPath(v1,v2) );
		// Same vertex, so this prints 0.
		System.out.println( "Are v66 and v66 reachable? "+graph.existsPath(v6,v6) );
		System.out.println( "Are v11 and v77 reachable? "+graph.existsPath(v1,v7) );
		System.out.println( "Are v33 and v88 reachable? "+graph.existsPath(v3,v8) );
		System.out.println( "Are v88 and v33 reachable? "+graph.existsPath(v8,v3) );
      
		System.out.println();
	}
}
