/*
 * Shows a landing text button that dispatches ClickLandingBtn on tap and is added to the container
 * at construction. newState shows it only inside the video-overlay landing while the video is
 * unfinished. For LandscapeInPortrait, it is the inverse of FullscreenButtonComponent: this button
 * is visible when expanded, and the fullscreen button is visible when collapsed.
 */
package com.zenvitec.buzzvideo.components.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.OverlayDisplayType
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class LandingButtonComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val landingButton: TextView

    init {
        val uiView = LayoutInflater.from(container.context).inflate(R.layout.bz_video_landing, container, false)
        // The layout's root view must itself be a TextView, otherwise this cast throws during
        // construction.
        landingButton = uiView as TextView

        landingButton.setOnClickListener(this::onLandingButtonClicked)
        container.addView(landingButton)
    }

    private fun onLandingButtonClicked(view: View) {
        store.dispatch(ScreenAction.ClickLandingBtn)
    }

    override fun getContainerId(): Int {
        // Returns the button's own id, because the button is the inflated root.
        return landingButton.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()

        if (buzzVideoState.landingState.isLandedToVideoOverlay()) {
            // A finished video hides the button before the display type is considered.
            if (buzzVideoState.videoState.isFinished()) {
                landingButton.visibility = View.GONE
            } else {
                // Fullscreen display types always show it. For LandscapeInPortrait, it shows only
                // while expanded. Other types keep the previous visibility.
                when (buzzVideoState.campaignState.overlayDisplayType) {
                    OverlayDisplayType.LandscapeFullscreen,
                    OverlayDisplayType.PortraitFullscreen -> landingButton.visibility = View.VISIBLE
                    OverlayDisplayType.LandscapeInPortrait -> {
                        if (buzzVideoState.fullscreenState.isExpanded()) {
                            landingButton.visibility = View.VISIBLE
                        } else {
                            landingButton.visibility = View.GONE
                        }
                    }
                    else -> {
                    }
                }
            }
        } else {
            // Outside the video-overlay landing, the button is always hidden.
            landingButton.visibility = View.GONE
        }
    }
}
