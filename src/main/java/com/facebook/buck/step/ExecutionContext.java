package com.facebook.buck.step;

import com.facebook.buck.android.AndroidPlatformTarget;
import com.facebook.buck.event.BuckEventBus;
import com.facebook.buck.jvm.core.JavaPackageFinder;
import com.facebook.buck.model.BuildId;
import com.facebook.buck.shell.WorkerProcessPool;
import com.facebook.buck.util.Ansi;
import com.facebook.buck.util.ClassLoaderCache;
import com.facebook.buck.util.Console;
import com.facebook.buck.util.ProcessExecutor;
import com.facebook.buck.util.Verbosity;
import com.facebook.buck.util.concurrent.ConcurrencyLimit;
import com.facebook.buck.util.environment.Platform;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * An immutable value with five required attributes: console, buckEventBus, platform,
 * javaPackageFinder and objectMapper. Every construction path (of(), the builder and the
 * with-methods) ends with all attributes resolved and non-null. Held objects such as the worker
 * pool map and the executor services are shared by reference with copies, so their own state is
 * not isolated.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ExecutionContext extends AbstractExecutionContext {
  private final Console console;
  private final BuckEventBus buckEventBus;
  private final Platform platform;
  private final ImmutableMap<String, String> environment;
  private final JavaPackageFinder javaPackageFinder;
  private final ObjectMapper objectMapper;
  private final ImmutableMap<ExecutorPool, ListeningExecutorService> executors;
  private final Optional<TargetDevice> targetDevice;
  private final Optional<TargetDeviceOptions> targetDeviceOptions;
  private final Optional<AdbOptions> adbOptions;
  private final Supplier<AndroidPlatformTarget> androidPlatformTargetSupplier;
  private final long defaultTestTimeoutMillis;
  private final boolean codeCoverageEnabled;
  private final boolean shouldReportAbsolutePaths;
  private final boolean debugEnabled;
  /**
   * Shared by reference. Every with-copy and every builder filled from this instance holds the
   * same map, so pools added through one are visible through all.
   */
  private final ConcurrentMap<String, WorkerProcessPool> workerProcessPools;
  private final ConcurrencyLimit concurrencyLimit;
  private final ClassLoaderCache classLoaderCache;
  private final ProcessExecutor processExecutor;
  private final Verbosity verbosity;
  private final PrintStream stdErr;
  private final PrintStream stdOut;
  private final BuildId buildId;
  private final Ansi ansi;
  /**
   * These are stage markers for the shim's per-attribute byte fields. A byte field starts at 0, so
   * every attribute begins UNINITIALIZED without any setup. INITIALIZING (-1) is held only while
   * that attribute's default is running. Reaching a getter while its attribute is in that stage
   * means a default depends on itself through other defaults.
   */
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;

  /**
   * Used by of(). Only the ten attributes passed here are given, and every other attribute comes
   * from its default through the shim. The null checks are here because these arguments come
   * straight from the caller.
   */
  private ExecutionContext(
      Console console,
      BuckEventBus buckEventBus,
      Platform platform,
      Map<String, ? extends String> environment,
      JavaPackageFinder javaPackageFinder,
      ObjectMapper objectMapper,
      Map<ExecutorPool, ? extends ListeningExecutorService> executors,
      Optional<TargetDevice> targetDevice,
      Optional<TargetDeviceOptions> targetDeviceOptions,
      Optional<AdbOptions> adbOptions) {
    this.console = Preconditions.checkNotNull(console, "console");
    this.buckEventBus = Preconditions.checkNotNull(buckEventBus, "buckEventBus");
    this.platform = Preconditions.checkNotNull(platform, "platform");
    // ImmutableMap.copyOf rejects null keys and values, so the environment is checked entry by
    // entry.
    this.environment = ImmutableMap.copyOf(environment);
    this.javaPackageFinder = Preconditions.checkNotNull(javaPackageFinder, "javaPackageFinder");
    this.objectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
    // Held as an enum map, so iteration follows ExecutorPool declaration order whatever the input
    // order was. Null keys or values are rejected.
    this.executors = Maps.immutableEnumMap(executors);
    this.targetDevice = Preconditions.checkNotNull(targetDevice, "targetDevice");
    this.targetDeviceOptions = Preconditions.checkNotNull(targetDeviceOptions, "targetDeviceOptions");
    this.adbOptions = Preconditions.checkNotNull(adbOptions, "adbOptions");
    // Lazy fields initialization: defaults, or detection of a cycle
    this.androidPlatformTargetSupplier = this.initShim.getAndroidPlatformTargetSupplier();
    this.defaultTestTimeoutMillis = this.initShim.getDefaultTestTimeoutMillis();
    this.codeCoverageEnabled = this.initShim.isCodeCoverageEnabled();
    this.shouldReportAbsolutePaths = this.initShim.shouldReportAbsolutePaths();
    this.debugEnabled = this.initShim.isDebugEnabled();
    this.workerProcessPools = this.initShim.getWorkerProcessPools();
    this.concurrencyLimit = this.initShim.getConcurrencyLimit();
    this.classLoaderCache = this.initShim.getClassLoaderCache();
    this.processExecutor = this.initShim.getProcessExecutor();
    this.verbosity = this.initShim.getVerbosity();
    this.stdErr = this.initShim.getStdErr();
    this.stdOut = this.initShim.getStdOut();
    this.buildId = this.initShim.getBuildId();
    this.ansi = this.initShim.getAnsi();
    // Lazy fields initialization end
    this.initShim = null;
  }

  /**
   * Used by Builder.build(). There are no null checks here because every builder setter rejects
   * null, and build() has already confirmed that all five required attributes were set.
   */
  private ExecutionContext(ExecutionContext.Builder builder) {
    this.console = builder.console;
    this.buckEventBus = builder.buckEventBus;
    this.platform = builder.platform;
    // ImmutableMap.Builder.build() throws IllegalArgumentException on a duplicate key. Putting the
    // same environment key twice fails here rather than keeping the last value.
    this.environment = builder.environmentBuilder.build();
    this.javaPackageFinder = builder.javaPackageFinder;
    this.objectMapper = builder.objectMapper;
    // Duplicate executor keys fail in the inner build() before the enum map is made.
    this.executors = Maps.immutableEnumMap(builder.executorsBuilder.build());
    this.targetDevice = builder.targetDevice;
    this.targetDeviceOptions = builder.targetDeviceOptions;
    this.adbOptions = builder.adbOptions;

    // Lazy fields initialization start: direct field assignment or default accessor, no cycle possible
    if (builder.androidPlatformTargetSupplier != null) {
      // A null builder field means the attribute was never set. Leaving the shim stage
      // UNINITIALIZED makes the getter below fall back to the default.
      this.initShim.setAndroidPlatformTargetSupplier(builder.androidPlatformTargetSupplier);
    }
    // Primitives cannot use null to mean "not set", so optBits records whether a setter ran. An
    // explicit false or 0 therefore still overrides the default.
    if (builder.defaultTestTimeoutMillisIsSet()) this.initShim.setDefaultTestTimeoutMillis(builder.defaultTestTimeoutMillis);
    if (builder.codeCoverageEnabledIsSet()) this.initShim.setCodeCoverageEnabled(builder.codeCoverageEnabled);
    if (builder.shouldReportAbsolutePathsIsSet()) this.initShim.setShouldReportAbsolutePaths(builder.shouldReportAbsolutePaths);
    if (builder.debugEnabledIsSet()) this.initShim.setDebugEnabled(builder.debugEnabled);
    if (builder.workerProcessPools != null) {
      this.initShim.setWorkerProcessPools(builder.workerProcessPools);
    }
    if (builder.concurrencyLimit != null) {
      this.initShim.setConcurrencyLimit(builder.concurrencyLimit);
    }
    if (builder.classLoaderCache != null) {
      this.initShim.setClassLoaderCache(builder.classLoaderCache);
    }
    if (builder.processExecutor != null) {
      this.initShim.setProcessExecutor(builder.processExecutor);
    }
    // Lazy fields initialization continue: default or begin of cycle
    this.androidPlatformTargetSupplier = this.initShim.getAndroidPlatformTargetSupplier();
    // A default may read other attributes, and the shim resolves those on demand. So a default may
    // depend on an attribute listed after it.
    this.defaultTestTimeoutMillis = this.initShim.getDefaultTestTimeoutMillis();
    this.codeCoverageEnabled = this.initShim.isCodeCoverageEnabled();
    this.shouldReportAbsolutePaths = this.initShim.shouldReportAbsolutePaths();
    this.debugEnabled = this.initShim.isDebugEnabled();
    this.workerProcessPools = this.initShim.getWorkerProcessPools();
    this.concurrencyLimit = this.initShim.getConcurrencyLimit();
    this.classLoaderCache = this.initShim.getClassLoaderCache();
    this.processExecutor = this.initShim.getProcessExecutor();
    this.verbosity = this.initShim.getVerbosity();
    this.stdErr = this.initShim.getStdErr();
    this.stdOut = this.initShim.getStdOut();
    this.buildId = this.initShim.getBuildId();
    this.ansi = this.initShim.getAnsi();
    // Lazy fields initialization end
    this.initShim = null;
  }

  /**
   * Used by the with-methods. All arguments either come from an existing, fully built instance or
   * were checked by the calling method, so they are stored without further checks.
   */
  private ExecutionContext(
      Console console,
      BuckEventBus buckEventBus,
      Platform platform,
      ImmutableMap<String, String> environment,
      JavaPackageFinder javaPackageFinder,
      ObjectMapper objectMapper,
      ImmutableMap<ExecutorPool, ListeningExecutorService> executors,
      Optional<TargetDevice> targetDevice,
      Optional<TargetDeviceOptions> targetDeviceOptions,
      Optional<AdbOptions> adbOptions,
      Supplier<AndroidPlatformTarget> androidPlatformTargetSupplier,
      long defaultTestTimeoutMillis,
      boolean codeCoverageEnabled,
      boolean shouldReportAbsolutePaths,
      boolean debugEnabled,
      ConcurrentMap<String, WorkerProcessPool> workerProcessPools,
      ConcurrencyLimit concurrencyLimit,
      ClassLoaderCache classLoaderCache,
      ProcessExecutor processExecutor) {
    this.console = console;
    this.buckEventBus = buckEventBus;
    this.platform = platform;
    this.environment = environment;
    this.javaPackageFinder = javaPackageFinder;
    this.objectMapper = objectMapper;
    this.executors = executors;
    this.targetDevice = targetDevice;
    this.targetDeviceOptions = targetDeviceOptions;
    this.adbOptions = adbOptions;
    this.androidPlatformTargetSupplier = androidPlatformTargetSupplier;
    this.defaultTestTimeoutMillis = defaultTestTimeoutMillis;
    this.codeCoverageEnabled = codeCoverageEnabled;
    this.shouldReportAbsolutePaths = shouldReportAbsolutePaths;
    this.debugEnabled = debugEnabled;
    this.workerProcessPools = workerProcessPools;
    this.concurrencyLimit = concurrencyLimit;
    this.classLoaderCache = classLoaderCache;
    this.processExecutor = processExecutor;
    // Lazy fields initialization start: direct field assignment, no cycle possible
    this.initShim.setAndroidPlatformTargetSupplier(androidPlatformTargetSupplier);
    // Marking the carried values INITIALIZED keeps their defaults from running again on the copy.
    this.initShim.setDefaultTestTimeoutMillis(defaultTestTimeoutMillis);
    this.initShim.setCodeCoverageEnabled(codeCoverageEnabled);
    this.initShim.setShouldReportAbsolutePaths(shouldReportAbsolutePaths);
    this.initShim.setDebugEnabled(debugEnabled);
    this.initShim.setWorkerProcessPools(workerProcessPools);
    this.initShim.setConcurrencyLimit(concurrencyLimit);
    this.initShim.setClassLoaderCache(classLoaderCache);
    this.initShim.setProcessExecutor(processExecutor);
    // Lazy fields initialization continue: default or begin of cycle
    this.verbosity = this.initShim.getVerbosity();
    // Verbosity, stdErr, stdOut, buildId and ansi are not carried over from the source instance.
    // Their defaults run again for the copy, so they can differ from the source if those defaults
    // read the attribute that changed.
    this.stdErr = this.initShim.getStdErr();
    this.stdOut = this.initShim.getStdOut();
    this.buildId = this.initShim.getBuildId();
    this.ansi = this.initShim.getAnsi();
    // Lazy fields initialization end
    this.initShim = null;
  }

  /**
   * Although declared after the constructors, this initializer runs before every constructor body,
   * so the shim exists while attributes are being resolved. Each constructor sets it back to null
   * as its last step, and from then on the getters read the final fields. It is volatile so that
   * the null written at the end of construction is seen by every thread that later calls a getter.
   * It is transient so it never takes part in serialization.
   */
  private transient volatile InitShim initShim = new InitShim();
  /**
   * Only the ANDROID_PLATFORM_TARGET_LAZY_INIT_BIT is used in this word. A set bit means
   * androidPlatformTarget holds its computed value.
   */
  private volatile long lazyInitBitmap;
  private static final long ANDROID_PLATFORM_TARGET_LAZY_INIT_BIT = 0x1L;
  /**
   * This field is not final. It is written only under the lock in getAndroidPlatformTarget and
   * returned only after the bitmap shows it has been set.
   */
  private AndroidPlatformTarget androidPlatformTarget;

  /**
   * Resolves defaulted attributes while the instance is being constructed and reports
   * initializers that depend on each other in a cycle.
   */
  private final class InitShim {
    private Supplier<AndroidPlatformTarget> androidPlatformTargetSupplier;
    private byte androidPlatformTargetSupplierStage;
    private long defaultTestTimeoutMillis;
    private byte defaultTestTimeoutMillisStage;
    private boolean codeCoverageEnabled;
    private byte codeCoverageEnabledStage;
    private boolean shouldReportAbsolutePaths;
    private byte shouldReportAbsolutePathsStage;
    private boolean debugEnabled;
    private byte debugEnabledStage;
    private ConcurrentMap<String, WorkerProcessPool> workerProcessPools;
    private byte workerProcessPoolsStage;
    private ConcurrencyLimit concurrencyLimit;
    private byte concurrencyLimitStage;
    private ClassLoaderCache classLoaderCache;
    private byte classLoaderCacheStage;
    private ProcessExecutor processExecutor;
    private byte processExecutorStage;
    private Verbosity verbosity;
    private byte verbosityStage;
    private PrintStream stdErr;
    private byte stdErrStage;
    private PrintStream stdOut;
    private byte stdOutStage;
    private BuildId buildId;
    private byte buildIdStage;
    private Ansi ansi;
    private byte ansiStage;

    /**
     * Returns the value a constructor put in the shim, or else computes the default once. The
     * stage moves to INITIALIZING before the default runs. If that default asks for this attribute
     * again, directly or through other getters, the first check throws instead of recursing
     * without end. If the default throws or returns null, the stage stays INITIALIZING and
     * construction fails with that exception.
     */
    Supplier<AndroidPlatformTarget> getAndroidPlatformTargetSupplier() {
      if (androidPlatformTargetSupplierStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      // This is reached only when no constructor supplied a value, so only then is the superclass
      // default used.
      if (androidPlatformTargetSupplierStage == STAGE_UNINITIALIZED) {
        androidPlatformTargetSupplierStage = STAGE_INITIALIZING;
        // The default must not be null. A null default fails construction with a
        // NullPointerException naming the attribute.
        this.androidPlatformTargetSupplier = Preconditions.checkNotNull(
            ExecutionContext.super.getAndroidPlatformTargetSupplier(),
            "androidPlatformTargetSupplier");
        androidPlatformTargetSupplierStage = STAGE_INITIALIZED;
      }
      return this.androidPlatformTargetSupplier;
    }

    /**
     * Marks the attribute INITIALIZED without calling the default. An explicitly supplied value
     * therefore always wins, and its default is never evaluated.
     */
    Supplier<AndroidPlatformTarget> setAndroidPlatformTargetSupplier(Supplier<AndroidPlatformTarget> value) {
      this.androidPlatformTargetSupplier = value;
      androidPlatformTargetSupplierStage = STAGE_INITIALIZED;
      return value;
    }

    long getDefaultTestTimeoutMillis() {
      if (defaultTestTimeoutMillisStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (defaultTestTimeoutMillisStage == STAGE_UNINITIALIZED) {
        defaultTestTimeoutMillisStage = STAGE_INITIALIZING;
        // A primitive default needs no null check, and whatever it returns is kept, including 0.
        this.defaultTestTimeoutMillis = ExecutionContext.super.getDefaultTestTimeoutMillis();
        defaultTestTimeoutMillisStage = STAGE_INITIALIZED;
      }
      return this.defaultTestTimeoutMillis;
    }

    long setDefaultTestTimeoutMillis(long value) {
      this.defaultTestTimeoutMillis = value;
      defaultTestTimeoutMillisStage = STAGE_INITIALIZED;
      return value;
    }

    boolean isCodeCoverageEnabled() {
      if (codeCoverageEnabledStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (codeCoverageEnabledStage == STAGE_UNINITIALIZED) {
        codeCoverageEnabledStage = STAGE_INITIALIZING;
        this.codeCoverageEnabled = ExecutionContext.super.isCodeCoverageEnabled();
        codeCoverageEnabledStage = STAGE_INITIALIZED;
      }
      return this.codeCoverageEnabled;
    }

    boolean setCodeCoverageEnabled(boolean value) {
      this.codeCoverageEnabled = value;
      codeCoverageEnabledStage = STAGE_INITIALIZED;
      return value;
    }

    boolean shouldReportAbsolutePaths() {
      if (shouldReportAbsolutePathsStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (shouldReportAbsolutePathsStage == STAGE_UNINITIALIZED) {
        shouldReportAbsolutePathsStage = STAGE_INITIALIZING;
        this.shouldReportAbsolutePaths = ExecutionContext.super.shouldReportAbsolutePaths();
        shouldReportAbsolutePathsStage = STAGE_INITIALIZED;
      }
      return this.shouldReportAbsolutePaths;
    }

    boolean setShouldReportAbsolutePaths(boolean value) {
      this.shouldReportAbsolutePaths = value;
      shouldReportAbsolutePathsStage = STAGE_INITIALIZED;
      return value;
    }

    boolean isDebugEnabled() {
      if (debugEnabledStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (debugEnabledStage == STAGE_UNINITIALIZED) {
        debugEnabledStage = STAGE_INITIALIZING;
        this.debugEnabled = ExecutionContext.super.isDebugEnabled();
        debugEnabledStage = STAGE_INITIALIZED;
      }
      return this.debugEnabled;
    }

    boolean setDebugEnabled(boolean value) {
      this.debugEnabled = value;
      debugEnabledStage = STAGE_INITIALIZED;
      return value;
    }

    ConcurrentMap<String, WorkerProcessPool> getWorkerProcessPools() {
      if (workerProcessPoolsStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (workerProcessPoolsStage == STAGE_UNINITIALIZED) {
        workerProcessPoolsStage = STAGE_INITIALIZING;
        this.workerProcessPools = Preconditions.checkNotNull(
            ExecutionContext.super.getWorkerProcessPools(),
            "workerProcessPools");
        workerProcessPoolsStage = STAGE_INITIALIZED;
      }
      return this.workerProcessPools;
    }

    ConcurrentMap<String, WorkerProcessPool> setWorkerProcessPools(ConcurrentMap<String, WorkerProcessPool> value) {
      this.workerProcessPools = value;
      workerProcessPoolsStage = STAGE_INITIALIZED;
      return value;
    }

    ConcurrencyLimit getConcurrencyLimit() {
      if (concurrencyLimitStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (concurrencyLimitStage == STAGE_UNINITIALIZED) {
        concurrencyLimitStage = STAGE_INITIALIZING;
        this.concurrencyLimit = Preconditions.checkNotNull(
            ExecutionContext.super.getConcurrencyLimit(),
            "concurrencyLimit");
        concurrencyLimitStage = STAGE_INITIALIZED;
      }
      return this.concurrencyLimit;
    }

    ConcurrencyLimit setConcurrencyLimit(ConcurrencyLimit value) {
      this.concurrencyLimit = value;
      concurrencyLimitStage = STAGE_INITIALIZED;
      return value;
    }

    ClassLoaderCache getClassLoaderCache() {
      if (classLoaderCacheStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (classLoaderCacheStage == STAGE_UNINITIALIZED) {
        classLoaderCacheStage = STAGE_INITIALIZING;
        this.classLoaderCache = Preconditions.checkNotNull(
            ExecutionContext.super.getClassLoaderCache(),
            "classLoaderCache");
        classLoaderCacheStage = STAGE_INITIALIZED;
      }
      return this.classLoaderCache;
    }

    ClassLoaderCache setClassLoaderCache(ClassLoaderCache value) {
      this.classLoaderCache = value;
      classLoaderCacheStage = STAGE_INITIALIZED;
      return value;
    }

    ProcessExecutor getProcessExecutor() {
      if (processExecutorStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (processExecutorStage == STAGE_UNINITIALIZED) {
        processExecutorStage = STAGE_INITIALIZING;
        this.processExecutor = Preconditions.checkNotNull(
            ExecutionContext.super.getProcessExecutor(),
            "processExecutor");
        processExecutorStage = STAGE_INITIALIZED;
      }
      return this.processExecutor;
    }

    ProcessExecutor setProcessExecutor(ProcessExecutor value) {
      this.processExecutor = value;
      processExecutorStage = STAGE_INITIALIZED;
      return value;
    }

    /**
     * Verbosity, stdErr, stdOut, buildId and ansi have no setter. On every construction path they
     * come from the superclass defaults, evaluated on the instance being built.
     */
    Verbosity getVerbosity() {
      if (verbosityStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (verbosityStage == STAGE_UNINITIALIZED) {
        verbosityStage = STAGE_INITIALIZING;
        this.verbosity = Preconditions.checkNotNull(ExecutionContext.super.getVerbosity(), "verbosity");
        verbosityStage = STAGE_INITIALIZED;
      }
      return this.verbosity;
    }

    PrintStream getStdErr() {
      if (stdErrStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (stdErrStage == STAGE_UNINITIALIZED) {
        stdErrStage = STAGE_INITIALIZING;
        this.stdErr = Preconditions.checkNotNull(ExecutionContext.super.getStdErr(), "stdErr");
        stdErrStage = STAGE_INITIALIZED;
      }
      return this.stdErr;
    }

    PrintStream getStdOut() {
      if (stdOutStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (stdOutStage == STAGE_UNINITIALIZED) {
        stdOutStage = STAGE_INITIALIZING;
        this.stdOut = Preconditions.checkNotNull(ExecutionContext.super.getStdOut(), "stdOut");
        stdOutStage = STAGE_INITIALIZED;
      }
      return this.stdOut;
    }

    BuildId getBuildId() {
      if (buildIdStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (buildIdStage == STAGE_UNINITIALIZED) {
        buildIdStage = STAGE_INITIALIZING;
        this.buildId = Preconditions.checkNotNull(ExecutionContext.super.getBuildId(), "buildId");
        buildIdStage = STAGE_INITIALIZED;
      }
      return this.buildId;
    }

    Ansi getAnsi() {
      if (ansiStage == STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (ansiStage == STAGE_UNINITIALIZED) {
        ansiStage = STAGE_INITIALIZING;
        this.ansi = Preconditions.checkNotNull(ExecutionContext.super.getAnsi(), "ansi");
        ansiStage = STAGE_INITIALIZED;
      }
      return this.ansi;
    }

    /**
     * Lists every attribute whose default is still running, in declaration order. These are
     * exactly the attributes on the dependency chain when the cycle was hit. For example, if the
     * verbosity default reads ansi and the ansi default reads verbosity, the message ends with
     * "cycle[verbosity, ansi]", with no space before the bracket.
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = Lists.newArrayList();
      if (androidPlatformTargetSupplierStage == STAGE_INITIALIZING) {
        attributes.add("androidPlatformTargetSupplier");
      }
      if (defaultTestTimeoutMillisStage == STAGE_INITIALIZING) {
        attributes.add("defaultTestTimeoutMillis");
      }
      if (codeCoverageEnabledStage == STAGE_INITIALIZING) {
        attributes.add("codeCoverageEnabled");
      }
      if (shouldReportAbsolutePathsStage == STAGE_INITIALIZING) {
        attributes.add("shouldReportAbsolutePaths");
      }
      if (debugEnabledStage == STAGE_INITIALIZING) {
        attributes.add("debugEnabled");
      }
      if (workerProcessPoolsStage == STAGE_INITIALIZING) {
        attributes.add("workerProcessPools");
      }
      if (concurrencyLimitStage == STAGE_INITIALIZING) {
        attributes.add("concurrencyLimit");
      }
      if (classLoaderCacheStage == STAGE_INITIALIZING) {
        attributes.add("classLoaderCache");
      }
      if (processExecutorStage == STAGE_INITIALIZING) {
        attributes.add("processExecutor");
      }
      if (verbosityStage == STAGE_INITIALIZING) {
        attributes.add("verbosity");
      }
      if (stdErrStage == STAGE_INITIALIZING) {
        attributes.add("stdErr");
      }
      if (stdOutStage == STAGE_INITIALIZING) {
        attributes.add("stdOut");
      }
      if (buildIdStage == STAGE_INITIALIZING) {
        attributes.add("buildId");
      }
      if (ansiStage == STAGE_INITIALIZING) {
        attributes.add("ansi");
      }
      return "Cannot build ExecutionContext, attribute initializers form cycle" + attributes;
    }
  }

  @Override
  public Console getConsole() {
    return console;
  }

  @Override
  public BuckEventBus getBuckEventBus() {
    return buckEventBus;
  }

  @Override
  public Platform getPlatform() {
    return platform;
  }

  @Override
  public ImmutableMap<String, String> getEnvironment() {
    return environment;
  }

  @Override
  public JavaPackageFinder getJavaPackageFinder() {
    return javaPackageFinder;
  }

  @Override
  public ObjectMapper getObjectMapper() {
    return objectMapper;
  }

  @Override
  public ImmutableMap<ExecutorPool, ListeningExecutorService> getExecutors() {
    return executors;
  }

  @Override
  public Optional<TargetDevice> getTargetDevice() {
    return targetDevice;
  }

  @Override
  public Optional<TargetDeviceOptions> getTargetDeviceOptions() {
    return targetDeviceOptions;
  }

  @Override
  public Optional<AdbOptions> getAdbOptions() {
    return adbOptions;
  }

  /**
   * The shim is read into a local once because the field is volatile and can turn null between two
   * reads. While it is non-null the instance is still under construction. Superclass defaults that
   * call this getter then get the shim's resolved or on-demand value, not the still-unassigned
   * final field. Every defaulted getter below follows the same pattern.
   */
  @Override
  public Supplier<AndroidPlatformTarget> getAndroidPlatformTargetSupplier() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getAndroidPlatformTargetSupplier() : this.androidPlatformTargetSupplier;
  }

  @Override
  public long getDefaultTestTimeoutMillis() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getDefaultTestTimeoutMillis() : this.defaultTestTimeoutMillis;
  }

  @Override
  public boolean isCodeCoverageEnabled() {
    InitShim shim = this.initShim;
    return shim != null ? shim.isCodeCoverageEnabled() : this.codeCoverageEnabled;
  }

  @Override
  public boolean shouldReportAbsolutePaths() {
    InitShim shim = this.initShim;
    return shim != null ? shim.shouldReportAbsolutePaths() : this.shouldReportAbsolutePaths;
  }

  @Override
  public boolean isDebugEnabled() {
    InitShim shim = this.initShim;
    return shim != null ? shim.isDebugEnabled() : this.debugEnabled;
  }

  @Override
  public ConcurrentMap<String, WorkerProcessPool> getWorkerProcessPools() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getWorkerProcessPools() : this.workerProcessPools;
  }

  @Override
  public ConcurrencyLimit getConcurrencyLimit() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getConcurrencyLimit() : this.concurrencyLimit;
  }

  @Override
  public ClassLoaderCache getClassLoaderCache() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getClassLoaderCache() : this.classLoaderCache;
  }

  @Override
  public ProcessExecutor getProcessExecutor() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getProcessExecutor() : this.processExecutor;
  }

  @Override
  public Verbosity getVerbosity() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getVerbosity() : this.verbosity;
  }

  @Override
  public PrintStream getStdErr() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getStdErr() : this.stdErr;
  }

  @Override
  public PrintStream getStdOut() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getStdOut() : this.stdOut;
  }

  @Override
  public BuildId getBuildId() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getBuildId() : this.buildId;
  }

  @Override
  public Ansi getAnsi() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getAnsi() : this.ansi;
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link Console console} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withConsole(Console value) {
    // This is a reference check, not equals(). Passing the same console returns this unchanged,
    // while an equal but distinct object produces a copy. A null argument never matches the
    // non-null field and fails in checkNotNull.
    if (this.console == value) return this;
    Console newValue = Preconditions.checkNotNull(value, "console");
    return new ExecutionContext(
        newValue,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link BuckEventBus buckEventBus} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withBuckEventBus(BuckEventBus value) {
    if (this.buckEventBus == value) return this;
    BuckEventBus newValue = Preconditions.checkNotNull(value, "buckEventBus");
    return new ExecutionContext(
        this.console,
        newValue,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link Platform platform} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withPlatform(Platform value) {
    if (this.platform == value) return this;
    Platform newValue = Preconditions.checkNotNull(value, "platform");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        newValue,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by replacing the {@link #getEnvironment() environment} map.
   * A shallow reference equality check is made on the attribute.
   * @param entries The entries to be added to the environment map
   * @return A modified copy or the this object
   */
  public final ExecutionContext withEnvironment(Map<String, ? extends String> entries) {
    // Compared by reference against the stored ImmutableMap. A different map with identical
    // entries still yields a new instance.
    if (this.environment == entries) return this;
    ImmutableMap<String, String> newValue = ImmutableMap.copyOf(entries);
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        newValue,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link JavaPackageFinder javaPackageFinder} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withJavaPackageFinder(JavaPackageFinder value) {
    if (this.javaPackageFinder == value) return this;
    JavaPackageFinder newValue = Preconditions.checkNotNull(value, "javaPackageFinder");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        newValue,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link ObjectMapper objectMapper} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withObjectMapper(ObjectMapper value) {
    if (this.objectMapper == value) return this;
    ObjectMapper newValue = Preconditions.checkNotNull(value, "objectMapper");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        newValue,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by replacing the {@link #getExecutors() executors} map.
   * A shallow reference equality check is made on the attribute.
   * @param entries The entries to be added to the executors map
   * @return A modified copy or the this object
   */
  public final ExecutionContext withExecutors(Map<ExecutorPool, ? extends ListeningExecutorService> entries) {
    if (this.executors == entries) return this;
    // The copy is stored as an enum map, so input with null keys or values fails here.
    ImmutableMap<ExecutorPool, ListeningExecutorService> newValue = Maps.immutableEnumMap(entries);
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        newValue,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link TargetDevice targetDevice} attribute.
   * A reference equality check is made on the present value.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withTargetDevice(TargetDevice value) {
    // Optional.of rejects null; to clear the attribute, use the Optional overload with an absent
    // value. A copy is made whenever the current value is absent or is a different object.
    Optional<TargetDevice> newValue = Optional.of(value);
    if (this.targetDevice.isPresent()
        && this.targetDevice.get() == newValue.get()) return this;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        newValue,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting an optional value for the {@link TargetDevice targetDevice} attribute.
   * A reference equality check is made on the present values.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withTargetDevice(Optional<TargetDevice> optional) {
    Optional<TargetDevice> value = Preconditions.checkNotNull(optional, "targetDevice");
    // Both being absent counts as unchanged. A switch between absent and present, or a present
    // value that is a different object, produces a copy.
    if (!this.targetDevice.isPresent() && !value.isPresent()) return this;
    if (this.targetDevice.isPresent()
        && value.isPresent()
        && this.targetDevice.get() == value.get()) return this;
    Optional<TargetDevice> newValue = value;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        newValue,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link TargetDeviceOptions targetDeviceOptions} attribute.
   * A reference equality check is made on the present value.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withTargetDeviceOptions(TargetDeviceOptions value) {
    Optional<TargetDeviceOptions> newValue = Optional.of(value);
    if (this.targetDeviceOptions.isPresent()
        && this.targetDeviceOptions.get() == newValue.get()) return this;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        newValue,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting an optional value for the {@link TargetDeviceOptions targetDeviceOptions} attribute.
   * A reference equality check is made on the present values.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withTargetDeviceOptions(Optional<TargetDeviceOptions> optional) {
    Optional<TargetDeviceOptions> value = Preconditions.checkNotNull(optional, "targetDeviceOptions");
    if (!this.targetDeviceOptions.isPresent() && !value.isPresent()) return this;
    if (this.targetDeviceOptions.isPresent()
        && value.isPresent()
        && this.targetDeviceOptions.get() == value.get()) return this;
    Optional<TargetDeviceOptions> newValue = value;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        newValue,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link AdbOptions adbOptions} attribute.
   * A reference equality check is made on the present value.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withAdbOptions(AdbOptions value) {
    Optional<AdbOptions> newValue = Optional.of(value);
    if (this.adbOptions.isPresent()
        && this.adbOptions.get() == newValue.get()) return this;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        newValue,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting an optional value for the {@link AdbOptions adbOptions} attribute.
   * A reference equality check is made on the present values.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withAdbOptions(Optional<AdbOptions> optional) {
    Optional<AdbOptions> value = Preconditions.checkNotNull(optional, "adbOptions");
    if (!this.adbOptions.isPresent() && !value.isPresent()) return this;
    if (this.adbOptions.isPresent()
        && value.isPresent()
        && this.adbOptions.get() == value.get()) return this;
    Optional<AdbOptions> newValue = value;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        newValue,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link Supplier androidPlatformTargetSupplier} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withAndroidPlatformTargetSupplier(Supplier<AndroidPlatformTarget> value) {
    if (this.androidPlatformTargetSupplier == value) return this;
    Supplier<AndroidPlatformTarget> newValue = Preconditions.checkNotNull(value, "androidPlatformTargetSupplier");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        newValue,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@code defaultTestTimeoutMillis} attribute.
   * A value equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withDefaultTestTimeoutMillis(long value) {
    // Primitive attributes compare by value, so passing the current timeout returns this.
    if (this.defaultTestTimeoutMillis == value) return this;
    long newValue = value;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        newValue,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@code codeCoverageEnabled} attribute.
   * A value equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withCodeCoverageEnabled(boolean value) {
    if (this.codeCoverageEnabled == value) return this;
    boolean newValue = value;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        newValue,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@code shouldReportAbsolutePaths} attribute.
   * A value equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withShouldReportAbsolutePaths(boolean value) {
    if (this.shouldReportAbsolutePaths == value) return this;
    boolean newValue = value;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        newValue,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@code debugEnabled} attribute.
   * A value equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withDebugEnabled(boolean value) {
    if (this.debugEnabled == value) return this;
    boolean newValue = value;
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        newValue,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link ConcurrentMap workerProcessPools} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withWorkerProcessPools(ConcurrentMap<String, WorkerProcessPool> value) {
    if (this.workerProcessPools == value) return this;
    ConcurrentMap<String, WorkerProcessPool> newValue = Preconditions.checkNotNull(value, "workerProcessPools");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        newValue,
        this.concurrencyLimit,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link ConcurrencyLimit concurrencyLimit} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withConcurrencyLimit(ConcurrencyLimit value) {
    if (this.concurrencyLimit == value) return this;
    ConcurrencyLimit newValue = Preconditions.checkNotNull(value, "concurrencyLimit");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        newValue,
        this.classLoaderCache,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link ClassLoaderCache classLoaderCache} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withClassLoaderCache(ClassLoaderCache value) {
    if (this.classLoaderCache == value) return this;
    ClassLoaderCache newValue = Preconditions.checkNotNull(value, "classLoaderCache");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        newValue,
        this.processExecutor);
  }

  /**
   * A copy of the current immutable object by setting a value for the {@link ProcessExecutor processExecutor} attribute.
   * A shallow reference equality check is made on the attribute.
   * @return A modified copy or the this object
   */
  public final ExecutionContext withProcessExecutor(ProcessExecutor value) {
    if (this.processExecutor == value) return this;
    ProcessExecutor newValue = Preconditions.checkNotNull(value, "processExecutor");
    return new ExecutionContext(
        this.console,
        this.buckEventBus,
        this.platform,
        this.environment,
        this.javaPackageFinder,
        this.objectMapper,
        this.executors,
        this.targetDevice,
        this.targetDeviceOptions,
        this.adbOptions,
        this.androidPlatformTargetSupplier,
        this.defaultTestTimeoutMillis,
        this.codeCoverageEnabled,
        this.shouldReportAbsolutePaths,
        this.debugEnabled,
        this.workerProcessPools,
        this.concurrencyLimit,
        this.classLoaderCache,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExecutionContext
        && equalTo((ExecutionContext) another);
  }

  /**
   * No null guards are needed, because every constructor leaves each reference field non-null,
   * through its own checks, the builder's checks or the shim's checks on defaults. All twenty-four
   * stored attributes are compared, including the five derived ones. The lazily computed
   * androidPlatformTarget is not compared.
   */
  private boolean equalTo(ExecutionContext another) {
    return console.equals(another.console)
        && buckEventBus.equals(another.buckEventBus)
        && platform.equals(another.platform)
        && environment.equals(another.environment)
        && javaPackageFinder.equals(another.javaPackageFinder)
        && objectMapper.equals(another.objectMapper)
        && executors.equals(another.executors)
        && targetDevice.equals(another.targetDevice)
        && targetDeviceOptions.equals(another.targetDeviceOptions)
        && adbOptions.equals(another.adbOptions)
        && androidPlatformTargetSupplier.equals(another.androidPlatformTargetSupplier)
        && defaultTestTimeoutMillis == another.defaultTestTimeoutMillis
        && codeCoverageEnabled == another.codeCoverageEnabled
        && shouldReportAbsolutePaths == another.shouldReportAbsolutePaths
        && debugEnabled == another.debugEnabled
        && workerProcessPools.equals(another.workerProcessPools)
        && concurrencyLimit.equals(another.concurrencyLimit)
        && classLoaderCache.equals(another.classLoaderCache)
        && processExecutor.equals(another.processExecutor)
        && verbosity.equals(another.verbosity)
        && stdErr.equals(another.stdErr)
        && stdOut.equals(another.stdOut)
        && buildId.equals(another.buildId)
        && ansi.equals(another.ansi);
  }

  /**
   * Computes a hash code from attributes: {@code console}, {@code buckEventBus}, {@code platform}, {@code environment}, {@code javaPackageFinder}, {@code objectMapper}, {@code executors}, {@code targetDevice}, {@code targetDeviceOptions}, {@code adbOptions}, {@code androidPlatformTargetSupplier}, {@code defaultTestTimeoutMillis}, {@code codeCoverageEnabled}, {@code shouldReportAbsolutePaths}, {@code debugEnabled}, {@code workerProcessPools}, {@code concurrencyLimit}, {@code classLoaderCache}, {@code processExecutor}, {@code verbosity}, {@code stdErr}, {@code stdOut}, {@code buildId}, {@code ansi}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This must cover the same attributes as equalTo so that equal instances hash alike. Each step
    // computes h * 17 + next. After the console term alone, h = 31 * 17 + console.hashCode() = 527
    // + console.hashCode(). Overflow simply wraps in int arithmetic.
    int h = 31;
    h = h * 17 + console.hashCode();
    h = h * 17 + buckEventBus.hashCode();
    h = h * 17 + platform.hashCode();
    h = h * 17 + environment.hashCode();
    h = h * 17 + javaPackageFinder.hashCode();
    h = h * 17 + objectMapper.hashCode();
    h = h * 17 + executors.hashCode();
    h = h * 17 + targetDevice.hashCode();
    h = h * 17 + targetDeviceOptions.hashCode();
    h = h * 17 + adbOptions.hashCode();
    h = h * 17 + androidPlatformTargetSupplier.hashCode();
    h = h * 17 + Longs.hashCode(defaultTestTimeoutMillis);
    h = h * 17 + Booleans.hashCode(codeCoverageEnabled);
    h = h * 17 + Booleans.hashCode(shouldReportAbsolutePaths);
    h = h * 17 + Booleans.hashCode(debugEnabled);
    h = h * 17 + workerProcessPools.hashCode();
    h = h * 17 + concurrencyLimit.hashCode();
    h = h * 17 + classLoaderCache.hashCode();
    h = h * 17 + processExecutor.hashCode();
    h = h * 17 + verbosity.hashCode();
    h = h * 17 + stdErr.hashCode();
    h = h * 17 + stdOut.hashCode();
    h = h * 17 + buildId.hashCode();
    h = h * 17 + ansi.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExecutionContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues combined with orNull() leaves absent optionals out of the output instead of
    // printing them as empty.
    return MoreObjects.toStringHelper("ExecutionContext")
        .omitNullValues()
        .add("console", console)
        .add("buckEventBus", buckEventBus)
        .add("platform", platform)
        .add("environment", environment)
        .add("javaPackageFinder", javaPackageFinder)
        .add("objectMapper", objectMapper)
        .add("executors", executors)
        .add("targetDevice", targetDevice.orNull())
        .add("targetDeviceOptions", targetDeviceOptions.orNull())
        .add("adbOptions", adbOptions.orNull())
        .add("androidPlatformTargetSupplier", androidPlatformTargetSupplier)
        .add("defaultTestTimeoutMillis", defaultTestTimeoutMillis)
        .add("codeCoverageEnabled", codeCoverageEnabled)
        .add("shouldReportAbsolutePaths", shouldReportAbsolutePaths)
        .add("debugEnabled", debugEnabled)
        .add("workerProcessPools", workerProcessPools)
        .add("concurrencyLimit", concurrencyLimit)
        .add("classLoaderCache", classLoaderCache)
        .add("processExecutor", processExecutor)
        .add("verbosity", verbosity)
        .add("stdErr", stdErr)
        .add("stdOut", stdOut)
        .add("buildId", buildId)
        .add("ansi", ansi)
        .toString();
  }

  /**
   * Computed at most once per instance, using double-checked locking. The unsynchronized check of
   * the volatile bitmap keeps later calls lock-free. The second check inside the lock stops two
   * threads that both saw the bit clear from both computing the value.
   */
  @Override
  public AndroidPlatformTarget getAndroidPlatformTarget() {
    if ((lazyInitBitmap & ANDROID_PLATFORM_TARGET_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & ANDROID_PLATFORM_TARGET_LAZY_INIT_BIT) == 0) {
          // The value is written before the bit is set. Because the bitmap is volatile, a thread
          // that sees the bit also sees this value; swapping the two lines would let another
          // thread return null. If the superclass throws or returns null, the bit stays clear and
          // the next call tries again.
          this.androidPlatformTarget = Preconditions.checkNotNull(super.getAndroidPlatformTarget(), "androidPlatformTarget");
          lazyInitBitmap |= ANDROID_PLATFORM_TARGET_LAZY_INIT_BIT;
        }
      }
    }
    // This cached value is not part of equals, hashCode or toString. A with-copy starts with the
    // bit clear and computes its own value on first use.
    return androidPlatformTarget;
  }

  /**
   * Construct a new immutable {@code ExecutionContext} instance.
   * @param console The value for the {@code console} attribute
   * @param buckEventBus The value for the {@code buckEventBus} attribute
   * @param platform The value for the {@code platform} attribute
   * @param environment The value for the {@code environment} attribute
   * @param javaPackageFinder The value for the {@code javaPackageFinder} attribute
   * @param objectMapper The value for the {@code objectMapper} attribute
   * @param executors The value for the {@code executors} attribute
   * @param targetDevice The value for the {@code targetDevice} attribute
   * @param targetDeviceOptions The value for the {@code targetDeviceOptions} attribute
   * @param adbOptions The value for the {@code adbOptions} attribute
   * @return An immutable ExecutionContext instance
   */
  public static ExecutionContext of(Console console, BuckEventBus buckEventBus, Platform platform, Map<String, ? extends String> environment, JavaPackageFinder javaPackageFinder, ObjectMapper objectMapper, Map<ExecutorPool, ? extends ListeningExecutorService> executors, Optional<TargetDevice> targetDevice, Optional<TargetDeviceOptions> targetDeviceOptions, Optional<AdbOptions> adbOptions) {
    // Attributes that are not parameters here take their defaults.
    return new ExecutionContext(console, buckEventBus, platform, environment, javaPackageFinder, objectMapper, executors, targetDevice, targetDeviceOptions, adbOptions);
  }

  /**
   * Returns the given instance if it already is an {@code ExecutionContext}, otherwise builds a copy of it.
   * @param instance The instance to copy
   * @return A copied immutable ExecutionContext instance
   */
  static ExecutionContext copyOf(AbstractExecutionContext instance) {
    // Returns the same object, not a copy, when it already is an ExecutionContext. Any other
    // implementation is read through its getters, which may compute its own defaults.
    if (instance instanceof ExecutionContext) {
      return (ExecutionContext) instance;
    }
    return ExecutionContext.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ExecutionContext ExecutionContext}.
   * @return A new ExecutionContext builder
   */
  public static ExecutionContext.Builder builder() {
    return new ExecutionContext.Builder();
  }

  /**
   * Builds instances of {@link ExecutionContext ExecutionContext}.
   * The attributes console, buckEventBus, platform, javaPackageFinder and objectMapper are required.
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required-attribute bit stays set while its attribute is missing and is cleared by that
     * attribute's setter.
     */
    private static final long INIT_BIT_CONSOLE = 0x1L;
    private static final long INIT_BIT_BUCK_EVENT_BUS = 0x2L;
    private static final long INIT_BIT_PLATFORM = 0x4L;
    private static final long INIT_BIT_JAVA_PACKAGE_FINDER = 0x8L;
    private static final long INIT_BIT_OBJECT_MAPPER = 0x10L;
    /**
     * These flags live in optBits, a separate word from initBits, so reusing the values 0x1 to 0x8
     * does not clash.
     */
    private static final long OPT_BIT_DEFAULT_TEST_TIMEOUT_MILLIS = 0x1L;
    private static final long OPT_BIT_CODE_COVERAGE_ENABLED = 0x2L;
    private static final long OPT_BIT_SHOULD_REPORT_ABSOLUTE_PATHS = 0x4L;
    private static final long OPT_BIT_DEBUG_ENABLED = 0x8L;
    /**
     * 0x1f = 0x1 | 0x2 | 0x4 | 0x8 | 0x10, so all five required attributes start out missing.
     */
    private long initBits = 0x1f;
    private long optBits;

    @Nullable private Console console;
    @Nullable private BuckEventBus buckEventBus;
    @Nullable private Platform platform;
    /**
     * Entries accumulate across putEnvironment, putAllEnvironment and from(). Only setEnvironment
     * discards them.
     */
    private ImmutableMap.Builder<String, String> environmentBuilder = ImmutableMap.builder();
    @Nullable private JavaPackageFinder javaPackageFinder;
    @Nullable private ObjectMapper objectMapper;
    private ImmutableMap.Builder<ExecutorPool, ListeningExecutorService> executorsBuilder = ImmutableMap.builder();
    private Optional<TargetDevice> targetDevice = Optional.absent();
    private Optional<TargetDeviceOptions> targetDeviceOptions = Optional.absent();
    private Optional<AdbOptions> adbOptions = Optional.absent();
    /**
     * Left null, the built instance uses the superclass default. The other nullable non-required
     * fields below work the same way.
     */
    @Nullable private Supplier<AndroidPlatformTarget> androidPlatformTargetSupplier;
    /**
     * The initial 0 and false of these primitives reach the instance only if the matching optBits
     * flag is set.
     */
    private long defaultTestTimeoutMillis;
    private boolean codeCoverageEnabled;
    private boolean shouldReportAbsolutePaths;
    private boolean debugEnabled;
    @Nullable private ConcurrentMap<String, WorkerProcessPool> workerProcessPools;
    @Nullable private ConcurrencyLimit concurrencyLimit;
    @Nullable private ClassLoaderCache classLoaderCache;
    @Nullable private ProcessExecutor processExecutor;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.facebook.buck.step.ExecutionContext} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Optional attributes are only copied when present.
     * Entries of collection attributes will be added to the corresponding builder members.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
    public final Builder from(ExecutionContext instance) {
      return from((AbstractExecutionContext) instance);
    }

    /**
     * Scalar attributes are overwritten, but map attributes are appended. If this builder already
     * holds an environment or executor key that the instance also has, build() fails on the
     * duplicate.
     */
    final Builder from(AbstractExecutionContext instance) {
      Preconditions.checkNotNull(instance, "instance");
      setConsole(instance.getConsole());
      setBuckEventBus(instance.getBuckEventBus());
      setPlatform(instance.getPlatform());
      putAllEnvironment(instance.getEnvironment());
      setJavaPackageFinder(instance.getJavaPackageFinder());
      setObjectMapper(instance.getObjectMapper());
      putAllExecutors(instance.getExecutors());
      // An absent optional in the instance leaves whatever this builder already holds, so from()
      // never clears an optional.
      Optional<TargetDevice> targetDeviceOptional = instance.getTargetDevice();
      if (targetDeviceOptional.isPresent()) {
        setTargetDevice(targetDeviceOptional);
      }
      Optional<TargetDeviceOptions> targetDeviceOptionsOptional = instance.getTargetDeviceOptions();
      if (targetDeviceOptionsOptional.isPresent()) {
        setTargetDeviceOptions(targetDeviceOptionsOptional);
      }
      Optional<AdbOptions> adbOptionsOptional = instance.getAdbOptions();
      if (adbOptionsOptional.isPresent()) {
        setAdbOptions(adbOptionsOptional);
      }
      // Reading these getters makes the instance resolve its defaults. The resolved values are
      // then set explicitly, so the new instance does not evaluate these defaults again. The five
      // derived attributes cannot be set and are recomputed on build.
      setAndroidPlatformTargetSupplier(instance.getAndroidPlatformTargetSupplier());
      setDefaultTestTimeoutMillis(instance.getDefaultTestTimeoutMillis());
      setCodeCoverageEnabled(instance.isCodeCoverageEnabled());
      setShouldReportAbsolutePaths(instance.shouldReportAbsolutePaths());
      setDebugEnabled(instance.isDebugEnabled());
      setWorkerProcessPools(instance.getWorkerProcessPools());
      setConcurrencyLimit(instance.getConcurrencyLimit());
      setClassLoaderCache(instance.getClassLoaderCache());
      setProcessExecutor(instance.getProcessExecutor());
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getConsole() console} attribute.
     * @param console The value for console 
     * @return A reference to this Builder
     */
    public final Builder setConsole(Console console) {
      this.console = Preconditions.checkNotNull(console, "console");
      // Clearing the bit is idempotent, so setting a required attribute twice is allowed and the
      // last value wins.
      initBits &= ~INIT_BIT_CONSOLE;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getBuckEventBus() buckEventBus} attribute.
     * @param buckEventBus The value for buckEventBus 
     * @return A reference to this Builder
     */
    public final Builder setBuckEventBus(BuckEventBus buckEventBus) {
      this.buckEventBus = Preconditions.checkNotNull(buckEventBus, "buckEventBus");
      initBits &= ~INIT_BIT_BUCK_EVENT_BUS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getPlatform() platform} attribute.
     * @param platform The value for platform 
     * @return A reference to this Builder
     */
    public final Builder setPlatform(Platform platform) {
      this.platform = Preconditions.checkNotNull(platform, "platform");
      initBits &= ~INIT_BIT_PLATFORM;
      return this;
    }

    /**
     * Put one entry to the {@link ExecutionContext#getEnvironment() environment} map.
     * @param key The key in the environment map
     * @param value The associated value in the environment map
     * @return A reference to this Builder
     */
    public final Builder putEnvironment(String key, String value) {
      // ImmutableMap.Builder rejects null keys and values here. A duplicate key is not detected
      // until build().
      environmentBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link ExecutionContext#getEnvironment() environment} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return A reference to this Builder
     */
    public final Builder putEnvironment(Map.Entry<String, ? extends String> entry) {
      environmentBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ExecutionContext#getEnvironment() environment} map. Nulls are not permitted
     * @param entries The entries that will be added to the environment map
     * @return A reference to this Builder
     */
    public final Builder setEnvironment(Map<String, ? extends String> entries) {
      // A fresh builder drops every entry added so far, unlike putAllEnvironment.
      environmentBuilder = ImmutableMap.builder();
      return putAllEnvironment(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ExecutionContext#getEnvironment() environment} map. Nulls are not permitted
     * @param entries The entries that will be added to the environment map
     * @return A reference to this Builder
     */
    public final Builder putAllEnvironment(Map<String, ? extends String> entries) {
      environmentBuilder.putAll(entries);
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getJavaPackageFinder() javaPackageFinder} attribute.
     * @param javaPackageFinder The value for javaPackageFinder 
     * @return A reference to this Builder
     */
    public final Builder setJavaPackageFinder(JavaPackageFinder javaPackageFinder) {
      this.javaPackageFinder = Preconditions.checkNotNull(javaPackageFinder, "javaPackageFinder");
      initBits &= ~INIT_BIT_JAVA_PACKAGE_FINDER;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getObjectMapper() objectMapper} attribute.
     * @param objectMapper The value for objectMapper 
     * @return A reference to this Builder
     */
    public final Builder setObjectMapper(ObjectMapper objectMapper) {
      this.objectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
      initBits &= ~INIT_BIT_OBJECT_MAPPER;
      return this;
    }

    /**
     * Put one entry to the {@link ExecutionContext#getExecutors() executors} map.
     * @param key The key in the executors map
     * @param value The associated value in the executors map
     * @return A reference to this Builder
     */
    public final Builder putExecutors(ExecutorPool key, ListeningExecutorService value) {
      executorsBuilder.put(key, value);
      return this;
    }

    /**
     * Put one entry to the {@link ExecutionContext#getExecutors() executors} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return A reference to this Builder
     */
    public final Builder putExecutors(Map.Entry<ExecutorPool, ? extends ListeningExecutorService> entry) {
      executorsBuilder.put(entry);
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ExecutionContext#getExecutors() executors} map. Nulls are not permitted
     * @param entries The entries that will be added to the executors map
     * @return A reference to this Builder
     */
    public final Builder setExecutors(Map<ExecutorPool, ? extends ListeningExecutorService> entries) {
      // A fresh builder drops every executor added so far, unlike putAllExecutors.
      executorsBuilder = ImmutableMap.builder();
      return putAllExecutors(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ExecutionContext#getExecutors() executors} map. Nulls are not permitted
     * @param entries The entries that will be added to the executors map
     * @return A reference to this Builder
     */
    public final Builder putAllExecutors(Map<ExecutorPool, ? extends ListeningExecutorService> entries) {
      executorsBuilder.putAll(entries);
      return this;
    }

    /**
     * Initializes the optional value {@link ExecutionContext#getTargetDevice() targetDevice} to targetDevice.
     * @param targetDevice The value for targetDevice
     * @return A reference to this Builder
     */
    public final Builder setTargetDevice(TargetDevice targetDevice) {
      // Optional.of throws on null. To clear the attribute, use the Optional overload with an
      // absent value.
      this.targetDevice = Optional.of(targetDevice);
      return this;
    }

    /**
     * Initializes the optional value {@link ExecutionContext#getTargetDevice() targetDevice} to targetDevice.
     * @param targetDevice The value for targetDevice
     * @return A reference to this Builder
     */
    public final Builder setTargetDevice(Optional<TargetDevice> targetDevice) {
      // Replaces any earlier value, including with an absent one.
      this.targetDevice = Preconditions.checkNotNull(targetDevice, "targetDevice");
      return this;
    }

    /**
     * Initializes the optional value {@link ExecutionContext#getTargetDeviceOptions() targetDeviceOptions} to targetDeviceOptions.
     * @param targetDeviceOptions The value for targetDeviceOptions
     * @return A reference to this Builder
     */
    public final Builder setTargetDeviceOptions(TargetDeviceOptions targetDeviceOptions) {
      this.targetDeviceOptions = Optional.of(targetDeviceOptions);
      return this;
    }

    /**
     * Initializes the optional value {@link ExecutionContext#getTargetDeviceOptions() targetDeviceOptions} to targetDeviceOptions.
     * @param targetDeviceOptions The value for targetDeviceOptions
     * @return A reference to this Builder
     */
    public final Builder setTargetDeviceOptions(Optional<TargetDeviceOptions> targetDeviceOptions) {
      this.targetDeviceOptions = Preconditions.checkNotNull(targetDeviceOptions, "targetDeviceOptions");
      return this;
    }

    /**
     * Initializes the optional value {@link ExecutionContext#getAdbOptions() adbOptions} to adbOptions.
     * @param adbOptions The value for adbOptions
     * @return A reference to this Builder
     */
    public final Builder setAdbOptions(AdbOptions adbOptions) {
      this.adbOptions = Optional.of(adbOptions);
      return this;
    }

    /**
     * Initializes the optional value {@link ExecutionContext#getAdbOptions() adbOptions} to adbOptions.
     * @param adbOptions The value for adbOptions
     * @return A reference to this Builder
     */
    public final Builder setAdbOptions(Optional<AdbOptions> adbOptions) {
      this.adbOptions = Preconditions.checkNotNull(adbOptions, "adbOptions");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getAndroidPlatformTargetSupplier() androidPlatformTargetSupplier} attribute.
     * @param androidPlatformTargetSupplier The value for androidPlatformTargetSupplier 
     * @return A reference to this Builder
     */
    public final Builder setAndroidPlatformTargetSupplier(Supplier<AndroidPlatformTarget> androidPlatformTargetSupplier) {
      this.androidPlatformTargetSupplier = Preconditions.checkNotNull(androidPlatformTargetSupplier, "androidPlatformTargetSupplier");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getDefaultTestTimeoutMillis() defaultTestTimeoutMillis} attribute.
     * @param defaultTestTimeoutMillis The value for defaultTestTimeoutMillis 
     * @return A reference to this Builder
     */
    public final Builder setDefaultTestTimeoutMillis(long defaultTestTimeoutMillis) {
      this.defaultTestTimeoutMillis = defaultTestTimeoutMillis;
      // Without this flag an explicit 0 could not be told apart from "unset", and the default
      // would be used instead.
      optBits |= OPT_BIT_DEFAULT_TEST_TIMEOUT_MILLIS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#isCodeCoverageEnabled() codeCoverageEnabled} attribute.
     * @param codeCoverageEnabled The value for codeCoverageEnabled 
     * @return A reference to this Builder
     */
    public final Builder setCodeCoverageEnabled(boolean codeCoverageEnabled) {
      this.codeCoverageEnabled = codeCoverageEnabled;
      optBits |= OPT_BIT_CODE_COVERAGE_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#shouldReportAbsolutePaths() shouldReportAbsolutePaths} attribute.
     * @param shouldReportAbsolutePaths The value for shouldReportAbsolutePaths 
     * @return A reference to this Builder
     */
    public final Builder setShouldReportAbsolutePaths(boolean shouldReportAbsolutePaths) {
      this.shouldReportAbsolutePaths = shouldReportAbsolutePaths;
      optBits |= OPT_BIT_SHOULD_REPORT_ABSOLUTE_PATHS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#isDebugEnabled() debugEnabled} attribute.
     * @param debugEnabled The value for debugEnabled 
     * @return A reference to this Builder
     */
    public final Builder setDebugEnabled(boolean debugEnabled) {
      this.debugEnabled = debugEnabled;
      optBits |= OPT_BIT_DEBUG_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getWorkerProcessPools() workerProcessPools} attribute.
     * @param workerProcessPools The value for workerProcessPools 
     * @return A reference to this Builder
     */
    public final Builder setWorkerProcessPools(ConcurrentMap<String, WorkerProcessPool> workerProcessPools) {
      this.workerProcessPools = Preconditions.checkNotNull(workerProcessPools, "workerProcessPools");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getConcurrencyLimit() concurrencyLimit} attribute.
     * @param concurrencyLimit The value for concurrencyLimit 
     * @return A reference to this Builder
     */
    public final Builder setConcurrencyLimit(ConcurrencyLimit concurrencyLimit) {
      this.concurrencyLimit = Preconditions.checkNotNull(concurrencyLimit, "concurrencyLimit");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getClassLoaderCache() classLoaderCache} attribute.
     * @param classLoaderCache The value for classLoaderCache 
     * @return A reference to this Builder
     */
    public final Builder setClassLoaderCache(ClassLoaderCache classLoaderCache) {
      this.classLoaderCache = Preconditions.checkNotNull(classLoaderCache, "classLoaderCache");
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionContext#getProcessExecutor() processExecutor} attribute.
     * @param processExecutor The value for processExecutor 
     * @return A reference to this Builder
     */
    public final Builder setProcessExecutor(ProcessExecutor processExecutor) {
      this.processExecutor = Preconditions.checkNotNull(processExecutor, "processExecutor");
      return this;
    }

    /**
     * Builds a new {@link ExecutionContext ExecutionContext}.
     * @return An immutable instance of ExecutionContext
     * @throws IllegalStateException if any required attributes are missing
     */
    public ExecutionContext build() {
      // Nothing is reset, so the builder may be built again. Later changes affect only instances
      // built after them.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // Duplicate keys in the environment or executors maps are reported from here, not from the
      // put calls.
      return new ExecutionContext(this);
    }

    private boolean defaultTestTimeoutMillisIsSet() {
      return (optBits & OPT_BIT_DEFAULT_TEST_TIMEOUT_MILLIS) != 0;
    }

    private boolean codeCoverageEnabledIsSet() {
      return (optBits & OPT_BIT_CODE_COVERAGE_ENABLED) != 0;
    }

    private boolean shouldReportAbsolutePathsIsSet() {
      return (optBits & OPT_BIT_SHOULD_REPORT_ABSOLUTE_PATHS) != 0;
    }

    private boolean debugEnabledIsSet() {
      return (optBits & OPT_BIT_DEBUG_ENABLED) != 0;
    }

    /**
     * Names every required attribute still missing, in bit order. For example, if only console and
     * platform were never set, initBits is 0x1 | 0x4 = 0x5 and the message ends "not set [console,
     * platform]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_CONSOLE) != 0) {
        attributes.add("console");
      }
      if ((initBits & INIT_BIT_BUCK_EVENT_BUS) != 0) {
        attributes.add("buckEventBus");
      }
      if ((initBits & INIT_BIT_PLATFORM) != 0) {
        attributes.add("platform");
      }
      if ((initBits & INIT_BIT_JAVA_PACKAGE_FINDER) != 0) {
        attributes.add("javaPackageFinder");
      }
      if ((initBits & INIT_BIT_OBJECT_MAPPER) != 0) {
        attributes.add("objectMapper");
      }
      return "Cannot build ExecutionContext, some of required attributes are not set " + attributes;
    }
  }
}
