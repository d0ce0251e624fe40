/*
 * Turns tab-icon touch callbacks into HoverView actions. While dragging, it records gesture
 * points, moves the icon, and plays the exit view's enter or exit animation depending on whether
 * the icon's center is in the exit zone. On release it repeats the zone test, passes the result to
 * the icon's drop handling, then clears the recorded gesture and hides the exit view. On a
 * configuration change it pins the icon, and any preview message, back to the collapsed dock
 * position.
 */
package io.eldavik.hover

import android.graphics.Point
import android.view.View

/**
 * Forwards [TabIconView] gestures to the [HoverView] that owns the tab icon.
 */
internal class HoverViewTabIconListener(
    private val hoverView: HoverView
) : TabIconView.OnIconViewListener {

    override fun onActionDown() {
        hoverView.restoreHoverViewIdleAction()
    }

    override fun onDragStarted() {
        hoverView.notifyOnDragStart(hoverView.state)
        // The exit view is added at drag start so it is in the window before onDrag tests the exit
        // zone.
        hoverView.addExitViewToWindow()
    }

    override fun onDrag(x: Int, y: Int) {
        hoverView.hoverViewViewModel.gestureBlackBox.addGesturePoint(Point(x, y))

        hoverView.moveViewTo(hoverView.tabIconView, x, y)

        // The zone test uses the point adjusted by tab size through getCenterPosition, not the raw
        // touch coordinates.
        val centerPosition = getCenterPosition(Point(x, y), hoverView.hoverConfig.tabSize)
        if (hoverView.exitView.isInExitZone(centerPosition, hoverView.screenSize)) {
            hoverView.exitView.showEnterAnimation()
        } else {
            hoverView.exitView.showExitAnimation()
        }
    }

    override fun onTap() {
        hoverView.notifyOnTap(hoverView.state)
    }

    override fun onDropOnExit() {
        // close(true) is passed as a callback to disappear, so closing is left to that call rather
        // than run here.
        hoverView.tabIconView.disappear(Runnable {
            hoverView.close(true)
        })
    }

    override fun onDrop(x: Int, y: Int) {
        hoverView.sendToDock(hoverView.tabIconView, x, y)
    }

    override fun onActionUp(x: Int, y: Int) {
        hoverView.hoverViewViewModel.gestureBlackBox.addGesturePoint(Point(x, y))

        val inExitZone = hoverView.exitView.isInExitZone(
            getCenterPosition(Point(x, y), hoverView.hoverConfig.tabSize), hoverView.screenSize)
        hoverView.tabIconView.handleDrop(inExitZone, x, y)
        // Clearing after the drop is handled keeps this drag's points from carrying into the next
        // gesture.
        hoverView.hoverViewViewModel.gestureBlackBox.clear()
        hoverView.exitView.hide()
    }

    override fun onConfigurationChanged() {
        val collapsedDock = hoverView.hoverViewViewModel.collapsedDock
        // Without a collapsed dock, neither the icon nor the preview is moved.
        if (collapsedDock != null) {

            // Force the [TabIconView] to move to its currently docked location.
            hoverView.moveViewTo(
                hoverView.tabIconView,
                collapsedDock.position().x,
                collapsedDock.position().y
            )

            // If a preview message is on display, move it too
            val previewPosition = hoverView.currentPreviewPosition
            if (previewPosition != null) {
                hoverView.moveViewTo(
                    hoverView.tabMessageView,
                    previewPosition.x,
                    previewPosition.y
                )
            }
        }
    }
}
