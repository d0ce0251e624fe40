/*
 * Shows the clean-scan screen: a count taken from the data int array in its arguments, one button
 * wired to FinishClickListener, and finishScan, which sets 1000 on the host activity and closes
 * it.
 */
package com.WellaVik.mVaccine.b2b2c.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The scan screen after a clean scan: how many apps were checked; its button closes the screen (1000). */
public final class UiScanFinishFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView count = new TextView(getActivity());
        // Missing arguments or a missing array show 0; otherwise the first element is shown, e.g.
        // data {12, 3} shows 12.
        int[] data = getArguments() == null ? null : getArguments().getIntArray("data");
        count.setText(String.valueOf(data == null ? 0 : data[0]));
        content.addView(count);
        Button done = new Button(getActivity());
        done.setText(android.R.string.ok);
        done.setOnClickListener(new FinishClickListener(this));
        content.addView(done);
        return content;
    }

    void finishScan() {
        // getActivity() returns null once the fragment is detached, so this has to run while the
        // fragment is attached.
        getActivity().setResult(1000);
        getActivity().finish();
    }
}
