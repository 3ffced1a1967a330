/*
 * invoke casts its argument to Throwable, so any other argument makes it throw ClassCastException;
 * it then calls y, which hands the held continuation's H the value of w(z()) and never passes the
 * throwable on.
 */
package unnamed;

public final class ResumeOnCancel extends fq1 {
    public final ex<?> continuation;

    public ResumeOnCancel(ex<?> continuation){
        this.continuation = continuation;
    }

    @Override
    public Object invoke(Object _param1){
        y((Throwable)_param1);
        return xz4.a;
    }

    @Override
    public void y(final Throwable throwable){
        ex<?> cc = this.continuation;
        cc.H(cc.w(z()));
    }
}
