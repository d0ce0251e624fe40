/*
 * Drives a sectioned coupon list that has one header section and one child row per location-based
 * coupon item. The header shows the current location label and has three tappable areas. Each
 * child row shows a coupon's thumbnail, store, name and date range. Taps become
 * OnActionItemListener actions, and some also send analytics events built from the shared hashMap
 * filled in the constructor. setList replaces all sections with a single section, and addList
 * appends more items to the first section.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.TimeUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponReceiveLocationAdapter extends SectionListAdapter<CouponReceiveLocationAdapter.CouponSectionViewHolder, CouponReceiveLocationAdapter.CouponChildViewHolder> {

    /**
     * Label shown in the header. It stays null until setMyLocationTitle is called.
     */
    private String myLocation;
    private Context mContext;
    /**
     * Replaced on every child bind by the children of the section being bound, so it holds the
     * list of the last bound section.
     */
    private List<VCQ23Data.Item> list = new ArrayList<>();
    private OnActionItemListener listener;
    /**
     * Raw map of analytics parameters. It is filled once by setDefaultCommonParam and passed
     * unchanged as the parameter map of every click event sent from this adapter.
     */
    private HashMap hashMap = new HashMap();

    public CouponReceiveLocationAdapter(Context context, List<Section> sections, boolean isExpandable, OnActionItemListener listener) {
        super(sections, isExpandable);
        this.mContext = context;
        this.listener = listener;

        setDefaultCommonParam();
    }

    /**
     * Calls the no-argument setCommonParams first, then fills the fixed screen and content-group
     * keys and registers the map. Because it runs from the constructor, the map is ready before
     * any click handler can read it.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "쿠폰");
        hashMap.put("content_group", "쿠폰|무료쿠폰|지역별 쿠폰");
        hashMap.put("content_group_level_1", "쿠폰");
        hashMap.put("content_group_level_2", "쿠폰|무료쿠폰");
        hashMap.put("content_group_level_3", "쿠폰|무료쿠폰|지역별 쿠폰");
        hashMap.put("content_group_level_4", "쿠폰|무료쿠폰|지역별 쿠폰");
        hashMap.put("content_group_level_5", "쿠폰|무료쿠폰|지역별 쿠폰");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public CouponSectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_coupon_location_section, parent, false);
        return new CouponSectionViewHolder(view);
    }

    @Override
    public CouponChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_coupon_row_type2, parent, false);
        return new CouponChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(CouponSectionViewHolder holder, int position, Section section) {
        holder.tvMyLocation.setText(getMyLocation());
        holder.liGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // refresh current location
                    listener.onItemClick(OnActionItemListener.ACTION_LOCATION_DETAIL);
                    // Only the GPS area logs an analytics click; the location-select and map taps
                    // do not.
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내주변", "");
                }
            }
        });

        holder.liSelectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // show location selection popup
                    listener.onItemClick(OnActionItemListener.ACTION_LOCATION_SELECT);
                }
            }
        });

        holder.liSelectLocationMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null ) {
                    // open location map screen
                    listener.onItemClick(OnActionItemListener.ACTION_LOCATION_MOVE_MAP);
                }
            }
        });
    }

    @Override
    public void onBindChildViewHolder(CouponChildViewHolder holder, int position, Section section, int childPosition) {
        // childPosition indexes into the bound section's children, so it must be below that
        // section's child count.
        list = section.getChild();
        VCQ23Data.Item item = list.get(childPosition);

        // Glide shows the default coupon image when the thumbnail fails to load.
        Glide.with(mContext)
                .load(item.getThumbnailUrl())
                .error(R.drawable.img_default_coupon)
                .into(holder.mThumbnail);

        // The listener captures this bind's item, so a tap reports the coupon that was shown when
        // the row was last bound.
        holder.mRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // row click
                    listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                    // The event label is built from the coupon name, so each coupon is logged
                    // separately.
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + item.getCouponName(), "");
                }
            }
        });

        holder.mStoreName.setText(item.getStoreName());
        holder.mCouponName.setText(item.getCouponName());
        // Shows the converted start and end dates joined by " ~ ", as built by convertDate.
        holder.mDate.setText(convertDate(item.getStartDate(), item.getEndDate()));
        // Issuing forwards the same item with ACTION_ISSUE_CARD and logs no analytics event.
        holder.mIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // issue coupon
                    listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item);
                }
            }
        });
    }

    /**
     * Calls notifyDataSetChanged for the whole adapter so that the header rebinds and shows the
     * new label.
     */
    public void setMyLocationTitle(String myLocation) {
        this.myLocation = myLocation;
        notifyDataSetChanged();
    }

    private String getMyLocation() {
        return myLocation;
    }

    /**
     * Each date goes through TimeUtility.convertToDateYYYYMMDD, and the two results are joined by
     * " ~ ". For example, inputs A and B give "conv(A) ~ conv(B)".
     */
    private String convertDate(String startDate, String endDate) {
        StringBuilder sb = new StringBuilder();

        sb.append(TimeUtility.convertToDateYYYYMMDD(startDate))
                .append(" ~ ")
                .append(TimeUtility.convertToDateYYYYMMDD(endDate));

        return sb.toString();
    }

    /**
     * Wraps the whole list in one new Section and passes it to refreshSectionList, so all
     * previously held sections are replaced.
     */
    public void setList(List<VCQ23Data.Item> list) {
        ArrayList<Section> sectionList = new ArrayList<>();
        sectionList.add(new Section(list));

        refreshSectionList(sectionList);
    }

    /**
     * Appends to section 0, so at least one section must already exist, for example one set by
     * setList. The full refresh redraws the header as well as the new rows.
     */
    public void addList(List<VCQ23Data.Item> list) {
        Section section = getSections().get(0);
        section.addChild(list);
        notifyDataSetChanged();
    }

    /**
     * Coupon Section ViewHolder
     *
     * */
    class CouponSectionViewHolder extends SectionViewHolder {
        /**
         * Views are looked up from row_coupon_location_section, which onCreateSectionViewHolder
         * inflates. The ids must exist in that layout.
         */
        private LinearLayout liGps;
        private TextView tvMyLocation;
        private LinearLayout liSelectLocation;
        private LinearLayout liSelectLocationMove;

        public CouponSectionViewHolder(View itemView) {
            super(itemView);

            liGps = itemView.findViewById(R.id.li_gps);
            tvMyLocation = itemView.findViewById(R.id.tv_my_location);
            liSelectLocation = itemView.findViewById(R.id.li_select_location);
            liSelectLocationMove = itemView.findViewById(R.id.li_select_location_move_map);
        }
    }

    /**
     * Coupon Child ViewHolder
     *
     * */
    class CouponChildViewHolder extends ChildViewHolder {

        /**
         * Views are looked up from row_coupon_row_type2, which onCreateChildViewHolder inflates.
         * mRow takes the whole-row tap, and mIssue takes the issue tap.
         */
        private LinearLayout mRow;
        private ImageView mThumbnail;
        private TextView mStoreName;
        private TextView mCouponName;
        private TextView mDate;
        private ImageView mIssue;

        public CouponChildViewHolder(View itemView) {
            super(itemView);

            mRow = itemView.findViewById(R.id.li_row);
            mThumbnail = itemView.findViewById(R.id.iv_coupon_thumbnail);
            mStoreName = itemView.findViewById(R.id.tv_coupon_row_store_name);
            mCouponName = itemView.findViewById(R.id.tv_coupon_row_subject);
            mDate = itemView.findViewById(R.id.tv_coupon_row_date);
            mIssue = itemView.findViewById(R.id.iv_issue);
        }
    }
}
