/*
 * Shows a dialog with close and update buttons above a membership card panel. On create it
 * requests VMQ07 over the network. On a "200" response it stores the data in the local database,
 * reads the membership row back and fills the level, category, barcode and point views. A failed
 * or non-"200" response hides the card panel. Barcode bitmaps come from BarcodeCache when cached,
 * otherwise from an asynchronous BarcodeManager call that answers through onGenerateBarcode.
 * Network and barcode callbacks do nothing once the dialog is no longer showing.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.barcode.BarcodeCache;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.ui.custom.BarcodeTextView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;

public class UpdateMajorDialog extends BaseDialog implements View.OnClickListener, BarcodeManager.OnBarcodeListener, ResponseListener {
    private View vDivider;
    private TextView tvUMembershipLevel;
    private TextView tvCategory;
    private View vUmebershipcardPanel;

    private View vUmembershipPointPanel;
    private View vUmembershipPointUnlimtPanel;
    private TextView nivPoint;

    private BarcodeTextView tvBarcode;
    private ImageView ivBarcode;

    private TextView tvDescription;

    public UpdateMajorDialog(Context context, int tagId, OnDialogEventListener listener) {
        super(context, tagId, listener, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // membership
        vDivider = findViewById(R.id.v_uplus_grade_divider);
        tvUMembershipLevel = (TextView) findViewById(R.id.tv_uplus_grade_level);
        tvCategory = (TextView) findViewById(R.id.tv_uplus_grade_kok);
        vUmebershipcardPanel = findViewById(R.id.card_view);

        vUmembershipPointPanel = findViewById(R.id.panel_membership_point);
        vUmembershipPointUnlimtPanel = findViewById(R.id.panel_umembership_point_unlimit);
        nivPoint = (TextView) findViewById(R.id.niv_point);

        tvBarcode = (BarcodeTextView) findViewById(R.id.tv_barcode);
        ivBarcode = (ImageView) findViewById(R.id.iv_barcode);

        // 확인
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);

        // Membership
        requestMembership();
    }

    public void requestMembership() {
        // The dialog is its own response listener, so the result arrives in onResponseSuccess or
        // onResponseError.
        NetworkController.getInstance().requestVMQ07(this, "00030020");
    }

    private void setMembershipData(MembershipData membershipData) {
        // A null value means the database had no row, and the whole card panel is hidden.
        if (membershipData != null) {
            tvUMembershipLevel.setText(membershipData.getCardLevel());

            String categoryStr = DisplayUtil.getCategoryStr(getContext(), membershipData.getMePlusCode());
            // The category is shown only when accessYn is "Y" and DisplayUtil returns a non-empty
            // category string for the code.
            boolean kok = "Y".equals(membershipData.getAccessYn()) && !TextUtils.isEmpty(categoryStr);

            showKokInfo(kok, categoryStr);

            // The barcode image is sized from the case_5 dimension resources, and the text view
            // gets the raw barcode string.
            setBarcodeView(membershipData.getBarcodeType(), membershipData.getBarcode(), R.dimen.dimen_barcode_case_5_w, R.dimen.dimen_barcode_case_5_h);
            tvBarcode.setBarcode(membershipData.getBarcode());

            final String pointUnlimt = "0";
            // A point value of exactly "0" shows the unlimited panel instead of a number. Any
            // other string goes through DisplayUtil.addCommaNumberStr and is inserted into the
            // won_num format.
            if (TextUtils.equals(membershipData.getPoint(), pointUnlimt)) {
                vUmembershipPointPanel.setVisibility(View.GONE);
                vUmembershipPointUnlimtPanel.setVisibility(View.VISIBLE);
            } else {
                vUmembershipPointPanel.setVisibility(View.VISIBLE);
                vUmembershipPointUnlimtPanel.setVisibility(View.GONE);

                String numberStr = DisplayUtil.addCommaNumberStr(membershipData.getPoint());
                nivPoint.setText(String.format(getContext().getString(R.string.won_num), numberStr));
            }
        } else {
            vUmebershipcardPanel.setVisibility(View.GONE);
        }
    }

    private void showKokInfo(boolean isShow, String kookStr) {
        if (isShow) {
            vDivider.setVisibility(View.VISIBLE);

            tvCategory.setVisibility(View.VISIBLE);
            tvCategory.setText(kookStr);
        } else {
            vDivider.setVisibility(View.GONE);

            tvCategory.setVisibility(View.GONE);
        }
    }

    private MembershipData getUPlusMembership() {
        MembershipData membershipData = null;
        // Only the first returned row is used; null or an empty result leaves membershipData null.
        List lists = DatabaseManager.getSingleton(getContext().getApplicationContext()).requestDataBase(RequestTypeDb.readUPlusMembership, null);
        if (lists != null && !lists.isEmpty()) {
            HashMap<String, String> map = (HashMap<String, String>) lists.get(0);
            membershipData = new MembershipData(map, RequestTypeDb.readUPlusMembership);
        }

        return membershipData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // Both buttons dismiss first, then report to the listener with no extra data:
                // close as BUTTON_LEFT, update as BUTTON_RIGHT.
                dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_LEFT, null);
                }
                break;
            case R.id.btn_update:
                dismiss();
                if (mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_RIGHT, null);
                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_update_major;
    }

    @Override
    public void onResponseSuccess(String id, Object request, Object response) {
        // The response can arrive after the dialog was dismissed, so views are left untouched
        // then.
        if (!isShowing()) {
            return;
        }

        if ("VMQ07".equals(id)) {
            NfcSgwData nfcSgwData = (NfcSgwData) response;
            // Assumes the response is an NfcSgwData wrapper holding a VMQ07Data entry under the
            // key "VMQ07".
            VMQ07Data data = (VMQ07Data) nfcSgwData.getData("VMQ07");
            if ("200".equals(data.getCode())) {
                vUmebershipcardPanel.setVisibility(View.VISIBLE);

                // The write comes before the read, so the views are filled from the stored row
                // rather than directly from the response.
                DatabaseManager.getSingleton(getContext().getApplicationContext()).requestDataBase(RequestTypeDb.updateMembership, new MyMembershipData(data));

                MembershipData membershipData = getUPlusMembership();
                setMembershipData(membershipData);
            } else {
                vUmebershipcardPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseError(String id, Object request, VolleyError error) {
        if (!isShowing()) {
            return;
        }
        if ("VMQ07".equals(id)) {
            // A network error on this request hides the card panel, the same as a non-"200" code.
            vUmebershipcardPanel.setVisibility(View.GONE);
        }
    }

    protected void setBarcodeView(String barcodeType, String barcodeData, int dimenW, int dimenH) {
        // Does nothing if the layout has no barcode image view.
        if (ivBarcode == null) {
            return;
        }

        int width = getContext().getResources().getDimensionPixelSize(dimenW);
        int height = getContext().getResources().getDimensionPixelSize(dimenH);

        // The cache key combines the data, the pixel size and a white background, so the same
        // barcode at a different size is a cache miss.
        String cacheKey = BarcodeCache.getInstance().getKey(barcodeData, width, height, Color.WHITE);
        Bitmap bitmap = BarcodeCache.getInstance().getBitmapFromMemCache(cacheKey);
        if (bitmap == null) {
            BarcodeManager barcodeManager = new BarcodeManager(this);
            // Generation happens outside this method; the bitmap is delivered to onGenerateBarcode
            // with a null tag.
            barcodeManager.generateBarcode(barcodeType, barcodeData, width, height, null);
        } else {
            ivBarcode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onGenerateBarcode(Object tag, Bitmap bitmap) {
        // Generation can finish after dismissal, so the bitmap is dropped if the dialog is no
        // longer showing.
        if (!isShowing()) {
            return;
        }

        ivBarcode.setImageBitmap(bitmap);
    }
}
