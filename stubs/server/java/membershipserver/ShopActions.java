package membershipserver;

import static membershipserver.MembershipServer.map;
import static membershipserver.MembershipServer.num;
import static membershipserver.MembershipServer.pick;
import static membershipserver.MembershipServer.rows;
import static membershipserver.MembershipServer.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in membership server: the ActionIds that the coupon, shop, mall, payment and wallet screens call. The coupon shop sells
 * the catalogue coupons marked ShopYn (coupons.json; a brand's shop category is in brands.json,
 * themes in shopthemes.json); what a member bought is kept in the member's GiftUCoupons.
 */
final class ShopActions implements MembershipServer.ScreenActions {

    /** Rows per page of the paged shop lists. */
    static final int PAGE_SIZE = 3;

    static final String[] SHOP_ITEM = {"DiscountPrice", "Price", "CouponId", "CouponName", "ThumbnailUrl", "Rate"};

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VCS01": return hot(server);
            case "VCS02": return brands(server, r);
            case "VCS03": return brandCoupons(server, r);
            case "VCS04": return themes(server);
            case "VCS05": return themeCoupons(server, r);
            case "VCS07": return detail(server, r);
            case "VCS09": return orders(server, r);
            case "VCS10": return order(server, r);
            case "VCS11": return weeklyHot(server);
            case "VCU01": return cancel(server, r);
            case "VGU03": return delete(server, r);
            case "VCQ15": return myCoupon(server, r);
            case "VCQ13": return couponInfo(server, r);
            case "VCQ02": return freeCoupon(server, r);
            case "VCA08": return use(server, r);
            case "VMQ29": return mall(server, r);
            case "VMQ30": return mallTerms(server, r);
            case "VMQ33": return mallTerm(server, r);
            case "VMA19": return mallAgree(server, r);
            case "VPQ20": return payment(server, r);
            case "VGA15": return pushRead(r);
            case "VMQ42": return kokEntry(r);
            case "VMQ43": return live(server, r);
            case "VPQ26": return simplePay(server, r);
            case "VCQ23": return freeCoupons(server, r);
            case "VGQ59": return receipt(server, r);
            case "VRA01": return receiptOff(server, r);
            case "VGA20": return listOrder(server, r);
            case "VGA36": return payType(server, r);
            case "VPQ07": return payBlocks(server, r);
            case "VPQ27": return payBanners(server, r);
            case "VCS08": return boughtCoupon(server, r);
            case "VCA09": return deleteCoupon(server, r, "Coupons", "CouponId", "CouponKey");
            case "VCA10": return deleteCoupon(server, r, "MyCoupons", "RegCouponId", "RegCouponKey");
            case "VMA13": return deleteCard(server, r, "Cards");
            case "VMA14": return deleteCard(server, r, "MyCards", "DirectCards");
            case "SMQ01": return checkMallId(server, r);
            case "VCQ27": return membershipUse(server, r);
            default:
                return null;
        }
    }

    static MembershipServer.Answer needMember(MembershipServer.Req r) {
        if (r.ctn == null) return MembershipServer.Answer.error("301", "The request could not be read.");
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        return null;
    }

    /** A list in the form the shop's data classes read: "@Attribute" and "Contents". */
    static MembershipServer.Answer list(List<?> contents, Map<String, Object> attribute) {
        attribute.put("Count", String.valueOf(contents.size()));
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("List", map("@Attribute", attribute, "Contents", contents));
        return a;
    }

    /**
     * One page of rows. ContKey is the number of the last page the app holds (empty: none, so the
     * first) and comes back as the number of the page sent (the screens take 1 as a first page),
     * with ContYn "Y" while there is one after it.
     */
    static <T> List<T> page(List<T> all, MembershipServer.Req r, Map<String, Object> attribute) {
        int page = (r.body("ContKey").matches("\\d+") ? Math.max(0, Integer.parseInt(r.body("ContKey"))) : 0) + 1;
        int from = (page - 1) * PAGE_SIZE;
        int to = Math.min(all.size(), from + PAGE_SIZE);
        attribute.put("ContYn", to < all.size() ? "Y" : "N");
        attribute.put("ContKey", String.valueOf(page));
        attribute.put("TotalCount", String.valueOf(all.size()));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    static List<Map<String, Object>> onSale(MembershipServer server) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : server.table("coupons")) if ("Y".equals(str(c, "ShopYn"))) out.add(c);
        out.sort(Comparator.comparingLong((Map<String, Object> c) -> num(c, "Sold")).reversed());
        return out;
    }

    static Map<String, Object> item(Map<String, Object> c, boolean withBrand) {
        Map<String, Object> item = pick(c, SHOP_ITEM);
        if (withBrand) item.put("BrandName", str(c, "StoreName"));
        item.put("Um_yn", str(c, "DiscountPrice").isEmpty() ? "N" : "Y");
        return item;
    }

    /** The best sellers of the shop. */
    MembershipServer.Answer hot(MembershipServer server) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : onSale(server)) out.add(item(c, true));
        return list(out, map());
    }

    /** Brands of a shop category that sell coupons. */
    MembershipServer.Answer brands(MembershipServer server, MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : server.table("brands")) {
            if (!r.body("BrandCategory").equals(str(b, "ShopCategory"))) continue;
            boolean sells = false;
            for (Map<String, Object> c : onSale(server)) sells |= str(b, "BrandId").equals(str(c, "StoreId"));
            if (sells) out.add(pick(b, "BrandId", "BrandImgUrl", "BrandName"));
        }
        if (out.isEmpty()) return MembershipServer.Answer.error("400", "No brands.");
        return list(out, map());
    }

    /**
     * A brand's coupons on sale, paged; with a CouponId instead, the other coupons of that
     * coupon's brand.
     */
    MembershipServer.Answer brandCoupons(MembershipServer server, MembershipServer.Req r) {
        String brandId = r.body("BrandId");
        String except = r.body("CouponId");
        if (!except.isEmpty()) {
            Map<String, Object> c = server.find("coupons", "CouponId", except);
            brandId = c == null ? "" : str(c, "StoreId");
        }
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> c : onSale(server)) {
            if (brandId.equals(str(c, "StoreId")) && !except.equals(str(c, "CouponId"))) all.add(item(c, false));
        }
        if (all.isEmpty()) return MembershipServer.Answer.error("400", "No coupons.");
        Map<String, Object> brand = server.find("brands", "BrandId", brandId);
        Map<String, Object> attr = map("BrandId", brandId, "BrandName", str(brand, "BrandName"));
        return list(page(all, r, attr), attr);
    }

    MembershipServer.Answer themes(MembershipServer server) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : server.table("shopthemes")) out.add(pick(t, "ThemeId", "ThemeName", "ThumbnailUrl"));
        return list(out, map());
    }

    /** A theme's coupons on sale, paged. */
    MembershipServer.Answer themeCoupons(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> theme = server.find("shopthemes", "ThemeId", r.body("ThemeId"));
        if (theme == null) return MembershipServer.Answer.error("400", "No such theme.");
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> c : onSale(server)) if (r.body("ThemeId").equals(str(c, "ThemeId"))) all.add(item(c, true));
        Map<String, Object> attr = map("ThemeId", str(theme, "ThemeId"), "ThemeName", str(theme, "ThemeName"),
                "ThemeImgUrl", str(theme, "ThumbnailUrl"));
        return list(page(all, r, attr), attr);
    }

    /** One coupon on sale with its brand's details. */
    MembershipServer.Answer detail(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> c = server.find("coupons", "CouponId", r.body("CouponId"));
        if (c == null || !"Y".equals(str(c, "ShopYn"))) return MembershipServer.Answer.error("400", "The coupon is not on sale.");
        Map<String, Object> brand = server.find("brands", "BrandId", str(c, "StoreId"));
        Map<String, Object> d = item(c, true);
        d.putAll(pick(c, "BarcodeType", "StoreId", "UsePlaceDesc", "PeriodDesc", "RefundConditionDesc", "ManualConditionDesc"));
        d.put("BrandId", str(c, "StoreId"));
        d.put("Tel", str(brand, "CallCenter"));
        return new MembershipServer.Answer().detail(d);
    }

    static List<Map<String, Object>> bought(MembershipServer.Req r, String orderType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows(r.member, "GiftUCoupons")) {
            if (str(g, "OrderNo").isEmpty() || "Y".equals(str(g, "Deleted"))) continue;
            if (!orderType.isEmpty() && !"00".equals(orderType) && !orderType.equals(str(g, "OrderType"))) continue;
            out.add(g);
        }
        out.sort((a, b) -> str(b, "OrderDate").compareTo(str(a, "OrderDate")));
        return out;
    }

    static Map<String, Object> order(MembershipServer server, Map<String, Object> g) {
        Map<String, Object> c = server.find("coupons", "CouponId", str(g, "GiftUCouponId"));
        Map<String, Object> o = MembershipServer.minutes(pick(g, "OrderNo", "CouponName", "Price", "DiscountPrice", "ContentStatus", "StartDate", "EndDate", "OrderType"));
        o.put("CouponId", str(g, "GiftUCouponId"));
        o.put("CouponKey", str(g, "GiftUCouponKey"));
        o.put("BrandName", str(g, "StoreName"));
        o.put("Rate", str(c, "Rate"));
        o.put("ThumbnailUrl", str(c, "ThumbnailUrl"));
        o.put("Um_yn", str(g, "DiscountPrice").isEmpty() ? "N" : "Y");
        return o;
    }

    /** The member's bought coupons (OrderType "00" all, "01" bought, "02" given), newest first, paged. */
    MembershipServer.Answer orders(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> g : bought(r, r.body("OrderType"))) all.add(order(server, g));
        Map<String, Object> attr = map();
        return list(page(all, r, attr), attr);
    }

    static Map<String, Object> findOrder(MembershipServer.Req r) {
        for (Map<String, Object> g : bought(r, "")) {
            if (r.body("CouponId").equals(str(g, "GiftUCouponId")) && r.body("CouponKey").equals(str(g, "GiftUCouponKey"))) return g;
        }
        return null;
    }

    /** One bought coupon; it can be cancelled while unused and its order allows it. */
    MembershipServer.Answer order(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> g = findOrder(r);
        if (g == null) return MembershipServer.Answer.error("400", "No such order.");
        Map<String, Object> d = order(server, g);
        d.putAll(pick(g, "BarcodeType", "Barcode", "MessageTitle", "MessageBody", "ReceiveCTN", "OrderDate", "UseDate", "UsePlace"));
        d.put("Calcelable_yn", "10".equals(str(g, "ContentStatus")) ? str(g, "CancelableYn") : "N");
        d.put("BundleYn", rows(r.member, "GiftUCoupons").stream().filter(o -> str(o, "OrderNo").equals(str(g, "OrderNo"))).count() > 1 ? "Y" : "N");
        return new MembershipServer.Answer().detail(d);
    }

    /** Cancels an unused, cancellable order: the coupon turns refunded (50). */
    MembershipServer.Answer cancel(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> g = findOrder(r);
        if (g == null) return MembershipServer.Answer.error("400", "No such order.");
        if (!"10".equals(str(g, "ContentStatus")) || !"Y".equals(str(g, "CancelableYn"))) {
            return MembershipServer.Answer.error("999", "This order can no longer be cancelled.").detail(map("ResultMsg", "This order can no longer be cancelled."));
        }
        g.put("ContentStatus", "50");
        server.save("members");
        return new MembershipServer.Answer().detail(map("ResultMsg", ""));
    }

    /** A bought coupon as the coupon box shows it: the order with its barcode and the brand's details. */
    MembershipServer.Answer boughtCoupon(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> g = findOrder(r);
        if (g == null) return MembershipServer.Answer.error("400", "No such coupon.");
        Map<String, Object> c = server.find("coupons", "CouponId", str(g, "GiftUCouponId"));
        Map<String, Object> d = order(server, g);
        d.putAll(pick(g, "BarcodeType", "Barcode", "MessageTitle", "MessageBody"));
        d.putAll(pick(c, "UsePlaceDesc", "PeriodDesc", "RefundConditionDesc", "ManualConditionDesc"));
        d.put("BrandId", str(c, "StoreId"));
        d.put("Tel", str(server.find("brands", "BrandId", str(c, "StoreId")), "CallCenter"));
        return new MembershipServer.Answer().detail(d);
    }

    /** The member deletes a coupon taken (VCA09, from Coupons) or registered by hand (VCA10, from MyCoupons). */
    MembershipServer.Answer deleteCoupon(MembershipServer server, MembershipServer.Req r, String table, String id, String key) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        if (!rows(r.member, table).removeIf(c -> r.body(id).equals(str(c, "CouponId")) && r.body(key).equals(str(c, "CouponKey")))) {
            return MembershipServer.Answer.error("400", "No such coupon.");
        }
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** Removes a bought coupon from the member's list. */
    MembershipServer.Answer delete(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        for (Map<String, Object> g : rows(r.member, "GiftUCoupons")) {
            if (r.body("GiftUCouponId").equals(str(g, "GiftUCouponId")) && r.body("GiftUCouponKey").equals(str(g, "GiftUCouponKey"))) {
                g.put("Deleted", "Y");
                server.save("members");
                return new MembershipServer.Answer();
            }
        }
        return MembershipServer.Answer.error("400", "No such coupon.");
    }

    /** The week's hot brands (brands with a coupon marked WeeklyHot) with their coupons on sale. */
    MembershipServer.Answer weeklyHot(MembershipServer server) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : server.table("brands")) {
            List<Object> coupons = new ArrayList<>();
            boolean hot = false;
            for (Map<String, Object> c : onSale(server)) {
                if (!str(b, "BrandId").equals(str(c, "StoreId"))) continue;
                hot |= "Y".equals(str(c, "WeeklyHot"));
                coupons.add(item(c, false));
            }
            if (hot) out.add(map("BrandId", str(b, "BrandId"), "BrandName", str(b, "BrandName"), "BrandImgUrl", str(b, "BrandImgUrl"), "Coupons", coupons));
        }
        return list(out, map());
    }

    static Map<String, Object> owned(MembershipServer.Req r) {
        for (Map<String, Object> own : rows(r.member, "Coupons")) {
            if (r.body("CouponId").equals(str(own, "CouponId")) && r.body("CouponKey").equals(str(own, "CouponKey"))) return own;
        }
        return null;
    }

    /** One of the member's coupons with its barcode (the coupon's number). */
    MembershipServer.Answer myCoupon(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> own = owned(r);
        if (own == null) return MembershipServer.Answer.error("400", "No such coupon.");
        Map<String, Object> row = server.joined(own, "coupons", "CouponId");
        Map<String, Object> d = MembershipServer.minutes(pick(row, "CouponKey", "CouponId", "CouponName", "ViewType", "StoreId", "StoreName", "NfcType",
                "ImageUrl", "CouponNo", "UsePlace", "BarcodeType", "ContentNo", "StartDate", "EndDate", "Rate", "ThumbnailUrl",
                "CouponType", "UseYn"));
        d.put("Barcode", str(row, "Barcode").isEmpty() ? str(row, "ContentNo") : str(row, "Barcode"));
        d.put("Tel", str(server.find("brands", "BrandId", str(row, "StoreId")), "CallCenter"));
        d.put("IsPin", str(row, "Pin").isEmpty() ? "N" : "Y");
        d.put("ImageUrlList", str(row, "ImageUrl").isEmpty() ? new ArrayList<>() : List.of(str(row, "ImageUrl")));
        d.put("ThumbnailUrlList", str(row, "ThumbnailUrl").isEmpty() ? new ArrayList<>() : List.of(str(row, "ThumbnailUrl")));
        return new MembershipServer.Answer().detail(d);
    }

    /** How a coupon is used: its manual, caution and place. */
    MembershipServer.Answer couponInfo(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> c = server.find("coupons", "CouponId", r.body("CouponId"));
        if (c == null) return MembershipServer.Answer.error("400", "No such coupon.");
        return new MembershipServer.Answer().detail(pick(c, "Manual", "Caution", "ImageUrl", "UsePlace", "CouponType"));
    }

    /** A catalogue coupon the member has not taken yet. */
    MembershipServer.Answer freeCoupon(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> c = server.find("coupons", "CouponId", r.body("CouponId"));
        if (c == null) return MembershipServer.Answer.error("400", "No such coupon.");
        Map<String, Object> d = MembershipServer.minutes(pick(c, "CouponId", "CouponName", "ViewType", "StoreId", "StoreName", "NfcType", "ImageUrl",
                "UsePlace", "StartDate", "EndDate", "Rate", "ThumbnailUrl", "CouponType"));
        d.put("ImageUrlList", str(c, "ImageUrl").isEmpty() ? new ArrayList<>() : List.of(str(c, "ImageUrl")));
        d.put("ThumbnailUrlList", str(c, "ThumbnailUrl").isEmpty() ? new ArrayList<>() : List.of(str(c, "ThumbnailUrl")));
        d.put("Owner", "20");
        d.put("CouponDownYn", "Y");
        d.put("Tel", str(server.find("brands", "BrandId", str(c, "StoreId")), "CallCenter"));
        return new MembershipServer.Answer().detail(d);
    }

    /** The member uses a coupon (once; with the shop's PIN where the coupon asks for one). */
    MembershipServer.Answer use(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> own = owned(r);
        if (own == null) return MembershipServer.Answer.error("400", "No such coupon.");
        if ("Y".equals(str(own, "UseYn"))) return MembershipServer.Answer.error("538", "The coupon was already used.");
        String pin = str(server.find("coupons", "CouponId", str(own, "CouponId")), "Pin");
        if (!pin.isEmpty() && !pin.equals(r.body("PinNumber"))) return MembershipServer.Answer.error("539", "The PIN is wrong.");
        own.put("UseYn", "Y");
        own.put("UseDate", MembershipServer.today());
        server.save("members");
        return new MembershipServer.Answer();
    }

    static boolean agreed(MembershipServer.Req r, String code) {
        for (Map<String, Object> a : rows(r.member, "MallAgreements")) if (code.equals(str(a, "ExtCardCode"))) return true;
        return false;
    }

    /** The mall's page for this member (the member's id goes along as the mall's user info). */
    static String mallUrl(Map<String, Object> mall, MembershipServer.Req r) {
        return str(mall, "MallUrl") + "?member=" + str(r.member, "Id");
    }

    /** Whether the member may enter a partner mall: "00" terms to agree first, "10" agreed (with the mall's page). */
    MembershipServer.Answer mall(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> mall = server.find("malls", "ExtCardCode", r.body("ExtCardCode"));
        if (mall == null) return MembershipServer.Answer.error("400", "No such mall.");
        boolean ok = agreed(r, str(mall, "ExtCardCode"));
        return new MembershipServer.Answer().detail(map("ExtCardAble", ok ? "10" : "00", "ExtNotiImg", str(mall, "NotiImg"),
                "ChkSubInfo", str(mall, "ChkSubInfo"), "UserInfo", ok ? mallUrl(mall, r) : "", "NeedEtc", str(mall, "NeedEtc"),
                "StatusMessage", ""));
    }

    /** A mall's terms, grouped by terms type ("10" required, "20" optional) and agreement type. */
    MembershipServer.Answer mallTerms(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> mall = server.find("malls", "ExtCardCode", r.body("ExtCardCode"));
        if (mall == null) return MembershipServer.Answer.error("400", "No such mall.");
        Map<String, List<Object>> groups = new java.util.LinkedHashMap<>();
        for (Map<String, Object> t : rows(mall, "Terms")) {
            groups.computeIfAbsent(str(t, "TermsType") + "|" + str(t, "YackType"), k -> new ArrayList<>())
                    .add(pick(t, "TermsId", "TermsName"));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            String[] k = g.getKey().split("\\|", -1);
            list.add(map("@Attribute", map("Count", String.valueOf(g.getValue().size()), "TermsType", k[0], "YackType", k[1]),
                    "Contents", g.getValue()));
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("Detail", pick(mall, "TermsVerName", "TermsVerDescription", "TermsVerId"));
        a.body.put("List", list);
        return a;
    }

    /** One term's text. */
    MembershipServer.Answer mallTerm(MembershipServer server, MembershipServer.Req r) {
        for (Map<String, Object> mall : server.table("malls")) {
            for (Map<String, Object> t : rows(mall, "Terms")) {
                if (r.body("TermsId").equals(str(t, "TermsId"))) {
                    return new MembershipServer.Answer().detail(map("SubTermsName", str(t, "TermsName"), "SubTermsDescription", str(t, "Description")));
                }
            }
        }
        return MembershipServer.Answer.error("400", "No such terms.");
    }

    /** The member agrees to a mall's terms ("|"-separated ids and Y/N): every required one must be Y. */
    MembershipServer.Answer mallAgree(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> mall = server.find("malls", "ExtCardCode", r.body("ExtCardCode"));
        if (mall == null) return MembershipServer.Answer.error("400", "No such mall.");
        List<String> ids = java.util.Arrays.asList(r.body("YackId").split("\\|"));
        String[] yn = r.body("YackYn").split("\\|");
        for (Map<String, Object> t : rows(mall, "Terms")) {
            int i = ids.indexOf(str(t, "TermsId"));
            if ("10".equals(str(t, "TermsType")) && (i < 0 || i >= yn.length || !"Y".equals(yn[i]))) {
                return MembershipServer.Answer.error("400", "The required terms must be agreed to.");
            }
        }
        rows(r.member, "MallAgreements").removeIf(a -> str(mall, "ExtCardCode").equals(str(a, "ExtCardCode")));
        rows(r.member, "MallAgreements").add(map("ExtCardCode", str(mall, "ExtCardCode"), "TermsVerId", str(mall, "TermsVerId"),
                "YackId", r.body("YackId"), "YackYn", r.body("YackYn"), "Date", MembershipServer.today(),
                "UserId", r.body("NeedEtc502").split("\\|")[0]));
        server.save("members");
        return new MembershipServer.Answer().detail(map("UserInfo", mallUrl(mall, r), "NeedMembershipSync", "N", "StatusMessage", "",
                "BrandId", str(mall, "BrandId")));
    }

    /** A payment the member approved: what was bought, where, and the amount paid after the discounts. */
    MembershipServer.Answer payment(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        for (Map<String, Object> p : server.table("payments")) {
            if (!r.ctn.equals(str(p, "Ctn")) || !r.body("OtpId").equals(str(p, "OtpId"))) continue;
            if (!"DONE".equals(str(p, "Status"))) return MembershipServer.Answer.error("400", "The payment was not made.");
            long paid = num(p, "PMoney") - num(p, "MemDiscAmt") - num(p, "SelDiscAmt");
            String t = str(p, "PayDttm").isEmpty() ? str(p, "StartDttm") : str(p, "PayDttm");
            String issued = t.length() < 14 ? "" : t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " "
                    + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14);
            return new MembershipServer.Answer().detail(map("OtpId", str(p, "OtpId"), "TradeType", "10", "UsePlaceName", str(p, "PShopName"),
                    "ProductName", str(p, "PName"), "PayPrice", String.valueOf(paid), "PayType", str(p, "CertType"), "IssueDate", issued,
                    "DiscountPrice_1", str(p, "MemDiscAmt"), "DiscountPrice_2", str(p, "SelDiscAmt"), "PayDescType", "10"));
        }
        return MembershipServer.Answer.error("400", "No such payment.");
    }

    /**
     * Whether the membership discount goes with the member's payments (PayType "10" with it, "20"
     * without), for a member who has joined mobile payment; VPQ10 gives it back.
     */
    MembershipServer.Answer payType(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        if (!"Y".equals(str(r.member, "PayJoinYn"))) return MembershipServer.Answer.error("310", "Mobile payment is not joined.");
        if (!r.body("PayType").matches("10|20")) return MembershipServer.Answer.error("400", "No such pay type.");
        r.member.put("PayType", r.body("PayType"));
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The member blocks or allows payments ("Y" blocks) and automatic payments: kept, and VPQ10 gives them back. */
    MembershipServer.Answer payBlocks(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        if (!r.body("MpayDenyYn").matches("Y|N") || !r.body("AutoDenyYn").matches("Y|N")) return MembershipServer.Answer.error("400", "Y or N.");
        r.member.put("MpayDenyYn", r.body("MpayDenyYn"));
        r.member.put("AutoDenyYn", r.body("AutoDenyYn"));
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The payment screen's banners: no campaigns of its own, and the events running today as the home shows them. */
    MembershipServer.Answer payBanners(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer a = server.vgq63(r);
        a.body.remove("Detail");
        a.body.put("BannerList", a.body.remove("List"));
        a.body.put("List", map("@Attribute", map("Count", "0"), "Contents", new ArrayList<>()));
        return a;
    }

    /** The app reports a push it showed (SrcPos "30": a payment push): kept in the member's log. */
    MembershipServer.Answer pushRead(MembershipServer.Req r) {
        if (r.member == null) return needMember(r);
        rows(r.member, "ActivityLog").add(map("Date", MembershipServer.today(), "JobType", "PUSH" + r.body("SrcPos"), "ContentId", r.body("SrcId")));
        return new MembershipServer.Answer();
    }

    /** The post string the kok shop pages are opened with: who the member is and the member's grade. */
    MembershipServer.Answer kokEntry(MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        return new MembershipServer.Answer().detail(map("UrlString", "mbrId=" + str(r.member, "Id") + "&grade=" + str(r.member, "Grade")));
    }

    /** A live broadcast of the kok shop (shoplives.json): its content and whether it is on air now. */
    MembershipServer.Answer live(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> live = server.find("shoplives", "ServiceId", r.body("ReservationId"));
        if (live == null) return MembershipServer.Answer.error("400", "No such broadcast.");
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date());
        boolean on = now.compareTo(str(live, "Start")) >= 0 && now.compareTo(str(live, "End")) < 0;
        return new MembershipServer.Answer().detail(map("ContentId", str(live, "ContentId"), "LiveState", on ? "1" : "0"));
    }

    /** A shop's online payment (trade number and pay token from its page) waiting for this member: its OTP id. */
    MembershipServer.Answer simplePay(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        for (Map<String, Object> p : server.table("payments")) {
            if (!r.body("TrdNo").equals(str(p, "TradeNo")) || !r.body("AppToken").equals(str(p, "PayToken"))) continue;
            if (!r.ctn.equals(str(p, "Ctn"))) return MembershipServer.Answer.error("317", "This payment is for another phone.");
            if (!"WAIT".equals(str(p, "Status"))) return MembershipServer.Answer.error("317", "This payment was already answered.");
            return new MembershipServer.Answer().detail(map("OtpId", str(p, "OtpId")));
        }
        return MembershipServer.Answer.error("400", "No such payment.");
    }

    /** Distance in km between two points (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Coupons within this distance of the asked place count as near it. */
    static final double NEAR_KM = 5;

    /**
     * Free coupons to take, paged: SearchType "04" the membership's own, "03" the partners', "01"
     * those of shops near PlaceLat/PlaceLng (sent encrypted when PlaceEncYn is "Y"), nearest first.
     * Owner is "10" for one the member already has.
     */
    MembershipServer.Answer freeCoupons(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String type = r.body("SearchType");
        boolean near = "01".equals(type);
        double lat = 0, lng = 0;
        if (near) {
            String la = "Y".equals(r.body("PlaceEncYn")) ? r.decrypted("PlaceLat") : r.body("PlaceLat");
            String ln = "Y".equals(r.body("PlaceEncYn")) ? r.decrypted("PlaceLng") : r.body("PlaceLng");
            if (!la.matches("-?[0-9.]+") || !ln.matches("-?[0-9.]+")) return MembershipServer.Answer.error("400", "No place given.");
            lat = Double.parseDouble(la);
            lng = Double.parseDouble(ln);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        Map<Map<String, Object>, Double> dist = new java.util.HashMap<>();
        for (Map<String, Object> c : server.table("coupons")) {
            if (str(c, "FreeType").isEmpty() || (!near && !type.equals(str(c, "FreeType")))) continue;
            if (near) {
                Map<String, Object> b = server.find("brands", "BrandId", str(c, "StoreId"));
                if (b == null || str(b, "Lat").isEmpty()) continue;
                double d = km(lat, lng, Double.parseDouble(str(b, "Lat")), Double.parseDouble(str(b, "Lng")));
                if (d > NEAR_KM) continue;
                dist.put(c, d);
            }
            found.add(c);
        }
        if (near) found.sort(Comparator.comparingDouble(dist::get));
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> c : found) {
            boolean owned = false;
            for (Map<String, Object> own : rows(r.member, "Coupons")) owned |= str(c, "CouponId").equals(str(own, "CouponId"));
            if (owned && !"Y".equals(r.body("OwnerYn"))) continue;
            Map<String, Object> item = MembershipServer.minutes(pick(c, "CouponId", "CouponName", "ViewType", "StoreId", "StoreName", "Rate", "NfcType",
                    "ThumbnailUrl", "StartDate", "EndDate", "UseYn"));
            item.put("Owner", owned ? "10" : "20");
            item.put("DisplayType", "10");
            all.add(item);
        }
        if (all.isEmpty()) return MembershipServer.Answer.error("400", "No coupons.");
        Map<String, Object> attr = map();
        return list(page(all, r, attr), attr);
    }

    /**
     * The member's list order dates (coupons, favourite and alarm places; an empty one stays as it
     * was) kept; the answer carries the member's name, encrypted with the session's key.
     */
    MembershipServer.Answer listOrder(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        for (String date : new String[] {"CouponStoreOrderDate", "FavoritePlaceDate", "AlramPlaceDate"}) {
            if (r.body(date).isEmpty()) continue;
            r.member.put(date, r.body(date));
            server.save("members");
        }
        String name = java.net.URLEncoder.encode(str(r.member, "Name"), java.nio.charset.StandardCharsets.UTF_8);
        return new MembershipServer.Answer().detail(map("UserName", server.encrypt(r.key, name)));
    }

    /** The member's payment receipt box (once the receipt terms, "RP", are agreed): its number, made at the first ask. */
    MembershipServer.Answer receipt(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        if (!agreed(r, "RP")) return MembershipServer.Answer.error("400", "Payment receipts are not registered.");
        if (str(r.member, "ReceiptNo").isEmpty()) {
            r.member.put("ReceiptNo", "RC" + str(r.member, "SubNo") + str(r.member, "Id").length());
            server.save("members");
        }
        return new MembershipServer.Answer().detail(map("ReceiptNo", str(r.member, "ReceiptNo"), "Ctn", r.ctn));
    }

    /** Unregisters payment receipts: the receipt terms agreement and the receipt box go. */
    MembershipServer.Answer receiptOff(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        if (!agreed(r, "RP")) return MembershipServer.Answer.error("400", "Payment receipts are not registered.");
        rows(r.member, "MallAgreements").removeIf(a -> "RP".equals(str(a, "ExtCardCode")));
        r.member.remove("ReceiptNo");
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The member deletes a card from the wallet: a partner card (VMA13, from Cards) or one registered by hand (VMA14). */
    MembershipServer.Answer deleteCard(MembershipServer server, MembershipServer.Req r, String... tables) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        boolean gone = false;
        for (String table : tables) gone |= rows(r.member, table).removeIf(c -> r.body("CardId").equals(str(c, "CardId")));
        if (!gone) return MembershipServer.Answer.error("304", "No such card.");
        server.save("members");
        return new MembershipServer.Answer();
    }

    /**
     * Whether a mall user ID (ChkCode "01", ChkValue) may be taken at the mall or card of ExtCardCode:
     * StatusCode "001" when free, "002" when a member already uses it there, "003" when not 4 to 20 letters and digits.
     */
    MembershipServer.Answer checkMallId(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String id = r.body("ChkValue").trim();
        String code = "001", msg = "You can use this ID.";
        if (!id.matches("[A-Za-z0-9]{4,20}")) {
            code = "003";
            msg = "An ID is 4 to 20 letters and digits.";
        } else {
            for (Map<String, Object> m : server.table("members")) {
                for (Map<String, Object> a : rows(m, "MallAgreements")) {
                    if (r.body("ExtCardCode").equals(str(a, "ExtCardCode")) && id.equalsIgnoreCase(str(a, "UserId")) && m != r.member) {
                        code = "002";
                        msg = "This ID is already in use.";
                    }
                }
            }
        }
        return new MembershipServer.Answer().detail(map("StatusCode", code, "StatusMessage", msg));
    }

    /**
     * A membership discount the member used at a shop (payments.json row of TrId): when, where, the discount, the points
     * left to discount with, and the first event running today as its banner.
     */
    MembershipServer.Answer membershipUse(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> p = server.find("payments", "TrId", r.body("TrId"));
        if (r.body("TrId").isEmpty() || p == null || !r.ctn.equals(str(p, "Ctn"))) return MembershipServer.Answer.error("304", "No such use.");
        Map<String, Object> d = map("IssueDate", str(p, "PayDttm").length() < 12 ? "" : str(p, "PayDttm").substring(0, 12),
                "ShopNm", str(p, "PShopName"), "DiscountPrice", str(p, "MemDiscAmt"), "DiscountLimit", String.valueOf(num(r.member, "Points")));
        String today = MembershipServer.today();
        for (Map<String, Object> e : server.table("events")) {
            if (str(e, "StartDate").isEmpty() || str(e, "StartDate").compareTo(today) > 0 || str(e, "EndDate").compareTo(today) < 0) continue;
            d.put("EventBannerInfo", map("TargetType", "10", "TargetContentId", str(e, "EventId"), "BannerImgUrl", str(e, "ImageUrl"), "BannerName", str(e, "Title")));
            break;
        }
        return new MembershipServer.Answer().detail(d);
    }
}
