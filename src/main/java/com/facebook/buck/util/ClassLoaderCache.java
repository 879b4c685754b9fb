package com.facebook.buck.util;

/**
 * Class loaders shared by the steps of a build.
 */
public class ClassLoaderCache {
}
