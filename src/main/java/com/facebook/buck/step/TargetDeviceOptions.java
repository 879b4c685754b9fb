package com.facebook.buck.step;

/**
 * Options that choose the target device.
 */
public class TargetDeviceOptions {
}
