package com.facebook.buck.util.environment;

/**
 * The operating system a build runs on.
 */
public enum Platform {
  LINUX,
  MACOS,
  WINDOWS,
  UNKNOWN,
}
