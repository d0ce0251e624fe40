package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;

/** Opens the content of an envelope: AES-128-CBC under a key wrapped to the recipient's RSA key. */
public class CipherEnvelopeTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final byte[] IV = "fedcba9876543210".getBytes();

    private static byte[] openContent(byte[] plain) throws Exception {
        return openContent(plain, false);
    }

    /**
     * The envelope's content opened, as open() reads it after the wrapped key and the cipher header;
     * with keyAnother, a second envelope is given another private key before the key is unwrapped.
     */
    private static byte[] openContent(byte[] plain, boolean keyAnother) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        BerCodec ber = new BerCodec();
        byte[] ivField = ber.encodeOctetString(IV);
        byte[] header = Arrays.copyOf(EnvelopeTags.CIPHER_TAG, EnvelopeTags.CIPHER_TAG.length + ivField.length);
        System.arraycopy(ivField, 0, header, EnvelopeTags.CIPHER_TAG.length, ivField.length);

        CipherEnvelope envelope = new CipherEnvelope();
        envelope.setPrivateKey(pair.getPrivate().getEncoded());
        if (keyAnother) {
            new CipherEnvelope().setPrivateKey(generator.generateKeyPair().getPrivate().getEncoded());
        }
        envelope.readEncryptedKey(ber.encodeOctetString(rsa.doFinal(KEY)), 0);
        envelope.readCipherHeader(ber.encodeSequence(header), 0);
        envelope.decryptContent(ber.encodeApplication(new AesCbc().encrypt(plain, IV, KEY), (byte) 0x00), 0);
        return envelope.output;
    }

    @Test
    public void contentLosesItsPadding() throws Exception {
        byte[] padded = Arrays.copyOf("member".getBytes(), 16);
        Arrays.fill(padded, 6, 16, (byte) 10);
        assertArrayEquals("member".getBytes(), openContent(padded));
    }

    /** Each envelope unwraps with its own private key, not with the one last given to any envelope. */
    @Test
    public void envelopeKeepsItsOwnPrivateKey() throws Exception {
        byte[] padded = Arrays.copyOf("member".getBytes(), 16);
        Arrays.fill(padded, 6, 16, (byte) 10);
        assertArrayEquals("member".getBytes(), openContent(padded, true));
    }

    /** A last block that ends in no pad of 1 to 16 bytes, each holding its length, is no content. */
    @Test
    public void contentWithoutAWholePadIsRefused() throws Exception {
        byte[][] unpadded = {"0123456789abcde\0".getBytes(), "0123456789abcd\1\2".getBytes()};
        for (byte[] plain : unpadded) {
            try {
                openContent(plain);
                fail("opened " + Arrays.toString(plain));
            } catch (DecodeException expected) {
            }
        }
    }

    /** A wrapped key block whose padding holds no zero before the key is refused, not opened as a key. */
    @Test(expected = DecodeException.class)
    public void wrappedKeyWithoutSeparatorIsRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] block = new byte[128];
        Arrays.fill(block, (byte) 0x5a);
        block[0] = 0x00;
        block[1] = 0x02;
        Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
        rsa.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        CipherEnvelope envelope = new CipherEnvelope();
        envelope.setPrivateKey(pair.getPrivate().getEncoded());
        envelope.readEncryptedKey(new BerCodec().encodeOctetString(rsa.doFinal(block)), 0);
    }

    /** An integer field of two bytes whose low byte is 0x80 or more is read whole. */
    @Test
    public void integerFieldKeepsItsLowByte() throws Exception {
        assertEquals(384, new CipherEnvelope().readTagNumber(new BerCodec().encodeInteger(384), 0));
    }
}
