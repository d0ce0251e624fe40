/*
 * Fills the unified search results screen from one search response, across five sections: brands,
 * coupons, stores, notices and FAQs. Each section has a panel, a total-count label, a list and a
 * "show all" control. The constructor looks up the views and then wires the clicks. Later, each
 * setSearchData call shows a section only when its content list is non-empty, and shows its "show
 * all" control only when the server total exceeds that section's limit. FAQ answers that arrive
 * later are passed on to the FAQ adapter.
 */
package com.fensatra.membership.smart.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.SBrandItem;
import com.fensatra.membership.smart.network.data.VSQ01Data;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.List;

public class TotalSearchResultLayout {

    /**
     * Visible limits per section; a total count above the limit reveals that section's "show all"
     * control. Only the notice and FAQ limits also cut the list itself, while brand, coupon and
     * store lists are handed to their adapters whole.
     */
    private final int MAX_VISIBLE_CNT_BRAND = 5;
    private final int MAX_VISIBLE_CNT_COUPON = 2;
    private final int MAX_VISIBLE_CNT_STORE = 4;
    private final int MAX_VISIBLE_CNT_NOTICE = 2;
    private final int MAX_VISIBLE_CNT_FAQ = 2;

    private View mPanelBrand;
    private View mPanelCoupon;
    private View mPanelStore;
    private View mPanelNotice;
    private View mPanelFaq;

    private TextView mTvBrandCount;
    private TextView mTvCouponCount;
    private TextView mTvStoreCount;
    private TextView mTvNoticeCount;
    private TextView mTvFaqCount;

    /**
     * Brand and coupon "show all" controls are LinearLayouts and the others are Buttons; each
     * declared type must match the view in the layout, because findViewById casts to it.
     */
    private LinearLayout mBrandMoreButton;
    private LinearLayout mCouponMoreButton;
    private Button mStoreMoreButton;
    private Button mNoticeMoreButton;
    private Button mFaqMoreButton;

    private TotalSearchResultAdapter mBrandAdapter;
    private TotalSearchResultAdapter mCouponAdapter;
    private TotalSearchResultAdapter mStoreAdapter;
    private TotalSearchResultAdapter mNoticeAdapter;
    private TotalSearchResultAdapter mFaqAdapter;

    private OnActionItemListener mListener;

    /**
     * Total counts as received in the response, kept so the "show all" clicks can report them;
     * each stays null until its section has been filled once, and keeps its last value when a
     * later search hides the section.
     */
    private String mBrandCount;
    private String mCouponCount;
    private String mStoreCount;
    private String mNoticeCount;
    private String mFaqCount;

    private ViewGroup mRootView;
    private Context mContext;

    public TotalSearchResultLayout(Context context, OnActionItemListener listener, ViewGroup root) {
        this.mContext = context;
        this.mRootView = root;
        this.mListener = listener;

        // bindLayout must run first, since setClickListener attaches handlers to the controls it
        // looks up and would otherwise meet null fields.
        bindLayout();
        setClickListener();
    }

    /**
     * Looks up every view under the root once and creates the five adapters; the same adapter
     * instances serve every later search, so setSearchData only swaps their data.
     */
    private void bindLayout() {
        mPanelBrand = mRootView.findViewById(R.id.panel_brand);
        mPanelCoupon = mRootView.findViewById(R.id.panel_coupon);
        mPanelStore = mRootView.findViewById(R.id.panel_store);
        mPanelNotice = mRootView.findViewById(R.id.panel_notice);
        mPanelFaq = mRootView.findViewById(R.id.panel_faq);

        mTvBrandCount = mRootView.findViewById(R.id.tv_brand_count);
        mTvCouponCount = mRootView.findViewById(R.id.tv_coupon_count);
        mTvStoreCount = mRootView.findViewById(R.id.tv_store_count);
        mTvNoticeCount = mRootView.findViewById(R.id.tv_notice_count);
        mTvFaqCount = mRootView.findViewById(R.id.tv_faq_count);

        mBrandMoreButton = mRootView.findViewById(R.id.btn_show_all_brand);
        mCouponMoreButton = mRootView.findViewById(R.id.btn_show_all_coupon);
        mStoreMoreButton = mRootView.findViewById(R.id.btn_show_all_store);
        mNoticeMoreButton = mRootView.findViewById(R.id.btn_show_all_notice);
        mFaqMoreButton = mRootView.findViewById(R.id.btn_show_all_faq);

        // Result types: 512 brand, 768 coupon, 1024 store, 1792 notice, 2048 FAQ
        mBrandAdapter = new TotalSearchResultAdapter(mContext, mListener, 512);
        mCouponAdapter = new TotalSearchResultAdapter(mContext, mListener, 768);
        mStoreAdapter = new TotalSearchResultAdapter(mContext, mListener, 1024);
        mNoticeAdapter = new TotalSearchResultAdapter(mContext, mListener, 1792);
        mFaqAdapter = new TotalSearchResultAdapter(mContext, mListener, 2048);
    }

    /**
     * 전체검색 결과 화면 데이터 셋팅
     *
     * @param searchItem
     */
    public boolean setSearchData(VSQ01Data searchItem, String keyword) {
        // Becomes true as soon as any section has at least one item, so a false result means all
        // five content lists were null or empty.
        boolean hasData = false;

        /** 브랜드 **/
        VSQ01Data.SearchBrandList brand = searchItem.getSearchBrandList();
        List<SBrandItem> brandContents = brand.getContents();
        if (brandContents != null && brandContents.size() > 0) {
            hasData = true;
            // The control depends on the server's total, not on the list size: a total of "7"
            // against the limit of 5 shows it, while "5" hides it.
            if (Integer.parseInt(brand.getAttribute().getTotalCount()) > MAX_VISIBLE_CNT_BRAND) {
                mBrandMoreButton.setVisibility(View.VISIBLE);
            } else {
                mBrandMoreButton.setVisibility(View.GONE);
            }

            mPanelBrand.setVisibility(View.VISIBLE);
            mBrandCount = brand.getAttribute().getTotalCount();
            mTvBrandCount.setText(mBrandCount);
            // The list is looked up and given a fresh LinearLayoutManager on every call; brand and
            // coupon rows scroll horizontally, the other three sections vertically.
            RecyclerView rv = mRootView.findViewById(R.id.rv_brand);
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rv.setAdapter(mBrandAdapter);
            mBrandAdapter.setData(brandContents, keyword);
        } else {
            mPanelBrand.setVisibility(View.GONE);
        }

        /** 쿠폰 **/
        VSQ01Data.SearchCouponList coupon = searchItem.getSearchCouponList();
        List<VSQ01Data.SearchCouponList.Item> couponContents = coupon.getContents();
        if (couponContents != null && couponContents.size() > 0) {
            hasData = true;
            if (Integer.parseInt(coupon.getAttribute().getTotalCount()) > MAX_VISIBLE_CNT_COUPON) {
                mCouponMoreButton.setVisibility(View.VISIBLE);
            } else {
                mCouponMoreButton.setVisibility(View.GONE);
            }

            mPanelCoupon.setVisibility(View.VISIBLE);
            mCouponCount = coupon.getAttribute().getTotalCount();
            mTvCouponCount.setText(mCouponCount);

            RecyclerView rv = mRootView.findViewById(R.id.rv_coupon);
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rv.setAdapter(mCouponAdapter);
            mCouponAdapter.setData(couponContents, keyword);
        } else {
            mPanelCoupon.setVisibility(View.GONE);
        }

        /** 스토어 **/
        VSQ01Data.SearchStoreCouponList store = searchItem.getSearchStoreCouponList();
        List<VSQ01Data.SearchStoreCouponList.Item> storeContents = store.getContents();
        if (storeContents != null && storeContents.size() > 0) {
            hasData = true;
            if (Integer.parseInt(store.getAttribute().getTotalCount()) > MAX_VISIBLE_CNT_STORE) {
                mStoreMoreButton.setVisibility(View.VISIBLE);
            } else {
                mStoreMoreButton.setVisibility(View.GONE);
            }

            mPanelStore.setVisibility(View.VISIBLE);
            mStoreCount = store.getAttribute().getTotalCount();
            mTvStoreCount.setText(mStoreCount);

            RecyclerView rv = mRootView.findViewById(R.id.rv_store);
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv.setAdapter(mStoreAdapter);
            mStoreAdapter.setData(storeContents, keyword);
        } else {
            mPanelStore.setVisibility(View.GONE);
        }

        /** 공지사항 **/
        VSQ01Data.SearchNoticeList notice = searchItem.getSearchNoticeList();
        List<VSQ01Data.SearchNoticeList.Contents> noticeContents = notice.getContents();
        if (noticeContents != null && noticeContents.size() > 0) {
            hasData = true;
            mPanelNotice.setVisibility(View.VISIBLE);
            mNoticeCount = notice.getAttribute().getTotalCount();
            mTvNoticeCount.setText(mNoticeCount);

            RecyclerView rv = mRootView.findViewById(R.id.rv_notice);
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv.setAdapter(mNoticeAdapter);
            // Notices are trimmed here: with a total of "3" the adapter receives only the first
            // two entries through subList, a view backed by the response list, and the control
            // opens the rest.
            if (Integer.parseInt(notice.getAttribute().getTotalCount()) > MAX_VISIBLE_CNT_NOTICE) {
                mNoticeMoreButton.setVisibility(View.VISIBLE);
                mNoticeAdapter.setData(noticeContents.subList(0, MAX_VISIBLE_CNT_NOTICE), keyword);
            } else {
                mNoticeMoreButton.setVisibility(View.GONE);
                mNoticeAdapter.setData(noticeContents, keyword);
            }

        } else {
            mPanelNotice.setVisibility(View.GONE);
        }

        /** FAQ **/
        VSQ01Data.SearchQnaList faq = searchItem.getSearchQnaList();
        List<VSQ01Data.SearchQnaList.Contents> faqContents = faq.getContents();
        if (faqContents != null && faqContents.size() > 0) {
            hasData = true;
            mPanelFaq.setVisibility(View.VISIBLE);
            mFaqCount = faq.getAttribute().getTotalCount();
            mTvFaqCount.setText(mFaqCount);

            RecyclerView rv = mRootView.findViewById(R.id.rv_faq);
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv.setAdapter(mFaqAdapter);

            // FAQs follow the notice rule: above the limit only the first two entries are shown,
            // otherwise the whole list is passed on.
            if (Integer.parseInt(faq.getAttribute().getTotalCount()) > MAX_VISIBLE_CNT_FAQ) {
                mFaqMoreButton.setVisibility(View.VISIBLE);
                mFaqAdapter.setData(faqContents.subList(0, MAX_VISIBLE_CNT_FAQ), keyword);
            } else {
                mFaqMoreButton.setVisibility(View.GONE);
                mFaqAdapter.setData(faqContents, keyword);
            }

        } else {
            mPanelFaq.setVisibility(View.GONE);
        }

        return hasData;
    }

    /**
     * Each handler reports ACTION_MORE with the section's result type code and its stored total;
     * the count is read at click time, so it reflects the latest setSearchData call rather than
     * the value when the handler was attached.
     */
    private void setClickListener() {
        // Action 18: "show all" button of a result section
        mBrandMoreButton.setOnClickListener(view -> mListener.onItemClick(OnActionItemListener.ACTION_MORE, 512, mBrandCount));

        mCouponMoreButton.setOnClickListener(view -> mListener.onItemClick(OnActionItemListener.ACTION_MORE, 768, mCouponCount));

        mStoreMoreButton.setOnClickListener(view -> mListener.onItemClick(OnActionItemListener.ACTION_MORE, 1024, mStoreCount));

        mNoticeMoreButton.setOnClickListener(view -> mListener.onItemClick(OnActionItemListener.ACTION_MORE, 1792, mNoticeCount));

        mFaqMoreButton.setOnClickListener(view -> mListener.onItemClick(OnActionItemListener.ACTION_MORE, 2048, mFaqCount));
    }

    /**
     * FAQ 답변 표시
     *
     * @param answer
     * @param position
     */
    public void pushFaqDescription(String answer, int position) {
        // Passes a fetched FAQ answer and its row position to the FAQ adapter unchanged; the
        // position counts within the list that adapter last received, which may be the trimmed
        // two-item list.
        mFaqAdapter.pushFaqDescription(answer, position);
    }
}
