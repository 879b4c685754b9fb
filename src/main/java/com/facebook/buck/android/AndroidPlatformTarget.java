package com.facebook.buck.android;

/**
 * The Android SDK platform that a build targets.
 */
public class AndroidPlatformTarget {
}
