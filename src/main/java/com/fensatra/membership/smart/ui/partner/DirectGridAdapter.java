/*
 * Builds one flat list of typed rows from a category response and shows it in a three-column grid.
 * setData adds an optional first header followed by telecom rows, then a category-tab header, then
 * either membership cells or a single empty row. addList appends more membership cells, and
 * setSearchList replaces everything with a spacer plus the results. The type stored on each Item
 * decides the span size, the layout, the views the holder looks up and how the row is bound. Each
 * row click and tab change goes to the listener together with an analytics event built from the
 * shared hashMap.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.data.VMQ19Data;
import com.fensatra.membership.smart.network.data.VMQ19Data.Item;
import com.fensatra.membership.smart.ui.custom.DecorationGridColumns;
import com.fensatra.membership.smart.ui.custom.TabButtonLayout;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DirectGridAdapter extends RecyclerView.Adapter<DirectGridAdapter.ViewHolder> {
    /**
     * Row view types, written into each Item by setType or the Item constructor and read back by
     * getItemViewType.
     */
    public static final int TYPE_HEADER_1 = 1;
    public static final int TYPE_HEADER_2 = 2;
    public static final int TYPE_HEADER_SPACE = 3;
    public static final int TYPE_TELECOM = 4;
    public static final int TYPE_MEMBERSHIP = 5;
    public static final int TYPE_EMPTY = 6;
    private Context mContext;
    /**
     * Set once, from the first non-null category list; tab callbacks look up categories here by
     * position.
     */
    private List<VMQ19Data.CategoryItem> cateList = new ArrayList<>();
    private List<Item> directList = new ArrayList<>();
    private OnActionItemListener listener;
    private String[] tabBtnArray;
    /**
     * initCategory is set by setData and cleared after the category header is first bound, so the
     * saved category tab is selected once per setData.
     */
    private boolean isSearch, initCategory;
    private String searchKeyword;
    /**
     * headerCnt counts the rows before the first membership row, e.g. header 1 plus two telecom
     * rows plus header 2 gives 4.
     */
    private int defaultCateIndex, headerCnt;
    private String categoryKey;
    /**
     * Holds the common analytics parameters passed with every click event from this adapter.
     */
    private HashMap hashMap = new HashMap();

    public DirectGridAdapter(Context mContext, OnActionItemListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        setDefaultCommonParam();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Grid Layout Setting
        GridLayoutManager grid = new GridLayoutManager(mContext, getColumn());
        recyclerView.setLayoutManager(grid);

        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);

                switch (viewType) {
                    case TYPE_HEADER_1:
                    case TYPE_HEADER_2:
                    case TYPE_HEADER_SPACE:
                    case TYPE_TELECOM:
                    case TYPE_EMPTY:
                        return 3;
                    case TYPE_MEMBERSHIP:
                        return 1;

                    default:
                        return 0;
                }
            }
        });

        recyclerView.addItemDecoration(new DecorationGridColumns(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_108dp),
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen_6dp)));
    }

    @Override
    public int getItemViewType(int position) {
        // A row's view type is just its Item's stored type, so the list contents alone drive
        // layout and binding.
        return directList.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = 0;

        switch (viewType) {
            case TYPE_HEADER_1:
                layout = R.layout.row_direct_header_1;
                break;
            case TYPE_HEADER_2: {
                layout = R.layout.row_direct_header_2;
                break;
            }
            case TYPE_HEADER_SPACE:
                layout = R.layout.row_header_space;
                break;
            case TYPE_TELECOM:
                layout = R.layout.row_membership_card_normal;
                break;
            case TYPE_MEMBERSHIP:
                layout = R.layout.row_direct_gird;
                break;
            case TYPE_EMPTY:
                layout = R.layout.row_empty;
                break;
        }

        View view = inflater.inflate(layout, parent, false);

        // The view type is passed on so the holder looks up only the views that exist in that
        // layout.
        return new ViewHolder(view, viewType);
    }

    /**
     * Called from the constructor; puts the same seven key/value pairs into hashMap and also sets
     * them as common analytics parameters.
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "멤버십 직접 등록");
        hashMap.put("content_group", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_1", "추천 멤버십 카드");
        hashMap.put("content_group_level_2", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_3", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_4", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_5", "추천 멤버십 카드|멤버십 직접 등록");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "멤버십 직접 등록");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "추천 멤버십 카드|멤버십 직접 등록");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "추천 멤버십 카드");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "추천 멤버십 카드|멤버십 직접 등록");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "추천 멤버십 카드|멤버십 직접 등록");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "추천 멤버십 카드|멤버십 직접 등록");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "추천 멤버십 카드|멤버십 직접 등록");
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER_2:
                // On the first bind after setData, finds the position of categoryKey among the
                // categories, e.g. codes [A, B, C] with key B selects tab 1; if there is no match,
                // defaultCateIndex keeps its previous value.
                if (initCategory) {
                    //첫 셋팅시.
                    int cnt = 0;
                    for (VMQ19Data.CategoryItem ci : cateList) {
                        if (ci.getCategoryCode().equals(categoryKey)) {
                            defaultCateIndex = cnt;
                            break;
                        }
                        cnt++;
                    }

                    holder.tabButton.initSelectBtn(defaultCateIndex);
                    initCategory = false;
                }
                break;
            case TYPE_TELECOM:
            case TYPE_MEMBERSHIP:
                final Item item = directList.get(position);
                // title
                if (isSearch) {
                    // In search mode the title is drawn with the keyword marked by DisplayUtil;
                    // otherwise it is plain text.
                    DisplayUtil.setSearchStrColor(mContext, holder.tvTitle, item.getCardName(), searchKeyword);
                } else {
                    holder.tvTitle.setText(item.getCardName());
                }
                // thumbnail
                Glide.with(mContext).load(item.getThumbnailUrl()).error(R.drawable.img_default_membership).into(holder.ivLogo);

                // Only telecom rows have a divider.
                if (holder.getItemViewType() != TYPE_MEMBERSHIP) { //그리드뷰는 divider없음
                    // Position headerCnt - 2 is the last telecom row, e.g. header 1 at 0, telecom
                    // rows at 1 and 2 and header 2 at 3 give headerCnt 4, so row 2 hides its
                    // divider.
                    holder.vDivider.setVisibility(position == headerCnt - 2 ? View.GONE : View.VISIBLE);
                }
                // click
                holder.vRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            String txt = item.getCardName();

                            if (TYPE_TELECOM == holder.getItemViewType()) {
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : Card Name " + txt, "");
                            } else if (TYPE_MEMBERSHIP == holder.getItemViewType()) {
                                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : Card Name " + txt, "");
                            }
                            // Asks the listener to issue the tapped card, passing the Item itself.
                            listener.onItemClick(OnActionItemListener.ACTION_ISSUE_CARD, item);
                        }
                    }
                });
                break;
            default:
        }
    }

    @Override
    public int getItemCount() {
        return directList.size();
    }

    /**
     * Rebuilds the whole list and leaves search mode; initCategory makes the next bind of header 2
     * select the tab for categoryKey.
     */
    public void setData(VMQ19Data data, String categoryKey) {
        isSearch = false;
        searchKeyword = "";
        initCategory = true;
        this.categoryKey = categoryKey;

        List<Item> dataList = new ArrayList();

        List<Item> notMemList = data.getNotMemList();//통신사제휴
        List<Item> memList = data.getContents();// 멤버십
        List<VMQ19Data.CategoryItem> categoryList = data.getCategoryList(); //카테고리

        //통신사제휴 있을때만
        if (notMemList != null && !notMemList.isEmpty()) {
            // The first header and telecom rows appear only when the telecom list has entries.
            dataList.add(new Item(TYPE_HEADER_1));
            dataList.addAll(setType(notMemList, TYPE_TELECOM));
        }
        // Tab labels are built before header 2 is added, because the holder adds its tabs only
        // when it is created.
        setCateList(categoryList);
        dataList.add(new Item(TYPE_HEADER_2));

        // Taken after header 2 is added, so it counts every header and telecom row.
        headerCnt = dataList.size();

        if (memList != null && !memList.isEmpty()) {
            dataList.addAll(setType(memList, TYPE_MEMBERSHIP));
        } else {
            // With no memberships, one empty row follows the tabs and shows the placeholder image
            // and text.
            dataList.add(new Item(TYPE_EMPTY));
        }

        // The built list replaces the old one, and the full refresh rebinds every row.
        directList.clear();
        directList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Changes the given items to membership cells and appends them after the existing rows;
     * headerCnt and the headers stay as they are.
     */
    public void addList(List<Item> item) {
        setType(item, TYPE_MEMBERSHIP);
        directList.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with a spacer and the results, so no tabs are shown; an empty result
     * leaves only the spacer, and search mode stays on until the next setData.
     */
    public void setSearchList(List<Item> item, String keyword) {
        isSearch = true;
        searchKeyword = keyword;
        directList.clear();
        directList.add(new Item(TYPE_HEADER_SPACE));
        setType(item, TYPE_MEMBERSHIP);
        directList.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * Changes the type of the given items in place and returns the same list.
     */
    private List<Item> setType(List<Item> item, int type) {
        for (Item i : item) {
            i.setType(type);
        }
        return item;
    }

    /**
     * Runs only while tabBtnArray is still null, so later category lists are ignored and the tabs
     * keep the first labels.
     */
    private void setCateList(List<VMQ19Data.CategoryItem> cateList) {
        if (tabBtnArray == null && cateList != null) {
            this.cateList = cateList;
            tabBtnArray = new String[cateList.size()];
            for (int i = 0; i < cateList.size(); i++) {
                VMQ19Data.CategoryItem item = cateList.get(i);
                tabBtnArray[i] = item.getCategoryName();
            }
        }
    }

    private int getColumn() {
        return 3;
    }

    /**
     * An inner class, so it reads the adapter's tab labels, categories and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected View vRow, vDivider;
        protected ImageView ivLogo;
        protected TextView tvTitle;
        protected TabButtonLayout tabButton;

        public ViewHolder(View root, int type) {
            super(root);

            // Only the fields for this view type are looked up; the others stay null, and
            // onBindViewHolder touches only the fields that match the row type.
            switch (type) {
                case TYPE_EMPTY:
                    ImageView ivEmpty = (ImageView) root.findViewById(R.id.iv_empty);
                    TextView tvEmpty = root.findViewById(R.id.tv_empty);

                    // The empty row always gets the fixed membership placeholder image and text.
                    ivEmpty.setBackgroundResource(R.drawable.img_noimg_membership);
                    tvEmpty.setText(R.string.empty_list_membership);
                    break;
                case TYPE_HEADER_2: {
                    tabButton = root.findViewById(R.id.tab_button_layout);

                    // Tabs and their listener are attached only if labels already exist when the
                    // header holder is created.
                    if (tabBtnArray != null) {
                        tabButton.addTab(tabBtnArray);
                        tabButton.setOnButtonTabChangedListener(new TabButtonLayout.OnButtonTabChangedListener() {
                            @Override
                            public void onButtonTabChanged(int selectIndex, int loadPositionIndex) {
                                if (listener != null) {
                                    // loadPositionIndex indexes cateList; the matching category is
                                    // logged and then sent to the listener as a tab action.
                                    String txt = cateList.get(loadPositionIndex).getCategoryName();
                                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "카테고리 " + txt, "컨텐츠 : 카테고리 " + txt, "");
                                    listener.onItemClick(OnActionItemListener.ACTION_TAB_BTN, cateList.get(loadPositionIndex));
                                }
                            }
                        });
                    }
                    break;
                }
                case TYPE_TELECOM:
                case TYPE_MEMBERSHIP: {
                    vRow = root.findViewById(R.id.ll_row);
                    vDivider = root.findViewById(R.id.v_divider);
                    ivLogo = root.findViewById(R.id.iv_logo);
                    tvTitle = root.findViewById(R.id.tv_title);
                    break;
                }
                default:
            }
        }
    }
}
