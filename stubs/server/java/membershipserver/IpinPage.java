/*
 * Stands in for the i-PIN identity service whose certification page JoinIpinActivity shows
 * (<server url>/ipin/certification.do, string ipin_certification_url), which can't be had. A plain
 * stand-in that checks no i-PIN: the page is a form (name, birth date, gender, i-PIN id and password)
 * for the phone whose request loaded it (RequestParams' headers, PARAM1); its submit answers a page
 * that hands the result to the app's page bridge (android.SetIPINAuthResult, read by
 * JoinIpinActivity.processIPINResult): Code 200 with the identity typed (name and birth date encrypted
 * with the request's key, as JoinActivity sends them) and an i-PIN auth number kept here for that phone
 * (VIA08 takes it as the join's certification), or, with a field left empty, the refusal code and message.
 */
package membershipserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class IpinPage {

    private static final String[] FIELDS = {"Name", "Birth", "Gender", "IpinId", "IpinPw"};

    private final MembershipServer server;
    /** Forms handed out, by request number: the request (phone and key) that loaded each. */
    private final Map<String, MembershipServer.Req> forms = new HashMap<>();
    /** i-PIN auth numbers handed out: the phone each is for (used under the server's lock). */
    final Map<String, String> authNums = new HashMap<>();

    IpinPage(MembershipServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex) throws IOException {
        boolean submit = "POST".equals(ex.getRequestMethod());
        Map<String, String> fields = new HashMap<>();
        MembershipServer.Req load = null;
        if (submit) {
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) fields.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8).trim());
            }
        } else {
            load = server.read(ex);
        }
        String html;
        synchronized (server) {
            html = submit ? result(fields) : form(load);
        }
        byte[] out = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The form, with a request number that names the phone it is for. */
    private String form(MembershipServer.Req load) {
        if (load.ctn == null) return bridge("Code=301&Message=The request could not be read.");
        String reqNum = server.newToken();
        forms.put(reqNum, load);
        return "<html><body><h3>i-PIN certification</h3><form method=\"post\">"
                + "<input type=\"hidden\" name=\"ReqNum\" value=\"" + reqNum + "\">"
                + "<p>Name <input name=\"Name\"></p>"
                + "<p>Birth date <input name=\"Birth\" placeholder=\"YYYYMMDD\"></p>"
                + "<p>Gender <label><input type=\"radio\" name=\"Gender\" value=\"0\">Male</label>"
                + " <label><input type=\"radio\" name=\"Gender\" value=\"1\">Female</label></p>"
                + "<p>i-PIN id <input name=\"IpinId\"></p>"
                + "<p>Password <input type=\"password\" name=\"IpinPw\"></p>"
                + "<button type=\"submit\">Certify</button></form></body></html>";
    }

    /** The form's result for the bridge: the identity and a new auth number, or the refusal. */
    private String result(Map<String, String> f) {
        MembershipServer.Req load = forms.get(f.getOrDefault("ReqNum", ""));
        if (load == null) return bridge("Code=301&Message=Open the certification page again.");
        for (String name : FIELDS) {
            if (f.getOrDefault(name, "").isEmpty()) return bridge("Code=301&Message=Enter the name, birth date, gender, i-PIN id and password.");
        }
        String num = server.newToken().substring(0, 16);
        authNums.put(num, load.ctn);
        return bridge("Code=200&Name=" + server.encrypt(load.key, URLEncoder.encode(f.get("Name"), StandardCharsets.UTF_8))
                + "&Birth=" + server.encrypt(load.key, f.get("Birth"))
                + "&Gender=" + URLEncoder.encode(f.get("Gender"), StandardCharsets.UTF_8) + "&Nation=0&IPINAuthNum=" + num);
    }

    private static String bridge(String result) {
        return "<html><body><script>android.SetIPINAuthResult(\"" + result + "\");</script></body></html>";
    }
}
