/*
 * Declares the JNI entry points for encryption, DH key derivation, password-based decoding and
 * PKCS#1 signing and verification, and loads their native library when the class is initialized.
 * Each native call fills a caller-supplied array or takes input arrays with explicit lengths, and
 * returns an int that verify and NativeSigner treat as failed when negative. verify is the Java
 * wrapper here; it picks an algorithm code from the certificate before calling the native check.
 */
package com.dalleria.mvaccine.crypto;

public final class KSNative {
    static native int nativeEmeEncrypt(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength);

    static native int nativeGetDHK(byte[] output, byte[] input);

    static native int nativeGetDHPubKey(byte[] output);

    static native int nativePbeDecode(byte[] output, byte[] input, int inputLength, byte[] key, int keyLength);

    static native int nativePkcs1Sign(byte[] output, byte[] message, int messageLength, byte[] keyPacket, int keyPacketLength, int sigLength);

    static native int nativePkcs1SignOther(byte[] output, byte[] message, int messageLength, byte[] keyPacket, int keyPacketLength, int sigLength);

    static native int nativePkcs1SignOtherWithHash(byte[] output, byte[] message, int messageLength, byte[] keyPacket, int keyPacketLength, int sigLength);

    static native int nativePkcs1SignWithHash(byte[] output, byte[] message, int messageLength, byte[] keyPacket, int keyPacketLength, int sigLength);

    static native int nativePkcs1Verify(byte[] payload, int payloadLength, byte[] cert, int certLength, byte[] signature, int signatureLength, int algorithm);

    static {
        // Runs once, before any native method can be called; if loading fails, class
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary(BerCodec.decodeString(""));
    }

    public static int verify(byte[] payload, byte[] signature, byte[] certDer) throws Exception {
        CertRecord info = new CertRecord(certDer);
        // The algorithm code comes from the parsed certificate's value: 8 for the first matching
        // string, 9 for the second, and 0 otherwise.
        int algo = info.value.equals("") ? 8 : info.value.equals("") ? 9 : 0;
        int result = nativePkcs1Verify(payload, payload.length, certDer, certDer.length, signature, signature.length, algo);
        StringBuilder sb = new StringBuilder();
        // The native result code is appended to a prefix and the combined text goes to
        // TextUtil.wipeText.
        TextUtil.wipeText(sb.insert(0, BerCodec.decodeString("")).append(result).toString());
        // A non-negative result is returned unchanged, and a negative one becomes an Exception.
        if (result >= 0) {
            return result;
        }
        throw new Exception(BerCodec.decodeString(""));
    }
}
