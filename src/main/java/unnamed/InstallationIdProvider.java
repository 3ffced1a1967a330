/*
 * Gives an installation ID and an auth token, with an option to force a token refresh.
 */
package unnamed;

public interface InstallationIdProvider {
    ChartEvent<com.google.firebase.installations.g> getAuthToken(boolean forceRefresh);

    ChartEvent<String> getId();
}
