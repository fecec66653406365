package com.ibm.clio.joinPaths;

/**
 * This exception class is thrown when an illegal operation occurs.
 */
public class IllegalOperation extends Exception {
  /**
   * A checked exception, so callers must catch or declare it.
   */
  public IllegalOperation(String msg) {
    super(msg);
  }
}
