/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift;

/**
 * A Thrift struct that can print itself.
 */
public interface TBase {
  String toString(boolean prettyPrint);

  String toString(int indent, boolean prettyPrint);
}
