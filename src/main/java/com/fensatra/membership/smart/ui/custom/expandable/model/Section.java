/*
 * Generic group of child items carrying an int type and a visible-count limit, with add, replace
 * and clear helpers for its list.
 */
package com.fensatra.membership.smart.ui.custom.expandable.model;

import java.util.ArrayList;
import java.util.List;

public class Section<T> {

    /**
     * Stored by reference, so changes made through this class also show in the list the caller
     * passed in.
     */
    private List<T> child;
    protected int sectionType = 0;
    /**
     * Stays at -1 when the list-only constructor is used.
     */
    protected int maxVisibleCnt = -1;

    /**
     * Both ints are ORed together, so type 0x100 with sectionType 2 stores 0x102.
     */
    public Section(int type, int sectionType, int maxVisibleCnt, List<T> child) {
        this.sectionType = (sectionType | type);
        this.child = child;
        this.maxVisibleCnt = maxVisibleCnt;
    }

    public Section(int sectionType, int maxVisibleCnt, List<T> child) {
        this.sectionType = sectionType;
        this.child = child;
        this.maxVisibleCnt = maxVisibleCnt;
    }

    public Section(List<T> child) {
        this.child  = child;
    }

    public List<T> getChild() {
        return child;
    }

    public int getChildCount() {
        // A null list counts as zero children.
        return child == null ? 0 : child.size();
    }

    /**
     * Removing and then inserting at the same index keeps the order of the other children.
     */
    public void updateChild(int pos, T child) {
        this.child.remove(pos);
        this.child.add(pos, child);
    }

    public T getChild(int pos) {
        return child.get(pos);
    }

    public void addChild(T child) {
        if(this.child == null)
            this.child = new ArrayList<T>();
        this.child.add(child);
    }

    public void addChild(List<T> child) {
        if(this.child == null)
            this.child = new ArrayList<T>();
        this.child.addAll(child);
    }

    /**
     * Clears the existing list in place rather than replacing it, so the caller's original list is
     * emptied too.
     */
    public void resetChild(List<T> child) {
        if(this.child == null)
            this.child = new ArrayList<T>();
        else
            this.child.clear();
        this.child.addAll(child);
    }

    public void clearChild() {
        if(this.child != null)
            this.child.clear();
    }

    public int getSectionType(){
        return sectionType;
    }

    public int getMaxVisibleCnt(){
        return maxVisibleCnt;
    }
}
