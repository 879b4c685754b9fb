package com.facebook.buck.jvm.java;

import javax.annotation.Nullable;
import javax.tools.JavaCompiler;

/**
 * The Java compiler of the running JDK.
 */
public class JdkProvidedJavac implements Javac {
  @Nullable private final JavaCompiler compiler;

  /**
   * @param compiler the JDK's compiler, or null where the runtime has none
   */
  public JdkProvidedJavac(@Nullable JavaCompiler compiler) {
    this.compiler = compiler;
  }

  @Nullable
  public JavaCompiler getCompiler() {
    return compiler;
  }
}
