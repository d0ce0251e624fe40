/*
 * Shows a row of reward-point slots that fill up as the user's balance grows toward the minimum
 * redeem amount. onViewCreated wires the close button and looks up a PointManager, finishing the
 * host activity if there is none. Otherwise it subscribes to the app config, and once that arrives
 * it subscribes to the balance, which marks the filled slots and states how many points remain.
 * applyTheme runs separately, building the slot icons and the progress-bar tint from the theme and
 * an optional BridgePointConfig argument. All subscriptions share one CompositeDisposable, cleared
 * when the view or the fragment is destroyed.
 */
package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BzFragmentBridgePointBinding
import com.zenvitec.buzzad.benefit.core.point.BuzzAdPointConfig
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzresource.toBitmap
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BridgePointFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: BzFragmentBridgePointBinding? = null
    private val TAG = "BridgePointFragment"
    private val disposables: CompositeDisposable = CompositeDisposable()
    private lateinit var pointConfig: BuzzAdPointConfig
    private lateinit var pointManager: PointManager
    /**
     * Starts as the global theme; setTheme only has an effect if called before onViewCreated,
     * where applyTheme reads it.
     */
    private var theme = BuzzAdTheme.getGlobalTheme()

    private val binding: BzFragmentBridgePointBinding get() = _binding!!

    /**
     * Re-read from the arguments on every access; null when there are no arguments or the value is
     * not a BridgePointConfig, so each themed element then uses its default.
     */
    private val config: BridgePointConfig?
        get() = arguments?.getSerializable(EXTRA_CONFIG) as? BridgePointConfig

    /**
     * Used as a format string with one numeric argument, the points still needed.
     */
    private val description: String
        get() = config?.description ?: getString(R.string.bz_bridge_point_main_description)

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BzFragmentBridgePointBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops pending balance or config callbacks from touching the binding after
        // it is nulled below.
        disposables.clear()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bridgePointCloseButton.setOnClickListener(::onCloseClick)

        initPointManager()
        // initPointManager may finish the activity without assigning pointManager, so this check
        // avoids an uninitialized-property exception; applyTheme still runs either way.
        if (::pointManager.isInitialized) {
            observeConfig()
        }
        applyTheme()
    }

    fun setTheme(buzzAdTheme: BuzzAdTheme) {
        this.theme = buzzAdTheme
    }

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    private fun initPointManager() {
        val manager = BuzzAdBenefitBase.instance.benefitBaseComponent.pointManager()
        if (manager == null) {
            activity?.finish()
        } else {
            pointManager = manager
        }
    }

    private fun observeConfig() {
        val disposable = pointManager.getAppConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onPointConfigLoaded,
                ::onConfigError
            )
        disposables.add(disposable)
    }

    private fun onPointConfigLoaded(config: BuzzAdPointConfig) {
        // Stored before bindPointConfig subscribes to the balance, because onBalanceChanged
        // divides by its minRedeemAmount.
        this.pointConfig = config
        bindPointConfig()
    }

    private fun onConfigError(e: Throwable) {
        BuzzLog.e(TAG, "", e)
        activity?.finish()
    }

    private fun bindPointConfig() {
        binding.bridgePointLayout.setTotal(requireContext(), pointConfig.minRedeemAmount)
        // Formats whatever text the view currently holds, which may be the configured description
        // that applyTheme placed there.
        binding.bridgePointDescription.text = String.format(
            binding.bridgePointDescription.text.toString(),
            pointConfig.minRedeemAmount
        )

        val disposable = pointManager.getBalance()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onBalanceChanged,
                ::onBalanceError
            )
        disposables.add(disposable)
    }

    private fun onBalanceChanged(balance: Int) {
        // Only the remainder past full redeem units is shown, e.g. minRedeemAmount 10 and balance
        // 23 give 3 active slots and 7 in the description; minRedeemAmount must be non-zero.
        val currentPoints = balance % pointConfig.minRedeemAmount
        binding.bridgePointLayout.markPointsActive(currentPoints)
        binding.bridgePointDescription.text = String.format(
            description, pointConfig.minRedeemAmount - currentPoints
        )
        binding.bridgePointLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    private fun onBalanceError(e: Throwable) {
        BuzzLog.e(TAG, "", e)
        // On failure every slot is shown empty and the description keeps the text set in
        // bindPointConfig.
        binding.bridgePointLayout.markPointsActive(0)
        binding.bridgePointLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    private fun applyTheme() {
        // The primary color tints the highlighted icon and progress bar; the lighter color tints
        // the plain icon.
        val primaryColor = theme.colorPrimary(requireContext())
        val inActiveColor = theme.colorPrimaryLighter(requireContext())

        config?.title?.let {
            binding.bridgePointTitle.text = it
        }

        config?.description?.let {
            binding.bridgePointDescription.text = it
        }

        binding.bridgePointLayout.applyCustomRewardIcon(
            createRewardStateList(
                rewardIcon = createRewardIcon(inActiveColor),
                highlightedRewardIcon = createHighlightedRewardIcon(primaryColor),
                appCurrencyIcon = createAppCurrencyIcon()
            )
        )

        tintProgressBar(primaryColor)
    }

    // Activated shows the app currency icon, selected the highlighted icon, anything else the plain icon
    private fun createRewardStateList(
        rewardIcon: Drawable,
        highlightedRewardIcon: Drawable,
        appCurrencyIcon: Drawable
    ): StateListDrawable {
        // A StateListDrawable uses the first matching entry, so activated wins over selected and
        // the wildcard must stay last as the catch-all.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_activated),
            appCurrencyIcon
        )
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            highlightedRewardIcon
        )
        stateListDrawable.addState(
            StateSet.WILD_CARD,
            rewardIcon
        )
        return stateListDrawable
    }

    /**
     * A supplied icon is used untinted; the default gift icon is mutated before tinting so the
     * tint does not spread to other drawables loaded from the same resource.
     */
    private fun createRewardIcon(color: Int): Drawable {
        val iconResourceId = config?.rewardIcon
        return if (iconResourceId != null) {
            getDrawableFromResourceId(iconResourceId)
        } else {
            DrawableCompat.wrap(
                getDrawableFromResourceId(defaultRewardIcon)
            ).apply {
                mutate()
                DrawableCompat.setTint(this, color)
            }
        }
    }

    /**
     * Same rule as createRewardIcon, but the default is tinted with the primary color.
     */
    private fun createHighlightedRewardIcon(color: Int): Drawable {
        val iconResourceId = config?.highlightedRewardIcon
        return if (iconResourceId != null) {
            getDrawableFromResourceId(iconResourceId)
        } else {
            DrawableCompat.wrap(
                getDrawableFromResourceId(defaultRewardIcon)
            ).apply {
                mutate()
                DrawableCompat.setTint(this, color)
            }
        }
    }

    private fun getDrawableFromResourceId(resId: Int): Drawable {
        // Older platforms have only the overload without a theme argument.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resources.getDrawable(resId, null)
        } else {
            resources.getDrawable(resId)
        }
    }

    private fun tintProgressBar(color: Int) {
        DrawableCompat.wrap(binding.progressBar.indeterminateDrawable).apply {
            // Mutating first keeps the tint from reaching other progress bars that share this
            // drawable's state.
            mutate()
            DrawableCompat.setTint(this, color)
        }
    }

    private fun createAppCurrencyIcon(): Drawable {
        val appCurrencyIconResourceId = config?.appCurrencyIcon
        return if (appCurrencyIconResourceId != null) {
            getDrawableFromResourceId(appCurrencyIconResourceId)
        } else {
            // Without a supplied icon, the theme's reward icon is rasterized and scaled with
            // filtering to a square of bzv_bridge_point_icon_size pixels.
            BitmapDrawable(
                resources,
                Bitmap.createScaledBitmap(
                    getDrawableFromResourceId(theme.rewardIcon).toBitmap(),
                    resources.getDimensionPixelSize(R.dimen.bzv_bridge_point_icon_size),
                    resources.getDimensionPixelSize(R.dimen.bzv_bridge_point_icon_size),
                    true
                )
            )
        }
    }

    companion object {
        /**
         * Sets no arguments, so config stays null and every element uses its default unless the
         * caller adds EXTRA_CONFIG.
         */
        fun newInstance(): BridgePointFragment = BridgePointFragment()

        const val EXTRA_CONFIG = "com.zenvitec.buzzad.benefit.presentation.bridgepoint.EXTRA_CONFIG"
        private val defaultRewardIcon = R.drawable.bzv_ic_bridge_point_gift_gray
    }
}
