/*
 * Unchecked exception holding an optional message, which toString appends after the fully
 * qualified class name.
 */
package com.lormerex.issacwebpro;

public class IssacWebProException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	String msg;

	public IssacWebProException() {
	}

	public IssacWebProException(String msg) {
		this.msg = msg;
	}

	public String toString() {
		// When built with the no-argument constructor, msg is null and this ends in "null".
		return "com.lormerex.issacwebpro.IssacWebProException: " + this.msg;
	}
}
