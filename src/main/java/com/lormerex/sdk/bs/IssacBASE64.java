/*
 * Encodes bytes to Base64 text and decodes it back through native routines. The JNI library is
 * loaded and initialized once when the class loads, and each argument is checked in Java before
 * its native call.
 */
package com.lormerex.sdk.bs;

/**
 * BASE64 값을 생성하거나 ASCII로 바꾸기위한 클래스 
 *
 * 파라미터 오류나 native 처리 오류 시 IssacSDKException 예외를 발생한다.
 */

public class IssacBASE64
{
	static
	{
		try
		{
			// A failed module initialization is only printed, not thrown. A missing library is
			// reported with its search path and rethrown, which fails class loading.
			System.loadLibrary("wa_sdk_jni-3.0");

			IssacInitialize.Result	eRet = IssacInitialize.initializeModule(false);

			if(eRet != IssacInitialize.Result.Success) {
				System.err.println("[FAILED] initializeModule() failed : "+eRet.name());
			}
		} catch (UnsatisfiedLinkError e) {
			String libraryPath = System.getProperty("java.library.path");
			System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from "+libraryPath);
			throw e;
		}
	}


	public static String Encode(byte[] dataToBeEncoded)
	throws IssacSDKException
	{
		if((dataToBeEncoded == null) || (dataToBeEncoded.length == 0)) {
			throw new IssacSDKException("data is not initialized!");
		}

		return _ISSAC_BASE64_Encode(dataToBeEncoded);
	}


	public static byte[] Decode(String dataToBeDecoded)
	throws IssacSDKException
	{
		// Only null is rejected here, so unlike Encode, an empty string reaches the native
		// decoder.
		if(dataToBeDecoded == null) {
			throw new IssacSDKException("code is not initialized!");
		}

		return _ISSAC_BASE64_Decode(dataToBeDecoded);
	}

	
	private static native String _ISSAC_BASE64_Encode(byte[] data)
	throws IssacSDKException;
	
	
	private static native byte[] _ISSAC_BASE64_Decode(String encdata)
	throws IssacSDKException;
}
