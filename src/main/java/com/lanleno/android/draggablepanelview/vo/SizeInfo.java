package com.lanleno.android.draggablepanelview.vo;

/** A snapshot of DraggablePanelView's size and place, handed to its back view and popup. */
public class SizeInfo {
    private final ViewState viewState;
    private final int width;
    private final int height;
    private final int positionX;
    private final int positionY;
    private final float touchX;
    private final float touchY;
    private final int panelWidth;
    private final int panelHeight;
    private final int fullWidth;
    private final int fullHeight;

    public SizeInfo(ViewState viewState, int width, int height, int positionX, int positionY, float touchX, float touchY,
                    int panelWidth, int panelHeight, int fullWidth, int fullHeight) {
        this.viewState = viewState;
        this.width = width;
        this.height = height;
        this.positionX = positionX;
        this.positionY = positionY;
        this.touchX = touchX;
        this.touchY = touchY;
        this.panelWidth = panelWidth;
        this.panelHeight = panelHeight;
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
    }

    public ViewState getViewState() { return viewState; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getPositionX() { return positionX; }
    public int getPositionY() { return positionY; }
    public int getFullWidth() { return fullWidth; }

    /** The back view's alpha: opaque (255) at full size, fading to 0 as the view shrinks to panel size. */
    public int getBackgroundAlpha() {
        if (fullWidth <= panelWidth) return 255;
        float rate = (float) (width - panelWidth) / (fullWidth - panelWidth);
        return Math.round(255 * Math.max(0f, Math.min(1f, rate)));
    }

    /** The side of the screen the panel's centre is on. */
    public ViewState getPanelViewPlaceSide() {
        return positionX + width / 2 < fullWidth / 2 ? ViewState.PANEL_VIEW_IN_LEFT_SIDE : ViewState.PANEL_VIEW_IN_RIGHT_SIDE;
    }
}
