// Stand-in for the ad SDK's inquiry page opener (not in the tree, not served): hands on to the
// BuzzAdBenefit stand-in, which records the page.
package com.zenvitec.buzzad.benefit.util

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefit

object InquiryManager {
    @JvmStatic
    fun showInquiryPage(context: Context, unitId: String?) {
        BuzzAdBenefit.getInstance().showInquiryPage(context, unitId)
    }
}
