/*
 * Supplies a feed header with a profile banner that invites the user to complete their profile.
 * onCreateView inflates the header layout, and onBindView looks up the banner views and wires the
 * click. A click opens the profile form and logs a banner click. When the form's closed Single
 * finishes, onProfileCompleted decides whether to ask the owner's FeedRefresher to reload the
 * feed. onDestroyView releases nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ProfileFeedHeaderViewAdapter(
    private val unitId: String,
    private val refresher: FeedRefresher
) : FeedHeaderViewAdapter {

    private val eventTracker = FeedEventTracker(unitId)
    private var context: Context? = null
    private var bannerView: ViewGroup? = null
    private var bannerTextView: TextView? = null
    private var bannerDescriptionView: TextView? = null

    internal var closedDisposable: Disposable? = null

    // Refreshes the feed once the profile no longer needs more information.
    internal fun onProfileCompleted() {
        // If the profile still needs information, the feed is not refreshed and closedDisposable
        // is left as it is.
        if (!BuzzUserProfileUtil().needMoreInformation()) {
            closedDisposable?.dispose()
            closedDisposable = null
            refreshFeed()
        }
    }

    /**
     * Implemented by the adapter's owner. Its refresh() is the only way this adapter reloads the
     * feed.
     */
    interface FeedRefresher {
        fun refresh()
    }

    private fun refreshFeed() {
        BuzzLog.d(TAG, "refreshFeed()")
        refresher.refresh()
    }

    override fun onBindView(view: View, reward: Int) {
        bannerView = view.findViewById(R.id.profileBanner)
        bannerTextView = view.findViewById(R.id.profileBannerText)
        bannerDescriptionView = view.findViewById(R.id.profileBannerDescription)
        bannerView?.setOnClickListener {
            val profileFormViewManager = ProfileFormViewManager(it.context, unitId)
            // The two-argument subscribe runs on both success and error, so the profile check
            // happens however the form closes.
            profileFormViewManager.launchProfileForm { closedObservable: Single<Boolean> ->
                closedDisposable = closedObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _, _ -> onProfileCompleted() }
            }
            eventTracker.trackEvent(
                FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.PROFILE_BANNER_CLICK
            )
        }
    }

    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        this.context = context
        // Passing parent with attachToRoot false keeps the parent's layout params but leaves
        // attaching the view to the caller.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.bz_view_feed_profile_header, parent, false)
    }

    override fun onDestroyView() {
    }

    companion object {
        private const val TAG = "ProfileFeedHeaderViewAdapter"
    }
}
