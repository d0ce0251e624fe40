/*
 * Shows the list of coupon themes from the VCS04 request and opens a theme's detail screen when
 * one is tapped. onCreateView builds the adapter and registers the analytics common parameters for
 * this screen. The first time the fragment is visible it sends the VCS04 request, and a 200
 * response hands the contents to the adapter. Theme taps come back through onItemClick, which logs
 * an analytics click with the same parameter map before starting the detail activity.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCS04Data;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.HashMap;

public class CouponThemeFragment extends BaseFragment implements OnActionItemListener, ResponseListener {
    public static final String TAG = CouponThemeFragment.class.getSimpleName();

    private Context mContext;
    private View mRootView;
    private RecyclerView mRecyclerView;
    private CouponThemeListAdapter mCouponThemeListAdapter;
    private VCS04Data mVCS04Data;
    private HashMap hashMap = new HashMap();

    public static Fragment newInstance(Bundle arguments) {
        CouponThemeFragment fragment = new CouponThemeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_theme, container, false);
        mContext = getContext();

        mRecyclerView = mRootView.findViewById(R.id.rcv_coupon_theme);
        // The adapter sets the LinearLayoutManager on mRecyclerView itself, so none is set here;
        // its own analytics parameters are registered before this fragment's setDefaultCommonParam
        // below.
        mCouponThemeListAdapter = new CouponThemeListAdapter(getActivity(), mRecyclerView, this);
        mRecyclerView.setAdapter(mCouponThemeListAdapter);

        // Needs mContext, which is assigned above.
        setDefaultCommonParam();
        super.onCreateViewInit(mRootView);
        return mRootView;
    }


    private void setDefaultCommonParam() {
        // The no-argument call comes first, then the call with the map holding this screen's
        // values.
        UGoogleAnalytics.with(mContext).setCommonParams();

        //Screen 관련
        hashMap.put("screen_info", "나만의 상품 골라보기");

        //Content Group 관련
        hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|리스트");
        // Each level extends the previous one by one "|"-separated segment, e.g. level 3 is level
        // 2 plus "|나만의 상품 골라보기"; level 5 equals content_group.
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|나만의 상품 골라보기");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별|리스트");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }


    private void requestData() {
        // 테마별 정보요청
        showProgressDialog(true);
        // Called only from onFragmentFirstVisible, and sends no paging key or filter.
        NetworkController.getInstance().requestVCS04(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(int action, Object... objects) {
        if (!isButtonClickable()) {
            return;
        }

        switch (action) {
            case OnActionItemListener.ACTION_GO_DETAIL:
                // objects[0] must be a VCS04Data.Item; its theme name labels the click event and
                // its id and name go to the detail screen.
                VCS04Data.Item item = (VCS04Data.Item) objects[0];
                // Uses the map filled in setDefaultCommonParam, so the click carries this screen's
                // content-group levels.
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + item.getThemeName(), "");
                Intent intent = new Intent(getActivity(), CouponShopThemeDetailActivity.class);
                VCS04Data.Item selectItem = (VCS04Data.Item) objects[0];
                intent.putExtra("key_theme_id", item.getThemeId());
                intent.putExtra("key_theme_name", item.getThemeName());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponseSuccess(String action, Object request, Object result) {
        super.onResponseSuccess(action, request, result);

        if ("VCS04".equals(action)) {
            NfcSgwData baseData = (NfcSgwData) result;
            ResultData data = baseData.getData("VCS04");

            if ("200".equals(data.getCode())) {
                mVCS04Data = (VCS04Data) data;
                // addList swaps the adapter's list for this contents list rather than appending; a
                // null contents list is ignored.
                mCouponThemeListAdapter.addList(mVCS04Data.getContents());
            }
            // Dismissed only for VCS04 responses, whatever their code.
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String action, Object request, VolleyError error) {
        // Only the base class handles errors; this class adds no dialog dismissal or message.
        super.onResponseError(action, request, error);
    }

}
