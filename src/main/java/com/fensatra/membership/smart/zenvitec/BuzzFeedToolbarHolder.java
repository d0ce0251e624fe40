/*
 * Supplies the feed screen's toolbar. getView builds a white FeedToolbar titled from a string
 * resource and adds a right-side question-mark button that opens the inquiry page through
 * ZenvitecManager. The two SDK callbacks do nothing.
 */
package com.fensatra.membership.smart.zenvitec;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbar;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.DefaultMenuLayout;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout;
import com.fensatra.membership.smart.R;

/**
 * ZenvitecManager.showBuzzFeed registers this holder by class, not by instance. The holder builds
 * the toolbar shown on the feed screen.
 */
public class BuzzFeedToolbarHolder implements FeedToolbarHolder {


    /**
     * getView sets this field before addInquiryMenuItemView uses it, so that order must stay.
     */
    private FeedToolbar toolbar;

    @Override
    public View getView(final Activity activity, String unitId) {
        toolbar = new FeedToolbar(activity);
        toolbar.setTitle(activity.getString(R.string.buzzfeed_ad_discounts));
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        addInquiryMenuItemView(activity);
        return toolbar;
    }

    private void addInquiryMenuItemView(final Activity activity){
        MenuLayout inquiryMenuLayout = new DefaultMenuLayout(activity, R.drawable.btn_question_mark_nor);

        inquiryMenuLayout.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                // Uses the Activity the toolbar was built with; the inquiry unit id follows the
                // current members server type.
                ZenvitecManager.getInstance().showBuzzInquire(activity);
            }
        });
        toolbar.addRightMenuButton(inquiryMenuLayout);
    }

    @Override
    public void onTotalRewardUpdated(int totalReward) {

    }

    @Override
    public void onFeedInit(Activity activity) {

    }
}
