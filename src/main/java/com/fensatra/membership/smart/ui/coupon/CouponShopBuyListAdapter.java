/*
 * Shows a coupon purchase history as a RecyclerView list with one header row above the purchased
 * items. Position 0 is always the header, which shows the chosen entry of the buy-list name array
 * and opens a radio-list dialog to change it. Every later position maps to mList at position minus
 * one. Row taps, delete taps and a confirmed new header choice all go out through the single
 * OnActionItemListener, each with its own action code, so the caller decides what each means.
 * setList replaces the items and addList extends them, and both redraw the whole list.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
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
import com.fensatra.membership.smart.network.data.VCS09Data;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 쿠폰 상점 - 구매내역 리스트 Adapter
 */
public class CouponShopBuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, string lookups and Glide requests while binding, and for building the
     * header dialog.
     */
    private Context context;
    /**
     * Backing rows for the items. It is cleared and filled in place, so the instance returned by
     * getList stays the one the adapter reads.
     */
    private List<VCS09Data.Item> mList = new ArrayList<>();
    private OnActionItemListener listener;
    /**
     * View type for position 0; TYPE_ROW covers all other positions.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    /**
     * Index into the buy-list name array. It sets the header label and the dialog's preselected
     * entry, and starts at the first entry.
     */
    private int mCouponListIndex = 0;

    /**
     * Holds the drop-down button of the header row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ButtonDropDown selectCouponList;

        public HeaderViewHolder(View view) {
            super(view);
            selectCouponList = (ButtonDropDown) view.findViewById(R.id.drop_coupon);
        }
    }

    /**
     * Holds the views of one purchased-coupon row, including the overlay and label used for
     * coupons whose status marks them as no longer usable.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mRow;
        private TextView mStoreName;
        private ImageView mThumbnail;
        private TextView mSubject;
        private TextView mDate;
        private ImageView mDelete;
        private View mRowLine;

        private RelativeLayout mStateNotRl;
        private TextView mStateNotTv;

        public RowViewHolder(View view) {
            super(view);
            mRow = (LinearLayout) view.findViewById(R.id.li_row);
            mStoreName = (TextView) view.findViewById(R.id.tv_coupon_row_store_name);
            mThumbnail = (ImageView) view.findViewById(R.id.iv_coupon_thumbnail);
            mSubject = (TextView) view.findViewById(R.id.tv_coupon_row_subject);
            mDate = (TextView) view.findViewById(R.id.tv_coupon_row_date);
            mDelete = (ImageView) view.findViewById(R.id.iv_issue);
            mRowLine = view.findViewById(R.id.row_line);

            mStateNotRl = (RelativeLayout) view.findViewById(R.id.rl_state_not);
            mStateNotTv = (TextView) view.findViewById(R.id.tv_state_not_text);
        }
    }

    /**
     * Installs a vertical LinearLayoutManager on the given RecyclerView but does not attach this
     * adapter to it, so the caller still has to call setAdapter.
     */
    public CouponShopBuyListAdapter(Context context, RecyclerView recyclerView, OnActionItemListener listener) {
        this.listener = listener;
        this.context = context;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Inflates the header layout for TYPE_HEADER and the row layout for any other type. It does
     * not attach the view to the parent, because RecyclerView adds it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        if (type == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_buy_list_header, parent, false);

            return new HeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_row_type1, parent, false);

        return new RowViewHolder(view);
    }

    /**
     * Joins the formatted start and end dates with " ~ " to show the validity period.
     */
    private String convertDate(String start, String end) {
        return TimeUtility.convertToDateYYYYMMDD(start) + " ~ " + TimeUtility.convertToDateYYYYMMDD(end);
    }

    /**
     * Binds by the holder's view type. The header gets its label and dialog click, and a row gets
     * the item at position minus one.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                final HeaderViewHolder holderHeader = (HeaderViewHolder)holder;

                // The index must stay inside the name array. It only ever holds the initial 0 or a
                // dialog choice made over the same array.
                holderHeader.selectCouponList.setText(context.getResources().getStringArray(R.array.array_coupon_shop_buy_list_name)[mCouponListIndex]);
                holderHeader.selectCouponList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouponListDialog(holderHeader);
                    }
                });

                break;
            case TYPE_ROW:
                // Shifts by one because position 0 is the header; for example, position 1 binds
                // mList.get(0).
                final VCS09Data.Item item = mList.get(position - 1);

                final RowViewHolder rowHolder = (RowViewHolder)holder;
                Glide.with(context)
                        .load(item.getThumbnailUrl())
                        .error(R.drawable.img_default_product)
                        .into(rowHolder.mThumbnail);

                rowHolder.mRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                        }
                    }
                });
                rowHolder.mStoreName.setText(item.getBrandName());
                rowHolder.mSubject.setText(item.getCouponName());
                // Computed up front but shown only for orders that are not gifts. Order type "02"
                // shows the coupon_present text in the accent color instead of the period.
                final String date = convertDate(item.getStartDate(), item.getEndDate());

                if (TextUtils.equals(item.getOrderType(), "02")) {
                    rowHolder.mDate.setText(context.getString(R.string.coupon_present));
                    rowHolder.mDate.setTextColor(context.getResources().getColor(R.color.color_fc4b8d));
                } else {
                    rowHolder.mDate.setText(date);
                    rowHolder.mDate.setTextColor(context.getResources().getColor(R.color.color_999999));
                }

                rowHolder.mDate.setVisibility(View.VISIBLE);
                rowHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onItemClick(OnActionItemListener.ACTION_DELETE, item);
                        }
                    }
                });

                // Each branch sets both the overlay visibility and the subject color, so a
                // recycled row never keeps the label of the coupon it showed before. Statuses
                // "40", "50" and "70" show the use_complete, refund_done or time_over label; "10"
                // and any unknown status hide it. The status must be non-null, since equals is
                // called on it.
                String status = item.getContentStatus();
                if (status.equals("10")) {
                    rowHolder.mStateNotRl.setVisibility(View.GONE);

                    impossibleCoupon(rowHolder, true);
                } else if (status.equals("40")) {
                    rowHolder.mStateNotRl.setVisibility(View.VISIBLE);
                    rowHolder.mStateNotTv.setText(context.getString(R.string.use_complete));

                    impossibleCoupon(rowHolder, false);
                } else if (status.equals("50")) {
                    rowHolder.mStateNotRl.setVisibility(View.VISIBLE);
                    rowHolder.mStateNotTv.setText(context.getString(R.string.refund_done));

                    impossibleCoupon(rowHolder, false);
                } else if (status.equals("70")) {
                    rowHolder.mStateNotRl.setVisibility(View.VISIBLE);
                    rowHolder.mStateNotTv.setText(context.getString(R.string.time_over));

                    impossibleCoupon(rowHolder, false);
                } else {
                    rowHolder.mStateNotRl.setVisibility(View.GONE);

                    impossibleCoupon(rowHolder, true);
                }

                break;
        }
    }

    /**
     * Despite its name, true means usable and gives the subject the dark text color; false turns
     * it grey.
     */
    private void impossibleCoupon(RowViewHolder rowHolder, boolean bPossible) {
        if (bPossible) {
            rowHolder.mSubject.setTextColor(ContextCompat.getColor(context, R.color.color_010101));
        } else {
            rowHolder.mSubject.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
    }

    /**
     * Adds one for the header, so an empty list still shows the header and its drop-down.
     */
    @Override
    public int getItemCount() {
        return this.mList.size() + 1;
    }
    /**
     * Returns the live backing list, not a copy. Changes made through it are not shown until the
     * adapter is notified.
     */
    public List<VCS09Data.Item> getList() {
        return mList;
    }

    /**
     * Replaces all items, and null leaves the list empty. notifyDataSetChanged redraws the header
     * as well as every row.
     */
    public void setList(List<VCS09Data.Item> list) {
        this.mList.clear();

        if (list != null) {
            this.mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to the existing items. Unlike setList, the argument must not be null, because addAll
     * is called on it directly.
     */
    public void addList(List<VCS09Data.Item> list) {
        this.mList.addAll(list);

        notifyDataSetChanged();
    }
    
    /**
     * Builds one radio entry per name in the array and preselects the stored index. It reacts only
     * to the right button of the two-button dialog.
     */
    private void showCouponListDialog(final HeaderViewHolder receivedHolder) {
        String[] couponList = this.context.getResources().getStringArray(R.array.array_coupon_shop_buy_list_name);
        List<ListRadioDialog.Item> items = new ArrayList<>();

        for (String couponItem : couponList) {
            // Every entry is created with its flag set to true.
            items.add(new ListRadioDialog.Item(couponItem, true));
        }

        DialogFactory.newRadioListTwoButtonDialog(this.context, this.context.getString(R.string.coupon_purchase_list), items, mCouponListIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int buttonId, Object data) {
                if (buttonId == DialogConstant.BUTTON_RIGHT) {
                    // The dialog data is unboxed as an int, so it must be a non-null Integer index
                    // into the same name array.
                    int selected = (int) data;

                    // Confirming the entry that is already selected changes nothing and sends no
                    // event.
                    if (mCouponListIndex == selected) {
                        return;
                    }

                    // The label on the holder that was passed in is updated at once, before the
                    // listener is told.
                    receivedHolder.selectCouponList.setText(context.getResources().getStringArray(R.array.array_coupon_shop_buy_list_name)[selected]);

                    // The new index is stored only after the listener has been told and only when
                    // a listener exists. Without a listener the stored selection never changes.
                    if(listener != null) {
                        listener.onItemClick(OnActionItemListener.ACTION_ORDER_CHANGE, selected);

                        mCouponListIndex = selected;
                    }
                }
            }
        }).show();
    }

    /**
     * Only position 0 is the header; all others are rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ROW;
    }
}
