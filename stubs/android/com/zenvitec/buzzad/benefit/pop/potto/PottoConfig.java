// Stand-in for the ad SDK's potto (lottery) configuration (not in the tree, not served): texts from the
// pop module's strings, the default placeholder, no tutorial page.
package com.zenvitec.buzzad.benefit.pop.potto;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder;

public class PottoConfig {

    public Class<? extends PottoPlaceHolder> getPlaceHolderClass() {
        return PottoPlaceHolder.class;
    }

    public int getTitleResId() {
        return R.string.pop_potto_title;
    }

    public int getNoticeDescriptionResId() {
        return R.string.pop_potto_snackbar_success;
    }

    public int getDrawOneMoreDescriptionResId() {
        return R.string.pop_potto_toast_draw_one_more;
    }

    public String getTutorialUrl() {
        return "";
    }
}
