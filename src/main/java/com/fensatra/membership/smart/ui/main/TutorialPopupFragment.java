/*
 * Shows the tutorial as a dialog holding a paged image view with a page indicator. newInstance
 * stores the first-launch flag in the arguments; onCreateView reads it to choose 5 pages or 4 and
 * to hide the settings button on first launch. The left button and the back key both close the
 * dialog, and the right button also opens SettingActivity. Every close goes through the overridden
 * dismiss, which may then show a device-choice popup on the host activity.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.custom.IndicatorView;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.setting.SettingActivity;
import com.fensatra.membership.smart.util.DisplayUtil;

//튜토리얼 팝업
public class TutorialPopupFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;

    private ViewPager mViewPager;
    private IndicatorView mIndicatorView;

    private TutorialPagerAdapter mTutorialPagerAdapter;

    private Button mBtnSkip;
    private Button mBtnUse;

    /**
     * Defaults to 5, then is replaced in onCreateView before the indicator and the adapter read
     * it.
     */
    private int MAX_COUNT = 5;

    private boolean mIsFirstAppLaunch;

    public static TutorialPopupFragment newInstance(boolean isFirstAppLaunch) {
        TutorialPopupFragment tutorialPopupFragment = new TutorialPopupFragment();
        Bundle args = new Bundle();
        // Carries the first-launch flag; onCreateView reads it back with false as the default.
        args.putBoolean("key_type",isFirstAppLaunch);
        tutorialPopupFragment.setArguments(args);
        return tutorialPopupFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestFeature only works before the dialog's content is set, so this runs first in
        // onCreateView.
        setScreenFeature();

        mIsFirstAppLaunch = getArguments().getBoolean("key_type",false);

        mRootView = inflater.inflate(R.layout.dialog_tutorial_fragment, container, false);
        mViewPager = mRootView.findViewById(R.id.vp_tutorial);
        mIndicatorView = mRootView.findViewById(R.id.indicator_view);
        mBtnSkip = mRootView.findViewById(R.id.btn_left);
        mBtnUse = mRootView.findViewById(R.id.btn_right);


        mBtnSkip.setOnClickListener(this);
        mBtnUse.setOnClickListener(this);

        mBtnUse.setVisibility(mIsFirstAppLaunch ? View.GONE : View.VISIBLE);

        // 5 pages on first launch, 4 otherwise; the same value sizes both the indicator and the
        // adapter.
        MAX_COUNT = mIsFirstAppLaunch ? 5 : 4;

        setDefault();

        mTutorialPagerAdapter = new TutorialPagerAdapter();
        mViewPager.setAdapter(mTutorialPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageSelected(int page) {
                // Keeps the indicator in step with the page shown, whether it was reached by
                // swiping or by code.
                mIndicatorView.setPosition(page);
            }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        return mRootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key and routes it through the overridden dismiss, so the
                // device popup check also runs; other keys return false and get default handling.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
                    //일반적인 백키 이벤트 : 다이얼로그 종료

                    dismiss();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    private void setScreenFeature() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setDimAmount(0.8f);
        }
    }

    private void setDefault() {
        mIndicatorView.setMaxCount(MAX_COUNT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                dismiss();
                break;

            case R.id.btn_right:
                dismiss();
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return  MAX_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new full-width view added to the container and returned as its own
            // key, which isViewFromObject compares by identity.
            AdjustableImageView imageView = new AdjustableImageView(getContext());
            imageView.setAdjustViewBounds(true);

            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View)view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every close, including the back key and both buttons, so the popup can appear
        // after the tutorial is gone.
        showDecideDevicePopup();
    }

    private void showDecideDevicePopup() {
        Activity activity = getActivity();
        // A detached fragment has no activity to show a dialog on, so nothing is shown.
        if ( activity == null ) {
            return;
        }

        // The constant is on the left of equals, so a null stored value simply fails the check.
        if ( DisplayUtil.isPaymentUser() && "20".equals(UPreference.getInstance().getDecidePhone()) ) {
            String message = getString(R.string.popup_decide_device);
            DialogFactory.newOneButtonDialog(getActivity(), message, null).show();
        }
    }
}
