package unnamed;

/**
 * Strategy applied when a buffer overflows:
 *
 * * SUSPEND -- suspend on buffer overflow;
 * * DROP_OLDEST -- drop the oldest value in the buffer on overflow;
 * * DROP_LATEST -- drop the latest value on overflow.
 */
public enum BufferOverflowPolicy {
    /**
     * Ordinals follow this order; reordering changes ordinal() values.
     */
    SUSPEND, DROP_OLDEST, DROP_LATEST;
}
