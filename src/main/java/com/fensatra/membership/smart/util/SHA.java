/*
 * Hashes a string's UTF-8 bytes with SHA-512 and returns the digest as lowercase hex, or null if
 * hashing throws.
 */
package com.fensatra.membership.smart.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**************************************************************************/
/**
 * @remark SHA 해시 클래스
 *************************************************************************/
public class SHA {
    public static String getSHA512(String msg) {
        String sha = null;
        try{
            MessageDigest sh = MessageDigest.getInstance("SHA-512");
            sh.reset();
            sh.update(msg.getBytes("utf8"));
            // %0128x left-pads with zeros, so a digest that starts with zero bytes still yields
            // exactly 128 hex characters.
            sha = String.format("%0128x", new BigInteger(1, sh.digest()));
        }catch(Exception e){
            e.printStackTrace();
            sha = null;
        }
        return sha;
    }
}
