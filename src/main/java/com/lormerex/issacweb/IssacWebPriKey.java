/*
 * Returns a class-wide private key field that this class initializes to null.
 */
package com.lormerex.issacweb;

public class IssacWebPriKey implements IssacWebServerPriKey {

    private static String privateKey = null;

    @Override
    public String issacweb_get_prikey() {
        return privateKey;
    }
}
