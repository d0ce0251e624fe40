// Stand-in for TedPermission 2.x (com.gun0912.tedpermission, not served): the result callback.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
