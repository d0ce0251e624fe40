/*
 * Runs a total-search screen built from five panels: recent keywords, suggested keywords,
 * autocomplete, results and a no-result guide. Typing shows autocomplete, which is filtered from
 * the same recent-keyword list that UPreference supplies to the recent chips. A search trims the
 * input, records it as recent and sends a VSQ01 request; onResponseSuccess passes the reply to
 * TotalSearchResultLayout and then shows either the result panel or the no-result panel. Suggested
 * keywords come from a VSQ14 request at startup and on refresh. Taps inside the result layout come
 * back through onItemClick, which opens a detail screen or a "more" screen, or asks for an FAQ
 * description (VGQ10) that is cut to a snippet and pushed back into the result layout. Analytics
 * events share the mHashMap parameter map, which setDefaultCommonParam resets to the search-screen
 * values.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VGQ10Data;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.network.data.VSQ14Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.center.FaqDetailActivity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.coupon.CouponShopDetailActivity;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.notice.NoticeDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.util.SoftKeyboard;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * onClick serves the four header buttons, and onItemClick receives the taps forwarded from the
 * result layout.
 */
public class TotalSearchActivity extends BaseActivity implements View.OnClickListener, OnActionItemListener {
    private View mLayoutSearchResult;
    private  LinearLayout mLayoutAutoComplete;
    private  LinearLayout mLayoutEmptyGuid;
    private  LinearLayout mLayoutRecentKeyword;
    private  LinearLayout mLayoutSuggestionKeyword;

    /**
     * These values are only compared inside setLayout. SHOW_SEARCH is the one state that is never
     * saved into mCurrentScreen.
     */
    private static final int SHOW_INIT = 100;
    private static final int SHOW_NO_ITEM = 200;
    private static final int SHOW_SEARCH = 300;
    private static final int SHOW_RESULT = 400;

    // 화면 변경을 대비해서 현재 화면 상태를 저장
    int mCurrentScreen = SHOW_INIT;

    private EditText mEtSearchInput;
    private ImageView mBtnClear;
    private TextView mEmptyGuideRecent;

    private RecyclerView mRecentView;
    private RecyclerView mSuggestionView;
    private TotalSearchRecentAdapter mRecentAdapter;
    private TotalSearchSuggestionAdapter mSuggestionAdapter;
    private AutoCompleteAdapter mAutoCompleteAdapter;

    private SoftKeyboard mSoftKeyboard;

    private TotalSearchResultLayout mSearchResultAdapter;

    /**
     * Holds the last trimmed keyword that was sent. It is reused for the result layout, the "more"
     * screen extras and the search-result analytics, even after the text field changes.
     */
    private String mKeyword;
    /**
     * Records how the current search was started: typed, recent, autocomplete or suggested. Each
     * trigger sets it just before calling searchKeyword, and it appears in the analytics labels.
     */
    private String mSearchPattern = "";
    /**
     * Parameter map shared by every analytics event here. onItemClick overwrites some keys with
     * result-screen values, and setDefaultCommonParam puts the search-screen values back
     * afterwards.
     */
    private HashMap mHashMap = new HashMap();
    private Context mContext;

    /**
     * Screens started through this launcher hand their result code to this activity's own result,
     * so the caller sees it. Only the code is forwarded, not any returned Intent.
     */
    ActivityResultLauncher<Intent> startActivityResult_CD_Refresh = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                setResult(result.getResultCode());
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_search);

        mLayoutSearchResult = findViewById(R.id.layout_search_result);
        mLayoutAutoComplete = findViewById(R.id.layout_autocomplete);
        mLayoutEmptyGuid = findViewById(R.id.layout_empty_guide);
        mLayoutRecentKeyword = findViewById(R.id.layout_recent_keyword);
        mLayoutSuggestionKeyword = findViewById(R.id.layout_suggestion_keyword);
        mBtnClear = findViewById(R.id.btn_clear);
        mEmptyGuideRecent = findViewById(R.id.tv_no_recent_keyword);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_delete_all).setOnClickListener(this);

        // The result layout fills the layout_search_result view. This activity is passed in, and
        // taps on results are handled in onItemClick.
        mSearchResultAdapter = new TotalSearchResultLayout(this, this, findViewById(R.id.layout_search_result));

        // 검색어 입력 셋업
        setupSearchInput();

        // 최근 검색어 셋업
        setupRecentKeyword();

        // 추천 검색어 셋업
        setupSuggestionKeyword();

        // This runs after the panel views are found because the keyboard-hide callback calls
        // setLayout, which changes their visibility.
        setKeyboardEvent();

        // Starts on the recent and suggested keyword panels. This also records SHOW_INIT as the
        // screen to restore when the keyboard hides.
        setLayout(SHOW_INIT);


        // mContext must be set before setDefaultCommonParam and the screen-view event that follow.
        // The setup steps above use it only inside listeners and callbacks that run later.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("검색");
    }

    /**
     * Calls the no-argument setCommonParams, then writes the fixed search-screen values into
     * mHashMap and sends the map. Keys not listed here keep whatever value they already hold.
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();

        mHashMap.put("screen_info","검색");
        mHashMap.put("content_group","검색|검색 실행");
        mHashMap.put("content_group_level_1","검색");
        mHashMap.put("content_group_level_2","검색|검색 실행");
        mHashMap.put("content_group_level_3","검색|검색 실행");
        mHashMap.put("content_group_level_4","검색|검색 실행");
        mHashMap.put("content_group_level_5","검색|검색 실행");
        UGoogleAnalytics.with(mContext).setCommonParams(mHashMap);

    }

    private void setupSearchInput(){
        mEtSearchInput = findViewById(R.id.et_search);
        mEtSearchInput.addTextChangedListener(searchWatcher);
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search, and returning true consumes
                // it. Any other editor action returns false and gets default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchPattern = "일반검색";
                    searchKeyword();
                    return true;
                }
                return false;
            }
        });

        // 키보드 show
        mEtSearchInput.postDelayed(() -> {
            mEtSearchInput.requestFocus();
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(mEtSearchInput, 0);
        }, 100);
    }

    private void setupRecentKeyword() {

        // The same list object is handed to both the recent-keyword adapter and the autocomplete
        // adapter.
        LinkedList<String> keywordList = UPreference.getInstance().getRecentKeywordList();
        mRecentAdapter = new TotalSearchRecentAdapter(keywordList);
        mRecentAdapter.setOnItemClickListener((view, pos) -> {
            mSearchPattern = "최근검색어";
            // Setting the text fires searchWatcher, which switches to the autocomplete panel. The
            // VSQ01 reply then moves the screen on to results or no-result.
            final String keyword = mRecentAdapter.getItemKeyword(pos);
            mEtSearchInput.setText(keyword);
            searchKeyword();
        });
        // Only the empty-guide visibility is refreshed here. It is read back from preferences
        // rather than from the adapter.
        mRecentAdapter.setOnItemDeleteClickListener((view, pos) -> {
            checkEmptyForRecentKeyword();
        });

        // Lays the keyword chips out left to right and wraps them onto new lines as needed.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mRecentView = findViewById(R.id.rv_recent_keyword);
        mRecentView.setLayoutManager(flexboxLayoutManager);
        mRecentView.setAdapter(mRecentAdapter);

        // 자동완성 키워드
        mAutoCompleteAdapter = new AutoCompleteAdapter(TotalSearchActivity.this, keywordList);
        mAutoCompleteAdapter.setOnItemClickListener(keyword -> {
            mSearchPattern = "자동완성";
            mEtSearchInput.setText(keyword);
            searchKeyword();
        });
        RecyclerView autoCompleteKeywordView = findViewById(R.id.rv_autocomplete_keyword);
        autoCompleteKeywordView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        autoCompleteKeywordView.setAdapter(mAutoCompleteAdapter);
    }

    /**
     * Counts the stored list in UPreference rather than the adapter's item count. Example: after
     * deleting the last chip the size is 0, so the "no recent keyword" text appears.
     */
    private void checkEmptyForRecentKeyword() {
        int size = UPreference.getInstance().getRecentKeywordList().size();
        if (size == 0) {
            mEmptyGuideRecent.setVisibility(View.VISIBLE);
        } else {
            mEmptyGuideRecent.setVisibility(View.GONE);
        }
    }

    private void setupSuggestionKeyword() {
        mSuggestionAdapter = new TotalSearchSuggestionAdapter();
        mSuggestionAdapter.setOnItemClickListener((view, pos) -> {
            mSearchPattern = "추천검색어";
            // The keyword is taken from the text of the tapped row's tv_keyword view, not from the
            // adapter's data.
            String keyword = ((TextView)view.findViewById(R.id.tv_keyword)).getText().toString();
            mEtSearchInput.setText(keyword);
            searchKeyword();
        });

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mSuggestionView = findViewById(R.id.rv_suggestion_keyword);
        mSuggestionView.setLayoutManager(flexboxLayoutManager);
        mSuggestionView.setAdapter(mSuggestionAdapter);

        // Each refresh shows the progress dialog and asks for VSQ14 again. The VSQ14 branch of
        // onResponseSuccess replaces the chip list and dismisses the dialog.
        findViewById(R.id.btn_refresh_suggestion_keyword).setOnClickListener(v -> {
            showProgressDialog(true);
            NetworkController.getInstance().requestVSQ14(TotalSearchActivity.this);

            // The map is reset first so that this click is logged with search-screen values, even
            // after result-screen values were written in onItemClick.
            setDefaultCommonParam();
            UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : 추천검색어 새로고침","");
        });

        // 추천 검색어 호출
        showProgressDialog(true);
        NetworkController.getInstance().requestVSQ14(this);
    }

    /**
     * Reads the field, trims it and, if anything remains, stores it as recent and sends VSQ01.
     * Example: "  coffee " becomes "coffee", while "   " trims to length 0 and only shows the
     * input_keyword toast.
     */
    private void searchKeyword() {
        String keyword = mEtSearchInput.getText().toString();
        if (keyword != null && keyword.trim().length() > 0) {
            mEtSearchInput.clearFocus();
            mKeyword = keyword.trim();
            // The keyword is saved as recent before the request is sent, so it stays in the list
            // even if the search fails.
            mRecentAdapter.addRecentKeyword(mKeyword);

            showProgressDialog(true);
            NetworkController.getInstance().requestVSQ01(TotalSearchActivity.this, mKeyword, "00", "");

            // Example label: pattern "최근검색어" with keyword "coffee" gives "컨텐츠 : 최근검색어 coffee 검색".
            UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : " + mSearchPattern + " " + mKeyword + " 검색","");
        } else {
            showToast(R.string.input_keyword);
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Non-empty text shows the clear button and the autocomplete panel. Empty text only
            // hides the button and leaves the panel as it is; the clear button sets SHOW_INIT
            // itself.
            if (!TextUtils.isEmpty(charSequence) || charSequence.length() > 0) {
                mBtnClear.setVisibility(View.VISIBLE);
                setLayout(SHOW_SEARCH);
            } else {
                mBtnClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The filter runs on every edit, including the empty string left after clearing.
            String s = editable.toString();
            if (s != null) {
                // 자동완성 호출
                mAutoCompleteAdapter.getFilter().filter(s);
            }
        }
    };

    void setKeyboardEvent(){
        InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        mSoftKeyboard = new SoftKeyboard(TotalSearchActivity.this, (LinearLayout)findViewById(R.id.ll_root), inputManager);
        mSoftKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                // The panel change runs on the UI thread because it touches views. It restores the
                // saved screen; for example, typing after a search moves to SHOW_SEARCH while
                // mCurrentScreen stays SHOW_RESULT, so hiding the keyboard brings the results
                // back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLayout(mCurrentScreen);
                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                });
            }
        });
    }


    /**
     * Shows exactly one combination of the five panels. Every case sets all five, so the outcome
     * does not depend on the previous state.
     */
    final void setLayout(int which){
        // 검색창 입력이라면 화면 전환을 미리 대비해서 현재 화면 값을 저장해 놓는다.
        if (which != SHOW_SEARCH) {
            // Any value other than SHOW_SEARCH is saved, including a value no case matches. Such a
            // value leaves the visibility untouched, but it is still what the keyboard-hide
            // callback restores.
            mCurrentScreen = which;
        }

        switch (which){
            case SHOW_INIT:
                // Only the initial state rechecks the empty guide, because only it shows the
                // recent panel.
                checkEmptyForRecentKeyword();
                mLayoutSearchResult.setVisibility(View.GONE);
                mLayoutAutoComplete.setVisibility(View.GONE);
                mLayoutEmptyGuid.setVisibility(View.GONE);
                mLayoutRecentKeyword.setVisibility(View.VISIBLE);
                mLayoutSuggestionKeyword.setVisibility(View.VISIBLE);
                break;

            case SHOW_NO_ITEM:
                mLayoutSearchResult.setVisibility(View.GONE);
                mLayoutAutoComplete.setVisibility(View.GONE);
                mLayoutEmptyGuid.setVisibility(View.VISIBLE);
                mLayoutRecentKeyword.setVisibility(View.GONE);
                // With no results, the suggested keywords stay visible and the recent list is
                // hidden.
                mLayoutSuggestionKeyword.setVisibility(View.VISIBLE);

                break;

            case SHOW_SEARCH:
                mLayoutSearchResult.setVisibility(View.GONE);
                mLayoutAutoComplete.setVisibility(View.VISIBLE);
                mLayoutEmptyGuid.setVisibility(View.GONE);
                mLayoutRecentKeyword.setVisibility(View.GONE);
                mLayoutSuggestionKeyword.setVisibility(View.GONE);

                break;

            case SHOW_RESULT:
                mLayoutSearchResult.setVisibility(View.VISIBLE);
                mLayoutAutoComplete.setVisibility(View.GONE);
                mLayoutEmptyGuid.setVisibility(View.GONE);
                mLayoutRecentKeyword.setVisibility(View.GONE);
                mLayoutSuggestionKeyword.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * viewType selects one of three paths: ACTION_MORE opens the "more" screen, 12 asks for an FAQ
     * description, and any other value is treated as the result area type of a tapped item.
     */
    @Override
    public void onItemClick(int viewType, Object... obj) {
        String title = "";
        String data = null;
        // 더보기: obj[0] 은 결과 영역 타입, obj[1] 은 검색 건수
        if (OnActionItemListener.ACTION_MORE == viewType) {
            // obj[0] must be an int area type and obj[1] a String count. A count of any other type
            // fails the cast when the Intent is built.
            int type = (int) obj[0];

            // screen_info is set for every type. A type with no case keeps title "" and data null
            // but still opens the "more" screen.
            mHashMap.put("screen_info","검색 결과");

            switch (type){
                case 256: // 제휴사 멤버십
                    title = getString(R.string.alliance_membership);
                    data = "01";

                    mHashMap.put("content_group","검색|검색 결과");
                    mHashMap.put("content_group_level_1","검색");
                    mHashMap.put("content_group_level_2","검색|검색 결과");
                    mHashMap.put("content_group_level_3","검색|검색 결과");
                    mHashMap.put("content_group_level_4","검색|검색 결과");
                    mHashMap.put("content_group_level_5","검색|검색 결과");

                    UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : 제휴사 멤버십 더보기", title);

                    break;
                case 512: // 이용 가능한 매장
                    title = getString(R.string.usable_brand);
                    data = "04";

                    mHashMap.put("content_group","검색|검색 결과");
                    mHashMap.put("content_group_level_1","검색");
                    mHashMap.put("content_group_level_2","검색|검색 결과");
                    mHashMap.put("content_group_level_3","검색|검색 결과");
                    mHashMap.put("content_group_level_4","검색|검색 결과");
                    mHashMap.put("content_group_level_5","검색|검색 결과");

                    UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : 이용 가능한 매장 더보기", title);

                    break;
                case 768: // 할인 쿠폰
                    title = getString(R.string.discount_coupon);
                    data = "02";

                    mHashMap.put("content_group","검색|검색 결과");
                    mHashMap.put("content_group_level_1","검색");
                    mHashMap.put("content_group_level_2","검색|검색 결과");
                    mHashMap.put("content_group_level_3","검색|검색 결과");
                    mHashMap.put("content_group_level_4","검색|검색 결과");
                    mHashMap.put("content_group_level_5","검색|검색 결과");

                    UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : 할인 쿠폰 더보기", title);

                    break;
                case 1024: // 쿠폰상점
                    title = getString(R.string.product_coupon_2);
                    data = "03";

                    mHashMap.put("content_group","검색|검색 결과");
                    mHashMap.put("content_group_level_1","검색");
                    mHashMap.put("content_group_level_2","검색|검색 결과");
                    mHashMap.put("content_group_level_3","검색|검색 결과");
                    mHashMap.put("content_group_level_4","검색|검색 결과");
                    mHashMap.put("content_group_level_5","검색|검색 결과");

                    // Unlike the other cases, this event's last argument is the literal "쿠폰상점"
                    // rather than the resource title.
                    UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : 쿠폰상점 모두 보기", "쿠폰상점");

                    break;
                case 1792: // 공지사항
                    title = getString(R.string.notice);
                    data = "05";

                    mHashMap.put("content_group","검색|검색 결과");
                    mHashMap.put("content_group_level_1","검색");
                    mHashMap.put("content_group_level_2","검색|검색 결과");
                    mHashMap.put("content_group_level_3","검색|검색 결과");
                    mHashMap.put("content_group_level_4","검색|검색 결과");
                    mHashMap.put("content_group_level_5","검색|검색 결과");

                    UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : 공지사항 모두 보기", title);

                    break;
                case 2048: // 자주하는 질문
                    title = getString(R.string.search_result_title_faq);
                    data = "06";

                    mHashMap.put("content_group","검색|검색 결과");
                    mHashMap.put("content_group_level_1","검색");
                    mHashMap.put("content_group_level_2","검색|검색 결과");
                    mHashMap.put("content_group_level_3","검색|검색 결과");
                    mHashMap.put("content_group_level_4","검색|검색 결과");
                    mHashMap.put("content_group_level_5","검색|검색 결과");

                    UGoogleAnalytics.with(mContext).setAppAllClick(mHashMap, "", "컨텐츠 : 자주하는 질문 모두 보기", title);

                    break;
                default:
                    break;
            }

            // The shared map goes back to the search-screen values, screen_info included, so later
            // events are not logged as result-screen events.
            setDefaultCommonParam();

            // The "more" screen is started through the launcher so its result code is passed on.
            Intent intent = new Intent(this, TotalSearchMoreActivity.class);
            intent.putExtra("key_title", title);
            intent.putExtra("key_search_keyword", mKeyword);
            intent.putExtra("key_search_type", data);
            intent.putExtra("key_search_count", (String)obj[1]);
            startActivityResult_CD_Refresh.launch(intent);
        } else if (12 == viewType) {
            // FAQ 검색어 주변 설명 요청
            int type = (int)obj[0];
            // Only the FAQ area asks for a description. The request obj is built as
            // "position|query", the shape that the VGQ10 branch of onResponseSuccess splits.
            // Example: obj[2]=3 and obj[3]="card" give "3|card".
            if (type == 2048) {
                VSQ01Data.SearchQnaList.Contents faqItem = (VSQ01Data.SearchQnaList.Contents)obj[1];
                String str = obj[2] + "|" + obj[3];
                NetworkController.getInstance().requestVGQ10(this, faqItem.getQnaId(), str);
            }
        } else {
            // 결과 항목 클릭: viewType 이 결과 영역 타입
            switch (viewType) {
                case 256: // 제휴사 멤버십
                    // The membership is first looked up in the local database by content id. A
                    // stored row builds the MembershipData; otherwise it is built from the search
                    // item and marked TYPE_MEMBERSHIP_RECOMMEND.
                    VSQ01Data.SearchMemberList.Item item = (VSQ01Data.SearchMemberList.Item)obj[0];
                    ULog.debug(item.getContentName());

                    MembershipData membershipData;
                    ArrayList<HashMap<String, String>> arrayList = DatabaseManager.getSingleton(this)
                            .requestDataBase(RequestTypeDb.readMembership, item.getContentId());
                    if (arrayList.size() > 0) {
                        membershipData = new MembershipData(arrayList.get(0), 560);
                    } else {
                        membershipData = new MembershipData(item);
                        membershipData.setType(MembershipData.TYPE_MEMBERSHIP_RECOMMEND);
                    }

                    // 제휴사 화면으로 이동
                    Intent intent = new Intent(this, PartnerDetailActivity.class);
                    intent.putExtra("key_o_membership_data", membershipData);
                    startActivity(intent);
                    break;
                case 512: // 이용 가능한 매장
                    // Of the detail screens, only the brand screen is started through the
                    // launcher, so only its result code is passed on.
                    SBrandItem brandItem = (SBrandItem)obj[0];

                    Intent brandIntent = new Intent(this, BrandDetailActivity.class);
                    brandIntent.putExtra("key_id", brandItem.getBrandId());
                    brandIntent.putExtra("key_title", brandItem.getBrandName());
                    brandIntent.putExtra("KEY_thumb_url", brandItem.getBrandImgUrl());
                    startActivityResult_CD_Refresh.launch(brandIntent);
                    break;
                case 768: // 할인 쿠폰
                    VSQ01Data.SearchCouponList.Item couponItem = (VSQ01Data.SearchCouponList.Item)obj[0];
                    ULog.debug(couponItem.getContentName());
                    // 저장된 쿠폰이면 쿠폰 키와 함께 전달
                    MyCouponData inputData = new MyCouponData(couponItem.getContentId(), "");
                    // Looks for a saved coupon with this content id. A saved coupon sends its
                    // stored CouponKey with owner "10"; otherwise only owner "30" is sent.
                    ArrayList<HashMap<String, String>> rtnList = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readCoupon, inputData);

                    Intent couponIntent = new Intent(this, CouponDetailActivity.class);
                    couponIntent.putExtra("key_coupon_id", couponItem.getContentId());
                    if (rtnList.size() > 0) {
                        couponIntent.putExtra("key_coupon_key", rtnList.get(0).get("CouponKey"));
                        couponIntent.putExtra("key_owner", "10");
                    } else {
                        couponIntent.putExtra("key_owner", "30");
                    }
                    startActivity(couponIntent);
                    break;
                case 1024: // 쿠폰상점
                    VSQ01Data.SearchStoreCouponList.Item productCouponItem = (VSQ01Data.SearchStoreCouponList.Item)obj[0];
                    ULog.debug(productCouponItem.getContentName());

                    Intent productCouponIntent = new Intent(this, CouponShopDetailActivity.class);
                    productCouponIntent.putExtra("key_coupon_id", productCouponItem.getContentId());
                    startActivity(productCouponIntent);
                    break;

                case 1792: // 공지사항
                    VSQ01Data.SearchNoticeList.Contents noticeItem = (VSQ01Data.SearchNoticeList.Contents)obj[0];

                    Intent noticeIntent = new Intent(this, NoticeDetailActivity.class);
                    noticeIntent.putExtra("key_notice_id", noticeItem.getNoticeId());
                    startActivity(noticeIntent);
                    break;
                case 2048: // 자주하는 질문
                    VSQ01Data.SearchQnaList.Contents faqItem = (VSQ01Data.SearchQnaList.Contents)obj[0];

                    Intent faqIntent = new Intent(this, FaqDetailActivity.class);
                    // The FAQ screen receives the qna id under the key "key_notice_id".
                    faqIntent.putExtra("key_notice_id", faqItem.getQnaId());
                    startActivity(faqIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_clear:
                // Clearing fires searchWatcher, which only hides the clear button. The explicit
                // SHOW_INIT then brings back the recent and suggested panels and rechecks the
                // empty guide.
                mEtSearchInput.setText("");
                setLayout(SHOW_INIT);
                break;
            case R.id.btn_search:
                mSearchPattern = "일반검색";
                searchKeyword();
                break;
            case R.id.btn_delete_all:
                // The confirmation dialog opens only when there is at least one recent chip.
                // Deletion happens only on the right-hand button, which is the confirm label in
                // this call.
                if (mRecentAdapter.getItemCount() > 0) {
                    DialogFactory.newTwoButtonDialog(TotalSearchActivity.this, null, getString(R.string.total_search_recent_delete_popup),
                            R.string.cancel, R.string.confirm, new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int dialogId, int buttonId, Object data) {
                                    // 확인 버튼
                                    if (buttonId == DialogConstant.BUTTON_RIGHT) {
                                        mRecentAdapter.deleteAllRecentKeyword();
                                        setDefaultCommonParam();
                                        UGoogleAnalytics.with(TotalSearchActivity.this.mContext).setAppAllClick(TotalSearchActivity.this.mHashMap, "", "컨텐츠 : 최근검색어 삭제","");
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Focus is cleared on every touch. On ACTION_UP or ACTION_MOVE, the keyboard is hidden when
     * the touch falls outside the search field.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focusView = mEtSearchInput;
        focusView.clearFocus();

        if (focusView != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && focusView instanceof EditText && !focusView.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            focusView.getLocationOnScreen(scrcoords);

            // The raw touch is moved into the field's parent coordinates, so it can be checked
            // against left, right, top and bottom. Example: field on screen at x 40 with left 16
            // and right 316, and a touch at raw x 500, gives x 476; that is past 316, so the
            // keyboard hides.
            float x = ev.getRawX() + focusView.getLeft() - scrcoords[0];
            float y = ev.getRawY() + focusView.getTop() - scrcoords[1];

            // 입력창 바깥을 터치하면 키보드를 내린다
            if (x < focusView.getLeft() || x > focusView.getRight() || y < focusView.getTop() || y > focusView.getBottom()) {
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so normal touch handling continues whether or not the
        // keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResponseSuccess(String apiNm, Object obj, Object data) {
        super.onResponseSuccess(apiNm, obj, data);
        // The dialog is dismissed for every API name, including VGQ10, which does not show one.
        dismissProgressDialog();
        if ("VSQ01".equals(apiNm)) {
            NfcSgwData resData = (NfcSgwData)data;
            VSQ01Data item = (VSQ01Data)resData.getData("VSQ01");

            // The result-screen parameters are set one key at a time before the search-result
            // event is logged.
            UGoogleAnalytics.with(mContext).setCommonParams();
            UGoogleAnalytics.with(mContext).setCommonParams("screen_info","검색 결과");
            UGoogleAnalytics.with(mContext).setCommonParams("content_group","검색|검색 결과");
            UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1","검색");
            UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2","검색|검색 결과");
            UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3","검색|검색 결과");
            UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4","검색|검색 결과");
            UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5","검색|검색 결과");

            // Code "200" with displayable data shows results, and setSearchData returning false
            // shows the no-result panel. "400" shows no-result with a count of "0". Any other code
            // shows no-result and toasts the server message.
            if ("200".equals(item.getCode())) {
                if (mSearchResultAdapter.setSearchData(item, this.mKeyword)) {
                    setLayout(SHOW_RESULT);
                    // Adds the server's totalCount of each non-empty list, not the number of items
                    // returned; membership results are not part of this sum. Example: 3 brands
                    // with totalCount "12" and 1 notice with "1" give 13, and empty coupon lists
                    // add nothing.
                    int totalCount = 0;

                    VSQ01Data.SearchBrandList searchBrandList = item.getSearchBrandList();
                    List<SBrandItem> brands = searchBrandList.getContents();
                    if (null != brands && brands.size() > 0) {
                        // totalCount must be numeric text; anything else makes parseInt throw.
                        totalCount += Integer.parseInt(searchBrandList.getAttribute().getTotalCount());
                    }

                    VSQ01Data.SearchCouponList searchCouponList = item.getSearchCouponList();
                    List<VSQ01Data.SearchCouponList.Item> coupons = searchCouponList.getContents();
                    if (null != coupons && coupons.size() > 0) {
                        totalCount += Integer.parseInt(searchCouponList.getAttribute().getTotalCount());
                    }

                    VSQ01Data.SearchStoreCouponList storeCouponList = item.getSearchStoreCouponList();
                    List<VSQ01Data.SearchStoreCouponList.Item> productCoupons = storeCouponList.getContents();
                    if (null != productCoupons && productCoupons.size() > 0) {
                        totalCount += Integer.parseInt(storeCouponList.getAttribute().getTotalCount());
                    }

                    VSQ01Data.SearchNoticeList searchNoticeList = item.getSearchNoticeList();
                    List<VSQ01Data.SearchNoticeList.Contents> notices = searchNoticeList.getContents();
                    if (null != notices && notices.size() > 0) {
                        totalCount += Integer.parseInt(searchNoticeList.getAttribute().getTotalCount());
                    }

                    VSQ01Data.SearchQnaList searchQnaList = item.getSearchQnaList();
                    List<VSQ01Data.SearchQnaList.Contents> faqs = searchQnaList.getContents();
                    if (null != faqs && faqs.size() > 0) {
                        totalCount += Integer.parseInt(searchQnaList.getAttribute().getTotalCount());
                    }

                    UGoogleAnalytics.with(mContext).setViewSearchResults(mKeyword,mKeyword,mSearchPattern, String.valueOf(totalCount));
                } else {
                    setLayout(SHOW_NO_ITEM);
                    UGoogleAnalytics.with(mContext).setViewSearchResults(mKeyword,mKeyword,mSearchPattern, "0");
                }
            } else if ("400".equals(item.getCode())) {
                setLayout(SHOW_NO_ITEM);
                UGoogleAnalytics.with(mContext).setViewSearchResults(mKeyword,mKeyword,mSearchPattern, "0");
            } else {
                setLayout(SHOW_NO_ITEM);
                showToast(item.getMessage());
            }

            // The shared map is reset to search-screen values once the search result has been
            // logged.
            setDefaultCommonParam();

        } else if ("VSQ14".equals(apiNm)) {
            NfcSgwData resData = (NfcSgwData)data;
            VSQ14Data item = (VSQ14Data)resData.getData("VSQ14");

            // The suggested chips are replaced by the returned keywords, in server order. A
            // non-"200" code leaves the current chips in place.
            if ("200".equals(item.getCode())) {
                List<VSQ14Data.Item> list = item.getContents();
                ArrayList<String> items = new ArrayList<>();
                for (VSQ14Data.Item rItem : list) {
                    items.add(rItem.getKeyword());
                }
                mSuggestionAdapter.setSuggestionData(items);
                mSuggestionAdapter.notifyDataSetChanged();
            }
        } else if ("VGQ10".equals(apiNm)) {
            NfcSgwData resData = (NfcSgwData)data;
            VGQ10Data item = (VGQ10Data)resData.getData("VGQ10");

            if ("200".equals(item.getCode())) {
                // obj is the "position|query" string built in onItemClick. strs[0] is the item
                // position and strs[1] is the searched text.
                String str = (String)obj;
                String strs[] = str.split("\\|");
                int pos = Integer.parseInt(strs[0]);

                String description = item.getDescription();

                String temp = description.toUpperCase();
                String query = strs[1].toUpperCase();

                // The match ignores case by upper-casing both strings. The split uses a -1 limit,
                // so keywords[0] is the text before the first match, or the whole description if
                // there is no match.
                String keywords[] = temp.split(Pattern.quote(query), -1);

                String content;
                int startIndex;
                int endIndex;

                // The snippet starts at most 20 characters before the match. Example: a match at
                // index 50 gives a start of 30, and a match at index 8 gives 0.
                if (keywords[0].length() > 20) {
                    startIndex = keywords[0].length() - 20;
                } else {
                    startIndex = 0;
                }

                // The snippet ends 20 characters after the match or at the end of the text,
                // whichever is sooner. Example: length 100, match at 50 and query "card" give an
                // end of 74, so substring(30, 74). With no match it keeps the last 20 characters.
                if (description.length() > (keywords[0].length() + strs[1].length() + 20)) {
                    endIndex = keywords[0].length() + strs[1].length() + 20;
                    content = description.substring(startIndex, endIndex);
                } else {
                    content = description.substring(startIndex, description.length());
                }
                // 이렇게 가공된 Description 을 pos에다가 넣어준다.
                mSearchResultAdapter.pushFaqDescription(content, pos);
            }
        }
    }

    @Override
    public void onResponseError(String ApiNm, Object obj, VolleyError error) {
        super.onResponseError(ApiNm, obj, error);
        dismissProgressDialog();
        // Only a failed search request switches to the no-result screen.
        if ("VSQ01".equals(ApiNm)) {
            setLayout(SHOW_NO_ITEM);
        }
        // Every failed request, including VSQ14 and VGQ10, shows an error toast built from the API
        // name and the error.
        showToast(NetworkUtil.getErrorMessage(this, ApiNm, error));
    }
}
