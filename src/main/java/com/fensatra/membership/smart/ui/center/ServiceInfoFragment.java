/*
 * Service guide page made of three expandable panels that behave as an accordion: expanding one
 * collapses the other two and sends an analytics click naming the opened section. The common
 * parameters and the shared map are set in onCreate, before the views exist, and the click event
 * reuses that map.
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

//Class: ServiceInfoFragment
//Description: 서비스 안내 화면
public class ServiceInfoFragment extends BaseFragment implements ExpandLinearLayout.IExpandListener {

    private Context mContext;
    /**
     * Three fixed slots, filled in panel order in onCreateView; onExpand uses each panel's
     * position in this array to choose its label.
     */
    private ExpandLinearLayout[] mPanelEx;

    private String moduleName = ""; //애널리틱스 화면 이름

    private HashMap hashMap = new HashMap();	//구글 애널리틱스 내용 추가

    public ServiceInfoFragment() {
        mPanelEx = new ExpandLinearLayout[3];
    }

    public static ServiceInfoFragment newInstance() {
        return new ServiceInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        mContext = getContext();
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("서비스 이용 안내");

    }

    /**
     * Stores the screen name and content-group levels in hashMap, which travels with click events.
     * After the common parameters are reset, the same keys are also set one by one as analytics
     * common parameters.
     */
    private void setDefaultCommonParam() {
        //공통적용 값
        moduleName = "서비스 이용 안내";
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group", "고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_1", "고객센터");
        hashMap.put("content_group_level_2", "고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_3", "고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_4", "고객센터|서비스 이용 안내");
        hashMap.put("content_group_level_5", "고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", moduleName);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "고객센터|서비스 이용 안내");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "고객센터|서비스 이용 안내");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_info, container, false);
        mPanelEx[0] = view.findViewById(R.id.panel_expand_1);
        mPanelEx[1] = view.findViewById(R.id.panel_expand_2);
        mPanelEx[2] = view.findViewById(R.id.panel_expand_3);

        // All three panel ids must exist in the inflated layout, because every slot gets this
        // fragment registered as its expand listener.
        for (ExpandLinearLayout panel : mPanelEx) {
            panel.setExpandListener(this);
        }

        super.onCreateViewInit(view);

        return view;
    }

    @Override
    public void onExpand(ExpandLinearLayout panel, boolean bExpand) {
        // Collapse events do nothing. On expand, every other panel is collapsed, and the opened
        // panel's position picks the label: 0 gives payment_discount, 1 gives alliance_membership,
        // 2 gives saving_telecom_bill. Example: opening panel_expand_2 reaches the match with
        // count 1 and sends the alliance_membership text.
        if (bExpand) {
            int count = 0;
            for (ExpandLinearLayout panelTemp : mPanelEx) {
                if (panel != panelTemp) {
                    panelTemp.collapse();
                } else {
                    String strTemp = getContext().getString(R.string.payment_discount);
                    if (count == 1) {
                        strTemp = getContext().getString(R.string.alliance_membership);
                    } else if (count == 2) {
                        strTemp = getContext().getString(R.string.saving_telecom_bill);
                    }
                    // The event carries the shared map and moduleName as set in
                    // setDefaultCommonParam during onCreate.
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + strTemp , moduleName);
                }
                count++;

            }
        }
    }

}
