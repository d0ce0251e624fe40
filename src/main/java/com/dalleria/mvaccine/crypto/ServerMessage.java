/*
 * Parses a BER SEQUENCE of context-specific elements. Each element wraps a SEQUENCE that starts
 * with one of four ItemTags byte prefixes followed by a string, and the strings are filed as
 * serial, items (fewer than MAX_ITEMS), mac and signature. The constructor parses from offset,
 * records in position how many bytes it consumed, and then builds the text form through serialize,
 * which needs serial, mac and signature present.
 */
package com.dalleria.mvaccine.crypto;

public final class ServerMessage {
    public static final int MAX_ITEMS = 10;
    int position;
    BerCodec ber;
    byte[] encoded;
    byte[] serial;
    byte[][] items;
    byte[] mac;
    byte[] signature;
    int itemCount;

    public ServerMessage(byte[] data, int offset) throws DecodeException {
        this.ber = new BerCodec();
        this.encoded = null;
        this.serial = null;
        this.items = new byte[MAX_ITEMS][];
        this.mac = null;
        this.signature = null;
        this.itemCount = 0;
        DecodedField field = this.ber.decodeSequence(data, offset);
        int bodyLen = field.contentLength;
        int consumed = field.headerLength;
        int bodyOffset = offset + consumed;
        int parsed = this.parseItems(data, bodyOffset, bodyLen);
        int newPos = bodyOffset + parsed;
        // position is relative to offset, so a caller can add it to offset to step past this
        // message.
        this.setPosition(newPos - offset);
        this.serialize();
    }

    /**
     * Returns the bytes consumed from offset. The do-while parses at least one element even when
     * length is zero, and stops once total reaches length.
     */
    public int parseItems(byte[] data, int offset, int length) throws DecodeException {
        int total = 0;
        do {
            int result = this.parseItem(data, offset + total);
            total += result;
        } while (total < length && total >= 0);
        return total;
    }

    /**
     * For a recognised prefix, returns the bytes up to the end of its string: context header,
     * sequence header, prefix and string TLV. An unrecognised element is skipped whole by
     * returning its full length.
     */
    public int parseItem(byte[] data, int offset) throws DecodeException {
        DecodedField field = this.ber.decodeContextSpecific(data, offset);
        int bodyStart = offset + field.headerLength;
        int consumed = field.headerLength + field.contentLength;
        DecodedField seqField = this.ber.decodeSequence(data, bodyStart);
        int seqStart = bodyStart + seqField.headerLength;

        if (this.ber.compareRange(ItemTags.SIGNATURE, 0, data, seqStart, ItemTags.SIGNATURE.length) == 0) {
            seqStart += ItemTags.SIGNATURE.length;
            this.signature = this.readBytes(data, seqStart);
            // Advances past the string: one tag byte, the length field and the content.
            seqStart += this.signature.length + 1 + this.ber.readLength(data, seqStart + 1).headerLength;
        } else if (this.ber.compareRange(ItemTags.MAC, 0, data, seqStart, ItemTags.MAC.length) == 0) {
            seqStart += ItemTags.MAC.length;
            this.mac = this.readBytes(data, seqStart);
            seqStart += this.mac.length + 1 + this.ber.readLength(data, seqStart + 1).headerLength;
        } else if (this.ber.compareRange(ItemTags.ITEM, 0, data, seqStart, ItemTags.ITEM.length) == 0) {
            seqStart += ItemTags.ITEM.length;
            // The item is stored before the count check, so the element that brings itemCount to
            // MAX_ITEMS is kept but construction then fails.
            this.items[this.itemCount] = this.readBytes(data, seqStart);
            seqStart += this.items[this.itemCount].length + 1 + this.ber.readLength(data, seqStart + 1).headerLength;
            this.itemCount++;
            if (this.itemCount >= MAX_ITEMS) {
                throw new DecodeException(KeyParser.decodeString(""));
            }
        } else if (this.ber.compareRange(ItemTags.SERIAL, 0, data, seqStart, ItemTags.SERIAL.length) == 0) {
            seqStart += ItemTags.SERIAL.length;
            this.serial = this.readBytes(data, seqStart);
            seqStart += this.serial.length + 1 + this.ber.readLength(data, seqStart + 1).headerLength;
        } else {
            return consumed;
        }
        return seqStart - offset;
    }

    /**
     * Accepts tag 0x13 or 0x0C (the ASN.1 PrintableString and UTF8String tags). Returns a copy of
     * the content after checking that it lies inside data.
     */
    public byte[] readBytes(byte[] data, int offset) throws DecodeException {
        if (offset < 0 || offset > data.length - 2) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        if (data[offset] != 0x13 && data[offset] != 0x0C) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        DecodedField field = this.ber.readLength(data, offset + 1);
        int len = field.contentLength;
        if (len < 0 || len > data.length - offset - 1 - field.headerLength) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        byte[] result = new byte[len];
        System.arraycopy(data, offset + 1 + field.headerLength, result, 0, len);
        return result;
    }

    /**
     * Joins the parsed strings, each after its label, with commas, converting bytes with the
     * platform default charset. A missing serial, mac or signature makes new String throw
     * NullPointerException.
     */
    public void serialize() throws DecodeException {
        StringBuffer sb = new StringBuffer();
        sb.append(KeyParser.decodeString(""));
        sb.append(new String(this.serial));
        sb.append(',');
        for (int i = 0; i < this.itemCount; i++) {
            sb.append(SecretStore.xorDecode(""));
            sb.append(new String(this.items[i]));
            sb.append(',');
        }
        sb.append(KeyParser.decodeString(""))
                .append(new String(this.mac))
                .append(',')
                .append(SecretStore.xorDecode(""))
                .append(new String(this.signature));
        this.encoded = sb.toString().getBytes();
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public byte[] getEncoded() {
        return this.encoded;
    }

    public byte[] getMac() {
        return this.mac;
    }

    public byte[] getSerial() {
        return this.serial;
    }

    public byte[] getSignature() {
        return this.signature;
    }

    /**
     * Returns the internal array of MAX_ITEMS slots; only the first itemCount slots hold data, and
     * the rest are null.
     */
    public byte[][] getItems() {
        return this.items;
    }
}
