package com.ibm.clio.joinPaths;

import java.util.Collection;

/**
 * Implemented by relation related classes such as foreign keys.
 */
public interface JoinConstraint {

  /**
   * The left and right attribute collections correspond by position.
   */
  public Collection getLeftAttributes();

  public Collection getRightAttributes();

  public JoinTable getLeftTable();

  public JoinTable getRightTable();

  public String getName();

}
