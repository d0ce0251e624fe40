/*
 * Adapts a list of favorite brands for drag reordering. Each item is a Pair whose first value is
 * the stable id and whose second is the brand. The constructor configures the DragListView it is
 * given: vertical layout, vertical-only dragging and a custom floating row. Finished moves, row
 * taps and delete taps go back to the listener as OnActionItemListener events. Each row shows a
 * category, name, image and a benefit line chosen by service type, and getBrandIds reads the brand
 * ids in current list order for saving.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import java.util.HashMap;

class BrandFavoriteAdapter extends DragItemAdapter<Pair<Long, SBrandItem>, BrandFavoriteAdapter.ViewHolder> {

    private OnActionItemListener listener;
    private Context mContext;
    /**
     * Analytics labels sent with row-tap click events.
     */
    private HashMap hashMap = new HashMap();
    private String moduleName = "";

    /**
     * Configures the given list view before any adapter is attached, so the caller sets this
     * adapter on the view afterwards.
     */
    public BrandFavoriteAdapter(Context context, DragListView listView, OnActionItemListener l) {
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.getRecyclerView().setVerticalScrollBarEnabled(true);
        listView.setCanDragHorizontally(false);
        // Inflates row_brand_favorite_drag as the floating view shown while a row is dragged.
        MyDragItem dragItem = new MyDragItem(context, R.layout.row_brand_favorite_drag);
        listView.setCustomDragItem(dragItem);
        setDragListener(listView);
        // getUniqueItemId returns pair.first, so every pair in the list must carry a distinct first
        // value.
        setHasStableIds(true);
        mContext = context;
        listener = l;

        setDefaultCommonParam();
    }

    /**
     * Reports only drags that end at a new position, as ACTION_DRAG_ITEM with no arguments; a drop
     * back at the start position sends nothing.
     */
    private void setDragListener(DragListView listView) {
        listView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                if (fromPosition == toPosition)
                    return; // 이동 안함

                // 변경된 경우
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_DRAG_ITEM);
                }
            }
        });
    }

    /**
     * Follows the activity's pattern but with a different content group. When the activity builds
     * this adapter in onCreate, this runs before the activity's own setter.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        moduleName = "즐겨찾는 매장";
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group","추천 제휴처|즐겨찾는 매장");
        hashMap.put("content_group_level_1","추천 제휴처");
        hashMap.put("content_group_level_2","추천 제휴처|즐겨찾는 매장");
        hashMap.put("content_group_level_3","추천 제휴처|즐겨찾는 매장");
        hashMap.put("content_group_level_4","추천 제휴처|즐겨찾는 매장");
        hashMap.put("content_group_level_5","추천 제휴처|즐겨찾는 매장");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", moduleName);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group","추천 제휴처|즐겨찾는 매장");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","추천 제휴처");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","추천 제휴처|즐겨찾는 매장");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","추천 제휴처|즐겨찾는 매장");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","추천 제휴처|즐겨찾는 매장");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","추천 제휴처|즐겨찾는 매장");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_brand_favorite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final SBrandItem item = mItemList.get(position).second;

        // A failed image load falls back to the default brand drawable.
        Glide.with(mContext).load(item.getBrandImgUrl())
                .error(R.drawable.image_benefit_brand_default)
                .into(holder.ivBrand);

        setTextView(holder.tvTitle1, item.getCategoryName());
        holder.tvTitle2.setText(item.getBrandName());

        // Service type 11 joins the pay and membership details with a space and skips empty parts:
        // pay X with member Y gives "X Y", and member Y alone gives "Y". Types 01 and 10 use a
        // single detail. Any other type leaves the text empty, which hides the line.
        String text = "";
        if("11".equals(item.getServiceType())) { // 멤버십 혜택 + 선결제 혜택
            text = item.getPayBenefitDetail() == null ? "" : item.getPayBenefitDetail();
            if (!TextUtils.isEmpty(item.getMemBenefitDetail()))
                text += (TextUtils.isEmpty(text) ? "" : " ") + item.getMemBenefitDetail();
        } else if("01".equals(item.getServiceType())) { // 멤버십 혜택
            text = item.getMemBenefitDetail();
        } else if("10".equals(item.getServiceType())) { // 선결제 혜택
            text = item.getPayBenefitDetail();
        }
        setTextView(holder.tvTitle3, text);

        holder.itemView.setTag(mItemList.get(position));
        // The handler captures the item bound at this moment and reports it with the detail event.
        holder.vRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : " + item.getBrandName(),"");
                }

            }
        });
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The row's current index, which follows drag moves.
                    listener.onItemClick(OnActionItemListener.ACTION_DELETE, item, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Null or empty text hides the view instead of leaving a blank line. Because views are
     * recycled, the VISIBLE branch restores lines that an earlier bind hid.
     */
    private void setTextView(TextView textView, String title) {
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);

        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the pair's first value, which the activity sets to the item's index when the list
     * loads.
     */
    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).first;
    }

    /**
     * notifyDataSetChanged rebinds every visible row after the removal.
     */
    @Override
    public Object removeItem (int position) {
        Object object = super.removeItem(position);
        notifyDataSetChanged();
        return object;
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        protected View vRow;
        protected ImageView ivBrand;
        protected TextView tvTitle1;
        protected TextView tvTitle2;
        protected TextView tvTitle3;
        protected View btnDel;

        ViewHolder(final View itemView) {
            // item_layout is the drag handle, and the final true lets a long press on it start a
            // drag.
            super(itemView, R.id.item_layout, true);
            vRow = itemView.findViewById(R.id.item_layout);
            ivBrand = (ImageView) itemView.findViewById(R.id.iv_brand);
            tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title_1);
            tvTitle2 = (TextView) itemView.findViewById(R.id.tv_title_2);
            tvTitle3 = (TextView) itemView.findViewById(R.id.tv_title_3);
            btnDel = itemView.findViewById(R.id.rl_del);
        }
    }

    private static class MyDragItem extends DragItem {
        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Copies the pressed row's texts and image into the floating view, using the same
         * hide-when-empty rule so that lines hidden in the row stay hidden while dragging.
         */
        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence tv1 = ((TextView)clickedView.findViewById(R.id.tv_title_1)).getText();
            CharSequence tv2 = ((TextView)clickedView.findViewById(R.id.tv_title_2)).getText();
            CharSequence tv3 = ((TextView)clickedView.findViewById(R.id.tv_title_3)).getText();

            Drawable drawable = ((ImageView)clickedView.findViewById(R.id.iv_brand)).getDrawable();

            setTextView((TextView)dragView.findViewById(R.id.tv_title_1), tv1.toString());
            ((TextView)dragView.findViewById(R.id.tv_title_2)).setText(tv2);
            setTextView((TextView)dragView.findViewById(R.id.tv_title_3), tv3.toString());

            ((ImageView)dragView.findViewById(R.id.iv_brand)).setImageDrawable(drawable);
        }

        private void setTextView(TextView textView, String title) {
            if (!TextUtils.isEmpty(title)) {
                textView.setText(title);
                textView.setVisibility(View.VISIBLE);

            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ids follow the current displayed order, which reflects drag moves; an empty list yields an
     * empty array.
     */
    public String[] getBrandIds() {
        String[] ids = new String[mItemList.size()];
        for(int i = 0; i < mItemList.size(); i++) {
            ids[i] = mItemList.get(i).second.getBrandId();
        }
        return ids;
    }
}
