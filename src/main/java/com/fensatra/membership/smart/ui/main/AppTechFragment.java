/*
 * Builds the app-tech tab as a vertical stack of blocks whose order comes from the VGQ70 response,
 * falling back to T1 through T6 when that request fails or returns a non-200 code. onCreateView
 * shows a progress dialog and requests VGQ70; placedInOrder then inflates a welcome block plus one
 * view per order code and sends the request that fills each block. Every answer, whether ad
 * listings, banners, attendance, grade or point figures, returns through onResponseSuccess or
 * onResponseError, which dispatch on the request code and use requestData to tell sibling requests
 * apart. Taps on ad items arrive through onItemClick and either open an AdPopup or request VEQ21,
 * whose landing URL is then opened with an ACTION_VIEW intent.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.analytics.UGoogleAnalytics;
import com.fensatra.membership.smart.zenvitec.ZenvitecManager;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VAQ09Data;
import com.fensatra.membership.smart.network.data.VEQ09Data;
import com.fensatra.membership.smart.network.data.VEQ20Data;
import com.fensatra.membership.smart.network.data.VEQ21Data;
import com.fensatra.membership.smart.network.data.VGQ70Data;
import com.fensatra.membership.smart.network.data.VGQ72Data;
import com.fensatra.membership.smart.network.data.VMQ07Data;
import com.fensatra.membership.smart.network.data.VPQ21Data;
import com.fensatra.membership.smart.network.data.VPQ22Data;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.custom.AdPopup;
import com.fensatra.membership.smart.ui.event.attendance.AttendanceEventActivity;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.telecom.TelecomActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomShowAdActivity;
import com.fensatra.membership.smart.ui.telecom.TelecomUseDetailActivity;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ImageUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
* 앱테크 탭
*
*/
public class AppTechFragment extends BaseFragment implements OnActionItemListener {

    /**
     * Fragment-manager tags for the AdPopup shown from onItemClick; the install and mission cases
     * each use their own tag.
     */
    private final String DIALOG_TAG_INSTALL = "DIALOG_TAG_INSTALL";
    private final String DIALOG_TAG_MISSION = "DIALOG_TAG_MISSION";

    /**
     * Both are set in onCreateView. mContext feeds every UGoogleAnalytics call, and the setters
     * look up their views in mRootView, so they find them only after placedInOrder has added the
     * matching block to mRootLayout inside it.
     */
    private Context mContext;
    private View mRootView;

    /**
     * Ad kinds passed as the last AdPopup argument: the install branch of onItemClick passes
     * AD_TYPE_CPI and the mission branch AD_TYPE_CPA.
     */
    private static final int AD_TYPE_CPI = 1;
    private static final int AD_TYPE_CPA = 2;

    /**
     * Currency suffix read from R.string.won_text in onCreateView and appended to the discounted
     * amount and the savings; it stays empty until then.
     */
    private String mWon = "";

    // new log view
    private HashMap hashMap = new HashMap();

    /**
     * Container that placedInOrder appends blocks to. The block fields below stay null until
     * placedInOrder inflates the matching order code, so a block missing from the order list never
     * gets a view; the handlers that touch a block are reached only because its request is sent
     * right after it is inflated.
     */
    private LinearLayout mRootLayout;
    private View mInfoBlock;
    private View mAttendanceBlock;
    private View mInstallBlock;
    private View mLockScreenBlock;
    private View mMissionBlock;
    private View mOfferwalBlock;
    /**
     * Order codes matched against the trimmed entries of the string given to placedInOrder;
     * BLOCK_LOCK_SCREEN and BLOCK_OFFERWALL also travel as VGQ72 requestData, so that response
     * knows which block to fill.
     */
    private final String BLOCK_INFO = "T1";
    private final String BLOCK_ATTENDANCE = "T2";
    private final String BLOCK_INSTALL = "T3";
    private final String BLOCK_LOCK_SCREEN = "T4";
    private final String BLOCK_MISSION = "T5";
    private final String BLOCK_OFFERWALL = "T6";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: mContext and mWon are set before any request goes out, and the progress
     * dialog is shown before VGQ70 so that the VGQ70 success or error branch can dismiss it. The
     * ZenvitecManager feed setup runs before any block exists, so it is done before a view-all
     * button can call showBuzzFeed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tab_apptech, container, false);
        mRootLayout = mRootView.findViewById(R.id.ll_root);

        mContext = getContext();

        mWon = requireContext().getString(R.string.won_text);

        // 헤더 설정
        setupTitleBar();

        ZenvitecManager.getInstance().BuzzFeedInit(getContext());
        ZenvitecManager.getInstance().BuzzFeadSetUserProfie(getContext());

        // 진행 순서 요청
        showProgressDialog(true);
        //1:내 앱테크 정보, 2:출석체크, 3: 설치형 광고, 4: 잠금화면 배너, 5:미션참여형 광고, 6: 참여하고 적립하기 광고
        NetworkController.getInstance().requestVGQ70(this,"AP");

        setDefaultCommonParam();        //로그
        // new Google Analytics
        UGoogleAnalytics.with(mContext).setTabName("앱테크");
        return mRootView;
    }

    /**
     * Writes the same seven screen and content-group keys twice, each with the value 앱테크: into the
     * fragment's hashMap, which most block click handlers later pass to setAppAllClick, and into
     * the UGoogleAnalytics common params, one key per call after the argument-free setCommonParams
     * call.
     */
    private void setDefaultCommonParam() {

        UGoogleAnalytics.with(mContext).setCommonParams();

        hashMap.put("screen_info", "앱테크");
        hashMap.put("content_group", "앱테크");
        hashMap.put("content_group_level_1", "앱테크");
        hashMap.put("content_group_level_2", "앱테크");
        hashMap.put("content_group_level_3", "앱테크");
        hashMap.put("content_group_level_4", "앱테크");
        hashMap.put("content_group_level_5", "앱테크");

        // new Google Analytics
        UGoogleAnalytics.with(mContext).setCommonParams("screen_info", "앱테크");

        //common hashmap
        UGoogleAnalytics.with(mContext).setCommonParams("content_group", "앱테크");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_1", "앱테크");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_2", "앱테크");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_3", "앱테크");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_4", "앱테크");
        UGoogleAnalytics.with(mContext).setCommonParams("content_group_level_5", "앱테크");
    }

    /**
     * Re-sends VEQ09 with isReload true, so the VEQ09 success branch only updates the count and
     * progress bar instead of rebuilding the block. The null check skips the request when the
     * order list had no T2 entry or placedInOrder has not run yet, because there is then no
     * attendance view to update. Other refresh types in the list are ignored.
     */
    public void onNeedRefresh(List<Integer> refreshTypes) {
        // 갱신요청 받았을때 VEQ09(출석체크) 재전송
        if (refreshTypes.contains(VALUE_NEED_REFRESH_TYPE_ATTENDACE_STATUS) && mAttendanceBlock != null) {
            callAttendanceData(true);
        }
    }


    /**
     * Left empty; calling it has no effect in this fragment.
     */
    public void requestLnbRefresh() {
    }

    // 스크롤 최상단으로 올리기
    public void scrollTop() {
        ((NestedScrollView) mRootView.findViewById(R.id.main_view_scroll)).scrollTo(0, 0);
    }

    /**
     * 헤더 설정
     */
    private void setupTitleBar() {

        // 스크롤 이동시 타이틀바 위치변경 처리
        NestedScrollView scrollView = mRootView.findViewById(R.id.main_view_scroll);
        // getActivity() is cast to HomeTabActivity, so this fragment must be hosted there.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> ((HomeTabActivity)getActivity()).changeBarPostion(scrollY,oldScrollY));
    }

    /**
     * For both ad kinds, an item with an empty action description skips the popup and requests
     * VEQ21 at once with an empty last argument; otherwise an AdPopup shows the description,
     * reward and call-to-action text. The ad id stored in UPreference is read once per tap and
     * passed to both paths. Request codes other than the two adapter types fall through the switch
     * with no effect.
     */
    @Override
    public void onItemClick(int requestCode, Object... objects) {

        //new Google Analytics
        String local_ads_id = UPreference.getInstance().getAdId();

        // TYPE_INSTALL comes from the install adapter and TYPE_MISSION from the mission adapter.
        // In both cases objects[0] is the tapped VEQ20Data.Contents item.
        switch (requestCode) {
            case AppTechAdapter.TYPE_INSTALL:
                VEQ20Data.Contents infoInstall = (VEQ20Data.Contents) objects[0];
                String contentInstall = infoInstall.getActionDescription();
                if (TextUtils.isEmpty(contentInstall)) {
                    showProgressDialog(true);
                    NetworkController.getInstance().requestVEQ21(this, infoInstall.getAdsId(),local_ads_id,"");
                } else {
                    // The reward text goes through Utility.stringToComma and gets a literal 원
                    // suffix here, not mWon.
                    String info = Utility.stringToComma(infoInstall.getActionReward()) + "원";
                    // The lambda shows the progress dialog, and the VEQ21 response dismisses it.
                    AdPopup dialog = new AdPopup(
                            this,
                            infoInstall.getAdsId(),
                            local_ads_id,
                            infoInstall.getAdsIcon(),
                            infoInstall.getTitle(),
                            "",
                            contentInstall,
                            info,
                            infoInstall.getCallToAction(),
                            (view, priority) -> showProgressDialog(true), AD_TYPE_CPI);
                    // getSupportFragmentManager requires the host to be a FragmentActivity; the
                    // install tag lets this popup be told apart from the mission one.
                    dialog.show(getActivity().getSupportFragmentManager(), DIALOG_TAG_INSTALL);

                    // The analytics title embeds the call-to-action text, so a call-to-action of X
                    // gives 앱테크 CPI X 팝업.
                    String title = "앱테크 CPI " + infoInstall.getCallToAction() + " 팝업";
                    UGoogleAnalytics.with(mContext).setOpenPopup(title, infoInstall.getTitle(), "앱테크",null);
                }
                break;
            // Same flow as the install case, but with AD_TYPE_CPA, the mission dialog tag and CPA
            // in the analytics title.
            case AppTechAdapter.TYPE_MISSION:
                VEQ20Data.Contents infoMission = (VEQ20Data.Contents) objects[0];
                String contentMission = infoMission.getActionDescription();
                if (TextUtils.isEmpty(contentMission)) {
                    showProgressDialog(true);
                    NetworkController.getInstance().requestVEQ21(this, infoMission.getAdsId(),local_ads_id,"");
                } else {
                    String info = Utility.stringToComma(infoMission.getActionReward()) + "원";
                    AdPopup dialog = new AdPopup(
                            this,
                            infoMission.getAdsId(),
                            local_ads_id,
                            infoMission.getAdsIcon(),
                            infoMission.getTitle(),
                            "",
                            contentMission,
                            info,
                            infoMission.getCallToAction(),
                            (view, priority) -> showProgressDialog(true), AD_TYPE_CPA);
                    dialog.show(getActivity().getSupportFragmentManager(), DIALOG_TAG_MISSION);

                    String title = "앱테크 CPA " + infoMission.getCallToAction() + " 팝업";
                    UGoogleAnalytics.with(mContext).setOpenPopup(title, infoMission.getTitle(), "앱테크",null);
                }
                break;
        }
    }

    /**
     * Dispatches on the request code; each branch pulls its payload out of the NfcSgwData wrapper
     * with that same code as key. Only the VGQ70, VPQ21, VPQ22 and VEQ21 branches dismiss the
     * progress dialog. requestData holds what the request was sent with: it is cast to Boolean for
     * VEQ09, compared with the ad type string for VEQ20 and with the block code for VGQ72.
     */
    @Override
    public void onResponseSuccess(String code, Object requestData, Object responseData) {
        super.onResponseSuccess(code, requestData, responseData);

        if ("VGQ70".equals(code)) {
            // Dismisses the dialog shown in onCreateView before VGQ70 was sent.
            dismissProgressDialog();
            VGQ70Data mVgq70Data = (VGQ70Data) ((NfcSgwData) responseData).getData("VGQ70");
            //API 성공시에만 OMP 기준으로 그리기
            if("200".equals(mVgq70Data.getCode())){
                // Joins each item's reqCode with a comma and a space, so items T3 and T1 give "T3,
                // T1, ". placedInOrder splits on commas and trims, so the trailing blank piece
                // matches no block and is skipped; codes outside T1 to T6 are skipped the same
                // way, and an empty contents list adds only the welcome block.
                String itemArray = "";
                for (VGQ70Data.Item item : mVgq70Data.getContents()) {
                    itemArray = itemArray + item.getReqCode() + ", ";
                }
                placedInOrder(itemArray);
            } else {
                //실패시 앱 내부기준으로 그리도록
                placedInOrder("T1,T2,T3,T4,T5,T6");
            }

        } else if ("VMQ07".equals(code)) {                      // 회원등급
            // A non-200 answer falls back to NOR, which setMemberGradeIcon shows with the default
            // icon.
            VMQ07Data data = (VMQ07Data) ((NfcSgwData) responseData).getData("VMQ07");
            if ("200".equals(data.getCode())) {
                setMemberGradeIcon(data.getCardLevel());
            } else {
                setMemberGradeIcon("NOR");
            }
        } else if ("VPQ21".equals(code)) {      // 지난달 통신비정보
            // A null payload leaves the amount view untouched but still dismisses the dialog; a
            // 200 answer with no total shows 0, and a non-200 answer toasts the server message and
            // also shows 0.
            VPQ21Data data = (VPQ21Data) ((NfcSgwData) responseData).getData("VPQ21");
            if (data != null) {
                if ("200".equals(data.getCode())) {
                    String amount = data.getDetail().getTotalResPoint();
                    if (amount != null) {
                        setDiscountedAmount(amount);
                    } else {
                        setDiscountedAmount("0");
                    }
                } else {
                    showToast(data.getMessage());
                    setDiscountedAmount("0");
                }
            }
            dismissProgressDialog();
        } else if ("VPQ22".equals(code)) {  // 누적 적립금 정보
            // Unlike VPQ21, a missing point value or a non-200 answer leaves the savings text and
            // its click listener unset.
            VPQ22Data data = (VPQ22Data) ((NfcSgwData) responseData).getData("VPQ22");
            if (data != null) {
                if ("200".equals(data.getCode())) {
                    String point = data.getDetail().getMembersPoint();
                    if (point != null) {
                        setSavings(point);
                    }
                } else {
                    showToast(data.getMessage());
                }
            }

            dismissProgressDialog();
        } else if ("VEQ09".equals(code)) {      //출석체크
            // 현재 출석일수
            // 출석일수 확인
            VEQ09Data data = (VEQ09Data) ((NfcSgwData) responseData).getData("VEQ09");
            // A non-200 answer leaves the attendance block as inflated, with no data filled in.
            if ("200".equals(data.getCode())) {
                // requestData is the isReload flag from callAttendanceData: false from
                // placedInOrder builds the whole block, and true from onNeedRefresh updates only
                // the count.
                if((Boolean)requestData) {
                    //갱신인 경우에는 출석체크 숫자만 업데이트
                    UpdateAttendance(data.getAttendCount());
                } else{
                    //최초 호출시에는 전체 노출
                    setAttendance(data);
                }
            }
        } else if ("VEQ20".equals(code)) { // 추천광고 리스팅 조회
            // The ad type sent with VEQ20 comes back as requestData and picks the block. Both
            // blocks start hidden in placedInOrder, so an empty list or a non-200 code leaves them
            // hidden or hides them again, and an unknown type changes nothing.
            VEQ20Data data = (VEQ20Data) ((NfcSgwData) responseData).getData("VEQ20");
            String adsType = requestData.toString().trim();
            //추천광고 값이 없을때는 모듈을 보여주지 않기로한다.
            if ("200".equals(data.getCode())) {
                if (adsType.equals("cpi")) {
                    //cpi
                    if(data.getContents() != null && data.getContents().size()>0) {
                        // The block becomes visible before its RecyclerView is filled, and the
                        // impression is logged only when there is at least one item.
                        mInstallBlock.setVisibility(View.VISIBLE);
                        //new Google Analytics
                        UGoogleAnalytics.with(mContext).setModuleImpression("설치형 광고 블록");
                        setDiscountInstall(data.getContents());
                    } else {
                        mInstallBlock.setVisibility(View.GONE);
                    }
                } else if (adsType.equals("cpa")) {
                    //cpa
                    if(data.getContents() != null && data.getContents().size()>0) {
                        mMissionBlock.setVisibility(View.VISIBLE);
                        //new Google Analytics
                        UGoogleAnalytics.with(mContext).setModuleImpression("미션참여형 광고 블록");
                        setDiscountMission(data.getContents());
                    } else{
                        mMissionBlock.setVisibility(View.GONE);
                    }
                }
            } else {
                if (adsType.equals("cpi")) {
                    //cpi
                    mInstallBlock.setVisibility(View.GONE);
                } else if (adsType.equals("cpa")) {
                    //cpa
                    mMissionBlock.setVisibility(View.GONE);
                }
            }
        } else if ("VGQ72".equals(code)) { //배너 조회
            VGQ72Data data = (VGQ72Data) ((NfcSgwData) responseData).getData("VGQ72");
            if ("200".equals(data.getCode())) {
                // requestData carries the block code given to requestVGQ72 in placedInOrder. The
                // first item of the matching banner type with a non-empty image URL fills the
                // block and ends the loop; if none matches, the block stays hidden as
                // placedInOrder left it.
                String banrType = (String) requestData;
                if (TextUtils.equals(banrType, BLOCK_LOCK_SCREEN)) {
                    // 잠금화면 배너
                    for (VGQ72Data.Item item:data.getContents()) {
                        // Banner type 10 serves the lock-screen block; the offerwall loop below
                        // looks for type 20.
                        if (TextUtils.equals(item.getBannerType(), "10")) {
                            if (!TextUtils.isEmpty(item.getImageUrl())){
                                mLockScreenBlock.setVisibility(View.VISIBLE);
                                //new Google Analytics
                                UGoogleAnalytics.with(mContext).setModuleImpression("잠금화면 배너 블록");
                                callLockscreenData(mLockScreenBlock, item.getImageUrl());
                                break;
                            }
                        }
                    }
                } else if (TextUtils.equals(banrType, BLOCK_OFFERWALL)) {
                    // 참여하고 적립하기 배너
                    for (VGQ72Data.Item item:data.getContents()) {
                        if (TextUtils.equals(item.getBannerType(), "20")) {
                            if (!TextUtils.isEmpty(item.getImageUrl())){
                                mOfferwalBlock.setVisibility(View.VISIBLE);
                                //new Google Analytics
                                UGoogleAnalytics.with(mContext).setModuleImpression("TNK 배너 블록");
                                callOfferwallData(mOfferwalBlock, item.getImageUrl());
                                break;
                            }
                        }
                    }
                }
            }
        } else if ("VEQ21".equals(code)) { // 추천광고 참여
            dismissProgressDialog();
            VEQ21Data data = (VEQ21Data) ((NfcSgwData) responseData).getData("VEQ21");
            // On 200 the landing URL is opened with an ACTION_VIEW intent, so any installed app
            // that handles that URI shows it; the dialog shown before the request has already been
            // dismissed above.
            if ("200".equals(data.getCode())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLandingUrl()));
                startActivity(intent);
            } else {
                // show error message
                showToast(data.getMessage());
            }
        } else if ("VAQ09".equals(code)) {  // 앱테크정보-고객정보
            VAQ09Data vaq09Data = (VAQ09Data) ((NfcSgwData) responseData).getData("VAQ09");
            // The welcome text fills the home_welcome_message format with the stored user name
            // first and the server message second; a non-200 answer leaves the text view as
            // inflated.
            if ("200".equals(vaq09Data.getCode())) {
                String welcomeMsg = vaq09Data.getWelcomeMsg();
                String userName = UPreference.getInstance().getUserName();
                String message = getString(R.string.home_welcome_message);
                message = String.format(message, userName, welcomeMsg);

                TextView tvWelcomeMessage = mRootView.findViewById(R.id.tv_welcome_message);
                tvWelcomeMessage.setText(message);
            }
        }
    }

    /**
     * Every failure except VEQ21 gets the generic network error toast here, and VEQ21 gets the
     * same message from its own branch below, so each failed request calls showToast once. The
     * dialog is dismissed for any code. A VGQ70 failure still builds the page in default order, a
     * VEQ20 failure hides the block named by requestData, and a VMQ07 failure shows the default
     * grade icon.
     */
    @Override
    public void onResponseError(String code, Object requestData, VolleyError error) {
        super.onResponseError(code, requestData, error);
        if (!"VEQ21".equals(code)) {
            showToast(NetworkUtil.getErrorMessage(getContext(), code, error));
        }
        dismissProgressDialog();

        //순서 정보 실패시 앱 내부기준으로 순서대로 노출
        if ("VGQ70".equals(code)) {
            placedInOrder("T1,T2,T3,T4,T5,T6");
        }
        //실패시 블록 숨기기
        else if ("VEQ20".equals(code)) {
            String adsType = requestData.toString().trim();
            if (adsType.equals("cpi")) {
                //cpi
                mInstallBlock.setVisibility(View.GONE);
            } else if (adsType.equals("cpa")) {
                //cpa
                mMissionBlock.setVisibility(View.GONE);
            }
        } else if ("VEQ21".equals(code)) {
            showToast(NetworkUtil.getErrorMessage(getContext(), code, error));
        } else if ("VMQ07".equals(code)) {
            setMemberGradeIcon("NOR");
        }

    }

    /**
     * The welcome block always comes first, and its VAQ09 and grade requests go out before any
     * block request. Each recognised code inflates its layout without a parent, appends it to
     * mRootLayout and sends the request that fills it; the install, lock-screen, mission and
     * offerwall blocks start GONE until their data arrives. Views are only appended here, never
     * removed, and a repeated code leaves the newest view in its field.
     */
    private void placedInOrder(String array){
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // 앱테크정보-고객정보
        View welcomeBlock = inflater.inflate(R.layout.layout_apptech_welcome, null, false);
        mRootLayout.addView(welcomeBlock);
        NetworkController.getInstance().requestVAQ09(this);

        // 회원등급
        NetworkController.getInstance().requestVMQ07(this,"00030020","");

        // Splitting on commas and trimming accepts both "T1,T2" and "T1, T2, " forms; an empty or
        // unknown entry hits no case.
        String[] orderList = array.split(",");
        for (String order : orderList) {
            order = order.trim();
            switch (order) {
                case BLOCK_INFO:        //내 앱테크 정보
                    View subView = inflater.inflate(R.layout.layout_apptech_info, null, false);
                    mRootLayout.addView(subView);
                    //new Google Analytics
                    UGoogleAnalytics.with(mContext).setModuleImpression("내 앱테크 정보 블록");
                    callInfoData();
                    break;
                case BLOCK_ATTENDANCE:  //출석체크
                    // mAttendanceBlock is the view onNeedRefresh checks before it re-requests
                    // VEQ09.
                    mAttendanceBlock = inflater.inflate(R.layout.layout_apptech_attendance, null, false);
                    mRootLayout.addView(mAttendanceBlock);
                    //new Google Analytics
                    UGoogleAnalytics.with(mContext).setModuleImpression("출석체크 블록");
                    callAttendanceData(false);
                    break;
                case BLOCK_INSTALL://설치형 광고
                    // Added hidden; the VEQ20 cpi branch shows it only for a 200 answer with at
                    // least one item.
                    mInstallBlock = inflater.inflate(R.layout.layout_apptech_install, null, false);
                    mRootLayout.addView(mInstallBlock);
                    mInstallBlock.setVisibility(View.GONE);
                    callInstallData();
                    break;
                case BLOCK_LOCK_SCREEN://잠금화면 배너
                    mLockScreenBlock = inflater.inflate(R.layout.layout_apptech_banner_lockscreen, null, false);
                    mRootLayout.addView(mLockScreenBlock);
                    mLockScreenBlock.setVisibility(View.GONE);
                    // 배너조회 요청
                    NetworkController.getInstance().requestVGQ72(this,BLOCK_LOCK_SCREEN);
                    break;
                case BLOCK_MISSION://미션참여형 광고
                    mMissionBlock = inflater.inflate(R.layout.layout_apptech_mission, null, false);
                    mRootLayout.addView(mMissionBlock);
                    mMissionBlock.setVisibility(View.GONE);
                    callMissionData();
                    break;
                case BLOCK_OFFERWALL://참여하고 적립하기 배너
                    mOfferwalBlock = inflater.inflate(R.layout.layout_apptech_banner_offerwall, null, false);
                    mRootLayout.addView(mOfferwalBlock);
                    mOfferwalBlock.setVisibility(View.GONE);
                    // 배너조회 요청
                    NetworkController.getInstance().requestVGQ72(this,BLOCK_OFFERWALL);
                    break;
            }
        }
        mRootLayout.invalidate();
    }

    // 앱테크정보
    private void callInfoData() {
        // Builds yyyyMM strings with Calendar: ymd is this month and lastMonth is one month back,
        // with Calendar.add rolling January back to December of the year before. VPQ21 is sent
        // with lastMonth as both range ends, and VPQ22 with this month and the fixed hhmm value
        // "00"; the month string is used only for the debug log.
        SimpleDateFormat dateLog = new SimpleDateFormat("yyyyMM");

        String ymd = "";
        String hhmm = "00";

        //당월 과 전월 값을 생성한다
        Calendar cal = Calendar.getInstance();

        ymd = dateLog.format(cal.getTime());    //당월
        String month = dateLog.format(cal.getTime());
        ULog.debug("APPTECH : TELE (current) :"+month);

        cal.add(Calendar.MONTH, -1);
        String lastMonth = dateLog.format(cal.getTime());

        ULog.debug("APPTECH : TELE (last) :"+lastMonth);

        //전월값으로 요청
        NetworkController.getInstance().requestVPQ21(this, lastMonth, lastMonth, "");
        NetworkController.getInstance().requestVPQ22(this, ymd, hhmm, "");
    }

    // 출석체크
    private void callAttendanceData(boolean isReload) {
        // isReload travels with the request and returns as requestData, which the VEQ09 branch
        // casts to Boolean to choose between a full build and a count update.
        NetworkController.getInstance().requestVEQ09(this,isReload);
    }

    // 추천광고 리스팅 (설치형 광고)
    private void callInstallData() {
        // Passes the same string as both arguments; the VEQ20 handlers compare the trimmed
        // requestData with "cpi" to pick the install block.
        NetworkController.getInstance().requestVEQ20(this, "cpi", "cpi");
    }

    // 배너 조회 (잠금 화면)
    private void callLockscreenData(View view, String imageUrl) {
        // The view passed in must contain iv_lock_screen. The click listener is attached even when
        // no image URL was given.
        ImageView imageView = view.findViewById(R.id.iv_lock_screen);

        if (imageUrl != null && !imageUrl.trim().equals("")) {
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                // A failed load hides the whole block; returning false lets Glide go on with its
                // normal failure handling, and returning false on success lets Glide set the
                // image.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mLockScreenBlock.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            Glide.with(getContext())
                    .load(imageUrl)
                    .listener(requestListener)
                    .into(imageView);
        }
        // Each tap sends VGA33 A4 with a no-op listener, logs the click with the shared hashMap,
        // sends a second VGA33 for members only, and calls ZenvitecManager.launchClient. Inside
        // the lambda this is the fragment, so the member-only VGA33 answer reaches
        // onResponseSuccess, which has no VGA33 branch and leaves it to the base class.
        imageView.setOnClickListener(v -> {

            // new Google Plist Log
            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseSuccess(String code, Object requestData, Object responseData) {
                }
                @Override
                public void onResponseError(String code, Object requestData, VolleyError error) {
                }
            }, "A4", "10", null, null, null);

            //new Google Analytics
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 잠금화면 배너", "잠금화면 배너 블록");

            if (DisplayUtil.isMember()) {
                NetworkController.getInstance().requestVGA33(this, "19", "10", null, null, null);
            }

            ZenvitecManager.getInstance().launchClient();

        });
    }

    // 추천광고 리스팅 (미션참여형 광고)
    private void callMissionData() {
        // Counterpart of callInstallData for the mission block, keyed by "cpa".
        NetworkController.getInstance().requestVEQ20(this, "cpa", "cpa");
    }

    // 배너 조회 (TNK)
    private void callOfferwallData(View view, String imageUrl) {
        // Same loading and click pattern as callLockscreenData, but a failure hides the offerwall
        // block, and a tap sends A6 and member code 20, records a go-to event with the image URL
        // and opens TelecomShowAdActivity.
        ImageView imageView = view.findViewById(R.id.iv_offerwall);

        if (imageUrl != null && !imageUrl.trim().equals("")) {
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mOfferwalBlock.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };
            Glide.with(getContext())
                    .load(imageUrl)
                    .listener(requestListener)
                    .into(imageView);
        }
        imageView.setOnClickListener(v -> {

            // new Google Plist Log
            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseSuccess(String code, Object requestData, Object responseData) {
                }

                @Override
                public void onResponseError(String code, Object requestData, VolleyError error) {
                }
            }, "A6", "10", null, null, null);

            //new Google Analytics
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 참여하고 적립하기", "TNK 배너 블록");
            UGoogleAnalytics.with(mContext).setGoToEvent(imageUrl,"참여하고 적립하기","","","","TNK 배너 블록");

            if (DisplayUtil.isMember()) {
                NetworkController.getInstance().requestVGA33(this, "20", "10", null, null, null);
            }
            Intent intent = new Intent(getContext(), TelecomShowAdActivity.class);
            startActivity(intent);
        });
    }

    // 회원등급
    private void setMemberGradeIcon(String grade) {
        // Maps DIAMOND, VVIP and VIP to their icons; NOR and any other value fall to the default
        // icon. The view is looked up in mRootView, so it must already be inflated when VMQ07
        // answers.
        ImageView ivMemberGrade = mRootView.findViewById(R.id.iv_member_grade);
        switch (grade) {
            case "DIAMOND":
                ivMemberGrade.setImageResource(R.drawable.img_proifile_home_dia);
                break;
            case "VVIP":
                ivMemberGrade.setImageResource(R.drawable.img_proifile_home_vvip);
                break;
            case "VIP":
                ivMemberGrade.setImageResource(R.drawable.img_proifile_home_vip);
                break;
            default:
                ivMemberGrade.setImageResource(R.drawable.img_proifile_home_nor);
                break;
        }
    }

    // 지난달 통신비 할인 금액
    private void setDiscountedAmount(String amount) {
        // Shows the amount passed through Utility.stringToComma followed by mWon. The click
        // listener is set again on each call, so only the latest one is active.
        TextView tvDiscountedAmount = mRootView.findViewById(R.id.tv_discounted_amount);
        tvDiscountedAmount.setText(Utility.stringToComma(amount) + mWon);

        View clFeeDiscount = mRootView.findViewById(R.id.cl_fee_discount);
        clFeeDiscount.setOnClickListener(v -> {
            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseSuccess(String code, Object requestData, Object responseData) {
                }
                @Override
                public void onResponseError(String code, Object requestData, VolleyError error) {
                }
            }, "B1", "10", null, null, null);

            // This handler passes a new empty map to setAppAllClick instead of the shared hashMap
            // that the other blocks use.
            HashMap<String, String> appTecHashMap = new HashMap<>();
            UGoogleAnalytics.with(mContext).setAppAllClick(appTecHashMap, "", "컨텐츠 : 지난달 통신료 할인금액", "내 앱테크 정보 블록");

            if (DisplayUtil.isMember()) {
                NetworkController.getInstance().requestVGA33(this, "21", "10", null, null, null);
            }
            Intent intent = new Intent(getActivity(), TelecomUseDetailActivity.class);
            startActivity(intent);
        });
    }

    // 누적 적립금
    private void setSavings(String savings) {
        // Same display rule as setDiscountedAmount; a tap sends VGA33 A1 with no member-only
        // follow-up and opens TelecomActivity.
        TextView tvSavings = mRootView.findViewById(R.id.tv_accumulate_savings);
        tvSavings.setText(Utility.stringToComma(savings) + mWon);

        View clAccumulateSavings = mRootView.findViewById(R.id.cl_accumlated_savings);
        clAccumulateSavings.setOnClickListener(v -> {

            // new Google Plist Log
            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseSuccess(String code, Object requestData, Object responseData) {
                }
                @Override
                public void onResponseError(String code, Object requestData, VolleyError error) {
                }
            }, "A1", "10", null, null, null);

            //new Google Analytics
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 이번달 누적 적립금", "내 앱테크 정보 블록");

            Intent intent = new Intent(getContext(), TelecomActivity.class);
            startActivity(intent);
        });
    }

    // 출석 체크
    private void setAttendance(VEQ09Data data) {

        // Calendar.MONTH is zero-based, hence the +1 for display. dateMax is the real length of
        // this month, so a 30-day month on day 12 shows D-18 and a /30일 maximum.
        Calendar current = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH) + 1;
        int dateMax = current.getActualMaximum(Calendar.DATE);
        int date = current.get(Calendar.DATE);

        ImageView ivBackground = mRootView.findViewById(R.id.iv_backgroud);
        
        // The background is fetched as a bitmap, cropped by ImageUtil.cutImage to the view's
        // current width and height, and set directly. When the crop returns null or the bitmap
        // load fails, a plain Glide load of the same URL goes into the view instead; every path
        // skips the memory cache.
        Glide.with(getContext()).asBitmap().load(data.getAttendBgUrl()).skipMemoryCache(true).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap changeBitmap = ImageUtil.cutImage(resource, ivBackground.getWidth(), ivBackground.getHeight());
                if(changeBitmap==null) {
                    Glide.with(getContext()).load(data.getAttendBgUrl()).skipMemoryCache(true).into(ivBackground);
                }
                else ivBackground.setImageBitmap(changeBitmap);
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Glide.with(getContext()).load(data.getAttendBgUrl()).skipMemoryCache(true).into(ivBackground);
            }
        });

        String title = String.format("%d월 출석체크 도전!", month);

        TextView tvTitle = mRootView.findViewById(R.id.tv_attendance_title);
        tvTitle.setText(title);

        String remainDate = String.format("D-%d", dateMax-date);

        TextView tvremainDate = mRootView.findViewById(R.id.tv_attendance_remaining_days);
        tvremainDate.setText(remainDate);

        String strYear = String.valueOf(year);
        // A two-digit year from substring(2) plus a zero-padded month and day, so month 4 with 30
        // days renders as yy.04.01~yy.04.30, with yy the last two year digits.
        String period = String.format("%s.%02d.01~%s.%02d.%02d",strYear.substring(2), month, strYear.substring(2), month, dateMax);

        TextView tvPeriod = mRootView.findViewById(R.id.tv_attendance_period);
        tvPeriod.setText(period);

        TextView tvAttendMax = mRootView.findViewById(R.id.tv_attendance_count_max);
        String strDateMax = String.format("/%d일", dateMax);
        tvAttendMax.setText(strDateMax);

        TextView tvAttendCount = mRootView.findViewById(R.id.tv_attendance_count);
        tvAttendCount.setText(data.getAttendCount());

        // The bar spans the days of the month. A count that Integer.parseInt rejects leaves the
        // bar unchanged while the text view still shows the raw count.
        try {
            ProgressBar pbAttendance = mRootView.findViewById(R.id.pb_attendance);
            pbAttendance.setMax(dateMax);
            pbAttendance.setProgress(Integer.parseInt(data.getAttendCount()));
        } catch (Exception e) {
            // 숫자 변환 실패 시 진행률 설정 생략
        }

        View btnAttendance = mRootView.findViewById(R.id.btn_attendance);
        // A tap sends VGA33 A2 with a no-op listener, logs the click and opens
        // AttendanceEventActivity; no member-only request is sent here.
        btnAttendance.setOnClickListener(v -> {

            // new Google Plist Log
            NetworkController.getInstance().requestVGA33(new ResponseListener() {
                @Override
                public void onResponseSuccess(String code, Object requestData, Object responseData) {
                }
                @Override
                public void onResponseError(String code, Object requestData, VolleyError error) {
                }
            }, "A2", "10", null, null, null);

            //new Google Analytics
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 출석체크하기", "출석체크 블록");
            Intent intent = new Intent(getContext(), AttendanceEventActivity.class);
            startActivity(intent);
        });
    }

    //출석체크를 수행 한 경우 업데이트
    private void UpdateAttendance(String count){
        // Touches only the count text and progress value, leaving the title, period, maximum and
        // background from setAttendance as they were; the bar maximum set there still applies.
        TextView tvAttendCount = mRootView.findViewById(R.id.tv_attendance_count);
        tvAttendCount.setText(count);

        try {
            ProgressBar pbAttendance = mRootView.findViewById(R.id.pb_attendance);
            pbAttendance.setProgress(Integer.parseInt(count));
        } catch (Exception e) {
            // 숫자 변환 실패 시 진행률 설정 생략
        }
    }

    // 설치형 광고
    private void setDiscountInstall(List<VEQ20Data.Contents> list) {
        // A new adapter and a two-column grid replace any earlier ones on each call; the adapter
        // gets this fragment as listener, so taps come back through onItemClick. The view-all
        // button logs the click, sends VGA33 38 for members only and opens the feed that
        // onCreateView set up through ZenvitecManager.
        AppTechAdapter adapter = new AppTechAdapter(getContext(), this, 1001);
        adapter.setData(list);

        RecyclerView rvInstall = mRootView.findViewById(R.id.rv_install);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvInstall.setLayoutManager(layoutManager);
        rvInstall.setAdapter(adapter);

        View installViewAll = mRootView.findViewById(R.id.btn_install_view_all);
        installViewAll.setOnClickListener(v -> {

            //new Google Analytics
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 앱 설치 모두보기", "설치형 광고 블록");

            if (DisplayUtil.isMember()) {
                NetworkController.getInstance().requestVGA33(this, "38", "10", null, null, null);
            }

            ZenvitecManager.getInstance().showBuzzFeed(getContext());
            UGoogleAnalytics.with(mContext).setOpenPopup("앱 설치 모두보기", "앱 설치 모두보기", "앱테크", "");
        });
    }

    // 미션수행-광고
    private void setDiscountMission(List<VEQ20Data.Contents> list) {
        // Mirrors setDiscountInstall with adapter id 1002 and the rv_mission grid; its view-all
        // button opens the same feed and sends the same member code 38.
        AppTechAdapter adapter = new AppTechAdapter(getContext(), this, 1002);
        adapter.setData(list);

        RecyclerView rvMission = mRootView.findViewById(R.id.rv_mission);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvMission.setLayoutManager(layoutManager);
        rvMission.setAdapter(adapter);

        View missionViewAll = mRootView.findViewById(R.id.btn_mission_view_all);
        missionViewAll.setOnClickListener(v -> {

            // new Google Analytics
            UGoogleAnalytics.with(mContext).setAppAllClick(hashMap, "", "컨텐츠 : 미션수행 모두보기", "미션참여형 광고 블록");

            if (DisplayUtil.isMember()) {
                NetworkController.getInstance().requestVGA33(this, "38", "10", null, null, null);
            }

            ZenvitecManager.getInstance().showBuzzFeed(getContext());
            UGoogleAnalytics.with(mContext).setOpenPopup("미션수행 모두보기", "미션수행 모두보기", "앱테크", "");
        });
    }

}
