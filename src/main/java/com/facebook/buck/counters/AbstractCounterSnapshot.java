package com.facebook.buck.counters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;

/**
 * The values of the counters of one category at one moment.
 */
abstract class AbstractCounterSnapshot {
  public abstract String getCategory();

  public abstract ImmutableMap<String, String> getTags();

  public abstract ImmutableSetMultimap<String, String> getTagSets();

  public abstract ImmutableMap<String, Long> getValues();
}
