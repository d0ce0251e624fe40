/*
 * Adapter for the favorites DragListView, holding pairs of a stable id and a MembershipData. The
 * constructor sets up the list for vertical-only dragging with a custom floating view and a drag
 * listener, and keeps the listener that receives delete, detail and reorder events. setList builds
 * the pairs from VMQ35 items, adding fields from matching memberships in the local database.
 * getMembershipIds reads the card ids back in display order for saving. MyDragItem copies a
 * pressed row's title, points and image onto the floating view shown while dragging.
 */
package com.fensatra.membership.smart.ui.partner;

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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.data.VMQ35Data;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PartnerFavoriteAdapter extends DragItemAdapter<Pair<Long, MembershipData>, PartnerFavoriteAdapter.ViewHolder> {

    /**
     * Receives ACTION_DELETE, ACTION_GO_DETAIL and ACTION_DRAG_ITEM events; each call is skipped
     * when this is null.
     */
    private OnActionItemListener listener;
    private Context context;

    public PartnerFavoriteAdapter(Context context, DragListView dragListView, OnActionItemListener l) {
        dragListView.setLayoutManager(new LinearLayoutManager(context));
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setCanDragHorizontally(false);
        // The dummy layout is inflated for the floating copy of a dragged row, and MyDragItem
        // fills it from the pressed row.
        dragListView.setCustomDragItem(new MyDragItem(context, R.layout.row_drag_membership_card_dummy));
        setDragListener(dragListView);
        ((SimpleItemAnimator)dragListView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        // Stable ids come from getUniqueItemId, which returns the first element of each pair.
        setHasStableIds(true);

        this.context = context;
        listener = l;
    }

    private void setDragListener(DragListView dragListView) {
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {

            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drop in the starting slot is not reported, so save stays disabled. For
                // example, 2 to 2 sends nothing, while 2 to 0 reports ACTION_DRAG_ITEM with both
                // positions.
                if (fromPosition != toPosition) {
                    if (listener != null) {
                        // 8: item order changed
                        listener.onItemClick(OnActionItemListener.ACTION_DRAG_ITEM, fromPosition, toPosition);
                    }
                }
            }
        });
    }

    @Override
    public PartnerFavoriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drag_membership_card, parent, false);
        return new PartnerFavoriteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartnerFavoriteAdapter.ViewHolder holder, int position) {
        // The super call lets DragItemAdapter bind its own drag state before the row's fields are
        // set.
        super.onBindViewHolder(holder, position);
        // The click listeners below capture this item, so they act on the entry bound at this
        // point.
        MembershipData item = mItemList.get(position).second;
        holder.tvTitle.setText(item.getName());
        Glide.with(context).load(item.getThumbnailUrl()).error(R.drawable.img_default_membership).into(holder.ivCard);
        // Points are hidden when the register flag is "Y" or the point value is empty. tvPoint is
        // also cleared, so MyDragItem reads empty text and hides points on the drag view as well.
        if ("Y".equals(item.getRegisterYn()) || TextUtils.isEmpty(item.getPoint())) {
            holder.vPoint.setVisibility(View.GONE);
            holder.tvPoint.setText("");
        } else {
            holder.vPoint.setVisibility(View.VISIBLE);
            holder.tvPoint.setText(item.getPoint());
        }
        // The position is read when the button is clicked, not at bind time, so it reflects any
        // moves made after binding.
        holder.vBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // 7: delete button clicked
                    listener.onItemClick(OnActionItemListener.ACTION_DELETE, item, holder.getAdapterPosition());
                }
            }
        });
        holder.vRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // 1: row clicked
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });

    }

    @Override
    public long getUniqueItemId(int position) {
        // The id is the index assigned in setList, so it stays with its entry through drags and
        // removals.
        return mItemList.get(position).first;
    }

    @Override
    public Object removeItem(int position) {
        // super removes the pair from mItemList and returns it.
        Object item = super.removeItem(position);
        // Full refresh so every row rebinds against the shortened list.
        notifyDataSetChanged();
        return item;
    }

    /**
     * Each VMQ35 item becomes a MembershipData. When a local membership has the same card id, its
     * point, register flag, images, colour, barcode, type and memo overwrite the item's fields; if
     * several match, the last one wins. A null list yields an empty adapter.
     */
    public void setList(List<VMQ35Data.Item> items) {
        List<Pair<Long, MembershipData>> favorites = new ArrayList<>();
        MembershipData data;
        if (items != null) {
            List<MembershipData> partners = getPartnerMembership();
            for (int i = 0; i < items.size(); i++) {
                VMQ35Data.Item item = items.get(i);
                data = new MembershipData(item);
                for (MembershipData partner : partners) {
                    if (partner.getCardId().equals(data.getCardId())) {
                        data.setPoint(partner.getPoint());
                        data.setRegisterYn(partner.getRegisterYn());
                        data.setThumbnailUrl(partner.getThumbnailUrl());
                        data.setLogImgPath(partner.getLogImgPath());
                        data.setBGColor(partner.getBGColor());
                        data.setBarcode(partner.getBarcode());
                        data.setBarcodeType(partner.getBarcodeType());
                        data.setDirectMembershipType(partner.getDirectMembershipType());
                        data.setMemo(partner.getMemo());
                    }
                }
                // Ids follow server order: three items get ids 0, 1 and 2.
                favorites.add(new Pair<>((long) i, data));
            }
        }
        setItemList(favorites);
    }

    private List<MembershipData> getPartnerMembership() {
        List<MembershipData> partners = new ArrayList<>();
        // Reads every row of the readMyWalletMembershipTabListNew query and wraps each one as a
        // MembershipData.
        List<HashMap<String, String>> dataList = DatabaseManager.getSingleton(context).requestDataBase(RequestTypeDb.readMyWalletMembershipTabListNew, null);
        for (HashMap<String, String> map : dataList) {
            partners.add(new MembershipData(map, RequestTypeDb.readMyWalletMembershipTabListNew));
        }
        return partners;
    }

    public String[] getMembershipIds() {
        // Ids are returned in current display order. If the third row is dragged to the top,
        // ids[0] is that row's card id. An empty list gives an empty array.
        String[] ids = new String[mItemList.size()];
        for (int i = 0; i < mItemList.size(); i++) {
            ids[i] = mItemList.get(i).second.getCardId();
        }
        return ids;
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {

        protected View vRow;
        protected View vPoint;
        protected View vDrag;
        protected View vBtn;
        protected ImageView ivCard;
        protected TextView tvTitle;
        protected TextView tvPoint;

        ViewHolder(final View itemView) {
            // ll_row is passed as the drag handle, and true starts dragging on a long press.
            super(itemView, R.id.ll_row, true);
            vRow = itemView.findViewById(R.id.ll_row);
            vPoint = itemView.findViewById(R.id.ll_point);
            vDrag = itemView.findViewById(R.id.rl_drag);
            vBtn = itemView.findViewById(R.id.rl_btn);
            ivCard = itemView.findViewById(R.id.iv_card);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPoint = itemView.findViewById(R.id.tv_point);
        }
    }


    /**
     * 드래그앤드롭 커스텀 레이아웃
     */
    private static class MyDragItem extends DragItem {

        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence tv_title = ((TextView) clickedView.findViewById(R.id.tv_title)).getText();
            CharSequence tv_point = ((TextView) clickedView.findViewById(R.id.tv_point)).getText();
            Drawable drawable = ((ImageView) clickedView.findViewById(R.id.iv_card)).getDrawable();
            ((TextView) dragView.findViewById(R.id.tv_title)).setText(tv_title);
            if (TextUtils.isEmpty(tv_point)) {
                dragView.findViewById(R.id.ll_point).setVisibility(View.GONE);
            } else {
                dragView.findViewById(R.id.ll_point).setVisibility(View.VISIBLE);
                ((TextView) dragView.findViewById(R.id.tv_point)).setText(tv_point);
            }
            ((ImageView) dragView.findViewById(R.id.iv_card)).setImageDrawable(drawable);
            dragView.findViewById(R.id.rl_btn).setVisibility(View.VISIBLE);
            dragView.findViewById(R.id.rl_drag).setVisibility(View.VISIBLE);
            dragView.findViewById(R.id.v_card_space).setVisibility(View.GONE);
            dragView.findViewById(R.id.v_point_space).setVisibility(View.GONE);
            dragView.findViewById(R.id.iv_btn_icon).setBackgroundResource(R.drawable.sel_btn_list_del_menu);
        }
    }


}
