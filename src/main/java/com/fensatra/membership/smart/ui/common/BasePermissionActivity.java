/*
 * Checks, filters and requests runtime permissions, and reports the system's answer through one
 * abstract callback, allowPermissionEvent. READ_PHONE_NUMBERS is dropped from checks and requests
 * on API 29 and below. Before M, the answer for the full ALL_PERMS set comes from a stored
 * preference rather than from the system. The usual sequence is isAccessPermission or
 * getDeniedPermissionList to find what is missing, then requestPermission to ask, then
 * onRequestPermissionsResult. That last step tells the subclass whether every returned permission
 * is granted and whether any was denied with no rationale to show. isDoNotShowAgain works out the
 * same do-not-ask-again state outside a request, using a preference flag to treat the first such
 * case differently.
 */
package com.fensatra.membership.smart.ui.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.ULog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BasePermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 권한확인
     *
     * @param permissions
     * @return
     */
    protected boolean isAccessPermission(String[] permissions) {

        // From M on, each permission is checked against the system and the first denied one
        // returns false; an empty array returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissions) {
                // On API 29 and below, READ_PHONE_NUMBERS is skipped, so it cannot make the result
                // false there.
                if(TextUtils.equals(p, Manifest.permission.READ_PHONE_NUMBERS)&&Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // READ_PHONE_NUMBERS is only checked above Android 10
                } else if (ActivityCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        } else {
            // Android OS version 6.0 이하는 상시적으로 permission을 체크하면서 처리
            List<String> permissionList = new ArrayList<String>();
            for (String p : permissions) {
                if(!TextUtils.equals(p, Manifest.permission.READ_PHONE_NUMBERS)) {
                    permissionList.add(p);
                }
            }
            permissions = permissionList.toArray(new String[0]);
            // Permissions are granted at install before M, so only one case is answered from
            // storage: the request without READ_PHONE_NUMBERS equals ALL_PERMS without it.
            // List.equals compares element by element, so the order must match too. Any other set
            // returns true.
            List<String> allPermList = new ArrayList<String>(Arrays.asList(ALL_PERMS));
            allPermList.remove(Manifest.permission.READ_PHONE_NUMBERS);
            if (allPermList.equals(permissionList)) {
                return UPreference.getInstance().getLowVersionPermissionCheck();
            }
        }

        return true;
    }

    /**
     * 거부된 권한 리스트만 추출
     *
     * @param permissions
     * @return
     */
    protected List<String> getDeniedPermissionList(String[] permissions) {
        List<String> deniedPermissionList = new ArrayList<>();

        // Below M this list is empty.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (String p : permissions) {
                if(TextUtils.equals(p, Manifest.permission.READ_PHONE_NUMBERS)&&Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // READ_PHONE_NUMBERS is only checked above Android 10
                } else if (ActivityCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_DENIED) {
                    deniedPermissionList.add(p);
                }
            }
        }

        return deniedPermissionList;
    }

    /**
     * 미확인 권한 체크
     *
     * @param permissions
     */
    protected void requestPermission(String[] permissions, int requestCode) {
        List<String> permissionList = new ArrayList<String>();
        for (String p : permissions) {
            if(TextUtils.equals(p, Manifest.permission.READ_PHONE_NUMBERS)&&Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // READ_PHONE_NUMBERS is only requested above Android 10
            } else {
                permissionList.add(p);
            }
        }
        // Only the filtered array reaches the system, so on API 29 and below the result callback
        // will not list READ_PHONE_NUMBERS.
        permissions = permissionList.toArray(new String[0]);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * 다시 묻지 않기 체크 상태
     *
     * @return true : 다시 묻지 않기 체크, false : 다시 묻지 않기 체크안함
     */
    protected boolean isDoNotShowAgain() {
        // Only permissions from ALL_PERMS that are currently denied are examined, and only from M
        // on; if none are denied, the result is false.
        List<String> deniedPermissionList = getDeniedPermissionList(ALL_PERMS);

        List<Boolean> checkList = new ArrayList<Boolean>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (String p : deniedPermissionList) {
                checkList.add(ActivityCompat.shouldShowRequestPermissionRationale(this, p));
            }

        }

        boolean isDoNotShowAgainDialog = false;

        if (checkList.size() == 0) {
            isDoNotShowAgainDialog = false;
        } else {
            boolean isShowDialog = false;
            // If any denied permission would still show a rationale, the user can still be asked,
            // so the result stays false.
            for (boolean isShow : checkList) {
                if (isShow) {
                    isShowDialog = true;
                    break;
                }
            }
            if (!isShowDialog) {
                // shouldShowRequestPermissionRationale is also false for a permission that has
                // never been requested. So the first time no denied permission shows a rationale,
                // the code only stores the flag and returns false; later calls return true.
                boolean isFirst = UPreference.getInstance().isFirstDoNotShowPermission();
                if (!isFirst) {
                    UPreference.getInstance().setFirstDoNotShowPermission(true);
                    isDoNotShowAgainDialog = false;
                } else {
                    isDoNotShowAgainDialog = true;
                }
            }
        }

        return isDoNotShowAgainDialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        ULog.debug("onRequestPermissionsResult() requestCode : " + requestCode);

        boolean isAccessPermission = false;

        if (permissions != null) {
            for (String p : permissions) {
                ULog.debug("onRequestPermissionsResult() permissions : " + p);
                // Each returned permission is rechecked on its own against the current system
                // state, and the loop stops at the first one that is not granted.
                isAccessPermission = isAccessPermission(new String[]{p});
                if (!isAccessPermission) {
                    break;
                }
            }
        }

        boolean isDoNotShowAgainDialog = false;

        for (int i = 0; i<permissions.length; i++) {
            // grantResults runs in step with permissions, so entry i is the outcome for
            // permissions[i].
            if (grantResults[i] == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                // Denied with do not ask again !
                isDoNotShowAgainDialog = true;
                break;
            }
        }

        ULog.debug("Check permission : " + isAccessPermission + " , isDoNotShowAgainDialog : " + isDoNotShowAgainDialog);

        // An empty permissions array reaches this call with both flags false.
        allowPermissionEvent(requestCode, isAccessPermission, isDoNotShowAgainDialog);
    }

    protected abstract void allowPermissionEvent(int requestCode, boolean isAllow, boolean isDoNotShowAgain);
}
