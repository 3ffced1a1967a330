/*
 * Sets up the transport registry for the application context and gets a factory for the CCT
 * destination. It then wraps that factory in lazy suppliers: a default transport always, and a
 * JSON transport only when the destination lists a json encoding.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CCTDestination;

public final class CctTransportFactory implements TransportSource {
    private Result jsonTransport;
    private final Result defaultTransport;

    public CctTransportFactory(Context applicationContext, ConfigFactory initConfig) {
      CCTDestination encod = CCTDestination.g;
      TransportRegistry.initialize(applicationContext);
        TransportFactory transportFactory =
                TransportRegistry.getInstance().newFactory(encod);
        // When json is not listed, jsonTransport stays null.
        if (encod.getSupportedEncodings().contains(Encodings.of("json"))) {
            this.jsonTransport = new LazyProvider<>(new JsonTransportSupplier(transportFactory));
        }
        this.defaultTransport = new LazyProvider<>(new DefaultTransportSupplier(transportFactory));
    }
}
