/*
 * Holds the state of a lottery screen and its native ad as LiveData that a UI can observe.
 * fetchLotteryTicket loads the current ticket, maps it to a Potto and publishes it. draw reads
 * that published Potto, so it does nothing until a fetch has succeeded. A successful draw replaces
 * the Potto and reports the newest drawn number. load fetches the ad separately, and the remaining
 * methods pass through values from PottoConfig or record when the screen was opened.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoAdLoader
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.pop.potto.model.PottoMapper
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.LotteryUseCase

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PottoViewModel
@Inject constructor(
    private val pottoConfig: PottoConfig,
    private val lotteryUseCase: LotteryUseCase,
    private var pottoStateUseCase: PottoStateUseCase,
    private val pottoMapper: PottoMapper,
    @PottoAdLoader private val adsLoader: NativeAdLoader,
    @PopUnitId private val popUnitId: String
) : ViewModel() {

    private val tag = "PottoViewModel"

    val potto = MutableLiveData<Potto>()
    val nativeAd = MutableLiveData<NativeAd>()
    // Stays null until the first successful draw posts a number; getDrawnNumber depends on that.
    private val drawnNumber = MutableLiveData<Int>()
    val nativeAdError = MutableLiveData<AdError>()
    val pottoError = MutableLiveData<Throwable>()
    val drawPottoError = MutableLiveData<Throwable>()

    fun fetchLotteryTicket() {
        // A fetch error is published to pottoError and then replaced by Potto.empty(). The
        // replacement comes after doOnSuccess, so the empty value never reaches the potto LiveData
        // or the saved draw count.
        lotteryUseCase.lottery
            .map { mapTicketToPotto(it) }
            .doOnSuccess(::onPottoFetched)
            .doOnError(::onFetchLotteryError)
            .onErrorResumeNext(Function<Throwable, SingleSource<Potto>> { Single.just(Potto.empty()) })
            .subscribe({ }, ::logError)

    }

    private fun mapTicketToPotto(ticket: LotteryTicket): Potto = pottoMapper.transform(ticket)


    private fun onPottoFetched(potto: Potto) {
        this.potto.value = potto
        // The number of drawn items is saved on every successful fetch, so the stored count
        // follows the latest server ticket.
        pottoStateUseCase.savePottoDrawCount(potto.drawnNumberSize())
    }

    private fun onFetchLotteryError(throwable: Throwable) {
        pottoError.value = throwable
        BuzzLog.e(tag, "Fail to fetch lottery: ${throwable.localizedMessage}")
    }

    private fun logError(throwable: Throwable) {
        BuzzLog.e(tag, throwable)
    }

    // The delay is in milliseconds and starts after the draw call emits. A null or non-drawable
    // Potto skips the request, and in the null case nothing is logged.
    fun draw(delay: Long = 0L) {
        potto.value?.let {
            if (it.drawable) {
                // onErrorReturnItem emits the Potto that was current before the draw. That item
                // comes after doOnSuccess, so on failure only drawPottoError changes.
                lotteryUseCase.draw(it.lotteryId)
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .map { ticket -> transformTicket(ticket) }
                    .doOnSuccess { potto -> onDrawSuccess(potto) }
                    .doOnError { throwable -> onDrawError(throwable) }
                    .onErrorReturnItem(it)
                    .subscribe({ }, ::logError)
            } else {
                BuzzLog.d(tag, "Fail to draw lottery: All drawable numbers are drawn")
            }
        }
    }

    // postValue is used because Rx delay emits on its own scheduler by default, and setValue is
    // allowed only on the main thread.
    private fun onDrawError(throwable: Throwable) {
        drawPottoError.postValue(throwable)
        BuzzLog.e(tag, "Fail to draw lottery: ${throwable.localizedMessage}")
    }

    private fun onDrawSuccess(potto: Potto) {
        this.potto.postValue(potto)
        // Takes the last item that has a number. For items with numbers 3, 7, null, the result is
        // 7. If no item has a number, last throws.
        this.drawnNumber.postValue(potto.items.last { item -> item.number != null }.number)
    }

    private fun transformTicket(ticket: LotteryTicket): Potto = pottoMapper.transform(ticket)


    // Returns the LiveData only while it holds no value. Once a posted number is applied, later
    // callers get null. postValue applies its value asynchronously, so a call made right after a
    // draw may still get the LiveData.
    fun getDrawnNumber(): MutableLiveData<Int>? {
        return drawnNumber.takeIf { it.value == null }
    }


    // Both callbacks use setValue, so the loader has to call them on the main thread.
    fun load() {
        adsLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(ad: NativeAd) {
                nativeAd.value = ad
            }

            override fun onLoadError(error: AdError) {
                nativeAdError.value = error
                BuzzLog.e(tag, "Fail to load potto ad: ${error.localizedMessage}")
            }
        })
    }

    fun getPlaceHolderClass(): Class<out PottoPlaceHolder> {
        return pottoConfig.placeHolderClass
    }

    fun getTitleResId(): Int {
        return pottoConfig.titleResId
    }

    fun getNoticeDescriptionResId(): Int {
        return pottoConfig.noticeDescriptionResId
    }

    fun getDrawOneMoreDescriptionResId(): Int {
        return pottoConfig.drawOneMoreDescriptionResId
    }

    fun navigateToTutorial(context: Context, popEventSession: PopEventSession?) {
        PopNavigator().launchUri(context, Uri.parse(pottoConfig.tutorialUrl), popUnitId, popEventSession)
    }

    fun savePottoOpen() {
        val calendarDay = Calendar.getInstance()
        // DAY_OF_WEEK ranges from 1 to 7, with Sunday as 1. WEEK_OF_YEAR depends on the default
        // locale's first day of the week.
        val day = calendarDay.get(Calendar.DAY_OF_WEEK)

        val calendarWeek = Calendar.getInstance()
        val thisWeek = calendarWeek.get(Calendar.WEEK_OF_YEAR)
        pottoStateUseCase.savePottoOpen(day, thisWeek)
    }

}
