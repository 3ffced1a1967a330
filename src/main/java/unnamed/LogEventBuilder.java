/*
 * Wraps a RequestBuilder2 and turns the LogRequest it builds into bytes, as either JSON text or a
 * binary proto encoding. Options given to setOptions are written onto the builder just before
 * encoding. getClientName reads the client name from a freshly built request.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class LogEventBuilder {
    private EventOptions options = new EventOptions();
    private final int format;
    private final RequestBuilder2 event;

    /**
     * LoggingSupport.prepare runs here and again at the start of each encoding.
     */
    private LogEventBuilder(RequestBuilder2 event, int format) {
        this.event = event;
        LoggingSupport.prepare();
        this.format = format;
    }

    public static LogEventBuilder ofJson(RequestBuilder2 event) {
        return new LogEventBuilder(event, 0);
    }

    public static LogEventBuilder ofProto(RequestBuilder2 event, int unused) {
        return new LogEventBuilder(event, 1);
    }

    public final int getFormat() {
        return format;
    }

    public final LogEventBuilder withItem(LogTransformer transformer) {
        event.setTransformer(transformer);
        return this;
    }

    /**
     * Returns "NA" when the built request has no ClientInfo or when StringFormatter.isNullOrEmpty
     * reports its name as empty.
     */
    public final String getClientName() {
        ClientInfo clientInfo = event.build().getClientInfo();
        if (clientInfo == null || StringFormatter.isNullOrEmpty(clientInfo.getName())) {
            return "NA";
        }

        return com.google.android.gms.common.internal.a.j(clientInfo.getName());
    }

    public final LogEventBuilder setOptions(EventOptions options) {
        this.options = options;
        return this;
    }

    /**
     * The format argument, not the field set by the factory methods, picks the encoding. For
     * example, format 1 gives 1 ^ 1 = 0, so tracking is off and the proto path below runs.
     */
    public final byte[] encodeToBytes(int format, boolean shouldParse) {
        // tracking is enabled only for the JSON format (0)
        options.setTracking(1 == (format ^ 1));
        options.setDebug(Boolean.FALSE);
        event.setRequestOptions(options.build());
        try {
            LoggingSupport.prepare();
            if (format == 0) {
                final LogRequest req = event.build();
                return new EncoderBuilder()
                        .applyModule(EncoderRegistry.INSTANCE)
                        .setOmitNulls(true)
                        .newEncoder()
                        .encode(req)
                        .getBytes("utf-8");
            }
            // Any format other than 0 takes this binary path, using an encoder that
            // EncoderRegistry.INSTANCE configures through onResult.
            final LogRequest req = event.build();
            EncoderRegistry reg = EncoderRegistry.INSTANCE;
            ProtoEncoderBuilder builder = new ProtoEncoderBuilder();
            reg.onResult(builder);
            return builder.build().encode(req);
        } catch (UnsupportedEncodingException exc) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", exc);
        }
    }
}
