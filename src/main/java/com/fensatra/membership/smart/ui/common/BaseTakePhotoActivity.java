/*
 * Lets the user take an image from the camera or the gallery and crops it to a 16:10 aspect. It
 * then rotates and scales the image to fit mTakeImageView and passes it to the subclass through
 * onTakeBitmap. showTakePicOrGallery offers the two choices; either one prepares a target Uri and
 * starts the other app. onActivityResult sends the returned image into the Crop screen and then
 * handles the crop result. The capture Uri, the rotation in cropState and the temporary file path
 * are saved and restored, because the activity can be recreated while the other app is in front.
 * createTakeImageBitmap later writes the chosen bitmap as a PNG thumbnail, and checkDirectCardId
 * produces a card id not yet present in the coupon database.
 */
package com.fensatra.membership.smart.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.database.DatabaseManager;
import com.fensatra.membership.smart.database.RequestTypeDb;
import com.fensatra.membership.smart.database.data.MyCouponData;
import com.fensatra.membership.smart.ui.coupon.crop.Crop;
import com.fensatra.membership.smart.ui.coupon.crop.CropUtil;
import com.fensatra.membership.smart.ui.dialog.DialogConstant;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;
import com.fensatra.membership.smart.ui.dialog.OnDialogEventListener;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public abstract class BaseTakePhotoActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; the crop screen reports back under its own
     * code, which onActivityResult handles separately.
     */
    private static final int FROM_CAMERA = 0;
    private static final int TAKE_GALLERY = 1;
    private static final boolean CAMERA_STATE_OTHER = true;
    private static final boolean CAMERA_STATE_RETURN = false;

    /**
     * Rotation in degrees of the source image, read before cropping and applied after it; -1 means
     * nothing is pending, and it is reset to -1 once a crop result is handled.
     */
    protected int cropState = -1;
    protected ImageView mTakeImageView;
    protected Bitmap mTakeBitmap;


    /**
     * Used both as the camera's output and as the crop output; imageCaptureUri rebuilds it before
     * each pick.
     */
    private Uri mImageCaptureUri;
    /**
     * Path of the file made by createImageFile; it is deleted after a cancel or a crop result.
     */
    protected String tempImageFile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A result that arrives after recreation still finds its Uri, rotation and temporary file.
        if (savedInstanceState != null) {
            mImageCaptureUri = savedInstanceState.getParcelable("imageCaptureUri");
            cropState = savedInstanceState.getInt("cropState", -1);
            tempImageFile = savedInstanceState.getString("tempImageFile", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageCaptureUri", mImageCaptureUri);
        outState.putInt("cropState", cropState);
        outState.putString("tempImageFile", tempImageFile);
    }

    /**
     * 카메라에서 가져오기
     */
    protected void takePictures() {

        // Stops here when no Uri could be built, for example because createImageFile threw.
        if (imageCaptureUri() == null) return;
        skipCheckPassword();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full-size picture to this Uri instead of
        // returning a thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, FROM_CAMERA);

    }

    /**
     * 사진첩에서 가져오기
     */
    protected void takePhotoAlbum() {

        if (imageCaptureUri() == null) return;
        skipCheckPassword();

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        // The picked image comes back in data.getData(); mImageCaptureUri is prepared here as the
        // crop output target.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, TAKE_GALLERY);

    }

    protected Uri imageCaptureUri() {

        // From API 24, file Uris cannot be handed to other apps, so a FileProvider content Uri is
        // built instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // Build.VERSION.SDK_INT < 24 (Build.VERSION_CODES.N)

           /*
            사진을 찍어 저장할 파일 이름을 현재 시간을 ms으로 변환해서 만든다.
            사진 저장 경로는 외부저장소의 최상단 directory이다.
         */
            String url = "tmp_" + String.valueOf(System.currentTimeMillis());
            // Only a Uri is built on this path; tempImageFile is not updated here.
            mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), url));

        } else {
            mImageCaptureUri = null;
            try {
                // The authority must match the provider declared in the manifest. On an exception
                // mImageCaptureUri stays null.
                mImageCaptureUri = FileProvider.getUriForFile(this, "uplus.membership.provider",
                        createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mImageCaptureUri;

    }

    /**
     * 이미지 파일 생성
     *
     * @return
     * @throws IOException
     */
    protected File createImageFile() throws IOException {

        // The timestamp is only a prefix: File.createTempFile adds a unique part and the .png
        // suffix, and creates the empty file.
        String fileName = "tmp_" + String.valueOf(System.currentTimeMillis());
        File storageDir = null;


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Android 11 and above
            storageDir = new File(getExternalFilesDir(null).getPath());
        } else {
            storageDir = Environment.getExternalStorageDirectory();
        }
        // Shares the chosen directory with CropUtil through its static imagePath field.
        CropUtil.imagePath = storageDir.getPath();
        File image = File.createTempFile(fileName, ".png", storageDir);
        tempImageFile = image.getPath();
        return image;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri croppedImageUri = null;

        // Any result that is not OK, including one from the crop screen, discards the temporary
        // file and stops.
        if (resultCode != RESULT_OK) {

            skipCheckPassword();
            deleteTempImageFile();
            return;
        }

        switch (requestCode) {

            case FROM_CAMERA: {
                // The rotation is read from the source now and kept in cropState until the crop
                // result arrives; the crop writes its output back to the same Uri.
                cropState = CropUtil.getExifRotation(CropUtil.getFromMediaUri(getContentResolver(), mImageCaptureUri));
                // 크롭 기능 호출
                new Crop(mImageCaptureUri).output(mImageCaptureUri).withAspect(16, 10).start(this);
                break;
            }
            case TAKE_GALLERY: {
                // 갤러리. Uri가 content 형식으로 온다. ex) content://media/0/images/media/45
                Uri originalUri;
                originalUri = data.getData();
                cropState = CropUtil.getExifRotation(CropUtil.getFromMediaUri(getContentResolver(), originalUri));
                // The gallery image is the crop source and mImageCaptureUri receives the output,
                // so the picked picture itself is not modified.
                new Crop(originalUri).output(mImageCaptureUri).withAspect(16, 10).start(this);

                break;
            }
            case 6709: { // crop result
                // Reads the cropped image's Uri from the result Intent.
                croppedImageUri = Crop.getOutput(data);

                int height = 0;
                int width = 0;
                int degree = 0;

                // For 90 and 270 the view's width and height are swapped before scaling, so the
                // rotated bitmap matches the view. For example, a 320x200 view gives a 200x320
                // scaled bitmap, which becomes 320x200 once turned by 90. Any other value leaves
                // width, height and degree at 0.
                if (cropState == 0) {
                    width = mTakeImageView.getLayoutParams().width;
                    height = mTakeImageView.getLayoutParams().height;
                    degree = 0;
                } else if (cropState == 90) {
                    width = mTakeImageView.getLayoutParams().height;
                    height = mTakeImageView.getLayoutParams().width;
                    degree = 90;
                } else if (cropState == 180) {
                    width = mTakeImageView.getLayoutParams().width;
                    height = mTakeImageView.getLayoutParams().height;
                    degree = 180;
                } else if (cropState == 270) {
                    width = mTakeImageView.getLayoutParams().height;
                    height = mTakeImageView.getLayoutParams().width;
                    degree = 270;
                }

                Matrix matrix = new Matrix();
                matrix.postRotate(degree);

                Bitmap rotateBitmap = null;
                try {
                    rotateBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppedImageUri);
                } catch (FileNotFoundException e) {
                    ULog.info(e.getMessage());
                } catch (IOException e) {
                    ULog.info(e.getMessage());
                } catch (Exception e) {
                    ULog.info(e.getMessage());
                }
                // If the cropped image cannot be loaded, the state is cleared and onTakeBitmap is
                // not called.
                if (rotateBitmap == null) {
                    cropState = -1;
                    deleteTempImageFile();
                    break;
                }
                // Scaling uses the swapped size first, then createBitmap applies the rotation
                // matrix to the whole scaled image.
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(rotateBitmap, width, height, true);
                mTakeBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight(), matrix, true);

                cropState = -1;

                deleteTempImageFile();

                // The subclass receives the same instance held in mTakeBitmap, which
                // createTakeImageBitmap and recycleTakeBitmap work on later.
                onTakeBitmap(mTakeBitmap);


                break;
            }
        }

    }

    private void deleteTempImageFile() {
        // Deletes only the file named by tempImageFile; the path string itself is kept.
        if (!TextUtils.isEmpty(tempImageFile)) {
            File file = new File(tempImageFile);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * 사진찍기 or 이미지갤러리 선택 팝업
     */
    protected void showTakePicOrGallery() {
        ArrayList<ListRadioDialog.Item> list = new ArrayList<ListRadioDialog.Item>();
        list.add(new ListRadioDialog.Item(getString(R.string.coupon_take_pictures)));
        list.add(new ListRadioDialog.Item(getString(R.string.coupon_take_photo_album)));
        // Item 0 is preselected, the right button confirms, and param carries the chosen index as
        // text.
        DialogFactory.newRadioListTwoButtonDialog(this, getString(R.string.select_image), list, 0, new OnDialogEventListener() {
            @Override
            public void onDialogButtonClick(int dialogID, int button, Object param) {
                if (button == DialogConstant.BUTTON_RIGHT && param != null) {
                    int idx = Integer.parseInt(param.toString());
                    // 0 takes a photo and 1 opens the gallery; any other index does nothing.
                    switch (idx) {
                        case 0:
                            takePictures();
                            break;
                        case 1:
                            takePhotoAlbum();
                            break;
                    }
                }
            }
        }).show();
    }

    //========================================================================================
    //-- Bitmap methods
    //========================================================================================

    /**
     * 선택한 이미지로 파일 생성
     *
     * @return
     */
    protected String createTakeImageBitmap(String prefixName, String delThumbnailPath) {
        // With no new bitmap the result is always empty. The old thumbnail is kept if the view
        // still shows an image, and deleted if the view is empty.
        if (mTakeBitmap == null && mTakeImageView.getDrawable() != null) return "";
        String thumbPath = "";
        if (!TextUtils.isEmpty(delThumbnailPath)) {
            File delImg = new File(delThumbnailPath);
            if (delImg.exists()) delImg.delete();
        }

        if (mTakeBitmap == null) return "";

        // The bitmap goes through PNG bytes into a separate copy; that copy is written to disk and
        // recycled, which leaves mTakeBitmap usable.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        mTakeBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        byte[] byteArray = stream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);


        FileOutputStream fileOutputStream = null;
        try {
            File targetDir = new File(Utility.setIneffaceableThumbNailDirPath(this));

            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }


            // The name is prefixName plus the current time in seconds: prefix p at 12345 seconds
            // gives p12345.png.
            File targetFile = new File(Utility.setIneffaceableThumbNailDirPath(this) + File.separator + prefixName + (System.currentTimeMillis() / 1000L) + ".png");

            fileOutputStream = new FileOutputStream(targetFile);

            // thumbPath stays empty if compression or any file step fails, so an empty result
            // means nothing was saved.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)) {
                thumbPath = targetFile.getAbsolutePath();
            }

            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            bitmap.recycle();
        }

        return thumbPath;
    }

    /**
     * Frees the pixel memory and clears the field, so a later createTakeImageBitmap sees no
     * bitmap.
     */
    protected void recycleTakeBitmap() {
        if (mTakeBitmap != null) {
            mTakeBitmap.recycle();
            mTakeBitmap = null;
        }
    }

    // uniq한 direct카드Id생성하기
    protected String checkDirectCardId() {
        // Repeats until a random id of the form D followed by 0 to 9999998, with no padding, finds
        // no coupon row, meaning readCoupon returns null or an empty list.
        while(true) {
            String uniCardId = "D" + Integer.toString(new Random().nextInt(9999999));
            MyCouponData data = new MyCouponData(uniCardId, "");
            ArrayList<HashMap<String, String>> result = DatabaseManager.getSingleton(this).requestDataBase(RequestTypeDb.readCoupon, data);
            if (result == null || result.size() == 0) {
                return uniCardId;
            }
        }
    }

    /**
     * Called once per successful crop with the rotated and scaled bitmap.
     */
    protected abstract void onTakeBitmap(Bitmap bitmap);
}
