/*
 * Bundles what a build writes to the user with: a verbosity, output and error streams, and
 * terminal formatting. Each is set once at construction and returned as given.
 */
package com.facebook.buck.util;

import java.io.PrintStream;

/**
 * Where a build writes for the user, and how much.
 */
public class Console {
  private final Verbosity verbosity;
  private final PrintStream stdOut;
  private final PrintStream stdErr;
  private final Ansi ansi;

  /**
   * Arguments are stored without null checks; ExecutionContext derives its verbosity, streams and
   * Ansi from these getters.
   */
  public Console(Verbosity verbosity, PrintStream stdOut, PrintStream stdErr, Ansi ansi) {
    this.verbosity = verbosity;
    this.stdOut = stdOut;
    this.stdErr = stdErr;
    this.ansi = ansi;
  }

  public Verbosity getVerbosity() {
    return verbosity;
  }

  public PrintStream getStdOut() {
    return stdOut;
  }

  public PrintStream getStdErr() {
    return stdErr;
  }

  public Ansi getAnsi() {
    return ansi;
  }
}
