/*
 * Shows a horizontal strip of service-type chips, one per integer type code in the list passed to
 * addList. Each code maps to an icon and a title string resource. The first and last chips get
 * wider outer margins so the strip is inset at both ends. Tapping a chip reports its type code to
 * the listener with ACTION_ITEM.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.MyViewHolder> {

    private Context context;
    private OnActionItemListener listener;
    /**
     * Holds type codes (the TYPE_ROW_* values), not positions. It starts empty, so nothing is
     * drawn before addList is called.
     */
    private List<Integer> list = new ArrayList<>();

    /**
     * Codes 0-3 are the values this adapter expects in the list. Any other code maps to resource
     * id 0 in both lookups below.
     */
    public static final int TYPE_ROW_U_MEMBERSHIP = 0;
    public static final int TYPE_ROW_PAYMENT = 1;
    public static final int TYPE_ROW_GSPOINT = 2;
    public static final int TYPE_ROW_T_MEMBERSHIP = 3;

    public ServiceTypeAdapter(Context context, OnActionItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_type_info, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final int type = list.get(position);
        holder.ivIcon.setBackgroundResource(getIconResId(type));
        holder.tvTitle.setText(getTitleResId(type));

        // The first chip gets a 17dp start margin and no end margin, the last gets 3dp start and
        // 17dp end, and the others get 3dp start. With a single chip, position 0 is also the last,
        // but the first branch wins, so it gets no 17dp end margin. Margins are set on every bind
        // because holders are recycled across positions.
        if (position == 0) {
            setLayoutMargin(holder.bgMain, R.dimen.dimen_17dp, R.dimen.dimen_0dp);
        }
        else if (position == getItemCount() - 1) {
            setLayoutMargin(holder.bgMain, R.dimen.dimen_3dp, R.dimen.dimen_17dp);
        }
        else {
            setLayoutMargin(holder.bgMain, R.dimen.dimen_3dp, R.dimen.dimen_0dp);
        }

        holder.bgMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the captured type code, not the adapter position.
                    listener.onItemClick(OnActionItemListener.ACTION_ITEM, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setLayoutMargin(View view, int start, int end) {
        // Precondition: rl_main_bg must have RelativeLayout layout params, or this cast throws
        // ClassCastException. Start and end are dimension resource ids converted to pixels, and
        // top and bottom are forced to 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
        params.setMargins(context.getResources().getDimensionPixelSize(start), 0, context.getResources().getDimensionPixelSize(end), 0);
        view.setLayoutParams(params);
    }

    /**
     * Replaces the list reference and redraws every chip, so first and last margins are recomputed
     * for the new size.
     */
    public void addList(List<Integer> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private int getIconResId(int type) {
        switch (type) {
            case TYPE_ROW_U_MEMBERSHIP:
                return R.drawable.brand_detail_ic_members;
            case TYPE_ROW_PAYMENT:
                return R.drawable.brand_detail_ic_payment;
            case TYPE_ROW_GSPOINT:
            // GS point and T membership share the partnership icon but keep separate titles.
            case TYPE_ROW_T_MEMBERSHIP:
                return R.drawable.brand_detail_ic_partnership;
            default:
                return 0;
        }
    }

    private int getTitleResId(int type) {
        switch (type) {
            case TYPE_ROW_U_MEMBERSHIP:
                return R.string.uplus_membership;
            case TYPE_ROW_PAYMENT:
                return R.string.uplus_payment;
            case TYPE_ROW_GSPOINT:
                return R.string.gs_point_small;
            case TYPE_ROW_T_MEMBERSHIP:
                return R.string.t_membership;
            default:
                return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected View bgMain;
        protected ImageView ivIcon;
        protected TextView tvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            bgMain = itemView.findViewById(R.id.rl_main_bg);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
