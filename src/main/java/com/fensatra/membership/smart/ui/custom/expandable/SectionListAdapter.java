/*
 * Maps each flat row position that RecyclerView asks for to a header, footer, section or child row
 * through GroupListControl, and hands creation and binding to the subclass's abstract methods.
 * Expanding and collapsing update GroupListControl first and then report the exact rows inserted
 * or removed, so RecyclerView can animate them without a full rebind. Click listeners are set at
 * each bind but look up the row's position when the click happens, because sections above may have
 * opened or closed in between. The attached RecyclerView is kept so that the on-screen holders of
 * other sections can be reached.
 */
package com.fensatra.membership.smart.ui.custom.expandable;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.ui.custom.expandable.listener.OnGroupItemClickListener;
import com.fensatra.membership.smart.ui.custom.expandable.listener.SectionExpandCollapseListener;
import com.fensatra.membership.smart.ui.custom.expandable.model.GroupListControl;
import com.fensatra.membership.smart.ui.custom.expandable.model.GroupPosistion;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over sections and their children (see GroupListControl for the rows).
 * Sections start expanded unless the constructor says otherwise. With setEnableExpand a click on a
 * section row opens or closes it, and with setCollapseOther opening one closes the others.
 * <p>
 * A row's view type carries the section's item type (bits 0xFF00 of its section type) and the row
 * kind (bits 0xFF): the section type's low bits for a section row, those plus CHILD for a child
 * row; getItemType and getViewType split them again.
 */
public abstract class SectionListAdapter<S extends SectionViewHolder, C extends ChildViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the rows; any change to it must be followed by a notify call, or RecyclerView's idea
     * of the rows drifts from the data.
     */
    protected GroupListControl groupListControl;

    /**
     * Off by default: clicks still reach the listener, but sections stay as they are.
     */
    private boolean mEnableExpand = false;
    private boolean mCollapseOther = false;
    private OnGroupItemClickListener mItemClickListener;
    private SectionExpandCollapseListener mExpandCollapseListener;
    /**
     * Set only in onAttachedToRecyclerView; while it is null, findSectionHolder returns null and
     * collapseSection falls back to notifyItemChanged.
     */
    private RecyclerView mRecyclerView;

    public SectionListAdapter(List<Section> sectionList) {
        this(sectionList, true);
    }

    public SectionListAdapter(List<Section> sectionList, boolean expanded) {
        this(sectionList, expanded, false, false);
    }

    /**
     * Protected, so header and footer rows are available only through a subclass such as
     * HeaderSectionListAdapter.
     */
    protected SectionListAdapter(List<Section> sectionList, boolean expanded, boolean hasHeader, boolean hasFooter) {
        groupListControl = new GroupListControl(sectionList, expanded, hasHeader, hasFooter);
    }

    public abstract S onCreateSectionViewHolder(ViewGroup parent, int viewType);

    public abstract C onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionViewHolder(S holder, int position, Section section);

    public abstract void onBindChildViewHolder(C holder, int position, Section section, int childIndex);

    /** Header and footer rows; only HeaderSectionListAdapter has them. */
    protected RecyclerView.ViewHolder onCreateHeaderFooterViewHolder(ViewGroup parent, int viewType) {
        // Reached only if GroupListControl was built with a header or footer and the subclass did
        // not override this method.
        throw new IllegalStateException("no header or footer");
    }

    protected void onBindHeaderFooterViewHolder(RecyclerView.ViewHolder holder, int viewType) {
    }

    public void setEnableExpand(boolean enable) {
        mEnableExpand = enable;
    }

    public void setCollapseOther(boolean collapseOther) {
        mCollapseOther = collapseOther;
    }

    public void setOnItemClickListener(OnGroupItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnSectionExpandCollapseListener(SectionExpandCollapseListener listener) {
        mExpandCollapseListener = listener;
    }

    public List<Section> getSections() {
        return groupListControl.sectionList;
    }

    public Section getSection(int sectionIndex) {
        return groupListControl.sectionList.get(sectionIndex);
    }

    /** The adapter position of the section's row, or -1. */
    public int getSectionPosition(Section section) {
        // Sections are matched by identity, so an equal but different Section object gives -1.
        return groupListControl.getOriginalSectionIndex(section);
    }

    public boolean isSectionExpanded(Section section) {
        return groupListControl.isExpanded(section);
    }

    public void refreshSectionList(List<? extends Section> sectionList) {
        // The caller's list is copied, and expanded states go back to the constructor's default
        // for every section.
        groupListControl.refreshAllData(new ArrayList<Section>(sectionList));
        notifyDataSetChanged();
    }

    public void addSectionList(List<? extends Section> sectionList) {
        // Sections are appended one by one; the caller's list object is not kept.
        groupListControl.addAllData(sectionList);
        notifyDataSetChanged();
    }

    public void clearAll() {
        groupListControl.clear();
        notifyDataSetChanged();
    }

    public int getItemType(int itemViewType) {
        // For example, with view type 0x0203 getItemType gives 0x0200 and getViewType gives 0x03.
        return itemViewType & GroupPosistion.ITEM_TYPE_DIVIDER;
    }

    public int getViewType(int itemViewType) {
        return itemViewType & GroupPosistion.VIEW_TYPE_DIVIDER;
    }

    @Override
    public int getItemCount() {
        return groupListControl.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is worked out again from the current expand states on every call; nothing
        // is cached per position.
        GroupPosistion gp = groupListControl.getUnflattenedPosition(position);
        if (gp.type == GroupPosistion.HEADER || gp.type == GroupPosistion.FOOTER) {
            return gp.type;
        }
        int sectionType = groupListControl.sectionList.get(gp.groupPos).getSectionType();
        // A section row keeps its section type's low byte as the kind, and a child row adds CHILD
        // to it. For section type 0x0102, the section row is 0x0102 and its child rows are 0x0100
        // | (0x02 + CHILD).
        int kind = sectionType & GroupPosistion.VIEW_TYPE_DIVIDER;
        if (gp.type == GroupPosistion.CHILD) {
            kind += GroupPosistion.CHILD;
        }
        return (sectionType & GroupPosistion.ITEM_TYPE_DIVIDER) | kind;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GroupPosistion.HEADER || viewType == GroupPosistion.FOOTER) {
            return onCreateHeaderFooterViewHolder(parent, viewType);
        }
        // Child detection relies on a section type's low byte staying below CHILD; otherwise its
        // section row would be created as a child holder.
        if (getViewType(viewType) >= GroupPosistion.CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        return onCreateSectionViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GroupPosistion gp = groupListControl.getUnflattenedPosition(position);
        if (gp.type == GroupPosistion.HEADER || gp.type == GroupPosistion.FOOTER) {
            onBindHeaderFooterViewHolder(holder, gp.type);
            return;
        }
        final Section section = groupListControl.sectionList.get(gp.groupPos);
        if (gp.type == GroupPosistion.SECTION) {
            final S sectionHolder = (S) holder;
            // A recycled holder may still have an arrow turning for another section, so that
            // animation is stopped before the bind sets this section's arrow.
            sectionHolder.resetArrow();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because expanding or collapsing an
                    // earlier section shifts this row after it was bound.
                    int flatPos = holder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or its layout is pending, so the
                    // click is dropped.
                    if (flatPos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int sectionIndex = groupListControl.sectionList.indexOf(section);
                    // Toggling runs before the listener, so onSectionClick already sees the new
                    // expand state.
                    if (mEnableExpand) {
                        toggleSection(section, sectionHolder);
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onSectionClick(flatPos, sectionIndex);
                    }
                }
            });
            onBindSectionViewHolder(sectionHolder, position, section);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int flatPos = holder.getAdapterPosition();
                    if (flatPos == RecyclerView.NO_POSITION || mItemClickListener == null) {
                        return;
                    }
                    // The section and child indexes are resolved again from the current position,
                    // since the ones from bind time may be out of date.
                    GroupPosistion now = groupListControl.getUnflattenedPosition(flatPos);
                    mItemClickListener.onChildClick(flatPos, now.groupPos, now.childPos);
                }
            });
            onBindChildViewHolder((C) holder, position, section, gp.childPos);
        }
    }

    private void toggleSection(Section section, S holder) {
        if (groupListControl.isExpanded(section)) {
            collapseSection(section, holder);
            return;
        }
        if (mCollapseOther) {
            // Iterates over a copy, so expand and collapse callbacks that change the section list
            // cannot break the loop.
            for (Section other : new ArrayList<>(groupListControl.sectionList)) {
                if (other != section && groupListControl.isExpanded(other)) {
                    collapseSection(other, findSectionHolder(other));
                }
            }
        }
        // Read after the other sections are collapsed, because closing an earlier one moves this
        // row up. With no header, section A with 3 visible children and section B at row 4: once A
        // closes, B sits at row 1 and its children are inserted from row 2.
        int pos = groupListControl.getOriginalSectionIndex(section);
        // Must come before getVisibleChildCount, which returns 0 for a collapsed section.
        groupListControl.setExpanded(section, true);
        int count = groupListControl.getVisibleChildCount(section);
        if (count > 0) {
            notifyItemRangeInserted(pos + 1, count);
        }
        if (holder != null) {
            holder.expand();
        }
        if (mExpandCollapseListener != null) {
            mExpandCollapseListener.onSectionExpanded(section);
        }
    }

    private void collapseSection(Section section, S holder) {
        // Position and count are both read before setExpanded(false), because the count drops to 0
        // afterwards; rows pos+1 to pos+count are removed.
        int pos = groupListControl.getOriginalSectionIndex(section);
        int count = groupListControl.getVisibleChildCount(section);
        groupListControl.setExpanded(section, false);
        if (count > 0) {
            notifyItemRangeRemoved(pos + 1, count);
        }
        if (holder != null) {
            holder.collapse();
        } else {
            // With no holder (off screen, or not yet attached), the row is bound again so
            // onBindSectionViewHolder draws the closed state.
            notifyItemChanged(pos);
        }
        if (mExpandCollapseListener != null) {
            mExpandCollapseListener.onSectionCollapsed(section);
        }
    }

    @SuppressWarnings("unchecked")
    private S findSectionHolder(Section section) {
        if (mRecyclerView == null) {
            return null;
        }
        // Returns null when that row is not laid out; the instanceof check turns any other holder
        // kind into null as well.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(groupListControl.getOriginalSectionIndex(section));
        return holder instanceof SectionViewHolder ? (S) holder : null;
    }
}
