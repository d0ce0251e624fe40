/*
 * Provides the fullscreen toggle, which dispatches ClickFullscreenBtn when tapped and is attached
 * to the container at construction. Each newState first refreshes the button's background from the
 * UI config. It then decides visibility from the landing state, the overlay display type and the
 * fullscreen state.
 */
package com.zenvitec.buzzvideo.components.fullscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class FullscreenButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val uiView: View =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_fullscreen, container, false)

    init {
        uiView.setOnClickListener(this::onFullscreenButtonClicked)
        container.addView(uiView)
    }

    private fun onFullscreenButtonClicked(view: View) {
        store.dispatch(ScreenAction.ClickFullscreenBtn)
    }

    override fun getContainerId(): Int {
        return uiView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        // The background is reapplied on every state, so a changed config resource shows on the
        // next update.
        uiView.setBackgroundResource(buzzVideoState.uiResourceState.getVideoUiConfig().fullscreenBtnResId)
        // Outside the video-overlay landing, the button is always visible, whatever the display
        // type.
        if (buzzVideoState.landingState.isLandedToVideoOverlay()) {
            // Display types not listed here leave visibility untouched. The button keeps the value
            // from the previous state, or the layout's own value if no state has set it yet.
            when (buzzVideoState.campaignState.overlayDisplayType) {
                OverlayDisplayType.LandscapeFullscreen,
                OverlayDisplayType.PortraitFullscreen -> uiView.visibility = View.GONE
                OverlayDisplayType.LandscapeInPortrait -> {
                    // In LandscapeInPortrait, the button hides while expanded and shows when
                    // collapsed, so it is visible only when it can expand the video.
                    if (buzzVideoState.fullscreenState.isExpanded()) {
                        uiView.visibility = View.GONE
                    } else {
                        uiView.visibility = View.VISIBLE
                    }
                }
                else -> {
                }
            }
        } else {
            uiView.visibility = View.VISIBLE
        }
    }
}
