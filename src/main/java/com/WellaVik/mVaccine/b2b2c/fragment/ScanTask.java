/*
 * Runs one scan session as an AsyncTask. onPreExecute, on the UI thread, builds the context,
 * updater, database helper and the message runnables that the background work later posts, then
 * hooks up the cancel button. doInBackground clears the stored list and holds
 * UiScanActivity.scanLock from prepareUpdate until releaseLocks. It checks update state under
 * CommonUtil.checkRootLock, then runs the engine check and the scan in runScanner. Results reach
 * the UI only through runnables posted to the activity or through publishProgress, and the nested
 * listener counts packages, stores flagged ones and picks the result fragment.
 */
package com.WellaVik.mVaccine.b2b2c.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.WellaVik.mVaccine.b2b2c.MvcBuildConfig;
import com.WellaVik.mVaccine.b2b2c.activity.UiScanActivity;
import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.RootCheckThread;
import com.WellaVik.mVaccine.b2b2c.util.VaccineUtil;
import com.security.scan.ScanMessageSelector;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.OnScanListener;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;
import com.solrelia.smartmedic.core.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ScanTask extends AsyncTask<Void, Integer, String>
{

	public ScanTask(UiScanningFragment fragment, TextView statusText, ImageView imageView, ImageView logoView)
	{
		super();
		this.fragment = fragment;
		this.statusText = statusText;
		this.imageView = imageView;
		this.logoView = logoView;
	}

	/**
	 * Set by prepareUpdate when a forced update is needed, read by checkEnvironment, and cleared
	 * again by resetFlags before runScanner starts.
	 */
	boolean rootFound = false;
	boolean updateRequired = false;
	boolean dbUpdateRequired = false;
	boolean isFinished = false;
	Context context;
	DBManager dbManager;
	ArrayList vList;
	Map resultMap;
	/**
	 * Counters reset by onScanStart and advanced by onFileScanned; scannedCount over totalCount
	 * gives the percent shown.
	 */
	int totalCount;
	int validCount;
	int scannedCount;
	int replacedCount;
	String lastPackageName;
	TextView statusText;
	ImageView imageView;
	ImageView logoView;
	SmartMedicUpdater updater;
	AlertDialog alertDialog;
	SmartMedicScannerImpl scanner;
	ProgressDialog progressDialog;
	AlertDialog dialog;

	final UiScanningFragment fragment;

	/**
	 * Built once in onPreExecute so the background thread only posts ready objects;
	 * messageRunnable is the exception, built in runScanner with text that depends on the result.
	 */
	Runnable startRunnable;
	Runnable finishRunnable;
	Runnable updateRunnable;
	Runnable alertRunnable;
	Runnable delayRunnable;
	Runnable noRootRunnable;
	Runnable messageRunnable;
	Runnable rootingFoundRunnable;
	Runnable rootingRunnable;
	Runnable rootedRunnable;
	Runnable rootingLastRunnable;

	final int CODE_ZERO = 0;
	final int CODE_ONE = 1;
	final int CODE_TWO = 2;

	final int MSG_ALERT_STRING = 939498;
	final int MSG_NOTICE = 93;
	final int MSG_ROOTED = 95;
	final int MSG_ROOT_WARNING = 961;
	final int MSG_ROOT_WARNING_2 = 962;
	final int MSG_START = 800;
	final int MSG_UPDATE = 801;
	final int MSG_DONE = 802;
	final int MSG_PROGRESS = 803;
	final int MSG_CLEANUP = 804;
	final int MSG_SCAN_ERROR = 8041;
	final int MSG_SCAN_ERROR_2 = 8042;

	final int MSG_DELAY = 9001;
	final int MSG_EMPTY_RESULT = 9002;

	/**
	 * Gate for runScanner: CODE_ZERO makes it wait, CODE_ONE lets the scan go ahead and CODE_TWO
	 * ends it without scanning; runScanner itself only sets CODE_ZERO and CODE_ONE.
	 */
	int resultState;
	boolean scanFinished = false;
	String rootingAppName = "";
	/**
	 * True between onScanStart and onScanFinished; CancelClickListener ignores clicks while it is
	 * false.
	 */
	boolean scanning = false;
	Handler handler = new UpdateHandler(this);

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		context = fragment.getActivity().getApplicationContext();
		updater = new SmartMedicUpdaterImpl(context);
		dbManager = DBManager.getInstance(context, RootCheckThread.decodeXor(""), null, 1);
		statusText.setText(MvcBuildConfig.decodeString(""));
		resultState = CODE_ZERO;

		// Each runnable is a MessageRunnable tagged with a MSG_ constant; only the two alert ones
		// carry text, looked up from a string resource by name.
		startRunnable = createMessageRunnable(MSG_START, "");
		updateRunnable = createMessageRunnable(MSG_UPDATE, "");
		alertRunnable = createMessageRunnable(MSG_DONE, "");
		rootedRunnable = createMessageRunnable(MSG_ROOTED, "");
		rootingLastRunnable = createMessageRunnable(MSG_ROOT_WARNING, "");
		finishRunnable = createMessageRunnable(MSG_CLEANUP, "");
		delayRunnable = createMessageRunnable(MSG_DELAY, "");
		noRootRunnable = createMessageRunnable(MSG_EMPTY_RESULT, "");

		rootingFoundRunnable = createMessageRunnable(
			MSG_ALERT_STRING, context.getString(UiScanActivity.getResourceId(context, RootCheckThread.decodeXor(""), MvcBuildConfig.decodeString("")))
		);
		rootingRunnable = createMessageRunnable(
			MSG_ALERT_STRING, context.getString(UiScanActivity.getResourceId(context, RootCheckThread.decodeXor(""), MvcBuildConfig.decodeString("")))
		);

		// cancel click listener
		UiScanActivity activity = (UiScanActivity) fragment.getActivity();
		activity.cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	protected void onProgressUpdate(final Integer ... values)
	{
		super.onProgressUpdate(values);
		// values[0] is the whole percent from onFileScanned, shown with a fixed suffix.
		statusText.setText(values[0] + RootCheckThread.decodeXor(""));
	}

	private void checkEnvironment()
	{
		// Everything before the finally block runs under checkRootLock, so the unlock happens even
		// if a step throws; the closing log runs after the lock is released.
		CommonUtil.checkRootLock.lock();
		try
		{
			VLog.log(fragment.TAG, MvcBuildConfig.decodeString(""));

			if ( ((UiScanActivity) fragment.getActivity()).checkEnabled && rootFound )
			{
				((UiScanActivity) fragment.getActivity()).runOnUiThread(alertRunnable);
			}

			updater.setHandler(handler);
			if ( ((UiScanActivity) fragment.getActivity()).updateCheck )
			{
				((UiScanActivity) fragment.getActivity()).runOnUiThread(alertRunnable);
				updater.isUpdateAvailable();
				((UiScanActivity) fragment.getActivity()).runOnUiThread(updateRunnable);
			}
			// updateRequired and dbUpdateRequired come from prepareUpdate; a
			// NetworkNotAvailableException from either updater call is only printed, and
			// updateRunnable is posted either way.
			if ( updateRequired )
			{
				try
				{
					updater.isNetworkReady();
				}
				catch (NetworkNotAvailableException e1)
				{
					e1.printStackTrace();
				}
				((UiScanActivity) fragment.getActivity()).runOnUiThread(updateRunnable);
			}

			if ( dbUpdateRequired )
			{
				try
				{
					updater.verifySignature();
				}
				catch (NetworkNotAvailableException e1)
				{
					e1.printStackTrace();
				}
				((UiScanActivity) fragment.getActivity()).runOnUiThread(updateRunnable);
			}

			if ( ((UiScanActivity) fragment.getActivity()).checkEnabled && rootFound )
			{
				((UiScanActivity) fragment.getActivity()).runOnUiThread(updateRunnable);
			}

			try
			{
				// The two status-code toasts appear only when no forced update was found; any
				// exception from these checks is printed and does not stop the task.
				if ( !rootFound && ((UiScanActivity) fragment.getActivity()).checkEnabled && ((UiScanActivity) fragment.getActivity()).licenseWarning )
				{
					if ( !Util.getStatusCode().equals(RootCheckThread.decodeXor("")) )
					{
						Global.ToastMessage(context, 13);
					}
				}
				if ( !rootFound && ((UiScanActivity) fragment.getActivity()).checkEnabled && ((UiScanActivity) fragment.getActivity()).warningEnabled )
				{
					if ( !Util.getStatusCode().equals(MvcBuildConfig.decodeString("")) )
					{
						Global.ToastMessage(context, 9);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			CommonUtil.checkRootLock.unlock();
		}
		VLog.log(fragment.TAG, RootCheckThread.decodeXor(""));
	}

	private void prepareUpdate()
	{
		// Flags start false on each run so an earlier run's values cannot reach checkEnvironment.
		rootFound = false;
		updateRequired = false;
		dbUpdateRequired = false;

		// Taken here and held through checkEnvironment and runScanner; doInBackground releases it
		// in releaseLocks after runScanner returns, early returns included.
		UiScanActivity.scanLock.lock();

		// Exactly one of the two happens: a pending update file is cleaned up, or else the base
		// URL is set.
		if ( ((UiScanActivity) fragment.getActivity()).updateFile != null )
		{
			updater.cleanupFile(((UiScanActivity) fragment.getActivity()).updateFile);
		}
		else
		{
			updater.setBaseUrl(((UiScanActivity) fragment.getActivity()).updateUrl);
		}

		if ( ((UiScanActivity) fragment.getActivity()).licenseWarning || ((UiScanActivity) fragment.getActivity()).warningEnabled )
		{

			try
			{
				// Example: with isForced true, licenseWarning set and no download running,
				// updateRequired becomes true, which then sets rootFound and clears the stored
				// list.
				boolean forceUp = updater.isForced();
				boolean upOk = updater.isUpToDate();

				if ( !upOk )
				{
					Global.ToastMessage(context, 14);
				}

				// A failure to set the channel is ignored so the forced-update checks below still
				// run.
				try
				{
					updater.setChannel(context.getString(UiScanActivity.getResourceId(context, MvcBuildConfig.decodeString(""), RootCheckThread.decodeXor(""))));

				}
				catch (Exception ex)
				{}

				if ( forceUp && ((UiScanActivity) fragment.getActivity()).licenseWarning )
				{
					if ( !updater.isDownloading() )
					{
						updateRequired = true;
					}
				}

				if ( forceUp && ((UiScanActivity) fragment.getActivity()).warningEnabled )
				{
					if ( !updater.hasPendingInstall() )
					{
						dbUpdateRequired = true;
					}
				}

				if ( updateRequired || dbUpdateRequired )
				{
					rootFound = true;
					dbManager.deleteVList();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// With delayEnabled the background thread pauses one second between the start and update
		// messages.
		if ( ((UiScanActivity) fragment.getActivity()).delayEnabled )
		{
			((UiScanActivity) fragment.getActivity()).runOnUiThread(startRunnable);
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			((UiScanActivity) fragment.getActivity()).runOnUiThread(updateRunnable);
		}
	}

	@Override
	protected String doInBackground(final Void ... params)
	{
		// Cleared first so entries from an earlier run do not count toward the result chosen in
		// onScanFinished.
		dbManager.deleteVList();

		// Stays set for the whole run and is cleared again in releaseLocks.
		CommonUtil.isRunFromUiScanActivity = true;

		prepareUpdate();

		try
		{
			checkEnvironment();
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}

		resetFlags();
		runScanner();
		releaseLocks();

		// The result is always null; outcomes reach the UI only through posted runnables.
		return null;
	}

	private void resetFlags()
	{
		rootFound = false;
		updateRequired = false;
		dbUpdateRequired = false;
	}

	private void runScanner()
	{
		// A new scanner is made for each run, with the nested ScanEventListener bound to this
		// task.
		scanner = new SmartMedicScannerImpl(context);
		scanner.setScanListener(new ScanEventListener(this));
		scanner.setScanType(((UiScanActivity) fragment.getActivity()).scanType);

		VLog.log(fragment.TAG, RootCheckThread.decodeXor(""));
		resultState = CODE_ZERO;

		// Filled by scanWithArgs; only element 0 is read, as the input for findRootingAppName.
		final String[] resultPath = new String[2];

		// Result code that selects the alert with the optional app-name prefix; code 3 selects
		// rootingFoundRunnable instead, and other positive codes fall through to the active
		// rooting flag.
		final int rooted = 4;

		// chk su file & fallback
		if ( ((UiScanActivity) fragment.getActivity()).scanEnabled &&
			(((UiScanActivity) fragment.getActivity()).rootingActive || ((UiScanActivity) fragment.getActivity()).rootingLastActive || ((UiScanActivity) fragment.getActivity()).rootedActive) )
		{
			if ( ((UiScanActivity) fragment.getActivity()).showWarning )
			{
				Global.ToastMessage(context, 15);
			}

			String result;

			// These static SmartMedicJni fields are set just before scanWithArgs, so the
			// activity's values at this moment apply to that call.
			SmartMedicJni.checkSUFile = ((UiScanActivity) fragment.getActivity()).checkSuFlags;
			SmartMedicJni.rooting_DelayExit = ((UiScanActivity) fragment.getActivity()).delayExit;

			if ( ((UiScanActivity) fragment.getActivity()).delayExit > 0 )
			{
				((UiScanActivity) fragment.getActivity()).runOnUiThread(delayRunnable);
			}

			// result must hold a decimal integer at each parseInt below; codes under 1 may be
			// replaced by the fallback check, and the later string comparisons can replace it
			// again.
			result = scanner.scanWithArgs(((UiScanActivity) fragment.getActivity()).scanAllFlag, resultPath);
			if ( Integer.parseInt(result) < 1 )
			{
				// fallback

				if (
					((UiScanActivity) fragment.getActivity()).fallbackEnabled && (((UiScanActivity) fragment.getActivity()).checkSuFlags & 0x2) == 0x2 &&
					VaccineUtil.isMagiskPresent(((UiScanActivity) fragment.getActivity()).fallbackTarget)
				)
				{
					// fallback
					result = MvcBuildConfig.decodeString("");
				}

			}

			// A zero result with delayExit set posts noRootRunnable; unless result is replaced
			// further down, the else branch then sets CODE_ONE and the scan proceeds.
			if ( Integer.parseInt(result) == CODE_ZERO )
			{
				if ( ((UiScanActivity) fragment.getActivity()).delayExit > 0 )
				{
					((UiScanActivity) fragment.getActivity()).runOnUiThread(noRootRunnable);
				}
			}

			if ( !Global.checkRootProcess && RootCheckThread.decodeXor("").equals(result) )
			{
				result = MvcBuildConfig.decodeString("");
			}

			if ( RootCheckThread.decodeXor("").equals(result) )
			{
				// resultPath[0] is turned into an app name by findRootingAppName; a null name
				// replaces result, while a null or empty path leaves rootingAppName empty.
				rootingAppName = resultPath[CODE_ZERO];

				if ( Global.debug )
				{
					Log.d(fragment.TAG, MvcBuildConfig.decodeString("") + resultPath[CODE_ZERO]);
				}

				if ( rootingAppName != null && !rootingAppName.isEmpty() )
				{
					rootingAppName = CommonUtil.findRootingAppName(context, rootingAppName);

					if ( rootingAppName == null )
					{
						result = RootCheckThread.decodeXor("");
					}
				}
				else
				{
					rootingAppName = "";
				}
			}

			// Positive codes post an alert and either return at once (codes 3 and 4, or
			// rootingActive) or leave resultState at CODE_ZERO so the wait loop below holds the
			// task.
			if ( Integer.parseInt(result) > CODE_ZERO )
			{
				if ( Integer.parseInt(result) == 3 )
				{
					((UiScanActivity) fragment.getActivity()).runOnUiThread(rootingFoundRunnable);
					return;
				}
				else if ( Integer.parseInt(result) == rooted )
				{
					String prefix = "";
					if ( ((UiScanActivity) fragment.getActivity()).prefixRooting )
					{
						// With prefixRooting the found app name leads the message; otherwise only
						// the resource string is used.
						prefix = rootingAppName + MvcBuildConfig.decodeString("") +
							context.getString(UiScanActivity.getResourceId(context, RootCheckThread.decodeXor(""), MvcBuildConfig.decodeString("")));
					}
					else
					{
						prefix = context.getString(UiScanActivity.getResourceId(context, RootCheckThread.decodeXor(""), MvcBuildConfig.decodeString("")));
					}
					messageRunnable = createMessageRunnable(MSG_ALERT_STRING, prefix);
					((UiScanActivity) fragment.getActivity()).runOnUiThread(messageRunnable);
					return;
				}
				else
				{
					if ( ((UiScanActivity) fragment.getActivity()).rootingActive )
					{
						((UiScanActivity) fragment.getActivity()).runOnUiThread(rootingRunnable);
						return;
					}
					else if ( ((UiScanActivity) fragment.getActivity()).rootingLastActive )
					{
						((UiScanActivity) fragment.getActivity()).runOnUiThread(rootingLastRunnable);
					}
					else if ( ((UiScanActivity) fragment.getActivity()).rootedActive )
					{
						((UiScanActivity) fragment.getActivity()).runOnUiThread(rootedRunnable);
					}
				}
			}
			else
			{
				resultState = CODE_ONE;
			}
		}
		else
		{
			resultState = CODE_ONE;
		}

		// Polls once a second until resultState leaves CODE_ZERO; nothing inside the loop changes
		// it, so the change must come from outside this method.
		while ( resultState == CODE_ZERO )
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception e)
			{}
		}

		VLog.log(fragment.TAG, RootCheckThread.decodeXor(""));

		if ( resultState == CODE_TWO )
		{
			return;
		}

		// The scanner is started or reset here only with cancelCheck set; a cancelled task returns
		// before either.
		if ( ((UiScanActivity) fragment.getActivity()).cancelCheck )
		{
			VLog.log(fragment.TAG, MvcBuildConfig.decodeString("") + isCancelled());
			if ( isCancelled() )
			{
				return;
			}

			if ( !((UiScanActivity) fragment.getActivity()).updateCheck )
			{
				scanner.startScan();
			}
			else // 업데이트 체크시
			{
				scanner.setScanPath(((UiScanActivity) fragment.getActivity()).targetPath);
				scanner.reset();
			}

		}

		// Checks every 500 ms and keeps the background thread here until the scanner stops, so on
		// this path releaseLocks runs only after the scan ends.
		while ( scanner.isScanning() )
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a non-cancelable dialog whose title is a string resource named by title; each button
	 * is added only when its listener is non-null, so passing both as null gives no buttons.
	 */
	final AlertDialog buildDialog(final Activity activity, final String title, final String message, final DialogInterface.OnClickListener positiveClick, final DialogInterface.OnClickListener negativeClick)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(context.getString(UiScanActivity.getResourceId(context, MvcBuildConfig.decodeString(""), title))).setMessage(message).setCancelable(false);
		if ( positiveClick != null ) builder.setPositiveButton(fragment.getString(UiScanActivity.getResourceId(context, RootCheckThread.decodeXor(""), MvcBuildConfig.decodeString(""))), positiveClick);
		if ( negativeClick != null ) builder.setNegativeButton(fragment.getString(UiScanActivity.getResourceId(context, RootCheckThread.decodeXor(""), MvcBuildConfig.decodeString(""))), negativeClick);
		return builder.create();
	}

	/**
	 * Pairs with the lock taken in prepareUpdate and the flag set at the start of doInBackground.
	 */
	private void releaseLocks()
	{
		UiScanActivity.scanLock.unlock();
		CommonUtil.isRunFromUiScanActivity = false;
	}

	final Runnable createMessageRunnable(final int messageType, final String message)
	{
		return new MessageRunnable(this, messageType, message);
	}

	final DialogInterface.OnClickListener createClickListener(final int buttonType)
	{
		return new DialogClickListener(this, buttonType);
	}

	final Runnable createFragmentRunnable(final int fragmentType, final int fragmentExtra, final int[] fragmentData)
	{
		return new SetFragmentRunnable(this, fragmentType, fragmentExtra, fragmentData);
	}

	/**
	 * Receives engine callbacks for the scan started in runScanner and writes the counters and
	 * scanning flag of the enclosing task.
	 */
	final class ScanEventListener implements OnScanListener
	{
		String scanPath;
		final ScanTask scanTask;

		ScanEventListener(ScanTask scanTask)
		{
			this.scanTask = scanTask;
		}

		@Override
		public void onScanStart(String scanPath, int totalCnt)
		{
			VLog.log(fragment.TAG, MvcBuildConfig.decodeString("") + scanPath + ScanMessageSelector.selectMessage("") + totalCnt + MvcBuildConfig.decodeString(""));
			// Each start resets the counters and last package so counts cover one scan path; the
			// collections are replaced only when scanPath is empty.
			scanning = true;
			this.scanPath = scanPath;
			scanTask.totalCount = totalCnt;
			scanTask.scannedCount = CODE_ZERO;
			scanTask.validCount = CODE_ZERO;
			scanTask.replacedCount = CODE_ZERO;
			scanTask.lastPackageName = null;

			if ( scanPath.equals("") )
			{
				scanTask.vList = new ArrayList();
				scanTask.resultMap = new HashMap();
			}
		}

		@Override
		public void onProgress(String curMsg, float progress)
		{
		}

		@Override
		public void onScanStateChanged(boolean scanstate)
		{
		}

		@Override
		public void onFileScanned(String packageName, String result)
		{
			lastPackageName = packageName;
			// 엔진에서 검출한 결과
			scannedCount++;
			// Integer percent of files done, which needs a non-zero totalCount from onScanStart;
			// for example 13 of 40 gives 1300 / 40 = 32.
			int percent = scannedCount * 100 / totalCount;
			publishProgress(percent);

			// Only every tenth file, such as the 10th and 20th, posts a progress message with the
			// package name; the percent above is published for every file.
			if ( scannedCount % 10 == 0 )
			{
				((UiScanActivity) fragment.getActivity()).runOnUiThread(createMessageRunnable(MSG_PROGRESS, packageName));
			}

			// System packages and null values still count toward progress but are never stored.
			if ( VaccineUtil.isSystemPackage(context.getPackageManager(), packageName) )
			{
				return;
			}

			if ( packageName == null || result == null )
			{
				return; // invalid result
			}

			VLog.log(fragment.TAG, MvcBuildConfig.decodeString("") + packageName + ScanMessageSelector.selectMessage("") + result + MvcBuildConfig.decodeString(""));

			// Only a non-empty result counts as valid; when it contains the selected message,
			// replacedCount grows and a fixed substring is removed before storing.
			if ( result.length() > CODE_ZERO )
			{
				validCount++;

				if ( result.contains(ScanMessageSelector.selectMessage("")) )
				{
					replacedCount++;
					result = result.replace(MvcBuildConfig.decodeString(""), "");
				}

				// checkVList guards the insert, so a package already in the list is stored once.
				if ( !dbManager.checkVList(packageName) )
				{
					dbManager.insertVList("", packageName, result, ScanMessageSelector.selectMessage(""));
				}
			}
		}

		@Override
		public void onScanFinished(String result)
		{
			// scanning is cleared before the cancel check, so the cancel button stops acting even
			// for a cancelled task.
			scanning = false;
			if ( isCancelled() )
			{
				return;
			}

			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{}

			// When scanPath is empty, a non-empty stored list shows fragment MSG_EMPTY_RESULT with
			// no data; otherwise fragment 9003 gets {scannedCount, 0, 0}, such as {120, 0, 0}
			// after 120 files.
			if ( scanPath.equals("") )
			{
				if ( dbManager.getVList().size() > CODE_ZERO )
				{
					((UiScanActivity) fragment.getActivity()).runOnUiThread(scanTask.createFragmentRunnable(MSG_EMPTY_RESULT, CODE_ZERO, null));
				}
				else
				{
					int[] resultData2 = { scannedCount, CODE_ZERO, CODE_ZERO };
					((UiScanActivity) fragment.getActivity()).runOnUiThread(scanTask.createFragmentRunnable(9003, CODE_ZERO, resultData2));
				}
			}

			// resumeScan runs on every finish that was not cancelled, whatever the scan path.
			scanner.resumeScan();
		}

	}

}
