package com.lormerex.sdk.ac;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacCharset;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;
import java.util.Date;

/**
 * Attribute Certificate 파일을 생성하거나 읽기/쓰기 위한 클래스
 *
 * 파라미터 오류나 native 처리 오류 시 IssacSDKException 예외를 발생한다.
 */
public class IssacAttCert implements Closeable
{
	/**
	 * Loads the JNI library and initializes the module once per class load. A failed init is only
	 * logged, so the class stays usable. A link failure is rethrown, and the class then cannot be
	 * initialized.
	 */
	static
	{
		try
		{
			System.loadLibrary("wa_sdk_jni-3.0");

			IssacInitialize.Result	eRet = IssacInitialize.initializeModule(false);

			if(eRet != IssacInitialize.Result.Success) {
				System.err.println("[FAILED] initializeModule() failed : " + eRet.name());
			}
		} catch (UnsatisfiedLinkError e) {
			String libraryPath = System.getProperty("java.library.path");
			System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
			throw e;
		}
	}

	/**
	 * Set to 1 by getRoles and never reset. From then on Delete and close leave attCert and its
	 * native memory untouched.
	 */
	private int rolesIsJustPointerOfAC = 0;

	private byte[] attCert = null;


	/**
	 * 기본 생성자로서, attribute certificate 분석/확인을 위해 사용한다.
	 * 해당 클래스의 모든 함수를 이용 할 수 있다.
	 */
	public IssacAttCert()
	throws IssacSDKException
	{
		// Allocates the native handle that Read_File and Read_Memory fill.
		attCert = _Issac_AttCert_Create();
	}


	/**
	 * attribute certificate 생성자
	 *
	 * @param holder	속성인증서 소유자 이름
	 * @param beginDate	유효기간 시작 날짜
	 * @param endDate	유효기간 종료 날짜
	 * @param roles	속성인증서에 설정할 Role 객체
	 * @param signTrustedPrivateKey	속성인증서에 서명할 개인키
	 * @param holderCertificate	속성인증서 소유자의 공개키가 포함된 인증서
	 */
	public IssacAttCert(String  holder
						, Date   beginDate
						, Date   endDate
						, IssacAttsRoles roles
						, IssacPRIVATEKEY signTrustedPrivateKey
						, IssacCERTIFICATE holderCertificate)
	throws IssacSDKException
	{
    	// A null holder is passed on as null, but both dates are required.
    	byte[] bHolder       = ((holder != null) ? IssacCharset.system.getBytes(holder) : null);

		if(beginDate == null) {
			throw new  IssacSDKException("notBefore is null!");
		}
		// Native code takes whole seconds, and milliseconds are truncated toward zero. For
		// example, 1500 ms gives 1 and -1500 ms gives -1.
		long   lBeginDate    = (beginDate.getTime() / 1000);
		if(endDate == null) {
			throw new  IssacSDKException("notAfter is null!");
		}
		long   lEndDate      = (endDate.getTime() / 1000);

		byte[] bAttsRoles    = ((roles != null) ? roles.getAttsRoles() : null);
    	byte[] bTrustedKey   = ((signTrustedPrivateKey != null) ? signTrustedPrivateKey.getPrivatekey() : null);
    	byte[] bHolderCert   = ((holderCertificate != null) ? holderCertificate.getCertificate() : null);
    	// The signature algorithm identifier is always null here.
    	attCert = _Issac_AttCert_Gen_RAAC(bHolder, lBeginDate, lEndDate, bAttsRoles, bTrustedKey, null, bHolderCert);
	}


	/**
	 * 속성인증서를 리턴
	 *
	 * @return 속성인증서
	 */
	public byte[] getAttCert() {
		return attCert;
	}


	/**
	 * 속성인증서 파일 오픈
     *
     * @param filePath 속성인증서의 파일 이름
	 */
	public void Read_File(String filePath)
	throws IssacSDKException
	{
		if(filePath == null) {
			throw new  IssacSDKException("filename is null!");
		}
		// Recreates the handle after Delete or close has cleared it.
		if(attCert == null) {
			attCert = _Issac_AttCert_Create();
		}
		_Issac_AttCert_Read_File(attCert, filePath);
	}


	/**
	 * 속성인증서를 파일로 저장
     *
     * @param filePath 속성인증서를 저장할 파일 이름
	 */
	public void Write_File(String filePath)
	throws IssacSDKException
	{
		if(filePath == null) {
			throw new  IssacSDKException("filename is null!");
		}
		// attCert is passed as is, even when it is null after Delete.
		_Issac_AttCert_Write_File(filePath, attCert);
	}


	/**
	 * 메모리 데이터를 속성인증서로 읽는다.
	 *
     * @param attCertData 파일이나 메모리에서 읽은 속성인증서 데이터
	 */
	public void Read_Memory(byte[] attCertData)
	throws IssacSDKException
	{
		// Empty input is rejected before any handle is created.
		if((attCertData == null) || (attCertData.length == 0)) {
			throw new  IssacSDKException("buffer is not initialized!");
		}
		if(attCert == null) {
			attCert = _Issac_AttCert_Create();
		}
		_Issac_AttCert_Read_Memory(attCert, attCertData);
	}


	/**
	 * 속성인증서를 메모리 데이터로 저장
	 *
	 * @return 속성인증서 데이터
	 */
	public byte[] Write_Memory()
	throws IssacSDKException
	{
		return _Issac_AttCert_Write_Memory(attCert);
	}


	/**
	 * 속성인증서 인증서번호를 리턴
	 *
     * @return 속성인증서 인증서번호
	 */
	public String getSerialNumber()
	throws IssacSDKException
	{
		// A null from native code is returned as null rather than decoded.
		byte[] serialnumber = _Issac_AttCert_GetSerialNumber(attCert);

		if(serialnumber == null) {
			return null;
		}

		return IssacCharset.cis.getString(serialnumber);
	}


	/**
	 * 인증서 발행자 이름을 리턴
	 *
     * @return 인증서 발행자 이름
	 */
	public String getIssuer()
	throws IssacSDKException
	{
		byte[] issuer = _Issac_AttCert_GetIssuer(attCert);

		if(issuer == null) {
			return null;
		}

		return IssacCharset.cis.getString(issuer);
	}


	/**
	 * 인증서 소유자 DN을 리턴
	 *
     * @return 인증서 소유자 DN
	 */
	public String getHolder()
	throws IssacSDKException
	{
		byte[] holder = _Issac_AttCert_GetHolder(attCert);

		if(holder == null) {
			return null;
		}

		return IssacCharset.cis.getString(holder);
	}

	public String getValidity()
	throws IssacSDKException
	{
		byte[] validity = _Issac_AttCert_GetValidity(attCert);

		if(validity == null) {
			return null;
		}

		return IssacCharset.cis.getString(validity);
	}


	/**
	 * 인증서 유효기간 시작 날짜를 리턴
	 *
	 * @param strformat 날짜 출력 서식
     * @return 인증서 유효기간 시작 날짜
	 */
	public String getNotBefore(String strformat)
	throws IssacSDKException
	{
		byte[] notBefore = _Issac_AttCert_GetNotBefore(attCert, strformat);

		if(notBefore == null) {
			return null;
		}

		return IssacCharset.cis.getString(notBefore);
	}


	/**
	 * 인증서 유효기간 종료 날짜를 리턴
	 *
	 * @param strformat 날짜 출력 서식
     * @return 인증서 유효기간 종료 날짜
	 */
	public String getNotAfter(String strformat)
	throws IssacSDKException
	{
		byte[] notAfter = _Issac_AttCert_GetNotAfter(attCert, strformat);

		if(notAfter == null) {
			return null;
		}

		return IssacCharset.cis.getString(notAfter);
	}


	/**
	 * 해당 속성인증서의 서명을 검증한다.
	 *
	 * @param signCert 검증에 사용할 인증서가 있는 CERTIFICATE 객체
	 * @return 서명 검증 결과
	 */
	public int verifySign(IssacCERTIFICATE signCert)
	throws IssacSDKException
	{
		// A null certificate reaches native code as null, and the algorithm identifier is always
		// null.
		byte[] bSignCert = ((signCert != null) ? signCert.getCertificate() : null);
		return _Issac_AttCert_VerifySign(attCert, bSignCert, null);
	}


	/**
	 * 해당 날짜가 속성인증서의 유효기간 안에 있는지 검사한다.
	 *
	 * @param verifyDate 유효기간 검증을 하고 싶은 시간 (null이면 0을 전달)
	 * @return 유효기간 검증 결과
	 */
	public int verifyTime(Date verifyDate)
	throws IssacSDKException
	{
		// A null date is sent as 0, the same value a Date at the epoch gives, so the two cannot be
		// told apart here.
		if(verifyDate == null) {
			return _Issac_AttCert_VerifyTime(attCert, 0);
		}

		// Truncated to seconds, as in the constructor.
		long lVerifyDate	= (verifyDate.getTime() / 1000);
		return _Issac_AttCert_VerifyTime(attCert, lVerifyDate);
	}


	/**
	 * 해당 속성인증서의 Role 리스트를 리턴한다.
	 *
	 * @return Roles 객체
	 */
	public IssacAttsRoles getRoles()
	throws IssacSDKException
	{
		// The flag is set before the native call, so it stays set even if that call or the
		// IssacAttsRoles constructor throws.
		rolesIsJustPointerOfAC = 1;
		// The IssacAttsRoles constructor throws if native code returns null or an empty array.
		return new IssacAttsRoles(_Issac_AttCert_GetAttsRoles(attCert));
	}


	/**
	 * 해당 attribute certificate 메모리 삭제 한다.
	 */
	public void Delete()
	throws IssacSDKException
	{
		if(attCert != null) {
			// Skipped once getRoles has been called, so attCert then stays non-null.
			if(rolesIsJustPointerOfAC != 1) {
				_Issac_AttCert_Delete(attCert);

				attCert = null;
			}
		}
	}


	/**
	 * 해당 attribute certificate 메모리 삭제 한다.
	 */
	public void close()
	throws IssacSDKException
	{
		// Lets try-with-resources release the handle through Delete.
		this.Delete();
	}

	
	private static native byte[] _Issac_AttCert_Create()
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_Gen_RAAC(byte[] name, long notBefore, long notAfter, byte[] attsRoles, byte[] trustedKey, byte[] signAlgorithmIdentifier, byte[] holderCertificate)
	throws IssacSDKException;


	private static native void _Issac_AttCert_Read_File(byte[] attCert, String fileName)
	throws IssacSDKException;


	private static native void _Issac_AttCert_Write_File(String fileName, byte[] attCert)
	throws IssacSDKException;


	private static native void _Issac_AttCert_Read_Memory(byte[] attCert, byte[] buffer)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_Write_Memory(byte[] attCert)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_GetSerialNumber(byte[] attCert)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_GetIssuer(byte[] attCert)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_GetHolder(byte[] attCert)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_GetValidity(byte[] attCert)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_GetNotBefore(byte[] attCert, String strformat)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_GetNotAfter(byte[] attCert, String strformat)
	throws IssacSDKException;


	private static native int _Issac_AttCert_VerifySign(byte[] attCert, byte[] signKey, byte[] signAlgorithmIdentifier)
	throws IssacSDKException;


	private static native int _Issac_AttCert_VerifyTime(byte[] attCert, long verifyTime)
	throws IssacSDKException;


	private static native byte[] _Issac_AttCert_GetAttsRoles(byte[] attCert)
	throws IssacSDKException;


	private static native void _Issac_AttCert_Delete(byte[] attCert)
	throws IssacSDKException;
}
