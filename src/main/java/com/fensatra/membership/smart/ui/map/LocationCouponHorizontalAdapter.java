/*
 * Shows a horizontally scrolling row of location coupons held in mVCQ23DataItemList. Each entry
 * binds a store name, a coupon name, a two-line validity period and a thumbnail. The constructor
 * sets up the given RecyclerView's layout manager and spacing decoration itself. setList replaces
 * the contents and addList appends, each followed by a full refresh. A tap on an item's background
 * reports ACTION_GO_DETAIL with that item to the listener.
 */
package com.fensatra.membership.smart.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.ui.custom.DecorationHorizontalColumns;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.List;

public class LocationCouponHorizontalAdapter extends RecyclerView.Adapter<LocationCouponHorizontalAdapter.MyViewHolder> {
    private Context context;

    private OnActionItemListener listener;

    /**
     * Each construction adds another item decoration to the recycler, so one adapter should be
     * built per RecyclerView.
     */
    public LocationCouponHorizontalAdapter(Context context, RecyclerView recycler, OnActionItemListener listener) {
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recycler.addItemDecoration(new DecorationHorizontalColumns(context, R.dimen.dimen_10dp, R.dimen.dimen_10dp, R.dimen.dimen_7dp));
        this.context = context;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View bgBrand;
        public ImageView ivProduct;
        public TextView tvCouponName, tvCouponDetail, tvExpireData;

        public MyViewHolder(View view) {
            super(view);
            // The rl_bg view serves as the tap target in onBindViewHolder.
            bgBrand = view.findViewById(R.id.rl_bg);
            ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            tvCouponName = (TextView) view.findViewById(R.id.tv_coupon_name);
            tvCouponDetail = (TextView) view.findViewById(R.id.tv_coupon_detail);
            tvExpireData = (TextView) view.findViewById(R.id.tv_expiredate);
        }
    }

    /**
     * Starts empty, so getItemCount returns 0 until setList or addList supplies items.
     */
    private List<VCQ23Data.Item> mVCQ23DataItemList = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_location_coupon, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VCQ23Data.Item item = mVCQ23DataItemList.get(position);
        holder.tvCouponName.setText(item.getStoreName());
        holder.tvCouponDetail.setText(item.getCouponName());
        String date = convertDate(item.getStartDate(), item.getEndDate());

        holder.tvExpireData.setText(date);

        // The image loads asynchronously into the recycled view; img_default_product is shown when
        // loading fails.
        Glide.with(context).load(item.getThumbnailUrl()).error(R.drawable.img_default_product).into(holder.ivProduct);

        // The item is captured per bind, so a recycled holder reports the item it was last bound
        // to. A null listener makes the tap do nothing.
        holder.bgBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });
    }

    /**
     * 쿠폰 사용 기간 변경
     *
     * @param start  쿠폰 시작 일
     * @param end     쿠폰 종료 일
     * @return java.lang.String
     */
    private String convertDate(String start, String end) {
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the two converted dates as start, a tilde, a line break, then end, so the end date
        // sits on the second line of tvExpireData.
        stringBuilder = (stringBuilder.append(TimeUtility.convertToDateYYYYMMDD(start))).append("~\n").append(TimeUtility.convertToDateYYYYMMDD(end));
        return stringBuilder.toString();
    }
    @Override
    public int getItemCount() {
        return mVCQ23DataItemList.size();
    }

    /**
     * The view must have RelativeLayout params or the cast throws. Both dimension resources become
     * pixel start and end margins, with top and bottom set to 0.
     */
    private void setLayoutMargin(View view, int start_dimension, int end_dimension) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(context.getResources().getDimensionPixelSize(start_dimension), 0, context.getResources().getDimensionPixelSize(end_dimension), 0);
        view.setLayoutParams(params);
    }

    /**
     * A null list clears the row instead of failing.
     */
    public void setList(List<VCQ23Data.Item> items) {
        mVCQ23DataItemList.clear();
        if (items != null) {
            mVCQ23DataItemList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setList, items must be non-null here, since ArrayList.addAll throws
     * NullPointerException on null.
     */
    public void addList(List<VCQ23Data.Item> items) {
        mVCQ23DataItemList.addAll(items);
        notifyDataSetChanged();
    }
}
