/*
 * Base for wallet card fragments. It reads a membership record from its arguments, forwards detail
 * and barcode-zoom taps to the host, and manages the preview panels shown beside a card.
 * Subclasses call setupPreviewUi with their root view before using the preview methods, which
 * return early while those views are unset. Barcodes are drawn from a bitmap cache; on a miss they
 * are generated and the image is set in onGenerateBarcode.
 */
package com.fensatra.membership.smart.ui.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.barcode.BarcodeCache;
import com.fensatra.membership.smart.barcode.BarcodeManager;
import com.fensatra.membership.smart.ui.common.BaseFragment;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.util.DisplayUtil;

public class BaseMyWalletFragment extends BaseFragment implements BarcodeManager.OnBarcodeListener {

    /**
     * Status values for showPreviewLeftRight; each names the side whose panel is hidden, and NONE
     * hides neither.
     */
    public static final int RIGHT = 0;
    public static final int LEFT = 1;
    public static final int NONE = 2;

    /**
     * Receives detail and barcode-zoom actions; it is set from the hosting context in onAttach and
     * can be replaced through setOnActionItemListener.
     */
    protected OnActionItemListener listener;

    /**
     * Built from the fragment arguments in onCreate and null without them; setContentsAlpha and
     * showPreviewLeftRight require it to be set.
     */
    protected MembershipData mMembershipData;

    /**
     * Assigned by subclasses; setBarcodeView does nothing while it is null.
     */
    protected ImageView ivBarcode;

    protected View vCardMain;

    /** 카드 하단의 프리뷰 쪽 화면 변수 */
    protected View vPreviewMain, vPreviewLeft, vPreviewRight;
    protected ImageView ivLeftTitle, ivRightTitle, ivLeftLogo, ivRightLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMembershipData = new MembershipData(getArguments());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnActionItemListener, otherwise this cast throws
        // ClassCastException during attach.
        listener = (OnActionItemListener) context;
    }

    public void setOnActionItemListener(OnActionItemListener listener) {
        this.listener = listener;
    }

    protected void setupPreviewUi(View v) {
        vCardMain = v.findViewById(R.id.v_card_main);
        vPreviewMain = v.findViewById(R.id.rl_preview_main);
        vPreviewLeft = v.findViewById(R.id.rl_preview_left);
        vPreviewRight = v.findViewById(R.id.rl_preview_right);
        ivLeftTitle = v.findViewById(R.id.iv_preview_left_title);
        ivRightTitle = v.findViewById(R.id.iv_preview_right_title);
        ivLeftLogo = v.findViewById(R.id.iv_preview_left_logo);
        ivRightLogo = v.findViewById(R.id.iv_preview_right_logo);

        // Panel width is the screen width minus four dimension resources. Example: on a 1080 px
        // screen where they resolve to 792, 12, 6 and 30 px, each panel is 240 px wide.
        int width = DisplayUtil.getDeviceDisplaySize(getActivity())[0] - getResources().getDimensionPixelSize(R.dimen.dimen_264dp) - getResources().getDimensionPixelSize(R.dimen.dimen_4dp) - getResources().getDimensionPixelSize(R.dimen.dimen_2dp)
                - getResources().getDimensionPixelSize(R.dimen.dimen_10dp);

        // 모양보고 width 설정
        RelativeLayout.LayoutParams lpNew = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The left panel keeps the default top-left placement; the right panel is aligned to the
        // parent's right edge.
        vPreviewLeft.setLayoutParams(lpNew);

        RelativeLayout.LayoutParams lpNew2 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpNew2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vPreviewRight.setLayoutParams(lpNew2);

        // Both panels start hidden until preview mode or showPreviewLeftRight shows them.
        vPreviewLeft.setVisibility(View.GONE);
        vPreviewRight.setVisibility(View.GONE);
    }

    /**
     * 프리뷰 모드와 노말 모드를 변환시킨다.
     **/
    protected void switchingPreviewMode(boolean isPreviewMode) {
        if (isPreviewMode) {
            vPreviewLeft.setVisibility(View.VISIBLE);
            vPreviewRight.setVisibility(View.VISIBLE);
        } else {
            vPreviewLeft.setVisibility(View.GONE);
            vPreviewRight.setVisibility(View.GONE);
            // Restores full opacity in case setContentsAlpha faded the card while previewing.
            vCardMain.setAlpha(1.0f);
        }
    }

    /**
     * 카드메인의 영역에 대한 Alpha값을 셋팅합니다.
     */
    public void setContentsAlpha(float pos) {
        // Alpha is applied only for the UPLUS membership and payment card types; other cards keep
        // their opacity.
        if (vCardMain == null) return;
        if (mMembershipData.getType() == MembershipData.TYPE_MEMBERSHIP_UPLUS || mMembershipData.getType() == MembershipData.TYPE_PAYMENT) vCardMain.setAlpha(pos);
    }

    /**
     * 뒷쪽 프리뷰 영역을 클릭가능하게/가능하지않게 처리함.
     *
     * @param position 0 또는 1
     */
    public void setPreviewAlpha(float position) {
        // Only the exact end values change clickability. Any value between 0 and 1 keeps the last
        // state, so the panel becomes clickable on reaching 1 and stays so until 0.
        if (this.vPreviewMain == null) return;
        if (position == 1f) this.vPreviewMain.setClickable(true);
        else if (position == 0f) this.vPreviewMain.setClickable(false);
    }

    /**
     * 0: 오른쪽 미출력 , 1: 왼쪽 미출력 , 2: 양쪽 모두 출력
     */
    public void showPreviewLeftRight(int status) {
        if (vPreviewLeft == null || vPreviewRight == null) return;

        // Cards of other types keep their panel visibility unchanged, and so does any status
        // outside the three constants.
        if (mMembershipData.getType() == MembershipData.TYPE_MEMBERSHIP_UPLUS || mMembershipData.getType() == MembershipData.TYPE_PAYMENT) {
            switch (status) {
                case RIGHT:
                    vPreviewLeft.setVisibility(View.VISIBLE);
                    vPreviewRight.setVisibility(View.GONE);
                    break;
                case LEFT:
                    vPreviewLeft.setVisibility(View.GONE);
                    vPreviewRight.setVisibility(View.VISIBLE);
                    break;
                case NONE:
                    vPreviewLeft.setVisibility(View.VISIBLE);
                    vPreviewRight.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    protected void goDetail() {
        if (listener != null) {
            // Both navigation taps pass the whole membership record and are dropped when no
            // listener is set.
            listener.onItemClick(OnActionItemListener.ACTION_GO_DETAIL, mMembershipData);
        }
    }

    protected void goBarcodeZoom() {
        if (listener != null) {
            listener.onItemClick(OnActionItemListener.ACTION_CARD_BARCODE, mMembershipData);
        }
    }

    @Deprecated
    private String getCardBgColor() {
        String bgColor = "";
        if (mMembershipData != null) {
            switch (mMembershipData.getType()) {
                case MembershipData.TYPE_MEMBERSHIP_UPLUS:
                case MembershipData.TYPE_MEMBERSHIP_JOIN:
                case MembershipData.TYPE_MEMBERSHIP_NOT_AVAILABLE:
                    bgColor = getHexColor(R.color.color_bg_uplus_membership);
                    break;

                case MembershipData.TYPE_PAYMENT:
                case MembershipData.TYPE_PAYMENT_JOIN:
                case MembershipData.TYPE_PAYMENT_ONLINE:
                case MembershipData.TYPE_PAYMENT_BLOCK_SETTING:
                case MembershipData.TYPE_PAYMENT_BLOCK_AGE:
                case MembershipData.TYPE_PAYMENT_NOT_AVAILABLE:
                    bgColor = getHexColor(R.color.color_bg_micro_payment);
                    break;
                default:  // 멤버십 카드
                    bgColor = TextUtils.isEmpty(mMembershipData.getBGColor()) ? getHexColor(R.color.color_bg_partner_membership) : mMembershipData.getBGColor();

            }
        }
        return bgColor;
    }

    private String getHexColor(int colorRes) {
        return DisplayUtil.getColorHexString(getActivity(), colorRes);
    }

    protected void setBarcodeView(String cardNum, String barcodeNo, int width, int height) {
        if (ivBarcode == null) return;

        // width and height are dimension resource ids, converted to pixels here.
        int barcodeWidth = getActivity().getResources().getDimensionPixelSize(width);
        int barcodeHeight = getActivity().getResources().getDimensionPixelSize(height);

        // The cache key uses barcodeNo and the pixel size but not cardNum, so cards with the same
        // number and size share one bitmap.
        String keyBarcode = BarcodeCache.getInstance().getKey(barcodeNo, barcodeWidth, barcodeHeight, -1);
        Bitmap bitmapBarcode = BarcodeCache.getInstance().getBitmapFromMemCache(keyBarcode);
        if (bitmapBarcode == null) {
            // On a cache miss this fragment becomes the generation listener, and the image is set
            // later in onGenerateBarcode.
            BarcodeManager mBarcodeManager = new BarcodeManager(this);
            mBarcodeManager.generateBarcode(cardNum, barcodeNo, barcodeWidth, barcodeHeight, null);
        } else {
            ivBarcode.setImageBitmap(bitmapBarcode);
        }
    }

    @Override
    public void onGenerateBarcode(Object object, Bitmap bitmap) {
        // Drops the result once the fragment is finishing, and ignores a null bitmap, so a failed
        // generation leaves the current image in place.
        if (!isFinishing()) {
            if (ivBarcode != null && bitmap != null) {
                ivBarcode.setImageBitmap(bitmap);
            }
        }
    }
}
