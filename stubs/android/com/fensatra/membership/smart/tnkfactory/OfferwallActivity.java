// Stand-in for the TNK offerwall SDK's offerwall screen (an outside ad SDK): a plain screen with the
// title and no offers; back closes it.
package com.fensatra.membership.smart.tnkfactory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OfferwallActivity extends Activity {

    static final String EXTRA_TITLE = "offerwall_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(view);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }
}
