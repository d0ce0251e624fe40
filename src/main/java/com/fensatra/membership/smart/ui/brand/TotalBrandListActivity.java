/*
 * Shows a paged list of usable brands in one of three modes, chosen by the "key_more_brand_type"
 * extra, and sends the matching network request for each page. U+ and payment modes call VBQ10
 * with a fixed code, while partner mode calls VBQ05 with the card id and a category code chosen
 * from a dropdown. PagingManager holds the continuation key and asks for further pages through
 * requestPaging. Each response sets the next key and whether more pages exist, then appends to or
 * replaces the CommonBrandAdapter items, or shows the empty view. Choosing a different category
 * resets paging and reloads from the first page.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VBQ05Data;
import com.fensatra.membership.smart.network.data.VBQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.common.PagingManager;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.custom.ButtonDropDown;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TotalBrandListActivity extends BaseActivity implements View.OnClickListener, PagingManager.IPagingManager {

    public static final int MORE_BRAND_TYPE_UPLUS = 1;
    public static final int MORE_BRAND_TYPE_PARTNER = 2;
    public static final int MORE_BRAND_TYPE_PAYMENT = 3;
    private PagingManager mPagingManager;
    private RecyclerView brandRecyclerView;
    private CommonBrandAdapter brandAdapter;
    /**
     * Read once from the intent and defaults to -1 when missing. A value outside 1-3 matches no
     * case in requestBrand, so no brand request is sent.
     */
    private int mMoreType;
    /**
     * Used only by the VBQ05 request in partner mode.
     */
    private String mCardId;
    private ButtonDropDown mDropCategory;
    private int mCategoryIndex = 0; //0:전체,1:유플러스멤버십 결제,2:소액결제,3:유플러스 멤버십
    /**
     * These views are looked up only in partner mode. In other modes they stay null, and the
     * dropdown, the only code that touches them, has no click listener there.
     */
    private View mPanelPartner;
    private View icCard;
    private View icWon;
    private View vSpace;
    // Analytics variable
    private HashMap hashMap = new HashMap();
    private Context mContext;
    private String screenInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_brand_list);

        Intent intent = getIntent();
        mMoreType = intent.getIntExtra("key_more_brand_type", -1);
        mCardId = intent.getStringExtra("key_membership_id");
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.usable_brand);

        mPanelPartner = findViewById(R.id.panel_partner_category);
        brandRecyclerView = (RecyclerView) findViewById(R.id.rv_use_brand_list);
        brandAdapter = new CommonBrandAdapter(TotalBrandListActivity.this, null, 4);
        brandAdapter.enableDefaultListener();
        brandRecyclerView.setAdapter(brandAdapter);

        // Only the U+ mode writes the KokMenuDepth value that onDestroy later clears. Only partner
        // mode shows the category panel and wires the dropdown.
        switch (mMoreType) {
            case MORE_BRAND_TYPE_UPLUS:
                UPreference.getInstance().setKokMenuDepth("AD_MBS9");
                screenInfo = "U+멤버십 : 이용 가능한 매장";
                mPanelPartner.setVisibility(View.GONE);
                screenInfo = "휴대폰 소액결제 : 이용 가능한 매장";
                break;
            case MORE_BRAND_TYPE_PARTNER:
                mPanelPartner.setVisibility(View.VISIBLE);
                mDropCategory = (ButtonDropDown) findViewById(R.id.btn_dropdown);
                icCard = findViewById(R.id.ll_ic_card);
                icWon = findViewById(R.id.ll_ic_won);
                vSpace = findViewById(R.id.v_space);

                mDropCategory.setOnClickListener(this);
                screenInfo = "이용 가능한 매장";
                break;
            case MORE_BRAND_TYPE_PAYMENT:
                mPanelPartner.setVisibility(View.GONE);
                screenInfo = "휴대폰 소액결제 : 이용 가능한 매장";
                break;
        }

        // PagingManager is built over the content root and the list. This activity registers as
        // its callback, so later pages arrive through requestPaging.
        mPagingManager = new PagingManager(findViewById(android.R.id.content), brandRecyclerView);
        mPagingManager.setOnPagingListener(this);
        mPagingManager.setDefaultNoItemUI(R.string.empty_list, -1);
        showProgressDialog(false);
        // The first request uses the PagingManager's current continuation key. The progress dialog
        // shown just above is dismissed in either response callback.
        requestBrand(mPagingManager.getContKey());

        // mContext must be assigned before setDefaultCommonParam, which uses it for every
        // analytics call. The screen view logged next sends the screenInfo value that
        // setDefaultCommonParam has just written.
        mContext = this;
        setDefaultCommonParam(mMoreType);
        UGoogleAnalytics.with(mContext).setAppScreenView(screenInfo);
    }

    /**
     * The parameter shadows the field of the same name. It rewrites screenInfo for the mode and
     * puts it, with fixed content-group labels, into the shared analytics map. A mode outside 1-3
     * leaves screenInfo as onCreate left it.
     */
    private void setDefaultCommonParam(int mMoreType) {
        UGoogleAnalytics.with(mContext).setCommonParams();
        switch(mMoreType) {
            case MORE_BRAND_TYPE_UPLUS:
                screenInfo = "U+멤버십 : 이용 가능한 매장";
                break;

            case MORE_BRAND_TYPE_PARTNER:
                screenInfo = "이용 가능한 매장";
                break;
            case MORE_BRAND_TYPE_PAYMENT:
                screenInfo = "휴대폰 소액결제 : 이용 가능한 매장";
                break;
        }
        hashMap.put("screen_info", screenInfo);
        hashMap.put("content_group", "이용 가능 매장");
        hashMap.put("content_group_level_1", "이용 가능 매장");
        hashMap.put("content_group_level_2", "이용 가능 매장");
        hashMap.put("content_group_level_3", "이용 가능 매장");
        hashMap.put("content_group_level_4", "이용 가능 매장");
        hashMap.put("content_group_level_5", "이용 가능 매장");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row so the list is redrawn under the new configuration.
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Only sends the request; results arrive in onResponseSuccess or onResponseError under the API
     * tag. U+ and payment modes differ only in the first code, "01" versus "10".
     */
    private void requestBrand(String contKey) {
        switch (mMoreType) {
            case MORE_BRAND_TYPE_UPLUS:
                NetworkController.getInstance().requestVBQ10(this, "01", contKey);
                break;

            case MORE_BRAND_TYPE_PARTNER:
                // The category index becomes the request code: 0 gives "00", 1 gives "11", 2 gives
                // "10" and 3 gives "01". For example, choosing small payment (index 2) sends "10".
                String obitYn = "00";
                switch (mCategoryIndex) {
                    case 1: //유플러스멤버십 결제
                        obitYn = "11";
                        break;
                    case 2: //소액결제
                        obitYn = "10";
                        break;
                    case 3: //유플러스 멤버십
                        obitYn = "01";
                        break;
                }
                NetworkController.getInstance().requestVBQ05(this, "20", mCardId, obitYn, contKey, "");

                break;
            case MORE_BRAND_TYPE_PAYMENT:
                NetworkController.getInstance().requestVBQ10(this, "10", contKey);
                break;
        }
    }

    @Override
    public void requestPaging(String mContKey) {
        // PagingManager calls this with its stored key when another page is wanted.
        requestBrand(mContKey);
    }

    private void refreshCategory() {
        // The reset must come first so that getContKey returns the starting key and isReset is
        // still true when the VBQ05 response arrives, which makes it replace the list instead of
        // appending.
        mPagingManager.resetPaging();
        showProgressDialog(false);
        requestBrand(mPagingManager.getContKey());
    }

    private void showNoItemUI(boolean isShow) {
        if (isShow) {
            // Showing the empty state also clears the adapter items. Hiding it leaves the current
            // items in place.
            brandAdapter.clearItems();
        }
        mPagingManager.showNoItemUI(isShow);
    }

    @Override
    public void onResponseSuccess(String tag, Object extra, Object response) {
        if ("VBQ10".equals(tag)) {
            VBQ10Data vbq10Data = (VBQ10Data) ((NfcSgwData) response).getData("VBQ10");
            // The wait flag is cleared before the code is checked, so paging can request again
            // even after an error code.
            mPagingManager.setWaitNext(false);
            if ("200".equals(vbq10Data.getCode())) {
                mPagingManager.setContKey(vbq10Data.getAttribute().getContKey());
                // contYn is compared ignoring case, so "y" also counts as more pages.
                mPagingManager.setHasNextPaging("Y".equalsIgnoreCase(vbq10Data.getAttribute().getContYn()));

                // An empty page shows the empty view and clears the adapter. A non-empty page is
                // always appended, because this branch does not check isReset.
                if (vbq10Data.getContents().size() == 0) {
                    showNoItemUI(true);
                }
                else {
                    showNoItemUI(false);
                    brandAdapter.addList(vbq10Data.getContents());
                }
            }
            else if ("400".equals(vbq10Data.getCode())) {
                // A "400" code shows the empty view without a toast. Any other non-200 code first
                // shows the server message as a toast.
                showNoItemUI(true);
            }
            else {
                showToast(vbq10Data.getMessage());
                showNoItemUI(true);
            }
        }

        else if (tag.equals("VBQ05")) {
            VBQ05Data vbq05Data = (VBQ05Data) ((NfcSgwData) response).getData("VBQ05");
            mPagingManager.setWaitNext(false);
            if ("200".equals(vbq05Data.getCode())) {
                VBQ05Data.BrandList brandList = vbq05Data.getList();
                mPagingManager.setContKey(brandList.getAttribute().getContKey());
                mPagingManager.setHasNextPaging("Y".equalsIgnoreCase(brandList.getAttribute().getContYn()));

                // Unlike the VBQ10 branch, null contents are treated the same as an empty list.
                if (brandList.getContents() == null || brandList.getContents().size() == 0) {
                    showNoItemUI(true);
                }
                else {
                    showNoItemUI(false);
                    // After refreshCategory, paging is in the reset state, so the first page of
                    // the new category replaces the old items and later pages append.
                    if (mPagingManager.isReset()) {
                        brandAdapter.resetItemList(brandList.getContents());
                    } else {
                        brandAdapter.addList(brandList.getContents());
                    }
                }
            }
            else if ("400".equals(vbq05Data.getCode())) {
                showNoItemUI(true);
            }
            else {
                showToast(vbq05Data.getMessage());
                showNoItemUI(true);
            }
        }
        // Runs after either tag is handled, and for any other tag as well.
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String tag, Object request, VolleyError error) {
        // Any network failure clears the list, shows the empty view and toasts a message built by
        // NetworkUtil.
        dismissProgressDialog();
        showNoItemUI(true);
        showToast(NetworkUtil.getErrorMessage(TotalBrandListActivity.this, tag, error));
    }

    @Override
    public void onClick(View view) {
        // Only the dropdown is handled, and it is registered only in partner mode.
        switch (view.getId()) {
            case R.id.btn_dropdown:
                showDropDialog();
                break;
        }
    }

    private void showDropDialog() {
        String[] itemTexts = getResources().getStringArray(R.array.array_brand_service_type);
        List<ListRadioDialog.Item> items = new ArrayList<>();
        for (String text : itemTexts) {
            // One radio item per string in array_brand_service_type. The array order must match
            // the indices 0-3 that mCategoryIndex and requestBrand use.
            items.add(new ListRadioDialog.Item(text, true));
        }
        // The current category is preselected in the dialog.
        DialogFactory.newRadioListTwoButtonDialog(TotalBrandListActivity.this, getString(R.string.show_brand), items, mCategoryIndex, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogId, int buttonType, Object item) {
                switch (buttonType) {
                    case DialogConstant.BUTTON_RIGHT:
                        // The dialog delivers the chosen index as a boxed value, which is cast to
                        // int. Picking the current category returns early, with no reload.
                        int selectedIndex = (int) item;
                        //전체,유플러스멤버십결제,소액결제,유플러스 멤버십
                        if (mCategoryIndex == selectedIndex)
                            return;
                        // Updates the label and payment icons to match the choice. For example, 2
                        // hides the card icon and spacer, and 3 hides the won icon.
                        switch (selectedIndex) {
                            case 0:
                                mDropCategory.setText(R.string.total);
                                icCard.setVisibility(View.VISIBLE);
                                vSpace.setVisibility(View.VISIBLE);
                                icWon.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                mDropCategory.setText(R.string.payment_uplus_membership);
                                icCard.setVisibility(View.VISIBLE);
                                vSpace.setVisibility(View.VISIBLE);
                                icWon.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                mDropCategory.setText(R.string.small_pay);
                                icCard.setVisibility(View.GONE);
                                vSpace.setVisibility(View.GONE);
                                icWon.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                mDropCategory.setText(R.string.uplus_membership);
                                icCard.setVisibility(View.VISIBLE);
                                icWon.setVisibility(View.GONE);
                                break;
                        }
                        // The index is stored before refreshCategory because requestBrand reads it
                        // to build the category code.
                        mCategoryIndex = selectedIndex;
                        refreshCategory();
                        break;
                }
            }
        }).show();
    }
    @Override
    protected void onDestroy() {
        // Brand 메뉴를 벗어나므로 KokMenuDepth를 ""로 세팅해 준다
        UPreference.getInstance().setKokMenuDepth("");
        super.onDestroy();
    }
}
