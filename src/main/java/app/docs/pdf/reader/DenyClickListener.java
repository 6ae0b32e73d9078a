/*
 * A dialog button listener that finishes the held activity, whichever dialog or button fires it;
 * both onClick arguments are ignored.
 */
package app.docs.pdf.reader;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when storage access is denied, as a refused permission does.
 */
public class DenyClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DenyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
