package com.facebook.buck.jvm.java;

/**
 * The annotation processors a compilation runs, and their settings.
 */
public class AnnotationProcessingParams {
  /**
   * No annotation processing.
   */
  public static final AnnotationProcessingParams EMPTY = new AnnotationProcessingParams();

  public AnnotationProcessingParams() {
  }
}
