/*
 * Records the current thread as owner of a ThreadHolder while the lock is open. Construction fails
 * if an owner is already recorded, and close clears the owner and then calls onReleased.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;

final class ThreadLock implements Closeable {
	final ThreadHolder holder;

	ThreadLock(ThreadHolder threadHolder, ThreadLockToken threadLockToken) {
		this.holder = threadHolder;
		Preconditions.checkState(ThreadHolder.getOwnerThread(threadHolder).getAndSet(Thread.currentThread()) == null);
	}

	@Override
	public final void close() {
		ThreadHolder.getOwnerThread(this.holder).set(null);
		ThreadHolder.onReleased(this.holder);
	}
}
