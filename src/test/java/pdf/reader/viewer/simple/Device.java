/*
 * Sets Robolectric device state for the activity tests. useStorage is called before an activity is
 * built: it adds the folder as the primary volume and fixes the storage permission. idleUntil then
 * drives the main looper so background scans and loads can post their results. finishScan waits on
 * MainActivity's loadTask, which must already exist.
 */
package pdf.reader.viewer.simple;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The device under Robolectric: its primary storage, the user's answer to the storage permission,
 * and the main looper that background work reports to.
 */
final class Device {
    private Device() {
    }

    /** Makes the folder the primary, non-removable storage volume, and grants storage access. */
    static void useStorage(File folder, boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", folder.getAbsoluteFile(), "Internal storage",
                        Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).setIsRemovable(false).build());
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /** Runs the main looper, with its clock, until the condition holds; for at most 20 s of real time. */
    static void idleUntil(BooleanSupplier condition) {
        // The deadline uses wall time, since idleFor moves only the looper's own clock.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // Sleeping gives real background threads time to progress between looper turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void finishScan(MainActivity activity) {
        // The lambda rereads loadTask on every check, so after a refresh it waits on the new task;
        // a null loadTask throws here.
        idleUntil(() -> activity.loadTask.getStatus() == AsyncTask.Status.FINISHED);
    }
}
