/*
 * Drives opt-in reward push notifications for the host app, from user consent through scheduling
 * to cancellation. Opting in runs a chain of dialogs: privacy consent if not yet granted, an
 * optional intro dialog, then an hour-selection dialog whose confirmation stores the chosen hours,
 * turns the enabled flag on and starts the periodic worker and notification service. Opting out
 * reverses this by cancelling the worker, stopping the service and clearing the flag. A single
 * lazily created instance holds the injected dependencies, a cached repository and the theme that
 * every dialog reads when it is built.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUseCase;
import com.zenvitec.buzzad.benefit.presentation.notification.usecase.ShowRewardNotificationUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Lazily created singleton whose dependencies are field-injected in the constructor, so every
 * injected field is set before any public method runs.
 */
public class BuzzAdPush {
    /**
     * Log tag, the class's simple name.
     */
    private static final String logTag = BuzzAdPush.class.getSimpleName();

    /**
     * Held for the life of the process once getInstance creates it; it is never reset.
     */
    private static BuzzAdPush instance;

    @Inject
    PrivacyPolicyManager privacyPolicyManager;

    @AppId
    @Inject
    String appId;

    @Inject
    LaunchActivityLifecycleObserver launchActivityLifecycleObserver;

    @Inject
    PushConfig pushConfig;

    /**
     * Built on the first getPushRepository call from that call's context and reused afterwards, so
     * later contexts do not replace it.
     */
    private PushRepository pushRepository = null;

    /**
     * Read each time a dialog is inflated, so a setTheme call only affects dialogs shown after it.
     */
    private BuzzAdPushTheme theme = BuzzAdPushTheme.getDefault();

    /**
     * Wraps the service class named by pushConfig; it starts and stops that service and schedules
     * its update work.
     */
    private final PushServiceUseCase pushServiceUseCase;

    /**
     * Injection must come first because the null check and the use case both read pushConfig. The
     * lifecycle observer is registered on the Application rather than an activity, so it keeps
     * receiving callbacks for every activity while this instance lives.
     */
    BuzzAdPush() {
        getPushComponent().inject(this);
        if (pushConfig == null) {
            throw new IllegalStateException("PushConfig must be set before using BuzzAdPush");
        }

        pushServiceUseCase = new PushServiceUseCase(pushConfig.getPushServiceClass());

        ((Application) getPushComponent().context().getApplicationContext()).registerActivityLifecycleCallbacks(launchActivityLifecycleObserver);
    }


    /**
     * Result callback for both the register and the unregister dialog flows; each dialog button
     * calls exactly one of its two methods before dismissing its dialog.
     */
    public interface OnRegisterListener {
        /**
         * If push setting is successful, this callback method will be called.
         */
        void onSuccess();

        /**
         * If push setting is canceled, this callback method will be called.
         */
        void onCanceled();
    }

    /**
     * Shows reward notification.
     * Show push notification to notify user when some rewards are available.
     * <pre>
     * {@code
     *
     * BuzzAdPush.showRewardNotification(context, itemConfig, 0);
     * }
     * </pre>
     */

    public static void showRewardNotification(@NonNull Context context, @NonNull RewardNotificationConfig itemConfig,
                             int position) {
        // Static and independent of the singleton, so it works without injection having run; a
        // fresh use case is built for every call.
        new ShowRewardNotificationUseCase().execute(context, itemConfig, position);
    }

    /**
     * Builds the instance on first call, which runs injection and registers the lifecycle
     * observer; later calls return the same object.
     */
    public static BuzzAdPush getInstance() {
        if (instance == null) {
            instance = new BuzzAdPush();
        }

        return instance;
    }

    PushComponent getPushComponent() {
        // The provider map must already hold an entry under this key that implements
        // PushComponentProvider; the cast and the following call depend on it.
        PushComponentProvider provider = (PushComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        return provider.getPushComponent();
    }

    void enqueuePeriodicWork(Context context) {
        // 15 minutes is the smallest interval WorkManager allows for periodic work. KEEP leaves
        // any work already queued under the same name in place, so calling this again never stacks
        // a second worker.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(NotificationWorker.class, 15, TimeUnit.MINUTES)
                .build();
        // The unique name comes from getWorkName, so isRegistered and both cancel paths address
        // the same work.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(getWorkName(), ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }

    public void cancelNotificationWork(Context context) {
        // Cancels only the periodic notification worker; unlike unregister, it leaves the service,
        // its update work and the enabled flag untouched.
        WorkManager.getInstance(context).cancelUniqueWork(getWorkName());
    }

    /**
     * Delegates to the repository, which reports through the listener; fetchAndShowHourOptions
     * calls this only when the repository says a fetch is needed.
     */
    public void fetchPushHoursOptionIfNeeded(Activity activity, PushRepository.OnFetchResultListener onFetchResultListener) {
        getPushRepository(activity).fetchPushHoursOption(activity, onFetchResultListener);
    }

    /**
     * Returns whatever options the repository holds now, which may be the result of an earlier
     * fetch.
     */
    public List<Integer> getPushHoursOption(Activity activity) {
        return getPushRepository(activity).getPushHoursOption();
    }

    /**
     * Blocks until WorkManager returns the work list, then looks only at the first entry: true if
     * it is ENQUEUED or RUNNING, false for any other state, for an empty or null list, or when the
     * lookup throws and the error is logged.
     */
    public boolean isRegistered(Context context) {
        try {
            List<WorkInfo> workInfos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(getWorkName()).get();
            if (workInfos != null && workInfos.size() > 0) {
                WorkInfo.State state = workInfos.get(0).getState();
                return state.equals(WorkInfo.State.ENQUEUED) || state.equals(WorkInfo.State.RUNNING);
            }
        } catch (InterruptedException | ExecutionException e) {
            BuzzLog.e(logTag, "Exception from isRegistered()", e);
        }

        return false;
    }

    /**
     * Order matters: the enabled flag is saved before the worker is queued, and
     * registerWorkerIfNeeded later relies on that flag to re-create the worker and service. The
     * service start check and its update work follow, then the confirmation toast.
     */
    public void register(Activity activity) {
        trackEnabledEvent();
        getPushRepository(activity).setPushEnabled(true);
        enqueuePeriodicWork(activity);
        startServiceIfNeeded(activity);

        showRegisterCompleteToast(activity);
    }

    /**
     * Shows the dialog to set the push.
     * <p>You can set it as following:
     * <pre>
     * BuzzAdPush.getInstance().registerWithDialog(activity, new OnRegisterListener() {
     *   {@literal @}Override
     *   public void onSuccess() {
     *     // Do something when push settings is successful
     *   }
     *
     *   {@literal @}Override
     *   public void onCanceled() {
     *     // Do something when push settings is canceled
     *   }
     * });
     * </pre>
     *
     * @param activity the current activity.
     * @param onRegisterListener the listener to handle result.
     */
    public void registerWithDialog(final Activity activity, final OnRegisterListener onRegisterListener) {
        // Always shows the intro dialog before hour selection, because it passes true for
        // showRegisterDialog.
        registerWithDialog(activity, true, onRegisterListener);
    }

    /**
     * Also checks the service each time, because startServiceIfNeeded always re-enqueues the
     * service update work.
     */
    public void registerWorkerIfNeeded(Context context) {
        // This only restores work for users who registered before. Because of KEEP, calling it
        // repeatedly leaves a single worker.
        if (getPushRepository(context).isPushEnabled()) {
            enqueuePeriodicWork(context);
            startServiceIfNeeded(context);
        }
    }

    /**
     * Stores the list as given; onHourOptionConfirmed passes only the checked hours, in option
     * order.
     */
    public void setPushHours(Activity activity, List<Integer> hours) {
        getPushRepository(activity).setPushHours(hours);
    }

    public void setTheme(BuzzAdPushTheme theme) {
        this.theme = theme;
    }

    /**
     * Cancels the worker, then the service and its update work, and only then clears the flag, so
     * registerWorkerIfNeeded will not restore anything afterwards.
     */
    public void unregister(Activity activity) {
        WorkManager.getInstance(activity).cancelUniqueWork(getWorkName());
        stopNotificationService(activity);
        getPushRepository(activity).setPushEnabled(false);

        showUnregisterCompleteToast(activity);
    }

    /**
     * Shows the dialog to cancel the push.
     * <p>You can set it as following:
     * <pre>
     * BuzzAdPush.getInstance().unregisterWithDialog(activity, new OnRegisterListener() {
     *   {@literal @}Override
     *   public void onSuccess() {
     *     // Do something when push settings is canceled
     *   }
     *
     *   {@literal @}Override
     *   public void onCanceled() {
     *     // Do something when push settings is not canceled
     *   }
     * });
     * </pre>
     *
     * @param activity the current activity.
     * @param onRegisterListener the listener to handle result.
     */
    public void unregisterWithDialog(final Activity activity, final OnRegisterListener onRegisterListener) {
        // The unregister flow skips the consent check and has only one dialog.
        showUnregisterDialog(activity, onRegisterListener);
    }

    /**
     * Counterpart of startServiceIfNeeded: it stops the service and also cancels its periodic
     * update work, which would otherwise keep being scheduled.
     */
    void stopNotificationService(Context context) {
        pushServiceUseCase.stopService(context);
        pushServiceUseCase.cancelServiceUpdateWork(context);
    }

    /**
     * When consent is missing, registration waits for the consent UI callback; when consent
     * already exists, it proceeds at once. showRegisterDialog is unboxed later, so it must not be
     * null.
     */
    public void registerWithDialog(final Activity activity, final Boolean showRegisterDialog, final OnRegisterListener onRegisterListener) {
        if (!privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.showConsentUI(activity, (isGranted) -> onConsentResult(activity, showRegisterDialog, onRegisterListener, isGranted));
        } else {
            startRegister(activity, showRegisterDialog, onRegisterListener);
        }
    }

    private void showUnregisterCompleteToast(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added; on March 5 the format receives 3 and
        // 5.
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_unregister_complete,
                (calendar.get(Calendar.MONTH)+1), calendar.get(Calendar.DATE)), Toast.LENGTH_SHORT).show();

    }

    /**
     * A denied consent ends the flow with onCanceled, and no dialog is shown.
     */
    private void onConsentResult(Activity activity, Boolean showRegisterDialog, OnRegisterListener onRegisterListener, boolean isGranted) {
        if (isGranted) {
            startRegister(activity, showRegisterDialog, onRegisterListener);
        } else {
            onRegisterListener.onCanceled();
        }
    }

    /**
     * Sent from register, so it fires for both dialog and direct registration.
     */
    private void trackEnabledEvent() {
        PushEventTracker pushEventTracker = new PushEventTracker();
        pushEventTracker.trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.ENABLED);
    }

    /**
     * The setting-started event is tracked right after the first dialog or fetch is started, not
     * when the user finishes.
     */
    void startRegister(Activity activity, Boolean showRegisterDialog, OnRegisterListener onRegisterListener) {
        if (showRegisterDialog) {
            showRegisterSettingsDialog(activity, onRegisterListener, getPushRepository(activity));
        } else {
            fetchAndShowHourOptions(activity, onRegisterListener, getPushRepository(activity));
        }
        trackSettingStartedEvent();
    }

    private void trackSettingStartedEvent() {
        PushEventTracker pushEventTracker = new PushEventTracker();
        pushEventTracker.trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.SETTING_STARTED);
    }

    @NonNull
    private String getWorkName() {
        // Appending the app id keeps a separate unique work entry per app id, so each one can be
        // queried and cancelled on its own.
        return "com.zenvitec.buzzad.benefit.presentation.notification.work" + appId;
    }

    /**
     * A dialog cannot be shown on an activity that is finishing, so the flow reports cancellation
     * instead and the listener still gets a result.
     */
    void showRegisterSettingsDialog(@NonNull final Activity activity, @NonNull final OnRegisterListener onRegisterListener, @NonNull PushRepository repository) {
        if (activity.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }

        View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);
        // A custom logo replaces the default and hides the notification preview layout; with the
        // default logo, the preview stays and shows the theme's reward icon.
        if (theme.getRegisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            ((ImageView) dialogView.findViewById(R.id.imageViewLogo)).setImageResource(theme.getRegisterLogoImage());
            dialogView.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
        } else {
            ((ImageView) dialogView.findViewById(R.id.rewardIcon)).setImageResource(theme.getRewardIcon());
        }

        TextView textViewTitle = dialogView.findViewById(R.id.textViewTitle);
        TextView textViewMessage = dialogView.findViewById(R.id.textViewMessage);
        textViewTitle.setText(R.string.bz_notiplus_settings_dialog_register_step_1_title);
        textViewMessage.setText(R.string.bz_notiplus_settings_dialog_register_step_1_message);

        Dialog dialog = createDialog(activity, dialogView);

        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        // Confirming moves on to hour selection rather than registering directly.
        positiveButton.setOnClickListener((view) -> onRegisterConfirmed(activity, onRegisterListener, repository, dialog, view));
        negativeButton.setOnClickListener((view) -> onRegisterCancelled(onRegisterListener, dialog, view));

        // Both buttons get colours that switch to the disabled text colour when disabled; a null
        // theme colour falls back to the theme's primary colour.
        positiveButton.setTextColor(createEnabledColorStateList(activity, theme.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(activity, theme.getColorCancel()));

        dialog.show();
    }

    void showRegisterCompleteToast(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // Same month adjustment as the unregister toast: the zero-based month plus one and the day
        // of month are format arguments.
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_register_complete,
                                    (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE)), Toast.LENGTH_SHORT).show();
    }

    PushRepository getPushRepository(Context context) {
        if (pushRepository == null) {
            // The preference store is keyed by the core app id taken from BuzzAdBenefitBase rather
            // than the injected appId field.
            pushRepository = new PushRepository(new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId()), new PushHourParser(context));
        }
        return pushRepository;
    }

    @NonNull
    private Dialog createDialog(@NonNull Activity activity, @NonNull View dialogView) {
        // Not cancelable, so back presses and outside touches cannot close it; only its buttons
        // dismiss it, and each button reports a result to the listener.
        Dialog dialog = new Dialog(activity, R.style.Theme_Zenvitec_PushAlertDialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        return dialog;
    }

    private void onRegisterConfirmed(@NonNull final Activity activity, @NonNull final OnRegisterListener onRegisterListener, @NonNull final PushRepository repository, @NonNull Dialog dialog, View view) {
        // Only the first dialog is dismissed here; the next step shows its own dialog, or reports
        // cancellation if the activity is finishing.
        fetchAndShowHourOptions(activity, onRegisterListener, repository);
        dialog.dismiss();
    }

    private static void onRegisterCancelled(@NonNull OnRegisterListener onRegisterListener, @NonNull Dialog dialog, View view) {
        onRegisterListener.onCanceled();
        dialog.dismiss();
    }


    /**
     * Checked again here because this method can be reached without the intro dialog, for example
     * when registerWithDialog receives false.
     */
    void fetchAndShowHourOptions(@NonNull final Activity activity, @NonNull final OnRegisterListener onRegisterListener, @NonNull PushRepository repository) {
        if (activity.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }

        if (repository.needToFetch()) {
            // Fetch failure and success both lead to the hour dialog, so the user always gets a
            // choice; on failure it lists whatever options the repository already holds.
            fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
                @Override
                public void onFetchFail() {
                    showHourSelectionDialog(activity, onRegisterListener);
                }

                @Override
                public void onFetchSuccess() {
                    showHourSelectionDialog(activity, onRegisterListener);
                }
            });
        } else {
            showHourSelectionDialog(activity, onRegisterListener);
        }
    }

    private static void onHourSelectionCancelled(@NonNull OnRegisterListener onRegisterListener, @NonNull Dialog dialog, View view) {
        onRegisterListener.onCanceled();
        dialog.dismiss();
    }

    /**
     * Runs asynchronously after a fetch, by which time the activity may be finishing, so it guards
     * again before inflating.
     */
    void showHourSelectionDialog(@NonNull final Activity activity, @NonNull final OnRegisterListener onRegisterListener) {
        if (activity.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }

        View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, null);
        final ViewGroup checkboxLayout = dialogView.findViewById(R.id.layoutNotiPlusCheckbox);
        final AppCompatCheckBox allCheckbox = checkboxLayout.findViewById(R.id.checkboxNotiPlusAll);

        // The tint switches on the checked state rather than the enabled state, so unchecked boxes
        // show the disabled colour and checked ones show the confirm colour.
        ColorStateList colorStateList = createCheckedColorStateList(activity, theme.getColorConfirm());
        CompoundButtonCompat.setButtonTintList(allCheckbox, colorStateList);

        final List<CheckBox> checkboxList = new ArrayList<>();
        final List<Integer> hours = new ArrayList<>();

        PushHourParser hourParser = new PushHourParser(activity);
        List<Integer> pushHoursOption = getPushHoursOption(activity);
        // hours and checkboxList grow together in option order, so index i in one matches index i
        // in the other; onHourOptionConfirmed depends on that pairing.
        for (int i = 0; i < pushHoursOption.size(); i++) {
            hours.add(pushHoursOption.get(i));

            AppCompatCheckBox hourCheckbox = (AppCompatCheckBox) activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, null);
            CompoundButtonCompat.setButtonTintList(hourCheckbox, colorStateList);
            // Each label is formatted by PushHourParser from the raw hour value, while hours keeps
            // the raw value itself.
            hourCheckbox.setText(hourParser.convertHourToString(pushHoursOption.get(i)));
            checkboxLayout.addView(hourCheckbox);
            checkboxList.add(hourCheckbox);
        }

        Dialog dialog = createDialog(activity, dialogView);

        final TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener((view) -> onHourOptionConfirmed(hours, checkboxList, activity, onRegisterListener, dialog, view));
        negativeButton.setOnClickListener((view) -> onHourSelectionCancelled(onRegisterListener, dialog, view));

        // The confirm button's colour follows its enabled state, which updateConfirmEnabled
        // changes after every checkbox click.
        positiveButton.setTextColor(createEnabledColorStateList(activity, theme.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(activity, theme.getColorCancel()));

        dialog.show();

        // The listeners are attached after show, but they sit on views inside the shown dialog, so
        // they take effect from the first tap.
        allCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the boxes through setChecked does not trigger their click listeners, so
                // this does not loop back into updateAllCheckBox.
                setAllChecked(allCheckbox.isChecked(), checkboxList);
                updateConfirmEnabled(checkboxList, positiveButton);
            }
        });

        for (final CheckBox hourCheckbox : checkboxList) {
            hourCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each hour click recomputes the all-box and the confirm button from the full
                    // list instead of tracking counts.
                    updateAllCheckBox(allCheckbox, checkboxList);
                    updateConfirmEnabled(checkboxList, positiveButton);
                }
            });
        }
    }

    /**
     * Unlike the register dialogs, this one does not check whether the activity is finishing
     * before showing.
     */
    private void showUnregisterDialog(@NonNull final Activity activity, @NonNull final OnRegisterListener onRegisterListener) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, null);
        // Same logo rule as the register dialog, but it uses the theme's unregister logo.
        if (theme.getUnregisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            ((ImageView) dialogView.findViewById(R.id.imageViewLogo)).setImageResource(theme.getUnregisterLogoImage());
            dialogView.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
        } else {
            ((ImageView) dialogView.findViewById(R.id.rewardIcon)).setImageResource(theme.getRewardIcon());
        }

        TextView textViewTitle = dialogView.findViewById(R.id.textViewTitle);
        TextView textViewMessage = dialogView.findViewById(R.id.textViewMessage);
        textViewTitle.setText(R.string.bz_notiplus_settings_dialog_unregister_title);
        textViewMessage.setText(R.string.bz_notiplus_settings_dialog_unregister_message);

        Dialog dialog = createDialog(activity, dialogView);

        TextView positiveButton = dialogView.findViewById(R.id.positiveButton);
        TextView negativeButton = dialogView.findViewById(R.id.negativeButton);
        // The unregister dialog reuses the register layout and only overrides the button labels.
        positiveButton.setText(R.string.bz_notiplus_settings_dialog_unregister_confrim);
        negativeButton.setText(R.string.bz_notiplus_settings_dialog_unregister_cancel);
        positiveButton.setOnClickListener((view) -> onUnregisterConfirmed(activity, onRegisterListener, dialog, view));
        negativeButton.setOnClickListener((view) -> onUnregisterCancelled(onRegisterListener, dialog, view));

        positiveButton.setTextColor(createEnabledColorStateList(activity, theme.getColorConfirm()));
        negativeButton.setTextColor(createEnabledColorStateList(activity, theme.getColorCancel()));

        dialog.show();
    }

    /**
     * ColorStateList returns the first matching state set, so the disabled entry must come before
     * the empty set, which matches everything. A disabled button gets bz_text_disabled; an enabled
     * one gets the given colour resource, or the theme's primary colour when none is given.
     */
    private ColorStateList createEnabledColorStateList(Context context, @Nullable Integer color) {
        final int checkedColor;
        if (color != null) {
            checkedColor = ContextCompat.getColor(context, color);
        } else {
            checkedColor = theme.colorPrimary(context);
        }

        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        final int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.bz_text_disabled),
                checkedColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Same structure as createEnabledColorStateList but keyed on unchecked, so a box gets
     * bz_text_disabled until it is checked.
     */
    private ColorStateList createCheckedColorStateList(Context context, @Nullable Integer color) {
        final int checkedColor;
        if (color != null) {
            checkedColor = ContextCompat.getColor(context, color);
        } else {
            checkedColor = theme.colorPrimary(context);
        }

        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{}
        };
        final int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.bz_text_disabled),
                checkedColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * The service is started only when the use case says it is needed, but its update work is
     * enqueued on every call.
     */
    void startServiceIfNeeded(Context context) {
        if (pushServiceUseCase.isServiceStartNeeded(context)) {
            pushServiceUseCase.startService(context);
        }

        pushServiceUseCase.enqueueServiceUpdateWork(context);
    }

    /**
     * Collects the raw hours whose paired box is checked; with options 9, 12 and 18 and the last
     * two boxes checked, it stores 12 and 18. onSuccess is called before register, so the listener
     * runs before the worker is queued and the toast appears.
     */
    private void onHourOptionConfirmed(List<Integer> hours, List<CheckBox> checkboxList, Activity activity, OnRegisterListener onRegisterListener, Dialog dialog, View view) {
        List<Integer> pushHours = new ArrayList<>();
        for (int i = 0; i < hours.size(); i++) {
            CheckBox checkbox = checkboxList.get(i);
            if (checkbox.isChecked()) {
                pushHours.add(hours.get(i));
            }
        }
        setPushHours(activity, pushHours);
        onRegisterListener.onSuccess();
        register(activity);
        dialog.dismiss();
    }

    private static void onUnregisterCancelled(@NonNull OnRegisterListener onRegisterListener, @NonNull Dialog dialog, View view) {
        onRegisterListener.onCanceled();
        dialog.dismiss();
    }

    /**
     * Here the listener hears success only after unregister has finished and shown its toast.
     */
    private void onUnregisterConfirmed(Activity activity, OnRegisterListener onRegisterListener, Dialog dialog, View view) {
        unregister(activity);
        onRegisterListener.onSuccess();
        dialog.dismiss();
    }

    /**
     * Applies one state to every hour box; the all-box itself is not in the list.
     */
    private void setAllChecked(Boolean isChecked, List<CheckBox> checkboxList) {
        for (CheckBox checkbox : checkboxList) {
            checkbox.setChecked(isChecked);
        }
    }

    /**
     * The all-box ends up checked only when every hour box is checked; for example, two of three
     * checked leaves it unchecked. With no hour boxes, it becomes checked.
     */
    private void updateAllCheckBox(CheckBox allCheckbox, List<CheckBox> checkboxList) {
        boolean isAllChecked = true;
        for (CheckBox checkbox : checkboxList) {
            if (!checkbox.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        allCheckbox.setChecked(isAllChecked);
    }

    /**
     * Confirm is enabled as soon as one box is checked and disabled when none are, so after any
     * click, confirming stores at least one hour.
     */
    private void updateConfirmEnabled(List<CheckBox> checkboxList, TextView confirmButton) {
        boolean isCheckedAny = false;
        for (CheckBox checkbox : checkboxList) {
            if (checkbox.isChecked()) {
                isCheckedAny = true;
                break;
            }
        }

        confirmButton.setEnabled(isCheckedAny);
    }
}
