package com.facebook.buck.jvm.java;

import com.facebook.buck.model.Either;
import com.facebook.buck.rules.SourcePath;

import java.nio.file.Path;

/**
 * A javac executable outside this process, named by a path or a source path.
 */
public class ExternalJavac implements Javac {
  private final Either<Path, SourcePath> pathToJavac;

  public ExternalJavac(Either<Path, SourcePath> pathToJavac) {
    this.pathToJavac = pathToJavac;
  }

  public Either<Path, SourcePath> getPathToJavac() {
    return pathToJavac;
  }
}
