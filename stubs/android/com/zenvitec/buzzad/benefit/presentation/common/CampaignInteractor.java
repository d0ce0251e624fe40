// Stand-in for the ad SDK's campaign click/open interactor (not in the tree, not served): the login check
// passes at once; opening a landing page is recorded.
package com.zenvitec.buzzad.benefit.presentation.common;

import android.app.Activity;

import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.login.OnLoggedInListener;

import java.util.ArrayList;
import java.util.List;

public class CampaignInteractor {

    public static final List<String> openedUrls = new ArrayList<>();

    public CampaignInteractor(Activity activity, String sessionId, Object campaignEventDispatcher, Launcher launcher) {
    }

    public void click(NativeArticle nativeArticle, OnLoggedInListener listener) {
        listener.onLoggedIn();
    }

    public void open(String url, NativeArticle nativeArticle, Object onOpened, Object onFailed) {
        openedUrls.add(url);
    }
}
