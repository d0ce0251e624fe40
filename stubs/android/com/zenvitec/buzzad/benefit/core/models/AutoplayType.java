// Stand-in for the ad SDK core's video autoplay setting (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.models;

public enum AutoplayType {
    DISABLED
}
