package com.fensatra.membership.smart.barcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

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
        List<HashMap<String, String>> card = DatabaseManager.getSingleton(RuntimeEnvironment.getApplication())
                .requestDataBase(RequestTypeDb.readMembership, null);
        String number = card.get(0).get("Barcode");
        Bitmap bitmap = new BarcodeManager().generateBarcodeBitmap(card.get(0).get("BarcodeType"), number, 600, 200);
        int[] pixels = new int[600 * 200];
        bitmap.getPixels(pixels, 0, 600, 0, 0, 600, 200);
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 200, pixels)))).getText();
        assertEquals("9410123456789012", read);
    }
}
