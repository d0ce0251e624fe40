/*
 * Home screen activity. On creation it sets up the action bar, the drawer and the slide panel,
 * registers the home-screen analytics labels, and sends the VGA20, VGQ55 and VAQ12 requests,
 * passing itself. Responses come back through onResponseSuccess, which dispatches on the API name.
 * VGA20 decrypts and stores the user name and shows it in the slide fragment. VGQ55 sets the slide
 * fragment's discount switch. VAQ12 shows or hides the new-notification badge and saves that
 * state, which onResume reapplies. Action-bar taps refresh membership or open the side menu, and
 * back closes that menu first.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ12Data;
import com.fensatra.membership.smart.network.data.VGA20Data;
import com.fensatra.membership.smart.network.data.VGQ55Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.membership.MembershipFragment;
import com.fensatra.membership.smart.util.LogicCrypto;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FourteenHomeActivity extends BaseHomeActivity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourteen_home);

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.REFRESH_LOGO_LNB, R.string.uplus_membership, -1, R.color.white);

        // These fields are not declared in this class. They are assigned only after
        // setContentView, since findViewById returns null before the layout is inflated.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slideFragment = findViewById(R.id.fm_slide);

        mContext = this;
        // All seven common params get the same home label before setAppScreenView, so the screen
        // view is logged with those labels already set.
        UGoogleAnalytics.with(this).setCommonParams("screen_info","홈메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group","홈메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","홈메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","홈메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","홈메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","홈메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","홈메인");
        UGoogleAnalytics.with(mContext).setAppScreenView("홈메인");

        // The requests are sent before checkIntentData, and their results arrive later through
        // onResponseSuccess.
        requestCommonApi();

        checkIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the badge from the flag saved by the last VAQ12 response, so returning to this
        // screen shows it without waiting for a new request.
        if (UPreference.getInstance().getNewNotificationMessage()) {
            findViewById(R.id.iv_btn_noti_new).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_btn_noti_new).setVisibility(View.GONE);
        }
    }

    private void requestCommonApi() {
        //유저이름 조회
        NetworkController.getInstance().requestVGA20(this,"","","");
        //멤버십 할인 동의 확인
        NetworkController.getInstance().requestVGQ55(this);


        // Sends the stored last lookup time; the response's searchCnt then decides whether the
        // badge is shown.
        String notificationLookupTime = UPreference.getInstance().getNotificationLookupTime();
        NetworkController.getInstance().requestVAQ12(this, notificationLookupTime); //신규메세지 체크
    }

	private void checkIntentData() {
        // Always called with null here.
        checkServicePopup(null);
	}

    @Override
    public void onActionBarClick(int index) {
        switch (index) {
            // Left action-bar event: asks the membership fragment to reload, and does nothing if
            // that fragment is absent.
            case ActionBarView.ACTION_EVENT_LEFT:
                MembershipFragment fragment = getMembershipFragment();
                if (fragment != null) {
                    fragment.requestMembership();
                }
                break;
            case ActionBarView.ACTION_EVENT_RIGHT:
                openLnb();
                break;
        }
    }

    private MembershipFragment getMembershipFragment() {
        // findFragmentById returns null when no fragment with this id is attached; callers in this
        // class check for null before using the result.
        return (MembershipFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_membership);
    }

    /**
     * 메인 fragment에서 새로고침 요청이 있을시 서버에서 로딩 요청.
     */
    public void requestRefresh() {
        MembershipFragment fragment = getMembershipFragment();
        if (fragment != null) {
            fragment.requestRefresh();
        }
    }

    /**
     * LnB 메뉴가 열려있을때에는 backkey로 lnb를 닫는다.
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open side menu; only when it is closed does the default back
        // behavior run.
        if (isOpenLnb()) {
            closeLnb();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void moveTab(String tabName) {

    }

    private FourteenSlideFragment getSlideFragment() {
        return (FourteenSlideFragment) getSupportFragmentManager().findFragmentById(R.id.fm_slide);
    }

    @Override
    public void onResponseSuccess(String apiName, Object reqData, Object response) {
        // The base class handles the response first, then this method adds the per-API handling.
        super.onResponseSuccess(apiName, reqData, response);
        if ("VGA20".equals(apiName)) {

            // The response is an NfcSgwData wrapper, and the payload is taken out under the same
            // API name as its key.
            VGA20Data data = (VGA20Data) ((NfcSgwData)response).getData("VGA20");
            String code = data.getCode();
            if ("200".equals(code)) {
                String userName = "";
                try {
                    // The user name is decrypted with a key made from the response's header token
                    // and then URL-decoded as UTF-8. If decoding throws
                    // UnsupportedEncodingException, an empty name is stored.
                    userName = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(data.getHeaderToken()), data.getUserName());
                    userName = URLDecoder.decode(userName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    userName = "";
                }
                preference.setUserName(userName);

                FourteenSlideFragment fragment = getSlideFragment();
                // The fragment gets the name read back from preference, not the local variable.
                fragment.setUserInfo(preference.getUserName());
            }

        } else if ("VGQ55".equals(apiName)) {
            VGQ55Data data = (VGQ55Data) ((NfcSgwData)response).getData("VGQ55");
            String code = data.getCode();
            if ("200".equals(code)) {
                // TextUtils.equals is null-safe, so a missing flag takes the false branch like any
                // value other than "Y".
                if(TextUtils.equals(data.getAlramYn(),"Y")){
                    FourteenSlideFragment fragment = getSlideFragment();
                    fragment.setMemberShipDiscount(true);
                }else{
                    FourteenSlideFragment fragment = getSlideFragment();
                    fragment.setMemberShipDiscount(false);
                }
            } else {
                // A non-200 VGQ55 result shows the server's message; non-200 results for the other
                // two APIs are not handled here.
                showToast(data.getMessage());
            }
        } else if ("VAQ12".equals(apiName)) {
            VAQ12Data data = (VAQ12Data) ((NfcSgwData)response).getData("VAQ12");
            String code = data.getCode();
            if ("200".equals(code)) {
                // Defaults to 0, and any parse failure, including a null count, keeps it there.
                // For example, "3" shows the badge, while "0", "abc" or null hide it.
                int searchCnt = 0;
                try
                {
                    searchCnt = Integer.parseInt(data.getSearchCnt());
                }
                catch(Exception NumberFormatException){
                    //문자가 int 타입이 아닐 경우에는 오류가 발생.
                }
                if (searchCnt >0) {
                    findViewById(R.id.iv_btn_noti_new).setVisibility(View.VISIBLE);
                    // The flag is saved so that onResume can restore the same badge state later.
                    UPreference.getInstance().setNewNotificationMessage(true);
                } else {
                    findViewById(R.id.iv_btn_noti_new).setVisibility(View.GONE);
                    UPreference.getInstance().setNewNotificationMessage(false);
                }
            }
        }
    }

    //서버 오류
    @Override
    public void onResponseError(String apiName, Object obj, VolleyError error) {
        super.onResponseError(apiName, obj, error);
    }
}
