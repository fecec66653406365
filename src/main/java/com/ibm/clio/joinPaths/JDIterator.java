package com.ibm.clio.joinPaths;

import java.util.Iterator;

/**
 * This is the iterator over the JoinPaths produced by a JoinPathFinderImpl.
 */
final class JDIterator implements Iterator {
  private JoinPathFinder jpModule;

  protected JDIterator(JoinPathFinder jpf) {
    jpModule = jpf;
  }

  public boolean hasNext() {
    // The finder must be a JoinPathFinderImpl, or the cast fails.
    return ((JoinPathFinderImpl) jpModule).hasNext();
  }

  public Object next() {
    // Advances the finder itself, so iterators over one finder share a position.
    return ((JoinPathFinderImpl) jpModule).consumeNext();
  }

  // Iterator is read-only, do not implement.
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
