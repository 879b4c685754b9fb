/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift.protocol;

import com.facebook.thrift.TException;

/**
 * Protocol helpers.
 */
public final class TProtocolUtil {
  private TProtocolUtil() {
  }

  /**
   * Reads past one value of the given wire type.
   */
  public static void skip(TProtocol protocol, byte type) throws TException {
    protocol.run(() -> org.apache.thrift.protocol.TProtocolUtil.skip(protocol.delegate, type));
  }
}
