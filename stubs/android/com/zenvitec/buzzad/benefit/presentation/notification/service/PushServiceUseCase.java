// Stand-in for the ad SDK's push foreground-service use case (not in the tree, not served): starts and
// stops the configured service class; no update work is queued.
package com.zenvitec.buzzad.benefit.presentation.notification.service;

import android.content.Context;
import android.content.Intent;

public class PushServiceUseCase {

    private final Class<?> serviceClass;

    public PushServiceUseCase(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public boolean isServiceStartNeeded(Context context) {
        return serviceClass != null;
    }

    public void startService(Context context) {
        context.startService(new Intent(context, serviceClass));
    }

    public void stopService(Context context) {
        if (serviceClass != null) {
            context.stopService(new Intent(context, serviceClass));
        }
    }

    public void enqueueServiceUpdateWork(Context context) {
    }

    public void cancelServiceUpdateWork(Context context) {
    }
}
