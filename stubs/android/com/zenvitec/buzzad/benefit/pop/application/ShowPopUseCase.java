// Stand-in for the ad SDK's "show pop" use case (not in the tree, not served): showing the pop is the
// SDK's page, so each request is recorded.
package com.zenvitec.buzzad.benefit.pop.application;

import java.util.ArrayList;
import java.util.List;

public class ShowPopUseCase {

    public static final List<String> requests = new ArrayList<>();

    public void trackShowPopEvent(ShowPopParam param) {
        requests.add("track:" + param.entryPoint.getName());
    }

    public void showPop() {
        requests.add("show");
    }

    public void showPop(ShowPopParam param) {
        requests.add("show:" + param.entryPoint.getName());
    }

    public void showPopAndOpenFeed() {
        requests.add("showAndOpenFeed");
    }
}
