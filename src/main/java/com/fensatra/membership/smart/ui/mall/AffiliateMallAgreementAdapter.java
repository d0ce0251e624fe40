/*
 * Builds and drives an expandable agreement list with two kinds of sections, membership and mall,
 * from a VMQ30Data response. setupListData turns each usable response item into agreement rows and
 * merges rows of the same kind into one section. The bind methods then draw those sections and
 * rows. Clicks go through updateTermYn and are reported to the listener. The query and export
 * methods read the same section list that the base class returns from getSections(). They assume
 * every section in it is an AffiliateMallAgreementSection.
 */
package com.fensatra.membership.smart.ui.mall;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VMQ30Data;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.data.AffiliateMallAgreementItem;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic arguments tie the base adapter to the two holders below, so the create and bind
 * callbacks receive them already typed.
 */
public class AffiliateMallAgreementAdapter extends SectionListAdapter<AffiliateMallAgreementAdapter.AgreementSectionViewHolder,
        AffiliateMallAgreementAdapter.AgreementChildViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnActionItemListener is called; while it is null, every click handler
     * bound in onBindChildViewHolder does nothing.
     */
    private OnActionItemListener listener;
    /**
     * Only read while a row is being bound, and the setter triggers no refresh, so a change only
     * shows on rows bound after it.
     */
    private boolean isShowSummary;

    /**
     * The initial list goes straight to the base class; setupListData later replaces it through
     * refreshSectionList.
     */
    public AffiliateMallAgreementAdapter(Context context, List<Section> sectionList) {
        super(sectionList);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 추천브랜드 쇼핑 약관 리스트 세팅
     */
    public void setupListData(VMQ30Data vmq30Data) {
        // A fresh list is built each time, so calling this again discards earlier sections and any
        // check state held in their items.
        List<Section> sectionList = new ArrayList<>();
        List<VMQ30Data.Item> itemList = vmq30Data.getList();
        for (VMQ30Data.Item item : itemList) {

            VMQ30Data.Item.Attribute attribute = item.getAttribute();
            String termsType = attribute.getTermsType();
            String yackType = attribute.getYackType();
            String count = attribute.getCount();
            // An item with an empty or "0" count, or with terms type "00", adds no rows and
            // creates no section.
            if(TextUtils.isEmpty(count) || "0".equals(count) || TextUtils.equals(termsType, "00")){
                continue;
            }
            List<VMQ30Data.Item.ContentsItem> contentsItemList = item.getContents();
            List<AffiliateMallAgreementItem> agreementItemList = new ArrayList<>();
            for(VMQ30Data.Item.ContentsItem contentsItem : contentsItemList){
                agreementItemList.add(new AffiliateMallAgreementItem(contentsItem, termsType, yackType));
            }
            // Only yack type "01" maps to the membership section; any other value, null included,
            // goes to the mall section.
            int sectionType = TextUtils.equals(yackType, "01") ? AffiliateMallAgreementSection.TYPE_MEMBERSHIP : AffiliateMallAgreementSection.TYPE_MALL;
            boolean isAlloc = false;
            // Rows are merged by section type, so sections appear in order of first appearance;
            // for example yack types 02, 01, 02 give [mall (rows from the first and third items),
            // membership].
            for (AffiliateMallAgreementSection section : (List<AffiliateMallAgreementSection>) (List) sectionList) {
                if (section.getYackType() == sectionType) {
                    section.addChild(agreementItemList);
                    isAlloc = true;
                    break;
                }
            }
            if (!isAlloc) {
                sectionList.add(new AffiliateMallAgreementSection(sectionType, agreementItemList));
            }
        }
        // Hands the rebuilt list to the base adapter, which takes over as the source for
        // getSections().
        refreshSectionList(sectionList);
    }

    public void setOnActionItemListener(OnActionItemListener listener) {
        this.listener = listener;
    }
    /**
     * 설정된 요약보기 화면 표시 여부
     */
    public void setShowSummary(boolean showSummary) {
        this.isShowSummary = showSummary;
    }

    /**
     * SectionViewHolder 룩업(비쥬얼 로딩 프로세스)
     *
     * @return SectionViewHolder
     */
    @Override
    public AgreementSectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.row_term_agree_section_setting, sectionViewGroup, false);
        return new AgreementSectionViewHolder(view);
    }

    /**
     * ChildViewHolder 룩업(비쥬얼 로딩 프로세스)
     *
     * @return ChildViewHolder
     */
    @Override
    public AgreementChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.row_term_agree_item_setting, childViewGroup, false);
        return new AgreementChildViewHolder(view);
    }

    /**
     * 섹션 뷰홀더 바인딩 (비쥬얼 매핑 프로세스)
     */
    @Override
    public void onBindSectionViewHolder(AgreementSectionViewHolder sectionViewHolder, int sectionPosition, Section section) {
        // The layout params object is changed in place and then set again, so the new margin takes
        // effect.
        FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) sectionViewHolder.panel_title.getLayoutParams();
        int type = ((AffiliateMallAgreementSection) section).getYackType();
        // Membership titles sit flush with no top margin, while mall titles get a 10dp top gap.
        // Any other type leaves the title view as it is.
        switch (type) {
            case AffiliateMallAgreementSection.TYPE_MEMBERSHIP:
                titleLayoutParams.setMargins(0,0,0,0);
                sectionViewHolder.panel_title.setLayoutParams(titleLayoutParams);
                sectionViewHolder.tv_title.setText(context.getString(R.string.mall_membership_agreement));
                break;
            case AffiliateMallAgreementSection.TYPE_MALL:
                titleLayoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),0,0);
                sectionViewHolder.panel_title.setLayoutParams(titleLayoutParams);
                sectionViewHolder.tv_title.setText(context.getString(R.string.mall_agreement));
                break;
        }
    }

    /**
     * 자식 뷰홀더 바인딩 (비쥬얼 매핑 프로세스)
     */
    @Override
    public void onBindChildViewHolder(AgreementChildViewHolder childViewHolder, int sectionPosition, Section section, int childPosition) {
        // Index of the last row in this section; it picks the bottom margin and whether the
        // divider shows.
        int maxIndex = section.getChildCount() -1;
        AffiliateMallAgreementItem item = (AffiliateMallAgreementItem) section.getChild().get(childPosition);
        String type = item.getTermsType();
        // Only terms type "10" is shown without the optional-tag suffix; every other type gets it
        // appended.
        String termsName = TextUtils.equals("10", type) ? item.getTermsName() : item.getTermsName() + context.getString(R.string.term_optional_tag);
        childViewHolder.tv_term_name.setText(termsName);
        // The checkbox is an ImageView, so its checked look comes only from the item's stored flag
        // at bind time.
        childViewHolder.cb_term_agree.setImageResource(item.isUserTermsYn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor);
        childViewHolder.cb_term_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // 23: 필수 약관 체크, 24: 선택 약관 체크
                    int clickEvent = TextUtils.equals(type, "10") ? 23 : 24;
                    // Toggles the flag by terms ID and refreshes the whole list. The listener gets
                    // the toggled item, or null if no row of type "10" or "20" has that ID.
                    AffiliateMallAgreementItem updatedItem = updateTermYn(item.getTermsId());
                    listener.onItemClick(clickEvent, updatedItem);
                }
            }
        });
        // The summary link shows only on the first row of a section, only when that row is type
        // "10" and only while summary display is on.
        childViewHolder.tv_summery.setVisibility(TextUtils.equals(type, "10") && childPosition ==0 && isShowSummary ? View.VISIBLE : View.GONE);
        childViewHolder.tv_summery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_MORE, "");
                }
            }
        });
        childViewHolder.iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });
        // Padding depends on where the row sits. With three rows, row 0 gets 13dp on top and 7dp
        // below, row 1 gets 7dp/7dp, and row 2 gets 7dp/13dp plus the divider. A single row gets
        // 13dp/13dp and the divider.
        LinearLayout.LayoutParams bodyLayoutParams = (LinearLayout.LayoutParams) childViewHolder.panel_body.getLayoutParams();
        if(childPosition == 0){
            if(maxIndex == childPosition){
                childViewHolder.divider.setVisibility(View.VISIBLE);
                bodyLayoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.dimen_13dp),0,context.getResources().getDimensionPixelSize(R.dimen.dimen_13dp));
            }else {
                childViewHolder.divider.setVisibility(View.GONE);
                bodyLayoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.dimen_13dp),0,context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
            }
        }else{
            if(maxIndex == childPosition){
                childViewHolder.divider.setVisibility(View.VISIBLE);
                bodyLayoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp),0,context.getResources().getDimensionPixelSize(R.dimen.dimen_13dp));
            }else{
                childViewHolder.divider.setVisibility(View.GONE);
                bodyLayoutParams.setMargins(0,context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp),0,context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
            }
        }
        // The params are set again so the changed margins apply to a recycled view.
        childViewHolder.panel_body.setLayoutParams(bodyLayoutParams);
    }

    /**
     * 전체 동의시 필수+선택 약관 일괄 동의 처리 함수
     *
     * @param isAgree 동의 여부
     */
    public void updateAllTermYn(boolean isAgree) {
        // Sets every row in every section, whatever its terms type, and also the section's own
        // all-check flag.
        List<? extends Section> sectionList = getSections();
        for (AffiliateMallAgreementSection section : (List<AffiliateMallAgreementSection>) (List) sectionList) {
            section.setAllCheck(isAgree);
            List<AffiliateMallAgreementItem> itemList = section.getChild();
            for (AffiliateMallAgreementItem item : itemList) {
                item.setUserTermsYn(isAgree);
            }
        }
        // A full refresh redraws each checkbox image from the updated flags.
        notifyDataSetChanged();
    }

    /**
     * 개별 약관에 대한 상태값 변경 처리 함수
     *
     * @param termsId 약관ID
     * @return 상태가 변경된 약관 항목
     */
    public AffiliateMallAgreementItem updateTermYn(String termsId) {
        // Looks at rows of type "10" or "20" and flips the stored flag of the row whose ID equals
        // termsId.
        List<? extends Section> sectionList = getSections();
        AffiliateMallAgreementItem updatedItem = null;
        for (AffiliateMallAgreementSection section : (List<AffiliateMallAgreementSection>) (List) sectionList) {
            List<AffiliateMallAgreementItem> itemList = section.getChild();
            for (AffiliateMallAgreementItem item : itemList) {
                String itemType = item.getTermsType();
                if (TextUtils.equals(itemType, "10") || TextUtils.equals(itemType, "20")) {
                    AffiliateMallAgreementItem itemData = item;
                    // The ID is compared with equals on the item's own ID, so a row with a null ID
                    // cannot be matched here.
                    if (itemData.getTermsId().equals(termsId)) {
                        itemData.setUserTermsYn(!itemData.isUserTermsYn());
                        updatedItem = itemData;
                        // This break only leaves the current section's rows. A matching ID in a
                        // later section is toggled too, and the last match is the one returned.
                        break;
                    }
                }
            }
        }
        // The refresh runs even when nothing matched.
        notifyDataSetChanged();
        return updatedItem;
    }

    /**
     * 전체 약관 동의 여부 반환 처리 함수
     *
     * @return 전체동의 여부
     */
    public boolean isAllTermYn() {
        // Returns false at the first unchecked row of type "10" or "20"; rows of other types are
        // ignored, and an empty list gives true.
        List<? extends Section> sectionList = getSections();
        for (AffiliateMallAgreementSection section : (List<AffiliateMallAgreementSection>) (List) sectionList) {
            List<AffiliateMallAgreementItem> itemList = section.getChild();
            for (AffiliateMallAgreementItem item : itemList) {
                String itemType = item.getTermsType();
                if((TextUtils.equals(itemType, "10") || TextUtils.equals(itemType, "20")) && !item.isUserTermsYn()){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 전체 필수 약관 동의 여부 반환 처리 함수
     *
     * @return 전체동의 여부
     */
    public boolean isAllRequiredTermYn() {
        // Same scan as isAllTermYn, but only unchecked type "10" rows make it false.
        List<? extends Section> sectionList = getSections();
        for (AffiliateMallAgreementSection section : (List<AffiliateMallAgreementSection>) (List) sectionList) {
            List<AffiliateMallAgreementItem> itemList = section.getChild();
            for (AffiliateMallAgreementItem item : itemList) {
                String itemType = item.getTermsType();
                if(TextUtils.equals(itemType, "10") && !item.isUserTermsYn()){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 추천브랜드(몰)쇼핑 필수, 선택 약관 동의 여부 반환
     *
     * @return 약관 정보
     */
    public String[] getAffiliateMallAgreedList() {
        // Builds two pipe-joined strings from the first mall section: index 0 holds the terms IDs
        // and index 1 the matching Y/N flags, in row order. For example, rows A (agreed) and B
        // (not agreed) give "A|B" and "Y|N".
        String[] agreedList = new String[2];
        StringBuffer termsIds = new StringBuffer();
        StringBuffer agreedYns = new StringBuffer();

        List<? extends Section> sectionList = getSections();
        // With no section list, both array elements stay null rather than empty strings.
        if (sectionList == null) {
            return agreedList;
        }
        for (AffiliateMallAgreementSection section : (List<AffiliateMallAgreementSection>) (List) sectionList) {
            if (section.getYackType() == AffiliateMallAgreementSection.TYPE_MALL) {
                List<AffiliateMallAgreementItem> itemList = section.getChild();
                for (AffiliateMallAgreementItem item : itemList) {
                    String itemType = item.getTermsType();
                    if (TextUtils.equals(itemType, "10") || TextUtils.equals(itemType, "20")) {
                        termsIds.append(item.getTermsId() + "|");
                        agreedYns.append((item.isUserTermsYn() ? "Y" : "N") + "|");
                    }
                }
                // Only the first mall section is read; setupListData never makes a second one.
                break;
            }
        }
        agreedList[0] = termsIds.toString();
        agreedList[1] = agreedYns.toString();
        // Both buffers grow together, so they are empty or non-empty together; the trailing "|" is
        // cut only when there is something to cut, and an empty result stays "".
        if (!TextUtils.isEmpty(agreedList[0]) && !TextUtils.isEmpty(agreedList[1])) {
            agreedList[0] = agreedList[0].substring(0, agreedList[0].length() -1);
            agreedList[1] = agreedList[1].substring(0, agreedList[1].length() -1);
        }
        return agreedList;
    }

    /**
     * 제휴사간 멤버십 필수, 선택 약관 동의 여부 반환
     *
     * @return 약관 정보
     */
    public String[] getAffiliateMembershipAgreedList() {
        // Works like getAffiliateMallAgreedList but reads the first membership section; returns
        // nulls for a missing list and empty strings when there are no matching rows.
        String[] agreedList = new String[2];
        StringBuffer termsIds = new StringBuffer();
        StringBuffer agreedYns = new StringBuffer();

        List<? extends Section> sectionList = getSections();
        if (sectionList == null) {
            return agreedList;
        }
        for (AffiliateMallAgreementSection section : (List<AffiliateMallAgreementSection>) (List) sectionList) {
            if (section.getYackType() == AffiliateMallAgreementSection.TYPE_MEMBERSHIP) {

                List<AffiliateMallAgreementItem> itemList = section.getChild();
                for (AffiliateMallAgreementItem item : itemList) {
                    String itemType = item.getTermsType();
                    if (TextUtils.equals(itemType, "10") || TextUtils.equals(itemType, "20")) {
                        termsIds.append(item.getTermsId() + "|");
                        agreedYns.append((item.isUserTermsYn() ? "Y" : "N") + "|");
                    }
                }
                break;
            }
        }
        agreedList[0] = termsIds.toString();
        agreedList[1] = agreedYns.toString();
        if (!TextUtils.isEmpty(agreedList[0]) && !TextUtils.isEmpty(agreedList[1])) {
            agreedList[0] = agreedList[0].substring(0, agreedList[0].length() -1);
            agreedList[1] = agreedList[1].substring(0, agreedList[1].length() -1);
        }
        return agreedList;
    }

    /**
     * Holds the row views looked up once per inflated row; onBindChildViewHolder then rebinds
     * texts, images, listeners and margins on each reuse.
     */
    class AgreementChildViewHolder extends ChildViewHolder {
        private ImageView cb_term_agree;
        private TextView tv_term_name;
        private View tv_summery;
        private View iv_arrow;
        private View divider;
        private View panel_body;

        public AgreementChildViewHolder(View itemView) {
            super(itemView);
            cb_term_agree = (ImageView) itemView.findViewById(R.id.cb_term_agree);
            tv_term_name = (TextView) itemView.findViewById(R.id.tv_term_name);
            tv_summery = itemView.findViewById(R.id.term_summery);
            iv_arrow = itemView.findViewById(R.id.term_detail);
            divider = itemView.findViewById(R.id.row_divider);
            panel_body = itemView.findViewById(R.id.panel_body);
        }
    }

    /**
     * Holds the title panel, whose top margin is changed on bind, and the section title text.
     */
    class AgreementSectionViewHolder extends SectionViewHolder {
        private LinearLayout panel_title;
        private TextView tv_title;

        public AgreementSectionViewHolder(View itemView) {
            super(itemView);
            this.panel_title = (LinearLayout) itemView.findViewById(R.id.panel_title);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_section_title);
        }
    }

}
