/*
 * Runs a 3-by-2 home-screen widget that lists the user's membership cards and opens app screens
 * when it is tapped. Broadcasts come into onReceive from the system update cycle, from the click
 * PendingIntents built in updateWidgetListView, and from a local refresh broadcast. Each action
 * either rebuilds every instance (initUI), restyles only the background (changeBackground), or
 * opens an activity through checkMemberStatus and startAction. updateWidgetListView picks one of
 * several visibility states of a single layout from the DisplayUtil membership checks, and for
 * members with stored cards it binds the grid to WidgetService. The static localBroadcastReceiver
 * is shared across instances and registered once per process.
 */
package com.fensatra.membership.smart.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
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
import com.fensatra.membership.smart.database.DatabaseProvider;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As an AppWidgetProvider this is a BroadcastReceiver, so every custom action below reaches it as
 * a broadcast addressed to this class, usually from a PendingIntent set on the widget views.
 */
public class MembershipWidgetProvider_3by2 extends AppWidgetProvider{

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget broadcasts into calls such as onUpdate before
        // the custom actions below are checked; it ignores actions it does not know, so the two
        // paths do not overlap.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The local receiver is registered once per process, on the first broadcast whatever its
        // action. It reacts only to the need_refresh action handled in LocalBroadcastReceiver.
        if (localBroadcastReceiver  == null){
            localBroadcastReceiver = new LocalBroadcastReceiver();

            IntentFilter intentFilters  = new IntentFilter();
            intentFilters.addAction("com.fensatra.membership.smart.action.local_broadcast_need_refresh");

            LocalBroadcastManager.getInstance(context).registerReceiver(localBroadcastReceiver , intentFilters );
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Actions are matched with equals on the constant, which is null-safe when the intent has
        // no action; an action matching no branch does nothing beyond the receiver registration
        // above.
        if (WidgetAction.ACTION_MEMBERSHIP_WIDGET_UPDATE.equals(action)) {
            //1. 멤버십 리스트 갱신
            int[] appWidgetids = appWidgetManager.getAppWidgetIds(new ComponentName(context, this.getClass()));
            // Every instance of this provider is rebuilt, not just the one that sent the
            // broadcast, because the ids come from the component rather than from the intent.
            initUI(context, appWidgetManager, appWidgetids);

        } else if (WidgetAction.ACTION_MEMBERSHIP_SETTING_ACTIVITY.equals(action)) {
            //2. 멤버십. 멤버십 위젯 설정 요청
            if (!checkMemberStatus(context)) return;

            // Reached only for members. FLAG_ACTIVITY_NEW_TASK is required because a receiver's
            // context is not an activity.
            Intent startIntent = new Intent(context, WidgetMembershipSettingActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        } else if (WidgetAction.ACTION_MEMBERSHIP_ALLIANCE_ACTIVITY.equals(action)) {
            //3. 멤버십. 제휴사 이동
            if (!checkMemberStatus(context)) return;
            // startAction has no branch for code "2001", so this click ends in launchApp and
            // reaches IntroActivity with that code.
            startAction(context, "2001", null);
        } else if (WidgetAction.ACTION_WIDGET_BACKGROUND.equals(action)) {
            //4. 배경 변경
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, this.getClass()));
            changeBackground(context, appWidgetManager, appWidgetIds);
        } else if (WidgetAction.ACTION_MEMBERSHIP_SHOW_BARCODE.equals(action)) {
            //5. 멤버십 바코드 실행
            String size = intent.getStringExtra(WidgetAction.EXTRA_WIDGET_SIZE);

            // Only barcode broadcasts tagged with the 3by2 size go on. A missing size extra also
            // returns here, so a broadcast meant for another widget size is not handled twice.
            if (!WidgetAction.EXTRA_VALUE_3BY2.equals(size))return;

            if (!checkMemberStatus(context)) {
                return;
            }
            // The card type decides the target. The TYPE_MEMBERSHIP_UPLUS and TYPE_PAYMENT cards
            // open fixed screens by code. Every other type passes the click intent on, so
            // startAction can read its id and name extras.
            int cardType = intent.getIntExtra(WidgetAction.EXTRA_CARD_TYPE, -1);

            // 카드 종류별 실행 분기
            if(cardType == MembershipData.TYPE_MEMBERSHIP_UPLUS){
                startAction(context, "1000001", null);
            }else if(cardType == MembershipData.TYPE_PAYMENT){
                // Code "1003" has no branch of its own in startAction and goes through launchApp.
                startAction(context, "1003", null);
            }else{
                startAction(context, "200101", intent);
            }

        } else if (WidgetAction.ACTION_MEMBERSHIP_START_HOME.equals(action)) {
            //6. 멤버십. 홈 실행
            Intent intentHome = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            // Adding CLEAR_TASK to NEW_TASK discards the app's existing task, so the launcher
            // activity starts from an empty stack.
            intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intentHome);
        }
    }

    /**
     * 멤버십 회원여부
     * @param context
     * @return true : 멤버, false : 비멤버
     */
    private boolean checkMemberStatus(Context context) {
        // Returns true only for members. A non-member for whom isFourteenUser is false also
        // triggers a widget refresh and launches code "1000007" through launchApp. A non-member
        // for whom it is true just gets false, and the caller drops the click.
        if(!DisplayUtil.isMember()){
            if(!DisplayUtil.isFourteenUser()){
                // 비멤버이고 14세 사용자가 아니면 위젯 업데이트 호출.
                Intent update = new Intent(WidgetAction.ACTION_MEMBERSHIP_WIDGET_UPDATE);
                // Setting the package keeps the refresh broadcast inside this app, where it comes
                // back to onReceive as ACTION_MEMBERSHIP_WIDGET_UPDATE.
                update.setPackage(context.getPackageName());
                context.sendBroadcast(update);
                startAction(context, "1000007", null);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //리스트가 갱신
        initUI(context, appWidgetManager, appWidgetIds);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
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
     * 1. 멤버십 리스트 갱신
     * @param context
     * @param appWidgetManager
     * @param appWidgetIds
     */
    public void initUI(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        // Builds a fresh RemoteViews for each id and pushes it whole.
        // notifyAppWidgetViewDataChanged makes the grid's remote adapter reload its items. An
        // empty id array does nothing.
        for(int id : appWidgetIds){
            RemoteViews remoteViews = updateWidgetListView(context,  id);
            //위젯 갱신
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gv_wiget);
            appWidgetManager.updateAppWidget(id, remoteViews);
        }
    }

    //4. 배경 변경
    private void changeBackground(Context mContext, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A new RemoteViews holding only the background setters is merged into each widget by
        // partiallyUpdateAppWidget. The adapter, click handlers and visibility already set by
        // updateWidgetListView stay as they are.
        RemoteViews mView = new RemoteViews(mContext.getPackageName(), R.layout.view_widget_membership_3by2);

        setWidgetBackground(mContext, mView);

        for (int appWidgetId : appWidgetIds){
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, mView);
        }
    }

    /**
     * Builds the complete views for one widget in a fixed order: settings button, background, one
     * membership state, then the grid click template. appWidgetId is used only in the service
     * intent for the member list.
     */
    public RemoteViews updateWidgetListView(Context context, int appWidgetId){
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget_membership_3by2);
        Intent clickIntent = null;
        PendingIntent pendingIntent = null;

        /**
         * 멤버십 설정페이지
         */
        clickIntent = new Intent(context, MembershipWidgetProvider_3by2.class);
        clickIntent.setAction(WidgetAction.ACTION_MEMBERSHIP_SETTING_ACTIVITY);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){// Android 6.0 이상
            pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_5, clickIntent, PendingIntent.FLAG_MUTABLE);
        }else{
            pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_5, clickIntent, 0);
        }
        remoteViews.setOnClickPendingIntent(R.id.btn_widget_setting, pendingIntent);
        // 배경색 변경
        setWidgetBackground(context, remoteViews);


        /**
         * 멤버십 권한체크
         */
        if (!DisplayUtil.isMember()) {//멤버십 비멤버인 경우
            // Both non-member branches hide the grid and send taps on li_move_membership to the
            // alliance action with request code 6. They differ only in which panel replaces the
            // grid.
            if(!DisplayUtil.isFourteenUser()) {
                // 비멤버 보여주기
                clickIntent = new Intent(context, MembershipWidgetProvider_3by2.class);
                clickIntent.setAction(WidgetAction.ACTION_MEMBERSHIP_ALLIANCE_ACTIVITY);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// Android 6.0 이상
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, clickIntent, PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, clickIntent, 0);
                }
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                // The no-list panel takes the grid's place, and its move button leads to the
                // alliance action.
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }else{
                // 14세 미만인도 비멤버 권한이면 제휴사 제한 화면 보여주기.
                clickIntent = new Intent(context, MembershipWidgetProvider_3by2.class);
                clickIntent.setAction(WidgetAction.ACTION_MEMBERSHIP_ALLIANCE_ACTIVITY);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// Android 6.0 이상
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, clickIntent, PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, clickIntent, 0);
                }
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.GONE);
                // In this state only the limit panel shows. Hiding the settings button removes the
                // settings entry point that was set up earlier in this method.
                remoteViews.setViewVisibility(R.id.limit_layout, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.btn_widget_setting, View.GONE);
            }

        }else{//멤버인 경우
            // Three outcomes follow from this string. "somthing", spelled as it is stored, binds
            // the grid adapter. "no_show" sends taps on the empty panel to settings. Any other
            // value, null included since equals is called on the literal, sends them to the
            // alliance action.
            String type = DisplayUtil.getMembershipWidgetListState(context);
            if("somthing".equals(type)){
                // 저장된 멤버십이 있으면 리스트 어댑터 연결.
                Intent serviceIntent = new Intent(context, WidgetService.class);
                // The widget id, the membership type and the 3by2 size travel to WidgetService as
                // extras on the adapter intent.
                serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                serviceIntent.putExtra(WidgetAction.EXTRA_WIDGET_TYPE, WidgetAction.EXTRA_VALUE_MEMBERSHIP);
                serviceIntent.putExtra(WidgetAction.EXTRA_WIDGET_SIZE, WidgetAction.EXTRA_VALUE_3BY2);
                // **중요** 위젯 업데이트시 값을 넘겨준다.
                serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
                remoteViews.setRemoteAdapter(R.id.gv_wiget, serviceIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.VISIBLE);
                // With a bound adapter the grid shows and the empty panel hides.
                remoteViews.setViewVisibility(R.id.li_no_list, View.GONE);
            }else if("no_show".equals(type)){
                // 리스트 없을때 멤버십 설정 액션.
                clickIntent = new Intent(context, MembershipWidgetProvider_3by2.class);
                clickIntent.setAction(WidgetAction.ACTION_MEMBERSHIP_SETTING_ACTIVITY);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){// Android 6.0 이상
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_5, clickIntent, PendingIntent.FLAG_MUTABLE);
                }else{
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_5, clickIntent, 0);
                }
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }else{
                // View Visibility 조정.
                clickIntent = new Intent(context, MembershipWidgetProvider_3by2.class);
                clickIntent.setAction(WidgetAction.ACTION_MEMBERSHIP_ALLIANCE_ACTIVITY);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){// Android 6.0 이상
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, clickIntent, PendingIntent.FLAG_MUTABLE);
                }else{
                    pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, clickIntent, 0);
                }
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }
        }

        /**
         * 카드 클릭 시 액션
         */
        Intent showBarcodeIntent = new Intent(context, MembershipWidgetProvider_3by2.class);
        // One template covers every grid item. A tap comes back to onReceive as SHOW_BARCODE,
        // where the size check and the card type choose the screen.
        showBarcodeIntent.setAction(WidgetAction.ACTION_MEMBERSHIP_SHOW_BARCODE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){// Android 6.0 이상
            // The template must be mutable so each item's fill-in intent can add its extras.
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request
            // code 7 instead of keeping the old ones.
            pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_7, showBarcodeIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            pendingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_7, showBarcodeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteViews.setPendingIntentTemplate(R.id.gv_wiget, pendingIntent);

        return remoteViews;
    }

    /**
     * Routes by code. "1000001" opens the membership activity directly, and "200101" opens a card
     * detail screen built from the click intent. Every other code goes to IntroActivity through
     * launchApp.
     */
    public void startAction(Context context, String action, Intent intent) {
        if (TextUtils.equals(action, "1000001")) {
            Intent intentEv = new Intent(context, UMembershipActivity.class);
            intentEv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentEv.putExtra("key_is_external_link", true);
            intentEv.putExtra("key_is_WIDGET_CALL", true);
            context.startActivity(intentEv);
        } else if (TextUtils.equals(action, "200101")) {

            // With no intent, no extras or an empty id, there is nothing to look up. The code
            // falls back to launchApp with "200101", so the app still opens.
            if (intent == null || intent.getExtras() == null) {
                launchApp(context, action);
                return;
            }

            String id = intent.getStringExtra(WidgetAction.EXTRA_ID);
            String name = intent.getStringExtra(WidgetAction.EXTRA_NAME);

            if (TextUtils.isEmpty(id)) {
                launchApp(context, action);
                return;
            }

            MembershipData membershipData = null;
            // Looks up the card by id in the local database and uses only the first row. If
            // nothing is found, a minimal record is built from the intent's id and name and marked
            // as a recommend type.
            ArrayList<HashMap<String, String>> arrayList = DatabaseManager.getSingleton(context).requestDataBase(RequestTypeDb.readMembership, id);
            if (arrayList != null && arrayList.size() > 0) {
                membershipData = new MembershipData(arrayList.get(0), 503);
            } else {
                membershipData = new MembershipData();
                membershipData.setCardId(id);
                membershipData.setName(name);
                membershipData.setType(MembershipData.TYPE_MEMBERSHIP_RECOMMEND);
            }

            Intent intentMain;
            // A registration flag of exactly "Y" opens DirectDetailActivity. Anything else,
            // including null from a record built without one, opens PartnerDetailActivity.
            if(!"Y".equals(membershipData.getRegisterYn())) {
                intentMain = new Intent(context, PartnerDetailActivity.class);
            }  else {
                intentMain = new Intent(context, DirectDetailActivity.class);
            }

            // A card missing from the database always gets the recommend type above, so it never
            // carries the external-link extra.
            if(membershipData.getType() != MembershipData.TYPE_MEMBERSHIP_RECOMMEND) {
                intentMain.putExtra("key_is_external_link", true);
            }

            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentMain.putExtra("key_is_WIDGET_CALL", true);
            // The whole card record goes to the detail screen as an extra, alongside the
            // widget-call marker.
            intentMain.putExtra("key_o_membership_data", membershipData);
            context.startActivity(intentMain);
        }else{
            launchApp(context, action);
        }
    }

    private void launchApp(Context context, String action){
        // Clears the task like the home action, so IntroActivity starts with an empty stack.
        Intent intentMain = new Intent(context, IntroActivity.class);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle = new Bundle();
        // The caller tag "WIDGET" and the action code ride along as string extras for
        // IntroActivity to read.
        bundle.putString("caller", "WIDGET");
        bundle.putString("action", action);

        intentMain.putExtras(bundle);
        context.startActivity(intentMain);
    }

    private void setWidgetBackground(Context context, RemoteViews remoteViews){
        // A stored color of 0 picks the light set: a white background with dark logo, button,
        // divider and text. Any other value picks the dark set.
        if(UPreference.getInstance().getWidgetBGMembershipColor() == 0) {
            remoteViews.setInt(R.id.iv_widget_background, "setImageResource", R.drawable.bg_ffffff_radius_12);
            remoteViews.setInt(R.id.iv_top_logo, "setImageResource", R.drawable.widget_img_logo_w);
            remoteViews.setInt(R.id.btn_widget_setting, "setBackgroundResource", R.drawable.sel_widget_btn_setting_w);
            remoteViews.setInt(R.id.iv_divider, "setBackgroundResource", R.color.color_333333_opacity_30);
            remoteViews.setInt(R.id.tv_no_list, "setTextColor", ContextCompat.getColor(context, R.color.color_333333));

        } else {
            remoteViews.setInt(R.id.iv_widget_background, "setImageResource", R.drawable.bg_000000_radius_12);
            remoteViews.setInt(R.id.iv_top_logo, "setImageResource", R.drawable.widget_img_logo_b);
            remoteViews.setInt(R.id.btn_widget_setting, "setBackgroundResource", R.drawable.sel_widget_btn_setting_b);
            remoteViews.setInt(R.id.iv_divider, "setBackgroundResource", R.color.color_f0f0f0_opacity_30);
            remoteViews.setInt(R.id.tv_no_list, "setTextColor", ContextCompat.getColor(context, R.color.color_f0f0f0));
        }
        // The stored opacity is scaled as a percentage into a 0–255 alpha with integer math: 60
        // gives 60*255/100 = 153, and 50 gives 12750/100 = 127 after truncation.
        remoteViews.setInt(R.id.iv_widget_background, "setAlpha", UPreference.getInstance().getWidgetBGMembershipOpacity() * 255 / 100);
    }

    private boolean isEsixtContents(Context context) {
        UPreference.getInstance();
        Uri membershipUri = Uri.parse("content://com.fensatra.membership.smart.ui.database");
        ContentResolver mResolver = context.getContentResolver();

        if(DisplayUtil.isUMembershipUser() &&((List<?>)mResolver.call(membershipUri, "query", null, DatabaseProvider.makeBundle(559, "")).getSerializable("responseData")).size() > 0) {
            return true;
        }
        if(DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus() && ((List<?>)mResolver.call(membershipUri, "query", null, DatabaseProvider.makeBundle(562, "")).getSerializable("responseData")).size() > 0) {
            return true;
        }

        if(((List<?>)mResolver.call(membershipUri, "query", null, DatabaseProvider.makeBundle(538, "")).getSerializable("responseData")).size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * As an inner class, each receiver holds the provider instance that created it. Its initUI and
     * changeBackground calls run on that first instance for as long as the static field keeps it
     * registered.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.fensatra.membership.smart.action.local_broadcast_need_refresh".equals(action)){
                ULog.debug("provide LocalBroadcastReceiver "+action);
                int needRefreshType = intent.getIntExtra("key_need_refresh_type", -1);
                // Six refresh types, covering sync and card issue, update, delete and direct
                // changes plus the widget list itself, rebuild every instance. Any other type
                // except the background one is ignored.
                if(needRefreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_SYNC_ALL
                        || needRefreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP
                        || needRefreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_LIST
                        || needRefreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP
                        || needRefreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_MEMBERSHIP
                        || needRefreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP){
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    int[] appWidgetids = appWidgetManager.getAppWidgetIds(new ComponentName(context, MembershipWidgetProvider_3by2.class));
                    initUI(context, appWidgetManager, appWidgetids);
                } else if(needRefreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_BACKGROUND){
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    int[] barcodeWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MembershipWidgetProvider_3by2.class));
                    // A background change is applied first as a partial update. The full rebuild
                    // that follows calls setWidgetBackground again, so both paths end on the same
                    // styling.
                    changeBackground(context, appWidgetManager, barcodeWidgetIds);

                    initUI(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, MembershipWidgetProvider_3by2.class)));
                }
            }
        }
    }

    /**
     * Created and registered on the first onReceive in this process and then kept for its
     * lifetime.
     */
    private static LocalBroadcastReceiver localBroadcastReceiver;
}
