/*
 * Manages a native request-info object that carries a nonce, user agreement text, agreed item
 * codes, an ISP URL and attributes. The object can be signed into a signed person-info request or
 * parsed back out of one. Parsing from a signed request first loads it into an IssacCMS, extracts
 * the original message and feeds that message to Read_Memory. The static helpers wrap this flow:
 * GenerateFromSignedPersonInfoReq returns an open object that the caller must close, and
 * VerifyUCPIDNonce opens and closes temporary objects to compare a nonce byte by byte. Library
 * loading and the handle lifecycle match the other wrappers in the package.
 */
package com.lormerex.sdk.ucpid;

import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacSDKException;

import java.util.ArrayList;
import java.util.List;

public class IssacUCPIDREQUESTINFO implements java.io.Closeable {

	static {
		try {
			System.loadLibrary("wa_sdk_jni-3.0");
			final IssacInitialize.Result ret = IssacInitialize.initializeModule(false);
			if (ret != IssacInitialize.Result.Success) {
				System.err.println("[FAILED] initializeModule() failed : " + ret.name());
			}
		} catch (final UnsatisfiedLinkError e) {
			final String libraryPath = System.getProperty("java.library.path");
			System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
			throw e;
		}
	}

	public IssacUCPIDREQUESTINFO() throws IssacSDKException {
		ctx = _ISSAC_UCPIDREQUESTINFO_Create();
	}

	public void Read_Memory(final byte[] data) throws IssacSDKException {
		// Rejects null or empty input before any native call, so an empty message extracted by the
		// helpers below also ends in an exception.
		if ((data == null) || (data.length == 0)) {
			throw new IssacSDKException("buffer is not initialized!");
		}

		// Recreates the handle after close, so parsing can reuse this object.
		if (ctx == null) {
			ctx = _ISSAC_UCPIDREQUESTINFO_Create();
		}

		_ISSAC_UCPIDREQUESTINFO_Read_Memory(ctx, data);
	}

	public byte[] Write_Memory() throws IssacSDKException {
		return _ISSAC_UCPIDREQUESTINFO_Write_Memory(ctx);
	}

	public void ReadFromSignedPersonInfoReq(final com.lormerex.sdk.cms.IssacCMS signedPersonInfoReq) throws IssacSDKException {
		// Both checks run before extraction. A null original message becomes an exception here,
		// while an empty one is rejected by Read_Memory.
		if (signedPersonInfoReq == null) {
			throw new IssacSDKException("signedPersonInfoReq is null");
		}
		final byte[] data = signedPersonInfoReq.GetOriginalMessage();
		if (data == null) {
			throw new IssacSDKException("signedPersonInfoReq.GetOriginalMessage() failed");
		}
		Read_Memory(data);
	}

	public void ReadFromSignedPersonInfoReq(final byte[] signedPersonInfoReq) throws IssacSDKException {
		if (signedPersonInfoReq == null) {
			throw new IssacSDKException("signedPersonInfoReq is null");
		}
		// A temporary CMS is parsed from the bytes and closed in finally even if parsing or
		// extraction fails. Read_Memory has already returned by the time the CMS is closed.
		com.lormerex.sdk.cms.IssacCMS cms = null;
		try {
			cms = new com.lormerex.sdk.cms.IssacCMS();
			cms.Read_Memory(signedPersonInfoReq);
			ReadFromSignedPersonInfoReq(cms);
		} finally {
			// cms stays null if its constructor throws, so only a constructed CMS is closed.
			if (cms != null) {
				cms.close();
			}
		}
	}

	@Override
	public void close() throws IssacSDKException {
		// Deletes once and clears the field, so a second close() is a no-op.
		if (ctx != null) {
			_ISSAC_UCPIDREQUESTINFO_Delete(ctx);
			ctx = null;
		}
	}

	public void SetUCPIDNonce(final byte[] data) throws IssacSDKException {
		_ISSAC_UCPIDREQUESTINFO_Set_UCPIDNonce(ctx, data);
	}

	public byte[] GetUCPIDNonce() throws IssacSDKException {
		return _ISSAC_UCPIDREQUESTINFO_Get_UCPIDNonce(ctx);
	}

	public void SetUserAgreement(final String data) throws IssacSDKException {
		_ISSAC_UCPIDREQUESTINFO_Set_UserAgreement(ctx, data);
	}

	public String GetUserAgreement() throws IssacSDKException {
		return _ISSAC_UCPIDREQUESTINFO_Get_UserAgreement(ctx);
	}

	/**
	 * Adds one item code per call, such as UserAgreeInfo_ci from IssacUCPIDConstant. The codes are
	 * read back through GetUserAgreeInfo.
	 */
	public void AddUserAgreeInfo(final int data) throws IssacSDKException {
		_ISSAC_UCPIDREQUESTINFO_Add_UserAgreeInfo(ctx, data);
	}

	public int[] GetUserAgreeInfo() throws IssacSDKException {
		return _ISSAC_UCPIDREQUESTINFO_Get_UserAgreeInfo(ctx);
	}

	public List<Integer> GetUserAgreeInfoList() throws IssacSDKException {
		// Boxes the native int array into a list of the same size; for example, {0, 3} becomes [0,
		// 3], in the same order.
		final int[] reqInfoArr = GetUserAgreeInfo();
		final List<Integer> reqInfoList = new ArrayList<Integer>(reqInfoArr.length);
		for (final int reqInfo : reqInfoArr) {
			reqInfoList.add(reqInfo);
		}
		return reqInfoList;
	}

	public void SetIspUrlInfo(final String data) throws IssacSDKException {
		_ISSAC_UCPIDREQUESTINFO_Set_IspUrlInfo(ctx, data);
	}

	public String GetIspUrlInfo() throws IssacSDKException {
		return _ISSAC_UCPIDREQUESTINFO_Get_IspUrlInfo(ctx);
	}

	public void SetUCPIDAttributes(final byte[] data) throws IssacSDKException {
		_ISSAC_UCPIDREQUESTINFO_Set_UCPIDAttributes(ctx, data);
	}

	public byte[] GetUCPIDAttributes() throws IssacSDKException {
		return _ISSAC_UCPIDREQUESTINFO_Get_UCPIDAttributes(ctx);
	}

	public byte[] GenSignedPersonInfoReq(final com.lormerex.sdk.bs.IssacPRIVATEKEY privatekey, final com.lormerex.sdk.bs.IssacCERTIFICATE cert, final java.util.Date signingtime, final int macAlgNID)
			throws IssacSDKException {
		// Milliseconds since the epoch become whole seconds for time_t, truncating; for example,
		// 2999 ms becomes 2.
		final long signingtimet = (signingtime.getTime() / 1000L) /* java => time_t */;
		// The key and certificate are passed as raw bytes, and the native call builds the signed
		// request from this object's current fields, so the setters must run before this call.
		return _ISSAC_UCPIDREQUESTINFO_GenSignedPersonInfoReq(ctx, privatekey.getPrivatekey(), cert.getCertificate(), signingtimet, macAlgNID);
	}

	/**
	 * Checks whether the UCPIDNonce inside a signed person-info request equals the given nonce.
	 */
	public static boolean VerifyUCPIDNonce(final byte[] signedPersonInfoReq, final byte[] randomNumber) throws IssacSDKException {
		// The CMS is created outside the try block, so a constructor failure throws before
		// anything needs closing. The finally block closes it whether parsing succeeds or not.
		com.lormerex.sdk.cms.IssacCMS cms = new com.lormerex.sdk.cms.IssacCMS();
		final byte[] data;
		try {
			cms.Read_Memory(signedPersonInfoReq);
			data = cms.GetOriginalMessage();
		} finally {
			cms.close();
		}
		// A null extracted message is reported as an exception rather than as a false result.
		if (data == null) {
			throw new IssacSDKException("cms.GetOriginalMessage() failed");
		}

		// A temporary request info parses the message and is closed before the comparison. The
		// comparison uses only the array that GetUCPIDNonce returned.
		IssacUCPIDREQUESTINFO ucpidreqeustinfo = new IssacUCPIDREQUESTINFO();
		final byte[] UCPIDNonce;
		try {
			ucpidreqeustinfo.Read_Memory(data);
			UCPIDNonce = ucpidreqeustinfo.GetUCPIDNonce();
		} finally {
			ucpidreqeustinfo.close();
		}

		// A missing nonce throws, while a nonce that is present but different returns false.
		if (UCPIDNonce == null) {
			throw new IssacSDKException("no UCPIDNonce in UCPIDRequestInfo");
		}
		// A length mismatch returns false before the loop; for example, a 16-byte nonce checked
		// against a 20-byte number returns false without comparing bytes. Otherwise the loop
		// returns false at the first differing byte and true if none differ.
		if (UCPIDNonce.length != randomNumber.length) {
			return false;
		}
		for (int i = 0; i < randomNumber.length; ++i) {
			if (UCPIDNonce[i] != randomNumber[i]) {
				return false;
			}
		}
		return true;
	}

	public static IssacUCPIDREQUESTINFO GenerateFromSignedPersonInfoReq(final byte[] signedPersonInfoReq) throws IssacSDKException {
		// Starts as null so the catch block can tell whether construction succeeded. On a parsing
		// failure the partly filled object is closed before the exception is rethrown. On success
		// the caller owns the object and must close it.
		IssacUCPIDREQUESTINFO ucpidreqeustinfo = null;
		try {
			ucpidreqeustinfo = new IssacUCPIDREQUESTINFO();
			ucpidreqeustinfo.ReadFromSignedPersonInfoReq(signedPersonInfoReq);
			return ucpidreqeustinfo;
		} catch (final IssacSDKException e) {
			if (ucpidreqeustinfo != null) {
				ucpidreqeustinfo.close();
			}
			throw e;
		}
	}

	public static IssacUCPIDREQUESTINFO GenerateFromSignedPersonInfoReq(final com.lormerex.sdk.cms.IssacCMS signedPersonInfoReq) throws IssacSDKException {
		// Works like the byte-array overload but starts from an already parsed CMS. The CMS is not
		// closed here, so it stays the caller's to close.
		IssacUCPIDREQUESTINFO ucpidreqeustinfo = null;
		try {
			ucpidreqeustinfo = new IssacUCPIDREQUESTINFO();
			ucpidreqeustinfo.ReadFromSignedPersonInfoReq(signedPersonInfoReq);
			return ucpidreqeustinfo;
		} catch (final IssacSDKException e) {
			if (ucpidreqeustinfo != null) {
				ucpidreqeustinfo.close();
			}
			throw e;
		}
	}

	/**
	 * Native handle; GenerateFromSignedPersonInfoReq passes ownership of a filled one to its
	 * caller.
	 */
	private byte[] ctx = null;

	private static native byte[] _ISSAC_UCPIDREQUESTINFO_Create() throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUESTINFO_Delete(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUESTINFO_Read_Memory(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native byte[] _ISSAC_UCPIDREQUESTINFO_Write_Memory(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUESTINFO_Set_UCPIDNonce(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native byte[] _ISSAC_UCPIDREQUESTINFO_Get_UCPIDNonce(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUESTINFO_Set_UserAgreement(byte[] ctx, String data) throws IssacSDKException;

	private static native String _ISSAC_UCPIDREQUESTINFO_Get_UserAgreement(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUESTINFO_Add_UserAgreeInfo(byte[] ctx, int data) throws IssacSDKException;

	private static native int[] _ISSAC_UCPIDREQUESTINFO_Get_UserAgreeInfo(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUESTINFO_Set_IspUrlInfo(byte[] ctx, String data) throws IssacSDKException;

	private static native String _ISSAC_UCPIDREQUESTINFO_Get_IspUrlInfo(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUESTINFO_Set_UCPIDAttributes(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native byte[] _ISSAC_UCPIDREQUESTINFO_Get_UCPIDAttributes(byte[] ctx) throws IssacSDKException;

	private static native byte[] _ISSAC_UCPIDREQUESTINFO_GenSignedPersonInfoReq(byte[] ctx, byte[] privatekey, byte[] cert, long signingtimet, int macAlgNID) throws IssacSDKException;
}
