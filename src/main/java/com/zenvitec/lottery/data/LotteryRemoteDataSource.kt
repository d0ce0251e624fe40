/*
 * Requests the active lottery ticket or a draw from LotteryServiceApi, turning each Observable
 * response into a Single, mapping it to LotteryTicket and subscribing on the io scheduler.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LotteryRemoteDataSource @Inject constructor(
    private val lotteryServiceApi: LotteryServiceApi,
    private val mapper: LotteryMapper
) : LotteryDataSource {

    override fun requestLotteryTicket(): Single<LotteryTicket> {
        // fromObservable expects exactly one emission: an empty source fails with
        // NoSuchElementException, and more than one item fails with IndexOutOfBoundsException.
        return Single.fromObservable(lotteryServiceApi.activeLotteryTicket)
            .map {
                mapper.transform(it)
            }
            .subscribeOn(Schedulers.io())
    }

    override fun requestDraw(lotteryId: Long): Single<LotteryTicket> {
        return Single.fromObservable(lotteryServiceApi.drawLotteryTicket(V1DrawLotteryTicketRequest()))
            .map {
                mapper.transform(it)
            }
            .subscribeOn(Schedulers.io())
    }
}
