package membershipserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Stand-in membership server: the ActionIds that part core (and the start)'s screens call. */
final class CoreActions implements MembershipServer.PartActions {

    private final SecureRandom random = new SecureRandom();

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VPQ24": return vpq24(server, r);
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
}
