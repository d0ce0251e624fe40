// Stand-in for the ad SDK's overlay permission dialog configuration (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop;

public class PopOverlayPermissionConfig {
}
