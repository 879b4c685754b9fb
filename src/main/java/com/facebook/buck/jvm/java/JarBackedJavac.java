package com.facebook.buck.jvm.java;

import com.facebook.buck.rules.SourcePath;

/**
 * A Java compiler loaded from a jar.
 */
public class JarBackedJavac implements Javac {
  private final SourcePath javacJarPath;

  public JarBackedJavac(SourcePath javacJarPath) {
    this.javacJarPath = javacJarPath;
  }

  public SourcePath getJavacJarPath() {
    return javacJarPath;
  }
}
