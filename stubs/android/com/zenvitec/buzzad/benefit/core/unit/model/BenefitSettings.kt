// Stand-in for the ad SDK core's per-unit benefit settings (not in the tree, not served).
package com.zenvitec.buzzad.benefit.core.unit.model

class BenefitSettings
