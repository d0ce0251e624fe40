/*
 * Shows one card's usage or payment history as a month-grouped list, loading it from the VPQ23
 * service one month at a time. A search method fills mSearchDateList with year-month keys, and
 * requestUsageHistory takes the first key off that list and sends the request. Each successful
 * response appends a month header and that month's items to mResultItems and, while keys remain,
 * requests the next month. When the last month answers, refreshData marks the first row of each
 * pay day, hands the whole list to the adapter and tells the OnFinishListener. Later pages of the
 * last month go through requestPaging with the continuation key held by the base class.
 */
package com.fensatra.membership.smart.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPQ23Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.custom.HeaderItemDecoration;
import com.fensatra.membership.smart.ui.data.HistoryData;
import com.fensatra.membership.smart.ui.listener.OnFinishListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UsageHistoryFragment extends BasePagingFragment
{
	/**
	 * Values of mHistoryType: TYPE_UPLUS_MEMBERSHIP requests send "20" and TYPE_PAYMENT requests
	 * send "10" as the last VPQ23 argument.
	 */
	public static final int TYPE_UPLUS_MEMBERSHIP = 1;
	public  static final int TYPE_PAYMENT = 2;
	
	private View mRootView;
    private int mHistoryType;
    private String mCardId;

    /**
     * Year-month keys ("yyyyMM", built with "%d%02d") still to be requested; requestUsageHistory
     * removes each key as it sends it, so an empty list means the last month's request is already
     * out.
     */
    private ArrayList<String> mSearchDateList;
    /**
     * Pay days (the first eight characters of getPayDate) that already have a first-of-day row;
     * cleared only when a fresh search renders, so rows of the same day on later pages are not
     * marked again.
     */
    private ArrayList<String> mDateList;
    /**
     * Header and item rows gathered across all months and pages of the current search; every
     * render passes this whole list to the adapter.
     */
    private ArrayList<VPQ23Data.Item> mResultItems;
    /**
     * Month key of the request sent last; requestPaging reuses it to fetch further pages of that
     * month.
     */
    private String mSearchDate = "";
    
    private UsageHistoryAdapter mHistoryAdapter;
    private OnFinishListener mListener;
    private String mHeaderPresentation = "";

    /**
     * True from a new search until requestPaging runs; while true, the final response adds its
     * month header and refreshData resets mDateList.
     */
    private boolean mNeedClear = false;

    private HashMap hashMap = new HashMap();
    
    /**
     * The arguments go in a Bundle, which onCreate reads back; a type other than the two constants
     * gets membership analytics labels and sends no request.
     */
    public static Fragment newInstance(int type, String cardId)
    {
        UsageHistoryFragment fragment = new UsageHistoryFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("key_history_type", type);
        bundle.putString("key_membership_id", cardId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or be given the same two keys.
        mHistoryType = getArguments().getInt("key_history_type");
        mCardId = getArguments().getString("key_membership_id");

        mDateList = new ArrayList<>();
        mResultItems = new ArrayList<>();

        setDefaultCommonParam();
    }

    /**
     * TYPE_PAYMENT gets the payment analytics labels, and every other type gets the membership
     * labels.
     */
    private void setDefaultCommonParam() {
        UGoogleAnalytics.with(getContext()).setCommonParams();
        if (mHistoryType == TYPE_PAYMENT) {
            hashMap.put("screen_info", "휴대폰 소액 결제");
            hashMap.put("content_group", "휴대폰 소액 결제|서브메인");
            hashMap.put("content_group_level_1", "휴대폰 소액 결제");
            hashMap.put("content_group_level_2", "휴대폰 소액 결제|서브메인");
            hashMap.put("content_group_level_3", "휴대폰 소액 결제|서브메인");
            hashMap.put("content_group_level_4", "휴대폰 소액 결제|서브메인");
            hashMap.put("content_group_level_5", "휴대폰 소액 결제|서브메인");
        } else {
            hashMap.put("screen_info", "U+멤버십");
            hashMap.put("content_group", "멤버십");
            hashMap.put("content_group_level_1", "멤버십");
            hashMap.put("content_group_level_2", "멤버십");
            hashMap.put("content_group_level_3", "멤버십");
            hashMap.put("content_group_level_4", "멤버십");
            hashMap.put("content_group_level_5", "멤버십");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	mRootView = inflater.inflate(R.layout.fragment_usage_history, container, false);

        super.onCreateViewInit(mRootView);
     
        mHistoryAdapter = new UsageHistoryAdapter(getContext(), mHistoryType);
        mListView.setAdapter(mHistoryAdapter);
        mListView.addItemDecoration(new HeaderItemDecoration(mListView, mHistoryAdapter));

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list cannot move further up, so
                // setTop(true) means the list sits at its top.
                if (!mListView.canScrollVertically(-1)) {
                    mHistoryAdapter.setTop(true);
                } else {
                    mHistoryAdapter.setTop(false);
                }
            }
        });
        
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // For card "00030020" the visibility hint is only passed on while nested in a parent fragment
        if ("00030020".equals(mCardId)) {
            if (getParentFragment() != null) {
                super.setUserVisibleHint(isVisibleToUser);
            }
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
	public void onFragmentFirstVisible(View view) {
        super.onFragmentFirstVisible(view);

        // The default one-month search starts on first visibility, not when the view is created.
        searchDate1Month();
    }

	public void setListener(OnFinishListener li)
    {
        mListener = li;
    }
	
    /**
     * Returns one key for the current month; Calendar.MONTH is zero-based, so index 2 gives the
     * year followed by "03".
     */
    private ArrayList<String> getSearchDateFor1Month()
    {
        ArrayList<String> searchDateList = new ArrayList();

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        String formattedMonth = String.format("%d%02d", year, month);
        searchDateList.add(formattedMonth);

        return searchDateList;
    }

    /**
     * Returns six keys, newest first: the current month, then five earlier ones.
     * Calendar.add(MONTH, -1) carries across year boundaries, so starting from a January the
     * second key is December of the previous year.
     */
    private ArrayList<String> getSearchDateFor6Month()
    {
        ArrayList<String> searchDateList = new ArrayList();

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        String formattedMonth = String.format("%d%02d", year, month);
        searchDateList.add(formattedMonth);

        int historyMonthRange = 5;
        for (int i = 0; i < historyMonthRange; i++)
        {
            calendar.add(Calendar.MONTH, -1);

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;

            formattedMonth = String.format("%d%02d", year, month);
            searchDateList.add(formattedMonth);
        }

        return searchDateList;
    }
    
    public void searchDate1Month()
    {
        // Clearing results and setting mNeedClear makes the next render start the list and its
        // day markers afresh.
        mResultItems.clear();
        mNeedClear = true;
        mSearchDateList = getSearchDateFor1Month();
        // Turns "yyyyMM" into "yyyy년 M월"; parseInt drops the leading zero, so a key ending in "03"
        // shows as 3월.
        mHeaderPresentation = mSearchDateList.get(0).substring(0, 4) + "년 " + Integer.parseInt(mSearchDateList.get(0).substring(4)) + "월";

        resetPaging();
    	requestUsageHistory(getContKey());
    }

    /**
     * month must be 1–12 because it is formatted as given; "%02d" pads it to two digits.
     */
    public void searchDateSpecificMonth(String headerPresentation, int year, int month){
        mResultItems.clear();
        mNeedClear = true;
        mHeaderPresentation = headerPresentation;
        ArrayList<String> searchDateList = new ArrayList<>();
        searchDateList.add(String.format("%d%02d", year, month));
        mSearchDateList = searchDateList;

        resetPaging();
        requestUsageHistory(getContKey());
    }

    public void searchDate6Month(String headerPresentation)
    {
        mResultItems.clear();
        mNeedClear = true;
        mHeaderPresentation = headerPresentation;
        mSearchDateList = getSearchDateFor6Month();

        resetPaging();
    	requestUsageHistory(getContKey());
    }
    
    /**
     * Does nothing when no keys remain. The key is removed before the request, so the response
     * handler can tell from the list size whether this was the last month.
     */
    private void requestUsageHistory(String contKey)
    {
        if(mSearchDateList == null || mSearchDateList.size() == 0){
            return;
        }
    	mSearchDate = mSearchDateList.get(0);
    	mSearchDateList.remove(0);
    	switch(mHistoryType)
    	{
    	case TYPE_UPLUS_MEMBERSHIP:
            NetworkController.getInstance().requestVPQ23(UsageHistoryFragment.this, mSearchDate, contKey, "20");
    		break;
    	case TYPE_PAYMENT:
            NetworkController.getInstance().requestVPQ23(UsageHistoryFragment.this, mSearchDate, contKey, "10");
    		break;
    	}
    }

    @Override
    public void requestPaging(String contKey) {
        // A page request is never a fresh search, so its response adds no month header and keeps
        // the existing pay-day marks.
        mNeedClear = false;
        // mDateList is filled only when rows are rendered, so paging before any rows are shown
        // sends nothing.
        if(mDateList == null || mDateList.size() == 0){
            return;
        }
        String searchDate = mSearchDate;
        switch(mHistoryType)
        {
            case TYPE_UPLUS_MEMBERSHIP:
                NetworkController.getInstance().requestVPQ23(UsageHistoryFragment.this, searchDate, contKey, "20");
                break;
            case TYPE_PAYMENT:
                NetworkController.getInstance().requestVPQ23(UsageHistoryFragment.this, searchDate, contKey, "10");
                break;
        }
    }
    
    /**
     * An empty list shows the no-item view and hides the RecyclerView without calling the
     * listener.
     */
    private void refreshData(List<VPQ23Data.Item> list)
    {
        if (list == null || list.size() == 0)
        {
            showNoItemUI(true, R.string.use_empty_2, R.drawable.ic_usage_no_item);
            mRootView.findViewById(R.id.list).setVisibility(View.GONE);
            return;
        }

        if(mNeedClear){
            mDateList.clear();
        }
        // setFirstDate changes the items in place and returns the same list object.
        list = setFirstDate(list);
        List<HistoryData> dataList = new ArrayList<>();
        for(VPQ23Data.Item item : list){
            HistoryData data = new HistoryData(item);
            dataList.add(data);
        }
        // mResultItems is cumulative, so the whole list replaces the adapter contents.
        mHistoryAdapter.setList(dataList);
        mHistoryAdapter.notifyDataSetChanged();

        if (mListener != null){
            mListener.onFinish(mHistoryType);
        }
    }

    /**
     * For each non-header item the first eight characters of getPayDate are its day; the first
     * item of a day not yet in mDateList gets setFirst(true), and the day is recorded. For
     * example, items paid on days A, A, B mark the first and third items. getPayDate must hold at
     * least eight characters.
     */
    private List<VPQ23Data.Item> setFirstDate(List<VPQ23Data.Item> list){
        for(int i = 0 ; i < list.size() ; i++){
            if(!list.get(i).isHeader()){
                String paydate = list.get(i).getPayDate().substring(0,8);
                if(!mDateList.contains(paydate)){
                    mDateList.add(paydate);
                    list.get(i).setFirst(true);
                }
            }
        }
        return list;
    }

    @Override
    public void onResponseSuccess(String tag, Object requestObj, Object data)
    {
        // Responses that arrive after the screen is finishing are dropped before any view is
        // touched.
        if (isFinishing())
            return;

        super.onResponseSuccess(tag, requestObj, data);
        
        if ("VPQ23".equals(tag))
        {
            NfcSgwData mainData = (NfcSgwData)data;
        	VPQ23Data itemData = (VPQ23Data)mainData.getData("VPQ23");
            String contKey = itemData.getAttribute().getContKey();
            String contYn = itemData.getAttribute().getContYn();
            
            // The continuation key and flag are saved before the result code is checked, so they
            // change even on a failed response; the next month's request also reads this key
            // through getContKey().
            setContKey(contKey);
            setHasNextPaging("Y".equalsIgnoreCase(contYn));
            
            // Any code other than "200" and "400" counts as a failure: the message is toasted,
            // rows already gathered stay on screen, and no further month is requested.
            if(!("200".equals(itemData.getCode())) && !("400".equals(itemData.getCode())))
            {
                showToast(itemData.getMessage());
                if(mResultItems.size() == 0){
                    showNoItemUI(true, R.string.use_empty_2, R.drawable.ic_usage_no_item);
                    mRootView.findViewById(R.id.list).setVisibility(View.GONE);
                }else{
                    showNoItemUI(false);
                    refreshData(mResultItems);
                    mRootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
                }
                if (mListener != null){
                    mListener.onFinish(mHistoryType);
                }
    		}
            else 
            {
                List<VPQ23Data.Item> responseResults = null;
                if(mSearchDateList.size() == 0){      // 검색해야할 것이 더 없을 때

                        // On a page response mNeedClear is false, so the items join the end of the
                        // last month without another header.
                        responseResults = itemData.getContents();
                        if(responseResults != null && responseResults.size() != 0){
                            // A month gets a header row only when it returned items, so empty
                            // months leave no trace in the list. A further page adds none.
                            VPQ23Data.Item headerData = new VPQ23Data.Item();
                            headerData.setHeader(true);
                            headerData.setUsePlaceName(mSearchDate);
                            if (mNeedClear) mResultItems.add(headerData);
                            mResultItems.addAll(responseResults);
                        }

                    if(mResultItems.size() == 0){
                        showNoItemUI(true, R.string.use_empty_2, R.drawable.ic_usage_no_item);
                        mRootView.findViewById(R.id.list).setVisibility(View.GONE);
                    }else {
                        showNoItemUI(false);
                        refreshData(mResultItems);
                        mRootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
                    }
                    if(mListener != null)
                    {
                        mListener.onFinish(mHistoryType);
                    }
                }else{
                    // More months remain, so this month's rows are stored and the next key is
                    // requested without a render; nothing appears until the last month answers.
                    responseResults = itemData.getContents();
                    if(responseResults != null && responseResults.size() != 0){
                        VPQ23Data.Item headerData = new VPQ23Data.Item();
                        headerData.setHeader(true);
                        headerData.setUsePlaceName(mSearchDate);
                        mResultItems.add(headerData);
                        mResultItems.addAll(responseResults);
                    }
                    // getContKey() here returns the key just stored from this response.
                    requestUsageHistory(getContKey());
                }
    		}
    	}
    }

    @Override
    public void onResponseError(String tag, Object object, VolleyError volleyError){
        if (isFinishing())
            return;

        super.onResponseError(tag, object, volleyError);
        
        if ("VPQ23".equals(tag)){
        	// Any VPQ23 error switches to the no-item view, even when earlier months have loaded.
        	showNoItemUI(true, R.string.use_empty_2, R.drawable.ic_usage_no_item);
            mRootView.findViewById(R.id.list).setVisibility(View.GONE);

            if (mListener != null)
            {
                mListener.onFinish(mHistoryType);
            }
    	}
    	
        // The error toast is shown for every tag, not only for VPQ23.
        showToast(NetworkUtil.getErrorMessage(getContext(), tag, volleyError));
    }
}
