package com.fensatra.membership.smart.quavavio;

import android.content.Context;
import android.text.TextUtils;

import com.quavavio.android.QuavaVio;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.common.UFeature;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * QuavaVio 추가 구현 클래스.
 */
public class TDManager {

    /**
     * volatile lets double-checked locking publish a fully constructed instance to threads that
     * skip the synchronized block.
     */
    private static volatile TDManager mInstance = null;

    /**
     * @return TDManager instance
     */
    public static TDManager getInstance() {
        if(mInstance == null){
            synchronized (TDManager.class){
                // This second check stops two threads that both passed the first check from each
                // creating an instance.
                if(mInstance == null){
                    mInstance = new TDManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 세션 종료.
     */
    public void endSession(Context context) {
        QuavaVio.endSession(context);
        ULog.debug("TDLogging", "QuavaVio : endSession");
    }

    /**
     * 컨텐츠 타입 코드에 해당하는 action_target 문자열 반환.
     * @param context Context
     * @param actionTarget 컨텐츠 타입 코드
     * @return action_target 문자열, 해당 없으면 빈 문자열
     */
    public String getActionTargetStringFor10_30(Context context, String actionTarget){
        // A null or empty code, or any code not listed, returns an empty string.
        if (!TextUtils.isEmpty(actionTarget)) {
            if ("11".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_11);
            } else if ("12".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_12);
            } else if ("13".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_13);
            } else if ("14".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_14);
            } else if ("15".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_15);
            } else if ("16".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_16);
            } else if ("17".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_17);
            } else if ("21".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_21);
            } else if ("23".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_23);
            } else if ("24".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_24);
            } else if ("25".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_25);
            } else if ("26".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_26);
            } else if ("27".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_27);
            } else if ("28".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_28);
            } else if ("29".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_29);
            } else if ("41".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_41);
            } else if ("42".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_42);
            } else if ("43".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_43);
            } else if ("44".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_44);
            } else if ("45".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_45);
            } else if ("51".equals(actionTarget) || "52".equals(actionTarget) || "53".equals(actionTarget) ||
                    "54".equals(actionTarget) || "55".equals(actionTarget) || "56".equals(actionTarget) ||
                    "57".equals(actionTarget) || "58".equals(actionTarget) || "59".equals(actionTarget) ||
                    "60".equals(actionTarget)
            ) {
                // Every code from 51 through 60 maps to this one string.
                return context.getString(R.string.treasure_data_col_value_action_target_umembership_kok);
            } else if ("61".equals(actionTarget)) {
                return context.getString(R.string.treasure_data_col_value_action_target_arshop);
            }
        }
        return "";
    }

    /**
     * 카드 코드에 해당하는 action_target 문자열 반환.
     * @param context Context
     * @param actionTarget 카드 코드
     * @return action_target 문자열, 해당 없으면 빈 문자열
     */
    public String getActionTargetStringFor50(Context context, String actionTarget){

        // Comparing from the literal side means a null actionTarget falls through to the empty
        // string without an exception.
        if ("A1".equals(actionTarget)) {
            return context.getString(R.string.treasure_data_col_value_action_target_shop_golf);
        } else if ("A2".equals(actionTarget)) {
            return context.getString(R.string.treasure_data_col_value_action_target_shop_hotel);
        } else if ("A3".equals(actionTarget)) {
            return context.getString(R.string.treasure_data_col_value_action_target_shop_sports);
        } else if ("A4".equals(actionTarget)) {
            return context.getString(R.string.treasure_data_col_value_action_target_shop_baby);
        } else if ("A5".equals(actionTarget)) {
            return context.getString(R.string.treasure_data_col_value_action_target_shop_lf);
        } else if ("A6".equals(actionTarget)) {
            return context.getString(R.string.treasure_data_col_value_action_target_shop_education);
        }
        return "";
    }

    /**
     * Treasure Data 환경설정.
     * @param context Application context
     */
    public void initQuavaVio(Context context) {
        QuavaVio.initializeApiEndpoint(context.getString(R.string.treasure_data_api_endpoint));

        //set sessions timeout to 30 mins
        QuavaVio.setSessionTimeoutMilli(30 * 60 * 1000);
        // The sharedInstance() calls below depend on this having run. The endpoint and session
        // timeout are configured before it.
        QuavaVio.initializeSharedInstance(context, context.getString(R.string.treasure_data_api_key));
        // 암호화 키 설정
        QuavaVio.initializeEncryptionKey(context.getString(R.string.treasure_data_enc));

        //서버 타입 0 = 운영 DB, 나머지 개발 DB
        if(UPreference.getInstance().getMembersServerType() == UFeature.SERVER_REAL){
            QuavaVio.sharedInstance().setDefaultDatabase(context.getString(R.string.treasure_data_database_identy_real));
        }else {
            QuavaVio.sharedInstance().setDefaultDatabase(context.getString(R.string.treasure_data_database_identy_dev));
        }

        //disable logging
        QuavaVio.disableLogging();

        //set table name
        QuavaVio.sharedInstance().setDefaultTable(context.getString(R.string.treasure_data_db_table));

        // append default data
        QuavaVio.sharedInstance().enableAutoAppendModelInformation();
        // Model, app and locale information are appended automatically to every event, on top of
        // the fields built in reportEvent.
        QuavaVio.sharedInstance().enableAutoAppendAppInformation();
        QuavaVio.sharedInstance().enableAutoAppendLocaleInformation();

        // server side upload timestamp
        QuavaVio.sharedInstance()
                .enableServerSideUploadTimestamp(context.getString(R.string.treasure_data_col_name_td_upload_time));
    }

    /**
     * Treasure Data 로깅.
     * @param context Application context
     * @param viewCurr 뷰 화면 id 요소
     * @param actionType 버튼, 링크, 영역 영구 id 요소
     * @param actionObject 버튼, 링크, 영역 명 id 요소
     * @param actionTarget 행위 대상
     * @param actionTargetDetail 행위 대상을 구체화, 상세 구분 id 요소
     */
    public void reportData(Context context, String viewCurr, String actionType, String actionObject, String actionTarget, String actionTargetDetail) {

        // Events are sent only for members whose isFourteenUser check is false. The eight-argument
        // overload repeats the check, so either entry point applies it.
        if(DisplayUtil.isMember()
                && !DisplayUtil.isFourteenUser()) {
            // Empty strings for event code and period mean those two columns are left out of the
            // event.
            reportData(context, viewCurr, actionType, actionObject, actionTarget, actionTargetDetail, "", "");
        }
    }

    /**
     * Treasure Data 로깅 추가 요소 포함.
     * @param context Application context
     * @param viewCurr 뷰 화면 id 요소
     * @param actionType 버튼, 링크, 영역 영구 id 요소
     * @param actionObject 버튼, 링크, 영역 명 id 요소
     * @param actionTarget 행위 대상
     * @param actionTargetDetail 행위 대상을 구체화, 상세 구분 id 요소
     * @param actionEventCode 프로모션 이벤트 코드 id 요소
     * @param actionEventPeriod 프로모션 이벤트 기간 id 요소
     */
    public void reportData(Context context, String viewCurr, String actionType, String actionObject, String actionTarget, String actionTargetDetail,
                           String actionEventCode, String actionEventPeriod){
        if (DisplayUtil.isMember()
                && !DisplayUtil.isFourteenUser()) {
            Map<String, Object> addItem = new HashMap<>();
            // view_curr and action_type are always put, even when empty. The remaining fields are
            // added only when non-empty.
            addItem.put(context.getString(R.string.treasure_data_col_name_view_curr), Utility.stringToUTF8(viewCurr));
            addItem.put(context.getString(R.string.treasure_data_col_name_action_type), Utility.stringToUTF8(actionType));

            // 값이 없는 필드는 추가하지 않음
            if(!TextUtils.isEmpty(actionObject)){
                addItem.put(context.getString(R.string.treasure_data_col_name_action_object), Utility.stringToUTF8(actionObject));
            }

            if(!TextUtils.isEmpty(actionTarget)){
                addItem.put(context.getString(R.string.treasure_data_col_name_action_target), Utility.stringToUTF8(actionTarget));
            }

            if(!TextUtils.isEmpty(actionTargetDetail)){
                addItem.put(context.getString(R.string.treasure_data_col_name_action_target_detail), Utility.stringToUTF8(actionTargetDetail));
            }

            if(!TextUtils.isEmpty(actionEventPeriod)){
                addItem.put(context.getString(R.string.treasure_data_col_name_action_event_period), Utility.stringToUTF8(actionEventPeriod));
            }

            if(!TextUtils.isEmpty(actionEventCode)){
                addItem.put(context.getString(R.string.treasure_data_col_name_action_event_code), Utility.stringToUTF8(actionEventCode));
            }

            reportEvent(context, addItem);
        }
    }

    /**
     * Treasure Data 로깅 추가 요소 부분은 사전에 처리.
     * @param context Application context
     * @param reportEvent 로깅 요소
     */
    public void reportEvent(Context context, Map<String, Object> reportEvent){
        String nonIdentityDB;

        // Uses the same server-type rule as initQuavaVio: 0 selects the live database and any
        // other value the development one. This keeps both events in the same environment.
        if(UPreference.getInstance().getMembersServerType() == UFeature.SERVER_REAL){
            nonIdentityDB = context.getString(R.string.treasure_data_database_nonIdenty_real);
        }else {
            nonIdentityDB = context.getString(R.string.treasure_data_database_nonIdenty_dev);
        }

        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // The pattern yields 17 digits, from the four-digit year down to three-digit milliseconds,
        // in the device time zone. A new formatter per call avoids sharing SimpleDateFormat, which
        // is not thread-safe.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.KOREA);
        String sTime = sdFormat.format(date);

        // Separate copies keep ctn, entr_no and td_uuid out of the non-identity event and td_maid
        // out of the identity event. The caller's map is only read, never changed.
        Map<String, Object> identityItem = new HashMap<>();
        Map<String, Object> nonIdentityItem = new HashMap<>();
        identityItem.putAll(reportEvent);
        nonIdentityItem.putAll(reportEvent);

        identityItem.put(context.getString(R.string.treasure_data_col_name_app_name),
                Utility.stringToUTF8(context.getString(R.string.treasure_data_col_value_app_name)));
        // Both copies get the same sTime string, so the paired rows carry an identical time value.
        identityItem.put(context.getString(R.string.treasure_data_col_name_time), sTime);

        nonIdentityItem.put(context.getString(R.string.treasure_data_col_name_app_name),
                Utility.stringToUTF8(context.getString(R.string.treasure_data_col_value_app_name)));
        nonIdentityItem.put(context.getString(R.string.treasure_data_col_name_time), sTime);

        identityItem.put(context.getString(R.string.treasure_data_col_name_ctn), Utility.getCtnNormal(context));
        identityItem.put(context.getString(R.string.treasure_data_col_name_entr_no), UPreference.getInstance().getSubNo());
        identityItem.put(context.getString(R.string.treasure_data_col_name_td_uuid), QuavaVio.sharedInstance().getUUID());

        nonIdentityItem.put(context.getString(R.string.treasure_data_col_name_td_maid), UPreference.getInstance().getAdId());

        // 식별 데이터는 기본 DB, 비식별 데이터는 비식별 DB로 전송
        QuavaVio.sharedInstance().addEvent(context.getString(R.string.treasure_data_db_table), identityItem);
        // This overload names the database explicitly. The call above has no database argument and
        // uses the default set in initQuavaVio, so the two rows land in different databases.
        QuavaVio.sharedInstance().addEvent(nonIdentityDB, context.getString(R.string.treasure_data_db_table), nonIdentityItem);

        ULog.debug("TDLogging", "QuavaVio : addEvent:"
                + identityItem.get(context.getString(R.string.treasure_data_col_name_action_object))
                + ", "
                + identityItem.get(context.getString(R.string.treasure_data_col_name_action_target))
                + ", "
                + identityItem.get(context.getString(R.string.treasure_data_col_name_action_type))
        );
        // Every reported event triggers an upload right away instead of waiting for a batch.
        uploadEvents();
    }

    /**
     * 세션 시작.
     * @param context Application context
     */
    public void startSession(Context context) {
        QuavaVio.startSession(context);
        ULog.debug("TDLogging", "QuavaVio : startSession");
    }

    /**
     * 로깅 전송.
     */
    public void uploadEvents() {
        QuavaVio.sharedInstance().uploadEvents();
        ULog.debug("TDLogging", "QuavaVio : uploadEvents");
    }
}
