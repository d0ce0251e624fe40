/*
 * Shows the user's favorite memberships in a list that can be reordered by dragging. The user can
 * delete entries, save the new order, add favorites, or open an entry's detail screen. onCreate
 * wires up the adapter and requests the list with requestVMQ35. Replies arrive in
 * onResponseSuccess and onResponseError, keyed by request sequence string, and update the list,
 * the count label, the empty view and the enabled state of the save button. The adapter reports
 * row taps, delete taps and reorders to onItemClick: deletes go through a confirm dialog to
 * requestVMA17, and save sends the adapter's card ids in display order through requestVMA18. A
 * successful change, or a launched screen returning RESULT_OK, sets RESULT_OK for this activity's
 * own caller.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VMQ35Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.woxthebox.draglistview.DragListView;

import java.util.HashMap;
import java.util.List;

public class PartnerFavoriteActivity extends BaseActivity implements OnActionItemListener, View.OnClickListener {

    private PartnerFavoriteAdapter mAdapter;
    private TextView favoriteCnt;
    /**
     * Screen-level analytics parameters, filled once in setDefaultCommonParam and sent with every
     * click event from this screen.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Assigned near the end of onCreate and used only as the context for analytics calls.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_favorite_list);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_BUTTON, R.string.favorite_partner_membership);
            mActionbar.setRightBtnText(R.string.save);
            // Save starts disabled. A drag that changes the order enables it; a reload, a
            // successful save or deleting the last entry disables it again.
            mActionbar.setEnableRightTxtBtn(false);
        }

        DragListView mDragListView = findViewById(R.id.drag_list_view);
        // The adapter configures the DragListView itself and reports row events back through this
        // activity as its OnActionItemListener.
        mAdapter = new PartnerFavoriteAdapter(this, mDragListView, this);
        mDragListView.setAdapter(mAdapter, true);
        favoriteCnt = findViewById(R.id.tv_favorite_cnt);
        // Shows a zero count until the first VMQ35 reply replaces it.
        setFavoriteCnt(0);

        findViewById(R.id.btn_add_favorite).setOnClickListener(this);

        requestFavoriteList();

        // Paired with unRegisterRefreshReceiver in onDestroy; while registered, onNeedRefresh can
        // trigger reloads.
        registerRefreshReceiver();

        mContext = this;

        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("즐겨찾는 멤버십");
    }

    /**
     * Writes the same seven key/value pairs twice: into hashMap for click events, and as common
     * params on the analytics instance.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "즐겨찾는 멤버십");
        hashMap.put("content_group", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2","설정|즐겨찾기 설정");
        hashMap.put("content_group_level_3","설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        hashMap.put("content_group_level_4","설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        hashMap.put("content_group_level_5","설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        UGoogleAnalytics.with(mContext).setCommonParams( "screen_info", "즐겨찾는 멤버십");
        UGoogleAnalytics.with(mContext).setCommonParams( "content_group", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        UGoogleAnalytics.with(mContext).setCommonParams( "content_group_level_1", "설정");
        UGoogleAnalytics.with(mContext).setCommonParams( "content_group_level_2","설정|즐겨찾기 설정");
        UGoogleAnalytics.with(mContext).setCommonParams( "content_group_level_3","설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        UGoogleAnalytics.with(mContext).setCommonParams( "content_group_level_5","설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
    }

    /**
     * The VMQ35 branch of onResponseSuccess or onResponseError dismisses this progress dialog.
     * Save is disabled because the list is about to be replaced, which drops any unsaved reorder.
     */
    private void requestFavoriteList() {
        showProgressDialog(true);
        mActionbar.setEnableRightTxtBtn(false);
        NetworkController.getInstance().requestVMQ35(this, "10");
    }

    @Override
    public void onNeedRefresh(List<Integer> refreshTypes) {
        // Only these three refresh types reload the list; all others are ignored.
        if (refreshTypes.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_MEMBERSHIP_LOCKSCREEN) || refreshTypes.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP) || refreshTypes.contains(VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP)) {
            requestFavoriteList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    @Override
    public void onActionBarClick(int id) {
        // Save sends the adapter's card ids in on-screen order, so the top row's id goes first.
        switch (id) {
            case ActionBarView.ACTION_EVENT_LEFT: // back
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                finish();
                break;
            case ActionBarView.ACTION_EVENT_RIGHT: { // save
                if (mAdapter != null) {
                    showProgressDialog(true);
                    NetworkController.getInstance().requestVMA18(this, "10", mAdapter.getMembershipIds());
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the same close event as the action-bar back button, so both ways out are counted
        // alike.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_favorite:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾는 매장 추가", "");
                // Started through the result launcher so that a RESULT_OK return reloads the list.
                startActivityResult_CD_Refresh.launch(new Intent(PartnerFavoriteActivity.this, PartnerAddFavoriteActivity.class));
                break;
        }
    }


    private void showEmpty(boolean isShow) {
        findViewById(R.id.ll_empty).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setFavoriteCnt(int count) {
        // The count is filled into the favorite_total_cnt format string.
        favoriteCnt.setText(String.format(getString(R.string.favorite_total_cnt), count));
    }

    @Override
    public void onResponseSuccess(String requestSeq, Object userObject, Object resultData) {
        super.onResponseSuccess(requestSeq, userObject, resultData);
        // Only VMQ35, VMA17 and VMA18 are handled here, after the base class has seen the reply.
        if ("VMQ35".equals(requestSeq)) {
            VMQ35Data data = (VMQ35Data) ((NfcSgwData) resultData).getData("VMQ35");
            // Code 200 fills the list and 400 counts as no favorites. Any other code only shows
            // the server message and leaves the current list as it is.
            if ("200".equals(data.getCode())) {
                showEmpty(false);
                mAdapter.setList(data.getContents());
                setFavoriteCnt(mAdapter.getItemCount());
            } else if ("400".equals(data.getCode())) {
                showEmpty(true);
                setFavoriteCnt(0);
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        }
        else if ("VMA17".equals(requestSeq)) {
            ResultData data = ((NfcSgwData) resultData).getData("VMA17");
            if ("200".equals(data.getCode())) {
                if (mAdapter != null) {
                    // userObject is the row position passed to requestVMA17 in showDeletePopup, so
                    // the row removed is the one at that position when the delete was confirmed.
                    mAdapter.removeItem((Integer) userObject);
                    // With no rows left there is nothing to reorder, so save is disabled and the
                    // empty view is shown.
                    if (mAdapter.getItemCount() == 0) {
                        mActionbar.setEnableRightTxtBtn(false);
                        showEmpty(true);
                    }
                }
                setFavoriteCnt(mAdapter.getItemCount());
                showToast(R.string.edit_favorite_membership);
                // Tells the caller that favorites changed, even if the user leaves afterwards with
                // back.
                setResult(RESULT_OK);
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        }
        else if ("VMA18".equals(requestSeq)) {
            ResultData data = ((NfcSgwData) resultData).getData("VMA18");
            if ("200".equals(data.getCode())) {
                // The saved order now matches the server, so save stays disabled until the next
                // drag.
                mActionbar.setEnableRightTxtBtn(false);
                showToast(R.string.edit_favorite_membership);
                setResult(RESULT_OK);
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String requestSeq, Object userObject, VolleyError error) {
        super.onResponseError(requestSeq, userObject, error);
        // Failures of other request sequences are left to the base class. Only a failed list load
        // shows the empty view; failed deletes and saves leave the list on screen.
        if ("VMQ35".equals(requestSeq) || "VMA17".equals(requestSeq) || "VMA18".equals(requestSeq)) {
            if ("VMQ35".equals(requestSeq)) {
                showEmpty(true);
            }
            showToast(NetworkUtil.getErrorMessage(this, requestSeq, error));
            dismissProgressDialog();
        }
    }

    @Override
    public void onItemClick(int id, Object... item) {
        switch (id) {
            case OnActionItemListener.ACTION_GO_DETAIL: // row clicked
                MembershipData data = (MembershipData) item[0];
                Intent intent;
                // A register flag other than "Y", including null, opens PartnerDetailActivity,
                // while "Y" opens DirectDetailActivity. Both receive the data under
                // key_o_membership_data.
                if (!"Y".equals(data.getRegisterYn())) {
                    intent = new Intent(this, PartnerDetailActivity.class);
                } else {
                    intent = new Intent(this, DirectDetailActivity.class);
                }
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + data.getBrandName(), "");
                intent.putExtra("key_o_membership_data", data);
                startActivityResult_CD_Refresh.launch(intent);
                break;
            case OnActionItemListener.ACTION_DELETE: // delete button clicked
                MembershipData delItem = (MembershipData) item[0];
                // The adapter passes the row's current position as a boxed Integer.
                int position = (int) item[1];
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾기 " +delItem.getBrandName()+ " 삭제", "");
                // Nothing is deleted until the user confirms in the dialog.
                showDeletePopup(delItem.getCardId(), position);
                break;
            case OnActionItemListener.ACTION_DRAG_ITEM: // item order changed by dragging
                // Any reorder enables save; the new order is only read from the adapter when save
                // is tapped.
                if (!mActionbar.isEnableRightTxtBtn()) {
                    mActionbar.setEnableRightTxtBtn(true);
                }
                break;
        }
    }

    /**
     * Only the right (confirm) button acts. It sends requestVMA17 with the card id and passes
     * favoritePosition as the user object that the VMA17 reply uses to remove the row. Cancel only
     * closes the dialog.
     */
    private void showDeletePopup(String cardId, int favoritePosition) {
        DialogFactory.newTwoButtonDialog(PartnerFavoriteActivity.this, null, getString(R.string.mywallet_delete_descr), R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int resId, int buttonType, Object userObject) {
                switch (buttonType) {
                    case DialogConstant.BUTTON_RIGHT: // confirm
                        showProgressDialog(true);
                        NetworkController.getInstance().requestVMA17(PartnerFavoriteActivity.this, "10", "N", cardId, favoritePosition);
                        break;
                }
            }
        }).show();
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires. When the add or detail screen returns RESULT_OK, this reloads
     * the list and passes RESULT_OK on to this activity's caller.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_Refresh = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        requestFavoriteList();
                        setResult(RESULT_OK);
                    }
                }
            });
}
