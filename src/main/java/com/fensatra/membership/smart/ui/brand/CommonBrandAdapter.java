/*
 * Binds a list of brands into one of four row styles, chosen once at construction by brandType
 * rather than by RecyclerView's per-item view type. The same type picks the layout manager and
 * spacing when the adapter is attached: a horizontal row for the first three types and a
 * three-column grid for the total type. It also sets how many items show and which badges a row
 * displays. Tapping a row sends ACTION_GO_DETAIL to the listener, which is either one the caller
 * sets or the adapter itself after enableDefaultListener. The built-in handler logs the click and
 * opens the brand detail screen. The list is held by reference and is replaced, cleared or
 * extended by the list methods, each followed by a full refresh.
 */
package com.fensatra.membership.smart.ui.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.custom.DecorationGridColumns;
import com.fensatra.membership.smart.ui.custom.DecorationHorizontalColumns;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The type Common brand adapter.
 */
public class CommonBrandAdapter extends RecyclerView.Adapter<CommonBrandAdapter.ViewHolder> implements OnActionItemListener {

    /**
     * Brand types accepted by the constructor; they decide layout, row count and badges.
     */
    public static final int BRAND_VIEWTYPE_HORIZONTAL_USABLE = 1;
    public static final int BRAND_VIEWTYPE_HORIZONTAL_FAVORITE = 2;
    public static final int BRAND_VIEWTYPE_HORIZONTAL_SEARCH = 3;
    public static final int BRAND_VIEWTYPE_GRID_TOTAL = 4;
    /**
     * Used in place of the viewType argument in onCreateViewHolder, so all rows of one adapter
     * share one layout.
     */
    private int brandViewType;//Brand Type
    /**
     * The constructor replaces this empty list with the caller's list, which may be null. The list
     * methods then change the caller's list in place.
     */
    private List<SBrandItem> items = new ArrayList<>();
    private Context mContext;
    private OnActionItemListener listener;
    /**
     * Read only by the favorite type to decide whether the recommend label shows.
     */
    private boolean isFavorite;
    /**
     * When not empty, brand names are drawn with matches highlighted. setSearchList sets it and
     * resetItemList clears it.
     */
    private String mSearchKeyword;

    /**
     * Analytics parameters kept for the adapter's lifetime. Each click fills the affiliate fields,
     * and setDefaultCommonParam blanks them again.
     */
    private HashMap hashMap = new HashMap();


    /**
     * Instantiates a new Common brand adapter.
     *
     * @param context      the context
     * @param brandList    the brand list
     * @param brandType    the brand type
     */
    public CommonBrandAdapter(Context context, List<SBrandItem> brandList, int brandType) {

        // Stored as given; a null list makes getItemCount return 0.
        items = brandList;
        mContext = context;
        brandViewType = brandType;

        setDefaultCommonParam();
    }

    /**
     * Enable default listener.
     */
    public void enableDefaultListener() {
        // Without this or setOnActionItemListener, listener stays null and taps on rows do
        // nothing.
        listener = this;
    }

    /**
     * Sets on action item listener.
     *
     * @param listener the listener
     */
    public void setOnActionItemListener(OnActionItemListener listener) {
        this.listener = listener;
    }


    /**
     * Set Common Param defaultCommonParam
     */
    private void setDefaultCommonParam(){
        // Sets the screen's default analytics parameters, with blank affiliate fields. It runs at
        // construction and again after each click to undo that click's affiliate values.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info","이용 가능한 매장");
        hashMap.put("content_group","이용 가능 매장");
        hashMap.put("content_group_level_1","이용 가능 매장");
        hashMap.put("content_group_level_2","이용 가능 매장");
        hashMap.put("content_group_level_3","이용 가능 매장");
        hashMap.put("content_group_level_4","이용 가능 매장");
        hashMap.put("content_group_level_5","이용 가능 매장");
        hashMap.put("affiliate_id","");
        hashMap.put("affiliate_name","");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * On create view holder.
     *
     * @param parent   the parent
     * @param viewType the view type
     * @return the view holder
     */
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = null;
        // The usable and total types share the same grid row layout; the favorite and search types
        // each have their own.
        switch (brandViewType) {
            case BRAND_VIEWTYPE_HORIZONTAL_USABLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_brand_gird, parent, false);
                break;
            case BRAND_VIEWTYPE_HORIZONTAL_FAVORITE:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_horizontal_favorite_brand, parent, false);
                break;
            case BRAND_VIEWTYPE_HORIZONTAL_SEARCH:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_search_horizontal_brand, parent, false);
                break;
            case BRAND_VIEWTYPE_GRID_TOTAL:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_brand_gird, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    /**
     * On attached to recycler view.
     *
     * @param recyclerView the recycler view
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Horizontal types get a non-reversed horizontal list with 10dp, 10dp and 7dp spacing
        // resources. The total type gets a three-column grid whose spacing uses 108dp and 7dp
        // pixel sizes.
        switch (brandViewType) {
            case BRAND_VIEWTYPE_HORIZONTAL_USABLE:
            case BRAND_VIEWTYPE_HORIZONTAL_FAVORITE:
            case BRAND_VIEWTYPE_HORIZONTAL_SEARCH:
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.addItemDecoration(new DecorationHorizontalColumns(mContext, R.dimen.dimen_10dp, R.dimen.dimen_10dp, R.dimen.dimen_7dp, false));
                break;
            case BRAND_VIEWTYPE_GRID_TOTAL:
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                recyclerView.addItemDecoration(new DecorationGridColumns(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_108dp), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp), true));
                break;
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * On bind view holder.
     *
     * @param holder   the holder
     * @param position the position
     */
    @Override
    public void onBindViewHolder(CommonBrandAdapter.ViewHolder holder, final int position) {

        // Position stays below getItemCount, which for capped types can be smaller than the list
        // size.
        final SBrandItem item = items.get(position);

        // skipMemoryCache makes each bind load the image again instead of reusing the in-memory
        // copy; a failed load shows the default brand image.
        Glide.with(mContext).load(item.getBrandImgUrl())
                .error(R.drawable.image_benefit_brand_default)
                .skipMemoryCache(true)
                .into(holder.ivBrand);
        // With a search keyword, DisplayUtil draws the name with the keyword highlighted.
        if (TextUtils.isEmpty(mSearchKeyword)) {
            holder.tvBrand.setText(item.getBrandName());
        } else {
            DisplayUtil.setSearchStrColor(mContext, holder.tvBrand, item.getBrandName(), mSearchKeyword);
        }

        switch (brandViewType) {
            case BRAND_VIEWTYPE_HORIZONTAL_USABLE:
                setServiceType(holder, item);
                break;
            case BRAND_VIEWTYPE_HORIZONTAL_FAVORITE:
                // The recommend label shows only in favorite mode for brands whose type is "20".
                if (isFavorite && "20".equals(item.getBrandType())) {//U+멤버션 제휴사
                    holder.tvRecommend.setVisibility(View.VISIBLE);
                } else {//소액결제 제휴사
                    holder.tvRecommend.setVisibility(View.GONE);
                }
                break;
            case BRAND_VIEWTYPE_HORIZONTAL_SEARCH:
                break;
            case BRAND_VIEWTYPE_GRID_TOTAL:
                setServiceType(holder, item);
                break;
        }

        // The listener is read when the row is tapped, so a listener set after binding still
        // receives the click.
        holder.bgBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });

    }

    private void setServiceType(ViewHolder holder, SBrandItem item){
        // An empty service type hides the badge area and centres the name over up to two lines. A
        // set code left-aligns the name on one line: "10" shows the payment icon, "01" the
        // membership icon, and "11" both.
        if(!TextUtils.isEmpty(item.getServiceType())){
            holder.vServiceType.setVisibility(View.VISIBLE);
            holder.tvBrand.setGravity(Gravity.LEFT);
            holder.tvBrand.setMaxLines(1);
            if("10".equals(item.getServiceType())){
                holder.ivPayment.setVisibility(View.VISIBLE);
                holder.ivMembership.setVisibility(View.GONE);
            }else if ("01".equals(item.getServiceType())){
                holder.ivPayment.setVisibility(View.GONE);
                holder.ivMembership.setVisibility(View.VISIBLE);
            }else if("11".equals(item.getServiceType())){
                holder.ivPayment.setVisibility(View.VISIBLE);
                holder.ivMembership.setVisibility(View.VISIBLE);
            }
        }else{
            holder.vServiceType.setVisibility(View.GONE);
            holder.tvBrand.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.tvBrand.setMaxLines(2);
        }
    }


    /**
     * Get item count int.
     *
     * @return the int
     */
    @Override
    public int getItemCount() {
        // Caps the row count by type: with 15 items, the usable type shows 10, the favorite type
        // shows 15 of its 20 limit, and the other types show all.
        if (items == null) {
            return 0;
        }
        switch (brandViewType) {
            case BRAND_VIEWTYPE_HORIZONTAL_USABLE:
                return Math.min(items.size(), 10);
            case BRAND_VIEWTYPE_HORIZONTAL_FAVORITE:
                return Math.min(items.size(), 20);
        }
        return items.size();
    }

    /**
     * The type View holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Bg brand.
         */
        View bgBrand;
        /**
         * The Tv brand.
         */
        TextView tvBrand;
        /**
         * The Iv brand.
         */
        ImageView ivBrand;
        ImageView ivMembership;
        ImageView ivPayment;
        TextView tvRecommend;
        View vServiceType;

        /**
         * Instantiates a new View holder.
         *
         * @param view the view
         */
        public ViewHolder(View view) {
            super(view);
            // Not every field is used by every type: tvRecommend only by the favorite type, and
            // the icons and service-type area only by the usable and total types.
            bgBrand = view.findViewById(R.id.rl_brand_bg);
            tvBrand = view.findViewById(R.id.tv_brand);
            ivBrand = view.findViewById(R.id.iv_brand);
            ivMembership = view.findViewById(R.id.iv_icon_membership);
            ivPayment = view.findViewById(R.id.iv_icon_payment);
            tvRecommend = view.findViewById(R.id.tv_recommend);
            vServiceType = view.findViewById(R.id.v_service_type);
        }
    }

    /**
     * On item click.
     *
     * @param type the type
     * @param item the item
     */
    @Override
    public void onItemClick(int type, Object... item) {


        // The first argument is the SBrandItem sent by the row's click listener.
        SBrandItem brandItem = (SBrandItem) item[0];

        // The affiliate fields hold this brand only for this logging call; setDefaultCommonParam
        // resets them afterwards.
        hashMap.put("affiliate_id",brandItem.getBrandId());
        hashMap.put("affiliate_name",brandItem.getBrandName());
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + brandItem.getBrandName(), "");
        setDefaultCommonParam();

        Intent intent = new Intent(mContext, BrandDetailActivity.class);
        intent.putExtra("key_id", brandItem.getBrandId());
        intent.putExtra("key_title", brandItem.getBrandName());
        intent.putExtra("KEY_thumb_url", brandItem.getBrandImgUrl());
        // An Activity context opens the detail screen for a result with REQUEST_CD_REFRESH, so the
        // caller can refresh on return. Any other context opens it without a result.
        if (mContext instanceof Activity) {
            Activity act = (Activity) mContext;
            act.startActivityForResult(intent, UiConstants.REQUEST_CD_REFRESH);
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Set search list.
     *
     * @param searchKeyword the search keyword
     * @param list          the list
     */
    public void setSearchList(String searchKeyword, List<SBrandItem> list) {
        // Clears the held list in place. The keyword is updated only when a list is given, so a
        // null list empties the rows but keeps the previous keyword.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (list != null) {
            mSearchKeyword = searchKeyword;
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Reset item list.
     *
     * @param list the list
     */
    public void resetItemList(List<SBrandItem> list) {
        // Clears the keyword so names show without highlighting; the list must not be null because
        // it is added directly.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        mSearchKeyword = "";
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Add list.
     *
     * @param list the list
     */
    public void addList(List<SBrandItem> list) {
        // Appends without clearing, for the next page of results; the list must not be null.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clear items.
     */
    public void clearItems() {
        // A null list leaves nothing to clear, so no refresh is sent.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Sets favorite.
     *
     * @param favorite the favorite
     */
    public void setFavorite(boolean favorite) {
        // Takes effect on the next bind, because no refresh is sent here.
        this.isFavorite = favorite;
    }
}
