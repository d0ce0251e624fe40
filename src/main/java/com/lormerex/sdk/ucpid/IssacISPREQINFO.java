/*
 * Wraps a native request-info object held through an opaque byte-array handle; callers fill it
 * with setters and serialize it with Write_Memory, or parse existing bytes with Read_Memory.
 * Loading the class loads the native library and runs module initialization. A link failure is
 * rethrown after the library search path is printed, but a failed initialization is only printed.
 * The handle is created by the constructor, created again by Read_Memory after close, and released
 * by close. GetContext lends the raw handle to IssacUCPIDREQUEST.SetContentIspReqInfo within the
 * package.
 */
package com.lormerex.sdk.ucpid;

import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacSDKException;

public class IssacISPREQINFO implements java.io.Closeable {

	static {
		// Runs once per class load. An UnsatisfiedLinkError is rethrown, so the class cannot be
		// used, while a non-Success result from initializeModule is only logged and the class
		// stays usable.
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

	public IssacISPREQINFO() throws IssacSDKException {
		ctx = _ISSAC_ISPREQINFO_Create();
	}

	public void Read_Memory(final byte[] data) throws IssacSDKException {
		// Null or empty input is rejected before any native call, so no handle is created for it.
		if ((data == null) || (data.length == 0)) {
			throw new IssacSDKException("buffer is not initialized!");
		}

		// After close() the handle is null; creating a fresh one here lets the same object be
		// reused for parsing.
		if (ctx == null) {
			ctx = _ISSAC_ISPREQINFO_Create();
		}

		_ISSAC_ISPREQINFO_Read_Memory(ctx, data);
	}

	public byte[] Write_Memory() throws IssacSDKException {
		return _ISSAC_ISPREQINFO_Write_Memory(ctx);
	}

	@Override
	public void close() throws IssacSDKException {
		// The handle is deleted once and then cleared, so a second close() does nothing.
		if (ctx != null) {
			_ISSAC_ISPREQINFO_Delete(ctx);
			ctx = null;
		}
	}

	public void SetUCPIDNonce(final byte[] data) throws IssacSDKException {
		_ISSAC_ISPREQINFO_Set_UCPIDNonce(ctx, data);
	}

	public void SetCpRequestNumber(final String cpRequestNumber) throws IssacSDKException {
		_ISSAC_ISPREQINFO_Set_CpRequestNumber(ctx, cpRequestNumber);
	}

	public void SetIspKmCert(final com.lormerex.sdk.bs.IssacCERTIFICATE cert) throws IssacSDKException {
		// Only the certificate's raw bytes from getCertificate reach native code, not the wrapper
		// object.
		_ISSAC_ISPREQINFO_Set_IspKmCert(ctx, cert.getCertificate());
	}

	public void SetSignedPersonInfoReq(final byte[] data) throws IssacSDKException {
		_ISSAC_ISPREQINFO_Set_SignedPersonInfoReq(ctx, data);
	}

	/**
	 * Package-private so IssacUCPIDREQUEST can embed this request info by handle. The returned
	 * array is the live field, not a copy, so it is only meaningful until close().
	 */
	byte[] GetContext() {
		return ctx;
	}

	/**
	 * Opaque handle owned by the native library; null means no native object exists.
	 */
	private byte[] ctx = null;

	private static native byte[] _ISSAC_ISPREQINFO_Create() throws IssacSDKException;

	private static native void _ISSAC_ISPREQINFO_Delete(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_ISPREQINFO_Read_Memory(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native byte[] _ISSAC_ISPREQINFO_Write_Memory(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_ISPREQINFO_Set_UCPIDNonce(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native void _ISSAC_ISPREQINFO_Set_CpRequestNumber(byte[] ctx, String data) throws IssacSDKException;

	private static native void _ISSAC_ISPREQINFO_Set_IspKmCert(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native void _ISSAC_ISPREQINFO_Set_SignedPersonInfoReq(byte[] ctx, byte[] data) throws IssacSDKException;
}
