/*
 * Splits the base adapter's single header-and-footer hook into separate create and bind methods
 * for the header and the footer. The base adapter sends a row here only when GroupListControl
 * reports the header at row 0 or the footer after the last section, and both appear only when the
 * matching flag is passed to the constructor. Section and child rows still go through the base
 * class's abstract methods.
 */
package com.fensatra.membership.smart.ui.custom.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.membership.smart.ui.custom.expandable.model.GroupPosistion;
import com.fensatra.membership.smart.ui.custom.expandable.model.Section;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.ChildViewHolder;
import com.fensatra.membership.smart.ui.custom.expandable.viewholder.SectionViewHolder;

import java.util.List;

/**
 * A SectionListAdapter with a header row above the sections and/or a footer row below them.
 */
public abstract class HeaderSectionListAdapter<H extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder,
        S extends SectionViewHolder, C extends ChildViewHolder> extends SectionListAdapter<SectionViewHolder, ChildViewHolder> {

    /**
     * With hasHeader and hasFooter both false, none of the four abstract methods below is ever
     * called.
     */
    public HeaderSectionListAdapter(List<Section> sectionList, boolean expanded, boolean hasHeader, boolean hasFooter) {
        super(sectionList, expanded, hasHeader, hasFooter);
    }

    public abstract H onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract void onBindHeaderViewHolder(H holder);

    public abstract F onCreateFooterViewHolder(ViewGroup parent, int footerType);

    public abstract void onBindFooterViewHolder(F holder);

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderFooterViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than HEADER is treated as the footer; the base class calls this only
        // for HEADER or FOOTER.
        return viewType == GroupPosistion.HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateFooterViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindHeaderFooterViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        // The casts hold because RecyclerView reuses holders by view type, so a HEADER holder
        // always comes from onCreateHeaderViewHolder.
        if (viewType == GroupPosistion.HEADER) {
            onBindHeaderViewHolder((H) holder);
        } else {
            onBindFooterViewHolder((F) holder);
        }
    }
}
