/*
 * Holds eight capture and logging settings as a Thrift struct and moves them to and from a
 * TProtocol stream. Callers fill it through the constructors, the chained setters or the id-keyed
 * setFieldValue. write() then emits the fields under ids 1 to 8, and read() fills the same fields
 * back, skipping ids or wire types it does not expect. Presence of the seven primitive fields
 * lives in one shared BitSet, while prefix counts as present whenever it is non-null. The setters,
 * unsetters, copy constructor, read() and compareTo all work through that shared state.
 */
package com.facebook.fbcode.fb303;

import com.facebook.thrift.TBase;
import com.facebook.thrift.TBaseHelper;
import com.facebook.thrift.TException;
import com.facebook.thrift.TFieldRequirementType;
import com.facebook.thrift.meta_data.FieldMetaData;
import com.facebook.thrift.meta_data.FieldValueMetaData;
import com.facebook.thrift.protocol.TField;
import com.facebook.thrift.protocol.TProtocol;
import com.facebook.thrift.protocol.TProtocolUtil;
import com.facebook.thrift.protocol.TStruct;
import com.facebook.thrift.protocol.TType;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements TBase so generic code can reach every field by numeric id; equality, ordering and
 * serialization are each spelled out field by field in id order.
 */
public class PcapLoggingConfig implements TBase, Serializable, Cloneable, Comparable<PcapLoggingConfig> {
  /**
   * Struct name that write() passes to writeStructBegin.
   */
  private static final TStruct STRUCT_DESC = new TStruct("PcapLoggingConfig");

  /**
   * Wire descriptors pair each field name with its type and short id; write() emits them, and each
   * id must equal the matching int constant below, since read() switches on field.id against those
   * constants.
   */
  private static final TField ENABLED_FIELD_DESC = new TField("enabled", TType.BOOL, (short)1);
  private static final TField PREFIX_FIELD_DESC = new TField("prefix", TType.STRING, (short)2);
  private static final TField TIMEOUT_MS_FIELD_DESC = new TField("timeoutMs", TType.I32, (short)3);
  private static final TField SNAPLEN_FIELD_DESC = new TField("snaplen", TType.I32, (short)4);
  private static final TField NUM_MESSAGES_CONN_START_FIELD_DESC = new TField("numMessagesConnStart", TType.I32, (short)5);
  private static final TField NUM_MESSAGES_CONN_END_FIELD_DESC = new TField("numMessagesConnEnd", TType.I32, (short)6);
  private static final TField SAMPLE_CONNECTION_PCT_FIELD_DESC = new TField("sampleConnectionPct", TType.I32, (short)7);
  private static final TField ROTATE_AFTER_MB_FIELD_DESC = new TField("rotateAfterMB", TType.I32, (short)8);

  /**
   * These fields are public and can be assigned directly, but doing so leaves the presence bits
   * alone, so isSetX keeps reporting the old state; the setters update both value and bit.
   */
  public boolean enabled;
  public String prefix;
  public int timeoutMs;
  public int snaplen;
  public int numMessagesConnStart;
  public int numMessagesConnEnd;
  public int sampleConnectionPct;
  public int rotateAfterMB;
  /**
   * Field ids used by setFieldValue, getFieldValue, isSet, metaDataMap and the read() switch; each
   * equals the short id in the matching descriptor above.
   */
  public static final int ENABLED = 1;
  public static final int PREFIX = 2;
  public static final int TIMEOUTMS = 3;
  public static final int SNAPLEN = 4;
  public static final int NUMMESSAGESCONNSTART = 5;
  public static final int NUMMESSAGESCONNEND = 6;
  public static final int SAMPLECONNECTIONPCT = 7;
  public static final int ROTATEAFTERMB = 8;

  /**
   * Public and not final, so changing it changes the output of every no-argument toString() call
   * on every instance.
   */
  public static boolean DEFAULT_PRETTY_PRINT = true;

  // isset id assignments
  private static final int __ENABLED_ISSET_ID = 0;
  /**
   * Bit positions 0 to 6 in the presence vector, one per primitive field; prefix has no bit
   * because a null value marks it absent.
   */
  private static final int __TIMEOUTMS_ISSET_ID = 1;
  private static final int __SNAPLEN_ISSET_ID = 2;
  private static final int __NUMMESSAGESCONNSTART_ISSET_ID = 3;
  private static final int __NUMMESSAGESCONNEND_ISSET_ID = 4;
  private static final int __SAMPLECONNECTIONPCT_ISSET_ID = 5;
  private static final int __ROTATEAFTERMB_ISSET_ID = 6;
  /**
   * Sized for the seven bits above; a fresh vector has every bit clear, so all primitives start
   * unset while holding Java defaults of false and 0.
   */
  private BitSet __isset_bit_vector = new BitSet(7);

  /**
   * Read-only map from field id to name, requirement and wire type; read() hands it to
   * readStructBegin, and the static block registers it under this class.
   */
  public static final Map<Integer, FieldMetaData> metaDataMap = Collections.unmodifiableMap(new HashMap<Integer, FieldMetaData>() {{
    put(ENABLED, new FieldMetaData("enabled", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.BOOL)));
    put(PREFIX, new FieldMetaData("prefix", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    put(TIMEOUTMS, new FieldMetaData("timeoutMs", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    put(SNAPLEN, new FieldMetaData("snaplen", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    put(NUMMESSAGESCONNSTART, new FieldMetaData("numMessagesConnStart", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    put(NUMMESSAGESCONNEND, new FieldMetaData("numMessagesConnEnd", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    put(SAMPLECONNECTIONPCT, new FieldMetaData("sampleConnectionPct", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    put(ROTATEAFTERMB, new FieldMetaData("rotateAfterMB", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
  }});

  static {
    // Runs once when the class loads, so the metadata is registered before any instance is built.
    FieldMetaData.addStructMetaDataMap(PcapLoggingConfig.class, metaDataMap);
  }

  /**
   * Leaves every presence bit clear and prefix null, so isSet reports false for all eight ids.
   */
  public PcapLoggingConfig() {
  }

  /**
   * Marks every primitive field present even when its value is 0 or false; prefix becomes present
   * only if the argument is non-null, since its presence is its nullness.
   */
  public PcapLoggingConfig(
    boolean enabled,
    String prefix,
    int timeoutMs,
    int snaplen,
    int numMessagesConnStart,
    int numMessagesConnEnd,
    int sampleConnectionPct,
    int rotateAfterMB)
  {
    this();
    this.enabled = enabled;
    setEnabledIsSet(true);
    this.prefix = prefix;
    this.timeoutMs = timeoutMs;
    setTimeoutMsIsSet(true);
    this.snaplen = snaplen;
    setSnaplenIsSet(true);
    this.numMessagesConnStart = numMessagesConnStart;
    setNumMessagesConnStartIsSet(true);
    this.numMessagesConnEnd = numMessagesConnEnd;
    setNumMessagesConnEndIsSet(true);
    this.sampleConnectionPct = sampleConnectionPct;
    setSampleConnectionPctIsSet(true);
    this.rotateAfterMB = rotateAfterMB;
    setRotateAfterMBIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PcapLoggingConfig(PcapLoggingConfig other) {
    // Clearing and then OR-ing in the other vector leaves this vector with exactly the other's
    // presence bits.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    // Primitive values are copied whether or not their bits are set, so an unset field still
    // carries over the other's stored value.
    this.enabled = TBaseHelper.deepCopy(other.enabled);
    // When the other's prefix is null it stays null here, which keeps it unset in the copy.
    if (other.isSetPrefix()) {
      this.prefix = TBaseHelper.deepCopy(other.prefix);
    }
    this.timeoutMs = TBaseHelper.deepCopy(other.timeoutMs);
    this.snaplen = TBaseHelper.deepCopy(other.snaplen);
    this.numMessagesConnStart = TBaseHelper.deepCopy(other.numMessagesConnStart);
    this.numMessagesConnEnd = TBaseHelper.deepCopy(other.numMessagesConnEnd);
    this.sampleConnectionPct = TBaseHelper.deepCopy(other.sampleConnectionPct);
    this.rotateAfterMB = TBaseHelper.deepCopy(other.rotateAfterMB);
  }

  /**
   * Same result as the copy constructor; later changes to the copy's fields or presence bits leave
   * this instance as it was.
   */
  public PcapLoggingConfig deepCopy() {
    return new PcapLoggingConfig(this);
  }

  /**
   * Behaves exactly like deepCopy and never calls Object.clone.
   */
  @Deprecated
  public PcapLoggingConfig clone() {
    return new PcapLoggingConfig(this);
  }

  /**
   * Returns the stored value even when unset, so false from a fresh instance cannot be told apart
   * from an explicit false without isSetEnabled.
   */
  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Returns this so setters can be chained, for example new
   * PcapLoggingConfig().setEnabled(true).setTimeoutMs(500).
   */
  public PcapLoggingConfig setEnabled(boolean enabled) {
    this.enabled = enabled;
    setEnabledIsSet(true);
    return this;
  }

  /**
   * Only clears the presence bit; the stored value stays, so isEnabled() still returns it and
   * write() still sends it.
   */
  public void unsetEnabled() {
    __isset_bit_vector.clear(__ENABLED_ISSET_ID);
  }

  // Returns true if field enabled is set (has been asigned a value) and false otherwise
  public boolean isSetEnabled() {
    return __isset_bit_vector.get(__ENABLED_ISSET_ID);
  }

  public void setEnabledIsSet(boolean value) {
    __isset_bit_vector.set(__ENABLED_ISSET_ID, value);
  }

  public String getPrefix() {
    return this.prefix;
  }

  /**
   * Unlike the primitive setters there is no bit to touch; passing null here leaves prefix unset.
   */
  public PcapLoggingConfig setPrefix(String prefix) {
    this.prefix = prefix;
    return this;
  }

  /**
   * Same effect as setPrefix(null), since nullness is the only presence marker for prefix.
   */
  public void unsetPrefix() {
    this.prefix = null;
  }

  // Returns true if field prefix is set (has been asigned a value) and false otherwise
  public boolean isSetPrefix() {
    return this.prefix != null;
  }

  /**
   * Passing true does nothing, because prefix becomes set only by receiving a non-null value;
   * passing false drops the value.
   */
  public void setPrefixIsSet(boolean value) {
    if (!value) {
      this.prefix = null;
    }
  }

  public int getTimeoutMs() {
    return this.timeoutMs;
  }

  /**
   * Stores the value and marks it present; snaplen, both message counts, the sampling value and
   * rotateAfterMB below follow the same steps.
   */
  public PcapLoggingConfig setTimeoutMs(int timeoutMs) {
    this.timeoutMs = timeoutMs;
    setTimeoutMsIsSet(true);
    return this;
  }

  /**
   * Clearing the bit keeps the old number in timeoutMs, and getTimeoutMs and write() still use it.
   */
  public void unsetTimeoutMs() {
    __isset_bit_vector.clear(__TIMEOUTMS_ISSET_ID);
  }

  // Returns true if field timeoutMs is set (has been asigned a value) and false otherwise
  public boolean isSetTimeoutMs() {
    return __isset_bit_vector.get(__TIMEOUTMS_ISSET_ID);
  }

  public void setTimeoutMsIsSet(boolean value) {
    __isset_bit_vector.set(__TIMEOUTMS_ISSET_ID, value);
  }

  public int getSnaplen() {
    return this.snaplen;
  }

  public PcapLoggingConfig setSnaplen(int snaplen) {
    this.snaplen = snaplen;
    setSnaplenIsSet(true);
    return this;
  }

  public void unsetSnaplen() {
    __isset_bit_vector.clear(__SNAPLEN_ISSET_ID);
  }

  // Returns true if field snaplen is set (has been asigned a value) and false otherwise
  public boolean isSetSnaplen() {
    return __isset_bit_vector.get(__SNAPLEN_ISSET_ID);
  }

  public void setSnaplenIsSet(boolean value) {
    __isset_bit_vector.set(__SNAPLEN_ISSET_ID, value);
  }

  public int getNumMessagesConnStart() {
    return this.numMessagesConnStart;
  }

  public PcapLoggingConfig setNumMessagesConnStart(int numMessagesConnStart) {
    this.numMessagesConnStart = numMessagesConnStart;
    setNumMessagesConnStartIsSet(true);
    return this;
  }

  public void unsetNumMessagesConnStart() {
    __isset_bit_vector.clear(__NUMMESSAGESCONNSTART_ISSET_ID);
  }

  // Returns true if field numMessagesConnStart is set (has been asigned a value) and false otherwise
  public boolean isSetNumMessagesConnStart() {
    return __isset_bit_vector.get(__NUMMESSAGESCONNSTART_ISSET_ID);
  }

  public void setNumMessagesConnStartIsSet(boolean value) {
    __isset_bit_vector.set(__NUMMESSAGESCONNSTART_ISSET_ID, value);
  }

  public int getNumMessagesConnEnd() {
    return this.numMessagesConnEnd;
  }

  public PcapLoggingConfig setNumMessagesConnEnd(int numMessagesConnEnd) {
    this.numMessagesConnEnd = numMessagesConnEnd;
    setNumMessagesConnEndIsSet(true);
    return this;
  }

  public void unsetNumMessagesConnEnd() {
    __isset_bit_vector.clear(__NUMMESSAGESCONNEND_ISSET_ID);
  }

  // Returns true if field numMessagesConnEnd is set (has been asigned a value) and false otherwise
  public boolean isSetNumMessagesConnEnd() {
    return __isset_bit_vector.get(__NUMMESSAGESCONNEND_ISSET_ID);
  }

  public void setNumMessagesConnEndIsSet(boolean value) {
    __isset_bit_vector.set(__NUMMESSAGESCONNEND_ISSET_ID, value);
  }

  public int getSampleConnectionPct() {
    return this.sampleConnectionPct;
  }

  public PcapLoggingConfig setSampleConnectionPct(int sampleConnectionPct) {
    this.sampleConnectionPct = sampleConnectionPct;
    setSampleConnectionPctIsSet(true);
    return this;
  }

  public void unsetSampleConnectionPct() {
    __isset_bit_vector.clear(__SAMPLECONNECTIONPCT_ISSET_ID);
  }

  // Returns true if field sampleConnectionPct is set (has been asigned a value) and false otherwise
  public boolean isSetSampleConnectionPct() {
    return __isset_bit_vector.get(__SAMPLECONNECTIONPCT_ISSET_ID);
  }

  public void setSampleConnectionPctIsSet(boolean value) {
    __isset_bit_vector.set(__SAMPLECONNECTIONPCT_ISSET_ID, value);
  }

  public int getRotateAfterMB() {
    return this.rotateAfterMB;
  }

  public PcapLoggingConfig setRotateAfterMB(int rotateAfterMB) {
    this.rotateAfterMB = rotateAfterMB;
    setRotateAfterMBIsSet(true);
    return this;
  }

  public void unsetRotateAfterMB() {
    __isset_bit_vector.clear(__ROTATEAFTERMB_ISSET_ID);
  }

  // Returns true if field rotateAfterMB is set (has been asigned a value) and false otherwise
  public boolean isSetRotateAfterMB() {
    return __isset_bit_vector.get(__ROTATEAFTERMB_ISSET_ID);
  }

  public void setRotateAfterMBIsSet(boolean value) {
    __isset_bit_vector.set(__ROTATEAFTERMB_ISSET_ID, value);
  }

  /**
   * Null unsets the field; any other value is cast to the field's boxed type, so a mismatched type
   * raises ClassCastException before anything changes, and an unknown id throws
   * IllegalArgumentException.
   */
  public void setFieldValue(int fieldID, java.lang.Object value) {
    switch (fieldID) {
    case ENABLED:
      if (value == null) {
        unsetEnabled();
      } else {
        // Unboxes the Boolean and goes through setEnabled, so the presence bit is set as well as
        // the value.
        setEnabled((Boolean)value);
      }
      break;

    case PREFIX:
      if (value == null) {
        unsetPrefix();
      } else {
        setPrefix((String)value);
      }
      break;

    case TIMEOUTMS:
      if (value == null) {
        unsetTimeoutMs();
      } else {
        setTimeoutMs((Integer)value);
      }
      break;

    case SNAPLEN:
      if (value == null) {
        unsetSnaplen();
      } else {
        setSnaplen((Integer)value);
      }
      break;

    case NUMMESSAGESCONNSTART:
      if (value == null) {
        unsetNumMessagesConnStart();
      } else {
        setNumMessagesConnStart((Integer)value);
      }
      break;

    case NUMMESSAGESCONNEND:
      if (value == null) {
        unsetNumMessagesConnEnd();
      } else {
        setNumMessagesConnEnd((Integer)value);
      }
      break;

    case SAMPLECONNECTIONPCT:
      if (value == null) {
        unsetSampleConnectionPct();
      } else {
        setSampleConnectionPct((Integer)value);
      }
      break;

    case ROTATEAFTERMB:
      if (value == null) {
        unsetRotateAfterMB();
      } else {
        setRotateAfterMB((Integer)value);
      }
      break;

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Returns the stored value boxed in a new object without checking presence, so an unset
   * primitive comes back as its last value, 0 or false on a fresh instance, and an unset prefix
   * comes back as null.
   */
  public java.lang.Object getFieldValue(int fieldID) {
    switch (fieldID) {
    case ENABLED:
      // new Boolean makes a fresh box on every call, so results should be compared with equals
      // rather than ==.
      return new Boolean(isEnabled());

    case PREFIX:
      return getPrefix();

    case TIMEOUTMS:
      return new Integer(getTimeoutMs());

    case SNAPLEN:
      return new Integer(getSnaplen());

    case NUMMESSAGESCONNSTART:
      return new Integer(getNumMessagesConnStart());

    case NUMMESSAGESCONNEND:
      return new Integer(getNumMessagesConnEnd());

    case SAMPLECONNECTIONPCT:
      return new Integer(getSampleConnectionPct());

    case ROTATEAFTERMB:
      return new Integer(getRotateAfterMB());

    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  // Returns true if field corresponding to fieldID is set (has been asigned a value) and false otherwise
  public boolean isSet(int fieldID) {
    // Delegates to the per-field check; an id outside 1 to 8 throws instead of returning false.
    switch (fieldID) {
    case ENABLED:
      return isSetEnabled();
    case PREFIX:
      return isSetPrefix();
    case TIMEOUTMS:
      return isSetTimeoutMs();
    case SNAPLEN:
      return isSetSnaplen();
    case NUMMESSAGESCONNSTART:
      return isSetNumMessagesConnStart();
    case NUMMESSAGESCONNEND:
      return isSetNumMessagesConnEnd();
    case SAMPLECONNECTIONPCT:
      return isSetSampleConnectionPct();
    case ROTATEAFTERMB:
      return isSetRotateAfterMB();
    default:
      throw new IllegalArgumentException("Field " + fieldID + " doesn't exist!");
    }
  }

  /**
   * Anything that is not a PcapLoggingConfig, null included, is unequal; otherwise the typed
   * overload decides.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof PcapLoggingConfig)
      return this.equals((PcapLoggingConfig)that);
    return false;
  }

  /**
   * Compares field by field in id order and returns false at the first difference.
   */
  public boolean equals(PcapLoggingConfig that) {
    if (that == null)
      return false;

    if (this == that)
      return true;

    // Presence flags for primitive fields are fixed at true, so their values are compared even
    // when their bits are clear; a fresh instance and one where only setTimeoutMs(0) was called
    // compare equal here.
    boolean this_present_enabled = true;
    boolean that_present_enabled = true;
    if (this_present_enabled || that_present_enabled) {
      if (!(this_present_enabled && that_present_enabled))
        return false;
      if (!TBaseHelper.equalsNobinary(this.enabled, that.enabled))
        return false;
    }

    // Prefix is compared only when at least one side is non-null; if exactly one is null the
    // objects differ, and two nulls count as equal.
    boolean this_present_prefix = true && this.isSetPrefix();
    boolean that_present_prefix = true && that.isSetPrefix();
    if (this_present_prefix || that_present_prefix) {
      if (!(this_present_prefix && that_present_prefix))
        return false;
      if (!TBaseHelper.equalsNobinary(this.prefix, that.prefix))
        return false;
    }

    boolean this_present_timeoutMs = true;
    boolean that_present_timeoutMs = true;
    if (this_present_timeoutMs || that_present_timeoutMs) {
      if (!(this_present_timeoutMs && that_present_timeoutMs))
        return false;
      if (!TBaseHelper.equalsNobinary(this.timeoutMs, that.timeoutMs))
        return false;
    }

    boolean this_present_snaplen = true;
    boolean that_present_snaplen = true;
    if (this_present_snaplen || that_present_snaplen) {
      if (!(this_present_snaplen && that_present_snaplen))
        return false;
      if (!TBaseHelper.equalsNobinary(this.snaplen, that.snaplen))
        return false;
    }

    boolean this_present_numMessagesConnStart = true;
    boolean that_present_numMessagesConnStart = true;
    if (this_present_numMessagesConnStart || that_present_numMessagesConnStart) {
      if (!(this_present_numMessagesConnStart && that_present_numMessagesConnStart))
        return false;
      if (!TBaseHelper.equalsNobinary(this.numMessagesConnStart, that.numMessagesConnStart))
        return false;
    }

    boolean this_present_numMessagesConnEnd = true;
    boolean that_present_numMessagesConnEnd = true;
    if (this_present_numMessagesConnEnd || that_present_numMessagesConnEnd) {
      if (!(this_present_numMessagesConnEnd && that_present_numMessagesConnEnd))
        return false;
      if (!TBaseHelper.equalsNobinary(this.numMessagesConnEnd, that.numMessagesConnEnd))
        return false;
    }

    boolean this_present_sampleConnectionPct = true;
    boolean that_present_sampleConnectionPct = true;
    if (this_present_sampleConnectionPct || that_present_sampleConnectionPct) {
      if (!(this_present_sampleConnectionPct && that_present_sampleConnectionPct))
        return false;
      if (!TBaseHelper.equalsNobinary(this.sampleConnectionPct, that.sampleConnectionPct))
        return false;
    }

    boolean this_present_rotateAfterMB = true;
    boolean that_present_rotateAfterMB = true;
    if (this_present_rotateAfterMB || that_present_rotateAfterMB) {
      if (!(this_present_rotateAfterMB && that_present_rotateAfterMB))
        return false;
      if (!TBaseHelper.equalsNobinary(this.rotateAfterMB, that.rotateAfterMB))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders field by field in id order: for each field an unset one sorts before a set one, values
   * are compared only once presence agrees, and the first nonzero result is returned.
   */
  public int compareTo(PcapLoggingConfig other) {
    if (other == null) {
      // See java.lang.Comparable docs
      throw new NullPointerException();
    }

    if (other == this) {
      return 0;
    }
    int lastComparison = 0;

    // Boolean ordering puts false before true; for two instances with prefix "a", where only the
    // second had setTimeoutMs(0), enabled and prefix tie, then timeoutMs gives false against true,
    // so a negative number comes back although equals reports the two as equal.
    lastComparison = Boolean.valueOf(isSetEnabled()).compareTo(other.isSetEnabled());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Reached only when presence agrees; values are compared even when both sides are unset, so
    // stored values still decide the order.
    lastComparison = TBaseHelper.compareTo(enabled, other.enabled);
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetPrefix()).compareTo(other.isSetPrefix());
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(prefix, other.prefix);
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetTimeoutMs()).compareTo(other.isSetTimeoutMs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(timeoutMs, other.timeoutMs);
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetSnaplen()).compareTo(other.isSetSnaplen());
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(snaplen, other.snaplen);
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetNumMessagesConnStart()).compareTo(other.isSetNumMessagesConnStart());
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(numMessagesConnStart, other.numMessagesConnStart);
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetNumMessagesConnEnd()).compareTo(other.isSetNumMessagesConnEnd());
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(numMessagesConnEnd, other.numMessagesConnEnd);
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetSampleConnectionPct()).compareTo(other.isSetSampleConnectionPct());
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(sampleConnectionPct, other.sampleConnectionPct);
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetRotateAfterMB()).compareTo(other.isSetRotateAfterMB());
    if (lastComparison != 0) {
      return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(rotateAfterMB, other.rotateAfterMB);
    if (lastComparison != 0) {
      return lastComparison;
    }
    return 0;
  }

  /**
   * Reads fields until the STOP marker, in whatever order they arrive; nothing is reset first, so
   * fields already set on this instance and absent from the stream keep their values and bits.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin(metaDataMap);
    while (true)
    {
      field = iprot.readFieldBegin();
      // STOP ends the struct; without this check the loop would have no exit.
      if (field.type == TType.STOP) { 
        break;
      }
      switch (field.id)
      {
        case ENABLED:
          // A known id with an unexpected wire type is skipped rather than read, leaving the field
          // and its presence bit untouched.
          if (field.type == TType.BOOL) {
            this.enabled = iprot.readBool();
            setEnabledIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case PREFIX:
          if (field.type == TType.STRING) {
            // No presence bit for prefix: the non-null string read here is what marks it set.
            this.prefix = iprot.readString();
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case TIMEOUTMS:
          if (field.type == TType.I32) {
            this.timeoutMs = iprot.readI32();
            setTimeoutMsIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case SNAPLEN:
          if (field.type == TType.I32) {
            this.snaplen = iprot.readI32();
            setSnaplenIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case NUMMESSAGESCONNSTART:
          if (field.type == TType.I32) {
            this.numMessagesConnStart = iprot.readI32();
            setNumMessagesConnStartIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case NUMMESSAGESCONNEND:
          if (field.type == TType.I32) {
            this.numMessagesConnEnd = iprot.readI32();
            setNumMessagesConnEndIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case SAMPLECONNECTIONPCT:
          if (field.type == TType.I32) {
            this.sampleConnectionPct = iprot.readI32();
            setSampleConnectionPctIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case ROTATEAFTERMB:
          if (field.type == TType.I32) {
            this.rotateAfterMB = iprot.readI32();
            setRotateAfterMBIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        // Unknown ids are skipped, so a stream carrying extra fields still reads.
        default:
          TProtocolUtil.skip(iprot, field.type);
          break;
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // Runs once the whole struct has been consumed, before read() returns.
    validate();
  }

  /**
   * Emits enabled and the six ints every time, whatever their presence bits say, while prefix is
   * written only when non-null; fields go out in id order, ending with a STOP marker.
   */
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(ENABLED_FIELD_DESC);
    oprot.writeBool(this.enabled);
    oprot.writeFieldEnd();
    // A null prefix is left off the wire, so a reader sees it as absent rather than receiving a
    // value.
    if (this.prefix != null) {
      oprot.writeFieldBegin(PREFIX_FIELD_DESC);
      oprot.writeString(this.prefix);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(TIMEOUT_MS_FIELD_DESC);
    oprot.writeI32(this.timeoutMs);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SNAPLEN_FIELD_DESC);
    oprot.writeI32(this.snaplen);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(NUM_MESSAGES_CONN_START_FIELD_DESC);
    oprot.writeI32(this.numMessagesConnStart);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(NUM_MESSAGES_CONN_END_FIELD_DESC);
    oprot.writeI32(this.numMessagesConnEnd);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SAMPLE_CONNECTION_PCT_FIELD_DESC);
    oprot.writeI32(this.sampleConnectionPct);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(ROTATE_AFTER_MB_FIELD_DESC);
    oprot.writeI32(this.rotateAfterMB);
    oprot.writeFieldEnd();
    // This STOP marker is what ends the loop in read().
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Uses the shared DEFAULT_PRETTY_PRINT flag and starts at indent level 1.
   */
  @Override
  public String toString() {
    return toString(DEFAULT_PRETTY_PRINT);
  }

  @Override
  public String toString(boolean prettyPrint) {
    return toString(1, prettyPrint);
  }

  /**
   * With prettyPrint the fields go one per line at the given indent and the closing parenthesis
   * one level out; without it the indent, newline and space strings are all empty, so the output
   * is one line with fields joined by commas.
   */
  @Override
  public String toString(int indent, boolean prettyPrint) {
    String indentStr = prettyPrint ? TBaseHelper.getIndentedString(indent) : "";
    String newLine = prettyPrint ? "\n" : "";
    String space = prettyPrint ? " " : "";
    StringBuilder sb = new StringBuilder("PcapLoggingConfig");
    sb.append(space);
    sb.append("(");
    sb.append(newLine);
    // first turns false after the opening field, so each later field is preceded by a comma and,
    // when pretty printing, a newline.
    boolean first = true;

    sb.append(indentStr);
    sb.append("enabled");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(Boolean.valueOf(this.isEnabled()), indent + 1, prettyPrint));
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("prefix");
    sb.append(space);
    sb.append(":").append(space);
    // A null prefix prints as the word null instead of going through TBaseHelper.
    if (this.getPrefix() == null) {
      sb.append("null");
    } else {
        sb.append(TBaseHelper.toString(this.getPrefix(), indent + 1, prettyPrint));
    }
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("timeoutMs");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(Integer.valueOf(this.getTimeoutMs()), indent + 1, prettyPrint));
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("snaplen");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(Integer.valueOf(this.getSnaplen()), indent + 1, prettyPrint));
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("numMessagesConnStart");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(Integer.valueOf(this.getNumMessagesConnStart()), indent + 1, prettyPrint));
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("numMessagesConnEnd");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(Integer.valueOf(this.getNumMessagesConnEnd()), indent + 1, prettyPrint));
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("sampleConnectionPct");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(Integer.valueOf(this.getSampleConnectionPct()), indent + 1, prettyPrint));
    first = false;
    if (!first) sb.append("," + newLine);
    sb.append(indentStr);
    sb.append("rotateAfterMB");
    sb.append(space);
    sb.append(":").append(space);
    sb.append(TBaseHelper.toString(Integer.valueOf(this.getRotateAfterMB()), indent + 1, prettyPrint));
    first = false;
    // Places the closing parenthesis one indent level out from the fields, via reduceIndent.
    sb.append(newLine + TBaseHelper.reduceIndent(indentStr));
    sb.append(")");
    return sb.toString();
  }

  /**
   * Called by both read() and write(); its body holds no checks, so it never throws and any mix of
   * present and absent fields passes.
   */
  public void validate() throws TException {
  }

}
