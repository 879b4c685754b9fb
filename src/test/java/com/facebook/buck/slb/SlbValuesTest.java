/*
 * Checks the generated load-balancer values: how each is built and copied with with-methods, how
 * flags left unset fall back to the defaults of their abstract bases, and that equality goes by
 * value.
 */
package com.facebook.buck.slb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.net.URI;

import org.junit.Test;

public class SlbValuesTest {
  /**
   * Only stored in the values; no connection is made to it.
   */
  private static final URI SERVER = URI.create("http://localhost:8080");

  @Test
  public void perServerDataBuildsReadsCopiesAndCompares() {
    // serverUnhealthy is left unset here, so it takes the default of false.
    PerServerData data = PerServerData.builder().setServer(SERVER).setBestServer(true).build();
    assertEquals(SERVER, data.getServer());
    assertTrue(data.isBestServer());

    PerServerData unhealthy = data.withServerUnhealthy(true);
    assertTrue(unhealthy.isServerUnhealthy());
    assertNotEquals(data, unhealthy);
    // Setting the flag back to false gives an instance equal to the original one, where the flag
    // was never set, so an explicit false and the default compare equal.
    assertEquals(data, unhealthy.withServerUnhealthy(false));
  }

  @Test
  public void unsetFlagsFallBackToDefaultsAndExplicitValuesStay() {
    // With only the required server set, both flags come from AbstractPerServerData and are false.
    PerServerData unset = PerServerData.builder().setServer(SERVER).build();
    assertFalse(unset.isServerUnhealthy());
    assertFalse(unset.isBestServer());
    // Explicit values override the defaults; the false for bestServer happens to match its
    // default.
    PerServerData set = PerServerData.builder()
        .setServer(SERVER)
        .setServerUnhealthy(true)
        .setBestServer(false)
        .build();
    assertTrue(set.isServerUnhealthy());
    assertFalse(set.isBestServer());

    // Building with no per-server data at all is allowed, and the flag falls back to false.
    assertFalse(ServerHealthManagerEventData.builder().build().noHealthyServersAvailable());
    assertTrue(
        ServerHealthManagerEventData.builder()
            .setNoHealthyServersAvailable(true)
            .build()
            .noHealthyServersAvailable());
    assertFalse(
        ServerHealthManagerEventData.builder()
            .setNoHealthyServersAvailable(false)
            .build()
            .noHealthyServersAvailable());
  }

  @Test
  public void serverHealthManagerEventDataBuildsReadsCopiesAndCompares() {
    PerServerData server = PerServerData.builder().setServer(SERVER).build();
    ServerHealthManagerEventData data =
        ServerHealthManagerEventData.builder().addPerServerData(server).build();
    assertEquals(ImmutableList.of(server), data.getPerServerData());

    // The copy changes only the flag; the per-server list is carried over, as the next line
    // checks.
    ServerHealthManagerEventData none = data.withNoHealthyServersAvailable(true);
    assertTrue(none.noHealthyServersAvailable());
    assertEquals(data.getPerServerData(), none.getPerServerData());
    assertNotEquals(data, none);
    // from followed by build reproduces an equal value.
    assertEquals(data, ServerHealthManagerEventData.builder().from(data).build());
  }

  @Test
  public void perServerPingDataBuildsReadsCopiesAndCompares() {
    // setPingRequestLatencyMillis takes a plain long, which is stored inside an Optional; the
    // exception, never set, is absent.
    PerServerPingData ping =
        PerServerPingData.builder().setServer(SERVER).setPingRequestLatencyMillis(12).build();
    assertEquals(SERVER, ping.getServer());
    assertEquals(Optional.of(12L), ping.getPingRequestLatencyMillis());
    assertFalse(ping.getException().isPresent());

    Exception failure = new Exception("timed out");
    // withException takes the exception itself, and the getter returns that same object wrapped in
    // an Optional.
    PerServerPingData failed = ping.withException(failure);
    assertSame(failure, failed.getException().get());
    assertNotEquals(ping, failed);
    // The overload that takes an Optional clears the exception with absent, giving a value equal
    // to ping again.
    assertEquals(ping, failed.withException(Optional.<Exception>absent()));
  }

  @Test
  public void thriftOverHttpServiceConfigMakesReadsCopiesAndCompares() {
    HttpService service = new HttpService() {};
    // of takes the single required attribute and gives the same value as the builder.
    ThriftOverHttpServiceConfig config = ThriftOverHttpServiceConfig.of(service);
    assertSame(service, config.getService());
    assertEquals(config, ThriftOverHttpServiceConfig.builder().setService(service).build());
    // Anonymous HttpService instances compare by identity, so a second one makes the config
    // different.
    assertNotEquals(config, config.withService(new HttpService() {}));
  }
}
