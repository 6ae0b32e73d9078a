/*
 * Finds a name to show for a document URI, asking the content resolver for content URIs and
 * reading the path otherwise.
 */
package d.a.a.a.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Names documents that are given by URI.
 */
public class UriUtils {
    /**
     * The display name of a content URI, or the last segment of a file URI; "" when there is none.
     */
    public static String getDisplayName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                // An empty cursor leaves the name null, which becomes the empty string.
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
        } else {
            // Any other scheme, or none, takes the decoded last segment, so a file URI ending in
            // other%20name.pdf gives other name.pdf.
            name = uri.getLastPathSegment();
        }
        return name == null ? "" : name;
    }
}
