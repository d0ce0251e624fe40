/*
 * Hosts the pop feed screen: it builds the toolbar, feed fragment, close button and utility area
 * from the injected pop config, then keeps them in step with a feed view model. Closing goes
 * through handleClose, which either finishes at once or first shows an exit interstitial whose
 * result finishes the activity. Lifecycle callbacks publish pop icon states on an event bus.
 * Inset, cutout and rotation data are combined to rotate and size the root layout by hand. Header
 * collapse state is shared with FeedHeaderLayoutListener through package-visible fields.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.Injection;
import com.zenvitec.buzzad.benefit.pop.di.PopObjectHolder;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandlerFactory;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopMenuItemType;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarNewUiDesigner;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdExhibitor;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class PopContentActivity extends AppCompatActivity
        implements FeedFragment.FeedEventListener, FeedInterstitialAdExhibitor {
    /**
     * Request code for the overlay permission screen; onActivityResult matches it to show the pop
     * once permission has been granted.
     */
    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 201;

    /**
     * Key of a nested bundle that carries the event session and entry point parcelables, which
     * getEventSession and getEntryPoint read.
     */
    public static final String EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_BUNDLE";
    /**
     * Unit id extra; getUnitId prefers it over the unit_id query parameter of the intent data.
     */
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID";
    public static final String EXTRA_SHOW_LANDING = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING";
    public static final String EXTRA_POP_ENTRY_POINT = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_ENTRY_POINT";
    public static final String EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION";
    /**
     * Holds a Class object for the utility layout handler; when it is absent or not a Class, the
     * default handler is used.
     */
    public static final String EXTRA_UTILITY_HANDLER_CLASS = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS";
    /**
     * When true, onCreate starts a new notification-based session before anything reads the entry
     * point or event session.
     */
    public static final String EXTRA_FROM_POP_NOTIFICATION = "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_FROM_POP_NOTIFICATION";
    private static final String TAG = "PopContentActivity";


    @Inject
    PopConfig popConfig;

    @Inject
    @PopUnitId
    String popUnitId;

    @Inject
    PottoStateUseCase pottoStateUseCase;

    @Inject
    SdkFeedGame sdkFeedGame;

    @Inject
    FeedToolbarMenuFactory feedToolbarMenuFactory;

    @Inject
    OverlayPermissionUseCase overlayPermissionUseCase;

    /**
     * Its back button only finishes the activity, so that path skips handleClose and the exit ad.
     */
    private PopToolbarNewUiDesigner newUiDesigner = new PopToolbarNewUiDesigner(new PopToolbarNewUiDesigner.NewUiEventListener() {
        @Override
        public void onBackButtonPressed() {
            finish();
        }
    });

    @Inject
    PopEventTracker popEventTracker;

    /**
     * Package-visible so FeedHeaderLayoutListener can observe tab visibility; assigned in
     * observeViewModel during onCreate.
     */
    FeedViewModel viewModel;

    private FeedToolbarHolder toolbarHolder;
    /**
     * Hidden in every onStart and shown again only when a close-button bus event arrives.
     */
    private PopIconView closeButton;
    private BroadcastReceiver screenOffReceiver;

    /**
     * Toolbar height in pixels, written by FeedHeaderLayoutListener after the first layout pass;
     * zero until then.
     */
    int feedHeight = 0;
    /**
     * Target state of the header, flipped when an animation starts rather than when it ends, so
     * further scroll events do not restart a running animation.
     */
    private boolean expanded = true;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * Created only on API 28 and newer and null otherwise, so the inset and attach callbacks check
     * it before use.
     */
    private InsetsGate insetsGate = null;
    ViewGroup toolbarLayout;
    /**
     * Bus subscriptions made in setupEventListeners, disposed together in onDestroy.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();
    private FeedFragment feedFragment;

    @Inject
    FeedViewModelFactory viewModelFactory;

    private EntryPoint entryPoint = null;
    private PopEventSession eventSession;
    private FeedEventTracker feedEventTracker;

    /**
     * Time of the last exit ad launch; because it starts at zero, the first close always passes
     * the one-second debounce.
     */
    private long lastPopTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because most later steps read injected fields; if the
        // component fails, the activity closes before any view is set.
        try {
            BuzzAdPopInternal.getComponent().inject(PopContentActivity.this);
        } catch (Throwable t) {
            t.printStackTrace();
            finish();
            return;
        }

        // Runs before getEventSession so that a notification entry's fresh session is used instead
        // of anything in the bundle extra.
        handleNotificationEntry();

        String unitId = getUnitId();

        // Without a unit id from the extras or the data URI there is nothing to show, so the
        // activity closes before a layout is inflated.
        if (TextUtils.isEmpty(unitId)) {
            finish();
            return;
        }

        setContentView(R.layout.bz_activity_pop_feed);
        // The first pass sizes and rotates the root using the measured status bar height; on API
        // 28 and newer, InsetsGate may run it again once the real inset and cutout state are
        // known.
        applyRotation(getStatusBarHeight());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setupInsetsGate();
            addAttachListener();
            applyInsetsListener();
        }

        // Must be assigned before setupToolbar, which registers the header layout listener on this
        // field.
        toolbarLayout = findViewById(R.id.toolbarLayout);
        feedEventTracker = new FeedEventTracker(unitId);

        eventSession = getEventSession();

        FeedConfig feedConfig = popConfig.getFeedConfig();

        // Order matters: setupToolbar needs eventSession and toolbarLayout, observeViewModel
        // subscribes only when setupToolbar produced a toolbar holder, and setupEventTracker uses
        // the session resolved above.
        setupEventListeners();
        setupToolbar(feedConfig);
        observeViewModel();
        initFeedFragment(feedConfig);
        setupCloseButton();
        setupUtilityLayout();
        addBackStackListener();
        setupEventTracker(unitId);

        // Passes the current week-of-year number to the reset check, then refreshes the toolbar
        // badges from the resulting state.
        pottoStateUseCase.resetPottoOpenInformationIfNeeded(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR));
        updateToolbarBadges(toolbarHolder, pottoStateUseCase);

        // The launching intent's data URI is handled here; later ones are handled in onNewIntent.
        handleDeepLink(getIntent().getData());
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity instance.
        registerScreenOffReceiver();
    }

    private void setupCloseButton() {
        closeButton = findViewById(R.id.popCloseButton);
        BuzzAdPopTheme theme = BuzzAdPop.getInstance().getTheme();
        closeButton.setTheme(theme);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClose();
            }
        });
        closeButton.setIcon(theme.getPopFeedCloseIconResId());
    }

    private void setupInsetsGate() {
        // Once both values are known, the callback fires each time either of them is set again, so
        // later inset updates apply the layout again.
        insetsGate = new InsetsGate(new ReadyCallback() {
            @Override
            public void onReady() {
                if (insetsGate != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        applyRotation(insetsGate.topInset);
                    } else {
                        // In portrait with a display cutout, the top inset is saved and the layout
                        // takes the full display height with nothing subtracted; otherwise the
                        // inset is subtracted from the height.
                        if (insetsGate.displayCutout) {
                            saveSystemInsetTop(insetsGate.topInset);
                            applyRotation(0);
                        } else {
                            applyRotation(insetsGate.topInset);
                        }
                    }
                }
            }
        });
    }

    private void setupUtilityLayout() {
        FrameLayout utilityLayout = findViewById(R.id.utilityLayout);
        // The handler class comes from the intent, and its view replaces anything already in the
        // utility frame.
        PopUtilityLayoutHandler utilityHandler = createUtilityHandler();
        View utilityView = utilityHandler.onCreateView(utilityLayout);
        utilityLayout.removeAllViews();
        utilityLayout.addView(utilityView);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(FeedViewModel.class);

        // These observers use toolbarHolder, so they are registered only when the feed config
        // produced one.
        if (toolbarHolder != null) {
            viewModel.isNewUiEnabled().observe(this, this::onNewUiEnabledChanged);
            viewModel.getTotalReward().observe(this, this::onTotalRewardChanged);
            viewModel.getPointUnit().observe(this, this::onPointUnitChanged);
            viewModel.isRouletteEnabled().observe(this, this::onZenvitecEnabledChanged);
        }
    }

    private void setupEventListeners() {
        // Any finish event on the bus closes this screen; an error in the stream also closes it.
        Disposable disposable = RxBus.INSTANCE.listen(PopContentActivityFinish.class)
                .subscribe(new Consumer<PopContentActivityFinish>() {
                    @Override
                    public void accept(PopContentActivityFinish popContentActivityFinish) throws Exception {
                        BuzzLog.d(TAG, "popContentActivityFinish");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e(TAG, throwable);
                        finish();
                    }
                });
        disposables.add(disposable);

        // Shows again the close button hidden in onStart; unlike the finish stream, an error here
        // is logged and rethrown.
        disposable = RxBus.INSTANCE.listen(PopContentActivityCloseButton.class)
                .subscribe(new Consumer<PopContentActivityCloseButton>() {
                    @Override
                    public void accept(PopContentActivityCloseButton popContentActivityCloseButton) throws Exception {
                        BuzzLog.d(TAG, "PopContentActivityCloseButton");
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e(TAG, throwable);
                        Exceptions.propagate(throwable);
                    }
                });
        disposables.add(disposable);
    }

    private void collapsePopIcon() {
        // Publishes on the library event bus, the one also used by onStart and the screen-off
        // receiver, not on the pop-package bus listened to in setupEventListeners.
        com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
    }

    private void addBackStackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Badges are refreshed only when the last back-stack fragment has been popped and
                // the feed itself is showing again.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    updateToolbarBadges(toolbarHolder, pottoStateUseCase);
                }
            }
        });
    }

    private void applyInsetsListener() {
        // Only the top system window inset is forwarded; the insets are returned unconsumed, so
        // child views still receive them.
        getWindow().getDecorView().getRootView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                int insetsTop = insets.getSystemWindowInsetTop();
                if (insetsGate != null) {
                    insetsGate.setTopInset(insetsTop);
                }
                return insets;
            }
        });
    }

    private void registerScreenOffReceiver() {
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 화면이 꺼지면 팝 아이콘을 닫고 현재 액티비티를 닫는다.
                com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.CLOSE));

                finish();
            }
        };
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    private void handleClose() {
        // With an exit unit configured, closing only launches the exit interstitial, and the
        // activity finishes later when that dialog returns RESULT_OK. Taps within one second of
        // the last launch are ignored; for example, a tap 800 ms after it does nothing.
        if (isNonEmpty(popConfig.getPopExitUnitId())) {
            if (hasDebounceElapsed()) {
                showExitAd(popConfig.getPopExitUnitId());
            }
        } else {
            // Without an exit ad, the close event is tracked right after finishing, using the feed
            // fragment's session id when there is one.
            finish();
            trackCloseEvent();
        }
    }

    private void handleNotificationEntry() {
        if (getIntent().getBooleanExtra(EXTRA_FROM_POP_NOTIFICATION, false)) {
            // One random UUID is shared by the entry point, the event session and the logged
            // POP_SESSION_ID attribute, so these events carry the same session id.
            ParcelUuid uuid = new ParcelUuid(UUID.randomUUID());
            entryPoint = new EntryPoint(EntryPoint.Type.POP_SERVICE_NOTI, null, uuid);
            eventSession = new PopEventSession(uuid);

            // Reports the pop show with this notification entry point and null for the other two
            // parameters.
            BuzzAdPopInternal.getComponent().showPopUseCase()
                    .trackShowPopEvent(new ShowPopParam(null, entryPoint,null));

            // 팝 서비스 알림 클릭 로깅
            Map<String, Object> attributes = new HashMap<>();
            attributes.put(PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString(),
                    uuid.toString());
            popEventTracker.trackEvent(PopEventTracker.EventType.POP_SERVICE_NOTI_CLICK,
                    PopEventTracker.EventName.NOTIFICATION, attributes);
        }
    }

    private void trackCloseEvent() {
        popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK,
                PopEventTracker.EventName.CLOSE_BUTTON,
                popEventTracker.buildSessionAttributeMap(eventSession),
                getSessionId());
    }

    private void disposeAll() {
        // Null and already disposed entries are skipped, so a second call is harmless.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private void updateNewUi() {
        // New Ui 가 켜져 있는 경우에만 툴바에 새 디자인을 적용한다.
        Boolean isNewUiEnabled = viewModel.isNewUiEnabled().getValue();
        // A LiveData value is null before its first emission, and null is treated as disabled; the
        // reward and point unit are passed as their current values, which may also be null.
        if (isNewUiEnabled != null && isNewUiEnabled) {
            newUiDesigner.applyNewDesign(toolbarHolder,
                    viewModel.getTotalReward().getValue(),
                    viewModel.getPointUnit().getValue());
        }
    }

    @Override
    public void closeInterstitialAd() {
        // Finishes whatever activity was started with request code 32400, the code
        // showInterstitialAd uses for the exit interstitial.
        finishActivity(32400);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, whatever the path, also closes an exit interstitial this activity started.
        closeInterstitialAd();
    }

    /**
     * 오버레이 권한을 가지고 있는지 체크한다.
     * @return 권한을 가지고 있다면 true.
     */
    public boolean hasPermission(Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The exit interstitial finishes the feed only on RESULT_OK; any other result keeps the
        // feed open.
        if (requestCode == 32400) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            // 유저가 권한 허용을 완료하고 돌아왔다.
            if (hasPermission(this)) {
                // With permission granted, the pop is shown and its icon collapsed only when a
                // unit id exists, and the activity finishes either way; if permission is still
                // missing, the feed stays open.
                String unitId = getUnitId();
                if (unitId != null) {
                    BuzzAdPopInternal.getComponent().showPopUseCase().showPop();
                    collapsePopIcon();
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is tried in three steps: an open card landing fragment may consume it, then any
        // back-stack entry is popped, and only with an empty back stack does back act like the
        // close button, exit ad included.
        Fragment cardViewFragment = getSupportFragmentManager().findFragmentByTag("CardViewFragment");
        if (cardViewFragment instanceof CardViewLandingFragment &&
                ((CardViewLandingFragment) cardViewFragment).onBackPressed()) {
            // 랜딩에서 뒤로가기가 처리되었다면 별도로 처리하지 않는다.
            return;
        }
        else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }
        else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            handleClose();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the layout is computed again from the status bar height,
        // not from the InsetsGate value.
        applyRotation(getStatusBarHeight());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeAll();
        // The receiver is null when onCreate returned early, so it is unregistered only if it was
        // registered.
        if(screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    @Override
    public void onFeedInit(boolean hasProfileBanner) {

        // Profile banner visibility is logged together with the pop session attributes and the
        // fragment's session id.
        Map<String, Object> attributeMap = new HashMap<>();
        attributeMap.put(FeedEventTracker.EventAttributeKey.VISIBILITY.toString(),
                hasProfileBanner);
        attributeMap.putAll(popEventTracker.buildSessionAttributeMap(eventSession));

        feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.PROFILE_BANNER,
                attributeMap,
                getSessionId());

        // The roulette config is fetched only after the feed reports that it has initialized.
        viewModel.fetchRouletteConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links that arrive while the activity is already running go through the same handler
        // used in onCreate.
        handleDeepLink(intent.getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume; the use case decides whether to ask, and the result arrives in
        // onActivityResult under REQUEST_CODE_OVERLAY_PERMISSION.
        requestOverlayPermission(REQUEST_CODE_OVERLAY_PERMISSION);
        // The landing opens only if the intent asked for it and an article is cached for the unit
        // id.
        openLanding(getUnitId());
        updateToolbarBadges(toolbarHolder, pottoStateUseCase);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 닫기 버튼은 PopContentActivityCloseButton 이벤트를 받으면 다시 보인다.
        closeButton.setVisibility(View.INVISIBLE);
        // Tells the pop icon to hide while the feed is on screen; onStop collapses it again.
        com.zenvitec.lib.rxbus.RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.HIDE));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Collapses the pop icon whenever the feed leaves the screen, including when it finishes.
        collapsePopIcon();
    }

    @Override
    public void showInterstitialAd(String unitId) {
        // Launches the interstitial as an exit ad with the pop launcher; the cast needs a non-null
        // launcher to implement Serializable, or it throws ClassCastException.
        Intent intent = new Intent(PopContentActivity.this, FeedInterstitialDialog.class);
        intent.putExtra(FeedInterstitialDialog.KEY_UNIT_ID, unitId);
        intent.putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, true);
        intent.putExtra(FeedInterstitialDialog.KEY_LAUNCHER, (Serializable) popConfig.getLauncher());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 32400);
    }

    private void showExitAd(String unitId) {
        // The launch time is recorded before the dialog starts, so hasDebounceElapsed blocks
        // repeated taps.
        lastPopTimeMillis = System.currentTimeMillis();
        showInterstitialAd(unitId);
    }

    @NonNull
    AppBarLayout.OnOffsetChangedListener createOffsetListener() {
        return new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header follows the app bar offset directly; for example, an offset of -40
                // moves the toolbar 40 pixels up.
                toolbarLayout.setY(verticalOffset);
            }
        };
    }

    @NonNull
    FeedFragment.FeedScrollListener createScrollListener() {
        // The threshold is half the measured header, captured when the listener is created. For
        // example, feedHeight 160 gives 80, so offsets 0 to 79 expand the header and 80 or more
        // collapse it.
        final int preventAnimationTriggerHeight = feedHeight / 2;

        return new FeedFragment.FeedScrollListener() {
            @Override
            public void onScroll(int verticalOffset, int maxHeight) {
                // A max height of zero means there is nothing to scroll, so the header is left as
                // it is.
                if (maxHeight == 0) {
                    return;
                }

                if (verticalOffset < preventAnimationTriggerHeight) {
                    // 헤더가 접혀 있으면 펼친다.
                    if (!expanded && !isAnimating(expandAnimator)) {
                        // The opposite animator is cancelled first so that two animators never set
                        // the header's Y at the same time; the duration is a fixed 200 ms.
                        cancelAnimator(collapseAnimator);
                        expandHeader(toolbarLayout, feedHeight, 200);
                    }
                } else {
                    // 헤더가 펼쳐져 있으면 접는다.
                    if (expanded && !isAnimating(collapseAnimator)) {
                        cancelAnimator(expandAnimator);
                        collapseHeader(toolbarLayout, feedHeight, 200);
                    }
                }
            }
        };
    }

    private String getSessionId() {
        // Null until initFeedFragment finds the fragment; callers pass that null on to the
        // trackers and the interactor.
        return feedFragment != null ? feedFragment.getSessionId() : null;
    }

    @Nullable
    private Launcher getLauncher() {
        // With a unit id from the intent, the pop launcher is used; otherwise the feed config's
        // launcher is used.
        if (getUnitId() != null) {
            return popConfig.getLauncher();
        } else {
            return popConfig.getFeedConfig().getLauncher();
        }
    }

    private PopEventSession getEventSession() {
        if (eventSession != null) {
            return eventSession;
        }

        Bundle popContentActivityExtra = getIntent().getBundleExtra(EXTRA_BUNDLE);

        if (popContentActivityExtra != null) {
            // The class loader must be set to unmarshal this Parcelable type from the nested
            // bundle; a missing or wrongly typed value falls back to a new empty session.
            popContentActivityExtra.setClassLoader(PopEventSession.class.getClassLoader());
            Parcelable parcelable = popContentActivityExtra.getParcelable(EXTRA_POP_EVENT_SESSION);
            if (parcelable instanceof PopEventSession) {
                return (PopEventSession) parcelable;
            }
        }

        return new PopEventSession();
    }

    private PopUtilityLayoutHandler createUtilityHandler() {
        Class utilityHandlerClass = DefaultPopUtilityLayoutHandler.class;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Serializable utilityHandlerSerializable = extras.getSerializable(EXTRA_UTILITY_HANDLER_CLASS);
            // Class objects are Serializable, so the handler type can travel in the intent;
            // anything else stored under the key is ignored.
            if (utilityHandlerSerializable instanceof Class) {
                utilityHandlerClass = (Class)utilityHandlerSerializable;
            }
        }

        PopUtilityLayoutHandlerFactory factory = new PopUtilityLayoutHandlerFactory(this);
        return factory.create(utilityHandlerClass);
    }

    private int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        // The top of the visible frame is used as the status bar height. When it is zero, for
        // example before the window is laid out, the platform's status_bar_height dimension is
        // used instead, and the result stays zero if that resource is missing.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;

        if (statusBarHeight == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    @Nullable
    private String getUnitId() {
        Bundle extras = getIntent().getExtras();
        // Extras win over the data URI; an intent with no unit id extra but a data URI whose
        // unit_id query parameter is set returns that parameter.
        if (extras != null && extras.getString(EXTRA_UNIT_ID) != null) {
            return extras.getString(EXTRA_UNIT_ID);
        }

        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter("unit_id") != null) {
            return uri.getQueryParameter("unit_id");
        }

        return null;
    }

    private void saveSystemInsetTop(int insetTop) {
        BuzzLog.d(TAG, "setSystemWindowInsetTop insetTop = " + insetTop);
        PreferenceStore preferenceStore = new PreferenceStore(
                BuzzAdBenefitBase.getInstance().getCore().getApplicationContext(),
                BuzzAdBenefitBase.getInstance().getCore().getAppId());
        // Saved under a fixed key in a store scoped by the core's app id.
        preferenceStore.set("buzzad-pop-system-window-inset-top", insetTop);
    }

    private void setupEventTracker(String unitId) {
        Map<String, Object> feedEventAttributes = new HashMap<>();
        feedEventAttributes.put(FeedEventTracker.EventAttributeKey.UNIT_ID.toString(), unitId);
        feedEventAttributes.putAll(popEventTracker.buildSessionAttributeMap(eventSession));
        // The tracker observes the activity lifecycle and is built with the unit id and the
        // session attributes.
        FeedActivityEventTracker feedActivityEventTracker = new FeedActivityEventTracker(feedEventTracker, feedEventAttributes);
        getLifecycle().addObserver(feedActivityEventTracker);
    }

    private EntryPoint getEntryPoint() {
        // An entry point set by handleNotificationEntry comes first; with no bundle value, the
        // default is a POP entry point with no extra data.
        if (entryPoint != null) {
            return entryPoint;
        }

        Bundle popContentActivityExtra = getIntent().getBundleExtra(PopContentActivity.EXTRA_BUNDLE);

        if (popContentActivityExtra != null) {
            popContentActivityExtra.setClassLoader(EntryPoint.class.getClassLoader());
            Parcelable parcelable = popContentActivityExtra.getParcelable(PopContentActivity.EXTRA_POP_ENTRY_POINT);
            if (parcelable instanceof EntryPoint) {
                return (EntryPoint) parcelable;
            }
        }
        return new EntryPoint(EntryPoint.Type.POP, null);
    }

    private boolean isAnimating(ValueAnimator animator) {
        // A null animator has never been started, so it counts as not running.
        return animator != null && animator.isRunning();
    }

    private void expandHeader(final ViewGroup headerView, int range, long duration) {
        // Animates the header's Y from -range to 0, for example from -160 to 0 for a 160 px
        // header, sliding it back into view.
        expandAnimator = ValueAnimator.ofInt(-range, 0);
        expandAnimator.setDuration(duration);
        expandAnimator.addUpdateListener(createUpdateListener(headerView));
        expandAnimator.start();
        // Set at the start, not on completion, so the scroll listener's checks see the new target
        // at once.
        expanded = true;
    }

    private void addAttachListener() {
        View activityLayout = findViewById(R.id.popActivityLayout);
        activityLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Cutout presence is read only after attach, because root window insets are not
                // available before the view is attached.
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null && insetsGate != null) {
                    insetsGate.setDisplayCutout(windowInsets.getDisplayCutout() != null);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void initFeedFragment(FeedConfig feedConfig) {
        // The fragment is declared in the layout; if it is not found, nothing is initialized and
        // session id lookups return null.
        feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentById(R.id.feedFragment);
        if (feedFragment != null) {
            EntryPoint entryPoint = getEntryPoint();
            feedFragment.init(feedConfig, PopContentActivity.this, entryPoint);
        }
    }
    
    private void addLayoutListener(FeedConfig feedConfig) {
        // The listener removes itself after the first layout, so each registration leads to one
        // measurement.
        toolbarLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new FeedHeaderLayoutListener(PopContentActivity.this));
    }

    private void onPointUnitChanged(String pointUnit) {
        updateNewUi();
    }

    private void cancelAnimator(ValueAnimator animator) {
        // Only a running animator is cancelled; a finished one leaves the header at its last Y.
        if (isAnimating(animator)) {
            animator.cancel();
        }
    }

    private boolean isNonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private void applyRotation(int top) {
        // Rotates the root layout and sizes it to the display minus top. For quarter turns, width
        // and height swap and the layout is shifted to stay centered: with a 2280 by 1080 display
        // and a top of 60 at ROTATION_90, width becomes 1020, height 2280, the angle 270, and the
        // translation 630 on X and -630 on Y.
        ConstraintLayout constraintLayout = findViewById(R.id.popActivityLayout);

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        float translateX = 0f;
        float translateY = 0f;
        float angle = 0f;
        int width;
        int height;

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        width = point.x;
        height = point.y;
        switch (rotation) {
            case Surface.ROTATION_90: {
                angle = 270f;
                int tempWidth = width;
                width = height - top;
                height = tempWidth;
                translateX = (height - width) / 2f;
                translateY = (width - height) / 2f;
                break;
            }
            case Surface.ROTATION_180: {
                angle = 180f;
                height = height - top;
                break;
            }
            case Surface.ROTATION_270: {
                angle = 90f;
                int tempWidth = width;
                width = height - top;
                height = tempWidth;
                translateX = (height - width) / 2f;
                translateY = (width - height) / 2f;
                break;
            }
            case Surface.ROTATION_0: {
                // Upright, only the height shrinks; for example, 2280 minus a 60 px top gives
                // 2220.
                height = height - top;
                break;
            }
        }
        constraintLayout.setRotation(angle);
        constraintLayout.setTranslationX(translateX);
        constraintLayout.setTranslationY(translateY);

        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        constraintLayout.requestLayout();
    }

    private void collapseHeader(final ViewGroup headerView, int range, long duration) {
        // The mirror of expandHeader: slides the header from 0 up to -range, moving it above its
        // resting position.
        collapseAnimator = ValueAnimator.ofInt(0, -range);
        collapseAnimator.setDuration(duration);
        collapseAnimator.addUpdateListener(createUpdateListener(headerView));
        collapseAnimator.start();
        expanded = false;
    }

    @NonNull
    private ValueAnimator.AnimatorUpdateListener createUpdateListener(final View headerView) {
        return new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated int is the header's Y position in pixels.
                int height = (int) valueAnimator.getAnimatedValue();
                headerView.setY(height);
            }
        };
    }

    private void openLanding(String unitId) {
        // Skipped unless the launching intent asked for a landing; the article comes from the pop
        // object cached under this unit id.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_LANDING, false)) {
            final CampaignInteractor interactor = createCampaignInteractor();

            PopObjectHolder.PopObject popObject = Injection.getPopObjectsHolder().get(unitId);
            NativeArticle nativeArticle = popObject == null ? null : popObject.getNativeArticle();

            if (nativeArticle == null) {
                return;
            }

            // The click is reported first, and the article opens only after the login callback
            // fires.
            interactor.click(nativeArticle,
                    new OnLoggedInListener() {
                @Override
                public void onLoggedIn() {
                    openArticle(nativeArticle, interactor);
                }
            });
        }
    }

    private void openArticle(@NonNull NativeArticle nativeArticle, CampaignInteractor interactor) {
        Creative creative = nativeArticle.getArticle().getCreative();
        // Without a creative there is no click URL, so nothing opens.
        if (creative == null) {
            return;
        }
        UserProfile userProfile = BuzzAdBenefitBase.getInstance().getCore().getUserProfile();

        String clickUrl = creative.getClickUrl();
        // Without a user profile, the URL is built with a null token and a device id of 0.
        final String unitDeviceToken = userProfile == null ? null : userProfile.getUserId();
        final int deviceId = userProfile == null ? 0 : userProfile.getUserDeviceId();
        clickUrl = new ClickUrlBuilder(clickUrl)
                .packageName(getPackageName())
                .unitDeviceToken(unitDeviceToken)
                .deviceId(deviceId)
                .build();
        interactor.open(clickUrl, nativeArticle, null, null);
    }

    private CampaignInteractor createCampaignInteractor() {
        BuzzAdBenefitCore core = BuzzAdBenefitBase.getInstance().getCore();
        // A new interactor is built on each call, with the feed session id (possibly null) and the
        // launcher chosen by getLauncher.
        return new CampaignInteractor(
                this,
                getSessionId(),
                core.getCampaignEventDispatcher(),
                getLauncher());
    }


    private void handleDeepLink(Uri uri) {
        PopNavigator popNavigator = new PopNavigator();
        // Only URIs the navigator accepts as deep links are launched, with the injected pop unit
        // id and the current session.
        if (uri != null && popNavigator.isDeepLink(this, uri)) {
            popNavigator.launchUri(this, uri, popUnitId, eventSession);
        }
    }

    private void onNewUiEnabledChanged(Boolean isNewUiEnabled) {
        updateNewUi();
    }

    private void onTotalRewardChanged(Integer totalReward) {
        // The toolbar receives the raw reward first, then the new design is applied again if it is
        // enabled.
        toolbarHolder.onTotalRewardUpdated(totalReward);
        updateNewUi();
    }

    private void requestOverlayPermission(int requestCode) {
        overlayPermissionUseCase.requestPermissionIfNeeded(this, requestCode);
    }

    private void updateToolbarBadges(FeedToolbarHolder feedToolbarHolder, PottoStateUseCase pottoStateUseCase) {
        // Pop toolbars get a dot badge decided from today's day-of-week number and a count badge
        // on the roulette item; the other toolbar type refreshes its own badges.
        if (feedToolbarHolder instanceof PopToolbarHolder) {
            boolean showNotificationDot = pottoStateUseCase.shouldShowNotificationDot(
                    Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            );
            ((PopToolbarHolder) feedToolbarHolder).setNotificationBadgeVisibility(
                    PopMenuItemType.Potto,
                    showNotificationDot
            );
            // If the count request fails, the roulette badge is set with a count of zero.
            sdkFeedGame.getNotificationCount().subscribe(
                    count -> ((PopToolbarHolder) feedToolbarHolder).setCountNotificationBadgeVisibility(PopMenuItemType.Roulette, count),
                    throwable -> ((PopToolbarHolder) feedToolbarHolder).setCountNotificationBadgeVisibility(PopMenuItemType.Roulette, 0)
            );
        } else if (feedToolbarHolder instanceof BuzzToolbarHolder) {
            ((BuzzToolbarHolder) feedToolbarHolder).updateNotificationBadges();
        }
    }

    private void setupToolbar(final FeedConfig feedConfig) {
        // The holder type comes from the feed config, and each known type receives its own
        // dependencies; for the menu-based type, ROULETTE starts the game and SETTINGS opens the
        // settings screen.
        toolbarHolder = feedConfig.buildFeedToolbarHolder();
        if (toolbarHolder instanceof DefaultPopToolbarHolder) {
            ((DefaultPopToolbarHolder)toolbarHolder).setFeedConfig(feedConfig);
            ((DefaultPopToolbarHolder)toolbarHolder).setShouldShowPotto(
                    popConfig.getPottoConfig() != null &&
                    PopRemoteConfig.getInstance().getPottoAvailable()
            );
            ((DefaultPopToolbarHolder)toolbarHolder).setRoulette(sdkFeedGame);
            ((DefaultPopToolbarHolder)toolbarHolder).setPopEventTracker(popEventTracker);
            ((DefaultPopToolbarHolder)toolbarHolder).setPopEventSession(eventSession);
        } else if (toolbarHolder instanceof BuzzToolbarHolder) {
            if (toolbarHolder instanceof DefaultFeedToolbarHolder) {
                ((DefaultFeedToolbarHolder)toolbarHolder).setRoulette(sdkFeedGame);
            }
            feedToolbarMenuFactory.setBuzzAdFeedTheme(FeedThemeManager.get(popConfig.getFeedConfig().getUnitId()));
            ((BuzzToolbarHolder)toolbarHolder).setToolbarMenuFactory(feedToolbarMenuFactory);
            ((BuzzToolbarHolder)toolbarHolder).setToolbarMenuClickListener(new BuzzToolbarHolder.MenuClickListener() {
                @Override
                public void onClick(MenuType menuType) {
                    switch(menuType) {
                        case ROULETTE:
                            sdkFeedGame.start(PopContentActivity.this, null);
                            popEventTracker.trackEvent(PopEventTracker.EventType.SHOW,
                                    PopEventTracker.EventName.ROULETTE);
                            break;
                        case SETTINGS:
                            PopNavigator popNavigator = new PopNavigator();
                            popNavigator.launchSettings(PopContentActivity.this, popUnitId, feedConfig);
                            break;
                    }
                }
            });
        }

        if (toolbarHolder != null) {
            // The toolbar height comes from the theme, and the holder's view replaces any earlier
            // content of toolbarLayout.
            ViewGroup toolbarLayout = findViewById(R.id.toolbarLayout);
            ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
            layoutParams.height = BuzzAdPop.getInstance().getTheme().getToolbarHeight(this);
            toolbarLayout.setLayoutParams(layoutParams);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayout.removeAllViews();
            toolbarLayout.addView(toolbarHolder.getView(PopContentActivity.this, feedConfig.getUnitId()));
        }
        // Registered even without a toolbar holder, so the header height is still measured.
        addLayoutListener(feedConfig);
    }

    private void onZenvitecEnabledChanged(Boolean isZenvitecEnabled) {
        // The flag is passed to the game object, then the toolbar's onFeedInit runs again with the
        // flag in effect.
        sdkFeedGame.setZenvitecEnabled(isZenvitecEnabled);
        if (toolbarHolder != null) {
            toolbarHolder.onFeedInit(PopContentActivity.this);
        }
    }

    private boolean hasDebounceElapsed() {
        // More than 1000 ms must have passed since the last exit ad launch; exactly 1000 ms is
        // still blocked.
        return System.currentTimeMillis() - lastPopTimeMillis > 1000;
    }

    /**
     * Waits for two values that may arrive in either order: cutout presence from the attach
     * listener and the top inset from the insets listener; null means a value has not arrived yet.
     * Once both are set, every later update calls the callback again.
     */
    private class InsetsGate {
        private ReadyCallback callback;

        private Boolean displayCutout = null;
        private Integer topInset = null;

        private InsetsGate(ReadyCallback callback) {
            this.callback = callback;
        }

        private void setDisplayCutout(Boolean displayCutout) {
            this.displayCutout = displayCutout;
            notifyIfReady();
        }

        private void setTopInset(Integer topInset) {
            this.topInset = topInset;
            notifyIfReady();
        }

        private void notifyIfReady() {
            if (displayCutout != null && topInset != null && callback != null) {
                callback.onReady();
            }
        }
    }

    /**
     * Called by InsetsGate each time one of its values is set while both are known.
     */
    interface ReadyCallback {
        void onReady();
    }
}
