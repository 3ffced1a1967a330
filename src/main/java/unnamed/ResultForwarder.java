/*
 * Wraps a fused location client and a task completion source in a ResultWrapper and submits it to
 * the service stub as a listener, using the value from the held holder's b(). Nothing is submitted
 * unless shouldExecute() allows it and that value is non-null.
 */
package unnamed;

final class ResultForwarder extends BaseApiCall {
    final FusedLocationClient resultSink;
    final com.google.android.gms.common.api.internal.c apiClient;

    ResultForwarder(FusedLocationClient client, com.google.android.gms.common.api.internal.c holder) {
        resultSink = client;
        apiClient = holder;
    }

    @Override
    public final void execute(Object serviceObj, Object taskCompletion) {
        ServiceStub ss = (ServiceStub) serviceObj;
        TaskCompletionSource tcs = (TaskCompletionSource) taskCompletion;
        if (this.shouldExecute()) {
            FusedLocationClient client = this.resultSink;
            ResultWrapper resultWrapper = new ResultWrapper(client, tcs);
            com.google.android.gms.common.api.internal.c.a key = apiClient.b();
            if (key != null) {
                ss.submitListener(key, resultWrapper);
            }

        }
    }

}
