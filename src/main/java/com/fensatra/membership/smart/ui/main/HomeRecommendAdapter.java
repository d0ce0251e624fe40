/*
 * Shows recommended brands in a RecyclerView between two added rows: setList puts a location
 * header first and a show-more row last. getItemViewType picks each row kind from its position
 * alone, and onBindViewHolder fills each kind and sets its tap action. setAddress later rewrites
 * the header text and stores the coordinates that a header tap sends. Header and more taps also
 * log a click through UGoogleAnalytics, using parameters built in the constructor.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 추천 제휴처 리스트
public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.ViewHolder> {

    /**
     * Row kinds come from position only. With three brands, setList makes five rows: position 0 is
     * TYPE_HEADER, positions 1 to 3 are TYPE_REGULAR and position 4 is TYPE_MORE.
     */
    public static final int TYPE_HEADER  = 1;
    public static final int TYPE_REGULAR = 2;
    public static final int TYPE_MORE    = 3;
    public static final String ID_RECOMMEND   = "ID_RECOMMEND";

    private String mBrandListType;
    private Context mContext;
    private List<SBrandItem> mList;
    private OnActionItemListener mListner;

    /**
     * Both start at 0, which a header tap treats as no location. Only that tap handler and
     * setAddress write these fields.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;

    private HashMap hashMap = new HashMap();

    public HomeRecommendAdapter(Context context, OnActionItemListener listener) {
        this.mContext = context;
        this.mListner = listener;
        this.mList = new ArrayList<>();

        setDefaultCommonParam();
    }

    // 구글 공통 파라미터 설정
    private void setDefaultCommonParam() {
        // The shared analytics parameters are set first. The screen and content group keys are
        // then added to hashMap, all with the same label, and reused by every header and more
        // click log.
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", "홈 메인");

        hashMap.put("content_group", "홈 메인");

        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_MORE gets its own layout. Header and regular rows share row_home_recommend and
        // differ only in iv_header visibility and in what onBindViewHolder fills.
        if (viewType == TYPE_MORE) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_home_recommend_more, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_home_recommend, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SBrandItem item = mList.get(position);

        final int itemViewType = holder.getItemViewType();
        if (itemViewType == TYPE_HEADER) {
            // Only the header shows iv_header. Regular rows hide it, so each kind sets the state
            // it needs on the shared layout.
            if (holder.ivHeader.getVisibility() == View.GONE) {
                holder.ivHeader.setVisibility(View.VISIBLE);
            }

            String rewardRate = item.getRewardRate();
            String rewardContent = item.getRewardContent();
            String rewardRateComment = item.getRewardRateComment();

            // The description is the content plus a line break when content is present, then the
            // rate and comment joined with no separator. For example, content A, rate 5% and
            // comment B give A, a new line, then 5%B. A null rate or comment is appended as the
            // text null.
            String rewardRate2 = "";
            if (!TextUtils.isEmpty(rewardContent)) {
                rewardRate2 += (rewardContent + "\n");
            }
            rewardRate2 += rewardRate;
            rewardRate2 += rewardRateComment;

            holder.tvTitle.setText(item.getBrandName());
            holder.tvDesc.setText(rewardRate2);

            holder.itemView.setOnClickListener(v -> {
                // The fallback coordinates are stored in the fields, so later taps reuse them
                // until setAddress supplies a position.
                if (mLatitude == 0 || mLongitude == 0) {
                    mLatitude = 37.5662952;
                    mLongitude = 126.9779451;
                }

                // 구글 클릭 로그 전송
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 내 주변 매장", "추천 제휴처 블록");


                mListner.onItemClick(OnActionItemListener.ACTION_LOCATION_SELECT, item, mLatitude, mLongitude);

            });

        } else if (itemViewType == TYPE_MORE) {
            holder.itemView.setOnClickListener(v -> {
                // 구글 클릭 로그 전송
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 추천 제휴처 더보기", "추천 제휴처 블록");

                // The more row only gets a tap action, which reports ACTION_BRAND_MORE with the
                // added show-more item.
                mListner.onItemClick(OnActionItemListener.ACTION_BRAND_MORE, item);
            });
        } else {
            if (holder.ivHeader.getVisibility() == View.VISIBLE) {
                holder.ivHeader.setVisibility(View.GONE);
            }

            String rewardRate = item.getRewardRate();
            String rewardContent = item.getRewardContent();
            String rewardRateComment = item.getRewardRateComment();

            String rewardRate2 = "";
            if (!TextUtils.isEmpty(rewardContent)) {
                rewardRate2 += (rewardContent + "\n");
            }
            rewardRate2 += rewardRate;
            rewardRate2 += rewardRateComment;

            holder.tvTitle.setText(item.getBrandName());
            holder.tvDesc.setText(rewardRate2);

            // If the brand image fails to load, Glide shows image_benefit_brand_default instead.
            Glide.with(mContext)
                    .load(item.getBrandImgUrl())
                    .error(R.drawable.image_benefit_brand_default)
                    .into(holder.ivIcon);

            // Regular rows log no analytics click and only report ACTION_GO_DETAIL with their
            // brand.
            holder.itemView.setOnClickListener(v -> {
                mListner.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_MORE;
        } else {
            return TYPE_REGULAR;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Changes the caller's list in place, adding the header at index 0 and the more row at the
     * end, then copies it. The header text starts empty when location permission is granted;
     * otherwise it holds the no-permission message.
     */
    public void setList(List<SBrandItem> list, String listType) {
        this.mBrandListType = listType;
        String tmp = Utility.checkPermission(mContext, UiConstants.LOCATION_PERMS) ? "" : mContext.getString(R.string.home_brand_header_no_permission);

        SBrandItem header = new SBrandItem();
        header.setBrandName(mContext.getString(R.string.my_area_alliance));
        header.setRewardRate(tmp);
        list.add(0, header);

        SBrandItem more = new SBrandItem();
        more.setBrandName(mContext.getString(R.string.show_more));
        list.add(more);

        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Needs setList to have run first, because it rewrites row 0, the header, replacing its
     * permission text with the address. notifyItemChanged(0) then redraws that row alone.
     */
    public void setAddress(String address, double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;

        mList.get(0).setRewardRate(address);
        notifyItemChanged(0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private ImageView ivHeader;
        private TextView tvTitle;
        private TextView tvDesc;

        public ViewHolder(View v) {
            super(v);
            ivIcon = v.findViewById(R.id.iv_icon);
            ivHeader = v.findViewById(R.id.iv_header);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDesc = v.findViewById(R.id.tv_desc);
        }
    }
}
