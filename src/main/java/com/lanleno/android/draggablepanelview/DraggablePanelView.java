/*
 * Turns a card holding a WebView into a full-screen page that the user can drag down into a small
 * floating panel, move around, tap back to full screen, or fling off a side edge to close. The
 * mode lives in viewState, and the size the card reports lives in viewWidth and viewHeight. The
 * WebView's touch listener first offers each event to a GestureDetector that handles flings only,
 * then passes it to onTouchEvent, whose down, move and up handlers change the state. After each
 * event, notifyChangeSize pushes a SizeInfo snapshot to the backdrop view and the popup label.
 * Layout changes go through requestLayout: onMeasure reports viewWidth by viewHeight once the full
 * size is known, and onLayout places the card and its children for the current state. setContainer
 * must run before any touch, layout or showPanel call, because those use the views and detector it
 * sets.
 */
package com.lanleno.android.draggablepanelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanleno.android.draggablepanelview.vo.SizeInfo;
import com.lanleno.android.draggablepanelview.vo.ViewState;

public class DraggablePanelView extends CardView {
    private static final String TAG = "DraggablePanelView";

    private ConstraintLayout container;
    private WebView webView;

    /**
     * Created in setContainerSetting; only its onFling callback consumes events, so all other
     * gestures still reach onTouchEvent.
     */
    GestureDetector gestureDetector;
    private TextView popupView;
    private View backStateView;

    private Drawable dragStateViewDrawable;
    private LinearLayout dragStateViewContainer;
    private ImageView dragStateImageView;

    private ViewState viewState;
    /**
     * Vertical finger travel since touch down while dragging from full view; a positive value
     * means a downward drag. Mode switches reset it to 0.
     */
    private float dY = -1;

    /**
     * Size that onMeasure reports once the full size is known: the full size in the full modes,
     * the panel size in the panel modes, and values in between while a full-view drag shrinks the
     * card.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    /**
     * Captured by setSize from the view's own size; -1 or 0 means not yet known, and onMeasure
     * keeps calling setSize until a measure pass sees a nonzero size.
     */
    private int fullViewWidth = -1;
    private int fullViewHeight = -1;

    /**
     * Always one fifth of the full size, e.g. 216 by 384 on a 1080 by 1920 view.
     */
    private int panelViewWidth = -1;
    private int panelViewHeight = -1;

    /**
     * Read from XML as a raw pixel integer; during a full-view drag the container is laid out this
     * far below the top.
     */
    private int dragAreaMarginTop = 0;
    /**
     * The XML value is replaced by half the full height in setSize. A touch whose y exceeds
     * webView height minus this value is ignored in full mode, so only the upper half starts a
     * drag.
     */
    private int dragAreaMarginBottom = 0;

    /**
     * Resting place of a newly made panel, set in setSize: on 1080 by 1920 it is x 1080-216-25 =
     * 839 and y 960-25 = 935.
     */
    private float panelX;
    private float panelY;
    /**
     * Set only in handleMoveEvent when the first move in panel mode stays within the drag
     * sensitivity; on touch up it expands the panel back to full view.
     */
    private boolean isPanelClicked = false;

    /**
     * Offset from the raw finger position to the card's top-left, taken at touch down in panel
     * mode, so raw x plus startPoint.x is the card's left edge under the finger.
     */
    private PointF startPoint = new PointF();
    /**
     * Touch-down point in view coordinates; reset to -1 after each mode switch and passed on in
     * SizeInfo.
     */
    private PointF touchDownPoint = new PointF();

    private final int PANEL_TO_POPUP_GAP = 20;
    private final int DRAG_Y_SENSITIVITY = 15;
    private final int DRAG_X_SENSITIVITY = 15;
    private final int PANEL_MARGIN = 25;
    /**
     * Compared with GestureDetector fling velocity, which is in pixels per second.
     */
    private final int PANEL_DISMISS_GESTURE_TRIGGER = 1000;
    private final float PANEL_RADIUS = 30;

    /**
     * One-shot flag so that the first layout after entering panel mode moves the card to panelX
     * and panelY, while later layouts leave the dragged position alone.
     */
    private boolean isSetToPanelViewMode = false;

    public DraggablePanelView(Context context, AttributeSet attributeSet) {
        // Only the XML attributes are read here; the child views arrive later through
        // setContainer.
        super(context, attributeSet, 0);
        getAttributeSet(attributeSet);
    }

    /**
     * After the overlay fade, it hides the overlay and restores its alpha to 1 so the next
     * full-view drag shows it fully opaque.
     */
    private AnimatorListenerAdapter dragBackPanelaniListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            Log.d(TAG, "dragBackPanelAnimation start");
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            dragStateViewContainer.setVisibility(GONE);
            dragStateViewContainer.setAlpha(1);
            Log.d(TAG, "dragBackPanelAnimation end");
        }
    };

    /**
     *  container와 webView, backStateView, popupView를 설정한다.
     */
    public void setContainer(ConstraintLayout container, WebView webView, View backStateView, TextView popupView) {
        // Fields are stored before setContainerSetting, which attaches listeners to webView and
        // adds the overlay to this card.
        this.webView = webView;
        this.container = container;
        this.backStateView = backStateView;
        this.popupView = popupView;
        setContainerSetting();
    }

    /**
     *  FullView에서 PanelView로 전환할 경우 DragState 정보를 제거하기 위한 애니메이션을 실행한다.
     */
    private void dragBackPanelAnimation() {
        Log.d(TAG, "dragBackPanelAnimation call");
            // One-second fade to transparent; the listener above then hides the overlay.
            dragStateViewContainer.animate()
                    .alpha(0.0f)
                    .setDuration(1000)
                    .setListener(dragBackPanelaniListener)
                    .start();
    }

    /**
     * attributeSet을 받아서 FullView(DragState)에서 백그라운드 이미지 변경 및 resize 가능한 영역 설정한다.
     */
    private void getAttributeSet(AttributeSet attributeSet){
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.DraggablePanelView);
        try{
            // Every instance starts in full-view mode whatever the attributes say.
            viewState = ViewState.FULL_VIEW_MODE;

            if(typedArray.hasValue(R.styleable.DraggablePanelView_dragAreaMarginBottom)) {
                dragAreaMarginBottom = typedArray.getInteger(R.styleable.DraggablePanelView_dragAreaMarginBottom, dragAreaMarginBottom);
            }

            if(typedArray.hasValue(R.styleable.DraggablePanelView_dragAreaMarginTop)) {
                dragAreaMarginTop = typedArray.getInteger(R.styleable.DraggablePanelView_dragAreaMarginTop, dragAreaMarginTop);
            }

            if(typedArray.hasValue(R.styleable.DraggablePanelView_dragStateViewImage)) {
                dragStateViewDrawable = typedArray.getDrawable(R.styleable.DraggablePanelView_dragStateViewImage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            typedArray.recycle();
        }
    }

    /**
     * DraggablePanel을 유저가 사용가능한 상태인지 FULL_VIEW인지 PANEL_VIEW 인지 알려주는 부분
     */
    public ViewState getViewState() {
        return viewState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only full-view mode stretches the container and WebView to the new size here; other
        // modes size them in onLayout.
        if(viewState == ViewState.FULL_VIEW_MODE){
            container.layout(0,0, w, h);
            webView.layout(0, 0, w, h);
            Log.d(TAG, "onSizeChanged(Full View mode) :  w:" + w + ",h:" + h + ", oldw:" + oldw + ", oldh:" + oldh);
        }
    }

    /**
     *  FullView에서 PanelView로 모드가 바뀔때 PanelView에 맞게 크기 정보를 적용해주는 부분
     */
    public void setViewStateToPanelViewMode(){
        setPanelViewMode();
        setX(panelX);
        setY(panelY);
        isSetToPanelViewMode = true;
        touchDownPoint.x = -1;
        touchDownPoint.y = -1;
        dY = 0;
        // backStateView's background is assumed to be non-null here.
        backStateView.getBackground().setAlpha(0);
        backStateView.setVisibility(GONE);
        requestLayout();
    }

    /**
     * webView TouchEvent Handler 설정하는 부분
     */
    private void setContainerSetting(){
        // A fling the detector consumes stops the event. Otherwise onTouchEvent runs, and since it
        // always returns false, the WebView still handles the touch itself, so the page keeps
        // scrolling.
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(gestureDetector.onTouchEvent(event)){
                    return true;
                }else{
                    return onTouchEvent(event);
                }
            }
        });

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Dismisses only in the panel states, when horizontal speed exceeds 1000 px/s and
                // the panel's would-be left edge lies past a margin on the side it is flung
                // toward. With a 1080-wide view and 216-wide panel, a rightward fling needs the
                // left edge above 1080-216-25 = 839.
                if ((getViewState() == ViewState.PANEL_VIEW_MODE || getViewState() == ViewState.PANEL_VIEW_DRAGGING) && Math.abs(velocityX) > PANEL_DISMISS_GESTURE_TRIGGER) {
                    if (e2.getRawX() + startPoint.x < PANEL_MARGIN) {
                        if (velocityX < 0) {
                            dismissAnimationPanel(true);
                            return true;
                        }
                    } else if ((e2.getRawX() + startPoint.x) > fullViewWidth - viewWidth - PANEL_MARGIN) {
                        if (velocityX > 0) {
                            dismissAnimationPanel(false);
                            return true;
                        }
                    }

                }
                return false;
            }
        });

        // Overlay shown over the shrinking card during a full-view drag. It is added last, fills
        // the card, starts hidden and holds the optional XML image.
        dragStateViewContainer = new LinearLayout(getContext());
        dragStateViewContainer.setBackgroundColor(getContext().getResources().getColor(R.color.back_area_color));
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if(dragStateViewDrawable != null){
            final FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams
                    (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            dragStateImageView = new ImageView(getContext());
            dragStateImageView.setImageDrawable(dragStateViewDrawable);
            dragStateViewContainer.addView(dragStateImageView, mParam);
        }
        dragStateViewContainer.setVisibility(GONE);
        this.addView(dragStateViewContainer, param);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent() - " + ev.getAction());
        // In full mode, a down in the lower area is left explicitly to the children; every other
        // event uses the default interception.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && viewState == ViewState.FULL_VIEW_MODE && webView.getHeight() - dragAreaMarginBottom < ev.getY()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     *  ClientView를 그리기전 FULL_VIEW_MODE로 설정하고 Client에서 넘어온 Url을 webView에 Loaded 하는 부분
     */
    public void showPanel(String url, boolean isClearCache){
        webView.setVisibility(View.VISIBLE);
        // A null or empty URL keeps the current page; with isClearCache the cache and history are
        // wiped and a blank page is loaded before the new URL.
        if(!TextUtils.isEmpty(url)) {
            if(isClearCache) {
                webView.clearCache(true);
                webView.clearHistory();
                webView.loadUrl("about:blank");
            }
            webView.loadUrl(url);
        }
        isPanelClicked = false;
        // Each show resets the card to the top-left in full mode. Before the first measure,
        // fullViewWidth is still -1, so onMeasure will run setSize.
        setX(0);
        setY(0);
        setFullViewMode();
        setVisibility(View.VISIBLE);
        popupView.setVisibility(GONE);
        if(backStateView != null){
            backStateView.setVisibility(VISIBLE);
        }
        requestLayout();
        setVisibility(View.VISIBLE);
    }

    /**
     * Unloads the page and hides the card and the backdrop; viewState is left unchanged.
     */
    public void closePanel(){
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl("about:blank");
        if(backStateView != null) {
            backStateView.setVisibility(GONE);
        }
        setVisibility(GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * PanelView Gesture Flinge시 viewAnimation Handler 설정하는 부분(Width 방향 animation)
     */
    private void dismissAnimationPanel(boolean toLeft){
        // Slides the card fully off-screen in 200 ms, to -viewWidth on the left or to
        // fullViewWidth on the right. Start hides the backdrop and popup, end calls dismissPanel,
        // and a cancel leaves the card where it stopped.
        if(toLeft) {
            animate().x(viewWidth * -1).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (backStateView != null) {
                        backStateView.setVisibility(GONE);
                    }

                    if (popupView != null) {
                        popupView.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dismissPanel();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        }else{
            animate().x(fullViewWidth).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (backStateView != null) {
                        backStateView.setVisibility(GONE);
                    }

                    if (popupView != null) {
                        popupView.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    dismissPanel();
                }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            }).start();
        }
    }

    /**
     * View Animation Close시 WebView정보 reset Handler
     */
    private void dismissPanel(){
        // ViewPropertyAnimator keeps its listener across animate() calls, so clearing it stops
        // later drag and snap animations from calling dismissPanel again.
        animate().setListener(null);
        // Restores full size and mode while hidden; the card stays off-screen until showPanel sets
        // x and y back to 0.
        setFullViewMode();
        setVisibility(View.GONE);
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl("about:blank");
        webView.setVisibility(View.GONE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before a nonzero full size is known, the normal measure runs and setSize samples
        // getWidth/getHeight. These are 0 before the first layout, so sampling repeats on later
        // passes. Afterwards the parent's specs are ignored and viewWidth by viewHeight is
        // reported.
        if(fullViewWidth == -1 || fullViewHeight == -1 || fullViewHeight == 0 || fullViewWidth == 0) {
            setSize();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    /**
     * PanelView 또는 FullView인 상태 마다 View의 위치 지정하는 부분
     */
    private void setPanelPosition(){
        if(viewState == ViewState.FULL_VIEW_DRAGGING) {
            // While shrinking, the card is pinned to the right edge and two thirds down the spare
            // height: 540 by 960 on a 1080 by 1920 view gives x 540 and y 640.
            if(getMeasuredWidth() <= fullViewWidth && getMeasuredHeight() <= fullViewHeight) {
                setX(fullViewWidth - viewWidth);
                setY((fullViewHeight - viewHeight) * 2 / 3f);
            }
        }else if(viewState == ViewState.FULL_VIEW_MODE){
            setX(0);
            setY(0);
        }else if(viewState == ViewState.PANEL_VIEW_MODE){
            // PANEL_VIEW_DRAGGING has no branch, so layouts during a drag keep the animated
            // position.
            if(isSetToPanelViewMode){
                setX(panelX);
                setY(panelY);
                isSetToPanelViewMode = false;
            }
        }
    }

    /**
     * PanelView인 상태일때 Radius값 적용하기 위한 Handler
     */
    private void setViewCornerRadius() {
        if (viewState == ViewState.FULL_VIEW_MODE) {
            setRadius(0);
        } else {
            setRadius(PANEL_RADIUS);
        }
    }

    /**
     * view 크기 초기화
     */
    private void setSize() {
        setX(0);
        setY(0);
        // getWidth/getHeight are the laid-out size, so this only yields nonzero values after a
        // layout pass.
        fullViewWidth = getWidth();
        fullViewHeight = getHeight();
        panelViewHeight = fullViewHeight / 5;
        panelViewWidth = fullViewWidth / 5;
        viewWidth = fullViewWidth;
        viewHeight = fullViewHeight;
        panelX = fullViewWidth - panelViewWidth - PANEL_MARGIN;
        panelY = fullViewHeight / 2 - PANEL_MARGIN;
        dragAreaMarginBottom = fullViewHeight/2;
    }

    /**
     * view Layout 그리기 구현 부분
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a full-view drag lays out the container below dragAreaMarginTop and runs the
        // default child layout. The helpers below then run in order, and the WebView helper reads
        // container's size after the container helper has set it.
        if(viewState == ViewState.FULL_VIEW_DRAGGING) {
            container.layout(0, dragAreaMarginTop, getMeasuredWidth(), getMeasuredHeight());
            webView.layout(0,0,container.getWidth(), container.getHeight());
            super.onLayout(changed, left, top, right, bottom);
        }
        setPanelPosition();
        setViewCornerRadius();
        resetDragStateViewSize();
        resetContainerViewSize();
        resetWebViewSize();
    }

    /**
     * webView Resize Handler
     */
    private void resetWebViewSize(){
        // FULL_VIEW_DRAGGING is left out because onLayout has already fitted the WebView into the
        // container for that state.
        if(viewState == ViewState.PANEL_VIEW_DRAGGING ||
                viewState == ViewState.PANEL_VIEW_MODE ||
                viewState == ViewState.FULL_VIEW_MODE){
            webView.layout(0,0,container.getWidth(), container.getHeight());
        }
    }

    /**
     * Client View Resize Handler
     */
    private void resetContainerViewSize(){
        // Full mode needs nothing here; onSizeChanged and handleUpEvent lay out the container
        // directly.
        if(viewState == ViewState.FULL_VIEW_MODE){

        }else{
            if(viewState == ViewState.FULL_VIEW_DRAGGING){
                // A downward drag stretches the container over the whole card, replacing the
                // top-margin layout from onLayout; an upward drag keeps that offset.
                if(dY > 0){
                    container.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
                }
            }else{
                container.layout(0,0,getMeasuredWidth(), getMeasuredHeight());

            }
        }
    }

    /**
     * Drag Handler View Resize Handler
     */
    private void resetDragStateViewSize(){
        if (viewState == ViewState.FULL_VIEW_MODE) {
            dragStateViewContainer.setVisibility(GONE);
        } else{
            if (viewState == ViewState.FULL_VIEW_DRAGGING) {
                // Overlay covers the card and is raised above the container; the image is inset
                // 100 px on each side.
                if(getMeasuredWidth() <= fullViewWidth && getMeasuredHeight() <= fullViewHeight) {
                    dragStateViewContainer.setVisibility(VISIBLE);
                    dragStateViewContainer.layout(0,0, getMeasuredWidth(), getMeasuredHeight());
                    dragStateViewContainer.bringToFront();
                    if(dragStateViewDrawable != null && dragStateImageView != null) {
                        dragStateImageView.layout(100, 100, getMeasuredWidth() - 100, getMeasuredHeight() - 100);
                        dragStateImageView.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Panel Resizing을 위해 View에서 Touch Event를 처리하는 부분
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTochEvent() - event:" + event.getAction());
        // Every branch returns false so the WebView keeps its own handling. Down and move events
        // inside the ignored lower area in full mode change nothing, and other actions such as
        // cancel only return false.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if (viewState == ViewState.FULL_VIEW_MODE && webView.getHeight() - dragAreaMarginBottom < event.getY()) {
                return false;
            }
            // The spelling handelDownEvent is the method's actual name.
            handelDownEvent(event);
            notifyChangeSize();
            return false;
        }else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            if (viewState == ViewState.FULL_VIEW_MODE && webView.getHeight() - dragAreaMarginBottom < event.getY()) {
                return false;
            }
            handleMoveEvent(event);
            notifyChangeSize();
            return false;
        }else if(event.getAction() == MotionEvent.ACTION_UP) {
            handleUpEvent(event);
            notifyChangeSize();
        }
        return false;
    }

    /**
     * Panel Size 변경시 변경 정보를 popupView와 backgroundView Update를 위해 전달하는 부분
     */
    private void notifyChangeSize(){
        // Takes the card's current on-screen x and y as integers, so a running animation is seen
        // at its current frame.
        SizeInfo sizeInfo = new SizeInfo(viewState, viewWidth, viewHeight, (int)getX(), (int)getY(), touchDownPoint.x, touchDownPoint.y, panelViewWidth, panelViewHeight, fullViewWidth, fullViewHeight);
        updatePanelBackViewUI(sizeInfo);
        updatePopupViewUI(sizeInfo);
    }

    /**
     * 손가락이 스크린에 터치시 최초 View의 크기를 저장하기 위한 Handler
     */
    private void handelDownEvent(MotionEvent event){
        touchDownPoint = new PointF(event.getX(), event.getY());
        // A down in full mode switches straight to dragging; the up handler later decides between
        // panel and full view.
        if(viewState == ViewState.FULL_VIEW_MODE) {
            viewState = ViewState.FULL_VIEW_DRAGGING;
        }else{
            if(viewState == ViewState.PANEL_VIEW_MODE){
                // Only panel mode records the finger-to-card offset, which later moves, flings and
                // snaps add to raw finger positions.
                startPoint.x = getX() - event.getRawX();
                startPoint.y = getY() - event.getRawY();
            }
        }
    }
    /**
     * 터치중 View dragging 될시 View의 크기 비율에 따라 View Resize하기 위한 Event Handler
     */
    private void handleMoveEvent(MotionEvent event){
        // Each move scales by (viewWidth - dY) / viewWidth, and because viewWidth is updated every
        // time, the shrink compounds. From 1080 by 1920, dY 108 gives a rate of 0.9 and 972 by
        // 1728. Results are clamped between the panel and full sizes.
        if (viewState == ViewState.FULL_VIEW_DRAGGING && viewWidth >= 0 && viewHeight >= 0) {
            dY = event.getY() - touchDownPoint.y;
            if (Math.abs(dY) > DRAG_Y_SENSITIVITY) {
                float viewPositionRate = (viewWidth - dY) / viewWidth;
                int setWidth = Math.max((int) (viewWidth * viewPositionRate), panelViewWidth);
                int setHeight = Math.max((int) (viewHeight * viewPositionRate), panelViewHeight);
                viewWidth = Math.min(setWidth, fullViewWidth);
                viewHeight = Math.min(setHeight, fullViewHeight);
                requestLayout();
            }
        }else if (viewState == ViewState.PANEL_VIEW_MODE) {
            // The first move after a down in panel mode decides the gesture: beyond 15 px on
            // either axis it becomes a drag, otherwise a click.
            if (Math.abs(event.getX() - touchDownPoint.x) > DRAG_X_SENSITIVITY
                    || Math.abs(event.getY() - touchDownPoint.y) > DRAG_Y_SENSITIVITY) {
                viewState = ViewState.PANEL_VIEW_DRAGGING;
                isPanelClicked = false;
            } else {
                viewState = ViewState.PANEL_VIEW_MODE;
                isPanelClicked = true;
            }
        } else if (viewState == ViewState.PANEL_VIEW_DRAGGING) {
            float distanceX = event.getX() - touchDownPoint.x;
            float distanceY = event.getY() - touchDownPoint.y;
            // The panel only follows once the finger is more than 20 px from the down point. A
            // zero-duration animation jumps it to the clamped position.
            if (Math.abs(distanceX) > PANEL_TO_POPUP_GAP || Math.abs(distanceY) > PANEL_TO_POPUP_GAP) {
                PointF xyPoint = insertMovePoint(event);
                animate().x(xyPoint.x).y(xyPoint.y).setDuration(0).start();
            }
        }
    }
    /**
     * PanelView가 Dragging될 경우 화면 안으로 제한된 Panel의 이동 위치를 알려주기 위한 event Handler
     */
    private PointF insertMovePoint(MotionEvent event) {
        // Clamps the card's left edge to [0, full width - viewWidth] and its top likewise, e.g. a
        // 216-wide panel on a 1080-wide view stays within x 0 to 864.
        PointF point = new PointF();
        if (event.getRawX() + startPoint.x < 0) {
            point.x = 0;
        } else if ((event.getRawX() + startPoint.x) > fullViewWidth - viewWidth){
            point.x = fullViewWidth - viewWidth;
        } else {
            point.x = event.getRawX() + startPoint.x;
        }

        if (event.getRawY() + startPoint.y < 0) {
            point.y = 0;
        } else if ((event.getRawY() + startPoint.y) > fullViewHeight - viewHeight){
            point.y = (fullViewHeight - viewHeight);
        } else {
            point.y = event.getRawY() + startPoint.y;
        }
        return point;
    }
    /**
     * PanelView가 Dragging될 경우 Panel이 이동하는 경우MARGIN 및 animate하는 방향을 지정하기 위한 event Handler
     */
    private PointF insertUpPoint(MotionEvent event) {
        // Horizontally the panel snaps to a side: edges past the margin clamp to it, and a middle
        // position goes left if it is under half of (full width - viewWidth - 25). With 1080 and
        // 216 that half is 419, so x 300 snaps to 25 and x 500 to 839. Vertically it is only
        // clamped within 25 px margins.
        PointF point = new PointF();
        if (event.getRawX() + startPoint.x < PANEL_MARGIN) {
            point.x = PANEL_MARGIN;
        } else if ((event.getRawX() + startPoint.x) > (fullViewWidth - viewWidth - PANEL_MARGIN)) {
            point.x = fullViewWidth - viewWidth - PANEL_MARGIN;
        } else {
            point.x = event.getRawX() + startPoint.x;
            if((fullViewWidth - viewWidth - PANEL_MARGIN)/2 > point.x){
                point.x = PANEL_MARGIN;
            }else{
                point.x = fullViewWidth - viewWidth - PANEL_MARGIN;
            }
        }

        if (event.getRawY() + startPoint.y < PANEL_MARGIN) {
            point.y = PANEL_MARGIN;
        } else if ((event.getRawY() + startPoint.y) > (fullViewHeight - viewHeight - PANEL_MARGIN)) {
            point.y = (fullViewHeight - viewHeight - PANEL_MARGIN);
        } else {
            point.y = event.getRawY() + startPoint.y;
        }
        return point;
    }

    /**
     * event Up시 dragging Status별 event Handler
     */
    private void handleUpEvent(MotionEvent event){
        if (viewState == ViewState.FULL_VIEW_DRAGGING) {
            // The full-view drag ends as a panel when the height has shrunk to half the full
            // height or less, e.g. 960 on a 1920 view; otherwise it springs back to full view.
            if(viewHeight <= fullViewHeight / 2 && fullViewWidth != -1 && fullViewHeight != -1 && fullViewHeight != 0 && fullViewWidth != 0) {
                setViewStateToPanelViewMode();
            }else {
                setFullViewMode();
                touchDownPoint.x = -1;
                touchDownPoint.y = -1;
                dY = 0;
                requestLayout();
            }
        }else if (viewState == ViewState.PANEL_VIEW_DRAGGING) {
            PointF xyPoint = insertUpPoint(event);
            // Snaps to a side in 100 ms and leaves the dragging state at once, while the animation
            // is still running.
            animate().x(xyPoint.x).y(xyPoint.y).setDuration(100).start();
            viewState = ViewState.PANEL_VIEW_MODE;
            Log.d(TAG, "(handleEvent)handleUpEvent viewState change to PANEL_VIEW_MODE from PANEL_VIEW_DRAGGING");
        }else if (viewState == ViewState.PANEL_VIEW_MODE) {
            Log.d(TAG, "(handleEvent)handleUpEvent viewState : PANEL_VIEW_MODE, isPanelClicked:" + isPanelClicked);
            if (isPanelClicked) {
                isPanelClicked = false;
                setFullViewMode();
                // Children are stretched to the full size right away, before the requested layout
                // pass.
                if (fullViewWidth != -1 && fullViewWidth != 0) {
                    container.layout(0, 0, fullViewWidth, fullViewHeight);
                    webView.layout(0, 0, fullViewWidth, fullViewHeight);
                }
                requestLayout();
            }
        }
    }

    /**
     * viewState를 적용하기 위해 전달 해주는 Handler PANEL_VIEW_MODE
     */
    private void setPanelViewMode(){
        // Entering panel mode also fades out the drag overlay.
        viewWidth = panelViewWidth;
        viewHeight = panelViewHeight;
        viewState = ViewState.PANEL_VIEW_MODE;
        dragBackPanelAnimation();
        Log.d(TAG, "(handleEvent)setPanelViewMode() PANEL_VIEW_MODE");
    }
    /**
     * viewState를 적용하기 위해 전달 해주는 Handler FULL_VIEW_MODE
     */
    private void setFullViewMode() {
        viewWidth = fullViewWidth;
        viewHeight = fullViewHeight;
        viewState = ViewState.FULL_VIEW_MODE;
        Log.d(TAG, "(handleEvent)setFullViewMode() FULL_VIEW_MODE");
    }

    /**
     * popupView 위치를 Setting해주기 위한 Handler
     */
    private int setPopupViewPosition(SizeInfo sizeInfo) {
        // Returns the visibility the caller should apply; the popup is moved only when both
        // coordinates are valid.
        int popupViewPositionX = getPopupViewPositionX(sizeInfo);
        int popupViewPositionY = getPopupViewPositionY(sizeInfo);
        int popupViewVisibility = GONE;

        if(popupViewPositionX != -1 && popupViewPositionY != -1){
            popupViewVisibility = VISIBLE;
            popupView.setX(popupViewPositionX);
            popupView.setY(popupViewPositionY);
        }

        return popupViewVisibility;
    }

    /**
     * PopView의 X좌표 설정하는 Handler
     */
    private int getPopupViewPositionX(SizeInfo sizeInfo) {
        // The popup goes on the side with more room, and only if its width fits there. When both
        // sides have equal room it gets no position. For example, a panel at x 25 and width 216 on
        // a 1080-wide screen has left room 5 and right room 819, so the popup goes to x 261.
        int viewLeftSideSpace = sizeInfo.getPositionX() - PANEL_TO_POPUP_GAP;
        int viewRightSideSpace = sizeInfo.getFullWidth() - (sizeInfo.getPositionX() + sizeInfo.getWidth() + PANEL_TO_POPUP_GAP);

        if (viewLeftSideSpace > viewRightSideSpace) {
            if (viewLeftSideSpace > popupView.getWidth()) {
                return sizeInfo.getPositionX() - PANEL_TO_POPUP_GAP - popupView.getWidth();
            }
        } else if (viewLeftSideSpace < viewRightSideSpace) {
            if (viewRightSideSpace > popupView.getWidth()) {
                return sizeInfo.getPositionX() + sizeInfo.getWidth() + PANEL_TO_POPUP_GAP;
            }
        }
        return -1;
    }

    /**
     * PopView의 Y좌표 setting하는 Handler
     */
    private int getPopupViewPositionY(SizeInfo sizeInfo) {
        // Positions the popup only when SizeInfo places the panel on the left or right side,
        // centering it on the panel: y 935, height 384 and popup height 60 give 935+192-30 = 1097.
        if (sizeInfo.getPanelViewPlaceSide() == ViewState.PANEL_VIEW_IN_LEFT_SIDE || sizeInfo.getPanelViewPlaceSide() == ViewState.PANEL_VIEW_IN_RIGHT_SIDE) {
            return sizeInfo.getPositionY() + sizeInfo.getHeight() / 2 - popupView.getHeight() / 2;
        }
        return -1;
    }

    /**
     * popView Drawing update하기 위한 Handler
     */
    private void updatePopupViewUI(SizeInfo sizeInfo) {
        // The popup shows only while the panel is being dragged; every other state hides it.
        if(sizeInfo.getViewState() == ViewState.FULL_VIEW_DRAGGING) {
            popupView.setVisibility(GONE);
        }else if(sizeInfo.getViewState() == ViewState.FULL_VIEW_MODE) {
            popupView.setVisibility(GONE);
        }else if(sizeInfo.getViewState() == ViewState.PANEL_VIEW_MODE){
            popupView.setVisibility(GONE);
        }else if(sizeInfo.getViewState() == ViewState.PANEL_VIEW_DRAGGING){
            int visibility = setPopupViewPosition(sizeInfo);
            popupView.setVisibility(visibility);
        }
    }

    /**
     * viewState에 따라 BackView용 Drawing을 Update하기 위한 Handler
     */
    private void updatePanelBackViewUI(SizeInfo sizeInfo) {
        // Alpha follows SizeInfo during a full-view drag. Full mode shows the backdrop, panel mode
        // hides it at alpha 0, and PANEL_VIEW_DRAGGING leaves it as it is.
        if(sizeInfo.getViewState() == ViewState.FULL_VIEW_DRAGGING){
           backStateView.getBackground().setAlpha(sizeInfo.getBackgroundAlpha());
        }else if(sizeInfo.getViewState() == ViewState.FULL_VIEW_MODE) {
            backStateView.setVisibility(VISIBLE);
        }else if(sizeInfo.getViewState() == ViewState.PANEL_VIEW_MODE){
           backStateView.getBackground().setAlpha(0);
           backStateView.setVisibility(GONE);
        }
    }

}
