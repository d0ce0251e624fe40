/*
 * Callback reporting a click on a view together with its list position.
 */
package com.fensatra.membership.smart.ui.listener;

import android.view.View;

public interface OnClickEventListener {
    void onClick(View view, int position);
}
