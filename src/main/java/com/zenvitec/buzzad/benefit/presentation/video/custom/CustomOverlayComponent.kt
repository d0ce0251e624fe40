/*
 * Builds an overlay layer on top of a video player that is driven by a redux-style store.
 * Construction inflates a ConstraintLayout into the container and creates thumbnail, controller
 * and loading child components. It pins those children to the layout, adds the caller's overlay
 * view to the outer container, and places a participated-check view below the controller buttons.
 * Once registerStore has subscribed the component and its children, each new state toggles the
 * check, restyles the sound and fullscreen buttons, and shows or hides the remaining-time view.
 * Button clicks dispatch actions back to the store. The nested middleware passes reward timing to
 * the same overlay view, and the provider hands out a component and a middleware that share that
 * view.
 */
package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.ViewCompat

import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.controller.ControllerComponent
import com.zenvitec.buzzvideo.components.loading.LoadingComponent
import com.zenvitec.buzzvideo.components.thumbnail.ThumbnailComponent
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

class CustomOverlayComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>,
    private val videoPlayerOverlayView: VideoPlayerOverlayView
) : UiComponent, StoreSubscriber<T> {

    private lateinit var thumbnailComponent: ThumbnailComponent<T>
    private lateinit var controllerComponent: ControllerComponent<T>
    private lateinit var loadingComponent: LoadingComponent<T>

    /**
     * Assigned once in init. Its id is what getContainerId reports.
     */
    private val containerLayout: ConstraintLayout

    private lateinit var participatedCheck: View

    override fun getContainerId(): Int = containerLayout.id

    /**
     * Holds the child components in creation order, so store registration and release reach all
     * three.
     */
    private val components = mutableListOf<UiComponent>()

    companion object {
        const val TAG = "CustomOverlayComponent"
    }

    /**
     * The order matters. applyConstraints and addParticipatedCheck read the lateinit child
     * components, including controllerComponent.bottomBarrierOfButtons, so calling them before
     * createComponents would throw UninitializedPropertyAccessException.
     */
    init {
        // With attachToRoot false, inflate returns the inflated layout itself, which can be cast
        // and then added explicitly.
        containerLayout = LayoutInflater.from(container.context).inflate(
            R.layout.bz_video_component_overlay,
            container,
            false
        ) as ConstraintLayout
        container.addView(containerLayout)

        createComponents(containerLayout)
        applyConstraints(containerLayout)
        // The overlay view goes into the outer container after containerLayout, so it comes later
        // in child order and fills the container at MATCH_PARENT.
        addOverlayView(container)
        addParticipatedCheck(containerLayout)
    }

    private fun createComponents(container: ViewGroup) {
        thumbnailComponent = ThumbnailComponent(container, store).also {
            components.add(it)
        }
        controllerComponent = ControllerComponent(container, store).also {
            components.add(it)
        }
        loadingComponent = LoadingComponent(container, store).also {
            components.add(it)
        }
    }

    private fun addOverlayView(container: ViewGroup) {
        // An id is generated only when the view has none, so an id the caller set is kept.
        if (videoPlayerOverlayView.id == View.NO_ID) {
            videoPlayerOverlayView.id = ViewCompat.generateViewId()
        }

        // Both buttons are optional, and a missing button gets no listener.
        videoPlayerOverlayView.soundButton?.setOnClickListener(::toggleSound)
        videoPlayerOverlayView.fullscreenButton?.setOnClickListener(::onFullscreenClick)
        container.addView(
            videoPlayerOverlayView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun registerStore() {
        store.subscribe(this)
        components.forEach { it.registerStore() }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        components.forEach { it.releaseStore() }
    }

    /**
     * The check is shown only when the controls are shown and the campaign is participated.
     * INVISIBLE keeps its layout space when it is hidden.
     */
    override fun newState(state: T) {
        with(state.buzzVideoState()) {
            if (controllerState.controllerShown && campaignState.isParticipated) {
                participatedCheck.visibility = View.VISIBLE
            } else {
                participatedCheck.visibility = View.INVISIBLE
            }

            videoPlayerOverlayView.soundButton?.let {
                setButtonDrawable(
                    it,
                    uiResourceState.videoUiConfig.soundVolumeSelectorResId
                )
                // Selected means sound on. Only a volume of exactly 0f counts as muted.
                it.isSelected = videoState.volume != 0f
            }

            videoPlayerOverlayView.fullscreenButton?.let {
                setButtonDrawable(it, uiResourceState.videoUiConfig.fullscreenBtnResId)
            }

            videoPlayerOverlayView.remainingTimeView?.let {
                val minimumTime = campaignState.getMinimumTime(videoState.totalDuration)
                val isParticipated = campaignState.isParticipated
                // For example, a minimumTime of 30000 with currentPosition 10000 gives a
                // rewardTime of 20, and the view stays visible unless the campaign is
                // participated. A minimumTime of 3 * 1000 or less always hides it.
                val rewardTime = (minimumTime - videoState.currentPosition) / 1000
                it.visibility =
                    if (isParticipated || rewardTime <= 0 || minimumTime <= 3 * 1000) android.view.View.GONE else android.view.View.VISIBLE
            }
        }
    }

    /**
     * Reads the volume at click time and flips between exactly 0 and 1. Any non-zero volume, such
     * as 0.4, therefore becomes 0.
     */
    private fun toggleSound(view: View) {
        with(store.state.buzzVideoState()) {
            if (videoState.volume == 0f) {
                store.dispatch(VideoAction.SetVolume(1f))
            } else {
                store.dispatch(VideoAction.SetVolume(0f))
            }
        }
    }

    private fun addParticipatedCheck(rootViewContainer: ConstraintLayout) {
        participatedCheck = LayoutInflater.from(rootViewContainer.context)
            .inflate(R.layout.bz_video_check_box, rootViewContainer, false)

        // Starts hidden until the first newState decides its visibility.
        participatedCheck.visibility = View.INVISIBLE
        rootViewContainer.addView(participatedCheck)

        // The set is cloned after addView so that it includes the new child. The top is tied to
        // the controller's button barrier, and start, end and bottom are tied to the parent. A
        // vertical bias of 0 then places the check directly under the buttons, centred
        // horizontally.
        ConstraintSet().run {
            clone(rootViewContainer)

            val bottomBarrierOfButtonsId =
                controllerComponent.bottomBarrierOfButtons.id
            connect(participatedCheck.id, TOP, bottomBarrierOfButtonsId, BOTTOM)
            connect(participatedCheck.id, START, PARENT_ID, START)
            connect(participatedCheck.id, END, PARENT_ID, END)
            connect(participatedCheck.id, BOTTOM, PARENT_ID, BOTTOM)
            setVerticalBias(participatedCheck.id, 0f)

            applyTo(rootViewContainer)
        }
    }

    private fun onFullscreenClick(view: View?) {
        store.dispatch(ScreenAction.ClickFullscreenBtn)
    }

    /**
     * Thumbnail and controller are both tied to all four parent edges. The controller is also set
     * to MATCH_CONSTRAINT, so it fills the layout, while the thumbnail keeps its own size and is
     * centred.
     */
    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        ConstraintSet().run {
            clone(rootViewContainer)

            connect(thumbnailComponent.containerId, TOP, PARENT_ID, TOP)
            connect(thumbnailComponent.containerId, START, PARENT_ID, START)
            connect(thumbnailComponent.containerId, END, PARENT_ID, END)
            connect(thumbnailComponent.containerId, BOTTOM, PARENT_ID, BOTTOM)

            connect(controllerComponent.containerId, TOP, PARENT_ID, TOP)
            connect(controllerComponent.containerId, START, PARENT_ID, START)
            connect(controllerComponent.containerId, END, PARENT_ID, END)
            connect(controllerComponent.containerId, BOTTOM, PARENT_ID, BOTTOM)
            constrainWidth(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)

            applyTo(rootViewContainer)
        }
    }

    /**
     * An ImageView takes the resource as its image and has its background cleared. Any other view
     * uses the resource as its background. Older SDKs clear the background through the deprecated
     * setter.
     */
    private fun setButtonDrawable(view: View, drawableResourceId: Int) {
        if (view is ImageView) {
            view.setImageResource(drawableResourceId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.background = null
            } else {
                @Suppress("DEPRECATION")
                view.setBackgroundDrawable(null)
            }
        } else {
            view.setBackgroundResource(drawableResourceId)
        }
    }

    class CustomComponentMiddleware<T : BuzzVideoAppStateContainer>(
        private val overlayView: VideoPlayerOverlayView,
    ) : Middleware<T> {
        /**
         * The duration, position and minimum time are read before the action goes to next, so they
         * come from the state as it stands before the rest of the chain handles it. Every action,
         * matching or not, is always passed on.
         */
        override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
            if (action is RewardEvents.RewardProgressLeftTimeChanged) {
                val totalDuration = store.state.buzzVideoState().videoState.totalDuration
                val currentPosition =
                    store.state.buzzVideoState().videoState.currentPosition
                val minimumTime =
                    store.state.buzzVideoState().campaignState.getMinimumTime(totalDuration)
                overlayView.onVideoPlayTimeUpdated(totalDuration, currentPosition, minimumTime)
            }

            next.dispatch(action)
        }
    }

    /**
     * The component and the middleware receive the same overlayView instance, so timing updates
     * from the middleware reach the view that the component adds to the player.
     */
    class BenefitCustomOverlayProvider<T : BuzzVideoAppStateContainer>(
        private val overlayView: VideoPlayerOverlayView,
    ) : CustomOverlayProvider<T> {
        override fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent {
            return CustomOverlayComponent(container, store, overlayView)
        }

        override fun provideMiddleware(): Middleware<T> {
            return CustomComponentMiddleware(overlayView)
        }
    }
}
