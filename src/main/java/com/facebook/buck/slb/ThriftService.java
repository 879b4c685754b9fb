package com.facebook.buck.slb;

import java.io.Closeable;
import java.io.IOException;

import org.apache.thrift.TBase;

/**
 * Represents a call to a service that speaks Thrift over HTTP.
 *
 * @param <ThriftRequest> class of the Thrift request
 * @param <ThriftResponse> class of the Thrift response
 */
public interface ThriftService<
    ThriftRequest extends TBase<?, ?>, ThriftResponse extends TBase<?, ?>>
    extends Closeable {
  /**
   * The caller supplies the response object, since nothing is returned; failures surface as
   * IOException.
   */
  void makeRequest(ThriftRequest request, ThriftResponse response) throws IOException;
}
