/*
 * Shows the full, paged result list for one category of the combined search (partner coupons,
 * partner store coupons, brands, notices or FAQ), chosen by the search type in the launching
 * intent. onCreate reads the title, keyword, type and count from the intent, lays out a
 * three-column grid, fixes an item type for the adapter and starts the first request.
 * requestPaging re-enters searchKeyword with the next key. onResponseSuccess routes each reply by
 * API id to one of three setSearchData overloads, which store the continuation key and has-next
 * flag and either replace or append the adapter data depending on isReset. Taps open the detail
 * screen that matches the adapter's item type.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.SNoticeItem;
import com.fensatra.membership.smart.network.data.VGQ06Data;
import com.fensatra.membership.smart.network.data.VGQ09Data;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.center.FaqDetailActivity;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.coupon.CouponShopDetailActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.notice.NoticeDetailActivity;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 통합검색 > 더보기 화면
 * */
public class TotalSearchMoreActivity extends BasePagingActivity implements OnActionItemListener {
    private final int MAX_VISIBLE_CNT = -1;

    private String mKeyword;                    // 검색어
    private RecyclerView mListView;
    private TotalSearchMoreAdapter mListAdapter;

    /**
     * This value drives both the layout and item type chosen in onCreate and the API picked in
     * searchKeyword; a value outside 02 to 06 sends no request.
     */
    private String mSearchType;         // 02:제휴쿠폰, 03:제휴매장쿠폰, 04:브랜드, 05:공지사항, 06:FAQ
    private String mTitle;                      // 타이틀
    private Context mContext;
    /**
     * Analytics parameters that setDefaultCommonParam fills once and hands to UGoogleAnalytics.
     */
    private HashMap hashMap = new HashMap();

    // Activity Result 설정
    ActivityResultLauncher<Intent> startActivityResult_CD_Refresh = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Copies the launched screen's result code onto this activity, so it reaches
                // whichever screen opened this one when this one finishes; only the brand detail
                // launch goes through this launcher.
                setResult(result.getResultCode());
            }
        });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_search_more);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra("key_title");
        mKeyword = intent.getStringExtra("key_search_keyword");
        mSearchType = intent.getStringExtra("key_search_type");
        // Used only as the count shown in the action bar.
        String count = intent.getStringExtra("key_search_count");

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_MORE_NO_LINE_TYPE_2, mTitle, count);

        mListView = findViewById(R.id.rv_total_listview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mListView.setLayoutManager(gridLayoutManager);

        // Both stay 0 when the type matches no branch. The item type is handed to the adapter and
        // later selects the branch in setSearchData(VSQ01Data) and in onItemClick; for example
        // "02" gives 2304, which sends taps to the coupon detail screen.
        int sectionType = 0;
        int itemType = 0;
        FrameLayout.LayoutParams lp;
        if ("02".equals(mSearchType)) {       // 제휴쿠폰
            // Coupons use a wrap-content width centred in the frame, unlike the full-width store
            // coupon, notice and FAQ lists.
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            mListView.setLayoutParams(lp);

            sectionType = 1;
            itemType = 2304;

            mListView.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_20dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_0dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
        } else if ("03".equals(mSearchType)) {      // 제휴매장쿠폰
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mListView.setLayoutParams(lp);

            sectionType = 1;
            itemType = 1536;

            mListView.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_5dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_20dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_5dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
        } else if ("04".equals(mSearchType)) {      // 브랜드
            // Brands keep the list's layout params and padding from the layout file.
            sectionType = 2;
            itemType = 1280;
        } else if ("05".equals(mSearchType)) {      // 공지사항
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mListView.setLayoutParams(lp);

            sectionType = 1;
            itemType = 4096;
            mListView.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_5dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_20dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_5dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
        } else if ("06".equals(mSearchType)) {      // FAQ
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mListView.setLayoutParams(lp);

            sectionType = 1;
            itemType = 4352;
            mListView.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_5dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_20dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_5dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_20dp));
        }

        ArrayList<SearchSection> sectionList = new ArrayList<>();
        sectionList.add(new SearchSection(sectionType, itemType, MAX_VISIBLE_CNT, null));
        mListAdapter = new TotalSearchMoreAdapter(this, this, itemType, mKeyword);
        mListView.setAdapter(mListAdapter);

        // Hands the list to the base class's paging, whose requestPaging callback below re-runs
        // the search with the next key.
        setupPaging(mListView);
        setDefaultNoItemUI(R.string.search_result_empty, -1);

        // Starts with whatever continuation key the base class holds at this point; each
        // successful reply replaces it through setContKey.
        String initTab = getContKey();
        searchKeyword(initTab);

        // Set for the lifetime of this screen and cleared again in onDestroy.
        UPreference.getInstance().setKokMenuDepth("AD_MBS10");

        // Must be assigned before setDefaultCommonParam and the screen-view call, both of which
        // build analytics from mContext.
        mContext = this;
        String tockTitle = mTitle;

        // The title fills both the screen name and the content-group labels.
        setDefaultCommonParam(tockTitle, tockTitle, mSearchType);
        UGoogleAnalytics.with(mContext).setAppScreenView(mTitle);
    }

    @Override
    protected void onDestroy() {

        // Cleared before super.onDestroy, undoing the value set in onCreate.
        UPreference.getInstance().setKokMenuDepth("");
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row so the grid redraws for the new configuration, such as a rotation.
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Keyword and type stay the same for every page and only contkey changes. The progress dialog
     * shown here is dismissed by onResponseSuccess or onResponseError.
     */
    private void searchKeyword(String contkey) {
        showProgressDialog(true);
        String description = "";

        switch (mSearchType) {
            case "02":
            case "03":
            case "04":
                // A single API serves coupons, store coupons and brands; the type argument tells
                // it which list to search.
                NetworkController.getInstance().requestVSQ01(this, mKeyword, mSearchType, contkey);
                break;
            case "05":
                NetworkController.getInstance().requestVGQ06(this, contkey, "", mKeyword);
                break;
            case "06":
                // The FAQ request is always sent with "00" as its description argument.
                description = "00";
                NetworkController.getInstance().requestVGQ09(this, description, contkey, mKeyword);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestPaging(String nextKey) {
        searchKeyword(nextKey);
    }

    @Override
    public void onItemClick(int itemType, Object... args) {
        switch (itemType) {
            case 1280: {       // 브랜드
                SBrandItem item = (SBrandItem) args[0];

                Intent intent = new Intent(this, BrandDetailActivity.class);
                intent.putExtra("key_id", item.getBrandId());
                intent.putExtra("key_title", item.getBrandName());
                intent.putExtra("KEY_thumb_url", item.getBrandImgUrl());
                // Only the brand screen is started through the result launcher, so only its result
                // code is passed back to this screen's caller.
                startActivityResult_CD_Refresh.launch(intent);
                break;
            }
            case 2304: {       // 제휴쿠폰
                VSQ01Data.SearchCouponList.Item item = (VSQ01Data.SearchCouponList.Item) args[0];
                ULog.debug(item.getContentName());

                MyCouponData data = new MyCouponData(item.getContentId(), "");
                // Looks the coupon up in the local database by id. When a stored row exists, its
                // CouponKey is passed on and the owner is "10"; otherwise no key is passed and the
                // owner is "30".
                ArrayList<HashMap<String, String>> list = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readCoupon, data);

                Intent intent = new Intent(this, CouponDetailActivity.class);
                intent.putExtra("key_coupon_id", item.getContentId());
                if (list.size() > 0) {
                    intent.putExtra("key_coupon_key", list.get(0).get("CouponKey"));
                    intent.putExtra("key_owner", "10");
                } else {
                    intent.putExtra("key_owner", "30");
                }

                startActivity(intent);
                break;
            }
            case 1536: {       // 제휴매장쿠폰
                VSQ01Data.SearchStoreCouponList.Item item = (VSQ01Data.SearchStoreCouponList.Item) args[0];
                ULog.debug(item.getContentName());

                Intent intent = new Intent(this, CouponShopDetailActivity.class);
                intent.putExtra("key_coupon_id", item.getContentId());
                startActivity(intent);
                break;
            }

            case 4352: {       // FAQ
                VGQ09Data.Item item = (VGQ09Data.Item) args[0];

                Intent intent = new Intent(this, FaqDetailActivity.class);
                intent.putExtra("key_notice_id", item.getNoticeId());
                startActivity(intent);
                break;
            }

            case 4096: {       // 공지사항
                SNoticeItem item = (SNoticeItem) args[0];

                Intent intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("key_notice_id", item.getNoticeId());
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onResponseSuccess(String apiId, Object request, Object response) {
        super.onResponseSuccess(apiId, request, response);

        if ("VSQ01".equals(apiId)) {
            setWaitNext(false);
            dismissProgressDialog();

            // The response wraps its payload under the API id, which is read back here with the
            // same id.
            VSQ01Data data = (VSQ01Data) ((NfcSgwData) response).getData("VSQ01");

            if ("200".equals(data.getCode())) {
                setSearchData(data);
            } else if ("400".equals(data.getCode())) {
                showNoItemUI(true);
            } else {
                showNoItemUI(true);
                showToast(data.getMessage());
            }

        } else if ("VGQ06".equals(apiId)) {
            setWaitNext(false);
            dismissProgressDialog();

            VGQ06Data data = (VGQ06Data) ((NfcSgwData) response).getData("VGQ06");

            if ("200".equals(data.getCode())) {
                setSearchData(data);
            } else if ("400".equals(data.getCode())) {
                showNoItemUI(true);
            } else {
                showNoItemUI(true);
                showToast(data.getMessage());
            }
        } else if ("VGQ09".equals(apiId)) {
            setWaitNext(false);
            dismissProgressDialog();

            VGQ09Data data = (VGQ09Data) ((NfcSgwData) response).getData("VGQ09");

            if ("200".equals(data.getCode())) {
                setSearchData(data);
            } else if ("400".equals(data.getCode())) {
                showNoItemUI(true);
            } else {
                showNoItemUI(true);
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String apiId, Object request, VolleyError error) {
        super.onResponseError(apiId, request, error);
        setWaitNext(false);
        showNoItemUI(true);
        dismissProgressDialog();
        showToast(NetworkUtil.getErrorMessage(this, apiId, error));
    }

    @Override
    protected void showNoItemUI(boolean isShow) {
        // Showing the empty state also clears the adapter, so a failing later page removes rows
        // that earlier pages had loaded.
        if (isShow) {
            mListAdapter.clear();
        }
        super.showNoItemUI(isShow);
    }


    /**
     * One VSQ01 reply carries separate coupon, store coupon and brand lists, so the adapter's item
     * type picks which one to read. Each branch stores contKey, sets has-next only when contYn is
     * "Y" in any case ("y" also counts), then replaces the rows on a reset and appends them
     * otherwise. A null or empty contents list leaves the rows unchanged.
     */
    private void setSearchData(VSQ01Data data) {
        List<?> items;

        int itemType = mListAdapter.getItemType();
        switch (itemType) {
            case 1280: { // 브랜드
                VSQ01Data.SearchBrandList searchBrandList = data.getSearchBrandList();

                String contKey = searchBrandList.getAttribute().getContKey(); // 마지막 인덱스
                String contYn = searchBrandList.getAttribute().getContYn(); // 다음 패이지 존재 여부
                setContKey(contKey);
                if ("Y".equalsIgnoreCase(contYn)) {
                    setHasNextPaging(true);
                } else {
                    setHasNextPaging(false);
                }

                items = searchBrandList.getContents();
                if (items != null && items.size() > 0) {
                    if (isReset()) {
                        mListAdapter.setData(items);
                    } else {
                        mListAdapter.addData(items);
                    }
                }
                break;
            }
            case 2304: { // 제휴쿠폰
                VSQ01Data.SearchCouponList searchCouponList = data.getSearchCouponList();

                String contKey = searchCouponList.getAttribute().getContKey(); // 마지막 인덱스
                String contYn = searchCouponList.getAttribute().getContYn(); // 다음 패이지 존재 여부
                setContKey(contKey);
                if ("Y".equalsIgnoreCase(contYn)) {
                    setHasNextPaging(true);
                } else {
                    setHasNextPaging(false);
                }

                items = searchCouponList.getContents();
                if (items != null && items.size() > 0) {
                    if (isReset()) {
                        mListAdapter.setData(items);
                    } else {
                        mListAdapter.addData(items);
                    }
                }

                break;
            }
            case 1536: { // 제휴매장쿠폰
                VSQ01Data.SearchStoreCouponList searchStoreCouponList = data.getSearchStoreCouponList();

                String contKey = searchStoreCouponList.getAttribute().getContKey(); // 마지막 인덱스
                String contYn = searchStoreCouponList.getAttribute().getContYn(); // 다음 패이지 존재 여부
                setContKey(contKey);
                if ("Y".equalsIgnoreCase(contYn)) {
                    setHasNextPaging(true);
                } else {
                    setHasNextPaging(false);
                }

                items = searchStoreCouponList.getContents();
                if (items != null && items.size() > 0) {
                    if (isReset()) {
                        mListAdapter.setData(items);
                    } else {
                        mListAdapter.addData(items);
                    }
                }
                break;
            }
            default:
                // Reached only when the adapter's item type is not one of the three types this API
                // serves.
                throw new IllegalArgumentException("itemType is not valid");
        }
        // Redraws the whole list after any of the three branches above.
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Notice replies carry one list, so this follows the same paging contract without choosing a
     * branch: store the key, set has-next from contYn, then replace or append non-empty contents.
     */
    private void setSearchData(VGQ06Data data) {
        String contKey = data.getAttribute().getContKey();
        String contYn = data.getAttribute().getContYn();
        setContKey(contKey);

        if ("Y".equalsIgnoreCase(contYn)) {
            setHasNextPaging(true);
        } else {
            setHasNextPaging(false);
        }

        List<SNoticeItem> items = data.getContents();
        if (items != null && items.size() > 0) {
            if (isReset()) {
                mListAdapter.setData(items);
            } else {
                mListAdapter.addData(items);
            }
        }
    }

    /**
     * Applies the same paging contract as the notice overload to FAQ items.
     */
    private void setSearchData(VGQ09Data data) {
        String contKey = data.getAttribute().getContKey();  // 마지막 인덱스
        String contYn = data.getAttribute().getContYn();  // 다음 패이지 존재 여부
        setContKey(contKey);

        if ("Y".equalsIgnoreCase(contYn)) {
            setHasNextPaging(true);
        } else {
            setHasNextPaging(false);
        }

        List<VGQ09Data.Item> items = data.getContents();
        if (items != null && items.size() > 0) {
            if (isReset()) {
                mListAdapter.setData(items);
            } else {
                mListAdapter.addData(items);
            }
        }
    }

    // 앱스크린 : 검색결과 더보기
    private void setDefaultCommonParam(String item, String tabTitle, String filter){
        // Called once with no arguments before the map is filled, then again with the filled map.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", item);
        // Levels 3 to 5 repeat this full path; for example a title of "브랜드" gives "검색|검색결과|브랜드
        // 더보기".
        hashMap.put("content_group" , "검색|검색결과|" + tabTitle + " 더보기");
        hashMap.put("content_group_level_1" , "검색");
        hashMap.put("content_group_level_2" , "검색|검색결과");
        hashMap.put("content_group_level_3" , "검색|검색결과|" + tabTitle + " 더보기");
        hashMap.put("content_group_level_4" , "검색|검색결과|" + tabTitle + " 더보기");
        hashMap.put("content_group_level_5" , "검색|검색결과|" + tabTitle + " 더보기");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }
}
