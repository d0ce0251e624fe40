package com.lanleno.android.draggablepanelview.vo;

/** The states of DraggablePanelView, and the side of the screen a panel sits on. */
public enum ViewState {
    FULL_VIEW_MODE,
    FULL_VIEW_DRAGGING,
    PANEL_VIEW_MODE,
    PANEL_VIEW_DRAGGING,
    PANEL_VIEW_IN_LEFT_SIDE,
    PANEL_VIEW_IN_RIGHT_SIDE
}
