// Stand-in for the ad SDK's landing-page launcher interface (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.net.Uri

interface Launcher {
    fun launch(context: Context, uri: Uri)
}
