// Stand-in for the ad SDK's "profile form closed" bus event (not in the tree, not served).
package com.zenvitec.buzzad.benefit.profile.domain.model

class RxBusEventProfileViewClosed
