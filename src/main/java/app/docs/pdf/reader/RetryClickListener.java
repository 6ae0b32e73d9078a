/*
 * A dialog button listener that requests read access to external storage again for the held
 * activity.
 */
package app.docs.pdf.reader;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Asks for storage access again, with the request code whose result the activity handles.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public RetryClickListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both onClick arguments are ignored; the answer comes back to the activity's
        // onRequestPermissionsResult under the stored requestCode.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }
}
