/*
 * Shows the properties of one certificate passed in through intent extras. It lets a tester run
 * three operations on it through IssacSdk: check the certificate and private key against a typed
 * password, produce a sample UCPID signature, and delete the key pair. The cert, key and path
 * strings read in getData are state shared by all three button handlers. After a successful delete
 * the screen opens the list or main test screen and closes itself.
 */
package com.fensatra.membership.smart.ui.hidden;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.mydata.cert.security.IssacSdk;
import com.fensatra.membership.smart.ui.mydata.cert.security.data.IssacCertProperty;

public class TestCertDetailsActivity extends AppCompatActivity {

    /**
     * Set only by getData, and only when all three extras are present; otherwise they stay null
     * when the handlers run.
     */
    String sCert;
    String sPri;
    String sPath;


    EditText textSubjectName;//서브젝트
    EditText textUsage;//용도
    EditText textUid;//대체
    EditText textInspire;//발급일
    EditText textExpire;//만료일
    EditText textValidity;//유효기간
    EditText textAias;//구별명
    EditText textAlgo;//알고리즘
    EditText textCdp;//인증서 철회 목록 (CDP)
    EditText textBasicConstraint;//기본 제한
    EditText textCertPolicy;//인증서 정책
    EditText textCertPolicyOid;//인증서 정책 OID
    EditText textSerialNumber;//일련번호
    EditText textIssuerName;//발행자
    EditText textIssuerOfIssuerName;//상위 발행자
    EditText textIssuerSerialNumber;//상위 시리얼넘버

    /**
     * Written only by bt_ucpidSign_click, with either the signature or the failure text.
     */
    EditText textResultOfUCPIDSigingTest;//고유 번호 결과

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_activity_cert_detail);

        //set instance
        textSubjectName = findViewById(R.id.text_subjectName);
        textUsage = findViewById(R.id.text_certUsage);
        textUid = findViewById(R.id.text_uid);
        textInspire = findViewById(R.id.text_inspire);
        textExpire = findViewById(R.id.text_expire);
        textValidity = findViewById(R.id.text_validity);
        textAias = findViewById(R.id.text_aias);
        textAlgo = findViewById(R.id.text_algo);
        textCdp = findViewById(R.id.text_cdp);
        textBasicConstraint = findViewById(R.id.text_basicConstraint);
        textCertPolicy = findViewById(R.id.text_certPolicy);
        textCertPolicyOid = findViewById(R.id.text_certPolicyOid);
        textSerialNumber = findViewById(R.id.text_serialNumber);
        textIssuerName = findViewById(R.id.text_issuerName);
        textIssuerOfIssuerName = findViewById(R.id.text_issuerOfIssuerName);
        textIssuerSerialNumber = findViewById(R.id.text_IssuerSerialNumber);
        textResultOfUCPIDSigingTest = findViewById(R.id.text_result_ucpidsign);
        // Must run after every findViewById above, because getData writes into these fields.
        getData();
    }

    private void getData(){

        // All three extras are required. If any one is missing, nothing is read and every field
        // stays empty.
        if(getIntent().hasExtra("cert") && getIntent().hasExtra("key") && getIntent().hasExtra("path")){
            sCert = getIntent().getStringExtra("cert");
            sPri = getIntent().getStringExtra("key");
            sPath = getIntent().getStringExtra("path");
            //add certinfo
            IssacCertProperty cp = IssacSdk.getCertProperty(sCert);

            textSubjectName.setText(cp.getSubjectName());
            textUsage.setText(cp.getUsage());
            textUid.setText(cp.getUid());
            textInspire.setText(cp.getInspire());
            textExpire.setText(cp.getExpire());
            textValidity.setText(cp.getValidity());
            textAias.setText(cp.getAias());
            textAlgo.setText(cp.getAlgo());
            textCdp.setText(cp.getCdp());
            textBasicConstraint.setText(cp.getBasicConstraints());
            textCertPolicy.setText(cp.getCertPolicy());
            textCertPolicyOid.setText(cp.getCertPolicyOid());
            textSerialNumber.setText(cp.getSerialNumber());
            textIssuerName.setText(cp.getIssuerName());
            textIssuerOfIssuerName.setText(cp.getIssuerOfIssuerName());
            textIssuerSerialNumber.setText(cp.getIssuerSerialNumber());
        }
    }


    public void bt_check_click(View v){
        try {
            // The password is read from the field at click time and is never stored in this class.
            String pwd = ((EditText) findViewById(R.id.text_pwd_check)).getText().toString();
            boolean isCheck = IssacSdk.checkIssacKeyPair(sCert, sPri, pwd);
            if(isCheck){
                Toast.makeText(this , "[SUCCESS] KEYPAIR IS OK" , Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this , "[ERROR] KEYPAIR IS NOT OK" , Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            // An exception gives a separate message from a false result, with the exception text
            // appended.
            Toast.makeText(this , "[ERROR] KEYPAIR CHECK IS FAILED" + " ("+e.getMessage()+")" , Toast.LENGTH_SHORT).show();
        }
    }

    public void bt_ucpidSign_click(View v){

        try {
            String pwd = ((EditText) findViewById(R.id.text_pwd_ucpidsign)).getText().toString();
            String signatureUCPID = IssacSdk.generateSampleUcpidSignature(sCert,sPri,pwd);
            // A null return counts as failure, like an exception, but without an exception
            // message.
            if(signatureUCPID == null){
                Toast.makeText(this , "[ERROR] SIGNING IS FAILED" , Toast.LENGTH_SHORT).show();
                textResultOfUCPIDSigingTest.setText("[ERROR] SIGNING IS FAILED");
            }else{
                // The signature follows a blank line in both the toast and the result field.
                Toast.makeText(this , "[SUCCESS] SIGNING IS SUCCESSFUL" + "\r\n\n" + signatureUCPID , Toast.LENGTH_SHORT).show();
                textResultOfUCPIDSigingTest.setText("[SUCCESS] SIGNING IS SUCCESSFUL" + "\r\n\n" + signatureUCPID);
            }
        }catch (Exception e){
            Toast.makeText(this , "[ERROR] SIGNING IS FAILED" + " ("+e.getMessage()+")" , Toast.LENGTH_SHORT).show();
            textResultOfUCPIDSigingTest.setText("[ERROR] SIGNING IS FAILED " + " ("+e.getMessage()+")");
        }

    }

    public void bt_delete_click(View v){
        try {

            // Deletion uses only the stored path, not the cert or key strings.
            if(IssacSdk.deleteIssacKeyPair(sPath)){
                // If IssacSdk still reports a usable certificate list, the recycler screen opens
                // with type "list". Otherwise the main test screen opens.
                if(IssacSdk.getCertListIsOk(this)){
                    Intent interCertRecycler = new Intent(this , TestCertRecyclerActivity.class);
                    interCertRecycler.putExtra("type" , "list");
                    startActivity(interCertRecycler);
                }else{
                    Intent interCertMain = new Intent(this , TestCertMainActivity.class);
                    startActivity(interCertMain);
                }
                // Closing here keeps the details of the deleted pair off the back stack.
                finish();
            }else{
                Toast.makeText(this , "[ERROR] KEYPAIR DELETE IS FAILED" , Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            // A false result and an exception share the same base message; only the exception path
            // adds its text.
            Toast.makeText(this , "[ERROR] KEYPAIR DELETE IS FAILED" + " ("+e.getMessage()+")" , Toast.LENGTH_SHORT).show();
        }
    }

}
