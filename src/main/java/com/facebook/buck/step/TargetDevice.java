package com.facebook.buck.step;

/**
 * The device that a step installs or runs on.
 */
public class TargetDevice {
}
