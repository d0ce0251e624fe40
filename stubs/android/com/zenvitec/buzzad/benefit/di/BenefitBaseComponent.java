// Stand-in for the ad SDK's base Dagger component (not in the tree, not served): no graph, so the point
// manager (bridge point feature) is absent.
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.point.PointManager;

public class BenefitBaseComponent {

    public PointManager pointManager() {
        return null;
    }
}
