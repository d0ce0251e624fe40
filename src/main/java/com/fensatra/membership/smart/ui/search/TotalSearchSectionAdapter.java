/*
 * Shows search results as titled sections of rows or grid cells in a RecyclerView, drawing each
 * child from a different result item class depending on the section's item type. setSearchList or
 * notifySearchData stores the keyword and refreshes everything, and the binders highlight that
 * keyword in the shown names. The item type decides which layout and holder
 * onCreateChildViewHolder builds, which binder onBindChildViewHolder calls, and how many of the 12
 * grid columns the cell takes. Child taps and the header's more button are forwarded to an
 * OnActionItemListener. In more mode every section header is collapsed, so only the children show.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.ui.custom.DecorationTotalSearchGrid;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.listener.OnGroupItemClickListener;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.List;

/**
 * The adapter is also its own group click listener, registered in the constructor, so child taps
 * reach onChildClick here.
 */
public class TotalSearchSectionAdapter extends SectionListAdapter<TotalSearchSectionAdapter.SearchSectionViewHolder, ChildViewHolder> implements OnGroupItemClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * When true, section headers are collapsed to zero size in both create and bind, so the list
     * shows children only.
     */
    private boolean mMoreType;

    /**
     * Read at bind time by every binder for highlighting, so changing it has no visible effect
     * until the rows are rebound.
     */
    private String mSearchKeyword;
    /**
     * May stay null; both click paths check for null and then do nothing.
     */
    private OnActionItemListener mListner;

    public TotalSearchSectionAdapter(Context context, List<Section> sectionList) {
        this(context, sectionList, false);
    }


    public TotalSearchSectionAdapter(Context context, List<Section> sectionList, boolean moreType) {
        super(sectionList);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMoreType = moreType;
        // Must run after super(sectionList) because it is a call on the base adapter.
        setOnItemClickListener(this);
    }

    //멤버십 전용
    class SearchItemMembershipViewHolder extends ChildViewHolder {

        /**
         * Holders are recycled, so the binder sets the divider visibility in both branches every
         * time.
         */
        private ImageView iv_logo;
        private TextView tv_title;
        private View v_divider;

        public SearchItemMembershipViewHolder(View itemView) {
            super(itemView);

            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            v_divider = itemView.findViewById(R.id.v_divider);
        }
    }


    //쿠폰전용
    class SearchItemCouponViewHolder extends ChildViewHolder {

        private ImageView iv_logo;
        private TextView tv_store_name;
        private TextView tv_title;
        private TextView tv_date;
        private View v_divider;

        public SearchItemCouponViewHolder(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_coupon_thumbnail);
            tv_store_name = (TextView)itemView.findViewById(R.id.tv_coupon_row_store_name);
            tv_title = (TextView)itemView.findViewById(R.id.tv_coupon_row_subject);
            tv_date = (TextView)itemView.findViewById(R.id.tv_coupon_row_date);
            v_divider = itemView.findViewById(R.id.v_row_divider);

            //무조건 NEW 숨김
            itemView.findViewById(R.id.rl_down).setVisibility(View.GONE);

        }
    }



    //브랜드 (그리드) 전용
    class SearchItemBrandGridViewHolder extends ChildViewHolder {

        private ImageView iv_brand;
        private TextView tv_brand;

        public SearchItemBrandGridViewHolder(View itemView) {
            super(itemView);
            iv_brand = (ImageView) itemView.findViewById(R.id.iv_brand);
            tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);

        }
    }

    //쇼핑 전용
    class SearchItemShopViewHolder extends ChildViewHolder {

        private ImageView iv_logo;
        private TextView tv_store_name;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_discount_price;
        private TextView tv_Umembership_discount_yn;

        public SearchItemShopViewHolder(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_goods);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_original_price);
            tv_discount_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tv_Umembership_discount_yn = (TextView) itemView.findViewById(R.id.tv_umembership_discount_yn);

            //원래 가격 취소선, 추천 순위 숨김 처리
            tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemView.findViewById(R.id.tv_ranking).setVisibility(View.GONE);

        }
    }


    class SearchItemBrandMore extends ChildViewHolder {

        View bgBrand;
        TextView tvBrand;
        ImageView ivBrand;
        View vServiceType;

        public SearchItemBrandMore(View itemView) {
            super(itemView);
            bgBrand = itemView.findViewById(R.id.rl_brand_bg);
            tvBrand = (TextView) itemView.findViewById(R.id.tv_brand);
            ivBrand = (ImageView) itemView.findViewById(R.id.iv_brand);
            vServiceType = itemView.findViewById(R.id.v_service_type);
            //브랜드와 쇼핑 차이점 숨김 .
            vServiceType.setVisibility(View.GONE);

            //위치 및 최대 라인 수 변경
            tvBrand.setGravity(Gravity.CENTER_HORIZONTAL);
            tvBrand.setMaxLines(2);

        }
    }
    class SearchItemShopMoreViewHolder extends ChildViewHolder {

        private ImageView mThumbnail;
        private TextView mCouponName;
        private TextView mOriginalPrice;
        private TextView mGoodsPrice;
        private TextView mUmembership_discount_yn;
        private RelativeLayout mOriginalPricePanel;


        public SearchItemShopMoreViewHolder(View itemView) {
            super(itemView);
            mThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            mCouponName = itemView.findViewById(R.id.tv_coupon_name);
            mOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            mGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            mUmembership_discount_yn = itemView.findViewById(R.id.tv_umembership_discount_yn);
            mOriginalPricePanel = itemView.findViewById(R.id.rl_original_price);
        }
    }

    class SearchSectionViewHolder extends SectionViewHolder {
        private View main_panel;
        private TextView tv_title;
        private TextView tv_cnt;
        private ImageView btn_more;

        public SearchSectionViewHolder(View itemView) {
            super(itemView);
            main_panel = itemView.findViewById(R.id.main_panel);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_cnt = (TextView)itemView.findViewById(R.id.tv_total_cnt);
            btn_more = (ImageView) itemView.findViewById(R.id.btn_more);
        }

        /**
         * 서치페이지 에서 보여줄 sectionView 설정
         * @param isVisible 보여지면 true
         */
        public void setVisibility(boolean isVisible) {
            // The cast holds because the row is inflated with the RecyclerView as parent, which
            // gives it RecyclerView layout params even before it is attached.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            if (isVisible) {
                // Restores the sizes that hiding zeroed, because a recycled header may have been
                // collapsed earlier.
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;

                itemView.setVisibility(View.VISIBLE);
                main_panel.setVisibility(View.VISIBLE);

            } else {
                itemView.setVisibility(View.GONE);
                main_panel.setVisibility(View.GONE);
                // Zeroing the size, and not just setting GONE, makes the header row take no space
                // in the list.
                param.height = 0;
                param.width = 0;
            }
            // Reassigning the params asks for a new layout so the changed size is applied.
            itemView.setLayoutParams(param);
        }
    }

    private void bindMembership(SearchItemMembershipViewHolder membershipViewHolder, VSQ01Data.SearchMemberList.Item memberItem, Section section, int childPos) {

        DisplayUtil.setSearchStrColor(mContext, membershipViewHolder.tv_title, memberItem.getContentName(), mSearchKeyword );
        Glide.with(mContext).load(memberItem.getImageUrl()).error(R.drawable.img_default_membership).into(membershipViewHolder.iv_logo);

        //마지막 항목은 구분선 숨김
        if (childPos == section.getChildCount() - 1) {
            membershipViewHolder.v_divider.setVisibility(View.GONE);
        } else {
            membershipViewHolder.v_divider.setVisibility(View.VISIBLE);
        }

    }


    private void bindCoupon(SearchItemCouponViewHolder couponViewHolder, VSQ01Data.SearchCouponList.Item item, Section section, int childPos) {

        couponViewHolder.tv_store_name.setText(item.getUsePlaceName());
        DisplayUtil.setSearchStrColor(mContext, couponViewHolder.tv_title, item.getContentName(), mSearchKeyword);
        // Shows the two converted dates as a range such as "start ~ end"; see convertDate.
        couponViewHolder.tv_date.setText(convertDate(item.getStartDate(), item.getEndDate()));
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.img_default_coupon).into(couponViewHolder.iv_logo);

        //마지막 항목은 구분선 숨김
        if (childPos == section.getChildCount() - 1) {
            couponViewHolder.v_divider.setVisibility(View.GONE);
        } else {
            couponViewHolder.v_divider.setVisibility(View.VISIBLE);
        }

    }


    private void bindBrand(SearchItemBrandGridViewHolder brandGridViewHolder, SBrandItem brand, Section section, int childPos) {

        // setSearchStrColor is then given the same brand name and the current keyword for the same
        // TextView.
        brandGridViewHolder.tv_brand.setText(brand.getBrandName());
        DisplayUtil.setSearchStrColor(mContext, brandGridViewHolder.tv_brand, brand.getBrandName(), mSearchKeyword );
        Glide.with(mContext).load(brand.getBrandImgUrl()).error(R.drawable.image_benefit_brand_default).into(brandGridViewHolder.iv_brand);
    }

    private void bindBrandMore(SearchItemBrandMore brandGridViewHolder, SBrandItem brand, Section section, int childPos) {

        brandGridViewHolder.tvBrand.setText(brand.getBrandName());
        DisplayUtil.setSearchStrColor(mContext, brandGridViewHolder.tvBrand, brand.getBrandName(), mSearchKeyword );
        Glide.with(mContext).load(brand.getBrandImgUrl()).error(R.drawable.image_benefit_brand_default).into(brandGridViewHolder.ivBrand);
    }



    /**
     * orgPos and childPos are accepted but not read here.
     */
    private void bindStore(SearchItemShopViewHolder shopViewHolder, VSQ01Data.SearchStoreCouponList.Item goods, int orgPos, int childPos) {

        shopViewHolder.tv_store_name.setText(goods.getUsePlaceName());
        DisplayUtil.setSearchStrColor(mContext, shopViewHolder.tv_name, goods.getContentName(),mSearchKeyword);

        // Only the exact string "Y" counts; null or any other value takes the plain-price branch.
        if (TextUtils.equals("Y", goods.getUm_yn())) {
            // For "Y" items the price field holds the pre-discount amount, shown struck through,
            // and the discount amount goes in the main price slot.
            shopViewHolder.tv_price.setVisibility(View.VISIBLE);
            shopViewHolder.tv_price.setText(Utility.stringToComma(goods.getPrice()) + mContext.getString(R.string.won_text));
            shopViewHolder.tv_Umembership_discount_yn.setVisibility(View.VISIBLE);
            shopViewHolder.tv_discount_price.setText(Utility.stringToComma(goods.getDiscountPrice()) + mContext.getString(R.string.won_text));

        } else {
            shopViewHolder.tv_price.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the badge's space, so the layout stays the same
            // whether or not an item is discounted.
            shopViewHolder.tv_Umembership_discount_yn.setVisibility(View.INVISIBLE);
            // Without a discount the plain price fills the main price slot and the struck-through
            // field is hidden.
            shopViewHolder.tv_discount_price.setText(Utility.stringToComma(goods.getPrice()) + mContext.getString(R.string.won_text));

        }
        // Falls back to the default product image when the load fails.
        Glide.with(mContext).load(goods.getImageUrl()).error(R.drawable.img_default_product).into(shopViewHolder.iv_logo);

    }

    private void bindStoreMore(SearchItemShopMoreViewHolder shopViewHolder, VSQ01Data.SearchStoreCouponList.Item goods, int orgPos, int childPos) {


        Glide.with(mContext).load(goods.getImageUrl()).error(R.drawable.img_default_product).into(shopViewHolder.mThumbnail);
        DisplayUtil.setSearchStrColor(mContext, shopViewHolder.mCouponName, goods.getContentName(), mSearchKeyword);
        // Same price rule as bindStore, but the whole original-price panel is shown or hidden
        // instead of a single TextView.
        if (TextUtils.equals("Y", goods.getUm_yn())) {
            shopViewHolder.mOriginalPricePanel.setVisibility(View.VISIBLE);
            shopViewHolder.mOriginalPrice.setText(Utility.stringToComma(goods.getPrice()) + mContext.getString(R.string.won_text));
            shopViewHolder.mUmembership_discount_yn.setVisibility(View.VISIBLE);
            shopViewHolder.mGoodsPrice.setText(Utility.stringToComma(goods.getDiscountPrice()) + mContext.getString(R.string.won_text));

        }else{
            shopViewHolder.mOriginalPricePanel.setVisibility(View.GONE);
            shopViewHolder.mUmembership_discount_yn.setVisibility(View.INVISIBLE);
            shopViewHolder.mGoodsPrice.setText(Utility.stringToComma(goods.getPrice()) + mContext.getString(R.string.won_text));
        }
    }

    /**
     * Each end is first converted by TimeUtility.convertToDateYYYYMMDD, then joined with " ~ "
     * between them.
     */
    private String convertDate(String String_FromDate, String String_toDate) {

        String fromDate = TimeUtility.convertToDateYYYYMMDD(String_FromDate);
        String toDate = TimeUtility.convertToDateYYYYMMDD(String_toDate);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fromDate);
        stringBuilder.append(" ");
        stringBuilder.append("~");
        stringBuilder.append(" ");
        stringBuilder.append(toDate);

        String temp = stringBuilder.toString();
        stringBuilder.setLength(0); // 교체 전 데이터 제거.
        stringBuilder.trimToSize(); //용량
        return temp;

    }

    //서치 키워드 값 넘겨준다
    public void notifySearchData(String keyword) {
        mSearchKeyword = keyword;
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Replaces whatever layout manager the RecyclerView had with a 12-column grid, so a cell's
        // width is its span size divided by 12.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 12));
        ((GridLayoutManager) recyclerView.getLayoutManager())
                .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        // Header view types (0 to 3 as returned by getViewType) always span the
                        // full width of 12.
                        final int viewType = getViewType(getItemViewType(position));
                        switch (viewType) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                return 12;
                            default:
                                final int type = getItemType(getItemViewType(position));
                                switch (type) {

                                    // 512 cells take 3 of 12 columns, which gives four per row.
                                    case 512:
                                        return 3;


                                    // 1024 and 1280 cells take 4 of 12 columns, three per row;
                                    // every other child type, such as 256, 768 or 1536, falls to
                                    // the default and spans the full 12.
                                    case 1024:
                                    case 1280:
                                        return 4;
                                    default:
                                        return 12;
                                }
                        }
                    }
                });

        // Each decoration handles one item type, matching the three grid types that the span
        // lookup makes narrower than full width; the two dimensions passed are two pixel sizes
        // read from resources.
        recyclerView.addItemDecoration(new DecorationTotalSearchGrid(512, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_77dp), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_10dp)));
        //최신 혜택,쇼핑
        recyclerView.addItemDecoration(new DecorationTotalSearchGrid(1024, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_101dp), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp)));
        //브랜드
        recyclerView.addItemDecoration(new DecorationTotalSearchGrid(1280,
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen_108dp), mContext.getResources().getDimensionPixelSize(R.dimen.dimen_7dp)));

    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        // The child holder is chosen by the item type taken from the view type, and it has to
        // match the type onBindChildViewHolder reads from the section, or the casts there fail.
        final int type = getItemType(viewType);

       switch (type){
           case 256:{
               View view = mInflater.inflate(R.layout.row_membership_card_normal, parent, false);
               return new SearchItemMembershipViewHolder(view);
           }

           case 768:
              {
               View view = mInflater.inflate(R.layout.row_coupon_row_type2, parent, false);
               return new SearchItemCouponViewHolder(view);
           }
           case 512:{
               View view = mInflater.inflate(R.layout.row_search_horizontal_brand, parent, false);
               return new SearchItemBrandGridViewHolder(view);
           }

           case 1024: {
               View view = mInflater.inflate(R.layout.row_brand_goods, parent, false);
               return new SearchItemShopViewHolder(view);
           }

           case 1280:
           {
               View view = mInflater.inflate(R.layout.row_brand_gird, parent, false);
               return new SearchItemBrandMore(view);
           }

           case 1536:
        {
            View view = mInflater.inflate(R.layout.row_coupon_shop_search_more, parent, false);
               return new SearchItemShopMoreViewHolder(view);
           }
       }
        // Any item type without a case here gets an exception instead of a holder.
        throw new IllegalArgumentException("viewType is not valid");
    }


    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int originalPos, Section section, int childIndex) {
        // The type comes from the section rather than from the holder, so every child of a section
        // is bound by the same binder.
        final int type = getItemType(section.getSectionType());
        switch (type) {
            case 256:
                // The raw child object is cast to the class expected for this type; a section
                // holding other objects would throw ClassCastException.
                VSQ01Data.SearchMemberList.Item memberData = (VSQ01Data.SearchMemberList.Item)section.getChild().get(childIndex);
                bindMembership((SearchItemMembershipViewHolder)holder, memberData, section, childIndex);
                break;

            case 768:
                //-- 쿠폰 내부 섹션
                VSQ01Data.SearchCouponList.Item couponData = (VSQ01Data.SearchCouponList.Item)section.getChild().get(childIndex);
                bindCoupon((SearchItemCouponViewHolder)holder, couponData, section, childIndex);
                break;

            case 512:
                //-- 브랜드 hor 리스트 섹션
                SBrandItem brand = (SBrandItem)section.getChild().get(childIndex);
                bindBrand((SearchItemBrandGridViewHolder)holder,brand, section, childIndex);
                break;

            case 1024:
                //-- 혜택 리스트
                VSQ01Data.SearchStoreCouponList.Item goodsData = (VSQ01Data.SearchStoreCouponList.Item)section.getChild().get(childIndex);
                bindStore((SearchItemShopViewHolder)holder, goodsData, originalPos, childIndex);
                break;

            case 1280:
                SBrandItem lastBrand = (SBrandItem)section.getChild().get(childIndex);
                bindBrandMore((SearchItemBrandMore)holder,lastBrand, section, childIndex);
                break;

            case 1536:
                VSQ01Data.SearchStoreCouponList.Item moreGoods = (VSQ01Data.SearchStoreCouponList.Item)section.getChild().get(childIndex);
                bindStoreMore((SearchItemShopMoreViewHolder)holder, moreGoods, originalPos, childIndex);
                break;

        }
    }

    @Override
    public SearchSectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_total_search_section, parent, false);
        SearchSectionViewHolder holder = new SearchSectionViewHolder(view);
        // Collapsing here as well as in bind keeps a newly created header from taking space before
        // it is bound.
        if (mMoreType) holder.setVisibility(false);
        return holder;
    }

    @Override
    public void onBindSectionViewHolder(SearchSectionViewHolder holder, int originalPos, Section section) {
        if (mMoreType) {
             //더보기화면에서 숨김 처리
            holder.setVisibility(false);
            return;
        }

        // In normal mode every section passed in must be a SearchSection, or this cast throws.
        final SearchSection searchSection = (SearchSection) section;
        final int visibleCnt = searchSection.getMaxVisibleCnt();
        // The total count arrives as a String and is parsed; a non-numeric value throws
        // NumberFormatException.
        final int totalCnt = Integer.parseInt(searchSection.getTotalCnt()) ;
        holder.tv_title.setText(searchSection.getTitle());
        // The total is shown as received, even when fewer children are displayed.
        holder.tv_cnt.setText(searchSection.getTotalCnt());

        // Example: 4 visible out of a total of 10 shows the more button; 10 out of 10 hides it.
        if (visibleCnt < totalCnt) { //더보여 줄때
            holder.btn_more.setVisibility(View.VISIBLE);
            // Read now so the click listener reports this section's item type, even after the
            // holder is later rebound.
            final int itemType = getItemType(section.getSectionType());
            holder.btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a listener set after binding still receives the
                    // click.
                    if (mListner == null) return;
                    mListner.onItemClick(OnActionItemListener.ACTION_MORE, itemType);
                }
            });

        } else {//더보여 줄 것 없을때
            holder.btn_more.setVisibility(View.GONE);

        }
    }

    /**
     * Header taps are ignored; the only header action is the more button's own listener.
     */
    @Override
    public void onSectionClick(int originalPos, int sectionIndex) {

    }

    @Override
    public void onChildClick(int originalPos, int sectionIndex, int childIndex) {

        // The log line is written before the null check, so taps are logged even with no listener
        // set.
        ULog.debug("onChildClick () originalPos = " + originalPos + " , sectionIndex = " + sectionIndex + " , childIndex = " + childIndex);
        final Section section = getSection(sectionIndex);
        if (mListner == null) return;
        // The listener gets the item type and the raw child object, and it has to cast the object
        // according to that type.
        mListner.onItemClick(getItemType(section.getSectionType()), section.getChild().get(childIndex));

    }


    public void setActionItemListener(OnActionItemListener listner) {
        this.mListner = listner;
    }

    public void setSearchList(String searchString, List<Section> list) {
        mSearchKeyword = searchString;
        // A null list clears all sections, while a non-null one replaces them through
        // refreshAllData.
        if (list == null) {
            groupListControl.clear();
        } else {
            groupListControl.refreshAllData(list);
        }
        // The keyword is stored before this refresh so the rebound rows use the new highlighting.
        notifyDataSetChanged();
    }


}
