/*
 * Starts and stops the native module and turns its integer return codes into the Result enum. Each
 * initializeModule overload calls a native initialize variant and maps the code through
 * convertErrorCodeToResult. It prints the raw code when that code maps to Unknown, then returns
 * the Result. The static block loads the JNI library and initializes once with enableCMVP false.
 * The other wrapper classes call initializeModule(false) from their own static blocks, so loading
 * any of them first runs this class's block.
 */
package com.lormerex.sdk.bs;

public class IssacInitialize {

    /**
     * Outcome of an initialize call; Unknown covers any native code that has no case in
     * convertErrorCodeToResult.
     */
    public enum Result {
        Success,                                     // 성공
        InvalidState,                                // 잘못된 상태
        ChangeStateFail,                             // internal state 변경 실패
        ModuleIntegrityTestFail,                     // 모듈 무결성 검증 실패
        VerifiedAlgorithmTestFail,                   // verifiedAlgorithm 검증 실패
        ErrorOnCis,                                  // cis 관련 오류
        LicenseCannotLoadRootCert,                   // license root cert load 실패
        LicenseCannotLoadCert,                       // license cert load 실패
        LicenseInvalidValidityPeriod,                // 유효기간 비정상
        LicenseInvalidCertificate,                   // 라이선스 인증서 비정상
        LicenseInvalidSubjectName,                   // subject name 비정상
        LicenseInvalidVerifyString,                  // 라이선스 검증 문자열 불일치
        LicenseWinsockVersionUnsupported,            // winsock 지원되지 않음
        LicenseInvalidHost,                          // 라이선스 인증서 호스트명 비정상
        LicenseInvalidCpuCount,                      // 라이선스 CPU 개수 비정상
        LicenseNotSupportedFunctionForThisLicense,   // 라이선스 미지원 기능
        Unknown
    }

    public IssacInitialize() {
        // The returned Result is discarded here.
        initializeModule();
    }

    public static Result initialize() {
        // Alias for initializeModule(), which passes true to native initialize.
        return initializeModule();
    }

    public static Result initializeModule() {
        // The no-argument form passes true, unlike the static block and the wrapper classes, which
        // pass false.
        int errorCode = _ISSAC_Initialize(true);
        Result result = convertErrorCodeToResult(errorCode);

        // The raw code is printed because Unknown alone does not keep the native value.
        if (result == Result.Unknown)
            System.err.println("initializeModule() returns Unknown value : " + errorCode);

        return result;
    }

    public static Result initializeModule(boolean enableCMVP) {
        int errorCode = _ISSAC_Initialize(enableCMVP);
        Result result = convertErrorCodeToResult(errorCode);

        if (result == Result.Unknown)
            System.err.println("initializeModule() returns Unknown value : " + errorCode);

        return result;
    }

    public static Result initializeModule(String licenseCertPath) {
        // This variant hands the license certificate path to native initialize instead of a flag,
        // with no null check here.
        int errorCode = _ISSAC_Initialize(licenseCertPath);
        Result result = convertErrorCodeToResult(errorCode);

        if (result == Result.Unknown)
            System.err.println("initializeModule() returns Unknown value : " + errorCode);

        return result;
    }

    public static void finalizeModule() {
        // Native finalize returns nothing, so callers get no result to check.
        _ISSAC_Finalize();
    }

    static {
        String libName = "wa_sdk_jni-3.0";

        try {
            System.loadLibrary(libName);
            // Runs once, when the class first initializes; a Result other than Success is only
            // printed and class loading continues.
            Result result = initializeModule(false);

            if (result != Result.Success)
                System.err.println("[FAILED] initializeModule() failed : " + result.name());
        } catch(UnsatisfiedLinkError e) {
            String linkPath = System.getProperty("java.library.path");

            System.err.println("[FAILED] cannot load " + libName + " from "  + linkPath);
            // Rethrown after printing the search path, so class initialization fails.
            throw e;
        }
    }

    private static Result convertErrorCodeToResult(int errorCode) {
        // Code 0 maps to Success, each listed negative code maps to one named failure, and any
        // other value maps to Unknown.
        switch (errorCode) {
            case -1179644:
                return Result.ModuleIntegrityTestFail;
            case -1179643:
                return Result.VerifiedAlgorithmTestFail;
            case -1179647:
                return Result.ErrorOnCis;
            case -1179646:
                return Result.InvalidState;
            case -1179645:
                return Result.ChangeStateFail;
            case 0:
                return Result.Success;
            case -917501:
                return Result.LicenseCannotLoadCert;
            case -917502:
                return Result.LicenseCannotLoadRootCert;
            case -917500:
                return Result.LicenseInvalidValidityPeriod;
            case -917499:
                return Result.LicenseInvalidCertificate;
            case -917498:
                return Result.LicenseInvalidSubjectName;
            case -917497:
                return Result.LicenseInvalidVerifyString;
            case -917496:
                return Result.LicenseWinsockVersionUnsupported;
            case -917495:
                return Result.LicenseInvalidHost;
            case -917494:
                return Result.LicenseInvalidCpuCount;
            case -917493:
                return Result.LicenseNotSupportedFunctionForThisLicense;
            default:
                return Result.Unknown;
        }
    }

    private native static int _ISSAC_Initialize(boolean enableCMVP);
    private native static int _ISSAC_Initialize(String licCertPath);
    private native static void _ISSAC_Finalize();
}
