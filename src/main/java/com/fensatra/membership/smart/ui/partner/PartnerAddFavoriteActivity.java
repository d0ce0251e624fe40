/*
 * Lets the user mark partner memberships as favorites. onCreate loads the memberships from the
 * local database and, if there are any, asks the server for the current favorites. The VMQ35
 * response hands both lists to the adapter, which merges them. A row tap comes back through
 * onItemClick, which sends VMA17 with the row position as the request tag. The success or error
 * callback uses that tag either to flip the stored checked state or to rebind the row, and every
 * handled callback dismisses the progress dialog shown before the request.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VMQ35Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Settings → partner list with a favorite checkbox per row. Reads the partner
// memberships from local DB, loads favorites from VMQ35, toggles via
// VMA17. Emits a GA click event per state change.
public class PartnerAddFavoriteActivity extends BaseActivity implements OnActionItemListener {

    /**
     * Shared with the response callbacks, which read rows and trigger rebinds by position through
     * it.
     */
    private PartnerAddFavoriteAdapter mAdapter;

    /**
     * Memberships read from the database in onCreate; handed to the adapter on every VMQ35 success
     * so the favorites are merged with them again after a refresh.
     */
    private List<MembershipData> membershipList;

    private Context mContext;
    /**
     * Analytics parameters for this screen, filled once in setDefaultCommonParam and sent with
     * each favorite click event.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_add_favorite_list);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.add_favorite_partner_membership);
        }

        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(mAdapter = new PartnerAddFavoriteAdapter(this, this));

        // With no memberships the empty view is shown and neither the server request nor the
        // refresh receiver is set up, so the screen stays empty.
        membershipList = getPartnerMembership();
        if (membershipList == null || membershipList.isEmpty()) {
            showEmpty(true);
        } else {
            requestFavoriteList();
            registerRefreshReceiver();
        }

        // Must be assigned before setDefaultCommonParam and the screen-view call, which all pass
        // mContext to the analytics wrapper.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("멤버십 즐겨찾기 추가하기");
    }

    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "멤버십 즐겨찾기 추가하기");
        hashMap.put("content_group", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정|추가하기");
        hashMap.put("content_group_level_1", "설정");
        hashMap.put("content_group_level_2", "설정|즐겨찾기 설정");
        hashMap.put("content_group_level_3", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        hashMap.put("content_group_level_4", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정|추가하기");
        hashMap.put("content_group_level_5", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정|추가하기");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "멤버십 즐겨찾기 추가하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정|추가하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "설정|즐겨찾기 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정|추가하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "설정|즐겨찾기 설정|즐겨찾는 멤버십 설정|추가하기");
    }

    private void requestFavoriteList() {
        showProgressDialog(true);
        // The reply arrives in onResponseSuccess or onResponseError with the url VMQ35, where the
        // dialog shown above is dismissed.
        NetworkController.getInstance().requestVMQ35(this, "10");
    }

    @Override
    public void onNeedRefresh(List<Integer> refreshTypes) {
        // Only a favorite-membership refresh reloads the list; other refresh types are ignored
        // here.
        if (refreshTypes.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_MEMBERSHIP_LOCKSCREEN)) {
            requestFavoriteList();
        }
    }

    private void showEmpty(boolean isShow) {
        findViewById(R.id.ll_empty).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one MembershipData per database row, in the order the query returns them.
     */
    private List<MembershipData> getPartnerMembership() {
        List<MembershipData> list = new ArrayList<>();
        List<HashMap<String, String>> dataList = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readMyWalletMembershipTabListNew, null);
        for (HashMap<String, String> item : dataList) {
            list.add(new MembershipData(item, RequestTypeDb.readMyWalletMembershipTabListNew));
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterRefreshReceiver();
    }

    @Override
    public void onResponseSuccess(String url, Object request, Object response) {
        super.onResponseSuccess(url, request, response);

        ResultData mData;
        if ("VMQ35".equals(url)) {
            VMQ35Data data = (VMQ35Data) ((NfcSgwData) response).getData("VMQ35");
            // Code 200 merges the server favorites with the database list. Code 400 is handled as
            // having no favorites, so the adapter shows only the database memberships. Any other
            // code leaves the list as it was and shows the server message.
            if ("200".equals(data.getCode())) {
                showEmpty(false);
                mAdapter.setList(data.getContents(), membershipList);
            } else if ("400".equals(data.getCode())) {
                showEmpty(false);
                mAdapter.setList(null, membershipList);
            } else {
                showToast(data.getMessage());
            }
            dismissProgressDialog();

        } else if ("VMA17".equals(url)) {
            mData = ((NfcSgwData) response).getData("VMA17");
            if ("200".equals(mData.getCode())) {
                if (mAdapter != null) {
                    // The request object is the row position that onItemClick passed to
                    // requestVMA17.
                    int position = (int) request;
                    MembershipData item = mAdapter.getItem(position);
                    // The item still holds its state from before the tap, because the adapter
                    // flipped only the checkbox view. It is inverted here, and the toast reports
                    // the new state.
                    if (item.isChecked()) {
                        item.setChecked(false);
                        showToast(String.format(getString(R.string.remove_favorite_msg_name), item.getName()));
                    } else {
                        item.setChecked(true);
                        showToast(String.format(getString(R.string.add_favorite_msg_name), item.getName()));
                    }
                    // Rebinding redraws the checkbox from the updated item.
                    mAdapter.notifyItemChanged(position);
                    // RESULT_OK tells the calling screen that at least one favorite changed.
                    setResult(RESULT_OK);
                }

            } else {
                // On failure the item keeps its old checked state. Rebinding the row below sets
                // the checkbox from that state, undoing the flip made on tap.
                showToast(mData.getMessage());
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged((int) request);
                }
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String url, Object request, VolleyError error) {
        super.onResponseError(url, request, error);

        // Errors from other requests are left to the base class.
        if ("VMQ35".equals(url) || "VMA17".equals(url)) {
            // A failed toggle rebinds the row so its checkbox returns to the item's unchanged
            // state.
            if ("VMA17".equals(url)) {
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged((int) request);
                }
            }
            showToast(NetworkUtil.getErrorMessage(this, url, error));
            dismissProgressDialog();
        }
    }

    @Override
    public void onItemClick(int mode, Object... params) {
        if (mode == OnActionItemListener.ACTION_FAVORITE) {
            //즐겨찾기 추가, 삭제 요청
            MembershipData data = (MembershipData) params[0];
            int position = (int) params[1];

            showProgressDialog(true);
            // The item still reflects the state before the tap, so a checked item sends "N"
            // (remove) and an unchecked one sends "Y" (add). The position goes along as the
            // request tag for the callbacks.
            NetworkController.getInstance().requestVMA17(this, "10", data.isChecked() ? "N" : "Y", data.getCardId(), position);

            // The analytics label is chosen from the same pre-tap state: an unchecked item logs an
            // add, and a checked one logs a delete.
            if(!data.isChecked()) {
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾기 " + data.getName() + " 추가", "");
            } else{
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 즐겨찾기 " + data.getName() + " 삭제", "");
            }
        }
    }

}
