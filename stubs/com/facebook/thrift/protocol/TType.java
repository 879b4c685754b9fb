/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift.protocol;

/**
 * Wire type ids; the values are libthrift's.
 */
public final class TType {
  public static final byte STOP = org.apache.thrift.protocol.TType.STOP;
  public static final byte BOOL = org.apache.thrift.protocol.TType.BOOL;
  public static final byte I32 = org.apache.thrift.protocol.TType.I32;
  public static final byte STRING = org.apache.thrift.protocol.TType.STRING;

  private TType() {
  }
}
