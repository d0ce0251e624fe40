/*
 * Shows the member's custom benefit banners. On creation it builds the screen, sets up a vertical
 * list backed by BenefitAdapter and asks NetworkController for VEQ10 data, whose reply arrives in
 * onResponseSuccess or onResponseError. Both paths set the welcome line through setWelcomeMessage
 * and switch between the banner list and the no-data panel. The adapter reports banner taps back
 * through onItemClick, which opens web links in another app or routes memberslink URIs to the
 * event detail screen. Click events are logged to analytics with the hashMap of screen parameters
 * built once in setDefaultCommonParam.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VEQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.event.EventActivity;
import com.fensatra.membership.smart.ui.event.EventDetailActivity;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Base64Util;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;
import java.util.List;

public class BenefitActivity extends BaseActivity implements OnActionItemListener {
    RecyclerView mRvBenefit;
    private BenefitAdapter mBenefitAdapter;
    public static final String BENEFIT_COUNT = "BENEFIT_COUNT";

    private LinearLayout mPanelNoData;
    private Context mContext;

    /**
     * Analytics parameters attached to every click event from this screen; setDefaultCommonParam
     * fills them once and they are reused unchanged afterwards.
     */
    private HashMap hashMap = new HashMap();
    private String screenInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit);
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_NO_LINE_TYPE_2, getString(R.string.benefit_title));

        mPanelNoData = findViewById(R.id.panel_nodata);
        // The lambda reads mContext only when tapped, which is after onCreate has assigned it.
        findViewById(R.id.btn_view_all).setOnClickListener(v -> {
            Intent intent = new Intent(this, EventActivity.class);
            startActivity(intent);
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 진행중인 이벤트 보러가기", "");
        });

        // The activity serves as both the context and the tap listener, so banner taps land in
        // onItemClick.
        mBenefitAdapter = new BenefitAdapter(this, this);
        mRvBenefit = findViewById(R.id.rv_benefit);
        mRvBenefit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvBenefit.setAdapter(mBenefitAdapter);

        // The adapter is attached before the request goes out, so the response has a list to fill.
        NetworkController.getInstance().requestVEQ10(this);
        // Must be set before setDefaultCommonParam and the screen view log below, because both
        // pass it to analytics.
        mContext = BenefitActivity.this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView(getString(R.string.benefit_title));
    }

    private void setDefaultCommonParam() {
        screenInfo = getString(R.string.benefit_title);
        UGoogleAnalytics.with(mContext).setCommonParams();  // 커먼파라메터 설정
        hashMap.put("screen_info", screenInfo);
        hashMap.put("content_group", "맞춤혜택");
        hashMap.put("content_group_level_1", "맞춤혜택");
        hashMap.put("content_group_level_2", "맞춤혜택");
        hashMap.put("content_group_level_3", "맞춤혜택");
        hashMap.put("content_group_level_4", "맞춤혜택");
        hashMap.put("content_group_level_5", "맞춤혜택");
        UGoogleAnalytics.with(mContext).setCommonParams();  // 커먼파라메터 설정
    }

    /**
     * Fills the welcome text resource's two placeholders with the stored user name and the count,
     * then renders the result as HTML. On API 24 and above the flagged fromHtml overload is used;
     * older versions use the single-argument one.
     */
    private void setWelcomeMessage(String count) {
        String strEtc = UPreference.getInstance().getUserName();
        Spanned message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(String.format(getString(R.string.benefit_welcome_message), strEtc, count), Html.FROM_HTML_MODE_LEGACY);
        } else {
            message = Html.fromHtml(String.format(getString(R.string.benefit_welcome_message), strEtc, count));
        }
        ((TextView) findViewById(R.id.tv_welcome_message)).setText(message);
    }

    @Override
    public void onResponseSuccess(@NonNull String tag, @NonNull Object reqCode, @NonNull Object responses) {
        super.onResponseSuccess(tag, reqCode, responses);
        // Responses for other tags are left to the base class.
        if ("VEQ10".equals(tag)) {
            NfcSgwData response = (NfcSgwData) responses;
            VEQ10Data responseData = (VEQ10Data) response.getData("VEQ10");

            // The result code is compared as text, so only the exact string "200" counts as
            // success. Any other code takes the same zero-count empty state as a blank count.
            if ("200".equals(responseData.getCode())) {
                String count = responseData.getAttribute().getCount().trim();

                // A blank count is treated as zero. For example, "  " trims to "", becomes "0" and
                // shows the no-data panel.
                if (count.equals("")) {
                    count = "0";
                }
                setWelcomeMessage(count);

                // Only the string "0" selects the empty state; any other count, such as "3", shows
                // the list filled from the response contents.
                if (count.equals("0")) {
                    mRvBenefit.setVisibility(View.GONE);
                    mPanelNoData.setVisibility(View.VISIBLE);

                } else {
                    mRvBenefit.setVisibility(View.VISIBLE);
                    mPanelNoData.setVisibility(View.GONE);

                    List<VEQ10Data.Contents> list = responseData.getContents();
                    mBenefitAdapter.setList(list);
                }
            } else {
                setWelcomeMessage("0");
                mRvBenefit.setVisibility(View.GONE);
                mPanelNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResponseError(@NonNull String tag, @NonNull Object reqCode, @NonNull VolleyError error) {
        // Every failed request shows a toast and closes the progress dialog. Only a VEQ10 failure
        // also resets the screen to the zero-count state used for a non-200 reply.
        super.onResponseError(tag, reqCode, error);
        showToast(NetworkUtil.getErrorMessage(this, tag, error));
        dismissProgressDialog();
        if ("VEQ10".equals(tag)) {
            setWelcomeMessage("0");
            mRvBenefit.setVisibility(View.GONE);
            mPanelNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, Object... objects) {
        // Only detail taps are handled here; objects[0] is the tapped VEQ10Data.Contents that
        // BenefitAdapter sends.
        if (position == OnActionItemListener.ACTION_GO_DETAIL) {
            VEQ10Data.Contents info = (VEQ10Data.Contents) objects[0];
            if (info == null) return;
            if (TextUtils.isEmpty(info.getLandingUrl())) return;

            Uri uri = Uri.parse(info.getLandingUrl());
            if (uri == null) return;

            // Scheme matching below is exact and case-sensitive.
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) return;

            // Web links are handed to whichever app handles ACTION_VIEW for the URL.
            if (scheme.equals("https") || scheme.equals("http")) {
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " +  info.getLandingUrl() , "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getLandingUrl()));
                startActivity(intent);
            } else if (scheme.equals("memberslink")) {
                String targetType = uri.getQueryParameter("targetType");
                String targetId = uri.getQueryParameter("targetId");
                String targetName = uri.getQueryParameter("targetName");
                String decodedName;
                // targetName is Base64-decoded for display, and the raw value is used if decoding
                // throws. This runs before the emptiness check below.
                try {
                    decodedName = Base64Util.decode(targetName, false);
                } catch (Exception e) {
                    ULog.error(e.getMessage());
                    decodedName = targetName;
                }

                // All three parameters must be present; otherwise the tap does nothing and nothing
                // is logged.
                if (TextUtils.isEmpty(targetType) || TextUtils.isEmpty(targetId) || TextUtils.isEmpty(targetName)) {
                    return;
                }

                // The raw, undecoded name is what gets logged.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + targetName  , "");

                // Only type "1" navigates; other types stop after the analytics call.
                if (targetType.equals("1")) {
                    Intent intent = new Intent(BenefitActivity.this, EventDetailActivity.class);
                    intent.putExtra("key_event_id", targetId);
                    intent.putExtra("key_event_name", decodedName);
                    startActivity(intent);
                }
            }
        }
    }

}
