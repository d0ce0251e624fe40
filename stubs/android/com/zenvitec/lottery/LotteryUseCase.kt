// Stand-in for the ad SDK's lottery use case (not in the tree, not served): the lottery server is not
// there, so fetching and drawing fail.
package com.zenvitec.lottery

import io.reactivex.Single
import java.io.IOException

class LotteryUseCase {
    val lottery: Single<LotteryTicket>
        get() = Single.error(IOException("lottery server not available"))

    fun draw(lotteryId: String): Single<LotteryTicket> = Single.error(IOException("lottery server not available"))
}
