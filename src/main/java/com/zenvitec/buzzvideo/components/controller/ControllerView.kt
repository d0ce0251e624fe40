/*
 * Inflates the player controller overlay into the container and forwards taps on its play and
 * pause buttons to the store as ScreenAction.ClickPlayBtn and ClickPauseBtn. It holds no state of
 * its own. A caller drives it through show and hide, the per-button show and hide methods, the
 * drawable setters and the shadow alpha. Which button is visible is therefore decided outside this
 * class.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store

class ControllerView<T : BuzzVideoAppStateContainer>(container: ViewGroup, private val store: Store<T>) :
    UiView(container) {
    private val rootView: View = LayoutInflater.from(container.context).inflate(R.layout.bz_video_controller, container, false)
    private val shadowView: View = rootView.findViewById(R.id.shadowView)
    private val playBtn: ImageButton = rootView.findViewById(R.id.controllerPlayBtn)
    private val pauseBtn: ImageButton = rootView.findViewById(R.id.controllerPauseBtn)
    /**
     * Barrier under the buttons, returned by getBottomBarrierOfButtons so other views can be
     * constrained below them.
     */
    private val bottomBarrier = rootView.findViewById<Barrier>(R.id.controllerBtnBottomBarrier)

    override fun getContainerId(): Int {
        return rootView.id
    }

    init {
        container.addView(rootView)

        playBtn.setOnClickListener(::onPlayClicked)
        pauseBtn.setOnClickListener(::onPauseClicked)
    }

    private fun onPlayClicked(view: View) {
        store.dispatch(ScreenAction.ClickPlayBtn)
    }

    private fun onPauseClicked(view: View) {
        store.dispatch(ScreenAction.ClickPauseBtn)
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        rootView.visibility = View.GONE
    }

    fun getBottomBarrierOfButtons(): Barrier {
        return bottomBarrier
    }

    fun setPlayBtnDrawable(resId: Int) {
        playBtn.setImageResource(resId)
    }

    fun setPauseBtnDrawable(resId: Int) {
        pauseBtn.setImageResource(resId)
    }

    /**
     * Sets alpha on the shadow view only and leaves rootView's own alpha unchanged; values run
     * from 0f (transparent) to 1f (opaque), as for View.alpha.
     */
    fun setBackgroundAlpha(controllerBackgroundAlpha: Float) {
        shadowView.alpha = controllerBackgroundAlpha
    }

    fun showPauseBtn() {
        pauseBtn.visibility = View.VISIBLE
    }

    fun hidePauseBtn() {
        pauseBtn.visibility = View.GONE
    }

    fun showPlayBtn() {
        playBtn.visibility = View.VISIBLE
    }

    fun hidePlayBtn() {
        playBtn.visibility = View.GONE
    }
}
