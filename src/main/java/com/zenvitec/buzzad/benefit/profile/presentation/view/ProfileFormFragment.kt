/*
 * Shows a bottom-sheet form that collects a birth year and a gender and passes them to a view
 * model shared with the host activity. The unit id must be stored through setUnitId before the
 * fragment is created, or the sheet dismisses itself in onCreate. onCreate builds the view model
 * and observes its flags: the invalid flags recolor the guide text and dividers, and the close
 * flag dismisses the sheet. onViewCreated fills the year spinner and routes each selection and
 * button press to the view model. On dismiss the view model is notified, and a
 * ProfileFormDummyActivity host is finished.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BzProfileFormFragmentBinding
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProfileFormFragment : BottomSheetDialogFragment() {
    private lateinit var viewModel: ProfileFormViewModel
    private var _binding: BzProfileFormFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Replaces the whole arguments bundle, so call it before the fragment is shown so that
     * onCreate can find the id.
     */
    fun setUnitId(unitId: String) {
        val bundle = Bundle()
        bundle.putString(KEY_UNIT_ID, unitId)
        arguments = bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d(TAG, "onCreate")

        // Without a unit id the sheet dismisses and returns early, and the view model is never set
        // up.
        val unitId = arguments?.getString(KEY_UNIT_ID) ?: run {
            dismiss()
            return
        }

        val activity = activity ?: throw Exception("Invalid Activity")
        // The view model is scoped to the activity, so the same instance outlives configuration
        // changes. init runs again on every onCreate.
        viewModel = ViewModelProvider(activity, ProfileFormViewModelFactory(activity, unitId))
            .get(ProfileFormViewModel::class.java).apply {
                init()
            }

        with(this.viewModel) {
            isBirthYearInvalid.observe(this@ProfileFormFragment) { isBirthYearInvalid ->
                if (isBirthYearInvalid) {
                    showBirthYearError()
                } else {
                    hideBirthYearError()
                }
            }

            isGenderInvalid.observe(this@ProfileFormFragment) { isGenderInvalid ->
                if (isGenderInvalid) {
                    showGenderError()
                } else {
                    hideGenderError()
                }
            }

            // Only a true value closes the sheet; false is ignored.
            close.observe(this@ProfileFormFragment) { close ->
                if (close) {
                    this@ProfileFormFragment.dismiss()
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_RoundCornerBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme from getTheme so the dialog gets the round-corner bottom-sheet style.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BzProfileFormFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment itself lives
        // on.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismiss()

        // Closing the sheet also ends this host activity.
        if (activity is ProfileFormDummyActivity) {
            (activity as ProfileFormDummyActivity).finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            // The prompt sits at index 0, ahead of the years in reverse order; for years "1990",
            // "1991" the list is prompt, "1991", "1990".
            val yearList = arrayOf(getString(R.string.bz_profile_select_birth_year)) + viewModel.birthYears.reversed()
            val adapter = ArrayAdapter(it, R.layout.bz_profile_form_birth_year_spinner_item, yearList)
            adapter.setDropDownViewResource(R.layout.bz_profile_form_birth_year_spinner_dropdown_item)
            binding.birthYear.adapter = adapter
        }

        binding.birthYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the text of the selected row, so choosing index 0 stores the prompt
                // string. If the row view is null, toString on the null text yields "null".
                viewModel.birthYear = (view as? TextView)?.text.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Any other id, such as -1 when the group is cleared, leaves the stored gender unchanged.
        binding.gender.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == R.id.radioMan) {
                viewModel.gender = ProfileFormViewModel.Gender.MALE
            } else if (checkedId == R.id.radioWoman) {
                viewModel.gender = ProfileFormViewModel.Gender.FEMALE
            }
        }
        binding.skipButton.setOnClickListener {
            viewModel.skip()
        }
        binding.submitButton.setOnClickListener {
            viewModel.submit()
        }
    }

    /**
     * Colors are applied only while a context is attached. The binding must still exist, so this
     * runs between onCreateView and onDestroyView.
     */
    fun showBirthYearError() {
        context?.let {
            binding.birthYearGuide.setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_error))
            binding.birthYearDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_error))
        }
    }

    fun hideBirthYearError() {
        context?.let {
            binding.birthYearGuide.setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_normal))
            binding.birthYearDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_normal))
        }
    }

    fun showGenderError() {
        context?.let {
            binding.genderGuide.setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_error))
            binding.genderDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_error))
        }
    }

    fun hideGenderError() {
        context?.let {
            binding.genderGuide.setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_normal))
            binding.genderDivider.setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_normal))
        }
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        private const val TAG = "ProfileFormFragment"
        private const val KEY_UNIT_ID = "KEY_UNIT_ID"
    }
}
