/*
 * Checks BarcodeManager's output by decoding it back with ZXing: a bitmap drawn for the synced
 * membership card, barcodes that two image views of one manager receive later, and the
 * phone-number formatting for barcodes.
 */
package com.fensatra.membership.smart.barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.test.StandInServer;
import com.fensatra.membership.smart.ui.main.StartTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** The membership barcode drawn from the member's card number, as the start synced it. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeManagerTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void membershipBarcodeCarriesTheCardNumber() throws Exception {
        StartTest.toHome();
        // readMembership returns the stored cards as rows mapping column name to value; the first
        // row's Barcode and BarcodeType are what the start's sync wrote from the server's data.
        List<HashMap<String, String>> card = DatabaseManager.getSingleton(RuntimeEnvironment.getApplication())
                .requestDataBase(RequestTypeDb.readMembership, null);
        String number = card.get(0).get("Barcode");
        Bitmap bitmap = new BarcodeManager().generateBarcodeBitmap(card.get(0).get("BarcodeType"), number, 600, 200);
        int[] pixels = new int[600 * 200];
        // The whole 600 by 200 bitmap is copied row by row with a stride of 600 into the ARGB
        // array that ZXing's RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, 600, 0, 0, 600, 200);
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 200, pixels)))).getText();
        assertEquals("9410123456789012", read);
    }

    /** Two image views handed to one manager before the first barcode is drawn: each shows its own. */
    @Test
    public void eachViewGetsItsOwnBarcode() throws Exception {
        BarcodeManager manager = new BarcodeManager();
        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        // Each view gets a 600 by 200 layout before the barcodes are asked for, the same size the
        // read helper later copies from its bitmap.
        first.layout(0, 0, 600, 200);
        second.layout(0, 0, 600, 200);
        manager.generateBarcode("20", "9410000000000001", first);
        manager.generateBarcode("20", "9410000000000002", second);
        // The drawables are not set at once, so awaitUntil runs the main looper for up to ten
        // seconds until both views have one.
        StandInServer.awaitUntil(() -> first.getDrawable() != null && second.getDrawable() != null, 10000);
        assertEquals("9410000000000001", read(first));
        assertEquals("9410000000000002", read(second));
    }

    /** A 10-digit phone number comes back with a 0 after its first three digits; 11 digits stay as they are. */
    @Test
    public void phoneNumberIsFormattedForTheBarcode() {
        // The ten digits 0161234567 split into 016 and 1234567 with a 0 put between them, giving
        // 01601234567.
        assertEquals("01601234567", BarcodeManager.getPhoneNumberToBarcodeFormat("0161234567"));
        assertEquals("01012345678", BarcodeManager.getPhoneNumberToBarcodeFormat("01012345678"));
    }

    private static String read(ImageView view) throws Exception {
        // Takes the view's drawable as a BitmapDrawable, then does the same 600 by 200 copy and
        // ZXing decode as the first test.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[600 * 200];
        bitmap.getPixels(pixels, 0, 600, 0, 0, 600, 200);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 200, pixels)))).getText();
    }
}
