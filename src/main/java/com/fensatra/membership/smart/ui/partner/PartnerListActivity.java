/*
 * Runs the partner membership list screen, with a horizontal favorites row above a paged list of
 * all partner memberships. onCreate sets up PartnerAdapter and paging, then requests favorites
 * (VMQ34) and the first page of the full list (VMQ18). Both answers arrive in onResponseSuccess or
 * onResponseError and are told apart by action name. Later pages go through requestPaging with the
 * continuation key from the previous VMQ18 response, and a sort change reloads from the first
 * page. Taps open detail, card issue or favorites screens, and a RESULT_OK return re-requests
 * favorites, while refresh broadcasts are handled in onNeedRefresh between registration in
 * onCreate and removal in onDestroy.
 */
package com.fensatra.membership.smart.ui.partner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ18Data;
import com.fensatra.membership.smart.network.data.VMQ34Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.membership.MembershipAgreementActivity;
import com.fensatra.membership.smart.ui.search.TotalSearchActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartnerListActivity extends BasePagingActivity implements OnActionItemListener {

    private RecyclerView recyclerView;
    private Context mContext;
    private PartnerAdapter partnerAdapter;

    /**
     * Sort key sent with every VMQ18 request; it starts as "10" and is replaced by the category id
     * from ACTION_ORDER_CHANGE.
     */
    private String sortKey = "10";

    private Parcelable mListState = null;
    private final String KEY_RECYCLER_STATE = "recycler_state";

    private static Bundle mBundleRecyclerViewState;

    /**
     * Shared analytics parameters, filled once by setDefaultCommonParam and attached to every
     * click event this screen logs.
     */
    private HashMap hashMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_list);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_SEARCH, R.string.alliance_membership);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        partnerAdapter = new PartnerAdapter(this, this);
        recyclerView.setAdapter(partnerAdapter);

        setupPaging(recyclerView);

        findViewById(R.id.btn_direct_membership).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on a tap, after onCreate has already assigned mContext.
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십 목록", "");
                Intent intent = new Intent(PartnerListActivity.this, DirectListActivity.class);
                startActivity(intent);
            }
        });

        // Favorites and the first page are requested together, and their responses may arrive in
        // either order because each is handled by its own branch of onResponseSuccess.
        requestFavoriteMembership();
        requestPartnerMembership(true, "");

        registerRefreshReceiver();

        if (DisplayUtil.isMember()) {
            // Sent only when DisplayUtil.isMember() is true; neither response callback in this
            // class handles its action.
            NetworkController.getInstance().requestVGA33(this, "27", "10",null, null,null);
        }

        // Must be assigned before setDefaultCommonParam and the screen-view log below, which both
        // pass mContext to UGoogleAnalytics.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("제휴사 멤버십");
    }

    private void setDefaultCommonParam() {
        // Common params are set first without arguments and then again with this screen's content
        // groups.
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "제휴사 멤버십");
        hashMap.put("content_group", "추천 멤버십 카드|리스트");
        hashMap.put("content_group_level_1", "추천 멤버십 카드");
        hashMap.put("content_group_level_2", "추천 멤버십 카드|리스트");
        hashMap.put("content_group_level_3", "추천 멤버십 카드|리스트");
        hashMap.put("content_group_level_4", "추천 멤버십 카드|리스트");
        hashMap.put("content_group_level_5", "추천 멤버십 카드|리스트");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * 제휴처 즐겨찾기 리스트 요청
     */
    private void requestFavoriteMembership() {
        NetworkController.getInstance().requestVMQ34(this, "10");
    }

    @Override
    public void onNeedRefresh(List<Integer> refreshList) {
        // Only the first matching branch runs, in this priority. A full sync or content issue
        // reloads both favorites and the first page. A lock-screen favorite change reloads only
        // favorites. A membership refresh only updates the card points already shown.
        if (refreshList.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) || refreshList.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP)) {
            requestFavoriteMembership();
            requestPartnerMembership(true, "");
        } else if (refreshList.contains(VALUE_NEED_REFRESH_TYPE_FAVORITE_MEMBERSHIP_LOCKSCREEN)) {
            requestFavoriteMembership();
        } else if (refreshList.contains(VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP)) {
            if (partnerAdapter != null) {
                partnerAdapter.updateCardPoint();
            }
        }
    }

    @Override
     public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 300ms after the change, the same adapter is set again, which makes the RecyclerView drop
        // and rebuild its rows for the new configuration.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (partnerAdapter != null) {
                    recyclerView.setAdapter(partnerAdapter);
                }
            }
        }, 300);
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerRefreshReceiver call made in onCreate.
        unRegisterRefreshReceiver();
    }

    @Override
    public void onBackPressed() {
        // Logs the close before the default back handling leaves the screen.
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
        super.onBackPressed();
    }

    private MembershipData getMyMembership(String contentId) {
        // Reads the local membership record for contentId and takes only the first row; returns
        // null when the query returns nothing.
        List databaseData = DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.readMembership, contentId);
        if (databaseData == null || databaseData.isEmpty()) {
            return null;
        }

        return new MembershipData((HashMap) databaseData.get(0), 503);
    }

    /**
     * 제휴 멤버십 전체 리스트 요청
     */
    private void requestPartnerMembership(boolean isReset, String contKey) {
        // Only a reset load shows the progress dialog; paging loads run without one. Reset loads
        // from this class pass an empty contKey.
        if (isReset) {
            showProgressDialog(true);
        }

        NetworkController.getInstance().requestVMQ18(this, "", "", sortKey, contKey);
    }

    @Override
    public void requestPaging(String contKey) {
        requestPartnerMembership(false, contKey);
    }

    @Override
    public void onActionBarClick(int button) {
        // The left button closes the screen and the right one opens total search, and each is
        // logged first.
        switch (button) {
            case ActionBarView.ACTION_EVENT_LEFT:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
                finish();
                break;
            case ActionBarView.ACTION_EVENT_RIGHT:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십 검색", "");
                Intent intent = new Intent(this, TotalSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponseSuccess(String action, Object request, Object response) {
        super.onResponseSuccess(action, request, response);

        if ("VMQ18".equals(action)) {
            VMQ18Data data = (VMQ18Data) ((NfcSgwData) response).getData("VMQ18");
            if ("200".equals(data.getCode())) {
                VMQ18Data.Attribute attribute = data.getAttribute();
                // The continuation key and the "Y" continuation flag decide whether a next page is
                // requested and from where.
                setContKey(attribute.getContKey());
                setHasNextPaging("Y".equalsIgnoreCase(attribute.getContYn()));

                partnerAdapter.setAllMembershipCnt(attribute.getTotalCount());

                // When the count is not above zero a reset clears the list, and a paging load
                // leaves it as it was.
                if (isReset() && Utility.convertStrToInt(attribute.getCount()) <= 0) {
                    partnerAdapter.setList(new ArrayList<MembershipData>());
                } else if (Utility.convertStrToInt(attribute.getCount()) > 0) {
                    List<VMQ18Data.Item> items = data.getContents();
                    // A reset replaces the whole list, while a paging load appends the converted
                    // page.
                    if (isReset()) {
                        partnerAdapter.setList(convertMembershipList(items));
                    } else {
                        partnerAdapter.addList(convertMembershipList(items));
                    }
                }
            } else {
                showToast(data.getMessage());
            }

            // Runs after both 200 and non-200 answers, so the paging wait flag and the progress
            // dialog are cleared for every VMQ18 response.
            setWaitNext(false);
            dismissProgressDialog();
        } else if ("VMQ34".equals(action)) {
            VMQ34Data data = (VMQ34Data) ((NfcSgwData) response).getData("VMQ34");
            if ("200".equals(data.getCode())) {
                if (partnerAdapter != null) {
                    // Favorites go to the adapter's horizontal row.
                    partnerAdapter.setHorizontalList(data.getContents());
                }
            } else {
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String action, Object request, VolleyError error) {
        super.onResponseError(action, request, error);
        if ("VMQ18".equals(action)) {
            // The error path clears the same paging state as a success, so the next page request
            // is not left waiting.
            setWaitNext(false);
            dismissProgressDialog();

            showToast(NetworkUtil.getErrorMessage(this, action, error));
        } else if ("VMQ34".equals(action)) {
            showToast(NetworkUtil.getErrorMessage(this, action, error));
        }
    }

    /**
     * 제휴 멤버십 리스트 셋팅
     */
    private List<MembershipData> convertMembershipList(List<VMQ18Data.Item> items) {
        // Checks the local card record when DisplayUtil.isMember() is true and the item's owner is
        // "10". If the stored card id equals the item id, the card becomes TYPE_MEMBERSHIP_PARTNER
        // and takes the stored point. For example, an item with id "A1" and a stored card "A1"
        // with point 500 is shown with point 500. A missing record or a different id leaves the
        // server data unchanged.
        List<MembershipData> list = new ArrayList<>();

        for (VMQ18Data.Item item : items) {
            MembershipData card = new MembershipData(item);

            if (DisplayUtil.isMember() && "10".equals(item.getOwner())) {
                MembershipData myCard = getMyMembership(item.getId());
                if (myCard != null && myCard.getCardId().equals(item.getId())) {
                    card.setType(MembershipData.TYPE_MEMBERSHIP_PARTNER);
                    card.setPoint(myCard.getPoint());
                }
            }

            list.add(card);
        }

        return list;
    }

    @Override
    public void onItemClick(int action, Object... params) {
        switch (action) {
            case OnActionItemListener.ACTION_GO_DETAIL: {
                MembershipData data = (MembershipData) params[0];

                // params[1] is true when the tap comes from the horizontal favorites row; then the
                // local database record replaces the passed data if one exists.
                if (params != null && params.length > 1 && params[1] != null && (boolean) params[1]) {
                    MembershipData myData = getMyMembership(data.getCardId());
                    if (myData != null) {
                        data = myData;
                    }
                }

                Intent intent;
                // Any registerYn other than "Y", null included, opens PartnerDetailActivity; "Y"
                // opens DirectDetailActivity.
                if (!"Y".equals(data.getRegisterYn())) {
                    intent = new Intent(this, PartnerDetailActivity.class);
                } else {
                    intent = new Intent(this, DirectDetailActivity.class);
                }

                intent.putExtra("key_o_membership_data", data);
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : "+data.getName(), "");
                // Launched through the result launcher so that a RESULT_OK return reloads
                // favorites.
                startActivityResult_CD_Refresh.launch(intent);
                break;
            }
            case OnActionItemListener.ACTION_ISSUE_CARD: {
                MembershipData data = (MembershipData) params[0];
                int position = (int) params[1];

                ULog.debug("ACTION_ISSUE_CARD cardId : " + data.getCardId());

                // With no stored member status the join popup is shown instead of the card
                // agreement screen.
                if (TextUtils.isEmpty(UPreference.getInstance().getMemberStatus())) {
                    showJoinPopup();
                } else {
                    issueMembershipCard(data.getCardId());
                }
                break;
            }
            case OnActionItemListener.ACTION_ORDER_CHANGE: {
                String categoryId = (String) params[0];
                // The new sort key applies to this reset and to every later page.
                sortKey = categoryId;

                requestPartnerMembership(true, "");
                break;
            }
            case OnActionItemListener.ACTION_MORE: {
                startActivityResult_CD_Refresh.launch(new Intent(this, PartnerFavoriteActivity.class));
                break;
            }
        }
        
    }

    /**
     * 멤버십 카드 발급 화면으로 이동
     */
    private void issueMembershipCard(String cardId) {
        Intent intent = new Intent(this, MembershipAgreementActivity.class);
        intent.putExtra("key_membership_id", cardId);
        startActivity(intent);
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires. Favorites are re-requested on
     * RESULT_OK unless a lock-screen favorite refresh is already pending, which onNeedRefresh
     * answers with the same request.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_Refresh = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && !isNeedRefresh(VALUE_NEED_REFRESH_TYPE_FAVORITE_MEMBERSHIP_LOCKSCREEN)) {
                        requestFavoriteMembership();
                    }
                }
            });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles screens started with REQUEST_CD_REFRESH through startActivityForResult the same
        // way as the launcher above.
        if (requestCode == REQUEST_CD_REFRESH) {
            if (resultCode == Activity.RESULT_OK && !isNeedRefresh(VALUE_NEED_REFRESH_TYPE_FAVORITE_MEMBERSHIP_LOCKSCREEN)) {
                requestFavoriteMembership();
            }
        }
    }

}
