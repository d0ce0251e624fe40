package com.dalleria.mvaccine.crypto;

import java.math.BigInteger;

/** A PKCS#1 RSA private key (parsed by BouncyCastle) as RsaCodec's little-endian word arrays. */
public final class RsaPrivateKey {
    public int[] n, p, q, dp, dq, qInv;
    public int nLength, eLength, pLength, qLength, dpLength, dqLength, qInvLength;

    public RsaPrivateKey(byte[] der) throws DecodeException {
        org.bouncycastle.asn1.pkcs.RSAPrivateKey key;
        try {
            key = org.bouncycastle.asn1.pkcs.RSAPrivateKey.getInstance(der);
        } catch (RuntimeException e) {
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
