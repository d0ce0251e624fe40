/*
 * Menu panel for the home screen: it shows the user's name, opens the menu screens and the phone
 * dialer, and drives a switch for membership discount approval alerts. Each button click first
 * records an analytics click event with the shared parameter map built in setDefaultCommonParam,
 * then navigates. Turning the switch on sends a VGA35 request right away; turning it off asks for
 * confirmation first. The request's success or error callback then either keeps the new switch
 * state or flips it back. The host must be a FourteenHomeActivity for the refresh and local toast
 * paths, and a BaseActivity for the progress dialog and response toasts.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.coupon.CouponFourteenActivity;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.ui.notice.NoticeActivity;
import com.fensatra.membership.smart.ui.setting.SettingActivity;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;

public class FourteenSlideFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private ScrollView mScrollView;

    private TextView mTvUserName;
    private TextView mTvWelcome;
    private Switch mAlarmSwitchDiscountApproval;

    private Context mContext;

    private int hiddenOpenCnt;
    private long mLastClickHiddenInterval;

    /**
     * Analytics parameters passed with every click event; setDefaultCommonParam puts the same
     * seven keys each time the view is created, so repeated creation overwrites entries rather
     * than adding them.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Module label attached to every click event; empty until setDefaultCommonParam sets it.
     */
    private String moduleName = "";


    public static Fragment newInstance() {
        return new FourteenSlideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fourteen_slide, container, false);

        mScrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);

        mTvUserName = (TextView) rootView.findViewById(R.id.tv_user_name);
        mTvWelcome = (TextView) rootView.findViewById(R.id.tv_welcome);

        rootView.findViewById(R.id.btn_refresh).setOnClickListener(this);
        rootView.findViewById(R.id.btn_noti).setOnClickListener(this);
        rootView.findViewById(R.id.btn_setting).setOnClickListener(this);

        rootView.findViewById(R.id.btn_menu_coupon).setOnClickListener(this);
        rootView.findViewById(R.id.btn_menu_event).setOnClickListener(this);
        rootView.findViewById(R.id.btn_menu_notice).setOnClickListener(this);
        rootView.findViewById(R.id.btn_menu_customer_center).setOnClickListener(this);

        mAlarmSwitchDiscountApproval = (Switch) rootView.findViewById(R.id.sw_setting_alarm);
        mAlarmSwitchDiscountApproval.setOnClickListener(this);

        // Assigned before setDefaultCommonParam, which builds its analytics call from mContext.
        mContext = getContext();

        setDefaultCommonParam();

        return rootView;
    }

    /**
     * Refreshes the shared analytics parameters and puts the same screen label under every screen
     * and content-group key, so every click from this panel reports the same location.
     */
    private void setDefaultCommonParam() {

        UGoogleAnalytics.with(mContext).setCommonParams();

        moduleName = "lnb menu";

        hashMap.put("screen_info", "홈 메인");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
    }

    /**
     * Must run after onCreateView, since both text views are null until then. A null or empty name
     * hides the name line and shows the no-name welcome; otherwise the name fills the
     * user_name_tail format string and the regular welcome is shown.
     */
    public void setUserInfo(String name) {
        ULog.debug("setUserInfo(" + name + ")");

        if (TextUtils.isEmpty(name)) {
            mTvUserName.setVisibility(View.GONE);
            mTvWelcome.setText(getString(R.string.welcome_noname));
        } else {
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(String.format(
                    getString(R.string.user_name_tail), name));
            mTvWelcome.setText(getString(R.string.welcome));

        }
    }

    /**
     * setChecked does not fire the click listener, so syncing the switch from outside sends no
     * VGA35 request and records no analytics event.
     */
    public void setMemberShipDiscount(boolean isEnabled) {
        mAlarmSwitchDiscountApproval.setChecked(isEnabled);
    }

    /**
     * Casts the host to FourteenHomeActivity; any other host throws ClassCastException.
     */
    private void showToast(String msg) {
        ((FourteenHomeActivity)getActivity()).showToast(msg);
    }

    /**
     * 멤버십 할인 혜택
     *
     * @param agreeDiscount 서비스 이용 동의 여부
     * @param pushAgree 멤버십 할인 혜택 알림 동의 여부
     */
    private void requestVGQ35(boolean agreeDiscount, boolean pushAgree) {
        ((BaseActivity)getActivity()).showProgressDialog(true);
        // The progress dialog shown above is dismissed in onResponseSuccess or onResponseError for
        // VGA35. The booleans go out as "Y"/"N": the service agreement, then a fixed "N", then the
        // alert agreement, with this fragment as the listener.
        NetworkController.getInstance().requestVGA35(this, agreeDiscount ? "Y" : "N", "N", pushAgree ? "Y" : "N", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                ((FourteenHomeActivity)getActivity()).closeLnb();
                break;
            case R.id.btn_refresh:
                ((FourteenHomeActivity)getActivity()).requestRefresh();
                break;
            case R.id.btn_noti:
                // 모든 앱 이벤트 : 클릭 이벤트 전송
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "공지사항", "컨텐츠 : 알림", moduleName);
                startActivity(new Intent(getContext(), NotificationActivity.class));
                break;
            case R.id.btn_setting:
                // 모든 앱 이벤트 : 클릭 이벤트 전송
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "설정", "컨텐츠 : 설정", moduleName);
                goMenuPage(SettingActivity.class);
                break;
            case R.id.btn_menu_coupon:
                // 모든 앱 이벤트 : 클릭 이벤트 전송
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "쿠폰", "컨텐츠 : 쿠폰", moduleName);
                goMenuPage(CouponFourteenActivity.class);
                break;
            case R.id.btn_menu_event:
                // 모든 앱 이벤트 : 클릭 이벤트 전송
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "이벤트", "컨텐츠 : 이벤트", moduleName);
                goMenuPage(EventActivity.class);
                break;
            case R.id.btn_menu_notice:
                // 모든 앱 이벤트 : 클릭 이벤트 전송
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "공지사항", "컨텐츠 : 공지사항", moduleName);
                goMenuPage(NoticeActivity.class);
                break;
            case R.id.btn_menu_customer_center:
                // 모든 앱 이벤트 : 클릭 이벤트 전송
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "고객센터", "컨텐츠 : 고객센터", moduleName);
                callCustomerCenter();
                break;
            // The switch toggles its own checked state before onClick runs, so isChecked here
            // already holds the state the user just chose.
            case R.id.sw_setting_alarm:
                if (mAlarmSwitchDiscountApproval.isChecked()) {
                    // 모든 앱 이벤트 : 클릭 이벤트 전송
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "멤버십 승인 알림 ON", "컨텐츠 : 멤버십 승인 알림 ON", moduleName);
                    // Both arguments are the same checked value (true here), so the request
                    // carries "Y", "N", "Y".
                    requestVGQ35(mAlarmSwitchDiscountApproval.isChecked(), mAlarmSwitchDiscountApproval.isChecked());
                } else {
                    // 모든 앱 이벤트 : 클릭 이벤트 전송
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "멤버십 승인 알림 OFF", "컨텐츠 : 멤버십 승인 알림 OFF", moduleName);
                    // Turning off sends nothing yet; the popup decides whether to send the request
                    // or put the switch back on.
                    showAutoDiscountPopup();
                }
                break;
        }
    }

    private void callCustomerCenter() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        String tel = "114";
        Uri telUri = Uri.parse("tel:" + tel);
        startActivity(new Intent(Intent.ACTION_DIAL, telUri));
    }

    private void showAutoDiscountPopup() {
        DialogFactory.newTwoButtonDialog(
                getActivity(),
                null,
                getString(R.string.setting_alarm_discount_approval_confirm_fourteen),
                R.string.cancel,
                R.string.confirm,
                new OnDialogEventListener() {

                    @Override
                    public void onDialogButtonClick(int requestId, int button, Object data) {
                        // The right (confirm) button sends both agreements as "N"; any other
                        // button re-checks the switch, undoing the off toggle without contacting
                        // the server.
                        if (button == DialogConstant.BUTTON_RIGHT) {
                            requestVGQ35(false, false);
                        } else {
                            mAlarmSwitchDiscountApproval.setChecked(true);
                        }
                    }
                }).show();
    }

    private void goMenuPage(Class targetClass) {
        // Launches targetClass from the host activity with a plain intent and no extras.
        Intent intent = new Intent(getActivity(), targetClass);
        getActivity().startActivity(intent);
    }


    @Override
    public void onResponseSuccess(String requestId, Object request, Object response) {
        // Responses that arrive while the host activity is finishing, or after the fragment has
        // been detached, are dropped, and so is the dismissal of the progress dialog.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Only VGA35 responses are handled here.
        if ("VGA35".equals(requestId)) {
            final ResultData rd = ((NfcSgwData) response).getData("VGA35");
            // On code "200" the switch keeps its new state; only an on state gets the SMS
            // confirmation dialog, and turning off succeeds silently.
            if ("200".equals(rd.getCode())) {
                if (mAlarmSwitchDiscountApproval.isChecked()) {
                    DialogFactory.newOneButtonDialog(getActivity(),
                            null,
                            getString(R.string.setting_alarm_discount_approval_confirm_sms),
                            null).show();
                }
            } else {
                // Any other code means the change was refused: inverting the switch restores the
                // state from before the click (turned on goes back off), and the server's message
                // is shown.
                mAlarmSwitchDiscountApproval.setChecked(!mAlarmSwitchDiscountApproval.isChecked());
                ((BaseActivity) getActivity()).showToast(rd.getMessage());
            }
            ((BaseActivity)getActivity()).dismissProgressDialog();
        }

    }

    @Override
    public void onResponseError(String requestId, Object request, VolleyError error) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Only VGA35 flips the switch back; the error toast and progress dismissal after this
        // block run for every request ID.
        if ("VGA35".equals(requestId)) {
            // The switch was toggled before the request, so inverting it restores the state
            // from before the click.
            mAlarmSwitchDiscountApproval.setChecked(!mAlarmSwitchDiscountApproval.isChecked());
        }
        ((BaseActivity) getActivity()).showToast(NetworkUtil.getErrorMessage(getActivity(), requestId, error));
        ((BaseActivity)getActivity()).dismissProgressDialog();
    }
}
