// Stand-in for the ad SDK's request header builder (not in the tree, not served).
package com.zenvitec.lib.header

import android.content.Context

class HeaderBuilder(
    private val appId: String,
    private val sdkName: String,
    private val sdkVersion: String,
    private val sdkVersionCode: Int,
) {
    fun buildDefaultHeaders(context: Context): Map<String, String> = mapOf(
        "Buzz-App-ID" to appId,
        "Buzz-Sdk-Name" to sdkName,
        "Buzz-Sdk-Version" to sdkVersion,
        "Buzz-Sdk-Version-Code" to sdkVersionCode.toString(),
    )

    fun buildHeadersWithAuthToken(context: Context, authToken: String): Map<String, String> =
        buildDefaultHeaders(context) + ("Authorization" to "Token $authToken")
}
