/*
 * Forwards visibility hints to the base class's visibility tracking only when this fragment is
 * nested inside a parent fragment.
 */
package com.fensatra.membership.smart.ui.common;

public abstract class BaseChildFragment extends BaseFragment implements UiConstants {

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (getParentFragment() != null) {
			super.setUserVisibleHint(isVisibleToUser);
		}
	}

}
