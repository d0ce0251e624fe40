/*
 * Drives a test screen that moves certificate key pairs through a relay server. Each network
 * action first rebuilds the relay client from the address typed in input_address and stores it in
 * relayServer. It then enqueues a Retrofit call whose callbacks update the screen. Import fetches
 * a 16-character code, can copy it into the import boxes, downloads the key pair stored under the
 * import code, saves it through IssacSdk and asks the server to delete it. Export needs an export
 * code fetched first and a certificate chosen in TestCertRecyclerActivity; onActivityResult packs
 * that certificate with the code as password and uploads it.
 */
package com.fensatra.membership.smart.ui.hidden;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.mydata.cert.api.HttpClient;
import com.fensatra.membership.smart.ui.mydata.cert.api.IRelayServer;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataAuthResult;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataDownloadRequest;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataDownloadResult;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataUploadRequest;
import com.fensatra.membership.smart.ui.mydata.cert.api.data.DataUploadResult;
import com.fensatra.membership.smart.ui.mydata.cert.security.IssacSdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TestCertMainActivity extends AppCompatActivity {
    private static final String TAG = "Activity-Main";
    /**
     * Request code passed with the storage permission request in checkStoragePermission.
     */
    private static final int PERMISSION_REQ = 111;
    /**
     * Request code for the certificate picker started by bt_export_click; onActivityResult acts
     * only on results that carry this code.
     */
    private static final int REQ_ACTIVITY_MAIN_EXPORT = 10001;

    /**
     * Relay client shared by all handlers. Each click overwrites it with one built from the
     * current address, so a callback that reads it later uses whichever client the most recent
     * click created.
     */
    IRelayServer relayServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_cert);

        // Asks for storage permissions when the screen is created; on API levels above 28 the call
        // returns without asking.
        checkStoragePermission();
    }

    /**
     * Click handler that fetches a new code and shows it in the four auth_code boxes. On Android,
     * Retrofit delivers the callbacks on the main thread, so they can touch views directly. The
     * try covers only building the client and enqueuing the call; code inside the callbacks runs
     * later, outside it.
     */
    public void bt_authcode_click(View view){
        try {
            String address = ((EditText)findViewById(R.id.input_address)).getText().toString();
            Retrofit retrofit = HttpClient.getRetrofit(address);
            relayServer = retrofit.create(IRelayServer.class);
            relayServer.getAuthCode().enqueue(new Callback<DataAuthResult>() {
                @Override
                public void onResponse(Call<DataAuthResult> call, Response<DataAuthResult> response) {
                    // When there is no parsed body, the HTTP status takes the place of the result
                    // code. For example, a 500 reply yields "500", which fails the check below and
                    // is shown in the error toast.
                    String resultCode = response.body() != null ? response.body().getStatusCode() : String.valueOf(response.code());
                    // Only the exact status string "7000" takes the success branch; any other
                    // server status or HTTP code lands in else.
                    if(resultCode.equals("7000")){
                        // The code is split into four 4-character boxes, so it must be at least 16
                        // characters long. Characters past the 16th are not shown, and a shorter
                        // code makes substring throw.
                        String authCode = response.body().getAuthCode();
                        ((EditText)findViewById(R.id.auth_code_1)).setText(authCode.substring(0,4));
                        ((EditText)findViewById(R.id.auth_code_2)).setText(authCode.substring(4,8));
                        ((EditText)findViewById(R.id.auth_code_3)).setText(authCode.substring(8,12));
                        ((EditText)findViewById(R.id.auth_code_4)).setText(authCode.substring(12,16));
                        Toast.makeText(getApplicationContext(), "[SUCCESS] :: AUTHCODE IS CREATED!", Toast.LENGTH_SHORT).show();

                        // Offers to copy the same code into the import boxes so bt_import_click
                        // can use it without retyping; NO only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(TestCertMainActivity.this);
                        builder.setTitle("QUESTION");
                        builder.setMessage("DO YOU WANT TO COPY 'AUTHCODE - " + authCode + "' TO IMPORT CERTIFICATE?");
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            ((EditText)findViewById(R.id.import_code_1)).setText(authCode.substring(0,4));
                            ((EditText)findViewById(R.id.import_code_2)).setText(authCode.substring(4,8));
                            ((EditText)findViewById(R.id.import_code_3)).setText(authCode.substring(8,12));
                            ((EditText)findViewById(R.id.import_code_4)).setText(authCode.substring(12,16));
                            }
                        });
                        builder.show();
                    }
                    else{
                        ((EditText)findViewById(R.id.auth_code_1)).setText("0000");
                        ((EditText)findViewById(R.id.auth_code_2)).setText("0000");
                        ((EditText)findViewById(R.id.auth_code_3)).setText("0000");
                        ((EditText)findViewById(R.id.auth_code_4)).setText("0000");
                        // The four boxes have just been reset to "0000" each, so no earlier code
                        // stays on screen next to this error.
                        Toast.makeText(getApplicationContext(), "[ERROR] :: AUTHCODE CANNOT CREATE! (" + resultCode + ")", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<DataAuthResult> call, Throwable t) {
                    // Retrofit calls this when no HTTP response was obtained or the response could
                    // not be processed, and the toast shows the exception message.
                    Toast.makeText(getApplicationContext(), "[ERROR] :: AUTHCODE CANNOT CREATE! (" + t.getMessage() + ")", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            // Reached when building the client from the typed address or enqueuing the call
            // throws.
            Toast.makeText(getApplicationContext(), "[ERROR] :: AUTHCODE CANNOT CREATE! (" + e.getMessage() + ")", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler that downloads the key pair stored under the code in the four import boxes,
     * saves it locally, then asks the server to delete its copy.
     */
    public void bt_import_click(View view){
        try {
            String address = ((EditText)findViewById(R.id.input_address)).getText().toString();
            Retrofit retrofit = HttpClient.getRetrofit(address);
            relayServer = retrofit.create(IRelayServer.class);

            // The import code is the plain join of the boxes, so "1234","5678","9012","3456" gives
            // "1234567890123456". Empty boxes just shorten it, and nothing is validated here.
            String importCode = "";
            importCode += ((EditText)findViewById(R.id.import_code_1)).getText().toString();
            importCode += ((EditText)findViewById(R.id.import_code_2)).getText().toString();
            importCode += ((EditText)findViewById(R.id.import_code_3)).getText().toString();
            importCode += ((EditText)findViewById(R.id.import_code_4)).getText().toString();

            relayServer.downloadAuthData(new DataDownloadRequest(importCode)).enqueue(new Callback<DataDownloadResult>() {
                @Override
                public void onResponse(Call<DataDownloadResult> call, Response<DataDownloadResult> response) {
                    // Same fallback as the auth-code call: without a body, the HTTP status string
                    // becomes the code.
                    String responseCode = response.body() != null ? response.body().getStatusCode() : String.valueOf(response.code());
                    if(responseCode.equals("7000")){
                        String authCode = response.body().getAuthCode();
                        String certBase64 = response.body().getCertBase64();
                        // The result is read with null meaning success; any non-null value is
                        // treated as error text and shown in the toast.
                        String resultData = IssacSdk.saveKeyPairBySdk(getApplicationContext(), authCode, certBase64);
                        // The server copy is deleted only after a successful local save. The
                        // request is keyed by the authCode from the response, not the typed import
                        // code, and uses the relayServer field as it stands when this response
                        // arrives.
                        if(resultData != null) Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT IMPORT! (" + resultData + ")", Toast.LENGTH_SHORT).show();
                        else {
                            //인증서 삭제 (서버에서)
                            relayServer.deleteAuthData(new DataDownloadRequest(authCode)).enqueue(new Callback<DataUploadResult>() {
                                @Override
                                public void onResponse(Call<DataUploadResult> call, Response<DataUploadResult> response) {
                                    // The import has already succeeded at this point, so both
                                    // toasts report it; they differ only in whether the server
                                    // confirmed deletion with "7000".
                                    if(response.body() != null && response.body().getStatusCode().equals("7000")) Toast.makeText(getApplicationContext(), "[NOTICE] :: KEY PAIR IS IMPORTED! AND SERVER DELETE KEY PAIR!", Toast.LENGTH_SHORT).show();
                                    else Toast.makeText(getApplicationContext(), "[NOTICE] :: KEY PAIR IS IMPORTED! BUT SERVER CANNOT DELETE KEY PAIR!", Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onFailure(Call<DataUploadResult> call, Throwable t) {
                                    // The local import succeeded even here; only the delete
                                    // request failed.
                                    Toast.makeText(getApplicationContext(), "[NOTICE] :: SERVER CANNOT DELETE KEY PAIR ! (" + t.getMessage() + ")", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT IMPORT! (" + responseCode + ")", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<DataDownloadResult> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT IMPORT! (" + t.getMessage() + ")", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT IMPORT! (" + e.getMessage() + ")", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler that fetches a code into the four export boxes. The export result handler
     * later reads these boxes as the password, so this should run before a certificate is picked.
     */
    public void bt_export_code_click(View view){
        try {
            String address = ((EditText)findViewById(R.id.input_address)).getText().toString();
            Retrofit retrofit = HttpClient.getRetrofit(address);
            relayServer = retrofit.create(IRelayServer.class);
            relayServer.getAuthCode().enqueue(new Callback<DataAuthResult>() {
                @Override
                public void onResponse(Call<DataAuthResult> call, Response<DataAuthResult> response) {
                    String resultCode = response.body() != null ? response.body().getStatusCode() : String.valueOf(response.code());
                    if(resultCode.equals("7000")){
                        // Same 16-character split as in bt_authcode_click, here into the export
                        // boxes.
                        String authCode = response.body().getAuthCode();
                        ((EditText)findViewById(R.id.export_code_1)).setText(authCode.substring(0,4));
                        ((EditText)findViewById(R.id.export_code_2)).setText(authCode.substring(4,8));
                        ((EditText)findViewById(R.id.export_code_3)).setText(authCode.substring(8,12));
                        ((EditText)findViewById(R.id.export_code_4)).setText(authCode.substring(12,16));
                        Toast.makeText(getApplicationContext(), "[SUCCESS] :: AUTHCODE IS CREATED!", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        ((EditText)findViewById(R.id.export_code_1)).setText("0000");
                        ((EditText)findViewById(R.id.export_code_2)).setText("0000");
                        ((EditText)findViewById(R.id.export_code_3)).setText("0000");
                        ((EditText)findViewById(R.id.export_code_4)).setText("0000");
                        // After a failure the export boxes hold "0000" four times, and a later
                        // export uses that as its password.
                        Toast.makeText(getApplicationContext(), "[ERROR] :: AUTHCODE CANNOT CREATE! (" + resultCode + ")", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<DataAuthResult> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "[ERROR] :: AUTHCODE CANNOT CREATE! (" + t.getMessage() + ")", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "[ERROR] :: AUTHCODE CANNOT CREATE! (" + e.getMessage() + ")", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the certificate list in export mode and waits for a result. If IssacSdk reports no
     * stored certificates, only a notice is shown.
     */
    public void bt_export_click(View view){
        try {
            if(IssacSdk.getCertListIsOk(this)) {
                Intent intent2 = new Intent(this, TestCertRecyclerActivity.class);
                intent2.putExtra("type", "export");
                // The chosen certificate comes back through onActivityResult under
                // REQ_ACTIVITY_MAIN_EXPORT.
                startActivityForResult(intent2, REQ_ACTIVITY_MAIN_EXPORT);
            }
            else {
                Toast.makeText(getApplicationContext(), "[NOTICE] :: THERE IS NO KEY PAIR!", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT EXPORT! (" + e.getMessage() + ")", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Packs the certificate and key returned by the picker into PFX data protected by the export
     * code and uploads it. Results other than RESULT_OK, or with another request code, are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if(resultCode == RESULT_OK)
            {
                if(requestCode == REQ_ACTIVITY_MAIN_EXPORT)
                {
                    // Expects "cert" and "key" string extras; a null data Intent throws here and
                    // ends in the catch's error toast.
                    String cert = data.getStringExtra("cert");
                    String key = data.getStringExtra("key");
                    // The text of input_export is passed to the SDK together with the key pair and
                    // password.
                    String input = ((EditText)findViewById(R.id.input_export)).getText().toString();
                    // The password is the four export boxes joined. It equals the code fetched by
                    // bt_export_code_click only if that call succeeded and the boxes were not
                    // edited since.
                    String password = "";
                    password += ((EditText)findViewById(R.id.export_code_1)).getText().toString();
                    password += ((EditText)findViewById(R.id.export_code_2)).getText().toString();
                    password += ((EditText)findViewById(R.id.export_code_3)).getText().toString();
                    password += ((EditText)findViewById(R.id.export_code_4)).getText().toString();
                    // Here null means failure, the opposite of saveKeyPairBySdk's convention; a
                    // non-null value is the data that gets uploaded.
                    String resultData = IssacSdk.setPfxFromKeyPairBySdk(cert, key, input, password);
                    if(resultData == null) {
                        Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT EXPORT!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String address = ((EditText)findViewById(R.id.input_address)).getText().toString();
                    Retrofit retrofit = HttpClient.getRetrofit(address);
                    relayServer = retrofit.create(IRelayServer.class);
                    // Uploads the SDK output together with the password string. The relay client
                    // is rebuilt from the address as it reads now, not reused from the code
                    // request.
                    relayServer.uploadAuthData(new DataUploadRequest(password, resultData)).enqueue(new Callback<DataUploadResult>() {
                        @Override
                        public void onResponse(Call<DataUploadResult> call, Response<DataUploadResult> response) {
                            String resultCode = response.body() != null ? response.body().getStatusCode() : String.valueOf(response.code());
                            if(resultCode.equals("7000")){
                                Toast.makeText(getApplicationContext(), "[SUCCESS] :: KEY PAIR IS EXPORTED!", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT EXPORT! (" + resultCode + ")", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<DataUploadResult> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT EXPORT! (" + t.getMessage() + ")", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT EXPORT! (" + e.getMessage() + ")", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the certificate list in "list" mode without waiting for a result.
     */
    public void bt_list_click(View view){
        try {
            if(IssacSdk.getCertListIsOk(this)) {
                Intent intent = new Intent(this, TestCertRecyclerActivity.class);
                intent.putExtra("type", "list");
                startActivity(intent);
            }
            else {
                Toast.makeText(getApplicationContext(), "[NOTICE] :: THERE IS NO KEY PAIR!", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(), "[ERROR] :: KEY PAIR CANNOT LOAD! (" + e.getMessage() + ")", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests read and write external storage together when either one is missing, and only on
     * API level 28 and below.
     */
    private void checkStoragePermission() {
        if(Build.VERSION.SDK_INT > 28) return;
        int checkWRESP = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkRDESP = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if(checkWRESP != PackageManager.PERMISSION_GRANTED || checkRDESP != PackageManager.PERMISSION_GRANTED) {
            boolean shouldShowWRESP = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The rationale toast depends on the write permission alone; the request below is made
            // whether or not the toast shows.
            if (shouldShowWRESP) Toast.makeText(this, "Read/Write external storage", Toast.LENGTH_SHORT).show();
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQ);
        }
    }

}
