/*
 * Wraps two ad SDKs behind one lazily created singleton: BuzzScreenHost for the lock screen and
 * BuzzAdBenefit for the feed. User data comes from UPreference. The login-time methods push user
 * id, birth year and gender to the SDKs, and the lock-screen ones set the lock-app flag in
 * preferences once a profile is synced. The feed unit id is chosen from resources by comparing the
 * members server type with UFeature.SERVER_REAL. showBuzzFeed initialises BuzzAdBenefit again,
 * with a feed config naming BuzzFeedToolbarHolder, before showing the feed.
 */
package com.fensatra.membership.smart.zenvitec;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.models.AutoplayType;
import com.zenvitec.buzzad.benefit.core.models.UserPreferences;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzscreen.extension.BuzzScreenHost;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.common.UFeature;
import com.fensatra.membership.smart.preference.UPreference;

public class ZenvitecManager {

    public static final int AUTO_LOCKSCREEN_ON_ALARM = 103;


    private static volatile ZenvitecManager mInstance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static ZenvitecManager getInstance() {

        if (mInstance == null) {

            synchronized (ZenvitecManager.class) {

                if (mInstance == null) {

                    mInstance = new ZenvitecManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 버즈빌 잠금화면 초기화
     * @param application 애플리케이션
     * @param unitId 유닛 아이디
     * @return 초기화 성공 여부
     */
    public boolean buzzScreeenInit(Application application, String unitId){
        // Any exception from setting the signature or from init is caught and reported only as
        // false.
        boolean result = true;
        try {
            // The signature is set before init, read through the application-wide context rather
            // than the passed Application.
            BuzzScreenHost.setLockScreenAppSignature(UPayApplication.getContext().getString(R.string.buzz_l_app_sig));
            BuzzScreenHost.init(application, unitId);
        } catch (Exception e) {

            result = false;
        }
        return result;
    }

    /**
     * 문의하기
     */
    public void showBuzzInquire( Context context){
        String unitId;
        if(UPreference.getInstance().getMembersServerType() == UFeature.SERVER_REAL){
            unitId = context.getString(R.string.buzzfeed_unit_id_real);
        }else{
            unitId = context.getString(R.string.buzzfeed_unit_id_dev);
        }
        BuzzAdBenefit.getInstance().showInquiryPage(context, unitId);
    }

    /**
     * 버즈 lock 유저정보 변경
     */
    public void setUserInfo(Boolean login){

        // Does nothing at all until UPayApplication marks the lock-screen host as initialised.
        if(UPayApplication.isBuzzScreenHostInit){

            if(login == true){
                String userId = UPreference.getInstance().getUserId();
                String birth  = UPreference.getInstance().getBirth();
                String gender = UPreference.getInstance().getGender();

                // A missing id, birth or gender leaves the existing lock-screen profile and the
                // flag unchanged.
                if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(birth) || TextUtils.isEmpty(gender)){
                    return;
                }

                // Birth is expected to begin with a four-digit year; for example, "19900101" gives
                // 1990.
                String birthYear = birth.substring(0, 4);
                // Only an exact "M" stays male; anything else, such as "m" or "W", is sent as "F".
                if (!TextUtils.equals("M", gender)) gender = "F";
                else gender = "M";



                BuzzScreenHost.getUserProfile()
                        .setUserId(userId)
                        .setBirthYear(Integer.parseInt(birthYear))
                        .setGender(gender)
                        .sync(true);
                // buzansdk lock init 플래그 설정
                UPreference.getInstance().setLockAppFlag(1);
            }else{
                // 로그아웃시 유저 정보 삭제
                BuzzScreenHost.logout();
            }
        }
    }
    /**
     * 비지원 유저일경우 버즈잠금 유저정보 변경
     */
    public void setNotSpportedUserInfo(){

        // Syncs a fixed user id from resources, with no birth year or gender, and still sets the
        // lock flag to 1.
        BuzzScreenHost.getUserProfile()
                .setUserId(UPayApplication.getContext().getString(R.string.buzz_lock_app_not_supportd_user_id))
                .sync(true);

        // buzansdk lock init 플래그 설정
        UPreference.getInstance().setLockAppFlag(1);

    }

    /**
     * 버즈 lock 앱설치 상태 리턴
     */
    public Boolean isScreenAppActivated(){
        return BuzzScreenHost.isClientActivated();
    }

    /**
     * 버즈 lock 앱 설정창
     */
    public void launchClient(){
        BuzzScreenHost.launchClient();
    }

    /**
     * 버즈필 초기화
     */
    public void BuzzFeedInit(Context context){

        // Uses the default config with no feed config; showBuzzFeed later initialises again with
        // one.
        BuzzAdBenefitConfig buzzAdBenefitConfig = new BuzzAdBenefitConfig.Builder(context).build();
        // Init BuzzAdBenefit
        BuzzAdBenefit.init(context, buzzAdBenefitConfig);
    }

    /**
     * 버즈필 유저 정보 change
     */
    public void BuzzFeadSetUserProfie(Context context){

        String userId = UPreference.getInstance().getUserId();
        String birth  = UPreference.getInstance().getBirth();
        String gender = UPreference.getInstance().getGender();

        // The member's birth date is cleared when the server sends none: as in setUserInfo, no
        // profile is set then. A gender other than "M" maps to FEMALE.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(birth)) {
            return;
        }
        String birthYear = birth.substring(0, 4);

        UserProfile.Gender userGender = TextUtils.equals("M", gender) ? UserProfile.Gender.MALE : UserProfile.Gender.FEMALE;

        // The builders start from the SDK's current profile and preferences, so fields not set
        // here keep their values.
        UserProfile userProfile = new UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                .userId(userId)
                .gender(userGender)
                .birthYear(Integer.parseInt(birthYear))
                .build();
        BuzzAdBenefit.setUserProfile(userProfile);

        // Autoplay is turned off for every user this method configures.
        UserPreferences userPreferences = new UserPreferences.Builder(BuzzAdBenefit.getUserPreferences())
                .autoplayType(AutoplayType.DISABLED)
                .build();
        BuzzAdBenefit.setUserPreferences(userPreferences);

    }
    /**
     * 버즈필 화면 보여주기
     */
    public void showBuzzFeed(Context context){

        String unitId;

        if(UPreference.getInstance().getMembersServerType() == UFeature.SERVER_REAL){
            unitId = context.getString(R.string.buzzfeed_unit_id_real);
        }else{
            unitId = context.getString(R.string.buzzfeed_unit_id_dev);
        }

        // The holder is given as a class, so the SDK creates its own instance to build the
        // toolbar.
        FeedConfig feedConfig = new FeedConfig.Builder(unitId)
                .feedToolbarHolderClass(BuzzFeedToolbarHolder.class).build();
        BuzzAdBenefitConfig buzzAdBenefitConfig = new BuzzAdBenefitConfig.Builder(context)
                .setDefaultFeedConfig(feedConfig)
                .build();
        // Init BuzzAdBenefit
        BuzzAdBenefit.init(context, buzzAdBenefitConfig);

        // Show feed view
        BuzzAdFeed feed = new BuzzAdFeed.Builder().feedConfig(feedConfig).build();
        feed.show(context);

    }
}
