/*
 * Shows a paged, expandable FAQ list whose section titles come from VGQ09 list responses and whose
 * answer text is fetched with VGQ10 only when a section is expanded. The first page is requested
 * when the fragment first becomes visible, later pages through requestPaging, and both responses
 * return to onResponseSuccess, told apart by tag. Each list item becomes a FaqSection holding one
 * placeholder child, which updateNoticeDetail later replaces with the fetched detail. The header
 * dropdown opens a radio dialog, and its chosen index comes back through onItemClick. There it is
 * mapped to a category code, and paging is reset before the list is requested again.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ09Data;
import com.fensatra.membership.smart.network.data.VGQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.custom.expandable.HeaderSectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.listener.SectionExpandCollapseListener;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One listener instance handles both the list and detail responses, and also receives the dropdown
 * choice forwarded by the inner adapter.
 */
public class FaqFragment extends BasePagingFragment implements ResponseListener , OnActionItemListener {
    private FaqExpandableListAdapter mAdapter;
    private Context mContext;
    /**
     * Analytics parameters filled once in setDefaultCommonParam and passed with every
     * section-click event in onSectionExpanded.
     */
    private HashMap hashMap;
    private String moduleName ;

    /**
     * Category codes sent as the first argument of requestVGQ09; which dropdown index maps to
     * which code is decided in onItemClick.
     */
    public static final String FAQ_CATEGORY_TOTAL = "00";
    public static final String FAQ_CATEGORY_PAYMENT = "10";
    public static final String FAQ_CATEGORY_DISCOUNT = "20";
    public static final String FAQ_CATEGORY_BENEFIT = "30";
    public static final String FAQ_CATEGORY_ETC = "40";

    /**
     * Current filter, changed only by onItemClick; every list request, including later pages,
     * reads it, so paging stays within the selected category.
     */
    private String category = FAQ_CATEGORY_TOTAL;

    public FaqFragment() {
        hashMap = new HashMap();
        moduleName = "";
    }

    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // Must be set before setDefaultCommonParam, which passes it to the analytics helper.
        mContext = getContext();

        // 기본 파라미터 설정
        setDefaultCommonParam();
        /* Google Analytics */
        UGoogleAnalytics.with(mContext).setAppScreenView("문의하기");
    }

    /**
     * Stores the same screen and content-group values in two places: the local map that travels
     * with click events, and the analytics common parameters.
     */
    private void setDefaultCommonParam() {
        moduleName = "문의하기";

        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "문의하기");
        hashMap.put("content_group", "고객센터|문의하기|자주 하는 질문");
        hashMap.put("content_group_level_1","고객센터");
        hashMap.put("content_group_level_2","고객센터|문의하기");
        hashMap.put("content_group_level_3","고객센터|문의하기|자주 하는 질문");
        hashMap.put("content_group_level_4","고객센터|문의하기|자주 하는 질문");
        hashMap.put("content_group_level_5","고객센터|문의하기|자주 하는 질문");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "문의하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "고객센터|문의하기|자주 하는 질문");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","고객센터");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","고객센터|문의하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","고객센터|문의하기|자주 하는 질문");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","고객센터|문의하기|자주 하는 질문");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","고객센터|문의하기|자주 하는 질문");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base-class list setup runs before the adapter is attached to the inherited mListView
        // below.
        final View rootView = inflater.inflate(R.layout.fragment_simple_list, container, false);

        // 리스트 설정
        super.onCreateViewInit(rootView);

        // 아이템이 없을 경우 Message Layout 처리
        setDefaultNoItemUI(R.string.empty_list, -1);

        // Starts with no sections; they arrive later through refreshSectionList or addSectionList
        // when a VGQ09 response is handled.
        mAdapter = new FaqExpandableListAdapter(getContext(), null);
        mAdapter.setActionItemListener(this);
        mAdapter.setEnableExpand(true);
        mAdapter.setCollapseOther(true);

        mAdapter.setOnSectionExpandCollapseListener(new SectionExpandCollapseListener() {
            @Override
            public void onSectionExpanded(Section section) {
                //상세내용 설정
                FaqSection sec = (FaqSection)section;
                // The section's notice id is compared with the id of its first child, which is the
                // placeholder until detail arrives.
                String s_noticeId = sec.getSectionItem().getNoticeId();
                String c_noticeId = ((VGQ10Data)section.getChild().get(0)).getNoticeId();

                String s_title = sec.getSectionItem().getTitle();

                // Detail is requested only while the child's id differs from the section's. Once
                // updateNoticeDetail has stored a VGQ10Data with the matching id, expanding again
                // reuses it with no new request. A null child id makes equals return false, so the
                // request is sent.
                if(!s_noticeId.equals(c_noticeId)) {
                    requestFAQDetail(s_noticeId);
                }

                /* Google Analytics */
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + s_title , moduleName);

                ((LinearLayoutManager)mListView.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getSectionPosition(section), 0);
            }

            @Override
            public void onSectionCollapsed(Section section) {

            }
        });
        mListView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onFragmentFirstVisible(View rootView) {
        // The first page is requested with the progress dialog and the base class's current
        // continuation key.
        super.onFragmentFirstVisible(rootView);

        // FAQ 데이터 요청
        requestFAQList(true, getContKey());
    }

    /**
     * bProgress is true for the first load and for category changes, and false for paging, so
     * loading more rows shows no dialog.
     */
    private void requestFAQList(boolean bProgress, String contKey) {
        if (bProgress) {
            showProgressDialog(true);
        }
        NetworkController.getInstance().requestVGQ09(this, category, contKey, "");
    }

    /**
     * Called for the next page with the continuation key stored from the previous VGQ09 response.
     */
    @Override
    public void requestPaging(String contKey) {
        requestFAQList(false, contKey);
    }

    /**
     * The reply arrives in onResponseSuccess under tag "VGQ10" and is routed to
     * updateNoticeDetail.
     */
    private void requestFAQDetail(String noticeId) {
        NetworkController.getInstance().requestVGQ10(this, noticeId);
    }

    @Override
    public void onItemClick(int type, Object... data) {
        // 카테고리 선택 처리
        if(type == OnActionItemListener.ACTION_DROP_DOWN){
            // The index comes from showDropCategoryDialog. The mapping must follow the order of
            // the string array shown there: for status "46" index 1 means "30", otherwise index 1
            // means "10". An index outside the cases leaves category unchanged.
            int index = ((Integer)data[0]).intValue();

            String memberStatus = UPreference.getInstance().getMemberStatus();
            if ("46".equals(memberStatus)) {
                switch(index) {
                    case 0 : { category = FAQ_CATEGORY_TOTAL; } break;
                    case 1 : { category = FAQ_CATEGORY_BENEFIT; } break;
                    case 2 : { category = FAQ_CATEGORY_ETC; } break;
                }
            }
            else {
                switch(index) {
                    case 0 : { category = FAQ_CATEGORY_TOTAL; } break;
                    case 1 : { category = FAQ_CATEGORY_PAYMENT; } break;
                    case 2 : { category = FAQ_CATEGORY_DISCOUNT; } break;
                    case 3 : { category = FAQ_CATEGORY_BENEFIT; } break;
                    case 4 : { category = FAQ_CATEGORY_ETC; } break;
                }
            }

            // 페이징의 처음부터 데이터 요청
            resetPaging();
            // Uses the key as it is after resetPaging, so the request asks for the start of the
            // newly selected category.
            requestFAQList(true, getContKey());
        }
    }

    @Override
    public void onResponseSuccess(String tag, Object req, Object res) {
        super.onResponseSuccess(tag, req, res);

        // The progress dialog is dismissed here even for paging requests, which never showed it.
        if("VGQ09".equals(tag)) {
            dismissProgressDialog();

            NfcSgwData nfcSgwData = (NfcSgwData) res;
            VGQ09Data responseData = (VGQ09Data)nfcSgwData.getData("VGQ09");

            // The continuation key is saved for the next requestPaging. More pages are allowed
            // only when contYn equals "Y" in any letter case.
            String contKey = responseData.getAttribute().getContKey();
            String contYn = responseData.getAttribute().getContYn();

            // 길이 처리중을 해제 설정
            setWaitNext(false);

            // 페이징 데이터 초기화
            setContKey(contKey);
            setHasNextPaging("Y".equalsIgnoreCase(contYn) ? true : false);

            // Codes 200 and 400 are both handled as list results; any other code shows the message
            // and empties the list.
            if ("200".equals(responseData.getCode())
                    || "400".equals(responseData.getCode())
            ) {
                List<VGQ09Data.Item> data = responseData.getContents();
                // An empty page clears the sections only when the list is being reset.
                if (data == null || data.isEmpty()) {
                    if (isReset()) {
                        mAdapter.clearAll();
                        showNoItemUI(true);
                    }
                } else {
                    showNoItemUI(false);

                    // On a reset the sections replace the current list; otherwise a second page,
                    // for example, is appended after the first page's sections.
                    final ArrayList<Section> sectionList = getNoticeSectionItems(data);

                    if (isReset()) {
                        mAdapter.refreshSectionList(sectionList);
                    }
                    else {
                        mAdapter.addSectionList(sectionList);
                    }
                }
            } else {
                // Clears everything, even when an earlier page was already shown.
                showToast(responseData.getMessage());

                mAdapter.clearAll();
                showNoItemUI(true);
            }

        }
        else if("VGQ10".equals(tag)) {
            NfcSgwData nfcSgwData = (NfcSgwData) res;
            VGQ10Data responseData = (VGQ10Data)nfcSgwData.getData("VGQ10");

            // Only code 200 updates the child. The adapter is taken from the list view and cast,
            // so it must be the FaqExpandableListAdapter set in onCreateView.
            if ("200".equals(responseData.getCode())) {
                ((FaqExpandableListAdapter)mListView.getAdapter()).updateNoticeDetail(responseData);
            } else {
                showToast(responseData.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String tag, Object req, VolleyError err) {
        super.onResponseError(tag, req, err);

        // Errors for either tag land here; the list contents are left as they were.
        dismissProgressDialog();

        String errMessage = NetworkUtil.getErrorMessage(getContext(), tag, err);
        showToast(errMessage);
    }

    /**
     * Builds one section per list item, each with exactly one empty child. This placeholder is
     * needed because onSectionExpanded reads child 0 and updateNoticeDetail replaces child 0.
     */
    private ArrayList<Section> getNoticeSectionItems(List<VGQ09Data.Item> dataList) {
        ArrayList<Section> sectionList = new ArrayList<>();

        for (VGQ09Data.Item item : dataList) {
            List<VGQ10Data> childItem = new ArrayList<VGQ10Data>();
            childItem.add(new VGQ10Data()); // 기본 아이템 하나 넣어줌!
            FaqSection section = new FaqSection(item, childItem);
            sectionList.add(section);
        }

        return sectionList;
    }

    /**
     * Renders the category dropdown as the header, each FAQ title as a section row with an arrow,
     * and the answer text as its single child row.
     */
    class FaqExpandableListAdapter extends HeaderSectionListAdapter<FaqExpandableListAdapter.HeaderViewHolder,
            FaqExpandableListAdapter.FooterViewHolder, FaqExpandableListAdapter.FaqSectionViewHolder, FaqExpandableListAdapter.FaqChildViewHolder>
    {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Index last confirmed in the dialog, starting at 0, which maps to FAQ_CATEGORY_TOTAL
         * under both mappings in onItemClick.
         */
        private int dropdownIndex;
        private OnActionItemListener mListner;

        public FaqExpandableListAdapter(Context context, List<Section> sectionItemList) {
            super(sectionItemList, false, true, false);

            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setActionItemListener(OnActionItemListener l) {
            mListner = l;
        }

        /**
         * Searches the sections in order for the first one whose notice id matches the detail,
         * swaps in its child 0 and refreshes adapter position sectionIndex + 1. For example,
         * original index 2 refreshes position 3. If no section matches, for instance after the
         * list was reset, nothing changes.
         */
        public void updateNoticeDetail(VGQ10Data child) {
            ULog.debug("updateNoticeDetail ## child =  " +child.getNoticeId());
            FaqSection sec = null;
            int sectionIndex = 0;
            for(int i = 0; i < groupListControl.sectionList.size(); i++) {
                sec = (FaqSection)groupListControl.sectionList.get(i);
                String s_noticeId = sec.getSectionItem().getNoticeId();
                if(s_noticeId.equals(child.getNoticeId())) {
                    sec.updateChild(0, child);
                    sectionIndex = groupListControl.getOriginalSectionIndex(sec);
                    ULog.debug("updateNoticeDetail ## sectionIndex =  " + sectionIndex +" s_noticeId = "+s_noticeId);
                    notifyItemChanged(sectionIndex+1);
                    break;
                }
            }
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
            // The holder is passed to the dialog so that the confirmed label is written onto this
            // header's dropdown button.
            View v = inflater.inflate(R.layout.row_event_drop_section, parent, false);

            final HeaderViewHolder holder = new HeaderViewHolder(v);
            holder.drop_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDropCategoryDialog(holder);
                }
            });

            return holder;
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) { }

        @Override
        public SectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int sectionType) {
            View v = inflater.inflate(R.layout.row_simple_arrow_section_layout, parent, false);
            return new FaqSectionViewHolder(v);
        }

        @Override
        public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
            View v = inflater.inflate(R.layout.row_notice_child_layout, parent, false);
            return new FaqChildViewHolder(v);
        }

        @Override
        public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
            return null;
        }

        @Override
        public void onBindSectionViewHolder(SectionViewHolder holder, int sectionPosition, Section section) {
            FaqSectionViewHolder sectionViewHolder = (FaqSectionViewHolder) holder;

            // The arrow is chosen from the section's current state at bind time, so recycled rows
            // show the right direction.
            if (isSectionExpanded(section)) {
                sectionViewHolder.iv_arrow.setBackgroundResource(R.drawable.ic_notice_arrow_up);
            }
            else {
                sectionViewHolder.iv_arrow.setBackgroundResource(R.drawable.ic_notice_arrow_down);
            }

            FaqSection sec = (FaqSection)section;
            VGQ09Data.Item item = (VGQ09Data.Item)sec.getSectionItem();
            sectionViewHolder.tv_title.setText(item.getTitle());
        }

        @Override
        public void onBindChildViewHolder(ChildViewHolder holder, int sectionType, Section section, int childPosition) {
            FaqChildViewHolder childViewHolder = (FaqChildViewHolder) holder;

            // The text shown is the placeholder's description until the detail response replaces
            // the child.
            VGQ10Data child = (VGQ10Data)section.getChild(childPosition);
            childViewHolder.tv_title.setText(child.getDescription());
        }

        @Override
        public void onBindFooterViewHolder(FooterViewHolder holder) {
        }

        /**
         * Options come from array_category_faq_other for member status "46" and from
         * array_category_faq otherwise; their order must match the index switches in onItemClick.
         */
        private void showDropCategoryDialog(final HeaderViewHolder holder) {
            final List<ListRadioDialog.Item> items = new ArrayList<ListRadioDialog.Item>();
            String[] stringArray;
            String memberStatus = UPreference.getInstance().getMemberStatus();
            if ("46".equals(memberStatus))
                stringArray = this.context.getResources().getStringArray(R.array.array_category_faq_other);
            else
                stringArray = this.context.getResources().getStringArray(R.array.array_category_faq);

            for (String str : stringArray) {
                items.add(new ListRadioDialog.Item(str, true));
            }

            // The dialog opens with the last confirmed index preselected.
            DialogFactory.newRadioListTwoButtonDialog(this.context, this.context.getString(R.string.faq_type), items, dropdownIndex, new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int id, int buttonType, Object item) {
                    // Only the right button applies a choice. Picking the current index returns
                    // early, so the list is not reloaded.
                    if(buttonType == DialogConstant.BUTTON_RIGHT) {
                        final int index = (Integer)item;

                        if (dropdownIndex == index) {
                            return;
                        }

                        dropdownIndex = index;
                        String contents = items.get(index).getContents();
                        holder.drop_category.setText(contents);

                        if (mListner != null) {
                            // The index is boxed as an Integer and unboxed from data[0] in
                            // onItemClick.
                            mListner.onItemClick(OnActionItemListener.ACTION_DROP_DOWN, index);
                        }
                    }
                }
            }).show();
        }

        class FaqSectionViewHolder extends SectionViewHolder {
            private ImageView iv_arrow;
            private TextView tv_title;

            public FaqSectionViewHolder(View view) {
                super(view);

                tv_title = (TextView) view.findViewById(R.id.tv_title);
                iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            }

            @Override
            public void expand() {
                String title = tv_title.getText().toString();
                // Both expand and collapse animate the same arrow drawable; the final arrow
                // direction is also set at bind time in onBindSectionViewHolder.
                animateExpandDef(R.drawable.ic_notice_arrow_down , iv_arrow);
            }

            @Override
            public void collapse() {
                animateCollapseDef(R.drawable.ic_notice_arrow_down , iv_arrow);
            }
        }

        class FaqChildViewHolder extends ChildViewHolder {
            private TextView tv_title;

            public FaqChildViewHolder(View view) {
                super(view);

                tv_title = (TextView) view.findViewById(R.id.tv_title);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View view) {
                super(view);
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            private ButtonDropDown drop_category;

            public HeaderViewHolder(View view) {
                super(view);

                drop_category = (ButtonDropDown) view.findViewById(R.id.drop_category);
            }
        }

    }

    /**
     * Pairs a list item with its children; getSectionItem supplies the notice id and title used by
     * expansion, binding and updateNoticeDetail.
     */
    public class FaqSection extends Section<VGQ10Data> {
        private VGQ09Data.Item item;

        public FaqSection(VGQ09Data.Item listItem, List<VGQ10Data> children) {
            super(children);
            this.item = listItem;
        }

        public VGQ09Data.Item getSectionItem() {
            return item;
        }
    }

}
