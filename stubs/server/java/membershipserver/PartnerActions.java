package membershipserver;

import static membershipserver.MembershipServer.map;
import static membershipserver.MembershipServer.rows;
import static membershipserver.MembershipServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in membership server: the ActionIds that the partner membership, brand, search, event, points, roaming and map screens call. */
final class PartnerActions implements MembershipServer.ScreenActions {

    static final int PAGE = 3;

    @Override
    @SuppressWarnings("unchecked")
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VMQ18": return vmq18(server, r);
            case "VMQ34": return favorites(server, r, "VMQ34");
            case "VBQ13": return favBrands(server, r);
            case "VBQ06": return favBrand(server, r);
            case "VBA01": return favBrandOrder(server, r);
            case "VBQ11": return brandDetail(server, r);
            case "VBQ12": return brandBarcodes(server, r);
            case "VGQ51": return contentEvents(server, r);
            case "VSQ01": return search(server, r);
            case "VSQ14": return suggestedKeywords(server);
            case "VEQ06": return attendanceMonth(server, r);
            case "VEA01": return attend(server, r);
            case "VBQ02": return events(server, r);
            case "VMQ02": return cardInfo(server, r);
            case "VMQ35": return favorites(server, r, "VMQ35");
            case "VPQ23": return useHistory(server, r);
            case "VMQ19": return directCatalogue(server, r);
            case "VMA06": return registerDirect(server, r);
            // direct catalogue, the membership screen, membership issue
            case "VBQ10": return serviceBrands(server, r);
            case "VGQ57": return new MembershipServer.Answer().detail(MembershipServer.pick(
                    server.config().get("MenuSeq") instanceof Map ? (Map<String, Object>) server.config().get("MenuSeq") : map(),
                    "KokMenu", "CoopMenu", "MovieMenu", "FamilyMenu"));
            case "VGA19": return saveAddress(server, r);
            case "VMA05": return r.body.containsKey("Ack") ? issueAck(server, r) : issue(server, r);
            default:
                return pointsRoamingPlaces(server, r);
        }
    }

    /** A list body as the app's data classes read it ("@Attribute" with Count, and "Contents"). */
    static MembershipServer.Answer list(List<?> contents, Object... attrs) {
        Map<String, Object> attr = map("Count", String.valueOf(contents.size()));
        attr.putAll(map(attrs));
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("List", map("@Attribute", attr, "Contents", contents));
        return a;
    }

    static MembershipServer.Answer needMember(MembershipServer.Req r) {
        if (r.ctn == null) return MembershipServer.Answer.error("301", "The request could not be read.");
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        return null;
    }

    // ---------------------------------------------------------------- direct catalogue, the membership screen, membership issue

    static final int DIRECT_PAGE = 12;

    /**
     * The direct-registration catalogue (the cards of Owner "20"): a category's cards, or with SearchName
     * those whose name holds it, a page at a time. ContKey comes back as the number of the page given
     * ("1" for the first), and is sent back for the page after it; the categories come along.
     */
    @SuppressWarnings("unchecked")
    MembershipServer.Answer directCatalogue(MembershipServer server, MembershipServer.Req r) {
        List<Object> categories = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        String word = r.body("SearchName").toLowerCase();
        for (Map<String, Object> c : server.table("cards")) {
            if (!"20".equals(str(c, "Owner"))) continue;
            if (!seen.contains(str(c, "Category"))) {
                seen.add(str(c, "Category"));
                categories.add(map("CategoryCode", str(c, "Category"), "CategoryName", str(c, "CategoryName"), "DisplayOrder", String.valueOf(seen.size())));
            }
            if (word.isEmpty() ? !r.body("Category").equals(str(c, "Category")) : !str(c, "CardName").toLowerCase().contains(word)) continue;
            all.add(MembershipServer.pick(c, "CardId", "CardName", "StoreId", "StoreName", "ThumbnailUrl", "Owner", "StartDate", "EndDate", "BarcodeType"));
        }
        int page = r.body("ContKey").matches("\\d+") ? Integer.parseInt(r.body("ContKey")) + 1 : 1;
        List<Object> out = all.subList(Math.min((page - 1) * DIRECT_PAGE, all.size()), Math.min(page * DIRECT_PAGE, all.size()));
        if (out.isEmpty() && (page > 1 || !word.isEmpty())) return MembershipServer.Answer.error("400", "No memberships found.");
        MembershipServer.Answer a = list(new ArrayList<>(out), "ContYn", page * DIRECT_PAGE < all.size() ? "Y" : "N", "ContKey", String.valueOf(page));
        ((Map<String, Object>) a.body.get("List")).put("CategoryList", categories);
        return a;
    }

    /** Brands where the membership ("01") or the phone payment ("10") is taken: a brand's ServiceType is payment then membership, "1" where taken. */
    MembershipServer.Answer serviceBrands(MembershipServer server, MembershipServer.Req r) {
        int at = "10".equals(r.body("ServiceType")) ? 0 : 1;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : server.table("brands")) {
            if (str(b, "ServiceType").length() == 2 && str(b, "ServiceType").charAt(at) == '1') out.add(brand(b));
        }
        if (out.isEmpty()) return MembershipServer.Answer.error("400", "No brands.");
        return list(out, "ContYn", "N", "ContKey", "");
    }

    /** The member's address and email that a membership asks for (sent encrypted and URL-encoded); address and email are required. */
    MembershipServer.Answer saveAddress(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> got = map("AddrType", r.body("AddrType"), "ZipCode", r.body("ZipCode"));
        for (String f : new String[] {"Address1", "Address2", "Email"}) {
            String v = java.net.URLDecoder.decode(r.decrypted(f), java.nio.charset.StandardCharsets.UTF_8).trim();
            if (v.isEmpty()) return MembershipServer.Answer.error("301", "Enter the address and email.");
            got.put(f, v);
        }
        r.member.putAll(got);
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** Issues a partner membership of the catalogue to the member, waiting ("20") until the app's ack; one the member holds is refused. */
    MembershipServer.Answer issue(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String id = r.body("CardId");
        if (server.find("cards", "CardId", id) == null) return MembershipServer.Answer.error("304", "No such card.");
        List<Map<String, Object>> cards = rows(r.member, "Cards");
        for (Map<String, Object> own : cards) {
            if (id.equals(str(own, "CardId")) && "10".equals(str(own, "ContentStatus"))) return MembershipServer.Answer.error("306", "The membership is already registered.");
        }
        cards.removeIf(own -> id.equals(str(own, "CardId")));
        Map<String, Object> own = map("CardId", id, "ContentNo", server.cardNumber(), "ContentStatus", "20", "YackId", r.body("YackId"), "YackYn", r.body("YackYn"));
        cards.add(own);
        server.save("members");
        Map<String, Object> d = MembershipServer.pick(server.joined(own, "cards", "CardId"), MembershipServer.CARD_FIELDS);
        d.put("Barcode", str(own, "ContentNo"));
        return new MembershipServer.Answer().detail(d);
    }

    /** The app's ack of an issued membership: "Y" makes it issued ("10"), anything else takes it back. */
    MembershipServer.Answer issueAck(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Map<String, Object>> cards = rows(r.member, "Cards");
        for (Map<String, Object> own : cards) {
            if (r.body("CardId").equals(str(own, "CardId")) && "20".equals(str(own, "ContentStatus")) && "Y".equals(r.body("Ack"))) own.put("ContentStatus", "10");
        }
        cards.removeIf(own -> r.body("CardId").equals(str(own, "CardId")) && "20".equals(str(own, "ContentStatus")));
        server.save("members");
        return new MembershipServer.Answer().detail(map("CardId", r.body("CardId")));
    }

    // ---------------------------------------------------------------- partner memberships, favourites, brands, search, events, use history

    /** Partner memberships (the card catalogue less the carrier's own), a page at a time from ContKey. */
    MembershipServer.Answer vmq18(MembershipServer server, MembershipServer.Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        String word = r.body("SearchName").toLowerCase();
        for (Map<String, Object> c : server.table("cards")) {
            if (!"10".equals(str(c, "Owner")) || !str(c, "CardName").toLowerCase().contains(word)) continue;
            all.add(c);
        }
        if ("10".equals(r.body("Sort"))) all.sort((a, b) -> Long.compare(MembershipServer.num(b, "Popular"), MembershipServer.num(a, "Popular")));
        else all.sort((a, b) -> str(a, "CardName").compareTo(str(b, "CardName")));
        int page = r.body("ContKey").matches("\\d+") ? Integer.parseInt(r.body("ContKey")) + 1 : 1;
        int from = (page - 1) * PAGE;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))) {
            Map<String, Object> item = MembershipServer.pick(c, "ViewType", "StoreId", "StoreName", "NfcType", "ThumbnailUrl", "Owner",
                    "StartDate", "EndDate", "Benefit", "BGColor");
            item.put("ContentType", "10");
            item.put("Id", str(c, "CardId"));
            item.put("Name", str(c, "CardName"));
            out.add(item);
        }
        boolean more = from + PAGE < all.size();
        // ContKey is the number of the page given ("1" the first, which the screens take as a fresh list)
        return list(out, "ContYn", more ? "Y" : "N", "ContKey", String.valueOf(page),
                "TotalCount", String.valueOf(all.size()));
    }

    /** One card of the catalogue as VMQ02Data reads it (no member data: points and barcode come with VMQ07). */
    MembershipServer.Answer cardInfo(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> c = server.find("cards", "CardId", r.body("CardId"));
        if (c == null) return MembershipServer.Answer.error("304", "No such card.");
        return new MembershipServer.Answer().detail(MembershipServer.pick(c, "CardId", "CardName", "ViewType", "StoreId", "StoreName",
                "ImageUrl", "NfcType", "Owner", "BarcodeType", "StartDate", "EndDate", "BGColor"));
    }

    /** Registers the member's own (direct) membership cards of ContentData's List, kept as sent under DirectCards. */
    @SuppressWarnings("unchecked")
    MembershipServer.Answer registerDirect(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Object> out = new ArrayList<>();
        Object data;
        try {
            data = MembershipServer.Json.parse(r.body("ContentData"));
        } catch (RuntimeException e) {
            return MembershipServer.Answer.error("301", "The request could not be read.");
        }
        List<Map<String, Object>> own = rows(r.member, "DirectCards");
        for (Map<String, Object> c : rows(data instanceof Map ? (Map<String, Object>) data : map(), "List")) {
            if (str(c, "Barcode").isEmpty()) return MembershipServer.Answer.error("301", "Enter the card number.");
            String id = str(c, "CardId").isEmpty() ? "D" + (own.size() + 1) : str(c, "CardId");
            own.removeIf(d -> id.equals(str(d, "CardId")));
            Map<String, Object> kept = new LinkedHashMap<>(c);
            kept.put("CardId", id);
            own.add(kept);
            out.add(map("CardId", id, "ImageUrl", "", "ResultCode", "10"));
        }
        server.save("members");
        return list(out);
    }

    /** The member's favourite memberships (VMA17 keeps them), with their cards' names and colours. */
    MembershipServer.Answer favorites(MembershipServer server, MembershipServer.Req r, String action) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : rows(r.member, "Favorites")) {
            if (!r.body("ContentType").isEmpty() && !r.body("ContentType").equals(str(f, "ContentType"))) continue;
            Map<String, Object> c = server.find("cards", "CardId", str(f, "ContentId"));
            if (c == null) continue;
            out.add(map("ContentId", str(c, "CardId"), "ContentName", str(c, "CardName"), "ImageUrl", str(c, "ThumbnailUrl"),
                    "FavContentType", "10", "MemType", str(c, "Owner"), "BGColor", str(c, "BGColor")));
        }
        if (out.isEmpty() && "VMQ35".equals(action)) return MembershipServer.Answer.error("400", "No favourite memberships.");
        return list(out);
    }

    /** A brand as SBrandItem reads it. */
    static Map<String, Object> brand(Map<String, Object> b) {
        Map<String, Object> item = MembershipServer.pick(b, "BrandId", "BrandName", "BrandImgUrl", "ServiceType", "Owner", "BrandType");
        item.put("CategoryName", str(b, "Category"));
        item.put("MemBenefitDetail", str(b, "Benefit"));
        return item;
    }

    @SuppressWarnings("unchecked")
    static List<Object> favBrandIds(MembershipServer.Req r) {
        Object v = r.member.get("FavBrands");
        if (!(v instanceof List)) {
            v = new ArrayList<Object>();
            r.member.put("FavBrands", v);
        }
        return (List<Object>) v;
    }

    /** The member's favourite brands in the member's order ("400" when there are none). */
    MembershipServer.Answer favBrands(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Object> out = new ArrayList<>();
        for (Object id : favBrandIds(r)) {
            Map<String, Object> b = server.find("brands", "BrandId", String.valueOf(id));
            if (b != null) out.add(brand(b));
        }
        if (out.isEmpty()) return MembershipServer.Answer.error("400", "No favourite brands.");
        return list(out, "ContYn", "N", "ContKey", "");
    }

    /** Adds (RegCode 10) or removes (20) a favourite brand. */
    MembershipServer.Answer favBrand(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String id = r.body("BrandId");
        if (server.find("brands", "BrandId", id) == null) return MembershipServer.Answer.error("304", "No such brand.");
        List<Object> ids = favBrandIds(r);
        if ("10".equals(r.body("RegCode"))) {
            if (ids.contains(id)) return MembershipServer.Answer.error("306", "The brand is already a favourite.");
            ids.add(id);
        } else if (!ids.remove(id)) {
            return MembershipServer.Answer.error("304", "The brand is not a favourite.");
        }
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The favourite brands in a new order ("|"-separated); it must name the same brands. */
    MembershipServer.Answer favBrandOrder(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Object> order = new ArrayList<>(List.of((Object[]) r.body("BrandId").split("\\|")));
        List<Object> ids = favBrandIds(r);
        if (order.size() != ids.size() || !order.containsAll(ids)) return MembershipServer.Answer.error("304", "The order does not name the favourite brands.");
        ids.clear();
        ids.addAll(order);
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** One brand; Owner "Y" when it is one of the member's favourites. */
    MembershipServer.Answer brandDetail(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> b = server.find("brands", "BrandId", r.body("BrandId"));
        if (b == null) return MembershipServer.Answer.error("304", "No such brand.");
        Map<String, Object> d = brand(b);
        d.put("Tel", str(b, "CallCenter"));
        d.put("ExtCardCode", str(b, "ExtCardCode"));
        d.put("OptServicesYn", str(b, "OptServicesYn"));
        d.put("Owner", r.member != null && favBrandIds(r).contains(str(b, "BrandId")) ? "Y" : "N");
        return new MembershipServer.Answer().detail(d);
    }

    /** The member's cards (ContentType 10) and coupons (20) of one brand, as barcodes. */
    MembershipServer.Answer brandBarcodes(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String brandId = r.body("BrandId");
        List<Object> out = new ArrayList<>();
        for (String[] kind : new String[][] {{"Cards", "cards", "CardId", "CardName", "10"}, {"Coupons", "coupons", "CouponId", "CouponName", "20"}}) {
            for (Map<String, Object> own : rows(r.member, kind[0])) {
                Map<String, Object> row = server.joined(own, kind[1], kind[2]);
                if (!brandId.equals(str(row, "StoreId"))) continue;
                Map<String, Object> item = MembershipServer.minutes(MembershipServer.pick(row, "StoreId", "ImageUrl", "BarcodeType", "ContentNo", "StartDate",
                        "EndDate", "ViewType", "Price", "DiscountPrice", "Rate", "ContentStatus", "NfcType", "UseYn", "BGColor"));
                item.put("ContentId", str(row, kind[2]));
                item.put("ContentKey", str(row, "CouponKey"));
                item.put("ContentName", str(row, kind[3]));
                item.put("ContentType", kind[4]);
                item.put("Barcode", str(row, "ContentNo"));
                item.put("Owner", "10");
                item.put("ShopName", str(row, "StoreName"));
                out.add(item);
            }
        }
        if (out.isEmpty()) return MembershipServer.Answer.error("400", "No barcodes for this brand.");
        return list(out, "PayInfoYn", "N");
    }

    /** The events running today for one content (a brand's BrandId, a card's CardId). */
    MembershipServer.Answer contentEvents(MembershipServer server, MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        String today = MembershipServer.today();
        for (Map<String, Object> e : server.table("events")) {
            if (!r.body("ContentId").equals(str(e, "ContentId")) || str(e, "StartDate").compareTo(today) > 0
                    || str(e, "EndDate").compareTo(today) < 0) continue;
            out.add(map("EventId", str(e, "EventId"), "EventName", str(e, "Title"), "ImageUrl", str(e, "ImageUrl"),
                    "EndDate", str(e, "EndDate"), "TargetType", "10", "TargetContentType", "EVENT", "TargetContentId", str(e, "EventId")));
        }
        return list(out);
    }

    /** One section of a search result: the page after the one ContKey names, which it names back ("00" gives each section's first two). */
    static Map<String, Object> section(List<Map<String, Object>> matches, MembershipServer.Req r, String type) {
        boolean all = "00".equals(r.body("SearchType"));
        int size = all ? 2 : PAGE;
        int pageNo = !all && r.body("ContKey").matches("\\d+") ? Integer.parseInt(r.body("ContKey")) + 1 : 1;
        int from = (pageNo - 1) * size;
        List<Map<String, Object>> page = new ArrayList<>();
        if (all || type.equals(r.body("SearchType"))) page = matches.subList(Math.min(from, matches.size()), Math.min(from + size, matches.size()));
        boolean more = !all && from + size < matches.size();
        return map("@Attribute", map("ContYn", more ? "Y" : "N", "ContKey", String.valueOf(pageNo),
                "Count", String.valueOf(page.size()), "TotalCount", String.valueOf(matches.size())), "Contents", page);
    }

    /** Total search over partner memberships, coupons, the coupon shop, brands, notices and the FAQ; an empty keyword is refused. */
    MembershipServer.Answer search(MembershipServer server, MembershipServer.Req r) {
        String word = r.body("SearchKeyword").trim().toLowerCase();
        if (word.isEmpty()) return MembershipServer.Answer.error("301", "Enter a keyword.");
        List<Map<String, Object>> cards = new ArrayList<>(), coupons = new ArrayList<>(), brands = new ArrayList<>(), notices = new ArrayList<>();
        List<Map<String, Object>> shop = new ArrayList<>(), faqs = new ArrayList<>();
        for (Map<String, Object> c : server.table("cards")) {
            if ("10".equals(str(c, "Owner")) && str(c, "CardName").toLowerCase().contains(word)) {
                cards.add(map("ContentType", "point", "ContentId", str(c, "CardId"), "ContentName", str(c, "CardName"),
                        "ViewType", str(c, "ViewType"), "ImageUrl", str(c, "ThumbnailUrl"), "BGColor", str(c, "BGColor")));
            }
        }
        for (Map<String, Object> c : server.table("coupons")) {
            if ((str(c, "CouponName") + " " + str(c, "StoreName")).toLowerCase().contains(word)) {
                coupons.add(MembershipServer.minutes(map("ContentId", str(c, "CouponId"), "ContentName", str(c, "CouponName"), "UsePlaceName", str(c, "StoreName"),
                        "StartDate", str(c, "StartDate"), "EndDate", str(c, "EndDate"), "ImageUrl", "")));
            }
            if ("Y".equals(str(c, "ShopYn")) && (str(c, "CouponName") + " " + str(c, "StoreName")).toLowerCase().contains(word)) {
                Map<String, Object> item = ShopActions.item(c, false);
                shop.add(map("ContentId", str(c, "CouponId"), "ContentName", str(c, "CouponName"), "UsePlaceName", str(c, "StoreName"),
                        "Price", str(c, "Price"), "DiscountPrice", str(c, "DiscountPrice"), "Rate", str(c, "Rate"), "StartDate", str(c, "StartDate"),
                        "EndDate", str(c, "EndDate"), "ImageUrl", str(c, "ThumbnailUrl"), "Um_yn", item.get("Um_yn")));
            }
        }
        for (Map<String, Object> f : server.table("faqs")) {
            if ((str(f, "Title") + " " + str(f, "Description")).toLowerCase().contains(word)) {
                faqs.add(map("QnaId", str(f, "NoticeId"), "QnaType", str(f, "QnaType"), "QnaTitle", str(f, "Title"), "RegDate", str(f, "Date"),
                        "QnaDescription", str(f, "Description")));
            }
        }
        for (Map<String, Object> b : server.table("brands")) {
            if (str(b, "BrandName").toLowerCase().contains(word)) brands.add(brand(b));
        }
        for (Map<String, Object> n : server.table("notices")) {
            if (str(n, "Title").toLowerCase().contains(word)) {
                notices.add(map("NoticeId", str(n, "NoticeId"), "NoticeTitle", str(n, "Title"), "RegDate", str(n, "Date").replaceFirst("^(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3")));
            }
        }
        if (cards.isEmpty() && coupons.isEmpty() && brands.isEmpty() && notices.isEmpty() && shop.isEmpty() && faqs.isEmpty()) return MembershipServer.Answer.error("400", "No results.");
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("SearchType", r.body("SearchType"));
        a.body.put("SearchMemberList", section(cards, r, "01"));
        a.body.put("SearchCouponList", section(coupons, r, "02"));
        a.body.put("SearchStoreCouponList", section(shop, r, "03"));
        a.body.put("SearchBrandList", section(brands, r, "04"));
        a.body.put("SearchNoticeList", section(notices, r, "05"));
        a.body.put("SearchQnaList", section(faqs, r, "06"));
        return a;
    }

    /** Suggested keywords: the names of the partner brands. */
    MembershipServer.Answer suggestedKeywords(MembershipServer server) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : server.table("brands")) out.add(map("Keyword", str(b, "BrandName")));
        return list(out);
    }

    /** The monthly attendance event (an event with EventType ATTEND; it runs every month). */
    static Map<String, Object> attendanceEvent(MembershipServer server) {
        for (Map<String, Object> e : server.table("events")) if ("ATTEND".equals(str(e, "EventType"))) return e;
        return null;
    }

    /** The days of this month the member checked in, as yyyyMMdd. */
    static List<Object> attendedThisMonth(MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        String month = MembershipServer.today().substring(0, 6);
        for (Map<String, Object> a : rows(r.member, "Attendance")) if (str(a, "Date").startsWith(month)) out.add(str(a, "Date"));
        return out;
    }

    /** This month's attendance calendar: the days checked, the special days and whether today is done ("32"). */
    MembershipServer.Answer attendanceMonth(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> e = attendanceEvent(server);
        if (e == null) return MembershipServer.Answer.error("304", "No attendance event is running.");
        String today = MembershipServer.today();
        List<Object> attended = attendedThisMonth(r);
        List<Object> special = new ArrayList<>();
        for (Object day : (List<?>) e.getOrDefault("SpecialDays", new ArrayList<>())) special.add(today.substring(0, 6) + day);
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("Detail", map("EventId", str(e, "EventId"), "EventType", str(e, "EventType"), "EventName", str(e, "Title"),
                "EventMonth", today.substring(0, 6), "Today", today, "BgImg", "", "CalImg", "", "AttendBtnImg", "", "StampImg", "", "SpecialImg", ""));
        a.body.put("List", map("@Attribute", map("AttendCount", String.valueOf(attended.size()), "SpecialCount", String.valueOf(special.size())),
                "AttendList", attended, "SpecialList", special));
        a.body.put("AttendInfo", map("ResultCode", attended.contains(today) ? "32" : "10", "PopupMsg", ""));
        a.body.put("AttendBannerList", new ArrayList<>());
        return a;
    }

    /** Checks the member in for today ("10", with the event's points); a second time the same day is refused ("32"). */
    MembershipServer.Answer attend(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> e = attendanceEvent(server);
        MembershipServer.Answer a = new MembershipServer.Answer();
        if (e == null || !str(e, "EventId").equals(r.body("EventId"))) return a.detail(map("ResultCode", "30", "PopupMsg", "The event has ended."));
        String today = MembershipServer.today();
        if (attendedThisMonth(r).contains(today)) return a.detail(map("ResultCode", "32", "PopupMsg", "You have already checked in today."));
        rows(r.member, "Attendance").add(map("EventId", str(e, "EventId"), "Date", today));
        long points = MembershipServer.num(e, "AttendPoints");
        r.member.put("Points", (double) (MembershipServer.num(r.member, "Points") + points));
        rows(r.member, "PointHistory").add(map("Date", today, "Point", String.valueOf(points), "Store", str(e, "Title")));
        server.save("members");
        return a.detail(map("ResultCode", "10", "PopupMsg", "Checked in: " + (attendedThisMonth(r).size()) + " days this month."));
    }

    /** The events, running ("10") or ended ("20") or all (""), newest start first; the monthly one runs this month. */
    MembershipServer.Answer events(MembershipServer server, MembershipServer.Req r) {
        String today = MembershipServer.today();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : server.table("events")) {
            Map<String, Object> row = new LinkedHashMap<>(e);
            if ("Y".equals(str(e, "Monthly"))) {
                row.put("StartDate", today.substring(0, 6) + "01");
                row.put("EndDate", today.substring(0, 6) + "31");
            }
            boolean running = str(row, "StartDate").compareTo(today) <= 0 && str(row, "EndDate").compareTo(today) >= 0;
            boolean ended = str(row, "EndDate").compareTo(today) < 0;
            if (("10".equals(r.body("EventRun")) && !running) || ("20".equals(r.body("EventRun")) && !ended)) continue;
            if (!r.body("ServiceType").isEmpty() && !str(row, "ServiceType").isEmpty() && !r.body("ServiceType").equals(str(row, "ServiceType"))) continue;
            rows.add(row);
        }
        rows.sort((a, b) -> str(b, "StartDate").compareTo(str(a, "StartDate")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : rows) {
            out.add(MembershipServer.minutes(map("EventId", str(e, "EventId"), "LoungeId", str(e, "EventId"), "LoungeType", "10", "LoungeTitle", str(e, "Title"),
                    "EventType", str(e, "EventType"), "ImageUrl", str(e, "ImageUrl"), "StartDate", str(e, "StartDate"), "EndDate", str(e, "EndDate"),
                    "EventRun", str(e, "EndDate").compareTo(today) < 0 ? "20" : "10", "ServiceType", str(e, "ServiceType"))));
        }
        if (out.isEmpty()) return MembershipServer.Answer.error("400", "No events.");
        return list(out, "ContYn", "N", "ContKey", "");
    }

    /** The member's uses in SearchMonth (yyyyMM) from the payments made: "20" those with a membership discount, "10" all paid (Description "1": a use). */
    MembershipServer.Answer useHistory(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Object> out = new ArrayList<>();
        long pay = 0, discount = 0;
        for (Map<String, Object> p : server.table("payments")) {
            long disc = MembershipServer.num(p, "MemDiscAmt") + MembershipServer.num(p, "SelDiscAmt");
            if (!r.ctn.equals(str(p, "Ctn")) || !"DONE".equals(str(p, "Status")) || !str(p, "PayDttm").startsWith(r.body("SearchMonth"))
                    || ("20".equals(r.body("SearchType")) && disc == 0)) continue;
            long paid = MembershipServer.num(p, "PMoney") - disc;
            pay += paid;
            discount += disc;
            out.add(map("UsePlaceName", str(p, "PShopName"), "PayDate", str(p, "PayDttm").substring(0, 12), "DiscountPrice", String.valueOf(disc),
                    "PayPrice", String.valueOf(paid), "Description", "1", "AgreeYn", "Y"));
        }
        return list(out, "TotalCount", String.valueOf(out.size()), "TotalPay", String.valueOf(pay),
                "TotalDiscount", String.valueOf(discount), "ContYn", "N", "ContKey", "");
    }

    // ---------------------------------------------------------------- roulette, saved points, data vouchers, roaming, nearby places

    MembershipServer.Answer pointsRoamingPlaces(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VEQ07": return rouletteInfo(server, r);
            case "VEA02": return spin(server, r);
            case "VPQ22": return savedPointsOfMonth(server, r);
            case "VPQ21": return billDiscountOfMonth(server, r);
            case "VPQ12": return dataVouchers(server, r);
            case "VPQ11": return buyDataVoucher(server, r);
            case "VOQ01": return roamingState(server, r);
            case "VOA01": return roamingApply(server, r);
            case "VOA02": return roamingWithdraw(server, r);
            case "VOQ02": return roamingApplication(server, r);
            case "VDQ01": return places(server, r, true);
            case "VDQ08": return places(server, r, false);
            case "VBQ01": return contentBrands(server, r);
            default:
                return cardTabs(server, r);
        }
    }

    // ---------------------------------------------------------------- a partner card's tabs (guide, notices, history), store list, favourites' order

    @SuppressWarnings("unchecked")
    MembershipServer.Answer cardTabs(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VMQ24": return cardGuide(server, r);
            case "VGQ18": return new MembershipServer.Answer().detail(MembershipServer.pick(
                    server.config().get("PayGuide") instanceof Map ? (Map<String, Object>) server.config().get("PayGuide") : map(), "Description", "OverviewDesc"));
            case "VMQ20": return cardNotices(server, r);
            case "VMQ25": return mileage(server, r);
            case "VMQ37": return mileageByYear(server, r);
            case "VIA13": return pointPage(server, r);
            case "VMQ26": return orgStores(server, r);
            case "VMA18": return favoriteOrder(server, r);
            default:
                return null;
        }
    }

    /** A card's usage guide (cards.json Manual, Caution). */
    MembershipServer.Answer cardGuide(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> c = server.find("cards", "CardId", r.body("CardId"));
        if (c == null) return MembershipServer.Answer.error("304", "No such card.");
        Map<String, Object> d = MembershipServer.pick(c, "Manual", "Caution", "ImageUrl", "SimpleDesc");
        d.put("Type", "Y");
        return new MembershipServer.Answer().detail(d);
    }

    /** A card's notices (its Notices in cards.json), newest first, a page at a time from ContKey; "400" when it has none. */
    MembershipServer.Answer cardNotices(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> c = server.find("cards", "CardId", r.body("CardId"));
        if (c == null) return MembershipServer.Answer.error("304", "No such card.");
        List<Map<String, Object>> all = new ArrayList<>(rows(c, "Notices"));
        all.sort((a, b) -> str(b, "Date").compareTo(str(a, "Date")));
        if (all.isEmpty()) return MembershipServer.Answer.error("400", "No notices for this card.");
        int from = r.body("ContKey").matches("\\d+") ? Integer.parseInt(r.body("ContKey")) : 0;
        int to = Math.min(from + PAGE, all.size());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : all.subList(Math.min(from, to), to)) out.add(MembershipServer.pick(n, "NoticeId", "Type", "Title", "Date"));
        return list(out, "ContYn", to < all.size() ? "Y" : "N", "ContKey", String.valueOf(to));
    }

    /** One card notice (VMQ21, as the card's notice tab opens it), or null when no card holds that notice. */
    static MembershipServer.Answer cardNotice(MembershipServer server, MembershipServer.Req r) {
        for (Map<String, Object> c : server.table("cards")) {
            for (Map<String, Object> n : rows(c, "Notices")) {
                if (r.body("NoticeId").equals(str(n, "NoticeId"))) {
                    return new MembershipServer.Answer().detail(MembershipServer.pick(n, "NoticeId", "Type", "Title", "Description", "Date"));
                }
            }
        }
        return null;
    }

    /** The member's issued card of CardId, or null. */
    static Map<String, Object> ownCard(MembershipServer.Req r) {
        for (Map<String, Object> own : rows(r.member, "Cards")) {
            if (r.body("CardId").equals(str(own, "CardId")) && "10".equals(str(own, "ContentStatus"))) return own;
        }
        return null;
    }

    static final String LIFETIME = "2999";

    /**
     * The mileage of the member's airline card, summed from its Mileage ledger (Kind 10 earned, 20 used, 30 expired;
     * ValidYear 2999 never expires): each row's non-expiring part, expiring part and total, and the family's mileage.
     */
    MembershipServer.Answer mileage(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> own = ownCard(r);
        if (own == null) return MembershipServer.Answer.error("304", "No such card.");
        long[][] sum = new long[3][2];
        for (Map<String, Object> m : rows(own, "Mileage")) {
            int kind = (int) MembershipServer.num(m, "Kind") / 10 - 1;
            if (kind >= 0 && kind < 3) sum[kind][LIFETIME.equals(str(m, "ValidYear")) ? 0 : 1] += MembershipServer.num(m, "Mileage");
        }
        long[] left = {sum[0][0] - sum[1][0] - sum[2][0], sum[0][1] - sum[1][1] - sum[2][1]};
        long family = 0;
        for (Map<String, Object> f : rows(own, "Family")) family += MembershipServer.num(f, "FamilyRemainMileage");
        MembershipServer.Answer a = list(new ArrayList<>(rows(own, "Family")), "CardLevel", str(own, "CardLevel"), "Mileage", String.valueOf(left[0] + left[1]),
                "CardDate", str(own, "RegDate"), "FamilyTotal", String.valueOf(family), "FamilyNo", String.valueOf(rows(own, "Family").size()));
        @SuppressWarnings("unchecked")
        Map<String, Object> attr = (Map<String, Object>) ((Map<String, Object>) a.body.get("List")).get("@Attribute");
        String[][] names = {{"NotAccumulateDate", "AccumulateDate", "AccumulateTotal"}, {"NotUseDate", "UseDate", "UseTotal"},
                {"NotExtinctDate", "ExtinctDate", "ExtinctTotal"}, {"NotRemainDate", "RemainDate", "RemainTotal"}};
        for (int i = 0; i < 4; i++) {
            long[] v = i < 3 ? sum[i] : left;
            attr.put(names[i][0], String.valueOf(v[0]));
            attr.put(names[i][1], String.valueOf(v[1]));
            attr.put(names[i][2], String.valueOf(v[0] + v[1]));
        }
        return a;
    }

    /** The card's mileage by the year it expires (lifetime mileage, ValidYear 2999, last): earned, used, expired and left. */
    MembershipServer.Answer mileageByYear(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> own = ownCard(r);
        if (own == null) return MembershipServer.Answer.error("304", "No such card.");
        Map<String, long[]> years = new java.util.TreeMap<>();
        for (Map<String, Object> m : rows(own, "Mileage")) {
            int kind = (int) MembershipServer.num(m, "Kind") / 10 - 1;
            if (kind >= 0 && kind < 3) years.computeIfAbsent(str(m, "ValidYear"), y -> new long[3])[kind] += MembershipServer.num(m, "Mileage");
        }
        if (years.isEmpty()) return MembershipServer.Answer.error("400", "No mileage.");
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, long[]> y : years.entrySet()) {
            long[] v = y.getValue();
            out.add(map("ValidYear", y.getKey(), "EarnMileage", String.valueOf(v[0]), "UsedMileage", String.valueOf(v[1]),
                    "DestoryMileage", String.valueOf(v[2]), "RemainingMileage", String.valueOf(v[0] - v[1] - v[2])));
        }
        return list(out, "ContYn", "N", "ContKey", "");
    }

    /** The partner's point page for the member's card (the card's PointSearchUrl), with the card number and a one-time key. */
    MembershipServer.Answer pointPage(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> own = ownCard(r);
        Map<String, Object> c = server.find("cards", "CardId", r.body("CardId"));
        if (own == null || str(c, "PointSearchUrl").isEmpty()) return MembershipServer.Answer.error("304", "No point page for this card.");
        String otp = server.newToken().substring(0, 12);
        return new MembershipServer.Answer().detail(map("PointSearchURL", str(c, "PointSearchUrl") + "?cardNo=" + str(own, "ContentNo") + "&otp=" + otp, "OTP", otp));
    }

    /** The stores of a partner (stores.json rows of OrgCode = ViewType) a membership is issued at. */
    MembershipServer.Answer orgStores(MembershipServer server, MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : server.table("stores")) if (r.body("ViewType").equals(str(s, "OrgCode"))) out.add(MembershipServer.pick(s, "StoreCd", "StoreName"));
        if (out.isEmpty()) return MembershipServer.Answer.error("304", "No stores.");
        return list(out);
    }

    /** The member's favourite memberships of ContentType in a new order ("|"-separated ContentId); it must name the same ones. */
    MembershipServer.Answer favoriteOrder(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Map<String, Object>> favs = rows(r.member, "Favorites");
        List<String> order = List.of(r.body("ContentId").split("\\|"));
        List<Map<String, Object>> sorted = new ArrayList<>();
        for (String id : order) {
            for (Map<String, Object> f : favs) if (id.equals(str(f, "ContentId")) && r.body("ContentType").equals(str(f, "ContentType"))) sorted.add(f);
        }
        if (sorted.size() != order.size() || favs.stream().filter(f -> r.body("ContentType").equals(str(f, "ContentType"))).count() != order.size()) {
            return MembershipServer.Answer.error("304", "The order does not name the favourite memberships.");
        }
        favs.removeAll(sorted);
        favs.addAll(0, sorted);
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The roulette event asked for (EventId), or the one running (EventType ROULETTE). */
    static Map<String, Object> rouletteEvent(MembershipServer server, String eventId) {
        for (Map<String, Object> e : server.table("events")) {
            if ("ROULETTE".equals(str(e, "EventType")) && (eventId.isEmpty() || eventId.equals(str(e, "EventId")))) return e;
        }
        return null;
    }

    /** The roulette screen's event and its images (none stored: the screen keeps its own). */
    MembershipServer.Answer rouletteInfo(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> e = rouletteEvent(server, r.body("EventId"));
        if (e == null) return MembershipServer.Answer.error("304", "No roulette event is running.");
        return new MembershipServer.Answer().detail(map("EventId", str(e, "EventId"), "EventType", str(e, "EventType"),
                "BgImg", "", "RouletteImg", "", "FingerStopImg", "", "RouletteBtnImg", ""));
    }

    static final java.util.Random RANDOM = new java.util.Random();

    /**
     * One spin a day: a slot of the event's six drawn by its Weight. A slot's coupon goes to the member waiting to be
     * taken ("10" with CouponId), its Points to the member's saved points ("10"), an empty slot is "20"; a second spin
     * the same day is refused ("31"), an event not running too ("30").
     */
    MembershipServer.Answer spin(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> e = rouletteEvent(server, r.body("EventId"));
        MembershipServer.Answer a = new MembershipServer.Answer();
        if (e == null || r.body("EventId").isEmpty()) return a.detail(map("ResultCode", "30", "PopupMsg", "The event has ended."));
        String today = MembershipServer.today();
        for (Map<String, Object> s : rows(r.member, "RouletteSpins")) {
            if (str(e, "EventId").equals(str(s, "EventId")) && today.equals(str(s, "Date"))) {
                return a.detail(map("ResultCode", "31", "PopupMsg", "You have already spun the roulette today."));
            }
        }
        List<Map<String, Object>> slots = rows(e, "Slots");
        long total = 0;
        for (Map<String, Object> s : slots) total += MembershipServer.num(s, "Weight");
        long pick = (long) (RANDOM.nextDouble() * total);
        int slot = 0;
        while (slot < slots.size() - 1 && (pick -= MembershipServer.num(slots.get(slot), "Weight")) >= 0) slot++;
        Map<String, Object> won = slots.get(slot);
        rows(r.member, "RouletteSpins").add(map("EventId", str(e, "EventId"), "Date", today, "SlotOrder", String.valueOf(slot + 1)));
        Map<String, Object> coupon = server.find("coupons", "CouponId", str(won, "CouponId"));
        String code = "10", msg;
        if (coupon != null) {
            rows(r.member, "Coupons").add(map("CouponId", str(coupon, "CouponId"), "CouponKey", server.newToken().substring(0, 12),
                    "ContentNo", String.format("88%014d", RANDOM.nextInt(1000000000)), "ContentStatus", "20", "UseYn", "N"));
            msg = "You won a coupon: " + str(coupon, "CouponName") + ".";
        } else if (MembershipServer.num(won, "Points") > 0) {
            savePoints(r, "20", str(e, "Title"), MembershipServer.num(won, "Points"));
            msg = "You won " + MembershipServer.num(won, "Points") + " points.";
        } else {
            code = "20";
            msg = "No prize this time. Try again tomorrow.";
        }
        server.save("members");
        return a.detail(map("ResultCode", code, "SlotOrder", String.valueOf(slot + 1), "CouponId", coupon == null ? "" : str(coupon, "CouponId"),
                "PopupMsg", msg));
    }

    /** Adds to the member's saved points (PointType 10 ad, 20 event, 30 partner points), which pay for data vouchers and the phone bill. */
    static void savePoints(MembershipServer.Req r, String type, String name, long points) {
        rows(r.member, "SavedPoints").add(map("PointType", type, "SavePointName", name, "SavePoint", String.valueOf(points),
                "SavePointDate", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())));
    }

    /** The member's saved points less what data vouchers took. */
    static long savedBalance(MembershipServer.Req r) {
        long left = 0;
        for (Map<String, Object> s : rows(r.member, "SavedPoints")) left += MembershipServer.num(s, "SavePoint");
        for (Map<String, Object> g : rows(r.member, "DataGifts")) left -= MembershipServer.num(g, "BuyPoint");
        return left;
    }

    /** The points saved in SearchMonth (MembersPoint) and those of ChargeSearchType ("00" all), newest first, a page at a time. */
    MembershipServer.Answer savedPointsOfMonth(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String month = r.body("SearchMonth"), type = r.body("ChargeSearchType");
        long total = 0;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> s : rows(r.member, "SavedPoints")) {
            if (!str(s, "SavePointDate").startsWith(month)) continue;
            total += MembershipServer.num(s, "SavePoint");
            if (type.isEmpty() || "00".equals(type) || type.equals(str(s, "PointType"))) found.add(s);
        }
        found.sort((a, b) -> str(b, "SavePointDate").compareTo(str(a, "SavePointDate")));
        int from = r.body("ContKey").isEmpty() ? 0 : Integer.parseInt(r.body("ContKey"));
        int to = Math.min(from + 10, found.size());
        boolean more = to < found.size();
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("Detail", map("MembersPoint", String.valueOf(total), "ChargeSearchType", type, "SearchMonth", month));
        a.body.put("ExtList", map("@Attribute", map("Count", "0"), "Contents", new ArrayList<>()));
        a.body.put("List", map("@Attribute", map("ContYn", more ? "Y" : "N", "ContKey", more ? String.valueOf(to) : "", "Count", String.valueOf(to - Math.min(from, to))),
                "Contents", found.subList(Math.min(from, to), to)));
        return a;
    }

    /**
     * SearchMonth's bill discount: the ad and event points asked for it (TotalReqPoint), the partner points (ExtList),
     * the data vouchers bought (List) and what was left for the bill (TotalResPoint); the running month is not settled.
     */
    MembershipServer.Answer billDiscountOfMonth(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String month = r.body("SearchMonth");
        long asked = 0, partner = 0, bought = 0;
        List<Object> partnerPoints = new ArrayList<>(), vouchers = new ArrayList<>();
        for (Map<String, Object> s : rows(r.member, "SavedPoints")) {
            if (!str(s, "SavePointDate").startsWith(month)) continue;
            if ("30".equals(str(s, "PointType"))) {
                partner += MembershipServer.num(s, "SavePoint");
                partnerPoints.add(MembershipServer.pick(s, "PointType", "SavePointName", "SavePoint"));
            } else {
                asked += MembershipServer.num(s, "SavePoint");
            }
        }
        for (Map<String, Object> g : rows(r.member, "DataGifts")) {
            if (!str(g, "BuyDate").startsWith(month)) continue;
            bought += MembershipServer.num(g, "BuyPoint");
            vouchers.add(MembershipServer.pick(g, "DataGiftName", "BuyPoint", "BuyDate"));
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("Detail", map("CurrentMonthYn", MembershipServer.today().startsWith(month) ? "Y" : "N", "DelayPoint", "0",
                "TotalReqPoint", String.valueOf(asked), "TotalResPoint", String.valueOf(Math.max(0, asked + partner - bought))));
        a.body.put("ExtList", map("@Attribute", map("Count", String.valueOf(partnerPoints.size()), "TotalSavePooint", String.valueOf(partner)),
                "Contents", partnerPoints));
        a.body.put("List", map("@Attribute", map("ContYn", "N", "ContKey", "", "Count", String.valueOf(vouchers.size()),
                "TotalBuyPoint", String.valueOf(bought)), "Contents", vouchers));
        return a;
    }

    /** The data vouchers on sale (datavouchers.json) and the member's saved points to pay with (AblePoint). */
    MembershipServer.Answer dataVouchers(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : server.table("datavouchers")) out.add(MembershipServer.pick(v, "GiftName", "IssueNo", "ImgUrl", "SellAmount", "SellPercent"));
        return list(out, "AblePoint", String.valueOf(savedBalance(r)));
    }

    /** Buys a data voucher with saved points, kept under the member's DataGifts; refused ("650") beyond the points left. */
    MembershipServer.Answer buyDataVoucher(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> v = server.find("datavouchers", "IssueNo", r.body("IssueNo"));
        if (v == null) return MembershipServer.Answer.error("304", "No such data voucher.");
        if (MembershipServer.num(v, "SellAmount") > savedBalance(r)) return MembershipServer.Answer.error("650", "Not enough saved points for this voucher.");
        rows(r.member, "DataGifts").add(map("IssueNo", str(v, "IssueNo"), "DataGiftName", str(v, "GiftName"), "BuyPoint", str(v, "SellAmount"),
                "BuyDate", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())));
        server.save("members");
        return new MembershipServer.Answer();
    }

    static final java.time.format.DateTimeFormatter MINUTE = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmm");

    /** The member's roaming benefit application of OptSvcCode that has not ended yet, or null. */
    static Map<String, Object> roaming(MembershipServer.Req r) {
        String now = java.time.LocalDateTime.now().format(MINUTE);
        for (Map<String, Object> a : rows(r.member, "Roaming")) {
            if (r.body("OptSvcCode").equals(str(a, "OptSvcCode")) && str(a, "EndDate").compareTo(now) > 0) return a;
        }
        return null;
    }

    /** Whether the member may apply ("00") or has applied ("10") for the roaming benefit. */
    MembershipServer.Answer roamingState(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        return new MembershipServer.Answer().detail(map("OptSvcAble", roaming(r) != null ? "10" : "00", "StatusMessage", ""));
    }

    /**
     * An application: the nation (nations.json, its TimeDiff in minutes behind Korea), the start in Korean
     * (OptAplyTimeType 01) or the nation's time (00) and the days; both sides' periods are kept. A second one
     * while one runs is refused ("683"), as is a start already past.
     */
    MembershipServer.Answer roamingApply(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        if (roaming(r) != null) return MembershipServer.Answer.error("683", "You have already applied for the roaming benefit.");
        Map<String, Object> nation = server.find("nations", "NationCd", r.body("OptAplyNationCd"));
        if (nation == null || r.body("Etc").length() < 9) return MembershipServer.Answer.error("301", "Check the nation and the reservation code.");
        java.time.LocalDateTime start;
        try {
            start = java.time.LocalDateTime.parse(r.body("OptAplyStrDate"), MINUTE);
        } catch (RuntimeException e) {
            return MembershipServer.Answer.error("301", "Check the start date.");
        }
        long diff = MembershipServer.num(nation, "TimeDiff"), days = Long.parseLong(r.body("OptAplyUseDay"));
        java.time.LocalDateTime korea = "00".equals(r.body("OptAplyTimeType")) ? start.plusMinutes(diff) : start;
        if (!korea.isAfter(java.time.LocalDateTime.now())) return MembershipServer.Answer.error("301", "The start has passed.");
        rows(r.member, "Roaming").add(map("OptSvcCode", r.body("OptSvcCode"), "NationCd", str(nation, "NationCd"), "Etc", r.body("Etc"),
                "StartDate", korea.format(MINUTE), "EndDate", korea.plusDays(days).format(MINUTE),
                "NationStartDate", korea.minusMinutes(diff).format(MINUTE), "NationEndDate", korea.plusDays(days).minusMinutes(diff).format(MINUTE)));
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** Withdraws the running application. */
    MembershipServer.Answer roamingWithdraw(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> a = roaming(r);
        if (a == null) return MembershipServer.Answer.error("304", "There is no application to withdraw.");
        rows(r.member, "Roaming").remove(a);
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The running application: the nation and both sides' periods. */
    MembershipServer.Answer roamingApplication(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        Map<String, Object> a = roaming(r);
        if (a == null) return MembershipServer.Answer.error("304", "There is no application.");
        Map<String, Object> d = MembershipServer.pick(a, "NationStartDate", "NationEndDate", "StartDate", "EndDate");
        d.put("NationNm", str(server.find("nations", "NationCd", str(a, "NationCd")), "NationNm"));
        return new MembershipServer.Answer().detail(d);
    }

    /**
     * Partner places (the brands with a place) within ShopActions.NEAR_KM of PlaceLat/PlaceLng (sent encrypted when
     * PlaceEncYn is "Y"), Distance in metres; VDQ01 keeps those of BrandId when one is given. What the member holds
     * there is marked: a card, a coupon, a favourite brand; an event of the brand.
     */
    MembershipServer.Answer places(MembershipServer server, MembershipServer.Req r, boolean ofBrand) {
        MembershipServer.Answer no = needMember(r);
        if (no != null) return no;
        String la = "Y".equals(r.body("PlaceEncYn")) ? r.decrypted("PlaceLat") : r.body("PlaceLat");
        String ln = "Y".equals(r.body("PlaceEncYn")) ? r.decrypted("PlaceLng") : r.body("PlaceLng");
        if (!la.matches("-?[0-9.]+") || !ln.matches("-?[0-9.]+")) return MembershipServer.Answer.error("301", "No place given.");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : server.table("brands")) {
            String id = str(b, "BrandId");
            if (str(b, "Lat").isEmpty() || (ofBrand && !r.body("BrandId").isEmpty() && !r.body("BrandId").equals(id))) continue;
            double km = ShopActions.km(Double.parseDouble(la), Double.parseDouble(ln), Double.parseDouble(str(b, "Lat")), Double.parseDouble(str(b, "Lng")));
            if (km > ShopActions.NEAR_KM) continue;
            String card = "N", coupon = "N", event = "N", shop = "N";
            for (Map<String, Object> own : rows(r.member, "Cards")) if (id.equals(str(server.joined(own, "cards", "CardId"), "StoreId"))) card = "Y";
            for (Map<String, Object> own : rows(r.member, "Coupons")) if (id.equals(str(server.joined(own, "coupons", "CouponId"), "StoreId"))) coupon = "Y";
            for (Map<String, Object> e : server.table("events")) if (id.equals(str(e, "ContentId"))) event = "Y";
            for (Map<String, Object> c : ShopActions.onSale(server)) if (id.equals(str(c, "StoreId"))) shop = "Y";
            out.add(map("UsePlaceId", id, "UsePlaceName", str(b, "BrandName"), "Distance", String.valueOf(Math.round(km * 1000)), "StarPoint", "",
                    "MembershipYn", card, "CouponYn", coupon, "EventYn", event, "StoreCouponYn", shop, "ThumbnailUrl", str(b, "BrandImgUrl"),
                    "FavoriteYn", favBrandIds(r).contains(id) ? "Y" : "N", "UsePlaceLat", str(b, "Lat"), "UsePlaceLng", str(b, "Lng"),
                    "UsePlaceAddr", str(b, "Address"), "BrandId", id));
        }
        return list(out, "ContYn", "N", "ContKey", "", "Radius", String.valueOf((long) (ShopActions.NEAR_KM * 1000)), "PeakControlYn", "N");
    }

    /** The brands where a card or coupon (ContentId) is used. */
    MembershipServer.Answer contentBrands(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> c = server.find("cards", "CardId", r.body("ContentId"));
        if (c == null) c = server.find("coupons", "CouponId", r.body("ContentId"));
        Map<String, Object> b = server.find("brands", "BrandId", str(c, "StoreId"));
        if (b == null) return MembershipServer.Answer.error("304", "No brand for this content.");
        return list(List.of(map("BrandId", str(b, "BrandId"), "BrandName", str(b, "BrandName"), "ThumbnailUrl", str(b, "BrandImgUrl"))));
    }
}
