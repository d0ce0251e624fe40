/*
 * Encrypts bytes with the SEED block cipher in counter mode through BouncyCastle, and
 * Encrypt4Subscribe applies it to text. That method reads the key and counter as hex from string
 * resources, encrypts the UTF-8 bytes and returns the result as upper-case hex. Decryption runs
 * the same routine with the same key and counter.
 */
package com.fensatra.membership.smart.util;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.SICBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;

/**
 * SEED (KISA) in CTR mode, through BouncyCastle's SEEDEngine. The subscribe pages take the
 * member's number encrypted with the key and counter of the subscribe_seed_* resources (hex),
 * written as upper-case hex.
 */
public class KISA_SEED_CTR {

    public static byte[] SEED_CTR_Encrypt(byte[] key, byte[] counter, byte[] data) {
        // SICBlockCipher is BouncyCastle's counter mode; it turns SEED into a stream cipher, so
        // input of any length needs no padding.
        BufferedBlockCipher cipher = new BufferedBlockCipher(SICBlockCipher.newInstance(new SEEDEngine()));
        cipher.init(true, new ParametersWithIV(new KeyParameter(key), counter));
        // In counter mode the output is as long as the input: 11 bytes in, 11 bytes out.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            // doFinal flushes any remaining bytes and resets the cipher; its checked exceptions
            // are rethrown unchecked.
            cipher.doFinal(out, n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** CTR is its own inverse. */
    public static byte[] SEED_CTR_Decrypt(byte[] key, byte[] counter, byte[] data) {
        return SEED_CTR_Encrypt(key, counter, data);
    }

    public static String Encrypt4Subscribe(String plain) {
        if (plain == null) {
            // Null becomes "", which encrypts to zero bytes; byteArrayToHex then returns null and
            // the method returns "".
            plain = "";
        }
        byte[] key = ByteUtil.hexToByteArray(UPayApplication.getContext().getString(R.string.subscribe_seed_key));
        byte[] counter = ByteUtil.hexToByteArray(UPayApplication.getContext().getString(R.string.subscribe_seed_counter));
        byte[] enc = SEED_CTR_Encrypt(key, counter, plain.getBytes(StandardCharsets.UTF_8));
        String hex = ByteUtil.byteArrayToHex(enc);
        return hex == null ? "" : hex.toUpperCase();
    }
}
