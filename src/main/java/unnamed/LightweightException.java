package unnamed;

public final class LightweightException extends ThrowableBase
{
    /**
     * One shared instance carries SHARED_STACK_TRACE, so returning it captures no new stack.
     * Callers share its state.
     */
    private final static LightweightException PREALLOCATED;
    static
    {
        PREALLOCATED = new LightweightException();
        PREALLOCATED.setStackTrace(ThrowableBase.SHARED_STACK_TRACE);
    }

    /**
     * Private, so instances only come from getInstance.
     */
    private LightweightException(){}

    // fresh instances only when stack traces are wanted, otherwise the shared one
    public static LightweightException getInstance()
    {
        if(ThrowableBase.captureStackTrace) return new LightweightException();
        return PREALLOCATED;
    }
}
