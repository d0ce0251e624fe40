/*
 * Downloads, extracts and reads the library's update file in the app's files directory.
 * updateFiles moves any current update file to a backup, downloads a new one, and puts the backup
 * back if the download fails. unpackAndLoad downloads the archive, unzips it into the archive's
 * own folder, deletes the archive and returns the properties loaded under the update name.
 * readEntries loads a stored properties file, and clear deletes the file named by the update name.
 * Paths and the URL come from Constants, Util and SmartMedic, so those must be set before any
 * call.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.util.Log;

import com.dalleria.mvaccine.crypto.StringDecoder;
import com.solrelia.smartmedic.CompressionUtil;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.VLog;

import java.io.File;
import java.util.Map;

/**
 * library 업데이트 관리
 * 업데이트 파일 다운로드 및 압축해제 작업 수행
 */
public final class UpdateDao {

    /**
     * 업데이트 파일 다운로드를 수행합니다. 기존 파일은 백업 후 다운로드에 실패하면 복원됩니다.
     * @param context 에플리케이션 시스템 환경 제공자
     * @return 다운로드 성공 여부를 반환합니다.
     */
    public boolean updateFiles(Context context) {
        // Nothing happens unless SmartMedic.bootstrapped is set; otherwise the method logs and
        // returns false without touching any file.
        if (SmartMedic.bootstrapped) {
            VLog.log(StringDecoder.decode(""), StringDecoder.decode("") + Constants.updateUrl + Util.getUpdateName() + StringDecoder.decode(""));
            try {
                String fileName = context.getFilesDir().getAbsolutePath() + "" + Util.getUpdateName() + StringDecoder.decode("");
                String backupFileName = context.getFilesDir().getAbsolutePath() + "" + Util.getUpdateName() + StringDecoder.decode("");
                File updateLog = new File(fileName);
                File backupFile = new File(backupFileName);
                // An old backup is deleted first, so the rename below has no existing file in its
                // way.
                if (backupFile.exists()) {
                    VLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    backupFile.delete();
                }
                if (updateLog.exists()) {
                    VLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    updateLog.renameTo(backupFile);
                }
                // Util.downloadFile gets the update URL and two names built from the update name;
                // a null result or a file that does not exist counts as a failed download.
                File downloaded = Util.downloadFile(context, Constants.updateUrl, Util.getUpdateName() + StringDecoder.decode(""), Util.getUpdateName() + StringDecoder.decode(""));
                if (downloaded == null || !downloaded.exists()) {
                    // Restore step: any partial current file is removed, then the backup is
                    // renamed back, so a failed download leaves the previous update file in place.
                    if (updateLog.exists()) {
                        updateLog.delete();
                    }
                    if (backupFile.exists()) {
                        backupFile.renameTo(updateLog);
                    }
                    VLog.log(StringDecoder.decode(""), StringDecoder.decode("") + Constants.updateUrl + Util.getUpdateName() + StringDecoder.decode(""));
                    return false;
                }
                VLog.log(StringDecoder.decode(""), StringDecoder.decode("") + Constants.updateUrl + Util.getUpdateName() + StringDecoder.decode(""));
                // After a good download the backup is no longer needed and is removed.
                if (backupFile.exists()) {
                    backupFile.delete();
                }
                return true;
            } catch(Exception exception) {
                exception.printStackTrace();
                return false;
            }
        } else {
            VLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
    }

    /**
     * 업데이트 파일 다운로드 후 압축해제를 수행합니다.
     * @param context 에플리케이션 시스템 환경 제공자
     * @return 업데이트 파일을 업데이트 항목 정보를 반환합니다.
     */
    public Map unpackAndLoad(Context context) {
        Map keyValue = null;
        try {
            File updateZipLog;
            try {
                // The download runs when the URL lacks the decoded marker or the decoded host
                // resolves; otherwise the method returns null without downloading.
                if (!Constants.updateUrl.contains(StringDecoder.decode("")) || Util.isHostResolvable(StringDecoder.decode(""))){
                    VLog.log(StringDecoder.decode(""), StringDecoder.decode("") + Constants.updateUrl + Util.getUpdateName() + StringDecoder.decode(""));
                    updateZipLog = Util.downloadFile(context, Constants.updateUrl, Util.getUpdateName() + StringDecoder.decode(""), Util.getUpdateName() + StringDecoder.decode(""));
                    // keyValue is never assigned, so this and every other early return in the
                    // method yields null.
                    if (updateZipLog == null) {
                        return keyValue;
                    }
                } else {
                    if (Constants.debug) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    return null;
                }
            } catch(NullPointerException nullPointerException) {
                return keyValue;
            }
            try {
                // updateLog has the same path as the archive; its parent folder is where the
                // archive is extracted.
                File updateLog = new File(updateZipLog.getAbsolutePath());
                try {
                    CompressionUtil.unzip(updateZipLog.getAbsolutePath(), updateLog.getParentFile().getAbsolutePath());
                } catch(Exception exception) {
                    exception.printStackTrace();
                    // If extraction fails, the archive is deleted and null is returned.
                    updateLog.delete();
                    return keyValue;
                }
                updateLog.delete();
                // Once extraction succeeds, the archive is removed and the properties saved under
                // the update name are loaded.
                return Util.loadProperties(context, Util.getUpdateName());
            } catch(NullPointerException nullPointerException) {
                return keyValue;
            }
        } catch(IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
            return keyValue;
        }
    }

    /**
     * 저장된 업데이트 메타파일을 읽어들여 업데이트 정보를 반환합니다.
     * @param context 에플리케이션 시스템 환경 제공자
     * @return 저장된 업데이트 메타파일을 읽어들이고 실제 읽어들인 업데이트 파일 정보를 반환합니다.
     */
    public Map readEntries(Context context) {
        Map entries = null;

        try {
            // If loadProperties returns null, keySet() throws NullPointerException, which is
            // caught, so the method returns null.
            entries = Util.loadProperties(context, StringDecoder.decode(""));
            for(Object object : entries.keySet()) {
                String key = (String) object;
                String value = (String) entries.get(key);
            }
        }catch(NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }

        return entries;
    }

    /**
     * 저장된 업데이트 메타파일을 지웁니다.
     * @param context 에플리케이션 시스템 환경 제공자
     */
    public void clear(Context context) {
        // The empty string joins the folder path and the update name directly, and the result of
        // delete() is ignored.
        new File(context.getFilesDir().getAbsolutePath() + "" + Util.getUpdateName()).delete();
    }
}
