/*
 * Hosts the membership pages in a MembershipWebView whose bridge is created in onCreate and kept
 * for returning payment results. Each launching intent, at creation or through onNewIntent, first
 * stores any sign-in values it carries and then loads the page its linktype selects. Payment
 * authentication runs in MembershipSubActivity, started for a result; that result goes back to the
 * page through the bridge. Back presses go through the web history before leaving the activity.
 */
package uplus.membership.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import uplus.membership.db.DBManager;
import uplus.membership.network.MembershipBridge;
import uplus.membership.network.UrlPath;
import uplus.membership.util.CryptUtil;
import uplus.membership.util.sharepref.ShardPreferenceUtil;

/**
 * The membership web screens. The starter hands over the member's token, encryption key, name and
 * number (kept for the pages through DBManager and the CTN preference) and which page to open
 * ("linktype"): 0 KOK, 1 benefits, 2 movie, 3 family shop, 4 thank-you (thankuSubMenu), 5 data
 * present (kokCode, dataPresentIdx), 6 level info, 7 partner site; anything else the main page.
 */
public class MembershipMainActivity extends Activity {

    /**
     * Only these two result codes are forwarded to the page; any other code, such as
     * RESULT_CANCELED from a plain back press, is ignored.
     */
    public static final int REQUEST_XPAY = 200;
    public static final int RESULT_XPAY_OK = 210;
    public static final int RESULT_XPAY_FAIL = 211;

    private MembershipWebView webView;
    private MembershipBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new MembershipWebView(this);
        bridge = webView.init(this);
        setContentView(webView);
        openFrom(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one, then reloads as
        // onCreate does.
        setIntent(intent);
        openFrom(intent);
    }

    private void openFrom(Intent intent) {
        saveMember(intent);
        webView.loadUrl(urlFor(intent));
    }

    private void saveMember(Intent intent) {
        String token = intent.getStringExtra("token");
        String key = intent.getStringExtra("key");
        // Nothing is written unless the intent has a token or a key, so an intent that only picks
        // a page leaves the stored sign-in untouched.
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(key)) {
            return;
        }
        DBManager db = new DBManager(this).open();
        // update rewrites every column, so the stored auth serial and auth encryption key are read
        // back, decoded, and re-encoded to keep them; the CTN and name take whatever the intent
        // holds.
        db.update(1L, CryptUtil.encode(this, db.getAuthSN()), CryptUtil.encode(this, db.getAuthEncryptionKey()),
                CryptUtil.encode(this, token), CryptUtil.encode(this, key),
                CryptUtil.encode(this, intent.getStringExtra("ctn")), CryptUtil.encode(this, intent.getStringExtra("name")));
        db.close();
        String ctn = intent.getStringExtra("ctn");
        // The preference copy of the CTN changes only when the intent has one, unlike the database
        // column.
        if (!TextUtils.isEmpty(ctn)) {
            ShardPreferenceUtil.setSharedPreferenceString(this, "CTN", "CTN_VALUE", CryptUtil.encode(this, ctn));
        }
    }

    private String urlFor(Intent intent) {
        // A missing linktype reads as -1 and opens the main page; a missing thankuSubMenu reads as
        // 0 and a missing dataPresentIdx as 1.
        switch (intent.getIntExtra("linktype", -1)) {
            case 0: return UrlPath.getMembershipInfoKokUrl(this);
            case 1: return UrlPath.getMembershipBenefitUrl(this);
            case 2: return UrlPath.getMembershipMovieUrl(this);
            case 3: return UrlPath.getMembershipFamilyshopUrl(this);
            case 4: return UrlPath.getMembershipThankyouUrl(this, intent.getIntExtra("thankuSubMenu", 0));
            case 5: return UrlPath.getMembershipDataPresentUrl(this, intent.getStringExtra("kokCode"), intent.getIntExtra("dataPresentIdx", 1));
            case 6: return UrlPath.getMembershipLevelInfoUrl(this);
            case 7: return UrlPath.getMembershipPartnerSiteUrl(this, intent.getExtras());
            default: return UrlPath.getMembershipMainUrl(this);
        }
    }

    /** Opens the payment authentication page; its result comes back to the page. */
    public void StartXpayActivity(String url, String title) {
        Intent intent = new Intent(this, MembershipSubActivity.class);
        intent.putExtra(MembershipSubActivity.EXTRA_URL, url);
        intent.putExtra(MembershipSubActivity.EXTRA_TITLE, title);
        startActivityForResult(intent, REQUEST_XPAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_XPAY && (resultCode == RESULT_XPAY_OK || resultCode == RESULT_XPAY_FAIL)) {
            // A null data intent sends an empty result to the page.
            bridge.returnXpayResult(data == null ? "" : data.getStringExtra(MembershipSubActivity.EXTRA_RESULT));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
