// Stand-in for the Daum (Kakao) map SDK's net.daum.mf.map.api.MapPoint: a point in WGS84 coordinates.
package net.daum.mf.map.api;

/**
 * Holds WGS84 degrees only; the SDK also converts to projected coordinates.
 */
public class MapPoint {

    public static class GeoCoordinate {
        public double latitude;
        public double longitude;

        public GeoCoordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final GeoCoordinate geoCoord;

    private MapPoint(double latitude, double longitude) {
        geoCoord = new GeoCoordinate(latitude, longitude);
    }

    public static MapPoint mapPointWithGeoCoord(double latitude, double longitude) {
        return new MapPoint(latitude, longitude);
    }

    public GeoCoordinate getMapPointGeoCoord() {
        return geoCoord;
    }
}
