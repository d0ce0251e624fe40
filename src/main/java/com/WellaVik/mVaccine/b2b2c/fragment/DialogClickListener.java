package com.WellaVik.mVaccine.b2b2c.fragment;

import android.content.DialogInterface;

/** The scan screen's rooting dialogs: CODE_ONE goes on with the scan, CODE_TWO ends it with the rooting code (1200). */
final class DialogClickListener implements DialogInterface.OnClickListener {
    final ScanTask task;
    final int buttonType;

    DialogClickListener(ScanTask task, int buttonType) {
        this.task = task;
        this.buttonType = buttonType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.resultState = buttonType;
        if (buttonType == task.CODE_TWO) {
            task.fragment.getActivity().setResult(1200);
            task.fragment.getActivity().finish();
        }
    }
}
