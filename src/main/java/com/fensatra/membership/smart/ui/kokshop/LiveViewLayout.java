/*
 * Hosts one draggable child that switches between a small floating window and a full-size panel,
 * moving it with a ViewDragHelper. While small, flings and releases snap the child to a padded
 * corner or side, and a touch that barely moves vertically enlarges it to the display size through
 * maxMinimize. While large, the child is dragged vertically, shrinking with the drag fraction, and
 * onLayout places it at the tracked top. Touch interception, onTouchEvent and the drag callback
 * all branch on the shared viewSmallState flag, and computeScroll advances each helper animation
 * frame by frame after a posted invalidation. The constructing context must be an Activity because
 * init reads its window manager.
 */
package com.fensatra.membership.smart.ui.kokshop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Screen metrics are read once in init, so the small-window sizes and the drag range do not follow
 * later display size or rotation changes.
 */
public class LiveViewLayout extends LinearLayout {

    private static final String TAG = "LiveViewLayout";

    /**
     * Gap in dp kept between the child and the parent edges when it snaps; it is converted once
     * into mSidePadding.
     */
    private final float SIDE_PADDING_DP_SIZE = 10;
    /**
     * Target for smoothToSide: LEFT and RIGHT snap to that padded edge, and MOVE_CURRENT picks the
     * edge on the side of the display where the child already is.
     */
    public enum HorizonMove{LEFT, RIGHT, MOVE_CURRENT}

    private ViewDragHelper mDragHelper;
    /**
     * Fraction of mDragRange that the child's top has moved in the large state, set in
     * onViewPositionChanged: 0 at the top, 1 at the full range.
     */
    private float mDragOffset;
    /**
     * Display height less the small-window height in pixels; this is how far the large view can be
     * dragged down.
     */
    private int mDragRange;
    /**
     * Top of the child last reported by the drag helper in the large state; onLayout places the
     * child here.
     */
    private int mTop;
    /**
     * Usable display height: on API 18+ this is the real height minus the navigation bar when no
     * menu or back key exists.
     */
    private int mDisplayHeight;
    private View mDragView;
    /**
     * Minimum fling speed in dp per second, scaled by density before it is handed to the helper.
     */
    private static final int MIN_FLING_VELOCITY = 100;
    /**
     * Release speed in px per second that counts as a fling in the small state; below it, a
     * release snaps the child to the nearest side instead.
     */
    private final float VELOCITY = 4000;

    private Context mContext;

    public LiveViewLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public LiveViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init(context);
    }

    public LiveViewLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Builds the drag helper and derives all size fields from the display; the small window keeps
     * the screen's aspect ratio at a width of SMALL_VIEW_WIDTH_DP.
     */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mDragHelper = ViewDragHelper.create(this, 1.0f, callback);
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
        // Edge tracking on all four edges lets onEdgeDragStarted capture the child when a drag
        // begins at any border.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);

        // Runs after the field initializers declared further down, so these values are not
        // overwritten by their = 0 defaults.
        mSidePadding = convertDpToPixel(mContext, SIDE_PADDING_DP_SIZE);
        mDisplayWidth = getResources().getDisplayMetrics().widthPixels;

        // 단말의 정보(사이즈, 메뉴의 여부, 메뉴의 사이즈 등 체크)
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        int displayWidth = realSize.x;
        int displayHeight = realSize.y;
        // API 18 and above uses the real screen height, less the navigation bar dimen when the
        // device has on-screen keys. Older versions use the metrics height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 실제 사용 가능한 전체 사이즈
            display.getRealSize(realSize);
            displayWidth = realSize.x;
            displayHeight = realSize.y;
            // 현재 사용중인 사이즈 체크
            mDisplayHeight = displayHeight - (hasSoftMenu() ? getSoftMenuHeight() : 0);
        } else {
            mDisplayHeight = getResources().getDisplayMetrics().heightPixels;
        }
        // Height in dp that matches the display aspect ratio: 1920 * 200 is truncated to an int,
        // then integer-divided by a width of 1080, giving 355.
        SMALL_VIEW_HEIGHT_DP = (int) (mDisplayHeight * SMALL_VIEW_WIDTH_DP) / mDisplayWidth;
        // At densityDpi 420, 200 dp becomes 525 px and 355 dp becomes 931 px.
        SMALL_VIEW_WIDTH_PIXEL = convertDpToPixel(mContext, SMALL_VIEW_WIDTH_DP);
        SMALL_VIEW_HEIGHT_PIXEL = convertDpToPixel(mContext, SMALL_VIEW_HEIGHT_DP);
        // With those numbers the large view can be dragged 1920 - 931 = 989 px.
        mDragRange = mDisplayHeight - SMALL_VIEW_HEIGHT_PIXEL;
    }

    private float SMALL_VIEW_HEIGHT_DP ;
    private final float SMALL_VIEW_WIDTH_DP = 200;
    private int SMALL_VIEW_WIDTH_PIXEL;
    private int SMALL_VIEW_HEIGHT_PIXEL;
    /**
     * True while the child is the small floating window; only maxMinimize switches it, and
     * onFinishInflate resets it.
     */
    private boolean viewSmallState = true;
    /**
     * Pixel form of SIDE_PADDING_DP_SIZE, for example 26 at densityDpi 420 (10 * 2.625,
     * truncated).
     */
    private int mSidePadding = 0;
    private int mDisplayWidth = 0;
    /**
     * Where the current gesture went down, in this layout's coordinates; both touch methods share
     * it to measure movement.
     */
    private float mInitialMotionX = 0;
    private float mInitialMotionY = 0;
    /**
     * Decides for each event whether this layout takes the gesture from its children, with
     * different rules for the small and the large state.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewSmallState) {
            final int action = ev.getAction();
            LogMotionEvent(ev, "onInterceptTouchEvent");
            // Ending a gesture resets the helper, so the next gesture starts with no captured
            // view.
            if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDragHelper.cancel();
                Log.d(TAG, " viewSmallState ACTION_UP return false");
                Log.d(TAG, "--------------------------");
                return false;
            }

            final float x = ev.getX();
            final float y = ev.getY();
            boolean interceptTap = false;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mInitialMotionX = x;
                    mInitialMotionY = y;
                    // In this branch the value is only logged; the decision after the switch comes
                    // from the helper.
                    interceptTap = mDragHelper.isViewUnder(mDragView, (int) x, (int) y);

                    Log.d(TAG, " - ACTION_DOWN : mInitialMotionX(" + mInitialMotionX + ") mInitialMotionY(" + mInitialMotionY + ")");
                    Log.d(TAG, " - interceptTap is " + Boolean.toString(interceptTap));
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    final float adx = Math.abs(x - mInitialMotionX);
                    final float ady = Math.abs(y - mInitialMotionY);
                    final int slop = mDragHelper.getTouchSlop();

                    Log.d(TAG, " - ACTION_MOVE- adx:" + adx + ", ady:" + ady + ", slop:" + slop);
                    // Intercepts only while vertical movement stays within the touch slop and
                    // horizontal movement does not exceed vertical. For example, with slop 24, adx
                    // 3 and ady 5 take the gesture, while adx 10 and ady 5 leave it to the helper.
                    if(ady > slop || adx > ady) {
                        break;
                    }
                    Log.d(TAG, " - ady > slop && adx > ady. will cancel");
                    Log.d(TAG, " return false");
                    Log.d(TAG, "--------------------------");
                    return true;
                }
            }

            // For DOWN and all other actions the helper decides, which also lets it record the
            // pointer for a later capture.
            return mDragHelper.shouldInterceptTouchEvent(ev);
        }

        final int action = ev.getAction();
        LogMotionEvent(ev, "onInterceptTouchEvent");
        final float x = ev.getX();
        final float y = ev.getY();
        boolean interceptTap = false;
        boolean need2cancel = false;
        // Compared against raw getAction(), so pointer actions that carry an index fall to
        // default.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = x;
                mInitialMotionY = y;
                interceptTap = mDragHelper.isViewUnder(mDragView, (int) x, (int) y);

                Log.d(TAG, " - ACTION_DOWN : mInitialMotionX(" + mInitialMotionX + ") mInitialMotionY(" + mInitialMotionY + ")");
                Log.d(TAG, " - interceptTap is " + Boolean.toString(interceptTap));
                // A DOWN is never intercepted in the large state, but the helper still sees it
                // below, so it can capture on later moves.
                need2cancel = true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float adx = Math.abs(x - mInitialMotionX);
                final float ady = Math.abs(y - mInitialMotionY);
                final int slop = mDragHelper.getTouchSlop();

                Log.d(TAG, " - ACTION_MOVE- adx:" + adx + ", ady:" + ady + ", slop:" + slop);
                // A gesture that has passed the slop vertically but moved more horizontally than
                // vertically is released to the children; for example, slop 24, ady 30 and adx 40
                // return false.
                if(ady > slop && adx > ady) {
                    Log.d(TAG, " - ady > slop && adx > ady. will cancel");
                    mDragHelper.cancel();
                    Log.d(TAG, " return false");
                    Log.d(TAG, "--------------------------");
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mDragHelper.cancel();
                Log.d(TAG, " ACTION_CANCEL return false");
                Log.d(TAG, "--------------------------");
                return false;

            default:
                Log.d(TAG, " - default : " + action);
        }

        // interceptTap is set only on DOWN, where need2cancel forces false, so on every other
        // action the result is the helper's decision alone.
        final boolean interceptForDrag = mDragHelper.shouldInterceptTouchEvent(ev);
        boolean ret = interceptForDrag || interceptTap;
        if (need2cancel) {
            Log.d(TAG, " - a true : return true");
            Log.d(TAG, "--------------------------");
            ret = false;
        }else {
            Log.d(TAG, "shouldInterceptTouchEvent(ev) is " + interceptForDrag + ", interceptTap is " + interceptTap);
            if(ret) {
                Log.d(TAG, " - a true : return true");
            }else {
                Log.d(TAG, " - a false : return false");
            }
            Log.d(TAG, "--------------------------");
        }


        return ret;
    }

    /**
     * Feeds every event to the drag helper first, then uses the state to decide whether the event
     * is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        // Computed before the state checks; the large state uses it for its tap and hit tests.
        boolean isHeaderViewUnder = mDragHelper.isViewUnder(mDragView, (int) x, (int) y);

        if(viewSmallState) {
            LogMotionEvent(ev, "onTouchEvent");
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    mInitialMotionX = x;
                    mInitialMotionY = y;
                    Log.d(TAG, " - viewSmallState MotionEvent.ACTION_DOWN : mInitialMotionX(" + mInitialMotionX + ") mInitialMotionY(" + mInitialMotionY + ")");
                    // DOWN is not consumed here, but the helper has already processed the event
                    // above.
                    return false;
                }

                case MotionEvent.ACTION_MOVE: {
                    final float adx = Math.abs(x - mInitialMotionX);
                    final float ady = Math.abs(y - mInitialMotionY);
                    final int slop = mDragHelper.getTouchSlop();

                    Log.d(TAG, " - ACTION_MOVE- adx:" + adx + ", ady:" + ady + ", slop:" + slop);
                    // Same test as in onInterceptTouchEvent: a move that stays within the vertical
                    // slop and is not mostly horizontal enlarges the view.
                    if(ady > slop || adx > ady) {
                        break;
                    }
                    Log.d(TAG, " - ady > slop && adx > ady. will cancel");
                    Log.d(TAG, " return false");
                    Log.d(TAG, "--------------------------");
                    // Starts the slide to the origin, and switches to the large state only if the
                    // helper had somewhere to move the view.
                    maxMinimize(true);
                    return true;
                }

                case MotionEvent.ACTION_UP: {
                    float dx = x - mInitialMotionX;
                    float dy = y - mInitialMotionY;
                    int slop = mDragHelper.getTouchSlop();
                    Log.d(TAG, " - viewSmallState MotionEvent.ACTION_UP : dx(" + dx + ") dy(" + dy + ")");
                    // Consumes UP in every case; dx and dy are only logged.
                    return true;
                }
            }
            return false;
        }

        LogMotionEvent(ev, "onTouchEvent");
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = x;
                mInitialMotionY = y;
                Log.d(TAG, " - MotionEvent.ACTION_DOWN : mInitialMotionX(" + mInitialMotionX + ") mInitialMotionY(" + mInitialMotionY + ")");
                break;
            }

            case MotionEvent.ACTION_UP: {
                float dx = x - mInitialMotionX;
                float dy = y - mInitialMotionY;
                float slop = mDragHelper.getTouchSlop();
                Log.d(TAG, " - MotionEvent.ACTION_UP : dx(" + dx + ") dy(" + dy + ")");
                // Detects a tap: the squared distance is below the squared slop while over the
                // child. For example, dx 3, dy 4 and slop 24 give 25 < 576, so the method returns
                // false.
                if (dx * dx + dy * dy < slop * slop && isHeaderViewUnder) {
                    Log.d(TAG, "- dx * dx + dy * dy < slop * slop && isHeaderViewUnder is true");
                    Log.d(TAG, "- return false");
                    Log.d(TAG, "--------------------------");
                    return false;
                }

                Log.d(TAG, "- dx * dx + dy * dy < slop * slop && isHeaderViewUnder is false");
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                Log.d(TAG, " - MotionEvent.ACTION_UP : dx(" + (x - mInitialMotionX) + ") dy(" + (y - mInitialMotionY) + ")");
                break;
            }

            default:{
                Log.d(TAG, " - default : " + (action & MotionEvent.ACTION_MASK));
            }
        }

        // Consumed only when the point is over the child by both the helper's bounds check and the
        // screen-coordinate comparison.
        boolean ret = isHeaderViewUnder && isViewHit(mDragView, (int) x, (int) y);
        if(ret) {
            Log.d(TAG, "- return true");
        }else {
            Log.d(TAG, "- return false");
        }
        Log.d(TAG, "--------------------------");

        return ret;
    }

    /**
     * Takes the first child as the dragged view; the layout needs at least one child, because
     * getChildAt(0) returns null otherwise.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDragView = getChildAt(0);
        viewSmallState = true;
    }

    /**
     * Drag callbacks shared by both states; position and release handling branch on
     * viewSmallState.
     */
    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the first child can be captured, so the helper ignores drags on any other
            // child.
            return child == mDragView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if(state == ViewDragHelper.STATE_DRAGGING) {
                Log.d(TAG, "onViewDragStateChanged STATE_DRAGGING");
            }else if(state == ViewDragHelper.STATE_IDLE){
                Log.d(TAG, "onViewDragStateChanged STATE_IDLE");
            }else if(state == ViewDragHelper.STATE_SETTLING) {
                Log.d(TAG, "onViewDragStateChanged STATE_SETTLING");
            }
        }

        // In the large state, records the new top and scales the child down as it is dragged. A
        // top of 494 in a range of 989 gives an offset near 0.5 and a scale of 0.75; the full
        // range gives 0.5.
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            Log.d(TAG, "onViewPositionChanged left " + left + ", top " + top + ", dx " + dx + ", dy " + dy);
            if(!viewSmallState) {
                Log.d(TAG, "onViewPositionChanged:left:" + left + ",top:" + top + ",dx:" + dx + ",dy:" + dy);
                mTop = top;
                mDragOffset = (float) top / mDragRange;
                Log.d(TAG, "onViewPositionChanged:mDragRange :" + mDragRange + ", mDragOffset: " + mDragOffset);
                mDragView.setScaleX(1 - mDragOffset / 2);
                mDragView.setScaleY(1 - mDragOffset / 2);
                // Needed so that onLayout repositions the child at mTop.
                requestLayout();
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            Log.d(TAG, "onViewCaptured activePointerId( " + activePointerId + ",)");
        }

        // In the small state, vertical flings take priority over horizontal ones, and anything
        // slower snaps sideways. In the large state the child settles at the top or the bottom of
        // the range.
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if(viewSmallState) {
                Log.d(TAG, "onViewReleased : xvel(" + xvel + "), yvel(" + yvel + ")");
                if (releasedChild == mDragView) {
                    if(yvel > VELOCITY) {
                        smoothToBottom(releasedChild, xvel);
                    }else if(yvel < -VELOCITY) {
                        smoothToTop(releasedChild, xvel);
                    }else {
                        if(xvel > VELOCITY) {
                            smoothToSide(releasedChild, HorizonMove.RIGHT);
                        }else if(xvel < -VELOCITY) {
                            smoothToSide(releasedChild, HorizonMove.LEFT);
                        }else {
                            smoothToSide(releasedChild, HorizonMove.MOVE_CURRENT);
                        }
                    }
                }
            }else {
                Log.d(TAG, "onViewReleased:xvel:" + xvel + ",yvel:" + yvel);
                final int marginTop = getPaddingTop();
                int top = marginTop;

                // Goes down when released moving down, or when motionless past 40% of the range.
                // For example, offset 0.5 with yvel 0 settles at paddingTop + mDragRange, and any
                // upward velocity settles at paddingTop.
                if (yvel > 0 || (yvel == 0 && mDragOffset > 0.4f)) {
                    top += mDragRange;
                }
                mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
                // Triggers computeScroll, which keeps the settle animation running.
                invalidate();
            }
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            if(edgeFlags == ViewDragHelper.EDGE_TOP) {
                Log.d(TAG, "onEdgeTouched EDGE_TOP");
            }else if(edgeFlags == ViewDragHelper.EDGE_BOTTOM) {
                Log.d(TAG, "onEdgeTouched EDGE_BOTTOM");
            }else if(edgeFlags == ViewDragHelper.EDGE_LEFT) {
                Log.d(TAG, "onEdgeTouched EDGE_LEFT");
            }else if(edgeFlags == ViewDragHelper.EDGE_RIGHT) {
                Log.d(TAG, "onEdgeTouched EDGE_RIGHT");
            }
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Captures the child even if the edge touch was not on it, so a drag from any border
            // moves it.
            mDragHelper.captureChildView(mDragView, pointerId);
        }

        @Override
        public int getOrderedChildIndex(int index) {
            Log.d(TAG, "getOrderedChildIndex index" + index);
            return index;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat motion along that axis as a drag when it
            // checks the slop.
            return getMeasuredWidth()-child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the child between the top padding and the bottom edge; if the child is taller
            // than the layout, the bottom bound wins.
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight();
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The horizontal position is not limited, so the child can be dragged past the sides.
            return left;
        }

        @Override
        public boolean onEdgeLock(int edgeFlags) {
            // Edges are never locked, so edge drags keep reaching onEdgeDragStarted.
            return false;
        }
    };

    /**
     * Slides the child to the top padded row. A fast horizontal fling picks the side by its
     * direction; a slower release picks it by which half the child is in. For example, a display
     * width of 1080 and a child width of 525 put the midpoint at 277, so x 300 goes right.
     */
    public void smoothToTop(View view, float xvel) {
        int finalX = mSidePadding;
        if (VELOCITY < Math.abs(xvel)) {
            if (xvel < 0) {
                finalX = mSidePadding;
            } else {
                finalX = getWidth() - view.getWidth() - mSidePadding;
            }
        } else {
            if (view.getX() > (mDisplayWidth - view.getWidth()) / 2) {
                finalX = getWidth() - view.getWidth() - mSidePadding;
            } else {
                finalX = mSidePadding;
            }
        }
        int finalY = mSidePadding;
        // smoothSlideViewTo returns true when the view must move; the posted frame then drives
        // computeScroll.
        if (mDragHelper.smoothSlideViewTo(view, finalX, finalY)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Same side choice as smoothToTop, but the target is the bottom row inside the padding.
     */
    public void smoothToBottom(View view, float xvel) {
        int finalX = mSidePadding;
        if (VELOCITY < Math.abs(xvel)) {
            if (xvel < 0) {
                finalX = mSidePadding;
            } else {
                finalX = getWidth() - view.getWidth() - mSidePadding;
            }
        } else {
            if (view.getX() > (mDisplayWidth - view.getWidth()) / 2) {
                finalX = getWidth() - view.getWidth() - mSidePadding;
            } else {
                finalX = mSidePadding;
            }
        }
        // For example, a layout height of 1920, a child of 931 and padding of 26 give y 963.
        int finalY = getHeight() - view.getHeight() - mSidePadding;
        if (mDragHelper.smoothSlideViewTo(view, finalX, finalY)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Snaps horizontally according to horizonMove and keeps the current height unless the child is
     * below the bottom padded row.
     */
    public void smoothToSide(View view, HorizonMove horizonMove) {
        // ----X----
        int finalX = mSidePadding;
        switch (horizonMove) {
            case LEFT:
                finalX = mSidePadding;
                break;
            case RIGHT:
                finalX = getWidth() - view.getWidth() - mSidePadding;
                break;
            case MOVE_CURRENT:
                if (view.getX() > (mDisplayWidth - view.getWidth()) / 2) {
                    finalX = getWidth() - view.getWidth() - mSidePadding;
                } else {
                    finalX = mSidePadding;
                }
                break;
        }

        // ----Y----
        int finalY = (view.getY() < getHeight() - view.getHeight() - mSidePadding) ?
                (int) view.getY() : (getHeight() - view.getHeight() - mSidePadding);
        // finalY keeps y unless it reaches the bottom limit: with a limit of 963, y 500 stays and
        // y 1000 becomes 963.
        if (mDragHelper.smoothSlideViewTo(view, finalX, finalY)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * true slides the child to the origin, sizes it to the display less one pixel and enters the
     * large state; false slides it to the top-right corner at the small size. The state and size
     * change only if the helper starts a slide, so a view already at its target returns false and
     * stays unchanged.
     */
    public boolean maxMinimize(boolean isMinimize) {
        final int marginTop = getPaddingTop();
        final int left = 0;
        final int top = 0;
        if (isMinimize) {
            if (mDragHelper.smoothSlideViewTo(mDragView, left, top)) {
                ViewCompat.postInvalidateOnAnimation(this);
                // The layout params are edited in place; the new size applies at the next layout
                // pass.
                mDragView.getLayoutParams().height = mDisplayHeight - 1;
                mDragView.getLayoutParams().width = mDisplayWidth - 1;
                viewSmallState = false;
                return true;
            }
        } else {
            // For example, 1080 - 525 - 26 = 529 across and 26 down.
            if (mDragHelper.smoothSlideViewTo(mDragView, mDisplayWidth - SMALL_VIEW_WIDTH_PIXEL - mSidePadding, mSidePadding)) {
                ViewCompat.postInvalidateOnAnimation(this);
                mDragView.getLayoutParams().height = SMALL_VIEW_HEIGHT_PIXEL;
                mDragView.getLayoutParams().width = SMALL_VIEW_WIDTH_PIXEL;
                viewSmallState = true;
                return true;
            }
        }

        Log.d(TAG, "smoothSlideTo - ");
        return false;
    }

    /**
     * Advances the helper's settle by one frame and reposts while the view is still moving; every
     * slide started in this class runs through here.
     */
    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Turns a point in this layout's coordinates into screen coordinates and tests it against the
     * child's on-screen rectangle, inclusive on the left and top and exclusive on the right and
     * bottom.
     */
    private boolean isViewHit(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        boolean ret = (screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight()) ;

        if(ret) {
            Log.d(TAG, "isViewHit is true");
        }else {
            Log.d(TAG, "isViewHit is false");
        }

        return ret;
    }

    /**
     * The small state keeps LinearLayout placement; the large state places only the child, at mTop
     * with its measured height, from left 0 to r.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(viewSmallState) {
            super.onLayout(changed, l, t, r, b);
            Log.d(TAG, "onLayout(" + changed + ", " + l + ", " + t + ", " + r + ", " + b);
        }else {
            final int parentViewHeight = getHeight();
            final int headerHeight = mDragView.getMeasuredHeight();

            Log.d(TAG, "onLayout:changed:" + changed + ",l:" + l + ",t:" + t + ",r:" + r + ",b:" + b + ",mDragRange" + mDragRange);
            Log.d(TAG, "onLayout:mTop: " + mTop + ", parentViewHeight:" + parentViewHeight + ", mHeaderView.getMeasuredHeight(): " + headerHeight);
            mDragView.layout(0, mTop, r, mTop + mDragView.getMeasuredHeight());
        }
    }


    /**
     * Logs the action name, the point and the stored gesture start; unknown or pointer-indexed
     * actions are printed as numbers.
     */
    private void LogMotionEvent(MotionEvent ev, String tag) {
        int action = ev.getAction();
        String strEvent = "";
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                strEvent = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                strEvent = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_CANCEL:
                strEvent = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_UP:
                strEvent = "ACTION_UP";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                strEvent = "ACTION_OUTSIDE";
                break;
            case MotionEvent.ACTION_SCROLL:
                strEvent = "ACTION_SCROLL";
                break;
            default:
                strEvent = Integer.toString(ev.getAction());
                break;
        }

        Log.d(TAG, "< " + tag + "--->");
        Log.d(TAG, " - MotionEvent :" + strEvent + "(x:" + ev.getX() + ", y:" + ev.getY() + ")");
        Log.d(TAG, " - mInitialMotionX:" + mInitialMotionX +", mInitialMotionY:" + mInitialMotionY);
    }


    /**
     * Scales dp by densityDpi / 160 and truncates, for example 200 dp at 480 dpi gives 600 px.
     */
    private int convertDpToPixel(Context context, float i) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (i * (metrics.densityDpi / 160f));
    }

    /**
     * Reports an on-screen navigation bar when the device has neither a permanent menu key nor a
     * back key.
     */
    private boolean hasSoftMenu() {
        boolean hasKey = ViewConfiguration.get(mContext.getApplicationContext()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasKey && !hasBackKey) {
            // 멀티 네비게이션 바 여부
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the platform navigation_bar_height dimension, and returns 0 if that resource is not
     * found.
     */
    private int getSoftMenuHeight() {
        Resources resources = getResources();
        int menuHeight = 0;
        int menuId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (menuId > 0) {
            menuHeight = resources.getDimensionPixelSize(menuId);
        }

        return menuHeight;
    }
}
