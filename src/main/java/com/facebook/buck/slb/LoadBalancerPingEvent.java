package com.facebook.buck.slb;

import com.google.common.base.Optional;

import java.net.URI;

/**
 * Holds the abstract base of {@link PerServerPingData}.
 */
public class LoadBalancerPingEvent {

  /**
   * The outcome of pinging one server: its latency, or the exception it failed with.
   */
  interface AbstractPerServerPingData {
    URI getServer();

    Optional<Exception> getException();

    Optional<Long> getPingRequestLatencyMillis();
  }
}
