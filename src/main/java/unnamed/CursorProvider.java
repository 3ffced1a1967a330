/*
 * Supplies a Cursor for a given content Uri.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

interface CursorProvider {
    Cursor queryUri(Uri uri);
}
