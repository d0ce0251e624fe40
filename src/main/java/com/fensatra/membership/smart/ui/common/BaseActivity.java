package com.fensatra.membership.smart.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.lguplus.usimlib.TsmUtil;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.localauth.LocalAuthSupport;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ07Data;
import com.fensatra.membership.smart.network.data.VGQ26Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.main.FourteenHomeActivity;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.ui.main.PermissionActivity;
import com.fensatra.membership.smart.ui.payment.PaymentSimplePayActivity;
import com.fensatra.membership.smart.ui.setting.PasswordCheckActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.usim.TSMClientManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Abstract parent that implements the action bar, network response, local auth and pay barcode
 * listener interfaces with default handling, so a subclass can pass itself as any of these
 * listeners and override only the callbacks it needs.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActionBarView.OnActionBarListener, ResponseListener, UiConstants, LocalAuthSupport.ILocalAuthSupportListener, PayBarcodeManager.IPayBarcodeManager
{
    /**
     * Created and registered in onResume and unregistered and set to null in onPause, so it is
     * non-null only between those calls, and only on screens other than IntroActivity.
     */
    protected DeviceCheckReceiver receiver;
    /**
     * System broadcast action matched by DeviceCheckReceiver to react to SIM insertion or removal.
     */
    private final String ACTION_SIM_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

    /**
     * Looked up from R.id.action_bar by setContentView; stays null when the layout has no such
     * view or when setContentViewCustom is used instead.
     */
    protected ActionBarView mActionbar;
    /**
     * At most one loading dialog is tracked; it is set to null again when dismissed through
     * dismissProgressDialog.
     */
    protected LoadingDialog mLoadingDialog;

    /**
     * Keeps its reference after dismissal so that isAdded checks work; only clearBarcodePopup
     * drops it.
     */
    private BarcodePopup mBarcodePopup;

    /**
     * Set by LocalBroadcastReceiver while the screen is in the background and consumed and reset
     * in the next onResume.
     */
    private boolean mNeedRefresh;
    protected LocalBroadcastReceiver localReceiver;
    /**
     * Guards registerRefreshReceiver and unRegisterRefreshReceiver so the receiver is registered
     * at most once and unregistered only when registered.
     */
    private boolean mRegisterRefreshReceiver;

    /**
     * Drives the periodic token refresh; it is created in onCreate, so startTokenRefresh does
     * nothing if called earlier.
     */
    private TokenRefreshHandler tokenRefreshHandler;
    /**
     * Debounce window in milliseconds for isButtonClickable; both checks share mLastClickTime.
     */
    private static final int SHORTTIME_CLICK_INTERVAL = 500;
    /**
     * Shorter debounce window in milliseconds used by isButtonClickableOnlyPassword.
     */
    private static final int SHORTTIME_CLICK_INTERVAL_PASSWORD = 100;
    /**
     * Zero means no accepted click yet, so the first click check always passes.
     */
    private long mLastClickTime = 0L;

    /**
     * Delay between token refresh requests in milliseconds: 3,000,000 ms is 50 minutes.
     */
    private static int TOCKEN_REPRESH_DELAY_TIME = 3000000;

    /**
     * Only read in this class; when true, onCreate and onResume do not open the app lock screen.
     */
    protected boolean mIsLockScreen = false;
    /**
     * One-shot flag: set by the permission branch of onCreate or by skipCheckPassword, it stops
     * the next onResume from opening the lock screen and is then cleared there.
     */
    protected boolean mIsSkipPassword = false;

    /**
     * Holds this activity so anonymous listeners and TSM calls can use it as the Context.
     */
    private Context mContext;

    /**
     * A single Toast is reused so that a new message replaces the one on screen instead of
     * queueing behind it.
     */
    protected Toast mToast;

    /**
     * Distinct refresh codes collected by LocalBroadcastReceiver; passed to onNeedRefresh and
     * cleared in onResume.
     */
    private List<Integer> mRefreshTypeArray = new ArrayList<Integer>();

    //localauth
    protected LocalAuthSupport mLocalAuthSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mContext = this;

        // The handler runs on the main looper, so token refresh callbacks and their rescheduling
        // happen on the UI thread.
        tokenRefreshHandler = new TokenRefreshHandler(Looper.getMainLooper());

        //Intro Activity에서는 해당안함.
        //"전화" 권한만 허용되었을 때 스킵할 화면 제외
        if(! (this instanceof IntroActivity || this instanceof PermissionActivity ) )
        {
            // When not every permission in ALL_PERMS is granted: if the phone permissions are
            // missing too, the app restarts at IntroActivity; if they are granted, this screen
            // stays and PermissionActivity is opened for the rest.
            if(!Utility.checkPermission(this, ALL_PERMS))
            {
                if(!Utility.checkPermission(this, PHONE_PERMS))
                {
                    Intent intro = new Intent(this, IntroActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                    // IntroActivity becomes the only screen.
                    intro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intro);
                    // Finishes this screen right away; subclass onCreate code after super.onCreate
                    // still runs, since finish only marks the activity for closing.
                    this.finish();
                }
                else
                {
                    //권한 화면에서 돌아온 후 잠금 화면이 뜨지 않도록 함.
                    mIsSkipPassword = true;

                    // PasswordCheckActivity and PaymentSimplePayActivity are excluded; on other
                    // screens the lock screen is started first and PermissionActivity afterwards,
                    // so the permission screen sits on top of the lock screen.
                    if( !(this instanceof PasswordCheckActivity) && !(this instanceof PaymentSimplePayActivity) ) {
                        if (!mIsLockScreen && UPreference.getInstance().getSettingAppLockUse()) {
                            goLockScreen();
                        }
                    }
                    // The result comes back under the request code REQUEST_CD_GRANT_PERMISSION.
                    startActivityForResult(new Intent(this, PermissionActivity.class), REQUEST_CD_GRANT_PERMISSION);
                }
            }
        }
    }

    /**
     * Queues the first refresh message; each handled message queues the next one, so a single call
     * starts a cycle that repeats every 50 minutes.
     */
    public void startTokenRefresh()
    {
        if(tokenRefreshHandler != null)
        {
            tokenRefreshHandler.sendEmptyMessageDelayed(0, TOCKEN_REPRESH_DELAY_TIME);
        }
    }

    /**
     * Removes the queued message; a VAQ07 request already sent still queues the next message when
     * its response or error arrives.
     */
    public void stopTokenRefresh()
    {
        if(tokenRefreshHandler != null && tokenRefreshHandler.hasMessages(0))
        {
            tokenRefreshHandler.removeMessages(0);
        }
    }

    /**
     * Every subclass calling setContentView gets its action bar wired to onActionBarClick when the
     * layout contains R.id.action_bar.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        mActionbar = (ActionBarView) findViewById(R.id.action_bar);

        if(mActionbar != null)
        {
            mActionbar.setActionBarListener(this);
        }
    }

    /**
     * Sets the layout without the action bar lookup, so mActionbar and its listener stay
     * unchanged.
     */
    public void setContentViewCustom(int layoutResID)
    {
        super.setContentView(layoutResID);
    }

    //---------------------------------------------------------------------------------------------
    private void showAppCloseDialog(int errorCode)
    {
        // Error codes come from the CTN check in onResume: 1 selects usim_ctn_error1, 2 selects
        // usim_ctn_error2, and any other value selects usim_ctn_error3.
        String message = "";
        if(errorCode == 1)
        {
            message = getString(R.string.usim_ctn_error1);
        }
        else if(errorCode == 2)
        {
            message = getString(R.string.usim_ctn_error2);
        }
        else
        {
            message = getString(R.string.usim_ctn_error3);
        }

        // The dialog is created with false as its last argument and its button closes the whole
        // app through appFinish.
        DialogFactory.newOneButtonDialog(BaseActivity.this, getString(R.string.alarm), message, new OnDialogEventListener()
        {
            @Override
            public void onDialogButtonClick(int dialogMode, int buttonPos, Object arg)
            {
                appFinish();
            }
        }, false).show();
    }
    //---------------------------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();

        // IntroActivity skips every device and lock check below, but still gets pending refreshes
        // and the PayBarcodeManager listener.
        if( !(this instanceof IntroActivity) )
        {
            //AirPlain Mode 체크하기.
            if(Utility.isAirplaneModeOn(this))
            {
                // In airplane mode only this dialog is shown; the return below skips receiver
                // registration, the lock screen, refresh delivery, the tutorial and listener
                // registration for this resume.
                DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), getString(R.string.airplane_toast_message), new OnDialogEventListener()
                {
                    @Override
                    public void onDialogButtonClick(int dialogMode, int buttonPos, Object object)
                    {
                        appFinish();
                    }
                }, false).show();
                return;
            }

            //---------------------------------------------------------------------------------------------
            if(!(this instanceof PermissionActivity))
            {
                //단말에 저장된 CTN 과 현재 CTN 을 재확인.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    //Dual SIM Check
                    int simCount = UPreference.getInstance().getSIMCount();
                    // The phone number check runs only from Android 10 on and only when the stored
                    // SIM count is above one; PermissionActivity is excluded.
                    if(simCount > 1)
                    {
                        ULog.debug("CTN CHECK : SIM Count : " + UPreference.getInstance().getSIMCount());
                        // The current number is read from the device and compared with the number
                        // saved in preferences.
                        String currentCTN = Utility.getCtnParam(getApplicationContext());
                        String preCTN  = UPreference.getInstance().getUserPhone();
                        ULog.debug("CTN CHECK : -----------------------------");
                        ULog.debug("CTN CHECK : - current[" + currentCTN + "]");
                        ULog.debug("CTN CHECK : - saved  [" + preCTN + "]");
                        // With no saved number there is nothing to compare, so the check passes.
                        if(!TextUtils.isEmpty(preCTN))
                        {
                            if (!TextUtils.equals(currentCTN, preCTN))
                            {
                                ULog.debug("CTN CHECK : - CTN is not same");
                                // Chooses the error code: an empty current number gives 1, a
                                // current number whose length is not 12 (for example 10
                                // characters) gives 2, and a 12-character number that differs from
                                // the saved one gives 3.
                                int tmpCount = 1;
                                if (TextUtils.isEmpty(currentCTN)) tmpCount = 1;
                                else if (currentCTN != null && currentCTN.length() != 12) tmpCount = 2;
                                else tmpCount = 3;
                                // The dialog only informs; its button closes the app through
                                // appFinish.
                                showAppCloseDialog(tmpCount);
                            }
                        }
                        ULog.debug("CTN CHECK : -----------------------------");
                    }
                    else
                    {
                        ULog.debug("CTN CHECK : ONE USIM ");
                    }
                } else
                {
                    //해당 기능은 29(10.Q) 부터 지원
                    ULog.debug("CTN CHECK : DUAL USIM NOT SUPPORT");
                }
            }
            //---------------------------------------------------------------------------------------------

            IntentFilter intentFilter= new IntentFilter();
            // A new receiver is made on every resume; onPause unregisters it, so registrations do
            // not pile up.
            receiver = new DeviceCheckReceiver();

            // Airplane mode and SIM state broadcasts both lead to a closing dialog in
            // DeviceCheckReceiver.
            intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
            intentFilter.addAction(ACTION_SIM_CHANGED);
            registerReceiver(receiver,intentFilter);

            // Opens the lock screen when app lock is enabled and LifecycleCallback reports a
            // return from the background, unless this screen is the lock screen or the skip flag
            // is set.
            if (!mIsLockScreen && UPreference.getInstance().getSettingAppLockUse() && LifecycleCallback.getInstance().isReturnedForground())
            {
                if ( !mIsSkipPassword )
                {
                    goLockScreen();
                    // Returning here leaves mIsSkipPassword false and defers refresh delivery, the
                    // tutorial and listener registration to the resume after the lock screen
                    // closes.
                    return;
                }
            }
        }

        // Clearing here makes skipCheckPassword and the permission skip last for one resume only.
        mIsSkipPassword = false;

        //백그라운드에서 갱신 해야되는 데이터가 있는 경우 갱신 수행.
        if(mNeedRefresh)
        {
            // onNeedRefresh receives the live list, which is cleared right after it returns; a
            // subclass that needs the codes later must copy them.
            onNeedRefresh(mRefreshTypeArray);
            mNeedRefresh = false;
            mRefreshTypeArray.clear();
        }

        //앱 실행 후 튜토리얼 진행, 현재 HOME화면 만 적용
        if(this instanceof HomeTabActivity)
        {
            // The tutorial runs at most once per request, because the application flag is reset
            // before the network call.
            if(UPayApplication.isNeedToShowTutorial())
            {
                UPayApplication.setNeedToShowTutorial(false);

                // The request is skipped only when the member status is "46" and the coupon notice
                // flag is off.
                if( false == "46".equals(UPreference.getInstance().getMemberStatus()) || UPreference.getInstance().getPresentCouponNotiShow())
                {
                    NetworkController.getInstance().requestVGQ26(new ResponseListener()
                    {
                        @Override
                        public void onResponseSuccess(String apiKey, Object reqData, Object resData)
                        {
                            NfcSgwData sgwData = (NfcSgwData)resData;
                            VGQ26Data vgq25Data = (VGQ26Data) sgwData.getData("VGQ26");

                            // Only a "200" response with non-empty contents goes on; any other
                            // success response leaves the coupon notice flag and the loading
                            // dialog as they are.
                            if (vgq25Data != null && "200".equals(vgq25Data.getCode()) && vgq25Data.getContents() != null && !vgq25Data.getContents().isEmpty())
                            {
                                // Copies the contents into a list that is passed to the tutorial
                                // dialog.
                                List<VGQ26Data.Item> items = new ArrayList<VGQ26Data.Item>();
                                for (VGQ26Data.Item item : vgq25Data.getContents())
                                {
                                    items.add(item);
                                }

                                // Reads the service flags at positions 4 and 5, so the response
                                // must hold at least six items.
                                boolean showGauge20 = "Y".equals(items.get(4).getServiceYn());
                                boolean showGauge50 = "Y".equals(items.get(5).getServiceYn());

                                // For status "46" the popup appears only when the position-5 flag
                                // is "Y" and the coupon notice flag is on.
                                if("46".equals(UPreference.getInstance().getMemberStatus()))
                                {
                                    if(showGauge50 && UPreference.getInstance().getPresentCouponNotiShow())
                                    {
                                        showTutorialPopup(items, true);
                                    }
                                }
                                else
                                {
                                    // Otherwise either condition is enough; for example, with the
                                    // position-4 flag "Y" and the notice flag off, the popup opens
                                    // with bShowGauge50 false.
                                    if((showGauge50 && UPreference.getInstance().getPresentCouponNotiShow()) || showGauge20)
                                    {
                                        showTutorialPopup(items, UPreference.getInstance().getPresentCouponNotiShow());
                                    }
                                }

                                // The notice flag is turned off after any usable response, whether
                                // or not the popup was shown.
                                UPreference.getInstance().setPresentCouponNotiShow(false);

                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onResponseError(String apiKey, Object reqData, VolleyError err)
                        {
                            // On a network error the notice flag is still turned off, so the
                            // tutorial request is not gated by it again.
                            UPreference.getInstance().setPresentCouponNotiShow(false);
                            dismissProgressDialog();
                        }
                    });
                }
            }
        }
        // Registered on each full resume so PayBarcodeManager callbacks reach the screen now in
        // the foreground.
        PayBarcodeManager.getInstance().setListener(this);
    }

    //다음 onResume 에서 비밀번호 체크 안함.
    public void skipCheckPassword()
    {
        // Consumed by the next onResume, which then skips the lock screen once.
        mIsSkipPassword = true;
    }

    protected void goLockScreen()
    {
        // Both lock screens use the same request code, so a result handler cannot tell them apart
        // by code alone.
        startActivityForResult(getLockCheckIntent(VALUE_PASSWORD_TYPE_APP_LOCK), REQUEST_CD_CEHCK_PASSWORD_APP_LOCK);
    }

    protected void goMoneyMeLockScreen()
    {
        // Asks for the secure password type via getLockCheckIntent.
        startActivityForResult(getLockCheckIntent(VALUE_PASSWORD_TYPE_MONEY_ME_LOCK), REQUEST_CD_CEHCK_PASSWORD_APP_LOCK);
    }

    /**
     * Builds the PasswordCheckActivity intent; key_password_type is chosen from the request type
     * and from whether the user has payment status.
     */
    protected Intent getLockCheckIntent(int requestType)
    {
        String appPassword = UPreference.getInstance().getAppPassword();
        boolean isNeedAuth = UPreference.getInstance().getAppPasswordNeedAuth();

        Intent intent = new Intent(this, PasswordCheckActivity.class);

        if(requestType == VALUE_PASSWORD_TYPE_APP_LOCK)
        {
            // App lock asks for the secure password when the user has payment status and the
            // normal password otherwise, and marks the request as an app lock.
            if(DisplayUtil.isPaymentUserStatus())
            {
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
            }
            else
            {
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
            }
            intent.putExtra("key_password_lock_request_type", VALUE_PASSWORD_TYPE_APP_LOCK);
        }
        else
        {
            // Money-me lock always asks for the secure password; a secure request or a
            // payment-status user also gets it; anything else gets the normal password.
            if(requestType == VALUE_PASSWORD_TYPE_MONEY_ME_LOCK)
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
            else if(requestType == VALUE_PASSWORD_TYPE_SECURE || DisplayUtil.isPaymentUserStatus())
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
            else
                intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);

            // For non-app-lock requests, when no extra auth is needed and the stored password is
            // the string "0", the screen is told to run password setting instead of a check.
            if(!isNeedAuth && "0".equals(appPassword))
                intent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);
        }

        // The intent has no flags, so PasswordCheckActivity opens on top of the current task.
        return intent;
    }

    @Override
    protected void onPause()
    {
        // Only the device receiver is released here; the local refresh receiver stays registered
        // so it can record broadcasts while the screen is in the background.
        super.onPause();

        if(! (this instanceof IntroActivity) )
        {
            if (receiver != null) {
                unregisterReceiver(receiver);
                // Setting it to null stops a second onPause from unregistering the same receiver
                // twice, which would throw.
                receiver = null;
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Dismissed with state loss allowed, because onDestroy may run after the state was saved.
        dismissBarcodePopup();

        super.onDestroy();
    }

    /**
     * Actionbar Back버튼 클릭시 finish를 한다
     * 만약 Actionbar의 버튼 이동/처리가 다를 시 해당 메소드를 OVERRIDE하여 적용한다
     */
    @Override
    public void onActionBarClick(int buttonId) {
        // Only the left action bar button is handled by default; other button ids do nothing
        // unless a subclass overrides this.
        if(buttonId == ActionBarView.ACTION_EVENT_LEFT){
            finish();
        }
    }

    /**
     * May return null when the layout has no action bar view.
     */
    public ActionBarView getActionbarView() {
        return mActionbar;
    }

    /**
     * finish the application
     * check the os version and finish every activity
     */
    protected void appFinish(){

        // From API 16 on, finishAffinity closes this activity and every activity below it in the
        // task with the same affinity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1 이상은 AffinityTask에서 사용가능
            ActivityCompat.finishAffinity(this);
        } else {
            // Home으로 활성중이던 Task의 top부터 0번째 child activity들과 함께 제거
            Intent intent = null;
            // Older devices instead bring the matching home screen to the top with CLEAR_TOP and
            // pass key_app_finish, then finish this screen.
            if(DisplayUtil.isFourteenUser())
                intent = new Intent(this, FourteenHomeActivity.class);
            else
                intent = new Intent(this, HomeTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key_app_finish", true);
            startActivity(intent);
            finish();
        }
        return;
    }

    /**
     * finish the application after showing a Toast message
     * @param resId Toast 메세지 리소스
     */
    protected void appFinishAfterToast(int resId){
        // Resolves the string resource and uses the String version.
        appFinishAfterToast(getString(resId));
        return;
    }

    /**
     * finish the application after showing a Toast message
     * @param msg Toast 메세지
     */
    protected void appFinishAfterToast(String msg){
        // Does nothing when the screen is already finishing, so repeated calls do not stack
        // dialogs.
        if(isFinishing()) return;

        // The blocking dialog stays up during the delay below, so the screen takes no more input
        // before closing.
        DialogFactory.newBlockingDialog(this, null).show();

        showToast(msg);

        // The handler uses the main looper so appFinish runs on the UI thread even when this is
        // called from another thread.
        Handler handler = new Handler(Looper.getMainLooper()); // 핸들러가 UI 쓰레드에서 동작하도록
        // Waits 700 ms so the toast can show before the app closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                appFinish();
            }
        }, 700);
        return;
    }

    /**
     * Message Toast (duration)
     * Not to use within Handler.Callback.handleMessage
     * @param resId res/string/id as message
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    protected void showToast(int resId, int duration) {
        showToast(getString(resId), duration);
        return;
    }

    /**
     * Message Toast (TOAST_SHORT)
     * Not to use within Handler.Callback.handleMessage
     * @param resId res/string/id as message
     */
    protected void showToast(int resId){
        showToast(resId, Toast.LENGTH_SHORT);
        return;
    }

    /**
     * Message Toast (TOAST_SHORT)
     * Not to use within Handler.Callback.handleMessage
     * @param message custom message
     */
    public void showToast(String message)
    {
        showToast(message, Toast.LENGTH_SHORT);
        return;
    }

    /**
     * Message Toast (toast_time)
     * Not to use within Handler.Callback.handleMessage
     * @param message custom message
     * @param toast_time Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    protected void showToast(String message, int toast_time)
    {
        //Toast는 하나의 객체로 사용
        if (mToast == null) {
            // The first call fixes the duration; later calls only change the text, so a
            // LENGTH_LONG request after a short toast still shows for the short time.
            mToast = Toast.makeText(this, message, toast_time);
        } else {
            mToast.setText(message);
        }
        // Calling show on the same Toast updates a visible one instead of adding another to the
        // queue.
        mToast.show();
        return;
    }

    /**
     * show a progress dialog with cancelable and not cancel on touch outside
     * set the cancelable "flag" on the extending activity
     * @param isCancelAble 활성화시 하드웨어 Back Key or 바깥 영역 선택 시 작동
     */
    public void showProgressDialog(final boolean isCancelAble){
        // Zero as the message resource leaves the choice of text to
        // DialogFactory.newLoadingDialog.
        showProgressDialog(isCancelAble, 0);
        return;
    }

    /**
     * show a progress dialog with cancelable and not cancel on touch outside
     * set the cancelable "flag" on the extending activity
     * @param isCancelAble 활성화시 하드웨어 Back Key or 바깥 영역 선택 시 작동
     * @param resourceMsg 출력될 메시지 리소스
     */
    public void showProgressDialog(final boolean isCancelAble, int resourceMsg){

        // If a loading dialog is already visible the call is ignored, including its message
        // resource; nothing is shown on a finishing screen.
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) return;
        if(isFinishing()) return;

        // Releases a leftover dialog object that exists but is not showing before a new one
        // replaces it.
        dismissProgressDialog();

        // Pressing the dialog's cancel button runs onProgressCancelAction, which finishes the
        // screen unless a subclass overrides it.
        mLoadingDialog = (LoadingDialog)(DialogFactory.newLoadingDialog(this, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogMode, int buttonPos, Object arg) {
                if(buttonPos == DialogConstant.BUTTON_CANCEL) {
                    onProgressCancelAction();
                }
            }
        }, isCancelAble, resourceMsg));

        mLoadingDialog.show();
        return;
    }

    /**
     * set the LOADING "메시지"
     * @param message 출력될 메시지
     */
    public void setMessageProgressDialog(String message)
    {
        // Does nothing when no loading dialog exists, unlike setProgressMessage.
        if(mLoadingDialog != null)
        {
            mLoadingDialog.setMessage(message);
        }
    }

    /**
     * Action to do when LOADING is canceled
     */
    protected void onProgressCancelAction(){
        //기본값은 진행중이던 화면 종료
        finish();
        return;
    }

    /**
     * DISMISS OPENED LOADING DIALOG
     */
    public void dismissProgressDialog()
    {
        // On a finishing screen the dialog is not dismissed and mLoadingDialog keeps its value.
        if (isFinishing()) return;

        // Setting the field to null lets the next showProgressDialog create a fresh dialog.
        if(mLoadingDialog != null)
        {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent through it inside this app
     * reach the receiver.
     */
    protected void registerRefreshReceiver()
    {
        if (!mRegisterRefreshReceiver)
        {
            mRegisterRefreshReceiver = true;

            // An existing receiver object is reused, so refresh codes it already holds are kept.
            if (localReceiver == null)
                localReceiver = new LocalBroadcastReceiver();

            IntentFilter filter = new IntentFilter();
            // Each broadcast on this action adds its key_need_refresh_type code to
            // mRefreshTypeArray.
            filter.addAction("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
            LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
        }
    }

    /**
     * Does nothing when not registered; otherwise unregisters and drops the receiver.
     */
    protected void unRegisterRefreshReceiver() {
        if (mRegisterRefreshReceiver) {
            mRegisterRefreshReceiver = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }

    /**
     * Requires a loading dialog to exist; call it after showProgressDialog.
     */
    public void setProgressMessage(String message)
    {
        mLoadingDialog.setMessage(message);
    }

    /**
     * Same as the String version but takes a string resource; also requires an existing dialog.
     */
    public void setProgressMessage(int resId)
    {
        mLoadingDialog.setMessage(resId);
    }

    /**
     * Shortcut that shows the membership barcode popup with cancelable set to true.
     */
    public void showMembershipBarcodePopup(String mCTN, String mName, String barcode, String mainBarcodeCID, String dcUseYn, String eventPopupDetlUrl)
    {
        showMembershipBarcodePopup(mCTN, mName, true, barcode, mainBarcodeCID, dcUseYn, eventPopupDetlUrl);
    }

    /**
     * The cancelable flag only chooses the tail message: false passes "key_is_WIDGET_CALL";
     * showBarcodePopup turns off dialog cancelling in both cases.
     */
    public void showMembershipBarcodePopup(String CTN, String name, boolean cancelable, String barcodeString, String mainBarcodeCID, String dcUseYn, String eventPopupDetlUrl)
    {
        if(cancelable)
        {
            // Membership popups use barcode type 0; the phone number fills the barcode slot and
            // the name fills the cid slot.
            showBarcodePopup(0, null, null, CTN, name, null, barcodeString, null, null, mainBarcodeCID, dcUseYn, eventPopupDetlUrl, false);
        }
        else
        {
            showBarcodePopup(0, null, null, CTN, name, null, barcodeString, "key_is_WIDGET_CALL", null, mainBarcodeCID, dcUseYn, eventPopupDetlUrl, false);
        }
    }

    public void showPaymentBarcodePopup(String barcodeString, String mainBarcodeCID, String name, boolean isSimplePay)
    {
        // Payment popups use type 1: the fixed "20" fills the cid slot, mainBarcodeCID the tail
        // message slot and name the coupon name slot.
        showBarcodePopup(1, null, null, barcodeString, "20", null, null, mainBarcodeCID, null, null, null, name, isSimplePay);
    }

    public void showPartnerBarcodePopup(String title, String name, String couponNumber, String serialNumber, String remoteBarcodeUrl, String ingCnt, String eventPopupDetlUrl)
    {
        // Partner popups use type 2; name fills the barcode slot and couponNumber the cid slot.
        showBarcodePopup(2, title, null, name, couponNumber, serialNumber, remoteBarcodeUrl, null, ingCnt, null, null, eventPopupDetlUrl, false);
    }

    public void showCouponBarcodePopup(String title, String name, String barcodeString)
    {
        // Coupon popups use type 3 with only a title, name and barcode string.
        showBarcodePopup(3, title, null, name, barcodeString, null, null, null, null, null, null, null, false);
    }

    /**
     * Arguments are positional and each wrapper fills them differently; the type decides how the
     * popup reads them.
     */
    public void showBarcodePopup(int barcodeType, String title, String couponImageUrl, String barcode, String cid, String serialNumber, String remoteBarcodeUrl, String tailMessage, String ingCnt, String tailIcon, String tailLabel, String couponName, boolean bUse )
    {
        // 결제 바코드 팝업이 이미 떠 있으면 바코드만 갱신
        if (barcodeType == 1) {

            // When a payment popup is already attached, only its barcode is replaced, so the popup
            // stays open rather than being recreated.
            if (mBarcodePopup != null && mBarcodePopup.getBarcodeType() == 1 && mBarcodePopup.isAdded()) {
                mBarcodePopup.refreshBarcode(barcode);
                return;
            }
        }

        // Any other popup, including a non-attached payment popup, is dismissed and replaced by a
        // new one.
        dismissBarcodePopup();

        mBarcodePopup = mBarcodePopup.newInstance(barcodeType, title,
                couponImageUrl,
                barcode,
                cid,
                serialNumber,
                remoteBarcodeUrl,
                tailMessage,
                ingCnt,
                tailIcon,
                tailLabel,
                couponName,
                bUse);

        // Shown with the tag tag_barcode_zoom_dialog through the support fragment manager.
        mBarcodePopup.show(getSupportFragmentManager(), "tag_barcode_zoom_dialog");
        // Popups cannot be closed by back or outside touch; they close through their own controls
        // or dismissBarcodePopup.
        mBarcodePopup.setCancelable(false);
    }

    /**
     * Keeps the reference after dismissing, so later isAdded checks see a detached popup.
     */
    private void dismissBarcodePopup()
    {
        if(mBarcodePopup != null)
            mBarcodePopup.dismissAllowingStateLoss();
    }

    /**
     * After this, barcode results and timer ticks no longer reach the old popup, and the next
     * payment popup is always created new.
     */
    public void clearBarcodePopup()
    {
        mBarcodePopup = null;
    }

    public void showTutorialPopup(List<VGQ26Data.Item> items, boolean bShowGauge50)
    {
        // Kept in a local because this inside the anonymous listener refers to the listener, not
        // the activity.
        BaseActivity context = this;
        DialogFactory.newTutorialDialog(this, false, items, bShowGauge50, new OnDialogEventListener()
        {
            @Override
            public void onDialogButtonClick(int dialogMode, int buttonPos, Object arg)
            {
                if (buttonPos == DialogConstant.BUTTON_RIGHT)
                {
                    // The right button passes a tag: "4" opens TelecomActivity, "5" opens
                    // CouponActivity with key_page_move, and other tags do nothing.
                    String tag = (String) arg;

                    //통신 메뉴로 가기
                    if("4".equals(tag))
                    {
                        Intent intent = new Intent(context, TelecomActivity.class);
                        startActivity(intent);
                    }
                    //쿠폰함 페이지로 가기
                    else if("5".equals(tag))
                    {
                        Intent intent = new Intent(context, CouponActivity.class);
                        intent.putExtra("key_page_move", true);
                        startActivity(intent);
                    }
                }
            }
        }).show();
    }

    public void showJoinPopup()
    {
        // Only the right button opens the join screen; the close button just dismisses the dialog.
        DialogFactory.newTwoButtonDialog(this, null, getString(R.string.members_join_popup_descr), R.string.close, R.string.join_member, new OnDialogEventListener()
        {
            @Override
            public void onDialogButtonClick(int dialogMode, int buttonPos, Object arg)
            {
                if(buttonPos == DialogConstant.BUTTON_RIGHT)
                {
                    Intent joinIntent = new Intent(BaseActivity.this, SelectJoinActvity.class);
                    startActivity(joinIntent);
                }
            }
        }).show();
    }

    //---------------------------------------------------------------------------------------------
    // ResponseListener
    //---------------------------------------------------------------------------------------------

    @Override
    public void onResponseSuccess(String apiType, Object apiData, Object result)
    {
        // Default callbacks do nothing; subclasses that send requests with this activity as
        // listener override them.
        if(isFinishing()) return;
    }

    @Override
    public void onResponseError(String apiType, Object apiData, VolleyError err)
    {
        if(isFinishing()) return;
    }

    //---------------------------------------------------------------------------------------------

    public void onNeedRefresh(List<Integer> refreshCodes) {

    }

    /**
     * Tells whether a refresh code is pending; it is meaningful while onNeedRefresh runs, because
     * onResume clears the list afterwards.
     */
    protected boolean isNeedRefresh(int refreshCode) {
        if(mNeedRefresh && mRefreshTypeArray == null)
            return false;
        return mRefreshTypeArray.contains(refreshCode);
    }

    /**
     * Records refresh requests while the screen is not resumed; onResume delivers them in one
     * call.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.fensatra.membership.smart.action.local_broadcast_need_refresh".equals(intent.getAction())) {
                mNeedRefresh = true;
                // A broadcast without the extra records the code -1.
                int refreshCode = intent.getIntExtra("key_need_refresh_type", -1);
                // Duplicates are ignored; two broadcasts with code 3 leave a single 3 in the list.
                if(! mRefreshTypeArray.contains(refreshCode) ) {
                    mRefreshTypeArray.add(refreshCode);
                }
            }
        }
    }

    /**
     * Registered only between onResume and onPause, so broadcasts sent while the screen is paused
     * are missed.
     */
    private class DeviceCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Switching airplane mode while the screen is shown leads to the closing dialog.
            if(action.equals("android.intent.action.AIRPLANE_MODE"))
            {
                DialogFactory.newOneButtonDialog(BaseActivity.this, getString(R.string.alarm), getString(R.string.airplane_toast_message), new OnDialogEventListener()
                {
                    @Override
                    public void onDialogButtonClick(int dialogMode, int buttonPos, Object object)
                    {
                        appFinish();
                    }
                }, false).show();
            }
            //----------------------------------------------------------------
            else if(ACTION_SIM_CHANGED.equals(action))
            {
                // Only an absent or unknown SIM state closes the app; other states such as loading
                // or ready are ignored.
                TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT || mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
                    DialogFactory.newOneButtonDialog(BaseActivity.this, getString(R.string.alarm), getString(R.string.usim_service_unknown), new OnDialogEventListener()
                    {
                        @Override
                        public void onDialogButtonClick(int dialogMode, int buttonPos, Object arg)
                        {
                            appFinish();
                        }
                    }, false).show();
                }
            }
        }
    }

    /**
     * A click passes if no click was accepted in the last 500 ms; rejected clicks do not move the
     * timestamp, so accepted at 1000, rejected at 1300, accepted at 1600.
     */
    public boolean isButtonClickable()
    {
        if(mLastClickTime > 0 && SystemClock.elapsedRealtime() - mLastClickTime < SHORTTIME_CLICK_INTERVAL)
        {
            return false;
        }
        else
        {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        return true;
    }

    /**
     * Same rule with a 100 ms window; it shares the timestamp, so a click accepted by
     * isButtonClickable also blocks this check for 100 ms.
     */
    protected boolean isButtonClickableOnlyPassword()
    {
        if(mLastClickTime > 0 && SystemClock.elapsedRealtime() - mLastClickTime < SHORTTIME_CLICK_INTERVAL_PASSWORD)
        {
            return false;
        }
        else
        {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
        return true;
    }

    /**
     * Each message sends one VAQ07 request and the response queues the next message, which keeps
     * the cycle going.
     */
    private class TokenRefreshHandler extends Handler
    {
        public TokenRefreshHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Removing queued messages first collapses extra starts, so calling startTokenRefresh
            // twice still leaves one cycle.
            removeMessages(0);

            // A failed request still queues the next message, so errors never stop the cycle.
            NetworkController.getInstance().requestVAQ07(new ResponseListener()
            {
                @Override
                public void onResponseSuccess(String apiType, Object apiData, Object result)
                {
                    // The next message is queued only when the response is for VAQ07; any other
                    // api type ends the cycle.
                    if("VAQ07".equals(apiType))
                    {
                        NfcSgwData sgwData = (NfcSgwData)result;
                        VAQ07Data vaq07Data = (VAQ07Data) sgwData.getData("VAQ07");

                        // A "200" code refreshes the stored token; any other code skips it but
                        // still queues the next attempt.
                        if("200".equals(vaq07Data.getCode()))
                        {
                            vaq07Data.refreshTokenValue();
                        }

                        tokenRefreshHandler.sendEmptyMessageDelayed(0, TOCKEN_REPRESH_DELAY_TIME);
                    }
                }

                @Override
                public void onResponseError(String apiType, Object apiData, VolleyError err)
                {
                    //에러가 발생되더라도 계속진행
                    tokenRefreshHandler.sendEmptyMessageDelayed(0, TOCKEN_REPRESH_DELAY_TIME);
                }
            });
        }
    }

    //localauth
    String tmpCertType = "";
    /**
     * These three fields keep the last processAuth arguments so that the TSM callback and the
     * password launcher can continue the same request later.
     */
    boolean tmpUsePassword = false;
    int tmpPasswordType = -1;

    /**
     * Entry point for local authentication; goes straight to processAuth.
     */
    public void authFromLocal(String certType, boolean needAuth, int appPasswordType)
    {
        processAuth(certType, needAuth, appPasswordType);
    }

    /**
     * Barcode authentication with cert type "20", no extra auth and password type -1.
     */
    public void authForBarcorde()
    {
        authFromLocal("20", false, -1);
    }

    /**
     * If the stored password is the string "0", a confirm dialog comes first; otherwise the secure
     * password check opens at once, and on RESULT_OK processAuthHomePage runs.
     */
    public void authFromPush()
    {
        String appPassword = UPreference.getInstance().getAppPassword();
        Intent intent = new Intent(this, PasswordCheckActivity.class);

        if("0".equals(appPassword))
        {
            DialogFactory.newTwoButtonDialog(this, null, getString(R.string.app_password_setting_popup_description), R.string.cancel, R.string.app_password_seeting_confirm, new OnDialogEventListener()
            {
                @Override
                public void onDialogButtonClick(int dialogMode, int buttonPos, Object arg)
                {
                    if(buttonPos == DialogConstant.BUTTON_RIGHT)
                    {
                        startActivityResult_PASSWORD_for_check.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
                    }
                }
            }).show();
        }
        else
        {
            startActivityResult_PASSWORD_for_check.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
        }
    }

    /**
     * Runs local authentication straight away when PayBarcodeManager allows it; otherwise opens
     * the secure password check, whose RESULT_OK calls this method again with the returned
     * verification type.
     */
    private void processAuth(String certType, boolean needAuth, int appPasswordType)
    {
        // Saved before any branch, so the asynchronous callbacks below reuse these values.
        tmpCertType = certType;
        tmpUsePassword = needAuth;
        tmpPasswordType = appPasswordType;

        // Local auth runs when app lock is on and PayBarcodeManager is not forcing a check, or
        // when it needs no password check; in every other case the password screen comes first.
        if ( ( !PayBarcodeManager.getInstance().isForceCheck() && UPreference.getInstance().getSettingAppLockUse())
                || ( PayBarcodeManager.getInstance().needPasswordCheck() == false) )
        {
            // Created once and reused by later calls.
            if( mLocalAuthSupport == null)
            {
                mLocalAuthSupport = new LocalAuthSupport(this);
                mLocalAuthSupport.setCallbackListener(this);
            }
            // Below Android 10 the TSM version is checked through TsmUtil; from Android 10 on
            // TSMClientManager compares values and reports a code.
            if( Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                //------------------------------------------------------------------
                TsmUtil.VersionCheckListener versionCheckListener = new TsmUtil.VersionCheckListener()
                {
                    @Override
                    public void onVersionCheck(JSONObject jsonObject)
                    {
                        try
                        {
                            // Codes 1000, 1001 and 1003 proceed to local authentication; 1002 and
                            // 1004 show the install popup; any other code does nothing.
                            int resultCode = jsonObject.getInt("resultCode");
                            ULog.debug("onVersionCheck, resultCode: " + resultCode);

                            switch (resultCode)
                            {
                                case 1000: // tsm 설치완료
                                case 1001: // tsm 설치완료
                                case 1003: // tsm proxy 최신
                                    showProgressDialog(false);
                                    mLocalAuthSupport.requestLocalAuthentication(certType, needAuth, appPasswordType);
                                    break;
                                case 1002://tsm 설치 필요
                                case 1004://로컬 인증 설치 안함
                                    showTsmProxyInstallPopup();
                                    break;
                            }
                        }catch (Exception e){
                            //버전체크 결과를 읽지 못하면 인증 진행
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                            {
                                showProgressDialog(false);
                            }
                            // If the version result cannot be read, for example a missing
                            // resultCode, authentication goes ahead anyway.
                            mLocalAuthSupport.requestLocalAuthentication(certType, needAuth, appPasswordType);
                        }
                    }

                };
                // A stored server type of 0 stays 0; any other value is sent as 2.
                TsmUtil.setVersionCheckServerType(UPreference.getInstance().getTsmServerType() == 0 ? 0 : 2);

                // The answer arrives in versionCheckListener.onVersionCheck.
                TsmUtil.requestVersionCheck(this, versionCheckListener);
            }
            else
            {
                //---------------------------------------------------------------------------------------------
                showProgressDialog(false);
                // Starts the comparison; its outcome arrives as a code in onTSMClientResult.
                TSMClientManager.getInstance().getCompareValue(mContext);
                TSMClientManager.getInstance().setCallbackListener(new TSMClientManager.ITSMClientListener()
                {
                    @Override
                    public void onTSMClientResult(int resultCode)
                    {
                        // Code 1 proceeds with the saved fields; 2 shows the install popup; 0 and
                        // 3 to 9 show a TSM message popup; any other code leaves the loading
                        // dialog open.
                        switch (resultCode)
                        {
                            case 1://SUCCESS
                                mLocalAuthSupport.requestLocalAuthentication(tmpCertType, tmpUsePassword, tmpPasswordType);
                                break;
                            case 2:
                                dismissProgressDialog();
                                TSMClientManager.getInstance().showTsmProxyInstallPopup(mContext);
                                break;

                            case 0:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                dismissProgressDialog();
                                TSMClientManager.getInstance().showTsmPopUp(mContext, resultCode);
                                break;
                        }
                    }
                });
            }
            // Skips the password launch below, which applies only when local auth is not yet
            // allowed.
            return;
        }

        //---------------------------------------------------------------------------------------------
        //비밀번호 체크 처리
        startActivityResult_PASSWORD_for_onetime_barcode.launch(getLockCheckIntent(VALUE_PASSWORD_TYPE_SECURE));
        //---------------------------------------------------------------------------------------------
    }

    /**
     * Like processAuth but without the lock conditions and saved arguments; it ends in
     * requestAuthentication, which takes no parameters.
     */
    private void processAuthHomePage()
    {
        showProgressDialog(false);
        if( mLocalAuthSupport == null)
        {
            mLocalAuthSupport = new LocalAuthSupport(mContext);
            mLocalAuthSupport.setCallbackListener(this);
        }

        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            //------------------------------------------------------------------
            TsmUtil.VersionCheckListener versionCheckListener = new TsmUtil.VersionCheckListener()
            {
                @Override
                public void onVersionCheck(JSONObject jsonObject) {
                    // The dialog is closed first and reopened only for the codes that go on to
                    // authentication.
                    dismissProgressDialog();
                    try {
                        int resultCode = jsonObject.getInt("resultCode");
                        ULog.debug("onVersionCheck, resultCode: " + resultCode);

                        // Same code mapping as in processAuth: 1000, 1001 and 1003 authenticate,
                        // 1002 and 1004 ask to install, and other codes do nothing.
                        switch (resultCode) {
                            case 1000: // tsm 설치완료
                            case 1001: // tsm 설치완료
                            case 1003: // tsm proxy 최신
                                showProgressDialog(false);
                                mLocalAuthSupport.requestAuthentication();
                                break;
                            case 1002://tsm 설치 필요
                            case 1004://로컬 인증 설치 안함
                                showTsmProxyInstallPopup();
                                break;
                        }
                    } catch (Exception e) {
                        //버전체크 결과를 읽지 못하면 인증 진행
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        {
                            showProgressDialog(false);
                        }
                        // If the result cannot be read, authentication goes ahead.
                        mLocalAuthSupport.requestAuthentication();
                    }
                }
            };
            // Server type 0 stays 0; any other stored value becomes 2.
            TsmUtil.setVersionCheckServerType(UPreference.getInstance().getTsmServerType() == 0 ? 0 : 2);

            //---------------------------------------------------------------------------------------------
            showProgressDialog(false);
            // The loading dialog opened just before stays up until onVersionCheck closes it.
            TsmUtil.requestVersionCheck(this, versionCheckListener);
        }
        else
        {
            //---------------------------------------------------------------------------------------------
            showProgressDialog(false);
            // Result codes arrive through the listener set next.
            TSMClientManager.getInstance().getCompareValue(mContext);
            TSMClientManager.getInstance().setCallbackListener(new TSMClientManager.ITSMClientListener()
            {
                @Override
                public void onTSMClientResult(int resultCode)
                {
                    // Code 1 starts authentication; 2 asks to install; 0 and 3 to 9 show a TSM
                    // popup; other codes leave the loading dialog open.
                    switch (resultCode)
                    {
                        case 1://SUCCESS
                            mLocalAuthSupport.requestAuthentication();
                            break;
                        case 2:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmProxyInstallPopup(mContext);
                            break;

                        case 0:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            dismissProgressDialog();
                            TSMClientManager.getInstance().showTsmPopUp(mContext, resultCode);
                            break;
                    }
                }
            });
            //---------------------------------------------------------------------------------------------
        }
    }



    /**
     * The loading dialog stays open only for RESULT_AUTH_COMPLETE; every other result closes it.
     */
    @Override
    public void onLocalAuthResult(int resultType, Object extra)
    {
        if( resultType != LocalAuthSupport.RESULT_AUTH_COMPLETE )
            dismissProgressDialog();
        // Network errors, result 8 and server errors show a message, defaulting to
        // msg_fail_network_common when extra is null; a server error gets a dialog and the others
        // a toast.
        if(resultType == LocalAuthSupport.RESULT_NETWORK_ERROR || resultType == 8 || resultType == LocalAuthSupport.RESULT_SERVER_ERROR)
        {
            String message = extra == null ? getString(R.string.msg_fail_network_common) : extra.toString();
            if( resultType == LocalAuthSupport.RESULT_SERVER_ERROR)
            {
                DialogFactory.newOneButtonDialog(this, null, message, null, false).show();
            }
            else
            {
                showToast(message);
            }
        }
    }

    /**
     * Progress updates are ignored by default.
     */
    @Override
    public void onLocalAuthProgress(int resultLength)
    {

    }

    /**
     * Offers the USIM agent install; only the right button starts TsmUtil.installUsimAgent.
     */
    private void showTsmProxyInstallPopup()
    {
        // Kept in a local so the listener can pass the activity to TsmUtil.
        BaseActivity context = this;
        DialogFactory.newTwoButtonDialog(this, getString(R.string.alarm),
                getString(R.string.need_usim_lib), R.string.cancel, R.string.confirm, new OnDialogEventListener()
                {
                    @Override
                    public void onDialogButtonClick(int dialogMode, int buttonPos, Object data)
                    {
                        if( buttonPos == DialogConstant.BUTTON_RIGHT ) {
                            TsmUtil.installUsimAgent(context);
                        }
                    }
                }).show();
    }

    /**
     * The result comes back through onPayBarcodeResult because this activity set itself as
     * listener in onResume.
     */
    public void requestOneTimeBarcode(String certType)
    {
        PayBarcodeManager.getInstance().requestOneTimeBarcode(certType);
    }

    /**
     * Registered during field initialization, before the activity starts, as the Activity Result
     * API requires.
     */
    ActivityResultLauncher<Intent> startActivityResult_PASSWORD_for_onetime_barcode = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>()
            {
                @Override
                public void onActivityResult(ActivityResult result)
                {
                    // Only RESULT_OK continues; cancelling the password screen ends the flow.
                    if(result.getResultCode() == RESULT_OK)
                    {
                        // The returned key_password_auth_type, or -1 when absent, replaces the
                        // saved password type when processAuth runs again.
                        int verificationType = result.getData().getIntExtra("key_password_auth_type", -1);
                        processAuth(tmpCertType, tmpUsePassword, verificationType);
                    }
                }
            }
    );

    //홈 페이지 진입시 password activity 실행 결과 처리
    ActivityResultLauncher<Intent> startActivityResult_PASSWORD_for_check = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>()
            {
                @Override
                public void onActivityResult(ActivityResult result)
                {
                    // A confirmed password leads straight to the home page authentication flow.
                    if(result.getResultCode() == RESULT_OK)
                    {
                        processAuthHomePage();
                    }
                }
            }
    );

    @Override
    public void onPayBarcodeResult(int resultCode, String resultMessage, String barcodeString)
    {
        // The loading dialog is closed for every result code.
        dismissProgressDialog();
        // A failure shows the manager's message as a toast.
        if (resultCode == PayBarcodeManager.RESULT_FAIL)
        {
            showToast(resultMessage);
        }

        if (resultCode == PayBarcodeManager.RESULT_SUCCESS)
        {
            // A successful barcode updates the screen only while a popup is attached; with a
            // payment popup showing, showPaymentBarcodePopup refreshes it in place.
            if (mBarcodePopup != null && mBarcodePopup.isAdded())
            {
                MembershipData serverData = getPaymentData();
                if (serverData != null)
                {
                    // The point value is formatted with commas into tail_won_text, for example
                    // "15000" becomes "15,000", and a pay type of "10" marks simple pay.
                    showPaymentBarcodePopup(barcodeString, null, String.format(getString(R.string.tail_won_text), Utility.stringToComma(serverData.getPoint())), "10".equals(serverData.getPayType()));
                }
            }
        }
    }

    private MembershipData getPaymentData()
    {
        MembershipData serverData = null;
        // Reads the stored micro-payment rows and builds data from the first one; an empty or null
        // result gives null, so no popup is updated.
        List temp = DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.readMicroPayment, null);
        if(temp != null && !temp.isEmpty())
        {
            serverData = new MembershipData((HashMap) temp.get(0), 562);
        }

        return serverData;
    }

    @Override
    public void onPayBarcodeRefreshResult(int resultCode, String resultMessage, String barcodeString)
    {
        // Refresh results only close the loading dialog; the popup is not changed here.
        dismissProgressDialog();
    }

    @Override
    public void onPayBarcodeTimer(int time)
    {
        // Timer ticks reach the popup only while it is attached.
        if(mBarcodePopup != null && mBarcodePopup.isAdded())
        {
            mBarcodePopup.setOneTimeBarcodeTimer(time);
        }
    }
}
