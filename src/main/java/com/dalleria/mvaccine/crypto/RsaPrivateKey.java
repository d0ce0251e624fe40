/*
 * Parses a DER RSA private key, either bare PKCS#1 or wrapped in PKCS#8, and keeps its CRT parts
 * as word arrays from CryptoException.toWords, each with its word count. Of the public exponent
 * only the word count is kept.
 */
package com.dalleria.mvaccine.crypto;

import java.math.BigInteger;

/** An RSA private key (PKCS#1, or inside PKCS#8; parsed by BouncyCastle) as RsaCodec's little-endian word arrays. */
public final class RsaPrivateKey {
    public int[] n, p, q, dp, dq, qInv;
    public int nLength, eLength, pLength, qLength, dpLength, dqLength, qInvLength;

    public RsaPrivateKey(byte[] der) throws DecodeException {
        org.bouncycastle.asn1.pkcs.RSAPrivateKey key;
        try {
            org.bouncycastle.asn1.ASN1Sequence seq = org.bouncycastle.asn1.ASN1Sequence.getInstance(der);
            // A three-element sequence is read as PKCS#8 (version, algorithm, key) and unwrapped;
            // a PKCS#1 key has nine elements and is read directly.
            key = org.bouncycastle.asn1.pkcs.RSAPrivateKey.getInstance(seq.size() == 3
                    ? org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance(seq).parsePrivateKey() : seq);
        } catch (Exception e) {
            // Any parse failure becomes a DecodeException that carries only the cause's message.
            throw new DecodeException(e.getMessage());
        }
        n = words(key.getModulus());
        p = words(key.getPrime1());
        q = words(key.getPrime2());
        dp = words(key.getExponent1());
        dq = words(key.getExponent2());
        qInv = words(key.getCoefficient());
        nLength = n.length;
        eLength = words(key.getPublicExponent()).length;
        pLength = p.length;
        qLength = q.length;
        dpLength = dp.length;
        dqLength = dq.length;
        qInvLength = qInv.length;
    }

    private static int[] words(BigInteger value) {
        return CryptoException.toWords(value);
    }
}
