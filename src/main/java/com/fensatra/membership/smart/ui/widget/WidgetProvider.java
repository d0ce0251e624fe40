/*
 * Supplies the rows of the membership widget's collection view. The constructor reads the widget
 * id and the "type" and "size" extras, then fills membershipItemList synchronously;
 * onDataSetChanged clears the list and refills it the same way. getMembership adds at most one
 * card plus a payment entry, and getPartnerMembership adds partner cards; each is kept only when
 * its show flag is "Y" or the widget-loaded flag is "N". getViewAt builds one RemoteViews per row,
 * loads the card image synchronously through Glide and attaches a fill-in intent with the card
 * details for the widget's click template.
 */
package com.fensatra.membership.smart.ui.widget;

import com.fensatra.membership.smart.database.RequestTypeDb;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseProvider;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WidgetProvider implements RemoteViewsService.RemoteViewsFactory  {
    private int appWidgetId;
    private String type;
    private String size;
    private List<MembershipData> membershipItemList = new ArrayList<>();
    private Context context = null;
    /**
     * Cached row count returned by getCount, updated only when initMembership rebuilds the list.
     */
    private int listRow = 0;
    private UPreference preference;
    private ContentResolver cr;
    private Uri uri;


    private String isFlag;

    public WidgetProvider(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        type = intent.getStringExtra("type");
        size = intent.getStringExtra("size");


        cr = context.getContentResolver();
        uri = Uri.parse("content://com.fensatra.membership.smart.ui.database");
        preference = UPreference.getInstance();
        isFlag = preference.getMembersWidgetLoaded();

        initMembership();
    }

    @Override public void onCreate() {
        
    }

    private void initMembership() {
        // The empty check stops the list from being filled twice; onDataSetChanged clears it first
        // so a refresh rebuilds it.
        if (membershipItemList.isEmpty()) {
            getMembership();
            getPartnerMembership();

            listRow = membershipItemList.size();
        }
    }

    private void getMembership() {
        // Read again on every rebuild, so a save made in the settings screen takes effect on the
        // next refresh.
        isFlag = preference.getMembersWidgetLoaded();

        if(DisplayUtil.isUMembershipUser()) {
            if("Y".equals(UPreference.getInstance().getUMembershipWidgetShow()) || "N".equals(isFlag)) {

                Bundle uBundle = DatabaseProvider.makeBundle(559, "");
                List<HashMap> uList = (List<HashMap>) cr.call(uri, "query", null, uBundle).getSerializable("responseData");

                // Only the first U+ membership card is shown on the widget
                Iterator<HashMap> iterator = uList.iterator();
                if (iterator.hasNext()) {
                    MembershipData membershipData = new MembershipData(iterator.next(), 559);
                    membershipItemList.add(membershipData);
                }
            }
        }

        // ### U+ Payment.
        if (DisplayUtil.isPaymentVipUser() && DisplayUtil.isPaymentUserStatus()) {
            if("Y".equals(UPreference.getInstance().getPaymentWidgetShow()) || "N".equals(isFlag)) {
                // Unlike the settings screen, the payment entry is built without a table lookup
                // and uses only the fixed name.
                MembershipData paymentData = new MembershipData(MembershipData.TYPE_PAYMENT);

                paymentData.setName(context.getString(R.string.mobile_payment));

                membershipItemList.add(paymentData);
            }
        }
    }

    private void getPartnerMembership() {
        isFlag = preference.getMembersWidgetLoaded();

        Bundle bundle = DatabaseProvider.makeBundle(538, "");
        List<HashMap> infoList = (List<HashMap>) cr.call(uri, "query", null, bundle).getSerializable("responseData");

        for (HashMap map : infoList) {
            MembershipData membershipData = new MembershipData(map, RequestTypeDb.readMyWalletMembershipTabListNew);
            // When isFlag is "N", every partner card is shown; otherwise only those marked "Y".
            if("Y".equals(membershipData.getIsWidgetShow()) || "N".equals(isFlag)) {
                membershipItemList.add(membershipData);
            }
        }
    }

    @Override public void onDataSetChanged() {
        // Clears and refills the list on each refresh, and listRow follows the new size.
        membershipItemList.clear();
        initMembership();
    }

    @Override public void onDestroy() {

    }

    @Override public int getCount() {
        return listRow;
    }

    @Override public RemoteViews getViewAt(int position) {
        return setMembershipList(position);
    }

    @Override public RemoteViews getLoadingView() {
        return null;
    }

    @Override public int getViewTypeCount() {
        return 1;  //xml을 하나만쓸거면 1, 2개쓸거면 2의 값을 넣어준다.
    }

    /**
     * The row position serves as the id.
     */
    @Override public long getItemId(int i) {
        return i;
    }

    @Override public boolean hasStableIds() {
        return true;
    }

    private RemoteViews setMembershipList(int position) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.row_widget_membership_grid);
        
        // An empty list yields a blank row layout instead of an index error.
        if (membershipItemList == null || membershipItemList.isEmpty()) {
            return view;
        }

        MembershipData item = membershipItemList.get(position);
        boolean isImage = setImage(view, R.id.iv_item, item.getThumbnailUrl(), R.drawable.img_default_membership);

        // Colour 0 matches TYPE_BG_COLOR_WHITE in the settings screen, so a white background gets
        // dark text and any other value gets light text.
        if(UPreference.getInstance().getWidgetBGMembershipColor() == 0){
            view.setTextColor(R.id.tv_item, ContextCompat.getColor(context, R.color.color_333333));
        }else {
            view.setTextColor(R.id.tv_item, ContextCompat.getColor(context, R.color.color_f0f0f0));
        }

        view.setTextViewText(R.id.tv_item, item.getName());
        // The icon is hidden by default; only the payment branch shows it.
        view.setViewVisibility(R.id.iv_icon, View.GONE);

        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("id", item.getCardId());
        fillInIntent.putExtra("name", item.getName());
        fillInIntent.putExtra("imgUrl", item.getThumbnailUrl());
        fillInIntent.putExtra("barcode", item.getBarcode());
        fillInIntent.putExtra("barcodeType", item.getBarcodeType());
        fillInIntent.putExtra("size", size);
        fillInIntent.putExtra("membershipType", item.getType());
        fillInIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // Payment rows replace whatever setImage loaded with fixed drawables and always count as
        // having an image.
        if(item.getType() == MembershipData.TYPE_PAYMENT) {
            view.setImageViewResource(R.id.iv_item, R.drawable.img_payment_card_default);
            view.setImageViewResource(R.id.iv_icon, R.drawable.membership_card_img_newpayment_list);
            view.setViewVisibility(R.id.iv_icon, View.VISIBLE);
            view.setViewVisibility(R.id.iv_item, View.VISIBLE);
            view.setViewVisibility(R.id.iv_no_item, View.GONE);
            isImage = true;
        }

        // The click fill-in goes on whichever image view is visible, so the template's click still
        // fires when the load failed.
        if(isImage) {
            view.setOnClickFillInIntent(R.id.iv_item, fillInIntent);
        } else {
            view.setOnClickFillInIntent(R.id.iv_no_item, fillInIntent);
        }

        return view;
    }

    /**
     * futureTarget.get() blocks until Glide finishes; getViewAt may do such long work. It returns
     * true when a bitmap was set on id, and false when iv_no_item shows errorRes instead.
     */
    private boolean setImage(RemoteViews view, int id, String url, int errorRes) {
        boolean isImage = false;
        FutureTarget<Bitmap> futureTarget = Glide.with(context.getApplicationContext()).asBitmap().load(url)
                .error(errorRes)
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            // The corner radius grows with width using integer arithmetic. A 364px bitmap gives
            // 364*7/182+4 = 18, and a 100px one gives 700/182 = 3, plus 4, so 7.
            int radius = (futureTarget.get().getWidth()*7/182)+4;
            view.setImageViewBitmap(id, DisplayUtil.getRoundedCornerBitmap(context, futureTarget.get(), context.getResources().getColor(R.color.color_f9f9f9), radius));
            view.setViewVisibility(id, View.VISIBLE);
            view.setViewVisibility(R.id.iv_no_item, View.GONE);
            isImage = true;
        } catch (InterruptedException | ExecutionException e) {
            view.setViewVisibility(id, View.GONE);
            view.setViewVisibility(R.id.iv_no_item, View.VISIBLE);
            view.setImageViewResource(R.id.iv_no_item, errorRes);
        }
        // Releases the Glide request once its bitmap has been passed to the RemoteViews.
        Glide.with(context.getApplicationContext()).clear(futureTarget);
        return isImage;
    }

    private int dp2pixel(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }
}
