package com.facebook.buck.util;

/**
 * How much a build tells the user.
 */
public enum Verbosity {
  SILENT,
  STANDARD_INFORMATION,
  ALL,
}
