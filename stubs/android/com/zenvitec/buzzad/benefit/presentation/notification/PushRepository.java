// Stand-in for the ad SDK's push settings repository (not in the tree, not served): the push switch,
// chosen hours and last-notified time are kept in the store; no remote push config is fetched, so
// nothing is ever due to notify.
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class PushRepository {

    public interface OnFetchResultListener {
        void onFetchSuccess();

        void onFetchFail();
    }

    private final DataStore dataStore;

    public PushRepository(DataStore dataStore, PushHourParser pushHourParser) {
        this.dataStore = dataStore;
    }

    public boolean isPushEnabled() {
        return Boolean.TRUE.equals(dataStore.get("push-enabled", Boolean.class));
    }

    public void setPushEnabled(boolean enabled) {
        dataStore.set("push-enabled", enabled);
    }

    public void setPushHours(List<Integer> hours) {
        StringBuilder joined = new StringBuilder();
        for (Integer hour : hours) {
            joined.append(joined.length() == 0 ? "" : ",").append(hour);
        }
        dataStore.set("push-hours", joined.toString());
    }

    /** The hours offered come with the remote push config, which is never fetched: none. */
    public List<Integer> getPushHoursOption() {
        return new ArrayList<>();
    }

    public void fetchPushHoursOption(Activity activity, OnFetchResultListener listener) {
        listener.onFetchFail();
    }

    public boolean needToFetch() {
        return false;
    }

    public boolean needToNotify() {
        return false;
    }

    public boolean needToClearNotification() {
        return false;
    }

    public PushRemoteConfig getPushRemoteConfig() {
        return null;
    }

    public void setLastNotifiedAt() {
        dataStore.set("push-last-notified-at", System.currentTimeMillis());
    }
}
