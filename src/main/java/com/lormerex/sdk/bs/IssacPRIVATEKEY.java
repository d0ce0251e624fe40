/*
 * Wraps a private key held by the native library: it loads the key from files or buffers, saves it
 * with or without a PIN, checks it against a certificate, copies it and releases it. All state is
 * one byte array returned by the native create call. Each method checks its Java arguments, makes
 * sure that array exists when it is about to be filled, and then passes it to a matching private
 * static native method. The read methods return nothing, so their results go into whatever that
 * array refers to. The static block must load the JNI library before any native method runs.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;

public class IssacPRIVATEKEY implements Closeable
{
	/**
	 * Null only after Delete or close; the read methods and Copy create it again when needed, so
	 * the object can be reused.
	 */
	private byte[] privatekey;
	
	/**
	 * Gets an empty key buffer from the native library, ready for one of the read methods.
	 */
	public IssacPRIVATEKEY() throws IssacSDKException
	{
		this.privatekey = _ISSAC_PRIVATEKEY_Create();
	}

	/**
	 * Keeps the caller's array as given, without copying, so both sides share it, and Delete
	 * passes that same array to the native delete. Null or empty arrays are rejected.
	 */
	public IssacPRIVATEKEY( byte[] src_key ) throws IssacSDKException
	{
		if ( src_key == null || src_key.length == 0 )
			throw new IssacSDKException("privatekey is not initialized!");

		this.privatekey = src_key;
	}

    /**
     * Returns the live buffer, not a copy; IssacPUBLICKEY.GenerateKeyPair passes it straight to
     * its own native call.
     */
    public byte[] getPrivatekey()
    {
        return privatekey;
    }

	/**
	 * Reads a protected key file using a text PIN; the byte[] overload does the same with raw PIN
	 * bytes, which the caller can zero afterwards.
	 */
	public void Read_File( String filename,
			String pin
			) throws IssacSDKException
    {
		if ( filename == null )
			throw new IssacSDKException("filename is not initialized!");
		if ( pin == null )
			throw new IssacSDKException("pin is not initialized!");

		// Recreates a buffer that Delete freed, so reading into a closed object works again.
		if ( this.privatekey == null )
			this.privatekey = _ISSAC_PRIVATEKEY_Create();
		
		_ISSAC_PRIVATEKEY_Read_File( this.privatekey, filename, pin );
    }
	
	public void Read_File( String filename,
			byte[] pin
			) throws IssacSDKException
    {
		if ( filename == null )
			throw new IssacSDKException("filename is not initialized!");
		if ( pin == null )
			throw new IssacSDKException("pin is not initialized!");

		if ( this.privatekey == null )
			this.privatekey = _ISSAC_PRIVATEKEY_Create();
		
		_ISSAC_PRIVATEKEY_Read_File( this.privatekey, filename, pin );
    }
	
	/**
	 * Saves the key to a file protected by the PIN with the cipher chosen by cipher_id. Java
	 * rejects negative ids only; zero and above go to native code as they are.
	 */
	public void Write_File( String filename,
			String pin,
			int cipher_id
			) throws IssacSDKException
    {
		if ( filename == null )
			throw new IssacSDKException("filename is not initialized!");
		if ( pin == null )
			throw new IssacSDKException("pin is not initialized!");
		if ( cipher_id < 0 )
			throw new IssacSDKException("cipher_id is not initialized!");

		_ISSAC_PRIVATEKEY_Write_File( filename, this.privatekey, pin, cipher_id );
    } 
	
	public void Write_File( String filename,
			byte[] pin,
			int cipher_id
			) throws IssacSDKException
    {
		if ( filename == null )
			throw new IssacSDKException("filename is not initialized!");
		if ( pin == null )
			throw new IssacSDKException("pin is not initialized!");
		if ( cipher_id < 0 )
			throw new IssacSDKException("cipher_id is not initialized!");

		_ISSAC_PRIVATEKEY_Write_File( filename, this.privatekey, pin, cipher_id );
    } 

	public void Read_Memory( byte[] buf
			) throws IssacSDKException
    {
		if ( buf == null || buf.length == 0 )
			throw new IssacSDKException("buffer is not initialized!");

		if ( this.privatekey == null )
			this.privatekey = _ISSAC_PRIVATEKEY_Create();
		
		_ISSAC_PRIVATEKEY_Read_Memory( this.privatekey, buf );
    }
	
	public void Read_Memory( byte[] buf,
			String pin
			) throws IssacSDKException
    {
		if ( buf == null || buf.length == 0 )
			throw new IssacSDKException("buffer is not initialized!");

		if ( this.privatekey == null )
			this.privatekey = _ISSAC_PRIVATEKEY_Create();
		
		_ISSAC_PRIVATEKEY_Read_Memory( this.privatekey, buf, pin );
    }
	
	public void Read_Memory( byte[] buf,
			byte[] pin
			) throws IssacSDKException
    {
		if ( buf == null || buf.length == 0 )
			throw new IssacSDKException("buffer is not initialized!");

		if ( this.privatekey == null )
			this.privatekey = _ISSAC_PRIVATEKEY_Create();
		
		_ISSAC_PRIVATEKEY_Read_Memory( this.privatekey, buf, pin );
    }
	
	/**
	 * Loads a key whose PIN arrives wrapped. A native wrapper's context goes straight to native
	 * code, so the PIN is unwrapped there. Any other IssacWrapper unwraps in Java and hands the
	 * plain PIN to the byte[] overload. iw must not be null, because the second branch calls it.
	 */
	public void Read_Memory( byte[] buf,
			byte[] wrapped_pin,
			IssacWrapper iw
			) throws IssacSDKException
    {
		if ( buf == null || buf.length == 0 )
			throw new IssacSDKException("buffer is not initialized!");

		if ( this.privatekey == null )
			this.privatekey = _ISSAC_PRIVATEKEY_Create();
		
		if ( iw instanceof IssacWrapperNative )
		{		
			IssacWrapperNative iwn = (IssacWrapperNative) iw;

			_ISSAC_PRIVATEKEY_Read_Memory( this.privatekey, buf, wrapped_pin, iwn.getCtx() );
		}
		else
		{
			// The plain PIN sits in Java memory from here until the zeroing loops below.
			byte[] pin = iw.unwrap( wrapped_pin );
			
			try
			{
				Read_Memory( buf, pin );

				// Zeroes the PIN on success, and again before rethrowing on failure, so neither
				// path leaves it readable in the array.
				for ( int i = 0; i < pin.length; i++ )
					pin[i] = 0;
			}
			catch ( IssacSDKException e )
			{
				for ( int i = 0; i < pin.length; i++ )
					pin[i] = 0;

				throw e;
			}
		}
    }

	public byte[] Write_Memory(
			) throws IssacSDKException
    {
		return _ISSAC_PRIVATEKEY_Write_Memory( this.privatekey );
    } 
	
	/**
	 * Exports the key protected by the PIN; cipher_id follows the same rule as Write_File.
	 */
	public byte[] Write_Memory(
			String pin,
			int cipher_id
			) throws IssacSDKException
    {
		if ( pin == null )
			throw new IssacSDKException("pin is not initialized!");
		if ( cipher_id < 0 )
			throw new IssacSDKException("cipher_id is not initialized!");

		return _ISSAC_PRIVATEKEY_Write_Memory( this.privatekey, pin, cipher_id );
    } 
	
	public byte[] Write_Memory(
			byte[] pin,
			int cipher_id
			) throws IssacSDKException
    {
		if ( pin == null )
			throw new IssacSDKException("pin is not initialized!");
		if ( cipher_id < 0 )
			throw new IssacSDKException("cipher_id is not initialized!");

		return _ISSAC_PRIVATEKEY_Write_Memory( this.privatekey, pin, cipher_id );
    } 

	/**
	 * Exports through the native RSAPrivateKey export; the encoding is chosen there.
	 */
	public byte[] Write_Memory_As_RSAPrivateKey(
			) throws IssacSDKException
    {
		return _ISSAC_PRIVATEKEY_Write_Memory_As_RSAPrivateKey( this.privatekey );
    } 

	/**
	 * Returns the native result code unchanged. That native method declares no IssacSDKException,
	 * so the code is its only report.
	 */
	public int CheckPair( IssacCERTIFICATE certificate
			) throws IssacSDKException
    {
		if ( certificate == null || certificate.getCertificate() == null || certificate.getCertificate().length == 0 )
			throw new IssacSDKException("buffer is not initialized!");

		return _ISSAC_PRIVATEKEY_CheckPair( this.privatekey, certificate.getCertificate() );
    }
	
	/**
	 * Runs entirely in native code on the file, without an instance, hence static. Unlike the
	 * write methods, it does not range-check cipher_id.
	 */
	public static void ChangePIN_File( String filename,
            String before_pin,
            String after_pin,
            int cipher_id
            ) throws IssacSDKException
    {
        if ( filename == null )
            throw new IssacSDKException("filename is not initialized!");
        if ( before_pin == null )
            throw new IssacSDKException("pin_before is not initialized!");
        if ( after_pin == null )
            throw new IssacSDKException("pin_after is not initialized!");

        _ISSAC_PRIVATEKEY_ChangePIN_File( filename, before_pin, after_pin, cipher_id );
    }
	
	public static void ChangePIN_File( String filename,
            byte[] before_pin,
            byte[] after_pin,
            int cipher_id
            ) throws IssacSDKException
    {
        if ( filename == null )
            throw new IssacSDKException("filename is not initialized!");
        if ( before_pin == null )
            throw new IssacSDKException("pin_before is not initialized!");
        if ( after_pin == null )
            throw new IssacSDKException("pin_after is not initialized!");

        _ISSAC_PRIVATEKEY_ChangePIN_File( filename, before_pin, after_pin, cipher_id );
    }

	
	/**
	 * Copies src_key's contents into this object's own buffer, creating that buffer first if
	 * Delete cleared it. Both objects still need their own close.
	 */
	public void Copy( 
			IssacPRIVATEKEY src_key
			) throws IssacSDKException
    {
		if ( src_key == null || src_key.getPrivatekey() == null || src_key.getPrivatekey().length == 0 )
			throw new IssacSDKException("src_key is not initialized!");

		if ( this.privatekey == null )
			this.privatekey = _ISSAC_PRIVATEKEY_Create();
		
		_ISSAC_PRIVATEKEY_Copy( this.privatekey, src_key.getPrivatekey() );
    }

    /**
     * Frees the buffer once; the null check makes repeated calls and a later close do nothing.
     */
    public void Delete() throws IssacSDKException
    {
        if ( this.privatekey != null )
        {
            _ISSAC_PRIVATEKEY_Delete( this.privatekey );
            
            this.privatekey = null;
        }
    }

    @Override
	public void close() throws IssacSDKException
	{
		Delete();
	}
 
    /**
     * Runs once, when the class is first used. A failed module initialization is only printed, so
     * the class still loads. A missing library is printed with the search path and rethrown, which
     * leaves the class unusable. The JVM ignores repeat loadLibrary calls for the same name from
     * the other SDK classes.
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

	private static native byte[] _ISSAC_PRIVATEKEY_Create() throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Read_File( byte[] privatekey,				
			String filename,
			String pin
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Read_File( byte[] privatekey,				
			String filename,
			byte[] pin
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Write_File( String filename,
			byte[] privatekey,
			String pin,
			int cipher_id
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Write_File( String filename,
			byte[] privatekey,
			byte[] pin,
			int cipher_id
			) throws IssacSDKException;

	private static native void _ISSAC_PRIVATEKEY_Read_Memory( byte[] privatekey,				
			byte[] buf
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Read_Memory( byte[] privatekey,				
			byte[] buf,
			String pin
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Read_Memory( byte[] privatekey,				
			byte[] buf,
			byte[] pin
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Read_Memory( byte[] privatekey,				
			byte[] buf,
			byte[] pin,
			byte[] wrapper
			) throws IssacSDKException;

	private static native byte[] _ISSAC_PRIVATEKEY_Write_Memory( byte[] privatekey
			) throws IssacSDKException;
	
	private static native byte[] _ISSAC_PRIVATEKEY_Write_Memory( byte[] privatekey,
			String pin,
			int cipher_id
			) throws IssacSDKException;
	
	private static native byte[] _ISSAC_PRIVATEKEY_Write_Memory( byte[] privatekey,
			byte[] pin,
			int cipher_id
			) throws IssacSDKException;
	
	private static native byte[] _ISSAC_PRIVATEKEY_Write_Memory_As_RSAPrivateKey( byte[] privatekey
			) throws IssacSDKException;
	
	private static native int _ISSAC_PRIVATEKEY_CheckPair( byte[] privatekey,				
			byte[] certificate
			);
	
	private static native void _ISSAC_PRIVATEKEY_ChangePIN_File( String filename,
			String before_pin,
			String after_pin,
			int iteration_count
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_ChangePIN_File( String filename,
			byte[] before_pin,
			byte[] after_pin,
			int iteration_count
			) throws IssacSDKException;
	
	private static native void _ISSAC_PRIVATEKEY_Copy( byte[] privatekey,
			byte[] src_privatekey
			) throws IssacSDKException;

	private static native void _ISSAC_PRIVATEKEY_Delete( byte[] privatekey
			) throws IssacSDKException;
}
