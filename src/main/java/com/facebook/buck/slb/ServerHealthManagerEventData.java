package com.facebook.buck.slb;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated({"Immutables.org", "Value.Immutable"})
@Immutable
public final class ServerHealthManagerEventData extends ServerHealthManagerEvent.AbstractServerHealthManagerEventData {
  private final boolean noHealthyServersAvailable;
  private final ImmutableList<PerServerData> perServerData;

  private ServerHealthManagerEventData(ServerHealthManagerEventData.Builder builder) {
    this.perServerData = builder.perServerDataBuilder.build();
    this.noHealthyServersAvailable = builder.noHealthyServersAvailableIsSet()
        ? builder.noHealthyServersAvailable
        : super.noHealthyServersAvailable();
  }

  private ServerHealthManagerEventData(
      boolean noHealthyServersAvailable,
      ImmutableList<PerServerData> perServerData) {
    this.noHealthyServersAvailable = noHealthyServersAvailable;
    this.perServerData = perServerData;
  }

  /**
   * @return The value of the {@code noHealthyServersAvailable} attribute
   */
  @Override
  public boolean noHealthyServersAvailable() {
    return noHealthyServersAvailable;
  }

  /**
   * @return The value of the {@code perServerData} attribute
   */
  @Override
  public ImmutableList<PerServerData> getPerServerData() {
    return perServerData;
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link AbstractServerHealthManagerEventData#noHealthyServersAvailable() noHealthyServersAvailable} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for noHealthyServersAvailable
   * @return A modified copy of the {@code this} object
   */
  public final ServerHealthManagerEventData withNoHealthyServersAvailable(boolean value) {
    if (this.noHealthyServersAvailable == value) return this;
    return new ServerHealthManagerEventData(value, this.perServerData);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractServerHealthManagerEventData#getPerServerData() perServerData}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ServerHealthManagerEventData withPerServerData(PerServerData... elements) {
    ImmutableList<PerServerData> newValue = ImmutableList.copyOf(elements);
    return new ServerHealthManagerEventData(this.noHealthyServersAvailable, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractServerHealthManagerEventData#getPerServerData() perServerData}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of perServerData elements to set
   * @return A modified copy of {@code this} object
   */
  public final ServerHealthManagerEventData withPerServerData(Iterable<? extends PerServerData> elements) {
    if (this.perServerData == elements) return this;
    ImmutableList<PerServerData> newValue = ImmutableList.copyOf(elements);
    return new ServerHealthManagerEventData(this.noHealthyServersAvailable, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ServerHealthManagerEventData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ServerHealthManagerEventData
        && equalTo((ServerHealthManagerEventData) another);
  }

  private boolean equalTo(ServerHealthManagerEventData another) {
    return noHealthyServersAvailable == another.noHealthyServersAvailable
        && perServerData.equals(another.perServerData);
  }

  /**
   * Computes a hash code from attributes: {@code noHealthyServersAvailable}, {@code perServerData}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + Booleans.hashCode(noHealthyServersAvailable);
    h = h * 17 + perServerData.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ServerHealthManagerEventData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ServerHealthManagerEventData")
        .omitNullValues()
        .add("noHealthyServersAvailable", noHealthyServersAvailable)
        .add("perServerData", perServerData)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractServerHealthManagerEventData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ServerHealthManagerEventData instance
   */
  static ServerHealthManagerEventData copyOf(ServerHealthManagerEvent.AbstractServerHealthManagerEventData instance) {
    if (instance instanceof ServerHealthManagerEventData) {
      return (ServerHealthManagerEventData) instance;
    }
    return ServerHealthManagerEventData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ServerHealthManagerEventData ServerHealthManagerEventData}.
   * <pre>
   * ServerHealthManagerEventData.builder()
   *    .setNoHealthyServersAvailable(boolean) // optional {@link AbstractServerHealthManagerEventData#noHealthyServersAvailable() noHealthyServersAvailable}
   *    .addPerServerData|addAllPerServerData(PerServerData) // {@link AbstractServerHealthManagerEventData#getPerServerData() perServerData} elements
   *    .build();
   * </pre>
   * @return A new ServerHealthManagerEventData builder
   */
  public static ServerHealthManagerEventData.Builder builder() {
    return new ServerHealthManagerEventData.Builder();
  }

  /**
   * Builds instances of type {@link ServerHealthManagerEventData ServerHealthManagerEventData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_NO_HEALTHY_SERVERS_AVAILABLE = 0x1L;
    private long optBits;

    private boolean noHealthyServersAvailable;
    private ImmutableList.Builder<PerServerData> perServerDataBuilder = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ServerHealthManagerEventData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ServerHealthManagerEventData.Builder from(ServerHealthManagerEventData instance) {
      return from((ServerHealthManagerEvent.AbstractServerHealthManagerEventData) instance);
    }

    final ServerHealthManagerEventData.Builder from(ServerHealthManagerEvent.AbstractServerHealthManagerEventData instance) {
      Preconditions.checkNotNull(instance, "instance");
      setNoHealthyServersAvailable(instance.noHealthyServersAvailable());
      addAllPerServerData(instance.getPerServerData());
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractServerHealthManagerEventData#noHealthyServersAvailable() noHealthyServersAvailable} attribute.
     * @param noHealthyServersAvailable The value for noHealthyServersAvailable 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ServerHealthManagerEventData.Builder setNoHealthyServersAvailable(boolean noHealthyServersAvailable) {
      this.noHealthyServersAvailable = noHealthyServersAvailable;
      optBits |= OPT_BIT_NO_HEALTHY_SERVERS_AVAILABLE;
      return this;
    }

    /**
     * Adds one element to {@link AbstractServerHealthManagerEventData#getPerServerData() perServerData} list.
     * @param element A perServerData element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ServerHealthManagerEventData.Builder addPerServerData(PerServerData element) {
      perServerDataBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractServerHealthManagerEventData#getPerServerData() perServerData} list.
     * @param elements An array of perServerData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ServerHealthManagerEventData.Builder addPerServerData(PerServerData... elements) {
      perServerDataBuilder.add(elements);
      return this;
    }

    /**
     * Sets or replaces all elements for {@link AbstractServerHealthManagerEventData#getPerServerData() perServerData} list.
     * @param elements An iterable of perServerData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ServerHealthManagerEventData.Builder setPerServerData(Iterable<? extends PerServerData> elements) {
      perServerDataBuilder = ImmutableList.builder();
      return addAllPerServerData(elements);
    }

    /**
     * Adds elements to {@link AbstractServerHealthManagerEventData#getPerServerData() perServerData} list.
     * @param elements An iterable of perServerData elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ServerHealthManagerEventData.Builder addAllPerServerData(Iterable<? extends PerServerData> elements) {
      perServerDataBuilder.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ServerHealthManagerEventData ServerHealthManagerEventData}.
     * @return An immutable instance of ServerHealthManagerEventData
     */
    public ServerHealthManagerEventData build() {
      return new ServerHealthManagerEventData(this);
    }

    private boolean noHealthyServersAvailableIsSet() {
      return (optBits & OPT_BIT_NO_HEALTHY_SERVERS_AVAILABLE) != 0;
    }
  }
}
