/*
 * Wraps a native person-info object through an opaque byte-array handle and exposes read-only
 * getters for identity fields and request metadata. Typical use is Read_Memory on received bytes
 * followed by the getters, and Write_Memory serializes the current contents back. A second
 * constructor adopts an existing handle instead of creating one. Library loading, lazy handle
 * creation and close follow the same pattern as the other wrappers in this package.
 */
package com.lormerex.sdk.ucpid;

import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacSDKException;

public class IssacPERSONINFOV2 implements java.io.Closeable {

	static {
		// Each wrapper class repeats this on its own first use. A link failure is rethrown, while
		// a failed initializeModule is only logged.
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

	public IssacPERSONINFOV2() throws IssacSDKException {
		ctx = _ISSAC_PERSONINFOV2_Create();
	}

	/**
	 * Adopts the given handle without copying it, so this object's close() will delete it and the
	 * caller must not delete it separately. Passing null leaves the object empty until Read_Memory
	 * creates a handle.
	 */
	public IssacPERSONINFOV2(final byte[] ctx) throws IssacSDKException {
		this.ctx = ctx;
	}

	public void Read_Memory(final byte[] data) throws IssacSDKException {
		// Rejects null or empty input before touching native code.
		if ((data == null) || (data.length == 0)) {
			throw new IssacSDKException("buffer is not initialized!");
		}

		// A null handle, left by close() or by the adopting constructor, is replaced by a fresh
		// native object before parsing.
		if (ctx == null) {
			ctx = _ISSAC_PERSONINFOV2_Create();
		}

		_ISSAC_PERSONINFOV2_Read_Memory(ctx, data);
	}

	public byte[] Write_Memory() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Write_Memory(ctx);
	}

	@Override
	public void close() throws IssacSDKException {
		// Deletes once and clears the field, so a second close() is a no-op.
		if (ctx != null) {
			_ISSAC_PERSONINFOV2_Delete(ctx);
			ctx = null;
		}
	}

	public byte[] GetUCPIDNonce() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_UCPIDNonce(ctx);
	}

	public String GetCpRequestNumber() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_CpRequestNumber(ctx);
	}

	public String GetCertDn() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_CertDn(ctx);
	}

	public String GetCpCode() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_CpCode(ctx);
	}

	public String GetDi() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_Di(ctx);
	}

	public String GetRealName() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_RealName(ctx);
	}

	/**
	 * The result is boxed and may be null, so unboxing it without a check can throw
	 * NullPointerException. Compare it against PersonInfoGender_female or PersonInfoGender_male in
	 * IssacUCPIDConstant.
	 */
	public Integer GetGender() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_Gender(ctx);
	}

	/**
	 * Compare against PersonInfoNationalInfo_resident or PersonInfoNationalInfo_foreigner in
	 * IssacUCPIDConstant. Like GetGender, the result is boxed and needs a null check before
	 * unboxing.
	 */
	public Integer GetNationalInfo() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_NationalInfo(ctx);
	}

	public String GetBirthDate() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_BirthDate(ctx);
	}

	/**
	 * Also boxed, so check a null result before unboxing.
	 */
	public Integer GetCiUpdate() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_CiUpdate(ctx);
	}

	public String GetCi() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_Ci(ctx);
	}

	public String GetCi2() throws IssacSDKException {
		return _ISSAC_PERSONINFOV2_Get_Ci2(ctx);
	}

	/**
	 * Opaque native handle with no inline initializer, so it is set by whichever constructor runs.
	 */
	private byte[] ctx;

	private static native byte[] _ISSAC_PERSONINFOV2_Create() throws IssacSDKException;

	private static native void _ISSAC_PERSONINFOV2_Delete(byte[] ctx) throws IssacSDKException;

	private static native void _ISSAC_PERSONINFOV2_Read_Memory(byte[] ctx, byte[] data) throws IssacSDKException;

	private static native byte[] _ISSAC_PERSONINFOV2_Write_Memory(byte[] ctx) throws IssacSDKException;

	private static native byte[] _ISSAC_PERSONINFOV2_Get_UCPIDNonce(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_CpRequestNumber(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_CertDn(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_CpCode(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_Di(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_RealName(byte[] ctx) throws IssacSDKException;

	private static native Integer _ISSAC_PERSONINFOV2_Get_Gender(byte[] ctx) throws IssacSDKException;

	private static native Integer _ISSAC_PERSONINFOV2_Get_NationalInfo(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_BirthDate(byte[] ctx) throws IssacSDKException;

	private static native Integer _ISSAC_PERSONINFOV2_Get_CiUpdate(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_Ci(byte[] ctx) throws IssacSDKException;

	private static native String _ISSAC_PERSONINFOV2_Get_Ci2(byte[] ctx) throws IssacSDKException;
}
