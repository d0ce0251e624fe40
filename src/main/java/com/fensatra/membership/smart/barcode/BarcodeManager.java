/*
 * Turns barcode text into bitmaps with ZXing, reusing results from BarcodeCache keyed by text,
 * size and background color. The ImageView overloads read the view's size, waiting for its first
 * pre-draw pass if it has none yet. They then either set a cached bitmap directly or start a
 * BarcodeTask, which encodes off the main thread and stores its result in the cache. On completion
 * the task hands the bitmap to the OnBarcodeListener when the constructor was given one, and
 * otherwise sets it on the target view. generateBarcodeBitmap instead works synchronously, in
 * black and white, under its own key prefix.
 */
package com.fensatra.membership.smart.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.fensatra.membership.smart.util.ULog;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeManager {

    public static final String BARCODE_HEAD = "720304";
    public static final String BARCODE_IDENTIFY = "000";
    /**
     * Paints unset modules and also goes into every cache key, so changing it through
     * setBackgroundColor makes earlier cached bitmaps miss.
     */
    private int bgColor = Color.WHITE;
    private int barcodeColor = Color.parseColor("#2b292e");

    public interface OnBarcodeListener {
        void onGenerateBarcode(Object tag, Bitmap bp);
    }

    /**
     * The last view passed to the ImageView overload; the task clears it once it has filled that
     * same view.
     */
    private ImageView imageView;
    private OnBarcodeListener listener;

    public BarcodeManager() {
    }

    public BarcodeManager(OnBarcodeListener listener) {
        this.listener = listener;
    }

    public void setBackgroundColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void generateBarcode(String barcodeFormat, String barcodeText, ImageView imageView) {
       generateBarcode(barcodeFormat,barcodeText,imageView,null);
    }

    /**
     * tag is passed through untouched to the listener, so a caller can tell which request a
     * callback belongs to.
     */
    public void generateBarcode(String barcodeFormat, String barcodeText, ImageView imageView, Object tag) {
        this.imageView = imageView;
        // 뷰 크기가 아직 정해지지 않았으면 그리기 직전까지 기다린다
        if(imageView.getHeight() == 0 || imageView.getWidth() ==0){
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing itself first makes the lookup run once, on the first
                            // pre-draw after layout; returning true lets that draw go ahead.
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            int width = imageView.getMeasuredWidth();
                            int height = imageView.getMeasuredHeight();
                            ULog.debug("### Barcode Image View Size: W: " + width + ", H: " + height);
                            String key = BarcodeCache.getInstance().getKey(barcodeText, width, height, bgColor);
                            Bitmap barcode = BarcodeCache.getInstance().getBitmapFromMemCache(key);
                            if (barcode == null) {
                                new BarcodeTask(imageView).execute(getBarcodeFormat(barcodeFormat), barcodeText, imageView.getWidth(), imageView.getHeight(), tag);
                            }else {
                                imageView.setImageBitmap(barcode);
                            }
                            return true;
                        }
                    });
        }else {
            String key = BarcodeCache.getInstance().getKey(barcodeText, imageView.getWidth(), imageView.getHeight(), bgColor);
            Bitmap barcode = BarcodeCache.getInstance().getBitmapFromMemCache(key);
            if (barcode == null) {
                new BarcodeTask(imageView).execute(getBarcodeFormat(barcodeFormat), barcodeText, imageView.getWidth(), imageView.getHeight(), tag);
            } else {
                imageView.setImageBitmap(barcode);
            }
        }
    }

    /**
     * Size-driven overload for listener use: on a cache hit the listener is called at once on the
     * caller's thread, and on a miss the task reports later.
     */
    public void generateBarcode(String barcodeFormat, String barcodeText, int width, int height, Object tag) {
        String key = BarcodeCache.getInstance().getKey(barcodeText, width, height, bgColor);
        Bitmap barcode = BarcodeCache.getInstance().getBitmapFromMemCache(key);
        if (barcode == null) {
            new BarcodeTask(imageView).execute(getBarcodeFormat(barcodeFormat), barcodeText, width, height, tag);
        } else {
            if (listener != null)
                listener.onGenerateBarcode(tag, barcode);
        }
    }

    public Bitmap generateBarcodeBitmap(String barcodeFormat, String barcodeText, int width, int height) {
        // The "plain:" prefix and the format name keep these black-and-white bitmaps apart from
        // the task's colored ones. For example, text "A1", format "10" and 300x100 on white give
        // the key "plain:CODE_39:A1_300_100_-1".
        String key = BarcodeCache.getInstance().getKey("plain:" + getBarcodeFormat(barcodeFormat) + ":" + barcodeText, width, height, bgColor);
        Bitmap barcode = BarcodeCache.getInstance().getBitmapFromMemCache(key);
        if (barcode == null) {
            // A zero or negative size skips encoding and returns null; encoding failures are
            // logged and also leave the result null.
            if(width > 0 && height > 0) {
                Writer codeWriter = new MultiFormatWriter();
                try {
                    // No hints are passed here, so ZXing applies its default margin, whereas
                    // BarcodeTask sets MARGIN to 0.
                    BitMatrix bitMatrix = codeWriter.encode(barcodeText, getBarcodeFormat(barcodeFormat), width, height);
                    barcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    for (int i = 0; i < width; i++) {
                        for (int j = 0; j < height; j++) {
                            barcode.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    BarcodeCache.getInstance().addBitmapToMemoryCache(key, barcode);
                } catch (WriterException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return barcode;
    }

    /**
     * A 10-character number gets a "0" inserted after its third character, making 11 characters:
     * "0123456789" becomes "012" + "0" + "345" + "6789" = "01203456789". Any other length is
     * returned as is, and null or empty input yields null.
     */
    public static String getPhoneNumberToBarcodeFormat(String phnm) {
        if (phnm == null || phnm.isEmpty())
            return null;
        if (phnm.length() == 10) {
           StringBuilder formatted = new StringBuilder().append(phnm.substring(0, 3));
            ULog.debug("bacode format : " + formatted);
           formatted.append("0")
                  .append(phnm.substring(3, 6));
            ULog.debug("bacode format : " + formatted);
           formatted.append(phnm.substring(6, 10));
            ULog.debug("bacode format : " + formatted);
            return formatted.toString();
        }
        return phnm;
    }

    /**
     * Maps the caller's two-digit format code to a ZXing format; null or any unlisted code falls
     * back to CODE_128, the same as "20".
     */
    private BarcodeFormat getBarcodeFormat(String format) {
        BarcodeFormat barcodeFormat = BarcodeFormat.CODE_128;
        if ("10".equals(format)) {
            barcodeFormat = BarcodeFormat.CODE_39;
        } else if ("20".equals(format)) {
            barcodeFormat = BarcodeFormat.CODE_128;
        } else if ("30".equals(format)) {
            barcodeFormat = BarcodeFormat.EAN_8;
        } else if ("40".equals(format)) {
            barcodeFormat = BarcodeFormat.EAN_13;
        } else if ("50".equals(format)) {
            barcodeFormat = BarcodeFormat.CODE_93;
        }

        return barcodeFormat;
    }

    private class BarcodeTask extends AsyncTask<Object, Void, Bitmap> {
        private Object tag;
        private final ImageView target;

        BarcodeTask(ImageView target) {
            this.target = target;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            // Arguments arrive in the order every execute call uses: format, text, width, height,
            // tag.
            BarcodeFormat barcodeFormat = (BarcodeFormat) params[0];
            String barcodeText = (String) params[1];
            int width = (int) params[2];
            int height = (int) params[3];
            // tag is kept in a field because onPostExecute receives only the bitmap.
            tag = params[4];

            Bitmap image = null;
            if(width > 0 && height > 0) {
                Writer codeWriter = new MultiFormatWriter();
                try {
					Map<EncodeHintType,Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
                    // A zero margin lets the bars span the full requested width with no quiet
                    // zone.
                    hints.put(EncodeHintType.MARGIN,0);

                    BitMatrix bitMatrix = codeWriter.encode(barcodeText, barcodeFormat, width, height,hints);
                    image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    for (int i = 0; i < width; i++) {
                        for (int j = 0; j < height; j++) {
                            // Set modules take barcodeColor and the rest take bgColor, which is
                            // also part of the cache key below.
                            image.setPixel(i, j, bitMatrix.get(i, j) ? barcodeColor : bgColor);
                        }
                    }
                    String key = BarcodeCache.getInstance().getKey(barcodeText, width, height, bgColor);
                    BarcodeCache.getInstance().addBitmapToMemoryCache(key, image);
                } catch (WriterException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return image;
        }

        @Override
        protected void onPostExecute(Bitmap barcode) {
            // A listener takes priority over the view; the bitmap passed on is null when encoding
            // failed or the size was zero.
            if(listener != null)
                listener.onGenerateBarcode(tag, barcode);
            else if(target != null) {
                target.setImageBitmap(barcode);
                // The shared field is cleared only when it still points at this task's view, so a
                // newer request's view is left alone.
                if (imageView == target)
                    imageView = null;
            }
        }
    }
}
