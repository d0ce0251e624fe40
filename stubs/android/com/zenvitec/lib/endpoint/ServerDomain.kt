// Stand-in for the ad SDK's server domain names (not in the tree, not served).
package com.zenvitec.lib.endpoint

enum class ServerDomain { BASE }
