/*
 * Adapter for the expandable section list: each header shows a notice's title, date, arrow and an
 * optional "new" icon, and its child shows the notice description. The fragment calls
 * updateNoticeDetail when a detail arrives; it finds the section with the same notice id, replaces
 * child 0 and asks the RecyclerView to rebind the row below that header.
 */
package com.fensatra.membership.smart.ui.partner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.network.data.SNoticeDetail;
import com.fensatra.membership.smart.network.data.SNoticeItem;
import com.fensatra.membership.smart.ui.custom.expandable.SectionListAdapter;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;
import com.fensatra.membership.smart.ui.notice.NoticeSection;
import com.fensatra.membership.smart.util.TimeUtility;
import com.fensatra.membership.smart.util.ULog;

import java.util.List;

public class CardNoticeListAdapter extends SectionListAdapter<CardNoticeListAdapter.NoticeSectionViewHolder, CardNoticeListAdapter.NoticeChildViewHolder> {

	private LayoutInflater mInflater;
	private Context mContext;

	public CardNoticeListAdapter(Context context, List<Section> list) {
		super(list, false);
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Scans the sections in order and stops at the first notice id match; if no section matches,
	 * nothing changes.
	 */
	public void updateNoticeDetail(SNoticeDetail d) {

		ULog.debug("updateNoticeDetail ## child =  " + d.getNoticeId());

		for (int index = 0; index < groupListControl.sectionList.size(); index++) {
			// 섹션들을 다 뒤져서 해당 noticeId와 일치하는 섹션을 찾는다.
			NoticeSection s = (NoticeSection)groupListControl.sectionList.get(index);
			String s_noticeId = s.getSectionItem().getNoticeId();

			if (!s_noticeId.equals(d.getNoticeId())) {
				continue;
			}

			s.updateChild(0, d);
			int recyclerSectionIndex = groupListControl.getOriginalSectionIndex(s);

			ULog.debug("updateNoticeDetail ## sectionIndex =  " + recyclerSectionIndex + " s_noticeId = " + s_noticeId);

			// The +1 targets the single child row just below the header: if
			// getOriginalSectionIndex returns 4, item 5 is rebound.
			notifyItemChanged(recyclerSectionIndex + 1);
			break;
		}
	}

	@Override
	public NoticeSectionViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.row_card_notice_section_layout, parent, false);
		return new NoticeSectionViewHolder(view);
	}

	@Override
	public NoticeChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
		View defaultChildView = mInflater.inflate(R.layout.row_notice_child_layout, parent, false);
		return new NoticeChildViewHolder(defaultChildView);
	}

	@Override
	public void onBindSectionViewHolder(final NoticeSectionViewHolder holder, int position, Section section) {

		// Sets the arrow on every bind because a recycled holder keeps the arrow from its previous
		// section.
		if (isSectionExpanded(section)) {
			holder.iv_arrow.setBackgroundResource(R.drawable.ic_notice_arrow_up);
		} else {
			holder.iv_arrow.setBackgroundResource(R.drawable.ic_notice_arrow_down);
		}

		SNoticeItem item = ((NoticeSection)section).getSectionItem();

		holder.tv_title.setText(item.getTitle());
		holder.tv_date.setText(TimeUtility.convertToDateYYMMDD(item.getDate()));

		// Type "10" gets the "new" icon after the title. From API 17 the relative call places it
		// at the end side, and older versions place it on the right with fixed 52x52 pixel bounds.
		if ("10".equals(item.getType())) {
			Drawable drawable = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				holder.tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_notice_new, 0);
			} else {
				drawable = mContext.getResources().getDrawable(R.drawable.ic_notice_new);
				drawable.setBounds(0, 0, 52, 52);
				holder.tv_title.setCompoundDrawables(null, null, drawable, null);
			}
		} else {

			// Clearing is needed because a recycled title may still carry the icon from an earlier
			// type "10" row.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				holder.tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				holder.tv_title.setCompoundDrawables(null, null, null, null);
			}

		}
	}

	@Override
	public void onBindChildViewHolder(NoticeChildViewHolder childViewHolder, int sectionIndex, Section section, int childIndex) {

		// Each section built by the fragment has one child, which is the blank placeholder until
		// updateNoticeDetail replaces it.
		SNoticeDetail d = (SNoticeDetail)section.getChild(childIndex);
		childViewHolder.tv_title.setText(d.getDescription());
	}

	class NoticeSectionViewHolder extends SectionViewHolder {
		private TextView tv_title;
		private TextView tv_date;
		private ImageView iv_arrow;

		public NoticeSectionViewHolder(View itemView) {
			super(itemView);
			this.tv_title = itemView.findViewById(R.id.tv_title);
			this.tv_date = itemView.findViewById(R.id.tv_date);
			this.iv_arrow = itemView.findViewById(R.id.iv_arrow);
		}

		/**
		 * Both expand and collapse pass the down-arrow drawable and the arrow view to the base
		 * helpers that run the animation.
		 */
		@Override
		public void expand() {
			animateExpandDef(R.drawable.ic_notice_arrow_down, iv_arrow);
		}

		@Override
		public void collapse() {
			animateCollapseDef(R.drawable.ic_notice_arrow_down, iv_arrow);
		}
	}

	class NoticeChildViewHolder extends ChildViewHolder {
		private TextView tv_title;

		public NoticeChildViewHolder(View itemView) {
			super(itemView);
			tv_title = itemView.findViewById(R.id.tv_title);
		}
	}
}
