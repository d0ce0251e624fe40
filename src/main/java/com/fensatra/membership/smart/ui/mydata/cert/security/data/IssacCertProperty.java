/*
 * Holds sixteen certificate attributes as plain strings. They are set once through a positional
 * constructor and read back through getters, and toString flattens them into a single line.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security.data;

/**
 * No setters exist, so a property object cannot change after construction.
 */
public class IssacCertProperty {
    private String subjectName;
    private String usage;
    private String uid;
    private String inspire;
    private String expire;
    private String validity;
    private String aias;
    private String algo;
    private String cdp;
    private String basicConstraints;
    private String certPolicy;
    private String certPolicyOid;
    private String serialNumber;
    private String issuerName;
    private String issuerOfIssuerName;
    private String issuerSerialNumber;

    /**
     * Every argument is a String passed by position, so a swapped pair still compiles; the order
     * matches the field declarations, from subject first to issuer serial last.
     */
    public IssacCertProperty(String szSubject, String szUsage, String szUid, String szInspire, String szExpire, String szValidity, String szAias, String szAlgo, String szCdp, String szBasic, String szCertPolicy, String szCertPolicyOid, String szSerial, String szIssuer, String szIssuerOfIssuer, String szIssuerSerial) {
        this.subjectName = szSubject;
        this.usage = szUsage;
        this.uid = szUid;
        this.inspire = szInspire;
        this.expire = szExpire;
        this.validity = szValidity;
        this.aias = szAias;
        this.algo = szAlgo;
        this.cdp = szCdp;
        this.basicConstraints = szBasic;
        this.certPolicy = szCertPolicy;
        this.certPolicyOid = szCertPolicyOid;
        this.serialNumber = szSerial;
        this.issuerName = szIssuer;
        this.issuerOfIssuerName = szIssuerOfIssuer;
        this.issuerSerialNumber = szIssuerSerial;
    }

    /**
     * Each getter returns its stored string unchanged; nothing is parsed or validated here, so the
     * format of each value depends on whoever built the object.
     */
    public String getSubjectName() {
        return this.subjectName;
    }

    public String getUsage() {
        return this.usage;
    }

    public String getUid() {
        return this.uid;
    }

    public String getInspire() {
        return this.inspire;
    }

    public String getExpire() {
        return this.expire;
    }

    public String getValidity() {
        return this.validity;
    }

    public String getAias() {
        return this.aias;
    }

    public String getAlgo() {
        return this.algo;
    }

    public String getCdp() {
        return this.cdp;
    }

    public String getBasicConstraints() {
        return this.basicConstraints;
    }

    public String getCertPolicy() {
        return this.certPolicy;
    }

    public String getCertPolicyOid() {
        return this.certPolicyOid;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getIssuerName() {
        return this.issuerName;
    }

    public String getIssuerOfIssuerName() {
        return this.issuerOfIssuerName;
    }

    public String getIssuerSerialNumber() {
        return this.issuerSerialNumber;
    }

    @Override
    public String toString() {

        // Joins every field as name=value, separated by semicolons in declaration order with no
        // trailing separator; a null field prints as null, e.g. subjectName=A;usage=null;...
        // ending in ;issuerSerialNumber=9.
        String sObj = "subjectName=" + subjectName
                + ";usage=" + usage
                + ";uid=" + uid
                + ";inspire=" + inspire
                + ";expire=" + expire
                + ";validity=" + validity
                + ";aias=" + aias
                + ";algo=" + algo
                + ";cdp=" + cdp
                + ";basicConstraints=" + basicConstraints
                + ";certPolicy=" + certPolicy
                + ";certPolicyOid=" + certPolicyOid
                + ";serialNumber=" + serialNumber
                + ";issuerName=" + issuerName
                + ";issuerOfIssuerName=" + issuerOfIssuerName
                + ";issuerSerialNumber=" + issuerSerialNumber;

        return sObj;
    }
}
