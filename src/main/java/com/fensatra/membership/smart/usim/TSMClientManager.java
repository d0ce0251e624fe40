/*
 * Runs a chain of steps against the USIM SDK's TsmClient to read the UICC serial and the IMEI into
 * preferences, then reports one result code to a listener. getCompareValue chooses the
 * version-check server type from preferences and starts with the version check. After that, each
 * SDK callback calls nextStep with the following step: connect, agent state, SIM serial, IMEI,
 * disconnect. A failure after connecting disconnects the client and reports a specific
 * TsmClientConsts code. isOK is set only once a valid IMEI is stored, and it decides between OK
 * and NONE at the end. showTsmPopUp and showTsmProxyInstallPopup turn those codes into dialogs.
 */
package com.fensatra.membership.smart.usim;

import android.content.Context;
import android.text.TextUtils;

import com.lguplus.usimlib.AgentStateListener;
import com.lguplus.usimlib.CommonApiRequestListener;
import com.lguplus.usimlib.TsmClient;
import com.lguplus.usimlib.TsmClientConnectListener;
import com.lguplus.usimlib.TsmUtil;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.common.UFeature;
import com.fensatra.membership.smart.consts.TsmClientConsts;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;

import org.json.JSONObject;

/**
 * TSM Client 관리자
 */
public class TSMClientManager {

	/** LOG TAG */
	private String LOG_TAG = "USIMLOG";

	/** TsmUtil 버전체크 단계 */
	private final int STEP_CHECK_VERSION = 1;
	/**
	 * Steps run in ascending order, each one started from the previous step's callback rather than
	 * by a loop.
	 */
	private final int STEP_CONNECT_TO_SERVER = 2;
	private final int STEP_REQUEST_TELCO_PERMISSION = 3;
	private final int STEP_REQUEST_UICCID = 4;
	private final int STEP_REQIEST_IMEI = 5;
	private final int STEP_DISCONNECT_SERVER = 6;

	/**
	 * Read at the disconnect step to choose ITSM_RESULT_OK over ITSM_RESULT_NONE.
	 */
	private boolean isOK = false;
	private ITSMClientListener mListener;
	private Context mContext;
	/**
	 * Volatile so the double-checked locking in getInstance lets other threads see only a fully
	 * built instance.
	 */
	private static volatile TSMClientManager mInstance;

	/** TsmClient */
	TsmClient mClient;

	/** TsmUtil.VersionCheckListener */
	TsmUtil.VersionCheckListener mVersionListener = new TsmUtil.VersionCheckListener() {
		@Override
		public void onVersionCheck(final JSONObject obj) {
			try {
				// 1001 moves on to connecting; 1000, or any exception while reading the code,
				// reports a version error; 1002 to 1004 report that an update is needed.
				switch (obj.getInt("resultCode")) {
				case 1000:
					mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_CLIENT_VERSION_ERROR);
					break;
				case 1001:
					nextStep(STEP_CONNECT_TO_SERVER);
					break;
				case 1002:
				case 1003:
				case 1004:
					mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_CLIENT_VERSION_UPDATE);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_CLIENT_VERSION_ERROR);
			}
		}
	};

	/** TsmClientConnectListener */
	TsmClientConnectListener mConnectListener = new TsmClientConnectListener() {
		@Override
		public void onServiceConnected() {
			// A successful connection moves on to the agent-state check.
			nextStep(STEP_REQUEST_TELCO_PERMISSION);
		}

		/** Server에 접속할 수 없는 상태 */
		@Override
		public void onServiceConnectFail() {
			// The connection never came up, so unlike the later failures there is nothing to
			// disconnect.
			mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_SERVER_CONNECT_ERROR);
		}
	};

	/** AgentStateListener */
	AgentStateListener mStateListener = new AgentStateListener() {
		/** SDK AgentApp에서 플로우 코드를 수신받는 이벤트. */
		@Override
		public void onRequestState(int state) {
			// States pushed by the agent go through the same handling as the value returned by
			// requestAgentState.
			handleAgentState(state);
		}

		/** 진행중인 작업의 상태를 확인할 수 있는 이벤트. */
		@Override
		public void onProgressChanged(JSONObject obj) { }
	};

	/** CommonApiRequestListener */
	CommonApiRequestListener mCommonApiListener = new CommonApiRequestListener() {
		/** IMEI 정보가 준비 되면 호출되는 이벤트. */
		@Override
		public void onRequestImei(String imei) {
			String tmpIMEI;
			// Only 14- or 15-character values are accepted; for example, a 15-character IMEI is
			// cut to its first 14 characters, while a 13- or 16-character one becomes empty and
			// ends in GET_VALUE_ERROR.
			if (TextUtils.isEmpty(imei)) {
				tmpIMEI = "";
			}
			else if (14 == imei.length() || 15 == imei.length()) {
				tmpIMEI = imei;
			}
			else {
				tmpIMEI = "";
			}
			if (TextUtils.isEmpty(tmpIMEI) == false) {
				/** IMEI 가 15자로 내려오는 경우 마지막 한자리를 제거하여 14자로 저장 */
				if (tmpIMEI.length() == 15) {
					tmpIMEI = tmpIMEI.substring(0, tmpIMEI.length() -1);
				}
				UPreference.getInstance().setImei(tmpIMEI);
				// Set before the disconnect step so that step reports OK.
				isOK = true;
				nextStep(STEP_DISCONNECT_SERVER);
			}
			else {
				mClient.disconnectFromService();
				mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_GET_VALUE_ERROR);
			}
		}
		/** Subscriber ID 정보가 준비 되면 호출되는 이벤트. */
		@Override
		public void onRequestSubscriberId(String subscriberId) { }
		/** Device ID 정보가 준비 되면 호출되는 이벤트. */
		@Override
		public void onRequestDeviceId(String deviceId) { }
		/** uICCID(uSIM serial number)정보가 준비 되면 호출되는 이벤트. */
		@Override
		public void onRequestSimSerialNumber(String simSerialNumber) {
			if (simSerialNumber != null && simSerialNumber.isEmpty() == false) {
				// A 19-character serial is padded with "F" to 20 characters; other non-empty
				// lengths are stored as they are.
				if(simSerialNumber.length() == 19) {
					simSerialNumber += "F";
				}
				UPreference.getInstance().setUiccId(simSerialNumber);
				nextStep(STEP_REQIEST_IMEI);
			}
			else {
				mClient.disconnectFromService();
				mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_GET_VALUE_ERROR);
			}
		}
		/** MEID 정보가 준비 되면 호출되는 이벤트. */
		@Override
		public void onRequestMeid(String meid) { }
		/** Serial 정보가 준비 되면 호출되는 이벤트. */
		@Override
		public void onRequestSerial(String serial) { }
		/** 각 API요청 과정에서 문제가 발생시 호출되는 이벤트. */
		@Override
		public void onError(JSONObject obj) {
			// Any error from the requested APIs ends the flow with GET_VALUE_ERROR.
			mClient.disconnectFromService();
			mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_GET_VALUE_ERROR);
		}
	};

	public static TSMClientManager getInstance() {
		if (mInstance == null) {
			synchronized(TSMClientManager.class) {
				if (mInstance == null) {
					mInstance = new TSMClientManager();
				}
			}
		}
		return mInstance;
	}

	public TSMClientManager() { }

	public void setCallbackListener (ITSMClientListener callback) {
		mListener = callback;
	}

	/**
	 * 0, 1 or 2 passed to TsmUtil.setVersionCheckServerType; any server type other than real or
	 * test maps to 2.
	 */
	int tsmVersionServerType;

	/**
	 * Entry point; setCallbackListener must be called first, since each outcome calls mListener
	 * without a null check, and the context is kept for the SDK calls of later steps.
	 */
	public void getCompareValue (Context context) {
		mContext = context;
		if(UPreference.getInstance().getTsmServerType() == UFeature.SERVER_REAL) {
			tsmVersionServerType = 0;
		} else if(UPreference.getInstance().getTsmServerType() == UFeature.SERVER_TEST) {
			tsmVersionServerType = 1;
		} else {
			tsmVersionServerType = 2;
		}
		nextStep(STEP_CHECK_VERSION);
	}

	/**
	 * 2000 proceeds to reading the SIM serial, and 2002 takes no action, leaving the flow to a
	 * later onRequestState call. Every other state disconnects and reports a matching code.
	 */
	private void handleAgentState (int state) {
		switch (state) {
		case 2002:
			break;
		case 2000:
			nextStep(STEP_REQUEST_UICCID);
			break;
		case 2007:
			// USIM 재삽입 필요
			mClient.disconnectFromService();
			mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_REQUIRE_USIM_REINSERT);
			break;
		case 2003:
			mClient.disconnectFromService();
			mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_REQUIRE_REBOOT);
			break;
		case 2001:
			mClient.disconnectFromService();
			mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_NOT_SUPPORT);
			break;
		default:
			mClient.disconnectFromService();
			mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_SERVICE_NOT_SUPPORT);
			break;
		}
	}

	private void nextStep (int step) {
		switch (step) {
		case STEP_CHECK_VERSION:
			TsmUtil.setLogLevel(2);
			TsmUtil.setVersionCheckServerType(tsmVersionServerType);
			TsmUtil.requestVersionCheck(mContext, mVersionListener);
			break;
		case STEP_CONNECT_TO_SERVER:
			// A new client is built on each run, with its listeners attached before
			// connectToService so that every callback reaches this manager.
			mClient = new TsmClient(mContext);
			mClient.setConnectListener(mConnectListener);
			mClient.setCommonApiListener(mCommonApiListener);
			mClient.setCommonApiAuthKey(mContext.getString(R.string.tsm_api_auth_key));
			mClient.connectToService();
			break;
		case STEP_REQUEST_TELCO_PERMISSION:
			// The listener is registered before the synchronous query, and the returned state is
			// handled at once.
			mClient.setStateListener(mStateListener);
			int state = mClient.requestAgentState();
			handleAgentState(state);
			break;
		case STEP_REQUEST_UICCID:
			try {
				// The serial arrives in onRequestSimSerialNumber; an exception thrown by the
				// request itself disconnects and reports GET_VALUE_ERROR.
				mClient.requestSimSerialNumber();
			}
			catch (Exception e) {
				mClient.disconnectFromService();
				mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_GET_VALUE_ERROR);
			}
			break;
		case STEP_REQIEST_IMEI:
			try {
				mClient.requestImei();
			}
			catch (Exception e) {
				e.printStackTrace();
				mClient.disconnectFromService();
				mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_GET_VALUE_ERROR);
			}
			break;
		case STEP_DISCONNECT_SERVER:
			// Disconnects in both outcomes before reporting.
			mClient.disconnectFromService();
			if(isOK) {
				mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_OK);
			} else {
				mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_NONE);
			}
			break;
		default:
			mListener.onTSMClientResult(TsmClientConsts.ITSM_RESULT_NONE);
			break;
		}
	}

	/**
	 * Two-button dialog; only the right button acts, and cancel just closes it.
	 */
	public void showTsmProxyInstallPopup(Context context) {
		DialogFactory.newTwoButtonDialog(context,
				context.getString(R.string.alarm),
				context.getString(R.string.need_usim_lib),
				R.string.cancel,
				R.string.confirm,
				new OnDialogEventListener() {
					@Override
					public void onDialogButtonClick(int reqId, int actionId, Object result) {
						// Only the right button starts the agent install.
						if(actionId == DialogConstant.BUTTON_RIGHT) {
							TsmUtil.installUsimAgent(context);
						}
					}
				}).show();
	}

	/**
	 * Maps each failure code to its message string; ITSM_RESULT_NONE and any unlisted code share
	 * the generic message.
	 */
	public void showTsmPopUp(Context context, int errorCase) {
		String errorMessage;
		switch(errorCase) {
			case TsmClientConsts.ITSM_RESULT_CLIENT_VERSION_ERROR:
				errorMessage = context.getString(R.string.tsm_error_client_version);
				break;
			case TsmClientConsts.ITSM_RESULT_SERVER_CONNECT_ERROR:
				errorMessage = context.getString(R.string.tsm_error_server_error);
				break;
			case TsmClientConsts.ITSM_RESULT_NOT_SUPPORT:
				errorMessage = context.getString(R.string.tsm_error_not_support_device);
				break;
			case TsmClientConsts.ITSM_RESULT_REQUIRE_REBOOT:
				errorMessage = context.getString(R.string.tsm_error_device_reboot);
				break;
			case TsmClientConsts.ITSM_RESULT_REQUIRE_USIM_REINSERT:
				errorMessage = context.getString(R.string.tsm_error_usim_reinsert);
				break;
			case TsmClientConsts.ITSM_RESULT_SERVICE_NOT_SUPPORT:
				errorMessage = context.getString(R.string.tsm_error_service_not_support);
				break;
			case TsmClientConsts.ITSM_RESULT_GET_VALUE_ERROR:
				errorMessage = context.getString(R.string.tsm_error_value_error);
				break;
			case TsmClientConsts.ITSM_RESULT_NONE:
			default:
				errorMessage = context.getString(R.string.tsm_error_result_error);
				break;
		}
		// Single-button dialog with no title.
		DialogFactory.newOneButtonDialog(context, null, errorMessage, null, false).show();
	}

	/**
	 * TSM Client 연동 결과
	 */
	public interface ITSMClientListener {
		/**
		 * Receives one TsmClientConsts result code per getCompareValue run, passed to showTsmPopUp
		 * for failures.
		 */
		public void onTSMClientResult (int result);
	}
}
