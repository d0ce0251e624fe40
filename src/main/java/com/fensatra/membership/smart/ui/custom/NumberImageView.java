/*
 * Builds a horizontal badge row out of child views created in code: a drawable icon, a fixed-size
 * blank spacer and, in most cases, a text amount. Each public setter first clears every existing
 * child. It then uses one type constant in a switch to pick the icon resource, icon size, spacer
 * size, text size and color. So each call replaces the row rather than appending to it. The point
 * flag chooses between point and won icon variants where a case offers both, and several benefit
 * types replace a zero amount with a description string.
 */
package com.fensatra.membership.smart.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.util.DisplayUtil;

public class NumberImageView extends LinearLayout {
    /**
     * Kept from whichever constructor ran. The add helpers use it to create child views and to
     * resolve dimension resources, so it has to be set before any setter runs.
     */
    private Context context;

    /**
     * The type constants select a style in the two addBadgeImage switches. A value that matches no
     * case leaves the row empty, because the setters remove all children before the switch runs.
     */
    public static final int TYPE_CASE_1_WHITE = 1;
    public static final int TYPE_CASE_1_BLACK = 2;
    public static final int TYPE_CASE_1_BLUE = 3;

    /**
     * Benefit variants of the first group show a fixed benefit icon whatever the point flag is, so
     * setPoint and setWon render the same icon for them.
     */
    public static final int TYPE_CASE_1_WHITE_BENEFIT_WON_UMEMBERSHIP = 4;
    public static final int TYPE_CASE_1_BLACK_BENEFIT_WON_UMEMBERSHIP = 5;
    public static final int TYPE_CASE_1_BLUE_BENEFIT_WON_UMEMBERSHIP = 6;


    /**
     * Most second-group cases use 18dp icons and an 18dp-high spacer. TYPE_CASE_2_BLUE instead
     * keeps the first group's 4dp by 1dp spacer, with a 15dp icon and 13dp text.
     */
    public static final int TYPE_CASE_2_WHITE = 10;
    public static final int TYPE_CASE_2_BLACK = 11;
    public static final int TYPE_CASE_2_BLUE = 12;
    public static final int TYPE_CASE_2_WHITE_BENEFIT_WON_UMEMBERSHIP = 13;
    public static final int TYPE_CASE_2_BLACK_BENEFIT_WON_UMEMBERSHIP = 14;

    /**
     * Builds the same row as TYPE_CASE_2_BLACK except for 17dp text. Only the text path handles
     * it, so setPoint(type) with this value leaves the row empty.
     */
    public static final int TYPE_CASE_2_BLACK_FONT_17 = 15;

    /**
     * Draws plain, non-bold 30dp text, the largest text size used here.
     */
    public static final int TYPE_CASE_3_BLACK = 20;

    /**
     * Handled only by the text path, like TYPE_CASE_2_BLACK_FONT_17, so the image-only setter
     * shows nothing for it.
     */
    public static final int TYPE_CASE_4_BLACK_BENEFIT_WON_UMEMBERSHIP = 21;

    public NumberImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NumberImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NumberImageView(Context context, @Nullable AttributeSet attrs, int defStyeAttr) {
        super(context, attrs, defStyeAttr);
        this.context = context;
        init();
    }

    /**
     * Children are laid out left to right and centered inside the row. That is why every case
     * appends icon, spacer and text in that order: changing the call order changes the visual
     * order.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 이미지만 설정
     *
     * @param type
     */
    public void setPoint(int type){
        // Clearing first lets the row be reused: without it, a second call would add another icon
        // after the first.
        removeAllViews();
        addBadgeImage(type);
    }

    /**
     * 포인트, 포인트 해당 숫자 설정
     *
     * @param type
     * @param point
     */
    public void setPoint(int type, String point) {
        // Passing true selects point icon variants in the cases that offer a choice.
        removeAllViews();
        addBadgeImage(type, point, true);
    }

    /**
     * 원, 원 해당 숫자 설정
     *
     * @param type
     * @param won
     */
    public void setWon(int type, String won) {
        // Clears the row like the other setters, so switching from a point badge to a won badge
        // leaves no old children behind.
        removeAllViews();
        // Passing false selects won icon variants; types with a fixed benefit icon ignore the
        // flag.
        addBadgeImage(type, won, false);
    }


    /**
     * 이미지만 Setting
     *
     * @param type
     */
    private void addBadgeImage(int type) {
        // No text is added here, so each handled case yields only the icon followed by its spacer,
        // which remains as trailing space.
        switch (type) {
            case TYPE_CASE_1_WHITE:  // 하얀색
                addImageView(R.drawable.card_point_bedge, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                break;
            case TYPE_CASE_1_BLACK:  // 검정
                addImageView(R.drawable.card_point_bedge_b, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                break;
            case TYPE_CASE_1_BLUE:  // 파란색
                addImageView(R.drawable.card_point_bedge_blue, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                break;
            case TYPE_CASE_1_WHITE_BENEFIT_WON_UMEMBERSHIP:  // 혜택 하얀색
                addImageView(R.drawable.icon_main_benefit_white, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                break;
            case TYPE_CASE_1_BLACK_BENEFIT_WON_UMEMBERSHIP:  // 혜택 검정
                addImageView(R.drawable.icon_main_benefit_black, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                break;
            case TYPE_CASE_1_BLUE_BENEFIT_WON_UMEMBERSHIP:  // 혜택 파란색
                addImageView(R.drawable.ic_list_benefit, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                break;
            // The only image-only case with a 20dp icon, two dp larger than the 18dp used by its
            // text variant. Its icon is also tinted white through derive.
            case TYPE_CASE_2_WHITE: // derive true
                addImageView(R.drawable.icon_main_point_white, R.dimen.dimen_20dp, R.dimen.dimen_20dp, true);
                addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                break;
            case TYPE_CASE_2_BLACK: // derive false
                addImageView(R.drawable.icon_main_point_black, R.dimen.dimen_18dp, R.dimen.dimen_18dp);
                addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                break;
            case TYPE_CASE_2_BLUE: // derive false
                addImageView(R.drawable.card_point_bedge_blue, R.dimen.dimen_15dp, R.dimen.dimen_15dp);
                addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                break;
            case TYPE_CASE_2_WHITE_BENEFIT_WON_UMEMBERSHIP: // derive false
                addImageView(R.drawable.icon_main_benefit_white, R.dimen.dimen_18dp, R.dimen.dimen_18dp);
                addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                break;
            case TYPE_CASE_2_BLACK_BENEFIT_WON_UMEMBERSHIP: // derive false
                addImageView(R.drawable.icon_main_benefit_black, R.dimen.dimen_18dp, R.dimen.dimen_18dp);
                addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                break;
            case TYPE_CASE_3_BLACK: // 검은 박스 포인트
                addImageView(R.drawable.card_point_bedge_b, R.dimen.dimen_15dp, R.dimen.dimen_15dp);
                addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_1dp);
                break;
        }
    }

    /**
     * 숫자 및 이미지 설정 함수
     * point = true 시, 포인트 이미지와 숫자가 표시됨
     * point = false 시, 원 이미지와 숫자가 표시됨
     * number 가 비어 있으면 아무것도 표시되지 않음
     * @param type
     * @param number 포인트 및 원
     * @param point
     */
    private void addBadgeImage(int type, String number, boolean point) {
        // A null or empty number leaves the row empty, since the caller has already removed all
        // children. No icon is shown without an amount.
        if (!TextUtils.isEmpty(number)) {
            // Every case displays this formatted string, and the zero checks below compare against
            // it rather than against the raw input.
            String numberFormatString = DisplayUtil.addCommaNumberStr(number);

            switch (type) {
                case TYPE_CASE_1_WHITE:  // 하얀색
                    addImageView((point ? R.drawable.card_point_bedge : R.drawable.card_won_bedge),
                            R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                    addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                    addTextView(numberFormatString, R.dimen.dimen_21dp, R.color.white, true);
                    break;
                case TYPE_CASE_1_BLACK:  // 검정
                    addImageView((point ? R.drawable.card_point_bedge_b : R.drawable.card_won_bedge_b),
                            R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                    addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                    addTextView(numberFormatString, R.dimen.dimen_21dp, R.color.black, true);
                    break;
                case TYPE_CASE_1_BLUE:  // 파란색
                    addImageView((point ? R.drawable.card_point_bedge_blue : R.drawable.card_won_bedge_blue),
                            R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                    addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                    addTextView(numberFormatString, R.dimen.dimen_21dp, R.color.color_1088ed, true);
                    break;
                case TYPE_CASE_1_WHITE_BENEFIT_WON_UMEMBERSHIP:  // 혜택 하얀색
                    addImageView(R.drawable.icon_main_benefit_white, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                    addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                    addTextView(numberFormatString, R.dimen.dimen_21dp, R.color.white, true);
                    break;
                case TYPE_CASE_1_BLACK_BENEFIT_WON_UMEMBERSHIP:  // 혜택 검정
                    addImageView(R.drawable.icon_main_benefit_black, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                    addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                    // Example: when the formatted value equals "0", a 14dp description string
                    // replaces the 21dp number, in the same black. Any other value shows the
                    // number itself.
                    if(TextUtils.equals("0", numberFormatString)) {
                        addTextView(getContext().getString(R.string.uplus_membership_point_use_description), R.dimen.dimen_14dp, R.color.black, true);
                    }else{
                        addTextView(numberFormatString, R.dimen.dimen_21dp, R.color.black, true);
                    }
                    break;
                case TYPE_CASE_1_BLUE_BENEFIT_WON_UMEMBERSHIP:  // 혜택 파란색
                    addImageView(R.drawable.ic_list_benefit, R.dimen.dimen_17dp, R.dimen.dimen_17dp);
                    addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                    // Same zero rule as the black benefit case, but both the number and the
                    // description are drawn in color_1088ed.
                    if(TextUtils.equals("0", numberFormatString)) {
                        addTextView(getContext().getString(R.string.uplus_membership_point_use_description), R.dimen.dimen_14dp, R.color.color_1088ed, true);
                    }else{
                        addTextView(numberFormatString, R.dimen.dimen_21dp, R.color.color_1088ed, true);
                    }
                    break;
                // The icon is tinted white through derive, so it matches the white text whatever
                // the drawable's own colors are.
                case TYPE_CASE_2_WHITE:// (포인트, 원) derive true
                    addImageView((point ? R.drawable.icon_main_point_white : R.drawable.icon_main_won_white),
                            R.dimen.dimen_18dp, R.dimen.dimen_18dp, true);
                    addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                    addTextView(numberFormatString, R.dimen.dimen_18dp, R.color.white, true);
                    break;
                case TYPE_CASE_2_WHITE_BENEFIT_WON_UMEMBERSHIP:// (혜택) derive true
                    addImageView(R.drawable.icon_main_benefit_white, R.dimen.dimen_18dp, R.dimen.dimen_18dp, true);
                    addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                    addTextView(numberFormatString, R.dimen.dimen_18dp, R.color.white, true);
                    break;
                case TYPE_CASE_2_BLACK:// (포인트, 원) derive false
                    addImageView(point ? R.drawable.icon_main_point_black : R.drawable.icon_main_won_black,
                            R.dimen.dimen_18dp, R.dimen.dimen_18dp);
                    addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                    addTextView(numberFormatString, R.dimen.dimen_18dp, R.color.black, true);
                    break;
                // Shares its icons with TYPE_CASE_1_BLUE but at 15dp, and uses smaller 13dp text.
                case TYPE_CASE_2_BLUE:// (포인트, 원) derive false
                    addImageView((point ? R.drawable.card_point_bedge_blue : R.drawable.card_won_bedge_blue),
                            R.dimen.dimen_15dp, R.dimen.dimen_15dp);
                    addSpaceView(R.dimen.dimen_4dp, R.dimen.dimen_1dp);
                    addTextView(numberFormatString, R.dimen.dimen_13dp, R.color.color_1088ed, true);
                    break;
                case TYPE_CASE_2_BLACK_BENEFIT_WON_UMEMBERSHIP:// (혜택) derive false
                    addImageView(R.drawable.icon_main_benefit_black, R.dimen.dimen_18dp, R.dimen.dimen_18dp);
                    addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                    // The zero description uses color_323743 here, while TYPE_CASE_4 uses
                    // color_323641. Apart from that color, the two cases build identical rows.
                    if(TextUtils.equals("0", numberFormatString)) {
                        addTextView(getContext().getString(R.string.uplus_membership_point_use_description), R.dimen.dimen_14dp, R.color.color_323743, true);
                    }else{
                        addTextView(numberFormatString, R.dimen.dimen_18dp, R.color.black, true);
                    }
                    break;
                case TYPE_CASE_3_BLACK:// 검은 박스 (포인트, 원)
                    addImageView((point ? R.drawable.card_point_bedge_b : R.drawable.card_won_bedge_b),
                            R.dimen.dimen_15dp, R.dimen.dimen_15dp);
                    addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_1dp);
                    addTextView(numberFormatString, R.dimen.dimen_30dp, R.color.black, false);
                    break;
                case TYPE_CASE_2_BLACK_FONT_17:// (포인트, 원) derive false
                    addImageView(point ? R.drawable.icon_main_point_black : R.drawable.icon_main_won_black,
                            R.dimen.dimen_18dp, R.dimen.dimen_18dp);
                    addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                    addTextView(numberFormatString, R.dimen.dimen_17dp, R.color.black, true);
                    break;
                case TYPE_CASE_4_BLACK_BENEFIT_WON_UMEMBERSHIP:  // 혜택 검정, 포인트 0 이면 설명 띄움
                    addImageView(R.drawable.icon_main_benefit_black, R.dimen.dimen_18dp, R.dimen.dimen_18dp);
                    addSpaceView(R.dimen.dimen_5dp, R.dimen.dimen_18dp);
                    // A zero amount shows the description at 14dp instead of the 18dp black
                    // number.
                    if(TextUtils.equals("0", numberFormatString)) {
                        addTextView(getContext().getString(R.string.uplus_membership_point_use_description), R.dimen.dimen_14dp, R.color.color_323641, true);
                    }else{
                        addTextView(numberFormatString, R.dimen.dimen_18dp, R.color.black, true);
                    }
                    break;
            }
        }
    }


    /**
     * 이미지
     *
     * @param src
     * @param width
     * @param height
     * @return
     */
    private ImageView addImageView(int src, int width, int height) {
        // Default overload with no tint, so the drawable keeps its own colors.
        return addImageView(src, width, height, false);
    }

    /**
     * 이미지
     *
     * @param src
     * @param width
     * @param height
     * @param derive true 시 흰색 필터 적용
     * @return
     */
    private ImageView addImageView(int src, int width, int height, boolean derive) {
        ImageView imageView = new ImageView(context);
        // Width and height are dimension resource ids, not pixel values, and are resolved to whole
        // pixels here. Callers must pass R.dimen ids.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(width)
                , context.getResources().getDimensionPixelSize(height));
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(src);
        if (derive) {
            // setColorFilter with a plain color uses SRC_ATOP mode, which paints every opaque
            // pixel white while keeping transparent areas transparent.
            imageView.setColorFilter(Color.WHITE);
        }
        addView(imageView);
        return imageView;
    }

    /**
     * 빈 공간
     *
     * @param width
     * @param height
     * @return
     */
    private View addSpaceView(int width, int height) {
        // A bare View draws nothing; it only reserves width between the icon and the text. In most
        // cases its 1dp height keeps it from setting the row height.
        View view = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(width)
                , context.getResources().getDimensionPixelSize(height));
        view.setLayoutParams(layoutParams);
        addView(view);
        return view;
    }

    /**
     * 숫자
     *
     * @param number
     * @param textSize
     * @param foreGroundColor
     * @param bold
     */
    private void addTextView(String number, int textSize, int foreGroundColor, boolean bold) {
        TextView textView = new TextView(context);
        // Wrap-content sizing lets the text grow with the number's length. The row's centering
        // then keeps the text aligned with the icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // The dimension is already converted to pixels, so the size is set in PX units. Using the
        // default SP unit would scale the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
        // foreGroundColor is a color resource id resolved through the context, so color state list
        // resources also work here.
        textView.setTextColor(ContextCompat.getColorStateList(getContext(), foreGroundColor));
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        textView.setText(number);
        // Turning off font padding trims the extra space above and below the glyphs, so the text
        // height sits closer to the icon height in the centered row.
        textView.setIncludeFontPadding(false);
        addView(textView);
    }
}
