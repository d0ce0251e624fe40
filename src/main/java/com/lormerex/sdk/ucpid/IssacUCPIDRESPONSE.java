package com.lormerex.sdk.ucpid;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;

import java.io.Closeable;

/**
 * <p>Class providing the interface for UCPIDRESPONSE object of WA SDK</p>
 */
public class IssacUCPIDRESPONSE implements Closeable {

	static { // Static section to cause the class Loader to load UCPIDRESPONSE
		// Load WA SDK and Initialize only once in an application.
		// IssacUCPIDRESPONSE class depends the WA SDK Module. Therefore Load the module at first.
		final String MODULE_NAME = "wa_sdk_jni-3.0";
		try {
			System.loadLibrary(MODULE_NAME);
			// Library is loaded. Now let's initialize the module. DO NOT FORGET.
			IssacInitialize.Result ret = IssacInitialize.initializeModule(false);
			if (ret != IssacInitialize.Result.Success)
				System.err.println("[FAILED] initializeModule() failed : " + ret.name());
		} catch (UnsatisfiedLinkError e) {
			System.err.println("[FAILED] cannot load " + MODULE_NAME + " from " + System.getProperty("java.library.path"));
			throw e;
		}
	}

	private byte[] ctx = null; /* UCPIDRESPONSE Context pointer */

	/**
	 *
	 * IssacUCPIDRESPONSE call the native create function internally.
	 *
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public IssacUCPIDRESPONSE() throws IssacSDKException {
		this.ctx = _ISSAC_UCPIDRESPONSE_Create();
	}

	/**
	 *
	 * This constructor takes the input of UCPIDRESPONSE Bytes when constructed
	 *
	 * @param ctx = byte array of ucpidResponse
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public IssacUCPIDRESPONSE(byte[] ctx) throws IssacSDKException {
		this.ctx = ctx;
	}

	/**
	 *
	 * Reads already generated UCPIDRESPONSE data, creating the context first if there is none
	 *
	 * @param memory = byte array of ucpidResponse
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public void Read_Memory(byte[] memory) throws IssacSDKException {
		if (memory == null || memory.length == 0) {
			throw new IssacSDKException("buffer is not initialized!");
		}
		if (ctx == null) {
			this.ctx = _ISSAC_UCPIDRESPONSE_Create();
		}
		_ISSAC_UCPIDRESPONSE_Read_Memory(ctx, memory);
	}

	/**
	 *
	 * Serialize UCPIDRESPONSE into byte array
	 *
	 * @return Byte array of UCPIDRESPONSE
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public byte[] Write_Memory() throws IssacSDKException {
		return _ISSAC_UCPIDRESPONSE_Write_Memory(ctx);
	}

	// Implements Closeable methods

	/**
	 *
	 * deleting UCPIDRESPONSE object from memory
	 *
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	@Override
	public void close() throws IssacSDKException {
		if (this.ctx != null) {
			_ISSAC_UCPIDRESPONSE_Delete(this.ctx);
			this.ctx = null;
		}
	}

	/**
	 *
	 * Get UCPIDResponse Key Hash
	 *
	 * @return hash of issuer
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public byte[] GetIssuerKeyHash() throws IssacSDKException {
		return _ISSAC_UCPIDRESPONSE_Get_IssuerKeyHash(this.ctx);
	}

	// --- Getter Methods ---

	public int[] GetStatusCodeList() throws IssacSDKException {
		return _ISSAC_UCPIDRESPONSE_Get_StatusCodeList(this.ctx);
	}

	public String GetStatusString() throws IssacSDKException {
		return _ISSAC_UCPIDRESPONSE_Get_StatusString(this.ctx);
	}

	/**
	 *
	 * Decrypt personal information
	 *
	 * @param certificate = client user certificate
	 * @param prvkey = client user private Key
	 * @return Person Information
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public IssacPERSONINFOV2 GetPersonInfoV2(IssacCERTIFICATE certificate, IssacPRIVATEKEY prvkey) throws IssacSDKException {
		return _ISSAC_UCPIDRESPONSE_Get_PersonInfoV2(this.ctx, certificate.getCertificate(), prvkey.getPrivatekey());
	}

	// Native Methods Declaration - Be Private. Wrap this.

   /**
    * Create UCPIDRESPONSE object
    *
    * @return bytes array of UCPIDRESPONSE object
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static byte[] _ISSAC_UCPIDRESPONSE_Create() throws IssacSDKException;

   /**
    * delete ucpidResponse object from memory
    *
    * @param ctx = byte array of ucpidResponse
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static void   _ISSAC_UCPIDRESPONSE_Delete(byte[] ctx) throws IssacSDKException;

   /**
    * Read ucpidResponse from memory
    *
    * @param ctx = byte array of ucpidResponse
    * @param buf = bytes array of data
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static void   _ISSAC_UCPIDRESPONSE_Read_Memory(byte[] ctx, byte[] buf) throws IssacSDKException;

   /**
    * Serialize ucpidResponse object to bytes
    *
    * @param ctx = byte array of ucpidResponse
    * @return bytes array of ucpidResponse object
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static byte[] _ISSAC_UCPIDRESPONSE_Write_Memory(byte[] ctx) throws IssacSDKException;

   /**
    * Get Issuer Key Hash of ucpidResponse
    *
    * @param ctx = byte array of ucpidResponse
    * @return hash of issuer
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static byte[] _ISSAC_UCPIDRESPONSE_Get_IssuerKeyHash(byte[] ctx) throws IssacSDKException;

   /**
    * Get Status Code
    *
    * @param ctx = byte array of ucpidResponse
    * @return integer array of status codes
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static int[]                          _ISSAC_UCPIDRESPONSE_Get_StatusCodeList(byte[] ctx) throws IssacSDKException;


   /**
    * Get Status String
    *
    * @param ctx = byte array of ucpidResponse
    * @return String of status
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static String                         _ISSAC_UCPIDRESPONSE_Get_StatusString(byte[] ctx) throws IssacSDKException;

   /**
    * Get Person Information of ucpidResponse
    *
    * @param ctx = byte array of ucpidResponse
    * @param cert = Byte array of certificate
    * @param prvkey = Byte array of private key
    * @return object of Personal Information
    * @throws IssacSDKException This is a mandatory exception of WA SDK
    */
   private native static IssacPERSONINFOV2              _ISSAC_UCPIDRESPONSE_Get_PersonInfoV2(byte[] ctx, byte[] cert, byte[] prvkey) throws IssacSDKException;
}
