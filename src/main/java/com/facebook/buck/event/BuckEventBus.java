package com.facebook.buck.event;

import com.facebook.buck.model.BuildId;

/**
 * Carries the events of one build.
 */
public class BuckEventBus {
  private final BuildId buildId;

  public BuckEventBus(BuildId buildId) {
    this.buildId = buildId;
  }

  public BuildId getBuildId() {
    return buildId;
  }
}
