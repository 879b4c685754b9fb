package com.facebook.buck.rules;

/**
 * A path to a source: a file, or the output of a build rule.
 */
public interface SourcePath {
}
