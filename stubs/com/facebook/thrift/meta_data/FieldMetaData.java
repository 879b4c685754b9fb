/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift.meta_data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The name, requirement and value type of a struct's field.
 */
public class FieldMetaData {
  private static final Map<Class<?>, Map<Integer, FieldMetaData>> STRUCT_META_DATA_MAPS =
      new ConcurrentHashMap<>();

  public final String fieldName;
  public final byte requirementType;
  public final FieldValueMetaData valueMetaData;

  public FieldMetaData(String fieldName, byte requirementType, FieldValueMetaData valueMetaData) {
    this.fieldName = fieldName;
    this.requirementType = requirementType;
    this.valueMetaData = valueMetaData;
  }

  /**
   * Records the field metadata of a struct class, keyed by field id.
   */
  public static void addStructMetaDataMap(Class<?> struct, Map<Integer, FieldMetaData> map) {
    STRUCT_META_DATA_MAPS.put(struct, map);
  }
}
