// Stand-in for the ad SDK's profile form view-model factory (not in the tree, not served): wires the
// in-tree use cases and repository; birth years run from 1900 to this year.
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.rxbus.RxBus
import java.util.Calendar

class ProfileFormViewModelFactory(private val context: Context, private val unitId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ProfileFormViewModel(
            SubmitProfileInformationUsecase(ProfileValidationService(), ProfileRepositoryImpl(context.applicationContext)),
            SetProfileViewClosedUsecase(RxBus),
            1900,
            Calendar.getInstance().get(Calendar.YEAR),
            ProfileEventTracker(),
        ) as T
}
