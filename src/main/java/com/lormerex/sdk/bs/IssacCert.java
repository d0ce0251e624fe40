/*
 * Declares two Verify signatures that subclasses must implement, taking paths, root and middle
 * stores, a policy context, a CRL and flags.
 */
package com.lormerex.sdk.bs;

import java.util.Date;

public abstract class IssacCert {

	public abstract int Verify(IssacPATHS paths, IssacCERTIFICATES rootstore,
			IssacCERTIFICATES middlestore, IssacPOLICYCONTEXT policyContext,
			IssacCRL crl, int verificationFlags)
			throws IssacSDKException;

	/**
	 * Same inputs plus an expectDate, which comes before the flags.
	 */
	public abstract int Verify(IssacPATHS paths, IssacCERTIFICATES rootstore,
			IssacCERTIFICATES middlestore, IssacPOLICYCONTEXT policyContext,
			IssacCRL crl, Date expectDate, int verificationFlags)
			throws IssacSDKException;
}
