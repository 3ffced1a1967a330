/*
 * Stores heartbeats, each a timestamp with the current user agent, and turns them into a
 * compressed header string. flushHeartbeats queues storeHeartbeat and getHeartbeatsHeader queues
 * buildHeartbeatPayload on a one-worker executor. Both return finished results without queuing
 * work while the device user is locked. Storage access in those tasks is synchronized on this
 * instance, and resolve is a synchronized method, so the three never use storage at the same time.
 * getComponent registers the class for injection.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatController implements HeartbeatHeaderProvider, SourceResolver {
    private final Result<HeartbeatStorage> storageProvider;
    private final Set<HeartbeatConsumer> heartbeatProviders;
    private final Executor executor;
    private final Result<UserAgentSource> userAgentProvider;
    private final Context context;
    /**
     * Gives every executor thread the same fixed name.
     */
    private static final ThreadFactory THREAD_FACTORY = runnable -> newThread(runnable);

    private HeartbeatController(final Context context, final String appId, Set<HeartbeatConsumer> heartbeatProviders, Result<UserAgentSource> userAgentProvider) {
        // The storage lambda builds a new HeartbeatStorage for the app id each time it is invoked.
        // With zero core threads and an unbounded queue, the pool never grows past one worker, so
        // tasks run one at a time in submission order. The worker ends after 30 idle seconds.
        this(
                () -> createStorage(context, appId),
                heartbeatProviders,
                new ThreadPoolExecutor(
                        /* corePoolSize= */ 0,
                        /* maximumPoolSize= */ 1,
                        /* keepAliveTime= */ 30L,
                        /* units= */ TimeUnit.SECONDS,
                        /* workQueue= */ new LinkedBlockingQueue<>(),
                        THREAD_FACTORY
                ),
                userAgentProvider,
                context
        );
    }

    /**
     * Takes every collaborator directly, so the executor and storage source can be supplied from
     * outside.
     */
    HeartbeatController(
            Result<HeartbeatStorage> storageProvider,
            Set<HeartbeatConsumer> heartbeatProviders,
            Executor executor,
            Result<UserAgentSource> userAgentProvider,
            Context context
    ) {
        this.storageProvider = storageProvider;
        this.heartbeatProviders = heartbeatProviders;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public static ComponentDefinition<HeartbeatController> getComponent() {
        // The instance is exposed under its own type and both interfaces. It requires a Context
        // and an AppInstance, receives every registered HeartbeatConsumer, and gets
        // UserAgentSource through a provider.
        return ComponentDefinition.builder(HeartbeatController.class, HeartbeatHeaderProvider.class, SourceResolver.class)
                .add((DependencySpec.required(Context.class)))
                .add(DependencySpec.required(AppInstance.class))
                .add(DependencySpec.setOf(HeartbeatConsumer.class))
                .add(DependencySpec.requiredProvider(UserAgentSource.class))
                .factory((container) -> createController(container))
                .build();
    }

    private static HeartbeatController createController(ComponentContainer container) {
        // The app's persistence key becomes the app id passed to HeartbeatStorage.
        return new HeartbeatController(
                container.get(Context.class),
                container.get(AppInstance.class).getPersistenceKey(),
                container.setOf(HeartbeatConsumer.class),
                container.getProvider(UserAgentSource.class)
        );
    }

    private String buildHeartbeatPayload() throws IOException, JSONException {
        synchronized (this) {
            // Stored heartbeats are read and cleared before any encoding, so each is returned at
            // most once, and an exception further down leaves them already removed.
            HeartbeatStorage storage = storageProvider.get();
            List<HeartbeatEntry> heartbeats = storage.getHeartbeats();
            storage.clearHeartbeats();

            JSONArray heartbeatsData = new JSONArray();

            for (int index = 0; index < heartbeats.size(); index++) {
                HeartbeatEntry heartbeat = heartbeats.get(index);
                JSONObject entry = new JSONObject();
                entry.put("agent", heartbeat.getUserAgent());
                entry.put("dates", new JSONArray(heartbeat.getDates()));
                heartbeatsData.put(entry);
            }

            // Resulting JSON: {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}, with one
            // entry per HeartbeatEntry.
            JSONObject heartbeatJson = new JSONObject();
            heartbeatJson.put("heartbeats", heartbeatsData);
            heartbeatJson.put("version", "2");

            ByteArrayOutputStream rawOutput = new ByteArrayOutputStream();
            // Data flows from JSON text through gzip into URL-safe Base64 without padding or line
            // breaks, and then into rawOutput. Both streams must close before rawOutput is read,
            // because closing writes the gzip trailer and the last Base64 characters.
            try (Base64OutputStream base64Output =
                         new Base64OutputStream(rawOutput, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE)) {
                try (GZIPOutputStream gzipOutput = new GZIPOutputStream(base64Output)) {
                    gzipOutput.write(heartbeatJson.toString().getBytes("UTF-8"));
                }
            }

            return rawOutput.toString("UTF-8");
        }
    }

    private static HeartbeatStorage createStorage(Context context, String appId) {
        return new HeartbeatStorage(context, appId);
    }

    private Void storeHeartbeat() {
        synchronized (this) {
            HeartbeatStorage storage = storageProvider.get();
            // Records the current time in milliseconds with the user agent fetched now; the Void
            // result lets this serve as the executor task.
            storage.storeHeartbeat(System.currentTimeMillis(), userAgentProvider.get().getUserAgent());
            return null;
        }
    }

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }

    @Override
    public ChartEvent<String> getHeartbeatsHeader() {
        // While the user is locked, a finished empty string is returned without touching storage
        // or the executor.
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(context)) {
            return ChartEvents.forResult("");
        }

        return ChartEvents.call(executor,
                this::buildHeartbeatPayload);
    }

    @Override
    public synchronized Source resolve(String currentTime) {
        // The due check and markGlobalHeartbeatSent run under one lock, so no other synchronized
        // call on this instance runs between them.
        long nowTime = System.currentTimeMillis();
        HeartbeatStorage storage = storageProvider.get();
        boolean shouldSend = storage.isGlobalHeartbeatDue(nowTime);
        if (shouldSend) {
            storage.markGlobalHeartbeatSent();
            return Source.GLOBAL;
        }
        return Source.NONE;
    }

    public ChartEvent<Void> flushHeartbeats() {
        // With no registered consumers, or while the user is locked, nothing is stored and a
        // finished null result is returned.
        if (heartbeatProviders.size() <= 0) {
            return ChartEvents.forResult(null);
        }
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(context)) {
            return ChartEvents.forResult(null);
        }

        return ChartEvents.call(executor,
                this::storeHeartbeat);
    }
}
