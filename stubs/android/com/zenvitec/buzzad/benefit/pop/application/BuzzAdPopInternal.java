// Stand-in for the ad SDK's internal pop component holder (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.application;

import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent;

public class BuzzAdPopInternal {

    private static PopComponent component;

    public static PopComponent getComponent() {
        if (component == null) {
            throw new IllegalStateException("BuzzAdPop is not initialized");
        }
        return component;
    }

    /** The potto graph comes with the pop component, which nothing provides here. */
    public static PottoComponent getPottoComponent() {
        throw new IllegalStateException("BuzzAdPop is not initialized");
    }

    public static void setComponent(PopComponent popComponent) {
        component = popComponent;
    }
}
