package org.immutables.value.internal.$processor$.meta;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.internal.$guava$.base.$MoreObjects;
import org.immutables.value.internal.$guava$.base.$Preconditions;
import org.immutables.value.internal.$guava$.primitives.$Booleans;

/**
 * Immutable implementation of {@link $Constitution}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code $ImmutableConstitution.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class $ImmutableConstitution extends $Constitution {
  private final $Proto.Protoclass protoclass;
  private final $Visibility implementationVisibility;
  private final $Visibility builderVisibility;
  private final String implementationPackage;
  private final $Styles.UsingName.TypeNames names;
  private final boolean hasImmutableInBuilder;

  /**
   * Only protoclass comes from the builder; the superclass computes the other five attributes
   * here. protoclass is assigned first because protoclass() returns this field, and a superclass
   * computation that calls it during these lines would otherwise see null.
   */
  private $ImmutableConstitution(Builder builder) {
    this.protoclass = builder.protoclass;
    // A null from any derived computation throws NullPointerException here, so build() fails
    // rather than yielding an instance with a null attribute. hasImmutableInBuilder is a primitive
    // and needs no check.
    this.implementationVisibility = $Preconditions.checkNotNull(super.implementationVisibility());
    this.builderVisibility = $Preconditions.checkNotNull(super.builderVisibility());
    this.implementationPackage = $Preconditions.checkNotNull(super.implementationPackage());
    this.names = $Preconditions.checkNotNull(super.names());
    this.hasImmutableInBuilder = super.hasImmutableInBuilder();
  }

  /**
   * Every attribute is taken as given and nothing is recomputed, so withProtoclass, whose derived
   * attributes follow the new protoclass, builds its copy through the builder instead.
   * lazyInitBitmap starts at zero in the new instance, so all lazily computed values are computed
   * again on first access.
   */
  private $ImmutableConstitution(
      $ImmutableConstitution original,
      $Proto.Protoclass protoclass,
      $Visibility implementationVisibility,
      $Visibility builderVisibility,
      String implementationPackage,
      $Styles.UsingName.TypeNames names,
      boolean hasImmutableInBuilder) {
    this.protoclass = protoclass;
    this.implementationVisibility = implementationVisibility;
    this.builderVisibility = builderVisibility;
    this.implementationPackage = implementationPackage;
    this.names = names;
    this.hasImmutableInBuilder = hasImmutableInBuilder;
  }

  /**
   * @return The value of the {@code protoclass} attribute
   */
  @Override
  public $Proto.Protoclass protoclass() {
    return protoclass;
  }

  /**
   * @return The value of the {@code implementationVisibility} attribute
   */
  @Override
  public $Visibility implementationVisibility() {
    return implementationVisibility;
  }

  /**
   * @return The value of the {@code builderVisibility} attribute
   */
  @Override
  public $Visibility builderVisibility() {
    return builderVisibility;
  }

  /**
   * @return The value of the {@code implementationPackage} attribute
   */
  @Override
  public String implementationPackage() {
    return implementationPackage;
  }

  /**
   * @return The value of the {@code names} attribute
   */
  @Override
  public $Styles.UsingName.TypeNames names() {
    return names;
  }

  /**
   * @return The value of the {@code hasImmutableInBuilder} attribute
   */
  @Override
  public boolean hasImmutableInBuilder() {
    return hasImmutableInBuilder;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link $Constitution#protoclass() protoclass} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for protoclass
   * @return A modified copy of the {@code this} object
   */
  public final $ImmutableConstitution withProtoclass($Proto.Protoclass value) {
    // Only the same reference short-circuits. An equal but distinct protoclass still yields a new
    // instance, which equals this one. A null value never matches the non-null field, so it
    // reaches checkNotNull and throws.
    if (this.protoclass == value) return this;
    $Proto.Protoclass newValue = $Preconditions.checkNotNull(value);
    // The copy is built as build() does, so implementationVisibility, builderVisibility,
    // implementationPackage, names and hasImmutableInBuilder are computed for the new protoclass.
    // Lazily computed attributes of the copy start unset and are computed afresh on first access.
    return builder().protoclass(newValue).build();
  }

  /**
   * This instance is equal to all instances of {@code $ImmutableConstitution} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof $ImmutableConstitution
        && equalTo(($ImmutableConstitution) another);
  }

  private boolean equalTo($ImmutableConstitution another) {
    // No null checks are needed because every field is non-null by construction. The builder
    // rejects a missing protoclass, and the derived values pass checkNotNull. Lazily computed
    // attributes take no part in equals, hashCode or toString.
    return protoclass.equals(another.protoclass)
        && implementationVisibility.equals(another.implementationVisibility)
        && builderVisibility.equals(another.builderVisibility)
        && implementationPackage.equals(another.implementationPackage)
        && names.equals(another.names)
        && hasImmutableInBuilder == another.hasImmutableInBuilder;
  }

  /**
   * Computes a hash code from attributes: {@code protoclass}, {@code implementationVisibility}, {@code builderVisibility}, {@code implementationPackage}, {@code names}, {@code hasImmutableInBuilder}.
   * @return hashCode value
   */
  private int computeHashCode() {
    // The mix depends on order. Starting from 31, each step multiplies by 17 and adds the next
    // hash, so the first step gives 527 plus the protoclass hash. Overflow wraps in int
    // arithmetic. The boolean adds 1231 for true and 1237 for false.
    int h = 31;
    h = h * 17 + protoclass.hashCode();
    h = h * 17 + implementationVisibility.hashCode();
    h = h * 17 + builderVisibility.hashCode();
    h = h * 17 + implementationPackage.hashCode();
    h = h * 17 + names.hashCode();
    h = h * 17 + $Booleans.hashCode(hasImmutableInBuilder);
    return h;
  }

  @Override
  public int hashCode() {
    // The hash is recomputed on every call, not cached, so each call pays the hash cost of all six
    // attributes.
    return computeHashCode();
  }

  /**
   * Prints the immutable value {@code Constitution} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return $MoreObjects.toStringHelper("Constitution")
        .omitNullValues()
        .add("protoclass", protoclass)
        .add("implementationVisibility", implementationVisibility)
        .add("builderVisibility", builderVisibility)
        .add("implementationPackage", implementationPackage)
        .add("names", names)
        .add("hasImmutableInBuilder", hasImmutableInBuilder)
        .toString();
  }

  /**
   * Each bit marks one lazily computed attribute as ready: 0x1 is generics and 0x10000 is
   * innerBuilder, so 17 of the 64 bits are in use. The field is volatile so that a thread that
   * sees a bit set also sees the value written before it. The value fields themselves are plain
   * and are read only after this check.
   */
  @GuardedBy("this") private volatile long lazyInitBitmap;
  private static final long GENERICS_LAZY_INIT_BIT = 0x1L;
  @GuardedBy("this") private $Generics generics;

  @Override
  public $Generics generics() {
    // The first test reads the bitmap without locking. The second test inside synchronized stops
    // two racing threads from both running super.generics(), so the computation runs at most once
    // per instance unless it throws.
    if ((lazyInitBitmap & GENERICS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & GENERICS_LAZY_INIT_BIT) == 0) {
          // The value is stored before its bit is set. Swapping these two lines would let another
          // thread see the bit and read a still-null field without taking the lock. If the
          // superclass returns null, checkNotNull throws before the bit is set, so the next call
          // runs the computation again instead of caching null.
          this.generics = $Preconditions.checkNotNull(super.generics());
          lazyInitBitmap |= GENERICS_LAZY_INIT_BIT;
        }
      }
    }
    return generics;
  }

  /**
   * This follows the same double-checked pattern as generics(), with its own bit. Every lazy
   * attribute sharing lazyInitBitmap needs a bit no other attribute uses.
   */
  private static final long TYPE_PREFERABLY_ABSTRACT_LAZY_INIT_BIT = 0x2L;
  @GuardedBy("this") private $Constitution.NameForms typePreferablyAbstract;

  @Override
  public $Constitution.NameForms typePreferablyAbstract() {
    if ((lazyInitBitmap & TYPE_PREFERABLY_ABSTRACT_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_PREFERABLY_ABSTRACT_LAZY_INIT_BIT) == 0) {
          this.typePreferablyAbstract = $Preconditions.checkNotNull(super.typePreferablyAbstract());
          lazyInitBitmap |= TYPE_PREFERABLY_ABSTRACT_LAZY_INIT_BIT;
        }
      }
    }
    return typePreferablyAbstract;
  }

  private static final long TYPE_DOCUMENT_LAZY_INIT_BIT = 0x4L;
  @GuardedBy("this") private $Constitution.NameForms typeDocument;

  @Override
  public $Constitution.NameForms typeDocument() {
    if ((lazyInitBitmap & TYPE_DOCUMENT_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_DOCUMENT_LAZY_INIT_BIT) == 0) {
          this.typeDocument = $Preconditions.checkNotNull(super.typeDocument());
          lazyInitBitmap |= TYPE_DOCUMENT_LAZY_INIT_BIT;
        }
      }
    }
    return typeDocument;
  }

  private static final long TYPE_VALUE_LAZY_INIT_BIT = 0x8L;
  @GuardedBy("this") private $Constitution.NameForms typeValue;

  @Override
  public $Constitution.NameForms typeValue() {
    if ((lazyInitBitmap & TYPE_VALUE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_VALUE_LAZY_INIT_BIT) == 0) {
          this.typeValue = $Preconditions.checkNotNull(super.typeValue());
          lazyInitBitmap |= TYPE_VALUE_LAZY_INIT_BIT;
        }
      }
    }
    return typeValue;
  }

  private static final long TYPE_ABSTRACT_LAZY_INIT_BIT = 0x10L;
  @GuardedBy("this") private $Constitution.NameForms typeAbstract;

  @Override
  public $Constitution.NameForms typeAbstract() {
    if ((lazyInitBitmap & TYPE_ABSTRACT_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_ABSTRACT_LAZY_INIT_BIT) == 0) {
          this.typeAbstract = $Preconditions.checkNotNull(super.typeAbstract());
          lazyInitBitmap |= TYPE_ABSTRACT_LAZY_INIT_BIT;
        }
      }
    }
    return typeAbstract;
  }

  private static final long TYPE_IMMUTABLE_LAZY_INIT_BIT = 0x20L;
  @GuardedBy("this") private $Constitution.NameForms typeImmutable;

  @Override
  public $Constitution.NameForms typeImmutable() {
    if ((lazyInitBitmap & TYPE_IMMUTABLE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_IMMUTABLE_LAZY_INIT_BIT) == 0) {
          this.typeImmutable = $Preconditions.checkNotNull(super.typeImmutable());
          lazyInitBitmap |= TYPE_IMMUTABLE_LAZY_INIT_BIT;
        }
      }
    }
    return typeImmutable;
  }

  private static final long TYPE_IMMUTABLE_ENCLOSING_SIMPLE_NAME_LAZY_INIT_BIT = 0x40L;
  @GuardedBy("this") private String typeImmutableEnclosingSimpleName;

  @Override
  public String typeImmutableEnclosingSimpleName() {
    if ((lazyInitBitmap & TYPE_IMMUTABLE_ENCLOSING_SIMPLE_NAME_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_IMMUTABLE_ENCLOSING_SIMPLE_NAME_LAZY_INIT_BIT) == 0) {
          this.typeImmutableEnclosingSimpleName = $Preconditions.checkNotNull(super.typeImmutableEnclosingSimpleName());
          lazyInitBitmap |= TYPE_IMMUTABLE_ENCLOSING_SIMPLE_NAME_LAZY_INIT_BIT;
        }
      }
    }
    return typeImmutableEnclosingSimpleName;
  }

  private static final long FACTORY_BUILDER_LAZY_INIT_BIT = 0x80L;
  @GuardedBy("this") private $Constitution.AppliedNameForms factoryBuilder;

  @Override
  public $Constitution.AppliedNameForms factoryBuilder() {
    if ((lazyInitBitmap & FACTORY_BUILDER_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & FACTORY_BUILDER_LAZY_INIT_BIT) == 0) {
          this.factoryBuilder = $Preconditions.checkNotNull(super.factoryBuilder());
          lazyInitBitmap |= FACTORY_BUILDER_LAZY_INIT_BIT;
        }
      }
    }
    return factoryBuilder;
  }

  private static final long FACTORY_OF_LAZY_INIT_BIT = 0x100L;
  @GuardedBy("this") private $Constitution.AppliedNameForms factoryOf;

  @Override
  public $Constitution.AppliedNameForms factoryOf() {
    if ((lazyInitBitmap & FACTORY_OF_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & FACTORY_OF_LAZY_INIT_BIT) == 0) {
          this.factoryOf = $Preconditions.checkNotNull(super.factoryOf());
          lazyInitBitmap |= FACTORY_OF_LAZY_INIT_BIT;
        }
      }
    }
    return factoryOf;
  }

  private static final long FACTORY_INSTANCE_LAZY_INIT_BIT = 0x200L;
  @GuardedBy("this") private $Constitution.AppliedNameForms factoryInstance;

  @Override
  public $Constitution.AppliedNameForms factoryInstance() {
    if ((lazyInitBitmap & FACTORY_INSTANCE_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & FACTORY_INSTANCE_LAZY_INIT_BIT) == 0) {
          this.factoryInstance = $Preconditions.checkNotNull(super.factoryInstance());
          lazyInitBitmap |= FACTORY_INSTANCE_LAZY_INIT_BIT;
        }
      }
    }
    return factoryInstance;
  }

  private static final long FACTORY_COPY_OF_LAZY_INIT_BIT = 0x400L;
  @GuardedBy("this") private $Constitution.AppliedNameForms factoryCopyOf;

  @Override
  public $Constitution.AppliedNameForms factoryCopyOf() {
    if ((lazyInitBitmap & FACTORY_COPY_OF_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & FACTORY_COPY_OF_LAZY_INIT_BIT) == 0) {
          this.factoryCopyOf = $Preconditions.checkNotNull(super.factoryCopyOf());
          lazyInitBitmap |= FACTORY_COPY_OF_LAZY_INIT_BIT;
        }
      }
    }
    return factoryCopyOf;
  }

  private static final long TYPE_ENCLOSING_FACTORY_LAZY_INIT_BIT = 0x800L;
  @GuardedBy("this") private $Constitution.NameForms typeEnclosingFactory;

  @Override
  public $Constitution.NameForms typeEnclosingFactory() {
    if ((lazyInitBitmap & TYPE_ENCLOSING_FACTORY_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_ENCLOSING_FACTORY_LAZY_INIT_BIT) == 0) {
          this.typeEnclosingFactory = $Preconditions.checkNotNull(super.typeEnclosingFactory());
          lazyInitBitmap |= TYPE_ENCLOSING_FACTORY_LAZY_INIT_BIT;
        }
      }
    }
    return typeEnclosingFactory;
  }

  private static final long TYPE_ENCLOSING_LAZY_INIT_BIT = 0x1000L;
  @GuardedBy("this") private $Constitution.NameForms typeEnclosing;

  @Override
  public $Constitution.NameForms typeEnclosing() {
    if ((lazyInitBitmap & TYPE_ENCLOSING_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_ENCLOSING_LAZY_INIT_BIT) == 0) {
          this.typeEnclosing = $Preconditions.checkNotNull(super.typeEnclosing());
          lazyInitBitmap |= TYPE_ENCLOSING_LAZY_INIT_BIT;
        }
      }
    }
    return typeEnclosing;
  }

  private static final long TYPE_WITH_LAZY_INIT_BIT = 0x2000L;
  @GuardedBy("this") private $Constitution.NameForms typeWith;

  @Override
  public $Constitution.NameForms typeWith() {
    if ((lazyInitBitmap & TYPE_WITH_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_WITH_LAZY_INIT_BIT) == 0) {
          this.typeWith = $Preconditions.checkNotNull(super.typeWith());
          lazyInitBitmap |= TYPE_WITH_LAZY_INIT_BIT;
        }
      }
    }
    return typeWith;
  }

  private static final long TYPE_BUILDER_LAZY_INIT_BIT = 0x4000L;
  @GuardedBy("this") private $Constitution.NameForms typeBuilder;

  @Override
  public $Constitution.NameForms typeBuilder() {
    if ((lazyInitBitmap & TYPE_BUILDER_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_BUILDER_LAZY_INIT_BIT) == 0) {
          this.typeBuilder = $Preconditions.checkNotNull(super.typeBuilder());
          lazyInitBitmap |= TYPE_BUILDER_LAZY_INIT_BIT;
        }
      }
    }
    return typeBuilder;
  }

  private static final long TYPE_IMPLEMENTATION_BUILDER_LAZY_INIT_BIT = 0x8000L;
  @GuardedBy("this") private $Constitution.NameForms typeImplementationBuilder;

  @Override
  public $Constitution.NameForms typeImplementationBuilder() {
    if ((lazyInitBitmap & TYPE_IMPLEMENTATION_BUILDER_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & TYPE_IMPLEMENTATION_BUILDER_LAZY_INIT_BIT) == 0) {
          this.typeImplementationBuilder = $Preconditions.checkNotNull(super.typeImplementationBuilder());
          lazyInitBitmap |= TYPE_IMPLEMENTATION_BUILDER_LAZY_INIT_BIT;
        }
      }
    }
    return typeImplementationBuilder;
  }

  /**
   * 0x10000 is the highest bit in use. A new lazy attribute would take 0x20000, and the long
   * leaves room up to bit 63.
   */
  private static final long INNER_BUILDER_LAZY_INIT_BIT = 0x10000L;
  @GuardedBy("this") private $Constitution.InnerBuilderDefinition innerBuilder;

  @Override
  public $Constitution.InnerBuilderDefinition innerBuilder() {
    if ((lazyInitBitmap & INNER_BUILDER_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & INNER_BUILDER_LAZY_INIT_BIT) == 0) {
          this.innerBuilder = $Preconditions.checkNotNull(super.innerBuilder());
          lazyInitBitmap |= INNER_BUILDER_LAZY_INIT_BIT;
        }
      }
    }
    return innerBuilder;
  }

  /**
   * This returns the instance unchanged. build() and every with-copy route through it.
   */
  private static $ImmutableConstitution checkPreconditions(
      $ImmutableConstitution instance) {
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link $Constitution} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Constitution instance
   */
  public static $ImmutableConstitution copyOf($Constitution instance) {
    // A null instance fails instanceof and reaches checkNotNull, which throws
    // NullPointerException. Only protoclass is read from the source. The base class recomputes the
    // other attributes, so overrides in the source's class are not carried into the copy.
    if (instance instanceof $ImmutableConstitution) {
      return ($ImmutableConstitution) instance;
    }
    $Preconditions.checkNotNull(instance);
    return $ImmutableConstitution.builder()
        .protoclass(instance.protoclass())
        .build();
  }

  /**
   * Returns an immutable copy of the instance.
   * If {@code instance} is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Constitution instance
   * @deprecated No need to use this method.
   */
  @Deprecated
  public static $ImmutableConstitution copyOf($ImmutableConstitution instance) {
    // This overload is chosen when the static type is already $ImmutableConstitution. It only
    // rejects null and returns the same instance.
    return $Preconditions.checkNotNull(instance);
  }

  /**
   * Creates a builder for {@link $ImmutableConstitution $ImmutableConstitution}.
   * <pre>
   * $ImmutableConstitution.builder()
   *    .protoclass(org.immutables.value.internal.$processor$.meta.$Proto.Protoclass) // required {@link $Constitution#protoclass() protoclass}
   *    .build();
   * </pre>
   * @return A new $ImmutableConstitution builder
   */
  public static $ImmutableConstitution.Builder builder() {
    return new $ImmutableConstitution.Builder();
  }

  /**
   * Builds instances of type {@link $ImmutableConstitution $ImmutableConstitution}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * There is one required attribute, so the complete mask equals its single bit.
     */
    private static final long INITIALIZED_BITSET_ALL_ = 0x1L;
    private static final long INITIALIZED_BIT_PROTOCLASS = 0x1L;
    private long initializedBitset;

    private @Nullable $Proto.Protoclass protoclass;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link $Constitution#protoclass() protoclass} attribute.
     * @param protoclass The value for protoclass 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder protoclass($Proto.Protoclass protoclass) {
      // The null check runs before the bit is set, so a rejected null leaves the builder as it
      // was. Calling this again replaces the value, and the bit stays set.
      this.protoclass = $Preconditions.checkNotNull(protoclass);
      initializedBitset |= INITIALIZED_BIT_PROTOCLASS;
      return this;
    }

    /**
     * Builds a new {@link $ImmutableConstitution $ImmutableConstitution}.
     * @return An immutable instance of Constitution
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public $ImmutableConstitution build() {
      // This throws IllegalStateException naming each missing attribute before any instance is
      // constructed.
      checkRequiredAttributes();
      return $ImmutableConstitution.checkPreconditions(new $ImmutableConstitution(this));
    }

    private boolean protoclassIsSet() {
      return (initializedBitset & INITIALIZED_BIT_PROTOCLASS) != 0;
    }

    private void checkRequiredAttributes() {
      // The test uses exact equality with the full mask. That holds only because no setter sets
      // bits outside it.
      if (initializedBitset != INITIALIZED_BITSET_ALL_) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    private String formatRequiredAttributesMessage() {
      // omitNullValues drops the names of attributes that are set, so the message lists only the
      // missing ones. For example: "Cannot build Constitution, some of required attributes are not
      // set {protoclass}".
      return $MoreObjects.toStringHelper("Cannot build Constitution, some of required attributes are not set ")
          .omitNullValues()
          .addValue(!protoclassIsSet() ? "protoclass" : null)
          .toString();
    }

    @Override
    public String toString() {
      // An unset protoclass is null and is left out of the output.
      return $MoreObjects.toStringHelper("ImmutableConstitution.Builder")
          .omitNullValues()
          .add("protoclass", protoclass)
          .toString();
    }
  }

  /**
   * Immutable implementation of {@link $Constitution.NameForms}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code $ImmutableConstitution.NameForms.builder()}.
   */
  @Immutable
  public static final class NameForms extends $Constitution.NameForms {
    private final String simple;
    private final String relative;
    private final String packageOf;
    private final $Visibility visibility;
    private final boolean relativeAlreadyQualified;

    /**
     * The four required attributes are taken as set, because the builder has already confirmed
     * they are present and non-null.
     */
    private NameForms(NameForms.Builder builder) {
      this.simple = builder.simple;
      this.relative = builder.relative;
      this.packageOf = builder.packageOf;
      this.visibility = builder.visibility;
      // An explicitly set value wins, false included. Only an unset attribute falls back to the
      // superclass default, which is read after the other four fields have been assigned.
      this.relativeAlreadyQualified = builder.relativeAlreadyQualifiedIsSet()
          ? builder.relativeAlreadyQualified
          : super.relativeAlreadyQualified();
    }

    /**
     * The with-methods use this constructor. relativeAlreadyQualified is passed as a plain value,
     * so the superclass default is not consulted again.
     */
    private NameForms(
        $ImmutableConstitution.NameForms original,
        String simple,
        String relative,
        String packageOf,
        $Visibility visibility,
        boolean relativeAlreadyQualified) {
      this.simple = simple;
      this.relative = relative;
      this.packageOf = packageOf;
      this.visibility = visibility;
      this.relativeAlreadyQualified = relativeAlreadyQualified;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link $Constitution.NameForms#simple() simple} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for simple
     * @return A modified copy of the {@code this} object
     */
    public final $ImmutableConstitution.NameForms withSimple(String value) {
      // This is a reference comparison. A string equal in content but a different object still
      // yields a new instance, which equals this one.
      if (this.simple == value) return this;
      String newValue = $Preconditions.checkNotNull(value);
      return checkPreconditions(new $ImmutableConstitution.NameForms(this, newValue, this.relative, this.packageOf, this.visibility, this.relativeAlreadyQualified));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link $Constitution.NameForms#relative() relative} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for relative
     * @return A modified copy of the {@code this} object
     */
    public final $ImmutableConstitution.NameForms withRelative(String value) {
      if (this.relative == value) return this;
      String newValue = $Preconditions.checkNotNull(value);
      return checkPreconditions(new $ImmutableConstitution.NameForms(this, this.simple, newValue, this.packageOf, this.visibility, this.relativeAlreadyQualified));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link $Constitution.NameForms#packageOf() packageOf} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for packageOf
     * @return A modified copy of the {@code this} object
     */
    public final $ImmutableConstitution.NameForms withPackageOf(String value) {
      if (this.packageOf == value) return this;
      String newValue = $Preconditions.checkNotNull(value);
      return checkPreconditions(new $ImmutableConstitution.NameForms(this, this.simple, this.relative, newValue, this.visibility, this.relativeAlreadyQualified));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link $Constitution.NameForms#visibility() visibility} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for visibility
     * @return A modified copy of the {@code this} object
     */
    public final $ImmutableConstitution.NameForms withVisibility($Visibility value) {
      // Only the identical $Visibility reference returns this; any other value, null included,
      // goes on to checkNotNull.
      if (this.visibility == value) return this;
      $Visibility newValue = $Preconditions.checkNotNull(value);
      return checkPreconditions(new $ImmutableConstitution.NameForms(this, this.simple, this.relative, this.packageOf, newValue, this.relativeAlreadyQualified));
    }

    /**
     * Copy the current immutable object by setting a value for the {@link $Constitution.NameForms#relativeAlreadyQualified() relativeAlreadyQualified} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for relativeAlreadyQualified
     * @return A modified copy of the {@code this} object
     */
    public final $ImmutableConstitution.NameForms withRelativeAlreadyQualified(boolean value) {
      // This is a primitive comparison, so an equal value always returns this.
      if (this.relativeAlreadyQualified == value) return this;
      boolean newValue = value;
      return checkPreconditions(new $ImmutableConstitution.NameForms(this, this.simple, this.relative, this.packageOf, this.visibility, newValue));
    }

    /**
     * @return The value of the {@code simple} attribute
     */
    @Override
    public String simple() {
      return simple;
    }

    /**
     * @return The value of the {@code relative} attribute
     */
    @Override
    public String relative() {
      return relative;
    }

    /**
     * @return The value of the {@code packageOf} attribute
     */
    @Override
    public String packageOf() {
      return packageOf;
    }

    /**
     * @return The value of the {@code visibility} attribute
     */
    @Override
    public $Visibility visibility() {
      return visibility;
    }

    /**
     * Returns the value of the {@code relativeAlreadyQualified} attribute.
     * @return The value of the {@code relativeAlreadyQualified} attribute
     */
    @Override
    public boolean relativeAlreadyQualified() {
      return relativeAlreadyQualified;
    }

    /**
     * This instance is equal to all instances of {@code NameForms} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      // Instances of other $Constitution.NameForms implementations never compare equal here, even
      // with the same attribute values.
      return another instanceof $ImmutableConstitution.NameForms
          && equalTo(($ImmutableConstitution.NameForms) another);
    }

    private boolean equalTo($ImmutableConstitution.NameForms another) {
      return simple.equals(another.simple)
          && relative.equals(another.relative)
          && packageOf.equals(another.packageOf)
          && visibility.equals(another.visibility)
          && relativeAlreadyQualified == another.relativeAlreadyQualified;
    }

    /**
     * Computes a hash code from attributes: {@code simple}, {@code relative}, {@code packageOf}, {@code visibility}, {@code relativeAlreadyQualified}.
     * @return hashCode value
     */
    private int computeHashCode() {
      // This uses the same scheme as the outer hash. The first step gives 527 plus the hash of
      // simple, and each further attribute multiplies by 17 and adds its hash.
      int h = 31;
      h = h * 17 + simple.hashCode();
      h = h * 17 + relative.hashCode();
      h = h * 17 + packageOf.hashCode();
      h = h * 17 + visibility.hashCode();
      h = h * 17 + $Booleans.hashCode(relativeAlreadyQualified);
      return h;
    }

    @Override
    public int hashCode() {
        return computeHashCode();
    }

    private static $ImmutableConstitution.NameForms checkPreconditions(
        $ImmutableConstitution.NameForms instance) {
      return instance;
    }

    /**
     * Creates an immutable copy of a {@link $Constitution.NameForms} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NameForms instance
     */
    public static $ImmutableConstitution.NameForms copyOf($Constitution.NameForms instance) {
      if (instance instanceof $ImmutableConstitution.NameForms) {
        return ($ImmutableConstitution.NameForms) instance;
      }
      $Preconditions.checkNotNull(instance);
      // relativeAlreadyQualified is set explicitly from the source, so the copy keeps the source's
      // value instead of the superclass default.
      return $ImmutableConstitution.NameForms.builder()
          .simple(instance.simple())
          .relative(instance.relative())
          .packageOf(instance.packageOf())
          .visibility(instance.visibility())
          .relativeAlreadyQualified(instance.relativeAlreadyQualified())
          .build();
    }

    /**
     * Returns an immutable copy of the instance.
     * If {@code instance} is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NameForms instance
     * @deprecated No need to use this method.
     */
    @Deprecated
    public static $ImmutableConstitution.NameForms copyOf($ImmutableConstitution.NameForms instance) {
      // This overload is chosen for an $ImmutableConstitution.NameForms argument. It only rejects
      // null and returns the same instance.
      return $Preconditions.checkNotNull(instance);
    }

    /**
     * Creates a builder for {@link $ImmutableConstitution.NameForms $ImmutableConstitution.NameForms}.
     * <pre>
     * $ImmutableConstitution.NameForms.builder()
     *    .simple(String) // required {@link $Constitution.NameForms#simple() simple}
     *    .relative(String) // required {@link $Constitution.NameForms#relative() relative}
     *    .packageOf(String) // required {@link $Constitution.NameForms#packageOf() packageOf}
     *    .visibility(org.immutables.value.internal.$processor$.meta.$Visibility) // required {@link $Constitution.NameForms#visibility() visibility}
     *    .relativeAlreadyQualified(boolean) // optional {@link $Constitution.NameForms#relativeAlreadyQualified() relativeAlreadyQualified}
     *    .build();
     * </pre>
     * @return A new $ImmutableConstitution.NameForms builder
     */
    public static $ImmutableConstitution.NameForms.Builder builder() {
      return new $ImmutableConstitution.NameForms.Builder();
    }

    /**
     * Builds instances of type {@link $ImmutableConstitution.NameForms $ImmutableConstitution.NameForms}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
      /**
       * 0xf covers the four required bits 0x1, 0x2, 0x4 and 0x8. relativeAlreadyQualified is
       * optional and has no bit here.
       */
      private static final long INITIALIZED_BITSET_ALL_ = 0xfL;
      /**
       * This shares the value 0x1 with INITIALIZED_BIT_SIMPLE but lives in nondefaultBitset, a
       * separate word, so the two never collide. Merging the two bitsets would need new bit
       * values.
       */
      private static final long NONDEFAULT_BIT_RELATIVE_ALREADY_QUALIFIED = 0x1L;
      private static final long INITIALIZED_BIT_SIMPLE = 0x1L;
      private static final long INITIALIZED_BIT_RELATIVE = 0x2L;
      private static final long INITIALIZED_BIT_PACKAGE_OF = 0x4L;
      private static final long INITIALIZED_BIT_VISIBILITY = 0x8L;
      private long nondefaultBitset;
      private long initializedBitset;

      private @Nullable String simple;
      private @Nullable String relative;
      private @Nullable String packageOf;
      private @Nullable $Visibility visibility;
      private boolean relativeAlreadyQualified;

      private Builder() {
      }

      /**
       * Initializes the value for the {@link $Constitution.NameForms#simple() simple} attribute.
       * @param simple The value for simple 
       * @return {@code this} builder for use in a chained invocation
       */
      public final Builder simple(String simple) {
        this.simple = $Preconditions.checkNotNull(simple);
        initializedBitset |= INITIALIZED_BIT_SIMPLE;
        return this;
      }

      /**
       * Initializes the value for the {@link $Constitution.NameForms#relative() relative} attribute.
       * @param relative The value for relative 
       * @return {@code this} builder for use in a chained invocation
       */
      public final Builder relative(String relative) {
        this.relative = $Preconditions.checkNotNull(relative);
        initializedBitset |= INITIALIZED_BIT_RELATIVE;
        return this;
      }

      /**
       * Initializes the value for the {@link $Constitution.NameForms#packageOf() packageOf} attribute.
       * @param packageOf The value for packageOf 
       * @return {@code this} builder for use in a chained invocation
       */
      public final Builder packageOf(String packageOf) {
        this.packageOf = $Preconditions.checkNotNull(packageOf);
        initializedBitset |= INITIALIZED_BIT_PACKAGE_OF;
        return this;
      }

      /**
       * Initializes the value for the {@link $Constitution.NameForms#visibility() visibility} attribute.
       * @param visibility The value for visibility 
       * @return {@code this} builder for use in a chained invocation
       */
      public final Builder visibility($Visibility visibility) {
        this.visibility = $Preconditions.checkNotNull(visibility);
        initializedBitset |= INITIALIZED_BIT_VISIBILITY;
        return this;
      }

      /**
       * Initializes the value for the {@link $Constitution.NameForms#relativeAlreadyQualified() relativeAlreadyQualified} attribute.
       * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link $Constitution.NameForms#relativeAlreadyQualified() relativeAlreadyQualified}.</em>
       * @param relativeAlreadyQualified The value for relativeAlreadyQualified 
       * @return {@code this} builder for use in a chained invocation
       */
      public final Builder relativeAlreadyQualified(boolean relativeAlreadyQualified) {
        // This records the value as chosen, so build() uses it, false included, in place of the
        // superclass default.
        this.relativeAlreadyQualified = relativeAlreadyQualified;
        nondefaultBitset |= NONDEFAULT_BIT_RELATIVE_ALREADY_QUALIFIED;
        return this;
      }

      /**
       * Builds a new {@link $ImmutableConstitution.NameForms $ImmutableConstitution.NameForms}.
       * @return An immutable instance of NameForms
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public $ImmutableConstitution.NameForms build() {
        checkRequiredAttributes();
        return $ImmutableConstitution.NameForms.checkPreconditions(new $ImmutableConstitution.NameForms(this));
      }

      private boolean relativeAlreadyQualifiedIsSet() {
        return (nondefaultBitset & NONDEFAULT_BIT_RELATIVE_ALREADY_QUALIFIED) != 0;
      }

      private boolean simpleIsSet() {
        return (initializedBitset & INITIALIZED_BIT_SIMPLE) != 0;
      }

      private boolean relativeIsSet() {
        return (initializedBitset & INITIALIZED_BIT_RELATIVE) != 0;
      }

      private boolean packageOfIsSet() {
        return (initializedBitset & INITIALIZED_BIT_PACKAGE_OF) != 0;
      }

      private boolean visibilityIsSet() {
        return (initializedBitset & INITIALIZED_BIT_VISIBILITY) != 0;
      }

      private void checkRequiredAttributes() {
        // relativeAlreadyQualified never affects this test, because its bit lives in
        // nondefaultBitset.
        if (initializedBitset != INITIALIZED_BITSET_ALL_) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
      }

      /**
       * Only the names of unset required attributes survive omitNullValues. With only simple and
       * visibility set, the message ends with "{relative, packageOf}".
       */
      private String formatRequiredAttributesMessage() {
        return $MoreObjects.toStringHelper("Cannot build NameForms, some of required attributes are not set ")
            .omitNullValues()
            .addValue(!simpleIsSet() ? "simple" : null)
            .addValue(!relativeIsSet() ? "relative" : null)
            .addValue(!packageOfIsSet() ? "packageOf" : null)
            .addValue(!visibilityIsSet() ? "visibility" : null)
            .toString();
      }

      @Override
      public String toString() {
        return $MoreObjects.toStringHelper("ImmutableConstitution.NameForms.Builder")
            .omitNullValues()
            .add("simple", simple)
            .add("relative", relative)
            .add("packageOf", packageOf)
            .add("visibility", visibility)
            .add("relativeAlreadyQualified", relativeAlreadyQualifiedIsSet() ? relativeAlreadyQualified : null)
            .toString();
      }
    }
  }

  /**
   * Immutable implementation of {@link $Constitution.AppliedNameForms}.
   * <p>
   * Use the builder to create immutable instances:
   * {@code $ImmutableConstitution.AppliedNameForms.builder()}.
   */
  @Immutable
  public static final class AppliedNameForms extends $Constitution.AppliedNameForms {
    private final $Constitution.NameForms forms;
    private final String applied;
    private final String simple;
    private final boolean isNew;

    /**
     * simple and isNew are derived by the superclass after forms and applied are assigned.
     * Reordering would let those computations see null through forms() or applied(). A null simple
     * throws NullPointerException here, so build() fails.
     */
    private AppliedNameForms(AppliedNameForms.Builder builder) {
      this.forms = builder.forms;
      this.applied = builder.applied;
      this.simple = $Preconditions.checkNotNull(super.simple());
      this.isNew = super.isNew();
    }

    /**
     * simple and isNew are taken as given; nothing is recomputed, so withForms and withApplied
     * build their copies through the builder instead.
     */
    private AppliedNameForms(
        $ImmutableConstitution.AppliedNameForms original,
        $Constitution.NameForms forms,
        String applied,
        String simple,
        boolean isNew) {
      this.forms = forms;
      this.applied = applied;
      this.simple = simple;
      this.isNew = isNew;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link $Constitution.AppliedNameForms#forms() forms} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for forms
     * @return A modified copy of the {@code this} object
     */
    public final $ImmutableConstitution.AppliedNameForms withForms($Constitution.NameForms value) {
      if (this.forms == value) return this;
      $Constitution.NameForms newValue = $Preconditions.checkNotNull(value);
      // The copy is built as build() does, so simple and isNew are derived for the new forms.
      return builder().forms(newValue).applied(this.applied).build();
    }

    /**
     * Copy the current immutable object by setting a value for the {@link $Constitution.AppliedNameForms#applied() applied} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for applied
     * @return A modified copy of the {@code this} object
     */
    public final $ImmutableConstitution.AppliedNameForms withApplied(String value) {
      if (this.applied == value) return this;
      String newValue = $Preconditions.checkNotNull(value);
      // As in withForms, simple and isNew are derived again for the new applied value.
      return builder().forms(this.forms).applied(newValue).build();
    }

    /**
     * @return The value of the {@code forms} attribute
     */
    @Override
    public $Constitution.NameForms forms() {
      return forms;
    }

    /**
     * @return The value of the {@code applied} attribute
     */
    @Override
    public String applied() {
      return applied;
    }

    /**
     * @return The value of the {@code simple} attribute
     */
    @Override
    public String simple() {
      return simple;
    }

    /**
     * @return The value of the {@code isNew} attribute
     */
    @Override
    public boolean isNew() {
      return isNew;
    }

    /**
     * This instance is equal to all instances of {@code AppliedNameForms} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
      if (this == another) return true;
      return another instanceof $ImmutableConstitution.AppliedNameForms
          && equalTo(($ImmutableConstitution.AppliedNameForms) another);
    }

    /**
     * The derived simple and isNew are compared as well as forms and applied. forms is compared
     * with whatever equals its own class defines.
     */
    private boolean equalTo($ImmutableConstitution.AppliedNameForms another) {
      return forms.equals(another.forms)
          && applied.equals(another.applied)
          && simple.equals(another.simple)
          && isNew == another.isNew;
    }

    /**
     * Computes a hash code from attributes: {@code forms}, {@code applied}, {@code simple}, {@code isNew}.
     * @return hashCode value
     */
    private int computeHashCode() {
      int h = 31;
      // The first step gives 527 plus the hash of forms. The boolean adds 1231 or 1237.
      h = h * 17 + forms.hashCode();
      h = h * 17 + applied.hashCode();
      h = h * 17 + simple.hashCode();
      h = h * 17 + $Booleans.hashCode(isNew);
      return h;
    }

    @Override
    public int hashCode() {
        return computeHashCode();
    }

    private static $ImmutableConstitution.AppliedNameForms checkPreconditions(
        $ImmutableConstitution.AppliedNameForms instance) {
      return instance;
    }

    /**
     * Creates an immutable copy of a {@link $Constitution.AppliedNameForms} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable AppliedNameForms instance
     */
    public static $ImmutableConstitution.AppliedNameForms copyOf($Constitution.AppliedNameForms instance) {
      if (instance instanceof $ImmutableConstitution.AppliedNameForms) {
        return ($ImmutableConstitution.AppliedNameForms) instance;
      }
      $Preconditions.checkNotNull(instance);
      // Only forms and applied are read from the source; the superclass recomputes simple and
      // isNew in the new instance.
      return $ImmutableConstitution.AppliedNameForms.builder()
          .forms(instance.forms())
          .applied(instance.applied())
          .build();
    }

    /**
     * Returns an immutable copy of the instance.
     * If {@code instance} is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable AppliedNameForms instance
     * @deprecated No need to use this method.
     */
    @Deprecated
    public static $ImmutableConstitution.AppliedNameForms copyOf($ImmutableConstitution.AppliedNameForms instance) {
      // This overload is chosen for an $ImmutableConstitution.AppliedNameForms argument. It only
      // rejects null and returns the same instance.
      return $Preconditions.checkNotNull(instance);
    }

    /**
     * Creates a builder for {@link $ImmutableConstitution.AppliedNameForms $ImmutableConstitution.AppliedNameForms}.
     * <pre>
     * $ImmutableConstitution.AppliedNameForms.builder()
     *    .forms(org.immutables.value.internal.$processor$.meta.$Constitution.NameForms) // required {@link $Constitution.AppliedNameForms#forms() forms}
     *    .applied(String) // required {@link $Constitution.AppliedNameForms#applied() applied}
     *    .build();
     * </pre>
     * @return A new $ImmutableConstitution.AppliedNameForms builder
     */
    public static $ImmutableConstitution.AppliedNameForms.Builder builder() {
      return new $ImmutableConstitution.AppliedNameForms.Builder();
    }

    /**
     * Builds instances of type {@link $ImmutableConstitution.AppliedNameForms $ImmutableConstitution.AppliedNameForms}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    public static final class Builder {
      /**
       * Two required bits, 0x1 and 0x2, make the full mask 0x3.
       */
      private static final long INITIALIZED_BITSET_ALL_ = 0x3L;
      private static final long INITIALIZED_BIT_FORMS = 0x1L;
      private static final long INITIALIZED_BIT_APPLIED = 0x2L;
      private long initializedBitset;

      private @Nullable $Constitution.NameForms forms;
      private @Nullable String applied;

      private Builder() {
      }

      /**
       * Initializes the value for the {@link $Constitution.AppliedNameForms#forms() forms} attribute.
       * @param forms The value for forms 
       * @return {@code this} builder for use in a chained invocation
       */
      public final Builder forms($Constitution.NameForms forms) {
        // The value is stored by reference as given and is not converted with NameForms.copyOf.
        this.forms = $Preconditions.checkNotNull(forms);
        initializedBitset |= INITIALIZED_BIT_FORMS;
        return this;
      }

      /**
       * Initializes the value for the {@link $Constitution.AppliedNameForms#applied() applied} attribute.
       * @param applied The value for applied 
       * @return {@code this} builder for use in a chained invocation
       */
      public final Builder applied(String applied) {
        this.applied = $Preconditions.checkNotNull(applied);
        initializedBitset |= INITIALIZED_BIT_APPLIED;
        return this;
      }

      /**
       * Builds a new {@link $ImmutableConstitution.AppliedNameForms $ImmutableConstitution.AppliedNameForms}.
       * @return An immutable instance of AppliedNameForms
       * @throws java.lang.IllegalStateException if any required attributes are missing
       */
      public $ImmutableConstitution.AppliedNameForms build() {
        checkRequiredAttributes();
        return $ImmutableConstitution.AppliedNameForms.checkPreconditions(new $ImmutableConstitution.AppliedNameForms(this));
      }

      private boolean formsIsSet() {
        return (initializedBitset & INITIALIZED_BIT_FORMS) != 0;
      }

      private boolean appliedIsSet() {
        return (initializedBitset & INITIALIZED_BIT_APPLIED) != 0;
      }

      private void checkRequiredAttributes() {
        if (initializedBitset != INITIALIZED_BITSET_ALL_) {
          throw new IllegalStateException(formatRequiredAttributesMessage());
        }
      }

      private String formatRequiredAttributesMessage() {
        // If neither attribute is set, the message ends with "{forms, applied}". Attributes that
        // are set are dropped by omitNullValues.
        return $MoreObjects.toStringHelper("Cannot build AppliedNameForms, some of required attributes are not set ")
            .omitNullValues()
            .addValue(!formsIsSet() ? "forms" : null)
            .addValue(!appliedIsSet() ? "applied" : null)
            .toString();
      }

      @Override
      public String toString() {
        return $MoreObjects.toStringHelper("ImmutableConstitution.AppliedNameForms.Builder")
            .omitNullValues()
            .add("forms", forms)
            .add("applied", applied)
            .toString();
      }
    }
  }
}
