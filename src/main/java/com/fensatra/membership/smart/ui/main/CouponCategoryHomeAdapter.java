/*
 * Shows a list of coupon categories, each row holding a description, a nested RecyclerView of the
 * category's sub-list items and an optional "more" button. setList swaps in a whole new list and
 * rebinds every row. Each bind creates a fresh child adapter. Clicks in the parent rows and in the
 * child rows go to the same OnActionItemListener.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VGQ64Data;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class CouponCategoryHomeAdapter extends RecyclerView.Adapter<CouponCategoryHomeAdapter.MyViewHolder> {
    /**
     * setList replaces this reference outright, so the adapter works on the caller's list rather
     * than on a copy.
     */
    private List<VGQ64Data.Item> mainCouponCategoryList = new ArrayList<>();
    public Context context;
    private OnActionItemListener listener;

    public CouponCategoryHomeAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CouponCategoryHomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_main_coupon_category_item, parent, false);
        return new CouponCategoryHomeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponCategoryHomeAdapter.MyViewHolder holder, int position) {
        VGQ64Data.Item item = mainCouponCategoryList.get(position);
        // 첫 항목은 상단 경계선 숨김
        if (position == 0) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        List<VGQ64Data.SubListItem> contents = item.getSubList().getContents();
        // A new child adapter is built on every bind, with the category's image type, so a
        // recycled row never keeps the previous category's children.
        CouponCategoryHomeChildAdapter childAdapter = new CouponCategoryHomeChildAdapter(context, listener, item.getEventImgType());
        childAdapter.setHasStableIds(true);
        holder.rvChildList.setAdapter(childAdapter);
        // Turning change animations off keeps updates of child items from cross-fading.
        RecyclerView.ItemAnimator animator = holder.rvChildList.getItemAnimator();
        if(animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }
        childAdapter.setList(contents);

        // Every period becomes a line break, so "Save now.Today only" shows as two lines. A null
        // or empty comment is shown as it is.
        String desc = item.getEventComment();
        if(!TextUtils.isEmpty(desc)) {
            desc = desc.replace(".", "\n");
        }

        holder.description.setText(desc);

        String bgColor = item.getEventBgColor();
        // Only these six background colors set a text color. Any other value restores the layout's
        // original text color.
        if ("#4967ff".equals(bgColor)) {
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.bublle_blue));
        } else if ("#00c599".equals(bgColor)) {
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.bublle_green));
        } else if ("#ff8d2e".equals(bgColor)) {
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.bublle_orange));
        } else if ("#1dc6c0".equals(bgColor)) {
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.bublle_bluegreen));
        } else if ("#7853f8".equals(bgColor)) {
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.bublle_purple));
        } else if ("#ff4c81".equals(bgColor)) {
            holder.description.setTextColor(ContextCompat.getColor(context, R.color.bublle_pink));
        } else {
            // Rows are recycled, so this reset is needed to undo a colour set by an earlier bind.
            // Matching is case-sensitive, so "#4967FF" also lands here.
            holder.description.setTextColor(holder.defaultDescriptionColors);
        }

        // The button and the divider space are never visible together. The button needs type "Y"
        // and a non-empty title.
        if ("Y".equals(item.getEventMoreBtnType()) && !TextUtils.isEmpty(item.getEventMoreBtnTitle())) {
            holder.dividerSpace.setVisibility(View.GONE);
            holder.moreBtnText.setText(item.getEventMoreBtnTitle());
            holder.moreBtn.setVisibility(View.VISIBLE);

            // 카테고리 이벤트 더보기 클릭 시
            holder.moreBtn.setOnClickListener(v -> {
                // The BannerData is built from the item captured at bind time when the click
                // happens.
                if (listener != null) {
                    BannerData eventData = new BannerData(item);
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, eventData);
                }
            });
        } else {
            holder.moreBtn.setVisibility(View.GONE);
            holder.dividerSpace.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (mainCouponCategoryList != null) {
            return mainCouponCategoryList.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView description;
        /**
         * Captured in the constructor, before any bind changes the colour, so it holds the
         * layout's own text colours.
         */
        ColorStateList defaultDescriptionColors;
        RecyclerView rvChildList;
        View dividerLine;
        View dividerSpace;

        // 더보기
        View moreBtn;
        TextView moreBtnText;

        public MyViewHolder(View view) {
            super(view);
            dividerLine = view.findViewById(R.id.coupon_category_divider_line);
            dividerSpace = view.findViewById(R.id.coupon_category_divider_space);
            description = (TextView) view.findViewById(R.id.coupon_category_desc);
            defaultDescriptionColors = description.getTextColors();
            rvChildList = (RecyclerView) view.findViewById(R.id.coupon_sublist_view);
            moreBtn = view.findViewById(R.id.home_coupon_category_more);
            moreBtnText = (TextView) view.findViewById(R.id.home_coupon_category_more_text);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the event id's hashCode, so it stays with the event when the list
        // order changes.
        return mainCouponCategoryList.get(position).getEventId().hashCode();
    }

    /**
     * A null list is allowed here, and getItemCount then returns 0.
     */
    void setList(List<VGQ64Data.Item> list) {
        mainCouponCategoryList = list;
        notifyDataSetChanged();
    }
}
