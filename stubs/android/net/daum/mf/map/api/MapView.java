// Stand-in for the Daum (Kakao) map SDK's net.daum.mf.map.api.MapView: a plain view that draws no map but keeps
// its POI items, centre point and zoom level, and tells its listener it is initialised once attached.
package net.daum.mf.map.api;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws nothing and raises no touch, drag or POI events; the SDK view renders map tiles and
 * reports such events to these listeners.
 */
public class MapView extends FrameLayout {

    public enum MapType { Standard, Satellite, Hybrid }

    public interface OpenAPIKeyAuthenticationResultListener {
        void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int resultCode, String resultMessage);
    }

    public interface MapViewEventListener {
        void onMapViewInitialized(MapView mapView);
        void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint);
        void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);
        void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);
        void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);
        void onMapViewDragStarted(MapView mapView, MapPoint mapPoint);
        void onMapViewDragEnded(MapView mapView, MapPoint mapPoint);
        void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint);
    }

    public interface POIItemEventListener {
        void onPOIItemSelected(MapView mapView, MapPOIItem poiItem);
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem);
        void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem poiItem, MapPOIItem.CalloutBalloonButtonType buttonType);
        void onDraggablePOIItemMoved(MapView mapView, MapPOIItem poiItem, MapPoint mapPoint);
    }

    private final List<MapPOIItem> poiItems = new ArrayList<>();
    private MapPoint centerPoint = MapPoint.mapPointWithGeoCoord(0, 0);
    private float zoomLevel;
    private MapType mapType = MapType.Standard;
    private boolean hdMapTile;
    private CalloutBalloonAdapter calloutBalloonAdapter;
    private MapViewEventListener mapViewEventListener;
    private POIItemEventListener poiItemEventListener;
    private OpenAPIKeyAuthenticationResultListener authListener;

    public MapView(Activity activity) {
        super(activity);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (mapViewEventListener != null) {
                    mapViewEventListener.onMapViewInitialized(MapView.this);
                }
            }
        });
    }

    /**
     * The listener is kept but never called here; the SDK reports the result of its API key check
     * to it.
     */
    public void setOpenAPIKeyAuthenticationResultListener(OpenAPIKeyAuthenticationResultListener listener) { authListener = listener; }
    public void setMapViewEventListener(MapViewEventListener listener) { mapViewEventListener = listener; }
    public void setPOIItemEventListener(POIItemEventListener listener) { poiItemEventListener = listener; }
    public void setCalloutBalloonAdapter(CalloutBalloonAdapter adapter) { calloutBalloonAdapter = adapter; }
    public void setMapType(MapType type) { mapType = type; }
    public MapType getMapType() { return mapType; }
    public void setHDMapTileEnabled(boolean enabled) { hdMapTile = enabled; }

    /**
     * Stores the level without calling onMapViewZoomLevelChanged, which the SDK calls when the
     * zoom changes.
     */
    public void setZoomLevelFloat(float level, boolean animated) {
        zoomLevel = level;
    }

    public float getZoomLevelFloat() {
        return zoomLevel;
    }

    public void setMapCenterPoint(MapPoint point, boolean animated) {
        centerPoint = point;
        if (mapViewEventListener != null) {
            mapViewEventListener.onMapViewCenterPointMoved(this, point);
        }
    }

    public MapPoint getMapCenterPoint() {
        return centerPoint;
    }

    public void addPOIItem(MapPOIItem item) {
        if (item != null && !poiItems.contains(item)) {
            poiItems.add(item);
        }
    }

    public void removePOIItem(MapPOIItem item) {
        poiItems.remove(item);
    }

    public void removeAllPOIItems() {
        poiItems.clear();
    }

    public MapPOIItem[] getPOIItems() {
        return poiItems.toArray(new MapPOIItem[0]);
    }
}
