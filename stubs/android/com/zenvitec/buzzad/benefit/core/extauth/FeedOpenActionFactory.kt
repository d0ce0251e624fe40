// Stand-in for the ad SDK's feed-open action factory of an external-auth provider (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.extauth

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginAction
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener

interface FeedOpenActionFactory {
    fun with(context: Context, unitId: String?): FeedOpenAction

    interface FeedOpenAction {
        fun getCheckLoginAction(listener: OnLoggedInListener): CheckLoginAction
    }
}
