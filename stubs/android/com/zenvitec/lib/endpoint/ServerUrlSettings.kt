// Stand-in for the ad SDK's server URL settings (not in the tree, not served): the SDK server is pointed
// at this machine, where nothing answers for it.
package com.zenvitec.lib.endpoint

object ServerUrlSettings {
    private const val BASE_URL = "http://127.0.0.1/"

    @JvmStatic
    @JvmOverloads
    fun get(domain: ServerDomain, path: String = ""): ServerUrl = ServerUrl(BASE_URL + path.trimStart('/'))
}
