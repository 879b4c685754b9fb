package com.facebook.buck.slb;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated({"Immutables.org", "Value.Immutable"})
@Immutable
public final class PerServerPingData implements LoadBalancerPingEvent.AbstractPerServerPingData {
  private final java.net.URI server;
  private final Optional<Exception> exception;
  private final Optional<Long> pingRequestLatencyMillis;

  private PerServerPingData(
      java.net.URI server,
      Optional<Exception> exception,
      Optional<Long> pingRequestLatencyMillis) {
    this.server = server;
    this.exception = exception;
    this.pingRequestLatencyMillis = pingRequestLatencyMillis;
  }

  /**
   * @return The value of the {@code server} attribute
   */
  @Override
  public java.net.URI getServer() {
    return server;
  }

  /**
   * @return The value of the {@code exception} attribute
   */
  @Override
  public Optional<Exception> getException() {
    return exception;
  }

  /**
   * @return The value of the {@code pingRequestLatencyMillis} attribute
   */
  @Override
  public Optional<Long> getPingRequestLatencyMillis() {
    return pingRequestLatencyMillis;
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link AbstractPerServerPingData#getServer() server} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for server
   * @return A modified copy of the {@code this} object
   */
  public final PerServerPingData withServer(java.net.URI value) {
    if (this.server == value) return this;
    java.net.URI newValue = Preconditions.checkNotNull(value, "server");
    return new PerServerPingData(
        newValue,
        this.exception,
        this.pingRequestLatencyMillis);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AbstractPerServerPingData#getException() exception} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for exception
   * @return A modified copy of {@code this} object
   */
  public final PerServerPingData withException(Exception value) {
    Optional<Exception> newValue = Optional.of(value);
    if (this.exception.isPresent() && this.exception.get() == value) return this;
    return new PerServerPingData(this.server, newValue, this.pingRequestLatencyMillis);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPerServerPingData#getException() exception} attribute.
   * A reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for exception
   * @return A modified copy of {@code this} object
   */
  public final PerServerPingData withException(Optional<Exception> optional) {
    Optional<Exception> value = Preconditions.checkNotNull(optional, "exception");
    if (this.exception.isPresent() && value.isPresent()) {
      if (this.exception.get() == value.get()) return this;
    } else if (!this.exception.isPresent() && !value.isPresent()) {
      return this;
    }
    return new PerServerPingData(this.server, value, this.pingRequestLatencyMillis);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AbstractPerServerPingData#getPingRequestLatencyMillis() pingRequestLatencyMillis} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for pingRequestLatencyMillis
   * @return A modified copy of {@code this} object
   */
  public final PerServerPingData withPingRequestLatencyMillis(long value) {
    Optional<Long> newValue = Optional.of(value);
    if (this.pingRequestLatencyMillis.equals(newValue)) return this;
    return new PerServerPingData(this.server, this.exception, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPerServerPingData#getPingRequestLatencyMillis() pingRequestLatencyMillis} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for pingRequestLatencyMillis
   * @return A modified copy of {@code this} object
   */
  public final PerServerPingData withPingRequestLatencyMillis(Optional<Long> optional) {
    Optional<Long> value = Preconditions.checkNotNull(optional, "pingRequestLatencyMillis");
    if (this.pingRequestLatencyMillis.equals(value)) return this;
    return new PerServerPingData(this.server, this.exception, value);
  }

  /**
   * This instance is equal to all instances of {@code PerServerPingData} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PerServerPingData
        && equalTo((PerServerPingData) another);
  }

  private boolean equalTo(PerServerPingData another) {
    return server.equals(another.server)
        && exception.equals(another.exception)
        && pingRequestLatencyMillis.equals(another.pingRequestLatencyMillis);
  }

  /**
   * Computes a hash code from attributes: {@code server}, {@code exception}, {@code pingRequestLatencyMillis}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 31;
    h = h * 17 + server.hashCode();
    h = h * 17 + exception.hashCode();
    h = h * 17 + pingRequestLatencyMillis.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PerServerPingData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PerServerPingData")
        .omitNullValues()
        .add("server", server)
        .add("exception", exception.orNull())
        .add("pingRequestLatencyMillis", pingRequestLatencyMillis.orNull())
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPerServerPingData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PerServerPingData instance
   */
  static PerServerPingData copyOf(LoadBalancerPingEvent.AbstractPerServerPingData instance) {
    if (instance instanceof PerServerPingData) {
      return (PerServerPingData) instance;
    }
    return PerServerPingData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PerServerPingData PerServerPingData}.
   * <pre>
   * PerServerPingData.builder()
   *    .setServer(java.net.URI) // required {@link AbstractPerServerPingData#getServer() server}
   *    .setException(Exception) // optional {@link AbstractPerServerPingData#getException() exception}
   *    .setPingRequestLatencyMillis(Optional&lt;Long&gt;) // optional {@link AbstractPerServerPingData#getPingRequestLatencyMillis() pingRequestLatencyMillis}
   *    .build();
   * </pre>
   * @return A new PerServerPingData builder
   */
  public static PerServerPingData.Builder builder() {
    return new PerServerPingData.Builder();
  }

  /**
   * Builds instances of type {@link PerServerPingData PerServerPingData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SERVER = 0x1L;
    private long initBits = 0x1L;

    @Nullable
    private java.net.URI server;
    private Optional<Exception> exception = Optional.absent();
    private Optional<Long> pingRequestLatencyMillis = Optional.absent();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PerServerPingData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final PerServerPingData.Builder from(PerServerPingData instance) {
      return from((LoadBalancerPingEvent.AbstractPerServerPingData) instance);
    }

    final PerServerPingData.Builder from(LoadBalancerPingEvent.AbstractPerServerPingData instance) {
      Preconditions.checkNotNull(instance, "instance");
      setServer(instance.getServer());
      Optional<Exception> exceptionOptional = instance.getException();
      if (exceptionOptional.isPresent()) {
        setException(exceptionOptional);
      }
      Optional<Long> pingRequestLatencyMillisOptional = instance.getPingRequestLatencyMillis();
      if (pingRequestLatencyMillisOptional.isPresent()) {
        setPingRequestLatencyMillis(pingRequestLatencyMillisOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPerServerPingData#getServer() server} attribute.
     * @param server The value for server 
     * @return {@code this} builder for use in a chained invocation
     */
    public final PerServerPingData.Builder setServer(java.net.URI server) {
      this.server = Preconditions.checkNotNull(server, "server");
      initBits &= ~INIT_BIT_SERVER;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPerServerPingData#getException() exception} to exception.
     * @param exception The value for exception
     * @return {@code this} builder for chained invocation
     */
    public final PerServerPingData.Builder setException(Exception exception) {
      this.exception = Optional.of(exception);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPerServerPingData#getException() exception} to exception.
     * @param exception The value for exception
     * @return {@code this} builder for use in a chained invocation
     */
    public final PerServerPingData.Builder setException(Optional<Exception> exception) {
      this.exception = Preconditions.checkNotNull(exception, "exception");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPerServerPingData#getPingRequestLatencyMillis() pingRequestLatencyMillis} to pingRequestLatencyMillis.
     * @param pingRequestLatencyMillis The value for pingRequestLatencyMillis
     * @return {@code this} builder for chained invocation
     */
    public final PerServerPingData.Builder setPingRequestLatencyMillis(long pingRequestLatencyMillis) {
      this.pingRequestLatencyMillis = Optional.of(pingRequestLatencyMillis);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPerServerPingData#getPingRequestLatencyMillis() pingRequestLatencyMillis} to pingRequestLatencyMillis.
     * @param pingRequestLatencyMillis The value for pingRequestLatencyMillis
     * @return {@code this} builder for use in a chained invocation
     */
    public final PerServerPingData.Builder setPingRequestLatencyMillis(Optional<Long> pingRequestLatencyMillis) {
      this.pingRequestLatencyMillis = Preconditions.checkNotNull(pingRequestLatencyMillis, "pingRequestLatencyMillis");
      return this;
    }

    /**
     * Builds a new {@link PerServerPingData PerServerPingData}.
     * @return An immutable instance of PerServerPingData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PerServerPingData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PerServerPingData(server, exception, pingRequestLatencyMillis);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_SERVER) != 0) attributes.add("server");
      return "Cannot build PerServerPingData, some of required attributes are not set " + attributes;
    }
  }
}
