/*
 * Hosts one of two mileage summaries, chosen by a type passed in the arguments bundle: an inquiry
 * table built from a response's attribute, or a family member list with a total. The parent feeds
 * responses in through setDataSet, which rebuilds the matching backing list and calls refreshData.
 * onResume also calls refreshData, so data stored while the fragment was not added is shown later.
 * refreshData pushes the list into the adapter created in onCreateView for the same type, then
 * switches between the list and an empty-state layout.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.network.data.VMQ25Data;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.data.AsianaMileageSearchData;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class AsianaMileageFragment extends BaseFragment {
    private final String TAG = "AsianaMileageFragment";

    /**
     * Values passed to newInstance and setDataSet; the type decides which adapter is created and
     * which list is filled.
     */
    public static final int TYPE_INQUIRY = 0;
    public static final int TYPE_FAMILY = 1;

    private int mHistoryType;
    /**
     * Rows of the inquiry table, cleared and refilled in place on each response.
     */
    private ArrayList<AsianaMileageSearchData> mSearchList = new ArrayList<>();
    /**
     * Family rows. A response's own list can replace this one, which is why refreshData hands it
     * to the adapter again.
     */
    private ArrayList<VMQ25Data.Item> mFamilyList = new ArrayList<>();
    /**
     * Total shown in the family footer; null when the response has no attribute.
     */
    private String mFamilyTotal;

    // 데이터 영역
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyView;

    // 어댑터
    private AsianaMileageSearchAdapter mMileageSearchAdapter;
    private AsianaMileageFamilyAdapter mMileageFamilyAdapter;


    public static Fragment newInstance(int type) {
        AsianaMileageFragment fragment = new AsianaMileageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_history_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the fragment arguments, which Android keeps when the fragment is recreated, so
        // the type survives recreation.
        mHistoryType = getArguments().getInt("key_history_type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asiana_mileage_history, container, false);
        super.onCreateViewInit(view);

        mRecyclerView = view.findViewById(R.id.asiana_mileage_recyclerview);
        mEmptyView = view.findViewById(R.id.asiana_mileage_empty_layout);

        // Only the adapter for this fragment's type is created; the other adapter field stays
        // null.
        switch (mHistoryType) {
            case TYPE_INQUIRY:
                mMileageSearchAdapter = new AsianaMileageSearchAdapter();
                // The adapter holds the same list object, so in-place changes show after a notify.
                mMileageSearchAdapter.setDataSet(mSearchList);
                mRecyclerView.setAdapter(mMileageSearchAdapter);
                break;
            case TYPE_FAMILY:
                mMileageFamilyAdapter = new AsianaMileageFamilyAdapter();
                mMileageFamilyAdapter.setDataSet(mFamilyList);
                mRecyclerView.setAdapter(mMileageFamilyAdapter);
                break;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // setDataSet stores data even when refreshData returns early because the fragment is not
        // added; this call displays what was stored.
        refreshData(mHistoryType);
    }

    public void setDataSet(final int type, VMQ25Data responseData) {
        ULog.debug(TAG, "setDataSet(" + type + ")");

        switch (type) {
            case TYPE_INQUIRY: {
                if (mSearchList == null) {
                    mSearchList = new ArrayList<>();
                } else {
                    // The list is cleared in place rather than replaced, so the adapter's
                    // reference still points at the current rows.
                    mSearchList.clear();
                }
                // API 응답값 처리
                if (responseData != null && responseData.getAttribute() != null) {
                    // Always four rows in this order: accumulation, use, expiration, and remaining
                    // last as the footer row. A missing attribute leaves the list empty, so the
                    // empty view shows. The labels come from the application context, so rows
                    // can be built before the fragment is attached.
                    VMQ25Data.Attribute attribute = responseData.getAttribute();
                    Context context = UPayApplication.getContext();

                    // 적립 row
                    mSearchList.add(new AsianaMileageSearchData(AsianaMileageSearchAdapter.TYPE_DATA,
                            context.getString(R.string.asiana_accumulation),
                            attribute.getNotAccumulateDate(),
                            attribute.getAccumulateDate(),
                            attribute.getAccumulateTotal()));
                    // 사용 row
                    mSearchList.add(new AsianaMileageSearchData(AsianaMileageSearchAdapter.TYPE_DATA,
                            context.getString(R.string.use),
                            attribute.getNotUseDate(),
                            attribute.getUseDate(),
                            attribute.getUseTotal()));
                    // 유효기간 row
                    mSearchList.add(new AsianaMileageSearchData(AsianaMileageSearchAdapter.TYPE_DATA,
                            context.getString(R.string.asiana_expiration),
                            attribute.getNotExtinctDate(),
                            attribute.getExtinctDate(),
                            attribute.getExtinctTotal()));
                    // 잔여분 row
                    mSearchList.add(new AsianaMileageSearchData(AsianaMileageSearchAdapter.TYPE_FOOTER,
                            context.getString(R.string.asiana_remain),
                            attribute.getNotRemainDate(),
                            attribute.getRemainDate(),
                            attribute.getRemainTotal()));

                }
            } break;
            case TYPE_FAMILY: {
                if (mFamilyList == null) {
                    mFamilyList = new ArrayList<>();
                } else {
                    mFamilyList.clear();
                }
                // API 응답값 처리
                if (responseData != null) {
                    List<VMQ25Data.Item> items = responseData.getContents();
                    if (items != null && !items.isEmpty()) {
                        // The response's list becomes the backing list and the cleared one is
                        // dropped; the cast requires getContents to return an ArrayList.
                        mFamilyList = (ArrayList<VMQ25Data.Item>) items;
                    }

                    // attribute
                    VMQ25Data.Attribute attribute = responseData.getAttribute();
                    // The total is only overwritten when a response is present; a null response
                    // keeps the previous total.
                    mFamilyTotal = attribute != null ? attribute.getFamilyTotal() : null;
                }
            } break;
        }

        refreshData(type);
    }

    private void refreshData(int type) {
        ULog.debug(TAG, "refreshData(" + type + ")");

        // While the fragment is not added, nothing is bound; the onResume call repeats the refresh
        // later.
        if (!isAdded()) {
            return;
        }

        switch (type) {
            case TYPE_INQUIRY:
                mMileageSearchAdapter.setDataSet(mSearchList);
                mMileageSearchAdapter.notifyDataSetChanged();
                break;
            case TYPE_FAMILY:
                mMileageFamilyAdapter.setDataSet(mFamilyList);
                mMileageFamilyAdapter.setDataSum(mFamilyTotal);
                mMileageFamilyAdapter.notifyDataSetChanged();
                break;
        }
        showEmptyView(type);
    }


    private void showEmptyView(int type) {
        boolean isEmpty = false;
        switch (type) {
            // The check uses the backing list, not the adapter's count, so an empty list hides the
            // header row as well.
            case TYPE_INQUIRY: isEmpty = mSearchList == null || mSearchList.isEmpty(); break;
            case TYPE_FAMILY: isEmpty = mFamilyList == null || mFamilyList.isEmpty(); break;
        }

        if(isEmpty) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
