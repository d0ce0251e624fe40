package membershipserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Stand-in membership server: the ActionIds that part core (and the start)'s screens call. */
final class CoreActions implements MembershipServer.PartActions {

    private final SecureRandom random = new SecureRandom();

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VPQ24": return vpq24(server, r);
            case "VAQ11": return vaq11(server);
            case "VEQ10": return veq10(server, r);
            default:
                return null;
        }
    }

    /**
     * One-time pay barcode (usim/PayBarcodeManager): a fresh 16-digit number for a member who has
     * joined mobile payment, kept on the member (PayBarcode, PayBarcodeDate) so a payment can check it.
     */
    MembershipServer.Answer vpq24(MembershipServer server, MembershipServer.Req r) {
        if (r.ctn == null) return MembershipServer.Answer.error("301", "The request could not be read.");
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        if (!"Y".equals(MembershipServer.str(r.member, "PayJoinYn"))) return MembershipServer.Answer.error("310", "Mobile payment is not joined.");
        StringBuilder barcode = new StringBuilder("9");
        while (barcode.length() < 16) barcode.append(random.nextInt(10));
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        r.member.put("PayBarcode", barcode.toString());
        r.member.put("PayBarcodeDate", now);
        server.save("members");
        return new MembershipServer.Answer().detail(MembershipServer.map("PayBarcode", barcode.toString(), "BarcodeStartDate", now));
    }

    /**
     * The notification list: the notices (type 50) and the events running today (type 40), newest
     * first, with the server's time, against which the app marks later ones new on its next look.
     */
    MembershipServer.Answer vaq11(MembershipServer server) {
        String today = MembershipServer.today();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : server.table("notices")) {
            out.add(MembershipServer.map("Type", "50", "Title", MembershipServer.str(n, "Title"), "Contents", MembershipServer.str(n, "Description"),
                    "ContentsId", MembershipServer.str(n, "NoticeId"), "ImgUrl", "", "RegDate", MembershipServer.str(n, "Date") + " 000000"));
        }
        for (Map<String, Object> e : server.table("events")) {
            String start = MembershipServer.str(e, "StartDate");
            if (start.isEmpty() || start.compareTo(today) > 0 || MembershipServer.str(e, "EndDate").compareTo(today) < 0) continue;
            out.add(MembershipServer.map("Type", "40", "Title", MembershipServer.str(e, "Title"), "Contents", "",
                    "ContentsId", MembershipServer.str(e, "EventId"), "ImgUrl", MembershipServer.str(e, "ImageUrl"), "RegDate", start + " 000000"));
        }
        out.sort((a, b) -> MembershipServer.str(b, "RegDate").compareTo(MembershipServer.str(a, "RegDate")));
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("Detail", MembershipServer.map("SvrTime", new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date())));
        a.body.put("List", MembershipServer.map("@Attribute", MembershipServer.map("Count", String.valueOf(out.size())), "Contents", out));
        return a;
    }

    /**
     * Benefits picked for the member: the events running today, each landing on its event's detail
     * (a memberslink with the event's id and its name in Base64).
     */
    MembershipServer.Answer veq10(MembershipServer server, MembershipServer.Req r) {
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        String today = MembershipServer.today();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : server.table("events")) {
            String start = MembershipServer.str(e, "StartDate");
            if (start.isEmpty() || start.compareTo(today) > 0 || MembershipServer.str(e, "EndDate").compareTo(today) < 0) continue;
            String name = java.util.Base64.getEncoder().encodeToString(MembershipServer.str(e, "Title").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            out.add(MembershipServer.map("ImgUrl", MembershipServer.str(e, "ImageUrl"), "LandingUrl", "memberslink://benefit?targetType=1&targetId="
                    + MembershipServer.str(e, "EventId") + "&targetName=" + java.net.URLEncoder.encode(name, java.nio.charset.StandardCharsets.UTF_8)));
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("DcrmList", MembershipServer.map("@Attribute", MembershipServer.map("Count", String.valueOf(out.size())), "Contents", out));
        return a;
    }
}
