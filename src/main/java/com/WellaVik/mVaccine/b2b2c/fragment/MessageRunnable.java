package com.WellaVik.mVaccine.b2b2c.fragment;

import com.WellaVik.mVaccine.b2b2c.activity.UiScanActivity;

/**
 * A step of the scan screen's scan, on the main thread: the rooting findings ask the user (go on or
 * stop), the cancel ends the scan, any other step shows its text.
 */
final class MessageRunnable implements Runnable {
    final ScanTask task;
    final int messageType;
    final String message;

    MessageRunnable(ScanTask task, int messageType, String message) {
        this.task = task;
        this.messageType = messageType;
        this.message = message;
    }

    @Override
    public void run() {
        UiScanActivity activity = (UiScanActivity) task.fragment.getActivity();
        switch (messageType) {
            case 939498: // rooting found, the app stops
            case 95:
                task.dialog = task.buildDialog(activity, "", message, task.createClickListener(task.CODE_TWO), null);
                task.dialog.show();
                break;
            case 961: // rooting warning: go on or stop
            case 962:
                task.dialog = task.buildDialog(activity, "", message, task.createClickListener(task.CODE_ONE), task.createClickListener(task.CODE_TWO));
                task.dialog.show();
                break;
            case 804: // cancelled
                task.cancel(true);
                task.resultState = task.CODE_TWO;
                activity.setResult(1000);
                activity.finish();
                break;
            default:
                task.statusText.setText(message);
                break;
        }
    }
}
