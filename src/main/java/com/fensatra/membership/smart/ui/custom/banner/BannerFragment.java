/*
 * A fragment that shows one banner image, with its data carried through the fragment arguments.
 * newInstance stores display options on the BannerData, takes its bundle and adds the caller code;
 * onCreateView rebuilds a BannerData from those arguments. Glide loads the image and falls back to
 * the default resource on error. For some caller codes a click opens an internal or external
 * target and, for members, sends an event request.
 */
package com.fensatra.membership.smart.ui.custom.banner;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.data.BannerData;
import com.fensatra.membership.smart.util.DisplayUtil;

/**
 * 사용자 정의 배너 프레그먼트
 */
public class BannerFragment extends Fragment implements UiConstants {


    private static final String EXTRA_BUNDLE_CALLER = "extra_bundle_caller";

    /**
     * The default image, background and view-bounds options are set on data itself before
     * getBundle is called, so the passed object is modified in place; caller is stored under
     * EXTRA_BUNDLE_CALLER.
     */
    public static Fragment newInstance(BannerData data, int defresIfLoadImageFail, int backgroungColor, boolean adjustViewBounds, int caller) {

        BannerFragment bannerFrg = new BannerFragment();
        data.setDefaultImgResId(defresIfLoadImageFail);
        data.setBackgroundColorId(backgroungColor);
        data.setAdjustViewBounds(adjustViewBounds);

        Bundle bundle = data.getBundle();
        bundle.putInt(EXTRA_BUNDLE_CALLER, caller);

        bannerFrg.setArguments(bundle);

        return bannerFrg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.rl_banner_main);
        ImageView bannerImage = (ImageView) view.findViewById(R.id.iv_banner);

        // Requires the arguments set by newInstance, since they are read right away without a null
        // check.
        Bundle bundle = getArguments();


        int caller = bundle.getInt(EXTRA_BUNDLE_CALLER);
        // Caller 3 centres the image in the layout; this caller also gets no click listener below.
        if (caller == 3) {
            mainLayout.setGravity(Gravity.CENTER);
        }


        final BannerData data = new BannerData(bundle);
        // A background id of 0 or less leaves the layout's own background.
        if (data.getBackgroundColorId() > 0) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(getContext(), data.getBackgroundColorId()));
        }

        // Only turns adjustViewBounds off; when the flag is true, the layout's own setting is
        // kept.
        if (!data.isAdjustViewBounds()) {
            bannerImage.setAdjustViewBounds(false);
        }

        // Loads the image URL as an ARGB_8888 bitmap without animation; if loading fails, the
        // default resource is shown.
        Glide.with(getActivity())
                .asBitmap()
                .load(data.getImageUrl())
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(data.getDefaultImgResId())
                .dontAnimate()
                .into(bannerImage);

         // Only callers 1, 2, 4 and 5 get a click listener; any other code leaves the banner
         // without click handling.
         switch (caller){
             case 1:
             case 2:
             case 5:
             case 4:
                 setBannerClickListener(bannerImage, data, caller);
                 break;
         }

        return view;
    }

    private void setBannerClickListener(final ImageView bannerImage, final BannerData data , final int caller) {
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String targetType = data.getTargetType();
                // Target types 10 and 30 open an internal link and 20 an external one; any other
                // type navigates nowhere. The key_call_from value depends only on whether caller
                // is 5.
                if ("10".equals(targetType) || "30".equals(targetType)) {
                    Bundle bundle = new Bundle();
                    if(caller == 5) {
                        bundle.putString("key_call_from", "3");
                    } else {
                        bundle.putString("key_call_from", "4");
                    }
                    DisplayUtil.goInternalTargetLink(getActivity(), data.getTargetType(), data.getTargetContentType(), data.getTargetContentId(), data.getTargetContentName(), bundle);
                } else if ("20".equals(targetType)) {
                    DisplayUtil.goExternalTargetLink(getActivity(), data.getTargetLinkType(), data.getTargetLinkWebUrl(), data.getTargetLinkAppType(), data.getTargetLinkAppUrl(), data.getTargetLinkAppPackage());
                }


                if (DisplayUtil.isMember()){  // 회원인 경우만 이벤트 전송
                    // Runs after any navigation, whatever the target type; both callbacks are
                    // empty, so the request's success or failure is ignored. The event id is the
                    // only BannerData value sent.
                    NetworkController.getInstance().requestVGA15(new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String tr, Object object, Object parameter2) {

                        }

                        @Override
                        public void onResponseError(String tr, Object object, VolleyError volleyError) {

                        }
                    }, "40", null, null, null, null, null, data.getEventId() , null, null, null ,null, null, null,null, null, null);
                }
            }
        });
    }


}
