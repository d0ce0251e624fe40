/*
 * Shows terms-agreement items in an expandable list, grouped into a required section and an
 * optional section, and keeps each item's agreed flags in memory as the user taps its check boxes.
 * setupListData builds the sections from one of two response types and passes them to
 * refreshSectionList. The bind methods then draw rows from those sections. In join mode, taps go
 * through the update methods, which change the stored items before the OnActionItemListener is
 * told; in other modes, taps go straight to the listener. Every update, check and getter method
 * walks getSections() cast to AgreementSection, so each section handed to the adapter must be an
 * AgreementSection. Some taps also write consent flags to UPreference and refresh analytics user
 * properties.
 */
package com.fensatra.membership.smart.ui.center;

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
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VMQ30Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.data.AgreementItem;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * adapterType is fixed at construction and decides whether taps change state here (TYPE_JOIN) or
 * are only reported to the listener.
 */
public class AgreementAdapter extends SectionListAdapter<AgreementAdapter.AgreementSectionViewHolder, AgreementAdapter.AgreementChildViewHolder> {
    private Context mContext;
    /**
     * Most branches compare against TYPE_JOIN only, so any value other than TYPE_JOIN behaves like
     * the setting mode. The exception is updateAllTermYn, which checks for TYPE_SETTING
     * explicitly.
     */
    private int adapterType;
    public static final int TYPE_JOIN = 0;
    public static final int TYPE_SETTING = 1;
    /**
     * Only the VIQ11Data overload of setupListData sets these, when a content item has service
     * terms type "30", "40" or "20". They are never reset to false, so they stay true across later
     * setupListData calls.
     */
    private boolean hasAdsTerm, hasLocationTerm, hasUplusTerm;
    private boolean isShowSummary;
    private OnActionItemListener listener;
    /**
     * Raw map of analytics labels, filled once by setDefaultCommonParam. The keys are the same in
     * both modes; only the values differ.
     */
    private HashMap hashMap=new HashMap();

    private LayoutInflater inflater;

    /**
     * mContext must be assigned before setDefaultCommonParam runs, because that method passes it
     * to UGoogleAnalytics.
     */
    public AgreementAdapter(Context context, List<Section> sections, int adapterType) {
        super(sections);

        mContext = context;
        inflater = LayoutInflater.from(context);
        this.adapterType = adapterType;

        setDefaultCommonParam(adapterType);
    }

    /**
     * TYPE_JOIN gets one fixed set of screen and content-group labels, and every other mode gets
     * the second set. The common analytics params are set first in both cases.
     */
    private void setDefaultCommonParam( int mode ){
        UGoogleAnalytics.with(mContext).setCommonParams();
        if( mode == TYPE_JOIN ) {
            hashMap.put("screen_info", "U+멤버스 통합약관동의");
            hashMap.put("content_group", "이용약관");
            hashMap.put("content_group_level_1", "이용약관");
            hashMap.put("content_group_level_2", "이용약관");
            hashMap.put("content_group_level_3", "이용약관");
            hashMap.put("content_group_level_4", "이용약관");
            hashMap.put("content_group_level_5", "이용약관");
        } else {
            hashMap.put("screen_info", "이용약관");
            hashMap.put("content_group", "고객센터|이용약관");
            hashMap.put("content_group_level_1", "고객센터");
            hashMap.put("content_group_level_2", "고객센터|이용약관");
            hashMap.put("content_group_level_3", "고객센터|이용약관");
            hashMap.put("content_group_level_4", "고객센터|이용약관");
            hashMap.put("content_group_level_5", "고객센터|이용약관");
        }
    }

    /**
     * Rebuilds every section from the response. An item whose count is empty or "0" is skipped.
     * termsType "10" becomes a required section and "20" an optional one. Any other termsType adds
     * no section, although its contents still set the has-term flags. For example, items of types
     * "10", "20" and "10" give three sections in that order.
     */
    public void setupListData(VIQ11Data data) {
        List<Section> sections = new ArrayList<>();
        List<VIQ11Data.Item> contentList = data.getList();

        // The same detail-level extOptYn value is passed to every AgreementItem built below.
        String extOptYn = data.getDetail().getExtOptYn();

        // 1) 필수 약관과 선택 약관 설정
        for (VIQ11Data.Item items : contentList) {
            String termsType = items.getAttribute().getTermsType();
            String count = items.getAttribute().getCount();
            if (TextUtils.isEmpty(count) || "0".equals(count)) {
                continue;
            }

            List<VIQ11Data.Item.ContentsItem> contents = items.getContents();
            List<AgreementItem> termList = new ArrayList<>();
            for (VIQ11Data.Item.ContentsItem content : contents) {
                if("30".equals(content.getServiceTermsType())){
                    hasAdsTerm = true;
                }
                if("40".equals(content.getServiceTermsType())){
                    hasLocationTerm = true;
                }
                if("20".equals(content.getServiceTermsType())){
                    hasUplusTerm = true;
                }
                // The third argument is true only for items under termsType "10". The fourth is
                // true only in join mode.
                termList.add(new AgreementItem(content, extOptYn, termsType.equals("10"), (adapterType != TYPE_JOIN ) ? false : true));
            }

            if(termsType.equals("10")) {
                sections.add(new AgreementSection(AgreementSection.TYPE_REQUIRED, termList));
            }
            if(termsType.equals("20")) {
                sections.add(new AgreementSection(AgreementSection.TYPE_OPTIONAL, termList));
            }
        }

        // Replaces the whole section list, so earlier check states are dropped.
        refreshSectionList(sections);
    }

    /**
     * Same grouping as the VIQ11Data overload, but it passes no extOptYn and does not touch the
     * has-term flags.
     */
    public void setupListData(VMQ30Data data) {
        List<Section> sections = new ArrayList<>();
        List<VMQ30Data.Item> contentList = data.getList();

        // 1) 필수 약관과 선택 약관 설정
        for (VMQ30Data.Item items : contentList) {
            String termsType = items.getAttribute().getTermsType();
            String count = items.getAttribute().getCount();
            if (TextUtils.isEmpty(count) || "0".equals(count)) {
                continue;
            }

            List<VMQ30Data.Item.ContentsItem> contents = items.getContents();
            List<AgreementItem> termList = new ArrayList<>();
            for (VMQ30Data.Item.ContentsItem content : contents) {
                termList.add(new AgreementItem(content, termsType.equals("10")));
            }

            if(termsType.equals("10")) {
                sections.add(new AgreementSection(AgreementSection.TYPE_REQUIRED, termList));
            }
            if(termsType.equals("20")) {
                sections.add(new AgreementSection(AgreementSection.TYPE_OPTIONAL, termList));
            }
        }

        refreshSectionList(sections);
    }

    public void setOnActionItemListener(OnActionItemListener listener) {
        this.listener = listener;
    }

    public void setShowSummary(boolean show) {
        isShowSummary = show;
    }

    // For Section
    @Override
    public AgreementSectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        // Every section uses this one layout; the required and optional headers differ only in
        // text and margin, set during bind.
        View view = inflater.inflate(R.layout.row_term_agree_section_setting, parent, false);
        return new AgreementSectionViewHolder(view);
    }

    // For Child
    @Override
    public AgreementChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_term_agree_item_setting_members, parent, false);
        return new AgreementChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(AgreementSectionViewHolder holder, int position, Section section) {
        // The cast requires panel_title's parent to be a FrameLayout. The same params object is
        // changed and then set again, so its margins carry over to the next bind.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.panel_title.getLayoutParams();
        int section_type = ((AgreementSection)section).getType();

        // Only the two known section types are handled. Any other type keeps the title and margin
        // from the holder's previous use.
        switch (section_type) {
            case AgreementSection.TYPE_REQUIRED:
                layoutParams.setMargins(0, 0, 0, 0);
                holder.panel_title.setLayoutParams(layoutParams);
                holder.tv_title.setText(mContext.getString(R.string.required_agreement));
                break;

            case AgreementSection.TYPE_OPTIONAL:
                // The optional header gets a 10dp top gap, while the required header gets none.
                layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                        0, 0);
                holder.panel_title.setLayoutParams(layoutParams);
                holder.tv_title.setText(mContext.getString(R.string.optional_agreement));
                break;
        }
    }

    @Override
    public void onBindChildViewHolder(AgreementChildViewHolder holder, int groupPosition, Section section, int position) {
        int index = 0;

        // With three children this is 2. It is used with position to decide margins and whether
        // the divider shows.
        int lastChildIndex = section.getChildCount() - 1;
        boolean hasSubTerms = false;

        int type = ((AgreementSection)section).getType();
        final AgreementItem item = (AgreementItem) section.getChild().get(position);

        holder.tv_term_name.setText(item.getTermsName());

        // Shows the item's stored agreed flag. In setting mode, a required row overrides this
        // image further down.
        holder.cb_term_agree.setImageResource(item.isUserTermsYn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor);

        // Holders are recycled, so the listener is set again on every bind and reads the item of
        // the current row. The value passed to the listener is ACTION_REQUIRED_CHECK for section
        // type 1 and ACTION_OPTIONAL_CHECK otherwise.
        holder.cb_term_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    int clickType = (type == AgreementSection.TYPE_REQUIRED)? OnActionItemListener.ACTION_REQUIRED_CHECK : OnActionItemListener.ACTION_OPTIONAL_CHECK;

                    // In join mode the stored item is toggled first. updateTermYn looks it up
                    // again by id and calls notifyDataSetChanged, so the listener receives the
                    // updated item. Other modes pass the item unchanged and leave any state change
                    // to the listener.
                    if(adapterType == TYPE_JOIN) {
                        AgreementItem currentItem = updateTermYn(item.getTermsId());

                        // When the toggled term carries this exact name, its new agreed state is
                        // copied to preferences: a "Y"/"N" string plus the SMS and app-push flags.
                        if (currentItem.getTermsName().equals("광고 수신 동의")) {
                            if (currentItem.isUserTermsYn()) {
                                UPreference.getInstance().setAdsAgreeYackYN("Y");
                            } else {
                                UPreference.getInstance().setAdsAgreeYackYN("N");
                            }
                            UPreference.getInstance().setADSMSAlarm(currentItem.isUserTermsYn());
                            UPreference.getInstance().setADAppPush(currentItem.isUserTermsYn());
                        }

                        // The user property is refreshed after the preference writes above, so it
                        // reads the values just stored.
                        UGoogleAnalytics.with(mContext).setUserProperty();
                        listener.onItemClick(clickType, currentItem);
                    } else {
                        listener.onItemClick(clickType, item);
                    }
                }
            }
        });

        // 설정에서는 약관 요약 안보임
        if(adapterType != TYPE_JOIN){
            // This must run after the click listener is set above. For required rows in setting
            // mode it replaces the image with the dimmed one and removes that listener, so those
            // rows cannot be toggled there.
            holder.tv_summery.setVisibility(View.GONE);
            // 셋팅에서는 필수약관 Dim 처리
            if(type == AgreementSection.TYPE_REQUIRED) {
                holder.cb_term_agree.setImageResource(R.drawable.btn_check_box_ic_sel_dim);
                holder.cb_term_agree.setOnClickListener(null);
            }
        }

        // The arrow reports ACTION_GO_DETAIL with the bound item in every mode and never changes
        // state.
        holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });

        // 하위 약관 처리 (광고 수신동의 관련)
        // 1) APP PUSH 수신동의(광고앱푸시수신)
        // 2) SMS 수신동의(광고SMS 수신)
        if("30".equals(item.getServiceTermsType())){
            hasSubTerms = true;
            holder.panel_body_sub.setVisibility(View.VISIBLE);
            holder.subTermCb[0].setImageResource(item.isSubTerms1Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor );
            holder.subTermCb[1].setImageResource(item.isSubTerms2Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor );
            holder.subTermCb[2].setImageResource(item.isSubTerms3Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor );
            holder.subTermCb[3].setImageResource(item.isSubTerms4Yn() ? R.drawable.btn_check_box_ic_sel : R.drawable.btn_check_box_ic_nor );
            // Each sub box gets its own listener holding a final copy of its index. In join mode
            // updateSubTermYn flips that flag and writes preferences; other modes pass the
            // unchanged item and the index.
            for(index = 0; index < holder.SUB_TERM_COUNT; index++) {
                final int finalIndex = index;
                holder.subTermCb[index].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(adapterType == TYPE_JOIN) {
                            AgreementItem currentItem = updateSubTermYn(item.getTermsId(), finalIndex);
                            listener.onItemClick(OnActionItemListener.ACTION_SUBTERM_CHECK, currentItem, finalIndex);
                        } else {
                            listener.onItemClick(OnActionItemListener.ACTION_SUBTERM_CHECK, item, finalIndex);
                        }
                    }
                });
            }
        } else {
            // Hidden explicitly because a recycled holder may have shown the sub panel for a
            // previous item.
            holder.panel_body_sub.setVisibility(View.GONE);
        }

        // The cast requires panel_body's parent to be a LinearLayout. The margins set below are
        // applied at the end of the method.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.panel_body.getLayoutParams();

        // The first row gets a 13dp top margin and later rows get 7dp. The bottom margin is 13dp
        // only on the last row without sub-terms, and 7dp otherwise. Only the last row shows the
        // divider. For three plain rows: row 0 is 13/7, row 1 is 7/7, and row 2 is 7/13 with the
        // divider.
        if(position == 0) {
            if(lastChildIndex == position) {
                holder.divider.setVisibility(View.VISIBLE);
                if(hasSubTerms) {
                    layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_13dp),
                            0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
                } else {
                    layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_13dp),
                            0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_13dp));
                }
            } else {
                holder.divider.setVisibility(View.GONE);
                // dim_13dp - dim_7dp
                layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_13dp),
                        0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
            }
        } else {
            if(lastChildIndex == position) {
                holder.divider.setVisibility(View.VISIBLE);

                if(hasSubTerms) {
                    layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp),
                            0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
                } else {
                    layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp),
                            0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_13dp));
                }
            } else {
                holder.divider.setVisibility(View.GONE);
                // dim_7dp - dim_7dp
                layoutParams.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp),
                        0, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
            }
        }

        // Re-setting the params is what makes the margin changes take effect.
        holder.panel_body.setLayoutParams(layoutParams);
    }

    /**
     * An index of -1 means the whole term, not one of its sub-terms.
     */
    public AgreementItem updateTermYn(String termId) {
        return updateTermYn(termId, -1);
    }

    /**
     * For a type "30" item, -1 flips the main flag and sets all four sub flags to match. Any other
     * index flips that one sub flag, and the main flag becomes true unless every sub flag is now
     * N. For example, with the main flag off and all sub flags N, index 2 sets sub flag 3 to Y and
     * the main flag to Y. Items of other types just flip the main flag. The break leaves only the
     * inner loop, and it returns null when no id matches.
     */
    public AgreementItem updateTermYn(String termId, int finalIndex) {
        AgreementItem result = null;

        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_OPTIONAL || section.getType() == AgreementSection.TYPE_REQUIRED) {
                List<AgreementItem> items = section.getChild();
                for(AgreementItem item : items) {
                    if(item.getTermsId().equals(termId)) {
                        if("30".equals(item.getServiceTermsType())){
                           if(finalIndex == -1) {
                               item.setUserTermsYn(!item.isUserTermsYn());
                               item.setAllSubTermUserYn(item.isUserTermsYn());
                           } else {
                               item.setToggleAdSubTermUserYn(finalIndex);
                               if(item.isSubTermsAllN()) {
                                   item.setUserTermsYn(false);
                               } else {
                                   item.setUserTermsYn(true);
                               }
                           }

                        } else {
                            item.setUserTermsYn(!item.isUserTermsYn());
                        }
                        result = item;
                        break;
                    }
                }
            }
        }

        notifyDataSetChanged();
        return result;
    }

    /**
     * Sets the main flag to the given value rather than flipping it, and leaves the sub flags as
     * they are.
     */
    public AgreementItem updateTermYn(String termId, boolean checked) {
        AgreementItem result = null;

        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_OPTIONAL || section.getType() == AgreementSection.TYPE_REQUIRED) {
                List<AgreementItem> items = section.getChild();

                for(AgreementItem item : items) {
                    if(item.getTermsId().equals(termId)) {
                        item.setUserTermsYn(checked);
                        result = item;
                        break;
                    }
                }
            }
        }

        notifyDataSetChanged();
        return result;
    }

    /**
     * Flips one sub flag, where 0 to 3 map to flags 1 to 4. Unlike the index path of updateTermYn,
     * the main flag is left unchanged. Any other index flips nothing but still goes through
     * subAgreeCheck.
     */
    public AgreementItem updateSubTermYn(String termId, int subIndex) {
        AgreementItem result = null;

        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_OPTIONAL || section.getType() == AgreementSection.TYPE_REQUIRED) {
                List<AgreementItem> items = section.getChild();
                for(AgreementItem item : items) {
                    if(item.getTermsId().equals(termId)) {
                        switch (subIndex) {
                            case 0:
                                item.setSubTerms1Yn(!item.isSubTerms1Yn());
                                break;
                            case 1:
                                item.setSubTerms2Yn(!item.isSubTerms2Yn());
                                break;
                            case 2:
                                item.setSubTerms3Yn(!item.isSubTerms3Yn());
                                break;
                            case 3:
                                item.setSubTerms4Yn(!item.isSubTerms4Yn());
                                break;
                        }
                        // Stores the affected flag right away and refreshes analytics, before the
                        // list redraws.
                        subAgreeCheck(item, subIndex);
                        result = item;
                        break;
                    }
                }
            }
        }

        notifyDataSetChanged();
        return result;
    }

    /**
     * Index 0 writes the app-push preference and index 1 the SMS preference. Indexes 2 and 3 write
     * nothing, but the analytics user property is refreshed for every index.
     */
    private void subAgreeCheck(AgreementItem item, int subIndex){
        switch (subIndex) {
            case 0:
                UPreference.getInstance().setADAppPush(item.isSubTerms1Yn());
                break;
            case 1:
                UPreference.getInstance().setADSMSAlarm(item.isSubTerms2Yn());
                break;
            case 2:
                break;
            case 3:
                break;
        }
        UGoogleAnalytics.with(mContext).setUserProperty();
    }

    /**
     * Only required sections change: both their all-check flag and every item's main flag.
     * Optional sections and all sub flags stay as they are.
     */
    public void updateAllRequiredTermYn(boolean checked) {
        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_REQUIRED) {
                section.setAllCheck(checked);

                List<AgreementItem> items = section.getChild();
                for(AgreementItem item : items) {
                    item.setUserTermsYn(checked);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The three preferences are written first, whatever the list holds, even when it has no type
     * "30" item.
     */
    public void updateAllTermYn(boolean checked) {

        if(checked) {
            UPreference.getInstance().setAdsAgreeYackYN("Y");
            UPreference.getInstance().setADSMSAlarm(true);
            UPreference.getInstance().setADAppPush(true);
        } else {
            UPreference.getInstance().setAdsAgreeYackYN("N");
            UPreference.getInstance().setADSMSAlarm(false);
            UPreference.getInstance().setADAppPush(false);
        }

        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        for(AgreementSection section : sections) {
            // Required sections are left alone only when adapterType equals TYPE_SETTING. Only
            // join mode updates the section-level all-check flag.
            if(adapterType == TYPE_SETTING && section.getType() == AgreementSection.TYPE_REQUIRED) {
                continue;
            }
            if(adapterType == TYPE_JOIN) {
                section.setAllCheck(checked);
            }

            List<AgreementItem> items = section.getChild();
            for(AgreementItem item : items) {
                item.setUserTermsYn(checked);
                if("30".equals(item.getServiceTermsType())) {
                    // Type "30" items also get all four sub flags set to the same value, so the
                    // main and sub states stay in step.
                    item.setAllSubTermUserYn(checked);
                }
            }
        }

        UGoogleAnalytics.with(mContext).setUserProperty();
        notifyDataSetChanged();
    }

    /**
     * Only main flags are checked, and the first unchecked item returns false. An empty list, or
     * one with no required or optional section, gives true.
     */
    public boolean isAllTermYn() {
        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_REQUIRED || section.getType() == AgreementSection.TYPE_OPTIONAL) {
                List<AgreementItem> items = section.getChild();
                for(AgreementItem item : items) {
                    if( !item.isUserTermsYn() ) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Same check limited to required sections; true when none exist.
     */
    public boolean isAllRequiredTermYn() {
        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_REQUIRED) {
                List<AgreementItem> items = section.getChild();
                for(AgreementItem item : items) {
                    if( !item.isUserTermsYn() ) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Same check limited to optional sections; true when none exist.
     */
    public boolean isAllOptionalTermYn() {
        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();
        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_OPTIONAL) {
                List<AgreementItem> items = section.getChild();

                for(AgreementItem item : items) {
                    if( !item.isUserTermsYn() ) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns term ids, main flags and sub flags as pipe-joined strings. For ids A and B, where B
     * is type "30" with sub flags Y,N,N,Y and only A is agreed, the result is "A|B", "Y|N" and
     * "Y|N|N|Y". With no items, all three elements stay null.
     */
    public String[] getAllAgreedList() {
        String[] ret = new String[3];
        StringBuffer termIds = new StringBuffer();
        StringBuffer termYns = new StringBuffer();
        StringBuffer subTermYns = new StringBuffer();

        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        // Each section is read as an AgreementSection while the loop below runs, so a null list
        // returns before that and gives three null entries.
        if(sections == null) {
            return ret;
        }

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_REQUIRED || section.getType() == AgreementSection.TYPE_OPTIONAL) {
                List<AgreementItem> items = section.getChild();
                for(AgreementItem item : items) {
                    termIds.append(item.getTermsId()+"|");
                    termYns.append(((item.isUserTermsYn()) ? "Y" : "N")+"|");
                    if("30".equals(item.getServiceTermsType())){
                        subTermYns.append(((item.isSubTerms1Yn()) ? "Y" : "N")+"|");
                        subTermYns.append(((item.isSubTerms2Yn()) ? "Y" : "N")+"|");
                        subTermYns.append(((item.isSubTerms3Yn()) ? "Y" : "N")+"|");
                        // The fourth flag gets no pipe after it, so the sub-flag string needs no
                        // trimming.
                        subTermYns.append(((item.isSubTerms4Yn()) ? "Y" : "N"));
                    }
                }
            }
        }


        if(termIds.length() == 0) {
            return ret;
        }

        ret[0] = termIds.toString();
        ret[1] = termYns.toString();
        ret[2] = subTermYns.toString();

        // Only the first two strings end with a pipe, so only they are trimmed by one character.
        ret[0] = ret[0].substring(0, ret[0].length()-1);
        ret[1] = ret[1].substring(0, ret[1].length()-1);

        return ret;
    }


    /**
     * Gives the same sub-flag string as getAllAgreedList's third element, but returns "" instead
     * of null when there is none.
     */
    public String getAllAdSubTermsUseYn(){
        StringBuffer subTermYns = new StringBuffer();

        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();

        if(sections == null) {
            return "";
        }

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_REQUIRED || section.getType() == AgreementSection.TYPE_OPTIONAL) {
                List<AgreementItem> items = section.getChild();
                for(AgreementItem item : items) {
                    if("30".equals(item.getServiceTermsType())){
                        subTermYns.append( ((item.isSubTerms1Yn()) ? "Y" : "N") + "|" );
                        subTermYns.append( ((item.isSubTerms2Yn()) ? "Y" : "N") + "|" );
                        subTermYns.append( ((item.isSubTerms3Yn()) ? "Y" : "N") + "|" );
                        subTermYns.append( ((item.isSubTerms4Yn()) ? "Y" : "N") );
                    }
                }
            }
        }
        return subTermYns.toString();
    }


    /**
     * Returns a preview with one sub flag flipped and changes no stored state. For example,
     * "Y|N|N|Y" with index 1 gives "Y|Y|N|Y".
     */
    public String getAllAdSubTermsUseYnTmp(int index){
        String subRet = getAllAdSubTermsUseYn();
        StringBuffer sbRet = new StringBuffer();

        if(TextUtils.isEmpty(subRet)){
            return "";
        }

        // The pattern is a regex, so the pipe is escaped to match it literally.
        String[] subTermsArr = TextUtils.split(subRet,"\\|");
        // An index at or past the number of flags gives "".
        if(subTermsArr.length <= index) return  "";
        if(TextUtils.equals(subTermsArr[index],"Y")){
            subTermsArr[index] = "N";
        } else {
            subTermsArr[index] = "Y";
        }

        for(String tmp : subTermsArr){
            sbRet.append(tmp);
            sbRet.append("|");
        }
        subRet = sbRet.toString();
        // Drops the pipe added after the last flag by the loop above.
        if(subRet.length()> 1) {
            subRet = subRet.substring(0, subRet.length() - 1);
        }
        return subRet;
    }

    /**
     * Only optional sections are searched, and the first type "30" item decides the result. It is
     * false when there is no such item.
     */
    public boolean isAdsTermYn() {
        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();
        if(sections == null) {
            return false;
        }

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_OPTIONAL) {
                List<AgreementItem> items = section.getChild();

                for(AgreementItem item : items) {
                    if("30".equals(item.getServiceTermsType())) {
                        return item.isUserTermsYn();
                    }
                }
            }
        }

        return false;
    }

    /**
     * Reports whether the last VIQ11Data load contained a type "30" item, not whether it was
     * agreed.
     */
    public boolean hasAdsTerm() {
        return hasAdsTerm;
    }

    /**
     * Only optional sections are searched, and the first type "40" item decides the result.
     */
    public boolean isLocationTermYn() {
        List<AgreementSection> sections = (List<AgreementSection>) (List) getSections();
        if(sections == null) {
            return false;
        }

        for(AgreementSection section : sections) {
            if(section.getType() == AgreementSection.TYPE_OPTIONAL) {
                List<AgreementItem> items = section.getChild();

                for(AgreementItem item : items) {
                    if("40".equals(item.getServiceTermsType())) {
                        return item.isUserTermsYn();
                    }
                }
            }
        }

        return false;
    }

    public boolean hasLocationTerm() {
        return hasLocationTerm;
    }

    public boolean hasUplusTerm() {
        return hasUplusTerm;
    }

    private String convertYN(boolean yn) {
        return yn ? "ON" : "OFF";
    }

    /**
     * Holder for a section header, with views looked up by id in row_term_agree_section_setting.
     */
    class AgreementSectionViewHolder extends SectionViewHolder {
        private LinearLayout panel_title;
        private ImageView cb_required_agree;
        private TextView tv_title;

        public AgreementSectionViewHolder(View itemView) {
            super(itemView);
            panel_title = (LinearLayout) itemView.findViewById(R.id.panel_title);
            cb_required_agree = (ImageView) itemView.findViewById(R.id.cb_required_all_agree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_section_title);
        }
    }

    /**
     * Holder for one term row, with views looked up by id in row_term_agree_item_setting_members.
     * It includes the main check box, the arrow, the divider and four sub-term check boxes.
     */
    class AgreementChildViewHolder extends ChildViewHolder {
        /**
         * The bind loop uses this count to walk subTermCb, so it must match the array length and
         * the four ids looked up below.
         */
        private final int SUB_TERM_COUNT = 4 ;

        private View panel_container;

        private ImageView cb_term_agree;
        private TextView tv_term_name;
        private View tv_summery;
        private View iv_arrow;
        private View divider;

        private View panel_body;
        private View panel_body_sub;


        private ImageView[] subTermCb = new ImageView[4];

        public AgreementChildViewHolder(View itemView) {
            super(itemView);
            panel_container = itemView.findViewById(R.id.ll_panel);
            cb_term_agree = (ImageView) itemView.findViewById(R.id.cb_term_agree);
            tv_term_name = (TextView) itemView.findViewById(R.id.tv_term_name);
            tv_summery = itemView.findViewById(R.id.term_summery);
            iv_arrow = itemView.findViewById(R.id.term_detail);
            divider = itemView.findViewById(R.id.row_divider);

            panel_body = itemView.findViewById(R.id.panel_body);
            panel_body_sub = itemView.findViewById(R.id.panel_body_sub);
            subTermCb[0] = itemView.findViewById(R.id.cb_sub_term_agree1);
            subTermCb[1] = itemView.findViewById(R.id.cb_sub_term_agree2);
            subTermCb[2] = itemView.findViewById(R.id.cb_sub_term_agree3);
            subTermCb[3] = itemView.findViewById(R.id.cb_sub_term_agree4);
        }
    }
}
