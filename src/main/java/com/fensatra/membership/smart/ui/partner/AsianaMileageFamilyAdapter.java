/*
 * Lists family members' remaining mileage in a RecyclerView as a header row, one row per member,
 * and a footer row holding a total. The owner sets the member list with setDataSet and the total
 * text with setDataSum, then calls notifyDataSetChanged; the adapter only keeps the references.
 * Positions map to rows as 0 for the header, 1 to n for members, and n+1 for the footer. Each view
 * holder looks up only the text views its row type binds.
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
import com.fensatra.membership.smart.network.data.VMQ25Data;

import java.util.ArrayList;

public class AsianaMileageFamilyAdapter extends RecyclerView.Adapter<AsianaMileageFamilyAdapter.AsianaMileageFamilyViewHolder> {
    public static final int TYPE_HEADER = 100;
    public static final int TYPE_DATA = 101;
    public static final int TYPE_FOOTER = 102;

    private ArrayList<VMQ25Data.Item> entry = null;
    /**
     * Total text for the footer row; when it is null or empty the footer is left unbound.
     */
    private String sum;



    @NonNull
    @Override
    public AsianaMileageFamilyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        int resId = 0;
        switch (viewType) {
            case TYPE_HEADER: resId = R.layout.row_asiana_mileage_family_header; break;
            case TYPE_DATA: resId = R.layout.row_asiana_mileage_family_data; break;
            case TYPE_FOOTER: resId = R.layout.row_asiana_mileage_family_footer; break;
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
        return new AsianaMileageFamilyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AsianaMileageFamilyViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case AsianaMileageFamilyAdapter.TYPE_HEADER: {

            } break;
            case AsianaMileageFamilyAdapter.TYPE_DATA: {
                // Data rows only exist when getItemCount is positive, so this guard is reached
                // only if the list changed without a notify.
                if (entry == null || entry.isEmpty()) {
                    return;
                }

                // Member index is position minus the header, so position 1 is the first member.
                VMQ25Data.Item item = entry.get(position - 1); // 헤더영역을 뺀 나머지
                holder.tv_name.setText(item.getFamilyName());
                holder.tv_number.setText(item.getFamilyCardNo());
                holder.tv_mileage.setText(item.getFamilyRemainMileage());
            } break;
            case AsianaMileageFamilyAdapter.TYPE_FOOTER: {
                // Returning early leaves the footer with whatever text its layout or a recycled
                // holder already had.
                if (TextUtils.isEmpty(sum)) {
                    return;
                }
                holder.tv_sum.setText(sum);
            } break;
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer add two rows, so 3 members give 5 rows at positions 0 to 4; an empty
        // list gives no rows, footer included.
        return (entry == null || entry.isEmpty()) ? 0 : entry.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 members, position 0 is the header, 1 to 3 are data, and 4 is above the size, so
        // it is the footer. entry is read without a null check, which holds because rows only
        // exist when the list is non-null.
        return (position == 0) ? TYPE_HEADER : (position > entry.size()) ? TYPE_FOOTER : TYPE_DATA;
    }

    public void setDataSet(ArrayList<VMQ25Data.Item> entry) {
        this.entry = entry;
    }

    public void setDataSum(String sum) {
        this.sum = sum;
    }


    class AsianaMileageFamilyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_sum;

        private TextView tv_number;
        private TextView tv_name;
        private TextView tv_mileage;

        public AsianaMileageFamilyViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_HEADER:
                    break;
                case TYPE_DATA:
                    tv_name = itemView.findViewById(R.id.mileage_family_list_item_name);
                    tv_number = itemView.findViewById(R.id.mileage_family_list_item_number);
                    tv_mileage = itemView.findViewById(R.id.mileage_family_list_item_mileage);
                    break;
                case TYPE_FOOTER:
                    tv_sum = itemView.findViewById(R.id.mileage_family_list_item_sum);
                    break;
            }
        }
    }
}
