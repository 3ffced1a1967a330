/*
 * Each createCall returns a new UriPickerTask bound to the given activity host.
 */
package unnamed;

import android.net.Uri;

public class UriModelLoaderFactory implements RequestMapper<Uri, Boolean> {
    @Override
    public ResultLauncherBase<Uri, Boolean> createCall(ActivityHost activityHost) {
        return new UriPickerTask(activityHost);
    }
}
