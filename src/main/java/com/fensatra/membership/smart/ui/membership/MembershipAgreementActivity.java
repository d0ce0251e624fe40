/*
 * Shows a partner membership's terms page in a WebView and issues the membership from what the
 * page reports back through a JavaScript bridge registered as "android". CreatMembership parses
 * the page's key=value string into shared fields, then shows a notice dialog, opens the
 * additional-info fragment, or issues at once. The public requestIssue* methods build a
 * MembershipIssueRequest from those shared fields plus partner-specific NeedEtc values and pass it
 * to ContentApplySupport, whose onApplySuccess/onApplyFail callbacks close the screen. VGA19
 * (address save) and VMQ26 (list shown in the fragment) results arrive in
 * onResponseSuccess/onResponseError.
 */
package com.fensatra.membership.smart.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ26Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipIssueRequest;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.ContentApplySupport;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;
import java.util.List;

/**
 * 멤버십 등록시 필요한 (수신동의, 주소, 이메일) 입력을 위한 Activity
 */
public class MembershipAgreementActivity extends BaseActivity implements OnDialogEventListener, ContentApplySupport.IContentApplySupportListener {
    private final String TAG = "MembershipAgreementActivity";
    /**
     * Tag under which the single MembershipAgreementFragment is placed in R.id.panel_fragment;
     * setCurrentPage and showHD both look the fragment up by it.
     */
    private final String FRAGMENT_TAG_ADDITIONALUSERINFO = "AdditionalUserInfo";

    /**
     * Created in onCreate and released in onDestroy; it sends the issue request and reports back
     * through onApplySuccess/onApplyFail.
     */
    private ContentApplySupport mContentApplySupport;

    /**
     * Starts from the intent extra, but CreatMembership overwrites it with the page's CardId
     * value; getStringExtra can leave it null when the extra is absent.
     */
    private String mCardId = "";
    private String mCouponId = "";
    private String mCouponKey = "";
    private String mYackId = "";
    /**
     * Filled by CreatMembership and copied into every request by getDefaultIssueRequest.
     */
    private String mYackYn = "";
    /**
     * Reset to "" at the start of each CreatMembership call; only the exact value "Y" leads to the
     * address/email notice.
     */
    private String mNeedAddress = "";
    /**
     * Code chosen by the page; setCurrentPage uses it to choose the action bar title and the
     * fragment layout, and a non-empty value routes to the additional-info page.
     */
    private String mNeedEtc = "";
    /**
     * Copied into the request only for Lotte; unlike mNeedAddress and mNeedEtc, CreatMembership
     * does not reset it.
     */
    private String mNeedEtc306 = "";
    private String mCustNo = "";
    private String mEntrNo = "";
    /**
     * A non-empty value stops CreatMembership before any issuing and becomes the body of the
     * inactive-member dialog.
     */
    private String mStatusMessage = "";
    /**
     * Passed with mNeedEtc to the fragment as its second argument when the additional-info page
     * opens.
     */
    private String mExtCardCode = "";
    private String mHDStoreID = "";
    // NeedEtc017 / NeedEtc018 값 ('|' 구분)
    private String[] mNeedEtc017;
    private String[] mNeedEtc018;

    private String mEventId = "";
    private String mEventPath = "";

    private WebView mWebView;
    private Context mContext;
    /**
     * Local copy of the analytics common params written in setDefaultCommonParam.
     */
    private HashMap hashMap = new HashMap();

    /**
     * The result comes back as tag "VGA19" in onResponseSuccess, which continues to the
     * additional-info page or issues directly; the progress dialog stays up until then.
     */
    public void requestSettingAddress(String shipToNm, String phoneNumber, String address, String addrDetail, String zipNo) {
        NetworkController.getInstance().requestVGA19(this, shipToNm, phoneNumber, address, addrDetail, zipNo);
        showProgressDialog(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_agreement);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.membership_yack_agree);

        // saveExtra must run before initWebview because the terms page URL is built from mCardId.
        saveExtra();
        initWebview();
        mContentApplySupport = new ContentApplySupport(this);
        mContentApplySupport.setApplyListener(this);

        // TextUtils.isEmpty covers both null and "", so the VGA33 request is skipped when the
        // intent carried no card id.
        if(false == TextUtils.isEmpty(mCardId)) {
            NetworkController.getInstance().requestVGA33(this, "11", "20", mCardId, null, null);
        }

        // Set before setDefaultCommonParam, which passes mContext to UGoogleAnalytics.with.
        mContext = this;

        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("제휴사 멤버십 약관 동의");

    }

    /**
     * Writes the same screen and content-group pairs twice, once into hashMap and once as
     * analytics common params; content_group uses '|' to join the group path.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "제휴사 멤버십 약관 동의");
        hashMap.put("content_group", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        hashMap.put("content_group_level_1", "추천 멤버십 카드");
        hashMap.put("content_group_level_2", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        hashMap.put("content_group_level_3", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        hashMap.put("content_group_level_4", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        hashMap.put("content_group_level_5", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "제휴사 멤버십 약관 동의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "추천 멤버십 카드");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "추천 멤버십 카드|제휴사 멤버십 약관동의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "추천 멤버십 카드|제휴사 멤버십 약관동의");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the apply helper; the WebView is destroyed only if initWebview found it.
        mContentApplySupport.destory();
        if(null != mWebView) {
            mWebView.destroy();
        }
    }

    @Override
    public void finish() {
        // Every exit path (success, failure, network error) goes through finish, so the keyboard
        // is hidden whichever way the screen closes.
        DisplayUtil.hideKeyboard(this);
        super.finish();
    }

    /**
     * getStringExtra returns null for a missing key, so these fields can end up null instead of
     * their "" defaults; any exception while reading is printed and the fields keep what they had.
     */
    private void saveExtra() {
        try {

            mCardId = getIntent().getStringExtra("key_membership_id");
            mCouponId = getIntent().getStringExtra("key_coupon_id");
            mCouponKey = getIntent().getStringExtra("key_coupon_key");
            mEventId = getIntent().getStringExtra("key_event_id");
            mEventPath = getIntent().getStringExtra("key_event_path");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebview() {
            mWebView = (WebView) findViewById(R.id.webview);

            String url = null;
            // The format fills the server base URL and the card id into the provision page
            // resource.
            url = String.format(getString(R.string.mobileWeb_membership_provision_page), RestApi.getServerUrl(this), mCardId);
            // JavaScript must be on for the page to call the "android" bridge methods.
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Fixed at 100 so the page does not scale with the system font size.
            mWebView.getSettings().setTextZoom(100);

            mWebView.loadUrl(url, Utility.getHttpHeader(this));
            mWebView.setWebViewClient(new StipulationWebViewClient());
            mWebView.setHorizontalScrollBarEnabled(false);
        // Every bridge method runs its work on the UI thread, and most first check through
        // isServerUrl that the current page comes from the app's server.
        mWebView.addJavascriptInterface(new JavaScriptExtention(), "android");
    }

    /**
     * Fresh request holding only the fields common to every partner; each requestIssue* caller
     * adds its own NeedEtc values before sending.
     */
    private MembershipIssueRequest getDefaultIssueRequest() {
        MembershipIssueRequest request = new MembershipIssueRequest();
        request.CardId = mCardId;
        request.YackId = mYackId;
        request.YackYn = mYackYn;
        request.CustNo = mCustNo;
        request.EntrNo = mEntrNo;
        return request;
    }

    public void requestIssueMembershipIdEmail(String emailId, String emailDomain) {
            MembershipIssueRequest request = getDefaultIssueRequest();
            // NEEDETC502: EmailId|EmailDomain, 도메인이 없으면 EmailId만 전송
            if (null != emailDomain && emailDomain.length() != 0) {
                request.NeedEtc502 = emailId + "|" + emailDomain;
            } else {
                request.NeedEtc502 = emailId;
            }
            requestIssueMembership(request, "");
    }

    /**
     * NeedEtc017 takes the first '|' part the page sent, e.g. "A|B" gives "A"; it stays "" when
     * the page never sent the value or the first part is empty.
     */
    public void requestIssueLGUPlus(boolean isAgree) {
            MembershipIssueRequest request = getDefaultIssueRequest();
            request.NeedEtc016 =  isAgree ? "Y" : "N";
            request.NeedEtc017 = (mNeedEtc017 == null || TextUtils.isEmpty(mNeedEtc017[0])) ? "" : mNeedEtc017[0];

            requestIssueMembership(request ,"");
    }

    /**
     * The phone number is encrypted with a key derived from the stored msp value, and that raw msp
     * value goes along with the request, where most other partners pass "".
     */
    public void requestIssueCJOne(String phoneNumber) {
        String mspKey = UPreference.getInstance().getMsp();
        String key = LogicCrypto.makeKeyFromToken(mspKey);
        MembershipIssueRequest request = getDefaultIssueRequest();
        request.NeedEtc101 = LogicCrypto.encrypt(key ,phoneNumber);
        requestIssueMembership(request ,mspKey);
    }

    public void requestIssueHyundai(String cardNo) {
        MembershipIssueRequest request = getDefaultIssueRequest();
        request.NeedEtc201 = cardNo;
        requestIssueMembership(request ,"");
    }

    /**
     * Consent becomes "Y"/"N", birthday and orgId are sent as given, and id and pin are both
     * encrypted with the same key derived from the msp value.
     */
    public void requestIssueLotte(String orgId, String id, String pin, String birthDay, boolean isAgree) {
        String mspKey = UPreference.getInstance().getMsp();
        String key = LogicCrypto.makeKeyFromToken(mspKey);

        MembershipIssueRequest request = getDefaultIssueRequest();
        request.NeedEtc301 = isAgree ? "Y" : "N";
        request.NeedEtc302 = birthDay;
        request.NeedEtc303 = LogicCrypto.encrypt(key, id);
        request.NeedEtc304 = LogicCrypto.encrypt(key ,pin);
        request.NeedEtc305 = orgId;

        if(null != mNeedEtc306){
            request.NeedEtc306 = mNeedEtc306;
        }
        requestIssueMembership(request ,mspKey);
    }

    /**
     * Both names must be non-null; they are sent upper-cased, e.g. "kim" becomes "KIM".
     */
    public void requestIssueAsiana(String lastName, String firstName) {
        MembershipIssueRequest request = getDefaultIssueRequest();
        request.NeedEtc401 = lastName.toUpperCase();
        request.NeedEtc402 = firstName.toUpperCase();
        requestIssueMembership(request ,"");
    }


    /**
     * Used when no extra member input is needed: after a successful address save with empty
     * mNeedEtc, and from CreatMembership.
     */
    private void requestIssueMembershipDefault() {
        requestIssueMembership(getDefaultIssueRequest(),"");
    }

    /**
     * Attaches the coupon id from the intent; the progress dialog stays until onApplySuccess or
     * onApplyFail dismisses it.
     */
    private void requestIssueMembership(MembershipIssueRequest request, String mspKey) {
        mContentApplySupport.requestIssueMembership(request, mCouponId, mspKey);
        showProgressDialog(false);
    }

    /**
     * Hands the VMQ26 list to the fragment only if one is attached under the tag; otherwise the
     * list is dropped.
     */
    private void showHD(List<VMQ26Data.Item> hdList) {
        MembershipAgreementFragment additionalUserInfo = (MembershipAgreementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ADDITIONALUSERINFO);
        if (null != additionalUserInfo) {
            additionalUserInfo.setHDInfo(hdList);
        }
    }

    /**
     * Only PAGE_ADDITION_INFO changes what setCurrentPage shows; any other value falls through to
     * code "00".
     */
    private final int PAGE_YACK = 0;
    private final int PAGE_ADDRESS_EMAIL = 1;
    private final int PAGE_ADDITION_INFO = 2;
    private final int PAGE_SEARCH_ADDRESS = 3;

    /**
     * Example: PAGE_ADDRESS_EMAIL keeps needEtc "00", giving the address/email title and a
     * fragment built with ("00", ""); PAGE_ADDITION_INFO with mNeedEtc "40" gives the English-name
     * title. An unknown code leaves the title unchanged but still shows the fragment.
     */
    public void setCurrentPage(int page) {
        String needEtc = "00", needEtcCard = "";

        switch (page) {
            case PAGE_ADDITION_INFO:
                needEtc = mNeedEtc;
                needEtcCard = mExtCardCode;
                break;
        }

        if ("00".equals(needEtc)) {
            // 주소 및 이메일 정보 요청
            mActionbar.setTitle(R.string.membership_address_email);

        } else if ("01".equals(needEtc)) {
            // 카드 정보 요청
            mActionbar.setTitle(R.string.membership_card_request);
        } else if ("10".equals(needEtc)) {
            // 비밀번호 설정
            mActionbar.setTitle(R.string.password_setting);
        } else if ("20".equals(needEtc)) {
            // 멤버십 등록 title
            mActionbar.setTitle(R.string.ucard_membership_title);
        } else if ("30".equals(needEtc)) {
            // 우편 주소 입력 title
            mActionbar.setTitle(R.string.insert_post_address_title);
        } else if ("40".equals(needEtc) || "41".equals(needEtc)) { // 영문 이름 요청
            // 영문이름 title
            mActionbar.setTitle(R.string.insert_english_name);
        } else if ("50".equals(needEtc)) { // 이메일 정보
            mActionbar.setTitle(R.string.require_maill_id_title);
        } else if ("51".equals(needEtc)) {
            // 이메일 title
            mActionbar.setTitle(R.string.require_maill_id_title);
        } else if ("60".equals(needEtc)) {
            // 이메일 title
            mActionbar.setTitle(R.string.require_maill_id_title);
        } else if ("61".equals(needEtc)) {
            // 이메일 title
            mActionbar.setTitle(R.string.require_maill_id_title);
        }

        // An existing fragment is re-initialised instead of recreated, so only one instance ever
        // sits under the tag.
        Fragment f = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ADDITIONALUSERINFO);
        if (null == f) {
            f = MembershipAgreementFragment.newInstance(needEtc, needEtcCard);
        } else {
            ((MembershipAgreementFragment) f).initAdditionInfoLayout(needEtc, needEtcCard);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.panel_fragment, f, FRAGMENT_TAG_ADDITIONALUSERINFO);
        ft.commit();

        // Only code "20" loads the VMQ26 list, whose result reaches the fragment through showHD.
        if ("20".equals(needEtc)) {
            requestVMQ26("20");
        }

    }

    private void requestVMQ26(String orgCode) {
        showProgressDialog(false);
        NetworkController.getInstance().requestVMQ26(this, orgCode);
    }

    /**
     * Only the two shown types produce a dialog; the inactive-member dialog shows the page's
     * status message with no title.
     */
    private void showMembershipDialog(int type) {

        switch (type) {
            case DialogConstant.TAG_ID_ISSUE_ADDRESS_EMAIL_INPUT_NOTI:
                DialogFactory.newTwoButtonDialog(this, getString(R.string.alarm), getString(R.string.membership_address_email_input_noti), R.string.no, R.string.yes, this, type).show();
                break;
            case DialogConstant.TAG_ID_ISSUE_INACTIVE_MEMBER:
                DialogFactory.newOneButtonDialog(this, null, mStatusMessage, this, type).show();
                break;

        }
    }

    /**
     * Only the right button of the address/email notice moves on to the address/email page; any
     * other button or dialog type does nothing here.
     */
    @Override
    public void onDialogButtonClick(int type, int actionId, Object data) {
        switch (type) {
            case DialogConstant.TAG_ID_ISSUE_ADDRESS_EMAIL_INPUT_NOTI:
                if (actionId == DialogConstant.BUTTON_RIGHT) {
                    setCurrentPage(PAGE_ADDRESS_EMAIL);
                }
                break;

        }
    }

    @Override
    public void onResponseSuccess(String tag, Object org, Object parsedObject) {
        ULog.debug("onResponseSuccess()");

        // Responses that arrive while the screen is closing are ignored so no dialog or fragment
        // is touched.
        if (isFinishing()) return;

        if ("VGA19".equals(tag)) {
            dismissProgressDialog();
            NfcSgwData data = (NfcSgwData) parsedObject;
            // On "200", a non-empty mNeedEtc opens the additional-info page and an empty one
            // issues directly; any other code shows a toast and keeps the screen open.
            if("200".equals(data.getData("VGA19").getCode())) {
                if(!TextUtils.isEmpty(mNeedEtc)) { // 회원정보 설정 페이지로.....
                    setCurrentPage(PAGE_ADDITION_INFO);
                } else {
                    requestIssueMembershipDefault();
                }
            } else {
                showToast(R.string.membership_apply_fail);
            }
        } else if ("VMQ26".equals(tag)) {
            dismissProgressDialog();
            NfcSgwData data = (NfcSgwData) parsedObject;
            VMQ26Data cjData = (VMQ26Data) data.getData("VMQ26");

            // A VMQ26 failure shows the server message and closes the screen, unlike a VGA19
            // failure.
            if ("200".equals(cjData.getCode())) {
                showHD(cjData.getContents());
            } else {
                showToast(cjData.getMessage());
                finish();
            }
        }
    }

    @Override
    public void onResponseError(String tag, Object org, VolleyError error) {
        // Network errors for these two tags show the mapped message and close the screen; errors
        // for other tags are ignored here.
        if ("VGA19".equals(tag) || "VMQ26".equals(tag)) {
            dismissProgressDialog();
            showToast(NetworkUtil.getErrorMessage(this,tag ,error));
            finish();
        }
    }

    /**
     * 약관 정보 웹뷰 클라이언트
     */
    private class StipulationWebViewClient extends WebViewClient {

        /**
         * Returning true keeps every navigation inside this WebView; headers are added only for
         * the app's own server so they are not sent to other hosts.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 앱 서버 페이지에만 HTTP 헤더를 붙여서 로드
            if (isServerUrl(url)) {
                view.loadUrl(url, Utility.getHttpHeader(MembershipAgreementActivity.this));
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The progress dialog shown on page start is dismissed by either onPageFinished or
            // onReceivedError.
            showProgressDialog(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            dismissProgressDialog();
        }

    }

    /** True for a page of the app's own server; only those get the HTTP headers and the page bridge. */
    private boolean isServerUrl(String url) {
        // Matches only when both scheme and host equal the server's, ignoring letter case; port
        // and path are not compared, and the same host over another scheme does not match.
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(RestApi.getServerUrl(this));
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(server.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(server.getScheme());
    }

    /**
     * Skipped when no input method is active; the decor view's window token covers whichever view
     * holds focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive())
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void ShowPopup(String contents, int gravity) {
        // Shows the text in a one-button aligned dialog with no title and no listener.
        DialogFactory.newOneButtonDialogAlign(this, null, contents, null).show();
    }

    /**
     * WebView calls these methods off the UI thread, so each body is posted with runOnUiThread;
     * mWebView.getUrl is read inside the Runnable because WebView methods belong on the UI thread.
     */
    final class JavaScriptExtention {

        JavaScriptExtention() {
        }

        /**
         * 멤버십 등록
         * params: '&'로 구분된 key=value 목록
         * (CardId, YackId, YackYn, NeedAddr, NeedEtc, NeedEtc306, CustNo, EntrNo,
         * NeedEtc017, NeedEtc018, StatusMessage, ExtCardCode)
         */
        @JavascriptInterface
        public void CreatMembership(final String params) {
            ULog.debug(TAG, "CreatMembership()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isServerUrl(mWebView.getUrl())) return;
                    ULog.debug(TAG, "[CHECKS] JavaScriptExtention / CreatMembership = " + params);

                    // Example: "CardId=123&YackYn=Y" splits into two entries, setting mCardId to
                    // "123" and mYackYn to "Y".
                    String[] splits = params.split("&");

                    if (null != splits) {
                        // Only these two fields are cleared before parsing; every other field
                        // keeps its previous value when its key is absent.
                        mNeedAddress = "";
                        mNeedEtc = "";

                        // Each entry goes to the first branch whose key it contains, and the
                        // substring offset is that key's length ("CardId=" is 7), so a key must
                        // start its entry.
                        for (int i = 0; i < splits.length; i++) {
                            if (splits[i].indexOf("CardId=") > -1) {
                                mCardId = splits[i].substring(7);
                            } else if (splits[i].indexOf("YackId=") > -1) {
                                mYackId = splits[i].substring(7);
                            } else if (splits[i].indexOf("YackYn=") > -1) {
                                mYackYn = splits[i].substring(7);
                            } else if (splits[i].indexOf("NeedAddr=") > -1) {
                                mNeedAddress = splits[i].substring(9);
                            } else if (splits[i].indexOf("NeedEtc=") > -1) {
                                mNeedEtc = splits[i].substring(8);
                            } else if (splits[i].indexOf("NeedEtc306=") > -1) {
                                mNeedEtc306 = splits[i].substring(11);
                            } else if (splits[i].indexOf("CustNo=") > -1) {
                                mCustNo = splits[i].substring(7);
                            } else if (splits[i].indexOf("EntrNo=") > -1) {
                                mEntrNo = splits[i].substring(7);
                            } else if (splits[i].indexOf("NeedEtc017=") > -1) {
                                // The value is split on '|'; an empty value leaves the previous
                                // array in place.
                                String etc017 = splits[i].substring(11);
                                if(false == TextUtils.isEmpty(etc017)) {
                                    mNeedEtc017 = etc017.split("\\|");
                                }
                            } else if (splits[i].indexOf("NeedEtc018=") > -1) {
                                String etc018 = splits[i].substring(11);
                                if(false == TextUtils.isEmpty(etc018)) {
                                    mNeedEtc018 = etc018.split("\\|");
                                }
                            } else if (splits[i].indexOf("StatusMessage=") > -1) {
                                mStatusMessage = splits[i].substring(14);
                            } else if (splits[i].indexOf("ExtCardCode=") > -1) {
                                mExtCardCode = splits[i].substring(12);
                            }
                        }

                        if (!TextUtils.isEmpty(mStatusMessage)) {
                            // 상태 메시지가 있으면 안내 팝업만 표시
                            showMembershipDialog(DialogConstant.TAG_ID_ISSUE_INACTIVE_MEMBER);
                            return;
                        }

                        // Order of priority: status message, then address needed, then additional
                        // info, otherwise issue at once.
                        if (mNeedAddress.equals("Y")) {

                            showMembershipDialog(DialogConstant.TAG_ID_ISSUE_ADDRESS_EMAIL_INPUT_NOTI);

                        } else if (mNeedEtc != null && !mNeedEtc.isEmpty()) {
                            // 회원정보 설정 페이지로.....
                            setCurrentPage(PAGE_ADDITION_INFO);
                        } else {
                            requestIssueMembershipDefault();
                        }
                    }
                }
            });
        }

        /**
         * 약관 상세 팝업 호출
         */
        @JavascriptInterface
        public void ShowMembershipTermsDetail(final String parameter, final String title) {
            ULog.debug(TAG, "ShowMembershipTermsDetail()");
            ULog.debug(TAG, "parameter : " + parameter);
            ULog.debug(TAG, "title : " + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isServerUrl(mWebView.getUrl())) return;
                    // The terms URL is built from the server base URL and the page's parameter and
                    // opened in a web view dialog.
                    String url = String.format(getString(R.string.mobileWeb_membership_provision_total_view_page), RestApi.getServerUrl(MembershipAgreementActivity.this), parameter);
                    DialogFactory.newWebViewDialog(MembershipAgreementActivity.this, getString(R.string.alarm), url, null).show();
                }
            });
        }

        /**
         * 커스텀 Alert 팝업 Toast 호출
         */
        @JavascriptInterface
        public void ShowAlert(final String msg) {
            ULog.debug(TAG, "ShowAlert()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isServerUrl(mWebView.getUrl())) return;
                    // The page's message is shown as a long toast.
                    showToast(msg, Toast.LENGTH_LONG);
                }
            });
        }

        /**
         * 커스텀 Alert 팝업 Dialog 호출
         */
        @JavascriptInterface
        public void ShowDialog(final String msg, final String finishYn) {
            ULog.debug(TAG, "ShowDialog()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(msg)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", msg);
                        bundle.putString("finishYn", finishYn);
                    }
                }
            });
        }

        @JavascriptInterface
        public void ShowDialogPopup(final String contents, final String gravity) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isServerUrl(mWebView.getUrl())) return;
                    ULog.debug("EventPopUpShow");
                    // "0" maps to 0; any other value, null included, maps to 1.
                    if (TextUtils.equals(gravity, "0")) {
                        ShowPopup(contents, 0);
                    } else {
                        ShowPopup(contents, 1);
                    }
                }
            });
        }

        /**
         * 키보드 감추기
         */
        @JavascriptInterface
        public void HiddenKeypad() {
            ULog.debug(TAG, "HiddenKeypad()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                }
            });
        }

    }

    /**
     * The local broadcast carries the apply type so other screens can refresh, and RESULT_OK tells
     * the caller issuing succeeded before the screen closes.
     */
    @Override
    public void onApplySuccess(int type, String id, String membershipNumber) {
        ULog.debug("onApplySuccess() ## applyType = "+type+", cardId = "+id+" ,message = " + membershipNumber);
        dismissProgressDialog();

        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onApplyFail(int type, String id, int failReason, String message, Object extra) {
        ULog.debug("onApplySuccess() ## applyType = "+type+", cardId = "+id + ", failType = "+failReason+", message = " +message);

        // For failReason -21 the message is shown in a dialog and the screen closes only when its
        // button is pressed; any other reason shows a toast and closes at once.
        switch (failReason) {
            case -21:

                DialogFactory.newOneButtonDialog(MembershipAgreementActivity.this, getString(R.string.alarm), message, new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int action, Object data) {
                        MembershipAgreementActivity.this.finish();
                    }
                }).show();
                break;
            default:
                showToast(message);
                finish();
        }
        // Runs in both branches, after the dialog or toast is shown.
        dismissProgressDialog();
    }
}
