/*
 * Shows one paged usage history list for a membership card. The type passed in its arguments picks
 * between the membership history request (VMQ08) and the payment history request (VPQ23). The
 * first request goes out when the fragment first becomes visible, and later pages go through
 * requestPaging with the continuation key kept by the base class. A successful response stores the
 * next key and whether more pages exist, converts the items to HistoryData and appends them to one
 * top section of the adapter, which is created on first use. Empty, 400 and failed results show
 * the empty-list message only for some types, and failures also toast the server or network
 * message.
 */
package com.fensatra.membership.smart.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ08Data;
import com.fensatra.membership.smart.network.data.VPQ23Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.data.HistoryData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * [조각 화면] 멤버십상세 > 이용내역 화면 > 멤버십/결제 이용내역 목록
 */
public class CardHistoryFragment extends BasePagingFragment {
    /**
     * Type codes passed to newInstance. Both membership types send the same VMQ08 request; they
     * differ only in that the second one shows the empty-list message for empty or failed
     * membership results.
     */
    public static final int TYPE_MEMBERSHIP = 1;
    public static final int TYPE_UPLUS_MEMBERSHIP = 2;
    public static final int TYPE_PAYMENT = 3;

    /**
     * Restored from the arguments in onCreate. It decides which request is sent, both on first
     * display and when paging, and when the empty message appears.
     */
    private int mHistoryType;   // 이용내역 타입(bundle)
    private String mCardId; // 멤버십ID(bundle)

    private UsageHistoryListAdapter mHistoryAdapter;

    /**
     * The argument keys written here must match the ones read in onCreate, because both fields are
     * restored only from this bundle.
     */
    public static Fragment newInstance(int type, String membershipId) {
        CardHistoryFragment fr = new CardHistoryFragment();
        // bundle 설정
        Bundle bundle = new Bundle();
        bundle.putInt("key_history_type", type);
        bundle.putString("key_membership_id", membershipId);
        fr.setArguments(bundle);

        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments bundle is read without a null check, so the fragment has to be created
        // through newInstance.
        super.onCreate(savedInstanceState);
        // bundle을 통해 넘겨 받은 변수 저장
        mHistoryType = getArguments().getInt("key_history_type");
        mCardId = getArguments().getString("key_membership_id");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        /*
         * 멤버십ID 00030020 인 경우 부모 프래그먼트가 있을 때만 가시성 힌트를 전달
         */
        if ("00030020".equals(mCardId)) {
            // For this one membership ID the hint is dropped while the fragment is not nested, so
            // the base class only receives it once a parent fragment exists.
            if(getParentFragment() != null)
                super.setUserVisibleHint(isVisibleToUser);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter starts with no data; rows arrive later, when a response is handled and
        // getTopSection builds the first section.
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        // 기본 세팅
        super.onCreateViewInit(view);

        // 아답터 설정(타입은 선택한 타입이 넘어옴)
        mHistoryAdapter = new UsageHistoryListAdapter(getContext(), null,mHistoryType);
        mListView.setAdapter(mHistoryAdapter);

        return view;
    }

    /**
     * 조회 기간(=월) 얻기
     * @return yyyyMM 형식의 현재 월
     */
    private String getSearchMonth() {
        // Calendar.MONTH is zero-based, so one is added and %02d pads it: a MONTH value of 0
        // becomes 1, written as 01 after the four-digit year.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;

        return String.format("%d%02d", year, month);
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        super.onFragmentFirstVisible(view);

        // The first page sends whatever continuation key the base class holds at this point. Each
        // response then replaces it through setContKey, so first and later pages share the same
        // request path. Types other than the three constants send nothing.
        switch (mHistoryType) {
            case TYPE_MEMBERSHIP:
            case TYPE_UPLUS_MEMBERSHIP:
                requestUsageHistory(getContKey());  // 이용내역 요청
                break;

            case TYPE_PAYMENT:
                requestPaymentUsageHistory(getContKey());   // 결제 이용내역 요청
                break;
        }
    }

    /**
     * 멤버십이용내역(VMQ08) 요청
     * @param contKey
     */
    private void requestUsageHistory(String contKey) {
        NetworkController.getInstance().requestVMQ08(this, mCardId, contKey);
    }

    /**
     * 결제 이용내역(VPQ23) 요청
     * @param contKey
     */
    private void requestPaymentUsageHistory(String contKey) {
        String searchMonth = getSearchMonth();  // 조회 기간 설정
        // Each payment request asks only for the current month, ten rows per page, so paging stays
        // within that month.
        NetworkController.getInstance().requestVPQ23(this, searchMonth, contKey, "10");  // 목록 개수 10 고정
    }

    /**
     * 다음 페이지 목록 조회
     * @param contKey - 연속키
     */
    @Override
    public void requestPaging(String contKey) {
        // Membership types send the same VMQ08 call that requestUsageHistory makes, with the key
        // saved from the last response.
        switch (mHistoryType) {
            case TYPE_MEMBERSHIP:
            case TYPE_UPLUS_MEMBERSHIP:
                NetworkController.getInstance().requestVMQ08(this, mCardId, contKey);
                break;

            case TYPE_PAYMENT:
                requestPaymentUsageHistory(contKey);
                break;
        }
    }

    /**
     * 멤버십 목록 UI 리프레쉬
     */
    private void refreshMembership(VMQ08Data data) {
        List<VMQ08Data.Item> list = data.getContents();

        // An empty page returns before the adapter is touched, so rows from earlier pages stay on
        // screen. Only the second membership type shows the empty message here.
        if (list==null || list.size()==0) {
            if (mHistoryType == TYPE_UPLUS_MEMBERSHIP) {
                showNoItemUI(true, R.string.use_empty, -1);
            }
            return;
        }

        List childList = new ArrayList<>();
        for (VMQ08Data.Item item : list) {
            childList.add(new HistoryData(item));
        }

        // Every page is appended to the same first section, so the list grows page by page instead
        // of being replaced.
        Section section = getTopSection();
        section.addChild(childList);
        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 첫번째 섹션 마스터 얻기
     * @return 첫번째 섹션(없으면 생성)
     */
    private Section getTopSection() {
        // A null section at index 0 means no sections exist yet. A single empty section is then
        // installed, and every later page reuses it.
        Section section = mHistoryAdapter.getSection(0);
        if (section == null) {
            List childList = new ArrayList<>();

            List<Section> sections = new ArrayList<Section>();
            section = new Section(childList);
            sections.add(section);

            mHistoryAdapter.setupSection(sections);
        }

        return section;
    }

    /**
     * 결제 목록 UI 리프레쉬
     */
    private void refreshPayment(VPQ23Data data) {
        List<VPQ23Data.Item> list = data.getContents();

        // Unlike the membership case, an empty payment page always shows the empty message.
        if (list==null || list.size()==0) {
            showNoItemUI(true, R.string.use_empty, -1);
            return;
        }

        List childList = new ArrayList<>();
        for (VPQ23Data.Item item : list) {
            childList.add(new HistoryData(item));
        }

        // 첫번째 섹션 마스터 얻기
        Section section = getTopSection();
        section.addChild(childList);
        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * 네트워크 응답이 성공했을 경우
     */
    @Override
    public void onResponseSuccess(String cmd, Object request, Object response) {
        // Responses that arrive while the host is finishing are dropped before any UI work.
        if (isFinishing()) {
            return;
        }

        super.onResponseSuccess(cmd, request, response);

        if ("VMQ08".equals(cmd)) {
            // 멤버십이용내역조회
            VMQ08Data data = (VMQ08Data) ((NfcSgwData) response).getData("VMQ08");
            // The waiting state is cleared for every VMQ08 result, before the result code is
            // checked.
            setWaitNext(false);

            if ("200".equals(data.getCode())) {
                // 요청 성공
                String contKey = data.getAttribute().getContKey();
                String contYn = data.getAttribute().getContYn();
                // The key and the more-pages flag are updated only on 200, so a failed page keeps
                // the previous paging state. contYn is compared ignoring case, so "y" also means
                // more pages.
                setContKey(contKey);
                setHasNextPaging("Y".equalsIgnoreCase(contYn));

                showNoItemUI(false);
                refreshMembership(data);    // 멤버십 목록 UI 리프레쉬
            }
            else if("400".equals(data.getCode())) {
                // 데이터가 없는 경우
                if (mHistoryType == TYPE_UPLUS_MEMBERSHIP) {
                    showNoItemUI(true, R.string.use_empty, -1);
                }
            }
            else {
                if (mHistoryType == TYPE_UPLUS_MEMBERSHIP) {
                    showNoItemUI(true, R.string.use_empty, -1);
                }

                showToast(data.getMessage());
            }
        }
        else if ("VPQ23".equals(cmd)) {
            // 결제 이용내역조회
            VPQ23Data data = (VPQ23Data) ((NfcSgwData) response).getData("VPQ23");
            // Unlike VMQ08, paging state is saved before the code is checked, so 400 and error
            // responses also update it.
            String contKey = data.getAttribute().getContKey();
            String contYn = data.getAttribute().getContYn();
            setContKey(contKey);
            setHasNextPaging("Y".equalsIgnoreCase(contYn));

            if ("200".equals(data.getCode())) {
                // 요청 성공
                showNoItemUI(false);
                refreshPayment(data);   // 결제 목록 UI 리프레쉬
            }
            else if ("400".equals(data.getCode())) {
                // 데이터가 없는 경우
                if (mHistoryType == TYPE_PAYMENT) {
                    showNoItemUI(true, R.string.use_empty, -1);
                }
            }
            else {
                if (mHistoryType == TYPE_UPLUS_MEMBERSHIP) {
                    showNoItemUI(true, R.string.use_empty, -1);
                }
                showToast(data.getMessage());
            }
        }
    }

    /**
     * 네트워크 응답이 오류일 경우
     */
    @Override
    public void onResponseError(String cmd, Object request, VolleyError error) {
        if (isFinishing()) {
            return;
        }

        super.onResponseError(cmd, request, error);

        // On a network failure, membership lists show the empty message only for the second
        // membership type, while payment lists always do. Every failure then toasts a message that
        // NetworkUtil builds from the command and the error.
        if ("VMQ08".equals(cmd)) {
            // 멤버십이용내역조회
            if (mHistoryType == TYPE_UPLUS_MEMBERSHIP) {
                showNoItemUI(true, R.string.use_empty, -1);
            }
        }
        else if ("VPQ23".equals(cmd)) {
            // 멤버십결제이용내역
            showNoItemUI(true, R.string.use_empty, -1);
        }

        String msg = NetworkUtil.getErrorMessage(getContext(), cmd, error);
        showToast(msg);
    }
}
