// Stand-in for the ad SDK's login check action (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.login

interface CheckLoginAction {
    fun execute()
}
