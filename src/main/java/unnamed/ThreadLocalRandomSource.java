/*
 * Gives g0 the calling thread's ThreadLocalRandom, so each thread draws from its own generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends g0 {
    @Override
    public Random c() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        uo1.d(current, "current()");
        return current;
    }
}
