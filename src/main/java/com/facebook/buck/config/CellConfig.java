package com.facebook.buck.config;

import com.facebook.buck.rules.RelativeCellName;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable value holding one nested string map per cell name. Equality and hashing depend only on
 * that map.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class CellConfig extends AbstractCellConfig {
  private final ImmutableMap<RelativeCellName, ImmutableMap<String, ImmutableMap<String, String>>> values;

  /**
   * Copies the caller's map, so later changes to a mutable argument do not reach this instance. A
   * null map throws NullPointerException.
   */
  private CellConfig(Map<? extends RelativeCellName, ? extends ImmutableMap<String, ImmutableMap<String, String>>> values) {
    this.values = ImmutableMap.copyOf(values);
  }

  private CellConfig(
      CellConfig original,
      ImmutableMap<RelativeCellName, ImmutableMap<String, ImmutableMap<String, String>>> values) {
    // Stores the map as is. The only caller has already copied its argument into an ImmutableMap.
    this.values = values;
  }

  /**
   * @return The value of the {@code values} attribute
   */
  @Override
  public ImmutableMap<RelativeCellName, ImmutableMap<String, ImmutableMap<String, String>>> getValues() {
    return values;
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param entries the map with contents for the field
   */
  public final CellConfig withValues(Map<? extends RelativeCellName, ? extends ImmutableMap<String, ImmutableMap<String, String>>> entries) {
    // Only the very same map reference returns this. An equal but distinct map still gives a new
    // instance that is equal to this one.
    if (this.values == entries) return this;
    ImmutableMap<RelativeCellName, ImmutableMap<String, ImmutableMap<String, String>>> value = ImmutableMap.copyOf(entries);
    return new CellConfig(this, value);
  }

  /**
   * This instance is equal to all instances of {@code CellConfig} that have equal attribute values.
   * @return {@code true} if {@code this} has equal attribute values to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CellConfig
        && equalTo((CellConfig) another);
  }

  private boolean equalTo(CellConfig another) {
    return values.equals(another.values);
  }

  /**
   * Computes a hash code from attributes: {@code values}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // With one attribute the hash is 31 * 17 + values.hashCode(), that is 527 + values.hashCode(),
    // wrapping on int overflow.
    h = h * 17 + values.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CellConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CellConfig")
        .omitNullValues()
        .add("values", values)
        .toString();
  }

  /**
   * Construct a new immutable {@code CellConfig} instance.
   * @param values The value for the {@code values} attribute
   * @return An immutable CellConfig instance
   */
  public static CellConfig of(Map<? extends RelativeCellName, ? extends ImmutableMap<String, ImmutableMap<String, String>>> values) {
    return new CellConfig(values);
  }

  /**
   * Creates an immutable copy of a {@link AbstractCellConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CellConfig instance
   */
  static CellConfig copyOf(AbstractCellConfig instance) {
    // An existing CellConfig is already immutable, so it is returned and not copied.
    if (instance instanceof CellConfig) {
      return (CellConfig) instance;
    }
    return CellConfig.of(instance.getValues());
  }
}
