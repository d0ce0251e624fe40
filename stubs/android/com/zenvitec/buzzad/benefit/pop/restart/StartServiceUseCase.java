// Stand-in for the ad SDK's pop service starter (not in the tree, not served): starts the configured pop
// service only when the pop is enabled; the app configures no pop, so nothing starts.
package com.zenvitec.buzzad.benefit.pop.restart;

import android.content.Context;

public class StartServiceUseCase {

    public void execute(Context context, boolean onlyIfEnabled) {
    }
}
