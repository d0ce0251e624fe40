/*
 * Shows up to twenty favorite memberships as a horizontally scrolling row of cards, each with a
 * name, a thumbnail loaded through Glide and a recommended badge. setList turns VMQ34 items into
 * MembershipData and records whether any of them is a favorite of content type "10". For those of
 * member type "20", it uses the thumbnail stored in the local membership database instead. The
 * adapter installs its own horizontal layout manager when attached, so the host only has to set it
 * as the adapter. A tapped card is logged to analytics and passed to the listener as
 * ACTION_GO_DETAIL with a true flag.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.data.VMQ34Data;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartnerHorizontalAdapter extends RecyclerView.Adapter<PartnerHorizontalAdapter.MyViewHolder> {

    private Context context;

    private OnActionItemListener listener;

    /**
     * Starts empty and is replaced as a whole by each setList call, never edited in place.
     */
    private List<MembershipData> list = new ArrayList<>();

    /**
     * True once setList has seen at least one item whose favorite content type is "10"; reset to
     * false at the start of every setList call.
     */
    private boolean isFavorite;

    public PartnerHorizontalAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horizontal_favorite_membership, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is set here rather than by the host, so any RecyclerView this adapter
        // is attached to lays out horizontally; it replaces whatever layout manager that view had
        // before.
        LinearLayoutManager horizontalLayoutManage = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManage);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MembershipData data = list.get(position);

        holder.tvMembership.setText(data.getName());
        // type 4: recommended membership
        if (MembershipData.TYPE_MEMBERSHIP_RECOMMEND == data.getType()) {
            holder.tvRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecommend.setVisibility(View.GONE);
        }
        // If the thumbnail URL fails to load, Glide shows the default membership image instead.
        Glide.with(context).load(data.getThumbnailUrl()).error(R.drawable.img_default_membership).into(holder.ivMembership);

        // The ends get a wider outer margin: the first card has 17dp on the left, the last has
        // 17dp on the right, and the rest have 3dp on both sides. Every branch sets both margins
        // because a recycled holder keeps the margins of its previous position. With a single
        // item, position 0 matches first, so that card gets 17dp left and only 3dp right.
        if (position == 0) {
            setLayoutMargin(holder.bgMembership, R.dimen.dimen_17dp, R.dimen.dimen_3dp);
        } else if (position == getItemCount()-1) {
            setLayoutMargin(holder.bgMembership, R.dimen.dimen_3dp, R.dimen.dimen_17dp);
        } else {
            setLayoutMargin(holder.bgMembership, R.dimen.dimen_3dp, R.dimen.dimen_3dp);
        }

        // The listener captures this bind's data, and rebinding the holder replaces it, so a tap
        // always reports the item shown now.
        holder.bgMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a tap does nothing at all, not even the analytics event.
                if (listener == null) {
                    return;
                }
                HashMap<String, String> hash = new HashMap<>();
                hash.put("screen_info", "추천 제휴처");
                hash.put("content_group", "추천 제휴처");
                hash.put("content_group_level_1", "추천 제휴처");
                hash.put("content_group_level_2", "추천 제휴처");
                hash.put("content_group_level_3", "추천 제휴처");
                hash.put("content_group_level_4", "추천 제휴처");
                hash.put("content_group_level_5", "추천 제휴처");
                UGoogleAnalytics.with(context).setAppAllClick(hash,"","컨텐츠 : "+data.getName(),"추천 제휴처");

                // The true third argument tells the listener to reload the membership from the
                // local database before opening details, as PartnerListActivity.onItemClick does.
                listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    private void setLayoutMargin(View v, int left, int right) {
        // The cast needs the card background to sit in a RelativeLayout; any other parent type
        // throws ClassCastException here. Dimension resource ids are converted to pixels before
        // use.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.setMargins(context.getResources().getDimensionPixelSize(left), 0, context.getResources().getDimensionPixelSize(right),0);
        v.setLayoutParams(layoutParams);
    }

    /**
     * 즐겨찾는 멤버십 리스트 셋팅
     */
    public void setList(List<VMQ34Data.Item> items) {
        isFavorite = false;

        List<MembershipData> list = new ArrayList<>();

        if (items != null) {
            // Only the first twenty items are kept; subList returns a view, so the loop still
            // reads the caller's list.
            if (items.size() > 20) {
                items = items.subList(0, 20);
            }
            for (VMQ34Data.Item data : items) {
                MembershipData d = new MembershipData(data);

                // For favorites of member type "20", the locally stored thumbnail overrides the
                // server's; when no local record exists, the server thumbnail stays.
                if ("10".equals(data.getFavContentType())) {
                    isFavorite = true;
                    if ("20".equals(data.getMemType())) {
                        MembershipData myData = getMyMembership(data.getContentId());
                        if (myData != null) {
                            d.setThumbnailUrl(myData.getThumbnailUrl());
                        }
                    }
                }

                list.add(d);
            }
        }

        this.list = list;
        // The whole list was swapped, so every row is rebound.
        this.notifyDataSetChanged();
    }

    /**
     * 즐겨찾기 항목 포함 여부 확인
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    private MembershipData getMyMembership(String contentId) {
        // Looks up the local record for contentId and uses only its first row; returns null when
        // the query gives nothing.
        List databaseData = DatabaseManager.getSingleton(context).requestDataBase(RequestTypeDb.readMembership, contentId);
        if (databaseData == null || databaseData.isEmpty()) {
            return null;
        }

        return new MembershipData((HashMap) databaseData.get(0), 503);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected View bgMembership;
        protected ImageView ivMembership;
        protected TextView tvMembership;
        protected TextView tvRecommend;

        public MyViewHolder(View v) {
            super(v);

            bgMembership = v.findViewById(R.id.rl_membership_bg);
            ivMembership = v.findViewById(R.id.iv_membership);
            tvMembership = v.findViewById(R.id.tv_membership);
            tvRecommend = v.findViewById(R.id.tv_recommend);
        }
    }
}
