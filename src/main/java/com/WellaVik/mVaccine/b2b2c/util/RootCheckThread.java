/*
 * Runs a repeating check on its own thread until the check reports a positive result or the repeat
 * flag is cleared. Each pass calls CommonUtil.checkRoot; a result above zero opens the BgRtCheck
 * activity with three resource strings and a type-specific extra, stops the thread through
 * CommonUtil and returns. Otherwise it tests whether the app's own package is in the foreground,
 * starting a one-shot RootingCheckTask timer when it leaves and cancelling it when it comes back,
 * then sleeps before the next pass. The setters change values that later passes read.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.WellaVik.mVaccine.b2b2c.activity.BgRtCheck;
import com.security.scan.ScanMessageSelector;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

final public class RootCheckThread extends Thread {

	private Context context = null;
	private boolean mRepeat = true;
	private int mCheckType = 0;
	/**
	 * Pause between passes in ms: 30000 is 30 seconds; setIntervalMillis changes it.
	 */
	private long mDelaySleep = 30000;
	/**
	 * Wait before the timer task fires: 1800000 ms is 30 minutes out of the foreground.
	 */
	private long mDelayTime = 1800000;
	/**
	 * Incremented only inside the debug log call, so it counts passes only when Global.debug is
	 * true.
	 */
	private int count = 0;
	private Timer timer = null;
	/**
	 * True while run has a scheduled timer it has not cancelled; it keeps each background pass
	 * from starting another timer.
	 */
	private boolean requestTimer = false;
	private String extra1 = "";
	private String extra2 = "";
	private String extra3 = "";
	private boolean mFlag = false;

	public RootCheckThread(Context context, boolean flag) {
		super();
		this.context = context;
		this.mFlag = flag;
		mRepeat = true;
		mCheckType = 0;
		// getIdentifierId returns 0 when no such resource exists, and getString(0) then throws
		// Resources.NotFoundException, so construction fails if any of the three strings is
		// missing.
		extra1 = context.getString(getIdentifierId(context, ScanMessageSelector.select(""), ScanPrefs.get("")));
		extra2 = context.getString(getIdentifierId(context, ScanMessageSelector.select(""), ScanPrefs.get("")));
		extra3 = context.getString(getIdentifierId(context, ScanMessageSelector.select(""), ScanPrefs.get("")));
	}

	@Override
	public void run() {
		super.run();
		while (mRepeat) {
			ScanMessageSelector.select("");
			String[] tokens = new String[2];
			// tokens is an out parameter; tokens[0] is read as a package name only when the result
			// equals the string compared below.
			String checkResult = CommonUtil.checkRoot(this.context, this.mFlag, tokens);

			if (Global.debug)
				Log.d(ScanPrefs.get(""), ScanMessageSelector.select("") + checkResult);

			if (Global.debug)
				Log.d(ScanPrefs.get(""), ScanMessageSelector.select("") + ++count);

			String packageName = "";
			if (ScanPrefs.get("").equals(checkResult)) {
				packageName = tokens[0];
			}

			// checkResult must be a decimal integer; anything else throws NumberFormatException
			// and ends the thread.
			int result = Integer.parseInt(checkResult);

			if (result > 0) {

				Intent intent = new Intent(context, BgRtCheck.class);
				intent.putExtra(ScanMessageSelector.select(""), extra1);
				intent.putExtra(ScanPrefs.get(""), extra2);
				intent.putExtra(ScanMessageSelector.select(""), extra3);

				// Result 3 sends code 94, result 4 sends 93 plus the package from tokens, and any
				// other positive result sends mCheckType.
				if (result == 3) {
					intent.putExtra(ScanPrefs.get(""), 94);
				} else if (result == 4) {
					intent.putExtra(ScanPrefs.get(""), 93);
					intent.putExtra(ScanMessageSelector.select(""), packageName);
				} else {
					intent.putExtra(ScanMessageSelector.select(""), mCheckType);
				}

				context.startActivity(intent);

				CommonUtil.stopRootingCheckThread();

				// Returning ends run, so one thread reports at most once.
				return;
			} else {
				String ownName = context.getPackageName();
				ActivityManager am = (ActivityManager) context.getSystemService(ScanPrefs.get(""));
				// Only the ten most recent tasks are examined.
				List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);

				// checkTopActivity may call CommonUtil.stopRootingCheckThread before the
				// foreground test below runs.
				checkTopActivity(taskInfoList);

				String[] topPackages = {};

				// Above API 20, KITKAT_WATCH, getRunningTasks no longer lists other apps' tasks,
				// so the foreground process list is used instead.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					topPackages = getForegroundPackages();
				} else {
					topPackages = getTopPackages(taskInfoList);
				}

				boolean isTop = false;
				for (String topPackage : topPackages) {
					if (topPackage.equals(ownName)) {
						isTop = true;
						break;
					}
				}

				if (Global.debug)
					Log.d(ScanMessageSelector.select(""), ScanPrefs.get("") + isTop);

				// Example: away on pass 1 sets requestTimer and schedules; away on pass 2 does
				// nothing; back on pass 3 cancels and clears the flag. Staying away 30 minutes
				// lets the task run.
				if (isTop == false && requestTimer == false && mRepeat) {
					if (Global.debug)
						Log.d(ScanMessageSelector.select(""), ScanPrefs.get("") + requestTimer);

					requestTimer = true;

					timer = new Timer();
					final RootingCheckTask timertask = new RootingCheckTask(this);
					timer.schedule(timertask, mDelayTime);
				} else if (isTop == true && requestTimer == true && mRepeat) {
					if (Global.debug)
						Log.d(ScanMessageSelector.select(""), ScanPrefs.get("") + requestTimer);

					requestTimer = false;
					timer.cancel();
				}

				try {
					// An interrupt only cuts this sleep short; the loop goes on while mRepeat is
					// true.
					Thread.sleep(mDelaySleep);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Check Application Top Activity
	 *
	 * @param List<ActivityManager.RunningTaskInfo> List
	 */
	private void checkTopActivity(List<ActivityManager.RunningTaskInfo> runningTaskInfo) {
    	// cnt starts at 1 so that it equals size() on the last task.
    	int cnt = 1;
    	if(Global.debug)
    		Log.d(ScanPrefs.get(""), ScanMessageSelector.select("")+runningTaskInfo.size());
		
		for (ActivityManager.RunningTaskInfo t : runningTaskInfo){
			if(Global.debug){
				Log.d(ScanPrefs.get(""), ScanMessageSelector.select("") + t.topActivity.getPackageName());
				Log.d(ScanPrefs.get(""), ScanMessageSelector.select("") + t.baseActivity.getPackageName());
			}
			
			// The own package on top of any task ends the scan; only reaching the last task
			// without a match stops the thread. With three tasks and no match the stop happens at
			// cnt 3; an empty list stops nothing.
			if(context.getPackageName().equals(t.topActivity.getPackageName())){
				break;
			}else if(runningTaskInfo.size() == cnt){
				if(Global.debug)
					Log.d(ScanPrefs.get(""), ScanMessageSelector.select(""));
				CommonUtil.stopRootingCheckThread();
			}
			
			cnt++;
		}
	}

	/**
	 * Get top package name
	 *
	 * @param List<ActivityManager.RunningTaskInfo> List
	 * @return topActivity string array
	 */
	private String[] getTopPackages(List<ActivityManager.RunningTaskInfo> runningTaskInfo) {
		if(Global.debug)
			Log.d(ScanMessageSelector.select(""), ScanPrefs.get("")+runningTaskInfo.size());
		// Takes only the first task, so the list must not be empty or get(0) throws.
		return new String[] { runningTaskInfo.get(0).topActivity.getPackageName() };
	}

	/**
	 * Get current foreground process info
	 *
	 * @return current foreground process info
	 */
	private String[] getForegroundPackages() {
		Set<String> foregroundSet = new HashSet<String>();
		List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(ScanPrefs.get(""))).getRunningAppProcesses();
		
		if(Global.debug)
			Log.d(ScanMessageSelector.select(""), ScanPrefs.get("")+runningApps.size());
		
		for (ActivityManager.RunningAppProcessInfo proc : runningApps) {
			
			if(Global.debug)
				Log.d(ScanMessageSelector.select(""), ScanPrefs.get("")+proc.processName);
			
			// Only the first foreground process found counts; its pkgList can hold several
			// packages sharing that process.
			if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				foregroundSet.addAll(Arrays.asList(proc.pkgList));
				break;
			}
		}
	
		// Empty when no process is in the foreground, which makes isTop false.
		return foregroundSet.toArray(new String[foregroundSet.size()]);
	}

	/**
	 * Set first extra for BgRtCheck
	 *
	 * @param String first extra
	 */
	public void setFirstExtra(String extra) {
		extra1 = extra;
	}

	/**
	 * Set second extra for BgRtCheck
	 *
	 * @param String second extra
	 */
	public void setSecondExtra(String extra) {
		extra2 = extra;
	}

	/**
	 * Set third extra for BgRtCheck
	 *
	 * @param String third extra
	 */
	public void setThirdExtra(String extra3) {
		this.extra3 = extra3;
	}

	public void setIntervalMillis(long sleepTime) {
		// Outside debug, values below 10000 ms are raised: 5000 becomes 10000, while 15000 stays.
		if (sleepTime < 10000 && !Global.debug) {
			mDelaySleep = 10000;
		} else {
			mDelaySleep = sleepTime;
		}
	}

	public void setDelayMillis(long delayTime) {
		// Ignored unless Global.debug is true, so other runs keep the 30-minute delay.
		if (Global.debug) {
			mDelayTime = delayTime;
		}
	}

	/**
	 * Pause a rooting check thread
	 */
	public void pause() {
		// The loop tests the flag only at the top of a pass, so it exits after the current sleep.
		this.mRepeat = false;
	}

	/**
	 * Resume a rooting check thread
	 */
	public void resumeCheck() {
		// Works only while run is still looping; once run has returned, a Java thread cannot be
		// started again.
		this.mRepeat = true;
	}

	/**
	 * Set code type
	 *
	 * @param code_type
	 */
	public void setCheckType(int code_type) {
		// Sent as the extra only for positive results other than 3 and 4.
		this.mCheckType = code_type;
	}

	/**
	 * Cancel timer
	 */
	public void cancelTimer() {
		if (timer != null) {
			// requestTimer is not reset here.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Get identifier id
	 *
	 * @param context, type, name
	 * @return identifier id
	 */
	public int getIdentifierId(Context c, String type, String name) {
		String ownPackageName = c.getPackageName();
		// getIdentifier returns 0 when the resource is not found in this package.
		return c.getResources().getIdentifier(name, type, ownPackageName);
	}

	/**
	 * Decode xor, alternating keys from the last character backwards
	 *
	 * @param encoded string
	 * @return decoded string
	 */
	public static String decodeXor(String encoded) {
		// Walks from the last character backwards, XORing with 'y' and 'W' in turn, so the key
		// depends on distance from the end: for length 3, indices 2 and 0 use 'y' and index 1 uses
		// 'W'. XOR undoes itself, so the same call also encodes.
		int length = encoded.length();
		char[] plain = new char[length];

		int index = length - 1;
		while (index >= 0) {
			plain[index] = (char) (encoded.charAt(index) ^ 'y');
			// Needed for odd lengths, where index 0 takes 'y' and the next step would read index
			// -1.
			if (--index < 0) {
				break;
			}
			plain[index] = (char) (encoded.charAt(index) ^ 'W');
			index--;
		}

		return new String(plain);
	}
}
