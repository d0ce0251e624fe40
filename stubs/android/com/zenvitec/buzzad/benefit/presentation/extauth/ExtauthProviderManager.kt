// Stand-in for the ad SDK's external-auth provider manager (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.view.View
import com.zenvitec.buzzad.benefit.core.models.Ad

interface ExtauthProviderManager {
    fun requestPointHistoryMessage(view: View, ad: Ad)
}
