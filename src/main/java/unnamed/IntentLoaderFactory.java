/*
 * Creates a new IntentLauncher for the given host on each call, typed for Intent input and
 * ActivityResult output.
 */
package unnamed;

import android.content.Intent;
import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResult;

public class IntentLoaderFactory implements RequestMapper<Intent, ActivityResult> {

    @Override
    public ResultLauncherBase<Intent, ActivityResult> createCall(ActivityHost host) {
        return new IntentLauncher(host);
    }
}
