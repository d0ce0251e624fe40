/*
 * Carries the answers from a membership issue form as public string fields and writes them into
 * RequestParams bodies for the issue call and its acknowledgement. Callers set the fields directly
 * and then call getRequestParam, which passes all 24 values to addBody under their matching key
 * constants in a fixed order. getRequestAckParam builds a separate RequestParams holding CardId
 * plus the inherited Ack, EventId and EventPath values.
 */
package com.fensatra.membership.smart.ui.data;

import android.content.Context;
import android.text.TextUtils;

import com.fensatra.membership.smart.network.RequestParams;

public class MembershipIssueRequest extends ApplyRequest {
    public final static String REQ_KEY_CARDID = "CardId";
    public final static String REQ_KEY_YACKID = "YackId";
    public final static String REQ_KEY_YACKYN = "YackYn";
    public final static String REQ_KEY_CUSTNO = "CustNo";
    public final static String REQ_KEY_ENTRNO = "EntrNo"; //전화번호
    public final static String REQ_KEY_NEEDETC011 = "NeedEtc011"; //이름
    public final static String REQ_KEY_NEEDETC012 = "NeedEtc012"; //생년월일
    public final static String REQ_KEY_NEEDETC013 = "NeedEtc013"; //성별
    public final static String REQ_KEY_NEEDETC014 = "NeedEtc014"; //우편번호
    public final static String REQ_KEY_NEEDETC015 = "NeedEtc015"; //주소
    public final static String REQ_KEY_NEEDETC016 = "NeedEtc016"; //주소
    public final static String REQ_KEY_NEEDETC017 = "NeedEtc017"; //주소
    public final static String REQ_KEY_NEEDETC101 = "NeedEtc101"; //이메일
    public final static String REQ_KEY_NEEDETC201 = "NeedEtc201"; //SMS 수신여부
    public final static String REQ_KEY_NEEDETC301 = "NeedEtc301"; //라이프 스타일 & 가입동기
    public final static String REQ_KEY_NEEDETC302 = "NeedEtc302"; //라이프 스타일 & 가입동기
    public final static String REQ_KEY_NEEDETC303 = "NeedEtc303"; //라이프 스타일 & 가입동기
    public final static String REQ_KEY_NEEDETC304 = "NeedEtc304"; //라이프 스타일 & 가입동기
    public final static String REQ_KEY_NEEDETC305 = "NeedEtc305"; //라이프 스타일 & 가입동기
    public final static String REQ_KEY_NEEDETC306 = "NeedEtc306"; //라이프 스타일 & 가입동기
    public final static String REQ_KEY_NEEDETC401 = "NeedEtc401"; //기기명
    public final static String REQ_KEY_NEEDETC402 = "NeedEtc402"; //기기모델명
    public final static String REQ_KEY_NEEDETC501 = "NeedEtc501"; //제휴사 카드 등록// 1. Y 일때 제휴사 등록, 미등록 : N
    public final static String REQ_KEY_NEEDETC502 = "NeedEtc502"; //제휴사 카드번호

    /**
     * Every field starts as "", so any field the caller never sets is still passed to addBody,
     * with an empty value.
     */
    public String CardId = "";				//제휴사 멤버십 카드코드
    public String YackId = "";
    public String YackYn = "";
    public String CustNo = "";				//CI
    public String EntrNo = "";
    /**
     * Each NeedEtc field pairs with the key constant of the same number; for example, NeedEtc101
     * goes under "NeedEtc101".
     */
    public String NeedEtc011 = "";
    public String NeedEtc012 = "";
    public String NeedEtc013 = "";
    public String NeedEtc014 = "";
    public String NeedEtc015 = "";
    public String NeedEtc016 = "";
    public String NeedEtc017 = "";
    public String NeedEtc101 = "";
    public String NeedEtc201 = "";
    public String NeedEtc301 = "";
    public String NeedEtc302 = "";
    public String NeedEtc303 = "";
    public String NeedEtc304 = "";
    public String NeedEtc305 = "";
    public String NeedEtc306 = "";
    public String NeedEtc401 = "";
    public String NeedEtc402 = "";
    public String NeedEtc501 = "";
    public String NeedEtc502 = "";

    public MembershipIssueRequest() {
        super();
    }

    @Override
    public RequestParams getRequestParam(Context context) {
        return getRequestParam(context, "");
    }

    @Override
    public RequestParams getRequestParam(Context context, String memNum) {
        // An empty or null memNum selects the context-only constructor. The new object replaces
        // the inherited params field on every call.
        if(TextUtils.isEmpty(memNum)) {
            params = new RequestParams(context);
        } else {
            params = new RequestParams(context, memNum);
        }

        // Each field is passed through the inherited addBody helper whether or not it was set, and
        // the calls follow the order of the key constants above.
        addBody(params, REQ_KEY_CARDID, CardId);
        addBody(params, REQ_KEY_YACKID, YackId);
        addBody(params, REQ_KEY_YACKYN, YackYn);
        addBody(params, REQ_KEY_CUSTNO, CustNo);
        addBody(params, REQ_KEY_ENTRNO, EntrNo);
        addBody(params, REQ_KEY_NEEDETC011, NeedEtc011);
        addBody(params, REQ_KEY_NEEDETC012, NeedEtc012);
        addBody(params, REQ_KEY_NEEDETC013, NeedEtc013);
        addBody(params, REQ_KEY_NEEDETC014, NeedEtc014);
        addBody(params, REQ_KEY_NEEDETC015, NeedEtc015);
        addBody(params, REQ_KEY_NEEDETC016, NeedEtc016);
        addBody(params, REQ_KEY_NEEDETC017, NeedEtc017);
        addBody(params, REQ_KEY_NEEDETC101, NeedEtc101);
        addBody(params, REQ_KEY_NEEDETC201, NeedEtc201);
        addBody(params, REQ_KEY_NEEDETC301, NeedEtc301);
        addBody(params, REQ_KEY_NEEDETC302, NeedEtc302);
        addBody(params, REQ_KEY_NEEDETC303, NeedEtc303);
        addBody(params, REQ_KEY_NEEDETC304, NeedEtc304);
        addBody(params, REQ_KEY_NEEDETC305, NeedEtc305);
        addBody(params, REQ_KEY_NEEDETC306, NeedEtc306);
        addBody(params, REQ_KEY_NEEDETC401, NeedEtc401);
        addBody(params, REQ_KEY_NEEDETC402, NeedEtc402);
        addBody(params, REQ_KEY_NEEDETC501, NeedEtc501);
        addBody(params, REQ_KEY_NEEDETC502, NeedEtc502);

        return params;
    }

    @Override
    public RequestParams getRequestAckParam(Context context) {
        // A new RequestParams without memNum is built on each call, and the issue request's body
        // is not reused, which is why CardId is added again. Ack, EventId and EventPath are
        // inherited fields, read as they are at the time of the call.
        ackParams = new RequestParams(context);
        addBody(ackParams, REQ_KEY_CARDID, CardId);
        addBody(ackParams, "Ack", Ack);
        addBody(ackParams, "EventId", EventId);
        addBody(ackParams, "EventPath", EventPath);

        return ackParams;
    }
}
