/*
 * Shows a map around a start position and marks the places or coupons a server query returns for
 * that position, chosen by a content-type code from the launching intent. The start position comes
 * either from latitude and longitude extras or from one location update, which findLocation or
 * requestCurrentLocation obtains before dispatching to requestVBQ01, requestVDQ01 or requestVCQ23.
 * onResponseSuccess stores each result in vdq01DataArray or vcq23DataArray and adds one marker per
 * item, with the item's list index as the marker tag. Balloon, touch and click handlers use that
 * tag to look the item up again. The MapView is discarded in onPause and rebuilt in onResume, and
 * onMapViewInitialized then replays the stored markers instead of querying again. Tapping the map
 * records a second position that the region-search control can adopt as the new search centre.
 */
package com.fensatra.membership.smart.ui.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VBQ01Data;
import com.fensatra.membership.smart.network.data.VCQ23Data;
import com.fensatra.membership.smart.network.data.VDQ01Data;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.common.BasePagingActivity;
import com.fensatra.membership.smart.ui.coupon.CouponDetailActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.LocationUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.daum.mf.map.api.CalloutBalloonAdapter;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapReverseGeoCoder;
import net.daum.mf.map.api.MapView;

public class LocationActivity extends BasePagingActivity implements View.OnClickListener, MapView.MapViewEventListener, MapView.POIItemEventListener, MapReverseGeoCoder.ReverseGeoCodingResultListener, OnActionItemListener {

    /**
     * Message.what of the delayed location timeout that requestCurrentLocation posts; it is
     * removed when a location arrives and in onPause.
     */
    private final int LOCATION_TIME_OUT = 0;
    public static final String EXTRA_KEY_CONTENTID = "contentId";
    public static final String EXTRA_KEY_BRANDID = "brandId";
    public static final String EXTRA_KEY_CONTENTTYPE = "contentType";
    public static final String EXTRA_KEY_TITLE = "title";
    public static final String EXTRA_KEY_LAT = "lat";
    public static final String EXTRA_KEY_LON = "lon";
    public static final String EXTRA_KEY_MOVE_DETAIL = "move";

    /**
     * Values stored as each marker's user object. addTabLocationMarker finds and replaces the old
     * tap marker through POINT_TAB, and the balloon adapter gives balloon arrows only to
     * POINT_OTHER markers.
     */
    private final int POINT_MY = 0;
    private final int POINT_OTHER = 1;
    private final int POINT_TAB = 2;

    /**
     * Position used by every server query; -1 means unset, and the checks below treat the pair as
     * set only when neither value is -1.
     */
    private double mCurrentLocationLat = -1;
    private double mCurrentLocationLon = -1;

    /**
     * Position of the last single tap on the map. It is set by onMapViewSingleTapped and reset to
     * -1 by clearTabLocation; while it is set, the region-search control is enabled.
     */
    private double mTabLocationLat = -1;
    private double mTabLocationLon = -1;

    /**
     * Centre recorded by the location callback; onResume prefers it to mCurrentLocationLat/Lon
     * when rebuilding the map.
     */
    private double mLastCenterLat = -1;
    private double mLastCenterLon = -1;

    /**
     * Filled from intent extras in onCreate; getStringExtra yields null for a missing key, so
     * comparisons use TextUtils.equals, which accepts null.
     */
    private String mContentId = "";
    private String mBrandId = "";
    private String mContentType = "";
    private String mTitle = "";
    private String mLat = "";
    private String mLon = "";

    /**
     * When true, result markers that have a brand id show an arrow and open the brand detail
     * screen when their balloon is touched; it does not apply to content type "07".
     */
    private boolean isMovePoiItem = false;

    private TextView mNowLocationTextView;
    private Button mNowLocationButton;
    private LinearLayout nowRegionSearch;

    private Context mContext;

    private ViewGroup mapViewContainer;
    private MapView mapView;
    private LocationController locationManager;

    /**
     * Accumulated query results. The index of each item equals the tag of its marker, so the lists
     * must only grow in step with marker creation until clearData empties them.
     */
    private ArrayList<VDQ01Data.Item> vdq01DataArray = new ArrayList<>();
    private VDQ01Data vdq01Data;
    private VBQ01Data vbq01Data;

    private ArrayList<VCQ23Data.Item> vcq23DataArray = new ArrayList<>();
    private VCQ23Data vcq23Data;

    private RecyclerView mListView;
    private RelativeLayout mCouponListRl;
    private LocationCouponHorizontalAdapter mLocationCouponHorizontalAdapter;

    /**
     * Set in onPause so that the next onMapViewInitialized replays the stored markers; cleared
     * there or in onActivityResult.
     */
    private boolean isPause = false;
    private boolean isMyLocation = false;

    /**
     * Analytics parameters built once in setDefaultCommonParam and sent again with every click
     * event.
     */
    private HashMap hashMap = new HashMap();
    private String mScreenInfo = "";

    /**
     * Handles a single location update: the first non-null location is stored, the map is
     * recentred and reverse-geocoded, the timeout is cancelled, a query is started by content
     * type, and the callback then unregisters itself. A null location leaves both the registration
     * and the timeout in place.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            if (location != null) {
                mCurrentLocationLat = location.getLatitude();
                mCurrentLocationLon = location.getLongitude();
                refreshMapView(mCurrentLocationLat, mCurrentLocationLon);
                findAddress(mCurrentLocationLat, mCurrentLocationLon);
                mLastCenterLat = mCurrentLocationLat;
                mLastCenterLon = mCurrentLocationLon;
                mHandler.removeMessages(LOCATION_TIME_OUT);

                // For "01", a brand list that is already loaded is reused: with two or more brands
                // the user picks one, with exactly one it is used directly, and an empty list
                // starts no query. Without a brand list, one is fetched first.
                if (TextUtils.equals(mContentType, "01")) {
                    if (vbq01Data != null && vbq01Data.getContents() != null) {
                        if (vbq01Data.getContents().size() > 1) {
                            // 브랜드 선택 다이얼로그
                            ArrayList<ListRadioDialog.Item> itemArray = new ArrayList<>();
                            for (int i = 0; i < vbq01Data.getContents().size(); i++) {
                                itemArray.add(new ListRadioDialog.Item(vbq01Data.getContents().get(i).getBrandName()));
                            }
                            showMemberShipDialog(itemArray);
                        } else if (vbq01Data.getContents().size() == 1) {
                            mBrandId = vbq01Data.getContents().get(0).getBrandId();
                            requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, mContentId, "brandId", mBrandId);
                        }
                    }
                    else {
                        requestVBQ01(mContentId, mContentType);
                    }
                }
                else if (TextUtils.equals(mContentType, "06") ||
                        TextUtils.equals(mContentType, "03") ||
                        TextUtils.equals(mContentType, "05") ||
                        TextUtils.equals(mContentType, "02")) {
                    requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, mContentId, mContentType, mBrandId);
                }
                else if (TextUtils.equals(mContentType, "07")) {
                    // For "07", the first location builds the coupon list, which issues the first
                    // page request itself; later locations only request the first page again.
                    if (mLocationCouponHorizontalAdapter == null) {
                        setupLocationCouponList();
                    } else {
                        requestVCQ23("", String.valueOf(mCurrentLocationLat), String.valueOf(mCurrentLocationLon));
                    }
                }
                else {
                    requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, "", "", "");
                }
                // Unregistering here means each requestCurrentLocation call handles at most one
                // location.
                locationManager.requestRemoveUpdate(locationListener);
            }
        }
    };

    /**
     * Bound to the main looper so the toast runs on the UI thread. On timeout it reports failure
     * and stops location updates without starting any query.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOCATION_TIME_OUT) {
                showToast(getString(R.string.location_fail_noti), Toast.LENGTH_SHORT);
                locationManager.requestRemoveUpdate(locationListener);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        // Reads all launch parameters; any that are missing stay null, except the boolean, which
        // defaults to false.
        try {
            Intent intent = getIntent();
            mContentId = intent.getStringExtra(EXTRA_KEY_CONTENTID);
            mBrandId = intent.getStringExtra(EXTRA_KEY_BRANDID);
            mContentType = intent.getStringExtra(EXTRA_KEY_CONTENTTYPE);
            mTitle = intent.getStringExtra(EXTRA_KEY_TITLE);
            mLat = intent.getStringExtra(EXTRA_KEY_LAT);
            mLon = intent.getStringExtra(EXTRA_KEY_LON);
            isMovePoiItem = intent.getBooleanExtra(EXTRA_KEY_MOVE_DETAIL, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title depends on the content type. For example, "06" with an empty title gives the
        // my-position label plus " - " plus the all-coupons label, while "03" and "05" use the
        // passed title unchanged.
        String screenTitle = "";
        isMyLocation = true;
        if (TextUtils.equals(mContentType, "06")) {
            if (TextUtils.isEmpty(mTitle)) {
                screenTitle = getString(R.string.available_brand_my_position) +
                        " - " + getString(R.string.coupon_location_all);
            }
            else {
                screenTitle = getString(R.string.available_brand_my_position) +
                        " - " + mTitle;
            }
        }
        else if (TextUtils.equals(mContentType, "03") || TextUtils.equals(mContentType, "05")) {
            screenTitle = mTitle;
        }
        else if (TextUtils.equals(mContentType, "01")) {
            screenTitle = getString(R.string.available_brand_my_position);
        }
        else {
            screenTitle = getString(R.string.my_area_alliance);
        }
        // Saved before setDefaultCommonParam, which puts it into the analytics parameters as
        // screen_info.
        mScreenInfo = screenTitle;
        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, screenTitle);
        mActionbar.setTitleEllipsize();

        mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);

        mNowLocationTextView = (TextView) findViewById(R.id.location_address_textview);
        mNowLocationButton = (Button) findViewById(R.id.location_my_button);
        mNowLocationButton.setOnClickListener(this);
        nowRegionSearch = (LinearLayout) findViewById(R.id.li_now_region_search);
        nowRegionSearch.setOnClickListener(this);
        // Disabled until a map tap sets a tap position; addTabLocationMarker enables it.
        nowRegionSearch.setEnabled(false);

        // The controller must exist before findLocation, which starts its service. mContext must
        // be set before the analytics calls below, which use it.
        locationManager = new LocationController(this);
        findLocation();
        mContext = this;

        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView(mScreenInfo);
    }

    /**
     * Sends the shared analytics parameters, then the screen-specific ones. Every content_group
     * level receives the same fixed label.
     */
    private void setDefaultCommonParam() {
        // common
        UGoogleAnalytics.with(mContext).setCommonParams();

        // default
        hashMap.put("screen_info", mScreenInfo);
        hashMap.put("content_group", "지도보기");
        hashMap.put("content_group_level_1", "지도보기");
        hashMap.put("content_group_level_2", "지도보기");
        hashMap.put("content_group_level_3", "지도보기");
        hashMap.put("content_group_level_4", "지도보기");
        hashMap.put("content_group_level_5", "지도보기");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Removes the map view and drops both references so that onResume builds a new MapView. The
     * pending timeout is removed so that its toast does not appear while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (mapViewContainer != null) {
            mapViewContainer.removeAllViews();
            mapView = null;
            mapViewContainer = null;
        }
        mHandler.removeMessages(LOCATION_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after onPause has cleared the container; on the first resume after onCreate
        // the container is already set, so this is skipped. Without the permissions, the map stays
        // empty.
        if (mapViewContainer == null) {
            if (Utility.checkPermission(UPayApplication.getContext(), ALL_PERMS)) {
                mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);
                // The centre passed here only drives the address lookup inside refreshMapView. The
                // new map is centred in onMapViewInitialized, on mCurrentLocationLat/Lon.
                if (mLastCenterLat == -1 && mLastCenterLon == -1) {
                    refreshMapView(mCurrentLocationLat, mCurrentLocationLon);
                }
                else {
                    refreshMapView(mLastCenterLat, mLastCenterLon);
                }
                // Restores the tap marker. This works because refreshMapView has just created
                // mapView synchronously.
                if (mTabLocationLat != -1 && mTabLocationLon != -1) {
                    addTabLocationMarker();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops location updates and the service before the activity is torn down.
        locationManager.requestRemoveUpdate(locationListener);
        locationManager.endGoogleService();
        super.onDestroy();
    }

    /**
     * Does nothing without the permissions; onActivityResult calls it again once the permission
     * request returns.
     */
    private void findLocation() {
        if (mapViewContainer == null) {
            mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);
        }
        if (Utility.checkPermission(UPayApplication.getContext(), ALL_PERMS)) {
            locationManager.startGoogleService();
            // With coordinate extras, no location update is requested and the query starts at
            // once. A non-numeric extra makes parseDouble throw.
            if (mLat != null && mLon != null &&
                    mLat.length() > 0 && mLon.length() > 0) {
                mCurrentLocationLat = Double.parseDouble(mLat);
                mCurrentLocationLon = Double.parseDouble(mLon);
                refreshMapView(mCurrentLocationLat, mCurrentLocationLon);

                // At startup vbq01Data is still null, so "01" always fetches the brand list first.
                if (TextUtils.equals(mContentType, "01")) {
                    requestVBQ01(mContentId, mContentType);
                }
                else if (TextUtils.equals(mContentType, "06") ||
                        TextUtils.equals(mContentType, "03") ||
                        TextUtils.equals(mContentType, "05") ||
                        TextUtils.equals(mContentType, "02")) {
                    requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, mContentId, mContentType, mBrandId);
                }
                else if (TextUtils.equals(mContentType, "07")) {
                    setupLocationCouponList();
                }
                else {
                    requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, "", "", "");
                }
            }
            else {
                requestCurrentLocation();
            }
        }
    }

    /**
     * Puts a brand name after the my-position label, giving for example the label, then " - ",
     * then the brand name.
     */
    private void setTitle(String title) {
        String headerTitle = getString(R.string.available_brand_my_position) + " - " + title;
        mActionbar.setTitle(headerTitle);
    }

    /**
     * Binds the paging list view to the coupon adapter, with this activity as the item-click
     * listener, and requests the first page at the current position. The list container starts
     * hidden.
     */
    private void setupLocationCouponList() {
        mCouponListRl = (RelativeLayout) findViewById(R.id.rl_coupon_list);
        mListView = (RecyclerView) findViewById(R.id.rcv_location_coupon);
        setupPaging(mListView);
        mCouponListRl.setVisibility(View.GONE);

        mLocationCouponHorizontalAdapter = new LocationCouponHorizontalAdapter(this, mListView, this);
        mListView.setAdapter(mLocationCouponHorizontalAdapter);
        requestVCQ23("", String.valueOf(mCurrentLocationLat), String.valueOf(mCurrentLocationLon));
    }

    /**
     * Every page request removes all markers from the map, including the current-position and tap
     * markers. setPlaceMarkerVCQ23 therefore redraws the earlier pages from vcq23DataArray before
     * it adds the new page.
     */
    private void requestVCQ23(String contKey, String lat, String lon) {
        if (mapView != null) {
            mapView.removeAllPOIItems();
        }
        showProgressDialog(false);
        NetworkController.getInstance().requestVCQ23(this, "", "01", "", "",
                lat, lon, "Y", contKey);
    }

    /**
     * Called by the paging base class with the continuation key of the next page; the search
     * position stays the same.
     */
    @Override
    public void requestPaging(String contKey) {
        requestVCQ23(contKey, String.valueOf(mCurrentLocationLat), String.valueOf(mCurrentLocationLon));
    }

    /**
     * Always starts an address lookup for the label. On the first call it only creates and
     * configures the map and attaches it to the container, because onMapViewInitialized does the
     * centring. Later calls animate the existing map to the new centre.
     */
    private void refreshMapView(double lat, double lon) {
        LocationUtility.findAddress(this, lat, lon, this);

        if (mapView == null) {
            mapView = new MapView(this);
            mapView.setOpenAPIKeyAuthenticationResultListener(new MapView.OpenAPIKeyAuthenticationResultListener() {
                @Override
                public void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int resultCode, String resultMessage) {
                    ULog.debug(String.format("Open API Key Authentication Result : code=%d, message=%s", resultCode, resultMessage));
                }
            });
            mapView.setMapType(MapView.MapType.Standard);

            // On screens with density 2 or more, HD tiles are used at zoom level 1; lower
            // densities use zoom level 1.5.
            if (UPayApplication.getContext().getResources().getDisplayMetrics().density >= 2) {
                mapView.setHDMapTileEnabled(true);
                mapView.setZoomLevelFloat(1f, true);
            } else {
                mapView.setZoomLevelFloat(1.5f, true);
            }

            mapView.setCalloutBalloonAdapter(new CustomCalloutBalloonAdapter());
            mapView.setPOIItemEventListener(this);
            mapView.setMapViewEventListener(this);
            if (mapViewContainer == null)
                mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);
            mapViewContainer.addView(mapView);
        } else {
            mapView.setMapCenterPoint(
                    MapPoint.mapPointWithGeoCoord(lat,
                            lon), true);
        }
    }

    /**
     * Reverse-geocodes with the map SDK's geocoder and the API key from resources. The address
     * arrives in onReverseGeoCoderFoundAddress or onReverseGeoCoderFailedToFindAddress.
     */
    private void findAddress(double item_lat, double item_lon) {
        MapPoint point = MapPoint.mapPointWithGeoCoord(item_lat,
                item_lon);
        new MapReverseGeoCoder(getString(R.string.daum_api_key), point, this, this)
                .startFindingAddress();
    }

    /**
     * Runs on the UI thread. It first redraws the items already stored, with tags 0 to n-1,
     * because requestVCQ23 cleared the map. It then appends the new items with tags that continue
     * the index. For example, 20 stored items and a page of 10 give new tags 20 to 29 and a list
     * of 30.
     */
    private void setPlaceMarkerVCQ23(final VCQ23Data mVcq23Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int beforeSize = vcq23DataArray.size();
                if (beforeSize != 0) {
                    for (int i = 0; i < vcq23DataArray.size(); i++) {
                        addUsePlaceMarkerVcq23(vcq23DataArray.get(i), i);
                    }
                }
                int size = mVcq23Data.getContents().size();
                for (int i = 0; i < size; i++) {
                    vcq23DataArray.add(mVcq23Data.getContents().get(i));
                    addUsePlaceMarkerVcq23(mVcq23Data.getContents().get(i), beforeSize + i);
                }

            }
        });
    }

    /**
     * Same redraw-then-append scheme as setPlaceMarkerVCQ23, for the VDQ01 list, keeping each
     * marker tag equal to its item's index.
     */
    private void setPlaceMarkerVDQ01(final VDQ01Data mVdq01Data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int beforeSize = vdq01DataArray.size();
                if (beforeSize != 0) {
                    for (int i = 0; i < vdq01DataArray.size(); i++) {
                        addUsePlaceMarkerVdq01(vdq01DataArray.get(i), i);
                    }
                }
                int size = mVdq01Data.getContents().size();
                for (int i = 0; i < size; i++) {
                    vdq01DataArray.add(mVdq01Data.getContents().get(i));
                    addUsePlaceMarkerVdq01(mVdq01Data.getContents().get(i), beforeSize + i);
                }
            }
        });
    }

    /**
     * Adds the current-position marker only when both coordinates are set and a map exists;
     * touching it shows no balloon.
     */
    private void showCurrentLocationMarker() {
        MapPOIItem marker = new MapPOIItem();
        if (mCurrentLocationLat != -1 && mCurrentLocationLon != -1 && mapView != null) {
            marker.setItemName(getString(R.string.now_location));
            marker.setShowCalloutBalloonOnTouch(false);
            marker.setMapPoint(MapPoint.mapPointWithGeoCoord(mCurrentLocationLat, mCurrentLocationLon));
            marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            marker.setCustomImageAutoscale(false);
            marker.setCustomImageAnchor(0.5f, 0.5f);
            marker.setUserObject(POINT_MY);
            if (mapView != null)
                mapView.addPOIItem(marker);
        }
    }

    /**
     * Removes any earlier tap marker first, so at most one POINT_TAB marker is on the map. Adding
     * the new one enables the region-search control.
     */
    private void addTabLocationMarker() {
        MapPOIItem marker = new MapPOIItem();
        if (mTabLocationLat != -1 && mTabLocationLon != -1 && mapView != null) {

            if (mapView != null) {
                // Casting the user object to Integer works because every marker created in this
                // activity sets one.
                MapPOIItem[] list = mapView.getPOIItems();
                for (int i = 0; i < list.length; i++) {
                    MapPOIItem poiItem = list[i];
                    if ((Integer)poiItem.getUserObject() == POINT_TAB) {
                        mapView.removePOIItem(poiItem);
                    }
                }
            }

            marker.setItemName(getString(R.string.now_tab_location));
            marker.setShowCalloutBalloonOnTouch(false);
            marker.setMapPoint(MapPoint.mapPointWithGeoCoord(mTabLocationLat, mTabLocationLon));
            marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            marker.setCustomImageAutoscale(false);
            marker.setCustomImageAnchor(0.5f, 0.5f);
            marker.setUserObject(POINT_TAB);

            if (mapView != null)
                mapView.addPOIItem(marker);

            nowRegionSearch.setEnabled(true);
        }
    }

    /**
     * The tag is the item's index in vcq23DataArray. The coordinates are parsed from strings, so a
     * non-numeric value throws.
     */
    private void addUsePlaceMarkerVcq23(VCQ23Data.Item item, int tag) {
        MapPOIItem marker = new MapPOIItem();

        marker.setItemName(item.getStoreName());
        marker.setTag(tag);
        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(Double.parseDouble(item.getPlaceLat()), Double.parseDouble(item.getPlaceLng())));
        marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        marker.setCustomImageResourceId(R.drawable.c_map_spot_ic_nor);
        marker.setSelectedMarkerType(MapPOIItem.MarkerType.CustomImage);
        marker.setCustomSelectedImageResourceId(R.drawable.c_map_spot_ic_foc);
        marker.setCustomImageAutoscale(false);
        marker.setCustomImageAnchor(0.5f, 0.5f);
        marker.setUserObject(POINT_OTHER);

        if (mapView != null)
            mapView.addPOIItem(marker);
    }

    /**
     * Same as addUsePlaceMarkerVcq23, but the tag indexes vdq01DataArray and the coordinates come
     * from the use-place fields.
     */
    private void addUsePlaceMarkerVdq01(VDQ01Data.Item item, int tag) {
        MapPOIItem marker = new MapPOIItem();
        marker.setItemName(item.getUsePlaceName());
        marker.setTag(tag);
        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(Double.parseDouble(item.getUsePlaceLat()), Double.parseDouble(item.getUsePlaceLng())));
        marker.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        marker.setCustomImageResourceId(R.drawable.c_map_spot_ic_nor);
        marker.setSelectedMarkerType(MapPOIItem.MarkerType.CustomImage);
        marker.setCustomSelectedImageResourceId(R.drawable.c_map_spot_ic_foc);
        marker.setCustomImageAutoscale(false);
        marker.setCustomImageAnchor(0.5f, 0.5f);

        marker.setUserObject(POINT_OTHER);

        if (mapView != null)
            mapView.addPOIItem(marker);
    }

    /**
     * If Play services reports that an update is required, the user is only offered the store page
     * and no location is requested. Any other result arms a 10-second timeout and then registers
     * locationListener.
     */
    public void requestCurrentLocation() {
        if (locationManager.checkPlayServices() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            DialogFactory
                    .newTwoButtonDialog(this, getString(R.string.update), getString(R.string.google_play_services_update_text), new OnDialogEventListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, int result, Object params) {
                            if (result == DialogConstant.BUTTON_RIGHT) {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(marketIntent);
                            }
                        }
                    }).show();
        } else {
            Message msg = new Message();
            msg.what = LOCATION_TIME_OUT;
            mHandler.sendMessageDelayed(msg, 10000L);
            locationManager.requestUpdateLocation(locationListener);
        }
    }

    /**
     * Resets the tap position to the unset sentinel and disables the region search. The tap marker
     * itself stays on the map until the next removal.
     */
    private void clearTabLocation() {
        mTabLocationLat = -1;
        mTabLocationLon = -1;
        nowRegionSearch.setEnabled(false);
    }

    /**
     * Two inflated balloon views, normal and pressed, are shared by all markers, so every call
     * must overwrite their text and arrow state from the marker it is given.
     */
    class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {
        private final View mCalloutBalloon;
        private final View mPressedCalloutBalloon;
        private ImageView mArrowCalloutBalloon;
        private ImageView mArrowPressedCalloutBalloon;

        public CustomCalloutBalloonAdapter() {
            mCalloutBalloon = getLayoutInflater().inflate(R.layout.view_map_location_bubble_info, null);
            mArrowCalloutBalloon = (ImageView) mCalloutBalloon.findViewById(R.id.map_location_bubble_info_arrow);

            mPressedCalloutBalloon = getLayoutInflater().inflate(R.layout.view_map_location_bubble_info, null);
            mArrowPressedCalloutBalloon = (ImageView) mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_arrow);
        }

        @Override
        public View getCalloutBalloon(MapPOIItem poiItem) {
            ((TextView) mCalloutBalloon.findViewById(R.id.map_location_bubble_info_textView)).setText(poiItem.getItemName());
            (((TextView) mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_textView))).setText(poiItem.getItemName());

            // The arrows are hidden first and shown again only for markers whose balloon leads
            // somewhere: every result marker for "07", and otherwise only brand-linked markers
            // when isMovePoiItem is set.
            mArrowCalloutBalloon.setVisibility(View.GONE);
            mArrowPressedCalloutBalloon.setVisibility(View.GONE);

            if (mContentType.equals("07")) {
                if (vcq23DataArray != null && (Integer) poiItem.getUserObject() == POINT_OTHER) {
                    mArrowCalloutBalloon.setVisibility(View.VISIBLE);
                    mArrowPressedCalloutBalloon.setVisibility(View.VISIBLE);
                }
            } else {
                if (isMovePoiItem) {
                    if (vdq01DataArray != null && (Integer) poiItem.getUserObject() == POINT_OTHER &&
                            !TextUtils.isEmpty(vdq01DataArray.get(poiItem.getTag()).getBrandId())) {
                        mArrowCalloutBalloon.setVisibility(View.VISIBLE);
                        mArrowPressedCalloutBalloon.setVisibility(View.VISIBLE);
                    }
                }
            }
            return mCalloutBalloon;
        }

        /**
         * The background and text colour are reset to the normal style on each call, because the
         * view is shared. Only a brand-linked marker then switches it to the focused style.
         */
        @Override
        public View getPressedCalloutBalloon(MapPOIItem poiItem) {
            ((mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_bg))).setBackgroundResource(R.drawable.c_map_bubble_info_nor);
            (((TextView) mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_textView))).setTextColor(getResources().getColor(R.color.black));

            if (mContentType.equals("07")) {
                if (vcq23DataArray != null && (Integer) poiItem.getUserObject() == POINT_OTHER) {
                    mArrowCalloutBalloon.setVisibility(View.VISIBLE);
                    mArrowPressedCalloutBalloon.setVisibility(View.VISIBLE);
                }
            } else {
                if (isMovePoiItem) {
                    int typeTag = (Integer) poiItem.getUserObject();
                    if (vdq01DataArray != null && typeTag == POINT_OTHER &&
                            !TextUtils.isEmpty(vdq01DataArray.get(poiItem.getTag()).getBrandId())) {
                        (mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_bg)).setBackgroundResource(R.drawable.c_map_bubble_info_foc);
                        (mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_arrow)).setBackgroundResource(R.drawable.c_map_bubble_arrow_foc);
                        (((TextView) mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_textView))).setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
            return mPressedCalloutBalloon;
        }
    }

    /**
     * Orders items by ascending numeric distance; for example, "0.8" sorts before "1.2". A
     * non-numeric distance throws.
     */
    class ItemComparatorVDQ01Data implements Comparator<VDQ01Data.Item> {
        @Override
        public int compare(VDQ01Data.Item item1, VDQ01Data.Item item2) {
            int ret = 0;
            double num1 = Double.parseDouble(item1.getDistance());
            double num2 = Double.parseDouble(item2.getDistance());

            if (num1 > num2) {
                ret = 1;
            } else if (num1 < num2) {
                ret = -1;
            } else {
                ret = 0;
            }
            return ret;
        }
    }

    @Deprecated
    class ItemComparatorVCQ23Data implements Comparator<VCQ23Data.Item> {
        @Override
        public int compare(VCQ23Data.Item item1, VCQ23Data.Item item2) {
            int ret = 0;
            double num1 = Double.parseDouble(item1.getDistance());
            double num2 = Double.parseDouble(item2.getDistance());

            if (num1 > num2) {
                ret = 1;
            } else if (num1 < num2) {
                ret = -1;
            } else {
                ret = 0;
            }
            return ret;
        }
    }

    /**
     * Clears the map and fetches the brand list; the response arrives in onResponseSuccess under
     * tag "VBQ01".
     */
    private void requestVBQ01(String couponId, String couponCode) {
        if (mapView != null)
            mapView.removeAllPOIItems();
        NetworkController.getInstance().requestVBQ01(this, couponId, couponCode);
    }

    /**
     * Clears the map, shows progress and queries places around the given position; the response
     * arrives under tag "VDQ01".
     */
    private void requestVDQ01(double latitude, double longitude, String couponId, String couponCode, String brandId) {
        if (mapView != null)
            mapView.removeAllPOIItems();

        showProgressDialog(false);
        NetworkController.getInstance().requestVDQ01(LocationActivity.this, "01", String.valueOf(latitude), String.valueOf(longitude),
                "", couponId, couponCode, brandId, "50", "", "");
    }

    /**
     * The dialog result params is the index of the chosen row, which matches the order of
     * vbq01Data contents. Confirming stores that brand, retitles the screen and queries with code
     * "06"; the other button closes the activity.
     */
    private void showMemberShipDialog(ArrayList<ListRadioDialog.Item> list) {
        DialogFactory.newRadioListTwoButtonDialog(this, getString(R.string.brand_select), list, 0, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int requestCode, int result, Object params) {
                if (result == DialogConstant.BUTTON_RIGHT) {
                    mBrandId = vbq01Data.getContents().get(Integer.parseInt(params.toString())).getBrandId();
                    setTitle(vbq01Data.getContents().get(Integer.parseInt(params.toString())).getBrandName());
                    requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, mContentId, "06", mBrandId);
                } else
                    finish();
            }
        }).show();
    }


    /**
     * Called for each newly created MapView, so once at start and once after every rebuild in
     * onResume. The map is centred on mCurrentLocationLat/Lon.
     */
    @Override
    public void onMapViewInitialized(MapView mapView) {
        ULog.debug("onMapViewInitialized");

        mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(mCurrentLocationLat, mCurrentLocationLon), true);

        // After a pause, stored results are redrawn instead of queried again, with the same index
        // tags. A query is issued only when nothing has been loaded yet.
        if (isPause == true ) {
            if (vcq23DataArray != null && vcq23DataArray.size() > 0) {
                if (isMyLocation) {
                    showCurrentLocationMarker();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < vcq23DataArray.size(); i++) {
                            addUsePlaceMarkerVcq23(vcq23DataArray.get(i), i);
                        }
                    }
                });

            }
            else if (vdq01DataArray != null && vdq01DataArray.size() > 0) {
                if (isMyLocation) {
                    showCurrentLocationMarker();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < vdq01DataArray.size(); i++) {
                            addUsePlaceMarkerVdq01(vdq01DataArray.get(i), i);
                        }
                    }
                });
            }
            else {
                if (TextUtils.equals(mContentType, "01")) {
                    if (vbq01Data == null) {
                        requestVBQ01(mContentId, mContentType);
                    }
                }
                else if (TextUtils.equals(mContentType, "06") ||
                        TextUtils.equals(mContentType, "03") ||
                        TextUtils.equals(mContentType, "05") ||
                        TextUtils.equals(mContentType, "02")) {
                    if (vdq01Data == null) {
                        requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, mContentId, mContentType, mBrandId);
                    }
                }
                else {
                    if (vdq01Data == null) {
                        requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, "", "", "");
                    }
                }
            }
            // Cleared so that later initializations do not replay the markers again.
            isPause = false;
        }
    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {
    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int i) {
    }

    /**
     * Records the tapped position and moves the single tap marker there; the search runs only when
     * the region-search control is pressed.
     */
    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        mTabLocationLat = mapPoint.getMapPointGeoCoord().latitude;
        mTabLocationLon = mapPoint.getMapPointGeoCoord().longitude;
        addTabLocationMarker();
    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
    }

    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {
    }

    @Override
    public void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String s) {
        ULog.debug("onReverseGeoCoderFoundAddress SUCCESS : " + s);
        // Shows the resolved address of the last lookup; a failed lookup empties the label
        // instead.
        mNowLocationTextView.setText(s);
    }

    @Override
    public void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder) {
        ULog.debug("onReverseGeoCoderFailedToFindAddress FAIL");
        mNowLocationTextView.setText("");
    }

    /**
     * Clicks from the coupon list; obj[0] is the VCQ23 item of the clicked row, whose coupon id
     * opens the detail screen.
     */
    @Override
    public void onItemClick(int position, Object... obj) {
         if (!isButtonClickable())
            return;

        VCQ23Data.Item item = (VCQ23Data.Item) obj[0];
        Intent intent = new Intent(this, CouponDetailActivity.class);
        intent.putExtra("key_coupon_id", item.getCouponId());
        startActivity(intent);

    }

    /**
     * Empties both result lists, so the next response's markers start again from tag 0.
     */
    private void clearData() {
        if (vcq23DataArray != null && vcq23DataArray.size() != 0) {
            vcq23DataArray.clear();
        }

        if (vdq01DataArray != null && vdq01DataArray.size() != 0) {
            vdq01DataArray.clear();
        }
    }

    /**
     * Reports the touched marker's name to analytics with the shared parameters.
     */
    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : " + mapPOIItem.getItemName(), "");

    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {
        System.out.println("2");
    }

    /**
     * Uses the marker tag as the index into the list that matches the content type. Only
     * brand-linked items open the brand detail screen, and only when isMovePoiItem is set.
     */
    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem item, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
        if (TextUtils.equals(mContentType, "07")) {
            Intent intent = new Intent(this, CouponDetailActivity.class);
            intent.putExtra("key_coupon_id", vcq23DataArray.get(item.getTag()).getCouponId());
            startActivity(intent);
        }
        else {
            if (isMovePoiItem) {
                if (vdq01DataArray != null && !TextUtils.isEmpty(vdq01DataArray.get(item.getTag()).getBrandId())) {
                    Intent intent = new Intent(this, BrandDetailActivity.class);
                    intent.putExtra("key_id", vdq01DataArray.get(item.getTag()).getBrandId());
                    intent.putExtra("key_title", "");
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {
    }

    @Override
    public void onClick(View v) {
        if (!isButtonClickable())
            return;

        switch (v.getId()) {
            case R.id.location_my_button:
                // Paging is reset only for "07" and only when placement info is on. After that the
                // tap position and stored results are cleared and a new location is requested.
                if (LocationUtility.isPlacementInfoOn(getApplicationContext())) {
                    if (TextUtils.equals(mContentType, "07")) {
                        resetPaging();
                    }
                }
                clearTabLocation();
                clearData();
                isMyLocation = true;
                requestCurrentLocation();
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 현위치", "");
                break;
            case R.id.li_now_region_search:
                // Adopts the tap position as the current position, clears the stored results and
                // tap state, queries by content type and recentres the map. Nothing happens
                // without a tap position, apart from the analytics event.
                if (mTabLocationLat != -1 && mTabLocationLon != -1) {
                    mCurrentLocationLat = mTabLocationLat;
                    mCurrentLocationLon = mTabLocationLon;
                    LocationUtility.findAddress(this, mTabLocationLat, mTabLocationLon, this);
                    clearData();
                    clearTabLocation();

                    if (TextUtils.equals(mContentType, "01")) {
                        requestVBQ01(mContentId, mContentType);
                    }
                    else if (TextUtils.equals(mContentType, "06") ||
                            TextUtils.equals(mContentType, "03") ||
                            TextUtils.equals(mContentType, "05") ||
                            TextUtils.equals(mContentType, "02")) {
                        requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, mContentId, mContentType, mBrandId);
                    }
                    else if (TextUtils.equals(mContentType, "07")) {
                        resetPaging();
                        requestVCQ23(getContKey(), String.valueOf(mCurrentLocationLat), String.valueOf(mCurrentLocationLon));
                    } else {
                        requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, "", "", "");
                    }

                    mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(mCurrentLocationLat, mCurrentLocationLon), true);
                }

                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 현 지도에서 검색", "");
                break;

        }
    }


    /**
     * After the permission request returns, findLocation is retried. isPause is cleared so that
     * the next map initialization does not replay markers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CD_GRANT_PERMISSION:
                isPause = false;
                findLocation();
                break;
        }
    }

    /**
     * Responses are dispatched by tag. Each branch reads its ResultData under the same key as the
     * tag, and code "200" means success.
     */
    @Override
    public void onResponseSuccess(String tag, Object request, Object response) {
        super.onResponseSuccess(tag, request, response);

        if ("VBQ01".equals(tag)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            ResultData resultData = sgwData.getData("VBQ01");
            String code = resultData.getCode();

            if ("200".equals(code)) {
                vbq01Data = (VBQ01Data) resultData;
                // With two or more brands the user chooses one in a dialog. With exactly one, the
                // query runs directly with code "06" and the brand name becomes the title; an
                // empty list does nothing.
                if (vbq01Data.getContents().size() > 1) {
                    // 브랜드 선택 다이얼로그
                    ArrayList<ListRadioDialog.Item> itemArray = new ArrayList<>();
                    for (int i = 0; i < vbq01Data.getContents().size(); i++) {
                        ListRadioDialog.Item item = new ListRadioDialog.Item(vbq01Data.getContents().get(i).getBrandName());
                        itemArray.add(item);
                    }
                    showMemberShipDialog(itemArray);
                } else if (vbq01Data.getContents().size() == 1) {
                    mBrandId = vbq01Data.getContents().get(0).getBrandId();
                    requestVDQ01(mCurrentLocationLat, mCurrentLocationLon, mContentId, "06", mBrandId);
                    setTitle(vbq01Data.getContents().get(0).getBrandName());
                }
            } else {
                // On a failed brand fetch, the user's position is still marked and the server
                // message is shown.
                showCurrentLocationMarker();
                showToast(resultData.getMessage());
            }
        } else if ("VDQ01".equals(tag)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            ResultData resultData = sgwData.getData("VDQ01");
            String code = resultData.getCode();
            if ("200".equals(code)) {
                vdq01Data = (VDQ01Data) resultData;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(mContentType, "03") || TextUtils.equals(mContentType, "05")) {
                            int size = vdq01Data.getContents().size();
                        }
                        // Sorts the received batch by distance before its markers are added, so
                        // tags within the batch follow distance order.
                        Collections.sort(vdq01Data.getContents(), new ItemComparatorVDQ01Data());
                        setPlaceMarkerVDQ01(vdq01Data);
                    }
                });

            } else if ("400".equals(code)) {
                // A "400" result is only logged and the current-position marker is shown, without
                // a toast.
                ULog.debug(resultData.getMessage());
                showCurrentLocationMarker();
            } else {
                showToast(resultData.getMessage());
            }

        } else if ("VCQ23".equals(tag)) {
            NfcSgwData sgwData = (NfcSgwData) response;
            vcq23Data = (VCQ23Data) sgwData.getData("VCQ23");

            String code = vcq23Data.getCode();

            if ("200".equals(code)) {
                VCQ23Data.Attribute attribute = vcq23Data.getAttribute();
                // Stores the continuation key and the has-next flag from the attribute before
                // updating the list, so the next requestPaging uses them.
                setContKey(attribute.getContKey());
                setHasNextPaging("Y".equalsIgnoreCase(attribute.getContYn()));

                // A first or reset page replaces the adapter list, or shows the empty view when
                // there are no items. Later pages are appended.
                if (isReset()) { // 첫 페이지요청 or 새로고침
                    if (vcq23Data == null || vcq23Data.getContents().isEmpty()) { // 데이터 없음
                        findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.li_empty).setVisibility(View.GONE);
                        mLocationCouponHorizontalAdapter.setList(vcq23Data.getContents());
                        setPlaceMarkerVCQ23(vcq23Data);
                        mListView.scrollToPosition(0);
                    }
                } else {
                    mLocationCouponHorizontalAdapter.addList(vcq23Data.getContents());
                    setPlaceMarkerVCQ23(vcq23Data);
                }
            } else if ("400".equals(code)) {
                // For "400" on a first page, the list is cleared, the empty view is shown and
                // paging is reset; on later pages it is ignored.
                if (isReset()) { // 첫 페이지요청 or 새로고침
                    if (mLocationCouponHorizontalAdapter != null) {
                        mLocationCouponHorizontalAdapter.setList(null);
                        findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                        resetPaging();
                    }
                }
            } else {
                showCurrentLocationMarker();
                showToast(vcq23Data.getMessage());
            }

            // Cleared for every VCQ23 result so that the paging base class can request the next
            // page.
            setWaitNext(false);
        }

        // The progress dialog is dismissed for every tag, including tags not handled above.
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String tag, Object request, VolleyError volleyError) {
        super.onResponseError(tag, request, volleyError);
        // A coupon-page error is shown only for a first or reset page, and the wait flag is
        // cleared so that paging can resume; errors for other tags only dismiss progress.
        if ("VCQ23".equals(tag)) {
            if (isReset()) { // 첫 페이지요청 or 새로고침
                showToast(NetworkUtil.getErrorMessage(this, tag, volleyError));
            }
            setWaitNext(false);
        }

        dismissProgressDialog();
    }
}
