/*
 * Builds a sectioned list of usage history where each section header shows a total count and each
 * child row renders one HistoryData entry. The type string given to the constructor picks between
 * two layouts: "10" shows the payment header and item views, "20" shows the membership ones. The
 * child holder looks up different TextView ids depending on that type, and the bind code writes
 * only to the views that type found. The total count is a plain string field that is read only
 * when a section header is bound.
 */
package com.fensatra.membership.smart.ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.data.HistoryData;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.util.Date;
import java.util.List;

/**
 * 이용 내역 목록을 구성하기 위한 Adapter class
 */
public class UseHistoryListAdapter extends SectionListAdapter<UseHistoryListAdapter.HistorySectionViewHolder, UseHistoryListAdapter.HistoryChildViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Shown unchanged in every section header, and stays "0" until setTotalCount is called.
     */
    private String totalCount = "0";
    private Context mContext;

    /**
     * Read by both holder creation and binding, so it must not change once rows exist; any value
     * other than "10" or "20" leaves the child text views unassigned, and binding then writes
     * nothing.
     */
    private String mType;
    public UseHistoryListAdapter(Context context, List<Section> list, String type) {
        super(list);
        mContext = context;
        mType = type;
    }

    /**
     * 이용 내역의 총 개수를 설정하다
     *
     * @param totalCount 총 개수
     */
    public void setTotalCount(String totalCount) {
        // Only stores the value, so a header that is already on screen shows it the next time that
        // section is bound.
        this.totalCount = totalCount;
    }

    @Override
    public HistorySectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the parent's layout params apply
        // while the list itself adds the view.
        View sectionView = LayoutInflater.from(mContext).inflate(R.layout.row_use_history_section, parent, false);

        // Only one of the two header blocks stays visible; for any other type both keep the
        // visibility set in the XML.
        if("10".equals(mType)) {
            sectionView.findViewById(R.id.payment_header_layout).setVisibility(View.VISIBLE);
            sectionView.findViewById(R.id.membership_header_layout).setVisibility(View.GONE);
        }else if("20".equals(mType)) {
            sectionView.findViewById(R.id.payment_header_layout).setVisibility(View.GONE);
            sectionView.findViewById(R.id.membership_header_layout).setVisibility(View.VISIBLE);
        }

        TextView benefitText = (TextView) sectionView.findViewById(R.id.header_title_umembership_use);
        TextView yearText = (TextView) sectionView.findViewById(R.id.header_title_umembership_year_use);

        // Both titles are fixed resources and are set the same way for either type.
        benefitText.setText(R.string.uplus_membership_use_benefit);
        yearText.setText(R.string.membership_use_header_title);

        return new HistorySectionViewHolder(sectionView);
    }

    @Override
    public HistoryChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(mContext).inflate(R.layout.row_use_history_item, parent, false);

        if("10".equals(mType)) {

        }else if("20".equals(mType)) {

        }

        return new HistoryChildViewHolder(childView);
    }

    @Override
    public void onBindSectionViewHolder(HistorySectionViewHolder holder, int position, Section section) {
        // Every section receives the same total, because the section argument is not consulted.
        holder.countTextView.setText(totalCount);
    }

    @Override
    public void onBindChildViewHolder(HistoryChildViewHolder holder, int position, Section section, int positionWithinSection) {
        // Assumes every child of a section is a HistoryData; a child of any other class throws
        // ClassCastException here.
        HistoryData data = (HistoryData) section.getChild(positionWithinSection);


        // Blank discount and price are rewritten to "0" on the data object itself, so later binds
        // see "0" too, and the "0" checks below turn missing values into "-".
        if(TextUtils.isEmpty(data.getDiscount()))
            data.setDiscount("0");
        if(TextUtils.isEmpty(data.getPrice()))
            data.setPrice("0");

        if("10".equals(mType)) {

            // The stored date has 12 characters laid out as year, month, day, hour and minute; it
            // is shown as a two-digit year with month and day, and the time part is dropped.
            Date date = TimeUtility.convertToDate(data.getDate(), "yyyyMMddHHmm");
            holder.dateTextView.setText(TimeUtility.convertToString(date, "yy.MM.dd"));

            // Only an exact "Y" counts as approved; anything else, including null, is labelled as
            // cancelled.
            if("Y".equals(data.getDistinction())){
                holder.distinctionTextView.setText(mContext.getString(R.string.approve));
            }else {
                holder.distinctionTextView.setText(mContext.getString(R.string.cancel));
            }


            holder.storeView.setText(data.getStore());

            // A zero discount prints "-"; otherwise the digits go through Utility.stringToComma
            // and get the currency suffix appended.
            if(data.getDiscount().equals("0")){
                holder.discountTextView.setText("-");
            }else{
                holder.discountTextView.setText(Utility.stringToComma(data.getDiscount()) + mContext.getString(R.string.won_text));
            }

            // Unlike the discount, the price is always printed, so a normalized "0" still appears
            // with the currency suffix.
            holder.priceTextView.setText(Utility.stringToComma(data.getPrice()) + mContext.getString(R.string.won_text));
        }else if("20".equals(mType)) {

            Date date = TimeUtility.convertToDate(data.getDate(), "yyyyMMddHHmm");
            holder.dateTextView.setText(TimeUtility.convertToString(date, "yy.MM.dd"));
            // Statuses other than "0", "1", "3" and "4" clear the label here.
            try {
                // status 값으로 사용취소, 사용, 취소를 구분
                if("0".equals(data.getStatus())){
                    holder.distinctionTextView.setText(mContext.getString(R.string.use_cancel));
                }else if("1".equals(data.getStatus())){
                    holder.distinctionTextView.setText(mContext.getString(R.string.use));
                }else if("3".equals(data.getStatus()) || "4".equals(data.getStatus())) {
                    holder.distinctionTextView.setText(mContext.getString(R.string.cancel));
                }else {
                    holder.distinctionTextView.setText("");
                }

            }catch (Exception e) {
                e.printStackTrace();
            }


            holder.storeView.setText(data.getStore());

            // For membership rows the discount is shown in the price view. Minus signs are
            // stripped first, so "-1500" is passed on as "1500" before comma formatting and the
            // suffix.
            if(data.getDiscount().equals("0")){
                holder.priceTextView.setText("-");
            }else{
                String mdisCount = data.getDiscount();
                mdisCount = mdisCount.replace("-","");
                holder.priceTextView.setText(Utility.stringToComma(mdisCount) + mContext.getString(R.string.won_text));
            }
        }
    }

    /**
     * Holds the total-count views of a section header; the layout is looked up once per created
     * header.
     */
    class HistorySectionViewHolder extends SectionViewHolder {
        TextView countTextView;
        LinearLayout countLayout;

        public HistorySectionViewHolder(View itemView) {
            super(itemView);
            countLayout = (LinearLayout)itemView.findViewById(R.id.li_total);
            countTextView = (TextView) itemView.findViewById(R.id.tv_total_cnt);
        }
    }

    class HistoryChildViewHolder extends ChildViewHolder {
        TextView dateTextView;
        TextView distinctionTextView;
        TextView storeView;
        TextView discountTextView;
        TextView priceTextView;
        LinearLayout paymentLayout;
        LinearLayout membershipLayout;

        /**
         * Reads the adapter's mType through the inner-class reference, so it must be created by
         * this adapter. Type "10" resolves five text views and type "20" resolves four. The type
         * "20" branch never assigns discountTextView, and the membership bind code does not use
         * it.
         */
        public HistoryChildViewHolder(View itemView) {
            super(itemView);
            paymentLayout = (LinearLayout)itemView.findViewById(R.id.payment_itme_layout);
            membershipLayout = (LinearLayout)itemView.findViewById(R.id.membership_item_layout);

            if("10".equals(mType)) {
                 paymentLayout.setVisibility(View.VISIBLE);
                 membershipLayout.setVisibility(View.GONE);
                 dateTextView = (TextView) itemView.findViewById(R.id.tv_date);
                 distinctionTextView = (TextView) itemView.findViewById(R.id.tv_distinction);
                 storeView = (TextView) itemView.findViewById(R.id.tv_store);
                 discountTextView = (TextView) itemView.findViewById(R.id.tv_discount);
                 priceTextView = (TextView) itemView.findViewById(R.id.tv_price);
            }else if("20".equals(mType)) {
                 paymentLayout.setVisibility(View.GONE);
                 membershipLayout.setVisibility(View.VISIBLE);

                 dateTextView = (TextView) itemView.findViewById(R.id.tv_date1);
                 distinctionTextView = (TextView) itemView.findViewById(R.id.tv_distinction1);
                 storeView = (TextView) itemView.findViewById(R.id.tv_store1);
                 priceTextView = (TextView) itemView.findViewById(R.id.tv_price1);
            }
        }
    }
}
