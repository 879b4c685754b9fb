package com.facebook.buck.step;

/**
 * The kinds of executor a step can run its work on.
 */
public enum ExecutorPool {
  CPU,
  NETWORK,
}
