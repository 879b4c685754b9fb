/*
 * Checks the generated StoreWriteResult: building it, reading it back, copying it with a new size,
 * and comparing by value.
 */
package com.facebook.buck.artifact_cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.common.hash.HashCode;

import org.junit.Test;

public class StoreWriteResultTest {
  @Test
  public void buildsReadsCopiesAndCompares() {
    HashCode hash = HashCode.fromInt(42);
    StoreWriteResult result = StoreWriteResult.builder()
        .setArtifactContentHashCode(hash)
        .setArtifactSizeBytes(10)
        .build();
    assertEquals(hash, result.getArtifactContentHashCode());
    assertEquals(10, result.getArtifactSizeBytes());

    // withArtifactSizeBytes returns a new instance and leaves result at size 10.
    StoreWriteResult larger = result.withArtifactSizeBytes(20);
    assertEquals(20, larger.getArtifactSizeBytes());
    assertNotEquals(result, larger);
    // Setting the size back to 10 gives an instance equal to the original with the same hash, so
    // equality goes by attribute values.
    assertEquals(result, larger.withArtifactSizeBytes(10));
    assertEquals(result.hashCode(), larger.withArtifactSizeBytes(10).hashCode());
  }
}
