// Stand-in for the Daum (Kakao) map SDK's net.daum.mf.map.api.MapPOIItem: a marker's data, kept as set.
package net.daum.mf.map.api;

/**
 * Only keeps values here; in the SDK, an item added to a MapView is drawn as a marker with these
 * settings.
 */
public class MapPOIItem {

    public enum MarkerType { BluePin, RedPin, YellowPin, CustomImage }

    public enum CalloutBalloonButtonType { MainButton, LeftSideButton, RightSideButton }

    private String itemName;
    private int tag;
    private Object userObject;
    private MapPoint mapPoint;
    private MarkerType markerType = MarkerType.BluePin;
    private MarkerType selectedMarkerType;
    private int customImageResourceId;
    private int customSelectedImageResourceId;
    private boolean customImageAutoscale = true;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private boolean showCalloutBalloonOnTouch = true;

    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
    public Object getUserObject() { return userObject; }
    public void setUserObject(Object userObject) { this.userObject = userObject; }
    public MapPoint getMapPoint() { return mapPoint; }
    public void setMapPoint(MapPoint mapPoint) { this.mapPoint = mapPoint; }
    public MarkerType getMarkerType() { return markerType; }
    public void setMarkerType(MarkerType markerType) { this.markerType = markerType; }
    public MarkerType getSelectedMarkerType() { return selectedMarkerType; }
    public void setSelectedMarkerType(MarkerType selectedMarkerType) { this.selectedMarkerType = selectedMarkerType; }
    public int getCustomImageResourceId() { return customImageResourceId; }
    public void setCustomImageResourceId(int id) { this.customImageResourceId = id; }
    public int getCustomSelectedImageResourceId() { return customSelectedImageResourceId; }
    public void setCustomSelectedImageResourceId(int id) { this.customSelectedImageResourceId = id; }
    public void setCustomImageAutoscale(boolean autoscale) { this.customImageAutoscale = autoscale; }
    public void setCustomImageAnchor(float x, float y) { this.anchorX = x; this.anchorY = y; }
    public boolean isShowCalloutBalloonOnTouch() { return showCalloutBalloonOnTouch; }
    public void setShowCalloutBalloonOnTouch(boolean show) { this.showCalloutBalloonOnTouch = show; }
}
