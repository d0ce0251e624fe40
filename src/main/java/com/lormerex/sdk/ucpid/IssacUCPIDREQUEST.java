/*
 * Builds a request around a native object handle. The caller sets the issuer key hash and CP code,
 * then embeds an IssacISPREQINFO together with a private key, certificate, signing time and digest
 * identifier. SendTo transmits the request to a host and returns the IssacUCPIDRESPONSE built by
 * native code. Read_Memory and Write_Memory parse and serialize the same object instead. Static
 * loading, lazy handle creation and close follow the same pattern as the other wrappers in the
 * package.
 */
package com.lormerex.sdk.ucpid;

import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacSDKException;

public class IssacUCPIDREQUEST implements java.io.Closeable {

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

	public IssacUCPIDREQUEST() throws IssacSDKException {
		ctx = _ISSAC_UCPIDREQUEST_Create();
	}

	public void Read_Memory(final byte[] data) throws IssacSDKException {
		if ((data == null) || (data.length == 0)) {
			throw new IssacSDKException("buffer is not initialized!");
		}

		// As in the other wrappers, a closed request gets a new handle here, so it can be refilled
		// from bytes.
		if (ctx == null) {
			ctx = _ISSAC_UCPIDREQUEST_Create();
		}

		_ISSAC_UCPIDREQUEST_Read_Memory(ctx, data);
	}

	public byte[] Write_Memory() throws IssacSDKException {
		return _ISSAC_UCPIDREQUEST_Write_Memory(ctx);
	}

	@Override
	public void close() throws IssacSDKException {
		// The handle is deleted once and cleared, so repeated close() calls are harmless.
		if (ctx != null) {
			_ISSAC_UCPIDREQUEST_Delete(ctx);
			ctx = null;
		}
	}

	public void SetIssuerKeyHash(final byte[] data) throws IssacSDKException {
		_ISSAC_UCPIDREQUEST_Set_IssuerKeyHash(ctx, data);
	}

	public void SetCpCode(final String data) throws IssacSDKException {
		_ISSAC_UCPIDREQUEST_Set_CpCode(ctx, data);
	}

	public void SetContentIspReqInfo(final IssacISPREQINFO ispReqInfo, final com.lormerex.sdk.bs.IssacPRIVATEKEY privatekey, final com.lormerex.sdk.bs.IssacCERTIFICATE cert, final java.util.Date signingtime,
			final int macAlgNID) throws IssacSDKException {
		// Converts milliseconds since the epoch to whole seconds for the native time_t, truncating
		// toward zero; for example, 1500 ms becomes 1.
		final long signingtimet = (signingtime.getTime() / 1000L) /* java => time_t */;
		// The ISP request info is passed by its live handle, so it must still be open at this
		// point. The key and certificate are passed as raw bytes, and macAlgNID is a digest
		// identifier such as NID_SHA256 from IssacUCPIDConstant.
		_ISSAC_UCPIDREQUEST_Set_ContentIspReqInfo(ctx, ispReqInfo.GetContext(), privatekey.getPrivatekey(), cert.getCertificate(), signingtimet, macAlgNID);
	}

	public IssacUCPIDRESPONSE SendTo(final String host, final int port, final long timeoutMS) throws IssacSDKException {
		// The port is passed as its decimal string, so 443 becomes "443"; timeoutMS is passed
		// through unchanged.
		return _ISSAC_UCPIDREQUEST_SendTo(ctx, host, String.valueOf(port), timeoutMS);
	}

	/**
	 * Native handle used by every method and released only by close().
	 */
	private byte[] ctx = null;

	private static native byte[] _ISSAC_UCPIDREQUEST_Create() throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUEST_Delete(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUEST_Read_Memory(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native byte[] _ISSAC_UCPIDREQUEST_Write_Memory(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUEST_Set_IssuerKeyHash(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUEST_Set_CpCode(byte[] ctx, String data) throws IssacSDKException;

	private static native void _ISSAC_UCPIDREQUEST_Set_ContentIspReqInfo(byte[] ctx, byte[] ispReqInfo, byte[] privatekey, byte[] cert, long signingtimet, int macAlgNID) throws IssacSDKException;

	private static native IssacUCPIDRESPONSE _ISSAC_UCPIDREQUEST_SendTo(byte[] ctx, String host, String port, long timeoutMS) throws IssacSDKException;
}
