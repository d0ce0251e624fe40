/*
 * Converts, stores, finds and uses user certificates and private keys kept under the app's private
 * files directory, through a certificate SDK. Keypairs travel as Base64 PKCS#12 whose password
 * comes from getPasswordBySdk. saveKeyPairBySdk opens them through getKeyPairBySdk and writes
 * certificate and key files under NPKI/<issuer>/USER/<subject DN>. getCertListIsOk and getCertList
 * walk that tree with getCertFilesByPath, which fills one of two shared static lists, so each
 * clears its list before walking. getCertiFiles and getKey search a fresh walk to pair a
 * certificate file with its key, and the other methods read certificate fields, build signed
 * identity-request messages, delete stored files or turn a policy OID into a label.
 */
package com.fensatra.membership.smart.ui.mydata.cert.security;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lormerex.sdk.bs.IssacBASE64;
import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacHex;
import com.lormerex.sdk.bs.IssacPFX;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.hash.IssacHash;
import com.lormerex.sdk.ucpid.IssacUCPIDREQUESTINFO;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacCertProperty;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacFiles;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacKeyPair;
import com.fensatra.membership.smart.util.ULog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 마이데이터 공동인증서 사용하기
 * */
public class IssacSdk {
    /**
     * Full paths of certificate-type files found by the last listing walk (GetData false).
     * getCertListIsOk clears and refills it on every call.
     */
    private static List<String> lCert = new ArrayList<>();
    /**
     * Name, containing directory and bytes of every matching file from the last data walk (GetData
     * true). getCertList returns this same list object, so a later call clears and refills the
     * list an earlier caller still holds.
     */
    private static List<IssacFiles> lIssacFiles = new ArrayList<>();

    /**
     * Keeps the message of the last exception caught by getPasswordBySdk or
     * setPfxFromKeyPairBySdk; both methods return null when they fail.
     */
    private static String sMessage;

    /**
     * 패스워드 생성
     *
     * @param pass : 패스워드
     * @return 해시 값의 앞 8자리
     */
    public static String getPasswordBySdk(String pass) {
        // Hashes the platform-charset bytes of pass, hex-encodes the digest and keeps its first 8
        // characters. A null pass throws inside the try, so the method returns null. The same
        // input always gives the same result, which lets setPfxFromKeyPairBySdk and
        // getKeyPairBySdk derive matching container passwords.
        try {
            IssacHash hash = new IssacHash();
            hash.init(2);
            hash.update(pass.getBytes());
            String output = IssacHex.Encode(hash.generate(), true);
            hash.close();
            // Eight hex characters are the first four digest bytes. A digest starting 0A 1B 2C 3D
            // gives "0a1b2c3d", in the case chosen by the Encode flag.
            return output.substring(0, 8);
        }
        catch (Exception e) {
            sMessage = e.getMessage();
        }
        return null;
    }

    /**
     * PKCS#12 Password 셋업
     *
     * @param postcard 		: Base64 인증서 데이터
     * @param b64Key 		: Base64 개인키 데이터
     * @param sKeyPass 		: 개인키 패스워드
     * @param sKeyPassUpdate 	: PKCS12 패스워드 생성에 쓰일 값
     * @return PKCS12 Base64 값
     */
    public static String setPfxFromKeyPairBySdk(String postcard, String b64Key, String sKeyPass, String sKeyPassUpdate) {
        // Decodes the Base64 certificate and encrypted key, then unlocks the key with sKeyPass. It
        // packs both into a PKCS#12 container and returns that container as Base64. Bad Base64, a
        // wrong password or a parse failure records the message and returns null.
        try {
            IssacCERTIFICATE iCrt = new IssacCERTIFICATE();
            iCrt.Read_Memory(IssacBASE64.Decode(postcard));

            IssacPRIVATEKEY iKey = new IssacPRIVATEKEY();
            iKey.Read_Memory(IssacBASE64.Decode(b64Key), sKeyPass);

            IssacPFX iPfx = new IssacPFX();
            iPfx.addCertAndKey(iCrt, iKey, sKeyPass, 2, null, 0);

            // The container is locked with getPasswordBySdk(sKeyPassUpdate), not with the raw
            // value. getKeyPairBySdk must later receive the same sKeyPassUpdate string to open it.
            byte[] byteArray = iPfx.encode(getPasswordBySdk(sKeyPassUpdate), 2, 2, null, 0);
            return IssacBASE64.Encode(byteArray);
        }
        catch (Exception e) {
            sMessage = e.getMessage();
        }
        return null;
    }

    /**
     * PKCS#12 KeyPair 정보 가져오기
     *
     * @param sKeyPass : 패스워드
     * @param sPfx : PKCS12 형식으로 인코딩된 Private Key + 인증서 데이터
     * @return
     */
    public static List<IssacKeyPair> getKeyPairBySdk(String sKeyPass, String sPfx) {
        // Opens the Base64 PKCS#12 with the derived password and builds one IssacKeyPair per local
        // key ID. Any exception returns null, not a partial list; a container with no key IDs
        // gives an empty list.
        try {
            List<IssacKeyPair> lIKeyPair = new ArrayList<>();
            IssacPFX iPfx = new IssacPFX();
            iPfx.decode(IssacBASE64.Decode(sPfx), getPasswordBySdk(sKeyPass));

            for(byte[] byteLocalKeyId : iPfx.getLocalKeyIDs()) {
                IssacCERTIFICATE iCrt = iPfx.getCertificate(byteLocalKeyId);
                // The key bytes are fetched under the same local key ID as the certificate, and
                // that shared ID is what pairs each key with its certificate.
                byte[] byteKey = iPfx.getValueWithType(92, byteLocalKeyId);
                String sDn = iCrt.GetSubjectName();
                String sUsage = iCrt.GetKeyUsage();
                // Keeps only the first comma-separated part of the issuer DN and removes a
                // lowercase "cn=". For example "cn=ExampleCA,o=Org,c=kr" becomes "ExampleCA"; an
                // uppercase "CN=" would stay.
                String sIssuer = iCrt.GetIssuerName().split(",")[0].replace("cn=", "");
                // The certificate encoding is taken here, before iCrt is closed on the next line.
                lIKeyPair.add(new IssacKeyPair(sDn, iCrt.Write_Memory(), byteKey, sIssuer, sUsage));
                iCrt.close();
            }
            return lIKeyPair;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * 키페어를 로컬에 저장하기
     *
     * @param context : Context
     * @param sKeyPass : 패스워드
     * @param b64Pfx : PKCS12 형식으로 인코딩된 Private Key + 인증서 데이터
     */
    public static String saveKeyPairBySdk(Context context, String sKeyPass, String b64Pfx) {
        // Returns null on success and an error text otherwise, so callers test for null. Pairs
        // written before a failing pair stay on disk.
        try {
            List<IssacKeyPair> lKeyPair = getKeyPairBySdk(sKeyPass, b64Pfx);

            if (lKeyPair == null) {
                return "KEY PAIR IS NOT OK!";
            }

            for (IssacKeyPair iKeyPair : lKeyPair) {
                // Issuer matching is a case-insensitive substring test, and the first match wins.
                // It maps to the exact directory spelling that getCertFilesByPath later looks for.
                // An issuer matching none of the five names returns an error and stops the loop,
                // so later pairs are not saved.
                String[] arrIssuers = {"yessign", "TradeSign", "SignKorea", "CrossCert", "KICA"};
                String subDir = arrIssuers[4];
                String upIssuer = iKeyPair.getIssuer().toUpperCase();
                if (upIssuer.indexOf("YESSIGN") > -1) {
                    subDir = arrIssuers[0];
                } else if (upIssuer.indexOf("TRADESIGN") > -1) {
                    subDir = arrIssuers[1];
                } else if (upIssuer.indexOf("SIGNKOREA") > -1) {
                    subDir = arrIssuers[2];
                } else if(upIssuer.indexOf("CROSSCERT") > -1) {
                    subDir = arrIssuers[3];
                } else if(upIssuer.indexOf("KICA") > -1) {
                    subDir = arrIssuers[4];
                } else {
                    return "Issuer is not Supported!";
                }

                String sSubDir = "NPKI/" + subDir + "/USER";
                String sDirPath = "NPKI/" + subDir + "/USER/" + iKeyPair.getDn();
                // mkdir creates only one level, so NPKI, then NPKI/<issuer>, then USER are created
                // in order. Reversing the order would leave the deeper directories missing. Failed
                // mkdir results are not checked here; a failure shows up at the file write.
                File dirNpki = new File(context.getFilesDir(), "NPKI");
                if (!dirNpki.exists()) {
                    dirNpki.mkdir();
                }
                File dirSubDir = new File(context.getFilesDir(), "NPKI/" + subDir);
                if (!dirSubDir.exists()) {
                    dirSubDir.mkdir();
                }
                File dirSub = new File(context.getFilesDir(), sSubDir);
                if (!dirSub.exists()) {
                    dirSub.mkdir();
                }
                File dirPath = new File(context.getFilesDir(), sDirPath);
                // The subject DN becomes a directory name. The resolved path must lie strictly
                // below USER, so a DN whose "/" or ".." resolves elsewhere is rejected before
                // anything is written. The appended separator stops a sibling such as USER2 from
                // passing. An empty DN resolves to USER itself and is also rejected.
                if (!dirPath.getCanonicalPath().startsWith(dirSub.getCanonicalPath() + File.separator)) {
                    return "Certificate path is not valid!";
                }
                if (!dirPath.exists()) {
                    dirPath.mkdir();
                }
                String certName = "kmCert.der", keyName = "kmPri.key";
                // A key usage text containing DigitalSignature selects the sign file names; a null
                // or other usage gives the km names. getCertFilesByPath strips these four names
                // and getKey pairs them.
                if (iKeyPair.getUsage() != null && iKeyPair.getUsage().contains("DigitalSignature")) {
                    certName = "signCert.der";
                    keyName  = "signPri.key";
                }
                File fileByte = new File(context.getFilesDir(), sDirPath + "/" + certName);
                // Passing false overwrites, so saving the same DN again replaces the files.
                // finally closes the stream even when write throws, and that exception then
                // reaches the outer catch and is returned as the message.
                FileOutputStream outputStream = new FileOutputStream(fileByte, false);
                try {
                    outputStream.write(iKeyPair.getCert());
                } finally {
                    outputStream.close();
                }

                fileByte = new File(context.getFilesDir(), sDirPath + "/" + keyName);
                outputStream = new FileOutputStream(fileByte, false);
                try {
                    outputStream.write(iKeyPair.getPriKey());
                } finally {
                    outputStream.close();
                }
            }
            return null;
        }
        catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Clears lCert, walks the files directory in listing mode, and reports whether at least one
     * certificate-type file sits under an issuer folder. Any exception gives false.
     */
    public static Boolean getCertListIsOk(Context context) {
        try {
            if (lCert.size() > 0) {
                lCert.clear();
            }
            getCertFilesByPath(context, context.getFilesDir().getPath(), false);
            return lCert.size() > 0 ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Recursive walk that writes only into the static lists, so callers clear them first. With
     * GetData true, every file under an issuer folder is read into lIssacFiles. With GetData
     * false, only the paths of certificate-extension files go into lCert.
     */
    public static void getCertFilesByPath(Context context, String path, boolean GetData) throws IOException {
        File fileDir = null;
        // On Android 10 and above with a context, the walk starts at getFilesDir and path is
        // ignored. Recursive calls pass a null context, so each subdirectory is walked from its
        // own path.
        if (Build.VERSION.SDK_INT > 28 && context != null) {
            fileDir = context.getFilesDir();
        } else {
            fileDir = new File(path);
        }

        // listFiles returns null when the path is not a readable directory. The exception that
        // follows propagates to the caller, which then reports false or null.
        File[] files = fileDir.listFiles();
        for(int i=0; i < files.length; i++) {
            File dir = files[i];
            if(dir.isDirectory()) {
                getCertFilesByPath(null, dir.getPath(), GetData);
            }
            else {
                String thisPath;
                if (GetData) {
                    FileInputStream inputStream = null;
                    try {
                        // CERT FILE NAME
                        String strFileName = dir.getName();
                        // CERT FILE PATH
                        String strFilePath = dir.getCanonicalPath()
                                .replace("/signCert.der", "")
                                .replace("/signPri.key", "")
                                .replace("/kmCert.der", "")
                                .replace("/kmPri.key", "");
                        // NPKI 인증서 경로
                        String sFilePath = "/NPKI";
                        // After the four known file names are stripped, strFilePath is the
                        // containing directory. The test needs "/NPKI/<issuer>/" with a trailing
                        // slash and exact case. Files directly inside NPKI/<issuer> therefore
                        // fail, while .../NPKI/<issuer>/USER/<dn>/signCert.der passes as
                        // .../NPKI/<issuer>/USER/<dn>.
                        if (strFilePath.indexOf(sFilePath + "/" + "yessign" + "/") > -1 || strFilePath.indexOf(sFilePath + "/" + "TradeSign" + "/") > -1 || strFilePath.indexOf(sFilePath + "/" + "SignKorea" + "/") > -1 || strFilePath.indexOf(sFilePath + "/" + "CrossCert" + "/") > -1 || strFilePath.indexOf(sFilePath + "/" + "KICA" + "/") > -1) {
                            // CERT FILE DATA
                            int len = (int) dir.length();
                            // The buffer is sized from the file length cast to int.
                            byte[] ba = new byte[len];
                            inputStream = new FileInputStream(dir);
                            inputStream.read(ba);
                            inputStream.close();
                            // The stored path is the stripped directory form, which is the form
                            // getCertiFiles and getKey compare against.
                            lIssacFiles.add(new IssacFiles(strFileName, strFilePath, ba));
                        }
                    } catch (Exception e) {
                        // A failing file is skipped after its stream is closed and the error
                        // logged; the walk goes on with the next entry.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        Log.d("sdk", String.valueOf(e.getMessage()));
                    }
                }
                else {
                    // Uses the same stripping and issuer filter as data mode, but records only
                    // certificate extensions, so .key files never enter lCert. The full file path
                    // is stored, not the stripped directory.
                    thisPath = dir.getCanonicalPath()
                            .replace("/signCert.der", "")
                            .replace("/signPri.key", "")
                            .replace("/kmCert.der", "")
                            .replace("/kmPri.key", "");
                    String sFilePath = "/NPKI";
                    if (thisPath.indexOf(sFilePath + "/" + "yessign" + "/") > -1 || thisPath.indexOf(sFilePath + "/" + "TradeSign" + "/") > -1 || thisPath.indexOf(sFilePath + "/" + "SignKorea" + "/") > -1 || thisPath.indexOf(sFilePath + "/" + "CrossCert" + "/") > -1 || thisPath.indexOf(sFilePath + "/" + "KICA" + "/") > -1) {
                        String fileName = dir.getName();
                        if(fileName.endsWith(".der") || fileName.endsWith(".pem") || fileName.endsWith(".cer") || fileName.endsWith(".crt")) {
                            lCert.add(dir.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-reads every matching file's bytes on each call and returns the shared lIssacFiles, or
     * null on failure.
     */
    public static List<IssacFiles> getCertList(Context context) {
        try {
            if (lIssacFiles.size() > 0) {
                lIssacFiles.clear();
            }
            getCertFilesByPath(context, context.getFilesDir().getPath(), true);
            return lIssacFiles;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each field is read in its own try, so a field the certificate lacks becomes "N/A" instead of
     * failing the call. Only a Base64 decode or parse failure returns null. The 16 values are
     * passed to the constructor in this read order.
     */
    public static IssacCertProperty getCertProperty(String postcard) {
        try {
            IssacCERTIFICATE issacCRT = new IssacCERTIFICATE();
            issacCRT.Read_Memory(IssacBASE64.Decode(postcard));
            String sDn = "N/A";
            try { sDn = issacCRT.GetSubjectName(); } catch (Exception ex) {}

            String sUsage = "N/A";
            try { sUsage = issacCRT.GetKeyUsage(); } catch (Exception ex) {}

            String sUid = "N/A";
            try { sUid = issacCRT.GetUID(); } catch (Exception ex) {}

            String sNotBefore = "N/A";
            try { sNotBefore = issacCRT.GetNotBefore(); } catch (Exception ex) {}

            String sNotAfter = "N/A";
            try { sNotAfter = issacCRT.GetNotAfter(); } catch (Exception ex) {}

            String sVal = "N/A";
            try { sVal = issacCRT.GetValidity(); } catch (Exception ex) {}

            String sAias = "N/A";
            try { sAias = issacCRT.GetAIAS(); } catch (Exception ex) {}

            String sAlgid = "N/A";
            try { sAlgid = issacCRT.GetAlgID(); } catch (Exception ex) {}

            String sCDP = "N/A";
            try { sCDP = issacCRT.GetCDP(); } catch (Exception ex) {}

            String sBasic = "N/A";
            try { sBasic = issacCRT.GetBasicConstraints(); } catch (Exception ex) {}

            String sCertPolicy = "N/A";
            try { sCertPolicy = issacCRT.GetCertificatePolicy(); } catch (Exception ex) {}

            String sCertPoliceOid = "N/A";
            try {  sCertPoliceOid = issacCRT.GetCertificatePolicyOID(); } catch (Exception ex) {}

            String sSerialNumber = "N/A";
            try {  sSerialNumber = issacCRT.GetSerialNumber(); } catch (Exception ex) {}

            String sIssuerName = "N/A";
            try {  sIssuerName = issacCRT.GetIssuerName(); } catch (Exception ex) {}

            String sIssuerOfIssuerName = "N/A";
            try { sIssuerOfIssuerName = issacCRT.GetIssuerOfIssuerName(); } catch (Exception ex) {}

            String sIssuerSerialNumber = "N/A";
            try { sIssuerSerialNumber = issacCRT.GetIssuerSerialNumber(); } catch (Exception ex) {}

            return new IssacCertProperty(sDn, sUsage, sUid, sNotBefore, sNotAfter, sVal, sAias, sAlgid, sCDP, sBasic, sCertPolicy, sCertPoliceOid, sSerialNumber, sIssuerName, sIssuerOfIssuerName, sIssuerSerialNumber);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 인증서와 개인키 체크하기
     *
     * @param sCert : 인증서 파일
     * @param sKey : 개인키 파일
     * @param sKeyPass : 패스워드
     * @return
     */
    public static boolean checkIssacKeyPair(String sCert, String sKey, String sKeyPass) {
        // Returns true when the certificate parses and the key decodes and unlocks with sKeyPass;
        // any exception gives false. The result depends only on whether each parse succeeds.
        try {
            IssacCERTIFICATE iCrt = new IssacCERTIFICATE();
            iCrt.Read_Memory(IssacBASE64.Decode(sCert));

            IssacPRIVATEKEY iKey = new IssacPRIVATEKEY();
            iKey.Read_Memory(IssacBASE64.Decode(sKey), sKeyPass);

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 실명확인서비스 샘플 서명 만들기
     *
     * @param b64SrnCRT : 인증서
     * @param b64SrnKEY : 개인키
     * @param strKeyPw : 패스워드
     * @return
     */
    public static String generateSampleUcpidSignature(String b64SrnCRT, String b64SrnKEY, String strKeyPw) {
        // Signs a request with a fixed 13-byte nonce, a consent text holding placeholders and a
        // fixed example URL, using the caller's certificate and key. It returns null when reading
        // either fails or when the generator returns null.
        try {
            byte[] nonce = new byte[] { 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x30 };

            IssacCERTIFICATE cert = new IssacCERTIFICATE();
            cert.Read_Memory(IssacBASE64.Decode(b64SrnCRT));

            IssacPRIVATEKEY privKey = new IssacPRIVATEKEY();
            privKey.Read_Memory(IssacBASE64.Decode(b64SrnKEY), strKeyPw);

            String userAgnnt =
                    "인증서 기반 본인확인서비스는 인증기관(한국정보인증, 금융결제원, 한국무역정보통신, 한국증권전산, 한국전자인증)에 저장된 가입자 정보를 본인확인을 목적으로 가입자가 제공을\n" +
                            "요청한 [업체명]에게 제공하는 서비스로 '정보통신망이용촉진 등에 관한 법률' 및 '개인정보 보호법' 등에 따라 타인에게 제공 시 본인의 동의를 얻어야 하는 정보입니다.\n" +
                            "\n" +
                            "이에 본인은 아래 내용과 같이 가입자 정보의 제공에 동의하며 주민등록번호 보호 수단인 본인의 공인인증서 활용을 신청합니다.\n" +
                            "\n" +
                            "제 1 조 (제공할 가입자 정보 및 제공 대상)\n" +
                            "① 성명, 성별, 생년월일, 내/외국인정보, 연계정보(CI/DI)\n" +
                            "② 상기 제1조 1항의 가입자 정보는 본인이 전송을 요청한 [업체명]에게만 제공됩니다.\n" +
                            "\n" +
                            "제 2 조 (제공의 목적)\n" +
                            "[업체명]게 제공되는 가입자 정보는 본인확인 목적으로 제공됩니다.\n" +
                            "\n" +
                            "제 3 조 (이용자의 가입자 정보 보유 및 이용기간)\n" +
                            "본인의 가입자 정보는 제공받은 목적이 소멸되면 지체 없이 파기됩니다. 단, [업체명]의 정책에 따라 일정기간 보관 후 파기될 수 있습니다.\n" +
                            "인증서의 유효기간이 만료되거나 효력정지, 폐지 및 이용동의 철회 그리고 고객의 동의 없이는 [업체명]에게 정보를 제공하지 않으며, 이 경우 인증서 기반 본인확인서비스를 활용할 수 없습니다."
                    ;

            String ucpid = generateBase64StringUcpidSignature(cert, privKey, nonce, userAgnnt,
                    "www.test.com");

            return ucpid;
        }
        catch (Exception e) {
        }
        return null;
    }

    /**
     * Fills the request in order: nonce, agreement text, the five info items 0 to 4 and the ISP
     * URL. It then signs with the key and certificate at the current time and returns Base64.
     * Errors are logged and give null.
     */
    public static String generateBase64StringUcpidSignature(IssacCERTIFICATE signerCert, IssacPRIVATEKEY privKey, byte[] nonce, String userAgreement, String ispUrl) {
        try {
            IssacUCPIDREQUESTINFO reqInfo = new IssacUCPIDREQUESTINFO();

            reqInfo.SetUCPIDNonce(nonce);               // Nonce 세팅
            reqInfo.SetUserAgreement( userAgreement );  // 동의문 세팅

            reqInfo.AddUserAgreeInfo(0);                // 일반정보 : 성명 추가
            reqInfo.AddUserAgreeInfo(1);                // 일반정보 : 성별 추가
            reqInfo.AddUserAgreeInfo(2);                // 일반정보 : 생년월일 추가
            reqInfo.AddUserAgreeInfo(3);                // 일반정보 : 내외국인 여부 추가
            reqInfo.AddUserAgreeInfo(4);                // 일반정보 : 연계정보 (CI,DI) 추가

            reqInfo.SetIspUrlInfo( ispUrl );            // ISP Url 세팅

            byte[] retBytes = reqInfo.GenSignedPersonInfoReq(privKey, signerCert, new Date(), 385);

            reqInfo.close();
            return IssacBASE64.Encode(retBytes);
        }
        catch (Exception e) {
            Log.d("sdk", String.valueOf(e.getMessage()));
        }

        return null;
    }

    /**
     * Uses the same steps as generateBase64StringUcpidSignature but returns raw bytes and logs
     * nothing on failure. Changing the requested items in one method without the other would make
     * the two outputs differ.
     */
    public static byte[] generateByteArrayUcpidSignature(IssacCERTIFICATE signerCert, IssacPRIVATEKEY privKey, byte[] nonce, String userAgreement, String ispUrl) {
        try {
            IssacUCPIDREQUESTINFO reqInfo = new IssacUCPIDREQUESTINFO();
            reqInfo.SetUCPIDNonce(nonce);            // Nonce 세팅
            reqInfo.SetUserAgreement( userAgreement );    // 동의문 세팅
            reqInfo.AddUserAgreeInfo(0);                // 일반정보 : 성명 추가
            reqInfo.AddUserAgreeInfo(1);                // 일반정보 : 성별 추가
            reqInfo.AddUserAgreeInfo(2);                // 일반정보 : 생년월일 추가
            reqInfo.AddUserAgreeInfo(3);                // 일반정보 : 내외국인 여부 추가
            reqInfo.AddUserAgreeInfo(4);                // 일반정보 : 연계정보 (CI,DI) 추가
            reqInfo.SetIspUrlInfo( ispUrl );            // ISP Url 세팅
            byte[] retBytes = reqInfo.GenSignedPersonInfoReq(privKey, signerCert, new Date(), 385);
            reqInfo.close();
            return retBytes;
        }
        catch (Exception e) {
        }
        return null;
    }

    /**
     * 키페어 삭제하기
     *
     * @param sTargetFilePath : 삭제할 파일 경로(ex : filesDir / NPKI)
     * @return
     */
    public static boolean deleteIssacKeyPair(String sTargetFilePath) {
        // Deletes depth-first and returns true when the path does not exist. Otherwise the result
        // is only that of deleting the top directory, and it is false when any child could not be
        // removed because the directory is then not empty.
        boolean bResultDel = true;
        File directory = new File(sTargetFilePath);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteIssacKeyPair(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
            // File.delete removes only empty directories, which is why the children are removed
            // first.
            bResultDel = directory.delete();
        }
        return bResultDel;
    }

    /**
     * key 파일 데이터 찾기
     *
     * @param iFiles : iFiles
     * @return
     */
    public static String getKey(Context context, IssacFiles iFiles) {
        // Walks a fresh file list for a .key file in the same directory as iFiles whose name
        // matches its certificate: signCert.der with signPri.key, kmCert.der with kmPri.key. It
        // returns the Base64 of the last match, or "" when none match; an exception on one entry
        // just skips it.
        String b64Key = "";
        for (IssacFiles iFilesKey : getCertList(context)) {
            try {
                if (!iFilesKey.getIFileName().endsWith(".key") || !iFilesKey.getIFilePath().equals(iFiles.getIFilePath())) continue;
                String strFileName = iFiles.getIFileName();
                String strFileNameKey = iFilesKey.getIFileName();
                // Tracing the names: signCert.der with signPri.key makes the outer test false, so
                // the key is encoded. kmCert.der with signPri.key makes the outer test true, and
                // the inner one is true because of the key name, so the entry is skipped.
                if (!strFileName.equals("signCert.der") || !strFileNameKey.equals("signPri.key")) {
                    if (!strFileName.equals("kmCert.der") || !strFileNameKey.equals("kmPri.key")) continue;
                }
                b64Key = IssacBASE64.Encode(iFilesKey.getIFileData());
            } catch (Exception e) {
            }
        }
        // the private key itself is not logged
        ULog.debug("TEST b64Key length=" + b64Key.length());
        return b64Key;
    }

    /**
     * cert 데이터 찾기
     *
     * @param strFilePath : iFiles
     * @param strFileName : ifFileName
     * @return
     */
    public static IssacFiles getCertiFiles(Context context, String strFilePath, String strFileName) {
        // Returns the first entry whose file name and stripped directory both equal the arguments,
        // or null. strFilePath must be the directory without the file name, as the walk stores it.
        for (IssacFiles iFiles : getCertList(context)) {
            ULog.debug("Params : path=" + strFilePath + ", name=" + strFileName);
            ULog.debug("iCert : path=" + iFiles.getIFilePath() + ", name=" + iFiles.getIFileName());
            if (!iFiles.getIFileName().equals(strFileName) || !iFiles.getIFilePath().equals(strFilePath)) continue;
            return iFiles;
        }
        return null;
    }

    /**
     * OID Source 데이터 분석
     *
     * @param strOidOrigin : OidOrigin
     * @return
     */
    public static String setOidOragnization(String strOidOrigin) {
        // Compares the first 18 characters with five arc prefixes, then reads characters from
        // index 19, after the dot at index 18, to pick a label. It returns "<receiver> | <label>".
        // A string shorter than 18 characters throws StringIndexOutOfBoundsException.
        String strOra = null, strReceiptTo = null;
        // For example "1.2.410.200005.1.1.5" has 18 prefix characters, and substring(19, 20) is
        // "5".
        if (Objects.equals(strOidOrigin.substring(0, 18), "1.2.410.200005.1.1")) {
            if (Objects.equals(strOidOrigin.substring(19, 20), "1")) {
                strOra = "범용개인";
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "2")) {
                strOra = "은행법인";
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "3")) {
                strOra = "서버법인";
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "4")) {
                strOra = "은행개인";
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "5")) {
                strOra = "범용법인";
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "6")) {
                // "...1.1.6" is 20 characters, so length 21 or less means nothing follows the 6.
                // In "...1.1.6.3", substring(19, 22) is "6.3".
                if (strOidOrigin.length() <= 21) {
                    strOra = "제한법인";
                } else if (Objects.equals(strOidOrigin.substring(19, 22), "6.3")) {
                    strOra = "용도제한";
                } else if (Objects.equals(strOidOrigin.substring(19, 22), "6.4")) {
                    strOra = "용도제한";
                } else if (Objects.equals(strOidOrigin.substring(19, 22), "6.5")) {
                    strOra = "용도제한";
                } else if (Objects.equals(strOidOrigin.substring(19, 22), "6.8")) {
                    strOra = "세금기업";
                } else {
                    strOra = "용도불명";
                }
            } else {
                strOra = "용도불명";
            }
            strReceiptTo = "금융결제원";
        } else if (Objects.equals(strOidOrigin.substring(0, 18), "1.2.410.200012.1.1")) {
            if (Objects.equals(strOidOrigin.substring(19, 20), "1")) {
                // two-digit policy name, used when the OID ends there
                String strOraShort = "범용개인";
                // The two-digit label from index 19 to 21 is used only when the OID ends there.
                // For example "...1.1.13" has length 21 and keeps the label for "13", while
                // "...1.1.103" has length 22 and is decided by the three-character test below.
                // "...1.1.1" keeps the default label.
                if (strOidOrigin.length() > 20) {
                    if (Objects.equals(strOidOrigin.substring(19, 21), "11")) {
                        strOraShort = "제한서버";
                    } else if (Objects.equals(strOidOrigin.substring(19, 21), "13")) {
                        strOraShort = "특수개인";
                    } else if (Objects.equals(strOidOrigin.substring(19, 21), "15")) {
                        strOraShort = "특수법인";
                    } else if (Objects.equals(strOidOrigin.substring(19, 21), "17")) {
                        strOraShort = "특수서버";
                    } else {
                        strOraShort = "용도불명";
                    }
                }
                if (strOidOrigin.length() <= 21) {
                    strOra = strOraShort;
                } else if (Objects.equals(strOidOrigin.substring(19, 22), "101")) {
                    strOra = "제한서버";
                } else if (Objects.equals(strOidOrigin.substring(19, 22), "103")) {
                    strOra = "특수개인";
                } else if (!Objects.equals(strOidOrigin.substring(19, 22), "105")) {
                    strOra = "용도불명";
                } else {
                    strOra = "특수법인";
                }
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "7")) {
                strOra = "제한개인";
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "9")) {
                strOra = "제한법인";
            } else if (Objects.equals(strOidOrigin.substring(19, 20), "3")) {
                strOra = "범용법인";
            } else {
                strOra = "용도불명";
            }
            strReceiptTo = "한국무역정보통신";
        } else if (Objects.equals(strOidOrigin.substring(0, 18), "1.2.410.200004.5.1")) {
            // Three characters at index 19 to 22 pick the label. "1.1" also matches "1.10" to
            // "1.12", so the four-character test inside separates them. For example "...5.1.1.11"
            // gives "1.1" and then "1.11".
            if (Objects.equals(strOidOrigin.substring(19, 22), "1.5") || Objects.equals(strOidOrigin.substring(19, 22), "1.6")) {
                strOra = "범용개인";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.7") || Objects.equals(strOidOrigin.substring(19, 22), "1.8")) {
                strOra = "범용법인";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.1")) {
                if (strOidOrigin.length() > 22 && Objects.equals(strOidOrigin.substring(19, 23), "1.10")) {
                    strOra = "증권법인";
                } else if (strOidOrigin.length() > 22 && Objects.equals(strOidOrigin.substring(19, 23), "1.11")) {
                    strOra = "제한개인";
                } else if (strOidOrigin.length() > 22 && Objects.equals(strOidOrigin.substring(19, 23), "1.12")) {
                    strOra = "제한법인";
                } else {
                    strOra = "용도불명";
                }
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.2")) {
                strOra = "제한개인";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.3") || Objects.equals(strOidOrigin.substring(19, 22), "1.4")) {
                strOra = "제한법인";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.9")) {
                if (strOidOrigin.length() > 22 && Objects.equals(strOidOrigin.substring(19, 24), "1.9.2")) {
                    strOra = "증권개인";
                } else {
                    strOra = "증권개인";
                }
            } else {
                strOra = "용도불명";
            }
            strReceiptTo = "코스콤";
        } else if (Objects.equals(strOidOrigin.substring(0, 18), "1.2.410.200004.5.2")) {
            if (Objects.equals(strOidOrigin.substring(19, 22), "1.1")) {
                strOra = "범용법인";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.2")) {
                strOra = "범용개인";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.3")) {
                strOra = "특별등급";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.4")) {
                strOra = "범용서버";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.5")) {
                // "1.5.140" is seven characters, so the OID needs a length of at least 26 before
                // substring(19, 26) is taken.
                if (strOidOrigin.length() > 25 && Objects.equals(strOidOrigin.substring(19, 26), "1.5.140")) {
                    strOra = "특별등급";
                } else {
                    strOra = "용도불명";
                }
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.6")) {
                strOra = "특별등급";
            } else if (strOidOrigin.length() > 23 && Objects.equals(strOidOrigin.substring(19, 24), "1.7.1")) {
                strOra = "은행개인";
            } else {
                strOra = "용도불명";
            }
            strReceiptTo = "한국정보인증";
        } else if (Objects.equals(strOidOrigin.substring(0, 18), "1.2.410.200004.5.4")) {
            if (Objects.equals(strOidOrigin.substring(19, 22), "1.1")) {
                // A length of 23 or less means "1.1" is followed by at most one more character.
                // Longer OIDs are matched on five characters, for example "1.101" at index 19 to
                // 24. This prefix sets the receiver inside each branch.
                if (strOidOrigin.length() <= 23) {
                    strOra = "범용개인";
                } else if (Objects.equals(strOidOrigin.substring(19, 24), "1.101")) {
                    strOra = "은행개인";
                } else if (Objects.equals(strOidOrigin.substring(19, 24), "1.102")) {
                    strOra = "증권개인";
                } else if (Objects.equals(strOidOrigin.substring(19, 24), "1.103")) {
                    strOra = "카드개인";
                } else if (Objects.equals(strOidOrigin.substring(19, 24), "1.104")) {
                    strOra = "민원개인";
                } else {
                    strOra = "용도불명";
                }
                strReceiptTo = "한국전자인증";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.2")) {
                strOra = "범용법인";
                strReceiptTo = "한국전자인증";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.3")) {
                strOra = "범용서버";
                strReceiptTo = "한국전자인증";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.4")) {
                strOra = "특수개인";
                strReceiptTo = "한국전자인증";
            } else if (Objects.equals(strOidOrigin.substring(19, 22), "1.5")) {
                strReceiptTo = "한국전자인증";
                strOra = "특수법인";
            } else {
                strOra = "용도불명";
                strReceiptTo = "한국전자인증";
            }
        }
        // When no prefix matched, both values are still null and string concatenation gives "null
        // | null".
        String strOraData = strReceiptTo + " | " + strOra;
        ULog.debug("TEST = Ora=" + strOraData);
        return strOraData;
    }
}
