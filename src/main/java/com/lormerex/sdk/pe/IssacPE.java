package com.lormerex.sdk.pe;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacCERTIFICATES;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacPUBLICKEY;
import com.lormerex.sdk.bs.IssacSDKException;

/**
 * 패킷 보호를 위한 PKI 기반 Public Encrypt 클래스입니다.
 */
public class IssacPE {
	static {
		try {
			// The library is loaded before initializeModule runs, so nothing in the SDK is called
			// before its native code is present. The name is platform-mapped by
			// System.loadLibrary, for example to libwa_sdk_jni-3.0.so on Linux or
			// wa_sdk_jni-3.0.dll on Windows.
			System.loadLibrary("wa_sdk_jni-3.0");

			IssacInitialize.Result issacInitResult = IssacInitialize.initializeModule(false);
			// A failed module initialization is only printed, and the class still loads. Callers
			// will not see that failure until a native call misbehaves.
			if (issacInitResult != IssacInitialize.Result.Success)
				System.err.println("[FAILED] initializeModule() failed : " + issacInitResult.name());
		} catch(UnsatisfiedLinkError ex){
			// The searched path is printed because a missing or misnamed library is usually a
			// java.library.path problem.
			String sLibraryPath = System.getProperty("java.library.path");
			System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + sLibraryPath);
			// Rethrowing makes class initialization fail, so every later use of IssacPE in this
			// JVM gets NoClassDefFoundError instead of a link error at the first native call.
			throw ex;
		}
	}

	/** class constructor */
	public IssacPE() { }

	/** SEED 128-bit */
	public static final int SEED = 2;
	/** TDES 112-bit (192-bit with parity bits) */
	public static final int TDES = 4;
	/** AES128 128-bit */
	public static final int AES128 = 6;
	/** AES256 256-bit */
	public static final int AES256 = 12;
	/** ARIA128 */
	public static final int ARIA128 = 9;
	/** ARIA192 */
	public static final int ARIA192 = 10;
	/** ARIA256 */
	public static final int ARIA256 = 11;

	/** @ko <div lang="ko">세션키 추출을 위한 JNI 함수</div> */
	private native byte[] _ISSAC_PE_GetSessionKey(byte[] ciphertext, byte[] certificate, byte[] privatekey)
	throws IssacSDKException;
	/** @ko <div lang="ko">암호문을 이용하여 세션키를 얻는다.</div>
	 * @param ciphertext byte[] : 암호문
	 * @param certificate {@link IssacCERTIFICATE} : 서버 인증서
	 * @param privatekey {@link IssacPRIVATEKEY} : 서버 개인키
	 * @return byte[] : 세션키
	 * @throws IssacSDKException 입력값 오류
	 */
	public byte[] GetSessionKeyFromCipherText(byte[] ciphertext, IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey)
	throws IssacSDKException {
		// Checks run in order and the first failure decides the message. Here the private key is
		// checked before the certificate, as in the three-argument Decrypt. This is an instance
		// method because its native counterpart is non-static, so a constructed IssacPE is needed
		// although it holds no fields.
		if (ciphertext == null || ciphertext.length == 0)
			throw new IssacSDKException("ciphertext is not initialized!");
		else if (privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0)
			throw new IssacSDKException("privatekey is not initialized!");
		else if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
			throw new IssacSDKException("certificate is not initialized!");
		return _ISSAC_PE_GetSessionKey(ciphertext, certificate.getCertificate(), privatekey.getPrivatekey());
	}

	/** @ko <div lang="ko">패킷 암호화를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_Encrypt(byte[] plaintext, byte[] certificate, int enc_key_len)
	throws IssacSDKException;
	/** @ko <div lang="ko">인증서로 버퍼를 암호화한다.</div>
	 * @ko <pre lang="ko">
	 * 서버 인증서의 정보를 담고 있는 {@link IssacCERTIFICATE} 객체를 이용해 평문을 암호문으로 암호화한다.
	 * 인증서 내부의 공개키를 이용해 암호화가 진행된다.
	 * </pre>
	 * @param plaintext byte[] : 평문
	 * @param certificate {@link IssacCERTIFICATE} : 서버 인증서
	 * @param enc_key_len int : 암호문을 만들기 위한 대칭키 암호 알고리즘 선택 (SEED / TDES / AES / ARIA)
	 * @return byte[] : 암호문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] Encrypt(byte[] plaintext, IssacCERTIFICATE certificate, int enc_key_len)
	throws IssacSDKException {
		// enc_key_len is passed through unchecked, so any int reaches native code. The class
		// constants are cipher selectors, not key sizes: AES256 is 12 while ARIA128 to ARIA256 are
		// 9 to 11.
		if (plaintext == null || plaintext.length == 0)
			throw new IssacSDKException("plaintext is not initialized!");
		else if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
			throw new IssacSDKException("certificate is not initialized!");
		// Only the certificate's encoded bytes are handed over. The native side extracts the
		// public key from them.
		return _ISSAC_PE_Encrypt(plaintext, certificate.getCertificate(), enc_key_len);
	}

	/** @ko <div lang="ko">패킷 암호화를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_EncryptEx(byte[] plaintext, byte[] certificate, int enc_key_len)
	throws IssacSDKException;
	/** @ko <div lang="ko">인증서들로 버퍼를 암호화한다.</div>
	 * @ko <pre lang="ko">
	 * 인증서 정보를 담고 있는 {@link IssacCERTIFICATES} 객체를 이용해 평문을 암호문으로 암호화한다.
	 * 인증서 내부의 공개키를 이용해 암호화가 진행된다.
	 * </pre>
	 * @param plaintext byte[] : 평문
	 * @param certificates {@link IssacCERTIFICATES} : 인증서 구조체 객체
	 * @param enc_key_len int : 암호문을 만들기 위한 대칭키 암호 알고리즘 선택 (SEED / TDES / AES / ARIA)
	 * @return byte[] : 암호문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] Encrypt(byte[] plaintext, IssacCERTIFICATES certificates, int enc_key_len)
	throws IssacSDKException {
		// The same rules apply as in the single-certificate overload. The only difference is that
		// the array from getCertificates() goes to a separate native entry point.
		if (plaintext == null || plaintext.length == 0)
			throw new IssacSDKException("plaintext is not initialized!");
		else if (certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0)
			throw new IssacSDKException("certificates is not initialized!");
		return _ISSAC_PE_EncryptEx(plaintext, certificates.getCertificates(), enc_key_len);
	}

	/** @ko <div lang="ko">패킷 암호화를 위한 JNI 함수</div> */
	private native byte[] _ISSAC_PE_EncryptExGetKey(byte[] plaintext, byte[] certificate, int enc_key_len)
	throws IssacSDKException;
	/** @ko <div lang="ko">인증서들로 버퍼를 암호화하고 세션키를 반환한다.</div>
	 * @ko <pre lang="ko">
	 * 인증서 정보를 담고 있는 {@link IssacCERTIFICATES} 객체를 이용해 평문을 암호화한다.
	 * </pre>
	 * @param plaintext byte[] : 평문
	 * @param certificates  {@link IssacCERTIFICATES} : 인증서 구조체 객체
	 * @param enc_key_len int : 암호문을 만들기 위한 대칭키 암호 알고리즘 선택 (SEED / TDES / AES / ARIA)
	 * @return byte[] : 세션키 버퍼
	 * @throws IssacSDKException 입력값 오류
	 */
	public byte[] EncryptGetKey(byte[] plaintext, IssacCERTIFICATES certificates, int enc_key_len)
	throws IssacSDKException {
		// The validation is identical to the static multi-certificate Encrypt. Per the method's
		// own doc, the return value is the session key buffer rather than the ciphertext.
		if (plaintext == null || plaintext.length == 0)
			throw new IssacSDKException("plaintext is not initialized!");
		else if (certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0)
			throw new IssacSDKException("certificates is not initialized!");
		return _ISSAC_PE_EncryptExGetKey(plaintext, certificates.getCertificates(), enc_key_len);
	}

	/** @ko <div lang="ko">패킷 복호화를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_Decrypt(byte[] ciphertext, byte[] privatekey)
	throws IssacSDKException;
	/** @ko <div lang="ko">개인키로 버퍼를 복호화한다.</div>
	 * @ko <pre lang="ko">
	 * 서버 개인키의 정보를 담고 있는 {@link IssacPRIVATEKEY} 객체를 이용해 암호문을 평문으로 복호화한다.
	 * {@link #Decrypt(byte[], IssacCERTIFICATE, IssacPRIVATEKEY)} 함수에서 인증서 정보가 빠지고 개인키만 있는 경우
	 * </pre>
	 * @param ciphertext byte[] : 암호문
	 * @param privatekey {@link IssacPRIVATEKEY} : 서버 개인키
	 * @return byte[] : 평문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] Decrypt(byte[] ciphertext, IssacPRIVATEKEY privatekey)
	throws IssacSDKException {
		// Only the key is checked because no certificate is involved in this variant.
		if (ciphertext == null || ciphertext.length == 0)
			throw new IssacSDKException("ciphertext is not initialized!");
		else if (privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0)
			throw new IssacSDKException("privatekey is not initialized!");
		return _ISSAC_PE_Decrypt(ciphertext, privatekey.getPrivatekey());
	}

	/** @ko <div lang="ko">패킷 복호화를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_DecryptEx(byte[] ciphertext, byte[] certificate, byte[] privatekey)
	throws IssacSDKException;
	/** @ko <div lang="ko">인증서와 개인키로 버퍼를 복호화한다.</div>
	 * @ko <pre lang="ko">
	 * 서버 인증서 및 개인키의 정보를 담고 있는 {@link IssacCERTIFICATE} 객체와 {@link IssacPRIVATEKEY} 객체를 이용해 암호문을 평문으로 복호화한다.
	 * 그 외에는 {@link #Decrypt(byte[], IssacPRIVATEKEY)} 함수와 동일하다.
	 * </pre>
	 * @param ciphertext byte[] : 암호문
	 * @param certificate {@link IssacCERTIFICATE} : 서버 인증서
	 * @param privatekey {@link IssacPRIVATEKEY} : 서버 개인키
	 * @return byte[] : 평문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] Decrypt(byte[] ciphertext, IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey)
	throws IssacSDKException {
		// The private key is validated before the certificate, so a call missing both reports the
		// private key.
		if (ciphertext == null || ciphertext.length == 0)
			throw new IssacSDKException("ciphertext is not initialized!");
		else if (privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0)
			throw new IssacSDKException("privatekey is not initialized!");
		else if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
			throw new IssacSDKException("certificate is not initialized!");
		return _ISSAC_PE_DecryptEx(ciphertext, certificate.getCertificate(), privatekey.getPrivatekey());
	}

	/** @ko <div lang="ko">파일 암호화를 위한 JNI 함수</div> */
	private static native void _ISSAC_PE_Encrypt_File(String filename_ciphertext, String filename_plaintext, byte[] certificate, int enc_key_len)
	throws IssacSDKException;
	/** @ko <div lang="ko">인증서로 파일을 암호화한다.</div>
	 * @ko <pre lang="ko">
	 * 서버 인증서의 정보를 담고 있는 {@link IssacCERTIFICATE} 객체를 이용해 평문을 암호문으로 암호화한다.
	 * 인증서 내부의 공개키를 이용해 암호화가 진행된다.
	 * </pre>
	 * @param filename_ciphertext String : 변환할 암호화 파일 경로
	 * @param filename_plaintext String : 암호화할 파일 경로
	 * @param certificate {@link IssacCERTIFICATE} : 서버 인증서
	 * @param enc_key_len int : 암호문을 만들기 위한 대칭키 암호 알고리즘 선택 (SEED / TDES / AES / ARIA)
	 * @throws IssacSDKException 입력값 오류
	 */
	public static void Encrypt_File(String filename_ciphertext, String filename_plaintext, IssacCERTIFICATE certificate, int enc_key_len)
	throws IssacSDKException {
		// File names are checked for null only. An empty path passes and is left to native code.
		// Of the cipher selector, only negative values are rejected; any other int, including 0,
		// goes through.
		if (filename_ciphertext == null)
			throw new IssacSDKException("ciphertext_file is not initialized!");
		else if (filename_plaintext == null)
			throw new IssacSDKException("plaintext_file is not initialized!");
		else if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
			throw new IssacSDKException("certificate is not initialized!");
		else if (enc_key_len < 0)
			throw new IssacSDKException("cipher_id is not initialized!");
		// The output path comes first and the input path second. Swapping them compiles fine
		// because both are Strings.
		_ISSAC_PE_Encrypt_File(filename_ciphertext, filename_plaintext, certificate.getCertificate(), enc_key_len);
	}

	/** @ko <div lang="ko">파일 암호화를 위한 JNI 함수</div> */
	private static native void _ISSAC_PE_EncryptEx_File(String filename_ciphertext, String filename_plaintext, byte[] certificates, int enc_key_len)
	throws IssacSDKException;
	/** @ko <div lang="ko">인증서들로 파일을 암호화한다.</div>
	 * @ko <pre lang="ko">
	 * 인증서 정보를 담고 있는 {@link IssacCERTIFICATES} 객체를 이용해 평문을 암호문으로 암호화한다.
	 * 인증서 내부의 공개키를 이용해 암호화가 진행된다.
	 * </pre>
	 * @param filename_ciphertext String : 변환할 암호화 파일 경로
	 * @param filename_plaintext String : 암호화할 파일 경로
	 * @param certificates {@link IssacCERTIFICATES} : 인증서 구조체 객체
	 * @param enc_key_len int : 암호문을 만들기 위한 대칭키 암호 알고리즘 선택 (SEED / TDES / AES / ARIA)
	 * @throws IssacSDKException 입력값 오류
	 */
	public static void Encrypt_File(String filename_ciphertext, String filename_plaintext, IssacCERTIFICATES certificates, int enc_key_len)
	throws IssacSDKException {
		// The rules match the single-certificate Encrypt_File, with the certificates array checked
		// for null or empty.
		if (filename_ciphertext == null)
			throw new IssacSDKException("ciphertext_file is not initialized!");
		else if (filename_plaintext == null)
			throw new IssacSDKException("plaintext_file is not initialized!");
		else if (certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0)
			throw new IssacSDKException("certificates is not initialized!");
		else if (enc_key_len < 0)
			throw new IssacSDKException("cipher_id is not initialized!");
		_ISSAC_PE_EncryptEx_File(filename_ciphertext, filename_plaintext, certificates.getCertificates(), enc_key_len);
	}

	/** @ko <div lang="ko">파일 복호화를 위한 JNI 함수</div> */
	private static native void _ISSAC_PE_Decrypt_File(String filename_ciphertext, String filename_plaintext, byte[] privatekey)
	throws IssacSDKException;
	/** @ko <div lang="ko">개인키로 파일을 복호화한다.</div>
	 * @ko <pre lang="ko">
	 * 서버 개인키의 정보를 담고 있는 {@link IssacPRIVATEKEY} 객체를 이용해 암호문을 평문으로 복호화한다.
	 * {@link #Decrypt_File(String, String, IssacCERTIFICATE, IssacPRIVATEKEY)}함수에서
	 * 인증서 정보가 빠지고 개인키만 있는 경우
	 * </pre>
	 * @param filename_ciphertext String : 변환할 암호화 파일 경로
	 * @param filename_plaintext String : 복호된 파일 경로
	 * @param privatekey {@link IssacPRIVATEKEY} : 개인키 구조체 객체
	 * @throws IssacSDKException 입력값 오류
	 */
	public static void Decrypt_File(String filename_ciphertext, String filename_plaintext, IssacPRIVATEKEY privatekey)
	throws IssacSDKException {
		// Only null file names are refused here, just as in encryption. The argument order is
		// ciphertext file first, then the plaintext output file.
		if (filename_ciphertext == null)
			throw new IssacSDKException("ciphertext_file is not initialized!");
		else if (filename_plaintext == null)
			throw new IssacSDKException("plaintext_file is not initialized!");
		else if (privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0)
			throw new IssacSDKException("privatekey is not initialized!");
		_ISSAC_PE_Decrypt_File(filename_ciphertext, filename_plaintext, privatekey.getPrivatekey());
	}

	/** @ko <div lang="ko">파일 복호화를 위한 JNI 함수</div> */
	private static native void _ISSAC_PE_DecryptEx_File(String filename_ciphertext, String filename_plaintext, byte[] certificate, byte[] privatekey)
	throws IssacSDKException;
	/** @ko <div lang="ko">인증서와 개인키로 파일을 복호화한다.</div>
	 * @ko <pre lang="ko">
	 * 서버 인증서 및 개인키의 정보를 담고 있는 {@link IssacCERTIFICATE} 객체와 {@link IssacPRIVATEKEY} 객체를 이용해 암호문을 평문으로 복호화한다.
	 * 그 외에는 {@link #Decrypt_File(String, String, IssacPRIVATEKEY)} 함수와 동일하다.
	 * </pre>
	 * @param filename_ciphertext String : 변환할 암호화 파일 경로
	 * @param filename_plaintext String : 복호된 파일 경로
	 * @param certificate {@link IssacCERTIFICATE} : 인증서 구조체 객체
	 * @param privatekey {@link IssacPRIVATEKEY} : 개인키 구조체 객체
	 * @throws IssacSDKException 입력값 오류
	 */
	public static void Decrypt_File(String filename_ciphertext, String filename_plaintext, IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey)
	throws IssacSDKException {
		// The order of checks is names, then certificate, then private key. This differs from the
		// buffer-based Decrypt, which checks the key before the certificate.
		if (filename_ciphertext == null)
			throw new IssacSDKException("ciphertext_file is not initialized!");
		else if (filename_plaintext == null)
			throw new IssacSDKException("plaintext_file is not initialized!");
		else if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0)
			throw new IssacSDKException("certificate is not initialized!");
		else if (privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0)
			throw new IssacSDKException("privatekey is not initialized!");
		_ISSAC_PE_DecryptEx_File(filename_ciphertext, filename_plaintext, certificate.getCertificate(), privatekey.getPrivatekey());
	}

	/** @ko <div lang="ko">헤더 정보 추가를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_AppendHeader(byte[] ciphertext)
	throws IssacSDKException;
	/** @ko <div lang="ko">암호문에 헤더를 추가한다.</div>
	 * @param ciphertext byte[] : 암호문
	 * @return byte[] : 헤더가 포함된 암호문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] AppendHeader(byte[] ciphertext)
	throws IssacSDKException {
		// An empty ciphertext is refused here, but RemoveHeader accepts an empty array.
		if (ciphertext == null || ciphertext.length == 0)
			throw new IssacSDKException("ciphertext is not initialized!");
		return _ISSAC_PE_AppendHeader(ciphertext);
	}

	/** @ko <div lang="ko">헤더 제거를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_RemoveHeader(byte[] header)
	throws IssacSDKException;
	/** @ko <div lang="ko">헤더를 삭제하고 암호문만을 추출한다.</div>
	 * @param header byte[] : 헤더가 포함된 암호문
	 * @return byte[] : 추출된 암호문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] RemoveHeader(byte[] header)
	throws IssacSDKException {
		// Only null is rejected. A zero-length array is passed to native code, which decides how
		// to report it.
		if (header == null)
			throw new IssacSDKException("header is not initialized!");
		return _ISSAC_PE_RemoveHeader(header);
	}

	/** @ko <div lang="ko">RSA-1.5 암호화를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_RSA15EncryptRawBytes(byte[] plainbytes, byte[] publickey)
	throws IssacSDKException;
	/** @ko <div lang="ko">공개키를 사용하여 RSA 1.5 방식으로 바이트 배열을 암호화한다.</div>
	 * @param plainbytes byte[] : 평문
	 * @param publickey {@link IssacPUBLICKEY} : 공개키
	 * @return byte[] : 암호문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] RSA15_EncryptRawBytes(byte[] plainbytes, IssacPUBLICKEY publickey)
	throws IssacSDKException {
		// Both the plaintext bytes and the encoded public key must be non-empty. No length limit
		// relative to the key size is checked on the Java side.
		if (plainbytes == null || plainbytes.length == 0)
			throw new IssacSDKException("plaintext is not initialized!");
		else if (publickey == null || publickey.getPublickey() == null || publickey.getPublickey().length == 0)
			throw new IssacSDKException("publickey is not initialized!");
		return _ISSAC_PE_RSA15EncryptRawBytes(plainbytes, publickey.getPublickey());
	}

	/** @ko <div lang="ko">{@link #RSA15_RSAES_Decrypt(byte[], IssacPRIVATEKEY)} 의 랩퍼 함수</div> */
	public static byte[] RSA15_DecryptRawBytes(byte[] ciphertext, IssacPRIVATEKEY privatekey)
	throws IssacSDKException {
		// This delegates entirely to RSA15_RSAES_Decrypt, so it has the same null and empty checks
		// and the same exception messages.
		return RSA15_RSAES_Decrypt(ciphertext, privatekey);
	}

	/** @ko <div lang="ko">RSA-1.5 암호화를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_RSA15_RSAES_Encrypt(byte[] plaintext, byte[] publickey)
	throws IssacSDKException;
	/** @ko <div lang="ko">공개키를 사용하여 RSAES PKCS1.5 방식으로 암호화한다.</div>
	 * @param plaintext byte[] : 평문
	 * @param publickey {@link IssacPUBLICKEY} : 공개키
	 * @return byte[] : 암호문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] RSA15_RSAES_Encrypt(byte[] plaintext, IssacPUBLICKEY publickey)
	throws IssacSDKException {
		// The validation is the same as in RSA15_EncryptRawBytes. Only the native entry point
		// differs.
		if (plaintext == null || plaintext.length == 0)
			throw new IssacSDKException("plaintext is not initialized!");
		else if (publickey == null || publickey.getPublickey() == null || publickey.getPublickey().length == 0)
			throw new IssacSDKException("publickey is not initialized!");
		return _ISSAC_PE_RSA15_RSAES_Encrypt(plaintext, publickey.getPublickey());
	}

	/** @ko <div lang="ko">RSA-1.5 복호화를 위한 JNI 함수</div> */
	private static native byte[] _ISSAC_PE_RSA15_RSAES_Decrypt(byte[] ciphertext, byte[] privatekey)
	throws IssacSDKException;
	/** @ko <div lang="ko">개인키를 사용하여 RSAES PKCS1.5 방식으로 복호화한다.</div>
	 * @param ciphertext byte[] : 암호문
	 * @param privatekey {@link IssacPRIVATEKEY} : 개인키
	 * @return byte[] : 평문
	 * @throws IssacSDKException 입력값 오류
	 */
	public static byte[] RSA15_RSAES_Decrypt(byte[] ciphertext, IssacPRIVATEKEY privatekey)
	throws IssacSDKException {
		// An empty ciphertext or key fails before any native call. The messages name which
		// argument was missing.
		if (ciphertext == null || ciphertext.length == 0)
			throw new IssacSDKException("ciphertext is not initialized!");
		else if (privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0)
			throw new IssacSDKException("privatekey is not initialized!");
		return _ISSAC_PE_RSA15_RSAES_Decrypt(ciphertext, privatekey.getPrivatekey());
	}
}
