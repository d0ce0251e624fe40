/*
 * Shows the membership card tab: when the view is created it sends a VMQ07 request with card id
 * "00030020" and message "refresh_init", and it draws the card only from the database row that the
 * success handler writes. setMembershipData fills the grade level, an optional extra label, the
 * barcode and the point balance, and falls back to a retry panel when no row is found. Failures
 * also show the retry panel. The message string passed to requestMembership decides whether a
 * progress dialog opens, how failures are reported, and is handed to the host HomeTabActivity with
 * the response.
 */
package com.fensatra.membership.smart.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

// 마이월렛 U+ Member's 탭
public class MyWalletUPlusFragment extends BaseMyWalletFragment implements View.OnClickListener {

    public static MyWalletUPlusFragment newInstance(MembershipData membershipData) {
        MyWalletUPlusFragment fragment = new MyWalletUPlusFragment();
        Bundle args = membershipData.getBundle();
        fragment.setArguments(args);
        return fragment;
    }

    private DatabaseManager dbManager;

    private View vBarcodePanel;
    private View vRefresh;
    private BarcodeTextView tvBarcode;

    private View vUMembershioInfoPanel;
    private TextView tvLevel;
    private View vDivider;
    private TextView tvGradeKok;

    private View vPointPanel;
    private TextView nivPoint;
    private View vPointUnlimitedPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mywallet_uplus_card, container, false);

        setupPreviewUi(v);

        vUMembershioInfoPanel = v.findViewById(R.id.panel_umembership_info);
        tvLevel = (TextView) v.findViewById(R.id.tv_uplus_grade_level);

        vDivider = v.findViewById(R.id.v_uplus_grade_divider);
        tvGradeKok = (TextView) v.findViewById(R.id.tv_uplus_grade_kok);

        vBarcodePanel = v.findViewById(R.id.v_barcode_panel);
        vRefresh = v.findViewById(R.id.v_refresh_panel);

        vPointPanel = v.findViewById(R.id.panel_membership_point);
        vPointUnlimitedPanel = v.findViewById(R.id.panel_umembership_point_unlimit);
        nivPoint = (TextView) v.findViewById(R.id.niv_point);

        tvBarcode = (BarcodeTextView) v.findViewById(R.id.tv_barcode);
        ivBarcode = (ImageView) v.findViewById(R.id.iv_barcode);

        v.findViewById(R.id.v_top_panel).setOnClickListener(this);
        vRefresh.setOnClickListener(this);
        // Hidden before showDummyPannel runs, which then sets it to GONE.
        vRefresh.setVisibility(View.INVISIBLE);

        v.findViewById(R.id.panel_membership_point).setOnClickListener(this);
        v.findViewById(R.id.panel_umembership_point_unlimit).setOnClickListener(this);
        v.findViewById(R.id.v_barcode_block).setOnClickListener(this);
        v.findViewById(R.id.zoom).setOnClickListener(this);

        dbManager = DatabaseManager.getSingleton(getActivity().getApplicationContext());

        // Keeps the barcode panel visible and the retry panel hidden while the first request is
        // pending.
        showDummyPannel();

        requestMembership("refresh_init");

        return v;
    }

    /**
     * "refresh_card" and the three move messages open a progress dialog, while "refresh_init" and
     * any other message do not. The same string returns in the response callbacks.
     */
    public void requestMembership(String message) {
        if ("refresh_card".equals(message)) {
            showProgressDialog(true);
        } else if ("refresh_move_kok".equals(message)
                || "refresh_move_vip_kok".equals(message)
                || "refresh_move_thank".equals(message)) {
            showProgressDialog(true);
        }

        // The card id is fixed, and the success handler saves the clv value only when the response
        // carries this same id.
        NetworkController.getInstance().requestVMQ07(this, "00030020", message);
    }

    private void setMembershipData(MembershipData membershipData) {
        if (membershipData != null) {
            mMembershipData = membershipData;

            tvLevel.setText(mMembershipData.getCardLevel());

            String meplus = DisplayUtil.getCategoryStr(getActivity(), mMembershipData.getMePlusCode());
            // The extra label is shown only when the access flag is "Y" and the category string
            // for the plus code is not empty.
            boolean showVipKok = "Y".equals(mMembershipData.getAccessYn()) && !TextUtils.isEmpty(meplus);
            showKokInfo(showVipKok, meplus);

            setBarcodeView(mMembershipData.getBarcodeType(), mMembershipData.getBarcode(),
                    R.dimen.dimen_barcode_case_5_w, R.dimen.dimen_barcode_case_5_h);

            tvBarcode.setBarcode(mMembershipData.getBarcode());

            String point = DisplayUtil.addCommaNumberStr(mMembershipData.getPoint());
            nivPoint.setText(String.format(getContext().getString(R.string.won_num), point));

            // A point string of exactly "0" swaps the point panel for the unlimited panel. Any
            // other value, such as "1500", keeps the point panel.
            if (TextUtils.equals(mMembershipData.getPoint(), "0")) {
                vPointPanel.setVisibility(View.GONE);
                vPointUnlimitedPanel.setVisibility(View.VISIBLE);
            } else {
                vPointPanel.setVisibility(View.VISIBLE);
                vPointUnlimitedPanel.setVisibility(View.GONE);
            }

            showRetryInfo(false);

        } else {
            showRetryInfo(true);
        }
    }

    private void showKokInfo(boolean flag, String msg) {
        if (flag) {
            vDivider.setVisibility(View.VISIBLE);
            tvGradeKok.setText(msg);
            tvGradeKok.setVisibility(View.VISIBLE);
        } else {
            vDivider.setVisibility(View.GONE);
            tvGradeKok.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the first stored row and returns null when there is none, which makes
     * setMembershipData show the retry panel.
     */
    private MembershipData getUPlusMembership() {
        List<HashMap<String, String>> list = (List<HashMap<String, String>>) dbManager.requestDataBase(RequestTypeDb.readUPlusMembership, null);
        MembershipData membershipData = null;
        if (list != null && !list.isEmpty()) {
            membershipData = new MembershipData(list.get(0), 559);
        }
        return membershipData;
    }

    @Override
    public void onResponseSuccess(String cmd, Object message, Object response) {
        super.onResponseSuccess(cmd, message, response);
        if ("VMQ07".equals(cmd)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            VMQ07Data vmq07Data = (VMQ07Data) nfcSgwData.getData("VMQ07");
            if ("200".equals(vmq07Data.getCode())) {
                if ("00030020".equals(vmq07Data.getCardId())) {
                    // 고객등급 저장
                    UPreference.getInstance().setClv(vmq07Data.getClv());
                }
                MyMembershipData myMembershipData = new MyMembershipData(vmq07Data);

                dbManager.requestDataBase(RequestTypeDb.updateMembership, myMembershipData);

                // The response is passed to the host only when it is a HomeTabActivity, and a null
                // message or one that is not a String is sent as "".
                if (getActivity() instanceof HomeTabActivity) {

                    String messageStr = "";
                    if (message != null && message instanceof String) {
                        messageStr = String.valueOf(message);
                    }
                    ((HomeTabActivity) getActivity()).setUMembershipDetailData(vmq07Data, messageStr);

                }

                // Draws from the row just written, so the screen matches the database.
                setMembershipData(getUPlusMembership());
            } else {

                // For the move messages a failed code closes the dialog and shows an alert, then
                // returns early, which skips the retry panel and the second dismissDialog.
                if ("refresh_move_kok".equals(message)
                        || "refresh_move_vip_kok".equals(message)
                        || "refresh_move_thank".equals(message)) {
                    dismissDialog(message);
                    DialogFactory.newOneButtonDialog(
                            getContext(),
                            getString(R.string.alarm),
                            getString(R.string.membership_response_data_error),
                            null)
                            .show();
                    return;
                }

                // Other failures toast the server message unless the request was "refresh_init",
                // then show the retry panel.
                if (!"refresh_init".equals(message)) {
                    showToast(vmq07Data.getMessage());

                }
                showRetryInfo(true);
            }
            dismissDialog(message);
        }
    }

    @Override
    public void onResponseError(String cmd, Object message, VolleyError error) {
        super.onResponseError(cmd, message, error);
        if ("VMQ07".equals(cmd)) {
            // Closes any progress dialog first. The move messages and other messages toast the
            // error, while "refresh_init" stays silent.
            dismissDialog(message);

            if ("refresh_move_kok".equals(message)
                    || "refresh_move_vip_kok".equals(message)
                    || "refresh_move_thank".equals(message)) {
                dismissDialog(message);
                showToast(NetworkUtil.getErrorMessage(getActivity(), cmd, error));
            } else if (!"refresh_init".equals(message)) {
                showToast(NetworkUtil.getErrorMessage(getActivity(), cmd, error));
            }

            showRetryInfo(true);
        }
    }

    /**
     * Closes the progress dialog for every String message except "refresh_lnb", including messages
     * that never opened one. A null message or one that is not a String does nothing.
     */
    private void dismissDialog(Object message) {
        if (message != null && message instanceof String) {
            if ("refresh_card".equals(message)
                    || "refresh_move_kok".equals(message)
                    || "refresh_move_vip_kok".equals(message)
                    || "refresh_move_thank".equals(message)) {
                dismissProgressDialog();
            } else if ("refresh_lnb".equals(message)) {
                if (!(getActivity() instanceof HomeTabActivity)) {
                }
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * true shows the retry panel, makes the info panel INVISIBLE so its space is kept, and removes
     * the barcode panel. false does the reverse. Nothing happens before the views exist.
     */
    private void showRetryInfo(boolean flag) {
        if (vRefresh != null) {
            vRefresh.setVisibility(flag ? View.VISIBLE : View.GONE);
            vUMembershioInfoPanel.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
            vBarcodePanel.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
    }

    private void showDummyPannel() {
        vRefresh.setVisibility(View.GONE);
        vBarcodePanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.panel_membership_point:
            case R.id.panel_umembership_point_unlimit:
            case R.id.v_top_panel:
                goDetail();
                break;
            case R.id.v_barcode_block:
            case R.id.zoom:
                goBarcodeZoom();
                break;
            case R.id.v_refresh_panel:
                requestMembership("refresh_card");
                break;
        }
    }
}
