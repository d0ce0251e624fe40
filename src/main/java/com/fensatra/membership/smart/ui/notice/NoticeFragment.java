/*
 * One notice tab page for a single category. Notices are fetched in pages with VGQ06 and shown as
 * an expandable list in which each notice is a section with exactly one child row. List replies
 * set the paging base's continuation key and next-page flag, then either replace the list on a
 * reset or append to it. Expanding a section sends a click event, requests that notice's body with
 * VGQ07 unless it is already loaded, and scrolls the section to the top. The detail reply replaces
 * the section's placeholder child and redraws that row.
 */
package com.fensatra.membership.smart.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.analytics.data.CommonParamsVO;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SNoticeDetail;
import com.fensatra.membership.smart.network.data.SNoticeItem;
import com.fensatra.membership.smart.network.data.VGQ06Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.listener.SectionExpandCollapseListener;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeFragment extends BasePagingFragment implements ResponseListener {

    // 네이처 지표수집용 수집활동 파라미터 hashmap
    private HashMap hashMap = new HashMap();

    private Context mContext;

    /**
     * Category code sent with every list request; it is read from the arguments each time the view
     * is created. The activity passes an empty string for the first of its four tabs.
     */
    private String category;
    /**
     * Kept in a field so it outlives a destroyed view; initAdapter builds it once and reattaches
     * it to each new list view.
     */
    private NoticeExpandableListAdapter mAdapter;

    /**
     * Stores the category in the arguments bundle rather than a field, so a fragment recreated by
     * the system still finds it under "key_id".
     */
    public static NoticeFragment newInstance(String category) {
        NoticeFragment f = new NoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", category);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        category = getArguments().getString("key_id");

        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        // initAdapter reads mListView, so it runs after this base setup.
        super.onCreateViewInit(view);

        setDefaultNoItemUI(R.string.empty_list, -1);
        initAdapter();

        setDefaultCommonParam();
        mContext = getContext();

        return view;
    }

    // 고정 changedValue 세팅
    private void setDefaultCommonParam(){

        // The level-2 value is read only when the view is created, so later changes to it do not
        // reach this page's click events until the view is rebuilt.
        hashMap.put("screen_info", "공지사항");
        hashMap.put("content_group",  "공지사항|"+ CommonParamsVO.getInstance().getContent_group_level_2());
        hashMap.put("content_group_level_1","공지사항");
        hashMap.put("content_group_level_2","공지사항|"+CommonParamsVO.getInstance().getContent_group_level_2());
        hashMap.put("content_group_level_3","공지사항|"+CommonParamsVO.getInstance().getContent_group_level_2());
        hashMap.put("content_group_level_4","공지사항|"+CommonParamsVO.getInstance().getContent_group_level_2());
        hashMap.put("content_group_level_5","공지사항|"+CommonParamsVO.getInstance().getContent_group_level_2());
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        super.onFragmentFirstVisible(view);
        // The first page loads only when the page first becomes visible, so tabs kept offscreen
        // send no request until shown. It uses whatever key the paging base currently holds.
        requestNoticeList(getContKey());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void requestNoticeList(String contKey) {
         NetworkController.getInstance().requestVGQ06(this, contKey, category, "");
    }

    private void requestNoticeDetail(String noticeId) {
        NetworkController.getInstance().requestVGQ07(this, noticeId);
    }

    @Override
    public void requestPaging(String contKey) {
        // Called by the paging base for a further page, with the continuation key it passes in.
        requestNoticeList(contKey);
    }

    private void initAdapter() {
        // Built once per fragment instance; when the view is recreated only the setAdapter call
        // below runs, keeping the sections already loaded.
        if (mAdapter == null) {
            List<Section> noticeSectionList = new ArrayList<>();
            mAdapter = new NoticeExpandableListAdapter(getContext(), noticeSectionList); // Header, Child data

            mAdapter.setEnableExpand(true);
            mAdapter.setCollapseOther(true);

            mAdapter.setOnSectionExpandCollapseListener(new SectionExpandCollapseListener() {
                @Override
                public void onSectionExpanded(Section section) {
                    NoticeSection noticeSection = (NoticeSection) section;

                    String s_noticeId = noticeSection.getSectionItem().getNoticeId();
                    // The first child is the placeholder from getSectionList until a detail reply
                    // for this notice replaces it; after that its id equals the section's.
                    String c_noticeId = ((SNoticeDetail)section.getChild().get(0)).getNoticeId();

                    String title = noticeSection.getSectionItem().getTitle();

                    // The click event is sent on every expansion, whether or not the body is
                    // already loaded.
                    UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 공지사항 "+ title, "");

                    // 상세가 아직 로드되지 않은 경우에만 요청
                    if (!s_noticeId.equals(c_noticeId)) {
                        String noticeId = noticeSection.getSectionItem().getNoticeId(); // 선택한 상세의 번호
                        requestNoticeDetail(noticeId);
                    }

                    // Scrolls the expanded section to the top of the list with zero offset so that
                    // its body below it comes into view.
                    int pos = mAdapter.getSectionPosition(section);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(pos, 0);

                }
                @Override
                public void onSectionCollapsed(Section section) {
                }
            });

        }
        mListView.setAdapter(mAdapter);
    }

    private ArrayList<Section> getSectionList(List<SNoticeItem> itemList) {
        ArrayList<Section> sectionArray = new ArrayList<>();

                // Each notice gets a one-element child list holding an empty SNoticeDetail, so the
                // section has a row to expand into before the body is fetched; updateNoticeDetail
                // later replaces index 0. An empty input yields an empty list.
                for (SNoticeItem item : itemList) {
                            ArrayList<SNoticeDetail> childList = new ArrayList<>();
                    childList.add(new SNoticeDetail());
                    sectionArray.add(new NoticeSection(item, childList));
                }

        return sectionArray;
    }

    @Override
    protected void showNoItemUI(boolean visible) {
        // Showing the empty view clears every section, so rows from earlier pages do not stay
        // behind it.
        if (visible) {
            // UI Update
            mAdapter.clearAll();
        }
        super.showNoItemUI(visible);
    }

    @Override
    public void onResponseSuccess(String funcId, Object request, Object data) {
        super.onResponseSuccess(funcId, request, data);

        if ("VGQ06".equals(funcId)) {
            NfcSgwData response = (NfcSgwData) data;

            VGQ06Data sData = (VGQ06Data) response.getData("VGQ06");

            // UI Update
            setWaitNext(false);

                // Waiting is cleared before the code is checked, so paging is released on every
                // VGQ06 response. "400" is handled like "200": the continuation key and next-page
                // flag are stored, and an empty first page shows the empty view.
                if ("200".equals(sData.getCode()) || "400".equals(sData.getCode())) {
                    // contYn is compared with "Y" ignoring case; any other value, including null,
                    // ends paging. For example, "y" keeps paging on and "N" stops it.
                    String contKey = sData.getAttribute().getContKey();
                    String contYn = sData.getAttribute().getContYn();
                    setContKey(contKey);
                    setHasNextPaging("Y".equalsIgnoreCase(contYn));

                    List<SNoticeItem> itemList = sData.getContents();

                    // A non-empty page hides the empty view. The sections are then replaced when
                    // isReset reports true and appended otherwise. An empty page changes nothing
                    // unless it is a reset, which shows the empty view.
                    if (itemList != null && !itemList.isEmpty()) {
                        showNoItemUI(false);
                        // UI Update
                        if (isReset()) {
                            // UI Update
                            mAdapter.refreshSectionList(getSectionList(itemList));
                        } else {
                            // UI Update
                            mAdapter.addSectionList(getSectionList(itemList));
                        }
                    } else if (isReset()) {
                        showNoItemUI(true);
                    }
                } else {

                    // Any other code shows the server message and the empty view, which clears the
                    // sections already loaded, even those from earlier pages.
                    showToast(sData.getMessage());
                    showNoItemUI(true);
                }
        } else if ("VGQ07".equals(funcId)) {
            NfcSgwData response = (NfcSgwData) data;
            SNoticeDetail sData = (SNoticeDetail) response.getData("VGQ07");

            // On success the list's current adapter swaps in the detail. On failure the
            // placeholder stays, so the next expansion requests the detail again.
            if ("200".equals(sData.getCode())) {
                // UI Update
                NoticeExpandableListAdapter expandableListAdapter = (NoticeExpandableListAdapter) mListView.getAdapter();
                expandableListAdapter.updateNoticeDetail(sData);
            } else {
                showToast(sData.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String funcId, Object request, VolleyError error) {
        super.onResponseError(funcId, request, error);
        // Only list failures switch to the empty view and clear the sections; a failed detail
        // request only shows the toast.
        if("VGQ06".equals(funcId)){
            showNoItemUI(true);
        }

        showToast(NetworkUtil.getErrorMessage(getContext(), funcId, error));
    }

    /**
     * Section adapter whose headers show a notice summary and whose single child row shows the
     * notice body.
     */
    class NoticeExpandableListAdapter extends SectionListAdapter<NoticeExpandableListAdapter.NoticeSectionViewHolder, NoticeExpandableListAdapter.NoticeChildViewHolder> {

        private LayoutInflater inflater;
        public NoticeExpandableListAdapter(Context context, List<Section> sectionList) {
            super(sectionList, false);
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Finds the first section whose notice id equals the detail's and replaces its child at
         * index 0. It then refreshes the row one past that section's index, which is the row after
         * its header. An id with no matching section changes nothing.
         */
        public void updateNoticeDetail(SNoticeDetail detail) {
                            ULog.debug("updateNoticeDetail ## child =  " + detail.getNoticeId());
                             for (int i = 0; i < groupListControl.sectionList.size(); i++) {
                Section section = groupListControl.sectionList.get(i);
                NoticeSection noticeSection = (NoticeSection) section;
                    String s_noticeId = noticeSection.getSectionItem().getNoticeId();

                if (s_noticeId.equals(detail.getNoticeId())) {
                                            noticeSection.updateChild(0, detail);

                                            int s_pos = groupListControl.getOriginalSectionIndex(noticeSection);
                                            ULog.debug("updateNoticeDetail ## sectionIndex =  " + s_pos + " s_noticeId = " + s_noticeId );

                                            notifyItemChanged(s_pos + 1);

                                            break;
                                    }
			}

        }

        @Override
        public NoticeSectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_notice_section_layout, parent, false);

 return new NoticeSectionViewHolder(itemView);
       }

        @Override
        public NoticeChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_notice_child_layout, parent, false);
                return new NoticeChildViewHolder(itemView);
     }

        @Override
      public void onBindSectionViewHolder(final NoticeSectionViewHolder holder, final int position, Section section) {
                 // Recycled holders are rebound, so the arrow, pin and new-badge states are set in
                 // both branches every time.
                 if (isSectionExpanded(section)) {
                holder.iv_arrow.setBackgroundResource(R.drawable.sel_btn_list_content_up);
          } else {
                        holder.iv_arrow.setBackgroundResource(R.drawable.sel_btn_list_content_down);
           }

           SNoticeItem item = ((NoticeSection)section).getSectionItem();

         // Service types "10", "20" and "30" map to the same icons as on the detail screen.
         if ("10".equals(item.getServiceType())) {
                holder.iv_icon.setBackgroundResource(R.drawable.ic_notice_card);
           } else if ("20".equals(item.getServiceType())) {
                holder.iv_icon.setBackgroundResource(R.drawable.ic_notice_membership);
           } else if ("30".equals(item.getServiceType())) {
                holder.iv_icon.setBackgroundResource(R.drawable.ic_notice_won);
           }

           if ("Y".equals(item.getFixYn())) {
                 holder.iv_icon_fix.setVisibility(View.VISIBLE);
           } else {
                 holder.iv_icon_fix.setVisibility(View.GONE);
           }

           LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tv_title.getLayoutParams();

           // Type "10" shows the new badge and gives the title a 22dp right margin to clear it;
           // other types get 5dp.
           if ("10".equals(item.getType())) {
                holder.iv_new.setVisibility(View.VISIBLE);
                params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_22dp), 0);
           } else {
                 holder.iv_new.setVisibility(View.GONE);
                 params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_5dp), 0);
            }

            holder.tv_title.setText(item.getTitle());
            holder.tv_date.setText(TimeUtility.formatDateYyyyMmDdHhMm(item.getDate()));
          }

          @Override
          public void onBindChildViewHolder(final NoticeChildViewHolder holder, final int position, Section section, int itemIndex) {
              // Shows only the description; the placeholder child is bound the same way until the
              // detail arrives.
              SNoticeDetail detail = (SNoticeDetail) section.getChild(itemIndex);

              holder.tv_title.setText(detail.getDescription());
          }

        /**
         * Holds the header views; expand and collapse animate the arrow through the base class
         * helpers.
         */
        class NoticeSectionViewHolder extends SectionViewHolder {
            private ImageView iv_icon_fix;
            private ImageView iv_icon;
            private TextView tv_title;
            private TextView tv_date;
            private ImageView iv_arrow;
            private ImageView iv_new;


            public NoticeSectionViewHolder(View itemView) {
                super(itemView);
                iv_icon_fix = (ImageView) itemView.findViewById(R.id.iv_icon_fix);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                iv_new = (ImageView) itemView.findViewById(R.id.iv_new);

            }

             @Override
             public void expand() {
                 animateExpandDef(R.drawable.sel_btn_list_content_down, iv_arrow);
             }

             @Override
             public void collapse() {
                 animateCollapseDef(R.drawable.sel_btn_list_content_down, iv_arrow);
             }
       }

       class NoticeChildViewHolder extends ChildViewHolder {
            private TextView tv_title;

           public NoticeChildViewHolder(View itemView) {
              super(itemView);

               tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            }
         }
    }
}
