package com.facebook.buck.jvm.core;

/**
 * Finds the Java package of a source file.
 */
public interface JavaPackageFinder {
}
