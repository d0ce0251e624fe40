/*
 * Gives the app-wide remote config, fetched with a null unit id, as Rx streams.
 * isFeedRouletteEnabled first waits for the config to update, then reads the roulette flag from
 * it.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BuzzAdBenefitRemoteConfigService @Inject constructor() {

    private fun getRemoteConfig(): RemoteConfig {
        return BuzzAdBenefitBase.getInstance().getRemoteConfig(null)
    }

    private fun updateRemoteConfig(): Completable {
        return Completable.create { emitter ->
            getRemoteConfig()
                .update()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    emitter.onComplete()
                }, {
                    // tryOnError passes the failure on only when the downstream is still
                    // subscribed.
                    emitter.tryOnError(it)
                })
        }
    }

    fun isFeedRouletteEnabled(): Single<Boolean> {
        // The flag is read only after the update completes and defaults to false when the key is
        // absent. A failed update makes the Single fail without reading the flag.
        return updateRemoteConfig()
            .andThen(Single.fromCallable { getRemoteConfig().getBoolean("buzzad_feed_roulette_enabled", false) })
    }

    companion object {
    }
}
