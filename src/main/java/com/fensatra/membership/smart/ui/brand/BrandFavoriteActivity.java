/*
 * Loads the user's favorite brands into a drag-reorderable list, lets the user delete entries,
 * reorder them and save the new order, and tells other screens to refresh afterwards.
 * requestFavorite sends a VBQ13 query, and onResponseSuccess fills BrandFavoriteAdapter from the
 * reply. A delete tap opens a confirm dialog that sends VBQ06 with the row position as extra data.
 * The Save action sends VBA01 with the adapter's ids in their current order. Each request shows a
 * progress dialog that the matching success or error branch dismisses, and Save stays disabled
 * until a drag reports a moved row.
 */
package com.fensatra.membership.smart.ui.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VBQ13Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's listener for detail, delete and drag events, and as the click listener for
 * the add button.
 */
public class BrandFavoriteActivity extends BaseActivity implements OnActionItemListener, View.OnClickListener {
    private BrandFavoriteAdapter favoriteAdapter;
    private TextView favoriteCnt;

    /**
     * Analytics labels filled by setDefaultCommonParam and passed with every click event this
     * screen logs.
     */
    private HashMap hashMap = new HashMap();
    private Context mContext;
    private String moduleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_favorite);

        // Save starts disabled because nothing has been reordered yet.
        if(mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_BUTTON, R.string.favorite_brand);
            mActionbar.setRightBtnText(R.string.save);
            mActionbar.setEnableRightTxtBtn(false);
        }

        // The adapter must exist before requestFavorite runs, since the VBQ13 reply fills the list
        // only when favoriteAdapter is non-null.
        setupListRecyclerView();

        favoriteCnt = (TextView) findViewById(R.id.tv_favorite_cnt);
        findViewById(R.id.btn_add_favorite).setOnClickListener(this);

        requestFavorite();
        // Refresh broadcasts arrive through onNeedRefresh; onDestroy unregisters the receiver.
        registerRefreshReceiver();

        //GA
        mContext = this;
        // mContext must be assigned first because setDefaultCommonParam and every analytics call
        // here read it.
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("즐겨찾는 매장");
    }

    /**
     * Stores the screen's analytics labels twice: in hashMap for later click events, and as common
     * parameters on the analytics helper. The adapter's own setter ran earlier in onCreate, when
     * setupListRecyclerView built it.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        moduleName = "즐겨찾는 매장";
        hashMap.put("screen_info", moduleName);
        hashMap.put("content_group","설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        hashMap.put("content_group_level_1","설정");
        hashMap.put("content_group_level_2","설정|즐겨찾기 설정");
        hashMap.put("content_group_level_3","설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        hashMap.put("content_group_level_4","설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        hashMap.put("content_group_level_5","설정|즐겨찾기 설정|즐겨찾는 매장 설정");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", moduleName);
        UGoogleAnalytics.with(mContext).setCommonParams("content_group","설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","설정|즐겨찾기 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","설정|즐겨찾기 설정|즐겨찾는 매장 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","설정|즐겨찾기 설정|즐겨찾는 매장 설정");
    }

    @Override
    public void onNeedRefresh(List<Integer> typeList) {
        // Only the lockscreen favorite-brand type triggers a reload; other refresh types in the
        // list are ignored.
        if(typeList.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN)) {
            requestFavorite(); // 즐겨찾는 브랜드 변경 발생.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    @Override
    public void onActionBarClick(int btn_id) {
        switch(btn_id){
            case ActionBarView.ACTION_EVENT_LEFT:
                // The left action logs the same close event that onBackPressed logs for the system
                // back key, then finishes.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 닫기","");
                finish();
                break; // 뒤로

            case ActionBarView.ACTION_EVENT_RIGHT: { // 저장
                // Sends the brand ids in current list order; the VBA01 reply is handled in
                // onResponseSuccess. An empty list is still sent, as a zero-length array.
                if (favoriteAdapter != null) {
                    showProgressDialog(true);
                    NetworkController.getInstance().requestVBA01(this, favoriteAdapter.getBrandIds());
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // GA
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 닫기","");
        super.onBackPressed();
    }

    /**
     * Disables Save and hides the empty view before querying, so a pending reorder and a stale
     * empty state are cleared until the VBQ13 reply arrives.
     */
    private void requestFavorite() {
        showProgressDialog(true);
        mActionbar.setEnableRightTxtBtn(false);
        showEmpty(false);
        NetworkController.getInstance().requestVBQ13(this, "", "100");
    }

    /**
     * The adapter configures the list's layout manager, drag view and drag listener itself, then
     * is attached here. Passing this as the listener routes row events to onItemClick.
     */
    private void setupListRecyclerView() {
        DragListView listView = (DragListView) findViewById(R.id.drag_list_view);
        favoriteAdapter = new BrandFavoriteAdapter(this, listView, this);
        listView.setAdapter(favoriteAdapter, true);
    }

    private void showEmpty(boolean show) {
        findViewById(R.id.ll_empty).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the count string's format argument with cnt; for example, three favorites put 3 into
     * the text.
     */
    private void setFavoriteCnt(int cnt) {
        favoriteCnt.setText(String.format(getString(R.string.favorite_total_cnt), cnt));
    }

    @Override
    public void onResponseSuccess(String apiName, Object extraData, Object response) {
        // A reply that arrives after finish is dropped, so no view or dialog of a closing screen
        // is touched.
        if(isFinishing()) {
            return;
        }
        if("VBQ13".equals(apiName)) {
            VBQ13Data hiBrand = (VBQ13Data) ((NfcSgwData) response).getData("VBQ13");
            if ("200".equals(hiBrand.getCode())) {
                // Each brand is paired with its index as a long id, so three brands get ids 0, 1
                // and 2. The adapter returns these as stable ids, so they must be unique within
                // one load.
                final List<SBrandItem> favoriteList = hiBrand.getContents();

                if (favoriteAdapter != null) {
                    List<Pair<Long, SBrandItem>> itemList = new ArrayList<Pair<Long, SBrandItem>>();
                    for (int i = 0; i < favoriteList.size(); i++) {
                        itemList.add(new Pair<Long, SBrandItem>((long) i, favoriteList.get(i)));
                    }
                    favoriteAdapter.setItemList(itemList);
                    setFavoriteCnt(favoriteAdapter.getItemCount());
                }
            } else if("400".equals(hiBrand.getCode())){
                showEmpty(true);
                setFavoriteCnt(0);
            } else {
                showToast(hiBrand.getMessage());
            }
            dismissProgressDialog();
        }else if("VBQ06".equals(apiName)) {

            // This is the delete reply. extraData is the position that showDeletePopup passed to
            // requestVBQ06, boxed as an Integer.
            ResultData resultData = ((NfcSgwData) response).getData("VBQ06");
            if("200".equals(resultData.getCode())) {

                if(favoriteAdapter != null) {
                    favoriteAdapter.removeItem((Integer)extraData);
                    // An emptied list disables Save and shows the empty view, since there is no
                    // order left to save.
                    if(favoriteAdapter.getItemCount() == 0){
                        mActionbar.setEnableRightTxtBtn(false);
                        showEmpty(true);
                    }
                }
                setFavoriteCnt(favoriteAdapter.getItemCount());
                showToast(R.string.edit_favorite_brand);
                // Other screens are told to refresh, and this screen's result is set to RESULT_OK.
                sendFavoriteBroadcast();
            } else {
                showToast(resultData.getMessage());
            }
            dismissProgressDialog();
        }else if("VBA01".equals(apiName)) {
            ResultData resultData = ((NfcSgwData) response).getData("VBA01");
            if("200".equals(resultData.getCode())) {
                // After a successful save the server order matches the list, so Save stays
                // disabled until the next drag.
                mActionbar.setEnableRightTxtBtn(false);
                showToast(R.string.edit_favorite_brand);
                sendFavoriteBroadcast();
            } else {
                showToast(resultData.getMessage());
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String apiName, Object extraData, VolleyError error) {
        if(isFinishing()) {
            return;
        }
        // Only the three requests this screen sends are handled. A failed load also shows the
        // empty view because the list was never filled.
        if("VBQ13".equals(apiName) || "VBQ06".equals(apiName) || "VBA01".equals(apiName)) {
            if("VBQ13".equals(apiName)){
                showEmpty(true);
            }
            showToast(NetworkUtil.getErrorMessage(this, apiName, error));
            dismissProgressDialog();
        }
    }

    @Override
    public void onItemClick(int moveTo, Object... args) {
        switch (moveTo) {
            case OnActionItemListener.ACTION_GO_DETAIL: {
                SBrandItem brandItem = (SBrandItem) args[0];

                // Opens brand detail with its id, name and image URL. A RESULT_OK return triggers
                // a reload in the launcher callback.
                Intent intent = new Intent(this, BrandDetailActivity.class);
                intent.putExtra("key_id", brandItem.getBrandId());
                intent.putExtra("key_title", brandItem.getBrandName());
                intent.putExtra("KEY_thumb_url", brandItem.getBrandImgUrl());
                startActivityResult_CD_Refresh.launch(intent);
                break;
            }
            case OnActionItemListener.ACTION_DELETE: {
                SBrandItem brandItem = (SBrandItem) args[0];
                // Event 7 is a delete tap; args[1] is the row's current position.
                int position = (int) args[1];

                // The position travels with the request as extra data, so the VBQ06 reply knows
                // which row to remove.
                showDeletePopup(brandItem.getBrandId(), position);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : " + brandItem.getBrandName() + " 즐겨찾기 삭제","");
                break;
            }
            // Any completed move enables Save. The adapter sends this event only when the drop
            // position differs from the start position.
            case OnActionItemListener.ACTION_DRAG_ITEM: {
                if (!mActionbar.isEnableRightTxtBtn()) // 변화가 올 때 마다 필요 없는 loop가 돌아 no 체크
                    mActionbar.setEnableRightTxtBtn(true);
                break;
            }
        }
    }

    /**
     * Only the right (confirm) button sends the delete request and shows progress; any other
     * button sends nothing.
     */
    private void showDeletePopup(String brandId, int deletePos) {
        DialogFactory.newTwoButtonDialog(BrandFavoriteActivity.this,
                null,
                getString(R.string.brand_delete_descr),
                R.string.cancel,
                R.string.confirm,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int dialogId, int btnType, Object payload) {
                        if(btnType == DialogConstant.BUTTON_RIGHT) {
                            showProgressDialog(true);
                            NetworkController.getInstance().requestVBQ06(BrandFavoriteActivity.this, brandId, "20", deletePos);
                        }
                    }
                }
        ).show();
    }

    @Override
    public void onClick(View v) {
        // Opens the search screen through the same launcher, so a RESULT_OK return from it reloads
        // this list.
        if(v.getId() == R.id.btn_add_favorite) {
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "","컨텐츠 : 즐겨찾기 추가","");
            startActivityResult_CD_Refresh.launch(new Intent(this, BrandFavoriteSearchActivity.class));
        }
    }

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires. On RESULT_OK it reloads and broadcasts, unless
     * isNeedRefresh reports the lockscreen favorite type; in that case it returns without doing
     * either.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_Refresh = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        if(isNeedRefresh(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN)) return;

                        requestFavorite();
                        sendFavoriteBroadcast();
                    }
                }
            });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the same reload rule as the launcher callback, here to results delivered for
        // REQUEST_CD_REFRESH.
        if (requestCode == REQUEST_CD_REFRESH && resultCode == RESULT_OK && !isNeedRefresh(VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_LOCKSCREEN)) {
            requestFavorite();
            sendFavoriteBroadcast();
        }
    }

    /**
     * Broadcasts the home favorite refresh type locally and sets this screen's result to
     * RESULT_OK, so a caller that started it for a result also sees the change.
     */
    private void sendFavoriteBroadcast() {
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_FAVORITE_BRAND_HOME);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        setResult(RESULT_OK);
    }
}
