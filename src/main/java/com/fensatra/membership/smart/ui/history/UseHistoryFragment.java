/*
 * Shows one tab of the usage history: an expandable list with a single section, plus an
 * empty-state image and text. The host activity drives it by calling needRefresh with the full
 * list and paging data, one of the showEmptyView methods, or hideListView while a request runs.
 * When the base class asks for another page, requestPaging sends the continuation key back to the
 * activity.
 */
package com.fensatra.membership.smart.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VPQ23Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.data.HistoryData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class UseHistoryFragment extends BasePagingFragment {
    /**
     * 탭에 따른 구분 값
     */
    private String type;
    /**
     * 이력 정보 업데이트용 adapter
     */
    private UseHistoryListAdapter mHistoryAdapter;
    /**
     * 검색월
     */
    private String searchMonth;

    /**
     * 액티비티로 값을 넘겨주기 위한 listener
     */
    private OnActionItemListener onActionItemListener;

    /**
     * Set in onCreateView; only the two showEmptyView methods check them for null.
     */
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * The tab code travels in the arguments bundle so the fragment manager can re-create the
     * fragment with it.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new UseHistoryFragment();
        Bundle args = new Bundle();
        args.putString("tab_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_history, container, false);
        type = getArguments().getString("tab_type");
        searchMonth = getArguments().getString("key_search_month");

        super.onCreateViewInit(view);
        emptyImage = view.findViewById(R.id.ic_empty);
        emptyText = view.findViewById(R.id.tv_empty);
        // Starts with one empty section; needRefresh later replaces that section's children.
        ArrayList d = new ArrayList<>();
        List<Section> section = new ArrayList<>();
        section.add(new Section(d));
        mHistoryAdapter = new UseHistoryListAdapter(getContext(), section, type);

        mListView.setAdapter(mHistoryAdapter);
        // Stays hidden until the first needRefresh calls showListView.
        mListView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a UseHistoryActivity host sets the listener; under any other host it stays null,
        // and requestPaging needs it.
        if(context instanceof  UseHistoryActivity){
            onActionItemListener = (OnActionItemListener) context;
        }
    }

    public void needRefresh(List<HistoryData> list, String type, VPQ23Data.Attribute attribute) {
        showListView();
        this.type = type;
        setContKey(attribute.getContKey());
        // Only "Y", in any case, allows another page; setWaitNext(false) lets the next paging
        // request go out.
        setHasNextPaging("Y".equalsIgnoreCase(attribute.getContYn()));
        setWaitNext(false);
        // Section 0 is replaced with the whole accumulated list, not just the newest page.
        mHistoryAdapter.getSection(0).resetChild(list);
        mHistoryAdapter.setTotalCount(attribute.getTotalCount());
        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Picks a message by status and tab: "45" is a corporate line, "44" is the age limit on the
     * "10" tab only, and "47" is another carrier. Example: "44" on tab "20" reaches the last
     * branch.
     */
    public void showEmptyView(String memberStatus, String tabType){
        type = tabType;
        if(emptyImage != null && emptyText != null) {
            showNoItemUI(true);

            emptyImage.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);

            if ("45".equals(memberStatus)) {
                // 법인 회선
                emptyText.setText(getString(R.string.not_available_corporation_desc));
            } else if ("44".equals(memberStatus) && "10".equals(type)) {
                // 연령 제한
                emptyText.setText(getString(R.string.pay_not_available_age_desc));
            } else if ("47".equals(memberStatus)) {
                emptyText.setText(getString(R.string.not_available_other_telecom_desc));;
            } else {
                // Any other status shows the list and the empty image again and leaves the text as
                // it was.
                mListView.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 데이터가 하나도 없는 경우
     */
    public void showEmptyView(){
        // Same hiding steps as above, but always with the generic empty-list text.
        if(emptyImage != null && emptyText != null) {
            showNoItemUI(true);

            emptyImage.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);

            emptyText.setText(getString(R.string.empty_list));

        }
    }

    public void showListView(){
        showNoItemUI(false);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Used while a new tab loads; unlike the empty views it turns the no-item UI off.
     */
    public void hideListView(){
        showNoItemUI(false);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void requestPaging(String contKey) {
        // The activity appends the page fetched with this key and calls needRefresh again.
        onActionItemListener.onItemClick(OnActionItemListener.ACTION_ITEM_PAGING, contKey);
    }

}
