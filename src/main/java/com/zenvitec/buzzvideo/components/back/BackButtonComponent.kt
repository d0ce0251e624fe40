/*
 * Shows a back button inside a given container and drives it from a store. The constructor
 * inflates the button and adds it to the container. Once registerStore subscribes, newState shows
 * or hides the button until releaseStore.
 */
package com.zenvitec.buzzvideo.components.back

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class BackButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
) : UiComponent, StoreSubscriber<T> {

    /**
     * Inflated without attaching so that init adds it explicitly; the container still supplies the
     * layout params.
     */
    private val backButtonView: View = LayoutInflater
        .from(container.context)
        .inflate(R.layout.bz_video_button_back, container, false)

    init {
        backButtonView.setOnClickListener { dispatchClickBackAction(container, it) }
        container.addView(backButtonView)
    }

    override fun getContainerId(): Int {
        return backButtonView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        // Visible only while landed on the video overlay; GONE otherwise, so it takes no layout
        // space.
        if (state.buzzVideoState().landingState.isLandedToVideoOverlay) {
            backButtonView.visibility = View.VISIBLE
        } else {
            backButtonView.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The clicked view is ignored; the action carries the container's context.
         */
        private fun <T : BuzzVideoAppStateContainer> BackButtonComponent<T>.dispatchClickBackAction(container: ViewGroup, view: View) {
            store.dispatch(ScreenAction.ClickBackBtn((container.context)))
        }
    }
}
