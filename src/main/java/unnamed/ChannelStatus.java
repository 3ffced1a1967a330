/*
 * Holds shared singleton status tags that name channel results, such as an empty channel or a
 * failed offer or poll.
 */
package unnamed;

public final class ChannelStatus {
    public static final Tag EMPTY = new Tag("EMPTY");
    public static final Tag OFFER_SUCCESS = new Tag("OFFER_SUCCESS");
    public static final Tag OFFER_FAILED = new Tag("OFFER_FAILED");
    public static final Tag POLL_FAILED = new Tag("POLL_FAILED");

    static {
        new Tag("ENQUEUE_FAILED");
        new Tag("ON_CLOSE_HANDLER_INVOKED");
    }
}
