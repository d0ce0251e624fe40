/*
 * Hosts a tabbed feed screen made of a header area, a tab bar bound to a ViewPager of ad tab
 * fragments, a reward notification toast and an opt-in floating button. Configuration arrives
 * through init or from saved state. The first successful init injects dependencies, and after that
 * an activity-scoped view model's LiveData drives the tab names, tab visibility, new-UI styling,
 * header totals and base-reward notifications. Child tab fragments are collected as they attach,
 * and each one gets the config, a forwarding scroll listener and this fragment as its native ad
 * event listener. Lifecycle callbacks track first open, stay duration and tab selection, run a
 * login check on start and revoke consent on stop when it isn't granted.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig;
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager;
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButton;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.BaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.reward.DefaultBaseRewardNotificationAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginAction;
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class FeedFragment extends Fragment implements NativeAdEventListener {
    static final String TAG = "FeedFragment";

    /**
     * Bundle keys used by onSaveInstanceState to store the config and entry point, and by onCreate
     * to read them back after recreation.
     */
    private static final String KEY_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG";
    private static final String KEY_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT";

    private FeedConfig config;
    private EntryPoint entryPoint;

    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private View paddingView;
    private ViewGroup firstHeaderLayout;
    private ViewGroup secondHeaderLayout;
    private ViewGroup notificationLayout;
    private OptInAndShowPopButton optInButton;

    private FeedHeaderViewAdapter headerAdapter;
    private View headerView;
    /**
     * Filled by attachTabFragment as each FeedTabFragment attaches to the child fragment manager,
     * then walked to refresh tabs, hand out scroll listeners and forward app bar offset changes.
     */
    private ArrayList<FeedTabFragment> tabFragments = new ArrayList<>();

    private FeedViewModel viewModel;
    /**
     * resumeTimeMillis marks the last onResume, and stayDuration adds up the resumed time in
     * milliseconds until onDestroyView reports it.
     */
    private long resumeTimeMillis;
    private long stayDuration = 0L;
    /**
     * Keeps FIRST_OPEN to a single event per fragment instance, even though onResume runs many
     * times.
     */
    private boolean firstOpenTracked = false;

    /**
     * The injected fields below stay null until inject() runs from init, which is why several
     * methods check them for null before use.
     */
    @AppId
    @Inject
    String appId;
    @Inject
    FeedViewModelFactory viewModelFactory;
    @Inject
    FeedEventTracker eventTracker;
    @Inject
    PrivacyPolicyManager privacyPolicyManager;
    @Inject
    OptInAndShowCommand optInCommand;
    @Inject
    SdkFeedGame sdkFeedGame;
    @Inject
    GetExternalProfileUseCase getExternalProfileUseCase;
    @Inject
    AuthManager authManager;

    /**
     * Optional host callback set through init; notifyFeedInit tells it whether the profile banner
     * is showing.
     */
    private FeedEventListener feedEventListener = null;

    /**
     * Null until the first onResume generates a UUID in trackFirstOpen, so events tracked or tab
     * fragments initialised before that carry a null session id.
     */
    private String sessionId = null;
    /**
     * Created in onCreate only when the SDK's extauth config supplies a factory; without it,
     * requestPointHistory does nothing.
     */
    private ExtauthProviderManager extauthProviderManager;

    private void inject(FeedConfig feedConfig) {
        FeedComponentProvider provider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (provider == null) {
            // Reached when the SDK has not registered its provider yet, so init must come after
            // SDK initialisation.
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
        provider.getFeedComponent(feedConfig).inject(this);
    }

    private boolean shouldShowProfileBanner() {
        BuzzUserProfileUtil buzzUserProfileUtil = new BuzzUserProfileUtil ();
        // The profile utility check runs first, so it is evaluated even when config is null; the
        // result is true only if more profile information is needed and the config enables the
        // banner.
        return buzzUserProfileUtil.needMoreInformation() && config!= null && config.isProfileBannerEnabled();
    }

    /**
     * Used as the dismiss callback of the profile header; after hiding, refreshTabs reloads the
     * tabs and re-notifies the host with the current banner state.
     */
    private void hideSecondHeader() {
        secondHeaderLayout.setVisibility(View.GONE);
        refreshTabs();
    }

    /**
     * Registered in onAttach and removed in onDetach, so every child fragment attached in between,
     * including tabs the pager recreates, is offered to attachTabFragment.
     */
    private final FragmentOnAttachListener fragmentAttachListener = new FragmentOnAttachListener() {
        @Override
        public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
            attachTabFragment(fragment);
        }
    };

    /**
     * Runs when the login check succeeds; it clears the flag so the next onStart runs the login
     * check again, then shows consent UI if consent is not granted.
     */
    private void onLoggedIn() {
        consentCheckStarted = false;
        showConsentIfNeeded();
    }

    private void notifyFeedInit() {
        if (feedEventListener != null) {
            feedEventListener.onFeedInit(shouldShowProfileBanner());
        }
    }

    /**
     * Both observers are bound to the view lifecycle, so they are dropped when the view is
     * destroyed; this must only run once getView() is non-null.
     */
    private void observeBaseReward() {
        viewModel.getReceivedBaseReward().observe(getViewLifecycleOwner(), this::showBaseRewardNotification);
        viewModel.getBridgePointReceivedBaseReward().observe(getViewLifecycleOwner(),this::showBridgePointReward);
    }

    private void observeNewUi() {
        viewModel.isNewUiEnabled().observe(getViewLifecycleOwner(), this::onNewUiChanged);
    }

    private void observeOptInPopSuccess() {
        viewModel.getOptInAndShowPopSuccess().observe(getViewLifecycleOwner(), this::hideOptInButton);
    }

    /**
     * A tab-name change rebuilds the tabs and the pager, and the visibility flag shows or removes
     * the whole tab bar.
     */
    private void observeTabs() {
        viewModel.getTabNames().observe(getViewLifecycleOwner(), this::onTabNamesChanged);
        viewModel.isTabVisible().observe(getViewLifecycleOwner(), this::setTabVisible);
    }

    /**
     * Null tabs and tabs not currently added are skipped; afterwards the host is re-notified,
     * because the banner state may have changed.
     */
    private void refreshTabs() {
        for (FeedTabFragment tab : tabFragments) {
            if (tab != null && tab.isAdded()) {
                tab.refresh();
            }
        }
        notifyFeedInit();
    }

    /**
     * Called from onStop, so consent that was never granted is revoked each time the screen leaves
     * the foreground.
     */
    private void revokeConsentIfNeeded() {
        if (privacyPolicyManager != null && !privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.revokeConsent();
        }
    }

    /**
     * Sends the accumulated milliseconds; for example, resumed at 1000 and paused at 4000, then
     * resumed at 10000 and paused at 12000, gives a duration of 5000.
     */
    private void trackStayDuration() {
        if (eventTracker == null) {
            return;
        }
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(FeedEventTracker.EventAttributeKey.DURATION.toString(), stayDuration);
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_DESTROY,
                FeedEventTracker.EventName.STAY_DURATION, attributes, sessionId);
    }

    /**
     * Set by onStart before the login check runs, so the check runs only once until onLoggedIn
     * clears it again.
     */
    private boolean consentCheckStarted = false;
    private void showConsentIfNeeded() {
        // Consent needs a context for its UI and a set-up view model, so the call is dropped
        // before setup.
        if (getContext() == null || viewModel == null) {
            return;
        }
        if (privacyPolicyManager != null && !privacyPolicyManager.isConsentGranted()) {
            // The callback refreshes the tabs only when the consent flow reports that the profile
            // was updated.
            privacyPolicyManager.showConsentUI(getContext(), didUpdateProfile -> {
                refreshOnProfileUpdate(didUpdateProfile);
            });
        }
    }

    /**
     * FAB events carry the session id; the push entry events below are sent from init without one.
     */
    private void trackFabClick() {
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.FAB, sessionId);
    }

    private void trackFabShow() {
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_SHOW, FeedEventTracker.EventName.FAB, sessionId);
    }

    private void trackPushClick() {
        eventTracker.trackEvent(FeedEventTracker.EventType.PUSH_CLICK, FeedEventTracker.EventName.FEED_ENTRY);
    }

    private void trackPushServiceNotiClick() {
        eventTracker.trackEvent(FeedEventTracker.EventType.PUSH_SERVICE_NOTI_CLICK, FeedEventTracker.EventName.FEED_ENTRY);
    }

    /**
     * Called from both init and onViewCreated; only the call that finds the activity, config,
     * injected factory and view all present does the setup, whichever of the two comes last.
     */
    private void setupViewModel() {
        if (getActivity() == null || config == null || viewModelFactory == null || getView() == null) {
            return;
        }

        // The provider is scoped to the activity, so the same FeedViewModel instance outlives this
        // fragment's view and is reused when the view is recreated.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getActivity(), viewModelFactory);
        viewModel = viewModelProvider.get(FeedViewModel.class);
        viewModel.getTotalReward().observe(getViewLifecycleOwner(), this::bindHeader);

        observeBaseReward();
        observeOptInPopSuccess();
        observeTabs();

        // Fetching is triggered only after the observers are attached, so a reward that arrives is
        // shown by showBaseRewardNotification or showBridgePointReward.
        viewModel.requestBaseRewardIfAvailable();
    }

    /**
     * Gated like setupViewModel: header, opt-in button and external profile are built only once
     * the fragment is added, configured, injected and has a view.
     */
    private void setupFeedContent() {
        if ((!isAdded()) || config == null || viewModelFactory == null || getView() == null) {
            return;
        }

        fetchExternalProfile();
        setupHeader(config);
        setupOptInButton(config);
    }

    /**
     * A missing entry point or missing fields are sent as empty strings; for example, an entry
     * point with a name but no unit id gives ENTRY_POINT set to its name and ENTRY_POINT_UNIT_ID
     * set to "".
     */
    private void trackFirstOpen() {
        if (eventTracker != null && !firstOpenTracked) {
            Map<String, Object> attributes = new HashMap<>();
            if (entryPoint == null) {
                attributes.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), "");
            } else {
                attributes.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), entryPoint.getName());
            }
            if (entryPoint == null || entryPoint.getUnitId() == null) {
                attributes.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), "");
            } else {
                attributes.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), entryPoint.getUnitId());
            }
            if (entryPoint == null || entryPoint.getSessionId() == null) {
                attributes.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), "");
            } else {
                attributes.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), entryPoint.getSessionId().toString());
            }
            // The session id is created just before the event, so FIRST_OPEN is the first event
            // that carries it.
            sessionId = newSessionId();
            eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CREATE, FeedEventTracker.EventName.FIRST_OPEN, attributes, sessionId);
            firstOpenTracked = true;
        }
    }

    /**
     * Returns null before the first onResume.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Same as the full overload, with no event listener and no entry point.
     */
    public void init(FeedConfig feedConfig) {
        init(feedConfig, null, null);
    }

    /**
     * Config, listener and entry point are replaced on every call, but the heavy setup runs only
     * while viewModel is null; init before the view exists leaves viewModel null, so a later init
     * repeats injection and entry-point tracking.
     */
    public void init(FeedConfig feedConfig, FeedEventListener feedEventListener, EntryPoint entryPoint) {
        this.config = feedConfig;
        this.feedEventListener = feedEventListener;
        this.entryPoint = entryPoint;

        if (viewModel == null) {
            inject(feedConfig);
            trackEntryPoint(entryPoint);
            setupViewModel();
            setupFeedContent();
            // Tabs that attached before injection were skipped by initTabFragment because the
            // factory was null, so they are initialised here.
            initTabFragments(feedConfig);
        }
        notifyFeedInit();
    }

    /**
     * The attach listener is registered before onCreate, where super.onCreate restores child
     * fragments, so restored tab fragments are caught too.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getChildFragmentManager().addFragmentOnAttachListener(fragmentAttachListener);
    }

    /**
     * Fragments that are not FeedTabFragment are ignored; config may still be null here, and
     * initialisation is skipped until injection has run.
     */
    private void attachTabFragment(Fragment fragment) {
        if (fragment instanceof FeedTabFragment) {
            FeedTabFragment tabFragment = (FeedTabFragment) fragment;
            tabFragments.add(tabFragment);
            initTabFragment(tabFragment, config);
        }
    }

    /**
     * Config and entry point are restored before super.onCreate restores child fragments, so
     * attaching tabs already see them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.config = (FeedConfig) savedInstanceState.getSerializable(KEY_FEED_CONFIG);
            this.entryPoint = savedInstanceState.getParcelable(KEY_ENTRY_POINT);
        }
        BuzzAdBenefitBase buzzAdBenefit = BuzzAdBenefitBase.getInstance();
        ExtauthProviderConfig extauthProviderConfig = buzzAdBenefit.getConfig().getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig.class);
        if (extauthProviderConfig != null && extauthProviderConfig.extauthProviderManagerFactory != null) {
            ExtauthProviderManagerFactory extauthProviderManagerFactory = extauthProviderConfig.extauthProviderManagerFactory;
            // The manager is tied to this fragment's lifecycle; requireContext is valid because
            // onCreate runs after attach.
            extauthProviderManager = extauthProviderManagerFactory.getProviderManager(requireContext(), getLifecycle());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates and caches views; setup waits for onViewCreated or for an init that finds the
     * view, because it uses these references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bz_fragment_feed, container, false);
        viewPager = rootView.findViewById(R.id.feedViewPager);
        tabLayout = rootView.findViewById(R.id.feedTabLayout);
        appBarLayout = rootView.findViewById(R.id.feedAppBarLayout);
        paddingView = rootView.findViewById(R.id.paddingView);
        firstHeaderLayout = rootView.findViewById(R.id.feedFirstHeaderLayout);
        secondHeaderLayout = rootView.findViewById(R.id.feedSecondHeaderLayout);
        notificationLayout = rootView.findViewById(R.id.feedNotificationLayout);
        optInButton = rootView.findViewById(R.id.optInAndShowPopButton);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, using the time accumulated by onPause.
        trackStayDuration();

        if (headerAdapter != null) {
            headerAdapter.onDestroyView();
        }
        if (!disposables.isDisposed()) {
            // clear() disposes the current subscriptions but leaves the composite usable, so a
            // recreated view can add new ones.
            disposables.clear();
        }
        // Resetting this lets addAppBarListener register a listener again on the next view's app
        // bar.
        offsetChangedListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getChildFragmentManager().removeFragmentOnAttachListener(fragmentAttachListener);
    }

    /**
     * A participation always asks the extauth manager for a point-history message.
     */
    @Override
    public void onParticipated(NativeAd nativeAd) {
        requestPointHistory(nativeAd);
    }

    @Override
    public void onImpressed(NativeAd nativeAd) {
        // do nothing
    }

    /**
     * Only action-type ads trigger the point-history request on click.
     */
    @Override
    public void onClicked(NativeAd nativeAd) {
        if (nativeAd.getAd().isActionType()) {
            requestPointHistory(nativeAd);
        }
    }

    @Override
    public void onRewardRequested(NativeAd nativeAd) {

    }

    @Override
    public void onRewarded(NativeAd nativeAd, RewardResult result) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Math.max keeps a clock that moved backwards from reducing the total; for example,
        // resumed at 5000 and paused at 4800 adds 0.
        stayDuration += Math.max(System.currentTimeMillis() - resumeTimeMillis, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        // Only the first resume emits FIRST_OPEN; later resumes just restart the timer.
        trackFirstOpen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved only when a config exists; the entry point may still be null.
        if (config != null) {
            outState.putSerializable(KEY_FEED_CONFIG, this.config);
            outState.putParcelable(KEY_ENTRY_POINT, this.entryPoint);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getContext() == null) {
            BuzzLog.d (TAG, "onStart() - Invalid State: Context is null");
            return;
        }
        // checkLogin throws if the SDK has no extauth config and needs config to be set, since it
        // reads the unit id.
        if (!consentCheckStarted) {
            consentCheckStarted = true;
            CheckLoginAction checkLoginAction =
                    checkLogin(getContext(), this::onLoggedIn);
            checkLoginAction.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        revokeConsentIfNeeded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Second chance for setup when init ran before the view existed.
        setupViewModel();
        setupFeedContent();
    }

    /**
     * Only affects FIRST_OPEN when called before the first resume; push entry tracking in init is
     * not run again.
     */
    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    /**
     * verticalOffset and headerHeight come from the tab fragments that receive
     * forwardingScrollListener.
     */
    public interface FeedScrollListener {
        void onScroll(int verticalOffset, int headerHeight);
    }

    /**
     * Handed to every tab fragment; it fans each scroll out to the host's header listener, if any,
     * and to the opt-in button.
     */
    private final FeedScrollListener forwardingScrollListener = new FeedScrollListener() {
        @Override
        public void onScroll(int verticalOffset, int headerHeight) {
            if (headerScrollListener != null) {
                headerScrollListener.onScroll(verticalOffset, headerHeight);
            }
            if (optInButton != null) {
                optInButton.onScroll(verticalOffset);
            }
        }
    };

    private FeedScrollListener headerScrollListener = null;

    /**
     * Sets a scroll listener for the feed header and the minimum height of the padding view.
     */
    public void setFeedHeaderAnimationSettings(FeedScrollListener feedScrollListener, int paddingPixels) {
        this.headerScrollListener = feedScrollListener;
        // The padding view's minimum height is later read by adjustNotificationMargin to keep
        // notifications below the header area.
        if (isAdded()) {
            paddingView.setMinimumHeight(paddingPixels);
        }

        // A null listener only clears headerScrollListener; tabs keep the forwarding listener they
        // got in initTabFragment.
        if (feedScrollListener == null) {
            return;
        }

        // Only tabs added right now are updated here; tabs attached later get the same forwarding
        // listener from initTabFragment.
        for (FeedTabFragment tabFragment : tabFragments) {
            if (tabFragment != null && tabFragment.isAdded()) {
                tabFragment.setFeedScrollListener(forwardingScrollListener);
            }
        }
    }

    /**
     * The header adapter is optional and comes from the config; it is first bound with a total of
     * 0, and bindHeader rebinds it as the view model emits totals.
     */
    private void setupHeader(FeedConfig feedConfig) {
        headerAdapter = feedConfig.buildHeaderViewAdapter();
        if (headerAdapter != null) {
            headerView = headerAdapter.onCreateView(getContext(), firstHeaderLayout);
            headerAdapter.onBindView(headerView, 0);
            this.firstHeaderLayout.addView(headerView);
        }
        // A default header starts hidden, and the new-UI observer in bindHeader shows it when new
        // UI is off.
        setDefaultHeaderHidden(true);

        // The profile banner goes into the second header only when shouldShowProfileBanner allows
        // it; its dismiss callback is hideSecondHeader.
        if (!shouldShowProfileBanner()) return;
        ProfileFeedHeaderViewAdapter adapter = new ProfileFeedHeaderViewAdapter(feedConfig.getUnitId(), this::hideSecondHeader);
        View profileHeaderView = adapter.onCreateView(getContext(), secondHeaderLayout);
        adapter.onBindView(profileHeaderView, 0);
        this.secondHeaderLayout.addView(profileHeaderView);
    }

    /**
     * Runs on every tab-name change; the adapter is replaced each time, and an existing adapter
     * shows that the sync listeners were already added, so they are not added twice.
     */
    private void setupViewPager(int numberOfTabs) {
        boolean listenersAdded = viewPager.getAdapter() != null;
        viewPager.setAdapter(createTabAdapter(numberOfTabs));
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setNestedScrollingEnabled(true);
        if (!listenersAdded) {
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        }
        // The tabs were just rebuilt, so the tab matching the pager's current page is selected
        // again.
        tabLayout.selectTab(tabLayout.getTabAt(viewPager.getCurrentItem()));
        if (listenersAdded) {
            return;
        }
        // Added only on the first setup, so each page change is tracked exactly once.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int tabIndex) {
                trackTabSelected(tabIndex);
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Re-initialises every collected tab with the new config.
     */
    private void initTabFragments(FeedConfig config) {
        for (FeedTabFragment tab : tabFragments) {
            initTabFragment(tab, config);
        }
    }

    private void initTabFragment(FeedTabFragment tabFragment, FeedConfig config) {
        // Skipped before injection, because the factory is null; the current sessionId is passed,
        // so it may be null if this runs before the first resume.
        if (tabFragment != null && viewModelFactory != null) {
            tabFragment.init(config, forwardingScrollListener, viewModelFactory, sessionId);
            tabFragment.setOnNativeAdEventListener(this);
        }
    }

    /**
     * didShowFeedBanner receives the result of shouldShowProfileBanner.
     */
    public interface FeedEventListener {
        void onFeedInit(boolean didShowFeedBanner);
    }

    /**
     * Holds the external-profile subscription so onDestroyView can cancel it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private void fetchExternalProfile() {
        // Runs only when the feed game is integrated and has no profile yet; the fetch runs on the
        // IO scheduler and its result is handled on the main thread.
        if (sdkFeedGame.isIntegrated() && !sdkFeedGame.isProfileSet()) {
            disposables.add(
                    getExternalProfileUseCase.execute(config.getUnitId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(externalProfile -> {
                                setExternalProfile(externalProfile);
                            }, error -> {
                                logProfileError(error);
                            })
            );
        }
    }

    /**
     * Non-null while a listener is registered on the current view's app bar.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = null;

    /**
     * Called on every tab-name change; the guard keeps a single registration per view.
     */
    private void addAppBarListener() {
        if (offsetChangedListener != null) {
            return;
        }

        offsetChangedListener = (appBarLayout, verticalOffset) -> {
            onAppBarOffsetChanged(appBarLayout, verticalOffset);
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    /**
     * Adds an offset listener to the app bar and sets the minimum height of the padding view.
     */
    public void setFeedHeaderAnimationSettings(AppBarLayout.OnOffsetChangedListener listener, int paddingPixels) {
        // Unlike the other overload, this listener goes straight to the app bar instead of through
        // the tab fragments.
        appBarLayout.addOnOffsetChangedListener(listener);
        if (isAdded()) {
            paddingView.setMinimumHeight(paddingPixels);
        }
    }

    /**
     * Pairs the fetched profile with the signed-in user's ad id from AuthManager.
     */
    private void setExternalProfile(ExternalProfile externalProfile) throws Exception {
        sdkFeedGame.setProfile(externalProfile, authManager.getUserProfile().getAdId());
    }

    private static void logProfileError(Throwable error) throws Exception {
        BuzzLog.e(TAG, "Fail to get externalProfile: " + error);
    }

    /**
     * Runs on each total-reward change; after rebinding, the default header's visibility follows
     * the new-UI flag.
     */
    private void bindHeader(Integer totalReward) {
        if (headerAdapter != null) {
            headerAdapter.onBindView(headerView, totalReward);
            viewModel.isNewUiEnabled().observe(getViewLifecycleOwner(), isEnabled -> setDefaultHeaderHidden(isEnabled));
        }
    }

    private FragmentPagerAdapter createTabAdapter(int numberOfTabs) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed, and the
        // pager calls getItem only for positions that have no fragment in the child manager yet.
        return new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return numberOfTabs;
            }

            @Override
            public Fragment getItem(int position) {
                FeedTabFragment feedTabAdFragment = new FeedTabAdFragment();
                Bundle bundle = new Bundle();
                // The container tag ends with the position, so position 2 gives a tag ending in
                // "VIEW_PAGER_TAG2".
                bundle.putString("com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG",
                        "com.zenvitec.buzzresource.bottomsheet.dialogfragment.ZenvitecBottomSheetBehavior.VIEW_PAGER_TAG" + position);
                bundle.putInt("com.zenvitec.buzzad.benefit.presentation.feed.tab.TAB_INDEX", position);
                feedTabAdFragment.setArguments(bundle);
                return feedTabAdFragment;
            }
        };
    }

    /**
     * The offset value itself is not passed on; attached tabs are just told that it changed.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        for (FeedTabFragment tab : tabFragments) {
            if (tab != null && tab.isAdded()) {
                tab.notifyAppBarOffsetChanged();
            }
        }
    }

    private void trackTabSelected(int tabIndex) {
        if (eventTracker == null) {
            return;
        }

        Map<String, Object> attributes = new HashMap<>();
        attributes.put(FeedEventTracker.EventAttributeKey.TAB_INDEX.toString(), tabIndex);
        // Tab names and filters, when present, must have an entry at tabIndex; for example, index
        // 1 with names [All, Shopping] records TAB_NAME "Shopping".
        List<String> names = viewModel.getTabNames().getValue();
        if (names != null) {
            attributes.put(FeedEventTracker.EventAttributeKey.TAB_NAME.toString(), names.get(tabIndex));
        }
        List<?> filters = viewModel.getFilterNames().getValue();
        if (filters != null) {
            attributes.put(FeedEventTracker.EventAttributeKey.TAB_FILTER_LIST.toString(), filters.get(tabIndex));
        }
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.CUSTOM_TAB, attributes, sessionId);
    }

    private String newSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Hides the button whatever value the success LiveData emits.
     */
    private void hideOptInButton(Boolean success) {
        optInButton.hide();
    }

    /**
     * The handler performs the click action first, then the FAB click is tracked.
     */
    private void onOptInButtonClicked(final OptInAndShowPopButtonHandler buttonHandler, final View view) {
        buttonHandler.onOptInAndShowPopButtonClick(view);
        trackFabClick();
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Applies compact styling only for the new UI, and returns without reverting earlier styling
     * when new UI is off.
     */
    private void styleTabs(boolean isNewUi) {
        if (!isNewUi) {
            return;
        }
        int horizontalTabMarginPx = dpToPx(8);
        int horizontalPaddingPx = dpToPx(10);
        int verticalPadding = dpToPx(8);

        // The first child of the TabLayout is treated as the tab strip; anything else ends the
        // styling.
        View tabStrip = tabLayout.getChildAt(0);
        if (!(tabStrip instanceof ViewGroup)) {
            return;
        }

        ViewGroup tabViewGroup = (ViewGroup) tabStrip;
        if (tabViewGroup.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabViewGroup.getLayoutParams();
            layoutParams.setMargins(horizontalTabMarginPx, 0, horizontalTabMarginPx, 0);
        }
        int tabCount = tabViewGroup.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabViewGroup.getChildAt(i);
            // Zero minimum width plus 10 dp horizontal and 8 dp vertical padding lets each tab
            // wrap its text in scrollable mode.
            tabView.setMinimumWidth(0);
            tabView.setPadding(horizontalPaddingPx, verticalPadding, horizontalPaddingPx, verticalPadding);

            if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

    private void setupOptInButton(FeedConfig feedConfig) {
        OptInAndShowPopButtonHandler buttonHandler = feedConfig.buildOptInAndShowPopButtonHandler();
        // The button stays hidden when the config gives no handler, when no command was injected,
        // or when the command reports isEnabled.
        if (buttonHandler == null || optInCommand == null || optInCommand.isEnabled()) {
            optInButton.hide();
            return;
        }
        buttonHandler.init(feedConfig.getUnitId(), optInCommand);

        optInButton.setText(buttonHandler.getOptInAndShowPopButtonText(requireContext()));
        optInButton.setOnClickListener(view -> onOptInButtonClicked(buttonHandler, view));
        optInButton.show();
        // The button theme is looked up by the config's unit id.
        BuzzAdFeedTheme theme = FeedThemeManager.get(feedConfig.getUnitId());
        optInButton.setBuzzAdTheme(theme);
        trackFabShow();
    }

    /**
     * Compares the entry point's name with the PUSH and PUSH_SERVICE_NOTI type strings; any other
     * name is not tracked.
     */
    private void trackEntryPoint(EntryPoint entryPoint) {
        if (entryPoint == null) {
            return;
        }
        if (EntryPoint.Type.PUSH.toString().equals(entryPoint.getName())) {
            trackPushClick();
        } else if (EntryPoint.Type.PUSH_SERVICE_NOTI.toString().equals(entryPoint.getName())) {
            trackPushServiceNotiClick();
        }
    }

    private void setupTabs(FeedConfig feedConfig, List<String> tabNames) {
        Context context = getContext();
        // The theme is looked up by unit id before the context check, but it is only applied once
        // a context exists.
        BuzzAdFeedTheme theme = FeedThemeManager.get(feedConfig.getUnitId());

        if (context == null) {
            return;
        }
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, theme.getTabIndicatorColor()));
        tabLayout.setBackground(ContextCompat.getDrawable(requireContext(), theme.getTabBackgroundColor()));
        // Tabs already in the layout are replaced by the new names.
        tabLayout.removeAllTabs();
        for (String tabName : tabNames) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabName);
            tabLayout.addTab(tab);
        }
    }

    /**
     * GONE also frees the tab bar's space in the layout.
     */
    private void setTabVisible(Boolean isVisible) {
        tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * New UI uses fixed SDK colours for normal and selected text; otherwise the theme's selector
     * is used, and a null selector leaves the current colours.
     */
    private void applyTabTheme(boolean newUiEnabled) {
        BuzzAdFeedTheme theme = FeedThemeManager.get(config.getUnitId());

        Context context = getContext();
        if (context == null) {
            return;
        }
        if (newUiEnabled) {
            int textColor = ContextCompat.getColor(context, R.color.bz_text_disabled);
            int selectedTextColor = ContextCompat.getColor(context, R.color.bz_primary_base);
            tabLayout.setTabTextColors(textColor, selectedTextColor);
            return;
        }
        ColorStateList colorStateList = ContextCompat.getColorStateList(context, theme.getTabTextColorSelector());
        if (colorStateList != null) {
            tabLayout.setTabTextColors(colorStateList);
        }
    }

    /**
     * Requires config to be set for its unit id; the action comes from the extauth feed-open
     * factory for this context and unit.
     */
    private CheckLoginAction checkLogin(Context context, OnLoggedInListener onLoggedInListener) {
        final ExtauthProviderConfig extauthProviderConfig = BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig.class);
        if (extauthProviderConfig == null) {
            throw new IllegalStateException("extauthProviderConfig is not prepared");
        }

        return extauthProviderConfig.feedOpenActionFactory.with(context, config.getUnitId()).getCheckLoginAction(onLoggedInListener);
    }

    /**
     * Plays the show-in animation, and ToastAnimationListener makes the view visible and later
     * asks hideToastView to slide it out.
     */
    private void showToast(final View view) {
        if (!isAdded() || getView() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.feed_base_reward_toast_show_in);
        animation.setAnimationListener(new ToastAnimationListener(this, view));
        view.startAnimation(animation);
    }

    /**
     * rootView is the view passed to the extauth manager for the point-history message.
     */
    private void requestPointHistory(NativeAd nativeAd) {
        if (extauthProviderManager != null) {
            extauthProviderManager.requestPointHistoryMessage(rootView, nativeAd.getAd());
        }
    }

    private void refreshOnProfileUpdate(boolean didUpdateProfile) {
        if (didUpdateProfile) {
            refreshTabs();
        }
    }

    /**
     * The notification view is positioned below the padding area first; each emission adds a newly
     * built view to notificationLayout.
     */
    private void showBaseRewardNotification(Integer reward) {
        adjustNotificationMargin();

        BaseRewardNotificationAdapter notificationAdapter = config.buildBaseRewardNotificationAdapter();
        Context context = getContext();
        if (context != null) {
            View view = notificationAdapter.onCreateView(context, notificationLayout);
            notificationAdapter.onBindView(view, reward);
            notificationLayout.addView(view);
        }
        // A positive reward shows the toast; zero or less plays the hide animation instead.
        if (reward > 0) {
            showToast(notificationLayout);
        } else {
            hideToastView(notificationLayout);
        }
    }

    private void showBridgePointReward(FeedViewModel.BridgePointBaseReward bridgePointBaseReward) {
        adjustNotificationMargin();

        BaseRewardNotificationAdapter notificationAdapter = config.buildBaseRewardNotificationAdapter();
        Context context = getContext();
        if (context != null) {
            View view = notificationAdapter.onCreateView(context, notificationLayout);
            // The default adapter's layout gets two formatted texts, the bridge amount and the
            // minimum redeem reward, while other adapters are bound with the amount only.
            if (notificationAdapter instanceof DefaultBaseRewardNotificationAdapter) {
                TextView title = view.findViewById(R.id.notificationTitle);
                TextView description = view.findViewById(R.id.notificationDescription);
                title.setText(
                        String.format(
                                Locale.ROOT,
                                context.getString(R.string.bz_bridge_point_base_reward_banner_notification_caption),
                                bridgePointBaseReward.getAmount()));
                description.setText(
                        String.format(
                                Locale.ROOT,
                                context.getString(R.string.bz_bridge_point_base_reward_banner_notification_text),
                                bridgePointBaseReward.getMinRedeemReward()));
            } else {
                notificationAdapter.onBindView(view, bridgePointBaseReward.getAmount());
            }
            notificationLayout.addView(view);
        }
        if (bridgePointBaseReward.getAmount() > 0) {
            showToast(notificationLayout);
        } else {
            hideToastView(notificationLayout);
        }
    }

    /**
     * Steps run in order: tabs are rebuilt, the pager is rebuilt to the same count, the app bar
     * listener is ensured, the old-UI theme is applied, then the new-UI observer may restyle.
     */
    private void onTabNamesChanged(List<String> tabNames) {
        setupTabs(config, tabNames);
        setupViewPager(tabNames.size());
        addAppBarListener();
        applyTabTheme(false);

        observeNewUi();
    }

    private void onNewUiChanged(Boolean isNewUi) {
        // Set TabLayout custom UI
        tabLayout.setTabIndicatorFullWidth(!isNewUi);
        // Old UI uses fixed tabs with a full-width indicator; new UI uses scrollable tabs with the
        // indicator sized to the tab content.
        tabLayout.setTabMode(!isNewUi ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        applyTabTheme(isNewUi);
        styleTabs(isNewUi);

        // Set Default Header UI
        setDefaultHeaderHidden(isNewUi);
    }

    /**
     * The top margin never shrinks; for example, a padding minimum height of 120 with a margin of
     * 40 gives 120, and 0 with 40 keeps 40, assuming the parent uses margin layout params.
     */
    private void adjustNotificationMargin() {
        int paddingViewHeight = paddingView.getMinimumHeight();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) notificationLayout.getLayoutParams();
        marginLayoutParams.topMargin = Math.max(paddingViewHeight, marginLayoutParams.topMargin);
        notificationLayout.setLayoutParams(marginLayoutParams);

    }

    /**
     * Only headers built by DefaultFeedHeaderViewAdapter are affected; setupHeader passes true
     * here to hide such a header.
     */
    private void setDefaultHeaderHidden(boolean isNewUi){
        if (headerView != null && headerAdapter != null && headerAdapter instanceof DefaultFeedHeaderViewAdapter) {
            int visible = isNewUi ? View.GONE : View.VISIBLE;
            headerView.setVisibility(visible);
        }
    }

    /**
     * Package-private so ToastAnimationListener can call it; it does nothing once the fragment is
     * detached or has no view, and otherwise slides the view out and sets it GONE.
     */
    void hideToastView(final View view) {
        if (!isAdded() || getView() == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.feed_base_reward_toast_show_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
