package com.dalleria.mvaccine.crypto;

/** The native signer's input: the key file and its password, each after its two-byte length. */
final class SignInput {
    private byte[] packet;

    SignInput init(byte[] keyFile, byte[] password) {
        packet = new byte[4 + keyFile.length + password.length];
        packet[0] = (byte) (keyFile.length >>> 8);
        packet[1] = (byte) keyFile.length;
        System.arraycopy(keyFile, 0, packet, 2, keyFile.length);
        packet[2 + keyFile.length] = (byte) (password.length >>> 8);
        packet[3 + keyFile.length] = (byte) password.length;
        System.arraycopy(password, 0, packet, 4 + keyFile.length, password.length);
        return this;
    }

    byte[] toBytes() {
        return packet;
    }
}
