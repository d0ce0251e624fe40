// Stand-in for the ad SDK's global theme (BuzzAdTheme; not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation

import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdTheme : ZenvitecTheme<BuzzAdTheme>() {

    companion object {
        private val GLOBAL = BuzzAdTheme()

        @JvmStatic
        fun getGlobalTheme(): BuzzAdTheme = GLOBAL

        @get:JvmName("globalThemeValue")
        val globalTheme: BuzzAdTheme
            get() = GLOBAL
    }
}
