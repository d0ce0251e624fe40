/*
 * Restyles a Pop feed toolbar for the new design. applyNewDesign acts only when the holder is a
 * DefaultPopToolbarHolderNew, and then sets its title, title text style, back icon and icon tints.
 * The title includes the reward only when both a positive total and a point unit are given.
 * Tapping the back icon forwards to the NewUiEventListener supplied at construction.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar

import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

class PopToolbarNewUiDesigner(
    private val newUiEventListener: NewUiEventListener,
) {

    companion object {
    }

    interface NewUiEventListener {
        fun onBackButtonPressed()
    }

    fun applyNewDesign(
        toolbarHolder: FeedToolbarHolder,
        totalReward: Int?,
        pointUnit: String?,
    ) {
        // Any other FeedToolbarHolder type falls through the when and is left unchanged.
        when (toolbarHolder) {
            is DefaultPopToolbarHolderNew -> {
                applyRewardTitle(toolbarHolder, totalReward, pointUnit)
                applyIconStyle(toolbarHolder)
            }
        }

    }

    private fun applyRewardTitle(
        defaultPopToolbarHolderNew: DefaultPopToolbarHolderNew,
        totalReward: Int?,
        pointUnit: String?,
    ) {
        applyTitle(defaultPopToolbarHolderNew, totalReward, pointUnit)
        defaultPopToolbarHolderNew.toolbar.setTitleTextAppearance(R.style.bzv_h5_bold)
    }

    private fun applyIconStyle(defaultPopToolbarHolderNew: DefaultPopToolbarHolderNew) {
        defaultPopToolbarHolderNew.toolbar.apply {
            iconResource = R.drawable.bzv_feed_ic_arrow_left_new
            // Colors are resolved from the toolbar's own context, so they follow that context's
            // theme resources.
            iconTint = ContextCompat.getColor(context, R.color.bz_text_emphasis)
            setIconOnClickListener {
                // The designer holds no navigation logic itself; the listener decides what a press
                // does.
                newUiEventListener.onBackButtonPressed()
            }
            rightMenuIconTint = ContextCompat.getColor(context, R.color.bz_text_emphasis)
        }
    }

    private fun applyTitle(
        defaultPopToolbarHolderNew: DefaultPopToolbarHolderNew,
        totalReward: Int?,
        pointUnit: String?,
    ) {
        // For example, a totalReward of 0, a negative value, null, or a null pointUnit all select
        // the title without points, while 150 with a unit uses the point variant.
        if (totalReward != null && totalReward > 0 && pointUnit != null) {
            applyTitleWithPoints(defaultPopToolbarHolderNew, totalReward, pointUnit)
        } else {
            applyTitleWithoutPoints(defaultPopToolbarHolderNew)
        }
    }

    private fun applyTitleWithPoints(
        defaultPopToolbarHolderNew: DefaultPopToolbarHolderNew,
        totalReward: Int,
        pointUnit: String,
    ) {
        defaultPopToolbarHolderNew.toolbar.apply {
            title = defaultPopToolbarHolderNew.buildTitleTextWithPointInfo(context, totalReward, pointUnit)
        }
    }

    private fun applyTitleWithoutPoints(defaultPopToolbarHolderNew: DefaultPopToolbarHolderNew) {
        defaultPopToolbarHolderNew.toolbar.apply {
            title = defaultPopToolbarHolderNew.buildTitleTextWithoutPointInfo(context)
        }
    }
}
