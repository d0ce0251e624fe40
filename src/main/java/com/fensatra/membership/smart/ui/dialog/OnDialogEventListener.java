/*
 * Callback dialogs use to report a button press and its value.
 */
package com.fensatra.membership.smart.ui.dialog;

public interface OnDialogEventListener {
    public void onDialogButtonClick(int tagId, int resultType, Object value);
}
