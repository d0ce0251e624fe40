/*
 * Keeps app settings and user data as key/value entries in the preference store inherited from
 * BasePreference, reached through one shared instance from getInstance. Most getters read a fixed
 * key with a literal default, and most setters write through the base class helpers. Sensitive
 * fields go through LogicCrypto or CryptUtil.encodeWithName. The cipher key is either the string
 * stored under mCompareValue or UPayApplication.getBaseValueTemp(), and each field must be read
 * back with the same variant that wrote it. Several Y/N flags pair with a millisecond timestamp
 * and fall back to N when read on a later calendar day. Changing mCompareValue changes the key for
 * every field encrypted with it, including ones already stored.
 */
package com.fensatra.membership.smart.preference;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import uplus.membership.util.CryptUtil;

public class UPreference extends BasePreference {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a half-built object.
     */
    private static volatile UPreference mInstance;

    /**
     * Separator used to join the four menu status parts on write and to split them on read.
     */
    private final String SPLIT = ":";
    private final String PREF_BADGE_COUNT = "mAppBadgeCount";

    /**
     * The constructor is public, so other instances can exist, but the encrypt and decrypt helpers
     * still read their key through getInstance(), not through this object.
     */
    public UPreference() {
        super();
    }

    /**
     * Double-checked locking: the first null test avoids taking the lock on every call, and the
     * second, inside the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static UPreference getInstance() {
        if (mInstance == null) {
            synchronized (UPreference.class) {
                if (mInstance == null) {
                    mInstance = new UPreference();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only clears the shared reference, so the next getInstance call builds a new object; callers
     * that kept the old reference go on using it.
     */
    public void releaseInstance() {
        mInstance = null;
    }

    /**
     * 멤버스 서버 Type 설정
     */
    public void setMembersServerType(int membersServerType) {
        setIntValue("mMembersServerType", membersServerType);
    }

    /**
     * 멤버스 서버 Type 값 return
     */
    public int getMembersServerType() {
        // Returns 0 when no server type has ever been stored; the same default applies to the TSM,
        // GiftU and shop server types below.
        return mPreference.getInt("mMembersServerType", 0);
    }

    /**
     * tsm 서버 type 설정
     */
    public void setTsmServerType(int tsmServerType) {
        setIntValue("mTsmServerType", tsmServerType);
    }

    /**
     * tsm type 값 return
     */
    public int getTsmServerType() {
        return mPreference.getInt("mTsmServerType", 0);
    }

    public void setGiftUServerType(int giftuServerType) {
        setIntValue("mGiftUServerType", giftuServerType);
    }

    public int getGiftUServerType() {
        return mPreference.getInt("mGiftUServerType", 0);
    }

    public void setMembersShopServerType(int membersShopServerType) {
        setIntValue("mMembersShopServerType", membersShopServerType);
    }

    public int getMembersShopServerType() {
        return mPreference.getInt("mMembersShopServerType", 0);
    }

    /**
     * An empty or null value is stored as it is, without encryption, so a later getDecodedValue
     * sees an empty string and returns it without trying to decrypt. Other values are encrypted
     * with LogicCrypto under the compare value held by the shared instance.
     */
    private void setEncryptValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            setStringValue(key, value);
        } else {
            setStringValue(key, LogicCrypto.encrypt(getInstance().getCompareValue(), value));
        }
    }

    /**
     * Unlike setEncryptValue, an empty or null value writes nothing, so any earlier value under
     * the key stays in place. Only the "msp" key uses UPayApplication.getBaseValueTemp() as its
     * cipher key; every other key falls through to setEncryptValue and the compare value.
     */
    private void setEncryptValueTemp(final String key, final String value) {
        if (!TextUtils.isEmpty(value)) {
            if ("msp".equals(key)) {
                setStringValue("msp", LogicCrypto.encrypt(UPayApplication.getBaseValueTemp(), value));
            } else {
                setEncryptValue(key, value);
            }
        }
    }

    /**
     * Same shape as setEncryptValue, but uses CryptUtil.encodeWithName; values written here must
     * be read with getDecodedValueWithCBC, because the two ciphers are not interchangeable.
     */
    private void setEncryptValueWithCBC(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            setStringValue(key, value);
        } else {
            setStringValue(key, CryptUtil.encodeWithName(getInstance().getCompareValue(), value));
        }
    }

    /**
     * CBC variant keyed by UPayApplication.getBaseValueTemp() rather than the stored compare
     * value; its reader is getDecodedValueWithCBCTemp.
     */
    private void setEncryptValueWithCBCTemp(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            setStringValue(key, value);
        } else {
            setStringValue(key, CryptUtil.encodeWithName(UPayApplication.getBaseValueTemp(), value));
        }
    }

    // On a decryption failure the stored value is returned as it is
    private String getDecodedValue(String key, String defValue) {
        // Starts from the default so that the catch block still has something to return if the
        // read itself throws.
        String encValue = defValue;
        try {
            encValue = mPreference.getString(key, defValue);
            // An absent key returns the caller's default untouched, so plain defaults such as
            // DEFAULT_UICC_ID are never passed to the decryptor. A stored empty string is also
            // returned as it is.
            if (TextUtils.isEmpty(encValue) || !mPreference.contains(key)) {
                return encValue;
            } else {
                // The decrypted text is URL-decoded as UTF-8 before it is returned, so the caller
                // gets the original characters.
                return URLDecoder.decode(LogicCrypto.decrypt(getInstance().getCompareValue(), encValue), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return encValue;
        }
    }

    /**
     * Mirror of setEncryptValueTemp: the "msp" key is decrypted with
     * UPayApplication.getBaseValueTemp(), and every other key is passed on to getDecodedValue.
     */
    private String getDecodedValueTemp(String key, String defValue) {
        try {
            if ("msp".equals(key)) {
                String encValue = mPreference.getString("msp", defValue);
                // An empty stored value, or an absent key, gives back the caller's default rather
                // than the stored empty string.
                if (TextUtils.isEmpty(encValue)) {
                    return defValue;
                } else {
                    UPayApplication.getBaseValueTemp();
                    return URLDecoder.decode(LogicCrypto.decrypt(UPayApplication.getBaseValueTemp(), encValue), "UTF-8");
                }
            } else {
                return getDecodedValue(key, defValue);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Unlike getDecodedValue, there is no contains check, so a non-empty default for a missing key
     * would be fed to the decoder. Every caller shown passes "".
     */
    private String getDecodedValueWithCBC(String key, String defValue) {
        String encValue = defValue;
        try {
            encValue = mPreference.getString(key, defValue);
            if (TextUtils.isEmpty(encValue)) {
                return encValue;
            } else {
                return URLDecoder.decode(CryptUtil.decodeWithName(getInstance().getCompareValue(), encValue), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return encValue;
        }
    }

    /**
     * Reader for values written by setEncryptValueWithCBCTemp; a failure returns the stored text
     * still encoded.
     */
    private String getDecodedValueWithCBCTemp(String key, String defValue) {
        String encValue = defValue;
        try {
            encValue = mPreference.getString(key, defValue);
            if (TextUtils.isEmpty(encValue)) {
                return encValue;
            } else {
                return URLDecoder.decode(CryptUtil.decodeWithName(UPayApplication.getBaseValueTemp(), encValue), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return encValue;
        }
    }

    /**
     * TSM 서비스 가입 여부
     */
    public void setTsmServiceYn(String tsmServiceYn) {
        setStringValue("mTsmServiceYn", tsmServiceYn);
    }

    /**
     * TSM 서비스 가입 여부 반환
     */
    public String getTsmServiceYn() {
        return mPreference.getString("mTsmServiceYn", "");
    }

    public void setUiccId(String uiccId) {
        setEncryptValue("mUICCId", uiccId);
    }

    /**
     * Stores an empty string rather than removing the key. getUiccId then returns "" instead of
     * DEFAULT_UICC_ID, because the key now exists and its value is empty.
     */
    public void resetUiccid() {
        setEncryptValue("mUICCId", "");
    }

    public String getUiccId() {
        // With no ID stored, the default comes back as it is.
        return getDecodedValue("mUICCId", DEFAULT_UICC_ID);
    }

    public void setImei(String imei) {
        setEncryptValue("mImei", imei);
    }

    public String getImei() {
        // With no IMEI stored, the default comes back as it is.
        return getDecodedValue("mImei", DEFAULT_IMEI);
    }

    public void setAppletVersion(String version) {
        setStringValue("mAppletVersion", version);
    }

    public String getAppletVersion() {
        // Returns "0000" until an applet version has been stored.
        return mPreference.getString("mAppletVersion", "0000");
    }

    /**
     * When ck is true, a fresh random UUID is stored under mBaseValueUuid before msp is encrypted.
     * An empty msp writes nothing, because setEncryptValueTemp skips empty values, so the previous
     * msp stays stored.
     */
    public void setMsp(String msp, boolean ck) {
        if (ck) {
            String uuid = Utility.getRandomUuid();
            getInstance().setBaseValueUuid(uuid);
        }
        setEncryptValueTemp("msp", msp);
    }

    public String getMsp() {
        // Decrypted with UPayApplication.getBaseValueTemp(); returns "" when nothing is stored.
        return getDecodedValueTemp("msp", "");
    }

    private void setCurrentTime(String time) {
        UPayApplication.setBaseStart(time);
    }

    /**
     * Lazily fills the start value held by UPayApplication. The first call with no value stores
     * TimeUtility.getCurrentTime() there, and later calls return that same string until something
     * else changes it.
     */
    public String getCurrentTime() {
        String baseStart = UPayApplication.getBaseStart();
        if (baseStart == null || baseStart.isEmpty()) {
            String currentTime = TimeUtility.getCurrentTime();
            setCurrentTime(currentTime);
            return currentTime;
        } else {
            return baseStart;
        }
    }

    public void setUserId(String id) {
        setEncryptValue("mId", id);
    }

    public String getUserId() {
        return getDecodedValue("mId", "");
    }

    public void setCarrier(String carrier) {
        setStringValue("mCarrier", carrier);
    }

    public String getCarrier() {
        return mPreference.getString("mCarrier", "O");
    }

    public void setNewestAppVersion(String newestAppletVersion) {
        setStringValue("mNewestAppletVersion", newestAppletVersion);
    }

    public String getNewestAppVersion() {
        return mPreference.getString("mNewestAppletVersion", "09.00.01");
    }

    public void setServiceNoticeId(String serviceNoticeId) {
        setStringValue("mServiceNoticeId", serviceNoticeId);
    }

    public String getServiceNoticeId() {
        return mPreference.getString("mServiceNoticeId", "");
    }

    public void setServiceNoticeYn(String serviceNoticeYn) {
        setStringValue("mServiceNoticeYn", serviceNoticeYn);
    }

    public String getServiceNoticeYn() {
        // A Y flag goes back to N only when a notice time has been stored (greater than 0) and
        // that time fell on an earlier or later calendar day than today. The reset is written to
        // storage, so the second read below returns N. A flag stamped late one evening reads N
        // just after midnight.
        if (("Y".equals(mPreference.getString("mServiceNoticeYn", "N")))) {
            if (getServiceNoticeTime() > 0) {
                if (dueTimeOver(getServiceNoticeTime())) {
                    setServiceNoticeYn("N");
                }
            }
        }
        return mPreference.getString("mServiceNoticeYn", "N");
    }

    public void setServiceNoticeTime() {
        setLongValue("mServiceNoticeTime", System.currentTimeMillis());
    }

    public long getServiceNoticeTime() {
        return mPreference.getLong("mServiceNoticeTime", 0);
    }

    /**
     * Compares only the yyyyMMdd form of both instants, so any difference in calendar day counts
     * as over, whether the old time is in the past or the future. A time of 0 falls on the epoch
     * day and also counts as over, which is why callers first check for a value greater than 0.
     */
    private boolean dueTimeOver(long prevTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(prevTime);
        // The locale only affects how the date is formatted; the day boundary follows the device's
        // default time zone, because neither the Calendar nor the formatter sets a zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        String dateDue = sdf.format(cal.getTime());
        String dateNow = sdf.format(new Date());
        if (TextUtils.equals(dateDue, dateNow)) {
            return false;
        }
        return true;
    }

    public void setServiceMarketingId(String serviceMarketingId) {
        setStringValue("mServiceMarketingId", serviceMarketingId);
    }

    public String getServiceMarketingId() {
        return mPreference.getString("mServiceMarketingId", "");
    }

    public void setServiceMarketingYn(String serviceMarketingYn) {
        setStringValue("mServiceMarketingYn", serviceMarketingYn);
    }

    public String getServiceMarketingYn() {
        // Same daily reset as getServiceNoticeYn, with the two checks in the other order; the
        // outcome is the same, since both must pass before the flag is cleared.
        if (("Y".equals(mPreference.getString("mServiceMarketingYn", "N")))) {
            if (dueTimeOver(getServiceMarketingTime())) {
                if (getServiceMarketingTime() > 0) {
                    setServiceMarketingYn("N");
                }
            }
        }
        return mPreference.getString("mServiceMarketingYn", "N");
    }

    public void setServiceMarketingTime() {
        setLongValue("mServiceMarketingTime", System.currentTimeMillis());
    }

    public long getServiceMarketingTime() {
        return mPreference.getLong("mServiceMarketingTime", 0);
    }

    public void setServiceYackYn(String serviceYackYn) {
        setStringValue("mServiceYackYn", serviceYackYn);
    }

    public String getServiceYackYn() {
        // Defaults to Y, unlike most of the Y/N flags here, which default to N.
        return mPreference.getString("mServiceYackYn", "Y");
    }

    public void setMemberStatus(String memberStatus) {
        setStringValue("mMemberStatus", memberStatus);
    }

    public String getMemberStatus() {
        return mPreference.getString("mMemberStatus", "");
    }

    public void setDataSyncState(boolean dataSyncState) {
        setBooleanValue("mDataSyncState", dataSyncState);
    }

    public boolean getDataSyncState() {
        return mPreference.getBoolean("mDataSyncState", false);
    }

    public boolean getSettingAppLockUse() {
        return mPreference.getBoolean("mAppLock", false);
    }

    public void setSettingAppLockUse(boolean value) {
        setBooleanValue("mAppLock", value);
    }

    /**
     * Stored encrypted with the compare value; an empty password is stored plain as an empty
     * string.
     */
    public void setAppPassword(String password) {
        setEncryptValue("mAppLockPassword", password);
    }

    public String getAppPassword() {
        // Returns "0" when no password has been stored; a stored empty string comes back as "".
        return getDecodedValue("mAppLockPassword", "0");
    }

    public void setAppPasswordNeedAuth(boolean appPasswordNeedAuth) {
        setBooleanValue("mAppPasswordNeedAuth", appPasswordNeedAuth);
    }

    public boolean getAppPasswordNeedAuth() {
        return mPreference.getBoolean("mAppPasswordNeedAuth", false);
    }

    public boolean getMoneyMeLockUse() {
        return mPreference.getBoolean("mMoneyMeLock", false);
    }

    public void setMoneyMeLockUse(boolean value) {
        setBooleanValue("mMoneyMeLock", value);
    }

    public void setNoticeVer(String noticeVer) {
        setStringValue("mNoticeVer", noticeVer);
    }

    public String getNoticeVer() {
        return mPreference.getString("mNoticeVer", "");
    }

    public void setNoticeRead(String noticeRead) {
        setStringValue("mNoticeRead", noticeRead);
    }

    public String getNoticeRead() {
        return mPreference.getString("mNoticeRead", "N");
    }

    public void setDbUpdateState(boolean dbUpdateState) {
        setBooleanValue("mDbUpdateState", dbUpdateState);
    }

    public boolean getDbUpdateState() {
        return mPreference.getBoolean("mDbUpdateState", false);
    }

    /**
     * 하위 버전 OS 퍼미션 체크 여부
     */
    public void setLowVersionPermissionCheck(boolean check) {
        setBooleanValue("mLowVersionPermissionCheck", check);
    }

    public boolean getLowVersionPermissionCheck() {
        return mPreference.getBoolean("mLowVersionPermissionCheck", false);
    }

    /**
     * widget이 폰에 추가 되었는지 여부
     */
    public void setIsWidgetAttached(boolean attached) {
        setBooleanValue("mIsWidgetAttached", attached);
    }

    public boolean getIsWidgetAttached() {
        return mPreference.getBoolean("mIsWidgetAttached", false);
    }

    public void setDatabaseVersion(int version) {
        setIntValue("mDatabaseVersion", version);
    }

    public int getDatabaseVersion() {
        return mPreference.getInt("mDatabaseVersion", 0);
    }

    @Deprecated
    public void setNfcDataSyncSuccess(boolean nfcDataSyncSuccess) {
        setBooleanValue("mNfcDataSyncSuccess", nfcDataSyncSuccess);
    }

    @Deprecated
    public boolean getNfcDataSyncSuccess() {
        // Defaults to true when never written.
        return mPreference.getBoolean("mNfcDataSyncSuccess", true);
    }

    /**
     * Fallbacks returned by getUiccId and getImei when their keys are absent; they are returned as
     * they are, not decrypted.
     */
    public static final String DEFAULT_UICC_ID = "00000000000000000000";
    public static final String DEFAULT_IMEI = "00000000000000";
    public static final String DEFAULT_PS = "0";

    /**
     * Shared default for both the app-side and server-side applet key versions, so the two compare
     * equal until either is stored.
     */
    public static final int APPLET_KEY_VERSION_DEFAULT = 99999999;

    /**
     * Values for getLockAppFlag, which returns LOCK_APP_DATA_SYNC_NO when nothing is stored.
     */
    public static final int LOCK_APP_DATA_SYNC_NO = 0;
    public static final int LOCK_APP_DATA_SYNC_YES = 1;

    public void setLocalPushSettingCheck(boolean check) {
        setBooleanValue("mLocalPushSettingCheck", check);
    }

    public boolean getLocalPushSettingCheck() {
        return mPreference.getBoolean("mLocalPushSettingCheck", true);
    }

    public void setLocalPushSettingDate(String date) {
        setStringValue("mLocalPushSettingDate", date);
    }

    public String getLocalPushSettingDate() {
        // The default is the string "3", not a number.
        return mPreference.getString("mLocalPushSettingDate", "3");
    }

    public void setSicoSetting(int type) {
        setIntValue("mSicoSettingState", type);
    }

    public int getSicoSetting() {
        return mPreference.getInt("mSicoSettingState", 0);
    }

    public void setAdsAgreeYackYN(String adsAgreeYackYN) {
        setStringValue("mAdsAgreeYackYN", adsAgreeYackYN);
    }

    public String getAdsAgreeYackYN() {
        return mPreference.getString("mAdsAgreeYackYN", "N");
    }

    public void setPeakControl(String peakControl) {
        setStringValue("mPeakControl", peakControl);
    }

    public String getPeakControl() {
        return mPreference.getString("mPeakControl", "N");
    }

    public void setLocationServiceYackYN(String locationServiceYackYN) {
        setStringValue("LocationServiceYackYN", locationServiceYackYN);
    }

    public String getLocationServiceYackYN() {
        return mPreference.getString("LocationServiceYackYN", "N");
    }

    public void setWidgetBGMembershipOpacity(int opacity) {
        setIntValue("WidgetBGMembershipOpacity", opacity);
    }

    public int getWidgetBGMembershipOpacity() {
        // Opacity defaults to 100 while the color defaults to 0.
        return mPreference.getInt("WidgetBGMembershipOpacity", 100);
    }

    public void setWidgetBGMembershipColor(int color) {
        setIntValue("WidgetBGMembershipColor", color);
    }

    public int getWidgetBGMembershipColor() {
        return mPreference.getInt("WidgetBGMembershipColor", 0);
    }

    public void setContentChangeDate(String contentChangeDate) {
        setStringValue("mContentChangeDate", contentChangeDate);
    }

    public String getContentChangeDate() {
        return mPreference.getString("mContentChangeDate", "");
    }

    public void setBenefitModDate(String contentChangeDate) {
        setStringValue("mBenefitModDate", contentChangeDate);
    }

    public String getBenefitModDate() {
        return mPreference.getString("mBenefitModDate", "");
    }

    public void setPopupContentCouponId(String popupContentCouponId) {
        setStringValue("mPopupContentCouponId", popupContentCouponId);
    }

    public String getPopupContentCouponId() {
        return mPreference.getString("mPopupContentCouponId", "");
    }

    public void setPopupContentCouponYn(String popupContentCouponYn) {
        setStringValue("mPopupContentCouponYn", popupContentCouponYn);
    }

    public String getPopupContentCouponYn() {
        return mPreference.getString("mPopupContentCouponYn", "N");
    }

    public void setFirstRun(boolean firstRun) {
        setBooleanValue("mFirstrun", firstRun);
    }

    public boolean isFirstRun() {
        // Defaults to true, so the app counts as on its first run until setFirstRun(false) is
        // called.
        return mPreference.getBoolean("mFirstrun", true);
    }

    public void setFirstDoNotShowPermission(boolean firstRun) {
        setBooleanValue("mFirstDoNotShowPermission", firstRun);
    }

    public boolean isFirstDoNotShowPermission() {
        return mPreference.getBoolean("mFirstDoNotShowPermission", false);
    }

    public boolean getSettingPayPasswordUse() {
        // Pay password use defaults to on, while fingerprint use below defaults to off.
        return mPreference.getBoolean("mSettingPayPasswordUse", true);
    }

    public void setSettingPayPasswordUse(boolean value) {
        setBooleanValue("mSettingPayPasswordUse", value);
    }

    public boolean getSettingFingerprintUse() {
        return mPreference.getBoolean("mSettingFingerprintUse", false);
    }

    public void setSettingFingerprintUse(boolean value) {
        setBooleanValue("mSettingFingerprintUse", value);
    }

    public void setAppletKeyVersionApp(int keyVersion) {
        setIntValue("mAppletKeyVersionApp", keyVersion);
    }

    public int getAppletKeyVersionApp() {
        // Returns APPLET_KEY_VERSION_DEFAULT until a key version has been stored.
        return mPreference.getInt("mAppletKeyVersionApp", APPLET_KEY_VERSION_DEFAULT);
    }

    public void setAppletStatus(boolean status) {
        setBooleanValue("mAppletStatus", status);
    }

    public boolean isAppletStatus() {
        return mPreference.getBoolean("mAppletStatus", false);
    }

    public void setAppletInstalled(boolean isInstalled) {
        setBooleanValue("mAppletInstalled", isInstalled);
    }

    public boolean getAppletInstalled() {
        return mPreference.getBoolean("mAppletInstalled", false);
    }

    public void setAppletKeyVersionServer(int keyVersion) {
        setIntValue("mAppletKeyVersionServer", keyVersion);
    }

    public int getAppletKeyVersionServer() {
        return mPreference.getInt("mAppletKeyVersionServer", APPLET_KEY_VERSION_DEFAULT);
    }

    @Deprecated
    public void setPayJoinYn(String payJoinYn) {
        setStringValue("mPayJoinYn", payJoinYn);
    }

    @Deprecated
    public String getPayJoinYn() {
        return mPreference.getString("mPayJoinYn", "N");
    }

    @Deprecated
    public void setUMembershipJoinYn(String uMembershipJoinYn) {
        setStringValue("mUMembershipJoinYn", uMembershipJoinYn);
    }

    @Deprecated
    public String getUMembershipJoinYn() {
        return mPreference.getString("mUMembershipJoinYn", "N");
    }

    public void setPaymentEncSeq(String seq) {
        setStringValue("mPaymentEncSeq", seq);
    }

    public String getPaymentEncSeq() {
        return mPreference.getString("mPaymentEncSeq", "");
    }

    public void setServerPaymentPasswordYn(String password) {
        setStringValue("mServerPaymentPasswordYn", password);
    }

    public String getServerPaymentPasswordYn() {
        return mPreference.getString("mServerPaymentPasswordYn", "");
    }

    /**
     * An empty name is stored plain. Any other name is CBC-encrypted with
     * UPayApplication.getBaseValueTemp(), so it must be read with getUserName.
     */
    public void setUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            setStringValue("mUserName", "");
        } else {
            setEncryptValueWithCBCTemp("mUserName", name);
        }
    }

    public String getUserName() {
        return getDecodedValueWithCBCTemp("mUserName", "");
    }

    public void setUplusMembershipMenuStatus(String status1, String status2, String status3, String status4) {
        // Joins the four parts with SPLIT, turning empty or null parts into "0". For example ("1",
        // null, "", "2") is stored as "1:0:0:2".
        setStringValue("UplusMembershipMenuStatus", getTextValue(status1) + SPLIT + getTextValue(status2) + SPLIT + getTextValue(status3) + SPLIT + getTextValue(status4));
    }

    public String[] getUplusMembershipMenuStatus() {
        // Returns four "-1" parts when nothing is stored. The count is four only while no part
        // itself contains the separator, because split breaks on every ":".
        return mPreference.getString("UplusMembershipMenuStatus", "-1:-1:-1:-1").split(SPLIT);
    }

    /**
     * Turns null or an empty string into "0" so that the joined value never has an empty part,
     * which split would otherwise drop at the end.
     */
    private String getTextValue(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        } else {
            return "0";
        }
    }

    public void setDecidePhone(String phone) {
        setStringValue("mDecidePhone", phone);
    }

    public String getDecidePhone() {
        return "";
    }

    public void setChangedPayGradeType(String type) {
        setStringValue("mChangedPayGradeType", type);
    }

    public String getChangedPayGradeType() {
        return mPreference.getString("mChangedPayGradeType", "");
    }

    public void setChangedPayGradeUrl(String url) {
        setStringValue("mChangedPayGradeUrl", url);
    }

    public String getChangedPayGradeUrl() {
        return mPreference.getString("mChangedPayGradeUrl", "");
    }

    @SuppressLint("SimpleDateFormat")
    public void setChangedPayGradeUrlRegi(Boolean isRegi) {
        // True stores the current year and month as yyyyMM, and false stores an empty string.
        // Passing a null Boolean throws NullPointerException when it is unboxed in the if test.
        if (isRegi) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.KOREA);
            String dateNow = sdf.format(new Date());
            setStringValue("mChangedPayGradeUrlRegi", dateNow);
        } else {
            setStringValue("mChangedPayGradeUrlRegi", "");
        }
    }

    public String getChangedPayGradeUrlRegi() {
        return mPreference.getString("mChangedPayGradeUrlRegi", "");
    }

    public void setChangedPayGradeYn(String yn) {
        setStringValue("mChangedPayGradeYn", yn);
    }

    public String getChangedPayGradeYn() {
        return mPreference.getString("mChangedPayGradeYn", "N");
    }

    public void setPaymentNotSupported(boolean isPaymentNotSupported) {
        setBooleanValue("mPaymentNotSupported", isPaymentNotSupported);
    }

    public boolean isPaymentNotSupported() {
        return mPreference.getBoolean("mPaymentNotSupported", false);
    }

    public void setRegisteredPushToken(boolean isRegistered) {
        setBooleanValue("mRegisteredPushToken", isRegistered);
    }

    public boolean isRegisteredPushToken() {
        return mPreference.getBoolean("mRegisteredPushToken", false);
    }

    public void setFirstCheckPermission(boolean isFirstCheckPermission) {
        setBooleanValue("mFirstCheckPermission", isFirstCheckPermission);
    }

    public boolean isFirstCheckPermission() {
        return mPreference.getBoolean("mFirstCheckPermission", false);
    }

    public void setNotShowUpdateMinorVersion(String notShowUpdateMinorVersion) {
        setStringValue("mNotShowUpdateMinorVersion", notShowUpdateMinorVersion);
    }

    public String getNotShowUpdateMinorVersion() {
        return mPreference.getString("mNotShowUpdateMinorVersion", "");
    }

    /**
     * badge count 초기화
     */
    public void resetBadgeCount() {
        setIntValue(PREF_BADGE_COUNT, 0);
    }

    /**
     * 현재 badge count 증가 후 증가 포함 counting 값 return
     */
    public int addBadgeCount() {
        // Reads the count twice and stores the second read plus one; with a stored count of 3 it
        // writes 4 and returns 4.
        int count = getBadgeCount() + 1;
        setIntValue(PREF_BADGE_COUNT, (getBadgeCount()+1));
        return count;
    }

    /**
     * 현재 badge count get
     */
    public int getBadgeCount() {
        return mPreference.getInt(PREF_BADGE_COUNT, 0);
    }

    /**
     * An empty CI is stored plain. Otherwise it is CBC-encrypted with the compare value, which
     * getCi must use to decode it.
     */
    public void setCi(String ci) {
        if (TextUtils.isEmpty(ci)) {
            setStringValue("mCi", "");
        } else {
            setEncryptValueWithCBC("mCi", ci);
        }
    }

    public String getCi() {
        return getDecodedValueWithCBC("mCi", "");
    }

    public void setBirth(String birth) {
        if (TextUtils.isEmpty(birth)) {
            setStringValue("mBirth", "");
        } else {
            // Empty input is written as "" here, because setEncryptValueTemp would skip it.
            // Non-empty input is encrypted through setEncryptValue with the compare value, since
            // the key is not "msp".
            setEncryptValueTemp("mBirth", birth);
        }
    }

    public String getBirth() {
        return getDecodedValueTemp("mBirth", "");
    }

    public void setGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            setStringValue("mGender", "");
        } else {
            setEncryptValueTemp("mGender", gender);
        }
    }

    public String getGender() {
        // The default is a single space, returned as it is when the key is absent; a stored empty
        // string returns "".
        return getDecodedValueTemp("mGender", " ");
    }

    public void setLockAppFlag(int lockAppFlag) {
        setIntValue("mLockAppFlag", lockAppFlag);
    }

    public int getLockAppFlag() {
        return mPreference.getInt("mLockAppFlag", LOCK_APP_DATA_SYNC_NO);
    }

    @Deprecated
    public void setSubNo(String subNo) {
        if (TextUtils.isEmpty(subNo)) {
            setStringValue("mSubNo", "");
        } else {
            // Empty values are stored as "" here rather than skipped; other values use the compare
            // value cipher.
            setEncryptValueTemp("mSubNo", subNo);
        }
    }

    @Deprecated
    public String getSubNo() {
        return getDecodedValueTemp("mSubNo", "");
    }


    public void setAdId(String adId) {
        setStringValue("mAdId", adId);
    }

    public String getAdId() {
        return mPreference.getString("mAdId", "");
    }

    /**
     * Writes all seven splash keys in one setMapValue call, so they are replaced together. Null
     * arguments are passed to the map as they are.
     */
    public void setSplashData(String splashEndDate, String splashUrl, String splashColor, String splashInfoYn, String splashId, String splashTempFilePath, String splashModifyDate) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mSplashEndDate", splashEndDate);
        map.put("mSplashUrl", splashUrl);
        map.put("mSplashColor", splashColor);
        map.put("mSplashInfoYn", splashInfoYn);
        map.put("mSplashId", splashId);
        map.put("mSplashTempFile", splashTempFilePath);
        map.put("mSplashModifyDate", splashModifyDate);

        setMapValue(map, 10);
    }

    public void setSplashDataInit(){
        // Clears the splash data by storing an empty string under every splash key rather than
        // removing the keys.
        setSplashData("","","","","","","");
    }

    public String getSplashEndDate() {
        return mPreference.getString("mSplashEndDate", "");
    }

    public String getSplashUrl() {
        return mPreference.getString("mSplashUrl", "");
    }

    public String getSplashColor() {
        return mPreference.getString("mSplashColor", "");
    }

    public String getSplashId() {
        return mPreference.getString("mSplashId", "");
    }

    public String getSplashInfoYn() {
        return mPreference.getString("mSplashInfoYn", "");
    }

    public String getSplashTempFilePath() {
        return mPreference.getString("mSplashTempFile", "");
    }

    public String getSplashMidifyDate() {
        return mPreference.getString("mSplashModifyDate", "");
    }

    public void setClv(String clv) {
        setStringValue("mClv", clv);
    }

    public String getClv() {
        return mPreference.getString("mClv", "");
    }

    public void setBirthDayPopYn(String rewardPopYn) {
        setStringValue("mBirthDayPopYn", rewardPopYn);
    }

    public String getBirthDayPopYn() {
        // Same daily reset as the notice flag, based on the time stored by setBirthDayPopTime.
        if (("Y".equals(mPreference.getString("mBirthDayPopYn", "N")))) {
            if (dueTimeOver(getBirthDayPopTime())) {
                if (getBirthDayPopTime() > 0) {
                    setBirthDayPopYn("N");
                }
            }
        }
        return mPreference.getString("mBirthDayPopYn", "N");
    }

    public void setBirthDayPopTime() {
        setLongValue("mBirthDayPopTime", System.currentTimeMillis());
    }

    public long getBirthDayPopTime() {
        return mPreference.getLong("mBirthDayPopTime", 0);
    }

    public void setPresentCouponNotiShow(boolean show) {
        setBooleanValue("mPresentCouponNotiShow", show);
    }

    public boolean getPresentCouponNotiShow() {
        return mPreference.getBoolean("mPresentCouponNotiShow", false);
    }

    /**
     * Empty numbers are stored plain; others are CBC-encrypted with the compare value, matching
     * getUserPhone.
     */
    public void setUserPhone(String userPhone) {
        if (TextUtils.isEmpty(userPhone)) {
            setStringValue("mUserPhone", "");
        } else {
            setEncryptValueWithCBC("mUserPhone", userPhone);
        }
    }

    public String getUserPhone() {
        return getDecodedValueWithCBC("mUserPhone", "");
    }

    @Deprecated
    public void setUMmembershipPolicy2020(String value) {
        setStringValue("mUMmembershipPolicy2020", value);
    }

    @Deprecated
    public String getUMmembershipPolicy2020() {
        return mPreference.getString("mUMmembershipPolicy2020", "");
    }

    /**
     * Writes the hide flag, then stamps the time (now when value is true, 0 when false). The term
     * version is recorded only when hiding, so clearing the flag leaves the old version in place
     * unless the caller also resets it.
     */
    public void setAppendYackHide(boolean value, String termVersion) {
        setBooleanValue("mAppendYackHide", value);
        setAppendYackHideDate(value);
        if (value) {
            setAppendYackVer(termVersion);
        }
    }

    /**
     * When need is not "Y", all stored data is cleared and true is returned. When need is "Y" but
     * the stored term version differs, the data is cleared and false is returned. With a matching
     * version, a stored hide flag of true is returned straight away; otherwise the stored hide
     * time decides, as traced below.
     */
    public boolean isAppendYackHide(final String need, String termVersion) {
        boolean ret = true;

        String prevVersion = getAppendYackVer();

        if (TextUtils.equals(need, "Y")) {
            if (TextUtils.equals(termVersion, prevVersion)) {
                ret = mPreference.getBoolean("mAppendYackHide", false);
                if (ret) {
                    return ret;
                } else {
                    // 시간 체크
                    long prevTime = getAppendYackHideDate();

                    Calendar calDate = Calendar.getInstance();
                    Calendar calVo = Calendar.getInstance();

                    calDate.setTimeInMillis(prevTime);
                    // Adds six days to the stored hide time. With a stored time of 0 this is six
                    // days after the epoch, so the branch below returns false without clearing
                    // anything.
                    calDate.add(Calendar.DATE, 6);

                    // If six days after the hide time is not later than now, the stored false is
                    // returned with the data kept. If it is still in the future, the data is
                    // cleared and false is returned.
                    if (!calDate.after(calVo)) {
                        return ret;
                    } else {
                        ULog.debug("AGREENT: isAppendYackHide:day missmatch");
                        clearAppendTermsData();
                        ret = false;
                    }
                }
            } else {
                ULog.debug("AGREENT: isAppendYackHide:Term Version missmatch");
                clearAppendTermsData();
                ret = false;
            }

        } else {
            ULog.debug("AGREENT: isAppendYackHide:POLICY_N");
            clearAppendTermsData();
            ret = true;
        }
        return ret;
    }

    /**
     * Zeroes the time, clears the flag and empties the term version. setAppendYackHide(false, "")
     * already zeroes the time again and leaves the version alone, so the version is emptied by the
     * last call.
     */
    private void clearAppendTermsData() {
        setAppendYackHideDate(false);
        setAppendYackHide(false, "");
        setAppendYackVer("");
    }

    public void setConvertFlag(boolean value) {
        setBooleanValue("mConvertFlg", value);
    }

    public boolean getConvertFlag() {
        return mPreference.getBoolean("mConvertFlg", false);
    }

    /**
     * This string is the cipher key for every compare value read and write. Changing it means
     * fields stored earlier decrypt with the new key, and failures return the stored text as it
     * is.
     */
    public void setCompareValue(String value) {
        setStringValue("mCompareValue", value);
    }

    public String getCompareValue() {
        return mPreference.getString("mCompareValue", "");
    }

    /**
     * Written with a fresh random UUID by setMsp when its flag is true.
     */
    public void setBaseValueUuid(String value) {
        setStringValue("mBaseValueUuid", value);
    }

    public String getBaseValueUuid() {
        return mPreference.getString("mBaseValueUuid", "");
    }

    public void setUMembershipWidgetShow(String value) {
        setStringValue("mUMembershipWidgetShow", value);
    }

    public String getUMembershipWidgetShow() {
        return mPreference.getString("mUMembershipWidgetShow", "F");
    }

    public void setPaymentWidgetShow(String value) {
        setStringValue("mPaymentWidgetShow", value);
    }

    public String getPaymentWidgetShow() {
        return mPreference.getString("mPaymentWidgetShow", "F");
    }

    public void setMembersWidgetLoaded() {
        setStringValue("mMembersWidgetLoaded", "Y");
    }

    public String getMembersWidgetLoaded() {
        return mPreference.getString("mMembersWidgetLoaded", "N");
    }

    public void setEmul(boolean value) {
        setBooleanValue("mIsEmul", value);
    }

    public boolean isEmul() {
        return mPreference.getBoolean("mIsEmul", false);
    }

    /**
     * Empty or null input is ignored, so once a value is stored this method cannot clear it.
     */
    public void setProhibitedUseEmul(String value) {
        if (!TextUtils.isEmpty(value)) {
            setStringValue("mProhibitedUseEmul", value);
        }
    }

    public String getProhibitedUseEmul() {
        return mPreference.getString("mProhibitedUseEmul", "N");
    }

    public void setKokRid(String kokRid) {
        setStringValue("mKokRid", kokRid);
    }

    public String getKokRid() {
        return mPreference.getString("mKokRid", "");
    }

    public void setKokLrid(String kokLrid) {
        setStringValue("mKokLrid", kokLrid);
    }

    public String getKokLrid() {
        return mPreference.getString("mKokLrid", "");
    }

    public void setKokRidFixFlag(boolean value) {
        setBooleanValue("mAvailableKokRid", value);
    }

    public boolean isKokRidFixed() {
        return mPreference.getBoolean("mAvailableKokRid", false);
    }

    public void setKokMenuDepth(String kokMenuDepth) {
        setStringValue("mKokMenuDepth", kokMenuDepth);
    }

    public String getKokMenuDepth() {
        return mPreference.getString("mKokMenuDepth", "");
    }

    public void setAlarmNegativeCount(int count) {
        setIntValue("mAlarmNegativeCount", count);
    }

    public int getAlarmNegativeCount() {
        return mPreference.getInt("mAlarmNegativeCount", 0);
    }

    public void setStorageNegativeCount(int count) {
        setIntValue("mStorageNegativeCount", count);
    }

    public int getStorageNegativeCount() {
        return mPreference.getInt("mStorageNegativeCount", 0);
    }

    private void setAppendYackHideDate(boolean set) {
        if (set) {
            setLongValue("mAppendYackHideDate", System.currentTimeMillis());
        } else {
            setLongValue("mAppendYackHideDate", 0);
        }
    }

    private long getAppendYackHideDate() {
        return mPreference.getLong("mAppendYackHideDate", 0);
    }

    public void setAppendYackVer(String termVer) {
        setStringValue("mAppendYackVer", termVer);
    }

    public String getAppendYackVer() {
        return mPreference.getString("mAppendYackVer", "");
    }

    /**
     * The list is stored and restored through the base class's linked list helpers under a single
     * key.
     */
    public LinkedList<String> getRecentKeywordList() {
        return getLinkedListSet("mRecentKeywordList");
    }

    public void setRecentKeywordList(LinkedList<String> linkedList) {
        setLinkedListSet("mRecentKeywordList", linkedList);
    }

    public String getPaymentUseAgree() {
        return mPreference.getString("mPaymentUseAgree", "");
    }

    public void setPaymentUseAgree(String show) {
        setStringValue("mPaymentUseAgree", show);
    }

    public void setNotificationLookupTime(String time) {
        setStringValue("mNotificationLookupTime", time);
    }

    public String getNotificationLookupTime() {
        return mPreference.getString("mNotificationLookupTime", "");
    }

    public void setNewNotificationMessage(boolean isNew) {
        setBooleanValue("mNewNotificationMessage", isNew);
    }

    public boolean getNewNotificationMessage() {
        return mPreference.getBoolean("mNewNotificationMessage", false);
    }

    public void setSlotSimId(int childIndex) {
        setIntValue("mSlotSimId", childIndex);
    }

    public int getSlotSimId() {
        // Returns -1 until a slot has been stored.
        return mPreference.getInt("mSlotSimId", -1);
    }

    public void setSlotSimOperator(String operator) {
        setStringValue("mSlotSimoperator", operator);
    }

    public String getSlotSimOperator() {
        return mPreference.getString("mSlotSimoperator", "");
    }

    public void setSlotSimCTN(String ctn) {
        // Unlike setCi and setUserPhone, there is no empty check here; setEncryptValueWithCBC
        // itself stores empty input plain.
        setEncryptValueWithCBC("mSlotSimCTN", ctn);
    }

    public String getSlotSimCTN() {
        return getDecodedValueWithCBC("mSlotSimCTN", "");
    }

    public void setSIMCount(int count) {
        setIntValue("mSIMCount", count);
    }

    public int getSIMCount() {
        return mPreference.getInt("mSIMCount", 0);
    }

    /**
     * Lets callers store any key. With isEncrypt true the value is encrypted with the compare
     * value, and it must be read back with getPlugInData(key, true).
     */
    public void setPlugInData(String key, String value, boolean isEncrypt) {
        if (isEncrypt) {
            setEncryptValue(key, value);
        } else {
            setStringValue(key, value);
        }
    }

    /**
     * The encrypted path returns the raw stored text if decryption fails; the plain path returns
     * "" for a missing key.
     */
    public String getPlugInData(String key, boolean isEncrypt) {
        if (isEncrypt) {
            return getDecodedValue(key, "");
        } else {
            return mPreference.getString(key, "");
        }
    }

    public void removePlugInData(String key) {
        // Removes the key through the base class whatever form it was stored in.
        remove(key);
    }

    public void setFirstRunTime() {
        setLongValue("mFirstRunTime", System.currentTimeMillis());
    }

    public long getFirstRunTime() {
        // The default is evaluated on each call, so before setFirstRunTime has run every call
        // returns the current time rather than a fixed one.
        return mPreference.getLong("mFirstRunTime", System.currentTimeMillis());
    }

    public void setGAClientID(String clientID) {
        setStringValue("mgaclientid", clientID);
    }

    public String getGAClientID() {
        return mPreference.getString("mgaclientid", "");
    }

    /**
     * Stores the boolean as the string Y or N; the getter returns N until something is stored.
     */
    public void setADAppPush(boolean msg) {
        if (msg) {
            setStringValue("mAppPush", "Y");
        } else {
            setStringValue("mAppPush", "N");
        }
    }

    public String getADAppPush() {
        return mPreference.getString("mAppPush", "N");
    }

    /**
     * Same Y/N string storage as setADAppPush, under its own key.
     */
    public void setADSMSAlarm(boolean msg) {
        if (msg) {
            setStringValue("mSMSAlarm", "Y");
        } else {
            setStringValue("mSMSAlarm", "N");
        }
    }

    public String getADSMSAlarm() {
        return mPreference.getString("mSMSAlarm", "N");
    }

    public void setLoginType(String loginType) {
        setStringValue("logintype", loginType);
    }

    public String getLoginType() {
        return mPreference.getString("logintype", "");
    }


}
