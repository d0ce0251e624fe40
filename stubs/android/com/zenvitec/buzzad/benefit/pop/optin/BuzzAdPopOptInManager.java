// Stand-in for the ad SDK's pop opt-in store (not in the tree, not served): the switch lives in the SDK
// preference store.
package com.zenvitec.buzzad.benefit.pop.optin;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;

public class BuzzAdPopOptInManager {

    private final DataStore dataStore;

    public BuzzAdPopOptInManager(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    public boolean isPopEnabled() {
        return Boolean.TRUE.equals(dataStore.get("enabled-pop", Boolean.class));
    }

    public boolean isPopEnabledAndHasPermission(Context context) {
        return isPopEnabled() && OverlayPermissionUseCase.hasPermission(context);
    }

    public void enablePop() {
        dataStore.set("enabled-pop", true);
    }

    public void disablePop() {
        dataStore.set("enabled-pop", false);
    }
}
