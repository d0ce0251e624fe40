package com.fensatra.membership.smart.ui.mydata.cert.security.data;

/**
 * One certificate and its private key from a PKCS#12 file: subject DN, DER certificate, key bytes,
 * issuer CN and key usage.
 */
public class IssacKeyPair {

    private String dn;
    private byte[] cert;
    private byte[] priKey;
    private String issuer;
    private String usage;

    public IssacKeyPair(String dn, byte[] cert, byte[] priKey, String issuer, String usage) {
        this.dn = dn;
        this.cert = cert;
        this.priKey = priKey;
        this.issuer = issuer;
        this.usage = usage;
    }

    public String getDn() {
        return dn;
    }

    public byte[] getCert() {
        return cert;
    }

    public byte[] getPriKey() {
        return priKey;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getUsage() {
        return usage;
    }
}
