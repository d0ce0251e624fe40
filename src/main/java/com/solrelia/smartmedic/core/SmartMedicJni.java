package com.solrelia.smartmedic.core;

import android.content.Context;

import com.dalleria.mvaccine.crypto.StringDecoder;
import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.VLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class SmartMedicJni {

    private ReentrantLock lock = new ReentrantLock();
    Callback callback;
    Context context;
    ApkInfoCallback apkInfoCallback;
    boolean active;
    boolean stopped;

    public static SmartMedicJni smartMedicJni;
    public static boolean loaded;

    // callback event
    public static int CB_START = 0;
    public static int CB_FILE_START = 1;
    public static int CB_FILE_END = 2;
    public static int CB_END = 3;

    // 지속 루팅 체크 타입
    public static int RT_EXIT_PROC = 1;

    // su 파일 검사
    public static int checkSUFile = 0;
    // su 지속 체크 시간
    public static int rooting_DelayExit = 0;

    // ELF 검사 결과 저장용
    public static StringBuilder ElfCheckFile;

    public static native byte[] getMasterKey();

    public static native byte[] getKeyedHash(byte[] data, byte[] key);

    public interface ApkInfoCallback {
        void onApkInfo(List list);
    }

    public interface Callback {
        void onRootEvent(int status, String message);

        void onEvent(int category, String message);
    }

    /**
     * 네이티브 라이브러리 데이터를 다시 로드합니다.
     */
    public void reload() {
        try {
            nativeReload();
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        }
    }

    public String getSpecialPkgInfo() {
        String result = "";
        try {
            nativeStrOptionSetup(context, Constants.license_key, Constants.site_id, "");
            result = nativeGetSpecialPkgInfo(context);
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        }
        return result != null && result.equalsIgnoreCase(StringDecoder.decode("")) ? AutoConnections.decode("") : result;
    }

    public String getInstRtApps() {
        String s = "";
        try {
            s = nativeGetInstRtApps(context);
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        }
        return s;
    }

    public String checkRemovedPackages(String licenseKey, String siteId) {
        String result = "";
        try {
            nativeStrOptionSetup(context, licenseKey, siteId, "");
            result = nativeCheckRmAllPkg(context);
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        }
        if (result != null && result.equalsIgnoreCase(AutoConnections.decode(""))) {
            VLog.log(StringDecoder.decode(""), AutoConnections.decode(""));
            return "";
        }
        return result;
    }

    public String getDetectedPkgInfo() {
        String result = "";
        try {
            nativeStrOptionSetup(context, Constants.license_key, Constants.site_id, "");
            result = nativeGetDetectedPkgInfo(context);
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        }
        return result != null && result.equalsIgnoreCase(StringDecoder.decode("")) ? AutoConnections.decode("") : result;
    }

    public String checkRootSafe(Context context, boolean urgent) {
        String result = StringDecoder.decode("");
        try {
            if (!this.lock.tryLock(60000L, TimeUnit.MILLISECONDS)) {
                return result;
            }
        } catch (InterruptedException e) {
            // 대기 중 인터럽트되어도 검사를 계속 진행
        }
        try {
            return nativeCheckRoot1(context, urgent);
        } catch (Exception | UnsatisfiedLinkError e) {
            return result;
        } finally {
            if (this.lock.isHeldByCurrentThread()) this.lock.unlock();
        }
    }

    public String checkRootPackage(Context context, boolean urgent, String[] fileArray) {
        String result = AutoConnections.decode("");
        try {
            if (!this.lock.tryLock(60000L, TimeUnit.MILLISECONDS)) {
                return result;
            }
        } catch (InterruptedException e) {
            // 대기 중 인터럽트되어도 검사를 계속 진행
        }
        try {
            nativeOptionSetup(context, checkSUFile, rooting_DelayExit, 0);
            return nativeCheckRootAndReturnPackage(context, urgent, fileArray);
        } catch (UnsatisfiedLinkError e) {
            // 확장 검사를 지원하지 않는 라이브러리인 경우 기본 루팅 검사로 대체
            try {
                result = nativeCheckRoot1(context, urgent);
            } catch (UnsatisfiedLinkError e2) {
            }
        } finally {
            if (this.lock.isHeldByCurrentThread()) this.lock.unlock();
        }
        return result;
    }

    /**
     * 작업 진행중 사용자가 중지하는 경우 작업을 중지 상태로 변경합니다
     */
    public void setStopped() {
        this.stopped = true;
    }

    // java native call for scan fw library ( callback and temp holding data )
    /**
     * 검사 이벤트 발생시 네이티브 라이브러리에서 호출되는 callback
     * @param category 이벤트 카테고리
     * @param message callback 메시지를 전달
     * @return 중지 상태인 경우 0, 그 외에는 1
     */
    public int callbackEvent(int jniVer, int category, String message) {
        if (this.stopped) {
            return 0;
        }
        this.callback.onEvent(category, message);
        return 1;
    }

    // java native call for root check callback
    /**
     * 루팅 검사 이벤트 발생시 네이티브 라이브러리에서 호출되는 callback
     * @param status 루팅 이벤트 상태
     * @param osinfo 검사 결과
     * @return 중지 상태인 경우 0, 그 외에는 1
     */
    public int rootCallbackEvent(int category, int status, String osinfo) {
        if (this.stopped) {
            return 0;
        }
        this.callback.onRootEvent(status, osinfo);
        return 1;
    }

    public int splitAndDispatch(String data) {
        List list = new ArrayList();
        String[] split = data.split(AutoConnections.decode(""));
        for (String item : split) {
            list.add(item);
        }
        this.apkInfoCallback.onApkInfo(list);
        return 1;
    }

    /**
     * 네이티브 라이브러리를 로드합니다.
     * @param path 라이브러리 파일 경로
     * @return 작업 결과를 반환합니다
     */
    public static boolean loadLibrary(String path) {
        try {
            System.load(path);
            SmartMedicJni.loaded = true;
            SmartMedic.lastVersion = path;
            VLog.log(AutoConnections.decode(""), StringDecoder.decode(""));
            return true;
        } catch (Exception e) {
            VLog.log(AutoConnections.decode(""), e.getMessage());
            return false;
        } catch (UnsatisfiedLinkError x) {
            VLog.log(StringDecoder.decode(""), x.getMessage());
            return false;
        }
    }

    public String lastDbLog() {
        this.lock.lock();
        String s = "";
        try {
            s = nativeLastDbLog();
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        } finally {
            this.lock.unlock();
        }
        return s;
    }

    public void callNatvieGetPkgInfo() {
        this.lock.lock();
        try {
            nativeGetPkgInfo(context);
        } catch (Exception | UnsatisfiedLinkError e) {
        } finally {
            this.lock.unlock();
        }
    }

    public void cancelCheck() {
        try {
            nativeCheckCancel(context);
        }catch (UnsatisfiedLinkError unsatisfiedLinkError){
        }
    }

    public void cancel() {
        try {
            nativeCheckCancel(context);
        }catch (UnsatisfiedLinkError unsatisfiedLinkError){
        }
    }

    /**
     * 지정한 파일을 검사합니다.
     * @param updateFilePath 검사할 파일 경로
     * @return 작업 결과를 반환합니다
     */
    public String checkFile(String updateFilePath) {
        this.lock.lock();
        String ret = "";
        try {
            ret = nativeCheckFile(context, updateFilePath);
        }catch (UnsatisfiedLinkError unsatisfiedLinkError){
        } finally {
            this.lock.unlock();
        }
        return ret;
    }

    /**
     * 파일 또는 디렉토리를 검사합니다.
     * @param dirPath 대상 파일 경로
     * @param packageName 파일과 매칭된 특정 패키지명
     * @return 작업 결과를 반환합니다
     */
    // check filepath
    public String checkFilePath(String dirPath, String packageName) {
        return nativeCheckFilePath(context, dirPath, packageName);
    }

    public void checkAllDefault() {
        checkAll(false);
    }

    /**
     * 전체 파일을 검사합니다.
     * @param isCache 캐시와 같은 응답성 높은 검사 여부
     */
    public void checkAll(boolean isCache) {
        this.stopped = false;
        this.lock.lock();
        try {
            nativeCheckAll(context, isCache, false);
        } catch (Exception | UnsatisfiedLinkError e) {
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * 전체 파일을 검사합니다. 확장 설정 검사를 포함합니다.
     * @param isCache 캐시와 같은 응답성 높은 검사 여부
     * @param isEmulExt 확장 검사 여부
     */
    public void checkAll(boolean isCache, boolean isEmulExt) {
        this.stopped = false;
        this.lock.lock();
        try {
            nativeCheckAll(context, isCache, isEmulExt);
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * 루팅 여부와 관련된 정보를 제공합니다.
     * @return 루팅과 관련한 정보를 제공합니다.
     */
    public String checkRoot() {
        String ret = StringDecoder.decode("");
        try {
            if (!this.lock.tryLock(60000L, TimeUnit.MILLISECONDS)) {
                return ret;
            }
        } catch (InterruptedException e2) {
            // 대기 중 인터럽트되어도 검사를 계속 진행
        }
        try {
            ret = nativeCheckRoot();
        } catch (Exception | UnsatisfiedLinkError e) {
        } finally {
            if (this.lock.isHeldByCurrentThread()) this.lock.unlock();
        }
        return ret;
    }

    /**
     * 에뮬레이터 여부를 검사합니다.
     * @return 허용된 에뮬레이터 단말인 경우 true를 반환합니다.
     */
    public boolean isWhiteEmDevice() {
        int isRegistEm = 0;
        try {
            isRegistEm = nativeIsWhiteEmDevice(context);
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
        }
        return isRegistEm == 1;
    }

    public SmartMedicJni(Context context, Callback callback, ApkInfoCallback apkInfoCallback) {
        this.context = context;
        this.callback = callback;
        this.apkInfoCallback = apkInfoCallback;
    }

    public SmartMedicJni(Context context, Callback callback) {
        this(context, callback, "", "");
        ElfCheckFile = new StringBuilder(StringDecoder.decode(""));
    }

    public SmartMedicJni(Context context, Callback callback, String simpleDBPath, String updateDepository) {
        String localSimpleDBPath = "";
        String localUpdateDepository = "";
        this.context = context;
        this.callback = callback;
        ElfCheckFile = new StringBuilder(AutoConnections.decode(""));
        String a;

        if (SmartMedic.useSimpleInstall) {
            a = StringDecoder.decode("");
        } else {
            a = "";
        }

        a = localSimpleDBPath + context.getFilesDir().getAbsolutePath() + a;
        String b = localUpdateDepository + context.getFilesDir().getAbsolutePath() + "";

        this.lock.lock();
        try {
            nativeSetDbPathReload(context, a, b);
        } catch(UnsatisfiedLinkError unsatisfiedLinkError) {
            // 라이브러리가 로드되지 않은 경우 마지막으로 로드한 경로로 다시 로드 후 재시도
            VLog.log(null, unsatisfiedLinkError.getMessage());
            SmartMedicJni.loaded = false;
            if (SmartMedic.lastVersion.length() > 0) {
                loadLibrary(SmartMedic.lastVersion);
            }
            try {
                nativeSetDbPathReload(context, a, b);
            } catch(UnsatisfiedLinkError e1) {
                VLog.log(null, unsatisfiedLinkError.getMessage());
                SmartMedicJni.loaded = false;
            }
        } finally {
            this.lock.unlock();
        }
    }

    // 네이티브 모듈에서 ELF 검사 대상 파일을 전달하는 callback
    public int callbackElfCheckList(String category) {
        ElfCheckFile.append(AutoConnections.decode("") + category);
        return 1;
    }

    // java native function
    native void nativeSetDbPathReload(Context context, String simpleDBPath, String updateDepository);

    // java native function
    native void nativeReload();

    /**
     * native library 패키지 정보 조회
     */
    // java native function
    native int nativeGetPkgInfo(Context context);

    /**
     * native library에 대한 검사 취소 요청
     */
    // java native function
    native void nativeCheckCancel(Context context);

    /**
     * 특정 단말 파일에 대한 검사를 수행합니다.
     * @param context [in] 어플리케이션의 구동환경에 대한 접근 정보를 가지고 있습니다. 주로 Activity 와 같은 생명주기가 있는 클래스에서 사용됩니다.
     * @param updateFilePath [in] 검사할 파일 경로
     * @return 파일에 대한 검사 결과를 반환합니다
     */
    // java native function
    native String nativeCheckFile(Context context, String updateFilePath);

    /**
     * 파일 또는 디렉토리를 검사합니다.
     */
    // java native function
    native String nativeCheckFilePath(Context context, String dirPath, String packageName);


    /**
     * 전체 파일 검사 수행
     * @param context [in] 어플리케이션의 구동환경에 대한 접근 정보를 가지고 있습니다. 주로 Activity 와 같은 생명주기가 있는 클래스에서 사용됩니다.
     * @param fastScan [in] 캐시와 같은 응답성 높은 검사 여부
     * @param isPmRecovery [in] 확장 검사 여부
     * @return 검사 결과를 반환합니다
     */
    // java native function
    native int nativeCheckAll(Context context,boolean fastScan,boolean isPmRecovery);

    /**
     * 루팅 여부와 관련된 정보를 제공합니다.
     * @return 루팅과 관련한 정보를 제공합니다.
     */
    // java native function for seperated check.
    native String nativeCheckRoot();

    /**
     * <p>루팅 여부와 관련된 정보를 패키지 정보와 함께 제공합니다.</p>
     * @return 루팅과 관련한 정보를 제공합니다.
     */
    native String nativeCheckRootAndReturnPackage(Context context, boolean urgent, String[] fileArray);

    /**
     * <p>루팅 여부와 관련된 정보를 제공합니다.</p>
     * @return 루팅과 관련한 정보를 제공합니다.
     */
    // java native function
    native String nativeCheckRoot1(Context context, boolean urgent);

    /**
     * native library 옵션 설정. su 파일 검사 여부 및 루팅 감시 설정
     */
    // java native function
    native void nativeOptionSetup(Context context, int checkSuFile, int delayExit, int option);

    /**
     * native library 지원 에뮬레이터 여부를 검사합니다.
     * @return 작업 결과 1인 경우 지원 에뮬레이터에 해당하는 경우입니다.
     */
    // java native function
    native int nativeIsWhiteEmDevice(Context context);

    /**
     * native library 문자열 옵션을 설정합니다.
     * @param lKey [in] 라이선스키
     * @param siteid [in] 사이트 아이디
     * @param d [in] 추가 옵션
     */
    // java native function
    native void nativeStrOptionSetup(Context context, String lKey, String siteid, String d);
    // native library 탐지된 패키지 정보를 획득합니다.
    native String nativeGetDetectedPkgInfo(Context context);
    // native library 로컬 db 정합 체크.
    native String nativeCheckRmAllPkg(Context context);
    // native library 패키지 정보
    native String nativeGetSpecialPkgInfo(Context context);
    // native library 루팅 패키지 목록
    native String nativeGetInstRtApps(Context context);
    // native library 최근 발생된 오류정보 제공.
    native String nativeLastDbLog();
}
