/*
 * Forwards each request down the chain unchanged, along with a value from the transmitter's k that
 * depends on whether the method is GET.
 */
package unnamed;

import java.io.IOException;

public final class MethodAwareInterceptor implements Interceptor {
    public MethodAwareInterceptor(Request request) {

    }

    /**
     * The method comparison is case-sensitive, so a lowercase "get" is treated as a method other
     * than GET.
     */
    @Override public HttpResponse intercept(Chain chain) throws IOException {
        InterceptorChain realChain = (InterceptorChain) chain;
        HttpRequest request = realChain.request();
        Transmitter transmitter = realChain.transmitter();


        // The flag is set for every method except GET
        boolean hasRequestBody = !request.method().equals("GET");
        boolean wrapRequestBody = hasRequestBody;

        return realChain.proceed(request, transmitter, transmitter.k(chain, wrapRequestBody));
    }
}
