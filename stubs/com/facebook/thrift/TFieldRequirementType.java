/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift;

/**
 * Whether a field must be present; the values are libthrift's.
 */
public final class TFieldRequirementType {
  public static final byte DEFAULT = org.apache.thrift.TFieldRequirementType.DEFAULT;

  private TFieldRequirementType() {
  }
}
