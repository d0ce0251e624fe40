/*
 * Walks a DER-encoded byte array as nested sequences: an outer sequence holds entries, each made
 * of a field read by decodeOid and, optionally, a sequence of elements that each pair a decodeOid
 * field with a SEQUENCE or IA5String value. Every parse method returns the bytes it consumed
 * counted from the offset it was given, so callers add that count to step forward. prefixBytes,
 * dataBytes and bitStringBytes are overwritten on each read, so after the constructor they hold
 * only the last values met.
 */
package com.dalleria.mvaccine.crypto;

import com.solrelia.smartmedic.core.AutoConnections;

public final class DerParser {

    /**
     * Total bytes of the outer sequence, header included, as returned by parseSequence.
     */
    int sequenceLength;
    byte[] prefixBytes = null;
    byte[] dataBytes = null;
    byte[] bitStringBytes = null;
    public BerCodec reader = new BerCodec();

    /**
     * The whole input is parsed at construction, starting at offset 0.
     */
    public DerParser(final byte[] data) throws DecodeException {
        this.sequenceLength = this.parseSequence(data, 0);
    }

    /**
     * The do-while reads at least one entry even when the content length is zero. Example: header
     * 2, content 10, entries of 4 and 6 bytes give 6, then 12, and 12 is returned.
     */
    public int parseSequence(final byte[] data, final int offset) throws DecodeException {
        final DecodedField decodedField = this.reader.decodeSequence(data, offset);
        final int contentLength = decodedField.contentLength;
        int currentOffset = offset + decodedField.headerLength;
        int bytesConsumed;
        do {
            final int skippedSize = this.skipConstructed(data, currentOffset);
            currentOffset += skippedSize;
            // A negative offset means the int sum overflowed, so parsing stops with an exception.
            if (currentOffset < 0) {
                throw new DecodeException(AutoConnections.decode(""));
            }
            bytesConsumed = currentOffset - offset;
        } while (bytesConsumed < contentLength + decodedField.headerLength);
        return bytesConsumed;
    }

    /**
     * When the decodeOid field fills the whole entry, no nested sequence is read.
     */
    public int skipConstructed(final byte[] data, final int offset) throws DecodeException {
        final DecodedField decodedField = this.reader.decodeSequence(data, offset);
        final int contentLength = decodedField.contentLength;
        final int prefixOffset = offset + decodedField.headerLength;
        // Absolute offset just past the decodeOid field, advanced by the headerLength it reports.
        final int bytesConsumed = this.readPrefixBytes(data, prefixOffset) + prefixOffset;
        final int relativeConsumed = bytesConsumed - offset;
        if (relativeConsumed >= contentLength + decodedField.headerLength) {
            return bytesConsumed - offset;
        }
        final DecodedField nestedField = this.reader.decodeSequence(data, bytesConsumed);
        int currentOffset = nestedField.headerLength + bytesConsumed;
        int bytesConsumed2;
        do {
            final int elementSize = this.elementSize(data, currentOffset);
            currentOffset += elementSize;
            if (currentOffset < 0) {
                throw new DecodeException(CryptoException.decode(""));
            }
            bytesConsumed2 = currentOffset - offset;
        } while (bytesConsumed2 < contentLength + nestedField.headerLength);
        return bytesConsumed2;
    }

    /**
     * Returns only the reported headerLength, which callers add to their offset.
     */
    public int readPrefixBytes(final byte[] data, final int offset) throws DecodeException {
        final DecodedField decodedField = this.reader.decodeOid(data, offset);
        this.prefixBytes = new byte[decodedField.contentLength];
        System.arraycopy(decodedField.bytes, 0, this.prefixBytes, 0, decodedField.contentLength);
        return decodedField.headerLength;
    }

    /**
     * Spans from offset through the header, the decodeOid field and the value that follows it.
     */
    public int elementSize(final byte[] data, final int offset) throws DecodeException {
        final DecodedField decodedField = this.reader.decodeSequence(data, offset);
        final int headerEnd = offset + decodedField.headerLength;
        final int valueStart = headerEnd + this.readDataBytes(data, headerEnd);
        final int valueEnd = valueStart + this.skipValue(data, valueStart);
        return valueEnd - offset;
    }

    public int readDataBytes(final byte[] data, final int offset) throws DecodeException {
        final DecodedField decodedField = this.reader.decodeOid(data, offset);
        this.dataBytes = new byte[decodedField.contentLength];
        System.arraycopy(decodedField.bytes, 0, this.dataBytes, 0, decodedField.contentLength);
        return decodedField.headerLength;
    }

    public int skipValue(final byte[] data, final int offset) throws DecodeException {
        // The tag byte is read unsigned.
        final int tag = this.reader.toUnsigned(data[offset]);
        // 48 (0x30) is a SEQUENCE, 22 (0x16) an IA5String
        if (tag == 48) {
            final DecodedField decodedField = this.reader.decodeSequence(data, offset);
            // The offset terms cancel, so this is header plus content length.
            return offset + decodedField.headerLength + decodedField.contentLength - offset;
        } else if (tag == 22) {
            final DecodedField decodedField = this.reader.decodeIa5String(data, offset);
            this.bitStringBytes = new byte[decodedField.contentLength];
            System.arraycopy(decodedField.bytes, 0, this.bitStringBytes, 0, decodedField.contentLength);
            // Only the IA5String headerLength is returned.
            return offset + decodedField.headerLength - offset;
        } else {
            throw new DecodeException(AutoConnections.decode(""));
        }
    }
}
