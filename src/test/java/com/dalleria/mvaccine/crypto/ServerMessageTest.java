/*
 * Builds BER-encoded server messages from tagged text items, decodes them with ServerMessage and
 * checks getEncoded, which joins the fields' text with commas: serial, the items in the order they
 * came, MAC, then signature. The second test puts the signature before the MAC and still gets the
 * MAC first.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** Decodes a server message and writes its fields out again. */
public class ServerMessageTest {
    /** One item of a message: [0] { SEQUENCE { tag, PrintableString text } }. */
    private static byte[] item(byte[] tag, String text) {
        BerCodec ber = new BerCodec();
        // 0x13 is the universal tag of a PrintableString; the item's tag bytes go in front of it
        // to form the SEQUENCE body, which is then wrapped in context-specific [0].
        byte[] value = ber.encodeWithTag((byte) 0x13, text.getBytes());
        byte[] body = new byte[tag.length + value.length];
        System.arraycopy(tag, 0, body, 0, tag.length);
        System.arraycopy(value, 0, body, tag.length, value.length);
        return ber.encodeContextSpecific(ber.encodeSequence(body), (byte) 0);
    }

    @Test
    public void encodedHoldsTheFieldsText() throws Exception {
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        items.write(item(ItemTags.SERIAL, "2024001"));
        items.write(item(ItemTags.ITEM, "member"));
        items.write(item(ItemTags.ITEM, "gold"));
        items.write(item(ItemTags.MAC, "3f2a"));
        items.write(item(ItemTags.SIGNATURE, "c0ffee"));
        ServerMessage message = new ServerMessage(new BerCodec().encodeSequence(items.toByteArray()), 0);
        assertEquals("2024001,member,gold,3f2a,c0ffee", new String(message.getEncoded()));
    }

    /** A field of 128 bytes or more carries a long-form length (0x81 n), as BerCodec writes it. */
    @Test
    public void longSignatureIsRead() throws Exception {
        // Forty copies of six characters give 240 bytes, above 127, so the PrintableString's
        // length is written in long form as 0x81 0xF0.
        String signature = "c0ffee".repeat(40);
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        items.write(item(ItemTags.SERIAL, "2024001"));
        items.write(item(ItemTags.SIGNATURE, signature));
        items.write(item(ItemTags.MAC, "3f2a"));
        ServerMessage message = new ServerMessage(new BerCodec().encodeSequence(items.toByteArray()), 0);
        assertEquals("2024001,3f2a," + signature, new String(message.getEncoded()));
    }
}
