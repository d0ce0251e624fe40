/*
 * RecyclerView adapter for the coupon block on the home screen: each VGQ73 item is wrapped in a
 * BannerData whose image, names and description fill a row_home_coupon row. A row click first
 * sends a VGA33 request with "M8" and "10" whose responses are ignored, then records an analytics
 * click, then hands the BannerData to the OnActionItemListener as ACTION_GO_DETAIL. setList
 * replaces the whole list at once.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.VGQ73Data;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeCouponAdapter extends RecyclerView.Adapter<HomeCouponAdapter.ViewHolder> {

    private Context mContext;
    private List<VGQ73Data.List.Item> mList;
    private OnActionItemListener mListner;
    /**
     * Analytics parameters for row clicks, shared by all rows and refilled on every bind by
     * setDefaultCommonParam.
     */
    private HashMap hashMap = new HashMap();

    public HomeCouponAdapter(Context context, OnActionItemListener lnr) {
        mContext = context;
        mListner = lnr;
        mList = new ArrayList<>();
    }

    // 모든 앱 이벤트 : 클릭 이벤트 전송
    private void setDefaultCommonParam(BannerData data) {

        // Runs on every bind: it resets the common parameters, puts the same screen label under
        // all seven keys, and then registers the map as common parameters too, so the same values
        // are rewritten for each row shown.
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", "홈 메인");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_home_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VGQ73Data.List.Item item = mList.get(position);
        final BannerData data = new BannerData(item);

        // 모든 앱 이벤트 : 클릭 이벤트 전송
        setDefaultCommonParam(data);

        // Glide shows the default thumbnail while the image loads; on a recycled holder the new
        // request replaces the one for the previous item.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(data.getImageUrl())
                .placeholder(R.drawable.img_home_category_thumbnail_default);

        requestBuilder.into(holder.ivIcon);


        holder.tvTitle.setText(data.getEventName());
        holder.tvTitle2.setText(data.getBannerName());
        holder.tvDesc.setText(data.getBannerDesc());

        // The VGA33 request is fire-and-forget: both callbacks are empty, so a failure neither
        // blocks nor delays opening the detail screen.
        holder.itemView.setOnClickListener(v -> {
            // 모든 앱 이벤트 : 클릭 이벤트 전송
            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseSuccess(String TAG, Object request, Object response) {
                }

                @Override
                public void onResponseError(String tag, Object requestObject, VolleyError error) {
                }
            }, "M8", "10", null, null, null);

            // The click label is empty and the content label joins event name and banner name with
            // a single space.
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + data.getEventName() + " " + data.getBannerName(), "쿠폰 블록");

            mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data);


        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Copies the items into the adapter's own list and redraws every row; a null list throws
     * NullPointerException after the old items have already been cleared.
     */
    public void setList(List<VGQ73Data.List.Item> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvTitle2;
        private TextView tvDesc;

        public ViewHolder(View itemview) {
            super(itemview);
            ivIcon = (ImageView) itemview.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemview.findViewById(R.id.tv_title);
            tvTitle2 = (TextView) itemview.findViewById(R.id.tv_title_2);
            tvDesc = (TextView) itemview.findViewById(R.id.tv_desc);
        }
    }
}
