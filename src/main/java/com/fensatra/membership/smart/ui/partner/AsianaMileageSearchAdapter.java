/*
 * Renders the mileage inquiry table as a fixed header row followed by one row per
 * AsianaMileageSearchData entry. Unlike the other adapters here, each entry carries its own view
 * type, so the list itself decides which rows use the data layout and which use the footer layout.
 * Data and footer rows share the same four text views and the same binding code.
 */
package com.fensatra.membership.smart.ui.partner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.data.AsianaMileageSearchData;

import java.util.ArrayList;

public class AsianaMileageSearchAdapter extends RecyclerView.Adapter<AsianaMileageSearchAdapter.AsianaMileageSearchViewHolder> {
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_DATA = 101;
    public static final int TYPE_FOOTER = 102;

    /**
     * Entry i is shown at position i+1, because position 0 is the header.
     */
    private ArrayList<AsianaMileageSearchData> entry = null;


    @NonNull
    @Override
    public AsianaMileageSearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        int resId = 0;
        switch (viewType) {
            case TYPE_HEADER: resId = R.layout.row_asiana_mileage_search_header; break;
            case TYPE_DATA: resId = R.layout.row_asiana_mileage_search_data; break;
            case TYPE_FOOTER: resId = R.layout.row_asiana_mileage_search_footer; break;
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
        return new AsianaMileageSearchViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AsianaMileageSearchViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case AsianaMileageSearchAdapter.TYPE_HEADER: {
            } break;
            case AsianaMileageSearchAdapter.TYPE_DATA: {
            } // 아래 부분까지 실행되도록 break 미사용
            // Both data and footer rows bind the label and the non-expiring, expiring and total
            // amounts from the entry.
            case AsianaMileageSearchAdapter.TYPE_FOOTER: {
                AsianaMileageSearchData item = entry.get(position - 1); // 헤더영역을 뺀 나머지
                holder.tv_distinction.setText(item.getDistinction());
                holder.tv_nonExpire.setText(item.getNonExpire());
                holder.tv_expire.setText(item.getExpire());
                holder.tv_total.setText(item.getTotal());
            } break;
        }
    }

    @Override
    public int getItemCount() {
        // Header plus entries, so the four-row inquiry list gives five rows.
        return (entry == null || entry.isEmpty()) ? 0 : entry.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the entry at position minus one; position 4 reads entry 3, which the
        // fragment builds as the footer.
        return (position == 0) ? TYPE_HEADER : entry.get(position - 1).getViewType();
    }

    public void setDataSet(ArrayList<AsianaMileageSearchData> entry) {
        this.entry = entry;
    }


    class AsianaMileageSearchViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_distinction;
        private TextView tv_nonExpire;
        private TextView tv_expire;
        private TextView tv_total;

        public AsianaMileageSearchViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_DATA:
                case TYPE_FOOTER://합계 행도 같은 항목 사용
                    tv_distinction = itemView.findViewById(R.id.mileage_search_list_item_distinguishment);
                    tv_nonExpire = itemView.findViewById(R.id.mileage_search_list_item_non_expire_mileage);
                    tv_expire = itemView.findViewById(R.id.mileage_search_list_item_expire_mileage);
                    tv_total = itemView.findViewById(R.id.mileage_search_list_item_total_mileage);
                    break;
            }
        }
    }

}
