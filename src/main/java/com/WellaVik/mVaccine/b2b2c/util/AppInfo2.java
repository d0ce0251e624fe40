/*
 * Holds a name, version and signature as mutable strings. It also offers a static routine that
 * XORs each character of a string with one of two constant keys, alternating between them.
 */
package com.WellaVik.mVaccine.b2b2c.util;

public final class AppInfo2 {
    private String name;
    private String version;
    private String signature;

    public AppInfo2(String name, String version, String signature) {
        super();
        this.name = name;
        this.version = version;
        this.signature = signature;
    }

    public String getVersion() {
        return this.version;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignature() {
        return this.signature;
    }

    /** A banner's link text: the about screen's banners keep it as their version. */
    public String getLinkText() {
        return this.version;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Works in pairs from the end: the last character is XORed with 'g', the one before it with
     * '\f', and so on back to index 0. For length 3, index 2 gets 'g', index 1 gets '\f' and index
     * 0 gets 'g'. XOR undoes itself, so applying this twice returns the input, and an empty input
     * gives an empty string.
     */
    public static String decodeString(String str) {
        char[] charArray = new char[str.length()];
        // Walks back from the last character, alternating the two keys
        for (int i = str.length() - 1; i >= 0; i--) {
            charArray[i] = (char) (str.charAt(i) ^ 'g');
            // This decrement and the loop's own one together step two positions per pass. The
            // break stops an odd-length string from writing index -1.
            i--;
            if (i < 0) {
                break;
            }
            charArray[i] = (char) (str.charAt(i) ^ '\f');
        }
        return new String(charArray);
    }
}
