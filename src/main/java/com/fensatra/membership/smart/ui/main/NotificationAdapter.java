/*
 * Binds notification items into rows, showing a type icon, title, contents, an optional banner
 * image and a relative date label. The activity feeds it through setData, with the previous server
 * lookup time, and through refreshServerTime. An item is marked new when its registration time is
 * later than that lookup time. Today and yesterday are computed once in the constructor and
 * compared with each item's yyyyMMdd date prefix. Clicks on a row or its delete button are
 * forwarded to the OnActionItemListener.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VAQ11Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private Context mContext;
    private List<VAQ11Data.List.Item> mList;
    private OnActionItemListener mListener;
    /**
     * An empty value makes isNewNotification mark every item as new.
     */
    private String mSvrTime = "";

    /**
     * Set once in the constructor, so the today and yesterday labels compare against the day the
     * adapter was created.
     */
    private int mYear, mMonth, mDay;
    private int mYesterdayYear, mYesterdayMonth, mYesterdayDay;

    public NotificationAdapter(Context context, OnActionItemListener listener) {
        mContext = context;
        mListener = listener;

        mList = new ArrayList<VAQ11Data.List.Item>();

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 matches the two-digit month read from
        // registration dates.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Subtracting through Calendar carries month and year boundaries, e.g. the 1st of a month
        // gives the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        mYesterdayYear = calendar.get(Calendar.YEAR);
        mYesterdayMonth = calendar.get(Calendar.MONTH) + 1;
        mYesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_notification, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        VAQ11Data.List.Item item = mList.get(position);

        // The registration date is trimmed before it is split by fixed positions in
        // isNewNotification.
        if (isNewNotification(mSvrTime, item.getRegDate().trim())) {
            holder.ivNew.setVisibility(View.VISIBLE);
        } else {
            holder.ivNew.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            mListener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
            // Rebinds the clicked row after the listener has run.
            notifyItemChanged(position);
        });
        holder.btnDelete.setOnClickListener(v -> mListener.onItemClick(OnActionItemListener.ACTION_DELETE, item));

        int iconResourceId = getIconResource(item.getType());
        // getIconResource returns 0 for unknown types, and then no icon is set.
        if (iconResourceId != 0) {
            holder.ivType.setBackgroundResource(iconResourceId);
        }
        holder.tvTitle.setText(item.getTitle());
        holder.tvContents.setText(item.getContents());

        holder.tvFewDaysAgo.setText(getFewDaysAgo(item.getRegDate()));

        String imgUrl = item.getImgUrl();
        // A null or blank URL hides the banner view instead of loading an empty image.
        if (imgUrl != null && !imgUrl.trim().equals("")) {
            holder.ivBanner.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imgUrl).into(holder.ivBanner);
        } else {
            holder.ivBanner.setVisibility(View.GONE);
        }

        // The invalid-date row is hidden for every item.
        holder.llInvalidDate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Copies the items into the adapter's own list, replacing any earlier contents, and stores the
     * lookup time used for the new badges.
     */
    public void setData(List<VAQ11Data.List.Item> list, String svrTime) {
        mSvrTime = svrTime;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the lookup time changes; all rows rebind so their new badges are recomputed.
     */
    public void refreshServerTime(String svrTime) {
        mSvrTime = svrTime;
        notifyDataSetChanged();
    }

    /**
     * Reads the first eight characters as the date and everything from index 9 as the time,
     * skipping index 8, and compares both as integers. Example: on the same date, time 093000
     * against a registration time of 101500 gives new; equal times give not new; a later date on
     * either side decides on its own.
     */
    private boolean isNewNotification(String svrTime, String regTime) {
        boolean isNew = true;
        if (TextUtils.isEmpty(svrTime)) {
            isNew = true;
        } else {
            int strDate = Integer.parseInt(svrTime.substring(0, 8));
            int endDate = Integer.parseInt(regTime.substring(0, 8));
            int strTime = Integer.parseInt(svrTime.substring(9));
            int endTime = Integer.parseInt(regTime.substring(9));

            if (strDate < endDate) {
                isNew = true;
            } else {
                if (strDate == endDate) {
                    if (strTime < endTime) isNew = true;
                    else isNew = false;
                } else {
                    isNew = false;
                }
            }
        }

        return isNew;
    }

    /**
     * Maps the item type codes that onItemClick handles to icons; other codes give 0.
     */
    private int getIconResource(String type) {
        int resourceId = 0;
        switch (type) {
            case "10":
                resourceId = R.drawable.ic_notification_marketing;
                break;
            case "20":
                resourceId = R.drawable.ic_notification_membership;
                break;
            case "30":
                resourceId = R.drawable.ic_notification_payment;
                break;
            case "40":
                resourceId = R.drawable.ic_notification_event;
                break;
            case "50":
                resourceId = R.drawable.ic_notification_notice;
                break;
        }
        return resourceId;
    }

    /**
     * Reads the year, month and day from the first eight characters as yyyyMMdd. Matches against
     * today, then yesterday, and otherwise formats the month and day into the resource string.
     */
    private String getFewDaysAgo(String date) {
        String resultDate = "";
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));

        if (year == mYear && month == mMonth && day == mDay) {
            resultDate = mContext.getString(R.string.notification_reg_date_today);
        } else if (year == mYesterdayYear && month == mYesterdayMonth && day == mYesterdayDay) {
            resultDate = mContext.getString(R.string.notification_reg_date_yesterday);
        } else {
            resultDate = String.format(mContext.getString(R.string.notification_reg_date_fewday), month, day);
        }

        return resultDate;
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivNew;
        private ImageView ivType;
        private TextView tvTitle;
        private ImageView btnDelete;
        private TextView tvContents;
        private ImageView ivBanner;
        private LinearLayout llInvalidDate;
        private TextView tvInvalidDate;
        private TextView tvFewDaysAgo;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            btnDelete = (ImageView) itemView.findViewById(R.id.btn_delete);
            tvContents = (TextView) itemView.findViewById(R.id.tv_contents);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
            llInvalidDate = (LinearLayout) itemView.findViewById(R.id.ll_invalid_date);
            tvInvalidDate = (TextView) itemView.findViewById(R.id.tv_invalid_date);
            tvFewDaysAgo = (TextView) itemView.findViewById(R.id.tv_few_days_ago);
        }
    }
}
