package com.facebook.buck.util;

import com.google.common.base.Preconditions;

import java.util.regex.Pattern;

/**
 * A pattern and the message to show when it matches.
 */
abstract class AbstractPatternAndMessage {
  public abstract Pattern getPattern();

  public abstract String getMessage();

  /**
   * Run on every instance that {@link PatternAndMessage} makes.
   */
  void check() {
    Preconditions.checkState(!getMessage().isEmpty(), "The message must not be empty.");
  }
}
