// Stand-in for the ad SDK's profile Dagger module (not in the tree, not served): provides the bus stream of
// "profile form closed" events.
package com.zenvitec.buzzad.benefit.profile.di

import android.content.Context
import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable

class ProfileModule(private val context: Context, private val unitId: String) {
    fun provideGetProfileViewClosedObservableUsecase(): () -> Observable<RxBusEventProfileViewClosed> =
        { RxBus.register(RxBusEventProfileViewClosed::class.java) }
}
