/*
 * Static helpers for the data web screens. They show a loading dialog that can close itself after
 * a timer, and import a certificate key pair and then ask a relay server to delete its copy. They
 * also run a bottom-sheet image picker whose picks are scaled and Base64-encoded on a worker
 * thread, download a file by POST into a public folder, summarise certificates as JSON and request
 * runtime permissions. All state lives in static fields, so each call replaces the callback, list
 * or dialog left by an earlier one. The web chrome client and the image picker open and close the
 * same dialog through showProgressDialog and dismissProgressDialog.
 */
package com.fensatra.membership.smart.ui.mydata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.InputStreamRequest;
import com.fensatra.membership.smart.network.RequestParams;
import com.fensatra.membership.smart.preference.UPreference;
import com.fensatra.membership.smart.ui.common.UiConstants;
import com.fensatra.membership.smart.ui.dialog.DialogFactory;
import com.fensatra.membership.smart.ui.dialog.LoadingDialog;
import com.fensatra.membership.smart.ui.mydata.cert.api.HttpClient;
import com.fensatra.membership.smart.ui.mydata.cert.api.IRelayServer;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataDownloadRequest;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataUploadResult;
import com.fensatra.membership.smart.ui.mydata.cert.security.IssacSdk;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacFiles;
import com.fensatra.membership.smart.util.ImageUtil;
import com.fensatra.membership.smart.util.ImageVO;
import com.fensatra.membership.smart.util.ULog;
import com.fensatra.membership.smart.util.Utility;

import gun0912.tedbottompicker.TedBottomPicker;
import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDataUtil {
    /**
     * Used by copyCertificate: onSuccess gets a status message once the local key import has
     * worked, and onError gets the reason the import or the server call failed.
     */
    public interface MyDataCallback { void onSuccess(String json); void onError(String error); };
    /**
     * Used by appAuthCheck: onNegative follows the first stored denial, and onAlreadyNegative
     * follows the second and any later denial until a grant resets the count.
     */
    public interface AppAuthCallback{ void onSuccess(); void onNegative(); void onAlreadyNegative(); };
    /**
     * In this class the picker calls onRemoved when a pick is deselected in the sheet, and onDone
     * once every picked image has been encoded.
     */
    public interface ImagePickerCallback{ void onImageList(List<Uri> uris); void onDone(List<ImageVO> imageList); void onSelected(Uri uri); void onRemoved(Uri uri); };
    public interface FileDownloadCallback { void onSuccess(JSONObject fileVO); void onError(String error); }

    /**
     * The one dialog shared by every caller; it is null whenever no dialog has been created or the
     * last one was dismissed.
     */
    private static LoadingDialog mLoadingDialog;
    /**
     * Auto-close delay in milliseconds, set by showProgressDialogWithTimer; 0 selects the 3-second
     * default in setCloseProgress.
     */
    private static int mLoadingTime;
    private static MyDataCallback mMyDataCallback;
    private static AppAuthCallback mAppAuthCallback;
    private static ImagePickerCallback mImagePickerCallback;
    /**
     * Filled by addImage and cleared at the start of each selectImage call; this same list object
     * is handed to onDone.
     */
    private static List<ImageVO> selectedImageList;
    /**
     * URIs from the last multi-image selection, kept across selectImage calls and passed back to
     * the picker so it opens with them already selected.
     */
    private static List<Uri> selectedUriList;
    private static Handler mHandler;
    private static FileDownloadCallback mFileDownloadCallback;
    /**
     * Created lazily on the application context and reused by every later fileDownload call.
     */
    private static RequestQueue mRequestQueue;

    /**
     * If a dialog is already showing it is left as it is and no new one is made; otherwise
     * dismissProgressDialog first clears any pending auto-close message and any hidden leftover
     * dialog, so the new dialog cannot be closed by an old timer.
     */
    public static void showProgressDialog(Context context, boolean cancelable) {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        } else {
            dismissProgressDialog();
        }
        mLoadingDialog = (LoadingDialog) DialogFactory.newLoadingDialog(context, cancelable);
        mLoadingDialog.show();
    }

    public static void dismissProgressDialog() {
        // Removing message 0 first stops a timer from an earlier showProgressDialogWithTimer from
        // closing a dialog shown later.
        mExitHandler.removeMessages(0);
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * closeTImer is in seconds, so 5 gives 5000 ms and 0 falls back to 3 s. The timer is armed
     * even when showProgressDialog returned early because a dialog was already up, so it then
     * closes that existing dialog.
     */
    public static void showProgressDialogWithTimer(Context context, int closeTImer) {
        showProgressDialog(context, false);
        mLoadingTime = closeTImer * 1000;
        setCloseProgress();
    }

    /**
     * Runs on the main looper, so every delayed message dismisses the dialog on the UI thread.
     */
    private static Handler mExitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg_d) {
            dismissProgressDialog();
        }
    };

    /**
     * For example, mLoadingTime 0 posts message 0 after 3000 ms, and 7000 posts it after 7000 ms.
     */
    private static void setCloseProgress() {
        if(mLoadingTime == 0) {
            mExitHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        } else {
            mExitHandler.sendEmptyMessageDelayed(0, mLoadingTime);
        }
    }

    public static void copyCertificate(Context context, String url, String ussessko, String certFilePasscode, MyDataCallback callback) {
        mMyDataCallback = callback;
        IRelayServer service = HttpClient.getRetrofit(url).create(IRelayServer.class);

        // The key pair is saved locally first; a non-null return is an error text and stops the
        // method before any network call is made.
        String sSave = IssacSdk.saveKeyPairBySdk(context, ussessko, certFilePasscode);
        if (sSave != null) {
            callback.onError("KEY PAIR CANNOT IMPORT! (" + sSave + ")");
            return;
        }

        DataDownloadRequest deleteAuthData = new DataDownloadRequest(ussessko);

        // The server delete uses the same ussessko as the import. A body with status code "7000"
        // reports deletion, while any other code or an empty body still goes to onSuccess because
        // the local import already worked. Only a transport failure goes to onError.
        Call<DataUploadResult> call = service.deleteAuthData(deleteAuthData);
        call.enqueue(new Callback<DataUploadResult>() {
            @Override
            public void onResponse(Call<DataUploadResult> call, Response<DataUploadResult> response) {
                DataUploadResult result = response.body();
                if(result != null && "7000".equals(result.getStatusCode())) {
                    callback.onSuccess("KEY PAIR IS IMPORTED! AND SERVER DELETE KEY PAIR!");
                } else {
                    callback.onSuccess("KEY PAIR IS IMPORTED! BUT SERVER CANNOT DELETE KEY PAIR!");
                }
            }

            @Override
            public void onFailure(Call<DataUploadResult> call, Throwable t) {
                callback.onError("SERVER CANNOT DELETE KEY PAIR ! (" + t.getMessage() + ")");
            }
        });
    }

    public static void selectImage(Fragment fragment, String title, String emptySelectText, int maxWidth, int maxCount, int maxSize, ImagePickerCallback callback) {
        // Each call resets the picked-image list and replaces the callback, so only the most
        // recent picker's callback receives results.
        mImagePickerCallback = callback;
        if(selectedImageList == null) {
            selectedImageList = new ArrayList<>();
        }
        selectedImageList.clear();

        if(mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // The picker is seeded with selectedUriList from the previous session, so earlier picks
        // show as selected again.
        TedBottomPicker.with(fragment.getActivity())
                .setPeekHeight(1600)
                .showTitle(true)
                .setTitle(title)
                .setEmptySelectionText(emptySelectText)
                .setSelectMaxCount(maxCount)
                .setSelectMaxSize(maxSize)
                .setMaxImageWidth(maxWidth)
                .setCompleteButtonText("완료")
                .setSelectedUriList(selectedUriList)
                .setOnDoneListener(new TedBottomSheetDialogFragment.OnDoneListener() {
                    @Override
                    public void onSelected(Uri uri) {
                    }

                    @Override
                    public void onRemoved(Uri uri) {
                        mImagePickerCallback.onRemoved(uri);

                        // Only the first ImageVO with an equal URI is removed; the break matters
                        // because removing at index i shifts every later entry down.
                        for(int i=0; i<selectedImageList.size(); i++) {
                            ImageVO vo = selectedImageList.get(i);
                            if(vo.getUri().equals(uri)) {
                                selectedImageList.remove(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onDone(List<Uri> uriList) {
                        // A null list does nothing, so no dialog is shown and no callback fires.
                        if(uriList == null) {
                            return;
                        }
                        // The dialog is attached to the context that MyDataWebViewManager reports
                        // as current, not to the fragment's activity.
                        showProgressDialog(MyDataWebViewManager.getInstance().getCurrentContext(), false);
                        // Scaling and encoding run on a new thread so the UI thread is not
                        // blocked. Images are added in uriList order, and the dialog dismissal and
                        // onDone are both called from this worker thread.
                        new Thread() {
                            @Override
                            public void run() {
                                for(int i=0; i<uriList.size(); i++) {
                                    addImage(uriList.get(i), maxWidth, maxSize);
                                }
                                dismissProgressDialog();
                                mImagePickerCallback.onDone(selectedImageList);
                            }
                        }.start();
                    }
                })
                .showMultiImage(new TedBottomSheetDialogFragment.OnMultiImageSelectedListener() {
                    @Override
                    public void onImagesSelected(List<Uri> uriList) {
                        if(uriList == null) {
                            return;
                        }
                        // Stored so the next selectImage call can preselect these URIs.
                        selectedUriList = uriList;
                    }
                });
    }

    /**
     * Compression quality handed to convertBitmapToByteArray for both the scaled image and the
     * thumbnail.
     */
    private static final int IMAGE_QUALITY = 50;
    /**
     * Scales the image to maxWidth, makes a thumbnail, compresses both at IMAGE_QUALITY and stores
     * them Base64-encoded in a new ImageVO appended to selectedImageList.
     */
    private static void addImage(Uri imageUri, int maxWidth, int imageSize) {
        Bitmap bitmap = ImageUtil.getScaledBitmap(imageUri, maxWidth);
        Bitmap thumbNail = ImageUtil.getThumbNailImage(imageUri);

        byte[] imageByte = ImageUtil.convertBitmapToByteArray(bitmap, IMAGE_QUALITY);
        byte[] thumbNailBytes = ImageUtil.convertBitmapToByteArray(thumbNail, IMAGE_QUALITY);

        // The recorded size is the compressed byte count before Base64. The Base64 text is about a
        // third longer, so 300 bytes become 400 characters.
        int imageSizeBytes = imageByte.length;

        ImageVO vo = new ImageVO(
                imageUri,
                ImageUtil.convertBase64(imageByte),
                ImageUtil.convertBase64(thumbNailBytes),
                imageSizeBytes);

        // Both bitmaps are recycled only after their bytes have been produced; they cannot be
        // drawn or read afterwards.
        bitmap.recycle();
        thumbNail.recycle();

        selectedImageList.add(vo);
    }

    /**
     * Posts the query fields with the JWT header to the download endpoint. The returned bytes
     * arrive with a file name through InputStreamRequest.Callback and are written under a
     * myDataDownload folder. The saved name and path go to onSuccess, and Volley or file errors go
     * to onError.
     */
    public static void fileDownload(Context context, JSONObject requestData, FileDownloadCallback callback) {
        mFileDownloadCallback = callback;
        RequestParams params = new RequestParams(context);
        String spcOrgCode = "";
        String startTime = "";
        String endTime = "";
        String password = "";
        String token = "";

        try {
            // optString returns an empty string for a missing key, so absent fields are sent as
            // empty values rather than failing.
            spcOrgCode = requestData.optString("spcOrgCode");
            startTime = requestData.optString("iqryStdt");
            endTime = requestData.optString("iqryEndt");
            password = requestData.optString("filePwd");
            token = requestData.optString("jwtAccessToken");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The endpoint is the server address from getMyDataServerUrl with the argument "9090",
        // followed by the download path string resource.
        String url = Utility.getMyDataServerUrl(context, "9090") + context.getString(R.string.mydata_download_path);

        params.clearHeader();
        params.addHeader("jwt-access-token", token);
        params.addHeader("Content-Type", "application/json");

        params.addBody("spcOrgCode", spcOrgCode);
        params.addBody("iqryStdt", startTime);
        params.addBody("iqryEndt", endTime);
        params.addBody("filePwd", password);

        com.android.volley.Response.Listener<byte[]> response = new com.android.volley.Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
            }
        };
        com.android.volley.Response.ErrorListener error = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ULog.debug("error : " + error.getMessage());
                mFileDownloadCallback.onError(error.getMessage());
            }
        };

        InputStreamRequest request = new InputStreamRequest(Request.Method.POST, url, params, response, error, new InputStreamRequest.Callback() {
            @Override
            public void onResult(byte[] result, String fileName) {
                String folderPath;
                // DIRECTORY_DOCUMENTS exists only from API 19, so older systems save to Downloads
                // instead.
                if(android.os.Build.VERSION.SDK_INT >= 19) {
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    folderPath = path.getPath();
                } else {
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    folderPath = path.getPath();
                }

                // For example, fileName "report.pdf" becomes
                // <Documents>/myDataDownload/report.pdf.
                String filePath = folderPath + "/myDataDownload/" + fileName;
                String dirPath = folderPath + "/myDataDownload/";

                File dirs = new File(dirPath);
                File file = new File(filePath);

                // Creates the folder and any missing parents on the first download.
                if(!dirs.exists()) {
                    dirs.mkdirs();
                }

                try {
                    // Rejects server-supplied names that resolve outside the folder. For example,
                    // "../x.pdf" canonicalises to the parent folder and fails the prefix test,
                    // which sends it to onError. The appended separator stops a sibling folder
                    // whose name starts with "myDataDownload" from matching.
                    if(!file.getCanonicalPath().startsWith(dirs.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // A file with the same name is overwritten; the finally block closes the
                    // stream even if the write throws.
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(result);
                    } finally {
                        fos.close();
                    }

                    // "uri" holds the plain file path string, not a content URI.
                    JSONObject fileVO = new JSONObject();
                    try {
                        fileVO.put("name", fileName);
                        fileVO.put("uri", filePath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mFileDownloadCallback.onSuccess(fileVO);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mFileDownloadCallback.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    mFileDownloadCallback.onError(e.getMessage());
                }
            }
        });

        if(mRequestQueue == null) {
            // Built on the application context so the long-lived queue does not keep the caller's
            // activity alive.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
        }
        RequestQueue mQueue = mRequestQueue;
        mQueue.add(request);
    }

    /**
     * Returns null if the file does not exist; otherwise it returns a chooser that wraps an
     * ACTION_VIEW intent with the file and its MIME type, which may be null for an unknown
     * extension.
     */
    public static Intent getFileOpenIntent(Context context, File file) {
        Intent fileOpenIntent = null;
        if(file.exists()) {
            String file_path = file.getPath();
            String mime_type = getMimeType(file_path);
            System.out.println("Mime Type : " + mime_type);
            fileOpenIntent = new Intent(Intent.ACTION_VIEW);
            if(Build.VERSION.SDK_INT >= 24) {
                Uri fileUri = FileProvider.getUriForFile(context, "uplus.membership.provider", file);
                fileOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fileOpenIntent.setDataAndType(fileUri, mime_type);
            } else {
                fileOpenIntent.setDataAndType(Uri.fromFile(file), mime_type);
            }
            fileOpenIntent = Intent.createChooser(fileOpenIntent, "앱을 선택해주세요.");
        }
        return fileOpenIntent;
    }

    public static String getMimeType(String url) {
        // Looks up the MIME type by extension, so "report.pdf" gives "application/pdf"; an unknown
        // or missing extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    }

    /**
     * Builds one JSON object per certificate file and skips ".key" files. Each object holds the
     * path, file name, subject DN, name, policy type, issuer organisation and expiry date read
     * through IssacCERTIFICATE.
     */
    public static JSONArray getCertificateInfo(List<IssacFiles> certFileList) {
        JSONArray certInfoList = new JSONArray();

        for(IssacFiles certFile: certFileList) {
            if(!certFile.getIFileName().endsWith(".key")) {
                IssacCERTIFICATE cert = new IssacCERTIFICATE();
                JSONObject certInfo = new JSONObject();

                try {
                    cert.Read_Memory(certFile.getIFileData());

                    try {
                        certInfo.put("filePath", certFile.getIFilePath());
                        certInfo.put("fileName", certFile.getIFileName());
                        certInfo.put("subjectDn", cert.GetSubjectName());
                        cert.GetSerialNumber();

                        // The name is the value of the first comma-separated subject part, so
                        // "CN=Alice,OU=x,O=y" gives "Alice"; the issuer organisation is read the
                        // same way.
                        String name = cert.GetSubjectName().split(",")[0].split("=")[1];
                        certInfo.put("name", name);
                        String type = IssacSdk.setOidOragnization(cert.GetCertificatePolicyOID());
                        certInfo.put("type", type);
                        String org = cert.GetIssuerName().split(",")[0].split("=")[1];
                        certInfo.put("org", org);
                        String expDate = cert.GetNotAfter();
                        certInfo.put("expDate", expDate);
                    } catch (Exception e) {
                        ULog.debug("pluginCertificateList error :" + e.getMessage());
                    }

                } catch (Exception e) {
                    ULog.debug(e.getMessage());
                    cert.close();
                } finally {
                    cert.close();
                }
                // Only objects with at least one field are added, so a certificate that failed to
                // read adds nothing.
                if(certInfo.length() > 0) {
                    certInfoList.put(certInfo);
                }
            }
        }
        return certInfoList;
    }

    /**
     * Maps each requested name, ignoring case, to Android permissions: "camera" adds the first
     * CAMERA_PERMS entry, "storage" adds every STORAGE_PERMS entry, and other names are ignored.
     * The persisted denial count is reset to 0 on a grant and incremented on each denial.
     */
    public static void appAuthCheck(Context context, JSONArray permissionArray, AppAuthCallback callback) {
        mAppAuthCallback = callback;
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                UPreference.getInstance().setStorageNegativeCount(0);
                callback.onSuccess();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                int count = UPreference.getInstance().getStorageNegativeCount() + 1;
                UPreference.getInstance().setStorageNegativeCount(count);
                // The first denial gives count 1 and calls onNegative; the next gives 2 and calls
                // onAlreadyNegative, which repeats until a grant resets the count.
                if(count > 1) {
                    callback.onAlreadyNegative();
                } else {
                    callback.onNegative();
                }
            }
        };

        try{
            List<String> perms = new ArrayList<>();

            for(int i=0; i < permissionArray.length(); i++)
            {
                String permission = permissionArray.get(i).toString();
                if(permission.toLowerCase().equals("camera")) {
                    perms.add(UiConstants.CAMERA_PERMS[0]);
                } else if(permission.toLowerCase().equals("storage")) {
                    for(int j=0; j<UiConstants.STORAGE_PERMS.length; j++) {
                        perms.add(UiConstants.STORAGE_PERMS[j]);
                    }
                }
            }

            String[] permissions = perms.toArray(new String[0]);
            TedPermission.with(context)
                    .setPermissionListener(permissionListener)
                    .setDeniedMessage("접근 거부하셨습니다.\n[설정] - [권한]에서 권한을 허용해주세요.")
                    .setPermissions(permissions)
                    .check();

        }
        catch (JSONException e){
            // On a JSONException TedPermission is never started, so none of the callbacks fire.
            e.printStackTrace();
        }
    }
}
