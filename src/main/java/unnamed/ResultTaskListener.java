/*
 * Completes the given TaskCompletionSource with the status of each result passed to
 * registerListener, through TaskCompletionUtil.completeWithStatus.
 */
package unnamed;

class ResultTaskListener extends FusedLocationCallbackStub {
    private final TaskCompletionSource listener;
    public ResultTaskListener(TaskCompletionSource listener){
        this.listener = listener;
    }

    @Override
    public final void registerListener(StatusResult2 result) {
        TaskCompletionUtil.completeWithStatus(result.getStatus(), listener);
    }
}
