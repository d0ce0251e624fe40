/*
 * Handles the cancel button: a click counts only while the scan task reports scanning, and then it
 * resumes any existing scanner and posts the task's finish runnable to the UI thread.
 */
package com.WellaVik.mVaccine.b2b2c.fragment;

import android.view.View;

import com.WellaVik.mVaccine.b2b2c.activity.UiScanActivity;

final class CancelClickListener implements View.OnClickListener {

	CancelClickListener(ScanTask scanTask) {
		this.scanTask = scanTask;
	}

	final ScanTask scanTask;

	@Override
	public void onClick(final View view) {
		if (scanTask.scanning) {
			if (scanTask.scanner != null) {
				scanTask.scanner.resumeScan();
			}
			((UiScanActivity) scanTask.fragment.getActivity()).runOnUiThread(scanTask.finishRunnable);
		}
	}
}
