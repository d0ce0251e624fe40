/*
 * Shows a flat list of VCQ23Data.Item entries, each in the same row layout with a thumbnail, store
 * name, coupon name and validity range. Clicks are not handled here: the issue icon and the whole
 * row pass the item to the OnActionItemListener with ACTION_ISSUE_CARD or ACTION_GO_DETAIL.
 * setList replaces the contents and addList appends; both redraw the whole list.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponReceiveFourteenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnActionItemListener listener;
    private List<VCQ23Data.Item> mData = new ArrayList<VCQ23Data.Item>();

    public CouponReceiveFourteenAdapter(Context context, OnActionItemListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses one view type, so every position gets the same row layout.
        View row  = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_row_type2, parent, false);
        return new RowViewHolder(row);
    }

    /**
     * Parses both values with the pattern "yyyyMMddhhmm", reformats them as "yyyy.MM.dd", and
     * joins them with " ~ ".
     */
    private String convertDate(String start, String end) {
        Date startDate = TimeUtility.convertToDate(start, "yyyyMMddhhmm");
        Date endDate = TimeUtility.convertToDate(end, "yyyyMMddhhmm");

        String newStartDateString = TimeUtility.convertToString(startDate, "yyyy.MM.dd");
        String newEndDateString = TimeUtility.convertToString(endDate, "yyyy.MM.dd");

        return newStartDateString + " ~ " + newEndDateString;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VCQ23Data.Item item = mData.get(position);

        RowViewHolder rowHolder = (RowViewHolder) holder;
        int defaultThumbnailResource = R.drawable.img_default_coupon;
        // Coupon type "20" uses the product placeholder; any other type uses the coupon
        // placeholder. Glide shows the placeholder when the thumbnail fails to load.
        if("20".equals(item.getCouponType())) {
            defaultThumbnailResource = R.drawable.img_default_product;
        }

        Glide.with(context)
                .load(item.getThumbnailUrl())
                .error(defaultThumbnailResource)
                .into(rowHolder.mThumbnail);

        rowHolder.mStoreName.setText(item.getStoreName());
        rowHolder.mCouponName.setText(item.getCouponName());

        rowHolder.mDate.setText(convertDate(item.getStartDate(), item.getEndDate()));

        // Listeners are set again on every bind, so a recycled holder reports the item now at its
        // position, not the one it held before.
        rowHolder.mIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item);
                }
            }
        });
        rowHolder.mRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData is created with the adapter and never set to null, so this guard only returns its
        // size.
        return mData == null ? 0 : mData.size();
    }

    public void setList(List<VCQ23Data.Item> list) {
        mData.clear();
        // A null list just empties the adapter.
        if(list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<VCQ23Data.Item> list) {
        // The list must not be null, because ArrayList.addAll throws NullPointerException on null.
        mData.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per holder so that binding does not search the row again.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRow;
        private ImageView    mThumbnail;
        private TextView     mStoreName;
        private TextView     mCouponName;
        private TextView     mDate;
        private ImageView    mIssue;

        public RowViewHolder(View itemView) {
            super(itemView);

            mRow = itemView.findViewById(R.id.li_row);
            mThumbnail = itemView.findViewById(R.id.iv_coupon_thumbnail);
            mStoreName = itemView.findViewById(R.id.tv_coupon_row_store_name);
            mCouponName = itemView.findViewById(R.id.tv_coupon_row_subject);
            mDate = itemView.findViewById(R.id.tv_coupon_row_date);
            mIssue = itemView.findViewById(R.id.iv_issue);
        }
    }
}
