/*
 * Shows a usage guide text for a card, loaded from the server from the base class's first-visible
 * callback. The guide type from the arguments picks the request: the membership guide is fetched
 * with the card id through VMQ24, and the payment guide through VGQ18 without it. On a 200 code
 * the response callback puts the returned text into the single text view; otherwise it shows the
 * server message as a toast.
 */
package com.fensatra.membership.smart.ui.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ18Data;
import com.fensatra.membership.smart.network.data.VMQ24Data;
import com.fensatra.membership.smart.ui.common.BaseFragment;

public class CardGuideFragment extends BaseFragment {
    public static final int TYPE_MEMBERSHIP = 1;//멤버십
    public static final int TYPE_PAYMENT = 2;//간편결제

    /**
     * Either TYPE_MEMBERSHIP or TYPE_PAYMENT; any other value sends no request.
     */
    private int mGuideType;
    private TextView mCardGuide;

    private String mCardId;


    public static Fragment newInstance(int type, final String cardId) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_guide_type", type);
        bundle.putString("key_membership_id", cardId);

        CardGuideFragment fragment = new CardGuideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGuideType = getArguments().getInt("key_guide_type");
        mCardId = getArguments().getString("key_membership_id");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // For this one card id, the visibility hint reaches the base class only while the fragment
        // is nested in a parent fragment; for any other id it always passes through.
        if ("00030020".equals(mCardId)) {// 이 카드는 부모 프래그먼트가 있을 때만 처리
            if (getParentFragment() != null) {
                super.setUserVisibleHint(isVisibleToUser);
            }
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_guide, container, false);

        // Kept in a field so the response callback can write the guide text into it.
        mCardGuide = view.findViewById(R.id.tv_card_guide);
        super.onCreateViewInit(view);
        return view;
    }

    @Override
    public void onFragmentFirstVisible(View view) {
        // The request is made here rather than in onCreate, so the fetch follows the base class's
        // visibility handling.
        super.onFragmentFirstVisible(view);

        // 서버에서 가져오는 코드
        switch (mGuideType) {
            case TYPE_MEMBERSHIP://멤버십-이용안내 API:VMQ24
                NetworkController.getInstance().requestVMQ24(this, mCardId);
                break;
            case TYPE_PAYMENT://간편결제-이용안내 API:VGQ18
                NetworkController.getInstance().requestVGQ18(this);
                break;
        }
    }


    @Override
    public void onResponseSuccess(String apiTag, Object requestData, Object response) {
        // Responses that arrive after the screen is finishing are dropped before the text view is
        // touched.
        if (isFinishing()) {
            return;
        }
        super.onResponseSuccess(apiTag, requestData, response);

        if ("VMQ24".equals(apiTag)) {//멤버십-이용안내
            NfcSgwData responseData = (NfcSgwData) response;
            VMQ24Data data = (VMQ24Data) responseData.getData("VMQ24");
            if ("200".equals(data.getCode())) {
                // The membership guide takes its text from the manual field; the payment guide
                // below takes it from description.
                mCardGuide.setText(data.getManual());
            } else {
                showToast(data.getMessage());
            }
        } else if ("VGQ18".equals(apiTag)) {//간편결제-이용안내
            NfcSgwData responseData = (NfcSgwData) response;
            VGQ18Data data = (VGQ18Data) responseData.getData("VGQ18");
            if ("200".equals(data.getCode())) {
                mCardGuide.setText(data.getDescription());
            } else {
                showToast(data.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(String apiTag, Object requestData, VolleyError error) {
        if (isFinishing()) {
            return;
        }
        super.onResponseError(apiTag, requestData, error);
        // A network failure only shows a toast; the guide text stays as the layout left it.
        showToast(NetworkUtil.getErrorMessage(getContext(), apiTag, error));
    }

}
