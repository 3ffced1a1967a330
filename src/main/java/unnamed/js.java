/*
 * Handles the final step of a call through the exchange taken from the chain, for plain requests
 * and, when forWebSocket is set, upgrade requests. It passes the request to the exchange and
 * handles a body only for methods that permit one, skipping it when the 100-continue step already
 * produced a builder. It builds the response with the stored timestamps, swaps in an empty body
 * for a websocket 101, and rejects a 204 or 205 that carries a nonzero Content-Length.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class js implements lo1 {
    private final boolean forWebSocket;
    public js(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public cq3 a(lo1.a chain) throws IOException {
        RealChain realChain = (RealChain) chain;
        nz0 exchange = realChain.exchange();
        qo3 userRequest = realChain.request();
        long sentRequestMillis = System.currentTimeMillis();
        exchange.p(userRequest);

        // Stays true except on the 100-continue path, which calls exchange.n() itself, so that
        // call runs only once per request.
        boolean ignoreHeaderPrematurelyClosed = true;
        cq3.a responseBuilder = null;
        if (HttpMethods.permitsRequestBody(userRequest.g()) && userRequest.a() != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body.
            String expect = userRequest.c("Expect");
            if ("100-continue".equalsIgnoreCase(expect)) {
                exchange.g();
                ignoreHeaderPrematurelyClosed = false;
                exchange.n();
                responseBuilder = exchange.l(true);
            }

            if (responseBuilder == null) {
                // Both branches buffer the sink from exchange.d, passing it g()'s result, and hand
                // it to the body; only the false branch closes the buffer here.
                if (userRequest.a().g()) {
                    exchange.g();
                    op bufferedRequestBody = Buffers.buffer(
                            exchange.d(userRequest, true)
                    );
                    userRequest.a().i(bufferedRequestBody);
                } else {
                    op bufferedRequestBody = Buffers.buffer(
                            exchange.d(userRequest, false)
                    );
                    userRequest.a().i(bufferedRequestBody);
                    bufferedRequestBody.close();
                }
            } else {
                // A builder already came from the 100-continue step, so no body is written;
                // exchange.i() is also called when the connection's o() check is false.
                exchange.j();
                if (!exchange.c().o()) {
                    exchange.i();
                }
            }
        } else {
            exchange.j();
        }

        if (userRequest.a() == null || !userRequest.a().g()) {
            exchange.f();
        }

        if (ignoreHeaderPrematurelyClosed) {
            exchange.n();
        }

        if (responseBuilder == null) {
            responseBuilder = exchange.l(false);
        }

        cq3 networkResponse = responseBuilder
                .q(userRequest)
                .h(exchange.c().l())
                .r(sentRequestMillis)
                //接收到响应头时的时间戳
                .p(System.currentTimeMillis())
                .c();

        int code = networkResponse.d();
        // When the first status is 100, a second builder is obtained with l(false) and the
        // response is rebuilt, so all later code uses the replacement.
        if (code == 100) { //处理100-continue情况
            responseBuilder = exchange.l(false);
            networkResponse = responseBuilder
                    .q(userRequest)
                    .h(exchange.c().l())
                    .r(sentRequestMillis)
                    .p(System.currentTimeMillis())
                    .c();
            code = networkResponse.d();
        }

        exchange.m(networkResponse);

        // Only a 101 with forWebSocket set gets NetUtil.EMPTY_BODY; every other case, including a
        // 101 without it, takes its body from exchange.k.
        if (forWebSocket && code == 101) {
            // Connection is upgrading, but we need to ensure interceptors see a nonnull response body.
            networkResponse = networkResponse.w()
                    .b(NetUtil.EMPTY_BODY)
                    .c();
        } else {
            networkResponse = networkResponse.w()
                    .b(exchange.k(networkResponse))
                    .c();
        }

        if ("close".equalsIgnoreCase(networkResponse.H().c("Connection"))
                || "close".equalsIgnoreCase(networkResponse.g("Connection"))) {
            exchange.i();
        }

        // A 204 whose body length reports 12 throws, with 12 in the message; a length of 0 passes.
        if ((code == 204 || code == 205) && networkResponse.a().f() > 0) {
            throw new ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + networkResponse.a().f());
        }

        return networkResponse;
    }
}
