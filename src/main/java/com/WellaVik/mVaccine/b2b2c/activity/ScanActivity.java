/*
 * Drives a device scan screen: onCreate reads many intent extras into fields, copies several of
 * them into Global and SmartMedic statics, and then either starts a ScanWorkerThread or, when a
 * target path is supplied, records the package in the shared DBManager and posts message 97.
 * performCheck and runScan report their progress by sending integer codes to scanHandler, a
 * ScanHandler, and do not update views themselves. runScan runs an optional root and Magisk check
 * first, then blocks its thread until scanResultCode leaves 0 before it starts or waits on the
 * SmartMedicScannerImpl. Layouts, strings and views are all found by name through getResourceId,
 * so every layout reload must be followed by new findViewById calls.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.WellaVik.mVaccine.b2b2c.IMvcIsolService;
import com.WellaVik.mVaccine.b2b2c.StringDecoder;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.ProgressWheel;
import com.WellaVik.mVaccine.b2b2c.util.StringDecryptor;
import com.WellaVik.mVaccine.b2b2c.util.VaccineUtil;
import com.dalleria.license.RSLicenseChecker;
import com.solrelia.smartmedic.ManagerController;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;
import com.solrelia.smartmedic.core.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class ScanActivity extends Activity {
	static String TAG = "";

	public static final int REQUEST_RESULT_LOG = 777;

	/**
	 * Bit flags tested with a mask against checkFlags; for example checkFlags 3 has both the
	 * FLAG_ROOTING bit and the FLAG_MAGISK bit, because 3 & 2 == 2.
	 */
	private static final int FLAG_MAGISK = 2;
	private static final int FLAG_NONE = 0;
	private static final int FLAG_ROOTING = 1;

	/**
	 * Static, so it is shared by every instance and created only once in onCreate; onDestroy
	 * closes its database but keeps the reference.
	 */
	static DBManager dbManager;
	static ReentrantLock lock = new ReentrantLock();

	/**
	 * Never read in the shown code; runScan declares a local String of the same name that shadows
	 * it.
	 */
	int scanStatus;

	private boolean showResultOnly;

	private boolean rootCheckEnabled;
	private String targetPath;
	private String scanPath;
	
	/**
	 * Copied into SmartMedicJni.rooting_DelayExit just before the root scan runs.
	 */
	private int rootingDelayExit;
	
	private boolean showProgressHint;

	private int checkFlags;

	boolean scanFlagT;
	boolean finishAfterScan;

	private boolean scanFlagJ;

	private boolean scanFlagI2;
	boolean scanFlagDA;
	private boolean checkRemoteControl;
	private boolean scanFlagQA;
	private boolean scanFlagU;
	boolean scanFlagMA;
	boolean scanFlagBA;
	boolean checkSuFlag;
	boolean checkRootFlag;

	private boolean rootOnly;
	private boolean scanAllFlag;
	private boolean rootingScanFlag;
	private boolean showToastFlag;
	private boolean showWarningFlag;
	boolean dualEngine;
	boolean dualEngineFlag;
	private boolean integrityFlag;
	private boolean legacyInstall;
	private boolean launchedFromApp;
	boolean waitForScan;
	boolean hideScanButton;
	boolean showProgress;
	boolean autoClose;
	private String packageId;
	String extraPath;
	private String packageArg;
	String scanTarget;
	String scanArgs;
	String scanMode;
	String scanLabel;

	long scanStartTime;
	int progressValue;
	int progressMax;
	int progressStep;
	int waitLoops;
	private int scanRetry;

	/**
	 * Raw Map; loadBaseInfo fills a map passed in by the caller, not this field.
	 */
	Map resultMap;

	boolean scannerActive;
	boolean stopRequested;
	boolean skipScan;
	boolean magiskBound;

	/**
	 * Gate for runScan: 0 makes it sleep in one-second steps, 2 makes it return after the wait,
	 * and any other value lets the file scan go on.
	 */
	int scanResultCode;
	/**
	 * Set by showErrorDialog; the dual-engine wait loop in runScan keeps polling while it is true.
	 */
	boolean cancelRequested;
	String scanResultText;
	String scanDetail;
	String lastMessage;
	String rootingAppName;
	ArrayList scanResults;
	boolean doneFlag;
	Dialog genericDialog;
	TextView hintView;
	int pendingState;
	boolean resultPending;
	boolean scanStarted;
	SmartMedicScannerImpl scanner;
	SmartMedicUpdater updater;
	Handler scanHandler;
	Button scanButton;
	Button configButton;
	ProgressWheel progressWheel;
	AlertDialog errorDialog;
	ProgressDialog progressDialog;
	private AlertDialog infoDialog;
	private AlertDialog confirmDialog;

	TextView summaryText;
	TextView messageText;
	TextView titleText;
	TextView statusText;

	boolean needNetworkCheck;
	boolean needLicenseCheck;

	private ServiceConnection serviceConnection;
	/**
	 * Read only when magiskBound is true, both in checkMagisk and in the Magisk override in
	 * runScan.
	 */
	IMvcIsolService magiskService;

	/**
	 * Sets the defaults that hold until onCreate overrides them from the intent; the handler and
	 * the service connection both get this activity as an argument.
	 */
	public ScanActivity() {
		rootOnly = false;
		scanAllFlag = false;
		rootingScanFlag = false;
		showToastFlag = true;
		showWarningFlag = true;
		dualEngine = false;
		integrityFlag = true;
		legacyInstall = false;
		extraPath = "";
		waitLoops = 1;
		scanRetry = 1;
		packageArg = "";
		scanStarted = false;
		needNetworkCheck = false;
		needLicenseCheck = false;
		scannerActive = false;
		stopRequested = false;
		skipScan = false;
		scanResultCode = 0;
		cancelRequested = false;
		scanResultText = "";
		scanDetail = "";
		lastMessage = "";
		rootingAppName = "";
		doneFlag = false;
		genericDialog = null;
		hintView = null;
		pendingState = 0;
		resultPending = false;
		configButton = null;
		dualEngineFlag = false;
		waitForScan = false;
		hideScanButton = false;
		autoClose = false;
		scanArgs = "";
		showProgress = false;
		scanMode = "";
		scanHandler = new ScanHandler(this);
		serviceConnection = new ScanServiceConnection(this);
	}

	/**
	 * Sets the three label TextViews from string resources; it must run after onCreate has
	 * assigned summaryText, messageText and titleText, or it throws a NullPointerException.
	 */
	private void setLabels() {
		summaryText.setText(getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))));
		messageText.setText(getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))));
		titleText.setText(getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))));
	}
	
	@Override
	protected void onPause() {
		if (Global.debug)
			Log.d("", StringDecoder.decode(""));

		super.onPause();
		
		// Passing 0 for both animations turns off the transition animation when leaving the
		// screen.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		// Uses the system configuration, not the activity's own, to pick the layout; if
		// orientation is neither portrait nor landscape, no content view is set and the later
		// findViewById calls return null.
		Configuration config = Resources.getSystem().getConfiguration();
		if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
		} else if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
		}

		// Created only for the first instance in the process; later instances reuse it, and every
		// create clears the VList table.
		if (dbManager == null)
			dbManager = DBManager.getInstance(getApplicationContext(), StringDecryptor.decrypt(""), null, 1);
		dbManager.deleteVList();

		CommonUtil.isRunFgOrBg = true;
		
		Intent intent = getIntent();

		integrityFlag = intent.getBooleanExtra(StringDecoder.decode(""), true);
		SmartMedic.integrityCheckEnabled = integrityFlag;

		// legacyInstall is always false at this point, because the intent extras have not been
		// read yet.
		SmartMedic.bootstrapped = legacyInstall;
		
		try {
			SmartMedic.init(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		VLog.log(TAG, StringDecryptor.decrypt(""));

		// Without the native library nothing can scan, so the activity closes right away and
		// reports result code 1000 to its caller.
		if (!SmartMedicJni.loaded) {
			setResult(1000);
			finish();
			return;
		}

		updater = new SmartMedicUpdaterImpl(this);
		
		scanButton = (Button) findViewById(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt("")));
		// The button starts out disabled, unfocusable and unclickable; nothing in this file turns
		// it back on.
		scanButton.setEnabled(false);
		scanButton.setFocusable(false);
		scanButton.setClickable(false);
		scanButton.setSoundEffectsEnabled(false);
		scanButton.setOnClickListener(new ScanButtonClickListener(this));

		summaryText = (TextView) findViewById(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt("")));
		messageText = (TextView) findViewById(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt("")));
		titleText = (TextView) findViewById(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt("")));
		statusText = (TextView) findViewById(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt("")));

		
		launchedFromApp = intent.getBooleanExtra(StringDecoder.decode(""), false);
		scanFlagI2 = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);
		checkSuFlag = intent.getBooleanExtra(StringDecoder.decode(""), true);
		checkRootFlag = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);
		rootCheckEnabled = intent.getBooleanExtra(StringDecoder.decode(""), true);
		checkFlags = intent.getIntExtra(StringDecryptor.decrypt(""), FLAG_NONE);
		scanFlagT = intent.getBooleanExtra(StringDecoder.decode(""), false);
		finishAfterScan = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
		scanFlagJ = intent.getBooleanExtra(StringDecoder.decode(""), false);
		scanFlagDA = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);
		showProgressHint = intent.getBooleanExtra(StringDecoder.decode(""), false);
		rootOnly = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
		scanAllFlag = intent.getBooleanExtra(StringDecoder.decode(""), false);
		rootingScanFlag = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);

		scanTarget = intent.getStringExtra(StringDecoder.decode(""));
		scanFlagQA = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);
		showResultOnly = intent.getBooleanExtra(StringDecoder.decode(""), true);
		scanFlagMA = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);
		showToastFlag = intent.getBooleanExtra(StringDecoder.decode(""), true);
		showWarningFlag = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);
		dualEngine = intent.getBooleanExtra(StringDecoder.decode(""), false);
		dualEngineFlag = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
		scanFlagBA = intent.getBooleanExtra(StringDecoder.decode(""), true);
		autoClose = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
		scanArgs = intent.getStringExtra(StringDecoder.decode(""));
		showProgress = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
		scanMode = intent.getStringExtra(StringDecoder.decode(""));
		waitForScan = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);

		extraPath = intent.getStringExtra(StringDecoder.decode(""));
		waitLoops = intent.getIntExtra(StringDecryptor.decrypt(""), 1);
		scanRetry = intent.getIntExtra(StringDecoder.decode(""), 1);

		rootingDelayExit = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        
		checkRemoteControl = intent.getBooleanExtra(StringDecoder.decode(""), false);

		// Kept as packageArg and, when it is present, passed to the updater as its channel.
		String extra = intent.getStringExtra(StringDecryptor.decrypt(""));
		packageArg = extra;
		if (extra != null) {
			updater.setChannel(extra);
		}
		
		Context ctx = getApplicationContext();
		// The condition depends on the mode: in compatibility mode it asks whether a file exists
		// under the data directory; otherwise it asks SmartMedic whether a legacy install is
		// needed. If the chosen test is true, dual-engine mode is turned off, so
		// Global.bDualEngine stays unset.
		if ((!SmartMedic.isCompatibilityMode(getApplicationContext())) ?
			SmartMedic.needsLegacyInstall(getApplicationContext()) :
			(new File(VaccineUtil.findDataDirectory(ctx) + StringDecoder.decode("")))
			.exists()) {
			dualEngine = false;
			VLog.log(TAG, StringDecryptor.decrypt(""));
		}

		// When dual engine and waitForScan are both on, dualEngineFlag is cleared, so the two wait
		// modes are not both active later.
		if (dualEngine && dualEngineFlag && waitForScan) {
			waitForScan = true;
			dualEngineFlag = false;
		}

		if (dualEngine) {
			Global.bDualEngine = true;
		}

		hideScanButton = intent.getBooleanExtra(StringDecoder.decode(""), false);

		Global.bShowToast = showToastFlag;
		Global.bShowWarning = showWarningFlag;

		// Binds the isolated service only when root checking is on and the FLAG_MAGISK bit is set;
		// onDestroy unbinds only when magiskBound shows that the bind succeeded.
		if (rootCheckEnabled && ((checkFlags & FLAG_MAGISK) == FLAG_MAGISK)) {
			VaccineUtil.bindIsolService(getApplicationContext(), serviceConnection);
		}

		VLog.log(TAG, StringDecryptor.decrypt("") + scanFlagI2);
		VLog.log(TAG, StringDecoder.decode("") + checkSuFlag);
		VLog.log(TAG, StringDecryptor.decrypt("") + checkRootFlag);
		VLog.log(TAG, StringDecoder.decode("") + rootCheckEnabled);
		VLog.log(TAG, StringDecryptor.decrypt("") + checkFlags);
		VLog.log(TAG, StringDecoder.decode("") + scanFlagT);
		VLog.log(TAG, StringDecryptor.decrypt("") + finishAfterScan);
		VLog.log(TAG, StringDecoder.decode("") + scanFlagJ);
		VLog.log(TAG, StringDecryptor.decrypt("") + scanFlagDA);
		VLog.log(TAG, StringDecoder.decode("") + showProgressHint);
		VLog.log(TAG, StringDecryptor.decrypt("") + scanFlagQA);
		VLog.log(TAG, StringDecoder.decode("") + showResultOnly);
		VLog.log(TAG, StringDecryptor.decrypt("") + scanFlagMA);
		VLog.log(TAG, StringDecoder.decode("") + showToastFlag);
		VLog.log(TAG, StringDecryptor.decrypt("") + showWarningFlag);
		VLog.log(TAG, StringDecoder.decode("") + autoClose);
		VLog.log(TAG, StringDecryptor.decrypt("") + scanArgs);

		VLog.log(TAG, StringDecoder.decode("") + dualEngine);
		VLog.log(TAG, StringDecryptor.decrypt("") + dualEngineFlag);
		VLog.log(TAG, StringDecoder.decode("") + waitForScan);

		VLog.log(TAG, StringDecryptor.decrypt("") + integrityFlag);

		// A null target becomes an empty string, so launchResultLog never puts null into its
		// intent.
		if (scanTarget == null || scanTarget.equals("")) scanTarget = "";
		if (hideScanButton) scanButton.setVisibility(View.GONE);

		// If root checking is on but no root mode was asked for, scanAllFlag becomes the default
		// mode, so the root branch in runScan still runs.
		if ((rootCheckEnabled && (!rootOnly) && (!scanAllFlag) && (!rootingScanFlag))) {
			scanAllFlag = true;
		}

		setLabels();

		if (scanFlagJ == true) {
			scanPath = "";
		} else {
			scanPath = "";
		}

		packageId = intent.getStringExtra(StringDecoder.decode(""));
		targetPath = intent.getStringExtra(StringDecryptor.decrypt(""));

		// Without a target path this is a full scan. It starts the worker unless CommonUtil shows
		// that a scan activity is already running, in which case it shows a toast and finishes
		// with result 1000.
		if (targetPath == null || "".equals(targetPath)) {

			progressWheel = (ProgressWheel) findViewById(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
			progressWheel.setText(StringDecryptor.decrypt(""));
			if (!CommonUtil.isRunFromScanActivity && !CommonUtil.isRunFromBackgroundScanActivity) {
				ScanWorkerThread scanThread = new ScanWorkerThread(this);
				scanThread.start();
			} else {
				Toast.makeText(this, getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))), Toast.LENGTH_SHORT).show();
				
				setResult(1000);
				finish();
			}
			
		} else {			

			// With a target path, the package is added to the VList table only if it is not
			// already there, so duplicate rows are avoided, and the handler gets message 97 in
			// place of a worker thread.
			if (dbManager.checkVList(packageId) == false) {
				dbManager.insertVList("", packageId, targetPath, StringDecoder.decode(""));
			}

			scanHandler.sendEmptyMessage(97);
		}
	}

	/**
	 * Holds CommonUtil.checkRootLock for its whole body, so calls to it from different threads run
	 * one at a time. Each updater step (update, network, signature) is followed by message 11;
	 * messages 10 and 11 also surround the block when scanFlagI2 is set and the scan has started.
	 */
	final void performCheck() {
		CommonUtil.checkRootLock.lock();
		VLog.log(TAG, StringDecoder.decode(""));

		if (scanFlagI2 && scanStarted) {
			scanHandler.sendEmptyMessage(10);
		}

		updater.setHandler(scanHandler);

		if (dualEngine) {
			scanHandler.sendEmptyMessage(10);
			updater.isUpdateAvailable();
			scanHandler.sendEmptyMessage(11);
		}

		// needNetworkCheck and needLicenseCheck start as false and are not set in this file, so
		// these steps run only if other code in the package sets them.
		if (needNetworkCheck) {
			try {
				updater.isNetworkReady();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
			scanHandler.sendEmptyMessage(11);
		}

		if (needLicenseCheck) {
			try {
				updater.verifySignature();
			} catch (NetworkNotAvailableException e) {
				e.printStackTrace();
			}
			scanHandler.sendEmptyMessage(11);
		}

		if (scanFlagI2 && scanStarted) {
			scanHandler.sendEmptyMessage(11);
		}

		try {

			// The status-code checks run only before the scan has started; message 13 or 9 is sent
			// when Util.getStatusCode differs from the expected code for the su check or the root
			// check.
			if (scanStarted == false) {
				if (scanFlagI2 && checkSuFlag == true && Util.getStatusCode().equals(StringDecryptor.decrypt("")) == false) {
					scanHandler.sendEmptyMessage(13);
				}
			}

			if (scanStarted == false) {
				if (scanFlagI2 && checkRootFlag == true && Util.getStatusCode().equals(StringDecoder.decode("")) == false) {
					scanHandler.sendEmptyMessage(9);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Released after the status checks, so a caller waiting on the lock gets the state from
		// the finished checks.
		CommonUtil.checkRootLock.unlock();
		VLog.log(TAG, StringDecryptor.decrypt(""));
	}

	/**
	 * Only for debug builds: it logs the screen size in pixels and, when Global.debug is set, also
	 * shows it as a toast.
	 */
	void DeviceInfo() {

		DisplayMetrics dm = this.getBaseContext().getResources().getDisplayMetrics();
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;

		if (Global.debug)
			Log.d(StringDecoder.decode(""), StringDecryptor.decrypt("") + widthPixels + StringDecoder.decode("") + heightPixels);

		if (Global.debug)
			Toast.makeText(this.getBaseContext(), StringDecryptor.decrypt("") + widthPixels + StringDecoder.decode("") + heightPixels, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Global.debug)
			Log.d(TAG, StringDecryptor.decrypt("") + resultCode);
		if (Global.debug)
			Log.d(TAG, StringDecoder.decode("") + requestCode);

		// Only the result-log request is handled: its result code is passed on to this activity's
		// caller, and then this activity finishes. Any other request code is ignored.
		switch (requestCode) {
		case REQUEST_RESULT_LOG:
			setResult(resultCode);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {

		if (errorDialog != null)
			errorDialog.dismiss();
		if (progressDialog != null)
			progressDialog.dismiss();
		if (genericDialog != null)
			genericDialog.dismiss();
		// Closes the database of the shared static DBManager; the next onCreate reuses the same
		// instance.
		if (dbManager != null) {
			dbManager.closeDatabase();
		}

		if (serviceConnection != null && magiskBound) {
			getApplicationContext().unbindService(serviceConnection);
		}

		super.onDestroy();
	}

	/**
	 * Blocks the calling thread with sleep loops, so it must not run on the main thread. Its
	 * outcome reaches the UI as handler codes: 200 when remote control is found, 92 when Util is
	 * not ready, 94 or 93 for root statuses 3 and 4, 98, 96 or 95 for a rooted device depending on
	 * the mode, and 5 before the file scan.
	 */
	final void runScan() {
		scanner = new SmartMedicScannerImpl(this);

		// The remote-control check runs only on API 19 and above, and only when the intent asked
		// for it; any result from CheckRmControl stops the scan.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && checkRemoteControl == true) {
			if (ManagerController.CheckRmControl(getApplicationContext()).size() > 0) {
				VLog.log(TAG, StringDecryptor.decrypt(""));
				scanHandler.sendEmptyMessage(200);
				return;
			}
		}

		scanner.setScanListener(new ScanEngineListener(this));

		scanner.resolvePath(scanPath);

		VLog.log(TAG, StringDecoder.decode(""));
		if (!Util.isReady(getApplicationContext(), true)) {
			scanHandler.sendEmptyMessage(92);
			return;
		}

		scanResultCode = 0;

		// The root scan fills pkgName[0] with a package name. scanStatus must be a decimal integer
		// string, because Integer.parseInt is applied to it below. Example: status 3 sends 94 and
		// returns, while status 1 in scanAllFlag mode sends 96 and then waits for scanResultCode.
		if (rootCheckEnabled && (rootOnly || scanAllFlag || rootingScanFlag)) {
			if(showProgressHint)
			scanHandler.sendEmptyMessage(15);
			String pkgName[] = new String[2];
			SmartMedicJni.checkSUFile = checkFlags;
			SmartMedicJni.rooting_DelayExit = rootingDelayExit;
			String scanStatus = scanner.scanWithArgs(showResultOnly, pkgName);
			// A status below 1 can still be raised to a rooted result when the bound isolated
			// service reports Magisk, but only if the FLAG_MAGISK bit is set.
			if (Integer.parseInt(scanStatus) < 1 && magiskBound && ((checkFlags & FLAG_MAGISK) == FLAG_MAGISK)) {
				if (VaccineUtil.isMagiskPresent(magiskService)) {
					scanStatus = StringDecryptor.decrypt("");
				}
			}

			if (!Global.checkRootProcess) {

				if (StringDecoder.decode("").equals(scanStatus)) {
					scanStatus = StringDecryptor.decrypt("");
				}
			}

			// For this status, the package reported by the native scan is turned into an app name;
			// if CommonUtil cannot find one, the status is replaced, and an empty or null package
			// leaves the name empty.
			if (StringDecoder.decode("").equals(scanStatus)) {
				rootingAppName = pkgName[0];
				if (Global.debug)
					Log.d(TAG, StringDecryptor.decrypt("") + pkgName[0]);
				if (rootingAppName != null && !rootingAppName.equals("")) {
					rootingAppName = CommonUtil.findRootingAppName(this, rootingAppName);

					if (rootingAppName == null) {

						scanStatus = StringDecoder.decode("");
					}

				} else {
					rootingAppName = "";
				}
			}

			if (Integer.parseInt(scanStatus) > 0) {
				if (Integer.parseInt(scanStatus) == 3) {
					scanHandler.sendEmptyMessage(94);
					return;
				} else if (Integer.parseInt(scanStatus) == 4) {
					scanHandler.sendEmptyMessage(93);
					return;
				} else if (rootOnly) {
					scanHandler.sendEmptyMessage(98);
					return;
				} else if (scanAllFlag) {
					scanHandler.sendEmptyMessage(96);
				} else if (rootingScanFlag) {
					scanHandler.sendEmptyMessage(95);
				}

			} else {
				scanResultCode = 1;
			}
		} else {
			scanResultCode = 1;
		}

		
		// Reached with 0 only after message 96 or 95; the thread then sleeps one second at a time
		// until another thread changes scanResultCode.
		while (scanResultCode == 0) {
			
			try {
				Thread.sleep(1000);
			} catch (Exception ex) {
			}

		}

		VLog.log(TAG, StringDecryptor.decrypt(""));

		if (scanResultCode == 2) {			
			return;
		}

		// Message 5 is sent only when neither scanFlagT nor finishAfterScan was requested.
		if ((scanFlagT == false) && (finishAfterScan == false)) {
			scanHandler.sendEmptyMessage(5);
		}

		scanStartTime = System.currentTimeMillis();
		if (Global.debug)
			Log.d(StringDecoder.decode(""), StringDecryptor.decrypt("") + scanStartTime);

		if (scanFlagT == true) {

			if (!dualEngine) {
				scanner.startScan();
			} else {
				// In dual-engine mode, scanRetry from the intent sets how many attempts the
				// scanner makes. When waitForScan is on, the loop polls every 500 ms, stops the
				// scanner while it is running and not cancelled, and keeps looping while
				// cancelRequested is true.
				scanner.setMaxAttempts(scanRetry);

				if (waitForScan) {
					scanner.reset();
					while (scanner.isScanning() || cancelRequested) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
						if (scanner.isScanning() && !cancelRequested) {
							scanner.stopScan();
						}
					}
					long scanEndTime = System.currentTimeMillis();

				} else
					scanner.reset();
			}

		}

		// Waits, every 500 ms, until the scanner reports that it is idle; after that,
		// finishAfterScan triggers a refresh.
		while (scanner.isScanning()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		if (finishAfterScan == true) {
			scanner.refresh();
		}
	}

	@Override
	protected void onRestart() {
		if (Global.debug)
			Log.d("", StringDecoder.decode(""));

		super.onRestart();
	}

	/**
	 * The result comes back in onActivityResult under REQUEST_RESULT_LOG, which passes its result
	 * code on and closes this activity.
	 */
	final void launchResultLog(boolean bScanViewMode) {
		if (Global.debug)
			Log.d(TAG, StringDecoder.decode(""));

		Intent intent = new Intent(this, ResultLogActivity.class);
		intent.putExtra(StringDecryptor.decrypt(""), bScanViewMode);
		intent.putExtra(StringDecoder.decode(""), scanTarget);
		intent.putExtra(StringDecryptor.decrypt(""), scanFlagQA);
		
		startActivityForResult(intent, REQUEST_RESULT_LOG);
	}	

	@Override
	protected void onStart() {
		if (Global.debug)
			Log.d("", StringDecryptor.decrypt(""));

		super.onStart();
	}

	@Override
	protected void onStop() {
		if (Global.debug)
			Log.d(TAG, StringDecoder.decode(""));
		super.onStop();
	}

	/**
	 * Only logs; because super is not called, the back key does not close this screen.
	 */
	@Override 
	 public void onBackPressed() {
		if (Global.debug)
			Log.d(TAG, StringDecoder.decode(""));
	 }
	 

	/**
	 * Reads a package name from the map and adds that package's APK path, its file size in bytes
	 * as a string, and its label. If any step throws, for example when the package is not
	 * installed, the error is printed and the map is returned with only the entries added up to
	 * that point.
	 */
	Map loadBaseInfo(Map resultMap)
	{
		String pkgName = (String)resultMap.get(StringDecryptor.decrypt(""));
		try {
			
			ApplicationInfo info = getPackageManager().getPackageInfo(pkgName, 0).applicationInfo;
			resultMap.put(StringDecoder.decode(""), info.sourceDir);
			FileInputStream fis = new FileInputStream(info.sourceDir);
			long fileSize = fis.getChannel().size();
			resultMap.put(StringDecryptor.decrypt(""), String.valueOf(fileSize));
	        resultMap.put(StringDecoder.decode(""), info.loadLabel(getPackageManager()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultMap;
	}

	@Override
	protected void onResume() {
		if (Global.debug)
			Log.d("", StringDecryptor.decrypt(""));
		
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		super.onConfigurationChanged(newConfig);
		// Reloading the layout replaces every view, so the text fields and the button are looked
		// up again below. The button now gets ScanConfigButtonListener and is disabled again;
		// progressWheel is not looked up here, but progressMaxTerm finds it again on each call.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt("")));
		} else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt("")));
		}

		if (Global.debug)
			Log.d(TAG, StringDecoder.decode("") + hideScanButton);

		summaryText = (TextView) findViewById(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
		messageText = (TextView) findViewById(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
		titleText = (TextView) findViewById(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
		statusText = (TextView) findViewById(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
		
		scanButton = (Button) findViewById(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));
		scanButton.setEnabled(false);
		scanButton.setFocusable(false);
		scanButton.setClickable(false);
		scanButton.setSoundEffectsEnabled(false);
		scanButton.setOnClickListener(new ScanConfigButtonListener(this));

		if (hideScanButton)
			scanButton.setVisibility(View.GONE);

	}

	/**
	 * Does something only when legacyInstall is true. It reads a site license file named after
	 * Util.getSiteId; a failed or unconfirmed license leaves the settings as they are. A valid
	 * schema that lacks the root option turns off rootCheckEnabled, and any exception is printed
	 * and ignored.
	 */
	final void checkLicense() {

		if (!legacyInstall) {
			return;
		}

		VLog.log(TAG, StringDecryptor.decrypt(""));

		try {
			String path = getFilesDir().getAbsolutePath() + "" + Util.getSiteId() + StringDecoder.decode("");
			File siteLicenseFile = new File(path);
			
			if (siteLicenseFile.exists()) {
				RSLicenseChecker checker = RSLicenseChecker.getInstance(getApplicationContext());

				if (checker.checkLicenseData(Util.readLicenseFile(siteLicenseFile)) < 0)
					return;

				if (!checker.doubleCheckLicense())
					return;

				String schemaOptions = checker.getSchema_Options();

				VLog.log(TAG, StringDecryptor.decrypt("") + schemaOptions);

				if (schemaOptions != null && schemaOptions.length() > 0) {
					if (rootCheckEnabled && !(schemaOptions.toUpperCase().contains(StringDecoder.decode("")))) {
						rootCheckEnabled = false;
						return;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads an image through Class.getResourceAsStream, relative to the given class; fname is
	 * appended to a fixed prefix.
	 */
	public static Drawable loadDrawable(Class drawableClass, String fname) {
		InputStream is = (drawableClass.getResourceAsStream(StringDecryptor.decrypt("") + fname));
		return new BitmapDrawable(is);
	}

	/**
	 * Sets the stop and cancel flags before building the dialog, so the polling loops in runScan
	 * can see them. When the scanner is active it is resumed. The dialog cannot be dismissed with
	 * back, and it is shown only if the activity is not finishing.
	 */
	final void showErrorDialog() {
		stopRequested = true;

		cancelRequested = true;

		if (Global.debug)
			Log.d(TAG, StringDecryptor.decrypt(""));
		if (scanner != null && scannerActive) {
			if (Global.debug)
				Log.d(TAG, StringDecoder.decode("") + scanner);
			if (Global.debug)
				Log.d(TAG, StringDecryptor.decrypt("") + scannerActive);

			scanner.resumeScan();
		}

		errorDialog = new AlertDialog.Builder(this)
		.setTitle(getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))))
		.setMessage(getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))))
		.setCancelable(false)
		.setPositiveButton(getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))), new ErrorDialogPositiveListener(this))
		.setNegativeButton(getString(getResourceId(StringDecoder.decode(""), StringDecryptor.decrypt(""))), new ErrorDialogNegativeListener(this))
		.create();

		if (!isFinishing() && (errorDialog != null)) {
			errorDialog.show();

		}
	}

	/**
	 * Returns false without any IPC when the FLAG_MAGISK bit is clear or the service is not bound;
	 * a RemoteException also counts as not present.
	 */
	private boolean checkMagisk() {

		if (((checkFlags & FLAG_MAGISK) != FLAG_MAGISK)) {
			return false;
		}
		boolean magiskPresent = false;

		if (magiskBound) {
			try {
				magiskPresent = magiskService.isMagiskPresent();
			} catch (RemoteException e) {
				e.printStackTrace();
				magiskPresent = false;
			}
		} else {
			VLog.log(TAG, StringDecryptor.decrypt(""));
		}

		VLog.log(TAG, StringDecoder.decode("") + magiskPresent);

		return magiskPresent;
	}

	/**
	 * Turns progressValue/progressMax into a wheel angle and a percent. Example: 30 of 120 gives a
	 * ratio of 0.25, which is an angle of 90 and 25 percent. With progressMax 0 the float division
	 * gives NaN or Infinity instead of throwing.
	 */
	public void progressMaxTerm(){

		progressWheel = (ProgressWheel) findViewById(getResourceId(StringDecryptor.decrypt(""), StringDecoder.decode("")));

		float wheelAngle = 360 * ((float) progressValue / (float) progressMax);
		int progressPercent = (int) ( ((float) progressValue /(float) progressMax) * 100 ) ;
		
		if (Global.debug) {
			Log.d(TAG, progressPercent + StringDecryptor.decrypt(""));
			Log.d(TAG, (float) progressValue + StringDecoder.decode(""));
			Log.d(TAG, (float) progressMax + StringDecryptor.decrypt(""));
		}

		progressWheel.setProgress(wheelAngle);
		progressWheel.setText(progressPercent + StringDecoder.decode(""));

	}
	
	/**
	 * The first argument is the resource type and the second is the name, the reverse of
	 * getIdentifier's order; an unknown name gives 0.
	 */
	public int getResourceId(String type, String name) {
		return getResources().getIdentifier(name, type, this.getPackageName());
	}
	
}
