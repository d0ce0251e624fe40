/*
 * Collects the parameters of a purchase analytics event and exports them as a typed Android
 * Bundle. paramMap holds Object values of three kinds: Strings for text fields, Longs boxed from
 * the long amount fields, and the items list of per-item Bundles. Each setter updates its field
 * and its map key together. getBundle chooses putString, putLong or putParcelableArrayList from
 * each value's runtime type. The constructor puts a key for every field, so a Bundle built
 * straight away already carries currency KRW, zero amounts and an empty item list.
 */
package com.fensatra.membership.smart.analytics.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseVO {
    /**
     * Event name for getName only; it is never placed in paramMap or the Bundle.
     */
    private final String name = "purchase";

    private String event_category;
    private String event_action;
    private String event_label;
    private String interaction_hit;

    private String currency;
    private String transaction_id;
    /**
     * Amounts are long, and autoboxing stores them in paramMap as Long, which is the type
     * getBundle tests for before calling putLong.
     */
    private long grand_total;
    private long value;
    private String order_region;
    private String order_city;
    private String order_payment_type;
    private String order_payment_name;
    private String order_payment_plan;
    private String order_shipping_type;
    private long order_discount_amount;
    private String order_coupon;
    private String order_coupon_name;
    private String order_type;
    private long shipping;

    /* coupon */
    private String prd_coupon_type;
    private String prd_coupon_number;
    private String prd_coupon_period;

    /**
     * The same list object is put under items, so Bundles added to it through getItemList reach
     * the map without calling setItemList.
     */
    private ArrayList<Bundle> itemList;

    /**
     * Typed as Object so one map can carry Strings, Longs and the item list; entries merged by
     * setCommonParams are Strings.
     */
    private HashMap<String, Object> paramMap;

    public PurchaseVO() {
        this.event_category = "이커머스";
        this.event_action = "이커머스 - 구매완료";
        this.event_label = "구매 제품 유형 : 모바일 교환권";
        this.interaction_hit = "1";

        // Currency defaults to KRW and amounts to zero, so an order whose setters were never
        // called still reports a currency with zero totals.
        this.currency = "KRW";
        this.transaction_id = "";
        this.grand_total = 0;
        this.value = 0;
        this.order_region = "";
        this.order_city = "";
        this.order_payment_type = "";
        this.order_payment_name = "";
        this.order_payment_plan = "";
        this.order_shipping_type = "";
        this.order_discount_amount = 0;
        this.order_coupon = "";
        this.order_coupon_name = "";
        this.order_type = "";
        this.shipping = 0;

        this.prd_coupon_type = "";
        this.prd_coupon_number = "";
        this.prd_coupon_period = "";

        itemList = new ArrayList<>();

        paramMap = new HashMap<>();
        paramMap.put("event_category", event_category);
        paramMap.put("event_action", event_action);
        paramMap.put("event_label", event_label);
        paramMap.put("interaction_hit", interaction_hit);

        paramMap.put("currency", currency);
        paramMap.put("transaction_id", transaction_id);
        // Stored as Long 0, so the key reaches the Bundle through putLong even before
        // setGrand_total is called.
        paramMap.put("grand_total", grand_total);
        paramMap.put("value", value);
        paramMap.put("order_region", order_region);
        paramMap.put("order_city", order_city);
        paramMap.put("order_payment_type", order_payment_type);
        paramMap.put("order_payment_name", order_payment_name);
        paramMap.put("order_payment_plan", order_payment_plan);
        paramMap.put("order_shipping_type", order_shipping_type);
        paramMap.put("order_discount_amount", order_discount_amount);
        paramMap.put("order_coupon", order_coupon);
        paramMap.put("order_coupon_name", order_coupon_name);
        paramMap.put("order_type", order_type);
        paramMap.put("shipping", shipping);

        paramMap.put("prd_coupon_type", prd_coupon_type);
        paramMap.put("prd_coupon_number", prd_coupon_number);
        paramMap.put("prd_coupon_period", prd_coupon_period);

        paramMap.put("items", itemList);
    }

    public String getEvent_category() {
        return event_category;
    }
    public void setEvent_category(String event_category) {
        this.event_category = event_category;
        paramMap.put("event_category", event_category);
    }

    public String getEvent_action() {
        return event_action;
    }
    public void setEvent_action(String event_action) {
        this.event_action = event_action;
        paramMap.put("event_action", event_action);
    }

    public String getEvent_label() {
        return event_label;
    }
    public void setEvent_label(String event_label) {
        this.event_label = event_label;
        // The field keeps the raw label while the map gets it behind a fixed prefix. For example,
        // setEvent_label("A") leaves getEvent_label() as "A" but sends the prefix followed by A. A
        // null label is sent as the prefix followed by the text null. The constructor's default
        // label is put without the prefix.
        paramMap.put("event_label", "제품명 : " + event_label);
    }

    public String getInteraction_hit() {
        return interaction_hit;
    }
    public void setInteraction_hit(String interaction_hit) {
        this.interaction_hit = interaction_hit;
        paramMap.put("interaction_hit", interaction_hit);
    }

    public String getCurrency() {
        return currency;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
        paramMap.put("currency", currency);
    }

    public String getPrd_coupon_type() {
        return prd_coupon_type;
    }

    public void setPrd_coupon_type(String prd_coupon_type) {
        this.prd_coupon_type = prd_coupon_type;
        paramMap.put("prd_coupon_type", prd_coupon_type);
    }

    public String getTransaction_id() {
        return transaction_id;
    }
    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
        paramMap.put("transaction_id", transaction_id);
    }

    public long getGrand_total() {
        return grand_total;
    }
    public void setGrand_total(long grand_total) {
        this.grand_total = grand_total;
        // Boxed to Long here, so a value such as 15000 reaches the Bundle as
        // putLong("grand_total", 15000), not as a string.
        paramMap.put("grand_total", grand_total);
    }

    public long getValue() {
        return value;
    }
    public void setValue(long value) {
        this.value = value;
        paramMap.put("value", value);
    }

    public String getOrder_region() {
        return order_region;
    }
    public void setOrder_region(String order_region) {
        this.order_region = order_region;
        paramMap.put("order_region", order_region);
    }

    public String getOrder_city() {
        return order_city;
    }
    public void setOrder_city(String order_city) {
        this.order_city = order_city;
        paramMap.put("order_city", order_city);
    }

    public String getOrder_payment_type() {
        return order_payment_type;
    }
    public void setOrder_payment_type(String order_payment_type) {
        this.order_payment_type = order_payment_type;
        paramMap.put("order_payment_type", order_payment_type);
    }

    public String getOrder_payment_name() {
        return order_payment_name;
    }
    public void setOrder_payment_name(String order_payment_name) {
        this.order_payment_name = order_payment_name;
        paramMap.put("order_payment_name", order_payment_name);
    }

    public String getOrder_payment_plan() {
        return order_payment_plan;
    }
    public void setOrder_payment_plan(String order_payment_plan) {
        this.order_payment_plan = order_payment_plan;
        paramMap.put("order_payment_plan", order_payment_plan);
    }

    public String getOrder_shipping_type() {
        return order_shipping_type;
    }
    public void setOrder_shipping_type(String order_shipping_type) {
        this.order_shipping_type = order_shipping_type;
        paramMap.put("order_shipping_type", order_shipping_type);
    }

    public long getOrder_discount_amount() {
        return order_discount_amount;
    }
    public void setOrder_discount_amount(long order_discount_amount) {
        this.order_discount_amount = order_discount_amount;
        paramMap.put("order_discount_amount", order_discount_amount);
    }

    public String getOrder_coupon() {
        return order_coupon;
    }
    public void setOrder_coupon(String order_coupon) {
        this.order_coupon = order_coupon;
        paramMap.put("order_coupon", order_coupon);
    }

    public String getOrder_coupon_name() {
        return order_coupon_name;
    }
    public void setOrder_coupon_name(String order_coupon_name) {
        this.order_coupon_name = order_coupon_name;
        paramMap.put("order_coupon_name", order_coupon_name);
    }

    public String getOrder_type() {
        return order_type;
    }
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
        paramMap.put("order_type", order_type);
    }

    public long getShipping() {
        return shipping;
    }
    public void setShipping(long shipping) {
        this.shipping = shipping;
        paramMap.put("shipping", shipping);
    }

    public String getPrd_coupon_number() {
        return prd_coupon_number;
    }
    public void setPrd_coupon_number(String prd_coupon_number) {
        this.prd_coupon_number = prd_coupon_number;
        paramMap.put("prd_coupon_number", prd_coupon_number);
    }

    public String getPrd_coupon_period() {
        return prd_coupon_period;
    }
    public void setPrd_coupon_period(String prd_coupon_period) {
        this.prd_coupon_period = prd_coupon_period;
        paramMap.put("prd_coupon_period", prd_coupon_period);
    }

    public HashMap<String, Object> getParamMap() {
        return paramMap;
    }
    /**
     * Swaps in a whole new map. The fields are not re-read from it, later setters write into it,
     * and getBundle exports only what it holds, so keys such as items disappear unless the given
     * map has them. A null argument makes the next setter or getBundle throw NullPointerException.
     */
    public void setParamMap(HashMap<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public ArrayList<Bundle> getItemList() {
        return itemList;
    }
    public void setItemList(ArrayList<Bundle> itemList) {
        // Replaces the list and the items entry together; passing null leaves items mapped to
        // null, which getBundle then omits.
        this.itemList = itemList;
        paramMap.put("items", itemList);
    }

    /**
     * 공통 변수 셋팅
     */
    public void setCommonParams() {
        // Shared values are Strings, so a shared key that matches an amount key such as value
        // would replace its Long and be exported with putString instead.
        for (String key : CommonParamsVO.getInstance().getHashMap().keySet()) {
            String val = CommonParamsVO.getInstance().getHashMap().get(key);
            paramMap.put(key, val);
        }
    }

    /**
     * HashMap 타입의 데이터 리턴
     * @return HashMap
     */
    public HashMap<String, Object> getHashMap() {
        // Returns the live map; a caller may put values of other types, but getBundle exports only
        // String, Long and List values and drops the rest, an Integer for instance.
        return paramMap;
    }

    public Bundle getBundle() {
        Bundle params = new Bundle();

        // A null value fails every instanceof check, so its key is left out of the Bundle.
        for(String key : paramMap.keySet()) {
            Object obj = paramMap.get(key);

            // Any List passes the later check, but the cast to ArrayList is checked at run time,
            // so a List of another class would throw ClassCastException there. The items list is
            // an ArrayList of Bundles, which are Parcelable.
            if (obj instanceof String) {
                params.putString(key, (String) obj);
            } else if (obj instanceof Long) {
                params.putLong(key, (Long) obj);
            } else if (obj instanceof List) {
                // 객체화할 때 item list가 List<Bundle>이기 때문에 형변환 변경 필요
                params.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) obj);
            }
        }
        return params;
    }

    public String getName() {
        return name;
    }
}
