/*
 * Loads mileage history pages for one card with the VMQ08 request and shows them through
 * AsianaMileageAdapter in the list view supplied by the paging base class. Each resume resets
 * paging, drops the rows gathered so far, and requests the first page with the base's continuation
 * key; later pages come in through requestPaging. A successful response stores the next key and
 * whether more pages follow, then appends that page's items. An error or an empty page shows a
 * no-item message instead.
 */
package com.fensatra.membership.smart.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ08Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;

import java.util.ArrayList;
import java.util.List;

public class AsianaMileageHistoryFragment extends BasePagingFragment {
    /**
     * Grows with each page; it is null until the first non-empty page arrives, and the adapter
     * treats null as zero rows.
     */
    private ArrayList<VMQ08Data.Item> mMileageList;

    private AsianaMileageAdapter mAdapter;

    /**
     * Card id from the arguments, sent with every page request.
     */
    private String mCardId;

    public static Fragment newInstance(final String membershipId) {
        AsianaMileageHistoryFragment fragment = new AsianaMileageHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_membership_id", membershipId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCardId = getArguments().getString("key_membership_id");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        super.onCreateViewInit(view);

        mAdapter = new AsianaMileageAdapter();
        // mMileageList is usually still null here, so the list starts empty until a response
        // arrives.
        mAdapter.setDataSet(mMileageList);
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        showProgressDialog(false);
        resetPaging();
        // Reset so the new first page is not appended to rows gathered before the pause.
        mMileageList = null;
        //최초 데이터 요청으로 페이지를 시작한다.
        requestUsageHistory(getContKey());
    }

    private void requestUsageHistory(String contKey) {
        // The answer comes back through onResponseSuccess or onResponseError with the VMQ08 tag.
        NetworkController.getInstance().requestVMQ08(this, mCardId, contKey);
    }

    @Override
    public void requestPaging(String contKey) {
        requestUsageHistory(contKey);
    }

    private void refreshMembership(VMQ08Data data) {
        List<VMQ08Data.Item> dataList = data.getContents();
        // An empty page shows the no-item message and appends nothing.
        if(dataList == null || dataList.size()==0) {
            showNoItemUI(true, R.string.mileage_use_empty, -1);
        } else {
            // The adapter shows all items received since the first page.
            if (mMileageList == null) {
                mMileageList = new ArrayList<>();
            }
            mMileageList.addAll(dataList);
            mAdapter.setDataSet(mMileageList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseSuccess(String apiTag, Object requestData, Object response) {
        // Responses that arrive after the screen is finishing are ignored before any UI is
        // touched.
        if (isFinishing()) {
            return;
        }
        super.onResponseSuccess(apiTag, requestData, response);
        dismissProgressDialog();

        if ("VMQ08".equals(apiTag)) {
            NfcSgwData responseData = (NfcSgwData) response;
            VMQ08Data data = (VMQ08Data) responseData.getData("VMQ08");
            // The paging wait state is released for every VMQ08 result, whether or not the code is
            // 200.
            setWaitNext(false);
            if ("200".equals(data.getCode())) {
                // The key and flag are stored before the rows are refreshed; a contYn of Y, in any
                // letter case, marks more pages.
                String contKey = data.getAttribute().getContKey();
                String contYn = data.getAttribute().getContYn();
                setContKey(contKey);
                setHasNextPaging("Y".equalsIgnoreCase(contYn));
                showNoItemUI(false);
                refreshMembership(data);
            } else if ("400".equals(data.getCode())){
                showNoItemUI(true, R.string.mileage_use_empty, -1);
            } else {
                showNoItemUI(true, R.string.mileage_use_empty, -1);
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String apiTag, Object requestData, VolleyError error) {
        if (isFinishing()) {
            return;
        }
        super.onResponseError(apiTag, requestData, error);
        dismissProgressDialog();
        if ("VMQ08".equals(apiTag)) {
            showNoItemUI(true, R.string.mileage_use_empty, -1);
        }
        // The toast is shown for errors with any tag, not only VMQ08.
        showToast(NetworkUtil.getErrorMessage(getContext(), apiTag, error));
    }
}
