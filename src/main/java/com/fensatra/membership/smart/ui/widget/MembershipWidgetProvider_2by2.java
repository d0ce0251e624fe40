/*
 * Draws a 2x2 membership home-screen widget and handles the broadcasts its own buttons and list
 * rows send back to it. updateWidgetListView builds each widget's RemoteViews: the background
 * comes from preferences, clickable areas get PendingIntents that broadcast custom actions to this
 * provider, and the content depends on membership state, with list rows supplied by WidgetService
 * through a remote adapter. onReceive routes those actions to one of four things: a full redraw
 * through initUI, a background-only partial update, the settings screen, or startAction, which
 * opens a membership screen directly or falls back to launchApp. A process-wide
 * LocalBroadcastReceiver, registered lazily on the first broadcast, lets in-app refresh broadcasts
 * redraw every instance of this widget.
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
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;

public class MembershipWidgetProvider_2by2 extends AppWidgetProvider {

    /**
     * Static because the system creates a new provider instance for each broadcast; the field
     * stays null until the first onReceive and is never cleared, so registration happens once
     * while the process lives.
     */
    private static LocalBroadcastReceiver localBroadcastReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget broadcasts (update, deleted, enabled, options
        // changed) to the overrides below; the custom actions checked afterwards are not handled
        // there.
        super.onReceive(context, intent);
        final String action = intent.getAction();

        // This lets in-app refresh broadcasts redraw the widget. Registration runs once per
        // process.
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
            LocalBroadcastManager.getInstance(context).registerReceiver(localBroadcastReceiver, filter);
        }

        // Each branch matches one custom action; any other action gets no handling beyond the base
        // class call.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if ("com.fensatra.membership.smart.action.widget.membership.update".equals(action)) {
            // Redraws every instance found by component name, not only the widget that sent the
            // broadcast.
            initUI(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        } else if ("com.fensatra.membership.smart.action.widget.membership.setting".equals(action)) {
            // For a non-member, checkMemberStatus returns false and may start its own redirect, so
            // the settings screen never opens.
            if (!checkMemberStatus(context)) {
                return;
            }
            Intent settingIntent = new Intent(context, WidgetMembershipSettingActivity.class);
            // NEW_TASK is required because the activity is started from a receiver context, not
            // from an activity.
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingIntent);
        } else if ("com.fensatra.membership.smart.action.widget.membership.alliance".equals(action)) {
            if (!checkMemberStatus(context)) {
                return;
            }
            startAction(context, "2001", null);
        } else if ("com.fensatra.membership.smart.action.widget.background".equals(action)) {
            // Only background-related views change here; the list adapter and click handlers stay
            // in place.
            changeBackground(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        } else if ("com.fensatra.membership.smart.action.widget.membership.showbarcode".equals(action)) {
            if (!checkMemberStatus(context)) {
                return;
            }
            // None of the extras read in this branch are set on the template built in
            // updateWidgetListView, so they arrive through the clicked row's fill-in intent.
            String size = intent.getStringExtra("size");
            if ("2by2".equals(size)) {
                // When the extra is absent, the -1 default falls through to the last branch, which
                // passes the intent on so startAction can read id and name.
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
            Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // CLEAR_TASK together with NEW_TASK replaces any existing task of the app with a fresh
            // launcher activity.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent2);
        }
    }

    /**
     * Returns true only for members. For a non-member who is not a fourteen user, it redraws all
     * widgets through the update broadcast and launches the app with "1000007". For a fourteen
     * user, it only returns false, so the tap does nothing.
     */
    private boolean checkMemberStatus(Context context) {
        if (!DisplayUtil.isMember()) {
            if (!DisplayUtil.isFourteenUser()) {
                Intent membershipIntent = new Intent("com.fensatra.membership.smart.action.widget.membership.update");
                // Restricting the broadcast to this package keeps it within the app, and this
                // provider's update branch receives it.
                membershipIntent.setPackage(context.getPackageName());
                context.sendBroadcast(membershipIntent);
                startAction(context, "1000007", null);
            }

            return false;
        }

        return true;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        initUI(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Options changes, deletion, enabling, disabling and restore need no extra work here; each
     * override only delegates to the base class.
     */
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
     * An empty id array does nothing. For each id, the views are rebuilt from scratch and pushed
     * with a full update. The data-changed notice makes the list's remote factory reload its rows,
     * and because it is sent for the whole array each time, n widgets trigger n notices.
     */
    public void initUI(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = updateWidgetListView(context, appWidgetId);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gv_wiget);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    private void changeBackground(Context context, AppWidgetManager widgetManager, int[] appWidgetIds) {
        // This RemoteViews holds only the background calls, and partiallyUpdateAppWidget merges
        // them into the existing views instead of replacing them, which keeps the adapter and
        // click handlers intact.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget_membership_2by2);

        // set background image
        setWidgetBackground(context, remoteViews);

        for (int appWidgetId : appWidgetIds) {
            widgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
        }
    }

    public RemoteViews updateWidgetListView(Context context, int appWidgetId) {
        // A full update replaces the previous views, so every click handler and visibility must be
        // set again on each call.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_widget_membership_2by2);

        // 환경설정 버튼 클릭
        Intent settingIntent = new Intent(context, MembershipWidgetProvider_2by2.class);
        settingIntent.setAction("com.fensatra.membership.smart.action.widget.membership.setting");
        PendingIntent pendingSettingIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A PendingIntent's identity is its intent action plus request code, so the settings
            // button and the no_show branch below, which both use REQUEST_CODE_1 with the setting
            // action, share one PendingIntent.
            pendingSettingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, settingIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingSettingIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, settingIntent, 0);
        }
        remoteViews.setOnClickPendingIntent(R.id.btn_widget_setting, pendingSettingIntent);

        // 배경화면 설정
        setWidgetBackground(context, remoteViews);

        // 멤버십 관련 처리
        if (!DisplayUtil.isMember()) {
            // 비회원
            if (DisplayUtil.isFourteenUser()) {
                // 제휴 멤버십 화면으로 이동
                Intent allianceIntent = new Intent(context, MembershipWidgetProvider_2by2.class);
                allianceIntent.setAction("com.fensatra.membership.smart.action.widget.membership.alliance");
                PendingIntent pendingAllianceIntent;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    pendingAllianceIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, allianceIntent, PendingIntent.FLAG_MUTABLE);
                else
                    pendingAllianceIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, allianceIntent, 0);
                // Tapping this area sends the alliance action, whose handler calls
                // checkMemberStatus; for a non-member that returns false, so the "2001" path is
                // not reached from this branch.
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingAllianceIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.GONE);
                remoteViews.setViewVisibility(R.id.limit_layout, View.VISIBLE);
                // The settings button is hidden only in this case; in every other case it keeps
                // its layout default.
                remoteViews.setViewVisibility(R.id.btn_widget_setting, View.GONE);
            } else {
                // 제휴 멤버십 화면으로 이동
                Intent allianceIntent = new Intent(context, MembershipWidgetProvider_2by2.class);
                allianceIntent.setAction("com.fensatra.membership.smart.action.widget.membership.alliance");
                PendingIntent pendingAllianceIntent;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    pendingAllianceIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, allianceIntent, PendingIntent.FLAG_MUTABLE);
                else
                    pendingAllianceIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_6, allianceIntent, 0);
                // Same target as the branch above, but limit_layout is not touched here, so it
                // keeps whatever visibility the layout file gives it.
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingAllianceIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }
        } else {
            // 회원
            String stateStr = DisplayUtil.getMembershipWidgetListState(context);
            // The literal "somthing" must match exactly what getMembershipWidgetListState returns
            // for the state in which the list is shown.
            if ("somthing".equals(stateStr)) {
                // 리스트 보여주기
                Intent adapter = new Intent(context, WidgetService.class);
                adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                adapter.putExtra("type", "membership");
                adapter.putExtra("size", "2by2");
                // Intent equality ignores extras. Embedding the intent's own URI as data makes
                // each widget id's adapter intent distinct, so each widget gets its own factory
                // instead of sharing one cached for an equal intent.
                adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));

                remoteViews.setRemoteAdapter(R.id.gv_wiget, adapter);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.GONE);
            } else if ("no_show".equals(stateStr)) {
                // 설정버튼 클릭하도록 바꾸기
                Intent settingIntent2 = new Intent(context, MembershipWidgetProvider_2by2.class);
                settingIntent2.setAction("com.fensatra.membership.smart.action.widget.membership.setting");
                PendingIntent pendingSettingIntent2;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    pendingSettingIntent2 = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, settingIntent2, PendingIntent.FLAG_MUTABLE);
                else
                    pendingSettingIntent2 = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_1, settingIntent2, 0);
                // When the list is turned off, the empty-message area opens the same settings
                // action as the settings button.
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingSettingIntent2);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            } else {
                // 제휴 화면으로 안내
                Intent allianceIntent = new Intent(context, MembershipWidgetProvider_2by2.class);
                allianceIntent.setAction("com.fensatra.membership.smart.action.widget.membership.alliance");
                PendingIntent pendingAllianceIntent;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    pendingAllianceIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_2, allianceIntent, PendingIntent.FLAG_MUTABLE);
                else
                    pendingAllianceIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_2, allianceIntent, 0);
                remoteViews.setOnClickPendingIntent(R.id.li_move_membership, pendingAllianceIntent);
                remoteViews.setViewVisibility(R.id.gv_wiget, View.GONE);
                remoteViews.setViewVisibility(R.id.li_no_list, View.VISIBLE);
            }
        }

        // 리스트 아이템 클릭 시 처리
        Intent listClickIntent = new Intent(context, MembershipWidgetProvider_2by2.class);
        listClickIntent.setAction("com.fensatra.membership.smart.action.widget.membership.showbarcode");
        PendingIntent listClickPIntent;
        // The template is attached in every state, even when the list is hidden. Mutability lets
        // each clicked row's fill-in extras merge into it, and FLAG_UPDATE_CURRENT refreshes an
        // existing PendingIntent with the same action and request code instead of reusing it
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            listClickPIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_3, listClickIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else
            listClickPIntent = PendingIntent.getBroadcast(context, WidgetAction.REQUEST_CODE_3, listClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.gv_wiget, listClickPIntent);

        return remoteViews;
    }

    /**
     * Dispatches on the action code. "1000001" opens UMembershipActivity directly, "200101" opens
     * a detail screen for one card, and every other code, including "200101" without usable
     * extras, goes through launchApp.
     */
    public void startAction(Context context, String action, Intent intent) {
        if (TextUtils.equals(action, "1000001")) {
            Intent intent2 = new Intent(context, UMembershipActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("key_is_external_link", true);
            intent2.putExtra("key_is_WIDGET_CALL", true);
            context.startActivity(intent2);
        } else if (TextUtils.equals(action, "200101")) {
            // Without extras, or with an empty id, there is no card to show, so the app is opened
            // with the code instead.
            if (intent == null || intent.getExtras() == null) {
                launchApp(context, action);
                return;
            }
            String id = intent.getStringExtra("id");
            String name = intent.getStringExtra("name");
            if (TextUtils.isEmpty(id)) {
                launchApp(context, action);
            } else {
                MembershipData currentMembershipData;
                // Looks the card up by id and uses only the first returned row, built with the 503
                // argument as given.
                ArrayList<HashMap<String, String>> membershipList = DatabaseManager.getSingleton(context).requestDataBase(RequestTypeDb.readMembership, id);
                if (membershipList != null && membershipList.size() > 0) {
                    currentMembershipData = new MembershipData(membershipList.get(0), 503);
                } else {
                    // When no row is found, a minimal record is built from the id and name extras
                    // and typed as recommend.
                    currentMembershipData = new MembershipData();
                    currentMembershipData.setCardId(id);
                    currentMembershipData.setName(name);
                    currentMembershipData.setType(MembershipData.TYPE_MEMBERSHIP_RECOMMEND);
                }
                Intent membershipIntent;

                // Any value other than exactly "Y", including null, selects PartnerDetailActivity;
                // only "Y" selects DirectDetailActivity.
                if (!"Y".equals(currentMembershipData.getRegisterYn())) {
                    membershipIntent = new Intent(context, PartnerDetailActivity.class);
                } else {
                    membershipIntent = new Intent(context, DirectDetailActivity.class);
                }

                // Recommend-type data, which includes the fallback record built above, opens
                // without the external-link flag.
                if (currentMembershipData.getType() != MembershipData.TYPE_MEMBERSHIP_RECOMMEND) {
                    membershipIntent.putExtra("key_is_external_link", true);
                }

                membershipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                membershipIntent.putExtra("key_o_membership_data", currentMembershipData);
                membershipIntent.putExtra("key_is_WIDGET_CALL", true);
                context.startActivity(membershipIntent);
            }
        } else {
            launchApp(context, action);
        }
    }

    private void launchApp(Context context, String action) {
        Intent i = new Intent(context, IntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // IntroActivity receives caller "WIDGET" and the action code in the extras bundle; the
        // flags replace any existing task of the app.
        Bundle b = new Bundle();
        b.putString("caller", "WIDGET");
        b.putString("action", action);
        i.putExtras(b);
        context.startActivity(i);
    }

    private void setWidgetBackground(Context context, RemoteViews remoteViews) {
        // A stored colour of 0 selects the _w drawables with 333333 text; any other value selects
        // the _b drawables with f0f0f0 text.
        if (UPreference.getInstance().getWidgetBGMembershipColor() == 0) {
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
        // Converts a percentage to a 0–255 alpha with integer division, for example 50 gives
        // 50*255/100 = 12750/100 = 127, and 100 gives 255.
        int apha = UPreference.getInstance().getWidgetBGMembershipOpacity() * 255 / 100;
        remoteViews.setInt(R.id.iv_widget_background, "setAlpha", apha);
    }

    /**
     * Inner, non-static class, so its callbacks run initUI and changeBackground on the provider
     * instance that created it. It only hears in-process LocalBroadcastManager broadcasts.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.fensatra.membership.smart.action.local_broadcast_need_refresh".equals(action)) {
                ULog.debug("provide LocalBroadcastReceiver " + action);
                // A missing extra yields -1. Only the six listed types trigger a full redraw and
                // the background type triggers a background update first; any other value is
                // ignored.
                int refreshType = intent.getIntExtra("key_need_refresh_type", -1);

                if (refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_SYNC_ALL || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_LIST
                        || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_UPDATE_MEMBERSHIP || refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP) {
                    // 위젯 목록 다시 그리기
                    AppWidgetManager manager = AppWidgetManager.getInstance(context);
                    initUI(context, manager, manager.getAppWidgetIds(new ComponentName(context, MembershipWidgetProvider_2by2.class)));
                } else if (refreshType == UiConstants.VALUE_NEED_REFRESH_TYPE_WIDGET_MEMBERSHIP_BACKGROUND) {
                    // 배경 변경 후 위젯 목록 다시 그리기
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, MembershipWidgetProvider_2by2.class));
                    changeBackground(context, widgetManager, widgetIds);
                    // initUI rebuilds every view, background included, so the background update
                    // before it is followed by a complete redraw of each widget.
                    initUI(context, widgetManager, widgetIds);
                }
            }
        }
    }
}
