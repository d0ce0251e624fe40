/*
 * Drives the hand-entry coupon screen end to end under Robolectric. The confirm button stays
 * disabled until the name, number and expiry are filled. A gallery photo is then chosen through a
 * two-step dialog and passed to a crop intent, and the cropped file comes back as that activity's
 * result. The test confirms the coupon and reads members.json from the StandInServer data
 * directory to find the barcode and the Base64 name. Member.login must run before the activity is
 * built, and each receiveResult must be given the intent just taken from getNextStartedActivity.
 */
package com.fensatra.membership.smart.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.test.Member;
import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

/** A coupon entered by hand (as the free coupon tab opens the screen) with a gallery photo the device's crop screen crops and hands back. */
@RunWith(RobolectricTestRunner.class)
public class CouponDirectTest {

    /**
     * The rule is applied around the test method, and the stored result is later read through its
     * dataDir().
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Writes a blank w by h ARGB_8888 bitmap as PNG. The try-with-resources closes the caller's
     * stream even if compress throws, so callers can pass a fresh FileOutputStream inline.
     */
    private static void png(OutputStream out, int w, int h) throws Exception {
        try (OutputStream o = out) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void requiredFieldsThenCroppedPhotoAndRegister() throws Exception {
        Member.login();
        Application app = RuntimeEnvironment.getApplication();
        CouponDirectActivity screen = Robolectric.buildActivity(CouponDirectActivity.class, new Intent(app, CouponDirectActivity.class)).setup().get();
        View confirm = screen.findViewById(R.id.btn_confirm);
        ((EditText) screen.findViewById(R.id.et_coupon_name)).setText("Pizza 3,000 off");
        ((EditText) screen.findViewById(R.id.et_coupon_number)).setText("1234567890123");
        // The expiry date is required too.
        assertFalse(confirm.isEnabled());
        ((EditText) screen.findViewById(R.id.et_coupon_expire)).setText(java.time.LocalDate.now().plusYears(1).format(java.time.format.DateTimeFormatter.ofPattern("yyMMdd")));
        // The expiry was written as yyMMdd one year after today, so it is never a past date
        // whatever day the test runs, and with all three fields filled the button turns on.
        assertTrue(confirm.isEnabled());

        // Photo from the gallery, then the crop screen writes the cropped image to the output it was given.
        screen.findViewById(R.id.rl_picture_default).performClick();
        // The photo-source dialog offers its choices in a list, and position 1 is the one expected
        // to lead to an ACTION_PICK intent.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        choices.performItemClick(null, 1, 1);
        // The selection only takes effect once the dialog's right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a real 320x240 PNG in the cache directory, so the screen has an
        // actual file to read from the file URI returned as result data.
        File picked = new File(app.getCacheDir(), "gallery.png");
        png(new FileOutputStream(picked), 320, 240);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Receiving the pick result makes the screen start the crop action next, and that is the
        // intent checked here.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(16, crop.getIntExtra("aspectX", 0));
        assertNotNull(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A second PNG of a different size serves as the crop output and is returned as the
        // result's data URI; the picture frame must then be visible with a drawable set.
        File cropped = new File(app.getCacheDir(), "cropped.png");
        png(new FileOutputStream(cropped), 320, 200);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_picture).getVisibility());
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_picture)).getDrawable());

        confirm.performClick();
        // The screen finishing is taken as the sign that registration went through, with 10000 as
        // the wait limit.
        StandInServer.awaitUntil(screen::isFinishing, 10000);
        // The name is searched for as Base64 of its UTF-8 bytes, the form it is expected to take
        // in members.json, while the barcode is matched as plain text.
        String name = Base64.getEncoder().encodeToString("Pizza 3,000 off".getBytes("UTF-8"));
        String members = Files.readString(server.dataDir().resolve("members.json"));
        assertTrue(members.contains("\"Barcode\":\"1234567890123\"") && members.contains(name));
    }
}
