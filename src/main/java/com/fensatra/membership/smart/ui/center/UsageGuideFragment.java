/*
 * A customer-center guide screen with three expandable panels that act as an accordion: opening
 * one panel collapses the other two, and each opening sends an analytics click event that names
 * the panel's content. onCreateView looks up the panels and registers this fragment as their
 * expand listener, so onExpand can only run after mPanelEx has been filled. The same screen
 * parameters are kept in hashMap for click events and are also pushed as analytics common params
 * each time the view is created.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.ExpandLinearLayout;

import java.util.HashMap;

public class UsageGuideFragment extends BaseFragment implements ExpandLinearLayout.IExpandListener {

    private Context mContext;
    /**
     * Raw map of screen parameters that goes with every click event; setDefaultCommonParam fills
     * it on each onCreateView, and put overwrites the same keys each time.
     */
    private HashMap hashMap = new HashMap();

    @Override
    public void onExpand(ExpandLinearLayout expandLayout, boolean expand) {

        // Collapse events are ignored, so only opening a panel triggers the accordion and the
        // tracking.
        if(expand) {
            int i = 0;
            // i follows array order, so the label depends on the panel's slot: index 0 keeps the
            // default label, 1 uses the mobile payment label and 2 the alliance label.
            for(ExpandLinearLayout panel : mPanelEx) {
                // This is a reference comparison: the panel that fired is left as it is and every
                // other panel is collapsed.
                if(expandLayout != panel) {
                    panel.collapse();
                } else {
                    String param = getContext().getString(R.string.uplus_membership);
                    if(i == 1) param = getContext().getString(R.string.mobile_payment);
                    else if(i == 2) param = getContext().getString(R.string.alliance_membership);
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + param, "");
                }
                i++;
            }
        }
    }

    /**
     * Three slots, one for each panel id looked up in onCreateView.
     */
    private ExpandLinearLayout[] mPanelEx = new ExpandLinearLayout[3];


    public UsageGuideFragment() {
        // Required empty public constructor
    }

    public static UsageGuideFragment newInstance() {
        return new UsageGuideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_usage_guide, container, false);

        mPanelEx[0] = (ExpandLinearLayout) v.findViewById(R.id.panel_expand_1);
        mPanelEx[1] = (ExpandLinearLayout) v.findViewById(R.id.panel_expand_2);
        mPanelEx[2] = (ExpandLinearLayout) v.findViewById(R.id.panel_expand_3);

        // Each lookup must find its panel, because the loop calls setExpandListener on every slot.
        for(ExpandLinearLayout panel : mPanelEx) {
            panel.setExpandListener(this);
        }

        mContext = getContext();
        // mContext is assigned just above because setDefaultCommonParam hands it to the analytics
        // helper.
        setDefaultCommonParam();
        super.onCreateViewInit(v);

        return v;
    }

    /**
     * Fills hashMap for later click events and registers keyed common params with the analytics
     * helper, using the context saved in onCreateView.
     */
    private void setDefaultCommonParam() {
        // 기본값 설정
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info","서비스 이용 안내");
        hashMap.put("content_group","고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_1","고객센터");
        hashMap.put("content_group_level_2","고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_3","고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_4","고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_5","고객센터|서비스 이용 안내");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info","서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group","고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","고객센터|서비스 이용 안내");
    }

}
