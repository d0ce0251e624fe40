/*
 * Shows a coupon shop brand grid whose first adapter position is a header and whose remaining
 * positions are brands from mList, laid out three to a row. The header holds a tab bar built from
 * categoryList and an empty-state view shown only when there are no brands. Attaching to a
 * RecyclerView installs the grid layout manager and spacing decoration. Brand taps report
 * ACTION_GO_DETAIL with the brand item to the listener, and tab changes report ACTION_ITEM_SELECT
 * with the chosen category id. setList replaces the data and addList appends to it, and both
 * redraw the whole list.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VCS02Data;
import com.fensatra.membership.smart.ui.custom.DecorationGridColumns;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.data.CouponCategoryData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class CouponShopBrandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ROW = 1;

    private Context context;

    /**
     * Row data only; the header is not stored here, so adapter position p maps to mList index p -
     * 1.
     */
    private List<VCS02Data.Item> mList = new ArrayList<>();

    /**
     * Used only to pick which tab starts selected when a header holder is created.
     */
    private String mCategoryId = "";

    private ArrayList<CouponCategoryData> categoryList = new ArrayList<>();

    private OnActionItemListener listener;

    public CouponShopBrandListAdapter(Context _context, OnActionItemListener _listener,
                                      ArrayList<CouponCategoryData> _categoryList, String _categoryId) {
        listener = _listener;
        context = _context;
        mCategoryId = _categoryId;
        categoryList = _categoryList;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Three columns, matching the header span of 3 below, so the header fills one full row.
        GridLayoutManager glm = new GridLayoutManager(context, getColumn());
        recyclerView.setLayoutManager(glm);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans all three columns and each brand takes one cell, giving rows of
                // three brands.
                switch(getItemViewType(position)) {
                    case TYPE_HEADER: {
                        return 3;
                    }
                    case TYPE_ROW: {
                        return 1;
                    }
                }
                // getItemViewType only returns TYPE_HEADER or TYPE_ROW, so this fallback is not
                // reached.
                return 0;
            }
        });

        int leftRight = context.getResources().getDimensionPixelSize(R.dimen.dimen_108dp);// 적용할 여백값
        int topBottom = context.getResources().getDimensionPixelSize( R.dimen.dimen_6dp);
        recyclerView.addItemDecoration(new DecorationGridColumns(leftRight, topBottom));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_coupon_shop_category_header, parent, false);
            return new HeaderViewHolder(header);
        }
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_coupon_shop_category_row_gird, parent, false);

        return new RowViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch(holder.getItemViewType()) {
            case TYPE_HEADER: {
                HeaderViewHolder headerView = (HeaderViewHolder)holder;
                // Subtracting the header gives the brand count, so the empty view shows exactly
                // when mList is empty.
                int itemCount = getItemCount()-1;
                if (itemCount == 0)
                    headerView.mEmpty.setVisibility(View.VISIBLE);
                else
                    headerView.mEmpty.setVisibility(View.GONE);
                break;
            }
            case TYPE_ROW: {
                // Shifts past the header at position 0; for example, adapter position 3 binds
                // mList.get(2).
                final VCS02Data.Item item = mList.get(position - 1);
                RowViewHolder rowView = (RowViewHolder)holder;

                Glide.with(context)
                        .load(item.getBrandImgUrl()).error(R.drawable.image_benefit_brand_default).into(rowView.mThumbnail);

                // The item is captured as final, so each click reports the brand bound to that row
                // at bind time.
                rowView.mRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null)
                            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                    }
                });

                rowView.mBrandName.setText(item.getBrandName());

                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so the count is at least 1 and the header with its empty
        // view still shows when there are no brands.
        return mList.size() + 1;
    }

    public List<VCS02Data.Item> getList() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_ROW;
    }

        public class RowViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout mRow;
            private ImageView mThumbnail;
            private TextView mBrandName;

            public RowViewHolder(View view) {
                super(view);

                mRow = (RelativeLayout)view.findViewById(R.id.rl_brand_bg);
                mThumbnail = (ImageView)view.findViewById(R.id.iv_brand);
                mBrandName = (TextView)view.findViewById(R.id.tv_brand_name);
            }
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout mEmpty;
            public HeaderViewHolder(View view) {
                super(view);
                mEmpty = (LinearLayout)view.findViewById(R.id.li_empty);
                // Tabs are built once when the header holder is created, not in onBindViewHolder,
                // so rebinding the header does not rebuild them.
                setTabLayout(view, categoryList, mCategoryId);
            }
        }

    private void setTabLayout(View view, ArrayList<CouponCategoryData> list, String mCategoryId){
        TabButtonLayout tabButtonLayout = (TabButtonLayout) view.findViewById(R.id.tab_button_layout);
        String[] idlist = context.getResources().getStringArray(R.array.array_shop_category_id);
        int idx = 0;
        // The loop does not break, so the last matching entry wins; with no match the first tab
        // (index 0) is selected.
        for(int i=0; i<idlist.length;i++){
            if(TextUtils.equals(idlist[i], mCategoryId)){
                idx = i;
            }
        }
        String[] tabTextList = new String[list.size()];
        for (int i=0; i<list.size(); i++){
            tabTextList[i] = list.get(i).getCategoryName();
        }
        tabButtonLayout.addTab(tabTextList, -1, 3, true);
        tabButtonLayout.initSelectBtn(idx);
        tabButtonLayout.setOnButtonTabChangedListener(new TabButtonLayout.OnButtonTabChangedListener() {
            @Override public void onButtonTabChanged(int previousTabPosition, int currentPosition) {
                // currentPosition is used as an index into categoryList, so tab order must follow
                // that list's order.
                if(listener != null)
                    listener.onItemClick(OnActionItemListener.ACTION_ITEM_SELECT, categoryList.get(currentPosition).getCategoryId());
            }
        });
    }


    /**
     * A null list just clears the rows, leaving only the header with its empty view.
     */
    public void setList(List<VCS02Data.Item> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setList there is no null check, so callers must pass a non-null list.
     */
    public void addList(List<VCS02Data.Item> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private int getColumn() {
        return 3;
    }
}
