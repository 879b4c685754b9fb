/*
 * Checks the generated CounterInfo and CounterSnapshot: building them, reading them back, copying
 * them, comparing them, and the errors that build reports.
 */
package com.facebook.buck.counters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

public class CountersTest {
  @Test
  public void counterInfoBuildsReadsCopiesAndCompares() {
    CounterInfo info = CounterInfo.builder()
        .setCategory("cache")
        .setName("hits")
        .putTags("host", "a")
        .build();
    assertEquals("cache", info.getCategory());
    assertEquals("hits", info.getName());
    assertEquals(ImmutableMap.of("host", "a"), info.getTags());

    // withName copies the info and keeps its category and tags, so only the name changes.
    CounterInfo misses = info.withName("misses");
    assertEquals("misses", misses.getName());
    assertEquals(info.getTags(), misses.getTags());
    assertNotEquals(info, misses);
    assertEquals(info, misses.withName("hits"));
  }

  @Test
  public void counterSnapshotBuildsReadsCopiesAndCompares() {
    // The repeated "x" collapses in the set multimap, so "dir" ends up holding {x, y}.
    CounterSnapshot snapshot = CounterSnapshot.builder()
        .setCategory("cache")
        .putTags("host", "a")
        .putTagSets("dir", "x", "y", "x")
        .putValues("hits", 3)
        .build();
    assertEquals("cache", snapshot.getCategory());
    assertEquals(ImmutableMap.of("host", "a"), snapshot.getTags());
    assertEquals(ImmutableSet.of("x", "y"), snapshot.getTagSets().get("dir"));
    // The int 3 passed to putValues is stored as a Long, so the expected map has to use 3L.
    assertEquals(ImmutableMap.of("hits", 3L), snapshot.getValues());

    // from copies every attribute into a new builder; the result is equal to the original and has
    // the same hash.
    CounterSnapshot copy = CounterSnapshot.builder().from(snapshot).build();
    assertEquals(snapshot, copy);
    assertEquals(snapshot.hashCode(), copy.hashCode());
    assertNotEquals(snapshot, snapshot.withValues(ImmutableMap.of("hits", 4L)));
  }

  @Test
  public void builderNamesOnlyTheMissingRequiredAttribute() {
    // Only the category is set, so the message lists just the one missing required attribute,
    // [name].
    IllegalStateException e = assertThrows(
        IllegalStateException.class,
        () -> CounterInfo.builder().setCategory("cache").build());
    assertEquals("Cannot build CounterInfo, some of required attributes are not set [name]",
        e.getMessage());
  }

  @Test
  public void mapKeyPutTwiceFailsAtBuild() {
    // The builder accepts the same key twice; the duplicate only fails when build makes the
    // immutable map, with IllegalArgumentException.
    CounterSnapshot.Builder builder = CounterSnapshot.builder()
        .setCategory("cache")
        .putValues("hits", 1)
        .putValues("hits", 2);
    assertThrows(IllegalArgumentException.class, builder::build);
  }
}
