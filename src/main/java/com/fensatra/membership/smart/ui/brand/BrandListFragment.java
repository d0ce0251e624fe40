/*
 * Shows a paged grid of partner brands with a category strip, loading each page through the VBQ05
 * request and reloading from the start when a tab or drop-down choice changes the filter. The tab
 * type from the arguments sets the first filter: category tabs read a category id, and membership
 * tabs start with service type "11". requestBrand sends the current tab type, categoryId and
 * serviceType, and onResponseSuccess builds the adapter on the first reply, replaces its list
 * after a reset, or appends the next page. It also stores the continuation key and whether more
 * pages exist. onItemClick opens a brand's detail screen or changes the filter and reloads, and
 * logs every click to analytics with one shared parameter set.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ05Data;
import com.fensatra.membership.smart.network.data.VBQ08Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;
import java.util.List;

/**
 * 제휴사 리스트
 */
public class BrandListFragment extends BasePagingFragment implements OnActionItemListener {

    /**
     * Tab types compared against the "tab_type" argument to choose the first filter and how tab
     * clicks are read.
     */
    public final static String TYPE_CATEGORY = "10";
    public final static String TYPE_MEMBERSHIP = "20";

    private BrandCategoryGridAdapter brandGridAdapter;
    private String categoryId;

    /**
     * Starts as "00". It becomes "11" on a membership tab's first view, takes the drop-down
     * choice, or takes a category's id for the first three membership tabs.
     */
    private String serviceType = "00";
    private String mTabType;

    public static Fragment newInstance(Bundle bundle) {
        BrandListFragment brandListFragment = new BrandListFragment();
        brandListFragment.setArguments(bundle);
        return brandListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
        // Read here because onFragmentFirstVisible and every request depend on it; the arguments
        // must be set, as newInstance does.
        mTabType = getArguments().getString("tab_type");
        ULog.debug("mTabType : " + mTabType);
        onCreateViewInit(rootView);
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Puts the existing adapter back on the list 300 ms after a configuration change so the
        // list lays out its rows again; before the first reply has built the adapter, this does
        // nothing.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (brandGridAdapter != null) {
                    mListView.setAdapter(brandGridAdapter);
                }
            }
        }, 300);
    }

    @Override
    public void onFragmentFirstVisible(View rootView) {
        // The starting filter is chosen once, on first visibility; later changes come only from
        // onItemClick.
        if (TYPE_CATEGORY.equals(mTabType)) {
            categoryId = getArguments().getString("key_category_id");
        } else if (TYPE_MEMBERSHIP.equals(mTabType) ) {
            serviceType = "11";
        }
        requestBrand(true, null);
    }

    /**
     * Paging calls pass false so loading more rows shows no dialog. cont_key is null for the first
     * page and the stored key for later pages. The empty-state view is hidden first so an old
     * message does not stay up while loading.
     */
    private void requestBrand(boolean requestProgress, String cont_key) {
        if (requestProgress) {
            showProgressDialog(true);
        }
        showNoItemUI(false);
        NetworkController.getInstance().requestVBQ05(this, mTabType, categoryId, serviceType, cont_key, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupGridList(List<VBQ05Data.SubList.Item> categoryList, List<SBrandItem> brandList) {
        brandGridAdapter = new BrandCategoryGridAdapter(getActivity(), mListView, this, categoryList, brandList, mTabType, categoryId);
        mListView.setAdapter(brandGridAdapter);
    }

    @Override
    public void onResponseSuccess(String tranId, Object reqData, Object respData) {
        super.onResponseSuccess(tranId, reqData, respData);
        if ("VBQ05".equals(tranId)) {
            NfcSgwData sgwData = (NfcSgwData) respData;
            VBQ05Data data = (VBQ05Data) sgwData.getData("VBQ05");
            String code = data.getCode();
            // "200" carries data, "400" is handled as no results, and any other code shows the
            // server's message.
            if ("200".equals(code)) {
                VBQ05Data.BrandList list = data.getList();
                VBQ08Data.Attribute attribute = list.getAttribute();
                List<SBrandItem> brandList = list.getContents();
                // The key and the "Y" flag are stored so the base class can call requestPaging for
                // the next page while more pages exist.
                setContKey(attribute.getContKey());
                setHasNextPaging("Y".equalsIgnoreCase(attribute.getContYn()));
                attribute.getCount();
                // The adapter is null only until the first "200" reply. Only that reply's category
                // sub-list is used to build the strip; later replies ignore it.
                if (brandGridAdapter == null) {
                    VBQ05Data.SubList subList = data.getSubList();
                    subList.getAttribute();
                    List<VBQ05Data.SubList.Item> categoryList = subList.getContents();
                    if (categoryList != null && !categoryList.isEmpty()) {
                        // With no category id yet, as on a membership tab, the first category
                        // becomes the selected one and is passed to the adapter and to later
                        // requests.
                        if (TextUtils.isEmpty(categoryId)) {
                            categoryId = categoryList.get(0).getSubCategoryId();
                        }
                    }
                    setupGridList(categoryList, brandList);
                    if (brandList == null || brandList.isEmpty()) {
                        showNoItemUI(true, R.string.empty_list_brand,R.drawable.img_noimg_market);
                    }
                } else {
                    // After resetPaging, a reply replaces the whole list; without it, the reply is
                    // a further page and is appended.
                    if (isReset()) {
                        if (brandList != null && !brandList.isEmpty()) {
                            brandGridAdapter.setList(brandList);
                        } else {
                            brandGridAdapter.setList(null);
                            showNoItemUI(true, R.string.empty_list_brand,R.drawable.img_noimg_market);
                        }
                    } else {
                        brandGridAdapter.addList(brandList);
                    }
                }
            } else if ("400".equals(code)) {
                // A "400" on a further page leaves the loaded rows as they are; only a reset
                // clears the grid.
                if (isReset()) {
                    if (brandGridAdapter != null) {
                        brandGridAdapter.setList(null);
                    }
                    showNoItemUI(true, R.string.empty_list_brand,R.drawable.img_noimg_market);
                }
            } else {
                showToast(data.getMessage());
            }
            // Runs for every VBQ05 code, so paging may request again and the dialog closes even
            // when the code was not "200".
            setWaitNext(false);
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String tranId, Object reqData, VolleyError errData) {
        super.onResponseError(tranId, reqData, errData);
        // The error path also clears the waiting flag and the dialog, so a later scroll can
        // request again.
        if ("VBQ05".equals(tranId)) {
            setWaitNext(false);
            dismissProgressDialog();
            String msg = NetworkUtil.getErrorMessage(getContext(), tranId, errData);
            showToast(msg);
        }
    }

    @Override
    public void onItemClick(int type, Object... item_params) {


        // Screen parameters shared by all three click types when logging analytics.
        HashMap hashMap = new HashMap<>();
        hashMap.put("screen_info", "제휴 브랜드");
        hashMap.put("content_group", "추천 제휴처");
        hashMap.put("content_group_level_1", "추천 제휴처");
        hashMap.put("content_group_level_2", "추천 제휴처|제휴사 추천 목록");
        hashMap.put("module_name", "추천 제휴처");

        switch (type) {
            case OnActionItemListener.ACTION_GO_DETAIL:
                // The detail screen opens through the host activity's launcher, so this fragment
                // must sit in a BrandListActivity.
                SBrandItem brandItem = (SBrandItem) item_params[0];
                Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
                intent.putExtra("key_id", brandItem.getBrandId());
                intent.putExtra("key_title", brandItem.getBrandName());
                intent.putExtra("KEY_thumb_url", brandItem.getBrandImgUrl());
                ((BrandListActivity)getActivity()).startActivityResult_CD_Refresh.launch(intent);

                UGoogleAnalytics.with(getContext())
                        .setAppAllClick(hashMap, brandItem.getBrandName(), "컨텐츠 : " + brandItem.getBrandName(), "");

                break;
            case OnActionItemListener.ACTION_TAB_BTN:
                VBQ05Data.SubList.Item categoryItem = (VBQ05Data.SubList.Item) item_params[0];
                // Tab clicks carry the item, its position and the segment position, in that order.
                int itemPosition = (int) item_params[1];
                int segmentPosition = (int) item_params[2];

                // On a membership tab, positions 0 to 2 are service filters: for position 1,
                // categoryId becomes "" and serviceType becomes that item's id. From position 3
                // on, items are categories, and serviceType goes back to "00" only when
                // segmentPosition is below 3; otherwise the current service type is kept.
                if (TYPE_MEMBERSHIP.equals(mTabType)) {
                    if (itemPosition < 3) {
                        categoryId = "";
                        serviceType = categoryItem.getSubCategoryId();
                    } else {
                        categoryId = categoryItem.getSubCategoryId();
                        if (segmentPosition < 3) {
                            serviceType = "00";
                        }

                    }
                } else {
                    categoryId = categoryItem.getSubCategoryId();
                }
                // Resetting before the request makes its reply count as a reset, so it replaces
                // the list.
                resetPaging();
                requestBrand(true, null);

                UGoogleAnalytics.with(getContext())
                        .setAppAllClick(hashMap, "", "컨텐츠 : " + categoryItem.getSubCategoryName(), "");
                break;
            case OnActionItemListener.ACTION_DROP_DOWN:
                String svcType = (String) item_params[0];
                serviceType = svcType;
                resetPaging();
                requestBrand(true, null);

                String categoryName = "";

                // Turns the service code into a label for analytics; a code outside the four cases
                // logs an empty label.
                switch (serviceType){
                    case "00" :
                        categoryName = "전체";
                        break;
                    case "01" :
                        categoryName = "U+멤버십";
                        break;
                    case "10" :
                        categoryName = "소액결제";
                        break;
                    case "11" :
                        categoryName = "소액결제 + U+멤버십";
                        break;
                }

                UGoogleAnalytics.with(getContext())
                        .setAppAllClick(hashMap, categoryName, "컨텐츠 : " + categoryName, "");
                break;
        }
    }

    @Override
    public void requestPaging(String next_data) {
        requestBrand(false, next_data);
    }
}
