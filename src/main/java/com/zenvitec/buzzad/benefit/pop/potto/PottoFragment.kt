/*
 * Drives a lottery-style screen that alternates between a native ad and a placeholder, backed by a
 * PottoViewModel shared with the host activity. onAttach injects dependencies, gets the view model
 * and registers every LiveData observer with the fragment as lifecycle owner. onCreateView
 * inflates the binding and adds the ad view holder, and onViewCreated wires the buttons, hides
 * both content areas and starts the ticket fetch. Each potto emission redraws the daily status row
 * and then either loads an ad when a draw is possible or shows the placeholder. An ad click or the
 * draw button triggers a draw, whose drawn number opens a dialog that may load the next ad when
 * dismissed.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.databinding.BzPottoFragmentBinding
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoResultDialogFragment
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzresource.materialStyle
import com.zenvitec.buzzresource.setImageViewSaturation
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

/**
 * The fragment is its own NativeAdEventListener, but only onClicked does any work; the impression,
 * participation and reward callbacks are empty.
 */
class PottoFragment : Fragment(), NativeAdEventListener {

    /**
     * Filled by the Potto component in onAttach unless it was already set.
     */
    @Inject
    lateinit var popEventTracker: PopEventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity's ViewModelStore, so fragments on the same activity share one
     * instance; assigned once, in initViewModel.
     */
    private lateinit var viewModel: PottoViewModel
    private lateinit var adViewHolder: PottoAdViewHolder
    /**
     * Set after the notice is shown, so updateDailyStatus, which runs on every potto emission and
     * after each drawn number, shows it at most once per fragment instance.
     */
    private var noticeShown: Boolean = false
    private lateinit var placeHolder: PottoPlaceHolder
    /**
     * Stays null when there are no arguments or the stored parcelable is not a PopEventSession; it
     * is passed as-is to the tracker and to tutorial navigation.
     */
    private var eventSession: PopEventSession? = null
    private var binding: BzPottoFragmentBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView has assigned binding.
     */
    private val getBinding get() = checkNotNull(binding)

    companion object {
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.potto.PottoFragment.EXTRA_POP_EVENT_SESSION"
        @JvmStatic
        fun newInstance() = PottoFragment()
    }

    private fun loadEventSession() {
        arguments?.let {
            // The safe cast yields null for a missing key or any other Parcelable type.
            eventSession = it.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }
    }

    private fun setupPlaceholder() {
        context?.let {
            getBinding.title.text = it.getString(viewModel.getTitleResId())

            // Created by reflection from the class the view model names, so that class needs a
            // public no-argument constructor; updatePlaceholderState relies on this having run
            // with a non-null context.
            placeHolder = viewModel.getPlaceHolderClass().newInstance()
            getBinding.placeholderCustomContainer.addView(
                placeHolder.getView(it)
            )
        }
    }

    private fun initViewModel() {
        // Guards against a second attach registering every observer again.
        if (::viewModel.isInitialized) {
            return
        }

        // The host activity must be a ViewModelStoreOwner, or this cast throws.
        viewModel = ViewModelProvider(activity as ViewModelStoreOwner, viewModelFactory)
            .get(PottoViewModel::class.java)

        observeViewModel(viewModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Skips injection when the fields were set before attach, such as on a re-attach.
        if (!::viewModelFactory.isInitialized) {
            BuzzAdPopInternal.getPottoComponent().inject(this)
        }
        // The view model must exist before onCreateView and onViewCreated, which both use it.
        initViewModel()
    }

    override fun onClicked(nativeAd: NativeAd) {
        // Rebinds the clicked ad, then passes 2000L to draw, while the draw button calls draw with
        // no argument.
        adViewHolder.bind(nativeAd)
        viewModel.draw(2000L)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = BzPottoFragmentBinding.inflate(inflater, container, false)

        return getBinding.root.apply {
            this@PottoFragment.context?.let {
                adViewHolder = PottoAdViewHolder(it)
                adViewHolder.setOnNativeAdListener(this@PottoFragment)
                // The !! throws if the inflated layout has no nativeAdContainer view.
                findViewById<ViewGroup>(R.id.nativeAdContainer)!!.addView(adViewHolder.view)
            }
        }.also {
            // Runs before onViewCreated, so the click handlers set up there already see the
            // session.
            loadEventSession()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers only once the fragment is STARTED, which comes after this, so
        // placeHolder exists before the potto observer can call updatePlaceholderState.
        setupPlaceholder()

        getBinding.backButton.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        getBinding.tutorialButton.setOnClickListener {
            activity?.let {
                viewModel.navigateToTutorial(it, eventSession)
            }
            // The tutorial click is tracked even when the activity is null and no navigation
            // happens.
            val sessionAttributeMap = popEventTracker.buildSessionAttributeMap(eventSession)
            popEventTracker.trackEvent(PopEventTracker.EventType.POTTO_CLICK, PopEventTracker.EventName.TUTORIAL, sessionAttributeMap)
        }
        TooltipCompat.setTooltipText(getBinding.tutorialButton, getString(R.string.pop_potto_tooltip_tutorial))

        context?.let { ctx ->
            getBinding.placeholderButton.setRewardImageDrawable(
                ContextCompat.getDrawable(ctx, R.drawable.benefit_pop_ic_potto_ball),
                ContextCompat.getDrawable(ctx, R.drawable.benefit_pop_ic_potto_ball)
            )
            getBinding.placeholderButton.showRewardImage(DefaultCtaView.ImageType.Default)
            // Does nothing until potto has a value or while the activity is finishing.
            getBinding.placeholderButton.setOnClickListener {
                viewModel.potto.value?.let { potto ->
                    activity?.let { fragmentActivity ->
                        if (!fragmentActivity.isFinishing) {
                            // For example, win true gives WIN; win false with null or empty
                            // winningNumbers gives DRAWING; win false with two numbers gives LOSE.
                            val resultType: PottoResultDialogFragment.PottoResultType
                            if (potto.win) {
                                resultType = PottoResultDialogFragment.PottoResultType.WIN
                            } else {
                                resultType = if (potto.winningNumbers.isNullOrEmpty()) {
                                    PottoResultDialogFragment.PottoResultType.DRAWING
                                } else {
                                    PottoResultDialogFragment.PottoResultType.LOSE
                                }
                            }

                            // A null winningNumbers is passed as an empty list.
                            PottoResultDialogFragment.newInstance(
                                resultType,
                                potto.winningNumbers ?: arrayListOf(),
                                potto.complete
                            ).show(fragmentActivity.supportFragmentManager, PottoResultDialogFragment.TAG)

                            // Both DRAWING and LOSE results are tracked as LOSE_DIALOG.
                            val sessionAttributeMap = popEventTracker.buildSessionAttributeMap(eventSession)
                            if (potto.win) {
                                popEventTracker.trackEvent(PopEventTracker.EventType.POTTO_SHOW, PopEventTracker.EventName.WIN_DIALOG, sessionAttributeMap)
                            } else {
                                popEventTracker.trackEvent(PopEventTracker.EventType.POTTO_SHOW, PopEventTracker.EventName.LOSE_DIALOG, sessionAttributeMap)
                            }
                        }
                    }
                }
            }

            getBinding.placeholderDrawButton.setRewardImageDrawable(
                ContextCompat.getDrawable(ctx, R.drawable.benefit_pop_ic_potto_ball),
                ContextCompat.getDrawable(ctx, R.drawable.bz_ic_checked_circle)
            )
            getBinding.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Default)
            // Draws only when the current potto is drawable, otherwise shows the already-drew
            // toast; with no potto value a tap does nothing.
            getBinding.placeholderDrawButton.setOnClickListener {
                viewModel.potto.value?.let {
                    if (it.drawable) {
                        viewModel.draw()
                    } else {
                        Toast.makeText(ctx, ctx.getString(R.string.pop_potto_toast_already_drew), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }

            // Hide before initialization
            setImageViewSaturation(getBinding.pottoBackground, 0f)
            // Both areas stay hidden until the first potto or ad emission decides which one to
            // show.
            getBinding.nativeAdContainer.isVisible = false
            getBinding.placeholderLayout.isVisible = false
            getBinding.placeholderDrawButton.isVisible = false
            getBinding.placeholderButton.isVisible = false

            // Fetched after the views are hidden, so the observers reveal the correct section when
            // the result arrives.
            viewModel.fetchLotteryTicket()
            viewModel.savePottoOpen()
        }
    }

    override fun onImpressed(nativeAd: NativeAd) {
    }

    override fun onParticipated(nativeAd: NativeAd) {
    }

    override fun onRewardRequested(nativeAd: NativeAd) {
    }

    override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
    }

    private fun observeViewModel(viewModel: PottoViewModel) {
        viewModel.potto.observe(this) {
            updateDailyStatus(it)

            // Once a draw is possible, this observer stops listening and asks for an ad; the
            // nativeAd observer then swaps the placeholder for the ad container.
            if (it.drawable) {
                // Removes every potto observer owned by this fragment, which is only this one, so
                // later potto changes do not reach updateDailyStatus through here.
                viewModel.potto.removeObservers(this)
                viewModel.load()
            } else {
                getBinding.placeholderLayout.isVisible = true
                getBinding.nativeAdContainer.isVisible = false
                updatePlaceholderState(it)
            }
        }
        viewModel.nativeAd.observe(this) {
            getBinding.placeholderLayout.isVisible = false
            getBinding.nativeAdContainer.isVisible = true
            adViewHolder.bind(it)
        }
        // When getDrawnNumber returns null, no drawn-number dialog is ever shown.
        viewModel.getDrawnNumber()?.observe(this) { drawnNumber ->
            activity?.let {
                if (!it.isFinishing) {
                    val dialogFragment = PottoDrawnNumberDialogFragment.newInstance(drawnNumber)
                    dialogFragment.setDissmissListener(object :
                        PottoDrawnNumberDialogFragment.PottoDialogDissmissListner {
                        override fun onDismissed() {
                            // isAdded prevents using the binding after the fragment has left its
                            // activity, and the drawable check loads another ad only if one more
                            // draw is allowed.
                            if (viewModel.potto.value?.drawable == true && isAdded) {
                                viewModel.load()

                                showSnackbar(
                                    it,
                                    getBinding.snackbarLocation,
                                    it.resources.getString(viewModel.getDrawOneMoreDescriptionResId())
                                )
                            }
                        }
                    })
                    dialogFragment.show(it.supportFragmentManager, PottoDrawnNumberDialogFragment.TAG)

                    val sessionAttributeMap = popEventTracker.buildSessionAttributeMap(eventSession)
                    popEventTracker.trackEvent(PopEventTracker.EventType.POTTO_SHOW, PopEventTracker.EventName.DRAW_DIALOG, sessionAttributeMap)
                    // Redraws the daily row so the day just drawn shows its number.
                    viewModel.potto.value?.let {
                        updateDailyStatus(it)
                    }

                    // Marks the draw button as used for this draw.
                    getBinding.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Participated)
                }
            }
        }
        viewModel.nativeAdError.observe(this) {
            // Errors are consumed by resetting them to null, which notifies this observer again
            // with null, hence this guard; assigning value requires the main thread.
            if (it == null) return@observe
            viewModel.nativeAdError.value = null

            // Without a loaded potto the error leaves both areas as they are.
            val potto = viewModel.potto.value ?: return@observe

            getBinding.placeholderLayout.isVisible = true
            getBinding.nativeAdContainer.isVisible = false
            updatePlaceholderState(potto)
        }
        // Unlike an ad error, a potto error shows the placeholder without updating its state and
        // adds a toast.
        viewModel.pottoError.observe(this) {
            if (it == null) return@observe
            viewModel.pottoError.value = null

            getBinding.placeholderLayout.isVisible = true
            getBinding.nativeAdContainer.isVisible = false
            context?.let {
                Toast.makeText(it, it.getString(R.string.pop_potto_toast_get_error), Toast.LENGTH_LONG)
                    .show()
            }
        }
        viewModel.drawPottoError.observe(this) {
            if (it == null) return@observe
            viewModel.drawPottoError.value = null

            context?.let {
                Toast.makeText(it, it.getString(R.string.pop_potto_toast_draw_error), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * failed is checked first, so it wins over lastDay and drawable; for example, failed with
     * drawnNumberSize 0 gives NEVER_PARTICIPATED, and with lastDay also true the result button is
     * shown.
     */
    private fun updatePlaceholderState(potto: Potto) {
        when {
            potto.failed -> {
                getBinding.placeholderDrawButton.isVisible = false

                if (potto.drawnNumberSize() == 0) {
                    placeHolder.updateView(PottoPlaceHolder.State.NEVER_PARTICIPATED)
                } else {
                    placeHolder.updateView(PottoPlaceHolder.State.FAILED)
                }

                if (potto.lastDay) {
                    getBinding.placeholderButton.isVisible = true
                    getBinding.placeholderButton.setRewardText(context?.getString(R.string.pop_potto_button_result))
                } else {
                    getBinding.placeholderButton.isVisible = false
                }
            }
            // A day that is neither failed nor last shows the draw button only while drawable.
            !potto.lastDay -> {
                if (potto.drawable) {
                    placeHolder.updateView(PottoPlaceHolder.State.DRAWABLE)
                    getBinding.placeholderDrawButton.isVisible = true
                    getBinding.placeholderButton.isVisible = false
                    getBinding.placeholderDrawButton.setRewardText(context?.getString(R.string.pop_potto_button))
                    getBinding.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Default)
                } else {
                    placeHolder.updateView(PottoPlaceHolder.State.ALREADY_DRAWN)
                    getBinding.placeholderDrawButton.isVisible = false
                    getBinding.placeholderButton.isVisible = false
                }
            }
            else -> {
                // Reached only when lastDay is true and failed is false.
                placeHolder.updateView(PottoPlaceHolder.State.LAST_DAY)
                getBinding.placeholderDrawButton.isVisible = false
                getBinding.placeholderButton.isVisible = true
                getBinding.placeholderButton.setRewardText(context?.getString(R.string.pop_potto_button_result))
            }
        }
    }

    /**
     * For example, a null number gives Drawable when the item is drawable, otherwise
     * Disabled("?"); number 5 gives Disabled("5") if the potto failed, otherwise Drawn("5").
     */
    private fun getDailyStatus(potto: Potto, index: Int): PottoDailyStatusItemView.PottoDailyStatus {
        // index must be valid for items; updateDailyStatus passes only indices from withIndex.
        val item = potto.items[index]
        return if (item.number == null) {
            if (item.drawable) {
                PottoDailyStatusItemView.PottoDailyStatus.Drawable
            } else {
                PottoDailyStatusItemView.PottoDailyStatus.Disabled("?")
            }
        } else {
            if (potto.failed) {
                PottoDailyStatusItemView.PottoDailyStatus.Disabled(item.number.toString())
            } else {
                PottoDailyStatusItemView.PottoDailyStatus.Drawn(item.number.toString())
            }
        }
    }

    private fun updateDailyStatus(potto: Potto) {
        val context = context ?: return
        // The row is rebuilt from scratch on each call, so the number of item views always matches
        // items.
        getBinding.dailyStatusItemsContainer.removeAllViews()
        for ((index, item) in potto.items.withIndex()) {
            PottoDailyStatusItemView(context).apply {
                setDate(item.date)
                isEnabled = !potto.failed
                setDailyStatus(getDailyStatus(potto, index))
                getBinding.dailyStatusItemsContainer.addView(this)
            }
        }

        // Saturation 0 renders the background in greyscale for a failed potto, and 1 restores full
        // color.
        if (potto.failed) {
            setImageViewSaturation(getBinding.pottoBackground, 0f)
        } else {
            setImageViewSaturation(getBinding.pottoBackground, 1f)
        }

        if (potto.drawable && !noticeShown) {
            val message = context.resources.getString(viewModel.getNoticeDescriptionResId())
            // Uses the snackbar only while attached, since it needs the binding's anchor view, and
            // falls back to a toast otherwise.
            if (isAdded) {
                showSnackbar(context, getBinding.snackbarLocation, message)
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
            noticeShown = true
        }
    }

    private fun showSnackbar(context: Context, snackbarLocation: View, message: String) {
        Snackbar.make(snackbarLocation, message, Snackbar.LENGTH_LONG)
            .apply {
                materialStyle(this, context)

                // The empty action only adds an OK button; tapping it dismisses the snackbar.
                setAction(android.R.string.ok) {
                    // Do nothing
                }
            }.show()
    }
}
