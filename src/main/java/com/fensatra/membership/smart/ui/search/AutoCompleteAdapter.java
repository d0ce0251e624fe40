/*
 * Backs the keyword suggestion list under a search box. The caller's list is held and filtered
 * through getFilter(): ListFilter keeps every entry that contains the typed text, ignoring case.
 * publishResults then stores the matches and the typed text together, and onBindViewHolder uses
 * both to draw each row with its match highlighted. Until the first filter pass the filtered list
 * is null and no rows are shown; a tapped row passes its keyword to the click listener.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.listener.OnKeywordClickListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends RecyclerView.Adapter<AutoCompleteAdapter.AutoCompleteViewHolder> implements Filterable {

    ////////////////////////////////////////////////////////////////////////////////
    //
    //  field
    //
    ////////////////////////////////////////////////////////////////////////////////
    private Context mContext;
    /**
     * Kept by reference from the constructor and read on the filter's worker thread, so changes
     * the caller makes to the list appear in the next filter pass.
     */
    private List<String> mSourceList;
    /**
     * Null until publishResults first runs; getItemCount treats null as zero rows.
     */
    private List<String> mFilteredList;
    private Filter mFilter;
    private OnKeywordClickListener mItemClickListener = null;
    /**
     * The constraint from the latest filter pass, used to highlight the matching part of each row.
     */
    private String mSearchKeyword = "";


    ////////////////////////////////////////////////////////////////////////////////
    //
    //  constructor
    //
    ////////////////////////////////////////////////////////////////////////////////
    public AutoCompleteAdapter(Context context, List<String> productList) {
        mContext = context;
        mSourceList = productList;
    }

    @Override
    public AutoCompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_search_autocomplete_keyword, parent, false);
        return new AutoCompleteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AutoCompleteViewHolder holder, int position) {
        final String item = mFilteredList.get(position);
        DisplayUtil.setSearchStrColor(mContext, holder.tvKeyword, item, mSearchKeyword);

        // The click handler is attached only if a listener was set before the row was bound; rows
        // bound earlier get it when they are rebound.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> mItemClickListener.onClick(item));
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList == null ? 0 : mFilteredList.size();
    }


    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so every caller shares one filter.
        if (mFilter == null)
            mFilter = new ListFilter();
        return mFilter;
    }

    public void setOnItemClickListener(OnKeywordClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 검색용 필터링
     */
    private class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null or empty constraint gives an empty result instead of the whole source list,
            // so clearing the text hides every suggestion.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<String> tmplist = new ArrayList<String>();

                for (String product : mSourceList) {
                    // Both sides are uppercased before the substring test; for example "ab"
                    // matches "xABy", and the entry is kept in its original case.
                    if (product.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        tmplist.add(product);
                    }
                }
                filterResults.values = tmplist;
                filterResults.count = tmplist.size();
            } else {
                filterResults.values = new ArrayList<>();
                filterResults.count = 0;
            }
            return filterResults;
        }

        /**
         * 필터링 결과를 목록에 반영한다.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The new list and keyword are set together before notifyDataSetChanged, so every row
            // is redrawn with the current highlight.
            mFilteredList = (List<String>) results.values;
            mSearchKeyword = constraint == null ? "" : constraint.toString();
            notifyDataSetChanged();
        }
    }

    public class AutoCompleteViewHolder extends RecyclerView.ViewHolder {
        private TextView tvKeyword;

        public AutoCompleteViewHolder(View itemView) {
            super(itemView);
            tvKeyword = itemView.findViewById(R.id.tv_keyword);
        }

    }


}
