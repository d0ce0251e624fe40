/*
 * Adapter for coupon rows built from VCQ23 items, each showing a thumbnail, store name, coupon
 * name and usage period. Tapping the issue icon sends ACTION_ISSUE_CARD and tapping the row sends
 * ACTION_GO_DETAIL, both with the item, to the listener. Callers replace rows with setList or
 * append with addList, and both redraw the whole list.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponUplusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnActionItemListener listener;
    private List<VCQ23Data.Item> mData = new ArrayList<>();

    public CouponUplusAdapter(Context context, OnActionItemListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_row_type2, parent, false);
        return new RowViewHolder(view);
    }

    /**
     * 쿠폰 사용기간 변경
     */
    private String convertDate(String startDate, String endDate) {
        // Both dates are parsed with the pattern "yyyyMMddhhmm" and printed as "yyyy.MM.dd",
        // joined by " ~ ", so the time part is dropped.
        Date startAt = TimeUtility.convertToDate(startDate, "yyyyMMddhhmm");
        Date EndAt = TimeUtility.convertToDate(endDate, "yyyyMMddhhmm");

        String expiredDate = TimeUtility.convertToString(startAt, "yyyy.MM.dd")
                + " ~ " + TimeUtility.convertToString(EndAt, "yyyy.MM.dd");

        return expiredDate;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        VCQ23Data.Item item = mData.get(position);
        Glide.with(context)
                .load(item.getThumbnailUrl())
                .error(R.drawable.img_default_coupon)
                .into(rowHolder.mThumbnail);

        rowHolder.mStoreName.setText(item.getStoreName());
        rowHolder.mCouponName.setText(item.getCouponName());

        // 날짜변경
        rowHolder.mDate.setText(convertDate(item.getStartDate(), item.getEndDate()));

        // The issue icon and the whole row get separate listeners, so the two taps send different
        // actions with the same item.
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
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    public void setList(List<VCQ23Data.Item> dataList) {
        // Copies the given rows into this adapter's own list, so later changes to the caller's
        // list don't show; a null argument leaves it empty.
        mData.clear();
        if (dataList != null) {
            mData.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void addList(List<VCQ23Data.Item> dataList) {
        // dataList must not be null, since ArrayList.addAll throws NullPointerException on null.
        mData.addAll(dataList);
        notifyDataSetChanged();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private ImageView mThumbnail;
        private TextView mStoreName;
        private TextView mCouponName;
        private TextView mDate;
        private ImageView mIssue;
        private LinearLayout mRow;

        /**
         * Looks up each view once per holder, so onBindViewHolder only sets values.
         */
        public RowViewHolder(@NonNull View view) {
            super(view);
            mRow = view.findViewById(R.id.li_row);
            mThumbnail = view.findViewById(R.id.iv_coupon_thumbnail);
            mStoreName = view.findViewById(R.id.tv_coupon_row_store_name);
            mCouponName = view.findViewById(R.id.tv_coupon_row_subject);
            mDate = view.findViewById(R.id.tv_coupon_row_date);
            mIssue = view.findViewById(R.id.iv_issue);
        }
    }
}
