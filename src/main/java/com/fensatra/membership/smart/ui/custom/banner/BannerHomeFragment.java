/*
 * Shows one banner image on the home screen and routes a tap on it. newInstance writes the display
 * options into the BannerData and stores its bundle as the fragment arguments. onCreateView
 * rebuilds a BannerData from those arguments, styles and loads the image, attaches the click
 * handler and fills the analytics map that the handler later reads. A tap logs analytics, then
 * picks a destination by target type: an internal or external link, a VMQ29 lookup that opens a
 * guide or bridge screen, or the shop launcher. It then sends VGA15 (members only) and VGA33
 * requests whose results are ignored; the dialog, toast and login helpers need a HomeTabActivity
 * host.
 */
package com.fensatra.membership.smart.ui.custom.banner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.HashMap;

import uplus.membership.util.DeviceInfo;

public class BannerHomeFragment extends Fragment implements UiConstants {
	/**
	 * Analytics parameters shared between setDefaultCommonParam, which fills them when the view is
	 * created, and every click, which passes them to setAppAllClick.
	 */
	private HashMap hashMap = new HashMap();

	/**
	 * The setters change the caller's BannerData object itself before its bundle is taken, so the
	 * caller sees the new index, colour and flags too.
	 */
	public static Fragment newInstance(BannerData bannerData, int defaultImgResId, int backgroundColorId, boolean isAdjustViewBounds, int bannerInnerIndex) {
		BannerHomeFragment bannerFragment = new BannerHomeFragment();

		bannerData.setDefaultImgResId(defaultImgResId);
		bannerData.setBackgroundColorId(backgroundColorId);
		bannerData.setAdjustViewBounds(isAdjustViewBounds);
		bannerData.setBannerInnerIndex(bannerInnerIndex);

		// Options travel only through the arguments bundle, which onCreateView reads back, so they
		// are still there when the system recreates the fragment.
		bannerFragment.setArguments(bannerData.getBundle());

		return bannerFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_home, container, false);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.rl_banner_main);
        NetworkImageView mImageView = (NetworkImageView) view.findViewById(R.id.iv_banner);
        
        // A fresh BannerData is built from the arguments on each view creation; the fragment keeps
        // no BannerData field of its own.
        BannerData bannerData = new BannerData(getArguments());

        // A colour id of 0, which the pager passes by default, keeps the layout's own background;
        // only positive resource ids are resolved.
        if(bannerData.getBackgroundColorId() > 0) {
        	mainLayout.setBackgroundColor(ContextCompat.getColor(getContext(), bannerData.getBackgroundColorId()));
        }

        // Only switches bounds adjustment off; when the flag is true the setting from the layout
        // file stays in force.
        if(!bannerData.isAdjustViewBounds()) {
            mImageView.setAdjustViewBounds(false);
        }

		// Every device whose model name does not contain this string draws the image with a
		// software layer; matching models keep the default layer type.
		if(!DeviceInfo.getModelName(getContext()).contains("SM-F907")) {
			mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

        // The error image is set before the URL so that a failed load through the shared Volley
        // ImageLoader shows the banner's default resource.
        mImageView.setErrorImageResId(bannerData.getDefaultImgResId());
        mImageView.setImageUrl(bannerData.getNewImageUrl(), NetworkController.getInstance().getImageLoader());

        setBannerClickListener(mImageView, bannerData);
		// Runs on every onCreateView; because put overwrites the same seven keys, the map never
		// grows past seven entries.
		setDefaultCommonParam();
        return view;
    }
 
	
	/*
	 * Analytics 공통 파라미터 기본 셋팅
	 */
	private void setDefaultCommonParam() {
		// Common parameters are set on the analytics helper first; the local map then holds the
		// fixed screen and content-group labels.
		UGoogleAnalytics.WGoogleAnalytics ga = UGoogleAnalytics.with(getContext());
		ga.setCommonParams();

		hashMap.put("screen_info",				"홈 메인");
		hashMap.put("content_group",			"홈 메인");
		hashMap.put("content_group_level_1",	"홈 메인");
		hashMap.put("content_group_level_2",	"홈 메인");
		hashMap.put("content_group_level_3",	"홈 메인");
		hashMap.put("content_group_level_4",	"홈 메인");
		hashMap.put("content_group_level_5",	"홈 메인");
	}


    /**
     * Analytics calls run first on every tap, for any target type, including unknown types and
     * taps that later fail the login check.
     */
    private void setBannerClickListener(ImageView mImageView, final BannerData bannerData) {
        mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String targetType = bannerData.getTargetType();
				int bannerInnerIndex = bannerData.getBannerInnerIndex();

				/** Google Tag Analytics **/
				String contentName = "컨텐츠 : " + bannerData.getEventName();
				UGoogleAnalytics.with(getContext()).setAppAllClick(hashMap, "", contentName, "메인 배너 블록");
				UGoogleAnalytics.with(getContext()).setGoToEvent(bannerData.getEventName(), bannerData.getEventName(), bannerData.getTargetType(), bannerData.getEndDate(), bannerData.getEventId(), "메인 배너 블록");
				/** // Google Tag Analytics end **/

				if("10".equals(targetType) || "30".equals(targetType)) {
					// Types 10 and 30 share the internal link path; the extra key_call_from is set
					// to "2" before handing over.
					Bundle extras = new Bundle();
					extras.putString("key_call_from", "2");
					DisplayUtil.goInternalTargetLink(getActivity(), bannerData.getTargetType(), bannerData.getTargetContentType(), bannerData.getTargetContentId(), bannerData.getTargetContentName(), extras);
				} else if("20".equals(targetType)) {
					// Type 20 passes all link fields from the banner to the external link helper,
					// which decides between web and app.
					DisplayUtil.goExternalTargetLink(getActivity(), bannerData.getTargetLinkType(), bannerData.getTargetLinkWebUrl(), bannerData.getTargetLinkAppType(), bannerData.getTargetLinkAppUrl(), bannerData.getTargetLinkAppPackage());
				} else if("40".equals(targetType)) {
					// A non-member gets the join popup from checkLogin and no request is sent, but
					// the VGA33 request at the end still goes out.
					if(checkLogin()) {
						showProgressDialog();
						// The success callback reads ExtCardCode, LinkChannelType and UrlString
						// from the extras Bundle it receives, not from bannerData.
						NetworkController.getInstance().requestVMQ29(new ResponseListener() {
							@Override
							public void onResponseSuccess(String protocol, Object extras, Object response) {
								// Left before the answer came: the fragment is detached and has no host.
								if(getActivity() == null) return;
								// The dialog is closed only after the null check, since
								// dismissProgressDialog casts getActivity and would fail once the
								// fragment is detached.
								dismissProgressDialog();
								if("VMQ29".equals(protocol)) {
									NfcSgwData info = (NfcSgwData) response;
									VMQ29Data vmq29Data = (VMQ29Data) info.getData("VMQ29");
									// Any code other than "200" shows the server message as a
									// toast and opens nothing.
									if("200".equals(vmq29Data.getCode())) {
										String extCardAble = vmq29Data.getExtCardAble();
										Bundle bundle = (Bundle) extras;
										String extCardCode = bundle.getString("ExtCardCode");
										String linkChannelType = bundle.getString("LinkChannelType");
										String urlString = bundle.getString("UrlString");

										// Only the code "SP" opens a screen; for any other code
										// the dialog is already closed and nothing else happens.
										if("SP".equals(extCardCode)) {
											Intent intent = null;
											// "00" opens the guide with the notice image, channel
											// type and deep URL; any other value opens the bridge
											// with the user info.
											if(TextUtils.equals(extCardAble, "00")) {
												// 00 : 안내 화면으로 이동
												intent = new Intent(getActivity(), MembersShopGuideActivity.class);
												intent.putExtra("key_members_shop_guide_url", vmq29Data.getExtNotiImg());
												// The signup flag is added only for "Y"; otherwise
												// the extra is absent rather than false.
												if(vmq29Data.getChkSubInfo() != null && "Y".equals(vmq29Data.getChkSubInfo())) {
													intent.putExtra("key_members_shop_need_signup_info", true);
												}
												intent.putExtra("key_members_shop_linkchannel_type", linkChannelType);
												intent.putExtra("key_members_shop_deep_url", urlString);
											} else {
												intent = new Intent(getActivity(), MembersShopBridgeActivity.class);
												intent.putExtra("key_members_shop_userinfo", vmq29Data.getUserInfo());
											}
											// This branch starts the screen through the activity,
											// while the type 50 branch uses the fragment's own
											// startActivity.
											getActivity().startActivity(intent);
										}
									} else {
										showToast(vmq29Data.getMessage());
									}
								}
							}

							@Override
							public void onResponseError(String protocol, Object extras,	VolleyError error) {
								// 조회 실패
								if(getActivity() == null) return;
								dismissProgressDialog();
							}
						}, "SP", "20", bannerData.getTargetLinkWebUrl());
					}
				} else if("50".equals(targetType)) {
					// Type 50 sends the banner's external card code as the first argument and no
					// URL, unlike type 40, which sends "SP" and the web URL.
					if(checkLogin()) {
						showProgressDialog();
						String externalId = bannerData.getExtCardCode();
						NetworkController.getInstance().requestVMQ29(new ResponseListener() {
							@Override
							public void onResponseSuccess(String protocol, Object extras, Object response) {
								// Left before the answer came: the fragment is detached and has no host.
								if(getActivity() == null) return;
								dismissProgressDialog();
								if("VMQ29".equals(protocol)) {
									NfcSgwData info = (NfcSgwData) response;
									VMQ29Data vmq29Data = (VMQ29Data) info.getData("VMQ29");
									if("200".equals(vmq29Data.getCode())) {
										String extCardAble = vmq29Data.getExtCardAble();
										Bundle bundle = (Bundle) extras;
										String extCardCode = bundle.getString("ExtCardCode");
										String linkChannelType = bundle.getString("LinkChannelType");
										String urlString = bundle.getString("UrlString");

										// "00" and "40" open the guide, "10" opens the bridge, and
										// any other value opens nothing after the dialog closes.
										if(TextUtils.equals(extCardAble, "00")
												|| TextUtils.equals(extCardAble, "40")) {
											Intent intent = new Intent(getActivity(), AffiliateMallGuideActivity.class);
											intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
											intent.putExtra("key_affiliate_mall_guide_url", vmq29Data.getExtNotiImg());
											if(vmq29Data.getChkSubInfo() != null && "Y".equals(vmq29Data.getChkSubInfo())) {
												intent.putExtra("key_affiliate_mall_need_signup_info", true);
											}
											intent.putExtra("key_affiliate_mall_linkchannel_type", linkChannelType);
											intent.putExtra("key_affiliate_mall_return_url", urlString);
											intent.putExtra("key_affiliate_mall_need_etc", vmq29Data.getNeedEtc());
											intent.putExtra("key_affiliate_mall_member_status_msg", vmq29Data.getStatusMessage());
											intent.putExtra("key_affiliate_mall_extcard_able", extCardAble);
											startActivity(intent);
										} else if(TextUtils.equals(extCardAble, "10")) {
											Intent intent = new Intent(getActivity(), AffiliateMallBridgeActivity.class);
											intent.putExtra("key_affiliate_mall_userinfo", vmq29Data.getUserInfo());
											intent.putExtra("key_affiliate_mall_extcard_code", extCardCode);
											startActivity(intent);
										}
									} else {
										showToast(vmq29Data.getMessage());
									}
								}
							}

							@Override
							public void onResponseError(String protocol, Object extras,	VolleyError error) {
								// 조회 실패
								if(getActivity() == null) return;
								dismissProgressDialog();
							}
						}, externalId, "20", null);
					}
				} else if("60".equals(targetType) && checkLogin()) {

					// Reached only for type 60 after checkLogin passes, since the && skips
					// checkLogin for other types. KokRid is written only when it is not fixed,
					// while KokLrid is overwritten on each tap.
					if(!UPreference.getInstance().isKokRidFixed()) {
						UPreference.getInstance().setKokRid("AD_MBS1");
					}
					UPreference.getInstance().setKokLrid("AD_MBS1");

					KokShopLauncher.goKokShop(getActivity(), "KOK_ENTER", null, bannerData.getTargetLinkWebUrl());
				}

				// Sent for every target type, including while a VMQ29 request is still pending;
				// both callbacks are empty, so failures go unnoticed.
				if(DisplayUtil.isMember()) {
					NetworkController.getInstance().requestVGA15(new ResponseListener() {
						@Override
						public void onResponseError(String protocol, Object extras, VolleyError error) {
						}

						@Override
						public void onResponseSuccess(String protocol, Object extras, Object response) {
						}
					}, "40", null, null, null, null, null, bannerData.getEventId(), null, null, null, null, null, null, null, null, null);
				}

				// Sent on every tap whatever the target type or login state, with empty callbacks.
				NetworkController.getInstance().requestVGA33(new ResponseListener() {
					@Override
					public void onResponseError(String protocol, Object extras, VolleyError error) {
					}

					@Override
					public void onResponseSuccess(String protocol, Object extras, Object response) {
					}
				}, "M5", "10", null, null, null);
			}
		});
	}

    /**
     * Casts the host to HomeTabActivity; the cast fails with any other host, and getActivity must
     * not be null.
     */
    private void showProgressDialog() {
    	((HomeTabActivity) getActivity()).showProgressDialog(false);
    }

    private void dismissProgressDialog() {
    	((HomeTabActivity) getActivity()).dismissProgressDialog();
    }

    private void showToast(String message) {
    	((HomeTabActivity) getActivity()).showToast(message);
    }

    /**
     * Returns true only for members; for others it shows the join popup and returns false, so
     * callers just skip their action.
     */
    private boolean checkLogin() {
    	if(!DisplayUtil.isMember()) {
    		((HomeTabActivity) getActivity()).showJoinPopup();
    		return false;
    	}
    	return true;
    }
}
