package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Creates a {@link StatusResult} from a {@link Status}.
 */
public class StatusResultFactory {

    public static StatusResult fromStatus(Status status) {
        // When l() is true the resolvable variant is returned, otherwise a plain StatusResult.
        if (status.l()) {
            return new ResolvableStatusResult(status);
        } else {
            return new StatusResult(status, null);
        }
    }
}
