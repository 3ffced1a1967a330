/*
 * Picks the main coroutine dispatcher once, while the class initialises, from
 * MainDispatcherFactory services. The static block reads a system property that chooses between
 * the fast loader and a service iterator. It then calls loadMainDispatcher and keeps the result in
 * MAIN_DISPATCHER. The factory with the highest load priority creates the dispatcher. A
 * placeholder missing dispatcher is used instead when there is no factory, the factory returns
 * null, or loading throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class MainDispatcherLoader {
    private static final boolean FAST_SERVICE_LOADER_ENABLED;
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();
    public static final MainCoroutineDispatcher MAIN_DISPATCHER;

    private MainDispatcherLoader() {
    }

    static {
        // The second argument, true, is the value used when the property is not set.
        FAST_SERVICE_LOADER_ENABLED = SystemPropertiesKt.readBooleanProperty("kotlinx.coroutines.fast.service.loader", true);
        // Static initialisers run in text order, so INSTANCE and the flag are already set when
        // this call runs.
        MAIN_DISPATCHER = INSTANCE.loadMainDispatcher();
    }

    private final MainCoroutineDispatcher loadMainDispatcher() {
        MainCoroutineDispatcher missingDispatcher;
        MainDispatcherFactory factory;
        List factories;
        try {
            if (FAST_SERVICE_LOADER_ENABLED) {
                factories = ServiceLoaderKt.ServiceLoaderHolder.loadServices();
            } else {
                factories = SequencesKt.toReadOnlyList(SequencesKt.asSequence(ClassLoaderProvider.getServiceIterator()));
            }
            Iterator it = factories.iterator();
            if (!it.hasNext()) {
                factory = null;
            } else {
                Object next = it.next();
                if (!it.hasNext()) {
                    // A single factory is used directly, without reading its priority.
                    factory = (MainDispatcherFactory) next;
                } else {
                    // Pick the factory with the highest load priority
                    Object created = next;
                    int maxPriority = ((MainDispatcherFactory) created).getLoadPriority();
                    do {
                        Object created2 = it.next();
                        int maxPriority2 = ((MainDispatcherFactory) created2).getLoadPriority();
                        // The strict comparison keeps the earlier factory on a tie. For example,
                        // priorities 0, 2, 2 pick the second factory.
                        if (maxPriority < maxPriority2) {
                            created = created2;
                            maxPriority = maxPriority2;
                        }
                    } while (it.hasNext());
                    factory = (MainDispatcherFactory) created;
                }
            }
            // The full factory list is passed along with the chosen factory.
            MainCoroutineDispatcher createDispatcher = factory == null ? null : DispatcherFactoryKt.createDispatcher(factory, factories);
            if (createDispatcher == null) {
                missingDispatcher = DispatcherFactoryKt.createMissingDispatcher$default(null, null, 3, null);
            } else {
                missingDispatcher = createDispatcher;
            }
        } catch (Throwable cause) {
            // Any Throwable, including one from service loading, yields a missing dispatcher that
            // carries the cause, so class initialisation does not fail.
            missingDispatcher = DispatcherFactoryKt.createMissingDispatcher$default(cause, null, 2, null);
        }
        return missingDispatcher;
    }
}
