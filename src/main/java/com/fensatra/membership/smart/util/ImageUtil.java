/*
 * Static helpers that turn image bytes, files, URIs and URLs into Android Bitmaps, shrink or
 * center-crop them, round their corners, draw map-marker overlays, and write them out as files,
 * JPEG bytes or URL-safe Base64. The byte decoders read the bounds first, then sample and scale.
 * getThumbNailImage falls back to getScaledBitmap, which reads files through decode. Methods share
 * no state beyond two constants. The decode, compress, download and thumbnail helpers print
 * failures and return null or false instead of throwing, so callers must check results; saveImage
 * returns nothing at all.
 */
package com.fensatra.membership.smart.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * <pre>
 * com.fensatra.membership.smart.util
 * ImageUtil.java
 *
 * 설명 : 이미지 관련
 *
 * </pre>
 *  
 */
public class ImageUtil {

	private static final String TAG = "ImageUtil";
	
	/** 썸네일 가로사이즈 */
	private static final int THUMB_WIDTH = 512;
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : byte[] 을 Bitmap 으로 변환한다.
	 *
	 * @param data
	 * @param width
	 * @param height
	 * @return
	 * </pre>
	 */
	public static Bitmap decodeBytes(byte[] data, int width, int height) {
		
		// Produces an exactly width×height ARGB_8888 bitmap by center-cropping. The image is
		// scaled so one side matches the target and the other side overflows, and the overflow is
		// trimmed equally from both ends. Returns null on decode failure, any exception or
		// OutOfMemoryError.
		try {
			
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // This first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, boundsOptions);
            is.close();
            
            // Images smaller than the target on both axes are returned at their own size, so the
            // result is not always width×height.
            if (width > boundsOptions.outWidth && height > boundsOptions.outHeight) {
            	return decodeUnchanged(data);
            }
            
            // These are the ratios of source size to target size. The smaller one marks the axis
            // that will be fitted exactly: 1000×800 into 200×200 gives scaleX 5 and scaleY 4, so
            // height is fitted.
            float scaleX = (float)boundsOptions.outWidth / width;
            float scaleY = (float)boundsOptions.outHeight / height;
            float scale;
            if (scaleX < scaleY) {
            	scale = scaleX;
            } else {
            	scale = scaleY;
            }
            // Finds the first power of two at or above scale and halves it, so sampling never
            // shrinks the image below the target. Scale 4 gives 4, then 2; scale 5 gives 8, then
            // 4. A scale of 1 or less ends at 0, which BitmapFactory treats as no sampling.
            int scaleBase = 1;
            while (scaleBase < scale) {
            	scaleBase *= 2;
            }
            
            scaleBase /= 2;
            int wd = 0, ht = 0;
            
            is = new ByteArrayInputStream(data);
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scaleBase;
            Bitmap bmp = BitmapFactory.decodeStream(is, null, sampleOptions);
            
            if (bmp == null) {
            	return null;
            }
            
            is.close();
            // Fits one axis to its target and derives the other from the sampled aspect ratio,
            // clamped to at least 1. Continuing the example, sample size 2 gives 500×400, which
            // becomes 250×200.
            if (scaleX < scaleY) {
            	wd = width;
            	ht = (sampleOptions.outHeight * width) / sampleOptions.outWidth;
            	
            	if (ht < 1) {
            		ht = 1;
            	}
            } else {
            	ht = height;
            	wd = (sampleOptions.outWidth * height) / sampleOptions.outHeight;
            	
            	if (wd < 1) {
            		wd = 1;
            	}
            }
            
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, wd, ht, true);
            
            if (scaledBmp == null) {
            	return null;
            }
            
            // createScaledBitmap can hand back the same object when no resize is needed, so the
            // sampled bitmap is recycled only when a new one was made.
            if (scaledBmp != bmp) {
            	bmp.recycle();
            }
            
            Bitmap bmpResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpResult);
            
            // Centers the crop on the overflowing axis: wd 250 against width 200 gives leftOffset
            // 25, so source columns 25 to 224 are copied.
            int leftOffset = 0, topOffset = 0;
            if (scaleX < scaleY) {
            	topOffset = (ht - height) / 2;
            } else {
            	leftOffset = (wd - width) / 2;
            }
            
            canvas.drawBitmap(scaledBmp,
            		new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height),
            		new Rect(0, 0, width, height), null);
            
            scaledBmp.recycle();
            
            return bmpResult;
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        } catch (OutOfMemoryError e) {
        	e.printStackTrace();
        	return null;
        }
	}	
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : byte[] 을 Bitmap 으로 변환한다.
	 *
	 * @param data
	 * @return
	 * </pre>
	 */
	public static Bitmap decodeBytes(byte[] data) {
		
		// Runs the same pipeline with the target set to the image's own bounds. scaleX and scaleY
		// are both 1 and sampling ends at 0 (none), so the result is a full-size ARGB_8888 copy
		// drawn through a canvas. Returns null on the same failures.
		try {
			
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, boundsOptions);
            is.close();
            
            int width = boundsOptions.outWidth;
            int height = boundsOptions.outHeight;
            
            // Both sides equal the bounds here, so this test never holds.
            if (width > boundsOptions.outWidth && height > boundsOptions.outHeight) {
            	return decodeUnchanged(data);
            }
            
            float scaleX = (float)boundsOptions.outWidth / width;
            float scaleY = (float)boundsOptions.outHeight / height;
            float scale;
            if (scaleX < scaleY) {
            	scale = scaleX;
            } else {
            	scale = scaleY;
            }
            int scaleBase = 1;
            while (scaleBase < scale) {
            	scaleBase *= 2;
            }
            
            scaleBase /= 2;
            int wd = 0, ht = 0;
            
            is = new ByteArrayInputStream(data);
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = scaleBase;
            Bitmap bmp = BitmapFactory.decodeStream(is, null, sampleOptions);
            
            if (bmp == null) {
            	return null;
            }
            
            is.close();
            if (scaleX < scaleY) {
            	wd = width;
            	ht = (sampleOptions.outHeight * width) / sampleOptions.outWidth;
            	
            	if (ht < 1) {
            		ht = 1;
            	}
            } else {
            	ht = height;
            	wd = (sampleOptions.outWidth * height) / sampleOptions.outHeight;
            	
            	if (wd < 1) {
            		wd = 1;
            	}
            }
            
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, wd, ht, true);
            
            if (scaledBmp == null) {
            	return null;
            }
            
            if (scaledBmp != bmp) {
            	bmp.recycle();
            }
            
            Bitmap bmpResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpResult);
            
            int leftOffset = 0, topOffset = 0;
            if (scaleX < scaleY) {
            	topOffset = (ht - height) / 2;
            } else {
            	leftOffset = (wd - width) / 2;
            }
            
            canvas.drawBitmap(scaledBmp,
            		new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height),
            		new Rect(0, 0, width, height), null);
            
            scaledBmp.recycle();
            
            return bmpResult;
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        } catch (OutOfMemoryError e) {
        	e.printStackTrace();
        	return null;
        }
	}	
	
	
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : byte[] 을 크기 변경 없이 Bitmap 으로 변환한다.
	 *
	 * @param data
	 * @return
	 * </pre>
	 */
	public static Bitmap decodeUnchanged(byte[] data) {
		// Decodes at full size. Returns null when the bytes are not a decodable image or an
		// exception occurs; an OutOfMemoryError is not caught here.
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(data);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 path 상에 있는 이미지를 bitmap 으로 변환.
	 *
	 * @param path
	 * @return
	 * </pre>
	 */
	public static Bitmap decode(String path) {
		// Decodes the whole file at path into a Bitmap. A missing file, any exception or an
		// OutOfMemoryError yields null, and the finally block closes the stream on every path.
		FileInputStream fis = null;
		try {
			
			fis = new FileInputStream(path);
			return BitmapFactory.decodeStream(fis);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : compress bitmap.
	 *
	 * @param path
	 * @param bmp
	 * @param format
	 * @param quality
	 * @return
	 * </pre>
	 */
	public static boolean compress(String path, Bitmap bmp, Bitmap.CompressFormat format, int quality) {
		// Writes bmp to path in the given format, creating or truncating the file. Returns what
		// Bitmap.compress reports, or false if opening the file or compressing throws. Errors from
		// closing the stream are ignored.
		FileOutputStream fos = null;
		
		try {
			
			fos = new FileOutputStream(path);
			return bmp.compress(format, quality, fos);
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			
			if(fos != null)
				try { fos.close(); } catch (IOException e) { }
		}
		
		return false;
	}

	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 네트워크 상에 있는 이미지를 가져온다.
	 *
	 * @param urlStr
	 * @return
	 * </pre>
	 */
	public static Bitmap getRemoteImage(String urlStr) {		
		// Opens the URL with the default connection settings and decodes the whole response body.
		// Returns null when the URL is malformed, the connection fails or the body is not an
		// image.
		Bitmap bmp = null;

		try {
			
			URL url = new URL(urlStr);
			URLConnection con = url.openConnection();
			con.connect();
			BufferedInputStream bis = new BufferedInputStream(con.getInputStream());
			bmp = BitmapFactory.decodeStream(bis);
			bis.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bmp;
	}	
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 Bitmap 객체를 crop.
	 *
	 * @param bmp
	 * @param w
	 * @param h
	 * @return
	 * </pre>
	 */
	public static Bitmap getCroppedBitmap(Bitmap bmp, int w, int h) {
		// Keeps the top-left w×h region, with each side clamped to the bitmap's own size, so
		// asking 300×300 of a 200×400 bitmap yields 200×300.
		return Bitmap.createBitmap(bmp, 0, 0, (bmp.getWidth() < w? bmp.getWidth() : w), (bmp.getHeight() < h ? bmp.getHeight() : h));
	}
	
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 byte[] 타입의 이미지를 최대 {@code maxSize} 사이즈보다 작게 해준다.
	 *
	 * @param src
	 * @param maxSize
	 * @return
	 * </pre>
	 */
	public static byte[] getLowerImageBitmap(byte[] src, int maxSize) {
		// Re-decodes src with a growing inSampleSize, starting at 2, and re-encodes it as PNG
		// until the byte count is at most maxSize. PNG is lossless, so the quality argument 80 has
		// no effect and only sampling reduces the size. Returns null on decode failure, exception
		// or OutOfMemoryError.
		int scale  = 2;
		byte[] resizedImg = null;
		
		try {
			do {
				ByteArrayInputStream bais = new ByteArrayInputStream(src);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options = new BitmapFactory.Options();
				// The decoder rounds inSampleSize down to a power of two, so scales 2 and 3 give
				// the same dimensions, as do 4 through 7. Each extra pass still costs a full
				// decode and encode.
				options.inSampleSize = scale;
				Bitmap resized = BitmapFactory.decodeStream(bais, null, options);
				
				if (resized == null) {
					return null;
				}
				
				bais.close();
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            resized.compress(Bitmap.CompressFormat.PNG, 80, baos);
	            resizedImg = baos.toByteArray();
	            
	            try {
	            	baos.close();
	            	resized.recycle();
	            } catch(IOException ie) {
	            	ie.printStackTrace();
	            } catch (Exception e) {
	            	e.printStackTrace();
	            }
	            
	            // The loop ends once the PNG fits within maxSize. src itself is never returned, so
	            // even a small input comes back sampled by at least 2.
	            scale ++;
			} while (resizedImg == null ? false : resizedImg.length > maxSize);
            
            return resizedImg;
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return null;
	}
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 {@link Uri} 타입의 이미지를 {@code maxSize} 사이즈보다 크게 만들지 않음. (이미지의 비율을 깨지 않음.)
	 *
	 * @param uri
	 * @param maxSize
	 * @return
	 * </pre>
	 */
	public static Bitmap getScaledBitmap(Uri uri, int maxSize) {
		// Reads the file behind the URI's path and limits its longer side to maxSize, keeping the
		// aspect ratio; square images count as portrait. Images already within the limit are
		// returned as decoded.
		Bitmap bmp = decode(uri.getPath());
		if (bmp == null)
			return null;
		
		float width = bmp.getWidth();
		float height = bmp.getHeight();
		
		boolean isPortrait = (width > height ? false : true);
		if (isPortrait) {
			if (height > maxSize) {
				// maxSize / height is float division because height is a float. A 3000×4000 image
				// with maxSize 512 gives a width of 3000 × 0.128 = 384, truncated when cast.
				width = width * (maxSize / height);
				height = maxSize;
				
				bmp = Bitmap.createScaledBitmap(bmp, (int)width, (int)height, true);
			}
		} else {
			if (width > maxSize) {
				height = height * (maxSize / width);
				width = maxSize;
				
				bmp = Bitmap.createScaledBitmap(bmp, (int)width, (int)height, true);
			}
		}
		
		return bmp;
	}
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 {@link Bitmap} 객체의 이미지를 {@code maxSize} 사이즈보다 크게 만들지 않음. (이미지의 비율을 깨지 않음.)
	 *
	 * @param bmp
	 * @param maxSize
	 * @return
	 * </pre>
	 */
	public static Bitmap getScaledBitmap(Bitmap bmp, int maxSize) {
		
		// Applies the same limit as the Uri overload to an existing bitmap: a 4000×3000 landscape
		// image with maxSize 512 becomes 512×384. A bitmap already within the limit is returned as
		// the same object; otherwise a new one is returned and the input is not recycled.
		if (bmp == null) {
			return null;
		}
		
		float width = bmp.getWidth();
		float height = bmp.getHeight();
		
		boolean isPortrait = (width > height ? false : true);
		if (isPortrait) {
			if (height > maxSize) {
				width = width * (maxSize / height);
				height = maxSize;
				
				bmp = Bitmap.createScaledBitmap(bmp, (int)width, (int)height, true);
			}
		} else {
			if (width > maxSize) {
				height = height * (maxSize / width);
				width = maxSize;
				
				bmp = Bitmap.createScaledBitmap(bmp, (int)width, (int)height, true);
			}
		}
		
		return bmp;
	}
	
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 {@link Bitmap} 객체를 {@code byte[]} 객체로 converting.
	 *
	 * @param bmp
	 * @param quality
	 * @return
	 * </pre>
	 */
	public static byte[] convertBitmapToByteArray(Bitmap bmp, int quality) {
		// Always encodes as JPEG at the given quality, from 0 to 100, so transparency is lost. The
		// whole encoded image is held in memory.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
	    return baos.toByteArray();
	}
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 {@link Bitmap} 객체를 base64 string으로 변환한다. (이미지 품질을 {@code quality} 로 한다.)
	 *
	 * @param bmp
	 * @param quality
	 * @return
	 * </pre>
	 */
	public static String convertBase64(Bitmap bmp, int quality) {
		// URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP omits line breaks, so the
		// result is a single line.
		return Base64.encodeToString(convertBitmapToByteArray(bmp, quality), Base64.URL_SAFE | Base64.NO_WRAP);
	}
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 byte[] 객체를 base64 string으로 변환한다.
	 *
	 * @param byteArray
	 * @return
	 * </pre>
	 */
	public static String convertBase64(byte[] byteArray) {
		// Uses the same encoding flags as the Bitmap overload, applied to raw bytes.
		return Base64.encodeToString(byteArray, Base64.URL_SAFE | Base64.NO_WRAP);
	}
	
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 이미지의 thumbnail image 를 가지고 온다. thumb nail 이 없는 경우, 이미지를 scale한 thumbnail 이미지를 가져온다. 
	 *
	 * @param uri
	 * @return
	 * </pre>
	 */
	public static Bitmap getThumbNailImage(Uri uri) {
		
		try {
			
			// Uses the thumbnail embedded in the file's EXIF data when present, which avoids
			// decoding the full image. Otherwise it limits the decoded file to THUMB_WIDTH (512)
			// on its longer side, not just its width. Returns null if the EXIF data cannot be
			// read.
			final ExifInterface exif = new ExifInterface(uri.getPath());
			byte[] thumbByteImage = exif.getThumbnail();
			
			if (thumbByteImage == null) {
				return getScaledBitmap(uri, THUMB_WIDTH);				
			} else {
				return BitmapFactory.decodeByteArray(thumbByteImage, 0, thumbByteImage.length);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 이미지 파일을 저장한다. (이미지를 다운 받는다.)
	 *
	 * @param bmp
	 * @param quality
	 * @param saveFileName
	 * </pre>
	 */
	public static void saveImage(Bitmap bmp, int quality, String saveFileName) {
		
		// Both branches resolve to the public Downloads directory. The method creates that
		// directory if needed and writes bmp there as JPEG under saveFileName, overwriting an
		// existing file. Failures are only printed, so the caller cannot tell whether the write
		// succeeded.
		String sdcardPath;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			sdcardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
		} else {
			sdcardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();	
		}
		
		String imgPath = sdcardPath + "/" + saveFileName;
		File dir = new File(sdcardPath);
		File file = new File(imgPath);
		
		dir.mkdirs();
		
		OutputStream os = null;
		try {
			
			file.createNewFile();
			os = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	 
	/**
	 * 
	 * <pre>
	 *
	 * 설명 : 주어진 Bitmap 객체를 모서리가 둥근 Bitmap 객체로 변환.
	 *
	 * @param bmp			변환할 Bitmap 객체.
	 * @param pixels		둥글기 정도.
	 * @param bgColor		배경 바탕 색.
	 * @return
	 * </pre>
	 */
	public static Bitmap roundBitmapTransBG(Bitmap bmp, int bgColor, float pixels) {
		
		// Draws a rounded rectangle with corner radius pixels as a mask, then draws bmp with
		// SRC_IN so only pixels inside the mask survive and the corners stay transparent. SRC_IN
		// keeps the source colour scaled by the mask's alpha, so bgColor contributes only its
		// alpha: a half-transparent bgColor makes the whole image half-transparent.
		final Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);
        
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        
        // Starts from fully transparent pixels, so everything outside the rounded rectangle stays
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, 0.0f, 0.0f, paint);
       
        return output;
	}
	 
	public static Bitmap roundBitmap(Bitmap bmp, float pixels,int nthumb) {
		// Scales bmp to an nthumb×nthumb square first, ignoring its aspect ratio, then applies the
		// same rounded-corner mask as roundBitmapTransBG. The mask colour is opaque, so the image
		// keeps full alpha inside the corners. Neither the input nor the scaled copy is recycled.
		bmp = Bitmap.createScaledBitmap(bmp, nthumb, nthumb, true);
		final Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
       
        return output;
	}
	
	/**
	 * 
	 * <pre>
	 * 
	 * 설명 : 주어진 사이즈 만큼 라운드된 백그라운드 이미지를 제작한다.
	 * 
	 * @param width
	 * @param height
	 * @param pixels	둥근 corner의 픽셀 사이즈( width 사이즈의 비율(%)로 적는다. ex) 5% 일 경우, 5 )
	 * @param bgColor	컬러.
	 * @return
	 * </pre>
	 */
	public static Bitmap roundBG(int width, int height, float pixels, int bgColor) {
		
		// pixels is a percentage of width: width 400 with pixels 5 gives a 20-pixel corner radius.
		// The result is a width×height rounded rectangle filled with bgColor on a transparent
		// background.
		pixels = pixels * (width / 100f);
		final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
		final RectF rectF = new RectF(rect);
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(bgColor);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		return output;
	}

	/**
	 * DP 를 절대 픽셀로 변환
	 */
	public static int ConvertDPtoPX(Context context, int dp)
	{
		Resources resource = context.getResources();
		DisplayMetrics matrix = resource.getDisplayMetrics();
		// Rounds dp times the display density to the nearest pixel: 48 dp gives 96 at density 2.0
		// and 72 at density 1.5.
		return Math.round(dp * matrix.density);
	}
	
	/**
	   * 마커 이미지 중앙에 텍스트를 그려 리턴.
	   */
	public static Bitmap MakeBalloon(Bitmap markerImg, String info , int textSize, int textColor,boolean bold) {

		// Copies markerImg onto a new ARGB_8888 bitmap of the same size and draws info over it,
		// centred horizontally using its measured bounds. The y coordinate is the text baseline,
		// so the text sits above the vertical centre rather than across it. markerImg is not
		// recycled.
		int iMargeW = markerImg.getWidth();
		int iMargeH = markerImg.getHeight();
		
		Paint paint = new Paint();
		
		Bitmap bitmapMarge = Bitmap.createBitmap(iMargeW, iMargeH, Bitmap.Config.ARGB_8888); // 마커 이미지 크기로 생성한다. 
		
		Canvas canvasMarge = new Canvas(bitmapMarge); // 그림을 그리기 위한 캔버스 객체
		canvasMarge.drawBitmap(markerImg, 0, 0, paint); // 마커 이미지 먼저 출력

		paint.setColor(textColor);
		if (bold) paint.setFakeBoldText(true);
		paint.setTextSize(textSize);
		  
		Rect bounds = ImageUtil.getTextArea(info, paint);

		canvasMarge.drawText(info, // 메시지
		(iMargeW / 2) - (bounds.width() / 2), // 텍스트가 시작될 x 좌표 원형 중심
		iMargeH / 2, // 텍스트가 시작될 y좌표
		paint // 페인트 객체
				);
		return bitmapMarge;
	}
	
	public static Bitmap currentPositionMarker(Context context, Bitmap bm,int w,int h){
		// Builds a w×h dp canvas (converted to pixels) and fills a translucent circle, alpha 60 of
		// 255, whose radius is half the width. It then centres bm on top. bm is recycled before
		// returning, so the caller must not use it afterwards.
		int width = ConvertDPtoPX(context,w);
		int height = ConvertDPtoPX(context,h);
		Bitmap bitmapMarge = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 주어진 크기로 생성한다. 
		bitmapMarge.eraseColor(Color.TRANSPARENT);
		Canvas canvasMarge = new Canvas(bitmapMarge); // 그림을 그리기 위한 캔버스 객체
		
		Paint innerCircle = new Paint();
		innerCircle.setARGB(60, 255, 46, 145); //gps circle color
		canvasMarge.drawCircle((width/2.0f), (height/2.0f), (width/2.0f), innerCircle); 
		canvasMarge.drawBitmap(bm,(width/2)-(bm.getWidth()/2),(height/2)-(bm.getHeight()/2),null);

		bm.recycle();
		return bitmapMarge;
	}
	
	public static Bitmap cutImage(Bitmap bitmap,int width ,int height){
		double scale=1;
		int nw =0;
		int nh =0;
		// Scales bitmap so its width equals the target width, keeping the aspect ratio, then draws
		// it at the top-left of a width×height canvas. Extra height is cut off at the bottom and
		// missing height stays transparent: 100×50 into 200×150 scales by 2 to 200×100, leaving
		// the bottom 50 rows transparent.
		if(width> bitmap.getWidth()){
			scale = (float)width/(float) bitmap.getWidth();
			nw = Math.round(bitmap.getWidth()*(float)scale);
			nh = Math.round(bitmap.getHeight()*(float)scale);
		}else if(width < bitmap.getWidth()){
			scale = (float)width/(float) bitmap.getWidth();
			nw = Math.round(bitmap.getWidth()*(float)scale);
			nh = Math.round(bitmap.getHeight()*(float)scale);
		}else{
			// When the widths already match, the image is stretched to exactly width×height
			// instead, which can change its aspect ratio.
			nw = width;
			nh = height;
		}
		// A zero or negative size yields null. Otherwise both the input bitmap and the scaled copy
		// are recycled, so the caller's bitmap is unusable after a successful call.
		if(nw>0 && nh >0){
		    Bitmap bmpImage = Bitmap.createScaledBitmap(bitmap,nw,nh,true);
		    Bitmap img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 주어진 크기로 생성한다. 
		    Canvas canvasCut = new Canvas(img); // 그림을 그리기 위한 캔버스 객체
		    Paint pw = new Paint();
		    canvasCut.drawBitmap(bmpImage,0,0, pw);
		    bmpImage.recycle();
		    bitmap.recycle();
		    return img;
		}
		
		return null;
	}
	/**
	 * 텍스트가 표시 될 영역의 사각형 전달
	 **/
	public static Rect getTextArea(String textcode, Paint p) 
	{
		// Measures the smallest rectangle enclosing the whole string as drawn with p's current
		// text size and style. The rectangle is relative to a baseline at y 0, so its top is
		// negative for text that rises above the baseline.
		Rect bounds = new Rect();
		p.getTextBounds( textcode, 0, textcode.length(), bounds ); // 텍스트가 표시될 사각형 영역
		return bounds;
	}
	
}
