/*
 * Watches layout passes of a root layout and reports keyboard show and hide transitions to a
 * callback. Each pass compares the window's visible frame with the root view height. Only a change
 * from the stored state fires the callback, so repeated layouts while the keyboard stays open stay
 * silent. The constructor registers the listener at once; the callback may be set later, and
 * transitions before that update the state without notifying anyone.
 */
package com.fensatra.membership.smart.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Tells when the soft keyboard opens or closes over a screen: the root layout's visible height
 * shrinking by more than a quarter of the screen counts as the keyboard being shown.
 */
public class SoftKeyboard {

    public interface SoftKeyboardChanged {
        void onSoftKeyboardHide();

        void onSoftKeyboardShow();
    }

    private final ViewGroup layout;
    private SoftKeyboardChanged callback;
    /**
     * Starts false, so the keyboard is taken as hidden when tracking begins.
     */
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            layout.getWindowVisibleDisplayFrame(visible);
            int screenHeight = layout.getRootView().getHeight();
            // Example: root height 2000 and visible height 1200 hide 800, which exceeds 500, so
            // the keyboard counts as shown. A zero height before layout counts as hidden.
            boolean nowShown = screenHeight > 0 && screenHeight - visible.height() > screenHeight / 4;
            if (nowShown != shown) {
                shown = nowShown;
                if (callback != null) {
                    if (shown) {
                        callback.onSoftKeyboardShow();
                    } else {
                        callback.onSoftKeyboardHide();
                    }
                }
            }
        }
    };

    public SoftKeyboard(Activity activity, ViewGroup layout, InputMethodManager inputManager) {
        this.layout = layout;
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
        this.callback = callback;
    }
}
