// Stand-in for the ad SDK's internal pop component holder (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.application;

import com.zenvitec.buzzad.benefit.pop.di.PopComponent;

public class BuzzAdPopInternal {

    private static PopComponent component;

    public static PopComponent getComponent() {
        if (component == null) {
            throw new IllegalStateException("BuzzAdPop is not initialized");
        }
        return component;
    }

    public static void setComponent(PopComponent popComponent) {
        component = popComponent;
    }
}
