/*
 * Feeds a looping banner carousel. Whenever the list is non-empty, getItemCount reports
 * Integer.MAX_VALUE, and each adapter position is mapped back to a real banner by taking it modulo
 * the list size, so scrolling wraps around. Each bound row loads the banner image with Glide and,
 * on tap, sends ACTION_GO_DETAIL with a BannerData built from that banner to the listener.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VGQ63Data;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class SubRollingHomeAdapter extends RecyclerView.Adapter<SubRollingHomeAdapter.MyViewHolder> {

    public Context context;
    private List<VGQ63Data.BannerInfo> subRollingBannerList = new ArrayList<>();
    private OnActionItemListener listener;

    public SubRollingHomeAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected ImageView eventItemImage;
        public MyViewHolder(View view) {
            super(view);
            eventItemImage = (ImageView) view.findViewById(R.id.item_img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_rolling_banner_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With 3 banners, position 7 gives 7 % 3 = 1, the second banner.
        final int CurrentPosition = position % getRealCount();
        VGQ63Data.BannerInfo bannerInfo = subRollingBannerList.get(CurrentPosition);
        BannerData bannerData =new BannerData(bannerInfo);
        // The context is cast to Activity, so it must be one; Glide is not started for a finishing
        // Activity.
        if(((Activity)context).isFinishing()){
            return;
        }

        Glide.with(context)
                .load(bannerInfo.getImageUrl())
                .placeholder(R.drawable.img_home_sub_rolling_banner_default)
                .into(holder.eventItemImage);

        ULog.debug("SubRollingHomeAdapter : onBindViewHolder" + CurrentPosition);
        holder.eventItemImage.setOnClickListener(view -> {
                if(listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, bannerData);
                }
            }
        );
    }

    @Override
    public int getItemCount() {
        if(subRollingBannerList != null && subRollingBannerList.size() > 0){
            /* Infinite ViewPager */
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Positions that map to the same banner share one ID, taken from the hash of its event id.
        return subRollingBannerList.get(position % getRealCount()).getEventId().hashCode();
    }

    public void setList(List<VGQ63Data.BannerInfo> bannerData ) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        subRollingBannerList = bannerData;
        notifyDataSetChanged();
        ULog.debug("SubRollingHomeAdapter : setList " + subRollingBannerList.size());
    }
    public int getRealCount() {
        if(subRollingBannerList != null){
            return subRollingBannerList.size();
        }


        return 0;
    }
}
