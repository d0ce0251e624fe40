/*
 * Builds the feed toolbar for the pop screen and sends its menu taps to screens and to the
 * roulette game. getView creates the PopToolbar and adds the Potto, roulette and settings buttons.
 * It keeps the Potto and roulette views in fields so that later badge calls and onFeedInit can
 * reach them. The roulette button starts hidden, and onFeedInit asks the game asynchronously
 * whether it can run, then shows or hides the button on the main thread. The setters for Potto,
 * roulette, config, tracker and session must run before getView or the taps that read them, since
 * unset values skip a step or are passed on as null.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.RouletteAvailabilityListener;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.RouletteAvailableTicketCountListener;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultPopToolbarHolder implements PopToolbarHolder {
    /**
     * Created once in the constructor and shared by the Potto, inquiry and settings launches.
     */
    private PopNavigator navigator;
    private PopEventTracker eventTracker;
    private PopEventSession eventSession;
    private SdkFeedGame roulette;
    /**
     * Defaults to false, so the Potto button is added only if setShouldShowPotto(true) runs before
     * getView.
     */
    private boolean pottoEnabled;
    /**
     * Stays null when Potto is hidden, which makes Potto badge calls log and return.
     */
    private PopMenuImageView pottoMenuItem;
    private PopMenuImageView rouletteMenuItem;
    /**
     * Assigned by getView, and every add helper throws while it is null, so subclasses must create
     * it before calling them.
     */
    protected PopToolbar toolbar;
    private FeedConfig feedConfig;

    public DefaultPopToolbarHolder() {
        this.navigator = new PopNavigator();
    }

    @Override
    public View getView(final Activity activity, String unitId) {
        // Each call builds a fresh toolbar and the add helpers overwrite the item fields, so badge
        // and visibility calls act on the most recent views.
        toolbar = new PopToolbar(activity);
        toolbar.setTitle("Newsfeed");

        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bz_background_base));

        // The call order fixes the order in which buttons are added on the right. The inquiry
        // button is not added here.
        addPottoMenuItemView(activity);
        addRouletteMenuItemView(activity);
        addSettingsMenuItemView(activity);
        return toolbar;
    }

    @Override
    public void onFeedInit(Activity activity) {
        // Does nothing when getView has not run yet or no roulette game was set.
        updateRouletteVisibility(activity);
    }

    @Override
    public void onTotalRewardUpdated(int totalReward) {
        // totalReward is not shown in toolbar in default implementation
    }

    @Override
    public void setNotificationBadgeVisibility(PopMenuItemType menuItemType, boolean visible) {

        PopMenuImageView imageView = null;
        // Only Potto supports the plain dot badge, so any other type, or Potto when its button was
        // never built, leaves imageView null.
        if (menuItemType == PopMenuItemType.Potto) {
            imageView = pottoMenuItem;
        }

        if (imageView == null) {
            BuzzLog.i(DefaultPopToolbarHolder.class.getSimpleName(),
                    "NotificationDot only works with PopMenuItemView");
            return;
        }

        if (visible) {
            imageView.showNotificationBadge();
        } else {
            imageView.hideNotificationBadge();
        }
    }

    @Override
    public void setCountNotificationBadgeVisibility(PopMenuItemType menuItemType, int count) {
        PopMenuImageView imageView = null;
        // Only the roulette item supports the count badge.
        if (menuItemType == PopMenuItemType.Roulette) {
            imageView = rouletteMenuItem;
        }

        if (imageView == null) {
            BuzzLog.i(DefaultPopToolbarHolder.class.getSimpleName(),
                    "NotificationDot only works with PopMenuItemView");
            return;
        }

        // A count of zero or less hides the badge, while for example 3 is passed through to
        // showCountNotificationBadge(3).
        if (count > 0) {
            imageView.showCountNotificationBadge(count);
        } else {
            imageView.hideCountNotificationBadge();
        }
    }

    public void setFeedConfig(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
    }

    public void setShouldShowPotto(boolean enable) {
        pottoEnabled = enable;
    }

    @SuppressLint("CheckResult")
    public void checkRouletteAvailability(Context context, final RouletteAvailabilityListener listener) {
        // With no roulette game set, the listener is never called at all, so callers must not wait
        // on a callback.
        if (roulette != null) {
            // The launch runs on the io scheduler and the result arrives on the main thread, so
            // listeners may touch views directly.
            roulette.launch(context)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isHasRoulette -> {
                        // Availability needs all three to hold: launch reports true, the game says
                        // it is available, and the privacy policy is accepted. If any is false, or
                        // launch errors, the listener gets onNotAvailable.
                        if (isHasRoulette && roulette.isAvailable() && isPrivacyPolicyAccepted()) {
                            listener.onAvailable();
                        } else {
                            listener.onNotAvailable();
                        }
                    }, throwable -> {
                        listener.onNotAvailable();
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void getAvailableRouletteTicketCount(final RouletteAvailableTicketCountListener listener) {
        if (roulette != null) {
            // As above, nothing happens without a game. A failed fetch is reported as a count of
            // 0, the same as having no tickets.
            roulette.getNotificationCount()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(count -> listener.onCountFetched(count), throwable -> {
                        listener.onCountFetched(0);
                    });
        }
    }

    /**
     * Queried from the BuzzAdBenefitBase singleton on every call, so a later acceptance is picked
     * up by the next availability check.
     */
    public boolean isPrivacyPolicyAccepted() {
        return BuzzAdBenefitBase.getInstance()
                .getBenefitBaseComponent()
                .privacyPolicyUseCase()
                .isAccepted();
    }

    protected void addPottoMenuItemView(final Activity activity) {
        if (toolbar == null) {
            // Thrown when a helper runs before toolbar is set, for example from a subclass whose
            // getView builds no PopToolbar.
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }

        if (!shouldShowPotto()) {
            BuzzLog.i(DefaultPopToolbarHolder.class.getSimpleName(), "Potto menu item is not visible");
            return;
        }

        // The view is stored in the field so setNotificationBadgeVisibility can later show or hide
        // its dot.
        pottoMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.Messages.Potto, activity);
        pottoMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPotto(activity);
            }
        });
        toolbar.addRightMenuButton(pottoMenuItem);
    }

    protected void addRouletteMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }

        rouletteMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.Messages.Roulette, activity);
        // Hidden until updateRouletteVisibility gets an available result.
        rouletteMenuItem.setVisibility(View.GONE);
        rouletteMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRoulette(activity);
                // Tracking is optional, and the roulette opens whether or not a tracker was set.
                if (eventTracker != null) {
                    eventTracker.trackEvent(PopEventTracker.EventType.SHOW, PopEventTracker.EventName.ROULETTE);
                }
            }
        });
        toolbar.addRightMenuButton(rouletteMenuItem);
    }

    protected void addInquiryMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");
        }

        PopMenuImageView inquiryMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.Messages.Inquiry, activity);
        inquiryMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInquiry(activity);
            }
        });
        toolbar.addRightMenuButton(inquiryMenuItem);
    }

    protected void addSettingsMenuItemView(final Activity activity) {
        if (toolbar == null) {
            throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");
        }

        PopMenuImageView settingsMenuItem = toolbar.buildDefaultMenuItemView(PopToolbar.Messages.Settings, activity);
        settingsMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings(activity);
            }
        });
        toolbar.addRightMenuButton(settingsMenuItem);
    }

    public void showPotto(Activity activity) {
        if (eventTracker != null) {
            eventTracker.trackEvent(
                    PopEventTracker.EventType.FEED_CLICK,
                    PopEventTracker.EventName.POTTO,
                    eventTracker.buildSessionAttributeMap(eventSession)
            );
        }
        // The unit id is looked up from config on each launch, not cached.
        navigator.launchPotto(activity, getUnitId(), eventSession);
    }

    public void showRoulette(Activity activity) {
        if (roulette != null) {
            // Does nothing if no game was set. The second argument is passed as null.
            roulette.start(activity, null);
        }
    }

    public void showInquiry(Context context) {
        navigator.launchInquiry(context, getUnitId());
    }

    public void showSettings(Context context) {
        navigator.launchSettings(context, getUnitId(), feedConfig);
    }

    @Deprecated
    public void showPotto(Activity activity, String trigger) {
        // The deprecated overloads ignore their extra trigger or unitId argument and delegate to
        // the current methods.
        showPotto(activity);
    }

    @Deprecated
    public void showInquiry(Context context, String trigger) {
        showInquiry(context);
    }

    @Deprecated
    public void showSettings(Context context, String trigger) {
        showSettings(context);
    }

    @Deprecated
    protected void addInquiryMenuItemView(Activity activity, String unitId) {
        addInquiryMenuItemView(activity);
    }

    @Deprecated
    protected void addSettingsMenuItemView(Activity activity, String unitId) {
        addSettingsMenuItemView(activity);
    }

    @Deprecated
    protected void addPottoMenuItemView(Activity activity, String unitId) {
        addPottoMenuItemView(activity);
    }

    protected boolean shouldShowPotto() {
        return pottoEnabled;
    }

    protected boolean shouldShowRoulette() {
        if (roulette != null) {
            // Unlike checkRouletteAvailability, this check is synchronous and skips both launch
            // and the privacy policy check.
            return roulette.isAvailable();
        }
        return false;
    }

    protected String getUnitId() {
        PopConfig popConfig = BuzzAdBenefitBase.getInstance()
                .config
                .getUnitConfig(PopConfig.class);
        // Returns an empty string when no PopConfig is registered, so navigation still gets a
        // non-null id.
        if (popConfig != null) {
            return popConfig.getUnitId();
        } else {
            return "";
        }
    }

    public void setRoulette(SdkFeedGame roulette) {
        this.roulette = roulette;
    }

    public void setPopEventTracker(PopEventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public void setPopEventSession(PopEventSession eventSession) {
        this.eventSession = eventSession;
    }

    private void updateRouletteVisibility(@NonNull Activity activity) {
        // Skipped before getView has built the roulette item. Callbacks arrive on the main thread,
        // so setting visibility directly here is allowed.
        if (rouletteMenuItem != null) {
            checkRouletteAvailability(activity, new RouletteAvailabilityListener() {
                @Override
                public void onAvailable() {
                    rouletteMenuItem.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNotAvailable() {
                    rouletteMenuItem.setVisibility(View.GONE);
                }
            });
        }
    }
}
