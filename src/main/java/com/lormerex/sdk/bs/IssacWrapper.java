/*
 * Reversible transform pair; IssacPRIVATEKEY.Read_Memory uses unwrap to recover a PIN.
 */
package com.lormerex.sdk.bs;

public abstract class IssacWrapper
{
	public abstract byte[] wrap(byte[] data) throws IssacSDKException;
	
	public abstract byte[] unwrap(byte[] data) throws IssacSDKException;
}
