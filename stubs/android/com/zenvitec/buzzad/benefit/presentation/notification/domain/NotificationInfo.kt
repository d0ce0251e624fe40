// Stand-in for the ad SDK's notification info holder (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.core.models.UserProfile

data class NotificationInfo(
    val userProfile: UserProfile?,
    var pushRemoteConfigEntry: PushRemoteConfigEntry? = null,
    var iconBitmap: Bitmap? = null,
)
