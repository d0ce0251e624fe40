/*
 * Shows a marketing popup with an optional title, an endlessly looping image carousel and a "don't
 * show again" checkbox, and reports clicks and closes both to analytics and to the dialog
 * listener. onCreate binds the views and hands the URL list to ImagePagerAdapter, whose huge page
 * count lets the pager wrap around. Page indexes are reduced modulo the real list size for the
 * indicator and for item clicks. When more than one image exists, SlideHandler advances the page
 * every five seconds on the main looper; it pauses while the user drags and stops on dismiss. The
 * analytics common parameters are set in the constructor and again in onCreate before the
 * popup-open event is logged.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.ui.custom.IndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketingDialog extends BaseDialog implements View.OnClickListener{
    private final String title;
    private final ArrayList<String> arrayImageUrl;
    private final String notShowTitle;
    private ViewPager vpImage;
    private IndicatorView indicatorView;
    /**
     * Null unless more than one image is shown, so startSlide and stopSlide do nothing for a
     * single image or for none.
     */
    private SlideHandler slideHandler = null;
    /**
     * Event parameters passed with each click event this dialog logs; filled by
     * setDefaultCommonParam.
     */
    private HashMap hashMap = new HashMap();
    /**
     * The title when one is given, otherwise the fixed marketing popup label; used both as the
     * popup_name parameter and in the open event.
     */
    private String popupName = "";

    private ImagePagerAdapter imageAdapter;

    private OnDialogViewPagerItemClickListener viewPagerItemClicklistener;

    private CheckBox cbNotShowAgain;
    private Context mContext;

    public MarketingDialog(Context context, int tagId, String title, ArrayList<String> list, String notShowTitle, OnDialogEventListener listener, OnDialogViewPagerItemClickListener viewPagerItemClicklistener) {
        super(context, tagId, listener, true);
        this.title = title;
        this.arrayImageUrl = list;
        this.notShowTitle = notShowTitle;
        this.viewPagerItemClicklistener = viewPagerItemClicklistener;
        this.mContext = context;
        setDefaultCommonParam();
    }

    /**
     * Writes the same screen and content-group labels into hashMap and into the analytics common
     * parameters, so click events and screen data agree. A null or empty title falls back to the
     * fixed popup label. Running it twice, as the constructor and onCreate do, only overwrites the
     * same keys.
     */
    private void setDefaultCommonParam(){
        UGoogleAnalytics.with(getContext()).setCommonParams();
        hashMap.put("screen_info", "홈 메인");
        hashMap.put("content_group", "홈 메인");
        hashMap.put("content_group_level_1", "홈 메인");
        hashMap.put("content_group_level_2", "홈 메인");
        hashMap.put("content_group_level_3", "홈 메인");
        hashMap.put("content_group_level_4", "홈 메인");
        hashMap.put("content_group_level_5", "홈 메인");
        if(title!=null && !title.equals("")) {
            hashMap.put("popup_name", title);
            popupName = title;
        }else {
            hashMap.put("popup_name", "마케팅 팝업");
            popupName = "마케팅 팝업";
        }
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "홈 메인");
        UGoogleAnalytics.with(mContext).setCommonParams("popup_name", popupName);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_marketing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View titlePanel = findViewById(R.id.v_title_panel);
        findViewById(R.id.v_message_panel);
        vpImage = (ViewPager)findViewById(R.id.vp_image);
        imageAdapter = new ImagePagerAdapter();
        vpImage.setAdapter(imageAdapter);
        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        View btnNotShowAgain = findViewById(R.id.btn_not_show_again);
        TextView tvNotShowAgain = (TextView)findViewById(R.id.tv_not_show_again);
        cbNotShowAgain = (CheckBox)findViewById(R.id.cb_not_show_again);
        View btnClose = findViewById(R.id.btn_close);

        // title
        if(TextUtils.isEmpty(title)) {
            titlePanel.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        // A null or empty list leaves the adapter at count 0, so no page is shown and no slide
        // handler is created.
        if(arrayImageUrl != null && !arrayImageUrl.isEmpty()) {
            imageAdapter.setList(arrayImageUrl);
            imageAdapter.notifyDataSetChanged();

            if(arrayImageUrl.size() > 1) {
                // indicatorview
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setMaxCount(arrayImageUrl.size());

                // slide
                slideHandler = new SlideHandler(Looper.getMainLooper());
                // The handler is bound to the main looper, so page changes run on the UI thread;
                // the first advance comes five seconds after creation.
                startSlide();
            } else {
                indicatorView.setVisibility(View.GONE);
            }
        }

        // isNotShowAgain
        if(!TextUtils.isEmpty(notShowTitle)) {
            tvNotShowAgain.setText(notShowTitle);
        }

        // button
        btnNotShowAgain.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // viewpager
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions run far past the list, so the modulo maps them back to an image:
                // with 3 images, position 1004 is image 2.
                int realPosition = position % imageAdapter.getRealCount();
                indicatorView.setPosition(realPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Dragging cancels the pending auto-advance and lifting the finger schedules a fresh one.
        // Returning false leaves the touch to the ViewPager, so swiping still works.
        vpImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startSlide();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopSlide();
                        break;
                }
                return false;
            }
        });

        // viewpage setting
        int startNum = 1000;
        if(imageAdapter.getRealCount() > 0) {
            // Gives the smallest multiple of the real count above 1000, so the first page shows
            // image 0 and the user can still swipe backward: with 3 images, 1000 % 3 = 1, giving 3
            // - 1 + 1000 = 1002, and 1002 % 3 = 0.
            int firstPosition = imageAdapter.getRealCount() - startNum % imageAdapter.getRealCount() + startNum;
            vpImage.setCurrentItem(firstPosition);
        }

        setDefaultCommonParam();
        UGoogleAnalytics.with(getContext()).setOpenPopup(popupName, popupName, "홈 메인", "마케팅 팝업");

    }

    /**
     * Reads the checkbox, or returns false before onCreate has bound it.
     */
    private boolean isNotShowAgain() {
        if(cbNotShowAgain != null) {
            return cbNotShowAgain.isChecked();
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_not_show_again:
                // The row acts as a toggle for the checkbox.
                cbNotShowAgain.setChecked(!isNotShowAgain());
                break;
            case R.id.btn_close:
                // Dismissing first also stops the auto-slide. The listener then gets BUTTON_CLOSE
                // with the checkbox state as its value, and the logged label depends on that
                // state. Both the callback and the click event happen only when a listener is set.
                dismiss();

                if(mListener != null) {
                    mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, isNotShowAgain());
                    if(cbNotShowAgain.isChecked()) {
                        UGoogleAnalytics.with(getContext()).setAppAllClick( hashMap, "", "컨텐츠 : 오늘 다시 보지 않기 : 닫기", "마케팅 팝업");
                    }else {
                        UGoogleAnalytics.with(getContext()).setAppAllClick( hashMap, "", "컨텐츠 : 닫기", "마케팅 팝업");
                    }
                }
                break;
        }
    }

    /**
     * A cancel is reported like a plain close, only when a listener is set: it logs the close
     * label without the checkbox variant and passes the checkbox state to the listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if(mListener != null) {
            UGoogleAnalytics.with(getContext()).setAppAllClick( hashMap, "", "컨텐츠 : 닫기", "마케팅 팝업");
            mListener.onDialogButtonClick(mTagId, DialogConstant.BUTTON_CLOSE, isNotShowAgain());
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Removes the pending advance so the handler does not keep paging a dismissed dialog.
        stopSlide();
        super.dismiss();
    }

    private void startSlide() {
        if(slideHandler != null) {
            // Posts message 0 after five seconds. Repeated calls can queue several, but
            // handleMessage clears all message-0 entries before scheduling the next, so they
            // collapse into one.
            slideHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }

    private void stopSlide() {
        if(slideHandler != null && slideHandler.hasMessages(0)) {
            slideHandler.removeMessages(0);
        }
    }

    /**
     * Callback for a tap on a carousel image; it receives the tapped view and the image's index in
     * the URL list.
     */
    public interface OnDialogViewPagerItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Reports Integer.MAX_VALUE pages for a non-empty list and 0 for none, so the pager can move
     * far in either direction while each page maps back to a list item by modulo.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> list;

        public void setList(ArrayList<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            if(list != null && list.size() != 0) {
                return Integer.MAX_VALUE;
            }

            return 0;
        }

        /**
         * Actual number of URLs, used in every modulo; instantiateItem is reached only when this
         * is above zero, because getCount is 0 otherwise.
         */
        public int getRealCount() {
            if(list == null) {
                return 0;
            }

            return list.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With 3 images, page 1002 loads item 0 and page 1003 loads item 1.
            final int realPos = position % getRealCount();
            String item = list.get(realPos);

            ImageView imageView = new ImageView(getContext());
            // A tap closes the dialog and reports the real list index, not the pager position;
            // without an item listener the tap does nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(viewPagerItemClicklistener != null) {
                        dismiss();
                        viewPagerItemClicklistener.onItemClick(view, realPos);
                    }
                }
            });
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            Glide.with(getContext())
                    .load(item)
                    .into(imageView);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem removes it directly.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

    @SuppressLint("HandlerLeak")
    private class SlideHandler extends Handler {
        public SlideHandler(Looper looper) {
            super(looper);
        }

        /**
         * Advances one page with animation and reschedules itself every five seconds, so it keeps
         * running until its message is removed.
         */
        @Override
        public void handleMessage(Message msg) {
            // remove all messages
            removeMessages(0);

            // getCount is Integer.MAX_VALUE for any non-empty list, so this holds whenever images
            // are loaded.
            if(vpImage != null && imageAdapter != null && imageAdapter.getCount() > 1) {
                int position = vpImage.getCurrentItem();

                position++;

                // Reached only at the very end of the page range; it jumps back to the start
                // position that onCreate uses, which shows image 0.
                if(imageAdapter.getCount() == position) {
                    position = imageAdapter.getRealCount() - 1000 % imageAdapter.getRealCount() + 1000;
                }

                vpImage.setCurrentItem(position, true);

                // send next message
                sendEmptyMessageDelayed(0, 5 * 1000);
            }
        }
    }
}
