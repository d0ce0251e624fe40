/*
 * Shows a full-screen splash built from an asset image, then passes itself to native code through
 * NEJni.call_process. The static showErrorByCode and launchMain act on the last created instance,
 * so they need onCreate to have run first. Shared static state (the instance, a live-instance
 * count and a resumed flag) decides when a new launch closes itself and when leaving the screen
 * with the error dialog up restarts it.
 */
package com.apps;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.jni.NEJni;

import java.util.List;

public class GuardActivity extends Activity {
    private static final String BACKGROUND_IMAGE = "";
    private static final String TITLE = "@TITLE";
    private static final String ERROR_MESSAGE_UNSAFE_ENVIRONMENT = "The app cannot run because the device is rooted or in an unsafe environment.";
    private static final String ERROR_MESSAGE_COMPROMISED = "The app cannot be launched because it has been forged or corrupted.";
    private static final String ERROR_MESSAGE_FRIDA_DETECTED = "A dangerous hacking tool is detected and the app is closed.";
    private static final String ERROR_MESSAGE_NOT_PERMITTED_TIME = "This is the time when the app is not allowed to run.";
    private static final String ERROR_MESSAGE_UNKNOWN = "Unknown error occurred";
    private static final String MAIN_ACTIVITY = "com.fensatra.membership.smart.ui.main.IntroActivity";
    private static final String SHOW = "show";
    private static final String ALERT_EXIT_BUTTON_TITLE = "Exit";
    private static final String ALERT_TITLE = "Warning";
    /**
     * Incremented at the end of onCreate and decremented in both onDestroy and exitApp. onStop
     * restarts only while it is below 2.
     */
    private static int activityCount = 0;
    /**
     * Set in onResume and cleared by exitApp, the dialog's handlers and onStop's restart. If it is
     * still set when a new instance is created, that instance finishes itself.
     */
    private static boolean resumed = false;
    /**
     * Static methods dereference this, so calling them before any onCreate throws
     * NullPointerException, which their catch blocks only print.
     */
    private static GuardActivity instance = null;

    private AlertDialog dialog = null;

    /**
     * showAlert builds the dialog only when this equals SHOW; otherwise it exits the app at once.
     */
    private static String SHOW_ALERT = "";
    private static boolean alertShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String shortClassName = getTopActivity();
        // finish only schedules the close, so the rest of onCreate still runs for a duplicate
        // instance.
        if (resumed && !shortClassName.equals("")) {
            finish();
        }

        instance = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setTitle(TITLE);
        setupLayout();
        // instance was assigned above, so static methods reached during or after this call act on
        // this activity.
        NEJni.call_process(this);
        activityCount++;
    }

    private String getTopActivity() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21, getRunningTasks returns only the caller's own tasks. An empty list would
        // make get(0) throw.
        List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);

        ActivityManager.RunningTaskInfo task = tasks.get(0);
        ComponentName componentInfo = task.topActivity;
        return componentInfo.getShortClassName().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Restarts only when fewer than two instances are counted, the screen had been resumed and
        // the error dialog is still showing. resumed is cleared first so the restarted instance is
        // not closed as a duplicate.
        if (activityCount < 2) {
            if (resumed == true) {
                if (dialog != null && dialog.isShowing()) {
                    resumed = false;
                    restartApp(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        activityCount--;
    }

    private void setupLayout() {
        LinearLayout content = new LinearLayout(this);
        content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // loadAsset returns null on any failure, which leaves the image view empty instead of
        // throwing.
        Drawable image = loadAsset(BACKGROUND_IMAGE);
        imageView.setImageDrawable(image);
        content.addView(imageView);

        setContentView(content);
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    private Drawable loadAsset(String name) {
        try  {
            return Drawable.createFromStream(getAssets().open(name), null);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. Its Exit button and its
     * cancel listener both clear resumed and exit the app.
     */
    public void showAlert(String message) {
        if (SHOW_ALERT.equals(SHOW)) {
            alertShown = false;
            dialog = new AlertDialog.Builder(this)
                .setTitle(ALERT_TITLE)
                .setMessage(message)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(ALERT_EXIT_BUTTON_TITLE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        resumed = false;
                        exitApp();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        resumed = false;
                        exitApp();
                    }
                })
                .create();

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            exitApp();
        }
    }

    private void exitApp() {
        activityCount--;
        resumed = false;

        // JELLY_BEAN up to KITKAT uses finishAffinity, and LOLLIPOP and later use
        // finishAndRemoveTask. Older releases finish and kill the process, so the lines after this
        // block only run on the first two paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
            Process.killProcess(Process.myPid());
        }

        moveTaskToBack(true);
        System.exit(0);
    }

    /**
     * Codes 0 to 3 select fixed messages and any other code selects the unknown-error text; for
     * example, code 2 shows the hacking-tool message.
     */
    public static void showErrorByCode(int code) {
        try {
            String message = null;
            if (code == 0) message = ERROR_MESSAGE_UNSAFE_ENVIRONMENT;
            else if (code == 1) message = ERROR_MESSAGE_COMPROMISED;
            else if (code == 2) message = ERROR_MESSAGE_FRIDA_DETECTED;
            else if (code == 3) message = ERROR_MESSAGE_NOT_PERMITTED_TIME;
            else message = ERROR_MESSAGE_UNKNOWN;

            instance.showAlert(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchMain() {
        try {
            // The main activity is found by class name through the application's class loader. If
            // the class is missing, the error is caught and printed and the guard stays open.
            ClassLoader classLoader = instance.getApplicationContext().getClassLoader();
            Class<?> clazz = classLoader.loadClass(MAIN_ACTIVITY);
            Intent intent = new Intent(instance, clazz);
            instance.startActivity(intent);
            instance.finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void restartApp(Context context) {
        try {
            Intent intent = new Intent(context, GuardActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            // NEW_TASK with CLEAR_TASK starts the guard in a fresh task and clears the existing
            // activities. NEW_TASK also lets a context that is not an activity start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
