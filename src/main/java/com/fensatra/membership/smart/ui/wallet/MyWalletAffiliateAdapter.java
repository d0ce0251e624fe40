/*
 * Shows membership cards as RecyclerView rows that expand and collapse, each with a barcode image
 * drawn in the background. Binding shows or hides the barcode, point and online-only views by the
 * card's view type. It then either takes the barcode bitmap from BarcodeCache or asks
 * BarcodeManager to generate it; onGenerateBarcode refreshes the row when a bitmap arrives. Header
 * taps keep at most one row open. Each tap records rows in mAnimatePositions and calls
 * notifyItemChanged, so the next bind of those rows animates their height. barcodeQueue is shared
 * by binding, the generation callback and setData.
 */
package com.fensatra.membership.smart.ui.wallet;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.barcode.BarcodeCache;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class MyWalletAffiliateAdapter
        extends RecyclerView.Adapter<MyWalletAffiliateAdapter.ViewHolder>
        implements BarcodeManager.OnBarcodeListener {

    /**
     * onGenerateBarcode casts this to Activity, so the adapter must be built with an Activity
     * context.
     */
    private Context mContext;
    private OnActionItemListener mListener;
    private BarcodeManager mBarcodeManager;
    private List<MembershipData> mList;
    /**
     * Positions whose barcode generation has been requested and not yet found in the cache or
     * failed.
     */
    private List<Integer> barcodeQueue = new ArrayList<>();
    /**
     * Keyed by adapter position; a true entry means the row is expanded, and a missing key reads
     * as false.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();
    /**
     * Last position whose header was tapped, or NO_POSITION before any tap.
     */
    private int mPreSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * Positions whose next bind should animate; expandOrCollapseCardContentViewAni removes each
     * one when it uses it.
     */
    private List<Integer> mAnimatePositions = new ArrayList<>();
    /**
     * Pixel heights given to the row's root view when expanded and collapsed, read once from
     * dimension resources.
     */
    private int mExpandHeight;
    private int mCollapseHeight;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mywallet_affiliate, parent, false);
        return new ViewHolder(view);
    }

    public MyWalletAffiliateAdapter(Context context, List<MembershipData> data, OnActionItemListener listener) {
        mContext = context;
        mList = data;
        mListener = listener;
        // The manager reports each finished generation back to this adapter through
        // onGenerateBarcode.
        mBarcodeManager = new BarcodeManager(this);

        mExpandHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_200dp);
        mCollapseHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_72dp);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Selection, queue and toggle state are keyed by this value, while the list lookup, the
        // generation tag and the animation lookup use position.
        final int aniPosition = holder.getAbsoluteAdapterPosition();
        final MembershipData data = mList.get(position);

        // set data
        RequestBuilder<Drawable> rb = Glide.with(mContext)
                .load(data.getThumbnailUrl())
                .error(R.drawable.img_card_s_other_cu_copy);
        rb.into(holder.ivIcon);

        holder.tvCardName.setText(data.getName());
        // View type "99" is an online-only card: no barcode and no points, only the online text.
        if (TextUtils.equals("99", data.getViewType())) {
            holder.ivBarcode.setVisibility(View.GONE);
            holder.btvBarcode.setVisibility(View.GONE);
            holder.tvCardPoint.setVisibility(View.GONE);
            holder.tvOnlyOnline.setVisibility(View.VISIBLE);
        } else {
            holder.ivBarcode.setVisibility(View.VISIBLE);
            holder.btvBarcode.setVisibility(View.VISIBLE);
            holder.tvOnlyOnline.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(data.getPoint())) {
                // Even with a point value, view type "81" or a null view type hides the point
                // text.
                if (TextUtils.equals("81", data.getViewType())) {
                    holder.tvCardPoint.setVisibility(View.GONE);
                } else if (data.getViewType() == null) {
                    holder.tvCardPoint.setVisibility(View.GONE);
                } else {
                    String unit = mContext.getString(R.string.mywallet_affiliate_point_unit);
                    // The unit string is a format pattern that receives the point value.
                    holder.tvCardPoint.setText(String.format(unit, data.getPoint()));
                    holder.tvCardPoint.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvCardPoint.setVisibility(View.GONE);
            }

            // set barcode
            if (!TextUtils.isEmpty(data.getBarcode())) {
                int barcodeMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_136dp);

                final View cardView = holder.itemView;
                cardView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);

                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                // The barcode fills the screen width minus the fixed margin, for example 1080 px
                // minus 136dp converted to pixels.
                int width = size.x - barcodeMargin;
                int height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_barcode_case_6_h);

                // The lookup uses the same barcode, width and height as the generation request
                // below, so a bitmap made for this size can be found again.
                String key = BarcodeCache.getInstance().getKey(data.getBarcode(), width, height, -1);
                Bitmap cache = BarcodeCache.getInstance().getBitmapFromMemCache(key);
                if (cache == null) {
                    // Clears any bitmap left from the row this recycled holder showed before,
                    // until the new one arrives.
                    holder.ivBarcode.setImageBitmap(null);

                    // barcodeQueue stops a row from requesting the same barcode on every rebind
                    // until its bitmap is found in the cache or its generation fails.
                    if (!barcodeQueue.contains(aniPosition)) {
                        barcodeQueue.add(aniPosition);
                        // The position is passed as the tag; onGenerateBarcode receives it back
                        // and refreshes that row.
                        mBarcodeManager.generateBarcode(data.getBarcodeType(), data.getBarcode(), width, height, Integer.valueOf(position));
                    }
                } else {
                    barcodeQueue.remove(Integer.valueOf(aniPosition));
                    holder.ivBarcode.setImageBitmap(cache);
                }

                // Shows the barcode value as text under the image.
                holder.btvBarcode.setBarcode(data.getBarcode(), true);
                holder.ivBarcode.setOnClickListener(v -> mListener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, data));
            } else {
                holder.ivBarcode.setVisibility(View.GONE);
                holder.btvBarcode.setVisibility(View.GONE);
            }
        }

        holder.btnDetail.setOnClickListener(v -> mListener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data));

        // animation
        expandOrCollapseCardContentViewAni(holder, position, mSelectedItems.get(aniPosition));

        // set toggle button
        holder.header.setOnClickListener(v -> {
            // The click reads the selection at click time, not at bind time, so rebinds between
            // taps are taken into account.
            final boolean opened = mSelectedItems.get(aniPosition);

            if (opened) {
                mSelectedItems.delete(aniPosition);
                mAnimatePositions.add(aniPosition);
                notifyItemChanged(aniPosition);
            } else {
                // With no earlier tap, the lookup of NO_POSITION reads false. Example: row 2 open,
                // tap row 5 makes 2 the earlier row, so 2 is removed and 5 marked open.
                final boolean isPreOpened = mSelectedItems.get(mPreSelectedPosition);
                mSelectedItems.delete(mPreSelectedPosition);
                mSelectedItems.put(aniPosition, true);

                // The earlier row is animated closed only when it was open, is a different row and
                // exists; in the example both rows 2 and 5 refresh and animate.
                if (isPreOpened && mPreSelectedPosition != aniPosition && mPreSelectedPosition != RecyclerView.NO_POSITION) {
                    mAnimatePositions.add(mPreSelectedPosition);
                    notifyItemChanged(mPreSelectedPosition);
                }
                mAnimatePositions.add(aniPosition);
                notifyItemChanged(aniPosition);
            }

            // This is stored even when closing; the next opening then finds it closed and
            // leaves it.
            mPreSelectedPosition = aniPosition;
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onGenerateBarcode(Object data, Bitmap img) {
        // A failed generation frees the position, so the next bind asks again.
        if (img == null) barcodeQueue.remove(data);
        // Skips refreshing once the Activity is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            if (mList != null && img != null) {
                // On success the queue entry stays; it is removed when the rebind finds the bitmap
                // in the cache.
                notifyItemChanged((Integer) data);
            }
        }
    }

    /**
     * The selection state is keyed by position and is not reset here; barcodeQueue is cleared.
     */
    public void setData(List<MembershipData> data) {
        mList = data;
        barcodeQueue.clear();
        // Rebinding every row makes each one look up or request its barcode again, because the
        // queue is now empty.
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views and the height animation currently running on it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private View header;
        private ImageView ivIcon;
        private TextView tvCardName;
        private TextView tvCardPoint;
        private ImageView ivArrow;
        private ImageView ivBarcode;
        private BarcodeTextView btvBarcode;
        private TextView tvOnlyOnline;
        private TextView btnDetail;
        /**
         * Kept so a later bind of this holder can cancel an animation that has not finished.
         */
        private ValueAnimator heightAnimator;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_root);
            header = itemView.findViewById(R.id.header);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvCardPoint = itemView.findViewById(R.id.tv_card_point);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            ivBarcode = itemView.findViewById(R.id.iv_barcode);
            btvBarcode = itemView.findViewById(R.id.btv_barcode);
            tvOnlyOnline = itemView.findViewById(R.id.tv_only_online);
            btnDetail = itemView.findViewById(R.id.btn_detail);
        }
    }

    /**
     * Sets the root height to match isShown, animated only when position is waiting in
     * mAnimatePositions, and turns the arrow to match.
     */
    private void expandOrCollapseCardContentViewAni(ViewHolder holder, int position, boolean isShown) {
        // Stops an earlier animation on this holder so it cannot keep writing the root height
        // after this bind.
        if (holder.heightAnimator != null) {
            holder.heightAnimator.cancel();
            holder.heightAnimator = null;
        }
        ValueAnimator valueAnimator;
        if (isShown) {
            // The animation always runs between the two fixed heights, not from the current
            // height; opening goes from the collapsed height to the expanded height.
            valueAnimator = ValueAnimator.ofInt(mCollapseHeight, mExpandHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(mExpandHeight, mCollapseHeight);
        }

        // Only rows refreshed by a header tap animate, once each; other binds set the height
        // without animating.
        final boolean isAnimation = mAnimatePositions.remove(Integer.valueOf(position));

        if (isAnimation) {
            // The height change takes 350 ms.
            valueAnimator.setDuration(350);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int selectedValue = (int) animation.getAnimatedValue();
                    // Each frame writes the new height into the layout params, and requestLayout
                    // applies it.
                    holder.root.getLayoutParams().height = selectedValue;
                    holder.root.requestLayout();
                }
            });
            valueAnimator.start();
            holder.heightAnimator = valueAnimator;
        } else {
            // Without animation the row jumps straight to its final height, as on scrolling or a
            // data refresh.
            if (isShown) {
                holder.root.getLayoutParams().height = mExpandHeight;
            } else {
                holder.root.getLayoutParams().height = mCollapseHeight;
            }
            holder.root.requestLayout();
        }

        // The arrow sits at 0 degrees when the row is open and is turned 180 degrees when it is
        // closed.
        if (isShown) {
            holder.ivArrow.setRotation(0f);
        } else {
            holder.ivArrow.setRotation(180f);
        }
    }
}
