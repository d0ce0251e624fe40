/*
 * Turns a list of MembershipData into wallet card fragments for a pager, picking the fragment
 * class by card type. It also passes scroll offsets to each live fragment as a preview alpha. It
 * sends refresh calls for payment, membership, barcode and timer to the first live fragment of the
 * right class. getFragment(i) returns null for pages not held, so every loop checks for null.
 * getItemPosition returns POSITION_NONE and saveState drops the page states, so
 * notifyDataSetChanged rebuilds the pages from the current list.
 */
package com.fensatra.membership.smart.ui.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fensatra.membership.smart.ui.custom.CustomFragmentStatePagerAdapter;
import com.fensatra.membership.smart.ui.data.MembershipData;
import com.fensatra.membership.smart.ui.listener.OnActionItemListener;

import java.util.ArrayList;
import java.util.List;

public class MyWalletPagerAdapter extends CustomFragmentStatePagerAdapter {
	/**
	 * setList can replace this with null or with a sublist of at most 20 items, which is why the
	 * methods below check it for null.
	 */
	protected List<MembershipData> list = new ArrayList<MembershipData>();
    private OnActionItemListener listener;

	public MyWalletPagerAdapter(FragmentManager fm, OnActionItemListener listener) {
		super(fm);
		this.listener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		MembershipData data = list.get(position);
		BaseMyWalletFragment result = null;
		switch (data.getType()) {
			case MembershipData.TYPE_MEMBERSHIP_UPLUS_PREVIOUS_USER :
			case MembershipData.TYPE_MEMBERSHIP_UPLUS :
				result = MyWalletUPlusFragment.newInstance(data);
				break;
			case MembershipData.TYPE_MEMBERSHIP_JOIN : 
			case MembershipData.TYPE_PAYMENT_JOIN : 
				result = MyWalletBtnFragment.newInstance(data);
				break;
			case MembershipData.TYPE_PAYMENT :
				result = MyWalletPaymentFragment.newInstance(data);
				break;
			case MembershipData.TYPE_MEMBERSHIP_NOT_AVAILABLE :
			case MembershipData.TYPE_MEMBERSHIP_CORPORATION : 
			case MembershipData.TYPE_PAYMENT_ONLINE :
			case MembershipData.TYPE_PAYMENT_BLOCK_AGE :
			case MembershipData.TYPE_PAYMENT_NOT_AVAILABLE :
			case MembershipData.TYPE_PAYMENT_CORPORATION :
			case MembershipData.TYPE_PAYMENT_NOT_SUPPORT_DEVICE :
			case MembershipData.TYPE_PAYMENT_DECIDE_DEVICE :
			// Unknown types fall through to the none card, so result is never null when the
			// listener is attached.
			default :
				result = MyWalletNoneFragment.newInstance(data);
				break;
		}

        // Pages rebuilt after notifyDataSetChanged also get the listener, because it is set each
        // time a fragment is created.
        result.setOnActionItemListener(listener);
		return result;
	}

 	@Override
	public Parcelable saveState() {
		Bundle bundle = (Bundle)super.saveState();
		if (bundle != null)  {
			bundle.putParcelableArray("states", null); // Never maintain any
														// states from the base
														// class, just null it
														// out
		}else {
			return null;
		}
		return bundle;
	}

	/**
	 * 화면에 표시될 카드수
	 */
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * 화면에 표시할 데이터 셋팅. 최대 20개까지만 표시한다.
	 */
	public void setList(List<MembershipData> data) {

		// For example, 25 items become subList(0, 20), a view backed by the caller's list. A null
		// list stays null, and getCount then returns 0.
		list = data != null && data.size() > 20 ? data.subList(0, 20) : data;

		notifyDataSetChanged();
	}

	/**
	 * Only the third argument of setPositionAlpha reaches a fragment. Example with position 2 and
	 * offset 0.3: when isOffset is true, pages 2, 3 and 4 get 0.3, 0.7 and 0.3; otherwise pages 1,
	 * 2 and 3 get 0.7, 0.3 and 0.7. The bounds checks skip neighbours outside 0 to getCount()-1.
	 */
	public void setCardAlpha(int position, float offset, boolean isOffset) {
		if (isOffset) {
			setPositionAlpha(position, 1.f - offset, offset, 1);
			if (position + 1 <= getCount() - 1) {
				setPositionAlpha(position + 1, offset, 1.f - offset, 0);
			}
			if (position + 2 <= getCount() - 1) {
				setPositionAlpha(position + 2, 1.f - offset, offset, 0);
			}
		} else {
			if (position - 1 >= 0) {
				setPositionAlpha(position - 1, offset, 1.f - offset, 1);
			}
			setPositionAlpha(position, 1.f - offset, offset, 1);
			if (position + 1 <= getCount() - 1) {
				setPositionAlpha(position + 1, offset, 1.f - offset, 0);
			}
		}

	}

	/**
	 * 멤버쉽 카드 미리보기 Alpha
	 */
	public void setCardAlpha(int position) {
		if (position - 1 >= 0) {
			// In the fixed preview, the current page gets alpha 0 and its neighbours get 1.
			setPositionAlpha(position - 1, 0.f, 1.f, 2);
		}
		setPositionAlpha(position, 1.f, 0.f, 2);
		if (position + 1 <= getCount() - 1) {
			setPositionAlpha(position + 1, 0.f, 1.f, 2);
		}
	}

	private void setPositionAlpha(int pos, float minor, float large, int index) {
		// Pages the pager has not created, or has dropped, are skipped.
		if (getFragment(pos) == null) {
			return;
		}
		((BaseMyWalletFragment)getFragment(pos)).setPreviewAlpha(large);
	}

	/**
	 * Only the first live payment fragment is asked to reload. False means none was live, so no
	 * request was sent.
	 */
	public boolean updatePaymentInfo(String check_FDS) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BaseMyWalletFragment frag = (BaseMyWalletFragment)getFragment(i);
				if (frag != null && (frag instanceof MyWalletPaymentFragment)) {
					((MyWalletPaymentFragment)frag).requestPayment(check_FDS);
					return true;
				}
			}
		}
		return false;
	}

	public boolean updateUMembershipInfo(String check_FDS) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BaseMyWalletFragment frag = (BaseMyWalletFragment)getFragment(i);
				if (frag != null && (frag instanceof MyWalletUPlusFragment)) {
					((MyWalletUPlusFragment)frag).requestMembership(check_FDS);
					return true;
				}
			}
		}
		return false;
	}

	public void updatePaymentBarcode(String barcode) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BaseMyWalletFragment frag = (BaseMyWalletFragment)getFragment(i);
				if (frag != null && (frag instanceof MyWalletPaymentFragment)) {
					MyWalletPaymentFragment pf = ((MyWalletPaymentFragment)frag);

					
					// The panel is refreshed before the new barcode is set, and the toggle
					// animation starts last; only the first payment fragment is updated.
					pf.refreshPaymentPanel();
					pf.refreshOneTimeBarcode(barcode);
					pf.startToggleAnimation();
					break;
				}
			}
		}
	}

	public void updatePaymentPanel() {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BaseMyWalletFragment frag = (BaseMyWalletFragment)getFragment(i);
				if (frag != null && (frag instanceof MyWalletPaymentFragment)) {
					((MyWalletPaymentFragment)frag).refreshPaymentPanel();
					break;
				}
			}
		}
	}

	public void updatePaymentBarcodeTimer(int time) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BaseMyWalletFragment frag = (BaseMyWalletFragment)getFragment(i);
				if (frag != null && (frag instanceof MyWalletPaymentFragment)) {
					((MyWalletPaymentFragment)frag).setOneTimeBarcodeTimer(time);
					break;
				}
			}
		}
	}

	/**
	 * 해당 위치가 결제 가능한 결제 카드인지 여부
	 */
	public boolean isPaymentCard(int position) {
		if (list != null) {
			// A position past the end of the list returns false.
			if (list.size() > position) {
				BaseMyWalletFragment frag = (BaseMyWalletFragment)getFragment(position);
				if (frag != null && (frag instanceof MyWalletPaymentFragment)) {
					// True only when the page is a live payment fragment that does not deny
					// payment.
					return !((MyWalletPaymentFragment)frag).isDenyPayment();
				}
			}
		}

		return false;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is treated as changed, so the pager recreates each fragment and type changes
		// in the list take effect.
		return POSITION_NONE;
	}

}
