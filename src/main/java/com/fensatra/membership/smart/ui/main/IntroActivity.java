/*
 * Runs the launch sequence: shows a splash, verifies the signing certificate, and rejects rooted
 * devices and SIMs that are unusable or whose operator code lacks the expected country prefix. It
 * then walks the numbered stages of nextCheck until it opens a home screen or the simple-pay
 * screen, or closes. Most stages end in something asynchronous and resume from a callback:
 * DeviceCheckTask, onResponseSuccess for VAQ01, VAQ06, VPQ16 and VPQ25, onActivityResult, dialog
 * listeners, or the SyncDataController listener methods. State carried between stages lives in
 * fields such as mSeesionData, mServicePopData, isPaySimple and goJoin, and in the UPreference
 * singleton. isPaySimple, set in IntroCall from the launch URI, makes exits use finishAffinity,
 * skips several prompts and ends the chain in goSimplePay.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.solrelia.smartmedic.core.Constants;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.network.data.VAQ06Data;
import com.fensatra.membership.smart.network.data.VPQ16Data;
import com.fensatra.membership.smart.network.data.VPQ25Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.center.AcceptTermsAgainActivity;
import com.fensatra.membership.smart.ui.common.BasePermissionActivity;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.payment.PaymentSimplePayActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.GAUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.MVaccineHelper;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Implements OnDialogEventListener for the update dialogs that showAppUpdateDialog creates with
 * this as listener, and ISyncDataListener so SyncDataController can report back through
 * onSyncFail, onSyncSuccess and onSyncMMSFinish.
 */
public class IntroActivity extends BasePermissionActivity implements OnDialogEventListener, SyncDataController.ISyncDataListener {

	private static final String TAG = "IntroActivity";
	/**
	 * Stage identifiers for nextCheck, in the order the chain normally visits them; each stage
	 * either calls nextCheck with a later value or waits for a callback that does.
	 */
	private final int CHECK_SESSION_RELOAD = 0;
	private final int CHECK_DEVICE_ENVIRONMENT = 1;
	private final int CHECK_APP_VERSION = 2;
	private final int CHECK_CHANGED_USIM = 3;
	private final int CHECK_APP_LOCK = 4;
	private final int CHECK_SERVICE_BIRTH_MARKETING = 5;
	private final int CHECK_SERVICE_YACK = 6;
	private final int CHECK_TSM = 7;
	private final int CHECK_PAYMENT_USER = 8;
	private final int CHECK_MVACCINE = 9;
	private final int CHECK_PAYMENT_REQUEST = 10;
	private final int CHECK_MMS_COUPON_SYNC = 11;
	private final int CHECK_APP_DATA_SYNC = 12;


	/**
	 * Compared against the int extra key_session_expired; only SESSION_EXPIRED_RELOADED makes
	 * CHECK_SESSION_RELOAD show the key_session_expired_msg text before going on.
	 */
	public static int SESSION_COMMON_LOADED = 0;
	public static int SESSION_EXPIRED_RELOADED = 1;

	/**
	 * The launching Intent, cached in IntroCall; checkSimplePay and CHECK_SESSION_RELOAD read it,
	 * so both depend on IntroCall having assigned it first.
	 */
	private Intent getIntent;
	/**
	 * Set when the launch intent carries key_action "action_clear_launch"; CHECK_APP_LOCK then
	 * skips the lock screen.
	 */
	private boolean mByPassCheckPW;
	/**
	 * Filled, together with the two fields below, from a 200 VPQ25 response and handed to the home
	 * screen as payment-request extras unless goJoin is set.
	 */
	private String mOtpId;
	private String mPaymentCertType;
	private String mPaymentStoreName;
	/**
	 * Created in DeviceCheckTask.onPostExecute once the device checks pass; CHECK_MMS_COUPON_SYNC
	 * tests it for null, while requestSyncData uses it without a check.
	 */
	private SyncDataController mSyncDataController;
	private HashMap<String, String> hashMap = new HashMap<>();

	private int mAppUpdateStatus = 0;
	/**
	 * Session data from the VAQ01 response; null until it arrives, so onBackPressed ignores Back,
	 * and CHECK_SERVICE_YACK and CHECK_APP_DATA_SYNC call appFinishAfterToast if it is still null.
	 */
	private VAQ01Data mSeesionData;
	/**
	 * Set in CHECK_APP_DATA_SYNC when the session names a wait-content kind; it forces a sync even
	 * for members that have already synced.
	 */
	private boolean hasWaitContent = false;
	/**
	 * SIM serial stored on devices below API 29, with an F appended to 19-character serials.
	 */
	private String mUiccId = "";
	/**
	 * Set by isLocalUsimLocalArea when an accepted SIM is roaming; IntroCall then shows a notice
	 * before starting the chain.
	 */
	private boolean isRoaming = false;

	/**
	 * Data URI of the launch intent, kept so goSimplePay can pass it on.
	 */
	Uri simplePayUri;

	/**
	 * True only when checkSimplePay finds the simple-pay caller with both tokens present.
	 */
	boolean isPaySimple = false;

	private int mSimOperatorNum;

	/**
	 * Result of a 200 VAQ06 response; it stays null otherwise, and setServicePopopInfo then adds
	 * no service, birthday or marketing popups.
	 */
	private VAQ06Data mServicePopData;

	/**
	 * Set when a non-member in the simple-pay flow chooses to join; goHomeActivity then opens the
	 * home screen in a fresh task with the join-page flag instead of payment extras.
	 */
	boolean goJoin = false;

	private Context mContext;

	/**
	 * True when the launch intent has FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY; checkSimplePay then
	 * ignores the URI, so reopening from recents does not replay an old payment request.
	 */
	private boolean isLaunchedFromHistory = false;

	/**
	 * Set only on API 26 and above by setDefaultAniSplash; onDestroy releases its frames when it
	 * is non-null.
	 */
	private AnimationDrawable mDefaulSplashAni = null;

	private ImageView mDefaultSplashImage;

	/**
	 * Sets up the splash first. A custom image from app storage is used when DisplayUtil allows it
	 * and the file exists; otherwise the default splash is shown. The launch checks are posted so
	 * they start only after onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_intro);
		mDefaultSplashImage = (ImageView) findViewById(R.id.default_splash);

		ULog.debug("SPLASH  setContentView() : called");

		if (DisplayUtil.availableCustomIntroImage()) {
			final String splashInfoYn = UPreference.getInstance().getSplashInfoYn();
			final String imgUrl = UPreference.getInstance().getSplashTempFilePath();
			// The stored temp path is relative to the app's internal files directory; a missing
			// file clears the stored splash data and falls back to the default.
			String filePath = getFilesDir() + "/" + imgUrl;

			final File splashFile = new File(filePath);

			if (splashFile.exists()) {
				final LinearLayout defaultSplashLayer = (LinearLayout) findViewById(R.id.ll_default_splash);
				final FrameLayout customSplashLayer = (FrameLayout) findViewById(R.id.ll_custom_splash);

				ImageView customIntroImage = (ImageView) findViewById(R.id.custom_intro_image);
				ImageView membersBiLogo = (ImageView) findViewById(R.id.members_bi_logo);
				final LinearLayout serviceNoti = (LinearLayout) findViewById(R.id.lguplus_ci_logo_service_noti);
				membersBiLogo.setVisibility(View.INVISIBLE);

				defaultSplashLayer.setVisibility(View.GONE);
				customSplashLayer.setVisibility(View.VISIBLE);
				// Returning false from both listener methods lets Glide continue its normal
				// handling, so on success the image is still put into customIntroImage.
				Glide.with(this).load(splashFile). listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						// On a failed load the default layer is restored and the splash preference
						// cleared, so the next launch does not try the same file again.
						customSplashLayer.setVisibility(View.GONE);
						defaultSplashLayer.setVisibility(View.VISIBLE);
						IntroActivity.this.setDefaultAniSplash();
						UPreference.getInstance().setSplashDataInit();
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// The service-notice strip stays visible only when the stored flag is
						// exactly "Y".
						if (!splashInfoYn.equals("Y")) {
							serviceNoti.setVisibility(View.INVISIBLE);
						}
						return false;
					}
				}).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().into(customIntroImage);
			} else {
				setDefaultAniSplash();
				UPreference.getInstance().setSplashDataInit();
			}
		} else {
			setDefaultAniSplash();
		}

		// Android sets this flag when the task is relaunched from recents, where the original
		// intent and its data are delivered again.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
			ULog.debug("Launch from History");
			isLaunchedFromHistory = true;
		} else {
			ULog.debug("Launch from others..");
		}

		ULog.debug("onCreate() : IntroCall() - outer");
		// Posting defers IntroCall to a later main-loop turn, so the first-run and GA steps below
		// finish first and the splash can draw before the checks start.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IntroCall();
            }
        });

		// The first-run time is recorded only when the preference reports a first run.
		boolean isFirstRun = UPreference.getInstance().isFirstRun();
		UPreference.getInstance().setFirstRun(isFirstRun);
		if (isFirstRun) {
			UPreference.getInstance().setFirstRunTime();
		}

		GAUtil.setGAClientID(mContext);

		ULog.debug("Temp URI : " + getIntent().getData());


	}

	/**
	 * Below API 26 a static drawable is shown. From 26 the animation list is started inside a
	 * post, so it starts after the view is attached, which AnimationDrawable needs in order to
	 * animate.
	 */
	private void setDefaultAniSplash() {
		if (Build.VERSION.SDK_INT < 26) {
			mDefaultSplashImage.setImageResource(R.drawable.members_splash_42);
		} else {
			mDefaultSplashImage.setImageResource(R.drawable.anim_splash_default_2);
			mDefaulSplashAni = (AnimationDrawable)mDefaultSplashImage.getDrawable();
			ULog.debug("SPLASH  setDefaultAniSplash() : 4");
			mDefaultSplashImage.post(new Runnable() {
				@Override
				public void run() {
					mDefaulSplashAni.start();
				}
			});
		}
	}

	/**
	 * Start of the launch checks, run from the posted Runnable. It resets per-launch flags, then
	 * runs its gates in order: signature, rooting, finish request, SIM country, permissions,
	 * roaming. A failing gate shows a message or starts an activity and returns, and only a full
	 * pass reaches nextCheck(CHECK_SESSION_RELOAD).
	 */
	private void IntroCall() {
		// Runs before any credential preference is read, since it may re-store those values under
		// a new compare value.
		initCompareValue();

		NetworkController.getInstance().resetSessionFlag();

		UPayApplication.setNeedToShowSystemEventPop(true);

		UPayApplication.setNeedToRequestPaymentInfo(true);

		UPreference.getInstance().setPresentCouponNotiShow(false);

		// Clears the emulator flags so values from a previous launch do not carry over; setEmul is
		// refilled by the isem listener and the prohibited flag by the VAQ01 response.
		UPreference.getInstance().setEmul(false);
		UPreference.getInstance().setProhibitedUseEmul("N");
		UPayApplication.setOtherValue(null);

		// Per-launch navigation values are blanked before the checks.
		UPreference.getInstance().setKokRid("");
		UPreference.getInstance().setKokLrid("");
		UPreference.getInstance().setKokRidFixFlag(false);
		UPreference.getInstance().setKokMenuDepth("");

		UPreference.getInstance().setClv("");
		UPreference.getInstance().setPaymentUseAgree("");

		Context context = getApplicationContext();

		PackageManager pm = context.getPackageManager();

		String packageName = context.getPackageName();
		String signatureHash;
		int flags = PackageManager.GET_SIGNATURES;


		// Cached here because checkSimplePay, two lines below, reads this field.
		getIntent = getIntent();

		// Runs in the background; its result only lands in the ad-id preference, and nothing in
		// this method waits for it.
		requestAndSaveAdId();
		// Must precede the exit paths below, because they choose between finishAffinity and
		// appFinish by isPaySimple.
		checkSimplePay();

		int lastResult = 0;

		// Verify that the APK signing certificate matches the expected hash
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
			Signature[] signatureArray = packageInfo.signatures;

			Signature signature = null;
			try {
				// Only the first signer is hashed. An empty array leaves signature null, and the
				// exception from toByteArray falls into the last catch, with the same outcome as a
				// mismatch.
				signature = signatureArray[0];
			} catch (ArrayIndexOutOfBoundsException e) {
				signature = null;
			}
			MessageDigest md = MessageDigest.getInstance("SHA1");
			md.update(signature.toByteArray());

			// The SHA-1 digest is Base64-encoded without line breaks so it can be compared as one
			// string with the R.string.myApp resource.
			signatureHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

			if (!(signatureHash != null && signatureHash.equals(getString(R.string.myApp)))) {
				// Any mismatch or exception sets lastResult and shows code 8; the return below
				// then stops every further check while that message is queued.
				lastResult = 1;
				showRunOnUiThread(8);
			}

		} catch (NameNotFoundException e) {
			e.printStackTrace();

			lastResult = 1;
			showRunOnUiThread(8);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();

			lastResult = 1;
			showRunOnUiThread(8);
		} catch (Exception e) {
			e.printStackTrace();
			lastResult = 1;
			showRunOnUiThread(8);
		}

		if (lastResult != 0) return;

		Constants.site_id= "YOUR_SITE_ID";
		Constants.license_key = "YOUR_LICENSE_KEY";

		// The result must be exactly "0" to continue; any other value shows a non-cancelable
		// dialog whose button closes the app.
		String r = CommonUtil.detectRooting(this, true, new String[2]);

		// The listener only stores the boolean in the emulator preference; no decision in this
		// method reads it.
		CommonUtil.isem(this, null, new CommonUtil.CkEmListener() {
			@Override
			public void OnFinished(boolean b) {
				UPreference.getInstance().setEmul(b);
			}
		});


		if (!"0".equals(r)) {
			DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), getString(R.string.msg_err_rooting_device),
					new OnDialogEventListener() {

						@Override
						public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {

							if(isPaySimple) {
								finishAffinity();
							}else {
								appFinish();
							}
						}
					}, false).show();
			return ;
		}

		Intent intent = getIntent();

		if (intent != null) {

			// A key_app_finish extra asks this screen to close without running checks; onNewIntent
			// handles the same extra when the activity already exists.
			if (intent.getBooleanExtra("key_app_finish", false)) {
				if(isPaySimple) {
					finishAffinity();
				}else {
					appFinish();
				}
				return;

			}

			if ("action_clear_launch".equals(intent.getStringExtra("key_action")))
				mByPassCheckPW = true;
		}

		// isLocalUsimLocalArea shows its own dialog on failure, so the method only returns here.
		if (!isLocalUsimLocalArea()) return;

		// Without every permission in ALL_PERMS, PermissionActivity is started; onActivityResult
		// restarts at CHECK_SESSION_RELOAD on RESULT_OK and finishes otherwise, so the roaming
		// notice below is skipped on that path.
		if (!isAccessPermission(ALL_PERMS)) {
			Intent permisionIntent = new Intent(IntroActivity.this,PermissionActivity.class);
			startActivityForResult(permisionIntent, REQUEST_CD_GRANT_PERMISSION);
			return;
		}



		// Roaming does not block the launch; the dialog only delays the chain until its button is
		// tapped.
		if (isRoaming) {
			DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), getString(R.string.msg_network_roaming),
					new OnDialogEventListener() {

						@Override
						public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
							nextCheck(CHECK_SESSION_RELOAD);
						}
					}, false).show();
		} else {
			nextCheck(CHECK_SESSION_RELOAD);
		}
	}

	/**
	 * Handles a relaunch of the existing instance; only key_app_finish is acted on, and any other
	 * intent is ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (intent.getBooleanExtra("key_app_finish", false)) {
			appFinish();
			return;
		}

	}

	@Override
	public void onBackPressed() {
		// Back is swallowed until VAQ01 has produced session data.
		if (mSeesionData == null) {
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Runs on DeviceCheckTask's background thread, which is why failures go through
	 * showRunOnUiThread. It returns true only when the result stays -1: a phone number from
	 * Utility.getCtnParam, a SIM state outside the blocked list, a non-empty operator, no airplane
	 * mode, an admin user and connectivity, checked in that order. For example, an admin user with
	 * a ready SIM but airplane mode on gets code 1 and the airplane dialog.
	 */
	private boolean checkDeviceEnvironment() {
		ULog.debug("checkDeviceEnvironment() ...");
		int lResult = -1;

		if (TextUtils.isEmpty(Utility.getCtnParam(this))) {
			lResult = 6;
		} else {
			TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

			ULog.debug("sim state : " + tm.getSimState() + " / ABSENT : " + TelephonyManager.SIM_STATE_ABSENT + " / READY : " + TelephonyManager.SIM_STATE_READY);
			if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT
					|| tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN
					|| tm.getSimState() == TelephonyManager.SIM_STATE_NETWORK_LOCKED
					|| tm.getSimState() == TelephonyManager.SIM_STATE_PIN_REQUIRED
					|| tm.getSimState() == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
				lResult = 6;
			} else {
				String simOperator = tm.getSimOperator();
				ULog.debug("sim operator : " + simOperator);
				ULog.debug("tel ctn : " + Utility.getCtnNormal(this));

				if (!TextUtils.isEmpty(simOperator)) {
					// From API 29 the SIM serial cannot be read by ordinary apps, so the stored id
					// is reset instead of refreshed.
					if (Build.VERSION.SDK_INT >= 29) {
						UPreference.getInstance().resetUiccid();
					} else {
						String simSerialNumber = tm.getSimSerialNumber();
						if (simSerialNumber != null && !simSerialNumber.isEmpty()) {
							// A 19-character serial is padded to 20 with a trailing F; other
							// lengths are kept as read, and a null or empty serial leaves mUiccId
							// unchanged (empty by default) before it is stored.
							if (simSerialNumber.length() == 19) {
								mUiccId = simSerialNumber;
								mUiccId += "F";
							} else {
								mUiccId = simSerialNumber;
							}
						}
						UPreference.getInstance().setUiccId(mUiccId);
					}

					if (Utility.isAirplaneModeOn(this))
						lResult = 1;
					else if (!Utility.isAdminUser(this))
						lResult = 2;
					else if (!Utility.isOnline(this))
						lResult = 4;
					else
						lResult = -1;
				} else {
					lResult = 6;
				}
			}
		}

		if (lResult != -1) {
			showRunOnUiThread(lResult);
			return false;
		}

		return true;
	}

	/**
	 * Runs on the UI thread from IntroCall, before permissions are checked; success here is 0, not
	 * -1 as in checkDeviceEnvironment. Code 6 covers a blocked SIM state or an empty operator, and
	 * code 7 an operator that does not start with the korea_mcc_code resource. Roaming on an
	 * accepted SIM only sets isRoaming.
	 */
	private boolean isLocalUsimLocalArea() {
		int lResult = -1;
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

		ULog.debug("sim state : " + tm.getSimState() + " / ABSENT : " + TelephonyManager.SIM_STATE_ABSENT + " / READY : " + TelephonyManager.SIM_STATE_READY);
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT
				|| tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN
				|| tm.getSimState() == TelephonyManager.SIM_STATE_NETWORK_LOCKED
				|| tm.getSimState() == TelephonyManager.SIM_STATE_PIN_REQUIRED
				|| tm.getSimState() == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
			lResult = 6;
		} else {
			String simOperator = tm.getSimOperator();
			ULog.debug("sim operator : " + simOperator);

			if (!TextUtils.isEmpty(simOperator)) {
				if (!simOperator.startsWith(getString(R.string.korea_mcc_code))) {
					lResult = 7;
				} else {
					if (tm.isNetworkRoaming()) {
						isRoaming = true;
					}
					lResult = 0;
				}
			} else {
				lResult = 6;
			}
		}

		if (lResult != 0) {
			showRunOnUiThread(lResult);
			return false;
		}

		return true;
	}

	/**
	 * Maps a failure code to its message. Codes 1, 5, 6 and 7 show a non-cancelable one-button
	 * dialog whose button closes the app (finishAffinity in the simple-pay flow); codes 2, 4 and 8
	 * call appFinishAfterToast; any other code shows nothing. Posting to the UI thread lets the
	 * background check call it.
	 */
	private void showRunOnUiThread(final int code){
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch(code) {
					case 1:
						DialogFactory.newOneButtonDialog(IntroActivity.this, getString(R.string.alarm), getString(R.string.airplane_toast_message),
								new OnDialogEventListener() {

									@Override
									public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
										if (isPaySimple) {
											finishAffinity();
										} else {
											appFinish();
										}
									}
								}, false).show();
						break;
					case 2:
						appFinishAfterToast(R.string.not_support_guestmode);
						break;
					case 4:
						appFinishAfterToast(R.string.msg_info_offline);
						break;
					case 5:
						DialogFactory.newOneButtonDialog(IntroActivity.this, getString(R.string.alarm), getString(R.string.usim_error_finish),
								new OnDialogEventListener() {

									@Override
									public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
										if (isPaySimple) {
											finishAffinity();
										} else {
											appFinish();
										}
									}
								}, false).show();
						break;
					case 6:
						DialogFactory.newOneButtonDialog( IntroActivity.this, getString(R.string.alarm), getString(R.string.usim_service_unknown),
								new OnDialogEventListener() {

									@Override
									public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
										if(isPaySimple) {
											finishAffinity();
										}else {
											appFinish();
										}
									}
								}, false).show();
						break;
					case 7:
						DialogFactory.newOneButtonDialog(IntroActivity.this, getString(R.string.alarm), getString(R.string.msg_oversea_usim),
								new OnDialogEventListener() {
									@Override
									public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {

										if (isPaySimple) {
											finishAffinity();
										} else {
											appFinish();
										}
									}
								}, false).show();
						break;
					case 8:
						appFinishAfterToast(R.string.msg_bad_apk);

						break;
				}
			}
		});
	}

	/**
	 * Returns true only when a stored number exists and differs from the current one, and then
	 * stores the new number. An empty stored value is the first-launch case: the current number is
	 * saved and false returned. Example: stored "" and current X stores X and returns false;
	 * stored X and current Y stores Y and returns true.
	 */
	private boolean isChangedCTN() {
		String currCtn = Utility.getCtnParam(getApplicationContext());
		String compareCtn =UPreference.getInstance().getUserPhone();

		if (TextUtils.equals("", compareCtn)) {
			UPreference.getInstance().setUserPhone(currCtn);
		} else if (!TextUtils.equals(currCtn, compareCtn)) {
			UPreference.getInstance().setUserPhone(currCtn);
			return true;
		}

		return false;
	}


	private void goHomeActivity() {
		goHomeActivity(null);
	}


	/**
	 * Final step toward the home screen. It schedules the local push alarm, picks
	 * FourteenHomeActivity or HomeTabActivity by DisplayUtil.isFourteenUser, and finishes this
	 * screen after starting it.
	 */
	private void goHomeActivity(Bundle bundle) {

		Utility.setLocalPushAlarm(this);

		Intent intent;
		if (DisplayUtil.isFourteenUser()) {
			intent = new Intent(this, FourteenHomeActivity.class);
		} else {
			intent = new Intent(this, HomeTabActivity.class);
		}

		if (mSeesionData != null) {
			intent.putExtra("key_content_change_date", mSeesionData.getContentChangeDate());
			setServicePopopInfo(intent);
		}

		// Extras are layered in order: session and popup extras, then the bundle, then the launch
		// intent's data and extras, then the join flag or payment extras; a later putExtras
		// overwrites same-named keys from an earlier step.
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		Intent getIntent = getIntent();
		if (getIntent != null) {
			intent.setData(getIntent.getData());
			if (getIntent.getExtras() != null) {
				intent.putExtras(getIntent.getExtras());
			}
		}

		// The clear-task flags replace the existing task so the join page opens in a fresh one.
		if (goJoin) {
			intent.putExtra("key_is_move_join_page", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			intent.putExtra("key_payment_request_store_name", mPaymentStoreName);
			intent.putExtra("key_payment_request_cert_type", mPaymentCertType);
			intent.putExtra("key_payment_request_otpid", mOtpId);
		}

		startActivity(intent);
		appFinish();
	}

	/**
	 * Opened for result so that onActivityResult can call finishAffinity when the payment screen
	 * returns, closing the whole task; it is kept out of recents and opens without a transition
	 * animation.
	 */
	void goSimplePay(Uri uri) {
		Intent intent = new Intent(this, PaymentSimplePayActivity.class);
		intent.setData(uri);
		intent.putExtra("key_payment_scheme",  "simplepay");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivityForResult(intent, REQUEST_CD_PAYMENT_SIMPLEPAY);
	}

	/**
	 * Copies popup data into the home intent. The coupon popup needs a non-empty coupon id. The
	 * service notice needs a non-empty notice id, and target_enabled tells whether link info
	 * follows. The birthday popup needs both an id and an encrypted user name. Marketing contents
	 * are added unless the count attribute is "0".
	 */
	private void setServicePopopInfo(Intent intent) {
		if (mSeesionData.getPopupContent() != null && !TextUtils.isEmpty(mSeesionData.getPopupContent().getCouponId())) {
			VAQ01Data.PopupContentInfo popupContentInfo = mSeesionData.getPopupContent();

			intent.putExtra("key_popup_content_coupon_id", popupContentInfo.getCouponId());
			intent.putExtra("key_popup_content_coupon_img_url", popupContentInfo.getImageUrl());
			intent.putExtra("key_popup_content_coupon_name", popupContentInfo.getCouponName());
			intent.putExtra("key_popup_content_coupon_store", popupContentInfo.getStoreName());
			intent.putExtra("key_popup_content_user_name", popupContentInfo.getUserName());
			intent.putExtra("key_popup_content_noti_type", mSeesionData.getPopupType());
		}

		if (mServicePopData != null) {
			if (mServicePopData.getDetail() != null && !TextUtils.isEmpty(mServicePopData.getDetail().getServiceNoticeId())) {
				intent.putExtra("key_popup_service_id", mServicePopData.getDetail().getServiceNoticeId());
				intent.putExtra("key_popup_service_noti_desc", mServicePopData.getDetail().getServiceNoticeDesc());
				intent.putExtra("key_popup_service_img_url", mServicePopData.getDetail().getServiceNoticeImgUrl());

				VAQ06Data.Notice notice = mServicePopData.getDetail().getServiceNoticeLinkInfo();

				if (notice != null) {
					intent.putExtra("key_popup_service_target_enabled", true);
					intent.putExtra("key_popup_service_link_info", notice);
				} else {
					intent.putExtra("key_popup_service_target_enabled", false);
				}
			}


			if (mServicePopData.getDetail() != null
					&& !TextUtils.isEmpty(mServicePopData.getDetail().getBirthDayId())
					&& !TextUtils.isEmpty(mServicePopData.getDetail().getBirthDayUserName())
					) {

				String userName = "";
				try {
					// The birthday user name is decrypted with a key derived from the VAQ06 header
					// token, then URL-decoded as UTF-8; any failure is only printed and leaves the
					// extra as an empty string.
					String key = LogicCrypto.makeKeyFromToken(mServicePopData.getHeaderToken());
					userName = URLDecoder.decode(LogicCrypto.decrypt(key, mServicePopData.getDetail().getBirthDayUserName()),"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}

				intent.putExtra("key_popup_birthday_target_id", userName);
				intent.putExtra("key_popup_birthday_desc", mServicePopData.getDetail().getBirthDayDesc());
				intent.putExtra("key_popup_birthday_img_url", mServicePopData.getDetail().getBirthDayImgUrl());
				intent.putExtra("key_popup_birthday_id", mServicePopData.getDetail().getBirthDayId());

				VAQ06Data.TargetInfo targetInfo = mServicePopData.getDetail().getBirthDayLinkInfo();
				if (targetInfo != null) {
					intent.putExtra("key_popup_birthday_link_info", targetInfo);
				}
			}


			VAQ06Data.MarketingPopup marketingPopup = mServicePopData.getMarketingPopup();
			if (marketingPopup != null && marketingPopup.getAttribute() != null && !TextUtils.equals(marketingPopup.getAttribute().getCount(), "0")) {
				// Cast to Serializable so putExtra stores the contents list as a single value.
				intent.putExtra("key_popup_marketing_list", (Serializable)marketingPopup.getContents());
			}
		}
	}

	/**
	 * Wipes all database tables and preferences but keeps device, server and splash settings.
	 * Every kept value is read before clearAllPref and written back after it; moving a read below
	 * the clear would lose that value. Service-notice and marketing values survive only when
	 * isMemberNone is true. Identity and lock values are blanked explicitly, a need-refresh
	 * broadcast of VALUE_NEED_REFRESH_TYPE_SYNC_ALL goes out, and the slot SIM values are reset
	 * before Utility.setSIMInfo refills them.
	 */
	private void clearDatabaseAndPreference(boolean isMemberNone) {
		UPreference preference = UPreference.getInstance();
		boolean flag = preference.getConvertFlag();
		String compareValue = preference.getCompareValue();
		String baseValueUuid = preference.getBaseValueUuid();
		String msp = preference.getMsp();
		String newestAppVersion = preference.getNewestAppVersion();
		String carrier = preference.getCarrier();
		String userPhone = preference.getUserPhone();
		boolean isFirstCheckPermission = preference.isFirstCheckPermission();
		boolean lowVersionPermissionCheck = preference.getLowVersionPermissionCheck();
		int serverType = preference.getMembersServerType();
		int tsmServerType = preference.getTsmServerType();
		int giftUServerType = preference.getGiftUServerType();
		int membersShopServerType = preference.getMembersShopServerType();
		boolean isAppletStatus = preference.isAppletStatus();
		String tsmServiceYn = preference.getTsmServiceYn();
		boolean isPaymentNotSupported = preference.isPaymentNotSupported();
		String uiccId = preference.getUiccId();
		String serviceNoticeId = preference.getServiceNoticeId();
		String serviceNoticeYn = preference.getServiceNoticeYn();
		String serviceMarketingId = preference.getServiceMarketingId();
		String serviceMarketingYn = preference.getServiceMarketingYn();
		String s = preference.getNotShowUpdateMinorVersion();

		String splashUrl = preference.getSplashUrl();
		String splashColor = preference.getSplashColor();
		String splashEndDate = preference.getSplashEndDate();
		String splashId = preference.getSplashId();
		String splashInfoYn = preference.getSplashInfoYn();
		String splashTempPath = preference.getSplashTempFilePath();
		String splashModifyDate = preference.getSplashMidifyDate();

		DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.initTableAll, null);
		preference.clearAllPref();
		UPayApplication.setOtherValue(null);

		preference.setConvertFlag(flag);
		preference.setCompareValue(compareValue);
		preference.setBaseValueUuid(baseValueUuid);
		preference.setMsp(msp, false);
		preference.setNewestAppVersion(newestAppVersion);
		preference.setCarrier(carrier);
		preference.setUserPhone(userPhone);
		preference.setFirstCheckPermission(isFirstCheckPermission);
		preference.setLowVersionPermissionCheck(lowVersionPermissionCheck);
		if (isMemberNone) {
			preference.setServiceNoticeId(serviceNoticeId);
			preference.setServiceNoticeYn(serviceNoticeYn);
			preference.setServiceMarketingId(serviceMarketingId);
			preference.setServiceMarketingYn(serviceMarketingYn);
		}
		preference.setMembersServerType(serverType);
		preference.setTsmServerType(tsmServerType);
		preference.setGiftUServerType(giftUServerType);

		preference.setMembersShopServerType(membersShopServerType);

		preference.setNotShowUpdateMinorVersion(s);
		preference.setTsmServiceYn(tsmServiceYn);
		preference.setPaymentNotSupported(isPaymentNotSupported);
		preference.setUiccId(uiccId);
		preference.setAppletStatus(isAppletStatus);
		preference.setSplashData(splashEndDate, splashUrl, splashColor, splashInfoYn, splashId, splashTempPath, splashModifyDate);

		preference.setCi("");
		preference.setGender("");
		preference.setBirth("");
		preference.setLockAppFlag(0);
		Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_SYNC_ALL);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		UPreference.getInstance().setSlotSimId(-1);
		UPreference.getInstance().setSlotSimCTN("");
		UPreference.getInstance().setSlotSimOperator("");
		Utility.setSIMInfo(mContext);


	}

	/**
	 * Returns true when the caller must stop. Any emergency type other than "10" shows the
	 * emergency text, and its button resumes at CHECK_APP_VERSION for type "20" or closes the app
	 * for any other type. Type "10" returns false without a dialog.
	 */
	private boolean hasEmergencyNotice() {
		if (!"10".equals(mSeesionData.getEmergencyType())) {
			DialogFactory.newOneButtonDialog(this, getString(R.string.alarm), mSeesionData.getEmergencyDesc(), new OnDialogEventListener() {

				@Override
				public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
					if (mSeesionData.getEmergencyType().equals("20")) {
						nextCheck(CHECK_APP_VERSION);
					} else {
						if(isPaySimple) {
							finishAffinity();
						}else {
							appFinish();
						}
					}
				}
			}).show();

			return true;
		}

		return false;
	}

	/**
	 * Dispatcher of the launch chain. Each case either calls nextCheck with the next stage
	 * directly, or starts a dialog, task, request or activity whose callback calls it later.
	 * Because of that the full order of the chain is spread over the callbacks below.
	 */
	private void nextCheck(int nextHandle) {
		ULog.debug("nextCheck(" + nextHandle + ")");
		switch (nextHandle) {
			case CHECK_SESSION_RELOAD:
				// Clears the per-slot SIM values before Utility.setSIMInfo reads them again for
				// this launch.
				UPreference.getInstance().setSlotSimId(-1);
				UPreference.getInstance().setSlotSimCTN("");
				UPreference.getInstance().setSlotSimOperator("");
				Utility.setSIMInfo(mContext);

				if(getIntent.getIntExtra("key_session_expired", -1)  == SESSION_EXPIRED_RELOADED){
					String msg = getIntent.getStringExtra("key_session_expired_msg");
					DialogFactory.newOneButtonDialog(IntroActivity.this,getString(R.string.alarm), msg, new OnDialogEventListener() {

						@Override
						public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
							nextCheck(CHECK_DEVICE_ENVIRONMENT);
						}
					}).show();
				}else{
					nextCheck(CHECK_DEVICE_ENVIRONMENT);
				}
				break;
			case CHECK_DEVICE_ENVIRONMENT:
				// Device checks run off the main thread; the chain continues in onPostExecute,
				// which sends VAQ01.
				new DeviceCheckTask().execute();
				break;
			case CHECK_APP_VERSION:

				// UPDATE_STATE_EQUAL continues silently, and so does UPDATE_STATE_MINOR when the
				// user ticked "do not show" for this same server version. Example: a minor update
				// to "5.2.0" with "5.2.0" stored shows no dialog; once the server reports "5.2.1"
				// the dialog appears again. Every other status shows the dialog, whose buttons are
				// handled in onDialogButtonClick.
				mAppUpdateStatus = Utility.versionAndUpgradeCheckServerDriven(mSeesionData.getAppVer(), mSeesionData.getAppSubVer(), mSeesionData.getUpdateStatus());
				if (mAppUpdateStatus != UPDATE_STATE_EQUAL
						&&
						!(mAppUpdateStatus == UPDATE_STATE_MINOR && UPreference.getInstance().getNotShowUpdateMinorVersion().equals(mSeesionData.getAppVer()))) {
					showAppUpdateDialog(mAppUpdateStatus);
				}else{
					nextCheck(CHECK_CHANGED_USIM);
				}
				break;
			case CHECK_CHANGED_USIM:
			{
				// A changed number wipes local data and resets the TSM, payment and applet
				// preferences before continuing; the notice dialog is skipped in the simple-pay
				// flow.
				if (isChangedCTN()) {
					clearDatabaseAndPreference(false);

					UPreference.getInstance().setTsmServiceYn("");
					UPreference.getInstance().setPaymentNotSupported(false);
					UPreference.getInstance().setAppletVersion("0000");

					if (!isPaySimple) {
						DialogFactory.newOneButtonDialog( IntroActivity.this, getString(R.string.alarm), getString(R.string.usim_changed),
								new OnDialogEventListener() {

									@Override
									public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
										ZenvitecManager.getInstance().setUserInfo(false);
										nextCheck(CHECK_APP_LOCK);
									}
								}).show();
					} else {
						nextCheck(CHECK_APP_LOCK);
					}
				} else {
					nextCheck(CHECK_APP_LOCK);
				}
			}
			break;
			case CHECK_APP_LOCK:

				// The lock screen appears only when it is enabled and neither the clear-launch
				// bypass nor the simple-pay flow applies. onActivityResult resumes at
				// CHECK_SERVICE_BIRTH_MARKETING on RESULT_OK for
				// REQUEST_CD_CEHCK_PASSWORD_APP_LOCK and finishes otherwise.
				if (UPreference.getInstance().getSettingAppLockUse() && !mByPassCheckPW && !isPaySimple)
					goLockScreen();
				else
					nextCheck(CHECK_SERVICE_BIRTH_MARKETING);
				break;
			case CHECK_SERVICE_BIRTH_MARKETING:
				// The chain waits for onResponseSuccess with VAQ06, which continues at
				// CHECK_SERVICE_YACK whatever the response code; an error reply goes to
				// onResponseError instead.
				NetworkController.getInstance().requestVAQ06(this, "10");
				break;
			case CHECK_SERVICE_YACK:
				if (mSeesionData == null) {
					appFinishAfterToast("앱 구동의 오류가 발생하여 앱을 종료합니다.");
					return;
				} else {
					// In the simple-pay flow no re-agreement screen is opened; only a "Y" value
					// clears local data.
					if (isPaySimple) {
						if ("Y".equals(mSeesionData.getServiceYackYn())) {
							clearDatabaseAndPreference(DisplayUtil.isMemberNone());

							ZenvitecManager.getInstance().setUserInfo(false);
						}
					} else {
						if (DisplayUtil.isMemberNone()) {
							ZenvitecManager.getInstance().setUserInfo(false);
						} else {
							// "M" and "O" open AcceptTermsAgainActivity with re-agree type 10 or
							// 20 and return; onActivityResult continues at CHECK_TSM on RESULT_OK
							// and finishes otherwise. When neither applies and isAppendYackHide is
							// false, type 30 opens, and any result continues at CHECK_TSM.
							if ("M".equals(mSeesionData.getServiceYackYn())) {
								Intent intent = new Intent(this, AcceptTermsAgainActivity.class);
								intent.putExtra("key_re_agree", "10");
								startActivityForResult(intent, REQUEST_CD_AGREEMENT_M);
								ULog.debug("AGREENT: REAGREE:ALL");
								return;
							} else if ("O".equals(mSeesionData.getServiceYackYn())) {
								Intent intent = new Intent(this, AcceptTermsAgainActivity.class);
								intent.putExtra("key_re_agree", "20");
								startActivityForResult(intent, REQUEST_CD_AGREEMENT_O);
								ULog.debug("AGREENT: REAGREE:..");
								return;
							} else {
								if (!UPreference.getInstance().isAppendYackHide(mSeesionData.getServiceAdYackYn(), mSeesionData.getServiceAdYackVerId())) {
									Intent intent = new Intent(this, AcceptTermsAgainActivity.class);
									intent.putExtra("key_re_agree", "30");
									startActivityForResult(intent, REQUEST_CD_AGREEMENT_APPEND);
									ULog.debug("AGREENT: Appened Terms");
									return;
								}
							}

							// Reached only for values other than M and O. "Y" clears local data;
							// otherwise a member that has never completed a data sync gets empty
							// tables before the sync stage.
							if ("Y".equals(mSeesionData.getServiceYackYn())) {
								clearDatabaseAndPreference(DisplayUtil.isMemberNone());

								ZenvitecManager.getInstance().setUserInfo(false);
							} else if (!DisplayUtil.isMemberNone()) {
								if (!UPreference.getInstance().getDataSyncState()) {
									DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.initTableAll, null);
								}
							}
						}
					}

					nextCheck(CHECK_TSM);

				}

				break;
			// CHECK_TSM and CHECK_PAYMENT_USER forward straight to the next stage.
			case CHECK_TSM:
				nextCheck(CHECK_PAYMENT_USER);
				break;
			case CHECK_PAYMENT_USER:
				nextCheck(CHECK_MVACCINE);

				break;
			case CHECK_MVACCINE:
				// The chain resumes in onActivityResult when request code 777 returns.
				MVaccineHelper.simpleScan(this);
				break;

			case CHECK_PAYMENT_REQUEST:
				// In the simple-pay flow, a non-member is offered joining: the right button sets
				// goJoin and continues, the left closes the task. A member without payment status
				// gets a not-supported dialog that closes the task. Otherwise goSimplePay ends the
				// chain.
				if (isPaySimple) {
					if (DisplayUtil.isMemberNone()) {
						DialogFactory.newTwoButtonHtmlDialog(IntroActivity.this, getString(R.string.guidance)
								, getString(R.string.members_intro_join_popup_desc), R.string.cancel, R.string.join_member, new OnDialogEventListener() {
							@Override
							public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
								if (aButtonId == DialogConstant.BUTTON_RIGHT) {
									goJoin = true;
									nextCheck(CHECK_MMS_COUPON_SYNC);
								} else {
									finishAffinity();
								}
							}
						},false).show();
					} else {
						if (!DisplayUtil.isPaymentUserStatus()) {
							DialogFactory.newOneButtonDialog(IntroActivity.this,  getString(R.string.alarm),
									getString(R.string.payment_simplepay_service_not_support_msg), new OnDialogEventListener() {
										@Override
										public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
											finishAffinity();
										}
									}, false).show();
						} else {
							goSimplePay(simplePayUri);
						}
					}
				} else {
					// In the normal flow, a payment user with PayExistYn "Y" requests VPQ16 and
					// then VPQ25 before the coupon stage; everyone else goes straight on.
					if (DisplayUtil.isPaymentUserStatus()) {
						if ("Y".equals(mSeesionData.getPayExistYn())) {
							ULog.debug("PAYMENT TEST : getPayExistYn is Y");
							NetworkController.getInstance().requestVPQ16(this);
						} else {
							ULog.debug("PAYMENT TEST : getPayExistYn is N");
							nextCheck(CHECK_MMS_COUPON_SYNC);
						}
					} else {
						ULog.debug("PAYMENT TEST : getPayExistYn is NONE");
						nextCheck(CHECK_MMS_COUPON_SYNC);
					}
				}
				break;
			case CHECK_MMS_COUPON_SYNC:
				// MMS coupon sync runs only for members, when the controller exists and reports
				// that it is needed; onSyncMMSFinish then continues at CHECK_APP_DATA_SYNC.
				if (DisplayUtil.isMember() && mSyncDataController != null && mSyncDataController.checkCouponSync())
					mSyncDataController.startSyncMMS();
				else
					nextCheck(CHECK_APP_DATA_SYNC);
				break;
			case CHECK_APP_DATA_SYNC:
				if (mSeesionData == null) {
					appFinishAfterToast("앱 구동의 오류가 발생하여 앱을 종료합니다.");
					return;
				} else {
					// Members sync when they have never synced, or when the session names wait
					// content; non-members, and synced members without wait content, go straight
					// home. onSyncSuccess and onSyncFail both call goHomeActivity.
					if (!TextUtils.isEmpty(mSeesionData.getWaitContentKind())) {
						hasWaitContent = true;
					}

					if (!DisplayUtil.isMemberNone() && !UPreference.getInstance().getDataSyncState()) {
						requestSyncData();
					} else {

						if (!DisplayUtil.isMemberNone() && hasWaitContent) {
							requestSyncData();
						} else {
							goHomeActivity();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the dialog for the update status. Major uses a dedicated dialog when
	 * DisplayUtil.isUMembershipUser is true, and otherwise the same two-button dialog as critical,
	 * tagged TAG_ID_UPDATE_CRITICAL. Any other status leaves updateDialog null, so nothing is
	 * shown.
	 */
	private void showAppUpdateDialog(int aAppUpdateStatus) {
		Dialog updateDialog = null;

		switch (aAppUpdateStatus) {
			case UPDATE_STATE_MAJOR :
				if (DisplayUtil.isUMembershipUser()) {
					updateDialog = DialogFactory.newUpdateMajorDialog(IntroActivity.this, this);
				} else {
					updateDialog = DialogFactory.newTwoButtonDialog(IntroActivity.this,
							R.string.popup_title_major_update,
							R.string.popup_body_critical,
							R.string.close,
							R.string.update, this, false, DialogConstant.TAG_ID_UPDATE_CRITICAL);
				}
				break;
			case UPDATE_STATE_CRITICAL :
				updateDialog = DialogFactory.newTwoButtonDialog(IntroActivity.this,
						R.string.popup_title_major_update,
						R.string.popup_body_critical,
						R.string.close,
						R.string.update, this, false, DialogConstant.TAG_ID_UPDATE_CRITICAL);
				break;
			case UPDATE_STATE_MINOR :
				updateDialog = DialogFactory.newCheckBoxTwoButtonDialog(IntroActivity.this
						, getString(R.string.popup_title_minor_update)
						, getString(R.string.popup_body_minor)
						, getString(R.string.popup_minor_do_not_show)
						, R.string.later
						, R.string.update
						, this
						, DialogConstant.TAG_ID_UPDATE_MINOR
						, false
				);
				break;
		}

		if(updateDialog != null){
			updateDialog.show();
		}
	}

	/**
	 * Uses requestJoinAndSync for a device that has never completed a sync and requestIntroSync
	 * otherwise; it needs mSyncDataController to have been created by DeviceCheckTask.
	 */
	private void requestSyncData() {
		if (!UPreference.getInstance().getDataSyncState()) {
			mSyncDataController.requestJoinAndSync();
		} else {
			mSyncDataController.requestIntroSync();
		}
	}

	@Override
	protected void allowPermissionEvent(int requestPerm, boolean allow, boolean neverAskAgain) {
	}

	/**
	 * Moves checkDeviceEnvironment off the UI thread. onPostExecute continues only while the
	 * activity is alive, the checks passed and the task was not cancelled. It then creates the
	 * sync controller and sends VAQ01, with the FCM token when none has been registered, and an
	 * empty token when the fetch fails or a token is already registered.
	 */
	class DeviceCheckTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			return checkDeviceEnvironment();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!isFinishing() && result && !isCancelled()) {
				mSyncDataController = new SyncDataController(IntroActivity.this, IntroActivity.this);


				if (!UPreference.getInstance().isRegisteredPushToken()) {
					FirebaseMessaging.getInstance().getToken()
							.addOnCompleteListener(new OnCompleteListener<String>() {
								@Override
								public void onComplete(Task<String> task) {
									if (!task.isSuccessful()) {
										NetworkController.getInstance().requestVAQ01(IntroActivity.this, "");
									} else {
										String token = task.getResult();
										NetworkController.getInstance().requestVAQ01(IntroActivity.this, token);
									}
								}
							});
				}else {
					NetworkController.getInstance().requestVAQ01(IntroActivity.this, "");
				}

			}
		}

	}

	@Override
	protected void appFinish() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frame callbacks are cleared only for the animated splash, which exists only from API 26.
		if (mDefaulSplashAni != null) {
			mDefaulSplashAni.stop();
			for(int i = 0; i < mDefaulSplashAni.getNumberOfFrames(); ++i){
				Drawable dra = mDefaulSplashAni.getFrame(i);
				// Clearing each frame's callback drops the frames' references back to the
				// destroyed view.
				dra.setCallback(null);
			}
			mDefaulSplashAni.setCallback(null);
			mDefaulSplashAni = null;
		}
	}

	/**
	 * Resumes the chain after child screens return. For request 777, result 1000 continues; 1010
	 * and 1100 show a warning dialog whose right button continues and left button closes; any
	 * other result continues. A return from the simple-pay screen closes the whole task.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CD_CEHCK_PASSWORD_APP_LOCK) {
			if (resultCode == RESULT_OK)
				nextCheck(CHECK_SERVICE_BIRTH_MARKETING);
			else
				finish();
		} else if (requestCode == REQUEST_CD_GRANT_PERMISSION) {
			if (resultCode == RESULT_OK)
				nextCheck(CHECK_SESSION_RELOAD);
			else
				finish();
		}else if (requestCode == REQUEST_CD_AGREEMENT_M
				|| requestCode == REQUEST_CD_AGREEMENT_O) {

			if (resultCode == RESULT_OK) {
				nextCheck(CHECK_TSM);
			} else {
				finish();
			}
		} else if (requestCode == REQUEST_CD_AGREEMENT_APPEND) {
			nextCheck(CHECK_TSM);
		} else if (requestCode == REQUEST_CD_TSM_PROXY_INSTALL) {
			nextCheck(CHECK_TSM);
		} else if (requestCode == 777) {

			ULog.debug("백신 체크 결과 1`: " + resultCode);

			ULog.debug("Vaccine result = " + resultCode);
			if (resultCode == 1000) {
				nextCheck(CHECK_PAYMENT_REQUEST);
			} else if (resultCode == 1010 || resultCode == 1100) {
				DialogFactory.newTwoButtonDialog(IntroActivity.this, getString(R.string.alarm),
						getString(R.string.msg_err_found_virus), new OnDialogEventListener() {

							@Override
							public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
								if (aButtonId == DialogConstant.BUTTON_RIGHT) {
									nextCheck(CHECK_PAYMENT_REQUEST);
								} else {
									if(isPaySimple) {
										finishAffinity();
									} else {
										appFinish();
									}
								}
								return;
							}
						}).show();
			} else {
				nextCheck(CHECK_PAYMENT_REQUEST);
			}

		} else if (requestCode == REQUEST_CD_PAYMENT_SIMPLEPAY) {
			finishAffinity();
		}

	}

	/**
	 * Critical and major update dialogs open the store on the right button, then close the app
	 * whichever button was tapped. For the minor dialog, a Boolean true in aUserData records the
	 * server version to skip; left continues at CHECK_CHANGED_USIM, right opens the store and
	 * closes. For sync failure, left retries requestSyncData and other buttons close.
	 */
	@Override
	public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
		switch (aDialogId) {
			case DialogConstant.TAG_ID_UPDATE_CRITICAL :
			case DialogConstant.TAG_ID_UPDATE_MAJOR :
				if (aButtonId == DialogConstant.BUTTON_RIGHT) {
					Utility.gotoMarketForUpdate(this);
				}
				if(isPaySimple) {
					finishAffinity();
				}else {
					appFinish();
				}
				break;
			case DialogConstant.TAG_ID_UPDATE_MINOR :
				if (aUserData != null && aUserData instanceof Boolean) {
					boolean chkFlag = (Boolean)aUserData;
					if (chkFlag) {
						UPreference.getInstance().setNotShowUpdateMinorVersion(mSeesionData.getAppVer());
					}
				}
				if (aButtonId == DialogConstant.BUTTON_LEFT) {
					nextCheck(CHECK_CHANGED_USIM);
				} else {
					Utility.gotoMarketForUpdate(this);
					if(isPaySimple) {
						finishAffinity();
					}else {
						appFinish();
					}
				}
				break;
			case DialogConstant.TAG_ID_SYNC_FAIL :
				if (aButtonId == DialogConstant.BUTTON_LEFT) {
					requestSyncData();
				} else {
					appFinish();
				}
				break;
		}
	}

	@Override
	public void onResponseSuccess(String serviceID, Object token, Object response) {
		super.onResponseSuccess(serviceID, token, response);
		// Responses that arrive after the activity started finishing are dropped, so the chain
		// cannot open screens from a closing activity.
		if (isFinishing()) return;

		if ("VAQ01".equals(serviceID)) {
			ResultData data = ((NfcSgwData)response).getData("VAQ01");

			// A non-200 VAQ01 code shows the server message, and its button closes the app.
			if (!"200".equals(data.getCode())) {
				DialogFactory.newOneButtonDialog(IntroActivity.this,getString(R.string.alarm),
						data.getMessage(), new OnDialogEventListener() {

							@Override
							public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
								appFinish();
							}
						}, false).show();
				return;
			}

			mSeesionData = (VAQ01Data)data;

			// Stored before the loss check, so it is set even when the app then closes.
			UPreference.getInstance().setProhibitedUseEmul(mSeesionData.getEmulUseYn());

			if (TextUtils.equals(mSeesionData.getLossPhone(), "Y")) {
				DialogFactory.newOneButtonDialog(IntroActivity.this,getString(R.string.alarm),
						getString(R.string.msg_lost_registration), new OnDialogEventListener() {

							@Override
							public void onDialogButtonClick(int aDialogId, int aButtonId, Object aUserData) {
								appFinish();
							}
						}, false).show();
			} else {
				// The push token is marked registered only when a non-empty token was sent with
				// this request, so a failed token fetch is tried again on the next launch.
				if (!UPreference.getInstance().isRegisteredPushToken() && !TextUtils.isEmpty((String)token)) {
					UPreference.getInstance().setRegisteredPushToken(true);
				}
				// Saved before the emergency check, so the preferences hold this session even when
				// a notice stops the chain.
				mSeesionData.savePreference();

				if (hasEmergencyNotice()) return;

				nextCheck(CHECK_APP_VERSION);
			}
		}
		else if ("VPQ16".equals(serviceID)) {

			VPQ16Data data = ((VPQ16Data)((NfcSgwData)response).getData("VPQ16"));

			// VPQ25 is requested whatever the VPQ16 code; only a 200 stores the VPQ16 values.
			if ("200".equals(data.getCode())) {
				UPreference.getInstance().setPaymentEncSeq(data.getEncSeq());
				UPreference.getInstance().setServerPaymentPasswordYn(data.getPasswordYn());
				UPreference.getInstance().setAppletKeyVersionServer( data.getAppletKeyVersion());
			}

			NetworkController.getInstance().requestVPQ25(this);
		}

		else if ("VPQ25".equals(serviceID)) {

			VPQ25Data data = ((VPQ25Data)((NfcSgwData)response).getData("VPQ25"));
			if (data != null) {
				// Payment-request fields are filled only by a 200 response; otherwise
				// goHomeActivity passes them as null.
				if ("200".equals(data.getCode())) {
					mPaymentStoreName = data.getPShopName();
					mPaymentCertType = data.getCertType();
					mOtpId = data.getOtpId();
				}
			}

			nextCheck(CHECK_MMS_COUPON_SYNC);

		}
		else if (("VAQ06").equals(serviceID)) {
			ResultData data = ((NfcSgwData)response).getData("VAQ06");

			if (("200").equals(data.getCode())) {

				UPreference preferenceInfo = UPreference.getInstance();

				mServicePopData = (VAQ06Data)data;
				// A notice id different from the stored one replaces it and resets its Yn flag to
				// "N"; the same id keeps the stored flag. A non-200 code leaves mServicePopData
				// null.
				if (mServicePopData.getDetail() != null && !preferenceInfo.getServiceNoticeId().equals(mServicePopData.getDetail().getServiceNoticeId())) {
					preferenceInfo.setServiceNoticeId(mServicePopData.getDetail().getServiceNoticeId());
					preferenceInfo.setServiceNoticeYn("N");
				}
			}
			nextCheck(CHECK_SERVICE_YACK);
		}
	}

	/**
	 * Sets isPaySimple only when the launch URI has caller=PAYSIMPLE and non-empty payToken and
	 * payTradeNo. For example, caller=PAYSIMPLE&payToken=a&payTradeNo=1 sets it, while the same
	 * query without payTradeNo leaves it false and the normal flow runs.
	 */
	private void checkSimplePay() {

		if (isLaunchedFromHistory) return;

		simplePayUri = getIntent.getData();
		if (simplePayUri == null || getIntent == null) return;

		if (TextUtils.equals(simplePayUri.getQueryParameter("caller"), "PAYSIMPLE")) {
			ULog.debug("Scheme uri : "+simplePayUri.toString());
			String payToken = simplePayUri.getQueryParameter("payToken");
			String payTradeNo = simplePayUri.getQueryParameter("payTradeNo");
			if (!TextUtils.isEmpty(payToken) && !TextUtils.isEmpty(payTradeNo)) {
				isPaySimple = true;
				return;
			}
		}
	}

	/**
	 * Any service error except VIA15 calls appFinishAfterToast with NetworkUtil.getErrorMessage;
	 * VIA15 failures are only logged and the chain is left as it is.
	 */
	@Override
	public void onResponseError(String serviceID, Object token, VolleyError error) {
		if (isFinishing()) return;

		if ("VIA15".equals(serviceID)) {
			ULog.debug("GCM reg id 서버 등록 실패");
		} else {
			appFinishAfterToast(NetworkUtil.getErrorMessage(this, serviceID, error));
		}
	}

	@Override
	public void onSyncFail(String message) {
		// A failed sync still opens the home screen.
		goHomeActivity();
	}

	@Override
	public void onSyncSuccess() {
		// The first success marks data as synced; later launches use this to choose
		// requestIntroSync and to skip the forced sync in CHECK_APP_DATA_SYNC.
		if (!UPreference.getInstance().getDataSyncState())
			UPreference.getInstance().setDataSyncState(true);


		goHomeActivity();
	}

	@Override
	public void onSyncMMSFinish(boolean willSyncAppData) {

		// willSyncAppData is ignored; CHECK_APP_DATA_SYNC decides on its own whether to sync.
		nextCheck(CHECK_APP_DATA_SYNC);
	}

	// Re-stores stored credentials under a newly derived compare value, once
	private void initCompareValue() {

		// Example: for a 20-character package name, baseValue is the name followed by the uuid.
		// The first compare value is its first 16 characters, and the second is the rest: the last
		// 4 name characters plus the uuid. The three credential values are read while the first
		// value is set and written back after the switch to the second, and ConvertFlag keeps this
		// from repeating.
		String uuid = Utility.getRandomUuid();


		StringBuilder builder = new StringBuilder();
		builder.append(getApplication().getPackageName());
		builder.append(uuid);

		String baseValue = builder.toString();
		String cVal = baseValue.substring(0, 16);

		if (!UPreference.getInstance().getConvertFlag()) {
			UPreference.getInstance().setCompareValue(cVal);
			String userId = UPreference.getInstance().getUserId();
			String password = UPreference.getInstance().getAppPassword();
			String ctn = UPreference.getInstance().getUserPhone();

			cVal = baseValue.substring(16);
			UPreference.getInstance().setCompareValue(cVal);

			UPreference.getInstance().setUserId(userId);
			UPreference.getInstance().setAppPassword(password);
			UPreference.getInstance().setUserPhone(ctn);
			UPreference.getInstance().setConvertFlag(true);
		}
	}

	/**
	 * Fetches the advertising id off the UI thread. Any failure, including a null info left by a
	 * caught exception, yields null, and that null is what gets stored as the ad id.
	 */
	private void requestAndSaveAdId() {

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				AdvertisingIdClient.Info adInfo = null;
				try {
					adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
				} catch (GooglePlayServicesNotAvailableException e) {
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				String id = null;

				try {
					id = adInfo.getId();
				} catch(NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				return id;
			}

			@Override
			protected void onPostExecute(String result) {
				UPreference.getInstance().setAdId(result);
			}

		}.execute();
	}


}
