/*
 * Base for app fragments that turns Fragment lifecycle calls and visibility hints into three
 * hooks: onFragmentFirstVisible, onFragmentResume and onFragmentPause. The flags below are shared
 * by onCreateViewInit, setUserVisibleHint, onResume and onPause to track whether the view exists,
 * whether the user can see the fragment and whether the first-visible hook has fired. Popups,
 * progress dialogs, the join popup and click throttling are forwarded to the hosting activity when
 * it is a BaseActivity and dropped otherwise. The network callbacks return early once the fragment
 * has lost its activity or been detached.
 */
package com.fensatra.membership.smart.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.setting.PasswordCheckActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;

public abstract class BaseFragment extends Fragment implements ResponseListener, UiConstants {
	
	/**
	 * fragmentResume follows the last visible-and-resumed hint, fragmentVisible holds the latest
	 * hint, fragmentOnCreated flips once onCreateViewInit runs, and fragmentInit is never reset,
	 * so onFragmentFirstVisible fires at most once per instance.
	 */
	protected boolean fragmentResume	= false;
	protected boolean fragmentVisible	= false;
	protected boolean fragmentOnCreated = false;
	protected boolean fragmentInit		= false;

	/**************************************
	 * common fragment status functions
	 **************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Subclasses must call this once their view is built; if a visible hint arrived earlier, the
	 * first-visible hook fires here because setUserVisibleHint ignored it while the view was
	 * missing.
	 */
	public void onCreateViewInit(View view) {
		this.fragmentOnCreated = true;
		if (fragmentVisible) {
			fragmentInit = true;
			onFragmentFirstVisible(view);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		this.fragmentVisible = isVisibleToUser;

		// Before onCreateViewInit a hint only records visibility, and onCreateViewInit picks it up
		// later.
		if(!fragmentOnCreated) return;

		// A visible hint on a fragment that is not yet resumed does nothing more here; onResume
		// later fires onFragmentResume because fragmentVisible is already set.
		if (isVisibleToUser && isResumed()) {
			ULog.debug("visible && isResumed()");
			this.fragmentResume = true;
			// The first visibility fires first-visible and then resume, in that order; later
			// visibility fires only resume.
			if (!fragmentInit){
				fragmentInit = true;
				onFragmentFirstVisible(getView());
				onFragmentResume();
			}else
				onFragmentResume();
		} else if (!isVisibleToUser) {
			this.fragmentResume = false;
			onFragmentPause();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Lifecycle resume and pause reach the hooks only while the last hint said visible, so
		// hidden fragments do not get them.
		if (fragmentVisible) {
			onFragmentResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (fragmentVisible) {
			onFragmentPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onFragmentFirstVisible(View view) {
	}

	public void onFragmentResume() {
	}

	public void onFragmentPause() {
	}

	public void showMembershipBarcodePopup(String barCD, String grade, String unitId, String spCd,
										   String btn1Text, String btn2Text) {
		// This overload always passes testCard as true.
		showMembershipBarcodePopup(barCD, grade, true, unitId, spCd, btn1Text, btn2Text);
	}

	public void showMembershipBarcodePopup(String barCD, String grade, boolean testCard,
										   String unitId, String spCd, String btn1Text, String btn2Text) {
		// Nothing happens when there is no activity or the host is not a BaseActivity; the popup,
		// progress and join methods all use this same guard.
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).showMembershipBarcodePopup(barCD, grade, testCard, unitId, spCd, btn1Text, btn2Text);
		}
	}

	public void showPaymentBarcodePopup(String barCD, String grade, String txt_title, boolean isFromMyInfoHomeFragment) {
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).showPaymentBarcodePopup(barCD, grade, txt_title, isFromMyInfoHomeFragment);
		}
	}

	public void showPartnerBarcodePopup(String barCD, String grade, String unitId, String spCd,
										String btn1Text, String btn2Text, String txt_title) {
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).showPartnerBarcodePopup(barCD, grade, unitId, spCd, btn1Text, btn2Text, txt_title);
		}
	}
	public void showCouponBarcodePopup(String barCD, String ordNo, String productNumber){
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).showCouponBarcodePopup(barCD, ordNo, productNumber);
		}
	}

	/**************************************
	 * ResponseListener
	 **************************************/

	@Override
	public void onResponseSuccess(String tag, Object refdata, Object response) {
		// Returns before any work once isFinishing is true; the base class does nothing more.
		if (isFinishing()) return;
	}

	@Override
	public void onResponseError(String tag, Object refdata, VolleyError error) {
		if (isFinishing()) return;
	}

	/**************************************
	 * UI
	 **************************************/

	protected void showProgressDialog(boolean lockDeviceOrientation) {
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).showProgressDialog(lockDeviceOrientation);
		}
	}

	protected void dismissProgressDialog() {
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).dismissProgressDialog();
		}
	}

	protected void showJoinPopup() {
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).showJoinPopup();
		}
	}

	protected void showToast(String msg, int duration) {
		// Without a BaseActivity host, one Toast per fragment is reused: the first call creates
		// it, and later calls only change its text and show it again, keeping the first call's
		// duration.
		if(getActivity() != null && getActivity() instanceof  BaseActivity){
			((BaseActivity)getActivity()).showToast(msg, duration);
		}else if (getActivity() != null) {
			if (mToast == null) {
				mToast = Toast.makeText(getActivity(), msg, duration);
			} else {
				mToast.setText(msg);
			}
			mToast.show();
		}
	}

	protected void showToast(int resId, int duration) {
		showToast(getString(resId), duration);
	}

	protected void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	protected Toast mToast;

	public void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * True when there is no host activity or the fragment is detached; both response handlers
	 * check it.
	 */
	public boolean isFinishing() {
		return getActivity() == null || isDetached();
	}

	protected boolean isButtonClickable(){
		if(getActivity()!=null && getActivity() instanceof BaseActivity){
			return ((BaseActivity)getActivity()).isButtonClickable();
		}
		// Without a BaseActivity host, clicks are reported as not allowed.
		return false;
	}
	/**************************************
	 * Utility
	 **************************************/

	protected Intent getLockCheckIntent(Context context, int lockKeyType) {
		// Builds the PasswordCheckActivity intent from the stored password preferences without
		// starting it.
		String password = UPreference.getInstance().getAppPassword();
		boolean needAuth = UPreference.getInstance().getAppPasswordNeedAuth();

		Intent intent = new Intent(context, PasswordCheckActivity.class);
		// The secure type wins whenever it is requested or DisplayUtil.isPaymentUserStatus() is
		// true, so a payment user asking for the normal type still gets secure.
		if (lockKeyType == VALUE_PASSWORD_TYPE_SECURE || DisplayUtil.isPaymentUserStatus()) {
			// 결제
			intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_SECURE);

		} else {
			// 멤버십
			intent.putExtra("key_password_type", VALUE_PASSWORD_TYPE_NORMAL);
		}

		// 간편비밀번호 미사용시 추가 인증 없음
		if (!needAuth && "0".equals(password)) {
			// Added only when auth is not needed and the stored password equals "0"; in every
			// other case the extra is absent.
			intent.putExtra("key_verification_type", VERIFICATION_TYPE_PASSWORD_SETTING);
		}

		return intent;
	}
}
