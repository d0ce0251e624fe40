/*
 * Shows a tappable sound button that mutes or unmutes the video through the store rather than
 * touching the player. A tap dispatches a new volume, and the button's look changes only when the
 * store calls newState, which happens between registerStore and releaseStore.
 */
package com.zenvitec.buzzvideo.components.sound

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.VideoAction

internal class SoundComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    /**
     * Inflated without attaching, so that init can add it to the container exactly once.
     */
    private val soundView = LayoutInflater.from(container.context).inflate(R.layout.bz_video_sound, container, false)

    private fun toggleVolume(view: View) {
        // Only an exact 0.0 counts as muted: 0.0 becomes 1.0, while any other level, such as 0.5,
        // becomes 0.0.
        if (store.state.buzzVideoState().videoState.volume == 0.0f) {
            store.dispatch(VideoAction.SetVolume(1.0f))
        } else {
            store.dispatch(VideoAction.SetVolume(0.0f))
        }
    }


    init {
        soundView.setOnClickListener { view -> toggleVolume(view) }
        container.addView(soundView)
    }

    override fun getContainerId(): Int {
        return soundView.id
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        soundView.setBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.soundVolumeSelectorResId)
        soundView.isSelected = buzzVideoState.videoState.volume != 0.0f
    }

}
