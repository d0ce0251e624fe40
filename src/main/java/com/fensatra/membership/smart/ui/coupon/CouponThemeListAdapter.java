/*
 * Adapter that renders each VCS04 theme as one thumbnail image loaded with Glide and reports taps
 * through OnActionItemListener. The constructor also puts a vertical LinearLayoutManager on the
 * given RecyclerView and registers analytics common parameters. The owning fragment then fills
 * rows through addList.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.VCS04Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponThemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnActionItemListener listener;
    /**
     * Replaced by reference in addList, so after the first non-null call it is the caller's list
     * object, not this ArrayList.
     */
    private List<VCS04Data.Item> list = new ArrayList<VCS04Data.Item>();
    private HashMap hashMap = new HashMap();

    public CouponThemeListAdapter(Context context, RecyclerView recyclerView, OnActionItemListener listener) {
        this.mContext = context;
        this.listener = listener;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Done here so the owning fragment doesn't have to set a layout manager.
        recyclerView.setLayoutManager(layoutManager);

        setDefaultCommonParam();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default single view type, and onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_theme, parent, false);
        return new RowViewHolder(v);


    }

    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();

        //Screen 관련
        hashMap.put("screen_info", "나만의 상품 골라보기");

        //Content Group 관련
        hashMap.put("content_group", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|쿠폰상점");
        hashMap.put("content_group_level_3", "쿠폰|쿠폰상점|나만의 상품 골라보기");
        hashMap.put("content_group_level_4", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별");
        hashMap.put("content_group_level_5", "쿠폰|쿠폰상점|나만의 상품 골라보기|테마별");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RowViewHolder itemController = (RowViewHolder) holder;
        VCS04Data.Item item = list.get(position);

        Glide.with(mContext).load(item.getThumbnailUrl()).into(itemController.mThemeImage);

        // Each bind installs a new listener capturing this item, so a recycled view reports the
        // item it was last bound to.
        itemController.mThemeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        private ImageView mThemeImage;

        public RowViewHolder(@NonNull View itemView) {
            super(itemView);

            mThemeImage = (ImageView) itemView.findViewById(R.id.iv_theme);

        }
    }

    public void addList(List<VCS04Data.Item> items) {
        // A null list is ignored and the previous rows stay; otherwise the whole list is swapped
        // and redrawn.
        if (items != null) {
            list = items;
            notifyDataSetChanged();
        }
    }
}
