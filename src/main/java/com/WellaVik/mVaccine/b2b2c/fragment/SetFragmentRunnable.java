/*
 * Holds a fragment type, an extra int and an optional int array from the scan task, and when run
 * passes them to the activity's setFragment.
 */
package com.WellaVik.mVaccine.b2b2c.fragment;

import com.WellaVik.mVaccine.b2b2c.activity.UiScanActivity;

final class SetFragmentRunnable implements Runnable
{

	final ScanTask task;
	final int fragmentType;
	final int fragmentExtra;
	final int[] fragmentData;

	SetFragmentRunnable(ScanTask task, int fragmentType, int fragmentExtra, int[] fragmentData)
	{
		this.task = task;
		this.fragmentType = fragmentType;
		this.fragmentExtra = fragmentExtra;
		this.fragmentData = fragmentData;
	}

	/**
	 * The activity is looked up when the runnable runs, not when it is built, so the call reaches
	 * the activity the fragment is attached to at that moment.
	 */
	@Override
	public void run()
	{
		((UiScanActivity) task.fragment.getActivity()).setFragment(fragmentType, fragmentExtra, fragmentData);
	}
}
