/*
 * Shows brands one sub-category or keyword search at a time and lets the user toggle each brand's
 * favorite state. `requestBrand` sends the VBQ05 request through `NetworkController`, and
 * `onResponseSuccess` either builds a new adapter with the category tabs when `mAdapter` is null
 * or, driven by the paging state of `BasePagingActivity`, replaces or extends the current list. A
 * favorite toggle sends VBQ06 with the row position as its tag; the reply flips that item's owner
 * flag in place and marks the activity result OK. `searchKeyword` is the shared state that decides
 * whether back resets to the category list or closes the screen. Every screen view, click and
 * search result is also reported with the same analytics parameters.
 */
package com.fensatra.membership.smart.ui.brand;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ05Data;
import com.fensatra.membership.smart.network.data.VBQ08Data;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class BrandFavoriteSearchActivity extends BasePagingActivity implements OnActionItemListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private EditText etSearch;
    /**
     * Null means the next successful VBQ05 reply builds a fresh adapter with category tabs instead
     * of resetting or appending rows.
     */
    private BrandFavoriteSearchAdapter mAdapter;

    /**
     * Selected sub-category. Filled from the first tab of a reply only while empty, so a chosen
     * category survives a list reset; paging clears it while searching.
     */
    private String categoryId;
    /**
     * Non-empty means search mode, in which back and the action-bar back reset the list instead of
     * closing.
     */
    private String searchKeyword;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_favorite_search);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.add_favorite_brand);
        }

        etSearch = (EditText) findViewById(R.id.et_search);
        View btnSearchRemove = findViewById(R.id.btn_search_remove);
        btnSearchRemove.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        addTextChangeListener(etSearch, btnSearchRemove);
        setEditorActionListener(etSearch);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setupPaging(recyclerView);

        showProgressDialog(false);

        // First load has no category, continuation key or keyword; the reply's first sub-category
        // then becomes `categoryId`.
        requestBrand(null, null, null);

        registerRefreshReceiver();

        // The analytics calls below use `mContext`, so it must be set before
        // `setDefaultCommonParam` runs.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("즐겨찾는 매장");
    }

    private String moduleName = "";
    /**
     * Fills `hashMap`, which is passed with every click event, and the tracker's common parameters
     * with the same screen and content-group values; `moduleName` is the module reported with
     * clicks.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        moduleName = "즐겨찾는 매장";
        hashMap.put("screen_info", "즐겨찾는 매장");
        hashMap.put("content_group", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2", "설정|즐겨찾기 설정");
        hashMap.put("content_group_level_3", "설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        hashMap.put("content_group_level_4", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");
        hashMap.put("content_group_level_5", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", moduleName);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "설정|즐겨찾기 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");
    }

    @Override
    public void onNeedRefresh(List<Integer> needRefresh) {
        // Only the favorite-brand refresh type reloads this screen; other refresh types are
        // ignored.
        if (needRefresh.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN)) {
            resetBrandList();
        }
    }

    /**
     * Clearing `mAdapter` makes the next reply rebuild the list with tabs, and clearing the
     * keyword leaves search mode so the next back closes the screen. The request uses the current
     * `categoryId`.
     */
    private void resetBrandList() {
        mAdapter = null;
        searchKeyword = "";
        etSearch.setText("");
        etSearch.clearFocus();

        showProgressDialog(true);
        requestBrand(categoryId, null, null);
        showEmpty(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    private void requestBrand(String subCategoryId, String contKey, String keyword) {
        // The fixed values are sent unchanged on every brand request; a null `contKey` asks for
        // the first page.
        NetworkController.getInstance().requestVBQ05(this, "10", subCategoryId, "00", contKey, keyword);
    }

    private void setupList(List<VBQ05Data.SubList.Item> categoryList, List<SBrandItem> products) {
        mAdapter = new BrandFavoriteSearchAdapter(this, recyclerView, this, categoryList, products, categoryId);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Blank input, for example "   ", trims to length 0 and only shows a toast. The analytics
     * click is logged in both branches with the untrimmed text.
     */
    private void searchAction() {
        String keyword = etSearch.getText().toString();
        if (!TextUtils.isEmpty(keyword) && keyword.trim().length() > 0) {
            showProgressDialog(true);
            // Paging is reset before the first search page is requested.
            resetPaging();
            searchKeyword = keyword.trim();
            if (mAdapter != null) {
                mAdapter.setSearch(true, searchKeyword);
            }
            // The search is sent with a null category, so results are not limited to the selected
            // tab.
            requestBrand(null, null, searchKeyword);
            showEmpty(false);
        } else {
            showToast(R.string.input_keyword);
        }

        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + keyword, moduleName);
    }

    @Override
    public void onActionBarClick(int viewId) {
        switch (viewId) {
            case ActionBarView.ACTION_EVENT_LEFT:
                // In search mode the action-bar back returns to the category list; otherwise it
                // logs a close click and finishes.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    resetBrandList();
                } else {
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(searchKeyword)) {
            resetBrandList();
        } else {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
            super.onBackPressed();
        }
    }

    private void showEmpty(boolean show) {
        showNoItemUI(show, R.string.search_result_empty, R.drawable.img_noimg_search);
    }

    /*
     * UI
     */

    private void addTextChangeListener(EditText editText, final View btnRemove) {
        // The remove button is visible exactly when the field has text.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (btnRemove != null) {
                    btnRemove.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions return false for
                // default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchAction();
                        return true;
                }
                return false;
            }
        });
    }

    private HashMap hashMap = new HashMap();

    @Override
    public void onResponseSuccess(String serviceId, Object tag, Object response) {
        super.onResponseSuccess(serviceId, tag, response);
        if ("VBQ05".equals(serviceId)) {
            // 브랜드 리스트
            NfcSgwData nfcData = (NfcSgwData) response;
            VBQ05Data vbq05 = (VBQ05Data) nfcData.getData("VBQ05");
            // Code "200" carries the list, its continuation attribute and the sub-category tabs.
            if ("200".equals(vbq05.getCode())) {
                // 서버 정상 응답
                VBQ05Data.BrandList brandList = vbq05.getList();
                VBQ08Data.Attribute a = brandList.getAttribute();
                List<SBrandItem> brands = brandList.getContents();

                UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "즐겨찾는 매장");
                UGoogleAnalytics.with(mContext).setCommonParams("content_group", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");
                UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","설정");
                UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "설정|즐겨찾기 설정");
                UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "설정|즐겨찾기 설정|즐겨찾는 매장 설정");
                UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");
                UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "설정|즐겨찾기 설정|즐겨찾는 매장 설정|추가하기");

                UGoogleAnalytics.with(mContext).setViewSearchResults(searchKeyword, searchKeyword, "일반검색", "" + (brands == null ? 0 : brands.size()));

                // The continuation key and a "Y" flag (any case) decide whether `requestPaging`
                // may fetch another page.
                setContKey(a.getContKey());
                setHasNextPaging("Y".equalsIgnoreCase(a.getContYn()));

                // On first load or after `resetBrandList`, the whole adapter is rebuilt. Otherwise
                // a reset page replaces the rows and a later page is appended.
                if (mAdapter == null) {
                    VBQ05Data.SubList sub = vbq05.getSubList();
                    sub.getAttribute();
                    List<VBQ05Data.SubList.Item> subCategoryList = sub.getContents();
                    if (subCategoryList != null && !subCategoryList.isEmpty() && TextUtils.isEmpty(categoryId)) {
                        categoryId = subCategoryList.get(0).getSubCategoryId();
                    }
                    setupList(subCategoryList, brands);
                } else {
                    if (isReset()) {
                        // An empty result shows the empty screen only in search mode; an empty
                        // category just shows no rows.
                        if ((brands == null || brands.isEmpty()) && mAdapter.isSearch()) {
                            showEmpty(true);
                        }
                        mAdapter.setList(brands);
                    } else {
                        mAdapter.addList(brands);
                    }
                }
            } else if ("400".equals(vbq05.getCode())) {
                // For "400", the list is cleared only on a reset page, with the empty screen in
                // search mode; a failed later page changes nothing.
                if (isReset() && mAdapter != null) {
                    mAdapter.setList(null);
                    if (mAdapter.isSearch()) {
                        showEmpty(true);
                    }
                }
            } else {
                // Any other code shows the server's message.
                showToast(vbq05.getMessage());
            }

            // Runs for every VBQ05 outcome, so paging can continue and the progress dialog closes.
            setWaitNext(false);
            dismissProgressDialog();
        } else if ("VBQ06".equals(serviceId)) {
            // 즐겨찾기 등록/해지
            NfcSgwData nfcData = (NfcSgwData) response;
            ResultData result = nfcData.getData("VBQ06");
            if ("200".equals(result.getCode())) {
                // 서버 정상 응답
                if (mAdapter != null) {
                    // The tag is the position sent with VBQ06, and the item is flipped locally
                    // instead of reloading the list.
                    int pos = (Integer) tag;
                    SBrandItem product = mAdapter.getItem(pos);
                    if ("Y".equals(product.getOwner())) {
                        product.setOwner("N");
                        showToast(String.format(getString(R.string.remove_favorite_msg_name), product.getBrandName()));
                    } else {
                        product.setOwner("Y");
                        showToast(String.format(getString(R.string.add_favorite_msg_name), product.getBrandName()));
                    }
                    mAdapter.notifyItemChanged(pos);

                    // Tells the calling screen that favorites changed.
                    setResult(Activity.RESULT_OK);
                }
            } else {
                // 응답오류 처리
                if (mAdapter != null) {
                    // On failure the row is redrawn from its unchanged owner value.
                    mAdapter.notifyItemChanged((Integer) tag);
                }
                showToast(result.getMessage());
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String serviceId, Object tag, VolleyError error) {
        super.onResponseError(serviceId, tag, error);
        if ("VBQ05".equals(serviceId)) {
            // 브랜드 리스트
            if (isReset()) {
                showToast(NetworkUtil.getErrorMessage(this, serviceId, error));
                if (mAdapter != null && mAdapter.isSearch()) {
                    showEmpty(true);
                }
            }

            setWaitNext(false);
            dismissProgressDialog();
        } else if ("VBQ06".equals(serviceId)) {
            // 즐겨찾기 등록/해지
            if (mAdapter != null) {
                mAdapter.notifyItemChanged((Integer) tag);
            }
            showToast(NetworkUtil.getErrorMessage(this, serviceId, error));
            dismissProgressDialog();
        }
    }

    @Override
    public void onItemClick(int type, Object... values) {

        switch (type) {
            case OnActionItemListener.ACTION_FAVORITE:
                // 즐겨찾기 등록/해제
                SBrandItem product = (SBrandItem) values[0];

                int pos = (Integer) values[1];

                showProgressDialog(true);

                // Sends "20" when the brand is currently owned ("Y") and "10" otherwise, with the
                // position boxed as the tag read back in the response.
                NetworkController.getInstance().requestVBQ06(this, product.getBrandId(), "Y".equals(product.getOwner()) ? "20" : "10", Integer.valueOf(pos));


                String cuaction = product.getBrandName();

                // The label reflects the state before the toggle, since the owner flag changes
                // only when the reply arrives.
                if("Y".equals(product.getOwner())){
                    cuaction =  cuaction + " 해제";
                }else{
                    cuaction =  cuaction + " 등록";
                }

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + cuaction, moduleName);

                break;
            case OnActionItemListener.ACTION_TAB_BTN:
                // 카테고리 선택
                VBQ05Data.SubList.Item category = (VBQ05Data.SubList.Item) values[0];
                // Choosing a tab keeps the adapter, so the tabs stay, while the reset paging state
                // makes the reply replace the rows with that category's first page.
                categoryId = category.getSubCategoryId();
                resetPaging();
                showProgressDialog(true);
                requestBrand(categoryId, null, null);

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + category.getSubCategoryName(), moduleName);
                break;
        }
    }

    @Override
    public void requestPaging(String contKey) {
        // In search mode the category is cleared so later pages match the first search request,
        // which had no category. After a search, `resetBrandList` therefore also requests with no
        // category.
        if (!TextUtils.isEmpty(searchKeyword)) {
            categoryId = null;
        }
        requestBrand(categoryId, contKey, searchKeyword);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the field does not leave search mode; `searchKeyword` keeps its value until
        // back resets the list.
        if (id == R.id.btn_search_remove) {
            etSearch.setText("");
            DisplayUtil.showKeyboard(this, etSearch);
        } else if (id == R.id.iv_search) {
            searchAction();
        }
    }
}
