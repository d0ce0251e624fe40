/*
 * A round floating icon view that shows the host app's launcher icon, a theme-supplied reward
 * icon, a built-in close icon, or any drawable or bitmap the caller gives it. Assigning a theme
 * fills an oval background with the theme's primary color. During construction it subscribes to
 * PopMotionEvent on the RxBus, and each event schedules a bounce animation two seconds later on
 * the main thread. The subscription is held in a CompositeDisposable that is disposed when the
 * view leaves the window.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.eventbus.PopMotionEvent
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The context is wrapped in Theme_AppCompat, so the AppCompat image view always gets an AppCompat
 * theme whatever the caller's context uses.
 */
class PopIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(ContextThemeWrapper(context, R.style.Theme_AppCompat), attrs, defStyleAttr) {
    /**
     * It is disposed in onDetachedFromWindow. The subscription is made only in init, so a view
     * attached again after detaching stays unsubscribed.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // Sentinels for setIcon. Any value other than these three is treated as a drawable
        // resource id.
        const val DEFAULT_IDLE = -1
        const val DEFAULT_REWARD_READY = -2
        const val DEFAULT_CLOSE = -3

        private fun playBounceAnimation(view: PopIconView) {
            AnimatorInflater.loadAnimator(view.context, R.animator.pop_icon_bounce_animator)
                .apply { setTarget(view) }
                .start()
        }

        // The event's contents are ignored. Each event posts its own delayed bounce, so three
        // events within two seconds give three separate animations.
        private fun onMotionEvent(view: PopIconView, event: PopMotionEvent) {
            view.scheduleBounce()
        }

        private fun logMotionError(e: Throwable) {
            BuzzLog.d("PopIconView", "PopMotionEvent RxBus Error: ${e.message}")
        }
    }

    /**
     * The initializer bypasses the setter, so no colored background is drawn until a theme is
     * assigned.
     */
    var theme: ZenvitecTheme<*> = BuzzAdTheme.globalTheme
        set(value) {
            field = value
            setBackgroundDrawable(value.colorPrimary(context))
            invalidate()
        }

    init {
        scaleType = ImageView.ScaleType.CENTER

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // View elevation only exists from API 21.
            elevation = resources.getDimension(R.dimen.bz_pop_elevation)
        }
        // This runs during construction. Errors are logged rather than rethrown.
        RxBus.register(PopMotionEvent::class.java)
            .subscribe({ onMotionEvent(this, it) }, { logMotionError(it) })
            .addTo(disposables)
    }

    private val defaultIconDrawable: Drawable?
        get() = ContextCompat.getDrawable(context, R.drawable.bz_default_pop_icon_selected)

    /**
     * Each read loads the drawable again and renders it into a new bitmap, so every idle or reward
     * setIcon call allocates one.
     */
    private val appIconDrawable: Drawable?
        get() = loadScaledDrawable(
            context.applicationInfo.icon,
            resources.getDimensionPixelSize(R.dimen.bz_pop_icon_app_launcher_drawable_size),
            resources.getDimensionPixelSize(R.dimen.bz_pop_icon_app_launcher_drawable_size)
        )

    private val rewardIconDrawable: Drawable?
        get() = loadScaledDrawable(
            theme.getRewardIcon(),
            resources.getDimensionPixelSize(R.dimen.bz_pop_icon_reward_drawable_size),
            resources.getDimensionPixelSize(R.dimen.bz_pop_icon_reward_drawable_size)
        )

    // Renders the drawable into a bitmap of the given size so it displays at a fixed size.
    private fun loadScaledDrawable(drawableId: Int, width: Int, height: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableId)
            ?.let { drawable ->
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .run {
                        Canvas(this).apply {
                            // Setting the bounds to the bitmap size makes the drawable fill it.
                            // For example, a 48 by 48 size gives a 48 by 48 image, whatever the
                            // drawable's intrinsic size.
                            drawable.setBounds(0, 0, width, height)
                            drawable.draw(this)
                        }
                        // The source bitmap is already width by height, so scaling to the same
                        // size keeps its dimensions.
                        BitmapDrawable(
                            resources,
                            Bitmap.createScaledBitmap(this, width, height, true)
                        )
                    }
            }

    private fun scheduleBounce() {
        // A new main-looper Handler means the bounce runs on the UI thread 2000 ms later,
        // whichever thread delivered the event.
        Handler(Looper.getMainLooper())
            .postDelayed({ playBounceAnimation(this) }, 2000L)
    }

    private fun setBackgroundDrawable(color: Int) {
        // Each call replaces the background with a new oval.
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    override fun onDetachedFromWindow() {
        disposables.dispose()
        super.onDetachedFromWindow()
    }

    // Negative values select one of the built-in icons; anything else is a drawable resource id.
    fun setIcon(drawableId: Int) {
        when (drawableId) {
            DEFAULT_CLOSE -> setImageDrawable(defaultIconDrawable)
            DEFAULT_REWARD_READY -> setImageDrawable(rewardIconDrawable)
            // Idle clears the background to transparent so only the launcher icon shows. Assigning
            // a theme later brings the colored oval back.
            DEFAULT_IDLE -> {
                setBackgroundDrawable(ContextCompat.getColor(context, android.R.color.transparent))
                setImageDrawable(appIconDrawable)
            }
            else -> setImageResource(drawableId)
        }
    }

    /**
     * The bitmap is shown as given, and the background is left as it is.
     */
    fun setIcon(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }
}
