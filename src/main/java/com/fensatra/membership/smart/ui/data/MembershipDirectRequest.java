/*
 * Collects one or more direct-membership entries and turns them into a single request body.
 * Entries are added one at a time through setMembershipDirect. getRequestParam then writes the
 * whole list as a JSON object holding a List array and stores that text under the ContentData body
 * key of a fresh RequestParams. Each MembershipDirect fills in defaults for an empty barcode type
 * or an empty membership type when it is built.
 */
package com.fensatra.membership.smart.ui.data;

import android.content.Context;
import android.text.TextUtils;

import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.util.Base64Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembershipDirectRequest extends ApplyRequest {
    public final static String REQ_KEY_CONTENTDATA = "ContentData";
    public final static String REQ_KEY_LIST = "List";
    public final static String REQ_KEY_BARCODETYPE = "BarcodeType";
    public final static String REQ_KEY_BARCODE = "Barcode";
    public final static String REQ_KEY_CARDNAME = "CardName";
    public final static String REQ_KEY_CARDID = "CardId";
    public final static String REQ_KEY_MEMO = "Memo";
    public final static String REQ_KEY_DIRECTMEMBERSHIPTYPE = "DirectMembershipType";
    public final static String REQ_KEY_CONTENTNO = "ContentNo";

    private ArrayList<MembershipDirect> mMembershipDirectList;

    public MembershipDirectRequest() {
        mMembershipDirectList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so two calls send two entries; duplicates are not checked.
     */
    public void setMembershipDirect(MembershipDirect membershipDirect) {
        mMembershipDirectList.add(membershipDirect);
    }

    @Override
    public RequestParams getRequestParam(Context context, String memNum) {
        // An empty or null memNum picks the context-only RequestParams constructor, and a
        // non-empty one is passed through. The result goes into the inherited params field,
        // replacing any earlier one.
        if(TextUtils.isEmpty(memNum)) {
            params = new RequestParams(context);
        } else {
            params = new RequestParams(context, memNum);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Entries are written in the order they were added; with none added the body becomes
            // {"List":[]}.
            for(MembershipDirect direct : mMembershipDirectList) {
                JSONObject obj = new JSONObject();
                obj.put(REQ_KEY_CARDID, direct.CardId);
                obj.put(REQ_KEY_BARCODETYPE, direct.BarcodeType);
                obj.put(REQ_KEY_BARCODE, direct.Barcode);
                // Only CardName and Memo pass through Base64Util.encode; every other value is put
                // in as stored.
                obj.put(REQ_KEY_CARDNAME, Base64Util.encode(direct.CardName));
                obj.put(REQ_KEY_MEMO, Base64Util.encode(direct.Memo));
                obj.put(REQ_KEY_DIRECTMEMBERSHIPTYPE, direct.DirectMembershipType);
                obj.put(REQ_KEY_CONTENTNO, direct.ContentNo);

                jsonArray.put(obj);
            }

            jsonObject.put(REQ_KEY_LIST, jsonArray);

            params.addBody(REQ_KEY_CONTENTDATA, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public RequestParams getRequestParam(Context context) {
        return getRequestParam(context, "");
    }

    @Override
    public RequestParams getRequestAckParam(Context context) {
        // No acknowledgement request is built for this type; the method returns null.
        return null;
    }

    public static class MembershipDirect {
        public MembershipDirect(String cardId, String barcodeType, String barcode, String cardName, String memo, String membershipType, String contentNo ) {
            CardId = cardId;
            // An empty or null barcode type falls back to "20".
            if(TextUtils.isEmpty(barcodeType)) {
                BarcodeType = "20";
            } else {
                BarcodeType = barcodeType;
            }

            Barcode = barcode;
            CardName = cardName;
            Memo = memo;
            if(TextUtils.isEmpty(membershipType)) {
                // With no membership type given, the first character of cardId decides it: "D123"
                // gives "R" and "A5" gives "L". In that case cardId must be non-null and
                // non-empty, because substring(0,1) throws otherwise.
                DirectMembershipType = cardId.substring(0,1).equals("D") ? "R" : "L";
            } else {
                DirectMembershipType = membershipType;
            }

            ContentNo = contentNo;
        }

        public String CardId;
        public String BarcodeType;
        public String Barcode;
        public String CardName;
        public String Memo;
        public String DirectMembershipType;
        public String ContentNo;
    }
}
