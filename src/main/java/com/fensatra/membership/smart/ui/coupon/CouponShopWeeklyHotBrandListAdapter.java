/*
 * Binds coupon items to rows that each show a thumbnail, the list-wide brand name, the coupon name
 * and a price. When um_yn is "Y", the row shows the original price struck through plus the
 * discount badge and discount price. Otherwise it shows only the regular price. setList replaces
 * all rows and the brand name and id, while addList appends a page. Tapping a row sends
 * ACTION_GO_DETAIL with that row's item to the listener.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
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
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CouponShopWeeklyHotBrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnActionItemListener listener;

    /**
     * setList and addList copy elements into this list, so the caller's list object is not kept.
     */
    private List<VCS03Data.Item> mData = new ArrayList<>();
    /**
     * A single brand name is set by setList and shown on every row, not read per item.
     */
    private String brandName = "";
    private String brandId = "";

    // RecyclerView Adapter Constructor
    public CouponShopWeeklyHotBrandListAdapter(Context context, RecyclerView recyclerView, OnActionItemListener listener) {
        this.listener = listener;
        this.context  = context;
        // The constructor configures the passed RecyclerView itself, so callers need not set a
        // layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the base value keeps a single view type, so every row uses the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_coupon_shop_weekly_hot_brand, parent, false);

        return new RowViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RowViewHolder rowHolder = (RowViewHolder) holder;
        // The item is captured as final so the click sends the bound item rather than re-reading
        // by position later.
        final VCS03Data.Item item = mData.get(position);

        rowHolder.mRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });

        //1. 상품이미지
        Glide.with(context).load(item.getThumbnailUrl())
                .error(R.drawable.img_default_product)
                .into(rowHolder.mThumbnail);
        //2. 순위 표시 숨김
        rowHolder.mRanking.setVisibility(View.GONE);
        //3. 매장명
        rowHolder.mStoreName.setText(brandName);

        //4. 상품명
        rowHolder.mCouponName.setText(item.getCouponName());

        // TextUtils.equals is null-safe, so a null um_yn falls to the regular-price branch.
        if(TextUtils.equals("Y" , item.getUm_yn())){                // 5. 유멤버쉽 할인 유무
            //5. 가격
            rowHolder.mOriginalPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
            // Bitwise OR adds strike-through and keeps the other paint flags; a recycled row keeps
            // this flag, but the other branch hides the view.
            rowHolder.mOriginalPrice.setPaintFlags(rowHolder.mOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            rowHolder.mOriginalPrice.setVisibility(View.VISIBLE);
            //6. 할인가격
            rowHolder.mUmembershipDiscountYn.setVisibility(View.VISIBLE);
            // In discount rows the main price text shows the discount price, while the original
            // price sits beside it struck through.
            rowHolder.mGoodsPrice.setText(Utility.stringToComma(item.getDiscountPrice()) + context.getString(R.string.won_text));
        }else{
            //5. 가격
            rowHolder.mOriginalPrice.setVisibility(View.GONE);
            // Both views are hidden explicitly because a recycled holder may still show them from
            // an earlier "Y" row.
            rowHolder.mUmembershipDiscountYn.setVisibility(View.GONE);
            rowHolder.mGoodsPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setList(List<VCS03Data.Item> itemList, String brandName, String brandId) {
        // Clearing first makes setList a full replace; a null list leaves the adapter empty.
        mData.clear();

        if (itemList != null) {
            mData.addAll(itemList);
        }
        this.brandId = brandId;
        this.brandName = brandName;

        notifyDataSetChanged();
    }

    public void addList(List<VCS03Data.Item> itemList) {
        // itemList must not be null, because ArrayList.addAll throws NullPointerException on null.
        mData.addAll(itemList);
        // The whole list is rebound, not only the newly added range.
        notifyDataSetChanged();
    }

    /**
     * The holder looks up each child view once when a row is inflated, so binding only sets
     * values.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRow;
        private ImageView mThumbnail;
        private TextView mStoreName;
        private TextView mCouponName;
        private TextView mOriginalPrice;
        private TextView mGoodsPrice;
        private TextView mRanking;
        private TextView mUmembershipDiscountYn;
        private RelativeLayout mOrignalPricesection;



        public RowViewHolder(View itemView) {
            super(itemView);


            mRow = (RelativeLayout) itemView.findViewById(R.id.rl_row);
            mThumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            mStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            mCouponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            mOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            mGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            mRanking = (TextView) itemView.findViewById(R.id.tv_ranking);
            mUmembershipDiscountYn = (TextView) itemView.findViewById(R.id.tv_umembership_discount_yn);
            mOrignalPricesection = (RelativeLayout) itemView.findViewById(R.id.rl_original_price);


        }
    }
}
