/*
 * Shows up to nine popular coupon goods in a three-column grid with rank numbers. The constructor
 * adopts the given list, sets the grid layout and decoration, and prepares this section's
 * analytics parameters. Price display follows the discount flag: a struck-through original price
 * plus discount price, or the plain price. A tap first sends several analytics events, then passes
 * the item to the listener as ACTION_GO_DETAIL. addList replaces the shown items.
 */
package com.fensatra.membership.smart.ui.coupon;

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
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.network.data.VCS01Data;
import com.fensatra.membership.smart.ui.custom.DecorationGridColumns;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponHotGridAdapter extends RecyclerView.Adapter<CouponHotGridAdapter.MyViewHolder> {

    private List<VCS01Data.Item> mVCS01DataItemList = new ArrayList<>();
    private Context mContext;
    private OnActionItemListener listener;
    /**
     * Analytics parameters for the "대박 인기상품" section, filled once by the constructor and sent with
     * every click.
     */
    private HashMap hashMap = new HashMap();

    public CouponHotGridAdapter(Context context, RecyclerView recyclerView, OnActionItemListener listener, List<VCS01Data.Item> lists) {

        this.mContext = context;
        this.listener = listener;
        // The given list is kept by reference, not copied, so addList's clear and addAll change
        // this same list object.
        this.mVCS01DataItemList = lists;
        // getColumn returns 3. Together with the nine-item cap in addList, this gives at most a
        // full 3 by 3 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, getColumn()));
        recyclerView.addItemDecoration(new DecorationGridColumns(
                context.getResources().getDimensionPixelSize(R.dimen.dimen_101dp),
                context.getResources().getDimensionPixelSize(R.dimen.dimen_5dp)
        ));
        setDefaultCommonParam();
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
            ivGoods = (ImageView) view.findViewById(R.id.iv_goods);
            tvRanking = (TextView) view.findViewById(R.id.tv_ranking);
            tvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            tvUmembershipDiscountYn = (TextView)view.findViewById(R.id.tv_umembership_discount_yn);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_brand_goods, parent, false);

        return new MyViewHolder(view);
    }

    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|쿠폰상점|대박 인기상품");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|대박 인기상품");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|대박 인기상품");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|대박 인기상품");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VCS01Data.Item item = mVCS01DataItemList.get(position);

        holder.tvRanking.setText(String.format(mContext.getString(R.string.ranking_num), String.valueOf(position+1)));
        holder.tvGoodsTitle.setText(item.getBrandName());
        holder.tvGoodsName.setText(item.getCouponName());

        // When um_yn is "Y", the original price and the discount badge show and the main price is
        // the discount price. Otherwise the original price is GONE and the badge is INVISIBLE, so
        // the row layout keeps the badge's space.
        if(TextUtils.equals("Y", item.getUm_yn())){//할인 상품인 경우만, 원가와 할인가를 노출
            holder.tvOriginalPrice.setText(Utility.stringToComma(item.getPrice()) + mContext.getString(R.string.won_text));
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);

            holder.tvUmembershipDiscountYn.setVisibility(View.VISIBLE);
            holder.tvGoodsPrice.setText(Utility.stringToComma(item.getDiscountPrice()) + mContext.getString(R.string.won_text));
        }else{
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.tvUmembershipDiscountYn.setVisibility(View.INVISIBLE);
            holder.tvGoodsPrice.setText(Utility.stringToComma(item.getPrice()) + mContext.getString(R.string.won_text));
        }


        Glide.with(mContext)
                .load(item.getThumbnailUrl())
                .error(R.drawable.img_default_product)
                .into(holder.ivGoods);

        holder.bgBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {
                    // Empty or null prices count as 0. Any other string must parse as a double, so
                    // a value such as "10,000" throws NumberFormatException and the click stops
                    // before the listener is called.
                    double totalAmt = 0;
                    if (item.getDiscountPrice() != null && !item.getDiscountPrice().equals("")){
                        totalAmt = Double.valueOf(item.getDiscountPrice());
                    }

                    double discount = 0;
                    if (item.getPrice() != null && !item.getPrice().equals("")){
                        discount = Double.valueOf(item.getPrice());
                    }

                    // discount holds the regular price and totalAmt the discount price, so the
                    // discount field gets their difference. For example, price "10000" and
                    // discount price "8000" send 2000.0, with 10000.0 as the price and quantity 1.
                    SelectProductItemVO productItemVO = new SelectProductItemVO(item.getCouponId(), item.getCouponName(), "",
                            "KRW", discount-totalAmt, item.getBrandName(), "",
                            "", "",  "",
                            "", "", discount , 1L,
                            "", "대박 인기상품", 0L);

                    UGoogleAnalytics.with(mContext).setCommonParams("content_type", "제품 상세");
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,  item.getCouponName(), "컨텐츠 : " + item.getCouponName(), "");
                    UGoogleAnalytics.with(mContext).setSelectItem(item.getCouponName(), "", productItemVO);
                    UGoogleAnalytics.with(mContext).setContentsClick(item.getCouponName(),  item.getCouponName(),  item.getCouponName(), "");
                    // The listener is called only after all four analytics calls finish.
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVCS01DataItemList.size();
    }

    /**
     * Clears the held list in place first, so a null response leaves the grid empty. Otherwise
     * only the first nine items are copied in; for example, 12 items become indices 0 to 8.
     */
    public void addList(List<VCS01Data.Item> response) {
        mVCS01DataItemList.clear();
        List<VCS01Data.Item> items = response;
        if(response != null && response.size() > 9)
            items = response.subList(0, 9);

        if(items != null)
            mVCS01DataItemList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Fixed column count used when the constructor builds the GridLayoutManager.
     */
    private int getColumn() {
        return 3;
    }

}
