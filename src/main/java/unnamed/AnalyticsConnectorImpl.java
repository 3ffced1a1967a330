/*
 * Bridges component event calls to one MeasurementClient held by a lazily created process-wide
 * instance. getInstance builds that instance once, optionally wiring data-collection change events
 * to the client, and later calls reuse it whatever arguments they pass. publish, subscribe and
 * sendBundle each check the origin through EventValidation before touching the client, and return
 * silently or with null when a check fails. subscribe keeps at most one listener object per origin
 * in a concurrent map.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements EventBusBridge {
  /**
   * Volatile so the unlocked first null check in getInstance sees a fully constructed instance
   * that was published inside the lock.
   */
  private static volatile EventBusBridge instance;
  final MeasurementClient appMeasurement;

  /**
   * Keyed by origin string; an entry makes later subscribe calls for that origin return null.
   */
  final Map<String, Object> listeners;

  AnalyticsConnectorImpl(MeasurementClient appMeasurement) {
    Preconditions.checkNotNull(appMeasurement);
    this.appMeasurement = appMeasurement;
    listeners = new ConcurrentHashMap<>();
  }

  public static EventBusBridge getInstance(
      AppInstance firebaseApp,
      Context context,
      EventSubscriber eventSubscriber) {
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(eventSubscriber);
    Preconditions.checkNotNull(context.getApplicationContext());
    // The outer test skips the lock once the instance exists; the inner test stops two racing
    // threads from each building a client.
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);
          // The bundle gets its single entry only on this path; otherwise the host receives an
          // empty bundle.
          if (firebaseApp.followsDataCollectionChanges()) {
            // Forward later data collection changes to the measurement client.
            eventSubscriber.subscribe(
                DataCollectionChangeEvent.class,
                /* executor= */ Runnable::run,
                event -> {
                  boolean enabled = ((DataCollectionChangeEvent) event.getPayload()).enabled;
                  // Taking the class lock makes an event delivered from another thread during
                  // getInstance wait until instance is assigned.
                  synchronized (AnalyticsConnectorImpl.class) {
                    ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance))
                        .appMeasurement.setDataCollectionEnabled(enabled);
                  }
                });
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
          }
          instance = new AnalyticsConnectorImpl(
              MeasurementHost.obtain(context, null, null, null, bundle).getClient());
        }
      }
    }
    return instance;
  }

  /**
   * An empty name never counts as having a listener.
   */
  private boolean hasListener(String name) {
    return !name.isEmpty() && listeners.containsKey(name) && listeners.get(name) != null;
  }

  @Override
  public void publish(String componentType, String name, Object params) {
    if (!EventValidation.isValidOrigin(componentType)) {
      return;
    }
    if (!EventValidation.isValidProperty(componentType, name)) {
      return;
    }
    appMeasurement.setProperty(componentType, name, params);
  }

  @Override
  public EventBusBridge.Subscription subscribe(
      String componentType, EventBusBridge.ResultCallback callback) {
    Preconditions.checkNotNull(callback);
    if (!EventValidation.isValidOrigin(componentType)) {
      return null;
    }
    if (hasListener(componentType)) {
      return null;
    }
    MeasurementClient appMeasurement = this.appMeasurement;
    Object listener = null;
    // Only fiam, crash and clx produce a listener; any other valid origin falls through and
    // returns null without storing anything.
    if ("fiam".equals(componentType)) {
      listener = new FiamListenerHandler(appMeasurement, callback);
    } else if ("crash".equals(componentType) || "clx".equals(componentType)) {
      listener = new ObserverHolder(appMeasurement, callback);
    }
    if (listener != null) {
      listeners.put(componentType, listener);
      // The returned Subscription is an empty anonymous object; the map entry is the only record
      // of the registration.
      return new EventBusBridge.Subscription() {};
    }
    return null;
  }

  @Override
  public void sendBundle(
      String componentType, String name, Bundle bundle) {
    // A null bundle is replaced before validation, so the checks and prepareParams always receive
    // a non-null bundle.
    if (bundle == null) {
      bundle = new Bundle();
    }
    if (!EventValidation.isValidOrigin(componentType)) {
      return;
    }
    if (!EventValidation.isValidParams(name, bundle)) {
      return;
    }
    if (!EventValidation.isValidEvent(componentType, name, bundle)) {
      return;
    }
    // prepareParams is applied only after all three checks pass, right before the event is logged.
    EventValidation.prepareParams(componentType, name, bundle);
    appMeasurement.logEvent(componentType, name, bundle);
  }
}
