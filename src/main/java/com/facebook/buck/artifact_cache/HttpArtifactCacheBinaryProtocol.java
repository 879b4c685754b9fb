package com.facebook.buck.artifact_cache;

import com.google.common.hash.HashCode;

/**
 * Holds the abstract base of {@link StoreWriteResult}.
 */
public class HttpArtifactCacheBinaryProtocol {

  /**
   * What storing an artifact wrote: the hash of its content and its size in bytes.
   */
  abstract static class AbstractStoreWriteResult {
    public abstract HashCode getArtifactContentHashCode();

    public abstract long getArtifactSizeBytes();
  }
}
