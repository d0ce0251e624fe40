/*
 * Builds the scanning screen's view in code and starts its background work. A vertical layout
 * holds a logo image, a second image and a status text, and all three views go to a ScanTask
 * created with this fragment, which is started before the layout is returned.
 */
package com.WellaVik.mVaccine.b2b2c.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The scan screen while scanning: its status text and images; the scan runs in a ScanTask. */
public final class UiScanningFragment extends Fragment {
    static final String TAG = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView logo = new ImageView(getActivity());
        ImageView image = new ImageView(getActivity());
        TextView status = new TextView(getActivity());
        // The views appear top to bottom in the order they are added here.
        content.addView(logo);
        content.addView(image);
        content.addView(status);
        // This runs on every onCreateView, so each re-creation of the view starts a new task.
        new ScanTask(this, status, image, logo).execute();
        return content;
    }
}
