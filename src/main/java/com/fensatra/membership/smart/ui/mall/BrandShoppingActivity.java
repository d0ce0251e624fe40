/*
 * Presents a menu of shopping destinations. Each tap either opens a screen or a browser page
 * directly, or sends a VMQ29 request whose reply picks the next screen. onCreate binds the seven
 * views to this activity as click listener, and setDefaultCommonParam fills the shared hashMap and
 * moduleName that every click event later sends to the analytics helper. Entries guarded by
 * checkLogin stop at a join popup for non-members. A VMQ29 request always shows a progress dialog
 * first, and the VMQ29 branches of onResponseSuccess and onResponseError dismiss it. On success,
 * the codes read from requestParams choose between guide and bridge screens, both for the members
 * shop and for other affiliate malls.
 */
package com.fensatra.membership.smart.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.custom.IconTextView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;

public class BrandShoppingActivity extends BaseActivity implements View.OnClickListener , ResponseListener {

    /**
     * Holds this activity, used as the Context for analytics calls, intents and dialogs.
     */
    private Context mContext;



    ImageView mBackBtn;			//(이전) 아이콘
    IconTextView mMembersShop;  //제휴 온라인몰

    IconTextView mUShop;		//유샵

    IconTextView mCouponShop;	//쿠폰상점

    IconTextView mHotel;	    //호텔예약

    IconTextView mEducation;	//온라인 어학

    IconTextView mKok;	    //콕

    /**
     * GA 화면명 및 Event 수집용 공통 파라미터
     */
    private HashMap hashMap = new HashMap();
    /**
     * Filled together with hashMap in setDefaultCommonParam and passed as the last argument of
     * every click event, so both must be set before any click is handled.
     */
    private String moduleName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_brand_shopping);
        mContext = this;

        mBackBtn = (ImageView)findViewById(R.id.btn_back);
        mMembersShop = (IconTextView) findViewById(R.id.btn_members_shop_main);
        mUShop = (IconTextView) findViewById(R.id.btn_store_u_shop_menu);
        mCouponShop = (IconTextView) findViewById(R.id.btn_store_coupon_menu);
        mHotel = (IconTextView) findViewById(R.id.btn_wallet_mall_hotel);
        mEducation = (IconTextView) findViewById(R.id.btn_wallet_mall_education);
        mKok = (IconTextView) findViewById(R.id.btn_kok_menu);

        mBackBtn.setOnClickListener(this);

        mMembersShop.setOnClickListener(this);

        mUShop.setOnClickListener(this);

        mCouponShop.setOnClickListener(this);

        mHotel.setOnClickListener(this);

        mEducation.setOnClickListener(this);

        mKok.setOnClickListener(this);

        //제휴 온라인 몰 메뉴 노출/미노출
        if (DisplayUtil.isMember()) {
            // Only members send this request, and this activity receives the reply as its
            // ResponseListener.
            NetworkController.getInstance().requestVGA33(this, "28", "10", null, null, null);
        }
        mContext = this;

        // Runs after mContext is assigned, because it builds its analytics calls from mContext.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("추천 브랜드 쇼핑");
    }


    /**
     * GA 이벤트 변경에 따른 공통 파라메터 설정
     */
    private void setDefaultCommonParam() {

        //제목앞에는 의미 없으나 임의로 설정
        moduleName = "추천 브랜드 쇼핑";


        //공통 파라미터 설정
        UGoogleAnalytics.with(mContext).setCommonParams();
        // Every value starts with moduleName; content_group and levels 2 to 5 append a pipe and
        // the list suffix (moduleName|리스트), while level 1 is moduleName alone.
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group", moduleName + "|" + "리스트");
        hashMap.put("content_group_level_1", moduleName);
        hashMap.put("content_group_level_2", moduleName + "|" + "리스트");
        hashMap.put("content_group_level_3", moduleName + "|" + "리스트");
        hashMap.put("content_group_level_4", moduleName + "|" + "리스트");
        hashMap.put("content_group_level_5", moduleName + "|" + "리스트");
        // The no-argument setCommonParams call above runs first, then the filled map is handed
        // over; this order is kept.
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }


    @Override
    public void onClick(View view) {

        // Every branch except back logs a click event with the shared map before it acts, so the
        // event is sent even when checkLogin then stops the action.
        switch (view.getId()) {
        /**
         * 공통영역 (이전)버튼
         */
            case R.id.btn_back:
                finish();
                break;

            // Sends VMQ29 with SP, 00 and null; onResponseSuccess compares the ExtCardCode read
            // from requestParams with SP to choose the members-shop branch.
            case R.id.btn_members_shop_main://제휴 온라인 몰
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버스쇼핑", moduleName);
                if (checkLogin()) {
                    showProgressDialog(false);
                    NetworkController.getInstance().requestVMQ29(BrandShoppingActivity.this, "SP", "00", null);
                    UGoogleAnalytics.with(this).setGoToDiffChannel("멤버스쇼핑");
                }
                break;
            case R.id.btn_store_coupon_menu://쿠폰 샵
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰상점", moduleName);
                // No login is needed here; goMenuPage merges key_move = 2 into the intent
                // alongside key_page_move.
                Bundle bundle = new Bundle();
                bundle.putInt("key_move", 2);
                goMenuPage(CouponActivity.class, bundle);
                UGoogleAnalytics.with(this).setGoToDiffChannel("쿠폰상점");
                break;

            case R.id.btn_wallet_mall_hotel://호텔
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 호텔예약", moduleName);
                if (checkLogin()) {
                    // A2, like A6 below, differs from SP, so a reply whose ExtCardCode echoes it
                    // takes the affiliate-mall branch of onResponseSuccess.
                    requestVMQ29("A2");
                    UGoogleAnalytics.with(this).setGoToDiffChannel("호텔예약");
                }
                break;

            case R.id.btn_wallet_mall_education://온라인 어학
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 온라인 어학", moduleName);
                if (checkLogin()) {
                    requestVMQ29("A6");
                    UGoogleAnalytics.with(this).setGoToDiffChannel("온라인 어학");
                }
                break;

            case R.id.btn_store_u_shop_menu://u+ shop
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+Shop", moduleName);
                Intent intent;
                // Opens the URL from the string resource in whichever app handles ACTION_VIEW,
                // with no login check.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.uplus_shop_url)));
                startActivity(intent);
                UGoogleAnalytics.with(this).setGoToDiffChannel("U+Shop");
                break;

            case R.id.btn_kok_menu://u+kok
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : U+콕", moduleName);
                if (checkLogin()) {
                    // The rid is written only when it is not fixed, while the lrid is overwritten
                    // with the same value on every tap before the launcher runs.
                    if (!UPreference.getInstance().isKokRidFixed()) {
                        UPreference.getInstance().setKokRid("AD_MBS4");
                    }
                    UPreference.getInstance().setKokLrid("AD_MBS4");
                    KokShopLauncher.goKokShop(mContext, "KOK_ENTER", null, null);
                    UGoogleAnalytics.with(this).setGoToDiffChannel("U+콕");
                }
                break;

            case R.id.btn_menu_coupon:
                goMenuPage(CouponActivity.class);
                break;


        }
    }


    /**
     * 원하는 페이지로 이동
     *
     * @param onMovePage 이동할 클래스 페이지
     */
    private void goMenuPage(Class onMovePage) {
        // Passes a null bundle, so the intent carries only the key_page_move flag.
        goMenuPage(onMovePage, null);
    }

    /**
     * bundle 데이터를 넘겨준다.
     *
     * @param onMovePage 이동할 클래스
     * @param bundle     전달할 데이터 bundle
     */
    private void goMenuPage(Class onMovePage, Bundle bundle) {
        // Every page opened this way gets key_page_move = true; the bundle's extras are merged
        // only when it is non-null.
        Intent intent = new Intent(mContext, onMovePage);
        intent.putExtra("key_page_move", true);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * VMQ29 요청
     *
     * @param VMQ29Code 어플리케이션 코드
     */
    private void requestVMQ29(String VMQ29Code) {
        // The dialog shown here is dismissed only in the VMQ29 branches of onResponseSuccess and
        // onResponseError.
        showProgressDialog(false);
        NetworkController.getInstance().requestVMQ29(this, VMQ29Code);

    }

    /**
     * 비회원이면 가입 팝업을 띄운다.
     *
     * @return 회원이면 true
     */
    private boolean checkLogin() {
        // Non-members see the join popup and the caller's action is skipped; every other state
        // counts as logged in.
        if (DisplayUtil.isMemberNone()) {
            showJoinPopup();
            return false;
        }
        return true;
    }

    @Override
    public void onResponseSuccess(String tag, Object requestParams, Object response) {
        // Only the VMQ29 tag is handled. The dialog is dismissed first, then the VMQ29 part is
        // taken out of the NfcSgwData response.
        if ("VMQ29".equals(tag)) {
            dismissProgressDialog();
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            VMQ29Data vmq29Data = (VMQ29Data) nfcSgwData.getData("VMQ29");
            // The code is compared as the string 200; any other code shows the server message as a
            // toast.
            if ("200".equals(vmq29Data.getCode())) {

                String extCardAble = vmq29Data.getExtCardAble();
                Bundle bundle = new Bundle();
                // Expects requestParams to be a Bundle holding ExtCardCode, LinkChannelType and
                // UrlString; each missing key reads as null.
                Bundle value = (Bundle) requestParams;
                String extCardCode = value.getString("ExtCardCode");
                String linkChannelType = value.getString("LinkChannelType");
                String returnUrl = value.getString("UrlString");

                // For the members shop, only extCardAble 00 leads to the guide screen; every other
                // value, including null, goes to the bridge with the user info.
                if ("SP".equals(extCardCode)) {
                    ///멤버스샵인 경우.
                    if (TextUtils.equals(extCardAble, "00")) {
                        // 멤버스 샵 최초 접근
                        // 제휴 가입 화면 으로. 이동
                        bundle.putString("key_members_shop_guide_url", vmq29Data.getExtNotiImg());

                        ///가입 신청 할 필요가 있을 때 제휴몰 가입. 정보 입력 화면 으로. 이동 기능 추가.
                        if (vmq29Data.getChkSubInfo() != null && "Y".equals(vmq29Data.getChkSubInfo())) {
                            // Set only when chkSubInfo is exactly Y; otherwise the key is absent
                            // from the bundle.
                            bundle.putBoolean("key_members_shop_need_signup_info", true);
                        }
                        bundle.putString("key_members_shop_linkchannel_type", linkChannelType);
                        bundle.putString("UrlString", returnUrl);
                        goMenuPage(MembersShopGuideActivity.class, bundle);

                    } else {
                        //멤버스샵 브릿지 페이지로 이동
                        bundle.putString("key_members_shop_userinfo", vmq29Data.getUserInfo());
                        goMenuPage(MembersShopBridgeActivity.class, bundle);
                    }
                } else {
                    //멤버스샵이 아닌 경우(제휴몰) 브릿지 페이지로 이동
                    //최초접근의 경우 가이드 페이지로 이동

                    if (TextUtils.equals(extCardAble, "00") || TextUtils.equals(extCardAble, "40")) {
                        // Other malls treat both 00 and 40 as guide cases, so 40 reaches the guide
                        // here while under SP it would reach the bridge. extCardAble is passed
                        // along, so the guide screen can tell the two apart.
                        bundle.putString("key_affiliate_mall_extcard_code", extCardCode);
                        bundle.putString("key_affiliate_mall_guide_url", vmq29Data.getExtNotiImg());

                        if (vmq29Data.getChkSubInfo() != null && "Y".equals(vmq29Data.getChkSubInfo())) {
                            bundle.putBoolean("key_affiliate_mall_need_signup_info", true);
                        }
                        bundle.putString("key_affiliate_mall_linkchannel_type", linkChannelType);
                        bundle.putString("key_affiliate_mall_return_url", returnUrl);
                        bundle.putString("key_affiliate_mall_need_etc", vmq29Data.getNeedEtc());
                        bundle.putString("key_affiliate_mall_member_status_msg", vmq29Data.getStatusMessage());
                        bundle.putString("key_affiliate_mall_extcard_able", extCardAble);

                        goMenuPage(AffiliateMallGuideActivity.class, bundle);


                    } else {
                        //일반적 적인 경우 브릿지 페이지로 이동
                        bundle.putString("key_affiliate_mall_userinfo", vmq29Data.getUserInfo());
                        // The bridge gets only the user info and card code; the link channel and
                        // return URL are used only on the guide path.
                        bundle.putString("key_affiliate_mall_extcard_code", extCardCode);
                        goMenuPage(AffiliateMallBridgeActivity.class, bundle);
                    }
                }


            } else {
                //실패 시 나타나는 토스트처리
                showToast(vmq29Data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String tag, Object requestParams, VolleyError volleyError) {
        if ("VMQ29".equals(tag)) {
            // Network failures dismiss the progress dialog and show a one-button dialog with the
            // message NetworkUtil derives from the tag and error.
            dismissProgressDialog();
            DialogFactory.newOneButtonDialog(mContext, NetworkUtil.getErrorMessage(mContext, tag, volleyError), null).show();
        }
    }

}
