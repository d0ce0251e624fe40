// Stand-in for the ad SDK's pop configuration (not in the tree, not served; the app configures no pop).
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

public class PopConfig {

    private final String unitId;
    private final FeedConfig feedConfig;
    private final Class<?> popControlServiceClass;

    public PopConfig(String unitId, FeedConfig feedConfig, Class<?> popControlServiceClass) {
        this.unitId = unitId;
        this.feedConfig = feedConfig;
        this.popControlServiceClass = popControlServiceClass;
    }

    public String getUnitId() {
        return unitId;
    }

    public FeedConfig getFeedConfig() {
        return feedConfig;
    }

    public Class<?> getPopControlServiceClass() {
        return popControlServiceClass;
    }

    public String getPopExitUnitId() {
        return null;
    }

    public PottoConfig getPottoConfig() {
        return null;
    }

    public Launcher getLauncher() {
        return null;
    }
}
