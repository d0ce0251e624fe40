package membershipserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static membershipserver.MembershipServer.map;
import static membershipserver.MembershipServer.num;
import static membershipserver.MembershipServer.pick;
import static membershipserver.MembershipServer.rows;
import static membershipserver.MembershipServer.str;

/** Stand-in membership server: the ActionIds of the start, the home and its tabs, the pay barcode and the notification list. */
final class CoreActions implements MembershipServer.ScreenActions {

    private final SecureRandom random = new SecureRandom();

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VPQ24": return vpq24(server, r);
            case "VAQ11": return vaq11(server);
            case "VEQ10": return veq10(server, r);
            case "VGQ52": return vgq52(server, r);
            case "VGQ73": return vgq73(server, r);
            case "VAQ12": return vaq12(server, r);
            case "VGQ70": return vgq70(server, r);
            case "VGQ71": return vgq71(server);
            case "VGQ72": return PartnerActions.list(configRows(server, "AppTechBanners"));
            case "VAQ09": return new MembershipServer.Answer().detail(map("WelcomeMsg", str(server.config(), "WelcomeMsg")));
            case "VEQ09": return veq09(server, r);
            case "VEQ20": return veq20(server, r);
            case "VEQ21": return veq21(server, r);
            case "VMQ44": return vmq44(server, r);
            case "VAQ07": return vaq07(server, r);
            case "VGQ26": return PartnerActions.list(configRows(server, "Guides"));
            case "VBQ03": return vbq03(server);
            case "VGQ05": return vgq05(server);
            case "VGQ54": return vgq54(r);
            case "VGQ61": return vgq61(server);
            case "VGQ62": return vgq62(server);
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

    // ---------------------------------------------------------------- the home, its tabs and the start's side calls

    @SuppressWarnings("unchecked")
    static List<Object> configRows(MembershipServer server, String name) {
        Object v = server.config().get(name);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    static List<String> ids(List<Map<String, Object>> rows, String field) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(str(row, field));
        return out;
    }

    /** The events running today (those with dates), in file order. */
    static List<Map<String, Object>> runningEvents(MembershipServer server) {
        String today = MembershipServer.today();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : server.table("events")) {
            String start = str(e, "StartDate");
            if (!start.isEmpty() && start.compareTo(today) <= 0 && str(e, "EndDate").compareTo(today) >= 0) out.add(e);
        }
        return out;
    }

    /**
     * Recommendations for the wallet and the coupon box, kept by the app until the content change
     * date moves: the partner memberships (Owner 10) the member hasn't got, the free coupons (those
     * with a FreeType) the member hasn't taken, and the shop's coupons the member hasn't bought.
     */
    MembershipServer.Answer vgq52(MembershipServer server, MembershipServer.Req r) {
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        List<String> cards = ids(rows(r.member, "Cards"), "CardId"), coupons = ids(rows(r.member, "Coupons"), "CouponId");
        List<String> bought = ids(rows(r.member, "GiftUCoupons"), "GiftUCouponId");
        List<Object> memberships = new ArrayList<>(), storeCoupons = new ArrayList<>(), freeCoupons = new ArrayList<>();
        for (Map<String, Object> c : server.table("cards")) {
            if (!"10".equals(str(c, "Owner")) || cards.contains(str(c, "CardId"))) continue;
            memberships.add(map("ContentType", "M", "Id", str(c, "CardId"), "Name", str(c, "CardName"), "ThumbnailUrl", str(c, "ThumbnailUrl"),
                    "StartDate", str(c, "StartDate"), "EndDate", str(c, "EndDate"), "BGColor", str(c, "BGColor"), "Description", str(c, "Benefit")));
        }
        for (Map<String, Object> c : server.table("coupons")) {
            String id = str(c, "CouponId");
            if ("Y".equals(str(c, "ShopYn")) && !bought.contains(id)) {
                Map<String, Object> item = pick(c, "CouponId", "CouponName", "Price", "DiscountPrice", "Rate", "ThumbnailUrl");
                item.put("BrandName", str(c, "StoreName"));
                item.put("Um_yn", "N");
                storeCoupons.add(item);
            }
            if (!str(c, "FreeType").isEmpty() && !coupons.contains(id)) {
                Map<String, Object> item = MembershipServer.minutes(pick(c, "CouponId", "CouponName", "ThumbnailUrl", "StartDate", "EndDate"));
                item.put("BrandName", str(c, "StoreName"));
                freeCoupons.add(item);
            }
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("RecommendMembership", recommended(memberships));
        a.body.put("RecommendStoreCoupon", recommended(storeCoupons));
        a.body.put("RecommendCoupon", recommended(freeCoupons));
        return a;
    }

    static Map<String, Object> recommended(List<Object> items) {
        return map("@Attribute", map("TotalCount", String.valueOf(items.size())), "Contents", items);
    }

    /** The home's coupon block: the member's issued, unused coupons, each opening its coupon's detail. */
    MembershipServer.Answer vgq73(MembershipServer server, MembershipServer.Req r) {
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> own : rows(r.member, "Coupons")) {
            if (!"10".equals(str(own, "ContentStatus")) || "Y".equals(str(own, "UseYn"))) continue;
            Map<String, Object> c = server.joined(own, "coupons", "CouponId");
            out.add(map("BannerId", str(c, "CouponKey"), "BannerBrandName", str(c, "StoreName"), "BannerName", str(c, "CouponName"),
                    "BannerDesc", str(c, "Rate"), "ImageUrl", str(c, "ThumbnailUrl"), "EndDate", str(c, "EndDate"), "TargetType", "10",
                    "TargetContentType", "42", "TargetContentId", str(c, "CouponId"), "TargetContentName", str(c, "CouponName"),
                    "DisplayOrder", String.valueOf(out.size() + 1)));
        }
        MembershipServer.Answer a = PartnerActions.list(out);
        a.body.put("Detail", map("MoreButtonName", str(server.config(), "CouponMoreButton")));
        return a;
    }

    /** The bell's new-message count: the notifications (as VAQ11 lists them) newer than the app's last look (SearchValue). */
    @SuppressWarnings("unchecked")
    MembershipServer.Answer vaq12(MembershipServer server, MembershipServer.Req r) {
        int count = 0;
        Map<String, Object> list = (Map<String, Object>) vaq11(server).body.get("List");
        for (Map<String, Object> n : (List<Map<String, Object>>) list.get("Contents")) {
            if (str(n, "RegDate").compareTo(r.body("SearchValue")) > 0) count++;
        }
        return new MembershipServer.Answer().detail(map("SearchCnt", String.valueOf(count)));
    }

    /** The order of a tab's blocks (BlockType MY the home, AP the app-tech tab), from HomeBlocks of config.json. */
    @SuppressWarnings("unchecked")
    MembershipServer.Answer vgq70(MembershipServer server, MembershipServer.Req r) {
        Object blocks = server.config().get("HomeBlocks") instanceof Map ? ((Map<String, Object>) server.config().get("HomeBlocks")).get(r.body("BlockType")) : null;
        if (!(blocks instanceof List)) return MembershipServer.Answer.error("304", "No such block type.");
        List<Object> out = new ArrayList<>();
        for (Object code : (List<Object>) blocks) out.add(map("ReqCode", String.valueOf(code)));
        return PartnerActions.list(out, "BlockType", r.body("BlockType"));
    }

    /** The home's phone-bill discount block: the monthly point events, each with what it pays. */
    MembershipServer.Answer vgq71(MembershipServer server) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : server.table("events")) {
            long most = num(e, "AttendPoints");
            for (Map<String, Object> slot : rows(e, "Slots")) most = Math.max(most, num(slot, "Points"));
            if (!"Y".equals(str(e, "Monthly")) || most == 0) continue;
            out.add(map("EventId", str(e, "EventId"), "EventName", str(e, "Title"), "ImageUrl", str(e, "ImageUrl"), "TargetType", "10",
                    "TargetContentType", "41", "TargetContentId", str(e, "EventId"), "TargetContentName", str(e, "Title"),
                    "DisplayOrder", String.valueOf(out.size() + 1), "BannerDiscountContents", (e.containsKey("Slots") ? "Up to " : "") + most + "P"));
        }
        return PartnerActions.list(out);
    }

    /** The app-tech tab's attendance block: this month's attendance event and the member's check-ins so far. */
    MembershipServer.Answer veq09(MembershipServer server, MembershipServer.Req r) {
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        Map<String, Object> e = PartnerActions.attendanceEvent(server);
        if (e == null) return MembershipServer.Answer.error("304", "No attendance event is running.");
        String today = MembershipServer.today();
        String days = String.valueOf(Calendar.getInstance().getActualMaximum(Calendar.DATE));
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("AttendInfo", map("Today", today, "AttendCount", String.valueOf(PartnerActions.attendedThisMonth(r).size()), "MonthCnt", days,
                "AttendStartDate", today.substring(0, 6) + "01", "AttendEndDate", today.substring(0, 6) + days, "EventId", str(e, "EventId"),
                "AttendTitle", str(e, "Title"), "AttendBgUrl", str(e, "ImageUrl")));
        return a;
    }

    /** The recommended ads of one RevenueType (cpi installs, cpa missions), from ads.json. */
    MembershipServer.Answer veq20(MembershipServer server, MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ad : server.table("ads")) {
            if (r.body("RevenueType").equals(str(ad, "RevenueType"))) {
                out.add(pick(ad, "AdsId", "Title", "ActionReward", "AdsIcon", "CallToAction", "ActionDescription"));
            }
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("AdList", map("Contents", out));
        return a;
    }

    /** Taking part in an ad (CampaignId): kept with the member, and the ad's landing page handed back. */
    MembershipServer.Answer veq21(MembershipServer server, MembershipServer.Req r) {
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        Map<String, Object> ad = server.find("ads", "AdsId", r.body("CampaignId"));
        if (ad == null) return MembershipServer.Answer.error("304", "The ad has ended.");
        rows(r.member, "AdJoins").add(map("AdsId", str(ad, "AdsId"), "Ifa", r.body("Ifa"), "Date", MembershipServer.today()));
        server.save("members");
        return new MembershipServer.Answer().detail(map("LandingUrl", str(ad, "LandingUrl")));
    }

    /**
     * The member's kok (MePlusCode): the partner chosen for it (KokCoopCode, a brand; MonthAvil "0"),
     * or, with none chosen, the brands to choose from.
     */
    MembershipServer.Answer vmq44(MembershipServer server, MembershipServer.Req r) {
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        Map<String, Object> chosen = server.find("brands", "BrandId", str(r.member, "KokCoopCode"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : server.table("brands")) {
            if (chosen == null || chosen == b) out.add(map("CoopCode", str(b, "BrandId"), "CoopName", str(b, "BrandName"), "ImgUrl", str(b, "BrandImgUrl")));
        }
        return PartnerActions.list(out, "KokCode", str(r.member, "MePlusCode"), "MonthAvil", chosen == null ? "1" : "0");
    }

    /** A fresh session token for a running app (BaseActivity refreshes it now and then), as VAQ01 hands one out. */
    MembershipServer.Answer vaq07(MembershipServer server, MembershipServer.Req r) {
        if (r.ctn == null) return MembershipServer.Answer.error("301", "The request could not be read.");
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.token = server.newToken();
        return a.detail(map("TokenKey", a.token));
    }

    /** When the benefits last changed: the latest start of the events running today. */
    MembershipServer.Answer vbq03(MembershipServer server) {
        String latest = "";
        for (Map<String, Object> e : runningEvents(server)) if (str(e, "StartDate").compareTo(latest) > 0) latest = str(e, "StartDate");
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("BenefitModDate", latest);
        return a;
    }

    /** The notices' version (the newest notice) and whether there is one to read ("N"). */
    MembershipServer.Answer vgq05(MembershipServer server) {
        Map<String, Object> n = MembershipServer.latest(server.table("notices"), null);
        return new MembershipServer.Answer().detail(map("NoticeVer", n == null ? "" : str(n, "Date") + str(n, "NoticeId"), "NoticeYn", n == null ? "Y" : "N"));
    }

    /** The side menu's saved points for the phone bill: the member's saved points left. */
    MembershipServer.Answer vgq54(MembershipServer.Req r) {
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        return new MembershipServer.Answer().detail(map("MembersPoint", String.valueOf(PartnerActions.savedBalance(r))));
    }

    /** The start's splash image (Splash of config.json); with none set, code 400, on which the app drops its stored one. */
    @SuppressWarnings("unchecked")
    MembershipServer.Answer vgq61(MembershipServer server) {
        Object splash = server.config().get("Splash");
        if (!(splash instanceof Map)) return MembershipServer.Answer.error("400", "No splash image is set.");
        return new MembershipServer.Answer().detail((Map<String, Object>) splash);
    }

    /** The home's main banners: the events running today, each opening its event. */
    MembershipServer.Answer vgq62(MembershipServer server) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : runningEvents(server)) {
            out.add(map("EventId", str(e, "EventId"), "EventName", str(e, "Title"), "ImageUrl", str(e, "ImageUrl"), "EndDate", str(e, "EndDate"),
                    "TargetType", "10", "TargetContentType", "41", "TargetContentId", str(e, "EventId"), "TargetContentName", str(e, "Title"),
                    "DisplayOrder", String.valueOf(out.size() + 1)));
        }
        return PartnerActions.list(out);
    }
}
