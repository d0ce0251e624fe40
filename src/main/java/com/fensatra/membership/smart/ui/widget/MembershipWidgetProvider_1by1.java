/*
 * Builds and refreshes a one-by-one home-screen membership widget, and turns its taps into app
 * screens. Every widget broadcast enters through onReceive, which lazily registers one
 * process-wide local receiver and then branches on the action string. Redraws go through initUI,
 * which asks updateWidgetListView for a full RemoteViews per widget id. That method picks one of
 * several panels from the member state and the stored list state, and wires each clickable area to
 * a PendingIntent aimed back at this provider. Tap broadcasts pass through checkMemberStatus and
 * then startAction, which opens the right activity or falls back to launchApp. setWidgetBackground
 * applies the saved colour and opacity, and both the full and the partial redraw use it.
 */
package com.fensatra.membership.smart.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MembershipWidgetProvider_1by1 extends AppWidgetProvider {
    /**
     * Held statically so only one local receiver is ever registered per process. Being an inner
     * class, it keeps a reference to whichever provider instance created it, and it redraws
     * through that instance's methods.
     */
    private static LocalBroadcastReceiver localBroadcastReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts here, such as update, to
        // onUpdate. The custom actions below are then matched separately, so a standard broadcast
        // falls through every branch.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The receiver is registered on the first broadcast of any kind that reaches this
        // provider. Until then, refresh requests sent through LocalBroadcastManager are not heard
        // by this widget.
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
            // 로컬 브로드캐스트 초기화(intent-filter)
            IntentFilter filter=new IntentFilter();
            filter.addAction("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
            LocalBroadcastManager.getInstance(context).registerReceiver(localBroadcastReceiver,filter);
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if("com.fensatra.membership.smart.action.widget.membership.update".equals(action)){
            // getClass() resolves to this provider, so only widget ids placed from this provider
            // are redrawn, not those of other widget sizes.
            ComponentName componentName = new ComponentName(context, getClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            initUI(context, appWidgetManager, appWidgetIds);
        }else if("com.fensatra.membership.smart.action.widget.membership.setting".equals(action)) {
            // On false, checkMemberStatus has already chosen what, if anything, to show, so the
            // broadcast simply ends here.
            if(!checkMemberStatus(context)){
                return;
            }
            Intent settingIntent = new Intent(context, WidgetMembershipSettingActivity.class);
            // A broadcast receiver context is not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingIntent);
        }else if("com.fensatra.membership.smart.action.widget.membership.alliance".equals(action)) {
            if(!checkMemberStatus(context)){
                return;
            }
            // "2001" matches no special case in startAction, so this opens IntroActivity through
            // launchApp with "2001" as its action extra.
            startAction(context, "2001", null);
        }else if("com.fensatra.membership.smart.action.widget.background".equals(action)) {
            ComponentName componentName = new ComponentName(context, getClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // This is only a partial update of the background views. The grid and the click
            // targets stay as they were last pushed.
            changeBackground(context, appWidgetManager, appWidgetIds);
        }else if("com.fensatra.membership.smart.action.widget.membership.showbarcode".equals(action)) {
            if(!checkMemberStatus(context)){
                return;
            }
            // These extras come from the grid item's fill-in intent merged into the click
            // template. A tap that lacks size "1by1" is ignored after the member check.
            String size = intent.getStringExtra("size");
            if ("1by1".equals(size)) {
                // A missing extra reads as -1, which matches neither known type. Such a tap goes
                // to the "200101" detail path, and the intent is passed along so startAction can
                // read id and name.
                int membershipType = intent.getIntExtra("membershipType", -1);
                if (membershipType == MembershipData.TYPE_MEMBERSHIP_UPLUS) {
                    startAction(context, "1000001", null);
                } else if (membershipType == MembershipData.TYPE_PAYMENT) {
                    startAction(context, "1003", null);
                } else {
                    startAction(context, "200101", intent);
                }
            }
        } else if ("com.fensatra.membership.smart.action.widget.membership.starthome".equals(action)) {
            // This uses the package's launcher entry rather than a named activity. CLEAR_TASK
            // drops any task the app already has, so the launcher screen starts fresh.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchIntent);
        }
    }

    /**
     * 회원 여부를 확인하여, 비회원인 경우 위젯 갱신 요청 후 앱 화면으로 이동
     * @param context onReceive 메소드 인자에서 전달된 Context
     * @return false : 비회원, true : 가입된 회원
     */
    private boolean checkMemberStatus(Context context) {
        // Members always pass. Non-members always return false, and only the non-fourteen case
        // sends a redraw and opens the app.
        if(DisplayUtil.isMember()) {
            return true;
        } else {
            // For a fourteen user nothing is launched, because the limit panel drawn by
            // updateWidgetListView is already showing. The tap is simply swallowed.
            if(!DisplayUtil.isFourteenUser()) {
                // 위젯 갱신 요청
                context.sendBroadcast(new Intent("com.fensatra.membership.smart.action.widget.membership.update").setPackage(context.getPackageName()));
                // 앱 화면으로 이동
                startAction(context, "1000007", null);
            }
            return false;
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The views are pushed first, then the base implementation runs. Every id the system hands
        // over gets a fully rebuilt layout.
        initUI(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // A resize or option change does not rebuild anything here. The widget keeps the views
        // from the last update.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    /**
     * 갱신 요청 로컬 Broadcast를 수신하여 위젯을 다시 그린다.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction으로 전달된 Intent 값 정보 수신
            String msg=intent.getAction();
            if("com.fensatra.membership.smart.action.local_broadcast_need_refresh".equals(msg)) {
                // A missing extra gives -1, which matches none of the constants below, so nothing
                // is redrawn.
                int refreshType = intent.getIntExtra("key_need_refresh_type", -1);
                // These refresh types only redraw the widget. 2002 also reapplies the background
                // first.
                if (refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_SYNC_ALL || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_LIST
                        || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_MEMBERSHIP || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // The class is named explicitly because this inner receiver's own class would
                    // not identify the widget provider.
                    ComponentName componentName = new ComponentName(context, MembershipWidgetProvider_1by1.class);
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                    initUI(context, appWidgetManager, appWidgetIds);
                } else if (refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_BACKGROUND) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    ComponentName componentName = new ComponentName(context, MembershipWidgetProvider_1by1.class);
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                    // Partial background update first, then a full rebuild. The rebuild calls
                    // setWidgetBackground again, so the final views already hold the new colours
                    // even without the first step.
                    changeBackground(context, appWidgetManager, appWidgetIds);
                    initUI(context, appWidgetManager, appWidgetIds);
                }
            }
        }
    }

    /**
     * 기본 UI 설정으로 WidgetService를 통해 데이터를 표시한다.
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    public void initUI(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 지정된 위젯들을 갱신한다.
        for (int appWidgetId : appWidgetIds) {
            // The whole id array is passed on each pass, so with three widgets every grid's data
            // is marked stale three times. This makes WidgetService's factories reload their
            // items. An empty array skips the loop and does nothing at all.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gv_wiget);
            RemoteViews rv = updateWidgetListView(context, appWidgetId);
            // updateAppWidget replaces the widget's views entirely, so every visibility and click
            // target must be set by updateWidgetListView on each call.
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    /**
     * 위젯 배경 변경
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    private void changeBackground(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        // A fresh RemoteViews holds only the operations added to it. partiallyUpdateAppWidget
        // below merges just these background changes into each widget's current views.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.view_widget_membership_1by1);
        setWidgetBackground(context, rv);
        for (int appWidgetId : appWidgetIds) {
            // Instruct the widget manager to update the widget
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv);
        }
    }

    /**
     * 그리드 리스트로 구성된 위젯 설정에 필요한 버튼 동작을 설정한다.
     * @param context
     * @param appWidgetId
     */
    public RemoteViews updateWidgetListView(Context context, int appWidgetId){

        // which layout to show on widget
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget_membership_1by1);

        // 회원권 설정 팝업
        Intent setting_intent = new Intent(context, MembershipWidgetProvider_1by1.class);
        // The tap comes back to this provider's onReceive, where the member check runs before the
        // settings screen opens.
        setting_intent.setAction("com.fensatra.membership.smart.action.widget.membership.setting");
        // Both branches use the same request code and target. From API 23 the PendingIntent is
        // created with FLAG_MUTABLE, and below that with no flags.
        if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, setting_intent, PendingIntent.FLAG_MUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.btn_widget_setting, pIntent);
        }else{
            PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, setting_intent, 0);
            remoteViews.setOnClickPendingIntent(R.id.btn_widget_setting, pIntent);
        }

        // 배경 설정
        setWidgetBackground(context, remoteViews);

        // Three panels exist: the limit panel for fourteen users, the empty-list panel, and the
        // grid. Only one of the grid and the empty panel is made visible on each path.
        if (!DisplayUtil.isMember()) {
            if (DisplayUtil.isFourteenUser()) {
                // 제한 안내 영역 표시
                Intent main_intent = new Intent(context, MembershipWidgetProvider_1by1.class);
                main_intent.setAction("com.fensatra.membership.smart.action.widget.membership.alliance");
                if (Build.VERSION.SDK_INT >= 23) {
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, main_intent, PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }else{
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, main_intent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }
                // Besides the grid and the empty list, the settings button is hidden, so a
                // fourteen user sees only the limit panel.
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.GONE);
                remoteViews.setViewVisibility(R.id.limit_layout, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.btn_widget_setting, View.GONE);
            } else {
                // 목록 없음 영역 표시
                Intent main_intent = new Intent(context, MembershipWidgetProvider_1by1.class);
                // The non-member empty panel uses the same alliance action and REQUEST_CODE_6 as
                // the limit panel. Either tap goes through checkMemberStatus in onReceive.
                main_intent.setAction("com.fensatra.membership.smart.action.widget.membership.alliance");
                if (Build.VERSION.SDK_INT >= 23) {
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, main_intent, PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }else{
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, main_intent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }
        } else {
            // 위젯에 저장된 제휴사 설정상태 체크
            String widget_list_state = DisplayUtil.getMembershipWidgetListState(context);
            // The string is compared exactly as stored. Any value other than "somthing" or
            // "no_show", including null, takes the last branch.
            if("somthing".equals(widget_list_state)){
                // 제휴사 화면 표시
                Intent gridviewService = new Intent(context, WidgetService.class);
                // WidgetService reads these extras to decide which widget, list type and size its
                // factory serves.
                gridviewService.putExtra("appWidgetId", appWidgetId);
                gridviewService.putExtra("type", "membership");
                gridviewService.putExtra("size", "1by1");
                // Intent equality ignores extras, so the extras are copied into the data URI. This
                // keeps each widget id's service intent distinct, so each id gets its own adapter
                // instead of sharing one.
                gridviewService.setData(Uri.parse(gridviewService.toUri(Intent.URI_INTENT_SCHEME)));
                remoteViews.setRemoteAdapter(R.id.gv_wiget, gridviewService);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.GONE);
            }else if("no_show".equals(widget_list_state)){
                // 목록 없음 영역을 누르면 설정 화면이 표시되도록 한다.
                Intent main_intent = new Intent(context, MembershipWidgetProvider_2by2.class);
                main_intent.setAction("com.fensatra.membership.smart.action.widget.membership.setting");
                if (Build.VERSION.SDK_INT >= 23) {
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, main_intent, PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }else{
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, main_intent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }else {
                // 목록 없음 영역을 누르면 앱 화면으로 이동하도록 한다.
                Intent main_intent = new Intent(context, MembershipWidgetProvider_1by1.class);
                // This branch uses REQUEST_CODE_2 where the non-member branches use
                // REQUEST_CODE_6. The PendingIntent for the same alliance intent therefore depends
                // on which branch ran last.
                main_intent.setAction("com.fensatra.membership.smart.action.widget.membership.alliance");
                if (Build.VERSION.SDK_INT >= 23) {
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_2, main_intent, PendingIntent.FLAG_MUTABLE);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }else{
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_2, main_intent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pIntent);
                }
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }
        }

        // 리스트 항목 클릭 시 실행할 액션 지정
        Intent widgetListClickIntent = new Intent(context, MembershipWidgetProvider_1by1.class);
        // Grid items cannot carry their own PendingIntents, so this template is shared by all
        // items. Each item's fill-in intent adds the size, membershipType, id and name that
        // onReceive reads.
        widgetListClickIntent.setAction("com.fensatra.membership.smart.action.widget.membership.showbarcode");

        if (Build.VERSION.SDK_INT >= 23) {
            // FLAG_UPDATE_CURRENT replaces the extras on any existing PendingIntent with this
            // request code and intent, rather than keeping the old ones.
            PendingIntent widgetListClickPIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_3, widgetListClickIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.gv_wiget, widgetListClickPIntent);
        }else {
            PendingIntent widgetListClickPIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_3, widgetListClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setPendingIntentTemplate(R.id.gv_wiget, widgetListClickPIntent);
        }

        return remoteViews;
    }

    /**
     * 화면 시작 동작 구성
     */
    public void startAction(Context context, String action, Intent intent) {
        // The codes are exact strings. "1000001" and "200101" open screens directly, and every
        // other code, such as "1003", "2001" or "1000007", goes to launchApp.
        if (TextUtils.equals(action, "1000001")) {
            Intent launchIntent = new Intent(context, UMembershipActivity.class);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.putExtra("key_is_external_link", true);
            launchIntent.putExtra("key_is_WIDGET_CALL", true);
            context.startActivity(launchIntent);
        }else if (TextUtils.equals(action, "200101")) {
            // A click intent with no extras, or with an empty "id", cannot identify a card, so the
            // app is opened instead.
            if(intent == null || intent.getExtras() == null) {
                // 전달된 정보가 없으면 앱을 실행
                launchApp(context, action);
            }else {
                String id = intent.getStringExtra("id");
                String name = intent.getStringExtra("name");
                if (TextUtils.isEmpty(id)) {
                    launchApp(context, action);
                } else {
                    DatabaseManager dbManager = DatabaseManager.getSingleton(context);
                    // The card is looked up by id, and only the first row is used. When nothing is
                    // found, a recommend-type record is built from the tap's id and name alone.
                    ArrayList<HashMap<String, String>> result = dbManager.requestDataBase(RequestTypeDb.readMembership, id);
                    MembershipData data;
                    if (result != null && result.size() > 0) {
                        data = new MembershipData(result.get(0), 503);
                    } else {
                        data = new MembershipData();
                        data.setCardId(id);
                        data.setName(name);
                        data.setType(MembershipData.TYPE_MEMBERSHIP_RECOMMEND);
                    }

                    Intent launchIntent = null;
                    // Any value other than "Y", including null, opens PartnerDetailActivity. Only
                    // a registered card opens DirectDetailActivity.
                    if (!"Y".equals(data.getRegisterYn())) {
                        launchIntent = new Intent(context, PartnerDetailActivity.class);
                    } else {
                        launchIntent = new Intent(context, DirectDetailActivity.class);
                    }
                    // 외부 링크 처리
                    if (data.getType() != MembershipData.TYPE_MEMBERSHIP_RECOMMEND) {
                        launchIntent.putExtra("key_is_external_link", true);
                    }
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The full record travels with the intent, so the detail screen does not need
                    // to query by id again.
                    launchIntent.putExtra("key_o_membership_data", data);
                    launchIntent.putExtra("key_is_WIDGET_CALL", true);
                    context.startActivity(launchIntent);
                }
            }
        }else{
            launchApp(context, action);
        }
    }

    private void launchApp(Context context, String action) {
        // CLEAR_TASK removes any existing app task, so IntroActivity starts from scratch. It
        // receives the caller "WIDGET" and the code that triggered the launch.
        Intent launchIntent = new Intent(context, IntroActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("caller", "WIDGET");
        bundle.putString("action", action);
        launchIntent.putExtras(bundle);
        context.startActivity(launchIntent);
    }

    /**
     * 위젯 배경 이미지 변경
     * @param context
     * @param remoteViews
     */
    private void setWidgetBackground(Context context, RemoteViews remoteViews) {
        // 색상 설정
        if (UPreference.getInstance().getWidgetBGMembershipColor() == 0) {
            // A stored colour of 0 selects the light style: white background, the _w logo and
            // button, and dark 333333 text and divider. Any other value selects the dark style.
            remoteViews.setInt(R.id.iv_widget_background, "setImageResource", R.drawable.bg_ffffff_radius_12);
            remoteViews.setInt(R.id.iv_top_logo,"setImageResource", R.drawable.widget_img_logo_w);
            remoteViews.setInt(R.id.btn_widget_setting, "setBackgroundResource", R.drawable.sel_widget_btn_setting_w);
            remoteViews.setInt(R.id.iv_divider, "setBackgroundResource", R.color.color_333333_opacity_30);
            remoteViews.setInt(R.id.tv_no_list, "setTextColor", ContextCompat.getColor(context, R.color.color_333333));
        } else {
            // The dark style uses the black background, the _b assets and light f0f0f0 text, so
            // text stays readable on either background.
            remoteViews.setInt(R.id.iv_widget_background, "setImageResource", R.drawable.bg_000000_radius_12);
            remoteViews.setInt(R.id.iv_top_logo,"setImageResource", R.drawable.widget_img_logo_b);
            remoteViews.setInt(R.id.btn_widget_setting, "setBackgroundResource", R.drawable.sel_widget_btn_setting_b);
            remoteViews.setInt(R.id.iv_divider, "setBackgroundResource", R.color.color_f0f0f0_opacity_30);
            remoteViews.setInt(R.id.tv_no_list, "setTextColor", ContextCompat.getColor(context, R.color.color_f0f0f0));
        }

        // 투명도 설정
        // 0~100 범위 값을 255 값의 배경 투명도로 조정한다.
        remoteViews.setInt(R.id.iv_widget_background, "setAlpha", UPreference.getInstance().getWidgetBGMembershipOpacity() * 255 / 100 );
    }
}
