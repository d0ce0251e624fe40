// Stand-in for the ad SDK's "number drawn" dialog (not in the tree, not served): shows the number.
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class PottoDrawnNumberDialogFragment : DialogFragment() {
    interface PottoDialogDissmissListner {
        fun onDismissed()
    }

    private var dismissListener: PottoDialogDissmissListner? = null

    fun setDissmissListener(listener: PottoDialogDissmissListner) {
        dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(KEY_NUMBER).toString())
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed()
    }

    companion object {
        const val TAG = "PottoDrawnNumberDialogFragment"
        private const val KEY_NUMBER = "number"

        @JvmStatic
        fun newInstance(number: Int) = PottoDrawnNumberDialogFragment().apply {
            arguments = Bundle().apply { putInt(KEY_NUMBER, number) }
        }
    }
}
