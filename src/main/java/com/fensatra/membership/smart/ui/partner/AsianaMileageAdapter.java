/*
 * Shows mileage history entries in a RecyclerView, with one header row at position 0 and one data
 * row per item after it. The owner passes the list in through setDataSet and then calls
 * notifyDataSetChanged itself, and the adapter keeps only a reference. getItemViewType picks
 * header or data by position, and onCreateViewHolder inflates the matching layout. The view holder
 * looks up text views only for data rows, and onBindViewHolder turns a position into an item index
 * by subtracting one for the header.
 */
package com.fensatra.membership.smart.ui.partner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VMQ08Data;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.Date;

public class AsianaMileageAdapter extends RecyclerView.Adapter<AsianaMileageAdapter.AsianaMileageViewHolder> {
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_DATA = 101;

    /**
     * Pattern used to parse the server's date string before it is shown again with a two-digit
     * year, so a four-digit year in dotted form is displayed in the shorter yy.MM.dd form.
     */
    private final String DATE_FORMAT_MEMBERSHIP = "yyyy.MM.dd";

    /**
     * Null until setDataSet is called; getItemCount reports zero rows for null or empty, so a
     * header is never shown on its own.
     */
    private ArrayList<VMQ08Data.Item> entry = null;

    @NonNull
    @Override
    public AsianaMileageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        int resId = 0;
        // resId stays 0 for an unknown view type; getItemViewType only ever returns the two
        // constants handled here.
        switch (viewType) {
            case TYPE_HEADER: resId = R.layout.row_asiana_mileage_header; break;
            case TYPE_DATA: resId = R.layout.row_asiana_mileage_data; break;
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
        return new AsianaMileageViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AsianaMileageViewHolder holder, int position) {
        // Header rows have nothing to bind, so their layout is shown as inflated.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case AsianaMileageAdapter.TYPE_HEADER: {
            } break;
            case AsianaMileageAdapter.TYPE_DATA: {
                // Position 1 is the first item, so with three items, positions 1 to 3 map to
                // indices 0 to 2.
                VMQ08Data.Item item = entry.get(position - 1); // 헤더영역을 뺀 나머지

                Date dt = TimeUtility.convertToDate(item.getDate(), DATE_FORMAT_MEMBERSHIP); //날짜
                holder.tv_date.setText(TimeUtility.convertToString(dt, "yy.MM.dd")); //리스트에 보여질 형식 변환

                // -1 means no label matched, and the distinction text is then cleared.
                int strId = -1;
                String description = item.getDescription(); // 구분
                // Maps the server's distinction code to a label: 0 saving, 1 use, 3 cancelled
                // saving, 4 cancelled use, 5 saving expiry. Code 2 and any other value leave the
                // -1 marker.
                if(TextUtils.equals(description, "0")) {
                    strId = R.string.saving;
                } else if(TextUtils.equals(description, "1")) {
                    strId = R.string.use;
                } else if(TextUtils.equals(description, "2")) {
                } else if(TextUtils.equals(description, "3")) {
                    strId = R.string.cancel_saving;
                } else if(TextUtils.equals(description, "4")) {
                    strId = R.string.cancel_use;
                } else if(TextUtils.equals(description, "5")) {
                    strId = R.string.saving_expire;
                }
                if (strId != -1) {
                    holder.tv_distinction.setText(strId);
                } else {
                    // The text is set to empty rather than left alone, because a recycled holder
                    // may still show the previous row's label.
                    holder.tv_distinction.setText("");
                }

                holder.tv_storeName.setText(item.getStoreName()); // 매장명

                holder.tv_mileage.setText(item.getPoint()); //마일리지
            } break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 5 items give 6 rows; an empty list gives 0 rows.
        return (entry == null || entry.isEmpty()) ? 0 : entry.size() + 1;
    }

    public void setDataSet(ArrayList<VMQ08Data.Item> entry) {
        this.entry = entry;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_DATA;
    }

    class AsianaMileageViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_distinction;
        private TextView tv_storeName;
        private TextView tv_mileage;

        /**
         * Header holders leave all four text views null, which matches onBindViewHolder never
         * touching them for headers.
         */
        public AsianaMileageViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_DATA:
                    tv_date = itemView.findViewById(R.id.mileage_list_item_date);
                    tv_distinction = itemView.findViewById(R.id.mileage_list_item_distinguishment);
                    tv_storeName = itemView.findViewById(R.id.mileage_list_item_storename);
                    tv_mileage = itemView.findViewById(R.id.mileage_list_item_mileage);
                    break;
            }
        }
    }
}
