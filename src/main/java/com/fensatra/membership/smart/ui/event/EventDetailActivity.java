/*
 * Shows one event's detail page in a WebView loaded from the server with the app's HTTP headers,
 * and turns calls from the page's JavaScript into app navigation: membership and coupon detail,
 * coupon tabs, members shop or affiliate mall, external sites and stores. Bridge methods arrive
 * off the UI thread, so most of them post their work to mHandler on the main looper. Shop and mall
 * entry takes two steps: goMembersShopOrMall sends a VMQ29 request behind a progress dialog, then
 * onResponseSuccess picks a guide or bridge screen from the reply. Coupon sync runs through
 * SyncDataController, whose callbacks close the progress dialog. Each onResume checks membership
 * again and offers non-members a join popup.
 */
package com.fensatra.membership.smart.ui.event;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.RestApi;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ29Data;
import com.fensatra.membership.smart.ui.center.SelectJoinActvity;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.coupon.CouponActivity;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.coupon.CouponShopDetailActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.event.attendance.AttendanceEventActivity;
import com.fensatra.membership.smart.ui.kokshop.KokShopLauncher;
import com.fensatra.membership.smart.ui.main.HomeTabActivity;
import com.fensatra.membership.smart.ui.main.SyncDataController;
import com.fensatra.membership.smart.ui.mall.AffiliateMallBridgeActivity;
import com.fensatra.membership.smart.ui.mall.AffiliateMallGuideActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopBridgeActivity;
import com.fensatra.membership.smart.ui.membersshop.MembersShopGuideActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ISyncDataListener so couponSyncCurrentPage can pass this activity as the sync
 * listener. Network replies arrive through the onResponseSuccess and onResponseError overrides.
 */
public class EventDetailActivity extends BaseActivity implements SyncDataController.ISyncDataListener  {

	/**
	 * Both come from the launch intent. The id fills the page URL and the VGA33 request; the name
	 * is the action bar title and the analytics screen_info.
	 */
	private String mEventId, mEventName;
	private String mLoungeId, mLoungeType;

	private WebView mWebView;

	/**
	 * Created in the constructor on the main looper, so it exists before any page script runs.
	 * JavascriptInterface methods are invoked on a WebView worker thread, and posting here moves
	 * dialogs, startActivity and finish onto the UI thread.
	 */
	private Handler mHandler;
	
	/**
	 * Assigned in onCreate and used as the context for analytics calls.
	 */
	private Context mContext;
	private SyncDataController mSyncDataController;
	
	private String mApplyContentType;
	private String mApplyContentId;
	private WebView mDialogWinnerWebView;
	/**
	 * Values the page may send to EventCouponPage. goCouponPage never compares "MY", so "MY", like
	 * any unknown value, opens the coupon screen with no tab selection.
	 */
	private String COUPON_MY = "MY"; // 전체
	private String COUPON_UMEMBERSHIP = "UMEMBERSHIP"; // 유멤버십
	private String COUPON_FREE = "FREE"; // 무료
	private String COUPON_LOCATION = "LOCATION"; // 위치
	private String COUPON_SHOP = "SHOP"; // 제휴사 유플러스샵

	/**
	 * Raw map of screen-level analytics parameters, filled once in setDefaultCommonParam and
	 * passed with every setAppAllClick event sent from the bridge.
	 */
	private HashMap hashMap;
	
	/**
	 * Creating the handler and map here, before onCreate, keeps both non-null for the activity's
	 * whole life.
	 */
	public EventDetailActivity() {
		mHandler = new Handler(Looper.getMainLooper());
		hashMap = new HashMap();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_event_detail);

		// getStringExtra returns null for any key the caller left out. A null event name then
		// becomes the title and the analytics screen_info.
		Intent intent = getIntent();
		mEventId = intent.getStringExtra("key_event_id");
		mEventName = intent.getStringExtra("key_event_name");
		mLoungeId = intent.getStringExtra("key_lounge_id");
		mLoungeType = intent.getStringExtra("key_lounge_type");

		mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, mEventName);

		mWebView = (WebView) findViewById(R.id.event_detail_webview);
		// Only VGA33 errors are left silent in onResponseError, and onResponseSuccess handles only
		// VMQ29, so this request never shows UI.
		NetworkController.getInstance().requestVGA33(this, "23", "10", null, mEventId, null);
		// The settings, clients and "android" bridge must be installed before loadEventURL, or the
		// first page load would run without them.
		setupWebView();
		loadEventURL();

		mContext = this;

		
		setDefaultCommonParam();
	}

	/**
	 * Writes the same screen parameters twice: into hashMap for later click events, and as global
	 * analytics common params for this screen.
	 */
	private void setDefaultCommonParam(){
		UGoogleAnalytics.with(mContext).setCommonParams();
		
		hashMap.put("screen_info", mEventName);
		hashMap.put("content_group", "이벤트|상세");
		hashMap.put("content_group_level_1", "이벤트");
		hashMap.put("content_group_level_2", "이벤트|상세");
		hashMap.put("content_group_level_3", "이벤트|상세");
		hashMap.put("content_group_level_4", "이벤트|상세");
		hashMap.put("content_group_level_5", "이벤트|상세");
		
		UGoogleAnalytics.with(mContext).setCommonParams("screen_info", mEventName);
		UGoogleAnalytics.with(mContext).setCommonParams("content_group", "이벤트|상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "이벤트");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "이벤트|상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "이벤트|상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "이벤트|상세");
		UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "이벤트|상세");
	}
	
	/**
	 * Runs on every resume, so a user who comes back from the join screen without joining sees the
	 * popup again. The boolean result is not used here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showLoginPopup();
	}

	@Override
	protected void onDestroy() {
		// Destroying the WebView after super.onDestroy releases its renderer and the bridge object
		// along with the activity.
		super.onDestroy();

		if (mWebView != null)
			mWebView.destroy();
	}

	/**
	 * JavaScript plus the "android" interface name let the page call window.android.<method>. Text
	 * zoom 100 ignores the system font scale. DOM storage is on for page scripts. Remote debugging
	 * exists only from KITKAT, hence the version check.
	 */
	private void setupWebView() {
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setTextZoom(100);
		mWebView.setWebViewClient(new ViewPagerWebViewClient());
		mWebView.setWebChromeClient(new ChromeClient());
		mWebView.addJavascriptInterface(new JavaScriptExtention(), "android");
		mWebView.getSettings().setDomStorageEnabled(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(false);
		}
	}

	/**
	 * The string resource is a format with two slots, server base URL and then event id. The
	 * headers apply only to this request; shouldOverrideUrlLoading adds them again for each later
	 * server link.
	 */
	private void loadEventURL() {
		String url = String.format(getString(R.string.mobileWeb_event_today_hot_detail_page),
				RestApi.getServerUrl(this), mEventId);
		mWebView.loadUrl(url, Utility.getHttpHeader(this));
	}

	//// BEGIN JavaScript to Android bridge methods
	final class JavaScriptExtention {

		/**
		 * Two RouletteEvent overloads are exposed; the JavaScript bridge selects one by how many
		 * arguments the page passes. This one starts the roulette screen with no event id.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void RouletteEvent() {
			Intent intent = new Intent(EventDetailActivity.this, RouletteEventActivity.class);
			startActivity(intent);

			UGoogleAnalytics.with(UPayApplication.getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + mEventName, "");
			UGoogleAnalytics.with(mContext).setGoToEvent("룰렛이벤트", mEventName, "", "","","");
		}

		/**
		 * Logs the click and the move to the roulette event with eventId, then forwards that id to
		 * RouletteEventActivity as key_event_id.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void RouletteEvent(final String eventId) {
			UGoogleAnalytics.with(UPayApplication.getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + mEventName, "");
			UGoogleAnalytics.with(mContext).setGoToEvent("룰렛이벤트", mEventName, "", "",eventId,"");
			
			Intent intent = new Intent(EventDetailActivity.this, RouletteEventActivity.class);
			intent.putExtra("key_event_id", eventId);
			startActivity(intent);
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void AttendanceEvent() {
			UGoogleAnalytics.with(UPayApplication.getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + mEventName, "");
			UGoogleAnalytics.with(mContext).setGoToEvent("출석체크 이벤트", mEventName, "", "","","");
			
			Intent intent = new Intent(EventDetailActivity.this, AttendanceEventActivity.class);
			startActivity(intent);
		}

		/**
		 * Posted to the main thread because moveMembership reads the database and starts an
		 * activity. Only cardId reaches the screen; eventId and eventPath are logged and carried
		 * along.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventDownloadMembership(final String cardId, final String eventId, final String eventPath) {

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventDownloadMembership cardId : " + cardId + ", eventId : " + eventId + ", eventPath : " + eventPath);

					moveMembership(cardId, eventId, eventPath);
				}});
		}

		/**
		 * moveCoupon reads the coupon key from the local database row, not from couponKey, so the
		 * page needs to send only a valid couponId.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventDownloadCoupon(final String couponId, final String couponKey, final String eventId, final String eventPath) {

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventDownloadCoupon couponId : " + couponId + ", eventId : " + eventId + ", eventPath : " + eventPath);
					moveCoupon(couponId, couponKey, eventId, eventPath);
				}});
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventSiteView(final String siteUrl, final String packageName, final String marketType, final String marketDetail) {

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventSiteView siteUrl : " + siteUrl);
					UGoogleAnalytics.with(UPayApplication.getContext()).setAppAllClick(hashMap, "", "컨텐츠 : " + siteUrl, "");
					
					if (siteUrl != null && !siteUrl.equals(""))
					{
						if (DisplayUtil.isValidateUrl(siteUrl)) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
							startActivity(intent);
						}
					}
					else if(Utility.isInstalledApplication(EventDetailActivity.this, packageName)){
						Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
						startActivity(intent);
					}
					else {
						if(marketType.equals("10")){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(String.format("market://details?id=%s", packageName)));
							startActivity(intent);
						} else if(marketType.equals("20")){
							Utility.appstoreLink(EventDetailActivity.this, marketDetail, 3, Utility.marketVersionCheck(EventDetailActivity.this));
						} else if(marketType.equals("30")){
							Uri packgeNameUri = Uri.parse(marketDetail);
							if(packgeNameUri != null){
								Intent intent = new Intent(Intent.ACTION_VIEW, packgeNameUri);
								startActivity(intent);
							}
						}
					}
				}});
			}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventPay() {

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventPay");
				}});
		}

		/**
		 * resultYn "Y" or "N" means the server already decided, and only resultMsg is toasted.
		 * Otherwise only enterContentType "10" (membership) or "20" (coupon) goes on; null, empty
		 * or any other type is dropped with no feedback.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventEnter(final String resultYn, final String resultMsg, final String eventId, final String eventName, final String enterContentType, final String enterContentId, final String enterContentName) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (resultYn != null && (resultYn.equals("Y") || resultYn.equals("N"))) {
						showToast(resultMsg);
					} else if (enterContentType == null || enterContentType.equals("") || !(enterContentType.equals("10") || enterContentType.equals("20"))) {
					} else {
						String msg = "";
						if (enterContentType.equals("10")) {
							msg = getString(R.string.event_msg_membership_apply_noti);
						} else if (enterContentType.equals("20")) {
							msg = getString(R.string.event_msg_coupon_apply_noti);
						}

						if (msg.equals("")) {
							return;
						}

						// The resource text is a format string whose argument is enterContentName;
						// eventName becomes the dialog title.
						msg = String.format(msg, enterContentName);
						DialogFactory.newTwoButtonDialog(EventDetailActivity.this, eventName,
								msg, R.string.cancel, R.string.confirm,
								new OnDialogEventListener() {
									@Override
									public void onDialogButtonClick(int dialogId, int buttonId, Object extra) {
										// Only the right-hand confirm button opens the content.
										// Cancel simply closes the dialog and leaves the page as
										// it is.
										if (buttonId == DialogConstant.BUTTON_RIGHT) {
											if (enterContentType.equals("10")) {
												moveMembership(enterContentId, eventId, null);
											} else if (enterContentType.equals("20")) {
												moveCoupon(enterContentId, null, eventId, null);
											}
										}
									}
								}).show();

					}
				}});
		}


		/**
		 * Uses the same path as EventDownloadMembership: the related card id goes to
		 * moveMembership.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventRelationMembership(final String relatedCardId, final String eventId, final String eventPath) {

			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventRelationMembership RelatedCardId : " + relatedCardId + ", eventId : " + eventId + ", eventPath : " + eventPath);

					moveMembership(relatedCardId, eventId, eventPath);
				}});
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventRelationCoupon(final String relatedCouponId, final String relatedCouponKey, final String eventId) {

			mHandler.post(new Runnable() {

				@Override
				public void run() {
				}});
		}

		/**
		 * Finishing on the main thread closes this screen and returns to whatever launched it.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void Close() {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("Close()");
					finish();
				}});
		}

		/**
		 * NEW_TASK with CLEAR_TOP brings an existing HomeTabActivity to the front and clears the
		 * activities above it, this screen included, from that task.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventTicketHome() {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventTicketHome");
					Intent intent = new Intent(EventDetailActivity.this, HomeTabActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}});
		}
		/**
		 * Only contentId is forwarded. The coupon name is sent blank, and couponName and EventId
		 * are not passed on.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventStoreCouponDetail(final String contentId,final String couponName, final String EventId){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventStoreCouponDetail");
					Intent intent = new Intent(EventDetailActivity.this, CouponShopDetailActivity.class);
					intent.putExtra("key_coupon_id",contentId);
					intent.putExtra("key_coupon_name", "");
					startActivity(intent);
				}});
		}

		/**
		 * With a deep URL the VMQ29 request uses link channel "20" and carries the URL. The
		 * no-argument overload below uses "00" with no URL. Both use card code "SP", the members
		 * shop.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventMembersShopSiteView(final String returnDeepUrl) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					goMembersShopOrMall("SP", returnDeepUrl);
				}});
		}

		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventMembersShopSiteView() {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					goMembersShopOrMall("SP");
				}});
		}

		/**
		 * Shows message in a one-button dialog with no title.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventPopUpShow(final String message) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventPopUpShow");
					ShowPopup(message);
				}});
		}

		/**
		 * The page supplies the affiliate card code; encLinkInfo is the return deep URL, and an
		 * empty one falls back to channel "00".
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventMallSiteView(final String ExtCardCode, final String encLinkInfo) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					ULog.debug("EventMallSiteView");
					goMembersShopOrMall(ExtCardCode, encLinkInfo);
				}});
		}

		/**
		 * Opens the coupon screen with key_move 2, the same extras goCouponPage sets for "SHOP".
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventCouponPageShop(){
			mHandler.post(new Runnable() {
				public void run() {
					ULog.debug("EventCouponPageShop");
					Intent intent = new Intent(EventDetailActivity.this, CouponActivity.class);
					intent.putExtra("key_move", 2);
					intent.putExtra("key_page_move", true);
					startActivity(intent);
				}
			});
		}


		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventCouponPage(final String targetMenu) {
			mHandler.post(new Runnable() {
				public void run() {
					ULog.debug("EventCouponPage:" + targetMenu);
					goCouponPage(targetMenu);
				}
			});
		}

		/**
		 * Issues coupons from this page without leaving it; the result comes back in onSyncSuccess
		 * or onSyncFail.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventCouponSync() {
			mHandler.post(new Runnable() {
				public void run() {
					ULog.debug("EventCouponSync:" );
					couponSyncCurrentPage();
				}
			});
		}


		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventMembersMenuPage(final String targetContentType) {
			mHandler.post(new Runnable() {
				public void run() {
					ULog.debug("EventMembersMenuPage:" + targetContentType);
					goMembersMenuPage(targetContentType);
				}
			});
		}


		/**
		 * Opens the shop through KokShopLauncher with entry code "KOK_ENTER" and the page's URL.
		 */
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void EventCockShopSiteView(final String urlString){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					goKokShop(urlString);
				}});
		}
	}
	//// END JavaScript to Android bridge methods


	private class ChromeClient extends WebChromeClient {
		/**
		 * Replaces the WebView's default alert with a native dialog. Returning true makes the page
		 * script wait until result.confirm or result.cancel is called, so every way out of the
		 * dialog calls one of them.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			AlertDialog.Builder builder = new AlertDialog.Builder(EventDetailActivity.this);

			builder.setMessage(message)
			.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
					dialog.dismiss();
				}
			})
			.setCancelable(true)
			.setOnKeyListener(new DialogInterface.OnKeyListener() {

				// Returning true consumes every key. Only Back does anything: it cancels the
				// JavaScript alert and closes the dialog. Outside touches are turned off below, so
				// OK and Back are the only exits.
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					ULog.debug("keyCode = " + keyCode + " event = " + event.getKeyCode());
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						result.cancel();
						dialog.dismiss();
					}
					return true;
				}

			});

			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return true;
		}
	}

	private class ViewPagerWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		/**
		 * Always returns true, so the WebView never navigates on its own. Links to the app server
		 * reload here with the app headers. Other http or https links go to an external viewer,
		 * and a missing viewer is only logged. Any other scheme is dropped. With an https server
		 * base, an https link on the same host stays inside; the same link over http opens
		 * outside.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isServerUrl(url)) {
				view.loadUrl(url, Utility.getHttpHeader(EventDetailActivity.this));
				return true;
			}
			Uri target = Uri.parse(url);
			String scheme = target.getScheme();
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, target));
				} catch (ActivityNotFoundException e) {
					ULog.debug("No activity for url : " + url);
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Set only when a winner WebView has been given; it becomes visible once a page
			// finishes loading.
			if (mDialogWinnerWebView != null) {
				mDialogWinnerWebView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}

	}

	/**
	 * A URL counts as the server's when its host (case-insensitive) and scheme match
	 * RestApi.getServerUrl. Port and path are not compared. A null URL, or one with no host or
	 * scheme, such as a relative link, returns false.
	 */
	private boolean isServerUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri server = Uri.parse(RestApi.getServerUrl(this));
		String host = target.getHost();
		String scheme = target.getScheme();
		return host != null && scheme != null
				&& host.equalsIgnoreCase(server.getHost())
				&& scheme.equalsIgnoreCase(server.getScheme());
	}

	/**
	 * When DisplayUtil.isFourteenUser() is true nothing is shown. Otherwise non-members get a
	 * two-button dialog: the right button opens SelectJoinActvity and keeps this screen, and the
	 * other button finishes it. Returns true when either of those cases applies, false for
	 * members.
	 */
	private boolean showLoginPopup() {
		if (DisplayUtil.isFourteenUser()) {
			return true;
		} else if (!DisplayUtil.isMember()) {
			DialogFactory.newTwoButtonDialog(this, null,
					getResources().getString(R.string.members_join_popup_descr),
					R.string.close, R.string.join_member,
					new OnDialogEventListener(){
				@Override
				public void onDialogButtonClick(int requestCode, int whichButton, Object extra) {
					if (whichButton == DialogConstant.BUTTON_RIGHT) {
						Intent joinIntent = new Intent(EventDetailActivity.this, SelectJoinActvity.class);
						startActivity(joinIntent);
					}else {
						finish();
					}
				}
			}).show();
			return true;
		}

		return false;
	}

	private void ShowPopup(String Message){
		DialogFactory.newOneButtonDialog(this, null,Message, null).show();
	}

	private void goMembersShopOrMall(String ExtCardCode ){
		goMembersShopOrMall("SP", null);
	}

	/**
	 * The progress dialog stays up until the VMQ29 reply reaches onResponseSuccess or
	 * onResponseError. A null or empty returnDeepUrl selects link channel "00"; any other value
	 * selects "20" and sends the URL.
	 */
	private void goMembersShopOrMall(String ExtCardCode, String returnDeepUrl) {
		showProgressDialog(false);

		if(returnDeepUrl == null || returnDeepUrl.length() == 0)
			NetworkController.getInstance().requestVMQ29(this, ExtCardCode, "00", null);
		else
			NetworkController.getInstance().requestVMQ29(this, ExtCardCode, "20", returnDeepUrl);
	}

	private void goKokShop(String urlString){
		KokShopLauncher.goKokShop(this, "KOK_ENTER", null, urlString);
	}

	/**
	 * Looks the card up in the local database. The first matching row becomes the MembershipData.
	 * With no row, a placeholder with only the card id, an empty name and the recommend type is
	 * sent instead. PartnerDetailActivity opens either way.
	 */
	private void moveMembership(String cardId, String eventId, String eventloginFlag) {

		Intent intent;
		intent = new Intent(this, PartnerDetailActivity.class);
		
		ArrayList<HashMap<String, String>> list = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readMembership, cardId);
		if (list.size() > 0) {
			MembershipData item = new MembershipData(list.get(0), 503);
			intent = new Intent(this, PartnerDetailActivity.class);
			intent.putExtra("key_o_membership_data", item);
		} else {
			MembershipData item = new MembershipData();
			item.setCardId(cardId);
			item.setName("");
			item.setType(MembershipData.TYPE_MEMBERSHIP_RECOMMEND);
			
			intent.putExtra("key_o_membership_data", item);
		}
		this.startActivity(intent);
	}

	/**
	 * A coupon found in the local database opens as owned (key_owner "10") with its stored key and
	 * name. A missing one opens with key_owner "30" and an empty name, so the detail screen shows
	 * it as not yet held.
	 */
	private void moveCoupon(String couponId, String couponKey, String eventId, String eventloginFlag) {
		Intent intent;
		MyCouponData cData = new MyCouponData(couponId, "");
		ArrayList<HashMap<String, String>> list = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readCoupon, cData);
		intent = new Intent(this, CouponDetailActivity.class);
		intent.putExtra("key_coupon_id", couponId);
		if (list.size() > 0) {
			intent.putExtra("key_coupon_key", list.get(0).get("CouponKey"));
			intent.putExtra("key_coupon_name", list.get(0).get("CouponName"));
			intent.putExtra("key_owner", "10");
		} else {
			intent.putExtra("key_owner", "30");
			intent.putExtra("key_coupon_name", "");
		}

		this.startActivity(intent);
	}


	/**
	 * Maps targetMenu to coupon screen extras. UMEMBERSHIP, FREE and LOCATION select key_move 1
	 * with free-coupon tab 0, 1 or 2; SHOP selects key_move 2. Calling equals on the constant
	 * makes a null targetMenu fall through to the plain coupon screen.
	 */
	private void goCouponPage(String targetMenu) {
		Intent request = new Intent(this, CouponActivity.class);
		request.putExtra("key_page_move", true);
		if(COUPON_UMEMBERSHIP.equals(targetMenu)) { // 유멤버십
			request.putExtra("key_move", 1);
			request.putExtra("key_move_freecoupon_tab", 0);
		}else if (COUPON_FREE.equals(targetMenu)) { // 무료
			request.putExtra("key_move", 1);
			request.putExtra("key_move_freecoupon_tab", 1);
		}else if (COUPON_LOCATION.equals(targetMenu)) { // 위치
			request.putExtra("key_move", 1);
			request.putExtra("key_move_freecoupon_tab", 2);
		}else if (COUPON_SHOP.equals(targetMenu)) { // 제휴사 유플러스샵
			request.putExtra("key_move", 2);
		}
		startActivity(request);
		return;
	}

	/**
	 * "11" sends a local broadcast with finish type 3001 asking screens to close back to home,
	 * then finishes this one. Every other type goes through DisplayUtil.goInternalTargetLink with
	 * call-from "5". "61" also finishes this screen afterwards. TextUtils.equals accepts null.
	 */
	private void goMembersMenuPage(String targetContentType){
		if ( TextUtils.equals( "11", targetContentType)) {
			Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_finish_to_home");
			intent.putExtra("key_need_finish_type", 3001);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
		}else{
			Bundle extras = new Bundle();
			extras.putString("key_call_from", "5");
			DisplayUtil.goInternalTargetLink(this, "30", targetContentType, null,null, extras);
			
			if ( TextUtils.equals( "61", targetContentType)) {
				finish();
			}
		}
	}

	private void goCouponPageAndSync(){
		showProgressDialog(false);
		Intent intent = new Intent(this, CouponActivity.class);
		intent.putExtra("sync_type", 1);
		intent.putExtra("key_page_move", true);
		startActivity(intent);
		return;
	}

	/**
	 * Builds a new controller on each call, so repeated calls start separate syncs. Results return
	 * through the three ISyncDataListener callbacks below.
	 */
	private void couponSyncCurrentPage(){
		mSyncDataController = new SyncDataController(this, this);
		mSyncDataController.syncCouponLink(true);
	}

	@Override
	public void onSyncFail(String failMessage) {

		dismissProgressDialog();

	}

	/**
	 * After coupons are issued, offers a dialog. Its right button opens the coupon screen with
	 * sync_type 1; Close keeps the event page.
	 */
	@Override
	public void onSyncSuccess() {
		dismissProgressDialog();
		OnDialogEventListener listener = new OnDialogEventListener() {

			@Override
			public void onDialogButtonClick(int requestCode, int whichButton, Object extra) {
				if (whichButton == DialogConstant.BUTTON_RIGHT) {
					Intent intent = new Intent(EventDetailActivity.this, CouponActivity.class);
					intent.putExtra("sync_type", 1);
					intent.putExtra("key_page_move", true);
					startActivity(intent);
				}
			}

		};
		DialogFactory.newTwoButtonDialog(this, null, getString(R.string.coupon_issued_msg), R.string.close ,R.string.go_coupon_page,
				listener).show();

	}

	@Override
	public void onSyncMMSFinish(boolean isSuccess) {
		dismissProgressDialog();
	}

	
	/**
	 * Starts targetClass, copying extras into the intent when a bundle is given.
	 */
	private void moveMembersShopOrMall(Class targetClass, Bundle extras){
		Intent intent = new Intent(this, targetClass);
		if ( extras != null) {
			intent.putExtras( extras);
		}
		startActivity(intent);
	}
	
	/**
	 * Only VMQ29 replies are handled. On code "200", card code "SP" goes to the members shop:
	 * extCardAble "00" opens the guide screen and any other value opens the bridge. Other card
	 * codes are affiliates: "00" or "40" opens the guide and "10" opens the bridge; any other
	 * value opens nothing. A non-200 code toasts the server message.
	 */
	@Override
	public void onResponseSuccess(String txCode, Object booking, Object o) {
		
		if("VMQ29".equals(txCode)) {
			dismissProgressDialog();
			NfcSgwData rtn = (NfcSgwData) o;
			VMQ29Data userInfo = (VMQ29Data) rtn.getData(txCode);
			if ("200".equals(userInfo.getCode())) {
				String extCardAble = userInfo.getExtCardAble();
				
				Bundle extras = new Bundle();
				
				// The booking object is read as a Bundle; ExtCardCode, LinkChannelType and
				// UrlString come from it, not from the reply.
				Bundle bookingInfo = ((Bundle)booking);
				String ExtCardCode = bookingInfo.getString("ExtCardCode");
				String LinkChannelType = bookingInfo.getString("LinkChannelType");
				String UrlString = bookingInfo.getString("UrlString");
				
				
				if( "SP".equals(ExtCardCode)){ // 멤버스 샵 
					
					if ( TextUtils.equals( "00", extCardAble)){
						extras.putString("key_members_shop_guide_url", userInfo.getExtNotiImg());
						// A sign-up info flag is added only when the reply's ChkSubInfo is "Y".
						if (userInfo.getChkSubInfo() != null && "Y".equals(userInfo.getChkSubInfo())) {
							extras.putBoolean("key_members_shop_need_signup_info", true);
						}
						extras.putString("key_members_shop_linkchannel_type", LinkChannelType);
						extras.putString("UrlString", UrlString);
						moveMembersShopOrMall(MembersShopGuideActivity.class, extras);
					}else{
						extras.putString("key_members_shop_userinfo", userInfo.getUserInfo());
						moveMembersShopOrMall(MembersShopBridgeActivity.class, extras);
					}
				}else{// 제휴사
					if ( TextUtils.equals( "00", extCardAble)
							|| TextUtils.equals( "40", extCardAble) ){
						extras.putString("key_affiliate_mall_extcard_code", ExtCardCode);
						extras.putString("key_affiliate_mall_guide_url", userInfo.getExtNotiImg());
						if (userInfo.getChkSubInfo() != null && "Y".equals(userInfo.getChkSubInfo())) {
							extras.putBoolean("key_affiliate_mall_need_signup_info", true);
						}
						extras.putString("key_affiliate_mall_linkchannel_type", LinkChannelType);
						extras.putString("key_affiliate_mall_return_url", UrlString);
						
						extras.putString("key_affiliate_mall_need_etc", userInfo.getNeedEtc());
						extras.putString("key_affiliate_mall_member_status_msg", userInfo.getStatusMessage());
						extras.putString("key_affiliate_mall_extcard_able", extCardAble);
						
						
						
						moveMembersShopOrMall(AffiliateMallGuideActivity.class, extras);
					}
					else if ( TextUtils.equals( "10", extCardAble) ){
						extras.putString("key_affiliate_mall_userinfo", userInfo.getUserInfo());
						extras.putString("key_affiliate_mall_extcard_code", ExtCardCode);
						moveMembersShopOrMall(AffiliateMallBridgeActivity.class, extras);

					}
				}
			}else{
				dismissProgressDialog();
				showToast(userInfo.getMessage());
			}
		}
	}

	/**
	 * Every failed request except VGA33 closes the progress dialog and shows the error text that
	 * NetworkUtil derives from the transaction code and VolleyError.
	 */
	@Override
	public void onResponseError(String txCode, Object booking, VolleyError o) {
		if (!"VGA33".equals(txCode)) {
			dismissProgressDialog();
			DialogFactory.newOneButtonDialog(EventDetailActivity.this,
					NetworkUtil.getErrorMessage(UPayApplication.getContext(),
							txCode, o), null).show();
		}
	}
}
