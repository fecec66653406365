/*
 * Models one node of a binary join tree. A leaf is built from a user object alone and prints as
 * that object; an inner node holds two subtrees and prints recursively as "(left Join right On
 * object)".
 */
package com.ibm.clio.joinPaths;

public class AbstractJoinTreeNode implements JoinTreeNode {
  JoinTree _leftTree;

  JoinTree _rightTree;

  Object _userObject;

  public AbstractJoinTreeNode(JoinTree leftTree, JoinTree rightTree, Object obj) {
    _leftTree = leftTree;
    _rightTree = rightTree;
    _userObject = obj;
  }

  public AbstractJoinTreeNode(Object obj) {
    this(null, null, obj);
  }

  public JoinTree getLeftTree() {
    return _leftTree;
  }

  public JoinTree getRightTree() {
    return _rightTree;
  }

  /**
   * A node is a leaf only when both subtrees are null; having just one subtree does not count.
   */
  public boolean isLeaf() {
    if (_leftTree == null && _rightTree == null) return true;
    else
      return false;
  }

  public Object getUserObject() {
    return _userObject;
  }

  public String toString() {
    if (isLeaf()) {
      return _userObject.toString();
    }
    else {
      return new StringBuffer("(").append(_leftTree.toString()).append(" Join ").append(_rightTree.toString()).append(" On ").append(_userObject.toString()).append(")").toString();
    }
  }
}
