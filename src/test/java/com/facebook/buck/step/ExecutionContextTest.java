/*
 * Checks ExecutionContext: the defaults it takes from AbstractExecutionContext, and the values it
 * derives from the console and the event bus. It also checks that withConsole derives those values
 * again from the new console while carrying the rest over unchanged, that a given Android target
 * supplier is asked only once, and which missing required attributes build reports.
 */
package com.facebook.buck.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.buck.android.AndroidPlatformTarget;
import com.facebook.buck.event.BuckEventBus;
import com.facebook.buck.jvm.core.JavaPackageFinder;
import com.facebook.buck.model.BuildId;
import com.facebook.buck.util.Ansi;
import com.facebook.buck.util.Console;
import com.facebook.buck.util.Verbosity;
import com.facebook.buck.util.environment.Platform;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ExecutionContextTest {
  /**
   * JUnit makes a new test instance for each test method, so each test gets fresh objects in these
   * fields.
   */
  private final Console console = newConsole(Verbosity.STANDARD_INFORMATION);
  private final BuckEventBus eventBus = new BuckEventBus(new BuildId("build-1"));
  private final JavaPackageFinder packageFinder = new JavaPackageFinder() {};
  private final ObjectMapper objectMapper = new ObjectMapper();

  /**
   * Both streams write into in-memory buffers, so nothing reaches the terminal while the tests
   * run.
   */
  private static Console newConsole(Verbosity verbosity) {
    return new Console(
        verbosity,
        new PrintStream(new ByteArrayOutputStream()),
        new PrintStream(new ByteArrayOutputStream()),
        new Ansi());
  }

  /**
   * Sets the five attributes the tests rely on; each test adds anything else it needs before
   * calling build.
   */
  private ExecutionContext.Builder builder() {
    return ExecutionContext.builder()
        .setConsole(console)
        .setBuckEventBus(eventBus)
        .setPlatform(Platform.LINUX)
        .setJavaPackageFinder(packageFinder)
        .setObjectMapper(objectMapper);
  }

  @Test
  public void builtContextHasDefaultsAndValuesDerivedFromConsoleAndEventBus() {
    ExecutionContext context = builder().build();
    assertEquals(0L, context.getDefaultTestTimeoutMillis());
    assertFalse(context.isCodeCoverageEnabled());
    assertFalse(context.shouldReportAbsolutePaths());
    assertFalse(context.isDebugEnabled());
    assertTrue(context.getWorkerProcessPools().isEmpty());
    // The environment is abstract in the base class, yet it comes out as an empty map when left
    // unset.
    assertEquals(ImmutableMap.of(), context.getEnvironment());
    assertFalse(context.getTargetDevice().isPresent());
    assertSame(Verbosity.STANDARD_INFORMATION, context.getVerbosity());
    assertSame(console.getStdOut(), context.getStdOut());
    assertSame(console.getStdErr(), context.getStdErr());
    assertSame(console.getAnsi(), context.getAnsi());
    // A new BuildId with the same string is equal, because BuildId compares by its id.
    assertEquals(new BuildId("build-1"), context.getBuildId());
  }

  @Test
  public void ofGivesTheSameDefaultsAsTheBuilder() {
    ExecutionContext built = builder().build();
    // of takes the ten abstract attributes in declaration order, from the console to the adb
    // options; every other attribute is left to its default.
    ExecutionContext made = ExecutionContext.of(
        console, eventBus, Platform.LINUX, ImmutableMap.of(), packageFinder, objectMapper,
        ImmutableMap.of(), Optional.absent(), Optional.absent(), Optional.absent());
    assertEquals(built.getDefaultTestTimeoutMillis(), made.getDefaultTestTimeoutMillis());
    assertEquals(built.isCodeCoverageEnabled(), made.isCodeCoverageEnabled());
    assertEquals(built.shouldReportAbsolutePaths(), made.shouldReportAbsolutePaths());
    assertEquals(built.isDebugEnabled(), made.isDebugEnabled());
    assertEquals(built.getWorkerProcessPools(), made.getWorkerProcessPools());
    assertEquals(built.getVerbosity(), made.getVerbosity());
    assertEquals(built.getBuildId(), made.getBuildId());
    // Made without a supplier, the context asks the default one, which throws.
    assertThrows(IllegalStateException.class, made::getAndroidPlatformTarget);
  }

  @Test
  public void withConsoleDerivesAgainFromTheNewConsoleAndCarriesTheRest() {
    // The debug flag is set here so the test can check that withConsole carries it over.
    ExecutionContext context = builder().setDebugEnabled(true).build();
    Console silent = newConsole(Verbosity.SILENT);
    ExecutionContext copy = context.withConsole(silent);

    // Verbosity, the two streams and Ansi are derived from the new console, not copied from the
    // old context.
    assertSame(Verbosity.SILENT, copy.getVerbosity());
    assertSame(silent.getStdOut(), copy.getStdOut());
    assertSame(silent.getStdErr(), copy.getStdErr());
    assertSame(silent.getAnsi(), copy.getAnsi());
    assertTrue(copy.isDebugEnabled());
    // The same instances come back, so withConsole carries over the computed defaults instead of
    // making them again; the copy's ProcessExecutor therefore still holds the first console's
    // streams.
    assertSame(context.getWorkerProcessPools(), copy.getWorkerProcessPools());
    assertSame(context.getConcurrencyLimit(), copy.getConcurrencyLimit());
    assertSame(context.getClassLoaderCache(), copy.getClassLoaderCache());
    assertSame(context.getProcessExecutor(), copy.getProcessExecutor());
    assertEquals(context.getBuildId(), copy.getBuildId());
  }

  @Test
  public void androidPlatformTargetFailsByDefaultAndAsksAGivenSupplierOnce() {
    IllegalStateException e =
        assertThrows(IllegalStateException.class, () -> builder().build().getAndroidPlatformTarget());
    // The default supplier's message is passed through unchanged.
    assertEquals("No Android platform target is configured.", e.getMessage());

    // Counts how many times the supplier is called.
    AtomicInteger asked = new AtomicInteger();
    ExecutionContext context = builder()
        .setAndroidPlatformTargetSupplier(() -> {
          asked.incrementAndGet();
          return new AndroidPlatformTarget();
        })
        .build();
    AndroidPlatformTarget target = context.getAndroidPlatformTarget();
    assertSame(target, context.getAndroidPlatformTarget());
    // Two calls returned the same target after a single call to the supplier, so the context keeps
    // the first answer.
    assertEquals(1, asked.get());
  }

  @Test
  public void builderListsTheMissingRequiredAttributes() {
    // Only the event bus and the object mapper are set, so build lists the other missing required
    // attributes in declaration order.
    IllegalStateException e = assertThrows(
        IllegalStateException.class,
        () -> ExecutionContext.builder().setBuckEventBus(eventBus).setObjectMapper(objectMapper).build());
    assertEquals(
        "Cannot build ExecutionContext, some of required attributes are not set "
            + "[console, platform, javaPackageFinder]",
        e.getMessage());
  }

  @Test
  public void eachContextGetsItsOwnDefaultWorkerPools() {
    // Each build gets its own empty map, so pools are not shared between separately built
    // contexts; a copy made by withConsole shares its pools with the original.
    assertNotSame(builder().build().getWorkerProcessPools(), builder().build().getWorkerProcessPools());
  }
}
