/*
 * Shows the signed-in user's notification list and routes a tapped notification to the screen its
 * type points to. On create it requests VAQ11 with this activity as listener; the success callback
 * records the server lookup time in UPreference and hands the items, with the previous lookup
 * time, to NotificationAdapter, which marks newer items as new. Row taps come back through
 * onItemClick, which opens a screen or, for banner-type items, goes through targetMove. Some
 * banner targets first query VMQ29 to decide between a guide and a bridge screen. Each click and
 * navigation is also reported to UGoogleAnalytics with the common parameters built in
 * setDefaultCommonParam.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ11Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.event.EventDetailActivity;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.notice.NoticeDetailActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Implements OnActionItemListener so NotificationAdapter can report row clicks back to this
 * screen.
 */
public class NotificationActivity extends BaseActivity implements OnActionItemListener {

    private Context mContext;
    private NotificationAdapter mAdapter;
    private RecyclerView mRvNotification;
    private View mNoData;
    /**
     * False until the first onResume has passed, so the refresh in onResume runs only when the
     * user returns to an already created screen.
     */
    private boolean mIsResume = false;

    /**
     * Common analytics parameters, filled once in setDefaultCommonParam and sent with every click
     * event in onItemClick.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        mContext = this;

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_NO_LINE_TYPE_2, R.string.notification);
        // The right text button stays disabled until setData receives a non-empty list.
        mActionbar.setEnableRightTxtBtn(false);

        mNoData = findViewById(R.id.ll_nodata);

        // The activity is both the adapter's context and its click listener.
        mAdapter = new NotificationAdapter(this, this);
        mRvNotification = (RecyclerView) findViewById(R.id.rv_notification);
        mRvNotification.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvNotification.setAdapter(mAdapter);

        // 상단 신규 새알림 표시 제거
        UPreference.getInstance().setNewNotificationMessage(false);

        // The dialog is dismissed in both onResponseSuccess and onResponseError, since
        // requestVAQ11 reports back to this activity through those callbacks.
        showProgressDialog(true);
        NetworkController.getInstance().requestVAQ11(this);

        // GA4 기본 커먼 파라미터 설정
        setDefaultCommonParam();

        // Logged after setDefaultCommonParam so the screen view carries the common parameters just
        // set.
        UGoogleAnalytics.with(mContext).setAppScreenView("알림");
    }

    /**
     * Puts the same seven keys into the local map and into the analytics common parameters, all
     * with the screen name "알림" as value.
     */
    private void setDefaultCommonParam() {
        hashMap.put("screen_info", "알림");
        hashMap.put("content_group", "알림");
        hashMap.put("content_group_level_1", "알림");
        hashMap.put("content_group_level_2", "알림");
        hashMap.put("content_group_level_3", "알림");
        hashMap.put("content_group_level_4", "알림");
        hashMap.put("content_group_level_5", "알림");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "알림");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "알림");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "알림");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "알림");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "알림");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "알림");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "알림");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from a detail screen, the stored lookup time is already the latest server time
        // saved in onResponseSuccess, so rebinding with it clears the new badge on items the list
        // has already shown.
        if (mIsResume) {
            String svrTime = UPreference.getInstance().getNotificationLookupTime();
            mAdapter.refreshServerTime(svrTime);
        }
        mIsResume = true;
    }

    /**
     * An empty list hides the RecyclerView and keeps the right button off; the adapter is only
     * given data when at least one item exists.
     */
    private void setData(List<VAQ11Data.List.Item> itemList, String svrTime) {
        if (itemList.size() == 0) {
            mActionbar.setEnableRightTxtBtn(false);
            mRvNotification.setVisibility(View.GONE);
        } else {
            mActionbar.setEnableRightTxtBtn(true);
            mRvNotification.setVisibility(View.VISIBLE);
            mAdapter.setData(itemList, svrTime);
        }
    }

    @Override
    public void onResponseSuccess(String cmd, Object request, Object result) {
        super.onResponseSuccess(cmd, request, result);
        dismissProgressDialog();

        // Only VAQ11 responses are handled here; other commands just pass through to the base
        // class.
        if ("VAQ11".equals(cmd)) {
            VAQ11Data data = (VAQ11Data) ((NfcSgwData) result).getData("VAQ11");
            // Only a "200" code is treated as success; any other code shows the no-data view.
            if ("200".equals(data.getCode())) {
                // 알림 정보
                VAQ11Data.List list = data.getList();
                // The count arrives as a string and is compared after trimming, so " 0" also
                // counts as empty.
                if (!list.getAttribute().getCount().trim().equals("0")) {// 알림 리스트가 있는 경우
                    String svrTime = "";
                    // 서버 조회 시간
                    VAQ11Data.Detail detailData = data.getDetail();
                    // The previous lookup time is read before it is overwritten, so the adapter
                    // marks items registered after the last visit. If no detail comes back,
                    // svrTime stays "" and the adapter treats every item as new.
                    if (detailData != null) {
                        svrTime = UPreference.getInstance().getNotificationLookupTime();
                        UPreference.getInstance().setNotificationLookupTime(detailData.getSvrTime());
                    }
                    setData(list.getContents(), svrTime);
                } else {
                    // no data
                    showNoData();
                }
            } else {
                // no data
                showNoData();
            }
        }
    }

    @Override
    public void onResponseError(String cmd, Object request, VolleyError error) {
        super.onResponseError(cmd, request, error);
        // The message is built from the application context, independent of this activity.
        showToast(NetworkUtil.getErrorMessage(UPayApplication.getContext(), cmd, error));
        dismissProgressDialog();

        // Only a VAQ11 failure switches to the no-data view; the toast is shown for any command.
        if ("VAQ11".equals(cmd)) {
            showNoData();
        }
    }

    @Override
    public void onItemClick(int type, Object... bundle) {
        // The adapter always passes the bound item as the first argument.
        VAQ11Data.List.Item item = (VAQ11Data.List.Item) bundle[0];

        // Sends the common parameters together with the item's title as the click label.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + item.getTitle(), "알림");

        // 1은 타겟팅 액션
        if (type == OnActionItemListener.ACTION_GO_DETAIL) {
            // 리스트 타입별 처리
            // 10 : 배너 타겟 링크 이동
            if (TextUtils.equals(item.getType(), "10")) {
                // Banner-type notifications are wrapped in BannerData so they share the
                // target-link handling in targetMove.
                BannerData bannerData = new BannerData(item);
                targetMove(mContext, bannerData);
            }
            // 20 : 멤버십 이동
            else if (TextUtils.equals(item.getType(), "20")) {
                startActivity(new Intent(mContext, UMembershipActivity.class));
            }
            // 30 : 내결제 이동
            else if (TextUtils.equals(item.getType(), "30")) {
                startActivity(new Intent(mContext, PaymentActivity.class));
            } else if (TextUtils.equals(item.getType(), "40")) {
                // The event view is logged with the title as both name fields and the content id
                // as the event id before the detail screen opens.
                UGoogleAnalytics.with(UPayApplication.getContext()).setGoToEvent(item.getTitle(), item.getTitle(), "", "", item.getContentsId(), "알림");
                Intent intent = new Intent(mContext, EventDetailActivity.class);
                intent.putExtra("key_event_id", item.getContentsId());
                intent.putExtra("key_event_name", item.getTitle());
                startActivity(intent);
            } else if (TextUtils.equals(item.getType(), "50")) {
                Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                // For notices, the content id is used as the notice id.
                intent.putExtra("key_notice_id", item.getContentsId());
                startActivity(intent);
            }
        }
    }

    /**
     * 해당 링크로 이동하는 함수
     */
    private void targetMove(Context context, BannerData bannerData) {
        // Chooses the navigation by the banner's target type; any type not matched below opens
        // nothing but is still logged.
        String nextTargetType = bannerData.getTargetType();
        UGoogleAnalytics.with(UPayApplication.getContext()).setGoToEvent(bannerData.getEventName(), bannerData.getEventName(), bannerData.getTargetType(), bannerData.getEndDate(), bannerData.getEventId(), "알림");

        if ("10".equals(nextTargetType)
                || "30".equals(nextTargetType)) {
            // 10, 30 : 내부 링크 이동
            Bundle bundle = new Bundle();
            // Marks the internal link call as coming from this screen with the value "2".
            bundle.putString("key_call_from", "2");
            DisplayUtil.goInternalTargetLink(mContext, bannerData.getTargetType()
                    , bannerData.getTargetContentType(), bannerData.getTargetContentId(), bannerData.getTargetContentName(), bundle);
        } else if ("20".equals(nextTargetType)) {
            DisplayUtil.goExternalTargetLink(mContext, bannerData.getTargetLinkType()
                    , bannerData.getTargetLinkWebUrl(), bannerData.getTargetLinkAppType()
                    , bannerData.getTargetLinkAppUrl(), bannerData.getTargetLinkAppPackage());
        } else if ("40".equals(nextTargetType)) {
            // Non-members get the join popup from checkLogin and no request is sent.
            if (checkLogin()) {
                showProgressDialog(false);
                // Queries VMQ29 with the card code "SP", the channel "20" and the banner's web
                // URL. The callback reads these values back from the request Bundle instead of
                // capturing locals.
                NetworkController.getInstance().requestVMQ29(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String cmd, Object request, Object result) {
                        dismissProgressDialog();
                        if ("VMQ29".equals(cmd)) {
                            VMQ29Data mbrJoinMgrInfo = (VMQ29Data) ((NfcSgwData) result).getData("VMQ29");

                            if ("200".equals(mbrJoinMgrInfo.getCode())) {
                                final String extCardAble = mbrJoinMgrInfo.getExtCardAble();//권한 내용
                                final Bundle bundle = (Bundle) request;
                                final String extCardCode = bundle.getString("ExtCardCode");//멤버십구분값
                                final String linkChannelType = bundle.getString("LinkChannelType");//서브채널
                                final String urlString = bundle.getString("UrlString");//가입안내URL
                                // Only the "SP" card code leads to a screen; any other code
                                // returned in the Bundle opens nothing.
                                if ("SP".equals(extCardCode)) {
                                    if (TextUtils.equals(extCardAble, "00")) {
                                        // 00 : 가입 안내
                                        Intent intent = new Intent(context, MembersShopGuideActivity.class);
                                        intent.putExtra("key_members_shop_guide_url", mbrJoinMgrInfo.getExtNotiImg());
                                        // The signup-info flag is added only when ChkSubInfo is
                                        // exactly "Y"; otherwise the extra is absent.
                                        if (mbrJoinMgrInfo.getChkSubInfo() != null && "Y".equals(mbrJoinMgrInfo.getChkSubInfo())) {
                                            intent.putExtra("key_members_shop_need_signup_info", true);
                                        }
                                        intent.putExtra("key_members_shop_linkchannel_type", linkChannelType);
                                        intent.putExtra("key_members_shop_deep_url"
                                                , urlString);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, MembersShopBridgeActivity.class);
                                        intent.putExtra("key_members_shop_userinfo", mbrJoinMgrInfo.getUserInfo());
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                // A non-"200" code shows the server's message; a transport error
                                // only closes the dialog.
                                showToast(mbrJoinMgrInfo.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onResponseError(String cmd, Object request, VolleyError error) {
                        dismissProgressDialog();
                    }
                }, "SP", "20",bannerData.getTargetLinkWebUrl());
            }
        } else if ("50".equals(nextTargetType)) {
            if (checkLogin()) {
                showProgressDialog(false);
                // The card code comes from the banner itself and is sent with no URL, unlike the
                // "40" branch.
                final String extCardCode = bannerData.getExtCardCode();
                NetworkController.getInstance().requestVMQ29(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String cmd, Object request, Object result) {
                        dismissProgressDialog();
                        if ("VMQ29".equals(cmd)) {
                            VMQ29Data mbrJoinMgrInfo = (VMQ29Data) ((NfcSgwData) result).getData("VMQ29");

                            if ("200".equals(mbrJoinMgrInfo.getCode())) {
                                final String extCardAble = mbrJoinMgrInfo.getExtCardAble();
                                Bundle bundle = (Bundle) request;
                                String extCardCode = bundle.getString("ExtCardCode");
                                String linkChannelType = bundle.getString("LinkChannelType");
                                String urlString = bundle.getString("UrlString");


                                // Availability "00" or "40" opens the guide screen and "10" opens
                                // the bridge screen; any other value leaves the user on this
                                // screen after the dialog closes.
                                if (TextUtils.equals(extCardAble, "00") || TextUtils.equals(extCardAble, "40")) {

                                    Intent intent = new Intent(context, AffiliateMallGuideActivity.class);
                                    intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                                    intent.putExtra("key_affiliate_mall_guide_url", mbrJoinMgrInfo.getExtNotiImg());
                                    if (mbrJoinMgrInfo.getChkSubInfo() != null && "Y".equals(mbrJoinMgrInfo.getChkSubInfo())) {
                                        intent.putExtra("key_affiliate_mall_need_signup_info", true);
                                    }
                                    intent.putExtra("key_affiliate_mall_linkchannel_type", linkChannelType);
                                    intent.putExtra("key_affiliate_mall_return_url", urlString);
                                    intent.putExtra("key_affiliate_mall_need_etc", mbrJoinMgrInfo.getNeedEtc());
                                    intent.putExtra("key_affiliate_mall_member_status_msg", mbrJoinMgrInfo.getStatusMessage());
                                    // The availability value is forwarded so the guide screen can
                                    // tell the "00" case from the "40" case.
                                    intent.putExtra("key_affiliate_mall_extcard_able", extCardAble);
                                    startActivity(intent);

                                } else if (TextUtils.equals(extCardAble, "10")) {
                                    Intent intent = new Intent(context, AffiliateMallBridgeActivity.class);
                                    intent.putExtra("key_affiliate_mall_userinfo", mbrJoinMgrInfo.getUserInfo());
                                    intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                                    startActivity(intent);
                                }
                            } else {
                                showToast(mbrJoinMgrInfo.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onResponseError(String cmd, Object request, VolleyError error) {
                        dismissProgressDialog();
                    }
                }, extCardCode,"20",null);
            }
        } else if ("60".equals(nextTargetType)) {
            if (checkLogin()) {
                // Opens KokShop with the entry code "KOK_ENTER" and the banner's web URL, for
                // members only.
                KokShopLauncher.goKokShop(context, "KOK_ENTER", null, bannerData.getTargetLinkWebUrl());
            }
        }
    }

    /**
     * Returns true for members; for others it shows the join popup and returns false, so callers
     * skip navigation.
     */
    private boolean checkLogin() {
        if (!DisplayUtil.isMember()) {
            showJoinPopup();
            return false;
        }
        return true;
    }

    /**
     * Hides the list and shows the placeholder; setData never shows this placeholder.
     */
    private void showNoData() {
        mRvNotification.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

}
