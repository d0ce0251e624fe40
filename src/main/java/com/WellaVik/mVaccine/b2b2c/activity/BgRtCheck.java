/*
 * Shows one non-cancelable alert dialog chosen by an int intent extra, with its title, message and
 * button labels taken from intent extras or from string resources looked up by name; button clicks
 * go to listener classes that receive this activity. SetResultAndBroadcasting records a result
 * code and, when Global.useBroadcast is set, broadcasts it, preferring explicit delivery to
 * receivers inside this app. closeNotifiationBar cancels two fixed notifications, and
 * startResultLogActivity opens ResultLogActivity for a result whose return finishes this activity.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;

import com.WellaVik.mVaccine.b2b2c.MvcBuildConfig;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.LogUtil2;
import com.solrelia.smartmedic.VLog;

import java.util.Iterator;

public final class BgRtCheck extends Activity {
    /**
     * Cancelled by closeNotifiationBar; cancelling an ID that is not posted does nothing.
     */
    private static final int NOTIFICATION_ID_FIRST = 12345;
    private static final int NOTIFICATION_ID_SECOND = 123456;
    public static final int REQUEST_CODE_RESULT_LOG = 777;
    /**
     * Filled in onCreate and reused as the title of every dialog type except 94.
     */
    public String dialogTitle = "";
    private static String logTag = "";


    @Override  // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; the activity sets no content view, so the dialog is all that
        // appears.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = this.getIntent();
        // getResourceId takes the type first and the name second; a name that matches nothing
        // yields 0, and getString then throws Resources.NotFoundException.
        dialogTitle = this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating("")));

        // Without this extra the type defaults to 0, the single-button dialog using firstMessage;
        // a type other than 0, 1, 2, 93 or 94 shows no dialog at all.
        int dialogType = intent.getIntExtra(LogUtil2.decodeXor(""), 0);
        String firstMessage = intent.getStringExtra(MvcBuildConfig.decodeAlternating(""));
        String secondMessage = intent.getStringExtra(LogUtil2.decodeXor(""));
        String thirdMessage = intent.getStringExtra(MvcBuildConfig.decodeAlternating(""));

        if(dialogType == 0) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.dialogTitle).setMessage(firstMessage).setCancelable(false).setPositiveButton(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating(""))), new FirstDialogListener(this)).create();
            // The dialog is not cancelable, so only a button dismisses it; the isFinishing check
            // avoids attaching a window to an activity already on its way out.
            if(!this.isFinishing() && dialog != null) {
                dialog.show();
            }
        }
        else if(dialogType == 1) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.dialogTitle).setMessage(secondMessage).setCancelable(false).setPositiveButton(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating(""))), new SecondDialogPositiveListener(this)).setNegativeButton(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating(""))), new SecondDialogNegativeListener(this)).create();
            if(!this.isFinishing() && dialog != null) {
                dialog.show();
            }
        }
        else if(dialogType == 2) {
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.dialogTitle).setMessage(thirdMessage).setCancelable(false).setPositiveButton(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating(""))), new ThirdDialogListener(this)).create();
            if(!this.isFinishing() && dialog != null) {
                dialog.show();
            }
        }
        else if(dialogType == 94) {
            // Type 94 takes both its title and its message from resources instead of extras.
            String message = this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating("")));
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating("")))).setMessage(message).setCancelable(false).setPositiveButton(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating(""))), new FourthDialogListener(this)).create();
            if(!this.isFinishing() && dialog != null) {
                dialog.show();
            }
        }
        else if(dialogType == 93) {
            String detail = intent.getStringExtra(LogUtil2.decodeXor(""));
            // The message is the detail extra followed by a fixed suffix and a resource string; if
            // the extra is missing, StringBuilder.insert puts the text null at the front.
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(this.dialogTitle).setMessage(new StringBuilder().insert(0, detail).append(MvcBuildConfig.decodeAlternating("")).append(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating("")))).toString()).setCancelable(false).setPositiveButton(this.getString(this.getResourceId(LogUtil2.decodeXor(""), MvcBuildConfig.decodeAlternating(""))), new FifthDialogListener(this)).create();
            if(!this.isFinishing() && dialog != null) {
                dialog.show();
            }
        }

    }

    /**
     * Does nothing, not even setResult, when Global.useBroadcast is false.
     */
    void SetResultAndBroadcasting(int resultCode) {
        if(Global.useBroadcast) {
            super.setResult(resultCode);
            Intent broadcastIntent = new Intent();
            String action = MvcBuildConfig.decodeAlternating("");
            broadcastIntent.setAction(action);
            broadcastIntent.putExtra(LogUtil2.decodeXor(""), resultCode);
            boolean matchedOwnBroadcaster = false;
            // Finds manifest-declared receivers for the action; each one in this app's own
            // package, compared without case, gets its own explicit copy.
            Iterator<ResolveInfo> receivers = this.getPackageManager().queryBroadcastReceivers(broadcastIntent, 0).iterator();
            while(receivers.hasNext()) {
                ResolveInfo receiver = receivers.next();
                if(this.getPackageName().equalsIgnoreCase(receiver.activityInfo.applicationInfo.packageName)) {
                    matchedOwnBroadcaster = true;
                    VLog.log(logTag, new StringBuilder().insert(0, MvcBuildConfig.decodeAlternating("")).append(this.getPackageName()).append(LogUtil2.decodeXor("")).append(action).toString());
                    VLog.log(logTag, new StringBuilder().insert(0, MvcBuildConfig.decodeAlternating("")).append(receiver.activityInfo.applicationInfo.packageName).append(LogUtil2.decodeXor("")).append(receiver.activityInfo.name).toString());
                    // Copying the intent keeps the action and the result extra, and setting the
                    // component makes delivery go only to that receiver.
                    Intent explicitIntent = new Intent(broadcastIntent);
                    explicitIntent.setComponent(new ComponentName(receiver.activityInfo.applicationInfo.packageName, receiver.activityInfo.name));
                    this.sendBroadcast(explicitIntent);
                }
            }

            // When no receiver in this package matched, a fresh intent whose action is the package
            // name plus a fixed suffix is sent as an implicit broadcast instead.
            if(!matchedOwnBroadcaster) {
                broadcastIntent = new Intent();
                action = new StringBuilder().insert(0, this.getPackageName()).append(MvcBuildConfig.decodeAlternating("")).toString();
                broadcastIntent.setAction(action);
                broadcastIntent.putExtra(LogUtil2.decodeXor(""), resultCode);
                VLog.log(logTag, new StringBuilder().insert(0, MvcBuildConfig.decodeAlternating("")).append(action).toString());
                this.sendBroadcast(broadcastIntent);
            }
        }

    }

    void closeNotifiationBar() {
        NotificationManager notificationManager = (NotificationManager)this.getSystemService(LogUtil2.decodeXor(""));
        notificationManager.cancel(NOTIFICATION_ID_FIRST);
        notificationManager.cancel(NOTIFICATION_ID_SECOND);
    }

    @Override  // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from ResultLogActivity ends this activity; its result code and data play
        // no part.
        if(requestCode == REQUEST_CODE_RESULT_LOG) {
            this.finish();
        }

    }

    private void startResultLogActivity() {
        Intent intent = new Intent(this, ResultLogActivity.class);
        this.startActivityForResult(intent, REQUEST_CODE_RESULT_LOG);
    }

    /**
     * Returns 0 when no resource of that type and name exists in this package.
     */
    public int getResourceId(String resourceType, String resourceName) {
        return this.getResources().getIdentifier(resourceName, resourceType, this.getPackageName());
    }

}
