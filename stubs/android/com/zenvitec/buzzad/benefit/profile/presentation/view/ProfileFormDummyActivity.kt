// Stand-in for the ad SDK's host activity of the profile form (not in the tree, not served): opens the
// in-tree form for the unit id it is started with.
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager

class ProfileFormDummyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val unitId = intent.getStringExtra("com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity.KEY_UNIT_ID")
        if (unitId == null) {
            finish()
        } else if (savedInstanceState == null) {
            ProfileFormViewManager.openProfileForm(this, unitId)
        }
    }
}
