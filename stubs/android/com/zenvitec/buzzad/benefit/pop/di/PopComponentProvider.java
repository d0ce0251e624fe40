// Stand-in for the ad SDK's pop component provider (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

public interface PopComponentProvider {

    PopComponent getPopComponent(Context context, String unitId);
}
