package com.fensatra.membership.smart.ui.data;

import com.fensatra.membership.smart.ui.dialog.ListRadioDialog;

import java.util.ArrayList;

/**
 * The last six months for a usage-history month picker: each month's title, year and month (1 to
 * 12) at the same index, newest first.
 */
public class DateItem {

    private final ArrayList<ListRadioDialog.Item> title = new ArrayList<>();
    private final int[] year = new int[6];
    private final int[] month = new int[6];

    public ArrayList<ListRadioDialog.Item> getTitle() {
        return title;
    }

    public int[] getYear() {
        return year;
    }

    public int[] getMonth() {
        return month;
    }
}
