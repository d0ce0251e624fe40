package com.solrelia.smartmedic;

import java.util.ArrayList;

/** Told of the threats a background scan left, when it is over. */
public interface ScanResultListener {
    void onScanComplete(ArrayList list);
}
