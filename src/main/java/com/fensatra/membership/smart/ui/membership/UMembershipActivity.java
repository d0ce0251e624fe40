/*
 * Hosts the membership screen. onCreate reads two boolean flags from the launching intent and
 * hands them to a new MembershipFragment in the fragment_membership container. It also sets a
 * back-and-title action bar and wires a floating chat button. Analytics common parameters are
 * built once into the shared hashMap, which is then reused as the parameter set for each click
 * event. The right action-bar button reaches the fragment through getMembershipFragment to reload
 * membership data.
 */
package com.fensatra.membership.smart.ui.membership;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

import java.util.HashMap;

public class UMembershipActivity extends BaseActivity {

    /**
     * Filled from the intent's extras, defaulting to false when an extra is absent; onCreate
     * forwards both to the fragment under the same keys.
     */
    private boolean isShowBarcodePopup = false;
    private boolean fromWidget = false;
    private ImageView chatBotBtn;

    /**
     * Analytics parameters shared by screen setup and click logging; filled in
     * setDefaultCommonParam and passed unchanged to each setAppAllClick call.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Assigned in onCreate after the chat click listener is registered, which is enough because a
     * click can only be delivered after onCreate returns.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null) {
            isShowBarcodePopup = getIntent().getBooleanExtra("key_is_external_link", false);
            fromWidget = getIntent().getBooleanExtra("key_is_WIDGET_CALL", false);
        }

        setContentView(R.layout.activity_membership_main);
        Fragment fragment = MembershipFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_WIDGET_CALL", fromWidget);
        bundle.putBoolean("key_is_external_link", isShowBarcodePopup);
        fragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace clears any fragment already in the container, including one the FragmentManager
        // restored after recreation, so the container holds this new instance.
        transaction.replace(R.id.fragment_membership, fragment);
        transaction.commit();


        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_NO_LINE_TYPE_2, R.string.mymembership_title);

        chatBotBtn = (ImageView) findViewById(R.id.fab_chat_bot);
        chatBotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a VGA33 request with fixed arguments and an empty listener; its outcome is
                // ignored and the chat page opens right away without waiting for it.
                NetworkController.getInstance().requestVGA33(new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String responseID, Object request, Object response) {
                    }

                    @Override
                    public void onResponseError(String responseID, Object request, VolleyError error) {
                    }
                }, "39", "10", null, null, null);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 챗봇", "챗봇");

                // The chat target is a URL string resource opened with ACTION_VIEW, so it leaves
                // this app for whatever handles the link.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.customer_chatbot_consultation_url)));
                startActivity(it);
            }
        });

        // 최초 진입
        mContext = this;
        //공통 파라미터 설정
        setDefaultCommonParam();

        //GA세팅.
        UGoogleAnalytics.with(mContext).setAppScreenView("U+멤버십");

    }

    //공통 파라미터 작업
    private void setDefaultCommonParam()
    {
        //commonParam 세팅 작업
        UGoogleAnalytics.with(mContext).setCommonParams();

        // Screen info and every content group level go into the shared map, which setCommonParams
        // then applies on top of the default common parameters set just above.
        hashMap.put("screen_info", "U+멤버십");
        hashMap.put("content_group", "멤버십|서브메인");

        hashMap.put("content_group_level_1", "멤버십");
        hashMap.put("content_group_level_2", "멤버십|서브메인");
        hashMap.put("content_group_level_3", "멤버십|서브메인");
        hashMap.put("content_group_level_4", "멤버십|서브메인");
        hashMap.put("content_group_level_5", "멤버십|서브메인");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, so the flags below are
        // read from it rather than from the launching one.
        setIntent(intent);
        if(getIntent() != null) {
            isShowBarcodePopup = getIntent().getBooleanExtra("key_is_external_link", false);
            fromWidget = getIntent().getBooleanExtra("key_is_WIDGET_CALL", false);
        }
    }

    @Override
    public void onActionBarClick(int type) {
        super.onActionBarClick(type);
        // Only the right action-bar button is handled here, after the base class has seen every
        // type; it asks the hosted fragment to reload membership data, skipped when no fragment is
        // in the container.
        if(type == ActionBarView.ACTION_EVENT_RIGHT) {
            MembershipFragment membershipFragment = getMembershipFragment();
            if(membershipFragment != null) {
                membershipFragment.requestMembership();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Looks the fragment up by its container id; it is null if the container is empty, and the
     * cast holds because onCreate only ever puts a MembershipFragment there.
     */
    private MembershipFragment getMembershipFragment(){
        return (MembershipFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_membership);
    }

}
