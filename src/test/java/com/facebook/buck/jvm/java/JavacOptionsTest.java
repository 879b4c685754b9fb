/*
 * Checks JavacOptions: its defaults, which compiler getJavac picks for each combination of paths,
 * that it keeps the compiler it picked, and which required level build reports as missing.
 */
package com.facebook.buck.jvm.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.buck.model.Either;
import com.facebook.buck.rules.SourcePath;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class JavacOptionsTest {
  /**
   * Sets both required levels, so each test only has to add what it checks.
   */
  private static JavacOptions.Builder levels() {
    return JavacOptions.builder().setSourceLevel("8").setTargetLevel("8");
  }

  @Test
  public void buildsWithLevelsOnlyAndDefaultsTheRest() {
    JavacOptions options = levels().build();
    assertEquals("8", options.getSourceLevel());
    assertEquals("8", options.getTargetLevel());
    // These defaults come from the non-abstract methods of AbstractJavacOptions.
    assertSame(AbstractJavacOptions.SpoolMode.INTERMEDIATE_TO_DISK, options.getSpoolMode());
    assertFalse(options.isProductionBuild());
    assertFalse(options.isVerbose());
    assertSame(AnnotationProcessingParams.EMPTY, options.getAnnotationProcessingParams());
    assertTrue(options.getTrackClassUsageNotDisabled());
    assertFalse(options.getJavacPath().isPresent());
    assertTrue(options.getExtraArguments().isEmpty());
  }

  @Test
  public void javacPathNamesAnExternalJavacEvenWithAJar() {
    Either<Path, SourcePath> path = Either.ofLeft(Paths.get("/usr/bin/javac"));
    // Both paths are set, but getJavac checks javacPath first, so the external javac wins.
    Javac javac = levels().setJavacPath(path).setJavacJarPath(new SourcePath() {}).build().getJavac();
    // assertSame shows the Either is handed to ExternalJavac unchanged.
    assertSame(path, ((ExternalJavac) javac).getPathToJavac());
  }

  @Test
  public void javacJarPathAloneNamesAJarBackedJavac() {
    SourcePath jar = new SourcePath() {};
    Javac javac = levels().setJavacJarPath(jar).build().getJavac();
    assertSame(jar, ((JarBackedJavac) javac).getJavacJarPath());
  }

  @Test
  public void noPathNamesTheJdkCompilerOnce() {
    JavacOptions options = levels().build();
    Javac javac = options.getJavac();
    // Passes only on a JVM that has a system compiler; on a runtime without one, ToolProvider
    // gives null.
    assertNotNull(((JdkProvidedJavac) javac).getCompiler());
    // A second call returns the same instance, so JavacOptions keeps the first compiler;
    // AbstractJavacOptions.getJavac on its own would make a new one on every call.
    assertSame(javac, options.getJavac());
  }

  @Test
  public void builderNamesTheMissingLevel() {
    // The missing attribute is named in brackets at the end of the message.
    IllegalStateException noSource = assertThrows(
        IllegalStateException.class, () -> JavacOptions.builder().setTargetLevel("8").build());
    assertTrue(noSource.getMessage().endsWith("[sourceLevel]"));
    IllegalStateException noTarget = assertThrows(
        IllegalStateException.class, () -> JavacOptions.builder().setSourceLevel("8").build());
    assertTrue(noTarget.getMessage().endsWith("[targetLevel]"));
  }
}
