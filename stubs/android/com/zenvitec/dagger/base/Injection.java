// Stand-in for the ad SDK's component registry (com.zenvitec.dagger.base.Injection; not in the tree, not
// served): a map of component providers by name; nothing registers one, as no SDK component graph exists.
package com.zenvitec.dagger.base;

import java.util.HashMap;
import java.util.Map;

public class Injection {

    public static final Injection INSTANCE = new Injection();

    private final Map<String, Object> providerMap = new HashMap<>();

    public Map<String, Object> getProviderMap() {
        return providerMap;
    }
}
