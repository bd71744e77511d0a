package app.installations;

import com.google.firebase.installations.g_2;

import tasks.Task;

/**
 * Asynchronous access to this installation's id and auth token.
 */
public interface FirebaseInstallationsApi {
    Task<String> getInstallationId();

    Task<g_2> getAuthToken(boolean forceRefresh);
}
