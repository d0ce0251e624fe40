// Stand-in for the ad SDK's pop Dagger component (not in the tree, not served; nothing provides one).
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;

public interface PopComponent {

    void inject(PopContentActivity activity);

    BuzzAdPop buzzAdPop();

    ShowPopUseCase showPopUseCase();

    FeedHandler feedHandler();

    CustomPreviewMessageUseCase customPreviewMessageUseCase();
}
