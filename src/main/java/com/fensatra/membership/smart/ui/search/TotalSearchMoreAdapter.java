/*
 * Shows the full result list for one category of a total search (brands, discount coupons, product
 * exchange coupons, notices or FAQs), picked once by the item type code given to the constructor.
 * The type code fixes the row layout, the cast used to bind each item and the span width in a
 * 12-column grid, so every row in one adapter is the same kind. Each bind method fills its holder
 * and sets a click handler. The handler forwards the item with the type code to the listener and
 * sends a click event built on one analytics map that the adapter shares across all clicks.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.text.TextUtils;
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
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.SNoticeItem;
import com.fensatra.membership.smart.network.data.VGQ09Data;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TotalSearchMoreAdapter extends RecyclerView.Adapter<TotalSearchMoreAdapter.SearchMoreViewHolder> {

    /**
     * Used for inflating rows, loading images, reading strings and getting the analytics instance.
     */
    private Context mContext;
    /**
     * Holds items of the class that the current type code expects; a mismatched element fails with
     * ClassCastException in onBindViewHolder.
     */
    private List<Object>  mList;

    /**
     * May be null; every click handler checks it, and when it is null a click does nothing,
     * including the analytics calls.
     */
    private OnActionItemListener mListener;

    /**
     * Category code that drives layout, binding and span size; values other than 1280, 2304, 1536,
     * 4096 and 4352 make view creation and binding throw.
     */
    private int mSearchItemType;

    /**
     * Search keyword that bindNotice and bindFaq highlight inside titles.
     */
    private String mKeyword;

    /**
     * Analytics parameters shared by every click handler. Each click overwrites some keys, but
     * nothing removes keys. A key set by one click, such as affiliate_id from a brand or
     * content_type from a store coupon, therefore stays in the map for any later click.
     */
    private HashMap hashMap = new HashMap();

    public TotalSearchMoreAdapter(Context context, OnActionItemListener listener
            , int searchItemType, String keyword) {
        mContext = context;
        mListener = listener;
        mSearchItemType = searchItemType;
        mKeyword = keyword;
        mList = new ArrayList<>();
        // Seeds the analytics map with the first two content group levels before any click can add
        // more.
        setDefaultCommonParam();
    }

    private void setDefaultCommonParam(){
        // Sets the no-argument common parameters first, then applies the map carrying level 1 and
        // 2.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("content_group_level_1", "검색");
        hashMap.put("content_group_level_2", "검색|검색 결과");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Ignores viewType and switches on the adapter-wide type code, because one adapter never mixes
     * categories. Notices and FAQs inflate the same row layout but use different holder classes.
     */
    @Override
    public SearchMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchMoreViewHolder viewHolder = null;
        switch (mSearchItemType) {
            case 1280: // 브랜드
                viewHolder = new BrandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_search_brand_item_more, parent, false));
                break;
            case 2304: // 할인 쿠폰
                viewHolder = new CouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_search_coupon_item_more, parent, false));
                break;
            case 1536: // 상품 교환 쿠폰
                viewHolder = new StoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_coupon_shop_search_more, parent, false));
                break;
            case 4096: // 공지사항
                viewHolder = new NoticeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_search_notice_item, parent, false));
                break;
            case 4352: // 자주하는 질문
                viewHolder = new FaqViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_search_notice_item, parent, false));
                break;

            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
        return viewHolder;
    }

    /**
     * The holder cast matches what onCreateViewHolder built for the same type code, so the holder
     * and item casts line up only while mList holds that category's item class.
     */
    @Override
    public void onBindViewHolder(SearchMoreViewHolder holder, int position) {

        switch (mSearchItemType) {
            case 1280:
                bindBrand((BrandViewHolder)holder, (SBrandItem)mList.get(position));
                break;
            case 2304:
                bindCoupon((CouponViewHolder)holder, (VSQ01Data.SearchCouponList.Item)mList.get(position));
                break;
            case 1536:
                bindStore((StoreViewHolder)holder, (VSQ01Data.SearchStoreCouponList.Item)mList.get(position));
                break;
            case 4096:
                bindNotice((NoticeViewHolder)holder, (SNoticeItem)mList.get(position));
                break;
            case 4352:
                bindFaq((FaqViewHolder)holder, (VGQ09Data.Item)mList.get(position));
                break;

            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    public int getItemCount() {
        // mList is created in the constructor, so the null branch only guards against a null list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces whatever layout manager the RecyclerView had, so the span rules below always apply
     * when the adapter is attached.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 12칸 그리드에서 검색 항목 종류별로 span 크기를 지정한다.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 12));
        ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Span sizes out of 12 columns: brands take 4, giving 3 per row; discount coupons
                // take 6, giving 2 per row; everything else takes the full width of 12.
                int result = 12;
                switch (mSearchItemType) {
                    case 1280:
                        result = 4;
                        break;
                    case 2304:
                        result = 6;
                        break;
                    case 1536:
                    case 4096:
                    case 4352:
                    default:
                        result = 12;
                        break;
                }

                return result;
            }
        });
    }

    public int getItemType() {
        return mSearchItemType;
    }

    /**
     * Replaces the contents; the refresh happens inside addData.
     */
    public void setData(List<?> list) {
        mList.clear();
        addData(list);
    }

    /**
     * Appends and then refreshes the whole list with notifyDataSetChanged, so even an append
     * rebinds every visible row. A null list makes addAll throw.
     */
    @SuppressWarnings("unchecked")
    public void addData(List<?> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView, so rows on screen stay until the next
     * setData or addData.
     */
    public void clear() {
        mList.clear();
    }

    class BrandViewHolder extends SearchMoreViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_desc;

        public BrandViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
    /**
     * Fills a brand tile with name, reward text and logo, falling back to the default brand image
     * when the load fails.
     */
    private void bindBrand(BrandViewHolder holder, final SBrandItem dataInfo) {

        holder.tv_title.setText(dataInfo.getBrandName());
        holder.tv_desc.setText(dataInfo.getRewardContent());
        Glide.with(mContext).load(dataInfo.getBrandImgUrl()).error(R.drawable.image_benefit_brand_default).into(holder.iv_icon);

        // Calls the listener first, then adds brand id and name to the shared map and logs the
        // click with the brand name as content label.
        holder.itemView.setOnClickListener( view -> {
            if(mListener != null) {
                mListener.onItemClick(mSearchItemType, dataInfo);
                hashMap.put("screen_info", "이용 가능한 매장");
                hashMap.put("content_group", "검색|검색 결과|이용 가능한 매장 더보기");
                hashMap.put("content_group_level_3", "검색|검색 결과|이용 가능한 매장 더보기");
                hashMap.put("content_group_level_4", "검색|검색 결과|이용 가능한 매장 더보기");
                hashMap.put("content_group_level_5", "검색|검색 결과|이용 가능한 매장 더보기");
                hashMap.put("affiliate_id", dataInfo.getBrandId());
                hashMap.put("affiliate_name", dataInfo.getBrandName());

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "",  "컨텐츠 : "+dataInfo.getBrandName(), "");
            }
        });
    }


    class CouponViewHolder extends SearchMoreViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_desc;

        public CouponViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
    /**
     * Fills a discount coupon tile with content name, place of use and image, falling back to the
     * default coupon image on error.
     */
    private void bindCoupon(CouponViewHolder holder, final VSQ01Data.SearchCouponList.Item dataInfo) {

        holder.tv_title.setText(dataInfo.getContentName());
        holder.tv_desc.setText(dataInfo.getUsePlaceName());
        Glide.with(mContext).load(dataInfo.getImageUrl()).error(R.drawable.img_default_coupon).into(holder.iv_icon);

        // Same order as brands: listener first, then analytics. No item-specific keys are added to
        // the map here.
        holder.itemView.setOnClickListener( view -> {
            if(mListener != null) {
                mListener.onItemClick(mSearchItemType, dataInfo);
                hashMap.put("screen_info", "할인 쿠폰");
                hashMap.put("content_group", "검색|검색 결과|할인 쿠폰 더보기");
                hashMap.put("content_group_level_3", "검색|검색 결과|할인 쿠폰 더보기");
                hashMap.put("content_group_level_4", "검색|검색 결과|할인 쿠폰 더보기");
                hashMap.put("content_group_level_5", "검색|검색 결과|할인 쿠폰 더보기");

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : "+dataInfo.getContentName(), "");

            }
        });
    }

    class StoreViewHolder extends SearchMoreViewHolder {
        private ImageView mThumbnail;
        private TextView mCouponName;
        private RelativeLayout mOriginalPricePanel;
        private TextView mOriginalPrice;
        private TextView mUmembership_discount_yn;
        private TextView mGoodsPrice;

        public StoreViewHolder(View itemView) {
            super(itemView);
            mThumbnail = (ImageView)itemView.findViewById(R.id.iv_thumbnail);
            mCouponName = (TextView)itemView.findViewById(R.id.tv_coupon_name);
            mOriginalPricePanel = (RelativeLayout)itemView.findViewById(R.id.rl_original_price);
            mOriginalPrice = (TextView)itemView.findViewById(R.id.tv_original_price);
            mUmembership_discount_yn = (TextView)itemView.findViewById(R.id.tv_umembership_discount_yn);
            mGoodsPrice = (TextView)itemView.findViewById(R.id.tv_goods_price);
        }
    }
    /**
     * Binds one product exchange coupon row, switching the price display on the member discount
     * flag.
     */
    private void bindStore(StoreViewHolder holder, final VSQ01Data.SearchStoreCouponList.Item dataInfo) {


        Glide.with(mContext).load(dataInfo.getImageUrl()).error(R.drawable.ic_default_thumbnail_store).into(holder.mThumbnail);

        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        holder.mCouponName.setText(dataInfo.getContentName()+"");
        // With flag "Y", the row shows the original price panel and badge, and the large price
        // shows the discount price. Any other value, null included, hides both and shows the
        // regular price. Both branches set visibility, because recycled holders keep the state of
        // the previous item.
        if (TextUtils.equals("Y", dataInfo.getUm_yn())) {
            //U+멤버십 할인 표시 및 상태 true
            holder.mOriginalPricePanel.setVisibility(View.VISIBLE);
            holder.mOriginalPrice.setText(Utility.stringToComma(dataInfo.getPrice())+ mContext.getString(R.string.won_text));
            holder.mUmembership_discount_yn.setVisibility(View.VISIBLE);
            holder.mGoodsPrice.setText(Utility.stringToComma(dataInfo.getDiscountPrice()) + mContext.getString(R.string.won_text));
        } else {
            //U+멤버십 할인 표시 및 상태 false 및 원가 미표시
            holder.mOriginalPricePanel.setVisibility(View.GONE);
            holder.mUmembership_discount_yn.setVisibility(View.GONE);
            holder.mGoodsPrice.setText(Utility.stringToComma(dataInfo.getPrice())+ mContext.getString(R.string.won_text));
        }

        // Unlike brands and coupons, this handler does all analytics before calling the listener.
        holder.itemView.setOnClickListener( view -> {
            if(mListener != null) {
                double price = 0.00;
                double discountPrice = 0.00;

                // Null or empty price strings count as 0; other strings go through Double.valueOf,
                // so a non-numeric value throws NumberFormatException inside the click.
                discountPrice = (dataInfo.getDiscountPrice() == null || dataInfo.getDiscountPrice().equals("")) ? 0.00 : Double.valueOf(dataInfo.getDiscountPrice());
                price = (dataInfo.getPrice() == null || dataInfo.getPrice().equals("")) ? 0.00 : Double.valueOf(dataInfo.getPrice());

                // The value passed before "KRW" is price minus discountPrice. For example, price
                // "10000" and discountPrice "3000" give 7000.0, and 10000.0 is passed later as the
                // second price with a quantity of 1.
                SelectProductItemVO vo = new SelectProductItemVO(dataInfo.getContentId(), dataInfo.getContentName(), ""
                        , "KRW", price - discountPrice, "", "", "", "", "", ""
                        , "", price, 1L, "", "", 0L);

                hashMap.put("screen_info", "상품 교환 쿠폰");
                hashMap.put("content_group", "검색|검색 결과|상품 교환 쿠폰 더보기");
                hashMap.put("content_group_level_3", "검색|검색 결과|상품 교환 쿠폰 더보기");
                hashMap.put("content_group_level_4", "검색|검색 결과|상품 교환 쿠폰 더보기");
                hashMap.put("content_group_level_5", "검색|검색 결과|상품 교환 쿠폰 더보기");
                hashMap.put("content_type", "제품 상세");
                // Pushes the updated map as common parameters before sending the click,
                // select-item and content-click events, so those events see the store coupon keys.
                UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, dataInfo.getContentName(), "컨텐츠 : " + dataInfo.getContentName(), "");
                UGoogleAnalytics.with(mContext).setSelectItem(dataInfo.getContentName(), "쿠폰상점", vo);
                UGoogleAnalytics.with(mContext).setContentsClick(dataInfo.getContentName(),dataInfo.getContentName(),dataInfo.getContentName(),"쿠폰상점");


                mListener.onItemClick(mSearchItemType, dataInfo);
            }
        });
    }


    class NoticeViewHolder extends SearchMoreViewHolder {
        private TextView tv_title;
        private TextView tv_period;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_period = (TextView) itemView.findViewById(R.id.tv_period);
        }
    }
    /**
     * Binds a notice row: a title with the keyword highlighted, and a date reformatted for
     * display.
     */
    private void bindNotice(NoticeViewHolder holder, final SNoticeItem dataInfo) {

        // 제목에 검색 키워드가 있을 경우 검색 키워드 컬러 처리
        DisplayUtil.setSearchStrColor(mContext, holder.tv_title, dataInfo.getTitle(), mKeyword);

        String tempDate = "";
        try {
            // Parses a 12-digit yyyyMMddHHmm value and formats it as yyyy.MM.dd HH:mm, with dots
            // and a colon added. A new formatter is built on each bind, since SimpleDateFormat
            // keeps mutable state.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm",   Locale.KOREA );
            Date sDate = formatter.parse(dataInfo.getDate());

            formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA);
            tempDate= formatter.format(sDate);
        } catch (ParseException e) {
            // When parsing fails, the text is rebuilt by slicing the raw string at fixed
            // positions. A null date or a string shorter than 14 characters makes this throw
            // instead.
            tempDate = dataInfo.getDate().substring(0, 4) + "." + dataInfo.getDate().substring(4, 6) + "." + dataInfo.getDate().substring(6, 8)
                    + " " + dataInfo.getDate().substring(10, 12) + ":" + dataInfo.getDate().substring(12, 14);
        }
        holder.tv_period.setText(tempDate);

        // Logs with the notice title as content label, then calls the listener.
        holder.itemView.setOnClickListener( view -> {
            if(mListener != null){
                hashMap.put("screen_info", "공지사항");
                hashMap.put("content_group", "검색|검색 결과|공지사항 더보기");
                hashMap.put("content_group_level_3", "검색|검색 결과|공지사항 더보기");
                hashMap.put("content_group_level_4", "검색|검색 결과|공지사항 더보기");
                hashMap.put("content_group_level_5", "검색|검색 결과|공지사항 더보기");

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : " + dataInfo.getTitle(), "");

                mListener.onItemClick(mSearchItemType, dataInfo);
            }
        });
    }

    class FaqViewHolder extends SearchMoreViewHolder {
        private TextView tv_title;
        private TextView tv_period;

        public FaqViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_period = (TextView) itemView.findViewById(R.id.tv_period);
        }
    }
    /**
     * Binds an FAQ row using the same row layout as notices. The date is shown exactly as
     * received, without reformatting.
     */
    private void bindFaq(FaqViewHolder holder, final VGQ09Data.Item dataInfo) {

        // 제목에 검색 키워드가 있을 경우 검색 키워드 컬러 처리
        DisplayUtil.setSearchStrColor(mContext, holder.tv_title, dataInfo.getTitle(), mKeyword);

        holder.tv_period.setText(dataInfo.getDate());

        // Same order as notices: analytics first, then the listener.
        holder.itemView.setOnClickListener( view -> {
            if(mListener != null){
                hashMap.put("screen_info", "자주하는 질문");
                hashMap.put("content_group", "검색|검색 결과|자주하는 질문 더보기");
                hashMap.put("content_group_level_3", "검색|검색 결과|자주하는 질문 더보기");
                hashMap.put("content_group_level_4", "검색|검색 결과|자주하는 질문 더보기");
                hashMap.put("content_group_level_5", "검색|검색 결과|자주하는 질문 더보기");

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : " + dataInfo.getTitle(), "");
                mListener.onItemClick(mSearchItemType, dataInfo);
            }
        });
    }

    /**
     * Common base type, so one adapter can create any of the five row holders.
     */
    public class SearchMoreViewHolder extends RecyclerView.ViewHolder {
        public SearchMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
