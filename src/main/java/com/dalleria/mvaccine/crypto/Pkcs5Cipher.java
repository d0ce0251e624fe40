package com.dalleria.mvaccine.crypto;

public final class Pkcs5Cipher {

    public final static int SCHEME_13 = 13;
    public final static int SCHEME_3  = 3;
    public final static int SCHEME_12 = 12;
    public final static int SCHEME_15 = 15;
    public final static int SCHEME_4  = 4;
    public int scheme;
    public byte[] iv;

    /**
     * Constructs a cipher engine using scheme 4 and an initial IV copied from
     * the first 16 bytes of the supplied seed.
     *
     * @param seed source bytes for the initial IV; the first 16 bytes are used
     */
    public Pkcs5Cipher(final byte[] seed) {
        this.scheme = SCHEME_4;
        this.iv = new byte[16];
        System.arraycopy(seed, 0, this.iv, 0, this.iv.length);
    }

    /**
     * Constructs a cipher engine using scheme 15. The scheme selects how
     * {@link #deriveBytes} produces the IV.
     */
    public Pkcs5Cipher() {
        this.scheme = 15;
    }

    /**
     * Returns the currently configured scheme identifier.
     *
     * @return the scheme constant
     */
    public int getScheme() {
        return this.scheme;
    }

    /**
     * Sets the scheme used by subsequent operations.
     *
     * @param scheme one of the SCHEME_* constants
     */
    public void setScheme(final int scheme) {
        this.scheme = scheme;
    }

    /**
     * Encrypts {@code in} via {@link #encryptPadded} with 1024 iterations.
     *
     * @param in       plaintext bytes to encrypt
     * @param password password material for key derivation
     * @param salt     salt bytes for key derivation
     * @return ciphertext bytes
     * @throws DecodeException if key derivation or encryption fails
     */
    public byte[] encryptDefault(final byte[] in, final byte[] password, final byte[] salt) throws DecodeException {
        return this.encryptPadded(in, password, salt, 1024);
    }

    /**
     * Encrypts {@code in} via {@link #encryptAndWipe} with 1024 iterations.
     *
     * @param in       plaintext bytes to encrypt
     * @param password password material for key derivation
     * @param salt     salt bytes for key derivation; wiped after use
     * @return ciphertext bytes
     * @throws DecodeException if key derivation or encryption fails
     */
    public byte[] encryptAndWipeDefault(final byte[] in, final byte[] password, final byte[] salt) throws DecodeException {
        return this.encryptAndWipe(in, password, salt, 1024);
    }

    /**
     * Encrypts {@code in} with a key derived by {@link #pbkdf2} and the
     * current IV, after appending PKCS#5 padding.
     *
     * @param in       plaintext bytes to encrypt
     * @param password password material for key derivation
     * @param salt     salt bytes for key derivation
     * @param iVal     iteration count for key derivation
     * @return ciphertext bytes
     * @throws DecodeException if key derivation or encryption fails
     */
    public byte[] encryptPadded(final byte[] in, final byte[] password, final byte[] salt, final int iVal) throws DecodeException {
        final byte[] keyBytes = this.pbkdf2(password, salt, iVal, 16);
        final byte[] ivBytes = this.iv;
        final int padNeeded = 16 - in.length % 16;
        final byte[] paddedIn = new byte[in.length + padNeeded];
        System.arraycopy(in, 0, paddedIn, 0, in.length);
        for (int padIdx = 0; padIdx < padNeeded; ++padIdx) {
            paddedIn[in.length + padIdx] = (byte) padNeeded;
        }
        return new AesCbc().encrypt(paddedIn, ivBytes, keyBytes);
    }

    /**
     * Encrypts {@code in} with a key and IV produced by {@link #deriveBytes},
     * after appending PKCS#5 padding, then zeroes the derived key, the IV and
     * the salt before returning.
     *
     * @param in        plaintext bytes to encrypt
     * @param password  password material for key derivation
     * @param old_salt  salt bytes; wiped after use
     * @param iVal      iteration count for key derivation
     * @return ciphertext bytes
     * @throws DecodeException if key derivation or encryption fails
     */
    public byte[] encryptAndWipe(final byte[] in, final byte[] password, final byte[] old_salt, final int iVal) throws DecodeException {
        final byte[] keyMat = this.deriveBytes(password, old_salt, iVal, 16);
        final byte[] ivMat = this.iv;
        final int padNeeded = 16 - in.length % 16;
        final byte[] paddedIn = new byte[in.length + padNeeded];
        System.arraycopy(in, 0, paddedIn, 0, in.length);
        for (int padIdx = 0; padIdx < padNeeded; ++padIdx) {
            paddedIn[in.length + padIdx] = (byte) padNeeded;
        }
        final byte[] derBytes = new AesCbc().encrypt(paddedIn, ivMat, keyMat);
        TextUtil.clearWithBytes(CryptoException.decode(""), keyMat);
        TextUtil.clearWithBytes(BerCodec.decode(""), ivMat);
        TextUtil.clearWithBytes(CryptoException.decode(""), old_salt);
        TextUtil.wipeText(BerCodec.decode("") + iVal);
        for (int ci = 0; ci < keyMat.length; ++ci) {
            keyMat[ci] = 0;
        }
        for (int ci = 0; ci < ivMat.length; ++ci) {
            ivMat[ci] = 0;
        }
        for (int ci = 0; ci < old_salt.length; ++ci) {
            old_salt[ci] = 0;
        }
        TextUtil.clearWithBytes(CryptoException.decode(""), keyMat);
        TextUtil.clearWithBytes(BerCodec.decode(""), ivMat);
        TextUtil.clearWithBytes(CryptoException.decode(""), old_salt);
        TextUtil.wipeText(BerCodec.decode("") + 0);
        return derBytes;
    }

    /**
     * Reverses {@link #encryptPadded}: decrypts with a key derived by
     * {@link #pbkdf2}, checks that the plaintext starts with 0x30 and that the
     * PKCS#5 padding is consistent, and strips the padding.
     *
     * @param in        ciphertext bytes to decrypt
     * @param password  password material for key derivation
     * @param old_salt  salt bytes for key derivation
     * @param iVal      iteration count for key derivation
     * @return plaintext bytes, or null if the checks fail
     * @throws DecodeException if key derivation or decryption fails
     */
    public byte[] decrypt(final byte[] in, final byte[] password, final byte[] old_salt, final int iVal) throws DecodeException {
        final String logTag = BerCodec.decode("");
        TextUtil.clearWithBytes(logTag, in);
        final String keyTag = CryptoException.decode("");
        TextUtil.clearWithBytes(keyTag, password);
        final String saltTag = BerCodec.decode("");
        TextUtil.clearWithBytes(saltTag, old_salt);
        final String iterTag = CryptoException.decode("");
        TextUtil.wipeText(iterTag + iVal);
        final byte[] keyMat = this.pbkdf2(password, old_salt, iVal, 16);
        final byte[] ivMat = this.iv;
        final byte[] decipherInput = new AesCbc().decrypt(in, ivMat, keyMat);
        final int padLen = decipherInput[decipherInput.length - 1] & 0xFF;
        if (decipherInput[0] != 48) {
            TextUtil.wipeTexts(BerCodec.decode(""), CryptoException.decode(""));
            return null;
        }
        for (int padIdx = 0; padIdx < padLen; ++padIdx) {
            if (decipherInput[decipherInput.length - 1 - padIdx] != (byte) padLen) {
                TextUtil.wipeTexts(BerCodec.decode(""), CryptoException.decode(""));
                return null;
            }
        }
        final byte[] result = new byte[decipherInput.length - padLen];
        System.arraycopy(decipherInput, 0, result, 0, result.length);
        TextUtil.clearWithBytes(BerCodec.decode(""), result);
        return result;
    }

    /**
     * Reverses {@link #encryptAndWipe}: decrypts with a key and IV produced by
     * {@link #deriveBytes}, checks that the plaintext starts with 0x30 and
     * that the PKCS#5 padding is consistent, and strips the padding.
     *
     * @param in        ciphertext bytes to decrypt
     * @param password  password material for key derivation
     * @param old_salt  salt bytes for key derivation
     * @param iVal      iteration count for key derivation
     * @return plaintext bytes, or null if the checks fail
     * @throws DecodeException if key derivation or decryption fails
     */
    public byte[] decryptQuiet(final byte[] in, final byte[] password, final byte[] old_salt, final int iVal) throws DecodeException {
        final byte[] keyMat = this.deriveBytes(password, old_salt, iVal, 16);
        final byte[] ivMat = this.iv;
        final byte[] decipherInput = new AesCbc().decrypt(in, ivMat, keyMat);
        final int padLen = decipherInput[decipherInput.length - 1] & 0xFF;
        if (decipherInput[0] != 48) {
            return null;
        }
        for (int padIdx = 0; padIdx < padLen; ++padIdx) {
            if (decipherInput[decipherInput.length - 1 - padIdx] != (byte) padLen) {
                return null;
            }
        }
        final byte[] result = new byte[decipherInput.length - padLen];
        System.arraycopy(decipherInput, 0, result, 0, result.length);
        return result;
    }

    /**
     * Derives a key by repeatedly hashing password and salt with SHA-1.
     * Returns the first {@code keyLength} bytes of the hash and leaves the
     * IV for the selected scheme in this cipher's {@code iv} field.
     *
     * @param password  raw password material
     * @param old_salt  salt bytes
     * @param iVal      number of hash iterations
     * @param keyLength requested derived-key length in bytes
     * @return derived key bytes (length = {@code keyLength})
     * @throws DecodeException if {@code keyLength} exceeds 20 or the scheme is neither 4 nor 15
     */
    public byte[] deriveBytes(final byte[] password, final byte[] old_salt, final int iVal, final int keyLength) throws DecodeException {
        final String logTag = CryptoException.decode("");
        TextUtil.wipeText(logTag);
        final String keyTag = BerCodec.decode("");
        TextUtil.clearWithBytes(keyTag, password);
        final String saltTag = CryptoException.decode("");
        TextUtil.clearWithBytes(saltTag, old_salt);
        final String iterTag = BerCodec.decode("");
        TextUtil.wipeText(iterTag + iVal);
        if (keyLength > 20 && this.scheme == 4 || (keyLength > 20 && this.scheme == 15)) {
            throw new DecodeException(CryptoException.decode(""));
        }
        if (this.scheme == 4 || this.scheme == 15) {
            final byte[] tmp_array = new byte[password.length + old_salt.length];
            System.arraycopy(password, 0, tmp_array, 0, password.length);
            System.arraycopy(old_salt, 0, tmp_array, password.length, old_salt.length);
            final Sha1Digest sha1 = new Sha1Digest();
            byte[] iVec = sha1.digest(tmp_array);
            for (int dIVal = 1; dIVal < iVal; ++dIVal) {
                iVec = sha1.digest(iVec);
            }
            final byte[] dKey = new byte[keyLength];
            System.arraycopy(iVec, 0, dKey, 0, keyLength);
            if (this.scheme == 4) {
                this.iv = new byte[16];
                System.arraycopy(CryptoException.decode("").getBytes(), 0, this.iv, 0, 16);
            } else {
                if (this.scheme != 15) {
                    throw new DecodeException(BerCodec.decode(""));
                }
                final byte[] dIVec = new byte[4];
                System.arraycopy(iVec, 16, dIVec, 0, 4);
                System.arraycopy(sha1.digest(dIVec), 0, this.iv = new byte[16], 0, 16);
            }
            TextUtil.wipeText(CryptoException.decode(""));
            TextUtil.clearWithBytes(BerCodec.decode(""), dKey);
            return dKey;
        }
        throw new DecodeException(BerCodec.decode(""));
    }

    /**
     * Derives key bytes in the PBKDF2 manner, using {@link HmacSha1} keyed
     * with the password as pseudorandom function over the salt and a block
     * counter, for the requested number of iterations.
     *
     * @param password password material input
     * @param old_salt salt bytes
     * @param iVal     iteration count
     * @param keyLen   requested derived-key length in bytes
     * @return derived key bytes (length = {@code keyLen})
     * @throws DecodeException if the underlying MAC fails
     */
    public byte[] pbkdf2(final byte[] password, final byte[] old_salt, final int iVal, final int keyLen) throws DecodeException {
        final byte[] retval = new byte[keyLen];
        final byte[] pKey = new byte[4];
        final byte[] pass = new byte[20];
        int offset = 0;
        final int dLen = keyLen;
        int iteration;
        for (iteration = 1; offset < dLen; ++iteration, offset += (retval.length - offset < 20) ? (retval.length - offset) : 20) {
            pKey[0] = (byte) (iteration >>> 24);
            pKey[1] = (byte) (iteration >>> 16);
            pKey[2] = (byte) (iteration >>> 8);
            pKey[3] = (byte) (iteration >>> 0);
            HmacSha1 saltyPrf = new HmacSha1(password);
            saltyPrf.update(old_salt);
            saltyPrf.update(pKey);
            byte[] uVal = saltyPrf.doFinal();
            System.arraycopy(uVal, 0, pass, 0, pass.length);
            for (int i = 2; i <= iVal; ++i) {
                saltyPrf = new HmacSha1(password);
                saltyPrf.update(uVal);
                uVal = saltyPrf.doFinal();
                for (int t = 0; t < 20; ++t) {
                    final byte[] array = pass;
                    final int n = t;
                    array[n] ^= uVal[t];
                }
            }
            System.arraycopy(pass, 0, retval, offset, (retval.length - offset < 20) ? (retval.length - offset) : 20);
        }
        return retval;
    }

}
