/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift;

import com.google.common.base.Objects;
import com.google.common.base.Strings;

import javax.annotation.Nullable;

/**
 * Copies, compares and prints the field values of Thrift structs.
 */
public final class TBaseHelper {
  private static final String INDENT = "  ";

  private TBaseHelper() {
  }

  public static boolean deepCopy(boolean value) {
    return value;
  }

  public static int deepCopy(int value) {
    return value;
  }

  /**
   * Strings cannot change, so the copy is the string itself.
   */
  public static String deepCopy(String value) {
    return value;
  }

  public static boolean equalsNobinary(@Nullable Object a, @Nullable Object b) {
    return Objects.equal(a, b);
  }

  /**
   * Orders null before any value, and two nulls as equal.
   */
  public static <T extends Comparable<T>> int compareTo(@Nullable T a, @Nullable T b) {
    if (a == null || b == null) {
      return Boolean.compare(a != null, b != null);
    }
    return a.compareTo(b);
  }

  public static String toString(Object value, int indent, boolean prettyPrint) {
    return String.valueOf(value);
  }

  public static String getIndentedString(int indent) {
    return Strings.repeat(INDENT, indent);
  }

  /**
   * The given indentation, one level shallower.
   */
  public static String reduceIndent(String indent) {
    return indent.length() < INDENT.length() ? "" : indent.substring(INDENT.length());
  }
}
