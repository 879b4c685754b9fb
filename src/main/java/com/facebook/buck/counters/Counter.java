package com.facebook.buck.counters;

import com.google.common.collect.ImmutableMap;

/**
 * Holds the abstract base of {@link CounterInfo}.
 */
public class Counter {

  /**
   * Names a counter: its category, its name and its tags.
   */
  interface AbstractCounterInfo {
    String getCategory();

    String getName();

    ImmutableMap<String, String> getTags();
  }
}
