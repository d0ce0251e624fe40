// Stand-in for the ad SDK's list of configurable features (not in the tree, not served).
package com.zenvitec.buzzad.benefit.config

enum class ConfigurableFeature { EXTAUTH_PROVIDER }
