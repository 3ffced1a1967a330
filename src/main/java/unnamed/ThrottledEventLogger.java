/*
 * Wraps an ls4 logger built through ks4.b with the fixed "mlkit:vision" source and rate-limits
 * logEvent by elapsed realtime. lastLogTimeMs starts at -1 and is updated only inside the callback
 * handed to d, after the send is issued.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ThrottledEventLogger {
    private final AtomicLong lastLogTimeMs = new AtomicLong(-1);
    private final ls4 logger;

    ThrottledEventLogger(Context context, String logSource) {
        this.logger = ks4.b(context, ms4.c().b("mlkit:vision").a());
    }

    public static ThrottledEventLogger create(Context context) {
        return new ThrottledEventLogger(context, "mlkit:vision");
    }

    // Logs at most once every 30 minutes.
    public final synchronized void logEvent(int eventType, int productId, long count, long size) {
        final long currentTimeMs = SystemClock.elapsedRealtime();
        // -1 means no send has been recorded; otherwise a send needs more than 1,800,000 ms since
        // the recorded time.
        if (!(this.lastLogTimeMs.get() != -1 && currentTimeMs - this.lastLogTimeMs.get() <= TimeUnit.MINUTES.toMillis(30L))) {
            this.logger.a(new js4(0, Arrays.asList(new lb2[]{new lb2(eventType, productId, 0, count, size, null, null, 0)}))).d(result -> lastLogTimeMs.set(currentTimeMs));
        }
    }
}
