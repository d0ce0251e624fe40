/*
 * Restyles a toolbar holder for the new design only when it is a DefaultFeedToolbarHolderNew; any
 * other holder is left untouched. It sets a title built from the reward total and point unit in a
 * bold text appearance. It then replaces the icon with a back arrow whose click goes to the event
 * listener, and tints that icon and the right-side menu icons.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.presentation.feed.R

class FeedToolbarNewUiDesigner(
    private val eventListener: NewUiEventListener,
) {
    fun applyNewDesign(
        toolbarHolder: FeedToolbarHolder,
        totalReward: Int?,
        pointUnit: String?,
    ) {
        if (toolbarHolder is DefaultFeedToolbarHolderNew) {
            applyRewardTitle(toolbarHolder, totalReward, pointUnit)
            applyNewToolbarStyle(toolbarHolder)
        }
    }

    private fun applyRewardTitle(
        toolbarHolder: DefaultFeedToolbarHolderNew,
        totalReward: Int?,
        pointUnit: String?,
    ) {
        updateTitle(toolbarHolder, totalReward, pointUnit)
        toolbarHolder.toolbar.setTitleTextAppearance(R.style.bzv_h5_bold)
    }

    private fun updateTitle(
        toolbarHolder: DefaultFeedToolbarHolderNew,
        totalReward: Int?,
        pointUnit: String?,
    ) {
        // Point info is shown only for a positive total with a unit; a total of 0, a null total or
        // a null pointUnit all fall back to the title without point info.
        if (totalReward != null && totalReward > 0 && pointUnit != null) {
            setTitleWithPointInfo(toolbarHolder, totalReward, pointUnit)
        } else {
            setTitleWithoutPointInfo(toolbarHolder)
        }
    }

    private fun applyNewToolbarStyle(toolbarHolder: DefaultFeedToolbarHolderNew) {
        toolbarHolder.toolbar.apply {
            setIconResource(R.drawable.bzv_feed_ic_arrow_left_new)
            setIconTint(ContextCompat.getColor(context, R.color.bz_text_emphasis))
            // Replaces the icon's click behaviour, so back navigation is handled by the listener
            // passed to this class.
            setIconOnClickListener { eventListener.onBackButtonPressed() }
            setRightMenuIconTint(ContextCompat.getColor(context, R.color.bz_text_emphasis))
        }
    }

    private fun setTitleWithoutPointInfo(toolbarHolder: DefaultFeedToolbarHolderNew) {
        toolbarHolder.toolbar.apply {
            title = toolbarHolder.buildTitleTextWithoutPointInfo(context)
        }
    }

    private fun setTitleWithPointInfo(
        toolbarHolder: DefaultFeedToolbarHolderNew,
        totalReward: Int,
        pointUnit: String,
    ) {
        toolbarHolder.toolbar.apply {
            title = toolbarHolder.buildTitleTextWithPointInfo(context, totalReward, pointUnit)
        }
    }

    companion object

    /**
     * Implemented by the caller to react when the back-arrow icon is tapped.
     */
    interface NewUiEventListener {
        fun onBackButtonPressed()
    }
}
