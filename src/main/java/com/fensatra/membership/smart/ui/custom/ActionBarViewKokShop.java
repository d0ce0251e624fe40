/*
 * A custom RelativeLayout that inflates a shop action bar and shows or hides its title text, logo
 * image, back button, right-side button group and close panel according to a chosen mode and URL
 * type. Every constructor runs init, which caches the child views and wires their clicks to this
 * class. Clicks pass a 500 ms debounce and are turned into integer event codes for one registered
 * listener. Visibility set by one setTitleMode call persists into the next unless the new mode's
 * branch overwrites it.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.kokshop.KokShopConstant;

/**
 * The Class ActionBarViewKokShop. 액션바 뷰
 */
public class ActionBarViewKokShop extends RelativeLayout implements View.OnClickListener {

    public static final int ACTION_EVENT_PREV = 0;
    public static final int ACTION_EVENT_TITLE = 1;
    public static final int ACTION_EVENT_RIGHT_CART = 3;
    public static final int ACTION_EVENT_RIGHT_MYPAGE = 4;
    public static final int ACTION_EVENT_RIGHT_HOME = 5;
    public static final int ACTION_EVENT_RIGHT_CANCEL = 5;

    /**
     * Minimum gap in milliseconds between accepted clicks, measured with
     * SystemClock.elapsedRealtime in isButtonClickable.
     */
    private static final int SHORT_CLICK_INTERVAL = 500;

    private View mainPanel;
    private View mRightButtonPanel;
    private View mRightClosePanel;

    private TextView mTextTitle;
    private ImageView mImageTitle;
    private ImageView mBtnPrev;
    private View mBtnRightCart;
    private View mBtnRightHome;
    private View mBtnRightMyPage;
    private View mBtnRightClose;


    private OnActionBarListener listener;
    /**
     * Elapsed-realtime stamp of the last accepted click; 0 means none yet, so the first click
     * always passes.
     */
    private long mLastClickTime = 0;
    /**
     * Returned by getMode and replaced only at the end of the four-argument setTitleMode.
     */
    private ActionBarMode mode = ActionBarMode.BACK_TITLE_IMAGE_KOK;

    /**
     * Receives one of the ACTION_EVENT_ codes for each click that passes the debounce and matches
     * a case in onClick.
     */
    public interface OnActionBarListener {
        void onActionBarClick(int actionEvent);
    }


    /**
     * Each constant selects a branch in setTitleMode deciding which title view and right-side
     * views are shown; BACK_TITLE_TEXT and BACK_TITLE_TEXT_X share one branch.
     */
    public enum ActionBarMode {
        BACK_TITLE_TEXT,
        BACK_TITLE_IMAGE_KOK,
        BACK_TITLE_IMAGE_KOK_PRODUCT,
        BACK_TITLE_IMAGE_LIVE,
        BACK_TITLE_TEXT_X,
        BACK_TITLE_TEXT_RIGHT_BTN,
    }

    public ActionBarViewKokShop(Context context) {
        super(context);
        init();
    }

    public ActionBarViewKokShop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarViewKokShop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view; every
     * field the other methods use is assigned here, so the layout must contain all these ids.
     */
    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_kok_action_bar, this, true);

        mainPanel = view.findViewById(R.id.rl_actionbar);
        mRightButtonPanel = view.findViewById(R.id.v_btn_actionbar_right_button);
        mRightClosePanel = view.findViewById(R.id.v_btn_actionbar_close);
        mTextTitle = (TextView) view.findViewById(R.id.tv_actionbar_title);
        mImageTitle = (ImageView) view.findViewById(R.id.iv_actionbar_logo);
        mBtnPrev = view.findViewById(R.id.btn_actionbar_prev);
        mBtnRightHome = view.findViewById(R.id.btn_actionbar_right_home);
        mBtnRightCart = view.findViewById(R.id.btn_actionbar_right_cart);
        mBtnRightMyPage = view.findViewById(R.id.btn_actionbar_right_mypage);
        mBtnRightClose = view.findViewById(R.id.btn_actionbar_close);

        // Starting state: logo shown, text hidden, home button INVISIBLE so it keeps its space,
        // close panel removed.
        mTextTitle.setVisibility(GONE);
        mImageTitle.setVisibility(VISIBLE);
        mBtnRightHome.setVisibility(INVISIBLE);
        mRightClosePanel.setVisibility(GONE);

        mBtnPrev.setOnClickListener(this);
        // The text title gets this listener too, but onClick has no case for its id, so tapping it
        // only restarts the debounce window.
        mTextTitle.setOnClickListener(this);
        mImageTitle.setOnClickListener(this);
        mBtnRightHome.setOnClickListener(this);
        mBtnRightCart.setOnClickListener(this);
        mBtnRightMyPage.setOnClickListener(this);
        mBtnRightClose.setOnClickListener(this);
    }

    public void setTitleMode(ActionBarMode mode, String title, KokShopConstant.KokUrlType urlType) {
    }

    /**
     * Applies the mode's visibility, then the back button, then stores the mode; a null title
     * keeps the previous text.
     */
    public void setTitleMode(ActionBarMode mode, String title, boolean backButtonVisible, KokShopConstant.KokUrlType urlType) {

        switch (mode) {
            case BACK_TITLE_TEXT:
            case BACK_TITLE_TEXT_X:
                mImageTitle.setVisibility(GONE);
                mTextTitle.setVisibility(VISIBLE);

                if (title != null) {
                    setTitle(title);
                }
                // A GONE parent hides its children, so the right buttons keep their own earlier
                // visibility but are not drawn.
                mRightButtonPanel.setVisibility(GONE);
                if (mode == ActionBarMode.BACK_TITLE_TEXT_X) {
                    mRightClosePanel.setVisibility(VISIBLE);
                }else{
                    mRightClosePanel.setVisibility(GONE);
                }
                break;
            case BACK_TITLE_TEXT_RIGHT_BTN:
                mRightClosePanel.setVisibility(GONE);
                mImageTitle.setVisibility(GONE);
                mTextTitle.setVisibility(VISIBLE);

                if (title != null) {
                    setTitle(title);
                }

                // Search and recent show all three right buttons; mypage and cart show only home;
                // any other type, including null, hides the whole panel. Example: PATH_CART gives
                // home VISIBLE, cart and my page GONE.
                if (urlType == KokShopConstant.KokUrlType.PATH_SEARCH) {
                    mBtnRightHome.setVisibility(VISIBLE);
                    mBtnRightCart.setVisibility(VISIBLE);
                    mBtnRightMyPage.setVisibility(VISIBLE);
                    mRightButtonPanel.setVisibility(VISIBLE);
                } else if (urlType == KokShopConstant.KokUrlType.PATH_MYPAGE) {
                    mBtnRightHome.setVisibility(VISIBLE);
                    mBtnRightCart.setVisibility(GONE);
                    mBtnRightMyPage.setVisibility(GONE);
                    mRightButtonPanel.setVisibility(VISIBLE);
                } else if (urlType == KokShopConstant.KokUrlType.PATH_CART) {
                    mBtnRightHome.setVisibility(VISIBLE);
                    mBtnRightCart.setVisibility(GONE);
                    mBtnRightMyPage.setVisibility(GONE);
                    mRightButtonPanel.setVisibility(VISIBLE);
                } else if (urlType == KokShopConstant.KokUrlType.PATH_RECENT) {
                    mBtnRightHome.setVisibility(VISIBLE);
                    mBtnRightCart.setVisibility(VISIBLE);
                    mBtnRightMyPage.setVisibility(VISIBLE);
                    mRightButtonPanel.setVisibility(VISIBLE);
                } else {
                    mBtnRightHome.setVisibility(GONE);
                    mBtnRightCart.setVisibility(GONE);
                    mBtnRightMyPage.setVisibility(GONE);
                    mRightButtonPanel.setVisibility(GONE);
                }
                break;
            // The three image modes differ only in the logo drawable and whether
            // toggleShowSearchMenu makes home visible; the hidden text view keeps its text for
            // getTitle.
            case BACK_TITLE_IMAGE_KOK:
                mRightClosePanel.setVisibility(GONE);
                mTextTitle.setVisibility(GONE);
                mRightClosePanel.setVisibility(GONE);
                mImageTitle.setImageResource(R.drawable.kok_logo);
                mImageTitle.setVisibility(VISIBLE);
                toggleShowSearchMenu(false);
                break;
            case BACK_TITLE_IMAGE_KOK_PRODUCT:
                mRightClosePanel.setVisibility(GONE);
                mTextTitle.setVisibility(GONE);
                mRightClosePanel.setVisibility(GONE);
                mImageTitle.setImageResource(R.drawable.kok_logo);
                mImageTitle.setVisibility(VISIBLE);
                toggleShowSearchMenu(true);
                break;
            case BACK_TITLE_IMAGE_LIVE:
                mRightClosePanel.setVisibility(GONE);
                mTextTitle.setVisibility(GONE);
                mRightClosePanel.setVisibility(GONE);
                toggleShowSearchMenu(false);
                mImageTitle.setImageResource(R.drawable.kok_live_logo);
                mImageTitle.setVisibility(VISIBLE);
                break;
        }

        // INVISIBLE rather than GONE keeps the back button's space in the layout.
        if (backButtonVisible) {
            mBtnPrev.setVisibility(VISIBLE);
        } else {
            mBtnPrev.setVisibility(INVISIBLE);
        }
        this.mode = mode;
    }

    public ActionBarMode getMode() {
        return mode;
    }

    /**
     * Toggles only the inner panel; this view itself keeps its own visibility.
     */
    public void showActionBar(boolean show) {
        mainPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setActionBarListener(OnActionBarListener listener) {
        this.listener = listener;
    }

    /**
     * Debounce comes first, so a rejected tap on any child is dropped before its id is checked.
     */
    @Override
    public void onClick(View v) {

        if (!isButtonClickable()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_actionbar_prev:
                setActionEvent(ACTION_EVENT_PREV);
                break;
            case R.id.iv_actionbar_logo:
                setActionEvent(ACTION_EVENT_TITLE);
                break;
            case R.id.btn_actionbar_right_cart:
                setActionEvent(ACTION_EVENT_RIGHT_CART);
                break;
            case R.id.btn_actionbar_right_mypage:
                setActionEvent(ACTION_EVENT_RIGHT_MYPAGE);
                break;
            case R.id.btn_actionbar_right_home:
                setActionEvent(ACTION_EVENT_RIGHT_HOME);
                break;
            case R.id.btn_actionbar_close:
                setActionEvent(ACTION_EVENT_RIGHT_CANCEL);
                break;
        }
    }

    /**
     * With no listener registered the event is silently discarded.
     */
    private void setActionEvent(int event) {
        if (listener != null) {
            listener.onActionBarClick(event);
        }
    }

    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    /**
     * Both branches keep cart, my page and their panel visible; the flag only decides whether home
     * is VISIBLE or INVISIBLE.
     */
    private void toggleShowSearchMenu(boolean show) {
        if (show) {
            mBtnRightHome.setVisibility(VISIBLE);
            mBtnRightCart.setVisibility(VISIBLE);
            mBtnRightMyPage.setVisibility(VISIBLE);
            mRightButtonPanel.setVisibility(VISIBLE);
        } else {
            mBtnRightHome.setVisibility(INVISIBLE);
            mBtnRightCart.setVisibility(VISIBLE);
            mBtnRightMyPage.setVisibility(VISIBLE);
            mRightButtonPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the text view's content even in image modes, where that view is hidden.
     */
    public String getTitle() {
        return mTextTitle.getText().toString();
    }

    // Ignores clicks that follow the last accepted click too closely
    private boolean isButtonClickable() {
        // Example: last accepted at 10000 ms, tap at 10300 gives 300 < 500, rejected without
        // updating the stamp, so the window counts from the last accepted tap; a tap at 10600
        // passes and becomes the new stamp.
        if (mLastClickTime > 0) {
            if ((SystemClock.elapsedRealtime() - mLastClickTime < SHORT_CLICK_INTERVAL)) {
                return false;
            }
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
}
