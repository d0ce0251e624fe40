/*
 * Re-registers the push worker after the device boots or after this app package is replaced, but
 * only when a push config exists and the context is non-null. Other broadcast actions are ignored,
 * and an IllegalStateException thrown inside the block is logged and not rethrown.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.lib.BuzzLog

class PushRestartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action ||
            Intent.ACTION_MY_PACKAGE_REPLACED == intent?.action) {
            try {
                BuzzLog.d(TAG, "restart event received: ${intent?.action}")
                if (BuzzAdBenefitBase.getInstance().config.pushConfig != null && context != null) {
                    BuzzAdPush.getInstance().registerWorkerIfNeeded(context)
                }
            } catch (e: IllegalStateException) {
                BuzzLog.e(TAG, e)
            }
        }
    }

    companion object {
        private const val TAG = "PushRestartReceiver"
    }
}
