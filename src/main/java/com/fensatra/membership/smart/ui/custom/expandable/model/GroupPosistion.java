/*
 * Plain holder tagging one row with an int type constant plus group, child and original positions,
 * filled in through a static factory.
 */
package com.fensatra.membership.smart.ui.custom.expandable.model;

public class GroupPosistion{

    /**
     * The negative values keep header and footer apart from the non-negative section and child
     * constants.
     */
    public static final int HEADER = -1;
    public static final int FOOTER = -2;

    public static final int SECTION = 0;
    public static final int SECTION_LIST = 1;
    public static final int SECTION_GRID = 2;
    public static final int SECTION_HORIZONTAL = 3;

    /**
     * 0xFF spans the low eight bits and 0xFF00 the next eight, so the two values do not overlap.
     */
    public static final int VIEW_TYPE_DIVIDER = 0xFF;
    public static final int ITEM_TYPE_DIVIDER = 0xFF00;


    public static final int CHILD = 5;
    public static final int CHILD_LIST = 6;
    public static final int CHILD_GRID = 7;
    public static final int CHILD_HORIZONTAL = 8;

    public int type;
    public int groupPos;
    public int childPos;
    public int originalPos;


    /**
     * Builds a new instance on every call and keeps no reference to it.
     */
    public static GroupPosistion obtain(int type, int groupPos, int childPos, int originalPos) {
            GroupPosistion gp = new GroupPosistion();
            gp.type = type;
            gp.groupPos = groupPos;
            gp.childPos = childPos;
            gp.originalPos = originalPos;
            return gp;
    }
}
