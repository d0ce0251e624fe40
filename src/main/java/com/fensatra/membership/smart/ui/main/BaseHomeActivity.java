/*
 * Base activity for the app's menu screens that carry a left drawer. onCreate sets up the shared
 * preference and database handles, and onDestroy tears down the refresh receiver, both Glide
 * caches and the network cache. Launch-intent extras and preference flags build a queue of popups:
 * the head dialog is shown, and each dialog's listener calls showNextServicePopup to drop it and
 * show the next. Push payloads, URI schemes and widget or extras bundles are all reduced to an
 * action code, which checkExternalLinkDataCommon gates by membership, payment and telecom status
 * and then routes to a screen. Subclasses implement moveTab and assign drawerLayout and
 * slideFragment for the drawer methods to act.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ06Data;
import com.fensatra.membership.smart.network.data.VGQ26Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.arshop.ARShopActivity;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.brand.BrandListActivity;
import com.fensatra.membership.smart.ui.center.AgreementSettingActivity;
import com.fensatra.membership.smart.ui.center.CustomerCenterActivity;
import com.fensatra.membership.smart.ui.center.InquiryActivity;
import com.fensatra.membership.smart.ui.center.InquiryRequestActivity;
import com.fensatra.membership.smart.ui.center.PrivacyStatementActivity;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.coupon.CouponShopDetailActivity;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.BaseDialog;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.MarketingDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.ui.event.EventDetailActivity;
import com.fensatra.membership.smart.ui.hidden.ErrorActivity;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.mall.BrandShoppingActivity;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.notice.NoticeActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.DirectListActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerListActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSettingChangeActivity;
import com.fensatra.membership.smart.ui.setting.SettingActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomMakeDataActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomShowAdActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomUseDetailActivity;
import com.fensatra.membership.smart.ui.wallet.MyWalletListActivity;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uplus.membership.util.MembershipUtils;

/**
 * 각 메뉴의 종속이 되는 Activity 입니다. LNB를 포함하기 때문에 Toolbar 및 LNB관련 로직을 포함하고 있습니다.
 * LNB를 의미하는 DrawerLayout을 포함하기 때문에 기본 메뉴는 이 Activity를 상속받아야 합니다.
 *
 */
public abstract class BaseHomeActivity extends BaseActivity {

    /** 설정관련 데이터 사용 */
    protected UPreference preference;
    /**
     * Database singleton built from the application context in onCreate. It is kept for
     * subclasses; the routing code below fetches its own instance through getSingleton(this).
     */
    protected DatabaseManager dbManager;

    /**
     * Popups waiting to appear, with index 0 being the one on screen. Entries are appended only in
     * checkServicePopup and removed only from the head by showNextServicePopup. Every dialog
     * listener must therefore call showNextServicePopup exactly once when its dialog is done, or
     * the remaining popups never appear.
     */
    protected ArrayList<BaseDialog> mPopupQueue = new ArrayList<>();

    /**
     * Stays null unless a subclass assigns it. While it or slideFragment is null, openLnb and
     * closeLnb do nothing and isOpenLnb reports false.
     */
    protected DrawerLayout drawerLayout;
    /**
     * The drawer child handed to openDrawer, closeDrawer and isDrawerOpen, so it must be a child
     * of drawerLayout once both are set.
     */
    protected View slideFragment;

    /**
     * Empty by default; subclasses override it to reload whatever the listed update ids refer to.
     */
    @Override
    public void onNeedRefresh(List<Integer> updateTrList) {

    }

    //////////////////////////////////////////////////////////////////////////////
    // Starting
    //////////////////////////////////////////////////////////////////////////////
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // super runs first so BaseActivity's setup is complete even when the screen finishes
        // immediately below.
        super.onCreate( savedInstanceState );

        Intent intent = getIntent();
        // An intent flagged key_app_finish closes the screen at once. The early return skips
        // preference, database and receiver setup, so nothing later in onCreate may be relied on
        // in that case.
        if( getIntent() != null && intent.getBooleanExtra("key_app_finish",false) ) {
            finish();
            return;
        }

        // preference must be set before checkServicePopup or the popup listeners run, because they
        // dereference it without a null check.
        preference = UPreference.getInstance();
        dbManager = DatabaseManager.getSingleton( getApplicationContext() );

        // Paired with unRegisterRefreshReceiver at the start of onDestroy.
        registerRefreshReceiver();
        // The launcher badge count is cleared every time a home-type screen is created, not only
        // on first launch.
        DisplayUtil.clearBadgeCount( this );
    }

    /**
     * 관리자 테스트용 Exception 처리 로직
     */
    private void registerErrorHandlerForDebuging() {
        // Replaces the process-wide default handler, so an uncaught exception on any thread ends
        // the process after ErrorActivity is launched with the stack trace as text.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread paramThread, Throwable paramThrowable) {
                Intent intent = new Intent(BaseHomeActivity.this, ErrorActivity.class);
                // NEW_TASK is added because the handler can run on a non-UI thread and the current
                // activity stack is about to disappear with the process.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The trace is rendered into a string so that it can travel as an intent extra;
                // the second printStackTrace also sends it to standard error.
                StringWriter stackTrace = new StringWriter();
                paramThrowable.printStackTrace(new PrintWriter(stackTrace));
                paramThrowable.printStackTrace();

                // Closing a StringWriter has no effect on its buffer, so toString below still
                // returns the full trace.
                try {
                    stackTrace.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("EXTRA_ERROR_MESSAGE", stackTrace.toString());

                startActivity(intent);
                // Terminates the crashed process right after handing the trace to ErrorActivity,
                // instead of letting it continue in a broken state.
                System.exit(0);
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////
    // Lifecycle Callbacks
    //////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the drawer on stop means a user who returns to this screen sees its content
        // rather than a drawer left open.
        closeLnb();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed first so no refresh callback reaches a screen that is being torn
        // down. The Glide memory and disk caches and the NetworkController cache are then emptied,
        // so the next screen fetches images and responses again.
        unRegisterRefreshReceiver();
        clearGlideMemoryCache();
        clearGlideDiskCache();
        NetworkController.getInstance().clearCache();
        super.onDestroy();
    }

    //////////////////////////////////////////////////////////////////////////////
    // LNB
    //////////////////////////////////////////////////////////////////////////////

    /**
     * LNB Open 시에 호출 됩니다.
     */
    public void openLnb() {
        // Both views must be set; a subclass without a drawer simply gets no effect.
        if( drawerLayout != null && slideFragment != null ) {
            drawerLayout.openDrawer(slideFragment);
        }
    }

    /**
     * LNB Close 시에 호출 됩니다.
     */
    public void closeLnb() {
        // Called from onStop as well as by subclasses; it is harmless when the drawer is already
        // closed or not configured.
        if( drawerLayout != null && slideFragment != null ) {
            drawerLayout.closeDrawer(slideFragment);
        }
    }

    /**
     * LNB 현재 상태가 열려 있는지를 리턴해 줍니다.
     */
    public boolean isOpenLnb() {
        // Treats a missing drawer as closed, so a back-press handler can call this without
        // checking the fields itself.
        if( drawerLayout != null && slideFragment != null ) {
            return drawerLayout.isDrawerOpen(slideFragment);
        }
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Menu Move
    //////////////////////////////////////////////////////////////////////////////

    /**
     * LNB 메뉴 이동
     * @param target 이동할 Activity Class
     */
    protected void goMenuPage( Context context, Class<?> target ) {
        // -1 is the sentinel that makes the three-argument overload use plain startActivity.
        goMenuPage(context,target,-1);
    }

    /**
     * LNB 메뉴 이동
     * @param target 이동할 Activity Class
     * @param requestCode startActivityForResult() 호출시 Request Code. -1일 경우 그냥 startActivity() 한다.
     */
    protected void goMenuPage( Context context, Class<?> target , int requestCode ) {
        Intent intent = new Intent( context, target );
        // Every menu navigation marks the target with key_page_move=true, so the target can tell a
        // menu jump from other launches.
        intent.putExtra( "key_page_move",true );
        // startActivityForResult needs an Activity. With a non-Activity context the request code
        // is dropped and no result comes back. For example, goMenuPage(this,
        // TelecomActivity.class, 1000) starts with request code 1000, while the same call from an
        // application context just starts the activity.
        if ((context instanceof Activity) && requestCode!=-1){
            ((Activity)context).startActivityForResult( intent,requestCode );
        } else {
            context.startActivity( intent );

        }
    }

    /**
     * 멤버십 카드 발급 화면으로 전환
     *
     * @param id 발급할 멤버십 ID
     */
    protected void issueMembershipCard(String id) {
        // The id travels as key_membership_id; this method does no membership or login check
        // itself, so callers gate it (routing refuses action 1000002 for non-members).
        Intent intent = new Intent(BaseHomeActivity.this, MembershipAgreementActivity.class);
        intent.putExtra("key_membership_id", id);
        startActivity(intent);
    }

    /**
     * 멤버스 웹뷰 화면으로 전환
     *
     */
    private void goMembershipWebViewSubMenu(String target, String serviceId) {
        // Asks the server for card "00030020". It opens the membership web view through
        // MembershipUtils only when the response code is "200", the card id matches, and both a
        // token and an encryption key came back. Errors are swallowed and no progress dialog is
        // shown, so every failure is silent to the user.
        NetworkController.getInstance().requestVMQ07(new ResponseListener() {

            @Override
            public void onResponseSuccess(String actionId, Object objRequest, Object response) {

                if ( "VMQ07".equals( actionId ) ) {
                    NfcSgwData data = (NfcSgwData) response;
                    VMQ07Data vmq07Data = (VMQ07Data) data.getData( "VMQ07" );

                    // Only a "200" response for the same card id continues; any other code ends
                    // the flow without a message.
                    if (vmq07Data != null && "200".equals(vmq07Data.getCode())) {
                        if (vmq07Data != null && "00030020".equals(vmq07Data.getCardId())) {
                            // The clv value is stored before the token check, so it is saved even
                            // when the web view is not opened.
                            UPreference.getInstance().setClv(vmq07Data.getClv());
                            // Without both a token number and an encryption key the web view
                            // cannot authenticate, so the flow stops here.
                            if (TextUtils.isEmpty(vmq07Data.getTokenNo()) || TextUtils.isEmpty(vmq07Data.getEncryptKey())) {
                                return;
                            }

                            Intent i = new Intent();
                            i.putExtra("token", vmq07Data.getTokenNo());
                            i.putExtra("key", vmq07Data.getEncryptKey());
                            i.putExtra("name", vmq07Data.getUserName());
                            // The phone number comes from Utility.getCtnNormal on the application
                            // context and is passed alongside the token, key and user name.
                            i.putExtra("ctn", Utility.getCtnNormal(UPayApplication.getContext()));

                            // target picks linktype: 5001→0, 5002→1, 5003→3, 5004→2, 5005 to
                            // 5009→4 with thankuSubMenu 1 to 5, 5010→6, 600801→7. Any other target
                            // adds no linktype but still launches. For example, target "5007"
                            // gives linktype 4 with thankuSubMenu 3.
                            if("5001".equals(target)) {
                                i.putExtra("linktype", 0);
                            } else if("5002".equals(target)) {
                                i.putExtra("linktype", 1);
                            } else if("5003".equals(target)) {
                                i.putExtra("linktype", 3);
                            } else if("5004".equals(target)) {
                                String cokcode = vmq07Data.getMePlusCode();
                                // 5004 proceeds only when access is "Y" and the code matches "CM"
                                // through DisplayUtil.isMatchCokCode; otherwise it returns without
                                // opening anything.
                                if("Y".equals(vmq07Data.getAccessYn()) && DisplayUtil.isMatchCokCode("CM",cokcode)) {
                                    i.putExtra("linktype", 2);
                                } else {
                                    return;
                                }
                            } else if("5005".equals(target)) {
                                i.putExtra("linktype", 4);
                                i.putExtra("thankuSubMenu", 1);
                            } else if("5006".equals(target)) {
                                i.putExtra("linktype", 4);
                                i.putExtra("thankuSubMenu", 2);
                            } else if("5007".equals(target)) {
                                i.putExtra("linktype", 4);
                                i.putExtra("thankuSubMenu", 3);
                            } else if("5008".equals(target)) {
                                i.putExtra("linktype", 4);
                                i.putExtra("thankuSubMenu", 4);
                            } else if("5009".equals(target)) {
                                i.putExtra("linktype", 4);
                                i.putExtra("thankuSubMenu", 5);
                            } else if("5010".equals(target)) {
                                i.putExtra("linktype", 6);
                            } else if("600801".equals(target)) {
                                i.putExtra("linktype", 7);
                                // 600801 additionally passes the barcode and code from the
                                // response and an empty card image.
                                i.putExtra("cardNum", vmq07Data.getBarcode());
                                i.putExtra("kokCode", vmq07Data.getMePlusCode());
                                i.putExtra("cardImage", "");
                                // avail is "Y" exactly when a serviceId arrived with the link, and
                                // coopCode carries that same serviceId, which may be null.
                                if(!TextUtils.isEmpty(serviceId)) {
                                    i.putExtra("avail", "Y");
                                } else {
                                    i.putExtra("avail", "N");
                                }
                                i.putExtra("coopCode", serviceId);
                            }
                            // The server type stored in preferences selects which environment the
                            // membership module talks to.
                            MembershipUtils.startMembership(BaseHomeActivity.this, i,
                                    UPreference.getInstance().getMembersServerType());
                        }
                    }
                }
            }

            @Override
            public void onResponseError(String actionId, Object objRequest, VolleyError error) {

            }
        }, "00030020");
    }

    //////////////////////////////////////////////////////////////////////////////
    // Popup
    //////////////////////////////////////////////////////////////////////////////

    /**
     * 각종 서비스 정보 팝업을 체크 후 표시 처리.
     */
    protected void checkServicePopup( List<VGQ26Data.Item> items ) {

        // Builds the popup queue in a fixed order (first-run tutorial, service notice, birthday,
        // marketing) from the launch intent's extras and preference flags, then shows the head.
        // The tutorial and event popups are guarded by one-shot flags, so a second call cannot
        // queue them again, but it does show the current head again.
        if ( getIntent() != null ) {

            String couponId = getIntent().getStringExtra( "key_popup_content_coupon_id" );
            String couponImg = getIntent().getStringExtra( "key_popup_content_coupon_img_url" );
            String couponName = getIntent().getStringExtra( "key_popup_content_coupon_name" );
            String couponStore = getIntent().getStringExtra( "key_popup_content_coupon_store" );
            String userName = getIntent().getStringExtra( "key_popup_content_user_name" );
            String notiType = getIntent().getStringExtra( "key_popup_content_noti_type" );

            // Service-notice extras: an id, a text and an image URL, whether the link button is
            // enabled, and a serialized Notice holding the link target.
            String serviceNoticeId = getIntent().getStringExtra( "key_popup_service_id" );
            String serviceNoticeDesc = getIntent().getStringExtra( "key_popup_service_noti_desc" );
            String serviceNoticeImg = getIntent().getStringExtra( "key_popup_service_img_url" );
            boolean targetEnabled = getIntent().getBooleanExtra( "key_popup_service_target_enabled", false );
            VAQ06Data.Notice serviceNoticeTarget = (VAQ06Data.Notice)getIntent().getSerializableExtra("key_popup_service_link_info");

            // Birthday extras: the id shown in the dialog, the service id, and a serialized
            // TargetInfo used when the link button is pressed.
            String birthdayId = getIntent().getStringExtra( "key_popup_birthday_id" );
            String birthdayTargetId = getIntent().getStringExtra( "key_popup_birthday_target_id" );
            String birthdayDesc = getIntent().getStringExtra( "key_popup_birthday_desc" );
            String birthdayImg = getIntent().getStringExtra( "key_popup_birthday_img_url" );
            VAQ06Data.TargetInfo birthdayTarget = (VAQ06Data.TargetInfo) getIntent().getSerializableExtra( "key_popup_birthday_link_info" );

            // Unchecked cast of a serialized list; a wrong payload type would surface as
            // ClassCastException when the list is iterated.
            List<VAQ06Data.MarketingPopup.MarketingPopUpInfo> marketingList =  (List<VAQ06Data.MarketingPopup.MarketingPopUpInfo>) getIntent().getSerializableExtra("key_popup_marketing_list");

            String payGradeType = preference.getChangedPayGradeType();
            String payGradeUrl = preference.getChangedPayGradeUrl();

            // The tutorial and coupon check run only when service items were supplied and the user
            // is not a DisplayUtil.isFourteenUser user.
            if( items != null && DisplayUtil.isFourteenUser() == false ) {
                // The first-run flag is cleared before counting, so the tutorial is offered on the
                // first run only, even if it ends up not being queued.
                if( preference.isFirstRun() == true ) {
                    preference.setFirstRun( false );
                    int tmpCount = 0;
                    // Counts "Y" among the first four items, so items must hold at least four
                    // entries. For example, flags Y,N,N,Y give tmpCount 2 and the tutorial is
                    // queued; N,N,N,N gives 0 and it is skipped.
                    for( int i = 0; i<4; i++){
                        if ("Y".equals(items.get( i ).getServiceYn())){
                            tmpCount++;
                        }
                    }
                    if (tmpCount > 0){
                        mPopupQueue.add( getFirstTutorialPopup( items ) );
                    }
                }

                if ( !TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(couponImg ) ) {
                    preference.getPopupContentCouponYn();
                }
            }

            // An application-wide flag gates all event popups. It is cleared at the end of this
            // block, so they are considered once per setting of the flag, even when none of them
            // qualifies.
            if( UPayApplication.isNeedToShowSystemEventPop() == true ) {

                // A service notice needs an id plus either a text or an image. It is queued only
                // while the stored ServiceNoticeYn is "N", which its dialog sets to "Y" when the
                // user opts out for a week.
                if( !TextUtils.isEmpty(serviceNoticeId) &&
                        ( !TextUtils.isEmpty(serviceNoticeDesc) || !TextUtils.isEmpty( serviceNoticeImg ) ) ) {
                    if (  "N".equals(preference.getServiceNoticeYn()) ) {
                        mPopupQueue.add( getServiceNotiPopup( serviceNoticeDesc, serviceNoticeImg, serviceNoticeId, serviceNoticeTarget, targetEnabled ) );
                    }
                }

                if ( DisplayUtil.isFourteenUser() == false ) {

                    // The birthday popup needs both the link info and a target id, and is
                    // suppressed once BirthDayPopYn has been stored as "Y".
                    if( birthdayTarget != null && !TextUtils.isEmpty( birthdayTargetId ) ) {
                        if( "N".equals(preference.getBirthDayPopYn()) ) {
                            mPopupQueue.add( getBirthDayPopup( birthdayTargetId, birthdayImg, birthdayId, birthdayTarget ) );
                        }
                    }

                    // The marketing popup needs a non-empty list and is suppressed once
                    // ServiceMarketingYn is "Y".
                    if( marketingList != null && marketingList.isEmpty() == false ) {
                        if( "N".equals(preference.getServiceMarketingYn()) ) {
                            mPopupQueue.add( getMarketingPopup( marketingList) );
                        }
                    }

                }

                UPayApplication.setNeedToShowSystemEventPop( false );
            }

            // Only the head is shown here; each later entry is shown by showNextServicePopup when
            // the one before it reports a button click.
            if ( !mPopupQueue.isEmpty() ) {
                mPopupQueue.get( 0 ).show();
            }
        }
    }

    protected void showNextServicePopup() {

        // Removes the head (the dialog that just finished) and shows the next. An empty queue
        // makes this a no-op, but an extra call while entries remain would skip one popup unseen.
        if( !mPopupQueue.isEmpty() ) {
            mPopupQueue.remove( 0 );

            if ( !mPopupQueue.isEmpty() ) {
                mPopupQueue.get( 0 ).show();

            }
        }
    }
////////////////////////////////////////////////////////////////////////////
// 팝업 처리
////////////////////////////////////////////////////////////////////////////

    private BaseDialog getFirstTutorialPopup( List<VGQ26Data.Item> items ) {
        // Any button on the tutorial simply advances the queue.
        return DialogFactory.newTutorialDialog( this, true,items,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick( int whichDialog, int whichEvent, Object obj ) {
                        showNextServicePopup();
                    }
                } );
    }

    private BaseDialog getServiceNotiPopup( String desc, String imageUrl,
            final String serviceNoticeId,final VAQ06Data.Notice target,
            final boolean targetEnabled) {
        // With targetEnabled false, an empty string is passed as the link-button label; the second
        // label is the opt-out-for-a-week text.
        return DialogFactory.newServiceNoticeDialog( this, null, desc, imageUrl,
                targetEnabled ? getString(R.string.show_detail) : "", getString(R.string.not_show_again_for_week),
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick( int whichDialog, int whichEvent, Object obj ) {

                        // On the link button, only target types "10" and "30" navigate, through
                        // the internal link helper with key_call_from "9" marking this popup as
                        // the source. Members then get a click log through requestVGA15 with "90",
                        // the notice id and "10"; the response is ignored.
                        if ( whichEvent == DialogConstant.BUTTON_LINK ) {

                            if (target != null){
                                String targetType = target.getTargetType();
                                if( "10".equals(targetType) ||
                                        "30".equals(targetType)) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("key_call_from", "9");
                                    DisplayUtil.goInternalTargetLink( BaseHomeActivity.this,
                                            target.getTargetType(), target.getTargetContentType(), target.getTargetContentId(), "", bundle);
                                }
                            }

                            if ( DisplayUtil.isMember() ) {
                                NetworkController.getInstance().requestVGA15( new ResponseListener() {
                                    @Override
                                    public void onResponseSuccess( String actionId, Object reqObj, Object response ) {
                                    }
                                    @Override
                                    public void onResponseError( String actionId, Object reqObj, VolleyError error ) {
                                    }
                                }, "90", serviceNoticeId, null, null, null,
                                        null, null, null, null, null, null, null,
                                        null, null, null, "10" );
                            }
                        }

                        // A Boolean obj carries the opt-out choice: true stores "Y" with the
                        // current time, and false stores "N" so the notice can return. A
                        // non-Boolean obj leaves the stored state unchanged. The queue always
                        // advances afterwards.
                        if (obj != null && obj instanceof Boolean) {
                            if ( (Boolean) obj ) {
                                preference.setServiceNoticeYn("Y");
                                preference.setServiceNoticeTime();
                            } else {
                                preference.setServiceNoticeYn("N");
                            }
                        }
                        showNextServicePopup();
                    }
                } );
    }

    private BaseDialog getMarketingPopup( final List<VAQ06Data.MarketingPopup.MarketingPopUpInfo> marketingList ) {

        // URLs are added in the same order as marketingList, so a pager position indexes both
        // lists identically in onItemClick.
        ArrayList<String> urlList = new ArrayList<>();
        for( VAQ06Data.MarketingPopup.MarketingPopUpInfo info : marketingList ) {
            urlList.add( info.getMarketingImgUrl() );
        }

        return DialogFactory.newMarketingNoticeDialog( this, null, urlList,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick( int whichDialog, int whichEvent, Object obj ) {

                        // Same opt-out handling as the service notice, but for the marketing
                        // flags; the queue advances whether or not obj is a Boolean.
                        if (obj != null && obj instanceof Boolean) {
                            if ( (Boolean) obj ) {
                                preference.setServiceMarketingYn("Y");
                                preference.setServiceMarketingTime();
                            } else {
                                preference.setServiceMarketingYn("N");
                            }
                        }
                        showNextServicePopup();
                    }
                },
                new MarketingDialog.OnDialogViewPagerItemClickListener() {

                    @Override
                    public void onItemClick( View view, int position ) {
                        ULog.debug( "onItemClick(" + position + ")" );
                        // The position is bounds-checked against marketingList; a position past
                        // its end does nothing, not even advancing the queue.
                        if( marketingList != null && marketingList.size() > position ) {
                            final VAQ06Data.MarketingPopup.MarketingPopUpInfo info = marketingList.get( position );
                            final VAQ06Data.TargetInfo target = info.getMarketingLinkInfo();
                            final String marketingId = info.getMarketingId();

                            //GA Click 이벤트 처리
                            final HashMap<String, String> screenDimension = new HashMap<>();
                            String eventName = "";

                            // Common analytics parameters are set before each click event is sent.
                            UGoogleAnalytics.with( UPayApplication.getContext() ).setCommonParams();

                            // The event name is the target's content name when it has one,
                            // otherwise the marketing description; a null or empty result becomes
                            // a single space.
                            if (target != null && !TextUtils.isEmpty(target.getTargetContentName())) {
                                eventName = target.getTargetContentName();
                            } else {
                                eventName = info.getMarketingDesc();
                            }

                            // Fixed analytics dimensions tag every click as coming from the
                            // marketing popup on the home main screen.
                            screenDimension.put( "screen_info", "홈 메인" );
                            screenDimension.put( "content_group", "홈 메인" );
                            screenDimension.put( "content_group_level_1", "홈 메인" );
                            screenDimension.put( "content_group_level_2", "홈 메인" );
                            screenDimension.put( "content_group_level_3", "홈 메인" );
                            screenDimension.put( "content_group_level_4", "홈 메인" );
                            screenDimension.put( "content_group_level_5", "홈 메인" );
                            screenDimension.put( "popup_name", "마케팅 팝업" );

                            if( eventName == null || eventName.equals("") )
                                eventName = " ";

                            UGoogleAnalytics.with( UPayApplication.getContext() ).setAppAllClick( screenDimension, "", "컨텐츠 : " + eventName, "마케팅 팝업" );
                            // The go-to event is sent only when the item has a link target, using
                            // its target type and content id.
                            if ( target != null )
                                UGoogleAnalytics.with( UPayApplication.getContext() ).setGoToEvent(eventName, eventName , target.getTargetType(), "", target.getTargetContentId(), "마케팅 팝업", "마케팅 팝업" );

                            //Click 이벤트처리 끝

                            if ( target != null ) {
                                // Target types route as follows: "10"/"30" go through the internal
                                // link helper with key_call_from "8", "20" opens an external link,
                                // "40" opens the members shop and "50" the affiliate mall through
                                // requestVMQ29, and "60" opens the KOK shop. Other types navigate
                                // nowhere but are still logged below.
                                String targetType = target.getTargetType();
                                if( "10".equals( targetType ) ||
                                        "30".equals( targetType ) ) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString( "key_call_from", "8" );
                                    DisplayUtil.goInternalTargetLink( BaseHomeActivity.this,
                                            target.getTargetType(), target.getTargetContentType(), target.getTargetContentId(),
                                            target.getTargetContentName(), bundle );

                                }else if( "20".equals(targetType) ) {

                                    DisplayUtil.goExternalTargetLink( BaseHomeActivity.this,
                                            target.getTargetLinkType(), target.getTargetLinkWebUrl(), target.getTargetLinkAppType(),
                                            target.getTargetLinkAppUrl(), target.getTargetLinkAppPackage() );

                                }else if( "40".equals(targetType) ) {
                                    // checkLogin shows the join popup to non-members and returns
                                    // false, so the shop request is never sent for them.
                                    if( checkLogin() ) {
                                        // The progress dialog is dismissed in both the success and
                                        // the error callback, so it cannot stay on screen after
                                        // the request ends.
                                        showProgressDialog( false );
                                        NetworkController.getInstance().requestVMQ29( new ResponseListener() {
                                            @Override
                                            public void onResponseSuccess( String actionId, Object reqObj, Object response ) {
                                                dismissProgressDialog();
                                                if ( "VMQ29".equals( actionId ) ) {
                                                    NfcSgwData data = (NfcSgwData) response;
                                                    VMQ29Data vmq29Data = (VMQ29Data) data.getData( "VMQ29" );
                                                    // The fields are read back from the request object,
                                                    // which is cast to a Bundle holding ExtCardCode,
                                                    // LinkChannelType and UrlString. A non-"200" code
                                                    // shows the server message as a toast.
                                                    if( "200".equals( vmq29Data.getCode() ) ) {

                                                        String extCardAble = vmq29Data.getExtCardAble();
                                                        String extCardCode = ((Bundle) reqObj).getString( "ExtCardCode" );
                                                        String linkChannelType =((Bundle) reqObj).getString( "LinkChannelType" );
                                                        String returnUrl = ((Bundle) reqObj).getString( "UrlString" );

                                                        // Only card code "SP" is handled. extCardAble "00"
                                                        // opens the guide screen with the notice image, the
                                                        // signup flag when ChkSubInfo is "Y", and the
                                                        // channel and return URL. Any other value opens the
                                                        // bridge screen with the user info.
                                                        if( "SP".equals( extCardCode ) ) {

                                                            Intent intent;
                                                            if( TextUtils.equals( extCardAble, "00") ) {
                                                                intent = new Intent( BaseHomeActivity.this, MembersShopGuideActivity.class );
                                                                intent.putExtra( "key_members_shop_guide_url", vmq29Data.getExtNotiImg() );
                                                                if ( vmq29Data.getChkSubInfo() != null )
                                                                    if ( "Y".equals( vmq29Data.getChkSubInfo() ) ) {
                                                                        intent.putExtra("key_members_shop_need_signup_info",true);
                                                                    }
                                                                intent.putExtra( "key_members_shop_linkchannel_type", linkChannelType);
                                                                intent.putExtra( "key_members_shop_deep_url", returnUrl);
                                                            } else {
                                                                intent = new Intent( BaseHomeActivity.this, MembersShopBridgeActivity.class );
                                                                intent.putExtra( "key_members_shop_userinfo", vmq29Data.getUserInfo() );
                                                            }
                                                            startActivity( intent );
                                                        }
                                                    } else {
                                                        showToast( vmq29Data.getMessage() );
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onResponseError( String actionId, Object reqObj, VolleyError error ) {
                                                dismissProgressDialog();
                                            }
                                        }, "SP", "20", info.getMarketingLinkInfo().getTargetLinkWebUrl() );
                                    }

                                }else if( "50".equals(targetType) ) {
                                    if (checkLogin()) {
                                        showProgressDialog(false);
                                        // The affiliate card code comes from the marketing item
                                        // itself, not from its link target.
                                        final String extCardCode = info.getExtCardCode();

                                        NetworkController.getInstance().requestVMQ29(new ResponseListener() {
                                            @Override
                                            public void onResponseSuccess(String actionId, Object reqObj, Object response) {
                                                dismissProgressDialog();

                                                if ("VMQ29".equals(actionId)) {
                                                    NfcSgwData data = (NfcSgwData) response;
                                                    VMQ29Data vmq29Data = (VMQ29Data) data.getData("VMQ29");
                                                    if ("200".equals(vmq29Data.getCode())) {

                                                        String extCardAble = vmq29Data.getExtCardAble();
                                                        // The code used for the next screen is the one read
                                                        // back from the request bundle, not the outer local.
                                                        String extCardCode = ((Bundle) reqObj).getString("ExtCardCode");
                                                        String linkChannelType = ((Bundle) reqObj).getString("LinkChannelType");
                                                        String returnUrl = ((Bundle) reqObj).getString("UrlString");

                                                        // extCardAble "00" or "40" opens the guide screen
                                                        // with the full set of signup and status extras, and
                                                        // "10" opens the bridge screen with the user info.
                                                        // Any other value opens nothing, yet the progress
                                                        // dialog is still dismissed.
                                                        if (TextUtils.equals(extCardAble, "00") ||
                                                                TextUtils.equals(extCardAble, "40")) {
                                                            Intent intent = new Intent(BaseHomeActivity.this, AffiliateMallGuideActivity.class);
                                                            intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                                                            intent.putExtra("key_affiliate_mall_guide_url", vmq29Data.getExtNotiImg());


                                                            if (vmq29Data.getChkSubInfo() != null)
                                                                if ("Y".equals(vmq29Data.getChkSubInfo())) {
                                                                    intent.putExtra("key_affiliate_mall_need_signup_info", true);
                                                                }
                                                            intent.putExtra("key_affiliate_mall_linkchannel_type", linkChannelType);
                                                            intent.putExtra("key_affiliate_mall_return_url", returnUrl);
                                                            intent.putExtra("key_affiliate_mall_need_etc", vmq29Data.getNeedEtc());
                                                            intent.putExtra("key_affiliate_mall_member_status_msg", vmq29Data.getStatusMessage());
                                                            intent.putExtra("key_affiliate_mall_extcard_able", extCardAble);
                                                            startActivity(intent);

                                                        } else if (TextUtils.equals(extCardAble, "10")) {
                                                            Intent intent = new Intent(BaseHomeActivity.this, AffiliateMallBridgeActivity.class);
                                                            intent.putExtra("key_affiliate_mall_userinfo", vmq29Data.getUserInfo());
                                                            intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
                                                            startActivity(intent);
                                                        }
                                                    } else {
                                                        showToast(vmq29Data.getMessage());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onResponseError(String actionId, Object reqObj, VolleyError error) {
                                                dismissProgressDialog();
                                            }

                                        }, extCardCode, "20", null);
                                    }
                                } else if ("60".equals(targetType)) {
                                    if (checkLogin()) {
                                        // The KOK rid is overwritten only while it is not fixed,
                                        // but the lrid is always set to "AD_MBS3", so every
                                        // marketing entry into the shop is tagged.
                                        if (!UPreference.getInstance().isKokRidFixed()) {
                                            UPreference.getInstance().setKokRid("AD_MBS3");
                                        }
                                        UPreference.getInstance().setKokLrid("AD_MBS3");
                                        String returnUrl = target.getTargetLinkWebUrl();
                                        KokShopLauncher.goKokShop(BaseHomeActivity.this, "KOK_ENTER", null, returnUrl);
                                    }
                                }

                                // Members get a click log with the marketing id and "20" for every
                                // tapped item that has a target, including types that did not
                                // navigate.
                                if ( DisplayUtil.isMember() ) {
                                    NetworkController.getInstance().requestVGA15( new ResponseListener() {
                                        @Override
                                        public void onResponseSuccess( String actionId, Object reqObj, Object response ) {
                                        }
                                        @Override
                                        public void onResponseError( String actionId, Object reqObj, VolleyError error ) {
                                        }
                                    }, "90", marketingId, null, null, null,
                                            null, null, null, null, null, null, null,
                                            null, null, null, "20" );
                                }

                            } else {
                                // A tapped item without a target advances the queue. With a target
                                // the marketing dialog stays at the head until its own dismiss
                                // button reports.
                                showNextServicePopup();
                            }
                        }
                    }
                } );
    }

    private BaseDialog getBirthDayPopup( final String birthdayContentId, final String imageUrl,
			final String birthdayServiceId, final VAQ06Data.TargetInfo target ) {

        // The birthday content id and image fill the dialog; its listener handles the link button
        // separately from the other buttons.
        return DialogFactory.newBirthdayDialog( this, birthdayContentId, imageUrl,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick( int whichDialog, int whichEvent, Object obj ) {

                        // On the link button, "10"/"30" targets use the internal link helper with
                        // key_call_from "10" and "20" targets open an external link, but the queue
                        // is not advanced. Only a link press with no target advances it.
                        if ( whichEvent == DialogConstant.BUTTON_LINK ) {
                            if( target != null ) {
                                String targetType = target.getTargetType();
                                if( "10".equals(targetType) ||
                                        "30".equals(targetType) ) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("key_call_from", "10");
                                    DisplayUtil.goInternalTargetLink( BaseHomeActivity.this,
                                            target.getTargetType(), target.getTargetContentType(), target.getTargetContentId(),
                                            target.getTargetContentName(), bundle );

                                }else if( "20".equals(targetType) ) {

                                    DisplayUtil.goExternalTargetLink( BaseHomeActivity.this,
                                            target.getTargetLinkType(), target.getTargetLinkWebUrl(), target.getTargetLinkAppType(),
                                            target.getTargetLinkAppUrl(), target.getTargetLinkAppPackage() );

                                }

                            } else {
                                showNextServicePopup();
                            }
                        }else{
                            // Other buttons record the opt-out choice (true stores "Y" with the
                            // time, false stores "N") and then advance the queue.
                            if (obj != null && obj instanceof Boolean) {
                                if ( (Boolean) obj ) {
                                    preference.setBirthDayPopYn("Y");
                                    preference.setBirthDayPopTime();
                                } else {
                                    preference.setBirthDayPopYn("N");
                                }
                            }
                            showNextServicePopup();
                        }
                    }
                } );
    }

    @Deprecated
	private BaseDialog getDecideDevicePopup() {
        // One-button dialog with the decide-device text; any click advances the queue.
        return DialogFactory.newOneButtonDialog( this, getString(R.string.popup_decide_device),
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick( int whichDialog, int whichEvent, Object obj ) {
                        showNextServicePopup();
                    }
                } );
	}

    private BaseDialog getPaymentGradePopup ( String url ) {
	    // Payment-grade notice: the link label appears only for payment users, reading the
	    // limit-change text for VIP users and the history text otherwise; the image comes from
	    // url.
	    return  DialogFactory.newServiceNoticeDialog( this,getString(R.string.payment_notice_title),  null, url,
                ( DisplayUtil.isPaymentUserStatus() ) ? getString( DisplayUtil.isPaymentVipUser() ? R.string.payment_limit_change : R.string.payment_history_check ) : "", new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick( int whichDialog, int whichEvent, Object obj ) {
                        // The link button opens the limit-change screen for VIP users and the
                        // payment screen otherwise.
                        if ( whichEvent == DialogConstant.BUTTON_LINK ) {
                            if ( DisplayUtil.isPaymentVipUser() ) {
                                Intent intent = new Intent( BaseHomeActivity.this, PaymentSettingChangeActivity.class );
                                startActivity( intent );
                            } else {
                                Intent intent = new Intent( BaseHomeActivity.this, PaymentActivity.class );
                                startActivity( intent );
                            }
                        }
                        // Only a true obj records "Y"; false leaves the stored flag as it was. The
                        // queue always advances.
                        if (obj != null && obj instanceof Boolean) {
                            if ( (Boolean) obj ) {
                                preference.setChangedPayGradeYn("Y");
                            }
                        }
                        showNextServicePopup();
                    }
                } );

    }




    //////////////////////////////////////////////////////////////////////////////
    // Resource Manage
    //////////////////////////////////////////////////////////////////////////////

    /**
     * PUSH 데이터로 실행되었는지 체크하여 해당 페이지로 이동 시켜준다
     * @return boolean
     */
    protected boolean checkPushLinkData() {
        // Returns true only when the push extras hold a non-empty locationType and the internal
        // link helper reports that it navigated; otherwise it returns false so the caller can show
        // its normal content.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                String locationType = bundle.getString("locationType");
                if(!TextUtils.isEmpty(locationType)) {
                    // Members get an open log through requestVGA15 with "30" and the push msgId
                    // before navigating.
                    if ( DisplayUtil.isMember() ) {
                        String messageId = bundle.getString("msgId");
                        NetworkController.getInstance().requestVGA15(BaseHomeActivity.this, "30", null, null, null, null,
                                messageId, null, null, null, null, null, null,
                                null, null, null, null);
                    }

                    String movePage = locationType;
                    Bundle params = new Bundle();
                    params.putString("key_call_from", "7");
                    // locationType is remapped before routing: "10"→"30", "20"→"10", "40"→"30"
                    // with extraLinkUrl passed as key_kok_sub_url; any other value is used
                    // unchanged. For example, a push with locationType "40" routes as "30" and
                    // carries the KOK sub URL.
                    if ("10".equals(movePage)) {
                        movePage = "30";
                    } else if ("20".equals(movePage)) {
                        movePage = "10";
                    } else if ("40".equals(movePage)) {
                        String kokUrl = bundle.getString("extraLinkUrl");
                        params.putString("key_kok_sub_url", kokUrl);
                        movePage = "30";
                    }

                    // For push types "47" and "48" the serviceId doubles as the plan name; all
                    // other types use serviceName.
                    String planName = TextUtils.equals(bundle.getString("pushType"), "47") ? bundle.getString("serviceId") : TextUtils.equals(bundle.getString("pushType"),"48") ? bundle.getString("serviceId") :  bundle.getString("serviceName");
                    // Push type "MD" forwards extraLinkUrl as key_mydata_extra for the target
                    // screen.
                    if(TextUtils.equals(bundle.getString("pushType"),"MD")){
                        params.putString("key_mydata_extra", bundle.getString("extraLinkUrl"));
                    }

                    // The push type is passed as the content type and the serviceId as the content
                    // id, with key_call_from "7" in params.
                    return DisplayUtil.goInternalTargetLink(BaseHomeActivity.this, movePage, bundle.getString("pushType"), bundle.getString("serviceId"),planName ,params);
                }
            }
        }
        return false;
    }


    /**
     * 외부 연동 설정화면 실행시 넘어오는 데이터 처리 로직-스키마 사용
     *
     * @return boolean
     */

    protected boolean checkExternalLinkData(Intent intent) {

        // A URI launch copies the query parameters into a new Bundle; a launch with only extras
        // uses those extras directly; a launch with neither returns false without routing.
        if (intent == null) {
            return false;
        }
        //for schema uri
        Bundle items = new Bundle();
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            ULog.debug("Scheme uri : " + uri.toString());

            // caller, action, serviceId, urlID and rID are copied as-is; a missing parameter is
            // stored as null.
            String caller = uri.getQueryParameter("caller");
            items.putString("caller", uri.getQueryParameter("caller"));
            items.putString("action", uri.getQueryParameter("action"));
            items.putString("serviceId", uri.getQueryParameter("serviceId"));

            items.putString("urlID", uri.getQueryParameter("urlID"));
            items.putString("rID", uri.getQueryParameter("rID"));

            // EXTERNAL_LOPLAT links send a plain serviceName, stored as serviceName2. Other
            // callers send serviceName2 in URL-safe Base64; if decoding throws, the error is
            // logged and the raw value is kept.
            if ("EXTERNAL_LOPLAT".equals(caller)) {
                items.putString("serviceName2", uri.getQueryParameter("serviceName"));
            } else {
                String serviceName2 = uri.getQueryParameter("serviceName2");
                if (!TextUtils.isEmpty(serviceName2)) {
                    try{
                        serviceName2 = Base64Util.decodeSafeUrl(serviceName2);
                    }catch (Exception e){
                        ULog.error(e.getMessage());
                    }
                }
                items.putString("serviceName2", serviceName2);
            }

        }else if (intent.getExtras() != null ){
            items = intent.getExtras();
        }else{
            return false;
        }

        return checkExternalLinkDataCommon(items);
    }


    /**
     * 외부 앱 및 WIDGET으로 부터 넘어오는 연동에 대하여 각각을 구분해서 처리해주는 로직
     * @return boolean
     */
    protected boolean checkExternalLinkDataCommon( Bundle items ) {

    	// Shared by URI, extras and widget paths; returns true only when one of the branches below
    	// was taken.
    	if(items == null) {
    		return false;
    	}

        String caller = items.getString("caller");
        String action = items.getString("action");
        String serviceId = items.getString("serviceId");
        String serviceName2 = items.getString("serviceName2");
        String urlId = items.getString("urlID");
        String rID = items.getString("rID");

        // Only the listed callers are accepted; any other caller, including null, returns false
        // before any gating or logging.
        if ("SMS".equals(caller) || "WEB".equals(caller) || "QR".equals(caller) || "FIELD".equals(caller) ||
                "WIDGET".equals(caller) || "NOTI".equals(caller) || "APPROVAL_NOTI".equals(caller) || "EXTERNAL_APP".equals(caller) || "EXTERNAL_LOPLAT".equals(caller)) {

        } else {
            return false;
        }

        // Non-members are refused actions 3002, 3003, 1000002 and 1006 with a toast. For members,
        // links from SMS, WEB, QR and FIELD are logged with channel codes 202, 203, 201 and 204
        // plus the urlID.
        if (!DisplayUtil.isMember()) {
            if ("3002".equals(action) || "3003".equals(action) || "1000002".equals(action) || "1006".equals(action)) {
                showToast(R.string.not_be_viewed_page);
                return false;
            }
        } else {
            if ("SMS".equals(caller) || "WEB".equals(caller) || "QR".equals(caller) || "FIELD".equals(caller)) {
                String tmpExternalChannelCode = "";
                if ("SMS".equals(caller)) {
                    tmpExternalChannelCode = "202";
                } else if ("WEB".equals(caller)) {
                    tmpExternalChannelCode = "203";
                } else if ("QR".equals(caller)) {
                    tmpExternalChannelCode = "201";
                } else if ("FIELD".equals(caller)) {
                    tmpExternalChannelCode = "204";
                }

                NetworkController.getInstance().requestVGA15(BaseHomeActivity.this, "20", null, null, tmpExternalChannelCode, urlId,
                        null, null, null, null, null, null, null,
                        null, null, null, null);


            }

        }

        // Gating runs in this order: u-membership for 1000001, payment for 1003, telecom for 1004,
        // 3001 and 1000004 to 1000006, then a serviceId for detail actions. The first failure
        // shows a toast and returns false.
        if ( !DisplayUtil.isUMembershipUser() && "1000001".equals(action) ) {
            // 유멤버십 가입자가 아닌 경우 1000001 접속 불가
            showToast(R.string.not_be_viewed_page);
            return false;
        }

        if ( !DisplayUtil.isPaymentUserStatus() && "1003".equals(action) ) {
            // 페이먼트 가입자가 아닌 경우 1003 접속 불가
            showToast(R.string.not_be_viewed_page);
            return false;
        }
        // Telecom-only actions show the company-specific message to users
        // DisplayUtil.isLGUCommpanyUser reports and the generic one to others. For example, a
        // WIDGET link with action 1004 from a non-telecom user ends here with false.
        if ( !DisplayUtil.isTelecomUser() && ( "1004".equals(action) || "3001".equals(action) || "1000004".equals(action) || "1000005".equals(action) || "1000006".equals(action) ) ) {
            // 텔레콤 가입자가 아닌 경우 해당 메뉴 접속 불가
            if (DisplayUtil.isLGUCommpanyUser()){
                showToast(R.string.do_not_use_this_page_company);
            }else{
                showToast(R.string.do_not_use_this_page);
            }
            return false;
        }

        // Detail actions need a serviceId to know which item to open; without one they are refused
        // rather than opening an empty page.
        if ( TextUtils.isEmpty(serviceId) && ("200101".equals(action) || "200201".equals(action) || "100201".equals(action)
                || "100501".equals(action)	|| "400101".equals(action)
                || "1000003".equals(action) || "400102".equals(action)) ) {
            // 상세 페이지 진입해야 하는데 ServiceId 가 없으면 접속 불가
            showToast(R.string.not_be_viewed_page);
            return false;
        }

        // Each action maps to one screen. The method returns true for any matched action, even
        // when the branch only shows a toast (200101 for non-u-membership users, 6003, 6004, 6005,
        // 6008) or does nothing (6011 for a user with no membership). Unknown actions return
        // false.
        if ( "1002".equals(action) ) {
            // 이벤트 리스트 페이지
            goMenuPage( this, EventActivity.class );
        } else if ( "1003".equals(action) ) {
            // 요금/납부
            Intent intent = new Intent(BaseHomeActivity.this, PaymentActivity.class);
            // Widget launches mark the payment screen with key_is_external_link.
            if ("WIDGET".equals(caller)) {
                intent.putExtra("key_is_external_link", true);
            }
            startActivity(intent);
        } else if ( "1004".equals(action) ) {
            // 사용량 조회
            goMenuPage( this, TelecomUseDetailActivity.class, 1000 );

        } else if ( "1005".equals(action) ) {
            // 쿠폰 > 내 쿠폰
            Intent intent = new Intent(BaseHomeActivity.this, CouponActivity.class);
            // key_move selects the coupon screen's section: 2 here, 1 for actions 2002 and 1008 to
            // 1010.
            intent.putExtra("key_move", 2);
            intent.putExtra("key_page_move", true);
            startActivity(intent);

        } else if ( "2001".equals(action) ) {
            // 우리가게 할인 쿠폰
            goMenuPage( this, PartnerListActivity.class );
        } else if ( "2002".equals(action) ) {
            Intent intent = new Intent(BaseHomeActivity.this, CouponActivity.class);
            intent.putExtra("key_move", 1);
            intent.putExtra("key_page_move", true);
            startActivity(intent);

        } else if ( "2003".equals(action) ) {
            goMenuPage( this, CouponActivity.class );
        } else if ( "2004".equals(action) ) {
            // 제휴사 할인 쿠폰
            goMenuPage( this, DirectListActivity.class );

        } else if ( "3001".equals(action) ) {
            // 사용/충전
            goMenuPage( this, TelecomActivity.class, 1000 );

        } else if ( "3002".equals(action) ) {
            // 개인 정보 수집 이용
            goMenuPage( this, AgreementSettingActivity.class );
        } else if ( "3003".equals(action) ) {
            //알림수신설정
            goMenuPage( this, AgreementSettingActivity.class );

        }else if ( "200101".equals(action) ) {
            // 멤버십 상세
            if("00030020".equals(serviceId)) {
                // Card "00030020" opens the u-membership screen for u-membership or
                // DisplayUtil.isFourteenUser users only; other users get a toast.
                if (DisplayUtil.isUMembershipUser() || DisplayUtil.isFourteenUser()) {
                    goMenuPage(this, UMembershipActivity.class);
                } else {
                    // 유멤버십 가입자가 아닌 경우 유멤버십 접속 불가
                    showToast(R.string.do_not_use_this_page);
                }
            } else {
                DatabaseManager dm = DatabaseManager.getSingleton( this );
                ArrayList<HashMap<String, String>> list;
                // The first stored membership row for serviceId is used, with 503 as
                // MembershipData's second argument. With no stored row, a recommendation entry is
                // built from serviceId and serviceName2.
                list = dm.requestDataBase( RequestTypeDb.readMembership, serviceId );

                MembershipData item;
                if(list.size() > 0) {
                    item = new MembershipData(list.get(0) , 503);
                } else {
                    item = new MembershipData();
                    item.setCardId(serviceId);
                    item.setName(serviceName2);
                    item.setType( MembershipData.TYPE_MEMBERSHIP_RECOMMEND );
                }

                final Intent intent;
                // A membership not registered as "Y" opens the partner detail; a registered one
                // opens the direct detail.
                if ( !"Y".equals( item.getRegisterYn() ) ) {
                    intent = new Intent( this, PartnerDetailActivity.class );
                } else {
                    intent = new Intent( this, DirectDetailActivity.class );
                }
                if ("WIDGET".equals(caller) && item.getType() != MembershipData.TYPE_MEMBERSHIP_RECOMMEND) {
                    intent.putExtra("key_is_external_link", true);
                }

                intent.putExtra( "key_o_membership_data", item );
                startActivity( intent );
            }
        } else if ("200201".equals(action) ) {
            // 내가 받은 쿠폰 상세
            if ( "APPROVAL_NOTI".equals(caller) ) {
                NetworkController.getInstance().requestVGA15(BaseHomeActivity.this, "40", null, null, null, null,
                        null, serviceId, null, null, null, null, null,
                        null, null, null, null);
            }

            String couponId = serviceId;
            DatabaseManager dm = DatabaseManager.getSingleton(this);
            MyCouponData data = new MyCouponData(couponId, "");
            // A coupon found in the local database opens with its stored key and name and owner
            // "10". An unknown one opens with owner "30" and the name carried by the link.
            ArrayList<HashMap<String, String>> list = dm.requestDataBase(RequestTypeDb.readCoupon, data);
            Intent intent = new Intent(this, CouponDetailActivity.class);
            intent.putExtra("key_coupon_id", couponId);
            if (list.size() > 0) {
                intent.putExtra("key_coupon_key", list.get(0).get("CouponKey"));
                intent.putExtra("key_coupon_name", list.get(0).get("CouponName"));
                intent.putExtra("key_owner", "10");
            } else {
                intent.putExtra("key_owner", "30");
                //물리 쿠폰 타입을 위한 명칭 저장
                intent.putExtra("key_coupon_name", serviceName2);
            }
            startActivity(intent);


        } else if ( "100201".equals(action) ) {
            // 이벤트 상세
            if ( "APPROVAL_NOTI".equals(caller) ) {
                NetworkController.getInstance().requestVGA15(BaseHomeActivity.this, "40", null, null, null, null,
                        null, serviceId, null, null, null, null, null,
                        null, null, null, null);
            }

            Intent intent = new Intent( this, EventDetailActivity.class );
            intent.putExtra( "key_event_id", serviceId );
            intent.putExtra( "key_event_name", serviceName2 );
            startActivity( intent );

        } else if ( "100501".equals(action) ) {
            // 쇼핑몰 쿠폰 상세
            Intent intent = new Intent( this, CouponShopDetailActivity.class );
            intent.putExtra( "key_coupon_id", serviceId );
            intent.putExtra( "key_coupon_name", serviceName2);
            startActivity( intent );

        } else if ( "400102".equals(action) ) {
            //브랜드 상세보기
            Intent intent = new Intent( this, BrandDetailActivity.class );
            intent.putExtra( "key_id", serviceId );
            intent.putExtra( "key_title", serviceName2 );

            startActivity( intent );

        } else if ( "400101".equals(action) ) {
            // 공지사항
            goMenuPage( this, NoticeActivity.class );

        } else if ( "1000002".equals(action) ) {
            //멤버십 카드 신청
            issueMembershipCard(serviceId);
        } else if ( "1000003".equals(action) ) {

            //매장 검색
            Intent intent = new Intent( this, BrandDetailActivity.class );
            intent.putExtra( "key_id", serviceId );
            intent.putExtra( "key_title", serviceName2 );
            // Widget launches of the store search carry key_is_WIDGET_CALL so the brand screen can
            // tell them apart.
            if ("WIDGET".equals(caller)) {
                intent.putExtra("key_is_WIDGET_CALL", true);
            }
            startActivity( intent );

        } else if ("1000004".equals(action) ) {
            //광고 받고 요금 깎기
            goMenuPage( this, TelecomShowAdActivity.class );

        }else if ("1000005".equals(action) ) {
            //데이터 나누기
            goMenuPage( this, TelecomMakeDataActivity.class );

        }else if ("1000006".equals(action) ) {
            //사용량 조회
            goMenuPage( this, TelecomUseDetailActivity.class );
        }else if ("1000001".equals(action) ) {
            //유멤버십
            Intent intent = new Intent(BaseHomeActivity.this, UMembershipActivity.class);
            if ("WIDGET".equals(caller)) {
                intent.putExtra("key_is_external_link", true);
            }
            startActivity(intent);

        }else if ("1000007".equals(action) ) {
            //회원가입 액티비티
            goMenuPage(this, SelectJoinActvity.class);

        }else if ("1006".equals(action) ) {
            //전자지갑
            goMenuPage( this, MyWalletListActivity.class );

        }else if ("1007".equals(action) ) {
            //매장안내
            goMenuPage( this, BrandListActivity.class );
        }
        else if ( "2005".equals(action) ) {
            //1:1문의
            Intent intent = new Intent(this, InquiryActivity.class);
            // TYPE_TAB_INQUIRY is inherited and selects the inquiry tab.
            intent.putExtra("key_tab_type", TYPE_TAB_INQUIRY);
            startActivity(intent);

        }
        else if ( "1008".equals(action) ) {
            // 쿠폰 > 무료and할인(프로모션 참여)
            Intent intent = new Intent(BaseHomeActivity.this, CouponActivity.class);
            intent.putExtra("key_move", 1);
            // key_move 1 with key_move_freecoupon_tab 0, 1 or 2 opens the coupon screen's free and
            // discount section on the tab chosen by actions 1008, 1009 and 1010.
            intent.putExtra("key_move_freecoupon_tab", 0);
            intent.putExtra("key_page_move", true);
            startActivity(intent);
        }
        else if ( "1009".equals(action) ) {
            // 쿠폰 > 무료and할인(응모 이벤트 참여)
            Intent intent = new Intent(BaseHomeActivity.this, CouponActivity.class);
            intent.putExtra("key_move", 1);
            intent.putExtra("key_move_freecoupon_tab", 1);
            intent.putExtra("key_page_move", true);
            startActivity(intent);
        }
        else if ( "1010".equals(action) ) {
            // 쿠폰 > 무료and할인(선착순 신청)
            Intent intent = new Intent(BaseHomeActivity.this, CouponActivity.class);
            intent.putExtra("key_move", 1);
            intent.putExtra("key_move_freecoupon_tab", 2);
            intent.putExtra("key_page_move", true);
            startActivity(intent);
        }
        else if ( "5001".equals(action)
                || "5002".equals(action)
                || "5003".equals(action)
                || "5004".equals(action)
                || "5005".equals(action)
                || "5006".equals(action)
                || "5007".equals(action)
                || "5008".equals(action)
                || "5009".equals(action)
                || "5010".equals(action)
                || "600801".equals(action)) {
            // 멤버십 웹뷰 하위 메뉴
            if(DisplayUtil.isUMembershipUser()) {
                // The action code itself becomes the web-view target, so these codes must match
                // the linktype mapping in goMembershipWebViewSubMenu.
                goMembershipWebViewSubMenu(action, serviceId);
            }else{
                showToast(R.string.do_not_use_this_page);
            }
        }
        else if ( "6001".equals(action) ) {
            // AR SHOP
            Intent intent = new Intent(BaseHomeActivity.this, ARShopActivity.class);
            // key_call_from is "12" for approval notices and "6" for every other caller.
            if("APPROVAL_NOTI".equals(caller)){
                intent.putExtra("key_call_from", "12");
            }else{
                intent.putExtra("key_call_from", "6");
            }
            startActivity(intent);
        }
        else if ( "6002".equals(action) ) {
            // 고객센터 (공개형)
            goMenuPage( this, CustomerCenterActivity.class );
        }
        else if ( "6003".equals(action) ) {
            // 납부 설정/해지
            if(DisplayUtil.isPaymentUser())
                goMenuPage( this, PaymentSettingActivity.class, 1011 );
            else
                showToast(R.string.do_not_use_this_page);
        }
        else if ( "6004".equals(action) ) {
            // 버즈빌 피드
            if(DisplayUtil.isTelecomUser()) {
                // ZenvitecManager calls run in this order: initialise, set the user profile, then
                // show the feed.
                ZenvitecManager.getInstance().BuzzFeedInit(this);
                ZenvitecManager.getInstance().BuzzFeadSetUserProfie(this);
                ZenvitecManager.getInstance().showBuzzFeed(this);
            }else {
                if (DisplayUtil.isLGUCommpanyUser()){
                    showToast(R.string.do_not_use_this_page_company);
                }else{
                    showToast(R.string.do_not_use_this_page);
                }
            }
        }
        else if ( "6005".equals(action) ) {
            // 공짜혜택
            if(DisplayUtil.isTelecomUser()){
                goMenuPage( this, TelecomShowAdActivity.class );
            }else {
                if (DisplayUtil.isLGUCommpanyUser()){
                    showToast(R.string.do_not_use_this_page_company);
                }else{
                    showToast(R.string.do_not_use_this_page);
                }
            }
        }
        else if ( "6006".equals(action) ) {
            //  매장안내
            goMenuPage( this, BrandListActivity.class );
        }
        else if ( "6007".equals(action) ) {
            //  브랜드쇼핑
            goMenuPage( this, BrandShoppingActivity.class );
        }
        else if ( "6008".equals(action) ) {
            //  유멤버십
            if(DisplayUtil.isTelecomUser() || DisplayUtil.isFourteenUser()) {
                // This branch admits telecom or DisplayUtil.isFourteenUser users, unlike 200101,
                // which checks u-membership.
                goMenuPage(this, UMembershipActivity.class);
            }
            else{
                showToast(R.string.do_not_use_this_page);
            }
        }
        else if ( "6009".equals(action) ) {
            //  설정
            goMenuPage( this, SettingActivity.class );
        }
        else if ( "6010".equals(action) ) {
            // 공지사항
            goMenuPage( this, NoticeActivity.class );
        }
        else if ( "6011".equals(action) ) {
            // 1:1 문의
            if(!DisplayUtil.isMemberNone()) {
                // Users DisplayUtil.isMemberNone reports get no screen and no message here.
                Intent intent = new Intent(this, InquiryRequestActivity.class);
                intent.putExtra("key_id",1);
                startActivity(intent);
            }
        }
        else if ( "6012".equals(action) || "6013".equals(action) || "400103".equals(action) || "400104".equals(action) || "500101".equals(action)) {
            // KOK
            if (checkLogin()) {
                // rID from the link replaces the KOK rid only while it is not fixed, and always
                // replaces the lrid, before the shop opens.
                if (!UPreference.getInstance().isKokRidFixed()) {
                    UPreference.getInstance().setKokRid( rID );
                }
                UPreference.getInstance().setKokLrid( rID );
                goKokShopPage(action, serviceId);
            }
        } else if ( "6101".equals(action) ) {
            // 멤버십 구독하기
            moveTab("NAVIGATION_SUBSCRIBE");
        } else if ( "6103".equals(action) ) {
            // The privacy statement opens with no gating beyond the caller and detail checks
            // above.
            goMenuPage( this, PrivacyStatementActivity.class );
        }
        else {
            return false;
        }
        return true;
    }

    /**
    * Glide Memory Cache Clear
    */
    protected void clearGlideMemoryCache() {

        // Glide's clearMemory must run on the main thread, which onDestroy provides.
        Glide.get( this ).clearMemory();
    }

    /**
     * Glide Disk Cache Clear
     */
    protected void clearGlideDiskCache() {

        // Glide's clearDiskCache must run off the main thread, so it is pushed to an AsyncTask;
        // the clear finishes some time after onDestroy returns.
        new AsyncTask<Integer, Void, Void>() {
            @Override
            protected Void doInBackground(Integer... params) {

                Glide.get( BaseHomeActivity.this ).clearDiskCache();
                return null;
            }
        }.execute(0);
    }

    private boolean checkLogin() {
        // Returns true for members. For anyone else it shows the join popup and returns false, so
        // callers just skip their action.
        boolean result = false;

        if (DisplayUtil.isMember()) {
            result = true;
        } else {
            showJoinPopup();
        }

        return result;
    }

    /**
     * Used by action 6101 with "NAVIGATION_SUBSCRIBE"; each subclass decides how a navigation name
     * maps to its tabs.
     */
    abstract public void moveTab(String navigation);

    private void goKokShopPage( String action, String serviceId ) {

        // 6012 and 400104 enter the KOK shop, while 6013, 400103 and 500101 use LIVE_ENTER. The
        // detail actions pass serviceId as the item, and 500101 adds a trailing true flag for its
        // alarm request.
        if ( "6012".equals(action) ) {
            // KOK 쇼핑몰
            KokShopLauncher.goKokShop( this, "KOK_ENTER", null, null );
        } else if ( "6013".equals(action) ) {
            // 라이브/체험관
            KokShopLauncher.goKokShop( this, "LIVE_ENTER", null, null );
        } else if ( "400103".equals(action) ) {
            // 라이브 상세
            KokShopLauncher.goKokShop( this, "LIVE_ENTER", serviceId, null );
        } else if ( "400104".equals(action) ) {
            // Kok  상품 상세
            KokShopLauncher.goKokShop( this, "KOK_ENTER", serviceId, null );
        } else if ( "500101".equals(action) ) {
            // kok Live 알람 신청 하기
            KokShopLauncher.goKokShop( this, "LIVE_ENTER", serviceId, null, true );
        }
    }

}
