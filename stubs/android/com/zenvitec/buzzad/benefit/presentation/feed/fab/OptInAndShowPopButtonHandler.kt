// Stand-in for the ad SDK's opt-in button handler (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View

interface OptInAndShowPopButtonHandler {
    fun init(unitId: String?, command: OptInAndShowCommand)

    fun getOptInAndShowPopButtonText(context: Context): String

    fun onOptInAndShowPopButtonClick(view: View)
}
