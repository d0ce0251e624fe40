/*
 * Shows the benefit feed in a bottom-sheet dialog that fills the screen height and closes when
 * swiped fully down. On attach it reads a FeedConfig from its arguments and injects dependencies
 * from a component chosen for that config. When its view is created, it hosts a child feed
 * fragment and listens to the activity-scoped FeedViewModel for menu clicks, which open settings,
 * start the roulette game or open the inquiry page. The back key pops child fragments before it
 * closes the dialog, and both cancel and dismiss report the feed's end to the view model.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.buzzresource.bottomsheet.ZenvitecViewPagerBottomSheetBehavior
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class FeedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment"

        /**
         * Argument keys: FEED_CONFIG must hold a serializable FeedConfig, while ENTRY_POINT is an
         * optional Parcelable that is passed on unchanged to the child feed fragment.
         */
        const val FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG"
        const val ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT"
    }

    /**
     * Set only in onAttach and only when the argument exists; onViewCreated checks isInitialized
     * so the early-dismiss path skips all view setup.
     */
    private lateinit var feedConfig: FeedConfig

    private lateinit var container: ViewGroup

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    /**
     * Scoped to the host activity rather than to this fragment, so the instance outlives the
     * dialog; the first access must come after injection, because the factory is lateinit.
     */
    private val feedViewModel: FeedViewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }

    /**
     * The Material dialog's sheet container, which is looked up by id and is null until the dialog
     * content exists.
     */
    private val BottomSheetDialog.bottomSheet: View?
        get() = findViewById(com.google.android.material.R.id.design_bottom_sheet)

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    @Inject
    lateinit var buzzRoulette: SdkFeedGame

    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_BottomSheetDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a config it logs, dismisses and returns before injection, so every @Inject field
        // stays uninitialized; dismiss checks for that case.
        if (arguments?.containsKey(FEED_CONFIG) != true) {
            BuzzLog.e(TAG, "FeedConfig should be set for FeedBottomSheetDialogFragment.")
            dismiss()
            return
        }
        feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig
        // Fails at once when no provider is registered under this key, instead of failing later on
        // a lateinit access.
        val provider = (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        provider.getFeedComponent(feedConfig).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::feedConfig.isInitialized) return
        // This container's id hosts both the feed fragment and the settings fragment, with
        // settings added on top.
        container = view.findViewById<ViewGroup>(R.id.container)!!
        showFeedFragment()
        observeClickedMenu()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Sheet geometry is set on show, because that is when design_bottom_sheet can be found in
        // the dialog.
        dialog.setOnShowListener {
            onBottomSheetShow(savedInstanceState, it)
        }
        dialog.setOnKeyListener { _, keyCode, event ->
            onBackKey(keyCode, event)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bz_fragment_feed_bottom_sheet_dialog, container, true)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Reports the end of the feed to the shared view model when the user cancels the dialog.
        feedViewModel.onFeedFragmentDestroyed()
    }

    override fun dismiss() {
        super.dismiss()
        // The factory is injected only when onAttach found a config; without it, the lazy
        // feedViewModel would touch an uninitialized lateinit and throw.
        if (::feedViewModelFactory.isInitialized) {
            feedViewModel.onFeedFragmentDestroyed()
        }
    }

    private fun onBottomSheetShow(savedInstanceState: Bundle?, dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).bottomSheet?.let {
            setupBehavior(it, savedInstanceState)
            setMatchParentHeight(it)
            configurePeekHeight(it)
            it.requestLayout()
        }
    }

    private fun onBackKey(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Only the key-up of back is consumed, and only while a child fragment such as settings is
        // on the back stack. The feed fragment is never added to the back stack, so with only the
        // feed showing, back returns false and the dialog cancels.
        return if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent?.action == KeyEvent.ACTION_UP && childFragmentManager.backStackEntryCount >= 1) {
            childFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    private fun setupBehavior(bottomSheet: View, savedInstanceState: Bundle?) {
        with(bottomSheet.layoutParams as CoordinatorLayout.LayoutParams) {
            // Replaces the sheet's behavior with the ViewPager-aware one before the sheet first
            // lays out.
            behavior = ZenvitecViewPagerBottomSheetBehavior<View>().apply {
                // Expand fully when restored from a saved state
                if (savedInstanceState != null) {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                // Set default behavior for dragging BottomSheet by dragging it downwards.
                isHideable = true
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // A full downward swipe hides the sheet, and dismissing here removes the
                        // dialog instead of leaving an invisible, empty sheet behind.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // nothing to do
                    }
                })
            }
        }
    }

    private fun setMatchParentHeight(bottomSheet: View) {
        bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun configurePeekHeight(bottomSheet: View) {
        // Guards requireActivity, which would throw if the show callback ran after the fragment
        // was detached.
        if (isAdded) {
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            val displayMetrics = DisplayMetrics()
            val display = requireActivity().windowManager.defaultDisplay
            display?.getMetrics(displayMetrics)
            // The peek height leaves 100dp of the display uncovered; for example, a 2000px-tall
            // display at density 3.0 gives 2000 - 300 = 1700px.
            behaviour.peekHeight = displayMetrics.heightPixels - dpToPx(100F)
        }
    }

    private fun dpToPx(dp: Float): Int {
        // Uses the system density and truncates toward zero; for example, 100dp at 2.625 gives
        // 262.5, which becomes 262px.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    private fun showFeedFragment() {
        // The tag check stops a re-created view from adding a second feed fragment when the child
        // manager has already restored one.
        if (childFragmentManager.findFragmentByTag("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment") == null) {
            val feedFragment = FeedBottomSheetFeedFragment().apply {
                arguments = Bundle().apply {
                    // The child fragment receives this dialog's config and entry point under its
                    // own keys; the entry point is null when none was supplied.
                    putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.FEED_CONFIG", feedConfig)
                    putParcelable(
                        "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.ENTRY_POINT",
                        this@FeedBottomSheetDialogFragment.arguments?.getParcelable<Parcelable>(ENTRY_POINT)
                    )
                }
            }

            childFragmentManager.beginTransaction()
                .add(container.id, feedFragment, "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment")
                .commit()
        }
    }

    private fun observeClickedMenu() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // re-registered with each new view.
        feedViewModel.clickedMenu.observe(viewLifecycleOwner) { menuType ->
            onMenuClicked(menuType)
        }
    }

    private fun onMenuClicked(menuType: MenuType) {
        // Any other menu type is ignored here.
        when (menuType) {
            MenuType.SETTINGS -> showSettings()
            MenuType.ROULETTE -> startRoulette()
            MenuType.INQUIRY -> showInquiry()
            else -> Unit
        }
    }

    private fun showSettings() {
        val settingsFragment = SettingsFragment.newInstance().apply {
            val bundle = Bundle()
            bundle.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG", feedConfig)
            arguments = bundle
        }
        // Settings slides in over the feed and goes on the back stack so onBackKey can pop it.
        // commitAllowingStateLoss lets the transaction run after the state is saved, although it
        // may then be missing after a restore.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.zenvitec_slide_in_from_right_to_left,
                R.anim.zenvitec_slide_out_from_left_to_right,
                R.anim.zenvitec_slide_in_from_right_to_left,
                R.anim.zenvitec_slide_out_from_left_to_right,
            )
            .add(container.id, settingsFragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun startRoulette() {
        // Only a successful start is tracked, as a ROULETTE SHOW event.
        buzzRoulette.start(requireActivity(), object : FeedGameStartListener {
            override fun onSuccess() {
                feedEventTracker.trackEvent(FeedEventTracker.EventType.SHOW, FeedEventTracker.EventName.ROULETTE)
            }

            override fun onFailure() {
                // do nothing
            }
        })
    }

    private fun showInquiry() {
        // The config's unitId is passed so the inquiry page belongs to this feed unit.
        InquiryManager.showInquiryPage(requireActivity(), feedConfig.unitId)
    }
}
