/*
 * Keeps a rolling history of timestamped touch points and derives fling measurements from it.
 * addGesturePoint appends points and holds at most 100, dropping the oldest. Each reading first
 * re-runs updatePoints, which pairs the newest point with the oldest point no more than 100 ms
 * older, and measures between that pair; clear() empties the history.
 */
package io.eldavik.hover.animation

import android.graphics.Point

import java.util.ArrayList

internal class GestureBlackBox(private val screenSize: Point) {
    private var gesturePoints: ArrayList<GesturePoint> = ArrayList()
    private var firstPoint: GesturePoint = INITIAL_POINT
    private var secondPoint: GesturePoint = INITIAL_POINT

    fun addGesturePoint(point: Point) {
        if (gesturePoints.size >= MAX_ARRAY_SIZE) {
            gesturePoints.removeAt(0)
        }
        gesturePoints.add(GesturePoint(point, System.currentTimeMillis()))
    }

    private fun updatePoints(): Boolean {
        if (gesturePoints.size < 2) return false
        firstPoint = gesturePoints[gesturePoints.size - 1]
        secondPoint = gesturePoints[gesturePoints.size - 2]

        // Walk back to the oldest point that is still within the measuring time gap.
        var secondPosition: Int = gesturePoints.size - 2
        while (secondPosition >= 0) {
            val point = gesturePoints[secondPosition]
            // Stops at the first point more than 100 ms older than the newest; if even the
            // next-newest point is that old, it still forms the pair.
            if (firstPoint.mPointMillis - point.mPointMillis > MAX_MEASURE_TIME_GAP)
                break
            secondPoint = point
            secondPosition--
        }
        return true
    }

    private val distance: Double
        get() = if (!updatePoints()) {
            0.0
        } else calculateDistance(firstPoint.mPoint, secondPoint.mPoint)

    /**
     * Older x minus newest x, so a leftward move gives a positive value; with fewer than two
     * points it is 0.
     */
    val diffX: Int
        get() = if (!updatePoints()) {
            0
        } else secondPoint.mPoint.x - firstPoint.mPoint.x

    val targetYPosition: Float
        get() = if (!updatePoints()) {
            0f
        } else getTargetYPosition(secondPoint.mPoint, firstPoint.mPoint)

    private fun getTargetYPosition(firstPoint: Point, secondPoint: Point): Float {
        val x_coef_f: Float = secondPoint.y - firstPoint.y.toFloat()
        val y_coef_f: Float = firstPoint.x - secondPoint.x.toFloat()
        val const_coef = x_coef_f * firstPoint.x + y_coef_f * firstPoint.y

        // Movement to the left or straight up or down aims at x = 0; movement to the right aims at
        // x = screenSize.x.
        val swipeSide = if (firstPoint.x - secondPoint.x >= 0) NEGATIVE else POSITIVE

        var rightScale = false
        if (y_coef_f == 0f) {
            rightScale = true
        }

        // With older (100, 200) and newest (50, 250): x_coef 50, y_coef 50, const 15000, side
        // NEGATIVE, so the result is 15000 / 50 = 300, where the line meets x = 0.
        val yTarget = if (swipeSide == NEGATIVE) const_coef else const_coef - x_coef_f * screenSize.x
        // Vertical movement makes y_coef 0, so the divisor becomes 1 instead.
        return yTarget / if (rightScale) 1f else y_coef_f
    }

    fun isThrowing(): Boolean {
        return speed > POP_THROWING_SPEED_THRESHOLD
    }

    private val speed: Double
        get() = if (!updatePoints()) {
            0.0
        } else if (firstPoint.mPointMillis == secondPoint.mPointMillis) {
            0.0
        } else distance / (firstPoint.mPointMillis.toDouble() - secondPoint.mPointMillis.toDouble())

    fun clear() {
        gesturePoints.clear()
        firstPoint = INITIAL_POINT
        secondPoint = INITIAL_POINT
    }

    private fun calculateDistance(firstPoint: Point, secondPoint: Point): Double {
        return Math.sqrt(
            Math.pow((secondPoint.x.toDouble() - firstPoint.x.toDouble()), 2.0)
                    + Math.pow((secondPoint.y.toDouble() - firstPoint.y.toDouble()), 2.0)
        )
    }

    companion object {
        private const val POSITIVE = 1
        private const val NEGATIVE = -1
        private const val MAX_ARRAY_SIZE = 100
        private val INITIAL_POINT = GesturePoint(Point(0, 0), 0)
        private const val MAX_MEASURE_TIME_GAP = 100L // msec
        private const val POP_THROWING_SPEED_THRESHOLD = 0.3f
    }

}
