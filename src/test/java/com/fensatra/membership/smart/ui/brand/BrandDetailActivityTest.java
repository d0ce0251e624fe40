package com.fensatra.membership.smart.ui.brand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.partner.Member;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** A favourite brand shows its star and the member's card and coupon of that brand; the star removes it from the favourites. */
    @Test
    public void detailWithBarcodesAndFavourite() throws Exception {
        Member.signedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class);
        intent.putExtra("key_id", "B100");
        intent.putExtra("key_title", "Cafe Bean");
        BrandDetailActivity screen = Member.open(BrandDetailActivity.class, intent);
        View star = screen.findViewById(R.id.btn_favorite);
        RecyclerView barcodes = screen.findViewById(R.id.rv_brand_barcode);
        // the member's Cafe Bean card, then the coupons' heading and the Americano coupon
        StandInServer.awaitUntil(() -> star.isSelected() && barcodes.getAdapter().getItemCount() == 3, 30000);

        star.performClick();
        StandInServer.awaitUntil(() -> Member.storedMembers(server).contains("\"FavBrands\":[\"B200\",\"B300\"]"), 30000);
        assertFalse(star.isSelected());
    }
}
