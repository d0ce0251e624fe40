/*
 * Shows a list of id and MembershipData pairs as a settings list with section headers. Rows can be
 * reordered by drag, and each row has a checkbox. The constructor configures the given
 * DragListView and installs callbacks that read the inherited mItemList at event time. Binding
 * picks a layout and fills it by item type. It then re-attaches a checkbox listener whose changes
 * write "Y" or "N" into the shared MembershipData and notify the OnActionItemListener. A drag that
 * changes position hands the whole reordered list to the same listener, and the pair's first value
 * serves as the stable row id.
 */
package com.fensatra.membership.smart.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

class WidgetMembershipDragAdapter extends DragItemAdapter<Pair<Long, MembershipData>, WidgetMembershipDragAdapter.ViewHolder> {
    private Context context;
    private OnActionItemListener listener;
    /**
     * Compared only with "N": when it is "N", every non-header row binds as checked whatever its
     * own isWidgetShow value is.
     */
    private String isFlag;


    /**
     * Listeners and callbacks are installed before the fields are assigned, which works because
     * their bodies read listener and mItemList only when an event fires, not here.
     */
    public WidgetMembershipDragAdapter(Context context, DragListView dragListView, OnActionItemListener listener, String isFlag) {
        dragListView.setLayoutManager(new LinearLayoutManager(context));
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setCanDragHorizontally(false);
        // While dragging, the list shows a floating view built from this layout and filled by
        // MyDragItem, not the row itself.
        dragListView.setCustomDragItem(new MyDragItem(context, R.layout.row_widget_membership_setting_dummy));
        setDragListener(dragListView);
        setDragListCallbackListener(dragListView);
        // Stable ids come from getUniqueItemId, so each pair's first value must be unique across
        // the list.
        setHasStableIds(true);

        this.context = context;
        this.listener = listener;
        this.isFlag = isFlag;
    }

    private void setDragListener(DragListView dragListView) {
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
                // Copies the item's stored checked state onto the pressed row's checkbox as its
                // selected state, matching what MyDragItem sets on the floating view.
                boolean originState = mItemList.get(position).second.isChecked();
                RecyclerView.ViewHolder draggedHolder = dragListView.getRecyclerView().findViewHolderForAdapterPosition(position);
                if (draggedHolder != null) {
                    draggedHolder.itemView.findViewById(R.id.cb_show).setSelected(originState);
                }
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drag dropped back where it started reports nothing, so the listener only sees
                // real reorders.
                if (fromPosition != toPosition) {
                    if (listener != null) {
                        listener.onItemClick(OnActionItemListener.ACTION_DRAG_ITEM, getItemList());
                    }
                }
            }
        });
    }

    private void setDragListCallbackListener(DragListView dragListView) {
        dragListView.setDragListCallback(new DragListView.DragListCallbackAdapter() {
            @Override
            public boolean canDragItemAtPosition(int dragPosition) {
                // only partner rows (type 5) can be dragged
                return mItemList.get(dragPosition).second.getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER;
            }

            @Override
            public boolean canDropItemAtPosition(int dropPosition) {
                // Drops are accepted only onto partner positions, so a dragged partner row can
                // only take a slot another partner row held and never lands on a header or other
                // row type.
                return mItemList.get(dropPosition).second.getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's MembershipData type, and the same value drives layout
        // choice, holder field lookup and the bind switch.
        return mItemList.get(position).second.getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        // types 21 and 22 are section headers
        if (viewType == MembershipData.TYPE_HEADER_UPLUS || viewType == MembershipData.TYPE_HEADER_PARTNER) {
            itemView = inflater.inflate(R.layout.row_widget_membership_setting_header, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.row_widget_membership_setting, parent, false);
        }
        return new ViewHolder(itemView, viewType);
    }

    /**
     * Counts partner rows with a full scan on each call; the partner header calls it on every
     * bind, so the count follows reorders and list changes.
     */
    private int getPartnerCount() {
        int count = 0;
        int i;
        for(i=0; i < mItemList.size(); i++) {
            if(mItemList.get(i).second.getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER){
                ++count;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        MembershipData data = mItemList.get(position).second;
        int type = holder.getItemViewType();
        if (type != MembershipData.TYPE_HEADER_UPLUS && type != MembershipData.TYPE_HEADER_PARTNER) {
            // The recycled holder may still carry the listener of the item it showed before, and
            // the setChecked calls below would fire it and write the flag into that item. Clearing
            // it first prevents this.
            holder.cbShow.setOnCheckedChangeListener(null);
        }

        switch (type) {
            case MembershipData.TYPE_MEMBERSHIP_UPLUS:
                holder.tvTitle.setText(R.string.uplus_membership);
                holder.ivPointIcon.setBackgroundResource(R.drawable.ic_list_benefit);
                holder.tvValueDescription.setText(R.string.year_use_benefit);
                holder.tvValueDescription.setVisibility(View.VISIBLE);

                // With isWidgetShow "N" and isFlag "Y" the box binds unchecked; the same data with
                // isFlag "N" binds checked.
                if ("Y".equals(data.getIsWidgetShow()) || "N".equals(isFlag)) {
                    holder.cbShow.setChecked(true);
                } else {
                    holder.cbShow.setChecked(false);
                }
                // A point value of exactly "0" swaps the number for a bold description and hides
                // the value caption. An empty or null point goes to the formatting branch instead.
                if (TextUtils.equals(data.getPoint(),"0")){
                    holder.tvPoint.setText(R.string.uplus_membership_point_use_description);
                    holder.tvPoint.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.tvValueDescription.setVisibility(View.INVISIBLE);

                } else {
                    holder.tvPoint.setText(DisplayUtil.addCommaNumberStr(data.getPoint()));
                    // The typeface is reset because a recycled holder may still be bold from a "0"
                    // row.
                    holder.tvPoint.setTypeface(Typeface.DEFAULT);
                }
                holder.vPoint.setVisibility(View.VISIBLE);
                holder.vPointSpace.setVisibility(View.VISIBLE);
                // Glide falls back to the default membership image when loading fails; the same
                // pattern repeats in the default branch.
                Glide.with(context).load(data.getThumbnailUrl()).error(R.drawable.img_default_membership).into(holder.ivCard);

                break;
            // Any type not matched by another case lands here, including partner rows; the later
            // case labels are still matched directly by value despite following default.
            default:
                Glide.with(context).load(data.getThumbnailUrl()).error(R.drawable.img_default_membership).into(holder.ivCard);
                holder.tvTitle.setText(data.getName());

                // The item pair is kept as the view's tag so code holding only the view can reach
                // its data.
                holder.itemView.setTag(mItemList.get(position));
                //포인트 정보 세팅
                holder.ivPointIcon.setBackgroundResource(R.drawable.ic_list_point);
                // No point, or a view type of "99", hides the point block and blanks the text.
                // MyDragItem relies on that blank text to hide the point block on the floating
                // view too.
                if (TextUtils.isEmpty(data.getPoint())) {
                    holder.vPoint.setVisibility(View.GONE);
                    holder.tvPoint.setText("");
                } else {
                    if("99".equals(data.getViewType())){
                        holder.vPoint.setVisibility(View.GONE);
                        holder.tvPoint.setText("");
                    }else{
                        holder.vPoint.setVisibility(View.VISIBLE);
                        holder.vPointSpace.setVisibility(View.VISIBLE);

                        // 포인트 문자열 포맷팅
                        holder.tvPoint.setText(DisplayUtil.addCommaNumberStr(data.getPoint()));
                    }
                }
                if ("Y".equals(data.getIsWidgetShow()) || "N".equals(isFlag)) {
                    holder.cbShow.setChecked(true);
                } else {
                    holder.cbShow.setChecked(false);
                }

                // For type 5 rows the recommend label is hidden and any click listener on the row
                // is removed.
                if(holder.getItemViewType() == 5) {
                    holder.tvRecommend.setVisibility(View.GONE);
                    holder.vRow.setOnClickListener(null);
                }
                break;
            case MembershipData.TYPE_PAYMENT:
            case MembershipData.TYPE_PAYMENT_BLOCK_SETTING:
                holder.ivIcon.setImageResource(R.drawable.membership_card_img_newpayment_list);
                DisplayUtil.setCardBackgroundRound5(context, holder.ivCard, R.color.color_bg_micro_payment);

                holder.tvTitle.setText(data.getName());

                if ("Y".equals(data.getIsWidgetShow()) || "N".equals(isFlag)) {
                    holder.cbShow.setChecked(true);
                } else {
                    holder.cbShow.setChecked(false);
                }

                // Without a point value the point views become INVISIBLE rather than GONE, so they
                // keep their space in the row.
                if(!TextUtils.isEmpty(data.getPoint())) {
                    holder.ivPointIcon.setBackgroundResource(R.drawable.ic_list_won);
                    holder.tvValueDescription.setText(R.string.payment_usable_value);
                    holder.tvValueDescription.setVisibility(View.VISIBLE);

                    holder.tvPoint.setText(DisplayUtil.addCommaNumberStr(data.getPoint()));
                    holder.tvPoint.setTypeface(Typeface.DEFAULT);
                    holder.vPoint.setVisibility(View.VISIBLE);
                    holder.vPointSpace.setVisibility(View.VISIBLE);
                } else {
                    holder.tvValueDescription.setVisibility(View.INVISIBLE);
                    holder.vPoint.setVisibility(View.INVISIBLE);
                    holder.vPointSpace.setVisibility(View.INVISIBLE);
                }
                break;
            case MembershipData.TYPE_HEADER_UPLUS:
                holder.tvTitle.setText(R.string.integrated_pay_discount);
                holder.tvDesc.setVisibility(View.GONE);
                break;

            case MembershipData.TYPE_HEADER_PARTNER:
                holder.tvTitle.setText(R.string.partner_save_or_discount);
                holder.tvDesc.setVisibility(View.VISIBLE);
                // Shows the current partner row count before a fixed "/20" suffix: three partner
                // rows display "3/20".
                holder.mainHeaderCount.setText(getPartnerCount() + "/20");
                break;
        }

        // Header holders never get a checkbox listener; the values match the header types in
        // onCreateViewHolder.
        if (holder.getItemViewType() != 21 && holder.getItemViewType() != 22) {
            holder.cbShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The position is read when the box changes, not captured at bind time, because
                // drags move items after binding and a stale index would flag the wrong item.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    setWidgetShow(currentPosition, buttonView, isChecked);
                }
            });
        }


    }

    /**
     * The position is the row's current adapter position. The flag is written straight into the shared
     * item, and code 25 only signals the change without passing data. getItemList must return an
     * ArrayList for the cast to succeed.
     */
    public void setWidgetShow(int position, CompoundButton buttonView, boolean isChecked) {
        ArrayList<Pair<Long, MembershipData>> datas = (ArrayList<Pair<Long, MembershipData>>) getItemList();
        if (isChecked) {
            datas.get(position).second.setIsWidgetShow("Y");
        } else {
            datas.get(position).second.setIsWidgetShow("N");
        }
        listener.onItemClick(OnActionItemListener.ACTION_WIDGET_SHOW_CHECK);

    }

    @Override
    public long getUniqueItemId(int position) {
        // The pair's first value is the row id that setHasStableIds(true) depends on.
        return mItemList.get(position).first;
    }


    /**
     * Builds the floating drag view by copying what the pressed row currently shows, rather than
     * binding it from MembershipData.
     */
    private static class MyDragItem extends DragItem {
        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence title = ((TextView) clickedView.findViewById(R.id.tv_title)).getText();
            CharSequence point = ((TextView) clickedView.findViewById(R.id.tv_point)).getText();
            Drawable drawable = ((ImageView) clickedView.findViewById(R.id.iv_card)).getDrawable();
            // The row's checked state is carried over as the drag view's selected state, not its
            // checked state.
            boolean isChecked = ((CheckBox) clickedView.findViewById(R.id.cb_show)).isChecked();


            ((TextView) dragView.findViewById(R.id.tv_title)).setText(title);
            // An empty point text, as the adapter sets when points are hidden, collapses the point
            // block on the drag view as well.
            if(TextUtils.isEmpty(point)) {
                dragView.findViewById(R.id.ll_point).setVisibility(View.GONE);
            } else {
                dragView.findViewById(R.id.ll_point).setVisibility(View.VISIBLE);
                ((TextView) dragView.findViewById(R.id.tv_point)).setText(point);
            }
            (dragView.findViewById(R.id.cb_show)).setSelected(isChecked);
            ((ImageView) dragView.findViewById(R.id.iv_card)).setImageDrawable(drawable);
        }
    }

    /**
     * Only one group of fields is looked up, chosen by view type, and the other group stays null.
     * This is why binding branches on type before it touches any view.
     */
    class ViewHolder extends DragItemAdapter.ViewHolder {

        View vRow;
        CheckBox cbShow;
        ImageView ivCard;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvPoint;
        TextView tvRecommend;
        ImageView ivPointIcon;
        TextView tvValueDescription;
        View vPoint;
        View vPointSpace;
        TextView tvCnt;
        LinearLayout tvDesc;
        TextView mainHeaderCount;


        ViewHolder(final View itemView, int viewType) {
            // The library is told to use ll_row as the drag handle, with the third argument
            // enabling drag on long press.
            super(itemView, R.id.ll_row, true);
            cbShow = (CheckBox) itemView.findViewById(R.id.cb_show);

            if (viewType == MembershipData.TYPE_HEADER_UPLUS || viewType == MembershipData.TYPE_HEADER_PARTNER) {
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvCnt = (TextView) itemView.findViewById(R.id.tv_cnt);
                tvDesc = (LinearLayout) itemView.findViewById(R.id.tv_edit_desc);
                // Uses the generic findViewById, so no cast is needed for the header count text.
                mainHeaderCount = itemView.findViewById(R.id.barcode_count_text);
            } else {
                vRow = itemView.findViewById(R.id.ll_row);
                ivCard = (ImageView) itemView.findViewById(R.id.iv_card);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvPoint = (TextView) itemView.findViewById(R.id.tv_point);
                tvRecommend = (TextView) itemView.findViewById(R.id.tv_recommend);
                ivPointIcon = (ImageView) itemView.findViewById(R.id.iv_point_icon);
                // This caption shows the benefit or usable-value label next to the point icon in
                // member rows.
                tvValueDescription = (TextView) itemView.findViewById(R.id.payment_membership_wigdet_list_description);
                vPoint = itemView.findViewById(R.id.ll_point);
                vPointSpace = itemView.findViewById(R.id.v_point_space);
            }


        }

    }

}
