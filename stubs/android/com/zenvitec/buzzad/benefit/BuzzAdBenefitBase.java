// Stand-in for the ad SDK's shared base (BuzzAdBenefitBase; not in the tree, not served): one core and one
// config, filled by the BuzzAdBenefit stand-in's init. No component graph, no remote calls.
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;

public class BuzzAdBenefitBase {

    private static final BuzzAdBenefitBase instance = new BuzzAdBenefitBase();

    private final BuzzAdBenefitCore core = new BuzzAdBenefitCore();
    private BuzzAdBenefitBaseConfig config = new BuzzAdBenefitBaseConfig(null);

    public static BuzzAdBenefitBase getInstance() {
        return instance;
    }

    public BuzzAdBenefitCore getCore() {
        return core;
    }

    public BuzzAdBenefitBaseConfig getConfig() {
        return config;
    }

    void setConfig(BuzzAdBenefitBaseConfig config) {
        this.config = config;
    }
}
