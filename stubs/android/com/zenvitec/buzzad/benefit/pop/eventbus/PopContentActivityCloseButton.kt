// Stand-in for the ad SDK's pop bus event PopContentActivityCloseButton (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.eventbus

class PopContentActivityCloseButton
