/*
 * Shows a back-title action bar over a plain list with one text row per string in the licence
 * array, and closes when the bar's left button is pressed.
 */
package com.fensatra.membership.smart.ui.setting;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fensatra.membership.smart.R;
import com.fensatra.membership.smart.ui.common.BaseActivity;
import com.fensatra.membership.smart.ui.custom.ActionBarView;

/**
 * Open source licences: one row per library the app uses, with its licence (R.array.array_open_license).
 */
public class LicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        // The action bar is only configured when the base class has supplied one, so a layout
        // without it still opens.
        if (mActionbar != null) {
            mActionbar.setTitleMode(ActionBarView.ActionBarMode.BACK_TITLE, R.string.setting_open_license);
        }
        ListView list = (ListView) findViewById(R.id.lv_license);
        // simple_list_item_1 puts each array string in a single TextView row, in array order.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.array_open_license)));
    }

    @Override
    public void onActionBarClick(int type) {
        // Only the left (back) button closes the screen; other action bar events are ignored.
        if (type == ActionBarView.ACTION_EVENT_LEFT) {
            finish();
        }
    }
}
