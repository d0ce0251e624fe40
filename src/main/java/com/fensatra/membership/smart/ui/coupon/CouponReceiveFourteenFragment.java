/*
 * Shows a paged list of receivable coupons for one coupon category and lets the user open or issue
 * each coupon. Every list load goes through the VCQ23 request on NetworkController, and the result
 * comes back to onResponseSuccess. There, the continuation key and the has-next flag are stored,
 * and isReset() decides whether the adapter's list is replaced or extended. Item clicks come back
 * from the adapter through OnActionItemListener, and issuing a coupon goes to mCallback.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.List;

public class CouponReceiveFourteenFragment extends CouponFourteenBaseFragment implements OnActionItemListener {

    public static final String TAG = "CouponReceiveFourteenFragment";

    private View mRootView;
    private CouponReceiveFourteenAdapter mCouponReceiveFourteenAdapter;

    public static Fragment newInstance(Bundle extras) {
        CouponReceiveFourteenFragment fragment = new CouponReceiveFourteenFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_receive_fourteen, container, false);
        super.onCreateViewInit(mRootView);
        // mListView comes from the base class, so the base init on the line above must run before
        // it is configured.
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCouponReceiveFourteenAdapter = new CouponReceiveFourteenAdapter(getActivity(), this);
        mListView.setAdapter(mCouponReceiveFourteenAdapter);
        return mRootView;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The empty continuation key asks for the first page, so each resume reloads from the top.
        requestData("");
    }

    @Override
    public void needRefresh() {
        showProgressDialog(true);
        NetworkController.getInstance().requestVCQ23(this, "", "04", "", "", "", "", "Y", "");
    }

    /**
     * The continuation key is the only argument that changes between calls, and the reply is
     * handled in onResponseSuccess under action "VCQ23".
     */
    private void requestData(String contKey) {
        showProgressDialog(true);
        NetworkController.getInstance().requestVCQ23(this, "", "04", "", "", "", "", "Y", contKey);
    }

    @Override
    public void requestPaging(String contKey) {
        requestData(contKey);
    }

    @Override
    public void onItemClick(int id, Object... data) {
        // For every action, data[0] must be a VCQ23Data.Item, or the casts below throw.
        if (!isButtonClickable()) return;
        switch (id) {
            case OnActionItemListener.ACTION_GO_DETAIL:
                goDetailActivity(((VCQ23Data.Item)data[0]).getCouponId());
                break;
            case OnActionItemListener.ACTION_ISSUE_CARD:
                VCQ23Data.Item item = (VCQ23Data.Item) data[0];

                // Any non-empty member status counts as a member. An item with an empty coupon id
                // is silently ignored, with no popup shown.
                if (!TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                    if (!TextUtils.isEmpty(item.getCouponId())) {
                        mCallback.requestIssueCoupon(item.getCouponId(), 10);
                    }
                } else {
                    showJoinPopup();
                }
                break;
        }
    }

    private void goDetailActivity(String couponId) {
        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
        intent.putExtra("key_coupon_id", couponId);
        startActivity(intent);
    }

    @Override
    public void onResponseSuccess(String action, Object reqObj, Object resObj) {
        super.onResponseSuccess(action, reqObj, resObj);
        if ("VCQ23".equals(action)) {
            ResultData data = ((NfcSgwData) resObj).getData("VCQ23");
            // The waiting flag is cleared before the code is checked, so a failed page still
            // allows the next paging request.
            setWaitNext(false);
            if("200".equals(data.getCode())) {

                VCQ23Data vcqData = (VCQ23Data) data;
                List<VCQ23Data.Item> list = vcqData.getContents();
                String contKey = vcqData.getAttribute().getContKey();
                String contYn = vcqData.getAttribute().getContYn();
                setContKey(contKey);
                // contYn is compared ignoring case, so "y" also enables the next page.
                setHasNextPaging("Y".equalsIgnoreCase(contYn));
                // A reset replaces the whole list, and an empty first page shows the empty state;
                // later pages are appended as they arrive.
                if (isReset()) {
                    if(list == null || list.isEmpty()){
                        showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
                    } else {
                        showNoItemUI(false);
                        mCouponReceiveFourteenAdapter.setList(list);
                    }
                } else {
                    mCouponReceiveFourteenAdapter.addList(list);
                }
            } else if("400".equals(data.getCode())) {
                if (isReset()) {
                    if (mCouponReceiveFourteenAdapter != null) {
                        mCouponReceiveFourteenAdapter.setList(null);
                        showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
                        resetPaging();
                    }
                }
            }
        }
        // The dialog is dismissed for every action, including ones not handled here.
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String action, Object reqObj, VolleyError e) {
        super.onResponseError(action, reqObj, e);
        // Clearing the waiting flag lets the user retry paging after a network error.
        setWaitNext(false);
        dismissProgressDialog();
    }
}
