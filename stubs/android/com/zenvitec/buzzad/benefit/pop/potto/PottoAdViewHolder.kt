// Stand-in for the ad SDK's potto ad view holder (not in the tree, not served): shows the ad's title; no
// ads are fetched, so it stays empty.
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener

class PottoAdViewHolder(context: Context) {
    val view = TextView(context)
    private var listener: NativeAdEventListener? = null

    fun setOnNativeAdListener(listener: NativeAdEventListener) {
        this.listener = listener
    }

    fun bind(nativeAd: NativeAd) {
        view.text = nativeAd.ad.title
        view.setOnClickListener { listener?.onClicked(nativeAd) }
    }
}
