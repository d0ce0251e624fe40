/*
 * Wraps a native signing library behind Java methods that check their inputs and pass raw byte
 * arrays, file paths and epoch-second times to it over JNI. The static block loads the JNI library
 * and starts the module once, when the class is first used. Each instance holds two arrays. The
 * signature field is filled by MakeSignature, MakeSignature_WithHashNid,
 * MakeSignature_FromSignatureCore or setSignature. The signature_core field is filled by the _Core
 * makers, the instance MakeSignature_File variants, GetCoreSignatureValue or setSignature_core.
 * The instance verify and extract methods read these fields, so a filling call must run first,
 * while the DSA, raw-byte and path-to-path file methods are static, keep no state and return or
 * write their results directly.
 */
package com.lormerex.sdk.sg;

import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacCERTIFICATES;
import com.lormerex.sdk.bs.IssacCRL;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPOLICYCONTEXT;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacPUBLICKEY;
import com.lormerex.sdk.bs.IssacSDKException;

import java.util.Date;

/**
 * Results are kept in plain fields with no locking, so callers that share one instance across
 * threads must synchronize around each make-then-verify sequence themselves.
 */
public class IssacSG
{
	/**
	 * Holds the latest result of MakeSignature, MakeSignature_WithHashNid or
	 * MakeSignature_FromSignatureCore, or what setSignature stored. It is read by VerifySignature,
	 * both VerifySignatureAndCertificate overloads, GetOriginalMessage, GetSignerCertificate and
	 * GetCoreSignatureValue, and it stays null until one of the writers succeeds.
	 */
	private byte[] signature;
	/**
	 * Holds the latest output of the _Core makers, the instance MakeSignature_File variants,
	 * GetCoreSignatureValue or setSignature_core. The VerifySignature_Core methods and their _File
	 * forms read it here instead of taking a signature argument.
	 */
	private byte[] signature_core;
	/**
	 * These are read only by getSign_Time, which passes them to the legacy Date constructor, where
	 * year counts from 1900 and mon runs from 0 to 11.
	 */
	private int year, mon, mday, hour, min, sec;

	/**
	 * These are named int codes that this class never reads itself. Every hash_nid argument below
	 * is forwarded to the native layer unchanged, without being checked against this list.
	 */
	public final static int MD5 = 0x00000062;
	public final static int SHA1 = 0x00000086;
	public final static int SHA256 = 0x00000181;
	public final static int SHA384 = 0x00000182;
	public final static int SHA512 = 0x00000183;
	public final static int HAS160 = 0x00000004;

	/**
	 * Runs once per class loader, on first use of the class and before any native method is
	 * called. It loads the JNI library by its base name (the JVM maps that name to a platform file
	 * name and searches java.library.path) and then initializes the module with the argument
	 * false.
	 */
	static
	{
		try
		{
			System.loadLibrary("wa_sdk_jni-3.0");
			IssacInitialize.Result result = IssacInitialize.initializeModule(false);

			// A result other than Success is only printed to stderr and no exception is thrown, so
			// the class still finishes loading and every method stays callable.
			if( result != IssacInitialize.Result.Success )
				System.err.println("[FAILED] initializeModule() failed : " + result.name());
		}
		catch(java.lang.UnsatisfiedLinkError e)
		{
			// The search path is printed so the operator can see where the library was looked for.
			String libraryPath = System.getProperty( "java.library.path" );
			System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
			// Rethrowing makes class initialization fail, so any later use of this class in the
			// same JVM raises NoClassDefFoundError instead of reaching a method.
			throw e;
		}
	}

	/**
	 * Keeps the caller's array itself, not a copy, so later writes to that array change the stored
	 * signature. A null or empty argument throws and leaves the previous value in place.
	 */
	public void setSignature(byte[] signature) throws IssacSDKException
	{
		if(signature == null || signature.length == 0)
			throw new IssacSDKException("signature is not initialized!");

		this.signature = signature;
	}

	/**
	 * Same rule for the core value: the reference is stored as is, and a rejected argument leaves
	 * signature_core unchanged.
	 */
	public void setSignature_core(byte[] signature_core) throws IssacSDKException
	{
		if(signature_core == null || signature_core.length == 0)
			throw new IssacSDKException("signature is not initialized!");

		this.signature_core = signature_core;
	}

	/**
	 * Returns the stored reference itself, so writes into the returned array alter this instance's
	 * state; the result is null before any make or set call.
	 */
	public byte[] getSignature()
	{
		return signature;
	}

	public byte[] getSignature_core()
	{
		return signature_core;
	}

	/**
	 * A new Date is built on every call from the six int fields, read in the default time zone,
	 * with year added to 1900 and mon counted from zero.
	 */
	public Date getSign_Time()
	{
		return new Date( year, mon, mday, hour, min, sec );
	}

	/**
	 * Checks run in the order message, private key, certificate, so the first missing input
	 * determines the exception text. The time is not checked: a null Date fails with
	 * NullPointerException at getTime. If the native call throws, the assignment never happens and
	 * the earlier signature is kept.
	 */
	public void MakeSignature(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, Date time) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		// Milliseconds are reduced to whole seconds by integer division. For example, 1234567 ms
		// becomes 1234 s, and -1500 ms becomes -1 s because Java division truncates toward zero.
		long unixtime = (time.getTime() / 1000);
		signature = _ISSAC_SG_MakeSignature(message, privatekey.getPrivatekey(), certificate.getCertificate(), unixtime );
	}
	
	/**
	 * Works purely on Strings and touches no field. Only null is rejected, so an empty string
	 * still reaches the native call, whose String result is returned directly.
	 */
	public static String MakeSignature_DSA(String message, String privatekey, String parameter) throws IssacSDKException
	{
		if(message == null)
			throw new IssacSDKException("message is not initialized!");
		if(privatekey == null)
			throw new IssacSDKException("privatekey is not initialized!");
		if(parameter == null)
			throw new IssacSDKException("parameter is not initialized!");
		
		return _ISSAC_SG_DSA_MakeSignature(message, privatekey, parameter);
	}

	/**
	 * Same flow as the timed MakeSignature, with hash_nid forwarded unchecked. The result
	 * overwrites signature, not signature_core.
	 */
	public void MakeSignature_WithHashNid(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, Date time, int hash_nid) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		long unixtime = (time.getTime() / 1000);
		signature = _ISSAC_SG_MakeSignature_WithHashNid(message, privatekey.getPrivatekey(), certificate.getCertificate(), unixtime, hash_nid );
	}

	/**
	 * Uses the same checks and seconds conversion as MakeSignature, but the native result goes
	 * into signature_core and the signature field is left as it was.
	 */
	public void MakeSignature_Core(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, Date time) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		long unixtime = (time.getTime() / 1000);
		signature_core = _ISSAC_SG_MakeSignature_Core(message, privatekey.getPrivatekey(), certificate.getCertificate(), unixtime);
	}

	/**
	 * Core counterpart of MakeSignature_WithHashNid; only signature_core is replaced.
	 */
	public void MakeSignature_Core_WithHashNid(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, Date time, int hash_nid) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		long unixtime = (time.getTime() / 1000);
		signature_core = _ISSAC_SG_MakeSignature_Core_WithHashNid(message, privatekey.getPrivatekey(), certificate.getCertificate(), unixtime, hash_nid);
	}

	/**
	 * Overload without a Date: it sends 0 in the seconds slot instead of converting a time, and
	 * otherwise matches the timed version.
	 */
	public void MakeSignature(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		signature = _ISSAC_SG_MakeSignature(message, privatekey.getPrivatekey(), certificate.getCertificate(), 0 );
	}

	/**
	 * The parameter named signature shadows the field, so the null check and the native call both
	 * use the argument, and only this.signature receives the result. The argument fills the native
	 * call's signature_core slot. hash_nid and sign_alg_nid are passed through without any range
	 * check.
	 */
	public void MakeSignature_FromSignatureCore(byte[] message, byte[] signature, IssacCERTIFICATE certificate, int hash_nid, int sign_alg_nid) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		this.signature = _ISSAC_SG_MakeSignature_FromSignatureCore(message, signature, certificate.getCertificate(), hash_nid, sign_alg_nid);
	}

	/**
	 * Untimed form of MakeSignature_WithHashNid, sending 0 as the seconds value.
	 */
	public void MakeSignature_WithHashNid(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, int hash_nid ) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		signature = _ISSAC_SG_MakeSignature_WithHashNid(message, privatekey.getPrivatekey(), certificate.getCertificate(), 0, hash_nid );
	}

	/**
	 * Untimed core maker: 0 goes in the seconds slot and the result replaces signature_core.
	 */
	public void MakeSignature_Core(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		signature_core = _ISSAC_SG_MakeSignature_Core(message, privatekey.getPrivatekey(), certificate.getCertificate(), 0);
	}

	/**
	 * Untimed core maker with a hash code; it fills signature_core.
	 */
	public void MakeSignature_Core_WithHashNid(byte[] message, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, int hash_nid ) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		signature_core = _ISSAC_SG_MakeSignature_Core_WithHashNid(message, privatekey.getPrivatekey(), certificate.getCertificate(), 0, hash_nid);
	}

	/**
	 * Needs a prior make or setSignature call. The native int is returned as is, and this class
	 * does not turn any value of it into an exception.
	 */
	public int VerifySignature() throws IssacSDKException
	{
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");

		return _ISSAC_SG_VerifySignature(signature);
	}

	/**
	 * Checks the stored signature_core against a message and certificate given now. signature_core
	 * is checked first, so calling this before any core value exists fails even when the other
	 * arguments are valid.
	 */
	public int VerifySignature_Core(byte[] message, IssacCERTIFICATE certificate, Date time) throws IssacSDKException
	{
		if( signature_core == null || signature_core.length == 0 )
			throw new IssacSDKException("signature is not initialized!");
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		// The time becomes epoch seconds the same way as in the makers, and a null Date throws
		// NullPointerException here.
		long unixtime = (time.getTime() / 1000);
		return _ISSAC_SG_VerifySignature_Core(signature_core, message, certificate.getCertificate(), unixtime );
	}
	
	/**
	 * Null checks run in the order signature, publickey, message, parameter, which differs from
	 * the argument order. With several nulls, the publickey message wins over the message one. The
	 * arguments themselves are forwarded in their declared order.
	 */
	public static int VerifySignature_DSA(String signature, String message, String publickey, String parameter) throws IssacSDKException
	{
		if( signature == null )
			throw new IssacSDKException("signature is not initialized!");
		if( publickey == null )
			throw new IssacSDKException("publickey is not initialized!");
		if( message == null )
			throw new IssacSDKException("message is not initialized!");
		if( parameter == null )
			throw new IssacSDKException("parameter is not initialized!");

		return _ISSAC_SG_DSA_VerifySignature(signature, message, publickey, parameter);
	}

	/**
	 * Same as VerifySignature_Core, with hash_nid added as the last native argument.
	 */
	public int VerifySignature_Core_WithHashNid(byte[] message, IssacCERTIFICATE certificate, Date time, int hash_nid) throws IssacSDKException
	{
		if( signature_core == null || signature_core.length == 0 )
			throw new IssacSDKException("signature is not initialized!");
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		long unixtime = (time.getTime() / 1000);
		return _ISSAC_SG_VerifySignature_Core_WithHashNid(signature_core, message, certificate.getCertificate(), unixtime, hash_nid);
	}

	/**
	 * Derives signature_core from the stored signature, which links the two fields: after this
	 * call the VerifySignature_Core methods check a value taken from a full signature. If the
	 * native call throws, signature_core keeps its earlier value.
	 */
	public void GetCoreSignatureValue() throws IssacSDKException
	{
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");

		signature_core = _ISSAC_SG_GetSignatureValue(signature);
	}

	/**
	 * Checks the stored signature, the certificate set, the policy and the CRL for null or empty
	 * content, in that order. The additional certificate set is the only optional input.
	 */
	public int VerifySignatureAndCertificate(IssacCERTIFICATES certificates, IssacCERTIFICATES addtional_certificates, IssacPOLICYCONTEXT policy, IssacCRL crl, Date time, int verify_delegation_certificate ) throws IssacSDKException
	{
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");
		if( certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0 )
			throw new IssacSDKException("certificates is not initialized!");
		if( policy == null || policy.getPolicy() == null || policy.getPolicy().length == 0 )
			throw new IssacSDKException("policy is not initialized!");
		if( crl == null || crl.getCrl() == null || crl.getCrl().length == 0 )
			throw new IssacSDKException("crl is not initialized!");

		// A null additional set becomes a null array for the native call. A non-null set is read
		// through getCertificates with no emptiness check, so its inner array is passed on
		// whatever it holds.
		byte[] additional_certificates = null;

		if( addtional_certificates != null )
			additional_certificates = addtional_certificates.getCertificates();

		// Whole seconds, as in the makers; a null time throws NullPointerException after all the
		// other checks have passed.
		long unixtime = (time.getTime() / 1000);
		return _ISSAC_SG_VerifySignatureAndCertificate(signature, certificates.getCertificates(), additional_certificates, policy.getPolicy(), crl.getCrl(), unixtime, verify_delegation_certificate);
	}

	/**
	 * Same as the Date overload but with 0 in the time slot; verify_delegation_certificate is
	 * forwarded unchecked in both.
	 */
	public int VerifySignatureAndCertificate(IssacCERTIFICATES certificates, IssacCERTIFICATES addtional_certificates, IssacPOLICYCONTEXT policy, IssacCRL crl, int verify_delegation_certificate ) throws IssacSDKException
	{
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");
		if( certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0 )
			throw new IssacSDKException("certificates is not initialized!");
		if( policy == null || policy.getPolicy() == null || policy.getPolicy().length == 0 )
			throw new IssacSDKException("policy is not initialized!");
		if( crl == null || crl.getCrl() == null || crl.getCrl().length == 0 )
			throw new IssacSDKException("crl is not initialized!");

		byte[] additional_certificates = null;

		if( addtional_certificates != null )
			additional_certificates = addtional_certificates.getCertificates();

		return _ISSAC_SG_VerifySignatureAndCertificate(signature, certificates.getCertificates(), additional_certificates, policy.getPolicy(), crl.getCrl(), 0, verify_delegation_certificate);
	}

	/**
	 * Reads the stored signature and returns what the native call yields. The backing native
	 * method is non-static, so this wrapper must stay an instance method.
	 */
	public byte[] GetOriginalMessage() throws IssacSDKException
	{
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");

		return _ISSAC_SG_GetOriginalMessage(signature);
	}

	/**
	 * The certificate object must already hold a non-empty array, which is checked before the
	 * stored signature here. Its array and the signature go to a void native call, so nothing is
	 * returned and no field of this instance changes.
	 */
	public void GetSignerCertificate(IssacCERTIFICATE certificate) throws IssacSDKException
	{
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");

		_ISSAC_SG_GetSignerCertificate(certificate.getCertificate(),signature);
	}

	/**
	 * Static file form: the inputs are two paths plus key and certificate bytes, and no instance
	 * field is touched. Only null paths are rejected, so an empty path string still reaches the
	 * native call.
	 */
	public static void MakeSignature_File(String message_file, String signature_file, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, Date time) throws IssacSDKException
	{
		if( message_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( signature_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		// A null Date throws NullPointerException only after the path and key checks have passed.
		long unixtime = (time.getTime() / 1000);
		_ISSAC_SG_MakeSignature_File(message_file, signature_file, privatekey.getPrivatekey(), certificate.getCertificate(), unixtime);
	}

	/**
	 * Same as the timed file form with 0 as the seconds value.
	 */
	public static void MakeSignature_File(String message_file, String signature_file, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate) throws IssacSDKException
	{
		if( message_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( signature_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		_ISSAC_SG_MakeSignature_File(message_file, signature_file, privatekey.getPrivatekey(), certificate.getCertificate(), 0 );
	}

	/**
	 * This instance form has no output path; it stores the native result in signature_core, which
	 * VerifySignature_Core_File then reads. No time value is sent.
	 */
	public void MakeSignature_File(String message_file, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate) throws IssacSDKException
	{
		if( message_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		signature_core = _ISSAC_SG_MakeSignature_Core_File(message_file, privatekey.getPrivatekey(), certificate.getCertificate());
	}

	/**
	 * Same as the instance MakeSignature_File, plus hash_nid; the result again replaces
	 * signature_core.
	 */
	public void MakeSignature_File_WithHashNid(String message_file, IssacPRIVATEKEY privatekey, IssacCERTIFICATE certificate, int hash_nid ) throws IssacSDKException
	{
		if( message_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");

		signature_core = _ISSAC_SG_MakeSignature_Core_File_WithHashNid(message_file, privatekey.getPrivatekey(), certificate.getCertificate(), hash_nid);
	}

	/**
	 * Static and stateless: only a null path is rejected, and the native int for the file is
	 * returned unchanged.
	 */
	public static int VerifySignature_File(String signature_file) throws IssacSDKException
	{
		if( signature_file == null )
			throw new IssacSDKException("signature_file is not initialized!");

		return _ISSAC_SG_VerifySignature_File(signature_file);
	}

	/**
	 * The message path and certificate are checked before signature_core, so a missing core value
	 * is reported only when the other inputs pass.
	 */
	public int VerifySignature_Core_File(String message_file, IssacCERTIFICATE certificate) throws IssacSDKException
	{
		if( message_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");
		if( signature_core == null || signature_core.length == 0 )
			throw new IssacSDKException("signature is not initialized!");

		return _ISSAC_SG_VerifySignature_Core_File(signature_core, message_file, certificate.getCertificate());
	}

	/**
	 * Same as VerifySignature_Core_File, with hash_nid forwarded unchanged.
	 */
	public int VerifySignature_Core_File_WithHashNid(String message_file, IssacCERTIFICATE certificate, int hash_nid) throws IssacSDKException
	{
		if( message_file == null )
			throw new IssacSDKException("message_file is not initialized!");
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");
		if( signature_core == null || signature_core.length == 0 )
			throw new IssacSDKException("signature is not initialized!");

		return _ISSAC_SG_VerifySignature_Core_File_WithHashNid(signature_core, message_file, certificate.getCertificate(), hash_nid);
	}

	/**
	 * File counterpart of VerifySignatureAndCertificate, without the additional certificate set or
	 * the delegation flag. It uses the same check order and the same seconds conversion.
	 */
	public static int VerifySignatureAndCertificate_File(String signature_file, IssacCERTIFICATES certificates, IssacPOLICYCONTEXT policy, IssacCRL crl, Date time ) throws IssacSDKException
	{
		if( signature_file == null )
			throw new IssacSDKException("signature_file is not initialized!");
		if( certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0 )
			throw new IssacSDKException("certificates is not initialized!");
		if( policy == null || policy.getPolicy() == null || policy.getPolicy().length == 0 )
			throw new IssacSDKException("policy is not initialized!");
		if( crl == null || crl.getCrl() == null || crl.getCrl().length == 0 )
			throw new IssacSDKException("crl is not initialized!");

		long unixtime = (time.getTime() / 1000);
		return _ISSAC_SG_VerifySignatureAndCertificate_File(signature_file, certificates.getCertificates(), policy.getPolicy(), crl.getCrl(), unixtime );
	}

	/**
	 * @param signature_file 서명 파일
	 * @param certificates 서명 파일의 검증에 필요한 인증서들
	 * @param policy 서명파일의 검증에 필요한 정책
	 * @param crl 서명파일의 검증에 필요한 CRL
	 * @return 검증 결과
	 * @throws IssacSDKException
	 */
	public static int VerifySignatureAndCertificate_File(String signature_file, IssacCERTIFICATES certificates, IssacPOLICYCONTEXT policy, IssacCRL crl ) throws IssacSDKException
	{
		// Same checks as the Date overload; 0 is sent in the time slot.
		if( signature_file == null )
			throw new IssacSDKException("signature_file is not initialized!");
		if( certificates == null || certificates.getCertificates() == null || certificates.getCertificates().length == 0 )
			throw new IssacSDKException("certificates is not initialized!");
		if( policy == null || policy.getPolicy() == null || policy.getPolicy().length == 0 )
			throw new IssacSDKException("policy is not initialized!");
		if( crl == null || crl.getCrl() == null || crl.getCrl().length == 0 )
			throw new IssacSDKException("crl is not initialized!");

		return _ISSAC_SG_VerifySignatureAndCertificate_File(signature_file, certificates.getCertificates(), policy.getPolicy(), crl.getCrl(), 0 );
	}

	/**
	 * Both arguments are paths and only null is rejected. This is an instance method because its
	 * native counterpart is non-static, yet it reads and writes no field.
	 */
	public void GetOriginalMessage_File(String signature_file, String message_file) throws IssacSDKException
	{
		if( signature_file == null )
			throw new IssacSDKException("signature_file is not initialized!");
		if( message_file == null )
			throw new IssacSDKException("signature_file is not initialized!");

		_ISSAC_SG_GetOriginalMessage_File(signature_file, message_file);
	}

	/**
	 * Static form of GetSignerCertificate: the signature is named by a path instead of taken from
	 * the stored field, and the certificate array must be non-empty before the call.
	 */
	public static void GetSignerCertificate_File(IssacCERTIFICATE certificate, String signature_file) throws IssacSDKException
	{
		if( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("certificate is not initialized!");
		if( signature_file == null )
			throw new IssacSDKException("signature_file is not initialized!");

		_ISSAC_SG_GetSignerCertificate_File(certificate.getCertificate(), signature_file);
	}
	
	/**
	 * Signs with key bytes alone, a private and a public key, rather than a certificate. The
	 * result is returned to the caller and never stored in an instance.
	 */
	public static byte[] SignRawByte(byte[] message, IssacPRIVATEKEY privatekey, IssacPUBLICKEY publickey) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( publickey == null || publickey.getPublickey() == null || publickey.getPublickey().length == 0 )
			throw new IssacSDKException("publickey is not initialized!");

		return _ISSAC_SG_SignRawByte(message, privatekey.getPrivatekey(), publickey.getPublickey());
	}

	/**
	 * Same as SignRawByte, with hash_nid forwarded unchanged to the native call.
	 */
	public static byte[] SignRawByte_WithHashNid(byte[] message, IssacPRIVATEKEY privatekey, IssacPUBLICKEY publickey, int hash_nid) throws IssacSDKException
	{
		if( message == null || message.length == 0 )
			throw new IssacSDKException("message is not initialized!");
		if( privatekey == null || privatekey.getPrivatekey() == null || privatekey.getPrivatekey().length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");
		if( publickey == null || publickey.getPublickey() == null || publickey.getPublickey().length == 0 )
			throw new IssacSDKException("publickey is not initialized!");

		return _ISSAC_SG_SignRawByte_WithHashNid(message, privatekey.getPrivatekey(), publickey.getPublickey(), hash_nid);
	}
	
	/**
	 * Static check of a detached signature against a public key; the native int is returned as is.
	 */
	public static int VerifySignRawByte(byte[] signature, byte[] message, IssacPUBLICKEY publickey) throws IssacSDKException
	{
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");
		if( publickey == null || publickey.getPublickey() == null || publickey.getPublickey().length == 0 )
			throw new IssacSDKException("publickey is not initialized!");

		return _ISSAC_SG_VerifySignRawByte(signature, message, publickey.getPublickey());
	}

	/**
	 * Same as VerifySignRawByte, with hash_nid forwarded unchanged.
	 */
	public static int VerifySignRawByte_WithHashNid(byte[] signature, byte[] message, IssacPUBLICKEY publickey, int hash_nid) throws IssacSDKException
	{
		if( signature == null || signature.length == 0 )
			throw new IssacSDKException("signature is not initialized!");
		if( publickey == null || publickey.getPublickey() == null || publickey.getPublickey().length == 0 )
			throw new IssacSDKException("publickey is not initialized!");

		return _ISSAC_SG_VerifySignRawByte_WithHashNid(signature, message, publickey.getPublickey(), hash_nid);
	}

	/**
	 * JNI entry points, bound by name to the library loaded in the static block. Renaming any of
	 * them or changing its signature breaks that binding. All but two are static, and the wrappers
	 * pass their own array references in.
	 */
	private static native String _ISSAC_SG_DSA_MakeSignature(String pvaluep, String privatekey, String parameter) throws IssacSDKException;
	
	private static native byte[] _ISSAC_SG_MakeSignature( byte[] message, byte[] privatekey, byte[] certificate, long time ) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_MakeSignature_WithHashNid( byte[] message, byte[] privatekey, byte[] certificate, long time, int hash_nid ) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_MakeSignature_Core( byte[] message, byte[] privatekey, byte[] certificate, long time ) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_MakeSignature_Core_WithHashNid( byte[] message, byte[] privatekey, byte[] certificate, long time, int hash_nid ) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_MakeSignature_FromSignatureCore( byte[] message, byte[] signature_core, byte[] certificate, int hash_nid, int sign_alg_nid ) throws IssacSDKException;

	private static native int _ISSAC_SG_VerifySignature( byte[] signature );
	
	private static native int _ISSAC_SG_DSA_VerifySignature( String signature, String pvaluep, String rawTarget, String parameter) throws IssacSDKException;

	private static native int _ISSAC_SG_VerifySignature_Core( byte[] signature_core, byte[] message, byte[] certificate, long time );

	private static native int _ISSAC_SG_VerifySignature_Core_WithHashNid( byte[] signature_core, byte[] message, byte[] certificate, long time, int hash_nid );

	private static native byte[] _ISSAC_SG_GetSignatureValue( byte[] signature ) throws IssacSDKException;

	private static native int _ISSAC_SG_VerifySignatureAndCertificate( byte[] signature, byte[] certificates, byte[] addtional_certificates, byte[] policy, byte[] crl, long time, int verify_delegation_certificate );

	/**
	 * Non-static, so the JNI function receives this object instead of the class; the same holds
	 * for _ISSAC_SG_GetOriginalMessage_File.
	 */
	private native byte[] _ISSAC_SG_GetOriginalMessage( byte[] signature ) throws IssacSDKException;

	private static native void _ISSAC_SG_GetSignerCertificate( byte[] certificate, byte[] signature ) throws IssacSDKException;

	private static native void _ISSAC_SG_MakeSignature_File( String message_file, String signature_file, byte[] privatekey, byte[] certificate, long time ) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_MakeSignature_Core_File( String message_file, byte[] privatekey, byte[] certificate ) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_MakeSignature_Core_File_WithHashNid( String message_file, byte[] privatekey, byte[] certificate, int hash_nid ) throws IssacSDKException;

	private static native int _ISSAC_SG_VerifySignature_File( String signature_file );

	private static native int _ISSAC_SG_VerifySignature_Core_File( byte[] signature_core, String message_file, byte[] certificate );

	private static native int _ISSAC_SG_VerifySignature_Core_File_WithHashNid( byte[] signature_core, String message_file, byte[] certificate, int hash_nid );

	private static native int _ISSAC_SG_VerifySignatureAndCertificate_File( String signature_file, byte[] certificates, byte[] policy, byte[] crl, long time );

	private native void _ISSAC_SG_GetOriginalMessage_File( String signature_file, String message_file ) throws IssacSDKException;

	private static native void _ISSAC_SG_GetSignerCertificate_File( byte[] certificate, String signature_file ) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_SignRawByte(byte[] message, byte[] privatekey, byte[] publickey) throws IssacSDKException;

	private static native byte[] _ISSAC_SG_SignRawByte_WithHashNid(byte[] message, byte[] privatekey, byte[] publickey, int hash_nid) throws IssacSDKException;

	private static native int _ISSAC_SG_VerifySignRawByte(byte[] signature, byte[] message, byte[] publickey) throws IssacSDKException;

	private static native int _ISSAC_SG_VerifySignRawByte_WithHashNid(byte[] signature, byte[] message, byte[] publickey, int hash_nid) throws IssacSDKException;
}
