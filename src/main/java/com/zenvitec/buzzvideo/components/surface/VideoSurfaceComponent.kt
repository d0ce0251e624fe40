/*
 * Wraps the player's TextureView as a UI component. It adds the view to the container, turns its
 * taps into a ClickSurface screen action and, while subscribed to the store, keeps the screen
 * awake only while video state reports playing.
 */
package com.zenvitec.buzzvideo.components.surface

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class VideoSurfaceComponent<T: BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val playerView: TextureView,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    private fun dispatchSurfaceClick(view: View) = store.dispatch(ScreenAction.ClickSurface)

    init {
        playerView.setOnClickListener { view -> dispatchSurfaceClick(view) }
        container.addView(playerView)
    }

    override fun getContainerId(): Int {
        return playerView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    private fun setKeepScreenOn(playing: Boolean) {
        // Cleared again as soon as a state arrives with playing false, so pausing lets the screen
        // sleep.
        playerView.keepScreenOn = playing
    }

    override fun newState(state: T) {
        setKeepScreenOn(state.buzzVideoState().videoState.isPlaying)
    }
}
