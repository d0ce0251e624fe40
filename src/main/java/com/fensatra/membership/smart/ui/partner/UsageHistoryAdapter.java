/*
 * Binds a flat list of HistoryData rows, mixing header rows and detail rows, into a RecyclerView
 * and provides the sticky-header callbacks that HeaderItemDecoration calls. Each row's isHeader
 * flag decides its view type, its holder class, and which position the decoration pins, namely the
 * nearest header at or above the item. Header text is the row's store string with a dot inserted
 * after the fourth character. Detail rows are drawn from status and discount when the adapter type
 * is 1, and from distinction and price otherwise. setList replaces and addList appends, and both
 * refresh the whole list; setTop sets what isScroll reports.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.custom.HeaderItemDecoration;
import com.fensatra.membership.smart.ui.data.HistoryData;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UsageHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Pattern used to parse a detail row's date before it is shown as "MM.dd".
     */
    private final String DATE_FORMAT = "yyyyMMddHHmm";

    private Context mContext;
    private List<HistoryData> mList;
    /**
     * 1 selects the status and discount display; any other value selects the distinction and price
     * display.
     */
    private int mType;

    private final int VIEW_HEADER = 1;
    private final int VIEW_DETAIL = 2;

    /**
     * Reported by isScroll to the header decoration. It starts true and changes only through
     * setTop.
     */
    boolean isTop = true;

    public UsageHistoryAdapter(Context context, int type) {
        mContext = context;
        mList = new ArrayList<>();
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HEADER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.row_usage_history_header, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.row_usage_history_item, parent, false);
            return new HistoryViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class was picked from getItemViewType for this same position, so its type
        // matches the row's header flag.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            HistoryData data = mList.get(position);
            viewHolder.bind(data);
        } else {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            HistoryData data = mList.get(position);
            viewHolder.bind(data);
        }
    }

    public void addList(List<HistoryData> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // The whole list is reported as changed, even when list is null and nothing was added.
        notifyDataSetChanged();
    }

    public void setList(List<HistoryData> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // mList is created in the constructor and never reassigned, so in practice this is its
        // size.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back from itemPosition to the first header row found and returns 0 if none is
        // found. For example, with headers at 0 and 4, item 6 checks 6, 5, 4 and returns 4.
        int headerPosition = 0;
        int position = itemPosition;
        do {
            if (isHeader(position)) {
                headerPosition = position;
                break;
            }
            position -= 1;
        } while (position >= 0);
        return headerPosition;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {

        HistoryData data = mList.get(headerPosition);
        // Gives the pinned header copy a background with rounded top corners.
        header.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_f8f8f8_top_radius_12));
        TextView tv = header.findViewById(R.id.tv_date);
        tv.setText(convertHeaderText(data.getStore()));
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // itemPosition must lie within mList, or get throws.
        return mList.get(itemPosition).isHeader();
    }

    @Override
    public boolean isScroll() {
        return isTop;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.row_usage_history_header;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isHeader() ? VIEW_HEADER : VIEW_DETAIL;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        void bind(HistoryData data) {

            tvDate.setText(convertHeaderText(data.getStore()));
        }
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date;
        private TextView tv_storename;
        private TextView tv_point;
        private TextView tv_distinction;
        private TextView tv_distinction_price;
        private View line, subLine;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            line = itemView.findViewById(R.id.line);
            subLine = itemView.findViewById(R.id.sub_line);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_storename = itemView.findViewById(R.id.tv_title);
            tv_point = itemView.findViewById(R.id.tv_price);
            tv_distinction = itemView.findViewById(R.id.tv_title_guide);
            tv_distinction_price = itemView.findViewById(R.id.tv_price_guide);
        }

        void bind(HistoryData data) {

            // Header rows carry no detail fields, so nothing is bound.
            if (data.isHeader())
                return;

            // Only the first row of a group shows its date and the full line. Later rows blank the
            // date and show the sub line instead.
            if (data.isFirst()) {

                Date date = TimeUtility.convertToDate(data.getDate(), DATE_FORMAT);
                tv_date.setText(TimeUtility.convertToString(date, "MM.dd"));

                line.setVisibility(View.VISIBLE);
                subLine.setVisibility(View.GONE);
            } else {
                tv_date.setText("");

                line.setVisibility(View.GONE);
                subLine.setVisibility(View.VISIBLE);
            }

            // Both branches set alpha and strike-through explicitly because holders are recycled.
            // Without this, a cancelled row's dimming could carry over to an approved row.
            if (mType == 1) {
                tv_storename.setText(data.getStore());
                // Status "1" gets the approved style; any other status is drawn as cancelled,
                // dimmed and with the amount struck through.
                if ("1".equals(data.getStatus())) {
                    tv_distinction.setText(R.string.approve_use);
                    tv_storename.setAlpha(1f);
                    tv_point.setAlpha(1f);
                    tv_point.setPaintFlags(tv_point.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_distinction.setAlpha(0.6f);
                    tv_distinction_price.setAlpha(1f);

                } else {
                    tv_distinction.setText(R.string.cancel);
                    tv_storename.setAlpha(0.4f);
                    tv_point.setAlpha(0.4f);
                    tv_point.setPaintFlags(tv_point.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_distinction.setAlpha(0.24f);
                    tv_distinction_price.setAlpha(0.24f);
                }
                tv_point.setText(Utility.stringToComma(data.getDiscount()) + mContext.getString(R.string.won_text));
                // A discount of "0" shows "-". Otherwise minus signs are removed before
                // formatting, so "-1500" is formatted from "1500".
                if (data.getDiscount().equals("0")) {
                    tv_point.setText("-");
                } else {
                    String real = data.getDiscount();
                    tv_point.setText(Utility.stringToComma(real.replace("-", "")) + mContext.getString(R.string.won_text));
                }
            } else {
                tv_storename.setText(data.getStore());
                // Distinction "Y" gets the approved style; any other value, including null, gets
                // the cancelled style.
                if ("Y".equals(data.getDistinction())) {
                    tv_distinction.setText(R.string.approve);
                    tv_storename.setAlpha(1f);
                    tv_point.setAlpha(1f);
                    tv_point.setPaintFlags(tv_point.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_distinction.setAlpha(0.6f);
                    tv_distinction_price.setAlpha(1f);
                } else {
                    tv_distinction.setText(R.string.cancel);
                    tv_storename.setAlpha(0.4f);
                    tv_point.setAlpha(0.4f);
                    tv_point.setPaintFlags(tv_point.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_distinction.setAlpha(0.24f);
                    tv_distinction_price.setAlpha(0.24f);
                }

                tv_point.setText(Utility.stringToComma(data.getPrice()) + mContext.getString(R.string.won_text));
            }

        }
    }

    /**
     * Inserts a dot after the fourth character, so "abcdef" becomes "abcd.ef". Text shorter than
     * four characters makes substring throw.
     */
    private String convertHeaderText(String text) {
        return text.substring(0, 4) + "." + text.substring(4);
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
