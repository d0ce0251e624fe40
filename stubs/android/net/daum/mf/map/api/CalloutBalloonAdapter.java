// Stand-in for the Daum (Kakao) map SDK's net.daum.mf.map.api.CalloutBalloonAdapter (the marker balloon views).
package net.daum.mf.map.api;

import android.view.View;

public interface CalloutBalloonAdapter {
    View getCalloutBalloon(MapPOIItem poiItem);

    View getPressedCalloutBalloon(MapPOIItem poiItem);
}
