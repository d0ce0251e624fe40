/*
 * Feeds a horizontal brand strip: an animated header icon first, then up to ten brand cards, then
 * a trailing "more" card. setList stores the list with a placeholder item inserted at index 0 for
 * the header slot. getItemCount adds one position past the list for the more card, and
 * getItemViewType maps position 0 to the header and the last position to more. Brand card taps
 * send ACTION_GO_DETAIL with the SBrandItem, and the more card sends ACTION_BRAND_MORE with the
 * brand list type saved by setList, both to the listener passed in.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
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
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.ui.custom.CustomAnimationDrawable;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class BrandHomeAdapter extends RecyclerView.Adapter<BrandHomeAdapter.MyViewHolder> {
    /**
     * May be null; both click handlers check it before calling.
     */
    private OnActionItemListener listener;
    protected static final int TYPE_BRAND = 0;
    protected static final int TYPE_MORE = 1;
    protected static final int TYPE_HEADER_ICON = 2;

    CustomAnimationDrawable brandListLogoImageDrawable;

    protected List<SBrandItem> list = new ArrayList<>();
    /**
     * Saved by setList and sent with the more card's click.
     */
    private String mBrandListType;

    public Context context;

    public BrandHomeAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public int getItemViewType(int position) {
        // 최상단인경우 헤더
        if (position == 0) {
            // Position 0 is checked first, so with an empty list (item count 1) the single
            // position is the header and no more card appears.
            return TYPE_HEADER_ICON;
        } else if (position == getItemCount() - 1) {
            return TYPE_MORE;
        } else {
            return TYPE_BRAND;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = 0;

        switch (viewType) {
            case TYPE_BRAND:
                layout = R.layout.row_home_horizontal_brand;
                break;
            case TYPE_MORE:
                layout = R.layout.row_home_horizontal_brand_more;
                break;
            case TYPE_HEADER_ICON:
                layout = R.layout.row_home_horizontal_brand_header_icon;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds views for all three layouts. findViewById returns null for any id missing from the
     * inflated layout, so each branch of onBindViewHolder uses only the views its type needs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        protected View vBrandItem;
        protected ImageView ivBrand;
        protected ImageView ivServiceType;

        protected View vReward;
        protected TextView tvRewardRate;
        protected TextView tvRewardRateDesc1;
        protected TextView tvRewardRateDesc2;

        protected ImageView ivHeaderLogo;

        public MyViewHolder(View view) {
            super(view);
            vBrandItem = view.findViewById(R.id.rl_brand_item);
            ivBrand = view.findViewById(R.id.iv_brand);
            ivServiceType = view.findViewById(R.id.iv_service_type);

            vReward = view.findViewById(R.id.ll_reward);
            tvRewardRate = view.findViewById(R.id.tv_reward_rate);
            tvRewardRateDesc1 = view.findViewById(R.id.tv_reward_rate_desc1);
            tvRewardRateDesc2 = view.findViewById(R.id.tv_reward_rate_desc2);

            ivHeaderLogo = view.findViewById(R.id.brand_list_logo);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_BRAND:
                // Index 0 of the list is the header placeholder, so adapter positions map straight
                // onto list indices; position 1 is the first real brand.
                SBrandItem item = list.get(position);

                // Each of the three service type codes picks its own tag image; any other value
                // hides the tag.
                if ("01".equals(item.getServiceType())) {
                    holder.ivServiceType.setImageResource(R.drawable.img_tag_store_membership);
                    holder.ivServiceType.setVisibility(View.VISIBLE);
                } else if ("10".equals(item.getServiceType())) {
                    holder.ivServiceType.setImageResource(R.drawable.img_tag_store_payment);
                    holder.ivServiceType.setVisibility(View.VISIBLE);
                } else if ("11".equals(item.getServiceType())) {
                    holder.ivServiceType.setImageResource(R.drawable.img_tag_store_membership_payment);
                    holder.ivServiceType.setVisibility(View.VISIBLE);
                } else {
                    holder.ivServiceType.setVisibility(View.GONE);
                }
                Glide.with(context).load(item.getBrandImgUrl()).error(R.drawable.image_benefit_brand_default).into(holder.ivBrand);

                String rewardRate = item.getRewardRate();
                String rewardContent = item.getRewardContent();
                String rewardRateComment = item.getRewardRateComment();

                // Each reward text is hidden when empty and shown again otherwise, so a recycled
                // holder does not keep a previous brand's text.
                if (!TextUtils.isEmpty(rewardContent)) {
                    holder.tvRewardRateDesc1.setVisibility(View.VISIBLE);
                    holder.tvRewardRateDesc1.setText(rewardContent);
                } else {
                    holder.tvRewardRateDesc1.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rewardRate)) {
                    holder.tvRewardRate.setVisibility(View.VISIBLE);
                    holder.tvRewardRate.setText(rewardRate);
                } else {
                    holder.tvRewardRate.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(rewardRateComment)) {
                    holder.tvRewardRateDesc2.setVisibility(View.VISIBLE);
                    holder.tvRewardRateDesc2.setText(rewardRateComment);
                } else {
                    holder.tvRewardRateDesc2.setVisibility(View.GONE);
                }

                holder.vBrandItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                        }
                    }
                });

                break;
            case TYPE_MORE:
                // The more card sits at position list.size(), past the end of the list, so it
                // reads no item and reports only the saved list type.
                holder.vBrandItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(OnActionItemListener.ACTION_BRAND_MORE, mBrandListType);
                        }
                    }
                });
                // The last card gets a zero left margin and a 15dp right margin.
                setLayoutMargin(holder.vBrandItem, R.dimen.dimen_0dp, R.dimen.dimen_15dp);

                break;
            case TYPE_HEADER_ICON:
                // A new animation is built and started each time the header is bound.
                BGImageAnimate(holder.ivHeaderLogo, brandListLogoImageDrawable, R.drawable.main_brand_store_tile_icon_ani);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list, to make room for the trailing more card. For example, three
        // brands give a list of four with the placeholder, and five positions: header 0, brands 1
        // to 3, more 4.
        return list.size() + 1;
    }

    private void setLayoutMargin(View view, int left, int right) {
        // The cast requires the view's parent to be a RelativeLayout. Top and bottom margins are
        // set to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(context.getResources().getDimensionPixelSize(left), 0, context.getResources().getDimensionPixelSize(right), 0);
        view.setLayoutParams(params);
    }

    public void setList(List<SBrandItem> list, String brandListType) {
        // A null list is ignored, and the current items and list type stay in place.
        if (list != null) {
            mBrandListType = brandListType;
            // Keeps at most the first ten brands; for example, 14 become 10, then 11 with the
            // placeholder.
            if (list.size() > 10) {
                list = list.subList(0, 10);
            }

            // Placeholder that fills index 0 for the header slot; it is never bound as a brand.
            SBrandItem brandItem = new SBrandItem();
            brandItem.setBrandType("-1");

            // The insert goes into the caller's list, or into it through the subList view, so the
            // list must be mutable and the caller also sees the placeholder.
            list.add(0, brandItem);

            // The adapter keeps the caller's list object rather than a copy.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /* BGImage Animation Set */
    private void BGImageAnimate(ImageView imageView, CustomAnimationDrawable animationDrawable, int resID){
        // Loads the resource as an AnimationDrawable; the cast requires an animation-list
        // drawable. It wraps the drawable with empty start and finish callbacks and starts it on
        // the image view. The wrapper is assigned only to the parameter, so the
        // brandListLogoImageDrawable field passed in stays unchanged.
        animationDrawable = new CustomAnimationDrawable((AnimationDrawable) context.getResources().getDrawable(resID)) {

            @Override public void onAnimationStart() {}
            @Override public void onAnimationFinish() {}

        };

        imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

}
