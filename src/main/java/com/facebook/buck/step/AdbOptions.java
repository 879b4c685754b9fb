package com.facebook.buck.step;

/**
 * Options for the Android debug bridge.
 */
public class AdbOptions {
}
