/*
 * Inflates a close button into the container and turns each tap into ScreenAction.ClickCloseBtn
 * dispatched to the store. It stays subscribed to the store between registerStore and releaseStore
 * but ignores every state, so the button never changes with state.
 */
package com.zenvitec.buzzvideo.components.close

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class CloseComponent<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {
    private val button: View

    init {
        // Inflated with attachToRoot false so the container's layout params apply, then added by
        // hand below; the button is in the container once construction ends.
        button = LayoutInflater.from(container.context).inflate(R.layout.bz_video_button_close, container, false)
        button.setOnClickListener(::handleClick)
        container.addView(button)
    }

    override fun getContainerId(): Int {
        return button.id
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

    private fun handleClick(view: View) {
        store.dispatch(ScreenAction.ClickCloseBtn)
    }
}
