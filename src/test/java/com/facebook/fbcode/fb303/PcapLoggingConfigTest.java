/*
 * Round-trips PcapLoggingConfig, an eight-field Thrift struct, through libthrift's binary protocol
 * wrapped in the TProtocol adapter, using in-memory byte streams. The write and read helpers pair
 * up so a test can serialize and reparse in one expression. Other tests hand-write wire bytes to
 * check that read skips unknown ids and mistyped fields. They also check that field ids outside
 * one to eight are rejected, that compareTo puts unset before set, and that the one-line toString
 * form is produced.
 */
package com.facebook.fbcode.fb303;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.facebook.thrift.protocol.TProtocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.Test;

public class PcapLoggingConfigTest {
  private static byte[] write(PcapLoggingConfig config) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // libthrift failures raised during writing come out of the adapter as
    // com.facebook.thrift.TException.
    config.write(new TProtocol(new TBinaryProtocol(new TIOStreamTransport(out))));
    return out.toByteArray();
  }

  private static PcapLoggingConfig read(byte[] bytes) throws Exception {
    // read fills a freshly constructed config, so any field absent from the bytes stays unset.
    PcapLoggingConfig config = new PcapLoggingConfig();
    config.read(new TProtocol(
        new TBinaryProtocol(new TIOStreamTransport(new ByteArrayInputStream(bytes)))));
    return config;
  }

  @Test
  public void binaryRoundTripRestoresEveryFieldAndItsIssetState() throws Exception {
    // The arguments follow field-id order: enabled, prefix, timeoutMs, snaplen,
    // numMessagesConnStart, numMessagesConnEnd, sampleConnectionPct, rotateAfterMB.
    PcapLoggingConfig config = new PcapLoggingConfig(true, "/tmp/pcap", 1000, 96, 5, 6, 10, 64);
    PcapLoggingConfig copy = read(write(config));
    assertEquals(config, copy);
    assertEquals(0, config.compareTo(copy));
    // The loop relies on the field ids running contiguously from ENABLED to ROTATEAFTERMB.
    for (int id = PcapLoggingConfig.ENABLED; id <= PcapLoggingConfig.ROTATEAFTERMB; id++) {
      assertTrue(copy.isSet(id));
      assertEquals(config.getFieldValue(id), copy.getFieldValue(id));
    }

    // The null prefix is set on a deep copy so that config is left as it is. The null prefix is
    // read back as unset, while snaplen 96 still comes through.
    PcapLoggingConfig noPrefix = read(write(config.deepCopy().setPrefix(null)));
    assertFalse(noPrefix.isSetPrefix());
    assertNull(noPrefix.getPrefix());
    assertEquals(96, noPrefix.getSnaplen());
  }

  @Test
  public void readSkipsUnknownFieldsAndFieldsOfTheWrongType() throws Exception {
    // Writes field 99, which is unknown, then field 3 as a STRING where timeoutMs expects I32,
    // then a valid snaplen, so read has to skip the first two and keep going.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    TBinaryProtocol protocol = new TBinaryProtocol(new TIOStreamTransport(out));
    protocol.writeStructBegin(new TStruct("PcapLoggingConfig"));
    protocol.writeFieldBegin(new TField("future", TType.I32, (short) 99));
    protocol.writeI32(7);
    protocol.writeFieldEnd();
    protocol.writeFieldBegin(new TField("timeoutMs", TType.STRING, (short) 3));
    protocol.writeString("not a number");
    protocol.writeFieldEnd();
    protocol.writeFieldBegin(new TField("snaplen", TType.I32, (short) 4));
    protocol.writeI32(96);
    protocol.writeFieldEnd();
    // The stop marker is what ends read's field loop.
    protocol.writeFieldStop();
    protocol.writeStructEnd();

    PcapLoggingConfig config = read(out.toByteArray());
    // The mistyped timeoutMs is skipped rather than failing the read, so it stays unset.
    assertFalse(config.isSetTimeoutMs());
    assertTrue(config.isSetSnaplen());
    assertEquals(96, config.getSnaplen());
  }

  @Test
  public void fieldIdsOutsideOneToEightAreRefused() {
    PcapLoggingConfig config = new PcapLoggingConfig();
    // Ids 0 and 9 lie just outside the valid range one to eight.
    assertThrows(IllegalArgumentException.class, () -> config.setFieldValue(9, 1));
    assertThrows(IllegalArgumentException.class, () -> config.getFieldValue(0));
    assertThrows(IllegalArgumentException.class, () -> config.isSet(9));
  }

  @Test
  public void compareToOrdersUnsetBeforeSetWithBothPrefixesUnset() {
    PcapLoggingConfig unset = new PcapLoggingConfig();
    // Setting timeoutMs to 0 marks it set even though 0 equals an int's default, so the isset flag
    // alone decides the order.
    PcapLoggingConfig set = new PcapLoggingConfig().setTimeoutMs(0);
    assertTrue(unset.compareTo(set) < 0);
    assertTrue(set.compareTo(unset) > 0);
    assertEquals(0, unset.compareTo(new PcapLoggingConfig()));
  }

  @Test
  public void toStringWithoutPrettyPrintIsOneLine() {
    // A null prefix prints as null, and passing false gives a single line with no indentation.
    String text = new PcapLoggingConfig(true, null, 1, 2, 3, 4, 5, 6).toString(false);
    assertEquals(
        "PcapLoggingConfig(enabled:true,prefix:null,timeoutMs:1,snaplen:2,"
            + "numMessagesConnStart:3,numMessagesConnEnd:4,sampleConnectionPct:5,rotateAfterMB:6)",
        text);
  }
}
