/*
 * Unchecked exception for SDK failures that carries an integer code alongside the message.
 */
package com.lormerex.sdk.bs;

public class IssacSDKException extends RuntimeException
{
	private static final long serialVersionUID = -4048860259619870482L;

	private int err;
	
	public IssacSDKException()
	{
	}
	
	public IssacSDKException( 
			String message 
			)
	{
		super( message );
		// Message-only errors get -1; the no-argument constructor leaves the default of 0.
		this.err = -1;
	}
	
	public IssacSDKException( 
			String message, 
			int err 
			) 
	{
		super( message );
		this.err = err;
	}
	
	public int returnedValue( )
	{
		return this.err;
	}
	
	@Override
    public String toString() {
        return "IssacSDKException (" + err + ") : " + getMessage() ;
    }
}
