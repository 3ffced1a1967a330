/*
 * Sends events through one of two senders built from a shared transport factory, choosing by the
 * mode of the configuration given at construction. Each event is converted to bytes with that same
 * mode before sending.
 */
package unnamed;

import android.content.Context;

public final class CctTransportBackend implements Listener4 {
    private final Config networkSource;
    private final Result protoSender;
    private Result jsonSender;

    public CctTransportBackend(Context context, Config networkSource) {

        this.networkSource = networkSource;

        com.google.android.datatransport.cct.a cctConfig = com.google.android.datatransport.cct.a.g;
        EventRuntime.initialize(context);
        TransportFactory factory = EventRuntime.getInstance().newFactory(cctConfig);
        // The JSON sender is built only when the destination's encodings include json. Otherwise
        // it stays null, and send drops mode 0 events without any signal.
        if (cctConfig.a().contains(Encodings.of("json"))) {
            this.jsonSender = new LazyProvider<>(new MlSdkTransportProvider(factory));
        }
        this.protoSender = new LazyProvider<>(new ProtoTransportProvider(factory));

    }

    /**
     * Wraps the event bytes produced with the configuration's mode; the second toBytes argument is
     * false for every event.
     */
    static PrioritizedEvent encodeEvent(Config config, Event event) {
        return PrioritizedEvent.ofData(event.toBytes(config.getMode(), false));
    }


    @Override
    public final void send(Event event) {
        // Mode 0 goes through the JSON sender, which exists only when the destination supports JSON
        if (networkSource.getMode() == 0) {
            if (jsonSender != null) {
                ((EventSender) jsonSender.get()).send(encodeEvent(networkSource, event));
            }
        } else {
            ((EventSender) protoSender.get()).send(encodeEvent(networkSource, event));
        }
    }

}
