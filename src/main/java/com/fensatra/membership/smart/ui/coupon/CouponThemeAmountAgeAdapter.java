/*
 * Backs the coupon theme list shared by the age and amount screens. Position 0 is a header holding
 * a tab bar and an empty-state view, and each later position shows one coupon from list, so row
 * positions are offset by one. viewType picks the tab labels and the analytics group names. A tab
 * change maps the tab index to a code from "10" to "60", updates the analytics groups and hands
 * the code to the listener as ACTION_ITEM. A row tap sends product analytics and hands the item on
 * as ACTION_GO_DETAIL, while the owner fills the rows through setList and addList.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.graphics.Paint;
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
import com.fensatra.membership.smart.network.data.VCS06Data;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponThemeAmountAgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns TYPE_HEADER only for position 0 and TYPE_ROW for every other
     * position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    /**
     * Labels inserted into the analytics group paths; setDefaultCommonParam picks one from
     * viewType.
     */
    private static final String TYPE_AMOUNT_LABEL = "금액대별";
    private static final String TYPE_AGE_LABEL = "연령대별";

    private Context mContext;
    private OnActionItemListener listener;

    /**
     * setList and addList copy elements into this list rather than keeping the caller's list.
     */
    private List<VCS06Data.Item> list = new ArrayList();
    private final String typeViewAmount ="amount";
    private final String viewTypeAge ="age";
    /**
     * Set once from viewType and reused when a tab change rebuilds the group paths.
     */
    private String subPageName = "";
    /**
     * Code of the last chosen tab; it starts with the constructor's value and is what selectType
     * reports.
     */
    private String type = "";
    /**
     * Only "age" selects the age labels; any other value takes the amount branch in
     * setDefaultCommonParam and setTabLayout.
     */
    private String viewType = "";

    /**
     * Shared by row clicks and tab clicks; a tab change overwrites its group entries, so later row
     * clicks report the last chosen tab.
     */
    private HashMap hashMap = new HashMap();

    public CouponThemeAmountAgeAdapter(@NonNull Context context,
            OnActionItemListener listener, String type, String viewType) {
        mContext = context;
        this.listener = listener;
        this.type = type;
        this.viewType = viewType;
        // viewType has to be assigned before this call because the branch inside reads it.
        setDefaultCommonParam();
    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "나만의 상품 골라보기"); //스크린 명
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|나만의 상품 골라보기");
        // The starting group paths end in a fixed first-tab label for each kind; the tab listener
        // in setTabLayout replaces them once a tab is tapped.
        if(viewType.equals(viewTypeAge)){
            subPageName = TYPE_AGE_LABEL;
            hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName+"~10대");
            hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName);
            hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName+"~10대");
        }
        else{
            subPageName = TYPE_AMOUNT_LABEL;
            hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName+"3,000원미만");
            hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName);
            hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName+"3,000원미만");
        }

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView;
        if (viewType == TYPE_HEADER) {
            inflateView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_coupon_theme_amount_age_header, parent, false);
            // Creating a header holder also builds and wires its tab bar in the constructor.
            return new HeaderViewHolder(inflateView);
        } else {
            inflateView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_coupon_shop_weekly_hot_brand, parent, false);
            return new RowViewHolder(inflateView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER :
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // getItemCount includes the header, so a count of 1 means no rows and the empty
                // view shows; with 3 rows the count is 4 and the view is hidden.
                if ((getItemCount() - 1) == 0) {
                    headerViewHolder.mEmpty.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.mEmpty.setVisibility(View.GONE);
                }
                break;
            case TYPE_ROW :
                final RowViewHolder rowViewHolder = (RowViewHolder) holder;
                // The header takes position 0, so position 1 shows list.get(0).
                final VCS06Data.Item item = list.get(position - 1);
                // The listener is set again on every bind so the captured item matches the row now
                // bound to a recycled holder.
                rowViewHolder.mRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {

                            // Null or empty price strings count as 0; with price "5000" and
                            // discount "1500", 3500 and 5000 are passed below.
                            double disPrice = 0;
                            if (item.getDiscountPrice() != null && !item.getDiscountPrice().equals(""))
                                disPrice = Double.valueOf(item.getDiscountPrice());

                            double price = 0;
                            if (item.getPrice() != null && !item.getPrice().equals(""))
                                price = Double.valueOf(item.getPrice());

                            // Built from the coupon id, name and brand, the price minus the
                            // discount, and the full price, with "KRW" and 1L among the fixed
                            // arguments.
                            SelectProductItemVO selectProductItemVO = new SelectProductItemVO(item.getCouponId()
                                    ,item.getCouponName()
                                    ,""
                                    ,"KRW"
                                    , (price - disPrice)
                                    ,item.getBrandName()
                                    ,""
                                    ,""
                                    ,""
                                    ,""
                                    ,""
                                    ,""
                                    , price
                                    , 1L
                                    ,""
                                    ,""
                                    ,0L);

                            // The affiliate entries are blanked and the content type is set before
                            // the click events below are sent.
                            UGoogleAnalytics.with(mContext).setCommonParams("affiliate_id", "");
                            UGoogleAnalytics.with(mContext).setCommonParams("affiliate_name", "");
                            UGoogleAnalytics.with(mContext).setCommonParams("content_type", "제품 상세");

                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, item.getCouponName() , "컨텐츠 : " + item.getCouponName() , "");
                            UGoogleAnalytics.with(mContext).setSelectItem(item.getCouponName(), "", selectProductItemVO);
                            UGoogleAnalytics.with(mContext).setContentsClick(item.getCouponName() , item.getCouponName(), item.getCouponName(), "");

                            // Every analytics call finishes before the listener opens the detail
                            // screen.
                            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                        }
                    }
                });
                // Glide loads the thumbnail and shows the default product image if loading fails.
                Glide.with(mContext)
                        .load(item.getThumbnailUrl())
                        .error(R.drawable.img_default_product)
                        .into(rowViewHolder.mThumbnail);

                // The row layout has a ranking view that this list keeps hidden.
                rowViewHolder.mRanking.setVisibility(View.GONE);
                rowViewHolder.mStoreName.setText(item.getBrandName());
                rowViewHolder.mCouponName.setText(item.getCouponName());
                // With um_yn "Y" the row shows the struck-through original price, the discount
                // badge and the discount price; otherwise only the regular price. Both paths add
                // commas with Utility.stringToComma and append the won string.
                if(TextUtils.equals("Y", item.getUm_yn())){
                    rowViewHolder.mOriginalPrice.setText(Utility.stringToComma(item.getPrice())
                            + mContext.getString(R.string.won_text));
                    // OR adds the strike-through flag while keeping the view's other paint flags.
                    rowViewHolder.mOriginalPrice.setPaintFlags(rowViewHolder.mOriginalPrice.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                    rowViewHolder.mOriginalPrice.setVisibility(View.VISIBLE);
                    rowViewHolder.mUmembershipDiscountYn.setVisibility(View.VISIBLE);
                    rowViewHolder.mGoodsPrice.setText(Utility.stringToComma(item.getDiscountPrice())
                            + mContext.getString(R.string.won_text));
                }else{
                    rowViewHolder.mOriginalPrice.setVisibility(View.GONE);
                    rowViewHolder.mUmembershipDiscountYn.setVisibility(View.GONE);
                    rowViewHolder.mGoodsPrice.setText(Utility.stringToComma(item.getPrice())
                            + mContext.getString(R.string.won_text));
                }
                break;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mEmpty;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mEmpty = (LinearLayout) itemView.findViewById(R.id.li_empty);
            // Reads the adapter's viewType field, so tab labels follow the value given to the
            // constructor.
            setTabLayout(itemView, viewType);
        }
    }

    /**
     * Loads the label array for viewType, adds the labels as tabs and registers the listener that
     * turns a tab change into a new code.
     */
    private void setTabLayout(View itemView, String viewType) {
        TabButtonLayout mTabLayout = itemView.findViewById(R.id.tl_menu);

        String[] menu;
        if(TextUtils.equals(viewType, viewTypeAge)){
            menu = mContext.getResources().getStringArray(R.array.array_coupon_theme_age);
        }else{
            menu = mContext.getResources().getStringArray(R.array.array_coupon_theme_amount);
        }

        mTabLayout.addTab(menu);

        mTabLayout.setOnButtonTabChangedListener(
                new TabButtonLayout.OnButtonTabChangedListener() {
                    @Override
                    public void onButtonTabChanged(int groupIndex, int buttonIndex) {
                        // map the selected tab index to the request type code
                        switch (buttonIndex) {
                            case 0 :
                                type = "10";
                                break;
                            case 1 :
                                type = "20";
                                break;
                            case 2 :
                                type = "30";
                                break;
                            case 3 :
                                type = "40";
                                break;
                            case 4 :
                                type = "50";
                                break;
                            case 5 :
                                type = "60";
                                break;
                            // An index above 5 leaves type unchanged, so the listener receives the
                            // previous code again.
                            default:
                                break;
                        }
                        // The map still holds the previous tab's group entries when it is pushed
                        // and the click is logged; it is rewritten for the new tab only
                        // afterwards.
                        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
                        if(viewType.equals(typeViewAmount)){
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : " + menu[buttonIndex],"");
                        }else{
                            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap,"", "컨텐츠 : " + menu[buttonIndex],"");
                        }

                        // New paths join subPageName and the tab label with "|", so later row
                        // clicks and tab changes report this tab.
                        hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName+"|"+menu[buttonIndex]);
                        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName);
                        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|"+subPageName+"|"+menu[buttonIndex]);

                        // The listener is told last, after the analytics groups have been updated.
                        selectType(type);
                    }
                });
    }

    private void selectType(String type) {
        if (listener != null) {
            // The fragment stores this code, resets paging and reloads the list.
            listener.onItemClick(OnActionItemListener.ACTION_ITEM, type);
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private ImageView mThumbnail;

        private TextView mStoreName;
        private TextView mCouponName;
        private TextView mOriginalPrice;
        private TextView mGoodsPrice;
        private TextView mRanking;
        private TextView mUmembershipDiscountYn;
        private RelativeLayout mRow;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);
            mRow = (RelativeLayout)itemView.findViewById(R.id.rl_row);
            mThumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);

            mStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            mCouponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            mOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
            mGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            mRanking = (TextView) itemView.findViewById(R.id.tv_ranking);
            mUmembershipDiscountYn = (TextView) itemView.findViewById(R.id.tv_umembership_discount_yn);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so the count is never 0 and the header always shows.
        return list.size() + 1;
    }

    /**
     * Passing null clears every row and leaves only the header.
     */
    public void setList(List<VCS06Data.Item> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<VCS06Data.Item> list) {
        // Appends the next page after the existing rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ROW;
    }
}
