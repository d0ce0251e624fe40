/*
 * Stateless touch listener shared through one INSTANCE that passes every touch to a static
 * HomeTabActivity setupTitleBar handler and returns its answer.
 */
package com.fensatra.membership.smart.ui.main;

import android.view.MotionEvent;
import android.view.View;

public final class HomeTabActivity$$ExternalSyntheticLambda9 implements View.OnTouchListener {
    /**
     * It holds no fields, so a single shared instance serves every view it is attached to.
     */
    public static final HomeTabActivity$$ExternalSyntheticLambda9 INSTANCE = new HomeTabActivity$$ExternalSyntheticLambda9();

    private HomeTabActivity$$ExternalSyntheticLambda9() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Under View.OnTouchListener, returning true consumes the event and false lets the view
        // handle it normally.
        return HomeTabActivity._lambda$setupTitleBar$0(view, motionEvent);
    }
}
