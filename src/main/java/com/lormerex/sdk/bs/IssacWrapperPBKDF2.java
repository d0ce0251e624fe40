/*
 * Sets up the native PBKDF2 wrapper. Each setter forwards one group of settings (key length, salt,
 * hash algorithm with iteration count, password, symmetric cipher, or IV) to the context made by
 * the parent constructor. Wrap and unwrap are inherited and use that same context.
 */
package com.lormerex.sdk.bs;

import java.io.UnsupportedEncodingException;

public class IssacWrapperPBKDF2 extends IssacWrapperNative
{
	public IssacWrapperPBKDF2() throws IssacSDKException
	{
		super( WRAPPER_TYPE_PBKDF2 );
	}

    public void setKeyLength( int key_length 
    		) throws IssacSDKException
    {
        SetKeyLength( getCtx(), key_length );
    }

    public void setSalt( byte[] salt
    		) throws IssacSDKException
    {
        SetSalt( getCtx(), salt );
    }

    /**
     * Sets the hash algorithm and iteration count together in one native call; neither is checked
     * here.
     */
    public void setHashAlg( int alg, int iter_cnt
    		) throws IssacSDKException
    {
        SetHashAlg( getCtx(), alg, iter_cnt );
    }

    /**
     * Encodes the text as UTF-8 before passing it on; a null pass throws NullPointerException from
     * getBytes.
     */
    public void setPassword( String pass
    		) throws IssacSDKException
    {
        try
        {
            setPassword( pass.getBytes("UTF-8") );
        }
        catch ( UnsupportedEncodingException e )
        {
            throw new IssacSDKException( e.getMessage() );
        }
    }

    public void setPassword( byte[] pass
    		) throws IssacSDKException
    {
        SetPassword( getCtx(), pass );
    }

    /**
     * Passes the algorithm, mode and key length as raw ints, without checks.
     */
    public void setSymmAlg( int alg, int mode, int keyLength
    		) throws IssacSDKException
    {
        SetSymmAlg( getCtx(), alg, mode, keyLength );
    }

    public void setSymmIV( byte[] iv
    		) throws IssacSDKException
    {
        SetSymmIV( getCtx(), iv );
    }

    /**
     * Same library load and initialization as the other SDK classes.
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
	
    private static native void SetKeyLength( byte[] ctx, int keyLen 
    		) throws IssacSDKException;

    private static native void SetSalt( byte[] ctx,
            byte[] salt 
            ) throws IssacSDKException;

    private static native void SetHashAlg( byte[] ctx,
            int alg,
            int iteration_count 
            ) throws IssacSDKException;

    private static native void SetPassword( byte[] ctx,
            byte[] password 
            ) throws IssacSDKException;

    private static native void SetSymmAlg( byte[] ctx,
            int alg,
            int mode,
            int param 
            ) throws IssacSDKException;

    private static native void SetSymmIV( byte[] ctx,
            byte[] iv 
            ) throws IssacSDKException;
}
