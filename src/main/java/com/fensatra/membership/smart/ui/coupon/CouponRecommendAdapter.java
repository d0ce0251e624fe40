/*
 * Binds VCQ23 coupon items to rows showing a thumbnail, store name, coupon name and validity
 * period, and sends taps back to the listener together with the tapped item. Tapping the issue
 * icon reports ACTION_ISSUE_CARD, and tapping anywhere else on the row reports ACTION_GO_DETAIL.
 * The adapter owns mData. setList copies the given items into it and addList appends to it, and
 * each is followed by a full notifyDataSetChanged.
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
import java.util.List;

public class CouponRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VCQ23Data.Item> mData = new ArrayList<>();
    private OnActionItemListener listener;
    private Context context;


    public CouponRecommendAdapter(Context context, OnActionItemListener listener) {
        super();
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_row_type2, parent, false);
        return new RowViewHolder(v);
    }

    /**
     * Parses each value with pattern yyyyMMddhhmm, reformats it as yyyy.MM.dd, and joins the two
     * results with " ~ ".
     */
    private String convertDate(String start, String end) {
        start = TimeUtility.convertToString(TimeUtility.convertToDate(start, "yyyyMMddhhmm"), "yyyy.MM.dd");
        end = TimeUtility.convertToString(TimeUtility.convertToDate(end, "yyyyMMddhhmm"), "yyyy.MM.dd");
        return start + " ~ " + end;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        final VCQ23Data.Item item = mData.get(position);
        // Coupon type "20" falls back to the product placeholder when the image fails to load, and
        // every other type uses the coupon placeholder.
        int errorId = "20".equals(item.getCouponType()) ? R.drawable.img_default_product : R.drawable.img_default_coupon;
        Glide.with(context).load(item.getThumbnailUrl()).error(errorId).into(rowHolder.mThumbnail);
        rowHolder.mStoreName.setText(item.getStoreName());
        rowHolder.mCouponName.setText(item.getCouponName());
        rowHolder.mDate.setText(convertDate(item.getStartDate(), item.getEndDate()));

        // Both listeners are set again on every bind, so a recycled holder always reports the item
        // at its current position and never an earlier one.
        rowHolder.mIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item);
                }
            }
        });

        rowHolder.mRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 when mData is null.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private ImageView mThumbnail;
        private LinearLayout mRow;
        private TextView mStoreName;
        private TextView mCouponName;
        private TextView mDate;
        private ImageView mIssue;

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

    /**
     * Copies the items rather than keeping the caller's list, so later changes to that list do not
     * affect the rows. Passing null clears every row.
     */
    public void setList(List<VCQ23Data.Item> itemList) {
        mData.clear();
        if (itemList != null) {
            mData.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items after the existing rows and refreshes every row, not just the new ones.
     */
    public void addList(List<VCQ23Data.Item> itemList) {
        mData.addAll(itemList);
        notifyDataSetChanged();
    }


}
