/*
 * Hands out TransportImpl instances only for encodings in its supported set, passing its shared
 * EventData and TransportInternal to each one; other encodings throw IllegalArgumentException.
 */
package unnamed;

import java.util.Set;

final class TransportFactory2 implements TransportFactory {

    private final Set<Encodings> supportedEncodings;
    private final EventData transformerFactory;
    private final TransportInternal queueFactory;

    TransportFactory2(
            Set<Encodings> supportedEncodings,
            EventData transformerFactory,
            TransportInternal queueFactory) {
        this.supportedEncodings = supportedEncodings;
        this.transformerFactory = transformerFactory;
        this.queueFactory = queueFactory;
    }

    @Override
    public <T> Transport<T> getTransport(
            String name, Class<T> payloadType, Encodings payloadEncoding, Transformer<T, byte[]> payloadTransform) {

        // The check uses the set given at construction; a new transport is built on every call,
        // with no caching by name.
        if (supportedEncodings.contains(payloadEncoding)) {
            return new TransportImpl<>(
                    transformerFactory,
                    name,
                    payloadEncoding,
                    payloadTransform,
                    queueFactory);
        }

        // The message lists the rejected encoding and the full supported set.
        throw new IllegalArgumentException(
                String.format(
                        "%s is not supported byt this factory. Supported encodings are: %s.",
                        payloadEncoding,
                        supportedEncodings));
    }
}
