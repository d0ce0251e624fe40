// Stand-in for the ad SDK's push configuration (not in the tree, not served): unit id, notification id
// and the foreground service class.
package com.zenvitec.buzzad.benefit.presentation.notification;

public class PushConfig {

    private final String unitId;
    private final int notificationId;
    private final Class<?> pushServiceClass;

    public PushConfig(String unitId, int notificationId, Class<?> pushServiceClass) {
        this.unitId = unitId;
        this.notificationId = notificationId;
        this.pushServiceClass = pushServiceClass;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }
}
