/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift;

/**
 * A failure to read or write a Thrift struct.
 */
public class TException extends Exception {
  public TException(Throwable cause) {
    super(cause);
  }
}
