// Stand-in for the ad SDK's pop utility handler factory (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.feedutility

import android.app.Activity

class PopUtilityLayoutHandlerFactory(private val activity: Activity) {
    fun create(handlerClass: Class<*>): PopUtilityLayoutHandler =
        handlerClass.getDeclaredConstructor().newInstance() as PopUtilityLayoutHandler
}
