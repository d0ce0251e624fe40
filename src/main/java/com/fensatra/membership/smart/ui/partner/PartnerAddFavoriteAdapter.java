/*
 * Shows the partner memberships as a vertical list with a favorite checkbox on each row. setList
 * builds the rows: first the server's favorites, each filled with card data from the matching
 * database entry, then the database memberships that are not favorites. Tapping a row's favorite
 * area flips the checkbox at once and reports the item and its position to the listener. The
 * item's own checked state is changed only by the listener, and a later rebind redraws the
 * checkbox from that state.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VMQ35Data;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class PartnerAddFavoriteAdapter extends RecyclerView.Adapter<PartnerAddFavoriteAdapter.ViewHolder> {

    public Context context;
    /**
     * Rows in display order; rebuilt in place by setList and read by position through getItem.
     */
    private List<MembershipData> partnerList = new ArrayList<>();
    private OnActionItemListener listener;

    public PartnerAddFavoriteAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The adapter installs its own vertical linear layout manager when it is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_favorite_membership_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MembershipData item = partnerList.get(position);
        holder.tvTitle.setText(item.getName());

        Glide.with(context).load(item.getThumbnailUrl())
                .error(R.drawable.img_default_membership)
                .into(holder.ivCard);

        // Views are recycled, so both branches set the visibility; otherwise a reused row could
        // keep another item's point area.
        if ("Y".equals(item.getRegisterYn()) || TextUtils.isEmpty(item.getPoint())) {
            holder.vPoint.setVisibility(View.GONE);
        } else {
            holder.vPoint.setVisibility(View.VISIBLE);
            holder.tvPoint.setText(item.getPoint());
        }

        // The checkbox always starts from the item's stored state, which is how a rebind undoes a
        // tap the server did not confirm.
        holder.cbFavorite.setChecked(item.isChecked());
        holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The checkbox flips at once as feedback. The item is passed on with its state
                    // unchanged, and the listener uses that state to choose between add and
                    // remove.
                    holder.cbFavorite.setChecked(!holder.cbFavorite.isChecked());
                    // The position captured at bind time is what the listener later uses to find
                    // this row and rebind it.
                    listener.onItemClick(OnActionItemListener.ACTION_FAVORITE, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return partnerList == null ? 0 : partnerList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public MembershipData getItem(int position) {
        return partnerList.get(position);
    }

    /**
     * A null favoriteList means no favorites. For example, database entries A, B, C and favorites
     * C, X give the rows C, X, A, B. C carries the database point, images, color, barcode and
     * memo, while X keeps only the server data.
     */
    public void setList(List<VMQ35Data.Item> favoriteList, List<MembershipData> list) {
        partnerList.clear();

        List<MembershipData> favoriteDataList = new ArrayList<>();
        if (favoriteList != null) {
            for (VMQ35Data.Item item : favoriteList) {
                MembershipData favoriteData = new MembershipData(item);
                favoriteDataList.add(favoriteData);
            }
        }

        //즐겨찾기 항목에 DB의 포인트 등 카드 정보를 세팅, 즐겨찾기가 아닌 항목은 뒤에 추가
        boolean flag;
        for (MembershipData originData : list) {
            flag = false;
            for (MembershipData favoriteData : favoriteDataList) {
                // Matching is by card id. A matching database entry copies its card fields into
                // the favorite and is not added again below.
                if (originData.getCardId().equals(favoriteData.getCardId())) {
                    flag = true;
                    favoriteData.setPoint(originData.getPoint());
                    favoriteData.setRegisterYn(originData.getRegisterYn());
                    favoriteData.setThumbnailUrl(originData.getThumbnailUrl());
                    favoriteData.setLogImgPath(originData.getLogImgPath());
                    favoriteData.setBGColor(originData.getBGColor());

                    favoriteData.setBarcode(originData.getBarcode());
                    favoriteData.setBarcodeType(originData.getBarcodeType());
                    favoriteData.setDirectMembershipType(originData.getDirectMembershipType());
                    favoriteData.setMemo(originData.getMemo());
                }
            }
            if (!flag) {
                partnerList.add(originData);
            }
        }

        if (!favoriteDataList.isEmpty()) {
            // Inserting at index 0 puts the favorites, in server order, ahead of the remaining
            // database entries.
            partnerList.addAll(0, favoriteDataList);
        }

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected View vRow;
        protected View vPoint;
        protected View btnFavorite;
        protected ImageView ivCard;
        protected TextView tvTitle;
        protected TextView tvPoint;
        protected CheckBox cbFavorite;

        public ViewHolder(View itemView) {
            super(itemView);
            this.vRow = itemView.findViewById(R.id.ll_row);
            this.vPoint = itemView.findViewById(R.id.ll_point);
            this.btnFavorite = itemView.findViewById(R.id.rl_favorite);
            this.ivCard = itemView.findViewById(R.id.iv_card);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvPoint = itemView.findViewById(R.id.tv_point);
            this.cbFavorite = itemView.findViewById(R.id.cb_favorite);
        }
    }
}
