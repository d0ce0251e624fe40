/*
 * Shows the payment card tab of the wallet: it reads the stored micro-payment record from the
 * local database, shows its point balance and discount toggle, and switches between the barcode
 * request panel, the payment-blocked panel, the barcode contents panel and a retry panel. A VPQ10
 * request refreshes the record, and its success handler stores the response and then re-reads the
 * database, so the screen is always drawn from the stored row rather than from the response. The
 * discount toggle is flipped before a VGA36 request is sent and is flipped back if that request
 * fails. One-time barcodes come from PayBarcodeManager, are drawn by refreshOneTimeBarcode and are
 * counted down by setOneTimeBarcodeTimer, which returns to the request panel at zero. Panel
 * visibility is shared state across these methods, and isShowRefreshPanel and isDenyPayment decide
 * what the reset screen shows.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.custom.CustomAnimationDrawable;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.payment.PaymentSettingActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.HashMap;
import java.util.List;

// 마이월렛 결제카드 탭
public class MyWalletPaymentFragment extends BaseMyWalletFragment implements View.OnClickListener {

    /**
     * Builds the fragment with membershipData's bundle as its arguments; membershipData must not
     * be null, since getBundle is called on it directly.
     */
    public static MyWalletPaymentFragment newInstance(MembershipData membershipData) {
        MyWalletPaymentFragment fragment = new MyWalletPaymentFragment();
        Bundle args = membershipData.getBundle();
        fragment.setArguments(args);
        return fragment;
    }

    private View vContentsPanel;

    private TextView tvTimer;
    private TextView tvRequestBarcode;
    private View vBarcode;
    private View vReqBarcode;
    private View vDenyPayment;
    private TextView nivPoint;

    private BarcodeTextView tvBarcode;
    private ImageView cbDiscountPay;
    private View vRefresh;

    private DatabaseManager dbManager;

    /**
     * Set only when setPaymentData applies real data. It stays false until then, and
     * refreshOneTimeBarcodeScreen reads it to choose the deny panel or the request panel.
     */
    private boolean isDenyPayment;
    /**
     * Tracks whether showRefreshUI last showed the retry panel. While it is true,
     * refreshOneTimeBarcodeScreen(true) changes nothing, so the retry panel stays in front.
     */
    private boolean isShowRefreshPanel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mywallet_payment_card, container, false);

        setupPreviewUi(v);

        vContentsPanel = v.findViewById(R.id.v_center_contents_panel);
        vBarcode = v.findViewById(R.id.v_barcode_panel);
        vReqBarcode = v.findViewById(R.id.v_request_barcode_panel);
        vDenyPayment = v.findViewById(R.id.v_deny_setting_panel);
        vRefresh = v.findViewById(R.id.v_refresh_panel);

        tvTimer = (TextView) v.findViewById(R.id.tv_timer);
        tvRequestBarcode = (TextView) v.findViewById(R.id.tv_request_barcode);
        nivPoint = (TextView) v.findViewById(R.id.niv_point);

        tvBarcode = (BarcodeTextView) v.findViewById(R.id.tv_barcode);
        // ivBarcode is an inherited field. setOneTimeBarcodeTimer clears its image when the
        // countdown ends.
        ivBarcode = (ImageView) v.findViewById(R.id.iv_barcode);
        cbDiscountPay = (ImageView) v.findViewById(R.id.cb_deny_setting);
        // The toggle starts selected, which maps to pay type "10", until setPaymentData applies
        // the stored pay type.
        cbDiscountPay.setSelected(true);
        cbDiscountPay.setOnClickListener(this);

        vBarcode.setOnClickListener(this);
        vRefresh.setOnClickListener(this);

        v.findViewById(R.id.v_top_panel).setOnClickListener(this);
        v.findViewById(R.id.btn_request_barcode).setOnClickListener(this);
        v.findViewById(R.id.btn_setting).setOnClickListener(this);

        // dbManager must be assigned before the next line, because getPaymentData reads through
        // it.
        dbManager = DatabaseManager.getSingleton(getActivity().getApplicationContext());

        // Mode true only resets the panels to the request state. The record read here is ignored,
        // so the point balance and toggle are not filled until a later data-mode call.
        setPaymentData(getPaymentData(), true);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 백그라운드로 넘어갔다가, 돌아오는 시점에 바코드가 유요하다면 기존 바코드를 보여주고
        // 그렇지 않다면, 바코드 생성 초기 화면을 보여준다.
        if (PayBarcodeManager.getInstance().isValidOneTimeBarcode()) {
            String oneTimeBarcode = PayBarcodeManager.getInstance().getOneTimeBarcode();
            refreshOneTimeBarcode(oneTimeBarcode);
        } else {
            refreshOneTimeBarcodeScreen(true);
        }
    }

    private MembershipData getPaymentData() {
        // The read returns a list of row maps, and only the first row is used. A null or empty
        // list gives null, which setPaymentData turns into the retry panel.
        List<HashMap<String, String>> list = (List<HashMap<String, String>>) dbManager.requestDataBase(RequestTypeDb.readMicroPayment, null);
        MembershipData membershipData = null;
        if (list != null && !list.isEmpty()) {
            membershipData = new MembershipData(list.get(0), 562);
        }
        return membershipData;
    }

    /**
     * Only "refresh_card" opens a progress dialog, which matches dismissDialog closing it only for
     * that message. The response handlers compare their message argument against these same
     * strings.
     */
    public void requestPayment(String message) {
        if ("refresh_card".equals(message)) {
            showProgressDialog(true);
        }
        NetworkController.getInstance().requestVPQ10(this, message);
    }

    private void setPaymentData(MembershipData membershipData) {
        // Data mode: applies the record, or shows the retry panel when it is null.
        setPaymentData(membershipData, false);
    }

    // mode : true initOneTimeBarcode, false : setData
    private void setPaymentData(MembershipData membershipData, boolean mode) {
        // Reset mode hides contents and deny panels and shows the request panel without reading
        // membershipData.
        if (mode) {
            showRefreshUI(false);
            vContentsPanel.setVisibility(View.GONE);
            vDenyPayment.setVisibility(View.GONE);
            vReqBarcode.setVisibility(View.VISIBLE);
        } else {
            if (membershipData != null) {
                mMembershipData = membershipData;
                // A deny flag of "Y" shows only the deny panel and marks the data as
                // TYPE_PAYMENT_BLOCK_SETTING. Any other value, including null, shows the request
                // panel with the timer hidden and marks it TYPE_PAYMENT.
                if ("Y".equals(mMembershipData.getDenyYn())) {
                    isDenyPayment = true;
                    vContentsPanel.setVisibility(View.GONE);
                    vReqBarcode.setVisibility(View.GONE);

                    vDenyPayment.setVisibility(View.VISIBLE);
                    mMembershipData.setType(MembershipData.TYPE_PAYMENT_BLOCK_SETTING);
                } else {
                    isDenyPayment = false;
                    vDenyPayment.setVisibility(View.GONE);
                    vContentsPanel.setVisibility(View.GONE);

                    tvTimer.setVisibility(View.GONE);
                    vReqBarcode.setVisibility(View.VISIBLE);
                    mMembershipData.setType(MembershipData.TYPE_PAYMENT);
                }

                // The raw point string is passed through addCommaNumberStr and then placed into
                // the R.string.won_num format.
                String point = DisplayUtil.addCommaNumberStr(mMembershipData.getPoint());
                nivPoint.setText(String.format(getContext().getString(R.string.won_num), point));

                // The toggle is selected only when the stored pay type is exactly "10". Any other
                // value, including null, leaves it unselected.
                cbDiscountPay.setSelected("10".equals(mMembershipData.getPayType()));

                setServiceType();

                if (!(getActivity() instanceof HomeTabActivity)) {
                }

                // With real data the retry panel is hidden. With null data the else branch shows
                // it and hides every other panel.
                showRefreshUI(false);
            } else {
                showRefreshUI(true);
            }
        }
    }

    /**
     * Changes nothing and only returns whether the discount toggle is selected. The VGA36 handler
     * uses this value to pick the toast and the pay type.
     */
    private boolean setServiceType() {
        return cbDiscountPay.isSelected();
    }

    @Override
    public void onResponseSuccess(String cmd, Object message, Object response) {
        super.onResponseSuccess(cmd, message, response);
        if ("VPQ10".equals(cmd)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            VPQ10Data vpq10Data = (VPQ10Data) nfcSgwData.getData("VPQ10");
            // On code "200" the response is stored and then read back through getPaymentData, so
            // the screen shows what the database holds. On any other code the retry panel is
            // shown, and the server message is toasted unless the request was the silent
            // "refresh_init".
            if ("200".equals(vpq10Data.getCode())) {
                MyMicroPayment myMicroPayment = new MyMicroPayment(vpq10Data);
                dbManager.requestDataBase(RequestTypeDb.insertMicroPayment, myMicroPayment);

                final MembershipData membershipData = getPaymentData();
                setPaymentData(membershipData);

            } else {
                if (!"refresh_init".equals(message)) {
                    showToast(vpq10Data.getMessage());
                }
                showRefreshUI(true);
            }
            // Runs for both outcomes so that a "refresh_card" progress dialog is always closed.
            dismissDialog(message);
        } else if ("VGA36".equals(cmd)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            ResultData resultData = (ResultData) nfcSgwData.getData("VGA36");
            // The toggle was already flipped before the request, so its current state is the new
            // setting. Selected maps to "10" and unselected to "20"; the value is written to the
            // database and to mMembershipData.
            if ("200".equals(resultData.getCode())) {
                boolean discount = setServiceType();

                showToast(discount ? R.string.membership_discount_on_toast : R.string.membership_discount_off_toast);
                String cardType = discount ? "10" : "20";

                dbManager.requestDataBase(RequestTypeDb.updatePaymentPayType, cardType);
                mMembershipData.setPayType(cardType);

            } else {
                // A non-200 result undoes the flip made before the request, so the toggle again
                // matches the stored pay type.
                cbDiscountPay.setSelected(!cbDiscountPay.isSelected());
                setServiceType();
                showToast(resultData.getMessage());
            }
            dismissProgressDialog();
        }
    }

    @Override
    public void onResponseError(String cmd, Object message, VolleyError error) {
        super.onResponseError(cmd, message, error);
        if ("VPQ10".equals(cmd)) {
            // "refresh_init" failures stay silent. Every other message toasts the network error,
            // and the retry panel is shown in both cases.
            if (!"refresh_init".equals(message)) {
                showToast(NetworkUtil.getErrorMessage(getActivity(), cmd, error));
            } else if ("refresh_init".equals(message)) {
            }
            showRefreshUI(true);
            dismissDialog(message);
        } else if ("VGA36".equals(cmd)) {
            // A network error also undoes the flip made before the VGA36 request.
            cbDiscountPay.setSelected(!cbDiscountPay.isSelected());
            setServiceType();

            showToast(NetworkUtil.getErrorMessage(getActivity(), cmd, error));
            dismissProgressDialog();
        }
    }

    /**
     * Only "refresh_card" closes the progress dialog here. A null message or one that is not a
     * String does nothing.
     */
    private void dismissDialog(Object message) {
        if (message != null && message instanceof String) {
            if ("refresh_card".equals(message)) {
                dismissProgressDialog();
            } else if ("refresh_lnb".equals(message)) {
                if (!(getActivity() instanceof HomeTabActivity)) {
                }
            }

        }
    }

    /**
     * true hides the contents, request and deny panels and shows the retry panel. false only hides
     * the retry panel and leaves the others as they were, so callers set them afterwards. The null
     * check skips everything before onCreateView has run.
     */
    private void showRefreshUI(boolean flag) {
        if (vRefresh != null && vContentsPanel != null) {
            if (flag) {
                vContentsPanel.setVisibility(View.GONE);
                vReqBarcode.setVisibility(View.GONE);
                vDenyPayment.setVisibility(View.GONE);
                vRefresh.setVisibility(View.VISIBLE);

                isShowRefreshPanel = true;

            } else {
                vRefresh.setVisibility(View.GONE);
                isShowRefreshPanel = false;

            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_top_panel:
                goDetail();

                break;
            case R.id.btn_request_barcode:
                // When isAccessAllowdEnv returns false, a one-button notice is shown and no
                // barcode is requested.
                if (!Utility.isAccessAllowdEnv()) {
                    DialogFactory.newOneButtonDialog(
                            getContext(),
                            getString(R.string.emul_prohibited_use_paybarcode),
                            null)
                            .show();
                    return;
                }

                // An app password of "0" first asks the user to set one. Only the right button
                // goes on to authFromLocal, and that call and the one below cast the host to
                // HomeTabActivity, which throws if the host is another activity.
                if ("0".equals(UPreference.getInstance().getAppPassword())) {
                    DialogFactory.newTwoButtonDialog(
                            getContext(),
                            null,
                            getString(R.string.app_password_setting_popup_description),
                            R.string.cancel,
                            R.string.app_password_seeting_confirm,
                            new OnDialogEventListener() {
                                @Override
                                public void onDialogButtonClick(int tag, int index, Object data) {
                                    if (index == DialogConstant.BUTTON_RIGHT) {
                                        ((HomeTabActivity)getActivity()).authFromLocal("20",
                                                false,
                                                -1);
                                    }
                                }
                            }
                    ).show();
                    return;
                }

                ((HomeTabActivity)getActivity()).authFromLocal("20",
                        false,
                        -1);

                break;
            case R.id.btn_setting:
                Intent intent = new Intent(getActivity(), PaymentSettingActivity.class);
                getActivity().startActivity(intent);

                break;
            case R.id.cb_deny_setting:
                // A selected toggle first asks for confirmation before turning off. An unselected
                // toggle turns on at once and sends VGA36 with "10", and the response handler
                // keeps or reverts that state.
                if (cbDiscountPay.isSelected()) {
                    showDiscountPopup();
                } else {
                    showProgressDialog(true);

                    cbDiscountPay.setSelected(true);

                    setServiceType();

                    NetworkController.getInstance().requestVGA36(this,
                            "10");
                }
                break;
            case R.id.v_barcode_panel:
                goBarcodeZoom();
                break;
            case R.id.v_refresh_panel:
                requestPayment("refresh_card");
                break;
        }
    }

    /**
     * Only the right button flips the toggle off and sends VGA36 with "20". Cancel leaves the
     * toggle selected and sends nothing.
     */
    private void showDiscountPopup() {
        DialogFactory.newTwoButtonDialog(
                getActivity(),
                "",
                getString(R.string.membership_discount_off_desc),
                R.string.cancel,
                R.string.confirm,
                new OnDialogEventListener() {
                    @Override
                    public void onDialogButtonClick(int tag, int index, Object data) {
                        if (index == DialogConstant.BUTTON_RIGHT) {
                            showProgressDialog(true);

                            cbDiscountPay.setSelected(false);

                            setServiceType();

                            NetworkController.getInstance().requestVGA36(MyWalletPaymentFragment.this,
                                    "20");
                        }

                    }
                }).show();
    }

    /**
     * true returns to the request or deny panel unless the retry panel is showing. The timer
     * becomes INVISIBLE rather than GONE, and the prompt text depends on whether a barcode was
     * requested before. false shows the barcode contents with the timer.
     */
    private void refreshOneTimeBarcodeScreen(boolean isShow) {
        if (isShow) {
            if (!isShowRefreshPanel) {
                showRefreshUI(false);
                vContentsPanel.setVisibility(View.GONE);
                tvTimer.setVisibility(View.INVISIBLE);

                if (PayBarcodeManager.getInstance().isRequestedBarcode()) {
                    tvRequestBarcode.setText(R.string.pay_onetime_barcode_timeout);
                } else {
                    tvRequestBarcode.setText(R.string.pay_onetime_barcode_init);
                }

                if (isDenyPayment) {
                    vReqBarcode.setVisibility(View.GONE);
                    vDenyPayment.setVisibility(View.VISIBLE);
                } else {
                    vDenyPayment.setVisibility(View.GONE);
                    vReqBarcode.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showRefreshUI(false);
            vReqBarcode.setVisibility(View.GONE);
            vContentsPanel.setVisibility(View.VISIBLE);
            tvTimer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the stored record in data mode, so a null result shows the retry panel.
     */
    public void refreshPaymentPanel() {
        setPaymentData(getPaymentData());
    }

    // 일회용 바코드 갱신
    public void refreshOneTimeBarcode(String message) {
        // Switches to the contents panel before the barcode image and text are filled in.
        refreshOneTimeBarcodeScreen(false);
        // 바코드 이미지 생성
        setBarcodeView("20", message,
                R.dimen.dimen_barcode_case_5_w, R.dimen.dimen_barcode_case_5_h);

        // 바코드 텍스트 출력
        tvBarcode.setBarcode(message);
    }

    // 일회용 바코드 타이머 설정
    public void setOneTimeBarcodeTimer(int seconds) {
        // Returns early when the fragment has no context, since the color lookup below needs one.
        if (getContext() == null) {
            return;
        }

        if (tvTimer != null) {
            // For example, 95 seconds becomes 1 and 35, shown as "1:35" in white, and 15 becomes
            // "0:15" in color_f23a02 because it is not above 20. 0 gives "0:00".
            int timeMin = (seconds == 0) ? 0 : (seconds / 60);
            int timeSec = (seconds == 0) ? 0 : (seconds % 60);
            String time = String.format("%d:%02d", timeMin, timeSec);
            tvTimer.setTextColor(ContextCompat.getColor(getContext(),
                    (seconds > 20) ? R.color.white : R.color.color_f23a02));
            tvTimer.setText(time);
        }

        // At zero the screen resets to the request or deny panel, and setImageResource(0) removes
        // the old barcode image.
        if (seconds == 0) {
            // 타이머가 초기화 되면 바코드 제거 및 발급 버튼 활성화
            refreshOneTimeBarcodeScreen(true);
            ivBarcode.setImageResource(0);
        }
    }

    public boolean isDenyPayment() {
        return isDenyPayment;
    }

    /**
     * Plays anim_toggle_gif_01 on the toggle when it is selected and anim_toggle_gif_02 when it is
     * not. Both finish by setting sel_toggle_off_main as the image, and the selection state is not
     * changed.
     */
    public void startToggleAnimation() {
        if (cbDiscountPay.isSelected()) {
            CustomAnimationDrawable animation = new CustomAnimationDrawable((AnimationDrawable)
                    getResources().getDrawable(R.drawable.anim_toggle_gif_01)) {
                @Override
                public void onAnimationFinish() {
                    ULog.debug("Frame Animation - onAnimationFinish");
                    cbDiscountPay.setImageResource(R.drawable.sel_toggle_off_main);
                }

                @Override
                public void onAnimationStart() {
                    ULog.debug("Frame Animation - onAnimationStart");
                }
            };
            cbDiscountPay.setImageDrawable(animation);
            animation.start();
        } else {
            CustomAnimationDrawable animation = new CustomAnimationDrawable((AnimationDrawable)
                    getResources().getDrawable(R.drawable.anim_toggle_gif_02)) {
                @Override
                public void onAnimationFinish() {
                    ULog.debug("Frame Animation - onAnimationFinish");
                    cbDiscountPay.setImageResource(R.drawable.sel_toggle_off_main);
                }

                @Override
                public void onAnimationStart() {
                    ULog.debug("Frame Animation - onAnimationStart");
                }
            };
            cbDiscountPay.setImageDrawable(animation);
            animation.start();
        }
    }
}
