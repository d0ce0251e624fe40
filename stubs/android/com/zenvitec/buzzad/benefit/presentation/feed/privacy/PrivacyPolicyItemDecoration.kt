// Stand-in for the ad SDK's privacy-policy row decoration (not in the tree, not served): adds nothing.
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import androidx.recyclerview.widget.RecyclerView

class PrivacyPolicyItemDecoration : RecyclerView.ItemDecoration()
