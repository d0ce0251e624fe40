/*
 * Wraps the CipherEnvelope operations with hex and Base64 output, hex input, and loading of the
 * certificate and private-key files from a directory by fixed file names. The path-taking
 * constructors read the private-key file, decrypt it with Checksum.decryptKey and pass it to
 * setKey. The static initialized flag lets that happen only on the first successful construction;
 * after it, such constructors return without loading anything. signAndWrap builds its own framed
 * layout around a MessageSigner signature instead of delegating to the superclass.
 */
package com.dalleria.mvaccine.crypto;

import com.solrelia.smartmedic.core.AutoConnections;

import java.io.IOException;

public final class SignedMessageCodec extends CipherEnvelope {
	/**
	 * Shared by every instance; set only after a key was decrypted and passed to setKey.
	 */
	static boolean initialized = false;
	
	@Override
	public byte[] decodeChecked(byte[] a_EnData) throws DecodeException {
		// The input is hex text as bytes; it is decoded before decryptChecked does its null check
		// and opens the envelope.
		return decryptChecked(HexCodec.decodeHexBytes(a_EnData));
	}

	@Override
	public String decryptToString(byte[] a_EnData, byte[] a_Password) throws DecodeException {
		// Runs the superclass seal and returns lower-case hex.
		return HexCodec.toLowerHex(super.seal(a_EnData, a_Password));
	}
	
	public byte[] wrapWithPaths(byte[] a_Data, String a_Dir, String a_Password, String a_Dummy) throws IOException, DecodeException {
		// Joins file paths with '/', not SEPARATOR.
		return this.signAndWrap(a_Data, 
				FileUtil.readFile(a_Dir + "/" + CERT_FILE_NAME), 
				FileUtil.readFile(a_Dir + "/" + KEY_FILE_NAME), 
				a_Password, a_Dummy);
	}

	public byte[] wrapWithPathsNoPassword(byte[] a_Data, String a_Dir, String a_Password) throws IOException, DecodeException {
		// Passes null as a_Dummy to the signer.
		return this.wrapWithPaths(a_Data, a_Dir, a_Password, null);
	}

	// 타입(1), 데이터 길이(2), 데이터, 결과 길이(2), 결과 순으로 구성한다.
	public byte[] signAndWrap(byte[] a_Data, byte[] a_Cert, byte[] a_Key, String a_Password, String a_Dummy) throws IOException, DecodeException {
		// For example, 300 data bytes and a 256-byte signature give 561 bytes: 01, 01 2C, the
		// data, then 01 00 and the signature. Only the low 16 bits of each length are written, so
		// lengths of 65536 or more do not fit.
		final byte[] signed = new MessageSigner().sign(a_Data, a_Key, a_Dummy);
		// The 5 extra bytes are one type byte plus two 2-byte length fields.
		final byte[] result = new byte[a_Data.length + 5 + signed.length];
		result[0] = 1;
		result[1] = (byte) ((a_Data.length >>> 8) & 0xff);
		result[2] = (byte) (a_Data.length & 0xff);
		System.arraycopy(a_Data, 0, result, 3, a_Data.length);
		int pos = 3 + a_Data.length;
		result[pos++] = (byte) ((signed.length >>> 8) & 0xff);
		result[pos++] = (byte) (signed.length & 0xff);
		System.arraycopy(signed, 0, result, pos, signed.length);
		return result;
	}

	public String wrapToText(byte[] a_Data, byte[] a_Cert, byte[] a_Key, String a_Password) throws DecodeException {
		// Same bytes as wrapMessage, as lower-case hex text.
		return HexCodec.toLowerHex(this.wrapMessage(a_Data, a_Cert, a_Key, a_Password));
	}

	public String wrapToBase64(byte[] a_Data, byte[] a_Cert, byte[] a_Key, String a_Password) throws DecodeException {
		// Base64 text of the wrapMessage result.
		return new String(Base64Codec.encode(this.wrapMessage(a_Data, a_Cert, a_Key, a_Password)));
	}

	public SignedMessageCodec() {
	}

	static final String KEY_FILE_NAME = "signPri.key";
	static final String CERT_FILE_NAME = "signCert.der";
	/**
	 * Joins the directory and key file name in the two-argument constructor; its value comes from
	 * a system property.
	 */
	static final String SEPARATOR = System.getProperty(AutoConnections.decode(""));
	
	@Override
	public byte[] wrapMessage(byte[] a_Data, byte[] a_Cert, byte[] a_Key, String a_Dummy) throws DecodeException {
		// Delegates to the superclass wrapWithKeys with the given certificate and key bytes.
		return super.wrapWithKeys(a_Data, a_Cert, a_Key, a_Dummy);
	}
	
	@Override
	public byte[] decryptBytes(byte[] a_EnData, byte[] a_Password) throws DecodeException {
		return super.seal(a_EnData, a_Password);
	}
	
	@Override
	public String decryptToText(byte[] a_EnData, byte[] a_Password) throws DecodeException {
		// Runs the superclass seal and returns Base64 text.
		return new String(Base64Codec.encode(super.seal(a_EnData, a_Password)));
	}

	public String signWithCertPathToText(byte[] a_Data, String a_Dir, String a_Password) throws IOException, DecodeException {
		return new String(Base64Codec.encode(this.wrapWithCertPath(a_Data, a_Dir, a_Password)));
	}
	
	public byte[] wrapWithCertPath(byte[] a_Data, String a_Dir, String a_Password) throws IOException, DecodeException {
		// Reads the certificate and key files from a_Dir by their fixed names.
		return this.wrapWithKeys(a_Data, 
							FileUtil.readFile(a_Dir + "/" + CERT_FILE_NAME), 
							FileUtil.readFile(a_Dir + "/" + KEY_FILE_NAME), 
							a_Password);
	}

	@Override
	public String decryptWithCertPath(byte[] a_EnData, String a_Dir, String a_Password) throws IOException, DecodeException {
		// Takes the same path as wrapWithCertPath and hex-encodes the result.
		final byte[] value = this.wrapWithCertPath(a_EnData, a_Dir, a_Password);
		return HexCodec.toLowerHex(value);
	}
	
	public String decryptWithPathsToHex(byte[] a_EnData, String a_CertFilePath, String a_KeyFilePath, String a_Password) throws IOException, DecodeException {
		return HexCodec.toLowerHex(this.decryptBytesWithPaths(a_EnData, a_CertFilePath, a_KeyFilePath, a_Password));
	}

	public byte[] decryptBytesWithPaths(byte[] a_EnData, String a_CertFilePath, String a_KeyFilePath, String a_Password) throws IOException, DecodeException {
		// Reads both files from the given paths and passes their contents to the superclass
		// wrapWithKeys.
		return super.wrapWithKeys(a_EnData,
								FileUtil.readFile(a_CertFilePath),
								FileUtil.readFile(a_KeyFilePath),
								a_Password);
	}
	
	@Override
	public String decryptWithPathsToText(byte[] a_EnData, String a_CertFilePath, String a_KeyFilePath, String a_Password)
			throws IOException, DecodeException {
		final byte[] bytesResult = this.decryptBytesWithPaths(a_EnData, a_CertFilePath, a_KeyFilePath, a_Password);
		byte[] b64Result = Base64Codec.encode(bytesResult);
		return new String(b64Result);
	}

	public SignedMessageCodec(String a_Dir, String a_PrvKeyPassword) throws IOException, DecodeException {
		// Skips all loading if an earlier construction already set a key.
		if (initialized) return;

		final byte[] priKey = FileUtil.readFile(a_Dir + SEPARATOR + KEY_FILE_NAME);
		Checksum decoder = new Checksum();
		final byte[] signPriKey = decoder.decryptKey(priKey, a_PrvKeyPassword);		
		// A null from decryptKey becomes a DecodeException, so initialized stays false and a later
		// construction tries again.
		if (signPriKey == null) {
			throw new DecodeException(KeyMessageDecoder.decode(""));
		}
		
		super.setKey(signPriKey);
		initialized = true;
	}

	public SignedMessageCodec(String a_Pri, String a_Cer, String a_Password) throws IOException, DecodeException {
		// Like the directory constructor, but the key is read from the full path a_Pri.
		if (initialized) return;
		
		final byte[] key = FileUtil.readFile(a_Pri);
		Checksum decoder = new Checksum();
		final byte[] signPriKey = decoder.decryptKey(key, a_Password);
		if (signPriKey == null) {
			throw new DecodeException(KeyMessageDecoder.decode(""));
		}
		
		super.setKey(signPriKey);
		initialized = true;
	}
	
	public byte[] decryptHex(String a_EnData) throws DecodeException {
		return decryptChecked(HexCodec.decodeHex(a_EnData));
	}
	
    public byte[] decryptChecked(byte[] a_EnData) throws DecodeException {
		// Rejects null before the superclass opens the envelope.
		if (a_EnData == null) {
			throw new DecodeException(AutoConnections.decode(""));
		}
		return super.openEnvelope(a_EnData);
    }
}
