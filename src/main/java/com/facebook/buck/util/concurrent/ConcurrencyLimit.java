package com.facebook.buck.util.concurrent;

/**
 * How many threads a build may use at once.
 */
public class ConcurrencyLimit {
  private final int threadLimit;

  public ConcurrencyLimit(int threadLimit) {
    this.threadLimit = threadLimit;
  }
}
