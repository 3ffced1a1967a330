/*
 * Runnable that, under the lock object gm6.b returns for its owner, calls d on gm6.a's result with
 * a value built from the event's k(), skipping the call when gm6.a returns null.
 */
package unnamed;

final class ResultNotifier implements Runnable {
    final gm6 owner;
    final ChartEvent result;

    ResultNotifier(gm6 gm6, ChartEvent chartEvent) {
        this.owner = gm6;
        this.result = chartEvent;
    }

    @Override
    public final void run() {
        synchronized (gm6.b(this.owner)) {
            if (gm6.a(this.owner) != null) {
                gm6.a(this.owner).d(com.google.android.gms.common.internal.a.j(this.result.k()));
            }
        }
    }
}
