/*
 * Shows up to three coupons of one brand in a three-column grid, each with a rank number, the
 * brand name, the coupon name and its price. The constructor sets the grid, its spacing decoration
 * and the default analytics parameters. addList then swaps in a new brand's coupons, trims them to
 * three and refreshes the grid. It sends a click event for every brand load after the first.
 * Tapping a coupon logs item-selection and click events with the brand as affiliate, then passes
 * the coupon to the listener as ACTION_GO_DETAIL.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.network.data.VCS11Data;
import com.fensatra.membership.smart.ui.custom.DecorationGridColumns;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponShopWeeklyHotAdapter extends RecyclerView.Adapter<CouponShopWeeklyHotAdapter.MyViewHolder> {

    private OnActionItemListener listener;
    /**
     * This holds the caller's list directly; addList replaces the reference, which may be null or
     * a sublist view.
     */
    private List<VCS11Data.Coupon> mVCS11Data = new ArrayList<VCS11Data.Coupon>();

    private Context mContext;
    /**
     * One brand name and id apply to every row, since addList sets them for the whole list.
     */
    private String brandName = "";
    private String brandId = "";
    /**
     * Analytics parameters built once in the constructor and sent with every click event from this
     * adapter.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Stays true only until the first addList, so the first brand load sends no click event.
     */
    private boolean isFirstLoad = true;

    public CouponShopWeeklyHotAdapter(Context context, RecyclerView rv, OnActionItemListener l, List<VCS11Data.Coupon> list) {
        mContext = context;
        listener = l;
        mVCS11Data = list;
        // The three-column grid matches the three-item cap in addList, so one brand fills one row.
        rv.setLayoutManager(new GridLayoutManager(context, getColumn()));
        rv.addItemDecoration(new DecorationGridColumns(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_101dp),
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp)));
        // Runs once per adapter instance; the parameter values here are fixed and do not depend on
        // the brand.
        setDefaultCommonParam();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_brand_goods, parent, false);
        return new MyViewHolder(v);
    }

    private void setDefaultCommonParam() {
        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        // 애널리틱스 구현
        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final VCS11Data.Coupon item = mVCS11Data.get(position);

        // The rank is the position plus one, so the first three rows read 1, 2 and 3 through the
        // ranking_num format.
        holder.tvRanking.setText(String.format(mContext.getString(R.string.ranking_num), String.valueOf(position + 1)));
        holder.tvGoodsTitle.setText(brandName);
        holder.tvGoodsName.setText(item.getCouponName());

        if (TextUtils.equals("Y", item.getUm_yn())) {
            holder.tvOriginalPrice.setText(Utility.stringToComma(item.getPrice()) + mContext.getString(R.string.won_text));
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvUmembershipDiscountYn.setVisibility(View.VISIBLE);
            holder.tvGoodsPrice.setText(Utility.stringToComma(item.getDiscountPrice()) + mContext.getString(R.string.won_text));
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
            // INVISIBLE keeps the badge's space, so rows with and without the discount stay
            // aligned in the grid, while the original price is removed entirely.
            holder.tvUmembershipDiscountYn.setVisibility(View.INVISIBLE);
            holder.tvGoodsPrice.setText(Utility.stringToComma(item.getPrice()) + mContext.getString(R.string.won_text));
        }

        Glide.with(mContext).load(item.getThumbnailUrl()).error(R.drawable.img_default_product).into(holder.ivGoods);

        holder.bgBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // Blank or null prices count as 0; price "3000" with discount "2500" gives
                    // 500.0 as the difference and 3000.0 as the price. A non-numeric string makes
                    // Double.valueOf throw NumberFormatException.
                    double disCountPrice = (item.getDiscountPrice() != null && !item.getDiscountPrice().equals("")) ? Double.valueOf(item.getDiscountPrice()) : 0;
                    double price = (item.getPrice() != null   && !item.getPrice().equals("")) ? Double.valueOf(item.getPrice()) : 0;
                    SelectProductItemVO selectProductItemVO = new SelectProductItemVO(item.getCouponId(),item.getCouponName(),"","KRW",
                            price-disCountPrice,brandName,"","","","","", "", price,  1L,"","주간 인기매장 상품",0L);

                    //				제휴사 ID
                    UGoogleAnalytics.with(mContext).setCommonParams("affiliate_id",brandId);
                    //				제휴사 명
                    UGoogleAnalytics.with(mContext).setCommonParams("affiliate_name",brandName);
                    // The affiliate and content_type parameters are set before the click events,
                    // so those events carry the current brand.
                    UGoogleAnalytics.with(mContext).setCommonParams("content_type","제품 상세");
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : "+item.getCouponName(),"");
                    UGoogleAnalytics.with(mContext).setSelectItem(item.getCouponName(),"",selectProductItemVO);
                    UGoogleAnalytics.with(mContext).setContentsClick(item.getCouponName(),item.getCouponName(),item.getCouponName(),"");

                    // Navigation happens only after all analytics calls; with no listener, a tap
                    // does nothing.
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // addList can store null, which counts as an empty grid.
        return mVCS11Data == null ? 0 : mVCS11Data.size();
    }

    public void addList(List<VCS11Data.Coupon> data, String brand, String brandId) {
        // On the first load, only the flag flips; each later brand change sends a click event that
        // names the new brand.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            //"처음 실행시에는 발송하지 않기" 기능
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"","컨텐츠 : "+brand,"");
        }
        // Null stays null, a list of five becomes subList(0, 3), a view backed by the caller's
        // list, and three or fewer items are kept as they are.
        mVCS11Data = data == null ? data : data.size() > 3 ? data.subList(0, 3) : data;
        brandName = brand;
        this.brandId = brandId;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRanking;
        public TextView tvGoodsTitle;
        public TextView tvGoodsName;
        public TextView tvOriginalPrice;
        public TextView tvGoodsPrice;
        public ImageView ivGoods;
        public TextView tvUmembershipDiscountYn;
        public View bgBrand;

        public MyViewHolder(View itemView) {
            super(itemView);
            bgBrand = itemView.findViewById(R.id.rl_brand_bg);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            tvRanking = itemView.findViewById(R.id.tv_ranking);
            tvGoodsTitle = itemView.findViewById(R.id.tv_goods_title);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            // The strike-through is set once per holder; the price view is hidden whenever Um_yn
            // is not "Y".
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            tvUmembershipDiscountYn= itemView.findViewById(R.id.tv_umembership_discount_yn);
        }
    }

    /**
     * The column count used by the grid layout manager in the constructor.
     */
    private int getColumn() {

        return 3;
    }

}
