/*
 * Shows a mileage history with a header row at position 0, followed by one row per VMQ08Data.Item.
 * Each data row shows the item's date with a two-digit year, a type label chosen from the item's
 * description code, the store name and the points. setDataSet only swaps the list reference
 * without notifying the adapter, so a notify call is needed afterwards for the view to update. A
 * null or empty list gives no rows, header included.
 */
package com.fensatra.membership.smart.ui.partner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VMQ08Data;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.Date;

public class KoreanAirMileageHistoryAdapter extends RecyclerView.Adapter<KoreanAirMileageHistoryAdapter.KoreanAirMileageViewHolder> {
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_DATA = 101;
    /**
     * Format used to parse the item's date string; rows display the date again as yy.MM.dd, which
     * shortens the year to two digits.
     */
    private final String DATE_FORMAT_MEMBERSHIP = "yyyy.MM.dd";
    /**
     * Null until setDataSet is called; the adapter holds the caller's list by reference.
     */
    private ArrayList<VMQ08Data.Item> entry = null;

    class KoreanAirMileageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned only for TYPE_DATA holders, so header holders leave these fields null.
         */
        private TextView tv_date, tv_distinction, tv_title, tv_mileage;

        public KoreanAirMileageViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == TYPE_DATA) {
                tv_date = itemView.findViewById(R.id.koreanair_mileage_date);
                tv_distinction = itemView.findViewById(R.id.koreanair_mileage_distinguishment);
                tv_title = itemView.findViewById(R.id.koreanair_mileage_title);
                tv_mileage = itemView.findViewById(R.id.koreanair_mileage_mileage);
            }
        }
    }

    @Override
    public KoreanAirMileageHistoryAdapter.KoreanAirMileageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int ret;
        switch (viewType) {
            case TYPE_HEADER: {
                ret = R.layout.row_koreanair_mileage_header;
                break;
            }
            case TYPE_DATA: {
                ret = R.layout.row_koreanair_mileage_data;
                break;
            }
            default: {
                ret = 0;
                break;
            }
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ret, viewGroup, false);

        return new KoreanAirMileageHistoryAdapter.KoreanAirMileageViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(KoreanAirMileageViewHolder holder, int position) {
        switch(holder.getItemViewType()) {
            case TYPE_DATA: {
                // The header takes position 0, so position n shows entry n-1.
                VMQ08Data.Item item = entry.get(position - 1);
                // The date is parsed with DATE_FORMAT_MEMBERSHIP and printed again in a shorter
                // form; the same calendar day is kept.
                Date date = TimeUtility.convertToDate(item.getDate(), DATE_FORMAT_MEMBERSHIP);
                holder.tv_date.setText(TimeUtility.convertToString(date, "yy.MM.dd"));

                // Stays -1 for code "2" and for any unknown code, and then the label is cleared.
                int distinctionResId = -1;
                // Codes are compared as strings with TextUtils.equals, so a null description
                // matches no branch and leaves the label empty.
                String s = item.getDescription();
                if (TextUtils.equals(s, "0")) {
                    distinctionResId = R.string.saving;
                } else if (TextUtils.equals(s, "1")) {
                    distinctionResId = R.string.use;
                } else if (TextUtils.equals(s, "2")) {
                    // 표시할 구분 문구 없음
                } else if (TextUtils.equals(s, "3")) {
                    distinctionResId = R.string.cancel_saving;
                } else if (TextUtils.equals(s, "4")) {
                    distinctionResId = R.string.cancel_use;
                } else if (TextUtils.equals(s, "5")) {
                    distinctionResId = R.string.saving_expire;
                }
                // Clearing the label on -1 matters because holders are recycled; without
                // setText(""), a row could keep the label of the row bound before it.
                if (distinctionResId != -1) {
                    holder.tv_distinction.setText(distinctionResId);
                } else {
                    holder.tv_distinction.setText("");
                }

                // The store name and points are shown as the server sent them, with no formatting.
                holder.tv_title.setText(item.getStoreName());
                holder.tv_mileage.setText(item.getPoint());

                break;
            }
            case TYPE_HEADER: {
                //nothing
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 entries give 6 rows, a header plus 5 data rows; a null or empty list gives 0
        // rows.
        if(entry == null || entry.isEmpty()) {
            return 0;
        }else{
            return entry.size() + 1;
        }
    }

    public void setDataSet(ArrayList<VMQ08Data.Item> datas) {
        entry = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every later position is bound as a data row.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_DATA;
        }
    }
}
