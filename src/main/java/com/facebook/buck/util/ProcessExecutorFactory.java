/*
 * Declares a factory that builds a ProcessExecutor from given standard output and error streams.
 */
package com.facebook.buck.util;

import java.io.PrintStream;

public interface ProcessExecutorFactory {
  ProcessExecutor createProcessExecutor(PrintStream stdOut, PrintStream stdErr);
}
