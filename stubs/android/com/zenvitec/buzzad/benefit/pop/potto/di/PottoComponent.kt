// Stand-in for the ad SDK's potto Dagger component (not in the tree, not served; nothing provides one).
package com.zenvitec.buzzad.benefit.pop.potto.di

import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment

interface PottoComponent {
    fun inject(fragment: PottoFragment)
}
