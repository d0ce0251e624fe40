/*
 * Shows the threats stored by the scans, after DBManager.renewalVList has checked the stored list
 * against the installed packages, as lines of package and threat above one button. The button and
 * the back key both end the screen through finishWithResult, so the caller receives 1000 when the
 * checked list is empty and 1010 otherwise.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.ScanPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The threats the scan found (the store's list, apps no longer installed dropped): each app with its
 * threat. Its button closes it with 1000 when none is left, else 1010 (threats left on the device).
 */
public final class ResultLogActivity extends Activity {
    ListView listView;
    /**
     * Rows from renewalVList, each read as a Map with package and virus keys; whether it is empty
     * picks the result code in finishWithResult.
     */
    List found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBManager db = DBManager.getInstance(getApplicationContext(), ScanPrefs.decodeString(""), null, 1);
        found = db.renewalVList(getPackageManager(), db.getVList());
        List<String> lines = new ArrayList<>();
        for (Object o : found) {
            Map row = (Map) o;
            // Each row becomes two lines, the package then the threat name, e.g. a row with
            // package a.b and virus X shows as a.b over X.
            lines.add(row.get("package") + "\n" + row.get("virus"));
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> finishWithResult());
        content.addView(close);
        setContentView(content);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    void finishWithResult() {
        setResult(found.isEmpty() ? 1000 : 1010);
        finish();
    }
}
