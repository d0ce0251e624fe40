/*
 * Wraps a public key in the native library the same way IssacPRIVATEKEY wraps a private key: one
 * native byte array, created up front, recreated by Read_Memory, ReadFromCertificate and Copy
 * after Delete, and passed to private native calls. It can also take the key from a certificate,
 * generate a key pair into existing key objects, and check a pair.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;

public class IssacPUBLICKEY implements Closeable
{
	/**
	 * Null only after Delete or close.
	 */
	private byte[] publickey;

	public IssacPUBLICKEY() throws IssacSDKException
	{
		this.publickey = _ISSAC_PUBLICKEY_Create();
	}

    public byte[] getPublickey()
    {
        return publickey;
    }
	
	public void Read_Memory( byte[] buf
			) throws IssacSDKException
    {
		if ( buf == null || buf.length == 0 )
			throw new IssacSDKException("buf is not initialized!");

		if ( this.publickey == null )
			this.publickey = _ISSAC_PUBLICKEY_Create();
		
		_ISSAC_PUBLICKEY_Read_Memory( this.publickey, buf );
    }

	public byte[] Write_Memory(
			) throws IssacSDKException
    {
		return _ISSAC_PUBLICKEY_Write_Memory( this.publickey );
    } 

	public byte[] Write_Memory_As_RSAPublicKey(
			) throws IssacSDKException
    {
		return _ISSAC_PUBLICKEY_Write_Memory_As_RSAPublicKey( this.publickey );
    } 

	/**
	 * A null certificate is not rejected here; it reaches native code as a null buffer.
	 */
	public void ReadFromCertificate(
			IssacCERTIFICATE pcCERTIFICATE
			) throws IssacSDKException
    {
		byte[] certBuf = null;
		
		if ( pcCERTIFICATE != null )
			certBuf = pcCERTIFICATE.getCertificate();

		if ( this.publickey == null )
			this.publickey = _ISSAC_PUBLICKEY_Create();
		
		_ISSAC_PUBLICKEY_ReadFromCertificate( this.publickey, certBuf );
    }

	public void Copy(
			IssacPUBLICKEY srcKey
			) throws IssacSDKException
    {
		if ( srcKey == null || srcKey.getPublickey() == null || srcKey.getPublickey().length == 0 )
			throw new IssacSDKException("srcKey is not initialized!");

		if ( this.publickey == null )
			this.publickey = _ISSAC_PUBLICKEY_Create();
		
		_ISSAC_PUBLICKEY_Copy( this.publickey, srcKey.getPublickey() );
    }

    /**
     * Uses the buffers the two objects already hold and creates none. Nothing is returned, so the
     * generated keys go into those buffers. A null object becomes a null buffer argument.
     */
    public static void GenerateKeyPair(
    		IssacPUBLICKEY publicKey, 
    		IssacPRIVATEKEY privateKey,
    		int keyLength) throws IssacSDKException
    {
    	byte[] publicKeyBytes = null;
    	byte[] privateKeyBytes = null;
    	
    	if ( publicKey != null )
    		publicKeyBytes = publicKey.getPublickey();

    	if ( privateKey != null )
    		privateKeyBytes = privateKey.getPrivatekey();

    	_ISSAC_PUBLICKEY_GenerateKeyPair( 
    			publicKeyBytes, 
    			privateKeyBytes, 
    			keyLength
    			);
    }
    
    /**
     * Returns nothing, so the check's outcome shows only as a normal return or an
     * IssacSDKException. A null private key is passed on as a null buffer.
     */
    public void CheckPair(
			IssacPRIVATEKEY pcPrivate
			) throws IssacSDKException
    {
		byte[] priBuf = null;

		if ( pcPrivate != null )
			priBuf = pcPrivate.getPrivatekey();

	    _ISSAC_PUBLICKEY_CheckPair( this.publickey, priBuf );
    }

    /**
     * Frees the buffer once; repeat calls do nothing.
     */
    public void Delete() throws IssacSDKException
    {
        if ( this.publickey != null )
        {
            _ISSAC_PUBLICKEY_Delete( this.publickey );
            this.publickey = null;
        }
    }
    
    @Override
	public void close() throws IssacSDKException
	{
		Delete();
	}
    
    /**
     * Same library load and initialization as IssacPRIVATEKEY.
     */
    static 
    {
        try
        {
            System.loadLibrary("wa_sdk_jni-3.0");
            
            IssacInitialize.Result ret = IssacInitialize.initializeModule(false);
            if ( ret != IssacInitialize.Result.Success )
				System.err.println("[FAILED] initializeModule() failed : " + ret.name());
        }
        catch (UnsatisfiedLinkError ex)
        {
            String libraryPath = System.getProperty("java.library.path");
            System.err.println("[FAILED] cannot load wa_sdk_jni-3.0 from " + libraryPath);
            throw ex;
        }
    }
    
	private static native byte[] _ISSAC_PUBLICKEY_Create() throws IssacSDKException;
	
	private static native void _ISSAC_PUBLICKEY_Read_Memory( byte[] publickey,
			byte[] buf 
			) throws IssacSDKException;

	private static native byte[] _ISSAC_PUBLICKEY_Write_Memory( byte[] publickey
			) throws IssacSDKException;
	
	private static native byte[] _ISSAC_PUBLICKEY_Write_Memory_As_RSAPublicKey( byte[] publickey
			) throws IssacSDKException;

	private static native void _ISSAC_PUBLICKEY_ReadFromCertificate( byte[] publickey,
			byte[] certificate 
			) throws IssacSDKException;

	private static native void _ISSAC_PUBLICKEY_Copy( byte[] publickey,
			byte[] srcKey 
			) throws IssacSDKException;
	
	private static native void _ISSAC_PUBLICKEY_GenerateKeyPair( byte[] publickey,
			byte[] privatekey,
			int keyLength
			) throws IssacSDKException;
	
	private static native void _ISSAC_PUBLICKEY_CheckPair( byte[] publickey,
			byte[] privatekey
			) throws IssacSDKException;
	
	private static native void _ISSAC_PUBLICKEY_Delete( byte[] publickey
			) throws IssacSDKException;
}
