package com.facebook.buck.jvm.java;

import com.facebook.buck.model.Either;
import com.facebook.buck.rules.SourcePath;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/** Immutable version of {@link AbstractJavacOptions} */
@ParametersAreNonnullByDefault
@Immutable
public final class JavacOptions extends AbstractJavacOptions {
  /**
   * Holds attribute values while a constructor runs, so that default initializers in the
   * superclass can call each other's getters and have cycles detected. It is set to null as the
   * last step of both constructors. A non-null value therefore means construction is still in
   * progress. It is volatile so that other threads see the null once the instance is built, and
   * transient so it is never serialized.
   */
  @Nullable
  private transient volatile JavacOptions.InitShim initShim = new InitShim();
  private final Optional<Either<Path, SourcePath>> javacPath;
  private final Optional<SourcePath> javacJarPath;
  private final AbstractJavacOptions.SpoolMode spoolMode;
  private final boolean productionBuild;
  private final boolean verbose;
  private final String sourceLevel;
  private final String targetLevel;
  private final AnnotationProcessingParams annotationProcessingParams;
  private final ImmutableSet<String> safeAnnotationProcessors;
  private final ImmutableList<String> extraArguments;
  private final ImmutableSet<Pattern> classesToRemoveFromJar;
  private final Optional<String> bootclasspath;
  private final ImmutableMap<String, String> sourceToBootclasspath;
  private final boolean trackClassUsageNotDisabled;

  /**
   * Builds from a builder. Attributes the builder left unset fall back to the superclass
   * initializers, which are resolved lazily through the shim.
   */
  private JavacOptions(JavacOptions.Builder builder) {
    this.javacPath = builder.javacPath;
    this.javacJarPath = builder.javacJarPath;
    this.sourceLevel = builder.sourceLevel;
    this.targetLevel = builder.targetLevel;
    this.safeAnnotationProcessors = builder.safeAnnotationProcessorsBuilder.build();
    this.extraArguments = builder.extraArgumentsBuilder.build();
    this.classesToRemoveFromJar = builder.classesToRemoveFromJarBuilder.build();
    this.bootclasspath = builder.bootclasspath;
    this.sourceToBootclasspath = builder.sourceToBootclasspathBuilder.build();
    // Builder values are pushed into the shim before any default is read. A default initializer
    // that reads another attribute then sees the explicitly set value rather than computing that
    // attribute's own default.
    if (builder.spoolMode != null) {
      initShim.setSpoolMode(builder.spoolMode);
    }
    if (builder.productionBuildIsSet()) {
      initShim.setProductionBuild(builder.productionBuild);
    }
    if (builder.verboseIsSet()) {
      initShim.setVerbose(builder.verbose);
    }
    if (builder.annotationProcessingParams != null) {
      initShim.setAnnotationProcessingParams(builder.annotationProcessingParams);
    }
    if (builder.trackClassUsageNotDisabledIsSet()) {
      initShim.setTrackClassUsageNotDisabled(builder.trackClassUsageNotDisabled);
    }
    // Reading here triggers the superclass default for every attribute still uninitialized. The
    // defaults for spoolMode and annotationProcessingParams must be non-null, or the shim throws a
    // NullPointerException naming the attribute.
    this.spoolMode = initShim.getSpoolMode();
    this.productionBuild = initShim.isProductionBuild();
    this.verbose = initShim.isVerbose();
    this.annotationProcessingParams = initShim.getAnnotationProcessingParams();
    this.trackClassUsageNotDisabled = initShim.getTrackClassUsageNotDisabled();
    // From here on the getters below read the final fields directly instead of going through the
    // shim.
    this.initShim = null;
  }

  /**
   * Copy constructor used by the with* methods. Every value is passed in explicitly. Setting all
   * five shim stages to initialized means no superclass default initializer runs during a copy.
   */
  private JavacOptions(
      Optional<Either<Path, SourcePath>> javacPath,
      Optional<SourcePath> javacJarPath,
      AbstractJavacOptions.SpoolMode spoolMode,
      boolean productionBuild,
      boolean verbose,
      String sourceLevel,
      String targetLevel,
      AnnotationProcessingParams annotationProcessingParams,
      ImmutableSet<String> safeAnnotationProcessors,
      ImmutableList<String> extraArguments,
      ImmutableSet<Pattern> classesToRemoveFromJar,
      Optional<String> bootclasspath,
      ImmutableMap<String, String> sourceToBootclasspath,
      boolean trackClassUsageNotDisabled) {
    this.javacPath = javacPath;
    this.javacJarPath = javacJarPath;
    this.spoolMode = spoolMode;
    this.productionBuild = productionBuild;
    this.verbose = verbose;
    this.sourceLevel = sourceLevel;
    this.targetLevel = targetLevel;
    this.annotationProcessingParams = annotationProcessingParams;
    this.safeAnnotationProcessors = safeAnnotationProcessors;
    this.extraArguments = extraArguments;
    this.classesToRemoveFromJar = classesToRemoveFromJar;
    this.bootclasspath = bootclasspath;
    this.sourceToBootclasspath = sourceToBootclasspath;
    this.trackClassUsageNotDisabled = trackClassUsageNotDisabled;
    this.initShim.setSpoolMode(spoolMode);
    this.initShim.setProductionBuild(productionBuild);
    this.initShim.setVerbose(verbose);
    this.initShim.setAnnotationProcessingParams(annotationProcessingParams);
    this.initShim.setTrackClassUsageNotDisabled(trackClassUsageNotDisabled);
    // The shim was created by the field initializer for this instance alone and is dropped once
    // all stages are set.
    this.initShim = null;
  }

  /**
   * Per-attribute stage tracking for the attributes that have superclass defaults. Each stage
   * starts at STAGE_UNINITIALIZED (zero) and moves to STAGE_INITIALIZING while its default is
   * being computed. It then moves to STAGE_INITIALIZED, or goes there directly when a value is
   * set. Only the constructors use the shim, so it needs no synchronization.
   */
  private final class InitShim {
    private AbstractJavacOptions.SpoolMode spoolMode;
    private byte spoolModeStage;
    private boolean productionBuild;
    private byte productionBuildStage;
    private boolean verbose;
    private byte verboseStage;
    private AnnotationProcessingParams annotationProcessingParams;
    private byte annotationProcessingParamsStage;
    private boolean trackClassUsageNotDisabled;
    private byte trackClassUsageNotDisabledStage;

    AbstractJavacOptions.SpoolMode getSpoolMode() {
      // Re-entering a getter whose default is still being computed means the defaults depend on
      // each other in a loop. This throws instead of recursing without end.
      if (spoolModeStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (spoolModeStage == STAGE_UNINITIALIZED) {
        spoolModeStage = STAGE_INITIALIZING;
        // Invokes the superclass default, which may call other overridden getters on this
        // instance. Those calls come back into the shim while initShim is still non-null.
        this.spoolMode = Preconditions.checkNotNull(JavacOptions.super.getSpoolMode(), "spoolMode");
        spoolModeStage = STAGE_INITIALIZED;
      }
      return spoolMode;
    }

    /**
     * Marks the stage initialized so the superclass default for this attribute is never consulted.
     * The return value is unused by the constructors.
     */
    AbstractJavacOptions.SpoolMode setSpoolMode(AbstractJavacOptions.SpoolMode value) {
      this.spoolMode = value;
      spoolModeStage = STAGE_INITIALIZED;
      return value;
    }

    boolean isProductionBuild() {
      if (productionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (productionBuildStage == STAGE_UNINITIALIZED) {
        productionBuildStage = STAGE_INITIALIZING;
        this.productionBuild = JavacOptions.super.isProductionBuild();
        productionBuildStage = STAGE_INITIALIZED;
      }
      return productionBuild;
    }

    boolean setProductionBuild(boolean value) {
      this.productionBuild = value;
      productionBuildStage = STAGE_INITIALIZED;
      return value;
    }

    boolean isVerbose() {
      if (verboseStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (verboseStage == STAGE_UNINITIALIZED) {
        verboseStage = STAGE_INITIALIZING;
        this.verbose = JavacOptions.super.isVerbose();
        verboseStage = STAGE_INITIALIZED;
      }
      return verbose;
    }

    boolean setVerbose(boolean value) {
      this.verbose = value;
      verboseStage = STAGE_INITIALIZED;
      return value;
    }

    AnnotationProcessingParams getAnnotationProcessingParams() {
      if (annotationProcessingParamsStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (annotationProcessingParamsStage == STAGE_UNINITIALIZED) {
        annotationProcessingParamsStage = STAGE_INITIALIZING;
        this.annotationProcessingParams = Preconditions.checkNotNull(JavacOptions.super.getAnnotationProcessingParams(), "annotationProcessingParams");
        annotationProcessingParamsStage = STAGE_INITIALIZED;
      }
      return annotationProcessingParams;
    }

    AnnotationProcessingParams setAnnotationProcessingParams(AnnotationProcessingParams value) {
      this.annotationProcessingParams = value;
      annotationProcessingParamsStage = STAGE_INITIALIZED;
      return value;
    }

    boolean getTrackClassUsageNotDisabled() {
      if (trackClassUsageNotDisabledStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (trackClassUsageNotDisabledStage == STAGE_UNINITIALIZED) {
        trackClassUsageNotDisabledStage = STAGE_INITIALIZING;
        this.trackClassUsageNotDisabled = JavacOptions.super.getTrackClassUsageNotDisabled();
        trackClassUsageNotDisabledStage = STAGE_INITIALIZED;
      }
      return trackClassUsageNotDisabled;
    }

    boolean setTrackClassUsageNotDisabled(boolean value) {
      this.trackClassUsageNotDisabled = value;
      trackClassUsageNotDisabledStage = STAGE_INITIALIZED;
      return value;
    }

    /**
     * Lists every attribute whose stage is STAGE_INITIALIZING at the moment of failure, which is
     * the set forming the cycle. For example, if the spoolMode and verbose defaults read each
     * other, the message ends in "[spoolMode, verbose]".
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = Lists.newArrayList();
      if (spoolModeStage == STAGE_INITIALIZING) attributes.add("spoolMode");
      if (productionBuildStage == STAGE_INITIALIZING) attributes.add("productionBuild");
      if (verboseStage == STAGE_INITIALIZING) attributes.add("verbose");
      if (annotationProcessingParamsStage == STAGE_INITIALIZING) attributes.add("annotationProcessingParams");
      if (trackClassUsageNotDisabledStage == STAGE_INITIALIZING) attributes.add("trackClassUsageNotDisabled");
      return "Cannot build JavacOptions, attribute initializers form cycle" + attributes;
    }
  }

  /**
   * @return The value of the {@code javacPath} attribute
   */
  @Override
  public Optional<Either<Path, SourcePath>> getJavacPath() {
    return javacPath;
  }

  /**
   * @return The value of the {@code javacJarPath} attribute
   */
  @Override
  public Optional<SourcePath> getJavacJarPath() {
    return javacJarPath;
  }

  /**
   * @return The value of the {@code spoolMode} attribute
   */
  @Override
  public AbstractJavacOptions.SpoolMode getSpoolMode() {
    // Goes through the shim only during construction, when the field may not be assigned yet.
    // Afterwards initShim is null and the final field is returned.
    return initShim != null
        ? initShim.getSpoolMode()
        : this.spoolMode;
  }

  /**
   * @return The value of the {@code productionBuild} attribute
   */
  @Override
  public boolean isProductionBuild() {
    return initShim != null
        ? initShim.isProductionBuild()
        : this.productionBuild;
  }

  /**
   * @return The value of the {@code verbose} attribute
   */
  @Override
  public boolean isVerbose() {
    return initShim != null
        ? initShim.isVerbose()
        : this.verbose;
  }

  /**
   * @return The value of the {@code sourceLevel} attribute
   */
  @Override
  public String getSourceLevel() {
    return sourceLevel;
  }

  /**
   * @return The value of the {@code targetLevel} attribute
   */
  @Override
  public String getTargetLevel() {
    return targetLevel;
  }

  /**
   * @return The value of the {@code annotationProcessingParams} attribute
   */
  @Override
  public AnnotationProcessingParams getAnnotationProcessingParams() {
    return initShim != null
        ? initShim.getAnnotationProcessingParams()
        : this.annotationProcessingParams;
  }

  /**
   * @return The value of the {@code safeAnnotationProcessors} attribute
   */
  @Override
  public ImmutableSet<String> getSafeAnnotationProcessors() {
    return safeAnnotationProcessors;
  }

  /**
   * @return The value of the {@code extraArguments} attribute
   */
  @Override
  public ImmutableList<String> getExtraArguments() {
    return extraArguments;
  }

  /**
   * @return The value of the {@code classesToRemoveFromJar} attribute
   */
  @Override
  public ImmutableSet<Pattern> getClassesToRemoveFromJar() {
    return classesToRemoveFromJar;
  }

  /**
   * @return The value of the {@code bootclasspath} attribute
   */
  @Override
  public Optional<String> getBootclasspath() {
    return bootclasspath;
  }

  /**
   * @return The value of the {@code sourceToBootclasspath} attribute
   */
  @Override
  public ImmutableMap<String, String> getSourceToBootclasspath() {
    return sourceToBootclasspath;
  }

  /**
   * @return The value of the {@code trackClassUsageNotDisabled} attribute
   */
  @Override
  public boolean getTrackClassUsageNotDisabled() {
    return initShim != null
        ? initShim.getTrackClassUsageNotDisabled()
        : this.trackClassUsageNotDisabled;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getJavacPath() javacPath} attribute.
   * @param value A new value for javacPath
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withJavacPath(Either<Path, SourcePath> value) {
    @Nullable Optional<Either<Path, SourcePath>> newValue = Optional.of(value);
    // Optional.of throws on null before the comparison. The shortcut uses reference identity, so
    // an equal but distinct value still produces a new copy.
    if (this.javacPath.isPresent() && this.javacPath.get() == value) return this;
    return new JavacOptions(
        newValue,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractJavacOptions#getJavacPath() javacPath} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for javacPath
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withJavacPath(Optional<Either<Path, SourcePath>> optional) {
    // Returns this when both sides are absent, or when both hold the identical object. Any other
    // combination builds a copy, including replacing a present value with absent.
    @Nullable Optional<Either<Path, SourcePath>> value = Preconditions.checkNotNull(optional, "javacPath");
    if (this.javacPath.isPresent() || value.isPresent()) {
      if (this.javacPath.isPresent() && value.isPresent()) {
        if (this.javacPath.get() == value.get()) return this;
      }
      return new JavacOptions(
          value,
          this.javacJarPath,
          this.spoolMode,
          this.productionBuild,
          this.verbose,
          this.sourceLevel,
          this.targetLevel,
          this.annotationProcessingParams,
          this.safeAnnotationProcessors,
          this.extraArguments,
          this.classesToRemoveFromJar,
          this.bootclasspath,
          this.sourceToBootclasspath,
          this.trackClassUsageNotDisabled);
     }
    return this;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getJavacJarPath() javacJarPath} attribute.
   * @param value A new value for javacJarPath
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withJavacJarPath(SourcePath value) {
    @Nullable Optional<SourcePath> newValue = Optional.of(value);
    // Identity test only, as for javacPath. An equal but distinct SourcePath still yields a new
    // instance.
    if (this.javacJarPath.isPresent() && this.javacJarPath.get() == value) return this;
    return new JavacOptions(
        this.javacPath,
        newValue,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractJavacOptions#getJavacJarPath() javacJarPath} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for javacJarPath
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withJavacJarPath(Optional<SourcePath> optional) {
    @Nullable Optional<SourcePath> value = Preconditions.checkNotNull(optional, "javacJarPath");
    if (this.javacJarPath.isPresent() || value.isPresent()) {
      if (this.javacJarPath.isPresent() && value.isPresent()) {
        if (this.javacJarPath.get() == value.get()) return this;
      }
      return new JavacOptions(
          this.javacPath,
          value,
          this.spoolMode,
          this.productionBuild,
          this.verbose,
          this.sourceLevel,
          this.targetLevel,
          this.annotationProcessingParams,
          this.safeAnnotationProcessors,
          this.extraArguments,
          this.classesToRemoveFromJar,
          this.bootclasspath,
          this.sourceToBootclasspath,
          this.trackClassUsageNotDisabled);
     }
    return this;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getSpoolMode() spoolMode} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for spoolMode
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withSpoolMode(AbstractJavacOptions.SpoolMode value) {
    // Compared before the null check, so passing null throws only when the current mode is
    // non-null. Every built instance has a non-null spoolMode, so null always throws.
    if (this.spoolMode == value) return this;
    AbstractJavacOptions.SpoolMode newValue = Preconditions.checkNotNull(value, "spoolMode");
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        newValue,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#isProductionBuild() productionBuild} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for productionBuild
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withProductionBuild(boolean value) {
    // Primitive comparison. Setting the current value returns this without allocating.
    if (this.productionBuild == value) return this;
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        value,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#isVerbose() verbose} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for verbose
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withVerbose(boolean value) {
    if (this.verbose == value) return this;
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        value,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getSourceLevel() sourceLevel} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sourceLevel
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withSourceLevel(String value) {
    String newValue = Preconditions.checkNotNull(value, "sourceLevel");
    // Uses equals, unlike the path attributes. An equal string returns this even if it is a
    // different object.
    if (this.sourceLevel.equals(newValue)) return this;
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        newValue,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getTargetLevel() targetLevel} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for targetLevel
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withTargetLevel(String value) {
    String newValue = Preconditions.checkNotNull(value, "targetLevel");
    if (this.targetLevel.equals(newValue)) return this;
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        newValue,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getAnnotationProcessingParams() annotationProcessingParams} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for annotationProcessingParams
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withAnnotationProcessingParams(AnnotationProcessingParams value) {
    // Reference comparison before the null check, as with spoolMode. A params object that is equal
    // but distinct still causes a copy.
    if (this.annotationProcessingParams == value) return this;
    AnnotationProcessingParams newValue = Preconditions.checkNotNull(value, "annotationProcessingParams");
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        newValue,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractJavacOptions#getSafeAnnotationProcessors() safeAnnotationProcessors}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withSafeAnnotationProcessors(String... elements) {
    // The varargs form never returns this. It always copies, even when the elements match the
    // current set.
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        newValue,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractJavacOptions#getSafeAnnotationProcessors() safeAnnotationProcessors}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of safeAnnotationProcessors elements to set
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withSafeAnnotationProcessors(Iterable<String> elements) {
    // Returns this only when the very same set instance is passed back, for example the result of
    // the getter. Any other iterable is copied.
    if (this.safeAnnotationProcessors == elements) return this;
    ImmutableSet<String> newValue = ImmutableSet.copyOf(elements);
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        newValue,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractJavacOptions#getExtraArguments() extraArguments}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withExtraArguments(String... elements) {
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        newValue,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractJavacOptions#getExtraArguments() extraArguments}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of extraArguments elements to set
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withExtraArguments(Iterable<String> elements) {
    // Same identity shortcut as for the set. The list keeps order and duplicates of the given
    // elements.
    if (this.extraArguments == elements) return this;
    ImmutableList<String> newValue = ImmutableList.copyOf(elements);
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        newValue,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractJavacOptions#getClassesToRemoveFromJar() classesToRemoveFromJar}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withClassesToRemoveFromJar(Pattern... elements) {
    ImmutableSet<Pattern> newValue = ImmutableSet.copyOf(elements);
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        newValue,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AbstractJavacOptions#getClassesToRemoveFromJar() classesToRemoveFromJar}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of classesToRemoveFromJar elements to set
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withClassesToRemoveFromJar(Iterable<? extends Pattern> elements) {
    // Patterns are deduplicated by Pattern identity, since Pattern does not override equals.
    if (this.classesToRemoveFromJar == elements) return this;
    ImmutableSet<Pattern> newValue = ImmutableSet.copyOf(elements);
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        newValue,
        this.bootclasspath,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getBootclasspath() bootclasspath} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bootclasspath
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withBootclasspath(String value) {
    @Nullable Optional<String> newValue = Optional.of(value);
    // Value comparison of the wrapped optionals. Setting the same string again returns this.
    if (this.bootclasspath.equals(newValue)) return this;
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        newValue,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractJavacOptions#getBootclasspath() bootclasspath} attribute.
   * An equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for bootclasspath
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withBootclasspath(Optional<String> optional) {
    @Nullable Optional<String> value = Preconditions.checkNotNull(optional, "bootclasspath");
    // Both optionals are compared by value, so passing an absent optional when already absent
    // returns this.
    if (this.bootclasspath.equals(value)) return this;
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        value,
        this.sourceToBootclasspath,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object with entries that replace the content of {@link AbstractJavacOptions#getSourceToBootclasspath() sourceToBootclasspath}.
   * @param entries The entries to set
   * @return A modified copy of {@code this} object
   */
  public final JavacOptions withSourceToBootclasspath(Map<String, ? extends String> entries) {
    // Only the identical map instance short-circuits. ImmutableMap.copyOf rejects null keys and
    // values.
    if (this.sourceToBootclasspath == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        newValue,
        this.trackClassUsageNotDisabled);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractJavacOptions#getTrackClassUsageNotDisabled() trackClassUsageNotDisabled} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for trackClassUsageNotDisabled
   * @return A modified copy of the {@code this} object
   */
  public final JavacOptions withTrackClassUsageNotDisabled(boolean value) {
    // Primitive comparison, as for the other boolean attributes.
    if (this.trackClassUsageNotDisabled == value) return this;
    return new JavacOptions(
        this.javacPath,
        this.javacJarPath,
        this.spoolMode,
        this.productionBuild,
        this.verbose,
        this.sourceLevel,
        this.targetLevel,
        this.annotationProcessingParams,
        this.safeAnnotationProcessors,
        this.extraArguments,
        this.classesToRemoveFromJar,
        this.bootclasspath,
        this.sourceToBootclasspath,
        value);
  }

  /**
   * This instance is equal to all instances of {@code JavacOptions} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Identity check first, so an instance is always equal to itself without comparing fields.
    if (this == another) return true;
    return another instanceof JavacOptions
        && equalTo((JavacOptions) another);
  }

  /**
   * Compares all fourteen attributes by value, including element order of extraArguments. The
   * lazily computed javac is left out, so two equal instances may hold different javac objects.
   */
  private boolean equalTo(JavacOptions another) {
    return javacPath.equals(another.javacPath)
        && javacJarPath.equals(another.javacJarPath)
        && spoolMode.equals(another.spoolMode)
        && productionBuild == another.productionBuild
        && verbose == another.verbose
        && sourceLevel.equals(another.sourceLevel)
        && targetLevel.equals(another.targetLevel)
        && annotationProcessingParams.equals(another.annotationProcessingParams)
        && safeAnnotationProcessors.equals(another.safeAnnotationProcessors)
        && extraArguments.equals(another.extraArguments)
        && classesToRemoveFromJar.equals(another.classesToRemoveFromJar)
        && bootclasspath.equals(another.bootclasspath)
        && sourceToBootclasspath.equals(another.sourceToBootclasspath)
        && trackClassUsageNotDisabled == another.trackClassUsageNotDisabled;
  }

  /**
   * Computes a hash code from attributes: {@code javacPath}, {@code javacJarPath}, {@code spoolMode}, {@code productionBuild}, {@code verbose}, {@code sourceLevel}, {@code targetLevel}, {@code annotationProcessingParams}, {@code safeAnnotationProcessors}, {@code extraArguments}, {@code classesToRemoveFromJar}, {@code bootclasspath}, {@code sourceToBootclasspath}, {@code trackClassUsageNotDisabled}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Folds each attribute in order as h = h * 17 + hash, starting from 31. The first step gives
    // 31 * 17 + javacPath.hashCode() = 527 + that hash. Overflow wraps silently, which is
    // acceptable for a hash. It covers exactly the attributes compared in equalTo.
    int h = 31;
    h = h * 17 + javacPath.hashCode();
    h = h * 17 + javacJarPath.hashCode();
    h = h * 17 + spoolMode.hashCode();
    // Booleans.hashCode gives 1231 for true and 1237 for false.
    h = h * 17 + Booleans.hashCode(productionBuild);
    h = h * 17 + Booleans.hashCode(verbose);
    h = h * 17 + sourceLevel.hashCode();
    h = h * 17 + targetLevel.hashCode();
    h = h * 17 + annotationProcessingParams.hashCode();
    h = h * 17 + safeAnnotationProcessors.hashCode();
    h = h * 17 + extraArguments.hashCode();
    h = h * 17 + classesToRemoveFromJar.hashCode();
    h = h * 17 + bootclasspath.hashCode();
    h = h * 17 + sourceToBootclasspath.hashCode();
    h = h * 17 + Booleans.hashCode(trackClassUsageNotDisabled);
    return h;
  }

  /**
   * Prints the immutable value {@code JavacOptions} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Absent optionals become null through orNull and are then omitted from the output by
    // omitNullValues. Present ones print as their contained value.
    return MoreObjects.toStringHelper("JavacOptions")
        .omitNullValues()
        .add("javacPath", javacPath.orNull())
        .add("javacJarPath", javacJarPath.orNull())
        .add("spoolMode", spoolMode)
        .add("productionBuild", productionBuild)
        .add("verbose", verbose)
        .add("sourceLevel", sourceLevel)
        .add("targetLevel", targetLevel)
        .add("annotationProcessingParams", annotationProcessingParams)
        .add("safeAnnotationProcessors", safeAnnotationProcessors)
        .add("extraArguments", extraArguments)
        .add("classesToRemoveFromJar", classesToRemoveFromJar)
        .add("bootclasspath", bootclasspath.orNull())
        .add("sourceToBootclasspath", sourceToBootclasspath)
        .add("trackClassUsageNotDisabled", trackClassUsageNotDisabled)
        .toString();
  }

  /**
   * Values for the shim's byte stage fields. Zero is STAGE_UNINITIALIZED so that a freshly created
   * shim starts with every attribute unresolved.
   */
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;
  /**
   * Records which lazily computed attributes are ready, one bit each. It is volatile so the
   * double-checked read in getJavac sees a fully published value.
   */
  private volatile long lazyInitBitmap;
  private static final long JAVAC_LAZY_INIT_BIT = 0x1L;
  @Nullable
  private Javac javac;

  @Override
  public Javac getJavac() {
    // Double-checked locking. The first test avoids taking the lock once javac is computed. The
    // second test inside the lock stops two threads from both computing it.
    if ((lazyInitBitmap & JAVAC_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & JAVAC_LAZY_INIT_BIT) == 0) {
          // A null result throws before the bit is set, so the next call tries again. javac is not
          // part of equals, hashCode or toString.
          this.javac = Preconditions.checkNotNull(JavacOptions.super.getJavac(), "javac");
          // The volatile write comes after the assignment to javac. Any thread that reads the bit
          // as set therefore also sees the assigned javac.
          lazyInitBitmap |= JAVAC_LAZY_INIT_BIT;
        }
      }
    }
    return javac;
  }

  /**
   * Creates an immutable copy of a {@link AbstractJavacOptions} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable JavacOptions instance
   */
  static JavacOptions copyOf(AbstractJavacOptions instance) {
    // An instance of this class is already immutable, so it is returned as is, without copying.
    if (instance instanceof JavacOptions) {
      return (JavacOptions) instance;
    }
    // Other implementations are read through their accessors. They must supply sourceLevel and
    // targetLevel, or build() throws.
    return JavacOptions.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link JavacOptions JavacOptions}.
   * @return A new JavacOptions builder
   */
  public static JavacOptions.Builder builder() {
    return new JavacOptions.Builder();
  }

  /**
   * Builds instances of type {@link JavacOptions JavacOptions}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SOURCE_LEVEL = 0x1L;
    private static final long INIT_BIT_TARGET_LEVEL = 0x2L;
    /**
     * These bits share values with the INIT_BIT constants, but they live in optBits. They record
     * whether a boolean was set explicitly, because false cannot be told apart from "not set".
     */
    private static final long OPT_BIT_PRODUCTION_BUILD = 0x1L;
    private static final long OPT_BIT_VERBOSE = 0x2L;
    private static final long OPT_BIT_TRACK_CLASS_USAGE_NOT_DISABLED = 0x4L;
    /**
     * Starts as INIT_BIT_SOURCE_LEVEL | INIT_BIT_TARGET_LEVEL (0x1 | 0x2 = 0x3). Each required
     * setter clears its bit, and build() demands zero.
     */
    private long initBits = 0x3L;
    private long optBits;

    private Optional<Either<Path, SourcePath>> javacPath = Optional.absent();
    private Optional<SourcePath> javacJarPath = Optional.absent();
    /**
     * Null here means "not set", and the superclass default is used instead. setSpoolMode never
     * stores null.
     */
    @Nullable
    private AbstractJavacOptions.SpoolMode spoolMode;
    private boolean productionBuild;
    private boolean verbose;
    @Nullable
    private String sourceLevel;
    @Nullable
    private String targetLevel;
    @Nullable
    private AnnotationProcessingParams annotationProcessingParams;
    private ImmutableSet.Builder<String> safeAnnotationProcessorsBuilder = ImmutableSet.builder();
    private ImmutableList.Builder<String> extraArgumentsBuilder = ImmutableList.builder();
    private ImmutableSet.Builder<Pattern> classesToRemoveFromJarBuilder = ImmutableSet.builder();
    private Optional<String> bootclasspath = Optional.absent();
    private ImmutableMap.Builder<String, String> sourceToBootclasspathBuilder = ImmutableMap.builder();
    private boolean trackClassUsageNotDisabled;

    /**
     * Private so instances come only from builder().
     */
    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code JavacOptions} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(JavacOptions instance) {
      // Narrows the public signature to this class. The copy logic is shared with copyOf.
      return from((AbstractJavacOptions) instance);
    }

    /**
     * Overwrites scalar attributes and appends to the collection builders. Calling it twice merges
     * the collections: sets drop duplicates, the list keeps them in order, and the map builder
     * fails at build() if a key repeats.
     */
    final Builder from(AbstractJavacOptions instance) {
      Preconditions.checkNotNull(instance, "instance");
      Optional<Either<Path, SourcePath>> javacPathOptional = instance.getJavacPath();
      // An absent optional from the source leaves whatever this builder already holds.
      if (javacPathOptional.isPresent()) {
        setJavacPath(javacPathOptional);
      }
      Optional<SourcePath> javacJarPathOptional = instance.getJavacJarPath();
      if (javacJarPathOptional.isPresent()) {
        setJavacJarPath(javacJarPathOptional);
      }
      setSpoolMode(instance.getSpoolMode());
      // Marks each boolean as explicitly set, so the copy keeps the source's values even where
      // they equal the defaults.
      setProductionBuild(instance.isProductionBuild());
      setVerbose(instance.isVerbose());
      setSourceLevel(instance.getSourceLevel());
      setTargetLevel(instance.getTargetLevel());
      setAnnotationProcessingParams(instance.getAnnotationProcessingParams());
      addAllSafeAnnotationProcessors(instance.getSafeAnnotationProcessors());
      addAllExtraArguments(instance.getExtraArguments());
      addAllClassesToRemoveFromJar(instance.getClassesToRemoveFromJar());
      Optional<String> bootclasspathOptional = instance.getBootclasspath();
      if (bootclasspathOptional.isPresent()) {
        setBootclasspath(bootclasspathOptional);
      }
      // ImmutableMap.Builder rejects duplicate keys when build() runs, not here. Merging two
      // instances that share a key fails later, in build().
      putAllSourceToBootclasspath(instance.getSourceToBootclasspath());
      setTrackClassUsageNotDisabled(instance.getTrackClassUsageNotDisabled());
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getJavacPath() javacPath} attribute.
     * @param javacPath The value for javacPath 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setJavacPath(Either<Path, SourcePath> javacPath) {
      // Optional.of rejects null, so a null argument fails immediately rather than being stored.
      this.javacPath = Optional.of(javacPath);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractJavacOptions#getJavacPath() javacPath} to javacPath.
     * @param javacPath The value for javacPath
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setJavacPath(Optional<Either<Path, SourcePath>> javacPath) {
      this.javacPath = Preconditions.checkNotNull(javacPath, "javacPath");
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getJavacJarPath() javacJarPath} attribute.
     * @param javacJarPath The value for javacJarPath 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setJavacJarPath(SourcePath javacJarPath) {
      this.javacJarPath = Optional.of(javacJarPath);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractJavacOptions#getJavacJarPath() javacJarPath} to javacJarPath.
     * @param javacJarPath The value for javacJarPath
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setJavacJarPath(Optional<SourcePath> javacJarPath) {
      this.javacJarPath = Preconditions.checkNotNull(javacJarPath, "javacJarPath");
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getSpoolMode() spoolMode} attribute.
     * @param spoolMode The value for spoolMode 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSpoolMode(AbstractJavacOptions.SpoolMode spoolMode) {
      this.spoolMode = Preconditions.checkNotNull(spoolMode, "spoolMode");
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#isProductionBuild() productionBuild} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractJavacOptions#isProductionBuild() productionBuild}.</em>
     * @param productionBuild The value for productionBuild 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setProductionBuild(boolean productionBuild) {
      this.productionBuild = productionBuild;
      // The flag, not the stored value, decides whether the constructor overrides the superclass
      // default.
      optBits |= OPT_BIT_PRODUCTION_BUILD;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#isVerbose() verbose} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractJavacOptions#isVerbose() verbose}.</em>
     * @param verbose The value for verbose 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setVerbose(boolean verbose) {
      this.verbose = verbose;
      optBits |= OPT_BIT_VERBOSE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getSourceLevel() sourceLevel} attribute.
     * @param sourceLevel The value for sourceLevel 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSourceLevel(String sourceLevel) {
      this.sourceLevel = Preconditions.checkNotNull(sourceLevel, "sourceLevel");
      // Clears only this attribute's bit. Setting the value again is harmless.
      initBits &= ~INIT_BIT_SOURCE_LEVEL;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getTargetLevel() targetLevel} attribute.
     * @param targetLevel The value for targetLevel 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTargetLevel(String targetLevel) {
      this.targetLevel = Preconditions.checkNotNull(targetLevel, "targetLevel");
      initBits &= ~INIT_BIT_TARGET_LEVEL;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getAnnotationProcessingParams() annotationProcessingParams} attribute.
     * @param annotationProcessingParams The value for annotationProcessingParams 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setAnnotationProcessingParams(AnnotationProcessingParams annotationProcessingParams) {
      this.annotationProcessingParams = Preconditions.checkNotNull(annotationProcessingParams, "annotationProcessingParams");
      return this;
    }

    /**
     * Adds one element to {@link AbstractJavacOptions#getSafeAnnotationProcessors() safeAnnotationProcessors} set.
     * @param element A safeAnnotationProcessors element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSafeAnnotationProcessors(String element) {
      this.safeAnnotationProcessorsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractJavacOptions#getSafeAnnotationProcessors() safeAnnotationProcessors} set.
     * @param elements An array of safeAnnotationProcessors elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSafeAnnotationProcessors(String... elements) {
      this.safeAnnotationProcessorsBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AbstractJavacOptions#getSafeAnnotationProcessors() safeAnnotationProcessors} set.
     * @param elements An iterable of safeAnnotationProcessors elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSafeAnnotationProcessors(Iterable<String> elements) {
      // Discards previously added elements by replacing the builder, since ImmutableSet.Builder
      // has no way to clear.
      this.safeAnnotationProcessorsBuilder = ImmutableSet.builder();
      return addAllSafeAnnotationProcessors(elements);
    }

    /**
     * Adds elements to {@link AbstractJavacOptions#getSafeAnnotationProcessors() safeAnnotationProcessors} set.
     * @param elements An iterable of safeAnnotationProcessors elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllSafeAnnotationProcessors(Iterable<String> elements) {
      this.safeAnnotationProcessorsBuilder.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link AbstractJavacOptions#getExtraArguments() extraArguments} list.
     * @param element A extraArguments element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addExtraArguments(String element) {
      this.extraArgumentsBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractJavacOptions#getExtraArguments() extraArguments} list.
     * @param elements An array of extraArguments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addExtraArguments(String... elements) {
      this.extraArgumentsBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AbstractJavacOptions#getExtraArguments() extraArguments} list.
     * @param elements An iterable of extraArguments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setExtraArguments(Iterable<String> elements) {
      // Replaces the builder, so earlier arguments are dropped. Order and duplicates of the new
      // elements are kept.
      this.extraArgumentsBuilder = ImmutableList.builder();
      return addAllExtraArguments(elements);
    }

    /**
     * Adds elements to {@link AbstractJavacOptions#getExtraArguments() extraArguments} list.
     * @param elements An iterable of extraArguments elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllExtraArguments(Iterable<String> elements) {
      this.extraArgumentsBuilder.addAll(elements);
      return this;
    }

    /**
     * Adds one element to {@link AbstractJavacOptions#getClassesToRemoveFromJar() classesToRemoveFromJar} set.
     * @param element A classesToRemoveFromJar element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addClassesToRemoveFromJar(Pattern element) {
      this.classesToRemoveFromJarBuilder.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AbstractJavacOptions#getClassesToRemoveFromJar() classesToRemoveFromJar} set.
     * @param elements An array of classesToRemoveFromJar elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addClassesToRemoveFromJar(Pattern... elements) {
      this.classesToRemoveFromJarBuilder.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AbstractJavacOptions#getClassesToRemoveFromJar() classesToRemoveFromJar} set.
     * @param elements An iterable of classesToRemoveFromJar elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setClassesToRemoveFromJar(Iterable<? extends Pattern> elements) {
      this.classesToRemoveFromJarBuilder = ImmutableSet.builder();
      return addAllClassesToRemoveFromJar(elements);
    }

    /**
     * Adds elements to {@link AbstractJavacOptions#getClassesToRemoveFromJar() classesToRemoveFromJar} set.
     * @param elements An iterable of classesToRemoveFromJar elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllClassesToRemoveFromJar(Iterable<? extends Pattern> elements) {
      this.classesToRemoveFromJarBuilder.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getBootclasspath() bootclasspath} attribute.
     * @param bootclasspath The value for bootclasspath 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setBootclasspath(String bootclasspath) {
      this.bootclasspath = Optional.of(bootclasspath);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractJavacOptions#getBootclasspath() bootclasspath} to bootclasspath.
     * @param bootclasspath The value for bootclasspath
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setBootclasspath(Optional<String> bootclasspath) {
      this.bootclasspath = Preconditions.checkNotNull(bootclasspath, "bootclasspath");
      return this;
    }

    /**
     * Put one entry to the {@link AbstractJavacOptions#getSourceToBootclasspath() sourceToBootclasspath} map.
     * @param key The key in the sourceToBootclasspath map
     * @param value The associated value in the sourceToBootclasspath map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putSourceToBootclasspath(String key, String value) {
      this.sourceToBootclasspathBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link AbstractJavacOptions#getSourceToBootclasspath() sourceToBootclasspath} map.
     * Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putSourceToBootclasspath(Map.Entry<String, ? extends String> entry) {
      this.sourceToBootclasspathBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for {@link AbstractJavacOptions#getSourceToBootclasspath() sourceToBootclasspath} map.
     * Nulls are not permitted
     * @param entries The entries that will be added to the sourceToBootclasspath map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSourceToBootclasspath(Map<String, ? extends String> entries) {
      // A fresh builder also clears any keys added earlier, so they cannot clash as duplicates
      // with the new entries.
      this.sourceToBootclasspathBuilder = ImmutableMap.builder();
      return putAllSourceToBootclasspath(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link AbstractJavacOptions#getSourceToBootclasspath() sourceToBootclasspath} map.
     * Nulls are not permitted
     * @param entries The entries that will be added to the sourceToBootclasspath map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllSourceToBootclasspath(Map<String, ? extends String> entries) {
      this.sourceToBootclasspathBuilder.putAll(entries);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractJavacOptions#getTrackClassUsageNotDisabled() trackClassUsageNotDisabled} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractJavacOptions#getTrackClassUsageNotDisabled() trackClassUsageNotDisabled}.</em>
     * @param trackClassUsageNotDisabled The value for trackClassUsageNotDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTrackClassUsageNotDisabled(boolean trackClassUsageNotDisabled) {
      this.trackClassUsageNotDisabled = trackClassUsageNotDisabled;
      optBits |= OPT_BIT_TRACK_CLASS_USAGE_NOT_DISABLED;
      return this;
    }

    /**
     * Builds a new {@link JavacOptions JavacOptions}.
     * @return An immutable instance of JavacOptions
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public JavacOptions build() {
      // Any remaining bit means sourceLevel or targetLevel was never set. Neither has a default,
      // so building would leave a null in a non-null attribute.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new JavacOptions(this);
    }

    /**
     * True only after setProductionBuild has been called, whichever value was passed.
     */
    private boolean productionBuildIsSet() {
      return (optBits & OPT_BIT_PRODUCTION_BUILD) != 0;
    }

    private boolean verboseIsSet() {
      return (optBits & OPT_BIT_VERBOSE) != 0;
    }

    private boolean trackClassUsageNotDisabledIsSet() {
      return (optBits & OPT_BIT_TRACK_CLASS_USAGE_NOT_DISABLED) != 0;
    }

    /**
     * Names each required attribute whose bit is still set. For example, with only sourceLevel
     * set, initBits is 0x2 and the message ends in "[targetLevel]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_SOURCE_LEVEL) != 0) attributes.add("sourceLevel");
      if ((initBits & INIT_BIT_TARGET_LEVEL) != 0) attributes.add("targetLevel");
      return "Cannot build JavacOptions, some of required attributes are not set " + attributes;
    }
  }
}
