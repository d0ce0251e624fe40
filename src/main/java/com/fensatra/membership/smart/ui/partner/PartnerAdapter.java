/*
 * Vertical RecyclerView adapter that places two fixed header rows above a list of partner
 * membership cards. Row 0 holds a horizontal favorite or recommended list, row 1 holds the
 * popular/recommended order toggle, and each row from 2 on maps to partnerList index row minus 2.
 * Clicks go to the OnActionItemListener as action codes, and the issue and detail clicks also log
 * an analytics event first. Callers update card points in place by list index or by card id, or
 * reload them all from the local database. Creating the header-1 ViewHolder stores its
 * RecyclerView and horizontal adapter in this adapter's fields, so header binding and
 * setHorizontalList do nothing until that row exists.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.ViewHolder> {

    /**
     * View types returned by getItemViewType: row 0 is TYPE_HEADER_1, row 1 is TYPE_HEADER_2, and
     * every later row is TYPE_ALL_CARD.
     */
    public static final int TYPE_HEADER_1 = 1; // 즐겨찾기 UI
    public static final int TYPE_HEADER_2 = 2; // 인기순<->추천순 UI
    public static final int TYPE_ALL_CARD = 3; // 전체 현황

    private List<MembershipData> partnerList = new ArrayList<>();
    private String allMembershipCnt = ""; // 전체 현황 카운트
    public Context context;
    private OnActionItemListener listener;


    /**
     * Both fields are written by the header-1 ViewHolder constructor, not by this adapter.
     */
    private RecyclerView rvFavoriteMembership;
    private  PartnerHorizontalAdapter partnerHorizontalAdapter;


    public PartnerAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The adapter sets its own vertical LinearLayoutManager when attached, replacing any
        // layout manager the RecyclerView already had.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // disable changed animation
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked from the view type so that each ViewHolder constructor finds the
        // views it expects.
        View row = LayoutInflater.from(parent.getContext()).inflate(
                (viewType == TYPE_HEADER_1) ? R.layout.row_header_favorite_partner_membership_1 :
                        viewType == TYPE_HEADER_2 ? R.layout.row_header_favorite_partner_membership_2 :
                                viewType == TYPE_ALL_CARD ? R.layout.row_all_partner_membership_card : 0,
                parent, false);
        return new ViewHolder(row, viewType);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Converts a row to a partnerList index: row 2 becomes index 0 and row 5 becomes index 3.
        // The value is negative for the header rows, but only the card branch uses it.
        final int pos = position - 2;

        switch (holder.getItemViewType()) {
            case TYPE_HEADER_1: // 즐겨찾기
                // The title depends on the horizontal adapter: favorites show their title plus a
                // "more" link that sends ACTION_MORE, and otherwise the recommended title shows
                // with the link hidden. TYPE_HEADER_2 has no bind step, because its toggle state
                // lives in its ViewHolder.
                if(partnerHorizontalAdapter !=null) {
                    if (partnerHorizontalAdapter.isFavorite()) {
                        holder.tvFavoriteTitle.setText(R.string.favorite_membership);
                        holder.vMore.setVisibility(View.VISIBLE);
                        holder.vMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) listener.onItemClick(OnActionItemListener.ACTION_MORE);
                            }
                        });
                    }else {
                        holder.tvFavoriteTitle.setText(R.string.recommend_membership);
                        holder.vMore.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_ALL_CARD: // 전체 현황
                final MembershipData item = partnerList.get(pos);
                holder.tvTitle.setText(item.getName());
                if (TextUtils.isEmpty(item.getDescription())) {
                    holder.tvDesc.setVisibility(View.GONE);
                } else {
                    holder.tvDesc.setVisibility(View.VISIBLE);
                    holder.tvDesc.setText(item.getDescription());
                }
                // Falls back to the default membership image when the thumbnail fails to load.
                Glide.with(context).load(item.getThumbnailUrl()).error(R.drawable.img_default_membership).into(holder.ivCard);

                // Partner-type cards show the issued badge and hide the issue button by default;
                // every other card is treated as a recommendation.
                if (MembershipData.TYPE_MEMBERSHIP_PARTNER == item.getType()) { // 현황
                    holder.vIssued.setVisibility(View.VISIBLE);
                    holder.vDown.setVisibility(View.GONE);
                    // With no point value, vDown is made INVISIBLE instead of GONE, so it keeps
                    // its space in the row.
                    if (TextUtils.isEmpty(item.getPoint())) {
                        holder.vPoint.setVisibility(View.GONE);
                        holder.vDown.setVisibility(View.INVISIBLE);
                    } else if("99".equals(item.getViewType())){ // 사용 불가 카드
                        holder.vPoint.setVisibility(View.GONE);
                        holder.vDown.setVisibility(View.GONE);
                    }else {
                        holder.vPoint.setVisibility(View.VISIBLE);
                        holder.tvPoint.setText(item.getPoint());
                    }
                } else { // 추천
                    holder.vIssued.setVisibility(View.GONE);
                    holder.vPoint.setVisibility(View.GONE);
                    holder.vDown.setVisibility(View.VISIBLE);
                    // The click listener captures the item and its list index from this bind, so
                    // it stays correct only until the list changes and the row is bound again.
                    holder.vDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {

                                HashMap<String, String> productsParams = new HashMap<>();
                                productsParams.put("screen_info", "제휴사 멤버십"); // 화면명
                                productsParams.put("content_group", "추천 멤버십 카드"); // 화면 유형 구분
                                productsParams.put("content_group_level_1", "추천 멤버십 카드"); // 화면 유형 구분
                                productsParams.put("content_group_level_2", "추천 멤버십 카드"); // 화면 유형 구분
                                UGoogleAnalytics.with(context).setAppAllClick(productsParams,
                                        "",
                                        "컨텐츠 : " + item.getName() + " 발급 버튼",
                                        "");

                                // Sends the partnerList index rather than the adapter row, and
                                // that index is what updatePoint expects back.
                                listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item, pos);
                            }
                        }
                    });
                }

                // Rebound on each bind, so a recycled row always opens the item it currently
                // shows.
                holder.vRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {

                            HashMap<String, String> productsParams = new HashMap<>();
                            productsParams.put("screen_info", "제휴 브랜드"); // 화면명
                            productsParams.put("content_group", "추천 멤버십 카드"); // 화면 유형 구분
                            productsParams.put("content_group_level_1", "추천 멤버십 카드"); // 화면 유형 구분
                            productsParams.put("content_group_level_2", "추천 멤버십 카드"); // 화면 유형 구분

                            productsParams.put("module_name", "추천 제휴처"); // 모듈 이름

                            UGoogleAnalytics.with(context).setAppAllClick(productsParams,
                                    "",
                                    "컨텐츠 : " + item.getName(),
                                    "");

                            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds the two header rows, so an empty list still shows both headers.
        return partnerList.size() + 2;
    }

    /**
     * Unlike getItemCount, this returns 0 when partnerList is null.
     */
    public int getSize(){
        return partnerList == null ? 0 : partnerList.size();
    }

    public void setList(List<MembershipData> list) {
        // Keeps the caller's list object itself, so a later addList or point update changes that
        // same list.
        this.partnerList = list;
        notifyDataSetChanged();
    }

    public void addList(List<MembershipData> list) {
        if (partnerList == null) partnerList = new ArrayList<>();
        partnerList.addAll(list);
        notifyDataSetChanged();
    }

    public void setAllMembershipCnt(String count) {
        if (!TextUtils.isEmpty(count)) {
            this.allMembershipCnt = count;
        }
    }

    /**
     * pos is a partnerList index, not an adapter row. The card id check skips the update if the
     * list has changed since pos was handed out. For example, pos 3 with a matching id sets the
     * point and refreshes row 5.
     */
    public void updatePoint(int pos, String cardId, String point) {
        if(pos < getSize()) {
            MembershipData item = partnerList.get(pos);
            if(item != null && cardId.equals(item.getCardId())){
                item.setPoint(point);
                notifyItemChanged((pos + 2));
            }
        }
    }


    /**
     * 특정 카드 (전체카드 현황) 적립금액 갱신
     * @param cardId
     * @param point
     * @return position
     */
    public int updateIssueCard(String cardId, String point) {
        // Linear search for the first card with this id; that card becomes a partner card with the
        // new point. A match at index 0 refreshes row 2 and returns 0, and no match returns -1.
        if(partnerList != null){
            int position = 0;
            for(MembershipData data : partnerList){
                if( cardId.equals(data.getCardId())) {
                    data.setType(MembershipData.TYPE_MEMBERSHIP_PARTNER);
                    data.setPoint(point);
                    notifyItemChanged(position + 2);
                    return position;
                }
                position++;
            }
        }
        return -1;
    }

    /**
     * Does nothing until the header-1 row has been created. It scrolls the horizontal list back to
     * its start, swaps in the new items, and rebinds row 0 so the title follows isFavorite.
     */
    public void setHorizontalList(List<VMQ34Data.Item> list){
        if(partnerHorizontalAdapter !=null) {
            rvFavoriteMembership.smoothScrollToPosition(0);
            partnerHorizontalAdapter.setList(list);
            notifyItemChanged(0);
        }
    }


    /**
     * Only partner-type cards are refreshed from the local database; cards with no stored row keep
     * their current point, and every row is then rebound.
     */
    public void updateCardPoint(){
        if(partnerList != null){
            for(MembershipData card : partnerList ){
                if( MembershipData.TYPE_MEMBERSHIP_PARTNER == card.getType()) {

                    MembershipData mLocal = getMyMembership(card.getCardId());
                    if (mLocal != null) card.setPoint(mLocal.getPoint());
                }
            }
            notifyDataSetChanged();
        }
    }

    private MembershipData getMyMembership(String cardId){

        // Reads the stored membership rows for this card id and builds a MembershipData from the
        // first row, or returns null if there are none.
        List arr_msDB = DatabaseManager.getSingleton(context).requestDataBase(RequestTypeDb.readMembership, cardId);
        if(arr_msDB != null && !arr_msDB.isEmpty()){
            return new  MembershipData((HashMap) arr_msDB.get(0), 503);
        }

        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are always headers, whatever the size of the list.
        int viewType = TYPE_ALL_CARD;
        if (position == 0) viewType = TYPE_HEADER_1;
        else if (position == 1) viewType = TYPE_HEADER_2;
        else viewType = TYPE_ALL_CARD;

        return viewType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected View vRow, vPoint, vDown, vIssued;
        protected TextView tvFavoriteTitle;
        protected View vMore;

        protected ImageView ivCard;
        protected TextView tvTitle, tvDesc, tvPoint;


        /**
         * Only the views for the given view type are looked up, and the other fields stay null.
         * Creating a header-1 holder replaces the adapter's horizontal adapter with a new, empty
         * one.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER_1: // 즐겨찾기

                    tvFavoriteTitle = itemView.findViewById(R.id.tv_favorite_title);
                    vMore = itemView.findViewById(R.id.rl_membership_more);
                    rvFavoriteMembership = itemView.findViewById(R.id.rv_favorite_membership);
                    partnerHorizontalAdapter = new PartnerHorizontalAdapter(context, listener);
                    rvFavoriteMembership.setAdapter(partnerHorizontalAdapter);

                    break;
                case TYPE_HEADER_2: // 인기순 / 추천순 버튼
                    final ImageView ivPopular = itemView.findViewById(R.id.iv_popular);
                    final ImageView ivRecommend = itemView.findViewById(R.id.iv_recommend);

                    // Each new header-2 holder starts with popular selected, whatever order was
                    // chosen before.
                    ivPopular.setSelected(true);
                    ivRecommend.setSelected(false);

                    ivPopular.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clicking the button that is already selected returns early, so
                            // ACTION_ORDER_CHANGE is sent only when the order actually changes.
                            if (ivPopular.isSelected()) {
                                return;
                            }
                            ivPopular.setSelected(true);
                            ivRecommend.setSelected(false);

                            if (listener != null) {
                                // Popular sends the order code "10" and recommended sends "20".
                                listener.onItemClick(OnActionItemListener.ACTION_ORDER_CHANGE, "10");
                            }
                        }
                    });

                    ivRecommend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ivRecommend.isSelected()) {
                                return;
                            }
                            ivRecommend.setSelected(true);
                            ivPopular.setSelected(false);

                            if (listener != null) {
                                listener.onItemClick(OnActionItemListener.ACTION_ORDER_CHANGE, "20");
                            }
                        }
                    });
                    break;
                case TYPE_ALL_CARD:
                    // The card views are used only by the TYPE_ALL_CARD branch of
                    // onBindViewHolder.
                    vRow = itemView.findViewById(R.id.ll_row);
                    vPoint = itemView.findViewById(R.id.ll_point);
                    vDown = itemView.findViewById(R.id.rl_down);
                    ivCard = itemView.findViewById(R.id.iv_card);
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    tvDesc = itemView.findViewById(R.id.tv_desc);
                    tvPoint = itemView.findViewById(R.id.tv_point);
                    vIssued = itemView.findViewById(R.id.v_issued);
                    break;
            }
        }
    }

}
