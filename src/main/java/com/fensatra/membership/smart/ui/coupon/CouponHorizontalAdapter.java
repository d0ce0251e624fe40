/*
 * Shows up to ten coupon goods as a horizontal ranked strip. Every row carries the brand name
 * taken from the response's attribute. The constructor sets the RecyclerView's layout manager and
 * spacing decoration, and addList swaps in new data and redraws. Each row shows its rank and
 * either a single price or a struck-through original price with a discount price. Tapping a row
 * passes the item to the listener as ACTION_GO_DETAIL.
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
import com.fensatra.membership.smart.ui.custom.DecorationHorizontalColumns;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * 랭킹 상품 Adapter
 */
public class CouponHorizontalAdapter extends RecyclerView.Adapter<CouponHorizontalAdapter.MyViewHolder> {

    /**
     * Holds the whole latest response, used only for its attribute's brand name. It starts as an
     * empty object until addList runs.
     */
    private VCS03Data mVCS03Data = new VCS03Data();
    private List<VCS03Data.Item> mVCS03DataItemList = new ArrayList<>();
    private Context context;
    private OnActionItemListener listener;

    public CouponHorizontalAdapter(Context context, RecyclerView recyclerView, OnActionItemListener listener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DecorationHorizontalColumns(context
                , R.dimen.dimen_17dp, R.dimen.dimen_24dp, R.dimen.dimen_5dp, true));

        this.context = context;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View bgBrand;
        public ImageView ivGoods;
        public TextView tvRanking;
        public TextView tvGoodsTitle;
        public TextView tvGoodsName;
        public TextView tvOriginalPrice;
        public TextView tvGoodsPrice;
        public TextView tvUmembershipDiscountYn;

        public MyViewHolder(View view) {
            super(view);
            bgBrand = view.findViewById(R.id.rl_brand_bg);
            ivGoods = view.findViewById(R.id.iv_goods);
            tvRanking = view.findViewById(R.id.tv_ranking);
            tvGoodsTitle = view.findViewById(R.id.tv_goods_title);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
            // The strike-through is set once per holder, so recycled rows keep it. It only shows
            // when the view is visible, in the discount branch.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            tvUmembershipDiscountYn = (TextView)view.findViewById(R.id.tv_umembership_discount_yn);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_brand_goods, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both the item and getItemCount read mVCS03DataItemList, so the two always agree. The
        // rank shown is position+1, so position 0 displays 1 in the ranking_num format.
        final VCS03Data.Item item = mVCS03DataItemList.get(position);

        holder.tvRanking.setText(String.format(context.getString(R.string.ranking_num), String.valueOf(position+1)));
        holder.tvGoodsTitle.setText(mVCS03Data.getAttribute().getBrandName());
        holder.tvGoodsName.setText(item.getCouponName());

        // When um_yn is "Y", the original price and the discount badge show and the main price is
        // the discount price. Otherwise the original price is GONE, the badge is INVISIBLE so it
        // keeps its space, and the main price is the regular price.
        if(TextUtils.equals("Y", item.getUm_yn())){//할인 상품인 경우만, 원가와 할인가를 노출
            holder.tvOriginalPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);

            holder.tvUmembershipDiscountYn.setVisibility(View.VISIBLE);
            holder.tvGoodsPrice.setText(Utility.stringToComma(item.getDiscountPrice()) + context.getString(R.string.won_text));
        }else{
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.tvUmembershipDiscountYn.setVisibility(View.INVISIBLE);
            holder.tvGoodsPrice.setText(Utility.stringToComma(item.getPrice()) + context.getString(R.string.won_text));
        }


        // Glide shows img_default_product when the thumbnail fails to load.
        Glide.with(context)
                .load(item.getThumbnailUrl())
                .error(R.drawable.img_default_product)
                .into(holder.ivGoods);

        holder.bgBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With a null listener, taps do nothing.
                if(listener != null)
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVCS03DataItemList.size();
    }

    private void setLayoutMargin(View view, int startPadding, int endPadding) {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
        param.setMargins(context.getResources().getDimensionPixelSize(startPadding), 0, context.getResources().getDimensionPixelSize(endPadding), 0);
        view.setLayoutParams(param);
    }

    /**
     * A null response is ignored and the current rows stay. Otherwise the contents replace the
     * list, capped at the first ten; for example, 14 items become indices 0 to 9.
     */
    public void addList(VCS03Data response) {

        if(response != null){
            List<VCS03Data.Item> items = response.getContents();
            // subList returns a view backed by the response's own list, not a copy.
            if(response.getContents().size() > 10)
                items = response.getContents().subList(0, 10);

            // Rows and count are read from the capped item list.
            mVCS03Data = response;
            mVCS03DataItemList = items;
            notifyDataSetChanged();
        }
    }
}
