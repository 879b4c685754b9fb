package com.facebook.buck.counters;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable snapshot for one category. Category is required, while tags, tagSets and values
 * default to empty.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class CounterSnapshot extends AbstractCounterSnapshot {
  private final String category;
  private final ImmutableMap<String, String> tags;
  private final ImmutableSetMultimap<String, String> tagSets;
  private final ImmutableMap<String, Long> values;

  /**
   * Does no checks. Every caller passes values that were already null-checked or built as
   * immutable collections.
   */
  private CounterSnapshot(
      String category,
      ImmutableMap<String, String> tags,
      ImmutableSetMultimap<String, String> tagSets,
      ImmutableMap<String, Long> values) {
    this.category = category;
    this.tags = tags;
    this.tagSets = tagSets;
    this.values = values;
  }

  /**
   * @return The value of the {@code category} attribute
   */
  @Override
  public String getCategory() {
    return category;
  }

  /**
   * @return The value of the {@code tags} attribute
   */
  @Override
  public ImmutableMap<String, String> getTags() {
    return tags;
  }

  /**
   * @return The value of the {@code tagSets} attribute
   */
  @Override
  public ImmutableSetMultimap<String, String> getTagSets() {
    return tagSets;
  }

  /**
   * @return The value of the {@code values} attribute
   */
  @Override
  public ImmutableMap<String, Long> getValues() {
    return values;
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param value the object with contents for the field
   */
  public final CounterSnapshot withCategory(String value) {
    // A null value fails equals, so the null check below throws NullPointerException instead of
    // storing null.
    if (this.category.equals(value)) return this;
    return new CounterSnapshot(Preconditions.checkNotNull(value, "category"), this.tags, this.tagSets, this.values);
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param entries the object with contents for the field
   */
  public final CounterSnapshot withTags(Map<String, ? extends String> entries) {
    // Only the same map reference returns this. An equal but distinct map builds a new, equal
    // instance.
    if (this.tags == entries) return this;
    ImmutableMap<String, String> value = ImmutableMap.copyOf(entries);
    return new CounterSnapshot(this.category, value, this.tagSets, this.values);
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param entries the object with contents for the field
   */
  public final CounterSnapshot withTagSets(Multimap<String, ? extends String> entries) {
    // Copying into a set multimap keeps one copy of each key-value pair, so a multimap with
    // repeated pairs comes back smaller.
    if (this.tagSets == entries) return this;
    ImmutableSetMultimap<String, String> value = ImmutableSetMultimap.copyOf(entries);
    return new CounterSnapshot(this.category, this.tags, value, this.values);
  }

  /**
   * Copy the current instance with the newly specified field value.
   * @return either a modified copy or {@code this}
   *
   * @param entries the object with contents for the field
   */
  public final CounterSnapshot withValues(Map<String, ? extends Long> entries) {
    // Copying rejects null keys or values with NullPointerException.
    if (this.values == entries) return this;
    ImmutableMap<String, Long> value = ImmutableMap.copyOf(entries);
    return new CounterSnapshot(this.category, this.tags, this.tagSets, value);
  }

  /**
   * This instance is equal to all instances of {@code CounterSnapshot} that have equal attribute values.
   * @return {@code true} if {@code this} has equal attribute values to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CounterSnapshot
        && equalTo((CounterSnapshot) another);
  }

  private boolean equalTo(CounterSnapshot another) {
    // Map equality ignores order, and tagSets compares each key's set of values, so repeated or
    // reordered pairs do not matter.
    return category.equals(another.category)
        && tags.equals(another.tags)
        && tagSets.equals(another.tagSets)
        && values.equals(another.values);
  }

  /**
   * Computes a hash code from attributes: {@code category}, {@code tags}, {@code tagSets}, {@code values}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    // Example: category hash 1 with all three maps empty gives 528, then 8976, 152592 and finally
    // 2594064.
    h = h * 17 + category.hashCode();
    h = h * 17 + tags.hashCode();
    h = h * 17 + tagSets.hashCode();
    h = h * 17 + values.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CounterSnapshot} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CounterSnapshot")
        .omitNullValues()
        .add("category", category)
        .add("tags", tags)
        .add("tagSets", tagSets)
        .add("values", values)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractCounterSnapshot} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CounterSnapshot instance
   */
  static CounterSnapshot copyOf(AbstractCounterSnapshot instance) {
    // An existing CounterSnapshot is already immutable, so it is returned as is.
    if (instance instanceof CounterSnapshot) {
      return (CounterSnapshot) instance;
    }
    return CounterSnapshot.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CounterSnapshot CounterSnapshot}.
   * <pre>
   * CounterSnapshot.builder()
   *    .setCategory(String) // required {@link AbstractCounterSnapshot#getCategory() category}
   *    .putTags|putAllTags(String =&gt; String) // {@link AbstractCounterSnapshot#getTags() tags} mappings
   *    .putTagSets|putAllTagSets(String =&gt; String) // {@link AbstractCounterSnapshot#getTagSets() tagSets} multimap
   *    .putValues|putAllValues(String =&gt; long) // {@link AbstractCounterSnapshot#getValues() values} mappings
   *    .build();
   * </pre>
   * @return A new CounterSnapshot builder
   */
  public static CounterSnapshot.Builder builder() {
    return new CounterSnapshot.Builder();
  }

  /**
   * Builds instances of type {@link CounterSnapshot CounterSnapshot}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Only category is required, so one bit tracks it. The start value 0x1 means it is still
     * unset.
     */
    private static final long INIT_BIT_CATEGORY = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String category;
    private ImmutableMap.Builder<String, String> tagsBuilder = ImmutableMap.builder();
    private ImmutableSetMultimap.Builder<String, String> tagSetsBuilder = ImmutableSetMultimap.builder();
    private ImmutableMap.Builder<String, Long> valuesBuilder = ImmutableMap.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CounterSnapshot} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder from(CounterSnapshot instance) {
      return from((AbstractCounterSnapshot) instance);
    }

    /**
     * Category is overwritten, but collections are added to. A repeated tags or values key makes
     * build() throw, while repeated tagSets pairs merge.
     */
    final CounterSnapshot.Builder from(AbstractCounterSnapshot instance) {
      Preconditions.checkNotNull(instance, "instance");
      setCategory(instance.getCategory());
      putAllTags(instance.getTags());
      putAllTagSets(instance.getTagSets());
      putAllValues(instance.getValues());
      return this;
    }

    /**
     * Initializes the value for the {@link CounterSnapshot#getCategory() category} attribute.
     * @param category The value for category
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder setCategory(String category) {
      this.category = Preconditions.checkNotNull(category, "category");
      // Clearing the bit records that category was given. Setting it again just overwrites the
      // value.
      initBits &= ~INIT_BIT_CATEGORY;
      return this;
    }

    /**
     * Put one entry to the {@link CounterSnapshot#getTags() tags} map.
     * @param key The key in the tags map
     * @param value The associated value in the tags map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putTags(String key, String value) {
      // Null keys or values throw here. A key put twice makes build() throw
      // IllegalArgumentException.
      this.tagsBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link CounterSnapshot#getTags() tags} map. Nulls not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putTags(Map.Entry<String, ? extends String> entry) {
      this.tagsBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link CounterSnapshot#getTags() tags} map. Nulls not permitted
     * @param entries The entries that will be put into the tags map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder setTags(Map<String, ? extends String> entries) {
      // A fresh builder drops all earlier tag entries before the new ones are added.
      this.tagsBuilder = ImmutableMap.builder();
      return putAllTags(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link CounterSnapshot#getTags() tags} map. Nulls are not permitted
     * @param entries The entries that will be added to the tags map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putAllTags(Map<String, ? extends String> entries) {
      this.tagsBuilder.putAll(entries);
      return this;
    }

    /**
     * Put one entry to the {@link CounterSnapshot#getTagSets() tagSets} multimap.
     * Nulls are not permitted for either key or value
     * @param key The key of the entry to be added
     * @param values The values of the entry to be added
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putTagSets(String key, String... values) {
      // With no values nothing is added, and the key does not appear in tagSets.
      this.tagSetsBuilder.putAll(key, Arrays.asList(values));
      return this;
    }

    /**
     * Put entries from {@code values} to the {@link CounterSnapshot#getTagSets() tagSets} multimap under provided {@code key}.
     * Nulls are not permitted for either key or value
     * @param key The key of the entry to be added
     * @param values The values that will be added to the {@link CounterSnapshot#getTagSets() tagSets} multimap
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putAllTagSets(String key, Iterable<String> values) {
      // An empty iterable adds nothing, so the key stays absent from tagSets.
      this.tagSetsBuilder.putAll(key, values);
      return this;
    }

    /**
     * Put one entry to the {@link CounterSnapshot#getTagSets() tagSets} multimap.
     * Nulls are not permitted for either key or value
     * @param key The key of the entry to be added
     * @param value The value of the entry to be added
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putTagSets(String key, String value) {
      // A repeated key-value pair is kept once here, unlike the map builders, which fail on
      // repeated keys.
      this.tagSetsBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link CounterSnapshot#getTagSets() tagSets} multimap.
     * Nulls are not permitted for either key or value
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putTagSets(Map.Entry<String, ? extends String> entry) {
      this.tagSetsBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified multimap as entries for the {@link CounterSnapshot#getTagSets() tagSets} multimap. Nulls not permitted
     * @param entries The entries that will be put into the tagSets multimap
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder setTagSets(Multimap<String, ? extends String> entries) {
      // A fresh builder drops all earlier tagSets pairs before the new ones are added.
      this.tagSetsBuilder = ImmutableSetMultimap.builder();
      return putAllTagSets(entries);
    }

    /**
     * Put all mappings from the specified multimap as entries to {@link CounterSnapshot#getTagSets() tagSets} multimap. Nulls are not permitted
     * @param entries The entries that will be added to the tagSets multimap
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putAllTagSets(Multimap<String, ? extends String> entries) {
      this.tagSetsBuilder.putAll(entries);
      return this;
    }

    /**
     * Put one entry to the {@link CounterSnapshot#getValues() values} map.
     * @param key The key in the values map
     * @param value The associated value in the values map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putValues(String key, long value) {
      // The long is boxed to Long for storage. A key put twice makes build() throw
      // IllegalArgumentException.
      this.valuesBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link CounterSnapshot#getValues() values} map. Nulls not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putValues(Map.Entry<String, ? extends Long> entry) {
      this.valuesBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link CounterSnapshot#getValues() values} map. Nulls not permitted
     * @param entries The entries that will be put into the values map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder setValues(Map<String, ? extends Long> entries) {
      // A fresh builder drops all earlier value entries before the new ones are added.
      this.valuesBuilder = ImmutableMap.builder();
      return putAllValues(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link CounterSnapshot#getValues() values} map. Nulls are not permitted
     * @param entries The entries that will be added to the values map
     * @return {@code this} builder for use in a chained invocation
     */
    public final CounterSnapshot.Builder putAllValues(Map<String, ? extends Long> entries) {
      this.valuesBuilder.putAll(entries);
      return this;
    }

    /**
     * Builds a new {@link CounterSnapshot CounterSnapshot}.
     * @return An immutable instance of CounterSnapshot
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CounterSnapshot build() {
      // A set bit means category was never given, so the message lists [category].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Each collection is built here, so a repeated key in tags or values fails on this line, not
      // on the put that added it.
      return new CounterSnapshot(category, tagsBuilder.build(), tagSetsBuilder.build(), valuesBuilder.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_CATEGORY) != 0) attributes.add("category");
      return "Cannot build CounterSnapshot, some of required attributes are not set " + attributes;
    }
  }
}
