/*
 * Inflates the in-progress call-to-action layout into the container and maps taps to store
 * actions. The layout is a ConstraintLayout holding a call-to-action button and an ad-choice icon.
 * A call-to-action tap sends the container's Context inside ClickCallToActionOnProgress. An
 * ad-choice tap sends ClickAdChoiceOnProgress, which takes no arguments. The component is
 * subscribed between registerStore and releaseStore, yet newState ignores every state.
 */
package com.zenvitec.buzzvideo.components.cta

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class CallToActionOnProgressComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    /**
     * The cast throws ClassCastException if the layout's root view is not a ConstraintLayout.
     */
    private val rootLayout: ConstraintLayout =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_call_to_action_on_progress, container, false)
            as ConstraintLayout
    private val callToActionButton: Button = rootLayout.findViewById(R.id.callToAction)
    private val adChoiceView: ImageView = rootLayout.findViewById(R.id.adchoice)

    init {
        container.addView(rootLayout)
        // A lambda rather than a method reference, so the captured container supplies the Context
        // when the tap happens.
        callToActionButton.setOnClickListener { onCallToActionClicked(container, it) }
        adChoiceView.setOnClickListener(::onAdChoiceClicked)
    }

    private fun onCallToActionClicked(container: ViewGroup, view: View) {
        store.dispatch(ScreenAction.ClickCallToActionOnProgress(container.context))
    }

    private fun onAdChoiceClicked(view: View) {
        store.dispatch(ScreenAction.ClickAdChoiceOnProgress)
    }

    override fun getContainerId(): Int {
        return rootLayout.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        // Do nothing.
    }
}
