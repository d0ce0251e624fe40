/*
 * Lets the user register or edit a membership card by hand. A MembershipData arrives in the
 * intent, and its type and direct-membership type decide which name, image and input controls
 * show. Text watchers keep the confirm button enabled only while the required fields are filled.
 * Confirm copies the fields back into mData and sends them through ContentApplySupport. On success
 * the card is updated or inserted in the local database, a local refresh broadcast goes out and
 * the screen closes; on failure a toast shows. Back, cancel and the action-bar back button all go
 * through one confirmation dialog.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.ui.common.BaseTakePhotoActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.ContentApplySupport;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectEditActivity extends BaseTakePhotoActivity implements View.OnClickListener, ContentApplySupport.IContentApplySupportListener {
    /**
     * These type values are compared with mData.getType() in onCreate, isValidateConfirm,
     * showConfirmPopup and both apply callbacks.
     */
    public static final int TYPE_ADD_MEMBER = 0;//기존회원 연동
    public static final int TYPE_ADD_OTHER = 1;//기타 카드 등록
    public static final int TYPE_EDIT_MEMBER = 2;//기존 등록 수정

    private EditText etName;
    private EditText etNumber;
    private EditText etMemo;

    private ContentApplySupport contentApplySupport;
    private MembershipData mData;

    private Button btnConfirm;

    /**
     * Analytics parameters, filled once in setDefaultCommonParam and sent with every click event
     * this screen logs.
     */
    private HashMap hashMap = new HashMap();


    private ImageView ivAddImg;
    private ImageView ivDelImg;


    /**
     * Assigned only near the end of onCreate, just before setDefaultCommonParam and the
     * screen-view event, which both need it; it is null before that point.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_direct_edit);

        // mTakeImageView is not declared in this class; it is shared with the base class, and
        // onTakeBitmap, the delete button and onApplySuccess all read or change it.
        mTakeImageView = findViewById(R.id.iv_card_image);

        ivAddImg = findViewById(R.id.iv_add_image);

        ivDelImg = findViewById(R.id.iv_delete_image);


        TextView tvName = findViewById(R.id.tv_name);
        TextView tvMemoLength = findViewById(R.id.tv_memo_length);
        etName = findViewById(R.id.et_card_name);
        etNumber = findViewById(R.id.et_card_number);
        etMemo = findViewById(R.id.et_card_memo);

        // Only the memo watcher gets a counter view; every watcher re-runs isValidateConfirm on
        // each change.
        addTextListener(etName, null);
        addTextListener(etNumber, null);
        addTextListener(etMemo, tvMemoLength);

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);



        ivAddImg.setOnClickListener(this);
        ivDelImg.setOnClickListener(this);

        // The button starts disabled; the setText calls in the edit branch fire the watchers,
        // which enable it again when the loaded fields are filled.
        btnConfirm.setEnabled(false);


        // mData is used without a null check from here on, so the caller must always supply this
        // extra.
        mData = getIntent().getParcelableExtra("key_direct_data");

        if (mActionbar != null) {
            // Only "L" picks the registration title; any other value, null included, picks the
            // other-membership title.
            int titleRes = "L".equals(mData.getDirectMembershipType())
                    ? R.string.register_direct_membership : R.string.other_membership_direct_add;
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, titleRes);
        }


        // Add-member and "L" edit show a fixed name and a remote thumbnail with no image picking.
        // Add-other and "R" edit show an editable name and allow picking an image.
        switch (mData.getType()) {
            case TYPE_ADD_MEMBER:
                ivAddImg.setVisibility(View.GONE);
                ivDelImg.setVisibility(View.GONE);
                etName.setVisibility(View.GONE);
                tvName.setText(mData.getName());
                tvName.setVisibility(View.VISIBLE);

                Glide.with(this).load(mData.getThumbnailUrl()).error(R.drawable.membership_addcard_test).into(mTakeImageView);

                break;
            case TYPE_ADD_OTHER:
                ivAddImg.setVisibility(View.VISIBLE);
                ivDelImg.setVisibility(View.GONE);
                tvName.setVisibility(View.GONE);
                etName.setVisibility(View.VISIBLE);
                // A new other card gets its id from checkDirectCardId and barcode type "20" here,
                // before the user types anything, so both are already set when confirm sends them.
                mData.setCardId(checkDirectCardId());
                mData.setBarcodeType("20");
                break;
            case TYPE_EDIT_MEMBER:
                if ("L".equals(mData.getDirectMembershipType())) {

                    ivAddImg.setVisibility(View.GONE);
                    ivDelImg.setVisibility(View.GONE);
                    etName.setVisibility(View.GONE);
                    tvName.setText(mData.getName());
                    tvName.setVisibility(View.VISIBLE);


                    Glide.with(this).load(mData.getThumbnailUrl()).error(R.drawable.membership_addcard_test).into(mTakeImageView);
                } else if ("R".equals(mData.getDirectMembershipType())) {
                    // For "R" cards the thumbnail URL is treated as a local file path; the add or
                    // delete icon shows depending on whether that file exists.
                    File thumbnailFile = new File(mData.getThumbnailUrl());

                    if (thumbnailFile.exists()) {
                        ivAddImg.setVisibility(View.GONE);
                        ivDelImg.setVisibility(View.VISIBLE);

                        // Memory and disk caching are turned off so Glide reads the file itself
                        // and not a cached copy of an older image saved at the same path.
                        Glide.with(this).load(mData.getThumbnailUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.membership_addcard_test).into(mTakeImageView);
                    } else {
                        ivAddImg.setVisibility(View.VISIBLE);
                        ivDelImg.setVisibility(View.GONE);
                    }
                    tvName.setVisibility(View.GONE);
                    etName.setVisibility(View.VISIBLE);
                }
                // The name is also set for "L" edits, where the field is hidden, so the name check
                // in isValidateConfirm still passes when the stored name is not empty.
                etName.setText(mData.getName());
                etNumber.setText(mData.getBarcode());
                etMemo.setText(mData.getMemo());
                break;


        }




        mContext = this;

        setDefaultCommonParam();

        UGoogleAnalytics.with(mContext).setAppScreenView("멤버십 직접등록");
    }


    /**
     * Resets the common parameters, then writes each key both into hashMap and into the common
     * parameters. For a card named A, content_group becomes "추천 멤버십 카드|멤버십 직접 등록|A 직접 등록 하기|A",
     * and levels 4 and 5 hold the same value.
     */
    private void setDefaultCommonParam()
    {
        UGoogleAnalytics.with(mContext).setCommonParams(); //커스텀 파라미터 리셋
        hashMap.put("screen_info", "멤버십 직접 등록");
        hashMap.put("content_group", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기" + "|" + mData.getName());
        hashMap.put("content_group_level_1", "추천 멤버십 카드");
        hashMap.put("content_group_level_2", "추천 멤버십 카드" + "|" + "멤버십 직접 등록");
        hashMap.put("content_group_level_3", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기");
        hashMap.put("content_group_level_4", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기" + "|" + mData.getName());
        hashMap.put("content_group_level_5", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기" + "|" + mData.getName());
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "멤버십 직접 등록");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기" + "|" + mData.getName());
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "추천 멤버십 카드");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "추천 멤버십 카드" + "|" + "멤버십 직접 등록");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기" + "|" + mData.getName());
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "추천 멤버십 카드" + "|" + "멤버십 직접 등록" + "|" + mData.getName() + " " + "직접 등록 하기" + "|" + mData.getName());

    }

    /**
     * Called with the picked or captured picture. It swaps the add and delete icons and shows a
     * copy of the picture with a 15f corner radius drawn over the given background color.
     */
    @Override
    protected void onTakeBitmap(Bitmap resultBitmap) {
        ivAddImg.setVisibility(View.GONE);
        ivDelImg.setVisibility(View.VISIBLE);
        mTakeImageView.setImageBitmap(DisplayUtil.getRoundedCornerBitmap(this, resultBitmap, ContextCompat.getColor(this, R.color.color_f9f9f9), 15f));
    }

    /**
     * Add-member needs only a number; every other type needs both name and number, and the memo is
     * never required. It sets the button state as a side effect, and the watchers ignore the
     * return value.
     */
    private boolean isValidateConfirm() {
        boolean result;

        if (mData.getType() == TYPE_ADD_MEMBER) {
            result = !TextUtils.isEmpty(etNumber.getText());

        } else {
            result = !(TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(etNumber.getText()));

        }
        btnConfirm.setEnabled(result);

        return result;
    }

    /**
     * The progress dialog shown here is dismissed in onApplySuccess or onApplyFail. The support
     * object is created on the first request and reused on retries.
     */
    private void requestDirectMembership() {

        showProgressDialog(false);
        if (contentApplySupport == null) {
            contentApplySupport = new ContentApplySupport(this);
            contentApplySupport.setApplyListener(this);
        }
        // Only "R" cards take the name from the field; other types keep the name they arrived
        // with.
        if ("R".equals(mData.getDirectMembershipType())) {
            mData.setName(getEditTexStr(etName));
        }
        mData.setBarcode(getEditTexStr(etNumber));
        // Both the barcode and the content number take the same number text.
        mData.setContentNo(getEditTexStr(etNumber));
        mData.setMemo(getEditTexStr(etMemo));

        contentApplySupport.requestDirectMembership(mData.getCardId(), mData.getBarcodeType(), mData.getBarcode(), mData.getName(), mData.getMemo(), mData.getDirectMembershipType(), mData.getContentNo());
    }

    private void addTextListener(final EditText editText, final TextView tvMemoCnt) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the full text length after each change, for example 12 for a
                // 12-character memo.
                if (tvMemoCnt != null)
                    if (editText.getId() == R.id.et_card_memo) {
                        tvMemoCnt.setText(String.valueOf(s.length()));
                    }
                isValidateConfirm();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Keeps an insert only if every inserted character is a letter or digit; otherwise it returns
     * "" and drops the whole chunk, so pasting "AB-12" adds nothing. Returning null keeps the
     * source unchanged.
     */
    protected InputFilter cardNumFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //스페셜 문자
            Pattern specialCharPattern = Pattern.compile("^[a-zA-Z0-9]+$");
            Matcher m = specialCharPattern.matcher(source);

            if (!m.matches()) {
                return "";
            }

            return null;
        }
    };

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The support object exists only if a request was made, hence the null check.
        if (contentApplySupport != null) {
            contentApplySupport.destory();
        }
    }

    @Override
    public void onActionBarClick(int type) {

        // Only the left (back) action-bar event is handled; it asks before leaving, like the
        // cancel button.
        if (type == ActionBarView.ACTION_EVENT_LEFT) {
            showConfirmPopup();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 등록 취소","");
                showConfirmPopup();

                break;
            case R.id.btn_confirm:
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 멤버십 직접 등록","");

                requestDirectMembership();

                break;

            case R.id.iv_add_image:

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이미지 선택", "");
                showTakePicOrGallery();
                break;

            case R.id.iv_delete_image:
                // Clearing the view and then calling recycleTakeBitmap leaves no bitmap and no
                // drawable. onApplySuccess reads that state to clear the thumbnail of an edited
                // "R" card.
                mTakeImageView.setImageDrawable(null);
                ivAddImg.setVisibility(View.VISIBLE);
                ivDelImg.setVisibility(View.GONE);

                recycleTakeBitmap();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showConfirmPopup();
    }

    private void showConfirmPopup() {


        String title = null;
        String body = getString(R.string.cancel_register_membership);
        // Edits get their own cancel wording; every other type uses the registration wording.
        if (mData.getType() == TYPE_EDIT_MEMBER)
            body = getString(R.string.cancel_edit_membership);


        DialogFactory.newTwoButtonDialog(this, title, body, R.string.cancel, R.string.confirm, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int id, int buttonId, Object data) {
                // Only the right button closes the screen; the left button just dismisses the
                // dialog.
                if (buttonId == DialogConstant.BUTTON_RIGHT) {

                    UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 닫기","");
                    finish();
                }

            }
        }, true).show();
    }

    @Override
    public void onApplySuccess(int type, String responseJson, String requestJson) {


        // For "R" cards, createTakeImageBitmap is given the card id and current thumbnail path. A
        // non-empty file name becomes the new thumbnail. If an edited card had its image deleted,
        // the thumbnail is cleared so the saved row drops the image.
        if ("R".equals(mData.getDirectMembershipType())) {
            String fileName = createTakeImageBitmap(mData.getCardId(),mData.getThumbnailUrl());

            if (!TextUtils.isEmpty(fileName))
                mData.setThumbnailUrl(fileName);
            else if(mData.getType() == TYPE_EDIT_MEMBER && mTakeBitmap == null && mTakeImageView.getDrawable() == null)
                mData.setThumbnailUrl("");


        }
        DatabaseManager dataManager = DatabaseManager.getSingleton(getApplicationContext());
        // This is an upsert: the row is updated when a membership with this card id is found, and
        // inserted otherwise.
        List findData = dataManager.requestDataBase(RequestTypeDb.readMembership, mData.getCardId());
        if (findData != null && findData.size() > 0) {
            MyMembershipData myMembershipData = new MyMembershipData(mData);
            dataManager.requestDataBase(RequestTypeDb.updateMembership, myMembershipData);
        } else {
            MyMembershipData myMembershipData = new MyMembershipData(mData);
            dataManager.requestDataBase(RequestTypeDb.insertMembership, myMembershipData);
        }


        if (mData.getType() == TYPE_EDIT_MEMBER) {
            showToast(R.string.success_edit_membership);
        } else {
            showToast(R.string.success_register_membership);
        }

        // The request type from the callback is passed on so receivers can tell what to refresh.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        dismissProgressDialog();
        finish();
    }

    @Override
    public void onApplyFail(int type, String errorCode, int responseCode, String errorMessage, Object requestData) {
        dismissProgressDialog();

        if (mData.getType() == TYPE_EDIT_MEMBER) {
            showToast(R.string.fail_edit_membership);
        } else {
            showToast(errorMessage);
        }
    }
    /**
     * Returns the field text as a String, empty when the field is empty.
     */
    private String getEditTexStr (EditText editText) {
        return (editText.getText().toString());
    }
}
