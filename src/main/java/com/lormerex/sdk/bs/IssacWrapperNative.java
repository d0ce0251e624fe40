/*
 * Backs IssacWrapper with a native context created for a given wrapper type. wrap and unwrap pass
 * that context to native code, and IssacPRIVATEKEY hands it over directly so the PIN is unwrapped
 * there. close frees the context.
 */
package com.lormerex.sdk.bs;

import java.io.Closeable;

public abstract class IssacWrapperNative extends IssacWrapper implements Closeable
{
    /**
     * Type code for the native create call; IssacWrapperPBKDF2 passes it.
     */
    protected static final int WRAPPER_TYPE_PBKDF2 = 1;

    /**
     * Null after close; getCtx then returns null, and wrap or unwrap pass null to native code.
     */
    private byte[] ctx;
    
    protected IssacWrapperNative( int type ) throws IssacSDKException
    {
    	this.ctx = _ISSAC_WRAPPER_Create( type );
    }
    
    @Override
	public void close() throws IssacSDKException
	{
    	// Frees once; repeated closes do nothing.
    	if ( this.ctx != null )
        {
        	_ISSAC_WRAPPER_Delete( this.ctx );
        	
            this.ctx = null;
        }
	}
    
    public byte[] getCtx()
    {
        return ctx;
    }

    @Override
	public byte[] wrap( byte[] data
			) throws IssacSDKException
    {
        return Wrap( getCtx(), data );
    }

    @Override
	public byte[] unwrap( byte[] data
			) throws IssacSDKException
    {
        return Unwrap( getCtx(), data );
    }

    /**
     * Same library load and initialization as the key classes.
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
    
	private static native byte[] _ISSAC_WRAPPER_Create( int type 
			) throws IssacSDKException;

	private static native void _ISSAC_WRAPPER_Delete( byte[] ctx 
			) throws IssacSDKException;
    
    private static native byte[] Wrap( byte[] ctx, 
    		byte[] data 
    		) throws IssacSDKException;

    private static native byte[] Unwrap( byte[] ctx, 
    		byte[] data 
    		) throws IssacSDKException;
}
