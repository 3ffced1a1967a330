package unnamed;

// Handle whose disposal does nothing and which never reacts to a child's failure.
public final class NonDisposableHandle implements DisposableHandle, ChildHandle
{
    /**
     * Shared instance. The private constructor keeps it the only one.
     */
    public static final NonDisposableHandle INSTANCE;
    
    private NonDisposableHandle() {
    }
    
    @Override
    public void dispose() {
    }
    
    @Override
    public boolean childCancelled(final Throwable cause) {
        return false;
    }
    
    @Override
    public String toString() {
        return "NonDisposableHandle";
    }

    @Override
    public Job getParent() {
        // This handle never has a parent job.
        return null;
    }
    
    static {
        INSTANCE = new NonDisposableHandle();
    }
}
