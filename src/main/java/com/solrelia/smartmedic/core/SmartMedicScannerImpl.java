/*
 * Wraps a native scanning engine (SmartMedicJni) and an offline antivirus SDK behind the
 * SmartMedicScanner interface, and reports results through an OnScanListener. The constructor maps
 * each installed package name to its APK path and registers a native callback. When the native
 * side reports a file with an empty result, that callback rescans the APK with the SDK, which
 * hasThreats opens on first need. startScan, reset and runScan set paused and a stage string and
 * then start the engine through restartEngine; the end event waits for the worker thread pool to
 * go idle before it clears stage. A separate pass walks installed packages, scores their requested
 * permissions from a database, and blocks on lock while suspended.
 */
package com.solrelia.smartmedic.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bitdefender.antimalware.BDOfflineAVException;
import com.bitdefender.antimalware.BDOfflineAVSDK;
import com.bitdefender.antimalware.BDOfflineAVScanner;
import com.bitdefender.antimalware.BDOfflineUpdater;
import com.dalleria.mvaccine.crypto.KeyParser;
import com.dalleria.mvaccine.crypto.TextDecoder;
import com.dalleria.mvaccine.crypto.StringDecoder;
import com.dalleria.mvaccine.crypto.BerCodec;
import com.solrelia.smartmedic.OnScanListener;
import com.solrelia.smartmedic.SmartMedicScanner;
import com.solrelia.smartmedic.VLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SmartMedicScannerImpl implements SmartMedicScanner {
    /**
     * Size of the scanThreads pool; dispatchScan and allThreadsIdle walk every slot up to this
     * count.
     */
    public static final int MAX_SCAN_THREADS = 100;
    /**
     * Set on CB_FILE_START and read on CB_FILE_END, so the native side must send a file's start
     * event before its end event.
     */
    String currentFile;
    int totalFiles;
    int scanCount;
    BDOfflineUpdater updater;
    long lastUpdated;
    OnScanListener listener;
	String stage;
    String scanPath = "";
    /**
     * Monitor that guards suspended: scanInstalledPackages waits on it, and setSuspended(false)
     * wakes those waiters.
     */
    Object lock = new Object();
    /**
     * True only after reset; while false, an empty native result is passed on as empty and no SDK
     * rescan is done.
     */
    boolean running = false;
    /**
     * When this is 1, system packages are not rescanned with the SDK, both in the callback and in
     * scanAppDetail.
     */
    int scanType = 0;
    int maxAttempts = 2;
    int errorCount = 0;
    int progressCount = 0;
    int phase = 1;
	BDOfflineAVSDK avSdk = null;
	/**
	 * Maps package name to ApplicationInfo.sourceDir. The callback, scanFileAtPath and
	 * scanAppDetail use it to find the APK that the SDK should scan.
	 */
	Map packageSourceMap = null;
    /**
     * Two-element argument array passed to the native root check by formatState and runScan; its
     * elements stay null unless set elsewhere.
     */
    String[] scanArgs = new String[2];
    /**
     * Worker slots, created on demand by dispatchScan. A slot is free when its status is 0.
     */
    BDScanThread[] scanThreads = new BDScanThread[MAX_SCAN_THREADS];
    Context context;
	/**
	 * Exposed through isCompleted. Scan starts set it to true, and the completion, cancel and
	 * refresh paths set it back to false.
	 */
	boolean paused;
	boolean suspended;
	boolean cancelled;
    AppDao appDao;
    /**
     * Toggled by setVerbose. When false, the SDK is neither opened nor used, and only native
     * results are returned.
     */
    boolean enabled;
    PackageManager packageManager;
    SmartMedicJni jni;
    /**
     * The flag is changed under lock. Clearing it wakes every thread blocked in
     * scanInstalledPackages, while setting it only takes effect when that loop next checks, before
     * the next package.
     */
    void setSuspended(boolean b) {
		synchronized (lock) {
			suspended = b;
			if (!suspended) {
				try {
					lock.notifyAll();
				} catch (Exception x) {
					x.printStackTrace();
				}
			}
		}
    }


	@Override
	public String scanWithRetry(boolean b, String[] args) {
		String res = scanWithArgs(b, args);
		if (Integer.parseInt(res) > 0) {
			for (int i = 0; i < 3; i ++) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException x) {
					x.printStackTrace();
				}
				res = scanWithArgs(b, args);
				if (Integer.parseInt(res) == 0) 
                    break;
			}
		}
		return res;
	}	


	public SmartMedicScannerImpl(final Context context) {
        if (Constants.debug)
            Log.d("SmartMedic", StringDecoder.decode(""));
		this.context = context;
        paused = false;
        suspended = false;
        cancelled = false;
        appDao = new AppDao();
        enabled = true;

        // Built here so the native callback can look up APK paths from its first event; if listing
        // fails, the map is left partial or empty with no error.
        packageSourceMap = new HashMap();
		PackageManager pm2 = this.context.getApplicationContext().getPackageManager();
        packageManager = this.context.getApplicationContext().getPackageManager();

		try {
            List apps = pm2.getInstalledApplications(0);
            for (int i = 0; i < apps.size(); i ++) {
                ApplicationInfo app = (ApplicationInfo) apps.get(i);
                packageSourceMap.put(app.packageName, app.sourceDir);
            }
		} catch (Exception x) {
		}
        // The callback runs on whatever thread the native layer uses, and it reads and writes the
        // unsynchronized fields of this scanner.
        jni = new SmartMedicJni(this.context.getApplicationContext(), new SmartMedicJni.Callback() {
            @Override
            public void onEvent(int what, String val) {
                if (val != null) {
                    // On the start event, val carries the total file count, which is parsed and
                    // forwarded as the scan size.
                    if (what == SmartMedicJni.CB_START) {
                        totalFiles = Integer.parseInt(val);
                        if (listener != null) {
                            listener.onScanStart("", totalFiles);
                        }
                    } else if (what == SmartMedicJni.CB_FILE_START) {
                        currentFile = val;
                    } else if (what == SmartMedicJni.CB_FILE_END) {
                        // A non-empty val is a detection from the native engine, passed through
                        // unchanged.
                        if (val.length() > 0) {
                            if (listener != null)
                                listener.onFileScanned(currentFile, val);
                        } else {
                            if (running) {
                                String source = (String) packageSourceMap.get(currentFile);
                                // Packages missing from the map get no onFileScanned call at all.
                                if (source != null) {
                                    if (avSdk == null) {
                                        hasThreats();
                                    }
                                    if (Constants.debug)
                                        Log.d("SmartMedic", BerCodec.decode("") + avSdk);
                                    String det = "error";
                                    if (avSdk != null) {
                                        // With scanType 1, a package that can't be found yields
                                        // "error" and a system package yields null; both are
                                        // reported as an empty result below.
                                        if (scanType == 1) {
                                            PackageManager pm = context.getApplicationContext().getPackageManager();
                                            PackageInfo info = null;
                                            try {
                                                info = pm.getPackageInfo(currentFile, 0);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            if (info == null) {
                                                det = "error";
                                            } else if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                                det = null;
                                            } else {
                                                try {
                                                    if (Constants.debug)
                                                        Log.d("SmartMedic", AutoConnections.decode("") + source);
                                                    det = avSdk.scanFile(source);
                                                    if (Constants.debug)
                                                        Log.d("SmartMedic", BerCodec.decode("") + det);
                                                } catch (BDOfflineAVException x) {
                                                    if (Constants.debug)
                                                        x.printStackTrace();
                                                }
                                            }
                                        } else {
                                            try {
                                                if (Constants.debug)
                                                    Log.d("SmartMedic", AutoConnections.decode("") + source);
                                                det = avSdk.scanFile(source);
                                                if (Constants.debug)
                                                    Log.d("SmartMedic", BerCodec.decode("") + det);
                                            } catch (BDOfflineAVException x) {
                                                if (Constants.debug)
                                                    x.printStackTrace();
                                            }
                                        }
                                    }
                                    // Null and "error" both become an empty result; any other name
                                    // is reported with a decoded prefix. This path calls listener
                                    // without checking for null.
                                    if (det != null && det != "error") {
                                        listener.onFileScanned(currentFile, AutoConnections.decode("") + det);
                                    } else {
                                        listener.onFileScanned(currentFile, "");
                                    }
                                }
                            } else {
                                listener.onFileScanned(currentFile, "");
                            }
                        }
                    }
                }
                // Handled even when val is null, since the end event may carry no value.
                if (what == SmartMedicJni.CB_END) {
                    // Polls every 100 ms until every created BDScanThread reports status 0, so
                    // onScanFinished comes only after all background SDK scans finish.
                    while (!allThreadsIdle()) {
                        try {
                            Thread.sleep(100);
                            if (Constants.debug)
                                Log.d("SmartMedic", BerCodec.decode(""));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    String timestamp = Util.currentDateText();
                    // For the stage value that the start methods set, the timestamp becomes the
                    // native engine's last log entry and the scan is marked no longer in progress.
                    if ("".equals(stage)) {
                        timestamp = jni.lastDbLog();
                        setPaused(false);
                    }
                    // Clearing stage makes later calls to stopScan, resumeScan and notifyListeners
                    // skip their stage-dependent branches.
                    setStage(null);
                    if (listener != null) {
                        listener.onScanFinished(timestamp);
                    }
                }
            }

            @Override
            public void onRootEvent(int what, String val) {
                if (val != null) {
                    // val is a countdown in seconds. A new thread logs each second, then leaves
                    // the UI and kills this process. Because the loop is a do-while, "3" logs 3,
                    // 2, 1 over about three seconds, and "0" still sleeps once.
                    if (what == SmartMedicJni.RT_EXIT_PROC) {
                        Log.d("SmartMedic", AutoConnections.decode("") + val);
                        int d = Integer.parseInt(val);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int c = d;
                                do {
                                    Log.d("SmartMedic", TextDecoder.decode("") + c);
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException x) {
                                        x.printStackTrace();
                                    }
                                } while (--c > 0);
                                // An Activity context is sent to the back and finished; any other
                                // context starts an activity intent, which needs
                                // FLAG_ACTIVITY_NEW_TASK outside an Activity.
                                if (context instanceof Activity) {
                                    ((Activity)context).moveTaskToBack(true);
                                    ((Activity)context).finish();
                                } else {
                                    Intent i = new Intent();
                                    i.setAction(KeyParser.decode(""));
                                    i.addCategory(TextDecoder.decode(""));
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(i);
                                }
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }).start();
                    }
                }
            }
        });
	}

	void setStage(String stage) {
		this.stage = stage;
	}

	@Override
	public boolean isSuspended() {
        return suspended;
    }


    @Override
    public String formatState(boolean b) {
        String res = scanWithArgs(b, scanArgs);
        if (Integer.parseInt(res) > 0) {
            for (int i = 0; i < 3; i ++) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException x) {
                    x.printStackTrace();
                }
                res = scanWithArgs(b, scanArgs);
                if (Integer.parseInt(res) == 0) 
                    break;
            }
        }
        return res;
    }

	/**
	 * Asks the native engine first. A result equal to the decoded marker returns empty. If the
	 * engine is enabled and the native result is empty, the SDK scans apkPath, opening it first if
	 * needed. If the SDK throws, det keeps the native value, and a null result is returned as
	 * empty.
	 */
	public String scanWithFallback(String appName, String apkPath) {
        String det = jni.checkRemovedPackages(appName, apkPath);
        VLog.log(StringDecoder.decode(""), TextDecoder.decode("") + det);
        if (det.equals(StringDecoder.decode(""))) {
            return "";
        } else if (!enabled) {
        } else if (det.equals("")) {
            if (Constants.debug)
                Log.d("SmartMedic", TextDecoder.decode("") + apkPath);
            if (avSdk == null) {
                hasThreats();
            }
            if (avSdk != null) {
                try {
                    det = avSdk.scanFile(apkPath);
                } catch (BDOfflineAVException e) {
                }
                if (det == null) {
                } else if (det == "error") {
                } else {
                    VLog.log("SmartMedic", det);
                }
            }
        }
        if (det == null) {
            return "";
        }
        return det;
    }

	@Override
	public void setVerbose(boolean enabled) {
        this.enabled = enabled;
	}

    @Override
    public boolean isUpdateRequired() {
        return hasUpdates();
    }

   @Override
   public OnScanListener getScanListener() {
        return listener;
    }

    /**
     * Null slots count as idle, so this is true before any worker has been created.
     */
    boolean allThreadsIdle() {
        for (int i = 0; i < MAX_SCAN_THREADS; i ++) {
            if (scanThreads[i] == null)
                continue;
            if (scanThreads[i].getStatus() != 0) {
                return false;
            }
        }
        return true;
    }

    void setPaused(boolean b) {
        this.paused = b;
    }

    public void setScanType(int type) {
		scanType = type;
	}

    public void setMaxAttempts(int attempts) {
        maxAttempts = attempts;
    }

        
    @Override
    public String lookupName(String filePath) {
		return scanFileAtPath(filePath);
	}

    @Override
    public void startScan() {
        running = false;
        setPaused(true);
        setStage("");
        restartEngine();
    }

    @Override
    public boolean isCompleted() {
        return paused;
    }

	@Override
	public boolean isThreat(String pack) {
		scanInstalledPackages();
		return false;
	}


	@Override
	public void setScanPath(String val) {
        scanPath = val;

    }

	@Override
	public void setScanListener(OnScanListener listener) {
        this.listener = listener;
	}

	@Override
	public String resolvePath(String filePath ){
		return scanAppDetail(filePath);
	}


    // Runs the native package scan and reports its outcome to the listener.
    public String scanWithArgs(boolean b, String extraArgs[]) {
        if (listener != null) {
            listener.onScanStart("", 1);
        }
        // The listener is told whether the native result differs from the decoded marker, and the
        // raw result is returned so that the retry wrappers can parse it as a number.
        String checksum = jni.checkRootPackage(context, b, extraArgs);
        if (StringDecoder.decode("").equals(checksum))
            b = false;
        else 
            b = true;
        if (listener != null) {
            listener.onScanStateChanged(b);
            listener.onScanFinished("");
        }
        return checksum;
   }

	/**
	 * For each requested permission that starts with a decoded prefix, the text after the last
	 * separator is used as the key for an appDao row. The row's weight is added to the sum, and
	 * its flags column places it in one of three counters. For example, weights 5, 10 and 2 with
	 * one permission in each category give 17 + 30 = 47. An unknown package or a weight that is
	 * not a number throws.
	 */
	private float computePermissionScore(String pack) throws Exception {
        float sum = 0;
        int all = 0;
        int tracker1 = 0;
        int track2 = 0;

		String[] permissions = context.getPackageManager().getPackageInfo(pack, PackageManager.GET_PERMISSIONS).requestedPermissions;
		if (permissions != null) {
			for (int i = 0; i < permissions.length; i ++) {
				String permission = permissions[i];
                if (permission.startsWith(StringDecoder.decode(""))) {
					int pos = permission.lastIndexOf(TextDecoder.decode(""));
					String code = permission.substring(pos + 1);
					Map m = appDao.queryFirstRow(context, code);
					if (m != null) {
						String flags = (String) m.get(StringDecoder.decode(""));
						String weight = (String) m.get(TextDecoder.decode(""));
						sum += Float.parseFloat(weight);
                        if ("".equals(flags)) {
                            all ++;
						} else if (StringDecoder.decode("").equals(flags)) {
							tracker1 ++;
						} else if (TextDecoder.decode("").equals(flags)) {
							track2 ++;
						}
					}
				}
			}
		}
        // The 30-point bonus applies only when all three flag categories are present at least
        // once.
        if (all > 0 && tracker1 > 0 && track2 > 0) {
            sum += 30;
        }
		return sum;
	}


    @Override
    public String getResult() {
        return jni.getDetectedPkgInfo();
    }


    /**
     * Reads one column from the query into a list. On any error it returns the names collected so
     * far, and finally always closes the cursor and the database.
     */
    List loadKnownPackages() {
        List pkgNames = new ArrayList();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            String sql = TextDecoder.decode("");
            db = DatabaseManager.openDatabase(context);
            c = db.rawQuery(sql, null);
            while(c.moveToNext()) {
                String pkgName = c.getString(c.getColumnIndex(StringDecoder.decode("")));
                pkgNames.add(pkgName);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            DatabaseManager.closeCursor(c);
            DatabaseManager.closeDatabase(db);
        }
        return pkgNames;
    }

    void reportPermissionScore(String pack) {
        float score = 0;
        try {
            score = computePermissionScore(pack);
            if (listener != null)
                listener.onProgress(pack, score);
        } catch (Exception x) {
            x.printStackTrace();
        }
	}

    /**
     * The native root check counts as updated when its result differs from the decoded marker. The
     * call is framed as a one-item scan, with start, state change and finish events.
     */
    boolean hasUpdates() {
        if (listener != null) {
            listener.onScanStart("", 1);
        }
        String checksum = jni.checkRoot();
        boolean updated = !TextDecoder.decode("").equals(checksum);
        if (listener != null) {
            listener.onScanStateChanged(updated);
            listener.onScanFinished("");
        }
        return updated;
    }

	/**
	 * Does nothing when disabled. If opening the SDK fails, avSdk keeps its previous value, but
	 * running is still set to true, so the callback will try to open the SDK lazily on each empty
	 * native result.
	 */
	@Override
	public void reset() {
        if (enabled) {
            String path = context.getApplicationContext().getFilesDir().getPath() + StringDecoder.decode("");
            File signaturePath = new File(path);
            String temp = context.getApplicationContext().getCacheDir().getAbsolutePath();
            try {
                avSdk = Util.openSdk(context, path, temp);
            } catch (UnsatisfiedLinkError e) {
                if (Constants.debug)
                    e.printStackTrace();
            } catch (BDOfflineAVException e) {
                if (Constants.debug)
                    e.printStackTrace();
            }
            running = true;
            setPaused(true);
            setStage("");
            restartEngine();
        }
    }

    /**
     * Scores each listed package and reports it through onProgress. An exception on one package is
     * logged and skipped, so the loop goes on; it stops early only when cancelled is true.
     */
    void scanInstalledPackages() {
		List installedPackages = listPackagesToScan();
		if (listener != null) {
			listener.onScanStart("", installedPackages.size());
		}
		for (int i = 0; i < installedPackages.size() && !cancelled; i ++) {
			synchronized (lock) {
				// Checked before each package, so a suspend request takes effect between packages,
				// never in the middle of scoring one.
				if (suspended) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			String pack = (String) installedPackages.get(i);
			try {
				float score = computePermissionScore(pack);
				if (listener != null)
					listener.onProgress(pack, score);
			} catch (Exception x) {
				x.printStackTrace();
			}
		}
		if (listener != null) {
			listener.onScanFinished("");
		}
	}

	@Override
	public boolean hasThreats() {
		if (!enabled) {
            return true;
        }
		String path = context.getApplicationContext().getFilesDir().getPath() + StringDecoder.decode("");
		File signaturePath = new File(path);
		String temp = context.getApplicationContext().getCacheDir().getAbsolutePath();
		try {
			avSdk = Util.openSdk(context, path, temp);
			return true;
		} catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
		} catch (BDOfflineAVException e) {
            e.printStackTrace();
		}
        return false;
	}




    @Override
    public void stopScan() {
		// Acts only while a scan is in progress and suspended. In that case it clears the
		// suspension, and for the matching stage it calls the native checkAll(true).
		if (!isCompleted()) {

		} else if (!isSuspended()) {
		} else {
			if ("".equals(stage)) {
				setSuspended(false);
                jni.checkAll(true);
			} else {
				if ("".equals(stage)) {
					setSuspended(false);
				}
			}
		}
    }

    /**
     * Asks the native engine first, and returns empty if the result equals the decoded marker. If
     * the engine is enabled and the native result is empty, it looks up the package's APK and
     * scans it with the SDK. A package missing from the map keeps the native result. A null result
     * becomes empty.
     */
    String scanFileAtPath(String filePath) {
        String det = jni.checkFile(filePath);
        VLog.log(TextDecoder.decode(""), StringDecoder.decode("") + det);
        if (det.equals(TextDecoder.decode(""))) {
            return "";
        } else if (!enabled) {
        } else if (det.equals("")) {
			loadPackageMap();
            String source = (String) packageSourceMap.get(filePath);
            if (Constants.debug)
                Log.d("SmartMedic", StringDecoder.decode("") + source);
			if (source != null && (avSdk != null || hasThreats())) {
				if (avSdk != null) {
					try {
						det = avSdk.scanFile(source);
					} catch (BDOfflineAVException e) {
					}
					if (det == null) {
                    } else if (det == "error") {
                    } else {
						VLog.log("SmartMedic", det);
					}
				}
			}
        }
		if (det == null) {
			return "";
		}
		return det;
	}

    /**
     * Builds the list of package names to score. It skips packages whose sourceDir starts with a
     * decoded prefix and any name found in the database list, checking each name against the whole
     * known list.
     */
    List listPackagesToScan() {
        final List packs = new ArrayList();
        new ArrayList();
        List knownPackages = loadKnownPackages();
        PackageManager pm = context.getPackageManager();
        List currentApps = pm.getInstalledPackages(0);
        if ("".equals(scanPath)) {
            for (int i = 0; i < currentApps.size(); i ++) {
                PackageInfo app = (PackageInfo) currentApps.get(i);
                if (app.applicationInfo.sourceDir.startsWith(TextDecoder.decode(""))) {
                    continue;
                }
                boolean flag = false;
                for (int c = 0; c < knownPackages.size(); c ++) {
                    String knownName = (String) knownPackages.get(c);
                    if (app.packageName.equals(knownName)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    packs.add(app.packageName);
                }
            }
        } else if ("".equals(scanPath)) {
            ActivityManager am = (ActivityManager) this.context.getSystemService(StringDecoder.decode(""));
            List processes = am.getRunningAppProcesses();
            Map tracking = new HashMap();
            for (int i = 0; i < processes.size(); i ++) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) processes.get(i);
                String pkgList[] = info.pkgList;
                if (pkgList == null) 
                    continue;
                for (int c = 0; c < pkgList.length; c ++) {
                    String name = pkgList[c];
                    tracking.put(name, name);
                }
            }
            Iterator names = tracking.keySet().iterator();
            while (names.hasNext()) {
                String pkgName = (String) names.next();
                try {
                    PackageInfo info = pm.getPackageInfo(pkgName, 0);
                    if (info.applicationInfo.sourceDir.startsWith(TextDecoder.decode(""))) 
                        continue;
                    boolean flag = false;
                    for (int c = 0; c < knownPackages.size(); c ++) {
                        String knownPackage = (String) knownPackages.get(c);
                        if (info.packageName.equals(knownPackage)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {

                    } else {
                        packs.add(pkgName);
                    }
                } catch (Exception e) {
                }
            }
        }
        return packs;
    }

 	@Override
 	public void refresh() {
		setPaused(true);
		setStage("");
		scanInstalledPackages();
		setStage(null);
		setPaused(false);
    }

    @Override
    public void runScan(boolean b) {
		String val = scanWithArgs(b, scanArgs); 
		if (val != null) {
			return;
		}
        setPaused(true);
		setStage("");
		restartEngine();
		setStage("");
        scanInstalledPackages();
		setStage(null);
		setPaused(false);
	}


    /**
     * Spins over the pool, creating slots on demand, until a slot with status 0 is found; that
     * worker is started and the method returns. If all 100 slots stay busy, the caller blocks,
     * retrying every 100 ms.
     */
    private void dispatchScan(String appName, BDOfflineAVScanner avScanner, String filePath, int scanType) {
        while (true) {
            for (int i = 0; i < MAX_SCAN_THREADS; i ++) {
                if (scanThreads[i] == null)
                    scanThreads[i] = new BDScanThread();
                int state = scanThreads[i].getStatus();
                if (state == 0) {
                    scanThreads[i].start(appName, avScanner, filePath, scanType, listener);
                    if (Constants.debug)
                        Log.d("SmartMedic", TextDecoder.decode("") + i + StringDecoder.decode("") + filePath);
                    return;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    public void notifyListeners() {
		if (!isCompleted()) {

		} else { 
			if ("".equals(stage)) {
                jni.cancelCheck();
				setPaused(false);
				setSuspended(false);
			} else {
				if ("".equals(stage)) {
					setPaused(false);
					setSuspended(false);
				}
            }
		}
    }

    @Override
    public void pauseScan() {
        if (hasUpdates()) {
        
        } else {
			setPaused(true);
			setStage("");
			setStage("");
			scanInstalledPackages();
			setStage(null);
			setPaused(false);
		}
    }


     /**
      * Like scanFileAtPath, but when disabled it returns the native result as is, and with
      * scanType 1 it returns the native result unscanned for system packages. If the map lacks the
      * package, it falls back to PackageManager, and a package that isn't found returns the native
      * result.
      */
     String scanAppDetail(String filePath) {
        String det = jni.checkFile(filePath);
        VLog.log(TextDecoder.decode(""), filePath + StringDecoder.decode("") + det);
        if (det.equals(TextDecoder.decode(""))) {
            return "";
        } else if (!enabled) {
            return det;
        } else if (scanType == 1) {
			try {
				if (packageManager == null) {
					packageManager = context.getApplicationContext().getPackageManager();
				}
				PackageInfo info = packageManager.getPackageInfo(filePath, 0);
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					VLog.log(StringDecoder.decode(""), filePath + TextDecoder.decode(""));
					return det;
				}
			} catch (Exception x) {
                x.printStackTrace();
			}
        }
        if (det.equals("")) {
            loadPackageMap();
            String source = (String) packageSourceMap.get(filePath);
			if (source == null) {
				try {
					PackageManager pm = context.getPackageManager();
					ApplicationInfo app = pm.getPackageInfo(filePath, 0).applicationInfo;
					source = app.sourceDir;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return det;
				}
			}
            if (Constants.debug)
                Log.d("SmartMedic", StringDecoder.decode("") + source);
            if (avSdk == null) {
                hasThreats();
            }
            if (avSdk != null) {
                try {
					det = avSdk.scanFile(source);
				} catch (BDOfflineAVException e) {
                    e.printStackTrace();
				}
                if (det == null) {
                } else if (det != null && det != "error") {
                    VLog.log("SmartMedic", det);
                }
            }
        }
        if (det == null) {
            return "";
        }
        return det;
    }	


	@Override
	public void resumeScan() {
		if (!isCompleted()) {

		} else { 
			if ("".equals(stage)) {
				setSuspended(true);
                jni.setStopped();
			} else {
				if ("".equals(stage)) {
					setSuspended(true);
				}

			}
        }
    }

    /**
     * Builds the map only when the field is null. An existing map is never refreshed, so packages
     * installed later are missing from it; scanAppDetail covers that by asking PackageManager.
     */
    void loadPackageMap() {
        if (packageSourceMap == null) {
			packageSourceMap = new HashMap();
			VLog.log(TextDecoder.decode(""), StringDecoder.decode("") + packageSourceMap);
			VLog.log(TextDecoder.decode(""), StringDecoder.decode("") + context);
            PackageManager pm2 = context.getApplicationContext().getPackageManager();
			VLog.log(TextDecoder.decode(""), StringDecoder.decode("") + pm2);
            try {
				List apps = pm2.getInstalledApplications(0);
				for (int i = 0; i < apps.size(); i ++) {
					ApplicationInfo app = (ApplicationInfo) apps.get(i);
					packageSourceMap.put(app.packageName, app.sourceDir);
				}
            } catch (Exception x) {
            }
        }
    }

    @Override
    public boolean isExcluded(String apkPath) {
        String res = jni.checkFile(apkPath);
        boolean r = res.equals(TextDecoder.decode(""));
		VLog.log(StringDecoder.decode(""), apkPath + TextDecoder.decode("") + r);
		return r;
    }

	@Override
	public boolean isCanceled() {
		if (avSdk == null) {
			avSdk = new BDOfflineAVSDK();
		}
		try {
			avSdk.destroy();
			avSdk = null;
			return true;
		} catch (BDOfflineAVException e) {
            e.printStackTrace();
        }

		return false;
	}

    @Override
	public boolean isScanning() {
		return jni.isWhiteEmDevice();
	}

	/**
	 * Starts the native engine: the default full check for the matching scanPath, otherwise
	 * checkAll(false, true).
	 */
	void restartEngine() {
        if ("".equals(scanPath)) {
          jni.checkAllDefault();
        } else {
            jni.checkAll(false, true);
        }
    }

    /**
     * Creates a fresh SDK scanner for each file and hands it to a free pool slot. If creating the
     * scanner fails, the error is logged and the file is not scanned.
     */
    private void scanFileInBackground(String appName, String filePath, int scanType) {
        try {
            BDOfflineAVScanner avScanner = BDOfflineAVSDK.createScanner();
            dispatchScan(appName, avScanner, filePath, scanType);
        } catch (BDOfflineAVException e) {
            e.printStackTrace();
        }
    }
}
