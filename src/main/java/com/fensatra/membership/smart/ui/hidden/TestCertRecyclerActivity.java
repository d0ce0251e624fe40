/*
 * Lists the certificates stored through IssacSdk in a RecyclerView. Each non-.key file is parsed
 * as a certificate, and one entry is appended to each of eight parallel lists, with "n/A" for any
 * field that fails. As a result, index i refers to the same certificate in every array handed to
 * AdapterCertData. The matching private key is looked up among the same files, and the "type"
 * extra from the starting Intent is passed on to the adapter.
 */
package com.fensatra.membership.smart.ui.hidden;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormerex.sdk.bs.IssacBASE64;
import com.lormerex.sdk.bs.IssacCERTIFICATE;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.mydata.mydataadapter.AdapterCertData;
import com.fensatra.membership.smart.ui.mydata.cert.security.IssacSdk;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacFiles;

import java.util.ArrayList;
import java.util.List;

public class TestCertRecyclerActivity extends AppCompatActivity {
    RecyclerView rView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_cert_recycler);

        List<String> i_subject   = new ArrayList<>();
        List<String> i_keyusage  = new ArrayList<>();
        List<String> i_issuer    = new ArrayList<>();
        List<String> i_notbefore = new ArrayList<>();
        List<String> i_notafter  = new ArrayList<>();
        List<String> i_base64    = new ArrayList<>();
        List<String> i_keybase64 = new ArrayList<>();
        List<String> i_filepath  = new ArrayList<>();

        // Certificate and key files come back in one list. Rows are built from the non-.key
        // entries, and key files are only matched to them.
        List<IssacFiles> resultData = IssacSdk.getCertList(getApplicationContext());
        for (IssacFiles file : resultData) {
            try {
                // Key files never get a row of their own.
                if(file.getIFileName().endsWith(".key")) continue;

                IssacCERTIFICATE der = new IssacCERTIFICATE();
                try {
                    // If parsing fails, the catch below logs it and no list gets an entry, so all
                    // the lists keep the same length.
                    der.Read_Memory(file.getIFileData());
                    try { i_subject.add(der.GetSubjectName()); } catch (Exception ex){ i_subject.add("n/A"); }
                    try { i_keyusage.add(der.GetKeyUsage()); } catch (Exception ex){ i_keyusage.add("n/A"); }
                    try { i_issuer.add(der.GetIssuerName()); } catch (Exception ex){ i_issuer.add("n/A"); }
                    try { i_notbefore.add(der.GetNotBefore()); } catch (Exception ex){ i_notbefore.add("n/A"); }
                    try { i_notafter.add(der.GetNotAfter()); } catch (Exception ex){ i_notafter.add("n/A"); }
                    try { i_base64.add(IssacBASE64.Encode(file.getIFileData())); } catch (Exception ex){ i_base64.add("n/A"); }
                    try {
                        // find the private key stored next to this certificate
                        String keybase64 = "";
                        for(IssacFiles keyfile : resultData) {
                            try {
                                if(keyfile.getIFileName().endsWith(".key"))
                                {
                                    // A key matches only when it has the same file path as the
                                    // certificate and the two file names form a fixed pair. For
                                    // example, signCert.der takes signPri.key and kmCert.der takes
                                    // kmPri.key under the same path; any other certificate name
                                    // gets no key.
                                    String certname = file.getIFilePath();
                                    String keyname = keyfile.getIFilePath();
                                    if(keyname.equals(certname))
                                    {
                                        certname = file.getIFileName();
                                        keyname = keyfile.getIFileName();
                                        if((certname.equals("signCert.der") && keyname.equals("signPri.key")) ||
                                                (certname.equals("kmCert.der") && keyname.equals("kmPri.key")))
                                        {
                                            keybase64 = IssacBASE64.Encode(keyfile.getIFileData());
                                        }
                                    }
                                }
                            } catch (Exception ex) { }
                        }
                        i_keybase64.add(keybase64);
                    } catch (Exception ex){ i_keybase64.add("n/A"); }
                    try { i_filepath.add(file.getIFilePath()); } catch (Exception ex) { i_filepath.add("n/A"); }
                } catch (Exception e) {
                    Log.d("Recycler", e.getMessage());
                } finally {
                    // Releases the parser whether or not reading succeeded.
                    der.close();
                }
            } catch (Exception e) {
                Log.d("Recycler", e.getMessage());
            }
        }

        Intent intent = getIntent();
        // TestCertMainActivity passes "list" or "export" here, and the value goes to the adapter
        // unchanged.
        String typex = intent.getStringExtra("type");

        AdapterCertData adapter = new AdapterCertData(this, this, typex,
                i_subject.toArray(new String[i_subject.size()]),
                i_keyusage.toArray(new String[i_keyusage.size()]),
                i_issuer.toArray(new String[i_issuer.size()]),
                i_notbefore.toArray(new String[i_notbefore.size()]),
                i_notafter.toArray(new String[i_notafter.size()]),
                i_base64.toArray(new String[i_base64.size()]),
                i_keybase64.toArray(new String[i_keybase64.size()]),
                i_filepath.toArray(new String[i_filepath.size()]));
        rView = findViewById(R.id.recycler_cert);
        rView.setAdapter(adapter);
        rView.setLayoutManager(new LinearLayoutManager(TestCertRecyclerActivity.this));
    }

}
