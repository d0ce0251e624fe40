/*
 * Builds a grid of single-line text tabs inside a vertical LinearLayout, wrapping to a new
 * horizontal row every N tabs and drawing 1px grey dividers between and around them. Every addTab
 * overload ends in addTab(String, int), which appends the new TextView to mTabViewList, whose
 * order defines the indices used by selectionIndex and passed to the listener. Clicks come back
 * through onClick, which either moves a single selection or, in button mode, only reports the
 * click. When the rounded-corner attribute is set, onSizeChanged builds an outline path that
 * dispatchDraw strokes and clips the children to.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fensatra.membership.smart.R;

import java.util.ArrayList;
import java.util.List;

public class TabButtonLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Tab text that marks a padding tab; such tabs are made transparent and disabled, but still
     * take an index in mTabViewList.
     */
    private static final String BTN_DUMMY = "btn_dummy";
    private int mTabSelectorBgRes;
    private int mTabSelectorTextColorRes;
    private List<TextView> mTabViewList;
    private final LinearLayout.LayoutParams top_divider_param =
            new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dimen_line_1px), 1f);
    /**
     * One vertical 1px params object reused for every column divider in every row.
     */
    private final LinearLayout.LayoutParams col_divider_param =
            new LayoutParams(getResources().getDimensionPixelSize(R.dimen.dimen_line_1px), LayoutParams.MATCH_PARENT);
    /**
     * Index into mTabViewList of the selected tab, or -1 when none; in button mode only addTab and
     * initSelectBtn change it.
     */
    private int selectionIndex = -1;

    private OnButtonTabChangedListener mListener;
    private boolean mButtonMode;
    private Path path;
    private RectF rect;
    /**
     * Corner radius in pixels for the outline path; it is fixed here and not read from attributes.
     */
    private float radius = 8;
    private boolean mEnableRadius;
    private Paint paint;

    public interface OnButtonTabChangedListener {
        /**
         * Receives the previously selected index and the clicked index; both count padding tabs.
         */
        void onButtonTabChanged(int befoerIndex, int currentIndex);
    }

    public void setOnButtonTabChangedListener(OnButtonTabChangedListener listener) {
        this.mListener = listener;
    }

    public TabButtonLayout(Context context) {
        super(context);
        // path, rect and paint must exist before init runs, because init configures paint when
        // rounded corners are enabled.
        path = new Path();
        rect = new RectF();
        paint = new Paint();

        init(null);
    }

    public TabButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        rect = new RectF();
        paint = new Paint();
        init(attrs);
    }

    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
        rect = new RectF();
        paint = new Paint();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTabViewList = new ArrayList<TextView>();
        // attrs is null from the one-argument constructor, and then every value below falls back
        // to its default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabButtonLayout);
        // styleable indices: 0 button mode, 1 radius, 2 background, 3 text color
        mTabSelectorBgRes = a.getResourceId(2, R.drawable.sel_tab_button_bg);
        mTabSelectorTextColorRes = a.getResourceId(3, R.color.sel_tab_text);
        mEnableRadius = a.getBoolean(1, false);
        mButtonMode = a.getBoolean(0, false);
        a.recycle();

        // The stroke paint is set up only when rounded corners are enabled, since dispatchDraw
        // uses it only then.
        if (mEnableRadius) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_d5d5d5));
            paint.setStrokeWidth(2f);
        }
    }


    /**
     * defaultTabIndex is only stored in selectionIndex, so a non-negative value marks no tab as
     * selected until initSelectBtn is called. A value of -1 lets the first tab of an empty layout
     * become selected, unless button mode is on.
     */
    public void addTab(String[] arrTabName, int defaultTabIndex, int tabSize, boolean tabFillIn) {

        // A null or empty array adds nothing and leaves selectionIndex untouched.
        if (arrTabName == null || arrTabName.length == 0) return;

        selectionIndex = defaultTabIndex;
        int extraTabSize = 0;

        // pad the last row with disabled dummy tabs
        if (tabFillIn && arrTabName.length % tabSize != 0) {
            // Example: 5 names with tabSize 3 gives 5 % 3 = 2, so 3 - 2 = 1 dummy tab fills the
            // second row up to 3. tabSize must be non-zero here and in addTab(String, int).
            extraTabSize = tabSize - (arrTabName.length % tabSize);
        }

        ArrayList<String> tabNameList = new ArrayList<>();

        for (String tabName : arrTabName) {
            tabNameList.add(tabName);
        }

        if (extraTabSize > 0) {
            for (int i = 0; i < extraTabSize; i++) {
                tabNameList.add(BTN_DUMMY);
            }
        }

        for (String string : tabNameList) {
            addTab(string, tabSize);
        }
    }
    public void addTab(String[] arrTabName, int defaultTabIndex, int tabSize) {
        addTab(arrTabName, defaultTabIndex, tabSize, false);
    }


    /**
     * Uses three tabs per row.
     */
    public void addTab(String[] arrTabName, int defaultTabIndex) {
        addTab(arrTabName, defaultTabIndex, 3);
    }


    public void addTab(String[] arrTabName) {
        addTab(arrTabName, -1);
    }

    /**
     * Adds each name with three tabs per row and leaves selectionIndex unchanged.
     */
    public void addTab(List<String> tabList) {
        for (String tabStr : tabList) {
            addTab(tabStr);
        }
    }

    public void addTab(String str) {
        addTab(str, 3);
    }

    /**
     * thirdView is the number of tabs per row. Children are kept as the top divider, then each row
     * layout followed by its bottom divider; a row starts with a column divider, and each tab is
     * followed by one.
     */
    public void addTab(String str, int thirdView) {
        int tabListSize = mTabViewList.size();
        // A new row starts when the list is empty or its size is a multiple of thirdView. With 3,
        // tabs 0, 3 and 6 open rows, and tab 4 joins the second row.
        boolean isNewLine = tabListSize != 0 && tabListSize % thirdView != 0 ? false : true;

        // The top divider is added only once, before the first row.
        if (tabListSize == 0)
            addView(getDivider(), top_divider_param);

        ViewGroup tabParentLayout;
        if (isNewLine) {
            tabParentLayout = getRowLayout();

            tabParentLayout.addView(getDivider(), col_divider_param);
            addView(tabParentLayout);
            addView(getBottomRowDivdier());

        } else {
            // current row sits just above its bottom divider
            tabParentLayout = (LinearLayout) getChildAt(getChildCount() - 2);
        }

        TextView tabView = new TextView(getContext());
        // Width 0 with weight 1 shares the row width equally among its tabs, while dividers keep a
        // fixed 1px width.
        LinearLayout.LayoutParams tabViewParam = new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dimen_33dp));
        tabViewParam.weight = 1f;
        // The dimension is already in pixels, so the size is set in PX to avoid scaling it again.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_14dp));
        tabView.setBackgroundResource(mTabSelectorBgRes);
        tabView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tabView.setTypeface(Typeface.DEFAULT_BOLD);
        tabView.setText(str);
        tabView.setMaxLines(1);
        tabView.setSingleLine();
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        tabView.setIncludeFontPadding(false);
        // Real tabs get the selector text colour and a click handler; dummy tabs are transparent,
        // disabled and unclickable, so onClick never sees them.
        if (!BTN_DUMMY.equals(str)) {
            tabView.setTextColor(ContextCompat.getColorStateList(getContext(), mTabSelectorTextColorRes));
            tabView.setOnClickListener(this);
        } else {
            tabView.setTextColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            tabView.setOnClickListener(null);
            tabView.setEnabled(false);
        }

        // Auto-selects only the very first tab, and only when no default index was given and tabs
        // act as a selection rather than as buttons.
        if (tabListSize == 0 && selectionIndex == -1 && !mButtonMode) {  //default select.
            tabView.setSelected(true);
            selectionIndex = 0;
        }
        // The new tab's index in the list equals tabListSize.
        mTabViewList.add(tabView);
        tabParentLayout.addView(tabView, tabViewParam);
        tabParentLayout.addView(getDivider(), col_divider_param);
    }

    private View getDivider(){
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e5e5e5));
        return divider;
    }

    /**
     * The line sits in a horizontal layout with weight sum 1, so its weight of 1 stretches it
     * across the full width.
     */
    private View getBottomRowDivdier(){
         LinearLayout mainLayout =  new LinearLayout(getContext());
         mainLayout.setOrientation(HORIZONTAL);
         mainLayout.setWeightSum(1f);
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_e5e5e5));
        mainLayout.addView(divider, new LayoutParams(0,getResources().getDimensionPixelSize(R.dimen.dimen_line_1px),1f));

        return mainLayout;
    }

    private ViewGroup getRowLayout(){
        LinearLayout mainLayout =  new LinearLayout(getContext());
        mainLayout.setOrientation(HORIZONTAL);
        return mainLayout;
    }

    @Override
    public void onClick(View view) {
        if (mButtonMode) {
            //버튼 모드일때는 토글이 아니다. 값을 돌려주고, 몇번째 인지는 호출하는곳에서 확인한다.
            for (int i = 0; i < mTabViewList.size(); i++) {
                // Tabs are matched by equals against the clicked view; the first match reports
                // selectionIndex as it stands, which this branch never changes, together with the
                // clicked index.
                if (mTabViewList.get(i).equals(view)) {
                    if (mListener != null) {
                        mListener.onButtonTabChanged(selectionIndex, i);
                    }
                    break;
                }
            }
            return;
        }
        for (int i = 0; i < mTabViewList.size(); i++) {
            TextView tabView = mTabViewList.get(i);
            if (tabView.equals(view)) {
                tabView.setSelected(true);
                // The listener fires only when the index changes, and it sees the old index
                // because selectionIndex is updated afterwards; clicking the already selected tab
                // just re-marks it.
                if (selectionIndex != i && mListener != null) {
                    mListener.onButtonTabChanged(selectionIndex, i);
                }
                selectionIndex = i;
            } else {
                tabView.setSelected(false);
            }
        }
    }

    /**
     * Selects tabIndex without notifying the listener; an index outside the list deselects every
     * tab and leaves selectionIndex unchanged.
     */
    public void initSelectBtn(int tabIndex) {
        if (mTabViewList == null) return;

        for (int i = 0; i < mTabViewList.size(); i++) {
            TextView tabView = mTabViewList.get(i);
            if (i == tabIndex) {
                tabView.setSelected(true);
                selectionIndex = i;
            } else {
                tabView.setSelected(false);
            }
        }
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path covers the full view bounds with fixed 8px corners and is rebuilt on every size
        // change; dispatchDraw relies on it.
        if (mEnableRadius) {
            path.reset();
            rect.set(0, 0, w, h);
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            path.close();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mEnableRadius) {
            // The outline is stroked first, then the children are clipped to the same rounded
            // shape; saving and restoring the canvas keeps the clip from affecting later drawing.
            int save = canvas.save();
            canvas.drawPath(path, paint);
            canvas.clipPath(path);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
