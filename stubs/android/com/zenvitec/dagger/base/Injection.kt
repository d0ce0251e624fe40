// Stand-in for the ad SDK's component registry (com.zenvitec.dagger.base.Injection; not in the tree, not
// served): component providers by name; nothing registers one, as no SDK component graph exists.
package com.zenvitec.dagger.base

object Injection {
    val providerMap: MutableMap<String, Any> = HashMap()
}
