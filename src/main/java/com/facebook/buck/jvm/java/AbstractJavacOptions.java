package com.facebook.buck.jvm.java;

import com.facebook.buck.model.Either;
import com.facebook.buck.rules.SourcePath;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.nio.file.Path;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

/**
 * The options of one Java compilation. {@link JavacOptions} holds the values; the defaults and the
 * compiler that the options name are computed here.
 */
public abstract class AbstractJavacOptions {

  /**
   * Where compiled class files go before they reach the jar.
   */
  public enum SpoolMode {
    /** Class files are written to disk first, then put in the jar. */
    INTERMEDIATE_TO_DISK,
    /** Class files are written straight into the jar. */
    DIRECT_TO_JAR,
  }

  public abstract Optional<Either<Path, SourcePath>> getJavacPath();

  public abstract Optional<SourcePath> getJavacJarPath();

  public SpoolMode getSpoolMode() {
    return SpoolMode.INTERMEDIATE_TO_DISK;
  }

  public boolean isProductionBuild() {
    return false;
  }

  public boolean isVerbose() {
    return false;
  }

  public abstract String getSourceLevel();

  public abstract String getTargetLevel();

  public AnnotationProcessingParams getAnnotationProcessingParams() {
    return AnnotationProcessingParams.EMPTY;
  }

  public abstract ImmutableSet<String> getSafeAnnotationProcessors();

  public abstract ImmutableList<String> getExtraArguments();

  public abstract ImmutableSet<Pattern> getClassesToRemoveFromJar();

  public abstract Optional<String> getBootclasspath();

  public abstract ImmutableMap<String, String> getSourceToBootclasspath();

  public boolean getTrackClassUsageNotDisabled() {
    return true;
  }

  /**
   * The compiler the options name: an external javac when javacPath is present, else the one in
   * the jar at javacJarPath when that is present, else the JDK's own.
   */
  public Javac getJavac() {
    if (getJavacPath().isPresent()) {
      return new ExternalJavac(getJavacPath().get());
    }
    if (getJavacJarPath().isPresent()) {
      return new JarBackedJavac(getJavacJarPath().get());
    }
    return new JdkProvidedJavac(ToolProvider.getSystemJavaCompiler());
  }
}
