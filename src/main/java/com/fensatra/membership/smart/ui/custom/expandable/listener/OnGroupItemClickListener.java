/*
 * Callback receiving a section index, a child's relative index and a flat position when an item is
 * clicked.
 */
package com.fensatra.membership.smart.ui.custom.expandable.listener;

public interface OnGroupItemClickListener {

    void onSectionClick(int section, int flatpos);

    void onChildClick(int section, int relativepos, int flatpos);
}
