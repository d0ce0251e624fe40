/*
 * Wraps two Volley queues: one for app-server requests parsed by GsonRequest, and one for images
 * backed by a small in-memory cache. Subclasses call init first, then executeGsonRequest. That
 * builds the request (for GET, parameters go into the URL), tags it, sets a 30-second
 * single-attempt policy and queues it. Successful responses are filtered before reaching the
 * ResponseListener: they are dropped for finishing screens or after session expiry. NfcSgwData
 * results with code 307 restart the app at IntroActivity, and other results may store header
 * tokens and preference values. The session flag is static, so every instance shares it.
 */
package com.fensatra.membership.smart.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VAQ01Data;
import com.fensatra.membership.smart.network.data.VPQ10Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.main.IntroActivity;
import com.fensatra.membership.smart.util.ULog;

@SuppressWarnings("rawtypes")
public abstract class VolleyManager {
	
	private Context applicationContext;
	/**
	 * Queue for API requests. It stays null until init, and addQueue and cancel do nothing while
	 * it is null.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * A separate queue, so cancelRequestAll, which only touches mRequestQueue, never cancels image
	 * loads.
	 */
	private RequestQueue mImageLoaderQueue;
	/**
	 * Created lazily by getImageLoader. LruCache's default sizeOf counts entries, so the limit of
	 * 15 means 15 bitmaps whatever their byte size.
	 */
	private LruCache<String, Bitmap> mImageLoaderCache;
	
	/**
	 * With 0 retries and a backoff multiplier of 1.0, a request fails after a single 30000 ms
	 * attempt.
	 */
	private static final int SEVER_SO_TIMEOUT_MS = 30000;
	private static final int SEVER_MAX_RETRIES	= 0;
	
	/**
	 * Must run before any request. It also resets the shared session flag, so a fresh init accepts
	 * responses again.
	 */
	public void init(Context context) {

		applicationContext = context;
		mSessionExpireFlag = SESSION_VALID;
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoaderQueue = Volley.newRequestQueue(context);
	}
	
	/**
	 * Static: an expiry caught through one instance silences success callbacks for all instances
	 * until resetSessionExpireFlag or init runs.
	 */
	private static int mSessionExpireFlag;
	private static final int SESSION_VALID = 0;
	private static final int SESSION_EXPIRED = 1;
	
	
	protected void resetSessionExpireFlag() {
		mSessionExpireFlag = SESSION_VALID;
	}
	
	private void setSessionExpired() {
		mSessionExpireFlag = SESSION_EXPIRED;
	}

	/**
	 * ImageLoader instance 얻기
	 */
	public ImageLoader getImageLoader() {
		
		if(mImageLoaderCache == null) {
			mImageLoaderCache = new LruCache<String, Bitmap>(15);
		}
		
		// A new ImageLoader is returned on each call, but all of them share the same queue and
		// cache, so cached bitmaps are reused across callers.
		return new ImageLoader(mImageLoaderQueue, new ImageLoader.ImageCache() {
			
			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mImageLoaderCache.put(url, bitmap);
			}
			
			@Override
			public Bitmap getBitmap(String url) {
				return mImageLoaderCache.get(url);
			}
		});
	}

	public Context getContext() {
		return applicationContext;
	}
	
	/**
	 * Cancels pending API requests only; the image cache and image queue are left untouched.
	 */
	protected void clear() {
		cancelRequestAll();
	}
	
	public void clearCache() {

		if (mImageLoaderCache != null)
			mImageLoaderCache.evictAll();
	}

	protected void addQueue(Request request) {
		if (mRequestQueue != null) {
			mRequestQueue.add(request);
		}
	}
	
	/**
	 * cancel Request
	 * @param tag
	 */
	public void cancel(String tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
	
	/**
	 * cancel All Request
	 */
	protected void cancelRequestAll() {
		
		if(mRequestQueue != null) {
			// The filter accepts every request, so requests are cancelled whatever their tag,
			// including untagged ones.
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
		}
	}
	
	protected Request executeGsonRequest(ResponseListener listener, int method, String url, RequestParams param, String tag) {
		return executeGsonRequest(listener, method, url, param, tag, null, null);
	}
	
	protected Request executeGsonRequest(ResponseListener listener, int method, String url, RequestParams param, String tag, Object object) {
		return executeGsonRequest(listener, method, url, param, tag, object, null);
	}
	
	protected Request executeGsonRequest(ResponseListener listener, int method, String url, RequestParams param, String tag, Class clasz) {
		return executeGsonRequest(listener, method, url, param, tag, null, clasz);
	}
	
	/**
	 * The overloads pass null for object or clasz. object is handed back unchanged to the listener
	 * callbacks so a caller can recognise its request.
	 */
	protected Request executeGsonRequest(ResponseListener listener, int method, String url, RequestParams param, String tag, Object object, Class clasz) {
		
		GsonRequest request = getGsonRequest(listener, method, url, param, tag, object, getAppServerPolicy(), clasz);
		
		addQueue(request);
		
		return request;
	}
	
	
	private GsonRequest getGsonRequest(ResponseListener listener, int method, String url, RequestParams param, String tag, Object object, DefaultRetryPolicy policy, Class clasz) {
		
		// Only GET requests fold parameters into the URL. For other methods the URL is left as
		// given and the params object goes to GsonRequest.
		if (param != null && method == Request.Method.GET) {
			
			url = param.addQueryStringToUrl(url);
		}
		
		ULog.info("[HTTP Request] \n" +
				"URL : " + url + "\n" +
				"Method : " + method + "\n" +
				"HeaderParam : " + (param != null ? param.getHeader() : null) + "\n" +
				"BodyParam : " + (param != null ? param.getBody() : null) + "\n" +
				"========================================");
		
		GsonRequest request = new GsonRequest(
				method,
				url,
				param,
				createReqSuccessListener(listener, tag, object),
				createReqErrorListener(listener, tag, object),
				clasz);
		
		setRequestTag(request, tag);
		setRequestPolicy(request, policy);
		
		return request;
	}
	
	private void setRequestPolicy(Request request, DefaultRetryPolicy policy) {
		if (policy != null) {
			request.setRetryPolicy(policy);
		}
	}
	

	/**
	 * An empty String tag or an Integer of 0 or below is not set, so such requests can be
	 * cancelled only through cancelRequestAll, not cancel(tag).
	 */
	private void setRequestTag(Request request, Object tag) {

		if (tag != null) {
			
			if (tag instanceof String) {
				if (TextUtils.isEmpty(tag.toString())) {
					return;
				}
			}

			if (tag instanceof Integer) {

				if ((Integer)tag <= 0) {
					return;
				}
			}
			
			request.setTag(tag);
		}
	}
	
	private DefaultRetryPolicy getDefaultPolicy() {

		return new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	}
	
	private DefaultRetryPolicy getAppServerPolicy() {

		return new DefaultRetryPolicy(SEVER_SO_TIMEOUT_MS, SEVER_MAX_RETRIES, 1.0f);
	}
	
	/**
	 * tag must be non-null here because it is searched for "_ACK". The listener receives the
	 * original tag, suffix included.
	 */
	private Response.Listener<Object> createReqSuccessListener(final ResponseListener listener, final String tag, final Object object) {

		return new Response.Listener<Object>() {

			@Override
			public void onResponse(final Object response) {
				ULog.info("[TAG][" + tag + "]" + "\n" +
						"========================================");
				
				if (listener != null) {
					// ignore responses for finishing screens
					if(listener instanceof BaseActivity) {
						
						if(((BaseActivity) listener).isFinishing()) {
							
							return; // ignore event
						}
					}
					if(listener instanceof BaseFragment) {

						if(((BaseFragment) listener).isFinishing()) {

							return; // ignore event
						}
					}

					// Once expired, every later success is dropped. This includes responses for
					// screens not involved in the expiry, which keeps them from acting on a dead
					// session.
					if(mSessionExpireFlag == SESSION_EXPIRED) {
						return; // ignore event
					}

					// Removes "_ACK" so an acknowledgement request such as "VAQ01_ACK" is looked
					// up and handled as "VAQ01".
					String checlTag = tag;
					if(tag.contains("_ACK")) {
						checlTag = tag.replace("_ACK", "");
					}

					if (response instanceof NfcSgwData) {

						NfcSgwData sgwData = (NfcSgwData) response;
						ResultData data = sgwData.getData(checlTag);
						
						if (data != null) {

							String code = data.getCode();
							
							// Code 307 with one of the six exempt tags falls through without
							// storing a header token. Any other tag forces a restart and the
							// response is never forwarded.
							if (TextUtils.equals(code, ResultCode.ERROR_307)) {

								if(TextUtils.equals("VGA15", checlTag) || TextUtils.equals("VGA33", checlTag) ||
										TextUtils.equals("VIA15", checlTag) || TextUtils.equals("VAQ05", checlTag) ||
										TextUtils.equals("VAQ06", checlTag) || TextUtils.equals("VAQ07", checlTag)) {
									// session expiry is not handled for these requests

								}else {

									// Pending requests are cancelled and the flag is set before
									// the restart, so responses still in flight are ignored rather
									// than handled on a dead session.
									cancelRequestAll();
									setSessionExpired();

									Intent intent = new Intent(applicationContext, IntroActivity.class);
									// NEW_TASK is required because this starts from a non-activity
									// context; CLEAR_TASK drops the current back stack so the user
									// returns to the intro screen.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent.putExtra("key_session_expired", IntroActivity.SESSION_EXPIRED_RELOADED);
									intent.putExtra("key_session_expired_msg", data.getMessage());

									applicationContext.startActivity(intent);

									return;
								}
							} else {
								// Any code other than 307 hands the header token to setData, which
								// keeps it only for certain tags.
								setData(checlTag, data.getHeaderToken());
							}
							
							// The "200" check keeps failed VAQ01 or VPQ10 results from changing
							// stored preferences.
							if (TextUtils.equals("VAQ01", checlTag) && TextUtils.equals(data.getCode(), ResultCode.SUCCESS)) {
								// member status 46 sets the carrier to "O"
								VAQ01Data vaq01Data = (VAQ01Data) data;
								if("46".equals(vaq01Data.getMemberStatus())) {
									UPreference.getInstance().setCarrier("O");
								}
							} else if (TextUtils.equals("VPQ10", checlTag) && TextUtils.equals(data.getCode(), ResultCode.SUCCESS)) {
								// store the payment use agreement flag
								VPQ10Data vpq10Data = (VPQ10Data) data;
								// getAgreeYn must not return null here; an empty value leaves the
								// stored flag unchanged.
								if(!vpq10Data.getAgreeYn().isEmpty()) {
									UPreference.getInstance().setPaymentUseAgree(vpq10Data.getAgreeYn());
								}
							}
						}
					}
					
					listener.onResponseSuccess(tag, object, response);
				}
			}
		};
	}
	
	/**
	 * Unlike the success path, this one does not check the session flag, so errors still reach
	 * live screens after expiry.
	 */
	private Response.ErrorListener createReqErrorListener(final ResponseListener listener, final String tag, final Object object) {
		
		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError e) {
				ULog.error("[HTTP Response error]" + NetworkUtil.getDebugMessage(tag, e) + "\n" +
						"case : " + e.getCause() + "\n" +
						"========================================");
				
				if (listener != null) {
					// ignore responses for finishing screens
					if(listener instanceof BaseActivity) {

						if(((BaseActivity) listener).isFinishing()) {

							return; // ignore event
						}
					}
					if(listener instanceof BaseFragment) {

						if(((BaseFragment) listener).isFinishing()) {

							return; // ignore event
						}
					}

					listener.onResponseError(tag, object, e);
				}
			}
		};
	}

	/**
	 * An empty token is ignored. VGA15 and VGA33 store it with false, VAQ01 with true, and every
	 * other tag leaves it unstored.
	 */
	private void setData(String tag, String extraMSPHeader) {
		if (TextUtils.isEmpty(extraMSPHeader)) {
			return;
		}

		if (tag.equals("VGA15") || tag.equals("VGA33")) {
			UPreference.getInstance().setMsp(extraMSPHeader, false);

		} else if (tag.equals("VAQ01")) {
			UPreference.getInstance().setMsp(extraMSPHeader, true);
		}
	}
}
