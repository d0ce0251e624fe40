/*
 * Binds a list of coupon-category sub-items into rows of one of two kinds, chosen once per adapter
 * by the childViewType string passed to the constructor. onCreateViewHolder picks the row layout
 * from that string, and onBindViewHolder separately picks what to fill: either a banner image, or
 * a thumbnail row with brand, description and date range. The two methods test different
 * constants: creation checks for "10" and binding checks for "20". A value that is neither
 * therefore gets the list-type layout with the thumbnail-branch binding. A tap on the bound image
 * or panel passes a BannerData of the item to the listener with ACTION_GO_DETAIL.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VGQ64Data;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.List;

public class CouponCategoryHomeChildAdapter extends RecyclerView.Adapter<CouponCategoryHomeChildAdapter.MyViewHolder>  {

    /**
     * Starts empty and is replaced by setList with the caller's own list object, so it may also
     * end up null, which getItemCount guards against.
     */
    private List<VGQ64Data.SubListItem> CouponCategoryChildList = new ArrayList<>();
    public Context context;
    private OnActionItemListener listener;
    /**
     * Compared against childViewType; both type codes are strings, so equals is used rather than
     * numeric comparison.
     */
    private static String BANNER_TYPE = "20";
    private static String THUMNAIL_TYPE = "10";
    /**
     * Set only by the constructor, so every row this adapter creates or binds takes the same
     * branch.
     */
    private String childViewType = "";


    public CouponCategoryHomeChildAdapter(Context context, OnActionItemListener listener,String childViewType) {
        this.context = context;
        this.listener = listener;
        this.childViewType = childViewType;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        // Only exactly "10" selects the thumbnail layout; any other value, including "20" and the
        // empty string, inflates the list-type layout.
        if(THUMNAIL_TYPE.equals(childViewType)) { // 10 : thumnail
            v  = inflater.inflate(R.layout.row_main_coupon_category_thumnail_type,parent,false);
        } else {
            v  = inflater.inflate(R.layout.row_main_coupon_category_list_type,parent,false);
        }

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final VGQ64Data.SubListItem item = CouponCategoryChildList.get(position);

        // Built once per bind and captured by the click lambdas below, so a tap reports the item
        // that was bound to this holder at that time.
        final BannerData data = new BannerData(item);

        // Only exactly "20" takes the banner branch; every other value falls through to the
        // thumbnail filling.
        if(BANNER_TYPE.equals(childViewType)) { //20 : Banner

            // Glide shows the banner placeholder until the URL loads, and reuses this holder's
            // ImageView when the row is recycled.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.img_home_category_banner_default)
                    .into(holder.couponItemBannerImg);


            holder.couponItemBannerImg.setOnClickListener(v -> {

                // Without a listener the tap is silently ignored.
                if(listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data);
                }
            });



        }else{ //10 : thumnail


            Glide.with(context)
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.img_home_category_thumbnail_default)
                    .into(holder.couponItemThumnailImg);

            // The thumbnail row uses five of the holder's views; the banner image is left
            // untouched here.
            holder.couponItemBrand.setText(item.getImgSubBrandName());
            holder.couponItemDesc.setText(item.getImgSubTitle());

            // Each date goes through TimeUtility separately and the two results are joined with "
            // ~ ", giving "start ~ end".
            String couponDate = TimeUtility.convertToDateYYMMDD(item.getStartDate()) +" ~ "+TimeUtility.convertToDateYYMMDD(item.getEndDate());
            holder.couponItemDate.setText(couponDate);

            // Here the click target is the whole thumbnail panel rather than the image alone.
            holder.couponItemThumnailPannel.setOnClickListener(v -> {

                if(listener != null) {
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, data);
                }
            });



        }

    }

    @Override
    public int getItemCount() {
        if(CouponCategoryChildList != null){
            return CouponCategoryChildList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hashCode of the event id, so it follows the item rather than its
        // position in the list.
        return CouponCategoryChildList.get(position).getEventId().hashCode();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs on every attach and replaces whatever layout manager the RecyclerView had, forcing
        // a vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));


    }

    public void setList(List<VGQ64Data.SubListItem> list) {
        this.CouponCategoryChildList = list;
        // The whole list is redrawn, because no per-item change information is available.
        notifyDataSetChanged();
    }

    /**
     * All six views are looked up whatever layout was inflated. findViewById returns null for ids
     * missing from that layout, so each field is only usable in the bind branch that matches its
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        protected ImageView couponItemBannerImg;
        protected View couponItemThumnailPannel;
        protected ImageView couponItemThumnailImg;
        protected TextView couponItemBrand;
        protected TextView couponItemDesc;
        protected TextView couponItemDate;

        public MyViewHolder(View itemView){
            super(itemView);
            couponItemBannerImg =itemView.findViewById(R.id.coupon_item_img);
            couponItemThumnailPannel =itemView.findViewById(R.id.ll_coupon_category_thumnail);
            couponItemThumnailImg =itemView.findViewById(R.id.coupon_category_thumnail_img);
            couponItemBrand =itemView.findViewById(R.id.coupon_category_item_brand);
            couponItemDesc =itemView.findViewById(R.id.coupon_category_item_desc);
            couponItemDate =itemView.findViewById(R.id.coupon_category_item_date);

        }
    }


}
