// Stand-in for the ad SDK's event bus (com.zenvitec.lib.rxbus.RxBus; not in the tree, not served): a
// PublishSubject that hands each published event to the subscribers of its class.
package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        subject.onNext(event)
    }

    @JvmStatic
    fun <T : Any> register(eventClass: Class<T>): Observable<T> = subject.ofType(eventClass)
}
