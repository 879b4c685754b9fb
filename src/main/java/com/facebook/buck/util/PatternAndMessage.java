package com.facebook.buck.util;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@ParametersAreNonnullByDefault
@Immutable
@SuppressWarnings("immutables")
public final class PatternAndMessage extends AbstractPatternAndMessage {
  private final Pattern pattern;
  private final String message;

  private PatternAndMessage(Pattern pattern, String message) {
    // Null arguments throw with the attribute name as the message.
    this.pattern = Preconditions.checkNotNull(pattern, "pattern");
    this.message = Preconditions.checkNotNull(message, "message");
  }

  /**
   * Assigns without null checks; callers pass values already checked, or builder fields that the
   * init bits guarantee were set.
   */
  private PatternAndMessage(
      PatternAndMessage original,
      Pattern pattern,
      String message) {
    this.pattern = pattern;
    this.message = message;
  }

  /**
   * @return The value of the {@code pattern} attribute
   */
  @Override
  public Pattern getPattern() {
    return pattern;
  }

  /**
   * @return The value of the {@code message} attribute
   */
  @Override
  public String getMessage() {
    return message;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPatternAndMessage#getPattern() pattern} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pattern
   * @return A modified copy of the {@code this} object
   */
  public final PatternAndMessage withPattern(Pattern value) {
    // Pattern has only identity equality, so reference comparison matches how equals treats this
    // field.
    if (this.pattern == value) return this;
    return validate(new PatternAndMessage(
        this,
        Preconditions.checkNotNull(value, "pattern"),
        this.message));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPatternAndMessage#getMessage() message} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for message
   * @return A modified copy of the {@code this} object
   */
  public final PatternAndMessage withMessage(String value) {
    // A null value fails this comparison and then reaches the null check below, which throws.
    if (this.message.equals(value)) return this;
    return validate(new PatternAndMessage(
        this,
        this.pattern,
        Preconditions.checkNotNull(value, "message")));
  }

  /**
   * This instance is equal to all instances of {@code PatternAndMessage} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PatternAndMessage
        && equalTo((PatternAndMessage) another);
  }

  private boolean equalTo(PatternAndMessage another) {
    // Pattern does not override equals, so two patterns compiled from the same regex compare
    // unequal here unless they are the same object.
    return pattern.equals(another.pattern)
        && message.equals(another.message);
  }

  /**
   * Computes a hash code from attributes: {@code pattern}, {@code message}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Hash is (31 * 17 + pattern hash) * 17 + message hash, with int overflow wrapping silently;
    // with both hashes 0 the result is 8959.
    int h = 31;
    h = h * 17 + pattern.hashCode();
    h = h * 17 + message.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PatternAndMessage} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PatternAndMessage")
        .omitNullValues()
        .add("pattern", pattern)
        .add("message", message)
        .toString();
  }

  /**
   * Construct a new immutable {@code PatternAndMessage} instance.
   * @param pattern The value for the {@code pattern} attribute
   * @param message The value for the {@code message} attribute
   * @return An immutable PatternAndMessage instance
   */
  public static PatternAndMessage of(Pattern pattern, String message) {
    return validate(new PatternAndMessage(pattern, message));
  }

  /**
   * Every public way of making an instance runs through check() before the instance is returned.
   */
  private static PatternAndMessage validate(PatternAndMessage instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link AbstractPatternAndMessage} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PatternAndMessage instance
   */
  static PatternAndMessage copyOf(AbstractPatternAndMessage instance) {
    // Instances of this class are returned as they are, with no copy and no new check.
    if (instance instanceof PatternAndMessage) {
      return (PatternAndMessage) instance;
    }
    return PatternAndMessage.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PatternAndMessage PatternAndMessage}.
   * <pre>
   * PatternAndMessage.builder()
   *    .setPattern(java.util.regex.Pattern) // required {@link AbstractPatternAndMessage#getPattern() pattern}
   *    .setMessage(String) // required {@link AbstractPatternAndMessage#getMessage() message}
   *    .build();
   * </pre>
   * @return A new PatternAndMessage builder
   */
  public static PatternAndMessage.Builder builder() {
    return new PatternAndMessage.Builder();
  }

  /**
   * Builds instances of type {@link PatternAndMessage PatternAndMessage}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PATTERN = 0x1L;
    private static final long INIT_BIT_MESSAGE = 0x2L;
    /**
     * Both required bits start set and each setter clears its own bit, so build succeeds only once
     * both setters have been called.
     */
    private long initBits = 0x3L;

    private @Nullable Pattern pattern;
    private @Nullable String message;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PatternAndMessage} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final PatternAndMessage.Builder from(PatternAndMessage instance) {
      return from((AbstractPatternAndMessage) instance);
    }

    /**
     * Package-private overload that accepts any AbstractPatternAndMessage so that copyOf can read
     * values through its accessors.
     */
    final PatternAndMessage.Builder from(AbstractPatternAndMessage instance) {
      Preconditions.checkNotNull(instance, "instance");
      // Both setters null-check, so an accessor returning null fails here rather than in build.
      setPattern(instance.getPattern());
      setMessage(instance.getMessage());
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPatternAndMessage#getPattern() pattern} attribute.
     * @param pattern The value for pattern 
     * @return {@code this} builder for use in a chained invocation
     */
    public final PatternAndMessage.Builder setPattern(Pattern pattern) {
      this.pattern = Preconditions.checkNotNull(pattern, "pattern");
      initBits &= ~INIT_BIT_PATTERN;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPatternAndMessage#getMessage() message} attribute.
     * @param message The value for message 
     * @return {@code this} builder for use in a chained invocation
     */
    public final PatternAndMessage.Builder setMessage(String message) {
      this.message = Preconditions.checkNotNull(message, "message");
      initBits &= ~INIT_BIT_MESSAGE;
      return this;
    }

    /**
     * Builds a new {@link PatternAndMessage PatternAndMessage}.
     * @return An immutable instance of PatternAndMessage
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PatternAndMessage build() {
      // Null fields are never read here, because a set bit means its setter was never called.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Builder output has no source instance, so null is passed for the original.
      return PatternAndMessage.validate(new PatternAndMessage(
          null,
          pattern,
          message));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // With only setPattern called, initBits is 0x2 and the message lists [message].
      if ((initBits & INIT_BIT_PATTERN) != 0) attributes.add("pattern");
      if ((initBits & INIT_BIT_MESSAGE) != 0) attributes.add("message");
      return "Cannot build PatternAndMessage, some of required attributes are not set " + attributes;
    }
  }
}
