/*
 * Turns one DbRequest into SQLite statement strings for the membership, coupon, gift, card-order,
 * widget-order, recommendation and micro-payment tables, but does not run them. createQuery
 * switches on the request's requestType, casts requestData to the type that case expects and calls
 * the builder methods. Each builder appends one finished statement to requestQuery, and
 * getRequestQuery returns them in the order they were added. That order matters where an item row
 * and its order row are queued together. Ids inside single-quoted where clauses pass through
 * escapeQuote, while insert and update values are double-quoted after their double quotes are
 * replaced. Nothing clears requestQuery, so repeated createQuery calls accumulate.
 */
package com.fensatra.membership.smart.database;

import android.content.Context;
import android.text.TextUtils;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.data.MyCardOrderData;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.database.data.MyGiftUData;
import com.fensatra.membership.smart.database.data.MyMembershipData;
import com.fensatra.membership.smart.database.data.MyMicroPayment;
import com.fensatra.membership.smart.database.data.MyRecommContentsData;
import com.fensatra.membership.smart.database.data.WidgetOrderData;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryGenerator
{
    /**
     * Codes written into the OrderItemType column of ta_my_card_order and ta_widget_order. The
     * count subqueries in createQuery repeat some of them as literals ('M', 'S', 'C', 'G', 'TK').
     * A constant and its literal must stay equal, or a new row is counted against the wrong group
     * and gets the wrong starting index.
     */
    private final String ITEM_TYPE_MEMBERSHIP = "M";
    private final String ITEM_TYPE_COUPON = "C";
    private final String ITEM_TYPE_STAMP = "S";
    private final String ITEM_TYPE_GIFTU = "G";
    private final String ITEM_TYPE_CREDITCARD = "P";
    private final String ITEM_TYPE_TRANSPORT = "T";
    private final String ITEM_TYPE_HIPASSCARD = "H";
    private final String ITEM_TYPE_PAYNOW = "PN";
    private final String ITEM_TYPE_TICKET = "TK";
    private final String ITEM_TYPE_QUICK_MEMBERSHIP = "QM";
    private final String ITEM_TYPE_QUICK_BRAND = "QB";
    /**
     * Public text that insertRecord and updateRecord store in place of every double quote in a
     * value. The stored column therefore holds this sequence and not the quote character.
     */
    public final String SPECIAL_CHARACTER_QUOT = "&quot";

    /**
     * Used only to read string resources that hold prepared queries and to count home-screen
     * widgets in the VGQ02 insert path.
     */
    private Context mContext;
    /**
     * Output list. Every builder method appends exactly one statement to it, and getRequestQuery
     * hands out this same object.
     */
    private ArrayList<String> requestQuery;
    /**
     * Holds requestType, which selects the createQuery branch, and requestData, whose runtime
     * class the chosen branch assumes. A mismatched object fails at a plain cast with
     * ClassCastException. For the generic List casts it fails only when an element is used.
     */
    private DbRequest mDbRequest;

    /**
     * Stores the context and request and starts with an empty list; no SQL is built until
     * createQuery runs.
     */
    public QueryGenerator(Context context, DbRequest dbRequest)
    {
        mContext = context;
        mDbRequest = dbRequest;
        requestQuery = new ArrayList<>();
    }


    /**
     * Reads mDbRequest and appends zero or more statements to requestQuery. Insert cases that also
     * place the item in an ordering table queue the item row first and the order row after it.
     * Most cases that take one object queue nothing when requestData is null. A requestType with
     * no case reaches default and also queues nothing.
     */
    public void createQuery()
    {
        switch(mDbRequest.requestType)
        {
            case RequestTypeDb.createTableAll:
                // Six create statements are queued in this order. createTableQuery appends its own
                // statement, so its returned string is not used here. Each column array comes from
                // DatabaseValue and must hold a name, a type code and a key flag per row.
                createTableQuery("ta_my_card_order", DatabaseValue.COLUMN_LIST_MY_CARD_ORDER);
                createTableQuery("ta_my_membership", DatabaseValue.COLUMN_LIST_MEMBERSHIP);
                createTableQuery("ta_my_coupon", DatabaseValue.COLUMN_LIST_COUPON);
                createTableQuery("ta_widget_order", DatabaseValue.COLUMN_LIST_WIDGET_ORDER);
                createTableQuery("ta_my_recomm_contents", DatabaseValue.COLUMN_LIST_RECOMM_CONTENTS);
                createTableQuery("ta_my_micro_payment", DatabaseValue.COLUMN_LIST_MY_MICRO_PAYMENT);
                break;

            /****************************************************************************************
             * add, update, delete records
             ***************************************************************************************/
            case RequestTypeDb.insertMembership:
            // insertMembership falls through to this label, so both request types run the same
            // body. requestData must be a MyMembershipData; a null queues nothing. Up to three
            // statements result: the membership row, its ta_my_card_order row and, when the widget
            // preference is set, a ta_widget_order row.
            case RequestTypeDb.insertMembership_VMA05:
                MyMembershipData addMembership = (MyMembershipData)mDbRequest.requestData;
                if(addMembership != null)
                {
                    // INSERT OR REPLACE means that a second insert conflicting on the table's key
                    // replaces the earlier row instead of failing. Any getter that returns null is
                    // stored as an empty string by insertRecord.
                    insertRecord("ta_my_membership",
                            new String[][]{
                                    {"ItemId", addMembership.getItemId()},
                                    {"CardId", addMembership.getCardId()},
                                    {"CardName", addMembership.getCardName()},
                                    {"ViewType", addMembership.getViewType()},
                                    {"StoreId", addMembership.getStoreId()},
                                    {"StoreName", addMembership.getStoreName()},
                                    {"CardChangeType", addMembership.getCardChangeType()},
                                    {"CardNickname", addMembership.getCardNickname()},
                                    {"NfcType", addMembership.getNfcType()},
                                    {"ImageUrl", addMembership.getImageUrl()},
                                    {"ThumbnailUrl", addMembership.getThumbnailUrl()},
                                    {"Barcode", addMembership.getBarcode()},
                                    {"BarcodeType", addMembership.getBarcodeType()},
                                    {"ContentNo", addMembership.getContentNo()},
                                    {"StartDate", addMembership.getStartDate()},
                                    {"EndDate", addMembership.getEndDate()},
                                    {"Memo", addMembership.getMemo()},
                                    {"RegisterYn", addMembership.getRegisterYn()},
                                    {"DirectMembershipType", addMembership.getDirectMembershipType()},
                                    {"RecordNum", addMembership.getRecordNum()},
                                    {"CardLevel", addMembership.getCardLevel()},
                                    {"RegisterSyncStatus", addMembership.getRegisterSyncStatus()},
                                    {"BGColor", addMembership.getBGColor()},
                                    {"LogImgPath", addMembership.getLogImgPath()},
                                    {"CardLevel", addMembership.getCardLevel()},
                                    {"MePlusCode", addMembership.getMePlusCode()}
                            });

                    // The order row is keyed by the card id, not by getItemId(). Its OrderIndex is
                    // a subquery counting the existing 'M' and 'S' rows, evaluated as part of the
                    // insert before the new row is added. With three such rows the new card gets
                    // index 3 and lands after them in zero-based order. Passing "OrderIndex" as
                    // the last argument makes insertRecord write the subquery unquoted so SQLite
                    // evaluates it.
                    insertRecord("ta_my_card_order",
                            new String[][]{
                                    {"OrderIndex", "(select count(*) from ta_my_card_order where OrderItemType = 'M' or OrderItemType = 'S')"},
                                    {"ItemId", addMembership.getCardId()},
                                    {"OrderItemType", ITEM_TYPE_MEMBERSHIP}
                            },
                            "OrderIndex");

                    // The widget order row is queued only when the stored preference says a widget
                    // is attached. It uses the same 'M'/'S' count, taken against ta_widget_order.
                    if(UPreference.getInstance().getIsWidgetAttached())
                    {
                        insertRecord("ta_widget_order",
                                new String[][]{
                                        {"OrderIndex", "(select count(*) from ta_widget_order where OrderItemType = 'M' or OrderItemType = 'S')"},
                                        {"ItemId", addMembership.getCardId()},
                                        {"OrderItemType", ITEM_TYPE_MEMBERSHIP}
                                },
                                "OrderIndex");
                    }
                }
                break;

            // Queues the same membership and card-order rows as insertMembership. The widget
            // branch asks the system for the live widget count instead of relying on the
            // preference.
            case RequestTypeDb.insertMembership_VGQ02:
                MyMembershipData addWidgetMembership = (MyMembershipData)mDbRequest.requestData;
                if(addWidgetMembership != null)
                {
                    insertRecord("ta_my_membership",
                            new String[][]{
                                    {"ItemId", addWidgetMembership.getItemId()},
                                    {"CardId", addWidgetMembership.getCardId()},
                                    {"CardName", addWidgetMembership.getCardName()},
                                    {"ViewType", addWidgetMembership.getViewType()},
                                    {"StoreId", addWidgetMembership.getStoreId()},
                                    {"StoreName", addWidgetMembership.getStoreName()},
                                    {"CardChangeType", addWidgetMembership.getCardChangeType()},
                                    {"CardNickname", addWidgetMembership.getCardNickname()},
                                    {"NfcType", addWidgetMembership.getNfcType()},
                                    {"ImageUrl", addWidgetMembership.getImageUrl()},
                                    {"ThumbnailUrl", addWidgetMembership.getThumbnailUrl()},
                                    {"Barcode", addWidgetMembership.getBarcode()},
                                    {"BarcodeType", addWidgetMembership.getBarcodeType()},
                                    {"ContentNo", addWidgetMembership.getContentNo()},
                                    {"StartDate", addWidgetMembership.getStartDate()},
                                    {"EndDate", addWidgetMembership.getEndDate()},
                                    {"Memo", addWidgetMembership.getMemo()},
                                    {"RegisterYn", addWidgetMembership.getRegisterYn()},
                                    {"DirectMembershipType", addWidgetMembership.getDirectMembershipType()},
                                    {"RecordNum", addWidgetMembership.getRecordNum()},
                                    {"CardLevel", addWidgetMembership.getCardLevel()},
                                    {"RegisterSyncStatus", addWidgetMembership.getRegisterSyncStatus()},
                                    {"BGColor", addWidgetMembership.getBGColor()},
                                    {"LogImgPath", addWidgetMembership.getLogImgPath()},
                                    {"CardLevel", addWidgetMembership.getCardLevel()},
                                    {"MePlusCode", addWidgetMembership.getMePlusCode()}
                            });

                    insertRecord("ta_my_card_order",
                            new String[][]{
                                    {"OrderIndex", "(select count(*) from ta_my_card_order where OrderItemType = 'M' or OrderItemType = 'S')"},
                                    {"ItemId", addWidgetMembership.getCardId()},
                                    {"OrderItemType", ITEM_TYPE_MEMBERSHIP}
                            },
                            "OrderIndex");

                    // With at least one widget present, the preference is set to true before the
                    // widget row is queued, so later insertMembership requests also add widget
                    // rows. With zero widgets the preference is left as it was and no widget row
                    // is queued.
                    if(Utility.getAppWidgetCount(mContext) > 0)
                    {
                        UPreference.getInstance().setIsWidgetAttached(true);

                        // The widget OrderIndex here counts every row of ta_widget_order.
                        // insertMembership counts only 'M' and 'S' rows.
                        insertRecord("ta_widget_order",
                                new String[][]{
                                        {"OrderIndex", "(select count(*) from ta_widget_order)"},
                                        {"ItemId", addWidgetMembership.getCardId()},
                                        {"OrderItemType", ITEM_TYPE_MEMBERSHIP}
                                },
                                "OrderIndex");
                    }
                }
                break;

            // requestData is an untyped List that may mix MyMembershipData and MyCouponData. Each
            // element is tested with instanceof, and any other class is skipped without error. A
            // null or empty list queues nothing. Each accepted element queues two or three
            // statements, in list order.
            case RequestTypeDb.insertSyncData:
                List addItemList = (List)mDbRequest.requestData;
                if(addItemList != null && addItemList.size() > 0)
                {
                    for(int i = 0 ; i < addItemList.size(); i++)
                    {
                        if(addItemList.get(i) instanceof MyMembershipData)
                        {
                            MyMembershipData data = (MyMembershipData)addItemList.get(i);
                            // MePlusCode is not among the columns written on this sync path,
                            // unlike the single-membership inserts.
                            insertRecord("ta_my_membership",
                                    new String[][]{
                                            {"ItemId", data.getItemId()},
                                            {"CardId", data.getCardId()},
                                            {"CardName", data.getCardName()},
                                            {"ViewType", data.getViewType()},
                                            {"StoreId", data.getStoreId()},
                                            {"StoreName", data.getStoreName()},
                                            {"CardChangeType", data.getCardChangeType()},
                                            {"CardNickname", data.getCardNickname()},
                                            {"NfcType", data.getNfcType()},
                                            {"ImageUrl", data.getImageUrl()},
                                            {"ThumbnailUrl", data.getThumbnailUrl()},
                                            {"Barcode", data.getBarcode()},
                                            {"BarcodeType", data.getBarcodeType()},
                                            {"ContentNo", data.getContentNo()},
                                            {"StartDate", data.getStartDate()},
                                            {"EndDate", data.getEndDate()},
                                            {"Memo", data.getMemo()},
                                            {"RegisterYn", data.getRegisterYn()},
                                            {"DirectMembershipType", data.getDirectMembershipType()},
                                            {"RecordNum", data.getRecordNum()},
                                            {"CardLevel", data.getCardLevel()},
                                            {"RegisterSyncStatus", data.getRegisterSyncStatus()},
                                            {"BGColor", data.getBGColor()},
                                            {"LogImgPath", data.getLogImgPath()}
                                    });

                            // Unlike insertMembership, OrderIndex here counts every row of
                            // ta_my_card_order, coupons and gifts included. With two memberships
                            // and one coupon already stored, the new card gets index 3.
                            insertRecord("ta_my_card_order",
                                    new String[][]{
                                            {"OrderIndex", "(select count(*) from ta_my_card_order)"},
                                            {"ItemId", data.getCardId()},
                                            {"OrderItemType", ITEM_TYPE_MEMBERSHIP}
                                    },
                                    "OrderIndex");

                            if(UPreference.getInstance().getIsWidgetAttached())
                            {
                                // Widget row for a synced card, queued only while the widget
                                // preference is set. Its index counts all rows in ta_widget_order.
                                insertRecord("ta_widget_order",
                                        new String[][]{
                                                {"OrderIndex", "(select count(*) from ta_widget_order)"},
                                                {"ItemId", data.getCardId()},
                                                {"OrderItemType", ITEM_TYPE_MEMBERSHIP}
                                        },
                                        "OrderIndex");
                            }
                        }
                        else if(addItemList.get(i) instanceof MyCouponData)
                        {
                            MyCouponData data = (MyCouponData)addItemList.get(i);
                            // CouponNo and ContentNo both take getContentNo(), so the two columns
                            // hold the same value after this insert.
                            insertRecord("ta_my_coupon",
                                    new String[][]{
                                            {"ItemId", data.getItemId()},
                                            {"CouponId", data.getCouponId()},
                                            {"CouponKey", data.getCouponKey()},
                                            {"CouponName", data.getCouponName()},
                                            {"ViewType", data.getViewType()},
                                            {"StoreId", data.getStoreId()},
                                            {"StoreName", data.getStoreName()},
                                            {"CouponNo", data.getContentNo()},
                                            {"NfcType", data.getNfcType()},
                                            {"ImageUrl", data.getImageUrl()},
                                            {"ThumbnailUrl", data.getThumbnailUrl()},
                                            {"Rate", data.getRate()},
                                            {"Barcode", data.getBarcode()},
                                            {"BarcodeType", data.getBarcodeType()},
                                            {"ContentNo", data.getContentNo()},
                                            {"StartDate", data.getStartDate()},
                                            {"EndDate", data.getEndDate()},
                                            {"RecordNum", data.getRecordNum()},
                                            {"UseYn", data.getUseYn()},
                                            {"RegisterYn", data.getRegisterYn()},
                                            {"Memo", data.getMemo()},
                                            {"RegisterSyncStatus", data.getRegisterSyncStatus()},
                                            {"CouponType", data.getCouponType()},
                                            {"ReIssueType", data.getReIssueType()},
                                            {"Origin", data.getOrigin()},
                                            {"UsePlace", data.getUsePlace()},
                                            {"CouponMenual", data.getCouponMenual()},
                                            {"ExpirationYn", data.getExpirationYn()}
                                    });

                            // The coupon's order row uses the coupon's ItemId, so deleteCoupon
                            // can remove both rows with one id.
                            insertRecord("ta_my_card_order",
                                    new String[][]{
                                            {"OrderIndex", "(select count(*) from ta_my_card_order where OrderItemType = 'C')"},
                                            {"ItemId", data.getItemId()},
                                            {"OrderItemType", ITEM_TYPE_COUPON}
                                    },
                                    "OrderIndex");
                        }
                    }
                }
                break;

            // Single-coupon insert: the coupon row, then an order row whose OrderIndex counts the
            // existing 'C' rows. Coupons therefore keep their own zero-based sequence, separate
            // from memberships; with two coupons stored, the new one gets 2.
            case RequestTypeDb.insertCoupon:
                MyCouponData addCoupon = (MyCouponData)mDbRequest.requestData;
                if(addCoupon != null)
                {
                    // CouponNo is filled from getContentNo(), the same way as in the sync path.
                    insertRecord("ta_my_coupon",
                            new String[][]{
                                    {"ItemId", addCoupon.getItemId()},
                                    {"CouponId", addCoupon.getCouponId()},
                                    {"CouponKey", addCoupon.getCouponKey()},
                                    {"CouponName", addCoupon.getCouponName()},
                                    {"ViewType", addCoupon.getViewType()},
                                    {"StoreId", addCoupon.getStoreId()},
                                    {"StoreName", addCoupon.getStoreName()},
                                    {"CouponNo", addCoupon.getContentNo()},
                                    {"NfcType", addCoupon.getNfcType()},
                                    {"ImageUrl", addCoupon.getImageUrl()},
                                    {"ThumbnailUrl", addCoupon.getThumbnailUrl()},
                                    {"Rate", addCoupon.getRate()},
                                    {"Barcode", addCoupon.getBarcode()},
                                    {"BarcodeType", addCoupon.getBarcodeType()},
                                    {"ContentNo", addCoupon.getContentNo()},
                                    {"StartDate", addCoupon.getStartDate()},
                                    {"EndDate", addCoupon.getEndDate()},
                                    {"RecordNum", addCoupon.getRecordNum()},
                                    {"UseYn", addCoupon.getUseYn()},
                                    {"RegisterYn", addCoupon.getRegisterYn()},
                                    {"Memo", addCoupon.getMemo()},
                                    {"RegisterSyncStatus", addCoupon.getRegisterSyncStatus()},
                                    {"CouponType", addCoupon.getCouponType()},
                                    {"ReIssueType", addCoupon.getReIssueType()},
                                    {"Origin", addCoupon.getOrigin()},
                                    {"UsePlace", addCoupon.getUsePlace()},
                                    {"CouponMenual", addCoupon.getCouponMenual()},
                                    {"ExpirationYn", addCoupon.getExpirationYn()}
                            });

                    insertRecord("ta_my_card_order",
                            new String[][]{
                                    {"OrderIndex", "(select count(*) from ta_my_card_order where OrderItemType = 'C')"},
                                    {"ItemId", addCoupon.getItemId()},
                                    {"OrderItemType", ITEM_TYPE_COUPON}
                            },
                            "OrderIndex");
                }
                break;

            // The first statement queued is the prepared text of the
            // bypass_query_delete_my_card_order resource, so it runs before the inserts that
            // follow. requestData is cast without a null check, so a null list throws
            // NullPointerException when the loop starts.
            case RequestTypeDb.insertWidgetOrder:
                byPassQuery(mContext.getString(R.string.bypass_query_delete_my_card_order));
                for(MyCardOrderData data : (List<MyCardOrderData>)mDbRequest.requestData)
                {
                    // The two-argument insertRecord quotes every value, so OrderIndex is stored
                    // exactly as given in each MyCardOrderData rather than computed by a subquery.
                    // OrderItemShow is written only on this path.
                    insertRecord("ta_my_card_order",
                    new String[][]{
                        {"OrderIndex", data.getOrderIndex()},
                        {"ItemId", data.getItemId()},
                        {"OrderItemType", data.getOrderItemType()},
                        {"OrderItemShow", data.getOrderItemShow()}
                    });
                }
                break;

            // Writes one row to ta_my_recomm_contents. No order row is queued for recommendations,
            // and a null object queues nothing.
            case RequestTypeDb.insertRecommendContents:
                MyRecommContentsData addRecommContents = (MyRecommContentsData)mDbRequest.requestData;
                if(addRecommContents != null)
                {
                    insertRecord("ta_my_recomm_contents",
                            new String[][]{
                                    {"ItemId", addRecommContents.getItemId()},
                                    {"RecommId", addRecommContents.getRecommId()},
                                    {"RecommContentType", addRecommContents.getRecommContentType()},
                                    {"RecommName", addRecommContents.getRecommName()},
                                    {"ThumbnailUrl", addRecommContents.getThumbnailUrl()},
                                    {"StartDate", addRecommContents.getStartDate()},
                                    {"EndDate", addRecommContents.getEndDate()},
                                    {"PeriodType", addRecommContents.getPeriodType()},
                                    {"Period", addRecommContents.getPeriod()},
                                    {"BGColor", addRecommContents.getBGColor()},
                                    {"Price", addRecommContents.getPrice()},
                                    {"DiscountPrice", addRecommContents.getDiscountPrice()},
                                    {"Rate", addRecommContents.getRate()},
                                    {"BrandName", addRecommContents.getBrandName()},
                                    {"Description", addRecommContents.getDescription()},
                                    {"LogImgPath", addRecommContents.getLogImgPath()},
                                    {"UmYn", addRecommContents.getUmYn()}
                            });
                }
                break;


            // Gift rows go to ta_my_giftu, followed by an order row keyed by the gift's ItemId, so
            // deleteGiftU can remove both with one id.
            case RequestTypeDb.insertGiftU:
                MyGiftUData addGiftU = (MyGiftUData)mDbRequest.requestData;
                if(addGiftU != null)
                {
                    insertRecord("ta_my_giftu",
                            new String[][]{
                                    {"ItemId", addGiftU.getItemId()},
                                    {"GiftUCouponId", addGiftU.getGiftUCouponId()},
                                    {"GiftUCouponKey", addGiftU.getGiftUCouponKey()},
                                    {"CouponNo", addGiftU.getCouponNo()},
                                    {"CouponName", addGiftU.getCouponName()},
                                    {"StoreName", addGiftU.getStoreName()},
                                    {"ThumbnailUrl", addGiftU.getThumbnailUrl()},
                                    {"NfcType", addGiftU.getNfcType()},
                                    {"Rate", addGiftU.getRate()},
                                    {"Barcode", addGiftU.getBarcode()},
                                    {"BarcodeType", addGiftU.getBarcodeType()},
                                    {"StartDate", addGiftU.getStartDate()},
                                    {"EndDate", addGiftU.getEndDate()},
                                    {"IssueCode", addGiftU.getIssueCode()},
                                    {"ContentStatus", addGiftU.getContentStatus()},
                                    {"Price", addGiftU.getPrice()},
                                    {"DiscountPrice", addGiftU.getDiscountPrice()},
                                    {"ReIssueType", addGiftU.getReIssueType()},
                                    {"ExpirationYn", addGiftU.getExpirationYn()}
                            });

                    // The count groups 'G' and 'TK' rows, so gifts and tickets share one index
                    // sequence in the card order table. With one gift and one ticket stored, the
                    // new gift gets 2.
                    insertRecord("ta_my_card_order",
                            new String[][]{
                                    {"OrderIndex", "(select count(*) from ta_my_card_order where OrderItemType = 'G' or OrderItemType = 'TK')"},
                                    {"ItemId", addGiftU.getItemId()},
                                    {"OrderItemType", ITEM_TYPE_GIFTU}
                            },
                            "OrderIndex");
                }
                break;

            // Sets the OrderIndex of the order row whose ItemId matches. No other row is shifted
            // to make room, so two rows can end up with the same index.
            case RequestTypeDb.updateMyOrder:
                MyCardOrderData myCardOrderData = (MyCardOrderData)mDbRequest.requestData;
                if(myCardOrderData != null)
                {
                    // escapeQuote doubles any single quote in the id so it cannot end the literal.
                    // The new index is double-quoted like every other update value.
                    updateRecord("ta_my_card_order",
                            new String[][]{{"OrderIndex", myCardOrderData.getOrderIndex()}},
                            "ItemId = '" +  escapeQuote(myCardOrderData.getItemId()) + "'");
                }
                break;

            // requestData is a MyMembershipData; a null queues nothing. The values array is built
            // once and shared by both branches below.
            case RequestTypeDb.updateMembership:
                MyMembershipData updateMembership = (MyMembershipData)mDbRequest.requestData;
                if(updateMembership != null)
                {
                    // ItemId is written from getCardId(), so after this statement the row's ItemId
                    // equals its CardId. The where clause below also matches ItemId against the
                    // card id. TotalPoint, AccessYn and ShopNewYn appear here but in none of the
                    // insert paths.
                    String[][] values = new String[][] {
                        {"ItemId", updateMembership.getCardId()},
                        {"CardId", updateMembership.getCardId()},
                        {"CardName", updateMembership.getCardName()},
                        {"ViewType", updateMembership.getViewType()},
                        {"StoreId", updateMembership.getStoreId()},
                        {"StoreName", updateMembership.getStoreName()},
                        {"TotalPoint", updateMembership.getTotalPoint()},
                        {"CardChangeType", updateMembership.getCardChangeType()},
                        {"CardNickname", updateMembership.getCardNickname()},
                        {"NfcType", updateMembership.getNfcType()},
                        {"ImageUrl", updateMembership.getImageUrl()},
                        {"ThumbnailUrl", updateMembership.getThumbnailUrl()},
                        {"Barcode", updateMembership.getBarcode()},
                        {"BarcodeType", updateMembership.getBarcodeType()},
                        {"ContentNo", updateMembership.getContentNo()},
                        {"StartDate", updateMembership.getStartDate()},
                        {"EndDate", updateMembership.getEndDate()},
                        {"Memo", updateMembership.getMemo()},
                        {"RegisterYn", updateMembership.getRegisterYn()},
                        {"DirectMembershipType", updateMembership.getDirectMembershipType()},
                        {"RecordNum", updateMembership.getRecordNum()},
                        {"RegisterSyncStatus", updateMembership.getRegisterSyncStatus()},
                        {"LogImgPath", updateMembership.getLogImgPath()},
                        {"BGColor", updateMembership.getBGColor()},
                        {"CardLevel", updateMembership.getCardLevel()},
                        {"MePlusCode", updateMembership.getMePlusCode()},
                        {"AccessYn", updateMembership.getAccessYn()},
                        {"ShopNewYn", updateMembership.getShopNewYn()}
                    };

                    // 해당 카드는 업데이트 대신 새로 삽입(또는 교체)한다.
                    if("00030020".equals(updateMembership.getCardId()))
                    {
                        insertRecord("ta_my_membership",
                            values, "ItemId = '" +  escapeQuote(updateMembership.getCardId()) + "'");
                    }
                    else
                    {
                        // Every other card id is updated in place. If no row has that ItemId, the
                        // UPDATE changes nothing and no row is created. updateRecord requires each
                        // value in the array to be non-null.
                        updateRecord("ta_my_membership",
                            values, "ItemId = '" +  escapeQuote(updateMembership.getCardId()) + "'");
                    }
                }
                break;

            // Handles a mixed list like insertSyncData does, but updates existing rows.
            // Memberships, coupons and gifts are recognised, other classes are skipped, and a null
            // or empty list queues nothing.
            case RequestTypeDb.updateSyncData:
                List updateDetailList = (List)mDbRequest.requestData;
                if(updateDetailList != null && updateDetailList.size() > 0)
                {
                    for(int i = 0 ; i < updateDetailList.size(); i++)
                    {
                        if(updateDetailList.get(i) instanceof MyMembershipData)
                        {
                            MyMembershipData data = (MyMembershipData)updateDetailList.get(i);
                            // Membership rows are matched by CardId, which equals their ItemId
                            // from updateMembership.
                            updateRecord("ta_my_membership",
                                    new String[][]{
                                            {"CardName", data.getCardName()},
                                            {"ViewType", data.getViewType()},
                                            {"StoreId", data.getStoreId()},
                                            {"StoreName", data.getStoreName()},
                                            {"CardChangeType", data.getCardChangeType()},
                                            {"CardNickname", data.getCardNickname()},
                                            {"NfcType", data.getNfcType()},
                                            {"ImageUrl", data.getImageUrl()},
                                            {"ThumbnailUrl", data.getThumbnailUrl()},
                                            {"Barcode", data.getBarcode()},
                                            {"BarcodeType", data.getBarcodeType()},
                                            {"ContentNo", data.getContentNo()},
                                            {"StartDate", data.getStartDate()},
                                            {"EndDate", data.getEndDate()},
                                            {"RegisterYn", data.getRegisterYn()},
                                            {"CardLevel", ""},
                                            {"BGColor", data.getBGColor()},
                                            {"Memo", data.getMemo()},
                                            {"LogImgPath", data.getLogImgPath()}
                                    }, "ItemId = '" +  escapeQuote(data.getCardId()) + "'");
                        }
                        else if(updateDetailList.get(i) instanceof MyCouponData)
                        {
                            // Coupons are matched by their own ItemId. RecordNum,
                            // RegisterSyncStatus, CouponId and CouponKey keep their stored values
                            // because they are not in the SET list.
                            MyCouponData data = (MyCouponData)updateDetailList.get(i);
                            updateRecord("ta_my_coupon",
                                    new String[][]{
                                            {"CouponName", data.getCouponName()},
                                            {"ViewType", data.getViewType()},
                                            {"StoreId", data.getStoreId()},
                                            {"StoreName", data.getStoreName()},
                                            {"CouponNo", data.getContentNo()},
                                            {"NfcType", data.getNfcType()},
                                            {"ImageUrl", data.getImageUrl()},
                                            {"ThumbnailUrl", data.getThumbnailUrl()},
                                            {"Rate", data.getRate()},
                                            {"Barcode", data.getBarcode()},
                                            {"BarcodeType", data.getBarcodeType()},
                                            {"ContentNo", data.getContentNo()},
                                            {"StartDate", data.getStartDate()},
                                            {"EndDate", data.getEndDate()},
                                            {"UseYn", data.getUseYn()},
                                            {"RegisterYn", data.getRegisterYn()},
                                            {"CouponType", data.getCouponType()},
                                            {"Memo", data.getMemo()},
                                            {"ReIssueType", data.getReIssueType()}
                                    }, "ItemId = '" +  escapeQuote(data.getItemId()) + "'");
                        }
                        else if(updateDetailList.get(i) instanceof MyGiftUData)
                        {
                            // Gifts are updated in place by ItemId. GiftUCouponId, GiftUCouponKey
                            // and ExpirationYn are left unchanged.
                            MyGiftUData data = (MyGiftUData)updateDetailList.get(i);
                            updateRecord("ta_my_giftu",
                                    new String[][]{
                                            {"CouponNo", data.getCouponNo()},
                                            {"CouponName", data.getCouponName()},
                                            {"StoreName", data.getStoreName()},
                                            {"ThumbnailUrl", data.getThumbnailUrl()},
                                            {"NfcType", data.getNfcType()},
                                            {"Rate", data.getRate()},
                                            {"Barcode", data.getBarcode()},
                                            {"BarcodeType", data.getBarcodeType()},
                                            {"StartDate", data.getStartDate()},
                                            {"EndDate", data.getEndDate()},
                                            {"IssueCode", data.getIssueCode()},
                                            {"ContentStatus", data.getContentStatus()},
                                            {"Price", data.getPrice()},
                                            {"DiscountPrice", data.getDiscountPrice()},
                                            {"ReIssueType", data.getReIssueType()}
                                    }, "ItemId = '" +  escapeQuote(data.getItemId()) + "'");
                        }
                    }
                }
                break;

            // Writes only TotalPoint. The row is matched by ItemId using the card id, the same key
            // that updateMembership writes.
            case RequestTypeDb.updateMembershipPoint:
                MyMembershipData membershipTotalPointData = (MyMembershipData)mDbRequest.requestData;
                if(membershipTotalPointData != null)
                {
                    updateRecord("ta_my_membership",
                            new String[][]{{"TotalPoint", membershipTotalPointData.getTotalPoint()}},
                            "ItemId = '" +  escapeQuote(membershipTotalPointData.getCardId()) + "'");
                }
                break;

            // Full coupon refresh keyed by ItemId. Unlike the coupon branch of updateSyncData, it
            // also writes RecordNum and RegisterSyncStatus.
            case RequestTypeDb.updateCoupon_VCA03:
                MyCouponData updateCoupon = (MyCouponData)mDbRequest.requestData;
                if(updateCoupon != null)
                {
                    updateRecord("ta_my_coupon",
                            new String[][]{
                                    {"CouponName", updateCoupon.getCouponName()},
                                    {"ViewType", updateCoupon.getViewType()},
                                    {"StoreId", updateCoupon.getStoreId()},
                                    {"StoreName", updateCoupon.getStoreName()},
                                    {"CouponNo", updateCoupon.getContentNo()},
                                    {"NfcType", updateCoupon.getNfcType()},
                                    {"ImageUrl", updateCoupon.getImageUrl()},
                                    {"ThumbnailUrl", updateCoupon.getThumbnailUrl()},
                                    {"Rate", updateCoupon.getRate()},
                                    {"Barcode", updateCoupon.getBarcode()},
                                    {"BarcodeType", updateCoupon.getBarcodeType()},
                                    {"ContentNo", updateCoupon.getContentNo()},
                                    {"StartDate", updateCoupon.getStartDate()},
                                    {"EndDate", updateCoupon.getEndDate()},
                                    {"RecordNum", updateCoupon.getRecordNum()},
                                    {"UseYn", updateCoupon.getUseYn()},
                                    {"RegisterYn", updateCoupon.getRegisterYn()},
                                    {"Memo", updateCoupon.getMemo()},
                                    {"RegisterSyncStatus", updateCoupon.getRegisterSyncStatus()},
                                    {"CouponType", updateCoupon.getCouponType()},
                                    {"ReIssueType", updateCoupon.getReIssueType()}
                            }, "ItemId = '" +  escapeQuote(updateCoupon.getItemId()) + "'");
                }
                break;


            // Only UseYn changes. The value is whatever the request object holds, placed into the
            // double-quoted literal after double-quote replacement.
            case RequestTypeDb.updateCoupon_UseYN:
                MyCouponData updateCouponUseData = (MyCouponData)mDbRequest.requestData;
                if(updateCouponUseData != null)
                {
                    updateRecord("ta_my_coupon",
                            new String[][]{{"UseYn", updateCouponUseData.getUseYn()}},
                            "ItemId = '" +  escapeQuote(updateCouponUseData.getItemId()) + "'");
                }
                break;

            // The list is iterated as MyCouponData without instanceof checks, so an element of
            // another type throws ClassCastException. Only ImageUrl and RegisterSyncStatus are
            // written for each coupon, and a null or empty list queues nothing.
            case RequestTypeDb.updateCouponSyncStatus:
                List updateCouponImageList = (List)mDbRequest.requestData;
                if(updateCouponImageList != null && updateCouponImageList.size() != 0)
                {
                    for(MyCouponData data : (List<MyCouponData>)updateCouponImageList)
                    {
                        updateRecord("ta_my_coupon",
                                new String[][]{
                                        {"ImageUrl", data.getImageUrl()},
                                        {"RegisterSyncStatus", data.getRegisterSyncStatus()}
                                }, "ItemId = '" +  escapeQuote(data.getItemId()) + "'");
                    }
                }
                break;

            // Writes the same column set as the MyGiftUData branch of updateSyncData, but for a
            // single gift.
            case RequestTypeDb.updateGiftU_VGU01:
                MyGiftUData updateGiftU = (MyGiftUData)mDbRequest.requestData;
                if(updateGiftU != null)
                {
                    updateRecord("ta_my_giftu",
                            new String[][]{
                                    {"CouponNo", updateGiftU.getCouponNo()},
                                    {"CouponName", updateGiftU.getCouponName()},
                                    {"StoreName", updateGiftU.getStoreName()},
                                    {"ThumbnailUrl", updateGiftU.getThumbnailUrl()},
                                    {"NfcType", updateGiftU.getNfcType()},
                                    {"Rate", updateGiftU.getRate()},
                                    {"Barcode", updateGiftU.getBarcode()},
                                    {"BarcodeType", updateGiftU.getBarcodeType()},
                                    {"StartDate", updateGiftU.getStartDate()},
                                    {"EndDate", updateGiftU.getEndDate()},
                                    {"IssueCode", updateGiftU.getIssueCode()},
                                    {"ContentStatus", updateGiftU.getContentStatus()},
                                    {"Price", updateGiftU.getPrice()},
                                    {"DiscountPrice", updateGiftU.getDiscountPrice()},
                                    {"ReIssueType", updateGiftU.getReIssueType()}
                            }, "ItemId = '" +  escapeQuote(updateGiftU.getItemId()) + "'");
                }
                break;

            // Writes EndDate and ContentStatus together for one gift, matched by ItemId.
            case RequestTypeDb.updateGiftU_EndDdate:
                MyGiftUData updateGiftURedeem = (MyGiftUData)mDbRequest.requestData;
                if(updateGiftURedeem != null)
                {
                    updateRecord("ta_my_giftu",
                            new String[][]{
                                    {"EndDate", updateGiftURedeem.getEndDate()},
                                    {"ContentStatus", updateGiftURedeem.getContentStatus()}
                            }, "ItemId = '" +  escapeQuote(updateGiftURedeem.getItemId()) + "'");
                }
                break;

            // Only the ItemId of the request object is read. ExpirationYn is set to the literal
            // "Y" whatever the object holds.
            case RequestTypeDb.updateGiftU_ExpirationYN:
                MyGiftUData updateGiftUExpiration = (MyGiftUData)mDbRequest.requestData;
                if(updateGiftUExpiration != null)
                {
                    updateRecord("ta_my_giftu",
                            new String[][]{
                                    {"ExpirationYn", "Y"}
                            }, "ItemId = '" +  escapeQuote(updateGiftUExpiration.getItemId()) + "'");
                }
                break;

            // Writes CouponNo, IssueCode and ContentStatus together in one statement, keyed by
            // ItemId.
            case RequestTypeDb.updateGiftUStatus:
                MyGiftUData issueGiftU = (MyGiftUData)mDbRequest.requestData;
                if(issueGiftU != null)
                {
                    updateRecord("ta_my_giftu",
                            new String[][]{
                                    {"CouponNo", issueGiftU.getCouponNo()},
                                    {"IssueCode", issueGiftU.getIssueCode()},
                                    {"ContentStatus", issueGiftU.getContentStatus()}
                            }, "ItemId = '" +  escapeQuote(issueGiftU.getItemId()) + "'");
                }
                break;

            // Sets one widget order row's OrderIndex from the request. Other widget rows are not
            // renumbered.
            case RequestTypeDb.updateWidgetOrder:
                WidgetOrderData updateWidgetOrder = (WidgetOrderData)mDbRequest.requestData;
                if(updateWidgetOrder != null)
                {
                    updateRecord("ta_widget_order",
                            new String[][]{{"OrderIndex", updateWidgetOrder.getOrderIndex()}},
                            "ItemId = '" +  escapeQuote(updateWidgetOrder.getItemId()) + "'");
                }
                break;

            // Renumbers widget rows by their position in the list and ignores each element's own
            // OrderIndex. A list of A, B, C gives A index 0, B index 1 and C index 2. Rows not in
            // the list keep their old indexes.
            case RequestTypeDb.updateWidgetOrderAllList:
                List<WidgetOrderData> updateWidgetList = (List<WidgetOrderData>)mDbRequest.requestData;
                if(updateWidgetList != null && updateWidgetList.size() != 0)
                {
                    for(int i = 0; i < updateWidgetList.size(); i++)
                    {
                        WidgetOrderData data = updateWidgetList.get(i);
                        updateRecord("ta_widget_order",
                                new String[][]{{"OrderIndex", Integer.toString(i)}},
                                "ItemId = '" +  escapeQuote(data.getItemId()) + "'");
                    }
                }
                break;

            // Each map supplies "OrderIndex" and "ItemId". A missing OrderIndex reaches
            // updateRecord as null and throws there. A missing ItemId makes escapeQuote return
            // null, which concatenation turns into the text null, so the clause compares ItemId
            // with that string.
            case RequestTypeDb.updateMyOrderAllList:
                List<HashMap<String,String>> updateItemOrderList = (List<HashMap<String,String>>)mDbRequest.requestData;
                if(updateItemOrderList != null && updateItemOrderList.size() != 0)
                {
                    for(int i = 0; i < updateItemOrderList.size(); i++)
                    {
                        HashMap<String,String> orderData = updateItemOrderList.get(i);
                        String orderIndex = orderData.get("OrderIndex");
                        String itemId = orderData.get("ItemId");
                        updateRecord("ta_my_card_order",
                                new String[][]{{"OrderIndex", orderIndex}},
                                "ItemId = '" +  escapeQuote(itemId) + "'");
                    }
                }
                break;

            case RequestTypeDb.updateMyOrderAllListNew:
                // Same as updateMyOrderAllList, but the index and id come from MyCardOrderData
                // objects.
                List<MyCardOrderData> updateCardOrderList = (List<MyCardOrderData>)mDbRequest.requestData;
                if(updateCardOrderList != null && updateCardOrderList.size() != 0)
                {
                    for(int i = 0; i < updateCardOrderList.size(); i++)
                    {
                        MyCardOrderData orderData = updateCardOrderList.get(i);
                        // Indexes are copied from each object as given, so gaps or repeated values
                        // in the list reach the table unchanged.
                        updateRecord("ta_my_card_order",
                                new String[][]{{"OrderIndex", orderData.getOrderIndex()}},
                                "ItemId = '" +  escapeQuote(orderData.getItemId()) + "'");
                    }
                }
                break;

            // Works like updateWidgetOrderAllList but on ta_my_card_order. Only "ItemId" is read
            // from each map, and the index is the list position, so the first map gets 0 and the
            // fourth gets 3.
            case RequestTypeDb.updateMyCouponOrderAllList:
                List<HashMap<String,String>> updateItemIds = (List<HashMap<String,String>>)mDbRequest.requestData;
                if(updateItemIds != null && updateItemIds.size() != 0)
                {
                    for(int i = 0; i < updateItemIds.size(); i++)
                    {
                        HashMap<String,String> orderData = updateItemIds.get(i);
                        String itemId = orderData.get("ItemId");
                        updateRecord("ta_my_card_order",
                                new String[][]{{"OrderIndex", Integer.toString(i)}},
                                "ItemId = '" +  escapeQuote(itemId) + "'");
                    }
                }
                break;

            // The same escaped id is used for the membership, card order and widget order tables,
            // so all three rows are removed only when their ItemId values agree. A null or empty
            // id queues nothing.
            case RequestTypeDb.deleteMembership:
                String deleteItemId = (String)mDbRequest.requestData;
                if(deleteItemId != null && !deleteItemId.isEmpty())
                {
                    deleteRecord("ta_my_membership", "ItemId = '" + escapeQuote(deleteItemId) + "'");
                    deleteRecord("ta_my_card_order", "ItemId = '" + escapeQuote(deleteItemId) + "'");
                    deleteRecord("ta_widget_order", "ItemId = '" + escapeQuote(deleteItemId) + "'");
                }
                break;

            // Removes the coupon and its order row. A null or empty id queues nothing, and no
            // widget order delete is queued for coupons.
            case RequestTypeDb.deleteCoupon:
                String deleteCouponId = (String)mDbRequest.requestData;
                if(deleteCouponId != null && !deleteCouponId.isEmpty())
                {
                    deleteRecord("ta_my_coupon", "ItemId = '" + escapeQuote(deleteCouponId) + "'");
                    deleteRecord("ta_my_card_order", "ItemId = '" + escapeQuote(deleteCouponId) + "'");
                }
                break;

            // Queues the same two-table delete for gifts, guarded in the same way against a null
            // or empty id.
            case RequestTypeDb.deleteGiftU:
                String deleteGiftUId = (String)mDbRequest.requestData;
                if(deleteGiftUId != null && !deleteGiftUId.isEmpty())
                {
                    deleteRecord("ta_my_giftu", "ItemId = '" + escapeQuote(deleteGiftUId) + "'");
                    deleteRecord("ta_my_card_order", "ItemId = '" + escapeQuote(deleteGiftUId) + "'");
                }
                break;

            // A null where clause makes deleteRecord leave out WHERE, so every membership row is
            // removed. Rows in the order tables are not touched by this case.
            case RequestTypeDb.initTableMembership:
                deleteRecord("ta_my_membership", null);
                break;

            // Clears all coupons the same way, also without touching the order tables.
            case RequestTypeDb.initTableCoupon:
                deleteRecord("ta_my_coupon", null);
                break;

            // Clears every recommendation row; requestData is not read.
            case RequestTypeDb.deleteRecommendContent:
                deleteRecord("ta_my_recomm_contents", null);
                break;

            // DROP TABLE IF EXISTS lets this run when a table is already gone. Only these four
            // tables are dropped.
            case RequestTypeDb.dropTableAll:
                droupTable("ta_my_card_order");
                droupTable("ta_my_membership");
                droupTable("ta_my_coupon");
                droupTable("ta_widget_order");
                break;

            // Empties six tables but keeps their definitions, so later inserts need no create
            // step. ta_my_recomm_contents is not in this list.
            case RequestTypeDb.initTableAll:
                deleteRecord("ta_my_card_order", null);
                deleteRecord("ta_my_coupon", null);
                deleteRecord("ta_my_giftu", null);
                deleteRecord("ta_my_membership", null);
                deleteRecord("ta_widget_order", null);
                deleteRecord("ta_my_micro_payment", null);
                break;

            // requestData is the new PayType string itself; a null queues nothing. The null where
            // clause makes the update reach every micro-payment row.
            case RequestTypeDb.updatePaymentPayType:
                String microPayKey = (String)mDbRequest.requestData;
                if(microPayKey != null)
                {
                    updateRecord("ta_my_micro_payment",
                            new String[][]{{"PayType", microPayKey}},
                            null);
                }
                break;

            // Uses the same pattern for MpayDenyYn: the string in requestData is written to every
            // row.
            case RequestTypeDb.updatePaymentDenyYn:
                String microPayYn = (String)mDbRequest.requestData;
                if(microPayYn != null)
                {
                    updateRecord("ta_my_micro_payment",
                            new String[][]{{"MpayDenyYn", microPayYn}},
                            null);
                }
                break;

            // There is no null check here: requestData must be a MyMicroPayment, or the first
            // getter call throws NullPointerException. PayKey is always the literal
            // MICRO_PAYMENT_KEY, so every insert carries the same key value.
            case RequestTypeDb.insertMicroPayment:
                MyMicroPayment addMicroPayment = (MyMicroPayment)mDbRequest.requestData;
                insertRecord("ta_my_micro_payment",
                        new String[][]{
                            {"PayKey", "MICRO_PAYMENT_KEY"},
                            {"MpayDenyYn", addMicroPayment.getMpayDenyYn()},
                            {"AutoDenyYn", addMicroPayment.getAutoDenyYn()},
                            {"MnlyLmtAmt", addMicroPayment.getMnlyLmtAmt()},
                            {"MnlyRmndLmtAmt", addMicroPayment.getMnlyRmndLmtAmt()},
                            {"MaxMnlyLmtAmt", addMicroPayment.getMaxMnlyLmtAmt()},
                            {"LmtGrdCd", addMicroPayment.getLmtGrdCd()},
                            {"PayType", addMicroPayment.getPayType()}
                        });
                break;

            /****************************************************************************************
             * read all records or some records(filter)
             ***************************************************************************************/
            case RequestTypeDb.readMyOrderAllList:
                // The read-all cases queue prepared SELECT text from string resources unchanged.
                // Their SQL is defined in those resources, not in this class.
                byPassQuery(mContext.getString(R.string.bypass_query_read_my_order_list));
                break;

            case RequestTypeDb.readWidgetOrderAllList:
                byPassQuery(mContext.getString(R.string.bypass_query_read_widget_order_list));
                break;

            case RequestTypeDb.readMyWalletStoreTabList:
                byPassQuery(mContext.getString(R.string.bypass_query_read_my_wallet_store_tab_order_list));
                break;

            case RequestTypeDb.readMyWalletCouponTabList:
                byPassQuery(mContext.getString(R.string.bypass_query_read_my_wallet_coupon_tab_order_list));
                break;

            case RequestTypeDb.readMyWalletMembershipTabListNew:
                byPassQuery(mContext.getString(R.string.bypass_query_read_my_wallet_membership_tab_order_list_new));
                break;

            // TextUtils.isEmpty treats both null and "" as empty, and either reads every
            // recommendation. Otherwise only rows whose RecommContentType equals the escaped
            // search text are read.
            case RequestTypeDb.readRecommendConents:
                String search = (String)mDbRequest.requestData;
                if(TextUtils.isEmpty(search))
                {
                    readDbRecord("ta_my_recomm_contents", DatabaseValue.COLUMN_LIST_RECOMM_CONTENTS, null);
                }
                else
                {
                    String detailQuery = "RecommContentType = '" + escapeQuote(search) + "'";
                    readDbRecord("ta_my_recomm_contents", DatabaseValue.COLUMN_LIST_RECOMM_CONTENTS, detailQuery);
                }
                break;

            case RequestTypeDb.readMyWalletCouponTabList_Desc:
                // The _Desc variants select a separate resource string. Any difference from the
                // plain variants lies in that text.
                byPassQuery(mContext.getString(R.string.bypass_query_read_my_wallet_coupon_tab_order_list_desc));
                break;

            case RequestTypeDb.readMyWalletStoreTabList_Desc:
                byPassQuery(mContext.getString(R.string.bypass_query_read_my_wallet_store_tab_order_list_desc));
                break;

            case RequestTypeDb.readMyWalletCouponUnUsableList:
                byPassQuery(mContext.getString(R.string.bypass_query_read_my_wallet_coupon_unusable_list));
                break;

            // Reads the version columns of ta_database_info with no filter.
            case RequestTypeDb.readDatabaseVersion:
                readDbRecord("ta_database_info", DatabaseValue.COLUMN_LIST_DB_VERSION, null);
                break;

            // String.format fills the resource template with the escaped id, so the template must
            // contain a matching placeholder. A null or empty id queues nothing.
            case RequestTypeDb.readMyOrder:
                String readOrderItemId = (String)mDbRequest.requestData;
                if(readOrderItemId != null && !readOrderItemId.isEmpty())
                {
                    byPassQuery(String.format(mContext.getString(R.string.bypass_query_read_my_order), escapeQuote(readOrderItemId)));
                }
                break;

            // Works the same as readMyOrder, using the widget order template.
            case RequestTypeDb.readWidgetOrder:
                String readWidgetItemId = (String)mDbRequest.requestData;
                if(readWidgetItemId != null && !readWidgetItemId.isEmpty())
                {
                    byPassQuery(String.format(mContext.getString(R.string.bypass_query_read_widget_order), escapeQuote(readWidgetItemId)));
                }
                break;

            // With a non-empty card id the read filters on CardId. A null or empty id reads every
            // membership.
            case RequestTypeDb.readMembership:
                String cardId = (String)mDbRequest.requestData;
                if(cardId != null && !cardId.isEmpty())
                {
                    String detailQuery = "CardId = '" + escapeQuote(cardId) + "'";
                    readDbRecord("ta_my_membership", DatabaseValue.COLUMN_LIST_MEMBERSHIP, detailQuery);
                }
                else
                {
                    readDbRecord("ta_my_membership", DatabaseValue.COLUMN_LIST_MEMBERSHIP, null);
                }
                break;

            case RequestTypeDb.readUPlusMembership:
                // Reads the single card id that updateMembership writes with insert-or-replace
                // instead of update.
                String membershipZPay = "CardId = '00030020'";
                readDbRecord("ta_my_membership", DatabaseValue.COLUMN_LIST_MEMBERSHIP, membershipZPay);
                break;

            // Selects memberships marked registered whose sync status is neither 'Y' nor 'F'. Rows
            // stored through insertRecord hold "" for a null status, which passes both != tests. A
            // SQL NULL status would make the comparisons unknown and exclude the row.
            case RequestTypeDb.readDirectMembership:
                String readMembershipRegisterdFail = "RegisterYn = 'Y' and (" +
                        "RegisterSyncStatus != 'Y' and " +
                        "RegisterSyncStatus != 'F')";
                readDbRecord("ta_my_membership", DatabaseValue.COLUMN_LIST_MEMBERSHIP, readMembershipRegisterdFail);
                break;

            // Reads every registered coupon whatever its sync status, unlike readCouponSync.
            case RequestTypeDb.readDirectCoupon:
                String readCouponRegisterdFail = "RegisterYn = 'Y'";
                readDbRecord("ta_my_coupon", DatabaseValue.COLUMN_LIST_COUPON, readCouponRegisterdFail);
                break;

            // Applies the same registration and sync-status filter as readDirectMembership, but to
            // coupons.
            case RequestTypeDb.readCouponSync:
                String readCouponRegister = "RegisterYn = 'Y' and (" +
                        "RegisterSyncStatus != 'Y' and " +
                        "RegisterSyncStatus != 'F')";
                readDbRecord("ta_my_coupon", DatabaseValue.COLUMN_LIST_COUPON, readCouponRegister);
                break;

            // Uses the narrowest filter the request allows. Both CouponId and CouponKey match on
            // both; only CouponId matches on the id; anything else, including a null object, reads
            // all coupons. A key without an id is ignored, so an empty id with key "K1" reads the
            // whole table.
            case RequestTypeDb.readCoupon:
                String readCouponId = null;
                String readCouponKey = null;

                MyCouponData data = (MyCouponData)mDbRequest.requestData;
                if(data != null)
                {
                    readCouponId = data.getCouponId();
                    readCouponKey = data.getCouponKey();

                    if(!TextUtils.isEmpty(readCouponId) && !TextUtils.isEmpty(readCouponKey))
                    {
                        String detailQuery = "CouponId = '" + escapeQuote(readCouponId) + "' AND CouponKey= '" + escapeQuote(readCouponKey) + "'";
                        readDbRecord("ta_my_coupon", DatabaseValue.COLUMN_LIST_COUPON, detailQuery);
                    }
                    else if(!TextUtils.isEmpty(readCouponId))
                    {
                        String detailQuery = "CouponId = '" + escapeQuote(readCouponId) + "'";
                        readDbRecord("ta_my_coupon", DatabaseValue.COLUMN_LIST_COUPON, detailQuery);
                    }
                    else
                    {
                        readDbRecord("ta_my_coupon", DatabaseValue.COLUMN_LIST_COUPON, null);
                    }
                }
                else
                {
                    readDbRecord("ta_my_coupon", DatabaseValue.COLUMN_LIST_COUPON, null);
                }
                break;

            // With an id the read filters on ItemId. A null or empty id reads every gift.
            case RequestTypeDb.readGiftU:
                String readGiftUItemId = (String)mDbRequest.requestData;
                if(readGiftUItemId != null && !readGiftUItemId.isEmpty())
                {
                    String detailQuery = "ItemId = '" + escapeQuote(readGiftUItemId) + "'";
                    readDbRecord("ta_my_giftu", DatabaseValue.COLUMN_LIST_GIFTU, detailQuery);
                }
                else
                {
                    readDbRecord("ta_my_giftu", DatabaseValue.COLUMN_LIST_GIFTU, null);
                }
                break;

            // Reads all micro-payment rows with every listed column.
            case RequestTypeDb.readMicroPayment:
                readDbRecord("ta_my_micro_payment", DatabaseValue.COLUMN_LIST_MY_MICRO_PAYMENT, null);
                break;

            // Unknown request types land here and queue nothing, so getRequestQuery then returns
            // an empty list.
            default:
                break;
        }
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list are seen here
     * and by any later createQuery call.
     */
    public ArrayList<String> getRequestQuery()
    {
        return requestQuery;
    }

    /**
     * Escape single quotes of a value placed inside a single-quoted where clause literal.
     */
    private static String escapeQuote(String value)
    {
        // Doubling is SQL's escape inside single-quoted literals: O'Neil becomes O''Neil and is
        // read back as O'Neil. A null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Delete records.
     *
     * @param tableName
     *            Name table that you want to delete records.
     * @param whereClause
     *            Records matched this condition will be deleted.
     */
    public void deleteRecord(String tableName, String whereClause)
    {
        // A null or empty where clause leaves out WHERE, so the statement removes every row of the
        // table. The initTable cases depend on this.
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM " + tableName);
        if (whereClause != null && !whereClause.equals(""))
        {
            sql.append(" WHERE " + whereClause);
        }
        requestQuery.add(sql.toString());
    }

    /**
     * Delete a table.
     *
     * @param tableName
     *            Name table that you want to delete table.
     */
    public void droupTable(String tableName)
    {
        // IF EXISTS keeps SQLite from reporting an error when the table is missing.
        StringBuffer sql = new StringBuffer();
        sql.append("DROP TABLE IF EXISTS " + tableName);
        requestQuery.add(sql.toString());
    }


    /**
     * Produces a query on sqlite_master that returns one row when a schema object named tableName
     * exists and no rows otherwise. The name is compared inside a single-quoted literal.
     */
    public void checkTable(String tableName)
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT name FROM sqlite_master WHERE name = '" + tableName + "'");
        requestQuery.add(sql.toString());
    }


    /**
     * Inser new record.
     *
     * @param tableName
     *            Table which record will be inserted.
     * @param properties
     *            Pairs of column name and column value.
     */
    public void insertRecord(String tableName, String properties[][])
    {
        // Builds the statement in two passes over the same pairs: column names first, then values.
        // For {{"A","1"},{"B",null}} on table t the result is INSERT OR REPLACE INTO t (A, B)
        // VALUES ("1", "") with a trailing space.
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT OR REPLACE INTO " + tableName + " (");
        for (int i = 0; i < properties.length; i++)
        {
            sql.append(properties[i][0]);
            if (i != (properties.length - 1))
            {
                sql.append(", ");
            }
            else
            {
                sql.append(") ");
            }
        }
        sql.append("VALUES (");
        for (int i = 0; i < properties.length; i++)
        {
            // A Java null and the four-letter text null are both stored as an empty string. The
            // cleaned value is written back into the caller's array, which therefore holds the
            // normalized strings afterwards.
            if (properties[i][1] == null)
            {
                properties[i][1] = "";
            }
            else if (properties[i][1].equals("null"))
            {
                properties[i][1] = "";
            }

            // A double quote would end the double-quoted literal built below, so each one is
            // replaced with the text of SPECIAL_CHARACTER_QUOT. The pattern and the replacement
            // contain no regex or replacement metacharacters, so replaceAll acts as a plain
            // substitution. For example, a"b becomes a&quotb.
            if(properties[i][1].indexOf("\"") != -1)
            {
                properties[i][1] = properties[i][1].replaceAll("\"",SPECIAL_CHARACTER_QUOT);
            }

            // Wraps every value in double quotes. The closing parenthesis is appended only after
            // the last value.
            sql.append("\"" + properties[i][1] + "\"");
            if (i != (properties.length - 1))
            {
                sql.append(", ");
            }
            else
            {
                sql.append(") ");
            }
        }

        requestQuery.add(sql.toString());
    }


    /**
     * Inser new record.
     *
     * @param tableName
     *            Table which record will be inserted.
     * @param properties
     *            Pairs of column name and column value.
     * @param columnKey
     *            Column whose value is written without quotes (e.g. a sub query).
     */
    public void insertRecord(String tableName, String properties[][], String columnKey)
    {
        // Same as the two-argument form, except that the value of the column named by columnKey is
        // copied in without quotes. That lets a caller pass a subquery such as (select count(*)
        // from ta_my_card_order) and have SQLite evaluate it. A null columnKey never equals a
        // name, so every value is quoted.
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT OR REPLACE INTO " + tableName + " (");
        for (int i = 0; i < properties.length; i++)
        {
            sql.append(properties[i][0]);
            if (i != (properties.length - 1))
            {
                sql.append(", ");
            }
            else
            {
                sql.append(") ");
            }
        }
        sql.append("VALUES (");
        for (int i = 0; i < properties.length; i++)
        {
            // The null and "null" cleanup and the double-quote replacement also apply to the
            // unquoted column, so an expression given there reaches SQLite unchanged only if it
            // contains no double quote.
            if (properties[i][1] == null)
            {
                properties[i][1] = "";
            }
            else if (properties[i][1].equals("null"))
            {
                properties[i][1] = "";
            }

            if(properties[i][1].indexOf("\"") != -1)
            {
                properties[i][1] = properties[i][1].replaceAll("\"", SPECIAL_CHARACTER_QUOT);
            }

            // For {{"OrderIndex","(select count(*) from t)"},{"ItemId","x"}} with columnKey
            // "OrderIndex", the values part becomes VALUES ((select count(*) from t), "x").
            if(properties[i][0].equals(columnKey))
            {
                sql.append(properties[i][1]);
            }
            else
            {
                sql.append("\"" + properties[i][1] + "\"");
            }
            if (i != (properties.length - 1))
            {
                sql.append(", ");
            }
            else
            {
                sql.append(") ");
            }
        }

        requestQuery.add(sql.toString());
    }

    /**
     * Update records by condition in where clause .
     *
     * @param tableName
     *            Table that you want to update its records.
     * @param properties
     *            Pairs of column name and new column value.
     * @param whereClause
     *            Condition for update.
     */
    public void updateRecord(String tableName, String properties[][],
            String whereClause)
    {
        // Unlike insertRecord there is no null cleanup. Each value must be non-null because
        // indexOf is called on it, and the text null is stored as it is.
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE " + tableName + " SET ");
        for (int i = 0; i < properties.length; i++)
        {
            if(properties[i][1].indexOf("\"") != -1)
            {
                properties[i][1] = properties[i][1].replaceAll("\"", SPECIAL_CHARACTER_QUOT);
            }
            // Each pair becomes name = "value". For {{"UseYn","Y"}} on ta_my_coupon with clause
            // ItemId = 'c1', the result is UPDATE ta_my_coupon SET UseYn = "Y" WHERE ItemId =
            // 'c1'.
            sql.append(properties[i][0] + " = \"" + properties[i][1] + "\"");
            if (i != (properties.length - 1))
            {
                sql.append(", ");
            }
        }
        // A null or empty whereClause leaves out the WHERE clause, so the UPDATE applies to every
        // row of the table. updatePaymentPayType and updatePaymentDenyYn rely on this.
        if (whereClause != null && !whereClause.equals(""))
        {
            sql.append(" WHERE " + whereClause);
        }
        requestQuery.add(sql.toString());
    }

    /**
     * Read records of a table
     *
     * @param tableName
     *            Table that you want to read its records.
     * @param columns
     *            Column definitions; the first element of each row is the column name.
     * @param whereClause
     *            Condition for select.
     */
    public void readDbRecord(String tableName, String columns[][],
            String whereClause)
    {
        // Only the first element of each column row is used, so the type and key entries that
        // createTableQuery needs are ignored here. For columns {{"A",...},{"B",...}}, table t and
        // clause X = 'y', the query is SELECT A, B FROM t WHERE X = 'y'.
        String query = "SELECT ";
        if (columns != null)
        {
            for (int i = 0; i < columns.length; i++)
            {
                if (i < (columns.length - 1))
                {
                    query += columns[i][0] + ", ";
                }
                else
                {
                    query += columns[i][0];
                }
            }
        }
        else
        {
            // With no column list, the select falls back to every column.
            query = "SELECT " + "*";
        }

        // An empty table name leaves out FROM entirely, which yields a bare SELECT of expressions.
        if (tableName != null && !tableName.equals(""))
        {
            query += " FROM " + tableName;
        }

        if (whereClause != null && !whereClause.equals(""))
        {
            query += " WHERE " + whereClause;
        }
        requestQuery.add(query);
    }


    /**
     * Read records of a table
     *
     * @param tableName
     *            Table that you want to read its records.
     * @param columns
     *            Column definitions; the first element of each row is the column name.
     * @param whereClause
     *            Condition for select.
     * @param sortClause
     *            Order by clause.
     */
    public void readDbRecord(String tableName, String columns[][],
            String whereClause, String sortClause)
    {
        // Builds the same query as the three-argument form, then adds ORDER BY after any WHERE.
        // The sort clause is inserted as raw SQL text.
        String query = "SELECT ";
        if (columns != null)
        {
            for (int i = 0; i < columns.length; i++)
            {
                if (i < (columns.length - 1))
                {
                    query += columns[i][0] + ", ";
                }
                else
                {
                    query += columns[i][0];
                }
            }
        }
        else
        {
            query = "SELECT " + "*";
        }

        if (tableName != null && !tableName.equals(""))
        {
            query += " FROM " + tableName;
        }

        if (whereClause != null && !whereClause.equals(""))
        {
            query += " WHERE " + whereClause;
        }
        // ORDER BY is appended only for a non-empty sort clause, and always after the WHERE part
        // so the clause order stays valid.
        if (sortClause != null && !sortClause.equals(""))
        {
            query += " ORDER BY " + sortClause;
        }
        requestQuery.add(query);
    }


    /**
     * Generate create table strings
     * @param tableName : table name
     * @param columns : table columns
     * @return create table query
     */
    private String createTableQuery(String tableName, String columns[][])
    {
        // Each column row must hold a name, a type code and a key flag. For
        // {{"ItemId","TEXT","P"},{"Rate","NUM",""}} on table t, the loop builds create table t (
        // ItemId text primary key, Rate integer, and the trailing comma is cut before the closing
        // parenthesis is added.
        String query = "create table " + tableName + " (";
        String dataType;
        String key;

        String columnName;
        for (int i = 0; i < columns.length; i++)
        {
            columnName = columns[i][0];
            dataType = columns[i][1];
            key = columns[i][2];

            query += " " + columnName;

            // Maps TEXT to text, NUM to integer, DATE to date and VARCHAR to varchar. Any other
            // code leaves the column without a declared type, which SQLite accepts.
            if (dataType.equals("TEXT"))
            {
                query += " text";
            }
            else if (dataType.equals("NUM"))
            {
                query += " integer";
            }
            else if (dataType.equals("DATE"))
            {
                query += " date";
            }
            else if(dataType.equals("VARCHAR"))
            {
                query += " varchar";
            }

            // Only the flag P adds primary key. Every column, including the last, ends with a
            // comma at this point.
            if (key.equals("P"))
            {
                query += " primary key,";
            }
            else
            {
                query += ",";
            }


        }
        // Removes the final comma left by the loop so the column list closes cleanly.
        query = query.substring(0, query.length() - 1);
        query += ")";
        // The statement is queued here and also returned, so callers can read the text without
        // adding it again.
        requestQuery.add(query);

        return query;
    }


    /**
     * Add a prepared query as is
     * @param query : query to run
     */
    public void byPassQuery(String query)
    {
        // The query is queued exactly as given. Values must already be escaped by the caller, as
        // readMyOrder and readWidgetOrder do.
        requestQuery.add(query);
    }

}
