/*
 * Drives ScanTask's scan callback and its private environment check directly, without running a
 * scan, and checks the counters and the shared root-check lock they leave behind.
 */
package com.WellaVik.mVaccine.b2b2c.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** The scan engine's per-package callback and the task's checks. */
@RunWith(RobolectricTestRunner.class)
public class ScanTaskTest {
    @Test
    public void packageWithoutResultIsSkipped() {
        ScanTask task = new ScanTask(new UiScanningFragment(), null, null, null);
        task.context = RuntimeEnvironment.getApplication();
        task.totalCount = 1;
        // ScanEventListener is an inner class, so task.new ties it to this task's counters; a null
        // result must count the package as scanned (1) but not as valid (0).
        ScanTask.ScanEventListener listener = task.new ScanEventListener(task);
        listener.onFileScanned("com.example.app", null);
        assertEquals(1, task.scannedCount);
        assertEquals(0, task.validCount);
    }

    @Test
    public void rootCheckLockIsLetGoWhenTheCheckFails() throws Exception {
        // a fragment that has left its screen
        ScanTask task = new ScanTask(new UiScanningFragment(), null, null, null);
        Method check = ScanTask.class.getDeclaredMethod("checkEnvironment");
        check.setAccessible(true);
        try {
            // checkEnvironment is private, so it is called by reflection; whatever it throws
            // arrives wrapped in InvocationTargetException and is swallowed, since only the lock's
            // state afterwards is tested.
            check.invoke(task);
        } catch (InvocationTargetException expected) {
            // the check fails on its first access to the screen
        }
        // The lock is a static on CommonUtil, so if a failed check left it held, later checks
        // would find it still taken.
        assertFalse(CommonUtil.checkRootLock.isLocked());
    }
}
