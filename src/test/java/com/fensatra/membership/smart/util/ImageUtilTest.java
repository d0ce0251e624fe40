/*
 * Checks ImageUtil.roundBitmapTransBG on a solid red 100x100 bitmap with radius 20. Robolectric's
 * native graphics mode is used so that pixels are actually drawn and can be read back.
 */
package com.fensatra.membership.smart.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Bitmaps given rounded corners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

    @Test
    public void roundBitmapTransBGLeavesTheCornersClear() {
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);

        Bitmap rounded = ImageUtil.roundBitmapTransBG(square, Color.WHITE, 20);

        // Pixel (0,0) lies outside a 20-pixel rounded corner and must come out transparent, while
        // the centre (50,50) keeps the source red.
        assertEquals(Color.TRANSPARENT, rounded.getPixel(0, 0));
        assertEquals(Color.RED, rounded.getPixel(50, 50));
    }
}
