/*
 * Wraps a native PFX context, whose handle is kept as a byte array in pfxContext and passed as the
 * first argument to every native call. Callers either build a container by adding certificates and
 * keys and then encoding it, or decode existing data and read bags back by index, by bag type or
 * by local key ID. Sign and key-management certificates and their key bytes are found lazily by
 * loadCertAndKey on the first getter that needs them, then cached in instance fields. delete() or
 * close() releases the native context, zeroes cached plain key bytes and closes cached
 * certificates, and decode can create a fresh context afterwards.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class IssacPFX implements Closeable {
	/**
	 * Bag type codes passed as bagType to the native lookups; loadCertAndKey uses KEY and
	 * KEY_ENCRYPTED to find the private key that belongs to a local key ID.
	 */
	public static final int ISSACAPI_BAGTYPE_KEY = 91;
	public static final int ISSACAPI_BAGTYPE_KEY_ENCRYPTED = 92;
	public static final int ISSACAPI_BAGTYPE_CERT = 93;
	public static final int ISSACAPI_BAGTYPE_CRL = 94;
	public static final int ISSACAPI_BAGTYPE_SECRET = 95;
	public static final int ISSACAPI_BAGTYPE_SAFE_CONTENTS = 96;

	/**
	 * Handle returned by _ISSAC_PFX_Create; null after delete() until decode creates a new one.
	 */
	private byte[] pfxContext;

	/**
	 * Cached by loadCertAndKey from the certificate whose key usage includes DigitalSignature;
	 * owned by this object and closed in delete(), so getters hand out copies or encoded bytes
	 * instead.
	 */
	private IssacCERTIFICATE signCert;
	/**
	 * Raw bytes of the sign key's bag: signPKI is filled from a KEY bag, signEPKI from a
	 * KEY_ENCRYPTED bag, and both stay null until loadCertAndKey finds a sign certificate.
	 */
	private byte[] signPKI;
	private byte[] signEPKI;

	/**
	 * Key-management counterparts of the sign fields, filled from a certificate whose key usage
	 * includes KeyEncipherment but not DigitalSignature.
	 */
	private IssacCERTIFICATE kmCert;
	private byte[] kmPKI;
	private byte[] kmEPKI;

	// load the native library and initialize the module
	static {
		// A load failure is rethrown, so the class fails to initialize; a non-Success result from
		// initializeModule is only printed, and the class still loads.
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

	// new
	public IssacPFX() throws IssacSDKException {
		pfxContext = _ISSAC_PFX_Create();
	}

	// ---------------------------------------------------------------------------------------------
	// encode PFX
	// ---------------------------------------------------------------------------------------------

	public byte[] encode(byte[] password, int version, int macOption, byte[] macAlg, int macIter) throws IssacSDKException {
		return _ISSAC_PFX_Encode(pfxContext, password, version, macOption, macAlg, macIter);
	}

	/**
	 * Passes the String password to native code as is, with no conversion to bytes in Java.
	 */
	public byte[] encode(String password, int version, int macOption, byte[] macAlg, int macIter) throws IssacSDKException {
		return _ISSAC_PFX_Encode(pfxContext, password, version, macOption, macAlg, macIter);
	}

	// ---------------------------------------------------------------------------------------------
	// decode PFX
	// ---------------------------------------------------------------------------------------------

	public void decode(byte[] pfxData, String password) throws IssacSDKException,  IllegalArgumentException {
		// Only null data is rejected here, so an empty array still reaches the native decoder; an
		// empty password is rejected.
		if (pfxData == null)
			throw new IllegalArgumentException("no pfxData");
		if (password == null || password.length() == 0)
			throw new IllegalArgumentException("no pfxPassword");

		// Recreates the context after delete() or close(), so one instance can decode again.
		if (pfxContext == null)
			pfxContext = _ISSAC_PFX_Create();

		_ISSAC_PFX_Decode(pfxContext, pfxData, password);
	}

	// ---------------------------------------------------------------------------------------------
	// addCert
	// ---------------------------------------------------------------------------------------------

	public void addCert(IssacCERTIFICATE certificate) throws IssacSDKException {
		// certificate.getCertificate() runs in Java first, so a null certificate throws
		// NullPointerException before any native call.
		_ISSAC_PFX_AddCert(pfxContext, certificate.getCertificate());
	}

	public void addCerts(IssacCERTIFICATES certificates) throws IssacSDKException {
		_ISSAC_PFX_AddCerts(pfxContext, certificates.getCertificates());
	}

	// ---------------------------------------------------------------------------------------------
	// addCertAndKey
	// ---------------------------------------------------------------------------------------------

	public void addCertAndKey(IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey)  throws IssacSDKException {
		_ISSAC_PFX_AddCertAndKey(pfxContext, certificate.getCertificate(), privatekey.getPrivatekey());
	}

	public void addCertAndKey(IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey, String password, int enc,
							  byte[] cipherAlg, int iter) throws IssacSDKException {
		// getBytes() uses the platform default charset, so a non-ASCII password can yield
		// different bytes on different platforms; the byte[] overload below avoids that
		// conversion.
		_ISSAC_PFX_AddCertAndKey(pfxContext, certificate.getCertificate(), privatekey.getPrivatekey(), password.getBytes(), enc, cipherAlg,
				iter);
	}

	public void addCertAndKey(IssacCERTIFICATE certificate, IssacPRIVATEKEY privatekey, byte[] password, int enc,
							  byte[] cipherAlg, int iter) throws IssacSDKException {
		_ISSAC_PFX_AddCertAndKey(pfxContext, certificate.getCertificate(), privatekey.getPrivatekey(), password, enc, cipherAlg,
				iter);
	}

	public void addCertAndPrivateKeyInfo(IssacCERTIFICATE certificate, byte[] privateKeyInfo) throws IssacSDKException {
		_ISSAC_PFX_AddCertAndPrivateKeyInfo(pfxContext, certificate.getCertificate(), privateKeyInfo);
	}

	public void addCertAndEncryptedPrivateKeyInfo(IssacCERTIFICATE certificate, byte[] encryptedPrivateKeyInfo)
			throws IssacSDKException {
		_ISSAC_PFX_AddCertAndEncryptedPrivateKeyInfo(pfxContext, certificate.getCertificate(), encryptedPrivateKeyInfo);
	}

	// ---------------------------------------------------------------------------------------------
	// get list of local key Ids
	// ---------------------------------------------------------------------------------------------

	public Set<byte[]> getLocalKeyIDs() throws IssacSDKException {
		// 1. get baglist and count
		int bagCount = _ISSAC_PFX_GetBagCount(pfxContext);
		// HashSet compares byte arrays by identity, so add() alone would keep two arrays with
		// equal content; contains() compares content. Example: bags return A, A', null, B with A'
		// equal to A, and the result is {A, B}.
		Set<byte[]> localKeyIDs = new HashSet<byte[]>();
		// Every bag index from zero to the native count is queried; bags whose ID comes back null
		// are skipped.
		for (int i = 0; i < bagCount; i++) {
			byte[] localKeyId = _ISSAC_PFX_GetLocalKeyID(pfxContext, i);

			if (localKeyId != null && !contains(localKeyIDs, localKeyId)) {
				localKeyIDs.add(localKeyId);
			}
		}
		return localKeyIDs;
	}

	// ---------------------------------------------------------------------------------------------
	// search for and obtain bag item from PFX
	// ---------------------------------------------------------------------------------------------

	public byte[] getValueWithIndex(int index) throws IssacSDKException {
		// Looks up by bag position, independent of its type.
		return _ISSAC_PFX_GetValue(pfxContext, index);
	}

	public byte[] getValueWithType(int bagType) throws IssacSDKException {
		// Passing null as the local key ID leaves the choice among bags of that type to the native
		// call.
		return _ISSAC_PFX_GetValue(pfxContext, bagType, null);
	}

	public byte[] getValueWithType(int bagType, byte[] localKeyID) throws IssacSDKException, IllegalArgumentException {
		// ID-based overloads reject null or zero-length IDs before any native call; the type-only
		// overload is the way to search without an ID.
		if (localKeyID == null || localKeyID.length == 0)
			throw new IllegalArgumentException("no localKeyID");
		return _ISSAC_PFX_GetValue(pfxContext, bagType, localKeyID);
	}

	// ---------------------------------------------------------------------------------------------
	// search for item in PFX
	// ---------------------------------------------------------------------------------------------

	public boolean hasBag(int bagType) throws IssacSDKException {
		return _ISSAC_PFX_HasBag(pfxContext, bagType, null);
	}

	public boolean hasBag(int bagType, byte[] localKeyID) throws IssacSDKException, IllegalArgumentException {
		if (localKeyID == null || localKeyID.length == 0)
			throw new IllegalArgumentException("no localKeyID");
		return _ISSAC_PFX_HasBag(pfxContext, bagType, localKeyID);
	}

	// ---------------------------------------------------------------------------------------------
	// obtain certificate and privatekey
	// ---------------------------------------------------------------------------------------------

	public IssacCERTIFICATE getCertificate(byte[] localKeyID) throws IssacSDKException, IllegalArgumentException {
		if (localKeyID == null || localKeyID.length == 0)
			throw new IllegalArgumentException("no localKeyID");
		return _ISSAC_PFX_GetCertificate(pfxContext, localKeyID);
	}

	public IssacPRIVATEKEY getPrivateKey(byte[] localKeyID) throws IssacSDKException, IllegalArgumentException {
		if (localKeyID == null || localKeyID.length == 0)
			throw new IllegalArgumentException("no localKeyID");
		return _ISSAC_PFX_GetPrivateKey(pfxContext, localKeyID);
	}

	public IssacPRIVATEKEY getPrivateKey(byte[] localKeyID, String privateKeyPassword)
			throws IssacSDKException, IllegalArgumentException {
		if (localKeyID == null || localKeyID.length == 0)
			throw new IllegalArgumentException("no localKeyID");
		// Password variants also require a non-empty password; the String and byte[] forms reach
		// separate native overloads without conversion in Java.
		if (privateKeyPassword == null || privateKeyPassword.length() == 0)
			throw new IllegalArgumentException("no privateKeyPassword");
		return _ISSAC_PFX_GetPrivateKey(pfxContext, localKeyID, privateKeyPassword);
	}

	public IssacPRIVATEKEY getPrivateKey(byte[] localKeyID, byte[] privateKeyPassword)
			throws IssacSDKException, IllegalArgumentException {
		if (localKeyID == null || localKeyID.length == 0)
			throw new IllegalArgumentException("no localKeyID");
		if (privateKeyPassword == null || privateKeyPassword.length == 0)
			throw new IllegalArgumentException("no privateKeyPassword");
		return _ISSAC_PFX_GetPrivateKey(pfxContext, localKeyID, privateKeyPassword);
	}
	// ---------------------------------------------------------------------------------------------
	// get otherCertificates in PFX
	// ---------------------------------------------------------------------------------------------
	public IssacCERTIFICATES getOtherCertificates() throws IssacSDKException {
		return _ISSAC_PFX_GetOtherCertificates(pfxContext);
	}

	public Set<IssacCERTIFICATE> getOtherCertificatesSet() throws IssacSDKException {
		// A null collection yields an empty set; otherwise the collection is closed after its
		// entries are added, and the caller releases the set's certificates with
		// deleteOtherCertificatesSet.
		IssacCERTIFICATES certificates = getOtherCertificates();
		Set<IssacCERTIFICATE> certificateSet = new HashSet<IssacCERTIFICATE>();
		if (certificates != null) {
			int certCnt = certificates.GetCount();
			for (int i = 0; i < certCnt; ++i) {
				certificateSet.add(certificates.GetCertificate(i));
			}
			certificates.close();
		}
		return certificateSet;
	}

	public static void deleteOtherCertificatesSet(Set<IssacCERTIFICATE> certificateSet) throws IssacSDKException {
		if (certificateSet != null) {
			for (IssacCERTIFICATE certificate : certificateSet) {
				// Each certificate is closed and then the set is cleared, so it is left holding no
				// closed objects.
				certificate.close();
			}
			certificateSet.clear();
		}
	}

	// ---------------------------------------------------------------------------------------------
	// get SignCert, SignPKI, SignEPKI in PFX
	// ---------------------------------------------------------------------------------------------
	public IssacCERTIFICATE getSignCert() throws IssacSDKException {
		// Triggers the lazy load; returns null when no certificate with DigitalSignature usage was
		// found.
		loadCertAndKey();
		if(signCert == null)
			return null;
		
		// Fills a new object through Copy instead of returning signCert, which this object closes
		// in delete().
		IssacCERTIFICATE issacCert = new IssacCERTIFICATE();
		signCert.Copy(issacCert);
		return issacCert;
	}

	public byte[] getSignCertBytes() throws IssacSDKException {
		loadCertAndKey();
		
		if(signCert == null)
			return null;
		
		return signCert.Write_Memory();
	}

	public byte[] getSignPKI() throws IssacSDKException {
		loadCertAndKey();
		// Returns the cached array itself, not a copy; delete() overwrites this same array with
		// zeros, so a caller still holding it sees only zero bytes after close().
		return signPKI;
	}

	public byte[] getSignEPKI() throws IssacSDKException {
		// Encrypted bytes are returned as stored; delete() drops the reference without zeroing
		// them.
		loadCertAndKey();
		return signEPKI;
	}

	public IssacPRIVATEKEY getSignPriKey() throws IssacSDKException {
		loadCertAndKey();

		// The plain-key path throws when only an encrypted key exists and returns null when there
		// is no key at all.
		if (signPKI == null) {
			if (signEPKI != null)
				throw new IssacSDKException("private key is encrypted.");
			else
				return null;
		}

		IssacPRIVATEKEY privatekey = new IssacPRIVATEKEY();
		privatekey.Read_Memory(signPKI);
		
		return privatekey;
	}

	public IssacPRIVATEKEY getSignPriKey(String privateKeyPassword) throws IssacSDKException, IllegalArgumentException  {
		if (privateKeyPassword == null || privateKeyPassword.length() <= 0)
			throw new IllegalArgumentException();

		// Converted with the platform default charset before delegating to the byte[] overload.
		return getSignPriKey(privateKeyPassword.getBytes());
	}

	public IssacPRIVATEKEY getSignPriKey(byte[] privateKeyPassword) throws IssacSDKException, IllegalArgumentException {
		if (privateKeyPassword == null || privateKeyPassword.length <= 0)
			throw new IllegalArgumentException();

		loadCertAndKey();

		// Mirror of the no-password case: throws when only a plain key exists, null when there is
		// none.
		if (signEPKI == null) {
			if (signPKI != null)
				throw new IssacSDKException("private key is not encrypted.");
			else
				return null;
		}

		IssacPRIVATEKEY privatekey = new IssacPRIVATEKEY();
		// Read_Memory is given the encrypted bag bytes together with the password.
		privatekey.Read_Memory(signEPKI, privateKeyPassword);
		return privatekey;
	}

	// ---------------------------------------------------------------------------------------------
	// get kmCert, kmPKI, kmEPKI in PFX
	// ---------------------------------------------------------------------------------------------

	public IssacCERTIFICATE getKmCert() throws IssacSDKException {
		// Same lookup as getSignCert, for the certificate chosen by KeyEncipherment usage.
		loadCertAndKey();

		if(kmCert == null)
			return null;
		
		IssacCERTIFICATE issacCert = new IssacCERTIFICATE();
		kmCert.Copy(issacCert);
		return issacCert;
	}
	public byte[] getKmCertBytes() throws IssacSDKException {
		loadCertAndKey();
		
		if(kmCert == null)
			return null;
		
		return kmCert.Write_Memory();
	}

	/**
	 * Returns the cached array that delete() zeroes, as with getSignPKI.
	 */
	public byte[] getKmPKI() throws IssacSDKException {
		loadCertAndKey();
		return kmPKI;
	}

	public byte[] getKmEPKI() throws IssacSDKException {
		loadCertAndKey();
		return kmEPKI;
	}

	public IssacPRIVATEKEY getKmPriKey() throws IssacSDKException {
		loadCertAndKey();

		// Same plain-versus-encrypted rules as getSignPriKey().
		if (kmPKI == null) {
			if (kmEPKI != null)
				throw new IssacSDKException("private key is encrypted.");
			else
				return null;
		}

		IssacPRIVATEKEY privatekey = new IssacPRIVATEKEY();
		privatekey.Read_Memory(kmPKI);
		return privatekey;
	}

	public IssacPRIVATEKEY getKmPriKey(String privateKeyPassword) throws IssacSDKException {
		if (privateKeyPassword == null || privateKeyPassword.length() <= 0)
			throw new IllegalArgumentException();

		return getKmPriKey(privateKeyPassword.getBytes());
	}

	public IssacPRIVATEKEY getKmPriKey(byte[] privateKeyPassword) throws IssacSDKException {
		if (privateKeyPassword == null || privateKeyPassword.length <= 0)
			throw new IllegalArgumentException();

		loadCertAndKey();

		// Same rules as getSignPriKey(byte[]), applied to the key-management fields.
		if (kmEPKI == null) {
			if (kmPKI != null)
				throw new IssacSDKException("private key is not encrypted.");
			else
				return null;
		}

		IssacPRIVATEKEY privatekey = new IssacPRIVATEKEY();
		privatekey.Read_Memory(kmEPKI, privateKeyPassword);
		return privatekey;
	}

	// ---------------------------------------------------------------------------------------------
	// get Sign and Km Cert, PKI, EPKI from PFX
	// ---------------------------------------------------------------------------------------------
	private void loadCertAndKey() throws IssacSDKException {
		// Loads only while neither certificate is cached. If the PFX has neither kind, every
		// getter rescans the bags. Once either is found, nothing is reloaded until delete() or close().
		if (signCert == null && kmCert == null) {
			// IDs come from getLocalKeyIDs, so each distinct ID is examined once and its
			// certificate fetched from the context.
			Set<byte[]> localKeyIDs = getLocalKeyIDs();
			for (byte[] localKeyID : localKeyIDs) {
				IssacCERTIFICATE certificate = getCertificate(localKeyID);
				// DigitalSignature is tested first, so a certificate carrying both usages becomes
				// the sign certificate and never the key-management one.
				if (certificate.GetKeyUsageSet().contains(IssacCERTIFICATE.KeyUsage.DigitalSignature)) {
					// A later matching ID replaces the cached certificate after closing the
					// earlier one; which one is kept depends on HashSet iteration order.
					if (signCert != null)
						signCert.close();
					signCert = certificate;
					// An encrypted key bag is preferred; the plain KEY bag is read only when no
					// encrypted bag exists for this ID.
					if (hasBag(ISSACAPI_BAGTYPE_KEY_ENCRYPTED, localKeyID)) {
						signEPKI = getValueWithType(ISSACAPI_BAGTYPE_KEY_ENCRYPTED, localKeyID);
					} else if (hasBag(ISSACAPI_BAGTYPE_KEY, localKeyID)) {
						signPKI = getValueWithType(ISSACAPI_BAGTYPE_KEY, localKeyID);
					}
				} else if (certificate.GetKeyUsageSet().contains(IssacCERTIFICATE.KeyUsage.KeyEncipherment)) {
					if (kmCert != null)
						kmCert.close();
					kmCert = certificate;
					if (hasBag(ISSACAPI_BAGTYPE_KEY_ENCRYPTED, localKeyID)) {
						kmEPKI = getValueWithType(ISSACAPI_BAGTYPE_KEY_ENCRYPTED, localKeyID);
					} else if (hasBag(ISSACAPI_BAGTYPE_KEY, localKeyID)) {
						kmPKI = getValueWithType(ISSACAPI_BAGTYPE_KEY, localKeyID);
					}
				} else {
					// A certificate with neither usage is not cached, so it is closed here.
					certificate.close();
				}
			}
		}
	}

	/**
	 * Linear scan with Arrays.equals; each call costs one comparison per stored ID, so
	 * getLocalKeyIDs grows quadratically with the number of distinct IDs.
	 */
	private static boolean contains(Set<byte[]> localKeyIDs, byte[] localKeyID) {
		for (byte[] key : localKeyIDs) {
			if (Arrays.equals(key, localKeyID))
				return true;
		}
		return false;
	}

	// ---------------------------------------------------------------------------------------------
	// delete
	// ---------------------------------------------------------------------------------------------
	public void delete() throws IssacSDKException {
		// Nulling the handle makes a repeated delete() skip the native release.
		if (pfxContext != null) {
			_ISSAC_PFX_Delete(pfxContext);
			pfxContext = null;
		}

		// Plain key bytes are overwritten in place, which also affects arrays already returned by
		// getSignPKI or getKmPKI.
		if (signPKI != null) {
			for (int i = 0; i < signPKI.length; i++)
				signPKI[i] = 0;
			signPKI = null;
		}
		// Encrypted key bytes are only dereferenced, not overwritten.
		signEPKI = null;

		if (kmPKI != null) {
			for (int i = 0; i < kmPKI.length; i++)
				kmPKI[i] = 0;
			kmPKI = null;
		}
		kmEPKI = null;

		// Closing and nulling both certificates also resets the lazy cache, so loadCertAndKey
		// scans again after decode creates a new context.
		if (signCert != null) {
			signCert.close();
			signCert = null;
		}

		if (kmCert != null) {
			kmCert.close();
			kmCert = null;
		}
	}

	@Override
	public void close() throws IssacSDKException {
		// Delegates to delete(), so try-with-resources releases the native context and the cached
		// data.
		delete();
	}


	private static native byte[] _ISSAC_PFX_Create() throws IssacSDKException;

	private static native void _ISSAC_PFX_Delete(byte[] pfxContext);

	private static native void _ISSAC_PFX_Decode(byte[] pfxContext, byte[] pfxData, byte[] password)
			throws IssacSDKException;

	private static native void _ISSAC_PFX_Decode(byte[] pfxContext, byte[] pfxData, String password)
			throws IssacSDKException;

	private static native byte[] _ISSAC_PFX_Encode(byte[] pfxContext, byte[] password, int version, int encOption,
			byte[] encAlg, int iter) throws IssacSDKException;

	private static native byte[] _ISSAC_PFX_Encode(byte[] pfxContext, String password, int version, int encOption,
			byte[] encAlg, int iter) throws IssacSDKException;

	private static native void _ISSAC_PFX_AddCert(byte[] pfxContext, byte[] certificate) throws IssacSDKException;

	private static native void _ISSAC_PFX_AddCerts(byte[] pfxContext, byte[] certificates) throws IssacSDKException;

	private static native void _ISSAC_PFX_AddCertAndKey(byte[] pfxContext, byte[] certificate, byte[] privateKey)
			throws IssacSDKException;

	private static native void _ISSAC_PFX_AddCertAndKey(byte[] pfxContext, byte[] certificate, byte[] privateKey,
			byte[] password, int enc, byte[] cipherAlg, int iter) throws IssacSDKException;

	private static native void _ISSAC_PFX_AddCertAndPrivateKeyInfo(byte[] pfxContext, byte[] certificate,
			byte[] privateKeyInfo) throws IssacSDKException;

	private static native void _ISSAC_PFX_AddCertAndEncryptedPrivateKeyInfo(byte[] pfxContext, byte[] certificate,
			byte[] encryptedPrivatekeyInfo) throws IssacSDKException;

	/**
	 * The returned count is the upper bound for the indexes that getLocalKeyIDs passes to
	 * _ISSAC_PFX_GetLocalKeyID.
	 */
	private static native int _ISSAC_PFX_GetBagCount(byte[] pfxContext);

	private static native byte[] _ISSAC_PFX_GetLocalKeyID(byte[] pfxContext, int index) throws IssacSDKException;

	private static native byte[] _ISSAC_PFX_GetValue(byte[] pfxContext, int index) throws IssacSDKException;

	private static native byte[] _ISSAC_PFX_GetValue(byte[] pfxContext, int bagType, byte[] localKeyID)
			throws IssacSDKException;

	private static native boolean _ISSAC_PFX_HasBag(byte[] pfxContext, int bagType, byte[] localKeyID)
			throws IssacSDKException;

	private static native IssacCERTIFICATE _ISSAC_PFX_GetCertificate(byte[] pfxContext, byte[] localKeyID) throws IssacSDKException;

	private static native IssacPRIVATEKEY _ISSAC_PFX_GetPrivateKey(byte[] pfxContext, byte[] localKeyID)
			throws IssacSDKException;

	private static native IssacPRIVATEKEY _ISSAC_PFX_GetPrivateKey(byte[] pfxContext, byte[] localKeyID, String password)
			throws IssacSDKException;

	private static native IssacPRIVATEKEY _ISSAC_PFX_GetPrivateKey(byte[] pfxContext, byte[] localKeyID, byte[] password)
			throws IssacSDKException;

	private static native IssacCERTIFICATES _ISSAC_PFX_GetOtherCertificates(byte[] pfxContext)
			throws IssacSDKException;
}
