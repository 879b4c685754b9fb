package com.facebook.buck.slb;

import java.net.URI;
import java.util.List;

/**
 * Holds the abstract bases of {@link PerServerData} and {@link ServerHealthManagerEventData}.
 */
public class ServerHealthManagerEvent {

  /**
   * The health of one server. A server is neither unhealthy nor the best one unless set so.
   */
  abstract static class AbstractPerServerData {
    public abstract URI getServer();

    public boolean isServerUnhealthy() {
      return false;
    }

    public boolean isBestServer() {
      return false;
    }
  }

  /**
   * The health of every server the load balancer knows.
   */
  abstract static class AbstractServerHealthManagerEventData {
    public boolean noHealthyServersAvailable() {
      return false;
    }

    public abstract List<PerServerData> getPerServerData();
  }
}
