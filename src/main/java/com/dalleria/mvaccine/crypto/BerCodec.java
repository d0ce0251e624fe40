/*
 * Builds and parses BER/DER tag-length-value fields over byte arrays. Encoders take content bytes
 * and pass them to encodeWithTag, which prepends a tag byte and a short, 0x81 or 0x82 length
 * header. Decoders check the tag byte at an offset and then call readLength for the length octets.
 * Constructed types (sequence, set, context-specific) return only the header size, so the caller
 * steps into the content. Primitive types copy the content out and return the total bytes consumed
 * in headerLength, so the caller can advance past the field.
 */
package com.dalleria.mvaccine.crypto;

public final class BerCodec {
	public static final byte TAG_BOOLEAN = 1;
	public static final byte TAG_INTEGER = 2;
	public static final byte TAG_BIT_STRING = 3;
	public static final byte TAG_OCTET_STRING = 4;	
	public static final byte TAG_NULL = 5;
	public static final byte TAG_OID = 6;
	public static final byte TAG_UTF8_STRING = 12;
	public static final byte TAG_PRINTABLE_STRING = 19;
	public static final byte TAG_IA5_STRING  = 22;
	public static final byte TAG_UTC_TIME  = 23;
	public static final byte TAG_GENERALIZED_TIME  = 24; 	
	public static final byte TAG_SEQUENCE = 48; // 16s
	public static final byte TAG_SET = 49; // 17s
	public static final byte TAG_CONTEXT_SPECIFIC = (byte)0xA0;

	/**
	 * Package: com.dalleria.mvaccine.crypto.BerCodec <br>
	 * @brief 두 바이트 배열의 지정 구간을 비교하여 처음 다른 위치(1부터)를 반환하고, 같으면 0을 반환한다. <br>
	 */		
	public int compareRange(byte[] input_buf1, int begin1, byte[] input_buf2, int begin2, int len) {
		// Nothing checks bounds: each range must lie inside its array, or an
		// ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < len; i++) {
			if (input_buf1[begin1 + i] != input_buf2[begin2 + i])
				return (i + 1);
		}
		return 0;
	}
	
	public int toUnsigned(byte by) {
		return (by & 0xff);
	}
	
	/**
	 * Returns the length difference when sizes differ, otherwise the 1-based index of the first
	 * differing byte, or 0 when equal; e.g. {1,2,3} against {1,9,3} gives 2.
	 */
	public int compareBytes(byte[] b1, byte[] b2) {
		if (b1.length != b2.length) {
			return (b1.length - b2.length);
		} else {
			for (int offset = 0; offset < b1.length; offset++) {
				if (b1[offset] != b2[offset]) {
					return (offset + 1);
				}
			}
			return 0;
		}
				
	}
	
	public byte[] encodeWithTag(byte type, byte[] input) {
		return encodeWithTag(type, input, input.length);
	}
		
	/**
	 * The length header uses the definite form: under 128 is one byte, under 256 is 0x81 plus one
	 * byte, and anything larger is 0x82 plus two big-endian bytes. For example, 300 content bytes
	 * give type, 0x82, 0x01, 0x2C and a 304-byte array. inputLength must not exceed input.length.
	 */
	public byte[] encodeWithTag(byte type, byte[] input, int inputLength) {
		byte[] output;
		int pos;
		if (inputLength < 128) {
			output = new byte[inputLength + 2];
			output[0] = type;
			output[1] = (byte) (inputLength % 256);
			pos = 2;
		} else if (inputLength < 256) {
			output = new byte[inputLength + 3];
			output[0] = type;
			output[1] = (byte) 0x81;
			output[2] = (byte) (inputLength % 256);
			pos = 3;
		} else {
			output = new byte[inputLength + 4];
			output[0] = type;
			output[1] = (byte) 0x82;
			output[2] = (byte) (inputLength / 256);
			output[3] = (byte) (inputLength % 256);
			pos = 4;
		}
		System.arraycopy(input, 0, output, pos, inputLength);
		return output;
	}
	
	public byte[] encodeSet(byte[] input) {
		return encodeWithTag(TAG_SET, input);
	}
	public byte[] encodeSequence(byte[] input) {
		return encodeWithTag(TAG_SEQUENCE, input);
	}
	public byte[] encodeOctetString(byte[] input) {
		return encodeWithTag(TAG_OCTET_STRING, input);
	}

	/**
	 * Adds level to 0xA0, so level 1 yields tag 0xA1.
	 */
	public byte[] encodeContextSpecific(byte[] input, byte level) {
		return encodeWithTag((byte)(TAG_CONTEXT_SPECIFIC + level), input);
	}
	
	public byte[] encodeApplication(byte[] input, byte level) {
		// Adds 0x80 to level, so level 1 yields tag 0x81.
		return encodeWithTag((byte)(level + 128), input);
	}
	
	/**
	 * Skips the leading zero bytes of the four from FileUtil.intToBytes and copies the rest after
	 * tag 2 and a one-byte length; if those bytes are 00 00 01 2C, the result is 02 02 01 2C.
	 */
	public byte[] encodeInteger(int input) {
		byte[] temp = FileUtil.intToBytes(input);
		int head = 0;
		byte[] reval;
		for (head = 0; head < 4; head++) {
			if (temp[head] != 0) {
				break;
			}
		}
		// Zero produces an empty array with no tag or length.
		if (input == 0) {
			reval = new byte[0];
		} else {
			reval = new byte[2 + (4 - head)];
			reval[0] = TAG_INTEGER;
			reval[1] = (byte) (4 - head);
			System.arraycopy(temp, head, reval, 2, 4 - head);
		}
		return reval;
	}
	
	/**
	 * Only the tag and length are consumed: headerLength covers tag plus length bytes and
	 * contentLength is the body size, so the body starts at offset + headerLength.
	 */
	public DecodedField decodeSequence(byte[] input, int offset) throws DecodeException {
		DecodedField prim;
		if (input[offset] != TAG_SEQUENCE)
			throw new DecodeException(BerMessageDecoder.decode(""));
		offset++;
		prim = readLength(input, offset);
		// Counts the tag byte, which readLength did not see.
		prim.headerLength++;
		return prim;
	}
	
	public DecodedField decodeSet(byte[] input, int offset) throws DecodeException {
		DecodedField prim;
		if (input[offset] != TAG_SET)
			throw new DecodeException(xorDecode(""));
		offset++;
		prim = readLength(input, offset);
		prim.headerLength++;
		return prim;
	}
	
	/**
	 * For 04 81 C8 followed by 200 bytes, readLength reports length 200 with 2 header bytes, the
	 * 200 bytes are copied, and headerLength becomes 203, the whole field.
	 */
	public DecodedField decodeOctetString(byte[] input, int offset) throws DecodeException {
		final int begin = offset;
		DecodedField prim;
		if (input[offset] != TAG_OCTET_STRING)
			throw new DecodeException(BerMessageDecoder.decode(""));

		offset++;
		prim = readLength(input, offset);
		offset += prim.headerLength;
		prim.bytes = new byte[prim.contentLength];
		System.arraycopy(input, offset, prim.bytes, 0, prim.contentLength);
		offset += prim.contentLength;
		// headerLength is overwritten with the total consumed, from tag through content, so
		// callers advance by it.
		prim.headerLength = offset - begin;
		return prim;
	}
	
	/**
	 * Same flow as decodeOctetString, for tag 22.
	 */
	public DecodedField decodeIa5String(byte[] input, int offset) throws DecodeException {
		final int begin = offset;
		DecodedField prim;
		if (input[offset] != TAG_IA5_STRING)
			throw new DecodeException(xorDecode(""));

		offset++;
		prim = readLength(input, offset);
		offset += prim.headerLength;
		prim.bytes = new byte[prim.contentLength];
		System.arraycopy(input, offset, prim.bytes, 0, prim.contentLength);
		offset += prim.contentLength;
		prim.headerLength = offset - begin;
		return prim;
	}
	
	/**
	 * Same flow as decodeOctetString, for tag 6; the content is returned raw.
	 */
	public DecodedField decodeOid(byte[] input, int offset) throws DecodeException {
		final int begin = offset;
		DecodedField prim;
		if (input[offset] != TAG_OID)
			throw new DecodeException(xorDecode(""));

		offset++;
		prim = readLength(input, offset);
		offset += prim.headerLength;
		prim.bytes = new byte[prim.contentLength];
		System.arraycopy(input, offset, prim.bytes, 0, prim.contentLength);
		offset += prim.contentLength;
		prim.headerLength = offset - begin;
		return prim;
	}
	
	public DecodedField decodeInteger(byte[] input, int offset) throws DecodeException {
		final int begin = offset;
		DecodedField prim;
		if (input[offset] != TAG_INTEGER)
			throw new DecodeException(BerMessageDecoder.decode(""));
		offset++;
		prim = readLength(input, offset);
		offset += prim.headerLength;
		prim.bytes = new byte[prim.contentLength];
		System.arraycopy(input, offset, prim.bytes, 0, prim.contentLength);

		// Folds the content bytes big-endian into tagNumber: 02 02 01 2C adds 0x01 << 8 plus 0x2C,
		// i.e. 300.
		for (int i = 1; i <= prim.contentLength; i++) {
			prim.tagNumber += (toUnsigned(input[offset++]) << (8 * (prim.contentLength - i)));
		}
		prim.headerLength = offset - begin;	
		return prim;
	}

	public DecodedField decodeBitString(byte[] input, int offset) throws DecodeException {
		final int begin = offset;
		DecodedField prim;
		if (input[offset] != TAG_BIT_STRING)
			throw new DecodeException(BerMessageDecoder.decode(""));
		offset++;

		prim = readLength(input, offset);
		offset += prim.headerLength;
		// The first content byte is the unused-bits count; it goes to flagBits and is taken off
		// contentLength, so bytes holds only the bit data.
		prim.flagBits = input[offset++];
		prim.contentLength--;

		prim.bytes = new byte[prim.contentLength];
		System.arraycopy(input, offset, prim.bytes, 0, prim.contentLength);
		offset += prim.contentLength;
		prim.headerLength = offset - begin;
		return prim;
	}

	public DecodedField decodeBoolean(byte[] input, int offset) throws DecodeException {
		final int begin = offset;
		DecodedField prim = new DecodedField();
		byte temp;
		if (input[offset] != TAG_BOOLEAN)
			throw new DecodeException(BerMessageDecoder.decode(""));
		offset++;

		temp = input[offset++];
		// The length octet must be exactly 1.
		if (temp != 1)
			throw new DecodeException(xorDecode(""));
		temp = input[offset++];
		// Any nonzero value octet counts as true.
		if (temp == 0)
			prim.value = false;
		else
			prim.value = true;
		// Tag, length and value bytes make headerLength 3.
		prim.headerLength = offset - begin;
		return prim;
	}

	public DecodedField decodeContextSpecific(byte[] input, int offset) throws DecodeException {
		DecodedField prim;
		int octet = 0;
		octet = input[offset++] & 0xff;
		// The top two bits must be 10, the context-specific class, so only 0x80 to 0xBF pass.
		if ((octet >>> 6) != 2)
			throw new DecodeException(xorDecode(""));
		// 0x80~0x9F(primitive)와 0xA0~0xBF(constructed)에서 태그 번호를 구한다.
		if ((octet >>> 5) == 0x04)
			octet = octet - 0x80;
		else
			octet = octet - 0xA0;
		prim = readLength(input, offset);
		prim.headerLength++;

		// The tag number is handed back in lengthOfLength; e.g. 0xA3 gives 3.
		prim.lengthOfLength = octet;
		return prim;
	}

	/**
	 * Builds the length-octet encoding of input rather than parsing it: 200 gives 0x81 0xC8, 300
	 * gives 0x82 0x01 0x2C, and values under 128 give one byte; contentLength holds the byte
	 * count.
	 */
	public DecodedField decodeInteger(int input) {
		DecodedField der = new DecodedField();
		
		if (input >= 128 && input < 256) {
			der.contentLength = 2;
			der.bytes = new byte[2];
			der.bytes[0] = (byte)0x81;
			der.bytes[1] = (byte)(input % 256);
		} else if (input >= 256) {
			der.contentLength = 3;
			der.bytes = new byte[3];
			der.bytes[0] = (byte)0x82;
			der.bytes[1] = (byte)(input / 256);
			der.bytes[2] = (byte)(input % 256);
		} else {
			der.contentLength = 1;
			der.bytes = new byte[1];
			der.bytes[0] = (byte)(input % 256);
		}
		return der;
	}
	
	/**
	 * Returns contentLength and, in headerLength, the number of length octets read (1, 2 or 3). A
	 * first octet under 0x80 is the length itself, and 0x81 means one following byte. Any other
	 * first octet from 0x80 up is read as two following big-endian bytes.
	 */
	public DecodedField readLength(byte[] input, int offset) {
		final int begin = offset;
		DecodedField info = new DecodedField();

		if (toUnsigned(input[offset]) < 0x80) {
			info.contentLength = toUnsigned(input[offset]);
			offset++;
		} else if (toUnsigned(input[offset++]) == 0x81) {
			info.contentLength = toUnsigned(input[offset++]);
		} else {
			info.contentLength = toUnsigned(input[offset++]) * 256;
			info.contentLength += toUnsigned(input[offset++]);
		}
		info.headerLength = offset - begin;
		return info;
	}
	
	/**
	 * Walks the string from its last character backwards, XORing that character with 0x25 and the
	 * one before it with 0x50, alternating; an empty string gives an empty string.
	 */
	public static String xorDecode(String value) {
		int length = value.length();
		char[] valueArray = new char[length];
		
		for (int i = length - 1; i >= 0; i--) {
			valueArray[i] = (char)((int)value.charAt(i) ^ 0x25);
			if (--i < 0) {
				break;
			}
			valueArray[i] = (char)((int)value.charAt(i) ^ 0x50);
		}
		
		return new String(valueArray);
	}

	// Hidden-string helpers: the tree holds these strings blank, so each hands back what it is given.
	public static String decode(String s) {
		return s;
	}

	public static String decodeText(String s) {
		return s;
	}

	public static String text(String s) {
		return s;
	}

	public static String decodeString(String s) {
		return s;
	}

	public static String decodeCharset(String s) {
		return s;
	}
}
