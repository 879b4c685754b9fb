package com.facebook.buck.config;

import com.google.common.collect.ImmutableMap;

/**
 * Configuration as read: section name to the key-value pairs of that section.
 */
abstract class AbstractRawConfig {
  public abstract ImmutableMap<String, ImmutableMap<String, String>> getValues();
}
