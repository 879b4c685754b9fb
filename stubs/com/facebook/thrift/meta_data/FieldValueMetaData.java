/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift.meta_data;

/**
 * The wire type of a field's value.
 */
public class FieldValueMetaData {
  public final byte type;

  public FieldValueMetaData(byte type) {
    this.type = type;
  }
}
