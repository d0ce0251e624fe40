/*
 * Binds a list of VEQ10 benefit banners into RecyclerView rows, one image per row. BenefitActivity
 * pushes data in through setList after its network reply. Each row tap is forwarded to the
 * listener given at construction, with ACTION_GO_DETAIL and the tapped item. BenefitData is a
 * separate holder for a banner URL and a target URL.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VEQ10Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Created empty in the constructor and only changed in place afterwards, so it is never null.
     */
    private List<VEQ10Data.Contents> mList;
    private OnActionItemListener mListner;

    public BenefitAdapter(Context context, OnActionItemListener listener) {
        mContext = context;
        mListner = listener;
        mList = new ArrayList<>();
    }

    @Override
    public BenefitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.row_benefit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VEQ10Data.Contents info = mList.get(position);
        // getImgUrl must be non-null here. For example, "img/a.png?v=2" loads "img/a.png". A URL
        // with no "?", or one starting with "?", gives an empty cut and falls back to the full
        // URL.
        int pos = info.getImgUrl().indexOf("?");
        // strip the query string; fall back to the full url when there is none
        String url = pos >= 0 ? info.getImgUrl().substring(0, pos) : "";
        if (TextUtils.isEmpty(url)) {
            url = info.getImgUrl();
        }

        // Memory and disk caching are both off, so every bind fetches the image again. The default
        // card image shows while loading and when loading fails.
        Glide.with(mContext).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.img_card_m_default)
                .error(R.drawable.img_card_m_default)
                .into(holder.ivBanner);

        // The click listener is replaced on every bind, so a recycled row always reports its
        // current item.
        holder.itemView.setOnClickListener(v -> {
            mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, info);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Copies the given items into the adapter's own list and redraws all rows. A null argument
     * makes addAll throw.
     */
    public void setList(List<VEQ10Data.Contents> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBanner;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_banner);
        }
    }

    public static class BenefitData {

        private String bannerUrl;
        private String goUrl;

        public BenefitData(String bannerUrl, String goUrl) {
            this.bannerUrl = bannerUrl;
            this.goUrl = goUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getGoUrl() {
            return goUrl;
        }

        public void setGoUrl(String goUrl) {
            this.goUrl = goUrl;
        }
    }
}
