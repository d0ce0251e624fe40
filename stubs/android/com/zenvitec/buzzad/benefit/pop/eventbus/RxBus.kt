// Stand-in for the ad SDK pop module's event bus (not in the tree, not served): listens on the shared bus.
package com.zenvitec.buzzad.benefit.pop.eventbus

import io.reactivex.Observable

object RxBus {
    fun <T : Any> listen(eventClass: Class<T>): Observable<T> = com.zenvitec.lib.rxbus.RxBus.register(eventClass)
}
