/*
 * Hook that takes a Chain holding the current request and its timeouts and returns a Response,
 * possibly through proceed.
 */
package unnamed;

import java.io.IOException;

public interface Interceptor {

    public interface Chain {
        Provider3 call();

        int connectTimeoutMillis();

        Response proceed(Request request) throws IOException;

        int readTimeoutMillis();

        Request request();

        int writeTimeoutMillis();
    }

    Response intercept(Chain chain) throws IOException;
}
