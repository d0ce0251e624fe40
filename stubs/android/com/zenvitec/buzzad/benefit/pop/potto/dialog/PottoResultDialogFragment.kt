// Stand-in for the ad SDK's potto result dialog (not in the tree, not served): the result and the winning numbers.
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class PottoResultDialogFragment : DialogFragment() {
    enum class PottoResultType { WIN, LOSE, DRAWING }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TYPE))
            .setMessage(args.getIntegerArrayList(KEY_NUMBERS)?.joinToString(" ") ?: "")
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "PottoResultDialogFragment"
        private const val KEY_TYPE = "type"
        private const val KEY_NUMBERS = "numbers"
        private const val KEY_COMPLETE = "complete"

        @JvmStatic
        fun newInstance(type: PottoResultType, winningNumbers: ArrayList<Int>, complete: Boolean) =
            PottoResultDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TYPE, type.name)
                    putIntegerArrayList(KEY_NUMBERS, winningNumbers)
                    putBoolean(KEY_COMPLETE, complete)
                }
            }
    }
}
