// Stand-in for the ad SDK's feed tab view model (not in the tree, not served): fetches no ads, so every
// load ends with an empty list and a "no ads" error.
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

class FeedAdViewModel(private val feedConfig: FeedConfig) : ViewModel() {
    private val _feedListItems = MutableLiveData<List<Any>?>()
    private val _error = MutableLiveData<AdError?>()
    private val _loading = MutableLiveData(false)
    private val _sessionId = MutableLiveData<String?>()
    private var tabIndex = 0

    val feedListItems: LiveData<List<Any>?> get() = _feedListItems
    val error: LiveData<AdError?> get() = _error
    val loading: LiveData<Boolean> get() = _loading
    val changedSdkItemIndex: LiveData<Int> = MutableLiveData()
    val loadIfSpaceAvailable: LiveData<Unit> = MutableLiveData()
    val isNewUiEnabled: LiveData<Boolean> = MutableLiveData(false)
    val sessionId: LiveData<String?> get() = _sessionId

    fun setTabIndex(index: Int) {
        tabIndex = index
    }

    fun setSessionId(id: String?) {
        _sessionId.value = id
    }

    fun load(reset: Boolean) {
        _feedListItems.value = emptyList()
        _error.value = AdError(com.zenvitec.buzzad.benefit.core.network.ApiException.ErrorType.EMPTY_RESPONSE)
    }

    fun itemsAvailable(): Boolean = !_feedListItems.value.isNullOrEmpty()

    fun shouldAutoLoad(lastVisibleItemPosition: Int): Boolean = false

    fun trackAutoLoadingEvent() {
    }

    fun updateTotalReward() {
    }

    fun onResume() {
    }
}
