/*
 * Publishes a profile-view-closed event on the bus when the returned Completable is subscribed.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Completable

internal class SetProfileViewClosedUsecase(
    private val rxBus: RxBus,
) {
    operator fun invoke(): Completable {
        // Each subscription publishes one event, so calling invoke alone publishes nothing.
        return Completable.create {
            rxBus.publish(RxBusEventProfileViewClosed())
            it.onComplete()
        }
    }
}
