/*
 * Backs the recent-search keyword list with a caller-supplied LinkedList kept newest first. Every
 * add or delete changes the list, redraws it and writes it to UPreference. A row tap reports the
 * row's current position to the item click listener. The remove icon deletes that row, logs an
 * analytics click and reports the deletion to the delete listener. Analytics parameters are
 * refilled each time a view holder is created.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.listener.OnClickEventListener;

import java.util.HashMap;
import java.util.LinkedList;

/*
 * 검색 화면 > 최근 검색어
 */

public class TotalSearchRecentAdapter extends RecyclerView.Adapter<TotalSearchRecentAdapter.ViewHolder> {
    private OnClickEventListener mItemClickListener = null;
    private OnClickEventListener mItemDeleteClickListener = null;

    /**
     * The constructor stores the caller's list itself, so changes made here show up in the
     * caller's list and changes made there show up here.
     */
    private LinkedList<String> mRecentList;
    private Context mContext;
    private HashMap hashMap = new HashMap();

    public TotalSearchRecentAdapter(LinkedList<String> data) {
        mRecentList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_keyword, parent, false);

        // Taken from the inflated view so the analytics calls have a context before any row
        // exists.
        mContext = view.getContext();
        setDefaultCommonParam();
        return new ViewHolder(view);
    }

    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "검색");
        hashMap.put("content_group" , "검색");
        hashMap.put("content_group_level_1" , "검색");
        hashMap.put("content_group_level_2" , "검색");
        hashMap.put("content_group_level_3" , "검색");
        hashMap.put("content_group_level_4" , "검색");
        hashMap.put("content_group_level_5" , "검색");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The keyword is read only for display; both click handlers look up the position again
        // when the click happens.
        String keyword = mRecentList.get(position);

        if (mItemClickListener != null) {
            // Both click handlers read the holder's current position at click time.
            holder.itemView.setOnClickListener(view -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) mItemClickListener.onClick(view, pos);
            });
        }

        holder.iv_remove.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) deleteRecentKeyword(view, pos);
        });

        holder.onBind(keyword);
    }

    @Override
    public int getItemCount() {
        return mRecentList.size();
    }

    public String getItemKeyword(int position) {
        return mRecentList.get(position);
    }

    public void setOnItemClickListener(OnClickEventListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnClickEventListener listener) {
        mItemDeleteClickListener = listener;
    }

    /**
     * 최근 검색어 추가
     */
    public void addRecentKeyword(String keyword) {
        // Trace with [a,b,c,d,e]. Adding "c" finds index 2, removes it and puts it first, giving
        // [c,a,b,d,e]. Adding "f" trims to [a,b,c,d] and gives [f,a,b,c,d]. Adding "a" while it is
        // already first returns at once, with no redraw or save.
        int position = mRecentList.indexOf(keyword);
        if (position != -1) {
            if (position == 0) {
                return;
            }

            mRecentList.remove(position);
            mRecentList.addFirst(keyword);
        } else {
            // Trims to four before a new keyword goes in, so the list holds at most five entries
            // after a new add.
            while (mRecentList.size() > 4) {
                mRecentList.removeLast();
            }
            mRecentList.addFirst(keyword);
        }
        notifyDataSetChanged();
        UPreference.getInstance().setRecentKeywordList(mRecentList);
    }

    /**
     * 최근 검색어 삭제
     */
    private void deleteRecentKeyword(View v, int position) {
        // Removes the entry at the position read when the icon was clicked.
        mRecentList.remove(position);
        notifyDataSetChanged();
        UPreference.getInstance().setRecentKeywordList(mRecentList);

        UGoogleAnalytics.with(v.getContext()).setAppAllClick(hashMap, "", "컨텐츠 : 최근검색어 삭제", "");
        mItemDeleteClickListener.onClick(v, position);
    }

    /**
     * 최근 검색어 전체 삭제
     */
    public void deleteAllRecentKeyword() {
        mRecentList.clear();
        notifyDataSetChanged();
        UPreference.getInstance().setRecentKeywordList(mRecentList);

        // A null view and position 0 report that every keyword was cleared, not one row.
        mItemDeleteClickListener.onClick(null, 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_keyword;
        ImageView iv_remove;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_keyword = itemView.findViewById(R.id.tv_keyword);
            iv_remove = itemView.findViewById(R.id.iv_remove);
        }

        /**
         * 최근 검색어 데이타 설정
         */
        void onBind(String keyword) {
            tv_keyword.setText(keyword);
        }
    }
}
