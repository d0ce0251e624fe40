/*
 * The no-argument constructor leaves every field at its default; the byte constructor parses one
 * DER certificate and fills the fields. For an RSA key, the modulus and exponent are each wrapped
 * as DER INTEGERs by BerCodec and joined into a sequence stored in encodedKey. For any other key
 * algorithm, encodedKey stays null and the modulus and exponent getters return empty arrays. A
 * failure to parse the certificate or to read its to-be-signed part becomes a DecodeException
 * carrying the JDK message.
 */
package com.dalleria.mvaccine.crypto;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * An X.509 certificate's fields, parsed by the JDK: its serial and whole encoding (record), its RSA public
 * key (encodedKey, PKCS#1), validity (rawValue from, dateBytes to, as yyMMddHHmmss), signature algorithm
 * (hashName), key algorithm (value), subject (descriptor), issuer (groupName) and version (detailValue).
 * A plain certificate carries no server messages (message, altMessage).
 */
public class MessageParser {
    public static final class Payload {
        public byte[] serial;
    }

    public static final class Record {
        public final Payload payload = new Payload();
        public byte[] raw;
    }

    public Record record = new Record();
    public ServerMessage message;
    public ServerMessage altMessage;
    public byte[] encodedKey;
    public byte[] keyBytes;
    public byte[] hexBytes;
    public byte[] rawValue;
    public byte[] dateBytes;
    public byte[] extraBytes;
    public byte[] auxBytes;
    public String hashName = "";
    public String value = "";
    public String descriptor;
    public String groupName;
    public int detailValue;
    private BigInteger modulus;
    private byte[] modulusTlv = new byte[0];
    private byte[] exponentTlv = new byte[0];

    public MessageParser() {
    }

    public MessageParser(byte[] der) throws DecodeException {
        X509Certificate cert;
        try {
            // Malformed or non-X.509 input throws here, before any field is set.
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (Exception e) {
            throw new DecodeException(e.getMessage());
        }
        record.raw = der;
        // The serial is the BigInteger's two's-complement bytes, so a serial whose top bit is set
        // gains a leading zero; for example, 0x80 becomes 00 80. hexBytes and the record's serial
        // share one array.
        record.payload.serial = hexBytes = cert.getSerialNumber().toByteArray();
        // keyBytes is the whole X.509 SubjectPublicKeyInfo encoding, unlike encodedKey, which
        // holds only the RSA modulus and exponent.
        keyBytes = cert.getPublicKey().getEncoded();
        value = cert.getPublicKey().getAlgorithm();
        if (cert.getPublicKey() instanceof RSAPublicKey) {
            RSAPublicKey key = (RSAPublicKey) cert.getPublicKey();
            modulus = key.getModulus();
            BerCodec ber = new BerCodec();
            // toByteArray adds a leading zero when the modulus's top bit is set, which keeps the
            // DER INTEGER positive.
            byte[] n = modulusTlv = ber.encodeWithTag(BerCodec.TAG_INTEGER, modulus.toByteArray());
            byte[] e = exponentTlv = ber.encodeWithTag(BerCodec.TAG_INTEGER, key.getPublicExponent().toByteArray());
            byte[] both = new byte[n.length + e.length];
            System.arraycopy(n, 0, both, 0, n.length);
            // The modulus TLV goes before the exponent TLV, the order PKCS#1 uses.
            System.arraycopy(e, 0, both, n.length, e.length);
            encodedKey = ber.encodeSequence(both);
        }
        // Both validity times are formatted in UTC as 12 ASCII digits, two for each field from
        // year to second.
        rawValue = time(cert.getNotBefore());
        dateBytes = time(cert.getNotAfter());
        hashName = cert.getSigAlgName();
        // extraBytes is the raw signature value, and auxBytes is the to-be-signed DER that the
        // signature covers.
        extraBytes = cert.getSignature();
        try {
            auxBytes = cert.getTBSCertificate();
        } catch (Exception e) {
            throw new DecodeException(e.getMessage());
        }
        // getName returns the RFC 2253 string form of the subject and issuer.
        descriptor = cert.getSubjectX500Principal().getName();
        groupName = cert.getIssuerX500Principal().getName();
        // getVersion returns 1, 2 or 3 for X.509 v1 to v3.
        detailValue = cert.getVersion();
    }

    /** The RSA modulus' bytes. */
    public byte[] getB3Bytes() {
        // Unlike getMBytes, this is the bare modulus value with no tag or length, and it is empty
        // unless an RSA certificate was parsed.
        return modulus == null ? new byte[0] : modulus.toByteArray();
    }

    /** The RSA public exponent, DER-encoded. */
    public byte[] getEBytes() {
        // An empty array, not null, for a non-RSA key or the no-argument constructor.
        return exponentTlv;
    }

    /** The RSA modulus, DER-encoded. */
    public byte[] getMBytes() {
        return modulusTlv;
    }

    private static byte[] time(Date date) {
        // The yy pattern keeps only the last two digits of the year.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date).getBytes();
    }
}
