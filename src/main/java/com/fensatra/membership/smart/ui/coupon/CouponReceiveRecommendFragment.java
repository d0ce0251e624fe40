/*
 * Shows the partner-coupon tab as a paged list, loaded with the VCQ23 request using category "03".
 * From each row the user can open a coupon's detail screen or download the coupon, and a separate
 * button opens direct coupon registration. Each resume asks for the first page with an empty
 * continuation key. requestPaging sends the key kept from the last response, and onResponseSuccess
 * either replaces the adapter's rows or appends to them, depending on isReset(). Every tap that
 * needs an account checks the stored member status first and shows the join popup when it is
 * empty. hashMap is filled once in onCreateView and reused by every click event sent from here.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.IconButtonView;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;
import java.util.List;

public class CouponReceiveRecommendFragment extends CouponBaseChildFragment implements OnActionItemListener, View.OnClickListener{

    private View mRootView;
    public static final String TAG = "CouponReceiveRecommendFragment";
    private CouponRecommendAdapter mCouponRecommendAdapter;
    private IconButtonView mCouponDirectEnrollment;
    private Context mContext;
    /**
     * Analytics parameters for this screen, filled by setDefaultCommonParam and passed to every
     * setAppAllClick call here, so each click event carries the same screen and content-group
     * values.
     */
    private HashMap hashMap = new HashMap<>();

    /**
     * Factory that stores the bundle through setArguments, so the fragment framework can hand the
     * same arguments back when it re-creates the fragment.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment self = new CouponReceiveRecommendFragment();
        self.setArguments(bundle);
        return self;
    }

    @Override
    public void onFragmentFirstVisible(View rootView) {
        super.onFragmentFirstVisible(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment framework adds the returned
        // view to container itself.
        mRootView = inflater.inflate(R.layout.fragment_coupon_recommend, container, false);
        // Runs the shared base setup on the inflated root before the list, adapter and button are
        // configured below.
        super.onCreateViewInit(mRootView);

        mCouponDirectEnrollment = mRootView.findViewById(R.id.icb_coupon_direct_enrollment);
        mCouponDirectEnrollment.setOnClickListener(this);

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is both the adapter's action listener and the network callback, so row taps
        // and VCQ23 results both come back to this class.
        mCouponRecommendAdapter = new CouponRecommendAdapter(getActivity(), this);
        mListView.setAdapter(mCouponRecommendAdapter);
        // Captured before setDefaultCommonParam runs, because that method reads mContext rather
        // than calling getContext().
        mContext = getContext();
        super.onCreateViewInit(mRootView);

        setDefaultCommonParam();

        return mRootView;
    }

    /**
     * Resets the common analytics parameters, then fills hashMap with this tab's labels and
     * registers them as the new common parameters. Levels 1 to 3 each add one more segment, and
     * levels 4 and 5 repeat level 3.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|무료쿠폰|제휴사 쿠폰");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|제휴사 쿠폰");
        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|제휴사 쿠폰");
        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|제휴사 쿠폰");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reattaches the same adapter after 300 ms on the main thread, so the rows are bound again
        // after the configuration change. The null check covers a change that arrives before
        // onCreateView has built the adapter.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mCouponRecommendAdapter != null) {
                    mListView.setAdapter(mCouponRecommendAdapter);
                }
            }
        }, 300);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // An empty key asks for the first page, so every resume reloads the list from the start.
        requestData("");
    }

    @Override
    public void needRefresh() {
        ULog.debug("needRefresh");
        showProgressDialog(true);
        // Sends the same request as requestData(""), with identical arguments.
        NetworkController.getInstance().requestVCQ23(this, "", "03", "", "", "", "", "Y", "");
    }

    /**
     * contKey is the continuation key saved from the previous response. An empty string requests
     * the first page, and any other value requests the page after it.
     */
    private void requestData(String contKey) {
        showProgressDialog(true);
        NetworkController.getInstance().requestVCQ23(this, "", "03", "", "", "", "", "Y", contKey);
    }

    @Override
    public void requestPaging(String contKey) {
        requestData(contKey);
    }

    @Override
    public void onItemClick(int actionId, Object... values) {
        // Returns early while isButtonClickable() is false, which blocks every action in this
        // method.
        if (!isButtonClickable()) {
            return;
        }
        switch (actionId) {
            // row tapped
            case OnActionItemListener.ACTION_GO_DETAIL:
                // values[0] is the VCQ23Data.Item that the adapter passes with each action.
                VCQ23Data.Item clickItem = (VCQ23Data.Item)values[0];
                goDetailActivity(clickItem.getCouponId(), clickItem.getCouponType());
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + clickItem.getCouponName(), "");
                break;
            // issue button tapped
            case OnActionItemListener.ACTION_ISSUE_CARD:
                VCQ23Data.Item issueItem = (VCQ23Data.Item)values[0];
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + issueItem.getCouponName() + " 쿠폰다운로드 버튼", "");
                if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                    showJoinPopup();
                } else {


                    // This tab passes 20, while the own-coupon tab passes 10 for the same call. The VGA33
                    // request below goes out straight away and does not wait for the issue result.
                    mCallback.requestIssueCoupon(issueItem.getCouponId(), 20);

                    // Coupon type "40" sends "24" as the first VGA33 argument, and every other
                    // type, including null, sends "12". The second argument is "20" in both
                    // branches.
                    if("40".equals(issueItem.getCouponType())){
                        NetworkController.getInstance().requestVGA33(this, "24", "20", issueItem.getCouponId(),null,null);
                    }else{
                        NetworkController.getInstance().requestVGA33(this, "12", "20", issueItem.getCouponId(),null,null);
                    }
                }
                break;
        }
    }

    /**
     * Unlike the own-coupon tab, this passes the coupon type along with the id.
     */
    private void goDetailActivity(String couponId, String couponTypeValue) {
        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
        intent.putExtra("key_coupon_id",couponId);
        intent.putExtra("key_coupon_type_value",couponTypeValue);
        startActivity(intent);
    }

    @Override
    public void onResponseSuccess(String requestName, Object requestData, Object responseData) {
        // The base class handles the response first, and only then is the VCQ23 result applied to
        // this list.
        super.onResponseSuccess(requestName, requestData, responseData);
        if ("VCQ23".equals(requestName)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            ResultData resultData = nfcSgwData.getData("VCQ23");
            // Clears the wait flag for every VCQ23 response, before the result code is checked.
            setWaitNext(false);
            if ("200".equals(resultData.getCode())) {
                VCQ23Data vcq23Data = (VCQ23Data) resultData;
                List<VCQ23Data.Item> contents = vcq23Data.getContents();
                String contKey = vcq23Data.getAttribute().getContKey();
                String contYn = vcq23Data.getAttribute().getContYn();
                // Keeps the key for the next requestPaging call. contYn of "Y" or "y" turns on
                // further paging, while "N" or null turns it off, because equalsIgnoreCase returns
                // false for null.
                setContKey(contKey);
                setHasNextPaging("Y".equalsIgnoreCase(contYn));
                // On a reset load, an empty or null page shows the empty view and a non-empty page
                // replaces the rows. Otherwise the page is appended to the rows already shown.
                if (isReset()) {
                    if (contents == null || contents.isEmpty()) {
                        showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
                    } else {
                        showNoItemUI(false);
                        mCouponRecommendAdapter.setList(contents);
                    }
                } else {
                    mCouponRecommendAdapter.addList(contents);
                }
            } else if ("400".equals(resultData.getCode())) {
                if (isReset()) {
                    if (mCouponRecommendAdapter != null) {
                        mCouponRecommendAdapter.setList(null);
                        showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
                        resetPaging();
                    }
                }
            }
        }
        // Reached for every request name and result code, including VGA33 responses and codes
        // other than 200 or 400.
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String requestName, Object requestData, VolleyError volleyError) {
        super.onResponseError(requestName, requestData, volleyError);
        // Every failed request, whether VCQ23 or VGA33, clears the wait flag and closes the
        // progress dialog.
        setWaitNext(false);
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        // Uses the same click gate as onItemClick, so nothing happens while isButtonClickable() is
        // false.
        if (!isButtonClickable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.icb_coupon_direct_enrollment:

                // Users without a stored member status get the join popup, and only members reach
                // CouponDirectActivity and send the click event.
                if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                    showJoinPopup();
                } else {
                    Intent intent = new Intent(getActivity(), CouponDirectActivity.class);
                    startActivity(intent);
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 쿠폰 직접등록하기", "");
                }

                break;
        }
    }
}
