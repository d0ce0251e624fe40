// Stand-in for the ad SDK's potto (lottery) configuration (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.potto;

public class PottoConfig {
}
