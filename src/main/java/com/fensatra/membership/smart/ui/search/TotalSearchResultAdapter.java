/*
 * Shows one kind of search result (brand, coupon, store product, notice or FAQ) in a RecyclerView
 * and sends row clicks both to Google Analytics and to the OnActionItemListener. The mode passed
 * to the constructor picks one layout and holder for every row, and onBindViewHolder casts each
 * list item to the matching data class before calling one of the bind methods. All click handlers
 * write into one shared analytics map before logging. FAQ rows keep their expanded state in a set
 * of positions. Together with pushFaqDescription, they ask the listener to load a description and
 * then show that row expanded.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.analytics.data.SelectProductItemVO;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TotalSearchResultAdapter extends RecyclerView.Adapter<TotalSearchResultAdapter.ResultViewHolder> {

    private List<Object> mList;
    /**
     * Fixed for the adapter's lifetime; must equal one of the five codes handled in
     * onCreateViewHolder and onBindViewHolder, or both throw IllegalArgumentException.
     */
    private int mSearchItemType;
    private OnActionItemListener mListener;
    private String mSearchKeyword = "";
    /**
     * Shared by all FAQ rows: set only by an expand-button tap and cleared by manageExpand, so
     * only a user tap, not a rebind, makes manageExpand notify the listener.
     */
    private boolean isClick = false;
    /**
     * Position whose description arrived through pushFaqDescription; -1 means none, and bindFaq
     * resets it to -1 once that row is redrawn.
     */
    private int expandedIndex = -1;
    /**
     * Positions of FAQ rows currently shown expanded; bindFaq reads it so state follows the
     * position rather than the recycled holder.
     */
    private Set<Integer> mExpandedPositions = new HashSet<>();
    private Context mContext;
    /**
     * One map is shared by every click handler, and most entries are overwritten rather than removed.
     * content_type from a store click stays in the map for later events.
     */
    private HashMap hashMap = new HashMap<>();
    private String categoryName = "";

    // RecyclerView에서 사용할 ViewType 상수 정의
    protected final int TYPE_FIRST = 1;
    protected final int TYPE_NORMAL = 0;

    /**
     * Analytics common parameters are set once here, so every adapter instance resets the screen
     * and content-group values in the shared map.
     */
    public TotalSearchResultAdapter(Context context, OnActionItemListener listener, int searchItemType) {
        mContext = context;
        mListener = listener;
        mSearchItemType = searchItemType;
        mList = new ArrayList<>();

        // ga 설정
        setDefaultCommonParam();
    }

    /**
     * GA 공통 파라미터 설정
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "검색 결과");
        hashMap.put("content_group", "검색|검색 결과");
        hashMap.put("content_group_level_1", "검색");
        hashMap.put("content_group_level_2", "검색|검색 결과");
        hashMap.put("content_group_level_3", "검색|검색 결과");
        hashMap.put("content_group_level_4", "검색|검색 결과");
        hashMap.put("content_group_level_5", "검색|검색 결과");

        // The same map object is later mutated and passed again by each click handler.
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public ResultViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Chooses the layout from mSearchItemType, not from viewType, so every row in one adapter
        // gets the same holder class.
        switch (mSearchItemType) {
            case 512:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_brand_item, parent, false);
                return new BrandViewHolder(view);

            case 768:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_coupon_item, parent, false);
                return new CouponViewHolder(view);

            case 1024:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_shop_search_more, parent, false);
                return new StoreViewHolder(view);

            case 1792:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_notice_item, parent, false);
                return new NoticeViewHolder(view);

            case 2048:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_faq_item, parent, false);
                return new FaqViewHolder(view);

            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // Each cast assumes setData was given items of the class that matches mSearchItemType; a
        // mismatched list fails here with ClassCastException.
        switch (mSearchItemType) {
            case 512:
                bindBrand((BrandViewHolder) holder, (SBrandItem) mList.get(position));
                break;

            case 768:
                bindCoupon((CouponViewHolder) holder, (VSQ01Data.SearchCouponList.Item) mList.get(position));
                break;

            case 1024:
                bindStore((StoreViewHolder) holder, (VSQ01Data.SearchStoreCouponList.Item) mList.get(position));
                break;

            case 1792:
                bindNotice((NoticeViewHolder) holder, (VSQ01Data.SearchNoticeList.Contents) mList.get(position));
                break;

            case 2048:
                bindFaq((FaqViewHolder) holder, (VSQ01Data.SearchQnaList.Contents) mList.get(position), position);
                break;

            default:
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    @Override
    public int getItemCount() {
        // mList is created in the constructor and only cleared or refilled afterwards, so the null
        // branch is defensive.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Marks the first row with a separate view type; onCreateViewHolder does not read
        // viewType, so this only keeps position 0 out of the pool used by other rows.
        if (position == 0) {
            return TYPE_FIRST;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * The keyword is kept for highlighting matches in notice and FAQ titles and descriptions.
     */
    public void setData(List<?> list, String keyword) {
        mSearchKeyword = keyword;
        // Expanded positions refer to the previous list, so they are cleared before the new items
        // replace the old ones.
        mExpandedPositions.clear();
        mList.clear();
        mList.addAll(list);

        // A full refresh rebinds every row, which also replaces the click lambdas that captured
        // old items and positions.
        notifyDataSetChanged();
    }

    class BrandViewHolder extends ResultViewHolder {
        protected ImageView iv_icon;
        protected TextView tv_title;

        public BrandViewHolder(View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    class CouponViewHolder extends ResultViewHolder {
        protected ImageView iv_icon;
        protected TextView tv_title;
        protected TextView tv_desc;

        public CouponViewHolder(View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    class StoreViewHolder extends ResultViewHolder {
        private ImageView mThumbnail;
        private TextView mCouponName;
        private RelativeLayout mOriginalPricePanel;
        private TextView mOriginalPrice;
        private TextView mUmembership_discount_yn;
        private TextView mGoodsPrice;

        public StoreViewHolder(View itemView) {
            super(itemView);
            mThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            mCouponName = itemView.findViewById(R.id.tv_coupon_name);
            mOriginalPricePanel = itemView.findViewById(R.id.rl_original_price);
            mOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            mUmembership_discount_yn = itemView.findViewById(R.id.tv_umembership_discount_yn);
            mGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
        }
    }

    class NoticeViewHolder extends ResultViewHolder {
        protected TextView tv_title;
        protected TextView tv_period;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_period = itemView.findViewById(R.id.tv_period);
        }
    }

    class FaqViewHolder extends ResultViewHolder {
        private TextView tv_title;
        private ImageView iv_arrow;
        private TextView tv_desc;
        private LinearLayout ll_desc;

        private LinearLayout btn_expand;

        /**
         * Per-holder copy of the state, overwritten from mExpandedPositions on each bind and
         * flipped by the expand button.
         */
        private boolean isExpanded = false;

        public FaqViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            ll_desc = itemView.findViewById(R.id.ll_desc);

            btn_expand = itemView.findViewById(R.id.btn_expand);
        }
    }

    // [S] Brand List Handle
    private void bindBrand(BrandViewHolder bholder, SBrandItem bsbrandItem) {
        // 브랜드 아이콘 표시
        Glide.with(mContext).load(bsbrandItem.getBrandImgUrl())
                .error(R.drawable.image_benefit_brand_default)
                .into(bholder.iv_icon);

        // 브랜드명 표시
        bholder.tv_title.setText(bsbrandItem.getBrandName());

        // Re-puts the content-group values before logging, because the same map is shared with
        // other rows' handlers.
        bholder.itemView.setOnClickListener(view -> {
            hashMap.put("content_group", "검색|검색 결과");
            hashMap.put("content_group_level_1", "검색");
            hashMap.put("content_group_level_2", "검색|검색 결과");
            hashMap.put("content_group_level_3", "검색|검색 결과");
            hashMap.put("content_group_level_4", "검색|검색 결과");
            hashMap.put("content_group_level_5", "검색|검색 결과");
            hashMap.put("affiliate_id", bsbrandItem.getBrandId());
            hashMap.put("affiliate_name", bsbrandItem.getBrandName());

            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + bsbrandItem.getBrandName(), "이용 가능한 매장");
            // The brand-specific keys are removed right after the event so a later click from
            // another row does not report this brand.
            hashMap.remove("affiliate_id");
            hashMap.remove("affiliate_name");

            mListener.onItemClick(512, bsbrandItem);
        });
    }

    // [S] Coupon List Handle
    private void bindCoupon(CouponViewHolder cholder, VSQ01Data.SearchCouponList.Item couponItem) {
        // 쿠폰 아이콘 표시
        Glide.with(mContext).load(couponItem.getImageUrl())
                .error(R.drawable.img_default_coupon)
                .into(cholder.iv_icon);

        // 쿠폰명 표시
        cholder.tv_title.setText(couponItem.getContentName());

        // 쿠폰 사용매장 표시
        cholder.tv_desc.setText(couponItem.getUsePlaceName());

        // Passes the coupon item with the same code used in onCreateViewHolder so the listener can
        // tell result kinds apart.
        cholder.itemView.setOnClickListener(view -> {
            hashMap.put("content_group", "검색|검색 결과");
            hashMap.put("content_group_level_1", "검색");
            hashMap.put("content_group_level_2", "검색|검색 결과");
            hashMap.put("content_group_level_3", "검색|검색 결과");
            hashMap.put("content_group_level_4", "검색|검색 결과");
            hashMap.put("content_group_level_5", "검색|검색 결과");

            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + couponItem.getContentName(), "할인 쿠폰");

            mListener.onItemClick(768, couponItem);
        });
    }

    // [S] 전용상품관 Store List Handle
    private void bindStore(StoreViewHolder holder, VSQ01Data.SearchStoreCouponList.Item mListItem) {
        // StoreInfo 전용상품관 thumbNail
        Glide.with(mContext)
                .load(mListItem.getImageUrl())
                .error(R.drawable.ic_default_thumbnail_store)
                .into(holder.mThumbnail);
        // [S]전용상품관 이름
        holder.mCouponName.setText("" + mListItem.getContentName());
        // Only when the flag equals "Y" are the original price and the discount badge shown, and
        // the main price shows the discount price; TextUtils.equals also treats a null flag as not
        // "Y".
        if (TextUtils.equals("Y", mListItem.getUm_yn())) {
            holder.mOriginalPricePanel.setVisibility(View.VISIBLE);
            holder.mOriginalPrice.setText(Utility.stringToComma(mListItem.getPrice()) + mContext.getString(R.string.won_text));
            holder.mUmembership_discount_yn.setVisibility(View.VISIBLE);
            holder.mGoodsPrice.setText(Utility.stringToComma(mListItem.getDiscountPrice()) + mContext.getString(R.string.won_text));
        } else {
            holder.mOriginalPricePanel.setVisibility(View.GONE);
            holder.mUmembership_discount_yn.setVisibility(View.GONE);
            // Without the flag the main price shows the regular price and the other two views are
            // hidden, so a recycled holder does not keep them visible.
            holder.mGoodsPrice.setText(Utility.stringToComma(mListItem.getPrice()) + mContext.getString(R.string.won_text));
        }

        // Price strings are converted to numbers only when clicked; null or empty strings count as
        // 0.0.
        holder.itemView.setOnClickListener(view -> {
            double param_discountprice = 0.0;
            double param_price = 0.0;

            if (mListItem.getDiscountPrice() != null && !mListItem.getDiscountPrice().equals("")) {
                // A non-numeric string makes Double.valueOf throw NumberFormatException inside
                // this handler.
                param_discountprice = Double.valueOf(mListItem.getDiscountPrice());
            }

            if (mListItem.getPrice() != null && !mListItem.getPrice().equals("")) {
                param_price = Double.valueOf(mListItem.getPrice());
            }

            // The fifth argument is price minus discount price, and the price appears again later.
            // For example, price "10000" and discount "8000" give 2000.0 and 10000.0, and a
            // missing discount gives 10000.0 for both.
            SelectProductItemVO item = new SelectProductItemVO(
                    mListItem.getContentId(),
                    mListItem.getContentName(),
                    "",
                    "KRW",
                    (param_price - param_discountprice),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    param_price,
                    1L,
                    "",
                    "",
                    0L
            );

            // ga 설정
            hashMap.put("content_group", "검색|검색 결과");
            hashMap.put("content_group_level_1", "검색");
            hashMap.put("content_group_level_2", "검색|검색 결과");
            hashMap.put("content_group_level_3", "검색|검색 결과");
            hashMap.put("content_group_level_4", "검색|검색 결과");
            hashMap.put("content_group_level_5", "검색|검색 결과");
            // Only the store handler sets content_type.
            hashMap.put("content_type", "제품 상세");

            // Pushes the updated map as common params before the three store events are logged.
            UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, mListItem.getContentName(), "컨텐츠 : " + mListItem.getContentName(), "쿠폰상점");
            UGoogleAnalytics.with(mContext).setSelectItem(mListItem.getContentName(), "쿠폰상점", item);
            UGoogleAnalytics.with(mContext).setContentsClick(mListItem.getContentName(), mListItem.getContentName(), mListItem.getContentName(), "쿠폰상점");

            mListener.onItemClick(1024, mListItem);
        });
    }

    // [S] 공지사항 List Handle
    private void bindNotice(NoticeViewHolder nholder, VSQ01Data.SearchNoticeList.Contents noticeItem) {
        // Highlights mSearchKeyword inside the title, so the keyword from the latest setData
        // affects each rebind.
        DisplayUtil.setSearchStrColor(mContext, nholder.tv_title, noticeItem.getNoticeTitle(), mSearchKeyword);

        // Replaces every hyphen with a dot, so a yyyy-MM-dd string is shown as yyyy.MM.dd.
        nholder.tv_period.setText(noticeItem.getRegDate().replace("-", "."));

        nholder.itemView.setOnClickListener(view -> {
            hashMap.put("content_group", "검색|검색 결과");
            hashMap.put("content_group_level_1", "검색");
            hashMap.put("content_group_level_2", "검색|검색 결과");
            hashMap.put("content_group_level_3", "검색|검색 결과");
            hashMap.put("content_group_level_4", "검색|검색 결과");
            hashMap.put("content_group_level_5", "검색|검색 결과");

            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + noticeItem.getNoticeTitle(), "공지사항");

            mListener.onItemClick(1792, noticeItem);
        });
    }

    // [S] FAQ List Handle
    private void bindFaq(FaqViewHolder fholder, VSQ01Data.SearchQnaList.Contents qnaItem, int position) {
        DisplayUtil.setSearchStrColor(mContext, fholder.tv_title, qnaItem.getQnaTitle(), mSearchKeyword);
        DisplayUtil.setSearchStrColor(mContext, fholder.tv_desc, qnaItem.getQnaDescription(), mSearchKeyword);

        // The lambda keeps the position it was bound with; rebinding after setData or
        // notifyItemChanged replaces it.
        fholder.btn_expand.setOnClickListener(v -> {
            isClick = true;
            fholder.isExpanded = !fholder.isExpanded;
            // The set is updated before manageExpand, so a rebind of this position shows the same
            // state.
            if (fholder.isExpanded) mExpandedPositions.add(position); else mExpandedPositions.remove(position);
            manageExpand(fholder, qnaItem, position);
        });


        // Tapping the row outside the expand button logs the click and opens the item, separate
        // from expanding it.
        fholder.itemView.setOnClickListener(view -> {
            hashMap.put("content_group", "검색|검색 결과");
            hashMap.put("content_group_level_1", "검색");
            hashMap.put("content_group_level_2", "검색|검색 결과");
            hashMap.put("content_group_level_3", "검색|검색 결과");
            hashMap.put("content_group_level_4", "검색|검색 결과");
            hashMap.put("content_group_level_5", "검색|검색 결과");

            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + qnaItem.getQnaTitle(), "자주하는 질문");

            mListener.onItemClick(2048, qnaItem);
        });


        // Restores expansion from the set before the pushFaqDescription check.
        fholder.isExpanded = mExpandedPositions.contains(position);
        // pushFaqDescription 으로 설명을 받은 항목은 펼친 상태로 다시 표시
        if (expandedIndex == position) {
            // 초기화
            expandedIndex = -1;
            // Clearing isClick here keeps the following manageExpand calls from asking the
            // listener for the description again.
            isClick = false;
            // A row whose description just arrived is forced open and recorded as expanded.
            fholder.isExpanded = true;
            mExpandedPositions.add(position);


            // isClick is already false, so this only updates the arrow and the description
            // visibility.
            manageExpand(fholder, qnaItem, position);
        }
        // Expansion state is restored per position from mExpandedPositions, so a recycled holder
        // does not bring its last isExpanded value to the position it is bound to next.
        manageExpand(fholder, qnaItem, position);

    }

    // Listener 에서 전달한 Description 을 저장하고, adapter 의 notifyItemChanged 메서드를 통해 해당 Item 만 수정할 수 있도록 구현합니다.
    public void pushFaqDescription(String description, int position) {
        ((VSQ01Data.SearchQnaList.Contents) mList.get(position)).setQnaDescription(description);  // 해당 QnaList 의 QnaDescription 설정
        // Marks the row so the bind that follows the change notification opens it.
        expandedIndex = position;   // 현재 adapter 의 expandedIndex 설정
        // Rebinding only this position redraws the row with the new description via bindFaq.
        notifyItemChanged(position);    // 해당 position 의 item 변경
    }

    // FAQ 항목 펼침/접힘 처리
    private void manageExpand(FaqViewHolder fholder, VSQ01Data.SearchQnaList.Contents qnaItem, int position) {
        // The arrow is rotated 270 degrees when open and 90 when closed.
        if (fholder.isExpanded) {
            fholder.iv_arrow.setRotation(270);
            fholder.ll_desc.setVisibility(View.VISIBLE);

            // Only a tap sets isClick; on that tap an expanded row makes one listener call with
            // the row's position and keyword, and isClick is reset first.
            if (isClick) {
                isClick = false;
                mListener.onItemClick(12, 2048, qnaItem, position, mSearchKeyword);
            }
        } else {
            fholder.iv_arrow.setRotation(90);
            fholder.ll_desc.setVisibility(View.GONE);
            // Collapsing also clears the flag, so a stale tap can never trigger a later listener
            // call.
            isClick = false;
        }
    }

}
