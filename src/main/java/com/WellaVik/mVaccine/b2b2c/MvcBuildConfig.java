/*
 * Holds fixed release build constants and a set of string helpers, of which only decodeAlternating
 * changes its input.
 */
package com.WellaVik.mVaccine.b2b2c;

public final class MvcBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 367;
    public static final String VERSION_NAME = "3.6.7";
    public static final String SIGNATURE = "";
    
    // Walks the string from the end, XOR-ing characters alternately with two keys.
    public static String decodeAlternating(String encodedValue) {
        int length = encodedValue.length();
        char[] plaintext = new char[length];
        int offset = length - 1;
        byte key1 = 114;
        byte key2 = 108;
        
        // Each pass handles two characters from the last index downward, and the break stops odd
        // lengths before index -1; for length 3, index 2 uses key1, 1 uses key2 and 0 uses key1,
        // while for length 4, indices 3 and 1 use key1 and indices 2 and 0 use key2.
        for (; offset >= 0;) {
            char ec = encodedValue.charAt(offset);
            plaintext[offset--] = (char) (ec ^ key1);
            if (offset < 0) {
                break;
            }
            
            ec = encodedValue.charAt(offset);
            plaintext[offset--] = (char) (ec ^ key2); 
        }
        
        return new String(plaintext);
    }

    // The other hidden-string helpers: they hand back what they are given.
    public static String decodeString(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }
}
