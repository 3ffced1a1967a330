/*
 * A base for service clients bound to one account and a fixed set of scopes taken from
 * ClientSettings. Each constructor chains down to the last one. That one passes the context,
 * looper, supervisor and availability to BaseServiceClient, wraps any callbacks, and validates the
 * settings' scopes once through expandScopes. getRequiredScopes returns those scopes in every
 * case, while getScopes reports them only when requiresSignIn is true.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ScopedServiceClient<T extends IInterface> extends BaseServiceClient<T> implements ApiKey.Callbacks {

    private final Account account;
    private final Set<Scope> scopes;

    @Deprecated
    protected ScopedServiceClient(Context context, Looper looper, int i, ClientSettings clientSettings, ReferenceTracker.StateListener stateListener, ReferenceTracker.LifecycleListener lifecycleListener) {
        // The listeners are cast to the newer callback types, so objects that do not implement
        // those types fail with ClassCastException.
        this(context, looper, i, clientSettings, (ConnectionCallback) stateListener, (ConnectionFailedListener) lifecycleListener);
    }

    // Scopes added by expandScopes that were not requested are rejected.
    private final Set<Scope> validateScopes(Set<Scope> set) {
        // expandScopes runs from the constructor, so an override sees its subclass before that
        // subclass's own fields are initialized. The expanded set may drop scopes but may not add
        // any.
        Set<Scope> expanded = expandScopes(set);
        Iterator<Scope> it = expanded.iterator();
        while (it.hasNext()) {
            if (!set.contains(it.next())) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        return expanded;
    }

    @Override
    public Set<Scope> getScopes() {
        // The empty set is returned when sign-in is not required, even though the validated scopes
        // remain stored.
        return requiresSignIn() ? this.scopes : Collections.emptySet();
    }

    protected ScopedServiceClient(Context context, Looper looper, int i, ClientSettings clientSettings, ConnectionCallback connectionCallback, ConnectionFailedListener failedListener) {
        this(context, looper, ConnectionSupervisor.getInstance(context), ServiceAvailability.getInstance(), i, clientSettings,
                com.google.android.gms.common.internal.a.j(connectionCallback),
                com.google.android.gms.common.internal.a.j(failedListener));
    }

    protected Set<Scope> expandScopes(Set<Scope> set) {
        return set;
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    protected final Executor getExecutor() {
        return null;
    }

    protected ScopedServiceClient(Context context, Looper looper, ConnectionSupervisor connectionSupervisor, ServiceAvailability availability, int i, ClientSettings clientSettings, ConnectionCallback connectionCallback, ConnectionFailedListener failedListener) {
        // Null callbacks stay null rather than being wrapped.
        super(context, looper, connectionSupervisor, availability, i, connectionCallback == null ? null : new ConnectionCallbackWrapper(connectionCallback), failedListener == null ? null : new FailedListenerWrapper(failedListener), clientSettings.getContextName());
        this.account = clientSettings.getAccount();
        this.scopes = validateScopes(clientSettings.getAllScopes());
    }

    @Override
    protected final Set<Scope> getRequiredScopes() {
        return this.scopes;
    }
}
