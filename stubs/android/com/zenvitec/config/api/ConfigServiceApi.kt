// Stand-in for the ad SDK's generated config API client (not in the tree, not served): holds base path
// and default headers; it makes no calls.
package com.zenvitec.config.api

class ConfigServiceApi {
    val apiClient = ApiClient()

    class ApiClient {
        var basePath: String = ""
        val defaultHeaders = HashMap<String, String>()

        fun addDefaultHeader(key: String, value: String): ApiClient {
            defaultHeaders[key] = value
            return this
        }
    }
}
