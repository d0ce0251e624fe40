/*
 * Shows brands in a three-column RecyclerView grid beneath one full-width header row. The header
 * holds the category tab buttons and, for tab type "20", a service-type dropdown. The constructor
 * builds the tab labels and attaches the grid layout to the given RecyclerView. Position 0 is
 * always the header, and every later position maps to brandList at that position minus one. Tab
 * changes, dropdown picks and brand taps go out through OnActionItemListener, and the caller
 * supplies brands with setList or addList. The chosen tab and dropdown index are kept in adapter
 * fields, so a newly built header restores them.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ05Data;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.custom.DecorationGridColumns;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class BrandCategoryGridAdapter extends RecyclerView.Adapter<BrandCategoryGridAdapter.ViewHolder> {

    public final static int TYPE_HEADER = 1;
    public final static int TYPE_REGULAR = 2;
    /**
     * Tab labels, one per entry of cateList in the same order, so a tab index is also a cateList
     * index.
     */
    private String[] tabBtnArray;
    /**
     * Dropdown choice from 0 to 3 as handled by updateDropdownRowUI; it is kept on the adapter so
     * binding and the dialog share it and it outlives any one header holder.
     */
    private int dropdownIndex = 0;
    /**
     * Category list after the constructor has capped it at nine entries.
     */
    private List<VBQ05Data.SubList.Item> cateList = new ArrayList<>();
    private List<SBrandItem> brandList = new ArrayList<>();
    private String tabType;
    private Context context;
    private OnActionItemListener listener;
    /**
     * Tab to select when a header is built: it starts at 0, is set from selectedCategoryId for tab
     * type "10", and is updated on each tab change.
     */
    private int firstSelectedIndex;

    public BrandCategoryGridAdapter(Context context, RecyclerView rv, final OnActionItemListener listener,
                                    List<VBQ05Data.SubList.Item> cateList, List<SBrandItem> brandList, String tabType, String selectedCategoryId) {
        this.context = context;
        this.listener = listener;
        this.brandList = brandList;
        this.tabType = tabType;
        if (null != cateList) {
            // For tab type "20", three fixed categories with ids "11", "10" and "01" are inserted
            // into the caller's own list ahead of the rest, so they become tab indices 0 to 2.
            if ("20".equals(tabType)) {
                cateList.add(0, new VBQ05Data.SubList.Item("11", context.getString(R.string.payment_uplus_membership)));
                cateList.add(1, new VBQ05Data.SubList.Item("10", context.getString(R.string.small_pay)));
                cateList.add(2, new VBQ05Data.SubList.Item("01", context.getString(R.string.uplus_membership)));
            }
            // Caps the tabs at nine, and subList returns a view backed by the given list; with the
            // three inserted items, at most six further categories remain.
            this.cateList = cateList.size() > 9 ? cateList.subList(0, 9) : cateList;
            tabBtnArray = new String[this.cateList.size()];
            for (int i = 0; i < this.cateList.size(); i++) {
                VBQ05Data.SubList.Item cate = this.cateList.get(i);
                tabBtnArray[i] = cate.getSubCategoryName();
                // 사용자가 선택한 카테고리 찾기,
                if ("10".equals(tabType) && cate.getSubCategoryId().equals(selectedCategoryId)) {
                    firstSelectedIndex = i;
                }
            }
        }

        GridLayoutManager mManager = new GridLayoutManager(context, getColumn());
        rv.setLayoutManager(mManager);
        // Position 0 is the header and takes all three columns from getColumn, while each brand
        // takes one cell, so brands fill rows of three.
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header spans the full row
                return position == 0 ? 3 : 1;
            }
        });

        rv.addItemDecoration(new DecorationGridColumns(
                context.getResources().getDimensionPixelSize(R.dimen.dimen_108dp),
                context.getResources().getDimensionPixelSize(R.dimen.dimen_6dp)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the header and regular types arrive here.
        int layoutRes =
                viewType == TYPE_HEADER ? R.layout.row_brand_header :
                viewType == TYPE_REGULAR ? R.layout.row_brand_gird : 0;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ViewHolder(v, viewType);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Shifts past the header, so position 1 binds brandList index 0.
        int pos = position - 1;
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                if ("20".equals(tabType)) {
                    // Tabs 0 to 2 are the fixed items inserted for type "20". The dropdown row
                    // appears only when a later tab is selected; otherwise it is hidden and reset
                    // to the stored dropdownIndex.
                    if(holder.tabButton.getSelectionIndex() > 2) {
                        holder.vDropDownRow.setVisibility(View.VISIBLE);
                    }else{
                        holder.vDropDownRow.setVisibility(View.GONE);
                        updateDropdownRowUI(dropdownIndex,holder);
                    }
                }
                break;
            case TYPE_REGULAR:
                // The click listener captures this item, so a recycled holder reports the brand it
                // was most recently bound to.
                SBrandItem item = brandList.get(pos);
                holder.tvBrand.setText(item.getBrandName());
                Glide.with(context)
                        .load(item.getBrandImgUrl())
                        .error(R.drawable.image_benefit_brand_default)
                        .into(holder.ivBrand);
                holder.bgBrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, item);
                        }
                    }
                });
                String serviceType = item.getServiceType();
                // With a service type, the name becomes one left-aligned line beside the badges:
                // "10" shows the payment icon, "01" the membership icon, and "11" both. Without
                // one, the badge row is hidden and the name is centred over up to two lines.
                // Because holders are recycled, both branches set gravity and line count again.
                if(!TextUtils.isEmpty(serviceType)){
                    holder.vServiceType.setVisibility(View.VISIBLE);
                    holder.tvBrand.setGravity(Gravity.LEFT);
                    holder.tvBrand.setMaxLines(1);
                    if("10".equals(serviceType)){
                        holder.ivPayment.setVisibility(View.VISIBLE);
                        holder.ivMembership.setVisibility(View.GONE);
                    }else if("01".equals(serviceType)){
                        holder.ivPayment.setVisibility(View.GONE);
                        holder.ivMembership.setVisibility(View.VISIBLE);
                    }else if("11".equals(serviceType)){
                        holder.ivPayment.setVisibility(View.VISIBLE);
                        holder.ivMembership.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.vServiceType.setVisibility(View.GONE);
                    holder.tvBrand.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.tvBrand.setMaxLines(2);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so the tabs still show when the brand list is empty.
        return brandList.size() + 1;
    }


    /**
     * Clears the current list object before swapping in the new one; a null argument leaves that
     * cleared list in place, so only the header shows.
     */
    public void setList(List<SBrandItem> list) {
        brandList.clear();
        if (null != list) {
            brandList = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list object was installed last, which may be a list the caller still
     * holds.
     */
    public void addList(List<SBrandItem> list) {
        brandList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds either header views or grid-cell views depending on viewType; the fields for the other
     * kind stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected View bgBrand, vServiceType;
        protected ImageView ivBrand, ivMembership, ivPayment;
        protected TextView tvBrand;
        protected TabButtonLayout tabButton;
        protected View vDropDownRow, icCard, vSpace, icWon;
        protected ButtonDropDown btnDropdown;

        public ViewHolder(View v, int viewType) {
            super(v);
            // The header's tabs, listeners and dropdown text are set up once per holder here
            // rather than in onBindViewHolder, using the adapter's stored indices.
            if (viewType == TYPE_HEADER) {
                tabButton = v.findViewById(R.id.tab_button_layout);
                btnDropdown = v.findViewById(R.id.btn_dropdown);
                icCard = v.findViewById(R.id.ll_ic_card);
                icWon = v.findViewById(R.id.ll_ic_won);
                vSpace = v.findViewById(R.id.v_space);
                vDropDownRow = v.findViewById(R.id.v_dropdown_row);
                if ("20".equals(tabType)) {
                    tabButton.addTab(tabBtnArray, -1, 2, true);
                }else {
                    tabButton.addTab(tabBtnArray);
                }
                tabButton.setOnButtonTabChangedListener(new TabButtonLayout.OnButtonTabChangedListener() {
                    @Override
                    public void onButtonTabChanged(int oldSelectedIndex, int newSelectedIndex) {
                        // The selection is remembered only when a listener is set; the listener
                        // then receives the category at the new index along with both indices.
                        if (null != listener) {
                            //선택된 탭 저장
                            firstSelectedIndex = newSelectedIndex;
                            listener.onItemClick(OnActionItemListener.ACTION_TAB_BTN, cateList.get(newSelectedIndex), newSelectedIndex, oldSelectedIndex);
                        }
                    }
                });
                tabButton.initSelectBtn(firstSelectedIndex);
                btnDropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDropNoticeDialog(ViewHolder.this);
                    }
                });
                updateDropdownRowUI(dropdownIndex,this);
            } else if (viewType == TYPE_REGULAR) {
                bgBrand = v.findViewById(R.id.rl_brand_bg);
                ivBrand = v.findViewById(R.id.iv_brand);
                tvBrand = v.findViewById(R.id.tv_brand);
                ivMembership = v.findViewById(R.id.iv_icon_membership);
                ivPayment = v.findViewById(R.id.iv_icon_payment);
                vServiceType = itemView.findViewById(R.id.v_service_type);
            }
        }
    }

    /**
     * Applies a dropdown choice: sets the label and icon visibility, stores the position as
     * dropdownIndex, and returns its service code. For example, 2 shows the small-pay label, hides
     * the card icon and spacer, keeps the won icon, and returns "10". A position outside 0 to 3
     * changes no views and returns "", but it is still stored.
     */
    private String updateDropdownRowUI(int position,ViewHolder holder) {
        String serviceType = "";
        switch(position){
            case 0:
                holder.btnDropdown.setText(R.string.total);
                holder.icCard.setVisibility(View.VISIBLE);
                holder.vSpace.setVisibility(View.VISIBLE);
                holder.icWon.setVisibility(View.VISIBLE);
                serviceType = "00";
                break;
            case 1:
                holder.btnDropdown.setText(R.string.payment_uplus_membership);
                holder.icCard.setVisibility(View.VISIBLE);
                holder.vSpace.setVisibility(View.VISIBLE);
                holder.icWon.setVisibility(View.VISIBLE);
                serviceType = "11";
                break;
            case 2:
                holder.btnDropdown.setText(R.string.small_pay);
                holder.icCard.setVisibility(View.GONE);
                holder.vSpace.setVisibility(View.GONE);
                holder.icWon.setVisibility(View.VISIBLE);
                serviceType = "10";
                break;
            case 3:
                holder.btnDropdown.setText(R.string.uplus_membership);
                holder.icCard.setVisibility(View.VISIBLE);
                holder.vSpace.setVisibility(View.GONE);
                holder.icWon.setVisibility(View.GONE);
                serviceType = "01";
                break;
        }
        dropdownIndex = position;
        return serviceType;
    }
    /**
     * Offers each entry of array_brand_service_type as a radio item, with dropdownIndex
     * preselected.
     */
    private void showDropNoticeDialog(ViewHolder holder){
        String[] brandArray = context.getResources().getStringArray(R.array.array_brand_service_type);
        List<ListRadioDialog.Item> mItem = new ArrayList<>();
        for (String str : brandArray) {
            mItem.add(new ListRadioDialog.Item(str, true));
        }

        DialogFactory.newRadioListTwoButtonDialog(context, context.getString(R.string.show_brand), mItem, dropdownIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogId, int button, Object result) {
                // Only the right button acts, and its result is cast to the chosen index. Picking
                // the current index returns early with no listener call; otherwise the header
                // updates before the listener receives the service code.
                if (button == DialogConstant.BUTTON_RIGHT) {
                    int which = (int) result;
                    if(dropdownIndex == which){
                        return;
                    }
                    String serviceType = updateDropdownRowUI(which, holder);
                    if (null != listener) {
                        listener.onItemClick(OnActionItemListener.ACTION_DROP_DOWN, serviceType);
                    }
                }
            }
        }).show();
    }
    /**
     * Must agree with the full-row span of 3 that the header's span lookup returns.
     */
    private int getColumn() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, which matches the position - 1 offset in
        // onBindViewHolder.
        return position == 0 ? TYPE_HEADER : TYPE_REGULAR;
    }
}
