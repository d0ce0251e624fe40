/*
 * Shows suggested search keywords as rows of text and reports a tap on a row to a registered
 * listener, along with the row's position. Both the list and the listener are supplied from
 * outside, and the adapter never refreshes itself.
 */
package com.fensatra.membership.smart.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.listener.OnClickEventListener;

import java.util.ArrayList;
import java.util.List;

public class TotalSearchSuggestionAdapter extends RecyclerView.Adapter<TotalSearchSuggestionAdapter.ViewHolder> {
    private OnClickEventListener mItemClickListener = null;
    /**
     * Starts empty, so no rows are shown before any suggestions arrive.
     */
    private List<String> mSuggestionList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion_keyword, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String keyword = mSuggestionList.get(position);

        if (mItemClickListener != null) {
            // The listener is attached only if it was registered before this row was bound, and
            // the position is fixed at bind time.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onClick(v, position));
        }

        holder.onBind(keyword);
    }

    @Override
    public int getItemCount() {
        return mSuggestionList.size();
    }


    public void setSuggestionData(List<String> suggestions) {
        // Keeps the caller's list itself rather than a copy and does not notify the RecyclerView,
        // so the caller must call a notify method afterwards for the rows to change.
        this.mSuggestionList = suggestions;
    }

    public void setOnItemClickListener(OnClickEventListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_keyword;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_keyword = itemView.findViewById(R.id.tv_keyword);
        }

        void onBind(String keyword) {
            tv_keyword.setText(keyword);
        }
    }
}
