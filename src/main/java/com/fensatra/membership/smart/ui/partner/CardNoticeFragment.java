/*
 * Shows a paged list of notices for one card, where each row expands to show a detail text fetched
 * from the server the first time it is needed. onCreate reads the card id from the arguments, and
 * that id picks the request pair: an empty id uses VGQ06/VGQ07 with "30", the id "00030020" uses
 * VGQ06/VGQ07 with "20", and any other id uses VMQ20/VMQ21. The first list page is requested when
 * the fragment first becomes visible, and later pages arrive through requestPaging with the
 * continuation key stored on the base class. Replies come back in onResponseSuccess and
 * onResponseError, matched by request id: list replies replace or append sections, and detail
 * replies patch one section through the adapter.
 */
package com.fensatra.membership.smart.ui.partner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.NetworkController;
import com.fensatra.membership.smart.network.NetworkUtil;
import com.fensatra.membership.smart.network.ResponseListener;
import com.fensatra.membership.smart.network.data.NfcSgwData;
import com.fensatra.membership.smart.network.data.SNoticeDetail;
import com.fensatra.membership.smart.network.data.SNoticeItem;
import com.fensatra.membership.smart.network.data.VGQ06Data;
import com.fensatra.membership.smart.network.data.VMQ20Data;
import com.fensatra.membership.smart.ui.common.BasePagingFragment;
import com.fensatra.membership.smart.ui.custom.expandable.listener.SectionExpandCollapseListener;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.notice.NoticeSection;

import java.util.ArrayList;
import java.util.List;

public class CardNoticeFragment extends BasePagingFragment implements ResponseListener{

	/**
	 * Card id read from the arguments; it is sent to VMQ20 and compared with "00030020" to choose
	 * the request pair.
	 */
	private String mCardId;

	private CardNoticeListAdapter mAdapter;

	/**
	 * Defaults to false and is set only in onCreate, when the argument is null or empty.
	 */
	private boolean mIsPayment; // true:payment, false:membership

	/**
	 * Stores the id under the key that onCreate reads back; passing null or "" puts the fragment
	 * in payment mode.
	 */
	public static CardNoticeFragment newInstance(String membershipId) {
		CardNoticeFragment fragment = new CardNoticeFragment();
		Bundle args = new Bundle();
		args.putString("key_membership_id", membershipId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		mCardId = bundle.getString("key_membership_id");
		if (TextUtils.isEmpty(mCardId)){
			mIsPayment = true;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// For this one card id, the hint reaches the base class only when the fragment sits inside
		// a parent fragment; otherwise the call is dropped.
		if(("00030020").equals(mCardId)){
			// only when hosted inside a parent fragment
			if(getParentFragment() != null){
				super.setUserVisibleHint(isVisibleToUser);
			}
		}else {
			super.setUserVisibleHint(isVisibleToUser);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
		// initAdapter attaches the adapter to mListView, so it runs only after the base class has
		// been given the inflated view.
		super.onCreateViewInit(view);
		setDefaultNoItemUI(R.string.empty_list, -1);
		initAdapter();
		return view;
	}

	@Override
	public void onFragmentFirstVisible(View view) {
		super.onFragmentFirstVisible(view);
		requestNoticeList(getContKey());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Routes a list request by mode; contKey is passed unchanged so the server can continue from
	 * the previous page.
	 */
	private void requestNoticeList(String contKey){
		if (mIsPayment){
			NetworkController.getInstance().requestVGQ06(this, contKey, "30", "");
		}else {
			if("00030020".equals(mCardId)){
				NetworkController.getInstance().requestVGQ06(this, contKey, "20", "");
			}else{
				NetworkController.getInstance().requestVMQ20(this, mCardId, contKey);
			}
		}
	}

	/**
	 * Follows the same routing as requestNoticeList, so a detail comes from the API family that
	 * produced its list item.
	 */
	private void requestNoticeDetail(String noticeId){
		if (mIsPayment){
			NetworkController.getInstance().requestVGQ07(this, noticeId);
		}else {
			if("00030020".equals(mCardId)){
				NetworkController.getInstance().requestVGQ07(this, noticeId);
			}else{
				NetworkController.getInstance().requestVMQ21(this, noticeId);
			}
		}
	}

	@Override
	public void requestPaging(String contKey) {
		requestNoticeList(contKey);
	}

	private void initAdapter(){
		// Builds the adapter only once, with an empty section list that list replies fill later;
		// expanding one section collapses the others.
		if (mAdapter == null) {
			ArrayList<Section> sectionList = new ArrayList<>();

			mAdapter = new CardNoticeListAdapter(getContext(), sectionList);
			mAdapter.setEnableExpand(true);
			mAdapter.setCollapseOther(true);
			mAdapter.setOnSectionExpandCollapseListener(new SectionExpandCollapseListener() {
				@Override
				public void onSectionExpanded(Section section) {
					// Child 0 starts as an empty placeholder, so a notice id that does not match
					// means the detail was never loaded and is requested now; once it has been
					// loaded, expanding the section again sends no request.
					String s_noticeId = ((NoticeSection) section).getSectionItem().getNoticeId();

					SNoticeDetail d = (SNoticeDetail) section.getChild().get(0);
					String d_noticeId = d.getNoticeId();
					if (!s_noticeId.equals(d_noticeId)){ // 서버 조회해서 child update
						requestNoticeDetail(s_noticeId);
					}

					// Puts the expanded header at the top of the list with zero offset.
					int speedScroll = 0;
					((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(
							mAdapter.getSectionPosition(section), speedScroll);
				}

				@Override
				public void onSectionCollapsed(Section section) {
				}
			});

			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Builds one section per notice, each with a single blank detail child, so a section can
	 * expand before its real detail arrives.
	 */
	private ArrayList<Section> getSectionList(List<SNoticeItem> list){
		ArrayList<Section> sectionList = new ArrayList<>();

		for (SNoticeItem item :
				list) {
			ArrayList<SNoticeDetail> noticeList = new ArrayList<>();
			noticeList.add(new SNoticeDetail());
			Section section = new NoticeSection(item, noticeList);
			sectionList.add(section);
		}

		return sectionList;
	}

	@Override
	protected void showNoItemUI(boolean listEmpty) {
		// Clears the adapter when the empty state is shown, so rows from an earlier load do not
		// stay under the empty message.
		if (listEmpty) mAdapter.clearAll();
		super.showNoItemUI(listEmpty);
	}

	/**
	 * An empty page shows the empty state only on a reset load; on a later page it keeps the rows
	 * already shown. Otherwise a reset replaces the sections and a later page appends them, so 10
	 * items then 5 items give 15 sections.
	 */
	private void refreshData(List<SNoticeItem> contents) {
		if (contents == null || contents.isEmpty()) {
			if (isReset()) showNoItemUI(true);
			return;
		}

		showNoItemUI(false);

		if (isReset()) {
			mAdapter.refreshSectionList(getSectionList(contents));
		} else {
			mAdapter.addSectionList(getSectionList(contents));
		}
	}

	@Override
	public void onResponseSuccess(String requestId, Object info, Object object) {
		// Drops replies that arrive while the screen is finishing.
		if (isFinishing()) {
			return;
		}
		super.onResponseSuccess(requestId, info, object);

		if ("VMQ20".equals(requestId)) {

			NfcSgwData data = (NfcSgwData) object;
			VMQ20Data vmq20Data = (VMQ20Data) data.getData("VMQ20");
			// Cleared before the result code is checked, so every VMQ20 reply clears it.
			setWaitNext(false);

			// Both "200" and "400" count as a valid list reply; any other code shows the server
			// message and the empty state.
			if ("200".equals(vmq20Data.getCode())
					|| "400".equals(vmq20Data.getCode())) {

				String contKey = vmq20Data.getAttribute().getContKey();
				String contYn = vmq20Data.getAttribute().getContYn();
				setContKey(contKey);
				// Stores the key for the next requestPaging and allows another page only when
				// contYn is "Y", in either case.
				setHasNextPaging("Y".equalsIgnoreCase(contYn));

				refreshData(vmq20Data.getContents());
			} else {
				showToast(vmq20Data.getMessage());
				showNoItemUI(true);
			}

		} else if("VMQ21".equals(requestId)){
			// Only code "200" updates the matching section; on failure the placeholder stays, so
			// the next expand requests the detail again.
			NfcSgwData data = (NfcSgwData) object;
			SNoticeDetail d = (SNoticeDetail) data.getData("VMQ21");

			if ("200".equals(d.getCode())) {
				CardNoticeListAdapter adapter = (CardNoticeListAdapter)mListView.getAdapter();
				adapter.updateNoticeDetail(d);
			} else {
				showToast(d.getMessage());
			}
		} else if ("VGQ06".equals(requestId)) {

			// Handled the same way as VMQ20.
			NfcSgwData data = (NfcSgwData) object;
			VGQ06Data vgq06Data = (VGQ06Data) data.getData("VGQ06");
			setWaitNext(false);

			if ("200".equals(vgq06Data.getCode())
					|| "400".equals(vgq06Data.getCode())) {

				String contKey = vgq06Data.getAttribute().getContKey();
				String contYn = vgq06Data.getAttribute().getContYn();
				setContKey(contKey);
				setHasNextPaging("Y".equalsIgnoreCase(contYn));

				refreshData(vgq06Data.getContents());
			} else {
				showToast(vgq06Data.getMessage());
				showNoItemUI(true);
			}

		} else if("VGQ07".equals(requestId)){
			// Handled the same way as VMQ21.
			NfcSgwData data = (NfcSgwData) object;
			SNoticeDetail d = (SNoticeDetail) data.getData("VGQ07");

			if ("200".equals(d.getCode())) {
				CardNoticeListAdapter adapter = (CardNoticeListAdapter)mListView.getAdapter();
				adapter.updateNoticeDetail(d);
			} else {
				showToast(d.getMessage());
			}
		}
	}

	@Override
	public void onResponseError(String requestId, Object info, VolleyError error) {
		if (isFinishing()) {
			return;
		}
		super.onResponseError(requestId, info, error);

		// A failed list request shows the empty state, but a failed detail request only shows a
		// toast and leaves the list as it is.
		if ("VMQ20".equals(requestId)) {
			showToast(NetworkUtil.getErrorMessage(getContext(), requestId, error));
			showNoItemUI(true);
		} else if ("VMQ21".equals(requestId)) {
			showToast(NetworkUtil.getErrorMessage(getContext(), requestId, error));
		} else if ("VGQ06".equals(requestId)) {
			showToast(NetworkUtil.getErrorMessage(getContext(), requestId, error));
			showNoItemUI(true);
		} else if ("VGQ07".equals(requestId)) {
			showToast(NetworkUtil.getErrorMessage(getContext(), requestId, error));
		}
	}

}
