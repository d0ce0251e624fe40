/*
 * Shows a paged list of memberships the user can register directly, filtered by a category tab or
 * a search keyword, and opens DirectEditActivity to register one. Every fetch goes through
 * requestDirectMembership, which sends a VMQ19 request built from the shared categoryKey and
 * searchKeyword fields. The reply arrives later in onResponseSuccess or onResponseError, which
 * store the paging state in contYn and contKey and clear isRefresh. requestInitDirectMembership
 * resets paging and loads a fresh first page, while the scroll listener asks for the next page
 * with the stored contKey whenever contYn is "Y". Back and the action bar's left button first
 * leave search mode and only close the screen when no keyword is active.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ19Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 멤버십 직접 등록 리스트
 */
public class DirectListActivity extends BaseActivity implements OnActionItemListener, View.OnClickListener {

    /**
     * Category sent with the first request, until a category tab click replaces categoryKey.
     */
    public static final String DEFAULT_CATEGORY_KEY = "0061";

    private DirectGridAdapter directAdapter;
    private RecyclerView rvDirectMembership;
    private String categoryKey = DEFAULT_CATEGORY_KEY;         // 카테고리
    private String searchKeyword = "";                      // 검색 키워드
    private EditText etSearch;
    /**
     * contYn equal to "Y" lets the scroll listener fetch more, and contKey is sent as the content
     * key of that next request. Both are overwritten by every successful reply and blanked by
     * requestInitDirectMembership.
     */
    private String contYn, contKey;                         // 스크롤 페이징
    /**
     * True while a scroll-triggered next-page request is waiting for its reply, so the many
     * onScrolled calls send it only once. Both response callbacks reset it.
     */
    private boolean isRefresh;
    private View btnAddOtherDirect;                         // 다른 멤버십 등록

    // for firebase analytics(파베) variables
    private HashMap hashMap = new HashMap();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_list);

        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.membership);
        }

        etSearch = (EditText) findViewById(R.id.et_search);
        View btnSearchRemove = findViewById(R.id.btn_search_remove);
        btnSearchRemove.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        addTextChangeListener(etSearch, btnSearchRemove);
        setEditorActionListener(etSearch);

        rvDirectMembership = (RecyclerView) findViewById(R.id.rv_direct_membership);
        directAdapter = new DirectGridAdapter(this, this);
        rvDirectMembership.setAdapter(directAdapter);

        addScrollListener(rvDirectMembership);

        btnAddOtherDirect = findViewById(R.id.btn_add_other_direct);
        btnAddOtherDirect.setOnClickListener(this);

        // contYn is still null at this point, so scrolling cannot request another page until this
        // first reply arrives.
        showProgressDialog(true);
        requestDirectMembership("");

        // Paired with unRegisterRefreshReceiver in onDestroy.
        registerRefreshReceiver();


        // google firebase analytics log(파베)
        mContext = this;
        // Must run after mContext is assigned, because setDefaultCommonParam passes it to
        // UGoogleAnalytics.with.
        setDefaultCommonParam();

        // app_screen_view 이벤트 명 수동으로 적어주기
        UGoogleAnalytics.with(mContext).setAppScreenView("멤버십");
    }

    // 고정이면서 필수로 setting 해줘야 하는 param들
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(mContext).setCommonParams();

        // The same map is passed to every later setAppAllClick call in this activity, so these
        // entries go with each click event.
        hashMap.put("screen_info", "멤버십");
        hashMap.put("content_group", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_1", "추천 멤버십 카드");
        hashMap.put("content_group_level_2", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_3", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_4", "추천 멤버십 카드|멤버십 직접 등록");
        hashMap.put("content_group_level_5", "추천 멤버십 카드|멤버십 직접 등록");

        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds every row when the activity handles a configuration change itself, without
        // sending a new request.
        directAdapter.notifyDataSetChanged();
    }

    /**
     * 멤버십 직접등록 요청
     *
     * @param contentKey
     */
    private void requestDirectMembership(String contentKey) {
        // contentKey is empty for a first page and is the stored contKey for a following page. The
        // call returns at once, and the result comes back through onResponseSuccess or
        // onResponseError.
        NetworkController.getInstance().requestVMQ19(this, "20", searchKeyword, categoryKey, contentKey);
    }

    /**
     * 멤버십 직접등록 요청
     *
     * @param categoryKey
     */
    private void requestInitDirectMembership(String categoryKey, String searchKeyword) {
        // Blanking contYn stops the scroll listener from paging the old list while the new first
        // page is loading.
        contYn = "";
        contKey = "";
        this.searchKeyword = searchKeyword;
        // With a keyword set, the current category and the typed text stay as they are, and the
        // categoryKey argument is ignored. Example: searchAction passes "" as the category, so the
        // tab selected before the search remains.
        if (TextUtils.isEmpty(this.searchKeyword)) {
            this.categoryKey = categoryKey;
            etSearch.setText("");
            etSearch.clearFocus();
        }
        showProgressDialog(true);
        requestDirectMembership("");
    }

    /**
     * 검색 요청
     */
    private void searchAction() {
        String keyword = etSearch.getText().toString();
        // Whitespace-only input such as "   " counts as empty and only shows the input_keyword
        // toast.
        if (!TextUtils.isEmpty(keyword) && keyword.trim().length() > 0) {
            keyword = keyword.trim();
            // for google analytics log : 검색 이벤트
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 검색 "+keyword, "");

            requestInitDirectMembership("", keyword);
        } else {
            showToast(R.string.input_keyword);
        }
    }

    @Override
    public void onActionBarClick(int buttonId) {
        switch (buttonId) {
            case ActionBarView.ACTION_EVENT_LEFT:
                // In search mode, the first press returns to the list of the current category.
                // Only when no keyword is active does it log the close event and finish.
                if (!TextUtils.isEmpty(searchKeyword)) {
                    requestInitDirectMembership(categoryKey, "");
                } else {
                    // for google analytics log : 닫기 이벤트
                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");

                    finish();
                }
                break;
        }
    }

    /**
     * 뒤로 가기 처리
     */
    @Override
    public void onBackPressed() {
        // Same rule as the action bar's left button: a search is left before the screen closes.
        if (!TextUtils.isEmpty(searchKeyword)) {
            requestInitDirectMembership(categoryKey, "");
        } else {
            // for google analytics log : 닫기 이벤트
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");

            super.onBackPressed();
        }
    }

    private void showEmpty(boolean show) {
        // ll_empty is shown only for a search that gets code 400, and hidden when a full list
        // arrives or a refresh starts.
        findViewById(R.id.ll_empty).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNeedRefresh(List<Integer> refreshData) {
        // A full sync or a direct-membership change reloads the first page of the current category
        // and drops any search keyword.
        if (refreshData.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL) || refreshData.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP)) {
            requestInitDirectMembership(categoryKey, "");
            showEmpty(false);
        }
    }

    /**
     * 검색 키워드 삭제 텍스트 버튼 제어
     *
     * @param editText
     * @param btnRemove
     */
    private void addTextChangeListener(EditText editText, final View btnRemove) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (btnRemove != null) {
                    // Also hides the button after setText("") from the remove button or from a
                    // reset.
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

    /**
     * 검색 키보드 액션
     *
     * @param editText
     */
    private void setEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the search key is consumed. Other actions return false, so the editor's
                    // default handling still runs.
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchAction();
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        unRegisterRefreshReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                searchAction();
                break;
            case R.id.btn_search_remove:
                etSearch.setText("");
                // Clears only the text box, not searchKeyword, so the current results stay until a
                // new search or a back press.
                DisplayUtil.showKeyboard(this, etSearch);
                break;
            case R.id.btn_add_other_direct:
                // for google analytics log : 직접등록 이벤트
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 직접등록", "");

                // Non-members get the join popup. Unlike ACTION_ISSUE_CARD, which builds type 0 /
                // "L" data from a list item, this path starts from an empty MembershipData with
                // type 1 / "R".
                if (DisplayUtil.isMember()) {
                    MembershipData directData = new MembershipData();
                    directData.setType(1);
                    directData.setDirectMembershipType("R");
                    Intent intent = new Intent(this, DirectEditActivity.class);
                    intent.putExtra("key_direct_data", directData);
                    startActivity(intent);
                } else {
                    showJoinPopup();
                }

                break;
        }
    }

    @Override
    public void onResponseSuccess(String stringClassName, Object mRequestObject, Object mReceivedDTO) {
        super.onResponseSuccess(stringClassName, mRequestObject, mReceivedDTO);
        // Only VMQ19 replies are handled here; replies to other requests are left to the base
        // class.
        if ("VMQ19".equals(stringClassName)) {
            NfcSgwData nfcData = (NfcSgwData) mReceivedDTO;
            VMQ19Data data = (VMQ19Data) nfcData.getData("VMQ19");
            // contYn and contKey are stored first, so both the append decision below and the next
            // scroll request use the new values.
            if ("200".equals(data.getCode())) {
                VMQ19Data.Attribute attribute = data.getAttribute();
                contYn = attribute.getContYn();
                contKey = attribute.getContKey();
                // A contKey that is neither empty nor "1" appends the contents to the existing
                // rows; otherwise the whole list is replaced. Example: "" or "1" goes to setData
                // or setSearchList, and any other key goes to addList.
                if (!TextUtils.isEmpty(contKey) && !"1".equals(contKey)) {  // 다음이 있는 경우 이력 추가
                    directAdapter.addList(data.getContents());
                } else {  // 목록 전체 갱신인 경우
                    showEmpty(false);
                    // Without a keyword, the adapter gets the whole response together with the
                    // category. In search mode it gets only the contents and the keyword.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        directAdapter.setData(data, categoryKey);
                    } else {
                        directAdapter.setSearchList(data.getContents(), searchKeyword);
                    }
                }

                // for google analytics log : 검색 결과 이벤트
                UGoogleAnalytics.with(mContext).setViewSearchResults(searchKeyword, searchKeyword,"일반검색",""+data.getContents().size());
            } else if ("400".equals(data.getCode())) {
                // A 400 does not update contKey, so the check uses the value from the previous
                // reply or from the reset. With a keyword, the empty view is shown instead of a
                // toast.
                if (TextUtils.isEmpty(searchKeyword)) {
                    if ("1".equals(contKey)) {
                        showToast(data.getMessage());
                    }
                } else {
                    showEmpty(true);
                }
            } else {
                // Any other code shows the server's message.
                showToast(data.getMessage());
            }
            // Runs for every reply code, so the dialog closes and scroll paging can fire again.
            dismissProgressDialog();
            isRefresh = false;
        }
    }

    @Override
    public void onResponseError(String stringClassName, Object mRequestObject, VolleyError error) {
        super.onResponseError(stringClassName, mRequestObject, error);
        if ("VMQ19".equals(stringClassName)) {
            // 받아오지 못하고 마지막 페이지인 경우
            if ("1".equals(contKey)) {
                showToast(NetworkUtil.getErrorMessage(this, stringClassName, error));
            }
            // The paging state is left unchanged on error, so clearing isRefresh lets a later
            // scroll retry the same contKey.
            dismissProgressDialog();
            isRefresh = false;
        }
    }

    @Override
    public void onItemClick(int action, Object... objects) {
        switch (action) {
            case OnActionItemListener.ACTION_TAB_BTN:
                // For a tab click, objects[0] must be a VMQ19Data.CategoryItem. Its category's
                // first page is loaded and search mode is left.
                VMQ19Data.CategoryItem categoryItem = (VMQ19Data.CategoryItem) objects[0];
                requestInitDirectMembership(categoryItem.getCategoryCode(), "");
                break;
            case OnActionItemListener.ACTION_ISSUE_CARD:
                if (DisplayUtil.isMember()) {
                    // For this action, objects[0] must be a VMQ19Data.Item. Its values seed the
                    // MembershipData that is passed to DirectEditActivity.
                    VMQ19Data.Item item = (VMQ19Data.Item) objects[0];
                    MembershipData directData = new MembershipData(item);
                    directData.setType(0);
                    directData.setDirectMembershipType("L");
                    Intent intent = new Intent(this, DirectEditActivity.class);
                    intent.putExtra("key_direct_data", directData);
                    startActivity(intent);
                } else {
                    showJoinPopup();
                }
                break;
        }
    }

    /**
     * 리스트 스크롤 리스너
     *
     * @param rvMembership
     */
    private void addScrollListener(RecyclerView rvMembership) {
        rvMembership.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleItemCount;
            private int pastVisibleItems;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes the list uses a LinearLayoutManager or a subclass of it; any
                // other manager would throw a ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 카드 카운트
                visibleItemCount = layoutManager.getChildCount();
                // 총 카드 카운트
                totalItemCount = layoutManager.getItemCount();
                // 상단에 가려진 카드 카운트
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // 갱신 조건
                if ("Y".equals(contYn) && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // Example: 5 visible rows starting at position 15 with 20 items gives 5 + 15
                    // >= 20, so the next page is requested. isRefresh then blocks repeat requests
                    // until a reply arrives.
                    if (!isRefresh) {
                        isRefresh = true;
                        requestDirectMembership(contKey);
                    }
                }
            }
        });
    }
}
