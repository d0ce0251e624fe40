package com.WellaVik.mVaccine.b2b2c.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan engine's per-package callback. */
@RunWith(RobolectricTestRunner.class)
public class ScanTaskTest {
    @Test
    public void packageWithoutResultIsSkipped() {
        ScanTask task = new ScanTask(new UiScanningFragment(), null, null, null);
        task.context = RuntimeEnvironment.getApplication();
        task.totalCount = 1;
        ScanTask.ScanEventListener listener = task.new ScanEventListener(task);
        listener.onFileScanned("com.example.app", null);
        assertEquals(1, task.scannedCount);
        assertEquals(0, task.validCount);
    }
}
