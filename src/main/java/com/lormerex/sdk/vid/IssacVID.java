package com.lormerex.sdk.vid;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;

/**
 * <p>Class providing the interface for VID object of WA SDK</p>
 */
public class IssacVID {

	static { // Static section to cause the class Loader to load IssacVID
		// Load WA SDK and Initialize only once in an application.
		// IssacVID class depends the WA SDK Module. Therefore Load the module at first.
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

	/**
	 * Validate VID information
	 *
	 * @param certificate = certificate of client user
	 * @param prvkey = private key of client user
	 * @param VID = Real VID value
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public static void VerifyVID(IssacCERTIFICATE certificate, IssacPRIVATEKEY prvkey, String VID) throws IssacSDKException {
		if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0) {
			throw new IssacSDKException("cert is not initialized!");
		}
		if (prvkey == null || prvkey.getPrivatekey() == null) {
			throw new IssacSDKException("privatekey is not initialized!");
		}
		if (VID == null) {
			throw new IssacSDKException("idn is not initialized!");
		}

		_ISSAC_VID_VerifyVID(certificate.getCertificate(), prvkey.getPrivatekey(), VID);
	}

	/**
	 * Get Random Number for VID
	 *
	 * @param prvkey = private key of client user
	 * @return random number
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public static byte[] GetRandomNum(IssacPRIVATEKEY prvkey) throws IssacSDKException {
		if (prvkey == null || prvkey.getPrivatekey() == null) {
			throw new IssacSDKException("privatekey is not initialized!");
		}

		return _ISSAC_VID_GetRandomNum(prvkey.getPrivatekey());
	}

	/**
	 * Compare with VID by certificate data
	 * @param certificate = input certificate of client user
	 * @param VID = input VID value of client user
	 * @param rndNum = input randomNum value of client user
	 *
	 * @return return value of authentication result.
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	public static int CompareInputVID_WithCert(IssacCERTIFICATE certificate, String VID, byte[] rndNum) throws IssacSDKException {
		if (VID == null) {
			throw new IssacSDKException("idn is not initialized!");
		}
		if (rndNum == null || rndNum.length == 0) {
			throw new IssacSDKException("rdNum is not initialized!");
		}
		if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0) {
			throw new IssacSDKException("cert is not initialized!");
		}
		return _ISSAC_VID_CompareInputVID_WithCert(certificate.getCertificate(), VID, rndNum);
	}

	/**
	 * Get VID Value with Certificate
	 *
	 * @param certificate = certificate of client user
	 * @return the VID value
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */

	public static byte[] GetVID_FromCert(IssacCERTIFICATE certificate) throws IssacSDKException {
		if (certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0) {
			throw new IssacSDKException("cert is not initialized!");
		}
		return _ISSAC_VID_GetVID_FromCert(certificate.getCertificate());
	}

	/**
	 *
	 * Compare with VID by certificate data
	 *
	 * @param cert = certificate of client user
	 * @param VID = Real VID value
	 * @param rndNum = Random number for VID
	 * @return result of authentication
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	private native static int _ISSAC_VID_CompareInputVID_WithCert(byte[] cert, String VID, byte[] rndNum) throws IssacSDKException;

	/**
	 * Get Random Number for VID
	 *
	 * @param prvkey = private key of client user
	 * @return random number
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	private native static byte[] _ISSAC_VID_GetRandomNum(byte[] prvkey) throws IssacSDKException;

	/**
	 * Validate VID information
	 *
	 * @param cert = certificate of client user
	 * @param prvkey = private key of client user
	 * @param VID = Real VID value
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */
	private native static void _ISSAC_VID_VerifyVID(byte[] cert, byte[] prvkey, String VID) throws IssacSDKException;

	/**
	 * Get VID Value with Certificate
	 *
	 * @param cert = certificate of client user
	 * @return the VID value
	 * @throws IssacSDKException This is a mandatory exception of WA SDK
	 */

	private native static byte[] _ISSAC_VID_GetVID_FromCert(byte[] cert) throws IssacSDKException;

}
