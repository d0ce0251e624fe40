/*
 * Shows the user's inquiries as an accordion list with one collapsible section per inquiry, whose
 * single child row shows the question text followed by any reply. Each resume resets paging and
 * requests the first page through NetworkController's requestVGQ53, and later pages arrive through
 * requestPaging with the stored continuation key. onResponseSuccess stores the returned key and
 * more-pages flag, then replaces the sections after a reset or appends them otherwise.
 * setDefaultCommonParam builds the analytics parameters once, and they are reused whenever a
 * section is expanded.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ53Data;
import com.fensatra.membership.smart.ui.common.BaseChildPagingFragment;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 문의하기 목록
public class InquiryListFragment extends BaseChildPagingFragment implements ResponseListener {
    /**
     * Created in onCreateView with no sections; each VGQ53 response either replaces or extends its
     * section list.
     */
    private InquireListAdapter mAdapter;
    private Context mContext;

    /**
     * Analytics key/value pairs filled by setDefaultCommonParam and sent with every section expand
     * click.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Screen name set by setDefaultCommonParam and passed as the last argument of the expand click
     * event.
     */
    private String moduleName = "";

    public static InquiryListFragment newInstance() {
        return new InquiryListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailView = inflater.inflate(R.layout.fragment_simple_list, container, false);

        super.onCreateViewInit(detailView);
        mContext = getContext();

        // The adapter starts with a null section list, so rows appear only after
        // refreshSectionList or addSectionList runs on a response.
        mAdapter = new InquireListAdapter(getContext(), null);
        mAdapter.setEnableExpand(true);
        mAdapter.setCollapseOther(true);

        mListView.setAdapter(mAdapter);

        // showNoItemUI later toggles this inquiry_list_empty message on and off.
        setDefaultNoItemUI(R.string.inquiry_list_empty, -1);
        // Must run after mContext is assigned above, because every analytics call here uses it.
        setDefaultCommonParam();
        return detailView;
    }

    private void setDefaultCommonParam() {
        moduleName = "1:1문의";
        // The same keys go both into the local map and into the analytics common params, and
        // expand() sends the map copy.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group", "고객센터|문의하기|1:1문의");
        hashMap.put("content_group_level_1", "고객센터");
        hashMap.put("content_group_level_2", "고객센터|문의하기");
        hashMap.put("content_group_level_3", "고객센터|문의하기|1:1문의");
        hashMap.put("content_group_level_4", "고객센터|문의하기|1:1문의");
        hashMap.put("content_group_level_5", "고객센터|문의하기|1:1문의");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info",moduleName);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "고객센터|문의하기|1:1문의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "고객센터");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "고객센터|문의하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "고객센터|문의하기|1:1문의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "고객센터|문의하기|1:1문의");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "고객센터|문의하기|1:1문의");
    }



    @Override
    public void onFragmentFirstVisible(View view) {
        super.onFragmentFirstVisible(view);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Paging is reset before getContKey is read, so the request uses the reset key and isReset
        // makes the response replace the list instead of appending to it.
        showProgressDialog(false);
        resetPaging();
        requestInquireList(getContKey());
    }

    //문의 목록 요청
    private void requestInquireList(String contKey) {
        // The answer comes back through this fragment's ResponseListener callbacks with requestId
        // "VGQ53".
        NetworkController.getInstance().requestVGQ53(this, contKey);
    }

    @Override
    public void requestPaging(String contKey) {
        // The paging base class calls this with the stored continuation key to load the next page
        // through the same request.
        requestInquireList(contKey);
    }

    @Override
    public void onResponseSuccess(String requestId, Object request, Object result) {
        ULog.debug("onResponseSuccess()");
        // The base class handles the response first, and only "VGQ53" responses are processed
        // here.
        super.onResponseSuccess(requestId, request, result);

        if("VGQ53".equals(requestId)) {
            dismissProgressDialog();
            // The result is cast to NfcSgwData holding a VGQ53Data under "VGQ53", and any other
            // shape throws ClassCastException.
            VGQ53Data data = (VGQ53Data) ((NfcSgwData) result).getData("VGQ53");

            String contKey = data.getAttribute().getContKey();
            String contYn = data.getAttribute().getContYn();

            // Paging state is updated before the code check, so a 400 or error code still clears
            // the wait flag; contYn "Y" allows another page, while anything else, including null,
            // stops paging.
            setWaitNext(false);
            setContKey(contKey);
            setHasNextPaging("Y".equals(contYn));
            if("200".equals(data.getCode())) {
                showNoItemUI(false);
                List<VGQ53Data.Item> itemList = data.getContents();
                //스크롤 페이징
                if(isReset()) {
                    // On the first page after a reset the list is replaced; later pages are
                    // appended after the existing sections.
                    mAdapter.refreshSectionList(makeSectionItems(itemList));
                } else {
                    mAdapter.addSectionList(makeSectionItems(itemList));
                }
            } else if("400".equals(data.getCode())) {
                // 데이터 없을 때
                showNoItemUI(true);
            } else {
                // Codes other than 200 and 400 show the empty view and toast the server's message.
                showNoItemUI(true);
                showToast(data.getMessage());
            }
        }

    }

    @Override
    public void onResponseError(String requestId, Object request, VolleyError error) {
        super.onResponseError(requestId, request, error);

        // On a network failure, the progress dialog closes and the wait flag clears so paging can
        // be retried, then the empty view and a message from NetworkUtil are shown.
        dismissProgressDialog();
        setWaitNext(false);
        showNoItemUI(true);
        showToast(NetworkUtil.getErrorMessage(getContext(), requestId, error));
    }


    /**
     * Builds one section per item, each with a single empty-string child that only makes one child
     * row exist, since the child binder reads from the section's item. An empty list yields no
     * sections, and a null list throws NullPointerException in the loop.
     */
    private ArrayList<Section> makeSectionItems(List<VGQ53Data.Item> itemList) {
        ArrayList<Section> sections = new ArrayList<>();

        for(VGQ53Data.Item item : itemList) {
            ArrayList<String> items = new ArrayList<>();
            items.add("");
            sections.add(new InquireSection(item, items));
        }
        return sections;
    }

    // 문의하기 답변
    class InquireListAdapter extends SectionListAdapter<InquireListAdapter.InquireSectionViewHolder, InquireListAdapter.InquireChildViewHolder> {
        private LayoutInflater inflater;

        public InquireListAdapter(Context context, List<Section> sectionList) {
            super(sectionList, false);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public InquireSectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int sectionViewType) {
            View view = inflater.inflate(R.layout.row_inquire_section_layout, parent, false);
            return new InquireSectionViewHolder(view);
        }

        @Override
        public InquireChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType) {
            // Child rows reuse row_notice_child_layout, which must contain a tv_title view for
            // InquireChildViewHolder.
            View view = inflater.inflate(R.layout.row_notice_child_layout, parent, false);
            return new InquireChildViewHolder(view);
        }

        @Override
        public void onBindSectionViewHolder(InquireSectionViewHolder sectionViewHolder, int position, Section section) {

            // The arrow is set from the expanded state on every bind, so a recycled row never
            // keeps another section's arrow.
            if(isSectionExpanded(section)) {
                sectionViewHolder.iv_arrow.setBackgroundResource(R.drawable.btn_up_nor);
            }else{
                sectionViewHolder.iv_arrow.setBackgroundResource(R.drawable.btn_down_nor);
            }

            VGQ53Data.Item sectionItem = ((InquireSection)section).getSectionItem();

            // Y : 답변완료 , 그 외 : 답변대기
            if("Y".equals(sectionItem.getReplyYn())) {
                // Only replyYn "Y" shows the completed image, and null or any other value shows
                // the waiting image.
                sectionViewHolder.tv_status.setImageResource(R.drawable.img_complete_answers);
            } else {
                sectionViewHolder.tv_status.setImageResource(R.drawable.img_waiting);
            }

            // 문의 유형에 따른 제목 머리말 (10: 없음, 20: 멤버십, 30: 휴대폰 결제)
            String title = "";
            // Type "10" and any unknown type get no prefix; for example, type "20" with subject
            // "포인트" gives "[" + uplus_membership text + "] 포인트".
            if("10".equals(sectionItem.getGuestInquiryType())) {

            } else if("20".equals(sectionItem.getGuestInquiryType())) {
                title += "[" + getString(R.string.uplus_membership) + "] ";
            } else if("30".equals(sectionItem.getGuestInquiryType())) {
                title += "[" + getString(R.string.mobile_payment) + "] ";
            }

            title += sectionItem.getGuestInquirySubject();

            sectionViewHolder.tv_title.setText(title);

            // TimeUtility formats the raw regDate into a year-month-day hour-minute string.
            String dateTitle = TimeUtility.formatDateYyyyMmDdHhMm(sectionItem.getRegDate());
            sectionViewHolder.tv_date.setText(dateTitle);

        }

        @Override
        public void onBindChildViewHolder(final InquireChildViewHolder childViewHolder, int groupPosition, Section section, int childPosition) {
            final VGQ53Data.Item childItem = ((InquireSection)section).getSectionItem();

            String guestInquiryContent  = childItem.getGuestInquiryContent();
            String replyContent  = childItem.getReplyContent();

            String text = guestInquiryContent;

            // The reply is added after a blank line only when it is non-empty, so an unanswered
            // inquiry shows just the question.
            if(!TextUtils.isEmpty(replyContent)) {
                text += ("\n\n" + replyContent);
            }

            childViewHolder.tv_title.setText(text);
        }

        /**
         * 문의하기 목록 아코디언 Section View holder Class
         */
        class InquireSectionViewHolder extends SectionViewHolder{
            private TextView tv_title;
            private ImageView tv_status;
            private TextView tv_date;
            private ImageView iv_arrow;


            /**
             * Views are looked up once per holder and reused on every bind.
             */
            public InquireSectionViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_status = (ImageView) itemView.findViewById(R.id.tv_status);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            }

            @Override
            public void expand() {
                //구글 analytics
                String textTitle = tv_title.getText().toString();
                // The click is logged with the title currently shown, including any type prefix,
                // together with the hashMap and moduleName prepared in setDefaultCommonParam.
                UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap,"","컨텐츠 : " + textTitle,moduleName);

                animateExpandDef(R.drawable.btn_down_nor, iv_arrow);
            }

            @Override
            public void collapse() {
                animateCollapseDef(R.drawable.btn_down_nor, iv_arrow);
            }
        }

        /**
         * 문의하기 응답 아코디언 Child Content View holder Class
         */
        class InquireChildViewHolder extends ChildViewHolder {
            private TextView tv_title;

            public InquireChildViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }

    }


    /**
     * Keeps the whole inquiry item so that both the section and child binders read their text from
     * it, while the String child list is only a placeholder.
     */
    public class InquireSection extends Section<String> {
        private VGQ53Data.Item item;

        public InquireSection(VGQ53Data.Item item, List<String> childItemList) {
            super(childItemList);
            this.item = item;
        }

        public VGQ53Data.Item getSectionItem() {
            return item;
        }
    }
}
