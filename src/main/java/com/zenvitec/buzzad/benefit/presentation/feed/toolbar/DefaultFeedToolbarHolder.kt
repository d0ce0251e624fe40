/*
 * Builds a feed toolbar view with a themed icon, a background colour and a fixed title, then asks
 * the configured menu factory for roulette and settings items and adds each layout as a right-side
 * button that reports clicks to the registered listener. The menu factory must be set before
 * getView is called, or no items are added. The roulette item starts hidden. onFeedInit runs the
 * roulette game's launch on an IO thread and, on the main thread, shows the item only when the
 * result is true, the game is available and the privacy policy is accepted. Created menus are kept
 * in a list so that updateNotificationBadges can refresh each one.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.ToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class DefaultFeedToolbarHolder : BuzzToolbarHolder {

    protected lateinit var toolbar: FeedToolbar

    /**
     * Set through setToolbarMenuFactory; while it is null, createMenuItemView returns null and no
     * menu buttons are added.
     */
    private var menuFactory: ToolbarMenuFactory? = null
    /**
     * Kept only for the roulette item so that showRouletteMenuItemIfNeeded can change its
     * visibility later; it stays null if the factory returned no menu.
     */
    private var rouletteMenuLayout: MenuLayout? = null
    /**
     * Until setRoulette is called, both roulette queries do nothing and never call their
     * listeners.
     */
    private var rouletteGame: SdkFeedGame? = null
    /**
     * Holds every menu the factory created, in creation order; entries are only appended, so
     * building the view again adds more entries.
     */
    private val menus: MutableList<ToolbarMenu> = mutableListOf()
    private var menuClickListener: BuzzToolbarHolder.MenuClickListener? = null

    /**
     * Read only when the toolbar view is built, so calling setTheme after getView does not
     * recolour an existing icon.
     */
    private var currentTheme: ZenvitecTheme<*> = BuzzAdTheme.getGlobalTheme()

    protected fun getTheme(): ZenvitecTheme<*> = currentTheme

    fun setTheme(zenvitecTheme: ZenvitecTheme<*>) {
        currentTheme = zenvitecTheme
    }

    private fun createToolbarView(context: Context): View {
        // toolbar is lateinit and first assigned here; createMenuItemView uses it, so menu items
        // can only be added after this assignment.
        toolbar =
            FeedToolbar(context).apply {
                setIconResource(R.drawable.bz_ic_newspaper)
                setIconTint(currentTheme.colorPrimary(context))
                setBackgroundColor(ContextCompat.getColor(context, R.color.bz_background_base))
                title = context.getString(R.string.bz_feed_toolbar_title)
            }

        // Roulette is added before settings, so its button comes first among the right-side
        // buttons.
        addRouletteMenuItemView(context)
        addSettingsMenuItemView(context)

        return toolbar
    }

    override fun getView(
        activity: Activity,
        unitId: String,
    ): View? {
        return createToolbarView(activity)
    }

    /**
     * Reward totals are ignored here, so the title stays the fixed string set when the view was
     * built.
     */
    override fun onTotalRewardUpdated(totalReward: Int) {}

    override fun updateNotificationBadges() {
        menus.forEach { it.updateNotificationBadge() }
    }

    override fun onFeedInit(activity: Activity) {
        showRouletteMenuItemIfNeeded(activity)
    }

    override fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory) {
        menuFactory = toolbarMenuFactory
    }

    private fun showRouletteMenuItemIfNeeded(activity: Activity) {
        // If no roulette item was created, no availability check runs; visibility changes arrive
        // on the main thread because checkRouletteAvailability observes there.
        rouletteMenuLayout?.let {
            checkRouletteAvailability(
                activity,
                object : RouletteAvailabilityListener {
                    override fun onAvailable() {
                        it.visibility = View.VISIBLE
                    }

                    override fun onNotAvailable() {
                        it.visibility = View.GONE
                    }
                },
            )
        }
    }

    protected fun addInquiryMenuItemView(context: Context) {
        createMenuItemView(context, MenuType.INQUIRY)
    }

    protected fun addRouletteMenuItemView(context: Context) {
        // A null result leaves rouletteMenuLayout unchanged; otherwise the item stays GONE until
        // the availability check shows it.
        createMenuItemView(context, MenuType.ROULETTE)?.apply {
            rouletteMenuLayout = this
            visibility = View.GONE
        }
    }

    protected fun addSettingsMenuItemView(context: Context) {
        createMenuItemView(context, MenuType.SETTINGS)
    }

    private fun createMenuItemView(
        context: Context,
        menuType: MenuType,
    ): MenuLayout? {
        // A missing factory or a null menu returns here, before anything is added to the toolbar
        // or to menus.
        val menu =
            menuFactory?.create(context, menuType)?.also {
                menus.add(it)
            } ?: return null
        return menu.layout.also {
            toolbar.addRightMenuButton(it)
            // The listener is read at click time, so a listener set after the view was built still
            // receives clicks; with none set, the click is ignored.
            it.setOnClickListener {
                menuClickListener?.onClick(menuType)
            }
        }
    }

    override fun setToolbarMenuClickListener(toolbarMenuClickListener: BuzzToolbarHolder.MenuClickListener) {
        menuClickListener = toolbarMenuClickListener
    }

    protected fun showInquiry() {
        menuClickListener?.onClick(MenuType.INQUIRY)
    }

    protected fun showRoulette() {
        menuClickListener?.onClick(MenuType.ROULETTE)
    }

    fun setRoulette(roulette: SdkFeedGame) {
        this.rouletteGame = roulette
    }

    /**
     * 룰렛 티켓 개수를 구해옵니다.
     *
     * @param rouletteAvailableTicketCountListener 데이터 로딩 작업 후 실행할 callback
     */
    fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener) {
        // Loads the count on an IO thread and delivers it on the main thread; any error is
        // reported as a count of 0, so the listener always receives a number once the game is set.
        rouletteGame?.run {
            getNotificationCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        rouletteAvailableTicketCountListener.onCountFetched(it)
                    },
                    {
                        rouletteAvailableTicketCountListener.onCountFetched(0)
                    },
                )
        }
    }

    /**
     * 룰렛 진입 가능 여부를 리턴해줍니다.
     *
     * @param rouletteAvailabilityListener 데이터 로딩 작업 후 실행할 callback
     */
    fun checkRouletteAvailability(
        context: Context,
        rouletteAvailabilityListener: RouletteAvailabilityListener,
    ) {
        rouletteGame?.run {
            launch(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // All three checks must pass: a true launch result, isAvailable and an
                        // accepted privacy policy. For example, a true result with the policy not
                        // accepted still calls onNotAvailable, and errors are also treated as not
                        // available.
                        if (it) {
                            if (isAvailable && isPrivacyPolicyAccepted()) {
                                rouletteAvailabilityListener.onAvailable()
                            } else {
                                rouletteAvailabilityListener.onNotAvailable()
                            }
                        } else {
                            rouletteAvailabilityListener.onNotAvailable()
                        }
                    },
                    {
                        rouletteAvailabilityListener.onNotAvailable()
                    },
                )
        }
    }

    /**
     * Reads the acceptance state from the shared BuzzAdBenefitBase instance on each call, so no
     * result is cached here.
     */
    fun isPrivacyPolicyAccepted(): Boolean =
        BuzzAdBenefitBase.getInstance()
            .benefitBaseComponent.privacyPolicyUseCase()
            .isAccepted()
}
