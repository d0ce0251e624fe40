/*
 * Feeds a RecyclerView with one header item followed by the entries of mData, so adapter position
 * p shows mData entry p - 1. Each entry is either a section title or a row. addList installs the
 * list and redraws. onBindViewHolder checks which of four data kinds a row entry holds: plain
 * coupon, gift/ticket item, recommended content or event coupon. It fills the one shared row
 * layout and resets each view's visibility and colour, because row holders are recycled between
 * kinds. Row clicks and the side button report to the OnActionItemListener with the entry and its
 * adapter position, and the header drop-down opens a radio dialog whose choice is kept in
 * mCouponListIndex.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.database.data.MyCouponGiftUAndTicketData;
import com.fensatra.membership.smart.database.data.MyEventCouponData;
import com.fensatra.membership.smart.database.data.MyRecommContentsData;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; any value other than TYPE_SECTION and TYPE_ROW inflates the header layout.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Tag values stored on the side button so its click listener can tell which action it was
     * bound for: delete for owned coupons and event coupons, download (issue card) for recommended
     * content.
     */
    private static final int BUTTON_TYPE_TAG_DELETE = 0;
    private static final int BUTTON_TYPE_TAG_DOWNLOAD = 1;

    /**
     * Passed as the type argument of setGlideImage to choose the fallback image: 1 gives the
     * product image, 2 the small MMS coupon image, and 0 or any other value the default coupon
     * image.
     */
    private final int COUPON_TYPE_FREE = 0;
    private final int COUPON_TYPE_STORE = 1;
    private final int COUPON_TYPE_MMS = 2;

    private Context context;
    /**
     * Section and row entries in display order, without the header; index i is shown at adapter
     * position i + 1.
     */
    private List<CouponListSectionOrRow> mData = new ArrayList<>();
    private OnActionItemListener listener;
    /**
     * Incremented by setSectionCount once for each section entry it finds.
     */
    private int mSecionCountInt;
    /**
     * Index into the string array returned by setOrderTypeArray; it picks the drop-down label and
     * the item preselected in the dialog.
     */
    private int mCouponListIndex = 0;

    public CouponListAdapter(Context context, RecyclerView recyclerView, OnActionItemListener listener) {
        this.listener = listener;
        this.context = context;
        // Only the layout manager is set here; attaching this adapter to the RecyclerView is left
        // to the caller.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    //section개수 계산해주는 메소드
    private void setSectionCount()
    {
        for(int i = 0 ; i < mData.size(); i++)
        {
            // An entry whose isRow() is false is a section title, and only those are counted.
            if(mData.get(i).isRow() == false)
            {
                mSecionCountInt++;
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // position 0 is the header; data items are shifted by one
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Data indices run one below adapter positions because of the header, e.g. position 3
        // reads mData.get(2).
        if (!mData.get(position -1).isRow()) {
            return TYPE_SECTION;
        }
        return TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_section, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == TYPE_ROW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_row_type1, parent, false);
            return new RowViewHolder(view);
        } else {
            // Any view type other than section or row, in practice TYPE_HEADER, gets the header
            // layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_mycoupon_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle;
        private TextView mRowCount;

        public SectionViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_section_title);
            mRowCount = (TextView) itemView.findViewById(R.id.tv_section_title_count);
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private TextView mStoreName;
        private ImageView mThumbnail;
        private TextView mSubject;
        private TextView mDate;
        private ImageView mIssue;
        private LinearLayout mRow;
        private RelativeLayout mStateNot;
        private TextView mStateNotTv;
        private View mRowLine;
        private LinearLayout liPrice;
        private TextView tvOriginalPrice;
        private TextView tvGoodsPrice;
        private TextView tvUmembershipDiscountYn;

        public RowViewHolder(View itemView) {
            super(itemView);
            mRow = itemView.findViewById(R.id.li_row);
            mStoreName = (TextView) itemView.findViewById(R.id.tv_coupon_row_store_name);
            mStateNot = itemView.findViewById(R.id.rl_state_not);
            mStateNotTv = itemView.findViewById(R.id.tv_state_not_text);
            mThumbnail = (ImageView) itemView.findViewById(R.id.iv_coupon_thumbnail);
            mSubject = itemView.findViewById(R.id.tv_coupon_row_subject);
            mDate = itemView.findViewById(R.id.tv_coupon_row_date);
            mIssue = itemView.findViewById(R.id.iv_issue);
            mRowLine = itemView.findViewById(R.id.row_line);
            liPrice = (LinearLayout) itemView.findViewById(R.id.li_price);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            // STRIKE_THRU_TEXT_FLAG is added to the existing flags, so the original price is
            // drawn crossed out.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvUmembershipDiscountYn = (TextView) itemView.findViewById(R.id.tv_umembership_discount_yn);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ButtonDropDown selectCouponList;
        private LinearLayout main;
        private int mainBottomMargin;
        public HeaderViewHolder(View rowView) {
            super(rowView);
            main = rowView.findViewById(R.id.top_header);
            // The margin from the inflated layout is captured once so onBindViewHolder can restore
            // it after shrinking it to zero for an empty list.
            mainBottomMargin = ((LinearLayout.LayoutParams) main.getLayoutParams()).bottomMargin;
            selectCouponList = rowView.findViewById(R.id.drop_coupon);
        }
    }
    /**
     * Both ends go through TimeUtility.convertToDateYYYYMMDD and are joined as "start ~ end"; used
     * wherever a row shows a full validity period.
     */
    private String convertDate(String start, String end) {
        return TimeUtility.convertToDateYYYYMMDD(start) + " ~ " + TimeUtility.convertToDateYYYYMMDD(end);
    }

    /**
     * Loads imageUrl into iv with Glide; if loading fails, Glide shows the fallback drawable
     * chosen by type, so a coupon type id picks a matching placeholder. For example,
     * COUPON_TYPE_MMS (2) falls back to the small MMS image and COUPON_TYPE_STORE (1) to the
     * product image.
     */
    private void setGlideImage(String imageUrl, ImageView iv, int type) {
        int resourceID;
        if (type == 1) resourceID = R.drawable.img_default_product;
        else if (type == 2) resourceID = R.drawable.img_default_coupon_mms_small;
        else resourceID = R.drawable.img_default_coupon;
        Glide
            .with(context)
            .load(imageUrl)
            .error(resourceID)
            .into(iv);
    }
    /**
     * Shortcut with type 0, which falls through to the default coupon image.
     */
    private void setGlideImage(String imageUrl, ImageView iv) {
        setGlideImage(imageUrl, iv, 0);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder's own view type decides the branch, and every data lookup subtracts one from
        // position to skip the header.
        switch (holder.getItemViewType()) {
            case TYPE_SECTION:
                final CouponListSectionOrRow sectionRow = mData.get(position -1);
                SectionViewHolder shr = (SectionViewHolder) holder;
                shr.mTitle.setText(sectionRow.getSection());
                // The section's sub-count is shown as plain text next to its title.
                shr.mRowCount.setText(String.valueOf(sectionRow.getSubcount()));

                break;
            case TYPE_ROW:
                final CouponListSectionOrRow item = mData.get(position -1);
                final RowViewHolder holder_im = (RowViewHolder) holder;


                // A row entry carries one of four data kinds, tried in this order; a row whose
                // four getters all return null is not touched and keeps what the recycled holder
                // showed before.
                if(item.getMyCouponDataRow() != null && item.getMyCouponDataRow() instanceof MyCouponData) {
                    final MyCouponData myCouponData = item.getMyCouponDataRow();
                        setGlideImage(myCouponData.getThumbnailUrl(), holder_im.mThumbnail);
                        // Registered coupons (registerYn "Y") hide the store name and show only
                        // the end, taken from the first eight characters of getEndDate(), so that
                        // value must have at least eight characters. Other coupons show the store
                        // name and the full start ~ end range.
                        if (TextUtils.equals(myCouponData.getRegisterYn(), "Y")) {
                            holder_im.mStoreName.setVisibility(View.GONE);
                            holder_im.mDate.setText("~ " + TimeUtility.convertToDateYYYYMMDDDirect(myCouponData.getEndDate().substring(0, 8)));
                        } else {
                            holder_im.mStoreName.setVisibility(View.VISIBLE);
                            holder_im.mStoreName.setText(myCouponData.getStoreName());
                            holder_im.mDate.setText(convertDate(myCouponData.getStartDate(), myCouponData.getEndDate()));
                        }

                        // A new listener is made on each bind and captures item, so a click
                        // reports the entry this holder was last bound to.
                        holder_im.mRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                                }
                            }
                        });

                        holder_im.mSubject.setText(myCouponData.getCouponName());

                        // The tag records the delete action; the click listener reads it back from
                        // the clicked view rather than from a captured value.
                        holder_im.mIssue.setTag(BUTTON_TYPE_TAG_DELETE);
                        //이미지 넣는 부분
                        if ((Integer) holder_im.mIssue.getTag() == BUTTON_TYPE_TAG_DELETE) {
                            holder_im.mIssue.setBackgroundResource(R.drawable.sel_btn_list_del_menu);
                        }

                        holder_im.mIssue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                              if ((Integer) v.getTag() == BUTTON_TYPE_TAG_DELETE && listener != null) {
                                // position is the adapter position at bind time, header included,
                                // so the matching mData index is position - 1.
                                listener.onItemClick(OnActionItemListener.ACTION_DELETE, item, position);
                              }
                            }
                          });

                        // Used takes precedence over expired. The expiry test keeps the first
                        // eight characters of the end date, parses them and TimeUtility's current
                        // date as integers, and compares them; it also requires useYn to be "N". A
                        // coupon that is neither used nor expired hides the overlay and restores
                        // the normal subject colour.
                        if (TextUtils.equals(myCouponData.getUseYn(), "Y")) {
                            holder_im.mStateNotTv.setText(context.getString(R.string.use_complete));
                            impossibleCoupon(holder_im);
                        } else if (myCouponData.getEndDate() != null && myCouponData.getEndDate().length() >= 8 && Integer.parseInt(myCouponData.getEndDate().substring(0,8)) < Integer.parseInt(TimeUtility.getCurrentDate()) && TextUtils.equals(myCouponData.getUseYn(), "N")) {
                            holder_im.mStateNotTv.setText(context.getString(R.string.time_over));
                            impossibleCoupon(holder_im);
                        } else {
                            holder_im.mStateNot.setVisibility(View.GONE);
                            holder_im.mSubject.setTextColor(ContextCompat.getColor(context, R.color.color_010101));
                        }
                        // The date is shown and the price block and discount badge are hidden
                        // explicitly, since a recycled holder may come from a gift or recommended
                        // row that showed them.
                        holder_im.mDate.setVisibility(View.VISIBLE);
                        holder_im.liPrice.setVisibility(View.GONE);
                        holder_im.tvUmembershipDiscountYn.setVisibility(View.GONE);
                        // Hides or shows the divider depending on whether the next entry is a
                        // section title.
                        removeRowUnderLine(position, holder_im);
                    }
                 else if (item.getMyCouponGiftUAndTicketDataRow() != null && item.getMyCouponGiftUAndTicketDataRow() instanceof MyCouponGiftUAndTicketData) {
                    final MyCouponGiftUAndTicketData myCouponGiftUAndTicketData = item.getMyCouponGiftUAndTicketDataRow();

                        // COUPON_TYPE_STORE makes a failed thumbnail fall back to the product
                        // image instead of the coupon image.
                        setGlideImage(myCouponGiftUAndTicketData.getThumbnailUrl(), holder_im.mThumbnail, COUPON_TYPE_STORE);

                        holder_im.mRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);

                                    // The analytics click event is sent only when a listener is
                                    // set, right after the detail action is reported.
                                    UGoogleAnalytics.with(context).setContentsClick(item.getMyCouponGiftUAndTicketDataRow().getCouponName(), "쿠폰 상세", item.getMyCouponGiftUAndTicketDataRow().getCouponName(), "쿠폰 상세");
                                }
                            }
                        });



                        holder_im.mStoreName.setText(myCouponGiftUAndTicketData.getStoreName());
                        holder_im.mSubject.setText(myCouponGiftUAndTicketData.getCouponName());
                        holder_im.mDate.setText(convertDate(myCouponGiftUAndTicketData.getStartDate(), myCouponGiftUAndTicketData.getEndDate()));


                        holder_im.mIssue.setTag(BUTTON_TYPE_TAG_DELETE);
                        //이미지 넣는 부분
                        if ((Integer) holder_im.mIssue.getTag() == BUTTON_TYPE_TAG_DELETE) {
                            holder_im.mIssue.setBackgroundResource(R.drawable.sel_btn_list_del_menu);
                        }

                        holder_im.mIssue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((Integer) v.getTag() == BUTTON_TYPE_TAG_DELETE && listener != null) {
                                    listener.onItemClick(OnActionItemListener.ACTION_DELETE, item, position);
                                }
                            }
                        });

                        // Both prices go through Utility.stringToComma and get the won suffix from
                        // resources; the original price is drawn struck through, as set up in
                        // RowViewHolder.
                        holder_im.tvOriginalPrice.setText(Utility.stringToComma(myCouponGiftUAndTicketData.getPrice()) + context.getString(R.string.won_text));
                        holder_im.tvGoodsPrice.setText(Utility.stringToComma(myCouponGiftUAndTicketData.getDiscountPrice()) + context.getString(R.string.won_text));

                        // The raw price strings are compared, so the struck-through original price
                        // is hidden only when both strings are identical.
                        if(TextUtils.equals(myCouponGiftUAndTicketData.getPrice(), myCouponGiftUAndTicketData.getDiscountPrice())){
                            holder_im.tvOriginalPrice.setVisibility(View.GONE);
                        }else {
                            holder_im.tvOriginalPrice.setVisibility(View.VISIBLE);
                        }

                        // Status "10" shows the row as usable. "40", "70" and "50" set the overlay
                        // text to used, time over and refund done and grey the subject. Any other
                        // status leaves the overlay and subject colour as the previous bind left
                        // them.
                        if(myCouponGiftUAndTicketData.getContentStatus().equals("10")){
                            holder_im.mStateNot.setVisibility(View.GONE);
                            holder_im.mSubject.setTextColor(ContextCompat.getColor(context, R.color.color_010101));
                        }
                        else if(myCouponGiftUAndTicketData.getContentStatus().equals("40")){
                            holder_im.mStateNotTv.setText(context.getString(R.string.use_complete));
                            impossibleCoupon(holder_im);
                        }
                        else if(myCouponGiftUAndTicketData.getContentStatus().equals("70")){
                            holder_im.mStateNotTv.setText(context.getString(R.string.time_over));
                            impossibleCoupon(holder_im);
                        }
                        else if(myCouponGiftUAndTicketData.getContentStatus().equals("50")){
                            holder_im.mStateNotTv.setText(context.getString(R.string.refund_done));
                            impossibleCoupon(holder_im);
                        }

                        // Unlike the other kinds, this one shows the store name, the date and the
                        // price block together, while the discount badge stays hidden.
                        holder_im.mStoreName.setVisibility(View.VISIBLE);
                        holder_im.mDate.setVisibility(View.VISIBLE);
                        holder_im.liPrice.setVisibility(View.VISIBLE);
                        holder_im.tvUmembershipDiscountYn.setVisibility(View.GONE);
                        removeRowUnderLine(position, holder_im);


                }else if (item.getMyRecommContentsDataRow() != null && item.getMyRecommContentsDataRow() instanceof MyRecommContentsData) {
                    final MyRecommContentsData myRecommContentsData = item.getMyRecommContentsDataRow();

                    setGlideImage(myRecommContentsData.getThumbnailUrl(), holder_im.mThumbnail);

                    holder_im.mRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Recommended content in section types 0 and 4 opens the detail
                                // screen; any other section type issues the card, reporting
                                // position as well.
                                if(item.getSectionType() != 0 &&
                                        item.getSectionType() != 4){
                                    listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item, position);
                                }else {
                                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                                }
                            }
                        }
                    });


                    holder_im.mStoreName.setText(myRecommContentsData.getBrandName());
                    holder_im.mSubject.setText(myRecommContentsData.getRecommName());

                    // Content type "C" shows a validity period like a coupon; any other type hides
                    // the date and shows the price block instead.
                    if(TextUtils.equals(myRecommContentsData.getRecommContentType(), "C")) {
                        holder_im.mDate.setText(convertDate(myRecommContentsData.getStartDate(), myRecommContentsData.getEndDate()));
                        holder_im.mDate.setVisibility(View.VISIBLE);
                        holder_im.liPrice.setVisibility(View.GONE);
                        holder_im.tvUmembershipDiscountYn.setVisibility(View.GONE);
                    } else  {
                        // With umYn "Y", the struck-through original price sits above the
                        // discounted one and the discount badge shows. Otherwise getPrice() alone
                        // fills the goods-price slot, and the struck-through text and the badge
                        // are hidden.
                        if("Y".equals(myRecommContentsData.getUmYn())) {
                            holder_im.tvUmembershipDiscountYn.setVisibility(View.VISIBLE);
                            holder_im.tvOriginalPrice.setVisibility(View.VISIBLE);
                            holder_im.tvOriginalPrice.setText(Utility.stringToComma(myRecommContentsData.getPrice()) + context.getString(R.string.won_text));
                            holder_im.tvGoodsPrice.setText(Utility.stringToComma(myRecommContentsData.getDiscountPrice()) + context.getString(R.string.won_text));
                        } else {

                            holder_im.tvOriginalPrice.setVisibility(View.GONE);
                            holder_im.tvUmembershipDiscountYn.setVisibility(View.GONE);
                            holder_im.tvGoodsPrice.setText(Utility.stringToComma(myRecommContentsData.getPrice()) + context.getString(R.string.won_text));
                        }
                        holder_im.mDate.setVisibility(View.GONE);
                        holder_im.liPrice.setVisibility(View.VISIBLE);
                    }

                    // Recommended rows get the download tag and image, so the side button issues
                    // the card instead of deleting.
                    holder_im.mIssue.setTag(BUTTON_TYPE_TAG_DOWNLOAD);
                    if((Integer) holder_im.mIssue.getTag() == BUTTON_TYPE_TAG_DOWNLOAD){
                        holder_im.mIssue.setBackgroundResource(R.drawable.sel_btn_list_down_menu);
                    }

                    holder_im.mIssue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if((Integer) v.getTag() ==  BUTTON_TYPE_TAG_DOWNLOAD && listener != null ){
                                listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item, position);
                            }
                        }
                    });



                    // Recommended content never shows the unavailable overlay, so it is hidden and
                    // the subject colour is reset here.
                    holder_im.mStateNot.setVisibility(View.GONE);
                    holder_im.mStoreName.setVisibility(View.VISIBLE);
                    holder_im.mSubject.setTextColor(ContextCompat.getColor(context, R.color.color_010101));
                    removeRowUnderLine(position, holder_im);

                }else if (item.getMyEventCouponDataRow() != null && item.getMyEventCouponDataRow() instanceof MyEventCouponData) {
                    final MyEventCouponData myEventCouponData = item.getMyEventCouponDataRow();
                    // Event coupons never show a store name.
                    holder_im.mStoreName.setVisibility(View.GONE);
                            // Origin "M" uses the MMS fallback image and formats the first eight
                            // characters of each date with convertToDateYYYYMMDDDirect. When
                            // either date is empty, only " ~ " and the end date (or nothing)
                            // appear. Other origins use convertDate with the default coupon image.
                            if (TextUtils.equals(myEventCouponData.getOrigin(), "M")) {
                                if (TextUtils.isEmpty(myEventCouponData.getStartDate()) || TextUtils.isEmpty(myEventCouponData.getEndDate())) {
                                    holder_im.mDate.setText(" ~ " + (TextUtils.isEmpty(myEventCouponData.getEndDate()) ? "" : TimeUtility.convertToDateYYYYMMDDDirect(myEventCouponData.getEndDate().substring(0, 8))));
                                } else {
                                    holder_im.mDate.setText(TimeUtility.convertToDateYYYYMMDDDirect(myEventCouponData.getStartDate().substring(0, 8))
                                            + " ~ " + TimeUtility.convertToDateYYYYMMDDDirect(myEventCouponData.getEndDate().substring(0, 8)));
                                }
                                setGlideImage(myEventCouponData.getThumbnailUrl(), holder_im.mThumbnail, COUPON_TYPE_MMS);
                            } else {
                                setGlideImage(myEventCouponData.getThumbnailUrl(), holder_im.mThumbnail);
                                holder_im.mDate.setText(convertDate(myEventCouponData.getStartDate(), myEventCouponData.getEndDate()));
                            }

                    holder_im.mRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                            }
                        }
                    });

                    holder_im.mSubject.setText(myEventCouponData.getCouponName());

                    holder_im.mIssue.setTag(BUTTON_TYPE_TAG_DELETE);
                    //이미지 넣는 부분
                    if ((Integer) holder_im.mIssue.getTag() == BUTTON_TYPE_TAG_DELETE) {
                        holder_im.mIssue.setBackgroundResource(R.drawable.sel_btn_list_del_menu);
                    }
                    holder_im.mIssue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if((Integer) v.getTag() == BUTTON_TYPE_TAG_DELETE && listener != null){
                                listener.onItemClick(OnActionItemListener.ACTION_DELETE , item, position);
                            }
                        }
                    });

                    // Same used-then-expired order as plain coupons, but this expiry test does not
                    // look at useYn.
                    if(TextUtils.equals(myEventCouponData.getUseYn(), "Y")){
                        holder_im.mStateNotTv.setText(context.getString(R.string.use_complete));
                        impossibleCoupon(holder_im);
                    }else if (myEventCouponData.getEndDate() != null && myEventCouponData.getEndDate().length() >= 8 && (Integer.parseInt(myEventCouponData.getEndDate().substring(0,8))) < (Integer.parseInt(TimeUtility.getCurrentDate()))) {
                        holder_im.mStateNotTv.setText(context.getString(R.string.time_over));
                        impossibleCoupon(holder_im);
                    }else {
                        holder_im.mStateNot.setVisibility(View.GONE);
                        holder_im.mSubject.setTextColor(ContextCompat.getColor(context, R.color.color_010101));
                    }
                    holder_im.mDate.setVisibility(View.VISIBLE);
                    holder_im.liPrice.setVisibility(View.GONE);
                    removeRowUnderLine(position, holder_im);
                }
                break;
            case TYPE_HEADER:
                final HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
                // An item count of 1 means only the header is present, so its bottom margin drops
                // to zero; otherwise the margin captured when the holder was created is put back.
                if (getItemCount() == 1) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderHeader.main.getLayoutParams();
                    params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_0dp);
                    holderHeader.main.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderHeader.main.getLayoutParams();
                    params.bottomMargin = holderHeader.mainBottomMargin;
                    holderHeader.main.setLayoutParams(params);
                }

                // mCouponListIndex must stay within the bounds of the chosen string array, or this
                // lookup throws ArrayIndexOutOfBoundsException.
                String couponSectionName = context.getResources().getStringArray(setOrderTypeArray())[mCouponListIndex];
                holderHeader.selectCouponList.setText(couponSectionName);

                holderHeader.selectCouponList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouponListDialog(holderHeader);
                    }
                });

                break;
        }
    }

    /**
     * Lists every entry of the same string array the header label uses, with the current index
     * preselected. On the right button, the chosen index arrives as the dialog's value. An
     * unchanged choice returns early; otherwise the label changes, the listener gets
     * ACTION_ORDER_CHANGE with the index, and the index is stored.
     */
    private void showCouponListDialog(final HeaderViewHolder receivedHolder) {
        final String[] couponListArray = context.getResources().getStringArray(setOrderTypeArray());

        List<ListRadioDialog.Item> items = new ArrayList<>();
        for (String orderType: couponListArray) {
            items.add(new ListRadioDialog.Item(orderType, true));
        }

        DialogFactory.newRadioListTwoButtonDialog(context,
                context.getString(R.string.coupon_list),
                items,
                mCouponListIndex,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, int btnType, Object value) {
                        if (btnType == DialogConstant.BUTTON_RIGHT) {
                            int currentIndex = (int) value;
                            // Returning here skips the order-change callback when the user
                            // confirms the choice already shown.
                            if (mCouponListIndex == currentIndex) return;

                            String couponSectionName = context.getResources().getStringArray(setOrderTypeArray())[currentIndex];
                            receivedHolder.selectCouponList.setText(couponSectionName);
                            if (listener != null) {
                                listener.onItemClick(OnActionItemListener.ACTION_ORDER_CHANGE, currentIndex);
                                // The index is stored only when a listener exists; the next header
                                // bind reads its label from this field.
                                mCouponListIndex = currentIndex;
                            }
                        }
                    }
                }).show();
    }

    /**
     * Chooses between two string arrays by DisplayUtil.isFourteenUser(). The header label and the
     * dialog both read from this same array, so mCouponListIndex always refers to positions in it.
     */
    private int setOrderTypeArray() {
        if (DisplayUtil.isFourteenUser()){
            return R.array.array_coupon_list_simple_name_fourteen;
        }else {
            return R.array.array_coupon_list_simple_name;
        }

    }

    /**
     * Shows the overlay and greys the subject; each caller sets the overlay text in mStateNotTv
     * just before calling this.
     */
    private void impossibleCoupon(RowViewHolder holder_im) {
        holder_im.mStateNot.setVisibility(View.VISIBLE);
        holder_im.mSubject.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
    }


    /**
     * position is the adapter position of the row being bound, so mData.get(position) is the entry
     * just after it. The divider is hidden when that next entry is a section title and shown when
     * it is a row or when this row is last. For example, with mData = [S, R, R, S, R] (6 items),
     * the row at position 2 sees R and keeps its line. The row at 3 sees S and hides it, and the
     * row at 5 fails 6 < 6 and keeps its line.
     */
    private void removeRowUnderLine(int position, RowViewHolder holder) {
        if (position != getItemCount()) {
            if (position + 1 < getItemCount()) {
                if (!mData.get(position).isRow()) {
                    holder.mRowLine.setVisibility(View.GONE);
                } else {
                    holder.mRowLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mRowLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty list still shows the header with its
        // drop-down.
        return mData.size()+1;
    }

    public void addList(List<CouponListSectionOrRow> rows) {
        // The caller's list object itself is kept, so later changes made to it through the
        // caller's reference appear at the next bind.
        mData = rows;
        notifyDataSetChanged();
        setSectionCount();
    }
}
