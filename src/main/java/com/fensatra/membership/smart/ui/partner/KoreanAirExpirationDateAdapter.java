/*
 * Shows a header row at position 0, followed by one row per VMQ37Data.Item with its valid year and
 * remaining mileage. setDataSet only swaps the list reference and does not notify the adapter, so
 * a notify call is needed afterwards for the view to update. A null or empty list yields no rows
 * at all, not even the header.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VMQ37Data;

import java.util.ArrayList;

public class KoreanAirExpirationDateAdapter extends RecyclerView.Adapter<KoreanAirExpirationDateAdapter.KoreanAirExpirationDateViewHolder> {
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_DATA = 101;
    /**
     * A valid year equal to this value is shown as the lifetime string instead of as a number.
     */
    public final String MAX_VALID_YEAR = "2999";
    /**
     * Null until setDataSet is called; the adapter holds the caller's list by reference.
     */
    private ArrayList<VMQ37Data.Item> entry = null;
    private Context mContext;

    public KoreanAirExpirationDateAdapter(Context context) {
        mContext = context;
    }

    class KoreanAirExpirationDateViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up only for TYPE_DATA holders, so header holders keep these fields null.
         */
        private TextView tv_date, tv_remain;
        private TextView tv_expiration, tv_use, tv_saving;

        public KoreanAirExpirationDateViewHolder(View itemView, int viewType) {
            super(itemView);

            if (viewType == TYPE_DATA) {
                tv_date = itemView.findViewById(R.id.koreanair_expiration_date_date);
                tv_remain = itemView.findViewById(R.id.koreanair_expiration_date_remain);
            }
        }
    }

    @Override
    public KoreanAirExpirationDateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int ret;
        switch (viewType) {
            case TYPE_HEADER: {
                ret = R.layout.row_koreanair_expiration_date_header;
                break;
            }
            case TYPE_DATA: {
                ret = R.layout.row_koreanair_expiration_date_data;
                break;
            }
            default: {
                ret = 0;
                break;
            }
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(ret, viewGroup, false);

        return new KoreanAirExpirationDateAdapter.KoreanAirExpirationDateViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(KoreanAirExpirationDateViewHolder holder, int position) {
        switch(holder.getItemViewType()) {
            case TYPE_DATA: {
                // The header takes position 0, so position 1 shows entry index 0 and position n
                // shows index n-1.
                VMQ37Data.Item item = entry.get(position - 1);
                // TextUtils.equals handles a null year without throwing; only an exact "2999" gets
                // the lifetime label.
                if(!TextUtils.equals(item.getValidYear(), MAX_VALID_YEAR)) {
                    holder.tv_date.setText(item.getValidYear());
                }else {
                    holder.tv_date.setText(mContext.getString(R.string.koreanair_expiration_date_lifetime));
                }
                holder.tv_remain.setText(item.getRemainingMileage());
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
        // Example: 3 entries give 4 rows, a header plus 3 data rows, while 0 entries give 0 rows,
        // so the header disappears too.
        if(entry == null || entry.isEmpty()) {
            return 0;
        }else{
            return entry.size() + 1;
        }
    }

    public void setDataSet(ArrayList<VMQ37Data.Item> datas) {
        entry = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every later position is bound as data.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_DATA;
        }
    }
}
