/*
 * Hosts the fragment-based scan: onCreate reads the caller's options from intent extras into
 * public fields, builds a container above a cancel button and shows UiScanningFragment. When the
 * scan ends, setFragment either opens ResultLogActivity and later passes its result code on to
 * this screen's caller, or swaps in UiScanFinishFragment with the counts and hides the cancel
 * button.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.WellaVik.mVaccine.b2b2c.IMvcIsolService;
import com.WellaVik.mVaccine.b2b2c.fragment.UiScanFinishFragment;
import com.WellaVik.mVaccine.b2b2c.fragment.UiScanningFragment;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The scan screen with fragments (util/MVaccineHelper.uiFull): the rooting check and the app scan run
 * in UiScanningFragment's ScanTask; a clean scan ends on UiScanFinishFragment, threats found on their
 * list (ResultLogActivity), whose result this screen hands back.
 */
public final class UiScanActivity extends Activity {
    /**
     * One lock held by the class, so it is shared by every instance of this screen in the process.
     */
    public static final ReentrantLock scanLock = new ReentrantLock();
    /**
     * Only FRAGMENT_THREATS is tested; any other type shows the finish fragment.
     */
    static final int FRAGMENT_THREATS = 9002;
    static final int FRAGMENT_FINISH = 9003;

    public View cancelButton;
    public boolean checkEnabled;
    public boolean updateCheck;
    public boolean licenseWarning;
    public boolean warningEnabled;
    public boolean delayEnabled;
    public boolean scanEnabled;
    public boolean rootingActive;
    public boolean rootingLastActive;
    public boolean rootedActive;
    public boolean showWarning;
    public boolean scanAllFlag = true;
    public boolean fallbackEnabled;
    public boolean prefixRooting;
    public boolean cancelCheck;
    public String updateFile;
    public String updateUrl;
    public String targetPath = "";
    public int scanType = 1;
    public int checkSuFlags;
    public int delayExit;
    public IMvcIsolService fallbackTarget;
    /**
     * View id generated at runtime for the fragment container and used by every fragment replace.
     */
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each option defaults to false, or 0 for the delay, when the caller leaves its extra out;
        // field and extra names do not match one to one, e.g. scan_package sets cancelCheck.
        checkEnabled = intent.getBooleanExtra("useBlackAppCheck", false);
        prefixRooting = intent.getBooleanExtra("showBlackAppName", false);
        scanEnabled = intent.getBooleanExtra("scan_rooting", false);
        cancelCheck = intent.getBooleanExtra("scan_package", false);
        rootingActive = intent.getBooleanExtra("rootingexitapp", false);
        rootingLastActive = intent.getBooleanExtra("rootingyesorno", false);
        rootedActive = intent.getBooleanExtra("rootingyes", false);
        delayExit = intent.getIntExtra("rooting_delay_time", 0);
        licenseWarning = intent.getBooleanExtra("show_license", false);
        showWarning = intent.getBooleanExtra("show_toast", false);
        warningEnabled = intent.getBooleanExtra("show_warning", false);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId = View.generateViewId());
        // Height 0 with weight 1 lets the container fill the space the cancel button leaves.
        content.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancelButton = cancel;
        content.addView(cancel);
        setContentView(content);
        getFragmentManager().beginTransaction().replace(containerId, new UiScanningFragment()).commit();
    }

    /** Shows the scan's end: threats found (FRAGMENT_THREATS) or the clean result with its counts. */
    public void setFragment(int type, int extra, int[] data) {
        // Threats found: the list opens for a result and this screen waits for it in
        // onActivityResult; extra is not used in either branch.
        if (type == FRAGMENT_THREATS) {
            startActivityForResult(new Intent(this, ResultLogActivity.class), BackgroundScanActivity.resultLogRequestCode);
            return;
        }
        Fragment finish = new UiScanFinishFragment();
        Bundle args = new Bundle();
        // The data array is passed on as given; UiScanFinishFragment shows its first element, or 0
        // when it is null.
        args.putIntArray("data", data);
        finish.setArguments(args);
        cancelButton.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().replace(containerId, finish).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result list's request is handled; its 1000 or 1010 is forwarded to this
        // screen's caller, e.g. threats left on the device give 1010.
        if (requestCode == BackgroundScanActivity.resultLogRequestCode) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Looks up a resource id by type and name in this app's package at runtime;
     * Resources.getIdentifier returns 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
