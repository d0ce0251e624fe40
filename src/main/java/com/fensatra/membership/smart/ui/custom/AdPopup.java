/*
 * Shows an ad in a dialog fragment whose ad layout slides up when it opens and slides down before
 * it dismisses. The constructor takes the ad's ids and display texts, the listener for the
 * follow-up network response, and a click listener. onViewCreated then fills the views, wires the
 * clicks and turns off normal cancelation, so every close goes through closeAnimation. Tapping the
 * download button logs an analytics click. It then either warns that the ad id is empty, or
 * notifies the click listener and sends the campaign and ad ids through NetworkController. All
 * analytics calls share one parameter map.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.listener.OnClickEventListener;

import java.util.HashMap;

public class AdPopup extends DialogFragment {

	private View mRootView;
	/**
	 * True while the slide-out runs. It stops closeAnimation from starting a second animation, for
	 * example when the back key's down and up events both call it.
	 */
	private boolean isAnimation;

	private OnClickEventListener mClickEventListener;
	private ResponseListener mListener;

	private String mCampaignId , mAdId, mIconUrl, mTitle, mPeriod, mDescription, mPrice, mButtonName;
	private String moduleName;

	/**
	 * Common analytics parameters, filled in onViewCreated before any click can be logged and sent
	 * with each click event.
	 */
	private HashMap hashMap = new HashMap();

	private int adType;

	/**
	 * For the framework, which recreates the popup after a rotation or a restored process. The ad
	 * and the listeners are not kept then, so such a popup closes itself in onCreate.
	 */
	public AdPopup() {
	}

	/**
	 * Type 1 selects one module label for analytics and any other value selects the other. The
	 * label is sent with download clicks.
	 */
	public AdPopup(ResponseListener rListener, String campaignId , String adId, String iconUrl, String title, String period
			, String description, String price, String buttonName
			, OnClickEventListener listener, int type) {
		mClickEventListener = listener;
		mListener = rListener;
		mCampaignId = campaignId;
		mAdId = adId;
		mIconUrl = iconUrl;
		mTitle = title;
		mPeriod = period;
		mDescription = description;
		mPrice = price;
		mButtonName = buttonName;
		adType = type;

		if (adType == 1){
			moduleName = "설치형 광고 팝업";
		}else {
			moduleName = "미션참여형 광고 팝업";
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The style is set before super.onCreate so that it is already in place when the dialog is
		// built.
		setStyle(STYLE_NO_FRAME, R.style.BarcodePopupTheme);
		super.onCreate(savedInstanceState);
		if (mListener == null) {
			dismissAllowingStateLoss();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.dialog_ad, container, false);
		return mRootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setScreenFeature();

		setDefaultCommonParam();
		bindData();

		// With cancel turned off, back presses and outside touches don't dismiss the dialog
		// directly; the key listener and click handlers close it through closeAnimation instead.
		getDialog().setCancelable(false);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// The close is logged once per back press, on the down event.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						UGoogleAnalytics.with(getContext())
								.setAppAllClick(hashMap, "", "컨텐츠 : 닫기", "");
					}
					closeAnimation();
				}
				// Returning false leaves the event unconsumed, but because the dialog is not
				// cancelable the back key still doesn't dismiss it by itself.
				return false;
			}
		});
	}

	private void setDefaultCommonParam(){
		hashMap.put("screen_info", "앱테크");
		hashMap.put("content_group", "앱테크");
		hashMap.put("content_group_level_1", "앱테크");
		hashMap.put("content_group_level_2", "앱테크");
		hashMap.put("content_group_level_3", "앱테크");
		hashMap.put("content_group_level_4", "앱테크");
		hashMap.put("content_group_level_5", "앱테크");
	}

	private void setScreenFeature() {
		Window window = getDialog().getWindow();
		// A transparent background and a zero window animation leave the slide-in on adLayout as
		// the only visible transition.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.getAttributes().windowAnimations = 0;
		window.setAttributes(window.getAttributes());

		View layout = mRootView.findViewById(R.id.adLayout);
		Animation slideUpAni = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_in_bottom);
		layout.startAnimation(slideUpAni);
	}

	private void bindData() {

		Glide.with(getContext()).load(mIconUrl).into(((ImageView) mRootView.findViewById(R.id.iv_icon)));
		((TextView) mRootView.findViewById(R.id.tv_title)).setText(mTitle);
		((TextView) mRootView.findViewById(R.id.tv_period)).setText(mPeriod);

		((TextView) mRootView.findViewById(R.id.tv_price)).setText(mPrice);
		((TextView) mRootView.findViewById(R.id.tv_description)).setText(mDescription);

		((TextView) mRootView.findViewById(R.id.btn_download)).setText(mButtonName);

		mRootView.findViewById(R.id.btn_download).setOnClickListener(this::onDownloadClick);
		mRootView.setOnClickListener(this::onRootClick);
		mRootView.findViewById(R.id.ll_view).setOnClickListener(this::onLlViewClick);
	}

	public void onDownloadClick(View view) {
		UGoogleAnalytics.with(getContext())
				.setAppAllClick(hashMap, mTitle, "컨텐츠 : " + mButtonName, moduleName);

		if (TextUtils.isEmpty(mAdId)) {
			// An empty or null ad id only shows a notice. The one-button dialog's handler does
			// nothing, so the popup stays open.
			DialogFactory.newOneButtonDialog(getContext(), getString(R.string.apptech_adpopup_no_adid), AdPopup::onNoAdIdDialogClick).show();
		} else {
			// The click listener is told first and then the request goes out; its response is
			// delivered to mListener.
			mClickEventListener.onClick(null, 0);
			NetworkController.getInstance().requestVEQ21(mListener, mCampaignId, mAdId, "");
		}
	}

	public void onRootClick(View view) {
		closeAnimation();
	}

	public void onLlViewClick(View view){
		closeAnimation();
	}

	static void onNoAdIdDialogClick(int action, int which, Object tag) {
	}


	public void closeAnimation(){
		if(!isAnimation) {
			isAnimation = true;
			if (getDialog() == null) {
				return;
			}
			Window window = getDialog().getWindow();
			if (window != null) {
				window.setAttributes(getDialog().getWindow().getAttributes());
			}
			Animation slideDownAni = AnimationUtils.loadAnimation(getContext(), R.anim.anim_slide_out_bottom);
			slideDownAni.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Clearing the flag lets a later call animate again. Dismissing with state
					// loss allowed avoids an exception when the animation ends after the host has
					// saved its state.
					isAnimation = false;
					dismissAllowingStateLoss();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});

			View layout = mRootView.findViewById(R.id.adLayout);
			layout.startAnimation(slideDownAni);
		}
	}
}
