/*
 * Shows the wallet card for states where no usable card exists, such as membership from another
 * carrier, corporate lines, age blocks, unsupported devices or online-only payment. onCreateView
 * inflates the layout and runs two switches on the card type from mMembershipData: the first sets
 * the header, the second sets the description text. For the online-only payment type it also reads
 * the first stored micro-payment row and sends a VPQ10 request tagged "refresh_init".
 * onResponseSuccess stores a 200 reply as a MyMicroPayment and then reads it back from the
 * database.
 */
package com.fensatra.membership.smart.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.ui.data.MembershipData;

import java.util.HashMap;
import java.util.List;

/**
 * 카드 미발급 상태 카드
 */

public class MyWalletNoneFragment extends BaseMyWalletFragment {
    private DatabaseManager dbManager;
	/**
	 * The card data reaches the fragment only through the arguments bundle from data.getBundle(),
	 * which the framework keeps when it recreates the fragment.
	 */
	public static MyWalletNoneFragment newInstance(MembershipData data) {
		MyWalletNoneFragment fragment = new MyWalletNoneFragment();
        Bundle bundle = data.getBundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mywallet_none_card, container, false);
		setupPreviewUi(view);
		View v_top_panel = view.findViewById(R.id.v_top_panel);
		TextView tv_title = view.findViewById(R.id.tv_title);
		ImageView iv_logo = view.findViewById(R.id.iv_logo_membership);
		TextView tv_desc = view.findViewById(R.id.tv_desc_01);
		ImageView info_img = view.findViewById(R.id.info_img);

        // dbManager must be set before the switches, because the TYPE_PAYMENT_ONLINE branch calls
        // getPaymentData, which uses it at once.
        dbManager = DatabaseManager.getSingleton(getActivity().getApplicationContext());

		// 카드 타입별 헤더 구성
		switch (mMembershipData.getType()) {
		case MembershipData.TYPE_MEMBERSHIP_NOT_AVAILABLE:
		case MembershipData.TYPE_MEMBERSHIP_CORPORATION:
			v_top_panel.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_umembership_card_header));
			info_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_card_arrert_pink));
			iv_logo.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.GONE);
			break;
		case MembershipData.TYPE_PAYMENT_ONLINE:
			// The online type loads stored payment data and starts the grade check, then has no
			// break, so it also gets the same orange payment header as the cases below.
			setSlidePaymentinfo(getPaymentData());
            requestPayment_gradeChangeCheck();
			// fall through
		case MembershipData.TYPE_PAYMENT_BLOCK_AGE:
		case MembershipData.TYPE_PAYMENT_NOT_AVAILABLE:
		case MembershipData.TYPE_PAYMENT_CORPORATION:
		case MembershipData.TYPE_PAYMENT_NOT_SUPPORT_DEVICE:
		case MembershipData.TYPE_PAYMENT_DECIDE_DEVICE:
			v_top_panel.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_payment_card_header));
			info_img.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_card_arrert_orange));
			iv_logo.setVisibility(View.GONE);
			tv_title.setText(R.string.mobile_payment);
			break;
		}

		// 카드 타입별 안내 문구
		switch (mMembershipData.getType()) {
		case MembershipData.TYPE_MEMBERSHIP_NOT_AVAILABLE:
			tv_desc.setText(getActivity().getString(R.string.mywallet_not_available_other_telecom_desc_01));
			break;
		case MembershipData.TYPE_MEMBERSHIP_CORPORATION:
			tv_desc.setText(getActivity().getString(R.string.mywallet_not_available_corporation_desc_01));
			break;
        case MembershipData.TYPE_PAYMENT_ONLINE:
            tv_desc.setText(getActivity().getString(R.string.mywallet_pay_available_only_online_desc));

	        // Only the online-only card makes its top panel clickable; a tap opens the detail
	        // screen through goDetail.
	        view.findViewById(R.id.v_top_panel).setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
			        goDetail();
		        }
	        });
            break;
		case MembershipData.TYPE_PAYMENT_BLOCK_AGE:
			tv_desc.setText(getActivity().getString(R.string.mywallet_pay_not_available_age_desc));
			break;
		case MembershipData.TYPE_PAYMENT_NOT_AVAILABLE:
			tv_desc.setText(getActivity().getString(R.string.mywallet_not_available_other_telecom_desc_01));
			break;
		case MembershipData.TYPE_PAYMENT_CORPORATION:
			tv_desc.setText(getActivity().getString(R.string.mywallet_not_available_corporation_desc_01));
			break;
		case MembershipData.TYPE_PAYMENT_NOT_SUPPORT_DEVICE:
			tv_desc.setText(getActivity().getString(R.string.mywallet_not_support_device));
			break;
		case MembershipData.TYPE_PAYMENT_DECIDE_DEVICE:
			tv_desc.setText(getActivity().getString(R.string.mywallet_decide_device));
			// The decide-device case is the only one that changes a view other than the
			// description: it hides the info icon.
			info_img.setVisibility(View.GONE);
			break;
		}

		return view;
	}


    private void setSlidePaymentinfo(MembershipData pData) {
        if (pData != null) {
	        if (getActivity() instanceof HomeTabActivity) {
			}
        }
    }

    private MembershipData getPaymentData() {
        // Only the first stored row is used. A null or empty result returns null, and
        // setSlidePaymentinfo does nothing with null.
        List<HashMap<String, String>> mReslt = (List<HashMap<String, String>>) dbManager.requestDataBase(RequestTypeDb.readMicroPayment, null);
        if(mReslt != null && !mReslt.isEmpty()) {
            return new MembershipData(mReslt.get(0), 562);
        }
        return null;
    }

	private void requestPayment_gradeChangeCheck() {
		// The request data "refresh_init" marks this as the automatic check, and onResponseSuccess
		// reads it to decide whether to show a toast.
		NetworkController.getInstance().requestVPQ10(this, "refresh_init");
	}

    @Override
    public void onResponseSuccess(String tag, Object requestData, Object result) {
        super.onResponseSuccess(tag, requestData, result);

        // Only the VPQ10 tag is handled here; every other tag goes only to the base class.
        if("VPQ10".equals(tag)) {
            NfcSgwData data = (NfcSgwData) result;
            VPQ10Data vpq10 = (VPQ10Data) data.getData("VPQ10");

            if("200".equals(vpq10.getCode())){
                MyMicroPayment microPayment = new MyMicroPayment(vpq10);
                // A successful reply is first saved and then read back through getPaymentData, so
                // the slide info always comes from the stored row.
                dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, microPayment);
                setSlidePaymentinfo(getPaymentData());
            }else if(!"refresh_init".equals(requestData)) {
	            showToast(vpq10.getMessage());
            }

        }
    }

    @Override
    public void onResponseError(String tag, Object requestData, VolleyError result) {
        super.onResponseError(tag, requestData, result);
    }
}
