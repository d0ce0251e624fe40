// Stand-in for the ad SDK's pop navigator (not in the tree, not served): the pages it would open are the
// SDK's, so each is recorded.
package com.zenvitec.buzzad.benefit.pop.navigation;

import android.content.Context;
import android.net.Uri;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import java.util.ArrayList;
import java.util.List;

public class PopNavigator {

    public static final List<String> openedPages = new ArrayList<>();

    public boolean isDeepLink(Context context, Uri uri) {
        return context.getPackageName().equals(uri.getScheme()) || "buzzad".equals(uri.getScheme());
    }

    public void launchUri(Context context, Uri uri, String unitId, PopEventSession session) {
        openedPages.add("uri:" + uri);
    }

    public void launchSettings(Context context, String unitId, FeedConfig feedConfig) {
        openedPages.add("settings:" + unitId);
    }

    public void launchInquiry(Context context, String unitId) {
        openedPages.add("inquiry:" + unitId);
    }

    public void launchPotto(Context context, String unitId, PopEventSession session) {
        openedPages.add("potto:" + unitId);
    }
}
