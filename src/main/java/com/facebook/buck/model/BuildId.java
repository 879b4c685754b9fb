/*
 * A build identifier that wraps one non-null string; equality, hashing and the string form are all
 * taken from that string.
 */
package com.facebook.buck.model;

import com.google.common.base.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Identifies one build.
 */
@Immutable
public final class BuildId {
  private final String id;

  public BuildId(String id) {
    // A null id fails here with NullPointerException, so equals and hashCode can use id without
    // checks.
    this.id = Preconditions.checkNotNull(id);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    return other instanceof BuildId && id.equals(((BuildId) other).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public String toString() {
    return id;
  }
}
