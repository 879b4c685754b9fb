package com.facebook.buck.jvm.java;

/**
 * A Java compiler that a build can run.
 */
public interface Javac {
}
