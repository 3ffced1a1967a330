/*
 * Collects the account, requested scopes, per-API options, package and context names, and display
 * options. The constructor turns null arguments into empty collections or DisplayOptions.DEFAULT.
 * It also precomputes allScopes as the union of the base scopes and every ApiClientOptions'
 * scopes, held as a read-only copy. Builder passes a null API map, so a built instance's allScopes
 * has the same content as its scopes. Only sessionId can change after construction.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    private final Account account;
    private final String contextName;

    private final Set<Scope> allScopes;
    private final Map<ApiKey<?>, ApiClientOptions> apiOptions;
    private final Set<Scope> scopes;
    private final DisplayOptions signInOptions;
    /**
     * Not final: it stays null until setSessionId is called.
     */
    private Integer sessionId;
    private final String packageName;

    public ClientSettings(Account account, Set<Scope> scopes, Map<ApiKey<?>, ApiClientOptions> map, int i, View view, String packageName, String contextName, DisplayOptions signInOptions, boolean z) {
        this.account = account;
        // Wraps the caller's set in a read-only view rather than copying it, so later changes to
        // that set show through scopes but not through allScopes.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        // The map is kept exactly as passed, not wrapped.
        this.apiOptions = map == null ? Collections.emptyMap() : map;
        this.packageName = packageName;
        this.contextName = contextName;
        this.signInOptions = signInOptions == null ? DisplayOptions.DEFAULT : signInOptions;
        // Copies the base scopes so that merging API scopes leaves the set behind scopes
        // untouched.
        Set<Scope> hashSet = new HashSet(this.scopes);
        for (ApiClientOptions apiClientOptions : this.apiOptions.values()) {
            hashSet.addAll(apiClientOptions.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(hashSet);
    }

    public Account getAccountOrDefault() {
        // With no account set, every call builds a new placeholder Account instead of reusing one.
        return this.account != null ? this.account : new Account("<<default account>>", "com.google");
    }

    public Account getAccount() {
        return this.account;
    }

    public Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Set<Scope> getScopes() {
        return this.scopes;
    }

    public final DisplayOptions getSignInOptions() {
        return this.signInOptions;
    }

    public final Integer getSessionId() {
        return this.sessionId;
    }

    public final String getContextName() {
        return this.contextName;
    }

    public final void setSessionId(Integer num) {
        this.sessionId = num;
    }

    public static final class Builder {

        private Account account;
        private ScopeArraySet<Scope> scopes;
        private String packageName;
        private DisplayOptions signInOptions = DisplayOptions.DEFAULT;
        private String contextName;

        public ClientSettings build() {
            // Passes 0, null and false for the int, View and boolean parameters, which the
            // constructor never reads, along with a null API map.
            return new ClientSettings(this.account, this.scopes, null, 0, null, this.packageName, this.contextName, this.signInOptions, false);
        }

        public final Builder addScopes(Collection<Scope> collection) {
            // Created on the first addScopes call; if none is ever made, build passes null and the
            // instance gets an empty scope set.
            if (this.scopes == null) {
                this.scopes = new ScopeArraySet<>();
            }
            this.scopes.addAll(collection);
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public final Builder setContextName(String contextName) {
            this.contextName = contextName;
            return this;
        }
    }
}
