/*
 * Returns the SDK version as a fixed string, with no lookup.
 */
package com.zenvitec.buzzvideo

object VersionProvider {
    fun getSdkVersion(): String {
        return "2.13.2"
    }
}
