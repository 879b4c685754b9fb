package com.facebook.buck.counters;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable counter identity. Category and name are required and never null, and tags default to
 * an empty map.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class CounterInfo implements Counter.AbstractCounterInfo {
  private final String category;
  private final String name;
  private final ImmutableMap<String, String> tags;

  /**
   * Does no checks. Every caller has already null-checked or copied its arguments.
   */
  private CounterInfo(String category, String name, ImmutableMap<String, String> tags) {
    this.category = category;
    this.name = name;
    this.tags = tags;
  }

  /**
   * @return The value of the {@code category} attribute
   */
  @Override
  public String getCategory() {
    return category;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code tags} attribute
   */
  @Override
  public ImmutableMap<String, String> getTags() {
    return tags;
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param value the object with contents for the field
   */
  public final CounterInfo withCategory(String value) {
    // A null value makes equals return false, so the check on the next line throws
    // NullPointerException instead of storing null.
    if (this.category.equals(value)) return this;
    return new CounterInfo(Preconditions.checkNotNull(value, "category"), this.name, this.tags);
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param value the object with contents for the field
   */
  public final CounterInfo withName(String value) {
    // A null value fails equals and then throws in the null check below, so name never becomes
    // null.
    if (this.name.equals(value)) return this;
    return new CounterInfo(this.category, Preconditions.checkNotNull(value, "name"), this.tags);
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param entries the object with contents for the field
   */
  public final CounterInfo withTags(Map<String, ? extends String> entries) {
    // Only the same map reference returns this. An equal but distinct map still builds a new,
    // equal instance.
    if (this.tags == entries) return this;
    ImmutableMap<String, String> value = ImmutableMap.copyOf(entries);
    return new CounterInfo(this.category, this.name, value);
  }

  /**
   * This instance is equal to all instances of {@code CounterInfo} that have equal attribute values.
   * @return {@code true} if {@code this} has equal attribute values to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CounterInfo
        && equalTo((CounterInfo) another);
  }

  private boolean equalTo(CounterInfo another) {
    // Map equality ignores insertion order, so the same tags added in a different order compare
    // equal.
    return category.equals(another.category)
        && name.equals(another.name)
        && tags.equals(another.tags);
  }

  /**
   * Computes a hash code from attributes: {@code category}, {@code name}, {@code tags}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // Example: category hash 1, name hash 2 and empty tags (hash 0) give ((527 + 1) * 17 + 2) * 17
    // + 0 = 152626.
    h = h * 17 + category.hashCode();
    h = h * 17 + name.hashCode();
    h = h * 17 + tags.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CounterInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CounterInfo")
        .omitNullValues()
        .add("category", category)
        .add("name", name)
        .add("tags", tags)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Counter.AbstractCounterInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CounterInfo instance
   */
  static CounterInfo copyOf(Counter.AbstractCounterInfo instance) {
    // An existing CounterInfo is already immutable, so it is returned as is.
    if (instance instanceof CounterInfo) {
      return (CounterInfo) instance;
    }
    return CounterInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CounterInfo CounterInfo}.
   * <pre>
   * CounterInfo.builder()
   *    .setCategory(String) // required {@link Counter.AbstractCounterInfo#getCategory() category}
   *    .setName(String) // required {@link Counter.AbstractCounterInfo#getName() name}
   *    .putTags|putAllTags(String =&gt; String) // {@link Counter.AbstractCounterInfo#getTags() tags} mappings
   *    .build();
   * </pre>
   * @return A new CounterInfo builder
   */
  public static CounterInfo.Builder builder() {
    return new CounterInfo.Builder();
  }

  /**
   * Builds instances of type {@link CounterInfo CounterInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts with both set (0x3), and each setter
     * clears its own.
     */
    private static final long INIT_BIT_CATEGORY = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String category;
    private @Nullable String name;
    private ImmutableMap.Builder<String, String> tagsBuilder = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CounterInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterInfo.Builder from(CounterInfo instance) {
      return from((Counter.AbstractCounterInfo) instance);
    }

    /**
     * Category and name are overwritten, but tags are added to those already in the builder. A tag
     * key present in both makes build() throw.
     */
    final CounterInfo.Builder from(Counter.AbstractCounterInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      setCategory(instance.getCategory());
      setName(instance.getName());
      putAllTags(instance.getTags());
      return this;
    }

    /**
     * Initializes the value for the {@link CounterInfo#getCategory() category} attribute.
     * @param category The value for category
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterInfo.Builder setCategory(String category) {
      this.category = Preconditions.checkNotNull(category, "category");
      // Clearing the bit records that category was given. Calling the setter again only overwrites
      // the value.
      initBits &= ~INIT_BIT_CATEGORY;
      return this;
    }

    /**
     * Initializes the value for the {@link CounterInfo#getName() name} attribute.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterInfo.Builder setName(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Put one entry to the {@link CounterInfo#getTags() tags} map.
     * @param key The key in the tags map
     * @param value The associated value in the tags map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterInfo.Builder putTags(String key, String value) {
      // Null keys or values throw here. A key put twice makes build() throw
      // IllegalArgumentException.
      this.tagsBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link CounterInfo#getTags() tags} map. Nulls not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterInfo.Builder putTags(Map.Entry<String, ? extends String> entry) {
      this.tagsBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link CounterInfo#getTags() tags} map. Nulls not permitted
     * @param entries The entries that will be put into the tags map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterInfo.Builder setTags(Map<String, ? extends String> entries) {
      // A fresh builder drops all earlier tag entries before the new ones are added.
      this.tagsBuilder = ImmutableMap.builder();
      return putAllTags(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link CounterInfo#getTags() tags} map. Nulls are not permitted
     * @param entries The entries that will be added to the tags map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterInfo.Builder putAllTags(Map<String, ? extends String> entries) {
      this.tagsBuilder.putAll(entries);
      return this;
    }

    /**
     * Builds a new {@link CounterInfo CounterInfo}.
     * @return An immutable instance of CounterInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CounterInfo build() {
      // Any bit still set means a required attribute was never given. Example: calling only
      // setCategory leaves 0x2, and the message lists [name].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Category and name cannot be null here, since their bits clear only after a null-checked
      // setter ran.
      return new CounterInfo(category, name, tagsBuilder.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // Missing attributes are listed in declaration order, category before name.
      if ((initBits & INIT_BIT_CATEGORY) != 0) attributes.add("category");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build CounterInfo, some of required attributes are not set " + attributes;
    }
  }
}
