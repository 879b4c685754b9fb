package com.facebook.buck.util;

import java.io.PrintStream;

/**
 * Runs processes on behalf of a build, writing to the given output and error streams.
 */
public class ProcessExecutor {
  private final PrintStream stdOut;
  private final PrintStream stdErr;

  public ProcessExecutor(PrintStream stdOut, PrintStream stdErr) {
    this.stdOut = stdOut;
    this.stdErr = stdErr;
  }
}
