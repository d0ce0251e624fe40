/*
 * Renders one detail tab of a coupon, chosen by the "tab_type" argument. Tab 3 shows text, either
 * in a plain TextView when "key_type" is 2 or as HTML in a WebView. Tab 4 loads an image URL with
 * Glide. Tab 5 fills five labelled rows from a parcelable CouponInformationData and hides the rows
 * whose value is empty. Views are looked up in onCreateView only for the chosen tab, so the public
 * setters work only after that and only for views of that tab.
 */
package com.fensatra.membership.smart.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.data.CouponInformationData;

public class CouponDetailInfoFragment extends BaseFragment {
    public static final String TAG = "CouponDetailInfoFragment";
    /**
     * Defaults to the text tab. When arguments exist it is replaced by "tab_type", which becomes 0
     * if the key is missing, so none of the three branches runs.
     */
    private int tabType = 3;

    private View mRootView;
    private LinearLayout mImageLi;
    private LinearLayout mTextLi;
    private LinearLayout mStoreTextLi;

    /**
     * A value of 2 selects the plain TextView. Any other value, including 0 from a missing
     * "key_type", selects the WebView.
     */
    private int type = 0;
    private String message = "";
    private String imgUrl = "";

    private TextView instTextView;
    private WebView instTextWebView;
    private ImageView mDetailImage;

    private TextView mPeriodDesc;  //사용기간, 이용기간
    private TextView mManualConditionDesc; //이용방법
    private TextView mUsePlaceDesc; //이용매장
    private TextView mRefundConditionDesc; //환불조건, 사용제한사항
    private TextView mCallsDesc; //상담센터 문의

    private CouponInformationData data;

    /**
     * The bundle is expected to carry "tab_type", "key_type", "key_message" (text for tab 3, an
     * image URL for tab 4) and "key_info_data" for tab 5.
     */
    public static Fragment newInstance(Bundle bundle){
        CouponDetailInfoFragment fragment = new CouponDetailInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFragmentFirstVisible(View rootView) {
        super.onFragmentFirstVisible(rootView);

    }

    /**
     * Needs the tab 5 views, which are bound only in onCreateView. Unlike onCreateView, it leaves
     * row visibility unchanged, so a row hidden for an empty value stays hidden after new text is
     * set.
     */
    public void setIntroduction(CouponInformationData data){
        this.mPeriodDesc.setText(data.getPeriodDesc());
        this.mManualConditionDesc.setText(data.getManualConditionDesc());
        this.mUsePlaceDesc.setText(data.getUsePlaceDesc());
        this.mRefundConditionDesc.setText(data.getRefundConditionDesc());
        this.mCallsDesc.setText(data.getCallsDesc());
    }

    public void setIntroduction(String text, boolean isTextview){
        if(isTextview == true){
            // Turns each line break into an HTML break, e.g. "a\r\nb" becomes "a<br> b". Because
            // \r\n is tried before \r, a CRLF pair yields a single break rather than two.
            String html = text.replaceAll("(\r\n|\r|\n|\n\r)", "<br> ");
            String mimeType = "text/html; charset=UTF-8";
            this.instTextWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            // With a null base URL, the HTML is loaded as UTF-8 text/html with no origin and no
            // history URL.
            this.instTextWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        }else {
            this.instTextView.setText(text);
        }
    }


    /**
     * Uses the TextView path, so it needs instTextView from tab 3.
     */
    public void setIntroduction(String text){
        setIntroduction(text, false);
    }

    public void setImage(String url){

        // mDetailImage is bound only for tab 4. On other tabs the call does nothing.
        if(mDetailImage != null) {
            Glide.with(getActivity())
                    .load(url)
                    .into(mDetailImage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = this.getArguments();
        if(bundle != null){
            // Bundle.getInt returns 0 for an absent key, which leaves both fields at values no
            // branch treats specially.
            tabType = bundle.getInt("tab_type");
            type = bundle.getInt("key_type");
        }

        mRootView = inflater.inflate(R.layout.fragment_coupon_detail_info, container, false);

        // Looked up for every tab because each branch sets its visibility.
        mStoreTextLi = mRootView.findViewById(R.id.li_store_info);

        // 3: text, 4: image, 5: coupon information
        if(tabType == 3){

            mStoreTextLi.setVisibility(View.GONE);

            message = bundle.getString("key_message");

            mTextLi = mRootView.findViewById(R.id.li_text);
            mTextLi.setVisibility(View.VISIBLE);
            instTextView = mRootView.findViewById(R.id.tv_introduction);
            instTextWebView = mRootView.findViewById(R.id.tv_introduction_web);

            if(type == 2) {
                instTextView.setVisibility(View.VISIBLE);
                instTextWebView.setVisibility(View.GONE);
                
                instTextView.setText(message);
                
                setIntroduction(message);
            }else{
                instTextView.setVisibility(View.GONE);
                instTextWebView.setVisibility(View.VISIBLE);

                // Renders the WebView text at 90 percent of the normal size.
                instTextWebView.getSettings().setTextZoom(90);
                instTextWebView.setVerticalScrollBarEnabled(true);

                setIntroduction(message, true);
            }
        }else if(tabType == 4){
            mStoreTextLi.setVisibility(View.GONE);

            // In the image tab, "key_message" holds the URL rather than text.
            imgUrl = bundle.getString("key_message");

            mImageLi = mRootView.findViewById(R.id.li_image);
            mImageLi.setVisibility(View.VISIBLE);

            mDetailImage = mRootView.findViewById(R.id.iv_detail);

            Glide.with(getActivity())
                    .load(imgUrl)
                    .into(mDetailImage);

        }else if(tabType == 5){
            mStoreTextLi.setVisibility(View.VISIBLE);

            data = (CouponInformationData) bundle.getParcelable("key_info_data");

            mPeriodDesc = mRootView.findViewById(R.id.tv_expirydate);
            mManualConditionDesc = mRootView.findViewById(R.id.tv_manual_condition_desc);
            mUsePlaceDesc = mRootView.findViewById(R.id.tv_use_place_desc);
            mRefundConditionDesc = mRootView.findViewById(R.id.tv_refund_condition_desc);
            mCallsDesc = mRootView.findViewById(R.id.tv_calls_desc);

            mPeriodDesc.setText(data.getPeriodDesc());
            mManualConditionDesc.setText(data.getManualConditionDesc());
            mUsePlaceDesc.setText(data.getUsePlaceDesc());
            mRefundConditionDesc.setText(data.getRefundConditionDesc());
            mCallsDesc.setText(data.getCallsDesc());

            // Each row is hidden when its value is null or empty, as TextUtils.isEmpty checks. For
            // example, a periodDesc of "" hides li_expire while its TextView still holds the empty
            // text.
            mRootView.findViewById(R.id.li_expire).setVisibility(TextUtils.isEmpty(data.getPeriodDesc()) ? View.GONE : View.VISIBLE);
            mRootView.findViewById(R.id.li_manual_condition_desc).setVisibility(TextUtils.isEmpty(data.getManualConditionDesc()) ? View.GONE : View.VISIBLE);
            mRootView.findViewById(R.id.li_use_place_desc).setVisibility(TextUtils.isEmpty(data.getUsePlaceDesc()) ? View.GONE : View.VISIBLE);
            mRootView.findViewById(R.id.li_refund_condition_desc).setVisibility(TextUtils.isEmpty(data.getRefundConditionDesc()) ? View.GONE : View.VISIBLE);
            mRootView.findViewById(R.id.li_calls_desc).setVisibility(TextUtils.isEmpty(data.getCallsDesc()) ? View.GONE : View.VISIBLE);
        }

        onCreateViewInit(mRootView);

        return mRootView;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 10 dp on a 480 dpi screen gives 10 × 3
     * = 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
