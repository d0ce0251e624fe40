/*
 * Drives a drag-reorderable wallet list of membership and payment cards with section headers, on
 * top of the DragListView library. The constructor configures the list, the drag rules and the
 * analytics parameters. Each item is a Pair whose first value is the stable row id and whose
 * second is the MembershipData that chooses the row layout and binding. The adapter reports
 * clicks, deletes, reorders and refresh requests to an OnActionItemListener. It also updates point
 * values in place and builds the pipe-joined card-id string that decides whether point refresh is
 * enabled.
 */
package com.fensatra.membership.smart.ui.wallet;

import android.content.Context;
import android.graphics.Typeface;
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
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

import java.util.HashMap;
import java.util.List;

public class MyWalletAdapter extends DragItemAdapter<Pair<Long, MembershipData>, MyWalletAdapter.ViewHolder> {

    /**
     * Receiver of every user action raised by rows and drags; each call site checks it for null,
     * so a null listener silently drops actions.
     */
    private OnActionItemListener listener;
    private Context context;
    private boolean isRecommend;    // 추천 화면에서 진입여부 플래그
    /**
     * Starts true and no method in this class changes it, so partner rows bind with the drag
     * handle, the delete button and the barcode click.
     */
    private boolean isEdit = true;    // 편집 화면에서 진입여부 플래그
    /**
     * Enables the partner header's refresh button; updateRefreshBtn recomputes it, and setRefresh
     * sets it without rebinding.
     */
    private boolean isRefresh;
    /**
     * Common analytics parameters filled once by setDefaultCommonParam and passed with every click
     * event sent from row listeners.
     */
    private HashMap hashMap = new HashMap<>();
    private String moduleName = "";

    /**
     * Read only when binding the membership card row: a value of 1 hides that row's divider.
     */
    private int headerCnt1;
    private int headerCnt2;

    private static class MyDragItem extends DragItem {

        /**
         * The layout passed in must contain every view id that onBindDragView looks up.
         */
        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Copies the pressed row's title, point text and thumbnail onto the floating drag view. It
         * then forces the edit-mode look, with the drag handle and delete icon shown and both
         * spacers hidden, so the dragged copy matches a partner row.
         */
        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence title = ((TextView) clickedView.findViewById(R.id.tv_title)).getText();
            CharSequence point = ((TextView) clickedView.findViewById(R.id.tv_point)).getText();
            Drawable thumbnail = ((ImageView) clickedView.findViewById(R.id.iv_card)).getDrawable();
            ((TextView) dragView.findViewById(R.id.tv_title)).setText(title);
            // An empty point string hides the whole point area instead of showing a blank value.
            if (TextUtils.isEmpty(point)) { //포인트가 없는경우
                dragView.findViewById(R.id.ll_point).setVisibility(View.GONE);
            } else {
                dragView.findViewById(R.id.ll_point).setVisibility(View.VISIBLE);
                ((TextView) dragView.findViewById(R.id.tv_point)).setText(point);
            }
            ((ImageView) dragView.findViewById(R.id.iv_card)).setImageDrawable(thumbnail);
            dragView.findViewById(R.id.rl_btn).setVisibility(View.VISIBLE);
            dragView.findViewById(R.id.rl_drag).setVisibility(View.VISIBLE);
            dragView.findViewById(R.id.v_card_space).setVisibility(View.GONE);
            dragView.findViewById(R.id.v_point_space).setVisibility(View.GONE);
            dragView.findViewById(R.id.iv_btn_icon).setBackgroundResource(R.drawable.sel_btn_list_del_menu);   //삭제버튼 이미지
        }
    }

    /**
     * Holds view references for both layouts. Only the fields for the holder's own view type are
     * looked up, and the rest stay null, so binding code must touch only the fields of its type.
     */
    class ViewHolder extends DragItemAdapter.ViewHolder {
        protected View vRow;
        protected View vPoint;
        protected View vDrag;
        protected View vBtn;
        protected View vCardSpace;
        protected View vPointSpace;
        protected View vDivider;
        protected ImageView ivCard;
        protected ImageView ivCardIcon;
        protected TextView tvTitle;
        protected TextView tvDesc;
        protected TextView tvPoint;
        protected TextView tvRecommend;
        protected ImageView ivBtnIcon;
        protected View vRefreshPoint;

        protected ImageView ivPointIcon;
        protected TextView tvValueDescription;

        protected TextView tvEditDesc;

        ViewHolder(final View itemView, int viewType) {
            // Uses ll_row as the drag handle, with the boolean enabling long-press drag in the
            // library's holder.
            super(itemView, R.id.ll_row, true);

            switch (viewType){
                case MembershipData.TYPE_HEADER_UPLUS:
                case MembershipData.TYPE_HEADER_PARTNER:
                    // Header rows have only a title, a refresh button and an edit description, so
                    // all card fields stay null here.
                    tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                    vRefreshPoint = itemView.findViewById(R.id.iv_refresh_point);
                    tvEditDesc = (TextView) itemView.findViewById(R.id.tv_edit_desc);

                    break;

                case MembershipData.TYPE_MEMBERSHIP_UPLUS:
                case MembershipData.TYPE_PAYMENT:
                case MembershipData.TYPE_MEMBERSHIP_RECOMMEND:
                case MembershipData.TYPE_MEMBERSHIP_PARTNER:
                    // The four card types share one row layout and differ only in which views
                    // binding shows or hides.
                    vRow = itemView.findViewById(R.id.ll_row);
                    vPoint = itemView.findViewById(R.id.ll_point);
                    vDrag = itemView.findViewById(R.id.rl_drag);
                    vBtn = itemView.findViewById(R.id.rl_btn);
                    vCardSpace = itemView.findViewById(R.id.v_card_space);
                    vDivider = itemView.findViewById(R.id.v_divider);
                    vPointSpace = itemView.findViewById(R.id.v_point_space);
                    ivCard  = itemView.findViewById(R.id.iv_card);
                    ivCardIcon  =  itemView.findViewById(R.id.iv_card_icon);
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    tvDesc = itemView.findViewById(R.id.tv_desc);
                    tvPoint = itemView.findViewById(R.id.tv_point);
                    tvRecommend =  itemView.findViewById(R.id.tv_recommend);
                    ivBtnIcon = itemView.findViewById(R.id.iv_btn_icon);
                    ivPointIcon = itemView.findViewById(R.id.iv_point_icon);
                    tvValueDescription = itemView.findViewById(R.id.payment_membership_list_description);
                    break;
            }
        }
    }

    /**
     * Configures the DragListView before anything is bound: a vertical linear layout with a
     * scrollbar, no horizontal dragging and a custom drag view.
     */
    public MyWalletAdapter(Context context, DragListView dragListView, OnActionItemListener listener) {
        dragListView.setLayoutManager(new LinearLayoutManager(context));
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setCanDragHorizontally(false);
        // The dummy layout gives the floating drag view its own view hierarchy, separate from the
        // pressed row.
        dragListView.setCustomDragItem(new MyDragItem(context, R.layout.row_drag_membership_card_dummy));
        setDragListener(dragListView);
        setDragListCallbackListener(dragListView);
        ((SimpleItemAnimator) dragListView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        // Stable ids come from getUniqueItemId, which returns each Pair's first value, so those
        // Long keys must be unique within the list.
        setHasStableIds(true);
        // context must be assigned before setDefaultCommonParam runs, because that method passes
        // it to the analytics helper.
        this.context = context;
        this.listener = listener;

        setDefaultCommonParam();
    }

    /**
     * Sets the module name and writes it under the screen key and all content-group levels of
     * hashMap, so every click event shares the same grouping values.
     */
    private void setDefaultCommonParam(){
        moduleName = "내지갑";
        UGoogleAnalytics.with(context).setCommonParams();
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group", moduleName);
        hashMap.put("content_group_level_1", moduleName);
        hashMap.put("content_group_level_2", moduleName);
        hashMap.put("content_group_level_3", moduleName);
        hashMap.put("content_group_level_4", moduleName);
        hashMap.put("content_group_level_5", moduleName);
    }

    private void setDragListener(DragListView dragListView) {
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drop back in the starting slot sends nothing; otherwise the listener gets the
                // old and new positions and applies the reorder itself.
                if(fromPosition != toPosition){
                    if(listener != null){
                        listener.onItemClick(OnActionItemListener.ACTION_DRAG_ITEM, fromPosition, toPosition);
                    }
                }
            }
        });
    }

    private void setDragListCallbackListener(DragListView dragListView){
        dragListView.setDragListCallback(new DragListView.DragListCallbackAdapter() {
            // 타입 5 카드만 이동 가능
            @Override
            public boolean canDragItemAtPosition(int dragPosition) {
                // Only partner membership cards can be picked up; headers, the payment row and
                // recommended cards stay fixed.
                if(getItem(dragPosition).getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER){
                    return true;
                }else{
                    return false;
                }
            }

            @Override
            public boolean canDropItemAtPosition(int dropPosition) {
                // Drops are allowed only onto partner slots. Together with the drag rule, partner
                // cards reorder only among themselves and cannot move into another section.
                if(getItem(dropPosition).getType() == MembershipData.TYPE_MEMBERSHIP_PARTNER){
                    return true;
                }else{
                    return false;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the MembershipData type constant, the same value onCreateViewHolder and
        // onBindViewHolder switch on.
        return mItemList.get(position).second.getType();
    }

    @Override
    public MyWalletAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header types share the header layout, and the four card types share the card
        // layout.
        int layoutId = 0 ;
        switch (viewType){
            case MembershipData.TYPE_HEADER_UPLUS:
            case MembershipData.TYPE_HEADER_PARTNER:
                layoutId = R.layout.row_header_mywallet_membership ;
                break;

            case MembershipData.TYPE_MEMBERSHIP_UPLUS:
            case MembershipData.TYPE_PAYMENT:
            case MembershipData.TYPE_MEMBERSHIP_RECOMMEND:
            case MembershipData.TYPE_MEMBERSHIP_PARTNER:
                layoutId = R.layout.row_drag_membership_card ;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyWalletAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyWalletAdapter.ViewHolder holder, final int position) {
        // The library's base bind runs first so its drag state for the holder is set before this
        // method changes any visibility.
        super.onBindViewHolder(holder, position);
        final MembershipData item = mItemList.get(position).second;

        // Every branch sets visibility and text explicitly, because a recycled holder keeps
        // whatever a previous row of the same type left on it.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case MembershipData.TYPE_HEADER_PARTNER:
                holder.tvTitle.setText(R.string.partner_save_or_discount);
                // On the recommendation screen the partner header is only a title. Elsewhere it
                // shows the edit description and a refresh button that is enabled only while
                // isRefresh is true.
                if(isRecommend){
                    holder.tvEditDesc.setVisibility(View.GONE);
                    holder.vRefreshPoint.setVisibility(View.GONE);
                }else{

                    holder.tvEditDesc.setVisibility(View.VISIBLE);
                    holder.vRefreshPoint.setVisibility(View.VISIBLE);
                    holder.vRefreshPoint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(OnActionItemListener.ACTION_REFRESH_POINT, MembershipData.TYPE_HEADER_PARTNER);
                                UGoogleAnalytics.with(context).setAppAllClick(hashMap ,"","컨텐츠 : 멤버십 카드 포인트 갱신",moduleName);
                            }
                        }
                    });
                    // A disabled button does not fire this click listener, so refresh requests are
                    // sent only while isRefresh is true.
                    holder.vRefreshPoint.setEnabled(isRefresh);
                }

                break;

            case MembershipData.TYPE_MEMBERSHIP_UPLUS:
                holder.tvTitle.setText(R.string.uplus_membership);

                Glide.with(context)
                        .load(item.getThumbnailUrl())
                        .error(R.drawable.img_default_membership)
                        .into(holder.ivCard);
                holder.ivCardIcon.setVisibility(View.GONE);
                // With headerCnt1 equal to 1 the divider is hidden; any other value, including 0,
                // shows it.
                holder.vDivider.setVisibility(headerCnt1 == 1 ? View.GONE : View.VISIBLE);
                holder.ivPointIcon.setBackgroundResource(R.drawable.ic_list_benefit);
                holder.tvValueDescription.setText(R.string.year_use_benefit);
                holder.tvValueDescription.setVisibility(View.VISIBLE);
                holder.vDrag.setVisibility(View.GONE);
                holder.vCardSpace.setVisibility(View.VISIBLE);
                holder.ivCardIcon.setVisibility(View.VISIBLE);
                holder.vBtn.setVisibility(View.GONE);
                holder.tvDesc.setVisibility(View.GONE);

                holder.vPoint.setVisibility(View.VISIBLE);
                holder.vPointSpace.setVisibility(View.VISIBLE);

                // A point of exactly "0" shows a bold guidance string in place of the amount and
                // hides the value caption. Any other value, such as "12345", is passed through
                // DisplayUtil.addCommaNumberStr and shown in the normal typeface.
                if (TextUtils.equals(item.getPoint(), "0")) { //연간 U멤버십 적립금이 0인 경우엔 안내 문구 출력
                   holder.tvPoint.setText(R.string.uplus_membership_point_use_description);
                   holder.tvPoint.setTypeface(Typeface.DEFAULT_BOLD);
                   holder.tvValueDescription.setVisibility(View.INVISIBLE);
                }else{
                    holder.tvPoint.setText(DisplayUtil.addCommaNumberStr(item.getPoint()));
                    // The typeface is reset here because a recycled holder may still carry bold
                    // text from a zero-point bind.
                    holder.tvPoint.setTypeface(Typeface.DEFAULT);
                }

                holder.vRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, item);

                            // The brand name is concatenated with an empty string, so a null brand
                            // becomes the text "null" rather than a null argument.
                            UGoogleAnalytics.with(context).setAppAllClick(hashMap,""+item.getBrandName(),"컨텐츠 : 멤버십 바코드 생성 "+item.getBrandName(),moduleName);
                        }
                    }
                });
                break;

            case MembershipData.TYPE_PAYMENT:
                holder.tvTitle.setText(R.string.mobile_payment);
                // The payment card has no thumbnail URL; DisplayUtil.setCardBackgroundRound5
                // paints the card view with a color resource instead.
                DisplayUtil.setCardBackgroundRound5(context, holder.ivCard, R.color.color_bg_micro_payment);
                holder.ivCardIcon.setBackgroundResource(R.drawable.membership_card_img_newpayment_list);
                holder.vDivider.setVisibility(View.GONE);
                holder.vDrag.setVisibility(View.GONE);
                holder.vCardSpace.setVisibility(View.VISIBLE);
                holder.ivCardIcon.setVisibility(View.VISIBLE);
                holder.vBtn.setVisibility(View.GONE);
                holder.tvDesc.setVisibility(View.GONE);

                // A non-empty point shows the formatted amount with its icon and caption. An empty
                // or null point makes all three INVISIBLE rather than GONE, so the row keeps its
                // height.
                if (!TextUtils.isEmpty(item.getPoint())) {
                    holder.ivPointIcon.setBackgroundResource(R.drawable.ic_list_won);
                    holder.ivPointIcon.setVisibility(View.VISIBLE);
                    holder.tvValueDescription.setText(R.string.payment_usable_value);
                    holder.tvValueDescription.setVisibility(View.VISIBLE);
                    holder.vPoint.setVisibility(View.VISIBLE);
                    holder.tvPoint.setText(DisplayUtil.addCommaNumberStr(item.getPoint()));
                    holder.tvPoint.setTypeface(Typeface.DEFAULT);
                } else {
                    holder.ivPointIcon.setVisibility(View.INVISIBLE);
                    holder.tvValueDescription.setVisibility(View.INVISIBLE);
                    holder.vPoint.setVisibility(View.INVISIBLE);
                }

                holder.vRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, item);
                            UGoogleAnalytics.with(context).setAppAllClick(hashMap, item.getBrandName() + "", "컨텐츠 : 멤버십 바코드 생성 " + item.getBrandName(), moduleName);
                        }
                    }
                });

                holder.vPointSpace.setVisibility(View.VISIBLE);
                break;

            case MembershipData.TYPE_HEADER_UPLUS:
                holder.tvTitle.setText(R.string.integrated_pay_discount);
                //RefreshButton
                holder.vRefreshPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onItemClick(OnActionItemListener.ACTION_REFRESH_POINT, MembershipData.TYPE_HEADER_UPLUS);
                            UGoogleAnalytics.with(context).setAppAllClick(hashMap ,"","컨텐츠 : 멤버십 카드 목록 갱신",moduleName);
                        }
                    }
                });
                break;

            case MembershipData.TYPE_MEMBERSHIP_RECOMMEND:
            case MembershipData.TYPE_MEMBERSHIP_PARTNER:
                // Recommended and partner cards both load their thumbnail from a URL, with a
                // default image on error, and take their title from the item name. The inner
                // switch then picks the controls for each type.
                Glide.with(context)
                        .load(item.getThumbnailUrl())
                        .error(R.drawable.img_default_membership)
                        .into(holder.ivCard);
                holder.ivCardIcon.setVisibility(View.GONE);
                holder.tvTitle.setText(item.getName());

                switch (holder.getItemViewType()){
                    case MembershipData.TYPE_MEMBERSHIP_RECOMMEND:
                        holder.vDrag.setVisibility(View.GONE);
                        holder.vCardSpace.setVisibility(View.VISIBLE);
                        holder.tvRecommend.setVisibility(View.VISIBLE);
                        holder.vPoint.setVisibility(View.GONE);
                        holder.tvPoint.setText("");
                        // Recommended rows show the button with the down icon; a row tap opens the
                        // detail, while the button requests card issuance.
                        holder.vBtn.setVisibility(View.VISIBLE);
                        // An empty description hides its text view, so the row collapses instead
                        // of showing a blank line.
                        if (TextUtils.isEmpty(item.getDescription())) {
                            holder.tvDesc.setVisibility(View.GONE);
                        } else {
                            holder.tvDesc.setVisibility(View.VISIBLE);
                            holder.tvDesc.setText(item.getDescription());
                        }
                        holder.ivBtnIcon.setBackgroundResource(R.drawable.sel_btn_list_down_menu);

                        holder.vRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                                }
                            }
                        });

                        holder.vBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item);
                                }
                            }
                        });
                        break;

                    case MembershipData.TYPE_MEMBERSHIP_PARTNER:

                        holder.tvDesc.setVisibility(View.GONE);
                        holder.tvRecommend.setVisibility(View.GONE);

                        holder.ivBtnIcon.setBackgroundResource(R.drawable.sel_btn_list_del_menu);   //삭제버튼 이미지
                        // In edit mode the row shows the drag handle and delete button and hides
                        // the spacers, matching what MyDragItem draws while dragging.
                        if (isEdit) {
                            holder.vDrag.setVisibility(View.VISIBLE);
                            holder.vBtn.setVisibility(View.VISIBLE);
                            holder.vCardSpace.setVisibility(View.GONE);
                            holder.vPointSpace.setVisibility(View.GONE);
                            holder.vRow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Items whose view type is "99" ignore row taps, so they never
                                    // request a barcode.
                                    if("99".equals(item.getViewType())) return;
                                    if(listener != null) {
                                        listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, item);
                                        UGoogleAnalytics.with(context).setAppAllClick(hashMap,"","컨텐츠 : 멤버십 바코드 생성 "+item.getBrandName(),moduleName);
                                    }
                                }
                            });
                        }

                        // The point is hidden when registerYn is "Y", when the point is empty, or
                        // when the view type is "99". Otherwise the raw point string is shown
                        // without comma formatting, unlike the membership and payment rows.
                        if ("Y".equals(item.getRegisterYn()) || TextUtils.isEmpty(item.getPoint())) {
                            holder.vPoint.setVisibility(View.GONE);
                            holder.tvPoint.setText("");
                        } else {
                            if("99".equals(item.getViewType())){
                                holder.vPoint.setVisibility(View.GONE);
                                holder.tvPoint.setText("");
                            } else {
                                holder.vPoint.setVisibility(View.VISIBLE);
                                holder.tvPoint.setText(item.getPoint());
                            }
                        }

                        holder.vBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(listener != null){
                                    // The delete event carries the position captured at bind time;
                                    // removeItem rebinds every row so later deletes capture
                                    // current positions.
                                    listener.onItemClick(OnActionItemListener.ACTION_DELETE, item, position);
                                    UGoogleAnalytics.with(context).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십 카드 삭제 "+item.getBrandName(), moduleName);
                                }
                            }
                        });

                        break;
                }
                break;
        }
    }

    @Override
    public long getUniqueItemId(int position) {
        // Returns the Pair's first value as the stable id that setHasStableIds relies on.
        return mItemList.get(position).first;
    }

    /**
     * Gives the MembershipData at an adapter position; the position must be within the current
     * list.
     */
    public MembershipData getItem(int position){
        return mItemList.get(position).second;
    }

    public int getHeaderCnt1() {
        return headerCnt1;
    }

    public int getHeaderCnt2() {
        return headerCnt2;
    }

    /**
     * Stores the count without rebinding, so the divider changes only after a later notify such as
     * setHeaderCnt2 or setItemList.
     */
    public void setHeaderCnt1(int headerCnt1){
        this.headerCnt1 = headerCnt1;
    }

    /**
     * Unlike setHeaderCnt1, this setter rebinds the whole list, so calling setHeaderCnt1 first
     * lets one refresh apply both counts.
     */
    public void setHeaderCnt2(int headerCnt2){
        this.headerCnt2 = headerCnt2;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. It must be set before setItemList or updateRefreshBtn, because
     * getRefreshPointCardIds reads it and bound headers show it only after a rebind.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * Sets the refresh state without rebinding, so the header button changes only on its next
     * bind.
     */
    public void setRefresh(boolean refresh){
        isRefresh = refresh;
    }

    @Override
    public Object removeItem(int position) {
        // The base class removes the item; a full notifyDataSetChanged then rebinds every row so
        // positions captured in click listeners match the shortened list.
        Object item = super.removeItem(position);

        notifyDataSetChanged();

        return item;
    }

    @Override
    public void setItemList(List<Pair<Long, MembershipData>> itemList) {
        // After the list is replaced, the refresh flag is recomputed from the new items, and that
        // call also rebinds every row.
        super.setItemList(itemList);

        updateRefreshBtn();
    }

    public void updateRefreshBtn(){
        // A null or empty id string disables refresh. This happens on the recommendation screen,
        // with no list, or when every card is registered or carries the excluded id.
        isRefresh = !TextUtils.isEmpty(getRefreshPointCardIds());
        notifyDataSetChanged();
    }

    /**
     * Copies point, deny flag, card level and barcode from item into the payment row at position
     * and redraws that row. It returns true only when the new point is non-null and differs from
     * the old one: "1000" replaced by "1500" returns true, while a null new point is stored but
     * returns false.
     */
    public boolean updatePayment(MembershipData item, int position){
        boolean isPointChanged = false;
        if(item == null) return false;
        // Positions past the end, and rows that are not TYPE_PAYMENT, are left untouched and
        // return false.
        if(position <= getItemCount() - 1) {
            MembershipData itemInfo = mItemList.get(position).second;
            if (itemInfo != null && itemInfo.getType() == MembershipData.TYPE_PAYMENT) {
                if (item.getPoint() != null && !item.getPoint().equals(itemInfo.getPoint())) {
                    isPointChanged = true;
                }

                itemInfo.setPoint(item.getPoint());
                itemInfo.setDenyYn(item.getDenyYn());
                itemInfo.setCardLevel(item.getCardLevel());
                itemInfo.setBarcode(item.getBarcode());
                notifyItemChanged(position);
            }
        }
        return isPointChanged;
    }

    /**
     * Sets the point only when the row at position has the given cardId, and then redraws just
     * that row. cardId must not be null, since equals is called on it. The return value follows
     * the same rule as updatePayment.
     */
    public boolean updatePoint(int position, String cardId, String point){
        boolean isPointChanged = false;
        if(position < getItemCount()) {
            MembershipData item = mItemList.get(position).second;
            if (item != null && cardId.equals(item.getCardId())) {
                if (point != null && !point.equals(item.getPoint())) {
                    isPointChanged = true;
                }

                item.setPoint(point);
                notifyItemChanged(position);
            }
        }
        return isPointChanged;
    }

    /**
     * Scans from the top and updates only the first row whose card id equals cardId, then rebinds
     * the whole list. When no row matches, nothing is notified and it returns false; cardId must
     * not be null.
     */
    public boolean updatePoint(String cardId, String point){
        boolean isPointChanged = false;

        if (mItemList != null) {
            for (int i = 0; i < mItemList.size(); i++) {
                MembershipData item = mItemList.get(i).second;
                if(item != null && cardId.equals(item.getCardId())){
                    if (point != null && !point.equals(item.getPoint())) {
                        isPointChanged = true;
                    }

                    item.setPoint(point);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        return isPointChanged;
    }

    /**
     * Joins the ids of cards that need a point refresh with "|". For example, unregistered cards
     * "111" and "333" with a registered card "222" between them give "111|333". It returns null
     * with no list, and "" on the recommendation screen or when nothing qualifies.
     */
    public String getRefreshPointCardIds(){
        if(mItemList == null) return null;
        String cardIds = "";

        if (!isRecommend) { // 추천화면이 아닐때만
            for (int i = 0; i < mItemList.size(); i++) {
                MembershipData tmp = mItemList.get(i).second;
                // Cards registered with "Y" and the card whose id is "00030020" are left out of
                // the refresh list.
                if (!"Y".equals(tmp.getRegisterYn()) && !"00030020".equals(tmp.getCardId())) {
                    // The separator is added only once an id is already present, so the string
                    // never starts or ends with "|".
                    if (cardIds.length() > 0) {
                        cardIds = cardIds + "|" + tmp.getCardId();
                    } else {
                        cardIds = tmp.getCardId();
                    }
                }
            }
        }
        return cardIds;
    }

    /**
     * Returns the index of the first TYPE_MEMBERSHIP_UPLUS row, or -1 when there is no list or no
     * such row.
     */
    public int getUMembershipPosition(){
        if(mItemList == null) return -1;
        for(int i = 0; i < mItemList.size(); i++){
            MembershipData tmp = mItemList.get(i).second;
            if(tmp.getType() == MembershipData.TYPE_MEMBERSHIP_UPLUS){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first TYPE_PAYMENT row, or -1. Callers can pass that index to
     * updatePayment.
     */
    public int getPaymentPosition(){
        if(mItemList == null) return -1;
        for(int i = 0; i < mItemList.size(); i++){
            MembershipData tmp = mItemList.get(i).second;
            if(tmp.getType() == MembershipData.TYPE_PAYMENT){
                return i;
            }
        }
        return -1;
    }
}
