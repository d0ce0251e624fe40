/*
 * Shows the signed-in member's partner membership cards, read from the local database, as a
 * counted list, or an empty panel when there are none. onCreate wires the list, buttons and
 * refresh receiver, then fills the list once; onNeedRefresh refills it when a matching refresh
 * type arrives. Card taps come back through onItemClick, which opens barcode popups, detail
 * screens or menu pages by action and card type. A point refresh sends the VMQ32 request; its
 * response writes each card's points to the database and the adapter, then broadcasts a membership
 * refresh.
 */
package com.fensatra.membership.smart.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.VMQ32Data;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;
import com.fensatra.membership.smart.ui.membership.UMembershipActivity;
import com.fensatra.membership.smart.ui.partner.DirectDetailActivity;
import com.fensatra.membership.smart.ui.partner.PartnerDetailActivity;
import com.fensatra.membership.smart.ui.payment.PaymentActivity;
import com.fensatra.membership.smart.ui.wallet.MyWalletListActivity;
import com.fensatra.membership.smart.usim.PayBarcodeManager;
import com.fensatra.membership.smart.util.DisplayUtil;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPartnerMembershipList extends BaseActivity implements OnActionItemListener, View.OnClickListener{
    private ImageView btnClose;

    private NestedScrollView vPartnerMembershipListPanel;
    private LinearLayout vPartnerMembershipNonePanel;
    private TextView tvPartnerMembershipCount;
    private RecyclerView rvPartnerMembership;
    /**
     * Keys of the map built by getPartnerMembership: the card list and the pipe-joined ids of
     * unregistered cards.
     */
    private static final String KEY_PARTNER_LIST = "key_partner_list";
    private static final String KEY_PARTNER_CARD_ID = "key_partner_card_id";
    /**
     * Passed to the adapter's more-button state when a point refresh returns no items.
     */
    private static final int PARTNER_MEMBERSHIP_MORE_COLLASE = 1;
    private DatabaseManager dbManager;
    private PartnerHomeAdapter partnerAdapter;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mypartner_membership_list);

        mContext = this;
        dbManager = DatabaseManager.getSingleton(getApplicationContext());

        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(view -> finish());
        vPartnerMembershipListPanel = findViewById(R.id.partner_membership_scroll_list);
        vPartnerMembershipNonePanel = findViewById(R.id.partner_membership_card_none);
        tvPartnerMembershipCount = findViewById(R.id.partnet_membership_count);
        rvPartnerMembership = findViewById(R.id.rv_partner_membership);

        LinearLayoutManager llManger = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPartnerMembership.setLayoutManager(llManger);
        // The adapter receives this activity as its context and, as an OnActionItemListener, its
        // clicks come back to onItemClick.
        partnerAdapter = new PartnerHomeAdapter(this, this, false);
        rvPartnerMembership.setAdapter(partnerAdapter);

        // DefaultItemAnimator를 상속한 클래스의 부분 아이템 갱신 기능 비활성화
        RecyclerView.ItemAnimator animator = rvPartnerMembership.getItemAnimator();
        // Turning off change animations makes in-place rebinds, such as a single card's point
        // update, swap content without a cross-fade.
        if(animator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        findViewById(R.id.btn_card_setting).setOnClickListener(this);
        findViewById(R.id.btn_card_setting_2).setOnClickListener(this);
        findViewById(R.id.btn_partner_membership_refresh).setOnClickListener(this);

        // Paired with unRegisterRefreshReceiver in onDestroy; registering here keeps the list in
        // step with changes made on other screens.
        registerRefreshReceiver();

        setPartnerMembershipList();
    }

    @Override
    public void onNeedRefresh(List<Integer> list){
        // Only these five refresh types reload the list; any other type in the list is ignored.
        if(list.contains(VALUE_NEED_REFRESH_TYPE_SYNC_ALL)
                || list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_ISSUE_MEMBERSHIP)
                || list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DIRECT_MEMBERSHIP)
                || list.contains(VALUE_NEED_REFRESH_TYPE_CONTENT_DELETE_MEMBERSHIP)
                || list.contains(VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP)
        ){
            // The previous selection is cleared before the list is rebuilt, so it cannot point at
            // a row that moved or was removed.
            partnerAdapter.resetPreSelectedPosition();
            setPartnerMembershipList();
        }
    }

    @Override
    public void onItemClick(int actionMode, Object... data){
        // Blocks all actions while the base class reports clicks as not allowed, for example to
        // absorb rapid repeated taps.
        if(!isButtonClickable()){
            return;
        }
        switch(actionMode){
            /* 결제 */
            case OnActionItemListener.ACTION_CARD_BARCODE: {
                // Actions that read data[0] need at least one data item; a call with no data items
                // would throw an index error in those branches.
                if(data[0] == null || !(data[0] instanceof MembershipData)){
                    return;
                }
                MembershipData membershipData = (MembershipData)data[0];
                int cardType = membershipData.getType();
                // Only the two membership types, payment and partner cards have barcodes; any
                // other type returns without a popup.
                if(cardType != MembershipData.TYPE_MEMBERSHIP_UPLUS_PREVIOUS_USER && cardType != MembershipData.TYPE_MEMBERSHIP_UPLUS && cardType != MembershipData.TYPE_PAYMENT && cardType != MembershipData.TYPE_MEMBERSHIP_PARTNER){
                    return;
                }
                // A payment card opens nothing unless the shared barcode manager holds a valid
                // one-time barcode.
                if((cardType == MembershipData.TYPE_PAYMENT) && !PayBarcodeManager.getInstance().isValidOneTimeBarcode()){
                    return;
                }
                if(cardType == MembershipData.TYPE_PAYMENT){
                    String userMemberShipPointStr = String.format(getString(R.string.tail_won_text), Utility.stringToComma(membershipData.getPoint()));
                    // bGift is true only when the pay type equals "10" exactly; a null pay type
                    // gives false.
                    boolean bGift = "10".equals(membershipData.getPayType());
                    showPaymentBarcodePopup(PayBarcodeManager.getInstance().getOneTimeBarcode(), membershipData.getPayType(), userMemberShipPointStr, bGift);
                }else if(cardType == MembershipData.TYPE_MEMBERSHIP_PARTNER){
                    // Partner points are shown raw in the affiliate unit format, while the other
                    // two branches insert thousands separators first.
                    String userMemberShipPointStr = String.format(getString(R.string.mywallet_affiliate_point_unit), membershipData.getPoint());
                    String cardName = membershipData.getName();
                    String cardNumber = membershipData.getBarcode();
                    String cardCode = membershipData.getBarcodeType();
                    String bgColor = membershipData.getBGColor(); // Y : 검정 / N : 흰색
                    String logoUrl = membershipData.getThumbnailUrl();
                    String viewType = membershipData.getViewType();
                    showPartnerBarcodePopup(cardName, cardNumber, cardCode, bgColor, logoUrl, viewType, userMemberShipPointStr);
                }else{
                    String point = DisplayUtil.addCommaNumberStr(membershipData.getPoint());
                    String userMemberShipPointStr = String.format(getString(R.string.won_num), point);
                    String cardNumber = membershipData.getBarcode();
                    String cardCode = membershipData.getBarcodeType();
                    String logoUrl = membershipData.getThumbnailUrl();
                    String grcdLevel = membershipData.getCardLevel(); // "00":일반 카드 / "10":새싹 / "20":봄같은 / "30":여름같은 /"40":가을같은 /"50":겨울같은
                    // The display name comes from the card's category code and is then wrapped in
                    // the wallet name format.
                    String cardName = DisplayUtil.getCategoryStr(this, membershipData.getMePlusCode());
                    cardName = String.format(getString(R.string.mywallet_kok_format), cardName);
                    showMembershipBarcodePopup(cardNumber, cardCode, logoUrl, grcdLevel, cardName, userMemberShipPointStr);
                }
                break;
            }
            /* 포인트 갱신 */
            case OnActionItemListener.ACTION_REFRESH_POINT: {
                if(partnerAdapter != null){
                    // An empty or null id string returns before the progress dialog is shown;
                    // otherwise the dialog stays up until onResponseSuccess or onResponseError
                    // dismisses it.
                    String cardIds = partnerAdapter.getRefreshPointCardIds();
                    if(TextUtils.isEmpty(cardIds))
                        return;
                    showProgressDialog(true);
                    requestPartnerMembershipPoint(cardIds, null);
                }
                break;
            }
            /* 메뉴 */
            case OnActionItemListener.ACTION_ITEM: {
                // The cast assumes data[0] is a Class; any other object throws ClassCastException.
                Class<?> cls = (Class<?>)data[0];
                ULog.debug("ACTION_ITEM class : " + cls);
                goMenuPage(this, cls);
                break;
            }
            /* 설정 */
            case OnActionItemListener.ACTION_GO_DETAIL: {
                if(data[0] == null || !(data[0] instanceof MembershipData)){
                    return;
                }
                MembershipData membershipData = (MembershipData)data[0];
                int cardType = membershipData.getType();
                // Card types not listed here fall through without opening any screen.
                switch(cardType){
                    case MembershipData.TYPE_MEMBERSHIP_UPLUS:
                        goMenuPage(this, UMembershipActivity.class);
                        break;
                    case MembershipData.TYPE_PAYMENT:
                    case MembershipData.TYPE_PAYMENT_ONLINE:
                    case MembershipData.TYPE_PAYMENT_BLOCK_SETTING:
                        //일단 결제 웹뷰를 띄우자
                        startActivity(new Intent(this, PaymentActivity.class));
                        break;
                    case MembershipData.TYPE_MEMBERSHIP_RECOMMEND:
                    case MembershipData.TYPE_MEMBERSHIP_PARTNER: {
                        Intent intent;
                        // A registerYn of exactly "Y" opens the direct detail screen; anything
                        // else, null included, opens the partner detail screen.
                        if(!"Y".equals(membershipData.getRegisterYn())){
                            intent = new Intent(this, PartnerDetailActivity.class);
                        }else{
                            intent = new Intent(this, DirectDetailActivity.class);
                        }
                        intent.putExtra("key_o_membership_data", membershipData);
                        startActivity(intent);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Passes -1 as the request code, so every call through this overload uses plain startActivity.
     */
    private void goMenuPage(Context context, Class cls){
        goMenuPage(context, cls, -1);
    }

    private void goMenuPage(Context context, Class cls, int requestCode){
        Intent intent = new Intent(context, cls);
        // startActivityForResult is used only when the context is an Activity and a real request
        // code (not -1) is given.
        if(context instanceof Activity && requestCode != -1){
            ((Activity)context).startActivityForResult(intent, requestCode);
        }else{
            context.startActivity(intent);
        }
    }

    private void requestPartnerMembershipPoint(String cardIds, Object data){
        // This activity is passed as the first argument; the result is handled in
        // onResponseSuccess under the action tag VMQ32.
        NetworkController.getInstance().requestVMQ32(this, cardIds, data);
    }

    /**
     * A non-empty list shows the list panel and count, for example three items put "3" into the
     * count string; an empty list shows only the empty panel and leaves the adapter's old items
     * hidden.
     */
    private void setPartnerMembershipList(){
        Map<String, Object> map = getPartnerMembership();
        List<MembershipData> items = (List<MembershipData>)map.get(KEY_PARTNER_LIST);
        if(items != null && items.size() > 0){
            vPartnerMembershipNonePanel.setVisibility(View.GONE);
            int cardCount = items.size();
            rvPartnerMembership.setVisibility(View.VISIBLE);
            tvPartnerMembershipCount.setText(String.format(getString(R.string.home_partner_membership_card_count), Integer.toString(cardCount)));
            partnerAdapter.setList(items);
            vPartnerMembershipListPanel.setVisibility(View.VISIBLE);
        }else{
            vPartnerMembershipListPanel.setVisibility(View.GONE);
            vPartnerMembershipNonePanel.setVisibility(View.VISIBLE);
        }
    }

    private Map<String, Object> getPartnerMembership(){
        Map<String, Object> map = new HashMap<>();
        List<MembershipData> items = new ArrayList<>();
        //제휴 멤버십
        String partnerCards = "";
        // Non-members get an empty list and an empty id string without any database read.
        if(DisplayUtil.isMember()){
            for(HashMap<String, String> row : dbManager.requestDataBase(RequestTypeDb.readMyWalletMembershipTabListNew, null)){
                MembershipData item = new MembershipData(row, RequestTypeDb.readMyWalletMembershipTabListNew);
                items.add(item);
                // Every row is added to the list, but only rows whose registerYn is not "Y" add
                // their id; ids A (N), B (Y) and C (null) give "A|C".
                if(!"Y".equals(item.getRegisterYn())){
                    if(partnerCards.length() > 0){
                        partnerCards += "|" + item.getCardId();
                    }else{
                        partnerCards += item.getCardId();
                    }
                }
            }
        }
        map.put(KEY_PARTNER_LIST, items);
        map.put(KEY_PARTNER_CARD_ID, partnerCards);
        return map;
    }

    @Override
    public void onResponseSuccess(String actionTag, Object request, Object response){
        super.onResponseSuccess(actionTag, request, response);
        dismissProgressDialog();
        // Only the VMQ32 response is handled here; other tags get only the base handling and the
        // dialog dismissal.
        if("VMQ32".equals(actionTag)){
            NfcSgwData dataVMQ32 = (NfcSgwData)response;
            VMQ32Data data = (VMQ32Data)dataVMQ32.getData("VMQ32");
            // A code other than "200" leaves the database and the adapter unchanged.
            if("200".equals(data.getCode())){
                updateDBMyMembershipPoint(data.getContents());
            }
        }
    }

    private void updateDBMyMembershipPoint(List<VMQ32Data.Item> pointList){
        // A null or empty list writes nothing and sends no broadcast; it only collapses the
        // adapter's more button.
        if(pointList != null && !pointList.isEmpty()){
            for(VMQ32Data.Item item : pointList){
                //200이 아니면 빈값으로 처리
                if(!"200".equals(item.getSearchResult())){
                    item.setAccumulatePoint("");
                    item.setTotalPoint("");
                }
                // The database write comes before the adapter update, so the list and the stored
                // points match after each item.
                DatabaseManager.getSingleton(getApplicationContext()).requestDataBase(RequestTypeDb.updateMembershipPoint, new MyMembershipData(item));
                if(partnerAdapter != null){
                    partnerAdapter.updateMembershipPoint(item.getCardId(), item.getTotalPoint());
                }
            }
            // Sent once after the whole loop rather than once per card; its type is also one of
            // those onNeedRefresh reacts to.
            sendBroadcastRefreshMembership();
        }else{
            if(partnerAdapter != null){
                partnerAdapter.setMoreButtonState(PARTNER_MEMBERSHIP_MORE_COLLASE);
            }
        }
    }

    @Override
    public void onResponseError(String actionTag, Object request, VolleyError error){
        // Errors only close the progress dialog here; the list and the database are not changed.
        super.onResponseError(actionTag, request, error);
        dismissProgressDialog();
    }

    private void sendBroadcastRefreshMembership(){
        // LocalBroadcastManager delivers this only to receivers registered inside this app
        // process.
        Intent intent = new Intent("com.fensatra.membership.smart.action.local_broadcast_need_refresh");
        intent.putExtra("key_need_refresh_type", VALUE_NEED_REFRESH_TYPE_REFRESH_MEMBERSHIP);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy(){
        // Unregistering before super.onDestroy stops refresh callbacks from reaching an activity
        // that is being torn down.
        unRegisterRefreshReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.btn_card_setting_2:
            case R.id.btn_card_setting: {
                // Non-members see the join popup instead of the wallet list.
                if(DisplayUtil.isMember()){
                    // Routed through onItemClick with action code 0 and the wallet list activity
                    // class as its only data item, so the isButtonClickable guard applies too.
                    onItemClick(0, MyWalletListActivity.class);
                    if(partnerAdapter != null){
                        partnerAdapter.resetPartnerCardPanel();
                    }
                }else{
                    showJoinPopup();
                }
                break;
            }
            case R.id.btn_partner_membership_refresh: {
                // Action code 17 is sent with no data items, so it reaches only a branch that does
                // not read data[0].
                onItemClick(17);
                break;
            }
        }
    }
}
