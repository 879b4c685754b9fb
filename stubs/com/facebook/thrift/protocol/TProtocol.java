/*
 * Stand-in for the Thrift runtime that PcapLoggingConfig was generated against (that runtime is
 * not used here). Only the members PcapLoggingConfig calls; wire work is handed on to libthrift.
 */
package com.facebook.thrift.protocol;

import com.facebook.thrift.TException;
import com.facebook.thrift.meta_data.FieldMetaData;

import java.util.Map;

/**
 * Reads and writes structs through a libthrift protocol (binary, compact, ...), whose failures
 * come out as {@link TException}.
 */
public class TProtocol {
  final org.apache.thrift.protocol.TProtocol delegate;

  public TProtocol(org.apache.thrift.protocol.TProtocol delegate) {
    this.delegate = delegate;
  }

  /** A call to libthrift. */
  interface Call<T> {
    T call() throws org.apache.thrift.TException;
  }

  /** A call to libthrift that returns nothing. */
  interface Action {
    void run() throws org.apache.thrift.TException;
  }

  <T> T call(Call<T> call) throws TException {
    try {
      return call.call();
    } catch (org.apache.thrift.TException e) {
      throw new TException(e);
    }
  }

  void run(Action action) throws TException {
    call(() -> {
      action.run();
      return null;
    });
  }

  /**
   * @param metaDataMap the struct's fields; the wire carries no field names, so it is not needed
   */
  public void readStructBegin(Map<Integer, FieldMetaData> metaDataMap) throws TException {
    call(delegate::readStructBegin);
  }

  public void readStructEnd() throws TException {
    run(delegate::readStructEnd);
  }

  public TField readFieldBegin() throws TException {
    org.apache.thrift.protocol.TField field = call(delegate::readFieldBegin);
    return new TField(field.name, field.type, field.id);
  }

  public void readFieldEnd() throws TException {
    run(delegate::readFieldEnd);
  }

  public boolean readBool() throws TException {
    return call(delegate::readBool);
  }

  public int readI32() throws TException {
    return call(delegate::readI32);
  }

  public String readString() throws TException {
    return call(delegate::readString);
  }

  public void writeStructBegin(TStruct struct) throws TException {
    run(() -> delegate.writeStructBegin(new org.apache.thrift.protocol.TStruct(struct.name)));
  }

  public void writeStructEnd() throws TException {
    run(delegate::writeStructEnd);
  }

  public void writeFieldBegin(TField field) throws TException {
    run(() -> delegate.writeFieldBegin(
        new org.apache.thrift.protocol.TField(field.name, field.type, field.id)));
  }

  public void writeFieldEnd() throws TException {
    run(delegate::writeFieldEnd);
  }

  public void writeFieldStop() throws TException {
    run(delegate::writeFieldStop);
  }

  public void writeBool(boolean value) throws TException {
    run(() -> delegate.writeBool(value));
  }

  public void writeI32(int value) throws TException {
    run(() -> delegate.writeI32(value));
  }

  public void writeString(String value) throws TException {
    run(() -> delegate.writeString(value));
  }
}
