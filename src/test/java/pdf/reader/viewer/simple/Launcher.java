/*
 * Uses Device to mount a folder of the host machine and wait for MainActivity's scan, then prints
 * each adapter row by binding it to a fresh holder.
 */
package pdf.reader.viewer.simple;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start, not a test: it asserts nothing, and the default test run leaves it out. Run it as
 * {@code mvn test -Dtest=Launcher -Dstorage=<folder>}: the folder becomes the device's primary
 * storage, the user allows storage access, the app starts at its launcher activity, and the rows
 * of the main screen are printed once the scan has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        // Without the storage property, the working directory is scanned.
        Device.useStorage(new File(System.getProperty("storage", ".")), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.finishScan(activity);

        // isShown is true only when the view and all its ancestors are visible.
        if (activity.noFileView.isShown()) {
            System.out.println(activity.getString(R.string.no_file));
        }
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            // A new holder per position renders every row, not just those laid out on screen.
            RecyclerView.ViewHolder row = activity.adapter.createViewHolder(activity.fileList, 0);
            activity.adapter.bindViewHolder(row, i);
            System.out.println(text(row, R.id.file_name) + "  " + text(row, R.id.file_size) + "  "
                    + text(row, R.id.last_modified));
        }
    }

    private static CharSequence text(RecyclerView.ViewHolder row, int id) {
        // Each id must name a TextView in the row layout, or the cast throws.
        return ((TextView) row.itemView.findViewById(id)).getText();
    }
}
