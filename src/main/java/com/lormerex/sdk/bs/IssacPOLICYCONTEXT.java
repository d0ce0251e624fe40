/*
 * Holds a native policy context handle created in the constructor, accepts policy strings through
 * AddPolicy and releases the handle in Delete or close. AddPolicy creates a new handle if the old
 * one was deleted, so an instance can be reused after Delete.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;

public class IssacPOLICYCONTEXT implements Closeable {
	private byte[] policy;

	// load the native library and initialize the module
	static {
		try {
			System.loadLibrary("wa_sdk_jni-3.0");
			IssacInitialize.Result result = IssacInitialize.initializeModule(false);
			if (result != IssacInitialize.Result.Success) {
				System.err.println("[FAILED] initializeModule() failed : " + result.name());
			}
		} catch (UnsatisfiedLinkError e) {
			String libraryPath = System.getProperty("java.library.path");
			System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
			throw e;
		}
	}

	public IssacPOLICYCONTEXT() throws IssacSDKException {
		policy = _ISSAC_POLICYCONTEXT_Create();
	}
	
	/**
	 * Returns the handle array itself; null after Delete until AddPolicy creates a new one.
	 */
	public byte[] getPolicy()
	{
		return policy;
	}
	
	public void AddPolicy(String spolicy) throws IssacSDKException 
	{	
		// A null policy string is reported as IssacSDKException rather than
		// IllegalArgumentException.
		if( spolicy == null)
			throw new IssacSDKException("spolicy is not initialized!");
		
		if (policy == null)
		{
			policy = _ISSAC_POLICYCONTEXT_Create();
		}
		
		_ISSAC_POLICYCONTEXT_AddPolicy(policy, spolicy);
	}

	public void Delete() throws IssacSDKException {
		// Nulling the handle makes repeated Delete or close calls skip the native release.
		if (policy != null) {
			_ISSAC_POLICYCONTEXT_Delete(policy);
			policy = null;
		}
	}

	
	@Override
	public void close() throws IssacSDKException {
		Delete();
	}

	private static native byte[] _ISSAC_POLICYCONTEXT_Create() throws IssacSDKException;

	private static native void _ISSAC_POLICYCONTEXT_AddPolicy(byte[] policy, String spolicy) throws IssacSDKException;
	
	private static native void _ISSAC_POLICYCONTEXT_Delete(byte[] policy) throws IssacSDKException;
}
