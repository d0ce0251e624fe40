/*
 * Binds a three-column product grid for one brand, where the first row is a header spanning every
 * column and each later row shows one coupon product from a VCS03Data item list. When attached,
 * the adapter installs its own GridLayoutManager and spacing decoration, so the host only needs to
 * set the adapter. Adapter position p maps to list index p - 1, and getItemViewType, getSpanSize
 * and onBindViewHolder all rely on position 0 being the header. setList swaps in a new list and
 * redraws the grid. Tapping a product row passes its item to the listener and then logs an
 * analytics click.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.VCS03Data;
import com.fensatra.membership.smart.ui.custom.DecorationGridColumns;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter<ProductGridAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_REGULAR = 2;
    /**
     * Starts empty, so getItemCount returns 1 (the header alone) before setList is called. A null
     * list set later gives a count of 0.
     */
    private List<VCS03Data.Item> productList = new ArrayList<>();
    private Context context;
    /**
     * Shown as the brand label on every product row, whatever the item.
     */
    private String brandName;
    private OnActionItemListener listener;

    public ProductGridAdapter(Context context, String brandName, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.brandName = brandName;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The column count comes from getColumn, which returns 3. The header span of 3 below must
        // equal it so the header fills one whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, getColumn());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and takes all three columns, and every product takes
                // one. So positions 1-3 form the first product row, 4-6 the second, and so on.
                return position == 0 ? 3 : 1;
            }
        });
        recyclerView.addItemDecoration(new DecorationGridColumns(context.getResources().getDimensionPixelSize(R.dimen.dimen_101dp), context.getResources().getDimensionPixelSize(R.dimen.dimen_5dp)));
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the header. Five products give 6 rows, an empty list gives 1,
        // and only a null list gives 0.
        return productList == null ? 0 : productList.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Only the two types returned by getItemViewType reach this switch. The header layout is
        // inflated but never bound to data.
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_brand_available_header, parent, false);
                break;
            case TYPE_REGULAR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_brand_available_products, parent, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Header holders match no case and are left unbound, which is why their view fields are
        // never looked up.
        switch (holder.getItemViewType()) {
            case TYPE_REGULAR:
                // position 0 is the header row
                final int idxItem = position - 1;
                // The header offset is removed here, so position 1 binds productList.get(0) and
                // position 6 binds productList.get(5).
                final VCS03Data.Item item = productList.get(idxItem);

                // Glide loads the thumbnail asynchronously into this recycled image view and shows
                // the default product drawable if loading fails.
                Glide.with(context)
                    .load(item.getThumbnailUrl())
                    .error(R.drawable.img_default_product)
                    .into(holder.ivProduct);

                // The first three items get a rank label: idxItem 0, 1 and 2 show ranks 1, 2 and 3
                // through the ranking_num format. Later items hide the label so a recycled view
                // does not keep an old rank.
                if (idxItem < 3) {
                    holder.tvRanking.setVisibility(View.VISIBLE);
                    holder.tvRanking.setText(String.format(context.getString(R.string.ranking_num), String.valueOf(idxItem + 1)));
                }
                else {
                    holder.tvRanking.setVisibility(View.GONE);
                }

                // Both prices are formatted with comma grouping up front because either branch
                // below may show either one.
                String discountPriceStr = DisplayUtil.addCommaNumberStr(item.getDiscountPrice());
                String priceStr = DisplayUtil.addCommaNumberStr(item.getPrice());

                holder.tvBrand.setText(brandName);
                holder.tvName.setText(item.getCouponName());

                // When um_yn is exactly "Y", the view named tvDiscountPrice shows the regular
                // price struck through and tvPrice shows the discount price. Otherwise tvPrice
                // shows the regular price and the flag view is made INVISIBLE, so it still keeps
                // its space in the layout.
                if (TextUtils.equals("Y", item.getUm_yn())) {
                    holder.tvDiscountPrice.setVisibility(View.VISIBLE);
                    holder.tvDiscountPrice.setText(String.format(context.getString(R.string.won_num), priceStr));
                    // The other branch leaves the strike-through flag set and hides the view instead.
                    holder.tvDiscountPrice.setPaintFlags(holder.tvDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tvUmembershipDiscountYn.setVisibility(View.VISIBLE);
                    holder.tvPrice.setText(String.format(context.getString(R.string.won_num), discountPriceStr));
                }
                else {
                    holder.tvDiscountPrice.setVisibility(View.GONE);
                    holder.tvUmembershipDiscountYn.setVisibility(View.INVISIBLE);
                    holder.tvPrice.setText(String.format(context.getString(R.string.won_num), priceStr));
                }



                // The click handler captures this bind's item, so it reports the product currently
                // shown in the row. Analytics are sent only when a listener is set, and only after
                // the detail action is dispatched.
                holder.vProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                            HashMap hsMap = new HashMap();
                            hsMap.put("screen_info", "쿠폰상점");
                            hsMap.put("content_group", "쿠폰|쿠폰상점");
                            hsMap.put("content_group_level_1", "쿠폰");
                            hsMap.put("content_group_level_2", "쿠폰|쿠폰상점");
                            hsMap.put("content_group_level_3", "쿠폰|쿠폰상점");
                            hsMap.put("content_group_level_4", "쿠폰|쿠폰상점");
                            hsMap.put("content_group_level_5", "쿠폰|쿠폰상점");
                            // The common params are set first so that the click event below is
                            // logged with this screen's content-group labels.
                            UGoogleAnalytics.with(context).setCommonParams(hsMap);
                            UGoogleAnalytics.with(context).setAppAllClick(hsMap, item.getCouponName(), "컨텐츠 : " +item.getCouponName(), "");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Stores the caller's list reference as is and redraws every row, with no per-item change
     * notifications. Passing null leaves only an empty grid with no header.
     */
    public void setList(List<VCS03Data.Item> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    private int getColumn() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position reports TYPE_REGULAR.
        return position == 0 ? TYPE_HEADER : TYPE_REGULAR;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected View vProduct;
        protected ImageView ivProduct;
        protected TextView tvRanking;
        protected TextView tvBrand;
        protected TextView tvName;
        protected TextView tvDiscountPrice;
        protected TextView tvPrice;
        protected  TextView tvUmembershipDiscountYn;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            // Views are looked up once per holder, and only for product rows. The header holder
            // keeps every field null.
            switch (type) {
                case TYPE_HEADER:
                    break;
                case TYPE_REGULAR:
                    vProduct = itemView.findViewById(R.id.v_product_row);
                    ivProduct = itemView.findViewById(R.id.iv_product);
                    tvRanking = itemView.findViewById(R.id.tv_ranking);
                    tvBrand = itemView.findViewById(R.id.tv_product_brand);
                    tvName = itemView.findViewById(R.id.tv_product_name);
                    tvDiscountPrice = itemView.findViewById(R.id.tv_product_discount_price);
                    tvPrice = itemView.findViewById(R.id.tv_product_price);
                    tvUmembershipDiscountYn = itemView.findViewById(R.id.tv_umembership_discount_yn);
                    break;
            }

        }
    }
}
