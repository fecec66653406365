package com.ibm.clio.joinPaths;

public class JoinTree {

	JoinTreeNode _root;
	
	/**
	 * Root combines the two subtrees with the join path element between them.
	 */
	public JoinTree( JoinTree left, JoinTree right, JoinPathElement jpe ) {
		_root = new AbstractJoinTreeNode(left, right, jpe);
	}

	/**
	 * Tree holding a single table.
	 */
	public JoinTree( JoinTable table ) {
		_root = new AbstractJoinTreeNode(table);
	}
	
	/** 
	 * Get the root node of this JoinTree.
	 */
	public JoinTreeNode getNode() {
		return _root;
	}
	
	/**
	 * Return a string that describes this join tree.
	 */
	public String toString() {
		return _root.toString();
	}
}
