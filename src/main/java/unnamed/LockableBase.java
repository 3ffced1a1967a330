/*
 * Gives subclasses lock and unlock through the write side of one reentrant read-write lock, so
 * each unlock must follow a lock on the same thread.
 */
package unnamed;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LockableBase<T extends SyncTarget> implements LockableGroup<T>
{
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();

     @Override
     public void lock()
     {
        rwLock.writeLock().lock();
     }

    @Override
    public void unlock()
    {
        rwLock.writeLock().unlock();
    }
}
