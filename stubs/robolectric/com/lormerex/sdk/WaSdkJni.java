// Stand-in for the PKI SDK's native library "wa_sdk_jni-3.0" (not available; a .so can't load under
// Robolectric). Each nested class is a Robolectric shadow of one SDK class and implements the native
// methods that the app's certificate jobs reach (ui/mydata, the hidden test certificate screens):
// Base64, hashing, X.509 certificates, password-protected PKCS#8 private keys, PKCS#12 (PFX) and
// CMS signing (consents and person-info requests).
// The crypto is handed to BouncyCastle. src/test/resources/robolectric.properties names the shadows
// and instruments com.lormerex.sdk, so the SDK's System.loadLibrary calls do nothing.
// Native objects are handles (byte arrays) mapped to their state here.
package com.lormerex.sdk;

import com.lormerex.sdk.bs.IssacBASE64;
import com.lormerex.sdk.bs.IssacBASE64URL;
import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacCharset;
import com.lormerex.sdk.bs.IssacInitialize;
import com.lormerex.sdk.bs.IssacPFX;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;
import com.lormerex.sdk.cms.IssacCMS;
import com.lormerex.sdk.hash.IssacHash;
import com.lormerex.sdk.ucpid.IssacUCPIDREQUESTINFO;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertBag;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CertificatePolicies;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBagFactory;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilderProvider;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder;
import org.bouncycastle.operator.bc.BcDefaultDigestProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Provider;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class WaSdkJni {

    static final Provider BC = new BouncyCastleProvider();

    /** Native objects: handle -> state (MessageDigest, X509CertificateHolder, PrivateKeyInfo, PFX bag list). */
    private static final Map<byte[], Object> OBJECTS = Collections.synchronizedMap(new WeakHashMap<>());

    static byte[] create(Object state) {
        byte[] handle = new byte[8];
        OBJECTS.put(handle, state);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T state(byte[] handle, Class<T> type, String what) {
        Object o = handle == null ? null : OBJECTS.get(handle);
        if (!type.isInstance(o)) throw new IssacSDKException(what + " is not initialized!");
        return (T) o;
    }

    static byte[] text(String s) {
        return s == null ? null : IssacCharset.cis.getBytes(s);
    }

    static IssacSDKException error(String message, Exception cause) {
        return new IssacSDKException(message + (cause == null ? "" : " (" + cause.getMessage() + ")"));
    }

    @Implements(value = IssacInitialize.class, isInAndroidSdk = false)
    public static class Initialize {
        @Implementation
        protected static int _ISSAC_Initialize(boolean enableCMVP) {
            return 0;
        }
    }

    @Implements(value = IssacBASE64.class, isInAndroidSdk = false)
    public static class Base64 {
        @Implementation
        protected static String _ISSAC_BASE64_Encode(byte[] data) {
            return java.util.Base64.getEncoder().encodeToString(data);
        }

        @Implementation
        protected static byte[] _ISSAC_BASE64_Decode(String encdata) {
            try {
                return java.util.Base64.getMimeDecoder().decode(encdata);
            } catch (IllegalArgumentException e) {
                throw error("invalid base64", e);
            }
        }
    }

    @Implements(value = IssacBASE64URL.class, isInAndroidSdk = false)
    public static class Base64Url {
        @Implementation
        protected static String _ISSAC_BASE64URL_Encode(byte[] data, boolean hasTail) {
            java.util.Base64.Encoder e = java.util.Base64.getUrlEncoder();
            return (hasTail ? e : e.withoutPadding()).encodeToString(data);
        }

        @Implementation
        protected static byte[] _ISSAC_BASE64URL_Decode(String encdata) {
            try {
                return java.util.Base64.getUrlDecoder().decode(encdata);
            } catch (IllegalArgumentException e) {
                throw error("invalid base64url", e);
            }
        }
    }

    @Implements(value = IssacHash.class, isInAndroidSdk = false)
    public static class Hash {
        /** The SDK's algorithm codes (IssacHash.ISSACAPI_*) that a digest here serves. */
        private static final String[] NAMES = {null, null, "SHA-1", "RIPEMD160", "MD5", null, "SHA-256", "SHA-384", "SHA-512"};

        @Implementation
        protected static byte[] ISSAC_HASH_CONTEXT_Create_() {
            return create(new MessageDigest[1]);
        }

        @Implementation
        protected static void ISSAC_HASH_Initialize_(byte[] context, int algorithm) {
            MessageDigest[] md = state(context, MessageDigest[].class, "hash context");
            if (algorithm < 0 || algorithm >= NAMES.length || NAMES[algorithm] == null) {
                throw new IssacSDKException("unsupported hash algorithm " + algorithm);
            }
            try {
                md[0] = MessageDigest.getInstance(NAMES[algorithm], BC);
            } catch (Exception e) {
                throw error("hash init failed", e);
            }
        }

        @Implementation
        protected static void ISSAC_HASH_Update_(byte[] context, byte[] data) {
            digest(context).update(data);
        }

        @Implementation
        protected static byte[] ISSAC_HASH_Finalize_(byte[] context) {
            return digest(context).digest();
        }

        @Implementation
        protected static void ISSAC_HASH_CONTEXT_Delete_(byte[] context) {
            OBJECTS.remove(context);
        }

        private static MessageDigest digest(byte[] context) {
            MessageDigest md = state(context, MessageDigest[].class, "hash context")[0];
            if (md == null) throw new IssacSDKException("hash is not initialized!");
            return md;
        }
    }

    @Implements(value = IssacCERTIFICATE.class, isInAndroidSdk = false)
    public static class Certificate {
        private static final String[] USAGES = {"DigitalSignature", "NonRepudiation", "KeyEncipherment",
                "DataEncipherment", "KeyAgreement", "KeyCertSign", "CRLSign", "EncipherOnly", "DecipherOnly"};
        private static final int[] USAGE_BITS = {KeyUsage.digitalSignature, KeyUsage.nonRepudiation,
                KeyUsage.keyEncipherment, KeyUsage.dataEncipherment, KeyUsage.keyAgreement, KeyUsage.keyCertSign,
                KeyUsage.cRLSign, KeyUsage.encipherOnly, KeyUsage.decipherOnly};

        static X509CertificateHolder cert(byte[] handle) {
            return state(handle, X509CertificateHolder.class, "certificate");
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_Create() {
            return create(new Object());
        }

        @Implementation
        protected static void _ISSAC_CERTIFICATE_Read_Memory(byte[] certificate, byte[] buffer) {
            if (certificate == null || !OBJECTS.containsKey(certificate)) throw new IssacSDKException("certificate is not initialized!");
            try {
                OBJECTS.put(certificate, new X509CertificateHolder(buffer));
            } catch (Exception e) {
                throw error("invalid certificate", e);
            }
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_Write_Memory(byte[] certificate) {
            try {
                return cert(certificate).getEncoded();
            } catch (java.io.IOException e) {
                throw error("certificate encoding failed", e);
            }
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetSerialNumber(byte[] certificate) {
            return text(cert(certificate).getSerialNumber().toString());
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetIssuerName(byte[] certificate) {
            return text(name(cert(certificate).getIssuer()));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetSubjectName(byte[] certificate) {
            return text(name(cert(certificate).getSubject()));
        }

        /** The subject's UID attribute, if it has one. */
        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetUID(byte[] certificate) {
            RDN[] uid = cert(certificate).getSubject().getRDNs(BCStyle.UID);
            return uid.length == 0 ? null : text(IETFUtils.valueToString(uid[0].getFirst().getValue()));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetValidity(byte[] certificate) {
            X509CertificateHolder c = cert(certificate);
            return text(time(c.getNotBefore()) + " ~ " + time(c.getNotAfter()));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetAlgID(byte[] certificate) {
            return text(cert(certificate).getSignatureAlgorithm().getAlgorithm().getId());
        }

        /** The key usages set, as "DigitalSignature | NonRepudiation" (IssacCERTIFICATE.GetKeyUsageSet reads this form). */
        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetKeyUsage(byte[] certificate) {
            KeyUsage ku = KeyUsage.fromExtensions(cert(certificate).getExtensions());
            if (ku == null) return null;
            List<String> set = new ArrayList<>();
            for (int i = 0; i < USAGES.length; i++) if (ku.hasUsages(USAGE_BITS[i])) set.add(USAGES[i]);
            return text(String.join(" | ", set));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetBasicConstraints(byte[] certificate) {
            BasicConstraints bc = BasicConstraints.fromExtensions(cert(certificate).getExtensions());
            if (bc == null) return null;
            return text(bc.isCA() ? "CA" + (bc.getPathLenConstraint() == null ? "" : ", pathLen=" + bc.getPathLenConstraint()) : "End Entity");
        }

        /** The policies' qualifiers (CPS addresses, user notices). */
        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetCertificatePolicy(byte[] certificate) {
            List<String> out = new ArrayList<>();
            for (PolicyInformation p : policies(certificate)) {
                if (p.getPolicyQualifiers() == null) continue;
                for (int i = 0; i < p.getPolicyQualifiers().size(); i++) {
                    out.add(PolicyQualifierInfo.getInstance(p.getPolicyQualifiers().getObjectAt(i)).getQualifier().toString());
                }
            }
            return out.isEmpty() ? null : text(String.join(", ", out));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetCertificatePolicyOID(byte[] certificate) {
            PolicyInformation[] p = policies(certificate);
            return p.length == 0 ? null : text(p[0].getPolicyIdentifier().getId());
        }

        /** This SDK object keeps no issuer certificate beside the one read. */
        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetIssuerOfIssuerName(byte[] certificate) {
            cert(certificate);
            throw new IssacSDKException("issuer certificate is not connected!");
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetIssuerSerialNumber(byte[] certificate) {
            AuthorityKeyIdentifier aki = AuthorityKeyIdentifier.fromExtensions(cert(certificate).getExtensions());
            BigInteger serial = aki == null ? null : aki.getAuthorityCertSerialNumber();
            return serial == null ? null : text(serial.toString());
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetNotBefore(byte[] certificate) {
            return text(time(cert(certificate).getNotBefore()));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetNotAfter(byte[] certificate) {
            return text(time(cert(certificate).getNotAfter()));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetAIAS(byte[] certificate) {
            AuthorityInformationAccess aia = AuthorityInformationAccess.fromExtensions(cert(certificate).getExtensions());
            if (aia == null) return null;
            List<String> out = new ArrayList<>();
            for (AccessDescription d : aia.getAccessDescriptions()) out.add(generalName(d.getAccessLocation()));
            return text(String.join(", ", out));
        }

        @Implementation
        protected static byte[] _ISSAC_CERTIFICATE_GetCDP(byte[] certificate) {
            Extensions ext = cert(certificate).getExtensions();
            CRLDistPoint cdp = ext == null ? null : CRLDistPoint.fromExtensions(ext);
            if (cdp == null) return null;
            List<String> out = new ArrayList<>();
            for (DistributionPoint dp : cdp.getDistributionPoints()) {
                DistributionPointName n = dp.getDistributionPoint();
                if (n == null || n.getType() != DistributionPointName.FULL_NAME) continue;
                for (GeneralName g : GeneralNames.getInstance(n.getName()).getNames()) out.add(generalName(g));
            }
            return text(String.join(", ", out));
        }

        @Implementation
        protected static void _ISSAC_CERTIFICATE_Delete(byte[] certificate) {
            OBJECTS.remove(certificate);
        }

        /** Most specific part first, as "cn=...,ou=...,o=...,c=kr". */
        static String name(X500Name name) {
            RDN[] rdns = name.getRDNs();
            List<String> parts = new ArrayList<>();
            for (int i = rdns.length - 1; i >= 0; i--) {
                ASN1ObjectIdentifier type = rdns[i].getFirst().getType();
                String label = BCStyle.INSTANCE.oidToDisplayName(type);
                parts.add((label == null ? type.getId() : label.toLowerCase()) + "=" + IETFUtils.valueToString(rdns[i].getFirst().getValue()));
            }
            return String.join(",", parts);
        }

        /** The form IssacCERTIFICATE.GetNotBeforeDate parses. */
        static String time(Date date) {
            return new SimpleDateFormat("yyyyMMdd HHmmss").format(date);
        }

        private static PolicyInformation[] policies(byte[] certificate) {
            Extensions ext = cert(certificate).getExtensions();
            CertificatePolicies p = ext == null ? null : CertificatePolicies.fromExtensions(ext);
            return p == null ? new PolicyInformation[0] : p.getPolicyInformation();
        }

        private static String generalName(GeneralName g) {
            return g.getTagNo() == GeneralName.uniformResourceIdentifier || g.getTagNo() == GeneralName.dNSName
                    || g.getTagNo() == GeneralName.rfc822Name ? g.getName().toString() : g.toString();
        }
    }

    @Implements(value = IssacPRIVATEKEY.class, isInAndroidSdk = false)
    public static class PrivateKey {
        @Implementation
        protected static byte[] _ISSAC_PRIVATEKEY_Create() {
            return create(new Object());
        }

        /** Reads an encrypted PKCS#8 key (EncryptedPrivateKeyInfo) with its password; a wrong one is ER_WRONG_PIN. */
        @Implementation
        protected static void _ISSAC_PRIVATEKEY_Read_Memory(byte[] privatekey, byte[] buf, String pin) {
            if (privatekey == null || !OBJECTS.containsKey(privatekey)) throw new IssacSDKException("privatekey is not initialized!");
            if (pin == null) throw new IssacSDKException("pin is not initialized!");
            PKCS8EncryptedPrivateKeyInfo encrypted;
            try {
                encrypted = new PKCS8EncryptedPrivateKeyInfo(buf);
            } catch (Exception e) {
                throw error("invalid private key", e);
            }
            try {
                OBJECTS.put(privatekey, encrypted.decryptPrivateKeyInfo(
                        new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(BC).build(pin.toCharArray())));
            } catch (Exception e) {
                throw new IssacSDKException("ER_WRONG_PIN: the private key does not open with this password", -1);
            }
        }

        @Implementation
        protected static void _ISSAC_PRIVATEKEY_Read_Memory(byte[] privatekey, byte[] buf, byte[] pin) {
            _ISSAC_PRIVATEKEY_Read_Memory(privatekey, buf, pin == null ? null : new String(pin, java.nio.charset.StandardCharsets.UTF_8));
        }

        @Implementation
        protected static void _ISSAC_PRIVATEKEY_Delete(byte[] privatekey) {
            OBJECTS.remove(privatekey);
        }
    }

    /** A PFX context is its list of safe bags, in order. */
    @Implements(value = IssacPFX.class, isInAndroidSdk = false)
    public static class Pfx {
        /** IssacPFX.ISSACAPI_BAGTYPE_KEY .. _SAFE_CONTENTS (91..96). */
        private static final ASN1ObjectIdentifier[] BAG_TYPES = {PKCSObjectIdentifiers.keyBag,
                PKCSObjectIdentifiers.pkcs8ShroudedKeyBag, PKCSObjectIdentifiers.certBag, PKCSObjectIdentifiers.crlBag,
                PKCSObjectIdentifiers.secretBag, PKCSObjectIdentifiers.safeContentsBag};
        private static final int DEFAULT_ITERATIONS = 2048;

        @SuppressWarnings("unchecked")
        private static List<PKCS12SafeBag> bags(byte[] ctx) {
            return state(ctx, ArrayList.class, "pfx context");
        }

        @Implementation
        protected static byte[] _ISSAC_PFX_Create() {
            return create(new ArrayList<PKCS12SafeBag>());
        }

        @Implementation
        protected static void _ISSAC_PFX_Delete(byte[] pfxContext) {
            OBJECTS.remove(pfxContext);
        }

        /** Checks the PFX's MAC with the password (a wrong one fails here) and reads its bags. */
        @Implementation
        protected static void _ISSAC_PFX_Decode(byte[] pfxContext, byte[] pfxData, String password) {
            List<PKCS12SafeBag> bags = bags(pfxContext);
            char[] pw = password.toCharArray();
            try {
                PKCS12PfxPdu pfx = new PKCS12PfxPdu(pfxData);
                if (pfx.hasMac() && !pfx.isMacValid(new BcPKCS12MacCalculatorBuilderProvider(BcDefaultDigestProvider.INSTANCE), pw)) {
                    throw new IssacSDKException("ER_WRONG_PIN: the PFX's MAC does not match this password", -1);
                }
                List<PKCS12SafeBag> read = new ArrayList<>();
                for (org.bouncycastle.asn1.pkcs.ContentInfo ci : pfx.getContentInfos()) {
                    PKCS12SafeBagFactory f = ci.getContentType().equals(PKCSObjectIdentifiers.encryptedData)
                            ? new PKCS12SafeBagFactory(ci, new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(BC).build(pw))
                            : new PKCS12SafeBagFactory(ci);
                    read.addAll(Arrays.asList(f.getSafeBags()));
                }
                bags.clear();
                bags.addAll(read);
            } catch (IssacSDKException e) {
                throw e;
            } catch (Exception e) {
                throw error("invalid pfx", e);
            }
        }

        /**
         * The certificate bags go in a part encrypted under the password (unless encOption is 0), the
         * others as they are; the whole is sealed with an HMAC-SHA1 under the password.
         */
        @Implementation
        protected static byte[] _ISSAC_PFX_Encode(byte[] pfxContext, String password, int version, int encOption, byte[] encAlg, int iter) {
            if (password == null || password.isEmpty()) throw new IssacSDKException("password is not initialized!");
            char[] pw = password.toCharArray();
            try {
                List<PKCS12SafeBag> certs = new ArrayList<>();
                PKCS12PfxPduBuilder builder = new PKCS12PfxPduBuilder();
                for (PKCS12SafeBag bag : bags(pfxContext)) {
                    if (encOption != 0 && bag.getType().equals(PKCSObjectIdentifiers.certBag)) certs.add(bag);
                    else builder.addData(bag);
                }
                if (!certs.isEmpty()) {
                    builder.addEncryptedData(new JcePKCSPBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC)
                            .setProvider(BC).setIterationCount(iter > 0 ? iter : DEFAULT_ITERATIONS).build(pw), certs.toArray(new PKCS12SafeBag[0]));
                }
                return builder.build(new BcPKCS12MacCalculatorBuilder(), pw).getEncoded();
            } catch (Exception e) {
                throw error("pfx encoding failed", e);
            }
        }

        /**
         * Adds the certificate and its private key, the key encrypted under the password (PBES2,
         * PBKDF2 and AES-256-CBC), both tagged with one local key id (the SHA-1 of the certificate).
         */
        @Implementation
        protected static void _ISSAC_PFX_AddCertAndKey(byte[] pfxContext, byte[] certificate, byte[] privateKey,
                                                      byte[] password, int enc, byte[] cipherAlg, int iter) {
            List<PKCS12SafeBag> bags = bags(pfxContext);
            X509CertificateHolder cert = Certificate.cert(certificate);
            PrivateKeyInfo key = state(privateKey, PrivateKeyInfo.class, "privatekey");
            if (password == null || password.length == 0) throw new IssacSDKException("password is not initialized!");
            try {
                DEROctetString id = new DEROctetString(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()));
                PKCS12SafeBagBuilder certBag = new PKCS12SafeBagBuilder(cert);
                certBag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, id);
                PKCS12SafeBagBuilder keyBag = new PKCS12SafeBagBuilder(key, new JcePKCSPBEOutputEncryptorBuilder(NISTObjectIdentifiers.id_aes256_CBC)
                        .setProvider(BC).setIterationCount(iter > 0 ? iter : DEFAULT_ITERATIONS).build(new String(password).toCharArray()));
                keyBag.addBagAttribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, id);
                bags.add(certBag.build());
                bags.add(keyBag.build());
            } catch (Exception e) {
                throw error("adding the key pair failed", e);
            }
        }

        @Implementation
        protected static int _ISSAC_PFX_GetBagCount(byte[] pfxContext) {
            return bags(pfxContext).size();
        }

        @Implementation
        protected static byte[] _ISSAC_PFX_GetLocalKeyID(byte[] pfxContext, int index) {
            List<PKCS12SafeBag> bags = bags(pfxContext);
            if (index < 0 || index >= bags.size()) throw new IssacSDKException("no bag at " + index);
            return localKeyId(bags.get(index));
        }

        /** The value of the first bag of this type (and local key id, if given): a certificate's DER, or the key's. */
        @Implementation
        protected static byte[] _ISSAC_PFX_GetValue(byte[] pfxContext, int bagType, byte[] localKeyID) {
            PKCS12SafeBag bag = find(pfxContext, bagType, localKeyID);
            if (bag == null) return null;
            try {
                ASN1Encodable value = bag.toASN1Structure().getBagValue();
                if (bag.getType().equals(PKCSObjectIdentifiers.certBag)) {
                    return ASN1OctetString.getInstance(CertBag.getInstance(value).getCertValue()).getOctets();
                }
                return value.toASN1Primitive().getEncoded();
            } catch (java.io.IOException e) {
                throw error("bag encoding failed", e);
            }
        }

        @Implementation
        protected static IssacCERTIFICATE _ISSAC_PFX_GetCertificate(byte[] pfxContext, byte[] localKeyID) {
            byte[] der = _ISSAC_PFX_GetValue(pfxContext, IssacPFX.ISSACAPI_BAGTYPE_CERT, localKeyID);
            if (der == null) throw new IssacSDKException("no certificate for this local key id");
            IssacCERTIFICATE cert = new IssacCERTIFICATE();
            cert.Read_Memory(der);
            return cert;
        }

        private static PKCS12SafeBag find(byte[] pfxContext, int bagType, byte[] localKeyID) {
            int t = bagType - IssacPFX.ISSACAPI_BAGTYPE_KEY;
            if (t < 0 || t >= BAG_TYPES.length) throw new IssacSDKException("unknown bag type " + bagType);
            for (PKCS12SafeBag bag : bags(pfxContext)) {
                if (bag.getType().equals(BAG_TYPES[t]) && (localKeyID == null || Arrays.equals(localKeyID, localKeyId(bag)))) return bag;
            }
            return null;
        }

        private static byte[] localKeyId(PKCS12SafeBag bag) {
            if (bag.getAttributes() == null) return null;
            for (org.bouncycastle.asn1.pkcs.Attribute a : bag.getAttributes()) {
                if (a.getAttrType().equals(PKCSObjectIdentifiers.pkcs_9_at_localKeyId)) {
                    return ASN1OctetString.getInstance(a.getAttrValues().getObjectAt(0)).getOctets();
                }
            }
            return null;
        }
    }

    /**
     * A CMS SignedData holding the message, signed by the key with the certificate (included), with
     * the signing time (seconds) as a signed attribute; hashAlgId is the SDK's digest id (IssacCMS.SHA1 ..).
     */
    static byte[] signedData(byte[] message, byte[] privatekey, byte[] certificate, long signTime, int hashAlgId) {
        X509CertificateHolder cert = Certificate.cert(certificate);
        PrivateKeyInfo key = state(privatekey, PrivateKeyInfo.class, "privatekey");
        String digest = hashAlgId == IssacCMS.SHA1 ? "SHA1" : hashAlgId == IssacCMS.SHA256 ? "SHA256"
                : hashAlgId == IssacCMS.SHA384 ? "SHA384" : hashAlgId == IssacCMS.SHA512 ? "SHA512" : null;
        if (digest == null) throw new IssacSDKException("unsupported hash algorithm " + hashAlgId);
        try {
            java.security.PrivateKey pk = new JcaPEMKeyConverter().setProvider(BC).getPrivateKey(key);
            String alg = digest + "with" + (pk.getAlgorithm().equals("EC") ? "ECDSA" : pk.getAlgorithm());
            AttributeTable signed = new AttributeTable(new org.bouncycastle.asn1.cms.Attribute(CMSAttributes.signingTime,
                    new DERSet(new Time(new Date(signTime * 1000)))));
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BC).build())
                    .setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(signed))
                    .build(new JcaContentSignerBuilder(alg).setProvider(BC).build(pk), cert));
            gen.addCertificate(cert);
            return gen.generate(new CMSProcessableByteArray(message), true).getEncoded();
        } catch (Exception e) {
            throw error("signing failed", e);
        }
    }

    @Implements(value = IssacCMS.class, isInAndroidSdk = false)
    public static class Cms {
        @Implementation
        protected static byte[] _ISSAC_CMS_Create() {
            return create(new Object());
        }

        @Implementation
        protected static void _ISSAC_CMS_Delete(byte[] context) {
            OBJECTS.remove(context);
        }

        @Implementation
        protected static byte[] _ISSAC_CMS_MakeSignedData(byte[] message, byte[] issacPrivatekey, byte[] issacCertificate, long signTime, int hashAlgId) {
            return signedData(message, issacPrivatekey, issacCertificate, signTime, hashAlgId);
        }
    }

    /**
     * A person-info request (nonce, agreement text, agreed items, service address), signed as a CMS
     * SignedData over its DER form: SEQUENCE { version INTEGER (1), ucpidNonce OCTET STRING,
     * userAgreement UTF8String, userAgreeInfo BIT STRING (bit n: item n, IssacUCPIDConstant.UserAgreeInfo_*),
     * ispUrlInfo [0] IA5String OPTIONAL }.
     */
    @Implements(value = IssacUCPIDREQUESTINFO.class, isInAndroidSdk = false)
    public static class UcpidRequestInfo {
        static final class Request {
            byte[] nonce;
            String agreement;
            int agreed;
            String ispUrl;
        }

        @Implementation
        protected static byte[] _ISSAC_UCPIDREQUESTINFO_Create() {
            return create(new Request());
        }

        @Implementation
        protected static void _ISSAC_UCPIDREQUESTINFO_Delete(byte[] ctx) {
            OBJECTS.remove(ctx);
        }

        @Implementation
        protected static void _ISSAC_UCPIDREQUESTINFO_Set_UCPIDNonce(byte[] ctx, byte[] data) {
            state(ctx, Request.class, "ucpid request").nonce = data;
        }

        @Implementation
        protected static void _ISSAC_UCPIDREQUESTINFO_Set_UserAgreement(byte[] ctx, String data) {
            state(ctx, Request.class, "ucpid request").agreement = data;
        }

        @Implementation
        protected static void _ISSAC_UCPIDREQUESTINFO_Add_UserAgreeInfo(byte[] ctx, int data) {
            if (data < 0 || data > 4) throw new IssacSDKException("unknown user agree info " + data);
            state(ctx, Request.class, "ucpid request").agreed |= 0x80 >>> data;
        }

        @Implementation
        protected static void _ISSAC_UCPIDREQUESTINFO_Set_IspUrlInfo(byte[] ctx, String data) {
            state(ctx, Request.class, "ucpid request").ispUrl = data;
        }

        @Implementation
        protected static byte[] _ISSAC_UCPIDREQUESTINFO_GenSignedPersonInfoReq(byte[] ctx, byte[] privatekey, byte[] cert, long signingtimet, int macAlgNID) {
            Request r = state(ctx, Request.class, "ucpid request");
            if (r.nonce == null || r.agreement == null) throw new IssacSDKException("ucpid nonce or user agreement is not set!");
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(new ASN1Integer(1));
            v.add(new DEROctetString(r.nonce));
            v.add(new DERUTF8String(r.agreement));
            v.add(new DERBitString(r.agreed));
            if (r.ispUrl != null) v.add(new DERTaggedObject(false, 0, new DERIA5String(r.ispUrl)));
            try {
                return signedData(new DERSequence(v).getEncoded(), privatekey, cert, signingtimet, macAlgNID);
            } catch (java.io.IOException e) {
                throw error("encoding failed", e);
            }
        }
    }
}
