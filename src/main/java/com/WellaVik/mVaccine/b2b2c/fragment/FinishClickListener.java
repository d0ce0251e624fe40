/*
 * Forwards every click on its view to finishScan of the fragment it was built with.
 */
package com.WellaVik.mVaccine.b2b2c.fragment;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(UiScanFinishFragment fragment) {
		this.fragment = fragment;
	}

	final UiScanFinishFragment fragment;

	@Override
	public void onClick(final View view) {
		fragment.finishScan();
	}
}
