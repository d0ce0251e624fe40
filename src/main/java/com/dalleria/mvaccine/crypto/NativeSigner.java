/*
 * Signs a message by reading a key file under certDirPath, combining it with the password through
 * SignInput into a packet, and passing that packet to a KSNative signing entry point. sign and
 * signOther differ in which native pair they call, and sign also calls TextUtil.wipeText; withHash
 * picks the WithHash variant of each pair. signToText wraps sign and returns the Base64 bytes as
 * text.
 */
package com.dalleria.mvaccine.crypto;

public final class NativeSigner {
    public static String signToText(byte[] message, String certDirPath, byte[] password, int sigLength, boolean withHash) throws Exception {
        // new String(byte[]) decodes the Base64 output with the platform default charset.
        byte[] sig = Base64Codec.encode(sign(message, certDirPath, password, sigLength, withHash));
        return new String(sig);
    }

    public static byte[] sign(byte[] message, String certDirPath, byte[] password, int sigLength, boolean withHash) throws Exception {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        // The decoded file name is appended directly to certDirPath with no separator added.
        byte[] kpfBytes = FileUtil.readAll(sb.insert(0, certDirPath).append(DecodeException.decodeString("")).toString());
        byte[] signInputPacket = new SignInput().init(kpfBytes, password).toBytes();
        // Scratch buffer for the native output; a sigLength above 512 makes the arraycopy below
        // throw IndexOutOfBoundsException.
        byte[] buffer2 = new byte[512];
        int result = withHash ? KSNative.nativePkcs1SignWithHash(buffer2, message, message.length, signInputPacket, signInputPacket.length, sigLength) : KSNative.nativePkcs1Sign(buffer2, message, message.length, signInputPacket, signInputPacket.length, sigLength);
        // A negative native code becomes an Exception whose message ends with that code.
        if (result < 0) {
            throw new Exception(sb2.insert(0, CryptoException.decodeString("")).append(result).toString());
        }
        TextUtil.wipeText(DecodeException.decodeString(""));
        byte[] signature = new byte[sigLength];
        // Only the first sigLength bytes of the buffer form the returned signature.
        System.arraycopy(buffer2, 0, signature, 0, sigLength);
        return signature;
    }

    public static byte[] signOther(byte[] message, String certDirPath, byte[] password, int sigLength, boolean withHash) throws Exception {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        byte[] kpfBytes = FileUtil.readAll(sb.insert(0, certDirPath).append(DecodeException.decodeString("")).toString());
        byte[] signInputPacket = new SignInput().init(kpfBytes, password).toBytes();
        byte[] buffer2 = new byte[512];
        // Same flow as sign but through the Other native entry points, without the wipeText call.
        int result = withHash ? KSNative.nativePkcs1SignOtherWithHash(buffer2, message, message.length, signInputPacket, signInputPacket.length, sigLength) : KSNative.nativePkcs1SignOther(buffer2, message, message.length, signInputPacket, signInputPacket.length, sigLength);
        if (result < 0) {
            throw new Exception(sb2.insert(0, CryptoException.decodeString("")).append(result).toString());
        }
        byte[] signature = new byte[sigLength];
        System.arraycopy(buffer2, 0, signature, 0, sigLength);
        return signature;
    }
}
