// Stand-in for the ad SDK's remote config response mapper (not in the tree, not served).
package com.zenvitec.lib.config.data

class ConfigMapper
