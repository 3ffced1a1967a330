/*
 * Forwards each request unchanged: a() passes chain.h() to chain.c and returns that response. The
 * constructors and Builder store none of their arguments, so collector, timeout, extras and
 * enabled never change what a() does.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class CollectorInterceptor implements lo1 {
    public CollectorInterceptor(Context context, Object collector, Object timeout, Object extras, Object enabled) {
        uo1.e(context, "context");
    }

    @Override
    public cq3 a(lo1.a chain) throws IOException {
        uo1.e(chain, "chain");
        cq3 response = chain.c(chain.h());
        uo1.d(response, "chain.proceed(request)");
        return response;
    }

    public CollectorInterceptor(Context context, Object collector, Object timeout, Object extras, Object enabled, int mask, dm0 marker) {
        // Mask bits 2, 4, 8 and 16 each turn one optional argument into null; bit 1 and marker are
        // not read.
        this(context, (mask & 2) != 0 ? null : collector, (mask & 4) != 0 ? null : timeout, (mask & 8) != 0 ? null : extras, (mask & 16) != 0 ? null : enabled);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            uo1.e(context, "context");
            this.context = context;
        }

        public final CollectorInterceptor build() {
            // 30 is 2 + 4 + 8 + 16, so all four optional arguments arrive at the main constructor
            // as null.
            return new CollectorInterceptor(this.context, null, null, null, null, 30, null);
        }

        /**
         * Returns this and keeps nothing, like setCollector and setTimeout below.
         */
        public final Builder setEnabled(boolean enabled) {
            return this;
        }

        public final Builder setCollector(RetentionConfig collector) {
            uo1.e(collector, "collector");
            return this;
        }

        public final Builder setTimeout(long timeoutMs) {
            return this;
        }
    }
}
