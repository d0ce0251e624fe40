/*
 * Runs the terms-agreement step of sign-up, or a re-agreement when the intent flag key_re_agree is
 * set. On the join path it reads the advertising ID off the main thread, loads the terms list
 * (VIQ11) into an AgreementAdapter and walks the user through the alarm and ads popups. It then
 * fetches a push token and sends the join request (VIA08), built from the caller's join body plus
 * the chosen terms. A successful join is stored in UPreference and starts a chain:
 * SyncDataController, an optional point refresh (VMQ32), a location-terms query (VGQ30), VPQ16 for
 * payment users, and finally nextPage. The re-agree path skips the advertising ID and sends only
 * the agreement (VIA14); every server reply is dispatched by its tag name in onResponseSuccess or
 * onResponseError.
 */
package com.fensatra.membership.smart.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VGQ30Data;
import com.fensatra.membership.smart.network.data.VIA08Data;
import com.fensatra.membership.smart.network.data.VIA14Data;
import com.fensatra.membership.smart.network.data.VIQ11Data;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.network.data.VPQ16Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.AgreementItem;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.ui.setting.PasswordSettingActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.LogicCrypto;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import uplus.membership.data.MemberInfo;
import uplus.membership.db.DBManager;

/**
 * 약관동의 화면.<br/>
 * 회원가입 설정화면 약관동의시 이화면으로 이동한다.<br/>
 * 
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener, OnActionItemListener,
		OnDialogEventListener, CompoundButton.OnCheckedChangeListener, SyncDataController.ISyncDataListener
{
	/**
	 * Set to this activity in onCreate and used as the context for the analytics calls.
	 */
	private Context mContext;

	/**
	 * Made visible by refreshAgreementList once a VIQ11 reply with code 200 arrives.
	 */
	private LinearLayout mMainBodyPanel;

	/**
	 * Holds the agree-all checkbox; onCreate hides it for users flagged as under fourteen.
	 */
	private LinearLayout mAllAgreePanel;

	private LinearLayout mNoneTypePanel;

	/**
	 * Agree-all checkbox; code-driven updates go through setAllCheckBox so they do not re-enter
	 * onCheckedChanged.
	 */
	private CheckBox mCbAllAgree;

	/**
	 * Shows the terms version description taken from the VIQ11 detail.
	 */
	private TextView mTvTermDesc;

	/**
	 * Disabled at start; only the agree-all box and the adapter's required-term callbacks turn it
	 * on or off.
	 */
	private Button mBtnConfirm;

	/**
	 * Owns the terms list and the user's check state; its getAllAgreedList output feeds both the
	 * VIA14 request and the VIA08 join body.
	 */
	private AgreementAdapter mAdapter;

	/**
	 * Join request body passed in by the caller, or an empty map when absent; makeParam writes the
	 * terms and ad ID fields into this same map before each join request.
	 */
	private HashMap<String, String> mReqJoinBody;
	/**
	 * Only its TOKEN entry is read, to derive the key that decrypts Birth in onCreate, so on the
	 * join path this extra must be present.
	 */
	private HashMap<String, String> mReqJoinHeader;
	/**
	 * Last successful VIQ11 reply; while it is null, makeParam sends a fixed TermsVerId instead of
	 * the chosen terms.
	 */
	private VIQ11Data mTermData;

	/**
	 * Advertising ID from Google Play services, or null when it could not be read; makeParam sends
	 * null as an empty string.
	 */
	private String mAdvertId;

	/** 재동의 여부 */
	private boolean mIsReAgree;

	/** DAS연동용 */
	private String mIsDasAuth;

	/**
	 * Runs the post-join data sync and reports back to this activity through the ISyncDataListener
	 * callbacks.
	 */
	private SyncDataController mSyncDataController;

	/**
	 * Set from the alarm popup choice: true for the right button, false for the left button or the
	 * single-button popup.
	 */
	private boolean mNeedAlarmSetting;

	/**
	 * True when the user is treated as under fourteen; it decides whether the agree-all panel
	 * shows and which alarm popup processConfirm opens.
	 */
	private boolean mIsFourteenUser;

	/**
	 * Analytics common parameters; stays empty until setDefaultCommonParam runs, and the same map
	 * goes with the confirm-button click event.
	 */
	private HashMap hashMap = new HashMap();

	/**
	 * Reads the join data from the intent, works out the under-fourteen flag and wires the views
	 * and adapter. It then starts loading: re-agreement requests the terms at once, a join first
	 * fetches the advertising ID.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);

		mContext = this;

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, "");

		// Both extras are cast unchecked; a missing extra gives null.
		mReqJoinHeader = (HashMap<String, String>) getIntent().getSerializableExtra("key_join_user_info_header");
		mReqJoinBody = (HashMap<String, String>) getIntent().getSerializableExtra("key_join_user_info_body");
		// Without a body the map is still created, so the later put calls in makeParam have a
		// target; the DAS flag then stays null, which nextPage treats as not Y.
		if (mReqJoinBody == null)
		{
			mReqJoinBody = new HashMap<String, String>();
		} else
		{
			// DAS 인증여부 체크
			mIsDasAuth = mReqJoinBody.get("DasloginYn");
		}

		mIsReAgree = getIntent().getBooleanExtra("key_re_agree", false);

		// For re-agreement the flag comes from stored user state. For a join it is computed from
		// the Birth value in the join body, decrypted with a key made from the header TOKEN.
		if (mIsReAgree)
		{
			mIsFourteenUser = DisplayUtil.isFourteenUser();
		} else
		{
			// 전달받은 parameter에 따라서 14세 미만 본인여부 처리
			String birth = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(mReqJoinHeader.get("TOKEN")),
					mReqJoinBody.get("Birth"));
			boolean isFourteenAge = Utility.isFourteenAge(birth);
			if (isFourteenAge)
			{
				mIsFourteenUser = true;
			} else
			{
				mIsFourteenUser = false;
			}
		}

		mMainBodyPanel = (LinearLayout) findViewById(R.id.panel_main_body);

		mAllAgreePanel = (LinearLayout) findViewById(R.id.panel_all_agree);

		mTvTermDesc = (TextView) findViewById(R.id.tv_term_desc);

		mNoneTypePanel = (LinearLayout) findViewById(R.id.panel_type_0);

		mCbAllAgree = (CheckBox) findViewById(R.id.cb_all_agree);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);

		findViewById(R.id.btn_cancel).setOnClickListener(this);

		// Stays off until the required terms are checked or agree-all is ticked.
		mBtnConfirm.setEnabled(false);

		mCbAllAgree.setOnCheckedChangeListener(this);

		mBtnConfirm.setOnClickListener(this);

		RecyclerView listView = (RecyclerView) findViewById(R.id.list);
		// The adapter starts with no data; setupListData fills it when VIQ11 returns.
		listView.setAdapter(mAdapter = new AgreementAdapter(this, null, 0));
		mAdapter.setOnActionItemListener(this);
		mAdapter.setShowSummary(false);
		mSyncDataController = new SyncDataController(this, this);

		// Under-fourteen users get no agree-all option, so each term has to be checked on its own.
		mAllAgreePanel.setVisibility(mIsFourteenUser ? View.GONE : View.VISIBLE);

		// 재동의이면 광고아이디 조회 없이 바로 호출.
		if (mIsReAgree)
		{
			requestAgreementList();
		} else
		{
			requestAdvertId();
		}
	}

	private void setDefaultCommonParam()
	{
		UGoogleAnalytics.with(mContext).setCommonParams();
		hashMap.put("screen_info", "U+멤버스 통합약관동의");
		hashMap.put("content_group", "이용약관");
		hashMap.put("content_group_level_1", "이용약관");
		hashMap.put("content_group_level_2", "이용약관");
		hashMap.put("content_group_level_3", "이용약관");
		hashMap.put("content_group_level_4", "이용약관");
		hashMap.put("content_group_level_5", "이용약관");
		UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Reads the advertising ID on a background thread, since the Play services call blocks, then
	 * loads the terms on the main thread whatever the outcome.
	 */
	private void requestAdvertId()
	{
		showProgressDialog(false);

		new AsyncTask<Void, Void, String>()
		{

			@Override
			protected String doInBackground(Void... params)
			{
				String result = null;
				AdvertisingIdClient.Info adInfo = null;
				// Any failure is printed and leaves adInfo null.
				try
				{
					adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
				} catch (GooglePlayServicesNotAvailableException e)
				{
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e)
				{
					e.printStackTrace();
				} catch (IOException e)
				{
					e.printStackTrace();
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				// When adInfo is null the NullPointerException is caught here, so result stays
				// null and the terms request still follows.
				try
				{
					result = adInfo.getId();
				} catch (NullPointerException e)
				{
					e.printStackTrace();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result)
			{
				// onPostExecute runs on the main thread, so the field is written and the next
				// request sent from the UI thread.
				mAdvertId = result;

				requestAgreementList();
			}

		}.execute();
	}

	/**
	 * 약관 정보 조회
	 */
	private void requestAgreementList()
	{
		showProgressDialog(false);
		// Re-agreement sends an empty birth value; a join passes Birth exactly as held in the join
		// body, the value onCreate decrypts.
		if (mIsReAgree)
		{
			NetworkController.getInstance().requestVIQ11(this, "");
		} else
		{
			NetworkController.getInstance().requestVIQ11(this, mReqJoinBody.get("Birth"));
		}
	}

	/**
	 * 푸시 토큰 조회<br/>
	 * 서비스 회원가입 요청
	 */
	private void requestJoin()
	{
		// Fetches the Firebase push token and sends the join request in the completion callback; a
		// failed fetch still sends the join, with an empty token, so a token failure does not stop
		// sign-up.
		showProgressDialog(false);
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
		{

			@Override
			public void onComplete(Task<String> task)
			{
				if (!task.isSuccessful())
				{
					// 토큰 조회 실패
					NetworkController.getInstance().requestVIA08(AgreementActivity.this, makeParam(), "");
				} else
				{
					String token = task.getResult();
					NetworkController.getInstance().requestVIA08(AgreementActivity.this, makeParam(), token);
				}
			}
		});
	}

	/**
	 * 약관동의 요청
	 */
	private void requestAgreement()
	{
		// Needs mTermData from a prior successful VIQ11 reply; items[0] and items[1] are the same
		// pair that makeParam sends as TermsId and TermsYn.
		String[] items = mAdapter.getAllAgreedList();
		String termsVerId = mTermData.getDetail().getTermsVerId();

		NetworkController.getInstance().requestVIA14(this, termsVerId, items[0], items[1], null, "10",
				mAdapter.getAllAdSubTermsUseYn());
	}

	/**
	 * 약관동의 결과
	 * 
	 * @param result
	 */
	private void processAgreement(VIA14Data result)
	{
		// After a successful re-agreement, copies the ads and location choices into preferences
		// only for terms present in the list, so an absent term keeps its stored value, then
		// closes with RESULT_OK.
		UPreference pref = UPreference.getInstance();

		if (mAdapter != null)
		{
			if (mAdapter.hasAdsTerm())
			{
				UPreference.getInstance().setAdsAgreeYackYN(mAdapter.isAdsTermYn() ? "Y" : "N");
			}

			if (mAdapter.hasLocationTerm())
			{
				UPreference.getInstance().setLocationServiceYackYN(mAdapter.isLocationTermYn() ? "Y" : "N");
			}
		}

		pref.setServiceYackYn("N");

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 확인 버튼 처리
	 */
	private void processConfirm()
	{
		// With the U+ term, under-14 users get the one-button SMS popup and others the
		// two-button alarm popup. Without it, the ads popup or the join follows directly.
		if (mAdapter.hasUplusTerm())
		{
			if (mIsFourteenUser)
			{
				DialogFactory.newOneButtonDialog(this, getString(R.string.sms_alarm_setting),
						getString(R.string.sms_alarm_setting_message), this, DialogConstant.TAG_ID_JOIN_AGREE_UPLUS_ALRAM_FOURTEEN).show();
			} else
			{
				DialogFactory.newTwoButtonDialog(this, getString(R.string.alarm_setting),
						getString(R.string.alarm_setting_message), R.string.alarm_cancel, R.string.alarm_receive,
						this, DialogConstant.TAG_ID_JOIN_AGREE_UPLUS_ALRAM).show();
			}
		} else
		{

			/**
			 * 광고약관이 있을경우 설정 팝업을 보여준다.
			 */
			if (mAdapter.hasAdsTerm())
			{
				showPopupAdsConfirm();
			}
			else
			{
				requestJoin();
			}

		}
	}

	/**
	 * 결제사용자 여부체크<br />
	 * VPQ16 호출
	 */
	private void processPaymentUser()
	{
		// Payment users first fetch payment data with VPQ16, whose reply or error then calls
		// nextPage; other users go to nextPage directly, so nextPage runs once on either path.
		if (DisplayUtil.isPaymentUserStatus())
		{
			NetworkController.getInstance().requestVPQ16(this);
		} else
		{
			nextPage();
		}
	}

	/**
	 * Builds the VIA08 request by writing into the shared mReqJoinBody, so a repeated call
	 * overwrites the same keys. Without VIQ11 data, as when VIQ11 answers 315 and the join is sent
	 * directly, only the fixed TermsVerId and the ad ID are added.
	 */
	private RequestParams makeParam()
	{
		RequestParams reqData = new RequestParams(AgreementActivity.this);

		if (mTermData == null)
		{
			mReqJoinBody.put("TermsVerId", "99999999");
		} else
		{
			// Per the debug labels, index 0 holds terms IDs, index 1 their agreement values and
			// index 2 the ads sub-term values, which may be empty.
			String[] agreeItems = mAdapter.getAllAgreedList();
			ULog.debug("Terms ID = " + agreeItems[0]);
			ULog.debug("Terms agree = " + agreeItems[1]);
			ULog.debug("AD Sub agree = " + agreeItems[2]);

			String termsVerId = mTermData.getDetail().getTermsVerId();

			mReqJoinBody.put("TermsVerId", termsVerId);
			mReqJoinBody.put("TermsId", agreeItems[0]);
			mReqJoinBody.put("TermsYn", agreeItems[1]);

			// ExtOptYn is put only when there is a sub-term value; otherwise the map keeps
			// whatever it already held under that key.
			if (!TextUtils.isEmpty(agreeItems[2]))
			{
				mReqJoinBody.put("ExtOptYn", agreeItems[2]);
			}

			if (mAdapter.hasUplusTerm())
			{
				mReqJoinBody.put("UMembershipSMSYn", "Y");
			}
		}

		// A missing ad ID is sent as an empty AppADID rather than left out.
		if (mAdvertId == null)
		{
			mAdvertId = "";
		}

		mReqJoinBody.put("AppADID", mAdvertId);
		reqData.setBody(mReqJoinBody);
		return reqData;
	}

	/**
	 * 회원가입 완료 후 사용자 정보 및 자동 업데이트 설정값을 SharedPreference에 저장한다.
	 * 
	 * @param result
	 */
	private void processJoinComplete(VIA08Data result)
	{
		// Stores the join reply in preferences and clears an older member record from the DB. It
		// keeps or resets the app lock by comparing the returned identity with the stored one,
		// then starts the data sync whose callbacks continue the chain.
		UPreference pref = UPreference.getInstance();

		String userId = "";

		pref.setServiceYackYn("N");

		// The ID is decrypted with a key made from the reply's header token; if decryption throws,
		// the raw value is stored instead, so a non-empty ID is saved either way.
		if (!TextUtils.isEmpty(result.getId()))
		{
			try
			{
				String encryptKey = LogicCrypto.makeKeyFromToken(result.getHeaderToken());
				userId = LogicCrypto.decrypt(encryptKey, result.getId());
				pref.setUserId(userId);
			} catch (Exception e)
			{
				pref.setUserId(result.getId());
			}
		}

		if ("Y".equals(result.getLocationAgree1()))
		{
			// 위치 정보 관련하여 동의한 경우 앱최초 위치정보 동의 프로세스가 필요 없으므로 설정 처리
			pref.setSicoSetting(1);
		} else
		{
			// 본동의 하지 않은 경우 앱최초 위치정보 동의 프로세스 수행되도록 설정
			pref.setSicoSetting(2);
		}

		pref.setAdsAgreeYackYN(result.getAdAgree());
		pref.setMemberStatus(result.getMemberStatus());

		pref.setPayJoinYn(result.getPayJoinYn());
		pref.setUMembershipJoinYn(result.getUMembershipJoinYn());

		UPayApplication.setNeedToShowTutorial(true);

		// The wait-content flag is compared after upper-casing, so y and Y both turn on the
		// present coupon notice.
		String memberStatus = result.getWaitContentKindYn();

		if ("Y".equals(memberStatus.toUpperCase()))
		{
			pref.setPresentCouponNotiShow(true);
		}

		// A stored member record that still has a token or encryption key is wiped, so the record
		// from an earlier account is not reused.
		DBManager mDBManager = new DBManager(this);

		MemberInfo memberInfo = mDBManager.getMemberInfo();

		if (memberInfo != null
				&& (!TextUtils.isEmpty(memberInfo.m_strTocken) || !TextUtils.isEmpty(memberInfo.m_strEncKey)))
		{
			// DB에 저장된 기존 회원정보 제거
			mDBManager.initMemberInfo();
		}

		String userCI = "";
		String userBirth = "";
		String userSex = "";

		// The three fields are decrypted with the header-token key only when all are present;
		// birth year and sex are also URL-decoded, the CI is not.
		if (!TextUtils.isEmpty(result.getCI()) && !TextUtils.isEmpty(result.getBirthYear())
				&& !TextUtils.isEmpty(result.getSex()))
		{
			try
			{
				userCI = result.getCI();
				userBirth = result.getBirthYear();
				userSex = result.getSex();

				userCI = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(result.getHeaderToken()), userCI);
				userBirth = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(result.getHeaderToken()), userBirth);
				userSex = LogicCrypto.decrypt(LogicCrypto.makeKeyFromToken(result.getHeaderToken()), userSex);

				// 기존사용자 업데이트시 동일 사용자의 정보이면 기존의 생체인증 lock정보를 유지한다.
				// 동일여부 판단은 CI,생년월일,성별을 비교한다~~
				userBirth = URLDecoder.decode(userBirth, "UTF-8");
				userSex = URLDecoder.decode(userSex, "UTF-8");

				// Example: if the stored CI and birth match but the sex differs, all three are
				// rewritten and the lock flag drops to 0, while a full match leaves both the
				// stored identity and the lock setting untouched.
				String strCI = pref.getCi();
				String strBirth = pref.getBirth();
				String strSex = pref.getGender();

				// 모두 일치하는 사용자가 아닐경우 잠금정보를 Clear
				if (!userCI.equals(strCI) || !userBirth.equals(strBirth) || !userSex.equals(strSex))
				{
					pref.setCi(userCI);
					pref.setBirth(userBirth);
					pref.setGender(userSex);

					pref.setLockAppFlag(0);
				}
			} catch (UnsupportedEncodingException ex)
			{
				// Any decode or decrypt failure ends like missing fields do: the stored identity
				// is cleared and the lock flag reset.
				pref.setCi("");
				pref.setBirth("");
				pref.setGender("");
				pref.setLockAppFlag(0);
			} catch (Exception e)
			{
				pref.setCi("");
				pref.setBirth("");
				pref.setGender("");
				pref.setLockAppFlag(0);
			}

		} else
		{
			pref.setCi("");
			pref.setBirth("");
			pref.setGender("");
			pref.setLockAppFlag(0);
		}

		// Same adapter-to-preference copy as in processAgreement; it runs after the reply's ad
		// agreement was stored above, so the adapter's choice wins whenever the ads term is
		// listed.
		if (mAdapter != null)
		{
			if (mAdapter.hasAdsTerm())
			{
				UPreference.getInstance().setAdsAgreeYackYN(mAdapter.isAdsTermYn() ? "Y" : "N");
			}

			if (mAdapter.hasLocationTerm())
			{
				UPreference.getInstance().setLocationServiceYackYN(mAdapter.isLocationTermYn() ? "Y" : "N");
			}
		}

		if ("46".equals(result.getMemberStatus()))
		{
			pref.setCarrier("O");
		}

		// SMP 또는 비회원이 아닐경우 SUB_NO저장
		if (!DisplayUtil.isOtherTelecomUser() && !DisplayUtil.isMemberNone())
		{
			pref.setSubNo(result.getSubNo());
		}

		// The progress dialog shown before the join is not dismissed here; the chain continues in
		// onSyncSuccess or onSyncFail.
		mSyncDataController.requestJoinAndSync();
	}

	/**
	 * Last step of the join chain. It resets the stored app password to 0 and opens password setup
	 * unless mIsDasAuth is Y and DisplayUtil.isOtherTelecomUser is false, then closes with
	 * RESULT_OK.
	 */
	private void nextPage()
	{
		dismissProgressDialog();

		UPreference.getInstance().setAppPassword("0");

		if (!TextUtils.equals(mIsDasAuth, "Y") || DisplayUtil.isOtherTelecomUser())
		{
			Intent intent = new Intent(this, PasswordSettingActivity.class);

			// Payment users get the secure password type and others the normal one; the two
			// boolean extras are passed as true on every join.
			if (DisplayUtil.isPaymentUserStatus())
			{
				// U+페이 결제사용자
				intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);
			} else
			{
				// 일반사용자
				intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
			}

			intent.putExtra("key_must_set_passwrod", true);
			intent.putExtra("key_join_passowrd_setting", true);
			startActivity(intent);
		}

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Keeps the VIQ11 reply for later requests, shows the body panel, titles the screen with the
	 * terms version name and hands the list to the adapter.
	 */
	private void refreshAgreementList(VIQ11Data result)
	{
		mMainBodyPanel.setVisibility(View.VISIBLE);

		mTermData = result;

		mActionbar.setTitle(result.getDetail().getTermsVerName());
		mTvTermDesc.setText(result.getDetail().getTermsVerDescription());

		mAdapter.setupListData(result);
	}

	/**
	 * 광고성 알림 설정값 설정을 위한 팝업 표시.
	 */
	private void showPopupAdsConfirm()
	{
		// Calendar.MONTH is zero-based, hence the +1; the date is formatted with zero-padded month
		// and day and put into the popup text.
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH) + 1;
		int date = today.get(Calendar.DAY_OF_MONTH);
		String strDate = String.format("%d.%02d.%02d", year, month, date);

		setDefaultCommonParam();

		DialogFactory
				.newOneButtonDialog(
						this,
						null,
						mAdapter.isAdsTermYn() ? String.format(getString(R.string.ads_agreement_popup_1), strDate)
								: String.format(getString(R.string.ads_agreement_popup_2), strDate), this,
						DialogConstant.TAG_ID_JOIN_AGREE_ADS_TERM).show();
	}

	/**
	 * Confirm logs the click with the analytics map, then sends VIA14 for re-agreement or starts
	 * the popup chain for a join; cancel just closes the screen.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_confirm:
				UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 확인", "");
				if (mIsReAgree)
				{
					requestAgreement();
				} else
				{
					processConfirm();
				}
				break;
			case R.id.btn_cancel:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Adapter callbacks that keep the parent term, the confirm button and the agree-all box in
	 * step with item checks.
	 */
	@Override
	public void onItemClick(int action, Object... data)
	{
		switch (action)
		{
			// 약관 상세 보기
			case OnActionItemListener.ACTION_GO_DETAIL:
				showTermDetail((AgreementItem) data[0]);
				break;
			// 하위 약관 항목 선택
			case OnActionItemListener.ACTION_SUBTERM_CHECK:
				AgreementItem item = (AgreementItem) data[0];
				// A parent term follows its sub-terms: all sub-terms off clears it, any sub-term
				// on sets it, and updateTermYn is called only when the state would change.
				if (item.isSubTermsAllN())
				{
					if (item.isUserTermsYn())
					{
						mAdapter.updateTermYn(item.getTermsId(), false);
					}
				} else
				{
					if (!item.isUserTermsYn())
					{
						mAdapter.updateTermYn(item.getTermsId(), true);
					}
				}

				setAllCheckBox(mAdapter.isAllTermYn());

				break;

			case OnActionItemListener.ACTION_REQUIRED_HEADER_CHECK:
				// Here the adapter passes the new enabled state directly as data[0].
				mBtnConfirm.setEnabled((Boolean) data[0]);
				setAllCheckBox(mAdapter.isAllTermYn());
				break;

			case OnActionItemListener.ACTION_REQUIRED_CHECK:
				mBtnConfirm.setEnabled(mAdapter.isAllRequiredTermYn());
				setAllCheckBox(mAdapter.isAllTermYn());
				break;

			case OnActionItemListener.ACTION_OPTIONAL_CHECK:
				setAllCheckBox(mAdapter.isAllTermYn());
				break;

		}

	}

	/**
	 * Shows the full terms page for termsId in a web view dialog, with a URL built from the server
	 * URL and a format string.
	 */
	private void showTermDetailShowPopup(String termsId)
	{
		String url = String.format(getString(R.string.mobileWeb_usimwallet_provision_total_view_page),
				RestApi.getServerUrl(this), termsId);

		DialogFactory.newWebViewDialog(this, getString(R.string.alarm), url, null).show();
	}

	/**
	 * Opens the detail screen with the term's ID and name.
	 */
	private void showTermDetail(AgreementItem itemdata)
	{
		Intent intent = new Intent(this, AgreementDetailActivity.class);
		intent.putExtra("key_id", itemdata.getTermsId());
		intent.putExtra("key_title", itemdata.getTermsName());
		startActivity(intent);
	}

	/**
	 * The alarm popup leads to the ads popup when an ads term exists and to requestJoin otherwise;
	 * the under-fourteen SMS popup and the ads popup go straight to requestJoin; TAG_ID_FINISH,
	 * shown for server errors, closes the screen.
	 */
	@Override
	public void onDialogButtonClick(int requestId, int selectedId, Object selectedValue)
	{
		switch (requestId)
		{
			// 알림 설정 팝업
			case DialogConstant.TAG_ID_JOIN_AGREE_UPLUS_ALRAM:
			{
				if (selectedId == DialogConstant.BUTTON_RIGHT)
				{
					mNeedAlarmSetting = true;
				} else if (selectedId == DialogConstant.BUTTON_LEFT)
				{
					mNeedAlarmSetting = false;
				}

				// Any other selectedId does nothing, so the join waits for a left or right choice.
				if (selectedId == DialogConstant.BUTTON_RIGHT || selectedId == DialogConstant.BUTTON_LEFT)
				{
					/**
					 * 광고약관이 있을경우 설정 팝업을 보여준다.
					 */
					if (mAdapter.hasAdsTerm())
					{
						showPopupAdsConfirm();
					}
					else
					{
						requestJoin();
					}
				}
			}
				break;
			// SMS 알림 설정 팝업
			case DialogConstant.TAG_ID_JOIN_AGREE_UPLUS_ALRAM_FOURTEEN:
			{
				// Only the center button, this popup's single button, continues the join.
				if (selectedId == DialogConstant.BUTTON_CENTER)
				{
					mNeedAlarmSetting = false;
					requestJoin();
				}
			}
				break;
			// 광고 동의 확인 팝업
			case DialogConstant.TAG_ID_JOIN_AGREE_ADS_TERM:
			{
				if (selectedId == DialogConstant.BUTTON_CENTER)
				{
					requestJoin();
				}
			}
				break;
			// 서비스 오류 팝업
			case DialogConstant.TAG_ID_FINISH:
			{
				finish();
			}
				break;

			default:
				break;
		}
	}

	/**
	 * Detaches the listener while setting the state, so syncing the box from item changes does not
	 * fire onCheckedChanged and overwrite every term through updateAllTermYn.
	 */
	private void setAllCheckBox(boolean isAllCheck)
	{
		mCbAllAgree.setOnCheckedChangeListener(null);
		mCbAllAgree.setChecked(isAllCheck);
		mCbAllAgree.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
			case R.id.cb_all_agree:

				// Ticking agree-all sets every term and enables confirm, unticking clears them and
				// disables it; the ads SMS alarm, ads agreement and location preferences are
				// written at once, before any request is sent.
				mAdapter.updateAllTermYn(isChecked);

				mBtnConfirm.setEnabled(isChecked);

				if (isChecked)
				{
					UPreference.getInstance().setADSMSAlarm(true);
					UPreference.getInstance().setADSMSAlarm(true);
					UPreference.getInstance().setAdsAgreeYackYN("Y");
					UPreference.getInstance().setLocationServiceYackYN("Y");
				} else
				{
					UPreference.getInstance().setADSMSAlarm(false);
					UPreference.getInstance().setADSMSAlarm(false);
					UPreference.getInstance().setAdsAgreeYackYN("N");
					UPreference.getInstance().setLocationServiceYackYN("N");
				}

				UGoogleAnalytics.with(mContext).setUserProperty();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dispatches by tag; each branch unwraps its own typed payload from the NfcSgwData wrapper
	 * under the same key as the tag.
	 */
	@Override
	public void onResponseSuccess(String tagName, Object reqData, Object resData)
	{
		super.onResponseSuccess(tagName, reqData, resData);

		if ("VIQ11".equals(tagName))
		{
			dismissProgressDialog();

			VIQ11Data result = (VIQ11Data) ((NfcSgwData) resData).getData("VIQ11");

			// Code 200 fills the list and logs the screen view under the terms version name; 315
			// skips the terms screen and sends the join with no terms data; any other code shows
			// the server message and closes on confirm.
			if ("200".equals(result.getCode()))
			{
				refreshAgreementList(result);
				setDefaultCommonParam();
				String getAppScreenView = result.getDetail().getTermsVerName();
				UGoogleAnalytics.with(mContext).setAppScreenView(getAppScreenView);
			} else if ("315".equals(result.getCode()))
			{
				requestJoin();
			} else
			{
				DialogFactory
						.newOneButtonDialog(this, getString(R.string.alarm), result.getMessage(), this,
								DialogConstant.TAG_ID_FINISH).show();
			}

		} else if ("VIA14".equals(tagName))
		{
			VIA14Data result = (VIA14Data) ((NfcSgwData) resData).getData("VIA14");

			// On 200 the progress dialog is not dismissed before processAgreement finishes the
			// activity; only the error branch dismisses it.
			if ("200".equals(result.getCode()))
			{
				processAgreement(result);
			} else
			{
				dismissProgressDialog();

				DialogFactory
						.newOneButtonDialog(this, getString(R.string.alarm), result.getMessage(), this,
								DialogConstant.TAG_ID_FINISH).show();
			}

		} else if ("VIA08".equals(tagName))
		{
			VIA08Data result = (VIA08Data) ((NfcSgwData) resData).getData("VIA08");

			if ("200".equals(result.getCode()))
			{
				// For this tag reqData is read as a string, and a non-empty value records the push
				// token as registered.
				if (!TextUtils.isEmpty((String) reqData))
				{
					UPreference.getInstance().setRegisteredPushToken(true);
				} else
				{
					UPreference.getInstance().setRegisteredPushToken(false);
				}

				processJoinComplete(result);
			} else
			{
				dismissProgressDialog();

				DialogFactory
						.newOneButtonDialog(this, getString(R.string.alarm), result.getMessage(), this,
								DialogConstant.TAG_ID_FINISH).show();
			}
		} else if ("VGA35".equals(tagName))
		{

		} else if ("VGQ30".equals(tagName))
		{
			VGQ30Data result = (VGQ30Data) ((NfcSgwData) resData).getData("VGQ30");

			// Whatever the code, the chain moves on to processPaymentUser, so a failed location
			// query does not block sign-up.
			if ("200".equals(result.getCode()))
			{
				UPreference.getInstance().setLocationServiceYackYN(result.getLocationTermsYn());
			}

			processPaymentUser();

		} else if ("VPQ16".equals(tagName))
		{

			VPQ16Data result = (VPQ16Data) ((NfcSgwData) resData).getData("VPQ16");

			// Payment data is stored only on 200, but nextPage runs either way.
			if ("200".equals(result.getCode()))
			{
				UPreference.getInstance().setPaymentEncSeq(result.getEncSeq());
				UPreference.getInstance().setServerPaymentPasswordYn(result.getPasswordYn());
				UPreference.getInstance().setAppletKeyVersionServer(result.getAppletKeyVersion());
			}

			nextPage();
		} else if ("VMQ32".equals(tagName))
		{
			VMQ32Data result = (VMQ32Data) ((NfcSgwData) resData).getData("VMQ32");

			// On 200, updateDBMyMembershipPoint ends by calling processSyncComplete; other codes
			// call it directly, so it runs once in both cases.
			if ("200".equals(result.getCode()))
			{
				updateDBMyMembershipPoint(result.getContents());
			} else
			{
				processSyncComplete();
			}

			dismissProgressDialog();
		}

	}

	/**
	 * Errors in the post-join chain (VGQ30, VPQ16, VMQ32) let it continue as after a success.
	 * Errors on the terms, agreement or join request show a message that closes the screen, and
	 * other tags show a message with no listener, so the screen stays open.
	 */
	@Override
	public void onResponseError(String tagName, Object reqData, VolleyError volleyError)
	{
		super.onResponseError(tagName, reqData, volleyError);

		if ("VGQ30".equals(tagName))
		{
			processPaymentUser();
		} else if ("VPQ16".equals(tagName))
		{
			nextPage();
		} else if ("VIA15".equals(tagName))
		{
			ULog.debug("GCM reg id 서버 등록 실패");
		} else if ("VGA35".equals(tagName))
		{

		} else if ("VIQ11".equals(tagName) || "VIA14".equals(tagName) || "VIA08".equals(tagName))
		{
			dismissProgressDialog();

			DialogFactory
					.newOneButtonDialog(this, getString(R.string.alarm),
							NetworkUtil.getErrorMessage(this, tagName, volleyError), this,
							DialogConstant.TAG_ID_FINISH).show();
		} else if ("VMQ32".equals(tagName))
		{
			dismissProgressDialog();
			processSyncComplete();
		} else
		{
			dismissProgressDialog();

			DialogFactory.newOneButtonDialog(this, NetworkUtil.getErrorMessage(this, tagName, volleyError), null)
					.show();
		}
	}

	/**
	 * Builds a fixed VIQ11Data locally: a detail with a name and description plus two term groups,
	 * of types 00 and 10, each holding one named term.
	 */
	public VIQ11Data getFourteenDummyData()
	{
		VIQ11Data dummy = new VIQ11Data();

		List<VIQ11Data.Item> contentsList = new ArrayList<VIQ11Data.Item>();
		VIQ11Data.Detail detail = new VIQ11Data.Detail();

		detail.setTermsVerDescription("U+멤버십만 이용하실 수 있습니다");
		detail.setTermsVerName("U+멤버스 통합약관동의");

		VIQ11Data.Item item = new VIQ11Data.Item();

		item.getAttribute().setCount("1");
		item.getAttribute().setTermsType("00");

		List<VIQ11Data.Item.ContentsItem> contentscontent = new ArrayList<VIQ11Data.Item.ContentsItem>();
		VIQ11Data.Item.ContentsItem contents = new VIQ11Data.Item.ContentsItem();
		contents.setTermsType("00");
		contents.setTermsName("개인정보처리방침");
		contentscontent.add(contents);
		item.setContents(contentscontent);

		VIQ11Data.Item item1 = new VIQ11Data.Item();

		item1.getAttribute().setCount("1");
		item1.getAttribute().setTermsType("10");

		List<VIQ11Data.Item.ContentsItem> contentscontent1 = new ArrayList<VIQ11Data.Item.ContentsItem>();
		VIQ11Data.Item.ContentsItem contents1 = new VIQ11Data.Item.ContentsItem();
		contents1.setTermsType("10");
		contents1.setTermsName("멤버십 이용약관 동의");
		contentscontent1.add(contents1);
		item1.setContents(contentscontent1);

		contentsList.add(item);
		contentsList.add(item1);

		dummy.setList(contentsList);
		dummy.setDetail(detail);

		return dummy;
	}

	/**
	 * A failed sync is recorded and the chain still continues, skipping the point refresh.
	 */
	@Override
	public void onSyncFail(String errorMsg)
	{
		UPreference.getInstance().setDataSyncState(false);
		processSyncComplete();
	}

	/**
	 * After a successful sync, points are refreshed only for the cards listed by
	 * getRefreshPointCardIds; with none, the chain goes straight to processSyncComplete.
	 */
	@Override
	public void onSyncSuccess()
	{
		UPreference.getInstance().setDataSyncState(true);

		// DB의 회원 리스트 중 포인트 정보를 갱신해 줘야할 CardId 목록을 가지고 온다 - VMQ32 요청 용
		String cardIdString = getRefreshPointCardIds();

		if (!TextUtils.isEmpty(cardIdString))
		{
			showProgressDialog(true);
			NetworkController.getInstance().requestVMQ32(this, cardIdString);
		} else
		{
			processSyncComplete();
		}
	}

	/**
	 * Starts the location-terms query that leads on to processPaymentUser and nextPage, and
	 * broadcasts a full in-app refresh right away, without waiting for that reply.
	 */
	private void processSyncComplete()
	{
		NetworkController.getInstance().requestVGQ30(this);

		Intent refreshIntent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
		refreshIntent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_SYNC_ALL);
		LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
	}
	/**
	 * DB의 회원 리스트 중 포인트 정보를 갱신해 줘야할 CardId 목록을 가지고 온다 - VMQ32 요청 용
	 * 
	 * @return
	 */
	private String getRefreshPointCardIds()
	{
		// Members only; non-members get an empty string. Example: rows A (registered Y), B and C,
		// none of them card 00030020, give "B|C".
		String cardIdString = "";
		if (DisplayUtil.isMember())
		{
			DatabaseManager db = DatabaseManager.getSingleton(getApplicationContext());

			for (HashMap<String, String> itemMap : db.requestDataBase(RequestTypeDb.readMyWalletMembershipTabListNew, null))
			{
				MembershipData membershipData = new MembershipData(itemMap, RequestTypeDb.readMyWalletMembershipTabListNew);

				String registerYn = membershipData.getRegisterYn();
				String cardId = membershipData.getCardId();

				if (!"Y".equals(registerYn))
				{
					// 미등록 멤버십 인 경우
					if (!"00030020".equals(cardId))
					{
						// 제외 대상 카드가 아닌 경우
						if (cardIdString.length() > 0)
						{
							cardIdString += "|" + membershipData.getCardId();
						} else
						{
							cardIdString = membershipData.getCardId();
						}
					}
				}
			}
		}

		return cardIdString;
	}

	/**
	 * DB의 회원 정보 중 MyMembership자료를 갱신 - VMQ32 응답 이후
	 * 
	 * @param items
	 */
	private void updateDBMyMembershipPoint(List<VMQ32Data.Item> items)
	{
		// With nothing to update, the chain still moves on to processSyncComplete.
		if (items == null || items.isEmpty())
		{
			processSyncComplete();
			return;
		}

		for (VMQ32Data.Item item : items)
		{
			// A card whose search result is not 200 is still saved, with its accumulated and total
			// points blanked.
			if (!"200".equals(item.getSearchResult()))
			{
				item.setAccumulatePoint("");
				item.setTotalPoint("");
			}

			// 포인트 정보 저장
			DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(
					RequestTypeDb.updateMembershipPoint, new MyMembershipData(item));
		}

		processSyncComplete();
	}

	@Override
	public void onSyncMMSFinish(boolean isSuccess){
		// Ignored
	}
}
