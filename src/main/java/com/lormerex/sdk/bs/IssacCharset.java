/*
 * Pairs a charset name with helpers that turn bytes into strings and back and wrap streams, all
 * through the name-based JDK calls. A charset the JVM lacks surfaces as an IssacSDKException
 * carrying the JDK message.
 */
package com.lormerex.sdk.bs;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class IssacCharset {

    /**
     * The name is read from the JVM default charset when this class initializes.
     */
    public static IssacCharset system = new IssacCharset(Charset.defaultCharset().name());
    public static IssacCharset utf8 = new IssacCharset("UTF-8");
    public static IssacCharset ms949 = new IssacCharset("MS949");

    /**
     * Same charset name as ms949; IssacCRL uses this instance to decode its next-update bytes.
     */
    public static IssacCharset cis = new IssacCharset("MS949");

    private String charsetName;

    /**
     * The constructor is private, so only the shared instances above exist.
     */
    private IssacCharset(String charsetName) {
        this.charsetName = charsetName;
    }

    protected String getCharset() {
        return charsetName;
    }

    public String getString(byte[] data) throws IssacSDKException {
        try {
            return new String(data, getCharset());
        } catch (UnsupportedEncodingException e) {
            throw new IssacSDKException(e.getMessage());
        }
    }

    public byte[] getBytes(String data) throws IssacSDKException {
        try {
            return data.getBytes(getCharset());
        } catch (UnsupportedEncodingException e) {
            throw new IssacSDKException(e.getMessage());
        }
    }

    public InputStreamReader getInputStreamReader(InputStream is) throws IssacSDKException {
        try {
            return new InputStreamReader(is, getCharset());
        } catch (UnsupportedEncodingException e) {
            throw new IssacSDKException(e.getMessage());
        }
    }

    public OutputStreamWriter getOutputStreamWriter(OutputStream os) throws IssacSDKException {
        try {
            return new OutputStreamWriter(os, getCharset());
        } catch (UnsupportedEncodingException e) {
            throw new IssacSDKException(e.getMessage());
        }
    }
}
