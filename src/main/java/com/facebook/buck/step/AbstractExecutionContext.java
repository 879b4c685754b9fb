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
import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.PrintStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * What a step needs while it runs. {@link ExecutionContext} holds the values; the defaults, the
 * attributes derived from the console and the event bus, and the lazy Android platform target are
 * computed here.
 */
abstract class AbstractExecutionContext {
  public abstract Console getConsole();

  public abstract BuckEventBus getBuckEventBus();

  public abstract Platform getPlatform();

  public abstract ImmutableMap<String, String> getEnvironment();

  public abstract JavaPackageFinder getJavaPackageFinder();

  public abstract ObjectMapper getObjectMapper();

  public abstract ImmutableMap<ExecutorPool, ListeningExecutorService> getExecutors();

  public abstract Optional<TargetDevice> getTargetDevice();

  public abstract Optional<TargetDeviceOptions> getTargetDeviceOptions();

  public abstract Optional<AdbOptions> getAdbOptions();

  /**
   * By default no Android platform target is configured, and asking for one fails.
   */
  public Supplier<AndroidPlatformTarget> getAndroidPlatformTargetSupplier() {
    return () -> {
      throw new IllegalStateException("No Android platform target is configured.");
    };
  }

  public long getDefaultTestTimeoutMillis() {
    return 0L;
  }

  public boolean isCodeCoverageEnabled() {
    return false;
  }

  public boolean shouldReportAbsolutePaths() {
    return false;
  }

  public boolean isDebugEnabled() {
    return false;
  }

  public ConcurrentMap<String, WorkerProcessPool> getWorkerProcessPools() {
    return new ConcurrentHashMap<>();
  }

  /**
   * One thread per available processor.
   */
  public ConcurrencyLimit getConcurrencyLimit() {
    return new ConcurrencyLimit(Runtime.getRuntime().availableProcessors());
  }

  public ClassLoaderCache getClassLoaderCache() {
    return new ClassLoaderCache();
  }

  public ProcessExecutor getProcessExecutor() {
    return new ProcessExecutor(getStdOut(), getStdErr());
  }

  public Verbosity getVerbosity() {
    return getConsole().getVerbosity();
  }

  public PrintStream getStdErr() {
    return getConsole().getStdErr();
  }

  public PrintStream getStdOut() {
    return getConsole().getStdOut();
  }

  public BuildId getBuildId() {
    return getBuckEventBus().getBuildId();
  }

  public Ansi getAnsi() {
    return getConsole().getAnsi();
  }

  /**
   * Asked of the supplier once per instance; {@link ExecutionContext} keeps the answer.
   */
  public AndroidPlatformTarget getAndroidPlatformTarget() {
    return getAndroidPlatformTargetSupplier().get();
  }
}
