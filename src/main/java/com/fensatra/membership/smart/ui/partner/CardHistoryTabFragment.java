/*
 * Hosts a three-button tab bar above a child fragment container for partner mileage history. The
 * tab labels and child fragments are chosen by the type in the arguments. The first type gets two
 * mileage fragments and a history fragment; the second gets two history fragments and hides the
 * third button. A tab click selects the matching button and replaces the container with the
 * fragment at the same index of mFragments. For the first type, the first visible moment sends
 * VMQ25 and hands the result to the first two children, passing null instead when the request
 * fails.
 */
package com.fensatra.membership.smart.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ25Data;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class CardHistoryTabFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = CardHistoryTabFragment.class.getSimpleName();

    /**
     * Host types. An unknown type adds no child fragments, so setBodyFragment returns early and
     * the container stays empty.
     */
    public static final int TYPE_ASIANA = 1;
    public static final int TYPE_KOREANAIR = 2;

    /**
     * The first two values are passed to the mileage fragments, and each equals the tab position
     * that fragment occupies.
     */
    public static final int PAGE_ASIANA_MILEAGE_SEARCH = 0;    // 아시아나 마일리지 조회
    public static final int PAGE_ASIANA_MILEAGE_FAMILY = 1;    // 아시아나 패밀리마일리지 조회
    public static final int PAGE_ASIANA_MILEAGE_LIST = 2;      // 아시아나 사용내역 조회

    private int mHistoryType;   // 타입(bundle)

    private String mCardId; // 멤버십ID(bundle)

    private TextView[] mTabButton;  // 탭버튼 3개(필요개수 만큼 생성)
    /**
     * Filled in onCreateView. Index i holds the fragment shown for tab i, and setDataSet relies on
     * positions 0 and 1 holding the mileage fragments.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();  // 각 프래그먼트 리스트

    public static Fragment newInstance(int type, String cardId) {
        CardHistoryTabFragment fr = new CardHistoryTabFragment();
        // bundle 설정
        Bundle bundle = new Bundle();
        bundle.putInt("key_history_type", type);
        bundle.putString("key_membership_id", cardId);
        fr.setArguments(bundle);

        return fr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle를 통해 넘어온 변수 저장
        mHistoryType = getArguments().getInt("key_history_type");
        mCardId = getArguments().getString("key_membership_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_history_tab, container, false);
        super.onCreateViewInit(view);
        // title tab
        // 탭버튼 3개(필요개수 만큼 생성)
        mTabButton = new TextView[3];
        mTabButton[0] = view.findViewById(R.id.tab_left_btn);
        mTabButton[1] = view.findViewById(R.id.tab_center_btn);
        mTabButton[2] = view.findViewById(R.id.tab_right_btn);
        for (TextView btn : mTabButton) {
            btn.setOnClickListener(this);
        }

        // history type에 따른 버튼 text 설정 & 탭 별 fragment 추가
        switch (mHistoryType) {
            case TYPE_ASIANA:
                mTabButton[0].setText(getString(R.string.asiana_mileage_inquiry));
                mTabButton[1].setText(getString(R.string.asiana_family_mileage));
                mTabButton[2].setText(getString(R.string.asiana_used_list));

                // 각 리스트 프래그먼트 변수에 담기
                mFragments.add((AsianaMileageFragment.newInstance(PAGE_ASIANA_MILEAGE_SEARCH)));
                mFragments.add((AsianaMileageFragment.newInstance(PAGE_ASIANA_MILEAGE_FAMILY)));
                mFragments.add((AsianaMileageHistoryFragment.newInstance(mCardId)));

                break;

            // 대한항공
            case TYPE_KOREANAIR:
                mTabButton[0].setText(getString(R.string.mileage_expiration_date));
                mTabButton[1].setText(getString(R.string.mileage_detail));
                mTabButton[2].setVisibility(View.GONE);

                mFragments.add((KoreanAirMileageHistoryFragment.newInstance(0, mCardId)));
                mFragments.add((KoreanAirMileageHistoryFragment.newInstance(1, mCardId)));
                break;
        }

        // The first tab is selected and attached before any data request. The list therefore
        // already holds the children when the VMQ25 result is passed on.
        setMenuTab(0);  // 첫번째 탭 선택 상태로 설정 후 프래그먼트 set
        setBodyFragment(0);

        return view;
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        super.onFragmentFirstVisible(view);
        ULog.debug(TAG, "onFragmentFirstVisible()");

        switch (mHistoryType) {
            case TYPE_ASIANA:
                // Only the first type loads data here. The progress dialog shown here is dismissed
                // in both response callbacks.
                showProgressDialog(false);
                NetworkController.getInstance().requestVMQ25(this, mCardId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button uses one index for both the tab state and the fragment. The right button is
        // hidden for the second type, so index 2 is reached only when a third fragment exists.
        switch (v.getId()) {
            case R.id.tab_left_btn:
                setMenuTab(0);  // 탭변경
                setBodyFragment(0); // 프래그먼트 set
                break;

            case R.id.tab_center_btn:
                setMenuTab(1);
                setBodyFragment(1);
                break;

            case R.id.tab_right_btn:
                setMenuTab(2);
                setBodyFragment(2);
                break;
        }
    }

    @Override
    public void onResponseSuccess(String cmd, Object request, Object response) {
        if (isFinishing())
            return;

        super.onResponseSuccess(cmd, request, response);
        dismissProgressDialog();

        if ("VMQ25".equals(cmd)) {
            // 아시아나 마일리지
            VMQ25Data data = (VMQ25Data) ((NfcSgwData) response).getData("VMQ25");
            // 200(요청 성공)일 때만 넘겨줌
            if("200".equals(data.getCode())) {
                setDataSet(data);   // 데이터 설정
            }
            else {
                // A non-200 code ends in setDataSet(null) through showNoItemUI, then toasts the
                // server message.
                showNoItemUI();
                showToast(data.getMessage());
            }
        }
    }

    /**
     * Sends the same response to positions 0 and 1, each with its own index so the fragment knows
     * which page it is. Both positions are cast to the mileage fragment class, so this must run
     * only for the first type; both callers only reach it in that case.
     */
    public void setDataSet(VMQ25Data data) {
        if(mFragments == null || mFragments.isEmpty())
            return;

        // 조회/패밀리 프래그먼트에 페이지 인덱스와 데이터를 넘겨줌
        for(int i = 0; i < mFragments.size(); i++) {
            if(i == 0 || i == 1) {
                ((AsianaMileageFragment)mFragments.get(i)).setDataSet(i, data);
            }
        }
    }

    @Override
    public void onResponseError(String cmd, Object request, VolleyError error) {
        if (isFinishing())
            return;

        super.onResponseError(cmd, request, error);
        dismissProgressDialog();

        if ("VMQ25".equals(cmd)) {
            // 아시아나 마일리지
            showNoItemUI();
        }

        String msg = NetworkUtil.getErrorMessage(getContext(), cmd, error);
        showToast(msg);
    }

    /**
     * 메누 탭 변경(UI)
     * @param index - 선택한 탭 인덱스
     */
    private void setMenuTab(int index) {
        ULog.debug(TAG, "setMenuTab(" + index + ")");
        // Exactly one button ends up selected; an index outside 0..2 leaves every button
        // unselected.
        for (int i = 0; i < mTabButton.length; i++) {
            if (i == index) {
                mTabButton[i].setSelected(true);
            }
            else {
                mTabButton[i].setSelected(false);
            }
        }
    }

    /**
     * 붙일 프래그먼트 set
     */
    private void setBodyFragment(int index) {
        ULog.debug(TAG, "setBodyFragment(" + index + ")");

        if(mFragments == null || mFragments.isEmpty())
            return;

        // replace removes whatever the container held, so only one tab's fragment is attached at a
        // time. An index past the list size throws. The commit runs asynchronously.
        Fragment fragment = mFragments.get(index);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }

    /**
     * Only the first type has children that take data, so other types do nothing here.
     */
    private void showNoItemUI() {
        switch (mHistoryType) {
            case TYPE_ASIANA:
                setDataSet(null);
                break;
        }
    }
}
