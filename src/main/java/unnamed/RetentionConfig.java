/*
 * Checks that context and retentionPeriod are non-null when constructed, and keeps none of its
 * arguments.
 */
package unnamed;

import android.content.Context;

public final class RetentionConfig {
    public RetentionConfig(Context context, boolean configurableRetentionNavigationViewEnabled, RetentionPeriod retentionPeriod) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(retentionPeriod, "retentionPeriod");
    }
}
