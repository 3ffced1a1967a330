/*
 * Activity-result contract that launches the caller's Intent unchanged and wraps the returned
 * result code and data in an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentResultContract extends setEditorActionListeners<Intent, ActivityResult> {
    @Override
    public final ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    @Override
    public final Intent createIntent(Context context, Intent intent) {
        return intent;
    }
}
