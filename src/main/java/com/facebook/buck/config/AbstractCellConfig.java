package com.facebook.buck.config;

import com.facebook.buck.rules.RelativeCellName;
import com.google.common.collect.ImmutableMap;

/**
 * Configuration per cell: cell name to the sections of that cell's configuration.
 */
abstract class AbstractCellConfig {
  public abstract ImmutableMap<RelativeCellName, ImmutableMap<String, ImmutableMap<String, String>>>
      getValues();
}
