// Stand-in for the ad SDK's pop display parameters (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.application;

import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;

public class ShowPopParam {

    public final Object launchData;
    public final EntryPoint entryPoint;
    public final ExtraShowPopParam extra;

    public ShowPopParam(Object launchData, EntryPoint entryPoint, ExtraShowPopParam extra) {
        this.launchData = launchData;
        this.entryPoint = entryPoint;
        this.extra = extra;
    }
}
