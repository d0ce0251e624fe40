/*
 * Runs the permission screen with an exit button and a next/permit button. On API levels above 22
 * the next button asks for ALL_PERMS through the base class. A full grant arrives in
 * allowPermissionEvent and finishes with RESULT_OK. When the inherited isDoNotShowAgain check
 * holds, a dialog names the denied groups and offers the app's settings page, and the launcher
 * field re-checks permissions on return. On API 22 and lower no request is made: a preference is
 * recorded and the screen finishes. hashMap keeps the same analytics keys pushed as common params,
 * and the dialog's click events reuse it.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BasePermissionActivity;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.ULog;

import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BasePermissionActivity implements View.OnClickListener {

    private static int REQUEST_ACTION_APPLICATION_DETAILS_SETTINGS = 99;

    private Button mApplicationEndButton;
    private Button mNextButton;

    private Context mContext;
    /**
     * Keeps the seven content-group keys written in setDefaultCommonParam, so the dialog's click
     * events carry the same values as the common params.
     */
    private HashMap hashMap = new HashMap();;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        mIsLockScreen = true;

        mApplicationEndButton = (Button) findViewById(R.id.permission_left_button);
        mApplicationEndButton.setOnClickListener(this);

        mNextButton = (Button) findViewById(R.id.permission_right_button);
        mNextButton.setOnClickListener(this);

        mContext = this;
        // Runtime permission prompts only exist from API 23, so on 22 and lower the button reads
        // as an immediate permit rather than a step toward a system prompt.
        if (Build.VERSION.SDK_INT <= 22) {
            mNextButton.setText(getResources().getString(R.string.permit));
        } else {
            mNextButton.setText(getResources().getString(R.string.next));
        }

        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView("권한");
    }
    /**
     * Resets the common analytics params with the no-argument call, then writes each key both into
     * hashMap and as a common param, so the two stay identical. screen_info is empty, and every
     * content-group level gets the same screen-name string.
     */
    private void setDefaultCommonParam(){
        //컨텐츠 공통 파라미터
        UGoogleAnalytics.with(mContext).setCommonParams();
        hashMap.put("screen_info", "");
        hashMap.put("content_group", "권한");
        hashMap.put("content_group_level_1", "권한");
        hashMap.put("content_group_level_2", "권한");
        hashMap.put("content_group_level_3", "권한");
        hashMap.put("content_group_level_4", "권한");
        hashMap.put("content_group_level_5", "권한");

        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "권한");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "권한");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "권한");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "권한");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "권한");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "권한");
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it closes the app the same way as the left
        // button.
        applicationFinish();
    }

    @Override
    protected void allowPermissionEvent(int requestCode, boolean perms, boolean isNeverShowCheck) {
        // Only a full grant for REQUEST_PERMISSION_ALL advances. A partial denial leaves the
        // screen open so the user can tap next again, and isNeverShowCheck is not used here.
        if (requestCode == REQUEST_PERMISSION_ALL && perms) {
            appAllPermissionConfirmNext();
        }
    }

    private void doNotShowAgainDialog() {
        // Builds the comma-separated group list for the dialog body. For example, denied
        // READ_PHONE_STATE and READ_EXTERNAL_STORAGE yield the phone label, ", ", then the storage
        // label.
        List<String> deniedPermissionList = getDeniedPermissionList(ALL_PERMS);
        String permNameOut = "";

        for(int i=0; i < deniedPermissionList.size(); i++) {
            String perms = deniedPermissionList.get(i);
            if(TextUtils.equals(perms, "android.permission.READ_PHONE_STATE") ||
               TextUtils.equals(perms, "android.permission.READ_PHONE_NUMBERS")) {
                permNameOut += getString(R.string.permission_phone) + ", ";
            } else if(TextUtils.equals(perms, "android.permission.READ_EXTERNAL_STORAGE")) {
                permNameOut += getString(R.string.permission_storage) + ", ";
            }
        }
        // Removes the ", " left after the last appended label.
        permNameOut = permNameOut.substring(0, permNameOut.length()-2);

        String body = String.format(getString(R.string.permission_necessary_body), permNameOut);
        OnDialogEventListener dialogEventListener = new OnDialogEventListener(){
            @Override
            public void onDialogButtonClick(int dialogId, int buttonId, Object object) {
                switch (buttonId) {
                    case DialogConstant.BUTTON_LEFT:
                        applicationFinish();
                        //종료
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 권한 취소", "");
                        break;
                    case DialogConstant.BUTTON_RIGHT:
                        //권한 setting 로 이동 하게끔 .
                        Intent applicationDetail_internet = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        applicationDetail_internet.setData(uri);
                        startActivityResult_APPLICATION_detail_settings.launch(applicationDetail_internet);
                        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 권한 설정", "");
                        break;
                }
            }
        };

        DialogFactory.newTwoButtonDialog(this
                , getString(R.string.alarm)
                , body
                , dialogEventListener
                , true).show();
    }


    @Override
    public void onClick(View view) {
        if(!isButtonClickable()) {
            return;
        }
        switch (view.getId()) {
            case R.id.permission_left_button://어플 종료
                //종료
                applicationFinish();
                break;
            case R.id.permission_right_button://다음 누름
                //권한 설정 요청
                requestPermission();
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * On API above 22, the first tap only sets the first-check preference and asks the system
     * directly. Later taps show the settings dialog when isDoNotShowAgain holds, and otherwise ask
     * again.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT > 22) {
            if(!UPreference.getInstance().isFirstCheckPermission()){ // 한번도 체크하지 않았을 경우
                UPreference.getInstance().setFirstCheckPermission(true);
                requestPermission(ALL_PERMS, REQUEST_PERMISSION_ALL);
            } else {
                if(isDoNotShowAgain()){
                    doNotShowAgainDialog();
                } else {
                    requestPermission(ALL_PERMS, REQUEST_PERMISSION_ALL);
                }
            }
        } else {
            // On API 22 and lower, only the first tap, while LowVersionPermissionCheck is still
            // false, finishes with RESULT_OK; later taps leave the screen unchanged.
            UPreference.getInstance().setFirstCheckPermission(true);
            if (!UPreference.getInstance().getLowVersionPermissionCheck()) {
                UPreference.getInstance().setLowVersionPermissionCheck(true);
                this.setResult(RESULT_OK);
                this.finish();
            }
        }
    }

    private void appAllPermissionConfirmNext() {
        // Clears the first-do-not-show preference before handing RESULT_OK back to the caller.
        UPreference.getInstance().setFirstDoNotShowPermission(false);
        this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * 어플 종료
     */
    private void applicationFinish() {
        appFinish();
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The settings page always returns a cancelled result, so
     * on any return it moves on when every ALL_PERMS entry is granted; otherwise the screen stays.
     */
    ActivityResultLauncher<Intent> startActivityResult_APPLICATION_detail_settings = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    ULog.debug("PermissionActivity back");
                    if (isAccessPermission(UiConstants.ALL_PERMS)) { // 권한 설정 완료
                        appAllPermissionConfirmNext();
                    }
                }
            }
    );
}
