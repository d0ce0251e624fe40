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
}
