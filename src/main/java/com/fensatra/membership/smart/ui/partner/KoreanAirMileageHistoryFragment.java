/*
 * Shows one of two paged lists for a single card, either mileage expiration dates or mileage
 * earn/use details, chosen by the type stored in the fragment arguments. onCreate reads the type
 * and card id, and onCreateView installs the adapter for that type. onResume sends the first
 * request with the base class continuation key, and requestPaging sends later ones.
 * onResponseSuccess stores the next continuation key and the has-next flag, then appends the page
 * to the list for that type. A null list field means nothing has been loaded for the current view
 * yet.
 */
package com.fensatra.membership.smart.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ08Data;
import com.fensatra.membership.smart.network.data.VMQ37Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.List;

/**
 * 제휴사 적립/사용 내역 > 마일리지 상세내역/유효기간
 */
public class KoreanAirMileageHistoryFragment extends BasePagingFragment {

    private final String TAG = KoreanAirMileageHistoryFragment.class.getSimpleName();


    /**
     * Values for mType, passed to newInstance under the key key_history_type; any other value gets
     * no adapter and sends no requests.
     */
    public static final int TYPE_EXPIRATION_DATE  = 0;
    public static final int TYPE_MILEAGE_DETAIL   = 1;


    private int mType;
    /**
     * Stays null until a non-empty VMQ08 page arrives, and that null is what lets onResume send
     * the first request.
     */
    private ArrayList<VMQ08Data.Item> mMileageList;
    private KoreanAirMileageHistoryAdapter mMileageAdapter;
    private ArrayList<VMQ37Data.Item> mExpirationDateList;
    private KoreanAirExpirationDateAdapter mExpirationDateAdapter;


    private String mCardId;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment, which is why
     * the type and card id travel in the arguments bundle instead.
     */
    public KoreanAirMileageHistoryFragment() {}



    /**
     * Writes the same two keys that onCreate reads back, so the fragment is meant to be created
     * through this method.
     */
    public static Fragment newInstance(int type, String cardId) {
        KoreanAirMileageHistoryFragment frag = new KoreanAirMileageHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("key_history_type", type);
        args.putString("key_membership_id", cardId);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType   = getArguments().getInt("key_history_type");
        mCardId = getArguments().getString("key_membership_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_list, container, false);
        super.onCreateViewInit(v);
        // A new view pages again from the first page, so onResume loads the list anew.
        mMileageList = null;
        mExpirationDateList = null;

        switch (mType) {
            case TYPE_MILEAGE_DETAIL:
                mMileageAdapter = new KoreanAirMileageHistoryAdapter();
                // The list is null here, so the adapter starts empty until the first page is
                // appended.
                mMileageAdapter.setDataSet(mMileageList);
                mListView.setAdapter(mMileageAdapter);
                break;
            case TYPE_EXPIRATION_DATE:
                mExpirationDateAdapter = new KoreanAirExpirationDateAdapter(getContext());
                mExpirationDateAdapter.setDataSet(mExpirationDateList);
                mListView.setAdapter(mExpirationDateAdapter);
                break;
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, but only requests while no items have been loaded yet.
        // Later pages are requested by paging.
        switch (mType) {
            case TYPE_EXPIRATION_DATE:    // 유효기간
                if (mExpirationDateList == null) this.requestExpirationDate(getContKey());
                break;
            case TYPE_MILEAGE_DETAIL:    // 적립/사용 상세내역
                if (mMileageList == null) this.requestUsageHistory(getContKey());
                break;
        }
    }


    // 유효기간
    private void requestExpirationDate(String contKey) {
        // The reply is handled in onResponseSuccess or onResponseError, which match it by the tag
        // VMQ37.
        NetworkController.getInstance().requestVMQ37(this, mCardId, contKey);
    }

    // 적립/사용 상세내역
    private void requestUsageHistory(String contKey) {
        NetworkController.getInstance().requestVMQ08(this, mCardId, contKey);
    }

    @Override
    public void requestPaging(String contKey) {
        ULog.debug(TAG, "requestPaging(" + contKey+")");
        switch (mType) {
            case TYPE_EXPIRATION_DATE:    // 유효기간
                this.requestExpirationDate(contKey);
                break;
            case TYPE_MILEAGE_DETAIL:    // 적립/사용 상세내역
                this.requestUsageHistory(contKey);
                break;
        }
    }


    private void refreshExpirationDate(VMQ37Data data) {
        List<VMQ37Data.Item> list = data.getContents();
        // A missing or empty page leaves any items already appended in place and shows the
        // empty-state message.
        if (list == null || list.size() == 0) {
            //없음 상태 변경
            showNoItemUI(true, R.string.transaction_use_empty, -1);
        } else {
            // Each response is appended to the shown items.
            if (mExpirationDateList == null) mExpirationDateList = new ArrayList<>();
            mExpirationDateList.addAll(list);
            mExpirationDateAdapter.setDataSet(mExpirationDateList);
            mExpirationDateAdapter.notifyDataSetChanged();
        }
    }

    private void refreshMembership(VMQ08Data data) {
        List<VMQ08Data.Item> list = data.getContents();
        if (list == null || list.size() == 0) {
            //없음 상태 변경
            showNoItemUI(true, R.string.transaction_use_empty, -1);
        } else {
            if (mMileageList == null) mMileageList = new ArrayList<>();
            mMileageList.addAll(list);
            mMileageAdapter.setDataSet(mMileageList);
            mMileageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseSuccess(String tag, Object param, Object response) {
        // Replies that arrive while the fragment is finishing are dropped before the base class or
        // the views are touched.
        if(isFinishing()) return;
        super.onResponseSuccess(tag, param, response);

        if ("VMQ37".equals(tag)) {    // 유효기간
            NfcSgwData sgwData = (NfcSgwData) response;
            VMQ37Data data = (VMQ37Data)sgwData.getData("VMQ37");
            // Clears the waiting state for every VMQ37 reply, whatever its code, so paging can ask
            // again.
            setWaitNext(false);

            // Code 200 appends the page, 400 shows the empty state without a toast, and any other
            // code shows the empty state plus the server message.
            if ("200".equals(data.getCode())) {
                String contKey  = data.getAttribute().getContKey();
                String hasNext  = data.getAttribute().getContYn();

                setContKey(contKey);
                // Only "Y" in either case enables further paging; null or any other value ends it.
                setHasNextPaging("Y".equalsIgnoreCase(hasNext));

                // 아이템 없음 처리
                showNoItemUI(false);

                // Runs after showNoItemUI(false), so an empty page can still switch back to the
                // empty state.
                refreshExpirationDate(data);
            } else if ("400".equals(data.getCode())) {
                //없음 상태 변경
                showNoItemUI(true, R.string.transaction_use_empty, -1);
            } else {
                //없음 상태 변경
                showNoItemUI(true, R.string.transaction_use_empty, -1);

                // 통신오류로 인한 실패
                showToast(data.getMessage());
            }
        } else if ("VMQ08".equals(tag)) {    // 적립/사용 상세 내역
            NfcSgwData sgwData = (NfcSgwData) response;
            VMQ08Data data = (VMQ08Data)sgwData.getData("VMQ08");
            // Follows the same code handling as the VMQ37 branch, but feeds the mileage detail
            // list.
            setWaitNext(false);

            if ("200".equals(data.getCode())) {
                String contKey      = data.getAttribute().getContKey();
                String hasNext      = data.getAttribute().getContYn();

                setContKey(contKey);
                setHasNextPaging("Y".equalsIgnoreCase(hasNext));

                // 아이템 없음 처리
                showNoItemUI(false);

                refreshMembership(data);
            } else if ("400".equals(data.getCode())) {
                //없음 상태 변경
                showNoItemUI(true, R.string.transaction_use_empty, -1);
            } else {
                //없음 상태 변경
                showNoItemUI(true, R.string.transaction_use_empty, -1);

                // 통신오류로 인한 실패
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String tag, Object param, VolleyError error) {
        if(isFinishing()) return;
        super.onResponseError(tag, param, error);

        // Data Fail Response
        if ("VMQ08".equals(tag)) {
            // Only a failed VMQ08 request switches to the empty state; a failed VMQ37 request only
            // shows the toast below.
            showNoItemUI(true, R.string.transaction_use_empty, -1);
        }

        // Shown for every failed request, whichever tag it carries.
        showToast(NetworkUtil.getErrorMessage(getContext(), tag, error));
    }
}
