// Stand-in for the ad SDK resource module's pager-aware bottom sheet behaviour (not in the tree, not
// served): the plain material BottomSheetBehavior.
package com.zenvitec.buzzresource.bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ZenvitecViewPagerBottomSheetBehavior<V : View> : BottomSheetBehavior<V>()
