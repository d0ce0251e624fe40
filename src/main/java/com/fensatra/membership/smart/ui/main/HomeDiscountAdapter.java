/*
 * RecyclerView adapter for the discount block on the home screen: each VGQ71 item becomes a
 * BannerData that sets the icon, title, discount text and divider of a row_home_discount row. The
 * analytics map is filled once in the constructor and shared by all rows. A row click sends a
 * fire-and-forget VGA33 request with "M7" and "10", records an analytics click, then passes the
 * BannerData to the OnActionItemListener as ACTION_GO_DETAIL.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.VGQ71Data;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeDiscountAdapter extends RecyclerView.Adapter<HomeDiscountAdapter.ViewHolder>{

    private Context mContext;
    private List<VGQ71Data.List.Item> mList;
    private OnActionItemListener mListner;
    /**
     * Analytics parameters for row clicks, filled once by the constructor and shared by all rows.
     */
    private HashMap hashMap = new HashMap();

    public HomeDiscountAdapter(Context context, OnActionItemListener lnr) {
        mContext = context;
        mListner = lnr;
        mList = new ArrayList<>();
        // Called from the constructor so the map is ready before any row can be bound or clicked.
        setDefaultCommanParam();
    }

    private void setDefaultCommanParam() {

        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", "홈 메인");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_home_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VGQ71Data.List.Item item = mList.get(position);
        final BannerData data = new BannerData(item);

        // targetType is checked first, so "20" picks the unlock icon even when targetContentType
        // is "63". TextUtils.equals treats null against a literal as unequal, so null fields fall
        // through to the point icon.
        if (TextUtils.equals(data.getTargetType(), "20"))
            holder.ivIcon.setImageResource(R.drawable.ic_unlock);
        else if (TextUtils.equals(data.getTargetContentType(), "63"))
            holder.ivIcon.setImageResource(R.drawable.ic_ad);
        else
            holder.ivIcon.setImageResource(R.drawable.ic_point);

        holder.tvTitle.setText(data.getEventName());
        holder.tvPrice.setText(data.getBannerDiscountContents());

        // Hides the divider on the last row only: with 3 items, position 2 gives 3 <= 3 and hides
        // it, while position 1 gives 3 <= 2 and shows it. Because setList redraws every row, the
        // divider moves when the list length changes.
        if (mList.size() <= position+1) {
            holder.rowDivider.setVisibility(View.GONE);
        } else {
            holder.rowDivider.setVisibility(View.VISIBLE);
        }

        // Both VGA33 callbacks are empty, so the request's outcome never affects the click;
        // analytics and navigation follow at once.
        holder.itemView.setOnClickListener(v -> {
            // 모든 앱 이벤트 : 클릭 이벤트 전송
            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseSuccess(String TAG, Object request, Object response) {
                }

                @Override
                public void onResponseError(String tag, Object requestObject, VolleyError error) {
                }
            }, "M7", "10", null, null, null);


            // The click label is empty and the content label carries only the event name.
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + data.getEventName(), "요금 할인 블록");

            mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Copies the items into the adapter's own list and redraws every row, which also updates each
     * divider; a null list throws NullPointerException after the old items have already been
     * cleared.
     */
    public void setList(List<VGQ71Data.List.Item> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvPrice;
        private View rowDivider;

        public ViewHolder(View itemview) {
            super(itemview);
            ivIcon = (ImageView) itemview.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemview.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemview.findViewById(R.id.tv_price);
            rowDivider = itemview.findViewById(R.id.row_divider);
        }
    }
}
