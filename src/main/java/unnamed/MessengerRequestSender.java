/*
 * Drains a ServiceListener's request queue and sends each request as an Android Message to the
 * remote side. Under the client lock it dequeues a request, records it in client.e keyed by
 * request.a and schedules a bk6 for it 30 seconds later; the message is built and sent outside the
 * lock. It stops when client.a_5 is not 2 or the queue is empty, calling client.f() in the latter
 * case.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public final class MessengerRequestSender implements Runnable {
    public final ServiceListener client;

    public MessengerRequestSender(ServiceListener client) {
        this.client = client;
    }

    @Override
    public final void run() {
        wu6 request;
        ServiceListener client = this.client;
        // Rechecks client.a_5 on every pass, so a change made by another thread ends the loop
        // before the next send.
        while (true) {
            synchronized (client) {
                if (client.a_5 != 2) {
                    return;
                }
                if (!client.d.isEmpty()) {
                    request = client.d.poll();
                    client.e.put(request.a, request);
                    dx6.e(client.f).schedule(new bk6(client, request), 30L,
                            TimeUnit.SECONDS);
                } else {
                    client.f();
                    return;
                }
            }
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                String valueOf = String.valueOf(request);
                StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                sb.append("Sending ");
                sb.append(valueOf);
                Log.d("MessengerIpcClient", sb.toString());
            }
            Context a2 = dx6.a(client.f);
            Messenger messenger = client.b;
            int i = request.c;
            Message obtain = Message.obtain();
            obtain.what = i;
            obtain.arg1 = request.a;
            obtain.replyTo = messenger;
            Bundle bundle = new Bundle();
            bundle.putBoolean("oneWay", request.b());
            bundle.putString("pkg", a2.getPackageName());
            bundle.putBundle("data", request.d);
            obtain.setData(bundle);
            try {
                client.c.a(obtain);
            } catch (RemoteException e) {
                client.a(2, e.getMessage());
            }
        }
    }
}
