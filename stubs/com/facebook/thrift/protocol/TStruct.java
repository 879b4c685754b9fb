/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift.protocol;

/**
 * Names a struct on the wire.
 */
public final class TStruct {
  public final String name;

  public TStruct(String name) {
    this.name = name;
  }
}
