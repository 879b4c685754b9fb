package com.facebook.buck.slb;

/**
 * A service that answers HTTP requests.
 */
public interface HttpService {
}
