// Stand-in for the ad SDK's logged-in callback (not in the tree, not served).
package com.zenvitec.buzzad.benefit.presentation.login

fun interface OnLoggedInListener {
    fun onLoggedIn()
}
