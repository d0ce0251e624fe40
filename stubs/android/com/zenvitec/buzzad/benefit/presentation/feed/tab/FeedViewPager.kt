// Stand-in for the ad SDK's feed tab pager (not in the tree, not served): a plain ViewPager.
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class FeedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
