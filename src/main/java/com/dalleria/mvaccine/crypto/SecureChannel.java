/*
 * Runs the server side of a small record-based handshake and then protects application messages
 * with the keys it derives. init loads a certificate and a password-protected RSA key into static
 * fields shared by every instance, so the first successful init fixes them for the whole JVM.
 * process takes a client hello. When the 20-byte certificate hash in the hello does not match, it
 * answers with the certificate. Otherwise it RSA-decrypts the client's secret, derives six keys
 * and returns a MAC-tagged server reply. After that, encryptMessage and decryptRecord wrap and
 * unwrap sequence-numbered, padded records encrypted through AesCbc and authenticated with HMAC,
 * and the Base64 methods wrap these for text transport.
 */
package com.dalleria.mvaccine.crypto;

import com.solrelia.smartmedic.core.AutoConnections;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

public final class SecureChannel {
    static final String emptyTag = "";
    static final String emptyMarker = "";
    /**
     * Value of a system property, used by the two-argument constructor as the separator between
     * basePath and the appended suffixes.
     */
    static final String systemProperty = System.getProperty(CryptoException.decodeMessage(""));
    /**
     * Set once init has loaded the key material; it is shared by all instances, so later init
     * calls are ignored even when given other paths.
     */
    public static boolean initialized = false;
    /**
     * Length of the server random generated in encryptRecord; it is static, so setKeyLength
     * affects every channel. With the default 20 and the largest allowed session id, the server
     * reply uses 99 of its 200-byte buffer.
     */
    public static int keyLength = 20;
    private static byte[] certificate = null;
    /**
     * SHA-1 of the certificate; a client that sends these 20 bytes in its hello is taken to hold
     * the certificate already.
     */
    private static byte[] sessionKey = null;
    /**
     * RSA private key parsed in init and used by parseHandshake to decrypt the client's secret.
     */
    private static RsaPrivateKey responseKey = null;
    byte[] sessionId;
    byte[] clientRandom;
    byte[] serverRandom;
    /**
     * Secret recovered from the client hello; it is the input to key derivation in encryptRecord.
     */
    byte[] sharedSecret = null;
    byte[] clientKey = null;
    /**
     * The six keys are cut from the 104 derived bytes in encryptRecord. macKey verifies incoming
     * records and serverMacKey tags the handshake reply and outgoing records. decKey with encIv
     * encrypts outgoing records, and encKey with ivKey decrypts incoming ones.
     */
    byte[] macKey = null;
    byte[] serverMacKey = null;
    byte[] encKey = null;
    byte[] decKey = null;
    byte[] ivKey = null;
    byte[] encIv = null;
    /**
     * Highest sequence number accepted and last sequence number sent; both reset to zero when keys
     * are derived, so the first record sent carries 1.
     */
    int receivedCounter = 0;
    int sentCounter = 0;
    public BerCodec cipher;

    public SecureChannel(String certPath, String keyPath, String password) throws IOException, DecodeException {
        this.cipher = new BerCodec();
        this.init(certPath, keyPath, password);
    }

    public SecureChannel(String basePath, String password) throws IOException, DecodeException {
        this.cipher = new BerCodec();
        // Builds both the certificate path and the key path from basePath and the separator in
        // systemProperty, then delegates to init.
        StringBuilder certSb = new StringBuilder().insert(0, basePath);
        String sep = systemProperty;
        this.init(certSb.append(sep).append("").toString(), new StringBuilder().insert(0, basePath).append(sep).append("").toString(), password);
    }

    /**
     * Reads both files and unlocks the key data with the password through Checksum.compute; a null
     * result is turned into a DecodeException. It then records the certificate hash. initialized
     * is set last, so a failure part way leaves it false and a later call tries again.
     */
    public void init(String certPath, String keyPath, String password) throws IOException, DecodeException {
        if (initialized) {
            return;
        }
        certificate = FileUtil.readAll(certPath);
        byte[] keyData = FileUtil.readAll(keyPath);
        byte[] parsedKey = new Checksum().compute(keyData, password);
        if (parsedKey == null) {
            throw new DecodeException(AutoConnections.decode(""));
        }
        this.setPublicKey(parsedKey);
        SecureChannel.sessionKey = this.hash(certificate);
        initialized = true;
    }

    private byte[] buildCertificateMessage() {
        // Size is a 5-byte header, one session id length byte, the id, a 0x01 tag, a 2-byte
        // certificate length and the certificate. For example, a 16-byte id and a 500-byte
        // certificate give 525 bytes with a body length of 520.
        byte[] msg = new byte[this.sessionId.length + 6 + 1 + 2 + certificate.length];
        msg[5] = (byte) this.sessionId.length;
        System.arraycopy(this.sessionId, 0, msg, 6, this.sessionId.length);
        int offset = 6 + this.sessionId.length;
        msg[offset++] = 0x01;
        msg[offset++] = (byte) ((certificate.length >> 8) & 0xFF);
        msg[offset++] = (byte) (certificate.length & 0xFF);
        System.arraycopy(certificate, 0, msg, offset, certificate.length);
        offset += certificate.length;
        // record header: type, version and body length
        msg[0] = 0x0A;
        msg[1] = 0x02;
        msg[2] = 0x00;
        // The body length excludes the five header bytes.
        int bodyLen = offset - 5;
        msg[3] = (byte) ((bodyLen >>> 8) & 0xFF);
        msg[4] = (byte) (bodyLen & 0xFF);
        return msg;
    }

    /**
     * A -100 from parseHandshake means the certificate hash did not match, so the certificate is
     * sent instead of a key-exchange reply. Any other return means sharedSecret is set, and the
     * full reply is built from the same input.
     */
    public byte[] process(byte[] data) throws IOException, DecodeException {
        if (this.parseHandshake(data) == -100) {
            return this.buildCertificateMessage();
        }
        return this.encryptRecord(data);
    }

    /**
     * Validates a client hello and returns -100 when the certificate hash differs, or 1 once
     * sharedSecret holds the RSA-decrypted secret. The layout is type 0x01, version 0x02, one
     * unchecked byte, a 2-byte length in 1..1024, 0x02, an unchecked byte, the id length (at most
     * 32) and the id. These are followed by tag 0x01, the three fixed bytes 01 21 00, the 20-byte
     * hash, a one-byte length and the encrypted secret.
     */
    public int parseHandshake(byte[] data) throws IOException, DecodeException {
        int len;
        if (data == null) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }
        // Covers the eight fixed bytes read up to the id length.
        checkRange(data, 0, 8);
        if (data[0] != 0x01) {
            throw new DecodeException(AutoConnections.decode(emptyTag) + data[0]);
        }
        if (data[1] != 0x02) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag) + data[1]);
        }
        len = ((data[4] & 0xFF) | ((data[3] & 0xFF) << 8));
        if (len <= 0 || len > 1024) {
            throw new DecodeException(AutoConnections.decode(emptyTag) + len);
        }
        if (data[5] != 0x02) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag) + data[5]);
        }
        int idLen = data[7] & 0xFF;
        this.sessionId = new byte[idLen];
        if (idLen > 32) {
            throw new DecodeException(AutoConnections.decode(emptyTag) + idLen);
        }
        // Covers the id plus the tag byte and the three fixed bytes read next; for example, idLen
        // 16 needs bytes 8 to 27.
        checkRange(data, 8, idLen + 4);
        System.arraycopy(data, 8, this.sessionId, 0, idLen);
        int i = 8 + idLen;
        int tag = data[i] & 0xFF;
        i++;
        if (tag != 0x01) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag) + tag);
        }
        if (data[i] != 0x01 || data[i + 1] != 0x21 || data[i + 2] != 0x00) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }
        // The three fixed bytes are kept as clientRandom and echoed back in encryptRecord.
        this.clientRandom = new byte[3];
        this.clientRandom[0] = data[i++];
        this.clientRandom[1] = data[i++];
        this.clientRandom[2] = data[i++];
        checkRange(data, i, 20);
        // compareRange checks the next 20 bytes against sessionKey; a nonzero result is treated as
        // a mismatch.
        int certLen = this.cipher.compareRange(sessionKey, 0, data, i, 20);
        if (certLen != 0) {
            return -100;
        }
        i += 20;
        checkRange(data, i, 1);
        // A single length byte, so the encrypted secret is at most 255 bytes.
        certLen = data[i] & 0xFF;
        checkRange(data, i + 1, certLen);
        byte[] encrypted = new byte[certLen];
        System.arraycopy(data, i + 1, encrypted, 0, certLen);
        this.sharedSecret = new RsaCodec().decryptPrivate(responseKey, encrypted);
        i = 1;
        return i;
    }

    /**
     * Builds the server reply to an accepted hello and derives the session keys from sharedSecret,
     * so parseHandshake must first have returned 1 on the same data. data is that hello record.
     * Its body after the 5-byte header is hashed together with the reply and tagged with
     * serverMacKey, which binds both messages.
     */
    public byte[] encryptRecord(byte[] data) throws IOException, DecodeException {
        // Build response handshake
        int offset = 0;
        byte[] response = new byte[200];
        response[offset++] = 0x02;
        response[offset++] = 0x00;
        response[offset++] = (byte) this.sessionId.length;
        System.arraycopy(this.sessionId, 0, response, offset, this.sessionId.length);
        offset += this.sessionId.length;

        RandomGenerator random = new RandomGenerator();
        this.serverRandom = random.nextBytes(keyLength);
        response[offset++] = (byte) keyLength;
        System.arraycopy(this.serverRandom, 0, response, offset, keyLength);
        offset += keyLength;

        System.arraycopy(this.clientRandom, 0, response, offset, 3);
        offset += 3;

        byte[] clientRand = random.nextBytes(20);
        System.arraycopy(clientRand, 0, response, offset, 20);
        offset += 20;

        // Seed for key derivation: id length and id, server random length and random, and the 20
        // fresh random bytes. All of them also appear in the reply, so the peer can rebuild the
        // seed.
        byte[] hmacInput = new byte[this.sessionId.length + 1 + 1 + this.serverRandom.length + 20];
        int ofs = 0;
        hmacInput[ofs++] = (byte) this.sessionId.length;
        System.arraycopy(this.sessionId, 0, hmacInput, ofs, this.sessionId.length);
        ofs += this.sessionId.length;
        hmacInput[ofs++] = (byte) this.serverRandom.length;
        System.arraycopy(this.serverRandom, 0, hmacInput, ofs, this.serverRandom.length);
        ofs += this.serverRandom.length;
        System.arraycopy(clientRand, 0, hmacInput, ofs, 20);

        // The HMAC of sharedSecret over the seed becomes the key for expandKey. expandKey yields
        // 120 bytes, of which the first 104 are split as 20+20+16+16+16+16.
        byte[] hmac = this.hmac(this.sharedSecret, hmacInput);
        byte[] hmacExp = this.expandKey(104, hmac, hmacInput);

        this.macKey = new byte[20];
        this.serverMacKey = new byte[20];
        this.encKey = new byte[16];
        this.decKey = new byte[16];
        this.ivKey = new byte[16];
        this.encIv = new byte[16];

        System.arraycopy(hmacExp, 0, this.macKey, 0, 20);
        System.arraycopy(hmacExp, 20, this.serverMacKey, 0, 20);
        System.arraycopy(hmacExp, 40, this.encKey, 0, 16);
        System.arraycopy(hmacExp, 56, this.decKey, 0, 16);
        System.arraycopy(hmacExp, 72, this.ivKey, 0, 16);
        System.arraycopy(hmacExp, 88, this.encIv, 0, 16);

        // New keys start a new sequence space, so both counters restart.
        this.receivedCounter = 0;
        this.sentCounter = 0;

        int respLen = offset;
        // Hash input is the hello body (data without its 5-byte header) followed by the reply
        // built so far, before the tag is appended.
        byte[] concat = new byte[respLen + data.length - 5];
        System.arraycopy(data, 5, concat, 0, data.length - 5);
        System.arraycopy(response, 0, concat, data.length - 5, respLen);
        byte[] hash = this.hash(concat);
        byte[] sig = this.hmac(this.serverMacKey, hash);

        // The 20-byte tag is written into the same buffer right after the reply body.
        System.arraycopy(sig, 0, response, respLen, 20);
        respLen += 20;

        byte[] outputWithHeader = new byte[5 + respLen];
        outputWithHeader[0] = 0x02;
        outputWithHeader[1] = 0x02;
        outputWithHeader[2] = 0x00;
        outputWithHeader[3] = (byte) ((respLen >> 8) & 0xFF);
        outputWithHeader[4] = (byte) (respLen & 0xFF);
        System.arraycopy(response, 0, outputWithHeader, 5, respLen);
        return outputWithHeader;
    }

    /**
     * Wraps one message as a type 0x03 record. The plaintext is a 4-byte sequence number, a 2-byte
     * length, the data and 1 to 16 pad bytes, each holding the pad count. For example, 10 data
     * bytes give 16, so a full 16-byte pad and 32 bytes to encrypt; 11 bytes give 17, a pad of 15
     * and again 32 bytes.
     */
    public byte[] encryptMessage(byte[] data) throws IOException, DecodeException {
        if (data == null || data.length == 0) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }
        // Lengths from 0x8000 up are refused; accepted ones fit the 2-byte length field.
        if (data.length >= 0x8000) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }
        // The counter is advanced before encryption, so the first record after a handshake carries
        // 1, which decryptRecord requires to exceed its last accepted value.
        int counter = this.sentCounter + 1;
        this.sentCounter = counter;

        int msgLen = data.length;
        int cipherLen = msgLen + 2 + 4;
        int padLen = 16 - (cipherLen % 16);

        byte[] payload = new byte[msgLen + 6 + padLen];
        int idx = 0;
        payload[idx++] = (byte) ((counter >> 24) & 0xFF);
        payload[idx++] = (byte) ((counter >> 16) & 0xFF);
        payload[idx++] = (byte) ((counter >> 8) & 0xFF);
        payload[idx++] = (byte) (counter & 0xFF);
        payload[idx++] = (byte) ((msgLen >> 8) & 0xFF);
        payload[idx++] = (byte) (msgLen & 0xFF);
        System.arraycopy(data, 0, payload, idx, msgLen);
        idx += msgLen;
        for (int i = 0; i < padLen; i++) {
            payload[idx++] = (byte) padLen;
        }

        AesCbc aes = new AesCbc();
        byte[] cipherText = aes.encrypt(payload, this.encIv, this.decKey);

        // Record layout: 5-byte header, random length byte, serverRandom, 2-byte ciphertext
        // length, ciphertext and a 20-byte HMAC.
        byte[] record = new byte[serverRandom.length + 8 + cipherText.length + 20];
        record[5] = (byte) serverRandom.length;
        System.arraycopy(serverRandom, 0, record, 6, serverRandom.length);
        int off = 6 + serverRandom.length;
        record[off++] = (byte) ((cipherText.length >> 8) & 0xFF);
        record[off++] = (byte) (cipherText.length & 0xFF);
        System.arraycopy(cipherText, 0, record, off, cipherText.length);
        off += cipherText.length;

        // The MAC covers everything after the header up to the end of the ciphertext, keyed with
        // serverMacKey.
        int macInputLen = serverRandom.length + 3 + cipherText.length;
        byte[] macInput = new byte[macInputLen];
        System.arraycopy(record, 5, macInput, 0, macInputLen);
        byte[] hmac = this.hmac(this.serverMacKey, macInput);
        System.arraycopy(hmac, 0, record, off, 20);

        record[0] = 0x03;
        record[1] = 0x02;
        record[2] = 0x00;
        int bodyLen = off + 20 - 5;
        record[3] = (byte) ((bodyLen >> 8) & 0xFF);
        record[4] = (byte) (bodyLen & 0xFF);
        return record;
    }

    /**
     * Opens a type 0x03 record after checking the header, the exact total length and the
     * serverRandom echo. It then checks an HMAC under macKey over the body minus its last 20
     * bytes, decrypts, and checks the padding, a strictly increasing sequence number and the inner
     * length. Any failed check throws DecodeException, and receivedCounter changes only after the
     * MAC, padding and sequence checks pass.
     */
    public byte[] decryptRecord(byte[] data) throws IOException, DecodeException {
        if (data == null || data.length == 0) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }
        checkRange(data, 0, 6);
        if (data[0] != 0x03) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }
        if (data[1] != 0x02) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }
        int recordLen = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
        if (recordLen + 5 != data.length) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }
        // Read as a signed byte; a value above 127 comes out negative and fails the length
        // comparison.
        int rLen = data[5];
        if (this.serverRandom.length != rLen) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }
        checkRange(data, 6, rLen + 2);
        for (int i = 0; i < rLen; i++) {
            if (data[6 + i] != this.serverRandom[i]) {
                throw new DecodeException(AutoConnections.decode(emptyTag));
            }
        }
        int offset = 6 + rLen;
        // cipherEnd is the body length without the MAC. It must at least cover the random length
        // byte, the random and the 2-byte ciphertext length, so those fields are authenticated.
        int cipherEnd = recordLen - 20;
        if (cipherEnd < rLen + 3) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }
        byte[] cipherMaterial = new byte[cipherEnd];
        System.arraycopy(data, 5, cipherMaterial, 0, cipherMaterial.length);

        // The tag slice ends exactly at data.length, since recordLen + 5 was checked to equal it.
        byte[] computedMac = this.hmac(this.macKey, cipherMaterial);
        // verify MAC, in a time that does not depend on where it differs
        if (!MessageDigest.isEqual(computedMac, Arrays.copyOfRange(data, 5 + cipherEnd, 5 + cipherEnd + 20))) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }

        int cipherLen = (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
        offset += 2;
        // The ciphertext must end within the MAC-covered region, which ends at index 5 +
        // cipherEnd.
        if (cipherLen > 5 + cipherEnd - offset) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }
        byte[] cipherBytes = new byte[cipherLen];
        System.arraycopy(data, offset, cipherBytes, 0, cipherLen);

        AesCbc aes = new AesCbc();
        byte[] plain = aes.decrypt(cipherBytes, this.ivKey, this.encKey);
        if (plain == null || plain.length < 7) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }

        // The pad byte is read signed; values outside 1..16 are rejected, matching what
        // encryptMessage writes.
        int padByte = plain[plain.length - 1];
        if (padByte < 1 || padByte > 16 || plain.length < 6 + padByte) {
            throw new DecodeException(AutoConnections.decode(emptyTag) + plain[plain.length - 1]);
        }

        int seqNum = 0;
        for (int i = 0; i < 4; i++) {
            seqNum = (seqNum << 8) | (plain[i] & 0xFF);
        }
        // Rejects replayed or reordered records: each must carry a higher number than the last one
        // accepted.
        if (seqNum <= this.receivedCounter) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }
        this.receivedCounter = seqNum;

        int payloadLen = (((plain[4] & 0xFF) << 8) | (plain[5] & 0xFF));
        // The stated length must fit between the 6-byte prefix and the padding.
        if (payloadLen > plain.length - 6 - padByte) {
            throw new DecodeException(CryptoException.decodeMessage(emptyTag));
        }
        byte[] payload = new byte[payloadLen];
        System.arraycopy(plain, 6, payload, 0, payloadLen);
        return payload;
    }

    public byte[] decryptEncoded(String data) throws IOException, DecodeException {
        return this.decryptRecord(Base64Codec.decode(data));
    }

    public String encryptToString(byte[] data) throws IOException, DecodeException {
        byte[] raw = this.encryptMessage(data);
        // new String decodes the Base64 bytes with the platform default charset.
        return new String(Base64Codec.encode(raw));
    }

    /**
     * Decodes a Base64 hello, runs it through process and returns the reply Base64-encoded.
     */
    public String decryptString(String data) throws IOException, DecodeException {
        byte[] raw = Base64Codec.decode(data);
        return new String(Base64Codec.encode(this.process(raw)));
    }

    /**
     * Encrypts sharedSecret with the public key read from the loaded certificate through
     * CertRecord.
     */
    public byte[] signSharedSecret() throws DecodeException {
        CertRecord cert = new CertRecord(certificate);
        KeyParser key = cert.createCertObject();
        RsaCodec codec = new RsaCodec();
        return codec.encryptPublic(key, sharedSecret);
    }

    /**
     * Replaces the static key shared by every instance.
     */
    public void setPublicKey(byte[] data) throws DecodeException {
        responseKey = new RsaPrivateKey(data);
    }

    private static void checkRange(byte[] data, int offset, int length) throws DecodeException {
        // Written as offset > data.length - length so that the sum offset + length cannot overflow
        // int.
        if (offset < 0 || length < 0 || offset > data.length - length) {
            throw new DecodeException(AutoConnections.decode(emptyTag));
        }
    }

    /**
     * Expands key into length bytes, rounded up to a multiple of 20. Each block is HMAC(key, A ||
     * seed), where A starts as HMAC(key, seed) and becomes HMAC(key, A) between blocks. For
     * example, length 104 gives 104 % 20 = 4, so outputLen is 120 and six blocks are produced.
     */
    public byte[] expandKey(int length, byte[] key, byte[] seed) {
        byte[] hmac = this.hmac(key, seed);
        int outputLen = length;
        if (20 - (length % 20) != 20) {
            outputLen = length + (20 - length % 20);
        }
        byte[] output = new byte[outputLen];
        // buffer holds A followed by the seed and is rewritten each round.
        byte[] buffer = new byte[seed.length + 20];
        int pos = 0;
        for (;;) {
            System.arraycopy(hmac, 0, buffer, 0, 20);
            System.arraycopy(seed, 0, buffer, 20, seed.length);
            byte[] block = this.hmac(key, buffer);
            System.arraycopy(block, 0, output, pos, 20);
            pos += 20;
            if (outputLen <= pos) {
                break;
            }
            hmac = this.hmac(key, hmac);
        }
        return output;
    }

    /**
     * Uses a fresh HmacSha1 per call; callers copy 20 bytes from its output.
     */
    public byte[] hmac(byte[] key, byte[] data) {
        HmacSha1 hmac = new HmacSha1(key);
        hmac.update(data);
        return hmac.doFinal();
    }

    /**
     * 20-byte SHA-1 digest of the whole array.
     */
    public byte[] hash(byte[] data) {
        Sha1Digest sha = new Sha1Digest();
        byte[] result = new byte[20];
        sha.update(data, 0, data.length);
        sha.finish(result, 0);
        return result;
    }

    public int getKeyLength() {
        return keyLength;
    }

    /**
     * Changes the static random length for every instance; it affects handshakes that run
     * afterwards.
     */
    public void setKeyLength(int length) {
        keyLength = length;
    }
}
