/*
 * Node of a join tree, holding left and right subtrees, a leaf test and a user object; JoinTree
 * keeps one as its root.
 */
package com.ibm.clio.joinPaths;

public interface JoinTreeNode {
	
	public JoinTree getLeftTree();
	public JoinTree getRightTree();
	public boolean isLeaf();
	public Object getUserObject();
}
