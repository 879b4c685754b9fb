/*
 * A value type for a cell name held as a list of components. It is compared and hashed by that
 * list and printed with the components joined by slashes.
 */
package com.facebook.buck.rules;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * The name of a cell relative to another, as the list of its name components.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class RelativeCellName {
  private final ImmutableList<String> components;

  private RelativeCellName(ImmutableList<String> components) {
    this.components = components;
  }

  public static RelativeCellName fromComponents(String... components) {
    // copyOf copies the varargs array, so later changes to the caller's array don't reach the
    // name; a null component fails inside copyOf.
    return new RelativeCellName(ImmutableList.copyOf(components));
  }

  @Override
  public boolean equals(@Nullable Object another) {
    // Order matters here: ("a", "b") and ("b", "a") are different names.
    return another instanceof RelativeCellName
        && components.equals(((RelativeCellName) another).components);
  }

  @Override
  public int hashCode() {
    return components.hashCode();
  }

  /**
   * The components joined with slashes.
   */
  @Override
  public String toString() {
    // For example, the components ("a", "b") give "a/b".
    return Joiner.on('/').join(components);
  }
}
