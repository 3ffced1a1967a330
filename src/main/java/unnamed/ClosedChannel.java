/*
 * Stands for the closed state of a channel, as a node that answers send and receive attempts. It
 * keeps an optional close cause. The two exception getters return that cause, or a new closed-send
 * or closed-receive exception when it is null. Task creation and resumption return the shared
 * resume token, start and offer do nothing, and getNextClosed and getResult return this node.
 */
package unnamed;

public final class ClosedChannel<E> extends AbstractTaskNode implements ReceiveOrClosed<E> {

    public Throwable closeCause;


    @Override
    public Tag createTask(kotlinx.coroutines.internal.d.b desc){
        return ResumeTokens.RESUME_TOKEN ;
    }

    public final Throwable getSendException() {
        final   Throwable closeCause=this.closeCause;
        return closeCause == null? new ClosedSendChannelException("Channel was closed"):closeCause ;
    }

    public final Throwable getReceiveException() {
        final   Throwable closeCause=this.closeCause;
        return closeCause == null? new ClosedReceiveChannelException("Channel was closed"):closeCause ;
    }


    @Override
    public ClosedChannel<E> getNextClosed() {
        return this;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void offerClosed(E e) {

    }

    @Override
    public ClosedChannel<E> getResult( ) {
        return this;
    }

    @Override
    public Tag resumeWithClosed(E e, kotlinx.coroutines.internal.d.b desc){
        return ResumeTokens.RESUME_TOKEN ;
    }

    @Override
    public String toString() {
        return "Closed@" + DebugStrings.hexAddress(this) + "[" + closeCause + "]";
    }
}
