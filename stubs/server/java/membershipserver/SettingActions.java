/*
 * Maps each settings and customer-centre action id to a handler; unknown ids give null. Most
 * handlers first call member(), which rejects a request with no phone number (301) or no member
 * row (302), then read or change r.member and persist it with server.save("members"). The FAQ, FAQ
 * detail, privacy, changed-terms and inquiry-URL actions skip that check. Term handlers work on
 * the newest row of the terms table and store the member's choices under OptTerms. The relay() and
 * addressPage() helpers serve plain paths: relay() keeps certificate auth codes in the in-memory
 * "relay" table, and addressPage() writes a fixed HTML form straight to the exchange.
 */
package membershipserver;

import static membershipserver.MembershipServer.map;
import static membershipserver.MembershipServer.rows;
import static membershipserver.MembershipServer.str;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in membership server: the ActionIds of the settings and customer-centre screens (settings, user
 * info, payment password, local authentication, customer centre, terms, withdrawal, mydata). Each answers from the
 * member's row in members.json (alarm settings, optional terms, user info, inquiries) and from
 * faqs.json and terms.json, in the Body shape network/parser/JsonParser reads.
 */
final class SettingActions implements MembershipServer.ScreenActions {

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            case "VIQ22": return member(server, r) != null ? member(server, r) : viq22(server, r);
            case "VGQ28": return member(server, r) != null ? member(server, r)
                    : detail(alarms(r.member, "Alarms", "AdAlram", "LocAlram", "SearchWordAlram", "ReceiptAlram", "SmsAlram", "EmailAlram", "TelAlram"));
            case "VGA31": return set(server, r, "Alarms", "AdAlram", "LocAlram", "SearchWordAlram", "ReceiptAlram", "SmsAlram", "EmailAlram", "TelAlram");
            case "VGQ55": return member(server, r) != null ? member(server, r) : detail(alarms(r.member, "ApprovalAlarm", "AlramYn", "PushYn", "SMSYn"));
            case "VGA35": return set(server, r, "ApprovalAlarm", "AlramYn", "PushYn", "SMSYn");
            case "VGA30": return vga30(server, r);
            case "VGQ16": return member(server, r) != null ? member(server, r) : vgq16(server, r);
            case "VGA17": return vga17(server, r);
            case "VPQ05": return vpq05(server, r);
            case "VPQ09": return vpq09(server, r);
            case "VPA04": return vpa04(server, r);
            case "VGA34": return vga34(server, r);
            case "VGQ09": return vgq09(server, r);
            case "VGQ10": return vgq10(server, r);
            case "VGQ53": return member(server, r) != null ? member(server, r) : vgq53(r);
            case "VGA32": return vga32(server, r);
            case "VGQ65": return detail(map("inquiryUrl", str(server.config(), "AdInquiryUrl")));
            case "VIQ23": return viq23(server);
            case "VIQ24": case "VIQ25": return viq24(server, r);
            case "VIA16": case "VIA20": return via16(server, r);
            case "VIA18": return via18(server, r);
            case "VIQ28": return viq28(server, r);
            case "VMQ32": return member(server, r) != null ? member(server, r) : vmq32(server, r);
            case "VAQ08": return member(server, r) != null ? member(server, r)
                    : detail(map("MyDataAuthCode", server.newToken().substring(0, 20), "CardLevel", str(r.member, "Grade")));
            default:
                return null;
        }
    }

    /**
     * The certificate relay (ui/mydata/cert/api/IRelayServer): /authcode hands out a 16-digit code,
     * /upload keeps a Base64 PFX under a code it handed out, /download gives it back and
     * /downloadsuccess deletes it. Status "7000" is success, "7001" an unknown code, "7002" no
     * certificate under the code. Null for any other path.
     */
    /** The address search page (string mobileWeb_address_search_page): a form handing the address to the app's bridge. */
    static final String ADDRESS_PAGE = "/mobileWeb/address/search.do";

    static void addressPage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Address search</title></head><body>"
                + "<form onsubmit=\"android.setAddress(type.value, zip.value, addr.value, detail.value); return false;\">"
                + "<select name=\"type\"><option value=\"R\">Road name</option><option value=\"J\">Lot number</option></select>"
                + "<input name=\"zip\" placeholder=\"Postal code\"><input name=\"addr\" placeholder=\"Address\">"
                + "<input name=\"detail\" placeholder=\"Detail\"><button>Select</button></form></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Map<String, Object> relay(MembershipServer server, MembershipServer.Req r) {
        String path = r.path;
        if (!path.equals("/authcode") && !path.equals("/upload") && !path.equals("/download") && !path.equals("/downloadsuccess")) return null;
        List<Map<String, Object>> codes = server.table("relay");
        if (path.equals("/authcode")) {
            String code = server.cardNumber();
            codes.add(map("AuthCode", code, "CertBase64", ""));
            return map("statusCode", "7000", "authCode", code);
        }
        Map<String, Object> row = null;
        for (Map<String, Object> c : codes) if (str(c, "AuthCode").equals(r.body("authCode"))) row = c;
        if (row == null) return map("statusCode", "7001");
        if (path.equals("/upload")) {
            if (r.body("certBase64").isEmpty()) return map("statusCode", "7002");
            row.put("CertBase64", r.body("certBase64"));
            return map("statusCode", "7000");
        }
        if (str(row, "CertBase64").isEmpty()) return map("statusCode", "7002");
        if (path.equals("/downloadsuccess")) {
            codes.remove(row);
            return map("statusCode", "7000");
        }
        return map("statusCode", "7000", "authCode", str(row, "AuthCode"), "certBase64", str(row, "CertBase64"));
    }

    /** An error answer when the request has no member behind it, else null. */
    private static MembershipServer.Answer member(MembershipServer server, MembershipServer.Req r) {
        if (r.ctn == null) return MembershipServer.Answer.error("301", "The request could not be read.");
        if (r.member == null) return MembershipServer.Answer.error("302", "Not a member.");
        return null;
    }

    private static MembershipServer.Answer detail(Map<String, Object> d) {
        return new MembershipServer.Answer().detail(d);
    }

    /** A List object as the app's data classes read it ("@Attribute" with the count). */
    private static Map<String, Object> list(List<?> contents, Object... attributes) {
        Map<String, Object> attr = map(attributes);
        attr.put("Count", String.valueOf(contents.size()));
        return map("@Attribute", attr, "Contents", contents);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> owner, String field) {
        Object v = owner.get(field);
        if (!(v instanceof Map)) {
            v = new LinkedHashMap<String, Object>();
            owner.put(field, v);
        }
        return (Map<String, Object>) v;
    }

    /** The member's stored settings of one group (missing ones as ""). */
    private static Map<String, Object> alarms(Map<String, Object> m, String group, String... fields) {
        return MembershipServer.pick(sub(m, group), fields);
    }

    /** Stores the fields the request sends (an empty field keeps the stored value). */
    private static MembershipServer.Answer set(MembershipServer server, MembershipServer.Req r, String group, String... fields) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        Map<String, Object> g = sub(r.member, group);
        for (String f : fields) if (!r.body(f).isEmpty()) g.put(f, r.body(f));
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** Advertising terms agreed or withdrawn from the settings screen. */
    private static MembershipServer.Answer vga30(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        r.member.put("AdAgree", r.body("AdAgree"));
        for (Map<String, Object> item : rows(currentTerms(server), "Items")) {
            if ("30".equals(str(item, "ServiceTermsType"))) sub(r.member, "OptTerms").put(str(item, "TermsId"), r.body("AdAgree"));
        }
        r.member.remove("ExtOptYn");
        server.save("members");
        return detail(map("AdAgree", r.body("AdAgree")));
    }

    static Map<String, Object> currentTerms(MembershipServer server) {
        Map<String, Object> t = MembershipServer.latest(server.table("terms"), null);
        return t == null ? new LinkedHashMap<>() : t;
    }

    /** Whether the member uses the term: required ones always, optional ones as the member chose. */
    private static String userTermsYn(Map<String, Object> m, Map<String, Object> item) {
        if ("10".equals(str(item, "TermsType"))) return "Y";
        String yn = m == null ? "" : str(sub(m, "OptTerms"), str(item, "TermsId"));
        return yn.isEmpty() ? "N" : yn;
    }

    /** The member's four advertising sub-terms, "|"-joined as VIA14/VIA16 sent them; else each as the advertising term stands. */
    static String extOptYn(MembershipServer server, Map<String, Object> m) {
        if (!str(m, "ExtOptYn").isEmpty()) return str(m, "ExtOptYn");
        String ad = "N";
        for (Map<String, Object> item : rows(currentTerms(server), "Items")) if ("30".equals(str(item, "ServiceTermsType"))) ad = userTermsYn(m, item);
        return String.join("|", ad, ad, ad, ad);
    }

    /** The member's terms: the current version's items grouped by type, with the member's use of each. */
    private static MembershipServer.Answer viq22(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> t = currentTerms(server);
        Map<String, List<Object>> byType = new LinkedHashMap<>();
        for (Map<String, Object> item : rows(t, "Items")) {
            Map<String, Object> c = MembershipServer.pick(item, "TermsId", "TermsMYn", "TermsName", "TermsType", "ServiceTermsType");
            c.put("UserTermsYn", userTermsYn(r.member, item));
            byType.computeIfAbsent(str(item, "TermsType"), k -> new ArrayList<>()).add(c);
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : byType.entrySet()) groups.add(list(g.getValue(), "TermsType", g.getKey()));
        MembershipServer.Answer a = detail(map("TermsVerId", str(t, "TermsVerId"), "TermsVerName", str(t, "TermsVerName"),
                "TermsVerDescription", str(t, "TermsVerName"), "ExtOptYn", extOptYn(server, r.member)));
        a.body.put("List", groups);
        return a;
    }

    /** A term of the current version agreed ("Y") or withdrawn ("N"); several as "|"-joined lists. */
    private static MembershipServer.Answer via16(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        Map<String, Object> t = currentTerms(server);
        if (!str(t, "TermsVerId").equals(r.body("TermsVerId"))) return MembershipServer.Answer.error("304", "Not the current terms version.");
        String[] ids = r.body("TermsId").split("\\|");
        String[] yns = r.body("TermsYn").split("\\|");
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> item = null;
            for (Map<String, Object> it : rows(t, "Items")) if (ids[i].equals(str(it, "TermsId"))) item = it;
            if (item == null) return MembershipServer.Answer.error("304", "No such term: " + ids[i]);
            String yn = i < yns.length ? yns[i] : "";
            if (!"Y".equals(yn) && !"N".equals(yn)) return MembershipServer.Answer.error("301", "TermsYn must be Y or N.");
            if ("10".equals(str(item, "TermsType")) && "N".equals(yn)) return MembershipServer.Answer.error("316", "A required term can't be withdrawn.");
            sub(r.member, "OptTerms").put(ids[i], yn);
        }
        if ("VIA20".equals(r.actionId)) r.member.put("TermsVerId", str(t, "TermsVerId"));
        if (!r.body("ExtOptYn").isEmpty()) r.member.put("ExtOptYn", r.body("ExtOptYn"));
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The changed terms to agree to again: the current version's items of the requested kind. */
    private static MembershipServer.Answer viq24(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> t = currentTerms(server);
        boolean optional = "VIQ25".equals(r.actionId);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : rows(t, "Items")) {
            if (optional == "10".equals(str(item, "TermsType"))) continue;
            out.add(MembershipServer.pick(item, "TermsId", "TermsName", "TermsType", "ServiceTermsType"));
        }
        MembershipServer.Answer a = detail(map("ChangeReason", str(t, "ChangeReason"), "TermsVerId", str(t, "TermsVerId"),
                "TermsOptGroupYn", "N", "ExtOptYn", extOptYn(server, r.member)));
        if (optional) {
            List<Object> groups = new ArrayList<>();
            groups.add(list(out, "TermsType", "20"));
            a.body.put("List", groups);
        } else {
            a.body.put("List", list(out));
        }
        return a;
    }

    /** The member's name, birth, address and email, each encrypted with the session key. */
    private static MembershipServer.Answer vgq16(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> m = r.member;
        Map<String, Object> d = map("Name", enc(server, r, str(m, "Name")), "Birth", server.encrypt(r.key, str(m, "Birth")),
                "Gender", str(m, "Sex"), "Nation", str(m, "Nation").isEmpty() ? "0" : str(m, "Nation"), "AdYn", str(m, "AdAgree"),
                "AddrType", str(m, "AddrType"), "Address1", enc(server, r, str(m, "Address1")),
                "Address2", enc(server, r, str(m, "Address2")), "ZipCode", str(m, "ZipCode"), "Email", enc(server, r, str(m, "Email")));
        return detail(d);
    }

    private static String enc(MembershipServer server, MembershipServer.Req r, String v) {
        return server.encrypt(r.key, URLEncoder.encode(v, StandardCharsets.UTF_8));
    }

    /** Saves the member's address and email (sent encrypted and URL-encoded). */
    private static MembershipServer.Answer vga17(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        String email = URLDecoder.decode(r.decrypted("Email"), StandardCharsets.UTF_8);
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return MembershipServer.Answer.error("301", "The email address is not valid.");
        r.member.put("AddrType", r.body("AddrType"));
        r.member.put("Address1", URLDecoder.decode(r.decrypted("Address1"), StandardCharsets.UTF_8));
        r.member.put("Address2", URLDecoder.decode(r.decrypted("Address2"), StandardCharsets.UTF_8));
        r.member.put("ZipCode", r.body("ZipCode"));
        r.member.put("Email", email);
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** Resets the payment password: none is stored until VPQ09 sets a new one. */
    private static MembershipServer.Answer vpq05(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        r.member.remove("PayPassword");
        r.member.put("PayPasswordYn", "N");
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** Local authentication (localauth.LocalAuthSupport): a new OTP id for the cert type, kept with the member. */
    private static MembershipServer.Answer vpa04(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        if (r.body("CertType").isEmpty()) return MembershipServer.Answer.error("301", "CertType is needed.");
        String otpId = "L" + server.cardNumber();
        rows(r.member, "LocalAuths").add(map("OtpId", otpId, "CertType", r.body("CertType"), "Date", MembershipServer.today()));
        server.save("members");
        return detail(map("OtpId", otpId));
    }

    /** Changes the payment password: the old one must match the stored one. */
    private static MembershipServer.Answer vpq09(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        String stored = str(r.member, "PayPassword");
        if (!stored.isEmpty() && !stored.equals(r.decrypted("EncShPwd"))) return MembershipServer.Answer.error("620", "The password is wrong.");
        r.member.put("PayPassword", r.decrypted("NewEncShPwd"));
        r.member.put("PayPasswordYn", "Y");
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** Registers who recommended the member: another member's id or phone number, once. */
    private static MembershipServer.Answer vga34(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        String id = r.body("RecommendId").trim();
        Map<String, Object> other = server.find("members", "Id", id);
        if (other == null) other = server.findMember(id.replace("-", ""));
        if (other == null) return MembershipServer.Answer.error("304", "No member has this id.");
        if (other == r.member) return MembershipServer.Answer.error("301", "You can't recommend yourself.");
        if (!str(r.member, "Recommender").isEmpty()) return MembershipServer.Answer.error("306", "A recommender is already registered.");
        r.member.put("Recommender", str(other, "Id"));
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The FAQ of a category ("00" all), optionally matching a keyword. */
    private static MembershipServer.Answer vgq09(MembershipServer server, MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        String type = r.body("QnaType");
        for (Map<String, Object> f : server.table("faqs")) {
            if (!type.isEmpty() && !"00".equals(type) && !type.equals(str(f, "QnaType"))) continue;
            if (!r.body("Keyword").isEmpty() && !str(f, "Title").contains(r.body("Keyword"))) continue;
            out.add(MembershipServer.pick(f, "NoticeId", "Title", "Date"));
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("List", list(out, "ContYn", "N", "ContKey", ""));
        return a;
    }

    private static MembershipServer.Answer vgq10(MembershipServer server, MembershipServer.Req r) {
        Map<String, Object> f = server.find("faqs", "NoticeId", r.body("NoticeId"));
        if (f == null) return MembershipServer.Answer.error("304", "No such FAQ.");
        return detail(MembershipServer.pick(f, "NoticeId", "Title", "Description", "Date"));
    }

    /** The member's inquiries, newest first, with their replies (texts in Base64, as the app reads them). */
    private static MembershipServer.Answer vgq53(MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> all = rows(r.member, "Inquiries");
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> q = all.get(i);
            Map<String, Object> item = MembershipServer.pick(q, "GuestInquiryId", "GuestInquiryType", "GuestInquirySubject",
                    "GuestInquiryContent", "RegDate", "ReplyContent", "ReplyId", "ReplyDate");
            item.put("ReplyYn", str(q, "ReplyContent").isEmpty() ? "N" : "Y");
            for (String f : new String[] {"GuestInquirySubject", "GuestInquiryContent", "ReplyContent"}) {
                item.put(f, Base64.getEncoder().encodeToString(str(q, f).getBytes(StandardCharsets.UTF_8)));
            }
            out.add(item);
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("List", list(out, "ContYn", "N", "ContKey", ""));
        return a;
    }

    /** A new inquiry (subject and text sent in Base64), kept with the member. */
    private static MembershipServer.Answer vga32(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        String subject = new String(Base64.getMimeDecoder().decode(r.body("GuestInquirySubject")), StandardCharsets.UTF_8);
        String content = new String(Base64.getMimeDecoder().decode(r.body("GuestInquiryContent")), StandardCharsets.UTF_8);
        if (subject.trim().isEmpty() || content.trim().isEmpty()) return MembershipServer.Answer.error("301", "Subject and text are needed.");
        List<Map<String, Object>> all = rows(r.member, "Inquiries");
        all.add(map("GuestInquiryId", "Q" + (all.size() + 1), "GuestInquiryType", r.body("GuestInquiryType"),
                "GuestInquirySubject", subject, "GuestInquiryContent", content, "RegDate", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())));
        server.save("members");
        return new MembershipServer.Answer();
    }

    /** The privacy statement pages (config PrivacyStatementIds). */
    @SuppressWarnings("unchecked")
    private static MembershipServer.Answer viq23(MembershipServer server) {
        List<Object> out = new ArrayList<>();
        Object ids = server.config().get("PrivacyStatementIds");
        if (ids instanceof List) for (Object id : (List<Object>) ids) out.add(map("PersonalInfoId", String.valueOf(id)));
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("List", list(out));
        return a;
    }

    /** Withdrawal: the member (with the reason, sent in Base64) leaves members.json. */
    private static MembershipServer.Answer via18(MembershipServer server, MembershipServer.Req r) {
        MembershipServer.Answer no = member(server, r);
        if (no != null) return no;
        String reason = new String(Base64.getMimeDecoder().decode(r.body("DropDetail")), StandardCharsets.UTF_8);
        if (reason.trim().isEmpty()) return MembershipServer.Answer.error("301", "A reason is needed.");
        server.table("members").remove(r.member);
        server.table("withdrawals").add(map("Ctn", r.ctn, "Date", MembershipServer.today(), "Reason", reason));
        server.save("withdrawals");
        server.save("members");
        return new MembershipServer.Answer();
    }

    /**
     * The caller's identity for joining with an ID login: the phone's member row if any. Its fields go out
     * encrypted with the answer's token, as VAQ01's, in the join form's values: the name URL-encoded, the
     * carrier as the join sends it (the carrier's own "LGT" where the row has none), gender "0" male and
     * "1" female, nation "0" local.
     */
    private static MembershipServer.Answer viq28(MembershipServer server, MembershipServer.Req r) {
        if (r.ctn == null) return MembershipServer.Answer.error("301", "The request could not be read.");
        if (r.body("LgId").isEmpty()) return MembershipServer.Answer.error("301", "LgId is needed.");
        Map<String, Object> m = r.member;
        String token = r.headers.getOrDefault("TOKEN", "").length() >= 16 ? r.headers.get("TOKEN") : server.newToken();
        String key = token.substring(token.length() - 16);
        MembershipServer.Answer a = detail(map("LGID_NAME", server.encrypt(key, URLEncoder.encode(str(m, "Name"), StandardCharsets.UTF_8)),
                "LGID_CTN", server.encrypt(key, r.ctn), "LGID_TELECOM", server.encrypt(key, str(m, "PhoneCorp").isEmpty() ? "LGT" : str(m, "PhoneCorp")),
                "LGID_BIRTHDAY", server.encrypt(key, str(m, "Birth")),
                "LGID_GENDER", server.encrypt(key, "F".equals(str(m, "Sex")) ? "1" : "0"),
                "LGID_NATION", server.encrypt(key, str(m, "Nation").isEmpty() ? "0" : str(m, "Nation")), "DasKey", r.body("LgId"), "DasSsoKey", r.body("SsoKey")));
        a.token = token;
        return a;
    }

    /** The member's points on a card (or on all cards). */
    private static MembershipServer.Answer vmq32(MembershipServer server, MembershipServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> own : rows(r.member, "Cards")) {
            if (!r.body("CardId").isEmpty() && !r.body("CardId").equals(str(own, "CardId"))) continue;
            Map<String, Object> c = server.joined(own, "cards", "CardId");
            String points = String.valueOf(MembershipServer.num(r.member, "Points"));
            out.add(map("CardId", str(c, "CardId"), "ViewType", str(c, "ViewType"), "AccumulatePoint", points,
                    "TotalPoint", points, "SearchResult", "Y"));
        }
        MembershipServer.Answer a = new MembershipServer.Answer();
        a.body.put("List", list(out, "SyncTime", MembershipServer.today()));
        return a;
    }
}
