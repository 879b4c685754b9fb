package com.facebook.buck.slb;

/**
 * Configures a Thrift service reached over HTTP.
 */
abstract class AbstractThriftOverHttpServiceConfig {
  public abstract HttpService getService();
}
