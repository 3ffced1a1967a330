/*
 * Handler callback for a client supervisor's connection map, driven by message codes. Code 0 drops
 * an idle connection record, unbinding it first if it is bound; code 1 treats a record whose state
 * is 3 as a callback timeout, logs it and reports a disconnect. Both paths hold the map's lock and
 * take the key from message.obj; other codes return false so another handler may take them.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ConnectionTimeoutHandler implements Handler.Callback {

    final ClientSupervisor supervisor;

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;

        // Code 1 takes this branch; code 0 falls through to the idle cleanup below.
        if (what != 0) {
            if (what != 1) {
                return false;
            }

            synchronized (ClientSupervisor.getConnectionMap(supervisor)) {
                ConnectionKey key = (ConnectionKey) message.obj;
                ServiceConnectionRecord record = (ServiceConnectionRecord) ClientSupervisor.getConnectionMap(supervisor).get(key);
                if (record != null && record.getState() == 3) {
                    String keyText = String.valueOf(key);
                    // Built only so the log line carries a stack trace.
                    Exception exc = new Exception();
                    Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + keyText, exc);
                    ComponentName name = record.getComponentName();
                    // The disconnect needs a name: the record's own, then the key's, then one
                    // built from the key's package with class "unknown".
                    if (name == null) {
                        name = key.getComponentName();
                    }
                    if (name == null) {
                        String packageName = key.getPackageName();
                        com.google.android.gms.common.internal.a.j(packageName);
                        name = new ComponentName(packageName, "unknown");
                    }
                    record.onServiceDisconnected(name);
                }
                // The message counts as handled even when no matching record exists.
                return true;
            }
        }

        synchronized (ClientSupervisor.getConnectionMap(this.supervisor)) {
            ConnectionKey key = (ConnectionKey) message.obj;
            ServiceConnectionRecord record = (ServiceConnectionRecord) ClientSupervisor.getConnectionMap(this.supervisor).get(key);
            if (record != null && record.isIdle()) {
                if (record.isBound()) {
                    record.unbind("GmsClientSupervisor");
                }
                // The record leaves the map only when idle; a busy record stays.
                ClientSupervisor.getConnectionMap(this.supervisor).remove(key);
            }
            return true;
        }
    }

    ConnectionTimeoutHandler(ClientSupervisor supervisor, SupervisorToken token) {
        this.supervisor = supervisor;
    }

}
