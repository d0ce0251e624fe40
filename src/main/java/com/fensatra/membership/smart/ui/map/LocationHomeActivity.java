/*
 * Shows affiliated stores near the user on a map. It first settles on a starting position from
 * intent extras, a fresh location update or a saved map center, then builds the map and asks the
 * server for nearby stores through requestVDQ08, drawing one marker per store. Location fixes
 * arrive in locationListener, which recenters the map, looks up the address and sends the store
 * request; a 20-second handler message stops a fix that never arrives. Store results reach
 * onResponseSuccess, where they are sorted by distance and appended to vdq08DataArray, whose
 * indexes double as marker tags so a balloon tap can find its brand. onPause tears the map view
 * down, onResume rebuilds it, and isPause tells onMapViewInitialized to redraw the cached markers.
 */
package com.fensatra.membership.smart.ui.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.UPayApplication;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.ResultData;
import com.fensatra.membership.smart.network.data.VBQ01Data;
import com.fensatra.membership.smart.network.data.VDQ08Data;
import com.fensatra.membership.smart.ui.brand.BrandDetailActivity;
import com.fensatra.membership.smart.ui.common.BaseLocationActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.LocationUtility;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.daum.mf.map.api.CalloutBalloonAdapter;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapReverseGeoCoder;
import net.daum.mf.map.api.MapView;

/**
 * 제휴매장 찾기 지도보기 화면
 */
public class LocationHomeActivity extends BaseLocationActivity implements View.OnClickListener, MapView.MapViewEventListener, MapView.POIItemEventListener, MapReverseGeoCoder.ReverseGeoCodingResultListener, OnActionItemListener {

    // 현재위치 요청 타임아웃 메시지 코드
    private final int LOCATION_TIME_OUT = 0;
    /**
     * Marker kinds are stored as each MapPOIItem's user object, so showCurrentLocationMarker and
     * addTabLocationMarker can find and remove their own earlier marker. POINT_MY shares the value
     * 0 with LOCATION_TIME_OUT, but the two are never compared with each other.
     */
    private final int POINT_MY = 0;     //내 위치 마커
    private final int POINT_OTHER = 1;
    private final int POINT_TAB = 2;    //탭 위치 마커
    public static final String EXTRA_KEY_CONTENTTYPE = "contentType";
    public static final String EXTRA_KEY_TITLE = "title";
    public static final String EXTRA_KEY_LAT = "lat";
    public static final String EXTRA_KEY_LON = "lon";
    public static final String EXTRA_KEY_MOVE_DETAIL = "move";
    public static final String EXTRA_KEY_BRANDID = "brandId";
    public static final String EXTRA_KEY_CONTENTID = "contentId";
    private final int REQ_JOIN = 1030;
    private final int RES_CANCEL = 9999;
    private Button mNowLocationButton;
    private TextView mNowLocationTextView;  //현재위치 텍스트
    /**
     * -1 marks a coordinate pair as not yet known. Every check tests for -1, so no real coordinate
     * can be stored as exactly -1.
     */
    private double mCurrentLocationLat = -1;
    private double mCurrentLocationLon = -1;
    private double mTabLocationLat = -1;
    private double mTabLocationLon = -1;
    /**
     * The last center taken from a successful location fix; onResume recenters on it in preference
     * to mCurrentLocationLat/Lon.
     */
    private double mLastCenterLat = -1;
    private double mLastCenterLon = -1;
    private String mContentType = "";
    private String mTitle = "";
    /**
     * Coordinates as strings, first from the intent and later overwritten by onLocation.
     * findLocation only parses them when both are non-empty.
     */
    private String mLat = "";
    private String mLon = "";
    /**
     * Static, so the field outlives this activity instance. onPause sets it to null, which makes
     * refreshMapView build a new MapView on the next call.
     */
    private static MapView mapView;
    private ViewGroup mapViewContainer;
    private RecyclerView mListView;
    private LocationCouponHorizontalAdapter mLocationCouponHorizontalAdapter;
    private VBQ01Data vbq01Data;
    private VDQ08Data vdq08Data;
    /**
     * Set from the EXTRA_KEY_MOVE_DETAIL extra; only when true does a balloon button tap open the
     * brand detail screen.
     */
    private boolean isMovePoiItem = false;
    /**
     * Accumulated store items. Each item's index here is the tag of its marker, so entries must
     * only ever be appended or cleared as a whole, never reordered or removed one by one.
     */
    private ArrayList<VDQ08Data.Item> vdq08DataArray = new ArrayList<VDQ08Data.Item>();
    private LinearLayout nowRegionSearch;   //현재 지역 검색 버튼
    /**
     * Set in onPause and cleared in onMapViewInitialized or onActivityResult. While it is true,
     * map initialization redraws cached markers.
     */
    private boolean isPause = false;
    private Context mContext;
    private PermissionListener mPermissionListener;
    /**
     * Set to true in onCreate and never cleared here, so the current-location marker is redrawn
     * after every store load.
     */
    private boolean isMyLocation = false;
    private LocationController locationManager;
    private HashMap<String, String> hashMap = new HashMap<>();
    private ConstraintLayout panelAddress;
    private TextView mTvStoreName;
    private TextView mTvStoreAddress;
    private RelativeLayout mCouponListRl;
    private CustomCalloutBalloonAdapter mCustomCalloutBalloonAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_location_home);

        // Any extra may be missing, in which case getStringExtra returns null; later checks use
        // TextUtils and null tests to cope with that.
        try {
            Intent intent = getIntent();
            mContentType = intent.getStringExtra(EXTRA_KEY_CONTENTTYPE);
            mTitle = intent.getStringExtra(EXTRA_KEY_TITLE);
            mLat = intent.getStringExtra(EXTRA_KEY_LAT);
            mLon = intent.getStringExtra(EXTRA_KEY_LON);
            isMovePoiItem = intent.getBooleanExtra(EXTRA_KEY_MOVE_DETAIL, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        isMyLocation = true;
        // The title depends on the content type code. For example, "06" with an empty title gives
        // "<my position> - <all>", "06" with a title "A" gives "<my position> - A", "03" or "05"
        // uses the title as is, and "01" or any other code uses a fixed string.
        String title;
        if (TextUtils.equals(mContentType, "06")) {
            if (TextUtils.isEmpty(mTitle)) {
                title = getString(R.string.available_brand_my_position) + " - " + getString(R.string.coupon_location_all);
            } else {
                title = getString(R.string.available_brand_my_position) + " - " + mTitle;
            }
        } else if (TextUtils.equals(mContentType, "03") || TextUtils.equals(mContentType, "05")) {
            title = mTitle;
        } else if (TextUtils.equals(mContentType, "01")) {
            title = getString(R.string.available_brand_my_position);
        } else {
            title = getString(R.string.my_area_alliance);
        }

        mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE_NO_LINE_TYPE_2, title);
        mActionbar.setTitleEllipsize();

        mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);
        mNowLocationTextView = (TextView) findViewById(R.id.location_address_textview);
        mNowLocationButton = (Button) findViewById(R.id.location_my_button);
        mNowLocationButton.setOnClickListener(this);
        nowRegionSearch = (LinearLayout) findViewById(R.id.li_now_region_search);
        nowRegionSearch.setOnClickListener(this);

        mTvStoreName = (TextView) findViewById(R.id.tv_store_name);
        mTvStoreAddress = (TextView) findViewById(R.id.tv_address);

        locationManager = new LocationController(this);
        panelAddress = findViewById(R.id.panel_address);

        // TedPermission result handler. When permission is granted but the location mode is off, a
        // settings dialog is shown. When permission is denied, the map falls back to the stored or
        // default coordinates instead of requesting a fix.
        mPermissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                if(checkGPS()){
                    findLocation(false);
                }else{
                    showSettingDialog(LOCATION_TIME_OUT);
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                findLocation(true);
            }

        };


        // If the location terms are already agreed, go straight to the runtime permission check.
        // Otherwise the base class's getLocationInfo flow decides; its cancel path still opens the
        // map on default coordinates.
        if(LocationUtility.isLocationTerms()) {
            checkLocationPermission();
        }else {
            getLocationInfo(LOCATION_TIME_OUT, new Callback() {
                @Override
                public void onSuccess() {
                    findLocation(false);
                }

                @Override
                public void onCancel() {
                    findLocation(true);
                }
            });
        }

        // mContext is only assigned here, after the location flow has been started. Analytics and
        // checkGPS rely on it.
        mContext = this;
        setDefaultCommonParam();
        UGoogleAnalytics.with(mContext).setAppScreenView(mTitle);
    }

    /**
     * Stores the common analytics parameters for this screen in hashMap, which is later passed to
     * every click event logged from this activity.
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info",mTitle);
        hashMap.put("content_group","지도보기");
        hashMap.put("content_group_level_1","지도보기");
        hashMap.put("content_group_level_2","지도보기");
        hashMap.put("content_group_level_3","지도보기");
        hashMap.put("content_group_level_4","지도보기");
        hashMap.put("content_group_level_5","지도보기");
        UGoogleAnalytics.with(mContext).setCommonParams(hashMap);
    }

    /**
     * Reads the system LOCATION_MODE setting, treating a missing value as 0. Any mode other than
     * OFF, including battery-saving or device-only mode, counts as on.
     */
    private boolean checkGPS() {
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // GPS가 켜져있는지 확인
        int gpsOnOff = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
        return (gpsOnOff != Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * The denial message inserts the location permission's display name into a generic rationale
     * string.
     */
    private void checkLocationPermission() {
        String rationale = String.format(getString(R.string.permission_necessary_body), getString(R.string.permission_location));
        TedPermission.with(LocationHomeActivity.this)
                .setPermissionListener(mPermissionListener)
                .setDeniedMessage(rationale)
                .setPermissions(LOCATION_PERMS)
                .check();
    }

    /**
     * Callback from BaseLocationActivity. The coordinates are copied into mLat/mLon before the
     * result is checked, so findLocation sees them on every path. FAIL and NOT_AGREE open the map
     * without a new fix, NO_PERMISSION asks again, and any other result requests a live fix.
     */
    @Override
    protected void onLocation(int resultCode, Result result, Location location) {
        mLat = String.valueOf(location.getLatitude());
        mLon = String.valueOf(location.getLongitude());
        if(result == Result.FAIL || result == Result.NOT_AGREE) {
            findLocation(true);
        }else if(result == Result.NO_PERMISSION) {
            checkLocationPermission();
        }else {
            findLocation(false);
        }
    }

    /**
     * Removes the map view from the layout and clears both references, so onResume can detect the
     * pause by mapViewContainer being null. It also cancels the pending timeout and location
     * updates so neither fires while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if(mapViewContainer != null) {
            mapViewContainer.removeAllViews();
            mapView = null;
            mapViewContainer = null;
        }

        //위치 요청 타임아웃 해제
        mHandler.removeMessages(LOCATION_TIME_OUT);
        locationManager.requestRemoveUpdate(locationListener);
    }

    /**
     * Runs only after onPause has cleared mapViewContainer; on the first resume after onCreate the
     * container is still null only if findLocation has not yet run. The map is rebuilt at the last
     * fix if there is one, otherwise at the current coordinates (possibly the -1 sentinel).
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mapViewContainer == null) {
            // Permission을 획득한 경우에만 호출
            if (Utility.checkPermission(UPayApplication.getContext(), ALL_PERMS)) {
                mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);

                if(mLastCenterLat== -1 && mLastCenterLon == -1 ) {
                    refreshMapView(mCurrentLocationLat, mCurrentLocationLon);
                }else {
                    refreshMapView(mLastCenterLat, mLastCenterLon);
                }

                if(checkGPS()){
                    findLocation(false);
                }else{
                    findLocation(true);
                }
                // The tab marker was lost with the old map view, so it is redrawn when a tapped
                // position is known.
                if(mTabLocationLat != -1 && mTabLocationLon != -1) {
                    addTabLocationMarker();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        locationManager.endGoogleService();
        super.onDestroy();
    }

    /**
     * With defaultLocation false and both mLat/mLon non-empty, a live fix is requested and the map
     * is built when it arrives. In every other case, non-empty strings are parsed into the current
     * coordinates and the map opens there at once. A non-numeric string would make parseDouble
     * throw NumberFormatException.
     */
    private void findLocation(boolean defaultLocation) {
        if(mapViewContainer == null)
            mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);

        // Permission을 획득한 경우에만 호출
        if (Utility.checkPermission(UPayApplication.getContext(), ALL_PERMS)) {
            // Starts the service before any update request; onDestroy ends it.
            locationManager.startGoogleService();

            String lat = "";
            String lon = "";
            if(mLat != null && mLon != null) {
                lat = mLat;
                lon = mLon;
            }

            if(lat != null && lon != null && lat.length() > 0 && lon.length() > 0 && !defaultLocation) {
                requestCurrentLocation();
            }else {
                if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLon)) {
                    mCurrentLocationLat = Double.parseDouble(mLat);
                    mCurrentLocationLon = Double.parseDouble(mLon);
                }

                refreshMapView(mCurrentLocationLat, mCurrentLocationLon);
            }
        }
    }

    /**
     * Builds the MapView on the first call and only recenters on later calls. On creation the
     * lat/lon arguments are not used for centering; onMapViewInitialized centers on
     * mCurrentLocationLat/Lon once the map is ready.
     */
    private void refreshMapView(double lat, double lon) {
        LocationUtility.findAddress(this, lat, lon, this);
        if(mapView == null) {
            mapView = new MapView(this);
            mapView.setOpenAPIKeyAuthenticationResultListener(new net.daum.mf.map.api.MapView.OpenAPIKeyAuthenticationResultListener() {
                @Override
                public void onDaumMapOpenAPIKeyAuthenticationResult(net.daum.mf.map.api.MapView mapView, int resultCode, String resultMessage) {
                    ULog.debug(String.format("Open API Key Authentication Result : code=%d, message=%s", resultCode, resultMessage));
                }
            });
            mapView.setMapType(MapView.MapType.Standard);

            // On screens with a density of 2.0 or more, HD tiles are turned on and a smaller zoom
            // level value is used. For example, density 3.0 gets zoom 0.5, while density 1.5 gets
            // zoom 1.0.
            if (UPayApplication.getContext().getResources().getDisplayMetrics().density >= 2.0f) {
                mapView.setHDMapTileEnabled(true);
                mapView.setZoomLevelFloat(0.5f, true);
            } else {
                mapView.setZoomLevelFloat(1.0f, true);
            }

            mCustomCalloutBalloonAdapter = new CustomCalloutBalloonAdapter();
            mapView.setCalloutBalloonAdapter(mCustomCalloutBalloonAdapter);
            mapView.setPOIItemEventListener(this);
            mapView.setMapViewEventListener(this);

            if(mapViewContainer == null)
                mapViewContainer = (LinearLayout) findViewById(R.id.map_layout);
            // The same adapter instance is kept in mCustomCalloutBalloonAdapter because
            // onPOIItemSelected calls it directly.
            mapViewContainer.addView(mapView);
        }else{
            mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(lat, lon), true);
        }
    }

    /**
     * Reverse geocoding runs asynchronously. The result arrives in onReverseGeoCoderFoundAddress
     * or onReverseGeoCoderFailedToFindAddress, which write to the store address text.
     */
    private void findAddress(double lat, double lon) {
        MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(lat, lon);
        MapReverseGeoCoder mapReverseGeoCoder = new MapReverseGeoCoder(getString(R.string.daum_api_key), mapPoint, this, this);
        mapReverseGeoCoder.startFindingAddress();
    }

    /**
     * Redraws the markers for every cached item with tags 0 to n-1, then appends the new items,
     * continuing the tags from the old size. For example, with 3 cached items and 2 new ones, the
     * tags are 0, 1, 2, then 3 and 4, and the array ends with 5 items. Callers reach this on the
     * UI thread, so runOnUiThread runs the body immediately and the current-location marker is
     * drawn afterwards.
     */
    private void setPlaceMarkerVDQ08(final VDQ08Data vdq08Data) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int vdq08ArraySize = vdq08DataArray.size();
                if (vdq08ArraySize != 0) {
                    for (int i = 0; i < vdq08DataArray.size(); i++) {
                        addUsePlaceMarkerVdq08(vdq08DataArray.get(i), i);
                    }
                }
                for (int i = 0; i < vdq08Data.getContents().size(); i++) {
                    vdq08DataArray.add(vdq08Data.getContents().get(i));
                    addUsePlaceMarkerVdq08(vdq08Data.getContents().get(i), vdq08ArraySize + i);
                }
            }
        });

        if (isMyLocation){
            showCurrentLocationMarker();
        }
    }

    /**
     * Draws the current-location marker only when both coordinates are known and a map exists. Any
     * earlier POINT_MY marker is removed first, so at most one is shown; the equals check also
     * skips items with no user object.
     */
    private void showCurrentLocationMarker(){
        MapPOIItem CurrentLocation = new MapPOIItem();
        if(mCurrentLocationLat != -1 && mCurrentLocationLon != -1 && mapView != null) {
            CurrentLocation.setItemName(getString(R.string.now_location));
            CurrentLocation.setShowCalloutBalloonOnTouch(false);
            CurrentLocation.setMapPoint(MapPoint.mapPointWithGeoCoord(mCurrentLocationLat, mCurrentLocationLon));
            CurrentLocation.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            CurrentLocation.setCustomImageResourceId(R.drawable.oval);
            CurrentLocation.setCustomImageAutoscale(false);
            CurrentLocation.setCustomImageAnchor(0.5f, 0.5f);
            CurrentLocation.setUserObject(POINT_MY);
            if(mapView != null){
                for (MapPOIItem item : mapView.getPOIItems()) {
                    if (Integer.valueOf(POINT_MY).equals(item.getUserObject())) {
                        mapView.removePOIItem(item);
                    }
                }
                mapView.addPOIItem(CurrentLocation);
            }

        }
    }

    /**
     * Replaces any earlier tab marker with one at the last tapped or searched position. This keeps
     * a single tab marker on the map.
     */
    private void addTabLocationMarker() {
        MapPOIItem CurrentTabLocation = new MapPOIItem();
        if(mTabLocationLat != -1 && mTabLocationLon != -1 && mapView != null) {

            if(mapView!= null){
                MapPOIItem[] itemArr = mapView.getPOIItems();
                for(int i=0; i<itemArr.length; i++){
                    MapPOIItem item = itemArr[i];
                    if((Integer)item.getUserObject() == POINT_TAB){
                        mapView.removePOIItem(item);
                    }
                }
            }
            CurrentTabLocation.setItemName(getString(R.string.now_tab_location));
            CurrentTabLocation.setShowCalloutBalloonOnTouch(false);
            CurrentTabLocation.setMapPoint(MapPoint.mapPointWithGeoCoord(mTabLocationLat, mTabLocationLon));
            CurrentTabLocation.setMarkerType(MapPOIItem.MarkerType.CustomImage);
            CurrentTabLocation.setCustomImageAutoscale(false);
            CurrentTabLocation.setCustomImageAnchor(0.5f, 0.5f);
            CurrentTabLocation.setUserObject(POINT_TAB);
            if(mapView != null)
                mapView.addPOIItem(CurrentTabLocation);
        }
    }

    /**
     * The tag is the item's index in vdq08DataArray; onCalloutBalloonOfPOIItemTouched reads it
     * back to find the brand. The coordinates arrive as strings, and a non-numeric value throws
     * NumberFormatException here.
     */
    private void addUsePlaceMarkerVdq08(VDQ08Data.Item item, int position) {
        MapPOIItem poiItem = new MapPOIItem();
        poiItem.setItemName(item.getUsePlaceName());
        poiItem.setTag(position);
        poiItem.setMapPoint(MapPoint.mapPointWithGeoCoord(Double.parseDouble(item.getUsePlaceLat()), Double.parseDouble(item.getUsePlaceLng())));
        poiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
        poiItem.setCustomImageResourceId(R.drawable.c_map_spot_ic_nor);
        poiItem.setSelectedMarkerType(MapPOIItem.MarkerType.CustomImage);
        poiItem.setCustomSelectedImageResourceId(R.drawable.c_map_spot_ic_foc);
        poiItem.setCustomImageAutoscale(false);
        poiItem.setCustomImageAnchor(0.5f, 0.5f);
        poiItem.setUserObject(POINT_OTHER);
        if(mapView != null) {
            mapView.addPOIItem(poiItem);
        }
    }

    /**
     * A checkPlayServices result of 2 shows a dialog; its right button opens the store page for
     * the Play services package. Any other result starts a location request guarded by a 20,000 ms
     * timeout message, which the listener cancels on success.
     */
    public void requestCurrentLocation() {

        if(locationManager.checkPlayServices() == 2){
            DialogFactory.newTwoButtonDialog(this, getString(R.string.update), getString(R.string.google_play_services_update_text), new OnDialogEventListener() {
                @Override
                public void onDialogButtonClick(int id, int buttonId, Object data) {
                    if (buttonId == DialogConstant.BUTTON_RIGHT) {
                        final String appPackageName = "com.google.android.gms";
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }).show();
        }else{
            showProgressDialog(false);
            Message msg = new Message();
            msg.what = LOCATION_TIME_OUT;
            mHandler.sendMessageDelayed(msg, 20000);
            locationManager.requestUpdateLocation(locationListener);
        }
    }

    /**
     * Handles a location result. A null last location only dismisses the progress dialog and keeps
     * listening until the timeout fires. A real fix updates the map, address, saved center and
     * store list, then cancels both the timeout and further updates, so only the first usable fix
     * is acted on.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            Location location = locationResult.getLastLocation();
            dismissProgressDialog();
            if(location != null) {
                mCurrentLocationLat = location.getLatitude();
                mCurrentLocationLon = location.getLongitude();

                refreshMapView(mCurrentLocationLat, mCurrentLocationLon);
                findAddress(mCurrentLocationLat, mCurrentLocationLon);

                mLastCenterLat = mCurrentLocationLat;
                mLastCenterLon = mCurrentLocationLon;

                //위치 요청 타임아웃 해제
                mHandler.removeMessages(LOCATION_TIME_OUT);
                requestVDQ08(mCurrentLocationLat, mCurrentLocationLon);
                locationManager.requestRemoveUpdate(locationListener);
            }
        }
    };

    // 현재위치 요청이 시간 내에 응답하지 않으면 요청을 중단하고 안내
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOCATION_TIME_OUT) {
                dismissProgressDialog();
                showToast(getString(R.string.location_fail_noti), 0);
                locationManager.requestRemoveUpdate(locationListener);
            }
        }
    };

    /**
     * The response comes back through onResponseSuccess with the tag "VDQ08"; the remaining
     * arguments are fixed values.
     */
    private void requestVDQ08(double lat, double lon){
        NetworkController.getInstance().requestVDQ08(this, String.valueOf(lat), String.valueOf(lon), "", "50","","");
    }

    /**
     * Resets the store cache so that the next response starts its marker tags at 0 again, and
     * hides the selected-store panel.
     */
    private void clearData() {
        if(vdq08DataArray != null && vdq08DataArray.size() != 0) {
            vdq08DataArray.clear();
        }

        //hide panelAddress
        if(panelAddress.getVisibility() == View.VISIBLE) {
            panelAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int id, Object... data) {
        if(!isButtonClickable())
            return;
    }

    /**
     * Handles the "search the current map area" button. The map center becomes the tab location,
     * the old results and every marker (including the current-location and tab markers) are
     * cleared, and a new store request is sent for that center.
     */
    @Override
    public void onClick(View v) {
        if(!isButtonClickable())
            return;

        switch (v.getId()) {
            case R.id.li_now_region_search:
                if (mapView == null)
                    return;
                MapPoint mapPoint = mapView.getMapCenterPoint();
                if (mapPoint == null)
                    return;
                MapPoint.GeoCoordinate geoCoordinate = mapPoint.getMapPointGeoCoord();
                if (geoCoordinate == null)
                    return;

                //현재 위치정보 Google Analytics
                UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 현 지도에서 검색", "");

                mTabLocationLat = geoCoordinate.latitude;
                mTabLocationLon = geoCoordinate.longitude;

                // A center of exactly -1 is treated as the unset sentinel and skipped.
                if (mTabLocationLat == -1 || mTabLocationLon == -1)
                    return;

                clearData();

                mapView.removeAllPOIItems();
                requestVDQ08(mTabLocationLat, mTabLocationLon);
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * When coming back from the permission grant screen, isPause is cleared so
     * onMapViewInitialized will not replay cached markers, and the map opens on the stored
     * coordinates without a new fix. A sign-up flow that ends in cancellation closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CD_GRANT_PERMISSION) {
            isPause = false;
            findLocation(true);
        }else if( requestCode == REQ_JOIN && (resultCode == RES_CANCEL || resultCode == RESULT_CANCELED)) {
            //회원 가입에서 넘어오는 경우에만
            finish();
        }
    }

    @Override
    public void onResponseSuccess(String tag, Object request, Object data) {
        super.onResponseSuccess(tag, request, data);
        if("VDQ08".equals(tag)) {
            NfcSgwData sgwdata = (NfcSgwData) data;
            ResultData resultData = sgwdata.getData("VDQ08");
            if ("200".equals(resultData.getCode())) {
                vdq08Data = (VDQ08Data) resultData;

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sorting must come before setPlaceMarkerVDQ08, because the tags are
                        // assigned from the sorted order.
                        Collections.sort(vdq08Data.getContents(), new ItemComparatorVDQ08Data());
                        setPlaceMarkerVDQ08(vdq08Data);
                    }
                });
            } else if ("400".equals(resultData.getCode())) {
                ULog.debug(resultData.getMessage());

                //현 지역 검색버튼 자동 클릭
                nowRegionSearch.callOnClick();

            } else {
                showToast(resultData.getMessage());
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void onResponseError(String tag, Object request, VolleyError error) {
        super.onResponseError(tag, request, error);
        dismissProgressDialog();
    }

    /**
     * Called once the new MapView is ready; it centers on mCurrentLocationLat/Lon, which may still
     * be the -1 sentinel. After a pause with cached stores, the current marker is redrawn and an
     * area search is started when isMyLocation is set, and the cached markers are re-added with
     * tags matching their indexes.
     */
    @Override
    public void onMapViewInitialized(MapView mapView) {
        ULog.debug("onMapViewInitialized");

        mapView.setMapCenterPoint(MapPoint.mapPointWithGeoCoord(mCurrentLocationLat, mCurrentLocationLon), true);

        if (isPause) {
            if (vdq08DataArray != null && vdq08DataArray.size() > 0) {
                if (isMyLocation) {
                    showCurrentLocationMarker();
                    //첫 단말 위치로 호출
                    nowRegionSearch.callOnClick();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < vdq08DataArray.size(); i++) {
                            addUsePlaceMarkerVdq08(vdq08DataArray.get(i), i);
                        }
                    }
                });
            }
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
     * A single tap records the tapped point as the tab location, moves the tab marker there and
     * hides the store panel. No new search is sent until the area-search button is pressed.
     */
    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {
        mTabLocationLat = mapPoint.getMapPointGeoCoord().latitude;
        mTabLocationLon = mapPoint.getMapPointGeoCoord().longitude;

        addTabLocationMarker();

        if(panelAddress.getVisibility() == View.VISIBLE) {
            panelAddress.setVisibility(View.GONE);
        }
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


    /**
     * Shows the reverse-geocoded address of the last selected point in the store panel; a failed
     * lookup clears the text.
     */
    @Override
    public void onReverseGeoCoderFoundAddress(MapReverseGeoCoder reverseGeoCoder, String s) {
        ULog.debug("onReverseGeoCoderFoundAddress SUCCESS : " + s);
        mTvStoreAddress.setText(s);
    }

    @Override
    public void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder reverseGeoCoder) {
        ULog.debug("onReverseGeoCoderFailedToFindAddress FAIL");
        mTvStoreAddress.setText("");
    }

    /**
     * Any marker, including the current-location and tab markers, fills the panel with its name.
     * It then starts a reverse-geocode lookup for the marker's position and shows the panel; the
     * address is filled in later by the geocoder callback.
     */
    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {
        String name = mapPOIItem.getItemName();

        //지점 선택 Google Analytics
        UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 지점 선택 " + name, "");

        if (name != null) {
            mTvStoreName.setText(name);
        }

        MapPoint mapPoint = mapPOIItem.getMapPoint();
        if (mapPoint != null) {
            MapPoint.GeoCoordinate geoCoordinate = mapPoint.getMapPointGeoCoord();
            if (geoCoordinate != null) {
                double lat = geoCoordinate.latitude;
                double lon = geoCoordinate.longitude;
                findAddress(lat, lon);
            }
        }

        // The returned view is not used here; the call rewrites the balloon's name text for this
        // item.
        mCustomCalloutBalloonAdapter.getCalloutBalloon(mapPOIItem);

        if(panelAddress.getVisibility() == View.GONE) {
            panelAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {
    }

    /**
     * Opens the brand detail screen only when the intent enabled it and the item at this marker's
     * tag has a non-empty brand id. The tag must be a valid index into vdq08DataArray, which holds
     * as long as the cache and markers are rebuilt together.
     */
    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {
        if (isMovePoiItem) {
            if (vdq08DataArray != null && !TextUtils.isEmpty(vdq08DataArray.get(mapPOIItem.getTag()).getBrandId())) {
                Intent nextIntent = new Intent(LocationHomeActivity.this, BrandDetailActivity.class);
                nextIntent.putExtra("key_id", vdq08DataArray.get(mapPOIItem.getTag()).getBrandId());
                nextIntent.putExtra("key_title", "");
                startActivity(nextIntent);
            }
        }
    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {

    }

    /**
     * VDQ08Data.Item 거리별 sort
     */
    class ItemComparatorVDQ08Data implements Comparator<VDQ08Data.Item> {
        @Override
        public int compare(VDQ08Data.Item item1, VDQ08Data.Item item2) {

            double distance1 = Double.parseDouble(item1.getDistance());
            double distance2 = Double.parseDouble(item2.getDistance());
            if (distance1 > distance2) {
                return 1;
            } else if (distance1 < distance2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Inflates one normal and one pressed balloon view once and reuses them. Every call overwrites
     * the name text and returns the same view instance, so only one balloon's contents are valid
     * at a time.
     */
    class CustomCalloutBalloonAdapter implements CalloutBalloonAdapter {

        private final View mCalloutBalloon;
        private final View mPressedCalloutBalloon;
        private ImageView mArrowCalloutBalloon;
        private ImageView mArrowPressedCalloutBalloon;

        public CustomCalloutBalloonAdapter() {
            mCalloutBalloon = getLayoutInflater().inflate(R.layout.view_map_home_balloon, null);
            mArrowCalloutBalloon = (ImageView)mCalloutBalloon.findViewById(R.id.map_location_bubble_info_arrow);
            mPressedCalloutBalloon = getLayoutInflater().inflate(R.layout.view_map_home_balloon, null);
            mArrowPressedCalloutBalloon = (ImageView)mPressedCalloutBalloon.findViewById(R.id.map_location_bubble_info_arrow);
        }

        @Override
        public View getCalloutBalloon(MapPOIItem mapPOIItem) {
            {
                TextView name = (TextView) mCalloutBalloon.findViewById(R.id.tv_map_ballon_name);
                name.setText(mapPOIItem.getItemName());
                return mCalloutBalloon;
            }
        }

        @Override
        public View getPressedCalloutBalloon(MapPOIItem mapPOIItem) {
            {
                TextView name = (TextView) mPressedCalloutBalloon.findViewById(R.id.tv_map_ballon_name);
                name.setText(mapPOIItem.getItemName());
                return mPressedCalloutBalloon;
            }
        }
    }
}
