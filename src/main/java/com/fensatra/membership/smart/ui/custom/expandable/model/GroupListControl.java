package com.fensatra.membership.smart.ui.custom.expandable.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The flat row list of an expandable section list: an optional header row, then for each section
 * its section row followed, while it is expanded, by its children (at most maxVisibleCnt of them
 * when that is 0 or more), and an optional footer row. New sections start expanded when
 * expandAll is set.
 */
public class GroupListControl {

    public List<Section> sectionList = new ArrayList<>();

    private final boolean expandAll;
    private final boolean hasHeader;
    private final boolean hasFooter;
    private final Set<Section> expanded = Collections.newSetFromMap(new IdentityHashMap<Section, Boolean>());

    public GroupListControl(List<? extends Section> list, boolean expandAll, boolean hasHeader, boolean hasFooter) {
        this.expandAll = expandAll;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        addAllData(list);
    }

    public void addAllData(List<? extends Section> list) {
        if (list == null) {
            return;
        }
        for (Section section : list) {
            sectionList.add(section);
            if (expandAll) {
                expanded.add(section);
            }
        }
    }

    public void refreshAllData(List<? extends Section> list) {
        clear();
        addAllData(list);
    }

    public void clear() {
        sectionList.clear();
        expanded.clear();
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public boolean isExpanded(Section section) {
        return expanded.contains(section);
    }

    public void setExpanded(Section section, boolean expand) {
        if (expand) {
            expanded.add(section);
        } else {
            expanded.remove(section);
        }
    }

    /** Children shown under the section: none while collapsed, else up to maxVisibleCnt. */
    public int getVisibleChildCount(Section section) {
        if (!isExpanded(section)) {
            return 0;
        }
        int count = section.getChildCount();
        int max = section.getMaxVisibleCnt();
        return max >= 0 && max < count ? max : count;
    }

    public int getItemCount() {
        int count = (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
        for (Section section : sectionList) {
            count += 1 + getVisibleChildCount(section);
        }
        return count;
    }

    /** The flat position of the section's row, or -1 when the section is not in the list. */
    public int getOriginalSectionIndex(Section section) {
        int pos = hasHeader ? 1 : 0;
        for (Section s : sectionList) {
            if (s == section) {
                return pos;
            }
            pos += 1 + getVisibleChildCount(s);
        }
        return -1;
    }

    /** What the row at a flat position is: header, footer, a section or a section's child. */
    public GroupPosistion getUnflattenedPosition(int flatPos) {
        int pos = 0;
        if (hasHeader) {
            if (flatPos == 0) {
                return GroupPosistion.obtain(GroupPosistion.HEADER, -1, -1, flatPos);
            }
            pos = 1;
        }
        for (int i = 0; i < sectionList.size(); i++) {
            Section section = sectionList.get(i);
            if (flatPos == pos) {
                return GroupPosistion.obtain(GroupPosistion.SECTION, i, -1, flatPos);
            }
            int children = getVisibleChildCount(section);
            if (flatPos <= pos + children) {
                return GroupPosistion.obtain(GroupPosistion.CHILD, i, flatPos - pos - 1, flatPos);
            }
            pos += 1 + children;
        }
        return GroupPosistion.obtain(GroupPosistion.FOOTER, -1, -1, flatPos);
    }
}
