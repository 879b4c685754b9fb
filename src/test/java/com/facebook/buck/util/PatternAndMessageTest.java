/*
 * Checks that PatternAndMessage values built by of, withMessage and the builder keep the given
 * pattern and message, compare by value, and reject an empty message with IllegalStateException.
 */
package com.facebook.buck.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.regex.Pattern;

import org.junit.Test;

public class PatternAndMessageTest {
  private static final Pattern PATTERN = Pattern.compile("error: .*");

  @Test
  public void makesReadsCopiesAndCompares() {
    PatternAndMessage value = PatternAndMessage.of(PATTERN, "compilation failed");
    // assertSame requires the exact Pattern instance back, so the value must not recompile or wrap
    // it.
    assertSame(PATTERN, value.getPattern());
    assertEquals("compilation failed", value.getMessage());

    PatternAndMessage other = value.withMessage("link failed");
    assertEquals("link failed", other.getMessage());
    // The copy differs only in its message, so inequality shows that equals takes the message into
    // account.
    assertNotEquals(value, other);
    assertEquals(
        value,
        PatternAndMessage.builder().setPattern(PATTERN).setMessage("compilation failed").build());
  }

  @Test
  public void emptyMessageIsRefusedOnEveryWayOfMakingOne() {
    // Each way of making a value checks the message when the value is built, not when it is first
    // used.
    assertThrows(IllegalStateException.class, () -> PatternAndMessage.of(PATTERN, ""));
    assertThrows(
        IllegalStateException.class,
        () -> PatternAndMessage.of(PATTERN, "failed").withMessage(""));
    assertThrows(
        IllegalStateException.class,
        () -> PatternAndMessage.builder().setPattern(PATTERN).setMessage("").build());
  }
}
