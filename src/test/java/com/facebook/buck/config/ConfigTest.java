/*
 * Checks that RawConfig and CellConfig can be made with of, copied with withValues, and compared
 * by their content.
 */
package com.facebook.buck.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.facebook.buck.rules.RelativeCellName;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;

public class ConfigTest {
  /**
   * One section, "cache", holding the single pair mode=dir.
   */
  private static final ImmutableMap<String, ImmutableMap<String, String>> SECTIONS =
      ImmutableMap.of("cache", ImmutableMap.of("mode", "dir"));

  @Test
  public void rawConfigMakesReadsCopiesAndCompares() {
    RawConfig config = RawConfig.of(SECTIONS);
    assertEquals(SECTIONS, config.getValues());
    // An empty map is accepted and gives a config that is unequal to the one holding SECTIONS.
    RawConfig empty = config.withValues(ImmutableMap.of());
    assertNotEquals(config, empty);
    assertEquals(config, empty.withValues(SECTIONS));
    assertEquals(config.hashCode(), empty.withValues(SECTIONS).hashCode());
  }

  @Test
  public void cellConfigIsKeyedByCellNameValue() {
    CellConfig config = CellConfig.of(ImmutableMap.of(RelativeCellName.fromComponents("a", "b"), SECTIONS));
    // The lookup uses a newly made name, so it only finds the entry because RelativeCellName
    // compares by its components.
    assertEquals(SECTIONS, config.getValues().get(RelativeCellName.fromComponents("a", "b")));
    assertEquals(
        config,
        CellConfig.of(ImmutableMap.of(RelativeCellName.fromComponents("a", "b"), SECTIONS)));
    // "a" and "a/b" are different keys, so the two configs differ.
    assertNotEquals(
        config,
        config.withValues(ImmutableMap.of(RelativeCellName.fromComponents("a"), SECTIONS)));
  }
}
