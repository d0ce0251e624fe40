/*
 * Runs the client side of a keyed, length-prefixed message exchange over a SecureChannelClient,
 * and every request built by a build method or encryptRequest begins with a 21-byte header made of
 * a seed byte and a padded device id. parseMessage or parseKeyBlock first takes a server public
 * key and a block of records split at semicolons. buildRequestY or buildRequestN then draws 48
 * random bytes, derives the AES key, IV and MAC key from them, and passes the bytes with that
 * public key to nativeEmeEncrypt. Later replies are decrypted with those derived keys:
 * verifyResponse checks an HMAC over a nonce and cookie, parseHeader or loadMessage fill
 * certificates or key pairs by message type, and encryptRequest signs data with them. The fields
 * carry this state between calls, so parsing, then key derivation, then the keyed calls must run
 * in that order.
 */
package com.dalleria.mvaccine.crypto;

import android.content.Context;

import java.io.IOException;

public class SecureSession {
    /**
     * Last failure code, read by getError. Only encryptRequest sets it, to -102 when signing or
     * hashing throws. The constructors reset it to 0 and nothing else clears it.
     */
    protected int error;
    /**
     * Number of entries in records, read big-endian from the first two bytes of keyBlock, or 0
     * when the reply carried no key block.
     */
    protected int recordCount;
    /**
     * Selects both the layout that loadKeys reads and the signing branch in encryptRequest. It is
     * set from the first byte of the codec-decoded message in parseHeader and loadMessage; the
     * byte 0xFF arrives as case -1.
     */
    protected byte messageType;
    /**
     * Read from byte 0 of a parsed reply. The value 1 makes encryptRequest call NativeSigner.sign,
     * and any other value calls signOther.
     */
    protected byte version;
    /**
     * Trailing length-prefixed block, loaded only for message types 3, 4, 19 and 20.
     */
    protected byte[] extraData;
    /**
     * One entry per record of keyBlock, each cut just before its second ';'. When a reply has no
     * key block, this array is left as the previous parse set it.
     */
    protected byte[][] records;
    /**
     * Certificates filled by loadKeys: one entry for types -1 to 3, and entryCount entries for
     * types 17 to 19. encryptRequest signs with them.
     */
    protected byte[][] certs;
    /**
     * Count byte read by loadKeys for types 17 to 20. It sizes certs, or keyIds and keyValues, and
     * leads the packed signature in encryptRequest.
     */
    protected int entryCount;
    /**
     * 20-byte values used as signing keys when the signing length is 128; keyValues holds the
     * 32-byte values used when it is 256.
     */
    protected byte[][] keyIds;
    protected byte[][] keyValues;
    /**
     * Payload of the last parseSession reply, without its two-byte length prefix.
     */
    protected byte[] sessionData;
    /**
     * Last byte of the decoded reply in parseMessage; the values 2 to 7 end that parse with an
     * error code.
     */
    private byte statusCode;
    /**
     * Server key taken from parseMessage or parseKeyBlock. buildRequestY and buildRequestN pass it
     * to KeyParser and nativeEmeEncrypt, so one of those parses must run first.
     */
    private byte[] publicKey;
    /**
     * Big-endian length of publicKey as read from the reply.
     */
    private int keyLength;
    /**
     * Raw key block from the reply: a two-byte record count, one byte the record loop skips, then
     * the record bytes.
     */
    private byte[] keyBlock;
    /**
     * aesKey, iv and macKey are filled only by deriveKeys. decryptBlock, encryptBlock and
     * verifyResponse use them, so buildRequestY or buildRequestN must run before any of those.
     */
    private byte[] aesKey = new byte[16];
    private byte[] iv = new byte[16];
    private byte[] macKey = new byte[20];
    /**
     * Id last read by deviceKey, overwritten on every header build.
     */
    private String deviceId;
    /**
     * Outer layer of the exchange: every reply goes through its decryptMessage first, and every
     * built request except buildPadRequest ends with its encryptMessage.
     */
    private SecureChannelClient codec;
    /**
     * nonce and cookie are set by verifyResponse, and they stay set even when the tag check fails.
     */
    byte[] nonce;
    byte[] cookie;
    private static final String EMPTY = "";
    /**
     * Length of each value copied into keyValues.
     */
    private static final int KEY_SIZE = 32;
    /**
     * Length of each keyId, of macKey, of each hash round in deriveKeys, and of the device part of
     * the header.
     */
    private static final int HASH_LENGTH = 20;

    /**
     * Strips the codec layer, skips the first two bytes and decrypts the rest with aesKey and iv.
     * The plaintext holds a two-byte nonce length and the nonce, a two-byte cookie length and the
     * cookie, then a one-byte tag length and the tag. The HMAC under macKey must equal the tag; a
     * mismatch returns -105, otherwise 0. Example: an 8-byte nonce and a 4-byte cookie give a
     * 16-byte checked span, a tag length at offset 16 and the tag from offset 17.
     */
    protected int verifyResponse(byte[] data) throws IOException, DecodeException, Exception {
        int index = 0;
        byte[] decoded = this.codec.decryptMessage(data);
        byte[] data2 = new byte[decoded.length - 2];
        System.arraycopy(decoded, 2, data2, 0, decoded.length - 2);
        byte[] output = this.decryptBlock(data2);
        int nonceLength = ((output[index++] & 0xFF) << 8) + (output[index++] & 0xFF);
        this.nonce = new byte[nonceLength];
        System.arraycopy(output, index, this.nonce, 0, nonceLength);
        index += nonceLength;
        int cookieLength = ((output[index++] & 0xFF) << 8) + (output[index++] & 0xFF);
        this.cookie = new byte[cookieLength];
        System.arraycopy(output, index, this.cookie, 0, cookieLength);
        index += cookieLength;
        int tagLength = output[index++] & 0xFF;
        byte[] tag = new byte[tagLength];
        System.arraycopy(output, index, tag, 0, tagLength);
        // The span covers both length fields plus the nonce and cookie, which is exactly the
        // prefix of output up to the tag-length byte.
        byte[] checksum = new byte[2 + nonceLength + cookieLength + 2];
        System.arraycopy(output, 0, checksum, 0, checksum.length);
        byte[] calculated = this.codec.hmac(this.macKey, checksum);
        // matchBytes folds all byte pairs before deciding and does not stop at the first
        // difference.
        if (!this.matchBytes(tag, calculated)) {
            return -105;
        }
        return 0;
    }

    /**
     * Reads a codec-decoded reply whose last byte is a status code. Statuses 2 to 7 return -501,
     * -502, -504, -505, -506 or -507 and leave the key fields alone. Any other status parses the
     * reply from the front: version byte, two-byte key length, public key, two-byte block length
     * and key block. The block is then split into records and the method returns 0. A short reply,
     * or too few ';' separators, throws an index exception.
     */
    protected int parseMessage(byte[] data) throws IOException, DecodeException, Exception {
        int index = 0;
        byte[] decoded = this.codec.decryptMessage(data);
        TextUtil.clearWithBytes(CryptoException.decode(""), decoded);
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(decoded.length - 1).toString());
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(decoded.length).toString());
        // The status sits after the payload, so the parse below starts at index 0 and never reads
        // it as a field.
        this.statusCode = decoded[decoded.length - 1];
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(this.statusCode).toString());
        switch (this.statusCode) {
            case 2: {
                TextUtil.wipeText(CryptoException.decode(""));
                return -501;
            }
            case 3: {
                TextUtil.wipeText(CryptoException.decode(""));
                return -502;
            }
            case 4: {
                TextUtil.wipeText(CryptoException.decode(""));
                return -504;
            }
            case 5: {
                TextUtil.wipeText(CryptoException.decode(""));
                return -505;
            }
            case 6: {
                TextUtil.wipeText(CryptoException.decode(""));
                return -506;
            }
            case 7: {
                TextUtil.wipeText(CryptoException.decode(""));
                return -507;
            }
            default: {
                this.version = decoded[index];
                TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(this.version).toString());
                // keyLength is big-endian across bytes 1 and 2. The pre-increments leave index at
                // 2, and the bare increment moves it to 3, where the key starts.
                this.keyLength = (decoded[++index] & 0xFF) << 8;
                this.keyLength += decoded[++index] & 0xFF;
                ++index;
                TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(this.keyLength).toString());
                this.publicKey = new byte[this.keyLength];
                System.arraycopy(decoded, index, this.publicKey, 0, this.keyLength);
                index += this.keyLength;
                int blockLength = (decoded[index++] & 0xFF) << 8;
                blockLength += decoded[index++] & 0xFF;
                TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(blockLength).toString());
                // With a zero block length, keyBlock keeps any earlier value but is not read,
                // because the second check sets recordCount to 0.
                if (blockLength != 0) {
                    this.keyBlock = new byte[blockLength];
                    System.arraycopy(decoded, index, this.keyBlock, 0, blockLength);
                } else {
                    TextUtil.wipeText(CryptoException.decode(""));
                }
                if (blockLength != 0) {
                    index = 0;
                    // recordCount comes from the first two block bytes. Byte 2 is skipped, since
                    // recordData is copied from offset 3.
                    this.recordCount = (this.keyBlock[index++] & 0xFF) << 8;
                    this.recordCount += this.keyBlock[index++] & 0xFF;
                    this.records = new byte[this.recordCount][];
                    int offset = 0;
                    byte[] recordData = new byte[blockLength - 3];
                    System.arraycopy(this.keyBlock, 3, recordData, 0, recordData.length);
                    int recordIndex = 0;
                    // Example: with the record bytes a;b;c;d; and a count of 2, the scan stops at
                    // i = 4, which gives length 3 and the record a;b. It then resumes at 4 and
                    // gives c;d. The first ';' stays in the record and the second is dropped.
                    while (recordIndex < this.recordCount) {
                        // a record ends right after its second ';'
                        int i = offset;
                        int semiColonCount = 0;
                        while (semiColonCount < 2) {
                            if (recordData[i] == 59) {
                                ++semiColonCount;
                            }
                            ++i;
                        }
                        // Subtracting one drops the closing ';', and offset then moves past it.
                        int recordLength = i - offset - 1;
                        this.records[recordIndex] = new byte[recordLength];
                        System.arraycopy(recordData, offset, this.records[recordIndex], 0, recordLength);
                        ++recordIndex;
                        offset = i;
                    }
                } else {
                    this.recordCount = 0;
                }
                return 0;
            }
        }
    }

    /**
     * Reads the same layout as the success branch of parseMessage, with no status byte check:
     * version, length-prefixed public key and length-prefixed key block, split into records at
     * every second ';'. It returns nothing, so malformed input shows only as an index exception.
     */
    protected void parseKeyBlock(byte[] data) throws IOException, DecodeException, Exception {
        int index = 0;
        byte[] decoded = this.codec.decryptMessage(data);
        TextUtil.clearWithBytes(CryptoException.decode(""), decoded);
        this.version = decoded[index++];
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(decoded).toString());
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(this.version).toString());
        this.keyLength = (decoded[index++] & 0xFF) << 8;
        this.keyLength += decoded[index++] & 0xFF;
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(this.keyLength).toString());
        this.publicKey = new byte[this.keyLength];
        System.arraycopy(decoded, index, this.publicKey, 0, this.keyLength);
        index += this.keyLength;
        int blockLength = (decoded[index++] & 0xFF) << 8;
        blockLength += decoded[index++] & 0xFF;
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(blockLength).toString());
        if (blockLength != 0) {
            this.keyBlock = new byte[blockLength];
            System.arraycopy(decoded, index, this.keyBlock, 0, blockLength);
        } else {
            TextUtil.wipeText(CryptoException.decode(""));
        }
        if (blockLength != 0) {
            index = 0;
            this.recordCount = (this.keyBlock[index++] & 0xFF) << 8;
            this.recordCount += this.keyBlock[index++] & 0xFF;
            this.records = new byte[this.recordCount][];
            int offset = 0;
            byte[] recordData = new byte[blockLength - 3];
            System.arraycopy(this.keyBlock, 3, recordData, 0, recordData.length);
            int recordIndex = 0;
            // The record split matches parseMessage; see the worked example there.
            while (recordIndex < this.recordCount) {
                // a record ends right after its second ';'
                int i = offset;
                int semiColonCount = 0;
                while (semiColonCount < 2) {
                    if (recordData[i] == 59) {
                        ++semiColonCount;
                    }
                    ++i;
                }
                int recordLength = i - offset - 1;
                this.records[recordIndex] = new byte[recordLength];
                System.arraycopy(recordData, offset, this.records[recordIndex], 0, recordLength);
                ++recordIndex;
                offset = i;
            }
        } else {
            this.recordCount = 0;
        }
    }

    /**
     * Draws 48 random bytes and derives aesKey, iv and macKey from them. It then passes the same
     * bytes with publicKey to nativeEmeEncrypt, which fills a buffer of 256 bytes when the key's
     * lengthP exceeds 33 and of 128 bytes otherwise. The message is the 21-byte header, the marker
     * byte 89, a two-byte buffer length, the buffer, a one-byte length and the device key
     * encrypted under the new keys.
     */
    protected byte[] buildRequestY() throws IOException, DecodeException {
        int index = 0;
        byte[] header = this.buildKeyHeader();
        // These bytes seed the session keys, so each call replaces the keys of any earlier call.
        byte[] random = new RandomGenerator().nextBytes(48);
        this.deriveKeys(random);
        byte[] buffer = null;
        KeyParser parser = new KeyParser(this.publicKey);
        buffer = parser.lengthP > 33 ? new byte[256] : new byte[128];
        // A non-zero return only leads to a TextUtil call; the request is still built from the
        // buffer as it stands.
        if (KSNative.nativeEmeEncrypt(buffer, this.publicKey, this.publicKey.length, random, random.length) != 0) {
            TextUtil.clearText(CryptoException.decode(""));
        }
        // encryptBlock pads the 20-byte device key to 32 bytes, a size the single length byte at
        // the end can hold.
        byte[] encoded = this.encryptBlock(this.deviceKey());
        byte[] message = new byte[header.length + 1 + 2 + buffer.length + 1 + encoded.length];
        System.arraycopy(header, 0, message, 0, header.length);
        index += header.length;
        message[index++] = 89;
        // The buffer length is written big-endian, so 256 becomes the bytes 1 and 0.
        message[index++] = (byte) (buffer.length >> 8 & 0xFF);
        message[index++] = (byte) (buffer.length & 0xFF);
        System.arraycopy(buffer, 0, message, index, buffer.length);
        index += buffer.length;
        message[index++] = (byte) encoded.length;
        System.arraycopy(encoded, 0, message, index, encoded.length);
        return this.codec.encryptMessage(message);
    }

    /**
     * Builds the same request as buildRequestY with the marker byte 78 in place of 89. It draws
     * fresh random bytes, so it also replaces the session keys.
     */
    protected byte[] buildRequestN() throws IOException, DecodeException {
        int index = 0;
        byte[] header = this.buildKeyHeader();
        byte[] random = new RandomGenerator().nextBytes(48);
        this.deriveKeys(random);
        byte[] buffer = null;
        KeyParser parser = new KeyParser(this.publicKey);
        buffer = parser.lengthP > 33 ? new byte[256] : new byte[128];
        if (KSNative.nativeEmeEncrypt(buffer, this.publicKey, this.publicKey.length, random, random.length) != 0) {
            TextUtil.clearText(CryptoException.decode(""));
        }
        byte[] encoded = this.encryptBlock(this.deviceKey());
        byte[] message = new byte[header.length + 1 + 2 + buffer.length + 1 + encoded.length];
        System.arraycopy(header, 0, message, 0, header.length);
        index += header.length;
        message[index++] = 78;
        message[index++] = (byte) (buffer.length >> 8 & 0xFF);
        message[index++] = (byte) (buffer.length & 0xFF);
        System.arraycopy(buffer, 0, message, index, buffer.length);
        index += buffer.length;
        message[index++] = (byte) encoded.length;
        System.arraycopy(encoded, 0, message, index, encoded.length);
        return this.codec.encryptMessage(message);
    }

    /**
     * Signs data for the current messageType, hashes the path bytes and data with Checksum, and
     * sends both with the certificate file bytes. The inner layout is a two-byte signature length
     * and the signature, a two-byte certificate length and the certificate, then a one-byte hash
     * length and the hash. That block is encrypted with encryptBlock and framed as header,
     * two-byte length and ciphertext. The method returns null with error set to -102 when signing
     * or hashing throws.
     */
    protected byte[] encryptRequest(String filePath, byte[] data) throws IOException, DecodeException, Exception {
        int index = 0;
        byte[] header = this.buildKeyHeader();
        byte[] filePathBytes = Messages.toBytes(filePath + CryptoException.decode(""));
        TextUtil.clearWithBytes(CryptoException.decode(""), filePathBytes);
        byte[] certBytes = FileUtil.readAll(filePath + CryptoException.decode(""));
        // The signing length is 128 when the certificate's lengthP is at most 33, and 256
        // otherwise. It also picks keyIds over keyValues in types 4 and 20.
        int keyLength = new CertRecord(certBytes).createCertObject().lengthP <= 33 ? 128 : 256;
        byte[] signature = null;
        try {
            TextUtil.wipeTexts(CryptoException.decode(""), new StringBuilder().insert(0, CryptoException.decode("")).append(this.messageType).toString());
            TextUtil.wipeTexts(CryptoException.decode(""), new StringBuilder().insert(0, CryptoException.decode("")).append(this.version).toString());
            switch (this.messageType) {
                // Type -1 sends the path bytes in place of a signature.
                case -1: {
                    signature = new byte[filePathBytes.length];
                    System.arraycopy(filePathBytes, 0, signature, 0, filePathBytes.length);
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    if (this.version == 1) {
                        signature = NativeSigner.sign(this.certs[0], filePath, data, keyLength, false);
                        break;
                    }
                    signature = NativeSigner.signOther(this.certs[0], filePath, data, keyLength, false);
                    break;
                }
                case 4: {
                    // A 128-byte signing length uses the 20-byte key id, and 256 uses the 32-byte
                    // key value.
                    byte[] keyId = keyLength == 128 ? this.keyIds[0] : this.keyValues[0];
                    if (this.version == 1) {
                        signature = NativeSigner.sign(keyId, filePath, data, keyLength, true);
                        break;
                    }
                    signature = NativeSigner.signOther(keyId, filePath, data, keyLength, true);
                    break;
                }
                case 17:
                case 18:
                case 19: {
                    // Example: two entries with 128-byte signatures need 2 × (128 + 2) = 260 bytes
                    // plus one count byte, 261 in all.
                    byte[][] signatures = new byte[this.entryCount][];
                    int totalSignatureLength = 0;
                    int signatureIndex = 0;
                    while (signatureIndex < this.entryCount) {
                        if (this.version == 1) {
                            signatures[signatureIndex] = NativeSigner.sign(this.certs[signatureIndex], filePath, data, keyLength, false);
                        } else {
                            signatures[signatureIndex] = NativeSigner.signOther(this.certs[signatureIndex], filePath, data, keyLength, false);
                        }
                        totalSignatureLength += signatures[signatureIndex].length;
                        totalSignatureLength += 2;
                        ++signatureIndex;
                    }
                    signature = new byte[totalSignatureLength + 1];
                    // entryCount was read from a single byte in loadKeys, so the cast keeps its
                    // value.
                    signature[index++] = (byte) this.entryCount;
                    for (int j = 0; j < this.entryCount; ++j) {
                        // Each signature is preceded by its big-endian two-byte length.
                        signature[index++] = (byte) (signatures[j].length >>> 8 & 0xFF);
                        signature[index++] = (byte) (signatures[j].length & 0xFF);
                        System.arraycopy(signatures[j], 0, signature, index, signatures[j].length);
                        index += signatures[j].length;
                    }
                    break;
                }
                // Uses the same packing as types 17 to 19, but signs with one key per entry,
                // chosen by keyLength as in type 4.
                case 20: {
                    byte[][] signatures = new byte[this.entryCount][];
                    int totalSignatureLength = 0;
                    int signatureIndex = 0;
                    while (signatureIndex < this.entryCount) {
                        byte[] keyId = keyLength == 128 ? this.keyIds[signatureIndex] : this.keyValues[signatureIndex];
                        if (this.version == 1) {
                            signatures[signatureIndex] = NativeSigner.sign(keyId, filePath, data, keyLength, true);
                        } else {
                            signatures[signatureIndex] = NativeSigner.signOther(keyId, filePath, data, keyLength, true);
                        }
                        totalSignatureLength += signatures[signatureIndex].length;
                        totalSignatureLength += 2;
                        ++signatureIndex;
                    }
                    signature = new byte[totalSignatureLength + 1];
                    signature[index++] = (byte) this.entryCount;
                    for (int j = 0; j < this.entryCount; ++j) {
                        signature[index++] = (byte) (signatures[j].length >>> 8 & 0xFF);
                        signature[index++] = (byte) (signatures[j].length & 0xFF);
                        System.arraycopy(signatures[j], 0, signature, index, signatures[j].length);
                        index += signatures[j].length;
                    }
                }
            }
        } catch (Exception ex) {
            TextUtil.wipeTexts(CryptoException.decode(""), CryptoException.decode(""));
            this.error = -102;
            return null;
        }
        Checksum checksum = new Checksum();
        try {
            // data is zeroed in place after hashing, so the caller's array holds only zeros once
            // this step succeeds.
            checksum.update(filePathBytes, data);
            if (data != null && data.length > 0) {
                int i = 0;
                while (i < data.length) {
                    data[i] = 0;
                    ++i;
                }
            }
        } catch (Exception e) {
            TextUtil.wipeTexts(CryptoException.decode(""), CryptoException.decode(""));
            this.error = -102;
            return null;
        }
        byte[] hash = checksum.digest.doFinal();
        // A messageType with no case leaves signature null, and the method returns here without
        // setting error.
        if (signature == null) return null;
        byte[] requestData = new byte[2 + signature.length + 2 + certBytes.length + 1 + hash.length];
        index = 0;
        requestData[index++] = (byte) (signature.length >>> 8 & 0xFF);
        requestData[index++] = (byte) (signature.length & 0xFF);
        System.arraycopy(signature, 0, requestData, index, signature.length);
        index += signature.length;
        requestData[index++] = (byte) (certBytes.length >>> 8 & 0xFF);
        requestData[index++] = (byte) (certBytes.length & 0xFF);
        System.arraycopy(certBytes, 0, requestData, index, certBytes.length);
        index += certBytes.length;
        // The hash length takes a single byte, unlike the two-byte lengths before it.
        requestData[index++] = (byte) (hash.length & 0xFF);
        System.arraycopy(hash, 0, requestData, index, hash.length);
        index += hash.length;
        byte[] encoded = this.encryptBlock(requestData);
        // The outer length counts only the ciphertext bytes, not the header.
        byte[] message = new byte[header.length + 2 + encoded.length];
        index = 0;
        System.arraycopy(header, 0, message, 0, header.length);
        index += header.length;
        message[index++] = (byte) (encoded.length >>> 8 & 0xFF);
        message[index++] = (byte) (encoded.length & 0xFF);
        System.arraycopy(encoded, 0, message, index, encoded.length);
        index += encoded.length;
        return this.codec.encryptMessage(message);
    }

    /**
     * Takes messageType from byte 0 of the codec-decoded message, skips bytes 1 and 2, and
     * decrypts the rest with aesKey and iv. The plaintext goes to loadKeys. It differs from
     * loadMessage only in its TextUtil calls.
     */
    protected void parseHeader(byte[] data) throws IOException, DecodeException {
        int index = 0;
        byte[] decoded = this.codec.decryptMessage(data);
        byte[] encrypted = new byte[decoded.length - 3];
        TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(decoded).toString());
        System.arraycopy(decoded, 3, encrypted, 0, decoded.length - 3);
        // Needs the keys from deriveKeys. Decrypting before messageType is read makes no
        // difference, since loadKeys receives both afterwards.
        byte[] decrypted = this.decryptBlock(encrypted);
        this.messageType = (byte) (decoded[index++] & 0xFF);
        TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.messageType).toString());
        this.loadKeys(decrypted);
        TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(decrypted).toString());
    }

    /**
     * Removes only the codec layer and changes no field.
     */
    protected byte[] decodeBytes(byte[] data) throws IOException, DecodeException {
        return this.codec.decryptMessage(data);
    }

    /**
     * Sends the 21-byte header alone; buildEmptyRequest and buildSessionRequest build the same
     * bytes.
     */
    protected byte[] buildPlainRequest() throws IOException, DecodeException {
        byte[] header = this.buildKeyHeader();
        return this.codec.encryptMessage(header);
    }

    /**
     * Frames text as header, two-byte big-endian length and the string's bytes in the platform
     * default charset. It adds no AES layer, only the codec. A null string gives a length of 0 and
     * no payload, so the message is the header plus two zero bytes.
     */
    protected byte[] buildStringPayload(String data) throws IOException, DecodeException {
        int index = 0;
        byte[] header = this.buildKeyHeader();
        if (data != null) {
            byte[] dataBytes = data.getBytes();
            TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(data).toString());
            TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(header.length).toString());
            byte[] message = new byte[header.length + 2 + dataBytes.length];
            System.arraycopy(header, 0, message, 0, header.length);
            index += header.length;
            // The length counts bytes rather than characters, and a length above 65535 loses its
            // high bits in these two bytes.
            message[index++] = (byte) (dataBytes.length >> 8 & 0xFF);
            message[index++] = (byte) (dataBytes.length & 0xFF);
            System.arraycopy(dataBytes, 0, message, index, dataBytes.length);
            index += dataBytes.length;
            TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(dataBytes.length).toString());
            TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(message.length).toString());
            return this.codec.encryptMessage(message);
        }
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(data).toString());
        TextUtil.wipeText(new StringBuilder().insert(0, CryptoException.decode("")).append(header.length).toString());
        byte[] message = new byte[header.length + 2];
        System.arraycopy(header, 0, message, 0, header.length);
        index += header.length;
        message[index++] = 0;
        message[index++] = 0;
        return this.codec.encryptMessage(message);
    }

    /**
     * Returns whatever codec.processHandshake gives for the data.
     */
    protected int readInt(byte[] data) throws IOException, DecodeException {
        return this.codec.processHandshake(data);
    }

    /**
     * Sets DeviceInfo up from the context, which deviceKey and buildKeyHeader read later.
     */
    public SecureSession(Context context) {
        this.error = 0;
        this.codec = new SecureChannelClient();
        DeviceInfo.initialize(context);
    }

    /**
     * Sets DeviceInfo up from the path and context.
     */
    public SecureSession(String path, Context context) {
        this.error = 0;
        this.codec = new SecureChannelClient();
        DeviceInfo.init(path, context);
    }

    /**
     * Leaves DeviceInfo as it is, so headers use whatever it already held.
     */
    public SecureSession() {
        this.error = 0;
        this.codec = new SecureChannelClient();
    }

    /**
     * Returns 0 for an empty array and -1 otherwise; a null array throws NullPointerException.
     */
    public int checkEmpty(byte[] data) throws IOException, DecodeException {
        if (data.length == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Adds only the codec layer.
     */
    protected byte[] encodeBytes(byte[] data) throws IOException, DecodeException {
        return this.codec.encryptMessage(data);
    }

    /**
     * Builds the same bytes as buildPlainRequest.
     */
    protected byte[] buildEmptyRequest() throws IOException, DecodeException {
        byte[] header = this.buildKeyHeader();
        return this.codec.encryptMessage(header);
    }

    /**
     * Returns the header followed by five zero bytes, 26 in all. Unlike the other builders, it
     * does not pass the result through the codec.
     */
    protected byte[] buildPadRequest() throws IOException, DecodeException {
        byte[] header = this.buildKeyHeader();
        byte[] data = new byte[header.length + 5];
        System.arraycopy(header, 0, data, 0, header.length);
        return data;
    }

    /**
     * Returns the result of codec.computeSharedSecret unchanged.
     */
    protected byte[] randomBytes() throws IOException, DecodeException {
        return this.codec.computeSharedSecret();
    }

    /**
     * Decrypts through AesCbc with aesKey and iv and returns the plaintext with its padding bytes
     * still attached. Callers read length-prefixed fields, so the trailing padding goes unread. A
     * null result from AesCbc returns null.
     */
    private byte[] decryptBlock(byte[] data) {
        byte[] output = null;
        try {
            AesCbc aes = new AesCbc();
            output = aes.decrypt(data, this.iv, this.aesKey);
            if (output == null) {
                return null;
            }
        } catch (Exception e) {
            e.toString();
        }
        // A last byte above 16 cannot be a padding length from encryptBlock, which writes 1 to 16.
        // It only triggers a TextUtil call.
        if (output[output.length - 1] > 16) {
            TextUtil.wipeText(CryptoException.decode(""));
        }
        return output;
    }

    /**
     * Returns 20 bytes: the device id when it is 10, 11 or 12 bytes long, filled out with spaces
     * (byte 32). An id of any other length yields 20 spaces. Example: an 11-byte id gives the 11
     * id bytes followed by 9 spaces. The id is also stored in deviceId.
     */
    private byte[] deviceKey() {
        byte[] result = null;
        this.deviceId = DeviceInfo.getDeviceId();
        // Uses the platform default charset; a null id throws NullPointerException.
        byte[] deviceIdBytes = this.deviceId.getBytes();
        byte[] paddedId = new byte[20];
        for (int i = paddedId.length - 1; i >= 0; --i) {
            paddedId[i] = 32;
        }
        if (deviceIdBytes.length == 10) {
            System.arraycopy(deviceIdBytes, 0, paddedId, 0, deviceIdBytes.length);
            result = paddedId;
        } else if (deviceIdBytes.length == 11) {
            System.arraycopy(deviceIdBytes, 0, paddedId, 0, deviceIdBytes.length);
            result = paddedId;
        } else if (deviceIdBytes.length == 12) {
            System.arraycopy(deviceIdBytes, 0, paddedId, 0, deviceIdBytes.length);
            result = paddedId;
        } else {
            result = paddedId;
        }
        return result;
    }

    /**
     * Fills the key fields from a decrypted block according to messageType, with big-endian
     * two-byte lengths unless noted. Types -1, 1 and 2 hold one length-prefixed certificate, and
     * type 3 adds a length-prefixed extraData. Type 4 and types 17 to 20 skip two leading bytes,
     * and unlisted types change nothing. A block shorter than its lengths claim throws an index
     * exception.
     */
    private void loadKeys(byte[] data) {
        int index = 0;
        TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(data).toString());
        switch (this.messageType) {
            // Type -1 is the byte 0xFF read from the message.
            case -1: {
                this.certs = new byte[1][];
                int length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.certs[0] = new byte[length];
                System.arraycopy(data, index, this.certs[0], 0, this.certs[0].length);
                index += this.certs[0].length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.certs).toString());
                break;
            }
            case 1: {
                this.certs = new byte[1][];
                int length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.certs[0] = new byte[length];
                System.arraycopy(data, index, this.certs[0], 0, this.certs[0].length);
                index += this.certs[0].length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.certs).toString());
                break;
            }
            case 2: {
                this.certs = new byte[1][];
                int length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.certs[0] = new byte[length];
                System.arraycopy(data, index, this.certs[0], 0, this.certs[0].length);
                index += this.certs[0].length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.certs).toString());
                break;
            }
            case 3: {
                this.certs = new byte[1][];
                int length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.certs[0] = new byte[length];
                System.arraycopy(data, index, this.certs[0], 0, this.certs[0].length);
                index += this.certs[0].length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.certs).toString());
                length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.extraData = new byte[length];
                System.arraycopy(data, index, this.extraData, 0, this.extraData.length);
                index += this.extraData.length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.extraData).toString());
                break;
            }
            // Type 4: a 20-byte key id, a 32-byte key value, then extraData, so the block spans 2
            // + 20 + 32 + 2 bytes plus the extraData length.
            case 4: {
                // key material starts after the first two bytes
                index = 2;
                this.keyIds = new byte[1][];
                this.keyValues = new byte[1][];
                this.keyIds[0] = new byte[HASH_LENGTH];
                this.keyValues[0] = new byte[KEY_SIZE];
                System.arraycopy(data, index, this.keyIds[0], 0, HASH_LENGTH);
                index += HASH_LENGTH;
                System.arraycopy(data, index, this.keyValues[0], 0, KEY_SIZE);
                index += KEY_SIZE;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.keyIds).toString());
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.keyValues).toString());
                int length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.extraData = new byte[length];
                System.arraycopy(data, index, this.extraData, 0, this.extraData.length);
                index += this.extraData.length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.extraData).toString());
                break;
            }
            // Types 17 and 18: a count byte, then that many length-prefixed certificates. Type 19
            // adds extraData after them.
            case 17: {
                // entry count is stored at offset 2
                index = 2;
                this.entryCount = data[index++] & 0xFF;
                this.certs = new byte[this.entryCount][];
                for (int i = 0; i < this.entryCount; ++i) {
                    int length = (data[index++] & 0xFF) << 8;
                    length += data[index++] & 0xFF;
                    this.certs[i] = new byte[length];
                    System.arraycopy(data, index, this.certs[i], 0, this.certs[i].length);
                    index += this.certs[i].length;
                }
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.certs).toString());
                break;
            }
            case 18: {
                index = 2;
                this.entryCount = data[index++] & 0xFF;
                this.certs = new byte[this.entryCount][];
                for (int i = 0; i < this.entryCount; ++i) {
                    int length = (data[index++] & 0xFF) << 8;
                    length += data[index++] & 0xFF;
                    this.certs[i] = new byte[length];
                    System.arraycopy(data, index, this.certs[i], 0, this.certs[i].length);
                    index += this.certs[i].length;
                }
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.certs).toString());
                break;
            }
            case 19: {
                index = 2;
                this.entryCount = data[index++] & 0xFF;
                this.certs = new byte[this.entryCount][];
                for (int i = 0; i < this.entryCount; ++i) {
                    int length = (data[index++] & 0xFF) << 8;
                    length += data[index++] & 0xFF;
                    this.certs[i] = new byte[length];
                    System.arraycopy(data, index, this.certs[i], 0, this.certs[i].length);
                    index += this.certs[i].length;
                }
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.certs).toString());
                int length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.extraData = new byte[length];
                System.arraycopy(data, index, this.extraData, 0, this.extraData.length);
                index += this.extraData.length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.extraData).toString());
                break;
            }
            // Type 20: a count byte, then one entry per count, each taking 2 + 20 + 32 = 54 bytes,
            // with extraData after the last entry.
            case 20: {
                index = 2;
                this.entryCount = data[index++] & 0xFF;
                this.keyIds = new byte[this.entryCount][];
                this.keyValues = new byte[this.entryCount][];
                for (int i = 0; i < this.entryCount; ++i) {
                    // each entry has a two-byte prefix before its key material
                    index += 2;
                    this.keyIds[i] = new byte[HASH_LENGTH];
                    this.keyValues[i] = new byte[KEY_SIZE];
                    System.arraycopy(data, index, this.keyIds[i], 0, HASH_LENGTH);
                    index += HASH_LENGTH;
                    System.arraycopy(data, index, this.keyValues[i], 0, KEY_SIZE);
                    index += KEY_SIZE;
                }
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.keyIds).toString());
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.keyValues).toString());
                int length = (data[index++] & 0xFF) << 8;
                length += data[index++] & 0xFF;
                this.extraData = new byte[length];
                System.arraycopy(data, index, this.extraData, 0, this.extraData.length);
                index += this.extraData.length;
                TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(this.extraData).toString());
            }
        }
    }

    /**
     * Repeats the steps of parseHeader: type from byte 0, bytes 1 and 2 skipped, the remainder
     * decrypted with the session keys and passed to loadKeys.
     */
    protected void loadMessage(byte[] data) throws IOException, DecodeException {
        int index = 0;
        byte[] decoded = this.codec.decryptMessage(data);
        byte[] encrypted = new byte[decoded.length - 3];
        System.arraycopy(decoded, 3, encrypted, 0, decoded.length - 3);
        byte[] decrypted = this.decryptBlock(encrypted);
        this.messageType = (byte) (decoded[index++] & 0xFF);
        this.loadKeys(decrypted);
        TextUtil.wipeTexts(EMPTY, new StringBuilder().insert(0, CryptoException.decode("")).append(decrypted).toString());
    }

    /**
     * Pads to a multiple of 16 by appending n copies of the byte n, where n = 16 - length mod 16.
     * n runs from 1 to 16, so an aligned input gains a full block: 20 bytes get 12 bytes of 12,
     * and 32 bytes get 16 bytes of 16. The padded data goes through AesCbc with aesKey and iv, and
     * null is returned if that throws.
     */
    private byte[] encryptBlock(byte[] data) {
        byte[] output = null;
        int paddingLength = 16 - data.length % 16;
        byte[] paddedData = new byte[data.length + paddingLength];
        System.arraycopy(data, 0, paddedData, 0, data.length);
        int i = 0;
        while (i < paddingLength) {
            paddedData[data.length + i] = (byte) paddingLength;
            ++i;
        }
        try {
            AesCbc aes = new AesCbc();
            output = aes.encrypt(paddedData, this.iv, this.aesKey);
        } catch (Exception e) {
            e.toString();
        }
        return output;
    }

    /**
     * Builds 21 bytes: DeviceInfo's seed byte, then the 20 bytes from deviceKey.
     */
    private byte[] buildKeyHeader() {
        byte[] key = this.deviceKey();
        byte[] header = new byte[1 + HASH_LENGTH];
        header[0] = DeviceInfo.getSeed();
        System.arraycopy(key, 0, header, 1, HASH_LENGTH);
        return header;
    }

    /**
     * Hashes with Sha1Digest three times in a chain: round1 hashes the input, round2 hashes round1
     * and round3 hashes round2, giving 60 bytes. Bytes 0 to 15 become aesKey, 16 to 31 become iv,
     * and 32 to 51 become macKey; the last 8 are not copied. It always returns 1.
     */
    private int deriveKeys(byte[] input) {
        Sha1Digest sha1 = new Sha1Digest();
        byte[] round1 = sha1.digest(input);
        byte[] round2 = sha1.digest(round1);
        byte[] round3 = sha1.digest(round2);
        byte[] combined = new byte[HASH_LENGTH * 3];
        System.arraycopy(round1, 0, combined, 0, HASH_LENGTH);
        System.arraycopy(round2, 0, combined, HASH_LENGTH, HASH_LENGTH);
        System.arraycopy(round3, 0, combined, HASH_LENGTH * 2, HASH_LENGTH);
        System.arraycopy(combined, 0, this.aesKey, 0, 16);
        System.arraycopy(combined, 16, this.iv, 0, 16);
        System.arraycopy(combined, 32, this.macKey, 0, HASH_LENGTH);
        return 1;
    }

    /**
     * Converts the string with Messages.toBytes, encrypts it under the session keys and frames it
     * as header, two-byte ciphertext length and ciphertext. Unlike buildStringPayload, it needs
     * deriveKeys to have run.
     */
    protected byte[] buildStringRequest(String data) throws IOException, DecodeException {
        int index = 0;
        byte[] header = this.buildKeyHeader();
        byte[] encrypted = this.encryptBlock(Messages.toBytes(data + CryptoException.decode("")));
        byte[] block = new byte[header.length + 2 + encrypted.length];
        System.arraycopy(header, 0, block, 0, header.length);
        index += header.length;
        block[index++] = (byte) (encrypted.length >> 8 & 0xFF);
        block[index++] = (byte) (encrypted.length & 0xFF);
        System.arraycopy(encrypted, 0, block, index, encrypted.length);
        return this.codec.encryptMessage(block);
    }

    protected int getError() {
        return this.error;
    }

    /**
     * Reads a two-byte big-endian length and copies that many bytes into sessionData. Bytes past
     * them are ignored, and the result is always 0. A length that runs past the message throws an
     * index exception.
     */
    protected int parseSession(byte[] data) throws IOException, DecodeException, Exception {
        int index = 0;
        byte[] decoded = this.codec.decryptMessage(data);
        int dataLength = (decoded[index++] & 0xFF) << 8;
        dataLength += decoded[index++] & 0xFF;
        this.sessionData = new byte[dataLength];
        System.arraycopy(decoded, index, this.sessionData, 0, dataLength);
        return 0;
    }

    /**
     * Builds the same bytes as buildPlainRequest.
     */
    protected byte[] buildSessionRequest() throws IOException, DecodeException, Exception {
        byte[] header = this.buildKeyHeader();
        return this.codec.encryptMessage(header);
    }

    /**
     * A length mismatch returns false at once. Otherwise every byte pair is XORed into diff, which
     * is checked once after the loop, so the loop never stops early.
     */
    private boolean matchBytes(byte[] first, byte[] second) {
        if (first.length != second.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < first.length; ++i) {
            diff |= first[i] ^ second[i];
        }
        return diff == 0;
    }

    /**
     * Returns -101 when the codec-decoded message starts with the byte 1, and 0 otherwise. An
     * empty message throws an index exception.
     */
    protected int checkVersion(byte[] data) throws IOException, DecodeException {
        byte[] decoded = this.codec.decryptMessage(data);
        if (decoded[0] == 1) {
            return -101;
        }
        return 0;
    }
}
