/*
 * Builds a bar for the top of a screen by inflating one layout into this RelativeLayout. For each
 * ActionBarMode it then chooses which back button, title text, logo image and right-side buttons
 * are visible, and which drawables they carry. Callers normally use a setTitleMode overload: it
 * applies the mode first, then fills the title or loads a logo with Glide, and optionally recolors
 * the panel. Clicks on the six wired buttons pass one shared 500 ms debounce and are then reported
 * to a single registered listener as an ACTION_EVENT_* integer. The mode stored at the end of
 * setModeIcon is read later by setPanelBackgroundColor and setFavorite, so a mode must be applied
 * before either of them runs.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fensatra.membership.smart.R;

/**
 * 화면 상단의 ActionBar 뷰 정의
 *
 */
public class ActionBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Single callback for every bar click. The int argument is one of ACTION_EVENT_LEFT,
     * ACTION_EVENT_RIGHT, ACTION_EVENT_RIGHT_FAVORITE or ACTION_EVENT_RIGHT_REFRESH, chosen in
     * onClick from the id of the clicked view.
     */
    public interface OnActionBarListener {
        void onActionBarClick(int actionEvent);
    }

    private static final int SHORT_CLICK_INTERVAL = 500; // 500ms  단축 클릭 방지 시간
    private long mLastClickTime = 0; // 마지막 클릭 시간

    /**
     * Each constant is a case in setModeIcon that sets visibility for the left, right and title
     * views and picks a title margin. BACK_TITLE_BASKET and every mode whose name contains LOGO
     * leave tvTitle visibility as it was. In those modes it is set by setLogoTitleImage when a
     * logo-taking setTitleMode overload is used.
     */
    public enum ActionBarMode {
        TITLE,
        TITLE_CLOSE,
        BACK_TITLE,  // <- 타이틀
        BACK_TITLE_NO_LINE,  // <- 타이틀 (하단 선 없음)
        BACK_TITLE_SEARCH,  // <- 타이틀 Q
        BACK_TITLE_BUTTON, // <- 타이틀 텍스트 버튼
        BACK_TITLE_BUTTON_NO_LINE, // <- 타이틀 텍스트 버튼 (하단 선 없음)
        BACK_TITLE_QNA, // <- 타이틀
        BACK_TITLE_REFRESH, // <- 타이틀 Refresh
        BACK_TITLE_TYPE_2, // <- 타이틀 (타이틀과 back이 구분)
        BACK_TITLE_MORE_TYPE_2, // <- 타이틀 + more(title right).
        BACK_TITLE_MORE_NO_LINE_TYPE_2, // <- 타이틀 + more(title right)(하단 선 없음).
        BACK_TITLE_NO_LINE_TYPE_2, // <- 타이틀 (하단 선 없음, 타이틀과 back이 구분)
        BACK_TITLE_BUTTON_NO_LINE_TYPE_2, // <- 타이틀 버튼 (하단 선 없음)
        REFRESH_LOGO_LNB,  // 새로고침,LOGO, 삼단이미지
        BACK_LOGO,  // <- 로고이미지 (기본) 색값이 있을때 배경색 처리
        BACK_LOGO_FAVORITE, // <-로고이미지 + 즐겨찾기
        BACK_LOGO_REFRESH,  // <-로고이미지 + 새로고침
        BACK_LOGO_FAVORITE_REFRESH, // <-로고이미지 + 즐겨찾기 + 새로고침
        BACK_TITLE_CLOSE, // 타이틀 + 닫기버튼
        BACK_TITLE_BASKET // <- 타이틀 + 우측 버튼 2개
    }

    /**
     * LEFT covers both back-button variants, and RIGHT covers both the image button and the text
     * button. FAVORITE and REFRESH come only from the two buttons inside the two-button group.
     */
    public static final int ACTION_EVENT_LEFT = 0;
    public static final int ACTION_EVENT_RIGHT = 1;
    public static final int ACTION_EVENT_RIGHT_FAVORITE = 2;
    public static final int ACTION_EVENT_RIGHT_REFRESH = 3;

    private View mainPanel; // 전체 감싼 액션바 패널
    private TextView tvTitle, tvTitleRight; // 타이틀 텍스트 (<- 어플명) TEXT
    private ImageView ivLogoTitle, ivImgTitle; // 타이틀 텍스트 (<- 어플명)  Type2
    private ImageView btnLeft; // <- 이전버튼 IMG
    private View btnLeftType2; // <- 이전버튼 Type2 (버튼의 클릭영역 및 패딩을 좌측 정렬로 주기 위함)
    private ImageView ivBtnLeftType2; // <- 이전버튼 Type2 (버튼의 클릭영역 및 패딩을 좌측 정렬로 주기 위함)
    private View btnRightTxt;  // <- 우측 텍스트 버튼
    private TextView tvRightTxt; // <- 우측 텍스트 버튼 텍스트
    private ImageView btnRightImg, btnRightFavorite, btnRightRefresh; // 우측 이미지 버튼
    private View vBottomLine; // 하단 선
    /**
     * Only one listener is held, and a later setActionBarListener call replaces it. While it is
     * null, every click is still debounced but is then dropped in setActionEvent.
     */
    private OnActionBarListener listener;

    // 지원 법인 & 멤버십 레벨을 보여주기 위한 System
    @Deprecated private ImageView ivLevelIcon;
    @Deprecated  private ImageView ivCategoryIcon;
    private TextView tvLevelTitle;
    private TextView tvCategoryTitle;
    private View vCategory;
    private View vMainLevel;
    /**
     * Group holding btnRightFavorite and btnRightRefresh. Only BACK_TITLE_BASKET and
     * BACK_LOGO_FAVORITE_REFRESH make it visible, and those two modes hide btnRightImg.
     */
    private View vBtnRightTwo;
    /**
     * Starts as BACK_TITLE without that mode's visibility being applied. Until setModeIcon first
     * runs, the views keep their layout defaults while getMode already reports BACK_TITLE.
     */
    private ActionBarMode mode = ActionBarMode.BACK_TITLE;

    /**
     * The three constructors follow the standard View signatures, so the bar can be built from
     * code or from XML. Each one calls init exactly once, after the superclass constructor has
     * run.
     */
    public ActionBarView(Context context) {
        super(context);
        init();
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initialize
     */
    private void init() {
        // With attachToRoot true, the layout's views become children of this view and inflate
        // returns this view. Every findViewById below therefore searches the bar's own children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_action_bar, this, true);
        mainPanel = rootView.findViewById(R.id.rl_actionbar);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_actionbar_title);
        tvTitleRight = (TextView) rootView.findViewById(R.id.tv_actionbar_title_right);
        ivLogoTitle = (ImageView) rootView.findViewById(R.id.iv_actionbar_logo);
        ivImgTitle = (ImageView) rootView.findViewById(R.id.iv_actionbar_title);
        btnLeft = (ImageView) rootView.findViewById(R.id.btn_actionbar_left);
        btnRightImg = (ImageView) rootView.findViewById(R.id.btn_actionbar_right_img);
        btnRightTxt = rootView.findViewById(R.id.btn_actionbar_right_txt);
        tvRightTxt = (TextView) rootView.findViewById(R.id.tv_actionbar_right_txt);
        vBottomLine = rootView.findViewById(R.id.v_bottom_line);
        btnLeftType2 = rootView.findViewById(R.id.btn_actionbar_left_type_2);
        ivBtnLeftType2 = (ImageView) rootView.findViewById(R.id.iv_actionbar_left_type_2);
        vBtnRightTwo = rootView.findViewById(R.id.v_btn_actionbar_right_two);
        btnRightFavorite = (ImageView) rootView.findViewById(R.id.btn_actionbar_right_favorite);
        btnRightRefresh = (ImageView) rootView.findViewById(R.id.btn_actionbar_right_refresh);
        // All six clickable views share this object as their click handler, and onClick tells them
        // apart by view id.
        btnRightFavorite.setOnClickListener(this);
        btnRightRefresh.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnLeftType2.setOnClickListener(this);
        btnRightImg.setOnClickListener(this);
        btnRightTxt.setOnClickListener(this);
        vMainLevel = rootView.findViewById(R.id.ll_membership_level);
        ivLevelIcon = (ImageView) rootView.findViewById(R.id.iv_level_icon);
        tvLevelTitle = (TextView) rootView.findViewById(R.id.tv_level_title);
        vCategory = rootView.findViewById(R.id.ll_category);
        ivCategoryIcon = (ImageView) rootView.findViewById(R.id.iv_category_icon);
        tvCategoryTitle = (TextView) rootView.findViewById(R.id.tv_category_title);
        // The URL logo starts INVISIBLE, so it keeps its space without drawing, until
        // setLogoTitleImage shows it or removes it with GONE.
        ivLogoTitle.setVisibility(INVISIBLE);
    }

    /**
     * set title mode
     *
     * @param mode
     * @param titleResId
     */
    public void setTitleMode(ActionBarMode mode, int titleResId) {
        // Resolves the string resource and delegates. getString throws Resources.NotFoundException
        // for an unknown id, whereas setTitle(int) skips any id that is not above zero.
        setTitleMode(mode, getContext().getString(titleResId));
    }


    /**
     * set title mode
     *
     * @param mode
     * @param title
     */
    public void setTitleMode(ActionBarMode mode, String title) {
        // Only the mode pattern and the title text change here. No logo is loaded, and the panel
        // and title colors stay as they were.
        setModeIcon(mode);
        setTitle(title);
    }

    /**
     * set title mode
     *
     * @param mode
     * @param title
     * @param titleRightStr
     */
    public void setTitleMode(ActionBarMode mode, String title, String titleRightStr) {
        // Also writes the text beside the title. tvTitleRight is made visible only by the two
        // MORE_TYPE_2 modes, so in any other mode this text is stored but not shown.
        setModeIcon(mode);
        setTitle(title);
        setTitleRight(titleRightStr);
    }

    /**
     * set title mode
     *
     * @param mode
     * @param titleResId
     * @param logoUrl
     * @param backgroundColor
     */
    public void setTitleMode(ActionBarMode mode, int titleResId, String logoUrl, int backgroundColor) {
        // backgroundColor here is a color resource id, not an ARGB value. It reaches the
        // int-resource path with isLineBg set to true.
        setTitleMode(mode, getContext().getString(titleResId), logoUrl, backgroundColor);
    }

    public void setTitleMode(ActionBarMode mode, String title, String logoUrl, int backgroundColor) {
        // isLineBg true means the bottom line is recolored too, and the title text and back icon
        // may switch to their white variants.
        setTitleMode(mode, title, logoUrl, backgroundColor, true);
    }

    /**
     * backgroundColor here is a color string such as "#FF204080", parsed by Color.parseColor. A
     * null or empty string skips recoloring, and a string parseColor rejects throws
     * IllegalArgumentException.
     */
    public void setTitleMode(ActionBarMode mode, String title, String logoUrl, String backgroundColor) {
        setModeIcon(mode);
        setLogoTitleImage(logoUrl, title);
        if (!TextUtils.isEmpty(backgroundColor)) {
            setPanelBackgroundColor(Color.parseColor(backgroundColor), true);
        }
    }

    /**
     * setModeIcon must run before setPanelBackgroundColor, because the white back icon is chosen
     * from the mode this call has just stored.
     */
    public void setTitleMode(ActionBarMode mode, String title, String logoUrl, int backgroundColor, boolean isLineBg) {
        setModeIcon(mode);
        setLogoTitleImage(logoUrl, title);
        // A resource id of 0 or below keeps the current panel color. A positive id is turned into
        // an ARGB int by ContextCompat.getColor before it is applied.
        if (backgroundColor > 0)
            setPanelBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor), isLineBg);
    }


    /**
     * set title mode
     *
     * @param mode
     * @param titleResId
     * @param logoResId
     * @param backgroundColor
     */
    public void setTitleMode(ActionBarMode mode, int titleResId, int logoResId, int backgroundColor) {
        // The logo comes from a drawable resource and is shown in ivImgTitle, not in the URL logo
        // view. When a color id above zero is given, the bottom line is always recolored as well.
        setModeIcon(mode);
        setLogoTitleImage(logoResId, getContext().getString(titleResId));
        if (backgroundColor > 0)
            setPanelBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor), true);
    }

    /**
     * mode
     *
     * @param mode
     */
    public void setMode(ActionBarMode mode) {
        // Applies only the visibility and drawables of the mode. Title text, logo and colors are
        // left untouched.
        setModeIcon(mode);
    }

    /**
     * get mode
     *
     * @return
     */
    public ActionBarMode getMode() {
        return mode;
    }

    /**
     * show or hide action bar
     *
     * @param show
     */
    public void showActionBar(boolean show) {
        // Uses GONE, so the inner panel's space collapses. The visibility of this view itself is
        // not changed.
        mainPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * set action bar listener
     *
     * @param listener
     */
    public void setActionBarListener(OnActionBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The debounce runs before the id switch, so a click within 500 ms of the last accepted
        // one is ignored whichever button it hits. For example, back accepted at 1000 ms and
        // refresh at 1300 ms yields only ACTION_EVENT_LEFT.
        if (!isButtonClickable()) {
            return;
        }
        // The two left ids share one event, and the image and text right buttons share another.
        // The listener can only tell those pairs apart through getMode.
        switch (v.getId()) {
            case R.id.btn_actionbar_left:
            case R.id.btn_actionbar_left_type_2:
                setActionEvent(ACTION_EVENT_LEFT);
                break;
            case R.id.btn_actionbar_right_img:
            case R.id.btn_actionbar_right_txt:
                setActionEvent(ACTION_EVENT_RIGHT);
                break;
            case R.id.btn_actionbar_right_favorite:
                setActionEvent(ACTION_EVENT_RIGHT_FAVORITE);
                break;
            case R.id.btn_actionbar_right_refresh:
                setActionEvent(ACTION_EVENT_RIGHT_REFRESH);
                break;
        }
    }

    /**
     * The parameter is one of the ACTION_EVENT_* constants, which is what onActionBarClick
     * receives.
     */
    private void setActionEvent(int actionEvent) {
        // With no listener the event is discarded, although the click has already reset the
        // debounce timer.
        if (listener != null) {
            listener.onActionBarClick(actionEvent);
        }
    }

    /**
     * Most cases set the same group of views, so a new mode overwrites what the previous one
     * showed, and the mode is stored only after the switch. Layout changes made by
     * REFRESH_LOGO_LNB, BACK_LOGO_FAVORITE and BACK_LOGO_REFRESH (left margins, right image size)
     * are not undone by any other case. They carry over after a later mode change.
     */
    private void setModeIcon(ActionBarMode mode) {
        switch (mode) {
            case TITLE:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(GONE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                break;

            case TITLE_CLOSE:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(GONE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                // Close icon on the right and no back button. The 50dp margin is applied on both
                // sides of the title, matching the other single-image-button modes.
                btnRightImg.setBackgroundResource(R.drawable.sel_action_bar_btn_cancel_ic);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;

            // tvTitle visibility is not set in this case. The favorite and refresh drawables are
            // assigned here, and the 80dp margin pairs with the two-button group, as in
            // BACK_LOGO_FAVORITE_REFRESH.
            case BACK_TITLE_BASKET:
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(VISIBLE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                btnRightFavorite.setBackgroundResource(R.drawable.sel_btn_toggle_favorite);
                btnRightRefresh.setBackgroundResource(R.drawable.sel_btn_title_bar_refresh);
                setTitleViewMargin(R.dimen.dimen_80dp);
                break;

            case BACK_TITLE_NO_LINE:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(GONE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                // No right-side button is shown, so the title margin is reset to 0dp. This
                // resetting also undoes a wider margin left by a previous mode.
                setTitleViewMargin(R.dimen.dimen_0dp);
                break;

            case BACK_TITLE:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                setTitleViewMargin(R.dimen.dimen_0dp);
                break;

            case BACK_TITLE_SEARCH:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                // Search icon on the single right image button. Clicks on it arrive as
                // ACTION_EVENT_RIGHT.
                btnRightImg.setBackgroundResource(R.drawable.sel_btn_search_bar_ic);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;

            case BACK_TITLE_QNA:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                btnRightImg.setBackgroundResource(R.drawable.sel_action_bar_btn_qna_ic);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;

            case BACK_TITLE_BUTTON:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(VISIBLE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                // Modes that show the right text button use a 60dp title margin, wider than the
                // 50dp used with a single image button.
                setTitleViewMargin(R.dimen.dimen_60dp);
                break;

            case BACK_TITLE_BUTTON_NO_LINE:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(VISIBLE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(GONE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                setTitleViewMargin(R.dimen.dimen_60dp);
                break;

            case BACK_TITLE_REFRESH:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                btnRightImg.setBackgroundResource(R.drawable.sel_btn_title_bar_refresh);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;

            // TYPE_2 modes show the btnLeftType2 container and draw the icon on ivBtnLeftType2
            // inside it. Clicks on the container still map to ACTION_EVENT_LEFT.
            case BACK_TITLE_TYPE_2:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(GONE);
                btnLeftType2.setVisibility(VISIBLE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                ivBtnLeftType2.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic_type_2);
                setTitleViewMargin(R.dimen.dimen_0dp);
                break;

            case BACK_TITLE_MORE_TYPE_2:
                tvTitle.setVisibility(VISIBLE);
                // This case and BACK_TITLE_MORE_NO_LINE_TYPE_2 are the only ones that make
                // tvTitleRight visible.
                tvTitleRight.setVisibility(VISIBLE);
                btnLeft.setVisibility(GONE);
                btnLeftType2.setVisibility(VISIBLE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                ivBtnLeftType2.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic_type_2);
                setTitleViewMargin(R.dimen.dimen_0dp);
                break;

            case BACK_TITLE_MORE_NO_LINE_TYPE_2:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(VISIBLE);
                btnLeft.setVisibility(GONE);
                btnLeftType2.setVisibility(VISIBLE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(GONE);
                ivBtnLeftType2.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic_type_2);
                setTitleViewMargin(R.dimen.dimen_0dp);
                break;

            case BACK_TITLE_NO_LINE_TYPE_2:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(GONE);
                btnLeftType2.setVisibility(VISIBLE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(GONE);
                ivBtnLeftType2.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic_type_2);
                setTitleViewMargin(R.dimen.dimen_0dp);
                break;

            case BACK_TITLE_BUTTON_NO_LINE_TYPE_2:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(GONE);
                btnLeftType2.setVisibility(VISIBLE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(VISIBLE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(GONE);
                ivBtnLeftType2.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic_type_2);
                // Same 60dp margin as the other text-button modes, combined with the TYPE_2 back
                // button.
                setTitleViewMargin(R.dimen.dimen_60dp);
                break;

            case REFRESH_LOGO_LNB:
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_btn_lnb_refresh);
                btnRightImg.setBackgroundResource(R.drawable.ic_home_menu);
                // The cast requires btnLeft's parent to be a RelativeLayout. The margins set here
                // (10dp left, 12dp top, 11dp bottom) are never restored by another case.
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) btnLeft.getLayoutParams();
                par.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10dp),
                        getContext().getResources().getDimensionPixelSize(R.dimen.dimen_12dp),
                        0, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_11dp));
                btnLeft.setLayoutParams(par);
                // Right image becomes 33x33dp with a 10dp right margin. Like the left margins
                // above, this size persists after a mode change.
                setRightImageSize(R.dimen.dimen_33dp, R.dimen.dimen_33dp, R.dimen.dimen_10dp);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;


            case BACK_LOGO:
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                // tvTitle visibility is left to setLogoTitleImage. When a non-white background is
                // applied later, this back icon is swapped for its white variant.
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;

            case BACK_LOGO_FAVORITE:
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                // Starts with the star off. In this mode setFavorite switches the drawable on
                // btnRightImg itself.
                btnRightImg.setBackgroundResource(R.drawable.c_content_banner_toggle_star_off);
                // 33dp wide, 51dp high, 5dp right margin, the same size as BACK_LOGO_REFRESH.
                setRightImageSize(R.dimen.dimen_33dp, R.dimen.dimen_51dp, R.dimen.dimen_5dp);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;

            case BACK_LOGO_REFRESH:
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                btnRightImg.setBackgroundResource(R.drawable.sel_btn_micropayment_refresh);
                setRightImageSize(R.dimen.dimen_33dp, R.dimen.dimen_51dp, R.dimen.dimen_5dp);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;

            case BACK_LOGO_FAVORITE_REFRESH:
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(GONE);
                btnRightTxt.setVisibility(GONE);
                // The favorite and refresh drawables are not assigned in this case. They keep
                // whatever they last had, such as those set by BACK_TITLE_BASKET or the layout
                // defaults, until setFavorite updates btnRightFavorite.
                vBtnRightTwo.setVisibility(VISIBLE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                setTitleViewMargin(R.dimen.dimen_80dp);
                break;

            case BACK_TITLE_CLOSE:
                tvTitle.setVisibility(VISIBLE);
                tvTitleRight.setVisibility(GONE);
                btnLeft.setVisibility(VISIBLE);
                btnLeftType2.setVisibility(GONE);
                btnRightImg.setVisibility(VISIBLE);
                btnRightTxt.setVisibility(GONE);
                vBtnRightTwo.setVisibility(GONE);
                vBottomLine.setVisibility(VISIBLE);
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_ic);
                btnRightImg.setBackgroundResource(R.drawable.sel_action_bar_btn_cancel_ic);
                setTitleViewMargin(R.dimen.dimen_50dp);
                break;
        }
        // Stored after the views are updated, so setPanelBackgroundColor and setFavorite compare
        // against the mode whose visibility was just applied.
        this.mode = mode;
    }

    /**
     * title text
     *
     * @param titleResId
     */
    public void setTitle(int titleResId) {
        // An id of 0 or below leaves the current text unchanged, whereas setTitle(String) writes
        // whatever it receives.
        if (titleResId > 0)
            tvTitle.setText(getResources().getString(titleResId));
    }

    /**
     * title text
     *
     * @param title
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * title text
     *
     * @param title
     */
    public void setTitleRight(String title) {
        // Only the text changes. Whether tvTitleRight is visible is decided by setModeIcon.
        tvTitleRight.setText(title);
    }

    /**
     * title logo image
     *
     * @param title
     */
    private void setLogoTitleImage(String logoURL, final String title) {
        // With a non-empty URL, both the text title and the logo view are visible while Glide
        // loads. The listener then keeps exactly one of them.
        if (!TextUtils.isEmpty(logoURL)) {
            ivLogoTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(logoURL)
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the text title comes back and the logo is removed.
                            // Returning false lets Glide still run its normal failure handling on
                            // ivLogoTitle.
                            tvTitle.setText(title);
                            tvTitle.setVisibility(View.VISIBLE);
                            ivLogoTitle.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // On success the text is hidden and the logo is tinted white through a
                            // color filter. Returning false lets Glide go on and place the
                            // drawable into ivLogoTitle.
                            tvTitle.setVisibility(View.GONE);
                            ivLogoTitle.setVisibility(View.VISIBLE);
                            ivLogoTitle.setColorFilter(Color.WHITE);
                            return false;
                        }
                    })
                    .into(ivLogoTitle);

        } else {
            // A null or empty URL means text only, and the logo view is removed with GONE.
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            ivLogoTitle.setVisibility(View.GONE);
        }

    }

    /**
     * For a resource id above zero, the title argument is not written, so tvTitle keeps its
     * previous text and getTitle returns that text. ivLogoTitle is not touched, and no white tint
     * is applied.
     */
    private void setLogoTitleImage(int logoResId, String title) {
        if (logoResId > 0) {
            ivImgTitle.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(logoResId)
                    .dontAnimate()
                    .into(ivImgTitle);

        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            ivImgTitle.setVisibility(View.GONE);
        }
    }

    public void setTitleEllipsize() {
        // TextView runs marquee scrolling only while the view is selected, which is why
        // setSelected(true) follows.
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setSelected(true);
    }

    /**
     * actionbar_title
     *
     * @return
     */
    public String getTitle() {
        // Returns the stored text even while tvTitle is hidden behind a logo.
        return tvTitle.getText().toString();
    }

    /**
     * set Rightbutton Text
     *
     * @param resId
     */
    public void setRightBtnText(int resId) {
        // The id goes straight to TextView.setText(int) without a zero check.
        tvRightTxt.setText(resId);
    }

    /**
     * set Rightbutton enable
     *
     * @param enable
     */
    public void setEnableRightTxtBtn(boolean enable) {
        // A disabled view receives no clicks, so onClick never sees the text button while it is
        // off.
        btnRightTxt.setEnabled(enable);
    }

    /**
     * get Rightbtton enable
     *
     * @return
     */
    public boolean isEnableRightTxtBtn() {
        return btnRightTxt.isEnabled();
    }

    /**
     * set Rightbtton enable
     *
     * @param enable
     */
    public void setEnableRightBtn(boolean enable) {
        btnRightImg.setEnabled(enable);
    }

    /**
     * set Right Image
     *
     * @param res
     */
    public void setRightBtnImg(int res) {
        // Replaces the mode's drawable. It lasts until a mode that assigns its own btnRightImg
        // drawable is applied.
        btnRightImg.setBackgroundResource(res);
    }

    public void setTitleColor(int color) {
        // color is a color resource id, resolved through ContextCompat. A later
        // setPanelBackgroundColor call with a non-white color and isLineBg true replaces it with
        // white.
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * bgColor is an already-resolved ARGB int. With isLineBg false, only the panel changes. With
     * true, the line gets the same color, and any color other than exactly Color.WHITE turns the
     * title white. For example, a near-white 0xFFFEFEFE still whitens the text. In the four
     * BACK_LOGO modes the white back icon is also set.
     */
    private void setPanelBackgroundColor(int bgColor, boolean isLineBg) {
        mainPanel.setBackgroundColor(bgColor);
        if (isLineBg) {
            vBottomLine.setBackgroundColor(bgColor);
            if (bgColor != Color.WHITE) {
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }


            if (mode == ActionBarMode.BACK_LOGO ||
                    mode == ActionBarMode.BACK_LOGO_REFRESH ||
                    mode == ActionBarMode.BACK_LOGO_FAVORITE ||
                    mode == ActionBarMode.BACK_LOGO_FAVORITE_REFRESH) {
                btnLeft.setBackgroundResource(R.drawable.sel_action_bar_btn_back_wh_ic);
            }

        }
    }

    /**
     * mLastClickTime starts at 0, so the first click always passes. A rejected click does not
     * update the timestamp, so the window is measured from the last accepted click. For example, a
     * click accepted at 1000 ms and a click rejected at 1300 ms still let a click at 1600 ms
     * through, because 600 is not below 500. elapsedRealtime is monotonic, so wall-clock changes
     * do not affect the window.
     */
    private boolean isButtonClickable() {
        // 마지막 클릭 시간이 0보다 크고 설정한 클릭 방지 시간보다 작으면
        if (mLastClickTime > 0 && SystemClock.elapsedRealtime() - mLastClickTime < SHORT_CLICK_INTERVAL) {
            // 단축 클릭 방지 시간이 종료되지 않았음
            return false;
        }

        // 마지막 클릭 시간 다시 저장
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * The same pixel size is applied as the left and right margins, while top and bottom are set
     * to 0. The cast requires tvTitle's parent to be a LinearLayout.
     */
    private void setTitleViewMargin(int marginLeftRight) {
        if (tvTitle == null) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        params.setMargins(getContext().getResources().getDimensionPixelSize(marginLeftRight), 0, getContext().getResources().getDimensionPixelSize(marginLeftRight), 0);
        tvTitle.setLayoutParams(params);
    }

    /**
     * All three arguments are dimen resource ids converted to pixels. Only the right margin is
     * set, and the left, top and bottom margins are zeroed.
     */
    private void setRightImageSize(int width, int height, int marginRight) {
        if (btnRightImg == null) {
            return;
        }
        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) btnRightImg.getLayoutParams();
        par.width = getContext().getResources().getDimensionPixelSize(width);
        par.height = getContext().getResources().getDimensionPixelSize(height);
        par.setMargins(0, 0, getContext().getResources().getDimensionPixelSize(marginRight), 0);
        btnRightImg.setLayoutParams(par);
    }

    /**
     * Only the two favorite modes react, each on a different view: btnRightImg for
     * BACK_LOGO_FAVORITE and btnRightFavorite for BACK_LOGO_FAVORITE_REFRESH. In any other mode,
     * including BACK_TITLE_BASKET, which also shows btnRightFavorite, the call does nothing, so
     * the mode must be set first.
     */
    public void setFavorite(boolean isFavorite) {
        if (mode == ActionBarMode.BACK_LOGO_FAVORITE) {
            btnRightImg.setBackgroundResource(isFavorite ? R.drawable.c_content_banner_toggle_star_on : R.drawable.c_content_banner_toggle_star_off);
        } else if (mode == ActionBarMode.BACK_LOGO_FAVORITE_REFRESH) {
            btnRightFavorite.setBackgroundResource(isFavorite ? R.drawable.c_content_banner_toggle_star_on : R.drawable.c_content_banner_toggle_star_off);
        }

    }

}
