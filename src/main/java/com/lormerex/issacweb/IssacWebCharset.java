/*
 * Wraps one charset name and uses it to turn bytes into strings and back, and to build readers and
 * writers over streams. Every converter returns null for null input. It wraps an
 * UnsupportedEncodingException in IssacWebServerException, passing on only the message. Shared
 * instances are built once as static fields.
 */
package com.lormerex.issacweb;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class IssacWebCharset {
	/**
	 * Set only by the private constructor and never reassigned, so each instance keeps one charset
	 * for its whole life.
	 */
	private String charsetName;

	private IssacWebCharset(String charsetName) {
		super();
		this.charsetName = charsetName;
	}

	/**
	 * Every converter looks the name up through this method at call time rather than reading the
	 * field.
	 */
	protected String getCharset() {
		return this.charsetName;
	}

	public String getString(byte[] input) throws IssacWebServerException {
		try {
			return input == null ? null : new String(input, getCharset());
		} catch (UnsupportedEncodingException e) {
			throw new IssacWebServerException(e.getMessage());
		}
	}

	public byte[] getBytes(String input) throws IssacWebServerException {
		try {
			return input == null ? null : input.getBytes(getCharset());
		} catch (UnsupportedEncodingException e) {
			throw new IssacWebServerException(e.getMessage());
		}
	}

	public InputStreamReader getInputStreamReader(InputStream in) throws IssacWebServerException {
		try {
			return in == null ? null : new InputStreamReader(in, getCharset());
		} catch (UnsupportedEncodingException e) {
			throw new IssacWebServerException(e.getMessage());
		}
	}

	public OutputStreamWriter getOutputStreamWriter(OutputStream out) throws IssacWebServerException {
		try {
			return out == null ? null : new OutputStreamWriter(out, getCharset());
		} catch (UnsupportedEncodingException e) {
			throw new IssacWebServerException(e.getMessage());
		}
	}

	/**
	 * Reads the JVM default charset name once, when the class loads, so later changes to the
	 * default do not affect this instance.
	 */
	public static IssacWebCharset system = new IssacWebCharset(Charset.defaultCharset().name());
	public static IssacWebCharset utf8 = new IssacWebCharset("UTF-8");
	public static IssacWebCharset ms949 = new IssacWebCharset("MS949");
	/**
	 * Uses the same "MS949" name as ms949, so the two convert identically.
	 */
	public static IssacWebCharset cis = new IssacWebCharset("MS949");
}
