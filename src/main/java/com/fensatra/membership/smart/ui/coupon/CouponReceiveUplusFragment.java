/*
 * Shows the U+ membership coupon tab as a paged list, loaded with the VCQ23 request using category
 * "04". Its request, paging, response and click handling follow the same steps as the
 * partner-coupon tab. The differences are that this tab passes 10 to requestIssueCoupon, opens the
 * detail screen with the coupon id only, and uses its own analytics labels. Both needRefresh and
 * each resume reload from the first page with an empty continuation key. The key and the has-next
 * flag taken from each 200 response drive the next requestPaging call.
 */
package com.fensatra.membership.smart.ui.coupon;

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

import java.util.HashMap;
import java.util.List;

public class CouponReceiveUplusFragment extends CouponBaseChildFragment implements OnActionItemListener, View.OnClickListener{

    private View mRootView;
    public static final String TAG = "CouponReceiveUplusFragment";
    /**
     * Holds the rows for this tab. It is created in onCreateView and reattached after
     * configuration changes.
     */
    private CouponUplusAdapter mCouponUplusAdapter;
    private IconButtonView mCouponDirectEnrollment;
    /**
     * Content-group labels for this tab, used as the parameters of every click event sent from
     * here.
     */
    private HashMap hashMap = new HashMap<>();

    /**
     * Factory that stores the bundle through setArguments, so the fragment framework can hand the
     * same arguments back on re-creation.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment self = new CouponReceiveUplusFragment();
        self.setArguments(bundle);
        return self;
    }

    @Override
    public void onFragmentFirstVisible(View rootView) {
        super.onFragmentFirstVisible(rootView);
    }

    @Override
    public void needRefresh() {
        // Reloads from the first page and shows the progress dialog through requestData.
        requestData("");
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        requestData("");
    }

    /**
     * An empty contKey requests the first page, and the key saved from the last response requests
     * the page after it.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_uplus, container, false);
        // Runs the shared base setup on the inflated root before the list and the
        // direct-registration button are configured.
        super.onCreateViewInit(mRootView);

        mCouponDirectEnrollment = mRootView.findViewById(R.id.icb_coupon_direct_enrollment);
        mCouponDirectEnrollment.setOnClickListener(this);

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is the adapter's action listener, so both row taps and issue taps arrive at
        // onItemClick.
        mCouponUplusAdapter = new CouponUplusAdapter(getActivity(), this);
        mListView.setAdapter(mCouponUplusAdapter);

        setDefaultCommonParam();
        super.onCreateViewInit(mRootView);

        return mRootView;
    }

    /**
     * Resets the common analytics parameters and fills hashMap with this tab's labels. Levels 1 to
     * 3 each add one more segment, and levels 4 and 5 repeat level 3. The map is then used only as
     * click-event parameters in this class.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(getContext()).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|U+멤버십 쿠폰");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reattaches the same adapter after 300 ms on the main thread, so the rows are bound again
        // after the configuration change. The null check covers a change that arrives before the
        // adapter exists.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mCouponUplusAdapter != null) {
                    mListView.setAdapter(mCouponUplusAdapter);
                }
            }
        }, 300);
    }

    /**
     * Passes only the coupon id. Unlike the partner tab, no coupon type extra is added.
     */
    private void goDetailActivity(String couponId) {
        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
        intent.putExtra("key_coupon_id",couponId);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (!isButtonClickable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.icb_coupon_direct_enrollment:
                // Users without a stored member status get the join popup instead of the
                // direct-registration screen.
                if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                    showJoinPopup();
                } else {
                    Intent intent = new Intent(getActivity(), CouponDirectActivity.class);
                    startActivity(intent);
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 :  쿠폰 직접 등록하기", "");
                }

                break;
        }
    }

    @Override
    public void onItemClick(int actionId, Object... values) {
        if (!isButtonClickable()) {
            return;
        }
        switch (actionId) {
            // row tapped
            case OnActionItemListener.ACTION_GO_DETAIL:
                // values[0] is the VCQ23Data.Item that the adapter passes with each action.
                VCQ23Data.Item clickItem = (VCQ23Data.Item)values[0];
                goDetailActivity(clickItem.getCouponId());
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + clickItem.getCouponName(), "");
                break;
            // issue button tapped
            case OnActionItemListener.ACTION_ISSUE_CARD:
                VCQ23Data.Item issueItem = (VCQ23Data.Item)values[0];
                // The download click is logged before the membership check, so it is recorded even
                // when the join popup is shown.
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + issueItem.getCouponName() + " 쿠폰다운로드 버튼", "");
                if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                    showJoinPopup();
                } else {

                    // The VGA33 request below is sent at once, without waiting for the issue
                    // result. Type "40" sends "24" as its first argument, and any other type sends
                    // "12".
                    mCallback.requestIssueCoupon(issueItem.getCouponId(), 10);
                    if("40".equals(issueItem.getCouponType())){
                        NetworkController.getInstance().requestVGA33(this, "24", "20", issueItem.getCouponId(),null,null);
                    }else{
                        NetworkController.getInstance().requestVGA33(this, "12", "20", issueItem.getCouponId(),null,null);
                    }
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(String requestName, Object requestData, Object responseData) {
        // The base class handles the response first, and only then is the VCQ23 result applied to
        // this list.
        super.onResponseSuccess(requestName, requestData, responseData);
        if ("VCQ23".equals(requestName)) {
            NfcSgwData nfcSgwData = (NfcSgwData) responseData;
            ResultData resultData = nfcSgwData.getData("VCQ23");
            // Clears the wait flag for every VCQ23 response, whatever its result code.
            setWaitNext(false);
            if ("200".equals(resultData.getCode())) {
                VCQ23Data mCouponUplusVcq23Data = (VCQ23Data) resultData;
                List<VCQ23Data.Item> contents = mCouponUplusVcq23Data.getContents();
                String contKey = mCouponUplusVcq23Data.getAttribute().getContKey();
                String contYn = mCouponUplusVcq23Data.getAttribute().getContYn();
                setContKey(contKey);
                // contYn of "Y" or "y" turns on further paging, while "N" or null turns it off.
                setHasNextPaging("Y".equalsIgnoreCase(contYn));
                // On a reset load, an empty or null page shows the empty view and a non-empty page
                // replaces the rows. A paged load appends to the rows already shown.
                if (isReset()) {
                    if (contents == null || contents.isEmpty()) {
                        showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
                    } else {
                        showNoItemUI(false);
                        mCouponUplusAdapter.setList(contents);
                    }
                } else {
                    mCouponUplusAdapter.addList(contents);
                }
            } else if ("400".equals(resultData.getCode())) {
                if (isReset()) {
                    if (mCouponUplusAdapter != null) {
                        mCouponUplusAdapter.setList(null);
                        showNoItemUI(true, R.string.coupon_download_empty, R.drawable.img_noimg_buy);
                        resetPaging();
                    }
                }
            }
        }
        // Reached for every request name and result code, so the progress dialog always closes
        // here.
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String requestName, Object requestData, VolleyError volleyError) {
        super.onResponseError(requestName, requestData, volleyError);
        // Every failed request clears the wait flag and closes the progress dialog, whichever
        // request failed.
        setWaitNext(false);
        dismissProgressDialog();
    }
}
