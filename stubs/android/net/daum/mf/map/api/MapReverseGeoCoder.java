// Stand-in for the Daum (Kakao) map SDK's net.daum.mf.map.api.MapReverseGeoCoder. No address service is
// reachable here, so each search reports, on the main thread, that no address was found.
package net.daum.mf.map.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MapReverseGeoCoder {

    public interface ReverseGeoCodingResultListener {
        void onReverseGeoCoderFoundAddress(MapReverseGeoCoder reverseGeoCoder, String address);

        void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder reverseGeoCoder);
    }

    private final MapPoint mapPoint;
    private final ReverseGeoCodingResultListener listener;

    public MapReverseGeoCoder(String apiKey, MapPoint mapPoint, ReverseGeoCodingResultListener listener, Activity activity) {
        this.mapPoint = mapPoint;
        this.listener = listener;
    }

    public MapPoint getMapPoint() {
        return mapPoint;
    }

    public void startFindingAddress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder.this);
                }
            }
        });
    }
}
