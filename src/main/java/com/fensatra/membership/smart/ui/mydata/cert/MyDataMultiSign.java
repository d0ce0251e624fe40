/*
 * Signs a batch of per-organization requests with one certificate and private key, and returns the
 * result as JSON. genResponse URL-decodes and parses the request array and parses the shared
 * signing time. For each request it builds a signed person-info request and a signed consent, both
 * base64url-encoded, and stores them by index. Decoding, JSON and time-parse failures are rethrown
 * as IssacSDKException.
 */
package com.fensatra.membership.smart.ui.mydata.cert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lormerex.sdk.bs.IssacBASE64URL;
import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.lormerex.sdk.bs.IssacPRIVATEKEY;
import com.lormerex.sdk.bs.IssacSDKException;
import com.lormerex.sdk.cms.IssacCMS;
import com.lormerex.sdk.ucpid.IssacUCPIDREQUESTINFO;
import com.fensatra.membership.smart.ui.mydata.cert.security.JsonConsentInfo;
import com.fensatra.membership.smart.ui.mydata.cert.security.JsonConsentInfoVo;
import com.fensatra.membership.smart.ui.mydata.cert.security.JsonRequest;
import com.fensatra.membership.smart.ui.mydata.cert.security.JsonResponse;
import com.fensatra.membership.smart.ui.mydata.cert.security.JsonSignedData;
import com.fensatra.membership.smart.ui.mydata.cert.security.JsonUCPIDRequestInfo;
import com.fensatra.membership.smart.util.ULog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDataMultiSign {
    private static final String TAG = "MyDataMultiSign";

    /**
     * Parses the incoming request array and serializes both the response and the consent payload.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * The key and certificate are set once in the constructor and used for every signature this
     * instance makes.
     */
    private IssacCERTIFICATE signerCert = null;
    private IssacPRIVATEKEY signerPriKey = null;

    public MyDataMultiSign(IssacCERTIFICATE signerCert, IssacPRIVATEKEY signerPriKey) {
        this.signerCert = signerCert;
        this.signerPriKey = signerPriKey;
    }

    public String genResponse(String dirName, String signedTime, String encodedRequests) throws IssacSDKException  {

        try {
            // encodedRequests is percent-encoded JSON. For example, %5B%5D decodes to [] and
            // yields a response sized for zero entries.
            String utf8DecodedRequests = URLDecoder.decode(encodedRequests, "UTF-8");

            JsonRequest[] jsonRequests = gson.fromJson(utf8DecodedRequests, JsonRequest[].class);
            JsonResponse jsonResponse = new JsonResponse(jsonRequests.length, dirName);

            ULog.debug("signTime=" + signedTime);

            // signedTime must follow yyyyMMddHHmmss with no separators and is read in the device's
            // default time zone. A malformed value raises ParseException, which is rewrapped
            // below.
            Date timeSign = new SimpleDateFormat("yyyyMMddHHmmss").parse(signedTime);

            ULog.debug("TEST - now=" + timeSign);

            // Index i places each signed entry at its request's position, so the response keeps
            // the request order.
            for (int i = 0; i < jsonRequests.length; i++) {
                JsonRequest jsonRequest = jsonRequests[i];
                JsonSignedData jsonSignedData = new JsonSignedData();

                jsonSignedData.setOrgCode(jsonRequest.getOrgCode());
                // Both signatures take the same timeSign, so every entry in one response carries
                // one signing time.
                jsonSignedData.setSignedPersonInfoReq(genSignedPersonInfoReq(jsonRequest.getUCPIDRequestInfo(), timeSign));
                jsonSignedData.setSignedConsent(genSignedConsent(jsonRequest.getConsentInfo(), timeSign));

                jsonResponse.setSignedData(i, jsonSignedData);
            }

            return gson.toJson(jsonResponse);

        } catch (JsonSyntaxException e) {
            ULog.debug(e.toString());
            throw new IssacSDKException(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            ULog.debug(e.toString());
            throw new IssacSDKException(e.getMessage());
        } catch (ParseException e) {
            ULog.debug(e.toString());
            throw new IssacSDKException(e.getMessage());
        }
    }


    /**
     * Fills an SDK request object from the JSON fields, signs it and returns it base64url-encoded.
     * The finally block closes the SDK object whether signing succeeds or throws.
     */
    private String genSignedPersonInfoReq(JsonUCPIDRequestInfo jsonUcpidRequestinfo, Date signTime) throws IssacSDKException {
        IssacUCPIDREQUESTINFO issacUCPIDREQUESTINFO = new IssacUCPIDREQUESTINFO();
        String retVal = "";

        try {
            // The nonce arrives base64url-encoded and is decoded to raw bytes before it is set.
            issacUCPIDREQUESTINFO.SetUCPIDNonce(IssacBASE64URL.Decode(jsonUcpidRequestinfo.getUcpidNonce()));

            // The agreement text is URL-encoded as UTF-8 before it goes to the SDK, so, for
            // example, a space becomes +.
            issacUCPIDREQUESTINFO.SetUserAgreement( URLEncoder.encode(jsonUcpidRequestinfo.getUserAgreement(), "UTF-8"));

            issacUCPIDREQUESTINFO.SetIspUrlInfo(jsonUcpidRequestinfo.getIspUrlInfo());

            // agreed items: 0 real name, 1 gender, 2 national info, 3 birth date, 4 CI
            if (jsonUcpidRequestinfo.getUserAgreeInfo().getRealName()) {
                // Each true flag adds its index on its own, so any subset of the five, from none
                // to all, can be sent.
                issacUCPIDREQUESTINFO.AddUserAgreeInfo(0);
            }
            if (jsonUcpidRequestinfo.getUserAgreeInfo().getGender()) {
                issacUCPIDREQUESTINFO.AddUserAgreeInfo(1);
            }
            if (jsonUcpidRequestinfo.getUserAgreeInfo().getNationalInfo()) {
                issacUCPIDREQUESTINFO.AddUserAgreeInfo(2);
            }
            if (jsonUcpidRequestinfo.getUserAgreeInfo().getBirthDate()) {
                issacUCPIDREQUESTINFO.AddUserAgreeInfo(3);
            }
            if (jsonUcpidRequestinfo.getUserAgreeInfo().getCi()) {
                issacUCPIDREQUESTINFO.AddUserAgreeInfo(4);
            }

            // Signs with the constructor's key and certificate at the given time. The same 385 is
            // also passed in genSignedConsent.
            byte[] signedData = issacUCPIDREQUESTINFO.GenSignedPersonInfoReq(
                    signerPriKey, signerCert, signTime, 385);

            // retVal stays empty only when an exception is thrown, and in that case it is never
            // returned.
            retVal = IssacBASE64URL.Encode(signedData, false);
        } catch (UnsupportedEncodingException e) {
            ULog.debug(e.toString());
            throw new IssacSDKException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new IssacSDKException(e.getMessage());
        }
        finally {
            issacUCPIDREQUESTINFO.close();
        }

        return retVal;
    }

    private String genSignedConsent(JsonConsentInfo jsonConsentInfo, Date signTime) {
        try {
            // The consent field holds JSON as a string. It is parsed into a tree so it is embedded
            // as an object rather than a quoted string. A value that is not an object makes the
            // cast throw ClassCastException, which is not caught here.
            JsonObject jsonObject = (JsonObject) JsonParser.parseString(jsonConsentInfo.getConsent());
            ULog.debug("jsonObject=" + jsonObject.toString());
            String consentNonce = jsonConsentInfo.getConsentNonce();
            JsonConsentInfoVo jsonConsentInfoVo = new JsonConsentInfoVo(jsonObject, consentNonce);
            // The Gson output is reparsed with org.json and serialized again, so the signed bytes
            // are org.json's rendering of the payload.
            String consentInfoJson = gson.toJson(jsonConsentInfoVo);
            ULog.debug("consentInfoJson=" + consentInfoJson);

            JSONObject json = new JSONObject(consentInfoJson);
            byte[] signedConsentData = IssacCMS.MakeSignedData(json.toString().getBytes("UTF-8"),
                    signerPriKey, signerCert, signTime, 385);
            String encodeResult = IssacBASE64URL.Encode(signedConsentData, false);
            ULog.debug("encodeResult=" + encodeResult);

            return encodeResult;
        } catch (UnsupportedEncodingException | JSONException e) {
            ULog.debug(e.toString());
            throw new IssacSDKException();
        }
    }

}
