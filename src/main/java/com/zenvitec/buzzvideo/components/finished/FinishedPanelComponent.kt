/*
 * Shows an end-of-video panel with replay, go-to and alert buttons, and each button click
 * dispatches one ScreenAction to the store. The constructor inflates the panel and adds it to the
 * container, so the view exists before any state arrives. After registerStore subscribes it, every
 * newState call sets the visibility of the panel and all three buttons from the latest state.
 * releaseStore unsubscribes it.
 */
package com.zenvitec.buzzvideo.components.finished

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class FinishedPanelComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * Inflated with attachToRoot false and then added explicitly in init, so this field holds the
     * panel root rather than the container.
     */
    private val uiView: View =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_finished_panel, container, false)
    private val replayButton: LinearLayout = uiView.findViewById(R.id.finishedPanelReplayButton)
    private val gotoButton: LinearLayout = uiView.findViewById(R.id.finishedPanelGotoButton)
    private val alertButton: LinearLayout = uiView.findViewById(R.id.finishedPanelAlertButton)


    init {
        container.addView(uiView)
        // Method references give each button a fixed action, and the clicked View argument is
        // ignored by all three handlers.
        replayButton.setOnClickListener(this::onReplayButtonClicked)
        gotoButton.setOnClickListener(this::onGotoButtonClicked)
        alertButton.setOnClickListener(this::onAlertButtonClicked)
    }

    private fun onReplayButtonClicked(view: View) {
        store.dispatch(ScreenAction.ClickReplayBtn)
    }

    private fun onGotoButtonClicked(view: View) {
        store.dispatch(ScreenAction.ClickLandingBtn)
    }

    private fun onAlertButtonClicked(view: View) {
        store.dispatch(ScreenAction.ClickRewardAlertBtn)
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
        // The panel is visible only while the video state reports finished. Any other state uses
        // GONE, so the hidden panel takes no layout space.
        if (state.buzzVideoState().videoState.isFinished()) {
            uiView.visibility = View.VISIBLE
        } else {
            uiView.visibility = View.GONE
        }
        // The go-to and alert buttons are mutually exclusive: on every state exactly one of them
        // is visible. The alert button replaces the go-to button only while the current error is a
        // reward postback error.
        if (VideoError.isRewardPostbackError(state.buzzVideoState().errorState.currentError)) {
            gotoButton.visibility = View.GONE
            alertButton.visibility = View.VISIBLE
        } else {
            gotoButton.visibility = View.VISIBLE
            alertButton.visibility = View.GONE
        }

        // Replay visibility follows the campaign flag alone, independent of the error and finished
        // checks above.
        if(state.buzzVideoState().campaignState.allowReplay){
            replayButton.visibility = View.VISIBLE
        } else {
            replayButton.visibility = View.GONE
        }
    }
}
