package membershipserver;

import static membershipserver.MembershipServer.map;
import static membershipserver.MembershipServer.rows;
import static membershipserver.MembershipServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in membership server: the ActionIds that part ui-partner's screens call. */
final class PartnerActions implements MembershipServer.PartActions {

    static final int PAGE = 3;

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VMQ18": return vmq18(server, r);
            case "VMQ34": return favorites(server, r, "VMQ34");
            case "VBQ13": return favBrands(server, r);
            case "VBQ06": return favBrand(server, r);
            case "VBA01": return favBrandOrder(server, r);
            default:
                return null;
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
        int from = r.body("ContKey").isEmpty() ? 0 : Integer.parseInt(r.body("ContKey"));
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
        return list(out, "ContYn", more ? "Y" : "N", "ContKey", more ? String.valueOf(from + PAGE) : "",
                "TotalCount", String.valueOf(all.size()));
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
}
