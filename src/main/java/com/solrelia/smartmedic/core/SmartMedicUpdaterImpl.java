/*
 * Keeps antivirus pattern data and the scan engine current. A remote info map (loaded lazily
 * through startUpdate or init) and a local info map (read through UpdateDao) are compared to
 * decide whether data is current, and both feed the license gate and the file names used for
 * downloads. downloadUpdate runs isNetworkReady, then verifySignature, then isUpdateAvailable:
 * pattern archives are fetched and unzipped into the app files directory, checked, moved into
 * place, and the engine is refreshed through the Bitdefender offline updater. Outcomes go to
 * UpdateHandler as numeric message codes, and progress goes as Bundles to the static
 * messageHandler.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bitdefender.antimalware.BDOfflineAVException;
import com.bitdefender.antimalware.BDOfflineAVSDK;
import com.bitdefender.antimalware.BDOfflineUpdateException;
import com.bitdefender.antimalware.BDOfflineUpdater;
import com.bitdefender.antimalware.DebuggingLogInterface;
import com.bitdefender.antimalware.UpdaterProgressInterface;
import com.dalleria.license.RSLicenseChecker;
import com.dalleria.mvaccine.crypto.DecodeException;
import com.dalleria.mvaccine.crypto.KeyParser;
import com.dalleria.mvaccine.crypto.SecretStore;
import com.solrelia.smartmedic.CheckIntegrity;
import com.solrelia.smartmedic.CompressionUtil;
import com.solrelia.smartmedic.NetworkNotAvailableException;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.SmartMedicUpdater;
import com.solrelia.smartmedic.VLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 이것은 bitdefender SDK만을 이용하여 update를 진행하기 위한 Impl 클래스입니다.
 *
 */
public final class SmartMedicUpdaterImpl implements SmartMedicUpdater, UpdaterProgressInterface

{
  /**
   * Chosen by setServerType(1); only isUpdateAvailable reads serverUrl, appending the ABI-specific
   * vrFile to it.
   */
  private static final String RELEASE_SERVER_URL = "https://download.vendor.example/VACCINE/BD3_PAT_REL"; // release pattern server

  /**
   * Chosen by setServerType(2).
   */
  private static final String DEV_SERVER_URL = "https://download.vendor.example/VACCINE/BD3_PAT_DEV"; // development pattern server

  /**
   * Used when the static serverUrl is still null at construction, and by setServerType(3).
   */
  private static final String DEFAULT_SERVER_URL = "http://upgrade.bitdefender.com"; //default url

  /* local Pattern data */
  Map localInfo;

  /* remote Pattern data */
  Map remoteInfo = null;
  /**
   * Set in isUpdateAvailable after the engine update and set back to null once
   * BDOfflineAVSDK.destroy has run, so it is non-null only during that step.
   */
  BDOfflineAVSDK offlineSdk;
  /**
   * A new updater is built on every isUpdateAvailable call, so no updater state carries over
   * between runs.
   */
  BDOfflineUpdater updater;
  String updateVersion;
  ConfigDao configDao;
  UpdateDao updateDao;
  int retryCount = 0;
  Context context;
  boolean checking;
  boolean busy;
  /**
   * Starts true in the constructor and is overwritten by setWifiOnly; when false,
   * isUpdateAvailable returns false at once.
   */
  boolean enabled;
  AutoConnections autoConnections;
  SmartMedicUpdater.OnUpdateListener updateListener;
  /**
   * Stays null when the instance is built off the main thread; every send is guarded by a null
   * check, so status codes are then dropped without notice.
   */
  UpdateHandler handler = null;
  /**
   * Static, so it is shared by every instance and by the static sendProgress; the last setHandler
   * call wins.
   */
  static Handler messageHandler;
  /**
   * Static and kept across instances: the constructor fills in the default only when it is null,
   * so a URL set through cleanupFile or setServerType carries over to later instances.
   */
  private static String serverUrl;

  String cachedServer;
  Map extraInfo = null;
  /**
   * Static. UpdateHandler shows it for codes 7 and 8 only when it is longer than five characters.
   */
  private static String errorMessage = "";
  /**
   * Update 상태를 확인한다.
   *
   * @throws NetworkNotAvailableException 네트워크 접속이 불가능한 상태일 때 Exception
   */
  @Override
  public boolean isDownloading() throws NetworkNotAvailableException {

    /*
     * remote 서버의 상태 및 파일 정보를 읽어 버전 정보를 비교한다.
     */
    if (Constants.debug)
      Log.d("SmartMedic", KeyParser.decode(""));
    // Loads remoteInfo lazily. startUpdate swallows failures, so remoteInfo can still be null
    // here, and that case reaches the else branch, which posts code 12.
    if (remoteInfo == null)
      startUpdate();

    String currentVersion = null;
    String latestVersion = null;

    // Returns false in only one case: the stripped current value, parsed as an int, is greater
    // than the stripped latest value. Every other path returns true or throws.
    if (remoteInfo != null) {
      // 읽은 파일에 정보가 업는 경우
      if (remoteInfo.isEmpty()
          && Util.getStatusCode().equals(
          DecodeException.decode(""))) {
        // An empty remote map whose Util status code matches the decoded value is reported as code
        // 13. Any other empty map falls through to code 12 below.
        if (handler != null)
          handler.sendEmptyMessage(13);
        return true;
      }

      if (remoteInfo.isEmpty()) {
        if (handler != null)
          handler.sendEmptyMessage(12);
        return true;
      }

      if (Constants.debug) {
        Log.d("SmartMedic", KeyParser.decode("") + localInfo);
        Log.d("SmartMedic", DecodeException.decode("") + remoteInfo);
      }

      // 서버 상태 정보의 파일 버전을 가지고 있는지를 확인후 버전 확인
      try {
        // 버전 정보 읽기
        currentVersion = getUpdateUrl();
        // currentVersion comes from the remote map through getUpdateUrl, which calls init and
        // throws when offline. latestVersion comes from the cached localInfo through
        // getDownloadPath, which does not reload it.
        latestVersion = getDownloadPath();

        if (Constants.debug) {
          Log.d("SmartMedic", KeyParser.decode("") + currentVersion);
          Log.d("SmartMedic", DecodeException.decode("") + latestVersion);
        }

      } catch (NetworkNotAvailableException e1) {
        e1.printStackTrace();
        // The rethrown exception carries neither the original message nor its cause.
        throw new NetworkNotAvailableException("");
      }

      // This comparison sits outside the NullPointerException catch, so a null remote value throws
      // from here.
      if (currentVersion.equals(latestVersion)) {
        if (Constants.debug)
          Log.d("SmartMedic", KeyParser.decode(""));
        return true;
      }
      if (Constants.debug)
        Log.d("SmartMedic", DecodeException.decode(""));

      if (currentVersion.equals(KeyParser.decode(""))) {
        return true;
      }
      try {
        // For example, if stripping leaves 105 for current and 98 for latest, then 105 > 98 and
        // the method returns false. Only NullPointerException is caught, so a non-numeric
        // remainder makes parseInt throw NumberFormatException to the caller.
        String currentVersionDate = currentVersion.replaceAll(
            DecodeException.decode(""), "");
        String latestVersionDate = latestVersion.replaceAll(KeyParser.decode(""), "");

        if (Constants.debug) {
          Log.d("SmartMedic", DecodeException.decode("") + currentVersionDate);
          Log.d("SmartMedic", KeyParser.decode("") + latestVersionDate);
        }
        if (Integer.parseInt(currentVersionDate) > Integer
            .parseInt(latestVersionDate)) {
          return false;
        }
      } catch (NullPointerException e) {
      }
    } else {
      if (handler != null)
        handler.sendEmptyMessage(12);
      return true;
    }

    return true;
  }

  /**
   * 업데이트 서버 URL 을 지정한다.
   */
  @Override
  public void cleanupFile(String url) {
    serverUrl = url;
    VLog.log(null, KeyParser.decode("") + serverUrl);
  }

  /**
   * 자동 연결 체크 사용 여부를 설정한다.
   *
   * @param autoUpdate 자동체킹 하는 경우 true
   */
  @Override
  public void setAutoConnect(boolean autoUpdate) {
    VLog.log("SmartMedic", DecodeException.decode(""));
    autoConnections.setAutoEnabled(autoUpdate);
  }

  /**
   * 서버에 존재하고 있는 백신데이타 파일 버전 정보를 제공하는 함수.<br>
   */
  @Override
  public String getVersion() throws NetworkNotAvailableException {
    // init throws NetworkNotAvailableException when offline or when remoteInfo cannot be loaded,
    // so the lookup below runs only on a loaded remote map.
    VLog.log("SmartMedic", KeyParser.decode(""));
    init();
    VLog.log("SmartMedic", DecodeException.decode("") + (String) remoteInfo.get(KeyParser.decode("")));
    return (String) remoteInfo.get(DecodeException.decode(""));
  }

  /**
   * 업데이트해야 하는 상황인지 확인 <br>
   * 서버에 존재하고있는 데이타의 버전과 <br>
   * 디바이스에 저장된 데이타의 Signature 를 비교하고 업데이트 유무를 판단<br>
   *
   * @throws NetworkNotAvailableException 네트워크 접속이 불가능한 상태일 때 Exception
   */
  @Override
  public boolean hasPendingInstall() throws NetworkNotAvailableException {
    // Follows the same flow as isDownloading, but compares the remote getVersion value with the
    // local getChecksum value. getChecksum reloads localInfo from UpdateDao first.
    if (Constants.debug)
      Log.d("SmartMedic", KeyParser.decode(""));
    if (remoteInfo == null)
      startUpdate();

    String currentVersion = null;
    String latestVersion = null;

    if (remoteInfo != null) {
      // 읽은 파일에 정보가 업는 경우
      if (remoteInfo.isEmpty()
          && Util.getStatusCode().equals(DecodeException.decode(""))) {
        if (handler != null)
          handler.sendEmptyMessage(13);
        return true;
      }

      if (remoteInfo.isEmpty()) {
        if (handler != null)
          handler.sendEmptyMessage(12);
        return true;
      }

      // 서버 상태 정보의 파일 버전을 가지고 있는지를 확인후 Signature 확인
      try {
        // 버전 정보 읽기
        currentVersion = getVersion();
        latestVersion = getChecksum();

        if (Constants.debug) {
          Log.d("SmartMedic", KeyParser.decode("") + currentVersion);
          Log.d("SmartMedic", DecodeException.decode("") + latestVersion);
        }

      } catch (NetworkNotAvailableException e) {
        e.printStackTrace();
        throw new NetworkNotAvailableException("");
      }

      if (currentVersion.equals(latestVersion)) {
        if (Constants.debug)
          Log.d("SmartMedic", KeyParser.decode(""));
        return true;
      }
      if (Constants.debug)
        Log.d("SmartMedic", DecodeException.decode(""));

      if (currentVersion.equals(KeyParser.decode(""))) {
        return true;
      }

      try {
        String currentVersionDate = currentVersion.replaceAll(
            DecodeException.decode(""), "");
        String latestVersionDate = latestVersion.replaceAll(KeyParser.decode(""), "");

        if (Constants.debug) {
          Log.d("SmartMedic", DecodeException.decode("") + currentVersionDate);
          Log.d("SmartMedic", KeyParser.decode("") + latestVersionDate);
        }
        // For example, current 105 against latest 98 returns false. 98 against 105, or equal
        // numbers, logs and falls through to true.
        if (Integer.parseInt(currentVersionDate) > Integer
            .parseInt(latestVersionDate)) {
          VLog.log("SmartMedic", DecodeException.decode(""));
          return false;
        } else
          VLog.log("SmartMedic", KeyParser.decode(""));
      } catch (NullPointerException e) {
      }
    } else {
      if (handler != null)
        handler.sendEmptyMessage(12);
      return true;
    }

    return true;
  }

  /**
   * SmartMedicUpdater 생성자
   *
   * @param context:클라이언트 메모리.
   */
  public SmartMedicUpdaterImpl(Context context) {
    // Step order matters. The stored license key and site id are synced before site_id is logged,
    // and localInfo is loaded before any getter reads it. A failure in configDao.open is only
    // printed, and construction continues.
    this.context = context;
    configDao = new ConfigDao();

    try {
      this.configDao.open(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (serverUrl == null)
      serverUrl = DEFAULT_SERVER_URL;

    // Syncs license_key and site_id with ShareProperty before anything reads them.
    loadShareProperty(context);

    VLog.log("SmartMedic", DecodeException.decode(""));
    VLog.log("SmartMedic", KeyParser.decode("") + Constants.site_id);

    updateDao = new UpdateDao();

    autoConnections = new AutoConnections(context);
    enabled = true;
    VLog.log("SmartMedic", DecodeException.decode(""));
    loadLocalInfo();

    // the handler is created only on the main thread
    if (Looper.myLooper() == Looper.getMainLooper())
      handler = new UpdateHandler();
  }

  /**
   * Syncs in both directions. A non-empty Constants value is written to ShareProperty; an empty
   * one is restored from a stored non-empty value. So a key given once stays available to later
   * runs that start with an empty constant.
   */
  void loadShareProperty(Context ctx) {
    ShareProperty sp = ShareProperty.getInstance(ctx);

    if (Constants.license_key.length() > 0) {

      sp.put(KeyParser.decode(""),
          Constants.license_key);

    } else {
      String info =
          sp.get(DecodeException.decode(""));
      if (info != null && info.length() > 0)
        Constants.license_key = info;

    }
    if (Constants.site_id.length() > 0) {

      sp.put(KeyParser.decode(""), Constants.site_id);

    } else {
      String info = sp.get(DecodeException.decode(""));
      if (info != null && info.length() > 0)
        Constants.site_id = info;
    }

  }

  /**
   * 현재 백신데이타의 파일이름을 리턴한다.<br>
   *
   * @return 현재 백신데이타의 파일이름.
   */
  @Override
  public String getFileName() {
    // Each call replaces the shared localInfo with a fresh UpdateDao read, so later readers of
    // localInfo see that reloaded map.
    VLog.log("SmartMedic", KeyParser.decode(""));
    localInfo = updateDao.readEntries(context);
    VLog.log("SmartMedic",
        DecodeException.decode("") + localInfo.get(KeyParser.decode("")));

    return (String) localInfo.get(DecodeException.decode(""));
  }

  /**
   * 백신데이타의 Signature 정보를 반환한다.<br>
   *
   * @return 데이타 파일의 Signature 를 String type 으로 반환.
   */
  @Override
  public String getChecksum() {
    // Reloads localInfo like getFileName. verifySignature and isNetworkReady call it partway
    // through their work, which swaps the map they then write into.
    VLog.log("SmartMedic", KeyParser.decode(""));
    localInfo = updateDao.readEntries(context);
    VLog.log("SmartMedic", DecodeException.decode("")
        + (String) localInfo.get(KeyParser.decode("")));

    return (String) localInfo.get(DecodeException.decode(""));
  }

  /**
   * 업데이트된 데이타의 버전을 제공.
   *
   * @return 현재 데이타의 버전정보를 String type 으로 반환
   */
  @Override
  public String getUpdateVersion() {
    // Also replaces localInfo with a fresh read before returning the value.
    VLog.log("SmartMedic", DecodeException.decode(""));
    localInfo = updateDao.readEntries(context);
    VLog.log("SmartMedic",
        KeyParser.decode("") + localInfo.get(DecodeException.decode("")));

    return (String) localInfo.get(KeyParser.decode(""));
  }

  @Override
  public SmartMedicUpdater.OnUpdateListener getUpdateListener() {
    return updateListener;
  }

  @Override
  public void setBaseUrl(String baseUrl)
  {
    if (!baseUrl.endsWith(""))
      baseUrl = baseUrl + "";
    // Derives all three endpoints from one base. isNetworkReady downloads from patternUrl and
    // verifySignature downloads from verifyUrl.
    Constants.infoUrl = baseUrl + KeyParser.decode("");
    Constants.patternUrl = baseUrl + DecodeException.decode("");
    Constants.verifyUrl = baseUrl + KeyParser.decode("");
  }

  /**
   * Connectivity is checked before any load. remoteInfo is loaded only while null and is never
   * refreshed here, so later calls reuse the first loaded map.
   */
  void init() throws NetworkNotAvailableException {
    VLog.log("SmartMedic", KeyParser.decode(""));
    if (!autoConnections.isConnected()) {
      throw new NetworkNotAvailableException(DecodeException.decode(""));
    }

    if (remoteInfo == null)
      startUpdate();
    if (remoteInfo == null)
      throw new NetworkNotAvailableException("");
  }

  /**
   * 라이센스 오류 시 표시할 메시지를 지정한다.
   *
   * @param message 표시할 메시지
   */
  @Override
  public void setChannel(String message) {
    // Stored statically, so the message applies to every instance's UpdateHandler.
    errorMessage = message;
  }

  /**
   * false 로 설정하면 엔진 업데이트(isUpdateAvailable)를 수행하지 않는다.
   */
  @Override
  public void setWifiOnly(boolean onlywifi) {
    // The argument becomes the enabled flag, and false stops isUpdateAvailable from running the
    // engine update.
    enabled = onlywifi;
  }

  /*
   * 서버 유형 선택 ( 1: 릴리즈 서버 2: 개발 서버 3: 기본 서버 ( http://upgrade.bitdefender.com ) )
   */
  @Override
  public void setServerType(int type) {
    // Any type other than 1, 2 or 3 leaves serverUrl unchanged. The field is static, so the choice
    // affects every instance.
    switch (type) {
      case 3:
        serverUrl = DEFAULT_SERVER_URL;
        break;

      case 2:
        serverUrl = DEV_SERVER_URL;
        break;

      case 1:
        serverUrl = RELEASE_SERVER_URL;
        break;
    }
    VLog.log(null, DecodeException.decode("") + serverUrl);
  }

  /**
   * 강제 옵션 설정
   *
   * @param forced 강제옵션값 설정
   */
  @Override
  public void setForced(boolean forced) {
    VLog.log("SmartMedic", KeyParser.decode(""));
    // Stored in AutoConnections; isForced reads it back from there.
    autoConnections.setAutoForced(forced);
  }

  /**
   * 로컬 정보에 저장된 값을 반환한다.<br>
   *
   * @return 로컬 정보의 값을 String type 으로 반환
   */
  @Override
  public String getDownloadPath() {
    // Reads the cached localInfo without reloading, so it reflects the last load made by the
    // constructor or a getter.
    VLog.log("SmartMedic", DecodeException.decode(""));
    VLog.log("SmartMedic",
        KeyParser.decode("") + (String) localInfo.get(DecodeException.decode("")));
    return (String) localInfo.get(KeyParser.decode(""));
  }

  /**
   * 서버 정보에 있는 값을 받아온다.<br>
   *
   * @return 서버 정보의 값을 String type 으로 반환.
   */
  @Override
  public String getUpdateUrl() throws NetworkNotAvailableException {
    // Follows the same path as getVersion: init guarantees connectivity and a loaded remoteInfo.
    VLog.log("SmartMedic", KeyParser.decode(""));
    init();
    VLog.log("SmartMedic", DecodeException.decode("") + (String) remoteInfo.get(KeyParser.decode("")));
    return (String) remoteInfo.get(DecodeException.decode(""));
  }

  /**
   * 업데이트 서버 정보를 읽어 remoteInfo 에 저장한다.<br>
   */
  @Override
  public void startUpdate() {
    VLog.log("SmartMedic", DecodeException.decode(""));
    try {
      // When unpackAndLoad throws, the assignment never happens and remoteInfo keeps its previous
      // value. A null return sets it to null.
      remoteInfo = updateDao.unpackAndLoad(context);
      if (remoteInfo != null) {
        VLog.log("SmartMedic", KeyParser.decode("") + remoteInfo);
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 업데이트 Listener 설정<br>
   *
   * @param listener 업데이트 상태 정보 callback
   */
  @Override
  public void setUpdateListener(OnUpdateListener listener) {
    updateListener = listener;
  }

  private void loadLocalInfo() {
    VLog.log("SmartMedic", KeyParser.decode(""));

    try {
      // On failure localInfo stays null, and later reads of it throw.
      localInfo = updateDao.readEntries(context);
      VLog.log("SmartMedic", DecodeException.decode("") + localInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 저장된 업데이트 정보를 지운다.<br>
   */
  @Override
  public void installUpdate() {
    VLog.log("SmartMedic", DecodeException.decode(""));
    // Only the stored entries are cleared; the in-memory localInfo and remoteInfo keep their
    // current contents.
    updateDao.clear(context);
  }

  /**
   * 서버의 패턴 파일과 시그니처 파일을 내려받아 무결성을 확인한 후 적용한다.<br>
   *
   * @throws NetworkNotAvailableException 네트워크 접속이 불가능한 상태일 때 Exception
   */
  @Override
  public boolean verifySignature() throws NetworkNotAvailableException {
    // Returns true when it stops early (license failure, missing download, unzip failure, failed
    // integrity or native check) and false once the apply step has been reached. It reads
    // remoteInfo and localInfo directly, so both must already be loaded.
    VLog.log("SmartMedic", DecodeException.decode(""));

    String filePath = context.getFilesDir().getAbsolutePath() + "";
    String vrFile;

    // The ABI substring test picks the vrFile name used to locate the extracted pattern and
    // signature.
    if (Build.CPU_ABI.contains(
        KeyParser.decode("")))
    {
      vrFile = DecodeException.decode("");
    } else {
      vrFile = "";
    }

    String abiFolder =
        Util.getCpuAbiFolder(context);

    // LICENSE_CHECK
    int stateR = -999;
    boolean stateCode = false;

    if (SmartMedic.bootstrapped) {
      String path =
          context.getFilesDir().getAbsolutePath() + ""
              + Util.getSiteId() + KeyParser.decode("");
      File f = new File(path);

      RSLicenseChecker mLicenseChecker =
          RSLicenseChecker.getInstance(context);
      VLog.log("SmartMedic", DecodeException.decode("") + f.exists());
      if (f.exists()) {
        try {
          // stateCode ends up true only when checkLicenseData returns 0 or more and
          // doubleCheckLicense then also returns true. A result of -308 leaves it false.
          stateR = mLicenseChecker.checkLicenseData(Util.readLicenseFile(f));
          if (stateR >= 0) {
            stateCode = true;
          }
          VLog.log("SmartMedic", KeyParser.decode("") + stateR);

          if (stateR >= 0) {
            stateCode = mLicenseChecker.doubleCheckLicense();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      VLog.log("SmartMedic", DecodeException.decode("") + stateCode);
    }
    // END_LICENSE_CHECK

    // 로컬 정보
    String checksumJson = (String) localInfo.get(
        KeyParser.decode(""));

    // 서버 정보
    String checksumPattern = (String) remoteInfo.get(DecodeException.decode(""));
    String licensePattern = (String) remoteInfo.get(KeyParser.decode(""));
    String startDate = (String) remoteInfo.get(DecodeException.decode(""));
    String endDate = (String) remoteInfo.get(KeyParser.decode(""));

    if (Constants.debug) {
      Log.d("SmartMedic", DecodeException.decode("") + checksumJson);
      Log.d("SmartMedic", KeyParser.decode("") + checksumPattern);
      Log.d("SmartMedic", DecodeException.decode(""));
      Log.d("SmartMedic", KeyParser.decode("") + startDate);
      Log.d("SmartMedic", DecodeException.decode("") + endDate);
      Log.d("SmartMedic", KeyParser.decode("") + Util.getLastServerDate());

    }

    // check license
    boolean checkL = licensePattern.equals(Constants.license_key);
    VLog.log("SmartMedic", DecodeException.decode("") + checkL);
    // checkL starts as the remote license string matched against Constants.license_key. A match is
    // revoked when the last server date lies outside start..end. For example, start 100, end 200,
    // server date 250: 200 < 250, so checkL becomes false and expired becomes true.
    boolean expired = false;
    if (checkL == true) {
      // check GMT
      if (Integer.parseInt(startDate) > Integer.parseInt(Util
          .getLastServerDate())
          || Integer.parseInt(endDate) < Integer.parseInt(Util
          .getLastServerDate())) {
        VLog.log("SmartMedic",
            KeyParser.decode(""));
        checkL = false;
        expired = true;
      }
    }

    VLog.log("SmartMedic", DecodeException.decode("") + checkL);

    // Work continues when either check passed. Otherwise a negative checker result posts 8 for
    // -308 and 14 carrying the code for any other value; with no checker result, an expired range
    // posts 8 and a key mismatch posts 9.
    if ((!stateCode) && (!checkL)) {

      if (stateR != -999 && stateR < 0) {
        // 라이센스 에러
        if (stateR == -308) {
          if (handler != null)
            handler.sendEmptyMessage(8);
        } else {
          if (handler != null)
            handler.sendMessage(Message.obtain(handler, 14, stateR));
        }
      } else {
        if (expired) {
          // 라이센스 시간 불일치
          if (handler != null)
            handler.sendEmptyMessage(8);
        } else {
          // 라이센스 불일치
          if (handler != null)
            handler.sendEmptyMessage(9);
        }
      }

      return true;
    }
    // Both archive names are built from the remote checksumPattern and abiFolder. If either
    // download is missing, code 11 is posted and nothing is applied.
    File remoteSignatureFile = Util.downloadFile(context, Constants.verifyUrl,
        checksumPattern + KeyParser.decode("") + abiFolder + DecodeException.decode(""),
        checksumPattern + KeyParser.decode(""));

    File remotePatternFile = Util.downloadFile(context, Constants.verifyUrl,
        checksumPattern + DecodeException.decode("") + abiFolder + KeyParser.decode(""),
        checksumPattern + DecodeException.decode(""));

    if (remotePatternFile == null || remoteSignatureFile == null) {

      if (null == remoteSignatureFile)
        VLog.log("SmartMedic", KeyParser.decode("")
            + checksumPattern + DecodeException.decode("") + abiFolder
            + KeyParser.decode(""));

      if (null == remotePatternFile)
        VLog.log("SmartMedic", DecodeException.decode("")
            + checksumPattern + KeyParser.decode("") + abiFolder
            + DecodeException.decode(""));

      if (handler != null)
        handler.sendEmptyMessage(11);
      return true;
    }

    VLog.log("SmartMedic",
        KeyParser.decode("")
            + remoteSignatureFile.getAbsolutePath());
    VLog.log("SmartMedic", DecodeException.decode("")
        + remotePatternFile.getAbsolutePath());

    // unpack downl file
    String unzipPattern = filePath + KeyParser.decode("");
    File dirPattern = new File(unzipPattern);

    // mkdir creates only the last path component, so the files directory itself must already
    // exist.
    if (!dirPattern.exists()) {
      dirPattern.mkdir();
    }
    File pattern =
        new File(unzipPattern + File.separator + checksumPattern + DecodeException.decode(""));

    File signatre =
        new File(unzipPattern + File.separator + checksumPattern + KeyParser.decode(""));

    remoteSignatureFile.renameTo(pattern);
    remotePatternFile.renameTo(signatre);

    // Both archives are extracted next to their moved copies. Any extraction failure deletes the
    // downloads and returns true.
    try {
      CompressionUtil.unzip(pattern.getAbsolutePath(),
          pattern.getParentFile().getAbsolutePath());
      CompressionUtil.unzip(signatre.getAbsolutePath(),
          signatre.getParentFile().getAbsolutePath());
      remoteSignatureFile.delete();
      remotePatternFile.delete();
    } catch (Exception e) {
      e.printStackTrace();
      remoteSignatureFile.delete();
      remotePatternFile.delete();
      return true;
    }

    // integrity check..
    File pattern2 =
        new File(unzipPattern + File.separator + DecodeException.decode("") + vrFile
            + KeyParser.decode(""));

    File signatre2 =
        new File(unzipPattern + File.separator + DecodeException.decode("") + vrFile
            + KeyParser.decode(""));

    // Checks the extracted pattern file against the extracted signature file. On failure the whole
    // unzip directory is deleted and nothing is applied.
    boolean ckeckSign =
        CheckIntegrity.verifyFileIntegrity(context, pattern2.getAbsolutePath(),
            signatre2.getAbsolutePath());

    VLog.log("SmartMedic", DecodeException.decode("") + ckeckSign);

    if (!ckeckSign) {
      Util.deleteDirectory(unzipPattern);

      // #skip update
      if (true) {
        return true;
      }
    }

    // implement JNI check
    boolean checkFile = new SmartMedicJni(context, null).checkFile(pattern2.getAbsolutePath()).isEmpty();

    // checkFile is true when the native check on the extracted file returns an empty result. A
    // non-empty result runs the native check on the installed file, deletes the unzip directory
    // and returns.
    VLog.log("SmartMedic", KeyParser.decode("") + checkFile);
    if (!checkFile) {
      new SmartMedicJni(context, null).checkFile(filePath + DecodeException.decode("") + checksumJson
          + KeyParser.decode(""));

      // cleanup after check
      Util.deleteDirectory(unzipPattern);

      // #skip update
      if (true) {
        return true;
      }
    }

    try {
      // put current date to configdao,
      configDao.put(context, DecodeException
          .decode(""), Util
          .currentDateText());

      // getChecksum reloads localInfo from UpdateDao here, so the puts below go into that freshly
      // read map before it is written out.
      VLog.log("SmartMedic", KeyParser.decode("") + getChecksum());

      // copy dir ( update patte file )
      File current =
          new File(filePath
              + DecodeException.decode("") + checksumPattern
              + KeyParser.decode(""));

      VLog.log("SmartMedic", DecodeException.decode(""));
      VLog.log("SmartMedic", KeyParser.decode("")
          + pattern2.getAbsolutePath());
      VLog.log("SmartMedic", DecodeException.decode("")
          + current.getAbsolutePath());

      // rename FROM -> TO
      pattern2.renameTo(current);

      // The new checksumPattern and the remote validity range become the local record;
      // Util.writeProperties persists it.
      localInfo.put(KeyParser.decode(""), checksumPattern);
      localInfo.put(DecodeException
          .decode(""), startDate);
      localInfo.put(KeyParser
          .decode(""), endDate);

      Util.writeProperties(context, DecodeException.decode(""), localInfo);

      // put ChcekSum
      configDao.put(context, KeyParser
          .decode(""), getChecksum());
      VLog.log("SmartMedic",
          DecodeException.decode("") + current.getAbsolutePath());
      VLog.log("SmartMedic", KeyParser.decode("") + checksumJson);
      VLog.log("SmartMedic", DecodeException.decode("") + checksumPattern);

      // deleteDirectory ( VR )
      File vrOrd = new File(filePath + KeyParser.decode("") + checksumJson + DecodeException.decode(""));

      if (vrOrd.exists())
        vrOrd.delete();

      // cleanup patte n,sig
      Util.deleteDirectory(unzipPattern);

    } catch (NetworkNotAvailableException e) {
      // Only the network exception propagates. Other failures are printed, and the method still
      // returns false.
      e.printStackTrace();
      throw new NetworkNotAvailableException("");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * 라이센스를 확인한 후 서버의 패턴 파일을 내려받아 적용한다.
   */
  @Override
  public boolean isNetworkReady() throws NetworkNotAvailableException {
    // Uses the same license gate as verifySignature, then downloads and unpacks pattern archives
    // from patternUrl. Returns true on a license failure, when the first archive is missing (code
    // 10) or cannot be unzipped, and false otherwise.
    VLog.log("SmartMedic", DecodeException.decode(""));
    VLog.log("SmartMedic", KeyParser.decode("") + Util.getLastServerDate());

    // LICENSE_CHECK
    int stateR = -999;
    boolean stateCode = false;

    if (SmartMedic.bootstrapped) {
      String path =
          context.getFilesDir().getAbsolutePath() + ""
              + Util.getSiteId() + DecodeException.decode("");
      File f = new File(path);

      RSLicenseChecker mLicenseChecker =
          RSLicenseChecker.getInstance(context);
      VLog.log("SmartMedic", KeyParser.decode("") + f.exists());
      if (f.exists()) {
        try {
          stateR = mLicenseChecker.checkLicenseData(Util.readLicenseFile(f));
          if (stateR >= 0) {
            stateCode = true;
          }
          VLog.log("SmartMedic", DecodeException.decode("") + stateR);

          if (stateR >= 0) {
            stateCode = mLicenseChecker.doubleCheckLicense();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      VLog.log("SmartMedic", KeyParser.decode("") + stateCode);
    }
    // END_LICENSE_CHECK

    String checksumPattern = (String) remoteInfo.get(DecodeException.decode(""));
    String licensePattern = (String) remoteInfo.get(KeyParser.decode(""));
    String startDate = (String) remoteInfo.get(DecodeException.decode(""));
    String endDate = (String) remoteInfo.get(KeyParser.decode(""));

    if (Constants.debug) {

      Log.d("SmartMedic", DecodeException.decode("") + checksumPattern);
      Log.d("SmartMedic", KeyParser.decode(""));
      Log.d("SmartMedic", DecodeException.decode("") + startDate);
      Log.d("SmartMedic", KeyParser.decode("") + endDate);
    }
    // check license
    boolean checkL = licensePattern.equals(Constants.license_key);

    VLog.log("SmartMedic", DecodeException.decode("") + checkL);
    boolean expired = false;
    if (checkL == true) {
      // check GMT
      if (Integer.parseInt(startDate) > Integer.parseInt(Util
          .getLastServerDate())
          || Integer.parseInt(endDate) < Integer.parseInt(Util
          .getLastServerDate())) {
        VLog.log("SmartMedic",
            KeyParser.decode(""));
        checkL = false;
        expired = true;
      }
    }

    VLog.log("SmartMedic", DecodeException.decode("") + checkL);

    if ((!stateCode) && (!checkL)) {

      if (stateR != -999 && stateR < 0) {
        // 라이센스 에러
        if (stateR == -308) {
          if (handler != null)
            handler.sendEmptyMessage(8);
        } else {
          if (handler != null)
            handler.sendMessage(Message.obtain(handler, 14, stateR));
        }
      } else {
        if (expired) {
          // 라이센스 시간 불일치
          if (handler != null)
            handler.sendEmptyMessage(8);
        } else {
          // 라이센스 불일치
          if (handler != null)
            handler.sendEmptyMessage(9);
        }
      }

      return true;
    }

    File f = null;
    boolean isForcedSimpleInstall = false;

    // With useSimpleInstall, one archive name is tried first. If that fails, a stale local file is
    // deleted, the alternative name is fetched, and the flag is cleared. Without useSimpleInstall
    // a single download sets the flag to true.
    if (SmartMedic.useSimpleInstall) {
      f =
          Util.downloadFile(context, Constants.patternUrl,
              checksumPattern + KeyParser.decode(""),
              checksumPattern + DecodeException.decode(""));

      if (f == null) {
        File f2 =
            new File(context.getFilesDir().getAbsolutePath() + ""
                + checksumPattern + KeyParser.decode(""));

        if (f2.exists()) {
          f2.delete();
        }
        f =
            Util.downloadFile(context, Constants.patternUrl,
                checksumPattern + DecodeException.decode(""),
                checksumPattern + KeyParser.decode(""));

        isForcedSimpleInstall = false;
      } else
        isForcedSimpleInstall = true;
    } else {
      f =
          Util.downloadFile(context, Constants.patternUrl,
              checksumPattern + DecodeException.decode(""),
              checksumPattern + KeyParser.decode(""));
      isForcedSimpleInstall = true;
    }

    if (f != null) {

      VLog.log("SmartMedic", DecodeException.decode("")
          + f.getAbsolutePath());
      new File(f.getAbsolutePath());
      try {
        CompressionUtil.unzip(
            f.getAbsolutePath(),
            f.getParentFile()
                .getAbsolutePath());

      } catch (Exception e) {
        e.printStackTrace();
        f.delete();
        return true;
      }

      // When the fallback archive was used (flag false), renameLegacy moves the extracted data
      // between two paths under the files directory.
      f.delete();
      if (!isForcedSimpleInstall)
        SmartMedic.renameLegacy(context.getFilesDir()
                .getAbsolutePath() + KeyParser.decode(""),
            context.getFilesDir()
                .getAbsolutePath() + DecodeException.decode(""));

      // Records the new checksum and date range and persists them. The getChecksum call that
      // follows only reloads localInfo; its result is discarded.
      try {
        localInfo.put(KeyParser.decode(""),
            checksumPattern);
        localInfo.put(DecodeException
            .decode(""), startDate);
        localInfo.put(KeyParser.decode(""),
            endDate);
        Util.writeProperties(context, DecodeException.decode(""),
            localInfo);
        getChecksum();
        File fd = null;
        // put current date to configdao,
        configDao
            .put(context, KeyParser
                .decode(""), Util
                .currentDateText());

        // A second archive is fetched with the same primary and fallback logic. Its failure is not
        // reported: a null result skips extraction, and unzip errors are only printed.
        if (SmartMedic.useSimpleInstall) {

          if (isForcedSimpleInstall) {

            fd =
                Util.downloadFile(
                    context,
                    Constants.patternUrl,
                    checksumPattern + DecodeException.decode(""),
                    checksumPattern + KeyParser.decode(""));
          }
          if (fd == null) {
            fd =
                Util.downloadFile(
                    context,
                    Constants.patternUrl,
                    checksumPattern + DecodeException.decode(""),
                    checksumPattern + KeyParser.decode(""));
          }
        } else {
          fd =
              Util.downloadFile(context, Constants.patternUrl,
                  checksumPattern + DecodeException.decode(""),
                  checksumPattern + KeyParser.decode(""));
        }

        if (fd != null) {

          try {
            CompressionUtil.unzip(
                fd.getAbsolutePath(),
                fd.getParentFile()
                    .getAbsolutePath());
          } catch (Exception e) {
            e.printStackTrace();
          }
          fd.delete();

          // renameLegacy runs here with the two paths in reverse order from the first archive's
          // call.
          if (!isForcedSimpleInstall)
            SmartMedic.renameLegacy(
                context.getFilesDir()
                    .getAbsolutePath() + DecodeException.decode(""),
                context.getFilesDir()
                    .getAbsolutePath() + KeyParser.decode(""));

        }

      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {
      // Code 10 is posted only when the first archive could not be downloaded at all.
      if (handler != null)
        handler.sendEmptyMessage(10);
      return true;
    }

    return false;
  }

  /**
   * BitDefender 오프라인 업데이터로 엔진 데이타를 업데이트하고<br>
   * 엔진 버전과 업데이트 시간을 로컬 정보에 기록한다.<br>
   *
   * @return 엔진 정보 기록까지 완료되면 true
   */
  @Override
  public boolean isUpdateAvailable() {
    // The enabled flag set through setWifiOnly gates the whole engine update.
    if (!enabled)
      return false;

    FileInputStream fis = null;

    BufferedInputStream bis = null;
    ObjectInputStream is = null;

    // 저장된 표시 값이 일치하면 업데이트하지 않는다
    try {
      String cacheDir =
          context.getFilesDir().getAbsolutePath() + "";

      new File(cacheDir).mkdirs();
      String tempFileInfo = cacheDir + DecodeException.decode("");

      File opt = new File(tempFileInfo);

      // When the marker file holds the value that the OutOfMemoryError branch below writes, the
      // method returns false. So after one out-of-memory failure, later calls skip the engine
      // update.
      if (opt.exists()) {

        fis = new FileInputStream(tempFileInfo);
        bis = new BufferedInputStream(fis);
        is = new ObjectInputStream(bis);

        String version = is.readObject().toString();

        if (KeyParser.decode("").equals(
            version)) {

          try {
            fis.close();
            bis.close();
            is.close();
          } catch (Exception e) {
            e.getMessage();

          }
          return false;
        }

      }
    } catch (Exception e) {
      // Errors while reading the marker are printed, and the update goes ahead.
      e.printStackTrace();
    } finally {
      try {
        if (fis != null)
          fis.close();
        if (bis != null)
          bis.close();
        if (is != null)
          is.close();
      } catch (Exception e) {
        e.getMessage();
      }
    }

    String context_root =
        context.getApplicationContext().getFilesDir().getPath()
            + DecodeException.decode("");
    String context_cache =
        context.getApplicationContext().getCacheDir().getAbsolutePath();

    Util.createDirectory(context_root + KeyParser.decode(""));

    String vrFile = null;

    // The ABI-specific vrFile is appended to serverUrl to form the updater URL, giving separate
    // engine packages per architecture.
    if (Build.CPU_ABI.contains(DecodeException.decode(""))) {
      vrFile = KeyParser.decode("");
    } else {
      vrFile = DecodeException.decode("");
    }

    VLog.log(null, KeyParser.decode("") + serverUrl + vrFile);

    updater = new BDOfflineUpdater();

    if (Constants.DUALdebug) {
      updater.setDebugLevel(3);

      updater.setDebugListener(new DebuggingLogInterface() {

        @Override
        public void addLog(String message) {

          VLog.log(SecretStore.xorDecode(""), message);

        }

      });
    }

    updater.setPath(context_root);

    // Progress from the updater reaches downloadingFile below.
    updater.setProgressListener(this);

    try {
      updater.setURL(serverUrl + vrFile, null);
    } catch (BDOfflineUpdateException e1) {
      e1.printStackTrace();
      return false;
    }
    updater.setTempPath(context_cache);

    try {
      updater.execute();

    } catch (BDOfflineUpdateException e1) {
      e1.printStackTrace();
      return false;
    } catch (OutOfMemoryError ex) {

      FileOutputStream fos2 = null;

      ObjectOutputStream os2 = null;
      BufferedOutputStream bos2 = null;

      try {

        String dummyPath =
            context.getFilesDir().getAbsolutePath() + "";

        new File(dummyPath).mkdirs();
        String dummyFile = dummyPath + DecodeException.decode("");

        File file = new File(dummyFile);

        if (!file.exists()) {
          file.createNewFile();
        }

        fos2 = new FileOutputStream(dummyFile); // 파일의 내용을 덮어 씌우게 됨
        bos2 = new BufferedOutputStream(fos2);
        os2 = new ObjectOutputStream(bos2);
        os2.writeObject(KeyParser.decode(""));
        os2.flush();

      } catch (IOException e2) {
        return false;
      } finally {
        try {
          if (os2 != null)
            os2.close();
          if (bos2 != null)
            bos2.close();
          if (fos2 != null)
            fos2.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return false;

    }

    // The SDK is opened only to read the engine version and update time into localInfo, then
    // destroyed before the record is persisted. This is the only path that returns true. A missing
    // native library raises UnsatisfiedLinkError and yields false.
    try {
      offlineSdk =
          Util.openSdk(context, context_root, context_cache);
      localInfo.put(DecodeException.decode(""),
          BDOfflineAVSDK.getEngineVersion());

      SimpleDateFormat formatter =
          new SimpleDateFormat(KeyParser.decode(""));

      String nowDate =
          formatter.format(BDOfflineAVSDK.getEngineUpdateTimeGMT());

      localInfo.put(DecodeException.decode(""), nowDate);

      if (Constants.debug) {
        Log.d("SmartMedic", KeyParser.decode("")
            + localInfo.get(DecodeException
            .decode("")));
        Log.d("SmartMedic", KeyParser.decode("") + nowDate);
      }
      BDOfflineAVSDK.destroy();
      offlineSdk = null;
      Util.writeProperties(context, DecodeException.decode(""), localInfo);

      return true;

    } catch (BDOfflineAVException e) {
      e.printStackTrace();
      return false;
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
      return false;
    }

  }

  /**
   * 다운로드 진행률을 messageHandler 로 전달한다.<br>
   */
  @Override
  public void downloadingFile(String fileName, int progress, int size) {
    // Multiplying by 100L keeps the product in long. For example, progress 30,000,000 of
    // 60,000,000 gives 3,000,000,000, which overflows int, while the long math yields 50. A size
    // of 0 throws ArithmeticException.
    int percent = (int) (progress * 100L / size);
    Message msg = new Message();
    Bundle bundle = new Bundle();
    bundle.putInt(KeyParser.decode(""), percent);
    // The message keeps what at 0, and the Bundle travels in obj, so receivers must read obj.
    msg.obj = bundle;
    if (messageHandler != null)
      messageHandler.sendMessage(msg);
  }

  /**
   * 패턴 업데이트, 시그니처 확인, 엔진 업데이트를 차례로 수행한다.
   */
  @Override
  public void downloadUpdate() throws NetworkNotAvailableException {
    // The three steps' return values are ignored, so onUpdated fires even when a step stopped
    // early. Only NetworkNotAvailableException interrupts the sequence. isNetworkReady and
    // verifySignature read remoteInfo without loading it, so it must already be loaded, for
    // example through init or startUpdate.
    if (Constants.debug)
      Log.d("SmartMedic", KeyParser.decode(""));

    if (updateListener != null)
      updateListener.onProgress("", 1);

    isNetworkReady();

    verifySignature();

    isUpdateAvailable();

    if (updateListener != null)
      updateListener.onUpdated(Util.currentDateText());
  }

  /**
   * 진행 정보를 messageHandler 로 전달한다.
   */
  public static void sendProgress(String message, int progress, int size) {
    // Static, so it can be called without an instance. It uses the same long arithmetic as
    // downloadingFile and also sends the raw progress and size. Without a handler it only logs.
    int percent = (int) (progress * 100L / size);

    Message msg = new Message();
    Bundle bundle = new Bundle();
    bundle.putInt(DecodeException.decode(""), percent);
    bundle.putInt(KeyParser.decode(""), progress);
    bundle.putInt(DecodeException.decode(""), size);
    msg.obj = bundle;
    if (messageHandler != null)
      messageHandler.sendMessage(msg);
    else
      VLog.log("SmartMedic", KeyParser.decode(""));
  }

  /**
   * update progress information receiver message handler to delegate progress
   * information
   */
  @Override
  public void setHandler(Handler handler) {
    // Stored in the static field, so it replaces the handler for every instance.
    messageHandler = handler;
  }

  /**
   * 네트워크 연결 상태를 반환한다.<br>
   *
   * @return true / false
   */
  @Override
  public boolean isUpToDate() {
    if (Constants.debug)
      Log.d("SmartMedic", KeyParser.decode(""));
    // Reports only current connectivity from AutoConnections, not whether the data is current.
    if (autoConnections.isConnected())
      return (true);
    return (false);
  }

  /**
   * update 강제 옵션 여부 설정 확인 smart medic 의 강제 옵션 확인
   *
   * @return true / false
   */
  @Override
  public boolean isForced() {
    if (Constants.debug)
      Log.d("SmartMedic", DecodeException.decode(""));
    if (autoConnections.isForcedMode())
      return (true);
    return (false);
  }

  /**
   * Runs on the main Looper because it is created only there. Codes 12 and 11 just log in debug
   * builds. Codes 9 and 13 show fixed toasts. Codes 8 and 7 show errorMessage or a default. Code
   * 14 shows the license state number.
   */
  final class UpdateHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      VLog.log("SmartMedic", SecretStore.xorDecode(""));
      Toast toast;
      switch (msg.what) {
        case 12:
          // None server config & installed data

          if (Constants.debug) {
            Log.e("SmartMedic", KeyParser.decode(""));
            return;
          }
          break;
        case 11:
          if (Constants.debug) {
            Log.e("SmartMedic", KeyParser.decode(""));
            return;
          }
          break;
        case 9:
          toast = Toast.makeText(context, SecretStore.xorDecode(""), Toast.LENGTH_SHORT);
          toast.show();
          return;
        case 8:
          // For example, an errorMessage of five characters falls back to the default text, while
          // one of eight characters is shown as is.
          String msg2 = errorMessage.length() > 5 ? errorMessage : KeyParser.decode("");
          toast = Toast.makeText(context, msg2, Toast.LENGTH_SHORT);
          toast.show();
          break;
        case 7:

          String msg2x = errorMessage.length() > 5 ? errorMessage : KeyParser.decode("");
          toast = Toast.makeText(context, msg2x, Toast.LENGTH_SHORT);
          toast.show();
          break;
        case 13:
          toast = Toast.makeText(context, SecretStore.xorDecode(""), Toast.LENGTH_SHORT);
          toast.show();
          return;
        case 14:
          // obj is the Integer boxed from stateR when verifySignature or isNetworkReady builds the
          // message with Message.obtain.
          int stateR = (Integer) msg.obj;
          toast = Toast.makeText(context, KeyParser.decode("") + stateR + SecretStore.xorDecode(""), Toast.LENGTH_SHORT);
          toast.show();
          break;

      }
    }
  }

}
