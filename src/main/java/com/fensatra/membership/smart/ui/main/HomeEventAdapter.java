/*
 * Shows event icons in a RecyclerView. setData copies a new list into the adapter and redraws
 * every row. onBindViewHolder loads each row's icon with Glide. A tap on a row reports
 * ACTION_GO_DETAIL, with that row's EventData, to the listener given at construction.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

// 홈 이벤트 리스트
public class HomeEventAdapter extends RecyclerView.Adapter<HomeEventAdapter.ViewHolder> {

    public static final String ID_EVENT       = "ID_EVENT";

    private Context mContext;
    private List<EventData> mList;
    /**
     * Must be non-null, because each row's click handler calls it without a check.
     */
    private OnActionItemListener mListner;

    public HomeEventAdapter(Context context, OnActionItemListener listener) {
        this.mContext = context;
        this.mListner = listener;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_home_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The click lambda captures this item rather than the position, so a tap reports the data
        // that was bound when the row was last filled.
        final EventData item = mList.get(position);

        holder.itemView.setOnClickListener(v -> mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item));

        Glide.with(mContext)
                .load(item.iconPath)
                .into(holder.ivIcon);
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until setData runs again. A null list makes addAll throw.
     */
    public void setData(List<EventData> list) {
        mList.clear();
        mList.addAll(list);

        notifyDataSetChanged();
    }

    static class EventData {
        private String eventId;
        private String eventName;
        private String iconPath;

        public EventData(String eventId, String eventName, String iconPath) {
            this.eventId = eventId;
            this.eventName = eventName;
            this.iconPath = iconPath;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;

        public ViewHolder(View v) {
            super(v);
            ivIcon = v.findViewById(R.id.iv_icon);
        }
    }
}
