/*
 * Binds usage-history rows in a sectioned list. Each Section gets a header row whose amount-column
 * label depends on the history type (1, 2 or 3). Each child HistoryData row shows a date, the
 * store, a status label and a comma-formatted amount. Type 3 reads its dates and status codes
 * differently from types 1 and 2.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.model.GroupListControl;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.data.HistoryData;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.util.Date;
import java.util.List;

public class UsageHistoryListAdapter extends SectionListAdapter<UsageHistoryListAdapter.HistoryHeaderViewHolder, UsageHistoryListAdapter.HistoryViewHolder>
{
    private final String DATE_FORMAT_UPLUS = "yyyy.MM.dd";
    private final String DATE_FORMAT_PAYMENT = "yyyyMMddHHmm";
    private final String DATE_FORMAT_MEMBERSHIP = "yyyy.MM.dd";

    private Context mContext;
    private int mHistoryType;

    public UsageHistoryListAdapter(Context context, List<Section> list, int type)
    {
        super(list);
        mContext = context;
        mHistoryType = type;
    }

    /**
     * Replaces groupListControl with one built from the given sections; the three flags are passed
     * to GroupListControl as they stand.
     */
    public void setupSection(List<Section> sectionList)
	{
    	groupListControl = new GroupListControl(sectionList, true, false, false);
	}

    @Override
    public HistoryHeaderViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_card_history_header, parent, false);
        return new HistoryHeaderViewHolder(view);
    }

    @Override
    public HistoryViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_card_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * The section is not read, so every header shows the same labels for a given type; types
     * outside 1–3 leave the inflated text unchanged.
     */
    @Override
    public void onBindSectionViewHolder(HistoryHeaderViewHolder holder, int position, Section section)
    {
    	switch(mHistoryType)
    	{
    	case 1:
    		holder.tv_h_point.setText(R.string.use_point);
    		holder.tv_h_distinction.setVisibility(View.VISIBLE);
    		break;
    	case 2:
    		holder.tv_h_point.setText(R.string.membership_use_header_title);
    		holder.tv_h_distinction.setVisibility(View.VISIBLE);
    		break;
    	case 3:
    		holder.tv_h_point.setText(R.string.payment_amount);
    		holder.tv_h_distinction.setVisibility(View.VISIBLE);
    		break;
    	}
    }

    @Override
    public void onBindChildViewHolder(HistoryViewHolder holder, int groupPosition, Section section, int position)
    {
    	HistoryData item = (HistoryData)section.getChild(position);
    	// Parses the stored date with the pattern for the type and shows it as yy.MM.dd; for
    	// example, a type-3 value in yyyyMMddHHmm is cut to a two-digit year, month and day.
    	Date date = TimeUtility.convertToDate(item.getDate(), getDateFormat());
    	holder.tv_date.setText(TimeUtility.convertToString(date, "yy.MM.dd"));
        holder.tv_storename.setText(item.getStore());
        
    	switch(mHistoryType)
    	{
    	case 1:
    	case 2:
    	{
    		// Status codes map to labels: "0" is a use cancellation for type 2 and saving for type
    		// 1, "1" is use, "3" cancelled saving, "4" cancelled use and "5" expired saving. "2"
    		// and unknown codes leave -1 and clear the text, so a recycled row never keeps an old
    		// label.
    		String state = item.getDistinction();
        	int stringId = -1;
        	if("0".equals(state)){
        		if(mHistoryType == 2){
        			stringId = R.string.use_cancel;
        		}else{
        			stringId = R.string.saving;
        		}
        	}else if("1".equals(state)){
        		stringId = R.string.use;
        	}else if("2".equals(state)){
        		stringId = -1;
        	}else if("3".equals(state)){
        		stringId = R.string.cancel_saving;
        	}else if("4".equals(state)){
        		stringId = R.string.cancel_use;
        	}else if("5".equals(state)){
                stringId = R.string.saving_expire;
        	}
        	if(stringId != -1){
        		holder.tv_distinction.setText(stringId);
        	}else{
        		holder.tv_distinction.setText("");
        	}
        	// Type 1 shows the amount with commas only; type 2 appends the R.string.won_text
        	// suffix.
        	if(mHistoryType == 1) {
                holder.tv_point.setText(Utility.stringToComma(item.getPrice()));
            }else{
                holder.tv_point.setText(Utility.stringToComma(item.getPrice()) + mContext.getString(R.string.won_text));
            }
    	}
    		break;
    	case 3:
        	holder.tv_point.setText(Utility.stringToComma(item.getPrice()) + mContext.getString(R.string.won_text));
        	// For type 3 only "Y" maps to approve; every other value, null included, shows cancel.
        	if("Y".equals(item.getDistinction())){
        		holder.tv_distinction.setText(R.string.approve);
        	}else{
        		holder.tv_distinction.setText(R.string.cancel);
        	}
            break;
    	}
    	
    }

    /**
     * Type 3 dates carry the time down to minutes (yyyyMMddHHmm); all other types use dotted
     * dates.
     */
    private String getDateFormat(){

        if(mHistoryType != 3){
            return DATE_FORMAT_UPLUS;
        }else{
            return DATE_FORMAT_PAYMENT;
        }

    }

    /**
     * Header cells map tv_row_item1–4 to the date, status, store and amount columns, in that
     * order, using the same ids as the child rows.
     */
    class HistoryHeaderViewHolder extends SectionViewHolder
    {
        private TextView tv_h_date;
        private TextView tv_h_distinction;
        private TextView tv_h_point;
        private TextView tv_h_storename;

        public HistoryHeaderViewHolder(View itemView) {
            super(itemView);
            tv_h_date = itemView.findViewById(R.id.tv_row_item1);
            tv_h_distinction = itemView.findViewById(R.id.tv_row_item2);
            tv_h_storename = itemView.findViewById(R.id.tv_row_item3);
            tv_h_point = itemView.findViewById(R.id.tv_row_item4);
        }
    }

    class HistoryViewHolder extends ChildViewHolder
    {
        private TextView tv_date;
        private TextView tv_distinction;
        private TextView tv_point;
        private TextView tv_storename;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_row_item1);
            tv_distinction = itemView.findViewById(R.id.tv_row_item2);
            tv_storename = itemView.findViewById(R.id.tv_row_item3);
            tv_point = itemView.findViewById(R.id.tv_row_item4);
        }
    }
}
