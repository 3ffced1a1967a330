/*
 * Holds, for one named resource, two in-memory KeyValueMaps (value-size limits 1024 and 8192) and
 * one pending string, and saves the string through a MetadataStore on a background worker.
 * create() preloads both maps and the string from the store. scheduleUpdate() marks a changed
 * value and queues flush(), which writes the value and clears the mark.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class ResourceCache {
	private final SnapshotCache smallCache = new SnapshotCache(false);
	private final SnapshotCache largeCache = new SnapshotCache(true);
	/**
	 * The mark means the value has changed since it was last written. scheduleUpdate and flush
	 * change the pair only while synchronized on it.
	 */
	private final AtomicMarkableReference<String> pending = new AtomicMarkableReference<>(null, false);
	private final BackgroundWorker executor;
	private final String name;
	private final MetadataStore fetcher;

	public ResourceCache(String resourceName, FileStore fetcher, BackgroundWorker executor) {
		this.name = resourceName;
		this.fetcher = new MetadataStore(fetcher);
		this.executor = executor;
	}

	public static ResourceCache create(String resourceName, FileStore fetcher, BackgroundWorker executor) {
		MetadataStore createFetcher = new MetadataStore(fetcher);
		ResourceCache cache = new ResourceCache(resourceName, fetcher, executor);
		// Preloading reads through a second MetadataStore over the same FileStore: small keys with
		// false, large keys with true.
		cache.smallCache.reference.getReference().putAll(createFetcher.readKeys(resourceName, false));
		cache.largeCache.reference.getReference().putAll(createFetcher.readKeys(resourceName, true));
		// The loaded value is stored unmarked, so it is not written back until it changes.
		cache.pending.set(createFetcher.readValue(resourceName), false);
		return cache;
	}

	public static String resolveName(String resourceName, FileStore ctx) {
		return new MetadataStore(ctx).readValue(resourceName);
	}

	public Map<String, String> getSmallValues() {
		return smallCache.snapshot();
	}

	public Map<String, String> getLargeValues() {
		return largeCache.snapshot();
	}

	public String getPending() {
		return pending.getReference();
	}

	public void scheduleUpdate(String value) {
		// The comparison uses the sanitized value, limited to 1024, so two inputs that sanitize to
		// the same string count as unchanged.
		String finalValue = KeyValueMap.sanitize(value, 1024);

		// return if unchanged
		synchronized (pending) {
			if (CommonUtils.nullSafeEquals(finalValue, pending.getReference())) {
				return;
			}
			// Setting the value and the mark inside the lock ties them to the comparison just
			// made.
			pending.set(finalValue, true);
		}
		// Submitted outside the lock. If updates A and then B both arrive before the worker runs,
		// the first flush finds the mark and writes B, and the second finds no mark and does
		// nothing.
		executor.submit(this::flushAsync);
	}

	private void flush() {
		String newValue = null;
		boolean doFlush = false;

		// The value is read and the mark cleared in one locked step. The store write happens
		// outside the lock, so scheduleUpdate doesn't wait on it.
		synchronized (pending) {
			if (pending.isMarked()) {
				newValue = getPending();
				pending.set(newValue, false);
				doFlush = true;
			}
		}
		if (doFlush) {
			fetcher.writeValue(name, newValue);
		}
	}

	private Object flushAsync() {
		flush();
		return null;
	}

	private class SnapshotCache {
		final AtomicMarkableReference<KeyValueMap> reference;

		public SnapshotCache(boolean large) {
			new AtomicReference<>(null);
			// Small maps allow values up to 1024 and large maps up to 8192; both use the limit of
			// 64.
			int maxValueSize = large ? MAX_LARGE_VALUE_SIZE : MAX_SMALL_VALUE_SIZE;
			this.reference = new AtomicMarkableReference<>(new KeyValueMap(ANALYTICS_FLAGS_SIZE_LIMIT, maxValueSize), false);
		}

		public Map<String, String> snapshot() {
			return reference.getReference().getKeys();
		}
	}

	private static final int ANALYTICS_FLAGS_SIZE_LIMIT = 64;
	private static final int MAX_SMALL_VALUE_SIZE = 1024;
	private static final int MAX_LARGE_VALUE_SIZE = 8192;
}
