/*
 * Drives the feed screen's state by turning remote feed config, reward streams, user context and
 * bus events into LiveData fields that the UI observes. The init block starts the config load and
 * four subscriptions at once, so most fields fill in asynchronously after creation. Base rewards
 * follow a separate chain started by requestBaseRewardIfAvailable: fetch the reward, claim it when
 * positive, then check the bridge point manager to decide which of two LiveData fields gets the
 * amount. The roulette check runs only when fetchRouletteConfig is called, and onCleared clears
 * the subscriptions held in disposables.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.point.BuzzAdPointConfig
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * userProfile and pointManager may be null: a null profile means no reward request is made, and a
 * null point manager counts as an inactive bridge point.
 */
class FeedViewModel(
    private val feedConfig: FeedConfig,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val userProfile: UserProfile?,
    private val pointManager: PointManager?,
    private val totalRewardUseCase: TotalRewardUseCase
) : ViewModel() {
    /**
     * Written privately and exposed read-only through totalReward, so only observeTotalReward's
     * stream sets it.
     */
    private val _totalReward: MutableLiveData<Int> = MutableLiveData()
    val totalReward: LiveData<Int>
        get() = _totalReward

    var tabNames: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Stays null until a remote config with non-null tabs arrives, then holds one filter-name list
     * per tab index.
     */
    var filterNames: MutableLiveData<List<List<String>>?> = MutableLiveData(null)
    var isTabVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val receivedBaseReward: MutableLiveData<Int> = MutableLiveData()
    val bridgePointReceivedBaseReward: MutableLiveData<BridgePointBaseReward?> = MutableLiveData()
    val optInAndShowPopSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val isFeedFragmentDestroyed: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val isProcessing: MutableLiveData<Boolean> = MutableLiveData()
    val isRouletteEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val clickedMenu: SingleLiveEvent<MenuType> = SingleLiveEvent()
    val isNewUiEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val pointUnit: MutableLiveData<String?> = MutableLiveData()

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Each call subscribes immediately, so values may arrive before any observer attaches;
     * LiveData keeps the latest value for observers that attach later.
     */
    init {
        loadFeedRemoteConfig()
        observeNewUiEnabled()
        observeOptInEvent()
        observeTotalReward()
        observeUserContext()
    }

    /**
     * Fetched on io and delivered on the main thread because setValue must run there; any error
     * turns the roulette off rather than leaving the field unset.
     */
    fun fetchRouletteConfig() {
        feedRemoteConfigService.isFeedRouletteEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { enabled: Boolean -> this.setRouletteEnabledValue(enabled) },
                { throwable: Throwable -> onProcessError(throwable) }
            )
    }

    private fun setRouletteEnabledValue(enabled: Boolean) {
        isRouletteEnabled.setValue(enabled)
    }

    /**
     * The throwable is not logged; the failure shows only as isRouletteEnabled becoming false.
     */
    private fun onProcessError(throwable: Throwable) {
        isRouletteEnabled.setValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the total-reward, user-context and opt-in subscriptions that were added to
        // disposables.
        disposables.clear()
    }

    fun onFeedFragmentDestroyed() {
        isFeedFragmentDestroyed.setValue(true)
    }

    fun onMenuClicked(menuType: MenuType) {
        clickedMenu.setValue(menuType)
    }

    /**
     * Entry point of the base reward chain. Both userId and adId must be non-empty; if either is
     * null or empty, or the profile is absent, no request is made and no field changes.
     */
    fun requestBaseRewardIfAvailable() {
        if (userProfile == null || userProfile.userId.isNullOrEmpty() || userProfile.adId.isNullOrEmpty()) {
            return
        }
        baseRewardUseCase.fetchFeedBaseReward(
            userProfile.userId,
            userProfile.adId,
            userProfile.userDeviceId,
            feedConfig.unitId
        )
            .subscribe(
                { baseReward: BaseReward -> onRewardReceived(baseReward) },
                { throwable: Throwable -> logBaseRewardError(throwable) }
            )
    }

    private fun logBaseRewardError(throwable: Throwable) {
        BuzzLog.e(TAG, "Failed to get base reward", throwable)
    }

    /**
     * applyFeedRemoteConfig runs in doOnSuccess, before the subscriber's success callback, so the
     * tab fields are set even though onFeedRemoteConfigReceived does nothing. An error leaves the
     * tab fields at their initial values and is only logged.
     */
    private fun loadFeedRemoteConfig() {
        feedRemoteConfigService.getFeedRemoteConfig()
            .doOnSuccess { result: FeedRemoteConfig -> applyFeedRemoteConfig(result) }
            .subscribe(
                { result: FeedRemoteConfig -> onFeedRemoteConfigReceived(result) },
                { throwable: Throwable -> logRemoteConfigError(throwable) }
            )
    }

    private fun logRemoteConfigError(throwable: Throwable) {
        BuzzLog.e(TAG, "Failed to load FeedRemoteConfigRecord", throwable)
    }

    private fun onFeedRemoteConfigReceived(result: FeedRemoteConfig) {
    }

    /**
     * Values from the stream, which may be null, are copied straight into _totalReward.
     */
    private fun observeTotalReward() {
        disposables.add(totalRewardUseCase.totalReward.subscribe(
            { totalReward: Int? -> updateTotalReward(totalReward) },
            { throwable: Throwable -> logTotalRewardError(throwable) })
        )
    }

    private fun updateTotalReward(totalReward: Int?) {
        this._totalReward.setValue(totalReward)
    }

    private fun logTotalRewardError(throwable: Throwable) {
        BuzzLog.d(TAG, "", throwable)
    }

    /**
     * Reads the use case from the BuzzAdBenefitBase singleton rather than from the constructor;
     * each emitted context updates pointUnit on the main thread.
     */
    private fun observeUserContext() {
        disposables.add(
            BuzzAdBenefitBase.instance.core.getUserContextUsecase.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userContext: UserContext -> updatePointUnit(userContext) },
                    { throwable: Throwable -> logUserContextError(throwable) }
                )
        )
    }

    private fun logUserContextError(throwable: Throwable) {
        BuzzLog.e(TAG, "Failed to load UserContext", throwable)
    }

    /**
     * Errors go to onErrorIgnored, so isNewUiEnabled stays unset and its observers receive no
     * value.
     */
    private fun observeNewUiEnabled() {
        feedRemoteConfigService.isNewUiEnabled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { enabled: Boolean -> updateNewUiEnabled(enabled) },
                { throwable: Throwable -> onErrorIgnored(throwable) }
            )
    }

    private fun updateNewUiEnabled(enabled: Boolean) {
        isNewUiEnabled.setValue(enabled)
    }

    private fun updatePointUnit(userContext: UserContext) {
        pointUnit.value = userContext.pointInfo.unit
    }

    private fun onErrorIgnored(throwable: Throwable) {
    }

    /**
     * Every event sets optInAndShowPopSuccess to true and nothing here sets it back to false.
     * Setting true again still notifies active observers.
     */
    private fun observeOptInEvent() {
        RxBus.register(OptInAndShowPopSuccessEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { event: OptInAndShowPopSuccessEvent -> onOptInAndShowPopSuccess(event) },
                { throwable: Throwable -> logDebugThrowable(throwable) }
            )
            .addTo(disposables)
    }

    //region base reward
    private fun requestBaseReward(reward: BaseReward) {
        // Claims the reward, then asks whether bridge point is active. Both the claim and the
        // check must succeed to reach onBridgePointActivationChecked, and either failure is logged
        // together with the reward.
        userProfile?.let {
            baseRewardUseCase.requestBaseReward(
                it.userId,
                it.adId,
                it.userDeviceId,
                feedConfig.unitId,
                reward
            )
                .andThen(checkBridgePointActivated())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isBridgePointActivated: Boolean ->
                        onBridgePointActivationChecked(reward, isBridgePointActivated)
                    },
                    { throwable: Throwable -> logHandleRewardError(reward, throwable) }
                )
        }
    }

    /**
     * With no point manager the check yields false, so the plain receivedBaseReward path is taken.
     */
    private fun checkBridgePointActivated(): Single<Boolean> {
        return pointManager?.isActivated() ?: Single.just(false)
    }

    private fun onRewardReceived(baseReward: BaseReward) {
        // Only positive amounts are claimed: an amount of 0 ends the chain silently, while 50 goes
        // on to requestBaseReward.
        if (baseReward.amount > 0) {
            requestBaseReward(baseReward)
        }
    }

    private fun onBridgePointActivationChecked(
        reward: BaseReward,
        isBridgePointActivated: Boolean
    ) {
        // Example: a reward of 50 with bridge point active and a config minRedeemAmount of 1000
        // publishes BridgePointBaseReward(50, 1000); with bridge point inactive,
        // receivedBaseReward becomes 50. Each reward reaches only one of the two fields.
        if (isBridgePointActivated) {
            pointManager?.getAppConfig()?.subscribe(
                { config: BuzzAdPointConfig ->
                    onBridgePointConfigLoaded(reward, config)
                },
                { throwable: Throwable -> logRequestRewardError(reward, throwable) }
            )
        } else {
            receivedBaseReward.value = reward.amount
        }
    }

    private fun onBridgePointConfigLoaded(
        reward: BaseReward,
        config: BuzzAdPointConfig
    ) {
        bridgePointReceivedBaseReward.value = BridgePointBaseReward(
            reward.amount,
            config.minRedeemAmount
        )
    }

    /**
     * Logs failures in the claim or the activation check, while logRequestRewardError covers the
     * app-config load; both log the same message.
     */
    private fun logHandleRewardError(reward: BaseReward, throwable: Throwable) {
        val message: String = "Failed to handle base reward: $reward"
        BuzzLog.e(TAG, message, throwable)
    }

    private fun logRequestRewardError(reward: BaseReward, throwable: Throwable) {
        val message: String = "Failed to handle base reward: $reward"
        BuzzLog.e(TAG, message, throwable)
    }

    //endregion

    //region remote config
    private fun applyFeedRemoteConfig(feedRemoteConfig: FeedRemoteConfig) {
        // tabNames and isTabVisible are set on every successful config, while filterNames is set
        // only when tabs is non-null.
        tabNames.setValue(feedRemoteConfig.tabNames)
        isTabVisible.setValue(feedRemoteConfig.isTabUiEnabled)
        if (feedRemoteConfig.tabs != null) {
            // Maps each tab index to its filter names. For example, three tabs give indices 0, 1
            // and 2, which produce three lists in tab order.
            filterNames.setValue(
                (feedRemoteConfig.tabs.indices)
                    .map { index: Int -> feedRemoteConfig.getFilterNames(index) }
            )
        }
    }

    //endregion
    private fun onOptInAndShowPopSuccess(event: OptInAndShowPopSuccessEvent) {
        optInAndShowPopSuccess.setValue(true)
    }

    private fun logDebugThrowable(throwable: Throwable) {
        BuzzLog.d(TAG, throwable)
    }

    /**
     * minRedeemReward carries the point config's minRedeemAmount alongside the claimed amount.
     */
    data class BridgePointBaseReward(val amount: Int, val minRedeemReward: Int)

    companion object {
        private const val TAG = "FeedViewModel"
    }
}
