/*
 * Opens the total brand list the way the membership screen does, with MORE_BRAND_TYPE_UPLUS in
 * key_more_brand_type, and checks which partner brands it shows. Cafe Bean and Cine Town appear,
 * while Morning Bakery, a payment-only brand, does not.
 */
package com.fensatra.membership.smart.ui.brand;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TotalBrandListActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** The brands where the membership is taken, as the membership screen opens the list: a payment-only brand is not among them. */
    @Test
    public void membershipBrandsOnly() throws Exception {
        Member.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalBrandListActivity.class)
                .putExtra("key_more_brand_type", TotalBrandListActivity.MORE_BRAND_TYPE_UPLUS);
        TotalBrandListActivity screen = Member.open(TotalBrandListActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        StandInServer.awaitUntil(() -> Member.texts(root).contains("Cafe Bean") && Member.texts(root).contains("Cine Town"), 30000);
        // This absence check means something only after the wait above, because before the load no
        // brand text is present at all.
        assertFalse(Member.texts(root).contains("Morning Bakery"));
    }
}
