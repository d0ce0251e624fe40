/*
 * Callback delivering the brand name of a tapped keyword.
 */
package com.fensatra.membership.smart.ui.listener;

public interface OnKeywordClickListener {
    void onClick(String brandName);
}
