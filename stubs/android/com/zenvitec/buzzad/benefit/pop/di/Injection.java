// Stand-in for the ad SDK's pop object registry (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.di;

public class Injection {

    private static final PopObjectHolder popObjectHolder = new PopObjectHolder();

    public static PopObjectHolder getPopObjectsHolder() {
        return popObjectHolder;
    }
}
