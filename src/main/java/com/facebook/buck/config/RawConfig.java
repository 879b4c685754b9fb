package com.facebook.buck.config;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable value holding a map of string keys to string-to-string maps. Equality and hashing
 * depend only on that map.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class RawConfig extends AbstractRawConfig {
  private final ImmutableMap<String, ImmutableMap<String, String>> values;

  /**
   * Copies the caller's map, so later changes to a mutable argument do not reach this instance. A
   * null map throws NullPointerException.
   */
  private RawConfig(Map<String, ? extends ImmutableMap<String, String>> values) {
    this.values = ImmutableMap.copyOf(values);
  }

  private RawConfig(RawConfig original, ImmutableMap<String, ImmutableMap<String, String>> values) {
    // Stores the map as is. The only caller has already copied its argument into an ImmutableMap.
    this.values = values;
  }

  /**
   * @return The value of the {@code values} attribute
   */
  @Override
  public ImmutableMap<String, ImmutableMap<String, String>> getValues() {
    return values;
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param entries the map with contents for the field
   */
  public final RawConfig withValues(Map<String, ? extends ImmutableMap<String, String>> entries) {
    // Only the same map reference returns this. An equal but distinct map yields a new, equal
    // instance.
    if (this.values == entries) return this;
    ImmutableMap<String, ImmutableMap<String, String>> value = ImmutableMap.copyOf(entries);
    return new RawConfig(this, value);
  }

  /**
   * This instance is equal to all instances of {@code RawConfig} that have equal attribute values.
   * @return {@code true} if {@code this} has equal attribute values to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof RawConfig
        && equalTo((RawConfig) another);
  }

  private boolean equalTo(RawConfig another) {
    return values.equals(another.values);
  }

  /**
   * Computes a hash code from attributes: {@code values}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // Example: an empty map hashes to 0, so an empty RawConfig hashes to 31 * 17 = 527.
    h = h * 17 + values.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RawConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RawConfig")
        .omitNullValues()
        .add("values", values)
        .toString();
  }

  /**
   * Construct a new immutable {@code RawConfig} instance.
   * @param values The value for the {@code values} attribute
   * @return An immutable RawConfig instance
   */
  public static RawConfig of(Map<String, ? extends ImmutableMap<String, String>> values) {
    return new RawConfig(values);
  }

  /**
   * Creates an immutable copy of a {@link AbstractRawConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RawConfig instance
   */
  static RawConfig copyOf(AbstractRawConfig instance) {
    // An existing RawConfig is already immutable, so it is shared rather than copied.
    if (instance instanceof RawConfig) {
      return (RawConfig) instance;
    }
    return RawConfig.of(instance.getValues());
  }
}
