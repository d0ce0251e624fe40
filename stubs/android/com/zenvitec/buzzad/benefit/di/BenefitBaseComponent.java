// Stand-in for the ad SDK's base Dagger component (not in the tree, not served): no graph, so no point
// manager (bridge point feature); the unit lookup and privacy check are plain stand-ins.
package com.zenvitec.buzzad.benefit.di;

import com.zenvitec.buzzad.benefit.core.point.PointManager;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

public class BenefitBaseComponent {

    private final UnitManager unitManager = new UnitManager();
    private final PrivacyPolicyUseCase privacyPolicyUseCase = new PrivacyPolicyUseCase(new PrivacyPolicyManager());

    public PointManager pointManager() {
        return null;
    }

    public UnitManager unitManager() {
        return unitManager;
    }

    public PrivacyPolicyUseCase privacyPolicyUseCase() {
        return privacyPolicyUseCase;
    }
}
