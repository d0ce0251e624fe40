/*
 * Shows a list of membership cards in a RecyclerView. Each card has a colored header and a body
 * that either shows a barcode and point value or, for view type "99", an online panel. Tapping a
 * header expands that card and collapses the one expanded before it; selectedItems and
 * preSelectedPosition hold that selection between binds. Missing barcode bitmaps are generated
 * through BarcodeManager, which calls onGenerateBarcode to rebind the row. In main mode the row
 * count is capped at three, driven by moreBtnState, which setList, setMoreButtonState and
 * getItemCount all write.
 */
package com.fensatra.membership.smart.ui.main;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.barcode.BarcodeCache;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.custom.NumberImageView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the BarcodeManager callback, so generated bitmaps come back to this adapter
 * keyed by adapter position.
 */
public class PartnerHomeAdapter extends RecyclerView.Adapter<PartnerHomeAdapter.MyViewHolder> implements BarcodeManager.OnBarcodeListener {

    private static final int TYPE_CARD_MULTI = 2;
    private static final int TYPE_CARD_SINGLE = 1;

    public Context context;
    private List<MembershipData> list = new ArrayList<>();

    /**
     * Positions of expanded cards mapped to true; the header click handler deletes the previous
     * entry before adding the new one, so it normally holds a single position.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Last header position tapped, or -1 when nothing has been tapped since the last reset; it
     * also decides whether binds animate.
     */
    private int preSelectedPosition = -1;

    private BarcodeManager mBarcodeManager;
    private OnActionItemListener listener;
    protected boolean isMain = false;

    /**
     * Values stored in moreBtnState; getItemCount only acts on MORE_COLLASE, while setList and
     * getItemCount itself assign MORE_FULL_LIST.
     */
    public static final int MORE_NONE = 0;
    public static final int MORE_COLLASE = 1;
    public static final int MORE_EXPAND = 2;
    public static final int MORE_FULL_LIST = 3;

    /**
     * In main mode a list longer than nine is always cut to three rows, and a list of four to nine
     * is cut to three while collapsed.
     */
    private static final int MAIN_PARTNER_LIST_EXPAND_LIMIT = 9;
    private static final int MAIN_PATNER_LIST_COLLAPSE_LIMIT = 3;

    int moreBtnState;
    /**
     * Pixel heights of the card's outer layout, computed once in the constructor and used as the
     * animation end points.
     */
    int collapsedViewHeight;
    int expandViewHeight;
    /**
     * Written by every new view holder, so it holds whichever item view was inflated last.
     */
    private View rootView;
    int cardHeaderHeight;

    /**
     * Every row uses the same layout, so a single view type is returned whatever the position; the
     * holder constructor ignores it.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_CARD_MULTI;
    }

    /**
     * Main-mode constructor: row count is capped as getItemCount describes.
     */
    public PartnerHomeAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.isMain = true;
        mBarcodeManager = new BarcodeManager(this);
        // Both heights add to the header height, e.g. with a 90 px header, a 300 px body and a 14
        // px gap, expanded is 390 px and collapsed is 104 px.
        cardHeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_45dp);
        expandViewHeight = cardHeaderHeight + context.getResources().getDimensionPixelSize(R.dimen.dimen_150dp);

        collapsedViewHeight = cardHeaderHeight + context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp);
    }

    /**
     * Same setup as the other constructor, but the caller chooses whether the main-mode row cap
     * applies.
     */
    public PartnerHomeAdapter(Context context, OnActionItemListener listener, boolean isMain) {
        this.context = context;
        this.listener = listener;
        this.isMain = isMain;
        mBarcodeManager = new BarcodeManager(this);
        cardHeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_45dp);
        expandViewHeight = cardHeaderHeight + context.getResources().getDimensionPixelSize(R.dimen.dimen_150dp);

        collapsedViewHeight = cardHeaderHeight + context.getResources().getDimensionPixelSize(R.dimen.dimen_7dp);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_partner_membership_card_item, parent, false);

        return new MyViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MembershipData data = list.get(position);
        // Barcode bitmap size; the same width and height go into the cache key and the generation
        // request, so cached bitmaps match.
        int width = context.getResources().getDimensionPixelSize(R.dimen.dimen_barcode_case_5_w);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dimen_barcode_case_5_h);

        // Color.parseColor throws IllegalArgumentException unless the card's color string is a
        // valid color such as "#RRGGBB".
        holder.vCardHeader.setBackgroundColor(Color.parseColor(data.getBGColor()));
        setLogoTitle(holder, position, data);

        // View type "99" shows the online panel tinted with the card color and hides the barcode
        // panel and points.
        if ("99".equals(data.getViewType())){
            holder.vCardCenterPanel.setVisibility(View.GONE);
            holder.vCardPanel.setBackgroundColor(Color.parseColor(data.getBGColor()));
            holder.vOnlineCardCenterPanel.setBackgroundColor(Color.parseColor(data.getBGColor()));
            holder.pointPanel.setVisibility(View.GONE);
            holder.ivOnlineTag.setVisibility(View.VISIBLE);
            holder.vOnlineCardCenterPanel.setVisibility(View.VISIBLE);

            holder.vPartnerCardOnlineDetail.setOnClickListener(v -> {
                if (listener != null) {
                    // The caller tag is written onto the data object before handing it to the
                    // listener, so the detail screen receives it.
                    data.setCallFrom("partner_home");
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data);
                }
            });

        } else {
            holder.ivOnlineTag.setVisibility(View.GONE);
            holder.vOnlineCardCenterPanel.setVisibility(View.GONE);
            holder.pointPanel.setVisibility(View.VISIBLE);
            holder.vCardPanel.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            setBarcodeView(holder, position, data, width, height);

            // Registered cards ("Y") hide the point view; others show it only when a point string
            // is present.
            if ("Y".equals(data.getRegisterYn())){
                holder.nivPoint.setVisibility(View.INVISIBLE);
            } else {
                holder.nivPoint.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.getPoint())){
                    holder.nivPoint.setVisibility(View.INVISIBLE);
                } else {
                    holder.nivPoint.setPoint(10, data.getPoint());
                }
            }


            holder.vCardCenterPanel.setVisibility(View.VISIBLE);
            holder.vPartnerCardDetail.setOnClickListener(v -> {
                if (listener != null) {
                    data.setCallFrom("partner_home");
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data);
                }
            });
        }

        // Applies the stored expanded state on every bind; a header tap only changes selectedItems
        // and asks for a rebind, and this call then resizes the card.
        expandOrCollapseCardContentViewAni(holder, position, selectedItems.get(position));

        // The lambda captures the bind-time position. Trace: nothing selected, tap 2 stores 2 and
        // rebinds 2; tap 4 removes 2, stores 4, rebinds 2 and 4; tap 4 again removes it and
        // rebinds 4 only.
        holder.vCardHeader.setOnClickListener(v -> {
            if (selectedItems.get(position)) {
                // item이 최근 클릭한 것일 경우 선택을 해제.
                selectedItems.delete(position);
                notifyItemChanged(position);
            } else {
                // item이 selected 되어 있지 않으면 최근 클릭으로 넣는다.
                // 이전에 최근에 선택된 것이 있다면 이전 값은 삭제하고 selected 된 것이라도 변경하기 위해 notifyItemChanged();
                boolean needChangeItem = selectedItems.get(preSelectedPosition);
                selectedItems.delete(preSelectedPosition);
                selectedItems.put(position, true);

                // The old row is rebound only if it was actually expanded, differs from the tapped
                // one and is a real position, so it animates closed.
                if (needChangeItem && preSelectedPosition != position && preSelectedPosition != -1) {
                    notifyItemChanged(preSelectedPosition);
                }
                notifyItemChanged(position);
            }

            // Set in both branches, so a second tap on the same header leaves it pointing at that
            // now-collapsed row.
            preSelectedPosition = position;
        });

    }

    /**
     * Sets the outer card height to the expanded or collapsed value, animating over 350 ms when a
     * selection exists.
     */
    private void expandOrCollapseCardContentViewAni(final MyViewHolder holder, final int position, final boolean isExpand){
        // preSelectPosition == position : contentView가 expand 된 이후
        // preSelectedPosition == -1 : to Expand
        // preSelectedPosition != -1 : to Collapse

        ValueAnimator holderAnimator;
        if (isExpand) {
            holderAnimator = ValueAnimator.ofInt(collapsedViewHeight, expandViewHeight);
        } else {
            holderAnimator = ValueAnimator.ofInt(expandViewHeight, collapsedViewHeight);
        }

        // Reduces to: animate whenever preSelectedPosition is not -1, or when expanding with no
        // selection; only a collapse bind with no selection sets the height directly.
        boolean isNeedAni = (preSelectedPosition == position
                || (preSelectedPosition == -1 && isExpand)
                || preSelectedPosition != -1);
        if (isNeedAni) {
            holderAnimator.setDuration(350);
            holderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the height into the existing layout params and requests
                    // layout, so the card grows or shrinks in place.
                    int height = (int) valueAnimator.getAnimatedValue();
                    holder.vCardOuter.getLayoutParams().height = height;
                    holder.vCardOuter.requestLayout();
                }
            });
            holderAnimator.start();

        } else {
            // No-animation path, used for the first binds after a reset.
            if (isExpand) {
                holder.vCardOuter.getLayoutParams().height = expandViewHeight;
            } else {
                holder.vCardOuter.getLayoutParams().height = collapsedViewHeight;
            }
            holder.vCardOuter.requestLayout();
        }
    }


    /**
     * Returns the full list size, except in main mode where the cap applies; a list over nine also
     * forces moreBtnState to MORE_FULL_LIST here.
     */
    @Override
    public int getItemCount() {
        int retCount = 0;
        if (list != null) {
            retCount = list.size();
            if (isMain) {
                // Example: 12 items give 3 rows whatever the state; 5 items give 3 while
                // MORE_COLLASE and 5 once the state is MORE_EXPAND.
                if (list.size() > MAIN_PARTNER_LIST_EXPAND_LIMIT){
                    moreBtnState = MORE_FULL_LIST;
                    retCount = getCollapseMaxCount();
                }else if (list.size() > MAIN_PATNER_LIST_COLLAPSE_LIMIT && moreBtnState == MORE_COLLASE){
                    retCount = getCollapseMaxCount();
                } else {
                    retCount = list.size();
                }
            }
        }

        return retCount;
    }

    /**
     * The tag is the adapter position passed to generateBarcode, so a success rebinds exactly that
     * row and the bind then reads the cached bitmap.
     */
    @Override
    public void onGenerateBarcode(Object tag, Bitmap bitmap) {
        // A failed generation frees the position, so the next bind asks again.
        if (bitmap == null) barcodeQueue.remove(tag);
        // The context is cast to Activity, so this adapter must be built with an Activity context
        // or the cast throws.
        if (context != null && !((Activity) context).isFinishing() && list != null && bitmap != null) {
            int index = (int) tag;
            notifyItemChanged(index);
        }
    }

    /**
     * Inner class, so each holder can write the adapter's rootView field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout vCardOuter;
        protected View vCardRoot;
        protected View vCardPanel;
        protected View vCardHeader;
        protected TextView tvTitle;
        protected ImageView ivLogo;
        protected LinearLayout pointPanel;
        protected NumberImageView nivPoint;
        protected ImageView ivOnlineTag;
        protected View vCardCenterPanel;
        protected View vBarcodePanel;
        protected BarcodeTextView tvBarcode;
        protected ImageView ivBarcode;
        protected View vPartnerCardDetail;
        protected View vPartnerCardOnlineDetail;
        protected View vOnlineCardCenterPanel;
        protected View vExpandView;

        public MyViewHolder(View itemView, int ViewType) {
            super(itemView);
            rootView = itemView;

            vCardOuter = itemView.findViewById(R.id.outer_cardview);
            vCardRoot = itemView.findViewById(R.id.v_card_item);
            vCardPanel = itemView.findViewById(R.id.v_card_panel);
            vCardHeader = itemView.findViewById(R.id.v_card_header);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            pointPanel = itemView.findViewById(R.id.ll_point_panel);
            nivPoint = itemView.findViewById(R.id.niv_point);
            ivOnlineTag = itemView.findViewById(R.id.online_tag);
            vCardCenterPanel = itemView.findViewById(R.id.v_center_panel);
            vBarcodePanel = itemView.findViewById(R.id.v_barcode_panel);
            tvBarcode = itemView.findViewById(R.id.tv_barcode);
            ivBarcode = itemView.findViewById(R.id.iv_barcode);
            vPartnerCardDetail = itemView.findViewById(R.id.ll_partner_card_detail_more);
            vPartnerCardOnlineDetail = itemView.findViewById(R.id.ll_partner_card_online_detail_more);
            vOnlineCardCenterPanel = itemView.findViewById(R.id.v_online_card_panel);
            vExpandView = itemView.findViewById(R.id.expand_view);
        }
    }

    /**
     * Positions with a barcode request in flight; it blocks duplicate requests for a row bound
     * again before its bitmap arrives.
     */
    private List<Integer> barcodeQueue = new ArrayList<>();

    /**
     * A missing bitmap is requested once per position until it is found in the cache or its
     * generation fails. The image stays empty until the callback rebinds the row.
     */
    private void setBarcodeView(MyViewHolder holder, int position, MembershipData data, int width, int height){
        if (!TextUtils.isEmpty(data.getBarcode())) {
            // The key combines barcode value, size and white background, so the same barcode at
            // another size is a separate cache entry.
            String barcodeKey = BarcodeCache.getInstance().getKey(data.getBarcode(), width, height, Color.WHITE);
            Bitmap bitmap = BarcodeCache.getInstance().getBitmapFromMemCache(barcodeKey);

            if (bitmap == null) {
                // Clears any bitmap a recycled holder kept from a previous row while the new one
                // is generated.
                holder.ivBarcode.setImageBitmap(null);
                if (!barcodeQueue.contains(position)) {
                    barcodeQueue.add(position);
                    mBarcodeManager.generateBarcode(data.getBarcodeType(), data.getBarcode(), width, height, position);
                }
            } else {
                // Integer.valueOf makes this remove the position value, not the element at that
                // index.
                barcodeQueue.remove(Integer.valueOf(position));
                holder.ivBarcode.setImageBitmap(bitmap);
            }

            holder.tvBarcode.setBarcode(data.getBarcode(), true);
            if (holder.vBarcodePanel != null) {
                holder.vBarcodePanel.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, data);
                    }
                });
            }

        } else {
            // Without a barcode value, the text is cleared and the panel's click listener is
            // removed, so a recycled row does not open another card's barcode.
            holder.tvBarcode.setBarcode(null);
            if (holder.vBarcodePanel != null) {
                holder.vBarcodePanel.setOnClickListener(null);
            }
        }
    }

    /**
     * Pending barcode positions are cleared because positions from the old list no longer mean the
     * same cards.
     */
    public void setList(List<MembershipData> list) {
        barcodeQueue.clear();
        this.list = list;
        // Sizes: 0 to 2 give MORE_NONE, 3 to 9 MORE_COLLASE, 10 or more MORE_FULL_LIST.
        if (list.size() < MAIN_PATNER_LIST_COLLAPSE_LIMIT){
            moreBtnState = MORE_NONE;
        }else if (list.size() > MAIN_PARTNER_LIST_EXPAND_LIMIT){
            moreBtnState = MORE_FULL_LIST;
        }else {
            moreBtnState = MORE_COLLASE;
        }

        this.notifyDataSetChanged();
    }

    public void resetPreSelectedPosition(){
        preSelectedPosition = -1;
    }

    /**
     * Sets the point on every card whose ID equals cardId, then collapses the expanded card and
     * rebinds all rows; cardId must not be null.
     */
    public void updateMembershipPoint(String cardId, String point){
        if (list != null){
            for(int i = 0; i < list.size(); i++){
                MembershipData data = list.get(i);
                if (data != null){
                    if (cardId.equals(data.getCardId())){
                        data.setPoint(point);
                    }
                }
            }
            setMoreButtonState(MORE_COLLASE);
        }
    }

    /**
     * Joins the IDs of cards not marked "Y" with "|", e.g. A, B (registered), C gives "A|C";
     * returns "" when none qualify and null with no list.
     */
    public String getRefreshPointCardIds() {
        String retVal = "";
        if (list == null){
            return null;
        }

        for (MembershipData data : list) {
            if (!"Y".equals(data.getRegisterYn())) {
                if (retVal.length() > 0) {
                    retVal += "|";
                }
                retVal += data.getCardId();
            }
        }

        return retVal;
    }

    /**
     * Shows the card name and, when a logo path exists, loads it with Glide; the name stays
     * visible only if the load fails.
     */
    private void setLogoTitle(MyViewHolder holder, int itemPosition, MembershipData item) {
        // The position tag lets the asynchronous Glide callbacks check that this holder still
        // shows the same row after recycling.
        holder.tvTitle.setTag(itemPosition);
        holder.tvTitle.setText(item.getName());
        if (TextUtils.isEmpty(item.getLogImgPath())) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.ivLogo.setVisibility(View.GONE);
        } else {
            holder.ivLogo.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getLogImgPath())
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>()
                    {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                        {
                            // Applies only if the holder still shows the row that started this
                            // load.
                            if (itemPosition == (int) holder.tvTitle.getTag()) {
                                holder.tvTitle.setVisibility(View.VISIBLE);
                                holder.ivLogo.setVisibility(View.GONE);
                                holder.tvTitle.setText(item.getName());

                            }
                            // Returning false lets Glide carry on with its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                        {
                            if (itemPosition == (int) holder.tvTitle.getTag()) {
                                holder.tvTitle.setVisibility(View.GONE);
                                // The loaded logo is tinted white to sit on the colored header.
                                holder.ivLogo.setColorFilter(Color.WHITE);
                            }
                            return false;
                        }
                    })
                    .into(holder.ivLogo);
        }
    }

    @Override
    public long getItemId(int position) {
        // Derived from the card ID's hash, so cards with equal IDs get equal item IDs; a null card
        // ID throws.
        return list.get(position).getCardId().hashCode();
    }

    /**
     * Collapse and expand states close the open card, clear the selection and rebind everything;
     * other states are only stored.
     */
    public void setMoreButtonState(int state){
        if (state == MORE_COLLASE || state == MORE_EXPAND){
            moreBtnState = state;
            if (selectedItems.get(preSelectedPosition)) {
                notifyItemChanged(preSelectedPosition);
            }
            selectedItems.delete(preSelectedPosition);
            resetPreSelectedPosition();
            notifyDataSetChanged();
        }else{
            moreBtnState = state;
        }
    }

    /**
     * Closes the expanded card and clears the selection without changing moreBtnState or rebinding
     * other rows.
     */
    public void resetPartnerCardPanel(){
        if (selectedItems.get(preSelectedPosition)) {
            notifyItemChanged(preSelectedPosition);
        }
        selectedItems.delete(preSelectedPosition);
        resetPreSelectedPosition();
    }

    public int getMoreButtonState(){
        return moreBtnState;
    }

    /**
     * Height of three collapsed cards, e.g. 104 px each gives 312 px.
     */
    public int getCollapsedPartnerPanelViewHeight(){
        return collapsedViewHeight * MAIN_PATNER_LIST_COLLAPSE_LIMIT;
    }

    public int getCollapseMaxCount(){
        return MAIN_PATNER_LIST_COLLAPSE_LIMIT;
    }
}
