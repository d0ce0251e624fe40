/*
 * Static helpers that construct the dialog classes and return them without showing them. They fill
 * in the tag id, default title, button labels and cancelable flag. Most overloads without a tag id
 * pass a fixed DialogConstant value per kind, and the two-button forms default to R.string.no on
 * the left and R.string.yes on the right. Button dialogs then report taps to the given listener
 * under that tag id.
 */
package com.fensatra.membership.smart.ui.dialog;

import android.content.Context;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.VGQ26Data;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory {

    /**
     * The title comes from R.string.alarm and the single center button from R.string.confirm. The
     * dialog is cancelable, because this ButtonDialog constructor passes true.
     */
    public static BaseDialog newOneButtonDialog(Context context, String message, OnDialogEventListener listener) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_ONE_BUTTON, context.getString(R.string.alarm), message, R.string.confirm, listener);
    }

    /**
     * Same as above, but with a caller-chosen label resource for the only button.
     */
    public static BaseDialog newOneButtonDialog(Context context, String message, OnDialogEventListener listener, int resId) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_ONE_BUTTON, context.getString(R.string.alarm), message, resId, listener);
    }

    /**
     * The only factory path that sets isTitleCancelBtn. The icon appears only with a non-empty
     * title, and tapping it dismisses without a listener call.
     */
    public static BaseDialog newOneButtonDialog(Context context, String title, boolean isTitleCancelBtn, String message, OnDialogEventListener listener) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_ONE_BUTTON, title, isTitleCancelBtn, message, R.string.confirm, listener);
    }

    public static BaseDialog newOneButtonDialog(Context context, String title, String message, OnDialogEventListener listener) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_ONE_BUTTON, title, message, R.string.confirm, listener);
    }

    /**
     * Overloads differ by the type of their trailing arguments, so an int selects tagId and a
     * boolean selects cancelable. Adding an overload with identical parameter types would not
     * compile.
     */
    public static BaseDialog newOneButtonDialog(Context context, String title, String message, OnDialogEventListener listener, int tagId) {
        return new ButtonDialog(context, tagId, title, message, R.string.confirm, listener);
    }

    /**
     * Passes the caller's cancelable flag through, while the other one-button overloads pass true.
     */
    public static BaseDialog newOneButtonDialog(Context context, String title, String message, OnDialogEventListener listener, boolean cancelable) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_ONE_BUTTON, title, message, R.string.confirm, listener, cancelable);
    }

    public static BaseDialog newOneButtonDialog(Context context, String title, String message, OnDialogEventListener listener, boolean cancelable, int tagId) {
        return new ButtonDialog(context, tagId, title, message, R.string.confirm, listener, cancelable);
    }

    /**
     * Example: tapping yes dismisses and then calls onDialogButtonClick(TAG_ID_TWO_BUTTON,
     * BUTTON_RIGHT, null), while tapping no sends BUTTON_LEFT.
     */
    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, OnDialogEventListener listener) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_TWO_BUTTON, title, message, R.string.no, R.string.yes, listener);
    }

    /**
     * Title and message are resource ids resolved with getString before construction. leftBt and
     * rightBt stay resource ids for the buttons.
     */
    public static BaseDialog newTwoButtonDialog(Context context, int title, int message, int leftBt, int rightBt, OnDialogEventListener listener, boolean cancelable, int tagId) {
        return new ButtonDialog(context, tagId, context.getString(title), context.getString(message), leftBt, rightBt, listener, cancelable);
    }

    /**
     * Default labels and the fixed TAG_ID_TWO_BUTTON tag, with cancelable chosen by the caller.
     */
    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, OnDialogEventListener listener, boolean cancelable) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_TWO_BUTTON, title, message, R.string.no, R.string.yes, listener, cancelable);
    }

    /**
     * Custom left and right label resources with TAG_ID_TWO_BUTTON, and cancelable is true.
     */
    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, int leftBt, int rightBt, OnDialogEventListener listener) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_TWO_BUTTON, title, message, leftBt, rightBt, listener);
    }

    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, int leftBt, int rightBt, OnDialogEventListener listener, int tagId) {
        return new ButtonDialog(context, tagId, title, message, leftBt, rightBt, listener);
    }

    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, int leftBt, int rightBt, OnDialogEventListener listener, boolean cancelable) {
        return new ButtonDialog(context, DialogConstant.TAG_ID_TWO_BUTTON, title, message, leftBt, rightBt, listener, cancelable);
    }

    /**
     * Caller tag id with the default no and yes labels, and cancelable stays true.
     */
    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, OnDialogEventListener listener, int tagId) {
        return new ButtonDialog(context, tagId, title, message, R.string.no, R.string.yes, listener);
    }

    /**
     * Passes a second message string to TwoMessageDialog together with the default no and yes
     * labels.
     */
    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, String submessage, OnDialogEventListener listener, int tagId) {
        return new TwoMessageDialog(context, tagId, title, message, submessage, R.string.no, R.string.yes, listener);
    }

    public static BaseDialog newTwoButtonDialog(Context context, String title, String message, String submessage, int leftBt, int rightBt, OnDialogEventListener listener, int tagId) {
        return new TwoMessageDialog(context, tagId, title, message, submessage, leftBt, rightBt, listener);
    }

    /**
     * Always uses TAG_ID_TWO_BUTTON_LINK and cancelable true. A tap on the link text sends
     * BUTTON_LINK without dismissing.
     */
    public static BaseDialog newTwoButtonLinkDialog(Context context, String title, String message, String linkMessage, int leftBt, int rightBt, OnDialogEventListener listener) {
        return new ButtonLinkDialog(context, DialogConstant.TAG_ID_TWO_BUTTON_LINK, title, message, linkMessage, leftBt, rightBt, listener, true);
    }

    /**
     * Fixed tag TAG_ID_TWO_BUTTON_CHECK and cancelable true, while the next overload lets the
     * caller set both.
     */
    public static BaseDialog newCheckBoxTwoButtonDialog(Context context, String title, String message, String checkText, int leftBt, int rightBt, OnDialogEventListener listener) {
       return new ButtonCheckDialog(context, DialogConstant.TAG_ID_TWO_BUTTON_CHECK, title, message, checkText, leftBt, rightBt, listener, true);
    }

    public static BaseDialog newCheckBoxTwoButtonDialog(Context context, String title, String message, String checkText, int leftBt, int rightBt, OnDialogEventListener listener, int tagId, boolean cancelable) {
        return new ButtonCheckDialog(context, tagId, title, message, checkText, leftBt, rightBt, listener, cancelable);
    }

    /**
     * Every loading overload passes TAG_ID_LOADING in the tag position. Those with a tagId
     * parameter hand it to LoadingDialog as an extra trailing argument.
     */
    public static BaseDialog newLoadingDialog(Context context, boolean cancelable) {
        return new LoadingDialog(context, DialogConstant.TAG_ID_LOADING, cancelable);
    }

    public static BaseDialog newLoadingDialog(Context context, boolean cancelable, int tagId) {
        return new LoadingDialog(context, DialogConstant.TAG_ID_LOADING, cancelable, tagId);
    }

    /**
     * Overloads without a canceledOnTouchOutside parameter pass false for it.
     */
    public static BaseDialog newLoadingDialog(Context context, OnDialogEventListener listener, boolean cancelable) {
        return new LoadingDialog(context, DialogConstant.TAG_ID_LOADING, listener, cancelable, false);
    }
    public static BaseDialog newLoadingDialog(Context context, OnDialogEventListener listener, boolean cancelable, int tagId) {
        return new LoadingDialog(context, DialogConstant.TAG_ID_LOADING, listener, cancelable, false, tagId);
    }
    public static BaseDialog newLoadingDialog(Context context, OnDialogEventListener listener, boolean cancelable, boolean canceledOnTouchOutside, int tagId) {
        return new LoadingDialog(context, DialogConstant.TAG_ID_LOADING, listener, cancelable, canceledOnTouchOutside, tagId);
    }
    
    /**
     * List, share list and radio list dialogs all use TAG_ID_LIST, so a listener handling more
     * than one of them needs another way to tell them apart.
     */
    public static BaseDialog newListDialog(Context context, String title, List<ListDialog.Item> list, OnDialogEventListener listener) {
        return new ListDialog(context, DialogConstant.TAG_ID_LIST, title, list, listener);
    }

    public static BaseDialog newShareListDialog(Context context, String title, List<String> list, OnDialogEventListener listener) {
        return new ListShareDialog(context, DialogConstant.TAG_ID_LIST, title, list, listener);
    }

    /**
     * Uses -1 as the tag id rather than a DialogConstant value, and the agreement detail dialog
     * below does the same.
     */
    public static BaseDialog newWebViewDialog(Context context, String title, String url, OnDialogEventListener listener) {
        return new WebviewDialog(context, -1, title, url, listener);
    }

    public static BaseDialog newAgreementDetailDialog(Context context, String title, String menu, String idx,OnDialogEventListener listener) {
        return new AgreementDetailDialog(context, -1, title, menu, idx,listener);
    }

    /**
     * selectConfirm is passed through with a single R.string.confirm label. The two-button form
     * below adds R.string.cancel before confirm.
     */
    public static BaseDialog newRadioListOneButtonDialog(Context context, String title, List<ListRadioDialog.Item> list, int selectConfirm, OnDialogEventListener listener) {
        return new ListRadioDialog(context, DialogConstant.TAG_ID_LIST, title, list, selectConfirm, R.string.confirm, listener);
    }

    public static BaseDialog newRadioListOneButtonDialog(Context context, String title, List<ListRadioDialog.Item> list, int selectConfirm, OnDialogEventListener listener,boolean cancelable) {
        return new ListRadioDialog(context, DialogConstant.TAG_ID_LIST, title, list, selectConfirm, R.string.confirm, listener, cancelable);
    }
    
    public static BaseDialog newRadioListTwoButtonDialog(Context context, String title, List<ListRadioDialog.Item> list, int selectConfirm, OnDialogEventListener listener) {
        return new ListRadioDialog(context, DialogConstant.TAG_ID_LIST, title, list, selectConfirm, R.string.cancel, R.string.confirm, listener);
    }

    /**
     * Uses TAG_ID_ONE_BUTTON, the same tag as the plain one-button dialogs.
     */
    public static BaseDialog newAddressSearchWebviewDialog(Context context, String url, OnDialogEventListener listener,boolean browerControl,boolean isReserve) {
        return new AddressSearchWebViewDialog(context, DialogConstant.TAG_ID_ONE_BUTTON, url, listener,browerControl,isReserve);
    }

    /**
     * Passes null for btmMsgYn, while the next overload passes the caller's value in that
     * position.
     */
    public static BaseDialog newServiceNoticeDialog(Context context, String title, String subTitle, String memo,String PopupGb, OnDialogEventListener listener) {
        return new ServiceNoticeDialog(context, DialogConstant.TAG_ID_SERVICE_NOTICE, title, subTitle, memo,PopupGb, null, listener);
    }

    public static BaseDialog newServiceNoticeDialog(Context context, String title, String subTitle, String memo,String PopupGb, String btmMsgYn, OnDialogEventListener listener) {
        return new ServiceNoticeDialog(context, DialogConstant.TAG_ID_SERVICE_NOTICE, title, subTitle, memo,PopupGb, btmMsgYn, listener);
    }

    /**
     * The marketing and birthday dialogs also receive null in the argument just before the
     * listener.
     */
    public static BaseDialog newMarketingNoticeDialog(Context context, String title , ArrayList<String> imgUrlList, OnDialogEventListener listener, MarketingDialog.OnDialogViewPagerItemClickListener marketinglistener) {
        return new MarketingDialog(context, DialogConstant.TAG_ID_MARKETING_NOTICE, title, imgUrlList, null, listener, marketinglistener);
    }

    public static BaseDialog newBirthdayDialog(Context context, String name , String point, OnDialogEventListener listener) {
        return new BirthdayDialog(context, DialogConstant.TAG_ID_BIRTHDAY, name, point, null, listener );
    }

    public static BaseDialog newAppCloseDialog(Context context, String title, String message, OnDialogEventListener listener) {
        return new AppCloseDialog(context, DialogConstant.TAG_ID_FINISH, title, message, listener);
    }

    public static BaseDialog newUpdateMajorDialog(Context context, OnDialogEventListener listener) {
        return new UpdateMajorDialog(context, DialogConstant.TAG_ID_UPDATE_MAJOR, listener);
    }

    /**
     * The shorter tutorial overload passes false for isCheck.
     */
    public static BaseDialog newTutorialDialog(Context context, boolean cancelable, List<VGQ26Data.Item> items, OnDialogEventListener listener) {
        return new TutorialDialog(context, DialogConstant.TAG_ID_TUTORIAL, cancelable, items, false, listener);
    }
    public static BaseDialog newTutorialDialog(Context context, boolean cancelable, List<VGQ26Data.Item> items, boolean isCheck, OnDialogEventListener listener) {
        return new TutorialDialog(context, DialogConstant.TAG_ID_TUTORIAL, cancelable, items, isCheck, listener);
    }

    /**
     * Blocking and PIN input dialogs take no tag id from the factory.
     */
    public static BaseDialog newBlockingDialog(Context context, OnDialogEventListener listener) {
        return new BlockingDialog(context, listener);
    }

    public static BaseDialog newPinInputDialog(Context context, String title, String keyDesc, int minLength, int maxLength, OnDialogEventListener listener) {
        return new PinInputDialog(context, title, keyDesc, minLength, maxLength, listener);
    }

    /**
     * Returns ButtonHtmlDialog rather than BaseDialog, giving callers its ButtonDialog members.
     * The HTML is parsed only when the dialog is created.
     */
    public static ButtonHtmlDialog newTwoButtonHtmlDialog(Context context, String title, String message,  int leftBt, int rightBt, OnDialogEventListener listener, boolean cancelable) {
        return new ButtonHtmlDialog(context, DialogConstant.TAG_ID_TWO_BUTTON, title, message,  leftBt, rightBt, listener, cancelable);
    }

    public static ButtonHtmlDialog newOneButtonHtmlDialog(Context context, String title, String message, int bt, OnDialogEventListener listener, boolean cancelable) {
        return new ButtonHtmlDialog(context, DialogConstant.TAG_ID_ONE_BUTTON, title, message, bt, listener, cancelable);
    }

    /**
     * The logout and align dialogs are also returned as their own types.
     */
    public static LogOutDialog newLogOutDialog(Context context, OnDialogEventListener listener) {
        return new LogOutDialog(context,DialogConstant.TAG_ID_LOGOUT , listener);
    }

    /**
     * AlignButtonDialog gets no tag id from here and takes one of the MESSAGE_ALIGN values. The
     * overload without it passes MESSAGE_ALIGN_LEFT.
     */
    public static AlignButtonDialog newOneButtonDialogAlign(Context context, String title, String message, int messageAlign, OnDialogEventListener listener) {
        return new AlignButtonDialog(context, title, message, messageAlign, listener);
    }

    public static AlignButtonDialog newOneButtonDialogAlign(Context context, String title, String message, OnDialogEventListener listener) {
        return new AlignButtonDialog(context, title, message, DialogConstant.MESSAGE_ALIGN_LEFT, listener);
    }
}
