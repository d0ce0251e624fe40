/*
 * Hosts a tab's message in a padded frame that starts hidden, fades and slides in on appear(), and
 * hides on disappear(), with an optional fade. Its own touch listener turns raw touch events into
 * tap and drag callbacks on messageViewDragListener. ACTION_DOWN records where the touch began,
 * ACTION_MOVE switches to dragging once the finger leaves the touch slop, and ACTION_UP or
 * ACTION_CANCEL end the gesture and reset that shared state. Drag offsets are screen coordinates
 * less statusBarHeight, and moveCenterTo only forwards to the registered
 * OnPositionChangedListener.
 */
package io.eldavik.hover

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import androidx.annotation.VisibleForTesting
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * Container of the message corresponding to the [Tab].
 */
internal class TabMessageView(context: Context, private val statusBarHeight: Int) : TabFrameLayout(context) {
    /**
     * Width that getSafeWidth returns while the view has not been laid out and its width is still
     * 0.
     */
    private val hoverMessageDefaultSize: Int = resources.getDimensionPixelSize(R.dimen.hover_message_default_size)

    var messageViewDragListener: HoverView.OnTabMessageViewInteractionListener? = null
    /**
     * Becomes true on the first ACTION_MOVE beyond the touch slop and stays true until ACTION_UP
     * or ACTION_CANCEL; ACTION_UP uses it to choose between a tap and a release.
     */
    var isPreviewDragging: Boolean = false
    private var onPositionChangedListener: OnPositionChangedListener? = null

    /**
     * Touch-down point in this view's own coordinates; subtracting it from a raw event position
     * gives where the view's top-left corner sits on screen.
     */
    private var previewClickPosition = INITIAL_POSITION
    /**
     * Touch-down point in raw screen coordinates, used as the origin for measuring the slop.
     */
    private var previewClickRawPosition = INITIAL_POSITION

    init {
        val tabMarginDimension = resources.getDimensionPixelSize(R.dimen.hover_tab_margin)
        val messageViewSidePadding = resources.getDimensionPixelSize(R.dimen.hover_message_side_padding)

        // Starting GONE matters: appear() only animates and runs its callback when the view is not
        // already VISIBLE.
        visibility = View.GONE
        clipToPadding = false
        clipChildren = false
        setPadding(messageViewSidePadding, tabMarginDimension, messageViewSidePadding, tabMarginDimension)

        setTouchListener()
    }

    /**
     * Expects the message content to have been added as child 0.
     */
    val messageView: View
        get() = getChildAt(0)

    /**
     * Check if two points considered the same small deviation.
     */
    fun isTouchWithinSlopOfOriginalTouch(deltaX: Float, deltaY: Float): Boolean {
        // Euclidean length of the move; deltas of 3 and 4 give 5, which stays a tap only if it is
        // strictly below the scaled touch slop.
        val diff = Math.sqrt(Math.pow(deltaX.toDouble(), 2.0) + Math.pow(deltaY.toDouble(), 2.0))
        return diff < ViewConfiguration.get(context).scaledTouchSlop
    }

    fun getSafeWidth(): Int {
        return if (width == 0) hoverMessageDefaultSize else width
    }

    /**
     * Runs an animation showing this message [View], and perform the given [Runnable] on completion.
     */
    fun appear(dock: SideDock, onAppeared: Runnable?) {
        // If the view is already visible, nothing runs here, not even onAppeared.
        if (visibility != View.VISIBLE) {
            // Animate the message appearance, and run the given "onAppeared" Runnable when
            // done.
            val animationSet = AnimationSet(true)
            val fadeIn = AlphaAnimation(0f, 1f)

            // Side 0 slides in from the left, any other side from the right.
            val slideInXPx =
                resources.getDimensionPixelSize(R.dimen.hover_message_animate_translation_x) * if (dock.sidePosition().side == 0) -1 else 1
            val slideInYPx =
                resources.getDimensionPixelSize(R.dimen.hover_message_animate_translation_y).toFloat()
            // Starts offset by the translation dimensions and ends at the laid-out position, so
            // the message slides into place while fading in over 300 ms.
            val slideIn =
                TranslateAnimation(slideInXPx.toFloat(), 0f, slideInYPx, 0f)

            animationSet.duration = 300
            animationSet.interpolator = LinearOutSlowInInterpolator()
            animationSet.addAnimation(fadeIn)
            animationSet.addAnimation(slideIn)
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    onAppeared?.run()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            startAnimation(animationSet)
            // Made visible right after the animation starts so the view is drawn while it
            // animates; onAppeared runs only when the animation ends.
            visibility = View.VISIBLE
        }
    }

    /**
     * Hides this message [View], optionally with an animation.
     */
    @JvmOverloads
    fun disappear(animate: Boolean, initialSwipeSpeed: Float = 1.0f) {
        if (animate && visibility == View.VISIBLE) {
            // Animate the message disappearing, and then update layout accordingly.
            val animationSet = AnimationSet(true)
            // The starting alpha is initialSwipeSpeed, so the default of 1.0 fades out from fully
            // opaque.
            val fadeOut = AlphaAnimation(initialSwipeSpeed, 0f)
            fadeOut.setDuration(300)

            animationSet.addAnimation(fadeOut)
            startAnimation(animationSet)
        }

        // Visibility becomes GONE in every case, animated or not.
        visibility = View.GONE
    }

    fun moveCenterTo(floatPosition: Point) {
        // Does not move this view itself, and does nothing when no listener is set.
        onPositionChangedListener?.onChanged(floatPosition.x, floatPosition.y)
    }

    private fun setTouchListener() {
        this.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> handleTouchActionDown(event)
                    MotionEvent.ACTION_UP -> handleTouchActionUp(event)
                    MotionEvent.ACTION_MOVE -> handleTouchActionMove(event)
                    MotionEvent.ACTION_CANCEL -> handleTouchActionCancel()
                }
                // Returning true consumes every event, including ACTION_DOWN, which keeps the
                // later MOVE and UP events of the gesture coming here.
                return true
            }
        })
    }

    @VisibleForTesting
    fun handleTouchActionDown(event: MotionEvent) {
        isPreviewDragging = false
        previewClickRawPosition = Point(
            event.rawX.toInt(),
            event.rawY.toInt()
        )
        previewClickPosition = Point(
            event.x.toInt(),
            event.y.toInt()
        )
        messageViewDragListener?.onTouchDown(this)
    }

    @VisibleForTesting
    fun handleTouchActionMove(event: MotionEvent) {
        val deltaX = (event.rawX.toInt() - previewClickRawPosition.x).toFloat()
        val deltaY = (event.rawY.toInt() - previewClickRawPosition.y).toFloat()

        if (isPreviewDragging || !isTouchWithinSlopOfOriginalTouch(deltaX, deltaY)) {
            if (!isPreviewDragging) {
                // Raw minus local down position is the view's on-screen top-left corner; raw (300,
                // 500), local (20, 30) and statusBarHeight 60 give onDragStart(280, 410).
                val offsetX = (previewClickRawPosition.x - previewClickPosition.x).toFloat()
                val offsetY = (previewClickRawPosition.y - previewClickPosition.y - statusBarHeight).toFloat()
                messageViewDragListener?.onDragStart(this, offsetX, offsetY)
                isPreviewDragging = true
            }
            // Uses the same formula with the current raw point, so the view's corner follows the
            // finger at its grab offset.
            val offsetX = (event.rawX.toInt() - previewClickPosition.x).toFloat()
            val offsetY = (event.rawY.toInt() - previewClickPosition.y - statusBarHeight).toFloat()
            messageViewDragListener?.onDragTo(this, offsetX, offsetY)
        }
    }

    @VisibleForTesting
    fun handleTouchActionUp(event: MotionEvent) {
        // onTouchUp fires first on every release, before the tap or release callback.
        messageViewDragListener?.onTouchUp(this)

        // A gesture that never left the slop counts as a tap, and the message is also hidden with
        // animation.
        if (!isPreviewDragging) {
            messageViewDragListener?.onTap(this)
            disappear(true)
        } else {
            val offsetX = (event.rawX.toInt() - previewClickPosition.x).toFloat()
            val offsetY = (event.rawY.toInt() - previewClickPosition.y - statusBarHeight).toFloat()
            messageViewDragListener?.onReleasedAt(this, offsetX, offsetY)
        }
        // The raw down position is not reset here; the next ACTION_DOWN overwrites it.
        previewClickPosition = INITIAL_POSITION
        isPreviewDragging = false
    }

    @VisibleForTesting
    fun handleTouchActionCancel() {
        previewClickPosition = INITIAL_POSITION
        if (isPreviewDragging) {
            // The drag is cancelled only if onDragStart was already sent.
            messageViewDragListener?.onDragCancel(this)
        }
        isPreviewDragging = false
    }

    fun setOnPositionChangedListener(onPositionChangedListener: OnPositionChangedListener) {
        this.onPositionChangedListener = onPositionChangedListener
    }

    /** Listener for changing the position of the current view. */
    interface OnPositionChangedListener {
        /** Called when change the position of the current view. */
        fun onChanged(pointX: Int, pointY: Int)
    }

    companion object {
        private const val TAG = "TabMessageView"
    }
}
