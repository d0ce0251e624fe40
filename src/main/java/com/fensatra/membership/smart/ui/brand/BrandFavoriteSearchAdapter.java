/*
 * Binds a vertical RecyclerView of partner brands that either browses by category or shows search
 * results. Row 0 is always a spacer. In browse mode, row 1 is a tab header built from at most nine
 * categories, followed by brand rows or one empty-state row. Search mode puts brand rows right
 * after the spacer. getItemViewType, getItemCount, onBindViewHolder and getItem share one offset
 * (2 when browsing, 1 in search) to map adapter positions to brandList indices, while tab changes
 * and favorite taps go to the OnActionItemListener.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ05Data;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandFavoriteSearchAdapter extends RecyclerView.Adapter<BrandFavoriteSearchAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_REGULAR = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_HEADER_SPACE = 4;

    private Context context;
    /**
     * Replaced in the constructor by the caller's list cut to its first nine entries; a tab change
     * looks up its category here by index.
     */
    private List<VBQ05Data.SubList.Item> cateList = new ArrayList<VBQ05Data.SubList.Item>();
    /**
     * Held by reference, not copied: the constructor and setList keep the caller's list, and
     * setList and addList then clear or append to that same object.
     */
    private List<SBrandItem> brandList = new ArrayList<SBrandItem>();
    /**
     * One label per cateList entry in the same order; stays null when the constructor gets no
     * category list.
     */
    private String[] tabBtnArray;
    private OnActionItemListener listener;
    private boolean isSearch;
    private String searchKeyword;
    private int defaultCateIndex;
    /**
     * True until the header is first bound, so the tab chosen from categoryId is applied once and
     * later rebinds leave the selected tab alone.
     */
    private boolean initCategory;
    private String categoryId;

    /**
     * Looks up only the child views of its own view type; the fields of the other types stay null,
     * so binding must touch only the holder's own fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected View vTabRow;
        protected TabButtonLayout tabButton;

        protected View vRow;
        protected ImageView ivBrand;
        protected TextView tvTitle1;
        protected TextView tvTitle2;
        protected TextView tvTitle3;
        protected View btnFavorite;
        protected CheckBox cbFavorite;

        public ViewHolder(View v, int viewType) {
            super(v);

            switch (viewType){
                case TYPE_HEADER: {
                    vTabRow = v.findViewById(R.id.tab_row);
                    tabButton = (TabButtonLayout) v.findViewById(R.id.tab_button_layout);
                    tabButton.addTab(tabBtnArray);
                    tabButton.setOnButtonTabChangedListener(new TabButtonLayout.OnButtonTabChangedListener() {
                        @Override
                        public void onButtonTabChanged(int position, int lastPosition) {
                            // Sends the cateList entry at lastPosition, the second value the tab
                            // layout passes in.
                            if (listener != null) {
                                // 5: category filter changed
                                listener.onItemClick(OnActionItemListener.ACTION_TAB_BTN, cateList.get(lastPosition));
                            }
                        }
                    });
                    break;
                }
                case TYPE_REGULAR: {

                    vRow = v.findViewById(R.id.item_layout);
                    ivBrand = (ImageView) v.findViewById(R.id.iv_brand);
                    tvTitle1 = (TextView) v.findViewById(R.id.tv_title_1);
                    tvTitle2 = (TextView) v.findViewById(R.id.tv_title_2);
                    tvTitle3 = (TextView) v.findViewById(R.id.tv_title_3);
                    btnFavorite = v.findViewById(R.id.rl_favorite);
                    cbFavorite = (CheckBox) v.findViewById(R.id.cb_favorite);
                    break;
                }
                case TYPE_HEADER_SPACE: {
                    break;
                }
                case TYPE_EMPTY: {
                    // The empty row's image and message are set once here, because
                    // onBindViewHolder does nothing for this type.
                    ImageView ivEmpty = (ImageView) v.findViewById(R.id.iv_empty);
                    TextView tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
                    ivEmpty.setBackgroundResource(R.drawable.img_noimg_market);
                    tvEmpty.setText(R.string.empty_list_brand);
                break;
                }
            }
        }
    }

    /**
     * Keeps the brand list by reference, cuts categories to nine and derives the tab labels, then
     * gives rv a vertical LinearLayoutManager. Turning off change animations makes rebinds of
     * changed rows happen without a cross-fade.
     */
    public BrandFavoriteSearchAdapter(Context aContext, RecyclerView rv, OnActionItemListener l, List<VBQ05Data.SubList.Item> aCateList, List<SBrandItem> aBrandList, String cateId) {
        context = aContext;
        listener = l;
        brandList = aBrandList;
        categoryId = cateId;
        initCategory = true;
        if (aCateList != null) {
            // For example, twelve categories leave the first nine as tabs; subList returns a view
            // backed by the caller's list.
            if (aCateList.size() > 9) {
                aCateList = aCateList.subList(0, 9);
            }
            cateList = aCateList;

            tabBtnArray = new String[cateList.size()];
            for (int i = 0; i < cateList.size(); i++) {
                tabBtnArray[i] = cateList.get(i).getSubCategoryName();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(aContext, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public int getItemViewType(int position) {
        // In browse mode with a null or empty list the count is 3, so positions 0, 1 and 2 become
        // spacer, header and empty row.
        if (position == 0) {
            return TYPE_HEADER_SPACE;
        } else {
            if (!isSearch && position == 1) {
                return TYPE_HEADER;
            } else if (isSearch || brandList != null && !brandList.isEmpty()) {
                return TYPE_REGULAR;
            } else{
                return TYPE_EMPTY;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
            viewType == TYPE_HEADER ? R.layout.row_brand_favorite_search_header:
            viewType == TYPE_REGULAR ? R.layout.row_brand_favorite_search :
            viewType == TYPE_HEADER_SPACE ? R.layout.row_header_space :
            viewType == TYPE_EMPTY ? R.layout.row_empty : 0, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        switch (holder.getItemViewType()){
            case TYPE_HEADER: {
                // Searches cateList for categoryId; when nothing matches, defaultCateIndex keeps
                // its earlier value, 0 on first use.
                if (initCategory) {
                    int i = 0;
                    for (VBQ05Data.SubList.Item item : cateList) {
                        if (item.getSubCategoryId().equals(categoryId)) {
                            defaultCateIndex = i;
                            break;
                        }
                        i++;
                    }
                    holder.tabButton.initSelectBtn(defaultCateIndex);
                    initCategory = false;
                }
                break;
            }
            case TYPE_REGULAR: {

                // Skips the leading rows: when browsing, position 2 maps to brandList index 0; in
                // search, position 1 does.
                int newPos = !isSearch ? position - 2 : position - 1;
                SBrandItem item = brandList.get(newPos);
                Glide.with(context).load(item.getBrandImgUrl()).error(R.drawable.image_benefit_brand_default).into(holder.ivBrand);
                String memberBenefit = "";
                setTextView(holder.tvTitle1, item.getCategoryName());
                if (isSearch) {
                    DisplayUtil.setSearchStrColor(context, holder.tvTitle2, item.getBrandName(), searchKeyword);
                } else {
                    holder.tvTitle2.setText(item.getBrandName());
                }
                // "11" joins pay and membership details, adding a space only when the pay detail
                // is non-empty ("5% off" and "10% points" give "5% off 10% points"). "01" uses the
                // membership detail and "10" the pay detail. Any other type leaves the text empty,
                // which hides the third line.
                if ("11".equals(item.getServiceType())) {
                    memberBenefit = item.getPayBenefitDetail() + (!TextUtils.isEmpty(item.getPayBenefitDetail()) ? " " : "") + item.getMemBenefitDetail();
                } else if ("01".equals(item.getServiceType())) {
                    memberBenefit = item.getMemBenefitDetail();
                } else if ("10".equals(item.getServiceType())) {
                    memberBenefit = item.getPayBenefitDetail();
                }
                setTextView(holder.tvTitle3, memberBenefit);

                // Each bind sets a new click listener, replacing the one left from the holder's
                // previous item.
                holder.cbFavorite.setChecked("Y".equals(item.getOwner()));
                holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The checkbox flips locally before the listener hears of it, and only
                            // when a listener exists. The position passed includes the header
                            // rows, not the brandList index.
                            holder.cbFavorite.setChecked(!holder.cbFavorite.isChecked());
                            // 16: favorite toggled
                            listener.onItemClick(OnActionItemListener.ACTION_FAVORITE, item, position);
                        }
                    }
                });

                break;
            }
        }
    }

    /**
     * Shows the view again for non-empty text because holders are reused, and hides it for null or
     * empty text.
     */
    private void setTextView(TextView tv, String str) {
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same offset as onBindViewHolder, so it expects the adapter position of a brand row.
     */
    public SBrandItem getItem(int position) {
        int newPos = !isSearch ? position - 2 : position - 1;
        return brandList.get(newPos);
    }

    @Override
    public int getItemCount() {
        // Browsing shows spacer and header plus either one empty row or every brand. Search shows
        // the spacer plus brands only, so an empty result shows just the spacer.
        if (!isSearch) {
            return brandList == null || brandList.isEmpty() ? 3 : brandList.size() + 2;
        } else {
            return brandList == null ? 1 : brandList.size() + 1;
        }
    }

    /**
     * clear() also empties the list object the caller passed earlier. A null argument leaves the
     * adapter holding that emptied list; otherwise the new list is adopted by reference.
     */
    public void setList(List<SBrandItem> aBrandList) {
        brandList.clear();
        if (aBrandList != null) {
            brandList = aBrandList;
        }
        notifyDataSetChanged();
    }

    public void addList(List<SBrandItem> aBrandList) {
        // Appends to whichever list object the adapter now holds, which may be the caller's own.
        brandList.addAll(aBrandList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; row types and offsets change only after a later setList, addList or
     * notifyDataSetChanged.
     */
    public void setSearch(boolean aIsSearch, String keyword) {
        searchKeyword = keyword;
        isSearch = aIsSearch;
    }

    public boolean isSearch() {
        if (isSearch) {
            return true;
        } else {
            return false;
        }
    }
}
