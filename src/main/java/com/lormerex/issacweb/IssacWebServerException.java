/*
 * Unchecked exception that IssacWebServer throws for invalid session keys and print-buffer misuse;
 * toString prefixes the qualified class name.
 */
package com.lormerex.issacweb;

public class IssacWebServerException extends RuntimeException {
	private static final long serialVersionUID = 441639258227482673L;
	public IssacWebServerException() {
	}
	public IssacWebServerException(String s) {
		super(s);
	}
	
	public String toString() {
		return "com.lormerex.issacweb.IssacWebServerException: " + getMessage();
	}
}
