/*
 * Shows a feed tab of native ads in a RecyclerView, driven by a FeedAdViewModel. Setup needs both
 * init (config, view model factory, scroll listener) and a created view. initViewModelIfReady runs
 * from both and, once both exist, gets the view model, registers LiveData observers on the view
 * lifecycle and builds the FeedAdapterManager that supplies the list adapter. Observers push lists
 * into the adapter and toggle the error and loading frames, while scrolling and a one-shot layout
 * check call load(false) to fetch more. onDestroyView drops the adapter manager, layout manager
 * and binding, so the next view rebuilds them.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAdapterManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDividerItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentFeedAdTabBinding
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

class FeedTabAdFragment : FeedTabFragment() {
    private var feedConfig: FeedConfig? = null
    private var viewModel: FeedAdViewModel? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var errorViewHolder: FeedErrorViewHolder? = null
    private var adapterManager: FeedAdapterManager? = null
    private var binding: BzFragmentFeedAdTabBinding? = null
    private var layoutManager: FeedLinearLayoutManager? = null
    private var scrollListener: FeedFragment.FeedScrollListener? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Throws before onCreateView and after onDestroyView; every private helper that uses it
     * assumes the view is alive.
     */
    private val bindingNonNull get() = binding!!

    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory,
        sessionId: String?,
    ) {
        // Returning here leaves feedConfig null, so onViewCreated's later initViewModelIfReady
        // call also does nothing for this fragment.
        if (activity == null || feedConfig == null) {
            return
        }
        this.feedConfig = feedConfig
        viewModelFactory = feedViewModelFactory
        scrollListener = feedScrollListener
        setSessionId(sessionId)
        // Builds the view model now if the view already exists; otherwise onViewCreated does it.
        initViewModelIfReady()
    }

    override fun notifyAppBarOffsetChanged() {
        // Makes the list recompute item decoration offsets and lay out again; uses binding!!
        // directly, so it throws when no view exists.
        binding!!.feedListView.invalidateItemDecorations()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BzFragmentFeedAdTabBinding.inflate(inflater, container, false)

        return bindingNonNull.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing adapterManager is what lets initViewModelIfReady run again for the next view;
        // without it a recreated view would get no adapter or observers.
        adapterManager = null
        layoutManager = null
        binding = null
    }

    override fun onParticipated(nativeAd: NativeAd) {
        super.onParticipated(nativeAd)
        // A participation changes the reward, so the view model recomputes the total.
        viewModel?.updateTotalReward()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Covers the order where init ran before the view existed.
        initViewModelIfReady()

        // Re-applying the stored listener also resets the new view to the first item.
        scrollListener?.let {
            setFeedScrollListener(it)
        }

        // The tag is null when the argument is missing.
        bindingNonNull.tabContainer.tag =
            arguments?.getString("com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG")
    }

    override fun refresh() {
        // The adapter refresh is skipped when detached or without a context, but load(true) still
        // runs whenever a view model exists.
        feedConfig?.let { feedConfig ->
            if (!isAdded) {
                return
            }
            val context = context ?: return
            adapterManager?.refresh(context, feedConfig)
        }
        viewModel?.load(true)
    }

    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        scrollListener = feedScrollListener
        resetScrollPosition()
    }

    private fun setupRecyclerView(feedConfig: FeedConfig) {
        // Runs once per view from createAdapterManager, after the manager exists, so the adapter
        // set here is the manager's current one.
        val feedListView = bindingNonNull.feedListView
        feedListView.adapter = adapterManager?.getListAdapter()
        layoutManager = FeedLinearLayoutManager(context)
        bindingNonNull.feedListView.layoutManager = layoutManager

        bindingNonNull.feedListView.addItemDecoration(PrivacyPolicyItemDecoration())

        bindingNonNull.feedListView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // RecyclerView also calls onScrolled with 0, 0 after a layout changes the
                    // visible range; only real movement may trigger loading more.
                    if (dx != 0 || dy != 0) {
                        loadMoreIfNeeded()
                    }
                    scrollListener?.let {
                        // Reports the layout manager's computed offset, or 0 without one, along
                        // with the list's total scroll range.
                        it.onScroll(
                            layoutManager?.getCalculatedVerticalScrollOffset() ?: 0,
                            bindingNonNull.feedListView.computeVerticalScrollRange(),
                        )
                    }
                }
            },
        )
    }

    private fun loadMoreIfNeeded() {
        // With no layout manager position 0 is used; the view model's shouldAutoLoad decides
        // whether that position calls for another page.
        val lastVisibleItemPosition: Int =
            layoutManager?.findLastVisibleItemPosition() ?: 0

        viewModel?.let { viewModel ->
            if (viewModel.shouldAutoLoad(lastVisibleItemPosition)) {
                viewModel.load(false)
                viewModel.trackAutoLoadingEvent()
            }
        }
    }

    private fun resetScrollPosition() {
        val feedListView = bindingNonNull.feedListView
        // Disabling overscroll and clipping lets content draw into the top padding set by
        // applyVerticalMargin; the jump to item 0 is skipped while no layout manager is attached
        // yet.
        feedListView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        feedListView.clipToPadding = false

        feedListView.layoutManager?.scrollToPosition(0)
    }

    private fun initErrorView() {
        if (activity == null || bindingNonNull.feedErrorViewFrame == null) {
            return
        }

        // A holder built from the FeedConfig is used when it returns one, otherwise the default
        // holder.
        errorViewHolder = feedConfig?.buildFeedErrorViewHolder() ?: DefaultFeedErrorViewHolder()

        // Clears any earlier error view so the frame holds a single one.
        bindingNonNull.feedErrorViewFrame.removeAllViews()
        bindingNonNull.feedErrorViewFrame.addView(errorViewHolder!!.getErrorView(requireActivity()))
    }

    private fun createAdapterManager() {
        if (!isAdded) {
            return
        }
        // Any missing piece aborts silently and leaves adapterManager null.
        val feedConfig = feedConfig ?: return
        val context = context ?: return
        val feedAdViewModel = viewModel ?: return

        adapterManager =
            FeedAdapterManager(
                context,
                viewLifecycleOwner,
                feedAdViewModel.sessionId.value,
                feedConfig,
                feedAdViewModel,
                this@FeedTabAdFragment,
                { feedAdViewModel.load(false) },
                object : FeedAdapterManager.UiChangedListener {
                    override fun onUiChanged() {
                        // Re-reads the manager's list adapter and sets it on the RecyclerView
                        // whenever the manager reports a UI change.
                        updateAdapter()
                    }
                },
            )

        // Both steps need the manager: the error view reads the config and setupRecyclerView takes
        // the manager's adapter.
        initErrorView()
        setupRecyclerView(feedConfig)
    }

    private fun updateAdapter() {
        bindingNonNull.feedListView.adapter = adapterManager?.getListAdapter()
    }

    private fun observeFeedListItems() {
        viewModel?.let { viewModel ->
            viewModel.feedListItems.observe(viewLifecycleOwner) { feedListItems ->
                adapterManager?.getListAdapter()?.submitList(feedListItems?.toList())
                // An empty result shows the error frame; otherwise both the error and loading
                // views are hidden.
                if (!viewModel.itemsAvailable()) {
                    updateErrorVisibility()
                } else {
                    hideStatusViews()
                }
            }
        }
    }

    private fun observeError() {
        viewModel?.let { viewModel ->
            viewModel.error.observe(viewLifecycleOwner) { error ->
                if (error != null) {
                    updateErrorVisibility()
                }
            }
        }
    }

    private fun observeNewUiEnabled() {
        val viewModel = viewModel ?: return

        viewModel.isNewUiEnabled.observe(viewLifecycleOwner) { isNewUiEnabled ->
            applyTabBackground(isNewUiEnabled)
            addDividerDecoration(isNewUiEnabled)
            applyVerticalMargin(isNewUiEnabled)
        }
    }

    private fun observeLoadIfSpaceAvailable() {
        // The emitted value is ignored; each emission arms a fresh layout check.
        viewModel?.loadIfSpaceAvailable?.observe(viewLifecycleOwner) { unit ->
            onAdapterLaidOut()
        }
    }

    // Once the list shows all items, loads more if the last item is already visible.
    private fun onAdapterLaidOut() {
        // Removes a still-pending listener so only one check is registered at a time.
        if (globalLayoutListener != null) {
            bindingNonNull.feedListView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListener = null
        }
        globalLayoutListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    adapterManager?.getListAdapter()?.let { listAdapter ->
                        val size = listAdapter.itemCount
                        val totalItemCount = viewModel?.feedListItems?.value?.size ?: 0
                        // Waits until the adapter holds as many items as the view model's list,
                        // meaning the submitted list has been applied; the listener then removes
                        // itself so it acts once.
                        if (size == totalItemCount) {
                            bindingNonNull.feedListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            globalLayoutListener = null
                            val lastVisibleItemPosition =
                                layoutManager?.findLastVisibleItemPosition()
                                    ?: 0

                            // Example: 10 items and last visible position 9 gives 9 >= 9, so the
                            // screen is not filled and another page is loaded; with no layout
                            // manager the position is 0, so a one-item list also loads.
                            if (lastVisibleItemPosition >= listAdapter.itemCount - 1) {
                                viewModel?.load(false)
                            }
                        }
                    }
                }
            }

        bindingNonNull.feedListView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun observeLoadingAndSdkChanges() {
        viewModel?.loading?.observe(viewLifecycleOwner) { isLoading ->
            updateLoadingView()
        }

        viewModel?.changedSdkItemIndex?.observe(viewLifecycleOwner) { index ->
            bindingNonNull.feedListView.post {
                if (isAdded) {
                    adapterManager?.getListAdapter()?.notifyItemChanged(index)
                }
            }
        }
    }

    private fun updateErrorVisibility() {
        // The error shows whenever itemsAvailable is not true, including when there is no view
        // model.
        val showError = viewModel?.itemsAvailable() != true
        val errorVisibility = if (showError) View.VISIBLE else View.GONE
        bindingNonNull.feedErrorViewFrame.visibility = errorVisibility

        if (errorVisibility == View.VISIBLE) {
            // A posted full rebind refreshes the list while the error frame is visible.
            bindingNonNull.feedListView.post { adapterManager?.getListAdapter()?.notifyDataSetChanged() }
        }
    }

    private fun updateLoadingView() {
        // Loading wins over the error: showing the spinner hides the error frame, but hiding it
        // leaves the error frame as it was.
        val showLoading = viewModel?.loading?.value ?: false
        val loadingVisibility = if (showLoading) View.VISIBLE else View.GONE
        bindingNonNull.feedLoadingView.visibility = loadingVisibility

        if (showLoading) {
            bindingNonNull.feedErrorViewFrame.visibility = View.GONE
        }
    }

    private fun hideStatusViews() {
        bindingNonNull.feedErrorViewFrame.visibility = View.GONE
        bindingNonNull.feedLoadingView.visibility = View.GONE
    }

    private fun initViewModelIfReady() {
        // Called from both init and onViewCreated, so it proceeds only once a config and a view
        // both exist; the adapterManager check keeps observers from being registered twice per view.
        if (feedConfig == null || view == null || adapterManager != null) {
            return
        }

        val factory = viewModelFactory ?: return
        // ViewModelProvider scopes the view model to this fragment, so a recreated view gets the
        // same instance; tab index and session id are reapplied each time.
        viewModel =
            ViewModelProvider(this, factory)[FeedAdViewModel::class.java].apply {
                setTabIndex(this@FeedTabAdFragment.tabIndex)
                setSessionId(this@FeedTabAdFragment.sessionId)
            }

        // Observers are registered before the manager exists; they reach it only through
        // adapterManager?., so an event with no manager leaves the adapter untouched.
        observeFeedListItems()
        observeError()
        observeLoadingAndSdkChanges()
        observeLoadIfSpaceAvailable()
        observeNewUiEnabled()
        createAdapterManager()
    }

    private fun applyVerticalMargin(isNewUiEnabled: Boolean) {
        val context = context ?: return
        val verticalMargin =
            if (isNewUiEnabled) {
                // New UI uses a top padding from resources and old UI uses 0; left, right and
                // bottom padding are kept.
                context.resources.getDimensionPixelSize(R.dimen.bzv_feed_new_ui_vertical_margin)
            } else {
                0
            }

        bindingNonNull.feedListView.setPadding(
            bindingNonNull.feedListView.paddingLeft,
            verticalMargin,
            bindingNonNull.feedListView.paddingRight,
            bindingNonNull.feedListView.paddingBottom,
        )
    }

    private fun applyTabBackground(isNewUiEnabled: Boolean) {
        val context = context ?: return
        val colorResId =
            if (isNewUiEnabled) {
                // New UI uses the separator color as the tab background, old UI the base color.
                R.color.bz_background_seperator
            } else {
                R.color.bz_background_base
            }

        bindingNonNull.tabContainer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                colorResId,
            ),
        )
    }

    private fun addDividerDecoration(isNewUiEnabled: Boolean) {
        // No divider is added before a layout manager exists or when new UI is on.
        val feedConfig = feedConfig ?: return
        val layoutManager = layoutManager ?: return
        if (isNewUiEnabled) {
            return
        }

        bindingNonNull.feedListView.addItemDecoration(FeedDividerItemDecoration(feedConfig, layoutManager))
    }

    companion object
}
