/*
 * Holds one non-null value on either the left or the right side. The two factories each set one
 * side and pass null for the other, so exactly one side is ever set.
 */
package com.facebook.buck.model;

import com.google.common.base.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Holds either a left or a right value, never both.
 */
@Immutable
public final class Either<LEFT, RIGHT> {
  @Nullable private final LEFT left;
  @Nullable private final RIGHT right;

  /**
   * Private, so ofLeft and ofRight are the only ways to make an instance, and each of them rejects
   * a null value.
   */
  private Either(@Nullable LEFT left, @Nullable RIGHT right) {
    this.left = left;
    this.right = right;
  }

  public static <LEFT, RIGHT> Either<LEFT, RIGHT> ofLeft(LEFT value) {
    return new Either<>(Preconditions.checkNotNull(value), null);
  }

  public static <LEFT, RIGHT> Either<LEFT, RIGHT> ofRight(RIGHT value) {
    return new Either<>(null, Preconditions.checkNotNull(value));
  }
}
