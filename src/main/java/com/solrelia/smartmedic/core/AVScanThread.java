/*
 * Scans installed app packages, optionally limited to running ones, or files under external
 * storage with an offline antivirus SDK, and reports through resultHandler. init opens the SDK and
 * starts the pool of BDScanThread workers, so it must run before start(). App scans are queued on
 * that pool, each with a fresh scanner. Storage scans run in this thread. When scanning is done,
 * run waits for every worker to be idle and then posts a final bundle. cancelScan sets a flag that
 * the scan loops check and asks the SDK to stop active scans.
 */
package com.solrelia.smartmedic.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bitdefender.antimalware.BDOfflineAVException;
import com.bitdefender.antimalware.BDOfflineAVSDK;
import com.bitdefender.antimalware.BDOfflineAVScanner;
import com.dalleria.mvaccine.crypto.b;
import com.dalleria.mvaccine.crypto.ob;

import java.io.File;
import java.util.List;

public final class AVScanThread extends Thread{
	private Handler resultHandler;
	private Activity activity = null;
	private BDOfflineAVSDK sdk = null;
	/**
	 * Worker slots that init fills and starts; dispatchScan and allThreadsIdle read every slot up
	 * to MAX_SCAN_THREADS.
	 */
	BDScanThread scanThreads[] = new BDScanThread[100];
	/**
	 * Set under the lock in cancelScan, checked under it in checkNotCancelled, and read directly
	 * in scanInstalledApps.
	 */
	private boolean cancelled = false;
	private int scanMode = 1;

	public static final int MODE_ALL_APPS = 1;
    public static final int MODE_RUNNING_APPS = 2;
	public static final int MODE_FILES = 3;
	public static final int MAX_SCAN_THREADS = 100;
	
	public void setScanMode(int mode) {
		scanMode = mode;
	}
	
	/**
	 * Throwing lets one cancellation unwind the whole recursive scanDirectory walk;
	 * scanExternalStorage swallows the exception, so the walk just ends.
	 */
	private void checkNotCancelled() throws Exception {
		synchronized (this) {
			if(cancelled) {
				throw new Exception();
			}
		}
	}
	
	@Override
	public void run() {
		cancelled = false;
		switch (scanMode) {
		case AVScanThread.MODE_ALL_APPS:
		case AVScanThread.MODE_RUNNING_APPS:
			scanInstalledApps();
			break;
		default:
			scanExternalStorage();
			break;
		}
		// App scans only queue work onto the pool, so run waits here in 100 ms steps until every
		// worker reports status 0 before the final message.
		while(!allThreadsIdle()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString(ob.anyValidIdentifierName(""), b.anyValidIdentifierName(""));
        message.obj = bundle;
        resultHandler.sendMessage(message);
	}

	private void scanWithNewScanner(String fileName, String reportMessage, int progress) {
		BDOfflineAVScanner scanner = null;
		try {
			scanner = BDOfflineAVSDK.createScanner();
			dispatchScan(fileName, scanner, reportMessage, progress);
		} catch (BDOfflineAVException e) {
			e.printStackTrace();
		}

	}

	private void dispatchScan(String fileName, BDOfflineAVScanner scanner, String reportMessage, int progress) {
		// Hands the file to the first slot with status 0. If none is free it sleeps 100 ms and
		// tries again, so the caller blocks until a worker frees up.
		doscan:
		for (;;) {
			for (int i = 0; i < MAX_SCAN_THREADS; i++) {
				// status 0: the thread is free to take a file
				if (scanThreads[i].getStatus() == 0) {
					scanThreads[i].scan(fileName, scanner, reportMessage, progress, resultHandler);
					Log.d(b.anyValidIdentifierName(""), ob.anyValidIdentifierName("") + i + b.anyValidIdentifierName("") + reportMessage);
					break doscan;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	boolean allThreadsIdle() {
		for (int i = 0; i < MAX_SCAN_THREADS; i++) {
			if (scanThreads[i].getStatus() != 0) {
				return false;
			}
		}
		return true;
	}

	private void scanInstalledApps() {
		
		// GET_ACTIVITIES asks the package manager to include activity data in each
		// ApplicationInfo.
		List<ApplicationInfo> apps = activity.getPackageManager().getInstalledApplications(
				PackageManager.GET_ACTIVITIES);
		
		// Filters the list in place: an app stays only if its package name appears in the pkgList
		// of some running process. The i-- after remove keeps the element that shifted into index
		// i from being skipped.
		if(scanMode == AVScanThread.MODE_RUNNING_APPS) {
	    	ActivityManager am = (ActivityManager)activity.getSystemService(ob.anyValidIdentifierName(""));
	    	List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
	    	for(int i = 0; i < apps.size();i++) {
	    		ApplicationInfo app = apps.get(i);
	    		String appPkgName = app.packageName;
	    		boolean isRunning = false;
	    		for(ActivityManager.RunningAppProcessInfo ra: running) {
	    			String []pkgs = ra.pkgList;
	    			for(String pkg: pkgs) {
	    				if(pkg.equals(appPkgName)) {
	    					isRunning = true;
	    					break;
	    				}
	    			}
	    		}
	    		if(isRunning == false) {
	    			
	    			apps.remove(i);
	    			i--;
	    		}
	    	}
	    }
		
		// Counted after filtering, so the total and the progress match the apps actually scanned.
		int count = apps.size();

		// Sends the total to the handler before any per-app result.
		Message m = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt(b.anyValidIdentifierName(""), count);
        m.obj = bundle;
        resultHandler.sendMessage(m);
        // Starting at 1 makes the last app report 100. For example, count 3 gives 33, 66, 100 with
        // integer division. With an empty list the loop never runs, so count is never a divisor.
        int scanned = 1;
		for (ApplicationInfo app : apps) {
			// Checked only between dispatches; files already queued go on unless stopActiveScans
			// ends them.
			if(cancelled) {
				return;
			}
			scanWithNewScanner(app.publicSourceDir, ob.anyValidIdentifierName("") + app.packageName, scanned++ * 100 / count);
		}
	}

	private void scanExternalStorage() {
		try {
			File root = Environment.getExternalStorageDirectory();
			scanDirectory(root);
		} catch (Exception e) {
			
		}
	}

    private void scanFileAndReport(final String fileName, final String reportMessage, int progress) {
        BDOfflineAVScanner scanner = null;
        String result;
        try {

            scanner = BDOfflineAVSDK.createScanner();
            // Result codes 2 and 3 get a label built from the threat type plus the threat name;
            // code 1 and all other codes map to fixed texts.
            int scanResult = scanner.scanFile(fileName, 0);
            // check scan results
            if (scanResult == 2 || scanResult == 3) {
                String typeStr = (scanResult == 2 ? ob.anyValidIdentifierName("") : b.anyValidIdentifierName(""));
                int t = scanner.getThreatType();
                if(t == 2) {
                    typeStr += ob.anyValidIdentifierName("");
                }else if(t == 5) {
                    typeStr += b.anyValidIdentifierName("");
                }else if(t == 3) {
                    typeStr += ob.anyValidIdentifierName("");
                }
                else if(t == 4) {
                    typeStr += b.anyValidIdentifierName("");
                }
                else {
                    typeStr += ob.anyValidIdentifierName("");
                }
                result = typeStr + scanner.getThreatName();

            } else if (scanResult == 1) {
                result = b.anyValidIdentifierName("");
            } else {
                result = ob.anyValidIdentifierName("");
            }
        } catch (BDOfflineAVException e) {
            // On an SDK exception the report carries its error code instead of a result.
            result = b.anyValidIdentifierName("") + e.getCode();
        }

        // Each file yields one message with its report text and progress.
        String msg = reportMessage + ob.anyValidIdentifierName("") + result;
        Message m = new Message();
        Bundle bundle = new Bundle();
        bundle.putString(b.anyValidIdentifierName(""), msg);
        bundle.putInt(ob.anyValidIdentifierName(""), progress);
        m.obj = bundle;
        resultHandler.sendMessage(m);
    }

	public AVScanThread(Handler resultHandler, Activity activity) {
		super();
		this.resultHandler = resultHandler;
		this.activity = activity;
	}

	/**
	 * Walks depth first, checking for cancellation at each directory. Null or unlistable
	 * directories are skipped, and only files whose lowercased name ends with a fixed suffix are
	 * scanned, always with progress 1.
	 */
	private void scanDirectory(File dir) throws Exception {
        checkNotCancelled();

		if(dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if(files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanDirectory(file.getAbsoluteFile());
			} else if (file.isFile()) {
				String fname = file.getName().toLowerCase();
				if (fname.endsWith(ob.anyValidIdentifierName(""))) {
					scanFileAndReport(file.getAbsolutePath(), b.anyValidIdentifierName("") + file.getAbsolutePath(), 1);
				}
			}
		}
	}

	/**
	 * Uses the same lock as checkNotCancelled; a failure to stop active scans is ignored.
	 */
	public void cancelScan() {
		synchronized (this) {
			cancelled = true;
		}
		try {
			BDOfflineAVSDK.stopActiveScans();
		} catch (BDOfflineAVException e) {
		}
	}
	
	/**
	 * Opens the SDK through Util.openSdk, then creates and starts every worker. If this fails
	 * partway, the slots left null would break dispatchScan and allThreadsIdle.
	 */
	public void init(Context appContext, String srcname1, String dstname1) throws BDOfflineAVException, UnsatisfiedLinkError {
		sdk = Util.openSdk(appContext, srcname1, dstname1);
		for(int i = 0; i < MAX_SCAN_THREADS; i++) {
			scanThreads[i] = new BDScanThread();
			scanThreads[i].start();
		}
	}
	
}
