/*
 * Static helpers that hash strings and files into lowercase hex, read facts about the app and
 * other packages, and keep a properties file and a serialized app list under the app's files
 * directory. They also probe the device for emulator traits and report package and scan data to a
 * server as nested JSON. Each report method builds its JSON, starts an ApkUploadThread and joins
 * it, so the caller's thread blocks until the upload ends before the result code is read from
 * getResult(). saveAppList and loadAppList share one file layout: an Integer count followed by
 * that many HashMap objects. JSON keys, file names and other literals are built at run time
 * through AppInfo2.decodeString and RootCheckThread.decodeXor.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.WellaVik.mVaccine.b2b2c.IMvcIsolService;
import com.WellaVik.mVaccine.b2b2c.service.MvcIsolService;
import com.dalleria.mvaccine.crypto.Base64Codec;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.Constants;
import com.solrelia.smartmedic.core.SmartMedicJni;
import com.solrelia.smartmedic.core.SmartMedicUpdaterImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VaccineUtil {
    /**
     * Log tag for nearly every log call here; findDataDirectory passes its own computed tags to
     * VLog instead.
     */
    public static final String TAG = "";

    
    /**
     * Only passes the bytes to Base64Codec.encode, the counterpart of decryptBytes; no key or
     * cipher is involved, so the parameter name has no effect on the result.
     */
    private static byte[] encryptBytes(byte[] key) {
        return Base64Codec.encode(key);
    }
    
    /**
     * Passes the bytes to Base64Codec.decode, undoing encryptBytes; no key is used.
     */
    private static byte[] decryptBytes(byte[] key) {
        return Base64Codec.decode(key);
    }

    
    /**
     * Returns null for a null key. Otherwise the output has two hex characters per digest byte, so
     * its length is twice the digest length of the algorithm named by the decoded string.
     */
    public static String hashToHex(String key) throws NoSuchAlgorithmException {
        
        if(key == null)
            return null;		
                   
        
        MessageDigest md = MessageDigest.getInstance(AppInfo2.decodeString(""));		
        
        // getBytes() uses the platform default charset, so the same text hashes the same way only
        // where that charset agrees.
        byte[] digest = md.digest(key.getBytes());		

        StringBuffer sb = new StringBuffer();
        
        for (int i = 0; i < digest.length; i++) {
            
            // Adding 0x100 lifts every byte into 256..511, which always gives three hex digits.
            // For byte 0x0A: 10+256=266 gives "10a", and substring(1) keeps "0a". For byte 0xFF:
            // 255+256=511 gives "1ff", which becomes "ff". This keeps the leading zero a plain
            // toHexString would drop.
            String hexa = Integer.toString((digest[i] & 0xFF) + 0x100, 16);
            sb.append(hexa.substring(1));
        }
        
        return sb.toString();
    }

    
    /**
     * Resolves a resource by name within this app's package. The resource type comes from the
     * decoded string, and defaultStr is the fallback.
     */
    public static String getStringByName(Context context, String name, String defaultStr) {
        String msg = null;
        try {
            
            int id = context.getResources().getIdentifier(name, AppInfo2.decodeString(""), context.getPackageName());
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which the catch turns into defaultStr.
            msg = context.getString(id);
        }
        catch (Exception e) {
            
            msg = defaultStr;
        }

        return msg;
    }
    
    /**
     * XORs each message byte with the key byte at position i modulo the key length, repeating the
     * key. With a three-byte key, message byte 4 uses key byte 1. An empty key makes i%key.length
     * divide by zero and throws ArithmeticException.
     */
    private static byte[] xorBytes(String message, String keyStr) {
        byte[] msg = message.getBytes();
        byte[] key = keyStr.getBytes();
        for(int i=0;i<msg.length;i++) {
            msg[i] = (byte) (msg[i] ^ key[i%key.length]);
        }
        return msg;
    }
    
    /**
     * Returns true only when a running process has exactly this name and IMPORTANCE_FOREGROUND.
     * The system service name comes from the decoded string and is cast to ActivityManager.
     */
    public static boolean isForegroundProcess(Context context, String processName) {
        ActivityManager am = (ActivityManager)context.getSystemService(AppInfo2.decodeString(""));
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null when nothing is listed; that case counts as not
        // foreground.
        if(apps == null) return false;
        
        for(ActivityManager.RunningAppProcessInfo o : apps) {
            if(o.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && o.processName.equals(processName)) return true;
        }
        return false;
    }
    
    public static String extractValue(String value) {        
        // Keeps the text starting three characters past the first marker. If the marker is absent,
        // indexOf gives -1, so the substring starts at index 2 and only the first two characters
        // are dropped.
        value = value.substring(value.indexOf(RootCheckThread.decodeXor("")) + 3);        
        if (value.contains(AppInfo2.decodeString(""))) {
            // Cuts the value at a second marker, but only when the decoded token tested just above
            // is present.
            value = value.substring(0, value.indexOf(RootCheckThread.decodeXor("")));
        }

        return value;
    }

    /**
     * Returns false at once unless value contains the decoded token. Otherwise the package name is
     * pulled out with extractValue and checked against the launcher apps.
     */
    public static boolean isAppInstalled(Context context, String value) {
        if (!value.contains(AppInfo2.decodeString("")))
            return false;

        value = extractValue(value);
        
        return isLauncherApp(context, value);
    }
    
    /**
     * Builds an intent from a decoded action and category and asks PackageManager for every
     * activity that matches it. Returns true only when a non-system app with a matching activity
     * has this package name, compared ignoring case. A system app never matches, even when it has
     * such an activity.
     */
    public static boolean isLauncherApp(Context context, String packageName) {
        Intent mainIntent = new Intent(RootCheckThread.decodeXor(""), null);
        mainIntent.addCategory(AppInfo2.decodeString(""));
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> appList = pManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo info : appList) {
            ActivityInfo activityInfo = info.activityInfo;
            if (!isSystemApp(info)) {
                if (activityInfo.applicationInfo.packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    
    private static boolean isSystemApp(ResolveInfo resolveInfo)  {  
        // FLAG_SYSTEM is set for apps on the system image, so only user-installed apps pass the
        // test in isLauncherApp.
        return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);  
    }  
    
    /**
     * Merges indexed entries into the properties file in the app files directory. Entry i is read
     * from properties under the decoded prefix plus i, for i from 0 to size-1, so the map must
     * hold exactly these numbered keys. A missing key gives get a null, and equals then throws a
     * NullPointerException that leaves the method after the finally block closes the streams.
     */
    public static void saveProperties(Context context, Map properties) {
        // Appending "" leaves the absolute path unchanged; mkdirs on an existing directory does
        // nothing.
        String dirname = context.getFilesDir().getAbsolutePath() + "";		
        File dir = new File(dirname);
        dir.mkdirs();

        String filename = dirname + RootCheckThread.decodeXor("");
        if (Global.debug) Log.d(TAG, AppInfo2.decodeString("") + filename);
        
        File f = new File(filename);		
        try {
            
            // Creates the file when missing so the FileInputStream below does not throw on the
            // first save.
            if (!f.exists()) f.createNewFile();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        
        Properties prop = new Properties();

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(filename);
            prop.load(fis);

            // Reads the same file a second time through loadPropertiesFile; entry i is compared
            // against this copy rather than against prop.
            Map propMap = loadPropertiesFile(context);

            for (int i = 0; i < properties.size(); i++) {
                if(!properties.get(RootCheckThread.decodeXor("")+i).equals(propMap.get(AppInfo2.decodeString("")+i)))
                {
                    // Only entries whose value differs from the stored one are set, so an
                    // unchanged map rewrites the file with the same contents.
                    prop.setProperty(RootCheckThread.decodeXor("")+i, (String)properties.get(AppInfo2.decodeString("")+i));
                }

                // The file is reopened and stored once per loop pass, so with n entries it is
                // rewritten n times. An empty map leaves the file as it was.
                fos = new FileOutputStream(filename);
                prop.store(fos, "");
                fos.close();
            }
        }
        
        catch (FileNotFoundException e) {
            
            e.printStackTrace();
        }
        
        catch (IOException e) {
            
            e.printStackTrace();
        }
        finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (Exception fe) {}
        }
    }

    
    /**
     * Reads the same file saveProperties writes and returns it as a Map, since Properties
     * implements Map.
     */
    public static Map loadPropertiesFile(Context context) {
        
        Properties prop = null;
        FileInputStream fis = null;

        try {
            String dirname = context.getFilesDir().getAbsolutePath() + "";		
            File dir = new File(dirname);
            dir.mkdirs();

            String filename = dirname + RootCheckThread.decodeXor("");
            // Only builds a File object; no file is created on disk here.
            new File(filename);
            
            // prop is assigned before the stream opens, so a missing file logs
            // FileNotFoundException and returns an empty Properties rather than null.
            prop = new Properties();
            
            fis = new FileInputStream(filename);
            
            prop.load(fis);		
        }
        catch (IllegalStateException e) {
            
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            
            e.printStackTrace();
        }
        catch (IOException e) {
            
            e.printStackTrace();
        }
        finally {
            try {
                if (fis != null) fis.close();
            } catch (Exception fe) {}
        }
        
        return prop;
    }

    
    /**
     * Tries up to four candidate directories in a fixed order. A candidate is chosen when dirName
     * plus a decoded probe suffix exists. The candidates are a path built from the package name,
     * the files directory with a decoded segment removed, the native library directory, and a
     * fixed decoded path. The last candidate is returned even when its probe does not exist.
     */
    public static String findDataDirectory(Context context) {
        
        String dirName = AppInfo2.decodeString("") + context.getPackageName() + RootCheckThread.decodeXor(""); 
        File dir = new File(dirName + AppInfo2.decodeString(""));
        VLog.d(RootCheckThread.decodeXor(""), dirName + AppInfo2.decodeString("")  + dir.exists());
        
        if (!dir.exists()) {
            dirName = context.getFilesDir().getAbsolutePath().replace(RootCheckThread.decodeXor(""), "") + AppInfo2.decodeString(""); 
            dir = new File(dirName + RootCheckThread.decodeXor(""));
            VLog.d(AppInfo2.decodeString(""), dirName + RootCheckThread.decodeXor("")  + dir.exists());
        }
        
        if (!dir.exists()) {
            // Below API 9 getNativeLibDir returns null, so the concatenation below probes the
            // string "null" plus the suffix.
            dirName = getNativeLibDir(context);
            dir = new File(dirName + AppInfo2.decodeString(""));
            VLog.d(RootCheckThread.decodeXor(""), dirName + AppInfo2.decodeString("")  + dir.exists());
        }
        
        if (!dir.exists()) {
            dirName = RootCheckThread.decodeXor(""); 
            dir = new File(dirName + AppInfo2.decodeString(""));
            VLog.d(RootCheckThread.decodeXor(""), dirName + AppInfo2.decodeString("")  + dir.exists());
        }
        VLog.d(RootCheckThread.decodeXor(""), AppInfo2.decodeString("") + dirName);
        
        return dirName;
    }

    
    /**
     * Returns true only for an installed package with FLAG_SYSTEM. An unknown package throws
     * NameNotFoundException, which is printed, and the method returns false.
     */
    public static boolean isSystemPackage(PackageManager pm, String packageName) {
        PackageInfo systemData;
        try {
            
            systemData = pm.getPackageInfo(packageName, 0);
            
            if ((systemData.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        }
        
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }

    
    /**
     * Creates a random UUID once and keeps it in ScanPrefs. Later calls return the stored value,
     * so the identifier stays the same across runs for as long as those preferences are kept.
     */
    public static String getOrCreateUuid(Context context) {
        
        String DEFAULT_PREF_VALUE = "";
        UUID uniqueKey = null;
        // A stored value equal to DEFAULT_PREF_VALUE, compared ignoring case, means no UUID has
        // been saved yet.
        if (ScanPrefs.getUuid(context).equalsIgnoreCase(DEFAULT_PREF_VALUE)) {
            uniqueKey = UUID.randomUUID();

            ScanPrefs.setUuid(context, uniqueKey.toString());
        }
        // The value is read back from ScanPrefs rather than from uniqueKey, so the caller gets
        // whatever was actually persisted.
        return ScanPrefs.getUuid(context);
    }
    
    /**
     * Reports one package: the hashed device UUID, the package name and the hash of its APK file,
     * nested under a decoded key. The request goes to url plus a decoded path. The upload runs
     * even when the lookup fails, in which case jsonData is sent empty or partly filled.
     */
    public static void reportPackage(Context context, String url, String packageName) {	
        VLog.d(TAG, AppInfo2.decodeString(""));

        JSONObject client_info = new JSONObject();
        JSONObject jsonData = new JSONObject();
        
        String url_package = url + RootCheckThread.decodeXor("");
        
        PackageManager pm = context.getPackageManager();
        try {			
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            String sourceDir = ai.publicSourceDir;
            
            // The raw UUID is never sent; the server only gets its hex digest from hashToHex.
            String uuid = hashToHex(getOrCreateUuid(context));
            String appName = (String)pm.getApplicationLabel(ai);
            String hash = VaccineUtil.getFileHash(sourceDir);		
            
            client_info.put(AppInfo2.decodeString(""), uuid);
            client_info.put(RootCheckThread.decodeXor(""), packageName);
            client_info.put(AppInfo2.decodeString(""), hash);
            
            jsonData.put(RootCheckThread.decodeXor(""), client_info);
        } 
        
        catch (Exception e) {
            e.printStackTrace();
        }

        
        // This constructor also receives the package name and PackageManager, unlike the
        // two-argument form the other report methods use.
        ApkUploadThread au = new ApkUploadThread(url_package, jsonData.toString(), packageName, pm);		
        au.start();
        
        try {
            // join blocks the caller until the upload thread finishes; if the wait is interrupted,
            // the exception is printed and getResult is read anyway.
            au.join();
        } catch (InterruptedException e) {
            
            e.printStackTrace();
        }
        
        JSONObject result = au.getResult();
        
        try {
            // The result code is parsed only for the log. A null result or a missing or
            // non-numeric field ends up in the catch.
            int res_code = Integer.parseInt(result.getString(AppInfo2.decodeString("")));
            VLog.d(TAG, RootCheckThread.decodeXor("") + res_code);
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Sends one JSON entry per detected package, then uploads the package of each entry the server
     * asks for. Nothing is sent when value_list is null or empty.
     */
    public static void reportVirusList(Context context, String url, ArrayList value_list) {
        VLog.d(TAG, RootCheckThread.decodeXor(""));

        JSONObject client_info = new JSONObject();
        JSONObject report_data = new JSONObject();
        JSONArray jsonList = new JSONArray();
        
        Map info;
        
        
        PackageManager pm = context.getPackageManager(); 

        String url_packageList = url + AppInfo2.decodeString("");
        
        
        if ((value_list != null) && (value_list.size() > 0)) {
            try { 
                for (int i = 0; i < value_list.size(); i++) {
                    
                    info = new HashMap();
                    info = (Map) value_list.get(i);
                    
                    // Each list item must be a Map that holds the package name and the virus name
                    // under decoded keys.
                    String packageName = (String)info.get(RootCheckThread.decodeXor(""));
                    VLog.d(TAG, AppInfo2.decodeString("") + packageName);

                    String virus_name = (String) info.get(RootCheckThread.decodeXor(""));
                    // The raw virus name is passed through CommonUtil.convertVirusName before it
                    // is sent.
                    virus_name = CommonUtil.convertVirusName(virus_name);

                    VLog.d(TAG, AppInfo2.decodeString("") + virus_name);
                    
                    // A package that is no longer installed throws NameNotFoundException here.
                    // That ends the whole loop and skips the client_info block, but the upload
                    // below still runs with whatever report_data holds.
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                    // Despite the variable name, this holds the hex hash of the APK file, not its
                    // path.
                    String path = getFileHash(ai.publicSourceDir);
                    String label = (String)pm.getApplicationLabel(ai);
                    String versionName = context.getPackageManager().getPackageInfo(ai.packageName, 0).versionName;
                    
                    String installer = pm.getInstallerPackageName(packageName);
                    // getInstallerPackageName returns null for apps with no recorded installer,
                    // such as sideloaded ones; an empty string is sent instead.
                    if (installer == null) installer = "";
                    
                    JSONObject jsonData = new JSONObject();
                    
                    jsonData.put(RootCheckThread.decodeXor(""), virus_name);
                    jsonData.put(AppInfo2.decodeString(""), path);
                    jsonData.put(RootCheckThread.decodeXor(""), packageName);
                    
                    jsonData.put(AppInfo2.decodeString(""), label);
                    jsonData.put(RootCheckThread.decodeXor(""), versionName);
                    jsonData.put(AppInfo2.decodeString(""), installer);
                    
                    jsonList.put(jsonData);
                }
                
                String uuid = hashToHex(getOrCreateUuid(context));
                // site_id comes from Constants, whereas reportInstalledPackages sends a decoded
                // literal.
                String site_id = Constants.site_id;   
                String appName = context.getPackageName();
                
                client_info.put(RootCheckThread.decodeXor(""), uuid);
                client_info.put(AppInfo2.decodeString(""), site_id);
                client_info.put(RootCheckThread.decodeXor(""), appName);
                
                client_info.put(AppInfo2.decodeString(""), jsonList);		
                
                report_data.put(RootCheckThread.decodeXor(""), client_info);			
            } 
            catch (Exception e) { 
                VLog.d(TAG, AppInfo2.decodeString("")); 

                e.printStackTrace();
            }
            
            ApkUploadThread au = new ApkUploadThread(url_packageList, report_data.toString());
            
            au.start();		
            
            try { 
                au.join(); 
            } catch (InterruptedException e) { 
                
                e.printStackTrace(); 
            } 

            JSONObject result = au.getResult();
            
            try {
                int res_code = Integer.parseInt(result.getString(RootCheckThread.decodeXor("")));
                VLog.d(TAG, AppInfo2.decodeString("") + res_code); 
                // Only a 200 code reads the server's list. Each entry names a package, and
                // reportPackage runs for each one in turn against the base url, blocking for each
                // upload. For example, two entries lead to two more uploads after this one.
                if (res_code == 200) {
                    JSONArray server_list = result.getJSONArray(RootCheckThread.decodeXor(""));
                    String serverlist[] = new String[server_list.length()];
                    for (int i = 0; i < server_list.length(); i++) {
                        serverlist[i] = server_list.getJSONObject(i).getString(AppInfo2.decodeString("")); 
                        reportPackage(context, url, serverlist[i]);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    
    /**
     * Copies two fields of each scan result map into a JSON array and uploads it to
     * serverLocation, with no path added. The server's code, message and list are then handed to
     * listener.
     */
    public static void reportScanResults(final Context context, final String serverLocation, final ResultListener listener, ArrayList value_list) {
        VLog.d(TAG, RootCheckThread.decodeXor(""));

        JSONObject client_info = new JSONObject();
        JSONObject report_data = new JSONObject();
        JSONArray jsonList = new JSONArray();
        
        Map map = null;
        // A null value_list throws NullPointerException here, before any upload.
        for (int i = 0; i < value_list.size(); i++) {
            map = (Map) value_list.get(i);
            try {
                JSONObject jsonData = new JSONObject();
                
                jsonData.put(AppInfo2.decodeString(""), map.get(RootCheckThread.decodeXor("")));
                jsonData.put(AppInfo2.decodeString(""), map.get(RootCheckThread.decodeXor("")));
                Log.d(TAG, AppInfo2.decodeString("") + jsonData.toString());
                jsonList.put(jsonData);
            }
            
            catch (Exception e) {}
        }
        try {
            String appName = RootCheckThread.decodeXor("");	
            client_info.put(AppInfo2.decodeString(""), appName);
            client_info.put(RootCheckThread.decodeXor(""), jsonList);			
            report_data.put(AppInfo2.decodeString(""), client_info);
        }
        
        catch (Exception e) {}
        
        String url = serverLocation;
        
        ApkUploadThread au = new ApkUploadThread(url, report_data.toString());		
        au.start();
        
        try {
            au.join();
        } catch (InterruptedException e) {
            
            e.printStackTrace();
        }
        
        JSONObject result = au.getResult();
        
        try {
            int res_code = Integer.parseInt(result.getString(RootCheckThread.decodeXor("")));
            String message = result.getString(AppInfo2.decodeString(""));
            JSONArray listData = result.getJSONArray(RootCheckThread.decodeXor(""));
            
            Log.d(TAG, AppInfo2.decodeString("") + res_code);			
            Log.d(TAG, RootCheckThread.decodeXor("") + message);			
            Log.d(TAG, AppInfo2.decodeString("") + listData.toString());			
            // listener runs on the caller's thread after the join. It is called only when the
            // code, message and list fields are all present; otherwise the exception is printed
            // and the listener is never called.
            listener.onResult(res_code, message, listData);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Uploads one JSON entry per installed package, built from rows of text, and passes the
     * server's code, message and list to listener as reportScanResults does.
     */
    public static void reportInstalledPackages(Context context, String serverLocation, ResultListener listener, ArrayList pkgInfos) {
        VLog.d(TAG, RootCheckThread.decodeXor(""));

        PackageManager pMgr = context.getPackageManager();

        String strPkgName;
        String publicSourceDir;
        String appName;
        String versionName;
        String installer;

        JSONObject client_info = new JSONObject();
        JSONObject report_data = new JSONObject();
        JSONArray jsonList = new JSONArray();

        for (int i=0;i<pkgInfos.size();i++) {
            try {
                String strOneRowData   = (String) pkgInfos.get(i);
                // Each row is split on a decoded separator. Field 1 is the package name and field
                // 3 the APK source path. A row with fewer than four fields throws
                // ArrayIndexOutOfBoundsException and is skipped without a log.
                String [] arrOneRowData = strOneRowData.split(AppInfo2.decodeString(""));

                strPkgName        = arrOneRowData[1];
                publicSourceDir   = arrOneRowData[3];

                appName           = pMgr.getApplicationLabel(pMgr.getPackageInfo(strPkgName, 0).applicationInfo).toString();
                // versionName holds versionCode as text, so a package with versionCode 42 is sent
                // as "42".
                versionName       = String.valueOf(pMgr.getPackageInfo(strPkgName, 0).versionCode);
                // Only the installer lookup trims the package name; the label and version lookups
                // use it as split.
                installer         = pMgr.getInstallerPackageName(strPkgName.trim());


                // Rows with an empty source path are left out of the upload.
                if (!publicSourceDir.equals("")) {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put(RootCheckThread.decodeXor(""), strPkgName);
                    jsonData.put(AppInfo2.decodeString(""), publicSourceDir);
                    jsonData.put(RootCheckThread.decodeXor(""), appName);

                    jsonData.put(AppInfo2.decodeString(""), versionName);
                    jsonData.put(RootCheckThread.decodeXor(""), installer);
                    jsonList.put(jsonData);
                }

            }
            catch (Exception e) {}
        }
        
        try {
            String uuid = hashToHex(getOrCreateUuid(context));
            // site_id here is a decoded literal rather than Constants.site_id.
            String site_id = AppInfo2.decodeString("");
            
            client_info.put(RootCheckThread.decodeXor(""), uuid);
            client_info.put(AppInfo2.decodeString(""), site_id);
            
            client_info.put(RootCheckThread.decodeXor(""), jsonList);			
            report_data.put(AppInfo2.decodeString(""), client_info);
        }
        
        catch (Exception e) {}
        
        String url = serverLocation;
        
        ApkUploadThread au = new ApkUploadThread(url, report_data.toString());		
        au.start();
        
        try {
            au.join();
        } catch (InterruptedException e) {
            
            e.printStackTrace();
        }
        
        JSONObject result = au.getResult();
        
        try {
            int res_code = Integer.parseInt(result.getString(RootCheckThread.decodeXor("")));
            String message = result.getString(AppInfo2.decodeString(""));
            JSONArray listData = result.getJSONArray(RootCheckThread.decodeXor(""));
            
            Log.d(TAG, AppInfo2.decodeString("") + res_code);			
            Log.d(TAG, RootCheckThread.decodeXor("") + message);			
            Log.d(TAG, AppInfo2.decodeString("") + listData.toString());			
            listener.onResult(res_code, message, listData);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Sends the device UUID, Constants.site_id and Constants.license_key to serverLocation plus a
     * decoded path, and logs only the returned code.
     */
    public static void reportLicense(Context context, String serverLocation) {
        String url = serverLocation + RootCheckThread.decodeXor("");
        
        VLog.d(TAG, AppInfo2.decodeString("") + url);
        
        JSONObject report_data = new JSONObject();		
        JSONObject client_info = new JSONObject();
        
        try {
            String uuid = null;
            try {
                uuid = hashToHex(getOrCreateUuid(context));
            }
            
            catch (NoSuchAlgorithmException e) {
                
                e.printStackTrace();
                // If the digest algorithm is missing, the raw UUID is sent instead of its hash, so
                // the server may get either form.
                uuid = getOrCreateUuid(context);
            }
            
            client_info.put(RootCheckThread.decodeXor(""), uuid);			
            client_info.put(AppInfo2.decodeString(""), Constants.site_id);			
            client_info.put(RootCheckThread.decodeXor(""), Constants.license_key);			
            
            report_data.put(AppInfo2.decodeString(""), client_info);			
        } catch (JSONException e) {
            
            e.printStackTrace();
        }
        
        ApkUploadThread au = new ApkUploadThread(url, report_data.toString());
        
        au.start();

        try {
            au.join();
        } catch (InterruptedException e) {
            
            e.printStackTrace();
        }
        
        JSONObject result = au.getResult();
        try {
            int res_code = Integer.parseInt(result.getString(RootCheckThread.decodeXor("")));
            VLog.d(TAG, AppInfo2.decodeString("") + res_code);
        }
        catch (Exception e) {
            e.printStackTrace();
        }		
    }

    
    // Hex digest of the key, left-padded to 32 characters
    private static String hashToHex32(String key) {
        // Unlike hashToHex, BigInteger keeps no leading zero nibbles, so padding is added. A null
        // key throws NullPointerException at getBytes.
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(RootCheckThread.decodeXor(""));
            digest.update(key.getBytes());
            
            byte[] resultBytes = digest.digest();
            // Signum 1 reads the digest as a non-negative number, so toString(16) never carries a
            // minus sign.
            BigInteger bi = new BigInteger(1, resultBytes);
            result = bi.toString(16);
            
            // The decoded padding string is prepended until the length reaches 32. For example, a
            // 16-byte digest whose first byte is 0x0F prints as 31 characters, so one pad is
            // added. The 32 limit fits a 16-byte digest; a longer digest that starts with zero
            // nibbles is not padded to its full width.
            while (result.length() < 32) {
                result = AppInfo2.decodeString("") + result;
            }
        } 
        
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    
    /**
     * Hands the check to the isolated service through its IMvcIsolService binder and returns its
     * answer. A RemoteException, such as a dead service process, counts as false. A null argument
     * throws NullPointerException.
     */
    public static boolean isMagiskPresent(IMvcIsolService mvcIsolService) {
        boolean result = false;
        try {
            result = mvcIsolService.isMagiskPresent();
        } catch(RemoteException e) {
            e.printStackTrace();
        }
		
        VLog.d(TAG, RootCheckThread.decodeXor("") + result);
        return result;
    }

    
    /**
     * Runs checks from cheapest to most costly. Matches on build fingerprint, model, or
     * manufacturer, brand, device and product return true at once. Then the listed packages are
     * looked up, and last a system property is read through reflection. An exception in the
     * reflection stage is printed, and the result found so far is returned.
     */
    public static boolean isEmulatorDevice(Context context) {
        boolean result = false;
        boolean detected = false;

        
        if ( (android.os.Build.FINGERPRINT.startsWith(AppInfo2.decodeString(""))) || (android.os.Build.FINGERPRINT.startsWith(RootCheckThread.decodeXor("")))) {
            result = true;
            VLog.d(TAG, AppInfo2.decodeString("") + android.os.Build.FINGERPRINT);
            return result;
        }

        if ( (android.os.Build.MODEL.contains(RootCheckThread.decodeXor(""))) || (android.os.Build.MODEL.contains(AppInfo2.decodeString(""))) || (android.os.Build.MODEL.contains(RootCheckThread.decodeXor(""))) || (android.os.Build.MODEL.contains(AppInfo2.decodeString(""))) ) {
            result = true;
            VLog.d(TAG, RootCheckThread.decodeXor("") + android.os.Build.MODEL);
            return result;
        }

        // Brand and device must both match together; any one of the other three tests matches
        // alone.
        if ( (android.os.Build.MANUFACTURER.contains(AppInfo2.decodeString(""))) || (android.os.Build.MANUFACTURER.contains(RootCheckThread.decodeXor(""))) || ( (android.os.Build.BRAND.startsWith(AppInfo2.decodeString(""))) && (android.os.Build.DEVICE.startsWith(RootCheckThread.decodeXor("")))  ) || (AppInfo2.decodeString("").equals(android.os.Build.PRODUCT)) ) {

            detected = true;
        }

        if (detected == true) {
            result = true;
            VLog.d(TAG, RootCheckThread.decodeXor("") +  android.os.Build.MANUFACTURER + AppInfo2.decodeString("") + android.os.Build.BRAND + RootCheckThread.decodeXor("") + android.os.Build.DEVICE + AppInfo2.decodeString("") + android.os.Build.PRODUCT);
            return result;
        }

        // known packages installed on the device
        if (detected != true) {
            String[] packages = new String[] { RootCheckThread.decodeXor(""), AppInfo2.decodeString(""), RootCheckThread.decodeXor(""), AppInfo2.decodeString(""), RootCheckThread.decodeXor("") };
            // Any listed package that is installed makes the result non-empty and marks the device
            // as detected.
            String installedPkgs = joinInstalledPackages(packages, context);
            if (!installedPkgs.equalsIgnoreCase("")) {
                VLog.d(TAG, AppInfo2.decodeString("") + installedPkgs);
                detected = true;
            }

        }

        // system property read through reflection
        if(detected != true) {
            String propValue;
            try {
                ClassLoader cl = context.getClassLoader();
                // Loads a class by decoded name and calls its one-argument String method.
                // Method.invoke ignores the receiver for a static method, so passing the Class
                // object works only if the method is static.
                Class propsClass = cl.loadClass(RootCheckThread.decodeXor(""));

                
                Method method = propsClass.getMethod(AppInfo2.decodeString(""), String.class);

                
                Object[] params = new Object[1];
                params[0] = new String(RootCheckThread.decodeXor("")); 

                
                propValue = (String)method.invoke(propsClass, params);
                // An empty property, or one equal to a decoded value, counts as detected only when
                // the marker file is absent and the file read by readFileContent holds a decoded
                // value too.
                if(propValue.isEmpty() || propValue.equals(AppInfo2.decodeString(""))) {
                    
                    File markerFile = new File(RootCheckThread.decodeXor(""));
                    if(!markerFile.exists() && readFileContent().equals(AppInfo2.decodeString(""))) {
                        VLog.d(TAG, RootCheckThread.decodeXor("") + propValue);
                        VLog.d(TAG, AppInfo2.decodeString("") + readFileContent());
                        detected = true;
                    }
                } else if(propValue.equals(RootCheckThread.decodeXor(""))) {
                    VLog.d(TAG, AppInfo2.decodeString("") + propValue);
                    detected = true;
                }

                // Runs whatever the branch above decided, so a decoded property value, one of two
                // model names and the absence of two files can also set detected.
                if ( propValue.equals(RootCheckThread.decodeXor(""))
                        && (android.os.Build.MODEL.equalsIgnoreCase(AppInfo2.decodeString("")) || android.os.Build.MODEL.equalsIgnoreCase(RootCheckThread.decodeXor("")))
                        && !new File(AppInfo2.decodeString("")).exists()
                        && !new File(RootCheckThread.decodeXor("")).exists() ) {
                    VLog.d(TAG, AppInfo2.decodeString(""));
                    detected = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return detected;
    }

    
    /**
     * BIND_AUTO_CREATE starts MvcIsolService if it is not running; conn then gets the connect and
     * disconnect callbacks. The connection stays bound until it is unbound with the same conn.
     */
    public static void bindIsolService(Context context, ServiceConnection conn) {
        context.bindService( new Intent(context, MvcIsolService.class), conn, Context.BIND_AUTO_CREATE );
    }

    
    /**
     * Returns null below API 9. On API 9 and up, appending "" turns a null nativeLibraryDir into
     * the string "null".
     */
    public static String getNativeLibDir(Context context) {
        String result = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            
            result = context.getApplicationContext().getApplicationInfo().nativeLibraryDir + "";
        }

        return result;
    }

    
    // File content without its trailing separator
    private static String readFileContent() {
        String dataList = readFileLines(RootCheckThread.decodeXor(""));

        try {
            // readFileLines puts a separator after every line, and dropping the last character
            // removes the one after the final line. This assumes the separator is one character;
            // an empty read gives a decoded default.
            dataList = dataList.length() > 0 ? dataList.substring(0, dataList.length()-1) : AppInfo2.decodeString("");
        } catch(Exception e) {
            dataList = RootCheckThread.decodeXor("");
        }

        return dataList;
    }
    
    /**
     * Reads the file line by line and appends a decoded separator after each line. Any exception
     * is swallowed, and the text read before it is returned, which is "" if the file could not be
     * opened. The open mode is a decoded string.
     */
    private static String readFileLines(String path) {
        String dataList = "";
        String temp = "";

        try {
            RandomAccessFile reader = new RandomAccessFile(path, RootCheckThread.decodeXor(""));

            while ((temp = reader.readLine()) != null) {
                dataList += temp + AppInfo2.decodeString("");
            }

            reader.close();
        } catch (Exception e) {
        }

        return dataList;
    }

    
    /**
     * Joins the lines with no separator between them, so a file holding "a" and "b" on two lines
     * reads as "ab". Uses the default charset; a missing file throws to the caller.
     */
    public static String readTextFile(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        BufferedReader br = new BufferedReader( new InputStreamReader(in));

        StringBuilder sb = new StringBuilder();

        String inputLine = "";		

        while ((inputLine = br.readLine()) != null) {
            sb.append(inputLine);
        }

        br.close();
        
        return sb.toString();
    }

    
    /**
     * Hashes the whole file in 16 KB chunks and returns lowercase hex, using the same byte
     * conversion as hashToHex. A missing file logs the error and returns "". An empty file skips
     * the loop and gives the digest of no input.
     */
    public static String getFileHash(String filePath) throws NoSuchAlgorithmException,IOException {
        try {
            RandomAccessFile reader = new RandomAccessFile(filePath, RootCheckThread.decodeXor(""));

            MessageDigest md = MessageDigest.getInstance(AppInfo2.decodeString("")); 

            long totlen = reader.length();
            long pos = 0;
            int buffer_size = 16384;
            byte[] read_data = new byte[buffer_size];
            while (pos < totlen) {
                // Each chunk is the smaller of the bytes left and the buffer size. A 40000-byte
                // file reads 16384, then 16384, then 7232 bytes.
                int nByte = (totlen-pos) >= buffer_size ? buffer_size : (int) (totlen-pos);
                reader.read(read_data, 0, nByte);
                md.update(read_data, 0, nByte);
                pos += nByte;
            }
            reader.close();

            byte[] digest = new byte[md.getDigestLength()];			 
            // md.digest() returns a new array, so the array sized just above is discarded.
            digest = md.digest();		

            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                
                String hexa = Integer.toString((digest[i] & 0xFF) + 0x100, 16);   
                sb.append(hexa.substring(1));   
            }

            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    
    public static boolean isCacheFileExists(Context context, String fileName) {
        // fileName is appended straight to the cache path, so it needs its own leading separator.
        // With cache dir "/x/cache" and name "a", the file checked is "/x/cachea".
        String ofile = context.getCacheDir().getAbsolutePath() + "" + fileName;
        File file = new File(ofile);
        if (file.exists()) return true;
        
        return false;
    }

    
    /**
     * Tests cache files, not installed packages. It returns true only when every name in data
     * exists as a cache file, and true for an empty array.
     */
    public static boolean allPackagesInstalled(Context context, String[] data) {
        for(String pkg : data) {
            if (!isCacheFileExists(context, pkg)) return false;
        }
        return true;
    }

    
    /**
     * Looks up each name and appends the installed ones, each wrapped in a decoded prefix and
     * suffix. Names not found are skipped, so the result stays "" when none of the listed packages
     * is installed.
     */
    private static String joinInstalledPackages(String[] packageName, Context context) {
        String installedMsg = "";

        for(int i = 0 ; i < packageName.length ; i++) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName[i], PackageManager.GET_ACTIVITIES );

                installedMsg += AppInfo2.decodeString("") + packageName[i] + RootCheckThread.decodeXor("");
            }
            
            catch (PackageManager.NameNotFoundException e) {
                
            }
        }

        return installedMsg;
    }

    
    /**
     * Does nothing for a null or empty link. When the link starts with neither decoded prefix, a
     * decoded prefix is put in front before it is parsed.
     */
    public static void openWebUrl(Context context, String link) {
        if (link != null && !link.equalsIgnoreCase("")) {
            if (!link.startsWith(RootCheckThread.decodeXor("")) && !link.startsWith(AppInfo2.decodeString(""))) {
                link = RootCheckThread.decodeXor("") + link;
            }

            Intent intent = new Intent(AppInfo2.decodeString(""), Uri.parse(link));
            // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. If no app can
            // handle the intent, ActivityNotFoundException reaches the caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    
    /**
     * Like openWebUrl but without the prefix step; the link is parsed as given, under a decoded
     * action.
     */
    public static void openUriIntent(Context context, String link) {
        if (link != null && !link.equalsIgnoreCase("")) {
            Intent intent = new Intent(RootCheckThread.decodeXor(""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);            
            intent.setData(Uri.parse(link));
            context.startActivity(intent);			
        }
    }

    
    /**
     * Reads the file written by saveAppList: an Integer count, then that many HashMaps. A missing
     * or damaged file is logged and yields the maps read before the failure, which is an empty
     * list when the file is missing.
     */
    public static ArrayList loadAppList(Context context) {
        ArrayList result = new ArrayList();
        
        ObjectInputStream ois = null;
        String fileName = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        
        try {
            int count = 0;
            String dirname = context.getFilesDir().getAbsolutePath() + "";
            File dir = new File(dirname);
            dir.mkdirs();
            
            fileName = dirname + AppInfo2.decodeString("");
            if (new File(fileName).exists()) {
                if (Global.debug) Log.d(TAG, RootCheckThread.decodeXor(""));
            }
            
            
            fis = new FileInputStream(fileName);
            bis = new BufferedInputStream(fis);
            ois = new ObjectInputStream(bis);
            // The count written first tells the loop how many maps to read, so nothing after them
            // is read.
            int rc = (Integer)ois.readObject();
            HashMap obj;
            while(count < rc) {
                obj = (HashMap)ois.readObject();
                result.add(obj);
                count++;
            }
            
            ois.close();
        }
        catch(Exception e) {
            if (Global.debug) Log.d(TAG, AppInfo2.decodeString(""));
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
                if (bis != null) bis.close();
                if (ois != null) ois.close();
            } catch (Exception fe) {}
        }

        return result;
    }

    
    /**
     * Writes list to the app list file after removing entries with duplicate keys. The caller's
     * list and its maps are changed in place. A null uninstallFlag throws NullPointerException.
     */
    public static void saveAppList(final Context context, List list, String uninstallFlag, boolean isDeleteMode) {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        try {
            // save package name list
            String dirname = context.getFilesDir().getAbsolutePath() + "";
            File dir = new File(dirname);
            dir.mkdirs();
            
            String fileName = dirname + RootCheckThread.decodeXor("");
            File file = new File(fileName);
            
            if(!file.exists()) file.createNewFile();
            
            // When uninstallFlag equals the decoded token and isDeleteMode is false, the saved
            // entries are added after the caller's, so the file keeps both. In delete mode, or
            // with any other flag, the file is replaced by list alone.
            if(file.exists() && uninstallFlag.equals(AppInfo2.decodeString(""))) {
                ArrayList temp = loadAppList(context);
                if(!isDeleteMode) {
                    for (int i=0;i<temp.size();i++) {
                        list.add(temp.get(i));
                    }
                }
            }
            
            fos = new FileOutputStream(fileName);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            oos = new ObjectOutputStream(bos);
            
            if (Global.debug) Log.d(TAG, RootCheckThread.decodeXor(""));
            
            // drop entries whose key repeats an earlier entry
            for (int i = 0; i < list.size(); i++) {
                String value = (String)((Map)list.get(i)).get(AppInfo2.decodeString(""));
                for(int j = i+1 ; j < list.size() ; j++) {
                    String value2 = (String)((Map)list.get(j)).get(RootCheckThread.decodeXor(""));
                    // The keys are compared ignoring case, so the earliest entry wins. A null key
                    // throws NullPointerException, which is not an IOException, so it leaves the
                    // method after the finally block.
                    if(value.compareToIgnoreCase(value2) == 0) {
                        list.remove(j);
                        if (Global.debug) Log.d(TAG, AppInfo2.decodeString("") + j + RootCheckThread.decodeXor("") + value2);
                        // After a removal, j is reset to i so the scan restarts at i+1 on the
                        // shorter list. Keys [A, b, a, B] become [A, b, B] at i=0 and then [A, b]
                        // at i=1.
                        j = i;
                    }
                }
            }
            
            if (Global.debug) Log.d(TAG, AppInfo2.decodeString("") + list.size());
            
            // The count goes first because loadAppList reads it to know how many maps follow.
            oos.writeObject(list.size());
            for (int i = 0; i < list.size(); i++) {
                ((Map)list.get(i)).remove(RootCheckThread.decodeXor(""));				
                oos.writeObject(list.get(i));
            }	
            // The whole list is also written after the maps. loadAppList stops after count maps,
            // so this object is not read back.
            oos.writeObject(list);
            
            
            oos.flush();
            oos.close();
            bos.close();
            fos.close();
            
            if (Global.debug) Log.d(TAG, AppInfo2.decodeString(""));
        }
        catch (IOException pe) {
            if (Global.debug) Log.d(TAG, RootCheckThread.decodeXor("") + pe.getMessage());
        } finally {
            try {
                if (fos != null) fos.close();
            } catch(Exception fe) {}
        }
    }

    
    /**
     * Returns null for a null or empty string. Otherwise it splits on the decoded separator, read
     * as a regex, and String.split drops trailing empty fields.
     */
    public static String[] splitNonEmpty(String s) {
        if(s == null || s.equalsIgnoreCase("")) return null;
        return s.split(RootCheckThread.decodeXor(""));
    }

    
    /**
     * Returns this app's label as shown by PackageManager, or "" when its own ApplicationInfo
     * cannot be found.
     */
    public static String getAppLabel(Context context) {
        String appName = "";

        
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } 
        catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        appName = (String)(ai != null ? pm.getApplicationLabel(ai) : "");

        return appName;
    }

    
    /**
     * Instance method, unlike the rest of the class. It returns true for any active network,
     * whereas isNetworkAvailable accepts only Wi-Fi and mobile.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(RootCheckThread.decodeXor(""));
        return cm.getActiveNetworkInfo() != null;
    }

    
    /**
     * Returns true only when the active network is Wi-Fi or mobile. Other types, and no network at
     * all, log a message and return false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(RootCheckThread.decodeXor(""));
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) return true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) return true;
        }
        VLog.d(TAG, AppInfo2.decodeString(""));
        return false;
    }

    
    /**
     * Sets the update channel only for a non-empty site_id. A forced update is started and
     * installed at once. isNetworkReady is then called, with its result ignored, only when the
     * update is forced and nothing is downloading. Any exception, including
     * NetworkNotAvailableException, is printed and not rethrown.
     */
    public static void runSmartMedicUpdate(final Context context, String site_id) {
        VLog.d(TAG, AppInfo2.decodeString(""));
        VLog.d(TAG, RootCheckThread.decodeXor("") + site_id);

        try {
            SmartMedicUpdater mSmartMedicUpdater = new SmartMedicUpdaterImpl(context);
            if(site_id != null && site_id.length() > 0)
                mSmartMedicUpdater.setChannel(site_id);
            boolean updatable = mSmartMedicUpdater.isForced();

            if (updatable) {
                mSmartMedicUpdater.startUpdate();
                mSmartMedicUpdater.installUpdate();
            }

            boolean isDownloading = mSmartMedicUpdater.isDownloading();

            VLog.d(TAG, AppInfo2.decodeString("") + updatable);
            VLog.d(TAG, RootCheckThread.decodeXor("") + isDownloading);
            if (updatable && !isDownloading) {
                mSmartMedicUpdater.isNetworkReady();
            }

        } catch (final NetworkNotAvailableException e) {
            
            e.printStackTrace();
        }
        catch (Exception e) {
            
            e.printStackTrace();
        }
    }

    
    public static void queryPackageInfo(Context context, String jni_query, ResultListener listener) {
        Log.d(TAG, AppInfo2.decodeString(""));
        // The listener goes to AppListCallback, which is given to SmartMedicJni as its callback,
        // so any results from the native call reach listener through that object.
        AppListCallback nativeCallback = new AppListCallback(context, jni_query, listener);
    	SmartMedicJni jni = new SmartMedicJni(context, null, nativeCallback);
    	jni.callNatvieGetPkgInfo();
    }

	
    /**
     * Same steps as queryPackageInfo; only the name of the second parameter differs.
     */
    public static void queryNativePackageInfo(Context context, String ignore, ResultListener listener) {
        Log.d(TAG, AppInfo2.decodeString(""));
        AppListCallback appCallback = new AppListCallback(context, ignore, listener);
        SmartMedicJni jni = new SmartMedicJni(context, null, appCallback);
        jni.callNatvieGetPkgInfo();
    }
}
