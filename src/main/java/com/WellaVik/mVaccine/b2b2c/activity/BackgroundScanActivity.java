/*
 * Runs a device scan, with an optional rooting check first, and reports its result, all set up by
 * the launching intent's extras. onCreate reads the extras, starts SmartMedic, clears the stored
 * result list in DBManager, and then does one of three things: shows the about screen, jumps
 * straight to showing results, or starts a ScanStarter thread. Worker code reaches the UI by
 * posting integer message codes to the handler, which dispatches them in handleScanMessage.
 * runScanCheck blocks until the static scanOutcome leaves the pending state, so dialog listeners
 * and other classes must set it. Results are read back from DBManager and shown as a dialog and a
 * notification, or handed to BackgroundScan when Global.bBackgroundScan is 1.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.IMvcIsolService;
import com.WellaVik.mVaccine.b2b2c.MvcBuildConfig;
import com.WellaVik.mVaccine.b2b2c.util.ActionThread;
import com.WellaVik.mVaccine.b2b2c.util.AppInfo2;
import com.WellaVik.mVaccine.b2b2c.util.BannerDownloadAsyncTask;
import com.WellaVik.mVaccine.b2b2c.util.BannerListener;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.MainBannerAsyncTask;
import com.WellaVik.mVaccine.b2b2c.util.ScanLauncher;
import com.WellaVik.mVaccine.b2b2c.util.ScanNotifier;
import com.WellaVik.mVaccine.b2b2c.util.ScanPrefs;
import com.WellaVik.mVaccine.b2b2c.util.VaccineUtil;
import com.dalleria.license.RSLicenseChecker;
import com.solrelia.smartmedic.ManagerController;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.ScanResultListener;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;
import com.solrelia.smartmedic.core.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements BannerListener so the about screen's banner tasks can hand their results back to this
 * activity through onSetBannerImage and the two onExeBannerDownloadAsyncTask overloads.
 */
public final class BackgroundScanActivity extends Activity implements BannerListener {
	private TextView aboutTitleView;
	private TextView aboutVersionView;
	private TextView versionView;

	/**
	 * onScanStateChanged compares its state argument with these: most of its steps are skipped for
	 * modeScanStart, and the network check is skipped for modeRootCheck.
	 */
	public final static int modeScanStart = 101;
	public final static int modeScanStop = 102;
	public final static int modeRootCheck = 103;

	/**
	 * Values of the static scanOutcome; runScanCheck keeps polling while it equals
	 * scanOutcomePending and returns true only for scanOutcomePassed.
	 */
	public final static int scanOutcomePending = 0;
	public final static int scanOutcomePassed = 1;
	public final static int scanOutcomeFailed = 2;

	/**
	 * Passed by openResultLog to startActivityForResult; onActivityResult reacts only to this
	 * code.
	 */
	public final static int resultLogRequestCode = 777;

	private AlertDialog startDialog;
	private AlertDialog resultDialog;
	AlertDialog stopDialog;

	private ProgressDialog progressDialog;
	boolean showResultFlag;
	private boolean suppressFlag;
	private boolean notifyFlag;
	private boolean runFgOrBgFlag;

	private int rootingDelay;
	String packageNameExtra;
	private boolean recursiveFlag;
	private int checkFlags;
	private boolean forceScanFlag;
	boolean scanOnStart;
	boolean scanAfterStartFlag;
	boolean rootAlertFlag;
	private boolean rootScanEnabled;
	boolean rootCheckFlag;
	private boolean verboseFlag;
	private boolean licenseEnabled = false;
	private boolean showAppNameFlag;
	private boolean updateFlag = false;
	private boolean silentFlag = false;
	private boolean autoDismissFlag = false;
	private boolean checkRemoteControl;
	private String appIdArg;
	private String extraPath;
	private String scanPath;
	String scanName = "";
	int scanMode = 1;
	private int scanType = 1;
	private String channelName = "";
	private boolean showNotificationFlag = true;
	private boolean showToastFlag = true;
	private boolean showWarningFlag = true;

	/**
	 * Divisor in progressMaxTerm. At 0 the float division gives Infinity, or NaN when foundCount
	 * is also 0, and the int cast turns these into Integer.MAX_VALUE or 0.
	 */
	int progressMax;
	boolean waitingFlag = false;
	boolean networkCheckFlag = false;
	boolean updateCheckFlag = false;
	private boolean rootingFoundFlag = false;
	private boolean rootingWarnFlag = false;
	private boolean rootingPromptFlag = false;
	String rootingAppName = "";
	String resultPath = "";
	boolean logFlag = false;

	/**
	 * Used by runScanCheck for the Magisk check only when serviceBound is true and bit value 2 of
	 * checkFlags is set.
	 */
	IMvcIsolService mvIsolService;
	/**
	 * onDestroy unbinds scanServiceConnection only when this is true.
	 */
	boolean serviceBound;
	String scanTargetText;
	/**
	 * Id of the in-progress notification. showScanNotification posts it and showResultNotification
	 * cancels it; resultNotificationId works the other way round, and message 20 cancels both.
	 */
	private static final int scanNotificationId = 12345;
	private boolean scanEnabled;
	private ImageView progressBar;
	private TextView progressText;
	private TextView percentText;
	private TextView progressCountText;
	int foundCount;
	int totalCount;
	SmartMedicUpdater smartMedicUpdater;
	SmartMedicScannerImpl smartMedicScanner;
	Map reportMap;
	ArrayList resultList;
	/**
	 * Static, so one DBManager serves every instance in the process. onCreate creates it only
	 * while it is null, and onDestroy closes its database without dropping the reference.
	 */
	static DBManager dbManager;
	boolean scanPaused = false;

	private boolean backgroundScanFlag = false;
	private boolean showAboutFlag = false;

	private ImageButton cancelButton;
	static ReentrantLock lock = new ReentrantLock();
	/**
	 * showToast gets waitUnitMillis * 2 = 2000 in background mode and waitMultiplier *
	 * waitUnitMillis = 10 * 1000 = 10000 otherwise.
	 */
	public static long waitUnitMillis = 1000;
	public static long waitMultiplier = 10;
	/**
	 * onBackPressed only passes the press on when this is true, and only the about screen sets it.
	 */
	private boolean backAllowed = false;
	private boolean aboutFlag = false;
	private boolean delayStartFlag = true;
	/**
	 * Set once setResult has been called with a real code by broadcastResult or onActivityResult;
	 * startScanner then skips its default setResult(1000).
	 */
	public boolean resultSetFlag = false;
	public boolean interactiveFlag = false;
	private boolean pendingScanFlag = false;
	private String pendingPath = "";

	/**
	 * Static and public, so code outside this activity can end runScanCheck's wait by giving it a
	 * non-pending value.
	 */
	public static int scanOutcome;
	/**
	 * Static, so the listener set through SetScanListener applies to every instance;
	 * showScanResultDialog passes it the refreshed result list.
	 */
	private static ScanResultListener scanResultListener;
	private boolean integrityFlag = true;
	/**
	 * Static single toast. showToast builds one only while this is null, and dismissToast cancels
	 * it and clears it so the next showToast can build a fresh one.
	 */
	public static Toast toast;

	public String messageText = "";
	public String warningText = "";
	public String rootWarningText = "";
	public String dialogTitle = "";

	private BannerListener bannerListener;

	/**
	 * The handler is built with this activity, and the static handleScanMessage bridge below lets
	 * classes outside it reach the private dispatcher.
	 */
	final BackgroundScanHandler handler = new BackgroundScanHandler(this);
	private ServiceConnection scanServiceConnection = new BackgroundScanServiceConnection(this);

	static String TAG = "";

	private static final int resultNotificationId = 123456;
	NotificationManager mNM;

	/**
	 * Dispatches on msgObj.what. Every dialog case shows its dialog only while the activity is not
	 * finishing. If it is finishing, it calls launchBackgroundScan with a result id and the
	 * message, so the outcome still reaches the user: 92→1240, 93/94/98→1200, 95→1220, 96→1210,
	 * 200→1250.
	 */
	private void handleScanMessage(Message msgObj) {
		switch(msgObj.what) {

			// Progress update: sets the bar width, the shortened target name, the found count and
			// the total count. Case 1 is the same but leaves the total text alone.
			case 0:
			{
				progressMaxTerm();
				String name = "";
				if (scanTargetText != null) {
					// Names of up to 28 characters are shown whole. Longer ones keep the first 10
					// characters, a separator and the last 15. For a 40-character name that is
					// characters 0–9 and 25–39.
					if (scanTargetText.length() <= 28) {
						name = scanTargetText;
					} else {
						name = scanTargetText.substring(0, 10)
								+ MvcBuildConfig.decodeString("")
								+ scanTargetText.substring(scanTargetText.length() - 15);
					}
				}

				progressText.setText(ScanPrefs.decodeString("") + name);
				progressCountText.setText(MvcBuildConfig.decodeString("")
						+ foundCount);
				percentText.setText(ScanPrefs.decodeString("")
						+ totalCount);
				break;
			}
			case 1:
			{
				progressMaxTerm();
				String name = "";
				if (scanTargetText != null) {
					if (scanTargetText.length() <= 28) {
						name = scanTargetText;
					} else {
						name = scanTargetText.substring(0, 10)
								+ MvcBuildConfig.decodeString("")
								+ scanTargetText.substring(scanTargetText.length() - 15);
					}
				}

				progressText.setText(ScanPrefs.decodeString("") + name);
				progressCountText.setText(MvcBuildConfig.decodeString("")
						+ foundCount);
				break;
			}
			case 20:
				// Cancels both the progress and result notifications. It is posted delayed by
				// showScanNotification when autoDismissFlag is set, and by runScanCheck when a
				// rooting delay is given.
				mNM = (NotificationManager) getSystemService(MvcBuildConfig.decodeString(""));
				if(mNM != null) {
					mNM.cancel(scanNotificationId);
					mNM.cancel(resultNotificationId);
				}
				break;
			case 3:
				// Re-enables the cancel button of the scan screen.
				cancelButton.setEnabled(true);
				break;
			case 4:
			{
				// Finish dialog: not cancelable, so only its positive button, handled by
				// FinishDialogListener, closes it.
				AlertDialog finishDialog = (new AlertDialog.Builder(this))
						.setTitle(ScanPrefs.decodeString(""))
						.setMessage(MvcBuildConfig.decodeString(""))
						.setCancelable(false)
						.setPositiveButton(ScanPrefs.decodeString(""), new FinishDialogListener(this))
						.create();
				if (!this.isFinishing() && finishDialog != null) {
					finishDialog.show();
				}
				break;
			}
			case 5:
				// startScanner posts this when neither rootCheckFlag nor scanAfterStartFlag is
				// set. It shows a toast, reports 1000 and closes without running a scan.
				Global.ToastMessage(getApplicationContext(), 5);

				setResult(1000);
				dismissToast();
				finish();
				break;
			case 6:
				// Shows the button-less start dialog, which message 11 dismisses.
				showScanStartDialog();
				break;
			case 9:
				Global.ToastMessage(getApplicationContext(), 9);
				break;
			case 10:
				(progressDialog = new ProgressDialog(this)).setProgressStyle
						(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(MvcBuildConfig.decodeString(""));

				if (!this.isFinishing()) {
					if (progressDialog != null) {
						progressDialog.show();
					}
				}
				break;
			case 11:
				// Dismisses both the spinner and the start dialog, whichever exist.
				// onScanStateChanged posts this after its network, signature and waiting steps.
				if (progressDialog != null && !this.isFinishing()) {
					progressDialog.dismiss();
				}
				if (startDialog != null && !this.isFinishing()) {
					startDialog.dismiss();
				}
				break;
			case 12:
				// With delayStartFlag a toast is shown instead of the spinner, so message 11 then
				// has no new spinner to dismiss.
				if(delayStartFlag) {
					Global.ToastMessage(getApplicationContext(), 12);
				}
				else {
					(progressDialog = new ProgressDialog(this)).setProgressStyle
							(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(ScanPrefs.decodeString(""));

					if (!this.isFinishing()) {
						if (progressDialog != null) {
							progressDialog.show();
						}
					}
				}
				break;
			case 13:
				Global.ToastMessage(getApplicationContext(), 13);
				break;
			case 14:
				Global.ToastMessage(getApplicationContext(), 14);
				break;
			case 15:
				Global.ToastMessage(getApplicationContext(), 15);
				break;

			case 92:
			{
				// runScanCheck posts this when Util.isReady fails on a run that is not the first.
				// RetryDialogListener handles the button.
				String message = getString(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
				AlertDialog runScanCheckDialog = new AlertDialog.Builder(this)
						.setTitle(dialogTitle)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(
								getString(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString(""))),
								new RetryDialogListener(this)
						).create();

				if (!this.isFinishing() && runScanCheckDialog != null) {
					dismissToast();
					runScanCheckDialog.show();
				} else if (this.isFinishing()) {
					launchBackgroundScan(1240, message);
				}
				break;
			}

			case 93:
			{
				// Sent for rooting check code 4. With showAppNameFlag, the message starts with the
				// rooting app name that runScanCheck found.
				String message = (showAppNameFlag ? (rootingAppName + ScanPrefs.decodeString("") + getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")))) : getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))));
				AlertDialog rootCheckDialogA = new AlertDialog.Builder(this)
						.setTitle(dialogTitle)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(
								getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
								new BackgroundDialogListener(this)
						).create();

				if (!this.isFinishing() && rootCheckDialogA != null) {
					dismissToast();
					rootCheckDialogA.show();
				}
				else if (this.isFinishing()) {
					launchBackgroundScan(1200, message);
				}
				break;
			}

			case 94:
			{
				// Sent for rooting check code 3. Its only button is handled by ExitDialogListener.
				String message = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
				AlertDialog rootCheckDialogB = new AlertDialog.Builder(this)
						.setTitle(dialogTitle)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(
								getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
								new ExitDialogListener(this)
						).create();

				if (!this.isFinishing() && rootCheckDialogB != null) {
					dismissToast();
					rootCheckDialogB.show();
				}
				else if (this.isFinishing()) {
					launchBackgroundScan(1200, message);
				}
				break;
			}

			case 95:
			{
				// Sent when rooting is detected with rootingPromptFlag and without
				// rootingFoundFlag or rootingWarnFlag. It shows rootWarningText, which an intent
				// extra may have replaced.
				AlertDialog errorDialog = new AlertDialog.Builder(this)
						.setTitle(dialogTitle)
						.setMessage(rootWarningText)
						.setCancelable(false)
						.setPositiveButton(
								getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
								new ErrorDialogListener(this)
						).create();

				if (!this.isFinishing() && errorDialog != null) {
					dismissToast();
					errorDialog.show();
				} else if (this.isFinishing()) {
					launchBackgroundScan(1220, rootWarningText);
				}
				break;
			}

			case 96:
			{
				// Sent when rooting is detected in warning mode. It is the only rooting dialog
				// with two choices: start through StartDialogListener or cancel through
				// CancelDialogListener.
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(dialogTitle)
						.setMessage(warningText)
						.setCancelable(false)
						.setPositiveButton(
								getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
								new StartDialogListener(this)
						)
						.setNegativeButton(getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))), new CancelDialogListener(this))
						.create();

				if (!this.isFinishing() && dialog != null) {
					dismissToast();
					dialog.show();
				}
				else if (this.isFinishing())
				{
					launchBackgroundScan(1210, warningText);
				}
				break;
			}

			case 97: // result notification
				// When a pending path was passed, an ActionThread is started with that path and
				// the refreshed result list before the results are shown.
				if (pendingScanFlag) {
					if (pendingPath != null && !pendingPath.equalsIgnoreCase(""))
					{
						ArrayList vList = dbManager.renewalVList(BackgroundScanActivity.this.getPackageManager(), dbManager.getVList());
						ActionThread at;
						at = new ActionThread(BackgroundScanActivity.this.getApplicationContext(), pendingPath, vList);
						at.start();
					}
				}

				dismissToast();

				// renewalVList is given the package manager and the stored list. With nothing
				// left, the activity reports 1000, broadcasts it and closes; otherwise it shows
				// the result dialog or hands off to BackgroundScan.
				resultList = dbManager.renewalVList(getApplicationContext().getPackageManager(), dbManager.getVList());
				if (resultList == null || resultList.size() < 1)
				{
					setResult(1000);
					broadcastResult(1000);
					finish();
				} else {
					showScanResultDialog();
				}
				break;

			case 98:
			{
				// Sent when rooting is detected and rootingFoundFlag is set. This check comes
				// before the warning and prompt modes.
				AlertDialog warnDialog = new AlertDialog.Builder(this)
						.setTitle(dialogTitle)
						.setMessage(messageText)
						.setCancelable(false)
						.setPositiveButton(
								getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
								new RootDialogListener(this)
						).create();

				if (!this.isFinishing() && warnDialog != null) {
					dismissToast();
					warnDialog.show();
				}
				else if (this.isFinishing())
				{
					launchBackgroundScan(1200, messageText);
				}
				break;
			}
			case 99:
			{
				// Reports 1100 and closes without any dialog.
				setResult(1100);
				finish();
				break;
			}

			case 200: // remote control detected
			{
				// Sent by startScanner when the remote-control check returns a non-empty set. The
				// scan is not started in that case.
				String message    = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
				String titleText      = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(titleText)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(
								getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
								new ResultDialogListener(this)
						).create();
				if (!this.isFinishing() && dialog != null) {
					dismissToast();
					dialog.show();
				}
				else if (this.isFinishing())
				{
					launchBackgroundScan(1250, message);
				}
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Always sets the result and resultSetFlag. It broadcasts only in background mode with
	 * Global.useBroadcast. It sends an explicit copy of the intent to each receiver for the action
	 * that belongs to this package (package names compared case-insensitively), so manifest
	 * receivers get it on Android versions that skip them for implicit broadcasts.
	 */
	private void broadcastResult(int resultCode) {
		setResult(resultCode);
		resultSetFlag = true;
		if (Global.bBackgroundScan == 1 && Global.useBroadcast) {
			Intent intent = new Intent();
			String action = MvcBuildConfig.decodeString("");
			intent.setAction(action);
			intent.putExtra(ScanPrefs.decodeString(""), resultCode);

			boolean sent = false;
			for (ResolveInfo info : getPackageManager().queryBroadcastReceivers(intent, 0)) {
				if (getPackageName().equalsIgnoreCase(info.activityInfo.applicationInfo.packageName)) {
					VLog.d(TAG, MvcBuildConfig.decodeString("") + getPackageName() + ScanPrefs.decodeString("") + action);
					VLog.d(TAG, MvcBuildConfig.decodeString("") + info.activityInfo.applicationInfo.packageName
							+ ScanPrefs.decodeString("") + info.activityInfo.name);
					Intent explicitIntent = new Intent(intent);
					explicitIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
							info.activityInfo.name));
					sendBroadcast(explicitIntent);
					sent = true;
				}
			}

			// no receiver of this package matched: fall back to a package-scoped action
			if (!sent) {
				// Implicit broadcast whose action is this package's name plus a suffix, carrying
				// the same result code extra.
				Intent fallbackIntent = new Intent();
				String fallbackAction = getPackageName() + MvcBuildConfig.decodeString("");
				fallbackIntent.setAction(fallbackAction);
				fallbackIntent.putExtra(ScanPrefs.decodeString(""), resultCode);
				VLog.d(TAG, MvcBuildConfig.decodeString("") + fallbackAction);
				sendBroadcast(fallbackIntent);
			}
		}
	}

	// Bridges used by the handler, thread and listener classes of this package.
	static boolean runScanCheck(BackgroundScanActivity activity, boolean firstRun) {
		// Static forwarders let the helper classes in this package reach these private instance
		// methods.
		return activity.runScanCheck(firstRun);
	}

	static int getResId(BackgroundScanActivity activity, String type, String name) {
		return activity.getResId(type, name);
	}

	static void handleScanMessage(BackgroundScanActivity activity, Message msgObj) {
		activity.handleScanMessage(msgObj);
	}

	static void onScanStateChanged(BackgroundScanActivity activity, int state) {
		activity.onScanStateChanged(state);
	}

	/**
	 * Static, so it should be called before a scan reaches its result; a later call replaces the
	 * listener for all instances.
	 */
	public static void SetScanListener(ScanResultListener listener) {
		scanResultListener = listener;
	}

	/**
	 * Reads every setting from the intent and decides the run. The branches are: native library
	 * missing → close with 1000; about screen; a marked extraPath → show results at once; another
	 * scan run active → show its results; otherwise start ScanStarter. finish() does not end this
	 * method, so the code after a finish call still runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Constants.product_version = "";

		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Zero animations make the activity appear without a transition; onPause does the same for
		// leaving.
		overridePendingTransition(0, 0);

		Intent intent = getIntent();
		// With no intent the method returns before anything is set up, and the activity stays
		// open.
		if (intent == null) {
			return;
		}

		// The extra defaults to true and is copied into both the field and SmartMedic's static
		// switch before SmartMedic.init reads its settings.
		SmartMedic.integrityCheckEnabled = integrityFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), true);
		SmartMedic.bootstrapped = licenseEnabled;

		// Init failures are only logged; the SmartMedicJni.loaded check below decides whether the
		// run goes on.
		try {
			SmartMedic.init(BackgroundScanActivity.this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		VLog.d(TAG, MvcBuildConfig.decodeString("") + SmartMedicJni.loaded);
		VLog.d(TAG, ScanPrefs.decodeString(""));
		// Without the native scanner nothing can run, so the activity reports 1000 and closes.
		if (!SmartMedicJni.loaded) {
			setResult(1000);
			finish();
			return;
		}

		if (dbManager == null) {
			dbManager = DBManager.getInstance(getApplicationContext(), MvcBuildConfig.decodeString(""), null, 1);
		}

		// Clears stored results first, so later reads of the list only see entries added during
		// this run.
		dbManager.deleteVList();

		messageText = getString(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
		warningText = getString(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
		rootWarningText = getString(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
		dialogTitle = getString(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));

		updateFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);
		smartMedicUpdater = new SmartMedicUpdaterImpl(this);

		aboutFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);

		if (aboutFlag) {

			if (Global.bShowAbout == 1) {

				ImageView imageView;

				// getIdentifier returns 0 for a missing resource, so the theme is applied only
				// when it exists.
				if (getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")) != 0) {
					setTheme(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
				}

				setContentView(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));

				TextView bannerTitle = (TextView) findViewById(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
				imageView = (ImageView) findViewById(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
				RelativeLayout bannerGroup	= (RelativeLayout) findViewById(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));

				bannerTitle.setText(VaccineUtil.getAppLabel(getApplicationContext()));
				imageView.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));

				bannerGroup.setOnClickListener(new BannerClickListener(this));
				bannerListener = this;

				VLog.d(TAG, ScanPrefs.decodeString("") + VaccineUtil.isNetworkAvailable(getApplicationContext()));

				// Banners are requested only with a network. This activity is the listener that
				// receives the loaded images.
				if (VaccineUtil.isNetworkAvailable(getApplicationContext())) {
					new MainBannerAsyncTask(bannerListener, getApplicationContext()).execute(Integer.valueOf(0));
				}

				aboutTitleView = (TextView) findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
				versionView = (TextView) findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));

				// A NetworkNotAvailableException from getVersion or getUpdateUrl skips the rest of
				// this block. The checksum line after the catch still runs.
				try {
				if (updateFlag)
				{
					aboutVersionView = (TextView) findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
					if (aboutVersionView != null) {
						aboutVersionView.setText(MvcBuildConfig.decodeString("") + smartMedicUpdater.getVersion());
					}
				} else {
					aboutVersionView = (TextView) findViewById(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")));
					if (aboutVersionView != null) {
						aboutVersionView.setVisibility(View.GONE);
					}
				}
				versionView.setText(ScanPrefs.decodeString("") + smartMedicUpdater.getUpdateUrl());
				} catch (NetworkNotAvailableException e) {
					e.printStackTrace();
				}
				aboutTitleView.setText(MvcBuildConfig.decodeString("") + smartMedicUpdater.getChecksum());

				backAllowed = true;
			} else if (Global.bShowAbout == -1) {
				finish();
				ScanNotifier.cancelNotification(getApplicationContext(), scanNotificationId);
			}
		}

		// Each flag falls back to the default given here when the extra is missing. Several
		// defaults are true, so a bare intent enables scanning, root alerts and the root scan.
		forceScanFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);
		scanEnabled = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), true);
		scanOnStart = intent.getBooleanExtra(ScanPrefs.decodeString(""), true);
		rootAlertFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), true);
		rootScanEnabled = intent.getBooleanExtra(ScanPrefs.decodeString(""), true);
		checkFlags = intent.getIntExtra(MvcBuildConfig.decodeString(""), 0);
		rootCheckFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);
		scanAfterStartFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);
		verboseFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);
		pendingScanFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);
		pendingPath = intent.getStringExtra(ScanPrefs.decodeString(""));
		logFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);
		resultPath = intent.getStringExtra(ScanPrefs.decodeString(""));
		showResultFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), true);
		suppressFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);
		notifyFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);
		interactiveFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);
		rootingFoundFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);
		rootingWarnFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);
		rootingPromptFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);

		if (intent.getStringExtra(ScanPrefs.decodeString("")) != null) {
			messageText = intent.getStringExtra(MvcBuildConfig.decodeString(""));
		}
		if (intent.getStringExtra(ScanPrefs.decodeString("")) != null) {
			warningText = intent.getStringExtra(MvcBuildConfig.decodeString(""));
		}
		if (intent.getStringExtra(ScanPrefs.decodeString("")) != null) {
			rootWarningText = intent.getStringExtra(MvcBuildConfig.decodeString(""));
		}

		packageNameExtra = intent.getStringExtra(ScanPrefs.decodeString(""));
		runFgOrBgFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);

		recursiveFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), true);
		showAppNameFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), true);

		updateFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);

		showNotificationFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), true);
		showToastFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), true);
		showWarningFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), true);

		backgroundScanFlag 		= intent.getBooleanExtra(ScanPrefs.decodeString(""), backgroundScanFlag);
		scanName 				= intent.getStringExtra(MvcBuildConfig.decodeString(""));
		scanMode 				= intent.getIntExtra(ScanPrefs.decodeString(""), 1);
		scanType 				= intent.getIntExtra(MvcBuildConfig.decodeString(""), 1);
		rootingDelay 			= intent.getIntExtra(ScanPrefs.decodeString(""), 0);
		checkRemoteControl 		= intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);
		channelName			= intent.getStringExtra(ScanPrefs.decodeString(""));

		// The channel is changed only when the extra is present; otherwise the updater keeps its
		// own.
		if(channelName != null) {
			smartMedicUpdater.setChannel(channelName);
		}

		// Delays of 1 or 2 become 3. Zero and negative values disable the delay, and 3 or more
		// stay as given.
		if (rootingDelay > 0 && rootingDelay < 3) rootingDelay = 3;

		silentFlag = intent.getBooleanExtra(MvcBuildConfig.decodeString(""), false);
		autoDismissFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), false);

		Context context = getApplicationContext();
		boolean preventScan;
		// preventScan comes from a file check in the data directory in compatibility mode, or from
		// needsLegacyInstall otherwise. When it is true the update step is turned off.
		if (!SmartMedic.isCompatibilityMode(getApplicationContext())) {
			preventScan = SmartMedic.needsLegacyInstall(getApplicationContext());
		}
		else {
			preventScan = (new File(VaccineUtil.findDataDirectory(context) + MvcBuildConfig.decodeString(""))).exists();
		}
		VLog.d(TAG, ScanPrefs.decodeString("") + preventScan);

		if (preventScan) {
			updateFlag = false;
			VLog.d(TAG, MvcBuildConfig.decodeString(""));
		}

		// An update run always counts as a background scan, whatever the extra said.
		if (updateFlag) {
			backgroundScanFlag = true;
		}

		showAboutFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), true);
		// These Global statics carry this intent's choices to broadcastResult, startScanner,
		// showScanResultDialog and the helper classes.
		Global.bBackgroundScan = (backgroundScanFlag ? 1 : 0);
		Global.bShowAbout = (showAboutFlag ? 1 : 0);
		// Removes one extra from the activity's own intent, so later readers of getIntent no
		// longer see it.
		intent.removeExtra(MvcBuildConfig.decodeString(""));
		delayStartFlag = intent.getBooleanExtra(ScanPrefs.decodeString(""), true);

		Global.bShowToast = showToastFlag;
		Global.bShowWarning = showWarningFlag;

		// Binds only when the root scan is on and bit value 2 of checkFlags is set. For example,
		// checkFlags 3 gives 3 & 2 = 2 and binds, while 1 gives 0 and does not. runScanCheck tests
		// the same bit.
		if (rootScanEnabled && (checkFlags & 2) == 2) {
			VaccineUtil.bindIsolService(getApplicationContext(), this.scanServiceConnection);
		}

		if (Global.debug) {
			Log.d(TAG, MvcBuildConfig.decodeString("") + scanEnabled);
			Log.d(TAG, ScanPrefs.decodeString("") + scanOnStart);
			Log.d(TAG, MvcBuildConfig.decodeString("") + rootAlertFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + rootScanEnabled);
			Log.d(TAG, MvcBuildConfig.decodeString("") + checkFlags);
			Log.d(TAG, ScanPrefs.decodeString("") + rootCheckFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + scanAfterStartFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + verboseFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + showResultFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + suppressFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + notifyFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + runFgOrBgFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + recursiveFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + showAppNameFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + showNotificationFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + showToastFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + showWarningFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + showToastFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + aboutFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + silentFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + autoDismissFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + delayStartFlag);
			Log.d(TAG, MvcBuildConfig.decodeString("") + pendingScanFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + pendingPath);
			Log.d(TAG, MvcBuildConfig.decodeString("") + integrityFlag);
			Log.d(TAG, ScanPrefs.decodeString("") + logFlag);
		}

		// Turns null into "", so the equals checks below never see null.
		if ( packageNameExtra == null || packageNameExtra.equals(""))
			packageNameExtra = "";

		// Every run except the about screen, and except a packageNameExtra equal to the string
		// compared here, shows a start toast and the progress notification.
		if (!aboutFlag && !MvcBuildConfig.decodeString("").equals(packageNameExtra)) {
			if (delayStartFlag) {
				if (Global.bBackgroundScan == 1) {
					showToast(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")),
							(int)(waitUnitMillis * 2));
				} else {
					showToast(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString("")),
							(int)(waitMultiplier * waitUnitMillis));
				}
			}
			else if (Global.bShowToast)
			{
				Toast.makeText(this, getString(getResId(ScanPrefs.decodeString(""), MvcBuildConfig.decodeString(""))), Toast.LENGTH_SHORT).show();
			}

			showScanNotification();
		}
		else {
			CommonUtil.isRunFgOrBg = runFgOrBgFlag;
		}

		if (rootScanEnabled) {
			// With the root scan on but no mode chosen, warning mode (dialog 96) becomes the
			// default. runScanCheck therefore always takes its rooting branch when the root scan
			// is enabled.
			if (!rootingFoundFlag && !rootingWarnFlag && !rootingPromptFlag) {
				rootingWarnFlag = true;
			}
		}

		if (verboseFlag) {
			scanPath = "";
		} else {
			scanPath = "";
		}

		appIdArg = intent.getStringExtra(ScanPrefs.decodeString(""));
		extraPath = intent.getStringExtra(MvcBuildConfig.decodeString(""));

		// An extraPath containing the marker substring records appIdArg in the result list if it
		// is missing. It then posts 97 to show results directly, skipping the scan.
		if(extraPath != null && !"".equals(extraPath)) {
			if(extraPath.indexOf(ScanPrefs.decodeString("")) > -1) {
				if(!dbManager.checkVList(appIdArg))
					dbManager.insertVList("", appIdArg, extraPath, MvcBuildConfig.decodeString(""));

				handler.sendEmptyMessage(97);
				return;
			}
		}

		if (Global.debug) {
			Log.d(TAG, ScanPrefs.decodeString("") + Global.bShowAbout);
			Log.d(TAG, MvcBuildConfig.decodeString("") + CommonUtil.isRun);
		}

		// When another scan activity has run, or on the about screen, the stored results are shown
		// through 97. The activity then closes unless it is the about screen with
		// Global.bShowAbout not 0. For example, aboutFlag true with bShowAbout 1 stays open;
		// aboutFlag false always closes.
		if (CommonUtil.isRunFromScanActivity || CommonUtil.isRunFromBackgroundScanActivity || aboutFlag)
		{
			try {
				resultList = dbManager.renewalVList(getApplicationContext().getPackageManager(), dbManager.getVList());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (resultList != null && resultList.size() > 0) {
				handler.sendEmptyMessage(97);
				finish();
			}

			if (Global.bShowAbout == 0) {
				setResult(1000);
				finish();
			} else if (!aboutFlag) {
				setResult(1000);
				finish();
			}
		} else {
			// In background mode without the root scan the activity closes. ScanStarter is still
			// started, because finish() does not stop this method.
			if (!rootScanEnabled && backgroundScanFlag) {
				setResult(1000);
				finish();
			}
			// ScanStarter gets this activity and drives the scan on its own thread. If thread
			// creation runs out of memory, the run ends with 1000.
			try {
				(new ScanStarter(this)).start();
			} catch (OutOfMemoryError e) {
				setResult(1000);
				finish();
			}
		}
	}

	/**
	 * Passes the display settings to ResultLogActivity; the code it returns is forwarded by
	 * onActivityResult.
	 */
	final void openResultLog() {
		Intent intent = new Intent(this, ResultLogActivity.class);
		intent.putExtra(ScanPrefs.decodeString(""), packageNameExtra);
		intent.putExtra(MvcBuildConfig.decodeString(""), false);
		intent.putExtra(ScanPrefs.decodeString(""), notifyFlag);
		intent.putExtra(MvcBuildConfig.decodeString(""), silentFlag);
		intent.putExtra(ScanPrefs.decodeString(""), autoDismissFlag);
		intent.putExtra(MvcBuildConfig.decodeString(""), showNotificationFlag);
		startActivityForResult(intent, BackgroundScanActivity.resultLogRequestCode);
	}


	/**
	 * Has no buttons and cannot be cancelled, so only message 11 or the activity closing removes
	 * it.
	 */
	public void showScanStartDialog()
	{
		String message    = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));

		startDialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(message)
				.setCancelable(false)
				.create();

		if (!this.isFinishing() && startDialog != null) {
			startDialog.show();
		}
	}

	/**
	 * Looks up the package id stored in the map and adds, in place, its APK path, the APK size in
	 * bytes from FileChannel.size and its label. On any failure, such as an uninstalled package,
	 * the error is logged and the map is returned with whatever entries were added before it.
	 */
	Map loadBaseInfo(Map resultListMap) {
		String targetID = (String) resultListMap.get(MvcBuildConfig.decodeString(""));
		PackageManager pm = getPackageManager();

		FileInputStream fis;
		ApplicationInfo appInfo;

		try {
			PackageInfo packageInfo = pm.getPackageInfo(targetID, 0);
			appInfo = packageInfo.applicationInfo;
			resultListMap.put(ScanPrefs.decodeString(""), appInfo.sourceDir);
			fis = new FileInputStream(appInfo.sourceDir);
			FileChannel fc = fis.getChannel();
			long fbytes = fc.size();
			resultListMap.put(MvcBuildConfig.decodeString(""), String.valueOf(fbytes));
			resultListMap.put(ScanPrefs.decodeString(""),
					appInfo.loadLabel(getPackageManager()).toString());
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultListMap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The result log's code becomes this activity's result, and resultSetFlag records that a
		// real result was set.
		if (requestCode == resultLogRequestCode) {
			setResult(resultCode);

			resultSetFlag = true;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		VLog.d(TAG, ScanPrefs.decodeString(""));

		// Dialogs are dismissed before the window goes away, and the shared database is closed.
		if  (stopDialog != null) {
			stopDialog.dismiss();
		}

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (dbManager != null)
		{
			dbManager.closeDatabase();
		}

		if (scanServiceConnection != null && this.serviceBound) {
			getApplicationContext().unbindService(scanServiceConnection);
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		overridePendingTransition(0, 0);
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored outside the about screen, so scan runs end only through their dialogs or
		// messages.
		if (backAllowed) super.onBackPressed();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The whole body runs under CommonUtil.checkRootLock, so callers run one at a time. The
	 * one-second sleep and the updater calls block the calling thread while the lock is held.
	 */
	private void onScanStateChanged(int state) {
		CommonUtil.checkRootLock.lock();

		VLog.d(TAG, MvcBuildConfig.decodeString("") + state + ScanPrefs.decodeString(""));

		if (scanEnabled && waitingFlag && BackgroundScanActivity.modeScanStart != state) {
			handler.sendEmptyMessage(10);
			try {
				Thread.sleep(1000);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Only the root-check state skips the network check, and message 11 follows whether or not
		// the network is ready.
		if (networkCheckFlag && BackgroundScanActivity.modeRootCheck != state) {
			try {
				smartMedicUpdater.isNetworkReady();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(11);
		}

		if (updateFlag && BackgroundScanActivity.modeScanStart != state && scanOnStart) {
				smartMedicUpdater.isUpdateAvailable();
		}

		if (updateCheckFlag && BackgroundScanActivity.modeScanStart != state) {
			try {
				smartMedicUpdater.verifySignature();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(11);
		}

		if (scanEnabled && waitingFlag && BackgroundScanActivity.modeScanStart != state) {
			handler.sendEmptyMessage(11);
		}

		// Status code mismatches only show toasts 13 or 9. Any exception from Util is swallowed,
		// so the unlock below still runs.
		try {
			if (!waitingFlag && scanEnabled && scanOnStart && BackgroundScanActivity.modeScanStart != state) {
				if (!Util.getStatusCode().equals(MvcBuildConfig.decodeString(""))) {
					handler.sendEmptyMessage(13);
				}
			}

			if (!waitingFlag && scanEnabled && rootAlertFlag && BackgroundScanActivity.modeScanStart != state) {
				if (!Util.getStatusCode().equals(ScanPrefs.decodeString(""))) {
					handler.sendEmptyMessage(9);
				}
			}
		} catch (Exception ignore) {
		}

		CommonUtil.checkRootLock.unlock();

		VLog.d(TAG, MvcBuildConfig.decodeString("") + state + ScanPrefs.decodeString(""));
	}


	/**
	 * Order: the result notification first, then the listener callback with the refreshed list,
	 * then the dialog. In background mode the dialog is built but BackgroundScan is launched in
	 * its place.
	 */
	public void showScanResultDialog()
	{
		showResultNotification();

		if (scanResultListener != null) {
			ArrayList vList = dbManager.renewalVList(getApplicationContext().getPackageManager(), dbManager.getVList());
			scanResultListener.onScanComplete(vList);
		}

		String titleText      = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
				message    = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));

		resultDialog = new AlertDialog.Builder(this)
				.setTitle(titleText)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(MvcBuildConfig.decodeString(""),
						new ResultPositiveListener(this))
				.setNegativeButton(ScanPrefs.decodeString(""),
						new ResultNegativeListener(this))
				.create();

		if (Global.bBackgroundScan == 1) {
			Intent intent = new Intent(this, BackgroundScan.class);
			intent.putExtra(MvcBuildConfig.decodeString(""), packageNameExtra);
			intent.putExtra(ScanPrefs.decodeString(""), false);
			intent.putExtra(MvcBuildConfig.decodeString(""), silentFlag);
			intent.putExtra(ScanPrefs.decodeString(""), autoDismissFlag);
			intent.putExtra(MvcBuildConfig.decodeString(""), showNotificationFlag);
			ScanLauncher.launch(this, intent);
			return;
		}

		if (!this.isFinishing() && resultDialog != null) {
			resultDialog.show();
		}
	}

	/**
	 * On Android 4.4 and later with checkRemoteControl, any detected remote-control app posts 200
	 * and returns before a scan listener is set. Otherwise the scan is started in root-check mode,
	 * either reset for an update run or started directly, and refreshed when scanAfterStartFlag is
	 * set.
	 */
	final void startScanner() {
		smartMedicScanner = new SmartMedicScannerImpl(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (checkRemoteControl) {
				Set rmControlList = ManagerController.CheckRmControl(getApplicationContext());
				if (rmControlList.size() > 0) {
					VLog.d(TAG, ScanPrefs.decodeString(""));
					handler.sendEmptyMessage(200);
					return;
				}
			}
		}

		smartMedicScanner.setScanListener(new ScanResultCallback(this));
		smartMedicScanner.setScanPath(scanPath);

		if (!rootCheckFlag && !scanAfterStartFlag) {
			handler.sendEmptyMessage(5);
		}

		// In background mode the activity closes here. The scan calls below still run on this
		// thread because finish() does not return.
		if (Global.bBackgroundScan == 1) {
			if (!resultSetFlag) {
				setResult(1000);
			}
			finish();
		}

		if (rootCheckFlag) {
			if (updateFlag) {
				smartMedicScanner.setScanType(scanType);
				smartMedicScanner.reset();
			}
			else {
				smartMedicScanner.startScan();
			}
		}

		if (scanAfterStartFlag) {
			smartMedicScanner.refresh();
		}

	}

	/**
	 * Returns true only once scanOutcome is passed. On the first run no dialog is posted: a device
	 * that is not ready, or a detected rooting code, just returns false. A check code that is not
	 * numeric makes Integer.parseInt throw NumberFormatException to the caller.
	 */
	private boolean runScanCheck(boolean firstRun) {

		if (!Util.isReady(getApplicationContext(), true))
		{
			if (!firstRun)
				handler.sendEmptyMessage(92);
			return false;
		}

		if (firstRun) VLog.d(TAG, ScanPrefs.decodeString(""));

		VLog.d(TAG, MvcBuildConfig.decodeString(""));
		smartMedicScanner = new SmartMedicScannerImpl(this);
		smartMedicScanner.setScanPath(scanPath);

		scanOutcome = scanOutcomePending;
		// The rooting branch passes checkFlags and the delay to the native layer. scanWithArgs
		// returns the check code and fills szLog; szLog[0] is read as the rooting app name.
		if (rootScanEnabled && (rootingFoundFlag || rootingWarnFlag || rootingPromptFlag)) {
			VLog.d(TAG, ScanPrefs.decodeString(""));
			SmartMedicJni.checkSUFile = checkFlags;
			SmartMedicJni.rooting_DelayExit = rootingDelay;

			String[] szLog = new String[2];
			String szRootingCheckCode = smartMedicScanner.scanWithArgs(recursiveFlag, szLog);

			// A code below 1 is overridden when the isolation service is bound, bit value 2 is set
			// and Magisk is found through that service.
			if (Integer.parseInt(szRootingCheckCode) < 1
					&& this.serviceBound
					&& (checkFlags & 2) == 2
					&& VaccineUtil.isMagiskPresent(mvIsolService))
			{
				szRootingCheckCode = MvcBuildConfig.decodeString("");
			}

			VLog.d(TAG, ScanPrefs.decodeString(""));

			if (!Global.checkRootProcess && MvcBuildConfig.decodeString("").equals(szRootingCheckCode)) {
				szRootingCheckCode = ScanPrefs.decodeString("");
			}

			if (MvcBuildConfig.decodeString("").equals(szRootingCheckCode)) {
				rootingAppName = szLog[0];

				if (Global.debug) {
					Log.d(TAG, ScanPrefs.decodeString("") + szLog[0]);
				}

				// The raw name from szLog[0] is resolved by CommonUtil.findRootingAppName. A null
				// result replaces the check code.
				if (rootingAppName != null && !"".equals(rootingAppName)){
					rootingAppName = CommonUtil.findRootingAppName(this, rootingAppName);
					if (rootingAppName == null) {
						szRootingCheckCode = MvcBuildConfig.decodeString("");
					}
				} else {
					rootingAppName = "";
				}
			}

			VLog.d(TAG, ScanPrefs.decodeString(""));

			if (Integer.parseInt(szRootingCheckCode) > 0) {
				if (firstRun) {
					return false;
				}

				// The notifications are cancelled 4 seconds before the delay ends. For example, a
				// delay of 10 posts 20 after 6000 ms; a delay of 3 or 4 posts it at once.
				if (rootingDelay > 0) {
					int temp = ( rootingDelay < 4 ) ? 0 : rootingDelay - 4;
					handler.sendEmptyMessageDelayed(20, temp * 1000);
				}

				if (Integer.parseInt(szRootingCheckCode) == 3) {
					handler.sendEmptyMessage(94);
					return false;
				}
				if (Integer.parseInt(szRootingCheckCode) == 4) {
					handler.sendEmptyMessage(93);
					return false;
				}
				// Priority: code 3, then code 4, then found mode; each returns false at once.
				// Warning or prompt mode posts its dialog and falls through to the wait, so that
				// dialog's listener decides the outcome.
				if (rootingFoundFlag) {
					handler.sendEmptyMessage(98);
					return false;
				}
				if (rootingWarnFlag) {
					handler.sendEmptyMessage(96);
				}
				else if (rootingPromptFlag){
					handler.sendEmptyMessage(95);
				}
			}
			else {
				scanOutcome = scanOutcomePassed;
			}
		}
		else {
			scanOutcome = scanOutcomePassed;
		}

		VLog.d(TAG, MvcBuildConfig.decodeString(""));
		// wait until scanOutcome is set elsewhere
		while (scanOutcome == scanOutcomePending) {
			try {
				Thread.sleep(300);

			} catch (Exception ignore) {

			}
		}
		VLog.d(TAG, ScanPrefs.decodeString("") + scanOutcome);
		VLog.d(TAG, MvcBuildConfig.decodeString(""));

		return (scanOutcome == scanOutcomePassed);
	}

	/**
	 * Hands the outcome to BackgroundScan when a dialog cannot be shown. Only result id 1200, used
	 * for the rooting dialogs 93, 94 and 98, adds FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private void launchBackgroundScan(int resultId, String message) {
		Intent intent = new Intent(this, BackgroundScan.class);
		intent.putExtra(MvcBuildConfig.decodeString(""), true);
		intent.putExtra(ScanPrefs.decodeString(""), packageNameExtra);
		intent.putExtra(MvcBuildConfig.decodeString(""), false);
		intent.putExtra(ScanPrefs.decodeString(""), silentFlag);
		intent.putExtra(MvcBuildConfig.decodeString(""), autoDismissFlag);
		intent.putExtra(ScanPrefs.decodeString(""), resultId);
		intent.putExtra(MvcBuildConfig.decodeString(""), message);

		if (resultId == 1200)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		ScanLauncher.launch(this, intent);
	}

	public void showScanStopDialog()
	{
		// A paused scan is resumed before the confirmation is built; the listeners decide whether
		// it stops.
		if (smartMedicScanner != null && scanPaused) {
			smartMedicScanner.resumeScan();
		}

		String message = MvcBuildConfig.decodeString(""),
				titleText   = ScanPrefs.decodeString(""),
				confirmText = ScanPrefs.decodeString(""),
				cancelText  = MvcBuildConfig.decodeString("");

		stopDialog = new AlertDialog.Builder(this)
				.setTitle(titleText)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(confirmText, new StopPositiveListener(this))
				.setNegativeButton(cancelText, new StopNegativeListener(this))
				.create();

		if (!this.isFinishing() && stopDialog != null) {
			stopDialog.show();
		}
	}


	/**
	 * Width = foundCount / progressMax × base × density. The screen width is tested before the
	 * model, so a 720-pixel device uses 300 even when its model would match the 632 case. Example:
	 * 50 of 200 on a 720-pixel screen at density 2 gives 0.25 × 300 × 2 = 150 px.
	 */
	public void progressMaxTerm() {
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressBar.getLayoutParams();


		if(metrics.widthPixels == 720){
			params.width = (int) (((float) foundCount / progressMax) * 300 * metrics.density);

		}else if(metrics.widthPixels == 768) {
			params.width = (int) (((float) foundCount / progressMax) * 632 * metrics.density);

		} else if(Build.MODEL.contains(MvcBuildConfig.decodeString(""))) {
			params.width = (int) (((float) foundCount / progressMax) * 632 * metrics.density);

		}  else if(Build.MODEL.contains(ScanPrefs.decodeString(""))) {
			params.width = (int) (((float) foundCount / progressMax) * 300 * metrics.density);

		} else if(metrics.widthPixels == 800) {
			params.width = (int) (((float) foundCount / progressMax) * 300 * metrics.density);

		} else {
			params.width = (int) (((float) foundCount / progressMax) * 232 * metrics.density);

		}

		progressBar.setLayoutParams(params);
	}

	/**
	 * The notification reopens this activity with the current flags plus one extra set to true.
	 * CLEAR_TOP with SINGLE_TOP reuses a running instance. The icon resource name depends on
	 * whether the API level is 21 or higher. The result notification is cancelled so only one of
	 * the two shows.
	 */
	private void showScanNotification() {
		String notifyTitle = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
		String notifyDescription = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
		String appName = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));

		Intent notifyIntent = new Intent(this, BackgroundScanActivity.class);

		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), scanEnabled);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), scanOnStart);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), rootAlertFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), rootScanEnabled);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), verboseFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), rootCheckFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), scanAfterStartFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), showResultFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), notifyFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), suppressFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), rootingWarnFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), rootingPromptFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), showNotificationFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), backgroundScanFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), updateFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), delayStartFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), integrityFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), showAboutFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), true);

		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		String className;
		String packageName;

		// Request code 0 is also used by showResultNotification, but the target classes differ, so
		// the two PendingIntents stay separate.
		PendingIntent intent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

		if (showNotificationFlag) {
			className = ScanPrefs.decodeString("");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				packageName = MvcBuildConfig.decodeString("");
			else
				packageName = className;

			VLog.d(TAG, ScanPrefs.decodeString("") + Build.VERSION.SDK_INT);

			Notification notice = ScanNotifier.createNotification(getApplicationContext(), intent, notifyDescription, notifyTitle, appName, getResId(MvcBuildConfig.decodeString(""), packageName), silentFlag, notifyFlag);
			mNM = (NotificationManager) getSystemService(ScanPrefs.decodeString(""));
			mNM.notify(scanNotificationId, notice);
			mNM.cancel(resultNotificationId);
		}

		if (autoDismissFlag) {
			handler.sendEmptyMessageDelayed(20, 2000);
		}
	}



	@Override
	public void onSetBannerImage(String errMsg, List mainBanners)
	{
		// Only acts on a non-empty list with a matching errMsg. Global.mainBtmBanners must have
		// the same size, because both lists are read with one index.
		if (mainBanners != null && mainBanners.size() >= 1 && errMsg.equals(MvcBuildConfig.decodeString(""))) {
			ImageView imageView;
			int index = 0;

			VLog.d(TAG, ScanPrefs.decodeString(""));

			LinearLayout bannerGroup = (LinearLayout) findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));

			LinearLayout bannerGroup2 = (LinearLayout) findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
			bannerGroup.setVisibility(View.VISIBLE);

			bannerGroup2.setVisibility(View.VISIBLE);

			if (ScanPrefs.getBannerCount(getApplicationContext()) >= 1) {
				if(Global.mainBtmBanners.size() != mainBanners.size()) {
					return;
				}

				int count = 0;
				// Walks the banners circularly from nextBannerIndex, skipping any whose signature
				// already has a cache file. It stops after getBannerCount additions or after a
				// full lap. For example, with size 5, start 3 and a count of 2, it visits 3 and 4,
				// adding both if neither is cached.
				int startIndex = nextBannerIndex(mainBanners.size());
				index = startIndex;

				do {

					if (!VaccineUtil.isCacheFileExists(getApplicationContext(), ((AppInfo2) Global.mainBtmBanners.get(index)).getSignature())) {

						Bitmap bannerImage = (Bitmap) mainBanners.get(index);
						final AppInfo2 ai = (AppInfo2) Global.mainBtmBanners.get(index);

						LinearLayout item = (LinearLayout) getLayoutInflater().inflate(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")), null);
						TextView bannerTitle = (TextView) item.findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
						TextView bannerLink = (TextView) item.findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));
						imageView = (ImageView) item.findViewById(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString("")));

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							imageView.setClipToOutline(true);
						}

						bannerTitle.setText(ai.getName());
						bannerLink.setText(ai.getLinkText());
						imageView.setImageBitmap(bannerImage);


						count++;

						item.setOnClickListener(new BannerItemClickListener(this, ai));

						bannerGroup.addView(item);
					}

					// Saves the index of the first banner added, which nextBannerIndex reads on
					// the next run.
					if (count == 1) {
						ScanPrefs.setBannerIndex(getApplicationContext(), index);
					}

					if (count >= ScanPrefs.getBannerCount(getApplicationContext()))
						break;

					index++;
					if (index >= mainBanners.size())
						index = 0;

				} while (index != startIndex);

				// With nothing added, both banner groups are hidden again.
				if(count < 1) {
					bannerGroup.setVisibility(View.GONE);

					bannerGroup2.setVisibility(View.GONE);
				}
			}
		}
	}

	private void showResultNotification() {
		if (Global.debug) {
			Log.d(TAG, ScanPrefs.decodeString(""));
		}

		String notifyTitle = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
				notifyDescription = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
				appName = getString(getResId(MvcBuildConfig.decodeString(""), ScanPrefs.decodeString(""))),
				className;
		Intent notifyIntent = new Intent(this, ResultLogActivity.class);

		// Each result map is enriched in place with its path, size and label before the
		// notification opens the result log.
		if (resultList != null) {
			for (int i = 0; i < resultList.size(); i++) {
				loadBaseInfo((Map) resultList.get(i));
			}
		}

		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), packageNameExtra);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), false);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), scanEnabled);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), scanOnStart);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), rootAlertFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), rootScanEnabled);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), verboseFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), rootCheckFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), scanAfterStartFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), showResultFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), notifyFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), suppressFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), rootingWarnFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), rootingPromptFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), showNotificationFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), silentFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), autoDismissFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), updateFlag);
		notifyIntent.putExtra(MvcBuildConfig.decodeString(""), backgroundScanFlag);
		notifyIntent.putExtra(ScanPrefs.decodeString(""), showNotificationFlag);
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent intent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
		className = MvcBuildConfig.decodeString("");
		String packageName;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			packageName = ScanPrefs.decodeString("");
		else
			packageName = className;

		Notification notice = ScanNotifier.createNotification(getApplicationContext(), intent, notifyDescription, notifyTitle, appName, getResId(MvcBuildConfig.decodeString(""), packageName), silentFlag, notifyFlag);

		mNM = (NotificationManager) getSystemService(ScanPrefs.decodeString(""));
		mNM.cancel(scanNotificationId);
		mNM.notify(resultNotificationId, notice);
	}

	/**
	 * Returns at once unless licenseEnabled is true. A license file that fails either check leaves
	 * rootScanEnabled unchanged. A non-empty schema option string without the required token,
	 * compared in upper case, turns the root scan off.
	 */
	final void checkLicense() {
		if (!licenseEnabled) {
			return;
		}

		VLog.d(TAG, MvcBuildConfig.decodeString(""));

		try {
			String licenseFile = getFilesDir().getAbsolutePath() + "" + Util.getSiteId() + ScanPrefs.decodeString("");
			File fi = new File(licenseFile);
			if (fi.exists()) {
				RSLicenseChecker lc = RSLicenseChecker.getInstance(getApplicationContext());
				int rtn = lc.checkLicenseData(Util.readLicenseFile(fi));
				if (rtn < 0) {
					return;
				}

				if (!lc.doubleCheckLicense()) {
					return;
				}
				String schemaOptions = lc.getSchema_Options();

				VLog.d(TAG, MvcBuildConfig.decodeString("") + schemaOptions);

				if (schemaOptions != null && schemaOptions.length() > 0 && rootScanEnabled
						&& !schemaOptions.toUpperCase().contains(ScanPrefs.decodeString(""))) {
					rootScanEnabled = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showToast(final int resId, final int timeout) {
		if (Global.debug) {
			Log.d(TAG, ScanPrefs.decodeString("") + timeout);
		}
		try {
			// While a toast exists, later calls show nothing; dismissToast must clear it first.
			// The custom view is centered and uses LENGTH_LONG.
			if (toast == null) {
				toast = new Toast(getApplicationContext());
				View toastView = LayoutInflater.from(getApplicationContext()).inflate(resId, null);
				toast.setView(toastView);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}




	@Override
	public void onExeBannerDownloadAsyncTask(String errType, String errMsg)
	{
		if(bannerListener == null) {
			bannerListener = this;
		}

		VLog.d(TAG, MvcBuildConfig.decodeString(""));

		// The thread pool executor lets this download run alongside other AsyncTasks, which
		// execute() would run one at a time.
		new BannerDownloadAsyncTask(getApplicationContext(), errType, this.bannerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, errMsg);
	}

	private void dismissToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Loads a classpath resource named by a prefix plus name into a BitmapDrawable and closes the
	 * stream afterwards.
	 */
	public static Drawable loadDrawable(Class c, String name) {
		InputStream is = c.getResourceAsStream(MvcBuildConfig.decodeString("") + name);
		BitmapDrawable d = new BitmapDrawable(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Continues after the saved index and wraps to 0 once past the last item. With size 5, a saved
	 * index of 2 gives 3, and a saved index of 4 gives 0.
	 */
	private int nextBannerIndex(int size) {
		int max = ScanPrefs.getBannerMaxIndex(getApplicationContext()) + 1;
		return (size - 1 < max) ? 0 : max;
	}

	@Override
	public void onExeBannerDownloadAsyncTask(String errMsg, String[] bannerUrls) {
		VLog.d(TAG, ScanPrefs.decodeString(""));

		if(bannerListener == null) {
			bannerListener = this;
		}

		new BannerDownloadAsyncTask(getApplicationContext(), errMsg, this.bannerListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bannerUrls);
	}

	/**
	 * The arguments are (type, name), while getIdentifier takes (name, type). It returns 0 when
	 * the resource does not exist in this package.
	 */
	private int getResId(String type, String name) {
		return getResources().getIdentifier(name, type, getPackageName());
	}
}
