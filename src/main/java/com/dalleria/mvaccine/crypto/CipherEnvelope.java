/*
 * Seals a secret into a nested BER structure and opens such structures again. The secret is
 * encrypted with AES-CBC under a random 16-byte content key and IV, and the content key is
 * RSA-encrypted for the recipient public key. The fields key and iv carry state between steps.
 * When building, encryptBody sets key and cipherHeader sets iv, and both run before
 * encryptContent. When opening, readEncryptedKey sets key and readCipherHeader sets iv, and both
 * run before decryptContent fills output. The skip and read methods each return the number of
 * bytes they consumed from the given offset, so callers advance a cursor by that amount.
 */
package com.dalleria.mvaccine.crypto;

/**
 * Builds, encrypts and decodes BER-encoded envelopes.
 */
public class CipherEnvelope {

    /** Elapsed milliseconds of the last checksum computation. */
    public long elapsedMillis = 0;
    /** Content recovered by the last decoded envelope. */
    public byte[] output;

    /**
     * Set by wrapTimed from the checksum; getMetadata throws while this is still null.
     */
    Metadata metadata;

    /**
     * Shared BER encoder and decoder used by every build and parse step.
     */
    public BerCodec codec = new BerCodec();

    /**
     * Private key used by readEncryptedKey to unwrap the content key; it stays null until
     * setPrivateKey is called, and opening fails without it.
     */
    private RsaPrivateKey keyHolder;

    /**
     * AES content key: written by encryptBody when building or by readEncryptedKey when opening,
     * and read by encryptContent and decryptContent.
     */
    private byte[] key = null;
    /**
     * AES IV: written by cipherHeader when building or by readCipherHeader when opening.
     */
    private byte[] iv = null;

    /**
     * While nonzero, buildRecord inserts an application-tagged copy of the secret; it starts at 1
     * and is switched by enableSalt and disableSalt.
     */
    int includeSalt = 1;

    /**
     * Steps over a context-specific header and then the envelope read by skipEnvelope, which also
     * recovers key as a side effect.
     */
    public int skipVersionedEnvelope(byte[] buffer, int offset) throws DecodeException {
        int cursor = offset;
        DecodedField envelopeHeader = codec.decodeContextSpecific(buffer, cursor);
        cursor += envelopeHeader.headerLength;
        cursor += skipEnvelope(buffer, cursor);
        return cursor - offset;
    }

    /**
     * Produces SEQUENCE { ENVELOPE_TAG, [APPLICATION 0] { buildEnvelope } }, the layout that open
     * walks back through.
     */
    public byte[] seal(byte[] secret, byte[] publicKey) throws DecodeException {
        if (secret == null) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }

        if (publicKey == null) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }

        byte[] magic = EnvelopeTags.ENVELOPE_TAG;
        byte[] envelope = buildEnvelope(secret, publicKey);
        byte[] encodedEnvelope = codec.encodeApplication(envelope, (byte) 0x00);
        byte[] combined = new byte[magic.length + encodedEnvelope.length];
        System.arraycopy(magic, 0, combined, 0, magic.length);
        System.arraycopy(encodedEnvelope, 0, combined, magic.length, encodedEnvelope.length);

        return codec.encodeSequence(combined);
    }

    /**
     * The e and m bytes from CertRecord are appended as they are, so they must already be encoded
     * items for the enclosing SEQUENCE to parse.
     */
    public byte[] packParts(byte[] publicKey) throws DecodeException {
        CertRecord certRecord = new CertRecord(publicKey);
        byte[] eBytes = certRecord.getEBytes();
        byte[] mBytes = certRecord.getMBytes();

        byte[] combined = new byte[eBytes.length + mBytes.length];
        System.arraycopy(eBytes, 0, combined, 0, eBytes.length);
        System.arraycopy(mBytes, 0, combined, eBytes.length, mBytes.length);

        return codec.encodeSequence(combined);
    }

    /**
     * Produces SEQUENCE { INTEGER 1, headerBytes, encodeWithPrefix(publicKey), optional
     * [APPLICATION 0] secret, encodeTagged(...) }.
     */
    public byte[] buildRecord(byte[] publicKey, byte[] secret, byte[] iv) throws DecodeException {
        byte[] version = versionBytes();
        byte[] mediumTag = headerBytes();
        byte[] certificateChunk = encodeWithPrefix(publicKey);
        byte[] optionalIv = null;
        if (includeSalt != 0) {
            optionalIv = codec.encodeApplication(secret, (byte) 0x00);
        }
        byte[] payload = encodeTagged(publicKey, secret, iv);

        // The size counts optionalIv only when it was built, so the copies below fill the array
        // exactly with no gap.
        byte[] recordBytes = new byte[version.length + mediumTag.length + certificateChunk.length + (optionalIv == null ? 0 : optionalIv.length) + payload.length];
        int pos = 0;
        System.arraycopy(version, 0, recordBytes, pos, version.length);
        pos += version.length;
        System.arraycopy(mediumTag, 0, recordBytes, pos, mediumTag.length);
        pos += mediumTag.length;
        System.arraycopy(certificateChunk, 0, recordBytes, pos, certificateChunk.length);
        pos += certificateChunk.length;
        if (optionalIv != null) {
            System.arraycopy(optionalIv, 0, recordBytes, pos, optionalIv.length);
            pos += optionalIv.length;
        }
        System.arraycopy(payload, 0, recordBytes, pos, payload.length);
        pos += payload.length;

        return codec.encodeSequence(recordBytes);
    }

    /**
     * Requires the INTEGER at offset to report expectedTag and returns its headerLength, because
     * the added and subtracted offset cancel out.
     */
    public int readExpectedTag(byte[] buffer, int offset, int expectedTag) throws DecodeException {
        DecodedField mTlv = codec.decodeInteger(buffer, offset);
        if (mTlv.tagNumber != expectedTag) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        return mTlv.headerLength + offset - offset;
    }

    /**
     * Compares the bytes at offset with ENVELOPE_TAG and returns its length, which the caller uses
     * to step past it.
     */
    public int skipMagic(byte[] buffer, int offset) throws DecodeException {
        byte[] expected = EnvelopeTags.ENVELOPE_TAG;
        if (codec.compareRange(buffer, offset, expected, 0, expected.length) != 0) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        return expected.length;
    }

    /**
     * Produces SEQUENCE { INTEGER 0, packParts, SEPARATOR, OCTET STRING wrapped key }. Through
     * encryptBody it replaces key with a fresh random one.
     */
    public byte[] wrap(byte[] publicKey) throws DecodeException {
        byte[] tag = tagBytes(0);
        byte[] encoded = packParts(publicKey);
        byte[] separator = EnvelopeTags.SEPARATOR;
        byte[] payload = encryptBody(publicKey);

        byte[] combined = new byte[tag.length + encoded.length + separator.length + payload.length];
        int pos = 0;
        System.arraycopy(tag, 0, combined, pos, tag.length);
        pos += tag.length;
        System.arraycopy(encoded, 0, combined, pos, encoded.length);
        pos += encoded.length;
        System.arraycopy(separator, 0, combined, pos, separator.length);
        pos += separator.length;
        System.arraycopy(payload, 0, combined, pos, payload.length);
        pos += payload.length;

        return codec.encodeSequence(combined);
    }

    /**
     * algorithmName is converted with the platform default charset before the null checks run.
     * Only the checksum call is timed, and the resulting signature is passed to buildSignedRecord
     * in its iv position.
     */
    public byte[] wrapTimed(byte[] publicKey, byte[] secret, byte[] iv, String algorithmName) throws DecodeException {
        byte[] algorithmBytes = algorithmName.getBytes();
        if (publicKey == null) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }

        if (secret == null) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }

        if (iv == null) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }

        Checksum checksum = new Checksum();
        long started = System.currentTimeMillis();
        byte[] signature = checksum.compute(iv, algorithmBytes);
        long ended = System.currentTimeMillis();
        elapsedMillis = ended - started;
        metadata = checksum.getMetadata();

        return buildSignedRecord(publicKey, secret, signature);
    }

    /**
     * The order of steps matters here. encode(publicKey) generates key through wrap and
     * encryptBody, and only then does encryptPayload create iv and encrypt with that key.
     */
    public byte[] buildEnvelope(byte[] secret, byte[] publicKey) throws DecodeException {
        byte[] tag = tagBytes(0);
        byte[] publicKeyEncoded = encode(publicKey);
        byte[] encrypted = encryptPayload(secret);

        byte[] combined = new byte[tag.length + publicKeyEncoded.length + encrypted.length];
        System.arraycopy(tag, 0, combined, 0, tag.length);
        int pos = tag.length;
        System.arraycopy(publicKeyEncoded, 0, combined, pos, publicKeyEncoded.length);
        pos += publicKeyEncoded.length;
        System.arraycopy(encrypted, 0, combined, pos, encrypted.length);
        pos += encrypted.length;

        return codec.encodeSequence(combined);
    }

    /**
     * Produces SEQUENCE { INTEGER 1, packParts(secret), KEY_TAG, SEPARATOR, encrypted body }. The
     * body is the first argument after an RSA private-key operation with the key parsed from the
     * third argument.
     */
    public byte[] buildTagged(byte[] publicKey, byte[] secret, byte[] iv) throws DecodeException {
        byte[] prefix = versionBytes();
        byte[] keyTlv = packParts(secret);
        byte[] keyLabel = EnvelopeTags.KEY_TAG;
        byte[] separator = EnvelopeTags.SEPARATOR;
        byte[] encryptedBody = encryptWithKey(publicKey, iv);

        byte[] combined = new byte[prefix.length + keyTlv.length + keyLabel.length + separator.length + encryptedBody.length];
        int pos = 0;
        System.arraycopy(prefix, 0, combined, pos, prefix.length);
        pos += prefix.length;
        System.arraycopy(keyTlv, 0, combined, pos, keyTlv.length);
        pos += keyTlv.length;
        System.arraycopy(keyLabel, 0, combined, pos, keyLabel.length);
        pos += keyLabel.length;
        System.arraycopy(separator, 0, combined, pos, separator.length);
        pos += separator.length;
        System.arraycopy(encryptedBody, 0, combined, pos, encryptedBody.length);
        pos += encryptedBody.length;

        return codec.encodeSequence(combined);
    }

    /**
     * 0x31 is the BER SET tag. The length byte is fixed at 11 whatever label.length is, so the
     * result is consistent only when KEY_TAG is 11 bytes long, giving 13 bytes in all.
     */
    public byte[] headerBytes() {
        byte[] label = EnvelopeTags.KEY_TAG;
        byte[] header = new byte[2 + label.length];
        header[0] = 0x31;
        header[1] = 0x0B;
        System.arraycopy(label, 0, header, 2, label.length);
        return header;
    }

    /**
     * Walks an outer SEQUENCE header, then INTEGER 0, then the versioned envelope, which sets key,
     * and then the trailer, which sets iv and output.
     */
    public int skipTrailer(byte[] buffer, int offset) throws DecodeException {
        int cursor = offset;
        DecodedField outer = codec.decodeSequence(buffer, cursor);
        cursor += outer.headerLength;
        int tagLength = readExpectedTag(buffer, cursor, 0x00);
        cursor += tagLength;
        int lengthLength = skipVersionedEnvelope(buffer, cursor);
        cursor += lengthLength;
        cursor += readTrailer(buffer, cursor);
        return cursor - offset;
    }

    /**
     * Produces SEQUENCE { PREFIX, [APPLICATION 0] { OCTET STRING input } }.
     */
    public byte[] encodeWithPrefix(byte[] input) {
        byte[] prefix = EnvelopeTags.PREFIX;
        byte[] octet = codec.encodeOctetString(input);
        byte[] tagged = codec.encodeApplication(octet, (byte) 0x00);

        byte[] combined = new byte[prefix.length + tagged.length];
        System.arraycopy(prefix, 0, combined, 0, prefix.length);
        System.arraycopy(tagged, 0, combined, prefix.length, tagged.length);

        return codec.encodeSequence(combined);
    }

    /**
     * Applies an RSA private-key operation to data and returns the result as an OCTET STRING.
     */
    public byte[] encryptWithKey(byte[] data, byte[] privateKey) throws DecodeException {
        RsaPrivateKey signingKey = new RsaPrivateKey(privateKey);
        byte[] signed = new RsaCodec().encryptPrivate(signingKey, data);
        return codec.encodeOctetString(signed);
    }

    /**
     * Wraps the output of wrap in context-specific [0]; this also replaces key.
     */
    public byte[] encode(byte[] publicKey) throws DecodeException {
        return codec.encodeContextSpecific(wrap(publicKey), (byte) 0);
    }

    /**
     * Returns header plus content length, so the cursor moves past the whole SEQUENCE without
     * parsing what it holds.
     */
    public int skipSequence(byte[] buffer, int offset) throws DecodeException {
        DecodedField sequence = codec.decodeSequence(buffer, offset);
        return sequence.headerLength + offset + sequence.contentLength - offset;
    }

    /**
     * setPrivateKey must be called first. The return value of skipTrailer is ignored, and the
     * result is whatever decryptContent left in output.
     */
    public byte[] open(byte[] envelope) throws DecodeException {
        int cursor = codec.decodeSequence(envelope, 0).headerLength + 0;
        int contentStart = cursor + skipMagic(envelope, cursor);
        DecodedField content = codec.decodeContextSpecific(envelope, contentStart);
        if (content.flagBits != 0) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        skipTrailer(envelope, contentStart + content.headerLength);
        return output;
    }

    /**
     * Produces SEQUENCE { SIGNED_RECORD_TAG, [APPLICATION 0] { buildRecord } }.
     */
    public byte[] buildSignedRecord(byte[] publicKey, byte[] secret, byte[] iv) throws DecodeException {
        byte[] tag = EnvelopeTags.SIGNED_RECORD_TAG;
        byte[] record = buildRecord(publicKey, secret, iv);
        byte[] encodedRecord = codec.encodeApplication(record, (byte) 0x00);

        byte[] combined = new byte[tag.length + encodedRecord.length];
        System.arraycopy(tag, 0, combined, 0, tag.length);
        System.arraycopy(encodedRecord, 0, combined, tag.length, encodedRecord.length);

        return codec.encodeSequence(combined);
    }

    /**
     * Mirrors wrap. It reads the SEQUENCE header and INTEGER 0, skips the packParts SEQUENCE
     * whole, requires SEPARATOR, and then unwraps the content key.
     */
    public int skipEnvelope(byte[] buffer, int offset) throws DecodeException {
        int cursor = codec.decodeSequence(buffer, offset).headerLength + offset;
        cursor += readExpectedTag(buffer, cursor, 0x00);
        cursor += skipSequence(buffer, cursor);
        if (codec.compareRange(buffer, cursor, EnvelopeTags.SEPARATOR, 0, EnvelopeTags.SEPARATOR.length) != 0) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        cursor += EnvelopeTags.SEPARATOR.length;
        return cursor + readEncryptedKey(buffer, cursor) - offset;
    }

    /**
     * Each call draws a new 16-byte key, stores it in the field, and RSA-encrypts it with the
     * recipient public key taken from the certificate bytes.
     */
    public byte[] encryptBody(byte[] publicKey) throws DecodeException {
        key = new RandomGenerator().nextBytes(16);
        KeyParser recipientKey = new CertRecord(publicKey).createCertObject();
        byte[] wrappedKey = new RsaCodec().encryptPublic(recipientKey, key);
        return codec.encodeOctetString(wrappedKey);
    }

    /**
     * Returns the INTEGER header length, since the offset terms cancel out.
     */
    public int skipInteger(byte[] buffer, int offset) throws DecodeException {
        return codec.decodeInteger(buffer, offset).headerLength + offset - offset;
    }

    public byte[] encodeTagged(byte[] publicKey, byte[] secret, byte[] iv) throws DecodeException {
        return codec.encodeContextSpecific(buildTagged(publicKey, secret, iv), (byte) 0);
    }

    public int readTagNumber(byte[] buffer, int offset) throws DecodeException {
        return codec.decodeInteger(buffer, offset).tagNumber;
    }

    /**
     * Parses and keeps the key that readEncryptedKey needs for opening.
     */
    public void setPrivateKey(byte[] privateKey) throws DecodeException {
        keyHolder = new RsaPrivateKey(privateKey);
    }

    /**
     * Always {0x02, 0x01, 0x01}, that is BER INTEGER 1.
     */
    public byte[] versionBytes() {
        return tagBytes(1);
    }

    /**
     * The OCTET STRING is decoded before the private-key check, so malformed input fails on
     * decoding first. On success, key is replaced with the decrypted bytes.
     */
    public int readEncryptedKey(byte[] buffer, int offset) throws DecodeException {
        DecodedField wrappedKey = codec.decodeOctetString(buffer, offset);
        int cursor = wrappedKey.headerLength + offset;
        if (keyHolder == null) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        key = new RsaCodec().decryptPrivate(keyHolder, wrappedKey.bytes);
        return cursor - offset;
    }

    /**
     * Produces SEQUENCE { PREFIX, cipherHeader, encrypted content }. cipherHeader runs first
     * because it sets iv, which encryptContent then uses.
     */
    public byte[] encryptPayload(byte[] secret) throws DecodeException {
        byte[] prefix = EnvelopeTags.PREFIX;
        byte[] header = cipherHeader();
        byte[] encrypted = encryptContent(secret);

        byte[] combined = new byte[prefix.length + header.length + encrypted.length];
        System.arraycopy(prefix, 0, combined, 0, prefix.length);
        int pos = prefix.length;
        System.arraycopy(header, 0, combined, pos, header.length);
        pos += header.length;
        System.arraycopy(encrypted, 0, combined, pos, encrypted.length);
        pos += encrypted.length;

        return codec.encodeSequence(combined);
    }

    /**
     * Requires CIPHER_TAG after the SEQUENCE header, then copies the contentLength bytes of the
     * OCTET STRING into iv for decryptContent to use.
     */
    public int readCipherHeader(byte[] buffer, int offset) throws DecodeException {
        int cursor = codec.decodeSequence(buffer, offset).headerLength + offset;
        if (codec.compareRange(buffer, cursor, EnvelopeTags.CIPHER_TAG, 0, EnvelopeTags.CIPHER_TAG.length) != 0) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        cursor += EnvelopeTags.CIPHER_TAG.length;
        DecodedField ivField = codec.decodeOctetString(buffer, cursor);
        cursor += ivField.headerLength;
        iv = new byte[ivField.contentLength];
        System.arraycopy(ivField.bytes, 0, iv, 0, ivField.contentLength);
        return cursor - offset;
    }

    /**
     * Decrypts the contentLength bytes after the header using the iv and key set by earlier steps.
     * For example, 32 decrypted bytes that end in five 0x05 bytes leave 27 bytes in output. It
     * returns only the header length.
     */
    public int decryptContent(byte[] buffer, int offset) throws DecodeException {
        DecodedField body = codec.decodeContextSpecific(buffer, offset);
        int cursor = body.headerLength + offset;
        AesCbc cipher = new AesCbc();
        byte[] encrypted = new byte[body.contentLength];
        System.arraycopy(buffer, cursor, encrypted, 0, body.contentLength);
        byte[] decrypted = cipher.decrypt(encrypted, iv, key);
        // Strip the block padding: 1 to 16 bytes, each holding the pad length.
        int padding = decrypted[decrypted.length - 1] & 0xff;
        // A pad length of 0 or above 16 cannot come from encryptContent, so it is rejected.
        if (padding == 0 || padding > 16) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        // Every one of the last padding bytes must hold the pad length.
        for (int pos = decrypted.length - padding; pos < decrypted.length; pos++) {
            if (decrypted[pos] != (byte) padding) {
                throw new DecodeException(SecretStore.xorDecode(""));
            }
        }
        output = new byte[decrypted.length - padding];
        System.arraycopy(decrypted, 0, output, 0, decrypted.length - padding);
        return cursor - offset;
    }

    /**
     * Draws a fresh random 16-byte IV, stores it in the field for encryptContent, and returns
     * SEQUENCE { CIPHER_TAG, OCTET STRING iv }.
     */
    public byte[] cipherHeader() {
        byte[] tag = EnvelopeTags.CIPHER_TAG;
        byte[] ivBytes = iv = new RandomGenerator().nextBytes(16);
        byte[] encodedIv = codec.encodeOctetString(ivBytes);

        byte[] combined = new byte[tag.length + encodedIv.length];
        System.arraycopy(tag, 0, combined, 0, tag.length);
        System.arraycopy(encodedIv, 0, combined, tag.length + 0, encodedIv.length);

        return codec.encodeSequence(combined);
    }

    /**
     * Throws until wrapTimed has stored metadata.
     */
    public Metadata getMetadata() throws DecodeException {
        Metadata current = metadata;
        if (current == null) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        return current;
    }

    public byte[] encryptContent(byte[] plain) throws DecodeException {
        // Pad to a 16-byte block boundary, each pad byte holding the pad length.
        int padding = 16 - plain.length % 16;
        // For example, 20 plain bytes get 12 bytes of padding for a total of 32, and 32 plain
        // bytes get a full block of 16 for a total of 48. At least one pad byte is always present.
        int paddedLength = plain.length + padding;
        byte[] padded = new byte[paddedLength];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        for (int pos = plain.length; pos < paddedLength; pos++) {
            padded[pos] = (byte) padding;
        }
        byte[] encrypted = new AesCbc().encrypt(padded, iv, key);
        return codec.encodeApplication(encrypted, (byte) 0x00);
    }

    /**
     * Mirrors encryptPayload: it requires PREFIX, reads the cipher header to set iv, and then
     * decrypts the content into output.
     */
    public int readTrailer(byte[] buffer, int offset) throws DecodeException {
        int cursor = codec.decodeSequence(buffer, offset).headerLength + offset;
        if (codec.compareRange(buffer, cursor, EnvelopeTags.PREFIX, 0, EnvelopeTags.PREFIX.length) != 0) {
            throw new DecodeException(SecretStore.xorDecode(""));
        }
        cursor += EnvelopeTags.PREFIX.length;
        cursor += readCipherHeader(buffer, cursor);
        return cursor + decryptContent(buffer, cursor) - offset;
    }

    public void enableSalt() {
        includeSalt = 1;
    }

    public void disableSalt() {
        includeSalt = 0;
    }

    /**
     * Builds a BER INTEGER with a single content byte. Only the low 8 bits of value are kept, so
     * tagBytes(0) is 02 01 00.
     */
    public byte[] tagBytes(int value) {
        return new byte[]{0x02, 0x01, (byte) value};
    }

}
