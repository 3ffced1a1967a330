/*
 * Supplies, on each get() call, a transport from the held TransportFactory under the name
 * "FIREBASE_ML_SDK", carrying byte arrays encoded as json through ByteArrayTransformer.INSTANCE.
 */
package unnamed;

public final class MlSdkTransportProvider
        implements Result {
    public final TransportFactory transportFactory;

    public MlSdkTransportProvider(TransportFactory transportFactory) {
        this.transportFactory = transportFactory;
    }

    @Override
    public final Object get() {
        TransportFactory transportFactory = this.transportFactory;
        return transportFactory.getTransport("FIREBASE_ML_SDK", byte[].class, Encodings.of("json"), ByteArrayTransformer.INSTANCE);
    }
}
