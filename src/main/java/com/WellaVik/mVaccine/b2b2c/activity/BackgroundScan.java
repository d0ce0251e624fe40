package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.WellaVik.mVaccine.b2b2c.util.ScanPrefs;

/**
 * What the background scan found after its screen had closed: the message it hands on (a rooting or
 * engine notice), shown until confirmed, or else the threats found (ResultLogActivity).
 */
public final class BackgroundScan extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(ScanPrefs.decodeString(""));
        if (message == null) {
            startActivity(new Intent(this, ResultLogActivity.class));
            finish();
            return;
        }
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
    }
}
